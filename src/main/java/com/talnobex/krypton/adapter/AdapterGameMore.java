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

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;

/**
 * All-games list, one game per row, sorted by initial. The first game of each letter carries
 * "isShowLetter" and shows the letter ("py_title") above it. A tap reports the game.
 */
public class AdapterGameMore extends RecyclerView.Adapter<AdapterGameMore.ViewHolder> {
    private Context context;
    private JSONArray list;
    private OnInterfaceListener listener;

    public AdapterGameMore(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A row is the letter header above the game cell.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater inflater = LayoutInflater.from(context);
        View letter = inflater.inflate(R.layout.item_layout_letter, row, false);
        View game = inflater.inflate(R.layout.item_game_more_grid, row, false);
        row.addView(letter);
        row.addView(game);
        return new ViewHolder(row, letter, game);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JSONObject object = JsonUtils.getJsonObject(list, position);
        boolean showLetter = JsonUtils.getJsonBoolean(object, "isShowLetter", false);
        holder.letter.setVisibility(showLetter ? View.VISIBLE : View.GONE);
        holder.tv_letter.setText(JsonUtils.getJsonString(object, "py_title"));

        String logo = JsonUtils.getJsonString(object, "logo");
        if (KjsUtils.get().cdnUrlCanOss(logo)) {
            logo = KjsUtils.get().ossImageCdn(logo, "logo");
        }
        LxUtils.setImage(context, logo, holder.iv_thumb);
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.game.setOnClickListener(v -> {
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
        View letter;
        TextView tv_letter;
        View game;
        ImageView iv_thumb;
        TextView tv_title;

        ViewHolder(View view, View letter, View game) {
            super(view);
            this.letter = letter;
            this.game = game;
            tv_letter = letter.findViewById(R.id.tv_title);
            iv_thumb = game.findViewById(R.id.iv_thumb);
            tv_title = game.findViewById(R.id.tv_title);
        }
    }
}
