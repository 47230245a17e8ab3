package ui.behavior;

import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import java.util.ArrayList;

/**
 * Passes hierarchy changes on to the delegate listener when one is set.
 */
public final class CoordinatorChildListener implements ViewGroup.OnHierarchyChangeListener {
  public final CoordinatorLayout owner;
  public ViewGroup.OnHierarchyChangeListener delegate;

  public CoordinatorChildListener(CoordinatorLayout coordinatorLayout) {
    this.owner = coordinatorLayout;
  }

  @Override
  public final void onChildViewAdded(View parent, View child) {
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewAdded(parent, child);
    }
  }

  @Override
  public final void onChildViewRemoved(View parent, View child) {
    CoordinatorLayout coordinatorLayout = this.owner;
    // On removal, the removed child's dependents are told before the delegate is notified.
    // Additions are only passed on.
    for (View dependent : new ArrayList<>(coordinatorLayout.getDependents(child))) {
      CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) dependent.getLayoutParams()).getBehavior();
      if (behavior != null) {
        behavior.onDependentViewRemoved(coordinatorLayout, dependent, child);
      }
    }
    ViewGroup.OnHierarchyChangeListener onHierarchyChangeListener = this.delegate;
    if (onHierarchyChangeListener != null) {
      onHierarchyChangeListener.onChildViewRemoved(parent, child);
    }
  }
}
