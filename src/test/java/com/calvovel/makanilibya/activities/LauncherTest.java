/*
 * Checks the launcher's two language buttons and what the English one does, running under
 * Robolectric against the test server. After the tap, the launcher must finish and the home menu
 * must open with its static language set to "english" and all ten category buttons visible.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

    @Before
    public void server() {
        AppDriver.startServer();
    }

    @Test
    public void englishButtonOpensTheHomeScreenWithItsTenCategoryButtons() {
        MainActivity launcher = AppDriver.start(MainActivity.class, new Intent());
        // Both labels are fixed text, one per language, and do not depend on the language chosen.
        assertEquals("عربي", ((Button) launcher.findViewById(R.id.arabic_btn)).getText().toString());
        assertEquals("English", ((Button) launcher.findViewById(R.id.english_btn)).getText().toString());

        AppDriver.tap(launcher, "english_btn");
        Activity home = AppDriver.next();

        assertTrue(home instanceof MainMenuActivity);
        // The launcher must be finishing, so Back from the home menu does not return to the
        // language choice.
        assertTrue(launcher.isFinishing());
        assertEquals("english", MainMenuActivity.language);
        int[] buttons = {R.id.shopping_btn, R.id.bulding_btn, R.id.transport_btn, R.id.heath_btn, R.id.resturent_btn,
                R.id.services_btn, R.id.travel_btn, R.id.company_btn, R.id.learn_btn, R.id.importantPhones_btn};
        for (int id : buttons) assertEquals(View.VISIBLE, home.findViewById(id).getVisibility());
    }
}
