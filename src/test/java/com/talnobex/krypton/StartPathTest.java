package com.talnobex.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.main.WelcomeActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path: the rule dialog, login by SMS code on the backend stand-in, the home tab and its recent sales. */
@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendStandIn.start();
    }

    @Test
    public void ruleThenSmsLoginThenHome() {
        Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup();
        AppHost.until("the rule dialog", () -> AppHost.popup() != null);
        PopupWindow rule = AppHost.popup();
        AppHost.run(700); // the app ignores a tap within 600 ms of the last one
        rule.getContentView().findViewById(R.id.tv_sure).performClick();

        LoginActivity login = AppHost.follow(LoginActivity.class);
        // SMS mode shows the captcha field, password mode only the password; no test entries in this build
        assertTrue(login.findViewById(R.id.ed_captcha).isShown() && !login.findViewById(R.id.ed_password).isShown());
        assertFalse(login.findViewById(R.id.tv_environment).isShown() || login.findViewById(R.id.recyclerView).isShown());
        AppHost.run(700);
        login.findViewById(R.id.tv_switch_psw).performClick();
        assertTrue(!login.findViewById(R.id.ed_captcha).isShown() && !login.findViewById(R.id.tv_countdown).isShown()
                && login.findViewById(R.id.ed_password).isShown());
        AppHost.run(700);
        login.findViewById(R.id.tv_switch_psw).performClick();
        String mobile = "13900000002";
        ((EditText) login.findViewById(R.id.ed_mobile)).setText(mobile);
        login.findViewById(R.id.iv_read).performClick();
        AppHost.run(700);
        login.findViewById(R.id.tv_countdown).performClick();
        AppHost.until("the SMS code", () -> BackendStandIn.smsCode(mobile) != null);
        ((EditText) login.findViewById(R.id.ed_captcha)).setText(BackendStandIn.smsCode(mobile));
        AppHost.run(700); // the app ignores a second tap within 600 ms
        login.findViewById(R.id.btn_login).performClick();

        MainActivity main = AppHost.follow(MainActivity.class);
        assertNotNull(main);
        AppHost.until("the stand-in's games on the home tab",
                () -> AppHost.text(main.getWindow().getDecorView()).contains("王者荣耀"));
        assertTrue(AppHost.text(main.getWindow().getDecorView()).contains("金铲铲之战"));

        // the recent sales row shows one sale at a time; a tap opens that goods
        TextView sale = main.findViewById(R.id.tv_toast_title);
        AppHost.until("a recent sale", () -> sale.isShown() && sale.getText().toString().contains("V10 全英雄"));
        View row = sale;
        while (!row.hasOnClickListeners() && row.getParent() instanceof View) row = (View) row.getParent();
        row.performClick();
        GoodsDetailActivity goods = AppHost.follow(GoodsDetailActivity.class);
        assertEquals("9001", goods.getIntent().getStringExtra("goods_id"));
    }
}
