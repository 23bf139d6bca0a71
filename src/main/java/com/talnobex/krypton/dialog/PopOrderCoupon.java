/*
 * Bottom popup that fetches candidate coupons for an order and lets the user pick one. The
 * constructor builds the list and the close, retry and confirm controls. show opens the popup and
 * starts loadCoupons, whose callback switches the view between loading, list, empty and failure
 * states. The adapter holds the current choice, and confirm reports it to the listener only when
 * its code differs from the one passed in.
 */
package com.talnobex.krypton.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.adapter.AdapterOrderCoupon;
import com.talnobex.krypton.coupon.CouponRequest;

import razerdp.basepopup.BasePopupWindow;

/**
 * 下单页的优惠券候选弹层。
 *
 * <p>该弹层负责优惠券的展示和选择，用户确认后通过回调把选中的券传回调用方。</p>
 */
public final class PopOrderCoupon extends BasePopupWindow {

    /**
     * Kept so each retry can resend the same query and check whether the page is still alive.
     */
    private final Activity activity;
    private final String gameId;
    private final String goodsAmount;
    private final String insuranceFee;
    private final AdapterOrderCoupon adapter;
    private final RecyclerView list;
    private final View loading;
    private final TextView state;
    private final View retry;

    /**
     * @param selectedCode 当前已选券码
     * @param selectedTitle 当前已选券标题
     */
    public PopOrderCoupon(Activity activity, String gameId, String goodsAmount, String insuranceFee,
                          String selectedCode, String selectedTitle, OnConfirmListener listener) {
        super(activity);
        this.activity = activity;
        this.gameId = gameId;
        this.goodsAmount = goodsAmount;
        this.insuranceFee = insuranceFee;
        // 弹层高度固定为屏幕 2/3，候选券较多时由列表内部滚动。
        setContentView(R.layout.pop_order_coupon);
        setPopupGravity(Gravity.BOTTOM);
        // Uses integer arithmetic, so a 2400-pixel-tall screen gives 2400 * 2 / 3 = 1600 pixels.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels * 2 / 3);
        setOverlayMask(true);
        // 点击遮罩不关闭弹层。
        setOutSideDismiss(false);
        // Seeded with the current choice, so the adapter starts from it and confirm can compare
        // against it.
        adapter = new AdapterOrderCoupon(selectedCode, selectedTitle);
        list = (RecyclerView) findViewById(R.id.order_coupon_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        loading = findViewById(R.id.order_coupon_loading);
        state = (TextView) findViewById(R.id.order_coupon_state);
        retry = findViewById(R.id.order_coupon_retry);
        // Retry reruns the whole load, which resets the view states first.
        retry.setOnClickListener(v -> loadCoupons());
        findViewById(R.id.order_coupon_close).setOnClickListener(v -> dismiss());
        findViewById(R.id.order_coupon_confirm).setOnClickListener(v -> {
            // An unchanged choice skips the callback, but the popup still closes.
            if (!selectedCode.equals(adapter.getSelectedCode())) {
                listener.onConfirm(adapter.getSelectedCode(), adapter.getSelectedTitle());
            }
            dismiss();
        });
    }

    /**
     * 显示弹层后立即拉取候选券。
     */
    public void show() {
        // The popup is shown first because the load callback discards its result while isShowing
        // is false.
        showPopupWindow();
        loadCoupons();
    }

    /**
     * 拉取候选券时，只有在弹层仍然处于显示态且页面仍然可交互时才回写数据，
     * 避免异步失败或成功回调在页面已退出后继续更新 UI。
     */
    private void loadCoupons() {
        // Every load, retry included, starts from a loading-only state and hides any earlier list,
        // text or retry button.
        loading.setVisibility(View.VISIBLE);
        list.setVisibility(View.GONE);
        state.setVisibility(View.GONE);
        retry.setVisibility(View.GONE);
        // The response is handled inside runOnUiThread, so the view updates below run on the UI
        // thread whichever thread delivers it.
        new CouponRequest().queryCandidates(activity, gameId, goodsAmount, insuranceFee, response -> activity.runOnUiThread(() -> {
            if (activity.isFinishing() || activity.isDestroyed() || !isShowing()) {
                return;
            }
            loading.setVisibility(View.GONE);
            JSONObject data = response == null ? null : response.getJSONObject("data");
            JSONArray coupons = data == null ? null : data.getJSONArray("list");
            // A null response, a false success flag, or a missing data object or list all lead to
            // the same failure state with retry shown.
            if (response == null || !response.getBooleanValue("success") || coupons == null) {
                state.setText("\u4f18\u60e0\u5238\u52a0\u8f7d\u5931\u8d25");
                state.setVisibility(View.VISIBLE);
                retry.setVisibility(View.VISIBLE);
                return;
            }
            adapter.setCoupons(coupons);
            // An empty list hides the list and shows the text set just below instead, and a
            // non-empty list does the reverse.
            list.setVisibility(coupons.isEmpty() ? View.GONE : View.VISIBLE);
            state.setText("\u6682\u65e0\u53ef\u7528\u4f18\u60e0\u5238");
            state.setVisibility(coupons.isEmpty() ? View.VISIBLE : View.GONE);
        }));
    }

    /**
     * 点击确认且所选券与原先不同时，把选中的券码和标题回传给调用方。
     */
    public interface OnConfirmListener {
        void onConfirm(String couponCode, String couponTitle);
    }
}
