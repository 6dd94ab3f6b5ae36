// Stand-in for React Native's ReactCookieJarContainer: a cookie jar that holds no inner jar, so it
// keeps and gives no cookies.
package com.facebook.react.modules.network;

import java.util.Collections;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class ReactCookieJarContainer implements CookieJar {
  @Override public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
  }

  @Override public List<Cookie> loadForRequest(HttpUrl url) {
    return Collections.emptyList();
  }
}
