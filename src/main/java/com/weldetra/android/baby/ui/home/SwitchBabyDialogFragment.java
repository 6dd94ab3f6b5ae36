package com.weldetra.android.baby.ui.home;

import android.app.Dialog;
import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.account.BabyAccountManager;
import com.weldetra.android.baby.base.BabyApplication;
import com.weldetra.android.baby.databinding.HomeSwitchBabyDialogBabyItemBinding;
import com.weldetra.android.baby.databinding.HomeSwitchBabyDialogBinding;
import com.weldetra.android.baby.event.BabySwitchedEvent;
import com.weldetra.android.baby.logic.Change;
import com.weldetra.android.baby.logic.LocalClient;
import com.weldetra.android.baby.logic.Operation;
import com.weldetra.android.baby.logic.UserParent;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.storage.pref.BabyPref;
import com.weldetra.android.baby.storage.pref.UserPref;
import com.weldetra.android.baby.ui.binding.FrescoBindingAdapter;
import com.weldetra.android.baby.util.JSONBuilder;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseDialogFragment;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.schedulers.Schedulers;

/**
 * Dialog that lists the given babies; tapping one makes it the user's current baby and closes the
 * dialog.
 */
public class SwitchBabyDialogFragment extends BaseDialogFragment {
  BabyAccountManager accountManager;
  LocalClient localClient;
  Context context;

  private List<Baby> babies;
  private BabyPref babyPref;

  /**
   * babies must be non-null; they are stored as a Parcelable array under "babies", so Baby must
   * stay Parcelable.
   */
  public static SwitchBabyDialogFragment newInstance(List<Baby> babies) {
    SwitchBabyDialogFragment fragment = new SwitchBabyDialogFragment();
    Bundle args = new Bundle();
    args.putParcelableArray("babies", babies.toArray(new Baby[babies.size()]));
    fragment.f(args);
    return fragment;
  }

  @Override public final void a(Bundle savedInstanceState) {
    super.a(savedInstanceState);
    // Injection must run before BabyPref is built, because context is one of the injected fields.
    BabyApplication.from(l()).inject(this);
    babyPref = new BabyPref(context);

    Parcelable[] parcelables = q.getParcelableArray("babies");

    // The stored array comes back as Parcelable[], which cannot be cast to Baby[]; copyOf re-types
    // it and throws ArrayStoreException if any element is not a Baby.
    Baby[] babiesArray = Arrays.copyOf(parcelables, parcelables.length,
      Baby[].class);

    babies = new ArrayList<Baby>();
    for (Baby baby : babiesArray){
      babies.add(baby);
    }
  }

  @Override public final Dialog c(Bundle savedInstanceState) {
    View contentView = View.inflate(m(), R.layout.home_switch_baby_dialog, null);

    HomeSwitchBabyDialogBinding binding = HomeSwitchBabyDialogBinding.bind(contentView);
    // The header shows the baby from BabyPref, with "" as the fallback name and avatar. The list
    // below shows the babies passed to newInstance.
    binding.babyItemBinding.nameView.setText(a(R.string.this_is_my_baby, babyPref.getName("")));

    FrescoBindingAdapter.loadImage(binding.babyItemBinding.avatarView,
      babyPref.getAvatar(""), 40, 40);

    BabyListAdapter adapter = new BabyListAdapter(m().getApplicationContext(), babies);
    binding.babyListView.setAdapter(adapter);

    return new AlertDialog.Builder(m())
        .a(contentView)
        .a(R.string.title_switch_baby)
        .a();
  }

  class BabyListAdapter extends ArrayAdapter<Baby> {
    private Context context;

    BabyListAdapter(Context context, List<Baby> babies) {
      super(context, R.layout.home_switch_baby_dialog_baby_item, babies);
      this.context = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      final Baby baby = getItem(position);
      HomeSwitchBabyDialogBabyItemBinding binding;

      // New rows keep their binding as the root view's tag and recycled rows read it back, so
      // nothing else may set that tag.
      if (convertView == null) {
        binding = DataBindingUtil.a(m().getLayoutInflater(),
          R.layout.home_switch_baby_dialog_baby_item, parent);
        binding.b.setTag(binding);
      } else {
        binding = (HomeSwitchBabyDialogBabyItemBinding) convertView.getTag();
      }

      FrescoBindingAdapter.loadImage(binding.avatarView, baby.avatar, 40, 40);
      binding.nameView.setText(baby.name);
      binding.nameView.setTextColor(ContextCompat.getColor(context, android.R.color.black));

      // The listener is replaced on every bind so it captures this position's baby, not one from
      // an earlier use of the recycled row.
      binding.b.setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          Observable.defer(new Func0<Observable<Object>>() {
            @Override public Observable<Object> call() {
              UserPref userPref = new UserPref(m().getApplicationContext());
              // Builds one User UPDATE change that sets current_baby_id for the stored user id,
              // with 0 passed as the default, and applies it through localClient.
              JSONBuilder jsonBuilder = JSONBuilder.create()
                  .put("user_id", userPref.getUserId(0L))
                  .put("current_baby_id", baby.id);
              Change[] changes = new Change[1];
              Change.Builder changeBuilder = Change.builder();
              changeBuilder.parent = new UserParent(context);
              changeBuilder.collectionName = "User";
              changeBuilder.operation = Operation.UPDATE;
              changeBuilder.json = jsonBuilder.jsonObject;
              changes[0] = changeBuilder.build();
              localClient.applyChanges(changes);
              // The emitted null only signals that the change has been applied.
              return Observable.just((Object)null);
            }
          }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
          .a(new Action1<Object>() {
            // Runs after the change is applied: refreshes the account, posts BabySwitchedEvent,
            // then closes the dialog.
            @Override public void call(Object o) {
             accountManager.refresh();
              EventBus.getDefault().post(new BabySwitchedEvent());
              SwitchBabyDialogFragment.this.a(false);
            }
          });
        }
      });
      return binding.b;
    }

  }
}
