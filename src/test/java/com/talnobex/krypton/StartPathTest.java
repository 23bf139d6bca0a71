package com.talnobex.krypton;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.main.WelcomeActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.stream.Stream;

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
        AppHost.smsLogin(login, "13900000002");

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

    /** The splash ad (a startup banner) shows its picture and its jump button, which opens its page. */
    @Test
    public void splashAdOpensItsPage() {
        int from = BackendStandIn.output().length();
        WebViewActivity page = splashAd(true);
        AppHost.until("the ad's picture", () -> BackendStandIn.output().contains("file.tradesite.example/banner/startup.png -> 200"));
        assertEquals("https://h5.tradesite.example/activity/newcomer", page.getIntent().getStringExtra("url"));
        assertEquals("", BackendStandIn.notFound(from, "misc/home/banner", "file.tradesite.example"));
    }

    /** A logged-in user's splash ad: its link's coupon scene gives the scene's coupons, shown on its page once; the next launch's shows none. */
    @Test
    public void splashAdLinkShowsItsCouponsOnce() {
        int from = BackendStandIn.output().length();
        AppHost.login("13800000002", "krypton456");
        // the system gives the page's window the focus, which the coupon popup waits for
        splashAd(true).onWindowFocusChanged(true);
        AppHost.until("the link's coupons", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("新人活动满300减15"));
        AppHost.popup().getContentView().findViewById(R.id.coupon_accept).performClick();
        AppHost.until("the popup closed", () -> AppHost.popup() == null);
        int again = BackendStandIn.output().length();
        splashAd(false).onWindowFocusChanged(true);
        AppHost.until("the scene's answer", () -> BackendStandIn.output().indexOf("scene/coupons -> 200", again) >= 0);
        AppHost.run(500);
        assertNull(AppHost.popup());
        assertEquals("", BackendStandIn.notFound(from, "scene/coupons"));
    }

    /** Launches the app (accepting the rule dialog on the first launch) and taps the splash ad's jump button: the page it opens. */
    private static WebViewActivity splashAd(boolean firstLaunch) {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
        if (firstLaunch) {
            AppHost.until("the rule dialog", () -> AppHost.popup() != null);
            AppHost.run(700);
            AppHost.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        }
        AppHost.until("the ad's jump button", () -> welcome.findViewById(R.id.iv_go_ad).getVisibility() == android.view.View.VISIBLE);
        AppHost.run(700);
        welcome.findViewById(R.id.iv_go_ad).performClick();
        return AppHost.follow(WebViewActivity.class);
    }

    /** The home tab shows its pictures and no toast; its popup ad opens its game; each banner opens its target. */
    @Test
    public void homePicturesPopupAndBanners() {
        int from = BackendStandIn.output().length();
        AppHost.login("13800000001", "krypton123");
        Constants.IS_RE_SHOW_UPDATE = true; // as in a new process: the first MainActivity checks the version, then shows the popup ad
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.until("the home popup", () -> AppHost.popup() != null && AppHost.popup().getContentView().findViewById(R.id.iv_ads) != null);
        AppHost.until("the home's pictures", () -> Stream.of("game/5.png", "banner/home-1.png", "banner/home-popup.png",
                "home/sale-protection-1.png", "nuxt/home-kjyx-moudle.png").allMatch(p -> BackendStandIn.output().contains(p + " -> 200")));
        StringBuilder toasts = new StringBuilder();
        shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().forEach(t -> toasts.append(AppHost.text(t.getView())));
        assertEquals("", toasts.toString());

        AppHost.run(700);
        AppHost.popup().getContentView().findViewById(R.id.iv_ads).performClick();
        Intent game = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) game = i;
        assertEquals("tab-category", game.getStringExtra("go_type"));
        assertEquals("2", game.getStringExtra("gameId"));

        com.youth.banner.Banner banner = main.findViewById(R.id.main_banner);
        banner.stop(); // a finger on the banner holds it
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        banner.setCurrentItem(1, false); // the first banner (the loop's first page is the last one)
        AppHost.run(700);
        pages.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("https://h5.tradesite.example/intro", AppHost.follow(WebViewActivity.class).getIntent().getStringExtra("url"));
        banner.setCurrentItem(2, false);
        AppHost.run(700);
        pages.findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals("9003", AppHost.follow(GoodsDetailActivity.class).getIntent().getStringExtra("goods_id"));
        assertEquals("", BackendStandIn.notFound(from, "misc/home/", "file.tradesite.example", "mwp.kjs_product.product.detail"));
    }
}
