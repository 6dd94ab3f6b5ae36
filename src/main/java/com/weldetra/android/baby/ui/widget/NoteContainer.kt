/*
 * Compose note editor that draws only while the shared expanded state is true. Its text lives in
 * local state seeded from note, and Done both closes the editor through that same state and hands
 * the edited text back.
 */
package com.weldetra.android.baby.ui.widget

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Note editor shown over a log screen while [expanded] is true. "Done" closes it and reports
 * action 1 with the edited text to [onFinish].
 */
@Composable
fun NoteContainer(
  note: String,
  hint: String = "",
  expanded: MutableState<Boolean>,
  onFinish: (Int, String) -> Unit
) {
  // Returning before remember means the local text leaves composition while closed, so reopening
  // starts again from note.
  if (!expanded.value) return
  // Keyed on note, so a new note from the caller replaces any unsaved edit.
  val text = remember(note) { mutableStateOf(note) }
  Column(modifier = Modifier.fillMaxWidth().background(Color.White).padding(16.dp)) {
    TextField(
      value = text.value,
      onValueChange = { text.value = it },
      placeholder = { Text(hint) },
      modifier = Modifier.fillMaxWidth()
    )
    TextButton(
      onClick = {
        expanded.value = false
        onFinish(1, text.value)
      },
      modifier = Modifier.align(Alignment.End)
    ) { Text("Done") }
  }
}
