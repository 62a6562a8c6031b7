package jp.co.renmeto.quiz_kit.challenge.result;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import jp.co.renmeto.app_kit.AppKitHelper.HtmlUtils;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

/**
 * Result screen without a per-question list: the score (and sub score) centered in the content
 * area, above the action row.
 */
public class SimpleChallengeResultViewHolder extends ResultViewBuilder {

    public SimpleChallengeResultViewHolder(ChallengeActivity activity) {
        super(activity);
    }

    @Override
    protected View buildSummaryView(ViewGroup parent) {
        return null;
    }

    @Override
    protected View buildContentView(ViewGroup parent) {
        ChallengeService service = getChallengeService();
        // The score and sub score are HTML and go through fromHtml, so any text in them is read as
        // markup.
        String html = service.getScoreHTML(getChallengeActivity());
        if (service.hasSubScore()) {
            // The sub score goes on its own line below the score, and only when the service has
            // one.
            html += "<br />" + service.getSubScoreHTML(getChallengeActivity());
        }
        TextView view = new TextView(getChallengeActivity());
        DisplayConfig.applyAppTypeface(view);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.BLACK);
        // 28 is in scaled pixels (sp), the unit setTextSize(float) uses.
        view.setTextSize(28);
        view.setText(HtmlUtils.fromHtml(html));
        // Zero height with weight 1 lets the text take the space above the action row.
        view.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1.0f));
        return view;
    }
}
