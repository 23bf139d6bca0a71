/*
 * Binds each JSON object of a goods list to a small image with an optional corner-marker overlay
 * and an optional title. Image size and title size are worked out on each bind from the screen
 * width, the image type, and whether the source set through setComeFrom is "poster". Tapping a row
 * opens a large-picture viewer over every non-empty imageUrl in the list, starting at the tapped
 * one; this is off for "poster" rows and rows without an image. updateData replaces the array and
 * the image type and redraws all rows.
 */
package com.talnobex.krypton.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.base.LxApplication;
import com.talnobex.krypton.utils.CameraUtils;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.utils.ParamsUtils;
import com.talnobex.krypton.utils.StringUtil;
import com.talnobex.krypton.widget.LXRoundImageView;

public class AdapterGoodsImageSmall extends RecyclerView.Adapter<AdapterGoodsImageSmall.ViewHolder> {

    private JSONArray lists;
    private Context context;

    private String imageType;//l:正方形，其他为长方形
    private String comeFrom;//来源，poster时不可点击查看大图，其他可为空

    public AdapterGoodsImageSmall(Context context, JSONArray lists, String imageType) {
        this.context = context;
        this.lists = lists;
        this.imageType=imageType;
    }

    /**
     * Both fields are read on every bind, so a full notifyDataSetChanged is used to redraw the
     * rows already on screen.
     */
    public void updateData(JSONArray lists,String imageType){
        this.lists=lists;
        this.imageType=imageType;
        notifyDataSetChanged();
    }

    public void setComeFrom(String comeFrom) {
        this.comeFrom = comeFrom;
    }

    @Override
    public AdapterGoodsImageSmall.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_layout_image_l_v2, parent, false);
        return new AdapterGoodsImageSmall.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AdapterGoodsImageSmall.ViewHolder holder, int position) {
        JSONObject item = JsonUtils.getJsonObject(lists, position);

        String image = JsonUtils.getJsonString(item, "imageUrl");

        // The listener is cleared explicitly because holders are recycled and would otherwise keep
        // the click handler of an earlier row.
        if ("poster".equals(comeFrom) || StringUtil.isNull(image)) {
            holder.itemView.setOnClickListener(null);
        } else {
            // Captured before the CDN rewrite below, so it matches the raw URLs collected in the
            // click handler and indexOf finds the tapped image; if two rows share a URL, the first
            // match wins.
            String url=image;
            holder.itemView.setOnClickListener(v -> {
                // The list is rebuilt on each click from the current lists field, and rows without
                // an imageUrl are skipped, so the index counts only images.
                JSONArray jsonArray=new JSONArray();
                for (int ii = 0; ii < lists.size(); ii++) {
                    String urlii= JsonUtils.getJsonString(JsonUtils.getJsonObject(lists,ii),"imageUrl");
                    if(StringUtil.isNotNull(urlii)){
                        jsonArray.add(urlii);
                    }
                }
                // context must be an Activity here, or the cast throws.
                CameraUtils.getInstance().showBigPic((Activity) context,jsonArray,"list",jsonArray.indexOf(url));
            });
        }

        String cornerMarker=JsonUtils.getJsonString(item,"cornerMarker");
        if (KjsUtils.get().cdnUrlCanOss(image)) {
            image = KjsUtils.get().ossImageCdn(image, "prop");
        }
        if(StringUtil.isNotNull(cornerMarker)){
            LxUtils.setImage(context, cornerMarker, holder.iv_goods_cover);
            holder.iv_goods_cover.setVisibility(View.VISIBLE);
        }else{
            holder.iv_goods_cover.setVisibility(View.GONE);
        }

        LxUtils.setImage(context, image, holder.iv_goods);

        // Five images share the width left after fixed margins, in dp with integer division; on a
        // 375 dp screen that gives (375-96)/5 = 55, or (375-120)/5 = 51 for a poster.
        int widthSmall = "poster".equals(comeFrom) ? (LxApplication.getInstance().width_dp-12-12-24-24-24)/5 :(LxApplication.getInstance().width_dp-12-12-24-24)/5;

        if("l".equals(imageType)){
            ParamsUtils.get().setAbsoluteDp(holder.iv_goods, widthSmall, widthSmall);
            ParamsUtils.get().setAbsoluteDp(holder.iv_goods_cover, widthSmall, widthSmall);
        }else{
            // Multiplying before dividing keeps precision in integer math: 55*343/220 = 85, which
            // gives a 343:220 rectangle.
            ParamsUtils.get().setAbsoluteDp(holder.iv_goods, widthSmall*343/220, widthSmall);
            ParamsUtils.get().setAbsoluteDp(holder.iv_goods_cover, widthSmall*343/220, widthSmall);
        }


        String title = JsonUtils.getJsonString(item, "title");
        if (StringUtil.isNotNull(title)) {
            holder.tv_title.setVisibility(View.VISIBLE);
            if ("poster".equals(comeFrom)) {
                holder.tv_title.setTextSize(9);
            } else {
                holder.tv_title.setTextSize(11);
            }
            holder.tv_title.setText(title);
        } else {
            holder.tv_title.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return lists == null ? 0 : lists.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_goods)
        LXRoundImageView iv_goods;
        @BindView(R.id.iv_goods_cover)
        LXRoundImageView iv_goods_cover;
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

}
