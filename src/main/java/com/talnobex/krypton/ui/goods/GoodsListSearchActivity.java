/*
 * Runs a goods search screen: the user types a term or taps a history or hot chip, and doSearch
 * saves it to history. It then loads goods for the chosen game, or first asks the server which
 * games match and shows them as tabs. Filter state lives in the input_* fields and JSON lists; the
 * order popup, the tabs, the game picker and filter events received over EventBus all change that
 * state and then reload page one. getGoodsList builds each request from all of these fields, and
 * the UiHandler callback fills list_data, which the adapter displays. getFilterDetailInfo must
 * finish both storage callbacks before the detail filter screen can open.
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
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGoodsList;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.JsonConstants;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopFilterOrder;
import com.talnobex.krypton.dialog.PopMoreGameHigh;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.interfaces.OnGetStorageInterface;
import com.talnobex.krypton.network.InterfaceLxResultBackDetail;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.utils.ClickUtils;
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
import com.talnobex.krypton.widget.LinePagerIndicator;
import com.talnobex.krypton.widget.SimplePagerTitleView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.nex3z.flowlayout.FlowLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GoodsListSearchActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_game)
    ImageView iv_game;
    @BindView(R.id.tv_all_game)
    TextView tv_all_game;
    @BindView(R.id.ll_search_before)
    LinearLayout ll_search_before;
    @BindView(R.id.ll_search_after)
    LinearLayout ll_search_after;
    @BindView(R.id.iv_top_bg)
    ImageView iv_top_bg;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;
    @BindView(R.id.flow_layout_history)
    FlowLayout flow_layout_history;
    @BindView(R.id.ll_search_hot)
    LinearLayout ll_search_hot;
    @BindView(R.id.flow_layout_hot)
    FlowLayout flow_layout_hot;
    @BindView(R.id.iv_filter_order)
    ImageView iv_filter_order;
    @BindView(R.id.tv_filter_order)
    TextView tv_filter_order;
    @BindView(R.id.ll_filter_order)
    LinearLayout ll_filter_order;
    @BindView(R.id.iv_filter_detail)
    ImageView iv_filter_detail;
    @BindView(R.id.tv_filter_detail)
    TextView tv_filter_detail;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_go_top)
    ImageView iv_go_top;
    @BindView(R.id.view_bg_pop)
    View view_bg_pop;

    /**
     * Goods rows shown by the adapter. This same array instance is given to AdapterGoodsList, so
     * it is filled in place and never reassigned.
     */
    private com.alibaba.fastjson2.JSONArray list_data = new com.alibaba.fastjson2.JSONArray();
    /**
     * Games that matched the last search term, from the "counts" array. These drive the tab strip,
     * and each entry supplies "title" and "game_id".
     */
    private JSONArray list_search_game = new JSONArray();
    private AdapterGoodsList adapter;
    /**
     * Hot keywords from the SEARCH_LABEL_HOT response. The field is replaced when the response
     * arrives, and initFlowLayout reads it for the "hot" chips.
     */
    private JSONArray list_hot = new JSONArray();

    /**
     * Page number for the next goods request. getGoodsList sends it and then increments it, so
     * after the first page is requested it holds 2.
     */
    private int input_page = 1;
    private String input_search_id = "";
    /**
     * Game picked directly, from the intent extra or the game picker. When set, it wins over
     * input_game_id_tab everywhere a game id is chosen.
     */
    private String input_game_id = "";
    /**
     * Game of the selected search tab. It is used only while input_game_id is empty.
     */
    private String input_game_id_tab = "";
    private String input_order = "";
    private String input_order_title = "默认排序";
    private String input_price_start = "";
    private String input_price_end = "";
    private String input_is_indemnity = "";
    private String input_is_preferred = "";
    private String input_is_sincere = "";
    private String input_is_transfer = "";
    /**
     * Value sent as "is_notice". It is taken from the my-self filter group and reset whenever the
     * game's transfer state flips.
     */
    private String is_is_notice = "";
    /**
     * Price range last returned by a filter event. It is passed back to the filter screen as
     * "init_data_price" so that screen can show the current range.
     */
    private JSONObject object_filter_price = new JSONObject();
    /**
     * Area and server ids mirrored here by getGoodsList and passed to the filter screen as
     * "object_filter_server". clearSelect empties it when the game changes.
     */
    private JSONObject object_filter_server = new JSONObject();

    /**
     * Scroll distance in pixels past which the back-to-top button appears.
     */
    private int list_height = 1800;
    /**
     * Running sum of negative vertical scroll deltas, so scrolling down makes it more negative. It
     * is reset to 0 when the back-to-top button is used.
     */
    private int mDy = 0;

    private PopFilterOrder popFilterOrder;

    /**
     * Server list for the current game, filled by getFilterDetailInfo and handed to the filter
     * screen.
     */
    private JSONArray list_filter_server = new JSONArray();
    /**
     * Property filters for the current game. They are loaded from storage and then replaced by the
     * "property" list from each detail filter event, keeping their is_select, val_start and
     * val_end marks.
     */
    private JSONArray list_filter_detail = new JSONArray();
    /**
     * Extra filter group that exists only for games whose "transfer_channel" is "Y".
     * setTransferData loads it from a constant or empties it.
     */
    private JSONArray list_filter_my_self = new JSONArray();
    /**
     * Transfer state of the previously selected game. setTransferData compares against it so the
     * my-self filters reset only when the state actually changes.
     */
    private boolean is_transfer_last = false;
    /**
     * Game-independent filter options parsed from a constant. Each event replaces the contents
     * while the list object stays the same.
     */
    private JSONArray list_filter_other = new JSONArray(JsonUtils.parseJsonArray(JsonConstants.FILTER_OTHER_JSON));

    /**
     * These two flags turn true when the server list and the property list have each arrived. Both
     * must be true before the detail filter can open for a game.
     */
    private boolean is_get_server_info = false;
    private boolean is_get_detail_info = false;

    /**
     * Game catalogue from storage. setTransferData searches it by "id" to read each game's
     * "transfer_channel" flag.
     */
    private JSONArray listGame = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list_search);

        // The guard keeps a second register call from throwing if this instance is already
        // subscribed.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // The callback swaps in a new listGame array rather than filling the existing one.
        LxStorageUtils.getGameList(mContext, LxKeys.GAME_TYPE_HOME, new OnGetGameListListener() {
            @Override
            public void onCallback(com.alibaba.fastjson2.JSONObject data) {
                JSONObject object = new JSONObject(data);
                listGame = JsonUtils.getJsonArray(object, "list");
            }
        });

        // initView may already pick a game from the intent and load its filters, so it runs before
        // the list and chips are set up.
        initView();
        initRecyclerView();
        initFlowLayout(flow_layout_history, "history");
        // The hot keywords come back later through the handler with code 2, and the handler then
        // builds the hot chips.
        getHotList();

        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Focusing the search box closes any open order popup, so the keyboard and the
                // popup never show together.
                if (hasFocus) {
                    dismissPop();
                }
            }
        });

        //初始化键盘监听
        SoftKeyBoardListener.get().setListener(this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    private void scrollToPosition(int position) {
        // The cast holds because initRecyclerView installs an XLinearLayoutManager. An offset of 0
        // puts the item flush with the top edge.
        XLinearLayoutManager manager = (XLinearLayoutManager) recyclerView.getLayoutManager();
        manager.scrollToPositionWithOffset(position, 0);
    }

    private void initMagicIndicator() {
        // With no matching game or just one, tabs add nothing, so the strip is hidden and the
        // header image keeps its short 148 dp height. With two or more games it grows to 188 dp to
        // make room for the tabs.
        if (JsonUtils.isListNull(list_search_game) || list_search_game.size() == 1) {
            magicIndicator.setVisibility(View.GONE);
            ParamsUtils.get().setAbsoluteHeightDp(iv_top_bg, 148, 1);
            return;
        }

        ParamsUtils.get().setAbsoluteHeightDp(iv_top_bg, 188, 1);

        magicIndicator.setVisibility(View.VISIBLE);
        magicIndicator.setBackgroundColor(Color.TRANSPARENT);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return list_search_game.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setNormalColor(Color.parseColor("#344356"));
                title.setSelectedColor(Color.parseColor("#5468FF"));
                title.setText(JsonUtils.getJsonString(JsonUtils.getJsonObject(list_search_game, index), "title"));
                title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // No ViewPager drives this navigator, so a tap feeds the selection and
                        // zero scroll offset to the indicator by hand to move the underline.
                        magicIndicator.onPageSelected(index);
                        magicIndicator.onPageScrolled(index, 0, 0);
                        // Switching tabs changes the effective game. The code re-reads its
                        // transfer state, reloads its server and property filters, which clears
                        // the old selections, and reloads goods if a term is present.
                        input_game_id_tab = JsonUtils.getJsonString(JsonUtils.getJsonObject(list_search_game, index), "game_id");
                        setTransferData();
                        getFilterDetailInfo(input_game_id_tab);
                        setFilterRefreshList();
                    }
                });
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Mode 2 is passed through to LinePagerIndicator unchanged. Its meaning is defined
                // by that widget.
                indicator.setMode(2);
                indicator.setColors(Color.parseColor("#5468FF"));
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
    }

    //隐藏键盘
    private void dismissFocus() {
        // This runs from click paths that can fire before or after the views are bound, so a null
        // box just skips the work.
        if (null == ed_search) {
            return;
        }

        SoftKeyBoardListener.get().hindKeyboard(this);
        ed_search.clearFocus();
    }

    //获取焦点 显示键盘
    private void setFocus() {
        if (null == ed_search) {
            return;
        }

        ed_search.setFocusable(true);
        ed_search.setFocusableInTouchMode(true);
        ed_search.requestFocus();

        // Forces the keyboard open when the window gets input focus, so the screen opens ready for
        // typing.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initView() {
        setFocus();

        // When another screen passes "game_info" as a JSON string, the search starts scoped to
        // that game. Its thumb replaces the "all games" label, and its id becomes input_game_id.
        String str_from = LxUtils.getIntentString(getIntent(), "game_info");
        if (StringUtil.isNotNull(str_from)) {
            JSONObject object = new JSONObject(JsonUtils.parseJsonObject(str_from));
            tv_all_game.setVisibility(View.GONE);
            iv_game.setVisibility(View.VISIBLE);
            LxUtils.setImage(mContext, JsonUtils.getJsonString(object, "thumb"), iv_game);
            input_game_id = JsonUtils.getJsonString(object, "id");

            // Filters load before the transfer check. getFilterDetailInfo clears the detail badge
            // state, and setTransferData may then reset the my-self group for the same game.
            getFilterDetailInfo(input_game_id);
            setTransferData();
        }

        StatusBarUtil.transparencyBar(this);
        ParamsUtils.get().layoutParams(view_status_bar, 1, StatusBarUtil.getStatusBarHeight(mContext));

        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // The keyboard's search key starts a search and consumes the action. Other actions
                // return false so the default handling still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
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
            public void afterTextChanged(Editable s) {
                // The field is kept in step with every edit, but a search only starts on an
                // explicit action.
                input_search_id = s.toString().trim();
                // Clearing the box returns to the history and hot panel and restores the first
                // header image at 148 dp. The goods list itself is left as it was.
                if (StringUtil.isNull(input_search_id)) {
                    ll_search_before.setVisibility(View.VISIBLE);
                    ll_search_after.setVisibility(View.GONE);
                    iv_top_bg.setImageResource(R.mipmap.ic_search_bg_top1);
                    ParamsUtils.get().setAbsoluteHeightDp(iv_top_bg, 148, 1);
                }
            }
        });
    }

    //根据游戏状态显示过滤器类别
    private void setTransferData() {
        boolean is_transfer_now = false;

        // The effective game is input_game_id when set, otherwise the tab game. With neither set,
        // is_transfer_now stays false.
        if (!StringUtil.isNull(input_game_id) || !StringUtil.isNull(input_game_id_tab)) {
            String select_game_id = StringUtil.isNull(input_game_id) ? input_game_id_tab : input_game_id;
            for (int i = 0; i < listGame.size(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObject(listGame, i);
                String game_id = JsonUtils.getJsonString(jsonObject, "id");
                if (game_id.equals(select_game_id)) {
                    // The game counts as transfer-enabled only when its "transfer_channel" string
                    // is exactly "Y". A game missing from listGame leaves the state false.
                    is_transfer_now = JsonUtils.getJsonString(jsonObject, "transfer_channel").equals("Y");
                    break;
                }
            }
        }

        // Example: going from a "Y" game to a normal one flips true to false. The code clears
        // is_notice and the my-self selection, repaints the filter badge and empties
        // list_filter_my_self. Moving between two "Y" games changes nothing here.
        if (is_transfer_last != is_transfer_now) {
            is_is_notice = "";
            is_my_self_select = false;
            isDetailSelectStatus();

            is_transfer_last = is_transfer_now;
            if (is_transfer_now) {
                list_filter_my_self.clear();
                list_filter_my_self.addAll(JsonUtils.parseJsonArray(JsonConstants.LIST_FILTER_DETAIL_OTHER_JSON));
            } else {
                list_filter_my_self.clear();
            }
        }
    }

    @OnClick({R.id.ll_filter_order, R.id.iv_search, R.id.iv_clear, R.id.tv_feedback, R.id.iv_clear_history,
            R.id.ll_filter_detail, R.id.iv_go_top, R.id.ll_select_game, R.id.btn_left, R.id.view_bg_pop})
    public void OnClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_clear:
                // ClickUtils.isFastClick drops repeated taps. Each handled case below checks it
                // first, except the back, back-to-top and dim-background cases.
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Setting empty text also fires afterTextChanged, which switches back to the
                // history and hot panel.
                ed_search.setText("");
                input_search_id = "";
                break;
            case R.id.iv_search:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                dismissFocus();
                dismissPop();
                doSearch();
                break;
            case R.id.tv_feedback:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                // Feedback needs a logged-in user. When the user is not logged in, isLoginAndGO
                // returns false and nothing further happens here.
                if (!LxUtils.isLoginAndGO(mContext)) {
                    return;
                }

                WebJumpUtils.goH5(mContext, WebUrl.H5_FEEDBACK + "?type=proposal&from=goods_search");
                break;
            case R.id.iv_clear_history:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                final PopWarming popWarming = new PopWarming(mContext, "提示");
                popWarming.setDesc("确认删除全部搜索历史记录?");
                popWarming.show();
                popWarming.setListener(new PopWarming.OnOperationListener() {
                    @Override
                    public void onSure() {
                        // The history chips are rebuilt right away from the now-empty storage,
                        // which also hides the history section.
                        LxStorageUtils.getInstance().clearSearchList(mContext);
                        initFlowLayout(flow_layout_history, "history");
                        popWarming.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.iv_go_top:
                recyclerView.scrollToPosition(0);
                // The scroll offset is reset so the button's visibility is worked out from the top
                // again.
                mDy = 0;
                break;
            case R.id.ll_filter_order:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                dismissFocus();

                // A second tap on the order button works as a toggle. It closes the open popup and
                // restores the button's normal look without changing the order.
                if (null != popFilterOrder && popFilterOrder.isShowing()) {
                    popFilterOrder.dismiss();
                    popFilterOrder = null;
                    clearFilterStatus();
                    return;
                }

                // While the popup is open the button is drawn highlighted, and view_bg_pop dims
                // the content. A tap on that dim view closes the popup.
                ll_filter_order.setBackgroundResource(R.drawable.shape_bg_blue_r15);
                tv_filter_order.setTextColor(getResources().getColor(R.color.color_white));
                iv_filter_order.setImageResource(R.mipmap.ic_filter_up);
                view_bg_pop.setVisibility(View.VISIBLE);

                // The popup receives the current order key and title so it can mark the active
                // choice.
                popFilterOrder = new PopFilterOrder(mContext, input_order, input_order_title);
                popFilterOrder.setListener(new PopFilterOrder.OnOrderListener() {
                    @Override
                    public void onOrder(int index, String order, String order_title) {
                        // The chosen order is stored before the popup closes. setFilterRefreshList
                        // then reloads page one only if the box holds a term.
                        input_order = order;
                        input_order_title = order_title;
                        tv_filter_order.setText(order_title);

                        if (null != popFilterOrder) {
                            popFilterOrder.dismiss();
                            popFilterOrder = null;
                        }
                        clearFilterStatus();

                        setFilterRefreshList();
                    }
                });
                // A click reaching the listener above sets popFilterOrder to null, so the null
                // check guards the show call.
                if (null != popFilterOrder) {
                    popFilterOrder.show(ll_filter_order);
                }
                break;
            case R.id.ll_filter_detail:
                // This guard uses its own interval argument of 1000 instead of the default one.
                if (ClickUtils.isFastClick(1000)) {
                    return;
                }

                dismissFocus();

                // With no game chosen, the filter screen gets only the game-independent options
                // and the price range. "search_list" is sent as the game id in that case.
                if (StringUtil.isNull(input_game_id) && StringUtil.isNull(input_game_id_tab)) {
                    startActivity(FilterGoodsActivity.class, "come_from", "search_no_game", "game_id", "search_list", "init_data_other",
                            list_filter_other.toString(), "init_data_price", object_filter_price.toString());
                } else {
                    // When a game is set but its server or property list has not arrived yet, the
                    // tap is ignored. This stops the filter screen from opening with half-loaded
                    // data.
                    if (!is_get_server_info || !is_get_detail_info) {
                        return;
                    }
                    String game_id = StringUtil.isNull(input_game_id) ? input_game_id_tab : input_game_id;
                    startActivity(FilterGoodsActivity.class, "come_from", "search_game",
                            "game_id", game_id,
                            "init_data_server", list_filter_server.toString(), "object_filter_server", object_filter_server.toString(),
                            "init_data", list_filter_detail.toString(), "init_data_my_self", list_filter_my_self.toString(),
                            "init_data_other", list_filter_other.toString(), "init_data_price", object_filter_price.toString());
                }

                dismissPop();
                break;
            case R.id.ll_select_game:
                if (ClickUtils.isFastClick()) {
                    return;
                }

                dismissPop();
                dismissFocus();

                PopMoreGameHigh popGameList = new PopMoreGameHigh(mContext, LxKeys.GAME_TYPE_HOME);
                popGameList.setGameItemClickListener(new PopMoreGameHigh.OnGameItemClickListener() {
                    @Override
                    public void onItemClick(JSONObject jsonObject) {
                        tv_all_game.setVisibility(View.GONE);
                        iv_game.setVisibility(View.VISIBLE);
                        // The game's image is updated even when the same game is picked again.
                        // Only the reload below is skipped in that case.
                        LxUtils.setImage(mContext, JsonUtils.getJsonString(jsonObject, "image"), iv_game);

                        String new_input_game_id = JsonUtils.getJsonString(jsonObject, "id");
                        // Picking the game already in effect returns early, so its filters and the
                        // current result list stay as they are.
                        if (input_game_id.equals(new_input_game_id)) {
                            return;
                        }

                        // A directly picked game replaces the tab selection, so the tabs are
                        // hidden and the header drops back to 148 dp.
                        magicIndicator.setVisibility(View.GONE);
                        ParamsUtils.get().setAbsoluteHeightDp(iv_top_bg, 148, 1);

                        input_game_id = new_input_game_id;

                        getFilterDetailInfo(input_game_id);

                        setTransferData();

                        setFilterRefreshList();
                    }
                });

                popGameList.setSelectAllGameListener(new PopMoreGameHigh.OnSelectAllGameListener() {
                    @Override
                    public void onSelectAllGame() {
                        tv_all_game.setVisibility(View.VISIBLE);
                        iv_game.setVisibility(View.GONE);
                        // "All games" clears the direct pick and re-runs the game-matching search
                        // for the current term. The tab flow then decides which game the goods
                        // belong to.
                        input_game_id = "";
                        getGameList();

                        setTransferData();
                    }
                });

                popGameList.setShowAllGame(true);
                popGameList.show();

                break;
            case R.id.view_bg_pop:
                dismissPop();
                break;
            default:
                break;
        }
    }

    private void getFilterDetailInfo(String game_id) {
        // Both ready flags drop first, so the detail filter stays blocked until both callbacks
        // below have run again for this game.
        is_get_server_info = false;
        is_get_detail_info = false;

        // Old selections are wiped before the new lists arrive, so filters from the previous game
        // are never sent with the new game's id.
        clearSelect();

        LxStorageUtils.getGameServerList(mContext, game_id, new OnGetStorageInterface.OnGetGameServer() {
            @Override
            public void getServerList(com.alibaba.fastjson2.JSONArray server_list) {
                // Each callback clears and refills the list in place, so any reference already
                // handed out sees the new contents.
                list_filter_server.clear();
                list_filter_server.addAll(server_list);
                is_get_server_info = true;
            }
        });

        LxStorageUtils.getGamePropertyList(mContext, game_id, new OnGetStorageInterface.OnGetGameProperty() {
            @Override
            public void getPropertyList(com.alibaba.fastjson2.JSONArray property_list) {
                list_filter_detail.clear();
                list_filter_detail.addAll(property_list);
                is_get_detail_info = true;
            }
        });
    }

    /**
     * The popup is closed and the order button's look reset only when one is open. Otherwise this
     * does nothing.
     */
    private void dismissPop() {
        if (null != popFilterOrder) {
            popFilterOrder.dismiss();
            popFilterOrder = null;
            clearFilterStatus();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
        // This event carries the no-game filter result: a "price" object and the "data_other"
        // options. getOtherParams then turns the selected options into the is_* fields sent with
        // each request.
        if (event.getType().equals("EVENT_FILTER_PRICE")) {
            JSONObject object = (JSONObject) event.getObject();
            object_filter_price = JsonUtils.getJsonObject(object, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");

            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(object, "data_other"));

            JSONObject object_other = getOtherParams();
            input_is_indemnity = JsonUtils.getJsonString(object_other, "is_indemnity");
            input_is_preferred = JsonUtils.getJsonString(object_other, "is_preferred");
            input_is_sincere = JsonUtils.getJsonString(object_other, "is_sincere");
            input_is_transfer = JsonUtils.getJsonString(object_other, "is_transfer");

            isDetailSelectStatus();

            refreshGoodList(false);
        } else if (event.getType().equals("event_filter_detail_search")) {
            JSONObject object = (JSONObject) event.getObject();
            String game_id = JsonUtils.getJsonString(object, "game_id");
            // Detail filter results for a game that is no longer selected, whether directly or by
            // tab, are dropped. This keeps late results from overwriting the current game's
            // filters.
            if (!game_id.equals(input_game_id) && !game_id.equals(input_game_id_tab)) {
                return;
            }

            list_filter_detail.clear();
            list_filter_detail.addAll(JsonUtils.getJsonArray(object, "property"));
            // The property string is built right after the new list is copied in. getDetailParams
            // reads list_filter_detail and sets is_property_select as a side effect.
            input_detail = getDetailParams();

            list_filter_my_self.clear();
            list_filter_my_self.addAll(JsonUtils.getJsonArray(object, "data_myself"));
            // is_notice comes from the my-self group's "is_notice" entry and is empty when nothing
            // in that group is selected.
            is_is_notice = JsonUtils.getJsonString(getMySelfParams(), "is_notice");

            object_filter_price = JsonUtils.getJsonObject(object, "price");
            input_price_start = JsonUtils.getJsonString(object_filter_price, "price_start");
            input_price_end = JsonUtils.getJsonString(object_filter_price, "price_end");

            list_filter_other.clear();
            list_filter_other.addAll(JsonUtils.getJsonArray(object, "data_other"));
            JSONObject object_other = getOtherParams();
            input_is_indemnity = JsonUtils.getJsonString(object_other, "is_indemnity");
            input_is_preferred = JsonUtils.getJsonString(object_other, "is_preferred");
            input_is_sincere = JsonUtils.getJsonString(object_other, "is_sincere");
            input_is_transfer = JsonUtils.getJsonString(object_other, "is_transfer");

            input_area_id = JsonUtils.getJsonString(object, "area_id");
            input_server_id = JsonUtils.getJsonString(object, "server_id");

            // The badge check runs after all the is_*_select flags and ids have been updated,
            // because it reads every one of them.
            isDetailSelectStatus();

            refreshGoodList(false);
        } else if (event.getType().equals("EVENT_SHOW_FILTER")) {
            boolean is_show = (Boolean) event.getObject();
            // When the event says the filter view is hidden, the order button's highlighted look
            // and the dim background are reset.
            if (!is_show) {
                clearFilterStatus();
            }
        }
    }

    private String input_area_id = "";
    private String input_server_id = "";
    private String input_detail = "";

    private boolean is_property_select = false;
    private boolean is_my_self_select = false;
    private boolean is_other_select = false;

    /**
     * Builds the "property" parameter as a JSON array of {id, val}. Number properties send
     * "start-end", for example val_start "10" and val_end "" give "10-". Option properties send
     * the list of selected option ids. Properties with nothing chosen are left out, and an empty
     * result returns "" instead of "[]".
     */
    private String getDetailParams() {
        is_property_select = false;
        JSONArray array_data = new JSONArray();
        for (int i = 0; i < list_filter_detail.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_filter_detail, i);
            JSONObject jsonObject = new JSONObject();
            JSONArray idArray = new JSONArray();
            if (JsonUtils.getJsonString(object, "new_type").equals("number")) {
                String val_start = JsonUtils.getJsonString(object, "val_start");
                String val_end = JsonUtils.getJsonString(object, "val_end");
                if (StringUtil.isNotNull(val_start) || StringUtil.isNotNull(val_end)) {
                    is_property_select = true;
                    jsonObject.put("id", JsonUtils.getJsonInteger(object, "id"));
                    jsonObject.put("val", val_start + "-" + val_end);
                    array_data.add(jsonObject);
                }
            } else {
                JSONArray array = JsonUtils.getJsonArray(object, "val");
                for (int i1 = 0; i1 < array.size(); i1++) {
                    JSONObject object_val = JsonUtils.getJsonObject(array, i1);
                    if (JsonUtils.getJsonBoolean(object_val, "is_select", false)) {
                        is_property_select = true;
                        int id = JsonUtils.getJsonInteger(object_val, "id");
                        idArray.add(id);
                    }
                }

                if (!JsonUtils.isListNull(idArray)) {
                    jsonObject.put("id", JsonUtils.getJsonInteger(object, "id"));
                    jsonObject.put("val", idArray);
                    array_data.add(jsonObject);
                }
            }
        }

        if (JsonUtils.isListNull(array_data)) {
            return "";
        }

        return array_data.toString();
    }

    /**
     * Maps each my-self group id to the id of a selected option in that group. If a group has
     * several selected, the last one wins because put overwrites the key. It also sets
     * is_my_self_select.
     */
    private JSONObject getMySelfParams() {
        is_my_self_select = false;

        JSONObject jsonObject = new JSONObject();

        for (int i = 0; i < list_filter_my_self.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_filter_my_self, i);
            JSONArray data_val = JsonUtils.getJsonArray(object, "val");
            for (int i1 = 0; i1 < data_val.size(); i1++) {
                JSONObject dataJSONObject = JsonUtils.getJsonObject(data_val, i1);
                if (JsonUtils.getJsonBoolean(dataJSONObject, "is_select", false)) {
                    is_my_self_select = true;
                    jsonObject.put(JsonUtils.getJsonString(object, "id"), JsonUtils.getJsonString(dataJSONObject, "id"));
                }
            }
        }

        return jsonObject;
    }

    /**
     * Returns {option id: "Y"} for every selected game-independent option, such as "is_indemnity".
     * Unselected ones are absent, so the caller reads them as empty strings. It also sets
     * is_other_select.
     */
    private JSONObject getOtherParams() {
        is_other_select = false;

        JSONObject jsonObject = new JSONObject();

        for (int i = 0; i < list_filter_other.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_filter_other, i);
            JSONObject dataJSONObject = new JSONObject();
            if (JsonUtils.getJsonBoolean(object, "is_select", false)) {
                is_other_select = true;
                jsonObject.put(JsonUtils.getJsonString(object, "id"), "Y");
            }
        }

        return jsonObject;
    }

    /**
     * An area or server id of "0" counts the same as no choice. Any other active filter turns the
     * detail button to the app colour with its selected icon. The boolean result is not used by
     * the callers here.
     */
    private boolean isDetailSelectStatus() {
        if ((StringUtil.isNotNull(input_server_id) && !input_server_id.equals("0"))
                || (StringUtil.isNotNull(input_area_id) && !input_area_id.equals("0"))
                || StringUtil.isNotNull(input_price_start) || StringUtil.isNotNull(input_price_end)
                || is_other_select || is_property_select || is_my_self_select) {
            tv_filter_detail.setTextColor(getResources().getColor(R.color.app_color));
            iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail_s);
            return true;
        } else {
            tv_filter_detail.setTextColor(getResources().getColor(R.color.color1));
            iv_filter_detail.setImageResource(R.mipmap.ic_filter_detail);
            return false;
        }
    }

    private void clearSelect() {
        list_filter_server.clear();
        list_filter_detail.clear();
        object_filter_server.clear();
        input_area_id = "";
        input_server_id = "";
        // "[]" marks no property filter here. getGoodsList sends it as an empty string, the same
        // as the "" that getDetailParams returns.
        input_detail = "[]";

        is_property_select = false;
        isDetailSelectStatus();
    }

    private void setFilterRefreshList() {
        // The term is re-read from the box because tab, order or game changes may happen after the
        // user edited it. Without a term nothing is requested.
        input_search_id = ed_search.getText().toString().trim();
        if (StringUtil.isNotNull(input_search_id)) {
            refreshGoodList(false);
        }
    }

    private void clearFilterStatus() {
        ll_filter_order.setBackgroundResource(R.drawable.shape_bg_color_bg_white_r15);
        tv_filter_order.setTextColor(getResources().getColor(R.color.color1));
        iv_filter_order.setImageResource(R.mipmap.ic_filter_down);

        view_bg_pop.setVisibility(View.GONE);
    }

    private void getHotList() {
        JSONObject object = new JSONObject();
        LxRequest.getInstance().request(mContext, WebUrl.SEARCH_LABEL_HOT, new com.alibaba.fastjson2.JSONObject(object), handler, 2, false);
    }

    private void initFlowLayout(FlowLayout flowLayout, String temp_type) {
        boolean is_history = temp_type.equals("history");
        // History comes from storage on every call, while hot chips use the last loaded list_hot.
        // An empty list hides its whole section and clears old chips.
        JSONArray listData = is_history ? new JSONArray(LxStorageUtils.getInstance().getSearchList(mContext)) : list_hot;

        if (JsonUtils.isListNull(listData)) {
            flowLayout.removeAllViews();
            if (is_history) {
                ll_search_history.setVisibility(View.GONE);
            } else {
                ll_search_hot.setVisibility(View.GONE);
            }
            return;
        }

        if (is_history) {
            ll_search_history.setVisibility(View.VISIBLE);
        } else {
            ll_search_hot.setVisibility(View.VISIBLE);
        }

        flowLayout.removeAllViews();
        for (int i = 0; i < listData.size(); i++) {
            TextView textView = new TextView(mContext);
            JSONObject jsonObject = JsonUtils.getJsonObject(listData, i);
            String keyword = JsonUtils.getJsonString(jsonObject, "keyword");

            textView.setBackgroundResource(R.drawable.shape_bg_white_r65);
            textView.setLines(1);
            textView.setTextSize(12);
            // Only the first three hot keywords get the hot icon. The leading space separates the
            // text from the icon.
            if ("hot".equals(temp_type) && i < 3) {
                textView.setText(" " + keyword);
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_hot);
                drawable.setBounds(0, 0, ViewUtils.dp2px(mContext, 11),
                        ViewUtils.dp2px(mContext, 11)); //必须要设置
                textView.setCompoundDrawables(drawable, null, null, null);
            } else {
                textView.setText(keyword);
            }

            // Each chip is capped at about half the screen width after margins. For example, with
            // a width_dp of 360 the limit is (360 - 70) / 2 = 145 dp, and longer keywords are cut
            // with an ellipsis.
            textView.setMaxWidth(ViewUtils.dp2px(mContext, (LxApplication.getInstance().width_dp - 60 - 10) / 2));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getResources().getColor(R.color.color1));
            textView.setPadding(ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5), ViewUtils.dp2px(mContext, 10), ViewUtils.dp2px(mContext, 5));
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickUtils.isFastClick()) {
                        return;
                    }

                    // Tapping a chip puts its keyword in the box and runs the same search as the
                    // search button, including saving it to history.
                    ViewUtils.setEdText(ed_search, keyword);
                    doSearch();
                }
            });
            flowLayout.addView(textView);
        }
    }

    public void doSearch() {
        dismissPop();
        dismissFocus();

        // doSearch reads the term through ViewUtils.getText, while other paths trim the raw text.
        // The empty check below rejects a blank term.
        input_search_id = ViewUtils.getText(ed_search);
        LxUtils.setEventClick(this, "app_search_btn");

        if (StringUtil.isNull(input_search_id)) {
            ToastUtils.toastShort("请输入商品编号/描述");
            return;
        }

        SoftKeyBoardListener.get().isSoftShowing(weak.get());

        // The term is saved before the request, so it appears in the history chips even if the
        // search finds nothing.
        LxStorageUtils.getInstance().saveSearch(mContext, input_search_id);
        initFlowLayout(flow_layout_history, "history");

        // A directly chosen game goes straight to the goods request. Without one, the server is
        // asked first which games match, and the first match is used.
        if (StringUtil.isNotNull(input_game_id)) {
            refreshGoodList(false);
        } else {
            getGameList();
        }
    }

    public void getGameList() {
        JSONObject object = new JSONObject();
        object.put("id", input_search_id);

        LxRequest.getInstance().request(mContext, WebUrl.SEARCH_GAMES_LIST, new com.alibaba.fastjson2.JSONObject(object), true, new InterfaceLxResultBackDetail() {
            @Override
            public void onSuccess(Boolean status, com.alibaba.fastjson2.JSONObject data, String message) {
                JSONObject jsonObject = new JSONObject(data);
                if (status) {
                    // "counts" lists the games that have matches. An empty array means no game
                    // matched, so the goods list is emptied and the after-search panel shows its
                    // empty view.
                    JSONArray array = JsonUtils.getJsonArray(jsonObject, "counts");
                    if (JsonUtils.isListNull(array)) {
                        // Page 2 is passed here, the same value the goods handler sees after a
                        // first page. This makes setListData treat the empty array as a fresh
                        // first page.
                        ViewUtils.setListData(array, list_data, 2, ll_empty_view, refreshLayout);
                        adapter.notifyDataSetChanged();
                        ll_search_before.setVisibility(View.GONE);
                        ll_search_after.setVisibility(View.VISIBLE);
                        iv_top_bg.setImageResource(R.mipmap.ic_search_bg_top2);

                        magicIndicator.setVisibility(View.GONE);
                        ParamsUtils.get().setAbsoluteHeightDp(iv_top_bg, 148, 1);
                        input_game_id_tab = "";
                    } else {
                        list_search_game.clear();
                        list_search_game.addAll(array);
                        initMagicIndicator();
                        // The first matching game becomes the active tab. Its filters are loaded
                        // and goods are fetched at once, without waiting for a tab tap.
                        input_game_id_tab = JsonUtils.getJsonString(JsonUtils.getJsonObject(list_search_game, 0), "game_id");
                        getFilterDetailInfo(input_game_id_tab);
                        setFilterRefreshList();
                    }

                    // This runs for both outcomes, because the effective game may have changed or
                    // become empty.
                    setTransferData();
                }
            }
        });
    }

    /**
     * Resets to page one for a new term, order or filter set. Load-more calls getGoodsList
     * directly so it continues from the current page.
     */
    public void refreshGoodList(boolean isLoading) {
        input_page = 1;
        getGoodsList(isLoading);
    }

    public void getGoodsList(boolean isLoading) {
        JSONObject object = new JSONObject();
        object.put("page", input_page);
        object.put("id", input_search_id);
        // The direct game wins over the tab game. With neither set the id is empty and the search
        // spans all games.
        object.put("game_id", StringUtil.isNull(input_game_id) ? input_game_id_tab : input_game_id);
        object.put("order", input_order);
        object.put("price_start", input_price_start);
        object.put("price_end", input_price_end);
        object.put("is_indemnity", input_is_indemnity);
        object.put("is_preferred", input_is_preferred);
        object.put("is_sincere", input_is_sincere);
        object.put("is_transfer", input_is_transfer);
        // Area, server, property and notice filters belong to one game, so they are only sent when
        // a game is in effect.
        if (StringUtil.isNotNull(input_game_id) || StringUtil.isNotNull(input_game_id_tab)) {
            object.put("area_id", input_area_id);
            object.put("server_id", input_server_id);
            // The area and server sent are copied into object_filter_server so the filter screen
            // reopens with them.
            object_filter_server.put("area_id", input_area_id);
            object_filter_server.put("server_id", input_server_id);
            object.put("property", input_detail.equals("[]") ? "" : input_detail);
            object.put("is_notice", is_is_notice);
        }

        // Any pending goods-list request is cancelled before this one is issued, so results from
        // an older page or filter set do not land in the list.
        LxRequest.getInstance().cancelRequest(WebUrl.GOODS_LIST);
        LxRequest.getInstance().request(mContext, WebUrl.GOODS_LIST, new com.alibaba.fastjson2.JSONObject(object), handler, 1, isLoading);
        // The page advances as soon as the request is sent. The handler therefore sees the next
        // page number, and it steps back on failure.
        input_page++;
    }

    private void initRecyclerView() {
        ll_empty_view.setBackgroundResource(R.color.trans);
        // The "img_store" system value is passed to the adapter and used as given.
        String img_store = LxStorageUtils.getSystemInfo(this, "img_store", null, 0);
        adapter = new AdapterGoodsList(this, list_data, img_store);
        adapter.setListType("goods", "search");
        recyclerView.setLayoutManager(new XLinearLayoutManager(mContext, XLinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-to-refresh restarts from page one, while load-more asks for input_page as
                // it stands.
                refreshGoodList(false);
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                getGoodsList(false);
            }
        });

        adapter.setOnItemClickListener(new AdapterGoodsList.OnItemClickListener() {
            @Override
            public void onItemClick(com.alibaba.fastjson2.JSONObject object) {
                String goods_id = JsonUtils.getJsonString(object, "id");
                startActivity(GoodsDetailActivity.class, "goods_id", goods_id, "goods_info", object.toString());
            }
        });

        // The list starts in its empty state before any search has run.
        ViewUtils.setListData(null, list_data, 2, ll_empty_view, refreshLayout);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Example: after scrolling down 2000 px in total, mDy is -2000 and 2000 > 1800, so
                // the button shows. Scrolling back above 1800 px hides it again.
                mDy -= dy;
                if (-mDy > list_height) {
                    iv_go_top.setVisibility(View.VISIBLE);
                } else {
                    iv_go_top.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pending request results are dropped so none of them reaches views after the screen is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        handler = null;

        EventBus.getDefault().unregister(this);
    }

    // Request codes 1 and 2 arrive here as 2146 (goods list) and 2147 (hot keywords)
    private Handler handler = new UiHandler<GoodsListSearchActivity>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            JSONObject object;
            switch (msg.what) {
                case 2146:
                    object = new JSONObject((com.alibaba.fastjson2.JSONObject) msg.obj);
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        // input_page has already been advanced, so it tells setListData which page
                        // just arrived. A value of 2 means the first page, which replaces the list
                        // instead of adding to it.
                        ViewUtils.setListData(JsonUtils.getJsonArray(JsonUtils.getJsonObject(object, "data"), "list"), list_data,
                                input_page, ll_empty_view, refreshLayout);
                        adapter.notifyDataSetChanged();
                        ll_search_before.setVisibility(View.GONE);
                        ll_search_after.setVisibility(View.VISIBLE);
                        iv_top_bg.setImageResource(R.mipmap.ic_search_bg_top2);

                        // After a fresh first page the list jumps back to the top, unless no rows
                        // came back.
                        if (input_page == 2) {
                            if (JsonUtils.isListNotNull(list_data)) {
                                scrollToPosition(0);
                            }
                        }
                    } else {
                        // A failed page is asked for again on the next load-more.
                        input_page--;
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
                case 2147:
                    object = new JSONObject((com.alibaba.fastjson2.JSONObject) msg.obj);
                    if (JsonUtils.getJsonInteger(object, "status") == 0) {
                        // list_hot is replaced by the array from the response, and the hot chips
                        // are rebuilt from it.
                        list_hot = JsonUtils.getJsonArray(JsonUtils.getJsonObject(object, "data"), "list");
                        initFlowLayout(flow_layout_hot, "hot");
                    } else {
                        ToastUtils.toastShort(object.getString("message"));
                    }
                    break;
            }
        }
    });
}
