package com.weldetra.android.prime.utils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** Stream and file helpers. */
public final class IOUtils {
  private IOUtils() {
  }

  /** Reads the whole stream as UTF-8 text and closes it. */
  public static String readString(InputStream inputStream) throws IOException {
    try (InputStream in = inputStream) {
      ByteArrayOutputStream out = new ByteArrayOutputStream();
      byte[] buffer = new byte[8192];
      int n;
      while ((n = in.read(buffer)) != -1) {
        out.write(buffer, 0, n);
      }
      return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }
  }

  public static String readAsString(InputStream inputStream) throws IOException {
    return readString(inputStream);
  }

  /** Deletes the file, or the directory with everything in it; a missing file is no error. */
  public static void delete(File file) {
    File[] children = file.listFiles();
    if (children != null) {
      for (File child : children) {
        delete(child);
      }
    }
    file.delete();
  }
}
