/*
 * Shows the coupons for an order and lets the user tick at most one. The selection is kept as a
 * couponCode and title pair. The constructor seeds the pair, taps change it, and getSelectedCode
 * and getSelectedTitle read it back. setCoupons swaps in new data. Each row shows a type label and
 * an expiry line built by formatExpiry.
 */
package com.talnobex.krypton.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public final class AdapterOrderCoupon extends RecyclerView.Adapter<AdapterOrderCoupon.Holder> {

    /**
     * Starts as an empty array, so getItemCount is zero before setCoupons is called.
     */
    private JSONArray coupons = new JSONArray();
    /**
     * An empty string means no coupon is selected; taps always change code and title together.
     */
    private String selectedCode;
    private String selectedTitle;

    public AdapterOrderCoupon(String selectedCode, String selectedTitle) {
        this.selectedCode = selectedCode;
        this.selectedTitle = selectedTitle;
    }

    public void setCoupons(JSONArray coupons) {
        this.coupons = coupons;
        notifyDataSetChanged();
    }

    public String getSelectedCode() {
        return selectedCode;
    }

    public String getSelectedTitle() {
        return selectedTitle;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_order_coupon, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        JSONObject coupon = coupons.getJSONObject(position);
        String code = JsonUtils.getJsonString(coupon, "couponCode");
        String title = JsonUtils.getJsonString(coupon, "displayTitle");
        boolean usableNow = coupon.getBooleanValue("usableNow");
        holder.title.setText(title);
        holder.summary.setText(JsonUtils.getJsonString(coupon, "summaryText"));
        String couponType = JsonUtils.getJsonString(coupon, "couponType");
        holder.benefit.setText(getCouponTypeLabel(couponType));
        // setTextSize uses sp here; COMMISSION gets 15sp, its label being five characters against
        // three for the other types.
        holder.benefit.setTextSize("COMMISSION".equals(couponType) ? 15f : 16f);
        holder.expiry.setText(formatExpiry(coupon));
        holder.checked.setImageResource(code.equals(selectedCode)
                ? R.mipmap.ic_checked
                : R.mipmap.ic_check_not);
        holder.itemView.setAlpha(usableNow ? 1f : 0.5f);
        holder.itemView.setOnClickListener(v -> {
            // Ignores taps on entries with an empty code, and on coupons not usable now unless
            // they are the ticked one, so a ticked coupon can still be unticked.
            if (code.isEmpty() || !code.equals(selectedCode) && !usableNow) {
                return;
            }
            // Tapping the ticked coupon clears the selection and tapping another replaces it; the
            // full redraw removes the tick from the old row.
            boolean selected = code.equals(selectedCode);
            selectedCode = selected ? "" : code;
            selectedTitle = selected ? "" : title;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return coupons.size();
    }

    /**
     * Any couponType other than the three listed gives an empty label.
     */
    static String getCouponTypeLabel(String couponType) {
        switch (couponType) {
            case "GOODS":
                return "满减券";
            case "SERVICE":
                return "包赔券";
            case "COMMISSION":
                return "卖家补贴券";
            default:
                return "";
        }
    }

    /**
     * With no validUntil the text is empty. With validFrom, both ends are cut to minutes and
     * joined with 到. Otherwise only the date part of validUntil is shown, followed by 到期.
     */
    static String formatExpiry(JSONObject coupon) {
        String validUntil = JsonUtils.getJsonString(coupon, "validUntil");
        if (validUntil.isEmpty()) {
            return "";
        }
        String validFrom = JsonUtils.getJsonString(coupon, "validFrom");
        if (!validFrom.isEmpty()) {
            return toMinute(validFrom) + " 到 " + toMinute(validUntil);
        }
        String[] parts = validUntil.split(" ");
        String date = parts[0];
        // A validUntil at 00:00:00 ends at the start of that day, so the shown date moves back one
        // day: the first of a month at midnight shows the last day of the month before.
        if (parts.length > 1 && "00:00:00".equals(parts[1])) {
            SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            TimeZone shanghai = TimeZone.getTimeZone("Asia/Shanghai");
            parser.setTimeZone(shanghai);
            // Non-lenient parsing rejects impossible dates such as month 13; on a parse error the
            // date part is shown unchanged.
            parser.setLenient(false);
            try {
                Calendar calendar = Calendar.getInstance(shanghai);
                calendar.setTime(parser.parse(date));
                calendar.add(Calendar.DATE, -1);
                date = parser.format(calendar.getTime());
            } catch (ParseException ignored) {
            }
        }
        return date + " 到期";
    }

    private static String toMinute(String value) {
        // Keeps at most the first 16 characters, which drops the seconds from a "yyyy-MM-dd
        // HH:mm:ss" value; shorter values are returned whole.
        return value.substring(0, Math.min(16, value.length()));
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView summary;
        final TextView benefit;
        final TextView expiry;
        final ImageView checked;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.order_coupon_title);
            summary = itemView.findViewById(R.id.order_coupon_summary);
            benefit = itemView.findViewById(R.id.order_coupon_benefit);
            expiry = itemView.findViewById(R.id.order_coupon_expiry);
            checked = itemView.findViewById(R.id.order_coupon_checked);
        }
    }
}
