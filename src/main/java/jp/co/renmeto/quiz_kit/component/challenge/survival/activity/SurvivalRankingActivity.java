/*
 * Lists the stored survival rankings of one quiz category as a grid of cells and, when a top
 * record exists, offers a share button for it. readIntent takes the category from the intent, and
 * buildItems, the title setup, the style and the share text all read that category. onCreate also
 * sends an analytics event tagged with the category ID.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.co.renmeto.app_kit.ShareType;
import jp.co.renmeto.app_kit.ShareHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.study.GridStudyActivity;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class SurvivalRankingActivity extends GridStudyActivity<SurvivalRanking> {

    @Override
    protected List<StudyItem<SurvivalRanking>> buildItems() {
        List<StudyItem<SurvivalRanking>> items = new ArrayList<StudyItem<SurvivalRanking>>();

        // One cell is made per ranking, in list order, and all cells share the activity's flag and
        // the category's style.
        for (SurvivalRanking rank: quizCategory.getParams().getSurvival().getRankings()) {
            items.add(new SurvivalRankingCell(rank, getFlag(), quizCategory.getQKStyle()));
        }

        return items;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_study;
    }

    QuizCategory quizCategory;

    protected boolean isStyleEnabled() {
        return true;
    }

    protected boolean isEditable() {
        return false;
    }

    @Override
    protected void readIntent() {
        // onCreate reads this field right after super.onCreate returns, so it must be set by then.
        quizCategory = QuizCategoryIntents.getQuizCategory(getIntent());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("survival_rankings", quizCategory.getID());

        configureNavigation(false, false, false);
        setTitle(R.string.qk_own_records);
        // The first ranking is taken as the top record, so the rankings list must hold at least
        // one entry or get(0) throws.
        final SurvivalRanking topRanking = quizCategory.getParams().getSurvival().getRankings().get(0);
        // Without a valid top record there is nothing to share, so the right button is hidden.
        if (!topRanking.isValid()) {
            // 最高記録がない場合は共有ボタンを隠す
            getRightButton().setVisibility(View.INVISIBLE);
        } else {
            // 最高スコアボタン
            getRightButton().setVisibility(View.VISIBLE);
            getRightButton().setBackgroundResource(android.R.drawable.ic_menu_share);
            getRightButton().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The share subject is a fixed label by default; when the model has study
                    // subjects, it becomes the subject name followed directly by the category
                    // name.
                    String subject = "チャレンジモード";
                    if (QuizAppState.getInstance().getModel().hasStudySubject()) {
                        subject = String.format(Locale.JAPAN, "%s%s", quizCategory.getSubject().getName(), quizCategory.getName());
                    }
                    // The message joins the subject, point string, ranking name and app name, then
                    // goes through the app's share message hook before the chooser opens with no
                    // URI attached.
                    String text = QuizAppState.getInstance().getApplicationInformation().getShareAppMessage(SurvivalRankingActivity.this,
                            String.format("%s 最高記録！%s（称号：%s）\nアプリ「%s」", subject, topRanking.getPointString(), topRanking.getName(), getString(R.string.qk_app_name)));
                    ShareHelper.share(
                            SurvivalRankingActivity.this,
                            ShareType.Others, "最高記録をシェアするアプリを選んでください", text, (Uri) null);
                }

            });
        }
    }

    @Override
    protected boolean isRootActivity() {
        return false;
    }

    @Override
    protected QKStyle getStyle() {
        return quizCategory.getQKStyle();
    }

}
