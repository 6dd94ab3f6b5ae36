/*
 * Embeds a FragmentContainerView in Compose through AndroidView and runs a caller-supplied
 * transaction against it only once. The generated view id and the committed flag are both kept
 * with rememberSaveable. After the activity is recreated, the new view gets the same id, so the
 * FragmentManager can restore its fragments into it rather than receive a second transaction.
 */
package com.weldetra.android.prime.ui.widget.compose

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction

@Composable
fun FragmentContainer(
  modifier: Modifier = Modifier,
  fragmentManager: FragmentManager,
  commit: FragmentTransaction.(Int) -> Unit
) {
  // The id is generated only the first time and then restored, which keeps it stable across
  // recreation.
  val containerId = rememberSaveable { mutableStateOf(View.generateViewId()) }
  val committed = rememberSaveable { mutableStateOf(false) }

  AndroidView(
    factory = { context ->
      FragmentContainerView(context).apply { id = containerId.value }
    },
    modifier = modifier,
    update = { view ->
      // The transaction is committed only once; the saved flag survives recreation.
      if (!committed.value) {
        val transaction = fragmentManager.beginTransaction()
        // The caller receives the container's id so it can add or replace fragments in this view.
        commit(transaction, view.id)
        transaction.commit()
        // The flag is set only after the commit is scheduled, so later recompositions skip this
        // block.
        committed.value = true
      }
    }
  )
}
