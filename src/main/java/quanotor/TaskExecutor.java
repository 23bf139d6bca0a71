package quanotor;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs request callbacks on the main thread.
 */
public class TaskExecutor {
    private static volatile TaskExecutor instance;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static TaskExecutor getInstance() {
        if (instance == null) {
            synchronized (TaskExecutor.class) {
                if (instance == null) instance = new TaskExecutor();
            }
        }
        return instance;
    }

    public void post(Runnable runnable) {
        handler.post(runnable);
    }
}
