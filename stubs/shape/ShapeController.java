/*
 * Stand-in for a Material Components class (not on this build): only the members that the app's
 * animation listener reaches, which Material keeps internal.
 */
package shape;

/**
 * A background shape morphing between its corner styles; progress is how far along.
 */
public class ShapeController {
    public float progress;

    public void setProgress(float progress) {
        this.progress = progress;
    }
}
