// Stand-in for the renamed Nativo SDK's ntvlog.Logger (the SDK is not served and the tree holds only
// part of it): writes to the Android log under the logger's name. The app reaches error() also by its
// minified name b().
package net.sydalor.sdk.ntvlog;

import android.util.Log;

public class Logger {
  private final String tag;

  Logger(String name) {
    tag = name.length() > 23 ? name.substring(name.length() - 23) : name;
  }

  public void error(String message) {
    Log.e(tag, message);
  }

  public void b(String message) {
    error(message);
  }

  public void log() {
    Log.d(tag, "log");
  }
}
