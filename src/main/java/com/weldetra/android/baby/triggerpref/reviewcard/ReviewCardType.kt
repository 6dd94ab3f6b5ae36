/*
 * Lists each review card with the resources ReviewCardPopup shows for it: title, hint, image and
 * positive button text. Each card also carries the source string sent with the impression event.
 * The order matters, because ReviewCardPopup passes the constant's ordinal through fragment
 * arguments.
 */
package com.weldetra.android.baby.triggerpref.reviewcard

import com.weldetra.android.baby.R

enum class ReviewCardType(val titleRes: Int,
                          val hintRes: Int,
                          val iconRes: Int,
                          val buttonRes: Int,
                          val source: String) {
  /**
   * This is the only type with submit_rating as its button text, and it shares its source string
   * with DAILY_LOG.
   */
  HOME_PAGE(R.string.review_home_page_title, R.string.review_home_page_hint,
      R.drawable.img_home_review_card, R.string.submit_rating, "add_daily_logs"),

  /**
   * Its title is a plurals resource, which ReviewCardPopup formats with the day count.
   */
  NEW_MONTH(R.plurals.review_new_month_title, R.string.review_new_month_hint,
      R.drawable.img_month_review_card,
      R.string.rate_now, "new_month"),

  UPLOAD_PHOTO(R.string.review_upload_photo_title, R.string.review_upload_photo_hint,
      R.drawable.img_photo_review_card,
      R.string.rate_now, "upload_photo"),

  DAILY_LOG(R.string.review_save_logs_title, R.string.review_save_logs_hint,
      R.drawable.img_log_review_card,
      R.string.rate_now, "add_daily_logs"),

  VIEW_GROWTH_CHART(R.string.review_view_growth_chart_title, R.string.review_view_growth_chart_hint,
      R.drawable.img_growth_chart_card,
      R.string.rate_now, "view_growth_chart"),
  COMMUNITY(R.string.review_community_title, R.string.review_community_hint,
      R.drawable.img_community_card,
      R.string.rate_now, "engage_in_community"),

  RECEIVE_UPVOTE(R.string.review_receive_upvote_title, R.string.review_receive_upvote_hint,
      R.drawable.img_upvote_card,
      R.string.rate_now, "receive_upvotes");
}
