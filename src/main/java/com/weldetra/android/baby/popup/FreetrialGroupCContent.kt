/*
 * Builds the body of the group C free-trial bottom sheet. A Box stacks three layers: a gradient
 * card whose whole surface calls fragment.buyPremium() when tapped, a decorative image, and the
 * fragment's title. Box draws later children above earlier ones, so the image and title sit on top
 * of the card. Inside the card are a close button, which hides the sheet through the passed
 * coroutine scope, and then views supplied by the fragment.
 */
package com.weldetra.android.baby.popup

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.homeredesign.angledGradient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ColumnScope.FreetrialGroupCContent(fragment: FreetrialDialogFragment, scope: CoroutineScope, sheetState: ModalBottomSheetState) {
    Box(Modifier.background(Color.Transparent)) {
        // The card starts 50 dp below the top of the Box. The image is aligned to TopEnd and
        // starts at the Box top, so it fills that gap and overlaps the card where it is taller
        // than 50 dp.
        Column(
            Modifier
                .padding(top = 50.dp)
                .fillMaxWidth()
                .wrapContentHeight()
                .angledGradient(
                    colors = listOf(Color(0xFFFFE8CD), Color(0xFFFFFFFF)),
                    angle = -90f,
                    cornerRadius = 16.dp
                )
                .clickable(remember { MutableInteractionSource() }, null) {
                    // A null indication draws no ripple, and remember keeps one interaction source
                    // across recompositions.
                    fragment.buyPremium()
                },
            verticalArrangement = Arrangement.Top
        ) {
            // hide() is a suspend call, so it runs in a launched coroutine whose failures go to
            // the fragment's handler. The IconButton consumes its own tap, so closing never
            // triggers the card's purchase click.
            IconButton(onClick = { scope.launch(fragment.exceptionHandler) { sheetState.hide() } }, content = dialogCloseIconContent)
            fragment.horizontalView()
            fragment.priceView()
            fragment.bottomPremiumBtn(0, 64, Modifier.padding(start = 12.dp, end = 12.dp, top = 12.dp, bottom = 20.dp))
        }
        Image(
            painterResource(R.drawable.bg_freetrial_groupc),
            contentDescription = "bg_freetrial_groupc",
            Modifier
                .padding(bottom = 50.dp)
                .align(Alignment.TopEnd)
        )
        // Drawn last, the title sits above both the card and the image.
        fragment.groupCTitle()
    }
}
