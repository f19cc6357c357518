/*
 * Robolectric tests that walk from the home screen to the shopping category's one business and
 * check its detail screen. They check the text fields in both languages and the intent that each
 * action icon starts. Every test reaches the screen through alWaha, so it depends on what the
 * server started by AppDriver.startServer returns for that business. Favourite state lives in a
 * database that Business.existsByTitle and Business.count query, and that state carries from one
 * step of a test to the next. The favourite icon's state is read by drawing the SVG and counting
 * pixel colours, which needs real drawing, hence the NATIVE graphics mode.
 */
package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.PreferenceManager;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovel.makanilibya.AppDriver;
import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.model.Business;
import com.caverock.androidsvg.SVGImageView;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 8: the details of a business, reached from its category's list. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CustomerDetailTest {

    /**
     * Runs before every test, so each test starts its own server and does not rely on one started
     * by an earlier test.
     */
    @Before
    public void server() {
        AppDriver.startServer();
    }

    @Test
    public void detailsShowTheBusinessAndOpenItsActions() {
        CustomerDetailActivity details = alWaha("arabic");
        assertEquals("مجمع الواحة التجاري", text(details, R.id.tvTitle));
        // The description keeps its embedded line break, so the view shows both lines as separate
        // lines.
        assertEquals("أكثر من مائة محل تحت سقف واحد\nمفتوح يوميا حتى منتصف الليل", text(details, R.id.tvDesc));
        assertEquals("طرابلس-حي الأندلس-طريق الشط حي الأندلس", text(details, R.id.tvaddress));
        // The email label and the address are separated by a line break, while the fax label and
        // number share one line.
        assertEquals("البريد الألكتروني : \ncontact@alwahamall.ly", text(details, R.id.tvEmail));
        assertEquals("فاكس : 021-4770042", text(details, R.id.tvFax));

        AppDriver.tap(details, "tvCall");
        ListView phones = AppDriver.dialogList();
        // The call icon opens a dialog listing four numbers; tapping index 2 must dial that number
        // and close the dialog.
        assertEquals(4, phones.getCount());
        AppDriver.tapItem(phones, 2);
        // The dialled number differs from the fax number shown above, so the test proves the
        // dialog's third entry is used and not the fax field.
        assertEquals("tel:021-4770041", AppDriver.started().getDataString());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        AppDriver.tap(details, "tvEmail");
        // The email action goes through a chooser, so chosen() unwraps the real intent before the
        // recipients are read.
        assertArrayEquals(new String[]{"contact@alwahamall.ly"}, chosen().getStringArrayExtra(Intent.EXTRA_EMAIL));
        AppDriver.tap(details, "ivShare");
        String share = chosen().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.startsWith("مجمع الواحة التجاري\n"));
        assertTrue(share, share.contains("\nطرابلس-حي الأندلس-طريق الشط حي الأندلس\n"));
        // The share text ends with the four links in a fixed order: Facebook, LinkedIn, Instagram,
        // then the website.
        assertTrue(share, share.endsWith("\nhttp://facebook.com/alwahamall\nhttp://www.linkedin.com/profile/view?id=481122"
                + "\nhttps://instagram.com/alwahamall\nhttp://www.alwahamall.ly"));
        AppDriver.tap(details, "ivAddContact");
        Intent contact = AppDriver.started();
        assertEquals(ContactsContract.Intents.Insert.ACTION, contact.getAction());
        assertEquals("مجمع الواحة التجاري", contact.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // The contact gets the 091 number, not the 021 number dialled from the call dialog.
        assertEquals("091-3770041", contact.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        AppDriver.tap(details, "ivViewLocation");
        Intent map = AppDriver.started();
        assertEquals(MapViewerActivity.class.getName(), map.getComponent().getClassName());
        assertEquals("32.8682", map.getStringExtra("Latitude"));
        // The coordinates travel as strings under the keys "Latitude" and "Longtude" exactly as
        // spelled here.
        assertEquals("13.1381", map.getStringExtra("Longtude"));

        String[][] links = {{"ivViewFacebook", "https://www.facebook.com/alwahamall"},
                {"ivViewLinkedIn", "http://www.linkedin.com/profile/view?id=481122"},
                {"ivViewInstagram", "https://instagram.com/alwahamall"}, {"ivViewWebsite", "http://www.alwahamall.ly"}};
        for (String[] link : links) {
            AppDriver.tap(details, link[0]);
            assertEquals(link[1], AppDriver.started().getDataString());
        }
        // Checks only slots 1 and 9, the first and last of the nine image slots; the URL is the
        // business id, an underscore and the slot number, e.g. n = 9 gives 10004_9.jpg.
        for (int n : new int[]{1, 9}) {
            AppDriver.tap(details, "customerad_" + n);
            assertEquals("http://makanilibya.com/Images/Posts/10004_" + n + ".jpg", AppDriver.started().getStringExtra("Fullad"));
        }
    }

    @Test
    public void englishDetailsUseTheLatinFields() {
        CustomerDetailActivity details = alWaha("english");
        assertEquals("Al Waha Shopping Mall", text(details, R.id.tvTitle));
        assertEquals("Over a hundred shops under one roof\nOpen daily until midnight", text(details, R.id.tvDesc));
        assertEquals("Tripoli-Hay Al Andalus-Al Shatt Road, Hay Al Andalus", text(details, R.id.tvaddress));
        // The category line is checked only in English.
        assertEquals("Shopping Malls", text(details, R.id.tvCategory));
        assertEquals("Email : \ncontact@alwahamall.ly", text(details, R.id.tvEmail));
        AppDriver.tap(details, "ivShare");
        String share = chosen().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share, share.startsWith("Al Waha Shopping Mall\n"));
        // The English share text puts a leading space before "Email :" and no space after the
        // colon, and the assertion pins that exact spacing.
        assertTrue(share, share.contains("\nTripoli-Hay Al Andalus-Al Shatt Road, Hay Al Andalus\n Email :contact@alwahamall.ly\n"));
    }

    @Test
    public void favouriteIconAddsAndRemovesTheBusiness() {
        // Each row holds a language, the toast shown on adding and the toast shown on removing.
        String[][] languages = {{"arabic", "تمت الإضافة إلى المفضلة", "تمت الإزالة من قائمة المفضلة"},
                {"english", "Added to the favourite list", "Removed from favourite list"}};
        for (String[] l : languages) {
            CustomerDetailActivity details = alWaha(l[0]);
            SVGImageView icon = (SVGImageView) details.findViewById(R.id.ivAddToFavorate);
            // The second language starts after the first removed the business, so in both runs the
            // icon starts unpressed.
            assertFalse(pressed(icon));

            AppDriver.tap(icon);
            assertEquals(l[1], ShadowToast.getTextOfLatestToast());
            assertTrue(pressed(icon));
            // The favourite is looked up by its Arabic title even when the screen is in English.
            assertTrue(Business.existsByTitle(details, "مجمع الواحة التجاري"));

            AppDriver.tap(icon);
            assertEquals(l[2], ShadowToast.getTextOfLatestToast());
            assertFalse(pressed(icon));
            assertFalse(Business.existsByTitle(details, "مجمع الواحة التجاري"));
        }
    }

    @Test
    public void withoutStoredBannersNoBannerShowsToTap() {
        CustomerDetailActivity first = alWaha("english");
        // Deletes the stored "Banners" preference, then restarts the activity with the same intent
        // so the detail screen is built without it.
        PreferenceManager.getDefaultSharedPreferences(first).edit().remove("Banners").commit();
        CustomerDetailActivity details = AppDriver.start(CustomerDetailActivity.class, first.getIntent());
        assertEquals("Al Waha Shopping Mall", text(details, R.id.tvTitle));
        // imageView13 is the detail screen's first banner slot; assertNull means no view with that
        // id is present at all.
        assertNull(details.findViewById(R.id.imageView13));
    }

    @Test
    public void favouritesStopAtTen() {
        // Fills the favourites directly with ten businesses, ids 30000 to 30009, so the limit is
        // already reached before the tap.
        for (int n = 0; n < 10; n++) {
            Business saved = new Business(RuntimeEnvironment.getApplication());
            saved.id = 30000 + n;
            saved.title = "محل " + n;
            assertTrue(saved.save(RuntimeEnvironment.getApplication()));
        }
        CustomerDetailActivity details = alWaha("english");
        AppDriver.tap(details, "ivAddToFavorate");
        // The limit message is in Arabic even though the screen was opened in English.
        assertEquals("لا يمكنك إضافة أكثر من عشرة أعمال للمفضلة", ShadowToast.getTextOfLatestToast());
        assertFalse(pressed((SVGImageView) details.findViewById(R.id.ivAddToFavorate)));
        // The count stays at ten and the tapped business is not stored.
        assertEquals(10, Business.count(details));
        assertFalse(Business.existsByTitle(details, "مجمع الواحة التجاري"));
    }

    /** Home, the shopping button, Shopping Malls, then its one business: Al Waha Mall (10004, 9 images). */
    static CustomerDetailActivity alWaha(String language) {
        // Category row 2 is Shopping Malls and business row 0 is Al Waha; each AppDriver.next()
        // takes the activity that the previous tap started.
        AppDriver.tap(CustomersTest.home(language), "shopping_btn");
        CategoriesActivity categories = (CategoriesActivity) AppDriver.next();
        AppDriver.tapItem((ListView) categories.findViewById(R.id.categoriesListview), 2);
        CustomersActivity customers = (CustomersActivity) AppDriver.next();
        AppDriver.tapItem((ListView) customers.findViewById(R.id.customers_listview), 0);
        return (CustomerDetailActivity) AppDriver.next();
    }

    /** The detail icons are drawn amber when pressed and blue when not. */
    static boolean pressed(SVGImageView icon) {
        // The bitmap takes the icon's laid-out size, so the icon must already have a nonzero width
        // and height; Bitmap.createBitmap rejects a zero size.
        Bitmap bitmap = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(bitmap));
        int amber = 0, blue = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                // Only exact colour matches count, so antialiased edge pixels count toward neither
                // colour.
                if (bitmap.getPixel(x, y) == 0xFFFFB300) amber++;
                if (bitmap.getPixel(x, y) == 0xFF1565C0) blue++;
            }
        }
        // Guards against a blank render, which would otherwise read as not pressed.
        assertTrue(amber + blue > 0);
        // The majority colour decides; a tie reads as not pressed.
        return amber > blue;
    }

    private static String text(CustomerDetailActivity details, int id) {
        // Assumes the id names a TextView.
        return ((TextView) details.findViewById(id)).getText().toString();
    }


    /** The intent offered through the chooser that the last tap opened. */
    private static Intent chosen() {
        Intent chooser = AppDriver.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // A chooser intent carries the intent it offers in EXTRA_INTENT.
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }
}
