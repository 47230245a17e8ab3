/*
 * Part of the CameraX stand-in (this host has no camera): a view that shows the scene the
 * stand-in camera looks at, and maps touches to metering points.
 */
package androidx.camera.view;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;

public class PreviewView extends FrameLayout {
    private final ImageView sceneView;
    private final Provider provider = new Provider();

    public PreviewView(Context context) {
        this(context, null);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        sceneView = new ImageView(context);
        sceneView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(sceneView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return provider;
    }

    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory(getWidth(), getHeight());
    }

    /**
     * Receives the camera's picture when a preview bound to this view starts.
     */
    public final class Provider implements Preview.SurfaceProvider {
        public void show(String scenePath) {
            post(() -> sceneView.setImageBitmap(scenePath == null ? null : BitmapFactory.decodeFile(scenePath)));
        }
    }
}
