package com.weldetra.android.trion.rx

import retrofit2.Call

/** What a service method of GeneralCallAdapter returns: the Retrofit call it wraps. */
class GeneralCall<T>(val call: Call<T>)
