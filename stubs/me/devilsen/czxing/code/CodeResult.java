/*
 * Stand-in for czxing's result (a native library not served here): the text of a code, its
 * format, and the corner points it was seen at (x, y pairs).
 */
package me.devilsen.czxing.code;

import com.google.zxing.BarcodeFormat;

import java.util.Arrays;

public final class CodeResult {
    private final String text;
    private final BarcodeFormat format;
    private final float[] points;

    public CodeResult(String text, BarcodeFormat format, float[] points) {
        this.text = text;
        this.format = format;
        this.points = points;
    }

    public String getText() {
        return text;
    }

    public BarcodeFormat getFormat() {
        return format;
    }

    public float[] getPoints() {
        return points;
    }

    @Override
    public String toString() {
        return "CodeResult{text='" + text + "', format=" + format + ", points=" + Arrays.toString(points) + "}";
    }
}
