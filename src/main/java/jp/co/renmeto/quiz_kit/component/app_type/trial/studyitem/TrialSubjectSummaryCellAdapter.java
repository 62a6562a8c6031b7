/*
 * Draws the summary row for a trial subject, shared through a single static instance. createView
 * inflates the layout, applies the bold app typeface to the text views, and stores the holder as
 * the tag. The styled views include two tip labels that the holder does not keep. bindView picks
 * an icon and status text based on how many questions have been challenged, then writes the
 * progress and the passing mark.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class TrialSubjectSummaryCellAdapter implements CellRenderer<StudyObject> {
	
	
	/**
	 * Holds no per-row state, so one instance serves every subject row.
	 */
	public static final TrialSubjectSummaryCellAdapter INSTANCE = new TrialSubjectSummaryCellAdapter();
	
	
	public  static class TrialSubjectSummaryCellHolder {
		public View container;
		public TextView progressText;   //「n問 / m問」を表示する
		public TextView statusText;     //「n点 / m点」などを表示する
		public ImageView image;         //左アイコン
		public TextView passingMarkText;
	}
	
	
	// CellRenderer <StudyObject>
	@Override
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		
		ViewGroup cell = (ViewGroup)inflater.inflate(R.layout.qk_trial_subject_summary_cell, parent, false);
		
		TrialSubjectSummaryCellHolder holder = new TrialSubjectSummaryCellHolder();
		holder.container = cell.findViewById(R.id.qk_study_object_cell);
		holder.progressText = (TextView) cell.findViewById(R.id.qk_study_object_cell_progress);
		QuizUtils.DisplayConfig.applyAppTypefaceStyle(holder.progressText, Typeface.BOLD);
		holder.statusText = (TextView) cell.findViewById(R.id.qk_study_object_cell_status);
		QuizUtils.DisplayConfig.applyAppTypefaceStyle(holder.statusText, Typeface.BOLD);
		
		holder.image = (ImageView) cell.findViewById(R.id.qk_study_object_cell_image);
		holder.passingMarkText = (TextView) cell.findViewById(R.id.qk_study_object_cell_passing_marK_score);
		QuizUtils.DisplayConfig.applyAppTypeface(holder.passingMarkText);
		// The tip labels are only styled here and never bound afterwards, so the holder does not
		// store them.
		QuizUtils.DisplayConfig.applyAppTypefaceStyle((TextView) cell.findViewById(R.id.qk_study_object_cell_progress_tip), Typeface.BOLD);
		QuizUtils.DisplayConfig.applyAppTypefaceStyle((TextView) cell.findViewById(R.id.qk_study_object_cell_status_tip), Typeface.BOLD);
		
		cell.setTag(holder);
		return cell;
	}
	
	@Override
	public void bindView(View view, StudyItem<StudyObject> studyItem, int position) {
		
		TrialSubjectSummaryCellHolder holder = (TrialSubjectSummaryCellHolder) view.getTag();
		// Unchecked cast: the item must be a Subject.
		Subject subject = (Subject) studyItem.getItem();
		
		int numQuestions = subject.getQuestionsCount();
		int numChallenged = subject.getChallengedQuestionsCount();
		int passingMark = subject.getPassingMarkScore();
		int maxScore = subject.getMaxScore();
		
		//【アイコン】と【セルの状態（「--点/99点」など）を表す文字列】
		int testQuizIcon = R.drawable.qk_challenge_list_test_quiz;
		if (numChallenged == 0) {
			// Untouched subject: test-quiz icon and a dash in place of the score.
			holder.image.setImageResource(testQuizIcon);
			holder.statusText.setText(String.format(Locale.JAPAN, "-- / %d点", maxScore));
		}
		else if (numChallenged == numQuestions) {
			// The score is read only once every question has been challenged. A score at or above
			// the passing mark shows the passed icon: with a mark of 70, a score of 70 passes and
			// 69 fails.
			int score = subject.getScore();
			holder.image.setImageResource(score >= passingMark ? R.drawable.qk_trial_challenge_list_passed : R.drawable.qk_trial_challenge_list_failed);
			holder.statusText.setText(String.format(Locale.JAPAN, "%d点 / %d点", score, maxScore));
		}
		else {
			holder.image.setImageResource(testQuizIcon);
			holder.statusText.setText(String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore));
		}
		
		// 進捗と合格基準点を設定
		holder.progressText.setText(String.format(Locale.JAPAN, "%d問 / %d問", numChallenged, numQuestions));
		// Progress reads e.g. 「3問 / 10問」. The passing mark keeps its two leading spaces, e.g. a
		// mark of 60 gives 「  (合格基準点60点)」.
		holder.passingMarkText.setText(String.format(Locale.JAPAN, "  (合格基準点%d点)", passingMark));
	}
}
