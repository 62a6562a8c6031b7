/*
 * Draws a quiz row in the drill challenge list. createView inflates the cell layout and caches its
 * sub-views in a ViewHolder stored as the view's tag. bindView reads that holder back and fills in
 * the quiz's name, description, manten count, label and record time. The stamp image follows the
 * manten count and falls back to a style image chosen by list position. One shared instance serves
 * as the default renderer of DrillQuizItem.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

public class DrillQuizCellRenderer implements CellRenderer<Quiz> {

    /**
     * Shared instance used as the default renderer in DrillQuizItem's two-argument constructor.
     */
    public static final DrillQuizCellRenderer INSTANCE = new DrillQuizCellRenderer();

    /**
     * Read from the app style when the renderer is constructed, and used for rows whose manten
     * count is below 1.
     */
    private int[] quizImageResIDs = QuizAppState.getInstance().getStyle().drillChallengeListQuizImageResIDs();

    /**
     * Caches the looked-up sub-views so bindView does no findViewById per bind; any of them may be
     * null if the layout lacks that id, which is why bindView checks each one.
     */
    protected static class ViewHolder {
        View rootView;
        ImageView quizImageView;
        TextView nameView, descriptionView, countView, mantenView, mantenCountView, recordView, recordSecondsView, secondsView;
    }

    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.qk_quiz_cell, parent, false);
        ViewHolder holder = new ViewHolder();
        holder.rootView = view.findViewById(R.id.qk_quiz_cell);
        holder.quizImageView = (ImageView) view.findViewById(R.id.qk_quiz_cell_quiz_image_view);
        holder.nameView = (TextView) view.findViewById(R.id.qk_quiz_cell_name);
        // On small screens the name's current pixel size is scaled down and applied again in
        // pixels.
        if (QuizUtils.DisplayConfig.isSmallScreen) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, QuizUtils.DisplayConfig.smallScreenScale((int)holder.nameView.getTextSize()));
        }
        QuizUtils.DisplayConfig.applyAppTypeface(holder.nameView);
        holder.descriptionView = (TextView) view.findViewById(R.id.qk_quiz_cell_description);
        holder.mantenView = (TextView) view.findViewById(R.id.qk_quiz_cell_manten);
        holder.mantenCountView = (TextView) view.findViewById(R.id.qk_quiz_cell_manten_count);
        holder.countView = (TextView) view.findViewById(R.id.qk_quiz_cell_count);
        holder.recordView = (TextView) view.findViewById(R.id.qk_quiz_cell_record);
        holder.recordSecondsView = (TextView) view.findViewById(R.id.qk_quiz_cell_record_seconds);
        holder.secondsView = (TextView) view.findViewById(R.id.qk_quiz_cell_seconds);
        // bindView depends on this tag; a view not made here has no holder and is left as is.
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, StudyItem<Quiz> studyItem, int position) {
        Quiz quiz = studyItem.getItem();
        ViewHolder holder = (ViewHolder) view.getTag();
        // A view without a holder is skipped entirely.
        if (holder == null) {
            return;
        }
        setStampImage(holder, quiz, position);
        if (holder.nameView != null) {
            QuizUtils.DisplayConfig.setTextMaybeHtml(holder.nameView, quiz.getName());
        }
        if (holder.descriptionView != null) {
            holder.descriptionView.setText(quiz.getDescription());
        }
        if (holder.mantenCountView != null) {
            holder.mantenCountView.setText(Integer.valueOf(quiz.getMantenCount()).toString());
        }
        if (holder.mantenView != null) {
            // Label choice: in score-point apps a quiz with one question shows qk_correct and
            // longer ones show qk_manten; other app types show qk_master.
            int mantenText = QuizAppState.getInstance().getApplicationInformation().getAppType().isQuizChallengeScorePoint()
                                    ? (quiz.getQuestions().size() == 1 ? R.string.qk_correct : R.string.qk_manten)
                                    : R.string.qk_master;
            holder.mantenView.setText(mantenText);
        }
        // The record time is shown only when the category's challenge time is above zero; at zero
        // or below, the record label, its value and the seconds unit are all hidden.
        if (quiz.getQuizCategory().getChallengeTime() > 0) {
            if (holder.recordSecondsView != null) {
                holder.recordSecondsView.setText(quiz.getRecordTimeString());
            }
        } else {
            if (holder.recordView != null) {
                holder.recordView.setVisibility(View.GONE);
            }
            if (holder.recordSecondsView != null) {
                holder.recordSecondsView.setVisibility(View.GONE);
            }
            if (holder.secondsView != null) {
                holder.secondsView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Stamp by manten count: 3 or more gives master, 2 gives perfect, 1 gives good, and anything
     * lower falls back to a style image.
     */
    protected void setStampImage(ViewHolder holder, Quiz quiz, int position) {
        if (holder.quizImageView == null) {
            return;
        }
        if (quiz.getMantenCount() >= 3) {
            holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_master);
        } else if (quiz.getMantenCount() == 2) {
            holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);
        } else if (quiz.getMantenCount() == 1) {
            holder.quizImageView.setImageResource(R.drawable.qk_challenge_list_stamp_good);
        } else {
            // The position wraps around the image list; e.g. with 4 images, position 6 uses index
            // 2.
            holder.quizImageView.setImageResource(quizImageResIDs[position % quizImageResIDs.length]);
        }
    }

}
