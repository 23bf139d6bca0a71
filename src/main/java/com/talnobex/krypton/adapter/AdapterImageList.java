/*
 * Shows images from a JSON array whose elements are read as strings, one image per row. Each bind
 * passes the element at that position to LxUtils.setImage for the row's ImageView.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;

public class AdapterImageList extends RecyclerView.Adapter<AdapterImageList.ViewHolder> {

    private JSONArray lists;
    private Context context;

    public AdapterImageList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }


    @Override
    public AdapterImageList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // 将布局 xml 转换成视图
        View view = inflater.inflate(R.layout.item_layout_image_list, parent, false);
        AdapterImageList.ViewHolder itemView = new AdapterImageList.ViewHolder(view);
        return itemView;
    }

    @Override
    public void onBindViewHolder(AdapterImageList.ViewHolder holder, int position) {
        // The element is read by position as a string and handed with the context to
        // LxUtils.setImage, which loads it into this row.
        String image = JsonUtils.getJsonString(lists, position);
        LxUtils.setImage(context, image, holder.image_view);
    }

    @Override
    public int getItemCount() {
        // A null array gives zero rows instead of failing.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image_view)
        ImageView image_view;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills image_view from the row view through AdapterImageList$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }
}
