package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;

/**
 * Games whose aliases match the global search, in a horizontal row (logo and title). A tap
 * reports the game.
 */
public class AdapterGame extends RecyclerView.Adapter<AdapterGame.ViewHolder> {
    private Context context;
    private JSONArray list;
    private OnInterfaceListener listener;
    private final int layout;

    public AdapterGame(Context context, JSONArray list) {
        this(context, list, R.layout.item_game_home_grid);
    }

    AdapterGame(Context context, JSONArray list, int layout) {
        this.context = context;
        this.list = list;
        this.layout = layout;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layout, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JSONObject object = JsonUtils.getJsonObject(list, position);
        String logo = JsonUtils.getJsonString(object, "logo");
        if (KjsUtils.get().cdnUrlCanOss(logo)) {
            logo = KjsUtils.get().ossImageCdn(logo, "logo");
        }
        LxUtils.setImage(context, logo, holder.iv_thumb);
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(object);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject object);
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_thumb;
        TextView tv_title;

        ViewHolder(View view) {
            super(view);
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
