/*
 * Renders the sidebar header row with the user's avatar, a premium badge, their name, a
 * member-since date and a trailing arrow. Tapping the row opens the user's community page in
 * RNShellActivity, while tapping the badge logs an event and opens the premium page instead. The
 * badge is drawn in full colour when isPremium is true and greyed out and nudged right otherwise.
 */
package com.weldetra.android.baby.ui.sidebar.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.ColorMatrix
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.facebook.react.bridge.Arguments
import com.weldetra.android.baby.R
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.ui.compose.theme.TextSecondary
import com.weldetra.android.baby.ui.compose.widget.UserAvatar
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel
import com.weldetra.android.freeway.rn.RNShellActivity
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster

@Composable
fun UserProfileSection(
  userProfile: DrawerViewModel.UserInfo,
  isPremium: Boolean
) {
  val context = LocalContext.current

  // Reads userCreatedTime as epoch seconds, wraps it in a SimpleDate and formats it with the
  // current context. It is not remembered, so it is recomputed on every recomposition.
  val memberSinceText = SimpleDate.fromEpochSeconds(userProfile.userCreatedTime).formatForUi(context)

  Row(
    modifier = Modifier
      .clickable {
        // The path embeds the userId, and the page_source query parameter marks the sidebar as the
        // origin.
        val url = "/community/user/${userProfile.userId}?page_source=sidebar"
        val params = Arguments.createMap()
        Arguments.createMap()
        // Passes null as the third argument and the freshly created, still empty bridge map as
        // params.
        RNShellActivity.start(context, url, null, params)
      }
      .wrapContentHeight()
      .fillMaxWidth()
      .padding(16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {
    // The Box stacks the badge over the avatar so it can be aligned to the avatar's bottom-end
    // corner.
    Box {
      UserAvatar(
        userId = userProfile.userId,
        userName = userProfile.userName,
        imageUrl = userProfile.userAvatar,
        modifier = Modifier.size(64.dp),
        64.dp,
        R.drawable.ic_default_user_photo
      )

      // Both branches use the same click handler, which logs first and then opens the premium page
      // with "general" and "sidebar". Because the badge has its own clickable inside the row's, a
      // tap on the badge is handled there and does not open the profile.
      if (isPremium) {
        Image(
          painter = painterResource(id = R.drawable.profile_premium),
          contentDescription = null,
          modifier = Modifier
            .size(24.dp)
            .align(Alignment.BottomEnd)
            .clickable {
              Blaster.logEvent("button_click_sidebar_head_premium", null)
              PremiumManager.openPremiumPage(context, "general", "sidebar")
            }
        )
      } else {
        // Non-premium users see the badge desaturated to grey.
        val matrix = remember {
          // A saturation of 0 strips all colour and leaves only luminance. Wrapping it in remember
          // keeps one matrix across recompositions.
          ColorMatrix().apply { setToSaturation(0f) }
        }
        Image(
          painter = painterResource(id = R.drawable.profile_premium),
          contentDescription = null,
          modifier = Modifier
            .size(24.dp)
            .offset(x = 4.dp)
            .align(Alignment.BottomEnd)
            .clickable {
              Blaster.logEvent("button_click_sidebar_head_premium", null)
              PremiumManager.openPremiumPage(context, "general", "sidebar")
            },
          colorFilter = ColorFilter.colorMatrix(matrix)
        )
      }
    }

    // weight(1f) gives the text column whatever width the avatar and arrow leave, which keeps the
    // arrow at the far end. Both texts are clipped to one line with an ellipsis.
    Column(
      verticalArrangement = Arrangement.Top,
      modifier = Modifier
        .padding(start = 16.dp)
        .weight(1f)
    ) {
      Text(
        text = userProfile.userName,
        fontSize = 22.sp,
        fontWeight = FontWeight.SemiBold,
        color = MaterialTheme.colors.onSurface,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      )

      // The formatted date fills the placeholder of the member_since string resource.
      Text(
        text = stringResource(R.string.user_profile_member_since, memberSinceText),
        fontSize = 14.sp,
        color = TextSecondary,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis
      )
    }

    Image(
      painter = painterResource(id = R.drawable.ic_arrow_right_black),
      contentDescription = null,
      modifier = Modifier.align(Alignment.CenterVertically),
      colorFilter = ColorFilter.tint(TextSecondary)
    )
  }
}
