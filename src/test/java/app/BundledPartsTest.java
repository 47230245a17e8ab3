/*
 * Calls the app's bundled library pieces directly, each the way its owning library would, and
 * checks what comes back. Where the real library is on the classpath, as with androidx's
 * BidiFormatter, its output is the expected value. Several tests build a ScanResultActivity only
 * so views get a themed context; nothing from that activity is asserted on. The analytics test
 * clears the static EventLogger.instance before the registrar creates a logger, and the pre-draw,
 * comparator and animation tests pick their behaviour through the integer passed to PreDrawAction,
 * ViewComparator or ScanAnimationListener.
 */
package app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Insets;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.text.TextDirectionHeuristicsCompat;
import androidx.viewpager.widget.ItemInfo;

import com.google.android.gms.internal.measurement.MeasurementClient;
import com.prisalin.scanner.TestSupport;
import com.prisalin.scanner.ui.ScanResultActivity;
import com.prisalin.xpopup.widget.VerticalRecyclerView;
import com.tordevio.core.view.viewpager.NestedViewPager;
import com.tordevio.core.view.viewpager.NoScrollViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import analytics.component.AnalyticsRegistrarComponent;
import app.analytics.EventLogger;
import app.bidi.BidiFormatter;
import app.bidi.PrecomputedTextParams;
import app.compat.InsetsBuilderHelper;
import app.compat.NotificationBuilderCompat;
import app.compat.NotificationStyleHolder;
import app.compat.PermissionCompatHelper;
import math.reedsolomon.GenericGF;
import math.reedsolomon.GenericGFPoly;
import miui.MiuiCompat;
import miui.MiuiWindowHelper;
import shape.BaseShape;
import support.MeasurementHost;
import support.TransitionOverlayView;
import ui.behavior.CoordinatorChildListener;
import ui.behavior.PreDrawAction;
import ui.behavior.ViewComparator;
import widget.RotationTracker;

/**
 * The bundled library parts, each called as its library calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class BundledPartsTest {

    @Test
    public void theAnalyticsConnectorFiltersAndQueuesEvents() throws Exception {
        // MeasurementClient keeps every event forwarded to it as a string in its log list, which
        // is what the assertions at the end count and read.
        MeasurementClient client = new MeasurementClient();
        EventLogger.instance = null;
        // The container returns a MeasurementHost over that client for whatever type is asked;
        // type.cast throws ClassCastException if the registrar requests a type MeasurementHost is
        // not.
        EventLogger logger = (EventLogger) AnalyticsRegistrarComponent.INSTANCE.create(new firebase.components.ComponentContainer() {
            @Override
            public <T> T get(Class<T> type) {
                return type.cast(new MeasurementHost(client));
            }
        });
        // This event has an ordinary name and an ordinary parameter, and it is the one expected to
        // be the single entry in the client's log.
        Bundle params = new Bundle();
        params.putString("item", "qr");
        logger.logEvent("share", params);
        // An underscore-prefixed event name with null parameters is expected never to reach the
        // client.
        logger.logEvent("_cmp", null);
        // Here the name is ordinary but a parameter key starts with an underscore, and this event
        // is also expected to be dropped.
        Bundle reserved = new Bundle();
        reserved.putString("_dbg", "1");
        logger.logEvent("share", reserved);
        // Delivery is asynchronous, so this pumps the main looper until the first event arrives,
        // or fails after the helper's 10-second limit.
        TestSupport.waitFor(() -> client.log.size() == 1);
        // The extra pause gives a wrongly queued second or third event time to arrive, so the next
        // line truly checks that exactly one got through.
        Thread.sleep(100);
        assertEquals(1, client.log.size());
        assertTrue(client.log.get(0).startsWith("event fp share"));
    }

    @Test
    public void bidiWrapsTextAsTheLibraryDoes() {
        // androidx's formatter with a left-to-right context is the reference, and each input
        // string doubles as the assertion message so a mismatch names the failing text.
        androidx.core.text.BidiFormatter library = androidx.core.text.BidiFormatter.getInstance(false);
        // The inputs cover pure right-to-left, pure left-to-right, mixed in both orders, and
        // digits only, which have no strong direction.
        for (String text : new String[]{"שלום", "abc", "abc שלום", "123", "שלום abc"}) {
            assertEquals(text, library.unicodeWrap(text, TextDirectionHeuristicsCompat.FIRSTSTRONG_LTR).toString(),
                    BidiFormatter.DEFAULT_LTR_INSTANCE.unicodeWrap(text, app.bidi.TextDirectionHeuristics.FIRSTSTRONG_LTR).toString());
        }
        // Results follow androidx's convention of 1 for right-to-left, -1 for left-to-right and 0
        // for unknown; a leading right-to-left embedding mark makes the entry direction 1.
        assertEquals(1, BidiFormatter.getEntryDirection("\u202Bx"));
        assertEquals(-1, BidiFormatter.getEntryDirection("abc"));
        // Exit direction follows the last strongly directional character, Hebrew here, while "123"
        // has none and gives 0.
        assertEquals(1, BidiFormatter.getExitDirection("abc שלום"));
        assertEquals(0, BidiFormatter.getExitDirection("123"));
    }

    @Test
    public void precomputedTextParamsCompareTheirSettings() {
        TextPaint paint = new TextPaint();
        paint.setTextSize(20);
        // Two separately built paints with the same text size must compare equal and hash alike,
        // so equality looks at paint settings rather than paint identity.
        PrecomputedTextParams a = new PrecomputedTextParams(paint, TextDirectionHeuristics.LTR, 1, 0);
        TextPaint same = new TextPaint();
        same.setTextSize(20);
        PrecomputedTextParams b = new PrecomputedTextParams(same, TextDirectionHeuristics.LTR, 1, 0);
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        // Changing the third argument alone, the direction alone, or the text size alone (20 to
        // 30) each has to break equality.
        assertNotEquals(a, new PrecomputedTextParams(paint, TextDirectionHeuristics.LTR, 2, 0));
        assertNotEquals(a, new PrecomputedTextParams(paint, TextDirectionHeuristics.RTL, 1, 0));
        TextPaint bigger = new TextPaint();
        bigger.setTextSize(30);
        assertNotEquals(a, new PrecomputedTextParams(bigger, TextDirectionHeuristics.LTR, 1, 0));
        // toString is expected to include the paint's size in the "textSize=20" form.
        assertTrue(a.toString().contains("textSize=20"));
    }

    @Test
    public void notificationPartsLinkTheirStyleAndTruncate() {
        NotificationBuilderCompat builder = new NotificationBuilderCompat();
        NotificationStyleHolder style = new NotificationStyleHolder();
        // setStyle has to link both ways: the style points back at the builder, and the builder
        // holds the style.
        builder.setStyle(style);
        assertSame(builder, style.builder);
        assertSame(style, builder.style);
        StringBuilder text = new StringBuilder();
        // 6000 characters is over the limit, so truncation cuts them down to exactly 5120.
        for (int i = 0; i < 6000; i++) {
            text.append('x');
        }
        assertEquals(5120, NotificationBuilderCompat.truncateText(text.toString()).length());
        // Text under the limit comes back unchanged, and null passes through as null rather than
        // throwing.
        assertEquals("short", NotificationBuilderCompat.truncateText("short"));
        assertNull(NotificationBuilderCompat.truncateText(null));

        // The helper builds a platform WindowInsets.Builder; system-window insets of left 1, top
        // 2, right 3, bottom 4 must read back unchanged after build().
        android.view.WindowInsets.Builder insets = InsetsBuilderHelper.createInsetsBuilder();
        InsetsBuilderHelper.setSystemWindowInsets(insets, Insets.of(1, 2, 3, 4));
        assertEquals(Insets.of(1, 2, 3, 4), insets.build().getSystemWindowInsets());
    }

    @Test
    public void coordinatorHelpersReachDependentsThroughThePublicApi() {
        Activity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        CoordinatorLayout layout = new CoordinatorLayout(activity);
        View anchor = new View(activity);
        View follower = new View(activity);
        List<String> calls = new ArrayList<>();
        CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(10, 10);
        // This behaviour depends only on the anchor view and records each callback by name, so the
        // order of entries in calls shows which helper fired what.
        params.setBehavior(new CoordinatorLayout.Behavior<View>() {
            @Override
            public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
                return dependency == anchor;
            }

            @Override
            public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
                calls.add("changed");
                return false;
            }

            @Override
            public void onDependentViewRemoved(CoordinatorLayout parent, View child, View dependency) {
                calls.add("removed");
            }
        });
        layout.addView(anchor, new CoordinatorLayout.LayoutParams(10, 10));
        layout.addView(follower, params);
        // The layout must be measured and laid out before it knows the follower depends on the
        // anchor; calls is then cleared so only what the helpers below trigger is seen.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        layout.layout(0, 0, 100, 100);
        calls.clear();

        // Mode 0 on the coordinator layout has to return true from onPreDraw, which lets drawing
        // continue, and must report a dependent-view change to the behaviour.
        assertTrue(new PreDrawAction(layout, 0).onPreDraw());
        assertEquals("changed", calls.get(0));
        // The listener is called directly without the anchor really being removed; it must tell
        // the follower's behaviour that its dependency went away and also pass the event on to its
        // delegate.
        CoordinatorChildListener listener = new CoordinatorChildListener(layout);
        List<View> removed = new ArrayList<>();
        listener.delegate = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
                removed.add(child);
            }
        };
        listener.onChildViewRemoved(layout, anchor);
        assertEquals("removed", calls.get(calls.size() - 1));
        assertSame(anchor, removed.get(0));

        FrameLayout container = new FrameLayout(activity);
        View leaving = new View(activity);
        container.addView(leaving);
        // startViewTransition before removeView keeps the leaving view in the container's
        // transition state, which is the situation the overlay exists for.
        container.startViewTransition(leaving);
        container.removeView(leaving);
        TransitionOverlayView overlay = new TransitionOverlayView(activity);
        overlay.container = container;
        overlay.transitioningView = leaving;
        // Mode 1 on the overlay returns true and, from the check after it, leaves the overlay's
        // container reference null.
        assertTrue(new PreDrawAction(overlay, 1).onPreDraw());
        assertNull(overlay.container);

        // A one-element array lets the anonymous tracker increment a counter that the test can
        // read afterwards.
        int[] rotations = {0};
        RotationTracker tracker = new RotationTracker(follower) {
            @Override
            public void onRotationChanged() {
                rotations[0]++;
            }
        };
        follower.setRotation(45);
        // Two pre-draw passes with one rotation change must give one callback, so the tracker
        // fires only when the rotation differs from the value it last saw.
        new PreDrawAction(tracker, 2).onPreDraw();
        new PreDrawAction(tracker, 2).onPreDraw();
        assertEquals(1, rotations[0]);

        // With anchor at z 5 and follower at 0, mode 0 sorts the anchor first, so views are
        // ordered by descending z.
        anchor.setZ(5);
        assertTrue(new ViewComparator(0).compare(anchor, follower) < 0);
        // Mode 1 compares byte arrays: {1} sorts before {0, 0}, so length decides before content.
        assertTrue(new ViewComparator(1).compare(new byte[]{1}, new byte[]{0, 0}) < 0);
        // {-128} sorts before {0}, so bytes are compared as signed values; read unsigned, 128
        // would come after 0.
        assertTrue(new ViewComparator(1).compare(new byte[]{-128}, new byte[]{0}) < 0);
        // Mode 2 orders ItemInfo by its int, ascending, ignoring the string: 3 against 1 gives a
        // positive result.
        assertTrue(new ViewComparator(2).compare(new ItemInfo("a", 3), new ItemInfo("b", 1)) > 0);
        assertTrue(new ViewComparator(3).compare("a", "b") < 0);
    }

    @Test
    public void viewPagersKeepOrLeaveTheirSwipes() {
        Activity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        NestedViewPager nested = new NestedViewPager(activity);
        parent.addView(nested);
        // setNestedParent tells the pager which parent to ask not to intercept, and that parent's
        // flag is what the shadow reads below.
        nested.setNestedParent(parent);
        long now = SystemClock.uptimeMillis();
        nested.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // From the down at (10, 10) this move goes 30 across and 10 down, mostly horizontal, so
        // the pager keeps the gesture by disallowing interception in its parent.
        nested.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 40, 20, 0));
        assertTrue(shadowOf(parent).getDisallowInterceptTouchEvent());
        // The flag is reset by hand so the next assertion shows only what the vertical move does.
        parent.requestDisallowInterceptTouchEvent(false);
        // This move is mostly vertical either from the down point (5 across, 50 down) or from the
        // last move, and it must leave the parent free to intercept.
        nested.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 15, 60, 0));
        assertFalse(shadowOf(parent).getDisallowInterceptTouchEvent());
        // With scrolling disabled, the pager must refuse even a down event.
        nested.setScrollEnable(false);
        assertFalse(nested.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));

        NoScrollViewPager pager = new NoScrollViewPager(activity);
        // NoScrollViewPager starts unscrollable, so both intercept and touch handling return
        // false.
        assertFalse(pager.onInterceptTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        assertFalse(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
        pager.setScrollable(true);
        // androidx's ViewPager ignores touches while it has no adapter or zero pages, so a
        // two-page adapter is set before the down is expected to be accepted.
        pager.setAdapter(new androidx.viewpager.widget.PagerAdapter() {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
        });
        assertTrue(pager.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0)));
    }

    @Test
    public void theVerticalListDrawsAThemedDivider() {
        Activity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        VerticalRecyclerView list = new VerticalRecyclerView(activity);
        // setupDivider(true) must add exactly one DividerItemDecoration, whose drawable is a
        // GradientDrawable of the checked colour and one pixel high.
        list.setupDivider(true);
        assertEquals(1, list.getItemDecorationCount());
        androidx.recyclerview.widget.DividerItemDecoration divider = (androidx.recyclerview.widget.DividerItemDecoration) list.getItemDecorationAt(0);
        android.graphics.drawable.GradientDrawable line = (android.graphics.drawable.GradientDrawable) divider.getDrawable();
        assertEquals(0xFF444444, line.getColor().getDefaultColor());
        assertEquals(1, line.getIntrinsicHeight());
    }

    @Test
    public void reedSolomonPolynomialsComputeInTheirField() {
        GenericGF field = GenericGF.defaultField;
        // Coefficients run from the highest power down, so {1, 2} is x + 2 and {1, 3} is x + 3.
        GenericGFPoly a = new GenericGFPoly(field, new int[]{1, 2});
        GenericGFPoly b = new GenericGFPoly(field, new int[]{1, 3});
        // (x + 2)(x + 3) gives degree 2, a constant term of 2 times 3 by field multiplication, and
        // an x term of 2 XOR 3, which is 1, since field addition is XOR.
        GenericGFPoly product = a.multiply(b);
        assertEquals(2, product.getDegree());
        assertEquals(field.multiply(2, 3), product.getCoefficient(0));
        assertEquals(2 ^ 3, product.getCoefficient(1));
        // Evaluating at 1 XORs all coefficients, the leading 1 included, and evaluating at 0
        // leaves only the constant term.
        assertEquals(product.getCoefficient(0) ^ product.getCoefficient(1) ^ 1, product.evaluateAt(1));
        assertEquals(product.getCoefficient(0), product.evaluateAt(0));
        // Every element is its own additive inverse, so a polynomial added to itself is zero.
        assertTrue(a.addOrSubtract(a).isZero());
        // toString prints coefficient 2 as "a", the field's generator to the first power,
        // following ZXing's format.
        assertEquals("x + a", a.toString());
        try {
            // Multiplying polynomials from two separately built fields must throw
            // IllegalArgumentException.
            a.multiply(new GenericGFPoly(new GenericGF(0x13, 16, 1), new int[]{1}));
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theWindowStyleLightensTheStatusBarAndMiuiAddsItsOwn() {
        // Only building GenerateActivity is enough to set the light status-bar flag on its decor
        // view.
        Activity activity = Robolectric.buildActivity(com.prisalin.scanner.ui.GenerateActivity.class).setup().get();
        assertTrue((activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
        assertEquals(20, MiuiCompat.defaultHelper.kind);
        List<Integer> applied = new ArrayList<>();
        // The delegate records its own kind, so finding 19 in applied shows the kind-20 helper
        // passed applyToWindow on to its delegate.
        MiuiWindowHelper helper = new MiuiWindowHelper(20, 0);
        helper.delegate = new BaseShape(19, 0) {
            @Override
            public void applyToWindow(android.view.Window window) {
                super.applyToWindow(window);
                applied.add(kind);
            }
        };
        // create() alone is used, and the flags are cleared next, so any light status-bar flag
        // seen afterwards comes from the helper call.
        Activity main = Robolectric.buildActivity(ScanResultActivity.class).create().get();
        main.getWindow().getDecorView().setSystemUiVisibility(0);
        helper.applyToWindow(main.getWindow());
        assertEquals(19, (int) applied.get(0));
        assertTrue((main.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR) != 0);
    }

    @Test
    public void theScanLineMovesAndFadesAndTheOtherKindsAnimateTheirTargets() {
        Activity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        com.prisalin.scanner.view.ScanWechatView view = new com.prisalin.scanner.view.ScanWechatView(activity);
        // The scan rectangle is 600 high and the animator ends at 550, so the listener leaves 50
        // pixels to the bottom; the checks expect scanTop 550 and alpha 50 there.
        view.scanRect.set(0, 0, 100, 600);
        android.animation.ValueAnimator animator = android.animation.ValueAnimator.ofInt(0, 550);
        animator.setCurrentFraction(1f);
        new app.result.ScanAnimationListener(view, 0).onAnimationUpdate(animator);
        assertEquals(550, view.scanTop);
        assertEquals(50, view.alpha);

        View target = new View(activity);
        anim.AnimationState state = new anim.AnimationState(target);
        state.startX = 100;
        android.animation.ValueAnimator fraction = android.animation.ValueAnimator.ofFloat(0f, 1f);
        fraction.setCurrentFraction(0.5f);
        // Mode 1 drives an AnimationState through its host: halfway through, the alpha is 0.5 and
        // the scroll, starting from startX 100, is 50.
        new app.result.ScanAnimationListener(new anim.AnimationHost(state), 1).onAnimationUpdate(fraction);
        assertEquals(0.5f, target.getAlpha(), 0.01f);
        assertEquals(50, target.getScrollX());
        // Mode 2 on the same state scales the target, to 0.5 at the halfway fraction.
        new app.result.ScanAnimationListener(state, 2).onAnimationUpdate(fraction);
        assertEquals(0.5f, target.getScaleX(), 0.01f);

        com.google.android.material.appbar.CollapsingToolbarLayout toolbar = new com.google.android.material.appbar.CollapsingToolbarLayout(activity);
        android.animation.ValueAnimator ints = android.animation.ValueAnimator.ofInt(0, 200);
        ints.setCurrentFraction(1f);
        // Mode 5 copies the animated int straight into the toolbar's scrimAlpha, 200 at the end.
        new app.result.ScanAnimationListener(toolbar, 5).onAnimationUpdate(ints);
        assertEquals(200, toolbar.scrimAlpha);
        com.google.android.material.textfield.TextInputLayout input = new com.google.android.material.textfield.TextInputLayout(activity);
        // Mode 3 copies the fraction into the text field's hint expansion fraction.
        new app.result.ScanAnimationListener(input, 3).onAnimationUpdate(fraction);
        assertEquals(0.5f, input.hintHelper.expansionFraction, 0.01f);
    }

    @Test
    public void permissionRequestsRejectEmptyNamesAndAskForTheRest() {
        Activity activity = Robolectric.buildActivity(ScanResultActivity.class).setup().get();
        try {
            // One empty name in the array makes the whole request throw IllegalArgumentException,
            // and the check after the catch confirms nothing was requested.
            PermissionCompatHelper.requestPermissionsCompat(7, activity, new String[]{"android.permission.CAMERA", ""});
            fail();
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("must not contain null or empty values"));
        }
        assertNull(shadowOf(activity).getLastRequestedPermission());
        // A valid request reaches the activity with request code 7 unchanged.
        PermissionCompatHelper.requestPermissionsCompat(7, activity, new String[]{"android.permission.CAMERA"});
        assertEquals(7, shadowOf(activity).getLastRequestedPermission().requestCode);
    }
}
