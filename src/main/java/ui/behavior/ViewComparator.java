/*
 * Comparator whose ordering depends on kind: views by descending Z, byte arrays, ViewPager
 * ItemInfo by ascending position, and otherwise the objects' natural order. Each case casts
 * without checking, so callers must pass objects of the type that kind expects.
 */
package ui.behavior;

import android.view.View;

import androidx.viewpager.widget.ItemInfo;

import compat.ViewRegistry;

import java.util.Comparator;
import java.util.WeakHashMap;

public final class ViewComparator implements Comparator {
  public final int kind;

  public ViewComparator(int i) {
    this.kind = i;
  }

  @Override
  public final int compare(Object first, Object second) {
    int i;
    switch (this.kind) {
      case 0:
        View view = (View) first;
        View view2 = (View) second;
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        float z = view.getZ();
        float z2 = view2.getZ();
        // Higher Z sorts first, so views drawn on top come earlier.
        if (z > z2) {
          return -1;
        }
        if (z < z2) {
          return 1;
        }
        return 0;
      case 1:
        byte[] bArr = (byte[]) first;
        byte[] bArr2 = (byte[]) second;
        int length = bArr.length;
        int length2 = bArr2.length;
        // Shorter arrays sort first, and equal lengths compare the first differing byte as signed
        // values. Example: {1, -1} against {1, 2} gives -1 - 2 = -3, so the first array sorts
        // earlier.
        if (length == length2) {
          for (int i2 = 0; i2 < bArr.length; i2++) {
            byte b = bArr[i2];
            byte b2 = bArr2[i2];
            if (b != b2) {
              return b - b2;
            }
          }
          return 0;
        }
        i = length - length2;
        break;
      case 2:
        return ((ItemInfo) first).position - ((ItemInfo) second).position;
      default:
        return ((Comparable) first).compareTo((Comparable) second);
    }
    return i;
  }
}
