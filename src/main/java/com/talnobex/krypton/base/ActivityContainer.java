package com.talnobex.krypton.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Stack of the open activities. BaseActivity adds itself in onCreate and again in onResume (which
 * moves it to the top) and removes itself in onDestroy.
 */
public class ActivityContainer {
    private static final ActivityContainer instance = new ActivityContainer();
    private final List<Activity> activityStack = new ArrayList<>();

    private ActivityContainer() {
    }

    public static ActivityContainer getInstance() {
        return instance;
    }

    public void add(Activity activity) {
        activityStack.remove(activity);
        activityStack.add(activity);
    }

    public void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /** The activity added (or resumed) last, or null when none is open. */
    public Activity getTop() {
        return activityStack.isEmpty() ? null : activityStack.get(activityStack.size() - 1);
    }

    public boolean isTopActivity(Class<? extends Activity> cls) {
        Activity top = getTop();
        return top != null && top.getClass() == cls;
    }

    /** Finishes every open activity. */
    public void exit() {
        for (Activity activity : new ArrayList<>(activityStack)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activityStack.clear();
    }
}
