/*
 * Wraps Shopify Storefront GraphQL calls in cold Kotlin flows that load a product's title and
 * first variant, create a one-item checkout, and check whether a checkout has become an order.
 * Each flow enqueues one call when it is collected. It emits on success, closes with the call's
 * error on failure, and cancels the call when the collector stops. A success does not close the
 * flow. buy and fetch build a new GraphClient from the shop domain and token and store it in
 * graphClient. pollingCheckout reuses that stored client, so buy or fetch must be collected before
 * it.
 */
package com.weldetra.android.freeway.onboarding

import android.content.Context
import com.shopify.buy3.GraphCallResult
import com.shopify.buy3.GraphClient
import com.shopify.buy3.MutationGraphCall
import com.shopify.buy3.QueryGraphCall
import com.shopify.buy3.Storefront
import com.shopify.graphql.support.ID
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow

class ShopifyClient(
    private val context: Context
) {
    /**
     * Null until buy or fetch has been collected. Each later collection of either replaces it, and
     * pollingCheckout reads whichever client was stored last.
     */
    private var graphClient: GraphClient? = null

    /**
     * Creates a checkout for a single item of the given variant and emits the created checkout
     * (with its id and web URL) and the user errors.
     */
    fun buy(
        variantId: String,
        shopDomain: String,
        accessToken: String
    ) = callbackFlow {
        // Quantity is fixed at 1, and the variant id string is wrapped in an ID as given.
        val newLineItem = Storefront.CheckoutLineItemInput(1, ID(variantId))
        val checkoutInput = Storefront.CheckoutCreateInput().apply {
            setLineItems(listOf(newLineItem))
        }
        // The only field selected is the checkout's webUrl, plus the payload's checkout object
        // that holds it.
        val checkoutCreateMutation =
            Storefront.mutation { mutationQuery ->
                mutationQuery.checkoutCreate(checkoutInput) { queryRoot: Storefront.CheckoutCreatePayloadQuery ->
                    queryRoot
                        .checkout { checkoutQuery: Storefront.CheckoutQuery ->
                            checkoutQuery
                                .webUrl()
                        }
                }
            }

        // Built during collection rather than in the constructor, because the shop domain and
        // token arrive per call.
        graphClient = GraphClient.build(context, shopDomain, accessToken)
        val checkoutCall: MutationGraphCall = graphClient!!
            .mutateGraph(checkoutCreateMutation)
            .enqueue { result: GraphCallResult<Storefront.Mutation> ->
                when (result) {
                    is GraphCallResult.Success -> {
                        // The flow stays open after this emit, since only failure or cancellation
                        // closes it; a missing payload is emitted as null.
                        trySend(result.response.data?.checkoutCreate)
                    }

                    is GraphCallResult.Failure -> {
                        // Closing with the error makes the collector's collect call throw that
                        // error.
                        channel.close(result.error)
                    }
                }
            }

        // Suspends until the channel closes or the collector is cancelled, then cancels the call
        // if it is still in flight.
        awaitClose { checkoutCall.cancel() }
    }

    /**
     * Fetches shopify product.
     */
    fun fetch(
        shopDomain: String, accessToken: String, handle: String
    ) = callbackFlow {
        // Only the first image and the first variant are requested (first(1)), so any later
        // variants are never seen.
        val productQuery: Storefront.QueryRootQuery = Storefront.query { rootQuery ->
            rootQuery
                .productByHandle(handle) { product: Storefront.ProductQuery ->
                    product
                        .images({ args -> args.first(1) }) { imageConnection ->
                            imageConnection
                                .edges { edge ->
                                    edge.node { imageQuery ->
                                        imageQuery.originalSrc()
                                    }
                                }
                        }
                        .title()
                        .variants({ args -> args.first(1) }) { variantConnection ->
                            variantConnection
                                .edges { edge ->
                                    edge.node { variantQuery: Storefront.ProductVariantQuery ->
                                        variantQuery
                                            .title()
                                            .price()
                                    }
                                }
                        }
                }
        }
        graphClient = GraphClient.build(context, shopDomain, accessToken)
        val call: QueryGraphCall = graphClient!!
            .queryGraph(productQuery)
            .enqueue { result: GraphCallResult<Storefront.QueryRoot> ->
                when (result) {
                    is GraphCallResult.Success -> {
                        // For an unknown handle, productByHandle is null. The emitted info then
                        // has empty strings and a price of 0f instead of an error.
                        val product = result.response.data?.productByHandle
                        val variant = product?.variants?.edges?.firstOrNull()?.node
                        val productInfo = ShopifyProductInfo(
                            productTitle = product?.title ?: "",
                            variantTitle = variant?.title ?: "",
                            variantPrice = variant?.price?.toFloat() ?: 0f,
                            variantId = variant?.id?.toString() ?: "",
                            pid = product?.id?.toString() ?: ""
                        )
                        // As in buy, the flow stays open after this single emission until failure
                        // or cancellation.
                        trySend(productInfo)
                    }

                    is GraphCallResult.Failure -> {
                        channel.close(result.error)
                    }
                }
            }
        awaitClose { call.cancel() }
    }

    /**
     * Each collection sends the query once and does not repeat it. A caller that wants polling
     * must collect again.
     */
    fun pollingCheckout(
        checkoutId: String
    ): Flow<Storefront.Checkout?> =
        callbackFlow {
            // Looks up the id through the generic node field and uses an inline fragment on
            // Checkout to reach the order's first line item title.
            val checkoutnQuery = Storefront.query { rootQuery ->
                rootQuery.node(ID(checkoutId)) { node ->
                    node.onCheckout { checkoutQuery ->
                        checkoutQuery
                            .webUrl()
                            .order { orderQuery ->
                                orderQuery.lineItems({ arguments -> arguments.first(1) }) { lineItemConnection ->
                                    lineItemConnection
                                        .edges { edge ->
                                            edge.node { lineItemQuery ->
                                                lineItemQuery
                                                    .title()
                                            }
                                        }
                                }
                            }
                    }
                }
            }
            // If no client has been stored yet, no query is sent and call stays null. The flow
            // then waits without emitting until it is cancelled.
            val call: QueryGraphCall? = graphClient?.queryGraph(checkoutnQuery)
                ?.enqueue { result: GraphCallResult<Storefront.QueryRoot> ->
                    when (result) {
                        is GraphCallResult.Success -> {
                            // The safe cast yields null when the id resolves to something other
                            // than a Checkout.
                            val checkout = result.response.data?.node as? Storefront.Checkout

                            /*
                             * If title returns, it means the order is created
                             */
                            val orderTitle =
                                checkout?.order?.lineItems?.edges?.firstOrNull()?.node?.title
                            // With no order yet, or an empty title, nothing is emitted and the
                            // flow stays open.
                            if (!orderTitle.isNullOrEmpty()) trySend(checkout)
                        }

                        is GraphCallResult.Failure -> {
                            channel.close(result.error)
                        }
                    }
                }
            // The safe call covers the case where no client existed and nothing was enqueued.
            awaitClose { call?.cancel() }
        }

    companion object
}
