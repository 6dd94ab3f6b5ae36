package com.weldetra.android.prime.base;

import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.trion.base.BaseActivity;

import javax.inject.Inject;

/** Base of the community screens; the handler is set by its members injector. */
public class PrimeBaseActivity extends BaseActivity {
  @Inject public AccountMissingHandler accountMissingHandler;
}
