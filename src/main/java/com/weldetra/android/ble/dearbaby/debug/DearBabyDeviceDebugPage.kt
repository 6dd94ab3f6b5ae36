/*
 * Scans for Bluetooth LE devices that advertise DearBabyServiceUUID for ten seconds, lists each
 * distinct device in a Compose column, and offers a "Pair" button that asks the bound
 * DearBabyService to connect to it. Scan results go from leScanCallback into the view model's
 * devices list, which the composition reads, so new devices appear as they are found. The service
 * reference arrives later through serviceConnection, after bindService in onCreate, which makes
 * pairing possible only once binding completes. onDestroy stops the scan and unbinds.
 */
package com.weldetra.android.ble.dearbaby.debug

import android.annotation.SuppressLint
import android.app.Application
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.os.ParcelUuid
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.activity.compose.setContent
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.lifecycleScope
import androidx.activity.viewModels
import com.weldetra.android.ble.dearbaby.DearBabyService
import com.weldetra.android.ble.dearbaby.BluetoothBox
import com.weldetra.android.ble.dearbaby.DearBabyServiceUUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import timber.log.Timber

class DearBabyDeviceDebugPage : AppCompatActivity() {

  /**
   * Obtained with viewModels(), so both lists survive activity recreation such as rotation, while
   * the scan and the binding are started again in each onCreate.
   */
  private val viewModel: DearBabyDeviceDebugViewModel by viewModels()

  @SuppressLint("MissingPermission")
  val leScanCallback = object : ScanCallback() {
    override fun onScanResult(callbackType: Int, result: ScanResult) {
      super.onScanResult(callbackType, result)
      // With CALLBACK_TYPE_ALL_MATCHES every advertisement is reported, so without this address
      // check a device advertising every 100 ms could be appended about a hundred times during the
      // ten-second scan.
      if (viewModel.devices.any { it.address == result.device.address }) return
      viewModel.devices.add(result.device)
    }
  }

  private var bluetoothAdapter: BluetoothAdapter? = null

  /**
   * Null until onServiceConnected runs and again after onServiceDisconnected, which is why the
   * click handler calls it with a safe call.
   */
  private var service: DearBabyService? = null

  val serviceConnection = object : ServiceConnection {
    override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
      Timber.d("[dear baby] service connected.")
      // The cast assumes the binder comes from DearBabyService in this process; any other binder
      // type would throw a ClassCastException here.
      this@DearBabyDeviceDebugPage.service = (service as DearBabyService.DearBabyBinder).getService()
    }

    override fun onServiceDisconnected(componentName: ComponentName) {
      Timber.d("[dear baby] service disconnected.")
      // Inside this callback, service has no parameter to shadow it, so this clears the activity's
      // property and later Pair taps do nothing.
      service = null
    }
  }

  @SuppressLint("MissingPermission")
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    setContent {
      val context = LocalContext.current
      val coroutineScope = rememberCoroutineScope()

      BluetoothBox(
        modifier = Modifier.fillMaxSize(),
        onPermissionDenied = null
      ) {
        Column(
          modifier = Modifier
            .fillMaxWidth()
            .verticalScroll(rememberScrollState())
            .align(Alignment.TopCenter),
          verticalArrangement = Arrangement.Top,
          horizontalAlignment = Alignment.Start
        ) {
          // Reading the snapshot state list during composition subscribes the column, so each add
          // from the scan callback triggers recomposition.
          viewModel.devices.forEach { device ->
            Row(
              modifier = Modifier
                .fillMaxWidth()
                .padding(8.dp)
                .background(color = Color(0xFFE0E0E0), shape = RoundedCornerShape(8.dp))
                .padding(8.dp),
              verticalAlignment = Alignment.CenterVertically,
              horizontalArrangement = Arrangement.Start
            ) {
              // A zero base width plus weight(1f) lets the text column take all remaining space,
              // which keeps the Pair button at its natural width at the end of the row.
              Column(
                modifier = Modifier
                  .width(0.dp)
                  .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
              ) {
                Text(
                  text = "Device [${device.address}]",
                  style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                  )
                )
                // The label only reads connectedDevices, so it changes from "Disconnected" to
                // "Connected" only after the connect callback adds this device.
                Text(
                  text = if (viewModel.connectedDevices.contains(device)) "Connected" else "Disconnected",
                  style = TextStyle(
                    color = Color(0xFF333333),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.SemiBold
                  )
                )
              }
              Text(
                modifier = Modifier
                  .background(color = Color(0xFF5B62D2), shape = RoundedCornerShape(8.dp))
                  .padding(horizontal = 12.dp, vertical = 4.dp)
                  .clickable(
                    onClick = {
                      coroutineScope.launch {
                        // The service is null until onServiceConnected runs, so a tap before
                        // binding completes does nothing. A device is marked connected only from
                        // the callback given to connectDevice.
                        service?.connectDevice(device.address) {
                          // Adding to the snapshot list recomposes the row, which flips the status
                          // label.
                          viewModel.connectedDevices.add(device)
                        }
                      }
                    }
                  ),
                text = "Pair",
                style = TextStyle(
                  color = Color(0xFFFFFFFF),
                  fontSize = 20.sp,
                  fontWeight = FontWeight.SemiBold
                )
              )
            }
          }
        }
      }
    }

    val bluetoothManager = getSystemService(BLUETOOTH_SERVICE) as BluetoothManager
    // The adapter is null on hardware without Bluetooth, and the safe calls below then skip
    // scanning entirely.
    bluetoothAdapter = bluetoothManager.adapter

    // Low-latency mode with all-matches reporting delivers results quickly and repeatedly, which
    // the duplicate check in leScanCallback relies on.
    val settings = ScanSettings.Builder()
      .setCallbackType(ScanSettings.CALLBACK_TYPE_ALL_MATCHES)
      .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
      .build()

    // Only devices advertising this service UUID reach the callback, so unrelated nearby devices
    // never enter the list.
    val scanFilter = ScanFilter.Builder()
      .setServiceUuid(ParcelUuid(DearBabyServiceUUID))
      .build()

    // Scan for ten seconds, then stop.
    lifecycleScope.launch {
      Timber.d("[dear baby] debug scan, start")
      bluetoothAdapter?.bluetoothLeScanner?.startScan(listOf(scanFilter), settings, leScanCallback)
      // The finally block also runs if lifecycleScope is cancelled during the delay when the
      // activity is destroyed, so the scan is stopped in that case too.
      try {
        delay(10_000L)
      } finally {
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(leScanCallback)
      }
    }

    // BIND_AUTO_CREATE starts the service if needed; the reference is delivered asynchronously to
    // serviceConnection, not returned here.
    bindService(Intent(this, DearBabyService::class.java), serviceConnection, BIND_AUTO_CREATE)
  }

  @SuppressLint("MissingPermission")
  override fun onDestroy() {
    super.onDestroy()
    // Covers destruction before the ten seconds end; the coroutine's finally block may issue the
    // same stopScan as it is cancelled.
    bluetoothAdapter?.bluetoothLeScanner?.stopScan(leScanCallback)
    // Pairs with the bindService call in onCreate.
    unbindService(serviceConnection)
  }

  class DearBabyDeviceDebugViewModel(application: Application) :
    AndroidViewModel(application = application) {
    /**
     * Scan results in discovery order, one entry per address.
     */
    val devices = mutableStateListOf<BluetoothDevice>()
    /**
     * Filled only by the connectDevice callback.
     */
    val connectedDevices = mutableStateListOf<BluetoothDevice>()
  }
}
