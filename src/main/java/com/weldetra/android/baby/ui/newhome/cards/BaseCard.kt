package com.weldetra.android.baby.ui.newhome.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.trion.data.SimpleDate

abstract class BaseCard : FrameLayout {
  constructor(context: Context) : this(context, null)

  constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
      context, attrs, 0
  )

  /**
   * The data field is untyped, so callers must cast it according to type. Both type and date may
   * be null.
   */
  /** The holder of a card of a CardType; the card is its itemView. */
  open fun createViewHolder(): BaseCardViewHolder =
      throw UnsupportedOperationException("${javaClass.simpleName} makes no view holder")

  /** The activity this card lives in, or null. */
  fun findActivity(context: Context?): android.app.Activity? =
      com.weldetra.android.video.utils.findActivity(context, this)

  /** Full width, content height, with margins the cards set. */
  fun defaultLayoutParams(context: Context): ViewGroup.MarginLayoutParams =
      ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

  abstract class BaseCardViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(cardItem: CardItem, context: Context)
  }

  /** Compares two card lists by card id, and a card's contents by its data and update time. */
  class DiffCallBack(private val oldList: List<CardItem>, private val newList: List<CardItem>) :
      DiffUtil.Callback() {
    override fun getOldListSize() = oldList.size
    override fun getNewListSize() = newList.size
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].id == newList[newItemPosition].id
    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
        oldList[oldItemPosition].data == newList[newItemPosition].data &&
            oldList[oldItemPosition].updateTime == newList[newItemPosition].updateTime
  }

  class CardItem(val id: String, val type: CardType?, val data: Any, val date: SimpleDate?) {
    val payload: Any get() = data

    /** The baby the card belongs to; -1 for none. */
    var babyId: Long = -1L
      private set
    var title: Long = 0L
      private set
    /** When the card's data was last refreshed, in epoch milliseconds. */
    var updateTime: Long = 0L
      private set
    /** Where the card is shown ("home"). */
    var extra: String = ""
      private set
    /** The year of the card's date, for the timeline's year labels. */
    var year: Int = date?.year ?: 0
      private set
    /** Epoch seconds the card stands at on the timeline; fixed cards use values past any date. */
    var time: Long = date?.toEpochSeconds() ?: 0L
      private set

    /** Later cards sort first (see CardItemComparator). */
    val sortKey: Long get() = time
    val cardType: CardType? get() = type

    constructor(
        id: String, babyId: Long, title: Long, type: CardType?, data: Any, updateTime: Long,
        extra: String, date: SimpleDate?, year: Int
    ) : this(id, type, data, date) {
      this.babyId = babyId
      this.title = title
      this.updateTime = updateTime
      this.extra = extra
      this.year = year
    }

    /** Builds timeline cards with a fixed time (epoch seconds) as below. */
    object CardItemFactory {
      fun create(time: Long, type: CardType?, data: Any, source: String) =
          CardItem.create(time, type, data, source, -1L)
    }

    companion object {
      /** The id of the card of type [type] made from the log, feed or milestone [uuid]. */
      fun buildCardId(type: CardType?, uuid: String) = "$type:$uuid"

      /** The id of a card made from [data]: its log's uuid for log cards, else its data. */
      fun createId(type: CardType?, data: Any): String =
          (data as? DailyLogCard.DailyLogCardData)?.let { buildCardId(type, it.logUUID) }
              ?: "$type:${data.hashCode()}"

      /**
       * A card of [babyId] at [time] (epoch seconds); a time past any date (the fixed cards at the
       * top) is dated today.
       */
      fun create(
          time: Long, cardType: CardType?, data: Any, source: String, babyId: Long,
          id: String = createId(cardType, data)
      ): CardItem {
        val date = if (time in 0L..253402300799L) SimpleDate.fromEpochSeconds(time) else SimpleDate.today()
        return CardItem(id, babyId, 0L, cardType, data, System.currentTimeMillis(),
            source, date, date.year).also { it.time = time }
      }

      fun build(id: Long, type: CardType?, data: Any, source: String, babyId: Long) =
          create(id, type, data, source, babyId)

      fun from(utcDatetime: Long, cardType: CardType?, cardData: Any, dataSource: String, entityUuid: Long) =
          create(utcDatetime, cardType, cardData, dataSource, entityUuid)

      /** The id depends on type and data alone, so a card can be found again from them. */
      fun create(type: CardType?, data: Any) = CardItem("$type:${data.hashCode()}", type, data, null)

      fun create(timeMs: Long, type: CardType?, data: Any, source: String) =
          CardItem("$type:${data.hashCode()}", type, data, SimpleDate.fromEpochSeconds(timeMs / 1000L))
    }
  }
}
