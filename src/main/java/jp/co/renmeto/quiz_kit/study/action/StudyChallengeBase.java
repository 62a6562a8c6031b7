/*
 * Base for challenge cells backed by a quiz category parameter, which serves as both the item and
 * the study object. Its nested renderer inflates a fixed parameter layout and caches seven
 * subviews in a ParamCellViewHolder tag. On bind it writes the parameter's name, score label and
 * value, title label and value, and image, then applies the style's colours.
 */
package jp.co.renmeto.quiz_kit.study.action;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.QuizCategoryParam;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class StudyChallengeBase extends StudyAction {
	QuizCategoryParam quizCategoryParam;
	
	public StudyChallengeBase(QuizCategoryParam quizCategoryParam, SyncFlag flag) {
		super(flag);
		this.quizCategoryParam = quizCategoryParam;
	}

	public StudyObject getStudyObject() {
		return quizCategoryParam;
	}

	@Override
	public CellRenderer<StudyObject> getCellRenderer() {
		// A new renderer is made on each call; it handles only items that are QuizCategoryParam.
		return new QuizCategoryParamCellRenderer();
	}
	
	@Override
	public StudyObject getItem() {
		return getStudyObject();
	}
	
	public static class QuizCategoryParamCellRenderer implements CellRenderer<StudyObject> {
		public QuizCategoryParamCellRenderer() {
		}

		@Override
		public View createView(ViewGroup parent, LayoutInflater inflater) {
			ViewGroup view = (ViewGroup)inflater.inflate(
					R.layout.qk_study_quiz_category_param_cell, parent, false);

			ParamCellViewHolder viewHolder = new ParamCellViewHolder();

			viewHolder.cell = view.findViewById(R.id.qk_study_object_cell);

			viewHolder.nameView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);
			QuizUtils.DisplayConfig.applyAppTypeface(viewHolder.nameView);
			viewHolder.imageView = (ImageView)view.findViewById(R.id.qk_study_object_cell_image);
			viewHolder.scoreNameView = (TextView)view.findViewById(R.id.qk_study_study_quiz_category_param_score_name);
			viewHolder.scoreValueView = (TextView)view.findViewById(R.id.qk_study_study_quiz_category_param_score_value);
			viewHolder.titleNameView = (TextView)view.findViewById(R.id.qk_study_study_quiz_category_param_title_name);
			viewHolder.titleValueView = (TextView)view.findViewById(R.id.qk_study_study_quiz_category_param_title_value);

			view.setTag(viewHolder);

			return view;
		}

		@Override
		public void bindView(View view, StudyItem<StudyObject> action, int position) {
			ParamCellViewHolder viewHolder = (ParamCellViewHolder)view.getTag();

			// The cast throws ClassCastException for any item that is not a QuizCategoryParam, so
			// this renderer only suits StudyChallengeBase items.
			QuizCategoryParam param = (QuizCategoryParam)action.getItem();

			// No view is checked for null here, so the layout must contain every ID looked up in
			// createView. The name and label texts are resource IDs, while the two values are
			// strings produced by the parameter.
			viewHolder.nameView.setText(param.getNameResID());
			viewHolder.scoreNameView.setText(param.getScoreLabelNameResID());
			viewHolder.scoreValueView.setText(param.getScoreValueString());
			viewHolder.titleNameView.setText(param.getScoreTitleLabelNameResID());
			viewHolder.titleValueView.setText(param.getScoreTitleValueString());
			viewHolder.imageView.setImageResource(param.getImageResID());

			// All five text views get the same style text colour, and the background changes only
			// when a style exists.
			QKStyle style = action.getItem().getQKStyle();
			if (style != null) {
				viewHolder.nameView.setTextColor(style.navigationBarLeftButtonTextColor);
				viewHolder.scoreNameView.setTextColor(style.navigationBarLeftButtonTextColor);
				viewHolder.scoreValueView.setTextColor(style.navigationBarLeftButtonTextColor);
				viewHolder.titleNameView.setTextColor(style.navigationBarLeftButtonTextColor);
				viewHolder.titleValueView.setTextColor(style.navigationBarLeftButtonTextColor);
				viewHolder.cell.setBackgroundResource(style.cellBackgroundResID);
			}
		}
	}
	
	/**
	 * Filled once in createView and stored as the cell's tag; bindView reads it back instead of
	 * calling findViewById.
	 */
	public static class ParamCellViewHolder {
		public View cell;
		public TextView nameView;
		public ImageView imageView;
		public TextView scoreNameView;
		public TextView scoreValueView;
		public TextView titleNameView;
		public TextView titleValueView;
	}
}
