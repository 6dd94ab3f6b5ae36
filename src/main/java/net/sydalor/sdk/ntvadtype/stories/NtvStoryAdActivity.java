/*
 * Shows a story ad as HTML inside a WebView with explode enter and exit transitions. The HTML and
 * a story key arrive as intent extras. Before loading, a tracked slide number for that key is
 * written into the HTML, and a JavaScript interface bound to the activity and key is exposed to
 * the page. A progress bar stays visible until the page finishes loading.
 */
package net.sydalor.sdk.ntvadtype.stories;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.transition.Explode;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.weldetra.android.baby.R;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;
import net.sydalor.sdk.ntvutils.AppUtils;

public class NtvStoryAdActivity extends Activity {

    public static final Logger logger = LoggerFactory.getLogger(NtvStoryAdActivity.class.getName());

    public Integer storyKey;
    public ProgressBar progressBar;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or the platform
        // throws.
        getWindow().requestFeature(Window.FEATURE_CONTENT_TRANSITIONS);

        getWindow().setAllowEnterTransitionOverlap(true);
        getWindow().setEnterTransition(new Explode());
        getWindow().setExitTransition(new Explode());
        // The ntvStoryData extra is required: without it storyData is null and the replace below
        // throws NullPointerException.
        String storyData = getIntent().getStringExtra("ntvStoryData");
        // A missing key becomes -1, which is then used as is for the slide lookup and the
        // JavaScript interface.
        storyKey = getIntent().getIntExtra("ntvStoryKey", -1);

        setContentView(R.layout.ntv_stories_ad_layout);

        WebView storyView = findViewById(R.id.default_stories_webView);
        progressBar = findViewById(R.id.storyProgressBar);

        WebSettings settings = storyView.getSettings();
        settings.setJavaScriptEnabled(true);

        AppUtils.getInstance().getCookieManager().acceptThirdPartyCookies(storyView);

        // Third-party cookies are enabled for this WebView only.
        AppUtils.getInstance().getCookieManager().setAcceptThirdPartyCookies(storyView, true);

        storyView.addJavascriptInterface(new NtvStoryJavaScriptInterface(this, storyKey), "nativoSDK");

        String slideNumberTracked = Integer.toString(AppUtils.getInstance().getTrackedSlideNumber(storyKey));
        // Replaces the placeholder together with its quotes by a bare number. If the tracked
        // number is 3, "@setSlideNumberTracked" in the HTML becomes 3.
        storyData = storyData.replace("\"@setSlideNumberTracked\"", slideNumberTracked);
        AppUtils.getInstance().getTrackedSlideNumber(storyKey);
        logger.log();

        storyView.setBackgroundColor(Color.BLACK);

        storyView.setWebViewClient(new WebViewClient() {
            @Override
            public final void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // GONE hides the bar and frees its layout space once the page has finished.
                progressBar.setVisibility(View.GONE);
            }
        });
        // The fixed base URL sets the page's origin and resolves relative URLs against it; with a
        // null history URL, about:blank is recorded in history.
        storyView.loadDataWithBaseURL("https://www.nativo.com",
                storyData,
                "text/html; charset=utf-8",
                "UTF-8",
                null);
    }
}
