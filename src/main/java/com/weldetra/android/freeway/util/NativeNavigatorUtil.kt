/*
 * Every opener here builds its intent through RNShellActivity.createIntent(context, route, null,
 * props), and the navigate and open helpers add context.startActivity on top of it. Routes go
 * through as given, except in rnIntent, which adds a leading slash. All premium openers lead to
 * createPremiumPurchaseIntent, and all profile openers lead to openProfile, so a change to either
 * of those reaches every alias.
 */
package com.weldetra.android.freeway.util

import android.content.Context
import android.content.Intent
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.weldetra.android.freeway.rn.RNShellActivity

/**
 * Opens the pages that live in the React Native part: each goes to RNShellActivity with the
 * page's route and its props. Premium pages take a hashtag (the feature that led there) and a page
 * source for the logs.
 */
object NativeNavigatorUtil {
  /**
   * The route is not changed and no props are sent, so callers must include the leading slash, as
   * in "/forum/topic/42".
   */
  @JvmStatic
  fun createIntent(context: Context, route: String?): Intent =
    RNShellActivity.createIntent(context, route, null, null)

  @JvmStatic
  fun navigate(context: Context, route: String?) {
    context.startActivity(createIntent(context, route))
  }

  /**
   * Gives the same intent as createIntent, so a purchase route gets neither a hashtag nor a page
   * source.
   */
  @JvmStatic
  fun createPurchaseIntent(context: Context, route: String?): Intent = createIntent(context, route)

  /**
   * Only a slash is put in front of target, so "settings" becomes "/settings", and the props carry
   * page_source only.
   */
  @JvmStatic
  fun rnIntent(context: Context, target: String?, source: String?): Intent =
    RNShellActivity.createIntent(context, "/$target", null, props(null, source))

  @JvmStatic
  fun createPremiumPurchaseIntent(context: Context, hashtag: String?, source: String?): Intent =
    RNShellActivity.createIntent(context, "/premium", null, props(hashtag, source))

  @JvmStatic
  fun a(context: Context, hashtag: String?, source: String?): Intent =
    createPremiumPurchaseIntent(context, hashtag, source)

  @JvmStatic
  fun openPremium(context: Context, hashtag: String?, source: String?) {
    context.startActivity(createPremiumPurchaseIntent(context, hashtag, source))
  }

  /**
   * This overload takes a hashtag and a source, so it opens the premium page rather than a route.
   */
  @JvmStatic
  fun navigate(context: Context, hashtag: String?, source: String?) = openPremium(context, hashtag, source)

  @JvmStatic
  fun openPage(context: Context, hashtag: String?, source: String?) = openPremium(context, hashtag, source)

  @JvmStatic
  fun openPremiumPage(context: Context, hashtag: String?, source: String?) =
    openPremium(context, hashtag, source)

  @JvmStatic
  fun d(context: Context, hashtag: String?, source: String?) = openPremium(context, hashtag, source)

  /**
   * A topicId of 42 gives the route "/forum/topic/42".
   */
  @JvmStatic
  fun openTopic(context: Context, topicId: Long) = navigate(context, "/forum/topic/$topicId")

  @JvmStatic
  fun openProfile(context: Context, userId: Long) = navigate(context, "/forum/user/$userId")

  @JvmStatic
  fun openUserProfile(context: Context, userId: Long) = openProfile(context, userId)

  @JvmStatic
  fun openCommunityProfile(context: Context, userId: Long) = openProfile(context, userId)

  /** Opens the post page for a trimmed video; the channels are chosen again there. */
  @JvmStatic
  fun startVideoPost(context: Context, channels: List<*>, videoPath: String?, coverPath: String?,
      source: String?) {
    // Starting from props(null, source) means page_source is set and hashtag is absent. Both paths
    // are put even when they are null.
    val props = props(null, source)
    props.putString("video_path", videoPath)
    props.putString("cover_path", coverPath)
    context.startActivity(RNShellActivity.createIntent(context, "/video/post", null, props))
  }

  private fun props(hashtag: String?, source: String?): WritableMap =
    Arguments.createMap().apply {
      // A null hashtag is left out entirely, while page_source is put every time, even when source
      // is null.
      if (hashtag != null) putString("hashtag", hashtag)
      putString("page_source", source)
    }
}
