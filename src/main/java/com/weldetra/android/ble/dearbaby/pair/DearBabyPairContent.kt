/*
 * Builds the pump pairing sheet in Compose. DearBabyPairContent picks between a Bluetooth prompt
 * and the pairing flow from the bluetoothOn flag its caller passes. It keeps one piece of local
 * state, connecting, which only onConfirm changes and only to true. The two request codes are
 * handed to the caller's enableBluetooth and requestBluetoothPermissions lambdas rather than used
 * here.
 */
package com.weldetra.android.ble.dearbaby.pair

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Passed to enableBluetooth. It differs from REQUEST_BLUETOOTH_PERMISSIONS (1001 against 1002) so
 * the two requests can be told apart.
 */
const val REQUEST_ENABLE_BLUETOOTH = 1001
const val REQUEST_BLUETOOTH_PERMISSIONS = 1002

/**
 * The pairing sheet: asks to turn Bluetooth on, then shows the pump guide; confirming it connects
 * the pump found nearby (nextStep) and shows the progress until the activity closes.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DearBabyPairContent(
    bluetoothOn: Boolean,
    permissionGranted: Boolean,
    pageSource: String,
    enableBluetooth: (Int) -> Unit,
    requestBluetoothPermissions: (Int) -> Unit,
    nextStep: (DearBabyDevice?) -> Unit,
    close: () -> Unit
) {
  // The dark theme gets a dark grey sheet and the light theme gets white. PairPumpContent uses the
  // same two colours the other way round for its text, so the text stays readable.
  val background = if (isSystemInDarkTheme()) Color(0xFF333333) else Color.White
  // remember keeps connecting across recompositions. It starts false and is set to true on
  // confirm, so while this composition lives the sheet does not go back to the guide.
  var connecting by remember { mutableStateOf(false) }
  Column(
      modifier = Modifier.fillMaxWidth().height(720.dp).background(background),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    // bluetoothOn is read only when this function runs. The sheet moves on to the pairing flow
    // only when the caller recomposes it with true.
    if (!bluetoothOn) {
      BluetoothNeedEnable(Modifier.fillMaxWidth().weight(1f), pageSource) {
        enableBluetooth(REQUEST_ENABLE_BLUETOOTH)
      }
    } else {
      // AnimatedContent animates between the guide (false) and the progress view (true). showGuide
      // reads the lambda's isConnecting, the state being drawn, rather than connecting, so a view
      // that is leaving keeps the content it had.
      AnimatedContent(targetState = connecting) { isConnecting ->
        PairFlowContent(
            showGuide = !isConnecting,
            pageSource = pageSource,
            onConfirm = {
              connecting = true
              nextStep(null)
            },
            onCancel = close,
            onPumpSelected = {},
            onRetryPermission = { if (!permissionGranted) requestBluetoothPermissions(REQUEST_BLUETOOTH_PERMISSIONS) }
        )
      }
    }
  }
}

/** The guide before pairing: pair or cancel (the pump found nearby is paired; onPumpSelected has no choice to offer). */
@Composable
fun PairPumpContent(
    pageSource: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    onPumpSelected: (Int) -> Unit,
    onRetryPermission: () -> Unit
) {
  // This is the reverse of the sheet background in DearBabyPairContent: white text on the dark
  // sheet, dark grey text on the white one.
  val textColor = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
  Column(
      modifier = Modifier.fillMaxWidth().padding(12.dp),
      horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Text("Turn on your pump and hold it near the phone.", color = textColor,
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp))
    ActionButton(modifier = Modifier.padding(8.dp).width(240.dp), text = "Pair", onClick = onConfirm)
    // This button calls onRetryPermission on every tap. Whether a permission request follows is
    // decided by whoever passes the lambda.
    OutlinedActionButton(modifier = Modifier.padding(8.dp).width(240.dp), text = "Allow Bluetooth", onClick = onRetryPermission)
    OutlinedActionButton(modifier = Modifier.padding(8.dp).width(240.dp), text = "Cancel", onClick = onCancel)
  }
}

/** Pairing in progress. */
@Composable
fun PairPumpProgress() {
  DearBabyConnecting()
}
