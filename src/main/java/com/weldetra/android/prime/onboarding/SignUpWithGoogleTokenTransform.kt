package com.weldetra.android.prime.onboarding

import com.weldetra.android.network.NetworkResponse
import com.weldetra.android.prime.data.SignUpUser
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class SignUpWithGoogleTokenTransform(
    private val viewModel: LandingViewModel,
) {


    /**
     * Each upstream response is mapped by SignUpWithGoogleTokenCollector into an emitted user or a
     * thrown error.
     */
    fun transform(flow: Flow<NetworkResponse<*, *>?>): Flow<SignUpUser?> {
        return flow {
            flow.collect(SignUpWithGoogleTokenCollector(this, viewModel))
        }
    }
}
