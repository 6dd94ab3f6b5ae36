/*
 * Registers an Android account authenticator that implements no account operation. addAccount and
 * confirmCredentials return a null Bundle, and the other five overrides throw
 * UnsupportedOperationException. Nothing here keeps state or calls back through the response
 * object.
 */
package com.weldetra.android.prima;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.NetworkErrorException;
import android.content.Context;
import android.os.Bundle;

public class Authenticator extends AbstractAccountAuthenticator {
  public Authenticator(final Context context) {
    super(context);
  }

  @Override
  public final Bundle addAccount(final AccountAuthenticatorResponse response,
                                 final String accountType, final String authTokenType,
                                 final String[] requiredFeatures, final Bundle options)
    throws NetworkErrorException {
    // Returns no Bundle and never touches response, so no account is created and nothing is
    // reported back through this path.
    return null;
  }

  @Override
  public final Bundle confirmCredentials(final AccountAuthenticatorResponse response,
                                         final Account account, final Bundle options)
    throws NetworkErrorException {
    // Same as addAccount: a null Bundle, with no credential check and no use of response.
    return null;
  }

  @Override
  public final Bundle editProperties(final AccountAuthenticatorResponse response, final String accountType) {
    // This and the later overrides throw instead of returning, so the exception goes to whoever
    // called into the authenticator.
    throw new UnsupportedOperationException();
  }

  @Override
  public final Bundle getAuthToken(final AccountAuthenticatorResponse response, final Account account,
                                   final String authTokenType, final Bundle options)
    throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  @Override
  public final String getAuthTokenLabel(final String authTokenType) {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Bundle hasFeatures(final AccountAuthenticatorResponse response,
                                  final Account account, final String[] features)
    throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }

  @Override
  public final Bundle updateCredentials(final AccountAuthenticatorResponse response,
                                        final Account account, final String authTokenType,
                                        final Bundle options)
    throws NetworkErrorException {
    throw new UnsupportedOperationException();
  }
}
