/*
 * Stand-in for ViewPager's page record, which the library keeps package-private: the page's
 * object and its position (b).
 */
package androidx.viewpager.widget;

public final class f_2 {
    public final Object object;
    public final int b;

    public f_2(Object object, int position) {
        this.object = object;
        this.b = position;
    }
}
