package scanner;

import result.QrResult;

/**
 * Implemented by receivers of a decoded QrResult.
 */
public interface ResultCallback {
  boolean handleResult(QrResult result);
}
