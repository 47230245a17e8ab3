/*
 * Pre-draw listener that runs one of three actions, chosen by kind, just before a frame is drawn.
 * Each case returns true, so the draw goes ahead. Kind 0 makes a CoordinatorLayout re-dispatch
 * dependent changes for every child. Kind 1 finishes a pending view transition on a
 * TransitionOverlayView. Other kinds report rotation changes of a RotationTracker's view.
 */
package ui.behavior;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import compat.ViewRegistry;

import java.util.WeakHashMap;

import support.TransitionOverlayView;

import widget.RotationTracker;

public final class PreDrawAction implements ViewTreeObserver.OnPreDrawListener {
  public final int kind;
  public final Object target;

  public PreDrawAction(Object target, int id) {
    this.kind = id;
    this.target = target;
  }

  @Override
  public final boolean onPreDraw() {
    int i = this.kind;
    Object obj = this.target;
    switch (i) {
      case 0:
        CoordinatorLayout coordinatorLayout = (CoordinatorLayout) obj;
        for (int c = 0; c < coordinatorLayout.getChildCount(); c++) {
          coordinatorLayout.dispatchDependentViewsChanged(coordinatorLayout.getChildAt(c));
        }
        return true;
      case 1:
        TransitionOverlayView overlayView = (TransitionOverlayView) obj;
        WeakHashMap weakHashMap = ViewRegistry.viewMap;
        overlayView.postInvalidateOnAnimation();
        ViewGroup viewGroup = overlayView.container;
        // The transition ends only when both container and transitioningView are set. Clearing
        // them afterwards means later passes just invalidate.
        if (viewGroup != null) {
          View view = overlayView.transitioningView;
          if (view != null) {
            viewGroup.endViewTransition(view);
            overlayView.container.postInvalidateOnAnimation();
            overlayView.container = null;
            overlayView.transitioningView = null;
            return true;
          }
        }
        return true;
      default:
        RotationTracker tracker = (RotationTracker) obj;
        float rotation = tracker.view.getRotation();
        // onRotationChanged fires only when the rotation differs from the cached value, not on
        // every frame.
        if (tracker.rotation != rotation) {
          tracker.rotation = rotation;
          tracker.onRotationChanged();
        }
        return true;
    }
  }
}
