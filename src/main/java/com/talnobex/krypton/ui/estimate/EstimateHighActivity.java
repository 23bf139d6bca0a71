package com.talnobex.krypton.ui.estimate;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.widget.MarqueeTextView;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

/**
 * Premium (high-value) estimate for one game (extras game_id, estimate_high_price, title): shows
 * the service explanation, asks the user to accept the estimate rules, then has an appraiser
 * assigned and opens the chat with them. When no appraiser can be assigned, the notice bar says
 * why. Views and clicks are bound by EstimateHighActivity_ViewBinding.
 */
public class EstimateHighActivity extends BaseActivity {

    WebView webView;
    ScrollView sc_content;
    TextView tv_content;
    MarqueeTextView tv_no_kf;
    TextView tv_estimate;
    TextView tv_rule;
    ImageView iv_read;

    private String input_game_id = "";
    private boolean isRead = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estimate_high);

        input_game_id = LxUtils.getIntentString(getIntent(), "game_id");
        String price = LxUtils.getIntentString(getIntent(), "estimate_high_price");
        String title = LxUtils.getIntentString(getIntent(), "title");
        setTitle(StringUtil.isNotNull(title) ? title + "高级鉴定" : "高级鉴定");

        if (StringUtil.isNotNull(price)) {
            tv_estimate.setText("立即鉴定 ¥" + price);
        }
        tv_no_kf.setVisibility(View.GONE);
        setRead(false);
        getExplain();
    }

    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_read) {
            setRead(!isRead);
        } else if (id == R.id.tv_rule) {
            WebJumpUtils.goH5(mContext, WebUrl.H5_ESTIMATE_RULE);
        } else if (id == R.id.tv_kf) {
            LxRequest.getInstance().dispatchKf(mContext);
        } else if (id == R.id.tv_estimate) {
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            if (!isRead) {
                ToastUtils.toastShort("请先阅读并同意《鉴定服务规则》");
                return;
            }
            getAppraiser();
        }
    }

    private void setRead(boolean read) {
        isRead = read;
        iv_read.setImageResource(read ? R.mipmap.ic_checked : R.mipmap.ic_check_not);
    }

    /**
     * The explanation of the service for this game: HTML goes to the web view, plain text to the
     * scrolling text.
     */
    private void getExplain() {
        JSONObject params = new JSONObject();
        params.put("gameId", input_game_id);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_ESTIMATE_HIGH_EXPLAIN, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (isFinishing()) return;
                if (code != 0) {
                    ToastUtils.toastShort(msg);
                    return;
                }
                String content = JsonUtils.getJsonString(data, "content");
                if (content.contains("<")) {
                    sc_content.setVisibility(View.GONE);
                    webView.setVisibility(View.VISIBLE);
                    webView.loadDataWithBaseURL(null, content, "text/html", "UTF-8", null);
                } else {
                    webView.setVisibility(View.GONE);
                    sc_content.setVisibility(View.VISIBLE);
                    tv_content.setText(content);
                }
            }
        });
    }

    /**
     * Asks for an appraiser for this game and opens the chat the server returns; without one the
     * notice bar shows the server's message.
     */
    private void getAppraiser() {
        JSONObject params = new JSONObject();
        params.put("gameId", input_game_id);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_ESTIMATE_HIGH_GET_ID, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String msg) {
                if (isFinishing()) return;
                if (code == 0) {
                    tv_no_kf.setVisibility(View.GONE);
                    LxRequest.getInstance().dispatchKf(mContext, data);
                } else {
                    tv_no_kf.setText(msg);
                    tv_no_kf.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
