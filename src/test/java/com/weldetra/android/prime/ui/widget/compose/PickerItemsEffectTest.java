// src/test/java/com/weldetra/android/prime/ui/widget/compose/PickerItemsEffectTest.java
package com.weldetra.android.prime.ui.widget.compose;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotStateKt;
import java.util.Arrays;
import java.util.List;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The date picker's month column when the year changes its month list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PickerItemsEffectTest {
  /**
   * Due date range June 2025 to March 2026, June selected, year turned to 2026: the month column
   * now shows 1, and so must the selection (both lists centre on the same row, 1073741823).
   */
  @Test
  public void monthFollowsTheNewYearsMonths() throws Exception {
    List<String> months2025 = Arrays.asList("6", "7", "8", "9", "10", "11", "12");
    List<String> months2026 = Arrays.asList("1", "2", "3");
    PickerState state = new PickerState("6");
    state.previousIndex.setValue(Integer.MAX_VALUE / 2);
    MutableState<List<String>> shown =
        SnapshotStateKt.mutableStateOf(months2025, SnapshotStateKt.structuralEqualityPolicy());
    BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) ->
        PickerItemsEffectKt.PickerItemsEffect("month", months2026, state, shown, 1,
            new LazyListState(0, 0), continuation));
    assertEquals("1", state.selectedItem.getValue());
    assertEquals(0, (int) state.selectedIndex.getValue());
  }
}
