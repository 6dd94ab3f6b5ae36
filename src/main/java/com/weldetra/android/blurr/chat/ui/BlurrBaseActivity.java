package com.weldetra.android.blurr.chat.ui;

import android.widget.Toast;

import com.weldetra.android.baby.R;
import com.weldetra.android.blurr.chat.rest.ChatService;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.di.BuildInfo;

import javax.inject.Inject;

import timber.log.Timber;

/** Base of the chat screens: the chat service, and how a failed chat request is shown. */
public class BlurrBaseActivity extends PrimeBaseActivity {
  @Inject public ChatService chatService;
  @Inject public BuildInfo buildInfo;
  /** Set when the screen closes itself, so the close is not taken for a back press. */
  public boolean closeRequested;

  public ChatService getBaseChatService() {
    return chatService;
  }

  /** Logs the failed action and tells the user the request did not go through. */
  public void handleError(String action, Throwable error) {
    Timber.e(error, "%s failed", action);
    showToast(R.string.common_network_error, Toast.LENGTH_LONG);
  }
}
