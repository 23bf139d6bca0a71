/*
 * Presents a popup that slides up from the bottom with a text field, and on confirm hands the
 * entered text to the OnCallbackListener given at construction. The left button only closes it.
 * The confirm button, unless ClickUtils reports a fast click, reads the text through ViewUtils,
 * calls back and dismisses. Keyboard adaptation is turned on so that the popup can react to the
 * soft keyboard while the field is edited.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopTestAddMessage extends BasePopupWindow {

    private Context context;

    /**
     * Set once in the constructor and may be null, in which case confirm only dismisses.
     */
    private OnCallbackListener listener;

    @BindView(R.id.ed_info)
    EditText ed_info;

    public PopTestAddMessage(Context context, OnCallbackListener onCallbackListener) {
        super(context);
        this.context = context;
        this.listener = onCallbackListener;
        setOverlayMask(true);
        setContentView(R.layout.popup_test_add_message);
        setOverlayNavigationBar(false);
        setKeyboardAdaptive(true);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);//butterknife必须添加，不然View会为空
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Slides up from height pixels below its resting place: with height 800 it starts 800 px
        // down and reaches 0 after 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, height, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Mirror of the show animation; it moves down by the popup height over the same 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, height);
        animation.setDuration(300);
        return animation;
    }

    @OnClick({R.id.btn_left, R.id.tv_sure})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                dismiss();
                break;
            case R.id.tv_sure:
                // A tap counted as fast leaves the popup open and sends nothing.
                if (ClickUtils.isFastClick()) {
                } else {
                    String s = ViewUtils.getText(ed_info);
                    if (listener != null) {
                        listener.onInfo(s);
                    }
                    dismiss();
                }
                break;
            default:
                break;
        }
    }

    public void show() {
        showPopupWindow();
    }


    public interface OnCallbackListener {
        void onInfo(String message);
    }

}
