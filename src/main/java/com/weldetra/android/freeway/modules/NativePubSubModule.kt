/*
 * Lets React Native code publish named events that native code receives over the greenrobot
 * EventBus, and registers this module as PubSubEmitter. publishEvent matches the topic string
 * against the companion constants and builds the matching event from the ReadableMap payload. Some
 * events are posted sticky so that later subscribers still get the latest one; others reach only
 * current subscribers. One topic posts no event and instead starts another app or opens its store
 * page.
 */
package com.weldetra.android.freeway.modules

import android.content.ActivityNotFoundException
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap
import com.weldetra.android.baby.base.readableMapToJson
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.freeway.pubsub.event.AddGemToHomeEvent
import com.weldetra.android.freeway.pubsub.event.AskTopicCreateEvent
import com.weldetra.android.freeway.pubsub.event.BabyRegistryChangeEvent
import com.weldetra.android.freeway.pubsub.event.BabyRegistryToCreateEvent
import com.weldetra.android.freeway.pubsub.event.CommunityRedDotEvent
import com.weldetra.android.freeway.pubsub.event.CommunityUpvoteEvent
import com.weldetra.android.freeway.pubsub.event.NotificationReadEvent
import com.weldetra.android.freeway.pubsub.event.NotificationRefreshEvent
import com.weldetra.android.freeway.pubsub.event.PremiumPurchasedInRnEvent
import com.weldetra.android.freeway.pubsub.event.ReplyCreatedEvent
import com.weldetra.android.freeway.pubsub.event.ShopSuccessEvent
import com.weldetra.android.freeway.pubsub.event.TPBRInterviewEvent
import com.weldetra.android.freeway.pubsub.event.UserProfileUpdatedEvent
import com.weldetra.android.freeway.pubsub.event.UserVotePollEvent
import com.weldetra.android.prime.community.bean.Topic
import com.weldetra.android.prime.utils.IntentUtil
import com.google.gson.Gson
import de.greenrobot.event.EventBus
import org.json.JSONException
import timber.log.Timber

internal class NativePubSubModule(
  appInfo: IAppInfo,
  reactContext: ReactApplicationContext,
) : BaseReactContextBaseJavaModule(appInfo, reactContext) {

  override fun getName() = "PubSubEmitter"

  /**
   * This method is called in the RN code whenever we need to publish an event.
   * Which then goes out on the EventBus.
   * @param topic - The Event or Topic that needs to be published
   * @param data - This is usually present and in most cases contains additional information
   * which can be used by whatever is consuming the events
   */
  @ReactMethod
  fun publishEvent(topic: String, data: ReadableMap) {
    Timber.i("NativePubSub publish event : %s , data: %s", topic, data)
    // The when has no else branch, so a topic that matches no constant does nothing beyond the log
    // line above.
    when (topic) {
      PUBLISH_EVENT_BABY_REGISTRY_CHANGE -> EventBus.getDefault().post(BabyRegistryChangeEvent())
      PUBLISH_EVENT_ASK_TOPIC_CREATE -> EventBus.getDefault().post(AskTopicCreateEvent(data.getString("question_id")))
      PUBLISH_EVENT_BABY_REGISTRY_TO_CREATE -> {
        data.getInt("channelType") // read but not passed on
        EventBus.getDefault().post(BabyRegistryToCreateEvent())
      }

      // postSticky keeps the last event of this type in the bus, so a screen that registers for
      // sticky events later still receives it.
      PUBLISH_EVENT_USER_PROFILE_UPDATED -> EventBus.getDefault().postSticky(UserProfileUpdatedEvent())
      PUBLISH_EVENT_ADD_GEM_TO_HOME -> EventBus.getDefault().postSticky(AddGemToHomeEvent())
      // If the nested topic cannot be parsed, getTopicFromEventData returns null and no event is
      // posted.
      PUBLISH_EVENT_USER_VOTE_POLL -> getTopicFromEventData(data)?.let { EventBus.getDefault().postSticky(UserVotePollEvent(it)) }
      PUBLISH_EVENT_SHOW_COMMUNITY_RED_DOT -> EventBus.getDefault().postSticky(CommunityRedDotEvent())
      PUBLISH_EVENT_COMMUNITY_USER_UPVOTE -> EventBus.getDefault().post(CommunityUpvoteEvent())
      PUBLISH_EVENT_NOTIFICATION_ITEMS_READ -> {
        // The payload must contain notificationIds, because the !! throws if it is absent, and
        // every element must be a string or null for the cast to pass. For example, ["a","b"]
        // becomes a two-element array spread into the vararg constructor.
        val notificationIds = data.getArray("notificationIds")!!.toArrayList().map { it as String? }.toTypedArray()
        EventBus.getDefault().post(NotificationReadEvent(*notificationIds))
      }

      PUBLISH_EVENT_NOTIFICATION_LIST_REFRESH -> EventBus.getDefault().post(NotificationRefreshEvent())
      // Both reply topics produce the same sticky ReplyCreatedEvent, so subscribers cannot tell a
      // sub-reply from a reply.
      PUBLISH_EVENT_SUBREPLY_ADDED,
      PUBLISH_EVENT_REPLY_CREATED,
        -> EventBus.getDefault().postSticky(ReplyCreatedEvent())

      PUBLISH_EVENT_PREMIUM_PURCHASED_IN_RN -> {
        Timber.d("Shop publishEvent $PUBLISH_EVENT_PREMIUM_PURCHASED_IN_RN")
        EventBus.getDefault().post(PremiumPurchasedInRnEvent())
      }

      PUBLISH_EVENT_SHOP_PRODUCT_CHECKOUT_SUCCESS -> {
        Timber.d("Shop publishEvent $PUBLISH_EVENT_SHOP_PRODUCT_CHECKOUT_SUCCESS")
        data.getInt("orderNumber") // read but not passed on
        // The six strings are passed by position, so their order here must match the
        // ShopSuccessEvent constructor.
        EventBus.getDefault().post(
          ShopSuccessEvent(
            data.getString("productId"),
            data.getString("productTitle"),
            data.getString("variantId"),
            data.getString("variantTitle"),
            data.getString("checkoutId"),
            data.getString("orderId"),
          ),
        )
      }

      PUBLISH_EVENT_TPBR_INTERVIEW -> EventBus.getDefault().post(TPBRInterviewEvent(data.getString("channel")))
      PUBLISH_EVENT_LAUNCH_APP -> launchApp(data.getString("packageId"))
    }
  }

  /**
   * Converts the whole payload to JSON, takes its nested topic object and maps it onto Topic with
   * Gson. Only JSONException is caught, for example when the topic key is missing, and other
   * exception types propagate to publishEvent.
   */
  private fun getTopicFromEventData(data: ReadableMap): Topic? {
    return try {
      val dataJsonObject = readableMapToJson(data)
      val topicJson = dataJsonObject.getJSONObject("topic").toString()
      Gson().fromJson(topicJson, Topic::class.java)
    } catch (e: JSONException) {
      e.printStackTrace()
      null
    }
  }

  /**
   * getPackageInfo runs inside runCatching, so a package that is not installed yields null and
   * takes the market branch. A null or empty id also takes that branch, with an empty string
   * passed as the id.
   */
  private fun launchApp(packageId: String?) {
    // Launch the app only when it is installed, otherwise open its market page
    if (packageId != null && packageId.isNotEmpty() &&
      runCatching { reactApplicationContext.packageManager.getPackageInfo(packageId, 0) }.getOrNull() != null
    ) {
      val intent = reactApplicationContext.packageManager.getLaunchIntentForPackage(packageId)
      // An installed package with no launch intent, such as one without a launcher activity, leads
      // to no action at all.
      if (intent != null) {
        try {
          // NEW_TASK is needed because startActivity is called on the application context, not on
          // an Activity.
          intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
          reactApplicationContext.startActivity(intent)
        } catch (ignored: ActivityNotFoundException) {
          // If the launch activity cannot be started, the store page is opened instead.
          IntentUtil.openMarket(reactApplicationContext, packageId)
        }
      }
    } else {
      IntentUtil.openMarket(reactApplicationContext, packageId.orEmpty())
    }
  }

  /**
   * Matching is exact and case-sensitive, so each value must equal the string the RN side sends,
   * whether it is upper case like REPLY_CREATED or lower case like event_user_vote_poll.
   */
  private companion object {
    const val PUBLISH_EVENT_BABY_REGISTRY_CHANGE = "BR_CHANGED_GENERAL"
    const val PUBLISH_EVENT_ASK_TOPIC_CREATE = "ask_topic_create_success"
    const val PUBLISH_EVENT_BABY_REGISTRY_TO_CREATE = "baby_registry_to_create"
    const val PUBLISH_EVENT_USER_PROFILE_UPDATED = "event_user_profile_updated"
    const val PUBLISH_EVENT_ADD_GEM_TO_HOME = "LX_EVENT_ADD_GEM_TO_HOME"
    const val PUBLISH_EVENT_USER_VOTE_POLL = "event_user_vote_poll"
    const val PUBLISH_EVENT_SHOW_COMMUNITY_RED_DOT = "event_show_community_red_dot"
    const val PUBLISH_EVENT_COMMUNITY_USER_UPVOTE = "event_community_user_upvote"
    const val PUBLISH_EVENT_NOTIFICATION_ITEMS_READ = "notification_items_read"
    const val PUBLISH_EVENT_NOTIFICATION_LIST_REFRESH = "notification_list_refresh"
    const val PUBLISH_EVENT_SUBREPLY_ADDED = "SUBREPLY_ADDED"
    const val PUBLISH_EVENT_REPLY_CREATED = "REPLY_CREATED"
    const val PUBLISH_EVENT_PREMIUM_PURCHASED_IN_RN = "PREMIUM_PURCHASED_IN_RN"
    const val PUBLISH_EVENT_SHOP_PRODUCT_CHECKOUT_SUCCESS = "SHOP_PRODUCT_CHECKOUT_SUCCESS"
    const val PUBLISH_EVENT_TPBR_INTERVIEW = "tpbr_start_interview"
    const val PUBLISH_EVENT_LAUNCH_APP = "LAUNCH_APP"
  }
}
