/*
 * Builds the home screen: header sizes, a promo banner, two five-column grids (fixed shortcuts and
 * games), an estimate counter, a protection-case image and a rotating recent-sales notice. After
 * ButterKnife binds the views, initView starts independent requests whose callbacks fill views as
 * they return. The game grid shows list_game, which is rebuilt in place through getGameDetails,
 * sortGame and setGridListData so that the last chosen game comes first. EventBus events re-sort
 * the games or reload the sales. A chronometer cycles list_banner, and isResume gates banner
 * exposure reports.
 */
package com.talnobex.krypton.ui.main;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGameHomeGrid;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.network.CommonRequest;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.InterfaceLxResultBack;
import com.talnobex.krypton.network.InterfaceLxResultBackDetail;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.estimate.EstimateFragmentActivity;
import com.talnobex.krypton.ui.game.MoreGameActivity;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.ui.goods.SearchActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.MyChronometer;
import com.talnobex.krypton.widget.NumAnim;
import com.talnobex.krypton.widget.banner.BannerUtil;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.youth.banner.Banner;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页
 */
public class FragmentHome extends BaseFragment {
    /**
     * The view fields below stay unset until ButterKnife.bind runs in onCreateView, so code that
     * touches them must run after that call.
     */
    @BindView(R.id.main_banner)
    Banner mainBanner;
    @BindView(R.id.rvGridTop)
    RecyclerView rvGridTop;
    @BindView(R.id.rvGridGame)
    RecyclerView rvGridGame;
    @BindView(R.id.tv_estimate_num)
    TextView tv_estimate_num;
    @BindView(R.id.ivYanxuanHome)
    ImageView ivYanxuanHomeNew;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_home_transfer_bg)
    ImageView iv_home_transfer_bg;
    @BindView(R.id.llBpConBottom)
    LinearLayout llBpConBottom;
    @BindView(R.id.llModuleCon)
    LinearLayout llModuleCon;
    @BindView(R.id.iv_home_bp_bg)
    LXRoundImageView iv_home_bp_bg;
    @BindView(R.id.tv_trade_num)
    TextView tv_trade_num;
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.rlBpImageCon)
    RelativeLayout rlBpImageCon;
    @BindView(R.id.ll_toast_item)
    LinearLayout ll_toast_item;
    @BindView(R.id.iv_toast_thumb)
    ImageView iv_toast_thumb;
    @BindView(R.id.tv_toast_title)
    TextView tv_toast_title;
    /**
     * Drives the sales notice rotation. onDestroyView sets it to null, so setOrderToast returns
     * early once the view is gone.
     */
    @BindView(R.id.chronometer)
    MyChronometer chronometer;
    private View view;
    /**
     * Wraps list_game itself, so setGridListData changes that array in place and then calls
     * notifyDataSetChanged on this adapter.
     */
    private AdapterGameHomeGrid adapterGameGrid;
    /**
     * Full game list as received from the cache or the network. setGameData refills it, and
     * getPageList may reorder it so that the last chosen game comes first.
     */
    private JSONArray list_game_ori = new JSONArray();
    /**
     * Entries the lower grid shows. setGridListData caps it at ten entries, the last of which may
     * be the synthetic "更多" entry.
     */
    private JSONArray list_game = new JSONArray();
    /**
     * Side-effect slot written by checkGame and checkGameList with the entry they match.
     * getGameDetails reads it right after checkGame returns true.
     */
    private JSONObject object_game_sp = new JSONObject();
    /**
     * Host callback set through setListener. It may be null, so every use checks it first.
     */
    public onMainAction listener;//方法回调接口实例类
    /**
     * True between onResume and onPause, and while the fragment is not hidden. Banner exposure
     * reports are sent only while it is true.
     */
    private boolean isResume = false;
    /**
     * Index into list_banner of the notice entry currently shown.
     */
    private int indexToast = 0;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        // onCreateView can run again on the same instance when the view is recreated, while
        // unregistering happens only in onDestroy. EventBus throws if an object registers twice,
        // so the check is needed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Must follow the bind call, because initView sizes and fills the bound views.
        initView();
        return view;
    }

    private void initView() {
        // Sizes the spacer view to the system status bar height so the content starts below it.
        ParamsUtils.get().layoutParams(view_status_bar, 1, StatusBarUtil.getStatusBarHeight(getContext()));
        LxUtils.setImage(getContext(), "https://files.example/static/images/h5/nuxt/home-kjyx-moudle.png", ivYanxuanHomeNew);
        ParamsUtils.get().setRealHeightDp(ivYanxuanHomeNew, 60);
        initGameList();
        // On success, stores the user info and tags Sentry error reports with its accountId. Any
        // exception while setting the Sentry user is swallowed, so reporting problems cannot
        // affect the screen.
        CommonRequest.getInstance().getUserInfoRequest(getContext(), new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject jsonObject, String msg) {
                if (code == 0) {
                    LxStorageUtils.saveUserInfo(getContext(), jsonObject);
                    try {
                        User user = new User();
                        user.setId(JsonUtils.getJsonString(jsonObject, "accountId"));
                        Sentry.setUser(user);
                    } catch (Exception e) {
                    }
                }
            }
        });
        getGoodsSales();
        ParamsUtils.get().setRealHeightDp(mainBanner, 72);
        ParamsUtils.get().setRealHeightDp(llModuleCon, 110);
        ParamsUtils.get().setRealHeightDp(iv_home_transfer_bg, 50);
        ParamsUtils.get().setRealHeightDp(llBpConBottom, 142);
        ParamsUtils.get().setRealHeightDp(rlBpImageCon, 70);
        setTopBanner();
        FrontUtils.setDinPro(getContext(), tv_estimate_num);
        getEstimateNums();
        getFirstBp();
    }

    /**
     * Shows the "num" field of the response, or "-" when the request fails.
     */
    private void getOrderNums() {
        OkRequest.getInstance().request(getContext(), WebUrl.MWP_HOME_ORDER_NUM, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject jsonObject, String msg) {
                if (code == 0) {
                    tv_trade_num.setText(JsonUtils.getJsonString(jsonObject, "num"));
                } else {
                    tv_trade_num.setText("-");
                }

            }
        });
    }

    //获取包赔首个案例图片
    private void getFirstBp() {
        // Only the first entry of the "case" array is used; its "image" becomes the
        // protection-case background.
        LxRequest.getInstance().request(getContext(), WebUrl.SALE_PROTECTION, null, new InterfaceLxResultBackDetail() {
            @Override
            public void onSuccess(Boolean flag, JSONObject result, String msg) {
                if (flag) {
                    JSONArray list = JsonUtils.getJsonArray(result, "case");
                    JSONObject object = JsonUtils.getJsonObject(list, 0);
                    LxUtils.setImage(getContext(), JsonUtils.getJsonString(object, "image"), iv_home_bp_bg);
                }
            }
        });
    }

    //接收广播
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // The event type carries the home game type suffix, so only selections made for the home
        // list react here. The handler opens the category, then rebuilds the grid with the chosen
        // id first. isInit is false, so the grid's visibility stays as it is.
        if (event.getType().equals("EVENT_SELECT_GAME_DETAIL_" + LxKeys.GAME_TYPE_HOME)) {
            JSONObject object = (JSONObject) event.getObject();
            goGameCategory(object);
            sortGame(list_game, JsonUtils.getJsonString(object, "id"), false);
        }
        // Reloading the sales restarts the notice rotation from index 0 through setBannerList.
        if (event.getType().equals("EVENT_GOODS_LIST_REFRESH")) {
            getGoodsSales();
        }
    }


    //打开更多游戏
    private void openMoreGame() {
        // Passes the same home game type that onEvent expects in the selection event's type.
        startActivity(MoreGameActivity.class, "gameType", LxKeys.GAME_TYPE_HOME);
    }

    private void setTopBanner() {
        // Only a response whose "status" is 0 fills the banner. Any other response leaves the
        // banner as it was.
        LxRequest.getInstance().getAppBanner(getContext(), "1", "home", new InterfaceLxResultBack() {
            @Override
            public void onSuccess(JSONObject result) {
                if (JsonUtils.getJsonInteger(result, "status") == 0) {
                    JSONArray list = JsonUtils.getJsonArray(result, "data");
                    BannerUtil.setBanner(getContext(), mainBanner, list, new Interface.onCallbackInfo() {
                        @Override
                        public void onCallback(int position) {
                            // The banner keeps rotating while the fragment is paused or hidden.
                            // This guard keeps those unseen slides from being reported as
                            // exposures.
                            if (!isResume) {
                                return;
                            }
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("page_name", "首页");
                            jsonObject.put("page_module", "运营位");
                            jsonObject.put("page_ob_type", "");
                            jsonObject.put("page_ob_name", "");
                            jsonObject.put("page_ob_label", "");
                            jsonObject.put("page_ob_code", "");
                            jsonObject.put("exposure_module", "运营位");
                            jsonObject.put("exposure_no", position);
                            jsonObject.put("exposure_ob_type", "运营位");
                            jsonObject.put("exposure_ob_name", "");
                            jsonObject.put("exposure_ob_code", "");
                            jsonObject.put("exposure_ob_label", "");
                            TjUtils.get().reportExposure(getContext(), jsonObject);
                        }
                    });
                }
            }
        });
    }

    @OnClick({R.id.ll_search, R.id.iv_btn_kefu, R.id.llSlogan, R.id.llModuleEstimate, R.id.llModuleTransfer, R.id.llBpCon, R.id.ivYanxuanHome})
    public void onClick(View view) {
        // In the cases that call isFastClick, a rapid repeat tap returns before navigating or
        // reporting. The customer-service and protection-case entries have no such guard.
        switch (view.getId()) {
            case R.id.ll_search://搜索
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(SearchActivity.class, "inter_refer", "首页");
                // Tells other subscribers to close their filter popup before this screen navigates
                // away.
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                TjUtils.get().reportClick(mContext, "普通点击", "搜索", "", "", "", "热门搜索", "", "", "首页", "搜索", "", "", "", "");
                break;
            case R.id.iv_btn_kefu://客服
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                if (listener != null) {
                    // Customer service switches the host to its "message" tab instead of starting
                    // a new screen.
                    listener.onTab("message");
                }
                break;
            case R.id.llModuleEstimate://账号估值
                if (ClickUtils.isFastClick()) {
                    return;
                }
                startActivity(EstimateFragmentActivity.class);
                TjUtils.get().reportClick(mContext, "普通点击", "广告位", "账号估值", "", "广告位", "", "", "", "首页", "首页", "", "", "", "");
                break;
            case R.id.llModuleTransfer://账号转移
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_INTRO_TRANSFER);
                TjUtils.get().reportClick(mContext, "普通点击", "广告位", "账号转移", "", "广告位", "", "", "", "首页", "首页", "", "", "", "");
                break;
            case R.id.llBpCon://包赔案例
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                WebJumpUtils.goH5(mContext, WebUrl.H5_INTRO_GATHER);
                TjUtils.get().reportClick(mContext, "普通点击", "宫格位", "", "", "运营位", "包赔案例", "", "", "首页", "首页", "", "", "", "");
                break;
            case R.id.llSlogan:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_INTRO_APP);
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                break;
            case R.id.ivYanxuanHome://进入游戏分类页面的严选模式
                if (ClickUtils.isFastClick()) {
                    return;
                }
                TjUtils.get().reportClick(mContext, "普通点击", "氪金严选", "氪金严选", "", "运营位", "氪金严选", "", "", "首页", "首页", "", "", "", "");
                // Opens the category page with its mode set through the query string.
                WebJumpUtils.goH5(mContext, WebUrl.H5_GAME_CATEGORY + "/1?mode=yanxuan");
                break;
        }
    }

    public void goMiddle(boolean isAll) {
        // Returns early whenever isLoginAndGO reports false, so the rest of this method runs only
        // for a logged-in user.
        if (!LxUtils.isLoginAndGO(mContext)) {
            return;
        }
        EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
        KjsUtils.get().goMiddle(mContext, isAll, "first_middle", null);
    }

    //获取最新销售信息
    private void getGoodsSales() {
        // A successful response feeds setBannerList. A failure shows the server message as a toast
        // and leaves the current rotation running.
        OkRequest.getInstance().request(getContext(), WebUrl.MWP_GOODS_RECENT_SALES, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject result, String msg) {
                if (code == 0) {
                    setBannerList(JsonUtils.getJsonArray(result, "list"));
                } else {
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    //获取估值累计数据
    public void getEstimateNums() {
        JSONObject params = new JSONObject();
        OkRequest.getInstance().request(getActivity(), WebUrl.MWP_ESTIMATE_REPORT_ALL_NUM, params, new HttpInterface.onResult() {
            @Override
            public void onResult(int resultCode, JSONObject result, String message) {
                if (resultCode == 0) {
                    // If formatting with comma grouping throws, the raw number is shown instead. A
                    // failed request shows "-".
                    int nums = JsonUtils.getJsonInteger(result, "nums");
                    try {
                        tv_estimate_num.setText("" + NumAnim.formatNumberWithMarkSplit(nums, ",", 3, 0));
                    } catch (Exception e) {
                        tv_estimate_num.setText("" + nums);
                    }
                } else {
                    tv_estimate_num.setText("-");
                }
            }
        });
    }

    //处理热门游戏
    private void initGameList() {
        // The top grid always holds the five fixed shortcuts from getDefaultGrid. With five
        // columns they fill exactly one row.
        JSONArray gridData = getDefaultGrid();
        AdapterGameHomeGrid adapterGrid = new AdapterGameHomeGrid(getContext(), gridData);
        rvGridTop.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvGridTop.setAdapter(adapterGrid);
        adapterGrid.setInterfaceListener(new AdapterGameHomeGrid.OnInterfaceListener() {
            @Override
            public void onSelected(int position, JSONObject object) {
                // Stays empty for an id that no branch matches, and the click is still reported
                // with that empty title.
                String title = "";
                String id = JsonUtils.getJsonString(object, "id");
                // The shortcut ids are stored as integers but compared here as strings, such as
                // "-1".
                if (id.equals("-1")) {//账号选购 打开更多游戏
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        // Tells the host to pause before the more-games screen opens.
                        listener.onPause();
                    }
                    openMoreGame();
                    title = "账号选购";
                } else if (id.equals("-2")) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    goMiddle(true);
                    title = "担保中介";
                } else if (id.equals("-3")) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    startActivity(EstimateFragmentActivity.class);
                    title = "鉴定估值";
                } else if (id.equals("-4")) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    if (listener != null) {
                        listener.onTab("homeGridGoFast");
                    }
                    title = "极速回收";
                } else if (id.equals("-5")) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    WebJumpUtils.goH5(mContext, WebUrl.H5_INTRO_TRANSFER);
                    title = "账号转移";
                }
                // The reported position is one-based; for example, the third cell is reported as
                // "3".
                TjUtils.get().reportClick(mContext, "普通点击", "宫格位", title, (position + 1) + "", "首页金刚区", "", "", "", "首页", "首页", "", "", "", "");
            }
        });
        // The adapter holds the list_game array object itself, which is why later code never
        // replaces that field and only clears and refills it.
        adapterGameGrid = new AdapterGameHomeGrid(getContext(), list_game);
        rvGridGame.setLayoutManager(new GridLayoutManager(getContext(), 5));
        rvGridGame.setAdapter(adapterGameGrid);
        adapterGameGrid.setInterfaceListener(new AdapterGameHomeGrid.OnInterfaceListener() {
            @Override
            public void onSelected(int position, JSONObject object) {
                String title = "";
                String game_id = "";
                String id = JsonUtils.getJsonString(object, "id");
                if (id.equals("-6")) {
                    // The "更多" entry uses an explicit 1000 ms fast-click window; real game entries
                    // use the default window.
                    if (ClickUtils.isFastClick(1000)) {
                        return;
                    }
                    if (listener != null) {
                        listener.onPause();
                    }
                    openMoreGame();
                    title = "更多";
                } else {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    title = JsonUtils.getJsonString(object, "title");
                    game_id = JsonUtils.getJsonString(object, "id");
                    goGameCategory(object);
                }
                TjUtils.get().reportClick(mContext, "普通点击", "宫格位", title, (position + 1) + "", "游戏品类选择", title, game_id, title, "首页", "首页", "", "", "", "");

            }
        });
        // A game list cached under WELCOME_HOME_GAME is used once and then cleared, so the next
        // creation of this view fetches the list from the network.
        String localGame = SharedPreferencesUtil.getPrefString("WELCOME_HOME_GAME", "");
        if (StringUtil.isNotNull(localGame)) {
            setGameData(JsonUtils.parseJsonArray(localGame));
            SharedPreferencesUtil.setPrefString("WELCOME_HOME_GAME", "");
        } else {
            OkRequest.getInstance().request(getContext(), WebUrl.MWP_HOME_GAME_TAB, null, new HttpInterface.onResultArray() {
                @Override
                public void onResultArray(int code, JSONArray list, String msg) {
                    if (code == 0) {
                        setGameData(list);
                    } else {
                        ToastUtils.toastShort(msg);
                    }
                }
            });
        }
    }

    private void goGameCategory(JSONObject object) {
        // Saving the id as "home_first_game" makes the next setGameData put this game first. The
        // call also stores the game object, sends a recently-viewed request with the id, and opens
        // the category page.
        SharedPreferencesUtil.setPrefString(getContext(), "home_first_game", JsonUtils.getJsonString(object, "id"));
        LxStorageUtils.getInstance().saveGameObject(mContext, object);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GAME_RECENTLY_SAVE, JsonUtils.createJsonObject("gameId", JsonUtils.getJsonString(object, "id")));
        KjsUtils.goCategory(mContext, JsonUtils.getJsonString(object, "id"));
    }

    /**
     * list_game_ori gets a reordered copy through getPageList, whose callback does nothing. The
     * grid itself is built by sortGame from the passed-in list. Each of the two paths may issue
     * its own detail request when the saved id is not in the list.
     */
    private void setGameData(JSONArray list) {
        list_game.clear();
        list_game_ori.clear();
        list_game_ori.addAll(list);
        String localId = SharedPreferencesUtil.getPrefString(getContext(), "home_first_game", "");
        getPageList(list_game_ori, localId, new onGetGameListListener() {
            @Override
            public void getGameList(JSONArray list_game) {
            }
        });
        sortGame(list, localId, true);
    }

    //把用户上次选择的游戏放到第一位
    private void getPageList(JSONArray list_origin, String game_id, onGetGameListListener listener) {
        // Reorders list_origin in place. For ids [3,5,7] and game_id "5", the list becomes
        // [5,3,7]. For an id 9 that was fetched from the network, it becomes [9,3,5,7]. An empty
        // detail object leaves the order unchanged.
        getGameDetails(list_origin, game_id, new onGetGameDetailListener() {
            @Override
            public void getGameDetail(JSONObject object) {
                if (JsonUtils.isObjectNotNull(object)) {
                    JSONArray game_sort = new JSONArray();
                    game_sort.add(object);
                    for (int i = 0; i < list_origin.size(); i++) {
                        JSONObject item = JsonUtils.getJsonObject(list_origin, i);
                        if (JsonUtils.getJsonInteger(item, "id") != JsonUtils.getJsonInteger(object, "id")) {
                            game_sort.add(item);
                        }
                    }
                    list_origin.clear();
                    list_origin.addAll(game_sort);
                }
                if (listener != null) {
                    listener.getGameList(list_origin);
                }
            }
        });
    }

    //排序游戏
    private void sortGame(JSONArray list_origin, String game_id, boolean isInit) {
        // Unlike getPageList, this leaves list_origin untouched and builds a new array. That
        // matters because onEvent passes list_game, which setGridListData clears before it copies.
        JSONArray sortGame = new JSONArray();
        getGameDetails(list_origin, game_id, new onGetGameDetailListener() {
            @Override
            public void getGameDetail(JSONObject object) {
                if (JsonUtils.isObjectNotNull(object)) {
                    JSONArray game_sort = new JSONArray();
                    game_sort.add(object);
                    for (int i = 0; i < list_origin.size(); i++) {
                        JSONObject item = JsonUtils.getJsonObject(list_origin, i);
                        // The duplicate check compares against the resolved game object.
                        if (JsonUtils.getJsonInteger(item, "id") != JsonUtils.getJsonInteger(object, "id")) {
                            game_sort.add(item);
                        }
                    }
                    sortGame.addAll(game_sort);
                } else {
                    sortGame.addAll(list_origin);
                }
                // Depending on the path getGameDetails takes, this can run synchronously or later,
                // when the detail request returns.
                setGridListData(sortGame, isInit);
            }
        });
    }

    private void setGridListData(JSONArray list, boolean isInit) {
        list_game.clear();
        // Caps the grid at ten cells. With 12 games, the first 9 are shown plus the "更多" entry (id
        // -6). With exactly 10 games, the tenth moves behind "更多". With 9 or fewer games, all of
        // them are shown and no "更多" entry is added.
        if (list.size() >= 10) {
            list_game.addAll(JsonUtils.getSubList(list, 9));
            JSONObject object_more = new JSONObject();
            object_more.put("id", -6);
            object_more.put("title", "更多");
            list_game.add(object_more);
        } else {
            list_game.addAll(list);
        }

        // Visibility is decided only on the first fill. With 0 or 1 entries the grid is hidden.
        if (isInit) {
            if (list_game.size() < 2) {
                rvGridGame.setVisibility(View.GONE);
            } else {
                rvGridGame.setVisibility(View.VISIBLE);
            }
        }
        adapterGameGrid.notifyDataSetChanged();
    }

    /**
     * Ids -1 to -5 are the values that the top grid's click listener branches on.
     */
    private JSONArray getDefaultGrid() {
        JSONArray array = new JSONArray();
        JSONObject object1 = new JSONObject();
        object1.put("id", -1);
        object1.put("title", "账号选购");
        array.add(object1);
        JSONObject object2 = new JSONObject();
        object2.put("id", -2);
        object2.put("title", "担保中介");
        array.add(object2);
        JSONObject object3 = new JSONObject();
        object3.put("id", -3);
        object3.put("title", "鉴定估值");
        array.add(object3);
        JSONObject object4 = new JSONObject();
        object4.put("id", -4);
        object4.put("title", "极速回收");
        array.add(object4);
        JSONObject object5 = new JSONObject();
        object5.put("id", -5);
        object5.put("title", "账号转移");
        array.add(object5);
        return array;
    }

    /**
     * Built on UiHandler with a callback that handles no message types. onDestroy clears it.
     */
    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {

                default:
                    break;
            }
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending callback and message before the handler reference is
        // dropped.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Pairs with the conditional register in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Works like checkGame but always searches list_game_ori. The first entry whose id equals
     * gameId, parsed with 0 as the fallback argument, is stored in object_game_sp.
     */
    private boolean checkGameList(String gameId) {
        boolean isMy = false;
        for (int i = 0; i < list_game_ori.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_game_ori, i);
            if (JsonUtils.getInteger(gameId, 0) == JsonUtils.getJsonInteger(object, "id")) {
                isMy = true;
                object_game_sp = object;
                break;
            }
        }
        return isMy;
    }

    /**
     * The first match wins, and its entry is left in object_game_sp for the caller. When nothing
     * matches, the previous value of object_game_sp stays.
     */
    private boolean checkGame(JSONArray listOrigin, String gameId) {
        boolean isMy = false;
        for (int i = 0; i < listOrigin.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(listOrigin, i);
            if (JsonUtils.getInteger(gameId, 0) == JsonUtils.getJsonInteger(object, "id")) {
                object_game_sp = object;
                isMy = true;
                break;
            }
        }
        return isMy;
    }


    /**
     * Notice entries, with an "empty" placeholder before each sale. For sales A and B, the list is
     * [empty, A, empty, B], so the notice alternates between hidden and showing a sale.
     */
    private JSONArray list_banner = new JSONArray();

    private void setBannerList(JSONArray list) {
        // A null or empty result keeps the previous entries and rotation.
        if (JsonUtils.isListNull(list)) {
            return;
        }
        list_banner.clear();
        for (int i = 0; i < list.size(); i++) {
            JSONObject object = new JSONObject();
            object.put("type", "empty");
            list_banner.add(object);
            list_banner.add(JsonUtils.getJsonObject(list, i));
        }
        setOrderToast(true);
    }

    //轮播消息
    public void setOrderToast(boolean reset) {
        // A response that arrives after onDestroyView finds the chronometer null and stops here.
        if (chronometer == null) {
            return;
        }
        // A reset, or a rotation already at index 0, restarts the count from now and shows the
        // first entry. Otherwise the chronometer only restarts and keeps the current index.
        if (reset || indexToast == 0) {
            chronometer.stop();
            indexToast = 0;
            chronometer.start();
            chronometer.setBase(SystemClock.elapsedRealtime());
            setToastContent(indexToast);
        } else {
            chronometer.stop();
            chronometer.start();
        }
        // Each call replaces the tick listener, so only one advance routine is ever active.
        chronometer.setOnChronometerTickListener(new MyChronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(MyChronometer chronometer) {
                long time = SystemClock.elapsedRealtime() - FragmentHome.this.chronometer.getBase();
                // On each tick, once more than 3000 ms have passed since the base, the notice
                // hides, the base resets and the index advances. After the last entry it wraps to
                // 0, so 4 entries cycle 0,1,2,3,0 about every 3 seconds.
                if (time > 3000) {
                    ll_toast_item.setVisibility(View.GONE);
                    FragmentHome.this.chronometer.setBase(SystemClock.elapsedRealtime());
                    if (indexToast < (list_banner.size() - 1)) {
                        indexToast += 1;
                    } else {
                        indexToast = 0;
                    }
                    setToastContent(indexToast);
                }
            }
        });
    }

    private void setToastContent(int index) {
        JSONObject jsonObject = JsonUtils.getJsonObject(list_banner, index);
        // Placeholder entries hide the notice. A real entry shows the notice and opens its goodsId
        // detail when tapped.
        if (JsonUtils.getJsonString(jsonObject, "type").equals("empty")) {
            ll_toast_item.setVisibility(View.GONE);
        } else {
            ll_toast_item.setVisibility(View.VISIBLE);
            ll_toast_item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(GoodsDetailActivity.class, "inter_refer", "首页", "goods_id", JsonUtils.getJsonString(jsonObject, "goodsId"));
                }
            });
        }
        // The image and title are set for placeholders too, with whatever values their objects
        // return.
        LxUtils.setImage(getContext(), JsonUtils.getJsonString(jsonObject, "image"), iv_toast_thumb);
        tv_toast_title.setText(JsonUtils.getJsonString(jsonObject, "desc"));
    }

    //适配Fragment生命周期
    @Override
    public void onDestroyView() {
        // Stopping and clearing the chronometer ends the ticks that touch views which no longer
        // exist.
        super.onDestroyView();
        if (chronometer != null) {
            chronometer.stop();
            chronometer = null;
        }

        isResume = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        isResume = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Showing or hiding this fragment does not trigger onPause or onResume, so isResume also
        // follows the hidden flag. On hide, "首页" is recorded as the last referrer detail.
        super.onHiddenChanged(hidden);
        if (hidden) {
            //页面隐藏
            TjUtils.get().setActivityLastInterReferDetail("首页");
            isResume = false;
        } else {
            isResume = true;
            //页面展示
        }
    }

    /**
     * Implemented by the host, which receives tab switches such as "message" and a pause request
     * before more games opens.
     */
    public interface onMainAction {
        void onTab(String tabName);

        void onPause();
    }

    public void setListener(onMainAction mainAction) {
        listener = mainAction;
    }

    /**
     * Receives the reordered list from getPageList.
     */
    interface onGetGameListListener {
        void getGameList(JSONArray list_game);
    }

    /**
     * Has three outcomes. An empty gameId yields an empty object at once. A gameId found in
     * listOrigin yields the matching entry at once. Any other gameId triggers a detail request,
     * which delivers the result, or an empty object on failure. Callers must therefore handle both
     * synchronous and later callbacks.
     */
    public void getGameDetails(JSONArray listOrigin, String gameId, onGetGameDetailListener listener) {
        if (StringUtil.isNull(gameId)) {
            if (listener != null) {
                listener.getGameDetail(new JSONObject());
            }
            return;
        }
        if (checkGame(listOrigin, gameId)) {
            if (listener != null) {
                listener.getGameDetail(object_game_sp);
            }
        } else {
            OkRequest.getInstance().request(mContext, WebUrl.MWP_HOME_GAME_DETAIL, JsonUtils.createJsonObject("gameId", gameId), new HttpInterface.onResult() {
                @Override
                public void onResult(int code, JSONObject result, String msg) {
                    if (code == 0) {
                        if (listener != null) {
                            listener.getGameDetail(result);
                        }
                    } else {
                        if (listener != null) {
                            listener.getGameDetail(new JSONObject());
                        }
                    }
                }
            });
        }
    }

    /**
     * Receives either a game object or an empty JSONObject, which callers treat as "not found".
     */
    interface onGetGameDetailListener {
        void getGameDetail(JSONObject object);
    }
}
