/*
 * Shows one game's goods list, loaded a page at a time, under a filter bar with category, sort
 * order and detail-filter buttons. onCreateView reads the game JSON from the arguments and starts
 * loading the game's filter data from storage. initGoodsList then sets up the list and selects
 * category 0, which sends the first page request. Results from the filter screen arrive as
 * EventBus events, are matched on game id, copied into the input_ fields and followed by
 * refreshGoodList. getGoodsList builds each request from those fields, and every styling step
 * updates both copies of the bar (ll_filter and ll_filter2).
 */
package com.talnobex.krypton.ui.main;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsList;
import com.talnobex.krypton.base.BaseFragment;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopFilterCate;
import com.talnobex.krypton.dialog.PopFilterOrder;
import com.talnobex.krypton.interfaces.OnGetStorageInterface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.sqlite.GreenDaoManager;
import com.talnobex.krypton.ui.goods.FilterGoodsActivity;
import com.talnobex.krypton.ui.goods.GoodsDetailActivity;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FilterUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.RvItemExposureListenerHome;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * One instance is built per game through newInstance. Several instances can be registered on
 * EventBus at the same time, so every filter event handled below is checked against input_game_id.
 */
public class FragmentGoods extends BaseFragment {
    /**
     * Root view inflated in onCreateView and returned to the framework.
     */
    private View view;
    /**
     * Search keyword returned by the filter screen and sent back to it the next time that screen
     * is opened.
     */
    private String input_keyword = "";
    /**
     * Scroll offset of the detail filter screen, reported by event and passed back so that screen
     * can restore its position.
     */
    private int input_scroll_y = 0;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.tv_empty)
    TextView tv_empty;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.ll_filter)
    LinearLayout ll_filter;
    @BindView(R.id.ll_filter2) View ll_filter2;
    /**
     * Categories of the game, taken from the "categories" array of the game JSON. An entry's index
     * is what the category popup and setCategorySelect work with.
     */
    private JSONArray list_category = new JSONArray();
    /**
     * Backing list shared with AdapterGoodsList; ViewUtils.setListData fills it in place on each
     * successful response.
     */
    private JSONArray list_goods = new JSONArray();
    private JSONArray list_filter_server = new JSONArray();
    private JSONArray list_filter_detail = new JSONArray();
    private JSONArray list_filter_property_security = new JSONArray();
    private JSONArray list_filter_my_self = new JSONArray();
    /**
     * Starts from a parsed constant. For games whose isTransfer is not positive, onCreateView
     * removes the entry at index 3. Filter results later replace its contents.
     */
    private JSONArray list_filter_other = JsonUtils.parseJsonArray(JsonConstants.FILTER_OTHER_JSON);
    /**
     * Set only by the storage callback in getFilterDetail. The goods-type detail screen will not
     * open until both this flag and the next one are true.
     */
    private boolean is_get_server_info = false;
    private boolean is_get_detail_info = false;

    private JSONObject obGameInfo = new JSONObject();
    private String input_game_id = "";
    private String input_game_name = "";
    private String input_game_id_last = "";
    /**
     * Position passed to newInstance, parsed from its string form. Only the instance with index 0
     * reports its goods type to the listener after each request.
     */
    private int input_index = 0;
    /**
     * Number of the next page to request. refreshGoodList sets it to 1, getGoodsList raises it
     * after sending, and a failed response lowers it again.
     */
    private int input_page = 1;
    private boolean is_transfer = false;
    /**
     * Category type sent as "type". The value "general" switches to a shorter request, the H5
     * detail page and the price-only filter screen.
     */
    private String input_goods_type = "goods";
    private String input_cate_id = "";
    private String input_channel_id = "";
    private String input_area_id = "";
    private String input_server_id = "";
    private String input_price_start = "";
    private String input_price_end = "";
    private String input_detail = "";
    private JSONArray list_security_detail = new JSONArray();

    /**
     * These flags hold "Y" when set; getGoodsList turns "Y" into 1 and any other value into an
     * empty string.
     */
    private String is_is_notice = "";
    private String input_is_indemnity = "";
    private String input_is_preferred = "";
    private String input_is_sincere = "";
    private String input_is_transfer = "";

    /**
     * Reused as the request body: getGoodsList clears and refills it on every call. The filter
     * screen also receives it, so it carries the last request's parameters.
     */
    private JSONObject object_filter_server = new JSONObject();
    /**
     * Price object taken from the latest filter result; price_start and price_end are read from
     * it.
     */
    private JSONObject object_filter_price = new JSONObject();
    /**
     * Index of the selected category, kept so a newly opened category popup highlights it.
     */
    private int input_index_cate = 0;
    private String input_order = "";
    /**
     * Label shown on both sort buttons. The default is the "default sort" text, which
     * setCategorySelect also writes back to the buttons.
     */
    private String input_title_order = "默认排序";

    private AdapterGoodsList adapterGoodsList;

    @BindView(R.id.ll_filter_cate) LinearLayout ll_filter_cate;
    @BindView(R.id.ll_filter_cate2) LinearLayout ll_filter_cate2;
    @BindView(R.id.ll_filter_order) LinearLayout ll_filter_order;
    @BindView(R.id.ll_filter_order2) LinearLayout ll_filter_order2;
    @BindView(R.id.tv_filter_cate) TextView tv_filter_cate;
    @BindView(R.id.tv_filter_cate2) TextView tv_filter_cate2;
    @BindView(R.id.tv_filter_detail) TextView tv_filter_detail;
    @BindView(R.id.tv_filter_detail2) TextView tv_filter_detail2;
    @BindView(R.id.tv_filter_order) TextView tv_filter_order;
    @BindView(R.id.tv_filter_order2) TextView tv_filter_order2;
    @BindView(R.id.iv_filter_cate) ImageView iv_filter_cate;
    @BindView(R.id.iv_filter_cate2) ImageView iv_filter_cate2;
    @BindView(R.id.iv_filter_detail) ImageView iv_filter_detail;
    @BindView(R.id.iv_filter_detail2) ImageView iv_filter_detail2;
    @BindView(R.id.iv_filter_order) ImageView iv_filter_order;
    @BindView(R.id.iv_filter_order2) ImageView iv_filter_order2;
    @BindView(R.id.view_bg_pop) View view_bg_pop;

    /**
     * Each popup reference is non-null only while its popup is open or just built. Every dismiss
     * below is followed by setting it to null, and the null checks rely on this.
     */
    private PopFilterCate popFilterCate;
    private PopFilterOrder popFilterOrder;

    /**
     * Each of these flags is recomputed from a filter result by FilterUtils. isDetailSelectStatus
     * ORs all four together.
     */
    private boolean is_property_select = false;
    private boolean is_security_select = false;
    private boolean is_my_self_select = false;
    private boolean is_other_select = false;
    /**
     * Full title of the selected category for click reports, because the button text may be cut to
     * five characters.
     */
    private String tj_cate_title = "";

    private RvItemExposureListenerHome rvItemExposureListenerHome;
    /**
     * Updated in setUserVisibleHint; exposure reports are sent only while this is true.
     */
    private Boolean isFragmentShow = false; // Fragment 是否显示
    private OnInterfaceListener listener;

    private float startX;
    private float startY;

    /**
     * Used here for delayed posts; onDestroy removes its pending callbacks and then drops it.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            int what = msg.what;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // ButterKnife binds the @BindView fields here, and they must be bound before any of them
        // is touched below.
        view = inflater.inflate(R.layout.fragment_goods, container, false);
        ButterKnife.bind(this, view);
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
        // getArguments is assumed to be non-null, which holds when the fragment is built through
        // newInstance.
        input_game_id = getArguments().getString("game_id");
        input_game_name = getArguments().getString("game_name");
        input_index = JsonUtils.getInteger(getArguments().getString("index"), 0);
        String str_game = getArguments().getString("str_game");
        obGameInfo = JsonUtils.parseJsonObject(str_game);
        // A transfer game is one whose isTransfer value is above 0; a missing value counts as 0.
        is_transfer = JsonUtils.getJsonInteger(obGameInfo, "isTransfer", 0) > 0;
        // 游戏一级分组列表
        list_category.clear();
        list_category.addAll(JsonUtils.getJsonArray(obGameInfo, "categories"));
        // With zero or one category there is nothing to choose from. The arrows are hidden, and
        // the click handler also returns before opening the popup.
        if(list_category.size() <= 1) { // 分类不超过1个时隐藏分类箭头
            iv_filter_cate.setVisibility(View.GONE);
            iv_filter_cate2.setVisibility(View.GONE);
        } else {
            iv_filter_cate.setVisibility(View.VISIBLE);
            iv_filter_cate2.setVisibility(View.VISIBLE);
        }
        // 获取筛选信息
        getGameFilterInfo();
        // Non-transfer games lose the fourth entry of the other-filter list before the filter
        // screen ever sees it.
        if(!is_transfer) JsonUtils.removeArray(list_filter_other, 3);
        // Must run last: initView ends up in setCategorySelect(0, true), which fires the first
        // page request with the state set up above.
        initView();
        return view;
    }

    /**
     * Every value is stored as a string. The index becomes text here and is parsed back in
     * onCreateView with 0 as the fallback.
     */
    public static FragmentGoods newInstance(String id, JSONObject ob, int index) {
        FragmentGoods T = new FragmentGoods();
        Bundle bundle = new Bundle();
        bundle.putString("game_id", id);
        bundle.putString("game_name", JsonUtils.getJsonString(ob, "title"));
        bundle.putString("str_game", ob.toString());
        bundle.putString("index", "" + index);
        T.setArguments(bundle);
        return T;
    }

    /**
     * Lets the host find which game this instance shows.
     */
    public String getGameId() {
        return input_game_id;
    }

    /**
     * 获取商品数据类型
     */
    public String getGoodsType() {
        // Returns the type of the selected category, as set in setCategorySelect.
        return input_goods_type;
    }

    /**
     * 回调获取商品数据类型
     */
    public interface OnInterfaceListener {
        /**
         * Called with the current goods type after a category is picked from the popup, and after
         * requests from the index-0 instance.
         */
        void getType(String type);
    }

    private void initView() {
        refreshLayout.setBackgroundColor(getResources().getColor(R.color.color_bg));
        // The second filter bar is shown only while Variables.IS_HOME_GO_TOP is true. The
        // EVENT_CHECK_LL_FILTER event applies the same rule later.
        if(Variables.IS_HOME_GO_TOP) ll_filter2.setVisibility(View.VISIBLE);
        else ll_filter2.setVisibility(View.GONE);

        initGoodsList(); // 初始化商品列表
        /**
         * 处理筛选栏点击事件
         */
        ll_filter.setOnTouchListener((v, event) -> {
            if(event.getAction() == MotionEvent.ACTION_UP) {
                handler.postDelayed(() ->
                    EventBus.getDefault().post(new IEvent("EVENT_HOME_BAR_EXPANDED", true))
                ,50);
            }
            return false;
        });

    }

    @OnClick({
            R.id.ll_filter_cate, R.id.ll_filter_cate2, R.id.ll_filter_detail, R.id.ll_filter_detail2,
            R.id.ll_filter_order, R.id.ll_filter_order2,
            R.id.view_bg_pop, R.id.ll_filter, R.id.ll_filter2
    })
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_filter:
                handler.postDelayed(() ->
                    EventBus.getDefault().post(new IEvent("EVENT_HOME_BAR_EXPANDED", true))
                ,50);
                break;
            case R.id.view_bg_pop:
                // The dim overlay behind an open popup. Tapping it posts a dismiss event, which
                // this fragment's own onEvent handles by closing both popups and clearing their
                // styling.
                EventBus.getDefault().post(new IEvent("EVENT_DISMISS_FILTER_POP", ""));
                view_bg_pop.setVisibility(View.GONE);
                break;
            case R.id.ll_filter_cate:
            case R.id.ll_filter_cate2:
                // Ignores taps that come too fast after the previous one.
                if (ClickUtils.isFastClick()) return;
                // Reports the full category title when one is stored, otherwise the visible button
                // text.
                TjUtils.get().reportClick(mContext,"普通点击","筛选栏", StringUtil.isNotNull(tj_cate_title)?tj_cate_title:tv_filter_cate.getText().toString().trim(),"","筛选栏","业务选择","", input_game_name ,"首页", "首页", "", "", "","");
                // Works as a toggle: an open sort popup is closed first, then an open category
                // popup is closed, or a new one is opened if there are at least two categories.
                if(popFilterOrder != null && popFilterOrder.isShowing()) {
                    popFilterOrder.dismiss(); popFilterOrder = null;
                    clearFilterStatus();
                }
                if(popFilterCate != null && popFilterCate.isShowing()) {
                    popFilterCate.dismiss();popFilterCate = null;
                    clearFilterStatus();
                } else {
                    if (list_category.size() <= 1) return;
                    openPopCate();
                }
                break;

            case R.id.ll_filter_order:
            case R.id.ll_filter_order2:
                // Same toggle as for the category button, with the roles of the two popups
                // swapped.
                if (ClickUtils.isFastClick()) return;
                if(popFilterCate != null && popFilterCate.isShowing()) {
                    popFilterCate.dismiss(); popFilterCate = null;
                    clearFilterStatus();
                }
                if(popFilterOrder != null && popFilterOrder.isShowing()) {
                    popFilterOrder.dismiss();popFilterOrder = null;
                    clearFilterStatus();
                } else {
                    openPopOrder();
                    TjUtils.get().reportClick(mContext,"普通点击","筛选栏",input_title_order.trim(),"","筛选栏","排序","", input_game_name ,"首页", "首页", "", "", "","");
                }
                break;

            case R.id.ll_filter_detail:
            case R.id.ll_filter_detail2:
                // Uses a longer two-second guard because this tap starts a new screen.
                if (ClickUtils.isFastClick(2000)) return;
                dismissPop();
                // General goods open the filter screen with only the game and the current price
                // filter.
                if(input_goods_type.equals("general")) {
                    // general 类型商品走单独的筛选入口
                    startActivity(FilterGoodsActivity.class,
                            "come_from", "home_general",
                            "game_id", input_game_id,
                            "game_name", input_game_name,
                            "init_data_price", object_filter_price.toString()
                    );
                } else {
                    // While Variables.isDestroyFilter is false, the tap is dropped and the flag is
                    // set to true one second later, so a later tap can go through.
                    if(!Variables.isDestroyFilter) {
                        handler.postDelayed(() -> Variables.isDestroyFilter = true, 1000);
                        Logs.tag("--------------------------还没有销毁.终止了");
                        return;
                    }
                    // Taps made before the storage callback in getFilterDetail has run are
                    // silently ignored.
                    if(!is_get_server_info || !is_get_detail_info) return;
                    startActivity(FilterGoodsActivity.class,
                            "come_from", "home_goods",
                            "game_id", input_game_id,
                            "game_name", input_game_name,
                            "init_data_server", list_filter_server.toString(),
                            "object_filter_server", object_filter_server.toString(),
                            "init_data_my_self", list_filter_my_self.toString(),
                            "init_data_other", list_filter_other.toString(),
                            "init_data_price", object_filter_price.toString(),
                            "search_kw", input_keyword,
                            "scroll_y", "" + input_scroll_y);
                    // Posted as a sticky event so the screen started just above receives the
                    // detail list once it registers, even though it registers after this post.
                    EventBus.getDefault().postSticky(new IEvent("EVENT_FILTER_INIT_DATA", list_filter_detail));
                }
                // Replaces the default activity transition with a fade.
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                TjUtils.get().reportClick(mContext,"普通点击","筛选栏-筛选","筛选","","筛选栏","筛选","", input_game_name,"首页", "首页", "", "", "","");
                break;

        }
    }

    /**
     * 打开业务选项弹窗
     */
    private void openPopCate() {
        // The popup anchors to ll_filter2, which is visible only in the pinned state. When not
        // pinned, this asks for the bar to expand and retries every 200 ms until
        // Variables.IS_HOME_GO_TOP becomes true.
        if(Variables.IS_HOME_GO_TOP) {
            popFilterCate = new PopFilterCate(mContext, list_category, input_index_cate);
            // Picking a category resets every filter and reloads page 1 through setCategorySelect,
            // then tells the listener the new type. The report uses a one-based position.
            popFilterCate.setItemClickListener(index -> {
                setCategorySelect(index, false);
                if(listener != null) listener.getType(input_goods_type);
                JSONObject ob = JsonUtils.getJsonObject(list_category, index);
                String name = JsonUtils.getJsonString(ob, "title");
                TjUtils.get().reportClick(mContext,"普通点击","筛选栏-业务选择", name, ""+(index+1),"筛选栏","业务选择","", input_game_name,"首页", "首页", "", "", "","");
            });
            popFilterCate.show(ll_filter2);
            view_bg_pop.setVisibility(View.VISIBLE);
            // Highlights both category buttons while the popup is open.
            addFilterStatus("cate");
        } else {
            EventBus.getDefault().post(new IEvent("EVENT_HOME_BAR_EXPANDED", true));
            handler.postDelayed(this::openPopCate, 200);
        }
    }

    /**
     * 打开排序筛选弹窗
     */
    private void openPopOrder() {
        if(Variables.IS_HOME_GO_TOP) {
            // Built with the current sort value and title so the popup can mark the active choice.
            popFilterOrder = new PopFilterOrder(getContext(), input_order, input_title_order);
            popFilterOrder.setListener((index, type, title) -> {
                // Choosing a sort saves it, relabels both buttons, reloads from page 1, closes the
                // popup and restores the button styling.
                this.input_order = type;
                this.input_title_order = title;
                tv_filter_order.setText(title);
                tv_filter_order2.setText(title);
                refreshGoodList();
                if (popFilterOrder != null) {
                    popFilterOrder.dismiss();
                    popFilterOrder = null;
                }
                clearFilterStatus();
                TjUtils.get().reportClick(mContext,"普通点击","筛选栏-排序", input_title_order, ""+(index+1),"筛选栏","排序","", input_game_name,"首页", "首页", "", "", "","");
            });
            if(popFilterOrder != null) {
                // The popup is told the goods type, which it uses for its sort options.
                popFilterOrder.setOrderType(input_goods_type);
                popFilterOrder.show(ll_filter2);
            }
            view_bg_pop.setVisibility(View.VISIBLE);
            addFilterStatus("order");
        } else {
            // Same expand-and-retry path as openPopCate.
            EventBus.getDefault().post(new IEvent("EVENT_HOME_BAR_EXPANDED", true));
            handler.postDelayed(this::openPopOrder, 200);
        }
    }

    /**
     * Closes whichever popup is open, restoring the bar styling for each one closed.
     */
    private void dismissPop() {
        if(popFilterCate != null && popFilterCate.isShowing()) {
            popFilterCate.dismiss();
            popFilterCate = null;
            clearFilterStatus();
        }
        if(popFilterOrder != null && popFilterOrder.isShowing()) {
            popFilterOrder.dismiss();
            popFilterOrder = null;
            clearFilterStatus();
        }
    }

    /**
     * Runs on the main thread, so it can touch views directly. Events are matched by their type
     * string.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        String type = event.getType();
        if(type.equals("home_roll_to_top")) { // 列表滚动到顶部
            recyclerView.scrollToPosition(0);
        } else if(type.equals("event_filter_detail_SCROLL_Y_"+input_game_id)) { // 更新详细筛选滚动位置
            input_scroll_y = (int) event.getObject();
        } else if(type.equals("event_filter_detail") || type.equals("event_filter_detail_recent")) { // 详细筛选结果
            // Every instance receives this event, so results for another game are ignored.
            JSONObject ob = (JSONObject) event.getObject();
            if(!JsonUtils.getJsonString(ob, "game_id").equals(input_game_id)) return;
            // A missing keyword is read as whatever JsonUtils returns for absent keys and is sent
            // back to the filter screen next time.
            input_keyword = JsonUtils.getJsonString(ob, "search_kw");

            list_filter_detail.clear();
            list_filter_detail.addAll(JsonUtils.getJsonArray(ob, "property"));
            // With false, getDetailParams gives req_params as a string stored in input_detail. The
            // security call below passes true and reads req_params as an array. Both results add
            // their readable descriptions to arrayDesc, which is later saved in the history entry.
            JSONObject obDetail = FilterUtils.get().getDetailParams(list_filter_detail, false);
            input_detail = JsonUtils.getJsonString(obDetail, "req_params");
            JSONArray arrayDesc = JsonUtils.getJsonArray(obDetail, "req_params_desc");
            is_property_select = JsonUtils.getJsonBoolean(obDetail, "is_property_select", false);

            list_filter_property_security.clear();
            list_filter_property_security.addAll(JsonUtils.getJsonArray(ob, "propertySecurity"));
            obDetail = FilterUtils.get().getDetailParams(list_filter_property_security, true);
            list_security_detail.clear();
            list_security_detail.addAll(JsonUtils.getJsonArray(obDetail, "req_params"));
            // Appends the security descriptions onto the array taken from the first result, so
            // arrayDesc holds both sets.
            arrayDesc.addAll(JsonUtils.getJsonArray(obDetail, "req_params_desc"));
            is_security_select = JsonUtils.getJsonBoolean(obDetail, "is_property_select", false);

            list_filter_my_self.clear();
            list_filter_my_self.addAll(JsonUtils.getJsonArray(ob, "data_myself"));
            JSONObject obMySelf = FilterUtils.get().getMySelfParams(list_filter_my_self);
            // is_notice comes from the "myself" group, not from the other-filter group.
            is_my_self_select = JsonUtils.getJsonBoolean(obMySelf, "is_myself_select", false);
            is_is_notice = JsonUtils.getJsonString(obMySelf, "is_notice");
            String my_self_select_desc = JsonUtils.getJsonString(obMySelf, "my_self_select_desc");

            // The whole price object is kept so the filter screen can be reopened with the same
            // range.
            object_filter_price = JsonUtils.getJsonObject(ob, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");
            // 其它属性
            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(ob, "data_other"));
            JSONObject obOther = FilterUtils.get().getOtherParams(list_filter_other);
            is_other_select = JsonUtils.getJsonBoolean(obOther, "is_other_select", false);
            input_is_indemnity = JsonUtils.getJsonString(obOther, "is_indemnity");
            input_is_preferred = JsonUtils.getJsonString(obOther, "is_preferred");
            input_is_sincere = JsonUtils.getJsonString(obOther, "is_sincere");
            input_is_transfer = JsonUtils.getJsonString(obOther, "is_transfer");

            // An empty id or "0" counts as no selection in isDetailSelectStatus.
            input_channel_id = JsonUtils.getJsonString(ob, "channel_id");
            input_area_id = JsonUtils.getJsonString(ob, "area_id");
            input_server_id = JsonUtils.getJsonString(ob, "server_id");

            String channel_name = JsonUtils.getJsonString(ob, "channel_name");
            String area_name = JsonUtils.getJsonString(ob, "area_name");
            String server_name = JsonUtils.getJsonString(ob, "server_name");
            // For a re-applied history entry, the old record is deleted by its game id and time.
            // Its sort order is restored, so the entry saved below replaces it with the current
            // values.
            if(type.equals("event_filter_detail_recent")) { // 删除当前历史记录,替换
                GreenDaoManager.getInstance().deleteGoodsInfoByTime(
                        JsonUtils.getJsonString(ob, "filter_game_id"),
                        JsonUtils.getJsonString(ob, "filter_time")
                );
                String order = JsonUtils.getJsonString(ob, "filter_order");
                String title_order = JsonUtils.getJsonString(ob, "filter_order_title");
                this.input_order = order;
                this.input_title_order = title_order;
                tv_filter_order.setText(title_order);
                tv_filter_order2.setText(title_order);
            }
            // Called here only to restyle the detail button; its result is read again before
            // saving history.
            isDetailSelectStatus();
            refreshGoodList(); // 筛选完刷新列表
            // Reports with the event object before the history bookkeeping keys are removed from
            // it.
            TjUtils.get().reportClick(mContext,"普通点击","筛选栏-确定筛选","确定","","筛选栏","筛选", FilterUtils.get().getTongJiParams(ob), input_game_name,"首页", "首页", "", "", input_game_id, input_game_name);
            // Removes history bookkeeping keys from the event object itself, so the copy saved
            // below does not keep the old time, order or game keys.
            if(ob.containsKey("filter_order")) ob.remove("filter_order");
            if(ob.containsKey("filter_game_id")) ob.remove("filter_game_id");
            if(ob.containsKey("filter_order_title")) ob.remove("filter_order_title");
            if(ob.containsKey("filter_time")) ob.remove("filter_time");
            // 保存最近筛选历史记录
            if(isDetailSelectStatus())
                FilterUtils.get().saveFilterHistory(
                        input_game_id, channel_name, area_name, server_name,
                        input_price_start, input_price_end,
                        input_order, input_title_order,
                        input_is_indemnity, input_is_preferred, input_is_sincere, input_is_transfer,
                        my_self_select_desc, arrayDesc, ob);

        } else if(type.equals("EVENT_FILTER_PRICE")) { // 价格筛选
            // Price-only result. It replaces the other-filter list and the price range but does
            // not recompute the input_is_ values or the selection flags, which keep their earlier
            // values.
            JSONObject ob = (JSONObject) event.getObject();
            if(!JsonUtils.getJsonString(ob, "game_id").equals(input_game_id)) return;
            // 其它属性
            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(ob, "data_other"));
            // 价格
            object_filter_price = JsonUtils.getJsonObject(ob, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");
            isDetailSelectStatus();
            refreshGoodList(); // 筛选完刷新列表

        } else if(type.equals("EVENT_DISMISS_FILTER_POP")) { // 筛选弹窗
            // Closes both popups whether or not they are showing, then hides the overlay and
            // resets the button styles.
            if(popFilterCate != null) { popFilterCate.dismiss();popFilterCate = null; }
            if(popFilterOrder != null) { popFilterOrder.dismiss();popFilterOrder = null; }
            clearFilterStatus();
        } else if(type.equals("EVENT_CHECK_LL_FILTER")) { // 根据置顶状态显示或隐藏 ll_filter2
            if(Variables.IS_HOME_GO_TOP) ll_filter2.setVisibility(View.VISIBLE);
            else ll_filter2.setVisibility(View.GONE);
        } else if(type.equals("EVENT_SHOW_FILTER2")) { // 收起时清除筛选栏样式
            // The event object must be a Boolean. Collapsing only resets the styling; it does not
            // close the popups.
            boolean isShow = (boolean) event.getObject();
            if(!isShow) {
                clearFilterStatus();
            }
        }
    }

    /**
     * 清除所有筛选样式
     */
    private void clearFilterStatus() {
        // Resets the category and sort buttons in both bars, and hides the overlay. The detail
        // button is styled separately by isDetailSelectStatus.
        view_bg_pop.setVisibility(View.GONE);
        ll_filter_cate.setBackgroundResource(R.drawable.shape_bg_white_r12);
        ll_filter_cate2.setBackgroundResource(R.drawable.shape_bg_white_r12);
        ll_filter_order.setBackgroundResource(R.drawable.shape_bg_white_r12);
        ll_filter_order2.setBackgroundResource(R.drawable.shape_bg_white_r12);
        tv_filter_cate.setTextColor(Color.parseColor("#333333"));
        tv_filter_cate2.setTextColor(Color.parseColor("#333333"));
        tv_filter_order.setTextColor(Color.parseColor("#333333"));
        tv_filter_order2.setTextColor(Color.parseColor("#333333"));
        iv_filter_cate.setImageResource(R.mipmap.ic_filter_down);
        iv_filter_cate2.setImageResource(R.mipmap.ic_filter_down);
        iv_filter_order.setImageResource(R.mipmap.ic_filter_down);
        iv_filter_order2.setImageResource(R.mipmap.ic_filter_down);
    }

    /**
     * Highlights one button pair: "cate" or "order". Any other value changes nothing, and the
     * other pair is left as it is.
     */
    private void addFilterStatus(String status) {
        if(status.equals("cate")) {
            ll_filter_cate.setBackgroundResource(R.drawable.shape_bg_blue_r12);
            ll_filter_cate2.setBackgroundResource(R.drawable.shape_bg_blue_r12);
            tv_filter_cate.setTextColor(Color.parseColor("#ffffff"));
            tv_filter_cate2.setTextColor(Color.parseColor("#ffffff"));
            iv_filter_cate.setImageResource(R.mipmap.ic_filter_up);
            iv_filter_cate2.setImageResource(R.mipmap.ic_filter_up);
        } else if(status.equals("order")) {
            ll_filter_order.setBackgroundResource(R.drawable.shape_bg_blue_r12);
            ll_filter_order2.setBackgroundResource(R.drawable.shape_bg_blue_r12);
            tv_filter_order.setTextColor(Color.parseColor("#ffffff"));
            tv_filter_order2.setTextColor(Color.parseColor("#ffffff"));
            iv_filter_order.setImageResource(R.mipmap.ic_filter_up);
            iv_filter_order2.setImageResource(R.mipmap.ic_filter_up);
        }

    }

    /**
     * 筛选状态
     */
    private boolean isDetailSelectStatus() {
        // True when any id is set and not "0", either price bound is non-empty, or any of the four
        // selection flags is set. Example: channel "0", area "", price_start "100" gives true
        // through the price test. Both detail buttons are restyled to match the result.
        if(
                (StringUtil.isNotNull(input_server_id) && !input_server_id.equals("0")) ||
                (StringUtil.isNotNull(input_channel_id) && !input_channel_id.equals("0")) ||
                (StringUtil.isNotNull(input_area_id) && !input_area_id.equals("0")) ||
                (StringUtil.isNotNull(input_price_start)) ||
                (StringUtil.isNotNull(input_price_end)) ||
                is_property_select ||
                is_security_select ||
                is_other_select ||
                is_my_self_select
        ) {
            tv_filter_detail.setTextColor(Color.parseColor("#5468FF"));
            tv_filter_detail2.setTextColor(Color.parseColor("#5468FF"));
            iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail_s);
            iv_filter_detail2.setImageResource(R.mipmap.ic_filter_detail_s);
            return true;
        } else {
            tv_filter_detail.setTextColor(Color.parseColor("#333333"));
            tv_filter_detail2.setTextColor(Color.parseColor("#333333"));
            iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail);
            iv_filter_detail2.setImageResource(R.mipmap.ic_filter_detail);
            return false;
        }

    }

    public void getFilterServer() {

    }

    /**
     * Applies the category at index: its type and cateId drive later requests, and every filter
     * value is reset. Both branches at the end call refreshGoodList, so the method always reloads
     * from page 1.
     */
    private void setCategorySelect(int index, boolean isRefresh) {
        this.input_index_cate = index;
        JSONObject item = JsonUtils.getJsonObject(list_category, index);
        input_goods_type = JsonUtils.getJsonString(item, "type");
        input_cate_id = JsonUtils.getJsonString(item, "cateId");
        // Keeps any existing popup in step with the new choice and clears the sort popup's
        // selection.
        if(popFilterCate != null) popFilterCate.setSelection(index);
        if(popFilterOrder != null) popFilterOrder.clear();

        String cate_title = JsonUtils.getJsonString(item, "title");
        tj_cate_title = cate_title; // 记录用于统计
        // Titles over five characters show only their first five plus "...". A seven-character
        // title shows as its first five characters followed by "...".
        if(cate_title.length() > 5) {
            tv_filter_cate.setText(cate_title.substring(0, 5) + "...");
            tv_filter_cate2.setText(cate_title.substring(0, 5) + "...");
        } else {
            tv_filter_cate.setText(cate_title);
            tv_filter_cate2.setText(cate_title);
        }
        // 重置数据
        object_filter_price.clear();
        object_filter_server.clear();
        input_price_start = "";
        input_price_end = "";
        input_is_indemnity = "";
        input_is_preferred = "";
        input_is_sincere = "";
        is_is_notice = "";
        input_is_transfer = "";
        input_channel_id = "";
        input_area_id = "";
        input_server_id = "";
        input_order = "";
        input_detail = "[]";
        list_security_detail.clear();
        // The filter lists are cleared through FilterUtils instead of being emptied here.
        FilterUtils.get().clearOther(list_filter_other);
        FilterUtils.get().clearDetail(list_filter_detail);
        FilterUtils.get().clearDetail(list_filter_my_self);

        // The sort labels go back to the default text, and the detail button is restyled as
        // unselected without calling isDetailSelectStatus.
        tv_filter_order.setText("默认排序");
        tv_filter_order2.setText("默认排序");
        tv_filter_detail.setTextColor(Color.parseColor("#333333"));
        tv_filter_detail2.setTextColor(Color.parseColor("#333333"));
        iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail);
        iv_filter_detail2.setImageResource(R.mipmap.ic_filter_detail);

        if(input_index == 0 && isRefresh) {
            refreshGoodList();
        } else {
            refreshGoodList();
        }
    }

    private void initGoodsList() {
        // The adapter shares list_goods, so any change to that list needs a notify call or
        // ViewUtils.setListData to show up.
        adapterGoodsList = new AdapterGoodsList(getContext(), list_goods);
        recyclerView.setLayoutManager(new XLinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapterGoodsList);
        // General goods open an H5 detail page built from the goods id; all other goods open the
        // native detail screen with the full goods JSON.
        adapterGoodsList.setOnItemClickListener(obGoods -> {
            TjUtils.get().reportClick(mContext,"普通点击","首页-成品号商品列表","商品卡片","","商品","",JsonUtils.getJsonString(obGoods, "id"),"","首页","首页","","",input_game_id,input_game_name);
            if(input_goods_type.equals("general")) {
                WebJumpUtils.goH5(
                        getContext(),
                        WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + JsonUtils.getJsonString(obGoods, "id") + "?erahs=kjs"
                );
            } else {
                startActivity(
                        GoodsDetailActivity.class,
                        "inter_refer","首页",
                        "goods_id", JsonUtils.getJsonString(obGoods, "id"),
                        "goods_info", obGoods.toString()
                );
            }
        });

        // The cast holds because the layout manager set above is an XLinearLayoutManager used as a
        // LinearLayoutManager.
        final LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) { }
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Position 29 is the 30th item. Once the last fully visible item reaches it, every
                // scroll-state change posts the toast event while the application flag is set.
                int last_position = manager.findLastCompletelyVisibleItemPosition();
                if(last_position >= 29) { // 滚动到第30条及以后才提示
                    if(LxApplication.getInstance().is_show_home_toast) {
                        EventBus.getDefault().post(new IEvent("EVENT_MAIN_SHOW_KF_TOAST", ""));
                    }
                }

            }
        });

        // Each exposed position is reported as exposure_no, but only while the fragment is visible
        // to the user.
        rvItemExposureListenerHome = new RvItemExposureListenerHome(recyclerView, new RvItemExposureListenerHome.IOnExposureListener() {
            @Override
            public void onExposure(int position) {
                if(isFragmentShow) {
                    JSONObject param = new JSONObject();
                    param.put("page_name", "首页");
                    param.put("page_module", "首页");
                    param.put("page_ob_type", "");
                    param.put("page_ob_name", "");
                    param.put("page_ob_label", "");
                    param.put("page_ob_code", "");
                    param.put("exposure_module", "商品列表");
                    param.put("exposure_no", position);
                    param.put("exposure_ob_type", "商品");
                    param.put("exposure_ob_name", "");
                    param.put("exposure_ob_code", "");
                    param.put("exposure_ob_label", "");
                    TjUtils.get().reportExposure(mContext, param);
                }
            }

            @Override
            public boolean onUpload(List<Integer> positions) {
                // Always answers true for a batch of positions.
                return true;
            }
        });

        // 关闭下拉刷新，仅上拉加载
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoodsList();
            }
        });
        // Must come after the adapter is set, because it ends in getGoodsList, which calls
        // notifyDataSetChanged and the request.
        setCategorySelect(0, true);
    }

    /**
     * 获取游戏筛选条件数据(主要获取游戏大区服情况)
     */
    private void getGameFilterInfo() {
        // Both calls return at once; the filter data arrives later through the storage callback.
        getFilterServer();
        getFilterDetail();
    }

    /**
     * 获取商品列表
     */
    public void getGoodsList() {
        // With no type, the list is emptied, the empty view shown and no request sent. input_page
        // is not advanced in this case.
        if(StringUtil.isNull(input_goods_type)) {
            list_goods.clear();
            adapterGoodsList.notifyDataSetChanged();
            ll_empty_view.setVisibility(View.VISIBLE);
            return;
        }
        // The body is cleared first, so keys such as gameChannel from a goods-type request do not
        // stay on a later general request.
        object_filter_server.clear();
        object_filter_server.put("type", input_goods_type);
        object_filter_server.put("gameId", input_game_id);
        object_filter_server.put("page", input_page);
        object_filter_server.put("priceStart", input_price_start);
        object_filter_server.put("priceEnd", input_price_end);
        object_filter_server.put("originOrder", input_order);

        if(!input_goods_type.equals("general")) { // 非 general 类型才带区服及属性条件
            object_filter_server.put("gameChannel", input_channel_id);
            object_filter_server.put("areaId", input_area_id);
            object_filter_server.put("serverId", input_server_id);
            // Each "Y" flag becomes 1 and any other value an empty string. For example,
            // input_is_indemnity "Y" gives isIndemnity 1.
            object_filter_server.put("isIndemnity", input_is_indemnity.equals("Y")?1:"");
            object_filter_server.put("isPreferred", input_is_preferred.equals("Y")?1:"");
            object_filter_server.put("isSincere", input_is_sincere.equals("Y")?1:"");
            object_filter_server.put("isNotice", is_is_notice.equals("Y")?1:"");
            object_filter_server.put("isTransfer", input_is_transfer.equals("Y")?1:"");
            // The "[]" marker means no property filter and is sent as an empty string.
            object_filter_server.put("property", !input_detail.equals("[]")?input_detail:"");
            object_filter_server.put("securityProperty", list_security_detail);
        }
        object_filter_server.put("cateId", input_cate_id);
        OkRequest.getInstance().request(getContext(), WebUrl.MWP_GOODS_LIST, object_filter_server, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String result) {
                // Code 0 means success. setListData gets input_page, which the increment below has
                // already raised by the time the response is handled.
                if(code == 0) {
                    ViewUtils.setListData(
                            JsonUtils.getJsonArray(object, "list"),
                            list_goods, input_page, ll_empty_view, refreshLayout
                    );

                    // A response for page 1 sees input_page 2 because of the increment below. So
                    // this scrolls to the top only after a first page that has data.
                    if(input_page == 2 && JsonUtils.isListNotNull(list_goods)) { // 如果第一页，滚到顶部
                        ViewUtils.scrollToPosition(recyclerView, 0);
                    }
                    // 刷新类型
                    adapterGoodsList.setListType(input_goods_type, "home");
                } else {
                    // A failed page is asked for again on the next load-more.
                    input_page--;
                    ToastUtils.toastShort(result);
                }
                // Both calls are made so that whichever loading indicator is running stops, on
                // success and on failure alike.
                refreshLayout.finishRefresh(0);
                refreshLayout.finishLoadMore();
            }
        });
        // The page advances as soon as the request is sent, not when the response arrives; a
        // failed response steps it back.
        input_page++;
        // Only the first instance reports its type after a request.
        if(listener != null && input_index == 0) listener.getType(input_goods_type);
    }

    /**
     * 刷新商品列表
     */
    public void refreshGoodList() {
        // Starting again at page 1 lets the first-page handling in getGoodsList apply.
        input_page = 1;
        getGoodsList();
    }

    /**
     * 获取游戏账号筛选条件
     */
    public void getFilterDetail() {
        // Fills the server and detail filter lists for this game and sets both flags the detail
        // screen waits for. A filter result handled earlier can be replaced here, since
        // list_filter_detail is cleared.
        LxStorageUtils.getGamePropertyList(mContext, input_game_id, new OnGetStorageInterface.OnGetGamePropertyV2() {
            @Override
            public void getPropertyObject(JSONObject object) {
                // 服务器列表
                list_filter_server.clear();
                list_filter_server.addAll(JsonUtils.getJsonArray(object, "channelFilters"));
                is_get_server_info = true;
                // 账号条件列表
                list_filter_detail.clear();
                list_filter_detail.addAll(JsonUtils.getJsonArray(object, "normalFilters"));
                is_get_detail_info = true;
            }
        });
    }

    /**
     * 判断商品列表是否有值，并设置显示效果
     */
    public void setEmptyView() {
        // Returns when the views are not bound.
        if(ll_empty_view == null) return;
        if(list_goods.size() > 0) {
            ll_empty_view.setVisibility(View.GONE);
        } else {
            ll_empty_view.setVisibility(View.VISIBLE);
        }
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        // Replaces any listener set earlier; null turns the callbacks off.
        this.listener = listener;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending retries and delayed posts are removed before the handler is dropped, so none of
        // them runs after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Unregisters here even though registration happened in onCreateView.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The flag is stored before the exposure check so that the check's reports pass the
        // visibility test.
        isFragmentShow = isVisibleToUser;
        if (rvItemExposureListenerHome != null) {
            if (isVisibleToUser) {
                // Becoming visible runs an exposure check at once; becoming hidden resets the
                // tracked exposures.
                rvItemExposureListenerHome.triggerExposureCheck();
            } else {
                rvItemExposureListenerHome.resetExposure();
            }
        }
    }
}
