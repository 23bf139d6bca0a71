/*
 * Builds the screen where the user chooses how to sell: a grid of games loaded once in onCreate,
 * and a pending-draft card and an order count fetched again on every onResume. Each asynchronous
 * request captures a version counter, and the callback returns early if that counter has since
 * been bumped by a newer request, onPause or onDestroy. The active flag, true only between
 * onResume and onPause, gates the click handlers and callbacks. SellPublisher runs the sell,
 * recycle and publish actions, and while it reports pending, updateBusy disables every action
 * button and game cell.
 */
package com.talnobex.krypton.ui.sell;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.BaseActivity;
import com.talnobex.krypton.constains.LxKeys;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.network.LxRequest;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.ui.game.MoreGameActivity;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxStorageUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.SharedPreferencesUtil;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class SellActivity extends BaseActivity {
    /**
     * Preference key holding a JSON record of accountId, date and draftId for the draft the user
     * hid.
     */
    private static final String HIDDEN_DRAFT_KEY = "sell_draft_hidden";
    private LinearLayout games;
    private SellPublisher publisher;
    private SellResaleDialog resale;
    /**
     * True only between onResume and onPause; click handlers and callbacks check it before acting.
     */
    private boolean active;
    /**
     * Bumped by onPause so an order-count response that arrives after the pause is ignored.
     */
    private int actionVersion;
    /**
     * Bumped by each loadGames call and by onDestroy so only the newest game-list response is
     * drawn.
     */
    private int gamesVersion;
    /**
     * Bumped by loadDraft, dismissDraft and onPause to cancel a draft response still in flight.
     */
    private int draftVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sell);
        StatusBarUtil.transparencyBar(this);
        findViewById(R.id.sell_status_bar).getLayoutParams().height = StatusBarUtil.getStatusBarHeight(this);
        games = findViewById(R.id.sell_games);
        // updateBusy is handed to the publisher as a callback, letting it refresh the enabled
        // state of the buttons.
        publisher = new SellPublisher(this, this::updateBusy);
        arrow(R.id.sell_select_game, R.drawable.sell_arrow_right, 14);
        arrow(R.id.sell_recycle_title, R.drawable.sell_arrow_right, 14);
        arrow(R.id.sell_resale, R.drawable.sell_resale_arrow, 16);
        Glide.with(this).load(R.drawable.sell_mascot).into((ImageView) findViewById(R.id.sell_mascot));
        // On screens narrower than 350dp the mascot shrinks to 80 by 90 dp so it takes less of the
        // header.
        if (getResources().getConfiguration().screenWidthDp < 350) {
            View heroImage = findViewById(R.id.sell_mascot);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) heroImage.getLayoutParams();
            layoutParams.width = dp(80);
            layoutParams.height = dp(90);
            layoutParams.setMarginEnd(dp(12));
            heroImage.setLayoutParams(layoutParams);
        }
        findViewById(R.id.sell_back).setOnClickListener(view -> {
            reportClick("上架-业务选择", "返回");
            finish();
        });
        findViewById(R.id.sell_close).setOnClickListener(view -> {
            reportClick("上架-业务选择", "返回");
            finish();
        });
        findViewById(R.id.sell_select_game).setOnClickListener(view -> selectGames("选择出售的游戏"));
        findViewById(R.id.sell_more).setOnClickListener(view -> selectGames("更多游戏"));
        findViewById(R.id.sell_games_retry).setOnClickListener(view -> loadGames());
        findViewById(R.id.sell_recycle).setOnClickListener(view -> {
            reportClick("上架-业务选择", "极速回收");
            publisher.runRecycleAction(() -> openGames(LxKeys.GAME_TYPE_FAST));
        });
        findViewById(R.id.sell_resale).setOnClickListener(view -> {
            reportClick("上架-业务选择", "一键上架");
            // Ignored while the publisher is pending or when LxUtils.isLoginAndGO returns false.
            if (isBusy() || !LxUtils.isLoginAndGO(this)) return;
            // A dialog that is already showing is kept, so repeated taps never stack two dialogs.
            if (resale == null || !resale.isShowing()) {
                resale = new SellResaleDialog(this);
                resale.show();
            }
        });
        loadGames();
    }

    /**
     * Places the drawable, scaled to a square of sizeDp, at the end of the text; if the resource
     * cannot be loaded, the text keeps no arrow.
     */
    private void arrow(int id, int resource, int sizeDp) {
        Drawable drawable = ContextCompat.getDrawable(this, resource);
        if (drawable == null) return;
        int size = dp(sizeDp);
        drawable.setBounds(0, 0, size, size);
        ((TextView) findViewById(id)).setCompoundDrawablesRelative(null, null, drawable, null);
    }

    private void loadGames() {
        // Capturing the new version means that if retry is tapped twice, the first response is
        // dropped.
        int version = ++gamesVersion;
        showGamesState(true, "游戏加载中", false);
        ((TextView) findViewById(R.id.sell_more)).setText("更多游戏");
        OkRequest.getInstance().requestResult(this, WebUrl.MWP_GAME_HOME_ALL, "1.0",
                null, false, response -> {
                    if (version != gamesVersion || isFinishing() || isDestroyed()) return;
                    JSONObject data = SellRules.object(response, "data");
                    if (!SellRules.succeeded(response) || data == null || !(data.get("list") instanceof JSONArray)) {
                        showGamesState(false, "游戏加载失败，请重试", true);
                        return;
                    }
                    // The list is ordered against the footer list held in LxStorageUtils, using
                    // the rule in SellRules.sortedGames.
                    List<JSONObject> allGames = SellRules.sortedGames(data.getJSONArray("list"),
                            LxStorageUtils.getInstance().getGameFooterList(this));
                    // At most ten games are shown, which is two rows of five; the label on the
                    // more-games button is built from the total and the shown count.
                    int shown = Math.min(10, allGames.size());
                    ((TextView) findViewById(R.id.sell_more)).setText(SellRules.moreGames(allGames.size(), shown));
                    if (shown == 0) {
                        showGamesState(false, "暂无可出售的游戏", false);
                        return;
                    }
                    games.removeAllViews();
                    games.setVisibility(View.VISIBLE);
                    findViewById(R.id.sell_games_state).setVisibility(View.GONE);
                    // Rows of five; empty cells keep the last row aligned
                    for (int rowStart = 0; rowStart < shown; rowStart += 5) {
                        LinearLayout row = new LinearLayout(this);
                        LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(-1, dp(64));
                        if (rowStart > 0) rowParams.topMargin = dp(20);
                        games.addView(row, rowParams);
                        for (int column = 0; column < 5; column++) {
                            // With 7 games, the second row holds indexes 5 and 6 followed by three
                            // blank weight-1 cells, so each icon still takes a fifth of the width.
                            int index = rowStart + column;
                            if (index >= shown) {
                                row.addView(new View(this), new LinearLayout.LayoutParams(0, dp(64), 1));
                                continue;
                            }
                            JSONObject game = allGames.get(index);
                            View item = LayoutInflater.from(this).inflate(R.layout.item_sell_game, row, false);
                            String name = SellRules.text(game.get("title"));
                            ((TextView) item.findViewById(R.id.sell_game_name)).setText(name);
                            Glide.with(this).load(game.getString("logo")).into((ImageView) item.findViewById(R.id.sell_game_icon));
                            item.setContentDescription("出售" + name + "账号");
                            // The position is 1-based, so the first cell is reported as 1.
                            item.setOnClickListener(view -> selectGame(game, index + 1));
                            row.addView(item);
                        }
                    }
                    // Newly inflated cells start out enabled, so the publisher's current pending
                    // state has to be applied to them.
                    updateBusy();
                });
    }

    /**
     * Hides the grid and shows the status panel, switching its spinner and retry button on or off.
     */
    private void showGamesState(boolean loading, String message, boolean retry) {
        games.setVisibility(View.GONE);
        findViewById(R.id.sell_games_state).setVisibility(View.VISIBLE);
        findViewById(R.id.sell_games_loading).setVisibility(loading ? View.VISIBLE : View.GONE);
        ((TextView) findViewById(R.id.sell_games_message)).setText(message);
        findViewById(R.id.sell_games_retry).setVisibility(retry ? View.VISIBLE : View.GONE);
    }

    private void loadDraft() {
        int version = ++draftVersion;
        // The card is hidden first and only shown again when a fresh response passes every check
        // below.
        findViewById(R.id.sell_draft).setVisibility(View.GONE);
        String token = LxStorageUtils.getToken(this);
        if (token.isEmpty()) return;
        String accountId;
        try {
            accountId = LxUtils.getUserIdByToken(this, token);
        } catch (RuntimeException ignored) {
            return;
        }
        if (accountId.isEmpty() || "0".equals(accountId)) return;
        OkRequest.getInstance().requestResult(this, WebUrl.MWP_RELEASE_DRAFT_LATEST, "3.0",
                null, false, response -> {
                    // Drops the response if the screen is paused, a newer request was made, the
                    // screen is closing, the token changed after the request, or status is not the
                    // number 0.
                    if (!active || version != draftVersion || isFinishing() || isDestroyed()
                            || !token.equals(LxStorageUtils.getToken(this)) || response == null
                            || !(response.get("status") instanceof Number)
                            || ((Number) response.get("status")).doubleValue() != 0) return;
                    String today = draftDate();
                    // A hidden draft stays hidden only for the day it was hidden
                    JSONObject hidden = JsonUtils.parseJsonObject(SharedPreferencesUtil.getPrefString(
                            this, HIDDEN_DRAFT_KEY, ""));
                    // A stored record from another day is erased; the local copy still holds the
                    // old date, so the same-day check below cannot match it.
                    if (hidden != null && !hidden.isEmpty() && !today.equals(hidden.getString("date"))) {
                        SharedPreferencesUtil.setPrefString(this, HIDDEN_DRAFT_KEY, "");
                    }
                    JSONObject data = SellRules.object(response, "data");
                    JSONObject draft = SellRules.object(data, "draft");
                    // found must be exactly Boolean true; a string "true" does not count.
                    if (data == null || !Boolean.TRUE.equals(data.get("found")) || draft == null) return;
                    String draftId = SellRules.text(draft.get("id"));
                    // The id must be a positive integer without leading zeros: "12" passes, while
                    // "0" and "012" are rejected.
                    if (!draftId.matches("[1-9]\\d*")) return;
                    // The card stays hidden only for the same account, day and draft, so a newer
                    // draft saved on the same day is still shown.
                    if (hidden != null && accountId.equals(hidden.getString("accountId"))
                            && today.equals(hidden.getString("date"))
                            && draftId.equals(hidden.getString("draftId"))) return;

                    String gameName = SellRules.text(draft.get("gameName"));
                    String area = SellRules.text(draft.get("gameChannelName"));
                    String service = SellRules.text(draft.get("areaName"));
                    ((TextView) findViewById(R.id.sell_draft_name)).setText(
                            gameName.isEmpty() ? "待发布商品" : gameName + "成品号");
                    ((TextView) findViewById(R.id.sell_draft_area)).setText(
                            area.isEmpty() ? service : service.isEmpty() ? area : area + " | " + service);
                    findViewById(R.id.sell_draft_delete).setOnClickListener(view -> {
                        TjUtils.get().reportClick(this, "普通点击", "上架-待发布商品",
                                "隐藏草稿", "", "草稿", gameName, draftId, "",
                                "业务选择页", "上架", "", "", "", "");
                        dismissDraft(token, accountId, draftId);
                    });
                    findViewById(R.id.sell_draft_contact).setOnClickListener(view -> {
                        TjUtils.get().reportClick(this, "普通点击", "上架-待发布商品",
                                "咨询客服", "", "草稿", gameName, draftId, "",
                                "业务选择页", "上架", "", "", "", "");
                        // The click is checked again because the card can still be tapped after a
                        // pause or while the publisher is pending.
                        if (active && !isBusy()) LxRequest.getInstance().dispatchKf(this);
                    });
                    findViewById(R.id.sell_draft_continue).setOnClickListener(view -> {
                        TjUtils.get().reportClick(this, "普通点击", "上架-待发布商品",
                                "继续发布", "", "草稿", gameName, draftId, "",
                                "业务选择页", "上架", "", "", "", "");
                        if (!active) return;
                        publisher.publish(SellRules.text(draft.get("gameId")), null, null, null, true, () -> {
                        });
                    });
                    findViewById(R.id.sell_draft).setVisibility(View.VISIBLE);
                    updateBusy();
                });
    }

    private void dismissDraft(String token, String accountId, String draftId) {
        // Ignored while paused or while the publisher is pending.
        if (!active || isBusy()) return;
        // If the token has changed since the card was built, the draft is reloaded instead of
        // saving a hidden record under the old account.
        if (!token.equals(LxStorageUtils.getToken(this))) {
            loadDraft();
            return;
        }
        JSONObject hidden = new JSONObject();
        hidden.put("accountId", accountId);
        hidden.put("date", draftDate());
        hidden.put("draftId", draftId);
        SharedPreferencesUtil.setPrefString(this, HIDDEN_DRAFT_KEY, hidden.toJSONString());
        // Invalidates any draft response still in flight so it cannot show the card again.
        draftVersion++;
        findViewById(R.id.sell_draft).setVisibility(View.GONE);
    }

    /**
     * Fixing the zone at GMT+08:00 keeps the day boundary for hidden drafts the same on every
     * device, and Locale.US keeps the date digits ASCII.
     */
    private String draftDate() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return format.format(new Date());
    }

    private void selectGames(String tjName) {
        if (!active) return;
        reportClick("上架-游戏选择", tjName);
        publisher.runSellAction(() -> openGames(LxKeys.GAME_TYPE_NORMAL));
    }

    private void selectGame(JSONObject item, int position) {
        if (!active) return;
        String gameName = SellRules.text(item.get("title"));
        String gameId = SellRules.text(item.get("id"));
        TjUtils.get().reportClick(this, "普通点击", "上架-游戏选择", gameName,
                String.valueOf(position), "游戏品类选择", gameName, gameId,
                gameName, "业务选择页", "上架", "", "", "", "");
        publisher.publish(gameId, null, null, null, true, () -> {
        });
    }

    private void openGames(String type) {
        // allowNewPublish is true only for the normal sell list; the fast-recycle list gets false.
        startActivity(new Intent(this, MoreGameActivity.class)
                .putExtra("gameType", type)
                .putExtra("allowNewPublish", LxKeys.GAME_TYPE_NORMAL.equals(type)));
    }

    private boolean isBusy() {
        // The publisher is null until onCreate creates it, and a null publisher counts as not
        // busy.
        return publisher != null && publisher.isPending();
    }

    private void updateBusy() {
        for (int id : new int[]{R.id.sell_select_game, R.id.sell_more, R.id.sell_recycle,
                R.id.sell_resale, R.id.sell_draft_delete, R.id.sell_draft_contact,
                R.id.sell_draft_continue}) findViewById(id).setEnabled(!isBusy());
        // Every grid cell is updated, including the blank spacer views in the last row.
        for (int row = 0; row < games.getChildCount(); row++) {
            LinearLayout rowView = (LinearLayout) games.getChildAt(row);
            for (int column = 0; column < rowView.getChildCount(); column++) {
                rowView.getChildAt(column).setEnabled(!isBusy());
            }
        }
    }

    private void reportClick(String serviceName, String key) {
        TjUtils.get().reportClick(this, "普通点击", serviceName, key, "", "", "", "", "",
                "业务选择页", "上架", "", "", "", "");
    }

    @Override
    protected void onResume() {
        super.onResume();
        active = true;
        loadDraft();
        // The version is captured before the request, so the onPause bump makes a late response do
        // nothing.
        int version = actionVersion;
        TjUtils.get().reportPageView(this, "业务选择页", "上架", "", "", "", "");
        OkRequest.getInstance().requestResult(this, WebUrl.MWP_HOME_ORDER_NUM, "1.0",
                null, true, response -> {
                    if (!active || version != actionVersion || isFinishing()) return;
                    JSONObject data = SellRules.object(response, "data");
                    Object num = data == null ? null : data.get("num");
                    // num may arrive as a string or a number; any other type leaves the label
                    // unchanged.
                    if (SellRules.succeeded(response) && (num instanceof String || num instanceof Number)) {
                        ((TextView) findViewById(R.id.sell_order_num)).setText("氪金兽累积成交量 " + num);
                    }
                });
    }

    @Override
    protected void onPause() {
        // Invalidates pending draft and order-count callbacks, cancels the publisher's pending
        // action and closes the resale dialog before the base class pauses.
        active = false;
        actionVersion++;
        draftVersion++;
        if (publisher != null) publisher.cancel();
        if (resale != null) resale.dismiss();
        TjUtils.get().setActivityLastInterReferDetail("业务选择页");
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Bumps the games version so a game-list response arriving during teardown is dropped.
        gamesVersion++;
        super.onDestroy();
    }

    /**
     * Rounds dp to pixels: at density 2.75, 14dp becomes 38.5, which rounds to 39 pixels.
     */
    private int dp(float value) {
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
