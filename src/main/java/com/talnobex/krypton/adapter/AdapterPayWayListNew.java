/*
 * Renders payment methods from a JSON array, using one chosen-row index, one adapter-wide
 * instalment index, and an AdapterPayAnt inside each holder for rows flagged isAnt. Row and
 * instalment taps go through setMethodSelection, which rebinds all rows, and are reported to the
 * OnInterfaceListener with the row and instalment objects. A collapsed mode, set by setExpanded,
 * counts only the first row.
 */
package com.talnobex.krypton.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.StringUtil;

/**
 * 新支付渠道适配器
 */
public class AdapterPayWayListNew extends RecyclerView.Adapter<AdapterPayWayListNew.ViewHolder> {
    private Context context;
    private JSONArray lists;
    private int selection = -1;
    private int selectionAnt = -1;
    private boolean isOpenDiscount = false;
    /**
     * Starts expanded, so every row shows until setExpanded(false) is called.
     */
    private boolean isExpanded = true;

    public AdapterPayWayListNew(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setExpanded(boolean expanded) {
        // The row count depends on this flag, so a full rebind is needed for RecyclerView to ask
        // getItemCount again and add or drop the hidden rows.
        isExpanded = expanded;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_pay_way_new, viewGroup, false);
        return new ViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        JSONObject objectMethod = JsonUtils.getJsonObject(lists, position);
        String title = JsonUtils.getJsonString(objectMethod, "title");
        String titleFull = JsonUtils.getJsonString(objectMethod, "title_full");
        final boolean isAnt = JsonUtils.getJsonBoolean(objectMethod, "isAnt", false);
        // When this is the chosen row, an isAnt row with no instalment picked gets index 0, and
        // any other row resets the shared index to -1; for example, choosing a row without isAnt
        // after one with index 2 leaves selectionAnt at -1.
        if (position == this.selection) {
            LxUtils.setImage(context, R.mipmap.ic_checked, holder.iv_check);
            if (isAnt) {
                if (selectionAnt == -1) {
                    selectionAnt = 0;
                }
            } else {
                selectionAnt = -1;
            }
            holder.adapterPayAnt.setAntSelection(selectionAnt);
        } else {
            LxUtils.setImage(context, R.mipmap.ic_check_not, holder.iv_check);
            holder.adapterPayAnt.setAntSelection(-1);
        }

        // title_full decides the icon's type: with it, icon is read as a string, without it as an
        // integer, each going to the matching setImage overload.
        if (StringUtil.isNotNull(titleFull)) {
            holder.tv_title.setText(titleFull);
            LxUtils.setImage(context, JsonUtils.getJsonString(objectMethod, "icon"), holder.iv_icon);
        } else {
            holder.tv_title.setText(title);
            LxUtils.setImage(context, JsonUtils.getJsonInteger(objectMethod, "icon"), holder.iv_icon);
        }

        // The discount label needs both setAlipayDiscount(true) and a title equal to this literal.
        if (isOpenDiscount && title.equals("支付宝")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }

        String jdPayMarketDesc = JsonUtils.getJsonString(objectMethod, "jdPayMarketDesc");
        if (StringUtil.isNotNull(jdPayMarketDesc)) {
            holder.tvJdPayMarketDesc.setVisibility(View.VISIBLE);
            holder.tvJdPayMarketDesc.setText(jdPayMarketDesc);
        } else {
            holder.tvJdPayMarketDesc.setVisibility(View.GONE);
        }

        JSONArray finalListAnt = JsonUtils.getJsonArray(objectMethod, "hbFqDataRpcResDTOList");
        // A fresh horizontal layout manager replaces the one set in the ViewHolder constructor on
        // every bind.
        holder.rvAntPay.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        //设置蚂蚁花呗数据源
        holder.adapterPayAnt.setList(finalListAnt);
        // Child taps set the shared instalment index; when isCenter is true the row is also made
        // the selection before the listener receives the row and the instalment object at that
        // index.
        holder.adapterPayAnt.setSelectCallBackListener(new AdapterPayAnt.OnClickListener() {
            @Override
            public void onSelectAntNum(int selectPosition, boolean isCenter) {
                selectionAnt = selectPosition;
                if (isCenter) {
                    setMethodSelection(position);
                }
                if (listener != null) {
                    listener.onSelected(position, objectMethod, JsonUtils.getJsonObject(finalListAnt, selectionAnt));
                }
            }
        });
        //支持分期时显示分期列表
        if (isAnt) {
            holder.rvAntPay.setVisibility(View.VISIBLE);
            holder.ivHbFqDesc.setVisibility(View.VISIBLE);
        } else {
            holder.rvAntPay.setVisibility(View.GONE);
            holder.ivHbFqDesc.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Selection and callback both wait on a registered listener; for an isAnt row the
                // -1 to 0 default below comes after the callback, so a first tap reports the
                // lookup at index -1.
                if (listener != null) {
                    // A tap on another row drops the instalment index of the row before.
                    if (position != selection) {
                        selectionAnt = -1;
                    }
                    setMethodSelection(position);
                    if (listener != null) {
                        listener.onSelected(position, objectMethod, JsonUtils.getJsonObject(finalListAnt, selectionAnt));
                    }
                }
                if (isAnt) {
                    if (selectionAnt == -1) {
                        selectionAnt = 0;
                    }
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        if (lists == null)
            return 0;
        // Collapsed with, say, 5 methods gives 1; an empty list stays at 0 because the size check
        // fails and size() is returned.
        if (!isExpanded && lists.size() > 0) {
            return 1; // 收起状态只显示第1条
        }
        return lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_discount)
        TextView tv_discount;
        @BindView(R.id.tvJdPayMarketDesc)
        TextView tvJdPayMarketDesc;
        @BindView(R.id.iv_icon)
        ImageView iv_icon;
        @BindView(R.id.iv_check)
        ImageView iv_check;
        @BindView(R.id.ivHbFqDesc)
        ImageView ivHbFqDesc;
        @BindView(R.id.ll_item)
        LinearLayout ll_item;
        @BindView(R.id.rvAntPay)
        RecyclerView rvAntPay;
        AdapterPayAnt adapterPayAnt;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // The layout manager and empty adapter give each holder its own instalment list before
            // the first bind fills it.
            rvAntPay.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            //蚂蚁花呗的适配器数据源
            adapterPayAnt = new AdapterPayAnt(context, new JSONArray());
            rvAntPay.setAdapter(adapterPayAnt);
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setMethodSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    @SuppressLint("NotifyDataSetChanged")
    public void setAlipayDiscount(boolean isOpen) {
        // Rebinds all rows so every discount label is checked again against the new flag.
        isOpenDiscount = isOpen;
        notifyDataSetChanged();
    }


    public interface OnInterfaceListener {
        public void onSelected(int position, JSONObject item, JSONObject itemAnt);
    }

    private OnInterfaceListener listener;

    public void setInterfaceListener(OnInterfaceListener listener) {
        this.listener = listener;
    }

}
