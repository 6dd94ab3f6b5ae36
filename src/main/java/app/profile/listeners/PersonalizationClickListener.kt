/*
 * Click handler with two modes: mode 0 treats target as a Context and opens premium navigation for
 * articles; any other mode treats target as NewPersonalizationConfigFragment and opens the
 * device's ads-privacy settings.
 */
package app.profile.listeners

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.Toast
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.profile.NewPersonalizationConfigFragment

class PersonalizationClickListener(private val target: Any, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // A target that is not a Context fails here with ClassCastException.
                val ctx = target as Context
                PremiumManager.openPremiumNavigation(ctx, "articles", "resource")
            }
            else -> {
                val target = target as NewPersonalizationConfigFragment
                try {
                    target.startActivity(Intent("com.google.android.gms.settings.ADS_PRIVACY"))
                } catch (ex: ActivityNotFoundException) {
                    Toast.makeText(
                        target.activity,
                        "In your Android device settings, turn on “Opt out of Ads Personalization”",
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }
}
