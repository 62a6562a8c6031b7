/*
 * Lists every quiz category, across all subjects, that has a gallery; tapping a row opens the
 * gallery questions screen for that category. onCreate logs a "gallery" screen view, sets the
 * title and navigation, collects the categories and attaches CategoryAdapter. The adapter reuses
 * row views. CategoryRowBinder inflates each row once and caches its name TextView in a holder
 * stored as the view tag, so rebinding a recycled row only sets text.
 */
package jp.co.renmeto.quiz_kit.gallery;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.BaseQuizActivity;
import jp.co.renmeto.quiz_kit.activity.intents.QuizCategoryIntents;
import jp.co.renmeto.quiz_kit.gallery.kanji_kaki.GalleryKanjiKakiQuestionsActivity;
import jp.co.renmeto.quiz_kit.model.QuizCategory;
import jp.co.renmeto.quiz_kit.model.Subject;
import jp.co.renmeto.quiz_kit.style.QKStyle;

public class GalleryActivity extends BaseQuizActivity
{

    @Override
    protected boolean shouldShowFooterAd()
    {
        return true;
    }

    @Override
    protected int getLayoutResId()
    {
        return R.layout.qk_list_simple_background;
    }

    @Override
    protected QKStyle getStyle()
    {
        return null;
    }

    @Override
    protected void setupViews()
    {
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        BaseQuizApplication.getInstance().getExternalCollaborator().sendGaTracker("gallery");

        this.setTitle(R.string.qk_gallery);
        this.configureNavigation(false, false, false);

        // INVISIBLE hides the right button but keeps its layout space, unlike GONE.
        this.getRightButton().setVisibility(View.INVISIBLE);

        // ギャラリーを持つカテゴリだけを集める
        List<QuizCategory> galleryCategories = new ArrayList<QuizCategory>();
        // Categories keep model order, subject by subject; with no gallery categories the list is
        // simply empty.
        for (Subject subject : QuizAppState.getInstance().getModel().getSubjects())
        {
            for (QuizCategory category : subject.getQuizCategories())
            {
                if (category.getGallery() != null)
                    galleryCategories.add(category);
            }
        }

        ListView categories = (ListView) findViewById(R.id.qk_study_cells);
        categories.setAdapter(new CategoryAdapter(this, galleryCategories));
        categories.setDividerHeight(2);
    }

    public static class CategoryRowHolder
    {
        public TextView nameView;
    }

    // クイズカテゴリを表示するセルの中身を設定する.
    public static class CategoryRowBinder
    {
        protected LayoutInflater inflater;
        boolean bound = false;
        int layoutResId = 0;

        public CategoryRowBinder(Context context, int layoutResId)
        {
            this.inflater = LayoutInflater.from(context);
            this.layoutResId = layoutResId;
        }

        public View createRowView(Context context, ViewGroup parent)
        {
            // attachToRoot is false because the ListView adds the row itself; passing the parent
            // still applies the row layout's own layout params.
            ViewGroup cell = (ViewGroup) this.inflater.inflate(this.layoutResId, parent, false);
            CategoryRowHolder holder = new CategoryRowHolder();
            holder.nameView = (TextView) cell.findViewById(R.id.qk_gallery_quiz_category_cell_name);
            // The holder stored in the tag lets bindRow skip findViewById when a row is reused.
            cell.setTag(holder);
            return cell;
        }

        public void bindRow(View rowView, QuizCategory category)
        {
            // Precondition: rowView must come from createRowView, or the tag is not a
            // CategoryRowHolder.
            CategoryRowHolder holder = (CategoryRowHolder) rowView.getTag();

            holder.nameView.setText(category.getDescription());
        }

    }

    public class CategoryAdapter extends ArrayAdapter<QuizCategory>
    {
        CategoryRowBinder rowBinder;

        public CategoryAdapter(Context context, List<QuizCategory> objects)
        {
            // Resource id 0 is passed because getView is overridden and never uses ArrayAdapter's
            // default row inflation.
            super(context, 0, objects);
            this.rowBinder = new CategoryRowBinder(context, R.layout.qk_gallery_quiz_category_row);
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent)
        {
            final QuizCategory category = getItem(position);

            // ListView hands back scrolled-off rows as convertView; those already carry a holder,
            // so only new rows are inflated.
            if (convertView == null)
            {
                convertView = this.rowBinder.createRowView(this.getContext(), parent);
            }

            this.rowBinder.bindRow(convertView, category);

            // The listener is set again on every bind, so a recycled row opens the category it
            // shows now, not the one it was first built for.
            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent intent = new Intent(getContext(), GalleryKanjiKakiQuestionsActivity.class);
                    getContext().startActivity(QuizCategoryIntents.putQuizCategory(intent, category));
                }
            });
            return convertView;
        }
    }
}
