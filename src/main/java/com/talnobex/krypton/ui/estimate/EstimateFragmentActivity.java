package com.talnobex.krypton.ui.estimate;

import android.os.Bundle;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.ui.main.FragmentEstimateContainer;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;

/**
 * The estimate (valuation) screen: holds FragmentEstimateContainer full screen. An H5 page may
 * pass "estimate_info" whose "action" (estimate_high, estimate_normal, anchor) is handed to the
 * container as if its button had been pressed.
 */
public class EstimateFragmentActivity extends BaseActivity {

    private FragmentEstimateContainer fragmentEstimateContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparencyBar(this);

        if (savedInstanceState == null) {
            fragmentEstimateContainer = new FragmentEstimateContainer();
            getSupportFragmentManager().beginTransaction()
                    .replace(android.R.id.content, fragmentEstimateContainer)
                    .commit();
        } else {
            fragmentEstimateContainer = (FragmentEstimateContainer) getSupportFragmentManager().findFragmentById(android.R.id.content);
        }

        JSONObject info = JsonUtils.parseJsonObject(LxUtils.getIntentString(getIntent(), "estimate_info"));
        String action = JsonUtils.getJsonString(info, "action");
        if (StringUtil.isNotNull(action) && fragmentEstimateContainer != null) {
            fragmentEstimateContainer.containerClick(action);
        }
    }
}
