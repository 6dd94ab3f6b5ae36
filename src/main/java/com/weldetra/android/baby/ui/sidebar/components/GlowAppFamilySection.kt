/*
 * Builds a sidebar section that lists a fixed set of related apps and shows only one row until the
 * user expands it. GlowAppFamilySection owns the expanded flag and passes it, with its setter,
 * into ViewMoreButton, which only flips it. The section then renders an AppRow for each visible
 * entry of familyApps. Each AppRow checks whether its app's package is installed, and that flag
 * picks both the badge text and what a tap does: launch the app, or hand off to
 * IntentUtils.openStoreListing. Both tap paths log a Blaster event before acting.
 */
package com.weldetra.android.baby.ui.sidebar.components

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.pm.PackageManager
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.theme.iconTint
import com.weldetra.android.baby.ui.compose.theme.primary
import com.weldetra.android.baby.ui.compose.theme.textSecondary
import com.weldetra.android.baby.util.IntentUtils
import com.weldetra.android.prima.App
import com.weldetra.log.Blaster
import timber.log.Timber

/**
 * Order matters here: the entry at index 0 is the only row shown while the section is collapsed,
 * so App.EMMA is always visible.
 */
val familyApps = arrayOf(App.EMMA, App.KAYLEE, App.LEXIE)

@Composable
fun AppRow(app: App) {
    val context = LocalContext.current
    // The lookup sits inside remember keyed on app and context, so it runs once per key pair
    // rather than on every recomposition, and recomposition alone does not refresh the value.
    val isInstalled = remember(app, context) {
        val packageManager = context.packageManager
        try {
            // getPackageInfo throws NameNotFoundException for a package that is not present, so
            // reaching the next line means it was found; the returned info itself is unused.
            packageManager.getPackageInfo(app.packageName, 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }
    // The title is also sent as the analytics app_name.
    val label = app.appName
    Row(
        modifier = Modifier
            .clickable {
                // Both branches log under the same page_source and differ only in event name, so
                // launch taps and download taps for the same app_name can be told apart.
                if (isInstalled) {
                    Blaster.logEvent(
                        "button_click_launch_app",
                        "app_name", label,
                        "page_source", "morepage"
                    )
                    (context as Activity).let { activity ->
                        activity.packageManager.getLaunchIntentForPackage(app.packageName)
                            ?.also { intent ->
                                try {
                                    // getLaunchIntentForPackage can return null when the package
                                    // has no launchable activity, and ?.also then skips the launch
                                    // without logging. A failure in startActivity itself is caught
                                    // and written only to the debug log.
                                    activity.startActivity(intent)
                                } catch (e: ActivityNotFoundException) {
                                    Timber.d(e.toString())
                                }
                            }
                    }
                } else {
                    Blaster.logEvent(
                        "button_click_download_app",
                        "app_name", label,
                        "page_source", "morepage"
                    )
                    // The store hand-off receives the activity and the package name, the same pair
                    // the launch branch uses.
                    IntentUtils.openStoreListing(context as Activity, app.packageName)
                }
            }
            .padding(horizontal = 16.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Image(
            painter = painterResource(id = app.iconRes),
            contentDescription = null,
            modifier = Modifier.size(48.dp),
            contentScale = ContentScale.FillBounds,
        )

        // weight(1f) gives the text column all the width left after the 48dp icon and the badge,
        // which keeps the badge at the row's end.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(start = 16.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = label,
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = colorResource(id = app.colorRes),
            )
            Text(
                text = app.description,
                modifier = Modifier.padding(top = 4.dp),
                fontSize = 12.sp,
                color = textSecondary,
            )
        }

        Box(
            modifier = Modifier
                .background(
                    color = Color(0xFFEFEFFB),
                    shape = RoundedCornerShape(26.dp),
                )
                .padding(horizontal = 12.dp, vertical = 6.dp),
        ) {
            // The badge shows prima_open for an installed app and prima_get otherwise, matching
            // the branch the click handler takes.
            Text(
                text = stringResource(if (isInstalled) R.string.prima_open else R.string.prima_get),
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                color = primary,
            )
        }
    }
}

@Composable
fun GlowAppFamilySection() {
    // Destructuring the MutableState yields the current value and its setter. The flag starts
    // collapsed and lasts only while this composable stays in composition.
    val (expanded, setExpand) = remember { mutableStateOf(false) }

    // animateContentSize animates the height change over 300 ms when the toggle adds or removes
    // rows.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .animateContentSize(tween(300, easing = LinearOutSlowInEasing)),
    ) {

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = stringResource(R.string.profile_app_family),
                fontSize = 14.sp,
                color = MaterialTheme.colors.onSurface,
            )
            // The weighted spacer takes the leftover width and pushes the toggle to the row's end.
            Spacer(modifier = Modifier.weight(1f))

            ViewMoreButton(expanded = expanded, setExpand = setExpand)
        }

        // Only the first app is shown until the section is expanded.
        familyApps.forEachIndexed { index, app ->
            if (index == 0 || expanded) {
                // With three entries, the collapsed section shows one row (index 0) and the
                // expanded section shows all three.
                AppRow(app)
            }
        }

        Spacer(Modifier.height(8.dp))
    }
}

@Composable
fun ViewMoreButton(expanded: Boolean, setExpand: (Boolean) -> Unit) {
    // The button holds no state of its own. A tap passes the negation of the received flag to the
    // caller's setter, and the new label and arrow appear only when the caller recomposes with the
    // updated value.
    Row(
        modifier = Modifier.clickable { setExpand(!expanded) },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Expanded turns the right-pointing arrow a quarter turn, and collapsed leaves it
        // unrotated.
        val arrowRotation = if (expanded) 90f else 0f
        Text(
            text = stringResource(if (expanded) R.string.sidebar_view_less else R.string.sidebar_view_more),
            modifier = Modifier.padding(end = 6.dp),
            fontSize = 14.sp,
            color = primary,
        )
        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right_black),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .rotate(arrowRotation),
            colorFilter = ColorFilter.tint(iconTint),
        )
    }
}
