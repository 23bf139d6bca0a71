package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;

/**
 * Options of one filter property ("title" each). A tap toggles the option's "is_select" in the
 * caller's array, which the filter screens read back; with type "my_radio" only one option can be
 * selected. While a search keyword is set, options marked "is_show" false are collapsed. After a
 * tap the listener gets the number of selected options.
 */
public class AdapterFilterDetailChild extends RecyclerView.Adapter<AdapterFilterDetailChild.ViewHolder> {
    private Context context;
    private JSONArray list;
    private String kw = "";
    private String type = "";
    private OnInterfaceListener listener;

    public AdapterFilterDetailChild(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public AdapterFilterDetailChild(Context context, JSONArray list, String kw) {
        this(context, list);
        this.kw = kw;
    }

    public AdapterFilterDetailChild(Context context, JSONArray list, String kw, OnInterfaceListener listener) {
        this(context, list, kw);
        this.listener = listener;
    }

    public void setType(String type) {
        this.type = type;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_detail_tags, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JSONObject object = JsonUtils.getJsonObject(list, position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        if (StringUtil.isNotNull(kw) && !JsonUtils.getJsonBoolean(object, "is_show", true)) {
            holder.itemView.setVisibility(View.GONE);
            params.width = 0;
            params.height = 0;
            holder.itemView.setLayoutParams(params);
            return;
        }
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        holder.itemView.setVisibility(View.VISIBLE);

        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        if (JsonUtils.getJsonBoolean(object, "is_select", false)) {
            holder.tv_title.setBackgroundResource(R.drawable.shape_border_blue_10_r8);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_color));
        } else {
            holder.tv_title.setBackgroundResource(R.drawable.shape_bg_color_bg_r6);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color1));
        }
        holder.itemView.setOnClickListener(v -> {
            boolean select = !JsonUtils.getJsonBoolean(object, "is_select", false);
            if ("my_radio".equals(type)) {
                for (int i = 0; i < list.size(); i++) {
                    JsonUtils.getJsonObject(list, i).put("is_select", false);
                }
            }
            object.put("is_select", select);
            notifyDataSetChanged();
            if (listener != null) {
                int num = 0;
                for (int i = 0; i < list.size(); i++) {
                    if (JsonUtils.getJsonBoolean(JsonUtils.getJsonObject(list, i), "is_select", false)) {
                        num++;
                    }
                }
                listener.onSelectNum(num);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public interface OnInterfaceListener {
        void onSelectNum(int num);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
