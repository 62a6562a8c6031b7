/*
 * Builds and fills the rows that list a challenge's answered questions. createCellView inflates
 * the subclass layout and collects the shared views into a holder that the subclass creates. It
 * then lets the subclass add its own views and stores the holder as the view's tag. bindCellView
 * later reads that tag back, sets the answer icon and the bookmark's question, and then hands off
 * to the subclass's bindCell. EMPTY is a no-op factory that yields no views.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.challenge.result.ChallengeResultQuestionBookmarkButton;
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

public abstract class QuestionCellFactory {

    /**
     * Built through the private constructor, so inflater is null and createCellView returns null
     * before getLayoutResId or createCellHolder is reached.
     */
    public static final QuestionCellFactory EMPTY = new QuestionCellFactory() {

        @Override
        protected int getLayoutResId() {
            return -1;
        }

        @Override
        protected void bindCell(
                Activity activity,
                ChallengeService service,
                AnswerStrategy strategy,
                UserChoice choice,
                QuestionCellHolder holder) {
        }

        @Override
        protected void initCell(ViewGroup cellView, QuestionCellHolder holder) {
        }

        @Override
        protected QuestionCellHolder createCellHolder() {
            return null;
        }
    };

    /**
     * Maps an answer kind to its result drawable; any kind not listed gets the time-over icon.
     */
    public static final int getAnswerIconResId(AnswerKind answerKind) {
        switch (answerKind) {
            case MARU:
                return R.drawable.qk_challenge_result_answer_maru;

            case SANKAKU:
                return R.drawable.qk_challenge_result_answer_sankaku;

            case BATSU:
                return R.drawable.qk_challenge_result_answer_batsu;

            default:
                // TIMEOVER で来る
                return R.drawable.qk_challenge_result_answer_timeover;
        }
    }

    /**
     * Null only for EMPTY; createCellView checks it to decide whether to build anything.
     */
    LayoutInflater inflater = null;
    /**
     * Read once at construction from the bookmarks setting, so every cell from this factory
     * follows that value.
     */
    boolean showBookmark;

    private QuestionCellFactory() {
    }

    public QuestionCellFactory(LayoutInflater inflater) {
        this.inflater = inflater;
        // inflater must not be null here, because its context is read at once.
        this.showBookmark = BookmarksFeature.isBookmarksEnabled(inflater.getContext());
    }

    protected abstract int getLayoutResId();

    public View createCellView(Activity activity, ViewGroup parent) {
        if (this.inflater == null) {
            return null;
        }

        ViewGroup cellView = (ViewGroup) inflater.inflate(getLayoutResId(), parent, false);

        QuestionCellHolder holder = createCellHolder();
        // findViewById leaves a field null when the layout lacks that id. bindCellView uses
        // resultIcon without a check, so a layout used with bindCellView needs the result icon.
        holder.rootView = cellView;
        holder.resultIcon = (ImageView) cellView.findViewById(R.id.qk_question_cell_result_icon);
        holder.rightButton = cellView.findViewById(R.id.qk_cell_right_button);

        holder.bookmarkButton = (ChallengeResultQuestionBookmarkButton) cellView.findViewById(R.id.qk_question_cell_bookmark);
        // With bookmarks off, the button is hidden and the holder's reference is dropped, so
        // bindCellView skips setting its question.
        if (!showBookmark && holder.bookmarkButton != null) {
            holder.bookmarkButton.setVisibility(View.GONE);
            holder.bookmarkButton = null;
        }

        // Runs after the shared fields are filled, so subclasses can rely on them.
        initCell(cellView, holder);

        // bindCellView finds the holder again through this tag when the view is reused.
        cellView.setTag(holder);

        return cellView;
    }

    protected abstract QuestionCellHolder createCellHolder();

    protected abstract void bindCell(
            Activity activity,
            ChallengeService service,
            AnswerStrategy answerStrategy,
            UserChoice choice,
            QuestionCellHolder cellHolder);

    protected abstract void initCell(ViewGroup cellView, QuestionCellHolder cellHolder);


    public void bindCellView(
            View cellView,
            Activity activity,
            ChallengeService service,
            AnswerStrategy answerStrategy,
            UserChoice choice) {

        QuestionCellHolder holder = (QuestionCellHolder) cellView.getTag();
        // A view not made by createCellView carries no holder and is left unchanged.
        if (holder == null) {
            return;
        }

        holder.resultIcon.setImageResource(getAnswerIconResId(choice.getAnswerKind()));

        if (holder.bookmarkButton != null) {
            holder.bookmarkButton.setQuestion(choice.getQuestion());
        }

        bindCell(activity, service, answerStrategy, choice, holder);
    }
}
