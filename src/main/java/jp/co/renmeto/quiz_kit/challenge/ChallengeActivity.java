/*
 * Runs one challenge screen. onCreate builds the question content, result section, bar buttons,
 * timer and sound player from the category's builder, and the first global layout pass calls
 * beginChallenge. A question then moves from showNextQuestion to onUserAnswer (a tap or a timeout
 * from onTick), through the result section's callbacks, to advanceQuestion, which shows the next
 * question or binds the finished challenge. The challenge, its service, the answering flag and the
 * stored maru choice are shared across these steps. Pausing recycles cached bitmaps, stops or
 * pauses the timer and saves the result, and a result can chain into the next challenge or a
 * retry.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.IOException;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.app_kit.ad.AdSpot;
import jp.co.renmeto.app_kit.ad.view.AdView;
import jp.co.renmeto.quiz_kit.BaseQuizApplication;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.activity.AwardCertificateLauncher;
import jp.co.renmeto.quiz_kit.activity.BaseQuizActivity;
import jp.co.renmeto.quiz_kit.challenge.builder.ChallengeActivityBuilder;
import jp.co.renmeto.quiz_kit.challenge.result.ResultViewBuilder;
import jp.co.renmeto.quiz_kit.model.GR;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.AnswerKind;
import jp.co.renmeto.quiz_kit.model.question.UserChoice;
import jp.co.renmeto.quiz_kit.service.ChallengeService;
import jp.co.renmeto.quiz_kit.style.QKStyle;
import jp.co.renmeto.quiz_kit.util.QuizUtils.DisplayConfig;

public abstract class ChallengeActivity extends BaseQuizActivity 
                                        implements ChallengeTimer.ChallengeTimerListener,
                                                   ChallengeOverlayViewHolder.Callback,
                                                   ChallengeSection.Listener 
{
	/**
	 * Identity marker put in the result view's tag; resultRunnable and clearResultView find that
	 * view by comparing tags with == against this object.
	 */
	private static Object resultViewTag = new Object();
	
    public AdController adController;

    /**
     * Guards the global layout listener so beginChallenge(false) runs only on the first layout
     * pass, because the listener is never removed.
     */
    private boolean firstLayout = true;

    ChallengeSection resultViewHolder;

    ChallengeCallback contentListener;

    ChallengePanel contentHolder;

    private ViewGroup contentLayout;

    ChallengeTimerAdapter effectHolder;

    ChallengeService challengeService;

    Challenge challenge;

    ChallengeButton barButton;

    ChallengeButton leftBarButton;

    ChallengeTimer timer;

    ChallengeActivityBuilder builder;

    BookmarkButton bookmarkButton;

    private Handler handler = new Handler();

    private View loadingView;
    
    ChallengeSoundPlayer musicPlayer;
    
    ChallengeOverlayViewHolder overlay;

    /**
     * Read from the builder in onCreate; when true, a BATSU answer is recorded without closing the
     * question (see onUserAnswer).
     */
    boolean canAnswerMaru;
    
    public AdView resultBannerAdView;
    
    /**
     * First choice recorded for the current question in maru mode; showNextQuestion sets it back
     * to null, so each question can record one.
     */
    UserChoice userChoice;

    /**
     * True from resumeChallenge until onUserAnswer closes the question; it decides whether
     * suspending pauses or stops the timer, whether startTimer restarts it, and whether a late
     * answer is accepted.
     */
    boolean answering;

    /**
     * Posted one second after a result view is added, to play the result sound.
     */
    private Runnable musicRunnable = new Runnable() 
    {
        @Override
        public void run() {
            musicPlayer.playResultSound(ChallengeActivity.this, getChallenge());
        }
    };

    /**
     * Posted after the interstitial duration. It shows the footer ad when the builder has no
     * banner, shows only the tagged result view and hides every other content child, restores the
     * bar and the next button, swaps the loading view back for the title, and sets the result
     * title.
     */
    private Runnable resultRunnable = new Runnable() 
    {
    	
		@Override
		public void run() 
		{
			if(!builder.hasBanner() && getAdView() != null){
			    getAdView().setVisibility(View.VISIBLE);
			}
		    
		    for(int i = 0; i < contentLayout.getChildCount(); i++)
		    {
		    	View v = contentLayout.getChildAt(i);
		        if(v.getTag() == resultViewTag){
		        	v.setVisibility(View.VISIBLE);
		        } else {
		        	v.setVisibility(View.INVISIBLE);
		        }
		    }
		    setBarVisibility(View.VISIBLE, View.VISIBLE);
	        setupNextButton();
	        
	        if(loadingView != null){
	            loadingView.setVisibility(View.GONE);
	            getTitleText().setVisibility(View.VISIBLE);
	        }
	        
	        setTitle(challengeService.getChallengeResultTitleResID());
		}
	};
	
	protected abstract ChallengeOverlayViewHolder createOverlay();
	
    protected abstract void refreshQuestion();

    protected abstract Challenge createChallenge(Intent intent);

    protected abstract View createLoadingView();

    /**
     * Builds the question content and the result section from the builder and adds their views to
     * contentLayout in that order. The result banner is created only when shouldShowResultBanner()
     * is true and the ad spot is enabled; otherwise resultBannerAdView stays null and
     * beginChallenge skips loading it.
     */
    protected void setupContentViews() 
    {
    	contentHolder = builder.buildQuestionContentViewHolder(this);
    	resultViewHolder = builder.buildQuestionResultViewHolder(this, builder.buildQuestionResultEffectViewHolder(this));
        resultViewHolder.setListener(this);
        contentListener = contentHolder.getListener();
        contentLayout.addView(contentHolder.getRootView());
        if(resultViewHolder.getContainer() != null){
            contentLayout.addView(resultViewHolder.getContainer());
        }
        
        if(shouldShowResultBanner()){
	        AdSpot adSpot = QuizAppState.getInstance().getAdManager().ChallengeResultBannerAdSpot;
	        if(adSpot.enabled()){
	            resultBannerAdView = adSpot.createAdView(this);
	        }
        }
    }
    
    /**
     * A subclass returns false here to skip creating the result banner.
     */
    protected boolean shouldShowResultBanner(){
    	return true;
    }

    /**
     * The listener array always starts with this activity and the right bar item, and effectHolder
     * is added only when it is non-null. The timer is built with these listeners, so every tick
     * reaches onTick here and the bar item, for example a TimerButtonItem.
     */
    protected void setupBarButtons() {
    	barButton = builder.buildQuestionBarButtonItem(ChallengeActivity.this, getRightButton());
    	leftBarButton = builder.buildLeftQuestionBarButtonItem(this, getLeftButton());
        
        ChallengeTimer.ChallengeTimerListener[] listeners = getEffectHolder() == null ? new ChallengeTimer.ChallengeTimerListener[] { this, getBarButton() } :
            new ChallengeTimer.ChallengeTimerListener[] { this, getBarButton(), getEffectHolder() };
        
        timer = builder.buildQuestionTimer(ChallengeActivity.this, listeners);
        musicPlayer = builder.buildChallengeMusicPlayer(ChallengeActivity.this);
    }

    public void showBlackScreen() {
        View view = new View(this);
        view.setBackgroundColor(Color.BLACK);
        setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Removes only the first child tagged as the result view, shows all remaining content, and
     * rebuilds both bar items because setupNextButton gave the right button other text and another
     * click listener.
     */
    public void clearResultView() {
        for(int i = 0; i < contentLayout.getChildCount(); i++)
        {
            View view = contentLayout.getChildAt(i);
            if(view.getTag() == resultViewTag)
            {
            	contentLayout.removeViewAt(i);
                // Stops after removing; continuing with the same i would skip the child that
                // shifted into that index.
                break;
            }
        }
        
        setContentVisibility(View.VISIBLE);

        barButton = builder.buildQuestionBarButtonItem(ChallengeActivity.this, getRightButton());
        leftBarButton = builder.buildLeftQuestionBarButtonItem(this, getLeftButton());
    }

    /**
     * Bitmaps are freed before saving. While a question is being answered, the timer is paused
     * rather than stopped so it can be resumed.
     */
    private void suspendChallenge() {
        BitmapCache.getInstance().recycleAll();
        
        if(answering){
            timer.pause();
        } else {
            timer.stop();
        }
        
        musicPlayer.onChallengeSuspended(this, challenge);
        GR.i().stopWeakSounds();
        saveResult();
    }

    /**
     * Suspends first, so the clock and sounds are frozen while the dialog is open. The positive
     * action marks the challenge paused, saves if its status changed and closes the screen. Cancel
     * restarts the timer, but only when a question was open.
     */
    public void showPauseDialog() 
    {
        suspendChallenge();
        
        new AlertDialog.Builder(this)
		        .setTitle(challengeService.getPauseTitleResID())
		        .setMessage(challengeService.getPauseMessageResID())
		        .setPositiveButton(challengeService.getPauseActionResID(),
		                new DialogInterface.OnClickListener() 
		                {
		                    @Override
		                    public void onClick(DialogInterface dialog, int which) {
		                    	challenge.pauseChallenge();
		                        saveIfStatusChanged();
		                        finish();
		                    }
		                })
		        .setNegativeButton(R.string.qk_cancel, new DialogInterface.OnClickListener() 
		        {
		            @Override
		            public void onClick(DialogInterface dialog, int which) {
		                startTimer();
		            }
		        }).show();
    }

    /**
     * Acts only while answering. A fresh timer is built just to get a current listener array, and
     * the existing timer is started with those listeners, so ticks go to the current bar item,
     * which clearResultView may have replaced.
     */
    private void startTimer() 
    {
        if(isAnswering()){
        	ChallengeTimer.ChallengeTimerListener[] listeners = getEffectHolder() == null ? new ChallengeTimer.ChallengeTimerListener[] { this, getBarButton() }
            					: new ChallengeTimer.ChallengeTimerListener[] { this, getBarButton(), getEffectHolder() };
            ChallengeTimer newTimer = getBuilder().buildQuestionTimer(this, listeners);
            timer.start(newTimer.getListeners());
            musicPlayer.onTimerStart(this, challenge);
        }
    }

    private void saveIfStatusChanged() {
        if(challenge.getResult() != null && challenge.getResult().statusChanged){
        	saveResult();
        }
    }

    /**
     * Does nothing when the challenge has no result yet; an IOException is not rethrown but shown
     * as a long toast.
     */
    private void saveResult() 
    {
    	if(challenge.getResult() != null){
	        try{
	        	challengeService.save(this);
	        } catch(IOException e){
	            Toast.makeText(ChallengeActivity.this, getString(R.string.qk_failed_to_save),
	                    Toast.LENGTH_LONG).show();
	        }
    	}
    }

    /**
     * Frees the previous question's bitmaps, clears the maru choice and hides the bar, then binds
     * the current question to the service listener, result section, bar item and bookmark, with
     * the content last.
     */
    public void showNextQuestion()
    {
    	BitmapCache.getInstance().recycleAll();
    	
    	userChoice = null;
        
    	musicPlayer.playQuestionSound(ChallengeActivity.this, challenge);
    	
        // With a bookmark button, the right button is GONE and takes no space, while the bookmark
        // stays INVISIBLE and keeps its place.
        setBarVisibility(View.INVISIBLE, bookmarkButton == null ? View.INVISIBLE : View.GONE);
        
        if(bookmarkButton != null){
            bookmarkButton.setVisibility(View.INVISIBLE);
        }

        contentListener.onServiceSet(challengeService);
        
        resultViewHolder.bindQuestion(challenge, challenge.getCurrentQuestion());
        
        barButton.setQuestion(challenge.getCurrentQuestion());
        
        if(bookmarkButton != null){
            bookmarkButton.setQuestion(challenge.getCurrentQuestion());
        }
        
        contentHolder.setQuestion(challenge.getCurrentQuestion());
    }

    /**
     * Synchronized on the activity, and called both from answer input and from onTick on a
     * timeout. A choice for any question other than the current one is ignored, which drops late
     * taps or timeouts after the challenge has advanced.
     */
    public synchronized void onUserAnswer(UserChoice userChoice) 
    {
        if(userChoice.getQuestion() != challenge.getCurrentQuestion()){
            return;
        }
        // A wrong answer while answering to maru is allowed is recorded once and the question stays open.
        if(isAnswerMaru() && userChoice.getAnswerKind() == AnswerKind.BATSU && isAnswering()) {
                musicPlayer.playAnswerSound(this, challenge, userChoice);
                // Only the first wrong choice is added to the challenge; later BATSU taps on the
                // same question still play the answer sound.
                if(this.userChoice == null){
                    challenge.addUserChoice(userChoice);
                    this.userChoice = userChoice;
                }
        } else if(getTimer() == NullTimer.EMPTY || isAnswering() || getTimer().isRunning()) {
            answering = false;
            contentHolder.reset();
            challenge.addAnsweringMillTime(getTimer().getElapsedTime());
            getTimer().stop();
            
            setBarVisibility(View.INVISIBLE, bookmarkButton == null ? View.INVISIBLE : View.GONE);

            if(bookmarkButton != null){
                bookmarkButton.setVisibility(View.VISIBLE);
            }
            
            // In maru mode, once a wrong choice has been recorded, the closing choice is not
            // added, so the question keeps a single recorded choice.
            if(!isAnswerMaru() || this.userChoice == null){
            	challenge.addUserChoice(userChoice);
            }

            refreshQuestion();
            
            musicPlayer.playAnswerSound(this, challenge, userChoice);
            musicPlayer.playQuestionAnswerSound(this, userChoice.getQuestion());

            contentListener.onChoiceSelected(getChallengeService(), userChoice);
            
            // The result section is shown the first recorded maru choice when there is one, and
            // otherwise the choice that closed the question.
            UserChoice choice = userChoice;
            if(isAnswerMaru() && this.userChoice != null){
                choice = this.userChoice;
            } 
            
            resultViewHolder.bindChoice(challenge, choice);
        }
    }

    /**
     * Less than half a second left counts as time over, and a timeout choice for the current
     * question goes through onUserAnswer. For example, 400 ms remaining triggers it, while 800 ms
     * remaining with 200 ms elapsed only calls the tick sound hook.
     */
    @Override
    public void onTick(ChallengeTimer timer, long elapsedMillis, long remainingMillis) {
        if(remainingMillis < 500){
            UserChoice userChoice = UserChoice.createTimeoverChoice(challenge.getCurrentQuestion());
            onUserAnswer(userChoice);
        } else if(elapsedMillis > 0){
            musicPlayer.onTimerTick(this, challenge);
        }
    }
    
    /**
     * When the result section is hidden, the challenge is marked paused, saved if its status
     * changed, and control passes to adController.
     */
    @Override
    public void onHidden(ChallengeSection viewHolder)
    {
        GR.i().stopWeakSounds();
        challenge.pauseChallenge();
        saveIfStatusChanged();
        releaseController();
    }

    @Override
    public void onSelected(ChallengeSection viewHolder)
    {
    }
    
    /**
     * Prepares a challenge for display. It hides the footer ad (when the builder has no banner),
     * the bar and the bookmark, shows the loading view in place of the title, and pushes the
     * challenge to the content, the listener and the result section. It can remove the old result
     * view, adds the overlay as the last content child, refreshes, finishes the overlay, and loads
     * the banner. It does not call showNextQuestion itself; onViewFinished does.
     */
    protected void beginChallenge(boolean clearResult) 
    {
        if(!builder.hasBanner() && getAdView() != null){
            getAdView().setVisibility(View.INVISIBLE);
        }

	    setBarVisibility(View.INVISIBLE, bookmarkButton == null ? View.INVISIBLE : View.GONE);
        
        if(bookmarkButton != null){
            bookmarkButton.setVisibility(View.GONE);
            
        }
        
        if(loadingView != null){
            loadingView.setVisibility(View.VISIBLE);
            getTitleText().setVisibility(View.GONE);
        }

        contentHolder.setChallenge(challenge);
        contentListener.setChallenge(challenge);
        resultViewHolder.onChallengeUpdated(challenge);
        
        if(clearResult){
            clearResultView();
        }
        
        if(overlay != null && overlay.getRootView() != null){
            getContentLayout().addView(overlay.getRootView());
        }
        
        refreshQuestion();
        
        if(overlay != null){
            overlay.finish();
        }
        
        if(resultBannerAdView != null){
            resultBannerAdView.load(this);
        }
    }

    /**
     * Builds the result view. With no result view builder, it goes straight to the award
     * certificate or to the next challenge. Otherwise the view is added and tagged. With an award,
     * the view is shown at once with the next button and the certificate. Without one, the view
     * stays hidden while an interstitial promoter is attached, and the sound and the reveal are
     * delayed.
     */
    @Override
    public void onChanged(ChallengeSection viewHolder)
    {
        if(bookmarkButton != null){
        	setBarVisibility(View.INVISIBLE, View.INVISIBLE);
        	
            bookmarkButton.setVisibility(View.GONE);
        }
        contentHolder.refreshChallenge(challenge);
        
        boolean isForwardingAward = challenge.getResult().awardCertificate != null;

        ResultViewBuilder resultViewHolder = getBuilder().buildChallengeResultViewHolder(this);
        
        if(resultViewHolder == null)
        {
            if(isForwardingAward){
                AwardCertificateLauncher.showAwardCertificate(this,
                        challenge.getResult().awardCertificate,
                        true, false, true);
            } else {
                goNextChallenge();
            }
        } 
        else 
        {
            resultViewHolder.buildViews();
            
            BaseQuizApplication.getInstance().getExternalCollaborator()
            	.sendGaTracker("challenge_result", challengeService.getChallenge().getChallengeResultID());
            
            contentLayout.addView(resultViewHolder.getView());
            
            // The tag lets resultRunnable and clearResultView find this view among the content
            // children.
            resultViewHolder.getView().setTag(resultViewTag);
            
            if(leftBarButton != null){
                setupBackButton();
            }
            
            if(isForwardingAward)
            {
                setBarVisibility(View.VISIBLE, View.VISIBLE);
                setupNextButton();
                // Every content child is hidden first, then the result view alone is made visible
                // again.
                setContentVisibility(View.INVISIBLE);
                resultViewHolder.getView().setVisibility(View.VISIBLE);
                AwardCertificateLauncher.showAwardCertificate(this,
                        challenge.getResult().awardCertificate,
                        true, false, false);
            } 
            else 
            {
                resultViewHolder.getView().setVisibility(View.INVISIBLE);
                QuizAppState.getInstance().getStyle().challengeResultInterstitialPromoter().attach(this);
                // The sound plays at 1000 ms and the reveal after the configured interstitial
                // duration. Both go through the activity handler, so onPause cancels whichever has
                // not run yet.
                postDelayed(musicRunnable, 1000);
                postDelayed(resultRunnable, getResources().getInteger(R.integer.qk_challenge_result_interstitial_duration));
            }
        }
    }

    /**
     * Turns the right bar button into a next button that calls goNextChallenge when the service
     * asks for one, and otherwise hides it.
     */
    private void setupNextButton() {
        if(challengeService.hasNextButtonOnNavigationBar())
        {
            setRightButtonText(getResources().getString(R.string.qk_next));
            getRightButton().setEnabled(true);
            getRightButton().setOnClickListener(new View.OnClickListener() 
            {
                @Override
                public void onClick(View v) {
                    goNextChallenge();
                }
            });
        } 
        else 
        {
            getRightButton().setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onShown(ChallengeSection viewHolder)
    {
        // When the result section appears, weak sounds stop and the question content is closed.
        GR.i().stopWeakSounds();
        contentHolder.close();
    }

    /**
     * Creates the challenge from the launch intent, then takes the builder from its category. The
     * body of onCreate reads builder after super.onCreate, so it relies on this having run by
     * then.
     */
    @Override
    protected void setupViews() 
    {
        setChallenge(createChallenge(getIntent()));
        setBuilder(challenge.getQuizCategory().getChallengActivityBuilder());
    }

    @Override
    protected boolean shouldShowFooterAd() {
        return !challenge.getQuizCategory().isAdDisabled();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_challenge;
    }

    @Override
    protected QKStyle getStyle() {
        return challenge.getQuizCategory().getQKStyle();
    }

    public Challenge getChallenge() {
        return challenge;
    }

    /**
     * Also builds a new service from the challenge and retitles the screen, so goNextChallenge and
     * retryChallenge each get their own service. It sends a tracking event with the challenge id.
     */
    private void setChallenge(Challenge challenge) 
    {
        this.challenge = challenge;
        challengeService = challenge.buildChallengeService();
        setTitleText(challengeService.getName(ChallengeActivity.this));
        BaseQuizApplication.getInstance().getExternalCollaborator()
        	.sendGaTracker("challenges", challenge.getChallengeID());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        super.onActivityResult(requestCode, resultCode, data);
        builder.activityOnActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Builds views and controllers here, but the challenge itself starts on the first global
        // layout pass and not in this method.
        super.onCreate(savedInstanceState);
        contentLayout = (ViewGroup) findViewById(R.id.qk_challenge_main);
        adController = new AdController(this);
        userChoice = null;
        answering = false;
        loadingView = createLoadingView();
        
        if(loadingView != null)
        {
            getTitleText().setVisibility(View.GONE);
            // Index 1 puts the loading view right after the bar's first child, and zero width with
            // weight 1 lets it take the free width.
            getNavigationBar().addView(loadingView, 1, new LinearLayout.LayoutParams(
                    0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        
        overlay = createOverlay();
        
        builder.activityOnCreate(this);
        builder.beforeBuild(this);

        if(builder.bookmarksEnabled(this))
        {
            int margin = getResources().getDimensionPixelSize(R.dimen.qk_ui_navigation_bar_button_left_right_margin);
            bookmarkButton = new BookmarkButton(this);
            // The bookmark is a 50 dp square with the bar's right margin, appended at the end of
            // the navigation bar.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DisplayConfig.dpToPx(50), DisplayConfig.dpToPx(50));
            params.setMargins(0, 0, margin, 0);
            getNavigationBar().addView(bookmarkButton, params);
        }
        
        setupContentViews();
        
        setupBarButtons(); 
        
        builder.afterBuild(this);
        
        canAnswerMaru = builder.canAnswerToMaru();
        
        showHelpDialog();
        setupFirstLayoutListener();
    }

    @Override
    protected void onDestroy() 
    {
        builder.activityOnDestroy(this);
        super.onDestroy();
    }
    
    @Override
    protected void onNewIntent(Intent intent) 
    {
        super.onNewIntent(intent);
        builder.activityOnNewIntent(intent);
    }

    @Override
    protected void onPause() 
    {
        builder.activityOnPause(this);
        // Suspending saves the result; removing every pending callback afterwards means the
        // delayed result sound and reveal never run after a pause.
        suspendChallenge();
        handler.removeCallbacksAndMessages(null);
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        builder.activityOnResume(this);
        // The timer restarts only when a question was open (see startTimer).
        startTimer();
    }
    
    public ChallengeService getChallengeService() {
        return challengeService;
    }
    
    protected void setBuilder(ChallengeActivityBuilder builder) {
        this.builder = builder;
    }
    
    /**
     * Runs once per builder class, keyed by its class name, and the flag is saved before anything
     * is shown. A non-empty shared help string wins over the builder's description id. If that
     * leaves -1, a help image is shown when the builder gives one. The text dialog also carries
     * its own once-per-id key.
     */
    private void showHelpDialog()
    {
        String shownKey = "ChallengeActivity.IsHelpDialogShown_" + builder.getClass().getName();
        boolean isShow = AppKitHelper.getBooleanPreference(this, shownKey);

        if(!isShow)
        {
            PreferenceManager.getDefaultSharedPreferences(this).edit().putBoolean(shownKey, true).apply();
            int resId = -1;
            if(AppKitHelper.isNotEmpty(getString(R.string.qk_challenge_quiz_challenge_activity_message_help_dialog))){
                resId = R.string.qk_challenge_quiz_challenge_activity_message_help_dialog;
            } else {
                resId = getBuilder().getChallengeDescriptionResID();
            }

            if(resId != -1){
                DisplayConfig.showOneTimeDialog(ChallengeActivity.this, resId,
                        String.format("ChallengeActivity.IsHelpDialogShown_%d", resId));
            } 
            else 
            {
                resId = builder.getChallengeHelpImageResID();
                if(resId != -1){
                    ChallengeImageHelpView helpImageView = ChallengeImageHelpView.inflate(LayoutInflater.from(this));
                    helpImageView.setImageResource(resId);
                    helpImageView.show();
                }
            }
        }
    }

    public ChallengeTimerAdapter getEffectHolder() {
        return effectHolder;
    }

    public ChallengeTimer getTimer() {
        return timer;
    }

    public ChallengeButton getBarButton() {
        return barButton;
    }
    
    /**
     * Applies to every child of the content layout, including the result view and the overlay.
     */
    public void setContentVisibility(int visibility)
    {
        for(int i = 0; i < contentLayout.getChildCount(); i++){
            contentLayout.getChildAt(i).setVisibility(visibility);
        }
    }
    
    /**
     * Uses the activity handler, so onPause's removeCallbacksAndMessages(null) cancels anything
     * posted here.
     */
    public final void postDelayed(Runnable r, int delayMillis)
    {
        handler.postDelayed(r, delayMillis);
    }
    
    public void setBarVisibility(int leftVisibility, int rightVisibility){
        // The left button is changed only when a left bar item was built.
        if(leftBarButton != null){
            getLeftButton().setVisibility(leftVisibility);    
        }
        getRightButton().setVisibility(rightVisibility);
    }

    public ChallengeActivityBuilder getBuilder() {
        return builder;
    }
    
    public boolean isAnswerMaru() {
        return canAnswerMaru;
    }
    
    @Override
    public void onStart(ChallengeTimer timer){
    }
    
    @Override
    public void onStop(ChallengeTimer timer){
    }
    
    private void setupFirstLayoutListener()
    {
        // The listener stays registered for the activity's life; firstLayout makes every later
        // layout pass do nothing.
        getContentLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() 
        {
            @Override
            public void onGlobalLayout() {
                if(firstLayout){
                    beginChallenge(false);
                    firstLayout = false;
                }
            }
        });
    }
    
    public void showAnswer(){
        // Reveals the answer in the question content; AnswerButtonItem calls this on tap.
        contentHolder.setShowAnswer(true);
    }
    
    /**
     * Moves the challenge on. When it is finished, the result is computed and saved, the finish
     * sounds fire, and the whole challenge is bound to the result section; otherwise the next
     * question is shown.
     */
    public void advanceQuestion(){
        challenge.goNext();
        if(challenge.isFinish())
        {
            challenge.calculateResult();
            saveIfStatusChanged();
            
        	musicPlayer.onChallengeFinished(this, challenge);
        	musicPlayer.playFinishSound(ChallengeActivity.this, challenge);
        	getResultViewHolder().bindChallenge(challenge);
        } else {
        	showNextQuestion();
        }
    }

    public void releaseController() {
        adController.showAdOrGoTop();
    }

    public void goNextChallenge() {
        startChallenge(challenge.nextChallenge());
    }
    
    public void retryChallenge() {
        startChallenge(challenge.retryChallenge());
    }
    
    /**
     * A null challenge closes the screen. A challenge that can't be started shows the current
     * service's message with an OK button and keeps the screen open, or closes the screen when the
     * message id is -1. Otherwise the challenge becomes current with a new service and begins with
     * the old result view cleared.
     */
    private void startChallenge(Challenge challenge)
    {
    	if(challenge == null)
    	{
    		finish();
    	}
    	else if(!challenge.canChallenge())
        {
            if(challengeService.getCannotChallengeMessageResID() != -1)
            {
                new AlertDialog.Builder(this)
			                    .setMessage(challengeService.getCannotChallengeMessageResID())
			                    .setPositiveButton(getString(R.string.qk_ok), null)
			                    .show();
            } else {
                finish();
            }
    	} else {
    		setChallenge(challenge);
    		beginChallenge(true);
    	}
    }

    /**
     * Sets answering so the next answer goes through even with the timer stopped, then restarts the
     * timer.
     */
    public void resumeChallenge() {
    	answering = true;
    	// The right button stays invisible when the bar item is the NoButton.EMPTY placeholder.
    	setBarVisibility(View.VISIBLE, barButton == NoButton.EMPTY ? View.INVISIBLE : View.VISIBLE);
        if(bookmarkButton != null){
            bookmarkButton.setVisibility(View.GONE);
        }
        
        timer.restart();
        
        musicPlayer.onTimerStart(this, challenge);
    }
    
    public ViewGroup getContentLayout() {
        return contentLayout;
    }

    public ChallengeSection getResultViewHolder() {
        return resultViewHolder;
    }
    
    public boolean isAnswering() {
        return answering;
    }
    
    @Override
    public void onViewFinished(ChallengeOverlayViewHolder overlay) 
    {
        // When the overlay is done, the bar is restored, the overlay's view is removed, and the
        // current question is shown, which starts the question flow.
        setBarVisibility(View.VISIBLE, barButton == NoButton.EMPTY ? View.INVISIBLE : View.VISIBLE);
        if(bookmarkButton != null){
            bookmarkButton.setVisibility(View.GONE);
        }
        
        if(overlay.getRootView() != null){
            getContentLayout().removeView(overlay.getRootView());
        }
        
        showNextQuestion();
    }

    public AdView getResultBannerAdView() {
        return resultBannerAdView;
    }
}
