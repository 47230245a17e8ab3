/*
 * Wraps ZXing's TelParsedResult as a TEL result, keeping the number, the tel URI and the title.
 */
package com.prisalin.scanner.entity;

import com.google.zxing.client.result.ParsedResultType;
import com.google.zxing.client.result.TelParsedResult;

public class TelResult extends BaseResult {
    private final String number;
    private final String telURI;
    private final String title;

    /**
     * Shows the number, then the title on its own line when the code has one.
     */
    public TelResult(TelParsedResult parsedResult) {
        super(ParsedResultType.TEL);
        number = parsedResult.getNumber();
        telURI = parsedResult.getTelURI();
        title = parsedResult.getTitle();
        // 20 is only the starting capacity; the builder grows for longer numbers or titles.
        StringBuilder result = new StringBuilder(20);
        maybeAppend(number, result);
        maybeAppend(title, result);
        setDisplayResult(result.toString());
    }

    public String getNumber() {
        return number;
    }

    public String getTelURI() {
        return telURI;
    }
}
