/*
 * Adapts a Kotlin function to an RxJava Action1 for emitted values. caseIndex 1 to 4 pass the
 * value and callback to GLRNStoreKitModule result and error handlers for products and purchases.
 * Every other value, including 26 through the else branch, calls callback directly with the value.
 */
package app.callbacks2

import com.weldetra.android.freeway.modules.GLRNStoreKitModule
import rx.functions.Action1

class ActionAdapter(private val callback: (Any?) -> Unit, private val caseIndex: Int) : Action1 <Any?> {
    override fun call(value: Any?) {
        when(caseIndex) {
            0 -> callback(value)
            // Cases 1 to 4 do not call callback here; whether it runs is up to the
            // GLRNStoreKitModule handler.
            1 -> GLRNStoreKitModule.handleProductsResult(value, callback)
            2 -> GLRNStoreKitModule.handleProductsError(value, callback)
            3 -> GLRNStoreKitModule.handlePurchaseResult(value, callback)
            4 -> GLRNStoreKitModule.handlePurchaseError(value, callback)
            5 -> callback(value)
            6 -> {
                callback(value)
            }
            7 -> {
                callback(value)
            }
            8 -> callback(value)
            9 -> {
                callback(value)
            }
            10 -> {
                callback(value)
            }
            11, 12, 13 -> {
                callback(value)
            }
            14 -> callback(value)
            15 -> callback(value)
            16 -> {
                callback(value)
            }
            17 -> {
                callback(value)
            }
            18 -> {
                callback(value)
            }
            19 -> {
                callback(value)
            }
            20 -> {
                callback(value)
            }
            21 -> {
                callback(value)
            }
            22 -> {
                callback(value)
            }
            23, 24, 25, 27 -> {
                callback(value)
            }
            28 -> {
                callback(value)
            }
            else -> callback(value)
        }
    }
}
