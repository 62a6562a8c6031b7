/*
 * Shared row drawing for trial-app study objects, used by subclasses that also implement the cell
 * renderer interface. createView inflates the row, caches its views in a holder set as the tag,
 * and looks up the allotment bar views only when the bar total is positive. bindView fills in the
 * name, icon, status text, score bar and optional allotment bar, then calls the subclass's
 * bindLabel last. Subclasses may override the two icon methods to vary the icons.
 */
package jp.co.renmeto.quiz_kit.component.app_type.trial.studyitem;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.StudyObject;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public abstract class TrialStudyObjectCellAdapter<T extends StudyObject> {
	
	/** バーの配当値の合計。 0以下なら、配分バーを表示しない */
	private int barTotal = 0;
	/**
	 * Cached pixel height of the allotment bar. It is looked up from resources on the first bind
	 * that needs it and reused after that.
	 */
	int barHeight = 0;
	
	
	// Constructer
	public TrialStudyObjectCellAdapter(int barTotal) {
		this.barTotal = barTotal;
	}
	
	public TrialStudyObjectCellAdapter() {
		this(0);
	}
	
	
	// Virtual
	/** チャレンジボタンに表示するアイコンを返す（サブクラスでオーバライドする）*/
	public int getPlayIconResId(T studyObject) {
		return R.drawable.qk_trial_challenge_list_play;
	}
	
	/** 完了したボタンなのかを、完了済みアイコンや非完了済みアイコンなどで判別して表示する場合オーバライドする*/
	public int getFinishedIconResId(T studyObject) {
		return R.drawable.qk_trial_challenge_list_finished;
	}
	
	
	// Operations
	public View createView(ViewGroup parent, LayoutInflater inflater) {
		
		ViewGroup view = (ViewGroup) inflater.inflate(R.layout.qk_trial_study_object_cell, parent, false);
		
		TrialStudyObjectCellHolder holder = new TrialStudyObjectCellHolder();
		holder.cell = view.findViewById(R.id.qk_study_object_cell);
		holder.nameView = (TextView)view.findViewById(R.id.qk_study_object_cell_name);
		QuizUtils.DisplayConfig.applyAppTypefaceStyle(holder.nameView, Typeface.BOLD);
		holder.barRedView = view.findViewById(R.id.qk_study_object_cell_bar_red);
		holder.barGreyView = view.findViewById(R.id.qk_study_object_cell_bar_grey);
		// barBase and barSpace stay null when the bar total is not positive; bindView reads them
		// only under the same check.
		if (barTotal > 0) {
			holder.barBase = view.findViewById(R.id.qk_study_object_cell_bar_base);
			holder.barSpace = view.findViewById(R.id.qk_study_object_cell_bar_space);
		}
		holder.imageView = (ImageView)view.findViewById(R.id.qk_study_object_cell_image);
		holder.statusView = (TextView)view.findViewById(R.id.qk_study_object_cell_status);
		QuizUtils.DisplayConfig.applyAppTypeface(holder.statusView);
		holder.allotmentText = (TextView)view.findViewById(R.id.qk_study_object_cell_allotment);
		QuizUtils.DisplayConfig.applyAppTypeface(holder.allotmentText);
		
		view.setTag(holder);
		return view;
	}
	
	
	public void bindView(View view, T studyObject, int position) {
		
		// The tag must be the holder set in createView; a view without one fails here.
		TrialStudyObjectCellHolder holder = (TrialStudyObjectCellHolder) view.getTag();
		QuizUtils.DisplayConfig.setTextMaybeHtml(holder.nameView, studyObject.getShortName());
		
		int score = studyObject.getScore();					///現在の点数
		int maxScore = studyObject.getMaxScore();			///満点の時の点数
		int numChallenged = studyObject.getChallengedQuestionsCount();		///挑戦した問題数
		int numQuestions = studyObject.getQuestionsCount();		///問題の総数
		
		//【アイコン】と【セルの状態（「--点/99点」など）を表す文字列】
		if (numChallenged == 0) {
			// Nothing challenged yet: play icon and a dash in place of the score.
			holder.imageView.setImageResource(getPlayIconResId(studyObject));
			holder.statusView.setText(String.format(Locale.JAPAN, "-- / %d点", maxScore));
		}
		else if (numChallenged == numQuestions) {
			// The real score appears only when every question has been challenged, e.g. a score of
			// 40 out of 50 reads 「40点 / 50点」.
			holder.imageView.setImageResource(getFinishedIconResId(studyObject));
			holder.statusView.setText(String.format(Locale.JAPAN, "%d点 / %d点", score, maxScore));
		}
		else {
			// Partly done rows keep the play icon and show 「挑戦中」 instead of the score.
			holder.imageView.setImageResource(getPlayIconResId(studyObject));
			holder.statusView.setText(String.format(Locale.JAPAN, "挑戦中 / %d点", maxScore));
		}
		
		// 配点バーの設定
		if (barTotal > 0) {
			if (barHeight == 0) {
				Resources resources = view.getContext().getResources();
				barHeight = resources.getDimensionPixelSize(R.dimen.qk_style_basic_study_object_cell_bar_layout_height);
			}
			
			// The bar base takes maxScore/barTotal of the row and the spacer takes the rest. With
			// maxScore 30 and barTotal 120 the weights are 0.25 and 0.75, so a larger max score
			// gives a longer bar.
			float maxScoreWeight = (float)maxScore / barTotal;
			LinearLayout.LayoutParams baseLayoutParam = new LinearLayout.LayoutParams(0, barHeight, maxScoreWeight);
			baseLayoutParam.gravity = Gravity.CENTER;
			LinearLayout.LayoutParams spaceLayoutParam = new LinearLayout.LayoutParams(0, barHeight, 1.0f - maxScoreWeight);
			spaceLayoutParam.gravity = Gravity.CENTER;
			
			holder.barBase.setLayoutParams(baseLayoutParam);
			holder.barSpace.setLayoutParams(spaceLayoutParam);
		}
		
		// バーの長さを設定
		float scoreWeight = (float)score / maxScore;
		// Red and grey split the bar by score over max score. For example, 15 of 20 gives 0.75 red
		// and 0.25 grey. The float cast keeps the division from truncating to 0, and a positive
		// max score is assumed.
		holder.barRedView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, scoreWeight));
		holder.barGreyView.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f - scoreWeight));
		
		// 配分の設定
		bindLabel(holder.allotmentText, studyObject);
	}
	
	/** StudyObject別の表示（サブクラスでオーバライドする） */
	public abstract void bindLabel(TextView view, T studyObject);
}
