/*
 * Banner page holder for the MZBanner widget that fills a rounded thumbnail and three text fields
 * from a JSONObject. createView inflates the page and caches its views, and onBind fills them for
 * each position.
 */
package com.talnobex.krypton.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.talnobex.krypton.widget.LXRoundImageView;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class MyBannerHomeViewHolder implements MZViewHolder<JSONObject> {

    private LXRoundImageView iv_thumb;
    private TextView tv_title;
    private TextView tv_time,tv_apply;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the banner attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_home, null);
        iv_thumb = view.findViewById(R.id.iv_thumb);
        tv_title = view.findViewById(R.id.tv_title);
        tv_time = view.findViewById(R.id.tv_time);
        tv_apply = view.findViewById(R.id.tv_apply);
        return view;
    }

    @Override
    public void onBind(Context context, int position, JSONObject info) {
        // Reads the keys "image", "title", "time" and "button_desc", where the last supplies the
        // apply label text.
        LxUtils.setImage(context, JsonUtils.getJsonString(info, "image"), iv_thumb);
        tv_title.setText(JsonUtils.getJsonString(info, "title"));
        tv_time.setText(JsonUtils.getJsonString(info, "time"));
        tv_apply.setText(JsonUtils.getJsonString(info, "button_desc"));
    }
}
