/*
 * Builds the result screen shown after a challenge as one vertical LinearLayout that holds a
 * summary, a content area and a row of action buttons. Subclasses supply the summary and content
 * views, and this class adds the action row. The row's right button retries, goes to the next
 * challenge or is hidden, depending on the challenge service. buildViews is the entry point: it
 * runs the before hook, builds and stores the view, then runs the after hook, so getView returns
 * null until buildViews has run. The challenge activity given at construction is the inflation
 * context, the target of the buttons and the source of the service.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.service.ChallengeService;

/**
 * チャレンジ完了後に表示する結果画面の<code>View</code>を構築するクラス。
 */
public abstract class ResultViewBuilder {

    /**
     * チャレンジアクティビティを受け取るリスナ。
     */
    public interface ActivityListener {

        /**
         * @param callingActivity チャレンジアクティビティ
         */
        void attach(ChallengeActivity callingActivity);

    }

    /**
     * Set once in the constructor; every other method reaches the activity and, through it, the
     * challenge service from here.
     */
    private ChallengeActivity challengeActivity;

    /**
     * Stays null until buildViews stores the built root, so afterBuildView and callers of getView
     * depend on that call having happened.
     */
    private View view;

    public ResultViewBuilder(ChallengeActivity mChallengeActivity) {
        this.challengeActivity = mChallengeActivity;
    }

    /**
     * 指定した<code>View</code>がnullではない場合に親<code>View</code>へ子
     * <code>View</code>を追加する。
     *
     * @param parentView 親<code>View</code>
     * @param childView 子<code>View</code>
     */
    private void safeAddView(ViewGroup parentView, View childView) {
        // A subclass may return null from a build method to leave that section out, and the
        // section is then skipped instead of added.
        if (childView != null) {
            parentView.addView(childView);
        }
    }

    private void setView(View v) {
        this.view = v;
    }

    /**
     * {@link #buildView()}の呼び出し後に呼び出される。
     */
    protected void afterBuildView() {
        // Works only after buildViews has stored the view; called earlier, getView would still be
        // null.
        getView().setBackgroundResource(R.drawable.qk_challenge_result_background);
    }

    /**
     * {@link #buildView()}の呼び出し前に呼び出される。
     */
    protected void beforeBuildView() {
    }

    /**
     * 結果画面下部の操作ボタン（リトライまたは次へ、トップへ戻る）の行を構築する。
     *
     * @param actionsParentView 親<code>View</code>
     * @return 操作ボタンの行
     */
    protected View buildActionsView(ViewGroup actionsParentView) {
        // Inflated with the root as parent so its layout params fit, but with attachToRoot false,
        // because buildView adds it itself through safeAddView.
        LinearLayout actionRow = (LinearLayout)LayoutInflater.from(getChallengeActivity()).inflate(R.layout.qk_challenge_result_action_row, actionsParentView, false);
        ImageButton rightButton = (ImageButton)actionRow.findViewById(R.id.qk_challenge_result_action_row_right);
        // Retry takes priority: if the service allows both retry and next, only retry is wired and
        // shown.
        if (getChallengeService().hasRetryButton()) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChallengeActivity().retryChallenge();
                }
            });
            rightButton.setImageResource(R.drawable.qk_challenge_result_retry);
        }
        else if (getChallengeService().hasNextButtonOnActionView()) {
            rightButton.setImageResource(R.drawable.qk_challenge_result_next);
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getChallengeActivity().goNextChallenge();
                }
            });
        }
        else {
            // GONE rather than INVISIBLE, so the hidden button takes no space in the row.
            rightButton.setVisibility(View.GONE);
        }

        
        // The go-to-top button is always wired, whatever the right button shows, and it releases
        // the activity's controller.
        View toTopListView = actionRow.findViewById(R.id.qk_challenge_result_action_row_goto_top);
        toTopListView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getChallengeActivity().releaseController();
            }
        });
        return actionRow;
    }

    /**
     * 結果画面のコンテントビューを子<code>View</code>の追加先親<code>View</code>を渡して構築する。
     *
     * @param contentParentView 親<code>View</code>
     * @return コンテントビュー
     */
    protected abstract View buildContentView(ViewGroup contentParentView);

    /**
     * 結果画面のサマリービューを子<code>View</code>の追加先親<code>View</code>を渡して構築する。
     *
     * @param summaryParentView 親<code>View</code>
     * @return サマリー<code>View</code>
     */
    protected abstract View buildSummaryView(ViewGroup summaryParentView);

    /**
     * <code>View</code>を構築する。
     * サマリー、コンテント、アクションの順に縦に並べる。
     *
     * @return 構築された<code>View</code>
     */
    protected View buildView() {
        LinearLayout rootLayout = new LinearLayout(getChallengeActivity());
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        // FILL_PARENT in both directions, so the root takes the whole area of its container.
        rootLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
        // The order of the add calls fixes the top-to-bottom order on screen: summary, then
        // content, then actions.
        View summaryView = buildSummaryView(rootLayout);
        safeAddView(rootLayout, summaryView);
        View contentView = buildContentView(rootLayout);
        safeAddView(rootLayout, contentView);
        View actionsView = buildActionsView(rootLayout);
        safeAddView(rootLayout, actionsView);
        return rootLayout;
    }

    /**
     * 設定されたチャレンジアクティビティと現在の挑戦状態を元に結果画面を構築する。
     */
    public void buildViews() {
        // The hooks bracket the build: afterBuildView can use getView only because setView runs
        // before it.
        beforeBuildView();
        setView(buildView());
        afterBuildView();
    }

    protected ChallengeActivity getChallengeActivity() {
        return challengeActivity;
    }

    protected ChallengeService getChallengeService() {
        // Read from the activity on each call instead of being cached, so it reflects the service
        // the activity holds at that moment.
        return challengeActivity.getChallengeService();
    }

    public View getView() {
        return view;
    }

}
