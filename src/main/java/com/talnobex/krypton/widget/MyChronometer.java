package com.talnobex.krypton.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.format.DateUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Chronometer that keeps ticking once a second between start() and stop() whether or not it is
 * shown (the app uses it as a timer), showing the time elapsed since getBase(). Ticks pause while
 * the view is out of its window and go on when it is attached again.
 */
public class MyChronometer extends AppCompatTextView {
    private long mBase;
    private boolean mStarted;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private OnChronometerTickListener mOnChronometerTickListener;

    private final Runnable mTickRunnable = new Runnable() {
        @Override
        public void run() {
            if (mStarted) {
                updateText(SystemClock.elapsedRealtime());
                dispatchChronometerTick();
                mHandler.postDelayed(mTickRunnable, 1000);
            }
        }
    };

    public MyChronometer(Context context) {
        this(context, null);
    }

    public MyChronometer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBase = SystemClock.elapsedRealtime();
        updateText(mBase);
    }

    public void setBase(long base) {
        mBase = base;
        dispatchChronometerTick();
        updateText(SystemClock.elapsedRealtime());
    }

    public long getBase() {
        return mBase;
    }

    public void start() {
        if (!mStarted) {
            mStarted = true;
            mHandler.postDelayed(mTickRunnable, 1000);
        }
    }

    public void stop() {
        mStarted = false;
        mHandler.removeCallbacks(mTickRunnable);
    }

    public void setOnChronometerTickListener(OnChronometerTickListener listener) {
        mOnChronometerTickListener = listener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mStarted) {
            mHandler.removeCallbacks(mTickRunnable);
            mHandler.postDelayed(mTickRunnable, 1000);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mTickRunnable);
    }

    private void updateText(long now) {
        long seconds = (now - mBase) / 1000;
        setText(DateUtils.formatElapsedTime(Math.max(seconds, 0)));
    }

    private void dispatchChronometerTick() {
        if (mOnChronometerTickListener != null) {
            mOnChronometerTickListener.onChronometerTick(this);
        }
    }

    public interface OnChronometerTickListener {
        void onChronometerTick(MyChronometer chronometer);
    }
}
