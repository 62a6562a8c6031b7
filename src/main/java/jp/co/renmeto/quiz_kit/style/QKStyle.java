/*
 * Holds the resource IDs and colors that theme a screen's base color, navigation bar, its two
 * buttons, ordinary buttons and list cells, as a serializable value object. Instances come
 * straight from the constructor or from createFromQuizCategory, which derives resource names from
 * a category ID. defaultTheme instead builds one shared instance from string and color resources
 * on first use. The value -1 marks an unset entry: the two text-color-state-list getters return
 * null for it instead of looking up a resource.
 */
package jp.co.renmeto.quiz_kit.style;

import android.content.Context;
import android.content.res.ColorStateList;

import java.io.Serializable;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.util.QuizUtils;
import jp.co.renmeto.quiz_kit.model.QuizCategory;

/**
 * テーマ
 *
 */
public class QKStyle implements Serializable {

    /**
     * Filled on the first defaultTheme call and reused afterwards, so its resources are read
     * through that first Context only.
     */
    private static QKStyle _defaultTheme;
    private static final long serialVersionUID = 1L;
    /**
     * baseColor
     */
    public int baseColorResID;
    /**
     * theme
     */
    public int themeDrawableResID;
    public int navigationBarLeftButtonBackgroundResID;
    /**
     * Unlike the ResID fields, this holds a resolved color value; the category and table styles
     * pass -1 here and give a color state list instead.
     */
    public int navigationBarLeftButtonTextColor;
    private int navigationBarLeftButtonTextColorStateListResID;
    public int navigationBarRightButtonBackgroundResID;
    public int navigationbarRightButtonTextColor;
    private int navigationBarRightButtonTextColorStateListResID;
    public int buttonBackgroundResID;
    public int cellBackgroundResID;

    /**
     * The navigationBarResID argument is stored in themeDrawableResID; no argument is checked.
     */
    public QKStyle(int baseColorResID,
                   int navigationBarResID,
                   int navigationBarLeftButtonBackgroundResID,
                   int navigationBarLeftButtonTextColor,
                   int navigationBarLeftButtonTextColorStateListResID,
                   int navigationBarRightButtonBackgroundResID,
                   int navigationbarRightButtonTextColor,
                   int navigationBarRightButtonTextColorStateListResID,
                   int buttonBackgroundResID,
                   int cellBackgroundResID) {
        this.baseColorResID = baseColorResID;
        this.themeDrawableResID = navigationBarResID;
        this.navigationBarLeftButtonBackgroundResID = navigationBarLeftButtonBackgroundResID;
        this.navigationBarLeftButtonTextColor = navigationBarLeftButtonTextColor;
        this.navigationBarLeftButtonTextColorStateListResID = navigationBarLeftButtonTextColorStateListResID;
        this.navigationBarRightButtonBackgroundResID = navigationBarRightButtonBackgroundResID;
        this.navigationbarRightButtonTextColor = navigationbarRightButtonTextColor;
        this.navigationBarRightButtonTextColorStateListResID = navigationBarRightButtonTextColorStateListResID;
        this.buttonBackgroundResID = buttonBackgroundResID;
        this.cellBackgroundResID = cellBackgroundResID;
    }

    /**
     * Builds every resource name from the category ID, so an ID of sample looks up sample_color,
     * sample_navigation_bar_background, sample_navigation_bar_button_background,
     * sample_button_background and sample_cell_background through QuizUtils.DisplayConfig.
     */
    public static QKStyle createFromQuizCategory(QuizCategory quizCategory) {
        String id = quizCategory.getID();
        int baseColorResID = QuizUtils.DisplayConfig.colorId(String.format("%s_color", id));
        int navigationBarBackgroundResID = QuizUtils.DisplayConfig.drawableId(String.format("%s_navigation_bar_background", id));
        int navigationBarLeftButtonBackgroundResID = QuizUtils.DisplayConfig.drawableId(String.format("%s_navigation_bar_button_background", id));
        int buttonBackgroundResID = QuizUtils.DisplayConfig.drawableId(String.format("%s_button_background",id));
        int cellBackgroundResID = QuizUtils.DisplayConfig.drawableId(String.format("%s_cell_background",id));
        // The single navigation bar button drawable serves both the left and right buttons, whose
        // text uses the white color state list with -1 as the plain color.
        return new QKStyle(baseColorResID, navigationBarBackgroundResID, navigationBarLeftButtonBackgroundResID, -1, R.color.qk_button_white_text_color, navigationBarLeftButtonBackgroundResID, -1, R.color.qk_button_white_text_color, buttonBackgroundResID, cellBackgroundResID);
    }

    public static QKStyle defaultTheme(Context context) {
        if (_defaultTheme == null) {
            // The base color is always black, the two button text colors are resolved to color
            // values now, and the state lists, button background and cell background are left at
            // -1.
            _defaultTheme = new QKStyle(android.R.color.black,
                    QuizUtils.DisplayConfig.drawableId(context.getString(R.string.qk_theme_navigation_bar_background_drawable)),
                    QuizUtils.DisplayConfig.drawableId(context.getString(R.string.qk_theme_navigation_bar_left_button_background_drawable)),
                    android.support.v4.content.ContextCompat.getColor(context, R.color.qk_theme_navigation_bar_left_button_text_color),
                    -1,
                    QuizUtils.DisplayConfig.drawableId(context.getString(R.string.qk_theme_navigation_bar_right_button_background_drawable)),
                    android.support.v4.content.ContextCompat.getColor(context, R.color.qk_theme_navigation_bar_right_button_text_color),
                    -1,
                    -1,
                    -1);
        }
        return _defaultTheme;
    }

    public int getBaseColor(Context context) {
        return android.support.v4.content.ContextCompat.getColor(context, this.baseColorResID);
    }

    public ColorStateList navigationBarLeftButtonTextColorStateList(Context paramContext) {
        // For the default theme this ID is -1, so the result is null and callers have to handle
        // null.
        if (this.navigationBarLeftButtonTextColorStateListResID != -1) {
            return android.support.v4.content.ContextCompat.getColorStateList(paramContext, this.navigationBarLeftButtonTextColorStateListResID);
        }
        return null;
    }

    public ColorStateList navigationBarRightButtonTextColorStateList(Context paramContext) {
        if (this.navigationBarRightButtonTextColorStateListResID != -1) {
            return android.support.v4.content.ContextCompat.getColorStateList(paramContext, this.navigationBarRightButtonTextColorStateListResID);
        }
        return null;
    }
}
