/*
 * Part of the CameraX stand-in (this host has no camera): the public names the app calls, a
 * camera whose torch, zoom and focus are state, and frames made from the image file named by the
 * system property camera.scene. As a phone's sideways back sensor sees it, a portrait scene reaches
 * the analyzer turned a quarter turn anticlockwise; the preview shows it upright.
 */
package androidx.camera.lifecycle;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.ImageFormat;
import android.os.Looper;

import androidx.camera.core.Camera;
import androidx.camera.core.CameraControl;
import androidx.camera.core.CameraInfo;
import androidx.camera.core.CameraSelector;
import androidx.camera.core.FocusMeteringAction;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.camera.core.Preview;
import androidx.camera.core.TorchState;
import androidx.camera.core.UseCase;
import androidx.camera.core.ZoomState;
import androidx.camera.view.PreviewView;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.common.util.concurrent.ListenableFuture;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;

public final class ProcessCameraProvider {
    private static final ProcessCameraProvider INSTANCE = new ProcessCameraProvider();
    private SceneCamera bound;
    private boolean portrait;

    /**
     * Returns an already completed future, whereas CameraX's getInstance completes only after
     * camera initialisation; the orientation at each call decides whether frames come sideways.
     */
    public static ListenableFuture<ProcessCameraProvider> getInstance(Context context) {
        INSTANCE.portrait = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
        return new Done<>(INSTANCE);
    }

    /**
     * Binds the use cases to the owner's lifecycle: frames flow to the analyzer while the owner is
     * started, and the binding ends when it is destroyed.
     */
    public Camera bindToLifecycle(LifecycleOwner owner, CameraSelector selector, UseCase... useCases) {
        // Unlike CameraX, which keeps use cases already bound and picks the camera from the
        // selector, this stub first unbinds everything and ignores the selector.
        unbindAll();
        SceneCamera camera = new SceneCamera(System.getProperty("camera.scene"), portrait);
        for (UseCase useCase : useCases) {
            if (useCase instanceof ImageAnalysis) {
                camera.analysis = (ImageAnalysis) useCase;
            } else if (useCase instanceof Preview && ((Preview) useCase).surfaceProvider instanceof PreviewView.Provider) {
                ((PreviewView.Provider) ((Preview) useCase).surfaceProvider).show(camera.scenePath);
            }
        }
        bound = camera;
        camera.observer = (source, event) -> {
            switch (event) {
                case ON_START:
                    camera.start();
                    break;
                case ON_STOP:
                    camera.stop();
                    break;
                case ON_DESTROY:
                    if (bound == camera) {
                        unbindAll();
                    }
                    break;
                default:
                    break;
            }
        };
        camera.owner = owner;
        owner.getLifecycle().addObserver(camera.observer);
        return camera;
    }

    public void unbindAll() {
        SceneCamera camera = bound;
        bound = null;
        if (camera != null) {
            camera.stop();
            if (Looper.myLooper() == Looper.getMainLooper()) {
                camera.owner.getLifecycle().removeObserver(camera.observer);
            }
        }
    }

    static <T> void set(MutableLiveData<T> data, T value) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            data.setValue(value);
        } else {
            data.postValue(value);
        }
    }

    /**
     * A future that is already complete.
     */
    public static final class Done<V> implements ListenableFuture<V> {
        private final V value;

        public Done(V value) {
            this.value = value;
        }

        @Override
        public void addListener(Runnable listener, Executor executor) {
            executor.execute(listener);
        }

        @Override
        public boolean cancel(boolean mayInterruptIfRunning) {
            return false;
        }

        @Override
        public boolean isCancelled() {
            return false;
        }

        @Override
        public boolean isDone() {
            return true;
        }

        @Override
        public V get() {
            return value;
        }

        @Override
        public V get(long timeout, TimeUnit unit) {
            return value;
        }
    }

    static final class Zoom implements ZoomState {
        final float ratio;

        Zoom(float ratio) {
            this.ratio = ratio;
        }

        @Override
        public float getZoomRatio() {
            return ratio;
        }

        @Override
        public float getMaxZoomRatio() {
            // The zoom range is fixed at 1 to 8 here; CameraX takes it from the camera.
            return 8f;
        }

        @Override
        public float getMinZoomRatio() {
            return 1f;
        }
    }

    /**
     * The back camera looking at the scene: one frame at a time reaches the analyzer, the next
     * only after the last one is closed, every 100 ms while started.
     */
    public static final class SceneCamera implements Camera, CameraControl, CameraInfo {
        final String scenePath;
        final boolean sideways;
        final MutableLiveData<Integer> torchState = new MutableLiveData<>(TorchState.OFF);
        final MutableLiveData<ZoomState> zoomState = new MutableLiveData<>(new Zoom(1f));
        final AtomicBoolean frameOpen = new AtomicBoolean();
        ImageAnalysis analysis;
        LifecycleOwner owner;
        LifecycleEventObserver observer;
        public FocusMeteringAction lastFocus;
        private ScheduledExecutorService feeder;
        private int width;
        private int height;
        private byte[] luminance;

        SceneCamera(String scenePath, boolean sideways) {
            this.scenePath = scenePath;
            this.sideways = sideways;
        }

        synchronized void start() {
            if (feeder != null || analysis == null) {
                return;
            }
            loadScene();
            feeder = Executors.newSingleThreadScheduledExecutor(r -> {
                Thread thread = new Thread(r, "camera-frames");
                thread.setDaemon(true);
                return thread;
            });
            feeder.scheduleWithFixedDelay(this::deliverFrame, 0, 100, TimeUnit.MILLISECONDS);
        }

        synchronized void stop() {
            if (feeder != null) {
                feeder.shutdownNow();
                feeder = null;
            }
        }

        private void deliverFrame() {
            ImageAnalysis.Analyzer analyzer = analysis.analyzer;
            if (analyzer == null || !frameOpen.compareAndSet(false, true)) {
                return;
            }
            Frame frame = new Frame(this, width, height, luminance);
            analysis.executor.execute(() -> analyzer.analyze(frame));
        }

        /**
         * The Y plane is the luminance of each pixel of the scene; in portrait it lies sideways,
         * scene pixel (x, y) at column y, row (scene width - 1 - x). A plain grey frame without a
         * scene. Read again at each start: the camera sees what is in front of it now.
         */
        private void loadScene() {
            String path = System.getProperty("camera.scene");
            BufferedImage image = null;
            try {
                image = path == null ? null : ImageIO.read(new File(path));
            } catch (IOException e) {
                image = null;
            }
            if (image == null) {
                width = 640;
                height = 480;
                luminance = new byte[width * height];
                Arrays.fill(luminance, (byte) 128);
                return;
            }
            width = sideways ? image.getHeight() : image.getWidth();
            height = sideways ? image.getWidth() : image.getHeight();
            luminance = new byte[width * height];
            for (int y = 0; y < image.getHeight(); y++) {
                for (int x = 0; x < image.getWidth(); x++) {
                    int rgb = image.getRGB(x, y);
                    int r = (rgb >> 16) & 0xff;
                    int g = (rgb >> 8) & 0xff;
                    int b = rgb & 0xff;
                    int at = sideways ? (image.getWidth() - 1 - x) * width + y : y * width + x;
                    luminance[at] = (byte) ((299 * r + 587 * g + 114 * b) / 1000);
                }
            }
        }

        @Override
        public CameraControl getCameraControl() {
            return this;
        }

        @Override
        public CameraInfo getCameraInfo() {
            return this;
        }

        @Override
        public ListenableFuture<Void> enableTorch(boolean torch) {
            if (hasFlashUnit()) {
                set(torchState, torch ? TorchState.ON : TorchState.OFF);
            }
            return new Done<>(null);
        }

        @Override
        public ListenableFuture<Void> setZoomRatio(float ratio) {
            // Out-of-range ratios are clamped here, so 20 becomes 8 and 0.5 becomes 1; CameraX
            // instead fails the returned future with IllegalArgumentException.
            ZoomState current = zoomState.getValue();
            set(zoomState, new Zoom(Math.max(current.getMinZoomRatio(), Math.min(ratio, current.getMaxZoomRatio()))));
            return new Done<>(null);
        }

        @Override
        public ListenableFuture<Void> startFocusAndMetering(FocusMeteringAction action) {
            // Only records the action for tests; CameraX runs focus and metering and returns a
            // future with its result.
            lastFocus = action;
            return new Done<>(null);
        }

        @Override
        public boolean hasFlashUnit() {
            // Always true here, so the torch can always be switched; CameraX reports whether the
            // device has a flash.
            return true;
        }

        @Override
        public LiveData<Integer> getTorchState() {
            return torchState;
        }

        @Override
        public LiveData<ZoomState> getZoomState() {
            return zoomState;
        }
    }

    static final class Frame implements ImageProxy {
        private final SceneCamera camera;
        private final int width;
        private final int height;
        private final PlaneProxy[] planes;

        Frame(SceneCamera camera, int width, int height, byte[] luminance) {
            this.camera = camera;
            this.width = width;
            this.height = height;
            byte[] chroma = new byte[(width / 2) * (height / 2)];
            Arrays.fill(chroma, (byte) 128);
            planes = new PlaneProxy[]{plane(luminance.clone(), width, 1), plane(chroma, width / 2, 1), plane(chroma.clone(), width / 2, 1)};
        }

        private static PlaneProxy plane(byte[] data, int rowStride, int pixelStride) {
            ByteBuffer buffer = ByteBuffer.wrap(data);
            return new PlaneProxy() {
                @Override
                public int getRowStride() {
                    return rowStride;
                }

                @Override
                public int getPixelStride() {
                    return pixelStride;
                }

                @Override
                public ByteBuffer getBuffer() {
                    return buffer;
                }
            };
        }

        @Override
        public int getFormat() {
            return ImageFormat.YUV_420_888;
        }

        @Override
        public int getWidth() {
            return width;
        }

        @Override
        public int getHeight() {
            return height;
        }

        @Override
        public PlaneProxy[] getPlanes() {
            return planes;
        }

        @Override
        public ImageInfo getImageInfo() {
            // Rotation is always 0 here, even when loadScene lays a portrait scene sideways;
            // CameraX reports the rotation that would make the frame upright.
            return () -> 0;
        }

        @Override
        public void close() {
            camera.frameOpen.set(false);
        }
    }
}
