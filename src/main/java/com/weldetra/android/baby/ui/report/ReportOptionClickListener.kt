/*
 * Turns taps on the report options screen into actions, with each listener bound at construction
 * to one action code that onClick switches on. The export path checks in order: time ranges
 * (premium users only), at least one selected option, then email verification. Only then does it
 * call exportReport, sending the format's ordinal, a comma-joined list of range flags and a
 * bitmask of option flags. Success goes to ExportSuccessCallback and errors go to ActionRouter.
 * The format actions flip activity.format between PDF and CSV, swap the two selection drawables
 * and refresh the option list, while CSV is gated behind premium.
 */
package com.weldetra.android.baby.ui.report

import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import app.handlers.ActionRouter
import app.listeners.DialogClickListener
import app.livedata.BabyUtils
import app.service.timer.IndexedFunctionAction
import com.weldetra.android.baby.R
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.gson.JsonObject
import rx.Observable
import rx.functions.Action1

class ReportOptionClickListener(val activity: ReportOptionActivity, val action: Int) :
        View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            ACTION_EXPORT -> {
                Blaster.logWithParams("button_click_export_report_click_export",
                        "page_source", activity.pageSource)
                // An empty time range list blocks export only for premium users; non-premium users
                // with no ranges go straight on to the option check.
                val selectedTimeRanges = activity.timeRanges
                if (activity.isPremiumUser() && selectedTimeRanges.isEmpty()) {
                    Toast.makeText(activity, R.string.export_hint_for_no_time_range, Toast.LENGTH_SHORT).show()
                } else {
                    val selectedOptions = activity.selectedOptions
                    if (selectedOptions.isEmpty()) {
                        Toast.makeText(activity, R.string.export_hint_for_no_option, Toast.LENGTH_SHORT).show()
                    } else {
                        val userPref = activity.userPref
                        // Only a value of exactly 0 shows the validation dialog; any other value
                        // lets the export proceed.
                        if (userPref.getEmailVerified() == 0) {
                            // Email has not been validated
                            AlertDialog.Builder(activity)
                                    .setMessage(R.string.profile_export_pdf_email_validation)
                                    .setPositiveButton(R.string.profile_export_pdf_email_validation_confirm,
                                            DialogClickListener(activity, 4)).show()
                        } else {
                            // Each flag is followed by a comma, so the trailing comma stays, e.g.
                            // flags 1 and 3 give "1,3,".
                            val timeRanges = StringBuilder()
                            for (range in selectedTimeRanges) {
                                timeRanges.append(range.flag).append(',')
                            }
                            var trackables = 0
                            // Option flags are OR-ed into one mask, e.g. flags 1, 2 and 8 give 11;
                            // a repeated flag leaves the mask unchanged.
                            for (option in selectedOptions) {
                                trackables = trackables or option.flag
                            }
                            // The format is sent as its enum ordinal, so reordering the Format
                            // entries changes the value the server receives.
                            val observable: Observable<JsonDataResponse<JsonObject>> =
                                    activity.userAPI.exportReport(userPref.getUserId(0),
                                            activity.babyPref.getBabyId(0),
                                            activity.format.ordinal,
                                            timeRanges.toString(),
                                            trackables)
                            (BabyUtils.rxCall(observable, observable) as Observable<JsonDataResponse<JsonObject>>)
                                    .subscribe(IndexedFunctionAction({ ExportSuccessCallback(activity).invoke(it as JsonDataResponse<*>) }, 27), ActionRouter(activity, 9) as Action1<Throwable>)
                        }
                    }
                }
            }
            ACTION_PDF_FORMAT -> {
                // The switch happens only from CSV, so tapping PDF while PDF is already chosen
                // does nothing and skips the list refresh.
                if (activity.format == ReportOptionActivity.Format.CSV) {
                    activity.format = ReportOptionActivity.Format.PDF
                    // firstDividerView carries the selected marker for PDF and topSeparatorView
                    // carries it for CSV; the CSV branch mirrors these two calls.
                    activity.binding.firstDividerView.setBackgroundResource(R.drawable.ic_selected)
                    activity.binding.topSeparatorView.setBackgroundResource(R.drawable.ic_unchecked)
                    activity.updateOptionList()
                }
            }
            ACTION_CSV_FORMAT -> {
                // Non-premium users never change the format; they are sent to the premium page
                // tagged "format-csv" instead.
                if (activity.isPremiumUser()) {
                    if (activity.format == ReportOptionActivity.Format.PDF) {
                        activity.format = ReportOptionActivity.Format.CSV
                        activity.binding.firstDividerView.setBackgroundResource(R.drawable.ic_unchecked)
                        activity.binding.topSeparatorView.setBackgroundResource(R.drawable.ic_selected)
                        activity.updateOptionList()
                    }
                } else {
                    activity.openPremiumPage("format-csv")
                }
            }
            ACTION_OPEN_REPORT_PDF -> {
                // Both sample actions open ReportSampleActivity with identical arguments apart
                // from the "PDF" or "CSV" label.
                val sampleIntent = ReportSampleActivity.newIntent(activity,
                        activity.isPremiumUser(), activity.pageSource, "PDF", "all")
                activity.startActivity(sampleIntent)
            }
            ACTION_OPEN_REPORT_CSV -> {
                val sampleIntent = ReportSampleActivity.newIntent(activity,
                        activity.isPremiumUser(), activity.pageSource, "CSV", "all")
                activity.startActivity(sampleIntent)
            }
            ACTION_OPEN_PREMIUM -> activity.openPremiumPage("export-report")
            else -> {
                // Any code outside 0–5 lands here, e.g. 6 opens the premium page tagged
                // "select-time".
                activity.openPremiumPage("select-time")
            }
        }
    }

    /**
     * These values are the action codes passed to the constructor; the else branch in onClick
     * handles any other code.
     */
    companion object {
        const val ACTION_EXPORT = 0
        const val ACTION_PDF_FORMAT = 1
        const val ACTION_CSV_FORMAT = 2
        const val ACTION_OPEN_REPORT_PDF = 3
        const val ACTION_OPEN_REPORT_CSV = 4
        const val ACTION_OPEN_PREMIUM = 5
    }

}
