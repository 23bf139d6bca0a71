/*
 * Stand-in for MZBannerView's com.zhouwei.mzbanner.holder.MZViewHolder (not served by any registry):
 * a banner page holder that creates its page view once and binds one data item to it.
 */
package com.zhouwei.mzbanner.holder;

import android.content.Context;
import android.view.View;

public interface MZViewHolder<T> {

    View createView(Context context);

    void onBind(Context context, int position, T data);
}
