/*
 * Provides network helpers: an OkHttp CertificatePinner that pins listed hostnames to SHA-256
 * public-key hashes, and a request id built from a random hex nonce and the current time.
 */
package com.weldetra.android.trion.utils;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.Random;

import okhttp3.CertificatePinner;

public class RequestUtils {

  public static CertificatePinner certificatePinner() {
    // A host listed twice gets two pins, and a connection is accepted if any pin for that host
    // matches. A "*." entry matches exactly one subdomain label, so the bare domain needs its own
    // entries.
    return new CertificatePinner.Builder()
        .add("app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("www.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("forum.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("alpha.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("beta.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("main.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("account.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("gamma.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("delta.app.example", "sha256/hiQR1SD32JDaQn29ZQGai1ZjreT3mODEpc4yNqj6jJE=")
        .add("*.secondary.example", "sha256/16YyoJeUo//6XX0lvHUPXQ35vcGpyu2Y4B12LhtB1yo=")
        .add("*.secondary.example", "sha256/4q/OGxtS0qn9D2ZSSg2aYdQnIFFkXvFUvVUZIRF3OI0=")
        .add("secondary.example", "sha256/16YyoJeUo//6XX0lvHUPXQ35vcGpyu2Y4B12LhtB1yo=")
        .add("secondary.example", "sha256/4q/OGxtS0qn9D2ZSSg2aYdQnIFFkXvFUvVUZIRF3OI0=")
        .build();
  }

  @NonNull public static String generateRequestId() {
    Random random = new SecureRandom();
    StringBuilder builder = new StringBuilder();
    while (builder.length() < 16) {
      builder.append(Integer.toHexString(random.nextInt()));
    }
    String nonce = builder.toString().substring(0, 16);
    String timestamp = Long.toString(System.currentTimeMillis());

    builder = new StringBuilder();
    builder.append(nonce);
    builder.append("-");
    // The result is 16 hex characters, a dash, then the epoch time in milliseconds.
    builder.append(timestamp);

    return builder.toString();
  }

  public static void main(String[] args) {
    System.out.print(RequestUtils.generateRequestId());
  }
}
