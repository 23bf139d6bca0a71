/*
 * Shows a loading popup over a dimmed overlay that fades in and out, with one instance cached in a
 * static field and driven through the static show and dismissPop methods. show(Context) builds or
 * reuses the popup and opens it with outside taps disabled. dismissPop closes it if its Activity
 * is still active and then drops the cached instance. Every constructor overwrites the static
 * mContext, so isWindowActive checks the context of the most recently built popup.
 */
package com.talnobex.krypton.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;

import com.talnobex.krypton.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class ProgressPopHelper extends BasePopupWindow {

    /**
     * Holds the context of the latest constructed popup and is read by isWindowActive.
     */
    private static Context mContext;

    private static ProgressPopHelper  pop;

    private boolean is_check=false;






    public ProgressPopHelper(Context context) {
        super(context);
        mContext=context;
        setContentView(R.layout.layout_loaddialog_view);
        setOverlayMask(true);
        initView();
    }

    private void initView() {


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
            pop =new ProgressPopHelper(context);
        }
        if (!pop.isShowing()) {
            // Keeps taps outside the popup from closing it.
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
        // Example: a popup is shown in an Activity that is now finishing. The dismiss is skipped,
        // pop is set to null, and the next show builds a new popup.
        if (pop != null && pop.isShowing()) {
            if (isWindowActive()) {
                try {
                    pop.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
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
        // mContext is null only before any popup has been constructed.
        if (mContext == null) {
            return false;
        }
        currentStack = (Activity) mContext;
        return !currentStack.isFinishing() && currentStack.getWindow().isActive();
    }
}
