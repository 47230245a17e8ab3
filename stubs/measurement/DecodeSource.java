/*
 * Part of the Google Analytics measurement stand-in (a service that is not rebuilt here): the
 * names the app's merged lifecycle callbacks use, keeping screens and a log of what was measured.
 */
package measurement;

import android.content.Context;

import ipc.LookupResult;
import reader.BarcodeReader;

/**
 * What a measurement component can be asked for.
 */
public interface DecodeSource {
    TaskExecutor getCameraSource();

    LookupResult getLookupResult();

    Context getContext();

    AppLogger getLuminanceSource();

    BarcodeReader getBarcodeReader();
}
