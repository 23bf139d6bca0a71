package com.talnobex.krypton.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.webkit.WebView;
import android.widget.PopupWindow;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.GoodsPosterActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.pay.PayOldActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewBaseActivity;
import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.net.URLDecoder;
import java.net.URLEncoder;

/** The app's web pages: opened from the home tab, and what the page's JS bridge makes the app do. */
@RunWith(RobolectricTestRunner.class)
public class WebPageTest {
    private String token;

    @BeforeClass
    public static void backend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void login() {
        token = WebTestSupport.login(Robolectric.buildActivity(LoginActivity.class).setup().get());
    }

    private WebViewActivity openPage(String url, String title) {
        WebJumpUtils.goH5(RuntimeEnvironment.getApplication(), url, title);
        return AppHost.follow(WebViewActivity.class);
    }

    private static WebViewBaseActivity.JsSdk bridge(WebViewBaseActivity page) {
        return (WebViewBaseActivity.JsSdk) shadowOf(WebTestSupport.webView(page)).getJavascriptInterface("kjsJsBridge");
    }

    @Test
    public void homeTransferTapOpensThePageWithTheToken() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppHost.run(700); // the app ignores a tap within 600 ms of the last one
        main.findViewById(R.id.llModuleTransfer).performClick();
        WebViewActivity page = AppHost.follow(WebViewActivity.class);
        String loaded = shadowOf(WebTestSupport.webView(page)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("https://h5.tradesite.example/intro/transfer?token=" + token + "&"));
        assertTrue(loaded, loaded.contains("&_tgs=app&") && loaded.contains("&x_os=android_h5"));
        assertNotNull(shadowOf(WebTestSupport.webView(page)).getJavascriptInterface("kjsJsBridge"));
    }

    @Test
    public void pageBridgeOpensScreensAnswersAndCloses() {
        WebViewActivity page = openPage(WebUrl.H5_QUICK_LIST, "极速列表");
        assertTrue(AppHost.text(page.getWindow().getDecorView()).contains("极速列表"));
        WebViewBaseActivity.JsSdk sdk = bridge(page);

        sdk.call("openAppPage", "{\"name\":\"goodsDetail\",\"options\":{\"goods_id\":\"9002\"}}");
        Intent detail = WebTestSupport.nextIntent();
        assertEquals(GoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("9002", detail.getStringExtra("goods_id"));

        // an api the app lacks answers 404 to the page's callback
        sdk.call("noSuchApi", "{\"callbackId\":7}");
        AppHost.run(100);
        String script = WebTestSupport.lastScript(page);
        assertTrue(script, script.contains("kjs.nativeCallBack") && script.contains("\"statusCode\":404") && script.contains("\"callbackId\":7"));

        // the contract page (法大大) opened by the page answers its own bridge, then closes
        sdk.call("openFddPage", "{\"name\":\"realName\",\"options\":{\"url\":\"https://m.shop.example/fdd/verify\"}}");
        WebViewFaDaDaActivity fdd = AppHost.follow(WebViewFaDaDaActivity.class);
        assertTrue(AppHost.text(fdd.getWindow().getDecorView()).contains("实名认证"));
        Object fddSdk = shadowOf(WebTestSupport.webView(fdd)).getJavascriptInterface("kjsJsBridge");
        ((WebViewFaDaDaActivity.JsSdk) fddSdk).call("closeWebView", "{\"callbackId\":3}");
        AppHost.run(100);
        assertTrue(fdd.isFinishing());
        assertTrue(WebTestSupport.lastScript(fdd).contains("\"statusCode\":0"));

        sdk.call("closeWebView", "{\"callbackId\":8}");
        AppHost.run(100);
        assertTrue(WebTestSupport.lastScript(page).contains("\"callbackId\":8"));
        assertTrue(page.isFinishing());
    }

    /** A page off the app's own hosts gets no answer from the bridge: it can't plant a token. */
    @Test
    public void bridgeIgnoresPagesOffTheAppsHosts() {
        WebViewActivity page = openPage("https://pages.elsewhere.example/a", "外部");
        bridge(page).call("kjsCallbackToken", "{\"token\":\"planted\"}");
        assertEquals(token, LxStorageUtils.getToken(page));
    }

    @Test
    public void pageShareNeedsTheAppThenRecordsTheShare() {
        WebViewActivity page = openPage(WebUrl.H5_QUICK_LIST, "极速列表");
        bridge(page).call("kjsAppShare", "{\"name\":\"h5-home\",\"options\":{\"goodsId\":\"9002\"}}");
        AppHost.until("the share popup", () -> AppHost.popup() != null);
        PopupWindow share = AppHost.popup();
        // the home page's share has no bottom row (first image, save or make a poster, copy link)
        android.view.View rows = share.getContentView();
        assertTrue(!rows.findViewById(R.id.ll_share_save_poster).isShown() && !rows.findViewById(R.id.ll_share_first_img).isShown()
                && rows.findViewById(R.id.ll_share_wx).isShown());

        share.getContentView().findViewById(R.id.ll_share_wx).performClick();
        assertTrue(toast().endsWith("请先安装微信"));
        AppHost.run(300);
        assertTrue(!BackendStandIn.output().contains("\"channel\":\"微信\""));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        share.getContentView().findViewById(R.id.ll_share_wx).performClick();
        AppHost.until("the share record", () -> BackendStandIn.output().contains("\"channel\":\"微信\""));
        assertTrue(BackendStandIn.output().contains("\"group\":\"APP首页\""));
    }

    /** The goods detail's share makes a poster: its card is shared drawn, and saved to the album. */
    @Test
    public void goodsPosterSharesAndSavesItsCard() {
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class,
                new Intent().putExtra("goods_id", "9003")).setup().get();
        AppHost.until("the goods", () -> AppHost.text(detail.getWindow().getDecorView()).contains("战神段位 12套载具"));
        AppHost.run(700);
        detail.findViewById(R.id.iv_top_share).performClick();
        AppHost.until("the share popup", () -> AppHost.popup() != null);
        AppHost.run(300);
        AppHost.popup().getContentView().findViewById(R.id.ll_share_create_poster).performClick();
        GoodsPosterActivity poster = AppHost.follow(GoodsPosterActivity.class);
        android.view.View card = poster.findViewById(R.id.cv_poster);
        AppHost.until("the goods on the card", () -> AppHost.text(card).contains("¥560.00") && card.getHeight() > 0);
        assertTrue(AppHost.text(card), AppHost.text(card).contains("战神段位 12套载具"));

        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        AppHost.run(700);
        poster.findViewById(R.id.ll_share_wx).performClick();
        AppHost.until("the share record", () -> BackendStandIn.output().contains("\"group\":\"商品画报\",\"channel\":\"微信\""));

        AppHost.run(700);
        poster.findViewById(R.id.ll_share_save_poster).performClick();
        AppHost.until("the save", poster::isFinishing);
        assertTrue(toast().endsWith("保存成功"));
        assertTrue(BackendStandIn.output().contains("\"group\":\"商品画报\",\"channel\":\"保存相册\""));
    }

    @Test
    public void accountCheckReportsItsResultToThePage() throws Exception {
        WebViewActivity page = openPage(WebUrl.H5_QUICK_LIST, "极速列表");
        String ask = "{\"callbackId\":5,\"account\":\"a1\",\"password\":\"p1\",\"channel\":\"qq\",\"gamePlatFrom\":\"android\",\"gameId\":\"wzry\",\"gameIdKjs\":\"1\"}";

        bridge(page).call("kjsXiaoSuan", ask);
        Object stub = verifyBridge(page);
        // the check page's requests go through the app's OkHttp delegate (the stand-in has no such page)
        Method http = stub.getClass().getMethod("nativeHttpRequest", String.class);
        String answer = URLDecoder.decode((String) http.invoke(stub, URLEncoder.encode(
                "{\"url\":\"https://vasdk.sidehub.example/verify/ping\",\"method\":\"GET\",\"headers\":{\"x-a\":[\"1\"]}}", "UTF-8")), "UTF-8");
        assertTrue(answer, answer.contains("\"code\":404") && answer.contains("not found: /verify/ping"));
        stub.getClass().getMethod("notifyCallbackResult", String.class).invoke(stub, URLEncoder.encode("{\"code\":3001}", "UTF-8"));
        AppHost.run(200);
        assertTrue(WebTestSupport.lastScript(page).contains("\"statusCode\":0"));
        assertNull(page.getSupportFragmentManager().findFragmentByTag("VASDKStarter"));

        bridge(page).call("kjsXiaoSuan", ask);
        stub = verifyBridge(page);
        stub.getClass().getMethod("notifyCallbackResult", String.class).invoke(stub,
                URLEncoder.encode("{\"code\":1002,\"msg\":\"密码错误\"}", "UTF-8"));
        AppHost.run(200);
        assertTrue(toast().endsWith("密码错误"));
        String script = WebTestSupport.lastScript(page);
        assertTrue(script, script.contains("\"statusCode\":1") && script.contains("密码错误"));
    }

    /**
     * The general order's page opens the older cashier (a route); its second 支付宝 (fh_alipay) opens the payer's link. The payer
     * tells the stand-in the order is paid, the user comes back: the cashier finds it paid and opens the order's delivery page.
     */
    @Test
    public void olderCashierPaysAGeneralOrderThroughThePayer() {
        int from = BackendStandIn.output().length();
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = LxKeys.APP_PACKAGE_ZHI_FU_BAO;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(alipay);
        WebViewActivity page = openPage(WebUrl.H5_GENERAL_ORDER_PAY_INFO + "?order_id=G60001", "订单支付");
        JSONObject order = JSONObject.of("type", "5", "general_order_id", "G60001", "price", "199.00");
        bridge(page).call("openAppPage", JSONObject.of("name", "route", "options", JSONObject.of("page", "ui.pay.PayOldActivity",
                "params", JSONObject.of("object_intent", order.toString()))).toString());
        ActivityController<PayOldActivity> cashier = Robolectric.buildActivity(PayOldActivity.class, WebTestSupport.nextIntent()).setup();
        RecyclerView ways = cashier.get().findViewById(R.id.recyclerView);
        AppHost.until("the pay ways", () -> ways.getChildCount() == 2);
        AppHost.run(700);
        ways.getChildAt(1).performClick();
        cashier.get().findViewById(R.id.btn_sure).performClick();
        Intent[] link = new Intent[1];
        AppHost.until("the payer's link", () -> (link[0] = WebTestSupport.nextIntent()) != null);
        assertEquals(Intent.ACTION_VIEW, link[0].getAction());
        assertEquals("199.00", link[0].getData().getQueryParameter("total_amount"));

        // the payer's notice (no pay stand-in of the app pays), then the user is back on the cashier
        String[] notice = new String[1];
        LxRequest.getInstance().request(page, WebUrl.getBasePhp() + "api/finance/pay/notify",
                JSONObject.of("out_trade_no", link[0].getData().getQueryParameter("out_trade_no")), (InterfaceLxResultBack) answer -> notice[0] = answer.getString("message"));
        AppHost.until("the payer's notice", () -> notice[0] != null);
        cashier.pause().resume();
        WebViewActivity delivery = AppHost.follow(WebViewActivity.class);
        String loaded = shadowOf(WebTestSupport.webView(delivery)).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith(WebUrl.H5_GENERAL_ORDER_SECRET + "?") && loaded.contains("order_id=G60001&status=8"));
        assertTrue(cashier.get().isFinishing());
        assertEquals("", BackendStandIn.notFound(from, "api/finance/"));
    }

    /** The seller's 我的出售 page opens their goods (a route): its 发布回收 puts it up for fast recycle. */
    @Test
    public void sellerPutsTheirGoodsUpForFastRecycle() {
        AppHost.login("13800000002", "krypton456");
        WebViewActivity page = openPage(WebUrl.H5_GOODS_SELL, "我的出售");
        bridge(page).call("openAppPage", "{\"name\":\"goodsDetail\",\"options\":{\"goods_id\":\"9003\"}}");
        Intent next = WebTestSupport.nextIntent();
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, next).setup().get();
        android.view.ViewGroup bar = detail.findViewById(R.id.seller_action_bar);
        AppHost.until("the seller's actions", () -> AppHost.text(bar).contains("编辑\n发布回收"));
        AppHost.run(700);
        bar.getChildAt(1).performClick();
        AppHost.until("the recycle confirm", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("发布极速回收"));
        AppHost.run(300);
        AppHost.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        AppHost.until("the recycle answer", () -> !toast().isEmpty());
        assertTrue(toast(), toast().endsWith("发布回收成功，请等待商家报价"));
    }

    /** The text of the app's latest toast (ToastUtils shows its own view). */
    private static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? "" : ((android.widget.TextView) toast.getView().findViewById(R.id.tv_toast)).getText().toString();
    }

    private static Object verifyBridge(WebViewActivity page) {
        AppHost.until("the account check", () -> page.getSupportFragmentManager().findFragmentByTag("VASDKStarter") != null);
        AppHost.run(200);
        Fragment starter = page.getSupportFragmentManager().findFragmentByTag("VASDKStarter");
        assertTrue(((DialogFragment) starter).getDialog().isShowing());
        WebView web = findWebView(starter.getView());
        assertEquals("https://vasdk.sidehub.example/verify/index.html", shadowOf(web).getLastLoadedUrl());
        return shadowOf(web).getJavascriptInterface("vasdkBridge");
    }

    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
