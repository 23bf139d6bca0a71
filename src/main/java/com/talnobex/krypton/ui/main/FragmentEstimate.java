/*
 * Runs the appraisal page: it animates a total appraisal count, fills a two-column ranking grid
 * from a request, and shows either the normal and high appraisal buttons or a judicial entry, as
 * the system config decides. Button clicks, parent actions through actionClick and EventBus
 * selection events all end at the fast-order H5 page, EstimateHighActivity or the MoreGameActivity
 * game picker. The objectEestimateInfo parsed from the "info" argument picks the route: when it is
 * empty the picker opens, and onEvent listens for the selection event keyed by the same game type.
 * getNums stores estimateNum, which startAnim and onHiddenChanged replay later.
 */
package com.talnobex.krypton.ui.main;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterRanksList;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetSystemInfoCallback;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.estimate.EstimateHighActivity;
import com.talnobex.krypton.ui.game.MoreGameActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FrontUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.NumAnim;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentEstimate extends BaseFragment{

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private View view;
    @BindView(R.id.iv_top)
    ImageView iv_top;
    @BindView(R.id.tv_all_num)
    TextView tv_all_num;

    /**
     * The adapter gets this same array instance, so getList clears and refills it in place and
     * then only needs notifyDataSetChanged.
     */
    private JSONArray list_data = new JSONArray();
    private AdapterRanksList adapter;
    private OnTabChangeListener listener;
    /**
     * Stays 0 until getNums succeeds, so a replay before that animates to zero.
     */
    private int estimateNum;   // 鉴定总次数
    public onMainPause listenerPause;//鉴定页 点击后暂停其他页面
    /**
     * Passed as-is as the "estimate_high_price" extra by both high-appraisal paths, from highClick
     * and from onEvent.
     */
    private String estimate_high_price = "";   //高级鉴定的价格  开关
    @BindView(R.id.ll_estimate_normal)
    LinearLayout ll_estimate_normal;
    @BindView(R.id.ll_btn_right)
    FrameLayout ll_btn_con;
    /**
     * Null when the "info" argument is missing or fails to parse. normalClick and highClick check
     * it with isObjectNull to choose the game picker or a direct jump.
     */
    private JSONObject objectEestimateInfo;  //当前类目的鉴定信息
    @BindView(R.id.tv_price_ori)
    TextView tv_price_ori;
    @BindView(R.id.tv_price_now)
    TextView tv_price_now;
    @BindView(R.id.ivEstimateToast)
    ImageView ivEstimateToast;
    @BindView(R.id.tv_judicial_title)
    TextView tv_judicial_title;  //司法鉴定 大标题
    @BindView(R.id.tv_judicial_desc)
    TextView tv_judicial_desc;   //司法鉴定 小标题

    /**
     * Target of the judicial button in click.
     */
    private String input_url_judicial = WebUrl.H5_INTRO_JUDICIAL;

    /**
     * The callback ignores every message. onDestroy clears the handler's queue.
     */
    private Handler handler = new UiHandler(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_estimate, container, false);
        ButterKnife.bind(this, view);
        // greenrobot EventBus throws if the same subscriber registers twice, so registration is
        // guarded when the view is recreated.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        initView();
        return view;
    }

    //选中游戏的事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event){
        //点击普通鉴定的具体游戏  打开提交鉴定页面
        if(event.getType().equals("EVENT_SELECT_GAME_DETAIL_" + LxKeys.GAME_TYPE_ESTIMATE_NORMAL)){
            // Normal selection: the selected game's "id" is appended to the fast-order H5 URL, as
            // normalClick does for a fixed category.
            String game_id = JsonUtils.getJsonString((JSONObject) event.getObject(), "id");
            WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_FAST + game_id);
        }

        //点击高级鉴定的具体游戏  打开高级鉴定页面
        if(event.getType().equals("EVENT_SELECT_GAME_DETAIL_" + LxKeys.GAME_TYPE_ESTIMATE_HIGH)){
            // High selection passes the id, price and title, the same extras highClick sends.
            JSONObject object = (JSONObject) event.getObject();
            String game_id = JsonUtils.getJsonString(object, "id");
            String title = JsonUtils.getJsonString(object, "title");
            startActivity(EstimateHighActivity.class,"game_id", game_id,"estimate_high_price",estimate_high_price,"title", title);
        }
    }

    private void initView(){
        ParamsUtils.get().setRealHeightDp(ll_btn_con, 80);
        ParamsUtils.get().setRealHeightDp(ivEstimateToast, 23);
        // getArguments() is null when the fragment was not built by newInstance, and parsing can
        // throw. Either case is only printed and leaves objectEestimateInfo null.
        try {
             objectEestimateInfo = JsonUtils.parseJsonObject(getArguments().getString("info"));
        }catch (Exception e){
            e.printStackTrace();
        }
        //加载BebasNeue字体
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/BebasNeue-1.otf");
        // The font is loaded from assets on each view creation and used only for the animated
        // total.
        tv_all_num.setTypeface(fontFace);
        ParamsUtils.get().setRealHeightDp(iv_top, 85);
        initRecyclerView();

        // The two requests are independent, and their callbacks can arrive in either order.
        getList();
        getNums();

        // Paint.setFlags replaces every paint flag with strike-through alone, so anti-aliasing has
        // to be switched back on right after.
        tv_price_ori.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_ori.getPaint().setAntiAlias(true);
        FrontUtils.setDinPro(mContext, tv_price_ori);
        //获取配置信息
        LxStorageUtils.getSystemInfo(mContext, "", new OnGetSystemInfoCallback() {
            @Override
            public void getSystemInfo(JSONObject appInfo, JSONObject systemInfo, String toast) {
                // An is_open of "Y" shows the judicial button with the configured big and small
                // titles and hides the normal block. Any other value does the reverse.
                JSONObject object_judicial = JsonUtils.getJsonObject(systemInfo, "judicial");
                String is_open = JsonUtils.getJsonString(object_judicial, "is_open");
                //司法鉴定开启时显示司法鉴定入口
                if(is_open.equals("Y")){
                    ll_estimate_normal.setVisibility(View.GONE);
                    ll_btn_con.setVisibility(View.VISIBLE);
                    tv_judicial_title.setText(JsonUtils.getJsonString(object_judicial,"estimate_big_title"));
                    tv_judicial_desc.setText(JsonUtils.getJsonString(object_judicial,"estimate_small_title"));
                }else{
                    ll_estimate_normal.setVisibility(View.VISIBLE);
                    ll_btn_con.setVisibility(View.GONE);
                }
            }
        });



    }

    //来自父Fragment的动作
    public void actionClick(String action){
        // The two checks are independent, and any other action string does nothing.
        if(action.equals("estimate_high")){
            highClick();
        }
        if(action.equals("estimate_normal")){
            normalClick();
        }
    }

    //普通鉴定页面
    private void normalClick(){
        // Stops here when isLoginAndGO returns false.
        if(!LxUtils.isLoginAndGO(mContext)){
            return;
        }
        // Without a fixed category, other pages are paused through listenerPause first. The picker
        // is then opened with the normal game type, and its selection comes back through onEvent.
        if(JsonUtils.isObjectNull(objectEestimateInfo)){
            if(listenerPause != null){
                listenerPause.onPause();
            }
            startActivity(MoreGameActivity.class, "gameType", LxKeys.GAME_TYPE_ESTIMATE_NORMAL);
        }else{
            // Writing the constant first keeps equals from being called on a null value. Only "1"
            // opens the order page, and anything else shows the not-open toast.
            if("1".equals(JsonUtils.getJsonString(objectEestimateInfo, "is_estimate"))){
                WebJumpUtils.goH5(mContext, WebUrl.H5_ORDER_FAST + JsonUtils.getJsonString(objectEestimateInfo, "id"));
            }else{
                ToastUtils.toastShort("该类目普通鉴定还未开放，请先使用高级鉴定。");
            }
        }
    }

    //高级鉴定点击事件  提交高级鉴定
    public void highClick(){
        if(!LxUtils.isLoginAndGO(mContext)){
            return;
        }
        if(JsonUtils.isObjectNull(objectEestimateInfo)){
            if(listenerPause != null){
                listenerPause.onPause();
            }
            startActivity(MoreGameActivity.class, "gameType", LxKeys.GAME_TYPE_ESTIMATE_HIGH);
        }else{
            // Mirrors normalClick, but it checks "is_estimate_high" and opens EstimateHighActivity
            // instead of the H5 page.
            if("1".equals(JsonUtils.getJsonString(objectEestimateInfo, "is_estimate_high"))){
                String title = JsonUtils.getJsonString(objectEestimateInfo, "title");
                startActivity(EstimateHighActivity.class,"game_id", JsonUtils.getJsonString(objectEestimateInfo, "id"),"estimate_high_price", estimate_high_price,"title", title);
            }else{
                ToastUtils.toastShort("该类目高级鉴定还未开放，请先使用普通鉴定。");
            }
        }
    }

    /**
     * Stores both strings in the arguments. Only "info" is read back, in initView.
     */
    public static FragmentEstimate newInstance(String from, String data){
        FragmentEstimate fragmentEstimate = new FragmentEstimate();
        Bundle bundle = new Bundle();
        bundle.putString("from", from);
        bundle.putString("info", data);
        fragmentEstimate.setArguments(bundle);
        return fragmentEstimate;
    }

    /**
     * Every handled case drops repeat taps through ClickUtils.isFastClick before doing any work.
     */
    @OnClick({R.id.ll_btn_right, R.id.tv_estimate_high, R.id.tv_estimate_normal, R.id.tv_estimate_high_empty})
    public void click(View v){
        switch (v.getId()){
            case R.id.ll_btn_right:
                //司法鉴定  网络跳转
                if(ClickUtils.isFastClick()){
                    return;
                }
                // The positional strings are analytics fields for the judicial click.
                TjUtils.get().reportClick(getContext(), "普通点击", "司法鉴定", "司法鉴定", "", "", "", "", "", "鉴定页", "鉴定", "", "", "", "");
                WebJumpUtils.goH5(mContext, input_url_judicial);
                break;
            // The high button routes to highClick and the normal button routes to normalClick.
            case R.id.tv_estimate_high:
                if(ClickUtils.isFastClick()){
                    return;
                }
                highClick();
                break;
            case R.id.tv_estimate_normal:
                if(ClickUtils.isFastClick()){
                    return;
                }
                //普通点击事件统计
                TjUtils.get().reportClick(getContext(), "普通点击", "普通鉴定", "去估价", "", "", "", "", "", "鉴定页", "鉴定", "", "", "", "");
                normalClick();
                break;
        }
    }

    private void initRecyclerView() {
        adapter = new AdapterRanksList(getActivity(), list_data);
        // Two columns, so rank entries are laid out in pairs per row.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));

        recyclerView.setAdapter(adapter);

        // Pull-to-refresh only reruns getList. Load-more is off because the list is fetched in one
        // request.
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getList();
            }
        });

    }

    //鉴定页排行数据
    public void getList(){
        JSONObject data = new JSONObject();
        // Asks for a page size of 100 in one request.
        data.put("size", 100);
        OkRequest.getInstance().request(getActivity(), WebUrl.MWP_ESTIMATE_ANCHOR_RANKS, data, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String toast) {
                // Only code 0 replaces the rows and ends the refresh. On any other code this
                // callback leaves both the list and the refresh indicator as they are.
                if(code == 0){
                    list_data.clear();
                    list_data.addAll(JsonUtils.getJsonArray(data, "list"));
                    adapter.notifyDataSetChanged();
                    refreshLayout.finishRefresh();
                }
            }
        });
    }

    //获取鉴定总次数
    public void getNums(){
        JSONObject data = new JSONObject();
        OkRequest.getInstance().request(getActivity(), WebUrl.MWP_ESTIMATE_REPORT_ALL_NUM, data, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject data, String toast) {
                if(code == 0){
                    // The count is kept so startAnim and onHiddenChanged can replay it without a
                    // new request.
                    estimateNum = JsonUtils.getJsonInteger(data ,"nums");
                    NumAnim.startAnim(tv_all_num, estimateNum);
                }else{
                    ToastUtils.toastShort(toast);
                }
            }
        });
    }

    public void startAnim(){
        // tv_all_num is null until onCreateView has bound the views, and the container can call
        // this earlier, from onStart or a page change.
        if(tv_all_num == null){
            return;
        }
        NumAnim.startAnim(tv_all_num, estimateNum);
    }

    /**
     * The listener is stored here.
     */
    public void setTabChangeListener(OnTabChangeListener listener){
        this.listener = listener;
    }

    public interface OnTabChangeListener{
        void onChange(int index);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    //显示隐藏刷新
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each time the fragment is shown again, the count animation replays from the stored
        // estimateNum.
        if(!hidden){
            NumAnim.startAnim(tv_all_num, estimateNum);
        }
    }

    /**
     * listenerPause is called just before either game picker is launched.
     */
    public void setListener(onMainPause listener){
        this.listenerPause = listener;
    }

    public interface onMainPause{
        void onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every pending callback and message. Unregistering pairs with the
        // guarded register in onCreateView.
        handler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
    }
}
