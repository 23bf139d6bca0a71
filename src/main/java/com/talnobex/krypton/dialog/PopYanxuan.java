/*
 * Shows a popup holding a single image loaded from a remote address into ivYanxuanDetail, and
 * closes when the back icon or the outer container is tapped. It slides up from the bottom when
 * shown and back down when dismissed.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopYanxuan extends BasePopupWindow {

    @BindView(R.id.iv_yanxuan_detail)
    ImageView ivYanxuanDetail;

    public PopYanxuan(Context context) {
        super(context);
        setContentView(R.layout.pop_yanxuan);
        setOverlayMask(true);
        // initView needs ivYanxuanDetail, which onViewCreated binds once setContentView has
        // inflated the layout, so it must run after setContentView.
        initView();
    }

    private void initView() {
        LxUtils.setImage(getContext(),
                "https://files.example/static/images/h5/nuxt/detail-yanxuan-pop-content.jpg", ivYanxuanDetail);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @OnClick({R.id.iv_back, R.id.llPopContainer})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
            case R.id.llPopContainer:
                // Besides the debouncing in the binding, ClickUtils also ignores fast repeat taps
                // before dismissing.
                if (ClickUtils.isFastClick()) return;
                dismiss();
                break;
        }
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        // Starts h pixels below its final place, h being the height the library passes in, and
        // moves to 0. For example, h = 800 slides up 800 px over 300 ms, and the dismiss animation
        // reverses it.
        TranslateAnimation animation = new TranslateAnimation(0, 0, h, 0);
        animation.setDuration(300);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, h);
        animation.setDuration(300);
        return animation;
    }
}
