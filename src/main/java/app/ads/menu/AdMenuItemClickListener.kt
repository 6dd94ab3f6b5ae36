/*
 * Handles taps on an ad's popup menu. The hide item logs the tap with the ad unit id and passes
 * activity, unit id and source to the ad-free flow. The about item logs the tap and opens a fixed
 * page through an ACTION_VIEW intent.
 */
package app.ads.menu

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.view.MenuItem
import android.widget.PopupMenu
import com.weldetra.android.ads.nativo.views.GlowNtvBaseInterface
import com.weldetra.android.baby.R
import com.weldetra.log.Blaster

class AdMenuItemClickListener(val adUnitId: String,
                              val premiumManager: GlowNtvBaseInterface,
                              val activity: Activity,
                              val source: String,
                              val popup: PopupMenu)
    : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        when (menuItem.itemId) {
            R.id.hide -> {
                Blaster.logEventWithParam("button_click_external_ads_menu_hide", "placement_id", adUnitId)
                premiumManager.openAdFree(activity, adUnitId, source)
            }
            R.id.glow_ad -> {
                Blaster.logEventWithParam("button_click_external_ads_menu_about", "placement_id", adUnitId)
                val webViewIntent = Intent(Intent.ACTION_VIEW)
                webViewIntent.setData(Uri.parse("https://company.example/about_ads"))
                activity.startActivity(webViewIntent)
            }
        }
        // The popup is dismissed for any item id, including ones neither branch matches, and
        // returning true marks every tap as handled.
        popup.dismiss()
        return true
    }
}
