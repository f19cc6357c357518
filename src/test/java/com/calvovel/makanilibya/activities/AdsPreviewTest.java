package com.calvovel.makanilibya.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.calvovel.makanilibya.AppDriver;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AdsPreviewTest {

    @Before
    public void server() {
        // Each test reroutes background tasks through AppDriver's counted pool before any screen
        // starts.
        AppDriver.startServer();
        // A fresh process: the preview initialises the image loader with this run's screen.
        if (ImageLoader.getInstance().isInited()) ImageLoader.getInstance().destroy();
    }

    /** The preview of the first offer of the first offer category in Tripoli, reached from the launcher. */
    private static AdsPreviewActivity offerPreview(String languageButton) {
        // Taps the language button, opens the home screen, closes with xbtn the special-banner
        // preview that home asked for, answers the city prompt with row 1, then follows the offers
        // path to the first post.
        AppDriver.tap(AppDriver.start(MainActivity.class, new Intent()), languageButton);
        MainMenuActivity home = (MainMenuActivity) AppDriver.next();
        AppDriver.tap(AppDriver.next(), "xbtn");
        AppDriver.tapItem(AppDriver.dialogList(), 1);
        AppDriver.tap(home, "special_offer_btn");
        SpecialOfferCategoriesActivity offers = (SpecialOfferCategoriesActivity) AppDriver.next();
        AppDriver.tapItem(offers.categoriesListView, 0);
        SpecialOfferPostsActivity posts = (SpecialOfferPostsActivity) AppDriver.next();
        AppDriver.tapItem(posts.specialOfferList, 0);
        return (AdsPreviewActivity) AppDriver.next();
    }

    private static int visibility(Activity screen, String id) {
        return AppDriver.find(screen, id).getVisibility();
    }

    /** The media store stand-in: the next image saved there is written into the stream; returns its address. */
    private static Uri nextSavedImage(Activity activity, OutputStream into) {
        // The probe's insert takes id N. This relies on the app's own insert coming right after
        // and getting N + 1, so a stream is registered under that address in advance.
        Uri probe = activity.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues());
        Uri next = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ContentUris.parseId(probe) + 1);
        shadowOf(activity.getContentResolver()).registerOutputStream(next, into);
        return next;
    }

    @Test
    public void specialBannerPreviewClosesOnItsCrossAndItsImageOpensTheBusiness() {
        AppDriver.tap(AppDriver.start(MainActivity.class, new Intent()), "english_btn");
        AppDriver.next();
        // Taken without opening it, so the same intent can start the preview twice.
        Intent special = AppDriver.started();
        AdsPreviewActivity preview = AppDriver.start(AdsPreviewActivity.class, special);
        // The special-banner preview hides sharing and shows its close cross.
        assertEquals(View.GONE, visibility(preview, "Sharebtn"));
        assertEquals(View.VISIBLE, visibility(preview, "xbtnContainer"));
        AppDriver.tap(preview, "xbtn");
        assertTrue(preview.isFinishing());
        // Closing it starts nothing else.
        assertNull(AppDriver.started());

        AdsPreviewActivity again = AppDriver.start(AdsPreviewActivity.class, special);
        // On this preview, a tap on the image closes it and opens the business's detail screen.
        AppDriver.tap(again, "adsImage");
        assertTrue(again.isFinishing());
        Activity business = AppDriver.next();
        assertTrue(business instanceof CustomerDetailActivity);
        assertTrue(AppDriver.screen(business.getWindow().getDecorView()).contains("Al Waha Shopping Mall"));
    }

    @Test
    public void offerPreviewSharesTheLoadedImageThroughTheChooserAndClosesOnATap() {
        AdsPreviewActivity preview = offerPreview("arabic_btn");
        assertEquals(View.VISIBLE, visibility(preview, "Sharebtn"));
        // The offer preview is the reverse: sharing is shown and the cross is hidden.
        assertEquals(View.GONE, visibility(preview, "xbtnContainer"));

        ByteArrayOutputStream saved = new ByteArrayOutputStream();
        // Registered before the tap, since sharing inserts the picture during the tap.
        Uri image = nextSavedImage(preview, saved);
        AppDriver.tap(preview, "Sharebtn");
        Intent chooser = AppDriver.started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("شارك الصورة مع الأصدقاء", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The shared stream is the media store address the picture was written to, and bytes did
        // reach it.
        assertEquals(image, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(saved.size() > 0);

        // Here a tap on the image only closes the preview.
        AppDriver.tap(preview, "adsImage");
        assertTrue(preview.isFinishing());
        assertNull(AppDriver.started());
    }

    @Test
    public void englishShareTellsWhenTheImageCannotBeSavedAndSharesOnceItCan() {
        AdsPreviewActivity preview = offerPreview("english_btn");
        // A stream that fails on close makes the save fail.
        nextSavedImage(preview, new ByteArrayOutputStream() {
            @Override
            public void close() throws IOException {
                throw new IOException("storage full");
            }
        });
        AppDriver.tap(preview, "Sharebtn");
        assertNull(AppDriver.started());
        assertEquals("Error while sharing the screenshot , please try again later", ShadowToast.getTextOfLatestToast());

        // A new probe is needed because the failed attempt already used its id and the next share
        // inserts again.
        nextSavedImage(preview, new ByteArrayOutputStream());
        AppDriver.tap(preview, "Sharebtn");
        assertEquals("Share with friends", AppDriver.started().getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
    }
}
