/*
 * Shows payment methods, one JSON object per row, with a check mark on the chosen row and, for
 * rows flagged isAnt, a nested horizontal list of instalment options run by an AdapterPayAnt per
 * holder. Two adapter-wide indexes hold the state: selection is the chosen row, and selectionAnt
 * is the chosen instalment, shared by all rows. Taps on a row or an instalment update these
 * indexes, call setSelection to rebind every row, and report the row and instalment objects to the
 * OnInterfaceListener.
 */
package com.talnobex.krypton.adapter;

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

public class AdapterPayWayList extends RecyclerView.Adapter<AdapterPayWayList.ViewHolder> {
    private Context context;
    private JSONArray lists;
    private int selection = -1;
    /**
     * One instalment index for the whole adapter, -1 for none; binding the chosen row rewrites it,
     * so it follows whichever row is selected.
     */
    private int selectionAnt = -1;
    private boolean isOpenDiscount = false;

    public AdapterPayWayList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_pay_way, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject object = JsonUtils.getJsonObject(lists, position);
        String title = JsonUtils.getJsonString(object, "title");
        String title_full = JsonUtils.getJsonString(object, "title_full");
        final boolean isAnt = JsonUtils.getJsonBoolean(object, "isAnt", false);
        // For the chosen row, an isAnt row defaults to its first instalment: selection 3 with
        // selectionAnt -1 binds as selectionAnt 0, while a row without isAnt resets it to -1.
        // Every other row passes -1 to its nested adapter, so only one instalment list shows a
        // pick.
        if (position == selection) {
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
        // A non-empty title_full switches both the text and how icon is read: as a string when
        // title_full is present, otherwise as an integer, each passed to the matching setImage
        // overload.
        if (StringUtil.isNotNull(title_full)) {
            holder.tv_title.setText(title_full);
            LxUtils.setImage(context, JsonUtils.getJsonString(object, "icon"), holder.iv_icon);
        } else {
            holder.tv_title.setText(title);
            LxUtils.setImage(context, JsonUtils.getJsonInteger(object, "icon"), holder.iv_icon);
        }
        // The discount label shows only after setAlipayDiscount(true) and only when title equals
        // this exact literal; any other row hides it.
        if (isOpenDiscount && title.equals("支付宝")) {
            holder.tv_discount.setVisibility(View.VISIBLE);
        } else {
            holder.tv_discount.setVisibility(View.GONE);
        }
        String jdPayMarketDesc = JsonUtils.getJsonString(object, "jdPayMarketDesc");
        if (StringUtil.isNotNull(jdPayMarketDesc)) {
            holder.tvJdPayMarketDesc.setVisibility(View.VISIBLE);
            holder.tvJdPayMarketDesc.setText(jdPayMarketDesc);
        } else {
            holder.tvJdPayMarketDesc.setVisibility(View.GONE);
        }

        JSONArray finalListAnt = JsonUtils.getJsonArray(object, "hbFqDataRpcResDTOList");
        holder.adapterPayAnt.setList(finalListAnt);
        // The nested adapter reports a chosen instalment index; isCenter also makes this row the
        // selection, and the listener then gets the row object together with the instalment object
        // at that index.
        holder.adapterPayAnt.setSelectCallBackListener(new AdapterPayAnt.OnClickListener() {
            @Override
            public void onSelectAntNum(int selectPosition, boolean isCenter) {
                selectionAnt = selectPosition;
                if (isCenter) {
                    setSelection(position);
                }
                if (listener != null) {
                    listener.onSelected(position, object, JsonUtils.getJsonObject(finalListAnt, selectionAnt));
                }
            }
        });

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
                // The selection change and the callback both run only when a listener is
                // registered; the isAnt default to 0 below comes after the callback, so a first
                // tap on such a row reports the lookup at index -1.
                if (listener != null) {
                    // A tap on another row drops the instalment index of the row before.
                    if (position != selection) {
                        selectionAnt = -1;
                    }
                    setSelection(position);
                    listener.onSelected(position, object, JsonUtils.getJsonObject(finalListAnt, selectionAnt));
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
        // A null list counts as empty, giving zero rows.
        return lists == null ? 0 : lists.size();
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
            // Each holder owns one horizontal instalment list whose adapter starts empty and is
            // refilled through setList on every bind.
            rvAntPay.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            adapterPayAnt = new AdapterPayAnt(context, new JSONArray());
            rvAntPay.setAdapter(adapterPayAnt);
        }
    }

    /**
     * Rebinds every row so both the old and the new row redraw their check mark and instalment
     * state.
     */
    public void setSelection(int position) {
        selection = position;
        notifyDataSetChanged();
    }

    public void setAlipayDiscount(boolean isOpen) {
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
