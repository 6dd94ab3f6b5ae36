/*
 * Lets the user tick food ingredients from a fixed list, with the recent ingredients from prefs
 * shown as a second section above it, and returns the ticked names to the caller as one
 * comma-joined string. onCreate builds both sections and then ticks any names passed in the launch
 * intent. The search screen's result and instance-state restore tick names through the same
 * updateSelection path, which keeps a name's recent copy and full-list copy in step and refreshes
 * the title count. On "done" the selection is also merged into the recent list saved in prefs.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.pref.LocalPrefs;
import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;
import dagger.android.AndroidInjection;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class IngredientsActivity extends BaseActivity {

  /**
   * Holds both sections; read by the search result handler, by state save and restore, and by the
   * "done" menu action.
   */
  public IngredientAdapter adapter;

  public RecyclerView recyclerView;

  /**
   * Read in onCreate for the recent names and written on "done" under "ingredients.recent".
   */
  public LocalPrefs prefs;

  /**
   * Handles the pick from SearchIngredientsActivity (10901 matches the startActivityForResult call
   * below). It ticks the returned name in both sections and scrolls to its full-list row; with 3
   * recent items, "Apricots" (index 1) scrolls to row 1 + 4 + 1 = 6.
   */
  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 10901 &&
        resultCode == Activity.RESULT_OK && data != null) {
      String result = data.getStringExtra(SearchIngredientsActivity.RESULT);
      IngredientWithState newState = new IngredientWithState(result, true);
      adapter.updateSelection(newState);

      int position = adapter.positionOf(result);
      recyclerView.scrollToPosition(position);
    }
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    // The inject call runs before super.onCreate and before prefs is read below.
    AndroidInjection.inject(this);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.recycler_view);

    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_clear_white_28dp);
    }

    recyclerView = findViewById(R.id.recycler_view);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));

    // Every name starts unticked, and the list keeps INGREDIENT_NAMES order, which later sets the
    // order of the returned string.
    List<IngredientWithState> ingredients = new ArrayList<>();
    for (String ingredient : SearchIngredientsActivity.INGREDIENT_NAMES) {
      ingredients.add(new IngredientWithState(ingredient, false));
    }
    adapter = new IngredientAdapter(ingredients);
    recyclerView.setAdapter(adapter);
    // Recent entries are separate objects from the full-list entries with the same name, so a tick
    // on one must be copied to the other, which updateSelection does.
    Set<String> recentIngredients = prefs.getRecentIngredients();
    List<IngredientWithState> recentList = new ArrayList<>();
    for (String ingredient : recentIngredients) {
      recentList.add(new IngredientWithState(ingredient, false));
    }
    adapter.recentItems = recentList;

    Intent intent = getIntent();
    // Names passed in by the caller are ticked before the screen shows; a later state restore
    // replaces these ticks.
    if (intent != null && intent.hasExtra(
        "com.weldetra.android.baby.ui.dailyLog.IngredientActivity.selectedIngredients")) {
      List<String> selected = intent.getStringArrayListExtra(
          "com.weldetra.android.baby.ui.dailyLog.IngredientActivity.selectedIngredients");
      for (String it : selected) {
        IngredientWithState newState = new IngredientWithState(it, true);
        adapter.updateSelection(newState);
      }
    }
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_ingredient, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      // Returns the ticked names and saves the new recent list: ticked names first, then earlier
      // recent names, with duplicates dropped by the LinkedHashSet and the result cut to five. For
      // example, ticked Egg and Kale with recent Egg, Rice, Tofu, Yogurt, Pork gives Egg, Kale,
      // Rice, Tofu, Yogurt.
      case R.id.done:
        Intent intent = new Intent();
        Set<String> selections = adapter.getSelectedIngredients();
        Set<String> oldIngredients = new LinkedHashSet<>();
        oldIngredients.addAll(selections);
        oldIngredients.addAll(prefs.getRecentIngredients());
        Set<String> newIngredients = new LinkedHashSet<>();
        int i = 0;
        for (String ing : oldIngredients) {
          newIngredients.add(ing);
          i++;
          // The check comes after the add, so at most five names are kept; fewer are kept whole.
          if (i>= 5) { break; }
        }
        // Names are joined by commas with no spaces, and an empty selection yields an empty
        // string.
        String ingredients = "";
        String delim = "";
        for (String ingredient : selections) {
          ingredients += delim + ingredient;
          delim = ",";
        }
        String recentValue = "";
        String recentDelim = "";
        for (String ingredient : newIngredients) {
          recentValue += recentDelim + ingredient;
          recentDelim = ",";
        }
        prefs.putString("ingredients.recent", recentValue);
        intent.putExtra("com.weldetra.android.baby.ui.dailyLog.IngredientActivity.ingredients",
            ingredients);
        setResult(Activity.RESULT_OK, intent);
        finish();
        return true;
      case R.id.search:
        Intent toSearch = new Intent(this, SearchIngredientsActivity.class);
        startActivityForResult(toSearch, 10901);
        return true;
      // The clear/up button returns RESULT_CANCELED with no data.
      case android.R.id.home:
        setResult(Activity.RESULT_CANCELED);
        finish();
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  /**
   * This runs after onCreate, so the saved ticks replace the ones applied from the launch intent.
   */
  @Override public void onRestoreInstanceState(Bundle savedInstanceState) {
    super.onRestoreInstanceState(savedInstanceState);
    if (savedInstanceState != null) {
      Set<String> ings = (LinkedHashSet<String>) savedInstanceState.getSerializable(
          "com.weldetra.android.baby.ui.dailyLog.IngredientActivity.ingredientsList");

      // Names not saved are unticked, then each saved name is ticked again in both sections.
      if (ings != null && adapter != null) {
        for (IngredientWithState it : adapter.items) {
          if (it.selected && !ings.contains(it.name)) {
            adapter.updateSelection(new IngredientWithState(it.name, false));
          }
        }
        for (String ingredient : ings) {
          IngredientWithState newState = new IngredientWithState(ingredient, true);
          adapter.updateSelection(newState);
        }
      }
    }
  }

  /**
   * The cast holds because getSelectedIngredients builds a LinkedHashSet, which is also
   * Serializable for the Bundle.
   */
  @Override public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    Set<String> selections = adapter.getSelectedIngredients();
    outState.putSerializable("com.weldetra.android.baby.ui.dailyLog.IngredientActivity.ingredientsList",
        (LinkedHashSet<String>) selections);
  }

  // Shows a "recent" section and an "all" section, each led by a label row.
  public class IngredientAdapter extends RecyclerView.Adapter {

    /**
     * The full list in INGREDIENT_NAMES order; its flags are what getSelectedIngredients and the
     * title count read.
     */
    public List<IngredientWithState> items;

    /**
     * May be null or empty, and in either case the recent section and its label row are left out.
     */
    public List<IngredientWithState> recentItems;

    public IngredientAdapter(List<IngredientWithState> items) {
      this.items = items;
    }

    /**
     * Finds a name's row: its index in items, plus one for the "all" label, plus size + 1 when the
     * recent section is shown. A name not in items gives -1 + offset + 1, which is the row of the
     * "all" label.
     */
    public int positionOf(String i) {
      if (i == null || items == null) {
        return -1;
      }
      int main = -1;
      for (int j = 0; j < items.size(); j++) {
        if (i.equals(items.get(j).name)) {
          main = j;
          break;
        }
      }

      int recent = 0;
      if (recentItems != null && !recentItems.isEmpty()) {
        recent = recentItems.size() + 1;
      }
      return main + recent + 1;
    }

    /**
     * Row 0 is the recent label, followed by the recent items, then the "all" label, then items;
     * with 3 recent items, row 4 is the "all" label and row 5 is items[0]. Label rows are new
     * objects on each call, so flags set on them are lost. Rows out of range give null.
     */
    public IngredientWithState getItemAt(int position) {
      int recent = 0;
      if (recentItems != null && !recentItems.isEmpty()) {
        recent = recentItems.size() + 1;
      }
      int main = 0;
      if (items != null && !items.isEmpty()) {
        main = items.size() + 1;
      }

      if (position >= 0 && position < recent) {
        if (position == 0) {
          return new IngredientWithState(getString(R.string.ingredient_recent_food), false);
        } else if (recentItems != null) {
          return recentItems.get(position - 1);
        }
      } else if (position >= recent && position < main + recent) {
        int i = position - recent;
        if (i == 0) {
          return new IngredientWithState(getString(R.string.ingredient_all_food), false);
        } else if (items != null) {
          return items.get(i - 1);
        }
      }
      return null;
    }

    public Set<String> getSelectedIngredients() {
      Set<String> ingredients = new LinkedHashSet<>();
      for (IngredientWithState entry : items) {
        if (entry.selected) {
          ingredients.add(entry.name);
        }
      }
      return ingredients;
    }

    /**
     * Sets the flag on both copies of the name, refreshes both rows, and recounts the title.
     */
    public void updateSelection(IngredientWithState ingredientWithState) {
      if (ingredientWithState == null || ingredientWithState.name == null) {
        return;
      }
      int positionMain = positionOf(ingredientWithState.name);

      // A recent row sits at index + 1, just past its label. When the name is not found, -1
      // becomes 0, which is a label row (a fresh object, so setting its flag changes nothing).
      // When recentItems is null, the value stays -1 and getItemAt returns null.
      int positionRecent = -1;
      if (ingredientWithState.name != null && recentItems != null) {
        for (int index = 0, size = recentItems.size(); index < size; index++) {
          if (ingredientWithState.name.equals(recentItems.get(index).name)) {
            positionRecent = index;
            break;
          }
        }
        positionRecent++;
      }

      IngredientWithState stateMain = getItemAt(positionMain);
      IngredientWithState stateRecent = getItemAt(positionRecent);
      if (stateMain != null) {
        stateMain.selected = ingredientWithState.selected;
      }
      if (stateRecent != null) {
        stateRecent.selected = ingredientWithState.selected;
      }
      notifyItemChanged(positionMain);
      notifyItemChanged(positionRecent);

      // Only the full list is counted, so a name shown in both sections counts once.
      int count = 0;
      for (IngredientWithState it : adapter.items) {
        if (it.selected) {
          count++;
        }
      }
      setTitle(count == 0 ? getString(R.string.title_activity_ingredient) :
          getString(R.string.feeding_solids_ingredient_selected, count));
    }

    /**
     * Each non-empty section adds its size plus one label row; 3 recent and 10 items give 4 + 11 =
     * 15 rows.
     */
    @Override public int getItemCount() {
      int recent = 0;
      if (recentItems != null && !recentItems.isEmpty()) {
        recent = recentItems.size() + 1;
      }
      int main = 0;
      if (items != null && !items.isEmpty()) {
        main = items.size() + 1;
      }
      return recent + main;
    }

    /**
     * Type 0 marks the two label rows, at row 0 and at row `recent`. With no recent section both
     * tests point to row 0, the "all" label.
     */
    @Override public int getItemViewType(int position) {
      int recent = 0;
      if (recentItems != null && !recentItems.isEmpty()) {
        recent = recentItems.size() + 1;
      }
      return (position == 0 || position == recent) ? 0 : 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BindingHolder viewHolder = (BindingHolder) holder;
      IngredientWithState state = getItemAt(position);
      // data binding variable id of the row's ingredient
      viewHolder.binding.setVariable(28, state);

      // Only ingredient rows get a click listener; label rows just show text.
      if (getItemViewType(position) != 0) {
        LinearLayout layout = viewHolder.itemView.findViewById(R.id.ingredientLayout);
        AppCompatCheckBox ingredientCheckBox =
            viewHolder.itemView.findViewById(R.id.ingredientCheckBox);
        layout.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View v) {
            // The bound object is flipped first, and updateSelection then copies that value to the
            // other section's copy of the name.
            state.selected = !state.selected;

            // Stops any running checkbox animation before the state is set directly.
            ingredientCheckBox.clearAnimation();
            ingredientCheckBox.setChecked(state.selected);
            updateSelection(state);
          }
        });
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ViewDataBinding b;
      // Type 0 uses the label layout and any other type uses the checkbox row layout.
      if (viewType == 0) {
        b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.ingredient_label_item, parent, false);
      } else {
        b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.ingredient_item, parent, false);
      }

      return new BindingHolder(b);
    }
  }
}
