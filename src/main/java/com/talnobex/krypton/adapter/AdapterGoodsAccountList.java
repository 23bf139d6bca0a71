package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ViewUtils;

/**
 * The user's game accounts in GoodsAccountActivity: game icon, game name, account title, and a
 * note when the account was already put up for sale (is_create other than "Y"). Row clicks are
 * handled by the activity.
 */
public class AdapterGoodsAccountList extends RecyclerView.Adapter<AdapterGoodsAccountList.ViewHolder> {

    private Context context;
    private JSONArray lists;

    public AdapterGoodsAccountList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = ViewUtils.dp2px(context, 16);
        LinearLayout item = new LinearLayout(context);
        item.setOrientation(LinearLayout.HORIZONTAL);
        item.setGravity(Gravity.CENTER_VERTICAL);
        item.setPadding(padding, ViewUtils.dp2px(context, 12), padding, ViewUtils.dp2px(context, 12));
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView icon = new ImageView(context);
        int size = ViewUtils.dp2px(context, 44);
        item.addView(icon, new LinearLayout.LayoutParams(size, size));

        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setPadding(ViewUtils.dp2px(context, 12), 0, 0, 0);
        item.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

        TextView game = new TextView(context);
        game.setTextSize(15);
        game.setTextColor(context.getResources().getColor(R.color.color1));
        texts.addView(game);

        TextView title = new TextView(context);
        title.setTextSize(13);
        title.setTextColor(context.getResources().getColor(R.color.color3));
        texts.addView(title);

        TextView status = new TextView(context);
        status.setTextSize(12);
        status.setTextColor(context.getResources().getColor(R.color.color3));
        item.addView(status);

        return new ViewHolder(item, icon, game, title, status);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        LxUtils.setImage(context, JsonUtils.getJsonString(object, "game_thumb"), holder.iv_game);
        holder.tv_game.setText(JsonUtils.getJsonString(object, "game_name"));
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.tv_status.setText("Y".equals(JsonUtils.getJsonString(object, "is_create")) ? "" : "已申请上架");
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_game;
        TextView tv_game;
        TextView tv_title;
        TextView tv_status;

        public ViewHolder(View itemView, ImageView iv_game, TextView tv_game, TextView tv_title, TextView tv_status) {
            super(itemView);
            this.iv_game = iv_game;
            this.tv_game = tv_game;
            this.tv_title = tv_title;
            this.tv_status = tv_status;
        }
    }
}
