/*
 * Passes callbacks from several unrelated listener interfaces on to one held target object. Each
 * callback casts target to the type it needs: the profile activity, the born dialog fragment, a
 * Player or MediaMetadata. A given instance therefore serves only the callbacks that match the
 * object it wraps, and any other call throws ClassCastException.
 */
package app.baby.listeners

import com.weldetra.android.baby.ui.chart.EthnicityChooser
import com.weldetra.android.baby.ui.profile.BabyBornDialogFragment
import com.weldetra.android.baby.ui.profile.BabyProfileActivity
import com.weldetra.android.baby.ui.profile.BabyProfileItem
import com.weldetra.android.baby.ui.widget.NoDefaultMaterialSpinner
import com.weldetra.android.baby.util.JSONBuilder
import com.google.android.exoplayer2.MediaMetadata
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.FlagSet
import com.google.android.exoplayer2.util.ListenerSet
import com.google.common.base.Objects
import com.google.firebase.components.ComponentContainer
import com.google.firebase.components.ComponentFactory

class ForwardingListener(val target: Any) : ListenerSet.Event<Player.EventListener>,
  ListenerSet.IterationFinishedEvent<Player.EventListener>, NoDefaultMaterialSpinner.OnItemSelectedListener,
  EthnicityChooser.ChooseListener, ComponentFactory<Any> {

  /**
   * The variant argument is ignored, so this builds the same listener as the primary constructor.
   */
  constructor(target: Any, variant: Int) : this(target)

  override fun onEthnicityChosen(ethnicity: String?, label: String?) {
    // The cast throws if this listener wraps anything other than BabyProfileActivity.
    val activity = target as BabyProfileActivity
    // Only push an update when the chosen ethnicity differs from the stored one
    if (!Objects.equal(ethnicity, activity.baby.ethnicity)) {
      // The update payload holds the baby id and the new ethnicity, and is saved under the
      // ETHNICITY profile item.
      val builder = JSONBuilder.create()
      builder.putLong(activity.babyId, "baby_id")
      builder.putString("ethnicity", ethnicity)
      activity.saveChanges(BabyProfileItem.ETHNICITY, builder.json)
    }
  }

  override fun create(container: ComponentContainer?): Any {
    // Hands back the wrapped object itself, so every create call on this factory returns the same
    // instance.
    return target
  }

  /**
   * Clears the spinner's error state once an item is picked; binding!! throws if the fragment's
   * binding is already null.
   */
  override fun onItemSelected() {
    (target as BabyBornDialogFragment).binding!!.spinner.setErrorEnabled(false)
  }

  override fun invoke(listener: Player.EventListener, eventFlags: FlagSet) {
    // The raw flag set is wrapped in Player.Events before it reaches onEvents.
    listener.onEvents(target as Player, Player.Events(eventFlags))
  }

  /**
   * This overload forwards target as metadata. The flag-set overload forwards it as the player.
   */
  override fun invoke(listener: Player.EventListener) {
    val metadata = target as MediaMetadata
    listener.onMediaMetadataChanged(metadata)
  }
}
