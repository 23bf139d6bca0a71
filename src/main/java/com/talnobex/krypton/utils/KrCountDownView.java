/*
 * A LinearLayout that shows a countdown as two-digit hour, minute and second fields, inflating one
 * of two layouts picked by its first styleable attribute. setTotalSeconds sets the remaining time
 * and redraws. start posts a runnable on a main-thread handler that subtracts one second, redraws
 * and reports onTick, then calls onFinish after the count reaches zero. pause, destroy and
 * detaching from the window stop the loop by clearing the running flag and removing pending
 * callbacks.
 */
package com.talnobex.krypton.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;

/**
 * 通用时分秒倒计时组件
 */
public class KrCountDownView extends LinearLayout {
    private TextView tvHour, tvMinute, tvSecond;
    private int totalSeconds = 0;
    /**
     * Bound to the main looper, so each tick runs on the UI thread, where the TextViews may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Guards against double posting: start returns early while it is set. The runnable checks it
     * on every run, so a pause between posts ends the loop.
     */
    private boolean isRunning = false;
    private CountDownListener listener;

    // 监听器接口
    public interface CountDownListener {
        void onFinish();
        void onTick(int h, int m, int s);
    }

    public void setCountDownListener(CountDownListener l) {
        this.listener = l;
    }

    // 构造方法
    public KrCountDownView(Context context) {
        this(context, null);
    }

    public KrCountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KrCountDownView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs, defStyleAttr);
    }

    // 初始化布局
    private void initView(Context context, AttributeSet attrs, int defStyleAttr) {
        int style=0;
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.KrCountDownView);
            // 第一个自定义属性：样式，1 为红色样式
            style=ta.getInt(0, 0);
            ta.recycle();
        }

        // Clears existing children so each inflate leaves exactly one countdown layout attached to
        // this view.
        removeAllViews();

        View root;
        if (style==1){
            root = LayoutInflater.from(context).inflate(R.layout.view_countdown_red, this, true);
        }else{
            root = LayoutInflater.from(context).inflate(R.layout.view_countdown, this, true);
        }
        tvHour = root.findViewById(R.id.tvHour);
        tvMinute = root.findViewById(R.id.tvMinute);
        tvSecond = root.findViewById(R.id.tvSecond);
    }

    // ===================== 外部方法 =====================

    // 设置总秒数
    public void setTotalSeconds(int seconds) {
        this.totalSeconds = Math.max(0, seconds);
        updateUI();
    }

    // 刷新显示
    private void updateUI() {
        // Example: 3725 gives h = 1, m = 125 / 60 = 2, s = 5, shown as "01", "02", "05". Hours are
        // not capped, so 100 hours or more shows three digits.
        int h = totalSeconds / 3600;
        int m = (totalSeconds % 3600) / 60;
        int s = totalSeconds % 60;

        tvHour.setText(String.format("%02d", h));
        tvMinute.setText(String.format("%02d", m));
        tvSecond.setText(String.format("%02d", s));

        // Fires on every redraw, including a plain setTotalSeconds, not only on timer ticks.
        if (listener != null) listener.onTick(h, m, s);
    }

    // 开始
    public void start() {
        if (isRunning) return;
        isRunning = true;
        // The first run happens at once rather than after a second, so the display drops by one as
        // soon as start is called.
        handler.post(timerRunnable);
    }

    // 暂停
    public void pause() {
        isRunning = false;
        handler.removeCallbacks(timerRunnable);
    }

    // 销毁（退出时必调，防止内存泄漏）
    public void destroy() {
        isRunning = false;
        handler.removeCallbacksAndMessages(null);
    }

    // 内部计时任务
    private final Runnable timerRunnable = new Runnable() {
        @Override
        public void run() {
            if (!isRunning) return;

            // onFinish comes one run after zero is shown. Starting at 2 shows 1, then 0, and the
            // third run, a second later, finishes. Starting at 0 finishes right away.
            if (totalSeconds <= 0) {
                isRunning = false;
                handler.removeCallbacks(this);
                if (listener != null) listener.onFinish();
                return;
            }

            totalSeconds--;
            updateUI();

            // Checked again because an onTick listener may have called pause during updateUI.
            if (isRunning) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // 页面销毁，自动停止
        pause();
        // handler销毁
        handler.removeCallbacksAndMessages(null);
        isRunning=false;
    }
}
