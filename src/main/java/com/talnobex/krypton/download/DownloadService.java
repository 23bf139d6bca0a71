package com.talnobex.krypton.download;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads the new APK for DialogUpgrade, which starts this service (in the foreground from
 * Android 8) and binds to it. The download runs on OkHttp's threads; the listener is called on the
 * main thread. A failed download is retried by the dialog through restart() until check() says the
 * retries are used up.
 */
public class DownloadService extends Service {
    private static final String CHANNEL_ID = "download";
    private static final int NOTIFICATION_ID = 1001;
    private static final int MAX_RETRY = 3;

    private final DownloadBinder binder = new DownloadBinder();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = new OkHttpClient();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "版本更新", NotificationManager.IMPORTANCE_LOW));
            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setSmallIcon(getApplicationInfo().icon)
                    .setContentTitle("版本更新")
                    .build();
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    public class DownloadBinder extends Binder {
        private Context context;
        private DownloadParamsBean params;
        private DownloadListener listener;
        private int retry;
        private String error = "";

        /** Resets the retry count before a download the user started. */
        public void init() {
            retry = 0;
            error = "";
        }

        public void startDownload(Context context, DownloadParamsBean params, DownloadListener listener) {
            this.context = context;
            this.params = params;
            this.listener = listener;
            download();
        }

        /** Tries the last download again, resuming its partial file when breakpoint is set. */
        public void restart() {
            if (params == null) {
                return;
            }
            retry++;
            download();
        }

        /** True when the retries are used up and the failure should be shown. */
        public boolean check() {
            return retry >= MAX_RETRY;
        }

        /** The text shown for the last failure. */
        public String error() {
            return error;
        }

        private void download() {
            final String url = params.getFileDownloadUrl();
            final File file = apkFile(url);
            final File part = new File(file.getPath() + ".part");
            final boolean resume = Boolean.TRUE.equals(params.getBreakpoint()) && part.exists();
            final long downloaded = resume ? part.length() : 0;
            Request.Builder builder = new Request.Builder().url(url);
            if (downloaded > 0) {
                builder.header("Range", "bytes=" + downloaded + "-");
            }
            mainHandler.post(listener::onStart);
            client.newCall(builder.build()).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    fail();
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try (ResponseBody body = response.body()) {
                        // 416: the partial file is already complete
                        if (response.code() == 416 && downloaded > 0) {
                            complete(part, file);
                            return;
                        }
                        if (!response.isSuccessful() || body == null) {
                            fail();
                            return;
                        }
                        boolean append = response.code() == 206;
                        long done = append ? downloaded : 0;
                        long total = params.getFileContentLength() > 0 ? params.getFileContentLength() : done + body.contentLength();
                        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part, append)) {
                            byte[] buffer = new byte[8192];
                            int last = -1;
                            int n;
                            while ((n = in.read(buffer)) != -1) {
                                out.write(buffer, 0, n);
                                done += n;
                                if (total > 0) {
                                    final int progress = (int) (done * 100 / total);
                                    if (progress != last) {
                                        last = progress;
                                        mainHandler.post(() -> listener.onProgress(progress));
                                    }
                                }
                            }
                        }
                        complete(part, file);
                    } catch (IOException e) {
                        fail();
                    }
                }
            });
        }

        private void complete(File part, File file) {
            file.delete();
            if (!part.renameTo(file)) {
                fail();
                return;
            }
            success(file);
        }

        private void success(File file) {
            mainHandler.post(() -> {
                stopForeground(true);
                listener.onSuccess(file.getAbsolutePath());
            });
        }

        private void fail() {
            error = "下载失败，请检查网络后重试";
            mainHandler.post(listener::onFailed);
        }

        /** The APK goes to the app's own download folder, named after the URL's last segment. */
        private File apkFile(String url) {
            File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            if (dir == null) {
                dir = context.getFilesDir();
            }
            String name = Uri.parse(url).getLastPathSegment();
            if (name == null || !name.endsWith(".apk")) {
                name = "update.apk";
            }
            return new File(dir, name);
        }
    }
}
