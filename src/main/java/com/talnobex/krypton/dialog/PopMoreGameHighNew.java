/*
 * Shows a bottom popup for picking a game of one game_type, with tag tabs, an alphabetical list
 * grouped by letter with a letter sidebar, and a text search over all games. The constructor
 * builds the adapters first and then loads data through LxStorageUtils.getGameList. Its callback
 * fills list_tag and selects tag 0, and setTag turns that tag's games into letter groups in
 * list_data, which both the group list and the sidebar display. Typing in the search box swaps the
 * grouped view for a grid of matches, and clearing the box rebuilds the current tag. Picking a
 * game reports it and dismisses the popup.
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

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGameGroup;
import com.talnobex.krypton.adapter.AdapterGameGroupGame;
import com.talnobex.krypton.adapter.AdapterGamePopTag;
import com.talnobex.krypton.adapter.AdapterLetter;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SdkUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LetterRecyclerView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopMoreGameHighNew extends BasePopupWindow {

    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;
    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;
    @BindView(R.id.rv_game_all)
    RecyclerView rv_game_all;
    @BindView(R.id.rv_game_group)
    RecyclerView rv_game_group;
    @BindView(R.id.tv_all_game)
    TextView tv_all_game;
    @BindView(R.id.ed_search)
    EditText ed_search;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.rv_letter)
    LetterRecyclerView rv_letter;
    int position;
    /**
     * Index into list_tag of the selected tag; doSearch returns to it when the search box is
     * emptied.
     */
    private int indexCur = 0;

    /**
     * Tag entries shown in rv_tag, each holding a "games" array; when isShowAll is set, entry 0 is
     * an added all-games entry holding list_all.
     */
    private JSONArray list_tag = new JSONArray();
    /**
     * Letter groups for the selected tag, each a "py_title" character plus its "games"; the group
     * adapter and the letter adapter are both built on this one array, so sidebar row i belongs to
     * group i.
     */
    private com.alibaba.fastjson2.JSONArray list_data = new com.alibaba.fastjson2.JSONArray();
    /**
     * Search matches shown in the five-column grid; cleared and refilled on each search.
     */
    private com.alibaba.fastjson2.JSONArray list_data_search = new com.alibaba.fastjson2.JSONArray();
    /**
     * Every game from the loaded data's "list" field, the pool that search filters regardless of
     * the selected tag.
     */
    private JSONArray list_all = new JSONArray();

    private AdapterGamePopTag adapterTag;
    private AdapterGameGroupGame adapterGameDetail;

    private OnGameItemClickListener listener;
    private OnSelectAllGameListener listenerAll;
    private Context context;
    private String game_type;
    /**
     * Read in getGameData to decide whether an all-games entry is put first in list_tag.
     */
    private boolean isShowAll = true;
    public PopMoreGameHighNew(Context context,String game_type) {
        super(context);
        this.context = context;
        this.game_type = game_type;
        initPop();
    }
    /**
     * Order matters: the bound views must already exist when the init methods run after
     * setContentView, and the adapters are created before getGameData so that its callback, which
     * calls setTag and notifies them, finds them in place; initOverlay creates the handler that
     * show needs.
     */
    private void initPop(){
        setContentView(R.layout.pop_more_game_high_new);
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
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit, including clearing, runs doSearch with the trimmed text, so the view
                // switches between search mode and grouped mode as the user types.
                String content = editable.toString().trim();
                doSearch(content);
            }
        });
        //搜索框快速清空
        ViewUtils.setMobileClear(ed_search,iv_clear);
    }

    private Handler handler;
    private TextView overlay;
    private OverlayRunnable overlayRunnable;
    private WindowManager windowManager;
    private void initOverlay() {
        // Used to post the overlay-hiding runnable and the delayed show; no message types are
        // handled.
        handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
            @Override
            public void handle(Message msg) {
                switch (msg.what) {
                }
            }
        });
        overlayRunnable = new OverlayRunnable();
        // The letter overlay is added straight to the WindowManager, not to the popup's layout, so
        // it floats over everything. It is a fixed 52dp square and cannot take focus or touches.
        // It is removed again in onDestroy.
        overlay = (TextView) LayoutInflater.from(context).inflate(R.layout.overlay, null);
        overlay.setVisibility(View.INVISIBLE);
        WindowManager.LayoutParams lp=new WindowManager.LayoutParams(ViewUtils.dp2px(context,52),ViewUtils.dp2px(context,52),WindowManager.LayoutParams.TYPE_APPLICATION,WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,PixelFormat.TRANSLUCENT);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(overlay,lp);
    }
    private void initRightLetter() {
    }
    private XLinearLayoutManager layoutManager;
    private AdapterLetter adapterLetter;
    private AdapterGameGroup adapterGameGroup;
    // 设置overlay不可见
    private class OverlayRunnable implements Runnable {

        /**
         * Posted after each sidebar touch; because any earlier post is removed first, the overlay
         * hides 1.5 s after the last touch.
         */
        @Override
        public void run() {
            overlay.setVisibility(View.GONE);
        }
    }
    private void getGameData() {
        LxStorageUtils.getGameList(context, game_type, new OnGetGameListListener() {
            @Override
            public void onCallback(com.alibaba.fastjson2.JSONObject data) {
                JSONObject obj = new JSONObject(data);
                // LxUtils.getGameMoreList supplies the per-tag entries, while the complete game
                // list comes from the "list" field.
                JSONArray arr_tag = new JSONArray(LxUtils.getGameMoreList(data));
                list_all = JsonUtils.getJsonArray(obj,"list");
                // list_tag is cleared and refilled in place because adapterTag was built on this
                // same array.
                list_tag.clear();
                // With isShowAll true and three tags in arr_tag, list_tag ends with four entries,
                // and the all-games entry is at index 0.
                if (isShowAll) {
                    JSONObject item_cache = new JSONObject();
                    item_cache.put("games",list_all);
                    item_cache.put("title","全部游戏");
                    list_tag.add(item_cache);
                }
                list_tag.addAll(arr_tag);
                if (adapterTag != null) {
                    adapterTag.notifyDataSetChanged();
                }
                // Each load selects index 0, whatever tag was selected before.
                setTag(0);
            }
        });
    }

    private void initGameList() {
        adapterGameGroup = new AdapterGameGroup(context, list_data);
        layoutManager = new XLinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_game_group.setLayoutManager(layoutManager);
        rv_game_group.setAdapter(adapterGameGroup);
        adapterGameGroup.setInterfaceListener(new AdapterGameGroup.OnInterfaceListener() {
            @Override
            public void onSelected(com.alibaba.fastjson2.JSONObject jsonObject) {
                setGame(new JSONObject(jsonObject));
            }
        });
        rv_game_group.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled( RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                LinearLayoutManager linearLayoutManager = ( LinearLayoutManager)recyclerView.getLayoutManager();
                //获取第一个可见view的位置
                int firstItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Group i and sidebar row i come from the same list_data, so the sidebar
                // highlights the letter of the topmost visible group.
                adapterLetter.setSelection(firstItemPosition);
            }
        });

        adapterLetter = new AdapterLetter(context, list_data);
        rv_letter.setLayoutManager(new XLinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_letter.setAdapter(adapterLetter);
        rv_letter.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {

                // The row under the finger is looked up on every intercepted event, so dragging
                // along the sidebar keeps jumping between letters.
                View view = recyclerView.findChildViewUnder(e.getX(), e.getY());
                if (view != null) {
                    int position = recyclerView.getChildLayoutPosition(view);
                    com.alibaba.fastjson2.JSONObject jsonObject = JsonUtils.getJsonObject(list_data, position);
                    String py_title = JsonUtils.getJsonString(jsonObject, "py_title");
                    // Scrolls the group list so that the touched letter's group sits at the top.
                    layoutManager.scrollToPositionWithOffset(position, 0);
                    overlay.setText(py_title);
                    overlay.setVisibility(View.VISIBLE);
                    // Removing the pending hide before reposting restarts the 1.5 s timer on each
                    // touch.
                    handler.removeCallbacks(overlayRunnable);
                    // 延迟1.5秒后执行，让overlay为不可见
                    handler.postDelayed(overlayRunnable, 1500);
                }
                // Returning false leaves the event to the sidebar's normal handling; this listener
                // only watches touches.
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {

            }
        });
    }

    private void initGameListAll() {
        adapterGameDetail = new AdapterGameGroupGame(context, list_data_search);
        // Search results are laid out five per row.
        rv_game_all.setLayoutManager(new GridLayoutManager(context, 5));
        rv_game_all.setAdapter(adapterGameDetail);
        adapterGameDetail.setInterfaceListener(new AdapterGameGroupGame.OnInterfaceListener() {
            @Override
            public void onSelected(com.alibaba.fastjson2.JSONObject jsonObject) {
                setGame(new JSONObject(jsonObject));
            }
        });
    }

    private void initGameTag() {
        adapterTag = new AdapterGamePopTag(context, list_tag);
        XLinearLayoutManager layout_manager = new XLinearLayoutManager(context,RecyclerView.HORIZONTAL,false);
        rv_tag.setLayoutManager(layout_manager);
        rv_tag.setAdapter(adapterTag);
        adapterTag.setInterfaceListener(new AdapterGamePopTag.OnInterfaceListener() {
            @Override
            public void onClick(int index) {
                setTag(index);
            }
        });
    }

    /**
     * Called on tag click, after each load and when the search box empties; it rebuilds list_data
     * from the chosen tag's "games" and switches back to grouped mode.
     */
    private void setTag(int index) {
        indexCur = index;
        if (adapterTag != null) {
            adapterTag.setSelection(indexCur);
        }
        JSONObject jsonObject = JsonUtils.getJsonObject(list_tag,indexCur);
        // Cleared and refilled rather than replaced, because both list adapters were constructed
        // with this array.
        list_data.clear();
        JSONArray array = JsonUtils.getJsonArray(jsonObject, "games");
        list_data.addAll(getGroupGame(array));
        refreshData();
    }

    /**
     * Puts each game into one group for every character of its "initial" string, creating a group
     * the first time a character is seen, then sorts the groups by "py_title". For example, g1
     * "A", g2 "B", g3 "AB" and g4 with no initial give A:[g1,g3], B:[g2,g3] and *:[g4], so a
     * multi-character initial puts a game into several groups.
     */
    private JSONArray getGroupGame(JSONArray list_game) {
        JSONArray list_group = new JSONArray();
        for (int i = 0; i < list_game.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_game, i);
            String initial = JsonUtils.getJsonString(jsonObject, "initial");
            // A missing or empty initial is written back as "*" on the game object itself, so such
            // games share the "*" group.
            if (StringUtil.isNull(initial)) {
               jsonObject.put("initial","*");
               initial = "*";
            }

            for (int j = 0; j < initial.length(); j++) {
                String initial_cache = initial.substring(j,j+1);
                JSONObject json_cache = new JSONObject();
                boolean isExist = false;
                if (JsonUtils.isListNotNull(list_group)) {
                    // A linear scan over the existing groups; a group is created only when no
                    // match exists, so at most one title can match.
                    for (int k = 0; k < list_group.size(); k++) {
                        JSONObject group_item = JsonUtils.getJsonObject(list_group, k);
                        if (JsonUtils.getJsonString(group_item,"py_title").equals(initial_cache)) {
                            isExist = true;
                            json_cache = group_item;
                        }
                    }
                } else {
                    isExist = false;
                }
                if (isExist) {
                    JSONArray array_cache = JsonUtils.getJsonArray(json_cache, "games");
                    array_cache.add(jsonObject);
                    json_cache.put("games", array_cache);
                } else {
                    json_cache = new JSONObject();
                    json_cache.put("py_title",initial_cache);
                    JSONArray array_cache = new JSONArray();
                    array_cache.add(jsonObject);
                    json_cache.put("games", array_cache);
                    list_group.add(json_cache);
                }
            }
        }
        DateUtil.sortListByLetter(list_group,"py_title");
        return list_group;
    }

    @OnClick({R.id.tv_all_game,R.id.tv_feedback, R.id.btn_left, R.id.iv_clear})
    public void onClick(View view) {
        // Each action first drops rapid repeat taps via ClickUtils.isFastClick; iv_clear has no
        // case here and falls to default.
        switch (view.getId()) {
            case R.id.btn_left:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                dismiss();
                break;
            case R.id.tv_feedback:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // Feedback needs a logged-in user; if LxUtils.isLoginAndGO returns false, nothing
                // opens.
                if (!LxUtils.isLoginAndGO(context)) {
                    return;
                }
                // The feedback page is opened with type=proposal and the current game_type as the
                // from value.
                WebJumpUtils.goH5(context, WebUrl.H5_FEEDBACK + "?type=proposal&from=" + game_type);
                break;
            case R.id.tv_all_game:
                if (ClickUtils.isFastClick()) {
                    return;
                }
                // The all-games listener is optional; the popup dismisses either way.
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
     * Chooses the mode from the editor's current text rather than from content: empty text
     * restores the tag bar and the selected tag's groups; otherwise the tags are hidden and
     * matches are listed.
     */
    public void doSearch(String content) {
        if (StringUtil.isNull(ViewUtils.getText(ed_search))) {
            rv_tag.setVisibility(View.VISIBLE);
            setTag(indexCur);
        } else {
            rv_tag.setVisibility(View.GONE);
            getSearchList(content);
        }
    }

    private void getSearchList(String content) {
        list_data_search.clear();
        for (int i = 0; i < list_all.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(list_all, i);
            String synonyms = JsonUtils.getJsonString(jsonObject, "synonyms");
            // Case-insensitive substring match on "synonyms"; for example, typing "ch" matches a
            // game whose synonyms contain "Chess".
            if (synonyms.toLowerCase().contains(content.toLowerCase())) {
                list_data_search.add(jsonObject);
            }
        }
        Logs.tag("list_data_search = " + list_data_search);
        // Search mode shows only the grid and hides the grouped list and the sidebar; refreshData
        // does the reverse.
        rv_game_all.setVisibility(View.VISIBLE);
        rv_game_group.setVisibility(View.GONE);
        rv_letter.setVisibility(View.GONE);
        adapterGameDetail.notifyDataSetChanged();
        // Here the empty view follows the number of search matches, while in refreshData it
        // follows the number of groups.
        if (JsonUtils.isListNull(list_data_search)) {
            ll_empty_view.setVisibility(View.VISIBLE);
        } else {
            ll_empty_view.setVisibility(View.GONE);
        }
    }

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
     * Shared by the grouped adapter and the grid adapter: it reports the picked game if a listener
     * is set, then closes the popup.
     */
    private void setGame(JSONObject jsonObject) {
        if (listener != null) {
            listener.onItemClick(jsonObject);
        }
        dismiss();
    }

    // 设置选中游戏的回调方法
    public void setGameItemClickListener(OnGameItemClickListener listener) {
        this.listener = listener;
    }
    // 定义监听器
    public interface OnGameItemClickListener {
        void onItemClick(JSONObject jsonObject);
    }
    // 设置选择全部游戏的回调方法
    public void setSelectAllGameListener(OnSelectAllGameListener listener) {
        this.listenerAll = listener;
    }
    // 定义监听器
    public interface OnSelectAllGameListener {
        void onSelectAllGame();
    }

    @Override
    public void onViewCreated( View contentView) {
        // Binds the fields and click handlers that initPop uses right after setContentView.
        ButterKnife.bind(this, contentView);
    }

    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        // Slides in from one popup height below its place, over 400 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0F,0.0F, height,0.0F);
        animation.setDuration(400L);
        return animation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Slides back down by its own height over 300 ms.
        TranslateAnimation animation = new TranslateAnimation(0.0F,0.0F, 0.0F,height);
        animation.setDuration(300L);
        return animation;
    }
    public void show() {

        // Showing is deferred by 30 ms through the handler that initOverlay creates during
        // construction.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showPopupWindow();
            }
        },30);
    }

    public void setShowAllGame(boolean isShowAll) {
        if (isShowAll) {
            tv_all_game.setVisibility(View.VISIBLE);
        } else {
            tv_all_game.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDismiss() {
        super.onDismiss();
        // Any non-empty search text left in the box when the popup closes is reported to SdkUtils
        // together with game_type.
        String content = ViewUtils.getText(ed_search);
        if (StringUtil.isNotNull(content)) {
            SdkUtils.getInstance().openInstallPointSearchGame(context, game_type,content);
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Drops any pending hide so that it cannot run against the overlay after the overlay
            // is removed.
            handler.removeCallbacks(overlayRunnable);
        }
        // The overlay was added to the WindowManager directly, so it is removed here explicitly;
        // the attached check skips removal when the view is not in a window.
        if (overlay != null && overlay.isAttachedToWindow()) {
            windowManager.removeViewImmediate(overlay);
        }
        super.onDestroy();
    }
}
