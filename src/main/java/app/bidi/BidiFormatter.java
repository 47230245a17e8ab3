/*
 * Wraps a piece of text in Unicode direction marks so that it keeps its own direction when placed
 * inside text of the other direction. unicodeWrap finds the text's direction with a heuristic
 * supplied by the caller. It then uses the static scans getEntryDirection and getExitDirection to
 * decide whether a left-to-right or right-to-left mark goes before and after the text, judged
 * against the formatter's context direction. The static initializer builds one shared instance for
 * each context direction.
 */
package app.bidi;

import android.text.SpannableStringBuilder;

public final class BidiFormatter {
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter DEFAULT_RTL_INSTANCE;
    /**
     * Results of the entry and exit scans: -1 means left-to-right, 1 means right-to-left, and 0
     * means no strong direction was found.
     */
    private static final int DIR_LTR = -1;
    private static final int DIR_RTL = 1;
    private static final int DIR_UNKNOWN = 0;
    private static final String EMPTY_STRING = "";
    public static final String LRM_STRING;
    public static final String RLM_STRING;
    public final int mFlags;
    public final DirectionHeuristicBase mTextDirectionHeuristic;
    public final boolean mIsRtlContext;

    static {
        DefaultDirectionHeuristic defaultDirectionHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;

        LRM_STRING = Character.toString('\u200E'); // Left-To-Right Mark

        RLM_STRING = Character.toString('\u200F'); // Right-To-Left Mark

        // The two defaults use the same heuristic and flag value 2. They differ only in their
        // context direction.
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false, 2, defaultDirectionHeuristic);
        DEFAULT_RTL_INSTANCE = new BidiFormatter(true, 2, defaultDirectionHeuristic);
    }

    public BidiFormatter(boolean isRtlContext, int flags, DirectionHeuristicBase textDirectionHeuristic) {
        this.mIsRtlContext = isRtlContext;
        this.mFlags = flags;
        this.mTextDirectionHeuristic = textDirectionHeuristic;
    }

    // Directionality values: 0 L, 1 R, 2 AL, 9 BN, 14 LRE, 15 LRO, 16 RLE, 17 RLO, 18 PDF.
    public static int getEntryDirection(CharSequence charSequence) {
        // Scans forward for the direction the text starts in. A strong character at embedding
        // level 0 decides the result at once, so "abc" returns DIR_LTR at its first character.
        // Empty text returns DIR_UNKNOWN.
        DirectionIterator iterator = new DirectionIterator(charSequence);
        iterator.charIndex = 0;
        int embeddingLevelDir = DIR_UNKNOWN;
        int embeddingLevel = 0;
        int firstNonEmptyEmbeddingLevel = 0;
        // At level 0, characters of other types set firstNonEmptyEmbeddingLevel to 0, so the scan
        // goes on. Only a non-ignored character inside an embedding ends the loop.
        while (iterator.charIndex < iterator.length && firstNonEmptyEmbeddingLevel == 0) {
            CharSequence text = iterator.text;
            byte directionality;
            iterator.lastChar = text.charAt(iterator.charIndex);
            if (Character.isHighSurrogate(iterator.lastChar)) {
                int codePoint = Character.codePointAt(text, iterator.charIndex);
                iterator.charIndex += Character.charCount(codePoint);
                directionality = Character.getDirectionality(codePoint);
            } else {
                iterator.charIndex++;
                char lastChar = iterator.lastChar;
                // Characters below U+0700 are read from the iterator's lookup table; every other
                // character goes to Character.getDirectionality.
                if (lastChar < '\u0700') {
                    directionality = DirectionIterator.DIR_TYPE_CACHE[lastChar];
                } else {
                    directionality = Character.getDirectionality(lastChar);
                }
            }
            switch (directionality) {
                case 0:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    embeddingLevel++;
                    embeddingLevelDir = DIR_LTR;
                    break;
                case 16:
                case 17:
                    embeddingLevel++;
                    embeddingLevelDir = DIR_RTL;
                    break;
                case 18:
                    embeddingLevel--;
                    embeddingLevelDir = DIR_UNKNOWN;
                    break;
                default:
                    firstNonEmptyEmbeddingLevel = embeddingLevel;
                    break;
            }
        }
        if (firstNonEmptyEmbeddingLevel == 0) {
            return DIR_UNKNOWN;
        }
        // If the last embedding control read was an opening one, its direction is the answer. For
        // LRE followed by a right-to-left letter, the scan stops at level 1 with DIR_LTR.
        if (embeddingLevelDir != DIR_UNKNOWN) {
            return embeddingLevelDir;
        }
        // Walk back to find the embedding that contains the first strong character.
        while (iterator.charIndex > 0) {
            // For LRE, RLE, PDF and then a letter, the forward pass ends at level 1 with no
            // direction. Walking back, PDF raises the level to 2, RLE lowers it to 1, and LRE
            // matches level 1, so the result is DIR_LTR.
            switch (iterator.dirTypeBackward()) {
                case 14:
                case 15:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (firstNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    break;
            }
        }
        return DIR_UNKNOWN;
    }

    /**
     * Scans backward from the end for the direction the text finishes in. The last strong
     * character at level 0 decides the result, so "abc" followed by a Hebrew word returns DIR_RTL.
     * Reading backward, a PDF opens a level and an opening control closes one. When an opening
     * control closes the level that held the last counted character, its direction is returned.
     * Empty text returns DIR_UNKNOWN.
     */
    public static int getExitDirection(CharSequence charSequence) {
        DirectionIterator iterator = new DirectionIterator(charSequence);
        iterator.charIndex = iterator.length;
        int embeddingLevel = 0;
        int lastNonEmptyEmbeddingLevel = 0;
        while (iterator.charIndex > 0) {
            switch (iterator.dirTypeBackward()) {
                case 0:
                    if (embeddingLevel == 0) {
                        return DIR_LTR;
                    }
                    // Only the first level met walking backward is kept, which is the level of the
                    // last character that counts.
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 1:
                case 2:
                    if (embeddingLevel == 0) {
                        return DIR_RTL;
                    }
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
                case 9:
                    break;
                case 14:
                case 15:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_LTR;
                    }
                    embeddingLevel--;
                    break;
                case 16:
                case 17:
                    if (lastNonEmptyEmbeddingLevel == embeddingLevel) {
                        return DIR_RTL;
                    }
                    embeddingLevel--;
                    break;
                case 18:
                    embeddingLevel++;
                    break;
                default:
                    if (lastNonEmptyEmbeddingLevel == 0) {
                        lastNonEmptyEmbeddingLevel = embeddingLevel;
                    }
                    break;
            }
        }
        return DIR_UNKNOWN;
    }

    /**
     * Returns null for null input. The direction comes from the heuristic argument, not from
     * mTextDirectionHeuristic. The result is an optional leading mark, then the text (bare or
     * enclosed in embedding characters), then an optional trailing mark.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence charSequence, DirectionHeuristicBase directionHeuristicBase) {
        if (charSequence == null) {
            return null;
        }
        boolean isRtlText = directionHeuristicBase.isRtlText(charSequence, charSequence.length());
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        // In a left-to-right context, an LRM is added when the text is right-to-left or starts
        // right-to-left. In a right-to-left context, an RLM is added when the text is not
        // right-to-left or starts left-to-right.
        if ((this.mFlags & 2) != 0) {
            DirectionHeuristicBase directionHeuristicBase1 = isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;
            boolean isRtlText1 = directionHeuristicBase1.isRtlText(charSequence, charSequence.length());
            String str = EMPTY_STRING;
            if (!this.mIsRtlContext && (isRtlText1 || getEntryDirection(charSequence) == DIR_RTL)) {
                str = LRM_STRING;
            } else if (this.mIsRtlContext && (!isRtlText1 || getEntryDirection(charSequence) == DIR_LTR)) {
                str = RLM_STRING;
            }
            spannableStringBuilder.append(str);
        }
        String str2 = EMPTY_STRING;
        // Text whose direction differs from the context goes between an opening character chosen
        // by isRtlText and a closing character.
        if (isRtlText != this.mIsRtlContext) {
            spannableStringBuilder.append(isRtlText ? (char) 8235 : (char) 8234);
            spannableStringBuilder.append(charSequence);
            spannableStringBuilder.append((char) 8236);
        } else {
            spannableStringBuilder.append(charSequence);
        }
        DirectionHeuristicBase directionHeuristicBase2 = isRtlText ? TextDirectionHeuristics.RTL : TextDirectionHeuristics.LTR;

        boolean isRtlText2 = directionHeuristicBase2.isRtlText(charSequence, charSequence.length());
        // This reads as: outside an RTL context, an LRM follows text that is right-to-left or ends
        // right-to-left. The RTL branch mirrors it with an RLM. Unlike the leading mark, it
        // ignores mFlags.
        if (!(this.mIsRtlContext || (!isRtlText2 && getExitDirection(charSequence) != DIR_RTL))) {
            str2 = LRM_STRING;
        } else if (this.mIsRtlContext && (!isRtlText2 || getExitDirection(charSequence) == DIR_LTR)) {
            str2 = RLM_STRING;
        }
        spannableStringBuilder.append(str2);
        return spannableStringBuilder;
    }
}
