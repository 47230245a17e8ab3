/*
 * Keeps the numbers, vias, subject and body of a ZXing SMS result. It shows a numbers line and a
 * body line and rebuilds an sms: URI from the stored values.
 */
package com.prisalin.scanner.entity;

import com.prisalin.scanner.R;
import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.SMSParsedResult;

import util.QrCodeUtils;

public class SmsResult extends BaseResult {

    public String[] numbers;
    public String[] vias;
    public String subject;
    public String body;

    public SmsResult(SMSParsedResult parsedResult){
        super(ParsedResultType.SMS);
        String[] rawNumbers = numbers = parsedResult.getNumbers();
        vias = parsedResult.getVias();
        subject = parsedResult.getSubject();
        body = parsedResult.getBody();
        // Puts a space after each number; a null array leaves "".
        String number = "";
        if(rawNumbers != null){
            for(String numberStr : rawNumbers){
                number += numberStr + " ";
            }
        }
        StringBuilder sb = new StringBuilder(20);
        // No emptiness test precedes these two lines, so each is dropped only when its formatted
        // string is empty; the subject is never displayed.
        maybeAppend(QrCodeUtils.getFormattedString(R.string.result_number, number), sb);
        maybeAppend(QrCodeUtils.getFormattedString(R.string.result_sms, body), sb);
        setDisplayResult(sb.toString());
    }

    public String getBody() {
        return body;
    }

    public String[] getNumbers() {
        return numbers;
    }

    public String getSMSURI(){
        StringBuilder result = new StringBuilder();
        result.append("sms:");
        boolean first = true;
        // numbers must be non-null. When vias is present it is read at the same index, so it needs
        // at least as many entries.
        for (int i = 0; i < numbers.length; i++) {
            if (first) {
                first = false;
            } else {
                result.append(',');
            }
            result.append(numbers[i]);
            if (vias != null && vias[i] != null) {
                result.append(";via=");
                result.append(vias[i]);
            }
        }

        // Body comes before subject: numbers {"123","456"}, no vias, body "hi" and no subject give
        // "sms:123,456?body=hi"; with both, "&" separates them.
        boolean hasBody = body != null;
        boolean hasSubject = subject != null;
        if (hasBody || hasSubject) {
            result.append('?');
            if (hasBody) {
                result.append("body=");
                result.append(body);
            }
            if (hasSubject) {
                if (hasBody) {
                    result.append('&');
                }
                result.append("subject=");
                result.append(subject);
            }
        }
        return result.toString();
    }

    public String[] getVias() {
        return vias;
    }

    public String getSubject() {
        return subject;
    }
}
