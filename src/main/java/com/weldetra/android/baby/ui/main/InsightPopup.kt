/*
 * Shows a full-screen dialog that lists insights grouped by creation date, with a premium tab and
 * a free tab. onViewCreated wires the tab, close and upsell buttons, restores the tab from saved
 * state or else from the arguments set by show, then calls selectTab, which loads the insights and
 * replaces the RecyclerView adapter. InsightAdapter flattens them into a mixed list of a header,
 * date labels, insights and one ending entry, and maps each entry's class to a view type and
 * layout. Stored insights reach the item layout wrapped in InsightProxy, while non-premium users
 * on the premium tab also see the fixed Sample cards, both through InsightInterface. The premium
 * field is shared by selectTab, the adapter's init and onSaveInstanceState.
 */
package com.weldetra.android.baby.ui.main

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weldetra.android.baby.R
import com.weldetra.android.baby.account.BabyAccountManager
import com.weldetra.android.baby.databinding.InsightPopDateBinding
import com.weldetra.android.baby.databinding.InsightPopItemBinding
import com.weldetra.android.baby.logic.PremiumManager
import com.weldetra.android.baby.logic.insight.InsightHelper
import com.weldetra.android.baby.rest.UserAPI
import com.weldetra.android.baby.storage.db.Insight
import com.weldetra.android.baby.storage.pref.LocalUserPref
import com.weldetra.android.baby.ui.widget.BindingHolder
import com.weldetra.android.freeway.premium.Constants.FeatureTag
import com.weldetra.android.prime.ui.widget.OnSingleClickListener
import com.weldetra.android.trion.data.SimpleDate
import com.weldetra.android.prime.utils.RXUtils
import com.weldetra.log.Blaster
import com.google.common.base.Objects
import com.samsung.android.sdk.iap.lib.R as IapR
import java.util.Collections
import rx.Observable

class InsightPopup : DialogFragment() {

  /**
   * The tab now shown, true for premium; selectTab writes it and onSaveInstanceState stores it
   * under the same key that show uses for its argument, so a recreated dialog reopens on the same
   * tab.
   */
  var premium = false
  /**
   * These four views are bound in onViewCreated, and selectTab reads the buttons, so selectTab
   * must not run before that.
   */
  lateinit var recyclerView: RecyclerView
  lateinit var premiumButton: View
  lateinit var normalButton: View
  lateinit var premiumIndicator: TextView
  lateinit var normalIndicator: TextView
  /**
   * This field and the four below are filled by the injection in onAttach; reading any of them
   * earlier throws UninitializedPropertyAccessException.
   */
  lateinit var accountManager: BabyAccountManager
  lateinit var userApi: UserAPI
  lateinit var insightHelper: InsightHelper
  lateinit var userPref: LocalUserPref
  lateinit var appContext: Context

  override fun onAttach(context: Context) {
    // Injection runs before super.onAttach, so the fields are set before onCreate or any later
    // callback reads them.
    dagger.android.support.AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // A frameless style with the app's theme makes the dialog draw without the default window
    // frame.
    setStyle(STYLE_NO_FRAME, R.style.Theme_Ratchet)

    val ai = requireContext().applicationInfo
    // Web contents debugging is enabled only when the app is debuggable; the setting is
    // process-wide and covers the WebView in every insight card.
    if ((ai.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
      WebView.setWebContentsDebuggingEnabled(true)
    }
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?): View? {
    return inflater.inflate(R.layout.insight_popup, container, false)
  }

  override fun onResume() {
    super.onResume()
    if (!PremiumManager.isPremium()) {
      // Logged on every resume while the user is not premium, so coming back from another screen
      // counts as a fresh impression.
      Blaster.logEvent("page_impression_home_insight_promote_premium", null)
    }
  }

  override fun onSaveInstanceState(outState: Bundle) {
    // Same key that show writes into the arguments and onViewCreated reads back.
    outState.putBoolean("baby.insight.is_premium", premium)
    super.onSaveInstanceState(outState)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    premiumButton = view.findViewById(R.id.premium_button)
    normalButton = view.findViewById(R.id.normal_button)
    premiumIndicator = view.findViewById(R.id.premium_indicator)
    normalIndicator = view.findViewById(R.id.normal_indicator)

    premiumButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        selectTab(true)
      }
    })

    normalButton.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        selectTab(false)
      }
    })

    view.findViewById<View>(R.id.close_button).setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(v: View?) {
        // dismissAllowingStateLoss lets the click close the dialog even after the host's state has
        // been saved, where a plain dismiss would throw.
        dismissAllowingStateLoss()
      }
    })

    recyclerView = view.findViewById(R.id.recycler_view)
    recyclerView.layoutManager = LinearLayoutManager(activity)

    val tryPremium = view.findViewById<TextView>(R.id.try_premium)
    // Premium status is read once here, so a purchase made while the dialog stays open does not
    // hide the upsell link until the view is recreated.
    tryPremium.visibility = if (PremiumManager.isPremium()) View.GONE else View.VISIBLE
    tryPremium.text = Html.fromHtml(getString(R.string.insight_try_premium))
    tryPremium.setOnClickListener(object : OnSingleClickListener() {
      override fun onSingleClick(view: View) {
        activity?.apply {
          // Premium navigation needs a live activity, so a detached or finishing one makes the
          // click do nothing.
          if (!isFinishing) {
            Blaster.logEvent("button_click_insight_promote_premium", null)
            PremiumManager.openPremiumNavigation(this, FeatureTag.INSIGHTS.value, "insight popup")
          }
        }
      }
    })

    // Saved state wins over the arguments so a tab the user picked survives recreation; with
    // neither, the free tab is shown. Example: show(fm, true), the user taps the free tab and
    // rotates, so the saved false reopens the free tab.
    premium = false
    if (savedInstanceState != null) {
      premium = savedInstanceState.getBoolean("baby.insight.is_premium")
    } else {
      val args = arguments
      if (args != null) {
        premium = args.getBoolean("baby.insight.is_premium", false)
      }
    }

    // The sync's pull stores the insights; the selected tab reads them.
    selectTab(premium)
  }

  /**
   * Updates the field and the button selection at once, then loads the list. The defer runs
   * getInsightsInternal only at subscription, so it runs on the schedulers applySchedulers sets,
   * and mapNotNull drops entries whose data is not an Insight. The result replaces the whole
   * adapter, and hasMore is passed as the inverse of the tab, so the More row can appear only on
   * the free tab.
   */
  fun selectTab(premium: Boolean) {
    this.premium = premium
    premiumButton.isSelected = premium
    normalButton.isSelected = !premium

    val isUserPremium = PremiumManager.isPremium()
    Observable.defer { Observable.just(insightHelper.getInsightsInternal(premium, isUserPremium).mapNotNull { it.data as? Insight }) }
        .compose(RXUtils.applySchedulers())
        .subscribe { insights -> recyclerView.adapter = InsightAdapter(insights, !premium) }
    // This runs on every call, including the first one from onViewCreated, not only on taps.
    if (premium) {
      Blaster.logEvent("button_click_insight_tab_premium", null)
    } else {
      Blaster.logEvent("button_click_insight_tab_free", null)
    }
  }

  /**
   * Builds items once in init: Header first, then a date label before each run of insights sharing
   * dateCreated, then exactly one ending entry. Equal dates must be adjacent in the list, or a
   * label repeats. Example: dates A, A, B give Header, label A, insight, insight, label B,
   * insight, then the ending entry.
   */
  open inner class InsightAdapter(list: List<Insight>, hasMore: Boolean)
    : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items: MutableList<Any> = mutableListOf()

    init {
      items.add(Header())

      var currentDate: String? = null

      for (insight in list) {
        // The first insight differs from the starting null and so gets a label, unless its own
        // date is null.
        if (!Objects.equal(currentDate, insight.dateCreated)) {
          currentDate = insight.dateCreated
          val sd = SimpleDate.parse(currentDate!!)
          // daysSince 0 shows today, 1 shows yesterday, and anything else shows the formatted
          // date, so an insight from two days back gets the formatted date.
          items.add(when (SimpleDate.today().daysSince(sd)) {
            0 -> appContext.getString(R.string.today)
            1 -> appContext.getString(R.string.yesterday)
            else -> sd.formatForUi(appContext)
          })
        }
        items.add(insight)
      }

      // The branch order matters. A non-premium user on the premium tab always gets the sample
      // heading, all five samples and a Space, even with an empty list. Otherwise an empty list
      // gives Empty, and a non-premium user with insights on the free tab gets More. Everyone else
      // gets Footer. Example: a premium user on the free tab with three insights gets Footer,
      // because regularUser is false.
      val regularUser = !PremiumManager.isPremium()
      if (regularUser && premium) {
        items.add(appContext.getString(R.string.insight_premium_sample))
        Collections.addAll(items, *Sample.values())
        items.add(Space())
      } else if (list.size == 0) {
        items.add(Empty())
      } else if (regularUser && hasMore) {
        items.add(More())
      } else {
        items.add(Footer())
      }
    }

    override fun getItemCount(): Int = items.size

    /**
     * Sample and Insight share type 0 because both use the item layout; date labels and the sample
     * heading are both strings and share type 1. Any other class throws.
     */
    override fun getItemViewType(position: Int): Int {
      val item: Any = items[position]
      return when (item) {
        is Sample -> 0
        is Insight -> 0
        is String -> 1
        is Header -> 2
        is Footer -> 3
        is Empty -> 4
        is Space -> 5
        is More -> 6
        else -> throw IllegalStateException("Unknown type")
      }
    }

    /**
     * Only types 0 and 1 carry data bindings; the header, footer, empty, space and more rows are
     * static layouts and pass through both branches untouched.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val bh: BindingHolder = holder as BindingHolder
      val binding = bh.binding
      if (binding is InsightPopDateBinding) {
        val date: String = items[position] as String
        binding.setVariable(48, date)
      } else if (binding is InsightPopItemBinding) {
        val insightInf: InsightInterface
        val o = items[position]
        // Samples get no listener, so their like, share and source actions are not wired; each
        // insight gets a proxy and a new listener that captures it on every bind.
        if (o is Sample) {
          insightInf = o
          binding.setInsightListener(null)
        } else {
          val insight = o as Insight
          insightInf = InsightProxy(insight)
          binding.setInsightListener(object : InsightListener {
            override fun getSourceText(): String {
              // The format arguments are the link first and the source second.
              return getString(R.string.insight_source, insight.link, insight.source)
            }

            override fun onSourceClick(view: View) {
              // The source click only logs the insight id and link here.
              Blaster.logEvent("button_click_insight_click_source", hashMapOf(
                  "insight_id" to insight.referenceId.toString(),
                  "url" to insight.link
              ))
            }

            override fun onShareClick(view: View) {
              // The shared text is built from the title and body, and the user picks the target
              // app from a chooser.
              val shareIntent = Intent(Intent.ACTION_SEND)
              shareIntent.type = "text/plain"
              val shareText = getString(R.string.insight_share_text, insight.title, insight.body)
              shareIntent.putExtra(Intent.EXTRA_TEXT, shareText)
              startActivity(Intent.createChooser(shareIntent,
                  getString(R.string.share_to_friends_chooser_title)))
              Blaster.logEventWithParam("button_click_insight_share", "insight_id", insight.referenceId.toString())
            }

            override fun onLikeClick(view: View) {
              // The liked flag changes in memory first, then a new proxy is bound so the card
              // redraws with the liked state.
              insight.liked = 1 // Mark as liked
              // 29 is the binding variable id of the insight interface
              binding.setVariable(29, InsightProxy(insight))
              // The save runs on a plain background thread so the database write does not block
              // the main thread.
              Thread { insightHelper.saveInsight(insight) }.start()
              // Both the result and any error of the like request are ignored here.
              userApi.likeInsight(insight.referenceId, "")
                  .compose(RXUtils.applySchedulers())
                  .subscribe({ }, { })
              Blaster.logEventWithParam("button_click_insight_like", "insight_id", insight.referenceId.toString())
            }
          })
        }

        binding.bodyWebView.loadDataWithBaseURL(null,
            insightInf.getHtml(), "text/html", "utf-8", null)

        // Max lines go back to three on each bind because holders are recycled and an expanded
        // card's ten lines would otherwise carry over.
        binding.subtitleText.setMaxLines(3)
        // The check is posted so lineCount is read after the text has been laid out; more than
        // three lines shows the expand control.
        binding.subtitleText.post {
          if (binding.subtitleText.lineCount > 3) {
            binding.expandContainer.visibility = View.VISIBLE
            binding.expandContainer.setOnClickListener(ExpandListener(this, binding))
          } else {
            binding.expandContainer.visibility = View.GONE
          }
        }
        binding.setInsightInterface(insightInf)
      }
    }

    /**
     * The parameter named position holds the view type from getItemViewType, so each number here
     * must match that method.
     */
    override fun onCreateViewHolder(parent: ViewGroup, position: Int):
        RecyclerView.ViewHolder {
      val inflater = LayoutInflater.from(parent.context)
      return when (position) {
        0 -> {
          val binding: InsightPopItemBinding = DataBindingUtil.inflate(inflater,
              R.layout.insight_pop_item, parent, false)
          BindingHolder(binding)
        }

        1 -> {
          val binding: InsightPopDateBinding = DataBindingUtil.inflate(inflater,
              R.layout.insight_pop_date, parent, false)
          BindingHolder(binding)
        }

        2 -> {
          val view: View = inflater.inflate(R.layout.insight_pop_header, parent, false)
          BindingHolder(view)
        }

        3 -> {
          val view: View = inflater.inflate(R.layout.insight_pop_footer, parent, false)
          BindingHolder(view)
        }

        4 -> {
          val view: View = inflater.inflate(R.layout.insight_pop_empty, parent, false)
          BindingHolder(view)
        }

        5 -> {
          val view: View = inflater.inflate(R.layout.insight_pop_footer_space, parent, false)
          BindingHolder(view)
        }

        6 -> {
          val view: View = inflater.inflate(R.layout.insight_pop_footer_more, parent, false)
          val viewMoreText = view.findViewById<TextView>(R.id.viewMoreText)
          val viewMoreTextSpan = SpannableString(viewMoreText.text)
          // The layout text must contain this exact phrase for the span to land on it. Example:
          // "See more. Unlock Premium" gives start 10 and end 24.
          val unlockText = "Unlock Premium"
          val start = viewMoreText.text.toString().indexOf(unlockText)
          val end = start + unlockText.length

          val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
              // With no activity the click returns before logging.
              PremiumManager.openPremiumNavigation(activity
                  ?: return, FeatureTag.INSIGHTS.value, "insight popup")
              Blaster.logEvent("button_click_insight_promote_premium", null)
            }

            override fun updateDrawState(ds: TextPaint) {
              activity?.let {

                // The link is drawn white and underlined only while the fragment has an activity.
                ds.color = ContextCompat.getColor(it, R.color.white)

                ds.isUnderlineText = true
              }
            }
          }
          viewMoreTextSpan.setSpan(clickableSpan, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

          viewMoreText.text = viewMoreTextSpan
          // LinkMovementMethod is needed for the ClickableSpan to receive taps.
          viewMoreText.movementMethod = LinkMovementMethod.getInstance()

          BindingHolder(view)
        }

        else -> throw IllegalStateException("Unknown type")
      }
    }
  }

  /**
   * Expanding is one way: the text goes to ten lines and the control hides, until the next bind
   * resets it to three.
   */
  open inner class ExpandListener(adapter: InsightAdapter, val binding: InsightPopItemBinding)
    : OnSingleClickListener() {
    override fun onSingleClick(v: View?) {
      binding.subtitleText.setMaxLines(10)
      binding.expandContainer.visibility = View.GONE
    }
  }

  /**
   * These marker classes carry no data; getItemViewType chooses the row layout by their class
   * alone.
   */
  class Header
  class Footer
  class More
  class Empty
  class Space

  /**
   * Fixed preview cards that appear only for non-premium users on the premium tab. Each gives its
   * body through getContent, which the default getSubtitle reads, and reports itself as a sample,
   * so the card starts collapsed. getHtml wraps headerText in a styled page, and an empty
   * headerText leaves the heading empty.
   */
  enum class Sample constructor(private val title: String,
      private val body: String,
      private val contentUrl: String?,
      private val headerText: String,
      private val ratio: Float)
    : InsightInterface {
    SYMPTOM("Your baby\u2019s symptoms",
        "Generally, if your baby is alert and active when awake, is feeding well, and can be " +
            "comforted when crying, many symptoms will ...",
        "https://media.example/admin/cm/image/72057594038127133/eb181d83dfada0b523e9c88beaee05cd/baby_symptoms.png",
        "",
        0.5835f),

    PEE("Your baby peed!",
        "Alongside weight gain, wet diapers are an important indicator that your baby is getting " +
            "enough to eat.  Diapers that stay dry ...",
        "https://media.example/admin/cm/image/72057594038127133/a74879c57685492ac2439f39dd2cb5f7/baby_pee.png",
        "So far this week",
        0.9185f),

    MILESTONE("Yay, your baby reached a milestone!",
        "Your baby will grow and develop at an amazing speed. Don't let milestones be a source of " +
            "stress for you. Let Nestling track ...",
        "https://media.example/admin/cm/image/72057594038127133/40d8cd75acd7a42b0744907103d51cac/baby_milestone.png",
        "",
        0.7065f),

    POO("Your baby pooped!",
        "Pooping patterns change over time. Four poops per day are average during the early weeks, " +
            "but after six weeks of age poop ...",
        "https://media.example/admin/cm/image/72057594038127133/8350b04ea7c7b4c422b396d28f370826/baby_poop.png",
        "Summary of last week",
        1.1357f),

    SLEEP("Your baby\u2019s sleep patterns",
        "It's important to remember that your baby's sleep habits are more a reflection of your " +
            "baby\u2019s temperament than your parenting ...",
        "https://media.example/admin/cm/image/72057594038127133/9f38a3b0f1dd987c2beadd3b2ba93bb0/baby_sleep.png",
        "Summary of last week",
        0.9612f);

    override fun isSample(): Boolean = true

    override fun getTitle(): String = title

    /**
     * The body is left empty on purpose of the interface's contract; the text reaches the card
     * through getContent instead.
     */
    override fun getBody(): String = ""

    override fun getContent(): String = body

    override fun getImageUrl(): String? = contentUrl

    /**
     * getImageAspectRatio reads this value, so it sets the shape of the card's image.
     */
    override fun getRatio(): Float = ratio

    override fun getHtml(): String {
      // The inline style sets the fonts and centers the heading at 18px with fixed margins.
      val header = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"initial-scale=1, user-scalable=0\"><style>.font-semibold {font-family: 'ProximaNova-Semibold', 'Helvetica Neue', Helvetica, Arial, sans-serif-medium, sans-serif;}body {font-family: 'ProximaNova-Regular', 'Helvetica Neue', Helvetica, Arial, sans-serif;}body {margin: 0px;padding-top: 0px;color: #333;}.head {text-align: center;font-size: 18px;margin: 15px 0px 10px 0px;font-family: 'ProximaNova-Semibold', 'Helvetica Neue', Helvetica, Arial, sans-serif-medium, sans-serif;}</style></head><body><div class=\"container\"><div class=\"head\">"
      return header + headerText + "</div></body></html>"
    }

    override fun isPremium(): Boolean = true

    override fun getCategory(): Int = 0

    override fun isLiked(): Boolean = true
  }

  /**
   * The item binding reads this contract, and the default methods below derive values from the
   * abstract ones, so an implementation only fills the abstract members.
   */
  interface InsightInterface {
    fun getTitle(): String
    fun getBody(): String?
    fun getContent(): String?
    fun getImageUrl(): String?
    fun getRatio(): Float
    fun getCategory(): Int
    fun isPremium(): Boolean
    fun isSample(): Boolean
    fun isLiked(): Boolean
    fun getHtml(): String?
    // Read by the item binding: the web view shows the html, a sample shows its content collapsed.
    fun hasWebContent(): Boolean = !getHtml().isNullOrEmpty()
    /**
     * The binding gets the like state as 1 or 0 rather than a boolean.
     */
    fun getLikeState(): Int = if (isLiked()) 1 else 0
    fun getSubtitle(): String? = getContent()
    fun getImageAspectRatio(): Float = getRatio()
    fun isCollapsed(): Boolean = isSample()
  }

  /**
   * Adapts a stored Insight to the card: no image, a ratio of 0 and empty content, so the subtitle
   * is empty and the text comes from htmlBody through the web view.
   */
  class InsightProxy(val insight: Insight) : InsightInterface {
    override fun isSample(): Boolean = false

    override fun getRatio(): Float = 0f

    override fun getTitle(): String = insight.title.orEmpty()

    override fun getBody(): String = insight.body.orEmpty()

    override fun getContent(): String? = ""

    override fun getImageUrl(): String? = null

    override fun getCategory(): Int = insight.liked

    /**
     * An insight counts as premium only when its is_premium flag is 1.
     */
    override fun isPremium(): Boolean = insight.isPremium == 1

    /**
     * An insight counts as liked when its liked flag is positive.
     */
    override fun isLiked(): Boolean {
      return insight.liked > 0
    }

    override fun getHtml(): String? {
      return insight.htmlBody
    }
  }

  interface InsightListener {
    fun onLikeClick(view: View)
    fun onShareClick(view: View)
    fun onSourceClick(view: View)
    fun getSourceText(): String
    /**
     * The source html defaults to the plain source text unless an implementation overrides it.
     */
    fun getSourceHtml(): String = getSourceText()
  }

  companion object {
    const val DEFAULT_POSITION = 0

    /** Shows the popup on its premium or its free tab. */
    @JvmStatic
    fun show(fm: androidx.fragment.app.FragmentManager, premium: Boolean) {
      // The argument is read only when the dialog has no saved state; the tag names the fragment
      // in the manager.
      val popup = InsightPopup()
      popup.arguments = Bundle().apply { putBoolean("baby.insight.is_premium", premium) }
      popup.show(fm, "InsightPopup")
    }
  }
}
