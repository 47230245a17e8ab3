/*
 * Holds a single shared volatile ScannerHolder reference and no other state.
 */
package scanner;

public final class ScannerHolder {

    public static volatile ScannerHolder instance;
}
