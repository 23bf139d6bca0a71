package com.talnobex.krypton.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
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
 * Games found by the all-games search box, one per row, with the typed keyword coloured in the
 * title (case-insensitive). A tap reports the game.
 */
public class AdapterGameMoreSearch extends RecyclerView.Adapter<AdapterGameMoreSearch.ViewHolder> {
    private Context context;
    private JSONArray list;
    private String searchKw = "";
    private OnInterfaceListener listener;

    public AdapterGameMoreSearch(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setSearchKw(String searchKw) {
        this.searchKw = searchKw == null ? "" : searchKw;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_game_more_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final JSONObject object = JsonUtils.getJsonObject(list, position);
        String title = JsonUtils.getJsonString(object, "title");
        SpannableString text = new SpannableString(title);
        if (StringUtil.isNotNull(searchKw)) {
            int start = title.toLowerCase().indexOf(searchKw.toLowerCase());
            if (start >= 0) {
                text.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.app_color)),
                        start, start + searchKw.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        holder.tv_title.setText(text);

        String logo = JsonUtils.getJsonString(object, "logo");
        if (KjsUtils.get().cdnUrlCanOss(logo)) {
            logo = KjsUtils.get().ossImageCdn(logo, "logo");
        }
        LxUtils.setImage(context, logo, holder.iv_thumb);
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
