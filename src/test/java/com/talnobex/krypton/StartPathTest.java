package com.talnobex.krypton;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.main.WelcomeActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The start path: the rule dialog, login by SMS code on the backend stand-in, the home tab. */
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
    }
}
