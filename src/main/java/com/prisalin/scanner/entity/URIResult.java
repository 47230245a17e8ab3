package com.prisalin.scanner.entity;

import com.google.zxing.client.result.ParsedResultType;

import com.google.zxing.client.result.URIParsedResult;

import java.util.regex.Pattern;

public class URIResult extends BaseResult {
    private static final Pattern USER_IN_HOST = Pattern.compile(":/*([^/@]+)@[^/]+");
    private static final Pattern DIGITS = Pattern.compile("\\d+");

    public String uri;
    public String title;

    public URIResult(URIParsedResult parsedResult){
        super(ParsedResultType.URI);
        String rawUri = uri = massageURI(parsedResult.getURI());
        title = parsedResult.getTitle();
        setDisplayResult(rawUri);
    }

    /**
     * True when the text after the colon, up to the next slash or the end, is all digits. E.g.
     * "example.com:8080/path" gives "8080", so that colon marks a port, not a scheme.
     */
    private static boolean isColonFollowedByPortNumber(String uri, int colonIndex) {
        int start = colonIndex + 1;
        int nextSlash = uri.indexOf('/', start);
        if (nextSlash < 0) {
            nextSlash = uri.length();
        }
        return isSubstringOfDigits(uri, start, nextSlash - start);
    }

    /**
     * False for null, a zero or negative length, or a range running past the end.
     */
    public static boolean isSubstringOfDigits(CharSequence value, int offset, int length) {
        if (value == null || length <= 0) {
            return false;
        }
        int max = offset + length;
        return value.length() >= max &&
                DIGITS.matcher(value.subSequence(offset, max)).matches();
    }

    /**
     * Transforms a string that represents a URI into something more proper, by adding or canonicalizing
     * the protocol.
     */
    private static String massageURI(String uri) {
        uri = uri.trim();
        int protocolEnd = uri.indexOf(':');
        if (protocolEnd < 0 || isColonFollowedByPortNumber(uri, protocolEnd)) {
            // No protocol, or found a colon, but it looks like it is after the host, so the protocol is still missing,
            // so assume http
            uri = "http://" + uri;
        }
        return uri;
    }

    public String getURI() {
        return uri;
    }

    /**
     * @return the title of the site linked to in the result, or {@code null} if not present
     */
    public String getTitle() {
        return title;
    }

    /**
     * @return true if URI contains suspicious patterns that may suggest it intends to
     * mislead the user about its true nature
     */
    public boolean isPossiblyMaliciousURI() {
        return USER_IN_HOST.matcher(uri).find();
    }
}
