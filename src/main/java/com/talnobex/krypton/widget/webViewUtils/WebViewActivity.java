/*
 * Opens a web page described by intent extras, with extra handling for coupon scenes and for some
 * pages that use a see-through bar. onCreate first captures the URL and the coupon scene, then
 * chooses a layout based on the URL, then passes the extras as JSON to the base activity's
 * initView. initTransBar must run after initView, because it styles the action bar and web view
 * that initView sets up.
 */
package com.talnobex.krypton.widget.webViewUtils;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.coupon.CouponUrlUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.ViewUtils;

public class WebViewActivity extends WebViewBaseActivity {

  @BindView(R.id.ll_action_bar) LinearLayout ll_action_bar;

  @BindView(R.id.view_status_bar) View view_status_bar;

  private String url;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // CouponUrlUtils.capture returns the URL to load together with a scene. A scene from
    // CouponIntents.consume on the intent is preferred over the captured one.
    final CouponUrlUtils.Captured captured = CouponUrlUtils.capture(
        LxUtils.getIntentString(getIntent(), "url"));
    final String registeredCoupon = CouponIntents.consume(getIntent());
    url = captured.url;
    // The captured URL is written back into the intent, so later reads of the "url" extra see it
    // and not the original value.
    getIntent().putExtra("url", url);
    coupons().trigger(registeredCoupon == null ? captured.scene : registeredCoupon);
    // url must be assigned before this point, because isTransBar reads it.
    if (isTransBar()) {
      setContentView(R.layout.activity_webview_transparency);
      //设置沉浸式
      StatusBarUtil.transparencyBar(this);
      //设置沉浸式占位高度
      ParamsUtils.get().layoutParams(view_status_bar, 1, StatusBarUtil.getStatusBarHeight(mContext));
    } else {
      setContentView(R.layout.activity_webview);
    }
    // Missing extras fall back to defaults: true for the three flags, "" for web_other_value and
    // web_type.
    final JSONObject json = new JSONObject();
    json.put("url", url);
    json.put("title", LxUtils.getIntentString(getIntent(), "title"));
    json.put("is_show_actionbar",
        LxUtils.getIntentBoolean(getIntent(), "is_show_actionbar", true));
    json.put("is_need_token", LxUtils.getIntentBoolean(getIntent(), "is_need_token", true));
    json.put("is_can_back", LxUtils.getIntentBoolean(getIntent(), "is_can_back", true));
    json.put("web_other_value", LxUtils.getIntentString(getIntent(), "web_other_value", ""));
    json.put("web_type", LxUtils.getIntentString(getIntent(), "web_type", ""));
    initView(json);
    initTransBar();
  }

  /**
   * True only when the URL contains one of the three page markers. The same test picks the layout
   * in onCreate and the bar styling in initTransBar.
   */
  private boolean isTransBar() {
    return url.contains(WebUrl.H5_KF_LIST) ||
        url.contains(WebUrl.H5_KF_CHECK) ||
        url.contains(WebUrl.H5_CONTACT);
  }

  private void initTransBar(){
    if(!isTransBar()){
      return;
    }
    // Only the first marker found decides the bar colour. The contact page also switches the title
    // to white text.
    if(url.contains(WebUrl.H5_KF_LIST)){
      ll_action_bar.setBackgroundResource(R.color.color_web_bar_kf_list);
    }else if(url.contains(WebUrl.H5_KF_CHECK)){
      ll_action_bar.setBackgroundResource(R.color.color_web_bar_kf_check);
    }else if(url.contains(WebUrl.H5_CONTACT)){
      ll_action_bar.setBackgroundResource(R.color.color_web_bar_contact);
      tv_actionbar_title.setTextColor(getResources().getColor(R.color.color_white));
    }else if(url.contains(WebUrl.H5_MIDDLE_INTRO)){
      ll_action_bar.setBackgroundResource(R.color.color_white);
    }else {
      ll_action_bar.setBackgroundResource(R.color.color_bg);
    }
    // The bar starts with alpha 0. On API 23 and up the scroll offset is passed in as the alpha,
    // so the bar background becomes visible as the page scrolls. On older versions no listener is
    // set and the bar stays at alpha 0.
    ViewUtils.setViewBackgroundAlpha(ll_action_bar, 0);

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      webView.setOnScrollChangeListener(new View.OnScrollChangeListener() {
        @Override
        public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
          ViewUtils.setViewBackgroundAlpha(ll_action_bar, scrollY);
        }
      });
    }
  }

  @Override public void onPageLoadFinish(WebView view, String url) {

  }
}
