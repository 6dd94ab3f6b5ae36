/*
 * Lets the user pick solid-food ingredients from a tabbed, category-filtered grid, gather them
 * with amounts in a bottom-sheet list, and hand the picks back to the caller as JSON. A caller
 * builds the launch intent with createIntent. Once the ViewModel's first menu arrives, that JSON
 * is parsed into viewModel.selectedIngredients and the category tabs are built. Tab or search
 * changes ask the ViewModel to filter, and itemsLiveData refills the grid. Tapping a grid tile
 * flies a copy of its icon to the counter, and ChooseIngredientAnimationListener then appends the
 * record. The list adapter edits or deletes records, and confirm writes them back out. Both
 * adapters and the listener share selectedIngredients, so updateSelectionCount must follow every
 * change to it.
 */
package com.weldetra.android.baby.ui.dailyLog.solid

import android.animation.Animator
import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.text.Editable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationSet
import android.view.animation.TranslateAnimation
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityChooseIngreditentBinding
import com.weldetra.android.baby.databinding.ChooseIngreAddCustomizeFoodDialogBinding
import com.weldetra.android.baby.databinding.ChooseIngreBottomSheetItemBinding
import com.weldetra.android.baby.databinding.ChooseIngreGridItemAddBinding
import com.weldetra.android.baby.databinding.ChooseIngreGridItemNewBinding
import com.weldetra.android.baby.databinding.ChooseIngreInputAmountDialogBinding
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.pref.LocalPrefs
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter
import com.weldetra.android.baby.ui.dailyLog.solid.SolidFeedViewModel.FeedRecord
import com.weldetra.android.baby.ui.dailyLog.solid.model.Category
import com.weldetra.android.baby.ui.dailyLog.solid.model.Ingredient
import com.weldetra.android.baby.ui.dailyLog.solid.model.IngredientLog
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.baby.util.TextWatcherAdapter
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ChooseIngredientActivity : BaseActivity() {
  @Inject
  lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject
  lateinit var gson: Gson
  @Inject
  lateinit var premiumFeatureManager: PremiumFeatureManager
  /**
   * Latest list from itemsLiveData. GridAdapter indexes into it, offset by one outside search mode
   * because position 0 is then the "new" tile.
   */
  var ingredients = listOf<Ingredient>()
  lateinit var localPrefs: LocalPrefs
  lateinit var bottomSheetBehavior: BottomSheetBehavior<View>
  var bottomSheetPeekHeight = 0
  /**
   * Mirrors premium access. Premium badges are shown only while this is false, and only an actual
   * change triggers a grid redraw.
   */
  var canViewSolid = false
  /**
   * Id of the last selected tab. It is used to restore the category filter when search closes and
   * as the category for a new custom food. It stays null until a tab tagged with a Category is
   * selected, and the custom-food dialog saves nothing while it is null.
   */
  var currentCategory: String? = null

  lateinit var binding: ActivityChooseIngreditentBinding

  /**
   * Non-null while a fly animation runs. Grid clicks are ignored during that time, and the
   * animation listener clears it at the end.
   */
  var animatingIngredient: Ingredient? = null

  /**
   * Switches the grid between search layout (no leading tile) and category layout. It also decides
   * the menu icons and whether the empty-result view may show.
   */
  var isSearching = false

  // Set once the first loaded menu has been used to restore the caller's selection.
  private var initialSelectionApplied = false

  // Position of the chosen record whose amount is being edited
  var selectedPosition = -1
  /**
   * Unit highlighted in the amount dialog. It is reset from the record's unit each time the dialog
   * opens.
   */
  var selectedUnit = Unit.g

  /**
   * Lazy because viewModelFactory is only injected by AndroidInjection.inject in onCreate, so the
   * first access must come after that call.
   */
  val viewModel: ChooseIngredientViewModel by lazy {
    ViewModelProvider(this, viewModelFactory)
        .get(ChooseIngredientViewModel::class.java)
  }

  /**
   * Both adapters are created with the activity but read viewModel only when binding rows, which
   * happens after onCreate.
   */
  val gridAdapter = GridAdapter()
  val listAdapter = ListAdapter()

  override fun onCreate(savedInstanceState: Bundle?) {
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    localPrefs = LocalPrefs(applicationContext)
    binding = ActivityChooseIngreditentBinding.inflate(layoutInflater)
    setContentView(binding.root)

    setSupportActionBar(binding.toolbar)
    supportActionBar?.setTitle(R.string.choose_ingre_title)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    // Puts the screen into its non-search look: tabs visible, search input hidden, menu rebuilt.
    // currentCategory is still null here, so no filter request is made.
    exitSearchMode()

    bottomSheetPeekHeight = PixelUtils.dpToPx(resources, 150).toInt()

    // init RecyclerView
    val window = windowManager.defaultDisplay
    // Column count is the screen width minus padding, divided by the tile width and truncated.
    // Example at density 3: (1080 - 48) / 264 = 3.9, which gives 3 columns.
    val deviceSize = Point()
    window.getSize(deviceSize)
    val padding = PixelUtils.dpToPx(resources, 16)
    val thumbWidth = PixelUtils.dpToPx(resources, 88)
    binding.categoryList.layoutManager = GridLayoutManager(
        this, ((deviceSize.x - padding) / thumbWidth).toInt()
    )
    binding.ingredientList.layoutManager = LinearLayoutManager(this)
    binding.categoryList.adapter = gridAdapter
    binding.ingredientList.adapter = listAdapter

    // init Listeners
    binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
      override fun onTabReselected(tab: TabLayout.Tab?) {
      }

      // Tabs without a Category tag are ignored. In search mode the current query is re-run
      // instead of the category filter, so switching tabs keeps the search; currentCategory is
      // updated either way.
      override fun onTabSelected(tab: TabLayout.Tab?) {
        tab?.takeIf { it.tag is Category }?.let {
          val category = it.tag as Category
          if (isSearching) {
            viewModel.searchIngredients(binding.searchInput.text.toString().trim())
          } else {
            viewModel.filterByCategory(category.id)
          }
          currentCategory = category.id
        }
      }

      override fun onTabUnselected(tab: TabLayout.Tab?) {
      }
    })
    binding.confirmButton.setOnClickListener {
      // Each record becomes an IngredientLog with id, amount and unit. This is the same shape
      // createIntent writes, so the caller reads the result in the format it sent.
      val logs = viewModel.selectedIngredients.map {
        IngredientLog().apply {
          this.id = it.ingredient.id
          this.amount = it.amount
          this.unit = it.unit
        }
      }
      setResult(Activity.RESULT_OK, Intent().putExtra(KEY_SELECTED_ITEMS, gson.toJson(logs)))
      finish()
    }
    binding.searchInput.addTextChangedListener(
        object : TextWatcherAdapter() {
          override fun afterTextChanged(s: Editable?) {
            // Runs on every edit, including the setText("") done when search opens. The query is
            // trimmed, so "  apple " searches for "apple".
            viewModel.searchIngredients(s.toString().trim())
          }
        })
    // This separate tile, labelled with the search-empty text, opens the same custom-food dialog
    // as the grid's leading tile.
    binding.gridItem.root.setOnClickListener { showAddCustomizeFoodDialog() }

    PremiumFeatureManager.premiumAccessLiveData(premiumFeatureManager).observe(
        this,
        Observer {
          if (it != canViewSolid) {
            canViewSolid = it
            gridAdapter.notifyDataSetChanged()
          }
        }
    )
    // init Observers
    viewModel.solidMenuLiveData.observe(this, Observer { menu ->
      val categoryId = intent.getStringExtra(ARG_CATEGORY_INDEX)
      // The selection the caller passed in (createIntent) is shown once the menu can name it.
      if (menu != null && !initialSelectionApplied) {
        // Set before parsing so that later menu emissions never re-add the caller's selection.
        initialSelectionApplied = true
        // Only filled when empty, so a selection the ViewModel still holds (it outlives
        // configuration changes) is not duplicated.
        if (viewModel.selectedIngredients.isEmpty()) {
          // The JSON from createIntent is turned back into records with help from the loaded menu,
          // which is why this waits for a non-null menu.
          viewModel.selectedIngredients.addAll(FeedRecord.parseRecords(gson, intent.getStringExtra(KEY_SELECTED_ITEMS), menu.nameToIngredient))
          updateSelectionCount()
        }
      }
      // Tabs are rebuilt on every menu emission. The tab whose id equals the id passed to
      // createIntent is added as selected, which fires onTabSelected and filters the grid.
      binding.tabLayout.removeAllTabs()
      menu?.categories?.forEach { category ->
        binding.tabLayout.addTab(
            binding.tabLayout.newTab().setText(category.name).setTag(category),
            category.id == categoryId
        )
      }
    })
    // The empty-result view shows only in search mode. In category mode an empty list still leaves
    // the leading "new" tile.
    viewModel.itemsLiveData.observe(this, Observer { items ->
      ingredients = items
      gridAdapter.notifyDataSetChanged()
      binding.searchResultEmpty.visibility =
        if (isSearching && items.isEmpty()) View.VISIBLE else View.GONE
    })

    binding.gridItem.name.text =
      getString(R.string.choose_ingre_search_empty_customize)

    // Not hideable, so the sheet is always at least collapsed, and its expanded height follows its
    // content.
    bottomSheetBehavior = BottomSheetBehavior.from(binding.bottomSheet)
    bottomSheetBehavior.isHideable = false
    bottomSheetBehavior.isFitToContents = true
    bottomSheetBehavior.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
      override fun onStateChanged(bottomSheet: View, newState: Int) {
        when (newState) {
          // Expanding fades in the dim overlay to 0.4 alpha and lifts both masks, so the sheet
          // stays usable even with nothing selected.
          BottomSheetBehavior.STATE_EXPANDED -> {
            binding.dimOverlay.animate()
                .alpha(0.4f)
                .setListener(object : Animator.AnimatorListener {
                  override fun onAnimationRepeat(animation: Animator) {
                  }

                  override fun onAnimationEnd(animation: Animator) {
                  }

                  override fun onAnimationCancel(animation: Animator) {
                  }

                  override fun onAnimationStart(animation: Animator) {
                    // Visible first, because the alpha start with 0.0
                    // setting the visibility also make onClickListener available
                    binding.dimOverlay.alpha = 0.0f
                    binding.dimOverlay.visibility = View.VISIBLE
                  }
                })
                .start()
            binding.expandBtn.visibility = View.GONE
            binding.collapseBtn.visibility = View.VISIBLE
            binding.actionContainerDisabledMask.visibility = View.GONE
            binding.bottomSheetDisabledMask.visibility = View.GONE
          }
          BottomSheetBehavior.STATE_COLLAPSED -> {
            // Collapsing resets the overlay and buttons and re-applies the masks if the selection
            // is empty.
            updateEmptyState()
          }
        }
      }

      override fun onSlide(bottomSheet: View, slideOffset: Float) {
      }
    })
    // Swallow touches while the bottom sheet is disabled
    binding.bottomSheetDisabledMask.setOnTouchListener { _, _ -> true }

    // Start with the bottom sheet collapsed
    bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    // Called directly so the empty-selection masks apply from the start. The caller's selection is
    // only loaded later, once the menu arrives.
    updateEmptyState()

    // show bottom bar at first
    binding.actionContainer.post { binding.actionContainer.translationY = 0f }
    // Tapping the dim area collapses the sheet; the collapsed callback then hides the overlay.
    binding.dimOverlay.setOnClickListener {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    binding.collapseBtn.setOnClickListener {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }
    binding.expandBtn.setOnClickListener {
      bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
    }
    // Shows the starting count. It is 0 unless the ViewModel already held records.
    updateSelectionCount()
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_choose_ingredient, menu)
    // Rebuilt whenever invalidateOptionsMenu is called, so the search open/close icons always
    // match isSearching.
    if (isSearching) {
      menu.findItem(R.id.action_search_open).isVisible = false
      menu.findItem(R.id.action_search_close).isVisible = true
    } else {
      menu.findItem(R.id.action_search_open).isVisible = true
      menu.findItem(R.id.action_search_close).isVisible = false
    }
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> finish()
      R.id.action_search_open -> {
        // Starts search with an empty query and hides the tab row. With isSearching set, the grid
        // drops its leading tile and the empty-result view becomes possible.
        viewModel.searchIngredients("")
        binding.tabLayout.visibility = View.GONE
        binding.searchInput.visibility = View.VISIBLE
        binding.searchInput.setText("")
        isSearching = true
        invalidateOptionsMenu()
        binding.searchInput.requestFocus()
        KeyboardUtils.showKeyboard(this, binding.searchInput)
      }
      R.id.action_search_close -> exitSearchMode()
    }
    return true
  }

  /**
   * Restores the last category filter. The search text is left as is; it is cleared the next time
   * search opens.
   */
  fun exitSearchMode() {
    binding.tabLayout.visibility = View.VISIBLE
    binding.searchInput.visibility = View.GONE
    isSearching = false
    invalidateOptionsMenu()
    currentCategory?.let {
      viewModel.filterByCategory(it)
    }
    KeyboardUtils.hideKeyboard(this)
  }

  override fun onResume() {
    super.onResume()
  }

  /**
   * Sets the collapsed-state visuals. While nothing is selected the masks cover the action
   * container and sheet, and the sheet mask swallows touches.
   */
  fun updateEmptyState() {
    binding.dimOverlay.visibility = View.GONE
    binding.expandBtn.visibility = View.VISIBLE
    binding.collapseBtn.visibility = View.GONE
    if (viewModel.selectedIngredients.isEmpty()) {
      binding.actionContainerDisabledMask.visibility = View.VISIBLE
      binding.bottomSheetDisabledMask.visibility = View.VISIBLE
    } else {
      binding.actionContainerDisabledMask.visibility = View.GONE
      binding.bottomSheetDisabledMask.visibility = View.GONE
    }
  }

  /**
   * The dialog's positive button hands off to onCustomizeFoodConfirmed; cancel only dismisses.
   */
  fun showAddCustomizeFoodDialog() {
    val dialogBinding: ChooseIngreAddCustomizeFoodDialogBinding =
        ChooseIngreAddCustomizeFoodDialogBinding
            .inflate(layoutInflater)

    val addDialog = AlertDialog.Builder(this@ChooseIngredientActivity)
        .setView(dialogBinding.root)
        .setPositiveButton(
            R.string.choose_ingre_add_customize_food_done
        ) { dialog: DialogInterface, _ ->
          dialogBinding.onCustomizeFoodConfirmed(this@ChooseIngredientActivity, dialog)
        }
        .setNegativeButton(
            R.string.choose_ingre_add_customize_food_cancel
        ) { dialog: DialogInterface, _ ->
          dialog.dismiss()
        }
        .show()

    // Let the dialog's input take focus and bring up the soft keyboard
    addDialog.window?.clearFlags(
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE or
            WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
    )
    // Focus goes to the name field before the soft-input mode is set, so the keyboard opens on
    // that field.
    dialogBinding.ingredientName.requestFocus()
    addDialog.window
        ?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
  }

  /**
   * Must follow every change to selectedIngredients. It redraws the list and sets the counter and
   * save label, e.g. 3 records give "3" and "<save text> (3)".
   */
  fun updateSelectionCount() {
    val selectedSize = viewModel.selectedIngredients.size
    binding.counterText.text = selectedSize.toString()
    binding.confirmButton.text = "${getString(R.string.save)} ($selectedSize)"

    // Update list.
    listAdapter.notifyDataSetChanged()

    // Masks are applied only when collapsed and empty. If the last record is deleted while
    // expanded, the controls stay enabled until the sheet collapses.
    if (bottomSheetBehavior.state == BottomSheetBehavior.STATE_COLLAPSED &&
        selectedSize == 0
    ) {
      binding.actionContainerDisabledMask.visibility = View.VISIBLE
      binding.bottomSheetDisabledMask.visibility = View.VISIBLE
    } else {
      binding.actionContainerDisabledMask.visibility = View.GONE
      binding.bottomSheetDisabledMask.visibility = View.GONE
    }

    // Posted so the scroll runs after the list lays out the new rows. For example, with 3 records
    // it scrolls to index 2, the newest.
    binding.ingredientList.post {
      if (selectedSize > 0) {
        binding.ingredientList.smoothScrollToPosition(selectedSize - 1)
      }
    }
  }

  inner class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Rows come straight from selectedIngredients, in the order they were added.
     */
    override fun getItemCount(): Int = viewModel.selectedIngredients.size

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {
      val binding =
        ChooseIngreBottomSheetItemBinding.inflate(layoutInflater, parent, false)
      return ListViewHolder(binding)
    }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
    ) {
      val viewHolder = holder as ListViewHolder
      val record = viewModel.selectedIngredients[position]
      val ingredient = record.ingredient

      FrescoBindingAdapter.setImageUrl(
          viewHolder.binding.icon,
          ingredient.image,
          44,
          44
      )

      // An ingredient with no image of its own shows its category's image. If no category matches,
      // the icon keeps the 44x44 request made above.
      if (ingredient.image.isNullOrEmpty()) {
        viewModel.solidMenuLiveData.value?.categories?.find {
          it.id == ingredient.categoryId
        }?.let {
          FrescoBindingAdapter.setImageUrl(
              viewHolder.binding.icon,
              it.image,
              72,
              72
          )
        }
      } else {
        FrescoBindingAdapter.setImageUrl(
            viewHolder.binding.icon,
            ingredient.image,
            72,
            72
        )
      }
      viewHolder.binding.apply {
        name.text = ingredient.name
        // A positive amount shows the amount and unit; otherwise only the hint shows. For example,
        // 2.5 with unit "cup" displays "2.5" and "cup(s)".
        if (record.amount > 0f) {
          amount.visibility = View.VISIBLE
          unit.visibility = View.VISIBLE
          hint.visibility = View.GONE
          amount.text = record.amount.toString()
          unit.text = if (record.unit == Unit.cup.name) {
            "${record.unit}(s)"
          } else {
            record.unit
          }
        } else {
          amount.visibility = View.GONE
          unit.visibility = View.GONE
          hint.visibility = View.VISIBLE
        }
        // selectedPosition is taken from the position this row was bound at. The positive button
        // writes back to that index.
        addServingButton.setOnClickListener {
          selectedPosition = position
          // The stored unit text is matched against the Unit labels. A null or unknown unit falls
          // back to g.
          selectedUnit = Unit.values().firstOrNull { it.label == record.unit } ?: Unit.g
          val dialogBinding =
            ChooseIngreInputAmountDialogBinding.inflate(layoutInflater, null, false)
          dialogBinding.unitContainer.removeAllViews()
          // One TextView per Unit, tagged with its enum, so refreshUnitSelection can compare tags
          // with selectedUnit.
          Unit.values().forEach { option ->
            dialogBinding.unitContainer.addView(TextView(this@ChooseIngredientActivity).apply {
              text = option.label
              tag = option
              setOnClickListener {
                selectedUnit = option
                dialogBinding.refreshUnitSelection(this@ChooseIngredientActivity)
              }
            })
          }
          dialogBinding.refreshUnitSelection(this@ChooseIngredientActivity)
          AlertDialog.Builder(this@ChooseIngredientActivity)
              .setView(dialogBinding.root)
              .setPositiveButton(R.string.choose_ingre_add_customize_food_done) { dialog, _ ->
                // The typed amount is kept; an empty or unreadable one leaves the amount as it was.
                val typed = dialogBinding.amountInput.text.toString().trim().toFloatOrNull()
                // The record is replaced rather than changed in place, keeping the ingredient.
                // Example: blank input on a record with amount 0 keeps 0 and only changes the
                // unit.
                viewModel.selectedIngredients[selectedPosition] =
                  FeedRecord(record.ingredient, typed ?: record.amount, selectedUnit.label)
                updateSelectionCount()
                dialog.dismiss()
              }
              .show()
        }
        // The grid is redrawn too, because each tile's check mark comes from the selection.
        deleteButton.setOnClickListener {
          viewModel.selectedIngredients.removeAt(position)
          gridAdapter.notifyDataSetChanged()
          updateSelectionCount()
        }
      }
    }
  }

  inner class GridAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val newViewType = 0
    val addViewType = 1

    /**
     * Example: 5 ingredients give 6 tiles in category mode and 5 while searching.
     */
    override fun getItemCount(): Int = if (isSearching) {
      ingredients.size
    } else {
      1 + ingredients.size
    }

    override fun getItemViewType(position: Int): Int {
      return if (!isSearching && position == 0) {
        newViewType
      } else {
        addViewType
      }
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {
      val binding = when (viewType) {
        newViewType -> {
          ChooseIngreGridItemNewBinding.inflate(
              layoutInflater,
              parent,
              false
          )
        }
        addViewType -> {
          ChooseIngreGridItemAddBinding.inflate(
              layoutInflater,
              parent,
              false
          )
        }
        else -> {
          throw Exception("unsupported view type")
        }
      }
      return GridViewHolder(binding)
    }

    override fun onBindViewHolder(
      holder: RecyclerView.ViewHolder,
      position: Int
    ) {
      val viewHolder = holder as GridViewHolder
      when (getItemViewType(position)) {
        newViewType -> {
          (viewHolder.binding as ChooseIngreGridItemNewBinding).root.setOnClickListener {
            showAddCustomizeFoodDialog()
          }
        }
        addViewType -> {
          // Undoes the leading-tile offset. Outside search, position 3 shows ingredients[2].
          val idx = if (isSearching) {
            position
          } else {
            position - 1
          }
          val binding = viewHolder.binding as ChooseIngreGridItemAddBinding
          val ingredient = ingredients[idx]
          if (ingredient.image.isNullOrEmpty()) {
            viewModel.solidMenuLiveData.value?.categories?.find { it.id == ingredient.categoryId }?.let {
              FrescoBindingAdapter.setImageUrl(
                  binding.icon,
                  it.image,
                  72,
                  72
              )
            }
          } else {
            FrescoBindingAdapter.setImageUrl(
                binding.icon,
                ingredient.image,
                72,
                72
            )
          }

          binding.name.text = ingredient.name

          // Find chosen ingredient.
          val isChosen =
              viewModel.selectedIngredients.find {
                it.ingredient.id == ingredient.id
              } != null
          binding.status.setImageResource(
              if (isChosen) {
                R.drawable.ic_choose_ingre_checked
              } else {
                R.drawable.choose_ingre_add_icon
              }
          )

          if (!canViewSolid && ingredient.isPremium) {
            binding.premiumBadge.visibility = View.VISIBLE
          } else {
            binding.premiumBadge.visibility = View.INVISIBLE
          }

          // Clicks are skipped for chosen items and while another icon is flying, so only one
          // animation runs at a time. The record is only added when the animation ends, in the
          // listener.
          binding.root.setOnClickListener {
            if (isChosen || animatingIngredient != null) {
              return@setOnClickListener
            }
            animatingIngredient = ingredient
            // Fly a copy of the icon from the grid item towards the bottom sheet
            val rootLayout = this@ChooseIngredientActivity.binding.rootLayout
            val flyingView = ImageView(this@ChooseIngredientActivity)
            flyingView.setImageDrawable(binding.icon.drawable)
            flyingView.visibility = View.INVISIBLE
            // The copy takes the icon's size and stays invisible until the listener's
            // onAnimationStart.
            rootLayout.addView(flyingView, binding.icon.width, binding.icon.height)
            val rootLocation = IntArray(2)
            val from = IntArray(2)
            val to = IntArray(2)
            // Both ends are made relative to rootLayout. Example: root at (0,200), icon at
            // (300,900), counter at (50,2000) give a move from (300,700) to (50,1800).
            rootLayout.getLocationInWindow(rootLocation)
            binding.icon.getLocationInWindow(from)
            this@ChooseIngredientActivity.binding.counterText.getLocationInWindow(to)
            val animationSet = AnimationSet(true).apply {
              addAnimation(
                  TranslateAnimation(
                      (from[0] - rootLocation[0]).toFloat(),
                      (to[0] - rootLocation[0]).toFloat(),
                      (from[1] - rootLocation[1]).toFloat(),
                      (to[1] - rootLocation[1]).toFloat()
                  )
              )
              // Duration is the platform's medium animation time.
              duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
              // The tile position is passed on so the listener refreshes only that tile after
              // adding the record.
              setAnimationListener(
                  ChooseIngredientAnimationListener(
                      flyingView,
                      this@ChooseIngredientActivity,
                      ingredient,
                      position
                  )
              )
            }
            flyingView.startAnimation(animationSet)
          }
        }
      }
    }
  }

  /**
   * Holds either grid binding type; onBindViewHolder casts it according to the view type.
   */
  class GridViewHolder(val binding: ViewDataBinding) :
      RecyclerView.ViewHolder(binding.root)
  class ListViewHolder(val binding: ChooseIngreBottomSheetItemBinding) :
      RecyclerView.ViewHolder(binding.root)

  companion object {
    const val ARG_CATEGORY_INDEX = "ChooseIngredientActivity.ARG_CATEGORY_INDEX"
    const val KEY_SELECTED_ITEMS = "ChooseIngredientActivity.KEY_SELECTED_ITEMS"

    /**
     * The id is stored under ARG_CATEGORY_INDEX and later compared with category ids to pick the
     * first tab. The selection is written as IngredientLog JSON, the same shape the confirm button
     * returns.
     */
    fun createIntent(
      activity: FragmentActivity,
      id: String,
      selectedItems: List<FeedRecord>
    ): Intent {
      val intent = Intent(activity, ChooseIngredientActivity::class.java)
          .putExtra(ARG_CATEGORY_INDEX, id)
      // A local Gson is used because the companion has no injected one.
      val gson = Gson()
      val list = selectedItems.map {
        IngredientLog().apply {
          this.id = it.ingredient.id
          this.amount = it.amount
          this.unit = it.unit
        }
      }
      return intent.putExtra(
          KEY_SELECTED_ITEMS,
          gson.toJson(list)
      )
    }

    /**
     * The trimmed name is saved under the current category. While saving, the keyboard is hidden
     * and the window ignores touches; a Main-dispatcher coroutine waits for the save job, then
     * restores touches. The dialog is dismissed at once either way, and nothing is saved without a
     * category.
     */
    internal fun ChooseIngreAddCustomizeFoodDialogBinding.onCustomizeFoodConfirmed(
      activity: ChooseIngredientActivity,
      dialog: DialogInterface
    ) {
      val name = ingredientName.text.toString().trim()
      if (!activity.currentCategory.isNullOrEmpty()) {
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        KeyboardUtils.hideKeyboard(activity)
        activity.viewModel.viewModelScope.launch(Dispatchers.Main) {
          activity.viewModel.saveCustomizeFoodAsync(activity.currentCategory!!, name).join()
          activity.window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
      }
      dialog.dismiss()
    }

    /**
     * Restyles every child of unitContainer: white on the selected background for selectedUnit,
     * purple on the unselected one otherwise. Each child must be a TextView tagged with a Unit, as
     * built in ListAdapter, or the casts fail.
     */
    internal fun ChooseIngreInputAmountDialogBinding.refreshUnitSelection(activity: ChooseIngredientActivity) {
      unitContainer.children.forEach {
        it as TextView
        if (it.tag as Unit == activity.selectedUnit) {
          it.setTextColor(ContextCompat.getColor(activity, R.color.white))
          it.background = ContextCompat.getDrawable(
              activity,
              R.drawable.choose_ingre_input_amount_unit_bg_selected
          )
        } else {
          it.setTextColor(ContextCompat.getColor(activity, R.color.purple))
          it.background = ContextCompat.getDrawable(
              activity,
              R.drawable.choose_ingre_input_amount_unit_bg_unselected
          )
        }
      }
    }
  }

  /**
   * Each label equals its constant's name. The label is the text stored in FeedRecord.unit and
   * IngredientLog.unit.
   */
  enum class Unit(val label: String) {
    g("g"),
    oz("oz"),
    ml("ml"),
    cup("cup")
  }
}
