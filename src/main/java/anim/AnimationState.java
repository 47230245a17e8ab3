package anim;

import android.animation.IntEvaluator;
import android.view.View;

/**
 * A popup's scroll-and-scale animation: the view, where its scroll starts, and whether it scales
 * vertically too.
 */
public final class AnimationState {
    public final View target;
    public final IntEvaluator evaluator = new IntEvaluator();
    public int startX;
    public int startY;
    public boolean skipScaleY;

    public AnimationState(View target) {
        this.target = target;
    }
}
