/*
 * Shows a web page in a popup that slides up from the bottom and takes three quarters of the app's
 * stored screen height. After construction, ButterKnife binds the WebView in onViewCreated. The
 * caller then passes a URL to loadUrl, which hands the view to WebJumpUtils before loading it, and
 * calls show. The close button dismisses the popup, which slides back down.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 问卷视图
 */
public class PopQuestionnaireWebView extends BasePopupWindow {

    @BindView(R.id.webViewQuestionnaire)
    WebView webViewQuestionnaire;

    public PopQuestionnaireWebView(Context context) {
        super(context);
        setContentView(R.layout.pop_questionnaire_webview);
        setOverlayMask(true);
        setPopupGravity(Gravity.BOTTOM);
        // Multiplying before dividing keeps integer precision: a stored height of 2340 gives 7020
        // / 4 = 1755 pixels.
        setHeight(( LxApplication.getInstance().height * 3)/4);
    }

    public void loadUrl(String url){
        // Needs the WebView already bound; this setup runs on every call, before the page is
        // loaded.
        WebJumpUtils.setWebView(webViewQuestionnaire);
        webViewQuestionnaire.loadUrl(url);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this,contentView);
    }

    @OnClick({ R.id.btn_left })
    public void onClick(View view) {

        // Drops the click when ClickUtils reports it as coming too soon after the previous one.
        if(ClickUtils.isFastClick()){
            return;
        }

        switch (view.getId()){
            case R.id.btn_left:{
                dismiss();
                break;
            }
        }
    }

    /**
     *
     * 进入动画
     * */
    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Starts one full popup height below its resting place and slides up to it over 300 ms;
        // the dismiss animation runs the same path in reverse.
        TranslateAnimation animation = new TranslateAnimation(0,0,height,0);
        animation.setDuration(300);
        return animation;
    }

    /**
     *
     * 退出动画
     * */
    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        TranslateAnimation animation = new TranslateAnimation(0,0,0,height);
        animation.setDuration(300);
        return animation;
    }

    public void show(){
        showPopupWindow();
    }

}
