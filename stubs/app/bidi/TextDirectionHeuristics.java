/*
 * Part of the text-direction stand-in for the androidx.core internals that the bundled
 * BidiFormatter copy calls.
 */
package app.bidi;

/**
 * Fixed and first-strong direction heuristics.
 */
public final class TextDirectionHeuristics {
    /**
     * The first strong character decides; none gives unknown.
     */
    public static final DirectionAlgorithm FIRST_STRONG = (text, count) -> {
        for (int i = 0; i < count; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                // Unlike androidx, whose first-strong check passes over embedding and override
                // marks, this stub counts them as strong.
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    };
    public static final DefaultDirectionHeuristic LTR = new DefaultDirectionHeuristic(null, false);
    public static final DefaultDirectionHeuristic RTL = new DefaultDirectionHeuristic(null, true);
    public static final DefaultDirectionHeuristic FIRSTSTRONG_LTR = new DefaultDirectionHeuristic(FIRST_STRONG, false);
}
