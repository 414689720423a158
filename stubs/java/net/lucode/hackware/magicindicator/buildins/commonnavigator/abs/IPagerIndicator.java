// Stand-in for MagicIndicator's IPagerIndicator (not served by any registry): the calls a CommonNavigator makes on an indicator.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

import java.util.List;

/**
 * The mark under or behind the selected title. It gets the title views (laid out in the same
 * coordinates as itself) and the pager's scroll position.
 */
public interface IPagerIndicator {

    /**
     * The library passes PositionData through onPositionDataProvide instead of the title views.
     */
    void onTitleViewsChanged(List<View> titleViews);

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
}
