/*
 * Draws a generic study cell from any layout that uses the shared cell IDs. createView inflates
 * the layout and caches its subviews in a CellViewHolder tag. bindView fills in the name, a
 * "cleared / total" status, a two-part progress bar, the image and the style colours, and skips
 * any view the layout lacks.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class LayoutCellRenderer implements CellRenderer<StudyObject> {

	int layoutResID = 0;

	public LayoutCellRenderer(int layoutResID) {
		this.layoutResID = layoutResID;
	}

	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		// The cell is inflated without being attached; the parent only supplies its layout params.
		ViewGroup view = (ViewGroup)inflater.inflate(layoutResID, parent, false);

		CellViewHolder viewHolder = new CellViewHolder();

		viewHolder.cell = view.findViewById(R.id.qk_study_object_cell);

		viewHolder.nameView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);
		// The typeface is set once here, so bindView does not have to set it again.
		QuizUtils.DisplayConfig.applyAppTypeface(viewHolder.nameView);

		viewHolder.statusView = (TextView)view.findViewById(R.id.qk_study_object_cell_status);
		viewHolder.barRedView = view.findViewById(R.id.qk_study_object_cell_bar_red);
		viewHolder.barGreyView = view.findViewById(R.id.qk_study_object_cell_bar_grey);
		viewHolder.imageView = (ImageView)view.findViewById(R.id.qk_study_object_cell_image);

		view.setTag(viewHolder);

		return view;
	}

	@Override
	public void bindView(View view, StudyItem<StudyObject> action, int position) {
		CellViewHolder viewHolder = (CellViewHolder)view.getTag();

		int clearedCount = action.getItem().getClearedQuestionsCount();
		int questionsCount = action.getItem().getQuestionsCount();

		if (viewHolder.nameView != null) {
			QuizUtils.DisplayConfig.setTextMaybeHtml(viewHolder.nameView, action.getItem().getShortName());
		}

		if (viewHolder.statusView != null) {
			// For example, 3 cleared of 10 shows "3 / 10".
			viewHolder.statusView.setText(String.format("%d / %d", clearedCount, questionsCount));
		}

		if ((viewHolder.barGreyView != null) & (viewHolder.barRedView != null)) {
			// The bars have zero width and share their row by weight: 3 of 10 cleared gives red a
			// weight of 0.3 and grey 0.7. With no questions the rate stays 0, so the bar is all
			// grey and there is no division by zero.
			float clearedRate = 0.0f;
			if (questionsCount > 0) {
				clearedRate = (float)clearedCount / (float)questionsCount;
			}
			viewHolder.barRedView.setLayoutParams(
					new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT,
							clearedRate));
			viewHolder.barGreyView.setLayoutParams(
					new LinearLayout.LayoutParams(0,
							LinearLayout.LayoutParams.MATCH_PARENT,
							1.0f - clearedRate));
		}

		if (viewHolder.imageView != null) {
			// Without an image the view is cleared, so a recycled cell shows no earlier image.
			if (action.getItem().hasImage()) {
				viewHolder.imageView.setImageResource(action.getItem().getImageResID());
			} else {
				viewHolder.imageView.setImageDrawable(null);
			}
		}

		// The name colour and cell background come from the item's style when it has one; when it
		// has none, the views are left as they are.
		QKStyle style = action.getItem().getQKStyle();
		if (style != null) {
			if (viewHolder.nameView != null) {
				viewHolder.nameView.setTextColor(style.navigationBarLeftButtonTextColor);
			}
			if (viewHolder.cell != null) {
				viewHolder.cell.setBackgroundResource(style.cellBackgroundResID);
			}
		}
	}
}
