// Stand-in for the Shopify Buy SDK's GraphClient and its call/result types (buy3 is not served; no
// store is reachable here). Every query and mutation ends in GraphCallResult.Failure, told to the
// callback on the main thread unless the call was cancelled first.
package com.shopify.buy3

import android.content.Context
import android.os.Handler
import android.os.Looper

class GraphClient private constructor(private val shopDomain: String) {

  fun queryGraph(query: Storefront.QueryRootQuery): QueryGraphCall = QueryGraphCall(shopDomain)

  fun mutateGraph(query: Storefront.MutationQuery): MutationGraphCall = MutationGraphCall(shopDomain)

  companion object {
    @JvmStatic
    fun build(context: Context, shopDomain: String, accessToken: String): GraphClient = GraphClient(shopDomain)
  }
}

open class GraphError(message: String?, cause: Throwable? = null) : Exception(message, cause)

class GraphResponse<out T>(val data: T?)

sealed class GraphCallResult<out T> {
  class Success<out T>(val response: GraphResponse<T>) : GraphCallResult<T>()
  class Failure(val error: GraphError) : GraphCallResult<Nothing>()
}

abstract class GraphCall<T, C : GraphCall<T, C>> internal constructor(private val shopDomain: String) {
  @Volatile
  var isCanceled = false
    private set

  fun cancel() {
    isCanceled = true
  }

  @Suppress("UNCHECKED_CAST")
  fun enqueue(callback: (GraphCallResult<T>) -> Unit): C {
    val failure = GraphCallResult.Failure(GraphError("No store is reachable at $shopDomain"))
    Handler(Looper.getMainLooper()).post { if (!isCanceled) callback(failure) }
    return this as C
  }
}

class QueryGraphCall internal constructor(shopDomain: String) :
  GraphCall<Storefront.QueryRoot, QueryGraphCall>(shopDomain)

class MutationGraphCall internal constructor(shopDomain: String) :
  GraphCall<Storefront.Mutation, MutationGraphCall>(shopDomain)
