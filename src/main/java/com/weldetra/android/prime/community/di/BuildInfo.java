package com.weldetra.android.prime.community.di;

/**
 * Build settings, also used as an injection key. The REST hosts are one setting: the system
 * property baby.server (e.g. http://127.0.0.1:8080/) replaces the scheme and host of every base
 * URL and keeps its path; unset, each URL stays as written.
 */
public interface BuildInfo {
  static String url(String url) {
    String server = System.getProperty("baby.server");
    if (server == null || server.isEmpty()) return url;
    return server.replaceAll("/+$", "") + java.net.URI.create(url).getRawPath();
  }

  default String accountBaseUrl() {
    return url("https://account.example/android/");
  }

  default String forumBaseUrl() {
    return url("https://forum.example/api/");
  }

  default boolean isDebug() {
    return false;
  }
}
