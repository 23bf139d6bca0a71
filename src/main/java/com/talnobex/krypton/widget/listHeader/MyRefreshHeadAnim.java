package com.talnobex.krypton.widget.listHeader;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleComponent;

/**
 * Pull-to-refresh header for SmartRefreshLayout: a spinner that fades in while pulling and spins
 * while refreshing.
 */
public class MyRefreshHeadAnim extends SimpleComponent implements RefreshHeader {
    private final ProgressBar progressBar;

    public MyRefreshHeadAnim(Context context) {
        super(context, null, 0);
        setGravity(Gravity.CENTER);
        progressBar = new ProgressBar(context);
        int size = (int) (26 * context.getResources().getDisplayMetrics().density);
        LayoutParams params = new LayoutParams(size, size);
        params.addRule(CENTER_IN_PARENT);
        addView(progressBar, params);
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        progressBar.setAlpha(Math.min(percent, 1f));
    }

    @Override
    public void onStateChanged(@NonNull RefreshLayout refreshLayout, @NonNull RefreshState oldState, @NonNull RefreshState newState) {
        progressBar.setVisibility(newState == RefreshState.None ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public int onFinish(@NonNull RefreshLayout refreshLayout, boolean success) {
        progressBar.setVisibility(View.INVISIBLE);
        return 0;
    }
}
