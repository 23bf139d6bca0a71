/*
 * Shows a single privacy on/off switch image whose state is loaded from LxStorageUtils when the
 * screen is created. Each tap flips the state, redraws the icon and writes the new state back to
 * storage.
 */
package com.talnobex.krypton.ui.my.setup;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.LxStorageUtils;

public class PrivacySetActivity extends BaseActivity {

    @BindView(R.id.iv_switch)
    ImageView iv_switch;

    private boolean isSet;//隐私开关

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pricavy_setup);
        setTitle("隐私设置");

        // Only the stored string "set" counts as on, and any other value starts the switch off.
        isSet = LxStorageUtils.getInstance().isPrivacySet(mContext).equals("set");
        setMipmap();
    }

    /**
     * Redraws the switch icon and saves the state, so opening the screen also writes the loaded
     * value back to storage.
     */
    private void setMipmap() {
        if (isSet) {
            iv_switch.setImageResource(R.mipmap.ic_switch_on);
        } else {
            iv_switch.setImageResource(R.mipmap.ic_switch_off);
        }
        LxStorageUtils.getInstance().savePrivacySet(mContext, isSet);
    }

    @OnClick({R.id.iv_switch})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_switch://开关
                // Taps that ClickUtils reports as too fast are ignored before the state is
                // flipped, which keeps a double tap from toggling twice.
                if (ClickUtils.isFastClick()) return;
                isSet = !isSet;
                setMipmap();
                break;
        }
    }
}
