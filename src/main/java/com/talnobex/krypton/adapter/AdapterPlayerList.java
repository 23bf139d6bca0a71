/*
 * Lists players from a JSON array, one object per row, showing a round avatar from avatar, the
 * nickname and the game text. Tapping a row passes a detail URL built from the row's id to
 * WebJumpUtils.goH5, and the adapter keeps no selection state of its own.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.constains.WebUrl;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

public class AdapterPlayerList extends RecyclerView.Adapter<AdapterPlayerList.ViewHolder> {
    /**
     * The Context is used to inflate rows, load avatars and open the detail page.
     */
    private Context context;
    private JSONArray lists;

    public AdapterPlayerList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_player, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // object is final so the click listener below can capture it; each bind installs a new
        // listener for the row now shown.
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        LxUtils.setImageCircle(context, JsonUtils.getJsonString(object, "avatar"), holder.iv_avatar);

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is the detail base plus a slash and the row's id, so id 42 gives
                // H5_PLAYER_DETAIL + "/42".
                WebJumpUtils.goH5(context, WebUrl.H5_PLAYER_DETAIL + "/" + JsonUtils.getJsonString(object, "id"));
            }
        });
        holder.tv_name.setText(JsonUtils.getJsonString(object, "nickname"));
        holder.tv_game.setText(JsonUtils.getJsonString(object, "game"));
    }


    @Override
    public int getItemCount() {
        // A null list gives zero rows rather than failing.
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.iv_avatar)
        LXRoundImageView iv_avatar;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_game)
        TextView tv_game;
        @BindView(R.id.tv_visit)
        TextView tv_visit;

        /**
         * Only binds the five views; all content is set in onBindViewHolder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnInterfaceListener {
        public void onExChange(JSONObject item);
    }

    private OnInterfaceListener listener;

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

}
