package com.weldetra.android.prime.community.bean;

import com.weldetra.android.prime.data.UnStripable;
import com.google.gson.annotations.SerializedName;

/**
 * A sticker pack as the forum server sends it. enable says whether the viewer may use it: the
 * server sets it for free packs and for packs the viewer has bought or unlocked with premium.
 */
public class PackInfo extends UnStripable {

  /** How a pack is had: free, bought on its own (ALC) or with premium. */
  public enum StickerPackPurchaseType {
    @SerializedName("free") FREE,
    @SerializedName("alc") ALC,
    @SerializedName("premium") PREMIUM
  }

  @SerializedName("pack_id")
  private String pid;
  @SerializedName("pack_name")
  private String name;
  @SerializedName("icon_url")
  private String icon;
  @SerializedName("banner_url")
  private String banner;
  @SerializedName("purchase_type")
  private StickerPackPurchaseType purchaseType;
  @SerializedName("price")
  private String price;
  @SerializedName("price_text")
  private String priceText;
  @SerializedName("product_id")
  private String productId;
  @SerializedName("alc_glow_id")
  private String alcGlowId;
  @SerializedName("gating_title")
  private String packGatingTitle;
  @SerializedName("gating_desc")
  private String packGatingDesc;
  @SerializedName("enable")
  private boolean enable;
  @SerializedName("stickers")
  private StickerInfo[] stickerInfos;

  public PackInfo() {
  }

  public String getPid() {
    return pid;
  }

  public String getName() {
    return name;
  }

  public String getIcon() {
    return icon;
  }

  public String getBanner() {
    return banner;
  }

  /** A pack the server names no way of having is free. */
  public StickerPackPurchaseType getPurchaseType() {
    return purchaseType == null ? StickerPackPurchaseType.FREE : purchaseType;
  }

  public String getPrice() {
    return price;
  }

  public String getPriceText() {
    return priceText;
  }

  public String getProductId() {
    return productId;
  }

  public String getAlcGlowId() {
    return alcGlowId;
  }

  public String getPackGatingTitle() {
    return packGatingTitle;
  }

  public String getPackGatingDesc() {
    return packGatingDesc;
  }

  public boolean isEnable() {
    return enable;
  }

  public StickerInfo[] getStickerInfos() {
    return stickerInfos;
  }

  protected void setStickerInfos(StickerInfo[] stickerInfos) {
    this.stickerInfos = stickerInfos;
  }
}
