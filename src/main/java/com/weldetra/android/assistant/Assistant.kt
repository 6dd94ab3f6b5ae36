/*
 * Fetches the user's consent status from the forum API on the IO dispatcher. The class holds a
 * forum API, a second API, app info and a delegate, but only the forum API is used here.
 */
package com.weldetra.android.assistant

import com.weldetra.android.blurr.chat.rest.BaseBryoAPI
import com.weldetra.android.blurr.chat.rest.BaseForumAPI
import com.weldetra.android.blurr.chat.rest.GetUserConsentStatusResponse
import com.weldetra.android.freeway.di.IAppInfo
import com.weldetra.android.network.unwrapData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.sync.Mutex

class Assistant constructor(
  private val forumApi: BaseForumAPI,
  private val bryoApi: BaseBryoAPI,
  private val appInfo: IAppInfo,
  private val delegate: AssistantDelegate,
) {
  private val initMutex = Mutex()

  /**
   * Simple [Dispatchers.IO] wrapper around [BaseForumAPI.getUserConsentStatus].
   */
  suspend fun fetchUserConsentStatus(): GetUserConsentStatusResponse? =
    withContext(Dispatchers.IO) {
      forumApi.getUserConsentStatus().unwrapData()
    }
}
