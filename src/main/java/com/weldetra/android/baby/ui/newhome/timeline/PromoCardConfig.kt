/*
 * Describes the JSON shape of a promotional timeline card as nested immutable data classes, and
 * each @Json name maps a snake_case key to a property. Properties without a default must appear in
 * the JSON. Defaulted properties fall back to null, an empty string or an empty list when their
 * key is absent.
 */
package com.weldetra.android.baby.ui.newhome.timeline

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Only content, id and positionControl are required. The last three constructor parameters default
 * to null, and the adapter tracks them by their position in this list.
 */
@JsonClass(generateAdapter = true)
data class PromoCardConfig(
  @Json(name = "content") val content: Content,
  @Json(name = "id") val id: Int,
  @Json(name = "position_control") val positionControl: PositionControl,
  @Json(name = "show_conditions") val showConditions: ShowCondition? = null,
  @Json(name = "link") val link: Link? = null,
  @Json(name = "product_id") val productId: String? = null
) {
  /**
   * type is required. A missing typeDesc becomes an empty string and missing actions become an
   * empty list, so neither is ever null.
   */
  @JsonClass(generateAdapter = true)
  data class Content(
    @Json(name = "banner") val banner: Banner? = null,
    @Json(name = "title") val title: Text? = null,
    @Json(name = "type") val type: Int,
    @Json(name = "type_desc") val typeDesc: String = "",
    @Json(name = "actions") val actions: List<Action> = emptyList(),
  ) {
    /**
     * Only actionId and text are required. The colours and the toast message stay null when their
     * keys are absent.
     */
    @JsonClass(generateAdapter = true)
    data class Action(
      @Json(name = "action_id") val actionId: Int,
      @Json(name = "background_color") val backgroundColor: Int? = null,
      @Json(name = "link") val link: Link? = null,
      @Json(name = "text") val text: Text,
      @Json(name = "text_color") val textColor: Int? = null,
      @Json(name = "stroke_color") val strokeColor: Int? = null,
      @Json(name = "toast") val toast: String? = null) {
      companion object
    }

    @JsonClass(generateAdapter = true)
    data class Banner(
      @Json(name = "height") val height: Int,
      @Json(name = "width") val width: Int,
      @Json(name = "url") val url: String
    )

    @JsonClass(generateAdapter = true)
    data class Text(
      @Json(name = "html") val html: String,
      @Json(name = "markdown") val markdown: String,
      @Json(name = "plain") val plain: String
    )

    companion object
  }

  @JsonClass(generateAdapter = true)
  data class PositionControl(
    @Json(name = "position") val position: Int,
    @Json(name = "type") val type: Int,
    @Json(name = "type_desc") val typeDesc: String? = null,
    @Json(name = "inner_position") val innerPosition: Int? = null
  )

  @JsonClass(generateAdapter = true)
  data class ShowCondition(
    @Json(name = "has_glow_downloaded") val hasGlowDownloaded: Boolean? = null
  )
}
