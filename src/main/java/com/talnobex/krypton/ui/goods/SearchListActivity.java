/*
 * Runs a keyword search for goods inside one game, switching between a pre-search panel of history
 * and hot keywords and a results panel with category tabs, a sort and filter bar and a paged list.
 * A search saves the keyword, then fetches categories; the first category is selected, which
 * resets every filter and requests page one of the list. Filter choices come back as EventBus
 * events from FilterGoodsActivity, which rewrite the shared input_* fields and filter arrays
 * before the list is reloaded. The same fields feed every list request, so any path that changes
 * them must end in refreshGoodList for the screen to match. Most taps and panel switches also send
 * analytics through TjUtils.
 */
package com.talnobex.krypton.ui.goods;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.Variables;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopFilterOrder;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.OnGetStorageInterface;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.sqlite.GreenDaoManager;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.FilterUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.RvItemExposureListenerSearch;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.LinePagerIndicator;
import com.talnobex.krypton.widget.SimplePagerTitleView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 描述：搜索列表
 */
public class SearchListActivity extends BaseActivity {
    /**
     * Views injected by ButterKnife from activity_search_list; the before and after panels are
     * toggled as a pair, so exactly one of them is visible at a time.
     */
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.ll_search_before)
    LinearLayout ll_search_before;
    @BindView(R.id.ll_search_after)
    LinearLayout ll_search_after;
    @BindView(R.id.flow_layout_history)
    FlowLayout flow_layout_history;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.flow_layout_hot)
    FlowLayout flow_layout_hot;
    @BindView(R.id.ll_search_hot)
    LinearLayout ll_search_hot;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ll_empty_view)
    RelativeLayout ll_empty_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_filter_order)
    LinearLayout ll_filter_order;
    @BindView(R.id.tv_filter_order)
    TextView tv_filter_order;
    @BindView(R.id.iv_filter_order)
    ImageView iv_filter_order;
    @BindView(R.id.tv_filter_detail)
    TextView tv_filter_detail;
    @BindView(R.id.iv_filter_detail)
    ImageView iv_filter_detail;
    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;

    @BindView(R.id.iv_game)
    ImageView iv_game;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.view_bg_pop)
    View view_bg_pop;

    //筛选排序弹出
    private PopFilterOrder popFilterOrder;

    //传递参数
    private int input_page = 1;
    /**
     * Rows shown by the adapter; the same instance is passed to AdapterGoodsList, so it is filled
     * in place rather than replaced.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * Categories from the category request; tab index_cate reads its type and cateId from here.
     */
    private JSONArray list_category = new JSONArray();
    /**
     * Current keyword; the text watcher rewrites it on every edit, so typed but unsearched text is
     * what a later refresh sends.
     */
    private String input_search_id = "";
    private String input_game_id = "";
    /**
     * Sort code sent as originOrder; empty means the default sort.
     */
    private String input_order = "";
    private String input_order_title = "默认排序";
    private String input_keyword = "";
    /**
     * Scroll offset reported back by the filter screen and handed to it again on its next launch.
     */
    private int input_scroll_y = 0;
    private String input_price_start = "";
    private String input_price_end = "";
    /**
     * Each is_* input holds "Y" when that option is on; getGoodsList sends 1 for "Y" and an empty
     * string otherwise.
     */
    private String input_is_indemnity = "";
    private String input_is_preferred = "";
    private String input_is_sincere = "";
    private String input_is_transfer = "";

    /**
     * Set from the self filters; "Y" sends isNotice as 1.
     */
    private String is_is_notice = "";

    /**
     * Scroll distance in pixels after which the back-to-top button appears.
     */
    private int list_height = 1800;
    /**
     * Running negative sum of vertical scroll deltas, so minus mDy is how far down the list has
     * moved.
     */
    private int mDy = 0;

    /**
     * Channel filters and property filters for the game, loaded from storage by getFilterDetail
     * and passed to the filter screen.
     */
    private JSONArray list_filter_server = new JSONArray();
    private JSONArray list_filter_detail = new JSONArray();
    private JSONArray list_filter_property_security = new JSONArray();

    private JSONArray list_filter_my_self = new JSONArray();

    private JSONArray list_hot = new JSONArray();
    /**
     * Toggle options seeded from a constant; the game detail reply may shrink it and filter events
     * replace its contents.
     */
    private JSONArray list_filter_other = JsonUtils.parseJsonArray(JsonConstants.FILTER_OTHER_JSON);

    /**
     * Both must be true before the game filter screen can open; only getFilterDetail's storage
     * callback sets them.
     */
    private boolean is_get_server_info = false;
    private boolean is_get_detail_info = false;
    private boolean is_other_select;
    private boolean is_property_select;
    private boolean is_security_select;
    private boolean is_my_self_select;
    private JSONArray listGame = new JSONArray();


    /**
     * Category type sent as type; "general" routes filters and item taps to the general-goods
     * paths.
     */
    private String input_goods_type = "goods";
    private String input_cate_id = "";
    private int index_cate = 0;
    private AdapterGoodsList adapter;

    /**
     * Price range as last returned by a filter screen, passed back to it so it opens with the same
     * range.
     */
    private JSONObject object_filter_price = new JSONObject();
    /**
     * Mirror of the current channel, area, server and security choice, refreshed on each list
     * request and handed to the filter screen.
     */
    private JSONObject object_filter_server = new JSONObject();
    private String input_channel_id = "";
    private String input_area_id = "";
    private String input_server_id = "";
    /**
     * JSON text of the property filter; "[]" stands for none and is sent as an empty string.
     */
    private String input_detail = "";
    private JSONArray list_security_detail = new JSONArray();
    /**
     * Game detail reply; its title is used as the game name in reports and launches.
     */
    private JSONObject objectGame;
    /**
     * True once a list request has been sent; clearing the box uses it to send one page-view
     * report and then resets it.
     */
    private boolean isSearch = false;
    /**
     * Becomes true 100 ms after the first page-view report, so onResume repeats the report only
     * after one has been made.
     */
    private boolean isTjViewReport = false;
    private String gameName = "";
    /**
     * Page names for the pre-search and results panels; every report picks one of them by which
     * panel is visible.
     */
    private String pageName1 = "品类搜索页";
    private String pageName2 = "搜索结果-商品页";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView can start requests whose replies use the adapter, and initRecyclerView creates
        // that adapter right after initView returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_list);
        initView();
        initReport();
        initRecyclerView();
        // The history chips come from local storage and can be drawn at once, while hot keywords
        // wait for getHotList's reply.
        initFlowLayout(flow_layout_history, "history");
        getHotList();
    }

    private void initView() {
        // game_info is a JSON object string; when present its id scopes the search to one game and
        // starts loading that game's filter data.
        String game_info = LxUtils.getIntentString(getIntent(), "game_info");
        input_search_id = LxUtils.getIntentString(getIntent(), "kw");
        ed_search.setText(input_search_id);
        if (StringUtil.isNotNull(game_info)) {
            JSONObject object = JsonUtils.parseJsonObject(game_info);
            iv_game.setVisibility(View.VISIBLE);
            input_game_id = JsonUtils.getJsonString(object, "id");
            getFilterDetail();
        }
        // A keyword passed in opens straight on the results panel; with none the history and hot
        // panel shows.
        if (StringUtil.isNotNull(input_search_id)) {
            ll_search_after.setVisibility(View.VISIBLE);
            ll_search_before.setVisibility(View.GONE);
        } else {
            ll_search_after.setVisibility(View.GONE);
            ll_search_before.setVisibility(View.VISIBLE);
        }

        // Guarded so a second call does not register the same subscriber twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);//订阅
        }

        // Runs even with no keyword; the chain reaches getGoodsList, which returns early while the
        // keyword is blank, so only the category tabs update.
        getCategoryNum(true);
        TjUtils.get().reportPageSearch(mContext, ViewUtils.getText(ed_search), "游戏品类页", "页面初始搜索", null, "品类页", "", "", gameName, input_game_id, "");

        // The game detail request is sent whether or not game_info was given, using whatever
        // input_game_id holds at this point.
        OkRequest.getInstance().request(mContext, WebUrl.MWP_HOME_GAME_DETAIL, JsonUtils.createJsonObject("gameId", input_game_id), new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String msg) {
                objectGame = object;
                gameName = JsonUtils.getJsonString(objectGame, "title");
                setReportView();
                LxUtils.setImage(mContext, JsonUtils.getJsonString(objectGame, "image"), iv_game);
                // A missing transferChannel reads as 0, so such games lose the self filters and
                // the option at index 3 of the toggle list.
                int transferChannel = JsonUtils.getJsonInteger(objectGame, "transferChannel", 0);
                if (transferChannel <= 0) {
                    list_filter_my_self.clear();
                    list_filter_other.remove(3);
                }
            }
        });

        setFocus();

        StatusBarUtil.transparencyBar(this);
        int statusHeight = StatusBarUtil.getStatusBarHeight(mContext);
        ParamsUtils.get().layoutParams(view_status_bar, 1, statusHeight);

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action is handled and consumed; other actions return
                // false so the default handling goes on.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    TjUtils.get().reportClick(mContext, "普通点击", "搜索", "搜索", "", "", "", "", "", getSearchPageName(), "搜索", "", "", "", "");
                    TjUtils.get().reportPageSearch(mContext, ViewUtils.getText(ed_search), "游戏品类页", "键盘回车", null, "品类页", "", "", gameName, input_game_id, "");
                    doSearch();
                    return true;
                }
                return false;
            }
        });

        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                String tempT = editable.toString();
                input_search_id = tempT.trim();
                if (StringUtil.isNull(input_search_id)) {
                    // Blanking the box returns to the pre-search panel and reselects the first
                    // category without loading, so the old results do not come back on the next
                    // search.
                    ll_search_before.setVisibility(View.VISIBLE);
                    ll_search_after.setVisibility(View.GONE);
                    if (isSearch) {
                        // The referrer is recorded after the panel switch, so it names the
                        // pre-search page now shown.
                        setLastInterRefer();
                        setReportView();
                        isSearch = false;
                    }
                    magicIndicator.onPageSelected(0);

                    index_cate = 0;
                    setCategorySelect(index_cate, false);
                }
            }
        });
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            // Focusing the box closes an open sort popup and restores the sort button's look.
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dismissPop();
                }
            }
        });

    }

    private void setReportView() {
        // The page name follows the visible panel: pageName1 before a search, pageName2 after.
        if (ll_search_before.getVisibility() == View.VISIBLE) {
            TjUtils.get().reportPageView(mContext, pageName1, "搜索", "", "", "", JsonUtils.getJsonString(objectGame, "title"));
        } else {
            TjUtils.get().reportPageView(mContext, pageName2, "搜索", "", "", "", JsonUtils.getJsonString(objectGame, "title"));
        }

        // The handler is null after onDestroy, so a late network reply cannot post to it.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    isTjViewReport = true;
                }
            }, 100);
        }
    }

    private String getSearchPageName() {
        if (ll_search_before.getVisibility() == View.VISIBLE) {
            return pageName1;
        } else {
            return pageName2;
        }
    }

    private void setLastInterRefer() {
        String pageName = ll_search_before.getVisibility() == View.VISIBLE ? pageName1 : pageName2;
        TjUtils.get().setActivityLastInterReferDetail(pageName);
    }

    /**
     * Sends the keyword and game id; the reply is either a redirect or the category list.
     */
    private void getCategoryNum(boolean is_loading) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("keywords", input_search_id);
        jsonObject.put("gameId", input_game_id);
        jsonObject.put("marketingSwitch", 1);
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_CATEGORY, jsonObject, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject object, String msg) {
                if (code == 0) {
                    int type = JsonUtils.getJsonInteger(object, "type");

                    // Type 1 means the keyword maps to a web page: is_download=N is appended with
                    // "?" or "&", so "a?b=1" becomes "a?b=1&is_download=N" and "a" becomes
                    // "a?is_download=N".
                    if (type == 1) {
                        String url = JsonUtils.getJsonString(object, "url");
                        String supplement = "?";
                        if (url.contains("?")) {
                            supplement = "&";
                        }
                        String url_new = url + supplement + "is_download=N";
                        if (JsonUtils.getJsonString(object, "isLink").equals("Y")) {
                            WebJumpUtils.goH5(mContext, url_new, JsonUtils.getJsonString(object, "title"));
                        } else {
                            WebJumpUtils.goH5(mContext, url_new);
                        }
                        // Emptying the box fires the text watcher, which puts the screen back on
                        // the pre-search panel.
                        ed_search.setText("");
                    } else {
                        JSONArray list_temp = JsonUtils.getJsonArray(object, "list");
                        list_category.clear();
                        // Cleared and refilled in place so the tab adapter, which reads this same
                        // array, sees the new categories.
                        list_category.addAll(list_temp);
                        initMagicIndicator(is_loading);
                    }
                } else {
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    /**
     * Puts the item at the top of the viewport with zero offset; the cast relies on
     * initRecyclerView having set an XLinearLayoutManager.
     */
    private void scrollToPosition(int pos) {
        XLinearLayoutManager layoutManager = (XLinearLayoutManager) recyclerView.getLayoutManager();
        layoutManager.scrollToPositionWithOffset(pos, 0);
    }

    private void initMagicIndicator(boolean is_loading) {
        //重置位置
        index_cate = 0;
        setCategorySelect(index_cate, is_loading);

        // Zero or one category shows no tab bar; the single category is still the one in use.
        if (JsonUtils.isListNull(list_category) || list_category.size() == 1) {
            magicIndicator.setVisibility(View.GONE);
            return;
        }

        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundColor(Color.parseColor("#00000000"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list_category.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new SimplePagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#333333"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#5468FF"));
                simplePagerTitleView.setText(JsonUtils.getJsonString(JsonUtils.getJsonObject(list_category, index), "titleFull"));

                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No pager drives this indicator, so the click moves the highlighted title
                        // and the line itself.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);

                        index_cate = index;
                        setCategorySelect(index_cate, true);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(2);
                linePagerIndicator.setColors(Color.parseColor("#5468FF"));
                return linePagerIndicator;
            }
        };
        commonNavigator.setAdapter(adapter);

        magicIndicator.setNavigator(commonNavigator);
    }

    /**
     * Reads the category's type and cateId into the request fields; a change of category also
     * clears the sort popup's state.
     */
    private void setCategorySelect(int index, Boolean is_loading) {
        JSONObject itemData = JsonUtils.getJsonObject(list_category, index);
        input_goods_type = JsonUtils.getJsonString(itemData, "type");
        input_cate_id = JsonUtils.getJsonString(itemData, "cateId");

        if (popFilterOrder != null) {
            popFilterOrder.clear();
        }

        if (is_loading) {
            goRequest();
        }
    }

    /**
     * Every filter, the security list and the sort code go back to defaults, so a new category or
     * keyword never keeps an older category's filters.
     */
    private void goRequest() {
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
        // "[]" is the empty marker that getGoodsList turns into an empty property value.
        input_detail = "[]";
        list_security_detail.clear();

        // The filter arrays are reset in place, not replaced, so they still hold their option
        // lists for the filter screen.
        FilterUtils.get().clearOther(list_filter_other);
        FilterUtils.get().clearDetail(list_filter_detail);
        FilterUtils.get().clearDetail(list_filter_my_self);

        tv_filter_order.setText("默认排序");
        tv_filter_detail.setTextColor(Color.parseColor("#333333"));
        iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail);

        // Starts again from page 1 with the cleared filters.
        refreshGoodList(false);
    }

    @OnClick({R.id.iv_search, R.id.ll_filter_detail, R.id.ll_filter_order, R.id.iv_clear_history, R.id.iv_go_top, R.id.iv_clear, R.id.view_bg_pop, R.id.tv_feedback,
            R.id.btn_left})
    public void OnClick(View view) {
        // Most branches return at once on a fast repeat tap, before any state changes.
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.view_bg_pop:
                dismissPop();
                break;
            case R.id.iv_search:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                dismissFocus();
                dismissPop();
                doSearch();
                TjUtils.get().reportClick(mContext, "普通点击", "搜索", "搜索", "", "", "", "", "", getSearchPageName(), "搜索", "", "", "", "");

                TjUtils.get().reportPageSearch(mContext, ViewUtils.getText(ed_search), "游戏品类页", "放大镜", null, "品类页", "", "", gameName, input_game_id, "");
                break;
            case R.id.iv_go_top:
                // scrollToPosition jumps without feeding its distance into onScrolled, so the
                // running offset is zeroed here by hand.
                recyclerView.scrollToPosition(0);
                mDy = 0;
                break;
            case R.id.iv_clear:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Emptying the box triggers the text watcher's reset to the pre-search panel.
                ed_search.setText("");
                input_search_id = "";
                break;
            case R.id.ll_filter_order:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Reported before the popup toggles, with the current sort title as the clicked
                // label.
                TjUtils.get().reportClick(mContext, "普通点击", "筛选栏", input_order_title.trim(), "", "筛选栏", "排序", "", gameName, pageName2, "搜索", "", "", input_game_id, gameName);
                dismissFocus();
                // A second tap on the open sort button closes it and restores the closed look
                // instead of reopening.
                if (popFilterOrder != null && popFilterOrder.isShowing()) {
                    popFilterOrder.dismiss();
                    popFilterOrder = null;
                    clearFilterStatus();
                } else {
                    // Open look for the sort button plus the dim overlay, which itself closes the
                    // popup when tapped.
                    ll_filter_order.setBackgroundResource(R.drawable.shape_bg_blue_r12);
                    tv_filter_order.setTextColor(getResources().getColor(R.color.color_white));
                    iv_filter_order.setImageResource(R.mipmap.ic_filter_up);
                    view_bg_pop.setVisibility(View.VISIBLE);
                    // A new popup is built on each open, with the current sort code and title so
                    // it can mark the active choice.
                    popFilterOrder = new PopFilterOrder(mContext, input_order, input_order_title);
                    popFilterOrder.setListener(new PopFilterOrder.OnOrderListener() {
                        @Override
                        public void onOrder(int pos, String order, String order_title) {
                            input_order = order;
                            input_order_title = order_title;
                            tv_filter_order.setText(order_title);
                            if (popFilterOrder != null) {
                                popFilterOrder.dismiss();
                                popFilterOrder = null;
                            }
                            // Closing comes before the refresh, and setFilterRefreshList loads
                            // only when the box still has text.
                            clearFilterStatus();
                            setFilterRefreshList();
                            // pos is zero-based, so the report sends pos + 1; the first option is
                            // reported as "1".
                            TjUtils.get().reportClick(mContext, "普通点击", "筛选栏-排序", input_order_title, (pos + 1) + "", "筛选栏", "排序", "", gameName, pageName2, "搜索", "", "", input_game_id, gameName);
                        }
                    });
                    if (popFilterOrder != null) {
                        popFilterOrder.setOrderType(input_goods_type);
                        popFilterOrder.show(ll_filter_order);
                    }
                }
                break;
            case R.id.ll_filter_detail:
                // A longer repeat-tap window of 2000 is passed here than the default the other
                // buttons use.
                if (ClickUtils.isFastClick(2000)) {
                    return;
                }
                TjUtils.get().reportClick(mContext, "普通点击", "筛选栏-筛选", "筛选", "", "筛选栏", "筛选", "", gameName, pageName2, "搜索", "", "", input_game_id, gameName);
                dismissFocus();
                // General-goods categories open the filter screen with only the price range.
                if (input_goods_type.equals("general")) {
                    startActivity(FilterGoodsActivity.class, "come_from", "search_general", "game_id", input_game_id, "game_name", JsonUtils.getJsonString(objectGame, "title"), "init_data_price", object_filter_price.toString());
                } else {
                    // While this shared flag is false the tap only schedules it to turn true a
                    // second later and does nothing else, so a later tap can open the screen.
                    if (!Variables.isDestroyFilter) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Variables.isDestroyFilter = true;
                            }
                        }, 1000);
                        return;
                    }
                    // Both flags stay false unless getFilterDetail ran and its storage callback
                    // returned, so without game_info this screen does not open.
                    if (!is_get_server_info || !is_get_detail_info) {
                        return;
                    }
                    startActivity(FilterGoodsActivity.class, "come_from", "search_game", "game_id", input_game_id, "game_name", JsonUtils.getJsonString(objectGame, "title"),
                            "init_data_server", list_filter_server.toString(), "object_filter_server", object_filter_server.toString(), "init_data_my_self", list_filter_my_self.toString(), "init_data_other", list_filter_other.toString(),
                            "init_data_price", object_filter_price.toString(), "search_kw", input_keyword, "scroll_y", input_scroll_y + "");
                    // Sent sticky so the filter screen can receive the property list after it has
                    // started and subscribed.
                    EventBus.getDefault().postSticky(new IEvent("EVENT_FILTER_INIT_DATA", list_filter_detail));
                }
                // Applies fade animations to the screen just started; on the early returns above
                // no screen opens and this line is skipped.
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                dismissPop();
                break;
            case R.id.iv_clear_history:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                PopWarming popWarming = new PopWarming(mContext, "提示");
                popWarming.setDesc("确认删除全部搜索历史记录?");
                popWarming.show();
                // On confirm, history is wiped from storage and redrawn; the empty list then hides
                // the whole history section.
                popWarming.setListener(new PopWarming.OnOperationListener() {
                    @Override
                    public void onSure() {
                        ToastUtils.toastShort("删除成功");
                        LxStorageUtils.getInstance().clearSearchList(mContext);
                        initFlowLayout(flow_layout_history, "history");
                        popWarming.dismiss();
                    }

                    @Override
                    public void onCancel() {

                    }
                });
                break;
            case R.id.tv_feedback:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Stops here when the login check fails; what that check shows to the user is up
                // to LxUtils.
                if (!LxUtils.isLoginAndGO(mContext)) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_FEEDBACK + "?type=proposal&from=goods_search");
                break;
            default:
                break;
        }
    }

    private void dismissFocus() {

    }

    private void initReport() {

    }

    private void setFocus() {

    }

    /**
     * Resets both ready flags and the old selection, then fills the server and property lists from
     * the game's stored properties.
     */
    private void getFilterDetail() {
        is_get_server_info = false;
        is_get_detail_info = false;
        clearSelect();
        LxStorageUtils.getGamePropertyList(mContext, input_game_id, new OnGetStorageInterface.OnGetGamePropertyV2() {
            @Override
            public void getPropertyObject(JSONObject objectProperty) {
                list_filter_server.clear();
                JSONArray list_temp = JsonUtils.getJsonArray(objectProperty, "channelFilters");
                list_filter_server.addAll(list_temp);
                // Each flag is set only after its list is filled, so the filter button never hands
                // over a half-loaded list.
                is_get_server_info = true;

                list_filter_detail.clear();
                list_filter_detail.addAll(JsonUtils.getJsonArray(objectProperty, "normalFilters"));
                is_get_detail_info = true;
            }
        });
    }

    private void dismissPop() {
        // The look is reset only when a popup existed, so calling this with nothing open changes
        // nothing.
        if (popFilterOrder != null) {
            popFilterOrder.dismiss();
            popFilterOrder = null;
            clearFilterStatus();
        }
    }

    /**
     * Runs on the main thread because every branch touches views or starts a list request.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent iEvent) {
        String event_type = iEvent.getType();
        // Price and toggle options from the filter screen; the selected toggles are turned into
        // the is_* fields.
        if (event_type.equals("EVENT_FILTER_PRICE")) {
            JSONObject jsonObject = (JSONObject) iEvent.getObject();
            object_filter_price = JsonUtils.getJsonObject(jsonObject, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");

            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(jsonObject, "data_other"));

            JSONObject object = getOtherParams();
            input_is_indemnity = JsonUtils.getJsonString(object, "is_indemnity");
            input_is_preferred = JsonUtils.getJsonString(object, "is_preferred");
            input_is_sincere = JsonUtils.getJsonString(object, "is_sincere");
            input_is_transfer = JsonUtils.getJsonString(object, "is_transfer");

            isDetailSelectStatus();
            refreshGoodList(false);
        } else if (event_type.equals("event_filter_detail_search_SCROLL_Y_" + input_game_id)) {
            input_scroll_y = (int) iEvent.getObject();
        } else if (event_type.equals("event_filter_detail_search") || event_type.equals("event_filter_detail_search_recent")) {
            JSONObject result = (JSONObject) iEvent.getObject();
            String searchGameId = JsonUtils.getJsonString(result, "game_id");
            // Results meant for another game are dropped before any field changes.
            if (!searchGameId.equals(input_game_id)) {
                return;
            }

            //获取所有参数
            list_filter_detail.clear();
            list_filter_detail.addAll(JsonUtils.getJsonArray(result, "property"));
            // Turns the chosen properties into request JSON, a description list for history, and
            // whether any property is chosen.
            JSONObject object = FilterUtils.get().getDetailParams(list_filter_detail, false);
            input_detail = JsonUtils.getJsonString(object, "req_params");
            JSONArray req_params_desc = JsonUtils.getJsonArray(object, "req_params_desc");
            is_property_select = JsonUtils.getJsonBoolean(object, "is_property_select", false);

            list_filter_property_security.clear();
            list_filter_property_security.addAll(JsonUtils.getJsonArray(result, "propertySecurity"));
            // Security properties go through the same helper; only their req_params list and
            // selected flag are kept.
            JSONObject object_sp = FilterUtils.get().getDetailParams(list_filter_property_security, true);
            list_security_detail.clear();
            list_security_detail.addAll(JsonUtils.getJsonArray(object_sp, "req_params"));
            JsonUtils.getJsonArray(object_sp, "req_params_desc");
            is_security_select = JsonUtils.getJsonBoolean(object_sp, "is_property_select", false);

            list_filter_my_self.clear();
            list_filter_my_self.addAll(JsonUtils.getJsonArray(result, "data_myself"));
            JSONObject object_self = FilterUtils.get().getMySelfParams(list_filter_my_self);
            is_my_self_select = JsonUtils.getJsonBoolean(object_self, "is_myself_select", false);

            is_is_notice = JsonUtils.getJsonString(object_self, "is_notice");
            String my_self_select_desc = JsonUtils.getJsonString(object_self, "my_self_select_desc");

            object_filter_price = JsonUtils.getJsonObject(result, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");

            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(result, "data_other"));

            object = FilterUtils.get().getOtherParams(list_filter_other);
            is_other_select = JsonUtils.getJsonBoolean(object, "is_other_select", false);
            input_is_indemnity = JsonUtils.getJsonString(object, "is_indemnity");
            input_is_preferred = JsonUtils.getJsonString(object, "is_preferred");
            input_is_sincere = JsonUtils.getJsonString(object, "is_sincere");
            input_is_transfer = JsonUtils.getJsonString(object, "is_transfer");


            input_channel_id = JsonUtils.getJsonString(result, "channel_id");
            input_area_id = JsonUtils.getJsonString(result, "area_id");
            input_server_id = JsonUtils.getJsonString(result, "server_id");
            String channel_name = JsonUtils.getJsonString(result, "channel_name");
            String area_name = JsonUtils.getJsonString(result, "area_name");
            String server_name = JsonUtils.getJsonString(result, "server_name");

            // Re-running a saved history entry deletes that entry by game and time and restores
            // its sort, so saving it again below gives no duplicate.
            if (event_type.equals("event_filter_detail_search_recent")) {
                GreenDaoManager.getInstance().deleteGoodsInfoByTime(JsonUtils.getJsonString(result, "filter_game_id"), JsonUtils.getJsonString(result, "filter_time"));
                input_order = JsonUtils.getJsonString(result, "filter_order");
                input_order_title = JsonUtils.getJsonString(result, "filter_order_title");
                tv_filter_order.setText(input_order_title);
            }

            // Updates the filter button's colour and icon before the list reloads.
            isDetailSelectStatus();
            refreshGoodList(false);

            // The report reads result before the bookkeeping keys are removed from it below.
            TjUtils.get().reportClick(mContext, "普通点击", "筛选栏-确定筛选", "确定", "", "筛选栏", "筛选", FilterUtils.get().getTongJiParams(result), gameName, pageName2, "搜索", "", "", input_game_id, gameName);

            //移除不需要保存的数据
            if (result.containsKey("filter_order")) {
                result.remove("filter_order");
            }
            if (result.containsKey("filter_game_id")) {
                result.remove("filter_game_id");
            }
            if (result.containsKey("filter_order_title")) {
                result.remove("filter_order_title");
            }
            if (result.containsKey("filter_time")) {
                result.remove("filter_time");
            }
            // History is saved only when at least one filter is active, so all-default choices are
            // not stored.
            if (isDetailSelectStatus()) {
                FilterUtils.get().saveFilterHistory(input_game_id, channel_name, area_name, server_name, input_price_start, input_price_end,
                        input_order, input_order_title, input_is_indemnity, input_is_preferred, input_is_sincere, input_is_transfer,
                        my_self_select_desc, req_params_desc, result);
            }
        } else if (event_type.equals("EVENT_FILTER_DETAIL_SEARCH_GENERAL")) {
            JSONObject result = (JSONObject) iEvent.getObject();
            String searchGameId = JsonUtils.getJsonString(result, "game_id");
            if (!searchGameId.equals(input_game_id)) {
                return;
            }

            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(result, "data_other"));

            object_filter_price = JsonUtils.getJsonObject(result, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");
            isDetailSelectStatus();
            refreshGoodList();
        } else if (event_type.equals("EVENT_SHOW_FILTER")) {
            boolean show_filter = (boolean) iEvent.getObject();
            // The filter screen signalled it is hidden, so the sort button goes back to its closed
            // look.
            if (show_filter == false) {
                clearFilterStatus();
            }
        }
    }

    /**
     * Builds a map from each selected toggle's id to "Y" and sets is_other_select; for example
     * selected ids is_sincere and is_transfer give {"is_sincere":"Y","is_transfer":"Y"}.
     */
    private JSONObject getOtherParams() {
        is_other_select = false;
        JSONObject req_pars = new JSONObject();
        for (int i = 0; i < list_filter_other.size(); i++) {
            JSONObject itemRun = JsonUtils.getJsonObject(list_filter_other, i);
            JSONObject object_other = new JSONObject();
            boolean run_select = JsonUtils.getJsonBoolean(itemRun, "is_select", false);
            if (run_select) {
                is_other_select = true;
                req_pars.put(JsonUtils.getJsonString(itemRun, "id"), "Y");
            }
        }
        return req_pars;
    }

    /**
     * Channel, area or server ids of "0" count as unset; any real id, any price bound or any
     * selected flag highlights the filter button and returns true.
     */
    private boolean isDetailSelectStatus() {
        if ((StringUtil.isNotNull(input_server_id) && !input_server_id.equals("0")) ||
                (StringUtil.isNotNull(input_channel_id) && !input_channel_id.equals("0")) ||
                (StringUtil.isNotNull(input_area_id) && !input_area_id.equals("0")) ||
                StringUtil.isNotNull(input_price_start) ||
                StringUtil.isNotNull(input_price_end) ||
                is_other_select ||
                is_property_select || is_my_self_select) {
            tv_filter_detail.setTextColor(getResources().getColor(R.color.app_color));
            iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail_s);
            return true;
        } else {
            tv_filter_detail.setTextColor(getResources().getColor(R.color.color1));
            iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail);
            return false;
        }
    }

    /**
     * Clears the server and property choices before another game's property lists are loaded, then
     * refreshes the filter button's look.
     */
    private void clearSelect() {
        list_filter_server.clear();
        list_filter_detail.clear();

        object_filter_server.clear();
        input_area_id = "";
        input_server_id = "";

        input_detail = "[]";

        is_property_select = false;
        isDetailSelectStatus();
    }

    /**
     * Reads the box again, since the popup may have opened with edited text, and loads only when a
     * keyword is present.
     */
    private void setFilterRefreshList() {
        input_search_id = ed_search.getText().toString().trim();
        if (StringUtil.isNotNull(input_search_id)) {
            refreshGoodList(false);
        }
    }

    /**
     * Undoes the open look set when the sort popup opens and hides the dim overlay.
     */
    private void clearFilterStatus() {
        ll_filter_order.setBackgroundResource(R.drawable.shape_bg_white_r12);
        tv_filter_order.setTextColor(getResources().getColor(R.color.color1));
        iv_filter_order.setImageResource(R.mipmap.ic_filter_down);
        view_bg_pop.setVisibility(View.GONE);
    }


    /**
     * The request has no parameters; the reply's list replaces list_hot wholesale before the hot
     * chips are redrawn.
     */
    private void getHotList() {
        //热门搜索
        JSONObject jsonObject = new JSONObject();
        OkRequest.getInstance().request(mContext, WebUrl.MWP_HOT_SEARCH_LIST, jsonObject, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject result, String msg) {
                if (code == 0) {
                    list_hot = JsonUtils.getJsonArray(result, "list");
                    initFlowLayout(flow_layout_hot, "hot");
                } else {
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    /**
     * History is read from storage on every call and hot keywords from list_hot; an empty source
     * hides its whole section and removes old chips.
     */
    private void initFlowLayout(FlowLayout flowLayout, String from_type) {
        JSONArray temp = null;
        if (from_type.equals("history")) {
            temp = LxStorageUtils.getInstance().getSearchList(mContext);
        } else {
            temp = list_hot;
        }

        if (JsonUtils.isListNull(temp)) {
            flowLayout.removeAllViews();
            if (from_type.equals("history")) {
                ll_search_history.setVisibility(View.GONE);
            } else {
                ll_search_hot.setVisibility(View.GONE);
            }
            return;
        } else {
            if (from_type.equals("history")) {
                ll_search_history.setVisibility(View.VISIBLE);
            } else {
                ll_search_hot.setVisibility(View.VISIBLE);
            }
        }

        flowLayout.removeAllViews();
        for (int i = 0; i < temp.size(); i++) {
            TextView textView = new TextView(mContext);
            String keyword = JsonUtils.getJsonString(JsonUtils.getJsonObject(temp, i), "keyword");
            textView.setBackgroundResource(R.drawable.shape_bg_white_r65);
            textView.setLines(1);
            textView.setTextSize(12);
            // The first three hot keywords get an 11 dp icon on the left, with a leading space to
            // keep it apart from the text.
            if ("hot".equals(from_type) && i < 3) {
                textView.setText(" " + keyword);
                Drawable drawable_hot = mContext.getResources().getDrawable(R.mipmap.ic_hot);
                drawable_hot.setBounds(0, 0, ViewUtils.dp2px(mContext, 11), ViewUtils.dp2px(mContext, 11));
                textView.setCompoundDrawables(drawable_hot, null, null, null);
            } else {
                textView.setText(keyword);
            }
            // Caps a chip at half the screen less 36 dp of margins; on a 360 dp wide screen that
            // is (360 - 36) / 2 = 162 dp.
            textView.setMaxWidth(ViewUtils.dp2px(mContext, (LxApplication.getInstance().width_dp - 12 - 12 - 12) / 2));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getResources().getColor(R.color.color1));
            textView.setPadding(ViewUtils.dp2px(mContext, 8), ViewUtils.dp2px(mContext, 4), ViewUtils.dp2px(mContext, 8), ViewUtils.dp2px(mContext, 4));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }
                    // A chip fills the box and runs the same search as the search button.
                    ViewUtils.setEdText(ed_search, keyword);
                    doSearch();
                    TjUtils.get().reportClick(mContext, "普通点击", "搜索", keyword, "", "", "hot".equals(from_type) ? "热门搜索" : "搜索历史", "", "", pageName1, "搜索", "", "", "", "");
                    TjUtils.get().reportPageSearch(mContext, ViewUtils.getText(ed_search), "游戏品类页", "hot".equals(from_type) ? "热门搜索填充" : "搜索历史填充", null, "品类页", "", "", gameName, input_game_id, "");
                }
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * A blank box only shows a toast; otherwise the results panel is shown, the keyword saved and
     * the categories fetched, which in turn reloads the list.
     */
    public void doSearch() {
        dismissPop();
        dismissFocus();
        input_search_id = ViewUtils.getText(ed_search);
        if (StringUtil.isNull(input_search_id)) {
            ToastUtils.toastShort("请输入商品编号/商品描述");
        } else {
            ll_search_before.setVisibility(View.GONE);
            ll_search_after.setVisibility(View.VISIBLE);

            // Called after the panel switch, so both the referrer and the page view name the
            // results page.
            setLastInterRefer();
            setReportView();

            SoftKeyBoardListener.get().isSoftShowing(weak.get());

            // Saving before redrawing puts the new keyword among the history chips right away.
            LxStorageUtils.getInstance().saveSearch(mContext, input_search_id);
            initFlowLayout(flow_layout_history, "history");

            getCategoryNum(true);
        }
    }

    /**
     * Both overloads reset to page 1 before loading; they differ only in how they are called.
     */
    public void refreshGoodList(boolean is_loading) {
        input_page = 1;
        getGoodsList(is_loading);
    }

    public void refreshGoodList() {
        input_page = 1;
        getGoodsList(false);
    }

    /**
     * Sends the current keyword, category and every filter field as one request and shows the page
     * in the shared list.
     */
    public void getGoodsList(boolean is_loading) {
        // No keyword means no request, for example a pull to refresh on the pre-search panel.
        if (StringUtil.isNull(input_search_id)) {
            return;
        }
        // A category with no type cannot be searched, so the list is emptied and the empty view
        // shown without a request.
        if (StringUtil.isNull(input_goods_type)) {
            list_data.clear();
            adapter.notifyDataSetChanged();
            ll_empty_view.setVisibility(View.VISIBLE);
            return;
        }
        isSearch = true;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("page", input_page);
        jsonObject.put("keywords", input_search_id);
        jsonObject.put("type", input_goods_type);
        jsonObject.put("cateId", input_cate_id);
        jsonObject.put("gameId", input_game_id);

        jsonObject.put("originOrder", input_order);
        jsonObject.put("priceStart", input_price_start);
        jsonObject.put("priceEnd", input_price_end);

        jsonObject.put("isIndemnity", input_is_indemnity.equals("Y") ? 1 : "");
        jsonObject.put("isPreferred", input_is_preferred.equals("Y") ? 1 : "");
        jsonObject.put("isSincere", input_is_sincere.equals("Y") ? 1 : "");

        jsonObject.put("isTransfer", input_is_transfer.equals("Y") ? 1 : "");

        jsonObject.put("gameChannel", input_channel_id);
        jsonObject.put("areaId", input_area_id);
        jsonObject.put("serverId", input_server_id);

        // Keeps the server choice mirrored so the next filter screen opens with the same channel,
        // area, server and security options.
        object_filter_server.put("gameChannel", input_channel_id);
        object_filter_server.put("areaId", input_area_id);
        object_filter_server.put("serverId", input_server_id);
        object_filter_server.put("securityProperty", list_security_detail);

        // The "[]" marker left by goRequest and clearSelect is sent as an empty property value.
        jsonObject.put("property", input_detail.equals("[]") ? "" : input_detail);
        jsonObject.put("securityProperty", list_security_detail);
        jsonObject.put("isNotice", is_is_notice.equals("Y") ? 1 : "");

        OkRequest.getInstance().request(mContext, WebUrl.MWP_GOODS_LIST, jsonObject, new HttpInterface.onResult() {
            @Override
            public void onResult(int code, JSONObject result, String msg) {
                if (code == 0) {
                    JSONArray list_temp = JsonUtils.getJsonArray(result, "list");
                    ViewUtils.setListData(list_temp, list_data, input_page, ll_empty_view, refreshLayout);
                    adapter.setListType(input_goods_type, "search_list");

                    if (input_page == 2 && JsonUtils.isListNotNull(list_data)) {
                        scrollToPosition(0);
                    }
                } else {
                    // A failed page is asked for again on the next load-more.
                    input_page -= 1;
                    ToastUtils.toastShort(msg);
                }
                refreshLayout.finishRefresh(100);
                refreshLayout.finishLoadMore(100);
            }
        });

        // The page number is advanced as soon as the request is sent, not when it returns, so the
        // callback's input_page is already one ahead: the first page reply sees 2, which is why
        // the reply checks for 2 to scroll back to the top after a fresh search.
        input_page += 1;
    }

    private void initRecyclerView() {

        // Transparent background so the empty view shows over the page behind it.
        ll_empty_view.setBackgroundResource(R.color.trans);

        adapter = new AdapterGoodsList(this, list_data);
        // Starts with the "goods" type; each list reply sets the real category type on the
        // adapter.
        adapter.setListType("goods", "search");

        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, XLinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // Pull to refresh reloads from page 1; load-more asks for the page number already advanced
        // by the last request.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                refreshGoodList(false);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                getGoodsList(false);
            }
        });

        adapter.setOnItemClickListener(new AdapterGoodsList.OnItemClickListener() {
            @Override
            public void onItemClick(JSONObject result) {
                String goods_id = JsonUtils.getJsonString(result, "id");
                // General goods open an H5 detail page by id; other goods open the native detail
                // screen with the whole row JSON.
                if (input_goods_type.equals("general")) {
                    WebJumpUtils.goH5(mContext, WebUrl.H5_GENERAL_GOODS_DETAIL + "/" + goods_id + "?erahs=kjs");
                } else {
                    startActivity(GoodsDetailActivity.class, "inter_refer", "搜索页", "goods_id", goods_id, "goods_info", result.toString());
                }
                TjUtils.get().reportClick(mContext, "普通点击", "商品卡片", "", "", "", pageName2, "", "", pageName2, "搜索", "", "", "", "");
            }
        });
        // Sets up the empty view and refresh layout through the helper the list reply uses, with
        // no rows and the page value a first-page reply carries.
        ViewUtils.setListData(null, list_data, 2, ll_empty_view, refreshLayout);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Scrolling down gives positive dy, so after 1900 px down mDy is -1900 and the
                // button shows because 1900 > 1800.
                mDy -= dy;
                if (-mDy > list_height) {
                    iv_go_top.setVisibility(View.VISIBLE);
                } else {
                    iv_go_top.setVisibility(View.GONE);
                }
            }
        });


        // onUpload returns false; onExposure reports each item position it is given as a goods
        // exposure on the results page.
        RvItemExposureListenerSearch.IOnExposureListener iOnExposureListener = new RvItemExposureListenerSearch.IOnExposureListener() {
            @Override
            public boolean onUpload(List<Integer> exposurePosItems) {
                return false;
            }

            @Override
            public void onExposure(int index) {
                JSONObject json = new JSONObject();
                json.put("page_name", pageName2);
                json.put("page_module", "搜索");
                json.put("page_ob_type", "");
                json.put("page_ob_name", "");
                json.put("page_ob_label", "");
                json.put("page_ob_code", "");
                json.put("exposure_module", "商品列表");
                json.put("exposure_no", index);
                json.put("exposure_ob_type", "商品");
                json.put("exposure_ob_name", "");
                json.put("exposure_ob_code", "");
                json.put("exposure_ob_label", "");
                TjUtils.get().reportExposure(mContext, json);
            }
        };
        // Built with the RecyclerView and the callbacks above; the local reference is not kept
        // after this method.
        RvItemExposureListenerSearch rvItemExposureListenerSearch = new RvItemExposureListenerSearch(recyclerView, iOnExposureListener);
    }

    /**
     * Handles no message codes; it is used for the delayed runnables, and onDestroy clears and
     * nulls it.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            switch (msg.what) {
            }
        }
    });

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed runnables first, then nulls the handler, which is why
        // setReportView checks it for null.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Repeats the page-view report when coming back to this screen, once a first report has
        // set the flag.
        if (isTjViewReport) {
            setReportView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Records the visible panel's page as the last referrer and sets the referrer the next
        // screen will see.
        setLastInterRefer();
        TjUtils.get().setInterRefer("搜索页");
    }


}
