/*
 * Generic reply envelope pairing an integer result code and a message with a typed payload, read
 * through getters.
 */
package com.weldetra.android.baby.rest;

import com.weldetra.android.prime.data.UnStripable;

public class BaseResponse<T> extends UnStripable {
  private int rc;

  private String msg;

  private T data;

  public T getData() {
    return data;
  }

  public String getMsg() {
    return msg;
  }

  public int getRc() {
    return rc;
  }
}
