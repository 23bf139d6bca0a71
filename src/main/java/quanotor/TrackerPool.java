/*
 * Keeps a bounded map of EventTrackers in insertion order, keyed by integer. Trackers are created
 * through TrackerFactory, and the subclass is told through onTrackerCreated. When the map reaches
 * maxSize (at least 2, default 30), the oldest entries are removed before the new one is stored.
 * Key -1 means the caller gave no key, and the tracker's hash code is used instead.
 */
package quanotor;

import android.content.Context;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public abstract class TrackerPool {
    public final LinkedHashMap<Integer, EventTracker> trackers = new LinkedHashMap();
    public final int maxSize;
    public final TrackerFactory store;

    public abstract void onTrackerCreated(EventTracker eventTracker);

    public TrackerPool(Context context, String appId, String sdkName, String sdkVersion) {
        this(context, appId, sdkName, sdkVersion, 30);
    }

    public TrackerPool(Context context, String appId, String sdkName, String sdkVersion, int limit) {
        this.store = TrackerFactory.create(context, appId, sdkName, sdkVersion);
        // A limit of 0 or 1 becomes 2.
        if (limit < 2) {
            limit = 2;
        }
        this.maxSize = limit;
    }

    public EventTracker createDefault() {
        return createTracker(-1, null);
    }

    public EventTracker getOrCreate(int key) {
        EventTracker tracker;
        synchronized (this.trackers) {
            tracker = this.trackers.get(Integer.valueOf(key));
            if (tracker == null) {
                // Called while holding the trackers lock; the lock is reentrant, so
                // createTracker's own synchronized block still proceeds, but here onTrackerCreated
                // also runs under the lock.
                tracker = createTracker(key, null);
            }
        }
        return tracker;
    }

    public EventTracker createTracker(int key, String name) {
        EventTracker tracker = this.store.create(name);
        onTrackerCreated(tracker);
        synchronized (this.trackers) {
            int e;
            // Evict the oldest entries once the pool is full.
            if (this.trackers.size() >= this.maxSize) {
                Iterator<Map.Entry<Integer, EventTracker>> iter = this.trackers.entrySet().iterator();
                // Example: maxSize 30 with 30 entries removes the oldest one, and the put below
                // brings the count back to 30.
                while (iter.hasNext() && this.trackers.size() >= this.maxSize) {
                    iter.next();
                    iter.remove();
                }
            }
            if (key == -1) {
                // put replaces any tracker already stored under the same key.
                e = tracker.hashCode();
            } else {
                e = key;
            }
            // Storing the key on the tracker lets callers find its entry again through
            // getCacheKey.
            tracker.mCacheKey = e;
            this.trackers.put(Integer.valueOf(e), tracker);
        }
        return tracker;
    }
}
