/*
 * Base for the question panel inside ChallengeActivity: it inflates its layout detached from the
 * host's content layout, finds the ChallengeLayout and optional share button, and forwards
 * question, answer and challenge updates to that layout. setQuestion runs a fixed sequence of
 * hooks and then may post a refresh that calls back into the host. Sharing builds a text from
 * resources and question names and, when the subclass allows it, a bitmap drawn by the challenge
 * layout. Host callbacks are posted through a Handler, so they run after the current call returns.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ShareHelper;
import jp.co.renmeto.app_kit.ShareType;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

/**
 * ChallengeActivityに入る問題表示のViewクラス。
 */
public abstract class ChallengePanel {

    private ChallengeActivity host;
    private Question question;
    private ViewGroup container;
    private boolean showAnswer;
    private boolean answerLocked;
    private ViewGroup rootView;
    private ChallengeLayout challengeView;
    private ImageButton shareButton;
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so posted runnables run
     * on that thread.
     */
    private Handler handler = new Handler();

    public ChallengePanel(ChallengeActivity host, int itemLayout, int challengeViewId, int shareButtonId) {
        this.host = host;
        LayoutInflater layoutInflater = LayoutInflater.from(host);
        this.container = host.getContentLayout();
        // Inflated with attachToRoot false, so rootView is not added to the container here.
        this.rootView = (ViewGroup) layoutInflater.inflate(itemLayout, host.getContentLayout(), false);
        // May be null if the id is not in the layout; every later use checks for null.
        this.challengeView = (ChallengeLayout) this.rootView.findViewById(challengeViewId);
        if (this.challengeView != null) {
            this.challengeView.setHasPlaySoundButton(true);
        }
        // An id of -1 means the panel has no share button.
        if (shareButtonId != -1) {
            this.shareButton = getRootView().findViewById(shareButtonId);
            if (getShareButton() != null) {
                getShareButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Disabled while share runs so repeated taps cannot start another share,
                        // then enabled again once share returns.
                        getShareButton().setEnabled(false);
                        share(ShareType.Others);
                        getShareButton().setEnabled(true);
                    }
                });
            }
            // In safe mode the button is hidden with INVISIBLE, so it still takes its place in the
            // layout.
            if (getHost().getResources().getBoolean(R.bool.qk_safe_mode)) {
                if (this.shareButton != null) {
                    getShareButton().setVisibility(View.INVISIBLE);
                }
            }
        }
    }

    /**
     * Returns null unless a subclass makes isShareableAsImage true; the challenge view must
     * already be laid out, because createBitmap rejects a zero width or height.
     */
    public Bitmap captureShareImage() {
        Bitmap bmpShare = null;
        if (isShareableAsImage()) {
            bmpShare = Bitmap.createBitmap(getChallengeView().getWidth(), getChallengeView().getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmpShare);
            Bitmap bmpBack = DisplayConfig.decodeBitmap(getHost(), R.drawable.qk_list_background);
            // The background is stretched over the whole bitmap before the content is drawn on
            // top.
            canvas.drawBitmap(bmpBack, new Rect(0, 0, bmpBack.getWidth(), bmpBack.getHeight()), new Rect(0, 0, bmpShare.getWidth(), bmpShare.getHeight()), null);
            getChallengeView().drawContent(canvas, true);
            // The background bitmap is only needed for this drawing, so it is freed right away.
            bmpBack.recycle();
        }
        return bmpShare;
    }

    /**
     * Uses the quiz name alone when it already contains the category name, else "category quiz";
     * e.g. category "History" with quiz "World History" gives "World History", and "Math" with
     * "Algebra" gives "Math Algebra"; with no quiz, the category name alone.
     */
    private String buildQuizName(Question question) {
        String result;
        if (question.getQuiz() != null) {
            if (question.getQuiz().getName().contains(getQuestion().getQuizCategory().getName())) {
                result = question.getQuiz().getName();
            } else {
                result = String.format(Locale.JAPAN, "%s %s", question.getQuizCategory().getName(), question.getQuiz().getName());
            }
        } else {
            result = question.getQuizCategory().getName();
        }
        return result;
    }

    private String buildShareText(Question question) {
        Resources resources = getHost().getResources();
        String text = getShareMessage();
        // getShareMessage returns "" by default, so the resource message is used unless a subclass
        // supplies its own.
        if (!AppKitHelper.hasText(text)) {
            text = resources.getString(R.string.qk_tell_me_the_answer_of_the_question);
        }
        // Result layout: message (app label, app name, quiz name) share tag, then the share URL.
        text = String.format(Locale.JAPAN, "%s (%s %s %s) %s %s", text, resources.getString(R.string.qk_app), resources.getString(R.string.qk_app_name), buildQuizName(question), resources.getString(R.string.qk_share_tag), QuizAppState.getInstance().getApplicationInformation().getShareAppURL(getHost()));
        return text;
    }

    public final void share(ShareType shareType) {
        Context context = getHost();
        ShareHelper.share(context, shareType, context.getString(R.string.qk_message_share_title), buildShareText(getQuestion()), captureShareImage());
    }

    protected boolean needsRefresh() {
        return true;
    }

    /**
     * Posting defers resumeChallenge until after the current call, such as setQuestion, has
     * finished.
     */
    protected final void postRefresh() {
        handler.post(refreshRunnable);
    }

    protected void postClose() {
        handler.post(closeRunnable);
    }

    public void setChallenge(Challenge challenge) {
        if (this.challengeView != null) {
            this.challengeView.applyChallenge(challenge);
        }
    }

    protected void onBeforeQuestion(Question question) {
    }

    /** 問題表示のセット */
    public final void setQuestion(Question question) {
        // The field is set first so hooks and getQuestion see the new question; the answer is
        // hidden before the view gets the question, and onAfterQuestion runs once the view is
        // updated.
        this.question = question;
        onBeforeQuestion(question);
        setShowAnswer(false);
        if (this.challengeView != null) {
            this.challengeView.setQuestion(question);
        }
        onAfterQuestion(question);
        if (needsRefresh()) {
            postRefresh();
        }
        rootView.invalidate();
    }

    /** 問題表示のセットアップ */
    protected void onAfterQuestion(Question question) {
    }

    /**
     * The panel's flag is always updated, but the challenge view is changed only while
     * answerLocked is false.
     */
    public void setShowAnswer(boolean showAnswer) {
        this.showAnswer = showAnswer;
        if (!answerLocked) {
            if (this.challengeView != null) {
                this.challengeView.setIsShowAnswer(showAnswer);
            }
        }
    }

    public boolean isShowAnswer() {
        return showAnswer;
    }

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            getHost().resumeChallenge();
        }
    };
    /**
     * Public so other code can post or run it; it asks the host to move to the next question.
     */
    public final Runnable closeRunnable = new Runnable() {
        @Override
        public void run() {
            getHost().advanceQuestion();
        }
    };

    public void refreshChallenge(final Challenge challenge) {
        if (this.challengeView != null) {
            this.challengeView.applyChallengeResult(challenge);
        }
    }

    /**
     * Content is refreshed at once, while advancing is posted and runs later.
     */
    public void close() {
        if (this.challengeView != null) {
            challengeView.refreshContent();
        }
        postClose();
    }

    public void reset() {
        if (this.challengeView != null) {
            challengeView.reset();
        }
    }

    public ImageButton getShareButton() {
        return shareButton;
    }

    public String getShareMessage() {
        return "";
    }

    public boolean isShareableAsImage() {
        return false;
    }

    public ChallengeActivity getHost() {
        return host;
    }

    /**
     * Read from the host on every call rather than stored in the panel.
     */
    public Challenge getChallenge() {
        return host.getChallenge();
    }

    public Question getQuestion() {
        return question;
    }

    public ChallengeLayout getChallengeView() {
        return challengeView;
    }

    public ViewGroup getRootView() {
        return rootView;
    }

    /**
     * Returns the shared no-op callback unless a subclass overrides this.
     */
    public ChallengeCallback getListener() {
        return NoOpListener.EMPTY;
    }
}
