/*
 * Receives the Nativo SDK's callbacks for one section, logs them and forwards each one to an
 * optional outer listener. On b it first passes each template in turn to NativoSDK.g, along with
 * the container, the placement name, the position and this adapter, and only then forwards the
 * call.
 */
package com.weldetra.android.ads.nativo;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.Map;

import net.sydalor.sdk.NativoSDK;
import net.sydalor.sdk.ntvcore.NtvAdData;
import net.sydalor.sdk.ntvcore.NtvSectionAdapter;

import timber.log.Timber;

/**
 * One Nativo section loaded for an ad card: when the SDK has an ad, it is placed with the
 * placement's templates into the card's container; every result is also passed to the manager's
 * listener.
 */
public class SampleNtvSectionAdapter implements NtvSectionAdapter {
  public final Activity activity;
  public final int position;
  public final String section;
  public final View adView;
  public final ViewGroup container;
  public final Map<NtvAdData.NtvAdType, Object> templates;
  public final NtvSectionAdapter listener;
  public final String pageSource;

  public SampleNtvSectionAdapter(Activity activity, int position, String section, View adView,
      ViewGroup container, Map<NtvAdData.NtvAdType, Object> templates, NtvSectionAdapter listener,
      String pageSource) {
    this.activity = activity;
    this.position = position;
    this.section = section;
    this.adView = adView;
    this.container = container;
    this.templates = templates;
    this.listener = listener;
    this.pageSource = pageSource;
  }

  @Override
  public void b(String placementName, NtvAdData ntvAdData) {
    Timber.d("nativo ad received %s %s", placementName, pageSource);
    // Templates are tried in the map's iteration order, and the loop stops at the first one for
    // which g returns true.
    for (Object template : templates.values()) {
      if (NativoSDK.g(template, container, placementName, position, this)) {
        break;
      }
    }
    // The listener hears b whatever the templates did. A null listener only skips the forwarding,
    // here and in each callback below.
    if (listener != null) listener.b(placementName, ntvAdData);
  }

  @Override
  public void a(int errorCode, String errorMessage) {
    Timber.d("nativo error %d %s", errorCode, errorMessage);
    if (listener != null) listener.a(errorCode, errorMessage);
  }

  @Override
  public void d(String placementName, String adTemplate) {
    // d is only forwarded, not logged.
    if (listener != null) listener.d(placementName, adTemplate);
  }

  @Override
  public void c(String sectionName) {
    Timber.d("no nativo ad for %s", sectionName);
    if (listener != null) listener.c(sectionName);
  }
}
