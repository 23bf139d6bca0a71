/*
 * Runs the launch splash: it decides whether this launch should stay, shows an optional startup
 * banner with a skip countdown, and then forwards to MainActivity or hands off to
 * KjsUtils.get().goNextActivity. onCreate registers for EventBus events and stores a deep link
 * from a "welcome" URI. It then shows a rules popup on first run or calls initState directly; the
 * popup's EVENT_READ_RULE event calls initState later. initState builds three runnables on the
 * shared handler: runnableShowAd either navigates or fades in the banner and starts
 * runnableCountDown, which ticks once a second and ends by posting runnableGoNextActivity. The
 * banner request, version check and device-id lookup finish asynchronously and fill fields that
 * the navigation runnable reads whenever it runs.
 */
package com.talnobex.krypton.ui.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.fm.openinstall.Configuration;
import com.fm.openinstall.OpenInstall;
import com.fm.openinstall.listener.AppWakeUpAdapter;
import com.fm.openinstall.model.AppData;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.dialog.PopRule;
import com.talnobex.krypton.download.ImageUtil;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ChuangLanUtils;
import com.talnobex.krypton.utils.DemoHelper;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WelcomeActivity extends BaseActivity {

    /**
     * Always true, so BaseActivity treats this screen as a coupon routing host.
     */
    @Override
    protected boolean isCouponRoutingHost() {
        return true;
    }

    @BindView(R.id.rl_ad)
    RelativeLayout rl_ad;

    @BindView(R.id.iv_ad)
    ImageView iv_ad;

    @BindView(R.id.tv_skip)
    TextView tv_skip;

    @BindView(R.id.iv_go_ad)
    ImageView iv_go_ad;

    @BindView(R.id.iv_ads_label)
    ImageView iv_ads_label;

    /**
     * Holds the text "null" until initOaid's callback replaces it with the returned id, or with an
     * empty string when none is returned.
     */
    public String input_oaid = "null";
    /**
     * Empty until the banner response supplies an image URL. runnableShowAd reads it one second
     * after initState, so if the response has not arrived by then the banner stays hidden.
     */
    private String ad_url = "";

    /**
     * Stays an empty object until checkVersionRequest succeeds; if navigation runs first, the next
     * screen receives "{}".
     */
    private JSONObject objectVersion = new JSONObject();
    private Runnable runnableGoNextActivity;
    private Runnable runnableCountDown;
    private Runnable runnableShowAd;
    private JSONObject object_game_sp = new JSONObject();

    /**
     * Countdown start value. With 3, the skip label shows 3, 2 and 1 at one-second steps, and
     * navigation is posted on the tick that shows 1.
     */
    private int second = 3;
    private JSONObject objectBanner = new JSONObject();
    /**
     * Set to true only by the banner click's onGo callback, then passed to the next screen as
     * isGoOut.
     */
    private boolean isGoMain= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        StatusBarUtil.transparencyBar(this);
        // EventBus throws if the same subscriber registers twice, so registration is checked
        // first.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Runs before initView so the deep link is stored even when initView finishes this
        // activity early.
        initSchemeParams();
        initView();
    }

    public void initView() {
        //适配应用首次安装后点击icon启动和应用在前台时点击icon重新启动两种情况
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }


        //适配第一种情况
        if (!isTaskRoot() && !isSpecialLaunchIntent()) {
            finish();
            return;
        }

        // The banner, jump button, skip label and ad label stay hidden until the banner response
        // and the countdown decide otherwise.
        rl_ad.setVisibility(View.GONE);
        iv_go_ad.setVisibility(View.GONE);
        tv_skip.setVisibility(View.GONE);
        iv_ads_label.setVisibility(View.GONE);

        // The flag defaults to true, so a fresh install shows the rules popup. The popup ignores
        // outside taps, and initState waits for its EVENT_READ_RULE event.
        if (SharedPreferencesUtil.getPrefBoolean(this, "is_first_in_app_2024_3_14", true)) {
            PopRule popRule = new PopRule(this);
            popRule.setOutSideDismiss(false);
            popRule.show();
        } else {
            initState();
        }
        // Runs whether or not the popup is showing.
        SharedPreferencesUtil.getInstance().initSpValue(this);
        ImageUtil.gildClearCache(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * True for ACTION_VIEW intents or for intents whose data URI uses either of the two app
     * schemes checked below.
     */
    private boolean isSpecialLaunchIntent() {
        Intent intent = getIntent();
        //android.intent.action.VIEW的Intent进入
        if ((intent.getAction() != null && intent.getAction().equals(Intent.ACTION_VIEW)) ||
                //data类型Intent进入(条件待优化)
                (intent != null && intent.getData() != null &&
                        (intent.getData().getScheme().equals("kk8l64") || intent.getData().getScheme().equals("dy09eo")))) {
            return true;
        }
        return false;
    }

    private void initSchemeParams() {
        // Clears any previously stored link first, so a plain launch does not reuse an old one.
        LxStorageUtils.clearDpLink(mContext);

        try {
            Uri uri = getIntent().getData();
            if (uri != null) {
                String params = uri.toString();
                String type_data = uri.getQueryParameter("type");
                if (StringUtil.isNotNull(type_data)) {
                    if (params.contains("welcome")) {
                        //普通分享链接 处理
                        LxStorageUtils.saveDpLink(mContext, CouponIntents.consumeToUri(getIntent()));
                        EventBus.getDefault().post(new IEvent("EVENT_MAIN_INIT_SCHEME", ""));
                    }
                }
            }
        } catch (Exception e) {
            // Any parsing error is logged and swallowed, so the launch continues without a link.
            Logs.tag("e", e.toString());
        }
    }


    /**
     * Must run before runnableShowAd is posted. Until it runs (for example while the rules popup
     * is open) all three fields are null, which is why the click and destroy paths check for null.
     */
    private void initRunnable() {
        runnableGoNextActivity = new Runnable() {
            @Override
            public void run() {
                try {
                    // Logged-in users go straight to MainActivity with the version JSON as a
                    // string and the banner flag. Everyone else is routed by KjsUtils with the
                    // same data.
                    if (LxUtils.isLogin(mContext)) {
                        Intent go_intent = new Intent(WelcomeActivity.this, MainActivity.class);
                        go_intent.putExtra("obVersion",objectVersion.toString());
                        go_intent.putExtra("isGoOut",isGoMain);
                        startActivity(go_intent);
                    } else {
                        KjsUtils.get().goNextActivity(WelcomeActivity.this, 0, "", objectVersion,isGoMain);
                    }
                    // Finishing removes the splash from the back stack after either branch starts
                    // the next screen.
                    finish();
                } catch (Exception e) {
                    Logs.error(e);
                }
            }
        };

        runnableCountDown = new Runnable() {
            @Override
            public void run() {
                tv_skip.setVisibility(View.VISIBLE);
                tv_skip.setText("跳过 " + second);
                // On the last tick, removeCallbacks drops any pending duplicate tick before
                // navigation is posted.
                if (second <= 1) {
                    handler.removeCallbacks(runnableCountDown);
                    handler.post(runnableGoNextActivity);
                    return;
                }

                second--;
                handler.postDelayed(runnableCountDown, 1000);
            }
        };

        runnableShowAd = new Runnable() {
            @Override
            public void run() {
                // Without an image at this moment, navigation follows one second later, two
                // seconds after initState.
                if (StringUtil.isNull(ad_url)) {
                    handler.postDelayed(runnableGoNextActivity, 1000);
                } else {
                    rl_ad.setVisibility(View.VISIBLE);

                    //从透明变成不透明
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
                    // The fade lasts one second, and fillAfter keeps the banner opaque once it
                    // ends.
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setFillAfter(true);
                    rl_ad.startAnimation(alphaAnimation);

                    // The first countdown tick coincides with the end of the fade.
                    handler.postDelayed(runnableCountDown, 1000);
                }
            }
        };
    }

    @OnClick({R.id.tv_skip, R.id.iv_go_ad,R.id.im_start})
    public void OnClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_go_ad) {
            // onStop cancels the countdown and any pending navigation, then finishes one second
            // later without starting another screen. onGo only marks isGoMain so that the later
            // navigation passes it on.
            KjsUtils.get().onBannerClick(mContext, "start", objectBanner, objectVersion, new Interface.onBannerClick() {
                @Override
                public void onStop() {
                    if (runnableCountDown != null) {
                        handler.removeCallbacks(runnableCountDown);
                    }

                    if (runnableGoNextActivity != null) {
                        handler.removeCallbacks(runnableGoNextActivity);
                    }

                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            finish();
                        }
                    }, 1000);
                }

                @Override
                public void onGo() {
                    isGoMain = true;
                }
            });
        } else if (id == R.id.tv_skip) {
            // Skip stops the countdown and navigates at once.
            if (runnableCountDown != null) {
                handler.removeCallbacks(runnableCountDown);
            }
            if (runnableGoNextActivity != null) {
                handler.post(runnableGoNextActivity);
            }
        }

    }

    /**
     * Delivered on the main thread. Accepting the rules initialises the SDKs first and only then
     * starts the splash flow.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        if (event.getType().equals("EVENT_READ_RULE")) {
            LxApplication.getInstance().initSdk();
            initState();

        }

        if(event.getType().equals("EVENT_FINISH_WELCOME")){
            finish();
        }
    }

    /**
     * initRunnable must come before the postDelayed of runnableShowAd below, or a null runnable
     * would be posted.
     */
    private void initState() {
        initOaid();
        LxUtils.getAndroidId(mContext);

        initRunnable();

        // On status 0, only the first element of the data array is used as the startup banner.
        LxRequest.getInstance().getAppBanner(this, "3", "startup", new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject object) {
                if (JsonUtils.getJsonInteger(object, "status") == 0) {
                    JSONObject banner_ob = JsonUtils.getJsonObject(JsonUtils.getJsonArray(object, "data"), 0);
                    if (JsonUtils.isObjectNotNull(banner_ob)) {
                        objectBanner = banner_ob;
                        ad_url = JsonUtils.getJsonString(banner_ob, "image");
                        if (StringUtil.isNotNull(ad_url)) {
                            LxUtils.setImage(WelcomeActivity.this, ad_url, iv_ad);

                            // The ad label shows only when is_ad is exactly "Y"; a missing or
                            // other value hides it.
                            String is_ad = JsonUtils.getJsonString(banner_ob, "is_ad");
                            if (StringUtil.isNotNull(is_ad)) {
                                if (is_ad.equals("Y")) {
                                    iv_ads_label.setVisibility(View.VISIBLE);
                                } else {
                                    iv_ads_label.setVisibility(View.GONE);
                                }
                            } else {
                                iv_ads_label.setVisibility(View.GONE);
                            }

                            //广告跳转按钮
                            String jump_button_image = JsonUtils.getJsonString(banner_ob, "jump_button_image");
                            String jump = JsonUtils.getJsonString(banner_ob, "jump");
                            // The jump button shows only when its image is non-empty and not
                            // "none", and jump is not "url".
                            if (StringUtil.isNotNull(jump_button_image) && (!jump_button_image.equals("none")) && (!jump.equals("url"))) {
                                iv_go_ad.setVisibility(View.VISIBLE);
                                LxUtils.setImage(WelcomeActivity.this, jump_button_image, iv_go_ad);
                            } else {
                                iv_go_ad.setVisibility(View.GONE);
                            }

                        }
                    }
                }
            }
        });

        LxStorageUtils.getSystemInfo(this,"",null);

        getPreHomeList();
        CommonRequest.getInstance().checkVersionRequest(mContext, new HttpInterface.onMwpSuccess() {
            @Override
            public void onMwpSuccess(JSONObject object) {
                objectVersion = object;
            }
        });

        // The banner-or-navigate decision is made one second after initState, whatever the network
        // calls have returned by then.
        handler.postDelayed(runnableShowAd, 1000);

        initPreShanYan();

    }


    private void initPreShanYan() {
        ChuangLanUtils.get().initPreGetInfo();
    }

    /**
     * OpenInstall is initialised from inside the id callback, so it starts only after the
     * device-id lookup reports, even with an empty id.
     */
    private void initOaid() {
        new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                if (StringUtil.isNull(oaid)) {
                    input_oaid = "";
                } else {
                    input_oaid = oaid;
                }
                Logs.log("oaid=" + oaid);
                SdkUtils.getInstance().setAppOaid(WelcomeActivity.this, input_oaid);
                initOpenInstall();
            }
        }).getDeviceIds(WelcomeActivity.this, true, false, false);
    }

    private void initOpenInstall() {
        Configuration configuration = new Configuration.Builder()
                .adEnabled(true)
                .build();
        // Clipboard reading is turned off before init, and isInitOaid is set once init has run.
        OpenInstall.clipBoardEnabled(false);
        OpenInstall.init(getApplicationContext(), configuration);
        Variables.isInitOaid=true;


        // Checks the launching intent for wake-up data; onNewIntent repeats this for intents that
        // arrive later.
        OpenInstall.getWakeUp(getIntent(), wakeUpAdapter);
        SdkUtils.getInstance().checkHaveChannel(this,true);
    }

    AppWakeUpAdapter wakeUpAdapter = new AppWakeUpAdapter() {
        @Override
        public void onWakeUp(AppData data) {
            // Non-empty wake-up data is stored in preferences and also posted as an event, so
            // subscribers can read it either way.
            String wake_up_data = data.getData();

            if (StringUtil.isNotNull(wake_up_data)) {
                SharedPreferencesUtil.setPrefString("OPEN_INSTALL_WAKE_DATA", wake_up_data);
                EventBus.getDefault().post(new IEvent("EVENT_CHECK_OPEN_INSTALL_WAKE_DATA", wake_up_data));
            }

        }
    };

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        OpenInstall.getWakeUp(intent, wakeUpAdapter);
    }

    /**
     * Parses item_id as an integer (0 if it cannot be parsed) and compares it with each element's
     * "id". The first match is kept in object_game_sp and stops the loop.
     */
    private boolean checkGame(JSONArray array_game, String item_id) {
        boolean isHave = false;
        JSONObject game_list;
        for (int i = 0; i < array_game.size(); i++) {
            game_list = JsonUtils.getJsonObject(array_game, i);
            if (JsonUtils.getInteger(item_id, 0) == JsonUtils.getJsonInteger(game_list, "id")) {
                object_game_sp = game_list;
                isHave = true;
                break;
            }
        }
        return isHave;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Removing each runnable stops any navigation or countdown from running after destroy.
        // removeCallbacksAndMessages(null) also drops anonymous posts such as the delayed finish
        // from the banner click.
        if (runnableGoNextActivity != null) {
            handler.removeCallbacks(runnableGoNextActivity);
        }

        if (runnableShowAd != null) {
            handler.removeCallbacks(runnableShowAd);
        }

        if (runnableCountDown != null) {
            handler.removeCallbacks(runnableCountDown);
        }

        handler.removeCallbacksAndMessages(null);

        EventBus.getDefault().unregister(this);
        wakeUpAdapter = null;
    }


    /**
     * Main-thread handler shared by every runnable in this class; onDestroy clears it.
     */
    private Handler handler = new UiHandler<WelcomeActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message paramMessage) {
            int what = paramMessage.what;
        }
    });

    private void getPreHomeList() {
    }


}
