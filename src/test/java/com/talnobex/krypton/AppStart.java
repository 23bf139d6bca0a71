package com.talnobex.krypton;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.main.WelcomeActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command (README): launches the app from its launcher activity on the backend
 * stand-in, accepts the rule dialog, logs in with the stand-in's user and shows the home tab.
 * Each screen is saved as a PNG under target/start/ and its visible text is printed.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    private int shot;

    @Test
    public void start() throws Exception {
        BackendStandIn.start();
        try {
            run();
        } finally {
            System.out.println("=== backend stand-in\n" + BackendStandIn.output());
        }
    }

    private void run() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();
        AppHost.run(500);
        show("welcome", welcome.getWindow().getDecorView());
        PopupWindow rule = AppHost.popup();
        if (rule != null) {
            show("rule", rule.getContentView());
            rule.getContentView().findViewById(R.id.tv_sure).performClick();
        }
        Activity next = AppHost.follow(Activity.class);
        if (next instanceof LoginActivity) {
            AppHost.run(1000);
            show("login", next.getWindow().getDecorView());
            next.findViewById(R.id.tv_switch_psw).performClick();
            ((EditText) next.findViewById(R.id.ed_mobile)).setText(System.getProperty("start.mobile", "13800000001"));
            ((EditText) next.findViewById(R.id.ed_password)).setText(System.getProperty("start.password", "krypton123"));
            next.findViewById(R.id.iv_read).performClick();
            AppHost.run(700); // the app ignores a second tap within 600 ms
            next.findViewById(R.id.btn_login).performClick();
            next = AppHost.follow(MainActivity.class);
        }
        AppHost.run(3000);
        show("main", next.getWindow().getDecorView());
    }

    private void show(String name, View view) throws Exception {
        File dir = new File("target/start");
        dir.mkdirs();
        File file = new File(dir, String.format("%02d-%s.png", ++shot, name));
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
            view.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        System.out.println("=== " + name + " (" + file + ")\n" + AppHost.text(view));
    }
}
