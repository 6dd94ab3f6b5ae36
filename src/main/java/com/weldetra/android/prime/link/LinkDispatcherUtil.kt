/*
 * Opens a Uri in an external viewer and reads a source tag from query parameters. openExternalLink
 * fixes up the scheme and builds an ACTION_VIEW intent. It then starts the intent directly or,
 * when excluding this app, goes through startChooserExcluding. Any thrown error is logged and
 * reported as false, including the ActivityNotFoundException that startChooserExcluding throws
 * when nothing remains.
 */
package com.weldetra.android.prime.link

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import timber.log.Timber
import java.util.Locale

object LinkDispatcherUtil {

  @JvmStatic
  fun openExternalLink(context: Context, uri: Uri, excludeSelf: Boolean): Boolean {
    var uri = uri

    if (uri.scheme.isNullOrEmpty()) {
      uri = if (uri.authority.isNullOrEmpty()) {
        Uri.parse("https://$uri")
      } else {
        uri.buildUpon().scheme("https").build()
      }
    }
    // Only a leading uppercase letter triggers this, and then the whole scheme is lowercased, so
    // HTTPS becomes https.
    if (uri.scheme!![0].isUpperCase()) {
      uri = uri.buildUpon().scheme(uri.scheme!!.lowercase(Locale.getDefault())).build()
    }

    val intent = Intent(Intent.ACTION_VIEW, uri)
    return kotlin.runCatching {
      if (excludeSelf) {
        startChooserExcluding(context, intent) { it.activityInfo.packageName == context.packageName }
      } else {
        context.startActivity(intent)
      }
    }
        .onFailure { Timber.e("openExternalLink $it") }
        .isSuccess
  }

  @JvmStatic
  fun openExternalLinkFromString(
    context: Context,
    urlString: String,
    excludeSelf: Boolean
  ): Boolean {
    val uri = Uri.parse(urlString)
    return openExternalLink(context, uri, excludeSelf)
  }

  @JvmStatic
  fun getSourceParameter(uri: Uri, defaultSource: String): String {
    var source: String = defaultSource
    // Names are tried in order page_source, source, src; the first non-empty value wins, so
    // defaultSource is returned only when all three are missing or empty.
    for (sourceParameter in listOf("page_source", "source", "src")) {
      try {
        val sourceFromUrl = uri.getQueryParameter(sourceParameter)
        if (!sourceFromUrl.isNullOrEmpty()) {
          source = sourceFromUrl
          break
        }
      } catch (ignore: Exception) {
      }
    }
    return source
  }

  @JvmStatic
  fun startChooserExcluding(
    context: Context,
    intent: Intent,
    filter: (ResolveInfo) -> Boolean
  ) {
    // intentList holds one package-pinned copy per kept activity; packageSet records their
    // packages for the default-handler check.
    val intentList = mutableListOf<Intent>()
    val packageSet = mutableSetOf<String>()
    val activities =
      context.packageManager.queryIntentActivities(intent, 0)
    for (info in activities) {
      val packageName = info.activityInfo.packageName
      if (filter(info)) {
        Timber.d("exclude $packageName@${info.activityInfo.name}")
        continue
      }
      // Pinning the copy to one package makes each chooser entry open that app.
      val targetIntent = Intent(intent).apply { setPackage(packageName) }
      intentList.add(targetIntent)
      packageSet.add(packageName)
      Timber.d("include $packageName@${info.activityInfo.name}")
    }
    val info = context.packageManager.resolveActivity(intent, 0)
    Timber.d("default ${info?.activityInfo?.packageName}@${info?.activityInfo?.name}")
    // If the system default handler is among the kept packages, the plain intent is started so the
    // default opens. Otherwise a chooser shows the kept copies, the first as its target and the
    // rest as initial intents.
    if (info != null && intentList.isNotEmpty()) {
      if (packageSet.contains(info.activityInfo.packageName)) {
        context.startActivity(intent)
      } else {
        val chooser = Intent.createChooser(intentList.removeAt(0), "Choose")
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toTypedArray())
        context.startActivity(chooser)
      }
    } else {
      // Reached when no default resolves or when every matching activity was filtered out.
      throw ActivityNotFoundException()
    }
  }
}
