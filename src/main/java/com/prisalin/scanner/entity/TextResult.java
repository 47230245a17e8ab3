/*
 * The string constructor sets the display text. The TextParsedResult constructor only sets
 * language to null and leaves the display unset.
 */
package com.prisalin.scanner.entity;

import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.TextParsedResult;

public class TextResult extends BaseResult {

    public String language;

    public TextResult(TextParsedResult parsedResult){
        super(ParsedResultType.TEXT);
        language = null;
    }

    public TextResult(String result){
        super(ParsedResultType.TEXT);
        setDisplayResult(result);
    }
}
