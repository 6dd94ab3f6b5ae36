/*
 * Compose screens for pairing two pumps over Bluetooth, driven by parameters and by LiveData
 * exposed on DearBabyDeviceManager. DearBabyPairFlow is the entry point. It draws a close button
 * and then either a panel tutorial or, through AnimatedContent keyed on isConnecting, the
 * DearBabyConnecting animation or the DearBabyConnectFinish result screen. DearBabyConnectFinish
 * observes availability, type and pump state for both devices and picks one of four layouts, or
 * shows BluetoothNeedEnable when availability is false. User actions leave through callbacks
 * passed down from DearBabyPairFlow, and the only local state is animation flags kept with
 * remember.
 */
package com.weldetra.android.ble.dearbaby.pair

import android.content.Intent
import android.provider.Settings
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.EaseOutBounce
import androidx.compose.animation.core.FloatTweenSpec
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.TweenSpec
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.weldetra.android.R
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.weldetra.android.ble.dearbaby.PumpState
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.delay

/**
 * Shared heading style with a fixed color; screens that follow the dark theme copy it with their
 * own text color, while BluetoothNeedEnable uses it as is.
 */
val titleStyle = TextStyle(
  color = Color(0xFF333333),
  fontSize = 20.sp,
  fontWeight = FontWeight(900),
  textAlign = TextAlign.Center
)
/**
 * Shared body style, copied with a theme color in the same way as titleStyle.
 */
val bodyStyle = TextStyle(
  color = Color(0xFF333333),
  fontSize = 16.sp,
  fontWeight = FontWeight(300),
  textAlign = TextAlign.Center
)

/**
 * Prompt shown when the device manager reports no availability. Its single button either requests
 * the Bluetooth and location permissions, calls enableBluetooth once they are all granted, or
 * opens the system details page for this app.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun BluetoothNeedEnable(
  modifier: Modifier,
  pageSource: String,
  enableBluetooth: () -> Unit
) {
  val context = LocalContext.current
  // Combines both permission groups from DearBabyDeviceManager and turns the result into a list,
  // because rememberMultiplePermissionsState takes a list.
  val permissions =
    (DearBabyDeviceManager.bluetoothPermissions + DearBabyDeviceManager.legacyLocationPermissions).toList()
  // The result callback is empty, so the outcome of a request is only seen through
  // permissionsState on the next click.
  val permissionsState = rememberMultiplePermissionsState(permissions) {
  }
  permissionsState.permissions.any {
    it.permission in permissions
  }
  LaunchedEffect(permissionsState) {
  }
  LaunchedEffect(Unit) {
  }
  Column(
    modifier = modifier, verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
  ) {
    Text(
      "Bluetooth permission required",
      style = titleStyle,
      modifier = Modifier.fillMaxWidth()
    )
    Spacer(modifier = Modifier.height(8.dp))
    Text(
      "To pair your device, please ensure Bluetooth is turned on and grant the app necessary permissions.",
      style = bodyStyle,
      modifier = Modifier.fillMaxWidth()
    )
    // A zero-height spacer with weight 1 takes all leftover height in the column, which pushes the
    // button to the bottom of the space given by modifier.
    Spacer(modifier = Modifier.height(0.dp).weight(1f))
    ActionButton(
      modifier = Modifier.fillMaxWidth(),
      text = "Go to Settings"
    ) {
      // Taken when the state tracks at least one of the requested permissions; otherwise the app
      // details settings are opened instead.
      if (permissionsState.permissions.any {
          it.permission in permissions
        }) {
        // Example: with three permissions of which two are granted, all() is false, so the system
        // dialog is launched and enableBluetooth waits for a later click.
        if (permissionsState.permissions.all { it.status.isGranted }) {
          enableBluetooth()
        } else {
          permissionsState.launchMultiplePermissionRequest()
        }
      } else {
        val intent: Intent =
          Intent().apply {
            action =
              Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            // Builds a package URI from this app's own package name, which
            // ACTION_APPLICATION_DETAILS_SETTINGS uses to pick the app whose details page opens.
            data = android.net.Uri.fromParts("package", context.packageName, null)
          }
        context.startActivity(intent)
      }
    }
  }
}

/**
 * Four dots bounce one after another in an endless cycle. Each dot rises 4 dp over 300 ms, and its
 * finish callback advances count, which drops that dot and raises the next. After the fourth dot,
 * the row rests 500 ms before starting again.
 */
@Composable
fun BouncingDotsAnimation(
  modifier: Modifier,
  dotModifier: Modifier
) {
  // Index of the dot currently allowed to rise, from 1 to 4.
  val count = remember { mutableStateOf(1) }
  // Whether a bounce cycle is running; while it is false every target is 0 and all dots sit at
  // rest.
  val visible = remember { mutableStateOf(false) }
  // Each dot hands over to the next one once it has bounced up
  val offsetY1 by animateFloatAsState(
    targetValue = if (visible.value && count.value == 1) 4f else 0f,
    animationSpec = FloatTweenSpec(300),
    finishedListener = { if (it > 0f) count.value = 2 }
  )
  // The finish listener fires both when a dot reaches 4 and when it falls back to 0. The it > 0f
  // check lets only the upward arrival advance count, so a landing never skips ahead.
  val offsetY2 by animateFloatAsState(
    targetValue = if (visible.value && count.value == 2) 4f else 0f,
    animationSpec = FloatTweenSpec(300),
    finishedListener = { if (it > 0f) count.value = 3 }
  )
  val offsetY3 by animateFloatAsState(
    targetValue = if (visible.value && count.value == 3) 4f else 0f,
    animationSpec = FloatTweenSpec(300),
    finishedListener = { if (it > 0f) count.value = 4 }
  )
  // The last dot closes the cycle by resetting count and clearing visible, which lowers it and
  // retriggers the LaunchedEffect below.
  val offsetY4 by animateFloatAsState(
    targetValue = if (visible.value && count.value == 4) 4f else 0f,
    animationSpec = FloatTweenSpec(300),
    finishedListener = {
      if (it > 0f) {
        count.value = 1
        visible.value = false
      }
    }
  )
  // Keyed on visible, so the effect restarts each time the flag changes. When visible turns true
  // the effect returns at once; when it turns false the effect waits and then starts the next
  // cycle.
  LaunchedEffect(visible.value) {
    if (visible.value) {
      return@LaunchedEffect
    }
    // Trace: the first composition has visible false, so dot 1 starts after 500 ms. Dot 4's finish
    // sets visible to false, the effect relaunches, and dot 1 rises again 500 ms later.
    delay(500)
    count.value = 1
    visible.value = true
  }
  Row(
    modifier = modifier, horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    // OffsetBox negates the value, so a positive offset lifts the dot upward.
    OffsetBox(dotModifier, offsetY1.dp)
    OffsetBox(dotModifier, offsetY2.dp)
    OffsetBox(dotModifier, offsetY3.dp)
    OffsetBox(dotModifier, offsetY4.dp)
  }
}

/**
 * Text styled as a filled rounded button; the background is applied before the padding, so the
 * fill covers the 16 dp vertical padding as well.
 */
@Composable
fun ActionButton(
  modifier: Modifier = Modifier, text: String, color: Color = Color(0xFFFFBD13), onClick: () -> Unit
) {
  // Because clickable is placed after padding, the click area is the region inside the vertical
  // padding rather than the whole filled shape.
  Text(
    text,
    modifier = modifier.background(color, RoundedCornerShape(12.dp)).padding(vertical = 16.dp)
      .clickable { onClick() },
    style = TextStyle(
      color = Color.White,
      fontSize = 16.sp,
      fontWeight = FontWeight(600),
      textAlign = TextAlign.Center,
      lineHeight = 22.sp
    )
  )
}
/**
 * Result screen shown after connecting. It chooses its content from the two observed device types,
 * with device1Available gating everything.
 */
@Composable
fun DearBabyConnectFinish(
  pageSource: String,
  enableBluetooth: () -> Unit,
  retryPairing: () -> Unit,
  onPairDevice: (Int) -> Unit,
  onFinish: () -> Unit
) {
  val isDarkTheme = isSystemInDarkTheme()
  val textColor: Color = if (isDarkTheme) Color.White else Color(0xFF333333)
  // Both type observers fall back to 0 until their LiveData holds a value.
  val available = DearBabyDeviceManager.device1Available.observeAsState()
  val device1Type =
    DearBabyDeviceManager.device1Type.observeAsState(0)
  val device2Type =
    DearBabyDeviceManager.device2Type.observeAsState(0)
  val pump1State = DearBabyDeviceManager.device1PumpState.observeAsState()
  val pump2State = DearBabyDeviceManager.device2PumpState.observeAsState()
  var finishOriginPairTime: String? = remember { null }
  // Keyed on both type values, so it reruns whenever either device's type changes. It records a
  // timestamp when both count as type two and none is set yet.
  LaunchedEffect(device1Type.value, device2Type.value) {
    if (DearBabyDeviceManager.isTypeTwo(device1Type.value) && DearBabyDeviceManager.isTypeTwo(device2Type.value)) {
      if (finishOriginPairTime == null) {
        finishOriginPairTime = System.currentTimeMillis().toString()
      }
    }
  }
  Column(
    modifier = Modifier.fillMaxSize().padding(12.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Spacer(Modifier.height(64.dp))
    Row(
      modifier = Modifier.fillMaxWidth().padding(vertical = 33.dp), // Vertical spacing
      verticalAlignment = Alignment.Top,
      horizontalArrangement = Arrangement.Center
    ) {
      // Each card receives its index for labelling and the raw type, which PumpConnectionItem
      // compares with 2 for its highlight.
      PumpConnectionItem(Modifier.width(162.dp), 0, pump1State.value, device1Type.value ?: 0)
      Spacer(Modifier.width(12.dp)) // Horizontal spacing
      PumpConnectionItem(Modifier.width(162.dp), 1, pump2State.value, device2Type.value ?: 0)
    }
    Spacer(Modifier.height(8.dp))
    // When availability is true, the outcome branches follow; otherwise the Bluetooth prompt fills
    // the remaining height.
    if (available.value!!) {
      // Branches are checked in order: both type two, both type one, one of each, and any other
      // combination is treated as still in progress.
      if (DearBabyDeviceManager.isTypeTwo(device1Type.value) && DearBabyDeviceManager.isTypeTwo(
          device2Type.value
        )
      ) {
        Text(
          "Pump 1 and 2 are now \npaired.",
          style = titleStyle.copy(color = textColor),
          modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(0.dp).weight(1f))
        ActionButton(
          modifier = Modifier.padding(12.dp).width(240.dp),
          text = "Next",
          onClick = {
            onFinish()
          })
      } else if (DearBabyDeviceManager.isTypeOne(device1Type.value) && DearBabyDeviceManager.isTypeOne(
          device2Type.value
        )
      ) {
        // Both devices reported type one, so the screen offers only a retry through retryPairing.
        Text(
          "Unable to pair", style = titleStyle.copy(color = textColor),
          modifier = Modifier.fillMaxWidth()
        )
        Text(
          "To pair your device, please ensure Bluetooth is turned on and grant the app necessary permissions.",
          style = bodyStyle.copy(color = textColor),
          modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
        )
        Spacer(Modifier.height(0.dp).weight(1f))
        ActionButton(
          modifier = Modifier.padding(12.dp).width(240.dp),
          text = "Retry",
          onClick = {
            retryPairing()
          })
      } else if (DearBabyDeviceManager.isTypeTwo(device1Type.value) && DearBabyDeviceManager.isTypeOne(
          device2Type.value
        )
        || DearBabyDeviceManager.isTypeTwo(device2Type.value) && DearBabyDeviceManager.isTypeOne(
          device1Type.value
        )
      ) {
        // Index of the pump that counts as paired: 0 when device 1 is type two, else 1, which in
        // this branch means device 2 is the type two one.
        val pairedIndex =
          if (DearBabyDeviceManager.isTypeTwo(device1Type.value)) 0 else 1
        Text(
          "${if (pairedIndex == 0) "Paired" else "Unpaired"}: Pump 1,",
          style = titleStyle.copy(color = textColor),
          modifier = Modifier.fillMaxWidth()
        )
        Text(
          "${if (pairedIndex == 1) "Paired" else "Unpaired"}: Pump 2",
          style = titleStyle.copy(color = textColor),
          modifier = Modifier.fillMaxWidth()
        )
        Spacer(Modifier.height(8.dp))
        Text(
          "Please make sure the pump\n" + "· is close to your phone\n" + "· has sufficient battery power\n" + "· is not connected to another phone",
          style = TextStyle(
            color = textColor,
            fontSize = 14.sp,
            fontWeight = FontWeight(300),
            textAlign = TextAlign.Center
          )
        )
        Spacer(Modifier.height(0.dp).weight(1f))
        Row(
          modifier = Modifier.fillMaxWidth().padding(12.dp),
          verticalAlignment = Alignment.Top,
          horizontalArrangement = Arrangement.Start
        ) {
          OutlinedActionButton(
            modifier = Modifier.width(0.dp).weight(1f),
            text = "Pair later",
            onClick = {
              onFinish()
            })
          Spacer(Modifier.width(10.dp))
          // The label names the other pump: pairedIndex 0 gives "Pair Pump 2" and 1 gives "Pair
          // Pump 1". onPairDevice is called with pairedIndex itself, the index of the paired pump.
          ActionButton(
            modifier = Modifier.width(0.dp).weight(1f),
            text = "Pair Pump " + (2 - pairedIndex),
            onClick = { onPairDevice(pairedIndex) })
        }
      } else {
        // Fallback for type combinations that none of the checks above match, shown with the
        // bouncing dots as an in-progress state.
        Text(
          "Pairing", style = titleStyle.copy(color = textColor),
          modifier = Modifier.fillMaxWidth()
        )
        BouncingDotsAnimation(
          modifier = Modifier.padding(top = 7.dp).wrapContentWidth(),
          dotModifier = Modifier.padding(start = 8.dp).size(8.dp).background(
            Color(0xFFD9D9D9),
            RoundedCornerShape(50.dp)
          )
        )
      }
    } else {
      // Height 0 with weight 1 lets the prompt fill the column's remaining height, so its own
      // weighted spacer can push the button to the bottom.
      BluetoothNeedEnable(
        Modifier.fillMaxWidth().height(0.dp).weight(1f),
        pageSource,
        enableBluetooth
      )
    }
  }
}
/**
 * Two pump images slide in from opposite screen edges with a bouncing ease. Ripples pulse behind
 * them, and a Pairing label with bouncing dots sits below.
 */
@Composable
fun DearBabyConnecting() {
  val configuration = LocalConfiguration.current

  // Screen width in dp, used both as the start position of pump 2 and to centre the final
  // positions.
  val screenWidth = configuration.screenWidthDp
  // Starts false, so the first composition places both pumps at their off-screen start values.
  var startAnimation by remember { mutableStateOf(false) }

  // Start animations when the composable is first displayed
  LaunchedEffect(Unit) {
    // Flipping the flag after the first composition changes both targets, so the slide animates
    // over 1000 ms. With a 400 dp wide screen, pump 1 moves from -200 to 20 and pump 2 from 400 to
    // 180.
    startAnimation = true
  }

  // Animate pump1 (left)
  val pump1XOffset by animateFloatAsState(
    targetValue = if (startAnimation) (screenWidth / 2f) - 180f else -200f,
    animationSpec = TweenSpec(durationMillis = 1000, easing = EaseOutBounce)
  )

  // Animate pump2 (right)
  val pump2XOffset by animateFloatAsState(
    targetValue = if (startAnimation) (screenWidth / 2f) - 20f else screenWidth.toFloat(),
    animationSpec = TweenSpec(durationMillis = 1000, easing = EaseOutBounce)
  )

  // Children stack in a Box anchored at the top start, so the ripple, both images and the label
  // overlap and are placed by their own padding and offsets.
  Box(
    modifier = Modifier.fillMaxSize().padding(top = 120.dp),
    contentAlignment = Alignment.TopStart
  ) {
    // Ripple effect
    Ripple(
      Modifier.fillMaxWidth().aspectRatio(1f),
      0.dp,
      400.dp,
      Color(0xFFFFBD13).copy(alpha = 0.2f)
    )

    // Pump 1 image (left)
    Image(
      painter = painterResource(id = R.drawable.pump_without_tube),
      contentDescription = "pump 1",
      modifier = Modifier.padding(top = 80.dp).width(200.dp).offset(x = pump1XOffset.dp),
      contentScale = ContentScale.FillWidth
    )

    // Pump 2 image (right)
    Image(
      painter = painterResource(id = R.drawable.pump_without_tube),
      contentDescription = "pump 2",
      modifier = Modifier.padding(top = 80.dp).width(200.dp).offset(x = pump2XOffset.dp),
      contentScale = ContentScale.FillWidth
    )

    // Pushed 260 dp down and centred so the label sits below the pump images.
    Column(
      modifier = Modifier.padding(top = 260.dp).align(Alignment.Center),
      verticalArrangement = Arrangement.Top,
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      val textColor: Color = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
      Text("Pairing...", style = titleStyle.copy(color = textColor))
      BouncingDotsAnimation(
        modifier = Modifier.padding(top = 7.dp).wrapContentWidth(),
        dotModifier = Modifier.padding(start = 8.dp).size(8.dp).background(
          Color(0xFFD9D9D9),
          RoundedCornerShape(50.dp)
        )
      )
    }
  }
}
/**
 * Entry point of the pairing sheet, a 720 dp tall column with a themed background. isJourney takes
 * priority: when it is true the panel tutorial is shown whatever isConnecting holds. Otherwise
 * AnimatedContent swaps between the connecting and result screens as isConnecting changes.
 */
@Composable
fun DearBabyPairFlow(
  isConnecting: Boolean,
  isJourney: Boolean,
  pageSource: String,
  enableBluetooth: () -> Unit,
  retryPairing: () -> Unit,
  onPairDevice: (Int) -> Unit,
  onFinish: () -> Unit
) {
  val isDarkTheme = isSystemInDarkTheme()
  val textColor: Color = if (isDarkTheme) Color.White else Color(0xFF333333)
  Column(
    modifier = Modifier.fillMaxWidth().height(720.dp).background(
      if (isDarkTheme) {
        Color(0xFF333333)
      } else {
        Color.White
      }
    ),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
      // Close icon at the top start. Size 48 with 12 dp padding leaves a 24 dp glyph, and since
      // clickable comes after padding, the click area is that inner 24 dp too.
      Image(
        painter = painterResource(id = R.drawable.ic_cross),
        contentDescription = "close",
        modifier = Modifier.size(48.dp).padding(12.dp).clickable { onFinish() },
        colorFilter = ColorFilter.tint(textColor)
      )
    }
    if (isJourney) {
      LaunchedEffect(Unit) {
      }
      Text(
        " Do you know how\nto read the panel?",
        style = titleStyle.copy(color = textColor),
        modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp, vertical = 8.dp)
      )
      Spacer(Modifier.height(0.dp).weight(1f))
      Image(
        painter = painterResource(id = R.drawable.pump_panel),
        contentDescription = "tutorial",
        modifier = Modifier.fillMaxWidth(),
        contentScale = ContentScale.FillWidth
      )
      Spacer(Modifier.height(0.dp).weight(1f))
      ActionButton(
        modifier = Modifier.padding(12.dp).width(240.dp),
        text = "Got it!",
        onClick = {
          onFinish()
        }
      )
    } else {
      // The lambda parameter is the isConnecting value for the content being drawn, so the
      // outgoing and incoming screens can both exist during the transition.
      AnimatedContent(
        targetState = isConnecting
      ) {
        if (it) {
          DearBabyConnecting()
        } else {
          DearBabyConnectFinish(
            pageSource,
            enableBluetooth,
            retryPairing,
            onPairDevice,
            onFinish
          )
        }
      }
    }
  }
}
/**
 * Outlined counterpart of ActionButton with the same shape, padding and type size. Its border and
 * text use the color that ActionButton uses by default for its fill.
 */
@Composable
fun OutlinedActionButton(
  modifier: Modifier, text: String, onClick: () -> Unit
) {
  Text(
    text,
    modifier = modifier.border(1.dp, Color(0xFFFFBD13), RoundedCornerShape(12.dp)).padding(vertical = 16.dp)
      .clickable { onClick() },
    style = TextStyle(
      color = Color(0xFFFFBD13),
      fontSize = 16.sp,
      fontWeight = FontWeight(600),
      textAlign = TextAlign.Center,
      lineHeight = 22.sp
    )
  )
}
/**
 * Empty box whose only role is to be shifted; the offset comes first, so the caller's padding,
 * size and background all move with it.
 */
@Composable
fun OffsetBox(modifier: Modifier, offset: Dp) {
  Box(
    modifier = Modifier.offset(y = -offset).then(modifier)
  )
}
/**
 * Card for one pump. A type value of 2 turns on the highlighted fill, border, label color and
 * selected radio icon. Below the name it shows a battery icon when a pump state exists, or a
 * status word when it does not.
 */
@Composable
fun PumpConnectionItem(modifier: Modifier, index: Int, state: PumpState?, type: Int) {
  val textColor: Color = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333)
  // Fill color of the card; the border gets its own color in the border call below.
  val borderColor: Color =
    if (type == 2) Color(0x12FFBD13) else if (isSystemInDarkTheme()) Color(
      0xFF1C1C1E
    ) else Color(0xFFF5F5F5)
  Column(
    modifier = modifier.background(borderColor, RoundedCornerShape(12.dp)).border(
      width = 1.dp,
      color = if (type == 2) Color(0xFFFFBD13) else Color.Transparent,
      shape = RoundedCornerShape(12.dp)
    ).padding(16.dp),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally
  ) {
    Box(
      modifier = Modifier.fillMaxWidth(),
      contentAlignment = Alignment.TopStart
    ) {
      Image(
        painter = painterResource(id = R.drawable.pump_without_tube),
        contentDescription = "pump ${index + 1}",
        modifier = Modifier.padding(top = 32.dp).width(120.dp).align(Alignment.Center)
      )
      // Placed by a fixed offset from the Box's top start corner, and drawn over the pump image
      // because it comes later in the Box.
      Image(
        painter = painterResource(id = if (type == 2) R.drawable.ic_pump_radio_selected else R.drawable.ic_pump_radio_unselected),
        contentDescription = "connecting status",
        modifier = Modifier.size(24.dp).offset(x = 80.dp, y = 108.dp)
      )
    }
    Spacer(Modifier.height(24.dp))
    Text(
      "Pump ${index + 1}",
      style = TextStyle(
        color = if (type == 2) Color(0xFFFFBD13) else textColor,
        fontSize = 14.sp,
        fontWeight = FontWeight(700)
      )
    )
    Spacer(Modifier.height(4.dp))
    if (state != null) {
      // Only an explicit true from isCharging picks the charging icon. Otherwise a missing
      // batteryPercent is treated as 100, which maps to the fullest icon.
      val batteryIconId =
        if (state.isCharging() == true) R.drawable.ic_battery_charging else batteryIconRes(
          state.batteryPercent ?: 100,
          isSystemInDarkTheme()
        )
      Image(
        painter = painterResource(batteryIconId),
        contentDescription = "battery icon",
        modifier = Modifier.size(24.dp)
      )
    } else {
      // With no pump state, a type one device reads as Unpaired and every other type as Pairing.
      val unpairText =
        if (DearBabyDeviceManager.isTypeOne(type)) "Unpaired" else "Pairing"
      Text(
        unpairText, style = TextStyle(
          color = Color(0xFF999999),
          fontSize = 12.sp,
          fontWeight = FontWeight(500),
          textAlign = TextAlign.Center
        )
      )
    }
  }
}
/**
 * Three expanding, fading circles. Each animates its size from minRadius to maxRadius and
 * restarts, with different durations and start times so the circles stay out of step.
 */
@Composable
fun Ripple(
  modifier: Modifier,
  minRadius: Dp,
  maxRadius: Dp,
  color: Color
) {
  val isRipple1 = remember { mutableStateOf(false) }
  val isRipple2 = remember { mutableStateOf(false) }
  val isRipple3 = remember { mutableStateOf(false) }

  // infiniteRepeatable keeps replaying the min-to-max tween once the target flips. Before the flip
  // the target equals the current value, so nothing moves.
  val ripple1Radius by animateFloatAsState(
    targetValue = if (isRipple1.value) maxRadius.value else minRadius.value,
    animationSpec = infiniteRepeatable(tween(1_000, easing = LinearEasing), RepeatMode.Restart)
  )
  val ripple2Radius by animateFloatAsState(
    targetValue = if (isRipple2.value) maxRadius.value else minRadius.value,
    animationSpec = infiniteRepeatable(tween(1_500, easing = LinearEasing), RepeatMode.Restart)
  )
  val ripple3Radius by animateFloatAsState(
    targetValue = if (isRipple3.value) maxRadius.value else minRadius.value,
    animationSpec = infiniteRepeatable(tween(2_000, easing = LinearEasing), RepeatMode.Restart)
  )
  // Staggers the starts so ripple 2 begins 300 ms and ripple 3 begins 600 ms after ripple 1. With
  // periods of 1, 1.5 and 2 seconds, the circles drift further apart over time.
  LaunchedEffect(Unit) {
    isRipple1.value = true
    delay(300)
    isRipple2.value = true
    delay(300)
    isRipple3.value = true
  }
  Box(
    modifier,
    contentAlignment = Alignment.Center
  ) {
    // Alpha falls linearly as the circle grows: with maxRadius 400, a size of 100 gives alpha 0.75
    // and full size gives 0. Corners of maxRadius are clamped to half the size, so each box draws
    // as a circle.
    Box(
      modifier = Modifier.size(ripple1Radius.dp).background(
        color = color.copy(alpha = 1f - ripple1Radius / maxRadius.value),
        shape = RoundedCornerShape(maxRadius)
      )
    )
    Box(
      modifier = Modifier.size(ripple2Radius.dp).background(
        color = color.copy(alpha = 1f - ripple2Radius / maxRadius.value),
        shape = RoundedCornerShape(maxRadius)
      )
    )
    Box(
      modifier = Modifier.size(ripple3Radius.dp).background(
        color = color.copy(alpha = 1f - ripple3Radius / maxRadius.value),
        shape = RoundedCornerShape(maxRadius)
      )
    )
  }
}

/**
 * Maps a battery percentage to an icon. The two lowest ranges share one icon in both themes, and
 * the upper three have dark variants.
 */
fun batteryIconRes(progress: Int, isDarkTheme: Boolean): Int {
  // Ranges are inclusive: 9 gives ic_battery_0, 20 gives ic_battery_1 and 50 gives the third
  // level. Any value outside 0..79, including negatives and values over 100, falls through to the
  // fullest icon.
  return when (progress) {
    in 0..9 -> R.drawable.ic_battery_0
    in 10..20 -> R.drawable.ic_battery_1
    in 21..49 -> if (isDarkTheme) R.drawable.ic_battery_dark_2 else R.drawable.ic_battery_2
    in 50..79 -> if (isDarkTheme) R.drawable.ic_battery_dark_3 else R.drawable.ic_battery_3
    else -> if (isDarkTheme) R.drawable.ic_battery_dark_4 else R.drawable.ic_battery_4
  }
}
