package ui.behavior;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Passes hierarchy changes on to the owner's T listener when one is set.
 */
public final class CoordinatorChildListener implements ViewGroup.OnHierarchyChangeListener {
  public final CoordinatorLayout owner;

  public CoordinatorChildListener(CoordinatorLayout coordinatorLayout) {
    this.owner = coordinatorLayout;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.owner.T;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewAdded(parent, child);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    CoordinatorLayout coordinatorLayout = this.owner;
    // On removal, t(2) runs on the owner before T is notified. Additions are only passed on.
    coordinatorLayout.t(2);
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = coordinatorLayout.T;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewRemoved(parent, child);
    }
  }
}
