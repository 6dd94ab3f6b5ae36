/*
 * Tests whether an author id appears in a users response. It returns Boolean.TRUE for the first
 * author whose id matches and Boolean.FALSE otherwise.
 */
package community;

import com.weldetra.android.prime.community.bean.Author;
import com.weldetra.android.prime.community.rest.BaseListResponse;
import com.weldetra.android.prime.community.rest.UsersResponse;
import com.weldetra.android.prime.community.ui.customizeview.FollowButton;

import rx.functions.Func1;

public final class AuthorIdMatcher implements Func1 {
  public final long authorId;

  public AuthorIdMatcher(long j) {
    this.authorId = j;
  }

  @Override
  public final Object call(Object obj) {
    BaseListResponse response = (UsersResponse) obj;
    int i = FollowButton.DEFAULT_STATE;
    // The data must be an Author array; an empty array yields FALSE.
    for (Author author : (Author[]) response.getData()) {
      if (author.getId() == this.authorId) {
        return Boolean.TRUE;
      }
    }
    return Boolean.FALSE;
  }
}
