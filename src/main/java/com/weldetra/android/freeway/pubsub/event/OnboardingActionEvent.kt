/*
 * Event carrying an action name with its React Native context map.
 */
package com.weldetra.android.freeway.pubsub.event

import com.facebook.react.bridge.ReadableMap

class OnboardingActionEvent(val rnContext: ReadableMap, val actionName: String)
