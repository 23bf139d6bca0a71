package com.talnobex.krypton.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ViewUtils;

/**
 * First row of the goods-info tabs: one title per property group, the selected one bold and dark.
 * In the poster ("poster" type) the row only shows the titles and takes no clicks.
 */
public class AdapterDetailTagsFirst extends RecyclerView.Adapter<AdapterDetailTagsFirst.ViewHolder> {

    private Context context;
    private JSONArray lists;
    private int selection = 0;
    private String type = "";
    private OnClickListener listener;

    public AdapterDetailTagsFirst(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the selected tab without redrawing; used before the adapter is attached.
     */
    public void setSelectionOnly(int selection) {
        this.selection = selection;
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = ViewUtils.dp2px(context, 8);
        textView.setPadding(padding, padding, padding, padding);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(JsonUtils.getJsonString(JsonUtils.getJsonObject(lists, position), "title"));
        holder.tv_title.setTextSize("poster".equals(type) ? 12 : 16);

        boolean selected = position == selection;
        holder.tv_title.setTextColor(context.getResources().getColor(selected ? R.color.color1 : R.color.color3));
        holder.tv_title.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);

        if ("poster".equals(type)) {
            holder.tv_title.setOnClickListener(null);
            return;
        }
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index == RecyclerView.NO_POSITION) return;
                selection = index;
                notifyDataSetChanged();
                if (listener != null) {
                    listener.onClick(index);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = (TextView) itemView;
        }
    }

    public interface OnClickListener {
        void onClick(int tabIndex);
    }
}
