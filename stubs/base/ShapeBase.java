/*
 * Stand-in for the Play services precondition helper.
 */
package base;

public final class ShapeBase {
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
