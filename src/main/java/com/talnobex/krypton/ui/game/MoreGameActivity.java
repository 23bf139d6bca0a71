/*
 * Shows a game picker screen: a horizontal strip of tags, a list of games grouped by initial
 * letter with a letter index beside it, a hot grid, a recently browsed grid, and a text search
 * over the full game list. onCreate reads the intent extras, then initPop builds the adapters over
 * shared JSONArray fields before getGameData fills those arrays asynchronously. setTag rebuilds
 * list_data and list_data_letter from the chosen tag, and typing in the search box switches
 * between that grouped view and a filtered search list. A pick in any list goes through setGame,
 * which reports the click and stores the game, then opens a category page, hands off to
 * SellPublisher or posts an EventBus event, depending on goType and gameType. A floating letter
 * overlay lives directly in the WindowManager from initOverlay until onDestroy.
 */
package com.talnobex.krypton.ui.game;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGameMore;
import com.talnobex.krypton.adapter.AdapterGameMoreGrid;
import com.talnobex.krypton.adapter.AdapterGameMoreLetter;
import com.talnobex.krypton.adapter.AdapterGameMoreSearch;
import com.talnobex.krypton.adapter.AdapterGamePopTag;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.bean.IEvent;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.sell.SellPublisher;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.LetterRecyclerView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class MoreGameActivity extends BaseActivity {
    /**
     * Intent key for a boolean that defaults to false and is passed unchanged to
     * SellPublisher.publishSelectedGame when the normal game type is picked.
     */
    public static final String EXTRA_ALLOW_NEW_PUBLISH = "allowNewPublish";

    @BindView(R.id.view_status_bar)
    View view_status_bar;
    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.rvGameGroup)
    RecyclerView rvGameGroup;
    @BindView(R.id.rv_letter)
    LetterRecyclerView rv_letter;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    @BindView(R.id.rvGameSearch)
    RecyclerView rvGameSearch;
    @BindView(R.id.rvGameHot)
    RecyclerView rvGameHot;
    @BindView(R.id.rvGameFooter)
    RecyclerView rvGameFooter;
    @BindView(R.id.llHotCon)
    LinearLayout llHotCon;
    @BindView(R.id.llFooterCon)
    LinearLayout llFooterCon;

    private AdapterGameMore adapterGameGroup;
    private AdapterGamePopTag adapterTag;
    private AdapterGameMoreSearch adapterGameSearch;
    private AdapterGameMoreLetter adapterGameMoreLetter;
    private AdapterGameMoreGrid adapterGameHot;
    private AdapterGameMoreGrid adapterGameFooter;
    private WindowManager windowManager;
    /**
     * The gameType extra decides which stored game list is loaded, which report labels
     * initReportParams sets, which branch setGame takes, and the suffix of the posted event name.
     */
    private String inputGameType;

    /**
     * The goType extra; when it equals "category", setGame opens the category page no matter what
     * gameType is.
     */
    private String inputGoType;
    /**
     * Index into list_tag of the selected tab, kept so doSearch can restore the same tab when the
     * search box is cleared.
     */
    private int indexCur = 0;
    /**
     * Tag entries, each holding a "title" and a "games" array; when isShowAll is set, index 0 is
     * the all-games entry built in getGameData.
     */
    private JSONArray list_tag = new JSONArray();
    /**
     * Flat rows for the grouped list, one copy of a game per letter of its initial. It is cleared
     * and refilled in place because adapterGameGroup holds this same instance.
     */
    private JSONArray list_data = new JSONArray();
    /**
     * One entry per distinct letter, with "py_title" and "games", backing the side letter index.
     * Like list_data it is refilled in place so its adapter sees the change.
     */
    private JSONArray list_data_letter = new JSONArray();
    private JSONArray list_data_search = new JSONArray();
    /**
     * The full game list from storage. It is the source for the hot grid, the footer intersection
     * and every search, whichever tab is selected.
     */
    private JSONArray list_all = new JSONArray();
    private JSONArray listHot = new JSONArray();
    /**
     * When true, getGameData puts an all-games tab at index 0 ahead of the server tags.
     */
    private boolean isShowAll = true;
    private boolean allowNewPublish;
    private OverlayRunnable overlayRunnable;
    private TextView overlay;
    private OnSelectAllGameListener listenerAll;
    private OnGameItemClickListener listener;
    /**
     * Report labels filled by initReportParams from gameType; they stay empty when gameType
     * matches none of its cases.
     */
    private String interRefer = "";
    private String module = "";
    private String reportType = "";
    /**
     * Recently browsed games that also appear in list_all, at most 5, rebuilt by
     * initGameListFooter.
     */
    private JSONArray listFooter = new JSONArray();
    private SellPublisher sellPublisher;
    //最近浏览的游戏列表
    private JSONArray listBrowseGames = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_game);
        StatusBarUtil.transparencyBar(this);
        // Sets the spacer view's height to the status bar height, because transparencyBar lets the
        // content draw under the status bar.
        ParamsUtils.get().layoutParams(view_status_bar, 1, StatusBarUtil.getStatusBarHeight(this));
        inputGameType = LxUtils.getIntentString(getIntent(), "gameType");
        allowNewPublish = getIntent().getBooleanExtra(EXTRA_ALLOW_NEW_PUBLISH, false);
        // The publisher gets a no-op callback. setGame ignores picks while it is pending, and
        // onPause cancels it.
        sellPublisher = new SellPublisher(this, () -> {});
        //解析数据
        inputGoType = LxUtils.getIntentString(getIntent(), "goType");
        ll_empty_view.setBackgroundColor(mContext.getColor(R.color.trans));
        // Runs before initPop so the labels are ready before any click or search report.
        initReportParams();
        initPop();
    }

    /**
     * The order matters: the tag, group, letter, hot and search adapters must exist before
     * getGameData, whose callback notifies adapterGameHot and calls setTag, which notifies the
     * group and letter adapters.
     */
    private void initPop() {
        initGameTag();
        initGameList();
        initGameListHot();
        initGameListSearch();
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
                String search = s.toString().trim();
                TjUtils.get().reportPageSearch(mContext, search, "更多品类", "", null, "更多品类", reportType, "", "", "", "");
                doSearch(search);
            }
        });
        ed_search.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    TjUtils.get().reportClick(mContext, "普通点击", "搜索框", reportType + "更多品类搜索框", "",
                            "", "", "", "", "更多品类页", module, "", "", "", "");
                }
            }
        });
        ViewUtils.setMobileClear(ed_search, iv_clear);
    }

    private void initOverlay() {
        overlayRunnable = new OverlayRunnable();
        overlay = (TextView) LayoutInflater.from(mContext).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        // A 52dp square panel that is neither focusable nor touchable, so touches pass through to
        // the letter list underneath it.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(ViewUtils.dp2px(mContext, 52), ViewUtils.dp2px(mContext, 52), WindowManager.LayoutParams.TYPE_APPLICATION, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        // The view is attached straight to the WindowManager rather than the layout. onDestroy
        // removes it from the window.
        windowManager.addView(overlay, lp);
    }

    /**
     * Starts two independent loads that may finish in either order. Both call initGameListFooter,
     * so the footer is redrawn with whatever data has arrived and appears only once both the game
     * list and the browse list are non-empty.
     */
    private void getGameData() {
        LxStorageUtils.getGameList(mContext, inputGameType, new OnGetGameListListener() {
            @Override
            public void onCallback(JSONObject data) {
                JSONArray array_tag = LxUtils.getGameMoreList(data);
                // list_all is replaced rather than refilled, which is fine because no adapter
                // holds it; listHot and list_tag are refilled in place because adapters do hold
                // them.
                list_all = JsonUtils.getJsonArray(data, "list");
                initGameListFooter();
                listHot.clear();
                // The hot grid is filled from list_all through getSubList with a limit of 10.
                listHot.addAll(JsonUtils.getSubList(list_all, 10));
                adapterGameHot.notifyDataSetChanged();
                list_tag.clear();
                if (isShowAll) {
                    JSONObject objectJson = new JSONObject();
                    objectJson.put("games", list_all);
                    objectJson.put("title", "全部游戏");
                    list_tag.add(objectJson);
                }
                list_tag.addAll(array_tag);
                if (adapterTag != null) {
                    adapterTag.notifyDataSetChanged();
                }
                // Selects the first tab: the all-games entry when isShowAll is set, otherwise the
                // first server tag.
                setTag(0);
            }
        });
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GAME_RECENTLY_LIST, null, new HttpInterface.onResult() {
            @Override
            public void onResult(int status, JSONObject data, String message) {
                // Only status 0 updates the browse list; any other status leaves the previous
                // footer content.
                if (status == 0) {
                    listBrowseGames = JsonUtils.getJsonArray(data, "browseGames");
                    initGameListFooter();
                }
            }
        });
    }

    /**
     * Links the grouped list and the letter index both ways: scrolling the list highlights a
     * letter, and touching a letter scrolls the list.
     */
    private void initGameList() {
        adapterGameGroup = new AdapterGameMore(mContext, list_data);
        XLinearLayoutManager xLayoutManager = new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        rvGameGroup.setLayoutManager(xLayoutManager);
        rvGameGroup.setAdapter(adapterGameGroup);
        adapterGameGroup.setInterfaceListener(new AdapterGameMore.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                setGame("全部游戏", object);
            }
        });
        rvGameGroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Finds the py_title of the first visible row and highlights its index in
                // list_data_letter. For example, if the top row has py_title "C" and the letters
                // are [A, B, C], selection 2 is set; if nothing matches, 0 is used.
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                int firstItem = linearLayoutManager.findFirstVisibleItemPosition();
                JSONObject gameName = JsonUtils.getJsonObject(list_data, firstItem);
                String currentName = JsonUtils.getJsonString(gameName, "py_title");
                int category_position = 0;
                for (int i = 0; i < list_data_letter.size(); i++) {
                    JSONObject object = JsonUtils.getJsonObject(list_data_letter, i);
                    String currentName2 = JsonUtils.getJsonString(object, "py_title");
                    if (currentName.equals(currentName2)) {
                        category_position = i;
                        break;
                    } else {
                        category_position = 0;
                    }
                }
                adapterGameMoreLetter.setSelection(category_position);
            }
        });

        adapterGameMoreLetter = new AdapterGameMoreLetter(mContext, list_data_letter);
        rv_letter.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        rv_letter.setAdapter(adapterGameMoreLetter);
        // Reads every touch in onInterceptTouchEvent, moves as well as downs, and always returns
        // false so the letter list still handles its own scrolling and clicks. Dragging a finger
        // down the index therefore keeps jumping the main list.
        rv_letter.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView recyclerView, MotionEvent e) {
                //点击事件再屏幕上的位置
                float pointX = e.getX();
                float pointY = e.getY();
                //根据位置拿到子项
                View selectedChildView = recyclerView.findChildViewUnder(pointX, pointY);
                if (selectedChildView != null) {
                    int position = recyclerView.getChildLayoutPosition(selectedChildView);
                    JSONObject gameName = JsonUtils.getJsonObject(list_data_letter, position);
                    String currentName = JsonUtils.getJsonString(gameName, "py_title");
                    // Because getGroupGame2 sorts rows by initial, the first row with a matching
                    // py_title starts that letter's section, and an offset of 0 puts it at the top
                    // of the list.
                    int first_position = 0;
                    for (int i = 0; i < list_data.size(); i++) {
                        JSONObject object = JsonUtils.getJsonObject(list_data, i);
                        String currentName2 = JsonUtils.getJsonString(object, "py_title");
                        if (currentName.equals(currentName2)) {
                            first_position = i;
                            break;
                        } else {
                            first_position = 0;
                        }
                    }

                    xLayoutManager.scrollToPositionWithOffset(first_position, 0);
                    overlay.setText(currentName);
                    overlay.setVisibility(View.VISIBLE);
                    // Removing and reposting the runnable restarts the 1500 ms hide timer, so the
                    // overlay stays while touches keep arriving and hides 1.5 s after the last
                    // one.
                    handler.removeCallbacks(overlayRunnable);
                    handler.postDelayed(overlayRunnable, 1500);
                    // The click report is throttled with a 200 ms fast-click check, so a drag
                    // across letters does not send a report for every touch event.
                    if (!ClickUtils.isFastClick(200)) {
                        TjUtils.get().reportClick(mContext, "普通点击", "字母分组", reportType + currentName, "", "", "", "", "", "更多品类页", module, "", "", "", "");
                    }
                    return false;
                } else {
                    return false;
                }
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView recyclerView, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });
    }

    private void initGameListHot() {
        adapterGameHot = new AdapterGameMoreGrid(mContext, listHot);
        rvGameHot.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvGameHot.setAdapter(adapterGameHot);
        adapterGameHot.setInterfaceListener(new AdapterGameMoreGrid.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                setGame("热门推荐", object);
            }
        });
    }

    /**
     * Can run several times, from both load callbacks. Each call builds a new adapter and layout
     * manager over listFooter, so repeated calls stay consistent.
     */
    private void initGameListFooter() {
        //有最近游览列表时, 需要和游戏列表求交集, 并取前5位游戏显示
        if (!JsonUtils.isListNull(listBrowseGames) && !JsonUtils.isListNull(list_all)) {
            listFooter.clear();
            // Keeps the browse entries whose "gameId" matches an "id" in list_all, then passes
            // them through getSubList with a limit of 5.
            JSONArray temp = JsonUtils.getSameById(listBrowseGames, "gameId", list_all, "id");
            listFooter.addAll(JsonUtils.getSubList(temp, 5));
        }   //没有最近浏览记录, 不显示 footer
        else {
            listFooter.clear();
        }
        if (JsonUtils.isListNull(listFooter)) {
            llFooterCon.setVisibility(View.GONE);
            rvGameFooter.setVisibility(View.GONE);
        } else {
            llFooterCon.setVisibility(View.VISIBLE);
            rvGameFooter.setVisibility(View.VISIBLE);
        }
        adapterGameFooter = new AdapterGameMoreGrid(mContext, listFooter);
        rvGameFooter.setLayoutManager(new GridLayoutManager(mContext, 5));
        rvGameFooter.setAdapter(adapterGameFooter);
        adapterGameFooter.setInterfaceListener(new AdapterGameMoreGrid.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                setGame("最近浏览", object);
            }
        });
    }

    private void initGameListSearch() {
        adapterGameSearch = new AdapterGameMoreSearch(mContext, list_data_search);
        rvGameSearch.setLayoutManager(new XLinearLayoutManager(mContext));
        rvGameSearch.setAdapter(adapterGameSearch);
        adapterGameSearch.setInterfaceListener(new AdapterGameMoreSearch.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject object) {
                setGame("品类搜索", object);
            }
        });
    }

    /**
     * The tag strip scrolls horizontally; tapping a tab reports its title and then reloads the
     * lists through setTag.
     */
    private void initGameTag() {
        adapterTag = new AdapterGamePopTag(mContext, list_tag);
        rv_tag.setLayoutManager(new XLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        rv_tag.setAdapter(adapterTag);
        adapterTag.setInterfaceListener(new AdapterGamePopTag.OnInterfaceListener() {
            @Override
            public void onClick(int position) {
                JSONObject object = JsonUtils.getJsonObject(list_tag, position);
                String title = JsonUtils.getJsonString(object, "title");
                TjUtils.get().reportClick(mContext, "普通点击", "标签tab", reportType + title, "",
                        "", "", "", "", "更多品类页", module, "", "", "", "");
                setTag(position);
            }
        });
    }

    /**
     * Rebuilds both grouped arrays from the selected tag's "games", then refreshData switches back
     * to the grouped view and scrolls to the top.
     */
    private void setTag(int position) {
        indexCur = position;
        if (adapterTag != null) {
            adapterTag.setSelection(position);
        }
        JSONObject object = JsonUtils.getJsonObject(list_tag, position);
        list_data.clear();
        list_data_letter.clear();
        JSONArray array = JsonUtils.getJsonArray(object, "games");
        list_data_letter.addAll(getGroupGame(array));
        list_data.addAll(getGroupGame2(array));
        refreshData();
    }

    /**
     * Builds one entry per distinct upper-case letter across all initials, with each entry listing
     * its games. For example, games with initials "AB" and "B" give A:[g1] and B:[g1, g2]. New
     * entries are added only when no existing py_title matches, so each letter appears once.
     */
    private JSONArray getGroupGame(JSONArray jsonArray) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(jsonArray, i);
            String initial = JsonUtils.getJsonString(object, "initial");
            if (StringUtil.isNull(initial)) {
                object.put("initial", "*");
            }
            // Each character of the initial becomes its own group, so one game can sit in several
            // letter groups. Each letter is upper-cased, matching getGroupGame2.
            for (int j = 0; j < initial.length(); j++) {
                String word = initial.substring(j, j + 1).toUpperCase();
                JSONObject word_object = null;
                boolean is_exist = false;

                if (JsonUtils.isListNotNull(array)) {
                    for (int k = 0; k < array.size(); k++) {
                        JSONObject object1 = JsonUtils.getJsonObject(array, k);
                        String py_title = JsonUtils.getJsonString(object1, "py_title");
                        if (py_title.equals(word)) {
                            word_object = object1;
                            is_exist = true;
                        }
                    }
                }

                if (is_exist) {
                    JSONArray game_group1 = JsonUtils.getJsonArray(word_object, "games");
                    game_group1.add(object);
                    word_object.put("games", game_group1);
                } else {
                    word_object = new JSONObject();
                    JSONArray game_group = new JSONArray();
                    word_object.put("py_title", word);
                    game_group.add(object);
                    word_object.put("games", game_group);
                    array.add(word_object);
                }
            }
        }
        DateUtil.sortListByLetter(array, "py_title"); //按照A-Z排序
        return array;
    }

    //对期初数组拆分重组,数据以A(7)B(5)格式拆分AAAAAAABBBBB
    private JSONArray getGroupGame2(JSONArray jsonArray) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < jsonArray.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(jsonArray, i);
            String initials = jsonObject.getString("initial");
            if (null != initials) {
                for (char initial : initials.toCharArray()) {
                    JSONObject newInitialObject = new JSONObject(jsonObject);
                    newInitialObject.put("initial", String.valueOf(initial).toUpperCase());
                    array.add(newInitialObject);
                }
            }
        }
        DateUtil.sortListByLetter(array, "initial"); //按照A-Z排序
        // After sorting, only the first row of each letter gets isShowLetter = true, which marks a
        // section header. For sorted rows A, A, B, rows 0 and 2 are flagged. py_title is set to
        // the same letter so the scroll and touch listeners can match rows to letter entries.
        Set<String> gotInitial = new HashSet<>();
        //设置重复首字母的数据
        for (int j = 0; j < array.size(); j++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(array, j);
            String initials = jsonObject.getString("initial");
            jsonObject.put("py_title", initials);
            if (!gotInitial.contains(initials)) {
                jsonObject.put("isShowLetter", true);
                gotInitial.add(initials);
            }
        }
        return array;
    }

    private void initRightLetter() {
    }

    /**
     * Posted through handler by the letter touch listener to hide the overlay once the delay runs
     * out.
     */
    private class OverlayRunnable implements Runnable {

        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }

    /**
     * Both buttons ignore fast repeat clicks. Feedback also requires a login and sends gameType as
     * the "from" query value.
     */
    @OnClick({R.id.tv_feedback, R.id.btn_left})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                finish();
                break;
            }
            //反馈
            case R.id.tv_feedback: {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (!LxUtils.isLoginAndGO(mContext)) {
                    return;
                }
                WebJumpUtils.goH5(mContext, WebUrl.H5_FEEDBACK + "?type=proposal&from=" + inputGameType);
                break;
            }
        }
    }

    /**
     * Checks the box's current text rather than the argument. Empty text restores the tag, hot and
     * footer sections and reselects indexCur, whose refreshData hides the search list. Any other
     * text hides those sections and filters.
     */
    public void doSearch(String search) {
        if (StringUtil.isNull(ViewUtils.getText(ed_search))) {
            rv_tag.setVisibility(View.VISIBLE);
            llFooterCon.setVisibility(View.VISIBLE);
            rvGameHot.setVisibility(View.VISIBLE);
            rvGameFooter.setVisibility(View.VISIBLE);
            llHotCon.setVisibility(View.VISIBLE);
            setTag(indexCur);
        } else {
            rv_tag.setVisibility(View.GONE);
            llFooterCon.setVisibility(View.GONE);
            llHotCon.setVisibility(View.GONE);
            rvGameHot.setVisibility(View.GONE);
            rvGameFooter.setVisibility(View.GONE);

            getSearchList(search);
        }
    }

    /**
     * 根据游戏名称搜索游戏列表
     */
    private void getSearchList(String searchName) {
        list_data_search.clear();
        for (int i = 0; i < list_all.size(); i++) {
            JSONObject object = JsonUtils.getJsonObject(list_all, i);

            JSONArray array = JsonUtils.getJsonArray(object, "alias");

            String alias = array.toString().toLowerCase();
            String title = JsonUtils.getJsonString(object, "title").toString().toLowerCase();
            String searchNameLc = searchName.toLowerCase();
            String gameNameLc = title.toLowerCase();
            if (alias.contains(searchNameLc) || gameNameLc.contains(searchNameLc)) {
                list_data_search.add(object);
            }
        }

        rvGameSearch.setVisibility(View.VISIBLE);
        rvGameGroup.setVisibility(View.GONE);
        rv_letter.setVisibility(View.GONE);
        // The keyword is passed to the adapter along with the results.
        adapterGameSearch.setSearchKw(searchName);
        adapterGameSearch.notifyDataSetChanged();
        if (JsonUtils.isListNull(list_data_search)) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the grouped list and letter index, hides the search list, scrolls back to the first
     * row, and shows the empty view when the selected tag has no games.
     */
    private void refreshData() {
        rvGameSearch.setVisibility(View.GONE);
        rvGameGroup.setVisibility(View.VISIBLE);
        rv_letter.setVisibility(View.VISIBLE);
        ViewUtils.scrollToPosition(rvGameGroup, 0);
        if (adapterGameGroup != null) {
            adapterGameGroup.notifyDataSetChanged();
        }
        if (adapterGameMoreLetter != null) {
            adapterGameMoreLetter.notifyDataSetChanged();
        }
        if (JsonUtils.isListNull(list_data)) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * modulename names the list the pick came from and goes only into the click report. Picks are
     * ignored while the publisher is pending, so a second tap cannot start another publish.
     */
    private void setGame(String modulename, JSONObject object) {
        if (sellPublisher.isPending()) {
            return;
        }
        String gameName = JsonUtils.getJsonString(object, "title");
        String gameId = JsonUtils.getJsonString(object, "id");
        TjUtils.get().reportClick(mContext, "普通点击", "游戏", reportType + gameName, "", modulename, "", "", "", "更多品类页", module, "", "", gameId, gameName);
        // The game is stored locally and a recently-browsed save request is sent before
        // navigation, so every branch below records the pick.
        LxStorageUtils.getInstance().saveGameObject(mContext, object);
        //存储网游最近浏览
        OkRequest.getInstance().request(mContext, WebUrl.MWP_GAME_RECENTLY_SAVE, JsonUtils.createJsonObject("gameId", gameId));
        if (StringUtil.isNotNull(inputGoType) && inputGoType.equals("category")) {
            KjsUtils.goCategory(mContext, gameId);
        } else if (LxKeys.GAME_TYPE_NORMAL.equals(inputGameType)) {
            // Returns early instead of finishing; publishSelectedGame gets this::finish, so the
            // screen stays open until the publisher calls it.
            sellPublisher.publishSelectedGame(gameId, allowNewPublish, this::finish);
            return;
        } else {
            // Whoever selected the game gets the whole game object through an event named for this
            // gameType, and the screen then closes.
            EventBus.getDefault().post(new IEvent("EVENT_SELECT_GAME_DETAIL_" + inputGameType, object));
        }

        finish();
    }

    @Override
    protected void onPause() {
        if (sellPublisher != null) {
            // Cancels a pending publish when the screen leaves the foreground, which also clears
            // the pending state that blocks setGame.
            sellPublisher.cancel();
        }
        super.onPause();
    }

    public void setSelectAllGameListener(OnSelectAllGameListener listener) {
        this.listenerAll = listener;
    }

    public void setGameItemClickListener(OnGameItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnSelectAllGameListener {
        void onSelectAllGame();
    }

    public interface OnGameItemClickListener {
        void onItemClick(JSONObject object);
    }

    /**
     * A UiHandler tied to this activity, used to delay the overlay hide.
     */
    private Handler handler = new UiHandler<>(this, message -> {
        int what = message.what;
    });

    /**
     * Called from every onResume, so a page view is reported each time the screen comes back to
     * the front, along with the inter-refer label.
     */
    private void initReport() {
        TjUtils.get().reportPageView(mContext, "更多品类页", module, "", "", "", "");
        TjUtils.get().setInterRefer(interRefer);
    }

    /**
     * Maps gameType to the three report labels; any other value leaves all three as empty strings.
     */
    private void initReportParams() {
        if (inputGameType.equals(LxKeys.GAME_TYPE_HOME)) {
            interRefer = "更多品类-首页";
            module = "购买流程";
            reportType = "首页";
        } else if (inputGameType.equals(LxKeys.GAME_TYPE_NORMAL)) {
            interRefer = "更多品类-上架";
            module = "上架";
            reportType = "上架";
        } else if (inputGameType.equals(LxKeys.GAME_TYPE_ESTIMATE_HIGH)) {
            interRefer = "更多品类-高级鉴定";
            module = "鉴定";
            reportType = "高级鉴定";
        } else if (inputGameType.equals(LxKeys.GAME_TYPE_ESTIMATE_NORMAL)) {
            interRefer = "更多品类-普通鉴定";
            module = "普通鉴定";
            reportType = "普通鉴定";
        }
    }

    /**
     * Reports a non-empty search keyword left in the box when the screen is destroyed. The pending
     * hide is removed before the overlay is taken out of the window, so the runnable cannot run
     * against a detached view.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        String searchKw = ViewUtils.getText(ed_search);
        if (StringUtil.isNotNull(searchKw)) {
            SdkUtils.getInstance().openInstallPointSearchGame(mContext, inputGameType, searchKw);
        }
        TjUtils.get().setActivityLastInterReferDetail("更多品类页");
        overlay.setVisibility(View.GONE);
        handler.removeCallbacks(overlayRunnable);
        windowManager.removeViewImmediate(overlay);
    }

    /**
     * Reporting is done on resume rather than create, so returning from another screen counts as a
     * new page view.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initReport();
    }
}
