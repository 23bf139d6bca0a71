package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;

/**
 * Emoji panel of the chat: shows each emoji picture by its "url"; tapping one hands that url to
 * the listener, which sends it as an image message.
 */
public class AdapterEmoji extends RecyclerView.Adapter<AdapterEmoji.ViewHolder> {

    private Context context;
    private JSONArray list;
    private Interface.onSendEmoji listener;

    public AdapterEmoji(Context context, JSONArray list, Interface.onSendEmoji listener) {
        this.context = context;
        this.list = list;
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_emoji, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        String url = JsonUtils.getJsonString(object, "url");
        LxUtils.setImage(context, url, holder.iv_emoji);
        holder.iv_emoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onSelect(url);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_emoji;

        ViewHolder(View itemView) {
            super(itemView);
            iv_emoji = itemView.findViewById(R.id.iv_emoji);
        }
    }
}
