package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ViewUtils;

/**
 * Second row of the goods-info tabs: the properties ("sps") of the chosen group, the selected one
 * in the app colour. The caller moves the selection with setSelection when a tag is clicked.
 */
public class AdapterDetailTagsSecond extends RecyclerView.Adapter<AdapterDetailTagsSecond.ViewHolder> {

    private Context context;
    private JSONArray lists;
    private int selection = 0;
    private String type = "";
    private OnClickListener listener;

    public AdapterDetailTagsSecond(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Sets the selected tag without redrawing; used before the adapter is attached.
     */
    public void setSelectionOnly(int selection) {
        this.selection = selection;
    }

    public void setSelection(int selection) {
        this.selection = selection;
        notifyDataSetChanged();
    }

    public void setOnClickListener(OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        textView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int horizontal = ViewUtils.dp2px(context, 8);
        int vertical = ViewUtils.dp2px(context, 4);
        textView.setPadding(horizontal, vertical, horizontal, vertical);
        return new ViewHolder(textView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.tv_title.setText(JsonUtils.getJsonString(JsonUtils.getJsonObject(lists, position), "title"));
        holder.tv_title.setTextSize("poster".equals(type) ? 10 : 13);
        holder.tv_title.setTextColor(context.getResources().getColor(position == selection ? R.color.app_color : R.color.color3));

        if ("poster".equals(type)) {
            holder.tv_title.setOnClickListener(null);
            return;
        }
        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int index = holder.getAdapterPosition();
                if (index != RecyclerView.NO_POSITION && listener != null) {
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
        void onClick(int tagIndex);
    }
}
