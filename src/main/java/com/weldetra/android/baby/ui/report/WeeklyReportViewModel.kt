/*
 * Holds no state; the activity uses only its viewModelScope for the share-image coroutine.
 */
package com.weldetra.android.baby.ui.report

import android.app.Application
import androidx.lifecycle.AndroidViewModel

class WeeklyReportViewModel(app: Application) : AndroidViewModel(app) {

}
