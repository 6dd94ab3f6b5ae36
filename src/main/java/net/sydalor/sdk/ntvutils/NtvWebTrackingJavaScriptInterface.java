package net.sydalor.sdk.ntvutils;

import android.view.ViewTreeObserver;
import android.webkit.JavascriptInterface;
import android.widget.ScrollView;

/**
 * JavaScript interface that lets the web content stop the scroll tracking of its WebView.
 *
 */
class NtvWebTrackingJavaScriptInterface {
    public ViewTreeObserver.OnScrollChangedListener scrollListener;
    public ScrollView scrollView;

    /**
     * Page scripts call this as nativoSDK.stoptrack(). It unregisters the listener, so the page
     * gets no more scroll calls.
     */
    @JavascriptInterface
    public void stoptrack() {
        scrollView.getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
    }

    public NtvWebTrackingJavaScriptInterface() {
    }
}
