/*
 * Opens the KanjiKakiQuestionGalleryActivity for one question. Each constructor records its
 * source, either a quiz category or a challenge service, and launch puts the matching extras into
 * the intent before starting the activity.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.app.Activity;
import android.content.Intent;

import jp.co.renmeto.quiz_kit.activity.intents.GalleryIntents;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.KanjiKakiQuestionGalleryActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public class QuestionGalleryLauncher {
    QuizCategory category;
    ChallengeService challengeService;
    Question question;

    public QuestionGalleryLauncher(QuizCategory category, Question question) {
        this.category = category;
        this.question = question;
    }

    public QuestionGalleryLauncher(ChallengeService challengeService, Question question) {
        this.challengeService = challengeService;
        this.question = question;
    }

    /**
     * The category is checked first. If neither source is set, the gallery starts with no source
     * extras at all.
     */
    public void launch(Activity activity) {
        Intent galleryIntent = new Intent(activity, KanjiKakiQuestionGalleryActivity.class);
        if (category != null) {
            GalleryIntents.putQuizCategory(galleryIntent, category, question);
        }
        else if (challengeService != null) {
            GalleryIntents.putChallenge(activity, galleryIntent, challengeService, question);
        }
        activity.startActivity(galleryIntent);
    }
}
