/*
 * Routes an opened push notification to a screen, but only for the system_notice, order_notice,
 * chat and question_list operations. open parses the raw JSON target. An untrusted http(s) h5 link
 * on a system notice goes to an external browser. If the login token has run out, the target is
 * parked in extras on a LoginActivity intent. Otherwise openAuthenticated picks the screen. After
 * login, resumeAfterLogin takes those extras off the login activity's intent, routes with a coupon
 * scene and finishes that activity. fromPopup selects MainActivity with a go_type instead of the
 * standalone inbox or chat trampoline.
 */
package com.talnobex.krypton.push;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.coupon.CouponUrlUtils;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.message.MessageSystemActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewActivity;

/** Handles authenticated push routing and retains refused routes for login recovery. */
public final class PushRouter {
    private static final String EXTRA_PENDING = "push_pending_target";
    private static final String EXTRA_POPUP = "push_from_popup";

    private PushRouter() {}

    public static void open(Context context, String title, String rawTarget, boolean fromPopup) {
        JSONObject target = parse(rawTarget);
        // The notification title is used only when the payload has no string title of its own.
        if (text(target, "title").isEmpty()) target.put("title", title == null ? "" : title);
        String operation = text(target, "operation");
        // Any other operation returns without starting anything, not even a login prompt.
        if (!isSystem(operation) && !"chat".equals(operation) && !"question_list".equals(operation)) return;
        String value = text(target, "value");
        if (isSystem(operation) && "h5".equals(text(target, "jump")) && PushUrlPolicy.isWebUrl(value)
                && !PushUrlPolicy.isTrusted(value, LxUtils.isTestEnvironment())) {
            try {
                start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(value))
                        .addCategory(Intent.CATEGORY_BROWSABLE));
                return;
            } catch (ActivityNotFoundException ignored) {
                target.remove("jump");
            }
        }
        // Zero days left also counts as logged out.
        if (LxUtils.getTokenLeftDays(context) <= 0) {
            Intent login = new Intent(context, LoginActivity.class);
            // The target is stored after the title fill-in and any jump removal, so the resumed
            // route sees the same data.
            login.putExtra(EXTRA_PENDING, target.toJSONString());
            login.putExtra(EXTRA_POPUP, fromPopup);
            start(context, login);
            return;
        }
        openAuthenticated(context, target, fromPopup, null);
    }

    /**
     * Only an Activity can hold a pending route; any other context returns false.
     */
    public static boolean hasPending(Context context) {
        return context instanceof Activity
                && ((Activity) context).getIntent().hasExtra(EXTRA_PENDING);
    }

    /** Opens the route held by the login activity once a valid token exists. */
    public static boolean resumeAfterLogin(Context context, String couponScene) {
        // When any check fails, false is returned and the extras stay in place. A later call can
        // then still resume the route.
        if (!hasPending(context) || LxUtils.getTokenLeftDays(context) <= 0
                || !(context instanceof Activity) || ((Activity) context).isFinishing()
                || ((Activity) context).isDestroyed()) return false;
        Activity activity = (Activity) context;
        Intent current = activity.getIntent();
        String raw = current.getStringExtra(EXTRA_PENDING);
        boolean fromPopup = current.getBooleanExtra(EXTRA_POPUP, false);
        // Both extras are removed before routing, so a repeated call on the same intent cannot
        // open the route a second time.
        current.removeExtra(EXTRA_PENDING);
        current.removeExtra(EXTRA_POPUP);
        openAuthenticated(context, parse(raw), fromPopup, couponScene);
        activity.finish();
        return true;
    }

    private static void openAuthenticated(Context context, JSONObject target,
            boolean fromPopup, String couponScene) {
        String operation = text(target, "operation");
        if (isSystem(operation)) {
            String value = text(target, "value");
            // The trust check is repeated here because resumeAfterLogin enters this method without
            // going through open. A system notice whose link is not trusted, or that has no h5
            // jump, lands in the inbox instead.
            if ("h5".equals(text(target, "jump")) && PushUrlPolicy.isTrusted(value, LxUtils.isTestEnvironment())) {
                openWeb(context, value, text(target, "title"), couponScene);
            } else if (fromPopup) {
                Intent main = new Intent(context, MainActivity.class).putExtra("go_type", "system_chat");
                CouponIntents.put(main, couponScene);
                start(context, main);
            } else {
                Intent inbox = new Intent(context, MessageSystemActivity.class);
                CouponIntents.put(inbox, couponScene);
                start(context, inbox);
            }
        } else if ("chat".equals(operation)) {
            String tid = text(target, "tid");
            // If there is no top-level tid, the team field is read as a JSON string with its own
            // tid, for example team "{\"tid\":\"42\"}" gives "42". When both are empty, nothing
            // opens.
            if (tid.isEmpty()) tid = text(parse(text(target, "team")), "tid");
            if (tid.isEmpty()) return;
            // The non-popup path goes to MessageEmptyActivity, which needs both the tid and
            // operation message_chat.
            Intent launcher = fromPopup
                    ? new Intent(context, MainActivity.class).putExtra("go_type", "message_chat")
                    : new Intent(context, MessageEmptyActivity.class).putExtra("operation", "message_chat");
            CouponIntents.put(launcher, couponScene);
            start(context, launcher.putExtra("tid", tid));
        } else if ("question_list".equals(operation)) {
            openWeb(context, WebUrl.H5_QUICK_LIST, text(target, "title"), couponScene);
        }
    }

    private static void openWeb(Context context, String url, String title, String couponScene) {
        // A null coupon scene leaves the URL untouched. Otherwise the url field returned by
        // CouponUrlUtils.capture gets a couponScene parameter.
        String routed = couponScene == null ? url : CouponUrlUtils.append(
                CouponUrlUtils.capture(url).url, "couponScene", couponScene);
        start(context, new Intent(context, WebViewActivity.class).putExtra("url", routed)
                .putExtra("title", title).putExtra("is_show_actionbar", true)
                .putExtra("is_need_token", true));
    }

    private static void start(Context context, Intent intent) {
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static boolean isSystem(String operation) {
        return "system_notice".equals(operation) || "order_notice".equals(operation);
    }

    private static String text(JSONObject object, String key) {
        Object value = object.get(key);
        // Missing keys and values that are not strings become empty, and strings are trimmed: " 42
        // " gives "42", the number 42 gives "".
        return value instanceof String ? ((String) value).trim() : "";
    }

    /**
     * A null result or a runtime parse error both give a new empty object, so callers never
     * receive null.
     */
    private static JSONObject parse(String raw) {
        try {
            JSONObject object = JSONObject.parseObject(raw);
            return object == null ? new JSONObject() : object;
        } catch (RuntimeException ignored) {
            return new JSONObject();
        }
    }
}
