/*
 * Robolectric tests of the ingredient chooser, which takes a category index and a JSON array of
 * selected items in its intent and returns the selection as JSON in its result intent. One test
 * picks the first ingredient, types a serving in the amount dialog, confirms, and reopens the
 * chooser with the returned JSON. The other deletes a preselected ingredient, re-emits the view
 * model's menu value, and checks that the result is an empty array. The main looper is idled after
 * clicks so posted work and animations finish before the next step.
 */
package com.weldetra.android.baby.ui.dailyLog.solid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.R;
import com.weldetra.android.baby.SignedIn;
import com.weldetra.android.baby.ui.dailyLog.LogScreens;
import java.time.Duration;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.ExternalResource;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * LOG-SOLIDS: an ingredient picked on the chooser comes back with the serving typed for it; opened again with that
 * selection (as the solids tab does), the chooser shows it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class ChooseIngredientTest {
  @ClassRule
  public static final ExternalResource SERVER = AppStart.serverRule();

  @Test
  public void pickedIngredientKeepsItsTypedServing() throws Exception {
    SignedIn.signIn("ada@example.com");
    // An empty category index and an empty JSON array start the chooser with nothing selected.
    ChooseIngredientActivity screen = LogScreens.open(new Intent(SignedIn.app(), ChooseIngredientActivity.class)
        .putExtra(ChooseIngredientActivity.ARG_CATEGORY_INDEX, "")
        .putExtra(ChooseIngredientActivity.KEY_SELECTED_ITEMS, "[]"));
    assertNotNull(AppStart.waitFor(() -> screen.binding.tabLayout.getTabCount() > 0 ? true : null));
    screen.binding.tabLayout.getTabAt(0).select();
    AppStart.waitFor(() -> screen.binding.categoryList.getChildCount() > 1 ? true : null);
    // Child 1 is used because child 0 of the category list is the "add new" item.
    screen.binding.categoryList.getChildAt(1).performClick(); // the first ingredient (0 is "add new")
    // Two seconds of main-looper time let the icon's flight to the sheet finish before the sheet's
    // list is read.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // its icon flies to the sheet
    assertNotNull(AppStart.waitFor(() -> screen.binding.ingredientList.getChildCount() > 0 ? true : null));

    screen.binding.ingredientList.getChildAt(0).findViewById(R.id.addServingBtn).performClick();
    // The serving button opens an AlertDialog, which is fetched as the most recently shown dialog.
    AlertDialog amount = (AlertDialog) ShadowDialog.getLatestDialog();
    // The unit picked is drawn apart from the other units.
    ViewGroup units = amount.findViewById(R.id.unitContainer);
    // Unit views are tagged with their unit, so the selected one is found by the screen's current
    // unit.
    View pickedUnit = units.findViewWithTag(screen.getSelectedUnit());
    // The other unit is child 1 when the picked one is child 0, and child 0 otherwise, so the two
    // never coincide.
    View otherUnit = units.getChildAt(units.indexOfChild(pickedUnit) == 0 ? 1 : 0);
    assertNotEquals(fill(pickedUnit), fill(otherUnit));
    ((EditText) amount.findViewById(R.id.amountInput)).setText("2");
    amount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    // Idling delivers the dialog's result to the sheet before confirm reads it.
    shadowOf(Looper.getMainLooper()).idle();
    screen.binding.confirmButton.performClick();

    String picked = shadowOf(screen).getResultIntent().getStringExtra(ChooseIngredientActivity.KEY_SELECTED_ITEMS);
    // The typed "2" comes back as the number 2.0 in the JSON.
    assertTrue(picked, picked.contains("\"amount\":2.0"));

    ChooseIngredientActivity again = LogScreens.open(new Intent(SignedIn.app(), ChooseIngredientActivity.class)
        .putExtra(ChooseIngredientActivity.ARG_CATEGORY_INDEX, "")
        .putExtra(ChooseIngredientActivity.KEY_SELECTED_ITEMS, picked));
    // Reopening with the returned JSON must show exactly one ingredient row, restored from the
    // selection.
    assertNotNull(AppStart.waitFor(() -> again.binding.ingredientList.getChildCount() == 1 ? true : null));
  }

  /** Fault mended: a deleted ingredient came back when the menu was emitted again (e.g. after saving a custom food). */
  @Test
  @SuppressWarnings("unchecked")
  public void deletedIngredientStaysDeletedWhenTheMenuComesAgain() throws Exception {
    SignedIn.signIn("bea@example.com");
    ChooseIngredientActivity screen = LogScreens.open(new Intent(SignedIn.app(), ChooseIngredientActivity.class)
        .putExtra(ChooseIngredientActivity.ARG_CATEGORY_INDEX, "")
        .putExtra(ChooseIngredientActivity.KEY_SELECTED_ITEMS, "[{\"id\":\"banana\",\"amount\":2.0,\"unit\":\"tbsp\"}]"));
    assertNotNull(AppStart.waitFor(() -> screen.binding.ingredientList.getChildCount() == 1 ? true : null));
    screen.binding.ingredientList.getChildAt(0).findViewById(R.id.deleteBtn).performClick();
    shadowOf(Looper.getMainLooper()).idle();
    // The double cast lets the test call setValue with an Object, because the getter's element
    // type is not visible here.
    MutableLiveData<Object> menu = (MutableLiveData<Object>) (MutableLiveData<?>) screen.getViewModel().getSolidMenuLiveData();
    // Setting the same value again re-emits the menu to observers without changing it.
    menu.setValue(menu.getValue());
    shadowOf(Looper.getMainLooper()).idle();
    screen.binding.confirmButton.performClick();

    // After the delete and the re-emitted menu, the result must be an empty array.
    assertEquals("[]", shadowOf(screen).getResultIntent().getStringExtra(ChooseIngredientActivity.KEY_SELECTED_ITEMS));
  }

  private static int fill(View unit) {
    // Assumes the unit's background is a GradientDrawable, and reads the default colour of its
    // fill's colour state list.
    return ((GradientDrawable) unit.getBackground()).getColor().getDefaultColor();
  }
}
