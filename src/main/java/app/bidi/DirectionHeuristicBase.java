/*
 * Holds one source object whose expected type depends on the method: isRtlText reads it as a
 * DirectionAlgorithm, and release reads it as an AppMeasurement. Each instance therefore suits
 * only the methods that match what it was built with.
 */
package app.bidi;

import android.content.Context;

import com.google.android.gms.common.internal.Preconditions;
import ipc.LookupResult;
import measurement.AppLogger;
import measurement.AppMeasurement;
import measurement.DecodeSource;
import measurement.TaskExecutor;
import reader.BarcodeReader;

public abstract class DirectionHeuristicBase implements DecodeSource {
    public Object source;

    public DirectionHeuristicBase() {
    }

    public DirectionHeuristicBase(Object obj) {
        this.source = obj;
    }

    public DirectionHeuristicBase(AppMeasurement measurement) {
        Preconditions.checkNotNull(measurement);
        this.source = measurement;
    }

    /**
     * Requires the source to be an AppMeasurement. The static release on its executor runs before
     * the executor's own release.
     */
    public void release() {
        AppMeasurement measurement = (AppMeasurement) this.source;
        TaskExecutor executor = measurement.executor;
        AppMeasurement.release(executor);
        executor.release();
    }

    public abstract boolean isRtl();

    public final boolean isRtlText(CharSequence charSequence, int i) {
        // Rejects null text, a negative count, or a count larger than the text. A detect result of
        // 0 means right-to-left and 1 means left-to-right. Any other result, or a null source,
        // falls back to isRtl().
        if (charSequence == null || i < 0 || charSequence.length() - i < 0) {
            throw new IllegalArgumentException();
        }
        DirectionAlgorithm algorithm = (DirectionAlgorithm) this.source;
        if (algorithm != null) {
            int detect = algorithm.detect(charSequence, i);
            if (detect == 0) {
                return true;
            }
            return detect != 1 ? isRtl() : false;
        }
        return isRtl();
    }

    /**
     * Every DecodeSource method in this class throws NullPointerException when called.
     */
    @Override // measurement.DecodeSource
    public final TaskExecutor getCameraSource() {
        throw null;
    }

    @Override // measurement.DecodeSource
    public final LookupResult getLookupResult() {
        throw null;
    }

    @Override // measurement.DecodeSource
    public final Context getContext() {
        throw null;
    }

    @Override // measurement.DecodeSource
    public final AppLogger getLuminanceSource() {
        throw null;
    }

    @Override // measurement.DecodeSource
    public final BarcodeReader getBarcodeReader() {
        throw null;
    }
}
