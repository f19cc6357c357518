/*
 * Robolectric tests of the Business favourites store, which writes a business and its image links
 * to SQLite through save and reads them back as CustomerData through static lookups. One test runs
 * save, read, existsByTitle, deleteByTitle and save again, checking each field as it returns. The
 * other checks that the lookups leave the count of open databases unchanged.
 */
package com.calvovel.makanilibya.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourites table: what the detail screen saves is what getById and getAll give back. */
@RunWith(RobolectricTestRunner.class)
public class BusinessTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void saveGetByIdGetAllAndDeleteByTitleRoundTrip() {
        assertTrue(alWaha().save(context));

        // The id goes in as an int and comes back as text, as do latitude and longitude;
        // assertFields checks these conversions too.
        CustomerData byId = Business.getById(context, "10004");
        assertFields(byId);
        assertEquals(Arrays.asList("t1", "t2"), byId.thumbImages);
        assertEquals(Arrays.asList("f1", "f2"), byId.images);
        assertEquals(1, Business.getAll(context).size());
        assertFields((CustomerData) Business.getAll(context).get(0));
        assertTrue(Business.existsByTitle(context, "مجمع الواحة التجاري"));
        // An id that was never saved gives null, not an empty object.
        assertNull(Business.getById(context, "10005"));

        assertTrue(Business.deleteByTitle(context, "مجمع الواحة التجاري"));
        // The second delete returns false because no row with that title is left.
        assertFalse(Business.deleteByTitle(context, "مجمع الواحة التجاري"));
        assertNull(Business.getById(context, "10004"));
        assertEquals(0, Business.getAll(context).size());

        // saved again after a removal, the business comes back with its two images, not four
        assertTrue(alWaha().save(context));
        assertEquals(Arrays.asList("t1", "t2"), Business.getById(context, "10004").thumbImages);

        // without images the screen saves one empty pair, so the business can still be read
        Business plain = new Business(context);
        plain.id = 10005;
        plain.accountType = 2;
        plain.title = "مكتب الأمان العقاري";
        plain.bannerLinks.add("");
        plain.fullLinks.add("");
        assertTrue(plain.save(context));
        assertEquals(Collections.singletonList(""), Business.getById(context, "10005").thumbImages);
        // Two rows are counted, the re-saved business and the plain one.
        assertEquals(2, Business.count(context));
    }

    @Test
    public void lookupsCloseTheDatabaseTheyOpen() throws Exception {
        assertTrue(alWaha().save(context));
        // The count is taken after save, so only the lookups below are measured; any lookup that
        // left its database open would raise the count.
        int open = openDatabases();
        Business.getById(context, "10004");
        Business.getAll(context);
        Business.count(context);
        Business.existsByTitle(context, "مجمع الواحة التجاري");
        assertEquals(open, openDatabases());
    }

    private static int openDatabases() throws ReflectiveOperationException {
        // The method is read by reflection with access forced; invoke(null) works because the
        // method is static.
        Method active = SQLiteDatabase.class.getDeclaredMethod("getActiveDatabases");
        active.setAccessible(true);
        return ((List<?>) active.invoke(null)).size();
    }

    /**
     * Builds a business in which every field that assertFields compares is set, plus two banner
     * links and two full-size links.
     */
    private Business alWaha() {
        Business b = new Business(context);
        b.id = 10004;
        b.accountType = 3;
        b.title = "مجمع الواحة التجاري";
        b.latinTitle = "Al Waha Shopping Mall";
        b.address = "طرابلس-حي الأندلس-طريق الشط";
        b.latinAddress = "Tripoli-Hay Al Andalus-Al Shatt Road";
        b.desc = "وصف";
        b.latinDesc = "description";
        b.category = "مراكز تسوق";
        b.fax = "021-4770042";
        // An empty PO box checks that an empty text comes back as empty, not as null.
        b.poBox = "";
        b.mobile = "091-3770041";
        b.phone = "021-4770041";
        // Stored as doubles and expected back as the text "32.8682", so the value must print the
        // same way it was written.
        b.latitude = 32.8682;
        b.longitude = 13.1381;
        b.facebook = "alwahamall";
        b.linkedIn = "481122";
        b.instagram = "alwahamall";
        b.website = "www.alwahamall.ly";
        b.logoPath = "Images/Logos/alwaha.png";
        // Banner links come back as thumbImages and full links as images, in the order they were
        // added.
        b.bannerLinks.addAll(Arrays.asList("t1", "t2"));
        b.fullLinks.addAll(Arrays.asList("f1", "f2"));
        return b;
    }

    private static void assertFields(CustomerData c) {
        assertEquals("10004", c.id);
        assertEquals(3, c.type);
        assertEquals("مجمع الواحة التجاري", c.tradeTitle);
        assertEquals("Al Waha Shopping Mall", c.latinTradeTitle);
        assertEquals("طرابلس-حي الأندلس-طريق الشط", c.address);
        assertEquals("Tripoli-Hay Al Andalus-Al Shatt Road", c.latinAddress);
        assertEquals("وصف", c.description);
        assertEquals("description", c.latinDescription);
        assertEquals("مراكز تسوق", c.category);
        assertEquals("021-4770042", c.fax);
        assertEquals("", c.poBox);
        assertEquals("091-3770041", c.mobile);
        assertEquals("021-4770041", c.phone);
        assertEquals("32.8682", c.latitude);
        assertEquals("13.1381", c.longitude);
        assertEquals("alwahamall", c.facebookLink);
        assertEquals("481122", c.linkedInLink);
        assertEquals("alwahamall", c.instagramLink);
        assertEquals("www.alwahamall.ly", c.website);
        assertEquals("Images/Logos/alwaha.png", c.logoUrl);
    }
}
