/*
 * Drives the generate screen under Robolectric with native graphics, so the generated bitmap has
 * real pixels that ZXing can decode back. In the first test, typing text and clicking generate
 * must put an image in the view that decodes to the same text. Clicking save must then add a
 * GENERATE entry to ResultStore, show a toast and broadcast a media scan for a non-empty file in a
 * "QR Scanner" folder. In the second test, generating with no text only shows a toast, and a later
 * save adds nothing.
 */
package com.prisalin.scanner.ui;

import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.prisalin.scanner.TestSupport;
import com.prisalin.scanner.entity.ScanType;
import com.prisalin.scanner.result.ResultStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;

/**
 * Generate: typed text becomes a QR image that is saved and recorded.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateTest {
    private GenerateActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
        // setup() takes the activity through create, start and resume, so its views are inflated
        // and bound before the test touches them.
        activity = Robolectric.buildActivity(GenerateActivity.class).setup().get();
    }

    @Test
    public void typedTextBecomesACodeThatSaveWritesAndRecords() throws Exception {
        activity.etQrcode.setText("generated text");
        activity.tvGenerate.performClick();
        // The image is not necessarily set the moment the click returns, so the test polls until
        // the view has a drawable.
        waitFor(() -> activity.ivQrCode.getDrawable() != null);
        Bitmap bitmap = ((BitmapDrawable) activity.ivQrCode.getDrawable()).getBitmap();
        // Copies the bitmap's ARGB pixels row by row, with the bitmap width as stride, into one
        // array that RGBLuminanceSource can read.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)));
        // Decoding the shown image back to the typed text proves that the image really encodes the
        // text, not only that some image was produced.
        assertEquals("generated text", new MultiFormatReader().decode(image).getText());

        // Runs the main-thread work still queued from the generate step before the save click.
        ShadowLooper.idleMainLooper();
        activity.tvSave.performClick();
        // Index 0 holds this entry because the store is expected to start empty after cleanStart
        // and the newest entry comes first.
        assertEquals("generated text", ResultStore.getInstance().results.get(0).getText());
        assertEquals(ScanType.GENERATE, ResultStore.getInstance().results.get(0).getScanType());
        assertEquals("Image saved", ShadowToast.getTextOfLatestToast());
        List<Intent> broadcasts = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Only the most recent broadcast is checked, since earlier ones may already be in the
        // list.
        Intent scan = broadcasts.get(broadcasts.size() - 1);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File saved = new File(scan.getData().getPath());
        // The path test checks the folder and the file-name prefix, and a non-zero length shows
        // that image bytes were written.
        assertTrue(saved.getPath().contains("/QR Scanner/Generate_") && saved.length() > 0);
    }

    @Test
    public void emptyTextOnlyShowsAToast() {
        // The text field is left untouched, so generate runs on empty input.
        activity.tvGenerate.performClick();
        assertEquals("Please enter some text", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper();
        activity.tvSave.performClick();
        // A save after the failed generate must add no entry to the history.
        assertTrue(ResultStore.getInstance().results.isEmpty());
    }
}
