/*
 * Opens a URL in a Custom Tab whose toolbar uses the theme's primary color, choosing which browser
 * package serves it, and falls back to WebviewActivity when none qualifies. The choice is kept in
 * the static CustomTabsHelper.cachedPackageName, so the package-manager queries run only while
 * that field is null. Browsers are kept only if they answer the Custom Tabs service action. When
 * several remain, the system default wins unless a specialized handler exists, and otherwise a
 * fixed list of package names is tried in order.
 */
package com.weldetra.android.ratchet.customtabs;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;

import androidx.browser.customtabs.CustomTabsIntent;

import com.appsflyer.R;

import java.util.ArrayList;
import java.util.List;

public class CustomTabActivityHelper {

  public static void openCustomTab(Activity activity, Uri uri, String title) {

    CustomTabsIntent.Builder intentBuilder = new CustomTabsIntent.Builder();
    TypedValue typedValue = new TypedValue();
    // Resolves the theme's primary color attribute, following references, and uses its raw data as
    // the toolbar color.
    activity.getTheme().resolveAttribute(R.attr.colorPrimary, typedValue, true);
    intentBuilder.setToolbarColor(typedValue.data);
    intentBuilder.setShowTitle(true);
    CustomTabsIntent customTabsIntent = intentBuilder.build();
    new WebviewFallback();

    String packageName = CustomTabsHelper.cachedPackageName;
    if (packageName == null) {
      PackageManager packageManager = activity.getPackageManager();
      // A generic web URL is used only to ask which apps handle http links; the uri being opened
      // plays no part in the selection.
      Intent viewIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
      ResolveInfo defaultHandlerInfo = packageManager.resolveActivity(viewIntent, 0);
      String defaultHandlerPackageName = null;
      if (defaultHandlerInfo != null) {
        defaultHandlerPackageName = defaultHandlerInfo.activityInfo.packageName;
      }

      // Collect the browsers that also offer a Custom Tabs service
      List<ResolveInfo> resolvedActivities = packageManager.queryIntentActivities(viewIntent, 0);
      List<String> customTabsPackages = new ArrayList<>();
      for (ResolveInfo info : resolvedActivities) {
        Intent serviceIntent = new Intent();
        serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
        serviceIntent.setPackage(info.activityInfo.packageName);
        if (packageManager.resolveService(serviceIntent, 0) != null) {
          customTabsPackages.add(info.activityInfo.packageName);
        }
      }

      // With no candidates the cache stays null, so the next call repeats the whole lookup before
      // falling back to the web view.
      if (customTabsPackages.isEmpty()) {
        CustomTabsHelper.cachedPackageName = null;
      } else if (customTabsPackages.size() == 1) {
        CustomTabsHelper.cachedPackageName = customTabsPackages.get(0);
      } else {
        boolean useDefaultHandler = false;
        if (!TextUtils.isEmpty(defaultHandlerPackageName)) {
          // A handler registered for specific hosts and paths takes the URL away from the browser
          boolean hasSpecializedHandlers = false;
          try {
            List<ResolveInfo> handlers = activity.getPackageManager()
                .queryIntentActivities(viewIntent, PackageManager.GET_RESOLVED_FILTER);
            if (handlers != null && handlers.size() != 0) {
              for (ResolveInfo handler : handlers) {
                IntentFilter filter = handler.filter;
                // Only filters that name both data authorities and data paths count as
                // specialized; filters that match any web URL, and entries without activity info,
                // are skipped.
                if (filter == null || filter.countDataAuthorities() == 0
                    || filter.countDataPaths() == 0 || handler.activityInfo == null) {
                  continue;
                }
                hasSpecializedHandlers = true;
                break;
              }
            }
          } catch (RuntimeException e) {
            // A failed query is logged and treated as if no specialized handler exists.
            Log.e("CustomTabsHelper", "Runtime exception while getting specialized handlers");
          }
          // The default handler is used only when it is itself in the Custom Tabs list and no
          // specialized handler was found; for example, a default browser that is in the list,
          // with no specialized filters present, is chosen.
          useDefaultHandler = !hasSpecializedHandlers
              && customTabsPackages.contains(defaultHandlerPackageName);
        }
        if (useDefaultHandler) {
          CustomTabsHelper.cachedPackageName = defaultHandlerPackageName;
        } else if (customTabsPackages.contains("com.android.chrome")) {
          CustomTabsHelper.cachedPackageName = "com.android.chrome";
        } else if (customTabsPackages.contains("com.chrome.beta")) {
          CustomTabsHelper.cachedPackageName = "com.chrome.beta";
        } else if (customTabsPackages.contains("com.chrome.dev")) {
          CustomTabsHelper.cachedPackageName = "com.chrome.dev";
        } else if (customTabsPackages.contains("com.google.android.apps.chrome")) {
          CustomTabsHelper.cachedPackageName = "com.google.android.apps.chrome";
        }
      }
      packageName = CustomTabsHelper.cachedPackageName;
    }

    // Null here means no browser was picked; the web view receives the URL and title as intent
    // extras.
    if (packageName == null) {
      Intent webviewIntent = new Intent(activity, WebviewActivity.class);
      webviewIntent.putExtra("extra.url", uri.toString());
      webviewIntent.putExtra("extra.title", title);
      activity.startActivity(webviewIntent);
    } else {
      // Setting the package makes the tab open in the chosen browser rather than through the
      // system chooser.
      customTabsIntent.intent.setPackage(packageName);
      customTabsIntent.launchUrl(activity, uri);
    }
  }
}
