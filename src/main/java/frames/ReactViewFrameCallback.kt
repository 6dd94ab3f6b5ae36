/*
 * Runs a manual layout pass on a React ad container at the next display frame. The integer kind,
 * fixed at construction, picks how the wrapped group is cast and laid out. Kind 0 hands layout to
 * the banner container's own layoutChildren. Kind 1 logs hash codes and an ad description, then
 * sizes every child to the container's measured size. Any other kind does that sizing without
 * logging. Each branch ends by firing the global-layout listeners, and a group whose type doesn't
 * match its kind makes the cast throw ClassCastException.
 */
package frames

import android.view.Choreographer
import android.view.View
import com.facebook.react.views.view.ReactViewGroup
import com.weldetra.android.ads.logging.describeAd
import com.weldetra.android.freeway.rn.ads.RNDFPBannerContainerView
import com.weldetra.android.freeway.rn.ads.RNDFPNativeAdRequestView
import com.weldetra.android.freeway.rn.ads.RNNativoAdView
import timber.log.Timber

class ReactViewFrameCallback(
    private val group: ReactViewGroup,
    private val kind: kotlin.Int,
) : Choreographer.FrameCallback {
    override fun doFrame(frameTimeNanos: Long) {
        // Only 0 and 1 are matched explicitly, so any other value, such as 2 or -1, falls into the
        // RNNativoAdView branch.
        when(kind){
            0->{
                val view = group as RNDFPBannerContainerView
                view.layoutChildren()
                // Notifying global-layout listeners lets code registered on the view tree react to
                // the new child bounds even though no normal layout request went through.
                view.viewTreeObserver.dispatchOnGlobalLayout()
            }
            1->{
                val view = group as RNDFPNativeAdRequestView
                val hashCode = view.hashCode()
                val adViewHash = view.nativeAdView?.hashCode()
                val mediaViewHash = view.nativeAdView?.mediaView?.hashCode()
                // The description stays null when no native ad is loaded, and appendAndBuild
                // receives that null.
                val adDescription = view.nativeAd?.let { describeAd(it) }
                Timber.d(
                    StringBuilderConcat.appendAndBuild(
                        StringBuilder().append(hashCode)
                            .append(" doFrame:\nadView:").append(adViewHash)
                            .append("\nmediaVIew:").append(mediaViewHash),
                        "\nad:", adDescription
                    )
                )
                // Measure and lay out each child to fill this view exactly
                for (i in 0 until view.childCount) {
                    Timber.d(view.hashCode().toString() + " manuallyLayoutChildren: " + i)
                    val child = view.getChildAt(i)
                    // EXACTLY specs force each child to the container's measured size, so a 320x50
                    // container yields a child measured at 320x50 and laid out at (0, 0, 320, 50).
                    child.measure(
                        View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
                    )
                    child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                }
                view.viewTreeObserver.dispatchOnGlobalLayout()
            }
            else->{
                val view = group as RNNativoAdView
                for (i in 0 until view.childCount) {
                    val child = view.getChildAt(i)
                    child.measure(
                        View.MeasureSpec.makeMeasureSpec(view.measuredWidth, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(view.measuredHeight, View.MeasureSpec.EXACTLY)
                    )
                    child.layout(0, 0, child.measuredWidth, child.measuredHeight)
                }
                view.viewTreeObserver.dispatchOnGlobalLayout()
            }
        }
    }
}
