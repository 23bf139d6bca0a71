package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.DateUtil;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;

/**
 * IM conversation list of the message tab. Each session shows the other side (opposite_info:
 * name, icon), its last message (last_msg) with time, and the unread count. A session without
 * ext, or whose ext team_type is "chat", is the customer-service chat; an empty row stands for
 * that chat before any session exists.
 */
public class AdapterMessageList extends RecyclerView.Adapter<AdapterMessageList.ViewHolder> {

    private Context context;
    private JSONArray list;
    private OnItemClickListener listener;

    public AdapterMessageList(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_message_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        JSONObject remoteInfo = JsonUtils.getJsonObject(object, "opposite_info");
        JSONObject remoteEX = JsonUtils.parseJsonObject(JsonUtils.getJsonString(remoteInfo, "ext"));
        String teamType = JsonUtils.getJsonString(remoteEX, "team_type");
        boolean isKf = JsonUtils.isObjectNull(remoteEX) || "chat".equals(teamType);
        String from = isKf ? "chat" : "team";
        String tid = JsonUtils.getJsonString(object, "tid");

        String name = JsonUtils.getJsonString(remoteInfo, "name");
        if (StringUtil.isNull(name)) {
            name = isKf ? "官方客服" : "群聊";
        }
        holder.tv_title.setText(name);
        LxUtils.setImageCircle(context, JsonUtils.getJsonString(remoteInfo, "icon"), R.mipmap.ic_empty, holder.iv_avatar);

        JSONObject lastMsg = JsonUtils.getJsonObject(object, "last_msg");
        holder.tv_content.setText(getLastContent(lastMsg));
        long time = JsonUtils.getJsonLong(lastMsg, "timestamp", 0);
        holder.tv_time.setText(time > 0 ? DateUtil.formatDate(time, "MM-dd HH:mm") : "");

        int unread = JsonUtils.getJsonInteger(object, "unread_num");
        if (unread > 0) {
            holder.tv_unread.setVisibility(View.VISIBLE);
            holder.tv_unread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            holder.tv_unread.setVisibility(View.GONE);
        }

        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onItemClick(holder.getAdapterPosition(), from, remoteEX, teamType, tid);
                }
            }
        });
    }

    /**
     * type 0 text, 1 image, 3 video, 100 custom (body is JSON with title / content).
     */
    private String getLastContent(JSONObject lastMsg) {
        if (JsonUtils.isObjectNull(lastMsg)) {
            return "";
        }
        int type = JsonUtils.getJsonInteger(lastMsg, "type");
        String body = JsonUtils.getJsonString(lastMsg, "body");
        if (type == 1) {
            return "[图片]";
        } else if (type == 3) {
            return "[视频]";
        } else if (type == 100) {
            JSONObject custom = JsonUtils.parseJsonObject(body);
            String title = JsonUtils.getJsonString(custom, "title");
            return StringUtil.isNotNull(title) ? title : JsonUtils.getJsonString(custom, "content");
        }
        return body;
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View ll_item;
        ImageView iv_avatar;
        TextView tv_title;
        TextView tv_content;
        TextView tv_time;
        TextView tv_unread;

        ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            iv_avatar = itemView.findViewById(R.id.iv_avatar);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_unread = itemView.findViewById(R.id.tv_unread);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position, String from, JSONObject data, String type, String tid);
    }
}
