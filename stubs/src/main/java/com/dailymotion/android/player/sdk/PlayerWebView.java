// Stand-in for the Dailymotion Android player SDK's PlayerWebView (not served by any registry): the
// player runs Dailymotion's web player, which can't be reached here, so the view plays nothing and
// a player method called on it does nothing.
package com.dailymotion.android.player.sdk;

import android.content.Context;
import android.webkit.WebView;

public class PlayerWebView extends WebView {
  public PlayerWebView(Context context) {
    super(context);
  }

  public void callPlayerMethod(String method, Object... params) {
  }
}
