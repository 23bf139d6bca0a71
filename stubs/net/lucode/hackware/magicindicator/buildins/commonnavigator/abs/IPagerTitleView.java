/*
 * Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): a tab title (a View)
 * told by CommonNavigator when it becomes selected or deselected, and how far the page scroll has
 * entered it or left it (percent 0..1; leftToRight is the direction the selection moves in).
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
