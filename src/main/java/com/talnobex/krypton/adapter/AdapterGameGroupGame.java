/*
 * Renders one group's games as grid cells, each with a logo and a title, and reports taps. Each
 * bind reads the item's "title" and "logo" values. It may rewrite the logo address through
 * KjsUtils before LxUtils loads it into the thumbnail. It then attaches a click handler that
 * passes the item's JSON object to the registered listener.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;

public class AdapterGameGroupGame extends RecyclerView.Adapter<AdapterGameGroupGame.MyViewHolder> {
    private OnInterfaceListener listener;
    private Context context;
    private JSONArray list;

    public AdapterGameGroupGame(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_more_grid, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Declared final so the click handler below can capture it; rebinding a recycled holder
        // replaces the handler, so a tap always sends the object currently shown.
        final JSONObject object = JsonUtils.getJsonObject(list, position);
        String title = JsonUtils.getJsonString(object, "title");

        String logo = JsonUtils.getJsonString(object, "logo");
        // The logo address is rewritten only when cdnUrlCanOss accepts it; otherwise it is loaded
        // exactly as stored.
        if(KjsUtils.get().cdnUrlCanOss(logo)) {
            logo = KjsUtils.get().ossImageCdn(logo, "logo");
        }
        LxUtils.setImage(context, logo, holder.iv_thumb);
        holder.tv_title.setText(title);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is read at tap time, so a listener registered after binding
                // still gets the event, and a tap with none registered is ignored.
                if(listener != null) {
                    listener.onSelected(object);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields zero cells.
        return list == null? 0: list.size();
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject object);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.layout)
        LinearLayout ll_item;
        @BindView(R.id.iv_thumb)
        ImageView iv_thumb;
        @BindView(R.id.tv_title)
        TextView tv_title;

        MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
