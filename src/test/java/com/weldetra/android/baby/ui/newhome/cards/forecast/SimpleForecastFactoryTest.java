package com.weldetra.android.baby.ui.newhome.cards.forecast;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.weldetra.android.baby.AppStart;
import com.weldetra.android.baby.storage.db.Baby;
import com.weldetra.android.baby.ui.newhome.utils.QuickLogDataHelper;
import com.weldetra.android.trion.data.SimpleDate;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** FORECAST-CARD: the daily feed forecasts the home card offers depend on the time of day. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AppStart.ProvidersFirst.class)
public class SimpleForecastFactoryTest {
  /** At 21:00, with two feeds logged today, the card offers the next session, not the next feed's time. */
  @Test
  public void eveningOffersTheNextSessionInsteadOfTheNextFeed() {
    Baby baby = new Baby();
    baby.setFirstName("Bo");
    baby.setBirthday(SimpleDate.now().plusMonths(-2).toString());
    QuickLogDataHelper.QuickLogs logs = new QuickLogDataHelper.QuickLogs(null, null, null, null, null, null, 2, 0);
    SimpleForecastFactory factory = new SimpleForecastFactory(baby, logs, RuntimeEnvironment.getApplication());
    long dayStart = ReflectionHelpers.<Long>getField(factory, "dayStartMillis");
    ReflectionHelpers.setField(factory, "nowMillis", dayStart + 21 * 3_600_000L);

    assertNull(factory.createForecast(SimpleForecastFactory.Seed.FEED_NEXT_TIME));
    assertNotNull(factory.createForecast(SimpleForecastFactory.Seed.FEED_NEXT_SESSION));
  }
}
