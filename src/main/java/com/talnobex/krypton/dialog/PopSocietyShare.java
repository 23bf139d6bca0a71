/*
 * Shows a share sheet that fades in and out, where the options it shows depend on where the share
 * started, and turns each tapped option into one call on a registered OnSharePlatformListener. The
 * constructor sets the content view, which binds the views through onViewCreated, then hides or
 * reveals rows according to the SHARE_COME_FROM value. A caller builds it, registers a listener
 * with setListener and calls show. Each handled tap reports to the listener, if one is set, and
 * then dismisses the popup.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.Constants;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;

/**
 * 社区分享弹窗
 */
public class PopSocietyShare extends BasePopupWindow {

    Context context;

    /**
     * First-image row, which is also a click target; it is hidden only for estimate_result.
     */
    @BindView(R.id.ll_share_first_img)
    LinearLayout ll_share_first_img;

    @BindView(R.id.ll_share_save_poster)
    LinearLayout ll_share_save_poster;

    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;

    @BindView(R.id.ll_share_weibo)
    LinearLayout ll_share_weibo;

    /**
     * Top image, hidden at the start of the constructor and made visible again only for h5Home.
     */
    @BindView(R.id.ivSharePopTop)
    ImageView ivSharePopTop;

    /**
     * view1 is made visible for goods_detail and estimate_result, and view2 only for
     * estimate_result; for every other source their layout visibility stands.
     */
    @BindView(R.id.view1)
    View view1;

    @BindView(R.id.view2)
    View view2;

    /**
     * May stay null; every click branch checks it before calling, so taps without a listener only
     * dismiss the popup.
     */
    private OnSharePlatformListener listener;

    String type;

    /**
     * fromType must not be null because equals is called on it. At most one of the three branches
     * runs, since each tests a different enum constant; any other value keeps the layout defaults
     * apart from the hidden top image.
     */
    public PopSocietyShare(Context c, Constants.SHARE_COME_FROM fromType) {
        super(c);
        context = c;
        // Setting the content view leads to onViewCreated binding the @BindView fields, so every
        // visibility change below must come after this call.
        setContentView(R.layout.popup_society_share);
        setOverlayNavigationBar(false);
        setOverlayMask(true);
        ivSharePopTop.setVisibility(View.GONE);

        if (fromType.equals(Constants.SHARE_COME_FROM.goods_detail)) {
            ll_share_save_poster.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
        }

        // Example: for estimate_result both the save-poster and first-image rows disappear and
        // both view1 and view2 appear.
        if (fromType.equals(Constants.SHARE_COME_FROM.estimate_result)) {
            ll_share_save_poster.setVisibility(View.GONE);
            ll_share_first_img.setVisibility(View.GONE);
            view1.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
        }

        // h5Home hides the whole bottom block and the Weibo row but reveals the top image.
        if (fromType.equals(Constants.SHARE_COME_FROM.h5Home)) {
            ll_bottom.setVisibility(View.GONE);
            ll_share_weibo.setVisibility(View.GONE);
            ivSharePopTop.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);//butterknife必须添加，不然View会为空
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

    /**
     * One handler serves all nine rows; the binding routes each row's taps here, and the id tells
     * them apart.
     */
    @OnClick({R.id.ll_share_copy_link, R.id.ll_share_create_poster, R.id.ll_share_qq,
            R.id.ll_share_qzone, R.id.ll_share_wx, R.id.ll_share_wxcircle, R.id.ll_share_weibo,
            R.id.ll_share_first_img, R.id.ll_share_save_poster})
    public void OnClick(View view) {
        // Each case calls exactly one listener method and then dismisses whether or not a listener
        // exists; ids not listed fall to default and do nothing.
        switch (view.getId()) {
            case R.id.ll_share_first_img:
                if (listener != null) {
                    listener.shareFirstImage();
                }
                dismiss();
                break;
            case R.id.ll_share_copy_link:
                if (listener != null) {
                    listener.copyLink();
                }
                dismiss();
                break;
            case R.id.ll_share_create_poster:
                if (listener != null) {
                    listener.createPoster();
                }
                dismiss();
                break;
            case R.id.ll_share_save_poster:
                if (listener != null) {
                    listener.savePoster();
                }
                dismiss();
                break;
            case R.id.ll_share_qq:
                if (listener != null) {
                    listener.shareQQ();
                }
                dismiss();
                break;
            case R.id.ll_share_qzone:
                if (listener != null) {
                    listener.shareQZone();
                }
                dismiss();
                break;
            case R.id.ll_share_wx:
                if (listener != null) {
                    listener.shareWx();
                }
                dismiss();
                break;
            case R.id.ll_share_wxcircle:
                if (listener != null) {
                    listener.shareWxCircle();
                }
                dismiss();
                break;
            case R.id.ll_share_weibo:
                if (listener != null) {
                    listener.shareSINA();
                }
                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Wrapper over the library's showPopupWindow.
     */
    public void show() {
        showPopupWindow();
    }

    /**
     * Replaces any earlier listener; passing null makes every tap only dismiss.
     */
    public void setListener(OnSharePlatformListener listener) {
        this.listener = listener;
    }

    /**
     * One callback per share option; shareSINA answers the Weibo row.
     */
    public interface OnSharePlatformListener {

        void shareFirstImage();

        void copyLink();

        void createPoster();

        void savePoster();

        void shareQQ();

        void shareQZone();

        void shareWx();

        void shareWxCircle();

        void shareSINA();
    }

}
