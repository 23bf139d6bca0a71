package com.talnobex.krypton.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.ViewUtils;

/**
 * Guarantee descriptions in PopEnsureDesc: each service's title with its description below.
 */
public class AdapterEnsureDescList extends RecyclerView.Adapter<AdapterEnsureDescList.ViewHolder> {

    private Context context;
    private JSONArray lists;

    public AdapterEnsureDescList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.VERTICAL);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        int padding = ViewUtils.dp2px(context, 16);
        item.setPadding(padding, ViewUtils.dp2px(context, 12), padding, 0);

        TextView title = new TextView(context);
        title.setTextSize(15);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextColor(context.getResources().getColor(R.color.color1));
        item.addView(title);

        TextView desc = new TextView(context);
        desc.setTextSize(13);
        desc.setTextColor(context.getResources().getColor(R.color.color2));
        desc.setPadding(0, ViewUtils.dp2px(context, 6), 0, 0);
        desc.setLineSpacing(ViewUtils.dp2px(context, 4), 1f);
        item.addView(desc);

        return new ViewHolder(item, title, desc);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object, "ensureTitle"));
        holder.tv_desc.setText(JsonUtils.getJsonString(object, "serviceDesc"));
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_desc;

        public ViewHolder(View itemView, TextView tv_title, TextView tv_desc) {
            super(itemView);
            this.tv_title = tv_title;
            this.tv_desc = tv_desc;
        }
    }
}
