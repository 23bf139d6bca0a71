/*
 * Share popup with two choices, poster and link, each of which notifies an optional
 * OnOperationListener and then dismisses the popup. Clicks reach OnClick through the ButterKnife
 * binding made in onViewCreated, which tells the rows apart by view id. The popup fades in and out
 * with AnimationHelper alpha animations. The listener must be set before a tap for the callback to
 * run; with no listener a tap only closes the popup.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

public class PopShare extends BasePopupWindow{

    private OnOperationListener listener;
    Context context;

    public PopShare(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.popup_share);
        // The navigation bar is left uncovered while the mask dims the rest of the screen.
        setOverlayNavigationBar(false);
        setOverlayMask(true);
    }

    @OnClick({R.id.ll_share_poster, R.id.ll_share_link})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.ll_share_poster://分享海报
                // The callback runs before dismiss, so it is invoked while the popup is still
                // showing.
                if (listener != null) {
                    listener.goPoster();
                }
                dismiss();

                break;
            case R.id.ll_share_link://分享链接
                if (listener != null) {
                    listener.goLink();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void onViewCreated(View view) {
        ButterKnife.bind(this, view);
    }

    @Override
    protected Animation onCreateShowAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.IN)
                .toShow();
    }

    @Override
    protected Animation onCreateDismissAnimation() {
        return AnimationHelper.asAnimation()
                .withAlpha(AlphaConfig.OUT)
                .toDismiss();
    }
    public void show(){
        showPopupWindow();
    }
    public void setListener(OnOperationListener listener) {
        this.listener = listener;
    }
    public interface OnOperationListener {
        void goPoster();

        void goLink();
    }
}
