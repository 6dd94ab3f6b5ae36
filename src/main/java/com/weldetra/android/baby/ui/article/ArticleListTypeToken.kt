package com.weldetra.android.baby.ui.article

import com.google.gson.reflect.TypeToken

/** Gson's type of a chapter's article list. */
class ArticleListTypeToken : TypeToken<List<Article>>()
