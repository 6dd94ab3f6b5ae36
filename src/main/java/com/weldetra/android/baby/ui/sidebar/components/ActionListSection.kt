/*
 * Renders the sidebar's vertical list of action rows as one composable, where each row gets a
 * click lambda that receives a Context and acts on it. The lambdas either start a native Activity,
 * open a React Native screen through RNShellActivity with a route path and a property map, show
 * the help sheet, or fire rate and share intents. Several of them also record an analytics event
 * through Blaster. An 8dp Spacer followed by a theme-coloured Divider splits the rows into three
 * groups. The two flags decide only whether the referral row appears and whether the settings row
 * shows its new tag.
 */
package com.weldetra.android.baby.ui.sidebar.components

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.facebook.react.bridge.Arguments
import com.weldetra.android.baby.data.Constant
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.compose.theme.DividerColor
import com.weldetra.android.baby.ui.compose.theme.DividerColorDark
import com.weldetra.android.baby.ui.homeredesign.getColorWithTheme
import com.weldetra.android.baby.ui.profile.AccountSettingsActivity
import com.weldetra.android.baby.ui.profile.ArticleLibraryActivity
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.ratchet.Ratchet
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.log.Blaster

/**
 * The flags are read during composition, so a change in either one recomposes the list with the
 * referral row added or removed and the settings tag updated.
 */
@Composable
fun ActionListSection(
    isGuest: Boolean,
    showReferral: Boolean,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top
    ) {
        // The referral row is composed only while showReferral is true, so it sits first in the
        // list only for callers that enable it.
        if (showReferral) {
            ActionItemRowGif(
                iconRes = com.weldetra.android.baby.R.drawable.referral_entry_siderbar,
                textRes = com.weldetra.android.baby.R.string.referral,
                onClick = { context ->
                    Blaster.logEventWithParam("button_click_referral_entry_point", "page_source", "sidebar")
                    val appProperties = Arguments.createMap().apply {
                        // The React Native property map holds this value as a string, so the
                        // numeric user id is converted with toString before it is put in.
                        putString("userId", UserPref(context).getUserId(0).toString())
                        putString("page_source",  "sidebar")
                    }

                    Arguments.createMap()
                    // Navigate to referral page
                    RNShellActivity.start(context, "/community/user-referral", null, appProperties)
                }
            )
        }
        ActionItemRow(
            iconRes = com.weldetra.android.baby.R.drawable.ic_book,
            textRes = com.weldetra.android.baby.R.string.profile_article_library,
            onClick = { context ->
                val i = Intent(context, ArticleLibraryActivity::class.java)
                i.putExtra("ResourceTabActivity.pageSource", "sidebar")
                context.startActivity(i)
            }
        )
        // The wishlist screen gets the same page_source map in both the third and fourth arguments
        // of RNShellActivity.start, whereas the referral and bookmarks rows pass null as the
        // third.
        ActionItemRow(
            iconRes = com.weldetra.android.baby.R.drawable.ic_nav_wishlist,
            textRes = com.weldetra.android.baby.R.string.nav_wishlist,
            onClick = { context: Context ->
                val appProperties = Arguments.createMap().apply {
                    putString("page_source", "sidebar")
                }
                Arguments.createMap()
                RNShellActivity.start(
                    context, "/baby-registry", appProperties,
                    appProperties
                )
            }
        )

        Spacer(Modifier.height(8.dp))
        // getColorWithTheme picks DividerColor or DividerColorDark from the current MaterialTheme,
        // so the divider follows the light or dark palette without a separate check here.
        Divider(
            color = MaterialTheme.getColorWithTheme(
                DividerColor, DividerColorDark
            )
        )
        // The user id is read from UserPref built on the application context, and
        // NativeNavigatorUtil receives the original click context to open the profile.
        ActionItemRow(
            iconRes = com.weldetra.android.baby.R.drawable.ic_person,
            textRes = com.weldetra.android.baby.R.string.profile_community_profile,
            onClick = { context: Context ->
                val userPref = UserPref(context.applicationContext)
                NativeNavigatorUtil.openUserProfile(context, userPref.getUserId(-1))
            }
        )

        ActionItemRow(
            iconRes = com.weldetra.android.baby.R.drawable.ic_book_mark,
            textRes = com.weldetra.android.baby.R.string.profile_community_bookmarks,
            onClick = { context: Context ->
                val appProperties = Arguments.createMap()
                Arguments.createMap()
                RNShellActivity.start(context, "/community/bookmarks", null, appProperties)
            })
        // This spacer and the next divider close the community group, repeating the same 8dp gap
        // and themed divider that close the first group.
        Spacer(Modifier.height(8.dp))

        Divider(
            color = MaterialTheme.getColorWithTheme(
                DividerColor, DividerColorDark
            )
        )
        // isNew is the negation of isGuest, so a signed-in user sees the new tag on settings and a
        // guest does not.
        ActionItemWithNewTag(
            com.weldetra.android.baby.R.drawable.ic_settings,
            com.weldetra.android.baby.R.string.profile_settings,
            onClick = { context ->
                val result = AccountSettingsActivity.NO_OP_CODE
                context.startActivity(
                    Intent(
                        context,
                        AccountSettingsActivity::class.java
                    )
                )
                Blaster.logEvent("button_click_me_cell_settings", null)

            },
            isNew = !isGuest
        )

        // The click context must be a BaseActivity, because its supportFragmentManager is needed
        // to show the help sheet; any other Context makes the cast throw ClassCastException. The
        // sheet also receives the stored email, the user id and the premium flag.
        ActionItemRow(
            com.weldetra.android.baby.R.drawable.ic_help_circle,
            com.weldetra.android.baby.R.string.profile_help_support,
            onClick = { context ->

                val userPref = UserPref(context.applicationContext)
                val fragmentManager = (context as BaseActivity).supportFragmentManager
                Ratchet.showRatchet(
                    fragmentManager,
                    "Glow Baby Android",
                    userPref.email,
                    userPref.getUserId(0),
                    PremiumManager.isPremiumUser()
                )

                Blaster.logEvent("button_click_me_cell_help", null)
            }
        )

        // rateApp takes an Activity, so this row also requires an Activity context or the cast
        // throws.
        ActionItemRow(com.weldetra.android.baby.R.drawable.ic_like_v2, com.weldetra.android.baby.R.string.profile_rate, onClick = { context ->
            IntentUtils.rateApp(context as Activity)
            Blaster.logEvent("button_click_me_cell_five_stars", null)
        })

        // The subject is the formatted share title with first and last name joined by one space,
        // so "Ann" and "Lee" give "Ann Lee", and two empty names leave a single space. The share
        // text and the chooser title both format share_content with the baby URI.
        ActionItemRow(com.weldetra.android.baby.R.drawable.ic_heart, com.weldetra.android.baby.R.string.profile_like, onClick = { context ->
            val resources = context.resources
            val userPref = UserPref(context.applicationContext)
            val shareIntent = Intent(Intent.ACTION_SEND)
            shareIntent.type = "text/plain"
            shareIntent.putExtra(
                Intent.EXTRA_SUBJECT, resources.getString(
                    com.weldetra.android.baby.R.string.share_to_friends_title,
                    TextUtils.concat(
                        userPref.getFirstName(""), " ",
                        userPref.getLastName("")
                    )
                )
            )
            val babyUri = Constant.babyUri
            shareIntent.putExtra(
                Intent.EXTRA_TEXT,
                resources.getString(
                    com.weldetra.android.baby.R.string.share_content,
                    babyUri.toString()
                )
            )
            context.startActivity(
                Intent.createChooser(
                    shareIntent,
                    resources.getString(
                        com.weldetra.android.baby.R.string.share_content,
                        babyUri.toString()
                    )
                )
            )
            Blaster.logEvent("button_click_me_cell_share", null)
        })
        // The trailing 8dp spacer leaves a gap below the last row of the list.
        Spacer(Modifier.height(8.dp))
    }
}
