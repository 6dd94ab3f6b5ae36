package com.weldetra.android.trion.rest;

import com.google.gson.annotations.SerializedName;

/** The server's JSON envelope without a payload: rc is 0 on success, msg says why otherwise. */
public class JsonResponse {
  @SerializedName("rc")
  private int rc;

  @SerializedName("msg")
  private String message;

  public int getRc() {
    return rc;
  }

  public void setRc(int rc) {
    this.rc = rc;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }
}
