/*
 * Shows the app's contact screen with email, phone and social links, a rotating ad banner and the
 * shared bottom menu. onCreate reads the language preference, picks the Arabic or English layout
 * by MainMenuActivity.language, wires the views in initViews and then builds the ad slider from
 * MainMenuActivity.banners. Clicks on contacts and ads go through onClick, while presses on menu
 * buttons go through onTouch. onTouch uses the touchBusy guard so one press starts one screen.
 * lastAdShown is taken from the incoming intent and passed on to each screen opened. The slide
 * timer started in setupAdSlider is cancelled in onDestroy.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance is both the click listener for contact views and ads and the touch listener for
 * menu buttons, and it routes each event by view id.
 */
public class infoActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Holds the five ad ImageViews in the order setupAdSlider adds them; the ad cases in onClick
     * rely on that order matching banner indexes 0 to 4.
     */
    public ArrayList adImages;
    ImageView adImage1;
    ImageView adImage2;
    ImageView adImage3;
    ImageView adImage4;
    ImageView adImage5;
    ViewAnimator adsAnimator;
    TextView subscribeText;
    TextView subscribeEmail;
    TextView supportText;
    TextView supportEmail;
    TextView infoText;
    TextView infoEmail;
    TextView supportPhone;
    SVGImageView facebookButton;
    SVGImageView linkedinButton;
    SVGImageView twitterButton;
    SVGImageView webButton;
    SVGImageView phoneLogo;
    //main buttons
    SVGImageView homeButton;
    SVGImageView favouriteButton;
    SVGImageView searchButton;
    SVGImageView specialOfferButton;
    SVGImageView jobsButton;
    SVGImageView infoButton;
    SVGImageView infoLayout;
    /**
     * Index of the ad banner to show first, read from the "lastAdShow" extra (0 if absent) and
     * forwarded in the same extra to each screen opened, so the slider resumes at that ad.
     */
    int lastAdShown;
    EditText searchEditText;
    SharedPreferences preferences;
    /**
     * The Timer runs slideTask on its own background thread; both are created in setupAdSlider and
     * cancelled in onDestroy.
     */
    Timer slideTimer;
    TimerTask slideTask;
    /**
     * Language from the default shared preferences, defaulting to "arabic"; only sendEmail reads
     * it, while layouts, toasts and button images follow MainMenuActivity.language.
     */
    String language;
    /**
     * Asset font loaded in initViews and reused for the text views and the phone list dialog.
     */
    Typeface typeface;

    /**
     * Shared press guard for all menu buttons: 0 lets an ACTION_DOWN act, 1 blocks further presses
     * until an ACTION_UP or ACTION_CANCEL resets it, so one press opens one screen.
     */
    int touchBusy = 0;

    private int clickCount = 0;


    /**
     * getPackageInfo throws when the Facebook app package is not installed, and the catch turns
     * that into a web page intent; otherwise the app's page URI is returned so the app opens the
     * page.
     */
    public static Intent buildFacebookIntent(Context context, String id) {
        try {
            context.getPackageManager().getPackageInfo
                    ("com.facebook.katana", 0);
            return new Intent(Intent.ACTION_VIEW, Uri.parse("fb://page/" + id));
        } catch (Exception ignored) {
            return new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/" + id));

        }
    }

    /**
     * Passes a CustomerData that carries only the id, as a string (42 becomes "42"), plus the
     * current ad index.
     */
    void openCustomerDetail(int customerId) {
        Intent openCustomerDetail = new Intent(infoActivity.this, CustomerDetailActivity.class);
        CustomerData customerData = new CustomerData();
        customerData.id = String.valueOf(customerId);
        openCustomerDetail.putExtra("CustomerData", customerData);
        openCustomerDetail.putExtra("lastAdShow", lastAdShown);
        startActivity(openCustomerDetail);
    }


    private void openAdItem(OptionItem banner) {
        if (banner.order != 0) {
            openCustomerDetail(banner.order);
        } else {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.iconPath.contains("http://") || banner.iconPath.contains("https://") ? banner.iconPath : "http://" + banner.iconPath));
            startActivity(intent);
        }
    }

    /**
     * Collects the five ad views and loads banner i's image into view i via Picasso, from the base
     * address plus latinTitle, resized to MainMenuActivity's banner size. It then makes those
     * views the animator's children in the same order and starts the slide timer.
     */
    private void setupAdSlider(ArrayList banners) {
        // Read here because setDisplayedChild below needs it.
        lastAdShown = getIntent().getIntExtra("lastAdShow", 0);
        adImage1 = (ImageView) findViewById(R.id.imageView3);
        adImage1.setOnClickListener(this);
        adImages.add(adImage1);
        adImage2 = (ImageView) findViewById(R.id.imageView2);
        adImage2.setOnClickListener(this);
        adImages.add(adImage2);
        adImage3 = (ImageView) findViewById(R.id.imageView4);
        adImage3.setOnClickListener(this);
        adImages.add(adImage3);
        adImage4 = (ImageView) findViewById(R.id.imageView5);
        adImage4.setOnClickListener(this);
        adImages.add(adImage4);
        adImage5 = (ImageView) findViewById(R.id.imageView6);
        adImage5.setOnClickListener(this);
        adImages.add(adImage5);
        for (int i = 0; i < banners.size(); i++) {
            com.squareup.picasso.Picasso.with(getApplicationContext()).load("http://sampledirectory.example" + ((OptionItem) banners.get(i)).latinTitle).noFade().resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight).into(((ImageView) adImages.get(i)));
        }
        adsAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
        // If the layout already placed the ad views in the animator, they must be detached first,
        // since Android throws when a view that still has a parent is added again.
        adsAnimator.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            // Banner i becomes child i, so the child index equals the banner index.
            adsAnimator.addView((View) adImages.get(i), i);
        }
        adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
        // Starts on the ad the previous screen showed; for example, lastAdShow 2 shows the third
        // banner.
        adsAnimator.setDisplayedChild(lastAdShown);
        //setup Timer Task
        slideTimer = new Timer();
        slideTask = new InfoTimerTask(this);
        // Delay 0 runs the first tick at once, then every 5000 ms on the Timer thread, not the UI
        // thread.
        slideTimer.schedule(slideTask, 0, 5000);
    }

    /**
     * Shows a plain Dialog holding a list of strings drawn with the given typeface; the item click
     * listener receives the type tag, the list and the dialog itself.
     */
    private void showListDialog(ArrayList<String> arrayList, final String title, Typeface typeface, String type) {
        LayoutInflater inflater = getLayoutInflater();
        final View dialogLayout;
        //creating the dialog
        dialogLayout = inflater.inflate(R.layout.preferences_layout, null);
        final Dialog dialog = new Dialog(this);
        ListView listView = (ListView) dialogLayout.findViewById(R.id.expandableListView);
        dialog.setTitle(title);
        //preparing array adapter
        ItemArrayAdapter arrayAdapter;
        arrayAdapter = new ItemArrayAdapter(getApplicationContext(), 0, arrayList, typeface);
        listView.setAdapter(arrayAdapter);
        //setting listener to click
        listView.setOnItemClickListener(new InfoDialogItemClickListener(this, type, arrayList, dialog));
        dialog.setContentView(dialogLayout);
        dialog.show();
    }

    /**
     * The message/rfc822 type narrows the chooser to apps that handle email. EXTRA_EMAIL expects a
     * String array, so the single address is wrapped in a one-element array.
     */
    private void sendEmail(String emailAddress) {
        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        emailIntent.setType("message/rfc822");
        emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[]{emailAddress});
        try {
            // The chooser title follows the preference language, not MainMenuActivity.language.
            if (language.equals("arabic")) {
                startActivity(Intent.createChooser(emailIntent, "أرسل رسالة"));
            } else {
                startActivity(Intent.createChooser(emailIntent, "Send Message..."));
            }
        } catch (ActivityNotFoundException ex) {
            //if no mail clients installed message is hidden
        }
    }

    /**
     * Must run after setContentView, because each findViewById looks in the inflated layout; an id
     * absent from it gives null and fails at the first setter.
     */
    private void initViews() {
        typeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
        //looks for main menu buttons
        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        // Menu buttons get touch listeners rather than click listeners, so onTouch can show the
        // pressed image on ACTION_DOWN and restore it on ACTION_UP.
        favouriteButton.setOnTouchListener(this);
        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnTouchListener(this);
        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        specialOfferButton.setOnTouchListener(this);
        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        jobsButton.setOnTouchListener(this);
        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);
        ((ImageView) findViewById(R.id.fastSearchBtn)).setOnTouchListener(this);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        // The info button stands for this screen, so it is disabled and kept in its pressed image
        // instead of getting a listener.
        infoButton.setEnabled(false);
        infoButton.setImageAsset("info_btn_pressed.svg");
        infoLayout = (SVGImageView) findViewById(R.id.info_layout);
        subscribeText = (TextView) findViewById(R.id.subscribe_tv);
        subscribeEmail = (TextView) findViewById(R.id.subscribeemail_tv);
        supportText = (TextView) findViewById(R.id.support_tv);
        supportEmail = (TextView) findViewById(R.id.supportemail_tv);
        infoText = (TextView) findViewById(R.id.info_tv);
        infoEmail = (TextView) findViewById(R.id.infoemail_tv);
        supportPhone = (TextView) findViewById(R.id.supportphone_tv);
        // All contact text views share the asset font in bold, and the email and phone ones are
        // also clickable.
        subscribeText.setTypeface(typeface, Typeface.BOLD);
        subscribeEmail.setTypeface(typeface, Typeface.BOLD);
        subscribeEmail.setOnClickListener(this);
        supportText.setTypeface(typeface, Typeface.BOLD);
        supportEmail.setTypeface(typeface, Typeface.BOLD);
        supportEmail.setOnClickListener(this);
        infoText.setTypeface(typeface, Typeface.BOLD);
        infoEmail.setTypeface(typeface, Typeface.BOLD);
        infoEmail.setOnClickListener(this);
        supportPhone.setTypeface(typeface, Typeface.BOLD);
        supportPhone.setOnClickListener(this);
        infoLayout.setOnClickListener(this);
        facebookButton = (SVGImageView) findViewById(R.id.infoface_btn);
        facebookButton.setOnClickListener(this);
        linkedinButton = (SVGImageView) findViewById(R.id.infolinkedin_btn);
        linkedinButton.setOnClickListener(this);
        twitterButton = (SVGImageView) findViewById(R.id.infotwitter_btn);
        twitterButton.setOnClickListener(this);
        webButton = (SVGImageView) findViewById(R.id.infoweb_btn);
        webButton.setOnClickListener(this);
        phoneLogo = (SVGImageView) findViewById(R.id.phone_logo);
        phoneLogo.setOnClickListener(this);
        //search widget
        searchEditText = (EditText) findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new InfoSearchListener(this));
    }

    /**
     * Runs uiRunnable on the UI thread. Views may only be changed there, so work from another
     * thread, such as the Timer's, must come through this method.
     */
    final void postUiUpdate() {
        this.runOnUiThread(uiRunnable);
    }

    /**
     * A single InfoFlipperTask instance, built with this activity, is reused for every post.
     */
    private Runnable uiRunnable = new InfoFlipperTask(this);

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.subscribeemail_tv:
                sendEmail(subscribeEmail.getText().toString());
                break;
            case R.id.supportemail_tv:
                sendEmail(supportEmail.getText().toString());
                break;
            case R.id.infoemail_tv:
                sendEmail(infoEmail.getText().toString());
                break;
            // The phone logo and the support phone text show the same three numbers in a list
            // dialog tagged "phones".
            case R.id.phone_logo: //show phones
                ArrayList<String> logoPhones = new ArrayList<>();
                logoPhones.add("+218 91 5550101");
                logoPhones.add("+218 21 5550102");
                logoPhones.add("+218 915550103");
                showListDialog(logoPhones, "لائحة الأرقام", typeface, "phones");
                break;
            case R.id.supportphone_tv:
                ArrayList<String> supportPhones = new ArrayList<>();
                supportPhones.add("+218 91 5550101");
                supportPhones.add("+218 21 5550102");
                supportPhones.add("+218 915550103");
                showListDialog(supportPhones, "لائحة الأرقام", typeface, "phones");
                break;
            case R.id.infoface_btn:
                try {
                    // buildFacebookIntent may return the app URI; if starting it throws, the catch
                    // falls back to the web page.
                    startActivity(buildFacebookIntent(this, "100000000000000"));
                } catch (Exception e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.facebook.com/100000000000000")));
                }
                break;
            case R.id.infolinkedin_btn:
                Intent linkedinintent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("linkedin://sample-directory"));
                // With MATCH_DEFAULT_ONLY, an empty result means no installed app can open the
                // LinkedIn URI, so the web profile is used and startActivity does not throw.
                List<ResolveInfo> list = getPackageManager()
                        .queryIntentActivities(linkedinintent,
                                PackageManager.MATCH_DEFAULT_ONLY);
                if (list.isEmpty()) {
                    linkedinintent = new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://www.linkedin.com/pub/sample-directory/000/000/000"));
                }
                startActivity(linkedinintent);
                break;
            case R.id.infotwitter_btn:
                // If no app handles the Twitter URI, startActivity throws and the catch opens the
                // browser instead.
                try {
                    // get the Twitter app if possible
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("twitter://user?screen_name=sampledirectory")));
                } catch (Exception e) {
                    // no Twitter app, revert to browser
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://twitter.com/sampledirectory")));
                }
                break;
            case R.id.infoweb_btn:
                Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.sampledirectory.example"));
                startActivity(webIntent);
                break;
            // The mapping of views to banners follows the add order in setupAdSlider: imageView3
            // to 0, imageView2 to 1, imageView4 to 2, imageView5 to 3 and imageView6 to 4.
            // Changing either place requires changing both.
            case R.id.imageView3: //ad
                openAdItem(((OptionItem) MainMenuActivity.banners.get(0)));
                break;
            case R.id.imageView2:
                openAdItem(((OptionItem) MainMenuActivity.banners.get(1)));
                break;
            case R.id.imageView4:
                openAdItem(((OptionItem) MainMenuActivity.banners.get(2)));
                break;
            case R.id.imageView5:
                openAdItem(((OptionItem) MainMenuActivity.banners.get(3)));
                break;
            case R.id.imageView6:
                openAdItem(((OptionItem) MainMenuActivity.banners.get(4)));
                break;
            default:
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to come before any content is set, or Android throws, so it
        // runs first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        language = preferences.getString("language", "arabic");
        // Created before setupAdSlider, which adds the ad views to it.
        adImages = new ArrayList<>();
        // The layout is chosen by MainMenuActivity.language, not by the preference read just
        // above.
        if (MainMenuActivity.language.equals("arabic")) {
            setContentView(R.layout.info_layout);
        } else {
            setContentView(R.layout.info_layout_en);
        }
        initViews();
        // Relies on MainMenuActivity.banners already holding the banner list when this screen
        // opens.
        setupAdSlider(MainMenuActivity.banners);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // slideTask exists only after setupAdSlider ran. Cancelling the task and the Timer stops
        // further ticks and ends the Timer thread.
        if (slideTask != null) {
            slideTask.cancel();
            slideTimer.cancel();
        }
        finish();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;

        // The settings item is consumed with no action, and any other item goes to the superclass.
        switch (item.getItemId()) {
            case R.id.action_settings:
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

    /**
     * Handles touches on the menu buttons: on press the pressed image is shown and the
     * target screen is opened, on release the normal image is restored.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.fastSearchBtn:
                // The query must have at least two characters, else a toast appears. touchBusy is
                // set in both cases, so a held press does not repeat.
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    EditText et = ((EditText) findViewById(R.id.editText));
                    if (et.getText().toString().length() >= 2) {
                        Intent sendQuerytoFast = new Intent(infoActivity.this, fastSearchActivity.class);
                        sendQuerytoFast.putExtra("OutSideSearchWord", et.getText().toString());
                        sendQuerytoFast.putExtra("lastAdShow", lastAdShown);
                        // REORDER_TO_FRONT brings an existing search screen forward instead of
                        // stacking a new one; the new extras then reach it through onNewIntent.
                        sendQuerytoFast.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        startActivity(sendQuerytoFast);
                    } else {
                        if (MainMenuActivity.language.equals("arabic")) {
                            Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                        }
                    }

                    touchBusy = 1;
                }
                // Up or cancel resets the guard only when it was set, letting the next press act.
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    touchBusy = 0;
                }
                break;
            case R.id.favourite_btn:
                // Unlike the other menu targets, this intent adds no REORDER_TO_FRONT flag, so
                // each press starts a new favourites screen.
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");
                    Intent toFavourite = new Intent(infoActivity.this, favouriteActivity.class);
                    toFavourite.putExtra("lastAdShow", lastAdShown);
                    startActivity(toFavourite);
                    touchBusy = 1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    favouriteButton.setImageAsset("favourite_btn.svg");
                    touchBusy = 0;
                }
                break;
            case R.id.home_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    homeButton.setImageAsset("home_btn_pressed.svg");
                    Intent toMain = new Intent(infoActivity.this, MainMenuActivity.class);
                    toMain.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    toMain.putExtra("lastAdShow", lastAdShown);
                    startActivity(toMain);
                    touchBusy = 1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    homeButton.setImageAsset("home_btn.svg");
                    touchBusy = 0;
                }
                break;
            case R.id.jobs_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    // The jobs images come in Arabic and English versions, picked the same way on
                    // press and on release.
                    if (MainMenuActivity.language.equals("arabic")) {
                        jobsButton.setImageAsset("jobs_btn_pressed.svg");
                    } else {
                        jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                    }
                    Intent toJobs = new Intent(infoActivity.this, jobs_category_Activity.class);
                    toJobs.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    toJobs.putExtra("lastAdShow", lastAdShown);
                    startActivity(toJobs);
                    touchBusy = 1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    if (MainMenuActivity.language.equals("arabic")) {
                        jobsButton.setImageAsset("jobs_btn.svg");
                    } else {
                        jobsButton.setImageAsset("jobs_btn_en.svg");
                    }
                    touchBusy = 0;
                }
                break;
            case R.id.search_btn:
                // This button opens the search screen without a query extra, unlike fastSearchBtn.
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    searchButton.setImageAsset("search_btn_pressed.svg");
                    Intent sendQuerytoFast = new Intent(infoActivity.this, fastSearchActivity.class);
                    sendQuerytoFast.putExtra("lastAdShow", lastAdShown);
                    sendQuerytoFast.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(sendQuerytoFast);
                    touchBusy = 1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    searchButton.setImageAsset("search_btn.svg");
                    touchBusy = 0;
                }
                break;
            case R.id.special_offer_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    // The special offer images also have language versions, chosen by
                    // MainMenuActivity.language on press and on release.
                    if (MainMenuActivity.language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                    }
                    Intent toLatestActivity = new Intent(infoActivity.this, SpecialOfferCategoriesActivity.class);
                    toLatestActivity.putExtra("lastAdShow", lastAdShown);
                    toLatestActivity.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    startActivity(toLatestActivity);
                    touchBusy = 1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && touchBusy == 1) {
                    if (MainMenuActivity.language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                    }
                    touchBusy = 0;
                }
                break;
            default:
                break;
        }
        // Returning true for every event consumes the gesture, which is what lets the view receive
        // the ACTION_UP or ACTION_CANCEL that clears touchBusy.
        return true;
    }
}
