// Stand-in for the Shopify Buy SDK's Storefront (com.shopify.mobilebuysdk:buy3 is not served): the
// query builders and response types the app names. Building a query runs the caller's definitions as
// the real builders do; no store is reachable here, so GraphClient never returns a response and the
// response types are never made.
package com.shopify.buy3;

import com.shopify.graphql.support.ID;
import java.math.BigDecimal;
import java.util.List;

public final class Storefront {
  private Storefront() {
  }

  public static MutationQuery mutation(MutationQueryDefinition definition) {
    // As in the SDK, the definition runs at once on a fresh builder, but here no builder records a
    // field or argument, so the finished query holds no GraphQL text.
    MutationQuery query = new MutationQuery();
    definition.define(query);
    return query;
  }

  public static QueryRootQuery query(QueryRootQueryDefinition definition) {
    QueryRootQuery query = new QueryRootQuery();
    definition.define(query);
    return query;
  }

  // ---- inputs ----

  public static class CheckoutLineItemInput {
    private final int quantity;
    private final ID variantId;

    /**
     * The SDK serializes these values into the checkout input; here nothing reads them.
     */
    public CheckoutLineItemInput(int quantity, ID variantId) {
      this.quantity = quantity;
      this.variantId = variantId;
    }
  }

  public static class CheckoutCreateInput {
    private List<CheckoutLineItemInput> lineItems;

    public CheckoutCreateInput setLineItems(List<CheckoutLineItemInput> lineItems) {
      this.lineItems = lineItems;
      return this;
    }
  }

  // ---- queries ----

  public interface MutationQueryDefinition {
    void define(MutationQuery query);
  }

  public static class MutationQuery {
    /**
     * The input is ignored here; the SDK writes it as the checkoutCreate argument ahead of the
     * payload's fields.
     */
    public MutationQuery checkoutCreate(CheckoutCreateInput input, CheckoutCreatePayloadQueryDefinition definition) {
      definition.define(new CheckoutCreatePayloadQuery());
      return this;
    }
  }

  public interface CheckoutCreatePayloadQueryDefinition {
    void define(CheckoutCreatePayloadQuery query);
  }

  public static class CheckoutCreatePayloadQuery {
    public CheckoutCreatePayloadQuery checkout(CheckoutQueryDefinition definition) {
      definition.define(new CheckoutQuery());
      return this;
    }
  }

  public interface CheckoutQueryDefinition {
    void define(CheckoutQuery query);
  }

  public static class CheckoutQuery {
    /**
     * Adds nothing, unlike the SDK, where each field method appends that field's name to the
     * query.
     */
    public CheckoutQuery webUrl() {
      return this;
    }

    public CheckoutQuery order(OrderQueryDefinition definition) {
      definition.define(new OrderQuery());
      return this;
    }
  }

  public interface OrderQueryDefinition {
    void define(OrderQuery query);
  }

  public static class OrderQuery {
    public OrderQuery lineItems(LineItemsArgumentsDefinition args, OrderLineItemConnectionQueryDefinition definition) {
      args.define(new LineItemsArguments());
      definition.define(new OrderLineItemConnectionQuery());
      return this;
    }

    public interface LineItemsArgumentsDefinition {
      void define(LineItemsArguments args);
    }

    public static class LineItemsArguments {
      /**
       * The count is dropped; the SDK sends it as the connection's first argument.
       */
      public LineItemsArguments first(Integer value) {
        return this;
      }
    }
  }

  public interface OrderLineItemConnectionQueryDefinition {
    void define(OrderLineItemConnectionQuery query);
  }

  public static class OrderLineItemConnectionQuery {
    public OrderLineItemConnectionQuery edges(OrderLineItemEdgeQueryDefinition definition) {
      definition.define(new OrderLineItemEdgeQuery());
      return this;
    }
  }

  public interface OrderLineItemEdgeQueryDefinition {
    void define(OrderLineItemEdgeQuery query);
  }

  public static class OrderLineItemEdgeQuery {
    public OrderLineItemEdgeQuery node(OrderLineItemQueryDefinition definition) {
      definition.define(new OrderLineItemQuery());
      return this;
    }
  }

  public interface OrderLineItemQueryDefinition {
    void define(OrderLineItemQuery query);
  }

  public static class OrderLineItemQuery {
    public OrderLineItemQuery title() {
      return this;
    }
  }

  public interface QueryRootQueryDefinition {
    void define(QueryRootQuery query);
  }

  public static class QueryRootQuery {
    /**
     * The handle is dropped; the SDK puts it in the query as the productByHandle argument.
     */
    public QueryRootQuery productByHandle(String handle, ProductQueryDefinition definition) {
      definition.define(new ProductQuery());
      return this;
    }

    /**
     * The id is dropped as well, where the SDK sends it as the node argument.
     */
    public QueryRootQuery node(ID id, NodeQueryDefinition definition) {
      definition.define(new NodeQuery());
      return this;
    }
  }

  public interface NodeQueryDefinition {
    void define(NodeQuery query);
  }

  public static class NodeQuery {
    public NodeQuery onCheckout(CheckoutQueryDefinition definition) {
      definition.define(new CheckoutQuery());
      return this;
    }
  }

  public interface ProductQueryDefinition {
    void define(ProductQuery query);
  }

  public static class ProductQuery {
    public ProductQuery images(ImagesArgumentsDefinition args, ImageConnectionQueryDefinition definition) {
      args.define(new ImagesArguments());
      definition.define(new ImageConnectionQuery());
      return this;
    }

    public ProductQuery title() {
      return this;
    }

    public ProductQuery variants(VariantsArgumentsDefinition args, ProductVariantConnectionQueryDefinition definition) {
      args.define(new VariantsArguments());
      definition.define(new ProductVariantConnectionQuery());
      return this;
    }

    public interface ImagesArgumentsDefinition {
      void define(ImagesArguments args);
    }

    public static class ImagesArguments {
      public ImagesArguments first(Integer value) {
        return this;
      }
    }

    public interface VariantsArgumentsDefinition {
      void define(VariantsArguments args);
    }

    public static class VariantsArguments {
      public VariantsArguments first(Integer value) {
        return this;
      }
    }
  }

  public interface ImageConnectionQueryDefinition {
    void define(ImageConnectionQuery query);
  }

  public static class ImageConnectionQuery {
    public ImageConnectionQuery edges(ImageEdgeQueryDefinition definition) {
      definition.define(new ImageEdgeQuery());
      return this;
    }
  }

  public interface ImageEdgeQueryDefinition {
    void define(ImageEdgeQuery query);
  }

  public static class ImageEdgeQuery {
    public ImageEdgeQuery node(ImageQueryDefinition definition) {
      definition.define(new ImageQuery());
      return this;
    }
  }

  public interface ImageQueryDefinition {
    void define(ImageQuery query);
  }

  public static class ImageQuery {
    public ImageQuery originalSrc() {
      return this;
    }
  }

  public interface ProductVariantConnectionQueryDefinition {
    void define(ProductVariantConnectionQuery query);
  }

  public static class ProductVariantConnectionQuery {
    public ProductVariantConnectionQuery edges(ProductVariantEdgeQueryDefinition definition) {
      definition.define(new ProductVariantEdgeQuery());
      return this;
    }
  }

  public interface ProductVariantEdgeQueryDefinition {
    void define(ProductVariantEdgeQuery query);
  }

  public static class ProductVariantEdgeQuery {
    public ProductVariantEdgeQuery node(ProductVariantQueryDefinition definition) {
      definition.define(new ProductVariantQuery());
      return this;
    }
  }

  public interface ProductVariantQueryDefinition {
    void define(ProductVariantQuery query);
  }

  public static class ProductVariantQuery {
    public ProductVariantQuery title() {
      return this;
    }

    public ProductVariantQuery price() {
      return this;
    }
  }

  // ---- responses ----

  public interface Node {
    ID getId();
  }

  /**
   * These are abstract and hold no data here, while the SDK's response classes are concrete and
   * filled from the response JSON.
   */
  public abstract static class Mutation {
    public abstract CheckoutCreatePayload getCheckoutCreate();
  }

  public abstract static class CheckoutCreatePayload {
    public abstract Checkout getCheckout();

    public abstract List<CheckoutUserError> getCheckoutUserErrors();
  }

  public abstract static class CheckoutUserError {
    public abstract String getMessage();
  }

  public abstract static class Checkout implements Node {
    public abstract String getWebUrl();

    public abstract Order getOrder();
  }

  public abstract static class Order implements Node {
    public abstract OrderLineItemConnection getLineItems();

    public abstract Integer getOrderNumber();

    public abstract BigDecimal getTotalPrice();
  }

  public abstract static class OrderLineItemConnection {
    public abstract List<OrderLineItemEdge> getEdges();
  }

  public abstract static class OrderLineItemEdge {
    public abstract OrderLineItem getNode();
  }

  public abstract static class OrderLineItem {
    public abstract String getTitle();
  }

  public abstract static class QueryRoot {
    public abstract Product getProductByHandle();

    public abstract Node getNode();
  }

  public abstract static class Product {
    public abstract ID getId();

    public abstract String getTitle();

    public abstract ProductVariantConnection getVariants();
  }

  public abstract static class ProductVariantConnection {
    public abstract List<ProductVariantEdge> getEdges();
  }

  public abstract static class ProductVariantEdge {
    public abstract ProductVariant getNode();
  }

  public abstract static class ProductVariant {
    public abstract ID getId();

    public abstract String getTitle();

    public abstract BigDecimal getPrice();
  }
}
