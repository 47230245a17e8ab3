package scanner;

import com.google.zxing.Result;

/**
 * Implemented by receivers of a decoded QrResult.
 */
public interface ResultCallback {
  boolean handleResult(Result result);
}
