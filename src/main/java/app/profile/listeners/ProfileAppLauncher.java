/*
 * Click handler for an app entry on the profile page. Type 0 logs a launch event and starts the
 * installed app. Any other type logs a download event and opens the app's store page. Both events
 * carry the app name and the page source "morepage".
 */
package app.profile.listeners;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.weldetra.android.baby.ui.profile.ProfileFragment;
import com.weldetra.android.baby.util.IntentUtils;
import com.weldetra.android.prima.App;
import com.weldetra.log.Blaster;

import timber.log.Timber;

public final class ProfileAppLauncher implements View.OnClickListener {
  public final ProfileFragment fragment;
  public final App app;
  public final Activity activity;
  /**
   * 0 means launch; every other value means download.
   */
  public final int type;

  public ProfileAppLauncher(ProfileFragment fragment, App app, FragmentActivity activity, int type) {
    this.type = type;
    this.fragment = fragment;
    this.app = app;
    this.activity = activity;
  }

  @Override
  public final void onClick(View v) {
    switch(type) {

      case 0:
        Blaster.logEvent("button_click_launch_app", "app_name", app.getAppName(),
            "page_source", "morepage");
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity; nothing starts then, though the launch event is already logged.
        final Intent intent = activity.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        if (intent != null) {
          try {
            activity.startActivity(intent);
          } catch (ActivityNotFoundException e) {
            Timber.d(e.toString());
          }
        }
        break;

      default:
        Blaster.logEvent("button_click_download_app", "app_name", app.getAppName(),
            "page_source", "morepage");
        IntentUtils.openAppInStore(activity, app.getPackageName());
    }
  }
}
