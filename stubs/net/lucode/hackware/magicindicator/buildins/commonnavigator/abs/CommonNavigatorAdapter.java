/*
 * Stand-in for MagicIndicator's CommonNavigatorAdapter (not served by any registry): supplies the tab
 * count, one title view per tab and the indicator drawn under them.
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.content.Context;

public abstract class CommonNavigatorAdapter {

    public abstract int getCount();

    public abstract IPagerTitleView getTitleView(Context context, int index);

    public abstract IPagerIndicator getIndicator(Context context);
}
