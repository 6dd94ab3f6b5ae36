/*
 * Runs one API call against a client and reports remote failures as a failed Status instead of a
 * result; subclasses implement a(A) to make the call, b(A) wraps it, and c(Status) posts a
 * failure.
 */
package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;

import androidx.annotation.NonNull;

import com.facebook.soloader.SysUtil;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.SimpleClientAdapter;

public abstract class BaseImplementation$ApiMethodImpl<R extends Result, A extends Api.AnyClient> extends BasePendingResult<R> implements BaseImplementation$ResultHolder<R> {
	public final Api.AnyClientKey<A> p;
	public final Api<?> q;

	public BaseImplementation$ApiMethodImpl(@NonNull Api<?> api, @NonNull GoogleApiClient client) {
		SysUtil.a(client, "GoogleApiClient must not be null");
		super(client);
		SysUtil.a(api, "Api must not be null");
		// The key comes from the given api and is cast unchecked to the client type A.
		p = (Api.AnyClientKey<A>) api.a();
		this.q = api;
	}

	public void a(Object o) {
		super.a((R) o);
	}

	public final void b(@NonNull A client) throws DeadObjectException {
		if (client instanceof SimpleClientAdapter) {
			((SimpleClientAdapter) client).u();
			// After u() runs on a SimpleClientAdapter, a(A) receives null, so subclass code must
			// cope with a null client.
			client = null;
		}

		try {
			a(client);
		} catch (DeadObjectException ex) {
			c(new Status(1, 8, ex.getLocalizedMessage(), null));
			// A dead connection is reported as failed and also rethrown to the caller, unlike
			// other RemoteExceptions, which are only reported.
			throw ex;
		} catch (RemoteException ex) {
			c(new Status(1, 8, ex.getLocalizedMessage(), null));
		}
	}

	public final void c(@NonNull Status result) {
		// Only a non-success status is accepted here.
		SysUtil.b(!result.j(), "Failed result must not be success");
		a(a(result));
	}

	public abstract void a(@NonNull A client) throws RemoteException;
}
