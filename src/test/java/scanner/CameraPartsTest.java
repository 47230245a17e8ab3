/*
 * Exercises three pieces under Robolectric with native graphics. The library's CaptureActivity
 * reads a QR image from the camera scene and returns it. CameraFactory accepts a known camera id
 * and wraps an unknown one in InitializationException. JobServiceEngineImpl drains two queued work
 * items through a JobIntentService, with the hidden job callback and JobParameters built by
 * reflection.
 */
package scanner;

import static com.prisalin.scanner.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.job.JobParameters;
import android.app.job.JobWorkItem;
import android.content.Intent;
import android.os.Binder;

import androidx.camera.core.CameraUnavailableException;
import androidx.camera.core.InitializationException;

import com.google.zxing.BarcodeFormat;
import com.prisalin.barlib.CaptureActivity;
import com.prisalin.scanner.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Queue;

import app.compat.JobIntentService;
import app.compat.JobServiceEngineImpl;
import camera.device.CameraDeviceFactory;
import camera.factory.CameraFactory;
import camera.settings.CameraSettings;

/**
 * The capture screen of the scanning library, the camera factory and the job engine.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CameraPartsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.cleanStart();
    }

    @Test
    public void theCaptureScreenSwitchesItsTorchAndReturnsWhatItReads() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The scene property names the image the camera sees, here a QR code reading CAPTURED; the
        // finally block clears it so later tests start without it.
        System.setProperty("camera.scene", TestSupport.codeImage("CAPTURED", BarcodeFormat.QR_CODE, 200).getPath());
        try {
            CaptureActivity activity = Robolectric.buildActivity(CaptureActivity.class).setup().get();
            // The torch is switched only once the camera is bound; the button's selected state
            // follows the torch.
            waitFor(() -> activity.cameraScanner.camera != null);
            activity.torchButton.performClick();
            assertTrue(activity.cameraScanner.isTorchOn());
            assertTrue(activity.torchButton.isSelected());
            // The activity finishes by itself once a frame is decoded, leaving RESULT_OK and the
            // text under SCAN_RESULT.
            waitFor(activity::isFinishing);
            assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
            assertEquals("CAPTURED", shadowOf(activity).getResultIntent().getStringExtra("SCAN_RESULT"));
        } finally {
            System.clearProperty("camera.scene");
        }
    }

    @Test
    public void theCameraFactoryWrapsAnUnavailableCamera() throws Exception {
        // The settings and the id set both name camera 0, so creation succeeds; with the same
        // settings an id set of only 1 fails, with a CameraUnavailableException as its cause.
        CameraSettings settings = new CameraSettings(Collections.singleton("0"));
        CameraDeviceFactory factory = CameraFactory.createCamera(RuntimeEnvironment.getApplication(), settings, new LinkedHashSet<>(Collections.singleton("0")));
        assertTrue(factory.cameraIds.contains("0"));
        try {
            CameraFactory.createCamera(RuntimeEnvironment.getApplication(), settings, new LinkedHashSet<>(Collections.singleton("1")));
            fail();
        } catch (InitializationException e) {
            assertTrue(e.getCause() instanceof CameraUnavailableException);
        }
    }

    /**
     * A job service that records the work it handles.
     */
    public static class RecordingService extends JobIntentService {
        /**
         * Synchronized because onHandleWork may run off the test thread while the test reads the
         * list.
         */
        final List<String> handled = Collections.synchronizedList(new ArrayList<>());

        @Override
        protected void onHandleWork(Intent intent) {
            handled.add(intent.getAction());
        }
    }

    @Test
    public void theJobEngineDrainsQueuedWork() throws Exception {
        RecordingService service = Robolectric.setupService(RecordingService.class);
        Queue<JobWorkItem> queue = new ArrayDeque<>();
        queue.add(new JobWorkItem(new Intent("first")));
        queue.add(new JobWorkItem(new Intent("second")));
        List<Integer> completed = Collections.synchronizedList(new ArrayList<>());
        Class<?> callbackType = Class.forName("android.app.job.IJobCallback");
        // A dynamic proxy implements the hidden IJobCallback interface: dequeueWork hands out the
        // queued items and then null, completeWork records its second argument, and any other
        // method returns false or null.
        Object callback = Proxy.newProxyInstance(callbackType.getClassLoader(), new Class<?>[]{callbackType}, (proxy, method, args) -> {
            switch (method.getName()) {
                case "dequeueWork":
                    // ArrayDeque is not thread-safe, and dequeueWork can be called from the
                    // engine's worker thread.
                    synchronized (queue) {
                        return queue.poll();
                    }
                case "completeWork":
                    completed.add((Integer) args[1]);
                    return true;
                default:
                    // Methods returning boolean get false, because a proxy returning null for a
                    // primitive result throws NullPointerException.
                    return method.getReturnType() == boolean.class ? false : null;
            }
        });
        Binder binder = new Binder();
        // attachInterface makes queryLocalInterface return the proxy, so the callback taken from
        // this Binder is the proxy itself, with no IPC.
        binder.attachInterface((android.os.IInterface) callback, "android.app.job.IJobCallback");
        JobParameters params = null;
        // The JobParameters constructors are hidden; any whose first parameter is an IBinder is
        // called with the binder and with zero, false or null for the rest, and the last match
        // wins.
        for (Constructor<?> constructor : JobParameters.class.getDeclaredConstructors()) {
            Class<?>[] types = constructor.getParameterTypes();
            if (types.length > 0 && types[0] == android.os.IBinder.class) {
                Object[] values = new Object[types.length];
                values[0] = binder;
                for (int i = 1; i < types.length; i++) {
                    values[i] = types[i] == int.class ? 0 : types[i] == boolean.class ? false : null;
                }
                constructor.setAccessible(true);
                params = (JobParameters) constructor.newInstance(values);
            }
        }
        JobServiceEngineImpl engine = service.jobEngine;
        // True means the job goes on in the background; the test then waits until both items are
        // completed and handled in order.
        assertTrue(engine.onStartJob(params));
        waitFor(() -> completed.size() == 2);
        assertEquals(List.of("first", "second"), service.handled);
        waitFor(() -> service.currentTask.getStatus() == android.os.AsyncTask.Status.FINISHED);
        // After the work task has finished, stopping the job returns true and clears the engine's
        // params.
        assertTrue(engine.onStopJob(params));
        assertSame(null, engine.params);
    }
}
