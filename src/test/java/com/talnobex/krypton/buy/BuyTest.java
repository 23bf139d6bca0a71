package com.talnobex.krypton.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.talnobex.krypton.R;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.goods.GoodsBargainResultActivity;
import com.talnobex.krypton.ui.goods.GoodsConfirmActivity;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.GoodsPayInfoActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.my.WalletActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.pay.PayActivity;
import com.talnobex.krypton.ui.pay.WxQrPayActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.widget.webViewUtils.fadada.WebViewFaDaDaActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Goods detail, buying and paying, on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BuyTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendStandIn.start();
    }

    @org.junit.AfterClass
    public static void log() {
        System.out.println("=== stand-in\n" + BackendStandIn.output() + "=== toasts\n" + toasts());
    }

    /** Logs in through the app's own login call and login handling. */
    static void login(String mobile, String password) {
        AppHost.login(mobile, password);
    }

    /** The goods detail as a goods list opens it. */
    static GoodsDetailActivity detail(String goodsId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsDetailActivity.class)
                .putExtra("goods_id", goodsId).putExtra("goods_info", "{\"id\":\"" + goodsId + "\"}");
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, intent).setup().get();
        AppHost.until("the goods detail", () -> text(detail).contains("擦亮"));
        return detail;
    }

    /** Taps 购买 on the detail (past the tap guard) and returns the confirm page it opens. */
    static GoodsConfirmActivity buy(GoodsDetailActivity detail) {
        AppHost.run(700);
        detail.findViewById(R.id.tv_buy).performClick();
        return AppHost.follow(GoodsConfirmActivity.class);
    }

    static String text(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    static String toasts() {
        StringBuilder out = new StringBuilder();
        for (Toast t : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (t.getView() != null && t.getView().findViewById(R.id.tv_toast) != null) {
                out.append(((TextView) t.getView().findViewById(R.id.tv_toast)).getText()).append('\n');
            }
        }
        return out.toString();
    }

    static int calls(String api) {
        int n = 0;
        for (String line : BackendStandIn.output().split("\n")) {
            if (line.contains("/h5/" + api + "/")) n++;
        }
        return n;
    }

    /** The user's taps through buying: the detail, the confirm page, alipay (cancelled), then the unpaid order's page. */
    @Test
    public void buyWithAlipayLeavesTheOrderUnpaid() {
        login("13800000001", "krypton123");
        GoodsDetailActivity detail = detail("9003");
        String shown = text(detail);
        assertTrue(shown, shown.contains("战神段位 12套载具") && shown.contains("立即购买") && shown.contains("段位"));

        // the share button opens the share popup
        detail.findViewById(R.id.iv_top_share).performClick();
        AppHost.until("the share popup", () -> AppHost.popup() != null);
        AppHost.popup().dismiss();

        GoodsConfirmActivity confirm = buy(detail);
        // 560 + the default guarantee (10%, 56) - the user's coupon (20)
        // the quote and the trade rules come in two answers
        AppHost.until("the quoted price and the rules", () -> confirm.findViewById(R.id.tv_buy).isEnabled()
                && text(confirm).contains("《买家须知》"));
        String page = text(confirm);
        assertTrue(page, page.contains("596\n.00") && page.contains("-¥20.00") && page.contains("战神段位 12套载具")
                && !page.contains("赠送权益"));

        int orders = calls("mwp.kjs_trade.order.create");
        AppHost.run(700);
        confirm.findViewById(R.id.tv_buy).performClick();
        // the alipay stand-in answers cancelled: the app opens the unpaid order
        GoodsPayInfoActivity payInfo = AppHost.follow(GoodsPayInfoActivity.class);
        AppHost.until("the unpaid order", () -> text(payInfo).contains("分钟后订单自动关闭"));
        assertEquals(orders + 1, calls("mwp.kjs_trade.order.create"));
        assertTrue(toasts(), toasts().contains("支付失败"));
        assertTrue(text(payInfo), text(payInfo).contains("596\n.00"));

        // WeChat is not installed under Robolectric: the app stops before paying
        int pays = calls("mwp.kjs_trade.order.pay");
        AppHost.until("the pay methods", () -> text(payInfo).contains("微信"));
        clickRowWith(payInfo.findViewById(R.id.rvPayMethod), "微信");
        AppHost.run(700);
        payInfo.findViewById(R.id.tv_order).performClick();
        AppHost.until("the install prompt", () -> toasts().contains("请先安装微信"));
        assertEquals(pays, calls("mwp.kjs_trade.order.pay"));

        // the wallet holds at most 128.50 (less after this class's wallet payments), short of 596.00: the stand-in refuses and the order stays unpaid
        payInfo.findViewById(R.id.ll_wallet).performClick();
        AppHost.run(700);
        payInfo.findViewById(R.id.tv_order).performClick();
        AppHost.until("the balance refusal", () -> toasts().contains("钱包余额不足"));
        assertEquals(pays + 1, calls("mwp.kjs_trade.order.pay"));
        // still unpaid: the stand-in answers the order's page only for an unpaid order
        GoodsPayInfoActivity reopened = Robolectric.buildActivity(GoodsPayInfoActivity.class, payInfo.getIntent()).setup().get();
        AppHost.until("the order still unpaid", () -> text(reopened).contains("分钟后订单自动关闭"));

        // the web order page's pay call opens the cashier for the same order: alipay again, cancelled again
        String orderId = payInfo.getIntent().getStringExtra("order_id");
        JSONObject pay = JSONObject.of("type", "1", "pay_order_id", orderId, "price", "596.00", "router_path", "goods-order-sure");
        com.talnobex.krypton.ui.pay.PayActivity cashier = Robolectric.buildActivity(com.talnobex.krypton.ui.pay.PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), com.talnobex.krypton.ui.pay.PayActivity.class).putExtra("object_intent", pay.toString())).setup().get();
        AppHost.until("the cashier's methods", () -> text(cashier).contains("支付宝"));
        clickRowWith(cashier.getWindow().getDecorView(), "支付宝");
        AppHost.run(2100); // the cashier takes one pay tap in 2 s
        cashier.findViewById(R.id.btn_sure).performClick();
        GoodsPayInfoActivity back = AppHost.follow(GoodsPayInfoActivity.class);
        assertEquals(orderId, back.getIntent().getStringExtra("order_id"));
        assertEquals(pays + 2, calls("mwp.kjs_trade.order.pay"));
        assertTrue(cashier.isFinishing());
    }

    /** Home's recent sale opens the sold goods: no buying; collecting is kept on the stand-in. */
    @Test
    public void recentSaleOpensSoldGoodsThatCanBeCollected() {
        login("13800000001", "krypton123");
        com.talnobex.krypton.ui.main.MainActivity main = Robolectric.buildActivity(com.talnobex.krypton.ui.main.MainActivity.class).setup().get();
        android.view.View row = main.findViewById(R.id.ll_toast_item);
        AppHost.until("the recent sale", () -> row.getVisibility() == android.view.View.VISIBLE);
        row.performClick();
        GoodsDetailActivity detail = AppHost.follow(GoodsDetailActivity.class);
        AppHost.until("the sold goods", () -> text(detail).contains("已售出"));

        int checks = calls("mwp.kjs_product.user.buy.check");
        AppHost.run(700);
        detail.findViewById(R.id.tv_buy).performClick();
        AppHost.run(1000);
        assertEquals(checks, calls("mwp.kjs_product.user.buy.check"));

        detail.findViewById(R.id.ll_collect).performClick();
        AppHost.until("the collect answer", () -> toasts().contains("收藏成功"));
        String goodsId = com.talnobex.krypton.utils.LxUtils.getIntentString(detail.getIntent(), "goods_id");
        GoodsDetailActivity again = detail(goodsId);
        assertTrue(text(again), text(again).contains("1人收藏"));
    }

    /** A user with no verified name is sent to real-name verification instead of the confirm page. */
    @Test
    public void buyerWithoutRealNameGetsTheRealNameStep() {
        String mobile = "13900000077";
        JSONObject send = new JSONObject();
        send.put("passport", mobile);
        OkRequest.getInstance().request(RuntimeEnvironment.getApplication(), "mwp.kjs_auth.captcha.send", send, (HttpInterface.onResult) (code, data, msg) -> { });
        AppHost.until("the SMS code", () -> BackendStandIn.smsCode(mobile) != null);
        boolean[] done = new boolean[1];
        JSONObject params = new JSONObject();
        params.put("passport", mobile);
        params.put("captcha", BackendStandIn.smsCode(mobile));
        OkRequest.getInstance().request(RuntimeEnvironment.getApplication(), "mwp.kjs_auth.auth.login", params, (HttpInterface.onResult) (code, data, msg) -> {
            LxStorageUtils.loginDo(RuntimeEnvironment.getApplication(), data);
            done[0] = true;
        });
        AppHost.until("login", () -> done[0]);

        GoodsDetailActivity detail = detail("9003");
        AppHost.run(700);
        detail.findViewById(R.id.tv_buy).performClick();
        AppHost.until("the real-name step", () -> AppHost.popup() != null);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next == null || !GoodsConfirmActivity.class.getName().equals(next.getComponent().getClassName()));
        assertTrue(AppHost.popup().getContentView().findViewById(R.id.ed_name) != null);
    }

    /** A price offer from the detail's bargain button is kept and shown as awaiting the seller. */
    @Test
    public void bargainOfferIsKeptAndShown() {
        login("13800000001", "krypton123");
        GoodsDetailActivity detail = detail("9003");
        AppHost.run(700);
        detail.findViewById(R.id.rl_bargain).performClick();
        AppHost.until("the bargain popup", () -> AppHost.popup() != null);
        android.view.View pop = AppHost.popup().getContentView();
        AppHost.run(300); // the popup fills in its suggested price first
        ((android.widget.EditText) pop.findViewById(R.id.edBargainPrice)).setText("520");
        AppHost.run(700);
        pop.findViewById(R.id.tv_sure).performClick();
        AppHost.until("the offer", () -> toasts().contains("出价成功"));
        // the offer and the goods' bargain state come in two answers
        AppHost.until("the offer on the detail", () -> text(detail).contains("待卖家回应")
                && text(detail).contains("¥520") && text(detail).contains("砍价中"));
    }

    /** On the confirm page the user's coupon is unticked in its popup, then picked again: the quoted price follows each time. */
    @Test
    public void couponUntickedAndPickedAgainMovesThePrice() {
        login("13800000001", "krypton123");
        GoodsDetailActivity detail = detail("9003");
        GoodsConfirmActivity confirm = buy(detail);
        AppHost.until("the quote with the coupon", () -> confirm.findViewById(R.id.tv_buy).isEnabled() && text(confirm).contains("596\n.00"));
        tapCoupon(confirm, "满100减20");
        // 560 + the guarantee (56), no coupon
        AppHost.until("the quote without it", () -> confirm.findViewById(R.id.tv_buy).isEnabled() && text(confirm).contains("616\n.00"));
        assertTrue(text(confirm), text(confirm).contains("请选择优惠券"));
        tapCoupon(confirm, "满100减20");
        AppHost.until("the quote with it again", () -> confirm.findViewById(R.id.tv_buy).isEnabled()
                && text(confirm).contains("596\n.00") && text(confirm).contains("-¥20.00"));
    }

    /** Opens the confirm page's coupon popup, taps the coupon's row (picks or unpicks it) and confirms. */
    static void tapCoupon(GoodsConfirmActivity confirm, String title) {
        AppHost.run(700);
        confirm.findViewById(R.id.order_coupon_entry).performClick();
        AppHost.until("the coupons", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains(title));
        View pop = AppHost.popup().getContentView();
        assertTrue(AppHost.text(pop), AppHost.text(pop).contains("满减券"));
        androidx.recyclerview.widget.RecyclerView rows = pop.findViewById(R.id.order_coupon_list);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (AppHost.text(rows.getChildAt(i)).contains(title)) rows.getChildAt(i).performClick();
        }
        pop.findViewById(R.id.order_coupon_confirm).performClick();
    }

    /**
     * A transfer goods by the WeChat QR code, from the confirm page and then from the cashier: each time
     * "paid" closes the QR page and ends on the unpaid order. Then the wallet, whose balance covers it,
     * pays it: the paid order's page opens and the balance is that much lower.
     */
    @Test
    public void wechatQrEndsOnTheOrderThenTheWalletPaysIt() {
        login("13800000001", "krypton123");
        GoodsDetailActivity detail = detail("9004");
        GoodsConfirmActivity confirm = buy(detail);
        AppHost.until("the quote and the pay methods", () -> confirm.findViewById(R.id.tv_buy).isEnabled() && text(confirm).contains("支付宝"));
        clickRowWith(confirm.findViewById(R.id.rvPayMethod), "微信", 1); // the second WeChat row pays by QR code
        AppHost.run(700);
        confirm.findViewById(R.id.tv_buy).performClick();
        WxQrPayActivity qr = AppHost.follow(WxQrPayActivity.class);
        assertTrue(text(qr), text(qr).contains("¥88.00"));
        AppHost.run(700);
        qr.findViewById(R.id.tv_finish).performClick();
        assertTrue(qr.isFinishing());
        GoodsPayInfoActivity payInfo = AppHost.follow(GoodsPayInfoActivity.class);
        AppHost.until("the unpaid order", () -> text(payInfo).contains("分钟后订单自动关闭"));
        assertTrue(toasts(), toasts().contains("订单未支付，请重新支付"));

        // the web order page's pay call opens the cashier for the same order
        String orderId = payInfo.getIntent().getStringExtra("order_id");
        JSONObject pay = JSONObject.of("type", "1", "pay_order_id", orderId, "price", "88.00", "router_path", "goods-order-sure");
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("object_intent", pay.toString())).setup().get();
        AppHost.until("the cashier's methods", () -> text(cashier).contains("支付宝"));
        clickRowWith(cashier.getWindow().getDecorView(), "微信", 1);
        AppHost.run(2100); // the cashier takes one pay tap in 2 s
        cashier.findViewById(R.id.btn_sure).performClick();
        WxQrPayActivity again = AppHost.follow(WxQrPayActivity.class);
        AppHost.run(700);
        again.findViewById(R.id.tv_finish).performClick();
        GoodsPayInfoActivity back = AppHost.follow(GoodsPayInfoActivity.class);
        assertEquals(orderId, back.getIntent().getStringExtra("order_id"));
        assertTrue(again.isFinishing() && cashier.isFinishing());

        TextView balance = back.findViewById(R.id.tv_wallet_money);
        AppHost.until("the order and the balance", () -> text(back).contains("分钟后订单自动关闭") && balance.getText().length() > 1);
        java.math.BigDecimal before = new java.math.BigDecimal(balance.getText().toString().substring(1));
        back.findViewById(R.id.ll_wallet).performClick();
        AppHost.run(700);
        back.findViewById(R.id.tv_order).performClick();
        com.talnobex.krypton.widget.webViewUtils.WebViewActivity order = AppHost.follow(com.talnobex.krypton.widget.webViewUtils.WebViewActivity.class);
        assertTrue(order.getIntent().getStringExtra("url"), order.getIntent().getStringExtra("url").endsWith("order-details/goods/" + orderId + "?type=buy"));
        assertTrue(back.isFinishing());
        WalletActivity wallet = Robolectric.buildActivity(WalletActivity.class).setup().get();
        String after = before.subtract(new java.math.BigDecimal("88.00")).toPlainString();
        AppHost.until("the lower balance", () -> after.contentEquals(((TextView) wallet.findViewById(R.id.tv_money)).getText()));
    }

    /** An offer paid ahead (the web page's pay call, type 9) by the wallet: the bargain result screen opens, the offer is on the goods. */
    @Test
    public void bargainOrderPaidByWalletOpensTheResult() {
        login("13800000001", "krypton123");
        JSONObject pay = JSONObject.of("type", "9", "goods_id", "9004", "price", "20.00", "propose_price", "20.00");
        PayActivity cashier = Robolectric.buildActivity(PayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayActivity.class).putExtra("object_intent", pay.toString())).setup().get();
        AppHost.until("the cashier's methods", () -> text(cashier).contains("支付宝"));
        cashier.findViewById(R.id.ll_wallet).performClick();
        AppHost.run(2100);
        cashier.findViewById(R.id.btn_sure).performClick();
        GoodsBargainResultActivity result = AppHost.follow(GoodsBargainResultActivity.class);
        assertTrue(text(result), text(result).contains("议价结果"));
        assertTrue(cashier.isFinishing());
        GoodsDetailActivity detail = detail("9004");
        AppHost.until("the offer on the detail", () -> text(detail).contains("待卖家回应") && text(detail).contains("¥20"));
    }

    /**
     * A new number's SMS login registers it: the registration's coupons pop up. Buying a transfer goods
     * then asks for the e-sign real name, whose submit opens the verification page.
     */
    @Test
    public void registrationCouponsThenRealNameOpensVerification() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        AppHost.smsLogin(login, "13900000171");
        Intent[] home = new Intent[1];
        AppHost.until("the home", () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) home[0] = next;
            return home[0] != null;
        });
        // the system gives the resumed home's window the focus, which the coupon popup waits for
        Robolectric.buildActivity(MainActivity.class, home[0]).setup().windowFocusChanged(true);
        AppHost.until("the registration's coupons", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("新人满200减30"));
        AppHost.popup().getContentView().findViewById(R.id.coupon_accept).performClick();

        GoodsDetailActivity detail = detail("9004");
        AppHost.run(700);
        detail.findViewById(R.id.tv_buy).performClick();
        AppHost.until("the real-name prompt", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("去认证"));
        AppHost.popup().getContentView().findViewById(R.id.tv_sure_only).performClick();
        AppHost.until("the real-name form", () -> AppHost.popup() != null && AppHost.popup().getContentView().findViewById(R.id.ed_name) != null);
        View form = AppHost.popup().getContentView();
        ((EditText) form.findViewById(R.id.ed_name)).setText("李四");
        ((EditText) form.findViewById(R.id.ed_id)).setText("110101199003071234");
        form.findViewById(R.id.iv_read).performClick();
        // the user allows the camera, microphone and storage the verification asks for
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppHost.run(700);
        form.findViewById(R.id.tv_sure).performClick();
        WebViewFaDaDaActivity page = AppHost.follow(WebViewFaDaDaActivity.class);
        assertTrue(page.getIntent().getStringExtra("url"), page.getIntent().getStringExtra("url").contains("fdd/realname?certifyNo="));
    }

    /** The user's own goods: on sale it offers 编辑 and 发布回收, which after its confirm is put up for fast recycle; sold, 随便逛逛 and 继续发布. */
    @Test
    public void ownGoodsShowsSellerActionsAndGoesToFastRecycle() {
        int from = BackendStandIn.output().length();
        login("13800000001", "krypton123");
        GoodsDetailActivity onSale = detail("9107");
        android.view.ViewGroup bar = onSale.findViewById(R.id.seller_action_bar);
        AppHost.until("the seller's actions", () -> AppHost.text(bar).contains("编辑\n发布回收"));
        assertEquals(android.view.View.GONE, onSale.findViewById(R.id.ll_bottom_btn).getVisibility());
        AppHost.run(700);
        bar.getChildAt(1).performClick();
        AppHost.until("the recycle confirm", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("发布极速回收"));
        AppHost.run(300);
        AppHost.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        AppHost.until("the recycle answer", () -> toasts().contains("发布回收成功"));

        GoodsDetailActivity sold = detail("9108");
        android.view.ViewGroup soldBar = sold.findViewById(R.id.seller_action_bar);
        AppHost.until("the sold goods' actions", () -> AppHost.text(soldBar).contains("随便逛逛\n继续发布"));
        assertEquals("", BackendStandIn.notFound(from, "mwp.kjs_game.game.config.info", "bid_recycle"));
    }

    /** A goods' tag explains itself; its QQ groups can be joined (QQ installed) and copied; 客服 opens the chat with the service team. */
    @Test
    public void detailTagsGroupsAndServiceChat() {
        int from = BackendStandIn.output().length();
        login("13800000001", "krypton123");
        android.content.pm.PackageInfo qq = new android.content.pm.PackageInfo();
        qq.packageName = "com.tencent.mobileqq";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(qq);
        GoodsDetailActivity detail = detail("9003");
        AppHost.run(700);
        detail.findViewById(R.id.iv_goods_indemnity).performClick();
        AppHost.until("the tags popup", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("该商品支持包赔"));
        AppHost.popup().dismiss();

        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.recyclerView);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppHost.until("the QQ groups", () -> text(detail).contains("和平精英交易1群"));
        AppHost.run(700);
        detail.findViewById(R.id.tv_join).performClick();
        AppHost.until("the join confirm", () -> AppHost.popup() != null && AppHost.text(AppHost.popup().getContentView()).contains("即将打开QQ"));
        AppHost.run(300);
        AppHost.popup().getContentView().findViewById(R.id.tv_sure).performClick();
        Intent join = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(String.valueOf(join), join.getDataString().endsWith("k%3Dk9Hp2QqGroupA"));
        AppHost.run(700);
        detail.findViewById(R.id.iv_copy).performClick();
        android.content.ClipboardManager clip = (android.content.ClipboardManager) detail.getSystemService(android.content.Context.CLIPBOARD_SERVICE);
        assertEquals("610000201", String.valueOf(clip.getText()));

        AppHost.run(700);
        detail.findViewById(R.id.tv_kf).performClick();
        com.talnobex.krypton.widget.webViewUtils.WebViewImActivity chat = AppHost.follow(com.talnobex.krypton.widget.webViewUtils.WebViewImActivity.class);
        String url = chat.getIntent().getStringExtra("url");
        assertTrue(url, url.startsWith(com.talnobex.krypton.constains.WebUrl.H5_KF + "/safety-10001?"));
        assertEquals("", BackendStandIn.notFound(from, "enter_product_launch"));
    }

    /** A screenshot tapped on the detail opens the picture library's preview on it: the first of the goods' three, drawn. */
    @Test
    public void screenshotTapOpensThePreview() {
        login("13800000001", "krypton123");
        GoodsDetailActivity detail = detail("9003");
        AppHost.until("the screenshots", () -> detail.findViewById(R.id.ivGoodsScreen) != null);
        detail.findViewById(R.id.ivGoodsScreen).performClick();
        Activity preview = AppHost.follow(com.luck.picture.lib.basic.PictureSelectorTransparentActivity.class);
        AppHost.until("the first picture of three", () -> {
            android.widget.ImageView shown = preview.findViewById(com.luck.picture.lib.R.id.preview_image);
            return text(preview).contains("1/3") && shown != null && shown.getDrawable() != null;
        });
    }

    /** A section tab's tap folds the head block up and brings its section to the top of the list, right under the tabs; the back-to-top button shows only then. */
    @Test
    public void sectionTabBringsItsSectionToTheTop() {
        login("13800000001", "krypton123");
        GoodsDetailActivity detail = detail("9003");
        View tabs = detail.findViewById(R.id.magicIndicator);
        AppHost.until("the section tabs", () -> AppHost.text(tabs).contains("账号信息"));
        assertEquals(View.GONE, detail.findViewById(R.id.iv_to_top).getVisibility());
        java.util.ArrayList<View> tab = new java.util.ArrayList<>();
        tabs.findViewsWithText(tab, "账号信息", View.FIND_VIEWS_WITH_TEXT);
        tab.get(0).performClick();
        AppHost.run(1000);
        androidx.recyclerview.widget.RecyclerView list = detail.findViewById(R.id.recyclerView);
        int top = ((androidx.recyclerview.widget.LinearLayoutManager) list.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
        View row = list.getLayoutManager().findViewByPosition(top);
        int[] rowAt = new int[2], tabsAt = new int[2];
        row.getLocationInWindow(rowAt);
        tabs.getLocationInWindow(tabsAt);
        assertTrue(AppHost.text(row), AppHost.text(row).startsWith("账号信息") && rowAt[1] >= tabsAt[1] + tabs.getHeight());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.iv_to_top).getVisibility());
    }

    /** Clicks the list row that shows this text. */
    static void clickRowWith(android.view.View list, String label) {
        clickRowWith(list, label, 0);
    }

    /** Clicks the list row that shows this text, past the first skip such rows; a row below the fold too, as the user scrolls to it. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static void clickRowWith(android.view.View list, String label, int skip) {
        androidx.recyclerview.widget.RecyclerView rv = list.findViewById(R.id.recyclerView);
        androidx.recyclerview.widget.RecyclerView.Adapter rows = rv.getAdapter();
        for (int i = 0; i < rows.getItemCount(); i++) {
            androidx.recyclerview.widget.RecyclerView.ViewHolder row = rows.createViewHolder(rv, rows.getItemViewType(i));
            rows.bindViewHolder(row, i);
            if (AppHost.text(row.itemView).contains(label) && skip-- == 0) {
                row.itemView.performClick();
                return;
            }
        }
        throw new AssertionError("no row " + label + " in " + AppHost.text(list));
    }
}
