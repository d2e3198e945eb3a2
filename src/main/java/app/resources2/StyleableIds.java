/*
 * Maps custom view attributes for styled-attribute lookups. Each int[] lists the attribute
 * resource ids that one view reads, and each Name_attr int is the position of that attribute
 * inside its array, so a TypedArray obtained with the array is read at that index. Index constants
 * belong to the array named by their prefix, not to the array declared just above them, because
 * several declarations are interleaved. The fields are public static but not final, so they are
 * not compile-time constants and cannot be used as switch case labels.
 */
package app.resources2;

public final class StyleableIds {

    /**
     * Three entries in ascending order. For example, AlphaSlideBar_selector_AlphaSlideBar = 2
     * selects the third id, 2130970180.
     */
    public static int[] AlphaSlideBar = new int[]{2130968740, 2130968744, 2130970180};

    public static int AlphaSlideBar_borderColor_AlphaSlideBar = 0;
    public static int AlphaSlideBar_borderSize_AlphaSlideBar = 1;
    public static int AlphaSlideBar_selector_AlphaSlideBar = 2;
    public static int[] AlphaTileView = new int[]{2130970431, 2130970432, 2130970433};
    public static int AlphaTileView_tileEvenColor = 0;
    public static int AlphaTileView_tileOddColor = 1;
    public static int AlphaTileView_tileSize = 2;
    /**
     * Six entries, read by the six indices 0 to 5 that follow, one per border setting.
     */
    public static int[] BorderLineImageView = new int[]{2130968731, 2130968732, 2130968733, 2130968734, 2130968735, 2130968736};
    public static int BorderLineImageView_biv_borderColor = 0;
    public static int BorderLineImageView_biv_borderWidth = 1;
    public static int BorderLineImageView_biv_bottomBorder = 2;
    public static int BorderLineImageView_biv_leftBorder = 3;
    public static int BorderLineImageView_biv_rightBorder = 4;
    public static int BorderLineImageView_biv_topBorder = 5;
    public static int[] BrightnessSlideBar = new int[]{2130968741, 2130968745, 2130970181};
    public static int BrightnessSlideBar_borderColor_BrightnessSlider = 0;
    public static int BrightnessSlideBar_borderSize_BrightnessSlider = 1;
    public static int BrightnessSlideBar_selector_BrightnessSlider = 2;
    /**
     * Seven entries. Indices 0 to 3 follow directly, while 4, 5 and 6 sit below the
     * ColorPickerViewStyle array.
     */
    public static int[] ColorPickerSpectralView = new int[]{2130968617, 2130969034, 2130969335, 2130969978, 2130970178, 2130970182, 2130970183};
    public static int ColorPickerSpectralView_actionMode = 0;
    public static int ColorPickerSpectralView_debounceDuration = 1;
    public static int ColorPickerSpectralView_initialColor = 2;
    public static int ColorPickerSpectralView_palette = 3;
    /**
     * Single-entry array whose only index, ColorPickerViewStyle_fromAi = 0, is declared two lines
     * further down.
     */
    public static int[] ColorPickerViewStyle = new int[]{2130969255};
    public static int ColorPickerSpectralView_selector = 4;
    public static int ColorPickerViewStyle_fromAi = 0;
    public static int ColorPickerSpectralView_selector_alpha = 5;
    public static int ColorPickerSpectralView_selector_size = 6;
    public static int[] CornerView = new int[]{2130969466, 2130969468, 2130970087, 2130970089};
    public static int CornerView_left_bottom_radius_value = 0;
    public static int CornerView_left_top_radius_value = 1;
    public static int CornerView_right_bottom_radius_value = 2;
    public static int CornerView_right_top_radius_value = 3;
    /**
     * Five entries. The indices follow the ascending id order, which puts the all-corner radius at
     * 2, between the left and right corners.
     */
    public static int[] Custom_Round_Image_View = new int[]{2130969465, 2130969467, 2130970058, 2130970086, 2130970088};
    public static int Custom_Round_Image_View_left_bottom_radius = 0;
    public static int Custom_Round_Image_View_left_top_radius = 1;
    public static int Custom_Round_Image_View_radius = 2;
    public static int Custom_Round_Image_View_right_bottom_radius = 3;
    public static int Custom_Round_Image_View_right_top_radius = 4;
    public static int[] LimitSizeTextView = new int[]{2130969042};
    public static int LimitSizeTextView_default_text_size = 0;
    /**
     * Single-entry arrays such as this one are read only at index 0.
     */
    public static int[] MaxHeightRecyclerView = new int[]{2130969611};
    public static int MaxHeightRecyclerView_max_height = 0;
    public static int[] NoteCategoryView = new int[]{2130969180, 2130969548, 2130970154, 2130970171, 2130970438};
    public static int NoteCategoryView_first_operation_icon = 0;
    public static int NoteCategoryView_main_icon = 1;
    public static int NoteCategoryView_second_operation_icon = 2;
    public static int NoteCategoryView_selectColor = 3;
    public static int NoteCategoryView_title = 4;
    public static int[] WelleVexPatternView = new int[]{2130968670, 2130969067, 2130969130, 2130969988, 2130970078, 2130970284};
    public static int WelleVexPatternView_aspect = 0;
    public static int WelleVexPatternView_dotColor = 1;
    public static int WelleVexPatternView_errorColor = 2;
    public static int WelleVexPatternView_pathColor = 3;
    public static int WelleVexPatternView_regularColor = 4;
    public static int WelleVexPatternView_successColor = 5;
    /**
     * Two entries, read at RingView_circle_distance = 0 and RingView_inner_circle_radius = 1,
     * which are declared among the RoundConstraintlayout indices.
     */
    public static int[] RingView = new int[]{2130968852, 2130969337};
    /**
     * Five entries whose indices 0 to 4 are spread down to the rcl_topRight_radius line after
     * RoundLottieAnimationView.
     */
    public static int[] RoundConstraintlayout = new int[]{2130970063, 2130970064, 2130970065, 2130970066, 2130970067};
    public static int RingView_circle_distance = 0;
    public static int RoundConstraintlayout_rcl_bottomLeft_radius = 0;
    public static int RingView_inner_circle_radius = 1;
    public static int RoundConstraintlayout_rcl_bottomRight_radius = 1;
    public static int RoundConstraintlayout_rcl_radius = 2;
    /**
     * Five entries. Index 0 follows directly, and 1 to 4 come after the RoundLottieAnimationView
     * array.
     */
    public static int[] RoundHorizontalScrollView = new int[]{2130970081, 2130970082, 2130970083, 2130970084, 2130970085};
    public static int RoundConstraintlayout_rcl_topLeft_radius = 3;
    public static int RoundHorizontalScrollView_rhs_bottomLeft_radius = 0;
    /**
     * Seven entries: border colour and width at 0 and 1, then the radius settings at 2 to 6.
     */
    public static int[] RoundImageView = new int[]{2130970091, 2130970092, 2130970093, 2130970094, 2130970095, 2130970096, 2130970097};
    public static int RoundImageView_riv_borderColor = 0;
    public static int RoundImageView_riv_borderWidth = 1;
    public static int RoundImageView_riv_bottomLeft_radius = 2;
    public static int RoundImageView_riv_bottomRight_radius = 3;
    public static int RoundImageView_riv_radius = 4;
    public static int RoundImageView_riv_topLeft_radius = 5;
    public static int RoundImageView_riv_topRight_radius = 6;
    /**
     * Seven entries with the same index layout as RoundImageView, read through the rlv_ indices
     * below.
     */
    public static int[] RoundLottieAnimationView = new int[]{2130970098, 2130970099, 2130970100, 2130970101, 2130970102, 2130970103, 2130970104};
    public static int RoundConstraintlayout_rcl_topRight_radius = 4;
    public static int RoundHorizontalScrollView_rhs_bottomRight_radius = 1;
    public static int RoundHorizontalScrollView_rhs_radius = 2;
    public static int RoundHorizontalScrollView_rhs_topLeft_radius = 3;
    public static int RoundHorizontalScrollView_rhs_topRight_radius = 4;
    public static int RoundLottieAnimationView_rlv_borderColor = 0;
    public static int RoundLottieAnimationView_rlv_borderWidth = 1;
    public static int RoundLottieAnimationView_rlv_bottomLeft_radius = 2;
    public static int RoundLottieAnimationView_rlv_bottomRight_radius = 3;
    public static int RoundLottieAnimationView_rlv_radius = 4;
    public static int RoundLottieAnimationView_rlv_topLeft_radius = 5;
    public static int RoundLottieAnimationView_rlv_topRight_radius = 6;
    /**
     * Two entries. TagFlowLayout_tag_gravity = 1 is declared after the ThemColor array.
     */
    public static int[] TagFlowLayout = new int[]{2130969612, 2130970331};
    public static int TagFlowLayout_max_select = 0;
    public static int[] ThemColor = new int[]{2130970497};
    public static int TagFlowLayout_tag_gravity = 1;
    public static int ThemColor_transsion_colorAccent = 0;
    public static int[] WrapTextView = new int[]{2130969041};
    public static int WrapTextView_default_size = 0;

    /**
     * Private, so the class cannot be instantiated from outside; it only carries static fields.
     */
    private StyleableIds() {
    }
}
