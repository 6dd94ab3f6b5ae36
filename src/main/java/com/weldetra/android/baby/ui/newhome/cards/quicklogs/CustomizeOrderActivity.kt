/*
 * Lets the user reorder the quick-log card types by dragging a handle on each row, then stores the
 * new order in user preferences. onCreate reads the current order and gives ItemAdapter its own
 * copy, then sets up the RecyclerView with a custom divider and an ItemTouchHelper that starts a
 * drag only when the adapter reports a handle press through StartDragListener. Each drag step
 * swaps entries in adapter.items. isDataChanged compares the current order against a snapshot
 * taken when the adapter was built. save and the back-press dialog both rely on that check to
 * decide whether to persist.
 */
package com.weldetra.android.baby.ui.newhome.cards.quicklogs

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.Image
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.databinding.CustomizeLogActivityBinding
import com.weldetra.android.baby.databinding.CustomizeLogItemBinding
import com.weldetra.android.baby.event.CustomizeOrderChangedEvent
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.homeredesign.ComposeCustomTheme
import com.weldetra.android.baby.ui.homeredesign.LogCardsType
import com.weldetra.android.swerve.util.PixelUtils
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.base.Train
import com.weldetra.log.Blaster
import com.google.common.base.Preconditions
import dagger.android.AndroidInjection
import timber.log.Timber
import java.util.Collections
import javax.inject.Inject
import kotlin.math.roundToInt

/**
 * Implements StartDragListener so that a press on a row's handle inside the adapter reaches
 * itemTouchHelper.startDrag.
 */
class CustomizeOrderActivity : BaseActivity(), StartDragListener {

  /**
   * Filled by AndroidInjection.inject in onCreate, which must run before the preference is read.
   */
  @Inject
  lateinit var localUserPref: LocalUserPref
  private lateinit var binding: CustomizeLogActivityBinding
  private lateinit var adapter: ItemAdapter
  /**
   * Set from the "page_source" extra; it picks the impression event in onResume and hides
   * emptyText.
   */
  private var fromHomeLog = false
  private val pageSource = ""

  /**
   * Built when the activity is constructed, but its callbacks read the lateinit adapter, so it
   * must not act before onCreate assigns adapter and attaches the helper.
   */
  private val itemTouchHelper = ItemTouchHelper(object : ItemTouchHelper.Callback() {
    override fun onMove(
      recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
    ): Boolean {
      val sourcePosition = viewHolder.adapterPosition
      val targetPosition = target.adapterPosition
      Timber.d("onMove $sourcePosition $targetPosition")

      // Swapping the backing list and then notifying the move keeps the data and the rows in step;
      // e.g. dragging row 0 over row 1 turns [A, B, C] into [B, A, C].
      Collections.swap(adapter.items, sourcePosition, targetPosition)
      adapter.notifyItemMoved(sourcePosition, targetPosition)
      return true
    }

    // Allows only up and down drags; no swipe flags are given, so onSwiped has nothing to handle.
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
      val dragFlags = ItemTouchHelper.UP or ItemTouchHelper.DOWN
      return makeFlag(ItemTouchHelper.ACTION_STATE_DRAG, dragFlags)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    // Long-press drag is off, so a drag begins only through onStartDrag from the handle.
    override fun isLongPressDragEnabled(): Boolean = false
    override fun isItemViewSwipeEnabled(): Boolean = false

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
      // Dims the picked row to half opacity while it is held; clearView sets it back to full
      // opacity.
      if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
        if (viewHolder is ItemVH) {
          viewHolder.itemView.alpha = 0.5f
        }
      }
      super.onSelectedChanged(viewHolder, actionState)
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
      super.clearView(recyclerView, viewHolder)
      if (viewHolder is ItemVH) {
        viewHolder.itemView.alpha = 1.0f
      }

      // Rebinds every row after a drop because each bound row depends on its position (the suffix
      // on the first four rows), and that position was captured at bind time.
      adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }
  })


  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Injection happens before getOrderedLogCardTypes, which needs localUserPref.
    AndroidInjection.inject(this)

    val logCards = getOrderedLogCardTypes(this, localUserPref)
    fromHomeLog = intent.getStringExtra("page_source").orEmpty() == "home_log_card"

    // Passes a new ArrayList so that drag swaps change only the adapter's own list.
    adapter = ItemAdapter(ArrayList(logCards), this)

    binding = CustomizeLogActivityBinding.inflate(layoutInflater, null, false)
    setContentView(binding.root)

    setTitle(R.string.log_customization)
    supportActionBar?.setDisplayHomeAsUpEnabled(true)

    val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
    binding.recyclerView.apply {
      layoutManager = linearLayoutManager
      setHasFixedSize(false)
      adapter = this@CustomizeOrderActivity.adapter
      // Draws a line above the first visible row and one under every visible row. Every line but
      // the last is indented by 16dp, and translationY is added so lines follow rows while they
      // animate.
      addItemDecoration(object : DividerItemDecoration(this@CustomizeOrderActivity, linearLayoutManager.orientation) {

        val tempRect = Rect()
        private val dividerOffset = PixelUtils.dpToPx(this@CustomizeOrderActivity.resources, 16).toInt()

        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
          if (parent.layoutManager == null) {
            return
          }
          val divider = drawable ?: return

          c.save()
          val left: Int
          val right: Int

          // With clipToPadding, lines are confined to the padded area; otherwise they span the
          // full width.
          if (parent.clipToPadding) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            c.clipRect(
              left, parent.paddingTop, right, parent.height - parent.paddingBottom
            )
          } else {
            left = 0
            right = parent.width
          }

          for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            parent.getDecoratedBoundsWithMargins(child, tempRect)
            Timber.d("child@$child $tempRect")
            if (i == 0) {
              val topSide = tempRect.top + child.translationY.roundToInt()
              divider.setBounds(left, topSide, right, topSide + divider.intrinsicHeight)
              divider.draw(c)
            }
            // every divider but the last one is indented on the left
            val bottomSide = tempRect.bottom + child.translationY.roundToInt()
            divider.setBounds(
              left + if (i < parent.childCount - 1) dividerOffset else 0,
              bottomSide - divider.intrinsicHeight,
              right,
              bottomSide
            )
            divider.draw(c)
          }
          c.restore()
        }
      }.apply {
        // Throws if the divider drawable cannot be loaded.
        setDrawable(ContextCompat.getDrawable(this@CustomizeOrderActivity, R.drawable.divider)!!)
      })
    }
    itemTouchHelper.attachToRecyclerView(binding.recyclerView)

    val prompt = getString(R.string.activity_customize_log_drag_tips)
    val icon = getString(R.string.activity_customize_log_drag_tips_icon_placeholder)
    // Locates the placeholder text inside the tip so the reorder icon can be drawn in its place.
    val iconStart = prompt.indexOf(icon)

    // Throws IllegalStateException if the placeholder is missing, before setSpan could receive a
    // negative index.
    Preconditions.checkState(iconStart >= 0)
    val text: Spannable = SpannableString(prompt)

    val iconDrawable = ContextCompat.getDrawable(this, R.drawable.ic_reorder_24dp)!!
    val dimension = PixelUtils.dpToPx(resources, 18).toInt()
    iconDrawable.setBounds(0, 0, dimension, dimension)
    // An 18dp icon aligned to the text's bottom replaces exactly the placeholder characters.
    val span = ImageSpan(iconDrawable, ImageSpan.ALIGN_BOTTOM)
    text.setSpan(span, iconStart, iconStart + icon.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    binding.titleText.text = text


    binding.button.setOnClickListener { save() }

    if (fromHomeLog) {
      binding.emptyText.isVisible = false
    }
  }

  override fun onResume() {
    super.onResume()
    // Logs an impression on every resume, with a different event depending on where the screen was
    // opened from.
    if (fromHomeLog) {
      Blaster.logEvent("page_impression_log_customization", "page_source", pageSource)
    } else {
      Blaster.logEventWithParams("page_impression_home_log_custom", null)
    }
  }

  /**
   * Writes the order as names joined by commas, e.g. "A,B,C", and sets RESULT_OK only when the
   * order differs from the start. It finishes, logs and posts CustomizeOrderChangedEvent whether
   * or not anything changed.
   */
  fun save() {
    if (adapter.isDataChanged()) {
      // do save
      localUserPref.putString(
        "quick_log_type_order",
        adapter.items.joinToString(",") { it.name }
      )
      setResult(Activity.RESULT_OK)
    }
    finish()
    // Both click events carry the localized labels in their final order, joined by commas.
    Blaster.logEvent("button_click_log_customization_save", "selection", adapter.items.joinToString(",") { getString(it.labelRes) })
    Blaster.logEvent("button_click_home_log_custom_done", "selection", adapter.items.joinToString(",") { getString(it.labelRes) })
    Train.getInstance().post(CustomizeOrderChangedEvent())
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // Sends the toolbar up arrow through onBackPressed so unsaved changes trigger the prompt.
    if (item.itemId == android.R.id.home) {
      onBackPressed()
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onBackPressed() {
    // If the order changed, Discard finishes without writing, Save runs save(), and cancelling the
    // dialog keeps the screen open.
    if (adapter.isDataChanged()) {
      AlertDialog.Builder(this).setMessage(R.string.activity_customize_log_confirm_save_dialog_msg)
        .setNegativeButton(R.string.activity_customize_log_confirm_save_dialog_discard) { _, _ -> finish() }.setPositiveButton(
          R.string.activity_customize_log_confirm_save_dialog_save
        ) { _, _ -> save() }.setCancelable(true).show()
    } else {
      super.onBackPressed()
    }
  }

  override fun onStartDrag(viewHolder: ItemVH) {
    // The holder comes from the adapter of the RecyclerView this helper is attached to.
    itemTouchHelper.startDrag(viewHolder)
  }

  companion object

  class ItemVH(val binding: CustomizeLogItemBinding) : RecyclerView.ViewHolder(binding.root)

  class ItemAdapter(
    items: ArrayList<LogCardsType>, val startDragListener: StartDragListener
  ) : RecyclerView.Adapter<ItemVH>() {
    /**
     * Exposed as mutable so the touch callback can swap entries directly.
     */
    val items: MutableList<LogCardsType> = items
    /**
     * Snapshot taken once at construction, so dragging back to the original order counts as
     * unchanged.
     */
    private val preState = items.joinToString(",") { it.name }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemVH {
      val binding = CustomizeLogItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)

      return ItemVH(binding)
    }

    override fun onBindViewHolder(holder: ItemVH, position: Int) {
      Timber.d("onBindViewHolder $position")
      val type = items[position]
      // Replaces the row's Compose content on every bind, capturing this type, position and
      // holder.
      holder.binding.composeView.setContent {
        val context: Context = LocalContext.current
        val color = context.resources.getColor(type.colorRes)
        ComposeCustomTheme {
          Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
              modifier = Modifier
                .size(36.dp)
                .background(Color(color)),
              contentAlignment = Alignment.Center
            ) {
              // The content description is the label resource id turned into a string, not the
              // label text.
              Image(
                modifier = Modifier
                  .size(24.dp),
                painter = painterResource(id = type.iconRes),
                contentDescription = type.labelRes.toString(),
                contentScale = ContentScale.Inside
              )
            }

            Text(
              text = context.resources.getString(type.labelRes),
              color = MaterialTheme.colors.onSurface,
              fontSize = 16.sp,
              modifier = Modifier
                .padding(start = 8.dp)
            )

            // Only the first four positions show the suffix, so a row's suffix changes once rows
            // are rebound after a drop.
            if (position < 4) {
              Text(
                text = context.resources.getString(R.string.activity_customize_suffix),
                modifier = Modifier
                  .padding(start = 4.dp),
                fontSize = 12.sp,
              )
            }

            Spacer(Modifier.weight(1f))

            Image(
              painter = painterResource(id = R.drawable.ic_reorder_24dp),
              contentDescription = "ic_reorder_24dp",
              modifier = Modifier.pointerInput(Unit) {
                // onPress fires as soon as the finger touches down, so a drag starts right away
                // without a long press.
                detectTapGestures(
                  onPress = { startDragListener.onStartDrag(holder) }
                )
              },
            )
          }
        }
      }
    }

    /**
     * Compares joined names with the snapshot; e.g. "A,B,C" against "B,A,C" gives true.
     */
    fun isDataChanged() = items.joinToString(",") { it.name } != preState
  }

}
