package com.weldetra.android.prime.utils;

import android.net.Uri;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

/** Reads the bytes a "data:" URI carries. */
public final class DataUriUtil {
  private DataUriUtil() {
  }

  /** "data:[type][;base64],payload": base64 payloads are decoded, others URL-decoded. */
  public static byte[] getData(String uri) {
    int comma = uri.indexOf(',');
    String header = uri.substring(0, comma);
    String payload = uri.substring(comma + 1);
    if (header.endsWith(";base64")) {
      return Base64.decode(payload, Base64.DEFAULT);
    }
    return Uri.decode(payload).getBytes(StandardCharsets.UTF_8);
  }
}
