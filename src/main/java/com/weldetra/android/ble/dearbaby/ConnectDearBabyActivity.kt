/*
 * Shows the Compose pairing flow and binds DearBabyService on create. Once bound, it loads the
 * stored pumps through onBound and starts a scan-and-connect. isConnecting drives the flow's busy
 * state. Retry and pair actions start another scan, and the binding is released on destroy.
 */
package com.weldetra.android.ble.dearbaby

import android.bluetooth.BluetoothAdapter
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.lifecycleScope
import com.weldetra.android.ble.dearbaby.pair.DearBabyPairFlow
import kotlinx.coroutines.launch

/**
 * Pairing page: scans for pumps and connects the ones found (DearBabyService), then shows which
 * pumps are paired.
 */
class ConnectDearBabyActivity : AppCompatActivity() {

    private var service: DearBabyService? = null
    /**
     * Starts true, so the flow shows as connecting before the service is bound and the first scan
     * starts.
     */
    private val isConnecting = mutableStateOf(true)

    private val serviceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName, binder: IBinder) {
            service = (binder as DearBabyService.DearBabyBinder).getService().apply { onBound() }
            scan()
        }

        override fun onServiceDisconnected(name: ComponentName) {
            service = null
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val pageSource = intent.getStringExtra(KEY_PAGE_SOURCE).orEmpty()
        setContent {
            DearBabyPairFlow(
                isConnecting = isConnecting.value,
                isJourney = false,
                pageSource = pageSource,
                enableBluetooth = { startActivity(Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE)) },
                retryPairing = { scan() },
                onPairDevice = { scan() },
                onFinish = { finish() }
            )
        }
        bindService(Intent(this, DearBabyService::class.java), serviceConnection, Context.BIND_AUTO_CREATE)
    }

    override fun onDestroy() {
        super.onDestroy()
        unbindService(serviceConnection)
    }

    private fun scan() {
        // Taps before the service is bound do nothing; the first scan still starts from
        // onServiceConnected.
        val service = service ?: return
        isConnecting.value = true
        lifecycleScope.launch {
            // Suspends for the ten-second scan, or returns at once with Bluetooth off, so
            // isConnecting clears only after the scan. lifecycleScope cancels this on destroy, and
            // the service's finally then stops the scan.
            service.scanAndConnect()
            isConnecting.value = false
        }
    }

    companion object {
        const val KEY_PAGE_SOURCE = "pair.device.key.page.source"
    }
}
