/*
 * Exposes callbacks to a story page's JavaScript: recording a tracked slide, opening a link in a
 * browsable app, and closing the hosting activity, which each instance holds along with its slide
 * number.
 */
package net.sydalor.sdk.ntvadtype.stories;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

import net.sydalor.sdk.ntvutils.AppUtils;

class NtvStoryJavaScriptInterface {
    public Integer slideNumber;
    public Activity activity;

    @JavascriptInterface
    public void setSlideNumberTracked(String slideNumber) {
        // Parses the script's string with Integer.parseInt, so non-numeric text throws, and stores
        // the value keyed by this instance's slideNumber.
        AppUtils.getInstance().slideNumbers.put(this.slideNumber, Integer.parseInt(slideNumber));
    }

    @JavascriptInterface
    public void learnMore(String destinationUrl) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(destinationUrl));
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        activity.startActivity(intent);
    }

    @JavascriptInterface
    public void close() {
        activity.finish();
    }

    public NtvStoryJavaScriptInterface() {}

    public NtvStoryJavaScriptInterface(Activity activity, Integer slideNumber) {
        this.activity = activity;
        this.slideNumber = slideNumber;
    }
}
