/*
 * Checks the history screens against ResultStore. Stored codes are listed newest first with a
 * "scanned" label. A long click copies a row's text, and a click opens CodeDetailActivity, whose
 * open, copy and back controls are each tried. An empty history shows the empty view and its two
 * routes to GenerateActivity, and it switches to the list when a code is added while the screen is
 * open. The last test drops the store singleton to show that entries come back after a restart and
 * that adding to the list does not break an iteration already in progress.
 */
package com.prisalin.scanner.ui;

import static com.prisalin.scanner.TestSupport.findText;
import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.client.result.ResultParser;
import com.prisalin.scanner.TestSupport;
import com.prisalin.scanner.entity.BaseResult;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.result.ResultStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import thread.ThreadUtils;

/**
 * My codes, the code detail, and the history kept across a restart.
 */
@RunWith(RobolectricTestRunner.class)
public class HistoryTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
    }

    /**
     * Builds an entry much as a scan would: the text is wrapped in a QR_CODE Result with no raw
     * bytes or points, ResultParser classifies it (a URL becomes a URI result), and
     * BaseResult.reParse receives that parsed form, the raw text and ScanType.SCAN.
     */
    private static BaseResult code(String text) {
        return BaseResult.reParse(ResultParser.parseResult(new Result(text, null, null, BarcodeFormat.QR_CODE)), text, ScanType.SCAN);
    }

    @Test
    public void theListShowsStoredCodesNewestFirstAndOpensTheirDetail() throws Exception {
        // Both entries are added before the activity is built, so the list is filled when the
        // screen is created.
        ResultStore.getInstance().addResult(code("first text"));
        ResultStore.getInstance().addResult(code("https://example.com/second"));
        MyCodesActivity activity = Robolectric.buildActivity(MyCodesActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.flEmpty.getVisibility());
        // Both rows are laid out as children, so each row can be inspected directly by position.
        assertEquals(2, activity.recyclerView.getChildCount());
        // Child 0 is the second entry added, which confirms newest-first order.
        assertNotNull(findText(activity.recyclerView.getChildAt(0), "https://example.com/second"));
        assertNotNull(findText(activity.recyclerView.getChildAt(0), "scanned"));
        assertNotNull(findText(activity.recyclerView.getChildAt(1), "first text"));

        // A long click on the older row copies its raw text to the system clipboard.
        activity.recyclerView.getChildAt(1).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("first text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        activity.recyclerView.getChildAt(0).performClick();
        // Robolectric only records the started intent, so it is replayed into a real
        // CodeDetailActivity to test the detail screen.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        CodeDetailActivity detailActivity = Robolectric.buildActivity(CodeDetailActivity.class, detail).setup().get();
        assertEquals("https://example.com/second", detailActivity.tvResult.getText().toString());
        // The URL entry is shown with the "Website" type and an "Open" action.
        assertEquals("Website", detailActivity.tvResultType.getText().toString());
        assertEquals("Open", detailActivity.tvOpen.getText().toString());
        detailActivity.tvOpen.performClick();
        // Open starts an activity whose data is the code's URL.
        assertEquals("https://example.com/second", shadowOf(detailActivity).getNextStartedActivity().getDataString());
        detailActivity.tvCopy.performClick();
        assertEquals("https://example.com/second", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        // The back view inside the title bar finishes the detail activity.
        detailActivity.title.findViewById(com.prisalin.scanner.R.id.back).performClick();
        assertTrue(detailActivity.isFinishing());
    }

    @Test
    public void anEmptyHistoryShowsTheEmptyViewUntilACodeArrives() {
        MyCodesActivity activity = Robolectric.buildActivity(MyCodesActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.flEmpty.getVisibility());
        assertEquals(View.GONE, activity.recyclerView.getVisibility());
        activity.tvGenerate.performClick();
        // Both the empty view's generate button and the title bar's right icon must lead to
        // GenerateActivity.
        assertEquals(GenerateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        ShadowLooper.idleMainLooper();
        activity.mTitleBar.findViewById(com.prisalin.scanner.R.id.iv_right).performClick();
        assertEquals(GenerateActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // The code is added while the screen is already shown; after idling, the switch from the
        // empty view to the list shows that the screen follows store changes.
        ResultStore.getInstance().addResult(code("new one"));
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, activity.recyclerView.getVisibility());
        assertEquals(View.GONE, activity.flEmpty.getVisibility());
        // The scan button closes this screen.
        activity.tvScan.performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theHistorySurvivesARestart() throws Exception {
        ResultStore.getInstance().addResult(code("WIFI:S:Cafe;T:WPA;P:pw12345678;;"));
        // Blocks until an empty task submitted to ThreadUtils.executor has run; the restore below
        // relies on the history having been written by then.
        ThreadUtils.executor.submit(() -> { }).get();
        // Clearing the static instance makes the next getInstance call build a fresh store, as
        // after a restart, so the entry must come from saved data.
        ResultStore.instance = null;
        BaseResult restored = ResultStore.getInstance().results.get(0);
        assertEquals("WIFI:S:Cafe;T:WPA;P:pw12345678;;", restored.getText());
        // The restored Wi-Fi entry is shown as three lines: the network, the password and the
        // type.
        assertEquals("Network: Cafe\nPassword: pw12345678\nType: WPA", restored.getDisplayResult());

        // The iterator is taken before the add, so the store's list must allow an add during an
        // iteration, such as a save in progress, and still yield the entry that was there.
        java.util.Iterator<BaseResult> saving = ResultStore.getInstance().results.iterator();
        ResultStore.getInstance().addResult(code("added while the history is saved"));
        assertEquals(restored, saving.next());
    }
}
