// Stand-in for React Native's JavascriptException: an error thrown by JS code (none runs here).
package com.facebook.react.common;

public class JavascriptException extends RuntimeException {
  public JavascriptException(String message) {
    super(message);
  }
}
