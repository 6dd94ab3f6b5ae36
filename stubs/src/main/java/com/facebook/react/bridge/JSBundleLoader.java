// Stand-in for React Native's JSBundleLoader: there is no JS runtime here, so a loader only names its file.
package com.facebook.react.bridge;

public class JSBundleLoader {
  public final String fileName;

  private JSBundleLoader(String fileName) {
    this.fileName = fileName;
  }

  public static JSBundleLoader createFileLoader(String fileName) {
    return new JSBundleLoader(fileName);
  }
}
