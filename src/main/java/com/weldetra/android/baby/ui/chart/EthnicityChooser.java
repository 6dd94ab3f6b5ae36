/*
 * Shows a multi-choice list of every Ethnicity label and reports the ticked ones to a listener
 * when Set is pressed. The ticks are read back from the dialog's ListView, and the listener gets
 * both an id string and a label string.
 */
package com.weldetra.android.baby.ui.chart;

import android.content.Context;
import android.content.DialogInterface;
import android.util.SparseBooleanArray;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.weldetra.android.baby.R;
import com.weldetra.android.baby.data.Ethnicity;

import java.util.ArrayList;

public class EthnicityChooser {

  public static void show3(final Context context, String currentEthnicities,
                           final ChooseListener listener) {
    final AlertDialog.Builder builder = new AlertDialog.Builder(context);
    String[] ethnicities = new String[Ethnicity.values().length];
    for (int i = 0; i < ethnicities.length; i++) {
      ethnicities[i] = context.getString(Ethnicity.values()[i].labelRes);
    }
    boolean checkedItems[] = new boolean[Ethnicity.values().length];
    for (int i = 0; i < Ethnicity.values().length; i++) {
      // An item starts ticked when the text of its id appears anywhere in the current string.
      checkedItems[i] =
          currentEthnicities.contains(String.valueOf(Ethnicity.values()[i].id));
    }
    // No per-click listener is given; the ListView keeps the tick state itself and it is read only
    // when Set is pressed.
    builder
        .setMultiChoiceItems(ethnicities, checkedItems, null)
        .setPositiveButton(
            context.getString(R.string.set),
            new DialogInterface.OnClickListener() {
              @Override
              public void onClick(DialogInterface dialog, int which) {
                ListView list = ((AlertDialog) dialog).getListView();
                SparseBooleanArray chosenItemsPosition = list.getCheckedItemPositions();
                ArrayList<Ethnicity> chosenItemList = new ArrayList<>();
                String chosenLabels = "";
                for (int position = 0; position < chosenItemsPosition.size(); position++) {
                  int index = chosenItemsPosition.keyAt(position);
                  // The checked-position array can also hold positions that were ticked and then
                  // unticked, stored as false, so each one is tested before use; its keys run in
                  // ascending order, so the output follows list order rather than tick order.
                  if (chosenItemsPosition.get(index)) {
                    Ethnicity ethnicity = Ethnicity.values()[index];
                    chosenLabels += (chosenLabels.length() > 0 ? ", " : "") +
                        context
                            .getString(
                                Ethnicity.values()[index].labelRes);
                    chosenItemList.add(ethnicity);
                  }
                }
                String ethnicityIdsString = "";
                for (Ethnicity ethnicity : chosenItemList) {
                  // Ids are joined by a bare comma, labels by a comma and a space; ticking items
                  // with ids 2 and 5 gives "2,5".
                  ethnicityIdsString += (ethnicityIdsString.length() > 0 ? "," : "") +
                      ethnicity.id;
                }
                listener.onEthnicityChosen(ethnicityIdsString, chosenLabels);
              }
            }
        );
    builder.create().show();
  }

  public interface ChooseListener {
    void onEthnicityChosen(String ethnicityIds, String ethnicityLabels);
  }

}
