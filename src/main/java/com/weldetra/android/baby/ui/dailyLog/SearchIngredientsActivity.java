/*
 * Shows a type-to-filter list of ingredient names and returns the tapped name to the caller under
 * RESULT with RESULT_OK. Each text change reruns search, which rebuilds the adapter's list from
 * INGREDIENT_NAMES. The adapter puts a label row at position 0, ahead of the matches.
 * INGREDIENT_NAMES is also the full list that IngredientsActivity builds its rows from.
 */
package com.weldetra.android.baby.ui.dailyLog;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.databinding.SearchIngredientsActivityBinding;
import com.weldetra.android.baby.ui.widget.BindingHolder;
import com.weldetra.android.baby.util.TextWatcherAdapter;
import com.weldetra.android.prime.ui.widget.OnSingleClickListener;
import com.weldetra.android.trion.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchIngredientsActivity extends BaseActivity {

  /**
   * The extra key that IngredientsActivity.onActivityResult reads the picked name from.
   */
  static final String RESULT = "SearchIngredientsActivity.result";

  /**
   * "Other" is the last entry; search adds it back whenever a filter leaves it out.
   */
  public static final String[] INGREDIENT_NAMES =
      new String[] { "Applesauce", "Apricots", "Asparagus", "Avocados", "Bananas", "Barley cereal",
          "Beef", "Bell peppers", "Black-eyed beans", "Blueberries", "Broccoli", "Carrots",
          "Cereal", "Cheerios", "Chicken", "Cornbread", "Cottage cheese", "Edamame", "Egg", "Fish",
          "Fruit smoothies", "Garbanzo beans", "Grapefruit", "Green beans", "Grits", "Guava",
          "Kale", "Kidney beans", "Kiwi", "Lamb", "Lentils", "Mac & cheese", "Mango",
          "Mashed potatoes", "Melons", "Millet cereal", "Muffins", "Navy beans", "Nectarines",
          "Nuts", "Oat bran cereal", "Oatmeal", "Oranges", "Pancakes", "Papaya", "Pasta", "Peaches",
          "Pears", "Peas", "Pineapple", "Plums", "Polenta", "Pork", "Prunes", "Puffed kashi",
          "Pumpkin", "Quinoa cereal", "Quinoa salad", "Red beans", "Rhubarb", "Rice cakes",
          "Rice cereal", "Rice", "Shredded cheese", "Soft cheeses", "Spinach", "Split peas",
          "Squash", "Strawberries", "Sweet potatoes", "Tofu", "Tomatoes", "Turkey", "Waffles",
          "Wheat cereal", "White beans", "Yogurt", "Other" };

  public SearchIngredientsActivityBinding binding;

  public SearchIngredientsAdapter adapter;

  @Override public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = DataBindingUtil.inflate(LayoutInflater.from(this),
        R.layout.search_ingredients_activity, null, false);
    setContentView(binding.getRoot());
    setSupportActionBar(binding.toolbar);
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
    // The navigation icon is set after the toolbar becomes the action bar and up is enabled.
    binding.toolbar.setNavigationIcon(R.drawable.ic_clear_white_28dp);
    binding.searchInput.addTextChangedListener(new TextWatcherAdapter() {
      @Override public void afterTextChanged(Editable editable) {
        search(editable.toString(), SearchIngredientsActivity.INGREDIENT_NAMES);
      }
    });

    // Starts empty, so only the label row shows until the text first changes.
    adapter = new SearchIngredientsAdapter(new ArrayList<String>());
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    binding.recyclerView.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // Finishes without setResult, so the caller gets Activity's default RESULT_CANCELED and
    // ignores it.
    if (item.getItemId() == android.R.id.home) {
      finish();
      return true;
    }
    return super.onOptionsItemSelected(item);
  }

  /**
   * Matching is a case-insensitive substring test, kept in arrayData order, and an empty filter
   * matches every name. For example, "bean" keeps Black-eyed beans, Garbanzo beans, Green beans
   * and the other bean entries, then adds Other.
   */
  private void search(String filter, String[] arrayData) {
    if (filter != null) {
      if (adapter.items != null) {
        adapter.items.clear();
      }
      List<String> filtered = new ArrayList<>();
      for (String item : arrayData) {
        if (item.toLowerCase().contains(filter.toLowerCase())) {
          filtered.add(item);
        }
      }
      // "Other" is always offered; when the filter drops it, it goes at the end.
      if (!filtered.contains("Other")) { filtered.add("Other"); }
      adapter.items = filtered;
      adapter.notifyDataSetChanged();
    }
  }

  public class SearchIngredientsAdapter extends RecyclerView.Adapter {

    public List<String> items;

    public SearchIngredientsAdapter(List<String> items) {
      this.items = items;
    }

    /**
     * The extra one is the label row at position 0, which shows even when there are no matches.
     */
    @Override public int getItemCount() {
      return (items != null ? items.size() : 0) + 1;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
      BindingHolder viewHolder = (BindingHolder) holder;
      String ingredient;
      // Row 0 shows the label text, and every later row is shifted by one into items.
      if (position == 0) {
        ingredient = getString(R.string.ingredient_search_result);
      } else {
        ingredient = items != null ? items.get(position - 1) : "";
      }

      // Only result rows get a click listener; a click returns that name and closes the screen.
      if (getItemViewType(position) == 1) {
        viewHolder.itemView.setOnClickListener(new OnSingleClickListener() {
          @Override public void onSingleClick(View v) {
            Intent result = new Intent();
            result.putExtra(SearchIngredientsActivity.RESULT, ingredient);
            setResult(Activity.RESULT_OK, result);
            finish();
          }
        });

        ((TextView) viewHolder.itemView.findViewById(R.id.ingredient))
            .setText(ingredient);
      } else {
        ((TextView) viewHolder.itemView.findViewById(R.id.label))
            .setText(ingredient);
      }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ViewDataBinding b;
      if (viewType == 0) {
        b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.search_ingredient_label_item, parent, false);
      } else {
        b = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
            R.layout.search_ingredient_item, parent, false);
      }

      return new BindingHolder(b);
    }

    /**
     * Only row 0 is a label (type 0); every other row is a result.
     */
    @Override public int getItemViewType(int position) {
      return position == 0 ? 0 : 1;
    }
  }
}
