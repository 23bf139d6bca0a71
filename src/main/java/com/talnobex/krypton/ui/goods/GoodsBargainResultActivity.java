package com.talnobex.krypton.ui.goods;

import android.os.Bundle;
import android.view.View;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

/**
 * Result page after a bargain (offer) payment: the offer has been paid and sent to the seller.
 * From here the buyer opens the list of their offers or goes back.
 */
public class GoodsBargainResultActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_bargain_result);
        setTitle("议价结果");

        findViewById(R.id.tv_bargain_list).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) return;
                WebJumpUtils.goH5(mContext, WebUrl.H5_BARGAIN_LIST_BUYER);
                finish();
            }
        });

        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
