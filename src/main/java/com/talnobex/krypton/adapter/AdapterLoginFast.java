/*
 * Lists entries from a JSON array, showing each entry's mobile value in one text view per row.
 * Eleven-character values are cut to their last four characters, other values are shown whole, and
 * rows with no value keep their space but show nothing.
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
import com.talnobex.krypton.utils.StringUtil;

public class AdapterLoginFast extends RecyclerView.Adapter<AdapterLoginFast.MyViewHolder> {


    private JSONArray list;
    private Context context;

    public AdapterLoginFast(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_login_fast, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        String mobile = JsonUtils.getJsonString(object, "mobile");
        if (StringUtil.isNull(mobile)) {
            // INVISIBLE rather than GONE keeps the row's height, so an empty entry still takes its
            // slot.
            holder.tv_title.setVisibility(View.INVISIBLE);
        } else {
            // Visibility is set back explicitly because a recycled holder may still be hidden from
            // an earlier empty entry.
            holder.tv_title.setVisibility(View.VISIBLE);
            if (mobile.length() == 11) {
                // substring(7) keeps characters 7 to 10, so "12345678901" shows "8901".
                holder.tv_title.setText(mobile.substring(7));
            } else {
                holder.tv_title.setText(mobile);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null array counts as empty.
        return list == null ? 0 : list.size();
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tv_title;


        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}
