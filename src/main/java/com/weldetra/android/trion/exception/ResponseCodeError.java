package com.weldetra.android.trion.exception;

/** A server answer whose response code is not 0: its message, and the code when one is known. */
public class ResponseCodeError extends RuntimeException {
  public final int code;

  public ResponseCodeError(String message) {
    this(message, 0);
  }

  public ResponseCodeError(String message, int code) {
    super(message);
    this.code = code;
  }

  public int getCode() {
    return code;
  }
}
