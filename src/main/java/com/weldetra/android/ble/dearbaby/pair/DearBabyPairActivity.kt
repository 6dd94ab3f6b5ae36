/*
 * Shows a pairing flow for a nearby DearBaby device inside a full-screen modal bottom sheet and
 * finishes once pairing completes or the sheet is dismissed. The activity binds DearBabyService in
 * onCreate, and only after the connection arrives does it start a scan. The scan callbacks fill
 * the view model's nearby device, paired flag, Bluetooth and permission state, and the sheet reads
 * the last two. The sheet's next step asks the service to connect, and the activity closes when
 * DearBabyDeviceManager reports that same address as device1Info.
 */
package com.weldetra.android.ble.dearbaby.pair

import android.Manifest
import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.core.app.ActivityCompat
import com.weldetra.android.ble.dearbaby.DearBabyDeviceManager
import com.weldetra.android.ble.dearbaby.DearBabyService
import timber.log.Timber

@ExperimentalMaterialApi
class DearBabyPairActivity : AppCompatActivity() {

  private val viewModel: DearBabyPairViewModel by viewModels()

  /**
   * Null until the service connects and again after it disconnects; every call goes through ?., so
   * scanning or connecting before binding completes does nothing.
   */
  private var service: DearBabyService? = null

  /**
   * Guards the finish-on-hidden collector, because the sheet starts Hidden and would otherwise
   * finish the activity on its first emission.
   */
  private var sheetShown = false

  private val serviceConnection =
      object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
          Timber.d("[dear baby] service connected.")
          service = (binder as DearBabyService.DearBabyBinder).getService()
          service?.apply {
            onBound()
          }
          // Marks Bluetooth as on before scanning; a BLUETOOTH_OFF error later replaces this with
          // the adapter's real state.
          startScan(true)
        }

        override fun onServiceDisconnected(name: ComponentName) {
          Timber.d("[dear baby] service disconnected.")
          service = null
        }
      }

  /**
   * Stays empty when the intent lacks the extra; passed both to the sheet content and to the
   * service's connect call.
   */
  private var pageSource = ""

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    intent.getStringExtra("pair.device.key.page.source")?.let { pageSource = it }

    setContent {
      val modalBottomSheetState = rememberModalBottomSheetState(
          initialValue = ModalBottomSheetValue.Hidden,
          skipHalfExpanded = true
      )
      // We need to dismiss the activity when the dialog is dismissed.
      LaunchedEffect(Unit) {
        // Emits the current value first and then every change, so the initial Hidden value arrives
        // here before the sheet is shown.
        snapshotFlow { modalBottomSheetState.currentValue }
            .collect { value ->
              if (sheetShown && value == ModalBottomSheetValue.Hidden) {
                finish()
              }
            }
      }
      // We need to execute the transition when the page is shown.
      LaunchedEffect(Unit) {
        modalBottomSheetState.show()
        // Set only after show() returns, so the sheet's initial Hidden state cannot trigger
        // finish.
        sheetShown = true
      }
      ModalBottomSheetLayout(modifier = Modifier
          .fillMaxSize(),
          sheetState = modalBottomSheetState,
          sheetShape = RoundedCornerShape(16.dp, 16.dp),
          sheetElevation = 8.dp,
          sheetContent = {
            DearBabyPairContent(
                bluetoothOn = viewModel.bluetoothOn.value,
                permissionGranted = viewModel.permissionGranted.value,
                pageSource = pageSource,
                enableBluetooth = {
                  startActivityForResult(
                      Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                      it
                  )
                },
                requestBluetoothPermissions = { requestCode ->
                  ActivityCompat.requestPermissions(
                      this@DearBabyPairActivity,
                      arrayOf(
                          Manifest.permission.ACCESS_COARSE_LOCATION,
                          Manifest.permission.ACCESS_FINE_LOCATION
                      ),
                      requestCode
                  )
                },
                nextStep = { storeDevice(it) },
                close = { close() }
            )
          },
          scrimColor = Color.Black.copy(alpha = 0.4f)) {

      }
    }

    // The connection is asynchronous, so the scan starts from onServiceConnected rather than here.
    bindService(
        Intent(this, DearBabyService::class.java),
        serviceConnection, Context.BIND_AUTO_CREATE
    )
    // The pump found nearby, once stored as the first device, closes the sheet; the first-pair
    // broadcast goes out only when no pump was paired before.
    DearBabyDeviceManager.device1Info.observe(this) {
      // Null values and stored devices whose address differs from the scanned one are ignored.
      if (it != null && it.address == viewModel.nearbyDevice?.macAddress) {
        // paired was captured when the scan found the device, so it reflects pairings made before
        // this one.
        if (!viewModel.paired) {
          sendBroadcast(DearBabyValidationUtils.getFirstPairSuccessIntent())
        }
        close()
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Balances the bindService call made in onCreate.
    unbindService(serviceConnection)
  }

  private fun startScan(hasPermission: Boolean) {
    Timber.d("try scan")
    // Sets bluetoothOn from the argument, not from a permission field.
    viewModel.bluetoothOn.value = hasPermission
    service?.scanDevices(
        onDeviceFound = {
          Timber.d("found device: ${it.name} ${it.serialNumber}")
          viewModel.nearbyDevice = it
          viewModel.paired = DearBabyValidationUtils.isThereADeviceAlreadyPaired(this)
        },
        onResult = { result ->
          when (result) {
            // Only the missing coarse location result changes state; any other result is ignored.
            BleServiceResult.RESULT_MISSING_COARSE_LOCATION_PERMISSION -> {
              viewModel.permissionGranted.value = false
            }
          }
        },
        onError = { error ->
          when (error) {
            // Rereads the adapter, so the sheet shows Bluetooth off only if it really is disabled.
            DeviceError.BLUETOOTH_OFF ->
              this.viewModel.bluetoothOn.value = BluetoothAdapter.getDefaultAdapter().isEnabled
            else -> Timber.e("ScanFailed, with error: ${error.name}")
          }
        }
    )
  }

  private fun storeDevice(device: DearBabyDevice?) {
    service?.apply {
      // Only starts the connection; closing waits until device1Info reports this address.
      connect(device?.macAddress, pageSource)
    }
  }

  private fun close() {
    finish()
    // Suppresses the activity exit animation.
    overridePendingTransition(0, 0)
  }

  companion object
}
