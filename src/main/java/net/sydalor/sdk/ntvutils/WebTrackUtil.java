/*
 * Feeds scroll positions of an enclosing ScrollView into a WebView's page scripts and lets those
 * scripts stop the feed. startScrollTracking builds a listener that calls a page function on every
 * scroll change. It registers that listener on the ScrollView and hands the same listener and
 * ScrollView to a NtvWebTrackingJavaScriptInterface exposed to the page. The page's stoptrack call
 * then removes it.
 */
package net.sydalor.sdk.ntvutils;

import android.annotation.SuppressLint;
import android.view.ViewTreeObserver.OnScrollChangedListener;
import android.webkit.WebView;
import android.widget.ScrollView;

import java.util.Locale;

import net.sydalor.sdk.ntvlog.Logger;
import net.sydalor.sdk.ntvlog.LoggerFactory;

/**
 * Contains utility methods for calculating WebView scrolling.
 * 
 */
public class WebTrackUtil {
    /**
     * Holds the listener from the most recent startScrollTracking call. A later call replaces it.
     */
    public OnScrollChangedListener scrollListener;

    public WebTrackUtil() {
    }
    /**
     * Reports scroll positions of the enclosing ScrollView to the WebView's scripts
     * and lets those scripts stop the tracking through the "nativoSDK" interface.
     * 
     * @param webView WebView to notify
     * @param parentScroll ScrollView that contains the WebView
     */
    public final void startScrollTracking(final WebView webView, final ScrollView parentScroll) {
        Logger logger = LoggerFactory.a(this.getClass().getName());
            // When either argument is null, nothing is registered and only a message is logged.
            if (parentScroll != null && webView != null) {

                scrollListener = new OnScrollChangedListener() {
                    // Always zero; it is sent as the fourth scroll argument.
                    final float offset = 0;

                    @Override
                    @SuppressLint("DefaultLocale")
                    public final void onScrollChanged() {
                            ScrollView sv = parentScroll;
                            // Locale.US keeps the decimal separator a dot so the script parses.
                            // Example: view height 800, child height 2400 and scrollY 150 give
                            // scroll(800.000000, 2400.000000, 150.000000, 0.000000).
                            String url = "javascript: " + String.format(Locale.US, "try{if(ntv!=null){ntv.PostRelease.sdkAPI.ext.scroll(%f, %f, %f, %f);}} catch(error){console.error(error.message);}",
                                            (float) sv.getHeight(), (float) sv.getChildAt(0).getHeight(),
                                            (float) sv.getScrollY(), offset);
                            webView.loadUrl(url);
                    }
                };
                parentScroll.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                NtvWebTrackingJavaScriptInterface ntvWebTrackingJavaScriptInterface = new NtvWebTrackingJavaScriptInterface();
                // The interface must hold this exact listener instance, because removal matches
                // the instance that was added.
                ntvWebTrackingJavaScriptInterface.scrollListener = scrollListener;
                ntvWebTrackingJavaScriptInterface.scrollView = parentScroll;
                webView.addJavascriptInterface(ntvWebTrackingJavaScriptInterface, "nativoSDK");
            } else {
                logger.b("Unable to find ScrollView in view hierarchy. Please make sure your WebView is embedded within a ScrollView");
            }
    }
}
