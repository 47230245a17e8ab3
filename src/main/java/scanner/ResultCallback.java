package scanner;

import com.google.zxing.Result;

/**
 * Implemented by receivers of a decoded Result.
 */
public interface ResultCallback {
  boolean handleResult(Result result);
}
