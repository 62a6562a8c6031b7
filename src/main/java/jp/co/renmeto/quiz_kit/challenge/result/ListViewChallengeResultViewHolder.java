package jp.co.renmeto.quiz_kit.challenge.result;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.util.List;

import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.QuestionCellFactory;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;

/**
 * Result screen listing each answered question as a row made by the builder's cell factory
 * (answer mark, question, answer, bookmark). The score itself is shown by the result dialog.
 */
public class ListViewChallengeResultViewHolder extends ResultViewBuilder {

    private final QuestionCellFactory factory;

    public ListViewChallengeResultViewHolder(ChallengeActivity activity, QuestionCellFactory factory) {
        super(activity);
        this.factory = factory;
    }

    @Override
    protected View buildSummaryView(ViewGroup parent) {
        // Null: this screen has no summary view, only the list.
        return null;
    }

    @Override
    protected View buildContentView(ViewGroup parent) {
        // The choices are read once when the view is built. The adapter serves that same list, and
        // its count follows the list's size.
        final List<UserChoice> choices = getChallengeService().getChallenge().getUserChoices();
        ListView listView = new ListView(getChallengeActivity());
        // Zero height with weight 1 lets the list take the space above the action row.
        listView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        listView.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return choices.size();
            }

            @Override
            public Object getItem(int position) {
                return choices.get(position);
            }

            @Override
            public long getItemId(int position) {
                // The position doubles as the id, so ids are not stable if the list changes.
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled cells come back as they were. bindCellView must therefore reset
                // everything an earlier row may have set.
                View cell = convertView != null ? convertView : factory.createCellView(getChallengeActivity(), parent);
                factory.bindCellView(cell, getChallengeActivity(), getChallengeService(),
                        getChallengeActivity().getBuilder().getQuestionResultContentGenerator(), choices.get(position));
                return cell;
            }
        });
        return listView;
    }
}
