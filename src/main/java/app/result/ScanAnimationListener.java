/*
 * Acts as one animator update listener for several unrelated targets; the constructor's type code
 * decides how the target is cast and what each frame sets. The animator must yield the matching
 * value kind. Types 0, 5 and 7 need an Integer; 6, 8 and the default need a Float. Types 1 and 2
 * use only the animated fraction.
 */
package app.result;

import android.animation.ValueAnimator;

import com.prisalin.scanner.view.ScanWechatView;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.material.textfield.EndIconDelegate;

import shape.ShapeController;
import anim.AnimationHost;
import anim.AnimationState;

public final class ScanAnimationListener implements ValueAnimator.AnimatorUpdateListener {
    public final int animationType;
    public final Object target;

    public ScanAnimationListener(Object target, int animationType) {
        this.animationType = animationType;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        Integer num = 0;
        int animationType = this.animationType;
        Object target = this.target;
        switch (animationType) {
            case 0:
                ScanWechatView wechatView = (ScanWechatView) target;
                int scanTop = (Integer) animator.getAnimatedValue();
                wechatView.scanTop = scanTop;
                int i = (wechatView.scanRect.bottom - wechatView.scanRect.top) / 6;
                int i2 = wechatView.scanRect.bottom - scanTop;
                wechatView.alpha = i2 <= i ? (int) ((i2 / (double) i) * 100.0d) : 100;
                wechatView.postInvalidate();
                break;
            case 1:
                // Enter animation: alpha and X scale follow the fraction from 0 to 1, and the
                // scroll is evaluated between startX/startY and 0. Y scale is left alone when
                // skipScaleY is set.
                float fraction = animator.getAnimatedFraction();
                AnimationHost animationHost = (AnimationHost) target;
                animationHost.state.target.setAlpha(fraction);
                AnimationState state = animationHost.state;
                state.target.scrollTo(state.evaluator.evaluate(fraction, Integer.valueOf(state.startX), num).intValue(), state.evaluator.evaluate(fraction, Integer.valueOf(state.startY), num).intValue());
                state.target.setScaleX(fraction);
                if (!state.skipScaleY) {
                    state.target.setScaleY(fraction);
                    break;
                }
                break;
            case 2:
                // Reverse of type 1: alpha and scale fall from 1 to 0, and the scroll is evaluated
                // from 0 toward startX/startY.
                float fraction2 = animator.getAnimatedFraction();
                AnimationState state2 = (AnimationState) target;
                state2.target.setAlpha(1.0f - fraction2);
                state2.target.scrollTo(state2.evaluator.evaluate(fraction2, num, Integer.valueOf(state2.startX)).intValue(), state2.evaluator.evaluate(fraction2, num, Integer.valueOf(state2.startY)).intValue());
                state2.target.setScaleX(1.0f - fraction2);
                if (!state2.skipScaleY) {
                    state2.target.setScaleY(1.0f - fraction2);
                    break;
                }
                break;
            case 5:
                ((CollapsingToolbarLayout) target).setScrimAlpha((Integer) animator.getAnimatedValue());
                break;
            case 6:
                float floatValue = ((Float) animator.getAnimatedValue()).floatValue();
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                ShapeController shapeController = bottomSheetBehavior.shapeController;
                // When no shape controller is present, the frame does nothing.
                if (shapeController != null) {
                    shapeController.setProgress(floatValue);
                }
                break;
            case 7:
                ((TabLayout) target).scrollTo((Integer) animator.getAnimatedValue(), 0);
                break;
            case 8:
                float floatValue3 = ((Float) animator.getAnimatedValue()).floatValue();
                ((EndIconDelegate) target).endIconView.setAlpha(floatValue3);
                break;
            // Types 3, 4 and any unlisted value arrive here and treat the target as a
            // TextInputLayout.
            default:
                ((TextInputLayout) target).hintHelper.setExpansionFraction((Float) animator.getAnimatedValue());
                break;
        }
    }
}
