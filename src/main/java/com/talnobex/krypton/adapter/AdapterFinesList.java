package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;

/**
 * Violations to handle (处理违规): title, reason, time and fine of each entry; its pay button hands
 * the entry to the listener, which opens the payment.
 */
public class AdapterFinesList extends RecyclerView.Adapter<AdapterFinesList.ViewHolder> {

    private Context context;
    private JSONArray list;
    private OnInterfaceListener listener;

    public AdapterFinesList(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_fines_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.tv_reason.setText(JsonUtils.getJsonString(object, "reason"));
        holder.tv_time.setText(JsonUtils.getJsonString(object, "time"));
        holder.tv_price.setText("¥" + JsonUtils.getJsonString(object, "price"));
        holder.tv_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onSelected(object);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_reason;
        TextView tv_time;
        TextView tv_price;
        TextView tv_pay;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_reason = itemView.findViewById(R.id.tv_reason);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_price = itemView.findViewById(R.id.tv_price);
            tv_pay = itemView.findViewById(R.id.tv_pay);
        }
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject json_data);
    }
}
