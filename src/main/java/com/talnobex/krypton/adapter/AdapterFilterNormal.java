package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.talnobex.krypton.R;

import java.util.List;
import java.util.Map;

/**
 * Single-choice filter chips (channel, area, server, price): each item's "title", the chip at
 * setSelection()'s index drawn as chosen, -1 for none. Taps are handled by the caller's
 * RecyclerItemClickListener. Takes the caller's fastjson or fastjson2 array as it is, so changes
 * the caller makes to it show after notifyDataSetChanged().
 */
public class AdapterFilterNormal extends RecyclerView.Adapter<AdapterFilterNormal.ViewHolder> {
    private Context context;
    private List<Object> list;
    private int selection = -1;

    public AdapterFilterNormal(Context context, com.alibaba.fastjson2.JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public AdapterFilterNormal(Context context, com.alibaba.fastjson.JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_detail_tags, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = list.get(position);
        Object title = item instanceof Map ? ((Map<?, ?>) item).get("title") : null;
        holder.tv_title.setText(title == null ? "" : title.toString());
        if (position == selection) {
            holder.tv_title.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            holder.tv_title.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color1));
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
