/*
 * Maps a link string to an Intent by parsing it as a Uri and handing it to
 * LinkDispatcher.createIntent.
 */
package com.weldetra.android.baby.di;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.weldetra.android.baby.ui.LinkDispatcher;
import com.weldetra.android.trion.di.LinkDispatcherIntentFactory;

class BabyLinkDispatcherIntentFactory implements LinkDispatcherIntentFactory {
  public BabyLinkDispatcherIntentFactory() {
  }

  @Override
  public final Intent create(Activity activity, String link) {
    // Uri.parse does not validate its input, so any non-null string produces a Uri here.
    return LinkDispatcher.createIntent(activity, Uri.parse(link), true);
  }
}
