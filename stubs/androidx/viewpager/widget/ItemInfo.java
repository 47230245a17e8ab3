/*
 * Stand-in for ViewPager's page record, which the library keeps package-private: the page's
 * object and its position.
 */
package androidx.viewpager.widget;

public final class ItemInfo {
    public final Object object;
    public final int position;

    public ItemInfo(Object object, int position) {
        this.object = object;
        this.position = position;
    }
}
