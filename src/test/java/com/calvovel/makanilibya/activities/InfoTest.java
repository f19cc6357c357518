/*
 * Checks the info screen reached from the bottom bar: its mail addresses open a chooser around a
 * send intent, its phone numbers open a list dialog whose rows dial, and its social and web
 * buttons open pages. info() walks launcher, language button, home screen and info button, taking
 * away the home screen's other started screens so it returns the screen the info tap opened.
 * tapForPage asserts each button's intent is a plain VIEW intent and hands back its address.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class InfoTest {

    @Before
    public void server() {
        AppDriver.startServer();
    }

    /** Launcher, language button, home screen, then the bar's info button. */
    private static infoActivity info(String languageButton) {
        Activity launcher = AppDriver.start(MainActivity.class, new Intent());
        AppDriver.tap(launcher, languageButton);
        MainMenuActivity home = (MainMenuActivity) AppDriver.next();
        // Takes away the ad preview and city prompt the home screen opened, so the next() after
        // the info tap returns the info screen.
        while (AppDriver.next() != null) { }
        AppDriver.tap(home, "info_btn");
        return (infoActivity) AppDriver.next();
    }


    private static String tapForPage(Activity screen, String button) {
        AppDriver.tap(screen, button);
        Intent page = AppDriver.started();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        return page.getDataString();
    }

    @Test
    public void infoButtonOpensMailPhoneListAndTheAppsPages() {
        infoActivity info = info("arabic_btn");

        AppDriver.tap(info, "supportemail_tv");
        Intent chooser = AppDriver.started();
        // The mail is wrapped in a chooser whose title follows the screen's language.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("أرسل رسالة", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        // EXTRA_EMAIL holds just the address shown in the tapped text view.
        assertArrayEquals(new String[]{((TextView) info.findViewById(R.id.supportemail_tv)).getText().toString()},
                mail.getStringArrayExtra(Intent.EXTRA_EMAIL));

        AppDriver.tap(info, "phone_logo");
        // The phone list has three rows; row 1 dials its number and the dialog closes.
        ListView phones = AppDriver.dialogList();
        assertEquals(3, phones.getCount());
        AppDriver.tapItem(phones, 1);
        Intent dial = AppDriver.started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+218 21 5550102", dial.getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // A device with a browser and none of the social apps: every button opens its web page.
        ShadowPackageManager packages = shadowOf(info.getPackageManager());
        // Registers a browser for http and https VIEW intents and turns on activity checking, so
        // each started intent must resolve to a registered activity.
        ComponentName browser = new ComponentName("org.example.browser", "org.example.browser.Browser");
        packages.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("http");
        web.addDataScheme("https");
        packages.addIntentFilterForActivity(browser, web);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);

        assertEquals("https://www.facebook.com/100000000000000", tapForPage(info, "infoface_btn"));
        assertEquals("https://www.linkedin.com/pub/sample-directory/000/000/000", tapForPage(info, "infolinkedin_btn"));
        assertEquals("https://twitter.com/sampledirectory", tapForPage(info, "infotwitter_btn"));
        assertEquals("http://www.sampledirectory.example", tapForPage(info, "infoweb_btn"));
    }

    @Test
    public void englishScreenTitlesTheMailChooserAndShowsThePhoneListInTheAppFont() {
        infoActivity info = info("english_btn");

        AppDriver.tap(info, "infoemail_tv");
        Intent chooser = AppDriver.started();
        assertEquals("Send Message...", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertArrayEquals(new String[]{"info@sampledirectory.example"},
                ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringArrayExtra(Intent.EXTRA_EMAIL));

        AppDriver.tap(info, "supportphone_tv");
        ListView phones = AppDriver.dialogList();
        // Builds row 0 through the adapter to read the text view inside it.
        TextView row = (TextView) phones.getAdapter().getView(0, null, phones).findViewById(R.id.filter_checkbox);
        assertEquals("+218 91 5550101", row.getText().toString());
        assertNotNull(info.typeface);
        // The row uses the same Typeface object the screen holds, not just an equal one.
        assertSame(info.typeface, row.getTypeface());
    }
}
