/*
 * List item that plays the select sound, then opens a fixed web page in ProgressHTMLActivity. Its
 * title and URL come from string resources, not from the quiz, which is only returned as the item.
 * It asks for an online check with a connect-to-the-internet prompt, and every instance is drawn
 * with one shared text cell.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.ProgressHTMLActivity;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.TextCell;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class DrillWebPageItem extends StudyItem {

    /**
     * Static and shared, because the cell's title, background and colour are fixed resources that
     * are the same for every instance.
     */
    private final static TextCell<Quiz> titleStyle = new TextCell<>(R.string.qk_feature_affliated_web_page_web_page_button_title,
                                               R.drawable.qk_challenge_list_affilated_web_page_background,
                                               R.color.qk_feature_affliated_web_page_web_page_title_color);

    private Quiz quiz;

    public DrillWebPageItem(Quiz quiz, SyncFlag syncFlag) {
        // true turns on the online check, and the string resource is the prompt shown when
        // offline.
        super(syncFlag, true, R.string.qk_connect_to_the_internet_to_open);
        this.quiz = quiz;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public void start(Activity callingActivity) {
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
        Intent intent = new Intent(callingActivity, ProgressHTMLActivity.class);
        // The page title and the URL are both read from string resources and passed as extras.
        intent.putExtra("jp.co.renmeto.quiz_kit.title_name", callingActivity.getString(R.string.qk_feature_affliated_web_page_web_page_title));
        intent.putExtra("jp.co.renmeto.quiz_kit.url", callingActivity.getString(R.string.qk_feature_affliated_web_page_web_page_url));
        // Passes View.GONE as the visibility value for the right button of the opened screen.
        intent.putExtra("jp.co.renmeto.quiz_kit.ui.right_btton_visibility", View.GONE);
        callingActivity.startActivity(intent);
    }

    @Override
	public CellRenderer<Quiz> getCellRenderer() {
		return titleStyle;
	}

    @Override
	public Object getItem() {
		return getQuiz();
	}

}
