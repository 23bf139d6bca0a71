/*
 * Banner page holder for the MZBanner widget that shows an image and a title taken from a
 * JSONObject. createView inflates the page and caches its three views, and onBind fills them for
 * each position.
 */
package com.talnobex.krypton.widget.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.LxUtils;
import com.zhouwei.mzbanner.holder.MZViewHolder;

public class MyBannerHomeToastViewHolder implements MZViewHolder<JSONObject> {

    private TextView tv_title;
    private LinearLayout ll_item;
    private ImageView iv_thumb;

    @Override
    public View createView(Context context) {
        // Inflated with no parent, so the banner attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(R.layout.item_banner_home_toast, null);
        ll_item = view.findViewById(R.id.ll_item);
        iv_thumb = view.findViewById(R.id.iv_thumb);
        tv_title = view.findViewById(R.id.tv_title);
        return view;
    }

    @Override
    public void onBind(Context context, int position, JSONObject info) {
        String type = JsonUtils.getJsonString(info, "type");
        // An item whose type is "empty" hides its row, but the image and title are still bound
        // below.
        if (type.equals("empty")) {//空定义，隐藏
            ll_item.setVisibility(View.GONE);
        } else {
            ll_item.setVisibility(View.VISIBLE);
        }
        // The image URL comes from the "image" key and the title text from the "title" key.
        LxUtils.setImage(context, JsonUtils.getJsonString(info, "image"), iv_thumb);
        tv_title.setText(JsonUtils.getJsonString(info,"title"));
    }
}
