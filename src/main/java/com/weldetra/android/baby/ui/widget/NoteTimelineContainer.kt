package com.weldetra.android.baby.ui.widget

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow

/** A log's note as shown on its timeline card (read only). */
@Composable
fun NoteTimelineContainer(note: String) {
  Text(text = note, maxLines = 3, overflow = TextOverflow.Ellipsis, modifier = Modifier.fillMaxWidth())
}
