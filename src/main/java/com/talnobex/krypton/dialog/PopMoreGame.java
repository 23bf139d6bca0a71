/*
 * A popup that slides up from the bottom and lists the games for one game type, grouped by first
 * letter. It has a row of category tabs, a letter strip for jumping through the list, and a search
 * box. The constructor sets the report labels, builds the adapters over the shared JSONArrays and
 * then requests the data. The data callback fills the tab list and calls setTag(0), which regroups
 * the chosen tab's games into list_data. Typing in the search box switches to a flat grid filtered
 * from list_all, and clearing the text brings back the last tab. Picking a game reports a click,
 * notifies the listener and dismisses the popup.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGameGroup;
import com.talnobex.krypton.adapter.AdapterGameGroupGame;
import com.talnobex.krypton.adapter.AdapterGamePopTag;
import com.talnobex.krypton.adapter.AdapterLetter;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.LetterRecyclerView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopMoreGame extends BasePopupWindow {
    /**
     * Index of the selected tab; doSearch goes back to it when the search text is cleared.
     */
    private int indexCur = 0;
    private Context context;
    /**
     * Tab entries, each holding a "title" and a "games" array; they are cleared and refilled in
     * place because the tab adapter was built over this array.
     */
    private JSONArray list_tag = new JSONArray();
    /**
     * Letter groups shaped as {"py_title", "games"}. Both the group adapter and the letter adapter
     * are built over this one array, so position n in the letter strip is group n in the list.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * Flat search results for the grid adapter; cleared and refilled in place on each search.
     */
    private JSONArray list_data_search = new JSONArray();
    /**
     * Every game from the response's "list" field. It is the source for search and for the leading
     * all-games tab. Unlike the other arrays it is replaced, not refilled, and no adapter holds
     * it.
     */
    private JSONArray list_all = new JSONArray();
    private String game_type;
    private OnGameItemClickListener listener;
    /**
     * Only assigned here. While true, getGameData puts an all-games tab at index 0.
     */
    private boolean isShowAll = true;

    @BindView(R.id.tv_all_game)
    TextView tv_all_game;

    // 列表
    @BindView(R.id.rv_game_group)
    RecyclerView rv_game_group;
    private AdapterGameGroup adapterGameGroup;
    // 字母拖动选择
    @BindView(R.id.rv_letter)
    LetterRecyclerView rv_letter;
    private AdapterLetter adapterLetter;

    // 顶部分类按钮
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    private AdapterGamePopTag adapterTag;

    // 搜索全局游戏
    @BindView(R.id.rv_game_all)
    RecyclerView rv_game_all;
    private AdapterGameGroupGame adapterGameDetail;

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    // 字母选中样式
    private TextView overlay;
    private OverlayRunnable overlayRunnable;
    private WindowManager windowManager;

    /**
     * The message callback is empty; the handler is only used for the delayed posts in show and in
     * the letter touch handler.
     */
    private Handler handler = new UiHandler<>(this, (new UiHandler.HandleCallback() {
        public void handle(Message msg) {
        }
    }));
    /**
     * These three report labels are set from game_type by initReportParams and stay empty for any
     * type it does not match.
     */
    private String interRefer = "";
    private String module = "";
    private String reportType = "";

    /**
     * game_type must not be null, because initReportParams calls equals on it.
     */
    public PopMoreGame(Context context, String game_type) {
        super(context);
        this.context = context;
        this.game_type = game_type;

        initReportParams();
        initPop();
    }

    /**
     * The adapters are created before getGameData so that its callback can notify them and call
     * setTag. The bound views used here come from ButterKnife.bind in onViewCreated.
     */
    private void initPop() {
        setContentView(R.layout.pop_more_game);
        setOverlayNavigationBar(false);
        setOverlayMask(true);

        initGameTag();
        initGameList();
        initGameListAll();

        getGameData();

        initSearchView();
        initRightLetter();
        initOverlay();
    }


    private void initSearchView() {
        ed_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so each keystroke sends a search report and runs a new
                // search on the trimmed text.
                String key = s.toString().trim();

                TjUtils.get().reportPageSearch(context, key, "更多品类", "", null, "更多品类", reportType, "", "", "", "");
                doSearch(key);
            }
        });

        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TjUtils.get().reportClick(context, "普通点击", "搜索框", reportType + "更多品类搜索框", "", "", "", "", "", "更多品类页", module, "", "", "", "");
                }
            }
        });

        ViewUtils.setMobileClear(ed_search, iv_clear);
    }

    /**
     * Adds a 52dp square bubble as a separate application window. It is not focusable or
     * touchable, so it never takes input from the popup. onDestroy removes it again.
     */
    private void initOverlay() {
        overlayRunnable = new OverlayRunnable();
        LayoutInflater inflate = LayoutInflater.from(context);
        overlay = (TextView) inflate.inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
                ViewUtils.dp2px(context,52), ViewUtils.dp2px(context,52),
                WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay, lp);
    }

    /**
     * Hides the bubble; it is posted 1500 ms after the latest touch on the letter strip.
     */
    private class OverlayRunnable implements Runnable {
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    private void getGameData() {
        LxStorageUtils.getGameList(context, game_type, new OnGetGameListListener() {
            @Override
            public void onCallback(JSONObject jsonData) {
                // Example: if the "more" list has three entries, list_tag ends with four, the
                // all-games entry at index 0, and setTag(0) selects it. If isShowAll were false,
                // index 0 would be the first "more" entry.
                JSONArray more = LxUtils.getGameMoreList(jsonData);

                list_all = JsonUtils.getJsonArray(jsonData, "list");

                list_tag.clear();

                if (isShowAll) {
                    JSONObject all = new JSONObject();
                    all.put("games",list_all);
                    all.put("title","全部游戏");

                    list_tag.add(all);
                }

                list_tag.addAll(more);

                if (adapterTag != null) {
                    adapterTag.notifyDataSetChanged();
                }

                setTag(0);
            }
        });
    }

    /**
     * Sets up the grouped game list and the letter strip beside it. Both read list_data, so a row
     * position means the same group in each.
     */
    private void initGameList() {
        adapterGameGroup = new AdapterGameGroup(context, list_data);
        XLinearLayoutManager layoutManager = new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);

        rv_game_group.setLayoutManager(layoutManager);
        rv_game_group.setAdapter(adapterGameGroup);

        adapterGameGroup.setInterfaceListener(new AdapterGameGroup.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject item) {
                setGame(item);
            }
        });

        rv_game_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                // Highlights the letter of the group at the top of the list, keeping the strip in
                // step while the user scrolls.
                int lastVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();

                adapterLetter.setSelection(lastVisibleItemPosition);
            }
        });

        adapterLetter = new AdapterLetter(context, list_data);
        rv_letter.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        rv_letter.setAdapter(adapterLetter);

        rv_letter.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Runs for every touch event the strip sees, including moves during a drag, so
                // dragging keeps jumping the list. It returns false, so the strip's own touch
                // handling still goes on.
                View childView = rv.findChildViewUnder(e.getX(), e.getY());

                if (childView != null) {
                    int position = rv.getChildLayoutPosition(childView);
                    String letter = JsonUtils.getJsonString(JsonUtils.getJsonObject(list_data, position), "py_title");
                    // This layoutManager is the group list's manager from initGameList, not the
                    // strip's. The touched letter's group is scrolled to the very top.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    overlay.setText(letter);
                    overlay.setVisibility(View.VISIBLE);
                    // Removing the pending hide before posting again keeps the bubble visible
                    // during a drag and hides it 1.5 s after the last touch.
                    handler.removeCallbacks(overlayRunnable);
                    handler.postDelayed(overlayRunnable, 1500);

                    // The letter click is reported only when ClickUtils.isFastClick(200) returns
                    // false, which limits reports while a drag moves over many letters.
                    if (!ClickUtils.isFastClick(200)) {
                        TjUtils.get().reportClick(context, "普通点击", "字母分组", reportType + letter, "", "", "", "", "", "更多品类页", module, "", "", "", "");
                    }
                }

                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    /**
     * Grid of five columns for search results; a tap goes through the same setGame path as the
     * grouped list.
     */
    private void initGameListAll() {
        adapterGameDetail = new AdapterGameGroupGame(context, list_data_search);
        rv_game_all.setLayoutManager(new GridLayoutManager(context, 5));
        rv_game_all.setAdapter(adapterGameDetail);

        adapterGameDetail.setInterfaceListener(new AdapterGameGroupGame.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject item) {
                setGame(item);
            }
        });
    }

    private void initGameTag() {
        adapterTag = new AdapterGamePopTag(context, list_tag);

        XLinearLayoutManager layoutManager = new XLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        rv_tag.setLayoutManager(layoutManager);
        rv_tag.setAdapter(adapterTag);

        adapterTag.setInterfaceListener(new AdapterGamePopTag.OnInterfaceListener() {
            @Override
            public void onClick(int index) {
                String name = JsonUtils.getJsonString(JsonUtils.getJsonObject(list_tag, index), "title");

                TjUtils.get().reportClick(context, "普通点击", "标签tab", reportType + name, "", "", "", "", "", "更多品类页", module, "", "", "", "");

                setTag(index);
            }
        });
    }

    /**
     * Rebuilds list_data from the "games" of tab index and refreshes the grouped view. It is also
     * used by doSearch to leave search mode.
     */
    private void setTag(int index) {
        indexCur = index;
        if (adapterTag != null) {
            adapterTag.setSelection(index);
        }

        JSONObject selected = JsonUtils.getJsonObject(list_tag, index);

        list_data.clear();
        JSONArray arrGames = JsonUtils.getJsonArray(selected,"games");
        list_data.addAll(getGroupGame(arrGames));
        refreshData();
    }

    // 按首字母分组，并按字母顺序排序
    private JSONArray getGroupGame(JSONArray list) {
        JSONArray group = new JSONArray();

        for (int i = 0; i < list.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list, i);
            String initial = JsonUtils.getJsonString(item, "initial");

            if (StringUtil.isNull(initial)) {
                item.put("initial", "*");
                initial = "*";
            }

            for (int a = 0; a < initial.length(); a++) {
                String letter = initial.substring(a, a + 1);

                boolean isEmpty = false;
                JSONObject juge = new JSONObject();

                // Linear scan for an existing group with this letter. isEmpty ends up true when
                // one is found, and juge is that group.
                if (JsonUtils.isListNotNull(group)) {
                    for (int x = 0; x < group.size(); x++) {
                        JSONObject jsonObject = JsonUtils.getJsonObject(group, x);
                        String py_title = JsonUtils.getJsonString(jsonObject, "py_title");

                        if (py_title.equals(letter)) {
                            isEmpty = true;
                            juge = jsonObject;
                        }
                    }
                }

                // An existing group gets the game added to its "games"; otherwise a new group for
                // the letter is created and appended.
                if (isEmpty) {
                    JSONArray list2 = JsonUtils.getJsonArray(juge, "games");
                    list2.add(item);
                    juge.put("games", list2);
                } else {
                    juge.put("py_title", letter);
                    JSONArray list2 = new JSONArray();
                    list2.add(item);
                    juge.put("games", list2);
                    group.add(juge);
                }
            }
        }

        DateUtil.sortListByLetter(group, "py_title");

        return group;
    }

    /**
     * Each handled button first checks ClickUtils.isFastClick and returns early if it is true.
     */
    @OnClick(value = {R.id.btn_left, R.id.tv_feedback, R.id.tv_all_game, R.id.iv_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                if (ClickUtils.isFastClick()) return;

                dismiss();
                break;

            case R.id.tv_feedback:
                if (ClickUtils.isFastClick()) return;

                // 更多游戏 - 报错建议
                if (!LxUtils.isLoginAndGO(context)) return;
                // The feedback page gets type=proposal and the current game_type as its from
                // value.
                WebJumpUtils.goH5(context, WebUrl.H5_FEEDBACK + "?type=proposal&from=" + game_type);
                break;

            case R.id.tv_all_game:
                if (ClickUtils.isFastClick()) return;
                // The all-games listener is optional, but the popup is dismissed whether or not
                // one is set.
                if (listenerAll != null) {
                    listenerAll.onSelectAllGame();
                }

                dismiss();
                break;

            default:
                break;
        }
    }

    /**
     * Looks at the edit text's current content, not at key, to choose the mode. Empty text shows
     * the tabs and regroups the last tab; anything else hides the tabs and filters.
     */
    public void doSearch(String key) {
        if (StringUtil.isNull(ViewUtils.getText(ed_search))) {
            rv_tag.setVisibility(View.VISIBLE);
            setTag(indexCur);
        } else {
            rv_tag.setVisibility(View.GONE);
            getSearchList(key);
        }
    }

    /**
     * Matching ignores case and looks for the key as a substring of the title or of the alias
     * array's JSON text. Example: key "Ab" becomes "ab" and matches the title "Abyss".
     */
    private void getSearchList(String key) {
        list_data_search.clear();
        for (int i = 0; i < list_all.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_all, i);
            String alias = JsonUtils.getJsonArray(jsonObject, "alias").toString().toLowerCase();
            String title = JsonUtils.getJsonString(jsonObject, "title").toString().toLowerCase();
            String key1 = key.toLowerCase();
            String title1 = title.toLowerCase();

            if (alias.contains(key1) || title1.contains(key1)) {
                list_data_search.add(jsonObject);
            }
        }

        // Search mode shows only the grid and hides the grouped list and the letter strip.
        rv_game_all.setVisibility(View.VISIBLE);
        rv_game_group.setVisibility(View.GONE);
        rv_letter.setVisibility(View.GONE);
        adapterGameDetail.notifyDataSetChanged();

        // The empty view shows when the search finds no games.
        if (JsonUtils.isListNull(list_data_search)) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Switches back to grouped mode, undoing the visibility changes made by getSearchList, and
     * shows the empty view when no groups exist.
     */
    private void refreshData() {
        rv_game_all.setVisibility(View.GONE);
        rv_game_group.setVisibility(View.VISIBLE);
        rv_letter.setVisibility(View.VISIBLE);

        if (adapterGameGroup != null) {
            adapterGameGroup.notifyDataSetChanged();
        }

        if (adapterLetter != null) {
            adapterLetter.notifyDataSetChanged();
        }

        if (JsonUtils.isListNull(list_data)) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Reports the click with the game's id and title, hands the item to the listener if one is
     * set, then closes the popup.
     */
    private void setGame(JSONObject item) {
        String name = JsonUtils.getJsonString(item, "title");
        String game_id = JsonUtils.getJsonString(item, "id");
        TjUtils.get().reportClick(context, "普通点击", "游戏", reportType + name, "", "", "", "", "",
                "更多品类页", module, "", "", game_id, name);

        if (listener != null) {
            listener.onItemClick(item);
        }

        dismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int w, int h) {
        // Slides up from a height of h to its place over 400 ms; the dismiss animation reverses
        // this in 300 ms.
        TranslateAnimation anim = new TranslateAnimation(0, 0, h, 0);
        anim.setDuration(400);
        return anim;
    }

    @Override
    protected Animation onCreateDismissAnimation(int w, int h) {
        TranslateAnimation anim = new TranslateAnimation(0, 0, 0, h);
        anim.setDuration(300);

        return anim;
    }

    /**
     * Opens the popup after a 30 ms delay through the handler instead of at once.
     */
    public void show() {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPopupWindow();
            }
        }, 30);
    }

    /**
     * Uses the bound tv_all_game, so call it only after the popup is constructed.
     */
    public void setShowAllGame(boolean is) {
        if (is) {
            tv_all_game.setVisibility(View.VISIBLE);
        } else {
            tv_all_game.setVisibility(View.GONE);
        }
    }

    /**
     * Drops any pending hide of the bubble. The bubble is removed only while it still has a
     * parent, so it is never removed twice.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        handler.removeCallbacks(overlayRunnable);
        if (overlay.getParent() != null) {
            windowManager.removeViewImmediate(overlay);
        }
    }

    private OnSelectAllGameListener listenerAll;

    public void setSelectAllGameListener(OnSelectAllGameListener listener) {
        this.listenerAll = listener;
    }

    public interface OnSelectAllGameListener {
        void onSelectAllGame();
    }

    public void setGameItemClickListener(OnGameItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnGameItemClickListener {
        void onItemClick(JSONObject item);
    }

    /**
     * Called from onShowing, so a page view is reported each time the popup is shown.
     */
    private void initReport() {
        TjUtils.get().reportPageView(context, "更多品类页", module, "", "", "", "");
        TjUtils.get().setInterRefer(interRefer);
    }

    /**
     * Maps the four known game types to their report labels; any other type keeps the empty
     * defaults.
     */
    private void initReportParams() {
        if (game_type.equals(LxKeys.GAME_TYPE_HOME)) {
            this.interRefer = "更多品类-首页";
            this.module = "购买流程";
            this.reportType = "首页";
        } else if (game_type.equals(LxKeys.GAME_TYPE_NORMAL)) {
            this.interRefer = "更多品类-上架";
            this.module = "上架";
            this.reportType = "上架";
        } else if(game_type.equals(LxKeys.GAME_TYPE_ESTIMATE_HIGH)) {
            this.interRefer = "更多品类-高级鉴定";
            this.module = "鉴定";
            this.reportType = "高级鉴定";
        } else if (game_type.equals(LxKeys.GAME_TYPE_ESTIMATE_NORMAL)) {
            this.interRefer = "更多品类-普通鉴定";
            this.module = "普通鉴定";
            this.reportType = "普通鉴定";
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();

        // Only a non-empty search text at dismiss time is passed on to SdkUtils together with
        // game_type.
        String key = ViewUtils.getText(ed_search);
        if (StringUtil.isNotNull(key)) {
            SdkUtils.getInstance().openInstallPointSearchGame(context, game_type, key);
        }

        TjUtils.get().setActivityLastInterReferDetail("更多品类页");
    }

    @Override
    public void onShowing() {
        super.onShowing();

        initReport();
    }

    private void initRightLetter() {}
}
