/*
 * Lists letter entries by their "py_title" text and highlights one of them. The highlighted index
 * lives in clickTemp. setSelection changes it and forces every row to rebind. onBindViewHolder
 * then styles each row by comparing its position with that index.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;

public class AdapterLetter extends RecyclerView.Adapter<AdapterLetter.MyViewHolder> {
    /**
     * Starts at 0, so the first entry is highlighted until setSelection is called; a value outside
     * 0 to getItemCount()-1 leaves no row highlighted.
     */
    private int clickTemp = 0;
    private OnInterfaceListener listener;
    private Context context;
    private JSONArray list;

    public AdapterLetter(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setSelection(int selection) {
        clickTemp = selection;
        // A full rebind is needed because both the old and the new selected rows must restyle;
        // refreshing only the new one would leave the old highlight in place.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AdapterLetter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_letter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterLetter.MyViewHolder holder, int position) {
        JSONObject jsonObject = JsonUtils.getJsonObject(list, position);
        String title = JsonUtils.getJsonString(jsonObject, "py_title");
        holder.tv_title.setText(title);

        // Both branches set background, text color and typeface, because a recycled holder may
        // still carry the other style. With clickTemp 2, row 2 gets the blue rounded background
        // and white bold text, while rows 0, 1 and 3 get a transparent background and normal
        // color3 text.
        if(clickTemp == position) {
            holder.tv_title.setBackgroundResource(R.drawable.shape_bg_blue_r2);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color_white));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
        } else {
            holder.tv_title.setBackgroundResource(R.color.trans);
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color3));
            holder.tv_title.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null? 0: list.size();
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onClick(int position);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
