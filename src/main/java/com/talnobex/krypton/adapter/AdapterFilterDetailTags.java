/*
 * Shows a JSONArray of tag objects as clickable text rows and keeps a single selection in each
 * object's is_select flag. When the keyword kw is non-empty, rows whose is_show is false are
 * collapsed out of view. Every bind calls initSelect, so a default selection appears when no
 * visible row is selected. A click clears all flags, marks the clicked object, redraws every row
 * and passes that object and its position to the optional callback.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;

public class AdapterFilterDetailTags extends RecyclerView.Adapter<AdapterFilterDetailTags.MyViewHolder>   {
    private Context context;
    /**
     * Objects are changed in place: is_select is written into them, so the caller's array sees
     * selection changes.
     */
    private JSONArray list;
    /**
     * Only when this is non-empty is the is_show flag honoured.
     */
    private String kw;

    public AdapterFilterDetailTags(Context context,JSONArray list,String kw){
        this.context=context;
        this.list=list;
        this.kw = kw;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent,  int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_filter_detail_tags,parent,false);
        return new  MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        JSONObject object = JsonUtils.getJsonObject(list,position);

        boolean is_show = JsonUtils.getJsonBoolean(object,"is_show",true);
        if(StringUtil.isNotNull(kw) && !is_show) {  // 关键字搜索 且 搜索内容中没有的
            // Besides GONE, the width and height are set to 0 so the row takes no room, and the
            // early return skips the title, colour and click setup.
            holder.itemView.setVisibility(View.GONE);
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
            params.width = 0;
            params.height = 0;
            holder.itemView.setLayoutParams(params);
            return;
        }

        // Holders are recycled, so a row that was collapsed earlier must get its WRAP_CONTENT size
        // and visibility back here.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        holder.itemView.setVisibility(View.VISIBLE);

        String title = JsonUtils.getJsonString(object,"title");
        holder.tv_title.setText(title);

        // 使 标签内容不到边
        if(position == list.size() - 1) {
            holder.tv_title.setText(title + "\u3000\u3000");
        }

        // This runs on every bind and may set is_select on objects whose rows have not been drawn
        // yet.
        initSelect();
        boolean is_select = JsonUtils.getJsonBoolean(object,"is_select", false);
        if(is_select) {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.app_color));
        }else {
            holder.tv_title.setTextColor(context.getResources().getColor(R.color.color4));
        }

        holder.tv_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing first and then marking this object leaves exactly one flag true;
                // notifyDataSetChanged rebinds every row so the colours update.
                clearSelect();
                object.put("is_select", true);
                notifyDataSetChanged();

                if(callback != null) {
                    callback.onBack(object,position);
                }
            }
        });
    }

    private void clearSelect() {
        // 清空选择状态，再设置新的选择状态
        for(int i=0;i<list.size();i++) {
            JSONObject object = JsonUtils.getJsonObject(list,i);
            object.put("is_select",false);
        }
    }

    /**
     * 初始化 是否有选项，若没有默认选一个
     */
    private void initSelect() {
        if(JsonUtils.isListNull(list))  return;

        boolean hasSelect = false;
        for(int i=0;i<list.size();i++) {
            JSONObject object = JsonUtils.getJsonObject(list,i);
            boolean is_show = true;
            if(StringUtil.isNotNull(kw)) {
                is_show = JsonUtils.getJsonBoolean(object,"is_show",true);
            }

            // hasSelect is overwritten on each pass, so it ends true only when the loop breaks on
            // a visible selected item. A selected item that is hidden does not count.
            hasSelect = is_show && JsonUtils.getJsonBoolean(object,"is_select", false);
            if(hasSelect) {
                break;
            }
        }

        if(!hasSelect) {
            // 没有已选，默认选1个
            if(StringUtil.isNotNull(kw)) {
                // 搜索
                for(int i=0;i<list.size();i++) {
                    JSONObject object = JsonUtils.getJsonObject(list,i);
                    object.put("is_select",false);
                    boolean is_show = JsonUtils.getJsonBoolean(object,"is_show",true);
                    if(is_show) {
                        object.put("is_select", true);
                        return;
                    }
                }
            }else {
                // Without a keyword every item counts as visible, so item 0 becomes the default.
                JSONObject object = JsonUtils.getJsonObject(list,0);
                object.put("is_select", true);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * tv_title is filled by ButterKnife.bind through
     * AdapterFilterDetailTags$MyViewHolder_ViewBinding.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;


        MyViewHolder(View viewItem) {
            super(viewItem);
            ButterKnife.bind(this, viewItem);
        }
    }

    /**
     * When this is null, a click only changes the selection.
     */
    public CallBackObject callback;
    public void setCallback(CallBackObject callback) {
        this.callback = callback;
    }
    /**
     * Called after the selection has already been updated.
     */
    public interface CallBackObject {
        public void onBack(JSONObject jsonObject,int position);
    }
}
