package avatar

import com.weldetra.android.baby.logic.BabyParent
import com.weldetra.android.baby.logic.Change
import com.weldetra.android.baby.logic.Operation
import com.weldetra.android.baby.rest.PhotoAPI
import org.json.JSONObject
import rx.Observable
import rx.functions.Func1

/**
 * Takes the uploaded photo's URL, stores it as the baby's image in the local data, then emits the
 * same URL.
 */
class BabyAvatarUpdater(private val photoApi: PhotoAPI, private val babyId: Long) :
    Func1<String?, Observable<String?>> {

  override fun call(imageUrl: String?): Observable<String?> {
    val builder = Change.Builder()
    builder.operation = Operation.UPDATE
    builder.parent = BabyParent(babyId)
    builder.key = "Baby"
    builder.value = JSONObject().put("baby_id", babyId).put("baby_image", imageUrl)
    photoApi.localClient.handleChanges(builder.build())
    return Observable.just(imageUrl)
  }
}
