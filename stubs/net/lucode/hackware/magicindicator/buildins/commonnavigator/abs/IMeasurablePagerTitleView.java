/*
 * Stand-in for MagicIndicator's IMeasurablePagerTitleView (not served by any registry): a title view
 * that reports the bounds of its content (its text) so an indicator can fit the content, not the
 * whole tab. The bounds are in the title strip's coordinates, like View.getLeft().
 */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IMeasurablePagerTitleView extends IPagerTitleView {

    int getContentLeft();

    int getContentTop();

    int getContentRight();

    int getContentBottom();
}
