/*
 * Stand-in for czxing's reader (a native library not served here): only the listener that its
 * reader reports to.
 */
package me.devilsen.czxing.code;

public final class CZxingReader {

    public interface ReadCodeListener {
        void onReadCodeResult(CodeResult result);

        void onFocus();

        void onAnalysisBrightness(boolean isDark);
    }
}
