/*
 * Looks up the device's advertising ID through Google Play services on a new background thread.
 * When a non-empty ID comes back, it is saved in the private "Ads" preferences under "ads-id". The
 * method returns at once, so callers cannot tell when the value has been written.
 */
package com.weldetra.android.baby.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

import timber.log.Timber;

public class AdsUtil {

  /**
   * Fetch the advertising id of current user and store it in SharedPrefs
   * @param application application
   */

  public static void storeAdvertisingId(final Application application) {

    new Thread(new Runnable() {
      @Override
      public void run() {
        // Locking on the class makes threads from repeated calls run one after another instead of
        // overlapping.
        synchronized (AdsUtil.class) {
          String adsId = null;
          AdvertisingIdClient.Info adsInfo;
          try {
            adsInfo = AdvertisingIdClient.getAdvertisingIdInfo(application);
          } catch (IOException | GooglePlayServicesNotAvailableException | GooglePlayServicesRepairableException e) {
            // Any of the three lookup failures leaves nothing stored, the same as a null result.
            adsInfo = null;
          }
          if (adsInfo != null) {
            adsId = adsInfo.getId();

            Timber.d("The adsId is " + adsId);

            if (!TextUtils.isEmpty(adsId)) {

              SharedPreferences prefs = application
                  .getSharedPreferences("Ads", Context.MODE_PRIVATE);
              SharedPreferences.Editor editor = prefs.edit();
              editor.putString("ads-id", adsId);
              editor.apply();

            }
          }
        }
      }
    }).start();
  }
}
