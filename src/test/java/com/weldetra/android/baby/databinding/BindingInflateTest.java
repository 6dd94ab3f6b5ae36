/*
 * Inflates three layouts through their generated binding classes under Robolectric with a plain
 * Application, so neither the app's providers nor a server take part. Each test gets its inflater
 * from one helper, which applies the app theme first. The checks cover three things: that
 * view-binding fields point at views of the expected types, that text set through data-binding
 * fields shows in the views with the matching ids, and that a bound variable reaches both the
 * checkbox and the label.
 */
package com.weldetra.android.baby.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import org.robolectric.RuntimeEnvironment;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.ui.dailyLog.IngredientWithState;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Layouts inflate through their binding classes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BindingInflateTest {

  private LayoutInflater inflater() {
    Context context = RuntimeEnvironment.getApplication();
    // The theme is set on the context before the inflater is taken from it, so attributes the
    // layouts take from Theme_Baby resolve during inflation.
    context.setTheme(R.style.Theme_Baby);
    return LayoutInflater.from(context);
  }

  @Test
  public void viewBindingInflateFindsItsViews() {
    ActivityAddLogBinding binding = ActivityAddLogBinding.inflate(inflater());
    assertNotNull(binding.getRoot());
    assertTrue(binding.rootLayout instanceof FrameLayout);
    assertTrue(binding.containerFrame instanceof FrameLayout);
    assertTrue(binding.gridLayout instanceof GridLayout);
    assertTrue(binding.iconImage instanceof ImageView);
  }

  /** Fault mended: an app item's name showed in its description view, and the description in its name view. */
  @Test
  public void appItemNameShowsInItsNameView() {
    // A null parent with attachToParent false gives a detached binding whose root the test reads
    // directly.
    AppItemBinding item = DataBindingUtil.inflate(inflater(), R.layout.app_item, null, false);
    item.appName.setText("Name");
    item.appDescription.setText("Description");
    // The view is looked up by id from the root rather than through the binding field, so the
    // check fails if the field and the id name different views.
    assertEquals("Name", ((TextView) item.getRoot().findViewById(R.id.app_name)).getText().toString());
    assertEquals("Description", ((TextView) item.getRoot().findViewById(R.id.app_description)).getText().toString());
  }

  /** Fault mended: an ingredient row showed every ingredient unticked and without its name. */
  @Test
  public void ingredientRowShowsItsNameAndTick() {
    IngredientItemBindingImpl row = DataBindingUtil.inflate(inflater(), R.layout.ingredient_item, null, false);
    // setVariable returns true only when this binding accepts the given variable id, so the assert
    // fails if the id does not belong to this layout.
    assertTrue(row.setVariable(28, new IngredientWithState("Rice", true)));
    // Data bindings are applied lazily; executing them now lets the checkbox and label checks see
    // the bound values.
    row.executePendingBindings();
    assertTrue(row.checkBox.isChecked());
    assertEquals("Rice", row.labelText.getText().toString());
  }
}
