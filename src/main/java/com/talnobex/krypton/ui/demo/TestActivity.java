package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

/**
 * Debug menu (test environment only, opened from the login screen): one row per debug screen and
 * H5 demo page.
 */
public class TestActivity extends BaseActivity {

    private LinearLayout ll_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test);
        setTitle("测试");
        ll_content = findViewById(R.id.ll_content);

        addItem("更改环境", v -> startActivity(EnvironmentActivity.class));
        addItem("支付宝支付", v -> startActivity(AliPayActivity.class));
        addItem("阿里推送", v -> startActivity(AliPushApiActivity.class));
        addItem("图片测试", v -> startActivity(ImageTestActivity.class));
        addItem("定位测试", v -> startActivity(LocationActivity.class));
        addItem("MWP+OkHttp", v -> startActivity(MwpTestActivity.class));
        addItem("签名计算", v -> startActivity(SignCalcActivity.class));
        addItem("H5 Demo", v -> WebJumpUtils.goH5(mContext, WebUrl.H5_DEMO));
        addItem("H5 跳转测试", v -> WebJumpUtils.goH5(mContext, WebUrl.H5_JUMP_TEST));
        addItem("H5 定位测试", v -> WebJumpUtils.goH5(mContext, WebUrl.H5_TEST_GEO));
    }

    private void addItem(String title, View.OnClickListener listener) {
        View item = getLayoutInflater().inflate(R.layout.item_layout_test, ll_content, false);
        TextView tv_title = item.findViewById(R.id.tv_title);
        tv_title.setText(title);
        item.setOnClickListener(v -> {
            if (ClickUtils.isFastClick()) {
                return;
            }
            listener.onClick(v);
        });
        ll_content.addView(item);
    }
}
