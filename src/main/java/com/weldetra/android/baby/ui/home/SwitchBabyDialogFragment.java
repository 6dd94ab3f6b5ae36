/*
 * Lets the user pick a baby from a list and makes that baby the current one. newInstance stores
 * the list as a parcelable array in the arguments. onCreate injects dependencies and rebuilds the
 * list, and onCreateDialog shows the current baby from BabyPref above a list of rows. Tapping a
 * row writes a User UPDATE change with the chosen baby id through LocalClient on a computation
 * thread. Then, on the main thread, it refreshes the account, posts BabySwitchedEvent and
 * dismisses the dialog.
 */
package com.weldetra.android.baby.ui.home;

import android.app.Dialog;
import android.content.Context;
import androidx.databinding.DataBindingUtil;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import android.util.Log;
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

public class SwitchBabyDialogFragment extends BaseDialogFragment {
  /**
   * These three fields are filled by BabyApplication's inject call in onCreate and stay null until
   * then.
   */
  BabyAccountManager accountManager;
  LocalClient localClient;
  Context context;

  /**
   * Rebuilt from the fragment arguments in onCreate, so the list survives fragment recreation.
   */
  private List<Baby> babies;
  private BabyPref babyPref;

  public static SwitchBabyDialogFragment newInstance(List<Baby> babies) {
    SwitchBabyDialogFragment fragment = new SwitchBabyDialogFragment();
    Bundle args = new Bundle();
    // The babies travel as a Parcelable array in the arguments; the list passed in must not be
    // null.
    args.putParcelableArray("babies", babies.toArray(new Baby[babies.size()]));
    fragment.setArguments(args);
    return fragment;
  }

  @Override public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Injection must come before the BabyPref creation below, which reads the injected context.
    BabyApplication.get(getContext()).inject(this);
    babyPref = new BabyPref(context);

    // getParcelableArray returns Parcelable[], so Arrays.copyOf with Baby[].class converts it to a
    // typed array; an element that is not a Baby makes copyOf throw ArrayStoreException.
    Parcelable[] parcelables = getArguments().getParcelableArray("babies");

    Baby[] babiesArray = Arrays.copyOf(parcelables, parcelables.length,
      Baby[].class);

    babies = new ArrayList<Baby>();
    for (Baby baby : babiesArray){
      babies.add(baby);
    }
  }

  @Override public final Dialog onCreateDialog(Bundle savedInstanceState) {
    View contentView = View.inflate(requireActivity(), R.layout.home_switch_baby_dialog, null);

    HomeSwitchBabyDialogBinding binding = HomeSwitchBabyDialogBinding.bind(contentView);
    // The header shows the current baby from BabyPref, with an empty string as the fallback for
    // both the first name and the image.
    binding.babyItemBinding.nameView.setText(getString(R.string.this_is_my_baby, babyPref.getFirstName("")));

    FrescoBindingAdapter.setImageUrl(binding.babyItemBinding.avatarView,
      babyPref.getBabyImage(""), 40, 40);

    // The adapter gets the application context, which it keeps for text colors in getView.
    BabyListAdapter adapter = new BabyListAdapter(requireActivity().getApplicationContext(), babies);
    binding.babyListView.setAdapter(adapter);

    return new AlertDialog.Builder(requireActivity())
        .setView(contentView)
        .setTitle(R.string.title_switch_baby)
        .create();
  }

  /**
   * Rows are reused through convertView: the binding is stored as the row's tag when inflated and
   * read back on reuse, so every row this adapter returns must carry that tag.
   */
  class BabyListAdapter extends ArrayAdapter<Baby> {
    private Context context;

    BabyListAdapter(Context context, List<Baby> babies) {
      super(context, R.layout.home_switch_baby_dialog_baby_item, babies);
      this.context = context;
    }

    @Override public View getView(int position, View convertView, ViewGroup parent) {
      final Baby baby = getItem(position);
      HomeSwitchBabyDialogBabyItemBinding binding;

      if (convertView == null) {
        binding = DataBindingUtil.inflate(requireActivity().getLayoutInflater(),
          R.layout.home_switch_baby_dialog_baby_item, parent, false);
        binding.getRoot().setTag(binding);
      } else {
        binding = (HomeSwitchBabyDialogBabyItemBinding) convertView.getTag();
      }

      FrescoBindingAdapter.setImageUrl(binding.avatarView, baby.getBabyImage(), 40, 40);
      binding.nameView.setText(baby.getName());
      binding.nameView.setTextColor(ContextCompat.getColor(context, android.R.color.black));

      // A fresh listener is attached on every bind and replaces the recycled row's old one, so a
      // click always acts on this position's baby.
      binding.getRoot().setOnClickListener(new OnSingleClickListener() {
        @Override public final void onSingleClick(View v) {
          // defer postpones building the change until subscription, so the preference read and
          // handleChanges run on the computation scheduler rather than the UI thread.
          Observable.defer(new Func0<Observable<Object>>() {
            @Override public Observable<Object> call() {
              UserPref userPref = new UserPref(requireActivity().getApplicationContext());
              JSONBuilder jsonBuilder = JSONBuilder.create();
              // putLong takes the value first and the key second; the user id falls back to 0 when
              // getUserId has nothing stored.
              jsonBuilder.putLong(userPref.getUserId(0L), "user_id");
              jsonBuilder.putLong(baby.getBabyId(), "current_baby_id");
              Change[] changes = new Change[1];
              Change.Builder changeBuilder = new Change.Builder();
              // A single-element change array carries an UPDATE to the User key, with the JSON of
              // user_id and current_baby_id as its value.
              changeBuilder.parent = new UserParent(context);
              changeBuilder.key = "User";
              changeBuilder.operation = Operation.UPDATE;
              changeBuilder.value = jsonBuilder.json;
              changes[0] = changeBuilder.build();
              localClient.handleChanges(changes, "");
              // Emits one null item, so the success action below runs once after the write.
              return Observable.just((Object)null);
            }
          }).subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
          .subscribe(new Action1<Object>() {
            @Override public void call(Object o) {
             // Runs on the main thread; the account refresh and the BabySwitchedEvent come only
             // after handleChanges has returned without throwing.
             accountManager.refresh();
              EventBus.getDefault().post(new BabySwitchedEvent());
              // The fragment may have been removed while the write ran, so it is dismissed only
              // while it is still added.
              if (SwitchBabyDialogFragment.this.isAdded()) {
                SwitchBabyDialogFragment.this.dismiss();
              }
            }
          }, new Action1<Throwable>() {
            // On failure the error is only logged, and the dialog stays open for another try.
            @Override public void call(Throwable throwable) {
              Log.e("SwitchBabyDialog", "Could not switch baby", throwable);
            }
          });
        }
      });
      return binding.getRoot();
    }

  }
}
