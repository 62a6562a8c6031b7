/*
 * Lays out three parts in order: a horizontal text-and-image view for the question, a line holding
 * its answer, and a WebView running an image search for the question's description, with a
 * progress bar over it. A question change first loads a blank page. When that page finishes, the
 * searchPending flag makes the client load the search. When the search page finishes, the page is
 * scrolled to its results element. Text color, question and answer visibility are forwarded to the
 * inner views.
 */
package jp.co.renmeto.quiz_kit.challenge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import jp.co.renmeto.app_kit.AppKitHelper;
import jp.co.renmeto.quiz_kit.QuizAppState;
import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.model.challenge.Challenge;
import jp.co.renmeto.quiz_kit.model.question.Question;

public class ImageSearchableQuestionDescriptionView extends ChallengeLayout {

	WebView webView;
	ChallengeLayout textImageView;
	ProgressBar progressBar;
	TextView answerView;

	/**
	 * Run against the results page only, because onPageFinished uses it once searchPending is
	 * false.
	 */
	String scrollScript = "javascript:document.getElementById('rg').scrollIntoView(true);";
	
	@SuppressLint("SetJavaScriptEnabled") public ImageSearchableQuestionDescriptionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Text/Image ビュー
		textImageView = new TextImageQuestionDescriptionView(context, attrs);
		textImageView.setOrientation(HORIZONTAL);
		
		// 答え
		answerView = new TextView(context, attrs);
		answerView.setGravity(Gravity.CENTER);
		if (QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace() != null) {
			answerView.setTypeface(QuizAppState.getInstance().getApplicationInformation().getChallengeTextTypeFace());
		}
		answerView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimensionPixelSize(R.dimen.qk_challenge_image_searchable_answer_view_textSize));

		// ProgressBar
		progressBar = new ProgressBar(context, attrs);
		
		// WebView
		webView = new WebView(context, attrs);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient() {
			@SuppressLint("NewApi") public void onPageFinished(WebView view, String url) {
				// setQuestion sets the flag before loading the blank page, so this branch runs
				// once per online question and starts the search when the blank page finishes.
				if (searchPending) {
					searchPending = false;
					try {
						// The description is URL-encoded as UTF-8, a charset every Java platform
						// supports, so the catch below is not reached in practice.
						webView.loadUrl(String.format("https://www.google.co.jp/search?tbm=isch&q=%s&lr=lang_en&pws=0&safe=high", URLEncoder.encode(textImageView.getQuestion().getDescription(), "UTF-8")));
					} catch (UnsupportedEncodingException e) {
						// nop
					}
				} else {
					
					// evaluateJavascript exists from API 19; older versions run the script by
					// loading it as a javascript: URL.
					if (Build.VERSION.SDK_INT >= 19) {
						webView.evaluateJavascript(scrollScript, null);
					} else {
						webView.loadUrl(scrollScript);
					}
				}
			}

		});
		
		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int newProgress) {
				progressBar.setProgress(newProgress);
				// The bar hides only at full progress and reappears on any lower value, such as
				// when the next page starts.
				if (newProgress == 100) {
					progressBar.setVisibility(View.GONE);
				} else {
					progressBar.setVisibility(View.VISIBLE);
				}
			}
		});
		
		// Text/Image ビュー
		addView(textImageView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_image_searchable_text_view_layoutHeight), 0));
		
		// 答え
		addView(answerView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.qk_challenge_image_searchable_answer_view_layoutHeight), 0));
		
		// WebView & ProgressBar container
		FrameLayout container = new FrameLayout(context, attrs);
		// The text row and the answer line have fixed heights from dimension resources, while this
		// container takes the remaining space through weight 1; the progress bar is added second,
		// so it is drawn centred over the WebView.
		container.addView(webView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		// Progress bar
		container.addView(progressBar, new FrameLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		// Combine the WebView and the ProgressBar to Container
		addView(container, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
		
		
	}

	@Override
	public void drawContent(Canvas canvas, boolean isBitmapWriting) {
		// WebViewはCanvasへの描画をサポートしなそうなので、なにもしない・・・
	}
	
	@Override
	public void applyChallenge(Challenge challenge) {
		super.applyChallenge(challenge);
		textImageView.applyChallenge(challenge);
		// Shows the WebView again for each new challenge after applyChallengeResult has hidden it.
		webView.setVisibility(VISIBLE);
	}

	@Override
	public void applyChallengeResult(Challenge challenge) {
		super.applyChallengeResult(challenge);
		webView.setVisibility(INVISIBLE);
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		super.setBackgroundResource(resid);
		textImageView.setBackgroundResource(resid);
		answerView.setBackgroundResource(resid);
	}

	/**
	 * True from setQuestion until the blank page finishes, while the search is still to be loaded.
	 */
	boolean searchPending;
	
	@Override
	public void setQuestion(Question question) {
		super.setQuestion(question);
		textImageView.setQuestion(question);
		answerView.setText(question.getAnswer());
		
		// Stops the previous question's page before the blank one is loaded.
		webView.stopLoading();

		if (AppKitHelper.isNetworkConnected(getContext())) {
			searchPending = true;
			// The blank page is loaded first so that its onPageFinished can start the search.
			webView.loadUrl("about:blank");
		} else {
			// 空ページを表示してオフラインを通知する
			// No search is pending, so the blank page stays once it finishes.
			searchPending = false;
			webView.loadUrl("about:blank");
			Toast toast = Toast.makeText(getContext(), R.string.qk_challenge_image_searchable_offline_message, Toast.LENGTH_LONG);
			toast.show();
		}
	}
	
	@Override
	public void setTextColor(int textColor) {
		super.setTextColor(textColor);
		textImageView.setTextColor(textColor);
		answerView.setTextColor(textColor);
	}
	
	@Override
	public void setIsShowAnswer(Boolean answer) {
		super.setIsShowAnswer(answer);
		textImageView.setIsShowAnswer(answer);
		// INVISIBLE keeps the answer line's height, so the WebView does not shift when the answer
		// is revealed.
		answerView.setVisibility(answer.booleanValue() ? VISIBLE : INVISIBLE);
	}
	
}
