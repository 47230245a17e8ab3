/*
 * Part of the text-direction stand-in for the androidx.core internals that the bundled
 * BidiFormatter copy calls.
 */
package app.bidi;

/**
 * Walks a text by characters, reading their bidi types.
 */
public final class DirectionIterator {
    public static final byte[] DIR_TYPE_CACHE = new byte[0x700];

    static {
        for (int i = 0; i < DIR_TYPE_CACHE.length; i++) {
            DIR_TYPE_CACHE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int charIndex;
    public char lastChar;

    public DirectionIterator(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /**
     * The type of the character before charIndex, stepping back over it (both halves of a
     * surrogate pair).
     */
    public byte dirTypeBackward() {
        lastChar = text.charAt(charIndex - 1);
        if (Character.isLowSurrogate(lastChar)) {
            int codePoint = Character.codePointBefore(text, charIndex);
            charIndex -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        charIndex--;
        return lastChar < 0x700 ? DIR_TYPE_CACHE[lastChar] : Character.getDirectionality(lastChar);
    }
}
