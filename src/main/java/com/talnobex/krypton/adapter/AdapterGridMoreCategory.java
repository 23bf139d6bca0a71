package com.talnobex.krypton.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;

/**
 * Game cells (logo and title) of a category grid in the game picker (LXGridView). The game whose
 * id equals input_game is the current one and its title is bold. A tap reports the game.
 */
public class AdapterGridMoreCategory extends BaseAdapter {
    private Context context;
    private JSONArray list;
    private String input_game;
    private OnInterfaceListener listener;

    public AdapterGridMoreCategory(Context context, JSONArray list, String input_game) {
        this.context = context;
        this.list = list;
        this.input_game = input_game;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_game_more_grid, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final JSONObject object = JsonUtils.getJsonObject(list, position);
        String logo = JsonUtils.getJsonString(object, "logo");
        if (KjsUtils.get().cdnUrlCanOss(logo)) {
            logo = KjsUtils.get().ossImageCdn(logo, "logo");
        }
        LxUtils.setImage(context, logo, holder.iv_thumb);
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        boolean current = input_game != null && input_game.equals(JsonUtils.getJsonString(object, "id"));
        holder.tv_title.setTypeface(Typeface.defaultFromStyle(current ? Typeface.BOLD : Typeface.NORMAL));
        convertView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSelected(object);
            }
        });
        return convertView;
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject jsonObject);
    }

    static class ViewHolder {
        ImageView iv_thumb;
        TextView tv_title;

        ViewHolder(View view) {
            iv_thumb = view.findViewById(R.id.iv_thumb);
            tv_title = view.findViewById(R.id.tv_title);
        }
    }
}
