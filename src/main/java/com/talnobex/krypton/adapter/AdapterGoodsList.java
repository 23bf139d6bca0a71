/*
 * Renders goods rows from a JSON array in one of two layouts, chosen for the whole list at once.
 * One is a detailed goods layout with badges, seller status, price and an optional large picture;
 * the other is a simpler general layout with image, title, price text and monthly sales. Both
 * layouts sit in the same inflated item, and each bind shows one container and hides the other.
 * The constructor reads the screen width and a first-image height that setBigImage later applies.
 * A tap on a row hands that row's JSON object to the listener registered through
 * setOnItemClickListener.
 */
package com.talnobex.krypton.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.utils.ViewUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.talnobex.krypton.widget.kjs.GoodsPrice;

public class AdapterGoodsList extends RecyclerView.Adapter<AdapterGoodsList.ViewHolder> {
    private JSONArray lists;
    private Context context;
    /**
     * These defaults are overwritten in the two-argument constructor, which every constructor goes
     * through.
     */
    private int xxImgViewWidth = 300, xxImgViewHeight = 170;
    private OnItemClickListener listener;
    private String listType="goods";//goods：宝贝;general:一般的
    public AdapterGoodsList(Context context, JSONArray lists) {
        this.context = context;
        this.lists = lists;
        // The large picture spans the screen width minus 24 dp, for example 351 dp on a 375 dp
        // screen.
        xxImgViewWidth = LxApplication.getInstance().width_dp - 24;
        xxImgViewHeight = ViewUtils.getFirstImageHeight();
    }
    //img_store: KjsUtils.ossImage reads it from the system info itself
    public AdapterGoodsList(Context context, JSONArray lists, String imgStore) {
        this(context, lists);
    }
    /**
     * Applies the new type to every row by redrawing the whole list. Only "general" selects the
     * general layout; any other value selects the goods layout.
     */
    public void setListType(String listType,String keyWord) {
        this.listType = listType;
        notifyDataSetChanged();
    }
    @Override
    public AdapterGoodsList.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_goods_list, parent, false);
        return new AdapterGoodsList.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterGoodsList.ViewHolder holder, int position) {
        // The click listener below also captures this object, so a tap reports the item bound
        // here.
        JSONObject jsonObject=JsonUtils.getJsonObject(lists,position);
        // listType starts as "goods" and changes only through setListType; a null passed there
        // makes this call throw.
        if(listType.equals("general")){
            holder.ll_goods.setVisibility(View.GONE);
            holder.ll_general.setVisibility(View.VISIBLE);

            String imageUrl=JsonUtils.getJsonString(jsonObject,"image");
            // Only URLs that KjsUtils accepts are rewritten to their square CDN form; any other
            // URL loads unchanged.
            if(KjsUtils.get().cdnUrlCanOss(imageUrl)){
                imageUrl=KjsUtils.get().ossImageCdn(imageUrl,"goodsSquare");
            }
            LxUtils.setImage(context,imageUrl,holder.iv_image_general_xxl);

            holder.tv_general_title.setText(JsonUtils.getJsonString(jsonObject, "title"));
            holder.tv_general_price.setText(JsonUtils.getJsonString(jsonObject,"priceDesc"));
            holder.tv_sales_month.setText("月售"+JsonUtils.getJsonString(jsonObject, "salesMonth"));
        }else{
            holder.ll_goods.setVisibility(View.VISIBLE);
            holder.ll_general.setVisibility(View.GONE);

            holder.tv_title.setText(JsonUtils.getJsonString(jsonObject, "title"));

            String subTitle= JsonUtils.getJsonString(jsonObject, "subTitle");

            // The subtitle is hidden when empty, so a recycled holder does not keep the subtitle
            // of an earlier row.
            if (StringUtil.isNull(subTitle)) {
                holder.tv_sub_title.setVisibility(View.GONE);
            } else {
                holder.tv_sub_title.setVisibility(View.VISIBLE);
                holder.tv_sub_title.setText(subTitle);
            }

            // The two indemnity icons exclude each other. With indemnity the positive icon shows.
            // Without it, the negative icon shows only for goods that are not a transfer, so a
            // transfer item without indemnity shows neither icon.
            boolean indemnity = "1".equals(JsonUtils.getJsonString(jsonObject, "isIndemnity"));
            // A goods counts as a transfer if isTransfer is "1" or transferChannel is above 0,
            // with 0 passed as the fallback value.
            boolean transfer = "1".equals(JsonUtils.getJsonString(jsonObject, "isTransfer")) || JsonUtils.getJsonInteger(jsonObject, "transferChannel",0)>0;
            if (indemnity) {
                holder.iv_goods_indemnity.setVisibility(View.VISIBLE);
                holder.iv_goods_indemnity_no.setVisibility(View.GONE);
            } else {
                holder.iv_goods_indemnity.setVisibility(View.GONE);
                if (transfer) {
                    holder.iv_goods_indemnity_no.setVisibility(View.GONE);
                } else {
                    holder.iv_goods_indemnity_no.setVisibility(View.VISIBLE);
                }
            }

            boolean preferred = "1".equals(JsonUtils.getJsonString(jsonObject, "isPreferred"));
            if (preferred) {
                holder.iv_goods_preferred.setVisibility(View.VISIBLE);
            } else {
                holder.iv_goods_preferred.setVisibility(View.GONE);
            }

            boolean isSincere = "1".equals(JsonUtils.getJsonString(jsonObject, "isSincere"));
            if (isSincere) {
                holder.iv_goods_sincere.setVisibility(View.VISIBLE);
            } else {
                holder.iv_goods_sincere.setVisibility(View.GONE);
            }
            boolean isInstallment = "1".equals(JsonUtils.getJsonString(jsonObject, "isInstallment"));
            if (isInstallment) {
                holder.iv_goods_installment.setVisibility(View.VISIBLE);
            } else {
                holder.iv_goods_installment.setVisibility(View.GONE);
            }

            boolean isNoticing = "1".equals(JsonUtils.getJsonString(jsonObject, "isNoticing"));
            // Transfer goods show exactly one of the two transfer icons, the notice icon when
            // isNoticing is "1"; all other goods show neither.
            if (transfer) {
                if (isNoticing) {
                    holder.iv_goods_transfer_notice.setVisibility(View.VISIBLE);
                    holder.iv_goods_transfer.setVisibility(View.GONE);
                } else {
                    holder.iv_goods_transfer.setVisibility(View.VISIBLE);
                    holder.iv_goods_transfer_notice.setVisibility(View.GONE);
                }
            } else {
                holder.iv_goods_transfer.setVisibility(View.GONE);
                holder.iv_goods_transfer_notice.setVisibility(View.GONE);
            }

            boolean online = "1".equals(JsonUtils.getJsonString(jsonObject, "sellerIsOnline"));
            // The shared status text shows a fixed online message together with the dot, or the
            // polish-time description without the dot.
            if (online) {
                holder.view_point.setVisibility(View.VISIBLE);
                holder.tv_time_or_status.setText("卖家当前在线");
            } else {
                holder.view_point.setVisibility(View.GONE);
                holder.tv_time_or_status.setText(JsonUtils.getJsonString(jsonObject, "polishTimeDesc"));
            }

            holder.goods_price.setText(JsonUtils.getJsonString(jsonObject, "price"));

            String homeImage = JsonUtils.getJsonString(jsonObject, "homeImage");
            // Hiding the view when homeImage is empty stops a recycled row from showing the
            // picture of a previous item.
            if (StringUtil.isNotNull(homeImage)) {
                holder.iv_image_xxl.setVisibility(View.VISIBLE);
                setBigImage(holder.iv_image_xxl, homeImage);
            } else {
                holder.iv_image_xxl.setVisibility(View.GONE);
            }
        }


        // The listener field is read at click time, so a listener registered after binding still
        // receives taps; with no listener set, taps do nothing.
        holder.rl_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(AdapterGoodsList.this.listener!=null){
                    AdapterGoodsList.this.listener.onItemClick(jsonObject);
                }
            }
        });
    }

    /**
     * Sizes the view from the values set in the constructor, passing xxImgViewHeight before
     * xxImgViewWidth. It then loads the URL, rewritten to its goods CDN form when KjsUtils allows
     * it.
     */
    private void setBigImage(ImageView iv, String imageUrl) {
        ParamsUtils.get().setAbsoluteDp(iv, xxImgViewHeight, xxImgViewWidth);
        if (KjsUtils.get().cdnUrlCanOss(imageUrl)) {
            imageUrl = KjsUtils.get().ossImageCdn(imageUrl, "goods");
        }
        LxUtils.setImagePlace(context, imageUrl, iv);
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    /**
     * Shows the image at the given position of imageList in iv, rewritten to its prop CDN form
     * when possible. When the array is too short, the view becomes INVISIBLE and so keeps its
     * space in the layout. imageList must not be null.
     */
    public void setSmallImage(JSONArray imageList, int position, ImageView iv) {
        if (imageList.size() > position) {
            String image = JsonUtils.getJsonString(imageList, position);
            iv.setVisibility(View.VISIBLE);
            if (KjsUtils.get().cdnUrlCanOss(image)) {
                image = KjsUtils.get().ossImageCdn(image, "prop");
            }
            LxUtils.setImage(context, image, iv);
        } else {
            iv.setVisibility(View.INVISIBLE);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.rl_item)
        RelativeLayout rl_item;
        @BindView(R.id.ll_goods)
        LinearLayout ll_goods;
        @BindView(R.id.iv_image_xxl)
        ImageView iv_image_xxl;
        @BindView(R.id.ll_tags)
        LinearLayout ll_tags;
        @BindView(R.id.iv_goods_indemnity_no)
        ImageView iv_goods_indemnity_no;
        @BindView(R.id.iv_goods_indemnity)
        ImageView iv_goods_indemnity;
        @BindView(R.id.iv_goods_preferred)
        ImageView iv_goods_preferred;
        @BindView(R.id.iv_goods_transfer)
        ImageView iv_goods_transfer;
        @BindView(R.id.iv_goods_transfer_notice)
        ImageView iv_goods_transfer_notice;
        @BindView(R.id.iv_goods_sincere)
        ImageView iv_goods_sincere;
        @BindView(R.id.iv_goods_installment)
        ImageView iv_goods_installment;
        @BindView(R.id.view_point)
        View view_point;
        @BindView(R.id.tv_time_or_status)
        TextView tv_time_or_status;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_sub_title)
        TextView tv_sub_title;
        @BindView(R.id.goods_price)
        GoodsPrice goods_price;

        @BindView(R.id.ll_general)
        LinearLayout ll_general;
        @BindView(R.id.iv_image_general_xxl)
        LXRoundImageView iv_image_general_xxl;
        @BindView(R.id.tv_general_title)
        TextView tv_general_title;
        @BindView(R.id.tv_general_price)
        TextView tv_general_price;
        @BindView(R.id.tv_sales_month)
        TextView tv_sales_month;
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Only one listener is kept; a later call replaces it, and passing null turns taps off.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        this.listener=listener;
    }

    /**
     * Receives the JSON object of the tapped row, as it was bound in onBindViewHolder.
     */
    public interface OnItemClickListener{
        void onItemClick(JSONObject item);
    }
}
