// Stand-in for the Nimbus ads SDK's Nimbus object (renamed package com.valtator in this code). Ads
// can't be served here, so it holds nothing.
package com.valtator

object Nimbus
