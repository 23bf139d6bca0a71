/*
 * Shows a bottom popup with a title over a WebView. The body is either one of two fixed pages
 * picked by key (setRuleContent) or a caller-supplied HTML fragment (setRuleHtml). The constructor
 * sets the layout, and onViewCreated binds tvTitle and webViewRule, so both content setters may
 * only be called after construction. show slides the popup up, and either button dismisses it with
 * a slide-down.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopGoodsBuyWebView extends BasePopupWindow {

    @BindView(R.id.webViewRule)
    WebView webViewRule;


    public PopGoodsBuyWebView(Context context) {
        super(context);
        setContentView(R.layout.pop_goods_rule_webview);

        setOverlayMask(true);
    }

    @BindView(R.id.tvTitle)
    TextView tvTitle;

    /**
     * Maps a key to a title and a page URL. param must be non-null because equals is called on it.
     * A key that matches neither branch leaves both the title and the current page unchanged. Each
     * branch applies WebJumpUtils.setWebView before loadUrl so the view is set up before its first
     * load.
     */
    public void setRuleContent(String param) {
        if (param.equals("hbFqNote")) {//花呗分期
            tvTitle.setText("花呗支付须知");
            WebJumpUtils.setWebView(webViewRule);
            webViewRule.loadUrl(WebUrl.H5_HBFQ);
        } else if (param.equals("personalInfoAuthorization")) {//个人信息授权
            tvTitle.setText("个人信息授权");
            WebJumpUtils.setWebView(webViewRule);
            webViewRule.loadUrl(WebUrl.H5_PERSONAL_INFO_AUTHORIZATION);
        }
    }

    /**
     * 展示富文本内容
     *
     * @param title   弹框标题
     * @param content html富文本内容
     */
    public void setRuleHtml(String title, String content) {
        tvTitle.setText(title);
        // A plain WebViewClient keeps link taps loading inside this WebView instead of handing
        // them to another app.
        webViewRule.setWebViewClient(new WebViewClient());

        // The fragment is wrapped in a full document whose viewport meta and styles fit it to the
        // screen width. Images, videos and tables are capped at 100% wide, and long words may
        // break anywhere.
        String htmlData = "<!DOCTYPE html><html><head>"
                + "<meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<style>"
                + "body{margin:0;padding:0 20px 12px;color:#333;font-size:14px;line-height:1.6;overflow-wrap:anywhere;}"
                + "img,video{max-width:100%;height:auto;}"
                + "table{max-width:100%;}"
                + "h3{text-align:inherit;}"
                + "</style>"
                + "</head><body>" + content + "</body></html>";

        // With a null base URL, relative links and resources in the fragment have nothing to
        // resolve against.
        webViewRule.loadDataWithBaseURL(null, htmlData, "text/html", "UTF-8", null);
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }


    /**
     * Both buttons only close the popup. A click that ClickUtils.isFastClick flags is ignored.
     */
    @OnClick({R.id.btn_left, R.id.btn_sure})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
            case R.id.btn_sure:
                if (ClickUtils.isFastClick())
                    return;
                dismiss();
                break;
        }
    }

    /**
     * Slides the content from h pixels below its resting place up to 0 over 300 ms;
     * onCreateDismissAnimation runs the same path in reverse.
     */
    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h,
                Animation.ABSOLUTE, 0);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, h);
        translateAnimation.setDuration(300);
        return translateAnimation;
    }

    public void show() {
        showPopupWindow();
    }
}
