/*
 * Runs background work on a single process-wide thread pool, which is created on first use.
 * execute passes each non-null Runnable to the pool and rejects null with
 * IllegalArgumentException. The queue has no bound, so work beyond the three core threads waits in
 * it instead of adding threads up toward the maximum of five.
 */
package bi.lumitel.executor;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class BGThread {
    // Sets the Time Unit to seconds
    private static final TimeUnit KEEP_ALIVE_TIME_UNIT = TimeUnit.SECONDS;

    private static final int KEEP_ALIVE_TIME = 10;

    private static final int INITIAL_POOL_SIZE = 3;

    private static final int MAX_POOL_SIZE = 5;

    // A queue of Runnables for executing.
    private final BlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();

    // A managed pool of background threads.
    private final ThreadPoolExecutor threadPoolExecutor;

    private BGThread() {
        threadPoolExecutor = new ThreadPoolExecutor(INITIAL_POOL_SIZE, MAX_POOL_SIZE, KEEP_ALIVE_TIME,
                KEEP_ALIVE_TIME_UNIT, workQueue);
    }

    public static void execute(Runnable runnable) {
        if (runnable != null)
            BGThread.getInstance().threadPoolExecutor.execute(runnable);
        else
            throw new IllegalArgumentException("Runnable to execute cannot be null");
    }

    public static BGThread getInstance() {
        return LazyHolder.INSTANCE;
    }

    //inner-static class singleton
    static class LazyHolder {

        /**
         * Built when LazyHolder is first loaded, which happens once, at the first getInstance
         * call.
         */
        private static final BGThread INSTANCE = new BGThread();

        private LazyHolder() {
        }

    }

}
