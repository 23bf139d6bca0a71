/*
 * Screen titled for comparing locations, with two text views and one button. The generated binding
 * routes the button's taps to OnClick, which only applies the fast-click guard and returns.
 * Nothing here writes to either text view.
 */
package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.ClickUtils;

public class LocationActivity extends BaseActivity {

    @BindView(R.id.tv_info) TextView tv_info;
    @BindView(R.id.tv_change_info) TextView tv_change_info;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_demo_location);
        initView();
    }

    private void initView() {
        setTitle("定位对比");
    }

    @OnClick({R.id.btn_android_location})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_android_location:
                // Whether or not the tap passes the guard, nothing further happens in this branch.
                if (ClickUtils.isFastClick()) return;
                break;
        }
    }
}
