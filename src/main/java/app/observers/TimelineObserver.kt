/*
 * Reacts to three LiveData sources of the timeline view model, chosen by kind: the current baby,
 * the premium flag and the filter. Each branch ignores a value already stored on the view model,
 * stores the new one, and then asks the view model to reload with a reason string.
 */
package app.observers

import androidx.lifecycle.Observer
import com.weldetra.android.baby.storage.db.Baby
import com.weldetra.android.baby.ui.newhome.tabs.TMLFilter
import com.weldetra.android.baby.ui.newhome.timeline.TMLViewModel
import timber.log.Timber

class TimelineObserver(
    val viewModel: TMLViewModel,
    val kind: Int
) : Observer<Any?> {
  override fun onChanged(data: Any?) {
    when (kind) {
      0 -> { // baby liveData
        data as Baby?
        if (data == null || data == viewModel.baby) return
        val oldBaby = viewModel.baby
        viewModel.baby = data
        if (oldBaby == data) return

        // switching to another baby resets the filter
        if (!(oldBaby != null && oldBaby.babyId == data.babyId) &&
            viewModel.filter != TMLFilter.ALL_FILTER
        ) {
          viewModel.filter = TMLFilter.ALL_FILTER
          viewModel.filterLiveData.value = TMLFilter.ALL_FILTER
        }
        viewModel.reload("babyObserver ${data.babyId}")
      }
      1 -> { // premium liveData
        data as Boolean?
        if (data == viewModel.refreshing) return
        viewModel.refreshing = data
        viewModel.reload("premiumObserver")
      }
      else -> { // filterLiveData
        data as TMLFilter?
        if (data == viewModel.filter) return
        Timber.d("filterObserver $data")
        viewModel.filter = data
        viewModel.reload("filterObserver")
      }
    }
  }
}
