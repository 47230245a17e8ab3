/*
 * Returns a fixed, constructor-given answer whenever the given algorithm cannot decide the
 * direction.
 */
package app.bidi;

public final class DefaultDirectionHeuristic extends DirectionHeuristicBase {

    public final boolean isRtl;

    public DefaultDirectionHeuristic(DirectionAlgorithm directionConfig, boolean rtl) {
        super(directionConfig);
        this.isRtl = rtl;
    }

    @Override
    public final boolean isRtl() {
        return isRtl;
    }
}
