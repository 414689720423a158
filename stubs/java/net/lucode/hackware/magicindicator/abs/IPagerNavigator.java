// Stand-in for MagicIndicator's IPagerNavigator (not served by any registry): the type MagicIndicator drives.
package net.lucode.hackware.magicindicator.abs;

/**
 * What a MagicIndicator shows: it builds its views when attached and follows the pager's events.
 */
public interface IPagerNavigator {

    void onAttachToMagicIndicator();

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);
}
