/*
 * Lists installment plans from a JSON array. Each row shows the per-period amount times the number
 * of periods, and the fee per period. The row at clickTemp is highlighted, and -1 means none. A
 * tap reports its row to the OnClickListener with isClick true, then records it. Every bind while
 * a row is recorded reports that row again with isClick false.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

public class AdapterPayAnt extends RecyclerView.Adapter<AdapterPayAnt.MyViewHolder> {
    private int clickTemp = -1;
    private JSONArray list;
    private Context context;
    private OnClickListener listener;

    public AdapterPayAnt(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setAntSelection(int position) {
        clickTemp = position;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_ant_pay, parent, false);
        return new MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        String total = JsonUtils.getJsonString(object, "eachTotal");
        String fee = JsonUtils.getJsonString(object, "eachFee");
        String num = JsonUtils.getJsonString(object, "num");
        // For eachTotal "100" and num "12" the title reads ¥100×12期; the JSON strings are used as
        // given.
        holder.tvAntTitle.setText("¥" + total + "×" + num + "期");
        holder.tvAntFee.setText("含手续费" + fee + "/期");
        // Both branches set the background and colors, since a recycled holder may still carry the
        // look of a previously selected row.
        if (clickTemp == position) {
            holder.llAnt.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            holder.tvAntTitle.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.tvAntFee.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            holder.llAnt.setBackgroundResource(R.drawable.shape_bg_color_bg_r8);
            holder.tvAntTitle.setTextColor(context.getResources().getColor(R.color.color1));
            holder.tvAntFee.setTextColor(context.getResources().getColor(R.color.color3));
        }

        holder.llAnt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSelectAntNum(position, true);
                }
                setAntSelection(position);
            }
        });

        // Runs on every bind, so while a row is recorded the listener hears that position once per
        // bound row, not once per change.
        if (clickTemp != -1) {
            if (listener != null) listener.onSelectAntNum(clickTemp, false);
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.llAnt)
        LinearLayout llAnt;
        @BindView(R.id.tvAntTitle)
        TextView tvAntTitle;
        @BindView(R.id.tvAntFee)
        TextView tvAntFee;

        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Replaces the data and redraws all rows; clickTemp keeps its value.
     */
    public void setList(JSONArray list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setSelectCallBackListener(OnClickListener listener) {
        this.listener = listener;
    }


    public interface OnClickListener {
        void onSelectAntNum(int pos, boolean isClick);
    }
}
