/*
 * Shows a filter panel as a list of rows, each row a JSON object from lists whose type string
 * picks one of five layouts: channel, price, other, property or search. getItemViewType maps the
 * type to a number, onCreateViewHolder inflates the matching layout, and onBindViewHolder builds
 * nested adapters over the row's "list" array. Taps in the channel and price rows are handled by
 * touch listeners that either refill child lists in place or write the chosen range back into the
 * row object, so the row JSON itself holds the price state and keeps it across rebinds.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.Logs;
import com.talnobex.krypton.utils.RecyclerItemClickListener;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.XLinearLayoutManager;

public class AdapterGoodsFilter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    private Context context;
    private JSONArray lists;                        //数据集合
    /**
     * Changed by setIsTransfer, which then rebinds the last row.
     */
    private boolean isTransfer = false;
    private boolean isShowMore = true;              //是否展示【查看更多】按钮
    /**
     * Set through setClickCallBackListener; its callback receives one action string per call.
     */
    private AdapterGoodsFilter.OnClickCallBackListener listener;
    
    public AdapterGoodsFilter(Context context, JSONArray lists){
        this.context = context;
        // The array is kept by reference, so the price values written into its row objects are
        // visible to whoever passed it in.
        this.lists = lists;
    }
    
    /**
     * Unknown type strings, and any exception while reading the row, fall back to 0, so such rows
     * are drawn with the channel layout; for example a row with type "price" gets 1 and one with
     * type "sort" gets 0.
     */
    public int getItemViewType(int position){
        int viewType = 0;
        try {
            JSONObject item = JsonUtils.getJsonObject(lists, position);
            String type = JsonUtils.getJsonString(item, "type");
            if(type.equals("channel")){
                viewType = 0;
            }else if(type.equals("price")){
                viewType = 1;
            }else if(type.equals("other")){
                viewType = 2;
            }else if(type.equals("property")){
                viewType = 3;
            }else if(type.equals("propertySearch")){
                viewType = 4;
            }
        }catch (Exception e){
        }
        return viewType;
    }
    
    /**
     * The numbers must match getItemViewType; since that method only returns 0 to 4, the final
     * null branch is not reached for this adapter's own rows.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){
        if(viewType == 0){
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_channel, viewGroup, false);
            return new ViewHolderChannel(view);
        }else if(viewType == 1){
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_price, viewGroup, false);
            return new ViewHolderPrice(view);
        }else if(viewType == 2){
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_other, viewGroup, false);
            return new ViewHolderOther(view);
        }else if(viewType == 3){
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_property, viewGroup, false);
            return new ViewHolderProperty(view);
        }else if(viewType == 4){
            View view = LayoutInflater.from(context).inflate(R.layout.item_filter_search, viewGroup, false);
            return new ViewHolderSearch(view);
        }else{
            return null;
        }
    }
    
    /**
     * Each bind builds new child adapters and adds new touch and text listeners; the touch
     * listeners of earlier binds are removed first, while a recycled holder's text listeners stack
     * up.
     */
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position){
        // The holder checks run one after another rather than as else-if, but a holder is an
        // instance of only one of these classes, so at most one block runs.
        JSONObject item = JsonUtils.getJsonObject(lists, position);
        if(holder instanceof ViewHolderChannel){
            ViewHolderChannel viewHolder = (ViewHolderChannel)holder;
            
            JSONArray channel_lists = JsonUtils.getJsonArray(item, "list");
            // Channel options fill a three-column grid; channel_lists is passed as it is and is
            // never cleared, unlike the child lists below.
            AdapterFilterNormalV2 adapter_channel = new AdapterFilterNormalV2(context, channel_lists);
            viewHolder.rv_channel.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.rv_channel.setAdapter(adapter_channel);
    
            // Area and server start from the first channel and its first area, matching the
            // default selection of channel 0 made further down. The area, server and detail arrays
            // are new JSONArray instances owned by this bind; the click handlers clear and refill
            // them in place, so each adapter keeps the same list reference and
            // notifyDataSetChanged is enough to redraw it.
            JSONObject channel_object = JsonUtils.getJsonObject(channel_lists, 0);
            JSONArray area_lists = new JSONArray(JsonUtils.getJsonArray(channel_object, "areaFilters"));
            AdapterFilterNormalV2 adapter_area = new AdapterFilterNormalV2(context, area_lists);
            viewHolder.rv_area.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.rv_area.setAdapter(adapter_area);
    
            JSONObject area_object = JsonUtils.getJsonObject(area_lists, 0);
            JSONArray server_lists = new JSONArray(JsonUtils.getJsonArray(area_object, "serverFilters"));
            AdapterFilterNormalV2 adapter_server = new AdapterFilterNormalV2(context, server_lists);
            viewHolder.rv_server.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.rv_server.setAdapter(adapter_server);
    
            // detail_first_object is the same first channel as channel_object; its securityFilter
            // list feeds the vertical detail list.
            JSONObject detail_first_object = JsonUtils.getJsonObject(channel_lists, 0);
            JSONArray detail_first_lists = new JSONArray(JsonUtils.getJsonArray(detail_first_object, "securityFilter"));
            AdapterFilterDetailV2 adapter_detail_first = new AdapterFilterDetailV2(context, detail_first_lists);
            viewHolder.rv_detail_first.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            viewHolder.rv_detail_first.setAdapter(adapter_detail_first);
    
            //---- 渠道（默认选中第一项） ----
            adapter_channel.setSelection(0);
    
            // Removing the previous bind's listeners first keeps one listener per RecyclerView;
            // otherwise taps would also reach closures over older adapters and lists. On a
            // holder's first bind the fields are still null and nothing is removed.
            viewHolder.rv_channel.removeOnItemTouchListener(viewHolder.channelClickListener);
            viewHolder.rv_area.removeOnItemTouchListener(viewHolder.areaClickListener);
            viewHolder.rv_server.removeOnItemTouchListener(viewHolder.serverClickListener);
            // Assigning inside the call stores the new listener in the holder so the next bind can
            // detach it.
            viewHolder.rv_channel.addOnItemTouchListener(viewHolder.channelClickListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                // Tapping channel 2, for example, selects it, replaces area_lists with channel 2's
                // areaFilters and detail_first_lists with its securityFilter, then redraws both
                // lists; server_lists keeps the entries it had.
                public void onItemClick(View view, int position) {
                    adapter_channel.setSelection(position);
                    setChannelClick(position, adapter_area, channel_lists, area_lists, "areaFilters");

                    detail_first_lists.clear();
                    JSONObject channel = JsonUtils.getJsonObject(channel_lists, position);
                    detail_first_lists.addAll(JsonUtils.getJsonArray(channel, "securityFilter"));
                    adapter_detail_first.notifyDataSetChanged();
                }
            }));
            viewHolder.rv_area.addOnItemTouchListener(viewHolder.areaClickListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                // Picking an area refills server_lists from that area's serverFilters, using the
                // contents area_lists has at tap time, which the channel handler may have
                // replaced.
                public void onItemClick(View view, int position) {
                    adapter_area.setSelection(position);
                    setChannelClick(position, adapter_server, area_lists, server_lists, "serverFilters");
                }
            }));
            viewHolder.rv_server.addOnItemTouchListener(viewHolder.serverClickListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int position) {
                    adapter_server.setSelection(position);
                }
            }));
        }
        if(holder instanceof ViewHolderPrice){
            ViewHolderPrice viewHolder = (ViewHolderPrice)holder;

            // Preset price ranges fill a three-column grid; the row's index_price says which
            // preset is chosen, with -1 (also the default when the key is missing) meaning none
            // chosen and the typed range in force.
            JSONArray lists_price = JsonUtils.getJsonArray(item, "list");
            AdapterFilterNormalV2 adapter_price = new AdapterFilterNormalV2(context, lists_price);
            viewHolder.rv_price.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.rv_price.setAdapter(adapter_price);

            int index_price = JsonUtils.getJsonInteger(item, "index_price", -1);
            adapter_price.setSelection(index_price);
            //自定义输入
            if(index_price == -1){
                String price_start = JsonUtils.getJsonString(item, "price_start");    //价格区间（最小值）
                String price_end = JsonUtils.getJsonString(item, "price_end");        //价格区间（最大值）
                viewHolder.ed_price_start.setText(price_start);
                viewHolder.ed_price_end.setText(price_end);
            }

            // As with the channel row, the previous bind's touch listener is detached before the
            // new one is added.
            viewHolder.rv_price.removeOnItemTouchListener(viewHolder.priceClickListener);
            viewHolder.rv_price.addOnItemTouchListener(viewHolder.priceClickListener = new RecyclerItemClickListener(context, new RecyclerItemClickListener.OnItemClickListener() {
                public void onItemClick(View view, int position){
                    // Reads the current choice from the row object rather than from a local, so
                    // the toggle also sees changes made by the text watchers. Tapping the chosen
                    // preset again deselects it: with index_price 1, a tap on 1 becomes -1 and
                    // clears both stored bounds.
                    int now_index_price = JsonUtils.getJsonInteger(item, "index_price", -1);
                    if(now_index_price == position){
                        position = -1;
                    }
                    adapter_price.setSelection(position);
                    item.put("index_price", (position));
                    if(position == -1){
                        item.put("price_start", "");     //价格区间（最小值）
                        item.put("price_end", "");      //价格区间（最大值）
                    }else{
                        // The preset's own price_start and price_end are copied into the row;
                        // picking a preset with 100 and 200, for example, stores those two strings
                        // as the range.
                        JSONObject price_object = JsonUtils.getJsonObject(lists_price, position);
                        String price_start = JsonUtils.getJsonString(price_object, "price_start");    //价格区间（最小值）
                        String price_end = JsonUtils.getJsonString(price_object, "price_end");        //价格区间（最大值）
                        item.put("price_start", price_start);     //价格区间（最小值）
                        item.put("price_end", price_end);         //价格区间（最大值）
                        // The new index_price is already stored, so the watchers fired by these
                        // setText calls see a preset chosen and leave the copied price_start and
                        // price_end untouched.
                        viewHolder.ed_price_start.setText("");
                        viewHolder.ed_price_end.setText("");
                    }
                }
            }));
            //----------- 自定义价格（最小值） -----------
            viewHolder.ed_price_start.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){
                }

                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){
                }

                public void afterTextChanged(Editable editable){
                    String price_start = editable.toString();
                    // Only non-empty input overrides the preset; deleting every character clears
                    // the typed value unless a preset is chosen.
                    if(StringUtil.isNotNull(price_start)){
                        // Typing overrides only this bound: with a preset stored as 100 and 200,
                        // entering 50 here gives index_price -1, price_start "50" and price_end
                        // still "200".
                        item.put("index_price", -1);
                        adapter_price.setSelection(-1);
                        item.put("price_start", price_start);
                    }else if(JsonUtils.getJsonInteger(item, "index_price", -1) == -1){
                        item.put("price_start", "");
                    }
                }
            });
            //----------- 自定义价格（最大值） -----------
            viewHolder.ed_price_end.addTextChangedListener(new TextWatcher() {
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2){
                }
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2){
                }

                public void afterTextChanged(Editable editable){
                    String price_end = editable.toString();
                    // Mirrors the start watcher: non-empty text drops the preset and stores the
                    // upper bound, while emptying the field clears the stored value only when no
                    // preset is chosen.
                    if(StringUtil.isNotNull(price_end)){
                        item.put("index_price", -1);
                        adapter_price.setSelection(-1);
                        item.put("price_end", price_end);
                    }else if(JsonUtils.getJsonInteger(item, "index_price", -1) == -1){
                        item.put("price_end", "");
                    }
                }
            });
        }
        if(holder instanceof ViewHolderOther){
            ViewHolderOther viewHolder = (ViewHolderOther)holder;
            JSONArray lists_other = JsonUtils.getJsonArray(item, "list");
            // The other-filters row shows its list as a vertical detail list and keeps no
            // selection state in this adapter.
            AdapterFilterDetailV2 adapter_details = new AdapterFilterDetailV2(context, lists_other);
            viewHolder.rv_others.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            viewHolder.rv_others.setAdapter(adapter_details);
        }
        if(holder instanceof ViewHolderProperty){
            ViewHolderProperty viewHolder = (ViewHolderProperty)holder;
            JSONArray lists_details = JsonUtils.getJsonArray(item, "list");
            AdapterFilterDetailV2 adapter_details = new AdapterFilterDetailV2(context, lists_details);
            viewHolder.rv_detail.setLayoutManager(new XLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            viewHolder.rv_detail.setAdapter(adapter_details);
        }
        if(holder instanceof AdapterGoodsFilter.ViewHolderSearch){
            AdapterGoodsFilter.ViewHolderSearch viewHolder = (AdapterGoodsFilter.ViewHolderSearch)holder;
        }
    }

    /**
     * 是否展示【查看更多】按钮
     */
    private void setShowMore(Context context, LinearLayout llGoodsInfo, LinearLayout llShowMore){
        // Posting defers the measurement until after layout, when getHeight reports the laid-out
        // size instead of 0. The px2dp result is compared with 500: a result of 600 shows
        // llShowMore, while exactly 500 hides it.
        llGoodsInfo.post(new Runnable() {
            @Override
            public void run() {
                int height = ViewUtils.px2dp(context, llGoodsInfo.getHeight());
                Logs.tag("height", height);
                if(height > 500){
                    llShowMore.setVisibility(View.VISIBLE);
                }else{
                    llShowMore.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 根据选中项刷新下级筛选列表
     */
    private void setChannelClick(int position, AdapterFilterNormalV2 adapter, JSONArray parent_list, JSONArray child_list, String child_key){
        // child_list must be the same array the adapter was built on, since it is cleared and
        // refilled rather than replaced; with position 1 and child_key "serverFilters", for
        // example, it ends up holding the serverFilters of parent_list's entry 1.
        child_list.clear();
        JSONObject channel = JsonUtils.getJsonObject(parent_list, position);
        child_list.addAll(JsonUtils.getJsonArray(channel, child_key));
        adapter.notifyDataSetChanged();
    }
    
    public int getItemCount(){
        // A null lists gives an empty panel instead of an exception.
        return lists == null ? 0 : lists.size();
    }
    
    public class ViewHolderChannel extends RecyclerView.ViewHolder {
        
        @BindView(R.id.rv_channel)
        RecyclerView rv_channel;        //筛选渠道
        
        @BindView(R.id.rv_area)
        RecyclerView rv_area;           //筛选区
        
        @BindView(R.id.rv_server)
        RecyclerView rv_server;         //筛选服务器
        
        @BindView(R.id.rv_detail_first)
        RecyclerView rv_detail_first;   //筛选详细（第一项）
        
        /**
         * Listeners from the last bind, kept so the next bind of this holder can detach them
         * before attaching new ones.
         */
        RecyclerItemClickListener channelClickListener, areaClickListener, serverClickListener;
        
        public ViewHolderChannel(View view){
            super(view);
            // ButterKnife.bind fills the @BindView fields and throws if a required view is
            // missing, so a holder that was created always has these fields set.
            ButterKnife.bind(this, view);
        }
    }
    
    public class ViewHolderPrice extends RecyclerView.ViewHolder {
        @BindView(R.id.ed_price_start)
        EditText ed_price_start;        //价格区间（自定义输入）（最小值）
        
        @BindView(R.id.ed_price_end)
        EditText ed_price_end;          //价格区间（自定义输入）（最大值）
        
        @BindView(R.id.rv_price)
        RecyclerView rv_price;          //筛选价格
        
        RecyclerItemClickListener priceClickListener;
        
        public ViewHolderPrice(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    public class ViewHolderOther extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_others)
        RecyclerView rv_others;         //筛选其它
        
        public ViewHolderOther(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    public class ViewHolderProperty extends RecyclerView.ViewHolder {
        @BindView(R.id.rv_detail)
        RecyclerView rv_detail;         //筛选详细
        
        public ViewHolderProperty(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    public class ViewHolderSearch extends RecyclerView.ViewHolder {
        @BindView(R.id.ed_search)
        EditText ed_search;             //搜索
        
        public ViewHolderSearch(View view){
            super(view);
            ButterKnife.bind(this, view);
        }
    }
    
    /**
     * Rebinds only the last row; unlike getItemCount, this needs lists to be non-null.
     */
    public void setIsTransfer(boolean isTransfer){
        this.isTransfer = isTransfer;
        notifyItemChanged(lists.size() - 1);
    }
    
    public interface OnClickCallBackListener {
        void onClickAction(String action);
    }
    
    public void setClickCallBackListener(AdapterGoodsFilter.OnClickCallBackListener listener){
        this.listener = listener;
    }
    
}
