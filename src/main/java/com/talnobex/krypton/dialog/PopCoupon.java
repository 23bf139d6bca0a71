/*
 * Builds a centered, high-priority coupon popup that shows one inflated row per item, each with
 * its title and type text. The width is capped by both a fixed size and the screen width. The rows
 * are measured up front, and if they are taller than the allowed height, the scroll container's
 * height is fixed to that limit. Because outside taps do not close it, only the accept and close
 * views dismiss the popup.
 */
package com.talnobex.krypton.dialog;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.coupon.CouponPopupInfo;
import com.talnobex.krypton.utils.ViewUtils;

import razerdp.basepopup.BasePopupWindow;

public final class PopCoupon extends BasePopupWindow {

    public PopCoupon(Context context, CouponPopupInfo popupInfo) {
        super(context);
        setContentView(R.layout.pop_coupon);
        setPopupGravity(Gravity.CENTER);
        setOverlayMask(true);
        setOutSideDismiss(false);
        setPriority(Priority.HIGH);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The result is 315dp, or the screen width minus 40dp if that is smaller. On a 1080px-wide
        // screen at density 3: min(945, 960) = 945px. On a 640px-wide screen at density 2:
        // min(630, 560) = 560px.
        int popupWidth = Math.min(ViewUtils.dp2px(context, 315), metrics.widthPixels - ViewUtils.dp2px(context, 40));
        setWidth(popupWidth);

        LinearLayout rows = findViewById(R.id.coupon_rows);
        for (int i = 0; i < popupInfo.items.size(); i++) {
            CouponPopupInfo.Item item = popupInfo.items.get(i);
            View row = LayoutInflater.from(context).inflate(R.layout.item_coupon_popup, rows, false);
            ((TextView) row.findViewById(R.id.coupon_item_title)).setText(item.displayTitle);
            ((TextView) row.findViewById(R.id.coupon_item_type)).setText(item.couponTypeDesc);

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) row.getLayoutParams();
            // Only rows after the first get a 10dp top gap, so the list has no space above its
            // first row.
            if (i > 0) {
                params.topMargin = ViewUtils.dp2px(context, 10);
            }
            rows.addView(row, params);
        }

        // The limit is the screen height minus 360dp, but never less than 44dp. A 1920px screen at
        // density 3 gives max(132, 1920 − 1080) = 840px.
        int maxListHeight = Math.max(ViewUtils.dp2px(context, 44), metrics.heightPixels - ViewUtils.dp2px(context, 360));
        int listWidth = popupWidth - ViewUtils.dp2px(context, 52);
        // Rows are measured at exactly the width they will have (popup width minus 52dp), with no
        // height limit, to find their natural height before the popup is laid out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(listWidth, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // A short list, including an empty one that measures 0, keeps the layout's own height;
        // only a taller one gets the fixed, scrollable height.
        if (rows.getMeasuredHeight() > maxListHeight) {
            ScrollView listContainer = findViewById(R.id.coupon_list);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) listContainer.getLayoutParams();
            params.height = maxListHeight;
            listContainer.setLayoutParams(params);
        }

        findViewById(R.id.coupon_accept).setOnClickListener(v -> dismiss());
        findViewById(R.id.coupon_close).setOnClickListener(v -> dismiss());
    }

    public void show() {
        showPopupWindow();
    }
}
