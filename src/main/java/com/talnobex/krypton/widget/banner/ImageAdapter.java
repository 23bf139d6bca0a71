/*
 * Binds each BannerDataBean to an inflated ImageView and loads its image URL with rounded corners
 * through LxUtils. updateData swaps in a new list and redraws.
 */
package com.talnobex.krypton.widget.banner;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnobex.krypton.R;
import com.talnobex.krypton.utils.LxUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ImageAdapter extends BannerAdapter<BannerDataBean, ImageHolder> {

    Context context;

    public ImageAdapter(Context context, List<BannerDataBean> mDatas) {
        //设置数据
        super(mDatas);
        this.context = context;
    }

    //更新数据
    public void updateData(List<BannerDataBean> data) {
        // Clearing first makes the new list replace the shown items rather than add to them.
        mDatas.clear();
        mDatas.addAll(data);
        notifyDataSetChanged();
    }

    //创建ViewHolder，可以用viewType这个字段来区分不同的ViewHolder
    @Override
    public ImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        // The cast requires the root view of the item layout to be an ImageView.
        ImageView imageView = (ImageView) BannerUtils.getView(parent, R.layout.item_layout_banner_image);
        return new ImageHolder(imageView);
    }

    @Override
    public void onBindView(ImageHolder holder, BannerDataBean data, int position, int size) {
        LxUtils.setImageCorner(context, data.imageUrl, holder.imageView, 12);
    }

}
