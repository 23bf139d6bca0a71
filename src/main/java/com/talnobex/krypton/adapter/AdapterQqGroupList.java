/*
 * A RecyclerView adapter that lists groups from a fastjson array whose items give "title", "uid"
 * and "key". onBindViewHolder fills the title and uid texts and attaches two click handlers. The
 * join handler passes the item's key to LxUtils.joinQQGroup. The copy handler passes its uid to
 * LxUtils.copyContent with an empty third argument. ButterKnife fills each holder's view fields
 * when the holder is built.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;

public class AdapterQqGroupList extends RecyclerView.Adapter<AdapterQqGroupList.ViewHolder> {

    private Context context;
    private JSONArray lists;

    public AdapterQqGroupList(Context context, JSONArray jsonArray) {
        this.context = context;
        this.lists = jsonArray;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_layout_qq_group_list, viewGroup, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int i) {
        // The item object is final so that both click handlers capture the item bound at this
        // moment. Rebinding a recycled holder replaces both listeners, so a click always acts on
        // the currently shown item.
        final JSONObject object = JsonUtils.getJsonObject(lists, i);
        viewHolder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        viewHolder.tv_qq.setText(JsonUtils.getJsonString(object, "uid"));

        viewHolder.tv_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LxUtils.joinQQGroup(context, JsonUtils.getJsonString(object, "key"), true);
            }
        });

        viewHolder.iv_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LxUtils.copyContent(context, JsonUtils.getJsonString(object, "uid"), "");
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null array shows no items instead of failing.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_qq)
        TextView tv_qq;
        @BindView(R.id.tv_join)
        TextView tv_join;
        @BindView(R.id.iv_copy)
        ImageView iv_copy;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject jsonObject);
    }

    private OnInterfaceListener listener;

    public void setInterfaceListener(OnInterfaceListener onInterfaceListener) {
        this.listener = onInterfaceListener;
    }
}
