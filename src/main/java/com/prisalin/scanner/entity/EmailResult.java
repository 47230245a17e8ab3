/*
 * Keeps the recipients, copies, subject and body of a ZXing e-mail result. It builds a display of
 * up to three labelled lines (recipients, subject and body), each skipped when empty. The cc and
 * bcc lists are stored and returned by getters but never shown.
 */
package com.prisalin.scanner.entity;

import android.text.TextUtils;

import com.prisalin.scanner.R;
import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.EmailAddressParsedResult;

import util.QrCodeUtils;

public class EmailResult extends BaseResult {

    public String[] tos;
    public String[] ccs;
    public String[] bccs;
    public String subject;
    public String body;

    public EmailResult(EmailAddressParsedResult parsedResult){
        super(ParsedResultType.EMAIL_ADDRESS);
        String[] rawTo = tos = parsedResult.getTos();
        ccs = parsedResult.getCCs();
        bccs = parsedResult.getBCCs();
        subject = parsedResult.getSubject();
        body = parsedResult.getBody();
        // Puts a space after each recipient, so {"a@x","b@x"} gives "a@x b@x "; a null or empty
        // array leaves "" and the address line is dropped.
        String to = "";
        if(rawTo != null){
            for(String str : rawTo){
                to += str + " ";
            }
        }
        StringBuilder result = new StringBuilder(30);
        if(!TextUtils.isEmpty(to)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_email_address, to), result);
        }
        if(!TextUtils.isEmpty(subject)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_subject, subject), result);
        }
        if(!TextUtils.isEmpty(body)){
            maybeAppend(QrCodeUtils.getFormattedString(R.string.result_body, body), result);
        }
        setDisplayResult(result.toString());
    }

    public String[] getBCCs() {
        return bccs;
    }

    public String getBody() {
        return body;
    }

    public String[] getCCs() {
        return ccs;
    }

    public String[] getTos() {
        return tos;
    }


    /**
     * @return first recipient's address, or {@code null} if there is none
     */
    @Deprecated
    public String getEmailAddress() {
        return tos == null || tos.length == 0 ? null : tos[0];
    }

    /**
     * @return the bare {@code mailto:} scheme
     */
    @Deprecated
    public String getMailtoURI() {
        return "mailto:";
    }

    /**
     * @return subject line of the e-mail, or {@code null} if none is specified
     */
    public String getSubject() {
        return subject;
    }
}
