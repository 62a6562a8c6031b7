/*
 * Loads a URL from an Intent extra into a WebView under a title also taken from the extras, with a
 * progress bar whose visibility comes from an int extra. onCreate finds the views, applies the
 * title and visibility, then calls the setupWebView hook before loading, so subclasses can install
 * a WebView client that sees the first load.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import jp.co.renmeto.quiz_kit.R;
import jp.co.renmeto.quiz_kit.style.QKStyle;

@SuppressLint("SetJavaScriptEnabled")
public class HTMLActivity extends BaseQuizActivity {

    private ProgressBar progressBar;
    private WebView webView;
    /**
     * Read from an Intent extra and defaulting to View.INVISIBLE; the value is applied through
     * getProgressBarVisibility so subclasses can override it.
     */
    int progressBarVisibility;

    @Override
    protected void setupViews() {
        /* not implemented */
    }

    @Override
    protected boolean shouldShowFooterAd() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.qk_html;
    }

    @Override
    protected QKStyle getStyle() {
        // Returns no style for this screen.
        return null;
    }

    @Override
    protected boolean shouldPlayBgm() {
        return false;
    }

    /**
     * Empty hook; it runs after the views are found and before loadUrl.
     */
    protected void setupWebView() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        // Returning early here leaves webView and progressBar null, so the getters below then
        // return null.
        if ( intent==null ) {
            return;
        }
        String titleName  = intent.getStringExtra("jp.co.renmeto.quiz_kit.title_name");
        String url        = intent.getStringExtra("jp.co.renmeto.quiz_kit.url");
        progressBar       = (ProgressBar) findViewById(R.id.qk_bar_progress);
        progressBarVisibility  = intent.getIntExtra("jp.co.renmeto.quiz_kit.ui.right_btton_visibility", View.INVISIBLE);
        configureNavigation(false, false, false);

        setTitleText(titleName);
        webView = (WebView) findViewById(R.id.qk_html);
        progressBar.setVisibility(getProgressBarVisibility());

        // Runs before loadUrl, so any WebViewClient set in an override also handles the first
        // page.
        setupWebView();

        webView.loadUrl(url);
        // JavaScript is enabled after the loadUrl call has been issued.
        webView.getSettings().setJavaScriptEnabled(true);
    }

    protected WebView getWebView() {
        return webView;
    }

    protected ProgressBar getProgressBar() {
        return progressBar;
    }

    protected int getProgressBarVisibility() {
        return progressBarVisibility;
    }
}
