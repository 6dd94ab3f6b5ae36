/*
 * Lets the user choose which of three age groups are shown, storing each choice as a boolean in
 * GroupPrefs. The three flags load from preferences when the screen is created, each checkbox
 * click toggles its flag and writes it back at once, and updateCheckBoxes then redraws all three
 * boxes from the flags. A click that would clear the last selected group is refused, and any
 * accepted change sets RESULT_OK so the calling screen can tell that filters changed.
 */
package com.weldetra.android.prime.community.ui;

import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;

import com.weldetra.android.prime.R;
import com.weldetra.android.prime.base.PrimeBaseActivity;
import com.weldetra.android.prime.community.prefs.GroupPrefs;
import com.weldetra.log.Blaster;

public class AgeFilterActivity extends PrimeBaseActivity {
  private ActionBar actionBar;
  private GroupPrefs groupPrefs;

  CheckBox juniorAgeCheckBox;

  CheckBox seniorAgeCheckBox;

  CheckBox oldAgeCheckBox;

  private boolean juniorAgeFilter;
  private boolean seniorAgeFilter;
  private boolean oldAgeFilter;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.community_age_filter);
    actionBar = getSupportActionBar();
    if (actionBar != null) {
      actionBar.setTitle(R.string.age_filter);
      actionBar.setDisplayHomeAsUpEnabled(true);
    }
    // The three checkbox fields must be assigned before updateCheckBoxes runs, since it
    // dereferences all three.
    groupPrefs = new GroupPrefs(this);

    juniorAgeCheckBox = (CheckBox) findViewById(R.id.junior_age);
    seniorAgeCheckBox = (CheckBox) findViewById(R.id.senior_age);
    oldAgeCheckBox = (CheckBox) findViewById(R.id.old_age);
    // Each flag defaults to true, so before any choice is saved all three age groups are selected.
    juniorAgeFilter = groupPrefs.getBoolean("juniorAgeFilter", true);
    seniorAgeFilter = groupPrefs.getBoolean("seniorAgeFilter", true);
    oldAgeFilter = groupPrefs.getBoolean("oldAgeFilter", true);

    updateCheckBoxes();
    // at least one age group always stays selected
    juniorAgeCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The toggle is allowed when this box is currently off, or when at least one other group
        // is still on; with only junior selected, clicking junior is refused.
        if (!juniorAgeFilter || seniorAgeFilter || oldAgeFilter) {
          juniorAgeFilter = !juniorAgeFilter;
          groupPrefs.putBoolean("juniorAgeFilter", juniorAgeFilter);
          // The result is set only when a preference actually changed, so a refused click leaves
          // the result untouched.
          setResult(RESULT_OK);
        }
        // Runs even for a refused click, because the CheckBox toggles itself on click and must be
        // set back to the stored flag.
        updateCheckBoxes();
      }
    });

    seniorAgeCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!seniorAgeFilter || juniorAgeFilter || oldAgeFilter) {
          seniorAgeFilter = !seniorAgeFilter;
          groupPrefs.putBoolean("seniorAgeFilter", seniorAgeFilter);
          setResult(RESULT_OK);
        }
        updateCheckBoxes();
      }
    });

    oldAgeCheckBox.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (!oldAgeFilter || juniorAgeFilter || seniorAgeFilter) {
          oldAgeFilter = !oldAgeFilter;
          groupPrefs.putBoolean("oldAgeFilter", oldAgeFilter);
          setResult(RESULT_OK);
        }
        updateCheckBoxes();
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Logs one impression each time the screen comes to the foreground, including returns from
    // other screens.
    Blaster.log("page_impression_forum_age_filter");
  }

  private void updateCheckBoxes() {
    juniorAgeCheckBox.setChecked(juniorAgeFilter);
    seniorAgeCheckBox.setChecked(seniorAgeFilter);
    oldAgeCheckBox.setChecked(oldAgeFilter);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The up arrow closes this screen instead of navigating elsewhere.
        finish();
        break;
    }
    return super.onOptionsItemSelected(item);
  }
}
