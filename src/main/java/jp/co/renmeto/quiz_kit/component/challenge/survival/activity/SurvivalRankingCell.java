/*
 * Wraps one SurvivalRanking as a study list item and supplies the renderer that draws it. The
 * renderer inflates a cell layout, keeps its text views in a holder stored as the view's tag, and
 * on bind fills in the position number, ranking name and points. Styling is optional: with a style
 * the cell gets its text color and background, and without one the layout keeps its own look.
 */
package jp.co.renmeto.quiz_kit.component.challenge.survival.activity;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.component.challenge.survival.model.SurvivalRanking;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 *
 * 永続モードのセル
 *
 */
public class SurvivalRankingCell extends StudyItem<SurvivalRanking>{

    SurvivalRanking ranking;
    QKStyle style;

    public SurvivalRanking getRanking() {
        return ranking;
    }

    /**
     * The sync flag goes to the superclass; the ranking and style are kept for getItem and the
     * renderer.
     */
    public SurvivalRankingCell(SurvivalRanking ranking, SyncFlag syncFlag, QKStyle style) {
        super(syncFlag);
        this.ranking = ranking;
        this.style = style;
    }

    @Override
    public CellRenderer<SurvivalRanking> getCellRenderer() {
        // A new renderer is built on every call, each carrying this cell's style.
        return new RankingCellRenderer(style);
    }

    /**
     * Starting this item does nothing.
     */
    @Override
    public void start(Activity parent) {
    }

    @Override
    public SurvivalRanking getItem() {
        return this.getRanking();
    }

    /**
     * The holder is stored in the root view's tag so that bindView can reach the text views
     * without searching the tree again.
     */
    public static class RankingCellHolder {
        /** セルビューです。この部分に背景画像を適用します。 */
        public View cellView;
        /** 番号 */
        public TextView indexText;
        /** ランキング名 */
        public TextView titleText;
        /** ポイント */
        public TextView scoreText;
    }

    public static class RankingCellRenderer implements CellRenderer<SurvivalRanking> {
        QKStyle style;

        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater) {
            ViewGroup rawView = (ViewGroup) inflater.inflate(R.layout.qk_style_survival_ranking_study_object_cell, parent, false);
            RankingCellHolder holder = new RankingCellHolder();
            holder.cellView = rawView.findViewById(R.id.qk_study_object_cell);
            holder.indexText = (TextView) rawView.findViewById(R.id.qk_study_object_cell_index);
            holder.scoreText = (TextView) rawView.findViewById(R.id.qk_study_study_quiz_category_param_score_value);
            holder.titleText = (TextView) rawView.findViewById(R.id.qk_study_study_quiz_category_param_title_value);
            QuizUtils.DisplayConfig.applyAppTypeface(holder.indexText);
            QuizUtils.DisplayConfig.applyAppTypeface(holder.scoreText);
            QuizUtils.DisplayConfig.applyAppTypeface(holder.titleText);
            // bindView reads the holder back from this tag and casts it, so views passed to
            // bindView must come from createView.
            rawView.setTag(holder);
            return rawView;
        }

        @Override
        public void bindView(View view, StudyItem<SurvivalRanking> item, int pos) {
            RankingCellHolder holder = (RankingCellHolder) view.getTag();
            SurvivalRanking rank = item.getItem();
            // pos is zero-based, so pos 0 shows "1." and pos 9 shows "10.".
            holder.indexText.setText(String.format("%d.", pos + 1));
            holder.titleText.setText(rank.getName());
            holder.scoreText.setText(rank.getPointString());
            if (style != null) {
                // All three texts use the same navigation bar left button color.
                holder.indexText.setTextColor(style.navigationBarLeftButtonTextColor);
                holder.scoreText.setTextColor(style.navigationBarLeftButtonTextColor);
                holder.titleText.setTextColor(style.navigationBarLeftButtonTextColor);
                holder.cellView.setBackgroundResource(style.cellBackgroundResID);
            }

        }

        public RankingCellRenderer(QKStyle style) {
            this.style = style;
        }

    }

}
