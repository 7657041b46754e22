/*
 * Holds the integer identifiers of custom view attributes, as static fields grouped by name
 * prefix. The same values reappear, in the same order, inside the arrays of R$styleable, which
 * CentreSeekBar passes to obtainStyledAttributes.
 */
package io.selvimex.android.views;

public final class R$attr {
    /**
     * The below_ entries, the swipe entries and the swiped_ entries together form
     * R$styleable.SwipeView, indexes 0 to 18. Values rise by one within each run, so a new entry
     * between two others would shift every later index.
     */
    public static int below_gravity = 2130968707;
    public static int below_layout = 2130968708;
    public static int below_layout_height = 2130968709;
    public static int below_layout_width = 2130968710;
    public static int below_margin_bottom = 2130968711;
    public static int below_margin_end = 2130968712;
    public static int below_margin_start = 2130968713;
    public static int below_margin_top = 2130968714;
    /**
     * The csb group is read by CentreSeekBar's constructor. csbTrackGradientStops is read there as
     * an integer array whose entries are divided by 100, and csbEnabled is inverted into the
     * disabled flag.
     */
    public static int csbActiveTrackColor = 2130969017;
    public static int csbActiveTrackDisabledColor = 2130969018;
    public static int csbDecimals = 2130969019;
    public static int csbEnabled = 2130969020;
    public static int csbLineHeight = 2130969021;
    public static int csbMaxValue = 2130969022;
    public static int csbMinValue = 2130969023;
    public static int csbThumb = 2130969024;
    public static int csbThumbDisabled = 2130969025;
    public static int csbThumbTouchSize = 2130969026;
    public static int csbTrackColor = 2130969027;
    public static int csbTrackDisabledColor = 2130969028;
    public static int csbTrackGradientColors = 2130969029;
    public static int csbTrackGradientStops = 2130969030;
    public static int csbTrackTouchStep = 2130969031;
    public static int csbTracksRadius = 2130969032;
    public static int csbValue = 2130969033;
    /**
     * The sb group matches the csb group name for name. Its values run consecutively from
     * 2130969774 to 2130969790 and fill R$styleable.SeekBar in that order.
     */
    public static int sbActiveTrackColor = 2130969774;
    public static int sbActiveTrackDisabledColor = 2130969775;
    public static int sbDecimals = 2130969776;
    public static int sbEnabled = 2130969777;
    public static int sbLineHeight = 2130969778;
    public static int sbMaxValue = 2130969779;
    public static int sbMinValue = 2130969780;
    public static int sbThumb = 2130969781;
    public static int sbThumbDisabled = 2130969782;
    public static int sbThumbTouchSize = 2130969783;
    public static int sbTrackColor = 2130969784;
    public static int sbTrackDisabledColor = 2130969785;
    public static int sbTrackGradientColors = 2130969786;
    public static int sbTrackGradientStops = 2130969787;
    public static int sbTrackTouchStep = 2130969788;
    public static int sbTracksRadius = 2130969789;
    public static int sbValue = 2130969790;
    public static int swipe_duration = 2130969936;
    public static int swipeable_left = 2130969937;
    public static int swipeable_right = 2130969938;
    public static int swiped_gravity = 2130969939;
    public static int swiped_layout = 2130969940;
    public static int swiped_layout_height = 2130969941;
    public static int swiped_layout_width = 2130969942;
    public static int swiped_margin_bottom = 2130969943;
    public static int swiped_margin_end = 2130969944;
    public static int swiped_margin_start = 2130969945;
    public static int swiped_margin_top = 2130969946;
}
