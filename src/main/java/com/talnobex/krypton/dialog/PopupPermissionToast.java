/*
 * Displays a popup with a title and a description text view over a dimming mask, fading in on show
 * and out on dismiss. The caller constructs it and may register an OnOperationListener, which has
 * separate camera and photo callbacks, through setListener. It then calls show.
 */
package com.talnobex.krypton.dialog;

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

/**
 * 权限提示弹框
 */
public class PopupPermissionToast extends BasePopupWindow {

    public interface OnOperationListener {
        void onGoCamera();

        void onGoPhoto();
    }

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    private Context context;
    private OnOperationListener listener;

    public PopupPermissionToast(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.popup_permission_toast);
        // Passing false keeps the popup from extending over the navigation bar, while the mask
        // still dims the rest of the screen.
        setOverlayNavigationBar(false);
        setOverlayMask(true);
        initView();
    }

    private void initView(){
    }

    @Override
    public void onViewCreated(View contentView) {
        // tv_title and tv_desc stay null until this binding runs.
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

    public void show() {
        showPopupWindow();
    }

    /**
     * Replaces any earlier listener; null is accepted and simply stored.
     */
    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }

}
