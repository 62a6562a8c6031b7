/*
 * List cell whose tap plays the study-object select sound and opens the ad walls it was given.
 * Every instance shares the static cellType, a text cell using the qk_empty string and the
 * more-apps row drawable. The quiz it holds is only returned by getItem.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;

import jp.co.renmeto.app_kit.ad.MultipleAdWallsManager;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.TextCell;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

public class MoreAppsItem extends StudyItem {
  public static final TextCell<Quiz> cellType = new TextCell<>(R.string.qk_empty, R.drawable.qk_challenge_list_todays_more_apps_row);
  private Quiz quiz;
  private MultipleAdWallsManager adWalls;

  public MoreAppsItem(Quiz quiz, MultipleAdWallsManager adWalls, SyncFlag flag) {
    // The true flag and the offline prompt message are handled by the base class; nothing in this
    // class reads them again.
    super(flag, true, R.string.qk_more_apps_cell_text_offline_prompt_message);
    this.quiz = quiz;
    this.adWalls = adWalls;
  }

  public Quiz getQuiz() {
    return quiz;
  }

  @Override
  public void start(Activity activity)
  {
    GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectStudyObjectResID());
    adWalls.open();
  }

  @Override
  public CellRenderer<Quiz> getCellRenderer() {
    return cellType;
  }

  @Override
  public Object getItem() {
    return getQuiz();
  }
}
