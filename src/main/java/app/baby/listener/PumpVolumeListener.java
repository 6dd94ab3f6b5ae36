package app.baby.listener;

import com.weldetra.android.baby.ui.dailyLog.PumpLogActivity;
import com.weldetra.android.baby.ui.widget.CheckEditView;

/** Listener for volume values set in a CheckEditView of the pump log */
public final class PumpVolumeListener implements CheckEditView.OnVolumeSetListener {
  public final PumpLogActivity activity;
  public final int index;

  /**
   * Keeps the activity and index given at construction; nothing in this class reads them.
   */
  public PumpVolumeListener(PumpLogActivity activity, int index) {
    this.index = index;
    this.activity = activity;
  }

}
