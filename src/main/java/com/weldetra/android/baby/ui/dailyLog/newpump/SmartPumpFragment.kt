/*
 * Shows a Compose screen for controlling up to two pump devices through a bound DearBabyService.
 * The fragment binds the service in onCreate and unbinds it in onDestroy, and it holds the service
 * in pumpService while connected. SmartPumpPage observes DearBabyDeviceManager LiveData for each
 * device's info, pump state and type. It then shows either a no-device page or two side-by-side
 * control panels whose callbacks launch coroutines calling the service. When device 1 is marked
 * unavailable, an overlay tracks the Bluetooth and legacy location permissions and posts the grant
 * result back into device1Available.
 */
package com.weldetra.android.baby.ui.dailyLog.newpump

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.baby.R
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager.DeviceInfo
import com.weldetra.android.ble.dearbaby.DearBabyService
import com.weldetra.android.ble.dearbaby.PumpState
import com.weldetra.android.ble.dearbaby.control.DearBabyControlPanel
import com.weldetra.android.ble.dearbaby.pair.ActionButton
import com.weldetra.android.ble.dearbaby.pair.OutlinedActionButton
import com.weldetra.android.ble.dearbaby.pair.PairBackdrop
import com.weldetra.android.prime.databinding.EmptyComposeFragmentBinding
import com.weldetra.android.trion.base.BaseFragment
import com.weldetra.log.Blaster
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.isGranted
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class SmartPumpFragment : BaseFragment() {

  /**
   * Assigned in onCreateView, so onViewCreated can use it, but any access before onCreateView
   * throws UninitializedPropertyAccessException.
   */
  lateinit var binding: EmptyComposeFragmentBinding
  /**
   * Filled from the PAGE_SOURCE argument in onCreate, or an empty string when the argument is
   * absent, and sent as "page_source" in both impression events.
   */
  var pageSource = ""

  /**
   * Null until onServiceConnected runs and null again after onServiceDisconnected; every caller
   * uses ?. so commands issued while unbound are silently dropped.
   */
  var pumpService: DearBabyService? = null

  /**
   * The same object must be passed to bindService in onCreate and unbindService in onDestroy for
   * the unbind to match the bind.
   */
  val serviceConnection = object : ServiceConnection {

    override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
      Timber.d("[dear baby] service connected.")

      // The cast assumes the service returns a DearBabyBinder from onBind; any other binder type
      // throws ClassCastException here.
      val binder = service as DearBabyService.DearBabyBinder
      pumpService = binder.getService()
      // onBound runs after pumpService is assigned, once per connection callback.
      pumpService?.onBound()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
      Timber.d("[dear baby] service disconnected.")
      pumpService = null
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    pageSource = arguments?.getString(PAGE_SOURCE) ?: ""
    val intent = Intent(requireContext(), DearBabyService::class.java)
    // Binding in onCreate and unbinding in onDestroy keeps the connection across view recreation;
    // BIND_AUTO_CREATE starts the service if it is not already running.
    requireActivity().bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    binding = EmptyComposeFragmentBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroy() {
    super.onDestroy()
    // onDestroy runs before the fragment detaches, so requireContext still returns the host
    // activity used for binding.
    requireContext().unbindService(serviceConnection)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Set here rather than in onCreateView because binding is only guaranteed to be inflated once
    // onCreateView has returned.
    binding.composeView.setContent {
      SmartPumpPage()
    }
  }

  companion object {
    /**
     * Argument key read into pageSource during onCreate.
     */
    const val PAGE_SOURCE = "smart.pump.fragment.page.source"
  }

  /**
   * Builds the main screen from seven observed LiveData values; observeAsState yields null until a
   * value is emitted, so each of them starts as null on first composition.
   */
  @OptIn(ExperimentalPermissionsApi::class)
  @SuppressLint("MissingPermission")
  @Composable
  fun SmartPumpPage() {
    val context: Context = LocalContext.current
    val scope: CoroutineScope = rememberCoroutineScope()
    val isDevice1Available: Boolean? by DearBabyDeviceManager.device1Available.observeAsState()
    val device1Info: DeviceInfo? by DearBabyDeviceManager.device1Info.observeAsState()
    val device2Info: DeviceInfo? by DearBabyDeviceManager.device2Info.observeAsState()
    val device1PumpState: PumpState? by DearBabyDeviceManager.device1PumpState.observeAsState()
    val device2PumpState: PumpState? by DearBabyDeviceManager.device2PumpState.observeAsState()
    val device1Type: Int? by DearBabyDeviceManager.device1Type.observeAsState()
    val device2Type: Int? by DearBabyDeviceManager.device2Type.observeAsState()

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart,
    ) {
      // The no-device page appears only when both infos are null; if either is set, both panels
      // render, and the second panel works with whatever possibly null info and state device 2
      // has.
      if (device1Info == null && device2Info == null) {
        SmartPumpNoDevicePage()
      } else {
        // Keyed on Unit, so it runs once each time this branch enters composition. It logs the
        // impression with status "1" only when the stored LAST_SEEN_PUMP_TAB is 0, which is also
        // the default when nothing is stored.
        LaunchedEffect(Unit) {
          Timber.d("smart pump, no device, current tab: ${LocalUserPref(context)
              .getInt("LAST_SEEN_PUMP_TAB", 0)}")
          if (LocalUserPref(context).getInt("LAST_SEEN_PUMP_TAB", 0) == 0) {
            Blaster.logEvent(
                "page_impression_smart_pumping", "page_source", pageSource,
                "status", "1"
            )
          }
        }

        Row(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
          Spacer(modifier = Modifier.width(8.dp))
          // width(0.dp) with weight(1f) on both panels splits the row's space between them
          // equally. purposeFlag is 0 here and 1 for device 2, and isSingleSuction is true only
          // when the device type equals 1.
          DearBabyControlPanel(
              modifier = Modifier.width(0.dp).weight(1f),
              purposeFlag = 0,
              pumpState = device1PumpState,
              isTwoDevices = DearBabyDeviceManager.isTypeTwo(device1Type),
              isSingleSuction = device1Type == 1,
              onShowPurposeEffect = {},
              onClickPause = { paused: Boolean ->
                scope.launch { pumpService?.setPaused(device1Info!!, paused) }
              },
              onClickPower = { on: Boolean ->
                scope.launch { pumpService?.setPowerOn(device1Info!!, on) }
              },
              onModeChange = { mode ->
                scope.launch { pumpService?.setMode(device1Info!!, mode) }
              },
              onLevelChange = { level: Int ->
                scope.launch {
                  // A level change needs the current mode; before any pump state arrives there is
                  // no mode, so the command is skipped.
                  val mode = device1PumpState?.mode ?: return@launch
                  pumpService?.setModeAndLevel(device1Info!!, mode, level)
                }
              }
          )
          Spacer(modifier = Modifier.width(8.dp))
          // Device 2 callbacks wrap each call in device2Info?.let, so while device 2 has no info,
          // panel actions send nothing.
          DearBabyControlPanel(
              modifier = Modifier.width(0.dp).weight(1f),
              purposeFlag = 1,
              pumpState = device2PumpState,
              isTwoDevices = DearBabyDeviceManager.isTypeTwo(device2Type),
              isSingleSuction = device2Type == 1,
              onShowPurposeEffect = {},
              onClickPause = { paused: Boolean ->
                scope.launch { device2Info?.let { pumpService?.setPaused(it, paused) } }
              },
              onClickPower = { on: Boolean ->
                scope.launch { device2Info?.let { pumpService?.setPowerOn(it, on) } }
              },
              onModeChange = { mode ->
                scope.launch { device2Info?.let { pumpService?.setMode(it, mode) } }
              },
              onLevelChange = { level: Int ->
                scope.launch {
                  // Both info and mode must be present; if either is missing, the level change is
                  // dropped.
                  val info = device2Info ?: return@launch
                  val mode = device2PumpState?.mode ?: return@launch
                  pumpService?.setModeAndLevel(info, mode, level)
                }
              }
          )
          Spacer(modifier = Modifier.width(8.dp))
        }

        // Only an explicit false shows the overlay; null, meaning no emission yet, and true both
        // leave the panels uncovered.
        if (isDevice1Available == false) {
          // Combines the two permission arrays from DearBabyDeviceManager into the list form that
          // rememberMultiplePermissionsState takes.
          val requiredPermissions =
            (DearBabyDeviceManager.bluetoothPermissions + DearBabyDeviceManager.legacyLocationPermissions).toList()
          val multiplePermissionsState = rememberMultiplePermissionsState(
              permissions = requiredPermissions,
              onPermissionsResult = {}
          )

          val isGrantedLocationPermission = multiplePermissionsState.permissions.any {
            requiredPermissions.contains(it.permission)
          }

          // snapshotFlow re-reads the permission statuses whenever they change, for example after
          // returning from settings. It emits only when the result differs from the last emission.
          // It yields true only if every required permission is granted. Posting true sets
          // device1Available, which removes this overlay on the next recomposition.
          LaunchedEffect(multiplePermissionsState) {
            snapshotFlow {
              multiplePermissionsState.permissions
                  .filter { it.permission in requiredPermissions }
                  .all { it.status.isGranted }
            }
                .collect {
                  DearBabyDeviceManager.device1Available.postValue(it)
                }
          }

          // matchParentSize sizes this layer to the outer Box, so the translucent background is
          // drawn over the control panels beneath it.
          Box(
              modifier = Modifier.matchParentSize().background(color = Color(0xAAF5F5F5)),
              contentAlignment = Alignment.Center
          ) {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
              Text(
                  text = "Bluetooth permission required",
                  style = TextStyle(
                      color = Color(0xFF333333),
                      fontSize = 16.sp,
                      fontWeight = FontWeight.W900,
                      textAlign = TextAlign.Center
                  )
              )
              Spacer(modifier = Modifier.height(16.dp))
              // Opens the system app-details settings page for this package, built as a "package:"
              // URI from the app's own package name.
              ActionButton(
                  text = "Go to settings",
                  color = Color(0xFF5B62D2),
                  onClick = {
                    startActivity(
                        Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                            .setData(Uri.fromParts("package", requireContext().packageName, null))
                    )
                  }
              )
            }
          }
        }

        // Declared last in the Box, so it is drawn above the panels and the permission overlay; it
        // passes the currently observed infos to tryExit.
        ActionButton(
            modifier = Modifier.fillMaxWidth().padding(16.dp).align(Alignment.BottomCenter),
            text = "Finish and Save",
            color = Color(0xFF5B62D2),
            onClick = { tryExit(device1Info, device2Info) }
        )
      }
    }
  }

  /**
   * Landing page shown when no device info exists; it logs its own impression with status "0"
   * under the same LAST_SEEN_PUMP_TAB check as the device branch.
   */
  @Composable
  fun SmartPumpNoDevicePage() {
    val configuration = LocalConfiguration.current
    // screenWidthDp is an Int in dp, used below to place the two pump images around the horizontal
    // centre.
    val screenWidth = configuration.screenWidthDp
    val context: Context = LocalContext.current
    LaunchedEffect(Unit) {
      Timber.d("smart pump, no device, current tab: ${LocalUserPref(context)
          .getInt("LAST_SEEN_PUMP_TAB", 0)}")
      if (LocalUserPref(context).getInt("LAST_SEEN_PUMP_TAB", 0) == 0) {
        Blaster.logEvent(
            "page_impression_smart_pumping",
            "page_source", pageSource,
            "status", "0"
        )
      }
    }
    Box(
        modifier = Modifier.fillMaxSize().padding(top = 80.dp),
        contentAlignment = Alignment.TopStart,
    ) {
      PairBackdrop(
          modifier = Modifier.fillMaxWidth().aspectRatio(1f),
          offsetY = 0.dp,
          radius = 400.dp,
          backgroundColor = Color(0xFFFFBD13).copy(alpha = 0.2f)
      )
      // The offsets are relative to the Box start. On a 360dp-wide screen, this image sits at x =
      // 180 − 180 = 0 and the next at 180 − 20 = 160. Each image is 200dp wide, so they overlap by
      // 40dp.
      Image(
          modifier = Modifier.padding(top = 80.dp)
              .width(200.dp)
              .offset(x = (screenWidth / 2f - 180).dp, y = 0.dp),
          painter = painterResource(id = R.drawable.img_pump),
          contentDescription = "pump 1",
          contentScale = ContentScale.FillWidth
      )
      Image(
          modifier = Modifier.padding(top = 80.dp)
              .width(200.dp)
              .offset(x = (screenWidth / 2f - 20).dp, y = 0.dp),
          painter = painterResource(id = R.drawable.img_pump),
          contentDescription = "pump 2",
          contentScale = ContentScale.FillWidth
      )
      // Aligned to the bottom of the padded Box, so the question and buttons sit beneath the
      // backdrop and images.
      Column(
          modifier = Modifier.fillMaxWidth().padding(28.dp).align(Alignment.BottomCenter),
          horizontalAlignment = Alignment.CenterHorizontally,
          verticalArrangement = Arrangement.Top
      ) {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = "Do you have the Nimbus Smart Pump?",
            style = TextStyle(
                color = if (isSystemInDarkTheme()) Color.White else Color(0xFF333333),
                fontSize = 20.sp,
                fontWeight = FontWeight.W900,
                textAlign = TextAlign.Center
            )
        )
        Spacer(modifier = Modifier.height(34.dp))
        ActionButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Not yet, tell me more!",
            onClick = {}
        )
        Spacer(modifier = Modifier.height(16.dp))
        OutlinedActionButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Yes, pair now.",
            onClick = {},
        )
      }
    }
  }

  /**
   * Runs in lifecycleScope, so it is cancelled if the fragment is destroyed first. It calls
   * setPaused with false for each non-null device in order, device 1 then device 2. If pumpService
   * is null, those calls are skipped, but the activity still finishes.
   */
  fun tryExit(
      device1Info: DeviceInfo?,
      device2Info: DeviceInfo?
  ) {
    lifecycleScope.launch {
      if (device1Info != null) {
        pumpService?.setPaused(device1Info, false)
      }
      if (device2Info != null) {
        pumpService?.setPaused(device2Info, false)
      }
      // The activity finishes 200 ms after both setPaused calls have returned.
      delay(200)
      requireActivity().finish()
    }
  }
}
