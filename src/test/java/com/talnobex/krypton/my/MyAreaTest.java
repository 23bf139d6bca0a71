package com.talnobex.krypton.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.AppHost;
import com.talnobex.krypton.BackendStandIn;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.DialogUpgrade;
import com.talnobex.krypton.download.DownloadService;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.estimate.EstimateFragmentActivity;
import com.talnobex.krypton.ui.goods.GoodsPosterActivity;
import com.talnobex.krypton.ui.main.MainActivity;
import com.talnobex.krypton.ui.message.MessageSystemActivity;
import com.talnobex.krypton.ui.my.BankListActivity;
import com.talnobex.krypton.ui.my.FinanceListActivity;
import com.talnobex.krypton.ui.my.FinesListActivity;
import com.talnobex.krypton.ui.my.WalletActivity;
import com.talnobex.krypton.ui.my.info.NicknameSetActivity;
import com.talnobex.krypton.ui.my.login.CheckMobileActivity;
import com.talnobex.krypton.ui.my.login.LoginActivity;
import com.talnobex.krypton.ui.my.login.LoginPwdChangeActivity;
import com.talnobex.krypton.ui.my.login.LoginPwdFindActivity;
import com.talnobex.krypton.ui.my.setup.NotificationSetActivity;
import com.talnobex.krypton.ui.my.setup.PermissionSetActivity;
import com.talnobex.krypton.ui.my.setup.SetupActivity;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.widget.webViewUtils.WebViewActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewBaseActivity;
import com.talnobex.krypton.widget.webViewUtils.WebViewImActivity;

import io.socket.client.Ack;
import io.socket.client.IO;
import io.socket.client.Socket;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.zip.ZipFile;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** The message tab, the my tab with wallet and nickname, password recovery and login, settings. */
@RunWith(RobolectricTestRunner.class)
public class MyAreaTest {

    @BeforeClass
    public static void backend() throws Exception {
        BackendStandIn.start();
    }

    @Before
    public void freshIm() throws Exception {
        // the IM helper is a process-wide singleton: a new test is a new start of the app
        SocketIoUtils.getInstance().disMyConnect();
        SocketIoUtils.getInstance().loginStatus = "";
        SocketIoUtils.getInstance().connectStatus = "";
        PushUtils.getInstance().clearChatTid();
        AppHost.dropEarlierScreens();
    }

    @After
    public void settle() {
        // lets the posts still queued run (ButterKnife re-enables its taps by one)
        AppHost.run(200);
    }

    @Test
    public void messageTabListsImSessionsOpensChatAndSystemNotices() {
        MainActivity main = startMain(login("13800000001", "krypton123")).get();
        tap(main, R.id.ll_tab_message);
        // the IM sessions and the system notices come in separate answers
        AppHost.until("the IM sessions and the notices", () -> screen(main).contains("卖家已上号验证")
                && screen(main).contains("提现到账通知"));
        String text = screen(main);
        assertTrue(text, text.contains("官方客服小兽") && text.contains("您好，请问有什么可以帮您？") && text.contains("和平精英 交易群"));
        // the question row: the latest buyer question and the unread count
        AppHost.until("the question row", () -> "买家小明:账号可以换绑手机吗？".contentEquals(((TextView) main.findViewById(R.id.tv_last_question)).getText()));
        assertEquals("1", ((TextView) main.findViewById(R.id.tv_unread_question)).getText().toString());
        // the customer-service chat comes first, whatever the times
        RecyclerView list = main.findViewById(R.id.recyclerView);
        assertEquals("官方客服小兽", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        tap(list.getChildAt(1).findViewById(R.id.ll_item));
        WebViewImActivity chat = AppHost.follow(WebViewImActivity.class);
        assertTrue(chat.getIntent().getStringExtra("url"), chat.getIntent().getStringExtra("url").startsWith(WebUrl.H5_KF + "/team-9003?"));
        tap(main, R.id.ll_system);
        MessageSystemActivity system = AppHost.follow(MessageSystemActivity.class);
        AppHost.until("the notices", () -> screen(system).contains("平台公告"));
        assertTrue(screen(system).contains("您申请的提现100.00元已到账"));
        assertFalse("another user's notice", screen(system).contains("不应出现"));
        // a notice that jumps to the wallet opens it
        RecyclerView notices = system.findViewById(R.id.recyclerView);
        tap(notices.getChildAt(0).findViewById(R.id.ll_item));
        AppHost.follow(WalletActivity.class);
        // a goods_picture notice opens the poster of its goods, which is on sale
        assertTrue(screen(system).contains("商品上架通知"));
        tap(notices.getChildAt(2).findViewById(R.id.ll_item));
        GoodsPosterActivity poster = AppHost.follow(GoodsPosterActivity.class);
        AppHost.until("the goods", () -> screen(poster).contains("战神段位 12套载具"));
        // one to the estimates (go_type estimate_home) reaches the open main screen (singleTask), which opens them
        assertTrue(AppHost.text(notices.getChildAt(3)), AppHost.text(notices.getChildAt(3)).contains("估价有礼"));
        tap(notices.getChildAt(3).findViewById(R.id.ll_item));
        assertSame(main, AppHost.follow(MainActivity.class));
        EstimateFragmentActivity hub = AppHost.follow(EstimateFragmentActivity.class);
        AppHost.until("the estimate hub", () -> screen(hub).contains("鉴定师阿星"));
    }

    /** A chat page with no main screen behind it (the system brought it back alone): its closeChat opens one on the message tab. */
    @Test
    public void closeChatOpensTheMessageTab() {
        LxStorageUtils.loginDo(RuntimeEnvironment.getApplication(), JSONObject.of("token", login("13800000001", "krypton123")));
        WebViewImActivity chat = Robolectric.buildActivity(WebViewImActivity.class, new Intent()
                .putExtra("url", WebUrl.H5_KF + "/team-9003?isAppPay=0")).setup().get();
        Object bridge = shadowOf((WebView) chat.findViewById(R.id.webView)).getJavascriptInterface("kjsJsBridge");
        ((WebViewBaseActivity.JsSdk) bridge).call("closeChat", "{\"callbackId\":1}");
        assertTrue(chat.isFinishing());
        MainActivity main = AppHost.follow(MainActivity.class);
        AppHost.until("the message tab's latest notice", () -> screen(main).contains("提现到账通知"));
        assertEquals(main.getColor(R.color.app_color), ((TextView) main.findViewById(R.id.tv_tab_message)).getCurrentTextColor());
    }

    @Test
    public void sellerMessageUpdatesSessionBadgeAndNotifiesInAnotherChat() throws Exception {
        MainActivity main = startMain(login("13800000001", "krypton123")).get();
        tap(main, R.id.ll_tab_message);
        RecyclerView list = main.findViewById(R.id.recyclerView);
        TextView badge = main.findViewById(R.id.tv_unread);
        // the unread count comes by the IM socket's ack: the sessions' 1 + 3, the system notice's new one and the question's
        AppHost.until("the sessions and the badge", () -> list.getChildCount() == 2 && "6".contentEquals(badge.getText()));
        assertEquals("3", ((TextView) list.getChildAt(1).findViewById(R.id.tv_unread)).getText().toString());

        // the seller of the trade group writes into it from his own socket
        IO.Options opts = new IO.Options();
        opts.transports = new String[]{"websocket"};
        opts.forceNew = true;
        opts.query = "token=" + login("13800000002", "krypton456");
        Socket seller = IO.socket(WebUrl.getHttpSocket(), opts).connect();
        AppHost.until("the seller's socket", seller::connected);
        try {
            say(seller, "号已验证，请确认收货");
            AppHost.until("the group's row and the badge", () -> screen(main).contains("号已验证，请确认收货") && "7".contentEquals(badge.getText()));
            assertEquals("4", ((TextView) list.getChildAt(1).findViewById(R.id.tv_unread)).getText().toString());

            // with the customer-service chat open, a message to the group is a notification
            tap(list.getChildAt(0).findViewById(R.id.ll_item));
            WebViewImActivity chat = AppHost.follow(WebViewImActivity.class);
            ((WebViewBaseActivity.JsSdk) shadowOf((WebView) chat.findViewById(R.id.webView)).getJavascriptInterface("kjsJsBridge"))
                    .call("kjsCallbackInfo", "{\"name\":\"imTid\",\"options\":{\"action\":\"add\",\"tid\":\"kf-10001\"}}");
            say(seller, "换绑手机已解除");
            NotificationManager notices = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
            AppHost.until("the notification", () -> !shadowOf(notices).getAllNotifications().isEmpty());
            Notification notice = shadowOf(notices).getAllNotifications().get(0);
            assertEquals("换绑手机已解除", notice.extras.getString(Notification.EXTRA_TEXT));
            assertTrue(notice.extras.getString(Notification.EXTRA_TITLE), notice.extras.getString(Notification.EXTRA_TITLE).endsWith("和平精英 交易群"));
        } finally {
            seller.close();
        }
    }

    /** A text message the seller's socket sends into the trade group, as the app's sendImMsg does; waits for its ack. */
    private static void say(Socket socket, String text) {
        Object[] ack = new Object[1];
        socket.emit("chat", JSONObject.of("to", "team-9003", "type", 0, "body", text, "from", "im20001", "ope", 1), (Ack) args -> ack[0] = args[0]);
        AppHost.until("the send's ack", () -> ack[0] != null);
        assertEquals(0, JSONObject.parseObject(ack[0].toString()).getIntValue("status"));
    }

    @Test
    public void newUserLogsInToIm() throws Exception {
        MainActivity main = startMain(register("13900000146")).get();
        AppHost.until("the IM login", () -> "success".equals(SocketIoUtils.getInstance().loginStatus));
        assertTrue(LxUtils.isImTokenAvailable(main));
        // the question row has no question for a new user
        tap(main, R.id.ll_tab_message);
        AppHost.until("the question row", () -> "暂无新消息".contentEquals(((TextView) main.findViewById(R.id.tv_last_question)).getText()));
    }

    /** The message tab asks for its questionnaire each time it shows: a new user's pops up once, with its page. */
    @Test
    public void questionnaireShowsOnceOnTheMessageTab() throws Exception {
        int from = BackendStandIn.output().length();
        MainActivity main = startMain(register("13900000147")).get();
        tap(main, R.id.ll_tab_message);
        AppHost.until("the questionnaire", () -> AppHost.popup() != null && AppHost.popup().getContentView().findViewById(R.id.webViewQuestionnaire) != null);
        PopupWindow questionnaire = AppHost.popup();
        assertEquals("https://www.tradesite.example/questionnaire/message_page",
                shadowOf((WebView) questionnaire.getContentView().findViewById(R.id.webViewQuestionnaire)).getLastLoadedUrl());
        tap(questionnaire.getContentView(), R.id.btn_left);
        AppHost.until("the questionnaire closed", () -> AppHost.popup() == null);
        tap(main, R.id.ll_tab_home);
        tap(main, R.id.ll_tab_message);
        AppHost.until("the second ask", () -> BackendStandIn.output().substring(from).split("questionnaire.get").length > 2);
        AppHost.run(500);
        assertNull(AppHost.popup());
        assertEquals("", BackendStandIn.notFound(from, "questionnaire"));
    }

    @Test
    public void newerVersionDownloadsAndAsksToInstall() throws Exception {
        // the newer-version setting of the README
        Path setting = Path.of(System.getProperty("backend.dir"), "data", "newer-version");
        Files.writeString(setting, "1.1.0");
        try {
            // the host runs the download service the dialog binds
            Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class),
                    Robolectric.buildService(DownloadService.class).create().get().onBind(null));
            Constants.IS_RE_SHOW_UPDATE = true; // the app checks the version once a start
            startMain(login("13800000001", "krypton123"));
            AppHost.until("the upgrade dialog", () -> ShadowDialog.getLatestDialog() instanceof DialogUpgrade && ShadowDialog.getLatestDialog().isShowing());
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("V1.1.0", ((TextView) dialog.findViewById(R.id.tv_version)).getText().toString());
            tap(dialog.findViewById(R.id.btn_sure));
            Intent[] install = new Intent[1];
            AppHost.until("the install asked", () -> {
                for (Intent next; (next = shadowOf(app).getNextStartedActivity()) != null; ) {
                    if (Intent.ACTION_VIEW.equals(next.getAction())) install[0] = next;
                }
                return install[0] != null;
            });
            assertEquals("application/vnd.android.package-archive", install[0].getType());
            File apk = new File(app.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "krypton.apk");
            try (ZipFile zip = new ZipFile(apk)) {
                assertEquals("1.1.0", new String(zip.getInputStream(zip.getEntry("assets/version")).readAllBytes(), StandardCharsets.UTF_8));
            }
            assertTrue(BackendStandIn.output().contains("GET www.tradesite.example/app/krypton.apk -> 200"));
        } finally {
            Files.deleteIfExists(setting);
        }
    }

    @Test
    public void walletAddsAccountAndRefusesOverdraw() throws Exception {
        String token = register("13900000141");
        MainActivity main = startMain(token).get();
        tap(main, R.id.ll_tab_my);
        AppHost.until("the my tab with the balance", () -> screen(main).contains("用户0141") && screen(main).contains("0.00"));
        tap(main, R.id.ll_wallet);
        WalletActivity wallet = AppHost.follow(WalletActivity.class);
        AppHost.until("the cash settings", () -> screen(wallet).contains("提现将在1-3个工作日内到账"));

        // no account yet: the app asks for one before calling
        ((EditText) wallet.findViewById(R.id.ed_money)).setText("5");
        tap(wallet, R.id.tv_case);
        assertEquals("请先添加支付宝账号", toast());
        tap(wallet, R.id.tv_wallet_ali_change);
        AppHost.until("the account popup", () -> AppHost.popup() != null);
        View pop = AppHost.popup().getContentView();
        ((EditText) pop.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) pop.findViewById(R.id.ed_ali_id)).setText("zhangsan@example.com");
        tap(pop, R.id.tv_sure);
        AppHost.until("the account shown", () -> "变更".contentEquals(((TextView) wallet.findViewById(R.id.tv_wallet_ali_change)).getText()));
        assertEquals("zha****.com", ((TextView) wallet.findViewById(R.id.tv_wallet_ali)).getText().toString());

        // a bank card: an ID number is refused by the app; an unknown card's bank is picked from the list
        tap(wallet, R.id.tv_wallet_bank_change);
        AppHost.until("the bank popup", () -> AppHost.popup() != null);
        View bank = AppHost.popup().getContentView();
        ((EditText) bank.findViewById(R.id.ed_name)).setText("张三");
        ((EditText) bank.findViewById(R.id.ed_bank_id)).setText("110101199003071234");
        tap(bank, R.id.tv_sure);
        assertEquals("您输入的似乎是身份证号，请填写银行卡号", toast());
        ((EditText) bank.findViewById(R.id.ed_bank_id)).setText("6214831234567890");
        AppHost.until("the unknown card", () -> "未识别的银行卡，请选择银行".equals(toast()));
        tap(bank, R.id.ll_bank_select_title);
        BankListActivity banks = AppHost.follow(BankListActivity.class);
        AppHost.until("the banks", () -> screen(banks).contains("招商银行"));
        ((EditText) banks.findViewById(R.id.ed_search)).setText("招商");
        RecyclerView bankRows = banks.findViewById(R.id.recyclerView);
        AppHost.run(300);
        assertEquals(1, bankRows.getAdapter().getItemCount());
        tap(bankRows.getChildAt(0), R.id.tv_title);
        assertTrue(banks.isFinishing());
        assertEquals("招商银行", ((TextView) bank.findViewById(R.id.tv_bank_title)).getText().toString());
        tap(bank, R.id.tv_sure);
        AppHost.until("the card shown", () -> "621****7890".contentEquals(((TextView) wallet.findViewById(R.id.tv_wallet_bank)).getText()));

        // a balance of 0.00 can't pay out 5: the stand-in refuses, the app shows why
        tap(wallet, R.id.tv_case);
        AppHost.until("the refusal", () -> "可提现余额不足".equals(toast()));
        assertEquals("0.00", ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString());
        assertEquals(View.GONE, wallet.findViewById(R.id.tv_cash).getVisibility());
        tap(wallet, R.id.tv_record);
        FinanceListActivity records = AppHost.follow(FinanceListActivity.class);
        AppHost.run(1500);
        assertFalse("another user's records", screen(records).contains("出售商品 V10 全英雄"));
    }

    @Test
    public void walletCashOutKeepsBalanceAndRecord() throws Exception {
        String token = login("13800000001", "krypton123");
        // the account the app posts through PopCashAddNo, kept by the stand-in
        ActivityController<MainActivity> controller = startMain(token);
        JSONObject answer = mwp(WebUrl.MWP_CASH_ACCOUNT_ESTABLISH,
                JSONObject.of("type", "ali", "truename", "李四", "accountNo", "13800000001"));
        assertEquals(0, answer.getIntValue("status"));
        MainActivity main = controller.get();
        tap(main, R.id.ll_tab_my);
        tap(main, R.id.ll_wallet);
        WalletActivity wallet = AppHost.follow(WalletActivity.class);
        AppHost.until("the account", () -> "138****0001".contentEquals(((TextView) wallet.findViewById(R.id.tv_wallet_ali)).getText()));
        String before = ((TextView) wallet.findViewById(R.id.tv_money)).getText().toString();
        ((EditText) wallet.findViewById(R.id.ed_money)).setText("8.50");
        tap(wallet, R.id.tv_case);
        String after = new java.math.BigDecimal(before).subtract(new java.math.BigDecimal("8.50")).toPlainString();
        AppHost.until("the new balance", () -> after.contentEquals(((TextView) wallet.findViewById(R.id.tv_money)).getText()));
        assertTrue(screen(wallet).contains("提现中："));
        PopupWindow done = AppHost.popup();
        assertTrue(done != null && AppHost.text(done.getContentView()).contains("提现申请已提交"));
        tap(wallet, R.id.tv_record);
        FinanceListActivity records = AppHost.follow(FinanceListActivity.class);
        AppHost.until("the cash-out record", () -> screen(records).contains("-8.50"));
        assertTrue(screen(records).contains("出售商品 V10 全英雄"));
        tap(main, R.id.ll_fines);
        FinesListActivity fines = AppHost.follow(FinesListActivity.class);
        AppHost.until("the fines", () -> screen(fines).contains("违规发布商品"));
        assertFalse("a paid fine", screen(fines).contains("超时未发货"));
    }

    @Test
    public void nicknameKeptAndShownOnMyTab() throws Exception {
        String token = register("13900000142");
        ActivityController<MainActivity> controller = startMain(token);
        MainActivity main = controller.get();
        tap(main, R.id.ll_tab_my);
        AppHost.until("the my tab", () -> screen(main).contains("用户0142"));
        tap(main, R.id.tv_nickname);
        NicknameSetActivity set = AppHost.follow(NicknameSetActivity.class);
        EditText field = set.findViewById(R.id.ed_nickname);
        assertEquals("用户0142", field.getText().toString());

        field.setText("一个超过十六个字的昵称一个超过十六个字的昵称");
        tap(set, R.id.btn_sure);
        AppHost.until("the refusal", () -> "昵称为1-16个字".equals(toast()));
        assertFalse(set.isFinishing());

        field.setText("  氪金小兽  ");
        tap(set, R.id.btn_sure);
        AppHost.until("the screen closes", set::isFinishing);
        controller.pause().resume();
        AppHost.until("the new nickname", () -> screen(main).contains("氪金小兽"));
        assertEquals("氪金小兽", mwp(WebUrl.MWP_USER_INFO, new JSONObject()).getJSONObject("data").getString("nickname"));
    }

    @Test
    public void findPasswordThenLoginWithIt() throws Exception {
        String mobile = "13900000143";
        register(mobile);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        tap(login, R.id.tv_find_password);
        LoginPwdFindActivity find = AppHost.follow(LoginPwdFindActivity.class);
        ((EditText) find.findViewById(R.id.ed_mobile)).setText("13900000999");
        tap(find, R.id.tv_countdown);
        AppHost.until("the unknown number refused", () -> "该手机号未注册".equals(toast()));

        ((EditText) find.findViewById(R.id.ed_mobile)).setText(mobile);
        String code = nextCode(mobile, () -> tap(find, R.id.tv_countdown));
        ((EditText) find.findViewById(R.id.ed_captcha)).setText(code.equals("000000") ? "111111" : "000000");
        tap(find, R.id.btn_sure);
        AppHost.until("the wrong code refused", () -> "验证码错误".equals(toast()));
        ((EditText) find.findViewById(R.id.ed_captcha)).setText(code);
        tap(find, R.id.btn_sure);
        LoginPwdChangeActivity change = AppHost.follow(LoginPwdChangeActivity.class);

        ((EditText) change.findViewById(R.id.ed_password)).setText("newpass99");
        ((EditText) change.findViewById(R.id.ed_password_again)).setText("newpass98");
        tap(change, R.id.btn_sure);
        assertEquals("两次输入的密码不一致", toast());
        ((EditText) change.findViewById(R.id.ed_password_again)).setText("newpass99");
        tap(change, R.id.btn_sure);
        AppHost.until("the password set", change::isFinishing);

        // the password login of the login screen, first wrong, then the new one
        tap(login, R.id.tv_switch_psw);
        ((EditText) login.findViewById(R.id.ed_mobile)).setText(mobile);
        ((EditText) login.findViewById(R.id.ed_password)).setText("krypton123");
        tap(login, R.id.iv_read);
        tap(login, R.id.btn_login);
        AppHost.until("the wrong password refused", () -> "手机号或密码错误".equals(toast()));
        ((EditText) login.findViewById(R.id.ed_password)).setText("newpass99");
        tap(login, R.id.btn_login);
        AppHost.follow(MainActivity.class);
        assertTrue(LxUtils.isLogin(login));
    }

    @Test
    public void settingsChangeMobileThenLogout() throws Exception {
        String token = register("13900000144");
        MainActivity main = startMain(token).get();
        tap(main, R.id.ll_tab_my);
        AppHost.until("the user info", () -> "13900000144".equals(LxStorageUtils.getUserInfo(main, "mobile")));
        tap(main, R.id.ll_setup);
        SetupActivity setup = AppHost.follow(SetupActivity.class);
        assertTrue(screen(setup).contains("13900000144"));
        tap(setup, R.id.ll_mobile);
        CheckMobileActivity check = AppHost.follow(CheckMobileActivity.class);
        String code = nextCode("13900000144", () -> tap(check, R.id.tv_countdown));
        ((EditText) check.findViewById(R.id.ed_captcha)).setText(code);
        tap(check, R.id.btn_sure);
        AppHost.until("the second step", () -> screen(check).contains("请输入新的手机号"));
        // a number that belongs to another account is refused
        ((EditText) check.findViewById(R.id.ed_mobile)).setText("13800000001");
        code = nextCode("13800000001", () -> tap(check, R.id.tv_countdown));
        ((EditText) check.findViewById(R.id.ed_captcha)).setText(code);
        tap(check, R.id.btn_sure);
        AppHost.until("the refusal", () -> "该手机号已绑定其他账号".equals(toast()));
        // the user waits out the countdown before asking for a code to another number
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("重新获取", ((TextView) check.findViewById(R.id.tv_countdown)).getText().toString());

        ((EditText) check.findViewById(R.id.ed_mobile)).setText("13900000145");
        code = nextCode("13900000145", () -> tap(check, R.id.tv_countdown));
        ((EditText) check.findViewById(R.id.ed_captcha)).setText(code);
        tap(check, R.id.btn_sure);
        AppHost.until("the mobile changed", check::isFinishing);
        AppHost.until("the settings refreshed", () -> screen(setup).contains("13900000145"));
        // permissions: each switch shows what the system granted and leads to the app's system settings
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        tap(setup, R.id.ll_permission_set);
        PermissionSetActivity permissions = AppHost.follow(PermissionSetActivity.class);
        assertEquals(R.mipmap.ic_switch_on, image(permissions, R.id.iv_switch_camera));
        assertEquals(R.mipmap.ic_switch_off, image(permissions, R.id.iv_switch_location));
        tap(permissions, R.id.iv_switch_location);
        Intent system = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, system.getAction());
        assertEquals("package:" + permissions.getPackageName(), system.getDataString());

        tap(setup, R.id.ll_notification);
        NotificationSetActivity notices = AppHost.follow(NotificationSetActivity.class);
        AppHost.until("the settings loaded", () -> image(notices, R.id.iv_switch_sms) == R.mipmap.ic_switch_on);
        tap(notices, R.id.iv_switch_sms);
        AppHost.until("the SMS notices off", () -> "已关闭".equals(toast()));
        AppHost.until("the switch off after the reload", () -> image(notices, R.id.iv_switch_sms) == R.mipmap.ic_switch_off);
        // kept by the stand-in: the screen opened again shows it off
        NotificationSetActivity again = Robolectric.buildActivity(NotificationSetActivity.class).setup().get();
        AppHost.until("the settings loaded", () -> image(again, R.id.iv_switch_phone) == R.mipmap.ic_switch_on);
        assertEquals(R.mipmap.ic_switch_off, image(again, R.id.iv_switch_sms));
        // the filing row opens the filing page the system info names
        tap(setup, R.id.ll_beian);
        WebViewActivity filing = AppHost.follow(WebViewActivity.class);
        assertEquals("https://m.tradesite.example/intro/beian", filing.getIntent().getStringExtra("url"));
        tap(setup, R.id.tv_logout);
        AppHost.follow(LoginActivity.class);
        assertFalse(LxUtils.isLogin(setup));
        assertTrue(setup.isFinishing());
    }

    // --- the host's part ---

    private static ActivityController<MainActivity> startMain(String token) {
        LxStorageUtils.loginDo(RuntimeEnvironment.getApplication(), JSONObject.of("token", token));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        AppHost.run(1500);
        return controller;
    }

    /** A tap, as a user makes it: a moment after the last one (the app ignores taps within 600 ms). */
    private static void tap(View view) {
        AppHost.run(700);
        view.performClick();
    }

    private static void tap(Activity activity, int id) {
        AppHost.run(700);
        activity.findViewById(id).performClick();
    }

    private static void tap(View root, int id) {
        AppHost.run(700);
        root.findViewById(id).performClick();
    }

    /** The resource an ImageView shows, 0 for none. */
    private static int image(Activity activity, int id) {
        android.graphics.drawable.Drawable shown = ((ImageView) activity.findViewById(id)).getDrawable();
        return shown == null ? 0 : shadowOf(shown).getCreatedFromResId();
    }

    private static String screen(Activity activity) {
        return AppHost.text(activity.getWindow().getDecorView());
    }

    /** The latest toast's text, without the test-environment marker. */
    private static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return null;
        }
        return AppHost.text(toast.getView()).trim().replaceFirst("^\\[\\S+\\] ", "");
    }

    /** An MWP call through the app's OkRequest (with the token it holds); returns {status, message, data}. */
    private static JSONObject mwp(String api, JSONObject params) {
        JSONObject[] out = new JSONObject[1];
        OkRequest.getInstance().request(RuntimeEnvironment.getApplication(), api, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String message) {
                out[0] = JSONObject.of("status", code, "message", message, "data", data);
            }
        });
        AppHost.until(api, () -> out[0] != null);
        return out[0];
    }

    private static String login(String mobile, String password) {
        return mwp(WebUrl.MWP_LOGIN, JSONObject.of("passport", mobile, "password", password)).getJSONObject("data").getString("token");
    }

    /** Runs send, then waits for a new SMS code to this number and returns it. */
    private static String nextCode(String mobile, Runnable send) {
        String marker = "SMS to " + mobile + ": ";
        int before = BackendStandIn.output().split(marker, -1).length;
        send.run();
        AppHost.until("an SMS code to " + mobile, () -> BackendStandIn.output().split(marker, -1).length > before);
        return BackendStandIn.smsCode(mobile);
    }

    /** A new account: the stand-in registers a number that logs in with its SMS code. */
    private static String register(String mobile) throws Exception {
        String code = nextCode(mobile, () -> mwp(WebUrl.MWP_SEND_CAPTCHA_AUTH, JSONObject.of("passport", mobile)));
        return mwp(WebUrl.MWP_LOGIN, JSONObject.of("passport", mobile, "captcha", code))
                .getJSONObject("data").getString("token");
    }
}
