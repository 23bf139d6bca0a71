/*
 * Presents a game picker that slides up from the bottom: a horizontal row of category tabs above a
 * grid of games, plus a search box, an all-games button and a feedback link. The constructor
 * builds both adapters, then loads the list for game_type through LxStorageUtils; the callback
 * fills list_tag and list_all and selects tab 0. Picking a tab copies that tab's games into
 * list_data. Typing instead fills list_data with games from list_all whose synonyms contain the
 * query, and hides the tabs. Clearing the query restores the remembered tab. Choosing a game, or
 * the all-games button, reports to an optional listener and dismisses.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterGamePopTag;
import com.talnobex.krypton.adapter.AdapterGridMoreCategory;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.interfaces.OnGetGameListListener;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.UiHandler;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXGridView;
import com.talnobex.krypton.widget.XLinearLayoutManager;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

import razerdp.basepopup.BasePopupWindow;

public class PopMoreGameHigh extends BasePopupWindow {

    @BindView(R.id.rv_tag)
    RecyclerView rv_tag;

    @BindView(R.id.ll_empty_view)
    LinearLayout ll_empty_view;

    @BindView(R.id.gv_group)
    LXGridView gv_group;

    @BindView(R.id.tv_all_game)
    TextView tv_all_game;

    @BindView(R.id.ed_search)
    EditText ed_search;

    @BindView(R.id.iv_clear)
    ImageView iv_clear;

    private Context context;

    private AdapterGamePopTag adapterTag;

    private AdapterGridMoreCategory adapter;

    /**
     * Last selected tab, kept so an emptied search box can return to it.
     */
    private int indexCur = 0;

    /**
     * Tab entries, each an object whose games array fills the grid; it is cleared and refilled in
     * place and never reassigned, so the adapter built in initGameTag keeps working on this same
     * instance.
     */
    private JSONArray list_tag = new JSONArray();

    /**
     * What the grid shows, either one tab's games or the search hits; like list_tag it is only
     * changed in place.
     */
    private JSONArray list_data = new JSONArray();

    /**
     * Every loaded game; search scans this rather than the current tab.
     */
    private JSONArray list_all = new JSONArray();

    private String game_type;

    /**
     * Puts an extra all-games tab in front of the categories; nothing in this class sets it to
     * false.
     */
    private boolean isShowAll = true;

    public PopMoreGameHigh(Context context, String game_type) {
        super(context);
        this.context = context;
        this.game_type = game_type;
        initPop();
    }

    private void initPop() {
        setContentView(R.layout.pop_more_game_high);
        setOverlayNavigationBar(false);
        setOverlayMask(true);

        // Both adapters exist before getGameData runs, so setTag finds them even if the storage
        // callback fires at once.
        initGameTag();
        initGameList();

        getGameData();

        initSearchView();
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
                String text = s.toString().trim();
                doSearch(text);
            }
        });

        ViewUtils.setMobileClear(ed_search, iv_clear);
    }

    private void getGameData() {
        LxStorageUtils.getGameList(context, game_type, new OnGetGameListListener() {
            @Override
            public void onCallback(com.alibaba.fastjson2.JSONObject data) {
                // The callback delivers a fastjson2 object while this class works with fastjson
                // types, hence the conversion.
                JSONObject jobj = new JSONObject(data);
                JSONArray more = JsonUtils.getJsonArray(jobj, "more");
                list_all = JsonUtils.getJsonArray(jobj, "list");

                // Example: with three entries in more and isShowAll on, list_tag ends with four
                // tabs; position 0 holds list_all and position 1 is the first entry of more.
                list_tag.clear();
                if (isShowAll) {
                    JSONObject itemAll = new JSONObject();
                    itemAll.put("games", list_all);
                    itemAll.put("title", "全部游戏");
                    list_tag.add(itemAll);
                }
                list_tag.addAll(more);

                if (null != adapterTag)
                    adapterTag.notifyDataSetChanged();

                // Every load selects tab 0 again, whichever tab was chosen before.
                setTag(0);
            }
        });
    }

    private void initGameList() {
        adapter = new AdapterGridMoreCategory(context, list_data, "");
        adapter.setInterfaceListener(new AdapterGridMoreCategory.OnInterfaceListener() {
            @Override
            public void onSelected(JSONObject item) {
                setGame(item);
            }
        });
        gv_group.setAdapter(adapter);
    }

    private void initGameTag() {
        adapterTag = new AdapterGamePopTag(context, list_tag);
        rv_tag.setLayoutManager(new XLinearLayoutManager(context, XLinearLayoutManager.HORIZONTAL, false));
        rv_tag.setAdapter(adapterTag);
        adapterTag.setInterfaceListener(new AdapterGamePopTag.OnInterfaceListener() {
            @Override
            public void onClick(int position) {
                setTag(position);
            }
        });
    }

    /**
     * position indexes list_tag; that tab's games array replaces the contents of list_data, and
     * refreshData then redraws the grid and the empty view.
     */
    private void setTag(int position) {
        indexCur = position;
        if (null != adapterTag)
            adapterTag.setSelection(position);

        JSONObject ctg = JsonUtils.getJsonObject(list_tag, position);
        JSONArray games = JsonUtils.getJsonArray(ctg, "games");

        list_data.clear();
        list_data.addAll(games);
        refreshData();
    }

    @OnClick({R.id.btn_left, R.id.tv_all_game, R.id.iv_clear, R.id.tv_feedback})
    public void onClick(View view) {
        // Each branch runs its own fast-click check; iv_clear also reaches this method but matches
        // no case.
        switch (view.getId()) {
            case R.id.btn_left:
                if (ClickUtils.isFastClick())
                    return;

                dismiss();
                break;
            case R.id.tv_all_game:
                if (ClickUtils.isFastClick())
                    return;

                if (null != listenerAll) {
                    listenerAll.onSelectAllGame();
                }

                dismiss();
                break;
            case R.id.tv_feedback:
                if (ClickUtils.isFastClick())
                    return;

                // Feedback opens only when LxUtils.isLoginAndGO returns true; otherwise the method
                // returns and the popup stays open.
                boolean isLogin = LxUtils.isLoginAndGO(context);
                if (!isLogin)
                    return;

                // The page receives the proposal type and the current game_type as from.
                WebJumpUtils.goH5(context, WebUrl.H5_FEEDBACK + "?type=proposal" + "&from=" + game_type);

                break;
        }
    }

    /**
     * The emptiness test reads the field itself rather than text. When it passes, the tab row
     * comes back and indexCur is reapplied. Otherwise the tabs are hidden and the grid shows
     * search hits.
     */
    public void doSearch(String text) {
        if(StringUtil.isNull(ViewUtils.getText(ed_search))){
            rv_tag.setVisibility(View.VISIBLE);
            setTag(indexCur);
            return;
        } else{
            rv_tag.setVisibility(View.GONE);
            getSearchList(text);
        }
    }

    private void getSearchList(String text) {

        list_data.clear();
        // Matching is a case-insensitive substring test on each game's synonyms: query "Ab" lowers
        // to "ab" and matches synonyms "xAbc", which lowers to "xabc".
        for (int i = 0; i < list_all.size(); i++){
            JSONObject jobj = JsonUtils.getJsonObject(list_all, i);
            String content = JsonUtils.getJsonString(jobj, "synonyms").toLowerCase();
            if(content.contains(text.toLowerCase())){
                list_data.add(jobj);
            }
        }
        refreshData();
    }

    /**
     * Shared tail of tab and search updates: redraws the grid, and shows the empty view only when
     * list_data has no items.
     */
    private void refreshData() {
        if (null != adapter)
            adapter.notifyDataSetChanged();

        if(JsonUtils.isListNull(list_data)){
            ll_empty_view.setVisibility(View.VISIBLE);
        } else{
            ll_empty_view.setVisibility(View.GONE);
        }
    }

    /**
     * Dismisses even when no item listener was set.
     */
    private void setGame(JSONObject item) {

        if (null != listener)
            listener.onItemClick(item);

        dismiss();
    }

    @Override
    public void onViewCreated(View contentView) {
        ButterKnife.bind(this, contentView);
    }

    /**
     * Slides up from one full popup height below its resting place, over 400 ms.
     */
    @Override
    protected Animation onCreateShowAnimation(int width, int height) {
        TranslateAnimation createShowAnimation = new TranslateAnimation(0, 0, height, 0);
        createShowAnimation.setDuration(400);
        return createShowAnimation;
    }

    @Override
    protected Animation onCreateDismissAnimation(int width, int height) {
        // Mirrors the show animation, moving down by the full height, but over a shorter 300 ms.
        TranslateAnimation createDismissAnimation = new TranslateAnimation(0, 0, 0, height);
        createDismissAnimation.setDuration(300);
        return createDismissAnimation;
    }

    private Handler handler = new UiHandler<>(this, new UiHandler.HandleCallback() {
        @Override
        public void handle(Message msg) {
            int msgType = msg.what;
            switch (msgType) {

            }
        }
    });

    /**
     * Posts the actual show to handler with a 30 ms delay instead of calling showPopupWindow
     * directly.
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
     * Works on a bound view, so call it on a constructed popup.
     */
    public void setShowAllGame(boolean is_show) {
        if(is_show){
            tv_all_game.setVisibility(View.VISIBLE);
        } else{
            tv_all_game.setVisibility(View.GONE);
        }
    }

    /**
     * Both listeners are optional; onClick and setGame check for null before calling them.
     */
    public void setSelectAllGameListener(OnSelectAllGameListener listener) {
        listenerAll = listener;
    }

    public void setGameItemClickListener(OnGameItemClickListener listener) {

        this.listener = listener;
    }

    private OnGameItemClickListener listener;
    private OnSelectAllGameListener listenerAll;

    public interface OnGameItemClickListener {
        void onItemClick(JSONObject item);
    }

    public interface OnSelectAllGameListener {
        void onSelectAllGame();
    }


}
