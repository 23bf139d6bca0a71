package com.talnobex.krypton.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.fm.openinstall.Configuration;
import com.fm.openinstall.OpenInstall;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.ActivityContainer;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.Constants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.coupon.CouponIntents;
import com.talnobex.krypton.coupon.CouponNavigationContext;
import com.talnobex.krypton.coupon.CouponUrlUtils;
import com.talnobex.krypton.dialog.DialogUpgrade;
import com.talnobex.krypton.dialog.PopProgress;
import com.talnobex.krypton.interfaces.OnCallBackListener;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.push.MessageEmptyActivity;
import com.talnobex.krypton.push.PushUtils;
import com.talnobex.krypton.ui.estimate.EstimateFragmentActivity;
import com.talnobex.krypton.ui.game.MoreGameActivity;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.message.MessageSystemActivity;
import com.talnobex.krypton.ui.sell.SellActivity;
import com.talnobex.krypton.utils.ChuangLanUtils;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DemoHelper;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SocketIoUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.MyChronometer;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    
    @BindView(R.id.chronometer)
    MyChronometer chronometer;
    @BindView(R.id.ll_tab_home)
    LinearLayout ll_tab_home;
    @BindView(R.id.im_tab_home)
    ImageView im_tab_home;
    @BindView(R.id.tv_tab_home)
    TextView tv_tab_home;
    @BindView(R.id.ll_tab_center)
    LinearLayout ll_tab_center;
    @BindView(R.id.view_center_empty)
    View view_center_empty;
    @BindView(R.id.im_tab_check)
    ImageView im_tab_check;
    @BindView(R.id.tv_tab_check)
    TextView tv_tab_check;
    @BindView(R.id.tv_unread)
    TextView tv_unread;
    @BindView(R.id.im_tab_message)
    ImageView im_tab_message;
    @BindView(R.id.tv_tab_message)
    TextView tv_tab_message;
    @BindView(R.id.im_tab_my)
    ImageView im_tab_my;
    @BindView(R.id.tv_tab_my)
    TextView tv_tab_my;


    private int tab_index = 0;

    private FragmentTransaction transaction;
    private FragmentHome fragmentHome;
    private FragmentEstimateContainer fragmentEstimate;
    private FragmentWebViewCategory fragmentWebViewCategory;
    private FragmentMy fragmentMy;
    private FragmentMessage fragmentMessage;
    private int unread_num_system = 0;
    private int unread_num_bargain = 0;
    private int unread_num_question = 0;
    private int unread_num_im = -1;
    private String gameIdCur = "";
    private String categoryKw = "";
    private String gameNameCur = "";

    private boolean is_go_top;


    private PopProgress popProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.transparencyBar(this);

        //检查是否有渠道号
        SdkUtils.getInstance().checkHaveChannel(mContext,true);
        SdkUtils.getInstance().getOpenInstallChannel(mContext,null);

        StatusBarUtil.setBarTextColor(this, true, true);
        SharedPreferencesUtil.initialize(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        //获取最近浏览的游戏,设置底部品类栏目
        initGameFooter();

        initFragment();

        //进入新的app后，fk重置上次逻辑
        if (Variables.IS_APP_FIRST_OPEN) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Variables.LOGIN_TYPE = "";
                    //数据统计埋点 【打开应用】
                    TjUtils.get().reportFlow(MainActivity.this);
                    Variables.IS_APP_FIRST_OPEN = false;
                }
            }, 2000);
        }
        
        getUserInfoReq();
        if (Constants.IS_RE_SHOW_UPDATE) {
            //需要登录的应用在未登录时,不再继续后面的初始化
            if (KjsUtils.get().isAppNeedToken(this) && !LxUtils.isLogin(this)) {
                return;
            }
            Intent intent = getIntent();
            JSONObject object_intent = LxUtils.getIntentObject(intent, "obVersion");
            if (JsonUtils.isObjectNull(object_intent)) {
                CommonRequest.getInstance().checkVersionRequest(mContext, new HttpInterface.onMwpSuccess() {
                    @Override
                    public void onMwpSuccess(JSONObject object) {
                        if (JsonUtils.getJsonInteger(object, "status") == 0) {
                            object_upgrade = JsonUtils.getJsonObject(object, "data");
                            showUpdateDialog();
                        } else {
                            //判断跳转页面的(判断从push打开应用的，然后跳转到相关页面)
                            getPageJump(false);
                            //获取广告并显示
                            KjsUtils.get().getAdsPop(mContext, "home");
                        }
                    }
                });
            } else {
                if (JsonUtils.getJsonInteger(object_intent, "status") == 0) {
                    object_upgrade = JsonUtils.getJsonObject(object_intent, "data");
                    showUpdateDialog();
                } else {
                    //判断跳转页面的(判断从push打开应用的，然后跳转到相关页面)
                    getPageJump(false);
                    //获取广告并显示
                    KjsUtils.get().getAdsPop(mContext, "home");
                }
            }
            Constants.IS_RE_SHOW_UPDATE = false;
            CommonRequest.getInstance().registerPush(this);
        }

        //获取推送类型,跳转
        getPushType();

        //为了容错,再次尝试获取一次最新的token
        LxUtils.setNewToken(mContext);

        //检测是否是通过openinstall唤醒
        checkOpenInstallWakeData(null);

        //初始化oaid
        if (!Variables.isInitOaid) {
            initOaid();
        }

        if (savedInstanceState != null) {
            getMessageList();
        }

        //存储状态栏的高度,处理全面屏的留海
        LxApplication.getInstance().height_status = StatusBarUtil.getStatusBarHeight(mContext);

        EventBus.getDefault().post(new IEvent("EVENT_FINISH_LOGIN", ""));

        //加载push唤醒页面初始化值
        initSchemeParams();

        //初始化socket 服务的ping
        initSocketPing();

        doTestCreate();

        //创建后，处理没用完的领券意图
        consumeHomeCouponIfFinal();

    }

    private void initGameFooter() {
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GAME_RECENTLY_LIST, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int status, JSONObject object, String msg) {
                if(status == 0){
                    JSONArray array = JsonUtils.getJsonArray(object,"browseGames");
                    if(JsonUtils.isListNotNull(array)){
                        JSONObject objectTemp = JsonUtils.getJsonObject(array,0);
                        gameIdCur = JsonUtils.getJsonString(objectTemp, "gameId");
                        gameNameCur = JsonUtils.getJsonString(objectTemp, "gameName");
                        setCategoryTab();
                    }
                }
            }
        });
    }

    private void setCategoryTab(){
        if(StringUtil.isNull(gameIdCur)){
            tv_tab_check.setText("我要买");
        }else{
            tv_tab_check.setText(gameNameCur);
        }
    }

    private void initSocketPing() {
        chronometer.start(); // 开始计时

        chronometer.setOnChronometerTickListener(new MyChronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(MyChronometer chronometer) {
                long elapsedMillis = SystemClock.elapsedRealtime()-MainActivity.this.chronometer.getBase();
                if(elapsedMillis > 1000*2.5){
                    //发送发送ping
                    MainActivity.this.chronometer.setBase(SystemClock.elapsedRealtime()); // 重置计时器
                    SocketIoUtils.getInstance().checkPing();
                }
            }
        });
    }

    private boolean isRunning = false;
    private long elapsedTime = 0;
    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            chronometer.setBase(System.currentTimeMillis() - elapsedTime);
            chronometer.start();
            chronometer.stop();
            handler.postDelayed(this, 3000); // 3秒钟更新一次
        }
    };

    private void startChronometer() {
        if (!isRunning) {
            isRunning = true;
            chronometer.setBase(System.currentTimeMillis() - elapsedTime);
            handler.post(updateRunnable);
        }
    }

    private void stopChronometer() {
        if (isRunning) {
            isRunning = false;
            handler.removeCallbacks(updateRunnable);
            elapsedTime = System.currentTimeMillis() - chronometer.getBase();
        }
    }

    private boolean isCheckCanClickBottom;

    public void initFragment() {
        try {
            if (fragmentHome != null) {
                fragmentHome = null;
            }
            if (fragmentEstimate != null) {
                fragmentEstimate = null;
            }
            if (fragmentWebViewCategory != null) {
                fragmentWebViewCategory = null;
            }
            if (fragmentMessage != null) {
                fragmentMessage = null;
            }
            if (fragmentMy != null) {
                fragmentMy = null;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        FragmentTransaction restoredTransaction = getSupportFragmentManager().beginTransaction();
        for (Fragment restored : getSupportFragmentManager().getFragments()) {
            if (restored != null && restored.getId() == R.id.main_content) {
                restoredTransaction.remove(restored);
            }
        }
        restoredTransaction.commitNowAllowingStateLoss();

        fragmentMessage = new FragmentMessage();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.main_content, fragmentMessage).commitAllowingStateLoss();
        transaction.hide(fragmentMessage);

        fragmentHome = new FragmentHome();
        fragmentHome.setListener(new FragmentHome.onMainAction() {
            @Override
            public void onTab(String key) {
                if (key.equals("message")) {
                    goTabMessage();
                } else if (key.equals("homeGridGoFast")) {
                    homeGoFast();
                }
            }

            @Override
            public void onPause() {
                setTabLastInterRefer();
            }
        });
        getSupportFragmentManager().beginTransaction().add(R.id.main_content, fragmentHome).commitAllowingStateLoss();
        
        tab_index = 0;
        setTab(im_tab_home);
    }

    //点击快捷入口进入闪电 报错/搜索游戏列表
    private void homeGoFast() {
        if (!LxUtils.isLoginAndGO(mContext)) {
            return;
        }
        KjsUtils.get().buyCheckMwp(mContext, "sell",null, new OnCallBackListener() {
            @Override
            public void onCallback() {
                openGameFastPop();
            }
        });
    }

    //打开闪电的游戏列表
    private void openGameFastPop() {
        startActivity(MoreGameActivity.class, "gameType",
                LxKeys.GAME_TYPE_FAST);

    }

    //判断检测openinstall是否返回剪切板内容
    private void checkOpenInstallWakeData(String data) {
        String wakeString = data;
        if (StringUtil.isNull(wakeString)) {
            wakeString = SharedPreferencesUtil.getPrefString("OPEN_INSTALL_WAKE_DATA", "");
        }
        if (StringUtil.isNull(wakeString)) {
            return;
        }
        JSONObject object = JsonUtils.parseJsonObject(wakeString);
        if (JsonUtils.isObjectNull(object)) {
            return;
        }

        String type = JsonUtils.getJsonString(object, "type");
        if ("goods-details".equals(type)) {
            String id = JsonUtils.getJsonString(object, "id");
            startActivity(GoodsDetailActivity.class, "goods_id", id);
        }
        if ("general-details".equals(type)) {
            String id = JsonUtils.getJsonString(object, "id");
            WebJumpUtils.goH5(mContext, WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + id
                    + "?erahs=kjs");
        }

        //清除保存的唤醒数据
        SharedPreferencesUtil.setPrefString("OPEN_INSTALL_WAKE_DATA", "");
    }

    /**
     * 判断是否有点击通知进来的，做对应的跳转
     */
    private void initSchemeParams() {
        try {
            String dpLink = LxStorageUtils.getDpLink(mContext);
            if (StringUtil.isNull(dpLink)) {
                return;
            }
            couponSchemeRouting = true;
            CouponUrlUtils.Captured captured = CouponUrlUtils.capture(dpLink);
            String entryScene = CouponUrlUtils.normalizeScene(
                    getIntent().getStringExtra("couponScene"));
            final String scene = entryScene != null ? entryScene : captured.scene;
            Uri uri = Uri.parse(captured.url);
            if (uri == null) {
                return;
            }

            String type = uri.getQueryParameter("type");
            if ("home".equals(type) && scene != null && !isCouponResumed()) {
                // Coupon home-main delivery can use only the immediate resume window.
                return;
            }
            CouponIntents.put(getIntent(), scene);
            final Intent couponEntry = getIntent();
            final long couponEntryVersion = couponRouteVersion();
            final CouponNavigationContext context =
                    new CouponNavigationContext(mContext, scene);
            String id;

            if ("home".equals(type)) {
                if (scene != null) {
                    goTabHome();
                }
            } else if (type.equals("estimate")
                    || type.equals("estimate_high")
                    || type.equals("estimate_normal")
                    || type.equals("anchor")) {
                FragmentHome fragmentHome = this.fragmentHome;
                if (fragmentHome != null && fragmentHome.isAdded()) {
                    goScheme(type, scene, couponEntry, couponEntryVersion);
                }else{
                    // 首页fragment未添加时,每200ms重试一次
                    Runnable routeTask = runnable = new Runnable() {
                        @Override
                        public void run() {
                            if(MainActivity.this.fragmentHome != null && MainActivity.this.fragmentHome.isAdded()){
                                goScheme(type, scene, couponEntry, couponEntryVersion);
                                handler.removeCallbacks(runnable);
                            } else {
                                handler.postDelayed(runnable, 200);
                            }
                        }
                    };
                    handler.postDelayed(routeTask, 200);
                }
            } else {
                if ("goods".equals(type)
                            || "account_transfer".equals(type)) {
                    id = uri.getQueryParameter("id");
                    Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                    intent.putExtra("goods_id", id);
                    CouponIntents.consume(getIntent());
                    context.startActivity(intent);
                } else if ("general".equals(type)) {
                    id = uri.getQueryParameter("id");
                    CouponIntents.consume(getIntent());
                    WebJumpUtils.goH5(context,
                            WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + id);
                } else if ("category".equals(type)) {
                    id = uri.getQueryParameter("id");
                    CouponIntents.consume(getIntent());
                    KjsUtils.goCategory(context, id);
                }
            }

            LxStorageUtils.clearDpLink(mContext);
        } catch (Exception e) {
            Logs.tag("e", e.toString());
        }
    }

    private void goScheme(final String type, final String entryScene, final Intent entry,
            final long entryVersion) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if("estimate".equals(type)){
                    String scene = null;
                    if (entry == getIntent()
                            && entryVersion == couponRouteVersion()
                            && entryScene != null
                            && entryScene.equals(entry.getStringExtra("couponScene"))) {
                        scene = CouponIntents.consume(entry);
                    }
                    Intent intent = new Intent(mContext, EstimateFragmentActivity.class);
                    new CouponNavigationContext(mContext, scene).startActivity(intent);
                }else {
                    goDetailByPushType(type);
                }
            }
        }, 300);
    }

    private Runnable runnable;

    private void getMessageList() {
        if (!LxUtils.isLogin(this)){
            return;
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentMessage != null){
                    fragmentMessage.startRequest();
                }else{
                    getMessageList();
                }
            }
        },1000);
    }

    /**
     * 初始化openInstall获取oaid
     */
    private void initOaid() {
        DemoHelper demoHelper = new DemoHelper(new DemoHelper.AppIdsUpdater() {
            @Override
            public void onIdsValid(String oaid) {
                Configuration configuration = new Configuration.Builder()
                        .adEnabled(true)
                        .oaid(oaid)
                        .build();
                OpenInstall.clipBoardEnabled(false);
                OpenInstall.init(getApplicationContext(), configuration);
            }
        });

        demoHelper.getDeviceIds(this,true,false,false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent iEvent) {
        //选择了游戏详情里面的游戏，直接进入到对应的提交弹窗中
        if (iEvent.getType().equals("EVENT_SELECT_GAME_DETAIL_" + LxKeys.GAME_TYPE_FAST)) {
            JSONObject gameDetail = (JSONObject) iEvent.getObject();
            String canChat = JsonUtils.getJsonString(gameDetail,"canChat");
            if(canChat.equals("1")){
                String userId = JsonUtils.getJsonString(gameDetail,"uid");
                //聊天窗口
                WebJumpUtils.goH5(mContext,WebUrl.H5_GOODS_FAST_CHAT+"/"+userId );
            }else {
                String gameId = JsonUtils.getJsonString(gameDetail,"id");
                WebJumpUtils.goH5(mContext,WebUrl.H5_GOODS_CREATE+"/"+gameId+"/fast" );
            }

        }

        if(iEvent.getType().equals("EVENT_MAIN_INIT_SCHEME")){
            initSchemeParams();
        }

        if (iEvent.getType().equals("EVENT_MSG_READ_IM_NUM")) {
            unread_num_im = (int) iEvent.getObject();
            setReadStatus();
        }
        if (iEvent.getType().equals("EVENT_MSG_READ_SYSTEM")) {
            unread_num_system = (boolean) iEvent.getObject() ? 1 : 0;
            setReadStatus();
        }
        if (iEvent.getType().equals("EVENT_MSG_READ_QUESTION")) {
            unread_num_question = (int) iEvent.getObject();
            setReadStatus();
        }
        if (iEvent.getType().equals("EVENT_SHOW_BARGAIN_POINT")) {
            unread_num_bargain = (boolean) iEvent.getObject() ? 1 : 0;
            setReadStatus();
        }
        if (iEvent.getType().equals("sessionUpdate") ) {
            if(ActivityContainer.getInstance().isTopActivity(MainActivity.class)){
                JSONObject res = (JSONObject) iEvent.getObject();
                JSONObject dataObj = JsonUtils.getJsonObject(res,"data");
                JSONObject contentObj = JsonUtils.getJsonObject(dataObj,"content");
                JSONObject body = JsonUtils.parseJsonObject(JsonUtils.getJsonString(contentObj,"body"));
                String template = JsonUtils.getJsonString(body,"template");
                if(!template.equals("titleContentOnlyKfShow") && !template.equals("productQuestionAnswer")){
                    unread_num_im++;
                    setReadStatus();
                }
            }
        }

        //阿里推送的是否打开了
        if(iEvent.getType().equals("EVENT_ALI_PUSH_SUCCESS")) {
            String deviceId = (String) iEvent.getObject();
            if(StringUtil.isNotNull(deviceId)){
                CommonRequest.getInstance().registerPush(this);
            }
        }

        if(iEvent.getType().equals("event_bus_logout")){
            ChuangLanUtils.get().initPreGetInfo();
            finish();
        }
        if(iEvent.getType().equals("home_back_to_top")) {
            is_go_top = (boolean) iEvent.getObject();
            setGoTop();
        }
        if (iEvent.getType().equals("EVENT_LOGIN_TOKEN")) {
            getUserInfoReq();
        }
        if (iEvent.getType().equals("EVENT_CHECK_OPEN_INSTALL_WAKE_DATA")) {
            String data = (String) iEvent.getObject();
            checkOpenInstallWakeData(data);
        }

        if(iEvent.getType().equals("EVENT_SHANYAN_LOGINING")) {
            boolean isShanyanLogining = (boolean) iEvent.getObject();
            if(isShanyanLogining){
                if(popProgress == null){
                    popProgress = new PopProgress(mContext);
                }
                popProgress.show();
            }else {
                if(popProgress != null){
                    popProgress.dismiss();
                }
            }
        }

        if(iEvent.getType().equals("EVENT_IM_NEED_LOGIN_AGAIN")){
            Logs.msk("消息页面检测im未登录,重新登录");
            String loginStatus = SocketIoUtils.getInstance().loginStatus;
            if(loginStatus.equals("loginIng") || loginStatus.equals("success")){
                Logs.msk("重新登录终止,im登录中或者是登陆成功,当前状态 = "+loginStatus);
            }else {
                getUserInfoReq();
            }

        }
    }

    private void getUserInfoReq() {
        CommonRequest.getInstance().getUserInfoRequest(this, new HttpInterface.onResult() {
            @Override
            public void onResult(int status, JSONObject object, String message) {
                if (status == 0) {
                    LxStorageUtils.saveUserInfo(MainActivity.this, object);
                    //发送改变事件
                    EventBus.getDefault().post(new IEvent("EVENT_GET_USER_INFO", ""));
                    Logs.msk("获取个人资料");
                    boolean imLogin = LxUtils.isImTokenAvailable(mContext);
                    if (imLogin) {
                        Logs.msk("存在im-token,不用登录,直接取缓存");
                        //im登录成功
                        imLoginDo(1);
                        SocketIoUtils.getInstance().initSocket(mContext, false, null);
                    }
                    SocketIoUtils.getInstance().loginIm(MainActivity.this, new InterfaceLxResultBack() {
                        @Override
                        public void onSuccess(JSONObject response) {
                            SocketIoUtils.getInstance().loginStatus = "success";
                            if (!imLogin) {
                                Logs.msk("im登录完成后,初始化socket");
                                SocketIoUtils.getInstance().initSocket(mContext, true, response);
                                imLoginDo(500);
                            } else {
                                JSONObject data = JsonUtils.getJsonObject(response, "data");
                                String token = JsonUtils.getJsonString(data, "token");
                                LxStorageUtils.saveImToken(mContext, token);
                            }
                        }
                    });
                }
            }
        });
    }

    private void imLoginDo(int delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentMessage != null) {
                    fragmentMessage.startRequest();
                }
            }
        }, delay);
    }

    private void setReadStatus() {
        if (unread_num_im == -1) {
            return;
        }
        int num = unread_num_system + unread_num_im + unread_num_bargain + unread_num_question;
        if (num > 0) {
            tv_unread.setVisibility(View.VISIBLE);
            tv_unread.setText(num + "");
        } else {
            tv_unread.setVisibility(View.GONE);
        }
    }

    private void setGoTop() {
        if(tab_index == 0){
            if(is_go_top){
                im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_top);
                tv_tab_home.setText("回顶部");
            }else {
                im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_s);
                tv_tab_home.setText("首页");
            }
        }else {
            tv_tab_home.setText("首页");
            im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_n);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        //重新请求系统信息
        LxStorageUtils.getSystemInfo(this, "all", handler, 4);

        doTestStart();

        //开启通道
        PushUtils.getInstance().turnOnPushChannel();
    }

    private JSONObject object_upgrade;
    private DialogUpgrade dialogUpgrade = null;
    private boolean couponSchemeRouting;

    @Override
    protected boolean isCouponRoutingHost() {
        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        couponSchemeRouting = false;
        getPushType();
        getPageJump(false);
        initSchemeParams();
        consumeHomeCouponIfFinal();
    }

    private void consumeHomeCouponIfFinal() {
        String goType = LxUtils.getIntentString(getIntent(), "go_type");
        if (couponSchemeRouting || StringUtil.isNotNull(goType)
                || StringUtil.isNotNull(LxStorageUtils.getDpLink(mContext))) {
            return;
        }
        getWindow().getDecorView().post(couponIntentDelivery());
    }

    //获取推送类型,跳转
    private void getPushType() {
        Intent intent = getIntent();
        String type = LxUtils.getIntentString(intent, "go_type");
        goDetailByPushType(type);
    }

    private void getPageJump(boolean isUpdateJump) {
        Intent intent = getIntent();
        String key = LxUtils.getIntentString(intent, "go_type");
        String value = "";

        if ("estimate_home".equals(key) && !isUpdateJump) {//估价首页
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            Intent intentEstimate = new Intent(mContext, EstimateFragmentActivity.class);
            new CouponNavigationContext(mContext,
                    CouponIntents.consume(getIntent())).startActivity(intentEstimate);
        }
        if ("goods_detail".equals(key)) {//商品详情
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            value = LxUtils.getIntentString(intent, "go_value");
            Intent intentGoods = new Intent(mContext, GoodsDetailActivity.class).putExtra("goods_id", value);
            CouponIntents.put(intentGoods, CouponIntents.consume(getIntent()));
            startActivity(intentGoods);
        }
        if ("general_detail".equals(key)) {//商品详情
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            value = LxUtils.getIntentString(intent, "go_value");
            String url = WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + value + "?erahs=kjs";
            String couponScene = CouponIntents.consume(getIntent());
            String routedUrl = couponScene != null
                    ? CouponUrlUtils.append(CouponUrlUtils.capture(url).url,
                    "couponScene", couponScene)
                    : url;
            WebJumpUtils.goH5(mContext, routedUrl);
        }
        if ("help_detail".equals(key)) {//帮助详情

            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            value = LxUtils.getIntentString(intent, "go_value");
            String url = WebUrl.H5_HELP_DETAIL + value;
            String couponScene = CouponIntents.consume(getIntent());
            String routedUrl = couponScene != null
                    ? CouponUrlUtils.append(CouponUrlUtils.capture(url).url,
                    "couponScene", couponScene)
                    : url;
            WebJumpUtils.goH5(mContext, routedUrl, "解决方案");
        }
        if ("game".equals(key)) {//品类页面
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }

            value = LxUtils.getIntentString(intent, "go_value");
            KjsUtils.goCategory(new CouponNavigationContext(
                            mContext, CouponIntents.consume(getIntent())), value);
        }
        if ("game_zone".equals(key)) {//专区页面
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            value = LxUtils.getIntentString(intent, "go_value");
            String url = WebUrl.H5_GAME_CATEGORY + "/" + value + "?mode=yanxuan";
            String couponScene = CouponIntents.consume(getIntent());
            String routedUrl = couponScene != null
                    ? CouponUrlUtils.append(CouponUrlUtils.capture(url).url,
                    "couponScene", couponScene)
                    : url;
            WebJumpUtils.goH5(mContext, routedUrl);
        }
        if ("qq_group".equals(key)) {//加QQ群
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            value = LxUtils.getIntentString(intent, "go_value");
            LxUtils.joinQQGroup(mContext, value,false);
        }
    }

    private void goDetailByPushType(String type) {
        if ("tab-category".equals(type)) {//去商品列表
            final Runnable couponDelivery = couponIntentDelivery();
            Intent intent = getIntent();
            final String gameId = LxUtils.getIntentString(intent, "gameId");
            categoryKw = LxUtils.getIntentString(intent, "kw");
            JSONObject jsonObject = JsonUtils.createJsonObject("gameId", gameId);
            OkRequest.getInstance().request(mContext, WebUrl.MWP_HOME_GAME_DETAIL, jsonObject, new HttpInterface.onResult() {
                @Override
                public void onResult(int status, JSONObject object, String msg) {
                    if (status == 0) {
                        gameNameCur = JsonUtils.getJsonString(object, "title");
                        gameIdCur = gameId;
                        boolean isSwitch = LxUtils.getIntentBoolean(getIntent(), "isSwitch", true);
                        if (isSwitch) {
                            goTabCategory(couponDelivery);
                        } else {
                            if (fragmentWebViewCategory != null) {
                                fragmentWebViewCategory.setCurGameOnly(gameId, categoryKw);
                            }
                            setCategoryTab();
                            couponDelivery.run();
                        }
                    }
                }
            });

        }
        if ("message".equals(type)) {
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }

            String couponScene = CouponIntents.consume(getIntent());
            goTabMessage();
            CouponIntents.put(getIntent(), couponScene);
            getWindow().getDecorView().post(couponIntentDelivery());
        }
        if ("estimate".equals(type)) {//估价去估价
            Intent intent = new Intent(mContext, EstimateFragmentActivity.class);
            new CouponNavigationContext(mContext,
                    CouponIntents.consume(getIntent())).startActivity(intent);
        }
        if ("home".equals(type)) {
            goTabHome();
        }
        if ("system_chat".equals(type)) {
            if (!LxUtils.isLoginAndGO(this)) {
                return;
            }
            Intent intentTemp = new Intent(mContext, MessageSystemActivity.class)
                    .putExtra("come_from", "pop_push");
            CouponIntents.put(intentTemp, CouponIntents.consume(getIntent()));
            startActivity(intentTemp);
        }
        if ("message_chat".equals(type)) {//详情
            if (!LxUtils.isLoginAndGO(mContext)) {
                return;
            }
            String tid = LxUtils.getIntentString(getIntent(), "tid");
            Intent intent = new Intent(mContext, MessageEmptyActivity.class);
            intent.putExtra("operation", "message_chat");
            intent.putExtra("tid", tid);
            CouponIntents.put(intent, CouponIntents.consume(getIntent()));
            startActivity(intent);
        }
    }

    @OnClick({R.id.ll_tab_home, R.id.ll_tab_message, R.id.ll_tab_my, R.id.ll_tab_center, R.id.ll_tab_category})
    public void click(View view) {
        switch (view.getId()) {
            case R.id.ll_tab_home://首页
                if (tab_index != 0) {
                    cancelCouponOnTabChange();
                }
                goTabHome();
                TjUtils.get().reportClick(mContext,"普通点击","导航栏",
                        "首页","","导航栏",
                        "","","","","",
                        "","","","");
                break;
            case R.id.ll_tab_center://闪电卖号
                //用户手动关闭搜索弹窗
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                //防止连续点击
                if(ClickUtils.isFastClick()){
                    return;
                }
                goTabSellPop();
                TjUtils.get().reportClick(mContext,"普通点击","导航栏",
                        "卖号","","导航栏",
                        "","","","","",
                        "","","","");
                break;
            case R.id.ll_tab_category://购买/品类
                if(tab_index == 1){
                    return;
                }
                cancelCouponOnTabChange();
                //用户手动关闭搜索弹窗
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                goTabCategory();
                    TjUtils.get().reportClick(mContext,"普通点击","导航栏",
                            StringUtil.isNotNull(gameNameCur) ? gameNameCur : "我要买", "","导航栏",
                            "","","","","",
                            "","","","");
                break;
            case R.id.ll_tab_message://消息
                if (!LxUtils.isLoginAndGO(mContext)) {
                    return;
                }
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                goTabMessage();
                TjUtils.get().reportClick(mContext,"普通点击","导航栏",
                        "消息","","导航栏",
                        "","","","","",
                        "","","","");
                break;
            case R.id.ll_tab_my://我的
                if(!LxUtils.isLoginAndGO(mContext)){
                    return;
                }
                goTabMy();
                TjUtils.get().reportClick(mContext,"普通点击","导航栏",
                        "我的","","导航栏",
                        "","","","","",
                        "","","","");
                break;
        }
    }

    private void cancelCouponOnTabChange() {
        coupons().leave();
        coupons().activate();
        CouponIntents.consume(getIntent());
    }

    private void goTabMy() {
        if(tab_index != 3){
            cancelCouponOnTabChange();
        }
        EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
        tab_index = 3;
        transaction = this.getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (fragmentMy == null) {
            fragmentMy = new FragmentMy();
            transaction.add(R.id.main_content, fragmentMy);
        } else {
            transaction.show(fragmentMy);
        }
        transaction.commitAllowingStateLoss();
        setTab(im_tab_my);

        setReportView();
    }

    private void goTabHome() {
        if (tab_index == 0 && is_go_top) {
        int delay = Variables.IS_SHOW_POP_ORDER || Variables.IS_SHOW_POP_CATE ? 350 : 0;
            //用户手动关闭搜索弹窗
            EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(new IEvent("home_roll_to_top", ""));
                    is_go_top = false;
                    setGoTop();
                }
            }, delay);
        }
        tab_index = 0;
        transaction = this.getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (fragmentHome == null) {
            fragmentHome = new FragmentHome();
            transaction.add(R.id.main_content, fragmentHome);
            fragmentHome.setListener(new FragmentHome.onMainAction() {
                @Override
                public void onTab(String key) {
                    if (key.equals("message")) {
                        goTabMessage();
                    }
                }

                @Override
                public void onPause() {
                    setTabLastInterRefer();
                }
            });
        } else {
            transaction.show(fragmentHome);
        }
        transaction.runOnCommit(couponIntentDelivery());
        transaction.commitAllowingStateLoss();
        setTab(im_tab_home);

        setReportView();
    }

    /**
     * 跳转去卖号
     */
    private void goTabSellPop() {
        setTabLastInterRefer();
        startActivity(SellActivity.class);
    }

    private void goTabEstimate() {
        startActivity(EstimateFragmentActivity.class);
    }

    private void goTabCategory() {
        goTabCategory(couponIntentDelivery());
    }

    private void goTabCategory(Runnable couponDelivery) {
        try{
            if(StringUtil.isNull(gameIdCur)){
                startActivity(MoreGameActivity.class, "gameType",
                        LxKeys.GAME_TYPE_HOME);
                return;
            }
            setCategoryTab();
            tab_index = 1;
            transaction = this.getSupportFragmentManager().beginTransaction();
            hideFragments(transaction);
            if (fragmentWebViewCategory == null) {
                fragmentWebViewCategory = FragmentWebViewCategory.newInstance(gameIdCur, categoryKw);
                transaction.add(R.id.main_content, fragmentWebViewCategory);
            } else {
                transaction.show(fragmentWebViewCategory);
                fragmentWebViewCategory.setCurGame(gameIdCur, categoryKw);
            }
            transaction.runOnCommit(couponDelivery);
            transaction.commitAllowingStateLoss();
            setTab(im_tab_check);

            setReportView();
        }catch (Exception e){
            Logs.error(e);
        }

    }

    private void goTabMessage() {
        if (tab_index == 2) {
            return;
        }
        cancelCouponOnTabChange();
        EventBus.getDefault().post(new IEvent("EVENT_CHECK_OPEN_MESSAGE", ""));
        tab_index = 2;
        transaction = this.getSupportFragmentManager().beginTransaction();
        hideFragments(transaction);
        if (fragmentMessage == null) {
            fragmentMessage = new FragmentMessage();
            transaction.add(R.id.main_content, fragmentMessage);
        } else {
            transaction.show(fragmentMessage);
        }
        transaction.commitAllowingStateLoss();
        setTab(im_tab_message);

        if(fragmentMessage != null){
            fragmentMessage.onShowFr();
        }

        setReportView();
    }

    private void doTestCreate() {
        LxUtils.isTestEnvironment();
    }

    private void doTestStart() {
        LxUtils.isTestEnvironment();
    }



    public void setTab(ImageView currentView) {
        //首页
        im_tab_home.setImageResource(R.mipmap.ic_tab_main_home_n);
        tv_tab_home.setText("首页");
        //品类
        im_tab_check.setImageResource(R.mipmap.ic_tab_main_check_n);
        //消息
        im_tab_message.setImageResource(R.mipmap.ic_tab_main_message_n);
        //我的
        im_tab_my.setImageResource(R.mipmap.ic_tab_main_my_n);
        tv_tab_home.setTextColor(getResources().getColor(R.color.color1));
        tv_tab_check.setTextColor(getResources().getColor(R.color.color1));
        tv_tab_message.setTextColor(getResources().getColor(R.color.color1));
        tv_tab_my.setTextColor(getResources().getColor(R.color.color1));
        if (currentView == im_tab_home) {
            setGoTop();
            tv_tab_home.setTextColor(getResources().getColor(R.color.app_color));
        } else if (currentView == im_tab_check) {
            //品类
            im_tab_check.setImageResource(R.mipmap.ic_tab_main_check_s);
            tv_tab_check.setTextColor(getResources().getColor(R.color.app_color));
        } else if (currentView == im_tab_message) {
            //消息
            im_tab_message.setImageResource(R.mipmap.ic_tab_main_message_s);
            tv_tab_message.setTextColor(getResources().getColor(R.color.app_color));
        } else if (currentView == im_tab_my) {
            //我的
            im_tab_my.setImageResource(R.mipmap.ic_tab_main_my_s);
            tv_tab_my.setTextColor(getResources().getColor(R.color.app_color));
        }
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (fragmentHome != null) {
            transaction.hide(fragmentHome);
        }
        if (fragmentEstimate != null) {
            transaction.hide(fragmentEstimate);
        }
        if (fragmentWebViewCategory != null) {
            transaction.hide(fragmentWebViewCategory);
        }
        if (fragmentMessage != null) {
            transaction.hide(fragmentMessage);
        }
        if (fragmentMy != null) {
            transaction.hide(fragmentMy);
        }
    }


    @Override
    protected void onLeftButtonInit(View leftButton) {
        super.onLeftButtonInit(leftButton);
        leftButton.setVisibility(View.GONE);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 262:
            case 10002:
                if (fragmentMy != null) {
                    fragmentMy.onActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    private void showUpdateDialog() {
        if (dialogUpgrade == null) {
            dialogUpgrade = new DialogUpgrade(LxUtils.getParent(weak.get()), object_upgrade, null);
        }
        if (dialogUpgrade != null && !isFinishing()) {
            dialogUpgrade.show();
        }
        if(!JsonUtils.getJsonString(object_upgrade,"isUpgrade").equals("Y")){
            getPageJump(true);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        CouponUrlUtils.Captured malformedSceneCheck =
                CouponUrlUtils.capture(LxStorageUtils.getDpLink(mContext));
        if (CouponUrlUtils.normalizeScene(
                getIntent().getStringExtra("couponScene")) != null
                || malformedSceneCheck.scene != null) {
            Uri uri = Uri.parse(malformedSceneCheck.url);
            if ("home".equals(uri.getQueryParameter("type"))) {
                initSchemeParams();
            }
        }
        StatusBarUtil.setNavigationBarColor(MainActivity.this,R.color.color_white);
        setReportView();

        PushUtils.getInstance().clearChatTid();
    }

    //记录当前tab的页面浏览信息
    private void setReportView() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tab_index == 0) {
                    TjUtils.get().reportPageView(mContext,
                            "首页",
                            "首页","","","","");
                }else if (tab_index == 1) {
                    TjUtils.get().reportPageView(mContext,
                            "游戏品类页",
                            "购买流程","","",gameIdCur,gameNameCur);
                }else if (tab_index == 2) {
                    TjUtils.get().reportPageView(mContext,
                            "消息页",
                            "消息页","","","","");
                }else if (tab_index == 3) {
                    TjUtils.get().reportPageView(mContext,
                            "我的信息页",
                            "我的信息页","","","","");
                }
            }
        }, 200);
    }

    @Override
    protected void onPause() {
        super.onPause();
        CouponIntents.consume(getIntent());
        setTabLastInterRefer();
        LxStorageUtils.clearDpLink(mContext);
    }

    //记录当前tab为上一个来源页面
    private void setTabLastInterRefer(){
        if (tab_index == 0) {
            TjUtils.get().setActivityLastInterReferDetail("首页");
        }else if (tab_index == 1) {
            TjUtils.get().setActivityLastInterReferDetail("游戏品类页");
        }else if (tab_index == 2) {
            TjUtils.get().setActivityLastInterReferDetail("消息页");
        }else if (tab_index == 3) {
            TjUtils.get().setActivityLastInterReferDetail("我的信息页");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        handler.removeCallbacks(runnable);
        handler.removeCallbacks(updateRunnable);
        if(chronometer != null){
            chronometer.stop();
        }

        //移除意图
        LxStorageUtils.clearDpLink(mContext);

    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            JSONObject response;
            switch (msg.what) {
                //获取个人用户信息
                case 2147:
                    response = (JSONObject) msg.obj;
                    int status = JsonUtils.getJsonInteger(response, "status");
                    //数据获取成功
                    if (status == 0) {
                        JSONObject data = JsonUtils.getJsonObject(response, "data");
                        //保存到本地
                        LxStorageUtils.saveUserInfo(MainActivity.this, data);
                        //发送改变事件
                        EventBus.getDefault().post(new IEvent("EVENT_GET_USER_INFO", ""));
                        Logs.msk("获取个人资料");
                        boolean imLogin = LxUtils.isImTokenAvailable(mContext);
                        if (imLogin) {
                            Logs.msk("存在im-token,不用登录,直接取缓存");
                            //im登录成功
                            imLoginDo(1);
                            SocketIoUtils.getInstance().initSocket(mContext, false, null);
                        }
                        SocketIoUtils.getInstance().loginIm(MainActivity.this, new InterfaceLxResultBack() {
                            @Override
                            public void onSuccess(JSONObject response) {
                                SocketIoUtils.getInstance().loginStatus = "success";
                                if (!imLogin) {
                                    Logs.msk("im登录完成后,初始化socket");
                                    SocketIoUtils.getInstance().initSocket(mContext, true, response);
                                    imLoginDo(500);
                                } else {
                                    JSONObject data = JsonUtils.getJsonObject(response, "data");
                                    String token = JsonUtils.getJsonString(data, "token");
                                    LxStorageUtils.saveImToken(mContext, token);
                                }
                            }
                        });
                    }
                    break;
                case 2149://获取系统信息
                    response = (JSONObject) msg.obj;
                    int code2 = JsonUtils.getJsonInteger(response, "status");
                    //数据获取成功
                    if (code2 == 0) {
                        JSONObject obResult = JsonUtils.getJsonObject(response, "data");
                        //保存系统信息
                        LxStorageUtils.saveSystemInfo(mContext, obResult);

                    }
                    break;
            }
        }
    });
}
