/*
 * Runnable that acts on a CameraScanner in one of two ways chosen by kind. Kind 0 refocuses at the
 * scanner's stored focusPoint. Any other kind binds the CameraX use cases: a back-camera Preview
 * and an ImageAnalysis, both at the scanner's targetSize. The analysis output goes to a
 * DispatchCallback, and both use cases are bound to the scanner's lifecycle owner.
 */
package scanner;

import android.graphics.Point;
import android.util.Size;

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.Preview;

import callbacks.DispatchCallback;

import com.tordevio.core.log.LogUtils;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import shape.BaseShape;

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
          Preview.Builder imageConfig = new Preview.Builder();
          Size size = cameraScanner.targetSize;
          imageConfig.setTargetResolution(size);
          cameraScanner.analyzer.getClass();
          Preview preview = imageConfig.build();
          CameraSelector.Builder selectorBuilder = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_BACK);
          cameraScanner.analyzer.getClass();
          CameraSelector selector = selectorBuilder.build();
          preview.setSurfaceProvider(cameraScanner.previewView.getSurfaceProvider());

          ImageAnalysis.Builder imageConfig2 = new ImageAnalysis.Builder();
          imageConfig2.setTargetResolution(cameraScanner.targetSize);
          // Keep-only-latest drops frames that arrive while the analyzer is busy, so analysis
          // never works through a backlog.
          imageConfig2.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
          cameraScanner.analyzer.getClass();
          ImageAnalysis analysis = BaseShape.createWithTargetConfig(imageConfig2);
          CountDownLatch countDownLatch = new CountDownLatch(1);
          // One single-thread executor per scanner serves the analysis callback of every run.
          if (cameraScanner.analysisExecutor == null) {
            cameraScanner.analysisExecutor = Executors.newSingleThreadExecutor();
          }
          // A fresh latch is made on each run and handed to the callback together with the
          // scanner.
          analysis.setAnalyzer(cameraScanner.analysisExecutor, new DispatchCallback(5, cameraScanner, countDownLatch));

          // An existing binding is cleared first so the new use cases replace it. get() blocks
          // until the camera provider future completes.
          if (cameraScanner.camera != null) {
            cameraScanner.cameraProviderFuture.get().unbindAll();
          }
          cameraScanner.camera = cameraScanner.cameraProviderFuture.get().bindToLifecycle(cameraScanner.lifecycleOwner, selector, preview, analysis);
        } catch (Exception e) {
          LogUtils.e(e.toString());
        }
    }
  }
}
