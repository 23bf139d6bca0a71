package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.ClickUtils;
import com.talnobex.krypton.utils.JsonUtils;

/**
 * System notices: time, title and content of each notice; tapping a row hands the notice to the
 * listener, which routes it by its "jump".
 */
public class AdapterSystemMsgList extends RecyclerView.Adapter<AdapterSystemMsgList.ViewHolder> {

    private Context context;
    private JSONArray list;
    private OnInterfaceListener listener;

    public AdapterSystemMsgList(Context context, JSONArray list) {
        this.context = context;
        this.list = list;
    }

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_system_msg, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(list, position);
        holder.tv_time.setText(JsonUtils.getJsonString(object, "time"));
        holder.tv_title.setText(JsonUtils.getJsonString(object, "title"));
        holder.tv_content.setText(JsonUtils.getJsonString(object, "content"));
        holder.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if (listener != null) {
                    listener.onSelected(object);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        View ll_item;
        TextView tv_time;
        TextView tv_title;
        TextView tv_content;

        ViewHolder(View itemView) {
            super(itemView);
            ll_item = itemView.findViewById(R.id.ll_item);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
        }
    }

    public interface OnInterfaceListener {
        void onSelected(JSONObject jsonObject);
    }
}
