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

/**
 * Debug environment list: title and url of each preset; the row whose url is the current one is
 * checked. Taps are handled by the screen (RecyclerItemClickListener).
 */
public class AdapterEnvList extends RecyclerView.Adapter<AdapterEnvList.ViewHolder> {

    private Context context;
    private JSONArray list;
    private String curUrl;

    public AdapterEnvList(Context context, JSONArray list, String curUrl) {
        this.context = context;
        this.list = list;
        this.curUrl = curUrl;
    }

    public void setCurUrl(String curUrl) {
        this.curUrl = curUrl;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_env_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        String url = JsonUtils.getJsonString(object, "url");
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.tv_url.setText(url);
        holder.iv_check.setImageResource(url.equals(curUrl) ? R.mipmap.ic_checked : R.mipmap.ic_check_not);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_title;
        TextView tv_url;
        ImageView iv_check;

        ViewHolder(View itemView) {
            super(itemView);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_url = itemView.findViewById(R.id.tv_url);
            iv_check = itemView.findViewById(R.id.iv_check);
        }
    }
}
