// Stand-in for the Nimbus ads SDK's initialisation (b(context, extensions) is the name the callers
// use). No ad host can be reached here, so there is nothing to set up.
package com.valtator.internal

import android.content.Context

fun b(context: Context, extensions: Set<Any>) {
}
