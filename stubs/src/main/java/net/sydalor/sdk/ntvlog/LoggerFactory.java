// Stand-in for the renamed Nativo SDK's ntvlog.LoggerFactory (not served). The tree calls
// getLogger() also by its minified name a().
package net.sydalor.sdk.ntvlog;

public final class LoggerFactory {
  private LoggerFactory() {
  }

  public static Logger getLogger(String name) {
    return new Logger(name);
  }

  public static Logger a(String name) {
    return getLogger(name);
  }
}
