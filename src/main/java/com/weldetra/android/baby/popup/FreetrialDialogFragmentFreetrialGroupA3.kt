/*
 * Builds the free-trial dialog's main body: a full-size box whose column is pinned to the bottom
 * and holds the logo, tagline, free-trial badge, six feature lines, the price offer and the
 * premium button. Items are drawn by calling the fragment's own composables in sequence, so the
 * column shows them top to bottom in exactly this order. The price line reads the fragment's
 * arguments together with its price and currencyCode values, so the fragment must have arguments
 * before this content is composed.
 */
package com.weldetra.android.baby.popup

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.dpToSp
import com.weldetra.android.baby.ui.homeredesign.getMediumTextStyle
import com.weldetra.android.baby.ui.homeredesign.getNormalTextStyle

@Suppress("REDUNDANT_GETTER")
class FreetrialDialogFragmentFreetrialGroupA3(
    private val context: Context,
    private val fragment: FreetrialDialogFragment
) {
    @Composable
    operator fun invoke(values: PaddingValues) {
        Box(modifier = Modifier.fillMaxSize()) {
            // The column aligns to the box's BottomCenter, so any spare height stays above the
            // logo, and the 24 dp bottom padding keeps the premium button off the box's bottom
            // edge.
            Column(
                modifier = Modifier
                    .padding(start = (16).dp, end = (16).dp, bottom = (24).dp)
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter),
                verticalArrangement = Arrangement.Top
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_glowlogo_free_trial_dialog),
                    contentDescription = "ic_glowlogo_free_trial_dialog",
                    modifier = Modifier.padding(bottom = (10).dp)
                )
                Text(
                    text = "Premium care for your baby",
                    modifier = Modifier.padding(bottom = (20).dp),
                    style = getNormalTextStyle(context, true)
                        .copy(
                            color = Color.White,
                            fontSize = dpToSp(context, (14).dp)
                        )
                )
                // The badge comes first, directly under the tagline, and the feature lines follow
                // it; the "\n" in two of the texts forces a line break at that point.
                fragment.freetrialButton()
                fragment.contentItem("Unlock advanced insights,\npattern charts & tracking feature")
                fragment.contentItem("Feeding & sleeping analysis with real\n-time forecasts")
                fragment.contentItem("Export 10+ types of weekly reports & data")
                fragment.contentItem("Unlimited logs & caregivers")
                fragment.contentItem("Premium across 4 Apps")
                fragment.contentItem("Ads FREE")
                // The trial length comes from DAYS_KEY and falls back to 3 when the key is absent,
                // while requireArguments throws if the fragment has no arguments at all. For
                // example, DAYS_KEY set to 7 with a price of 4.99 and currency code USD yields
                // "Try 7 days free, then 4.99(USD)".
                val default = fragment.requireArguments().getInt(FreetrialDialogFragment.DAYS_KEY, 3)
                val price = fragment.price.value
                val currencyCode = fragment.currencyCode.value
                Text(
                    text = "Try $default days free, then $price($currencyCode)",
                    modifier = Modifier.padding(start = (8).dp),
                    style = getMediumTextStyle(context, true).copy(color = Color.White),
                )

                Text(
                    text = "Cancel anytime.",
                    modifier = Modifier.padding(start = (8).dp, top = (4).dp),
                    style = getMediumTextStyle(context, true).copy(color = Color.White),
                )
                // The premium button gets 12 dp of top padding to separate it from the "Cancel
                // anytime." line above.
                fragment.bottomPremiumBtn(Modifier.padding(top = (12).dp))
            }
        }
    }
}
