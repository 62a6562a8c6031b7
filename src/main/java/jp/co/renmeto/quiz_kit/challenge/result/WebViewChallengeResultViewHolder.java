/*
 * Renders a challenge's per-question results as one HTML page inside a WebView. buildResultString
 * turns each user choice into a block holding the answer-kind image, optional speaker and bookmark
 * controls, the question image and description, and the answer strategy's user input, answer and
 * explanation. buildContentView wraps that body with CSS and a small script, then loads the page.
 * The page calls back into this object under the name "appHandler": changeIsBookmarked updates a
 * question's bookmark and playSound plays question or answer audio. Both callbacks look the
 * question up by ID among the challenge's choices. No summary view is built.
 */
package jp.co.renmeto.quiz_kit.challenge.result;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.LinearLayout;

import java.util.Locale;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.feature.BookmarksFeature;
import jp.co.renmeto.quiz_kit.challenge.ChallengeActivity;
import jp.co.renmeto.quiz_kit.challenge.answer.AnswerStrategy;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.Question;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.util.QuizUtils;

/**
 * 問題正否部分をWebViewで構成する場合のViewBuilder
 * ResultViewBuilderの別実装
 * question毎にhtmlを用意
 */
public class WebViewChallengeResultViewHolder extends ResultViewBuilder {
    /**
     * Comes from a string resource. When it has text it is appended to the .userChoice rule, and
     * horizontal rules between cells are dropped.
     */
    private String mQuestionCellBackgroundCSS;
    private boolean mBookmarkEnabled;
    /**
     * Fixed at construction. It picks both the CSS set and where the speaker button is placed.
     */
    private boolean mIsStripeLayout;

    public WebViewChallengeResultViewHolder(ChallengeActivity challengeActivity) {
        super(challengeActivity);
        mBookmarkEnabled = BookmarksFeature.isBookmarksEnabled(challengeActivity);
        mQuestionCellBackgroundCSS = challengeActivity.getString(R.string.qk_challenge_result_web_view_question_cell_background);
        Question question    = challengeActivity.getChallenge().getUserChoices().get(0).getQuestion();
        // The stripe layout needs both a description-type question category and bookmarks enabled.
        mIsStripeLayout      = challengeActivity.getChallenge().getQuizCategory().getQuestionType().isDescription() && mBookmarkEnabled;
    }
    private String buildResultString(){
        Challenge challenge = this.getChallengeService().getChallenge();
        StringBuilder sb = new StringBuilder();
        Question question;
        int i = 0,choice_size = challenge.getUserChoices().size();
        // Separator rules are drawn only when no cell background CSS is configured.
        boolean show_hr = AppKitHelper.hasText(mQuestionCellBackgroundCSS)==false;
        String userInputText;
        String answerText;
        String descriptionText;
        // The strategy supplies the per-choice texts. Their presence decides which rows appear.
        AnswerStrategy strategy = this.getChallengeActivity().getBuilder().getQuestionResultContentGenerator();
        for(UserChoice choice : challenge.getUserChoices()){
            question = choice.getQuestion();
            sb.append("<div class='userChoice'>");
            {
                sb.append("<div class='info'>");// 図と説明部
                // getAnswerResourceName already returns a full file URL, ".png" included.
                sb.append(String.format("<img class='answerImage' src='%s' />", getAnswerResourceName(choice.getAnswerKind())));      //  ○×画像 or 結果スコア画像def
                // The default layout puts the bookmark under the image. The stripe layout keeps
                // the image, speaker and bookmark side by side.
                if(!mIsStripeLayout) sb.append("<br />");
                // In the stripe layout the result-sound speaker sits in the info column. The
                // default layout instead puts a speaker beside the description.
                if( mIsStripeLayout && question.hasQuestionResultSound()) sb.append(     String.format("<input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_speaker_80.png' height='40px' width='40px' id='playSound_%s' value='%s' onclick='playSound(this);'>",question.getID(),question.getID()));
                // The checkbox value is the question ID, which the script passes to
                // changeIsBookmarked together with the checked state. The checkbox starts checked
                // for bookmarked questions.
                if( mBookmarkEnabled              ) sb.append(String.format("<div class='isBookmarked'><input class='isBookmarked' type='checkbox' id='isBookmarked_%s' value='%s' %s  onclick='changeIsBookmarked(this);'><label for='isBookmarked_%s'></label></div>",question.getID(),question.getID(),question.isBookmarked()?"checked":"",question.getID()));
                sb.append("</div>");
                sb.append("<div class='question'>");// 問題部
                {
                    if(AppKitHelper.hasText(question.getImagePath())) sb.append(String.format("<img class='image' src='file:///android_res/drawable/%s.png' />", question.getImagePath()));
                    // In the default layout, a question with sound gets its description in a table
                    // row with a speaker button. Otherwise the description is shown alone, and
                    // only if it has text.
                    if(!mIsStripeLayout && question.hasSound())  sb.append(           String.format("<div class='descriptionS'><div class='descriptionSDescription'>%s</div><div style='display:table-cell;vertical-align:middle;'><input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_speaker_80.png' height='40px' width='40px' id='playSound_%s' value='%s' onclick='playSound(this);'></div></div>",AppKitHelper.escapeHtml(question.getDescription()),question.getID(),question.getID()));
                    else
                        if(AppKitHelper.hasText(question.getDescription())) sb.append(String.format("<div class='description'>%s</div>", AppKitHelper.escapeHtml(question.getDescription())));
                    // 問題部分
                    userInputText = strategy.getUserInputText(this.getChallengeActivity(), choice);
                    answerText = strategy.getAnswerText(this.getChallengeActivity(), choice);
                    descriptionText = strategy.getDescriptionText(this.getChallengeActivity(), choice);

                    // userInputText only decides whether the row appears. The text shown is the
                    // choice's own user input, HTML-escaped.
                    if(AppKitHelper.hasText(userInputText)) sb.append(String.format("<div class='userInput'>%s %s</div>", this.getChallengeActivity().getString(R.string.qk_question_result_content_user_input), AppKitHelper.escapeHtml(choice.getUserInput())));       //  あなたの回答
                    if(AppKitHelper.hasText(answerText)) {// ○×ラベル/答えラベル
                        // Description-style answers get the "answer" label prefixed.
                        if(strategy.isDescriptionAnswer(this.getChallengeActivity(), choice))
                            answerText = String.format(Locale.JAPAN,"%s %s", this.getChallengeActivity().getString(R.string.qk_question_result_content_answer), answerText);
                        // This speaker calls playSound with answer=true, so the answer audio is
                        // chosen.
                        if(!mIsStripeLayout && question.hasAnswerSound()) sb.append( String.format(Locale.JAPAN,"<div class='answer'><div class='descriptionSDescription'>%s</div><div style='display:table-cell;vertical-align:middle;'><input class='descriptionSSound' type='image' src='file:///android_res/drawable/qk_icon_speaker_80.png' height='40px' width='40px' id='playSound_%s' value='%s' onclick='playSound(this, true);'></div></div>",answerText,question.getID(),question.getID()));
                        else
                            sb.append("<div class='answer'>"+answerText+"</div>");
                    }
                    // descriptionText only gates the row. The body is the question's answer
                    // description, HTML-escaped, with a label prefix for maru-batsu questions.
                    if(AppKitHelper.hasText(descriptionText)) {//     解説
                        if(strategy.isMaruBatsu(this.getChallengeActivity(), choice)) {
                            sb.append(String.format("<br /><div class='answerDescription'>%s %s</div>",
                                    this.getChallengeActivity().getString(R.string.qk_question_result_content_answer_description),
                                    AppKitHelper.escapeHtml(question.getAnswerDescription())));
                        } else {
                            sb.append(String.format("<br /><div class='answerDescription'>%s</div>", AppKitHelper.escapeHtml(question.getAnswerDescription())));
                        }
                    }
                }
                sb.append("</div>");
            }
            sb.append("</div>");
            // Rules go between cells, not after the last one. With 3 choices, indices 0 and 1 get
            // a rule and index 2 does not.
            if(show_hr && i!=choice_size-1) sb.append("<hr class='qhr' />");// if use default bacground
            i += 1;
        }
        return sb.toString();
    }
    /**
     * Linear search over the challenge's choices that returns the first matching question, or null
     * when no ID matches.
     */
    private Question findQuestionByID(String id_str){
        for(UserChoice choice : this.getChallengeService().getChallenge().getUserChoices()){
            if(    choice.getQuestion().getID().equals(id_str)) return choice.getQuestion();
        }
        return null;
    }
    /**
     * Returns a full file URL. Score-point apps map MARU, SANKAKU and BATSU to their own images
     * and any other kind to the time-over image. Other apps show the OK image for MARU and the NG
     * image for every other kind.
     */
    public static final String getAnswerResourceName(AnswerKind kind){
        String res_name;
        if( QuizAppState.getInstance().getApplicationInformation().getAppType().isQuizChallengeScorePoint()) {
            switch (kind) {
                case MARU:
                    res_name = "file:///android_res/drawable/qk_challenge_result_answer_maru.png";
                    break;
                case SANKAKU:
                    res_name = "file:///android_res/drawable/qk_challenge_result_answer_sankaku.png";
                    break;
                case BATSU:
                    res_name = "file:///android_res/drawable/qk_challenge_result_answer_batsu.png";
                    break;
                default:
                    res_name = "file:///android_res/drawable/qk_challenge_result_answer_timeover.png";
                    break;
            }
        }else{
            switch(kind){
                case MARU:
                    res_name = "file:///android_res/drawable/qk_challenge_result_question_answer_ok.png";
                    break;
                default:
                    res_name = "file:///android_res/drawable/qk_challenge_result_question_answer_ng.png";
            }
        }
        return res_name;
    }
    @SuppressLint({"SetJavaScriptEnabled", "NewApi"})
    @Override protected View buildContentView(final ViewGroup parent){
        // A height of 0 with weight 1 makes the WebView fill the parent LinearLayout's remaining
        // space.
        WebView webView = new WebView(this.getChallengeActivity());
        webView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        webView.setBackgroundColor(Color.TRANSPARENT);// enable transparent target background
        webView.getSettings().setJavaScriptEnabled(true);//JavaScriptの許可を行う
        // Exposes this object to page scripts as appHandler. On API 17 and later only the
        // @JavascriptInterface methods can be called.
        webView.addJavascriptInterface(this, "appHandler");//addJavascriptInterface(this, "name") objectは"name"で参照可能 : js,mediaを許可
        // Relative URLs in the page resolve against the app's raw resources.
        String base_url = "file:///android_res/"+"raw/";
        // Literal percent signs in the CSS are doubled because the template goes through
        // String.format. The fallback cell CSS is itself a format argument, so it takes a single
        // "%".
        webView.loadDataWithBaseURL(base_url, String.format("<!DOCTYPE html><head><meta charset='UTF-8'><meta name='viewport' content='width=device-width, initial-scale=1.0'><style type='text/css'>\n" +
                        "body { margin: 0; padding: 0; background-color: transparent;}\n" +
                        "img { float:left;  padding: 0; margin: 0;border:0;}\n" +
                        ".userChoice{ \n" +
                        "-moz-box-sizing: border-box; \n" +
                        "box-sizing: border-box; \n" +
                        "width:100%%; \n" +
                        "display:table; %s" +
                        "}\n" +
                        "%s"+
                        ".image{ min-width:0px;max-width:60%%;float:none;}\n" +
                        ".description{}\n" +
                        ".descriptionS{display:table;height:100%%;}\n" +
                        ".descriptionSDescription{display:table-cell;vertical-align:middle; }\n" +
                        ".dhr{border:none;border-top:solid 1px #888888;height:1px; }\n" +
                        ".qhr{border:none;border-top:solid 1px #888888;height:1px; margin:0;}\n" +
                        ".userInput{ }\n" +
                        ".answer{ }\n" +
                        ".answerDescription{ }\n" +
                        ".userChoice:before,.userChoice:after { content: ''; }\n" +
                        ".userChoice:after {clear: both;}\n" +
                        "</style>\n" +
                        "<script type='text/javascript'>\n" +
                        "function changeIsBookmarked(checkbox) {\n" +
                        "  appHandler.changeIsBookmarked( checkbox.value, checkbox.checked);\n" +
                        "}\n" +
                        "function playSound(button, answer) {\n" +
                        "  appHandler.playSound( button.value, answer === true);\n" +
                        "}\n" +
                        "</script></head><body>%s</body></html>",
                (AppKitHelper.hasText(mQuestionCellBackgroundCSS)?mQuestionCellBackgroundCSS:"min-width:320px; min-height:20%"), mIsStripeLayout?getStripeLayoutCSS():getDefaultLayoutCSS(), buildResultString()), "text/html", "UTF-8",null);
        return webView;
    }
    /**
     * This builder supplies no summary view.
     */
    @Override protected View buildSummaryView(final ViewGroup parent) {return null;}

    @JavascriptInterface
    public void changeIsBookmarked(String id_str,boolean is_on){//onの場合true、offの場合false
        Question question = findQuestionByID(id_str);
        if(question!=null) question.getQuizCategory().getBookmarks().setIsBookmarked(question, is_on);
    }
    /**
     * Default layout: a 36px info column with 28px icons. Screens of 2dppx or more use the 56px
     * bookmark images scaled down to 28px.
     */
    public String getDefaultLayoutCSS() { return ".info{display:table-cell; width:36px; text-align:center;}\n" +
            ".question{ display:table-cell;}\n" +
            ".answerImage{width:28px; height:28px;}\n" +
            ".descriptionSSound{padding:0; vertical-align:middle; display:table-cell;margin-left:6px;}\n" +
            ".isBookmarked{margin-top:20px}\n" +
            ".isBookmarked  input[type=checkbox] {display:none;}\n" +
            ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_28.png);height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}\n" +
            ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_28.png);height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}\n" +
            "@media screen and (min-resolution: 2dppx){\n" +
            ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_56.png);background-size: 100%;height:28px;width:28px; display:inline-block;padding: 0 0 0 0px;}\n" +
            ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_56.png);background-size: 100%;height: 28px;width: 28px;display:inline-block;padding: 0 0 0 0px;}\n" +
            "}\n"; }
    /**
     * Stripe layout: 36px icons in a row. Screens of 2dppx or more use the 72px bookmark images
     * scaled down to 36px.
     */
    public String getStripeLayoutCSS() { return ".info{display:table; margin-top:4px;}\n" +
            ".question{ padding:4px;}\n" +
            ".answerImage      { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}\n" +
            ".descriptionSSound{ height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}\n" +
            ".isBookmarked     { height:36px; width:36px; display:table-cell; vertical-align:middle; text-align:center; margin:0 4px;}\n" +
            ".isBookmarked  input[type=checkbox] {display:none;}\n" +
            ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_36.png);height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n" +
            ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_36.png);height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n" +
            "@media screen and (min-resolution: 2dppx){\n" +
            ".isBookmarked input[type=checkbox] + label{background:url(file:///android_res/drawable/qk_challenge_question_bookmark_off_72.png);background-size: 100%;height:36px;width:36px; display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n" +
            ".isBookmarked input[type=checkbox]:checked + label{background: url(file:///android_res/drawable/qk_challenge_question_bookmark_on_72.png);background-size: 100%;height: 36px;width: 36px;display:inline-block;padding: 0 0 0 0px; vertical-align:middle}\n" +
            "}\n"; }
    @JavascriptInterface
    public void playSound(String id_str, boolean answer){
        Question question = findQuestionByID(id_str);
        if(question!=null && question.hasQuestionResultSound())
            GR.getInstance().playWeak(this.getChallengeActivity(), QuizUtils.DisplayConfig.rawId(question.hasSound() && !answer?question.getSoundPath() : question.getAnswerSoundPath()));
    }
}
