package com.weldetra.android.baby.ui.newhome.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.weldetra.android.baby.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A switch card shows the title and check state of its item and reports a flip to the item's listener. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwitchCardTest {

  /** Fault mended: the card dropped its item's title, check state and listener, and showed blank, off and dead. */
  @Test
  public void switchCardShowsItsItem() {
    Context context = RuntimeEnvironment.getApplication();
    context.setTheme(R.style.Theme_Baby);
    BaseCard.BaseCardViewHolder holder = CardType.SWITCH.createViewHolder(context);
    boolean[] reported = {true};
    holder.bind(new BaseCard.CardItem("switch", CardType.SWITCH,
        new SwitchCard.SwitchCardData("Reminders", true, (view, checked) -> reported[0] = checked), null), context);

    assertEquals("Reminders", ((TextView) holder.itemView.findViewById(R.id.title)).getText().toString());
    SwitchCompat button = holder.itemView.findViewById(R.id.switchBtn);
    assertTrue(button.isChecked());
    button.toggle();
    assertFalse(reported[0]);
  }
}
