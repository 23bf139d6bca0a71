/*
 * Runs a search screen with two panels: a "before" panel of hot and history keyword tags, and an
 * "after" panel of results. A search starts from the keyboard's search key, the magnifier icon or
 * a tapped tag, and all of them go through doSearch. doSearch matches the keyword against the
 * cached game list's aliases in memory, and in parallel asks the server for games with goods. The
 * fields input_search_content, input_search_mode and isSearch are shared across these paths.
 * Analytics page names are chosen from whichever panel is currently visible.
 */
package com.talnobex.krypton.ui.goods;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGame;
import com.talnobex.krypton.adapter.AdapterGameGoods;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopWarming;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.SoftKeyBoardListener;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;
import com.nex3z.flowlayout.FlowLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The view fields are bound by ButterKnife annotations, so they stay unset until the content view
 * has been bound.
 */
public class SearchActivity extends BaseActivity {
    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.ll_game)
    LinearLayout ll_game;
    @BindView(R.id.rv_game)
    RecyclerView rv_game;
    @BindView(R.id.rv_game_goods)
    RecyclerView rv_game_goods;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.tv_goods_title)
    TextView tv_goods_title;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.ll_search_before)
    LinearLayout ll_search_before;
    @BindView(R.id.ll_search_after)
    LinearLayout ll_search_after;
    @BindView(R.id.flow_layout_hot)
    FlowLayout flow_layout_hot;
    @BindView(R.id.ll_search_hot)
    LinearLayout ll_search_hot;
    @BindView(R.id.flow_layout_history)
    FlowLayout flow_layout_history;
    @BindView(R.id.ll_search_history)
    LinearLayout ll_search_history;

    /**
     * AdapterGame is built on this exact array instance, so searches clear and refill it in place
     * and never reassign it; a new array would leave the adapter showing stale rows.
     */
    private JSONArray list_game = new JSONArray();
    /**
     * Shared with AdapterGameGoods the same way as list_game, so it is only cleared and refilled,
     * never replaced.
     */
    private JSONArray list_game_goods = new JSONArray();
    /**
     * Replaced on each successful hot-list response; initFlowLayout reads the field at render
     * time, so reassignment is enough here.
     */
    private JSONArray list_hot = new JSONArray();
    /**
     * Starts empty and is filled by the getGameList callback in onCreate; a search made before
     * that callback has run finds no local matches.
     */
    private JSONArray list_game_all = new JSONArray();//游戏列表(接口返回的)

    /**
     * Updated by the text watcher (trimmed), overwritten by doSearch from the box, and reset by
     * the clear icon; the goods click handler and the analytics reports read it.
     */
    private String input_search_content = ""; //输入法内容
    /**
     * Set just before each doSearch call so reportPageSearch can record how the search was
     * triggered.
     */
    private String input_search_mode = ""; //输入法获取方式
    /**
     * Set true by a successful doSearch and set back to false once the box is emptied, so the
     * back-to-search-page analytics fire only once per search.
     */
    private boolean isSearch = false;
    private String pageName1 = "搜索页";
    private String pageName2 = "搜索结果-品类页";
    private AdapterGame adapterGame;
    private AdapterGameGoods adapterGameGoods;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search);

        //注册事件订阅者
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //获取游戏列表
        LxStorageUtils.getGameList(mContext, LxKeys.GAME_TYPE_HOME, new OnGetGameListListener() {
            @Override
            public void onCallback(JSONObject object) {
                list_game_all = JsonUtils.getJsonArray(object, "list");
            }
        });
        initView();
        initRvGame();
        initRvGameGoods();
        initRecyclerView();
        initFlowLayout(flow_layout_history, "history");
        getHotList();

        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
            }
        });
    }

    /**
     * Sets up the horizontal row of locally matched games; choosing one stores its id under
     * "home_first_game", then opens that category.
     */
    private void initRvGame() {
        adapterGame = new AdapterGame(this, list_game);
        rv_game.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_game.setAdapter(adapterGame);
        adapterGame.setInterfaceListener(new AdapterGame.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                String gameId = JsonUtils.getJsonString(object, "id");
                SharedPreferencesUtil.setPrefString(mContext, "home_first_game", gameId);
                KjsUtils.goCategory(mContext, JsonUtils.getJsonString(object, "id"));

                //埋点
                TjUtils.get().reportClick(mContext, "普通点击", "搜索",
                        JsonUtils.getJsonString(object, "title"),
                        "", "", "搜索-品类区域", "", "",
                        pageName2, "搜索", "", "", "", "");
            }
        });
    }


    /**
     * Sets up the vertical list of server results; choosing one stores its id like the game row
     * does, but also passes the current search text when opening the category.
     */
    private void initRvGameGoods() {
        adapterGameGoods = new AdapterGameGoods(this, list_game_goods);
        rv_game_goods.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_game_goods.setAdapter(adapterGameGoods);
        adapterGameGoods.setInterfaceListener(new AdapterGameGoods.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                String gameId = JsonUtils.getJsonString(object, "id");
                String gameTitle = JsonUtils.getJsonString(object, "title");
                SharedPreferencesUtil.setPrefString(mContext, "home_first_game", gameId);

                //埋点
                TjUtils.get().reportClick(mContext, "普通点击", "搜索",
                        gameTitle,
                        "", "", "搜索-商品区域", "", "",
                        pageName2, "搜索", "", "", "", "");

                KjsUtils.goCategory(mContext, gameId, input_search_content);
            }
        });
    }

    /**
     * Hides the keyboard and drops focus; the null check keeps it from touching an unbound view.
     */
    private void dismissFocus() {
        if(ed_search==null) return;
        SoftKeyBoardListener.get().hindKeyboard(SearchActivity.this);
        ed_search.clearFocus();
    }
    /**
     * Makes the box focusable and requests focus, and SOFT_INPUT_STATE_ALWAYS_VISIBLE asks the
     * window to show the keyboard when the screen opens.
     */
    private void setFocus() {
        if(ed_search==null) return;
        ed_search.setFocusable(true);
        ed_search.setFocusableInTouchMode(true);
        ed_search.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void initView() {
        setFocus();

        StatusBarUtil.transparencyBar(this);
        // Sizes the spacer view to the status bar height, because the bar was just made
        // transparent and content would otherwise sit under it.
        ParamsUtils.get().layoutParams(view_status_bar, 1, StatusBarUtil.getStatusBarHeight(mContext));//布局高度
        //软键盘搜索监听事件
        ed_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the IME search action is handled and consumed with true; any other action
                // returns false so the default editor handling still runs.
                if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                    //埋点
                    TjUtils.get().reportClick(mContext, "普通点击", "搜索",
                            "搜索",
                            "", "", "", "", "",
                            getSearchPageName(), "搜索", "", "", "", "");

                    input_search_mode = "键盘回车";
                    doSearch();
                    return true;
                }
                return false;
            }
        });
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The text is trimmed before it is stored, so leading and trailing spaces never
                // reach the search.
                input_search_content = editable.toString().trim();
                // Emptying the box switches back to the before panel; results are only hidden, not
                // cleared, and typing new text does not switch panels.
                if (StringUtil.isNull(input_search_content)) {
                    ll_search_before.setVisibility(View.VISIBLE);
                    ll_search_after.setVisibility(View.GONE);
                    if (isSearch) {
                        // Both calls run after the before panel is made visible, so each resolves
                        // to pageName1.
                        setLastInterRefer();
                        setReportView();
                        isSearch = false;
                    }
                }
            }
        });
    }

    //设置埋点页面
    private void setReportView() {
        // Reports a page view for whichever panel is visible: pageName1 for the before panel,
        // otherwise pageName2.
        if (ll_search_before.getVisibility() == View.VISIBLE) {
            TjUtils.get().reportPageView(mContext, pageName1, "搜索", "", "", "", "");
        } else {
            TjUtils.get().reportPageView(mContext, pageName2, "搜索", "", "", "", "");
        }
    }


    /**
     * Stores the current page name as the referrer that later analytics use; the same visibility
     * rule as setReportView applies.
     */
    private void setLastInterRefer() {
        String interRefer = ll_search_before.getVisibility() == View.VISIBLE ? pageName1 : pageName2;
        TjUtils.get().setActivityLastInterReferDetail(interRefer);
    }

    /**
     * Every action except back is guarded by isFastClick, so a quick double tap cannot run a
     * search or open a dialog twice.
     */
    @OnClick({R.id.iv_search, R.id.btn_left, R.id.iv_clear, R.id.tv_feedback, R.id.iv_clear_history})
    public void OnClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.iv_search:
                if (ClickUtils.isFastClick()) return;
                dismissFocus();

                //埋点
                TjUtils.get().reportClick(mContext, "普通点击", "搜索",
                        "搜索",
                        "", "", "", "", "",
                        getSearchPageName(), "搜索", "", "", "", "");

                input_search_mode = "放大镜";
                doSearch();
                break;
            case R.id.iv_clear:
                if (ClickUtils.isFastClick()) return;
                // setText("") triggers afterTextChanged, which already empties
                // input_search_content and switches panels; the next line sets the same value
                // again directly.
                ed_search.setText("");
                input_search_content = "";
                break;
            case R.id.iv_clear_history:
                if (ClickUtils.isFastClick()) return;
                // History is deleted only after the user confirms in the dialog; cancelling does
                // nothing.
                PopWarming popWarming = new PopWarming(mContext, "提示");
                popWarming.setDesc("确认删除全部搜索历史记录?");
                popWarming.show();
                popWarming.setListener(new PopWarming.OnOperationListener() {
                    @Override
                    public void onSure() {
                        ToastUtils.toastShort("删除成功");
                        LxStorageUtils.getInstance().clearSearchList(mContext);
                        // Re-renders the history tags from storage, so the emptied history section
                        // hides itself through initFlowLayout's empty branch.
                        initFlowLayout(flow_layout_history, "history");
                        popWarming.dismiss();
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                break;
            case R.id.tv_feedback:
                if (ClickUtils.isFastClick()) return;
                // isLoginAndGO returning false stops here, so feedback opens only for a logged-in
                // user.
                if (!LxUtils.isLoginAndGO(mContext)) return;
                // The query marks the feedback type and that it came from goods search.
                WebJumpUtils.goH5(mContext, WebUrl.H5_FEEDBACK + "?type=proposal&from=goods_search");
                break;
        }
    }

    /**
     * Used as the page name in click reports, so a click is attributed to the panel the user was
     * looking at.
     */
    private String getSearchPageName() {
        return ll_search_before.getVisibility() == View.VISIBLE ? pageName1 : pageName2;
    }

    /**
     * Handles only messages whose what is 2147: status 0 reads data.list into list_hot and redraws
     * the hot tags, any other status toasts the message. onDestroy clears it.
     */
    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            int what = msg.what;
            if (what == 2147) {
                JSONObject object = (JSONObject) msg.obj;
                int status = JsonUtils.getJsonInteger(object, "status");
                if (status == 0) {
                    JSONObject datas = JsonUtils.getJsonObject(object, "data");
                    list_hot = JsonUtils.getJsonArray(datas, "list");
                    initFlowLayout(flow_layout_hot, "hot");
                } else ToastUtils.toastShort(object.getString("message"));
            }
        }
    });

    /**
     * Sends an empty request body; on status 0 the "list" array is read straight from the result
     * object, then the hot tags are rebuilt.
     */
    private void getHotList() {
        JSONObject object = new JSONObject();
        OkRequest.getInstance().request(mContext, WebUrl.MWP_HOT_SEARCH_LIST, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int status, JSONObject object, String msg) {
                if (status == 0) {
                    list_hot = JsonUtils.getJsonArray(object, "list");
                    initFlowLayout(flow_layout_hot, "hot");
                } else ToastUtils.toastShort(msg);
            }
        });
    }

    /**
     * "history" reads the stored list again on every call, and any other type uses list_hot. An
     * empty list hides its section; otherwise all tags are removed and rebuilt, so repeated calls
     * never duplicate tags.
     */
    private void initFlowLayout(FlowLayout flowLayout, String type) {
        JSONArray list_item = "history".equals(type) ? LxStorageUtils.getInstance().getSearchList(mContext) : list_hot;
        if (JsonUtils.isListNull(list_item)) {
            flowLayout.removeAllViews();
            if ("history".equals(type)) ll_search_history.setVisibility(View.GONE);
            else ll_search_hot.setVisibility(View.GONE);
            return;
        }

        if ("history".equals(type)) ll_search_history.setVisibility(View.VISIBLE);
        else ll_search_hot.setVisibility(View.VISIBLE);
        flowLayout.removeAllViews();
        for (int i = 0; i < list_item.size(); i++) {
            TextView textView = new TextView(mContext);

            JSONObject object = JsonUtils.getJsonObject(list_item, i);
            String content = JsonUtils.getJsonString(object, "keyword");
            textView.setBackgroundResource(R.drawable.shape_bg_white_r65);
            textView.setLines(1);
            textView.setTextSize(12);
            // Only the first three hot keywords (i = 0, 1, 2) get the hot icon, with a leading
            // space as a gap; history tags never get it.
            if ("hot".equals(type) && i < 3) {
                textView.setText(" " + content);
                //热门图标
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_hot);
                // setCompoundDrawables uses the drawable's own bounds, so without setBounds the
                // icon would not show; here it is 11dp square.
                drawable.setBounds(0, 0, ViewUtils.dp2px(mContext, 11), ViewUtils.dp2px(mContext, 11)); // 一定要设置。
                textView.setCompoundDrawables(drawable, null, null, null);
            } else textView.setText(content);

            int parent_width = 0;
            parent_width = LxApplication.getInstance().width_dp;

            // Caps each tag at half of width_dp minus 36dp, using integer division: width_dp 360
            // gives (360-36)/2 = 162dp, and 375 gives 339/2 = 169dp. With one line and END
            // ellipsizing, longer keywords are cut off with an ellipsis.
            textView.setMaxWidth(ViewUtils.dp2px(mContext, (parent_width - 12 - 12 - 12) / 2));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setTextColor(getResources().getColor(R.color.color1));
            textView.setPadding(ViewUtils.dp2px(mContext, 8), ViewUtils.dp2px(mContext, 4), ViewUtils.dp2px(mContext, 8), ViewUtils.dp2px(mContext, 4));
            textView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    if (ClickUtils.isFastClick()) return;
                    // content is captured per tag, so each tag fills the box with its own keyword
                    // before searching.
                    ViewUtils.setEdText(ed_search, content);

                    //埋点
                    TjUtils.get().reportClick(mContext, "普通点击", "搜索",
                            content,
                            "", "", "hot".equals(type) ? "热门搜索" : "搜索历史", "", "",
                            pageName1, "搜索", "", "", "", "");

                    input_search_mode = "hot".equals(type) ? "热门搜索填充" : "搜索历史填充";
                    doSearch();
                }
            });
            flowLayout.addView(textView);
        }
    }

    /**
     * Reads the text from the box and stops with a toast if it is empty. setLastInterRefer runs
     * before the panel switch so it records the page being left, which is pageName1 on a first
     * search and pageName2 on a repeat. It then reports pageName2, runs the local and remote
     * searches, and saves the keyword to history.
     */
    public void doSearch() {
        dismissFocus();
        input_search_content = ViewUtils.getText(ed_search);
        if (StringUtil.isNull(input_search_content)) {
            ToastUtils.toastShort("请输入游戏品类/商品描述");
            return;
        }
        //界面变化
        setLastInterRefer();
        isSearch = true;
        ll_search_before.setVisibility(View.GONE);
        ll_search_after.setVisibility(View.VISIBLE);

        //设置新的页面
        setReportView();

        // The local match runs first and synchronously, so list_game is already current when the
        // server response checks whether both lists are empty.
        getGameSearchList(input_search_content);
        getGameList();

        SoftKeyBoardListener.get().isSoftShowing(SearchActivity.this.weak.get());

        //保存本地 更新数据
        LxStorageUtils.getInstance().saveSearch(mContext, input_search_content);
        // Redraws the history tags right away so the keyword just saved appears on the before
        // panel.
        initFlowLayout(flow_layout_history, "history");
    }


    /**
     * Compares the key, case-insensitively, against the JSON text of each game's alias array, so
     * the match runs over the serialized text including brackets, quotes and commas. For example,
     * key "Ab" matches alias ["xabc"] because "[\"xabc\"]" contains "ab".
     */
    private void getGameSearchList(String key) {
        list_game.clear();
        for (int i = 0; i < list_game_all.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_game_all, i);
            JSONArray list_alias = JsonUtils.getJsonArray(object, "alias");
            String alias = list_alias.toString().toLowerCase();
            if (alias.contains(key.toLowerCase())) {
                list_game.add(object);
            }
        }
        // The game row is shown only when at least one game matched, and otherwise hidden.
        if (JsonUtils.isListNotNull(list_game)) {
            ll_game.setVisibility(View.VISIBLE);
            adapterGame.notifyDataSetChanged();
        } else {
            ll_game.setVisibility(View.GONE);
        }
    }

    /**
     * Posts the current keyword with marketingSwitch 1. A response with type 1 redirects to a
     * page; any other type fills the goods results.
     */
    public void getGameList() {
        //调取接口
        JSONObject object = new JSONObject();
        object.put("keywords", input_search_content);

        object.put("marketingSwitch", 1);

        OkRequest.getInstance().request(mContext, WebUrl.MWP_SEARCH_GAMES_LIST, object, new HttpInterface.onResult() {
            @Override
            public void onResult(int status, JSONObject object, String msg) {
                if (status == 0) {
                    // type 1: open the returned url instead of listing results
                    int type = JsonUtils.getJsonInteger(object, "type");
                    if (type == 1) {
                        String url = JsonUtils.getJsonString(object, "url");
                        // Adds the flag with the right separator: "page" becomes
                        // "page?is_download=N", while "page?a=1" becomes "page?a=1&is_download=N".
                        String andChar = url.contains("?") ? "&" : "?";
                        url = url + andChar + "is_download=N";
                        String isLink = JsonUtils.getJsonString(object, "isLink");
                        // isLink "Y" also passes the response title to the web page; any other
                        // value opens the URL alone.
                        if (isLink.equals("Y")) {
                            WebJumpUtils.goH5(mContext, url, JsonUtils.getJsonString(object, "title"));
                        } else {
                            WebJumpUtils.goH5(mContext, url);
                        }
                        // Clearing the box after a redirect goes through afterTextChanged, which
                        // shows the before panel again and, since isSearch is true, sends that
                        // panel's analytics and resets the flag.
                        ed_search.setText("");

                        //app埋点
                        TjUtils.get().reportPageSearch(mContext, input_search_content, "首页", input_search_mode, null, "首页", "","", "", "", "");
                    } else {
                        // Refilled in place because AdapterGameGoods holds this same array; the
                        // title above the list is hidden when it is empty.
                        list_game_goods.clear();
                        list_game_goods.addAll(JsonUtils.getJsonArray(object, "list"));
                        if (JsonUtils.isListNull(list_game_goods)) {
                            tv_goods_title.setVisibility(View.GONE);
                        } else {
                            tv_goods_title.setVisibility(View.VISIBLE);
                        }
                        adapterGameGoods.notifyDataSetChanged();

                        // The empty view appears only when both the local game matches and the
                        // server goods are empty.
                        if (JsonUtils.isListNull(list_game) && JsonUtils.isListNull(list_game_goods)) {
                            ll_empty_view.setVisibility(View.VISIBLE);
                        } else {
                            ll_empty_view.setVisibility(View.GONE);
                        }

                        //埋点
                        JSONArray list_game_title = new JSONArray();
                        JSONArray list_game_goods_title = new JSONArray();
                        for (int i = 0; i < list_game.size(); i++) {
                            JSONObject object1 = JsonUtils.getJsonObject(list_game, i);
                            list_game_title.add(JsonUtils.getJsonString(object1, "title"));
                        }
                        int goodsNum = 0;
                        for (int i = 0; i < list_game_goods.size(); i++) {
                            JSONObject object1 = JsonUtils.getJsonObject(list_game_goods, i);
                            int goods_total = JsonUtils.getJsonInteger(object1, "productTotal", 0);
                            goodsNum += goods_total;

                            String title = JsonUtils.getJsonString(object1, "title");
                            list_game_goods_title.add(title + ":" + goods_total);
                        }
                        JSONObject game_object = new JSONObject();
                        game_object.put("goodsNum", goodsNum);
                        game_object.put("game", list_game_title);
                        game_object.put("gameGoods", list_game_goods_title);

                        TjUtils.get().reportPageSearch(mContext, input_search_content, "首页", input_search_mode, game_object, "首页", "", "", "", "", "");
                    }
                }
            }
        });

    }

    /**
     * Only gives the empty view a transparent background.
     */
    private void initRecyclerView() {
        ll_empty_view.setBackgroundResource(R.color.trans);
    }

    /**
     * Drops pending handler messages and the handler itself, then unregisters from EventBus to
     * balance the registration in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        handler = null;

        //解除注册
        EventBus.getDefault().unregister(this);
    }

    /**
     * Records the visible panel as the last referrer and sets the referrer to the search page
     * before another screen takes over.
     */
    protected void onPause() {
        super.onPause();
        setLastInterRefer();

        TjUtils.get().setInterRefer("搜索页");
    }

    /**
     * Reports a page view each time the screen returns, using the panel that is visible at that
     * moment.
     */
    @Override
    protected void onResume() {
        super.onResume();
        setReportView();

    }

    /**
     * 定义事件接收方法(必须使用@Subscribe注解)
     * threadMode为指定接收事件的方式,Thread.MAIN表示在主线程中
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IEvent event) {
    }
}
