package com.talnobex.krypton.adapter;

import android.content.Context;
import android.graphics.Typeface;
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
 * Game-type tabs of the game pickers ("title" of each tag), the tab at setSelection()'s index
 * drawn as chosen. A tap reports its position; the caller selects the tab. Takes the caller's
 * fastjson or fastjson2 array as it is.
 */
public class AdapterGamePopTag extends RecyclerView.Adapter<AdapterGamePopTag.ViewHolder> {
    private Context context;
    private List<Object> list;
    private int selection = 0;
    private OnInterfaceListener listener;

    public AdapterGamePopTag(Context context, com.alibaba.fastjson2.JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public AdapterGamePopTag(Context context, com.alibaba.fastjson.JSONArray list) {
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
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_pop_tag, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Object item = list.get(position);
        Object title = item instanceof Map ? ((Map<?, ?>) item).get("title") : null;
        holder.tv_title.setText(title == null ? "" : title.toString());
        if (position == selection) {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_color));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color4));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onClick(int position);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
