/*
 * Renders puzzle-quiz rows in two steps. createView inflates the cell layout, caches its views in
 * a holder stored as the view's tag, and applies the app typeface and optional style colours.
 * bindView then reads that tag to set each row's image and name. The image step lives in
 * bindQuizCell so that subclasses can replace it. Row images come from the app-wide style's image
 * list, which the constructor reads once.
 */
package jp.co.renmeto.quiz_kit.component.app_type.puzzle.challengelist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * 総合ドリルアプリにおけるクイズ一覧アダプター
 */
public class PuzzleQuizCellAdapter implements CellRenderer<Quiz> {
    protected static class PuzzleQuizCellHolder {
        public View container;
        public ImageView image;
        public TextView name;
    }

    private QKStyle style;
    /**
     * Read from the app state's current style, not from the style passed in. bindQuizCell skips
     * index 0, so the list needs at least two entries: with one entry the modulus would be by
     * zero.
     */
    private int[] imageResIds;

    public PuzzleQuizCellAdapter(QKStyle style) {
        super();
        this.style = style;
        this.imageResIds = QuizAppState.getInstance().getStyle().drillChallengeListQuizImageResIDs();
    }


    @Override
    public View createView(ViewGroup parent, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.qk_quiz_cell, parent, false);
        PuzzleQuizCellHolder holder = new PuzzleQuizCellHolder();
        holder.container = view.findViewById(R.id.qk_quiz_cell);
        holder.image = (ImageView) view.findViewById(R.id.qk_quiz_cell_quiz_image_view);
        holder.name = (TextView) view.findViewById(R.id.qk_quiz_cell_name);
        QuizUtils.DisplayConfig.applyAppTypeface(holder.name);
        // With a null style the layout keeps its own text colour and background.
        if (style != null) {
            holder.name.setTextColor(style.navigationBarLeftButtonTextColor);
            holder.container.setBackgroundResource(style.cellBackgroundResID);
        }
        view.setTag(holder);
        return view;
    }

    @Override
    public void bindView(View view, StudyItem<Quiz> studyItem, int position) {
        Quiz quiz = studyItem.getItem();
        PuzzleQuizCellHolder holder = (PuzzleQuizCellHolder) view.getTag();
        // A view that createView did not make carries no holder and is left unchanged.
        if (holder != null) {
            bindQuizCell(holder, quiz, position);
            if (holder.name != null) {
                QuizUtils.DisplayConfig.setTextMaybeHtml(holder.name, quiz.getName());
            }
        }
    }

    protected void bindQuizCell(PuzzleQuizCellHolder holder, Quiz quiz, int position) {
        if (holder.image != null) {
            // 満点回数に応じたスタンプ、未満点なら位置ごとの画像（先頭の画像は使わない）
            if(quiz.getMantenCount() >= 3){
                holder.image.setImageResource(R.drawable.qk_challenge_list_stamp_master);

            }else if(quiz.getMantenCount() == 2){
                holder.image.setImageResource(R.drawable.qk_challenge_list_stamp_perfect);

            }else if(quiz.getMantenCount() == 1){
                holder.image.setImageResource(R.drawable.qk_challenge_list_stamp_good);

            }else{
                // Positions cycle over entries 1 to length-1. With five images, position 0 gives
                // index 1, position 3 gives index 4, and position 4 wraps back to index 1.
                holder.image.setImageResource(imageResIds[(position % (imageResIds.length - 1)) + 1]);
            }


        }
    }

}
