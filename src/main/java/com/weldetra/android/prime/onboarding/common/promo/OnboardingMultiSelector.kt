/*
 * Renders an onboarding page where the user toggles a list of options, each drawn as a card with
 * an optional image, a title, a subtitle and a checkbox icon. The selection is held as an Int
 * bitmask in which bit i marks options[i]. Default and required options are set once when the
 * content enters composition, and each change to the mask recounts the set bits so the action
 * button is enabled once the page's minimum is reached. OnboardingMultiSelector wraps the content
 * and, when the close callback delivers the mask, launches a coroutine that passes onNext the mask
 * as a decimal string and the selected option labels joined by commas.
 */
@file:OptIn(androidx.compose.material.ExperimentalMaterialApi::class)

package com.weldetra.android.prime.onboarding.common.promo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.*
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalRippleConfiguration
import androidx.compose.material.RippleConfiguration
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.rememberAsyncImagePainter
import coil.request.ImageRequest
import com.weldetra.android.prime.R
import com.weldetra.android.prime.onboarding.OnboardingViewModel
import com.weldetra.android.prime.onboarding.common.OnboardingScreen
import com.weldetra.android.prime.onboarding.data.AssetInfo
import com.weldetra.android.prime.onboarding.data.LocalOnboardingUIConfig
import com.weldetra.android.prime.onboarding.data.PageInfo
import com.weldetra.android.prime.ui.widget.compose.boldMarkupText
import com.weldetra.android.prime.ui.widget.compose.buttonStyle
import com.weldetra.android.prime.ui.widget.compose.colorMuted
import com.weldetra.android.prime.ui.widget.compose.colorPrimary
import com.weldetra.android.prime.ui.widget.compose.colorSecondary
import com.weldetra.android.prime.ui.widget.compose.optionStyle
import com.weldetra.android.prime.ui.widget.compose.pageSubtitleStyle
import com.weldetra.android.prime.ui.widget.compose.titleStyle
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * One ripple configuration shared by every card; it is provided through LocalRippleConfiguration
 * around the screen, so the bounded ripple in each row uses colorMuted.
 */
private val rippleConfig = RippleConfiguration(color = colorMuted)

/**
 * Draws one option card. checked switches the gradient, the title color and the checkbox drawable,
 * while dimmed only lowers the checkbox alpha to 0.5. A null title or subtitle skips its Text.
 */
@Composable
private fun multiSelectorItem(
    modifier: Modifier,
    title: String?,
    subtitle: String?,
    info: AssetInfo?,
    checked: Boolean,
    dimmed: Boolean = false,
    onClick: () -> Unit
) {
    // Checked cards fade between two colors; unchecked cards repeat one color at both stops, so
    // they get a flat fill through the same Brush path.
    val gradientColors = if (checked) {
        arrayOf(0.0f to Color(0xFFFBF0F2), 1.0f to Color(0xFFE7F0FF))
    } else {
        arrayOf(0.0f to Color(0xFFF5F5F5), 1.0f to Color(0xFFF5F5F5))
    }
    val brush = Brush.horizontalGradient(
        colorStops = *gradientColors
    )
    // Remembered so the same interaction source drives the ripple across recompositions.
    val interactionSource = remember { MutableInteractionSource() }
    val opacity = if (dimmed) 0.5f else 1.0f
    Row (
        modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(brush)
            .clickable(
                interactionSource = interactionSource,
                indication = ripple(bounded = true),
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The image appears only when asset info exists; Coil loads it asynchronously from
        // info.url into a fixed 100dp box.
        if (info != null) {
            val context = LocalContext.current
            val request = ImageRequest.Builder(context)
                .data(info.url)
                .listener(onSuccess = { _, _ ->
                })
                .build()
            val painter = rememberAsyncImagePainter(request)
            Image(
                painter = painter,
                contentDescription = "header image",
                modifier = Modifier.size(100.dp)
            )
        }
        // width(0.dp) plus weight(1F) gives the text column whatever width is left after the image
        // and the checkbox, so long text wraps instead of pushing the checkbox off the row.
        Column(
            modifier.width(0.dp).weight(1F).wrapContentHeight(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            if (title != null) {
                Text(
                    text = title,
                    style =
                    titleStyle.copy(
                        color = if (checked) Color(0xFF5B62D2) else colorSecondary,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Start
                    )
                )
            }
            if (subtitle != null) {
                Text(
                    text = subtitle,
                    style =
                    optionStyle.copy(
                        color = colorPrimary,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Start
                    )
                )
            }
        }
        Image(
            painter = painterResource(id = if (checked) R.drawable.ic_check_box_on else R.drawable.ic_check_box_off),
            contentDescription = "check box icon",
            modifier = Modifier
                .padding(end = 8.dp)
                .size(40.dp),
            contentScale = ContentScale.Fit,
            alpha = opacity
        )
    }
}

/**
 * Gets the OnboardingViewModel from the current ViewModel store and turns the content's Int
 * callback into a coroutine that converts the mask for onNext.
 */
@Composable
fun OnboardingMultiSelector(
    currentPage: OnboardingViewModel?,
    pageInfo: PageInfo,
    requiredOnly: (() -> Unit)?,
    onNext: (String, String) -> Unit
) {
    val pageModel = viewModel<OnboardingViewModel>()
    val scope = rememberCoroutineScope()
    OnboardingMultiSelectorContent(
        pageModel,
        pageInfo,
        requiredOnly,
        { selected ->
            scope.launch {
                // The mask is passed as a lambda into the inline helper, which reads it for each
                // option and again for the string it sends.
                selectedOptionsCallback(pageInfo, onNext) { selected }
            }
        }
    )
}

@Composable
fun OnboardingMultiSelectorContent(
    pageModel: OnboardingViewModel?,
    pageInfo: PageInfo,
    requiredOnly: (() -> Unit)?,
    onNext: (Int) -> Unit
) {
    // save the state of the selection as a bit map, one bit per option
    var selectedValue by remember { mutableStateOf(0) }

    val size = pageInfo.options.size

    // Keyed on Unit, so it runs once when the content enters composition. It ORs in the bits of
    // default and required options without clearing any others. For example, option 0 as default
    // and option 2 as required give 0b101, which is 5.
    LaunchedEffect(Unit) {
        pageInfo.options.forEachIndexed { index, option ->
            if (option.defaultCheck || option.required) {
                selectedValue = selectedValue or (0b01 shl index)
            }
        }
    }
    // Stays false until the counting effect below has run at least once.
    var enabled by remember { mutableStateOf(false) }
    // Reruns on every mask change and counts the set bits among the first size positions. Mask 5
    // with a minimum of 2 gives a count of 2, which enables the button; a minimum of 0 enables it
    // even with nothing selected.
    LaunchedEffect(selectedValue) {
        var selectedCount = 0
        for (i in 0 until size) {
            if (selectedValue and (0b01 shl i) == (0b01 shl i)) {
                selectedCount++
            }
        }
        Timber.d("onboarding multi selector, count: $selectedCount, min: ${pageInfo.minSelectionCount}")
        enabled = selectedCount >= pageInfo.minSelectionCount
    }
    CompositionLocalProvider(
        LocalRippleConfiguration provides rippleConfig
    ) {
        // The back button appears only when requiredOnly is non-null. The close lambda is
        // remembered per onNext but reads selectedValue when it is called, so it always sends the
        // current mask.
        OnboardingScreen(
            model = pageModel,
            isButtonEnabled = enabled,
            buttonText = pageInfo.actionText,
            showBackButton = requiredOnly != null,
            onBackClick = requiredOnly,
            onCloseClick = remember(onNext) { { onNext(selectedValue) } }) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(96.dp))
                // The page title is asserted non-null with !!, so a page without a title throws
                // here.
                boldMarkupText(
                    modifier = Modifier.padding(horizontal = 50.dp),
                    style = titleStyle,
                    text = pageInfo.title!!
                )
                // The subtitle and the spacer above it are drawn only when a subtitle is present.
                pageInfo.subTitle?.let {
                    Spacer(modifier = Modifier.height(20.dp))
                    boldMarkupText(
                        style = pageSubtitleStyle,
                        text = it
                    )
                }
                Spacer(modifier = Modifier.height(50.dp))

                // Only the option list scrolls; the title and subtitle above it stay fixed.
                Column(
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Option index maps to bit opt, so options[3] is 0b1000.
                    pageInfo.options.forEachIndexed { index, option ->
                        val opt = 0b01 shl index
                        // Required options are always drawn checked and dimmed, and clicking them
                        // does nothing. Their bit was set by the first effect, so they count
                        // toward the minimum and appear in the output.
                        if (option.required) { // this is a required option
                            multiSelectorItem(
                                modifier = Modifier.sizeIn(minHeight = 86.dp),
                                title = option.title,
                                subtitle = option.subTitle,
                                info = option.image,
                                checked = true,
                                dimmed = true,
                                onClick = {}
                            )
                        } else {
                            // xor flips only this option's bit: mask 5 with option 1 tapped
                            // becomes 7, and tapping it again returns the mask to 5.
                            multiSelectorItem(
                                modifier = Modifier.sizeIn(minHeight = 86.dp),
                                title = option.title,
                                subtitle = option.subTitle,
                                info = option.image,
                                checked = selectedValue and opt == opt,
                                onClick = {
                                    selectedValue = selectedValue xor opt
                                }
                            )
                        }
                        Spacer(modifier = Modifier.height(24.dp))
                    }
                    Spacer(modifier = Modifier.height(90.dp))
                }
                val config = LocalOnboardingUIConfig.current
                // Select all sets the mask to 2^n − 1, for example 7 for three options, which sets
                // every bit, required ones included.
                TextButton(
                    onClick = {
                        selectedValue = (0b01 shl pageInfo.options.size) - 1
                    }
                ) {
                    Text(
                        "Select all",
                        color = Color(config.tintColor),
                        style = buttonStyle
                    )
                }
                Spacer(modifier = Modifier.height(90.dp))
            }
        }
    }
}

/**
 * Pairs each option with its label (the title, or the subtitle when the title is null) and whether
 * its bit is set. It keeps the selected labels and hands onNext the mask as a decimal string
 * together with those labels joined by commas. For example, mask 5 over titles A, B and C yields
 * "5" and "A,C".
 */
private suspend inline fun selectedOptionsCallback(
    pageInfo: PageInfo,
    onNext: (String, String) -> Unit,
    crossinline selectedOptions: () -> Int
) {
    val items = pageInfo.options.mapIndexed { index, option ->
        Pair(
            option.title ?: option.subTitle,
            selectedOptions() and (0b01 shl index) == (0b01 shl index)
        )
    }
    val selected = items.filter { it.second }.map { it.first }
    onNext(selectedOptions().toString(), selected.joinToString(","))
}
