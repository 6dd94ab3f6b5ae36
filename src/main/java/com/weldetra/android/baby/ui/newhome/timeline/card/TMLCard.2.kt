package com.weldetra.android.baby.ui.newhome.timeline.card

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp

@Composable
fun IconImage(size: Dp, imageSize: Dp, id: Int, background: Int) {
    Box(
        modifier = Modifier
            .size(size)
            .background(Color(background), RoundedCornerShape(size)),
        contentAlignment = Alignment.Center
    ) {
        // contentDescription is just the resource id printed as a number.
        Image(
            painter = painterResource(id = id),
            contentDescription = "$id",
            modifier = Modifier.size(imageSize)
        )
    }
}
