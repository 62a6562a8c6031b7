/*
 * List cell that starts a challenge built from a bookmarks object. start plays the select sound,
 * then opens the challenge; when there are no bookmarks yet, it shows an alert instead. A nested
 * renderer holding the same bookmarks object inflates a text-and-image cell with the bookmark
 * background, image and special text color, and on each bind sets only the name.
 */
package jp.co.renmeto.quiz_kit.component.app_type.drill.cell;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.QuizChallengeLauncher;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.Quiz;
import jp.co.renmeto.quiz_kit.model.QuizCategoryBookmarks;
import jp.co.renmeto.quiz_kit.study.SyncFlag;
import jp.co.renmeto.quiz_kit.study.action.CellRenderer;
import jp.co.renmeto.quiz_kit.study.action.StudyItem;

/**
 * しおりカテゴリへ繋がるセル
 */
public class BookmarksItem extends StudyItem {
    /**
     * Returned by getItem; start and the renderer use only the bookmarks object.
     */
    Quiz quiz;
    QuizCategoryBookmarks bookmarks;

    public BookmarksItem(Quiz quiz, QuizCategoryBookmarks bookmarks, SyncFlag flag) {
        super(flag);
        this.quiz = quiz;
        this.bookmarks = bookmarks;
    }

    public Quiz getQuiz() {
        return quiz;
    }

    @Override
    public void start(final Activity activity) {
        GR.i().getOGGSoundPlayer().play(QuizAppState.getInstance().getStyle().selectQuizResID());

        if (bookmarks.getQuestionsCount() == 0) {
            // まだ一つもしおりがない場合はアラートをだす
            new AlertDialog.Builder(activity)
                    .setMessage(R.string.qk_feature_bookmarks_no_bookmarks_message)
                    .setPositiveButton(activity.getString(R.string.qk_ok),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Both the OK button and cancelling reset the flag, so the
                                    // flag ends up reset however the alert is dismissed.
                                    getFlag().reset();
                                }
                            })
                    .setOnCancelListener(new DialogInterface.OnCancelListener() {
                        @Override
                        public void onCancel(DialogInterface dialog) {
                            // Back or a touch outside also dismisses the alert.
                            getFlag().reset();
                        }
                    }).show();
        } else {
            // With at least one bookmark, the challenge runs on a quiz built from the bookmarks.
            QuizChallengeLauncher.start(activity, bookmarks.createQuiz());
        }
    }

    @Override
    public CellRenderer<Quiz> getCellRenderer() {
        // A new renderer is made on each call, bound to this item's bookmarks.
        return new BookmarksCellRenderer(bookmarks);
    }

    @Override
    public Object getItem() {
        return getQuiz();
    }

    private static class BookmarksCellRenderer implements CellRenderer<Quiz> {
        QuizCategoryBookmarks bookmarks;

        public BookmarksCellRenderer(QuizCategoryBookmarks bookmarks) {
            this.bookmarks = bookmarks;
        }

        @Override
        public View createView(ViewGroup parent, LayoutInflater inflater) {
            View view = inflater.inflate(
                    R.layout.qk_challenge_list_text_image_cell, parent, false);
            // The holder is stored as the view's tag so bindView can reach the name view without
            // another lookup.
            BookmarksCellHolder holder = new BookmarksCellHolder();
            holder.nameView = (TextView) view.findViewById(
                    R.id.qk_study_object_cell_name);
            view.setTag(holder);

            // テーマ・カラーを適用
            View cellView = view.findViewById(R.id.qk_study_object_cell);
            ImageView backgroundImageView = (ImageView) view.findViewById(R.id.qk_study_object_cell_image);

            cellView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz_cell_background);
            backgroundImageView.setBackgroundResource(R.drawable.qk_challenge_list_bookmarks_quiz);

            // The color is read from the parent's context and applied only here, at creation,
            // since bindView changes nothing but the text.
            int themeColor = ContextCompat.getColor(parent.getContext(),
                    R.color.qk_challenge_list_special_cell_text_color);
            holder.nameView.setTextColor(themeColor);

            return view;
        }

        @Override
        public void bindView(View view, StudyItem<Quiz> item, int position) {
            final BookmarksCellHolder holder = (BookmarksCellHolder) view.getTag();
            // The name comes from the bookmarks captured by the renderer, not from the item or
            // position passed in.
            holder.nameView.setText(bookmarks.getName());
        }

        /**
         * カテゴリ表示セルのビューホルダークラス
         */
        private static class BookmarksCellHolder {
            TextView nameView;
        }
    }
}
