package lambdas

import android.bluetooth.le.ScanResult

/**
 * Called once the service has connected the scanned device: hands its address to onConnect.
 */
class ConnectCallback(val kind: Int, val onConnect: (String) -> Unit, val result: ScanResult) : () -> Unit {
    override fun invoke() = onConnect(result.device.address)
}
