/*
 * Shows a two-column grid of resource cards on the home screen. Dependencies are injected in
 * onAttach. onViewCreated builds the grid, attaches a BaseCardAdapter and asks the activity-scoped
 * ResourceTabViewModel to load, and onActivityCreated then observes the article list and the
 * user's plan for the life of the view. Two helpers size and space grid items from a per-position
 * list of PositionType values: MIDDLE items span both columns, while LEFT and all other items take
 * one column each.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.ui.newhome.cards.BaseCardAdapter
import com.weldetra.android.baby.ui.newhome.tabs.ResourceTabViewModel.PositionType
import com.weldetra.android.freeway.premium.RNUserPlanManager
import com.weldetra.android.prima.utils.PixelUtils
import com.weldetra.log.Blaster
import dagger.android.support.AndroidSupportInjection
import kotlinx.android.synthetic.main.resource_tab_fragment.*

class ResourceTabFragment : Fragment() {

  companion object {}

  // Set by AndroidSupportInjection in onAttach, and it must be in place before viewModel is first
  // read.
  lateinit var viewModelFactory: ViewModelProvider.Factory
  lateinit var rnUserPlanManager: RNUserPlanManager
  // Scoped to the activity, so fragments of the same activity share one instance and its data
  // outlives this fragment's view.
  internal val viewModel: ResourceTabViewModel by lazy {
    ViewModelProviders.of(requireActivity(), viewModelFactory)[ResourceTabViewModel::class.java]
  }
  internal lateinit var adapter: BaseCardAdapter
  internal lateinit var gridLayoutManager: GridLayoutManager

  override fun onActivityCreated(savedInstanceState: Bundle?) {
    super.onActivityCreated(savedInstanceState)
    // The observers are bound to the view lifecycle, so they detach when the view is destroyed and
    // are added again when it is recreated.
    viewModel.articleList.observe(viewLifecycleOwner, ArticleListObserver(this))
    rnUserPlanManager.userPlanLiveData().observe(viewLifecycleOwner, UserPlanObserver(this))
  }

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the fields are set before any later lifecycle step
    // uses them.
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.resource_tab_fragment, container, false)
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_home_resources", null)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Two spans per row; ArticleSpanLookUp lets MIDDLE items take both spans.
    gridLayoutManager = GridLayoutManager(context, 2)
    categoryList
        .apply {
          layoutManager = gridLayoutManager
        }

    adapter = BaseCardAdapter(requireActivity())
    categoryList.adapter = adapter
    // Runs after the adapter is assigned; results arrive through the articleList observer added in
    // onActivityCreated.
    viewModel.loadData()
  }

  // positionList needs an entry for every adapter position, indexed the same way, because each
  // child's adapter position is used directly as its index.
  inner class GridSpacingItemDecoration(private val positionList: List<PositionType>) : RecyclerView.ItemDecoration() {
    private val spacing = Math.round(PixelUtils.dpToPx(resources, 8))

    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      val position = parent.getChildAdapterPosition(view)
      // With 8 dp spacing, LEFT items get 8 on the outer side and 4 toward their neighbour, other
      // single-column items mirror that, and full-width MIDDLE items get no side inset. Every item
      // gets 4 above and below, so rows sit 8 apart.
      when (positionList[position]) {
        PositionType.LEFT -> {
          outRect.top = spacing / 2
          outRect.left = spacing
          outRect.right = spacing / 2
          outRect.bottom = spacing / 2
        }
        PositionType.MIDDLE -> {
          outRect.top = spacing / 2
          outRect.left = 0
          outRect.right = 0
          outRect.bottom = spacing / 2
        }
        else -> {
          outRect.top = spacing / 2
          outRect.left = spacing / 2
          outRect.right = spacing
          outRect.bottom = spacing / 2
        }
      }
    }
  }

  class ArticleSpanLookUp(private val positionList: List<PositionType>) : GridLayoutManager.SpanSizeLookup() {
    /**
     * MIDDLE items fill both columns of the two-span grid, and every other type fills one.
     */
    override fun getSpanSize(position: Int): Int {
      return when (positionList[position]) {
        PositionType.MIDDLE -> 2
        else -> 1
      }
    }
  }
}
