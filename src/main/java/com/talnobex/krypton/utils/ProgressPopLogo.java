/*
 * Shows a dimmed-overlay loading popup with a logo layout whose tv_load text starts hidden,
 * caching one instance in a static field. Callers go through the static show and dismissPop
 * methods. show(Context) reuses the cached popup unless it belongs to another context and is not
 * showing. dismissPop dismisses only while the last constructing Activity is alive, then clears
 * the cache. Fade animations are supplied for both showing and dismissing.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talnobex.krypton.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class ProgressPopLogo extends BasePopupWindow {

    private static Context mContext;

    private static ProgressPopLogo pop;

    /**
     * Filled by ButterKnife in onViewCreated through ProgressPopLogo_ViewBinding.
     */
    @BindView(R.id.tv_load)
    TextView tv_load;



    public ProgressPopLogo(Context context) {
        super(context);
        mContext=context;
        setContentView(R.layout.layout_loaddialog_view_logo);
        setOverlayMask(true);
        initView();
    }

    private void initView() {
        // Relies on tv_load having been bound by onViewCreated during setContentView, so initView
        // must stay after setContentView in the constructor.
        tv_load.setVisibility(View.GONE);


    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);

    }


    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.IN).toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation().withAlpha(AlphaConfig.OUT).toDismiss();
    }

    /**
     * 自定义的dialog
     */
    public static void show(Context context) {
        // A cached popup that belongs to an earlier Activity and is not showing is rebuilt for
        // this one.
        if (pop==null || (pop.getContext()!=context && !pop.isShowing())){
            pop =new ProgressPopLogo(context);
        }
        // A popup that is already showing is left untouched, so repeated show calls do not open it
        // again.
        if (!pop.isShowing()) {
            pop.setOutSideDismiss(false);
            pop.show();
        }
    }

    public void show( ) {
        showPopupWindow();
    }

    /**
     * 先判断Dialog是否存在，然后判断是否正在显示，即可判断出Dialog释放正在显示并存在
     */
    public static void dismissPop() {
        if (pop != null && pop.isShowing()) {
            if (isWindowActive()) {
                try {
                    pop.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // Cleared even when the dismiss was skipped because the window was inactive, so a
            // later show builds a fresh popup.
            pop=null;
        }
    }

    /**
     * 判断Activity窗口是否仍处于活动状态
     *
     * @return true:未销毁且窗口活动 false：已销毁、窗口不活动或无Context
     */
    private static boolean isWindowActive() {
        Activity currentStack = null;
        if (mContext == null) {
            return false;
        }
        // The cast assumes the popup was constructed with an Activity context.
        currentStack = (Activity) mContext;
        return !currentStack.isFinishing() && currentStack.getWindow().isActive();
    }
}
