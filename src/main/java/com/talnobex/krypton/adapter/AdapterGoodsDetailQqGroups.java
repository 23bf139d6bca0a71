package com.talnobex.krypton.adapter;

import android.content.Context;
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
import com.talnobex.krypton.utils.LxUtils;

/**
 * The game's QQ groups in the goods detail: title, group number ("uid"), a join button that uses
 * the group "key" and a button that copies the number.
 */
public class AdapterGoodsDetailQqGroups extends RecyclerView.Adapter<AdapterGoodsDetailQqGroups.ViewHolder> {

    private Context context;
    private JSONArray lists;

    public AdapterGoodsDetailQqGroups(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_qq_group_list, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.tv_qq.setText(JsonUtils.getJsonString(object, "uid"));

        holder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LxUtils.joinQQGroup(context, JsonUtils.getJsonString(object, "key"), true);
            }
        });

        holder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LxUtils.copyContent(context, JsonUtils.getJsonString(object, "uid"), "");
            }
        });
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_qq;
        TextView tv_join;
        ImageView iv_copy;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_qq = itemView.findViewById(R.id.tv_qq);
            tv_join = itemView.findViewById(R.id.tv_join);
            iv_copy = itemView.findViewById(R.id.iv_copy);
        }
    }
}
