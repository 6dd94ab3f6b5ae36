package app.callback

import com.weldetra.android.freeway.modules.AppInfoModule
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.google.android.exoplayer2.audio.AudioRendererEventListener

class DeferredTask(
  private val compatId: Int, // Selects which target and action this task runs
  private val status: Boolean,
  private val type: Any?
) : Runnable {

  override fun run() {
    // compatId 0 and 1 cast type to their targets; any other value reports through the dispatcher.
    if (compatId == 0) {
      AppInfoModule.discuss(type as AppInfoModule, status)
    } else if (compatId == 1){
      (type as RNUserPlanManager).planState.setValue(status)
    } else {
      (type as AudioRendererEventListener.EventDispatcher).skipSilenceEnabledChanged(status)
    }
  }
}
