/*
 * Handles the ads overflow menu. Each known item logs an analytics event, then opens either the
 * premium ad-free page or an external page about ads through a view intent.
 */
package ads.listeners

import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import com.weldetra.android.baby.R
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.video.ads.AdsActivity

class PopupMenuClickListener(
  val activity: AdsActivity,
  val popup: PopupMenu
) : PopupMenu.OnMenuItemClickListener {
  override fun onMenuItemClick(item: MenuItem): Boolean {
    when (item.itemId) {
      R.id.hide -> {
        activity.logEvent("button_click_video_ads_remove_ads_premium")
        NativeNavigatorUtil.openPremiumPage(activity, "adfree", "video-ads")
      }
      R.id.glow_ad -> {
        activity.logEvent("button_click_video_ads_about_glow_ads")
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse("https://company.example/about_ads")
        activity.startActivity(intent)
      }
    }
    // The popup is dismissed and the click reported as handled for every item, including ids it
    // does not match.
    popup.dismiss()
    return true
  }
}
