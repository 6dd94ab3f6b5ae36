/*
 * Shows a list of insights in a bottom-sheet dialog that opens collapsed, and loads older entries
 * as the user nears the end of the list. Arguments built by newInstance supply a page source for
 * the impression event and a start date. onViewCreated parses that date and asks the view model to
 * reload from it, and the view model's display items feed the adapter. Scrolling near the last
 * item starts a paged load, guarded by the view model's flags, and each dismissal records the
 * current time in local preferences.
 */
package com.weldetra.android.baby.ui.insight

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.FragmentInsightBinding
import com.weldetra.android.baby.di.ViewModelFactory
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.ads.BaseAdView
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.log.Blaster
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dagger.android.support.AndroidSupportInjection
import javax.inject.Inject
import timber.log.Timber

class InsightFragment : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the binding!! calls only hold while the
     * view exists.
     */
    var binding: FragmentInsightBinding? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var viewModel: InsightViewModel

    lateinit var layoutManager: LinearLayoutManager

    lateinit var adapter: InsightAdapter

    /**
     * Stays empty when the arguments lack a page source or hold null for it, and is sent with each
     * impression event.
     */
    var pageSource = ""

    override fun onAttach(context: Context) {
        // Injection runs before super.onAttach, so viewModelFactory is set before onViewCreated
        // reads it.
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_Baby_Transparent)
        pageSource = arguments?.getString(EXTRA_PAGE_SOURCE, "") ?: ""
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = BottomSheetDialog(requireContext(), R.style.BottomSheetDialog)
        // Forces the sheet into its collapsed state each time the dialog is shown.
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            (dialogInterface as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_COLLAPSED
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_insight, container, false)

        binding = FragmentInsightBinding.bind(view)

        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stores the dismissal time in milliseconds under "insight_last_read_ms" on every
        // dismissal, including the one started by the close button.
        LocalUserPref(context).putLong(System.currentTimeMillis(), "insight_last_read_ms")
        super.onDismiss(dialog)
    }

    override fun onResume() {
        super.onResume()
        // Fires on every resume, not once per dialog, so returning to the fragment logs another
        // impression.
        Blaster.logEvent("page_impression_insight_popup", "page_source", pageSource)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding!!.closeBtn.setOnClickListener { onCloseClick() }

        binding!!.insightList.apply {
            // The manager and adapter are also kept in fields, so the scroll listener can read
            // child views, the last visible position and the item count.
            layoutManager = LinearLayoutManager(this@InsightFragment.context).also {
                this@InsightFragment.layoutManager = it
            }
            adapter = InsightAdapter(requireContext(), this).also {
                this@InsightFragment.adapter = it
            }
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)

                    // pause ads action animations once the scrolling stops
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // Only children the manager has laid out are checked, so ad views scrolled
                        // off screen are not touched.
                        val childCount: Int = this@InsightFragment.layoutManager.childCount
                        for (i in 0 until childCount) {
                            val v: View? = this@InsightFragment.layoutManager.getChildAt(i)
                            if (v is BaseAdView) {
                                v.adsActionAnimationController?.pauseAnimation()
                            }
                        }
                    }
                }

                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)

                    // True once the last visible position reaches the final item: with 10 items, a
                    // last visible position of 9 exceeds 8.
                    if (this@InsightFragment.layoutManager.findLastVisibleItemPosition() > this@InsightFragment.adapter.itemCount - 2) {
                        if (viewModel.hasEarlierInsights && !viewModel.isInitialLoad && !viewModel.isLoading) {
                            Timber.d("load insights by slide")
                            // Setting isLoading before the call keeps later scroll events from
                            // starting a second load while this one runs.
                            viewModel.isLoading = true
                            viewModel.loadEarlierInsights(viewModel.daysPerLoad)
                        }
                    }
                    // dy is negative when scrolling up, so the total falls back toward zero as the
                    // list returns to the top.
                    scrollTotal += dy
                    // The back-to-top button shows only while the total exceeds 300 dp converted
                    // to pixels.
                    binding!!.backToTopButton.visibility = if (scrollTotal > PixelUtils.dpToPx(this@InsightFragment.resources, 300)) View.VISIBLE else View.GONE
                }
            })
        }

        binding!!.backToTopButton.setOnClickListener { scrollToTop() }

        // Scoped to this fragment, so the same view model is returned when the view is recreated.
        viewModel = ViewModelProvider(this, viewModelFactory).get(InsightViewModel::class.java)
        // Observing with viewLifecycleOwner stops updates once the view is destroyed and binding
        // is null.
        viewModel.displayItems.observe(viewLifecycleOwner) { items ->
            adapter.submitList(items)
        }

        // A missing start date falls back to an empty string before it is parsed.
        val startDateString = arguments?.getString(EXTRA_START_DATE) ?: ""
        val startDate = SimpleDate.parse(startDateString)
        viewModel.reloadInsightsFromZero(startDate)
    }

    private fun onCloseClick() {
        dismiss()
    }

    /**
     * A running sum of dy from onScrolled, and it is not reset in onDestroyView.
     */
    var scrollTotal = 0
    private var savedScrollState = 0

    fun scrollToTop() {
        // As the list scrolls up, onScrolled lowers scrollTotal, which hides the button again.
        binding!!.insightList.smoothScrollToPosition(0)
    }

    companion object {

        /**
         * The page source may be null, and onCreate then reads it as an empty string.
         */
        fun newInstance(insight: Insight, dataType: String, pageSource: String?): InsightFragment {
            return InsightFragment().apply {
                arguments = bundleOf(
                    EXTRA_PAGE_SOURCE to pageSource
                ).apply {
                    putLong(EXTRA_INSIGHT_ID, insight.referenceId)
                    putString(EXTRA_DATA_TYPE, dataType)
                    // The insight's creation time is read as epoch seconds, and onViewCreated
                    // parses this string back with SimpleDate.parse.
                    putString(EXTRA_START_DATE, SimpleDate.fromEpochSeconds(insight.timeCreated).toString())
                }
            }
        }

        private const val EXTRA_INSIGHT_ID = "key.insight.id"
        private const val EXTRA_DATA_TYPE = "key.data.type"
        private const val EXTRA_START_DATE = "key.start.date"
        private const val EXTRA_PAGE_SOURCE = "key.page.source"
    }
}
