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
import com.talnobex.krypton.utils.StringUtil;

/**
 * Home page grid cells (logo and title). Negative ids are the built-in entries with fixed icons
 * (-1 to -5 the top row, -6 the "更多" cell); any other id is a game with its own logo. A tap
 * reports the position and the cell's object.
 */
public class AdapterGameHomeGrid extends RecyclerView.Adapter<AdapterGameHomeGrid.ViewHolder> {
    private static final String MORE_GAME_IMAGE = "http://file.gamehub.example/static/images/h5/game/more-game.png";

    private Context context;
    private JSONArray list;
    private OnInterfaceListener listener;

    public AdapterGameHomeGrid(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_home_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JSONObject item = JsonUtils.getJsonObject(list, position);
        int id = JsonUtils.getJsonInteger(item, "id");
        if (id == -1) LxUtils.setImage(context, R.mipmap.ic_home_grid_buy, holder.iv_thumb);
        else if (id == -2) LxUtils.setImage(context, R.mipmap.ic_home_grid_middle, holder.iv_thumb);
        else if (id == -3) LxUtils.setImage(context, R.mipmap.ic_home_grid_estimate, holder.iv_thumb);
        else if (id == -4) LxUtils.setImage(context, R.mipmap.ic_home_grid_bid, holder.iv_thumb);
        else if (id == -5) LxUtils.setImage(context, R.mipmap.ic_home_grid_transfer, holder.iv_thumb);
        else if (id == -6) LxUtils.setImage(context, MORE_GAME_IMAGE, holder.iv_thumb);
        else {
            String logo = JsonUtils.getJsonString(item, "logo");
            if (StringUtil.isNull(logo)) logo = JsonUtils.getJsonString(item, "image");
            if (KjsUtils.get().cdnUrlCanOss(logo)) logo = KjsUtils.get().ossImageCdn(logo, "logo");
            LxUtils.setImage(context, logo, holder.iv_thumb);
        }
        holder.tv_title.setText(JsonUtils.getJsonString(item, "title"));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(holder.getAdapterPosition(), item);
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
        void onSelected(int position, JSONObject object);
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
