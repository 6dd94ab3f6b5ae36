/*
 * Supplies an observable of the cached tutorial video file, copying the bundled asset into the app
 * cache directory on first use.
 */
package app.livedata

import com.weldetra.android.baby.ui.newpatternchart.NewPatternChartActivity
import java.io.File
import java.io.FileOutputStream
import rx.functions.Func0
import rx.internal.util.ScalarSynchronousObservable

class TutorialVideoLoader(private val activity: NewPatternChartActivity) : Func0<Any> {

    override fun call(): Any {
        val file = File("${this.activity.cacheDir}/tutorial.mp4")
        // Copy the bundled tutorial video into the cache once
        if (!file.exists()) {
            try {
                val input = this.activity.assets.open("noah/chart_tutorial.mp4")
                input.use {
                    val fos = FileOutputStream(file)
                    fos.use { input.copyTo(fos) }
                }
            } catch (e: Exception) {
                file.delete()
                throw RuntimeException(e)
            }
        }
        // The file is emitted as a single-value observable.
        return ScalarSynchronousObservable.create(file)
    }
}
