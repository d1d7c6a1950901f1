// Stand-in for MagicIndicator (hackware1993): a title of a CommonNavigator, told when its page is selected.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {

    void onSelected();

    void onDeselected();
}
