package com.talnobex.krypton.utils;

import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.talnobex.krypton.base.LxApplication;

/**
 * Sets view sizes and margins in code. "Absolute" sizes are dp; "real" sizes are dp of the 375dp
 * wide design, scaled to the screen width (LxApplication.width_dp).
 */
public class ParamsUtils {

    private static final int DESIGN_WIDTH_DP = 375;

    private static ParamsUtils instance;

    public static ParamsUtils get() {
        if (instance == null) {
            instance = new ParamsUtils();
        }
        return instance;
    }

    /** A design height in dp, scaled to the screen width, in dp. */
    public int getRealHeightDp(int dp) {
        return dp * LxApplication.getInstance().width_dp / DESIGN_WIDTH_DP;
    }

    public void setRealHeightDp(View view, int dp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewUtils.dp2px(view.getContext(), getRealHeightDp(dp));
        view.setLayoutParams(params);
    }

    public void setAbsoluteDp(View view, int heightDp, int widthDp) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = ViewUtils.dp2px(view.getContext(), heightDp);
        params.width = ViewUtils.dp2px(view.getContext(), widthDp);
        view.setLayoutParams(params);
    }

    public void setAbsoluteHeightDp(View view, int heightDp) {
        layoutParams(view, 1, ViewUtils.dp2px(view.getContext(), heightDp));
    }

    /** type as in layoutParams: 1 sets the height, otherwise the width. */
    public void setAbsoluteHeightDp(View view, int dp, int type) {
        layoutParams(view, type, ViewUtils.dp2px(view.getContext(), dp));
    }

    public void setAbsoluteWidthDp(View view, int widthDp) {
        layoutParams(view, 0, ViewUtils.dp2px(view.getContext(), widthDp));
    }

    /** Sets a size in px: type 1 sets the height, any other type the width. */
    public void layoutParams(View view, int type, int px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (type == 1) {
            params.height = px;
        } else {
            params.width = px;
        }
        view.setLayoutParams(params);
    }

    /** Lets a dialog window fill the screen. */
    public void layoutParamsWindowMatch(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    /** Margins in px of a view inside a RelativeLayout. */
    public void setRlViewMargin(View view, int top, int bottom, int left, int right) {
        setMargin(view, top, bottom, left, right);
    }

    /** Margins in px of a RecyclerView item view. */
    public void setRvViewMargin(View view, int top, int bottom, int left, int right) {
        setMargin(view, top, bottom, left, right);
    }

    private void setMargin(View view, int top, int bottom, int left, int right) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }
}
