package com.talnobex.krypton.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * Sort drop-down under the goods list's filter bar: 默认排序, 最新发布, 价格从低到高, 价格从高到低
 * (orders "", "upper_at_desc", "price_asc", "price_desc"). The current order is highlighted; a
 * choice is reported as its index, order and title. The caller closes the popup.
 */
public class PopFilterOrder extends BasePopupWindow {
    private static final String[] ORDERS = {"", "upper_at_desc", "price_asc", "price_desc"};
    private static final String[] TITLES = {"默认排序", "最新发布", "价格从低到高", "价格从高到低"};
    private static final int[] IDS = {R.id.tv_default, R.id.tv_upper_at_desc, R.id.tv_price_asc, R.id.tv_price_desc};

    private String order;
    private String orderType = "";
    private OnOrderListener listener;

    public PopFilterOrder(Context context, String order, String orderTitle) {
        super(context);
        this.order = order == null ? "" : order;
        setContentView(R.layout.popup_home_order);
        setPopupGravity(Gravity.BOTTOM);
        setBackgroundColor(Color.TRANSPARENT);
        for (int i = 0; i < IDS.length; i++) {
            final int index = i;
            TextView textView = findViewById(IDS[i]);
            textView.setText(TITLES[i]);
            textView.setOnClickListener(v -> {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                this.order = ORDERS[index];
                showSelection();
                if (listener != null) {
                    listener.onOrder(index, ORDERS[index], TITLES[index]);
                }
            });
        }
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < IDS.length; i++) {
            TextView textView = findViewById(IDS[i]);
            boolean selected = ORDERS[i].equals(order);
            textView.setTextColor(getContext().getResources().getColor(selected ? R.color.app_color : R.color.color1));
        }
    }

    /**
     * The goods type ("goods", "general", ...) of the list being sorted.
     */
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Back to the default order.
     */
    public void clear() {
        order = ORDERS[0];
        showSelection();
    }

    public void show(View anchor) {
        showPopupWindow(anchor);
    }

    public void setListener(OnOrderListener listener) {
        this.listener = listener;
    }

    public interface OnOrderListener {
        void onOrder(int index, String order, String title);
    }
}
