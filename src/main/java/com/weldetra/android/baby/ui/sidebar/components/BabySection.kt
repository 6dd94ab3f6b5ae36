/*
 * Draws the drawer's baby area in Compose: a row of baby avatars that scrolls sideways and ends
 * with an add button, and below it a panel for the baby being shown. BabySection keeps the chosen
 * baby id in local state and passes it down to BabySelector. When a different baby is tapped, it
 * updates that id, asks DrawerViewModel to change the current baby, logs the tap, posts a sidebar
 * event and shows a message. The panel crossfades between babies and offers a profile link,
 * caregiver invite, report export and, for non-premium users with log data, a log-limit item.
 */
package com.weldetra.android.baby.ui.sidebar.components

import android.content.Intent
import androidx.compose.animation.Crossfade
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.weldetra.android.baby.R
import com.weldetra.android.baby.event.ChangeSideBarStatusEvent
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.ui.compose.theme.AvatarSelectedBorder
import com.weldetra.android.baby.ui.compose.theme.DividerDark
import com.weldetra.android.baby.ui.compose.theme.DividerLight
import com.weldetra.android.baby.ui.compose.theme.SectionBackground
import com.weldetra.android.baby.ui.compose.theme.TextSecondary
import com.weldetra.android.baby.ui.compose.widget.UserAvatar
import com.weldetra.android.baby.ui.homeredesign.themedColor
import com.weldetra.android.baby.ui.landing.CreateBabyActivity
import com.weldetra.android.baby.ui.profile.BabyProfileActivity
import com.weldetra.android.baby.ui.profile.InviteCaregiverDialogFragment
import com.weldetra.android.baby.ui.report.ReportOptionActivity
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel
import com.weldetra.android.freeway.util.NativeNavigatorUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import kotlin.math.roundToInt

/**
 * Draws one avatar in the selector. When selected it gets a border, a check badge at the
 * bottom-right corner and a tinted arrow below it. The arrow uses the same tint as the divider
 * drawn under the row.
 */
@Composable
fun BabyIndicator(
    baby: DrawerViewModel.BabyInfo,
    selected: Boolean,
    onSelected: (babyId: Long, firstName: String) -> Unit,
    modifier: Modifier
) {
    Column(modifier = modifier.padding(end = 10.dp).offset(y = 1.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        // Only the avatar box takes taps, not the arrow area below it, and a tap passes both the
        // id and the first name upward.
        Box(
            modifier = Modifier.clickable { onSelected(baby.id, baby.firstName) }
        ) {
            UserAvatar(
                baby.id,
                baby.firstName,
                baby.babyImage,
                modifier = Modifier.size(36.dp),
                size = 36.dp,
                borderColor = if (selected) AvatarSelectedBorder else Color.Transparent,
            )
            if (selected) {
                Image(
                    painter = painterResource(id = R.drawable.ic_choose_ingre_checked),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp).align(Alignment.BottomEnd)
                )
            }
        }

        if (selected) {
            Image(
                painter = painterResource(id = R.drawable.ic_bubble_arrow_top),
                contentDescription = null,
                modifier = Modifier.padding(top = 4.dp).height(9.dp),
                contentScale = ContentScale.FillHeight,
                colorFilter = ColorFilter.tint(MaterialTheme.themedColor(DividerLight, DividerDark))
            )
        } else {
            // Fills the same 9dp as the arrow, so every indicator has equal height and the row
            // does not shift when the selection moves.
            Spacer(modifier = Modifier.height(9.dp))
        }
    }
}

/**
 * Does nothing while info is null. Otherwise it owns the chosen-baby state, and the selector and
 * the crossfading panel both read it.
 */
@Composable
fun BabySection(
    shouldScroll: Boolean, // if the scroll should be animated
    info: DrawerViewModel.BabyInfo?, // baby info to show
    logs: DrawerViewModel.LimitedLogs?, // logs info for the free user.
    premiumState: DrawerViewModel.PremiumState,
    canInvite: Boolean,
) {
    if (info == null) return
    val context = LocalContext.current
    // The view model comes from the nearest ViewModelStoreOwner, so it is the same instance the
    // host screen gets from that owner.
    val viewModel: DrawerViewModel = viewModel()

    // Baby the user chose. It may be different from the current baby when the user chooses a baby but stays in the drawers.
    val selectedBabyId = remember(info.id) { mutableStateOf(info.id) }
    // Baby to show
    val currentBaby = remember(selectedBabyId.value) {
        // Rebuilt whenever the chosen id changes, because remember is keyed on it. The value is
        // null when the id is not in allBabies, and then no panel is drawn.
        mutableStateOf(info.allBabies.find { it.id == selectedBabyId.value })
    }
    // Keeps the panel in step with fresh data for the chosen baby. For example, if the user picks
    // baby 7 while info.id is still 3, this test fails and the panel keeps baby 7's entry from
    // allBabies until info reports id 7.
    if (info != currentBaby.value && info.id == selectedBabyId.value) {
        currentBaby.value = info
    }

    Column(modifier = Modifier, verticalArrangement = Arrangement.Top) {
        Box {
            // Aligned to the bottom of the Box, so it runs under the selector row where the
            // selected indicator's arrow sits.
            Divider(
                modifier = Modifier.align(Alignment.BottomCenter),
                color = MaterialTheme.themedColor(DividerLight, DividerDark)
            )
            BabySelector(
                shouldScroll = shouldScroll,
                selectedBabyId = selectedBabyId.value,
                babies = info.allBabies,
                onSelected = { id, firstName ->
                    if (id != selectedBabyId.value) {
                        // new baby is selected
                        selectedBabyId.value = id
                        // The local id is set first, so the selector and panel switch at once
                        // without waiting for the view model. Tapping the baby that is already
                        // chosen is ignored by the id check above.
                        viewModel.changeCurrentBaby(id, firstName)

                        Blaster.logEvent("button_click_home_baby_icon_switch_choose", "tgt_baby_id", id.toString())
                        // Posts a ChangeSideBarStatusEvent tagged "change_baby" with false on the
                        // shared Train bus.
                        Train.getInstance().post(ChangeSideBarStatusEvent("change_baby", false))
                        if (context is BaseActivity) {
                            // The message appears only when the context is a BaseActivity. From
                            // any other context the switch happens with no message.
                            context.showOnUiThread(0, context.getString(R.string.baby_profile_switch_to, firstName))
                        }
                    }
                }
            )
        }
        currentBaby.value?.let {
            // Crossfade runs its 1000ms fade whenever the target BabyInfo changes by equality,
            // which includes a refresh of the same baby as well as a switch.
            Crossfade(targetState = it, animationSpec = tween(1000)) { baby ->
                CurrentBabySection(baby, logs, premiumState, canInvite)
            }
        }
    }
}

/**
 * A bar to choose baby from drawer
 */
@Composable
fun BabySelector(
    shouldScroll: Boolean,
    selectedBabyId: Long,
    babies: List<DrawerViewModel.BabyInfo>,
    onSelected: (babyId: Long, firstName: String) -> Unit,
) {
    // The add button below needs this context to start an activity.
    val context = LocalContext.current
    val scrollState = rememberScrollState()
    // Holds the selected indicator's x position in the row. It starts at 0, and 0 means no scroll
    // is wanted yet.
    val xInRow = remember { mutableStateOf(0f) }
    // The effect restarts whenever shouldScroll or the measured x changes. An x of exactly 0 is
    // skipped, and a baby at the row's start needs no scroll anyway. For example, x = 230.4f
    // scrolls to 230.
    LaunchedEffect(shouldScroll, xInRow.value) {
        if (shouldScroll && xInRow.value != 0f) {
            scrollState.animateScrollTo(xInRow.value.roundToInt())
        }
    }

    // Padding comes after horizontalScroll, so the 16dp insets belong to the scrolled content and
    // move with it.
    Row(Modifier.fillMaxWidth().horizontalScroll(scrollState).padding(start = 16.dp, end = 16.dp), horizontalArrangement = Arrangement.Start) {
        // baby list
        babies.forEach { baby ->
            val selected = baby.id == selectedBabyId
            val modifier = if (selected) {
                // Only the selected indicator reports its position. Each new layout updates
                // xInRow, which may start the scroll effect again.
                Modifier.onGloballyPositioned {
                    if (selected) {
                        xInRow.value = it.positionInParent().x
                    }
                }
            } else {
                Modifier
            }
            BabyIndicator(baby, selected, onSelected, modifier)
        }

        // add button
        Text(
            fontSize = 14.sp,
            text = stringResource(R.string.sidebar_add_baby_btn),
            modifier = Modifier.height(36.dp)
                .background(MaterialTheme.themedColor(SectionBackground, null), RoundedCornerShape(40))
                .clickable {
                    // The false argument is passed to CreateBabyActivity.createIntent as it
                    // stands. The tap is logged under the same event as a baby switch, with
                    // tgt_baby_id "0".
                    context.startActivity(CreateBabyActivity.createIntent(context, false))
                    Blaster.logEvent("button_click_home_baby_icon_switch_choose", "tgt_baby_id", "0")
                }
                .padding(8.dp),
            color = MaterialTheme.colors.onSurface,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Shows the name and an age-and-caregivers line. Tapping the text column opens BabyProfileActivity
 * for this baby, while the arrow on the right takes no taps.
 */
@Composable
fun CurrentBabyProfile(baby: DrawerViewModel.BabyInfo) {
    val context = LocalContext.current
    // Built once for each baby value: formatAge's text, a bullet, then the plural string for
    // caregiverCount. For example, with caregiverCount 1 the "one" form of sidebar_x_caregivers is
    // used and filled with 1.
    val ageAndCaregivers = remember(baby) {
        "${baby.formatAge(context)} • ${
            context.resources.getQuantityString(
                R.plurals.sidebar_x_caregivers,
                baby.caregiverCount,
                baby.caregiverCount
            )
        }"
    }

    Row(
        modifier = Modifier.wrapContentHeight()
            .fillMaxWidth()
            .padding(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f).clickable {
                val intent = Intent(context, BabyProfileActivity::class.java)
                // BabyProfileActivity reads the id under this full extra key.
                intent.putExtra("com.weldetra.android.baby.baby_id", baby.id)
                context.startActivity(intent)
                val params = HashMap<String, String>()
                params["tgt_baby_id"] = baby.id.toString()
                Blaster.logEventWithParams("button_click_me_cell_choose_baby", params)
            },
            verticalArrangement = Arrangement.Top
        ) {
            // Both lines are limited to one line and end in an ellipsis, so long names cannot push
            // the arrow off the row.
            Text(
                text = baby.firstName,
                color = MaterialTheme.colors.onSurface,
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
            Text(
                text = ageAndCaregivers,
                color = TextSecondary,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }

        Image(
            painter = painterResource(id = R.drawable.ic_arrow_right_black),
            contentDescription = null,
            colorFilter = ColorFilter.tint(TextSecondary),
            modifier = Modifier.align(Alignment.CenterVertically)
        )
    }
}

/**
 * Stacks the profile row, two action items and an optional log-limit item on the section
 * background. Each action gets the context as it and starts its own screen or dialog.
 */
@Composable
fun CurrentBabySection(
    baby: DrawerViewModel.BabyInfo,
    logs: DrawerViewModel.LimitedLogs?,
    premiumState: DrawerViewModel.PremiumState,
    canInvite: Boolean
) {
    Column(
        modifier = Modifier.fillMaxWidth().background(MaterialTheme.themedColor(SectionBackground, null)).padding(bottom = 6.dp),
        verticalArrangement = Arrangement.Top,
    ) {
        // 1.Texts
        CurrentBabyProfile(baby)

        // 2.Action items
        ActionItemWithNewTag(
            iconRes = R.drawable.ic_person_add,
            textRes = R.string.baby_profile_caregiver_add,
            isNew = canInvite,
        ) {
            // Clears the caregiver new-tag flag on every tap, before the premium check, so premium
            // and non-premium users both lose the tag.
            LocalPrefs(it.applicationContext).run {
                putBoolean("key_new_tag_caregiver", false)
            }
            // Posts a ChangeSideBarStatusEvent tagged "add_caregiver" with false on the Train bus.
            Train.getInstance().post(ChangeSideBarStatusEvent("add_caregiver", false))

            if (PremiumManager.isPremiumUser()) {
                // This branch needs it to be a BaseActivity, because the cast throws for any other
                // context. It needs the activity's fragment manager to show the dialog.
                val activity = it as BaseActivity
                val babyPref = BabyPref(activity.applicationContext)
                val transaction = activity.supportFragmentManager.beginTransaction()
                // The invite dialog gets its id and name from BabyPref, not from the baby
                // parameter. The defaults are -1L and "baby" when nothing is stored.
                InviteCaregiverDialogFragment.newInstance(
                    babyPref.getBabyId(-1L),
                    babyPref.getFirstName("baby")
                ).show(transaction, "invite")

                Blaster.logEventWithParams("button_click_me_header_invite_caregiver", null)
            } else {
                // Non-premium users are sent to the premium flow with these two source labels
                // instead of the invite dialog.
                PremiumManager.openPremiumNavigation(it, "baby caregivers", "me invite caregiver")
                Blaster.logEventWithParams("button_click_me_header_invite_but_go_premium", null)
            }
        }

        ActionItemWithNewTag(
            iconRes = R.drawable.ic_file_download,
            textRes = R.string.profile_export_pdf_and_csv,
            isNew = false,
        ) {
            LocalPrefs(it.applicationContext).run {
                putInt(0, "new_tag")
            }
            // Opens the report options screen with "more page" as its source, and the log event
            // below uses the same label.
            it.startActivity(ReportOptionActivity.createIntent(it, "more page"))
            Blaster.logEvent("button_click_export_report", "page_source", "more page")
        }

        // 3. Logs
        if (logs != null && !premiumState.isPremium) {
            // Shown only when logs exist and premiumState says the user is not premium. The count,
            // max and showCount values come straight from logs.
            ActionItemLimitation(
                iconRes = R.drawable.ic_unlimited_logs,
                textRes = R.string.profile_unlimited_logs_today,
                count = logs.current,
                max = logs.max,
                showCount = logs.isUnlimited,
            ) {
                // Sent as order_id: "unlimited" when logs.isUnlimited is true, otherwise the
                // current count. For example, current = 3 gives "3".
                val ratio = if (logs.isUnlimited) "unlimited" else "${logs.current}"
                val babyId = "${baby.id}"

                // Opens the native page "baby_log_limit__intro" with "sidebar" as its source,
                // matching page_source in the event below.
                NativeNavigatorUtil.openPage(it, "baby_log_limit__intro", "sidebar")
                Blaster.logEventWithParams(
                    "button_click_log_limitation_progress", mapOf(
                        "page_source" to "sidebar",
                        "order_id" to ratio,
                        "current_baby_id" to babyId
                    )
                )
            }
        }
    }
}
