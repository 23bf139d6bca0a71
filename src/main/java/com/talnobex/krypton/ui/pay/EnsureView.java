/*
 * Shows the guarantee options for one goods item or order as three lists (basic, gift and
 * value-added) plus one recharge-package view per package, and reports the user's choices to a
 * listener. getEnsureList fetches the options, sorts them into the shared JSONArray lists and
 * builds the recharge views. It then applies a default selection that depends on the source page.
 * Selection state lives in each item's "isSelect" flag. A basic selection decides whether gift,
 * value and recharge options are unlocked, and every change ends in a dispatch to
 * OnEnsureSelectedListener.
 */
package com.talnobex.krypton.ui.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterEnsureList;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.dialog.PopEnsureDesc;
import com.talnobex.krypton.network.HttpInterface;
import com.talnobex.krypton.network.OkRequest;
import com.talnobex.krypton.utils.EnsureRepurchaseUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.RechargeEnsureUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.RechargeEnsureView;

import java.util.ArrayList;
import java.util.List;

/**
 * The layout is inflated into this LinearLayout itself, so the class is both the container and the
 * root of view_ensure.
 */
public class EnsureView extends LinearLayout {
    private LinearLayout llEnsureGift, llEnsureValue, llEnsureRecharge;
    private RecyclerView recyclerViewBasic, recyclerViewGift, recyclerViewValue;
    private TextView tvEnsureBasicDesc, tvEnsureValueDesc, tvGiftUnlockTips;
    private TextView tvEnsureGiftTitle, tvEnsureGiftSubtitle;
    private Context mContext;
    private AdapterEnsureList adapterBasic, adapterGift, adapterValue;
    /**
     * The adapters and description popups hold these same array instances, so loads clear and
     * refill them in place rather than replacing them.
     */
    private JSONArray list_data_basic = new JSONArray();
    private JSONArray list_data_gift = new JSONArray();
    private JSONArray list_data_value = new JSONArray();
    /**
     * One view is created for each recharge package in the latest full load; the list and
     * llEnsureRecharge's children are rebuilt together.
     */
    private final List<RechargeEnsureView> rechargeViews = new ArrayList<>();
    /**
     * Set during a full load when any returned item, of any type, has freeEnsure "1"; it feeds
     * canSelectAdditionalEnsure.
     */
    private boolean hasFreeEnsure = false;
    /**
     * Bumped once per request; a response whose captured number no longer matches is dropped, so
     * only the newest response changes the lists.
     */
    private int ensureRequestSequence;
    /**
     * Starts as "" so that the equals checks made before the first load compare against a non-null
     * value.
     */
    private String inputComeFrom = "";
    private OnEnsureSelectedListener listener;

    public EnsureView(Context context) {
        this(context, null);
    }


    public EnsureView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * The other two constructors both end here, so every instance inflates the layout and wires
     * the adapters exactly once.
     */
    public EnsureView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        // The inflate must come first: all the findViewById lookups below, and the adapter wiring
        // in initRecyclerView, depend on the inflated children.
        LayoutInflater.from(context).inflate(R.layout.view_ensure, this, true);
        this.mContext = context;
        recyclerViewBasic = findViewById(R.id.recyclerView_basic);
        llEnsureGift = findViewById(R.id.llEnsureGift);
        recyclerViewGift = findViewById(R.id.recyclerView_gift);
        llEnsureValue = findViewById(R.id.llEnsureValue);
        recyclerViewValue = findViewById(R.id.recyclerView_value);
        tvEnsureBasicDesc = findViewById(R.id.tvEnsureBasicDesc);
        tvEnsureValueDesc = findViewById(R.id.tvEnsureValueDesc);
        tvGiftUnlockTips = findViewById(R.id.tvGiftUnlockTips);
        tvEnsureGiftTitle = findViewById(R.id.tvEnsureGiftTitle);
        tvEnsureGiftSubtitle = findViewById(R.id.tvEnsureGiftSubtitle);
        llEnsureRecharge = findViewById(R.id.llEnsureRecharge);
        initRecyclerView();
    }

    private void initDescPop() {
        // Each full load calls this again, and the new click listener replaces the previous one;
        // the popup is given the live list_data_basic, so it shows the current items.
        tvEnsureBasicDesc.setOnClickListener(v -> {
            // The page label passed to TjUtils is chosen from inputComeFrom: goods source, then
            // pay source, and anything else falls to the third label.
            TjUtils.get().reportClick(mContext, "普通点击", "包赔服务", "服务说明", "", "", "", "", "", inputComeFrom.equals(PayUtils.get().ENSURE_SOURCE_GOODS) ? "确认订单页" : inputComeFrom.equals(PayUtils.get().ENSURE_SOURCE_PAY) ? "待支付订单页" : "包赔补买页", "", "", "", "", "");
            new PopEnsureDesc(mContext, list_data_basic).show();
        });
        tvEnsureValueDesc.setOnClickListener(v -> {
            TjUtils.get().reportClick(mContext, "普通点击", "增值服务", "服务说明", "", "", "", "", "", inputComeFrom.equals(PayUtils.get().ENSURE_SOURCE_GOODS) ? "确认订单页" : inputComeFrom.equals(PayUtils.get().ENSURE_SOURCE_PAY) ? "待支付订单页" : "包赔补买页", "", "", "", "", "");
            new PopEnsureDesc(mContext, list_data_value).show();
        });
    }

    private void initRecyclerView() {
        adapterBasic = new AdapterEnsureList(mContext, list_data_basic);
        adapterBasic.setEnsureType("basic");
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewBasic.setLayoutManager(manager);
        recyclerViewBasic.setAdapter(adapterBasic);
        // A basic change can lock or unlock gifts, value items and recharge packages, so
        // availability is recomputed before the listener is told.
        adapterBasic.setBasicInterfaceListener(basicEnsures -> {
            updateEnsureSelectionState();
            dispatchSelection();
        });

        // The gift adapter gets no selection listener; gift items are selected only by
        // updateEnsureSelectionState, from the basic choice.
        adapterGift = new AdapterEnsureList(mContext, list_data_gift);
        adapterGift.setEnsureType("gift");
        LinearLayoutManager giftManager = new LinearLayoutManager(mContext);
        giftManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewGift.setLayoutManager(giftManager);
        recyclerViewGift.setAdapter(adapterGift);

        adapterValue = new AdapterEnsureList(mContext, list_data_value);
        LinearLayoutManager valueManager = new LinearLayoutManager(mContext);
        valueManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerViewValue.setLayoutManager(valueManager);
        recyclerViewValue.setAdapter(adapterValue);
        adapterValue.setEnsureType("value");
        // Value changes leave basic availability untouched, so only the value part is dispatched,
        // with isRefresh false.
        adapterValue.setValueInterfaceListener(valueEnsures -> dispatchValueSelection(false));
    }

    /**
     * With isRefresh false, the lists, the recharge views and the default selection are rebuilt.
     * With isRefresh true, the existing items are only updated by id and the current selections
     * are kept. An empty id toasts and returns before inputComeFrom or any request changes.
     */
    public void getEnsureList(String inputComeFrom, String id, String orderId, String priceKey, String couponKey, boolean isRefresh) {
        if (StringUtil.isNull(id)) {
            ToastUtils.toastShort("商品Id不可为空");
            return;
        }
        this.inputComeFrom = inputComeFrom;
        if (adapterBasic != null) {
            adapterBasic.setComeFrom(inputComeFrom);
        }
        if (adapterValue != null) {
            adapterValue.setComeFrom(inputComeFrom);
        }
        if (adapterGift != null) {
            adapterGift.setComeFrom(inputComeFrom);
        }
        JSONObject params = new JSONObject();
        // "id" is always sent; "orderId" is added only when it is non-empty.
        if (StringUtil.isNotNull(orderId)) {
            params.put("id", id);
            params.put("orderId", orderId);
        } else {
            params.put("id", id);
        }
        if (StringUtil.isNotNull(priceKey)) {
            params.put("priceKey", priceKey);
        }
        // Only the indemnity source sends vasPay=1.
        if (inputComeFrom.equals(PayUtils.get().ENSURE_SOURCE_INDEMNITY)) {
            params.put("vasPay", 1);
        }
        // Only a null couponKey is skipped here, so an empty string is still sent as couponCode.
        if (couponKey != null) {
            params.put("couponCode", couponKey);
        }
        // Example: two calls in a row capture 1 and 2; if response 1 comes back after call 2
        // started, 1 != 2 and it is ignored, toast included.
        final int requestSequence = ++ensureRequestSequence;
        OkRequest.getInstance().request(mContext, WebUrl.MWP_ENSURE_LIST, params, new HttpInterface.onResultArray() {
            @Override
            public void onResultArray(int code, JSONArray array, String msg) {
                // Ignore responses of requests that have been superseded by a newer one
                if (requestSequence != ensureRequestSequence) {
                    return;
                }
                if (code == 0) {
                    // Refresh merges the new server fields into items already shown. Items the
                    // server no longer returns stay in the lists, and new ones are not added. Then
                    // the value selection is dispatched with isRefresh true.
                    if (isRefresh) {
                        refreshEnsureItems(list_data_basic, array);
                        refreshEnsureItems(list_data_gift, array);
                        refreshEnsureItems(list_data_value, array);
                        for (RechargeEnsureView rechargeEnsureView : rechargeViews) {
                            rechargeEnsureView.refreshData(array);
                        }
                        adapterBasic.notifyDataSetChanged();
                        adapterGift.notifyDataSetChanged();
                        adapterValue.notifyDataSetChanged();
                        dispatchValueSelection(true);
                    } else {
                        // A full load starts from empty state, and hasFreeEnsure is recomputed
                        // from this response alone.
                        hasFreeEnsure = false;
                        list_data_basic.clear();
                        list_data_gift.clear();
                        list_data_value.clear();
                        rechargeViews.clear();
                        llEnsureRecharge.removeAllViews();
                        for (int i = 0; i < array.size(); i++) {
                            JSONObject jsonObject = JsonUtils.getJsonObject(array, i);
                            // Every item starts unselected; applyDefaultSelection sets the real
                            // choice after sorting.
                            jsonObject.put("isSelect", false);
                            if (JsonUtils.getJsonString(jsonObject, "freeEnsure").equals("1")) {
                                hasFreeEnsure = true;
                            }
                            // ensureType 1 goes to basic. Type 2 goes to gift when valueAddedGive
                            // is 1, otherwise to value. Any other type becomes a recharge view
                            // only if RechargeEnsureUtils accepts it, and is otherwise dropped.
                            int ensureType = JsonUtils.getJsonInteger(jsonObject, "ensureType");
                            if (ensureType == 1) {
                                list_data_basic.add(jsonObject);
                            } else if (ensureType == 2) {
                                if (JsonUtils.getJsonInteger(jsonObject, "valueAddedGive") == 1) {
                                    list_data_gift.add(jsonObject);
                                } else {
                                    list_data_value.add(jsonObject);
                                }
                            } else if (RechargeEnsureUtils.isRechargePackage(jsonObject)) {
                                final RechargeEnsureView rechargeEnsureView = new RechargeEnsureView(
                                        mContext,
                                        jsonObject,
                                        inputComeFrom,
                                        () -> dispatchValueSelection(false));
                                rechargeViews.add(rechargeEnsureView);
                                llEnsureRecharge.addView(rechargeEnsureView);
                            }
                        }
                        // This runs after the whole array is scanned, because hasFreeEnsure is
                        // only known then; each basic item then carries the same isHaveFreeEnsure
                        // flag.
                        for (int i = 0; i < list_data_basic.size(); i++) {
                            JSONObject jsonObject = JsonUtils.getJsonObject(list_data_basic, i);
                            jsonObject.put("isHaveFreeEnsure", hasFreeEnsure);
                        }
                        // Defaults are applied before dispatchSelection, so the listener's first
                        // report already holds the default choice.
                        applyDefaultSelection();
                        initDescPop();
                        dispatchSelection();
                        llEnsureGift.setVisibility(JsonUtils.isListNull(list_data_gift) ? GONE : VISIBLE);
                        llEnsureRecharge.setVisibility(rechargeViews.isEmpty() ? GONE : VISIBLE);
                        tvGiftUnlockTips.setVisibility(JsonUtils.isListNull(list_data_gift) ? GONE : VISIBLE);
                        if (JsonUtils.isListNull(list_data_value)) {
                            llEnsureValue.setVisibility(GONE);
                        } else {
                            llEnsureValue.setVisibility(VISIBLE);
                        }
                    }
                } else {
                    ToastUtils.toastShort(msg);
                }
            }
        });
    }

    public void setMustBuyBaseEnsure(boolean mustBuyBaseEnsure) {
        adapterBasic.setMustBuyBaseEnsure(mustBuyBaseEnsure);
    }

    /**
     * For each target item, its fields are overwritten by the first source item with an equal "id"
     * string, including isSelect if the source sends one. Matching is a nested scan, so the cost
     * is target size times source size. Targets with no match are left as they are.
     */
    static void refreshEnsureItems(JSONArray target, JSONArray source) {
        for (int i = 0; i < target.size(); i++) {
            JSONObject item = target.getJSONObject(i);
            for (int j = 0; j < source.size(); j++) {
                JSONObject updatedItem = source.getJSONObject(j);
                if (JsonUtils.getJsonString(item, "id").equals(JsonUtils.getJsonString(updatedItem, "id"))) {
                    item.putAll(updatedItem);
                    break;
                }
            }
        }
    }

    /**
     * Lets the caller discard the user's choices and go back to the source-dependent defaults,
     * with the listener told of the result.
     */
    public void resetDefaultSelection() {
        applyDefaultSelection();
        dispatchSelection();
    }

    /**
     * Every flag is cleared first, so the branches below only set selections. Pay source: select
     * bought basics; if none, the first free one; value items follow isBuy. Indemnity source: a
     * basic is selected if bought or free; if none, the default-marked one, else the first; value
     * items are selected when bought or default-marked. Otherwise exactly one basic is chosen
     * (first free, else default-marked, else first), and value items follow isDefaultSelected.
     */
    private void applyDefaultSelection() {
        clearSelection(list_data_basic);
        clearSelection(list_data_gift);
        clearSelection(list_data_value);
        if (PayUtils.get().ENSURE_SOURCE_PAY.equals(inputComeFrom)) {
            if (!selectBoughtBasic()) {
                selectFirstFreeEnsure();
            }
            selectBoughtValueEnsure();
        } else if (PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(inputComeFrom)) {
            for (int i = 0; i < list_data_basic.size(); i++) {
                JSONObject item = JsonUtils.getJsonObject(list_data_basic, i);
                boolean bought = EnsureRepurchaseUtils.isBought(item);
                boolean free = JsonUtils.getJsonInteger(item, "freeEnsure") == 1;
                item.put("isSelect", bought || free);
            }
            if (!hasSelectedBasicEnsure() && !selectDefaultBasicEnsure()) {
                selectFirstBasicEnsure();
            }
            selectBoughtAndDefaultValueEnsure();
        } else {
            if (!selectFirstFreeEnsure() && !selectDefaultBasicEnsure()) {
                selectFirstBasicEnsure();
            }
            selectDefaultValueEnsure();
        }
        // Recharge views are reset only after the basic choice is final, because their defaults
        // depend on canSelectAdditionalEnsure.
        for (RechargeEnsureView rechargeEnsureView : rechargeViews) {
            rechargeEnsureView.resetDefaultSelection(canSelectAdditionalEnsure());
        }
        updateEnsureSelectionState();
    }

    /**
     * Items are edited in place, so the three notifyDataSetChanged calls at the end are what make
     * the lists redraw.
     */
    private void updateEnsureSelectionState() {
        boolean canSelectAdditionalEnsure = canSelectAdditionalEnsure();
        for (RechargeEnsureView rechargeEnsureView : rechargeViews) {
            rechargeEnsureView.updateBasicAvailability(canSelectAdditionalEnsure);
        }
        // For the pay source the value adapter is not told about availability, so its previous
        // isHaveBase setting stays.
        if (!PayUtils.get().ENSURE_SOURCE_PAY.equals(inputComeFrom)) {
            adapterValue.setIsHaveBase(canSelectAdditionalEnsure);
        }
        for (int i = 0; i < list_data_gift.size(); i++) {
            JSONObject giftItem = JsonUtils.getJsonObject(list_data_gift, i);
            giftItem.put("isGiftUnlocked", canSelectAdditionalEnsure);
            // On the pay page gifts only show what was bought. Elsewhere they follow availability,
            // and on the indemnity page a bought gift stays selected even while gifts are locked.
            if (PayUtils.get().ENSURE_SOURCE_PAY.equals(inputComeFrom)) {
                giftItem.put("isSelect", JsonUtils.getJsonInteger(giftItem, "isBuy") == 1);
            } else {
                boolean giftSelected = canSelectAdditionalEnsure
                        || (PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(inputComeFrom)
                        && EnsureRepurchaseUtils.isBought(giftItem));
                giftItem.put("isSelect", giftSelected);
            }
        }
        // Example: with 3 gifts and a paid basic selected, the texts become the unlocked wording
        // with "3"; with only a free basic selected, they show the locked wording with "3".
        int giftCount = list_data_gift.size();
        if (canSelectAdditionalEnsure) {
            tvGiftUnlockTips.setText("本方案赠送 " + giftCount + " 项权益，随包赔服务自动解锁");
            tvGiftUnlockTips.setTextColor(getResources().getColor(R.color.color2));
            tvGiftUnlockTips.setBackgroundResource(R.drawable.shape_ensure_gift_tip_unlocked);
            tvEnsureGiftTitle.setText("已解锁 " + giftCount + " 项赠送权益");
            tvEnsureGiftTitle.setTextColor(getResources().getColor(R.color.color_yellow));
            tvEnsureGiftSubtitle.setText("（随包赔服务解锁）");
            tvEnsureGiftSubtitle.setTextColor(getResources().getColor(R.color.color2));
            llEnsureGift.setBackgroundResource(R.drawable.shape_ensure_gift_module_unlocked);
        } else {
            tvGiftUnlockTips.setText("选择非免费基础包赔后解锁 " + giftCount + " 项赠送权益");
            tvGiftUnlockTips.setTextColor(getResources().getColor(R.color.color3));
            tvGiftUnlockTips.setBackgroundResource(R.drawable.shape_ensure_gift_tip_locked);
            tvEnsureGiftTitle.setText("待解锁 " + giftCount + " 项赠送权益");
            tvEnsureGiftTitle.setTextColor(getResources().getColor(R.color.color3));
            tvEnsureGiftSubtitle.setText("（选择非免费基础包赔后可用）");
            tvEnsureGiftSubtitle.setTextColor(getResources().getColor(R.color.color3));
            llEnsureGift.setBackgroundResource(R.drawable.shape_ensure_gift_module_locked);
        }
        adapterBasic.notifyDataSetChanged();
        adapterGift.notifyDataSetChanged();
        adapterValue.notifyDataSetChanged();
    }

    /**
     * The whole basic list is sent, selected or not, so the listener must read each item's
     * isSelect.
     */
    private void dispatchSelection() {
        if (listener != null) {
            listener.onBasicEnsureSelected(list_data_basic);
        }
        dispatchValueSelection(false);
    }

    /**
     * Nothing is built without a listener. The payload is every gift and value item plus one
     * getSelection result per recharge view, in that order, again unfiltered by isSelect.
     */
    private void dispatchValueSelection(boolean isRefresh) {
        if (listener != null) {
            JSONArray selectedValueEnsures = new JSONArray();
            selectedValueEnsures.addAll(list_data_gift);
            selectedValueEnsures.addAll(list_data_value);
            for (RechargeEnsureView rechargeEnsureView : rechargeViews) {
                selectedValueEnsures.add(rechargeEnsureView.getSelection());
            }
            listener.onValueEnsureSelected(selectedValueEnsures, isRefresh);
        }
    }

    private void clearSelection(JSONArray items) {
        for (int i = 0; i < items.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(items, i);
            item.put("isSelect", false);
        }
    }

    /**
     * A bought item counts only if it is not free, unless the source is indemnity. Every
     * qualifying item is selected, so several basics can end up selected.
     */
    private boolean selectBoughtBasic() {
        boolean selected = false;
        for (int i = 0; i < list_data_basic.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_basic, i);
            boolean bought = JsonUtils.getJsonInteger(item, "isBuy") == 1;
            boolean free = JsonUtils.getJsonInteger(item, "freeEnsure") == 1;
            if (bought && (!free || PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(inputComeFrom))) {
                item.put("isSelect", true);
                selected = true;
            }
        }
        return selected;
    }

    /**
     * Stops at the first free item, so at most one basic item is selected here.
     */
    private boolean selectFirstFreeEnsure() {
        for (int i = 0; i < list_data_basic.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_basic, i);
            if (JsonUtils.getJsonInteger(item, "freeEnsure") == 1) {
                item.put("isSelect", true);
                return true;
            }
        }
        return false;
    }

    private boolean selectDefaultBasicEnsure() {
        for (int i = 0; i < list_data_basic.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_basic, i);
            if (JsonUtils.getJsonInteger(item, "isDefaultSelected") == 1) {
                item.put("isSelect", true);
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing on an empty list, which leaves no basic selected and usually keeps extras
     * locked.
     */
    private void selectFirstBasicEnsure() {
        if (JsonUtils.isListNotNull(list_data_basic)) {
            JSONObject item = JsonUtils.getJsonObject(list_data_basic, 0);
            item.put("isSelect", true);
        }
    }

    /**
     * Assigns true or false for each item, so it also overwrites any earlier flag.
     */
    private void selectBoughtValueEnsure() {
        for (int i = 0; i < list_data_value.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_value, i);
            item.put("isSelect", JsonUtils.getJsonInteger(item, "isBuy") == 1);
        }
    }

    private void selectDefaultValueEnsure() {
        for (int i = 0; i < list_data_value.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_value, i);
            item.put("isSelect", JsonUtils.getJsonInteger(item, "isDefaultSelected") == 1);
        }
    }

    private void selectBoughtAndDefaultValueEnsure() {
        for (int i = 0; i < list_data_value.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_value, i);
            boolean selected = JsonUtils.getJsonInteger(item, "isBuy") == 1
                    || JsonUtils.getJsonInteger(item, "isDefaultSelected") == 1;
            item.put("isSelect", selected);
        }
    }

    /**
     * On the pay page, any selected basic or any free option unlocks extras. Elsewhere, a selected
     * basic whose chargeMode is not "FREE" unlocks at once. Example: a single selected item with
     * chargeMode "FREE" and hasFreeEnsure true gives hasSelectedFreeBasic true, so !true && true
     * returns false.
     */
    private boolean canSelectAdditionalEnsure() {
        if (PayUtils.get().ENSURE_SOURCE_PAY.equals(inputComeFrom)) {
            return hasSelectedBasicEnsure() || hasFreeEnsure;
        }
        boolean hasSelectedFreeBasic = false;
        for (int i = 0; i < list_data_basic.size(); i++) {
            JSONObject basicItem = JsonUtils.getJsonObject(list_data_basic, i);
            if (JsonUtils.getJsonBoolean(basicItem, "isSelect", false)) {
                if (!"FREE".equals(JsonUtils.getJsonString(basicItem, "chargeMode"))) {
                    return true;
                }
                hasSelectedFreeBasic = true;
            }
        }
        // No paid basic ensure selected: only allowed when a free ensure exists and no free basic is selected
        return !hasSelectedFreeBasic && hasFreeEnsure;
    }

    /**
     * An item with no isSelect field counts as unselected, because the default passed is false.
     */
    private boolean hasSelectedBasicEnsure() {
        for (int i = 0; i < list_data_basic.size(); i++) {
            JSONObject item = JsonUtils.getJsonObject(list_data_basic, i);
            if (JsonUtils.getJsonBoolean(item, "isSelect", false)) {
                return true;
            }
        }
        return false;
    }

    public void setEnsureSelectedListener(OnEnsureSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * isRefresh is true only for the dispatch that follows a refresh load; all other value
     * dispatches pass false.
     */
    public interface OnEnsureSelectedListener {
        void onBasicEnsureSelected(JSONArray basicList);

        void onValueEnsureSelected(JSONArray valueList, boolean isRefresh);
    }


}
