package anim;

/**
 * Owner of the animation state that a showing popup animates.
 */
public final class AnimationHost {
    public final AnimationState state;

    public AnimationHost(AnimationState state) {
        this.state = state;
    }
}
