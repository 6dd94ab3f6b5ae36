/*
 * Parses the "categories" field of the response data into a category list with Gson and posts it
 * into the view model, which then rebuilds its cards.
 */
package com.weldetra.android.baby.ui.newhome.tabs

import com.weldetra.android.baby.ui.article.Category
import com.weldetra.android.trion.rest.JsonDataResponse
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

internal class LoadDataResponseHandler(private val viewModel: ResourceTabViewModel) :
  (JsonDataResponse<JsonObject>) -> Unit {
  public override operator fun invoke(it: JsonDataResponse<JsonObject>) {
    val gson = Gson()
    // The anonymous subclass preserves the List<Category> element type that erasure would
    // otherwise drop.
    val typeToken : TypeToken<List<Category>> =
      object : TypeToken<List<Category>>() { }
    val categories: List<Category> =
      gson.fromJson(it.getData().get("categories"), typeToken.type)
    // postValue lets this handler run on any thread.
    viewModel.categories.postValue(categories)
  }
}
