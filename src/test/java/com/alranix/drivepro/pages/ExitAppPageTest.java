package com.alranix.drivepro.pages;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
// The manifest's MyAppAgent is not in the build yet; a plain Application hosts the page meanwhile.
@Config(application = Application.class)
public class ExitAppPageTest {

  @Test
  public void finishesAsSoonAsItIsCreated() {
    ActivityController<ExitAppPage> controller = Robolectric.buildActivity(ExitAppPage.class).setup();
    assertTrue(controller.get().isFinishing());
  }
}
