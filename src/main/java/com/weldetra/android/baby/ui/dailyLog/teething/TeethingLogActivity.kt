/*
 * Screen for logging teething: the user picks teeth on a tooth chart, a date, a note and up to 20
 * photos, and saving turns the selection into BabyData changes plus a milestone. Tooth selection
 * flows through ToothSelectionListener into the view model's excludedTeethIds and
 * selectedDateLabel, which buildChanges reads to produce the changes; onChangesApplied then saves
 * the milestone and lifts the touch block set by PremiumSaveClickListener. Teeth that already have
 * logs arrive through teethingLogsData and become unselectable. The photo grid keeps a camera
 * entry at position 0 ahead of selectedPhotos, so grid positions are one above list indexes.
 */
package com.weldetra.android.baby.ui.dailyLog.teething

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.activity.viewModels
import app.handlers.ActionRouter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.facebook.drawee.view.SimpleDraweeView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.ActivityTeethingLogBinding
import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.logic.PremiumFeatureManager
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.storage.db.MilestonePhotoView
import com.weldetra.android.baby.storage.pref.BabyPref
import com.weldetra.android.baby.storage.pref.UserPref
import com.weldetra.android.baby.ui.dailyLog.BabyLogHelper
import com.weldetra.android.baby.ui.dailyLog.DatePickerHelper
import com.weldetra.android.baby.ui.dailyLog.LogActivity
import com.weldetra.android.baby.ui.newhome.moments.MomentPhotoPicker
import com.weldetra.android.baby.ui.newhome.moments.MomentPreviewActivity
import com.weldetra.android.baby.ui.widget.imagechoose.SquareSimpleDraweeView
import com.weldetra.android.baby.util.JSONBuilder
import com.weldetra.android.baby.util.KeyboardUtils
import com.weldetra.android.freeway.premium.premiumbottom.PremiumPriceButtonViewModel
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.trion.file.PhotoStore
import com.weldetra.android.trion.rest.JsonDataResponse
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import dagger.android.AndroidInjection
import java.util.Collections
import java.util.UUID
import javax.inject.Inject
import kotlin.math.abs
import kotlin.math.min
import kotlin.math.roundToInt
import kotlinx.coroutines.launch
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import timber.log.Timber

class TeethingLogActivity : LogActivity() {
  companion object {
    private const val REQUEST_CODE_PICK_PHOTO = 10006
    private const val REQUEST_CODE_DELETE_PHOTO = 10010

    /**
     * Builds the launch intent; the page_source extra is read back in onCreate and attached to the
     * impression and save-click events.
     */
    fun createIntent(context: Context, pageSource: String): Intent {
      return Intent(context, TeethingLogActivity::class.java)
        .putExtra("page_source", pageSource)
    }
  }

  @Inject lateinit var viewModelFactory: ViewModelProvider.Factory
  @Inject lateinit var photoStore: PhotoStore
  @Inject lateinit var datePickerHelper: DatePickerHelper
  @Inject lateinit var premiumFeatureManager: PremiumFeatureManager

  lateinit var binding: ActivityTeethingLogBinding
  /**
   * Photos the user picked, in display order; capped at 20 in onActivityResult and mirrored in
   * picAdapter.photos after the camera entry, so the photo at index i sits at adapter position i +
   * 1.
   */
  val selectedPhotos = arrayListOf<MilestonePhotoView>()
  override var pageSource: String = ""

  private val premiumPriceViewModel: PremiumPriceButtonViewModel by viewModels()
  /**
   * Lazy because viewModelFactory is only injected in onCreate; the first access must come after
   * AndroidInjection.inject.
   */
  val viewModel: TeethingViewModel by lazy {
    ViewModelProvider(this, viewModelFactory)[TeethingViewModel::class.java]
  }
  lateinit var picAdapter: PicAdapter
  /**
   * Drops the touch block and spinner that a pending save may have set, before the base class
   * handles the new baby.
   */
  override fun onBabyIdChanged(babyId: Long) {
    window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    binding.premiumLayout.loadingProgress.visibility = View.GONE
    super.onBabyIdChanged(babyId)
  }

  fun getLogType(): String {
    return "teething"
  }

  /**
   * Asks for confirmation only when teeth are selected; with nothing selected it leaves at once.
   */
  private fun showDiscardDialog() {
    if (viewModel.excludedTeethIds.isNotEmpty()) {
      AlertDialog.Builder(this)
        .setView(R.layout.teething_discard_hint_view)
        .setPositiveButton(
          R.string.discard
        ) { _, _ -> finish() }
        .setNegativeButton(
          R.string.cancel
        ) { _, _ -> }.show()
    } else {
      KeyboardUtils.hideKeyboard(this)
      finish()
    }
  }

  /**
   * Only RESULT_OK results are handled; a cancelled picker or preview screen changes nothing.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    super.onActivityResult(requestCode, resultCode, data)

    if (resultCode == RESULT_OK) {
      when (requestCode) {
        REQUEST_CODE_PICK_PHOTO -> {
          // The picker returns its choice as a Uri list; each entry becomes a MilestonePhotoView
          // carrying the Uri string as its url.
          val uriList = data!!.getParcelableArrayListExtra<Uri>(
            "extra_result_selection_uri"
          )
          uriList?.let {
            val photos = ArrayList(uriList.map {
              MilestonePhotoView(url = it.toString())
            })
            selectedPhotos.addAll(photos)
            // Keeps the first 20: with 18 already selected and 5 picked, the list reaches 23 and
            // the entries at indexes 20 to 22 are removed.
            if (selectedPhotos.size > 20) {
              selectedPhotos.removeAll(selectedPhotos.subList(20, selectedPhotos.size))
            }

            // Photos that are neither uploaded nor cached yet get a local copy.
            for (photo in selectedPhotos) {
              if (photo.uuid.isNullOrEmpty() && photo.localUrl.isNullOrEmpty()) {
                // Copies the photo through photoStore on the io scheduler, then writes the cached
                // content Uri, width and height back onto the same object on the main thread;
                // failures are only logged.
                Observable.just(photo)
                  .observeOn(Schedulers.io())
                  .map { photoStore.cachePhoto(Uri.parse(it.url), 1000) }
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribe({
                    photo.localUrl = it.contentUri.toString()
                    photo.width = it.width
                    photo.height = it.height
                  }, { Timber.e(it) })
              }
            }
            // Runs right away, so the grid shows the picked Uri from url; the cached fields are
            // filled in later without another refresh.
            refreshPhotoList()
          }
        }
        REQUEST_CODE_DELETE_PHOTO -> {
          // The preview screen reports the selectedPhotos index it removed; a missing extra yields
          // -1 and changes nothing.
          val index = data?.getIntExtra("remove", -1)
          if (index != null && index >= 0) {
            selectedPhotos.removeAt(index)
            refreshPhotoList()
          }
        }
      }
    }
  }

  override fun onBackPressed() {
    showDiscardDialog()
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    // Injection precedes super.onCreate, as Dagger Android requires, so the injected fields and
    // the lazy viewModel are usable for the rest of this method.
    AndroidInjection.inject(this)
    super.onCreate(savedInstanceState)
    binding = ActivityTeethingLogBinding.inflate(layoutInflater)
    setContentView(binding.root)

    pageSource = intent.getStringExtra("page_source") ?: ""

    setSupportActionBar(binding.toolbar)
    supportActionBar!!.setDisplayHomeAsUpEnabled(true)

    // Shadows the field with the premium layout's binding; the lines written as this.binding below
    // reach the outer layout.
    val binding = binding.premiumLayout
    // A picked date replaces any preset date, and the chart's tooth orders are rebuilt from the
    // view model.
    binding.datePicker.setOnDateSetListener { date ->
      viewModel.selectedDateLabel = date.toString()
      binding.teethPicker.setToothOrders(viewModel.buildTeethIndexMap())
    }
    binding.teethPicker.onSelectionChangedListener = ToothSelectionListener(this, binding)
    // Fills the date picker for the stored baby id, which defaults to 0 when none is stored.
    datePickerHelper.refreshPickers(
      BabyPref(applicationContext).getBabyId(0L),
      binding.datePicker
    )

    // Starts as the camera sentinel followed by selectedPhotos; refreshPhotoList rebuilds the list
    // in the same shape.
    picAdapter = PicAdapter(
      this@TeethingLogActivity,
      listOf(MilestonePhotoView(url = "camera")) + selectedPhotos
    )
    binding.teethList.adapter = picAdapter
    binding.teethList.layoutManager = GridLayoutManager(this, 4)
    val spacing = PixelUtils.dpToPx(resources, 4).roundToInt()
    binding.teethList.addItemDecoration(PicItemDecoration(spacing))
    // Long-press drag reorders photos, and PicItemTouchHelperCallback keeps the camera entry
    // fixed.
    ItemTouchHelper(PicItemTouchHelperCallback()).attachToRecyclerView(
      binding.teethList
    )
    binding.noteEditText.hint = getString(R.string.teething_log_note_hint)
    binding.saveButton.setOnClickListener(PremiumSaveClickListener(this))
    this.binding.premiumLayout.root.visibility = View.VISIBLE
    this.binding.freeLayout.root.visibility = View.GONE
    // Runs on each update of the teething logs: a log's valInt is the tooth id, compared with each
    // tooth view's encodeFlags() value, and afterwards the date picker is reset to the current
    // selectedDateLabel, or given null when there is none.
    viewModel.teethingLogsData.observe(this, {
      binding.teethPicker.setToothOrders(viewModel.buildTeethIndexMap())
      val picker = binding.teethPicker
      val loggedTeeth = it.map { log ->
        log.valInt.toInt()
      }
      // Teeth that already have a log can't be picked again.
      for ((toothId, toothView) in picker.toothViews.associateBy { it.tooth.encodeFlags() }) {
        toothView.selectable = !loggedTeeth.contains(toothId)
        // Deselects it too, so the chart never shows a logged tooth as selected.
        if (!toothView.selectable) {
          toothView.selected = false
        }
      }
      picker.postInvalidate()
      binding.datePicker.setDate(
        viewModel.selectedDateLabel?.let { SimpleDate.parse(it) }
      )
    })
  }

  override fun onCreateOptionsMenu(menu: Menu): Boolean {
    menuInflater.inflate(R.menu.menu_teething_log, menu)
    return true
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        showDiscardDialog()
        return true
      }
      R.id.action_export -> {
        // Export needs premium; without it the premium screen opens with the general and teething
        // sources.
        if (premiumFeatureManager.getPremiumStatus().isPremium()) {
          // An email verification value of 0 gets a validation prompt whose confirm button runs
          // the same TeethingLogClickListener as the export confirmation.
          if (UserPref(applicationContext).getEmailVerified() != 0) {
            AlertDialog.Builder(this).setMessage(
              getString(R.string.teething_export, viewModel.babyName)
            ).setPositiveButton(
              R.string.teething_export_yes, TeethingLogClickListener(this, 0)
            ).setNegativeButton(
              R.string.teething_export_no
            ) { _, _ ->
              // do nothing
            }.show()
          } else {
            AlertDialog.Builder(this)
              .setMessage(R.string.profile_export_pdf_email_validation).setPositiveButton(
                R.string.profile_export_pdf_email_validation_confirm, TeethingLogClickListener(this, 0)
              ).show()
          }
        } else {
          PremiumManager.openPremiumNavigation(this, "general", "teething")
        }
        return true
      }
      R.id.action_reference -> {
        startActivity(Intent(this, TeethingReferenceActivity::class.java))
        return true
      }
    }
    return true
  }

  /** The teething report's export as TeethingLogClickListener requests it. */
  inner class ExportService {
    fun requestPdfExport() = viewModel.exportTeethingReport()
  }

  val exportService = ExportService()

  /**
   * Result path for a finished export: shows the success message through ExportSuccessCallback.
   */
  fun onPdfExported(response: JsonDataResponse<*>) {
    ExportSuccessCallback(this).invoke(response)
  }

  fun onPdfExportFailed(error: Throwable) {
    // Passes the failure to an ActionRouter built for this activity.
    ActionRouter(this, 2).call(error)
  }

  /**
   * Without a date, every log whose valInt matches a selected tooth is deleted. With a date, each
   * tooth is looked up in the logs: no log, or a log already on that date, gives a CREATE with a
   * new uuid, while a log on another date gives an UPDATE of just its date_label. Example: teeth 5
   * and 7 selected, only 7 logged on another date: 5 becomes a CREATE with val_int 5 and 7 an
   * UPDATE of its existing log.
   */
  override fun buildChanges(): Array<Change> {
    val selectedTeethIds = viewModel.excludedTeethIds.toMutableList()
    // Logs that haven't loaded count as none, so with a date every selected tooth then becomes a
    // CREATE.
    val teethingData = viewModel.teethingLogsData.value ?: emptyList()
    val selectedDateLabel = viewModel.selectedDateLabel
    val changes = mutableListOf<Change>()
    val babyLogHelper = viewModel.babyLogHelper
    if (selectedDateLabel == null) {
      // Uses filter rather than find, so every matching log of a tooth is deleted.
      selectedTeethIds.forEach { teethId ->
        teethingData.filter { it.valInt == teethId.toLong() }.forEach {
          changes += BabyLogHelper.deleteLogChange(it)
        }
      }
    } else {
      selectedTeethIds.forEach { teethId ->
        val foundLog = teethingData.find { it.valInt == teethId.toLong() }
        changes += if (foundLog == null || foundLog.dateLabel == selectedDateLabel) {
          val uuid = UUID.randomUUID().toString()
          val babyId = viewModel.babyId
          val jsonBuilder = JSONBuilder.create()
          jsonBuilder.putString("uuid", uuid)
          jsonBuilder.putLong(babyId, "baby_id")
          jsonBuilder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
          jsonBuilder.putString("key", "teething")
          jsonBuilder.putString("date_label", selectedDateLabel)
          jsonBuilder.putLong(teethId.toLong(), "val_int")
          val changeBuilder = Change.Builder()
          changeBuilder.key = "BabyData"
          changeBuilder.parent = BabyParent(babyId)
          changeBuilder.operation = Operation.CREATE
          changeBuilder.value = jsonBuilder.json
          changeBuilder.build()
        } else {
          // Guava throws IllegalArgumentException here when a matched log carries a key other than
          // teething.
          Preconditions.checkArgument(
            foundLog.key == "teething", "accept teething log only"
          )
          val jsonBuilder = JSONBuilder.create()
          jsonBuilder.putString("uuid", foundLog.uuid)
          jsonBuilder.putLong(babyLogHelper.userPref.getUserId(0L), "action_user_id")
          jsonBuilder.putString("date_label", selectedDateLabel)
          val changeBuilder = Change.Builder()
          changeBuilder.key = "BabyData"
          // The parent uses the log's own babyId rather than viewModel.babyId.
          changeBuilder.parent = BabyParent(foundLog.babyId)
          changeBuilder.operation = Operation.UPDATE
          changeBuilder.value = jsonBuilder.json
          changeBuilder.build()
        }
      }
    }
    return changes.toTypedArray()
  }

  /**
   * Saves the milestone with the date, trimmed note, photos and selected teeth, and only after
   * saveMilestone returns does it unblock touches, hide the spinner and pass on to super.
   */
  override fun onChangesApplied(changes: Array<Change>) {
    viewModel.viewModelScope.launch {
      viewModel.saveMilestone(
        viewModel.selectedDateLabel,
        binding.premiumLayout.noteEditText.text.toString().trim(),
        selectedPhotos,
        viewModel.excludedTeethIds.map { it.toLong() }
      )
      window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
      binding.premiumLayout.loadingProgress.visibility = View.GONE
      super.onChangesApplied(changes)
    }
  }

  override fun onResume() {
    super.onResume()
    // Sent on every resume, including returns from the photo picker and preview screens.
    Blaster.emit("page_impression_teeth_log", "page_source", pageSource)
  }

  inner class PicAdapter internal constructor(
    private val context: Context,
    var photos: List<MilestonePhotoView>
  ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount(): Int {
      return photos.size
    }

    /**
     * Position 0 holds the camera sentinel, recognised by its url; all other positions show a
     * photo.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val picItemViewHolder = holder as PicItemViewHolder
      val photo = photos[position]
      val isCamera = photo.url == "camera"
      val imageView = picItemViewHolder.imageView
      // Recycled holders can switch between the camera and a photo, so both branches reset the
      // background and the image.
      if (isCamera) {
        imageView.setBackgroundResource(R.drawable.camera_with_bg_grey)
        imageView.setImageURI("")
        imageView.setOnClickListener {
          MomentPhotoPicker.pickPhotos(this@TeethingLogActivity, selectedCount = selectedPhotos.size)
        }
      } else {
        imageView.setBackgroundResource(0)
        // A photo with an empty url falls back to its cached localUrl.
        imageView.setImageURI(if (photo.url.isEmpty()) photo.localUrl else photo.url)
        imageView.setOnClickListener {
          // The camera entry sits before the selected photos.
          startActivityForResult(
            MomentPreviewActivity.createIntent(
              picItemViewHolder.context,
              selectedPhotos,
              picItemViewHolder.adapterPosition - 1
            ),
            REQUEST_CODE_DELETE_PHOTO
          )
        }
      }
    }

    override fun onCreateViewHolder(
      parent: ViewGroup,
      viewType: Int
    ): RecyclerView.ViewHolder {
      return PicItemViewHolder(context, SquareSimpleDraweeView(context))
    }
  }

  inner class PicItemViewHolder internal constructor(
    internal val context: Context,
    val imageView: SimpleDraweeView
  ) : RecyclerView.ViewHolder(imageView)

  /**
   * Drag reordering for the photo grid with the camera entry pinned at position 0; each move is
   * applied to selectedPhotos and picAdapter.photos together so the two stay one position apart.
   */
  inner class PicItemTouchHelperCallback internal constructor() :
    ItemTouchHelper.Callback() {
    private var fromPosition = 0
    private var toPosition = 0
    override fun getMovementFlags(
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.ViewHolder
    ): Int {
      // Drag in any direction suits the grid; a swipe flag is declared, but onSwiped has an empty
      // body.
      val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
      val swipeFlags = ItemTouchHelper.UP
      return makeMovementFlags(dragFlags, swipeFlags)
    }

    override fun isLongPressDragEnabled(): Boolean {
      return true
    }

    override fun onMove(
      recyclerView: RecyclerView,
      viewHolder: RecyclerView.ViewHolder,
      targetViewHolder: RecyclerView.ViewHolder
    ): Boolean {
      val fromPos = viewHolder.adapterPosition
      toPosition = targetViewHolder.adapterPosition
      // Neither end may be the camera entry at 0, and the target must lie within the photos, whose
      // last adapter position equals selectedPhotos.size.
      if (fromPos > 0 && toPosition > 0 && toPosition <= selectedPhotos.size) {
        if (fromPos < toPosition) {
          // Moves by neighbour swaps, with list indexes one below adapter positions. Example:
          // dragging from 1 to 3 swaps list 0↔1 then 1↔2, and adapter 1↔2 then 2↔3.
          for (i in fromPos until toPosition) {
            Collections.swap(selectedPhotos, i - 1, i)
            Collections.swap(picAdapter.photos, i, i + 1)
            picAdapter.notifyItemMoved(i, i + 1)
          }
        } else {
          // Example: dragging from 3 to 1 swaps list 2↔1 then 1↔0, and adapter 3↔2 then 2↔1.
          for (i in fromPos downTo toPosition + 1) {
            Collections.swap(selectedPhotos, i - 1, i - 2)
            Collections.swap(picAdapter.photos, i, i - 1)
            picAdapter.notifyItemMoved(i, i - 1)
          }
        }
      }
      return true
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
      super.onSelectedChanged(viewHolder, actionState)
      // fromPosition is captured when a drag begins; toPosition is the last target onMove saw.
      if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        fromPosition = viewHolder.adapterPosition
      }
      // When the drag ends, the range between start and last target is rebound; from 1 to 4 that
      // is notifyItemRangeChanged(1, 4), so those items redraw in their new order.
      if (actionState == ItemTouchHelper.ACTION_STATE_IDLE) {
        picAdapter.notifyItemRangeChanged(
          min(fromPosition, toPosition), abs(fromPosition - toPosition) + 1
        )
      }
    }
  }

  inner class PicItemDecoration internal constructor(private val spacing: Int) :
    RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
      outRect: Rect,
      view: View,
      parent: RecyclerView,
      state: RecyclerView.State
    ) {
      // Example with a spacing of 12 px: colWidthDouble is 9. The left/right insets are 0/9, 3/6,
      // 6/3 and 9/0, so every gap between neighbours is 12, every column is inset by 9 in all and
      // the outer edges get none.
      val colWidth = spacing
      val colWidthDouble = colWidth * 3 / 4
      // The column is the adapter position modulo the 4 grid columns; the camera entry is position
      // 0, so it lands in the first column.
      when (parent.getChildAdapterPosition(view) % 4) {
        0 -> {
          outRect.left = 0
          outRect.right = colWidthDouble
        }
        1 -> {
          outRect.left = colWidth / 4
          outRect.right = colWidth / 2
        }
        2 -> {
          outRect.left = colWidth / 2
          outRect.right = colWidth / 4
        }
        else -> {
          outRect.left = colWidthDouble
          outRect.right = 0
        }
      }
      outRect.top = 0
      // Rows are separated by a full spacing below each item, with no top inset.
      outRect.bottom = colWidth
    }
  }

  /**
   * Rebuilds the adapter list as the camera entry followed by a fresh copy of selectedPhotos, so
   * later list edits don't reach the adapter until the next refresh.
   */
  fun refreshPhotoList() {
    picAdapter.photos = arrayListOf<MilestonePhotoView>().apply {
      add(MilestonePhotoView(url = "camera"))
      addAll(selectedPhotos)
    }
    picAdapter.notifyDataSetChanged()
    // The relayout is posted to run on a later turn of the main loop, after the data-set change.
    binding.premiumLayout.teethList.post {
      binding.premiumLayout.teethList.requestLayout()
    }
  }
}
