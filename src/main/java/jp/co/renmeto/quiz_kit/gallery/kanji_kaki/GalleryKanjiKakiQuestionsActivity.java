/*
 * Lists one category's loaded questions as numbered answers and opens the question gallery at a
 * tapped row. setupViews reads the category from the intent into a field that getStyle, the title,
 * the adapter and the click handler all read, so they need setupViews to have run before them. A
 * tap passes the category and the tapped Question to QuestionGalleryLauncher.
 */
package jp.co.renmeto.quiz_kit.gallery.kanji_kaki;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.BaseQuizActivity;
import jp.co.renmeto.quiz_kit.activity.QuestionGalleryLauncher;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * Lists the questions of the category given by its quiz_category_index extra; a tap opens the
 * question gallery at that question.
 */
public class GalleryKanjiKakiQuestionsActivity extends BaseQuizActivity {
    private QuizCategory category;

    @Override
    protected void setupViews() {
        // The category stays null until this runs, and getStyle and the code after super.onCreate
        // would fail without it.
        category = QuizCategoryIntents.getQuizCategory(getIntent());
    }

    @Override
    protected boolean shouldShowFooterAd() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_list_simple_background;
    }

    @Override
    protected QKStyle getStyle() {
        return category.getQKStyle();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleText(category.getGallery().getName());
        configureNavigation(false, false, false);

        ListView list = (ListView) findViewById(R.id.qk_study_cells);
        // Resource ID 0 is never used because getView inflates its own row; the rows are backed by
        // the category's loaded question list.
        list.setAdapter(new ArrayAdapter<Question>(this, 0, category.getQuestions().getLoadedQuestions()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as it is; a new row is inflated against parent without
                // being attached, so the row XML's layout params apply.
                if (convertView == null) {
                    convertView = getLayoutInflater().inflate(R.layout.qk_gallery_quiz_category_row, parent, false);
                }
                Question question = getItem(position);
                QuizUtils.DisplayConfig.setTextMaybeHtml((TextView) convertView.findViewById(R.id.qk_gallery_quiz_category_cell_name),
                        String.format("%d. %s", position + 1, question.getAnswer()));
                return convertView;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter item, so the launcher gets the same
                // Question object that is in the category's list.
                new QuestionGalleryLauncher(category, (Question) parent.getItemAtPosition(position)).launch(GalleryKanjiKakiQuestionsActivity.this);
            }
        });
    }
}
