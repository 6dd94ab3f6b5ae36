/*
 * Draws a flat top bar with a title and a back-arrow button whose clicks go straight to the
 * caller's onClickNavIcon.
 */
package com.weldetra.android.baby.ui.compose.widget

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
fun BabyTopAppBar(title: String, onClickNavIcon: () -> Unit) {
    TopAppBar(
        title = { Text(text = title) },
        navigationIcon = {
            IconButton(onClick = onClickNavIcon) {
                // "backIcon" is the content description announced by accessibility services.
                Icon(Icons.Filled.ArrowBack, "backIcon")
            }
        },
        elevation = 0.dp
    )
}
