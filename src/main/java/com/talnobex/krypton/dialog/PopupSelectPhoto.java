/*
 * Photo-source popup offering camera, gallery and cancel rows. The three TextViews are filled by
 * ButterKnife in onViewCreated, and the constructor then calls initView to attach plain click
 * listeners: camera and photo notify an optional OnOperationListener and then dismiss, while
 * cancel only dismisses. Show and dismiss use alpha fade animations from AnimationHelper.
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
 * 功能描述：头像选择
 */

public class PopupSelectPhoto extends BasePopupWindow{
    @BindView(R.id.tv_camera)
    TextView tv_camera;
    @BindView(R.id.tv_photo)
    TextView tv_photo;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    private Context context;
    private OnOperationListener listener;
    public PopupSelectPhoto(Context context) {
        super(context);
        this.context = context;
        setContentView(R.layout.popup_select_photo);
        setOverlayNavigationBar(false);
        setOverlayMask(true);
        // initView needs the three @BindView fields already filled by the bind in onViewCreated;
        // if they were still null here, setOnClickListener would throw.
        initView();

    }

    @Override
    public void onViewCreated(View view) {
        ButterKnife.bind(this, view);
    }


    private void initView(){
        // Listeners are set directly rather than through @OnClick, so no ButterKnife debouncing
        // applies to these rows.
        tv_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A listener set after a tap misses that tap; with none set, the row only closes
                // the popup.
                if (listener != null) {
                    listener.onGoCamera();
                }
                dismiss();
            }
        });

        tv_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGoPhoto();
                }
                dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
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
        void onGoCamera();

        void onGoPhoto();
    }
}
