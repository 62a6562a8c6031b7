/*
 * Adds load feedback and error handling to HTMLActivity by installing a WebViewClient in the
 * setupWebView hook. The progress bar is shown when a page starts and hidden when it finishes.
 * Main-frame load and HTTP errors set the shared loadFailed flag, and onPageFinished then hides
 * the WebView and shows an error dialog whose button finishes the activity. Any navigation the
 * page tries is handed to an external ACTION_VIEW activity instead of loading in the WebView.
 */
package jp.co.renmeto.quiz_kit.activity;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.View;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import jp.co.renmeto.quiz_kit.R;

@SuppressLint("SetJavaScriptEnabled")
public class ProgressHTMLActivity extends HTMLActivity {

    /**
     * Written by the error callbacks and read in onPageFinished; it is reset only when
     * setupWebView runs.
     */
    boolean loadFailed = false;

    @Override
    protected boolean shouldShowFooterAd() {
        return false;
    }

    @Override
    protected void setupWebView() {

        loadFailed = false;

        // Starts hidden, overriding the visibility from the Intent; onPageStarted shows it again.
        getProgressBar().setVisibility(View.INVISIBLE);

        getWebView().setWebViewClient(new WebViewClient() {

            // Limits the error dialog to one showing per client, because loadFailed stays true for
            // every later page finish.
            private boolean errorDialogShown = false;

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                getProgressBar().setVisibility(View.INVISIBLE);

                // Example: a main-frame error sets loadFailed to true, the next onPageFinished
                // shows the dialog and sets this flag, and later finishes skip the dialog.
                if (loadFailed && errorDialogShown == false) {
                    errorDialogShown = true;

                    view.setVisibility(View.INVISIBLE);

                    new AlertDialog.Builder(ProgressHTMLActivity.this)
                            .setTitle(R.string.qk_server_error)
                            .setMessage(R.string.qk_server_error_message)
                            .setPositiveButton(R.string.qk_close, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    finish();
                                }
                            }).show();

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                getProgressBar().setVisibility(View.VISIBLE);
            }

            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Below M only this legacy callback counts; from M on the request-based overload
                // handles errors, which avoids counting the same error twice.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                    loadFailed = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // Only main-frame failures count, so a broken image or script does not trigger the
                // error dialog.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.M)
            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                // HTTP error statuses on the main page also count as a failed load; subresource
                // errors do not.
                if (request.isForMainFrame()) {
                    loadFailed = true;
                }
            }

            @TargetApi(Build.VERSION_CODES.N)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // Every link the page navigates to is opened outside the app, and returning true
                // stops the WebView from loading it itself.
                Intent intent = new Intent(Intent.ACTION_VIEW, request.getUrl());

                startActivity(intent);

                return true;
            }

            @SuppressWarnings("deprecation")
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Same external hand-off for the legacy String overload used on older versions.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));

                startActivity(intent);

                return true;
            }

        });
    }
}
