/*
 * Shows ensure options from a JSON array as selectable rows and styles each row by the ensure type
 * ("basic", "value" or "gift"), the source page and per-item flags such as bought, free and
 * selected. Call setEnsureType and setComeFrom before rows are bound, because the code calls
 * equals on both values. Selection is stored in place under the "isSelect" key of the caller's
 * JSONArray. A tap checks a chain of guards, flips that key and, for basic options, keeps only one
 * selected. setSelection then redraws every row and passes the same mutated array to the listener
 * that matches the type.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.ui.pay.PayUtils;
import com.talnobex.krypton.utils.EnsureRepurchaseUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ToastUtils;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.utils.tongji.TjUtils;
import com.talnobex.krypton.widget.kjs.GoodsPrice;

public class AdapterEnsureList extends RecyclerView.Adapter<AdapterEnsureList.ViewHolder> {

    private Context context;
    private JSONArray lists;
    /**
     * Compared against "basic", "value" and "gift"; any other value takes the non-basic branches
     * and fires no listener.
     */
    private String myEnsureType;
    /**
     * Compared against the PayUtils source constants (goods, pay, indemnity), which decide
     * locking, the click guards and the page label in reporting.
     */
    private String comeFrom;
    /**
     * Set by setIsHaveBase; while false, taps on value options only show a toast.
     */
    private boolean isHaveBase = false;//是否有基础保障（只有有基础保障才可以使用增值保障）
    private boolean mustBuyBaseEnsure = false;//为true时，确认订单页不允许取消已勾选的非免费基础包赔
    private OnBasicInterfaceListener listenerBasic;
    private OnValueInterfaceListener listenerValue;

    public AdapterEnsureList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_ensure, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The row keeps a reference to this JSON object, and the click handler writes "isSelect"
        // straight into it.
        final JSONObject object = JsonUtils.getJsonObject(lists, position);
        final boolean isGift = "gift".equals(myEnsureType);
        final boolean bought = PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(comeFrom)
                && EnsureRepurchaseUtils.isBought(object);
        // This only applies on the indemnity page. A basic option that is neither bought nor free
        // (freeEnsure != 1) is locked when the list already has an occupied basic option, so a
        // second paid basic option cannot be added next to the existing one.
        final boolean otherBasicLocked = PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(comeFrom)
                && "basic".equals(myEnsureType)
                && EnsureRepurchaseUtils.hasOccupiedBasic(lists)
                && !bought
                && JsonUtils.getJsonInteger(object, "freeEnsure") != 1;
        // On every page except the pay page, a basic option that has a free ensure and chargeMode
        // "FREE" is shown dimmed and ignores taps.
        final boolean freeBasicLocked = !PayUtils.get().ENSURE_SOURCE_PAY.equals(comeFrom)
                && "basic".equals(myEnsureType)
                && JsonUtils.getJsonBoolean(object, "isHaveFreeEnsure", false)
                && "FREE".equals(JsonUtils.getJsonString(object, "chargeMode"));
        boolean isGiftUnlocked = JsonUtils.getJsonBoolean(object, "isGiftUnlocked", false);

        //标题
        final String ensureTitle = JsonUtils.getJsonString(object, "ensureTitle");
        holder.tvTitle.setText(ensureTitle);

        //标题扩展
        if(myEnsureType.equals("basic")){
            holder.tvTitleDesc.setVisibility(View.VISIBLE);
            String serviceFeeRate = JsonUtils.getJsonString(object, "feeRate");
            String minFee = JsonUtils.getJsonString(object, "minFee");
            // If a free ensure is present, the seller-given rate and minimum replace the normal
            // ones. For example, feeRate "3" and minFee "5" give "(费率3% 最低5元) ", while
            // isHaveFreeEnsure shows sellerGiveFeeRate and sellerGiveMinFee instead.
            if(JsonUtils.getJsonBoolean(object, "isHaveFreeEnsure", false)){
                serviceFeeRate = JsonUtils.getJsonString(object, "sellerGiveFeeRate");
                minFee = JsonUtils.getJsonString(object, "sellerGiveMinFee");
            }
            holder.tvTitleDesc.setText("(费率"+serviceFeeRate+"% 最低"+minFee+"元) ");
        }else{
            holder.tvTitleDesc.setVisibility(View.GONE);
        }

        holder.tvGiftTag.setVisibility(isGift && !bought ? View.VISIBLE : View.GONE);
        holder.tvBoughtTag.setVisibility(bought ? View.VISIBLE : View.GONE);
        // Gift rows cap the title at 180dp so it leaves room for the gift tag; other rows set no
        // cap, because a recycled holder may still carry the gift cap.
        holder.tvTitle.setMaxWidth(isGift
                ? ViewUtils.dp2px(context, 180)
                : Integer.MAX_VALUE);

        // Holders are reused, so a background colour left over from an earlier row is cleared
        // first.
        holder.itemView.setBackgroundColor(0);
        //介绍
        String serviceDesc = JsonUtils.getJsonString(object, "serviceDesc");
        String indemnityFee = JsonUtils.getJsonString(object, "indemnityFee");
        // The fee is highlighted in red only for non-gift rows or unlocked gifts. For example,
        // serviceDesc "A" and indemnityFee "100" give "A ¥100" with " ¥100" in red, while a locked
        // gift shows the same text uncoloured.
        if(StringUtil.isNotNull(indemnityFee) && (!isGift || isGiftUnlocked)){
            String newString = serviceDesc + " ¥" + indemnityFee;
            ViewUtils.setHighlightText(holder.tvDesc, newString, " ¥" + indemnityFee, R.color.color_red);
        }else{
            holder.tvDesc.setText(serviceDesc + (StringUtil.isNotNull(indemnityFee) ? " ¥" + indemnityFee : ""));
        }
        //价格
        String ensureFee = JsonUtils.getJsonString(object, "ensureFee");
        holder.tvPrice.setText(ensureFee);
        holder.tvPrice.setPriceColor(isGift && !isGiftUnlocked ? R.color.color3 : R.color.color_red);

        if(JsonUtils.getJsonString(object, "isRecommend").equals("1")){
            holder.ivRecommend.setVisibility(View.VISIBLE);
        }else{
            holder.ivRecommend.setVisibility(View.GONE);
        }
        holder.ivRecommend.setAlpha(isGift && !isGiftUnlocked ? 0.45f : 1f);

        final String fIsFree;
        final boolean isSelect;
        fIsFree = JsonUtils.getJsonString(object, "freeEnsure");
        isSelect = JsonUtils.getJsonBoolean(object, "isSelect", false);

        // Background precedence is gift, then selected, then unselected; the bought check further
        // down overrides all three.
        if(isGift){
            holder.llItem.setBackgroundResource(isGiftUnlocked
                    ? R.drawable.shape_ensure_gift_item_unlocked
                    : R.drawable.shape_ensure_gift_item_locked);
            holder.tvGiftTag.setText(isGiftUnlocked ? "赠送" : "不可用");
            holder.tvGiftTag.setBackgroundResource(isGiftUnlocked
                    ? R.drawable.shape_ensure_gift_tag_unlocked
                    : R.drawable.shape_ensure_gift_tag_locked);
            holder.tvTitle.setTextColor(context.getResources().getColor(isGiftUnlocked ? R.color.color1 : R.color.color3));
            holder.tvDesc.setTextColor(context.getResources().getColor(isGiftUnlocked ? R.color.color1 : R.color.color3));
        }else if(isSelect){
            holder.llItem.setBackgroundResource(R.drawable.shape_border_yellow_r8);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color1));
            holder.tvDesc.setTextColor(context.getResources().getColor(R.color.color1));
        }else{
            holder.llItem.setBackgroundResource(R.drawable.shape_border_color3_r8);
            holder.tvTitle.setTextColor(context.getResources().getColor(R.color.color1));
            holder.tvDesc.setTextColor(context.getResources().getColor(R.color.color1));
        }

        // Free non-gift options show the free icon and hide the price; gift rows always keep the
        // price visible.
        if(fIsFree.equals("1") && !isGift){
            holder.ivFree.setVisibility(View.VISIBLE);
        }else{
            holder.ivFree.setVisibility(View.GONE);
        }
        if(!isGift && fIsFree.equals("1")){
            holder.tvPrice.setVisibility(View.GONE);
        }else{
            holder.tvPrice.setVisibility(View.VISIBLE);
        }
        // Both lock flags share one dimmed look, and the click handler ignores taps on such rows
        // as well.
        holder.llItem.setAlpha(otherBasicLocked || freeBasicLocked ? 0.45f : 1f);
        // This runs after the other styling so that the bought background and grey price win over
        // the gift or selection colours.
        if(bought){
            holder.llItem.setBackgroundResource(R.drawable.shape_ensure_bought);
            holder.tvPrice.setPriceColor(R.color.color2);
        }

        // The guards run in this order: bought, locked, pay page, gift, value without a basic
        // selection. Only a tap that passes all of them is reported and toggles the selection.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(bought){
                    return;
                }
                if(otherBasicLocked || freeBasicLocked){
                    return;
                }
                //待支付订单页（PayUtils.get().ENSURE_SOURCE_PAY）不可以操作
                if(comeFrom.equals(PayUtils.get().ENSURE_SOURCE_PAY)){
                    return;
                }
                if(isGift){
                    return;
                }
                // Value options need a non-free basic selection first; the hosting screen reports
                // that through setIsHaveBase.
                if(myEnsureType.equals("value") && !isHaveBase){
                    ToastUtils.toastShort("选择非免费基础包赔后，才可以勾选增值包赔服务");
                    return;
                }
                //埋点
                TjUtils.get().reportClick(context,"普通点击"
                        ,myEnsureType.equals("basic") ? "包赔服务":"增值服务"
                        ,ensureTitle
                        ,""
                        ,""
                        ,""
                        ,""
                        ,""
                        ,comeFrom.equals(PayUtils.get().ENSURE_SOURCE_GOODS) ? "确认订单页" : (comeFrom.equals(PayUtils.get().ENSURE_SOURCE_PAY) ? "待支付订单页":"包赔补买页")
                        ,""
                        ,""
                        ,""
                        ,""
                        ,"");
                // The current value is read again instead of using the one captured at bind time,
                // because a tap on another row may have changed this object before the row was
                // redrawn.
                boolean isSelect = JsonUtils.getJsonBoolean(object, "isSelect", false);
                if(isSelect && fIsFree.equals("1")){//不允许取消已勾选的免费包赔
                    return;
                }
                // On the confirm-order page with mustBuyBaseEnsure set, a selected paid basic
                // option cannot be unticked; options with a free ensure are exempt.
                if(isSelect && "basic".equals(myEnsureType)
                        && PayUtils.get().ENSURE_SOURCE_GOODS.equals(comeFrom)
                        && mustBuyBaseEnsure
                        && !JsonUtils.getJsonBoolean(object, "isHaveFreeEnsure", false)){
                    return;
                }
                if(isSelect){
                    object.put("isSelect",false);
                    if ("basic".equals(myEnsureType)) {
                        // Unticking a basic option falls back to the first free option, so the
                        // basic group can return to its free default.
                        restoreFreeEnsureSelection();
                    }
                }else{
                    //基础包赔为单选，先清除其他勾选
                    if("basic".equals(myEnsureType)){
                        // Clearing first makes basic options single-choice. Value options are
                        // added without clearing, so several can stay selected.
                        clearSelect();
                    }
                    object.put("isSelect",true);
                }
                // Redraws all rows and notifies the listener, because a change in one row can
                // alter others through clearSelect or the free fallback.
                setSelection();
            }
        });
    }

    /**
     * Sets "isSelect" to false on every item. On the indemnity page, bought items and, for the
     * basic type, free items (freeEnsure == 1) are skipped and keep their state.
     */
    private void clearSelect() {
        for (int i = 0; i < lists.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(lists, i);
            if (PayUtils.get().ENSURE_SOURCE_INDEMNITY.equals(comeFrom)
                    && (EnsureRepurchaseUtils.isBought(jsonObject)
                    || ("basic".equals(myEnsureType)
                    && JsonUtils.getJsonInteger(jsonObject, "freeEnsure") == 1))) {
                continue;
            }
            jsonObject.put("isSelect", false);
        }
    }

    /**
     * Selects only the first item with freeEnsure == 1 and stops there; if no item is free,
     * nothing changes.
     */
    private void restoreFreeEnsureSelection() {
        for (int i = 0; i < lists.size(); i++) {
            JSONObject jsonObject = JsonUtils.getJsonObject(lists, i);
            if (JsonUtils.getJsonInteger(jsonObject, "freeEnsure") == 1) {
                jsonObject.put("isSelect", true);
                return;
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return lists == null ? 0 : lists.size();
    }

    /**
     * Static so that it holds no reference to the adapter; ButterKnife.bind fills the annotated
     * fields through the matching ViewBinding class.
     */
    static public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_title_desc)
        TextView tvTitleDesc;
        @BindView(R.id.tv_desc)
        TextView tvDesc;
        @BindView(R.id.tv_price)
        GoodsPrice tvPrice;
        @BindView(R.id.ll_item)
        LinearLayout llItem;
        @BindView(R.id.ivRecommend)
        ImageView ivRecommend;
        @BindView(R.id.ivFree)
        ImageView ivFree;
        @BindView(R.id.tv_gift_tag)
        TextView tvGiftTag;
        @BindView(R.id.tv_bought_tag)
        TextView tvBoughtTag;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * 用于选中时和取消选中时， 主动发起１次信息传递。
     */
    public void setSelection(){
        // Every row is redrawn, and then only the listener that matches the ensure type gets the
        // array; the gift type notifies neither listener.
        notifyDataSetChanged();
        if("basic".equals(myEnsureType) && listenerBasic != null){
            listenerBasic.onBasicSelected(lists);
        }
        if("value".equals(myEnsureType) && listenerValue != null){
            listenerValue.onValueSelected(lists);
        }
    }

    public interface OnBasicInterfaceListener{
        public void onBasicSelected(JSONArray lists);
    }

    public interface OnValueInterfaceListener{
        public void onValueSelected(JSONArray lists);
    }


    public void setEnsureType(String myEnsureType) {
        this.myEnsureType = myEnsureType;
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    public void setMustBuyBaseEnsure(boolean mustBuyBaseEnsure) {
        this.mustBuyBaseEnsure = mustBuyBaseEnsure;
    }

    /**
     * Losing the basic selection clears every value selection and redraws the rows, but it fires
     * no listener. It also reads myEnsureType, so call setEnsureType first.
     */
    public void setIsHaveBase(boolean isHaveBase) {
        this.isHaveBase = isHaveBase;
        if(!isHaveBase && myEnsureType.equals("value")){
            clearSelect();
            notifyDataSetChanged();
        }
    }

    public void setBasicInterfaceListener(OnBasicInterfaceListener listenerBasic) {
        this.listenerBasic = listenerBasic;
    }

    public void setValueInterfaceListener(OnValueInterfaceListener listenerValue) {
        this.listenerValue = listenerValue;
    }
}
