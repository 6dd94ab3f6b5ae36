// Stand-in for Amazon APS's APSNetworkManager (aps-sdk is not served). b() prepares a connection for
// sending and says whether to send: never here, as no APS server may be called. a() closes what a send
// opened.
package com.amazon.aps.shared.util;

import java.io.Closeable;
import java.io.IOException;
import java.net.HttpURLConnection;
import javax.net.ssl.HttpsURLConnection;

public final class APSNetworkManager {
  private APSNetworkManager() {
  }

  public static boolean b(HttpsURLConnection connection) {
    return false;
  }

  public static void a(Closeable in, Closeable out, HttpURLConnection connection) {
    for (Closeable c : new Closeable[] {in, out}) {
      if (c != null) {
        try {
          c.close();
        } catch (IOException ignored) {
          // nothing was sent
        }
      }
    }
    if (connection != null) {
      connection.disconnect();
    }
  }
}
