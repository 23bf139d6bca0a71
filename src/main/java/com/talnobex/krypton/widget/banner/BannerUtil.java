/*
 * Fills a Banner view from a JSON array, one image per entry taken from its "image" field, and
 * shows the images auto-looping with a circle indicator. A tap looks up the tapped entry in the
 * same array by position and passes it to KjsUtils. A page selection reports its position to the
 * optional callback. A null or empty array, a null context, or any exception during setup hides
 * the banner.
 */
package com.talnobex.krypton.widget.banner;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson2.JSONArray;
import com.alibaba.fastjson2.JSONObject;
import com.talnobex.krypton.interfaces.Interface;
import com.talnobex.krypton.utils.JsonUtils;
import com.talnobex.krypton.utils.KjsUtils;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;

import java.util.ArrayList;
import java.util.List;

public class BannerUtil {

    public static void setBanner(Context context, Banner banner, JSONArray listBannerUrl,
                                 Interface.onCallbackInfo callbackInfo) {
        try {
            // When the context is null or there are no entries, the banner is hidden and all setup
            // is skipped.
            if (listBannerUrl == null || listBannerUrl.size() == 0 || context == null) {
                banner.setVisibility(View.GONE);
                return;
            }
            banner.setVisibility(View.VISIBLE);
            List<BannerDataBean> list = new ArrayList<>();
            for (int i = 0; i < listBannerUrl.size(); i++) {
                JSONObject jsonObject = JsonUtils.getJsonObject(listBannerUrl, i);
                // Items are added in array order, so an adapter position equals the index into
                // listBannerUrl, and the click handler relies on that.
                list.add(new BannerDataBean(JsonUtils.getJsonString(jsonObject, "image")));
            }
            banner.setAdapter(new ImageAdapter(context, list));
            banner.setIndicator(new CircleIndicator(context));
            banner.isAutoLoop(true);
            // 点击
            banner.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(Object data, int position) {
                    // The raw JSON entry is read again here instead of the bean, so the whole
                    // entry, not just its image, reaches the click handler.
                    JSONObject jsonObject = JsonUtils.getJsonObject(listBannerUrl, position);
                    KjsUtils.get().onBannerClick(context, "home_banner", jsonObject, null, new Interface.onBannerClick() {
                        @Override
                        public void onGo() {

                        }

                        @Override
                        public void onStop() {

                        }
                    });
                }
            });
            // 滑动
            banner.addOnPageChangeListener(new OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The callback is optional; without it, page changes are ignored.
                    if (callbackInfo != null) {
                        callbackInfo.onCallback(position);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });
            banner.start();
        } catch (Exception e) {
            // Any failure during setup leaves the banner hidden rather than partly configured.
            banner.setVisibility(View.GONE);
        }
    }

}
