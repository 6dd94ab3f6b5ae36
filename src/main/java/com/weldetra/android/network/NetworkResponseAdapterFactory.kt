/*
 * Lets Retrofit service methods return Call, Deferred or LiveData of NetworkResponse<S, E>. It
 * inspects the declared return type, extracts the success and error body types, and obtains a
 * converter for the error type. It then picks the matching adapter. Any other shape gets null, so
 * Retrofit tries other factories.
 */
package com.weldetra.android.network

import androidx.lifecycle.LiveData
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlinx.coroutines.Deferred
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit

class NetworkResponseAdapterFactory : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (returnType !is ParameterizedType) {
            return null
        }

        // For Deferred<NetworkResponse<User, ApiError>>, containerType is NetworkResponse<User,
        // ApiError>, successBodyType is User and errorBodyType is ApiError.
        val containerType = getParameterUpperBound(0, returnType)

        if (getRawType(containerType) != NetworkResponse::class.java) {
            return null
        }

        // the container type is NetworkResponse<SuccessBody, ErrorBody>
        if (containerType !is ParameterizedType) {
            return null
        }

        val successBodyType = getParameterUpperBound(0, containerType)
        val errorBodyType = getParameterUpperBound(1, containerType)

        // With null as the factory to skip past, the search starts from the first registered
        // converter able to read the error type.
        val errorBodyConverter =
            retrofit.nextResponseBodyConverter<Any>(null, errorBodyType, annotations)

        // The outer raw type selects the adapter, and any other outer type falls through to null.
        return when (getRawType(returnType)) {
            Deferred::class.java -> DeferredNetworkResponseAdapter<Any, Any>(
                successBodyType,
                errorBodyConverter
            )
            Call::class.java -> NetworkResponseAdapter<Any, Any>(
                successBodyType,
                errorBodyConverter
            )
            LiveData::class.java -> LiveDataNetworkResponseAdapter<Any, Any>(
                successBodyType,
                errorBodyConverter
            )
            else -> null
        }
    }
}
