/*
 * Screen that shows the hint image of one question, picked by an index passed in the intent and
 * styled with a serializable theme from the same intent. When the question has no hint image, a
 * no-hints message is shown instead, tinted with the theme's base color if a theme was given.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.BaseQuizActivity;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class QuestionHintActivity extends BaseQuizActivity {

	TextView noHintsView;
	ImageView hintImageView;
	QKStyle theme;
	Question question;
	
	
	@Override
	protected void setupViews() {
		Intent intent = getIntent();
		if(intent != null){
			// A missing index extra falls back to the first question in the model's list.
			question = QuizAppState.getInstance().getModel().getQuestions().get(intent.getIntExtra("jp.co.renmeto.quiz_kit.qestion_index", 0));
			theme = (QKStyle) intent.getSerializableExtra("jp.co.renmeto.quiz_kit.qk_theme");
		}
	}

    @Override
    protected boolean shouldShowFooterAd() {
        return true;
    }

	@Override
	protected int getLayoutResId() {
		return R.layout.qk_challenge_hint;
	}

	@Override
	protected QKStyle getStyle() {
		return theme;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setNavigationHidden(false);
		setTitle(R.string.qk_hint);
		// The right navigation button is hidden but keeps its space.
		getRightButton().setVisibility(View.INVISIBLE);
		
		noHintsView = (TextView) findViewById(R.id.qk_challenge_hint_no_hints);
		hintImageView = (ImageView) findViewById(R.id.qk_challenge_hint_image);
		
		if(AppKitHelper.isNotEmpty(question.getHintImagePath())) {
			// The hint path is resolved to a drawable resource ID through QuizUtils.
			hintImageView.setImageResource(QuizUtils.DisplayConfig.drawableId(question.getHintImagePath()));
			hintImageView.setVisibility(View.VISIBLE);
			noHintsView.setVisibility(View.GONE);
		} else {
			if(theme != null) {
				// Without a theme, the message keeps the color set in the layout.
				noHintsView.setTextColor(ContextCompat.getColor((QuestionHintActivity.this), theme.baseColorResID)); 
			}
			hintImageView.setVisibility(View.GONE);
			noHintsView.setVisibility(View.VISIBLE);
		}
	}



}
