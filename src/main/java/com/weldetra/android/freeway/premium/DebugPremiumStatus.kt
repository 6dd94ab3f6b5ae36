package com.weldetra.android.freeway.premium

import android.app.ProgressDialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.Switch
import android.widget.TextView
import androidx.core.view.inputmethod.SwitchingCallback
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ads.ClickDispatcher
import app.premium.DebugStatusClickListener
import app.premium.IgnoreOldPurchasesListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.weldetra.android.freeway.premium.prefs.PurchasePrefs
import com.weldetra.android.trion.base.BaseActivity
import rx.android.schedulers.AndroidSchedulers

/**
 * Developer screen that lists the purchases the billing client reports (a tap copies one to the
 * clipboard). Its one setting, "ignore old purchases", lets the price buttons offer introductory
 * prices for products bought before; it grants nothing.
 */
class DebugPremiumStatus : BaseActivity() {

  /** The views of this screen; container holds the rest and anchors messages. */
  class Views(val container: LinearLayout, val list: RecyclerView, val ignoreOldPurchases: Switch)

  lateinit var binding: Views
  lateinit var billingClientWrapper: BillingClientWrapper
  var progressDialog: ProgressDialog? = null
  val adapter = PurchaseAdapter()
  lateinit var prefs: PurchasePrefs

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    billingClientWrapper = BillingClientWrapper(application)
    prefs = PurchasePrefs(this)
    val container = LinearLayout(this)
    container.orientation = LinearLayout.VERTICAL
    val refresh = Button(this)
    refresh.text = "Refresh"
    refresh.setOnClickListener(DebugStatusClickListener(this, 0))
    container.addView(refresh)
    val ignoreOldPurchases = Switch(this)
    ignoreOldPurchases.text = "Ignore old purchases"
    ignoreOldPurchases.isChecked = prefs.getBoolean2("debug_key_ignore_old_purchases", false)
    ignoreOldPurchases.setOnCheckedChangeListener(IgnoreOldPurchasesListener(this))
    container.addView(ignoreOldPurchases)
    val list = RecyclerView(this)
    list.layoutManager = LinearLayoutManager(this)
    list.adapter = adapter
    container.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
    binding = Views(container, list, ignoreOldPurchases)
    setContentView(container)
    onRefreshClick()
  }

  /**
   * Asks the billing client again for the purchases of both product types, once it is connected.
   * A failure shows a message and dismisses the progress dialog.
   */
  fun onRefreshClick() {
    adapter.purchases.clear()
    adapter.notifyDataSetChanged()
    progressDialog = ProgressDialog.show(this, "", "Loading purchases")
    for (type in listOf("inapp", "subs")) {
      billingClientWrapper.doOnConnect<List<Purchase>> { subscriber ->
        billingClientWrapper.billingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(type).build()) { _, purchases ->
          subscriber.onSuccess(purchases)
        }
      }.observeOn(AndroidSchedulers.mainThread()).subscribe({ purchases ->
        progressDialog?.dismiss()
        adapter.purchases.addAll(purchases)
        adapter.notifyDataSetChanged()
      }, SwitchingCallback(this, 0))
    }
  }

  /** A tap on a row of the list: its purchase summary is copied. */
  fun onItemClick(v: View) {
    val position = binding.list.getChildAdapterPosition(v)
    if (position != RecyclerView.NO_POSITION) {
      ClickDispatcher(this, adapter, 7, adapter.purchases[position]).onClick(v)
    }
  }

  /** One row per purchase, showing its summary; a tap copies the summary. */
  inner class PurchaseAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val purchases = mutableListOf<Purchase>()

    /** A plain-text summary of a purchase; empty for anything that is not one. */
    fun purchaseInfo(purchase: Any?): String = (purchase as? Purchase)?.let(PurchaseFormatter) ?: ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
      val text = TextView(parent.context)
      text.setPadding(24, 24, 24, 24)
      return object : RecyclerView.ViewHolder(text) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
      val purchase = purchases[position]
      (holder.itemView as TextView).text = purchaseInfo(purchase)
      holder.itemView.setOnClickListener(DebugStatusClickListener(this@DebugPremiumStatus, 1))
    }

    override fun getItemCount() = purchases.size
  }
}
