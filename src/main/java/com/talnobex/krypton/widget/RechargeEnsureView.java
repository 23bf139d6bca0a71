/*
 * Builds a selectable row of recharge indemnity packages for one service JSON object. The
 * constructor filters and sorts the packages and then adds one child view per package in that
 * order, so child i shows package i; every later rebind walks both lists by that index. The
 * selection is held in selectedPackage and compared by object identity. The host pushes state in
 * through resetDefaultSelection, updateBasicAvailability and refreshData, reads it back with
 * getSelection, and is told about user changes through the Runnable.
 */
package com.talnobex.krypton.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.dialog.PopEnsureDesc;
import com.talnobex.krypton.ui.pay.PayUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.RechargeEnsureUtils;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.kjs.GoodsPrice;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RechargeEnsureView extends LinearLayout {
    private final JSONObject service;
    private final String comeFrom;
    private final Runnable onSelectionChanged;
    private final boolean readOnly;
    private final List<JSONObject> packages = new ArrayList<>();
    @BindView(R.id.tvRechargeTitle)
    TextView tvTitle;
    @BindView(R.id.tvRechargeSubtitle)
    TextView tvSubtitle;
    @BindView(R.id.btnRechargeDesc)
    LinearLayout btnDesc;
    @BindView(R.id.llRechargePackages)
    LinearLayout llPackages;
    private JSONObject selectedPackage;
    private boolean hasBasic;

    public RechargeEnsureView(Context context, JSONObject service, String comeFrom, Runnable onSelectionChanged) {
        super(context);
        this.service = service;
        this.comeFrom = comeFrom;
        this.onSelectionChanged = onSelectionChanged;
        // The view is read-only when opened from the pay source or when the service is already
        // bought; read-only mode blocks clicks and dims the unselected packages.
        this.readOnly = PayUtils.get().ENSURE_SOURCE_PAY.equals(comeFrom) || RechargeEnsureUtils.isBought(service);
        setOrientation(VERTICAL);

        // The layout must be attached before ButterKnife.bind so that the bound fields resolve
        // against its children.
        LayoutInflater.from(context).inflate(R.layout.view_recharge_ensure, this, true);
        ButterKnife.bind(this);

        tvTitle.setText(JsonUtils.getJsonString(service, "ensureTitle"));
        tvSubtitle.setText("（" + JsonUtils.getJsonString(service, "serviceDesc") + "）");
        btnDesc.setOnClickListener(view -> {
            reportClick("服务说明", "包赔服务", JsonUtils.getJsonString(service, "id"), "");
            JSONArray services = new JSONArray();
            services.add(service);
            new PopEnsureDesc(context, services).show();
        });

        String initialPackageId = RechargeEnsureUtils.getInitialPackageId(service, comeFrom);
        JSONArray packageList = JsonUtils.getJsonArray(service, "packageList");
        for (int index = 0; index < packageList.size(); index++) {
            JSONObject item = JsonUtils.getJsonObject(packageList, index);
            // && binds tighter than ||, so a package is kept if it is open, or, in read-only mode
            // only, if it is the initially chosen package even when closed.
            if (!JsonUtils.isObjectNull(item) && (JsonUtils.getJsonInteger(item, "isOpen") == 1 || readOnly && initialPackageId.equals(JsonUtils.getJsonString(item, "id")))) {
                packages.add(item);
            }
        }
        // Sorts ascending by the sort field; Collections.sort is stable, so packages with equal
        // values keep their list order.
        Collections.sort(packages, (left, right) -> Integer.compare(JsonUtils.getJsonInteger(left, "sort"), JsonUtils.getJsonInteger(right, "sort")));
        // Hidden when no package passed the filter, or when opened from the pay source with an
        // empty initial package id.
        setVisibility(packages.isEmpty() || PayUtils.get().ENSURE_SOURCE_PAY.equals(comeFrom) && initialPackageId.isEmpty() ? GONE : VISIBLE);
        renderPackages();
    }

    /**
     * Reselects the package whose id equals the initial id, or none if no kept package matches;
     * updateBasicAvailability may then clear that choice again.
     */
    public void resetDefaultSelection(boolean basicSelected) {
        selectedPackage = null;
        String initialPackageId = RechargeEnsureUtils.getInitialPackageId(service, comeFrom);
        for (JSONObject item : packages) {
            if (initialPackageId.equals(JsonUtils.getJsonString(item, "id"))) {
                selectedPackage = item;
                break;
            }
        }
        updateBasicAvailability(basicSelected);
    }

    /**
     * hasBasic gates the click handler. Outside read-only mode, losing the basic service also
     * drops any chosen package, while read-only views keep theirs.
     */
    public void updateBasicAvailability(boolean basicSelected) {
        hasBasic = basicSelected;
        if (!basicSelected && !readOnly) {
            selectedPackage = null;
        }
        updatePackageSelection();
    }

    public JSONObject getSelection() {
        return RechargeEnsureUtils.createSelection(service, selectedPackage, comeFrom);
    }

    /**
     * Finds the service with the same id in services and merges each kept package in place with
     * the fresh package of the same id, so the identity check in bindPackage still finds
     * selectedPackage. Only the first matching service is used. With no match nothing changes, and
     * fresh packages with new ids are never added.
     */
    static void refreshServiceData(JSONObject service, List<JSONObject> packages, JSONArray services) {
        for (int serviceIndex = 0; serviceIndex < services.size(); serviceIndex++) {
            JSONObject freshService = services.getJSONObject(serviceIndex);
            if (!JsonUtils.getJsonString(service, "id").equals(JsonUtils.getJsonString(freshService, "id"))) {
                continue;
            }
            JSONArray freshPackages = JsonUtils.getJsonArray(freshService, "packageList");
            for (JSONObject item : packages) {
                for (int packageIndex = 0; packageIndex < freshPackages.size(); packageIndex++) {
                    JSONObject freshPackage = freshPackages.getJSONObject(packageIndex);
                    if (JsonUtils.getJsonString(item, "id").equals(JsonUtils.getJsonString(freshPackage, "id"))) {
                        item.putAll(freshPackage);
                        break;
                    }
                }
            }
            service.putAll(freshService);
            return;
        }
    }

    /**
     * Rebinds the existing child views only; the number and order of package views stay as the
     * constructor built them.
     */
    public void refreshData(JSONArray ensureList) {
        refreshServiceData(service, packages, ensureList);
        tvTitle.setText(JsonUtils.getJsonString(service, "ensureTitle"));
        tvSubtitle.setText("（" + JsonUtils.getJsonString(service, "serviceDesc") + "）");
        updatePackageSelection();
    }

    private void renderPackages() {
        int margin = ViewUtils.dp2px(getContext(), 6.0F);
        for (JSONObject item : packages) {
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_recharge_ensure_package, llPackages, false);
            llPackages.addView(itemView, params);
            bindPackage(itemView, item);
        }
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int margin = ViewUtils.dp2px(getContext(), 6.0F);
        // Size each package so that about 2.8 items fit across the available width
        int itemWidth = Math.round((MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight() - llPackages.getPaddingLeft() - margin * 5) / 2.8f);
        for (int index = 0; index < llPackages.getChildCount(); index++) {
            LayoutParams params = (LayoutParams) llPackages.getChildAt(index).getLayoutParams();
            params.width = itemWidth;
        }
        // The widths are set before the parent measures, so the children are measured at the new
        // size.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void updatePackageSelection() {
        for (int index = 0; index < packages.size(); index++) {
            bindPackage(llPackages.getChildAt(index), packages.get(index));
        }
    }

    private void bindPackage(View itemView, JSONObject item) {
        boolean selected = item == selectedPackage;
        boolean bought = selected && RechargeEnsureUtils.isBought(service);
        // The bought-for-indemnity look (its own background and color2 price) applies only to the
        // selected package, and only when the service is bought and comeFrom is the indemnity
        // source.
        boolean indemnity = bought && PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(comeFrom);
        itemView.setSelected(selected);
        itemView.setBackgroundResource(indemnity ? R.drawable.shape_ensure_bought : selected ? R.drawable.shape_recharge_ensure_selected : R.drawable.shape_border_color3_r8);
        itemView.setAlpha(readOnly && !selected ? 0.45f : 1);
        GoodsPrice goodsPrice = itemView.findViewById(R.id.tvRechargePrice);
        // Trailing zeros are dropped without exponent notation, so 9.90 shows as 9.9 and 10.00 as
        // 10.
        String purchaseAmount = JsonUtils.getJsonBigDecimal(item, "purchaseAmount").stripTrailingZeros().toPlainString();
        goodsPrice.setText(purchaseAmount);
        goodsPrice.setTextSize(24);
        goodsPrice.setPriceColor(indemnity ? R.color.color2 : R.color.color_red);
        ((TextView) itemView.findViewById(R.id.tvRechargeIndemnity)).setText("最高赔付\u00a5" + JsonUtils.getJsonBigDecimal(item, "indemnityAmount").stripTrailingZeros().toPlainString());
        ((ImageView) itemView.findViewById(R.id.ivRechargeSelected)).setVisibility(selected && !bought ? VISIBLE : GONE);
        ((TextView) itemView.findViewById(R.id.tvRechargeBought)).setVisibility(bought ? VISIBLE : GONE);

        // The listener captures selected from this bind, which is why every change rebinds all
        // items to keep that value current.
        itemView.setOnClickListener(view -> {
            if (readOnly) {
                return;
            }
            String element = !hasBasic ? "未选择基础包赔" : selected ? "取消选中" : "选中";
            reportClick(purchaseAmount + "元套餐", "充值套餐", JsonUtils.getJsonString(item, "id"), element);
            if (!hasBasic) {
                ToastUtils.toastShort("选择非免费基础包赔后，才可以购买充值包赔");
                return;
            }
            // Clicking the selected package clears the selection and clicking another replaces it,
            // so at most one package is selected.
            selectedPackage = selected ? null : item;
            updatePackageSelection();
            onSelectionChanged.run();
        });
        // These are set after setOnClickListener, which makes the view clickable, so read-only
        // items end up neither clickable nor focusable.
        itemView.setClickable(!readOnly);
        itemView.setFocusable(!readOnly);
    }

    private void reportClick(String elementName, String moduleName, String itemId, String element) {
        // The page name depends on comeFrom: the goods source and the pay source each have their
        // own name, and any other value gets a third.
        String pageName = PayUtils.get().ENSURE_SOURCE_GOODS.equals(comeFrom) ? "确认订单页" :
                PayUtils.get().ENSURE_SOURCE_PAY.equals(comeFrom) ? "待支付订单页" : "包赔补买页";
        TjUtils.get().reportClick(getContext(), "普通点击", "充值包赔", elementName, "", moduleName, JsonUtils.getJsonString(service, "ensureTitle"), itemId, element, pageName, "购买流程", "", "", "", "");
    }
}
