/*
 * Checks under Robolectric that ExitAppPage is already finishing once setup has created, started
 * and resumed it.
 */
package com.alranix.drivepro.pages;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ExitAppPageTest {

  @Test
  public void finishesAsSoonAsItIsCreated() {
    ActivityController<ExitAppPage> controller = Robolectric.buildActivity(ExitAppPage.class).setup();
    assertTrue(controller.get().isFinishing());
  }
}
