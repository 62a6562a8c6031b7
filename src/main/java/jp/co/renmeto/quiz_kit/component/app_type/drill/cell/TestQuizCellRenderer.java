/*
 * Renders test-quiz rows on top of DrillQuizCellRenderer. The parent binds each row, then this
 * class recolors the holder's text views with the special cell color and swaps in the test-quiz
 * background and stamp image. It declares no fields of its own, so the shared INSTANCE serves
 * every row.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.support.v4.content.ContextCompat;
import android.view.View;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class TestQuizCellRenderer extends DrillQuizCellRenderer
{
	public static final TestQuizCellRenderer INSTANCE = new TestQuizCellRenderer();

	@Override
	public void bindView(View view, StudyItem<Quiz> item, int position)
	{
		// Calling the parent first lets the recoloring below override whatever the parent set.
		// Each holder field is null-checked, so layouts lacking one of these views still bind.
		super.bindView(view, item, position);

		// テーマカラーを適用
		ViewHolder holder = (ViewHolder) view.getTag();
		if (holder != null) {
			int themeColor = ContextCompat.getColor(view.getContext(), R.color.qk_challenge_list_special_cell_text_color);
			if (holder.nameView != null) {
				holder.nameView.setTextColor(themeColor);
			}
			if (holder.rootView != null) {
				holder.rootView.setBackgroundResource(R.drawable.qk_challenge_list_test_quiz_cell_background);
			}
			if (holder.descriptionView != null) {
				holder.descriptionView.setTextColor(themeColor);
			}
			if (holder.mantenView != null) {
				holder.mantenView.setTextColor(themeColor);
			}
			if (holder.mantenCountView != null) {
				holder.mantenCountView.setTextColor(themeColor);
			}
			if (holder.countView != null) {
				holder.countView.setTextColor(themeColor);
			}
			if (holder.recordView != null) {
				holder.recordView.setTextColor(themeColor);
			}
			if (holder.recordSecondsView != null) {
				holder.recordSecondsView.setTextColor(themeColor);
			}
			if (holder.secondsView != null) {
				holder.secondsView.setTextColor(themeColor);
			}
		}
	}

	@Override
	protected void setStampImage(ViewHolder holder, Quiz object, int position)
	{
		// The stamp is the same test-quiz image for every row, whatever the quiz or position.
		if (holder.quizImageView != null) {
			holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_test_quiz);
		}
	}
}
