/*
 * Shows a bottom-sheet dialog listing the user's accounts that can be resold, split into a
 * purchased-orders tab and an estimate-reports tab, and opens a second dialog to price a chosen
 * account. onStart sizes the window and selects the first tab. select builds each tab's page the
 * first time it is shown and starts paging. Paging continues when the list is scrolled to its end
 * or when loaded rows do not fill the screen. A card's action button calls openPrice, whose
 * confirm button validates the price and calls SellPublisher.publish, passing this dialog's
 * dismiss as the callback. The publisher calls back into updatePending so both dialogs' controls
 * follow the pending state, and dismissing the outer dialog cancels publishing and disposes every
 * tab that was built.
 */
package com.talnobex.krypton.ui.sell;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.bumptech.glide.Glide;
import com.talnobex.krypton.R;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StatusBarUtil;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.kjs.GoodsPrice;
import com.talnobex.krypton.widget.listHeader.MyRefreshHeadAnim;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Package-private; the host Activity passed in is the context for every view, image load, request
 * and resource lookup below.
 */
final class SellResaleDialog extends Dialog {
    private final Activity activity;
    /**
     * Index 0 is the purchased tab and index 1 the estimate tab; each slot stays null until that
     * tab is first selected.
     */
    private final Tab[] tabs = new Tab[2];
    /**
     * Given updatePending as its callback, so any change in publishing state re-enables or locks
     * the controls.
     */
    private final SellPublisher publisher;
    /**
     * Read by loadIfShort and by the price dialog's dismiss listener to act only on the visible
     * tab.
     */
    private int selectedTab;

    /**
     * A new price dialog is built on each openPrice; the three view fields point into the latest
     * one and are read by updatePending only while it is showing.
     */
    private Dialog priceDialog;
    private EditText priceInput;
    private TextView priceError;
    private TextView priceConfirm;

    SellResaleDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        publisher = new SellPublisher(activity, this::updatePending);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_sell_resale);
        // An outside tap dismisses the dialog, which runs the dismiss listener below like the
        // close button does.
        setCanceledOnTouchOutside(true);
        // Each tab or close tap first reports a click event, then switches the tab or closes the
        // dialog.
        findViewById(R.id.sell_tab_purchased).setOnClickListener(v -> {
            TjUtils.get().reportClick(activity, "普通点击", "上架-一键上架", "一键转卖", "1", "",
                "", "", "", "业务选择页", "上架", "", "", "", "");
            select(0);
        });
        findViewById(R.id.sell_tab_estimate).setOnClickListener(v -> {
            TjUtils.get().reportClick(activity, "普通点击", "上架-一键上架", "估值转卖", "2", "",
                "", "", "", "业务选择页", "上架", "", "", "", "");
            select(1);
        });
        findViewById(R.id.sell_resale_close).setOnClickListener(v -> {
            TjUtils.get().reportClick(activity, "普通点击", "上架-一键上架", "关闭", "", "",
                "", "", "", "业务选择页", "上架", "", "", "", "");
            dismiss();
        });
        // Cancels any in-flight publish, closes a still-open price dialog so it cannot outlive
        // this one, and disposes the page state of each tab that was built; slots never built are
        // null and skipped.
        setOnDismissListener(dialog -> {
            publisher.cancel();
            if (priceDialog != null) priceDialog.dismiss();
            for (Tab tab : tabs) if (tab != null) tab.state.dispose();
        });
    }

    @Override protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams attrs = window.getAttributes();
            attrs.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Caps the sheet at 410dp but keeps 44dp clear below the status bar; e.g. density 2,
            // screen 1600px, status bar 50px gives min(820, 1600-50-88) = 820px, while an 800px
            // screen gives 662px.
            attrs.height = Math.min(dp(410),
                activity.getResources().getDisplayMetrics().heightPixels
                    - StatusBarUtil.getStatusBarHeight(activity) - dp(44));
            attrs.gravity = Gravity.BOTTOM;
            attrs.dimAmount = 0.5f;
            window.setAttributes(attrs);
            // Setting the navigation bar colour needs API 21, so older versions keep the default.
            if (Build.VERSION.SDK_INT >= 21) {
                window.setNavigationBarColor(Color.WHITE);
            }
        }
        // Every start re-selects the first tab; tabs already built are reused, not rebuilt.
        select(0);
    }

    /**
     * On a tab's first visit it creates the Tab, adds its refresh layout to the page container at
     * MATCH_PARENT in both directions, and requests the first page. It then restyles both labels
     * and underlines. An unselected underline is INVISIBLE rather than GONE, so it keeps its
     * space. It ends by checking whether the visible page needs more rows.
     */
    private void select(int index) {
        selectedTab = index;
        if (tabs[index] == null) {
            tabs[index] = new Tab(index == 1);
            ((FrameLayout) findViewById(R.id.sell_resale_pages))
                .addView(tabs[index].refresh,
                    new FrameLayout.LayoutParams(-1, -1));
            // load may return early under its own guards; the loadIfShort at the end of select
            // runs after the current call finishes and covers that case.
            tabs[index].load(false);
        }
        for (int i = 0; i < 2; i++) {
            if (tabs[i] != null) {
                tabs[i].refresh.setVisibility(i == index ? View.VISIBLE : View.GONE);
            }
            TextView tab = findViewById(i == 0 ? R.id.sell_tab_purchased
                : R.id.sell_tab_estimate);
            tab.setTextSize(i == index ? 16 : 14);
            tab.setTypeface(Typeface.create(i == index ? "sans-serif-medium"
                : "sans-serif", Typeface.NORMAL));
            tab.setSelected(i == index);
            findViewById(i == 0 ? R.id.sell_line_purchased : R.id.sell_line_estimate)
                .setVisibility(i == index ? View.VISIBLE : View.INVISIBLE);
        }
        // Also covers switching back to a tab whose list is still too short to scroll.
        tabs[index].loadIfShort();
    }

    /**
     * Returns true when logged in. Otherwise it dismisses this dialog, which also closes the price
     * dialog through the dismiss listener, and starts the login flow; it returns false so callers
     * abort.
     */
    private boolean ensureLogin() {
        if (LxUtils.isLogin(activity)) return true;
        dismiss();
        LxUtils.isLoginAndGO(activity);
        return false;
    }

    /**
     * Refuses when logged out, while a publish is pending, or when a price dialog is already up,
     * so double taps do not stack dialogs.
     */
    private void openPrice(JSONObject item, boolean estimated) {
        if (!ensureLogin() || publisher.isPending()) return;
        if (priceDialog != null && priceDialog.isShowing()) return;
        priceDialog = new Dialog(activity);
        // Registers the new dialog as the real-name owner with the publisher before any publish
        // can start from it.
        publisher.setRealNameOwner(priceDialog);
        priceDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        priceDialog.setContentView(R.layout.dialog_sell_price);
        priceInput = priceDialog.findViewById(R.id.sell_price_input);
        // Raw input type only picks a numeric keyboard; the typed text is checked by
        // SellRules.validatePrice on confirm.
        priceInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        priceError = priceDialog.findViewById(R.id.sell_price_error);
        priceConfirm = priceDialog.findViewById(R.id.sell_price_confirm);
        // Estimate reports and purchased orders use different prefill rules for the same "price"
        // field.
        priceInput.setText(estimated
            ? SellRules.prefillEstimatePrice(item.get("price"))
            : SellRules.prefillPrice(item.get("price")));
        priceInput.setSelection(priceInput.length());
        priceInput.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int count,
                                                    int after) {
            }

            @Override public void onTextChanged(CharSequence s, int start, int before,
                                                int count) {
                // Hides a shown error as soon as the user edits the price.
                priceError.setVisibility(View.GONE);
            }

            @Override public void afterTextChanged(Editable s) {
            }
        });
        priceDialog.findViewById(R.id.sell_price_cancel)
            .setOnClickListener(v -> priceDialog.dismiss());
        priceConfirm.setOnClickListener(v -> {
            // Checks pending and login again because either can change while the price dialog is
            // open.
            if (publisher.isPending() || !ensureLogin()) return;
            String price = priceInput.getText().toString().trim();
            String validation = SellRules.validatePrice(price);
            // validatePrice returns an empty string for a valid price and a message otherwise.
            if (!validation.isEmpty()) {
                priceError(validation);
                return;
            }
            // Estimate reports carry the game id inside their nested gameInfo object, while
            // purchased orders carry it on the item itself.
            JSONObject sellItem = estimated
                ? SellRules.object(item, "gameInfo")
                : item;
            Object gameId = sellItem == null ? null : sellItem.get("gameId");
            // Since && binds tighter than ||, this rejects a gameId that is neither Number nor
            // String, or one whose text is blank.
            if (!(gameId instanceof Number) && !(gameId instanceof String)
                || SellRules.text(gameId).trim().isEmpty()) {
                priceError("记录缺少游戏信息，暂时无法转卖");
                return;
            }
            // The kind string tells the publisher which list the item came from; dismissing this
            // outer dialog is the callback.
            publisher.publish(SellRules.text(gameId), estimated ? "estimate" : "purchased",
                SellRules.text(item.get("id")), price, SellResaleDialog.this::dismiss);
        });
        // The keyboard's Done action runs the same path as the confirm button, validation
        // included.
        priceInput.setOnEditorActionListener((view, action, event) -> {
            if (action == EditorInfo.IME_ACTION_DONE) {
                priceConfirm.performClick();
                return true;
            }
            return false;
        });
        // Cancels publishing, re-enables pull-to-refresh through updatePending, and resumes any
        // paging that load skipped while the price dialog was up. The isShowing check stops it
        // when the outer dialog is the one closing.
        priceDialog.setOnDismissListener(dialog -> {
            publisher.cancel();
            updatePending();
            if (isShowing()) tabs[selectedTab].loadIfShort();
        });
        // The window is laid out after show; the width is min(320dp, screen - 48dp), e.g. density
        // 3 and 1080px gives min(960, 936) = 936px.
        priceDialog.show();
        Window window = priceDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setLayout(Math.min(dp(320),
                activity.getResources().getDisplayMetrics().widthPixels - dp(48)),
                ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        // Runs after show, so priceShowing is true and the new controls match the current pending
        // state.
        updatePending();
    }

    private void priceError(String message) {
        priceError.setText(message);
        priceError.setVisibility(View.VISIBLE);
    }

    /**
     * Pull-to-refresh is disabled on every built tab while the price dialog shows, matching load's
     * guard. When no price dialog shows, it returns before touching the price views. While a
     * publish is pending, the input, confirm and cancel buttons are disabled, confirm is dimmed to
     * 0.6, and outside taps do not cancel.
     */
    private void updatePending() {
        boolean pending = publisher.isPending();
        boolean priceShowing = priceDialog != null && priceDialog.isShowing();
        for (Tab tab : tabs) {
            if (tab != null) tab.refresh.setEnableRefresh(!priceShowing);
        }
        if (!priceShowing) return;
        priceInput.setEnabled(!pending);
        priceConfirm.setEnabled(!pending);
        priceConfirm.setAlpha(pending ? 0.6f : 1f);
        priceDialog.findViewById(R.id.sell_price_cancel).setEnabled(!pending);
        priceDialog.setCanceledOnTouchOutside(!pending);
    }

    /**
     * One list per tab: page state, a refresh layout wrapping the RecyclerView, and an adapter.
     * estimated picks the endpoint, the request fields and the card layout.
     */
    private final class Tab {
        final SellAccountPage state = new SellAccountPage();
        final SmartRefreshLayout refresh = new SmartRefreshLayout(activity);
        final RecyclerView list = new RecyclerView(activity);
        final AccountAdapter adapter = new AccountAdapter(this);
        final boolean estimated;

        Tab(boolean estimated) {
            this.estimated = estimated;
            refresh.setRefreshHeader(new MyRefreshHeadAnim(activity), -1, dp(50));
            refresh.setClipChildren(true);
            refresh.setClipToPadding(true);
            // Built-in load-more is off; further pages come from the scroll listener and
            // loadIfShort.
            refresh.setEnableLoadMore(false);
            refresh.setRefreshContent(list);
            refresh.setOnRefreshListener(layout -> load(true));
            list.setLayoutManager(new LinearLayoutManager(activity));
            list.setPadding(dp(12), dp(12), dp(12), 0);
            list.setClipToPadding(false);
            list.setAdapter(adapter);
            // Scrolling down to the bottom asks for the next page unless an error is shown, which
            // waits for a tap on the retry row. The call is posted so load's adapter update runs
            // outside the scroll callback, which RecyclerView rejects.
            list.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override public void onScrolled(RecyclerView recyclerView, int dx,
                                                 int dy) {
                    if (dy > 0 && !recyclerView.canScrollVertically(1)
                        && state.error.isEmpty()) {
                        list.post(() -> load(false));
                    }
                }
            });
        }

        /**
         * Skipped while the sheet is hidden or the price dialog is open. When state.begin yields
         * no request, it only stops the refresh spinner. Otherwise the adapter is refreshed first
         * so the state row can show loading.
         */
        void load(boolean refresh) {
            if (!isShowing() || priceDialog != null && priceDialog.isShowing()) return;
            SellAccountPage.Request request = state.begin(refresh);
            if (request == null) {
                this.refresh.finishRefresh();
                return;
            }
            adapter.notifyDataSetChanged();
            JSONObject parameters = new JSONObject();
            parameters.put("page", request.page);
            // Estimate lists are filtered by estimateType 0 and status "1"; purchased lists by
            // orderStatus "5", and each uses its own API name and version.
            if (estimated) {
                parameters.put("estimateType", 0);
                parameters.put("status", "1");
            } else {
                parameters.put("orderStatus", "5");
            }
            OkRequest.getInstance().requestResult(activity,
                estimated ? "mwp.kjs_estimate.report.list"
                    : "mwp.kjs_product.user.buy.page",
                estimated ? "2.0" : "1.0", parameters, false, result -> {
                    // Results are dropped when the sheet has closed or state.complete rejects
                    // them. An accepted page ends the refresh, marked failed when an error was
                    // set, and chains loadIfShort so pages keep coming until the list scrolls.
                    if (!isShowing() || !state.complete(request, result, estimated)) {
                        return;
                    }
                    this.refresh.finishRefresh(state.error.isEmpty());
                    adapter.notifyDataSetChanged();
                    loadIfShort();
                });
        }

        /**
         * Posted so the check runs after layout, when canScrollVertically reflects the new rows.
         * It only loads for the visible tab while it is idle, unfinished and error-free.
         */
        void loadIfShort() {
            list.post(() -> {
                if (isShowing() && tabs[selectedTab] == this && !state.loading
                    && !state.finished && state.error.isEmpty()
                    && !list.canScrollVertically(1)) {
                    load(false);
                }
            });
        }
    }

    private final class AccountAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final Tab tab;

        AccountAdapter(Tab tab) {
            this.tab = tab;
        }

        @Override public int getItemCount() {
            // One extra row after the items holds the state row, so an empty list still shows one
            // row.
            return tab.state.items.size() + 1;
        }

        // The last row shows the loading, error or empty state.
        @Override public int getItemViewType(int position) {
            return position < tab.state.items.size() ? 0 : 1;
        }

        /**
         * Type 0 inflates an account card; type 1 builds the state row's container in code at
         * MATCH_PARENT width and WRAP_CONTENT height.
         */
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent,
                                                          int type) {
            if (type == 0) {
                return new Card(LayoutInflater.from(activity)
                    .inflate(R.layout.item_sell_account, parent, false));
            }
            LinearLayout root = new LinearLayout(activity);
            root.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
            root.setOrientation(LinearLayout.VERTICAL);
            root.setGravity(Gravity.CENTER_HORIZONTAL);
            return new StateRow(root);
        }

        @Override public void onBindViewHolder(RecyclerView.ViewHolder holder,
                                               int position) {
            if (holder instanceof StateRow) {
                ((StateRow) holder).bind(tab);
            } else {
                ((Card) holder).bind(tab.state.items.get(position), tab.estimated);
            }
        }
    }

    /**
     * Each bind sets every view's text, visibility and style explicitly, because a recycled holder
     * keeps whatever the previous item set.
     */
    private final class Card extends RecyclerView.ViewHolder {
        Card(View view) {
            super(view);
        }

        void bind(JSONObject item, boolean estimated) {
            // Estimate titles come from gameInfo.gameName. Purchased titles join area and server
            // with a space and trim it, so area "A" with an empty server gives "A". An empty
            // purchased title falls back to a fixed label; an empty estimate title stays empty.
            JSONObject game = estimated ? SellRules.object(item, "gameInfo") : null;
            String fallbackTitle = estimated
                ? game == null ? "" : SellRules.text(game.get("gameName"))
                : (SellRules.text(item.get("area")) + " "
                    + SellRules.text(item.get("server"))).trim();
            setText(R.id.sell_account_title,
                fallbackTitle.isEmpty() && !estimated ? "游戏账号" : fallbackTitle);
            // The status falls back to a fixed label for purchased orders and to empty text for
            // estimates.
            setText(R.id.sell_account_status,
                SellResaleDialog.this.fallback(item.get(estimated
                    ? "statusDesc" : "orderStatusDesc"), estimated ? "" : "已完成"));
            bindImage(R.id.sell_account_icon,
                estimated ? game == null ? null : game.get("gameImage")
                    : item.get("imageUrl"));
            itemView.findViewById(R.id.sell_account_description)
                .setVisibility(estimated ? View.GONE : View.VISIBLE);
            setText(R.id.sell_account_description,
                fallback(item.get("subTitle"), "暂无账号描述"));
            TextView number = itemView.findViewById(R.id.sell_account_number);
            number.setText((estimated ? "鉴定编号 : " : "订单编号：")
                + SellRules.text(item.get("id")));
            number.setTextSize(estimated ? 14 : 12);
            number.setTextColor(color(estimated ? R.color.color1 : R.color.color3));
            number.setTypeface(Typeface.create(estimated ? "sans-serif-medium"
                : "sans-serif", Typeface.NORMAL));
            View numberRow = itemView.findViewById(R.id.sell_account_number_row);
            LinearLayout.LayoutParams rowParams =
                (LinearLayout.LayoutParams) numberRow.getLayoutParams();
            rowParams.topMargin = estimated ? dp(12) : 0;
            numberRow.setLayoutParams(rowParams);
            TextView estimatePrice = itemView.findViewById(R.id.sell_estimate_price);
            estimatePrice.setVisibility(estimated ? View.VISIBLE : View.GONE);
            // Shown only for estimates; empty or "-" prints "-", and any other value gets a ¥
            // prefix, e.g. "88" shows "¥88".
            String price = SellRules.text(item.get("price"));
            estimatePrice.setText(price.isEmpty() || "-".equals(price)
                ? "-" : "¥" + price);
            // The editor row shows only for estimates with a non-empty editName; its text and icon
            // are still bound while hidden.
            boolean hasEditor = estimated
                && !SellRules.text(item.get("editName")).isEmpty();
            itemView.findViewById(R.id.sell_account_editor_row)
                .setVisibility(hasEditor ? View.VISIBLE : View.GONE);
            setText(R.id.sell_account_editor, "鉴定师 : " + SellRules.text(item.get("editName")));
            bindImage(R.id.sell_account_editor_icon, item.get("editHead"));
            // Estimates hide the resell button unless their handle array contains "sell";
            // purchased orders always show it.
            boolean actionHidden = estimated
                && (!(item.get("handle") instanceof JSONArray)
                    || !item.getJSONArray("handle").contains("sell"));
            itemView.findViewById(R.id.sell_account_actions)
                .setVisibility(actionHidden ? View.GONE : View.VISIBLE);
            itemView.findViewById(R.id.sell_account_divider)
                .setVisibility(estimated ? View.GONE : View.VISIBLE);
            GoodsPrice amount = itemView.findViewById(R.id.sell_purchased_amount);
            // The test is on the raw value, so a present but empty price still shows the amount
            // view instead of the no-history label.
            amount.setVisibility(!estimated && item.get("price") != null
                ? View.VISIBLE : View.GONE);
            amount.setTextSize(18);
            amount.setText(price);
            TextView priceEmpty = itemView.findViewById(R.id.sell_purchased_price);
            priceEmpty.setText("暂无历史价格");
            priceEmpty.setVisibility(!estimated && item.get("price") == null
                ? View.VISIBLE : View.GONE);
            TextView action = itemView.findViewById(R.id.sell_account_action);
            action.setText("一键转卖");
            action.setTextColor(color(R.color.color_white));
            // Estimates get a fresh 15dp rounded drawable on each bind; purchased orders use a
            // drawable resource.
            if (estimated) {
                GradientDrawable background = new GradientDrawable();
                background.setColor(color(R.color.app_color));
                background.setCornerRadius(dp(15));
                background.setStroke(dp(1), color(R.color.app_color));
                action.setBackground(background);
            } else {
                action.setBackgroundResource(R.drawable.sell_button);
            }
            // The click reports labels that differ by tab, including the captured title and item
            // id, then opens the price dialog.
            action.setOnClickListener(view -> {
                TjUtils.get().reportClick(activity, "普通点击",
                    estimated ? "上架-估值转卖" : "上架-一键转卖", "一键转卖", "",
                    estimated ? "鉴定报告" : "订单", estimated ? fallbackTitle : "",
                    SellRules.text(item.get("id")), "", "业务选择页", "上架", "", "",
                    "", "");
                openPrice(item, estimated);
            });
        }

        void setText(int id, String text) {
            ((TextView) itemView.findViewById(id)).setText(text);
        }

        /**
         * Hides the view when the source text is empty but still issues the Glide load, which
         * replaces any earlier request on the recycled view.
         */
        void bindImage(int id, Object source) {
            ImageView image = itemView.findViewById(id);
            image.setVisibility(SellRules.text(source).isEmpty() ? View.GONE
                : View.VISIBLE);
            Glide.with((Activity) activity).load(source).into(image);
        }
    }

    /**
     * Built in code: a 118x110dp image above a centred message, both reused on every bind.
     */
    private final class StateRow extends RecyclerView.ViewHolder {
        final LinearLayout root;
        final ImageView image = new ImageView(activity);
        final TextView message = new TextView(activity);

        StateRow(LinearLayout view) {
            super(view);
            root = view;
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            root.addView(image,
                new LinearLayout.LayoutParams(dp(118), dp(110)));
            message.setGravity(Gravity.CENTER);
            message.setIncludeFontPadding(false);
            root.addView(message, new LinearLayout.LayoutParams(-1, -2));
        }

        /**
         * "Empty" means not loading, no error and no items; it gets taller padding, the
         * illustration and a tab-specific message. Otherwise the message is, in order, the error
         * with a retry hint, loading, finished, or blank.
         */
        void bind(Tab tab) {
            boolean empty = !tab.state.loading && tab.state.error.isEmpty()
                && tab.state.items.isEmpty();
            root.setPadding(0, dp(empty ? 76 : 16), 0, dp(empty ? 32 : 16));
            image.setVisibility(empty ? View.VISIBLE : View.GONE);
            if (empty) {
                Glide.with((Activity) activity).load(
                    R.drawable.sell_resale_empty).into(image);
            }
            LinearLayout.LayoutParams params =
                (LinearLayout.LayoutParams) message.getLayoutParams();
            params.topMargin = empty ? dp(30) : 0;
            message.setLayoutParams(params);
            message.setTextSize(empty ? 16 : 14);
            message.setTextColor(color(empty ? R.color.color4 : R.color.color3));
            message.setText(empty ? tab.estimated
                ? "您还没有已完成的估值，暂无可转售商品"
                : "您还没有购买账号，暂无可转售商品"
                : !tab.state.error.isEmpty() ? tab.state.error + "（点击重试）"
                : tab.state.loading ? "加载中…"
                : tab.state.finished ? "没有更多了" : "");
            // Only an error makes the row tappable to retry. setOnClickListener marks a view
            // clickable even with null, so clickable and focusable are then set explicitly.
            root.setOnClickListener(tab.state.error.isEmpty()
                ? null : view -> tab.load(false));
            root.setClickable(!tab.state.error.isEmpty());
            root.setFocusable(!tab.state.error.isEmpty());
        }
    }

    /**
     * Returns SellRules.text of the value, or the given fallback when that text is empty.
     */
    private String fallback(Object value, String fallback) {
        String text = SellRules.text(value);
        return text.isEmpty() ? fallback : text;
    }

    /**
     * Resolves a colour resource against the activity's resources.
     */
    private int color(int colorId) {
        return activity.getResources().getColor(colorId);
    }

    /**
     * Converts dp to pixels and rounds, e.g. density 2.75 gives dp(12) = 33 and dp(410) = 1128.
     */
    private int dp(float value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
