/*
 * Models every outcome of a request as one sealed type: a parsed success, a server reply with an
 * error body, an IOException, a rejected server envelope, or any other throwable. Callers branch
 * with when instead of catching exceptions.
 */
package com.weldetra.android.network

import java.io.IOException
import okhttp3.Headers
import retrofit2.Response

sealed interface NetworkResponse<S, E> {

    data class Success<S, E>(
        val body: S,
        val response: Response<*>
    ) : NetworkResponse<S, E>

    data class ServerError<S, E>(
        val body: E?,
        val response: Response<*>?
    ) : NetworkResponse<S, E> {
        /**
         * statusCode and headers are taken from response at construction and are null when no
         * response was given.
         */
        val statusCode: Int? = response?.code()

        val headers: Headers? = response?.headers()
    }

    /**
     * IOException
     */
    data class NetworkError<S, E>(
        val error: IOException
    ) : NetworkResponse<S, E>

    /**
     * Any other throwable
     */
    data class UnknownError<S, E>(
        val response: Response<*>? = null,
        val error: Throwable
    ) : NetworkResponse<S, E> {

        val statusCode: Int? = response?.code()

        val headers: Headers? = response?.headers()

        // error comes first in hashCode and toString
        override fun hashCode(): Int = error.hashCode() * 31 + (response?.hashCode() ?: 0)

        /**
         * The derived statusCode and headers are not included in the output.
         */
        override fun toString(): String = "UnknownError(error=$error, response=$response)"
    }

    /**
     * response code not 0 or other glow server errors
     */
    data class GlowServerError<S, E>(
        val glowCompatJson: GlowCompatJson<*>? = null,
        val error: Throwable
    ) : NetworkResponse<S, E> {

        /**
         * code and message are read from the attached envelope, and both are null when there is
         * none.
         */
        val code: Int? = glowCompatJson?.rc

        val message: String? = glowCompatJson?.msg

        // error comes first in hashCode and toString
        override fun hashCode(): Int = error.hashCode() * 31 + (glowCompatJson?.hashCode() ?: 0)

        override fun toString(): String = "GlowServerError(error=$error, glowCompatJson=$glowCompatJson)"
    }
}
