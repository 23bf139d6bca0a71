/*
 * Shows a JSON array as a list of titles, one row per element, with each element read as a string.
 * onCreateViewHolder inflates the post row layout, ButterKnife binds its title into the holder,
 * and onBindViewHolder sets the text for each position. A callback can be registered for the
 * hosting screen.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

public class AdapterEstimatePost extends RecyclerView.Adapter<AdapterEstimatePost.ViewHolder> {

    private Context context;
    private JSONArray lists;
    private OnInterfaceListener listener;

    public AdapterEstimatePost(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_estimate_post, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The element at this position is read as text, so the array is expected to hold plain
        // values rather than objects.
        holder.tv_title.setText(JsonUtils.getJsonString(lists, position));
    }

    @Override
    public int getItemCount() {
        // A null array shows an empty list.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Non-static, so each holder keeps a reference to its adapter; its one field is filled when
     * ButterKnife.bind runs in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInterfaceListener{
        /**
         * The callback is meant to receive the selected element as a JSONObject.
         */
        public void onSelected(JSONObject object);
    }

    public void setInterfaceListener(OnInterfaceListener listener){
        this.listener = listener;
    }

}
