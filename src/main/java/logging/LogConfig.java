/*
 * Four static strings, null until assigned, shared across the process through this class.
 */
package logging;

public final class LogConfig {
    public static String logSubDir;
    public static String logProcessName;
    public static String rootDir;
    public static String cacheDir;
}
