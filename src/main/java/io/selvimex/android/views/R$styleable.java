/*
 * Pairs each custom view's attribute set with an int array of attribute identifiers and one index
 * constant per attribute. obtainStyledAttributes takes the array, and the returned TypedArray is
 * then read at those indexes. Each index constant must therefore equal the position of its
 * identifier in the array, or a read returns another attribute's value.
 */
package io.selvimex.android.views;

public final class R$styleable {
    /**
     * Worked case: CentreSeekBar_csbThumb is 7, and CentreSeekBar[7] is 2130969024, the same value
     * as R$attr.csbThumb. The constructor of CentreSeekBar reads only through these constants,
     * never through raw positions.
     */
    public static int CentreSeekBar_csbActiveTrackColor = 0;
    public static int CentreSeekBar_csbActiveTrackDisabledColor = 1;
    public static int CentreSeekBar_csbDecimals = 2;
    public static int CentreSeekBar_csbEnabled = 3;
    public static int CentreSeekBar_csbLineHeight = 4;
    public static int CentreSeekBar_csbMaxValue = 5;
    public static int CentreSeekBar_csbMinValue = 6;
    public static int CentreSeekBar_csbThumb = 7;
    public static int CentreSeekBar_csbThumbDisabled = 8;
    public static int CentreSeekBar_csbThumbTouchSize = 9;
    public static int CentreSeekBar_csbTrackColor = 10;
    public static int CentreSeekBar_csbTrackDisabledColor = 11;
    public static int CentreSeekBar_csbTrackGradientColors = 12;
    public static int CentreSeekBar_csbTrackGradientStops = 13;
    public static int CentreSeekBar_csbTrackTouchStep = 14;
    public static int CentreSeekBar_csbTracksRadius = 15;
    public static int CentreSeekBar_csbValue = 16;
    /**
     * The 17 entries are R$attr's csb values in ascending order, which is also alphabetical order
     * of the names. Removing or reordering one would misalign every index constant after it.
     */
    public static int[] CentreSeekBar = {
        2130969017, 2130969018, 2130969019, 2130969020, 2130969021,
        2130969022, 2130969023, 2130969024, 2130969025, 2130969026,
        2130969027, 2130969028, 2130969029, 2130969030, 2130969031,
        2130969032, 2130969033
    };
    /**
     * These indexes mirror the CentreSeekBar ones one for one, so index 7 is again the thumb.
     */
    public static int SeekBar_sbActiveTrackColor = 0;
    public static int SeekBar_sbActiveTrackDisabledColor = 1;
    public static int SeekBar_sbDecimals = 2;
    public static int SeekBar_sbEnabled = 3;
    public static int SeekBar_sbLineHeight = 4;
    public static int SeekBar_sbMaxValue = 5;
    public static int SeekBar_sbMinValue = 6;
    public static int SeekBar_sbThumb = 7;
    public static int SeekBar_sbThumbDisabled = 8;
    public static int SeekBar_sbThumbTouchSize = 9;
    public static int SeekBar_sbTrackColor = 10;
    public static int SeekBar_sbTrackDisabledColor = 11;
    public static int SeekBar_sbTrackGradientColors = 12;
    public static int SeekBar_sbTrackGradientStops = 13;
    public static int SeekBar_sbTrackTouchStep = 14;
    public static int SeekBar_sbTracksRadius = 15;
    public static int SeekBar_sbValue = 16;
    /**
     * Holds R$attr's sb values in ascending order, 17 entries matching indexes 0 to 16 above.
     */
    public static int[] SeekBar = {
        2130969774, 2130969775, 2130969776, 2130969777, 2130969778,
        2130969779, 2130969780, 2130969781, 2130969782, 2130969783,
        2130969784, 2130969785, 2130969786, 2130969787, 2130969788,
        2130969789, 2130969790
    };
    /**
     * The below_ attributes take indexes 0 to 7 and the swipe ones 8 to 18, following the
     * ascending order of their identifiers.
     */
    public static int SwipeView_below_gravity = 0;
    public static int SwipeView_below_layout = 1;
    public static int SwipeView_below_layout_height = 2;
    public static int SwipeView_below_layout_width = 3;
    public static int SwipeView_below_margin_bottom = 4;
    public static int SwipeView_below_margin_end = 5;
    public static int SwipeView_below_margin_start = 6;
    public static int SwipeView_below_margin_top = 7;
    public static int SwipeView_swipe_duration = 8;
    public static int SwipeView_swipeable_left = 9;
    public static int SwipeView_swipeable_right = 10;
    public static int SwipeView_swiped_gravity = 11;
    public static int SwipeView_swiped_layout = 12;
    public static int SwipeView_swiped_layout_height = 13;
    public static int SwipeView_swiped_layout_width = 14;
    public static int SwipeView_swiped_margin_bottom = 15;
    public static int SwipeView_swiped_margin_end = 16;
    public static int SwipeView_swiped_margin_start = 17;
    public static int SwipeView_swiped_margin_top = 18;
    /**
     * There are 19 entries. The jump from 2130968714 to 2130969936 between positions 7 and 8 is
     * where the below_ run ends and swipe_duration starts.
     */
    public static int[] SwipeView = {
        2130968707, 2130968708, 2130968709, 2130968710, 2130968711,
        2130968712, 2130968713, 2130968714, 2130969936, 2130969937,
        2130969938, 2130969939, 2130969940, 2130969941, 2130969942,
        2130969943, 2130969944, 2130969945, 2130969946
    };
}
