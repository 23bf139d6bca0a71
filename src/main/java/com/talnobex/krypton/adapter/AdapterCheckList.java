/*
 * Shows a JSON array as a RecyclerView list of thumbnails, one row per element, and opens each
 * row's link when it is tapped. Binding reads the element at the row's position, loads its
 * thumbnail through the helper utilities, and sets a click handler. That handler opens either a
 * video player screen or a web page, then records a click event.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.video.SimplePlayer;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.webViewUtils.WebJumpUtils;

public class AdapterCheckList extends RecyclerView.Adapter<AdapterCheckList.ViewHolder>{

    private Context context;
    /**
     * Backing data; it may be null, and getItemCount then reports zero rows.
     */
    private JSONArray lists;
    private OnInterfaceListener listener;

    public AdapterCheckList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false gives the row the parent's layout params but
        // leaves attaching it to the RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_fragment_check, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        String thumb = JsonUtils.getJsonString(object, "thumb");
        LxUtils.setImage(context, KjsUtils.get().ossImage(context, thumb, 400), holder.iv_thumb);

        // The handler captures this row's object, so each bind of a recycled holder replaces it
        // with a listener for the new data.
        holder.iv_thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String type = JsonUtils.getJsonString(object, "type");
                String url = JsonUtils.getJsonString(object, "url");
                // Only a type of exactly "video" opens the player; any other value, including a
                // missing one, takes the web branch.
                if("video".equals(type)) {
                    Intent intent = new Intent(context, SimplePlayer.class);
                    intent.putExtra("url", url);
                    intent.putExtra("title", JsonUtils.getJsonString(object, "title"));
                    context.startActivity(intent);
                }else{
                    WebJumpUtils.goH5(context, url, JsonUtils.getJsonString(object, "title"), false);
                }
                // The same event name is logged after either branch, so web items count as well as
                // videos.
                LxUtils.setEventClick(context, "app_video_play");
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null array yields an empty list instead of an exception.
        return lists == null ? 0 : lists.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_thumb)
        LXRoundImageView iv_thumb;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            // Fills iv_thumb through the generated binding class, which fails if the layout lacks
            // that id.
            ButterKnife.bind(this, itemView);
        }

    }


    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    public interface OnInterfaceListener{
        void onExChange(JSONObject object);
    }

}
