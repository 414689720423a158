// Stand-in for MagicIndicator's IPagerTitleView (not served by any registry): the calls a CommonNavigator makes on a title.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

/**
 * A tab title. onSelected/onDeselected follow the pager's selected page. While the pager scrolls,
 * the title being left gets onLeave with how far it has left (0 = still selected, 1 = fully left)
 * and the title being entered gets onEnter with how far it has come (1 = fully selected); the
 * other titles get onLeave(…, 1, …).
 */
public interface IPagerTitleView {

    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);

    void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight);

    void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight);
}
