/*
 * Builds and posts system notifications, mainly for incoming chat push messages. show reads the
 * "notification" object from a push payload and drops it when content is empty. It picks a tap
 * target: the login screen when the token has zero or fewer days left, otherwise a message screen
 * carrying operation and tid extras. That target is wrapped in a one-shot PendingIntent with a
 * fresh request code and posted with a fresh id through notify. The static counters are shared by
 * the whole process, so each notification gets its own id and PendingIntent. The other static
 * helpers wrap NotificationCompat builders, styles and NotificationManager calls, and localNotify
 * plays the default notification ringtone when chat voice is on.
 */
package com.talnobex.krypton.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import androidx.core.app.NotificationCompat;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.push.MessageEmptyActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;

import java.util.List;

public class NotifyUtil {

    private static NotifyUtil instance;
    /**
     * Pre-incremented in show, so the first id is 1001; every message gets a new id and stacks
     * instead of replacing the previous one.
     */
    private static int notifyId = 1000;
    /**
     * Post-incremented, so the first request code is 100000; distinct codes keep each
     * PendingIntent separate with its own tid extra.
     */
    private static int notifyRequestCode = 100000;
    private Vibrator vibrator;

    private NotifyUtil() {}

    public static NotifyUtil get() {
        if (instance == null) {
            synchronized (NotifyUtil.class) {
                if (instance == null) {
                    instance = new NotifyUtil();
                }
            }
        }
        return instance;
    }

    /**
     * 自定义渠道id和名称
     */
    private final static String CHANNEL_ID = "talnobex";

    /**
     * Builder with no channel id, unlike the one show builds.
     */
    public static NotificationCompat.Builder create(Context context) {
        return new NotificationCompat.Builder(context);
    }

    //小图标适用在安卓5.1 版本这边做下兼容
    public static int getIconResid(Context context) {
        // On API 21 and 22 the application icon is used; on other versions, or when that icon id
        // is 0, the launcher mipmap is used.
        int resid = 0;
        if (Build.VERSION_CODES.LOLLIPOP == Build.VERSION.SDK_INT
                || Build.VERSION_CODES.LOLLIPOP_MR1 == Build.VERSION.SDK_INT) {
            resid = context.getApplicationInfo().icon;
        }
        if (resid == 0) {
            resid = R.mipmap.ic_launcher;
        }
        return resid;
    }


    /**
     * Reassigned on every show call and holds only the most recent builder.
     */
    private static NotificationCompat.Builder builder;

    public static void show(Context context, JSONObject data) {
        JSONObject notification = JsonUtils.getJsonObject(data, "notification");
        String tid = JsonUtils.getJsonString(notification, "tid");
        String content = JsonUtils.getJsonString(notification, "content");
        if (StringUtil.isNull(content)) {
            return;
        }
        String title = JsonUtils.getJsonString(notification, "title");

        //创建点击跳转的intent
        Intent intent;
        // Zero or fewer days left sends the tap to LoginActivity; any positive value opens the
        // chat message route for this tid.
        int tokenLeftDays = LxUtils.getTokenLeftDays(context);
        if (tokenLeftDays <= 0) {
            //早已过期，跳转登录
            intent = new Intent(context, LoginActivity.class);
        } else {
            intent = new Intent(context, MessageEmptyActivity.class);
            intent.putExtra("operation", "message_chat");
            intent.putExtra("tid", tid);
        }
        // FLAG_ONE_SHOT lets the intent fire only once; FLAG_IMMUTABLE is added from API 23 on.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, notifyRequestCode++, intent, PendingIntent.FLAG_ONE_SHOT
                | (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0));

        // Posts on CHANNEL_ID with high priority and auto-cancel on tap; in the test environment
        // the title gets a "kjs-" prefix.
        builder = new NotificationCompat.Builder(context, CHANNEL_ID);
        builder
                .setSmallIcon(getIconResid(context))
                .setContentTitle(LxUtils.isTestEnvironment() ? ("kjs-" + title) : title)
                .setContentText(content)

                .setContentIntent(pendingIntent)
                .setTicker("")
                .setPriority(Notification.PRIORITY_HIGH)
                .setAutoCancel(true);

        //创建通知
        Notification notification1 = builder.build();

        // Sound is set on the built notification by the raw resource's id inside this package.
        notification1.sound = Uri.parse("android.resource://" + context.getPackageName() + "/" + R.raw.notify_sound);

        // The counter is incremented before use, so this call never reuses the previous id.
        notify(context, ++notifyId, notification1);
    }

    public void removeSameTid(Context context, String tid) {
    }


    /**
     * Returns silently when chat voice is off; any failure getting or playing the ringtone is
     * rethrown as a RuntimeException.
     */
    public void localNotify(Context context) {
        if (!LxStorageUtils.getInstance().isChatVoiceOpen(context)) {
            return;
        }
        try {
            Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
            Ringtone r = RingtoneManager.getRingtone(context, notification);
            if (r != null) {
                r.play();
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 创建一个通知栏构造器
     *
     * @param context 上下文
     * @return 返回Notification.Builder对象
     */
    public static NotificationCompat.Builder create(Context context, int bitIconRes, int smallIconRes, CharSequence contentTitle, CharSequence contentText) {
        // The large icon is decoded from bitIconRes; the builder has no channel id and shows its
        // timestamp.
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), bitIconRes);
        return new NotificationCompat.Builder(context)
                .setShowWhen(true)
                .setSmallIcon(smallIconRes)    // 设置在状态栏显示的icon
                .setContentTitle(contentTitle) // 设置通知的标题
                .setContentText(contentText)   // 设置通知的内容
                .setLargeIcon(bitmap);         // 设置通知的icon
    }

    /**
     * 设置通知栏构造器通知的intent
     *
     * @param context 上下文
     * @return 返回Notification.Builder对象
     */
    public static NotificationCompat.Builder create(Context context, int bitIconRes, int smallIconRes, CharSequence contentTitle, CharSequence contentText, PendingIntent pendingIntent) {
        // Same as the five-argument create, plus auto-cancel and the given tap intent.
        return create(context, bitIconRes, smallIconRes, contentTitle, contentText)
                .setAutoCancel(true) // 点击后通知自动消失
                .setContentIntent(pendingIntent); // 设置通知的点击事件（PendingIntent）

    }

    /**
     * 发送通知
     *
     * @param context 上下文
     */
    public static void notify(Context context, int notifyId, Notification notification) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with an id already on screen replaces that notification.
        notificationManager.notify(notifyId, notification);
    }

    /**
     * 取消指定id的通知
     *
     * @param context 上下文
     */
    public static void cancel(Context context, int notifyId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(notifyId);
    }

    /**
     * 取消所有通知
     *
     * @param context 上下文
     */
    public static void cancelAll(Context context) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * 添加按钮
     *
     * @param resId 图标
     * @param title 标题
     * @param pi    intent
     */
    public static NotificationCompat.Action.Builder makeAction(int resId, String title, PendingIntent pi) {
        return new NotificationCompat.Action.Builder(resId, title, pi);
    }

    /**
     * 大文本（多行文本）
     *
     * @param bigContentTitle 标题
     */
    public static NotificationCompat.BigTextStyle makeBigText(CharSequence bigContentTitle) {
        return new NotificationCompat.BigTextStyle().bigText(bigContentTitle);
    }

    /**
     * 支持展开的图片
     *
     * @param bigPicture bitmap
     */
    public static NotificationCompat.BigPictureStyle makeBigPicture(Bitmap bigPicture) {
        return new NotificationCompat.BigPictureStyle().bigPicture(bigPicture);
    }

    /**
     * 收件箱
     *
     * @param items 单项
     */
    public static NotificationCompat.InboxStyle makeInbox(List<String> items) {
        NotificationCompat.InboxStyle inboxStyle = new NotificationCompat.InboxStyle();
        // Adds each item as one inbox line, in list order.
        for (CharSequence item : items) inboxStyle.addLine(item);
        return inboxStyle;
    }

}
