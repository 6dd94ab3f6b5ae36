package com.weldetra.android.meditation.audio.content

/** A meditation package: its theme, colors, header image, brief (intro items) and sessions. */
class AudioPackage(
  val id: String,
  val theme: String,
  val backgroundImage: String?,
  val lightColorWithAlpha: Int,
  val darkColorWithAlpha: Int,
  val brief: List<BriefItem>,
  val sessions: List<MTSession>
)

/** One item of a package's brief; [type] is text, image, session_list, title, breakline, video or expert. */
class BriefItem(
  val type: String,
  val text: String?,
  val html: String?,
  val imageUrl: String?,
  val videoUrl: String?
)

/**
 * One session of a package; a session that is not [free] needs all access unlocked. [audio] names
 * the session's sound in the app's assets.
 */
class MTSession(val id: String, val title: String, val free: Boolean, val audio: String?)
