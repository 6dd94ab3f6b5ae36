/*
 * Rx callback for a request screen's accept call, where the int given at construction decides how
 * the argument is read: code 0 treats it as a JSON success response, and any other code treats it
 * as a failure Throwable.
 */
package chat.request;

import com.weldetra.android.blurr.chat.ui.request.RequestInActivity;
import com.weldetra.android.trion.rest.JsonResponse;

import rx.functions.Action1;

public final class AcceptResponseHandler implements Action1 {
    public final RequestInActivity activity;
    public final int code;

    public AcceptResponseHandler(RequestInActivity requestInActivity, int i) {
        this.code = i;
        this.activity = requestInActivity;
    }

    @Override // rx.functions.Action1
    public final void call(Object obj) {
        // Both branches dismiss the progress dialog before acting. Success then shows a
        // confirmation and finishes the activity, and failure passes the throwable to handleError
        // with a tag.
        switch (this.code) {
            case 0:
                JsonResponse response = (JsonResponse) obj;
                this.activity.progressDialog.dismiss();
                this.activity.showOnUiThread(0, "Confirm chat req successfully.");
                this.activity.finish();
                return;
            default:
                Throwable th = (Throwable) obj;
                this.activity.progressDialog.dismiss();
                this.activity.handleError("#ReqInAct accept", th);
                return;
        }
    }
}
