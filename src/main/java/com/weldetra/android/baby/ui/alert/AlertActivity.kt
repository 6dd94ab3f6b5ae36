/*
 * Lists stored notifications that are not hidden, newest first, in a RecyclerView that can also
 * hold ad cards. onCreate wires the list, then reads the Notification table on the IO dispatcher
 * and passes the cards to Adapter.updateItems on the main thread; an empty result shows emptyView
 * instead. Each item's CardType ordinal is its view type, which picks a NotificationViewHolder,
 * whose buttons open links, or an AdsViewHolder wrapping an ad view. Non-premium users also get an
 * ad unit request, and onResume strips ad cards once the user is premium.
 */
package com.weldetra.android.baby.ui.alert

import android.content.res.Configuration
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.base.BabyApplication_MembersInjector
import com.weldetra.android.baby.db.OperatorCriterion
import com.weldetra.android.baby.db.QuerySort
import com.weldetra.android.baby.db.TableQuery
import com.weldetra.android.baby.logic.BabyReader
import com.weldetra.android.baby.logic.DFPAdsManager
import com.weldetra.android.baby.logic.LocalClient
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.notif.NotificationActions
import com.weldetra.android.baby.storage.db.Notification
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.LinkDispatcher
import com.weldetra.android.baby.ui.ads.BaseAdView
import com.weldetra.android.baby.ui.ads.BaseCardAdsData
import com.weldetra.android.baby.ui.newhome.cards.NotificationAdCard
import com.weldetra.android.baby.ui.widget.DividerItemDecoration
import com.weldetra.android.freeway.pubsub.RNPubSub
import com.weldetra.android.prime.utils.TimeUtil
import com.weldetra.android.trion.base.BaseActivity
import com.weldetra.android.trion.utils.RXUtils
import com.weldetra.log.Blaster
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.notification_fragment.*
import kotlinx.android.synthetic.main.notification_item.*
import net.sydalor.sdk.NativoSDK
import org.json.JSONException
import org.json.JSONObject
import java.lang.ref.WeakReference
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AlertActivity: BaseActivity() {
  enum class CardType {
    NOTIFICATION,
    ADS,
  }
  /**
   * These are lateinit, so reading one before it is assigned throws. onCreate uses
   * notificationAdapter at once, the load coroutine uses babyReader and dfpAdsManager, and
   * onDestroy uses rnPubSub.
   */
  lateinit var localClient: LocalClient
  lateinit var dfpAdsManager: DFPAdsManager

  lateinit var babyReader: BabyReader
  lateinit var notificationAdapter: Adapter
  lateinit var rnPubSub: RNPubSub

  /**
   * An item's cardType is what getItemViewType reports, so it decides which holder class binds the
   * item.
   */
  open class BaseCardItem(val cardType: CardType)
  class NtfCardItem(cardType: CardType, val notification: Notification):
      BaseCardItem(cardType)

  class AdsCardItem(
      cardType: CardType,
      val adsData: BaseCardAdsData
  ): BaseCardItem(cardType)

  abstract class BaseNTFViewHolder(itemView: View):
      RecyclerView.ViewHolder(itemView) {
    abstract fun bind(item: BaseCardItem)
  }

  inner class NotificationViewHolder(
    override val containerView: View): BaseNTFViewHolder(containerView),
      LayoutContainer {

    override fun bind(item: BaseCardItem) {
      // Throws IllegalStateException if an item of another class reaches this holder, and
      // smart-casts item to NtfCardItem for the lines below.
      check(item is NtfCardItem)
      val notification: Notification = item.notification

      hideButton.paintFlags = hideButton.paintFlags or Paint.UNDERLINE_TEXT_FLAG

      textViewTitle.text = notification.title
      val imageUrl = notification.imageUrl
      // Holders are recycled, so both branches set visibility, tint and text color for both
      // buttons; leaving one out would carry an earlier row's look into this one.
      if (!TextUtils.isEmpty(imageUrl)) {
        thumbnailImageView.visibility = View.VISIBLE
        thumbnailImageView.setImageURI(imageUrl)

        button0.backgroundTintList = ContextCompat.getColorStateList(
            containerView.context, R.color.purple)
        button1.backgroundTintList = ContextCompat.getColorStateList(
            containerView.context, R.color.purple)
        button0.setTextColor(getColor(R.color.white))
        button1.setTextColor(getColor(R.color.white))
      } else {
        thumbnailImageView.visibility = View.GONE
        button0.backgroundTintList = null
        button1.backgroundTintList = null
        button0.setTextColor(getColor(R.color.purple))
        button1.setTextColor(getColor(R.color.purple))
      }

      val actionJson = notification.actionsJson

      // An empty actionsJson yields null, and a missing or non-array android_links key also yields
      // null through optJSONArray. Unparseable JSON throws IllegalStateException and fails the
      // bind.
      val actionString = if (!TextUtils.isEmpty(actionJson)) {
        try {
          JSONObject(actionJson).optJSONArray("android_links")
        } catch (e: JSONException) {
          throw IllegalStateException("Wrong action context: $actionJson")
        }
      } else null

      val actions = NotificationActions(actionString)

      // A button is shown only when NotificationActions provides the matching action, and its
      // label is that action's text field.
      if (actions.primaryAction != null) {
        button0.text = actions.primaryAction?.optString("text")
        button0.visibility = View.VISIBLE
      } else {
        button0.visibility = View.GONE
      }

      if (actions.secondaryAction != null) {
        button1.text = actions.secondaryAction?.optString("text")
        button1.visibility = View.VISIBLE
      } else {
        button1.visibility = View.GONE
      }

      textViewDesc.text = notification.message
      // timeCreated is multiplied by 1000, so it is read as seconds and formatted as milliseconds.
      // The result's first character is upper-cased and a comma and space are appended, so "abc"
      // becomes "Abc, ".
      timeTextView.text = (TimeUtil.formatTime(notification.timeCreated * 1000L).toString()
          .let {
            it.substring(0, 1).uppercase(Locale.US) + it.substring(1)
          }) + ", "

      val nid = notification.id.toString()

      // Listeners are rebuilt on every bind so they capture this row's id, item and actions rather
      // than a recycled row's.
      hideButton.setOnClickListener(
        HideButtonClickListener(this, nid, item)
      )
      button0.setOnClickListener(
          PrimaryActionClickListener(this, nid, actions))
      button1.setOnClickListener(
          SecondaryActionClickListener(this, nid, actions))
    }

    private fun getColor(@ColorRes colorRes: Int): Int {
      return ContextCompat.getColor(applicationContext, colorRes)
    }

    /**
     * Returns early when isClickAllowed rejects the view. Otherwise it logs the click with its
     * type and index and starts the LinkDispatcher intent for the uri with request code 10500, so
     * the result comes back to this activity.
     */
    fun handleActionClick(view: View, ntfType: String, index: Int, uri: Uri) {
      if (!BabyApplication_MembersInjector.isClickAllowed(view)) {
        return
      }
      val params = HashMap<String, String>()
      params["ntf_type"] = ntfType
      params["ntf_index"] = index.toString()
      Blaster.logEvent("button_click_notification_button", params)
      val activity: FragmentActivity = this@AlertActivity
      activity.startActivityForResult(LinkDispatcher.createIntent(activity, uri, true), 10500)
    }
  }

  /**
   * Only pushes the item's ad request config into the BaseAdView it wraps.
   */
  class AdsViewHolder(
      override val containerView: BaseAdView
  ): BaseNTFViewHolder(containerView), LayoutContainer {

    override fun bind(item: BaseCardItem) {
      check(item is AdsCardItem)
      containerView.data = item.adsData.adRequestConfig
    }
  }

  inner class Adapter(
    recyclerView: RecyclerView
  ): RecyclerView.Adapter<BaseNTFViewHolder>() {
    /**
     * The whole list is replaced, never changed in place; onResume reads and filters it under the
     * same lock that updateItems holds.
     */
    var items = emptyList<BaseCardItem>()
    val inflater = LayoutInflater.from(this@AlertActivity)
    /**
     * Held weakly, so neither the adapter nor the ad views it passes this reference to keep the
     * RecyclerView reachable.
     */
    val recyclerViewRef = WeakReference(recyclerView)

    @Synchronized
    fun updateItems(dataList: List<BaseCardItem>) {
      items = dataList
      notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * Returns the enum ordinal, which onCreateViewHolder matches as 0 and 1; any reordering or new
     * CardType entry must be mirrored there.
     */
    override fun getItemViewType(position: Int) = items[position].cardType.ordinal

    override fun onViewDetachedFromWindow(holder: BaseNTFViewHolder) {
      super.onViewDetachedFromWindow(holder)
      if (holder is AdsViewHolder) {
        holder.containerView.onDetached()
      }
    }

    override fun onBindViewHolder(holder: BaseNTFViewHolder, position: Int) {
      // The ad view gets the list reference and its position before bind supplies its request
      // config.
      if (holder is AdsViewHolder) {
        holder.containerView.bindToRecyclerView(recyclerViewRef, position)
      }
      holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseNTFViewHolder {
      // NOTIFICATION (0) inflates notification_item, ADS (1) builds a NotificationAdCard in code,
      // and any other type throws.
      return when (viewType) {
        0 -> NotificationViewHolder(inflater.inflate(R.layout.notification_item, parent, false))
        1 -> {
          AdsViewHolder(NotificationAdCard(parent.context))
        }
        else -> throw IllegalStateException("Unsupported card type")
      }
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    com.samsung.android.sdk.iap.lib.R.string.M1(this)
    super.onCreate(savedInstanceState)

    setContentView(R.layout.notification_fragment)
    setDisplayHomeAsUp(true)
    setTitle(R.string.nav_alert)

    notificationAdapter = Adapter(ntfListView)
    val linearLayoutManager = LinearLayoutManager(this)
    ntfListView.layoutManager = linearLayoutManager
    val dividerColor = ContextCompat.getColor(applicationContext, R.color.divider_light)
    ntfListView.addItemDecoration(DividerItemDecoration(dividerColor))
    ntfListView.adapter = notificationAdapter
    // When scrolling stops, each attached child that is a BaseAdView gets onScrollIdle; three
    // visible rows with one ad card yield one call.
    ntfListView.addOnScrollListener(object: RecyclerView.OnScrollListener() {
      override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
          val childCount = linearLayoutManager.childCount
          if (childCount > 0) {
            for (i in 0 until childCount) {
              val child = linearLayoutManager.getChildAt(i)
              if (child is BaseAdView) {
                child.onScrollIdle()
              }
            }
          }
        }

      }
    })

    lifecycleScope.launch {
      // The query and cursor reading run on the IO dispatcher. The rest of the coroutine resumes
      // on the main thread, where the views are touched.
      val items = withContext(Dispatchers.IO) {
        // Selects rows whose hidden column is not 1, newest time_created first. use closes the
        // cursor even if fromCursor throws.
        val notifications = TableQuery().apply {
          database = babyReader.database
          table = "Notification"
          criteria.add(OperatorCriterion.notEqual("hidden", 1))
          sorts = arrayOf(
              QuerySort("time_created", QuerySort.Order.DESC)
          )
        }.execute().use { cursor ->
          val all: MutableList<Notification> = mutableListOf()
          while (cursor.moveToNext()) {
            all += Notification.fromCursor(cursor)
          }
          all
        }

        notifications.map {
          NtfCardItem(CardType.NOTIFICATION, it)
        }
      }
      // If the activity was destroyed during the query, the result is discarded.
      if (!lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) return@launch

      // With no notifications, the empty view is shown and no ad request is made.
      if (items.isEmpty()) {
        emptyView.visibility = View.VISIBLE
      } else {
        emptyView.visibility = View.GONE
        notificationAdapter.updateItems(items)

        // Premium users get only notification cards. For others, the notification ad unit is
        // requested and its result goes to AdsResultAction with the current cards, while errors
        // are only printed.
        if (PremiumManager.isPremium()) return@launch
        dfpAdsManager.loadAdUnit(
            DFPAdsManager.AdUnit.NOTIFICATION.adUnitKey()
        ).b(RXUtils.transformer())
            .subscribe(
                AdsResultAction(items, this@AlertActivity),
                Throwable::printStackTrace
            )
      }
    }
  }

  override fun onDestroy() {
    super.onDestroy()
    // Publishes event_notification_updated with a null payload every time the activity is
    // destroyed.
    rnPubSub.publish("event_notification_updated", null, false)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    when (item.itemId) {
      android.R.id.home -> {
        finish()
        return true
      }
    }
    return super.onOptionsItemSelected(item)
  }

  override fun onPause() {
    super.onPause()
    NativoSDK.getInstance().onPause()
  }

  override fun onResume() {
    super.onResume()
    Blaster.logEvent("page_impression_alert", null)
    LocalUserPref(this).putBoolean("baby:newNotification", false)
    NativoSDK.getInstance().onResume()
    com.weldetra.android.trion.utils.TouchwizUtil.setup(this, 0)

    // For a premium user, ad cards already in the list are dropped. updateItems runs only if
    // something was removed: 6 items with 2 ads become 4 and refresh, while 4 items with no ads
    // cause no refresh.
    if (PremiumManager.isPremium()) {
      synchronized(notificationAdapter) {
        val itemsAfterFiltering = notificationAdapter.items.filter {
          it.cardType != CardType.ADS
        }
        if (itemsAfterFiltering.size != notificationAdapter.items.size) {
          notificationAdapter.updateItems(itemsAfterFiltering)
        }
      }
    }
  }

  override fun onConfigurationChanged(newConfig: Configuration) {
    super.onConfigurationChanged(newConfig)
    NativoSDK.getInstance().onConfigurationChanged(newConfig)
  }
}
