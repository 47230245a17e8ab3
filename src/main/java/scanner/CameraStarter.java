package scanner;

import android.graphics.Point;
import android.util.Size;

import androidx.camera.core.impl.a0_2;
import androidx.camera.core.impl.e0_2;
import androidx.camera.core.impl.m0_2;

import builders.SelectorBuilder;

import callbacks.DispatchCallback;

import camera.ImageConfig;
import camera.LensSelector;

import com.tordevio.core.log.LogUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import shape.BaseShape;

/**
 * Kind 0 refocuses at focusPoint, which must be non-null. Other kinds build a preview and an
 * analysis use case and bind them.
 */
public final class CameraStarter implements Runnable {
  public final int kind;
  public final CameraScanner host;

  public CameraStarter(CameraScanner cameraScanner, int i) {
    this.kind = i;
    this.host = cameraScanner;
  }

  @Override
  public final void run() {
    int i = this.kind;
    CameraScanner cameraScanner = this.host;
    switch (i) {
      case 0:
        Point point = cameraScanner.focusPoint;
        cameraScanner.focusAt(point.x, point.y);
        return;
      default:
        cameraScanner.getClass();
        try {
          ImageConfig imageConfig = new ImageConfig(2);
          Size size = cameraScanner.targetSize;
          androidx.camera.core.impl.b_2 sizeOption = e0_2.e;
          m0_2 previewOptions = imageConfig.config;
          previewOptions.m(sizeOption, size);
          cameraScanner.analyzer.getClass();
          androidx.camera.core.g_2 preview = imageConfig.build();
          SelectorBuilder selectorBuilder = new SelectorBuilder(12);
          cameraScanner.analyzer.getClass();
          LensSelector selector = selectorBuilder.build();
          preview.w(cameraScanner.previewView.getSurfaceProvider());

          ImageConfig imageConfig2 = new ImageConfig(0);
          m0_2 analysisOptions = imageConfig2.config;
          analysisOptions.m(sizeOption, cameraScanner.targetSize);
          analysisOptions.m(a0_2.y, 0);
          cameraScanner.analyzer.getClass();
          androidx.camera.core.d_2 analysis = BaseShape.createWithTargetConfig(imageConfig2);
          CountDownLatch countDownLatch = new CountDownLatch(1);
          // Each run creates a new single-thread executor for the analysis callback.
          analysis.v(Executors.newSingleThreadExecutor(), new DispatchCallback(5, cameraScanner, countDownLatch));

          // Any exception, including from get() on the provider future, is only logged and leaves
          // camera unchanged. get() waits on this thread until the future completes.
          if (cameraScanner.camera != null) {
            ((androidx.camera.lifecycle.c_2) cameraScanner.cameraProviderFuture.get()).e();
          }
          cameraScanner.camera = ((androidx.camera.lifecycle.c_2) cameraScanner.cameraProviderFuture.get()).a(cameraScanner.lifecycleOwner, selector, preview, analysis);
        } catch (Exception e) {
          LogUtils.e(e.toString());
        }
    }
  }
}
