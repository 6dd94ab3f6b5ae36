/*
 * Draws the home screen's top bar in Compose inside a classic Android view. HomeTopNavView keeps
 * light mode, baby info, discount value and paywall highlight in MutableState, so a setter or a
 * write to a public state re-renders Content, which hands them to NavContent. NavContent lays out
 * the menu button with an optional red dot, the baby's avatar, name and age or an add-baby prompt,
 * search, and DiscountIcon. Each tap reports a HomeNavMenu value to onHomeMenuItemClickListener.
 * The text and icon tint animates between theme colours as light mode changes.
 */
package com.weldetra.android.baby.ui.newhome

import android.content.Context
import android.util.AttributeSet
import android.view.WindowInsets
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.AbstractComposeView
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.sidebar.DrawerViewModel
import android.os.Build
import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ComponentRegistry
import coil.ImageLoader
import coil.compose.rememberAsyncImagePainter
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder
import coil.request.ImageRequest
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.compose.widget.UserAvatar
import com.google.accompanist.insets.LocalWindowInsets
import com.google.accompanist.insets.ProvideWindowInsets
import com.google.accompanist.insets.rememberInsetsPaddingValues

/**
 * JvmOverloads yields only (context, attrs) and (context, attrs, defStyleAttr), since attrs has no
 * default.
 */
class HomeTopNavView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
): AbstractComposeView(context, attrs, defStyleAttr) {
    /**
     * A plain property read when Content composes, so replacing it takes effect on the next
     * recomposition, not at once.
     */
    var onHomeMenuItemClickListener: ((HomeNavMenu) -> Unit)? = null

    private val isLightModeState: MutableState<Boolean> = mutableStateOf(true)
    /**
     * Null makes NavContent show the placeholder avatar and default text, which open AddBaby.
     */
    private val babyInfoState: MutableState<DrawerViewModel.BabyInfo?> = mutableStateOf(null)
    /**
     * Feeds DiscountIcon's discount value: 40, 50, 60, 70, 80 or 0 show an animated badge, and any
     * other value or null shows the plain premium icon.
     */
    val unreadBadgeState: MutableState<Int?> = mutableStateOf(null)
    /**
     * True draws the red dot on the menu button.
     */
    val isHighlightedState: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Returns the insets as given without the default handling; NavContent pads for the status bar
     * itself.
     */
    override fun onApplyWindowInsets(insets: WindowInsets): WindowInsets {
        return insets
    }
    @Composable
    override fun Content() {
        ComposeCustomTheme {
            // Only isLight is replaced in the colours, and navBarContentColor reads it to choose
            // the tint.
            MaterialTheme(colors = MaterialTheme.colors.copy(isLight = isLightModeState.value)) {
            // The new-article dot is fixed off here.
            NavContent(
                selectedDiscountValue = unreadBadgeState.value,
                showNewArticleReddot = false,
                babyInfo = babyInfoState.value,
                showPaywallRedDot = isHighlightedState.value,
                onMenuClick = onHomeMenuItemClickListener
            )
            }
        }
    }

    fun setBabyInfo(newBabyInfo: DrawerViewModel.BabyInfo?) {
        babyInfoState.value = newBabyInfo
    }

    fun setIsLightMode(isLightMode: Boolean) {
        if (isLightMode != this.isLightModeState.value) {
            this.isLightModeState.value = isLightMode
        }
    }
}

/**
 * Either branch reports Premium when tapped; only the fallback icon is tinted with iconColor.
 */
@Composable
fun DiscountIcon(
    selectedDiscountValue: Int?,
    iconColor: Color,
    onMenuClick: ((HomeNavMenu) -> Unit)?
) {
    // Keyed by the value, so the drawable is chosen again only when the value changes; for
    // example, 60 picks discount_60, 0 picks the free-trial badge, and 30 or null falls back to
    // the premium icon.
    val gifRes = remember(key1 = selectedDiscountValue) {
        when (selectedDiscountValue) {
            60 -> R.drawable.discount_60
            40 -> R.drawable.discount_40
            70 -> R.drawable.discount_70
            80 -> R.drawable.discount_80
            50 -> R.drawable.discount_50
            0 -> R.drawable.discount_freetrial
            else -> null
        }
    }
    // let returns the Image call's Unit, which is never null, so the ?: fallback runs only when
    // gifRes is null.
    gifRes?.let {
        val context = LocalContext.current.applicationContext
        val request = ImageRequest.Builder(context)
            .data(gifRes)
            .build()
        // Created once and kept while this branch stays in composition; from Android P the
        // platform ImageDecoder decodes the animation, and below that Coil's GifDecoder does.
        val imageLoader = remember {
            val builder = ComponentRegistry.Builder()
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                builder.add(ImageDecoderDecoder.Factory())
            } else {
                builder.add(GifDecoder.Factory())
            }
            ImageLoader.Builder(context)
                .components(builder.build())
                .build()
        }
        // The animated badge is 40dp and untinted so its own colours show.
        Image(
            painter = rememberAsyncImagePainter(request, imageLoader),
            contentDescription = null,
            modifier = Modifier
                .size(40.dp)
                .clickable {
                    onMenuClick?.invoke(HomeNavMenu.Premium)
                },
            contentScale = ContentScale.FillBounds
        )
    } ?: Image(
        painter = painterResource(R.drawable.ic_premium),
        contentDescription = null,
        modifier = Modifier
            .size(28.dp)
            .clickable {
                onMenuClick?.invoke(HomeNavMenu.Premium)
            },
        contentScale = ContentScale.FillBounds,
        colorFilter = ColorFilter.tint(iconColor)
    )

}

/**
 * A 50dp corner radius is more than half of either size used here (8dp and 10dp), so the ring and
 * the dot render as circles.
 */
@Composable
fun RedDotView(
    modifier: Modifier = Modifier,
    dotSize: Dp,
    ringSize: Dp
) {
    Box(
        modifier = modifier
            .size(ringSize)
            .background(Color.White, RoundedCornerShape(50.dp)),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .size(dotSize)
                .background(Color.Red, RoundedCornerShape(50.dp))
        )
    }
}

@Composable
fun NavContent(
    selectedDiscountValue: Int?,
    showNewArticleReddot: Boolean,
    babyInfo: DrawerViewModel.BabyInfo?,
    showPaywallRedDot: Boolean,
    onMenuClick: ((HomeNavMenu) -> Unit)?
) {
    // Background follows the theme's primary colour; Content changes only isLight, so the
    // background does not flip with light mode.
    val backgroundColor = MaterialTheme.colors.primary
    // Fades over 500 ms whenever isLight flips, for example from onPrimary to onSurface when the
    // bar turns dark.
    val navTextColor by animateColorAsState(
        targetValue = navBarContentColor(MaterialTheme),
        animationSpec = tween(500)
    )
    // Provides LocalWindowInsets for the status bar padding read just below.
    ProvideWindowInsets {
        // Only the top status bar inset is applied
        val insetsPadding = rememberInsetsPaddingValues(insets = LocalWindowInsets.current.statusBars)
        Box(
            modifier = Modifier
                .background(backgroundColor)
                .padding(top = insetsPadding.calculateTopPadding())
        ) {
            // The 56dp row sits below the status bar padding, while the outer box's background
            // also fills behind the status bar.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
                    .padding(start = 12.dp, end = 10.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The 28dp box lets the red dot sit over the menu icon's top-end corner.
                Box(modifier = Modifier.size(28.dp)) {
                    Image(
                        painter = painterResource(R.drawable.ic_nav_menu),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp)
                            .align(Alignment.BottomStart)
                            .clickable {
                                onMenuClick?.invoke(HomeNavMenu.Drawer)
                            },
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(navTextColor)
                    )
                    if (showPaywallRedDot)
                        // Drawn after the icon so it sits on top: an 8dp red dot inside a 10dp
                        // white ring.
                        RedDotView(
                            modifier = Modifier
                                .align(Alignment.TopEnd),
                            8.dp,
                            10.dp
                        )
                }

                val mContext = LocalContext.current
                // With a baby, both the avatar and the name and age column open BabyInfo; without
                // one, both the placeholder image and the default text open AddBaby.
                if (babyInfo != null) {
                    UserAvatar(
                        userId = babyInfo.id,
                        userName = babyInfo.firstName,
                        imageUrl = babyInfo.babyImage,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(32.dp)
                            .clickable {
                                onMenuClick?.invoke(HomeNavMenu.BabyInfo)
                            },
                        size = 32.dp
                    )
                    Column(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .clickable {
                                onMenuClick?.invoke(HomeNavMenu.BabyInfo)
                            },
                        verticalArrangement = Arrangement.Top
                    ) {
                        // The name is capped at 120dp on one line and ends in an ellipsis when
                        // longer; the age line below has no width cap.
                        Text(
                            modifier = Modifier
                                .padding(start = 2.dp)
                                .widthIn(max = 120.dp),
                            text = babyInfo.firstName,
                            color = navTextColor,
                            fontSize = 16.sp,
                            softWrap = false,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                            fontWeight = FontWeight.SemiBold,
                        )
                        Text(
                            modifier = Modifier
                                .padding(start = 2.dp),
                            text = babyInfo.formatAge(mContext),
                            color = navTextColor,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Normal
                        )
                    }
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_profile_placeholder),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .size(32.dp)
                            .clickable {
                                onMenuClick?.invoke(HomeNavMenu.AddBaby)
                            },
                        contentScale = ContentScale.FillBounds
                    )
                    Text(
                        modifier = Modifier
                            .padding(start = 8.dp)
                            .widthIn(max = 120.dp)
                            .clickable {
                                onMenuClick?.invoke(HomeNavMenu.AddBaby)
                            },
                        text = stringResource(id = R.string.home_baby_switcher_default),
                        color = navTextColor,
                        fontSize = 16.sp,
                        softWrap = false,
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        fontWeight = FontWeight.SemiBold,
                    )
                }
                // Takes all leftover width, pushing search and the discount icon to the right end.
                Spacer(Modifier.weight(1f))
                // The whole padded row, not only the 28dp icon, is the search tap target.
                Row(
                    modifier = Modifier
                        .padding(start = 16.dp, end = 19.dp)
                        .clickable {
                            onMenuClick?.invoke(HomeNavMenu.Search)
                        },
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_home_search),
                        contentDescription = null,
                        modifier = Modifier
                            .size(28.dp),
                        contentScale = ContentScale.FillBounds,
                        colorFilter = ColorFilter.tint(navTextColor)
                    )
                }
                // Last item of the row: 40dp for an animated badge or 28dp for the plain icon,
                // within the 56dp height.
                DiscountIcon(selectedDiscountValue, navTextColor, onMenuClick)
            }
        }
    }
}

/**
 * Nav text and icon colour: the primary-on colour while the bar is light (expanded), the surface-on
 * colour once it is collapsed.
 */
@Composable
fun navBarContentColor(theme: MaterialTheme): Color =
    if (theme.colors.isLight) theme.colors.onPrimary else theme.colors.onSurface
