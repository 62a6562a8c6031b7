/*
 * Keeps ten ready-made QKStyle themes, where index i is built from the qk_circle_colors_level{i}
 * color and drawables, and picks one of them for a progress level. Every entry leaves both plain
 * navigation button text colors at -1, uses the white text color state list, and reuses its
 * navigation bar button drawable for both buttons. styleFor spreads the levels of a 4, 5 or 6
 * level scale across the table, so level 0 always lands on entry 0 and the top level on entry 9.
 * Any other scale steps through the table directly.
 */
package jp.co.renmeto.quiz_kit.style;

import jp.co.renmeto.quiz_kit.R;

public class StyleTable {
	/**
	 * styleFor indexes this array by fixed positions up to 9, so it must keep at least ten entries
	 * in this order.
	 */
	public static final QKStyle styles[] = {
			new QKStyle(R.color.qk_circle_colors_level0,
					R.drawable.qk_circle_colors_level0_navigation_bar_background,
					R.drawable.qk_circle_colors_level0_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level0_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level0_button_background,
					R.drawable.qk_circle_colors_level0_cell_background),
			new QKStyle(R.color.qk_circle_colors_level1,
					R.drawable.qk_circle_colors_level1_navigation_bar_background,
					R.drawable.qk_circle_colors_level1_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level1_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level1_button_background,
					R.drawable.qk_circle_colors_level1_cell_background),
			new QKStyle(R.color.qk_circle_colors_level2,
					R.drawable.qk_circle_colors_level2_navigation_bar_background,
					R.drawable.qk_circle_colors_level2_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level2_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level2_button_background,
					R.drawable.qk_circle_colors_level2_cell_background),
			new QKStyle(R.color.qk_circle_colors_level3,
					R.drawable.qk_circle_colors_level3_navigation_bar_background,
					R.drawable.qk_circle_colors_level3_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level3_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level3_button_background,
					R.drawable.qk_circle_colors_level3_cell_background),
			new QKStyle(R.color.qk_circle_colors_level4,
					R.drawable.qk_circle_colors_level4_navigation_bar_background,
					R.drawable.qk_circle_colors_level4_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level4_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level4_button_background,
					R.drawable.qk_circle_colors_level4_cell_background),
			new QKStyle(R.color.qk_circle_colors_level5,
					R.drawable.qk_circle_colors_level5_navigation_bar_background,
					R.drawable.qk_circle_colors_level5_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level5_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level5_button_background,
					R.drawable.qk_circle_colors_level5_cell_background),
			new QKStyle(R.color.qk_circle_colors_level6,
					R.drawable.qk_circle_colors_level6_navigation_bar_background,
					R.drawable.qk_circle_colors_level6_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level6_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level6_button_background,
					R.drawable.qk_circle_colors_level6_cell_background),
			new QKStyle(R.color.qk_circle_colors_level7,
					R.drawable.qk_circle_colors_level7_navigation_bar_background,
					R.drawable.qk_circle_colors_level7_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level7_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level7_button_background,
					R.drawable.qk_circle_colors_level7_cell_background),
			new QKStyle(R.color.qk_circle_colors_level8,
					R.drawable.qk_circle_colors_level8_navigation_bar_background,
					R.drawable.qk_circle_colors_level8_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level8_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level8_button_background,
					R.drawable.qk_circle_colors_level8_cell_background),
			new QKStyle(R.color.qk_circle_colors_level9,
					R.drawable.qk_circle_colors_level9_navigation_bar_background,
					R.drawable.qk_circle_colors_level9_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level9_navigation_bar_button_background,
					-1,
					R.color.qk_button_white_text_color,
					R.drawable.qk_circle_colors_level9_button_background,
					R.drawable.qk_circle_colors_level9_cell_background),		
	};
	
	/**
	 * level is expected to run from 0 up to maxLevel minus one; in the three fixed scales, any
	 * level past the listed cases, including negative ones, falls to the default entry 9.
	 */
	public static QKStyle styleFor(int level, int maxLevel) {
		QKStyle style;
		// With four levels the steps are spaced three apart: levels 0, 1, 2 and 3 give entries 0,
		// 3, 6 and 9.
		if (maxLevel == 4) {
			switch (level) {
			case 0:
				style = styles[0];
				break;
			case 1:
				style = styles[3];
				break;
			case 2:
				style = styles[6];
				break;
			default:
				style = styles[9];
				break;
			}	
		} else if (maxLevel == 5) {
			// Five levels use entries 0, 2, 6, 8 and 9, which are not evenly spaced.
			switch (level) {
			case 0:
				style = styles[0];
				break;
			case 1:
				style = styles[2];
				break;
			case 2:
				style = styles[6];
				break;
			case 3:
				style = styles[8];
				break;
			default:
				style = styles[9];
				break;
			}	
		} else if (maxLevel == 6) {
			// Six levels step by two: levels 0 to 5 give entries 0, 2, 4, 6, 8 and 9.
			switch (level) {
			case 0:
				style = styles[0];
				break;
			case 1:
				style = styles[2];
				break;
			case 2:
				style = styles[4];
				break;
			case 3:
				style = styles[6];
				break;
			case 4:
				style = styles[8];
				break;
			default:
				style = styles[9];
				break;
			}	
		} else {
			// Other scales take level modulo the table size and wrap after ten, so level 12 gives
			// entry 2. level must not be negative here, because Java's remainder keeps the sign
			// and -1 % 10 is -1, which is not a valid index.
			style = styles[level % styles.length];
		}
		return style;
	}

}
