/*
 * Click handler shared by timeline moment images and log-page forecast popups; kind picks which.
 * Each click logs an analytics event through Blaster and then starts an activity. The meaning of
 * source, code, first and second depends on kind, as the branch comments note.
 */
package app.timeline.listeners

import android.content.Intent
import android.view.View
import com.weldetra.android.baby.ui.forecast.ForecastActivity
import com.weldetra.android.baby.ui.newhome.timeline.card.TMLCardLog
import com.weldetra.log.Blaster
import kotlin.jvm.internal.Ref

class MomentImageClickListener(
    private val source: String,
    private val code: Int,
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (this.kind) {
            0 -> {
                // source is the moment's uuid, code the image index
                val intent = this.first as Intent
                val momentCard = this.second as TMLCardLog
                Blaster.logWithParams(
                    "button_click_moment_image",
                    "entity_uuid",
                    this.source,
                    "index",
                    this.code.toString()
                )
                // The image index goes into the intent under key.position before the launch.
                intent.putExtra("key.position", this.code)
                momentCard.context.startActivity(intent)
            }
            else -> {
                // source is the page source, code the card type
                val it = this.first as View
                val logType = this.second as Ref.ObjectRef<*>
                Blaster.logWithParams(
                    "button_click_log_page_popup",
                    "page_source",
                    this.source,
                    "card_type",
                    if (this.code == 1004) "forecast_sleep" else "forecast_feeding"
                )
                val context = it.context
                val companion = ForecastActivity.Companion
                val context2 = it.context
                context.startActivity(
                    companion.createIntent(
                        context2,
                        if (this.code == 1004) 1 else 0,
                        -1,
                        "log_${logType.element}_popup"
                    )
                )
            }
        }
    }
}
