package g2;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One small pool of daemon threads for work off the main thread.
 */
public final class ThreadUtils {
    public static final ExecutorService executor = Executors.newFixedThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "ThreadUtils");
        thread.setDaemon(true);
        return thread;
    });

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
