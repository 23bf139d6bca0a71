/*
 * Shows an upgrade prompt built from a JSON object (version, downloadUrl, isUpgrade, description)
 * and downloads the APK through DownloadService. The constructor starts and binds the service, and
 * the binder only arrives later in the connection callback, so a tap before that arrives does
 * nothing. update() hands the download parameters and a listener to the binder. The listener's
 * onStart goes through the handler to swap the button for progress views, onProgress advances the
 * bar, onSuccess resets the views and installs the file, and onFailed either shows a blurred error
 * overlay or schedules a restart. The dialog's onStart and onStop bind or unbind the service, and
 * the bound flag keeps these two calls paired.
 */
package com.talnobex.krypton.dialog;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.download.ApkUtil;
import com.talnobex.krypton.download.DownloadListener;
import com.talnobex.krypton.download.DownloadParamsBean;
import com.talnobex.krypton.download.DownloadService;
import com.talnobex.krypton.download.ImageUtil;
import com.talnobex.krypton.download.WeakHandler;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ParamsUtils;

/**
 * 升级提示弹框
 */
public class DialogUpgrade extends Dialog {
    private Context context;
    private TextView tv_msg;
    private Button btn_sure;
    private ImageView im_force;
    private ProgressBar progressBar;
    private TextView tvProgress;
    private TextView tv_download_status;
    private TextView tv_version;
    private FrameLayout layout_content;
    private Interface.onCallBack callback;
    private String apkUrl;


    /**
     * Message codes read by the handler: START switches the dialog into progress mode, RESTART
     * asks the binder to retry.
     */
    private static final int MSG_WHAT_START = 101;
    private static final int MSG_WHAT_RESTART = 102;

    private DownloadService.DownloadBinder downloadBinder;
    /**
     * Set once bindService has been requested. The constructor already binds, so the first onStart
     * skips binding, and onStop only unbinds when a bind is outstanding.
     */
    private boolean bound;
    /**
     * Only stores the binder. onServiceDisconnected leaves the last binder in the field.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            /*下载服务*/
            downloadBinder = (DownloadService.DownloadBinder) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    /**
     * Handles the START and RESTART messages. RESTART does nothing while the binder is null.
     * Returning true marks every message as handled.
     */
    private WeakHandler handler = new WeakHandler(message -> {
        if (message.what == MSG_WHAT_START) {
            btn_sure.setVisibility(View.GONE);
            tvProgress.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            tv_download_status.setVisibility(View.GONE);
        } else if (message.what == MSG_WHAT_RESTART) {
            if (downloadBinder != null)
                downloadBinder.restart();
        }
        return true;
    });

    public DialogUpgrade(Context context, JSONObject object, Interface.onCallBack callback) {
        super(context, R.style.CustomProgressDialog);
        this.context = context;
        this.callback = callback;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.dialog_upgrade, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        ParamsUtils.get().layoutParamsWindowMatch(getWindow());
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        btn_sure = (Button) view.findViewById(R.id.btn_sure);
        tv_msg = (TextView) view.findViewById(R.id.tv_msg);
        im_force = (ImageView) view.findViewById(R.id.im_force);
        // Dialog.findViewById works here because setContentView has already run above.
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        tvProgress = (TextView) findViewById(R.id.tvProgress);
        tv_download_status = (TextView) findViewById(R.id.tv_download_status);
        tv_version = findViewById(R.id.tv_version);
        layout_content = (FrameLayout) findViewById(R.id.layout_content);

        // Initial state: the download button is shown, and the progress and error views are
        // hidden.
        tv_download_status.setVisibility(View.GONE);
        btn_sure.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tvProgress.setVisibility(View.GONE);

        // Prefixes the version with "V", so "2.1" displays as "V2.1".
        tv_version.setText("V" + JsonUtils.getJsonString(object, "version"));
        this.apkUrl = JsonUtils.getJsonString(object, "downloadUrl");
        try {
            // "Y" marks a forced upgrade, which hides the close icon and makes the dialog
            // non-cancelable. Any other value gives the optional form.
            if (JsonUtils.getJsonString(object, "isUpgrade").equals("Y")) {
                im_force.setVisibility(View.GONE);
                setCancelable(false);
            } else {
                im_force.setVisibility(View.VISIBLE);
                setCancelable(true);
            }
        } catch (Exception e) {
            // If reading or comparing the flag throws, the dialog falls back to the optional,
            // closable form.
            e.printStackTrace();
            im_force.setVisibility(View.VISIBLE);
            setCancelable(true);
        }

        btn_sure.setOnClickListener(v -> {
            // Returns early when ClickUtils reports a fast repeat tap, so one tap starts at most
            // one download.
            if (ClickUtils.isFastClick()) return;
            download();
        });

        im_force.setOnClickListener(v -> {
            // Dismisses first and then notifies the caller, which only happens when the upgrade is
            // optional.
            dismiss();
            if (callback != null)
                callback.callBack();
        });

        tv_msg.setText(JsonUtils.getJsonString(object, "description"));
        bindDownloadService();
    }

    private void bindDownloadService() {
        Intent intent = new Intent(context, DownloadService.class);
        // The service is both started and bound. On Android O and later, startForegroundService is
        // used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
        context.bindService(intent, connection, Context.BIND_AUTO_CREATE);
        bound = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (!bound) {
            bindDownloadService();
        }
    }

    @Override
    protected void onStop() {
        // Unbinding and stopping the service ends the download service when the dialog stops. The
        // next onStart binds and starts it again.
        super.onStop();
        if (bound) {
            bound = false;
            context.unbindService(connection);
            context.stopService(new Intent(context, DownloadService.class));
        }
    }

    /**
     * Public entry point used by the button. It just delegates to update().
     */
    public void download() {
        update();
    }

    private void update() {
        // Nothing happens when the URL is empty or the service is not yet connected.
        if (!TextUtils.isEmpty(apkUrl)) {
            DownloadParamsBean params = new DownloadParamsBean();
            params.setFileDownloadUrl(apkUrl);
            params.setFileContentLength(0);
            params.setBreakpoint(Boolean.TRUE);
            if (this.downloadBinder != null) {
                // init() runs on the binder before every startDownload.
                this.downloadBinder.init();
                this.downloadBinder.startDownload(context, params, new DownloadListener() {
                    @Override
                    public void onStart() {
                        /*显示下载进度*/
                        handler.sendEmptyMessage(MSG_WHAT_START);
                    }

                    @Override
                    public void onProgress(int progress) {
                        // Only larger values are applied, so the bar never moves back. With the
                        // bar at 40, a report of 35 is ignored.
                        if (progress > progressBar.getProgress()) {
                            progressBar.setProgress(progress);
                            tvProgress.setText(progress + "%");
                        }
                    }

                    @Override
                    public void onSuccess(String path) {
                        btn_sure.setVisibility(View.VISIBLE);
                        tvProgress.setVisibility(View.GONE);
                        progressBar.setVisibility(View.GONE);
                        // Resetting to 0 lets the next download pass the increasing-only check in
                        // onProgress from the start.
                        tvProgress.setText(0 + "%");
                        progressBar.setProgress(0);
                        ApkUtil.installApp(context, path);
                    }

                    @Override
                    public void onFailed() {
                        // If check() is true, the error is shown. Otherwise a RESTART message
                        // retries the download after 1000 ms.
                        if (downloadBinder.check()) {
                            /*显示带模糊背景的下载失败提示*/
                            btn_sure.setVisibility(View.VISIBLE);
                            tvProgress.setVisibility(View.GONE);
                            progressBar.setVisibility(View.GONE);
                            tvProgress.setText(0 + "%");
                            progressBar.setProgress(0);
                            // A screenshot of the message text is blurred to the size of
                            // layout_content and used as the error label's background, so the
                            // error covers the description.
                            Bitmap bitmap = ImageUtil.screenShotView(tv_msg);
                            Bitmap blur = ImageUtil.blur(context, bitmap, layout_content.getWidth(), layout_content.getHeight());
                            tv_download_status.setBackground(new BitmapDrawable(context.getResources(), blur));
                            tv_download_status.setText(downloadBinder.error());
                            tv_download_status.setVisibility(View.VISIBLE);
                        } else {
                            handler.sendEmptyMessageDelayed(MSG_WHAT_RESTART, 1000);
                        }
                    }

                    @Override
                    public void onCanceled() {
                    }

                    @Override
                    public void onPaused() {
                    }
                });
            }
        }
    }

    public interface onDownloadListener {
        void onCheckPermission();
    }

    public onDownloadListener listener;

    public void setListener(onDownloadListener listener) {
        this.listener = listener;
    }
}
