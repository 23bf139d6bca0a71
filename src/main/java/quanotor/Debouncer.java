/*
 * Detects rapid repeat calls using one delayed main-thread message, tagged with a private token,
 * as a one-second marker that nothing handles; reschedule restarts the marker on each call.
 */
package quanotor;

import android.os.Handler;
import android.os.Looper;

public class Debouncer {
    private Handler handler = new Handler(Looper.getMainLooper());
    private Object token = new Object();

    private void schedule() {
        this.handler.sendMessageDelayed(this.handler.obtainMessage(0, this.token), 1000);
    }

    private void cancel() {
        this.handler.removeMessages(0, this.token);
    }

    private boolean hasPending() {
        return this.handler.hasMessages(0, this.token);
    }

    // Returns true when called again within one second of the previous call.
    public boolean reschedule() {
        // Example: calls at 0 ms and 400 ms return false then true, and the second call pushes the
        // marker out to 1400 ms.
        if (hasPending()) {
            cancel();
            schedule();
            return true;
        }
        schedule();
        return false;
    }
}
