/*
 * Turns edited profile JSON into local changes and applies them with a blocking call before
 * returning an observable of one null item. Type 0 makes a single user update. Any other type
 * makes a baby update. Birth weight, height or head fields in the JSON also produce growth log
 * changes, dated on the baby's birthday, which are placed ahead of the baby update.
 */
package app.profile.listeners;

import com.weldetra.android.baby.logic.BabyParent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.GrowthLogHelper;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.logic.UserParent;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.ui.profile.BabyProfileActivity;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.trion.data.SimpleDate;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import rx.Observable;
import rx.functions.Func0;

/** Saves the edited user or baby profile as local changes */
public final class BabyProfileLoader implements Func0<Observable<Object>> {
  /**
   * 0 selects the user update; every other value selects the baby update.
   */
  public final int type;
  public final BabyProfileActivity activity;
  public final JSONBuilder builder;

  public BabyProfileLoader(BabyProfileActivity activity, JSONBuilder json, int type) {
    this.type = type;
    this.activity = activity;
    this.builder = json;
  }

  @Override
  public final Observable<Object> call() {
    switch (type) {
      case 0:
        Change.Builder userBuilder = new Change.Builder();
        userBuilder.parent = new UserParent(activity);
        userBuilder.key = "User";
        userBuilder.operation = Operation.UPDATE;
        userBuilder.value = this.builder.json;
        Change[] userChanges = new Change[1];
        userChanges[0] = userBuilder.build();
        // The change is applied before the observable is created, so subscribers only receive the
        // completion item.
        activity.localClient.handleBlocking(userChanges, true, true, "");
        return Observable.just(null);

      default:
        Change.Builder babyBuilder = new Change.Builder();
        babyBuilder.parent = new BabyParent(activity.babyId);
        babyBuilder.key = "Baby";
        babyBuilder.operation = Operation.UPDATE;
        babyBuilder.value = this.builder.json;
        Change babyChange = babyBuilder.build();
        GrowthLogHelper helper = activity.growthLogHelper;
        // Growth entries for birth measurements are dated on the parsed birthday.
        SimpleDate date = SimpleDate.parse(activity.baby.getBirthday());
        // Profile birth fields and the growth log fields they map to
        HashMap<String, String> growthKeys = new HashMap<>(3);
        growthKeys.put("birth_weight", "weight");
        growthKeys.put("birth_height", "height");
        growthKeys.put("birth_head", "headcirc");
        HashMap<String, Float> growthValues = new HashMap<>(3);
        JSONObject json = this.builder.json;
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
          String key = keys.next();
          // Only the three birth keys are copied, renamed to growth fields; for example
          // {"birth_weight":3.4,"name":"A"} yields {"weight"=3.4f}.
          if (growthKeys.keySet().contains(key)) {
            // A value that is not numeric gives NaN from optDouble, which BigDecimal.valueOf
            // rejects with NumberFormatException.
            growthValues.put(growthKeys.get(key),
                BigDecimal.valueOf(json.optDouble(key)).floatValue());
          }
        }
        Change[] changes;
        // With no birth fields, the growth helper is skipped and only the baby change is sent.
        if (growthValues.size() == 0) {
          changes = new Change[0];
        } else {
          new BabyPref(helper.context);
          changes = helper.buildChanges(date, growthValues).changes;
        }

        // Growth changes come first and the baby update last; for example, two growth changes give
        // three entries with the baby change at index 2.
        Change[] chs = new Change[changes.length + 1];
        System.arraycopy(changes, 0, chs, 0, changes.length);
        chs[changes.length] = babyChange;
        activity.localClient.handleBlocking(chs, true, true, "");
        return Observable.just(null);
    }
  }
}
