package com.talnobex.krypton;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.LxStorageUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.HandlerPoster;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** The host's part under Robolectric: runs the main looper and starts what the app asks for. */
public final class AppHost {
    private AppHost() {}

    /** Runs the main looper for about ms of real time, so network answers and delayed posts land. */
    public static void run(long ms) {
        long end = System.currentTimeMillis() + ms;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(20);
        } while (System.currentTimeMillis() < end);
    }

    /** Runs the main looper until the condition holds; fails after 30 s. */
    public static void until(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            run(100);
        }
    }

    /**
     * Undoes what an earlier test's end leaves behind when it drops the main looper's queue: ButterKnife's
     * tap guard (lifted by a post) and EventBus's main-thread poster (it hands the other threads' posts
     * to the main looper by one queued message, and waits for it before it queues another).
     */
    public static void liftGuards() {
        try {
            java.lang.reflect.Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            java.lang.reflect.Field poster = EventBus.class.getDeclaredField("mainThreadPoster");
            poster.setAccessible(true);
            java.lang.reflect.Field active = HandlerPoster.class.getDeclaredField("handlerActive");
            active.setAccessible(true);
            active.setBoolean(poster.get(EventBus.getDefault()), false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Logs in on the backend stand-in through the app's own MWP login and login handling, as
     * LoginActivity does, and returns the token. It first lifts the guards an earlier test may leave
     * down, and ends past ClickUtils' one.
     */
    public static String login(String mobile, String password) {
        liftGuards();
        JSONObject[] answer = new JSONObject[1];
        OkRequest.getInstance().request(RuntimeEnvironment.getApplication(), WebUrl.MWP_LOGIN,
                JSONObject.of("passport", mobile, "password", password),
                (HttpInterface.onResult) (status, data, message) -> answer[0] = data);
        until("the login answer", () -> answer[0] != null);
        LxStorageUtils.loginDo(RuntimeEnvironment.getApplication(), answer[0]);
        run(700); // ClickUtils drops a tap within 600 ms of the last one, an earlier test's too
        return answer[0].getString("token");
    }

    /** Logs in on the login screen by SMS code, as a user does: the number, the agreement, the code the stand-in sent. */
    public static void smsLogin(Activity login, String mobile) {
        ((EditText) login.findViewById(R.id.ed_mobile)).setText(mobile);
        login.findViewById(R.id.iv_read).performClick();
        run(700);
        login.findViewById(R.id.tv_countdown).performClick();
        until("the SMS code", () -> BackendStandIn.smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.ed_captcha)).setText(BackendStandIn.smsCode(mobile));
        run(700); // the app ignores a second tap within 600 ms
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Drops the screens of earlier tests from EventBus: the host never destroys them, so they would
     * still hear the app's events (a login's) and answer them with their own requests.
     */
    public static void dropEarlierScreens() {
        try {
            java.lang.reflect.Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the next activity the app asked for (null if none) and returns it, resumed. As the system
     * does, an open activity whose manifest launch mode is singleTask gets the intent (onNewIntent).
     */
    public static Activity startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        try {
            ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
            for (Stage stage : new Stage[] {Stage.RESUMED, Stage.PAUSED, Stage.STOPPED}) {
                for (Activity open : ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(stage)) {
                    if (info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && !open.isFinishing()
                            && open.getClass().getName().equals(info.name)) {
                        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(open, intent);
                        return open;
                    }
                }
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Waits for the app to start an activity of this type, then starts it. */
    public static <T extends Activity> T follow(Class<T> type) {
        Activity[] started = new Activity[1];
        until(type.getSimpleName(), () -> {
            Activity next = startNext();
            if (next != null) {
                started[0] = next;
            }
            return type.isInstance(started[0]);
        });
        run(200);
        return type.cast(started[0]);
    }

    /** The popup window the app shows now, or null. */
    public static PopupWindow popup() {
        PopupWindow window = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return window != null && window.isShowing() ? window : null;
    }

    /** The visible text of a view tree, one view a line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            if (text != null && text.length() > 0) {
                out.append(text).append('\n');
            } else if (hint != null && hint.length() > 0) {
                out.append('[').append(hint).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
