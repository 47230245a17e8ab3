/*
 * Holds the paint, direction heuristic, break strategy and hyphenation frequency used to lay out
 * precomputed text, and gives them value equality. It can be built from separate values or copied
 * from a platform PrecomputedText.Params. equals compares the paint attribute by attribute instead
 * of by identity. hashCode covers a subset of those attributes, so equal objects hash alike.
 */
package app.bidi;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class PrecomputedTextParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextPaint textPaint;
    public final TextDirectionHeuristic textDirection;

    public PrecomputedTextParams(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
        if (Build.VERSION.SDK_INT >= 29) {
            new PrecomputedText.Params.Builder(textPaint).setBreakStrategy(breakStrategy).setHyphenationFrequency(hyphenationFrequency).setTextDirection(textDirection).build();
        }
        this.textPaint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * Copies all four values from the platform params, a class that exists only from API 28.
     */
    public PrecomputedTextParams(PrecomputedText.Params params) {
        this.textPaint = params.getTextPaint();
        this.textDirection = params.getTextDirection();
        this.breakStrategy = params.getBreakStrategy();
        this.hyphenationFrequency = params.getHyphenationFrequency();
    }

    public final boolean equals(Object obj) {
        if (obj == this) return true;
        if (!(obj instanceof PrecomputedTextParams)) return false;
        PrecomputedTextParams precomputedTextParams = (PrecomputedTextParams) obj;
        // The objects are unequal if they differ in break strategy, hyphenation, text size, scale,
        // skew, letter spacing, font features, paint flags, elegant height or locales. Font
        // features use TextUtils.equals, which treats two nulls as equal.
        if (this.breakStrategy != precomputedTextParams.breakStrategy || this.hyphenationFrequency != precomputedTextParams.hyphenationFrequency || this.textPaint.getTextSize() != precomputedTextParams.textPaint.getTextSize() || this.textPaint.getTextScaleX() != precomputedTextParams.textPaint.getTextScaleX() || this.textPaint.getTextSkewX() != precomputedTextParams.textPaint.getTextSkewX() || this.textPaint.getLetterSpacing() != precomputedTextParams.textPaint.getLetterSpacing() || !TextUtils.equals(this.textPaint.getFontFeatureSettings(), precomputedTextParams.textPaint.getFontFeatureSettings()) || this.textPaint.getFlags() != precomputedTextParams.textPaint.getFlags() || this.textPaint.isElegantTextHeight() != precomputedTextParams.textPaint.isElegantTextHeight() || !this.textPaint.getTextLocales().equals(precomputedTextParams.textPaint.getTextLocales())) {
            return false;
        }
        // Two typefaces match when both are null or when Typeface.equals holds.
        if (this.textPaint.getTypeface() == null) {
            if (precomputedTextParams.textPaint.getTypeface() != null) {
                return false;
            }
        } else {
            if (!this.textPaint.getTypeface().equals(precomputedTextParams.textPaint.getTypeface())) return false;
        }
        // The direction heuristic is compared by reference, not with equals.
        return this.textDirection == precomputedTextParams.textDirection;
    }

    public final int hashCode() {
        // Font feature settings are left out of the hash. Because equals still compares them,
        // equal objects keep equal hashes.
        return Objects.hash(Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(this.textPaint.getTextScaleX()), Float.valueOf(this.textPaint.getTextSkewX()), Float.valueOf(this.textPaint.getLetterSpacing()), Integer.valueOf(this.textPaint.getFlags()), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency));
    }

    /**
     * Also prints font variation settings, which equals does not compare.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("{");
        sb.append("textSize=");
        sb.append(this.textPaint.getTextSize());
        sb.append(", textScaleX=");
        sb.append(this.textPaint.getTextScaleX());
        sb.append(", textSkewX=");
        sb.append(this.textPaint.getTextSkewX());
        sb.append(", letterSpacing=");
        sb.append(this.textPaint.getLetterSpacing());
        sb.append(", elegantTextHeight=");
        sb.append(this.textPaint.isElegantTextHeight());
        sb.append(", textLocale=");
        sb.append(this.textPaint.getTextLocales());
        sb.append(", typeface=");
        sb.append(this.textPaint.getTypeface());
        sb.append(", variationSettings=");
        sb.append(this.textPaint.getFontVariationSettings());
        sb.append(", textDir=");
        sb.append(this.textDirection);
        sb.append(", breakStrategy=");
        sb.append(this.breakStrategy);
        sb.append(", hyphenationFrequency=");
        sb.append(this.hyphenationFrequency);
        sb.append("}");
        return sb.toString();
    }
}
