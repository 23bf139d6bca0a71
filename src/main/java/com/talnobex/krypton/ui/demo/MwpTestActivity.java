/*
 * Shows a screen titled "MWP+OkHttp" with a bound result text view; nothing in this class writes
 * to that view or issues a request.
 */
package com.talnobex.krypton.ui.demo;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;

public class MwpTestActivity extends BaseActivity {

    @BindView(R.id.tv_result) TextView tv_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mwp_test);
        initView();
    }

    private void initView() {
        setTitle("MWP+OkHttp");
    }
}
