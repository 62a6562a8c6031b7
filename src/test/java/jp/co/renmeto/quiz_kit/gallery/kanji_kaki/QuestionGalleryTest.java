/*
 * Walks the kanji-kaki gallery screen from its two entry points. One is the gallery row of the
 * drill subject-group screen, through the question list; the other is a question row on a
 * challenge result. Each screen is started from the intent the previous screen issued, read from
 * the Robolectric shadow. The gallery shows one question's answer and pages with next and prev
 * buttons that disable at either end. It shows a maru or batsu mark only when opened from answered
 * choices.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.challenge.kanji_kaki.KanjiKakiQuestionRow;
import jp.co.renmeto.quiz_kit.component.app_type.AppTypeStartup;
import jp.co.renmeto.quiz_kit.component.app_type.drill.activity.DrillStudySubjectGroupActivity;
import jp.co.renmeto.quiz_kit.component.challenge.quiz.impl.QuizChallenge;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.study.action.GalleryStudyAction;

@RunWith(RobolectricTestRunner.class)
public class QuestionGalleryTest {

    @Test
    public void galleryRowOpensQuestionsThenPagesThroughThem() {
        Activity group = Robolectric.buildActivity(DrillStudySubjectGroupActivity.class).setup().get();
        // Tapping the gallery action cell issues the intent for the question list.
        AppTypeStartup.cell(group, GalleryStudyAction.class).performClick();
        Intent intent = shadowOf(group).getNextStartedActivity();
        Activity questions = Robolectric.buildActivity(GalleryKanjiKakiQuestionsActivity.class, intent).setup().get();
        QuizCategory category = AppTypeStartup.category("kanji_kaki");
        // The list screen's title is the gallery's name.
        assertEquals(category.getGallery().getName(), text(questions, R.id.qk_navigation_bar_title_text));

        ListView list = questions.findViewById(R.id.qk_study_cells);
        // There is one row for each question of the category.
        assertEquals(category.getQuestionsCount(), list.getAdapter().getCount());
        // Opens the question at position 1, the second, so paging can be checked in both
        // directions.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        Activity gallery = Robolectric.buildActivity(KanjiKakiQuestionGalleryActivity.class,
                shadowOf(questions).getNextStartedActivity()).setup().get();

        List<Question> all = category.getQuestions().getLoadedQuestions();
        // The gallery's title is the category description, not the gallery name.
        assertEquals(category.getDescription(), text(gallery, R.id.qk_navigation_bar_title_text));
        assertEquals(all.get(1).getAnswer(), text(gallery, R.id.qk_gallery_kanji_kaki_answer));
        // Opened from the list there is no answer to mark, so the mark is hidden.
        assertEquals(View.GONE, gallery.findViewById(R.id.qk_gallery_kanji_kaki_answer_kind).getVisibility());
        gallery.findViewById(R.id.qk_gallery_kanji_kaki_next).performClick();
        // Next moves to index 2; that is the last question, so next is disabled there.
        assertEquals(all.get(2).getAnswer(), text(gallery, R.id.qk_gallery_kanji_kaki_answer));
        assertFalse(gallery.findViewById(R.id.qk_gallery_kanji_kaki_next).isEnabled());
        gallery.findViewById(R.id.qk_gallery_kanji_kaki_prev).performClick();
        // Two prev taps go from index 2 to index 0, where prev is disabled.
        gallery.findViewById(R.id.qk_gallery_kanji_kaki_prev).performClick();
        assertEquals(all.get(0).getAnswer(), text(gallery, R.id.qk_gallery_kanji_kaki_answer));
        assertFalse(gallery.findViewById(R.id.qk_gallery_kanji_kaki_prev).isEnabled());
    }

    @Test
    public void resultRowOpensAnsweredQuestionsWithMarks() {
        QuizChallenge challenge = playKanjiKaki();
        ChallengeService service = challenge.buildChallengeService();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A kanji-kaki row built on a plain activity is enough to issue the gallery intent.
        QuestionCellFactory rows = new KanjiKakiQuestionRow(host.getLayoutInflater());
        // The second choice is the one that playKanjiKaki answers with BATSU.
        UserChoice missed = challenge.getUserChoices().get(1);
        View row = rows.createCellView(host, null);
        // Binding the choice makes a click on the row start the gallery for that choice.
        rows.bindCellView(row, host, service, null, missed);
        row.performClick();

        Activity gallery = Robolectric.buildActivity(KanjiKakiQuestionGalleryActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Opened from a result, the title is the challenge service's name.
        assertEquals(service.getName(host), text(gallery, R.id.qk_navigation_bar_title_text));
        assertEquals(missed.getQuestion().getAnswer(), text(gallery, R.id.qk_gallery_kanji_kaki_answer));
        ImageView mark = gallery.findViewById(R.id.qk_gallery_kanji_kaki_answer_kind);
        // Opened from answered choices, the mark is shown, and it is batsu for the missed
        // question.
        assertEquals(View.VISIBLE, mark.getVisibility());
        assertEquals(R.drawable.qk_challenge_result_answer_batsu, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // Prev goes to the first choice, which was answered right, so the maru image replaces the
        // batsu.
        gallery.findViewById(R.id.qk_gallery_kanji_kaki_prev).performClick();
        assertEquals(R.drawable.qk_challenge_result_answer_maru, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    /** Plays the kanji-kaki quiz in order: the second answer wrong, the others right. */
    private static QuizChallenge playKanjiKaki() {
        QuizCategory category = AppTypeStartup.category("kanji_kaki");
        // The challenge is built by the current app type from the category's first loaded quiz.
        QuizChallenge challenge = QuizAppState.getInstance().getApplicationInformation().getAppType()
                .buildQuizChallengeFrom(category.getQuizzes().getLoadedQuizzes().get(0));
        while (!challenge.isFinish()) {
            // A size of 1 means one choice is already recorded, so the answer being given now is
            // the second.
            AnswerKind kind = challenge.getUserChoices().size() == 1 ? AnswerKind.BATSU : AnswerKind.MARU;
            challenge.addUserChoice(new UserChoice(challenge.getCurrentQuestion(), kind, ""));
            challenge.goNext();
        }
        // The result is worked out once the challenge reports that it is finished.
        challenge.calculateResult();
        return challenge;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
