/*
 * Builds a form in code from the categories passed in its intent: two text fields, a spinner of
 * category names and a confirm button. A tap sends the trimmed name and description, with the
 * chosen category's id, to GroupService. The subscription is bound to the activity's DESTROY
 * event, so it ends when the activity is destroyed. A successful answer that carries a group opens
 * that group's detail page and closes the form. Any other answer shows the server's message, and a
 * failed request shows a network error.
 */
package com.weldetra.android.prime.community.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.weldetra.android.freeway.pubsub.RNPubSub;
import com.weldetra.android.prime.R;
import com.weldetra.android.prime.community.bean.Category;
import com.weldetra.android.prime.community.rest.GroupResponse;
import com.weldetra.android.prime.community.rest.GroupService;
import com.weldetra.android.prime.user.AccountMissingHandler;
import com.weldetra.android.prime.user.UserInfo;
import com.weldetra.android.prime.utils.RXUtils;
import com.weldetra.android.trion.base.ActivityLifeCycleEvent;
import com.weldetra.android.trion.base.BaseActivity;
import com.weldetra.android.trion.file.PhotoStore;

import dagger.android.AndroidInjection;

import java.util.ArrayList;

/** Creates a group: its name, description and category (one of those the server offered). */
public class GroupCreatorActivity extends BaseActivity {
  /**
   * The intent extra key for the category list; createIntent writes it and onCreate reads it back.
   */
  private static final String KEY_CATEGORIES = "keyCategories";

  public GroupService groupService;
  public PhotoStore photoStore;
  public UserInfo userInfo;
  public AccountMissingHandler accountMissingHandler;
  public RNPubSub rnPubSub;

  /**
   * The categories travel as a parcelable list extra, so Category has to be Parcelable.
   */
  public static Intent createIntent(Context context, ArrayList<Category> categories) {
    Intent intent = new Intent(context, GroupCreatorActivity.class);
    intent.putParcelableArrayListExtra(KEY_CATEGORIES, categories);
    return intent;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    // This is null if the intent was built without the extra, and then the loop below throws
    // NullPointerException.
    final ArrayList<Category> categories = getIntent().getParcelableArrayListExtra(KEY_CATEGORIES);
    LinearLayout root = new LinearLayout(this);
    root.setOrientation(LinearLayout.VERTICAL);
    final EditText nameInput = new EditText(this);
    final EditText descInput = new EditText(this);
    nameInput.setHint(R.string.label_group_name);
    descInput.setHint(R.string.label_group_description);
    final Spinner categorySpinner = new Spinner(this);
    ArrayList<String> names = new ArrayList<>();
    // Names are added in list order, so a spinner position is also an index into categories.
    for (Category category : categories) names.add(category.getName());
    categorySpinner.setAdapter(
        new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, names));
    Button createButton = new Button(this);
    createButton.setText(android.R.string.ok);
    root.addView(nameInput);
    root.addView(descInput);
    root.addView(categorySpinner);
    root.addView(createButton);
    setContentView(root);

    createButton.setOnClickListener(v -> {
      int position = categorySpinner.getSelectedItemPosition();
      // getSelectedItemPosition returns -1 when nothing is selected, for example when the list is
      // empty, and then id 0 is sent. With categories [A id 5, B id 9] and B chosen, position 1
      // gives 9.
      long categoryId = position < 0 ? 0 : categories.get(position).getId();
      groupService.createGroup(nameInput.getText().toString().trim(),
              descInput.getText().toString().trim(), categoryId)
          .compose(this.<GroupResponse>bindUntilEvent(ActivityLifeCycleEvent.DESTROY))
          .compose(RXUtils.<GroupResponse>applySchedulers())
          .subscribe(response -> {
            // Success needs both rc 0 and a group, because the detail page is opened by that
            // group's id.
            if (response.getRc() == 0 && response.getGroup() != null) {
              startActivity(GroupDetailActivity.createIntent(this, response.getGroup().getId()));
              finish();
            } else {
              // On a refusal the form stays open with its input, so the viewer can edit it and tap
              // again.
              Toast.makeText(this, response.getMessage(), Toast.LENGTH_LONG).show();
            }
          }, throwable -> Toast.makeText(this, R.string.common_network_error, Toast.LENGTH_SHORT).show());
    });
  }
}
