package com.weldetra.android.prime.healthlib;

public class ArticleResponse extends com.weldetra.android.trion.rest.JsonResponse {
}
