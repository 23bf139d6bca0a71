/*
 * Lists hot-issue entries from a JSON array, one title per row, and tapping a title opens the
 * matching help-detail web page. onCreateViewHolder inflates each row, onBindViewHolder fills the
 * title and sets the tap handler, and getItemCount sizes the list from the array.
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
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

public class AdapterHotIssue extends RecyclerView.Adapter<AdapterHotIssue.MyViewHolder> {


    private int clickTemp = 0;
    private JSONArray list;
    private Context context;
    private OnMyItemClickListener onMyItemClickListener;

    public AdapterHotIssue(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Stores the position and asks RecyclerView to redraw every row.
     */
    public void setSelection(int position) {
        this.clickTemp = position;
        notifyDataSetChanged();
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_issue, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The click handler below captures this object, so a tap uses the id of the item this
        // holder was last bound to.
        JSONObject object = JsonUtils.getJsonObject(list, position);
        String title = JsonUtils.getJsonString(object, "title");
        holder.tv_title.setText(title);

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps that ClickUtils judges too close to a previous one are dropped, so the page
                // is not opened twice.
                if (ClickUtils.isFastClick()) {
                    return;
                }
                WebJumpUtils.goH5(context, WebUrl.H5_HELP_DETAIL + JsonUtils.getJsonString(object, "id"), "解决方案", true);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty, so no rows are shown.
        return list == null ? 0 : list.size();
    }


    public void setOnMyItemClickListener(OnMyItemClickListener onMyItemClickListener) {
        this.onMyItemClickListener = onMyItemClickListener;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;


        MyViewHolder(View itemView) {
            super(itemView);
            // Fills tv_title from the row view through AdapterHotIssue$MyViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnMyItemClickListener {
        void onMyItemClick(int position);
    }
}
