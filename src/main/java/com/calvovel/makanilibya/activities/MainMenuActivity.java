/*
 * Runs the app's home screen. onCreate saves the "language" extra to the default preferences,
 * picks a layout, may show a notification dialog and starts the city request, the first step of a
 * chain that goes on to categories and then banners. The parse methods turn those JSON responses
 * into a map of root category name to children, a banner list plus specialBanner, and "Title,Id"
 * city strings. setupAds binds five banner views and starts a Timer that posts refreshRunnable to
 * the UI thread every five seconds. The public static fields can be read by other classes, and
 * each new instance overwrites them. Every menu button goes through onTouch, where one pressState
 * flag is shared by all buttons; onResume re-runs the load chain when category data is missing.
 */
package com.calvovel.makanilibya.activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.model.Category;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home screen: loads cities, then categories, then banners, runs the rotating banner strip and
 * routes every menu button to its screen. Text, icons and request type follow the "language"
 * extra, where "arabic" selects Arabic and any other value English.
 */
public class MainMenuActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener{

    /**
     * Set from the "language" intent extra in onCreate and read by nearly every method here. A
     * missing extra leaves it null, and the first equals call in onCreate then throws. Because it
     * is static, a newer instance replaces the value for all readers.
     */
    public static String language;

    private int adIndex=0;
    /**
     * Sent as the "lastAdShow" extra with every screen started from here. It stays 0 until
     * refreshRunnable first records a shown banner index.
     */
    int lastAdShow = 0;
    /**
     * Runs on the UI thread via refreshAdsOnUiThread. showNext on a ViewAnimator wraps from the
     * last child back to the first by itself. lastAdShow then gets the shown index, 0 to 4, one
     * per banner view.
     */
    private Runnable refreshRunnable = new MainMenuFlipRunnable(this);

    /**
     * loadDataIfMissing treats null here as "not loaded" and restarts the whole request chain.
     * parseCategories builds maps of this shape: root category name to its direct children.
     */
    public static HashMap<String, ArrayList<Category>> categoryMap;
    /**
     * Only checked for null in this class. A null value, like a null categoryMap, makes onResume
     * reload starting from the cities.
     */
    public static ArrayList<String> cityList;

    /**
     * One flag serves all buttons. After ACTION_DOWN on any button, a down on another is ignored
     * until an ACTION_UP or ACTION_CANCEL resets it to 0.
     */
    int pressState = 0; // 0 nothing -- 1 pressed

    Drawable shoppingDrawable;
    /**
     * Every write through preferencesEditor is followed by commit(), which writes synchronously,
     * so each saved value is readable by the next getString call.
     */
    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;

    /**
     * Runs on its own background thread. setupAds cancels any previous timer before creating a new
     * one, and onDestroy cancels it so the thread stops with the activity.
     */
    Timer sliderTimer;
    TimerTask sliderTask;

    boolean bannersLoaded = false;
    boolean citiesLoaded = false;
    boolean categoriesLoaded = false;
    boolean firstRun = true;

    /**
     * onClick indexes this list 0 to 4 by the tapped banner view. onCreate replaces it with an
     * empty list on each creation, and the banner click listeners are attached only in setupAds.
     */
    public static ArrayList<OptionItem> banners;
    /**
     * parseBanners assigns every banner flagged IsSpecial here in response order, so the last
     * special one in the array wins.
     */
    public OptionItem specialBanner;
    ViewAnimator adsAnimator;
    /**
     * Raw list of the banner ImageViews in the order setupAds adds them: imageView3, imageView2,
     * imageView4, imageView5, imageView6. Position i receives banner i's image and matches the
     * index onClick uses for that view.
     */
    public ArrayList bannerViews;

    /**
     * Taken from adImage3's current size in setupAds, and used to resize every banner image.
     */
    public static int bannerWidth;
    public static int bannerHeight;
    Typeface appFont;
    boolean dialogShown = false;
    /**
     * Set by onTouch on any event from the favourite button, then read and cleared by the next
     * onResume so returning from that screen skips the reload check.
     */
    static boolean returnedFromFavourite = false;
    /**
     * Same role as returnedFromFavourite, but set by the important phones button.
     */
    static boolean returnedFromPhones = false;
    /**
     * Stays false through the first onResume after onCreate, so the loads onCreate already started
     * are not requested a second time.
     */
    boolean wasResumed=false;

    /**
     * App Buttons
     */
    SVGImageView shoppingButton;
    SVGImageView buildingButton;
    SVGImageView transportButton;
    SVGImageView healthButton;
    SVGImageView restaurantButton;
    SVGImageView servicesButton;
    SVGImageView travelButton;
    SVGImageView companyButton;
    SVGImageView learnButton;
    SVGImageView importantPhonesButton;
    SVGImageView homeButton;
    SVGImageView favouriteButton;
    SVGImageView searchButton;
    SVGImageView specialOfferButton;
    SVGImageView jobsButton;
    SVGImageView infoButton;
    EditText searchField;

    ImageView fastSearchButton;
    /**
     * Banner views; setupAds binds them and attaches this activity as their click listener.
     */
    ImageView adImage2;
    ImageView adImage3;
    ImageView adImage4;
    ImageView adImage5;
    ImageView adImage6;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content is set, so it comes ahead of
        // super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        // A fresh empty list per creation, so banner data from an earlier instance is not kept
        // here.
        banners = new ArrayList();

        appFont = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
        bannerViews=new ArrayList();

        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // The extra is stored in the default preferences with a synchronous commit, so other
        // screens reading "language" from there see the same value.
        language = getIntent().getStringExtra("language");
        preferencesEditor.putString("language",language);
        preferencesEditor.commit();

        // "arabic" selects the Arabic layout and request type 2; every other value, including
        // "english", selects the English layout and type 1. The same 1 or 2 goes to
        // loadDataIfMissing and buildOptionList.
        if (language.equals("arabic")) {
            setContentView(R.layout.activity_main_menu);
            showNotificationDialog();
            loadCities(2);
        } else {
            setContentView(R.layout.activity_main_menu_en);
            showNotificationDialog();
            loadCities(1);
        }

        // Has to come after setContentView, because findViewById looks up views in the layout that
        // call inflated.
        bindViews();

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // The GPS prompt appears at most once per install. The flag is saved as true before the
        // dialog opens, so on a later launch with GPS still off the check at the next line fails
        // and nothing is shown.
        if (!manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            if (!preferences.getBoolean("isGPSDialogEnabled", false)) {
                preferencesEditor.putBoolean("isGPSDialogEnabled", true);
                preferencesEditor.commit();

                showGpsDialog();
            }
        }
    }

    /**
     * Looks up every menu button and registers this activity as its touch listener, so all presses
     * go through onTouch. The search field gets an editor-action listener instead.
     */
    private void bindViews() {
        shoppingButton = (SVGImageView) findViewById(R.id.shopping_btn);
        shoppingButton.setOnTouchListener(this);

        buildingButton = (SVGImageView) findViewById(R.id.bulding_btn);
        buildingButton.setOnTouchListener(this);

        transportButton = (SVGImageView) findViewById(R.id.transport_btn);
        transportButton.setOnTouchListener(this);

        healthButton = (SVGImageView) findViewById(R.id.heath_btn);
        healthButton.setOnTouchListener(this);

        restaurantButton = (SVGImageView) findViewById(R.id.resturent_btn);
        restaurantButton.setOnTouchListener(this);

        servicesButton = (SVGImageView) findViewById(R.id.services_btn);
        servicesButton.setOnTouchListener(this);

        travelButton = (SVGImageView) findViewById(R.id.travel_btn);
        travelButton.setOnTouchListener(this);

        companyButton = (SVGImageView) findViewById(R.id.company_btn);
        companyButton.setOnTouchListener(this);

        learnButton = (SVGImageView) findViewById(R.id.learn_btn);
        learnButton.setOnTouchListener(this);

        importantPhonesButton = (SVGImageView) findViewById(R.id.importantPhones_btn);
        importantPhonesButton.setOnTouchListener(this);

        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        // The home button is shown in its pressed icon and disabled because this screen is home.
        // onTouch has no case for home_btn, so touches on it would only be consumed.
        homeButton.setImageAsset("home_btn_pressed.svg");
        homeButton.setEnabled(false);
        homeButton.setOnTouchListener(this);

        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);

        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);

        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        specialOfferButton.setOnTouchListener(this);

        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        jobsButton.setOnTouchListener(this);

        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        infoButton.setOnTouchListener(this);

        fastSearchButton = (ImageView)findViewById(R.id.fastSearchBtn);
        fastSearchButton.setOnTouchListener(this);

        searchField = (EditText)findViewById(R.id.editText);
        // Handles only IME_ACTION_SEARCH. It hides the keyboard, then starts fastSearchActivity
        // with the typed word when the text has at least two characters. For example, "a" shows a
        // toast and "ab" opens the search. The two language branches differ only in the toast
        // text.
        searchField.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    View view = getCurrentFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus supplies the window token that hideSoftInputFromWindow needs
                    // to close the keyboard.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    if (language.equals("arabic")) {
                        if (v.getText().toString().length() >= 2) {
                            Intent intent = new Intent(MainMenuActivity.this, fastSearchActivity.class);
                            intent.putExtra("OutSideSearchWord", v.getText().toString());
                            intent.putExtra("lastAdShow", lastAdShow);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (v.getText().toString().length() >= 2) {
                            Intent intent = new Intent(MainMenuActivity.this, fastSearchActivity.class);
                            intent.putExtra("OutSideSearchWord", v.getText().toString());
                            intent.putExtra("lastAdShow", lastAdShow);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                // Returning false leaves the action unconsumed, so the framework's default
                // handling for the key still runs after this listener.
                return false;
            }
        });
    }

    /**
     * Called from sliderTask on the Timer thread. Views may only be changed on the UI thread, so
     * the banner flip is posted there instead of run directly.
     */
    final void refreshAdsOnUiThread() {
        runOnUiThread(refreshRunnable);
    }

    /**
     * Does nothing unless the intent carries fromNotification=true. The dialog shows the title and
     * message extras, cannot be dismissed by back or an outside tap, and always uses Arabic button
     * labels. The positive button passes the CustomerData extra on to CustomerDetailActivity along
     * with lastAdShow.
     */
    private void showNotificationDialog() {
        if (getIntent().getBooleanExtra("fromNotification", false)) {
            String title = getIntent().getStringExtra("title");
            String message = getIntent().getStringExtra("message");
            CustomerData customerData= (CustomerData)getIntent().getSerializableExtra("CustomerData");

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainMenuActivity.this);
            dialogBuilder.setTitle(title);
            dialogBuilder.setMessage(message);
            dialogBuilder.setCancelable(false);
            dialogBuilder.setNegativeButton("تخطي", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            dialogBuilder.setPositiveButton("تواصل معنا", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(MainMenuActivity.this, CustomerDetailActivity.class);
                    intent.putExtra("CustomerData", customerData);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    dialog.dismiss();
                }
            });
            dialogBuilder.create().show();
        }
    }

    /**
     * Both language variants are non-cancelable. The positive button opens the system location
     * settings screen and the negative one only cancels the dialog. Nothing checks the GPS state
     * again after the user returns.
     */
    private void showGpsDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(MainMenuActivity.this);

        if (!language.equals("arabic")) {
            dialogBuilder.setMessage("Location service is disabled in your device. Would you like to" +
                    " enable it?").setCancelable(false).setTitle("Note")
                    .setPositiveButton("Goto Settings Page To Enable GPS",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog,
                                                    int id) {

                                    Intent callGPSSettingIntent = new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }
                            });

            dialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                }
            });
        } else {
            dialogBuilder.
                setMessage("خدمة المواقع ليست مفعلة في جهازك , هل تود تفعيل الخدمة ؟")
                    .setCancelable(false)
                    .setTitle("ملاحظة")
                    .setPositiveButton("الذهاب لصفحة الأعدادات لتفعيل الخدمة",
                            new DialogInterface.OnClickListener() {
                                public void onClick(
                                        final DialogInterface dialog,
                                        final int id) {
                                    Intent callGPSSettingIntent = new Intent(
                                            android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                    startActivity(callGPSSettingIntent);
                                }
                            });
            dialogBuilder.setNegativeButton("رفض",
                    new DialogInterface.OnClickListener() {
                        public void onClick(final DialogInterface dialog,
                                            final int id) {
                            dialog.cancel();
                        }
                    });
        }
        dialogBuilder.create().show();
    }

    /**
     * Third step of the chain that loadCities starts; no method in this class calls it directly.
     * mode is the same 1 (English) or 2 (Arabic) request type used for cities and categories.
     */
    void loadBanners(int mode) {
        JsonRequestTask dataTask=new JsonRequestTask(MainMenuActivity.this,
                "banner.aspx",
                "get",
                "999",
                "0",
                mode,
                null,null);

        dataTask.setCallback(new MainMenuAdsCallback(this));

        // From API 11 on, plain execute() runs tasks one at a time on a single thread. The thread
        // pool lets these requests run beside the other screens' tasks.
        // executeOnExecutor does not exist below API 11.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            dataTask.execute();
        }
    }

    /**
     * First step of the load chain, started from onCreate and loadDataIfMissing. optionListType (2
     * Arabic, 1 English) goes both to the request and to MainMenuCityCallback, and buildOptionList
     * uses the same numbers to pick the all-cities label.
     */
    private void loadCities(int optionListType) {
        JsonRequestTask dataTask=new JsonRequestTask(MainMenuActivity.this,
                "city.aspx",
                "get",
                "999",
                "0",
                optionListType,
                null,null);

        dataTask.setCallback(new MainMenuCityCallback(this, optionListType));

        // Same API 11 split as in loadBanners: below API 11 the task falls back to execute().
        if (android.os.Build.VERSION.SDK_INT > 10) {
            dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            dataTask.execute();
        }
    }

    /**
     * Second step, after the cities. Banners are requested only after a non-null categories
     * response, even when that response fails to parse. A null response stops the chain until
     * loadDataIfMissing runs again.
     */
    void loadCategories(int optionListType) {
        JsonRequestTask dataTask=new JsonRequestTask(MainMenuActivity.this,
                "categories.aspx",
                "get",
                "999",
                "0",
                optionListType,
                null,null);

        // The same type is handed to the callback so the next step in the chain can be requested
        // in the same language mode.
        dataTask.setCallback(new MainMenuLoadCallback(this, optionListType));

        if (android.os.Build.VERSION.SDK_INT > 10) {
            dataTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            dataTask.execute();
        }
    }

    /**
     * Reloads the whole chain (cities, then categories, then banners) when either static category
     * field is missing.
     */
    private void loadDataIfMissing() {
        // Either field being null is enough. The reload always starts again from the cities, even
        // when only categoryMap is missing.
        if (categoryMap==null || cityList==null) {
            if (language.equals("arabic")) {
                loadCities(2);
            } else {
                loadCities(1);
            }
        }
    }

    /**
     * Banner views map to list indices in the same order setupAds adds them: imageView3 to 0,
     * imageView2 to 1, imageView4 to 2, imageView5 to 3 and imageView6 to 4.
     */
    @Override
    public void onClick(View v) {
        /**
         * Ads Handlers *
         */
        switch (v.getId()) {
            case R.id.imageView3:
                openBanner(banners.get(0));
                break;
            case R.id.imageView2:
                openBanner(banners.get(1));
                break;
            case R.id.imageView4:
                openBanner(banners.get(2));
                break;
            case R.id.imageView5:
                openBanner(banners.get(3));
                break;
            case R.id.imageView6:
                openBanner(banners.get(4));
                break;
        }
    }

    /**
     * The two checks are independent. A banner with a nonzero PostId (kept in order) opens
     * CustomerDetailActivity with that id as a string. A banner with a non-empty NavigateURL (kept
     * in iconPath) opens it in a viewer. When both are set, both activities start and the viewer
     * ends up on top.
     */
    private void openBanner(OptionItem option) {
        if (option.order != 0) {
            Intent intent = new Intent(MainMenuActivity.this, CustomerDetailActivity.class);
            CustomerData customerData = new CustomerData();
            customerData.id = String.valueOf(option.order);
            intent.putExtra("CustomerData", customerData);
            intent.putExtra("lastAdShow", lastAdShow);
            startActivity(intent);
        }
        if (!option.iconPath.equals("")) {
            String url = option.iconPath;
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + option.iconPath;
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(intent);
        }
    }

    /**
     * Builds root name to children from a flat JSON array. Fields are reused: sortOrder holds
     * ParentCategoryId, latinName holds ParentCategoryName, enabled holds HasChildren and selected
     * holds HasPosts. Each root is matched by three nested scans over the whole array, so the cost
     * grows with the cube of its length. A JSONException returns null rather than a partial map. A
     * non-numeric Id throws NumberFormatException, which is not caught here.
     */
    HashMap parseCategories(String response) {
        HashMap map = null;
        try {
            map = new HashMap();
            JSONArray categoriesArray = new JSONArray(response);

            for (int i = 0; i < categoriesArray.length(); i++) {
                ArrayList<Category> subCategories = new ArrayList();

                JSONObject categoryObject = categoriesArray.getJSONObject(i);
                Category category = new Category();

                // Boolean.valueOf gives true only for "true" in any letter case; any other text,
                // such as "1" or "yes", reads as false.
                category.id = Integer.valueOf(categoryObject.getString("Id"));
                category.name = categoryObject.getString("Name");
                category.sortOrder = Integer.valueOf(categoryObject.getString("ParentCategoryId"));
                category.latinName = categoryObject.getString("ParentCategoryName");
                category.enabled = Boolean.valueOf(categoryObject.getString("HasChildren"));
                category.selected = Boolean.valueOf(categoryObject.getString("HasPosts"));

                // Only entries whose parent name is "Root" and whose HasChildren is true become
                // map keys. Roots without children get no entry, and a later root with the same
                // name replaces the earlier list via put.
                if (category.enabled && category.latinName.equals("Root")) {
                    for (int j=0; j < categoriesArray.length(); j++) {
                        JSONObject subcategoryObject = categoriesArray.getJSONObject(j);
                        Category subCategory = new Category();

                        subCategory.id = Integer.valueOf(subcategoryObject.getString("Id"));
                        subCategory.name = subcategoryObject.getString("Name");
                        subCategory.sortOrder = Integer.valueOf(subcategoryObject.getString("ParentCategoryId"));
                        subCategory.latinName = subcategoryObject.getString("ParentCategoryName");
                        subCategory.enabled = Boolean.valueOf(subcategoryObject.getString("HasChildren"));
                        subCategory.selected = Boolean.valueOf(subcategoryObject.getString("HasPosts"));

                        // Every non-root entry with children collects as items all entries whose
                        // parent name equals its own name. That gives a third level. Example: A
                        // (parent Root), B (parent A, has children), C (parent B) gives {"A": [B
                        // with items [C]]}.
                        if (subCategory.enabled && !subCategory.latinName.equals("Root")) {
                            for (int k=0; k < categoriesArray.length(); k++) {
                                JSONObject stemCategoryObject = categoriesArray.getJSONObject(k);
                                Category stemCategory = new Category();

                                stemCategory.id = Integer.valueOf(stemCategoryObject.getString("Id"));
                                stemCategory.name = stemCategoryObject.getString("Name");
                                stemCategory.sortOrder = Integer.valueOf(stemCategoryObject.getString("ParentCategoryId"));
                                stemCategory.latinName = stemCategoryObject.getString("ParentCategoryName");
                                stemCategory.enabled = Boolean.valueOf(stemCategoryObject.getString("HasChildren"));
                                stemCategory.selected = Boolean.valueOf(stemCategoryObject.getString("HasPosts"));

                                if (stemCategory.latinName.equals(subCategory.name)) {
                                    subCategory.items.add(stemCategory);
                                }
                            }
                        }

                        // Keeps only the entries whose parent name equals this root's name.
                        // Entries scanned but belonging elsewhere, including ones just given
                        // items, are dropped for this root. Without braces the if covers only the
                        // next statement.
                        if (subCategory.latinName.equals(category.name))
                            subCategories.add(subCategory);
                    }

                    map.put(category.name, subCategories);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            map = null;
        }

        return map;
    }

    /**
     * Returns the non-special banners in server order, at most one per banner view (five), while
     * the special one goes to specialBanner. Returns null on a JSON error.
     */
    ArrayList parseBanners(String response) {
        ArrayList aList = null;
        try {
            JSONArray bannersArray = new JSONArray(response);
            aList = new ArrayList();

            for (int i = 0; i < bannersArray.length(); i++) {
                JSONObject bannerObject = bannersArray.getJSONObject(i);
                OptionItem option = new OptionItem();

                // Fields are reused: selected holds Id, latinTitle holds the ImageURL path that
                // setupAds appends to the image host, order holds PostId, iconPath holds
                // NavigateURL and visible holds IsSpecial. A missing key or a wrong type raises
                // JSONException, and the method then returns null.
                option.selected = bannerObject.getInt("Id");
                option.title = bannerObject.getString("Title");
                option.latinTitle = bannerObject.getString("ImageURL");
                option.order = bannerObject.getInt("PostId");
                option.iconPath = bannerObject.getString("NavigateURL");
                option.visible = bannerObject.getBoolean("IsSpecial");

                if (option.visible) {
                    specialBanner=option;
                } else if (aList.size() < 5) {
                    aList.add(option);
                }
            }

            // The raw response is saved under "Banners" only after the whole array has parsed, so
            // a response that fails part-way is never stored.
            preferencesEditor.putString("Banners", response);
            preferencesEditor.commit();
        } catch (JSONException e) {
            e.printStackTrace();
            aList = null;
        }

        return aList;
    }

    /**
     * Binds the five banner image views, fills them from result and starts the five-second
     * rotation. Each banner i is drawn into bannerViews.get(i); parseBanners keeps at most as many
     * entries as there are views.
     */
    void setupAds(ArrayList result) {
        // The order of these adds fixes bannerViews index i for banner i, and it must match the
        // id-to-index mapping in onClick.
        adImage3 = (ImageView) findViewById(R.id.imageView3);
        adImage3.setOnClickListener(this);
        bannerViews.add(adImage3);
        adImage2 = (ImageView) findViewById(R.id.imageView2);
        adImage2.setOnClickListener(this);
        bannerViews.add(adImage2);
        adImage4 = (ImageView) findViewById(R.id.imageView4);
        adImage4.setOnClickListener(this);
        bannerViews.add(adImage4);
        adImage5 = (ImageView) findViewById(R.id.imageView5);
        adImage5.setOnClickListener(this);
        bannerViews.add(adImage5);
        adImage6 = (ImageView) findViewById(R.id.imageView6);
        adImage6.setOnClickListener(this);
        bannerViews.add(adImage6);

        // Read at call time, so the values depend on adImage3 already having been laid out.
        bannerWidth=adImage3.getWidth();
        bannerHeight=adImage3.getHeight();

        for (int i = 0; i < result.size(); i++) {
               // Picasso loads each image in the background and puts it into the view at the same
               // index. The host prefix is joined to the ImageURL path that parseBanners stored in
               // latinTitle.
               com.squareup.picasso.Picasso.with(getApplicationContext())
                     .load("http://banners.example" + ((OptionItem) result.get(i)).latinTitle)
                       .noFade()
                     .resize(bannerWidth, bannerHeight)
                     .into((ImageView) (bannerViews.get(i)));
        }

        adsAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
        // Clears the animator and then adds back only the views that have a banner, at their
        // banner index. With 3 banners only imageView3, imageView2 and imageView4 rotate;
        // imageView5 and imageView6 are left out and cannot be tapped.
        adsAnimator.removeAllViews();
        for (int i = 0; i <result.size(); i++) {
            adsAnimator.addView((View) bannerViews.get(i), i);
        }

        adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));

        // Cancelling first keeps a single timer posting flips when setupAds runs again; otherwise
        // two timers would flip the banners twice as often.
        if (sliderTimer != null) sliderTimer.cancel();
        sliderTimer = new Timer();
        sliderTask = new TimerTask() {
            @Override
            public void run() {
                refreshAdsOnUiThread();
            }
        };
        // Delay 0, then a 5000 ms period: the first flip is posted at once and each later one five
        // seconds after the previous.
        sliderTimer.schedule(sliderTask, 0, 5000);
    }

    /**
     * An item tap saves the picked city as this language's default and closes the dialog
     * (MainMenuCityPickListener).
     */
    void showOptionDialog(final ArrayList itemList, String dialogTitle,Typeface customFont) {
        LayoutInflater inflater = getLayoutInflater();
        View view = inflater.inflate(R.layout.preferences_layout, null);
        final Dialog dialog = new Dialog(MainMenuActivity.this);

        ListView optionList = (ListView) view.findViewById(R.id.expandableListView);
        dialog.setTitle(dialogTitle);
        optionList.setAdapter(new ItemArrayAdapter(getApplicationContext(), 0, itemList,customFont));

        optionList.setOnItemClickListener(new MainMenuCityPickListener(this, dialog));

        dialog.setContentView(view);
        dialog.show();
    }

    /**
     * Turns the cities array into "Title,Id" strings with an all-cities entry of id 0 in front for
     * types 1 and 2; any other type adds no such entry. Example: type 1 and
     * [{"Title":"X","Id":"5"}] give ["All cities,0", "X,5"]. A JSONException returns null.
     */
    ArrayList buildOptionList(String response,int optionListType) {
        ArrayList optionsList = null;
        try {
            JSONArray citiesArray = new JSONArray(response);
            optionsList = new ArrayList();

            if (optionListType == 2) {
                optionsList.add("كل المدن,0");
            }
            if (optionListType == 1) {
                optionsList.add("All cities,0");
            }

            for (int i = 0; i < citiesArray.length(); i++) {
                optionsList.add(citiesArray.getJSONObject(i).getString("Title") + "," + citiesArray.getJSONObject(i).getString("Id"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            optionsList = null;
        }

        return optionsList;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    /**
     * sliderTask is non-null only after setupAds, which sets sliderTimer at the same time, so both
     * can be cancelled together. Cancelling the Timer ends its thread, and with it the posts of
     * refreshRunnable.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();
        if (sliderTask != null) {
            sliderTask.cancel();
            sliderTimer.cancel();
        }

        finish();
        // System.gc only asks the runtime to collect and gives no guarantee that it will run.
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Trace: the first resume after onCreate only sets wasResumed, because onCreate already
     * started the load. Coming back from favourites or phones, the flag skips the check and is
     * cleared. Coming back from any other screen with categoryMap or cityList still null, the city
     * request runs again.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (wasResumed && !returnedFromFavourite && !returnedFromPhones) {
            loadDataIfMissing();
        }
        wasResumed=true;
        returnedFromFavourite = false;
        returnedFromPhones = false;
    }

    /**
     * Handles every button as a press/release pair. Category buttons change icon on down and open
     * CategoriesActivity on up. Search, offers, jobs, info and favourite open their screen on down
     * and only restore the icon on up. A cancelled gesture (ACTION_CANCEL) is handled as a release
     * that opens nothing.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (language.equals("arabic")) {
            String name = preferences.getString("defaultCityArabicName", "notfound");
            preferencesEditor.putString("defaultCity", name);
            preferencesEditor.commit();
        }

        if (language.equals("english")) {
            String name = preferences.getString("defaultCityEnglishName", "notfound");
            preferencesEditor.putString("defaultCity", name);
            preferencesEditor.commit();
        }

        switch (v.getId()) {
            case R.id.shopping_btn:
                // Category buttons follow one pattern. A down, when no other button is held, swaps
                // in the pressed icon for the current language. A later up or cancel restores the
                // icon and resets pressState, and only an up starts CategoriesActivity with that
                // category's label in PageType.
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        shoppingButton.setImageAsset("shopping_btn_pressed.svg");
                    } else {
                        shoppingButton.setImageAsset("shopping_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "تسوق");
                        shoppingButton.setImageAsset("shopping_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Shop");
                        shoppingButton.setImageAsset("shopping_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    // A cancel reaches this point too, so the icon is restored without navigating
                    // anywhere.
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            // Same press and release pattern as shopping; only the icon assets and the PageType
            // label differ. The case id is spelled "bulding_btn" to match the layout id.
            case R.id.bulding_btn:

                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        buildingButton.setImageAsset("building_btn_pressed.svg");
                    } else {
                        buildingButton.setImageAsset("building_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "عقارات وإنشاءات");

                        buildingButton.setImageAsset("building_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Real Estate & Construction");

                        buildingButton.setImageAsset("building_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            case R.id.transport_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        transportButton.setImageAsset("transport_btn_pressed.svg");
                    } else {
                        transportButton.setImageAsset("transport_btn_pressed_en.svg");
                    }
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "مركبات ونقل");
                        transportButton.setImageAsset("transport_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Vehicles & Transport");
                        transportButton.setImageAsset("transport_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            // Same pattern again, for the case id spelled "heath_btn" in the layout.
            case R.id.heath_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        healthButton.setImageAsset("health_btn_pressed.svg");
                    } else {
                        healthButton.setImageAsset("health_btn_pressed_en.svg");
                    }
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "صحة وجمال");
                        healthButton.setImageAsset("health_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Health & Beauty");
                        healthButton.setImageAsset("health_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            // Same pattern, with the layout id spelled "resturent_btn" and assets named
            // "restaurent".
            case R.id.resturent_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        restaurantButton.setImageAsset("restaurent_btn_pressed.svg");
                    } else {
                        restaurantButton.setImageAsset("restaurent_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "طعام وشراب");
                        restaurantButton.setImageAsset("restaurent_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Food & Drink");
                        restaurantButton.setImageAsset("restaurent_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            case R.id.services_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        servicesButton.setImageAsset("service_btn_pressed.svg");
                    } else {
                        servicesButton.setImageAsset("service_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "خدمات");
                        servicesButton.setImageAsset("service_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Services");
                        servicesButton.setImageAsset("service_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            case R.id.travel_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        travelButton.setImageAsset("travel_btn_pressed.svg");
                    } else {
                        travelButton.setImageAsset("travel_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "سياحة وسفر");
                        travelButton.setImageAsset("travel_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Travel & Tourism");
                        travelButton.setImageAsset("travel_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            case R.id.company_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        companyButton.setImageAsset("company_btn_pressed.svg");
                    } else {
                        companyButton.setImageAsset("company_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "مصانع وشركات");
                        companyButton.setImageAsset("company_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Factories & Companies");
                        companyButton.setImageAsset("company_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            case R.id.learn_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        learnButton.setImageAsset("learn_btn_pressed.svg");
                    } else {
                        learnButton.setImageAsset("learn_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    Intent intent = new Intent(MainMenuActivity.this, CategoriesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "تعليم وتكنولوجيا");
                        learnButton.setImageAsset("learn_btn.svg");
                    } else {
                        intent.putExtra("PageType", "Education & Technology");
                        learnButton.setImageAsset("learn_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            case R.id.importantPhones_btn:
                // Set on every event from this button, before the down check, so even a cancelled
                // press makes the next onResume skip the reload check.
                returnedFromPhones = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        importantPhonesButton.setImageAsset("important_phones_btn_pressed.svg");
                    } else {
                        importantPhonesButton.setImageAsset("important_phones_btn_pressed_en.svg");
                    }

                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    // Opens ImportantPhonesActivity instead of CategoriesActivity, and PageType is
                    // "importantphones" in both languages.
                    Intent intent = new Intent(MainMenuActivity.this, ImportantPhonesActivity.class);

                    if (language.equals("arabic")) {
                        intent.putExtra("PageType", "importantphones");
                        importantPhonesButton.setImageAsset("important_phones_btn.svg");
                    } else {
                        intent.putExtra("PageType", "importantphones");
                        importantPhonesButton.setImageAsset("important_phones_btn_en.svg");
                    }

                    intent.putExtra("lastAdShow", lastAdShow);
                    if (event.getAction() == MotionEvent.ACTION_UP) startActivity(intent);
                    pressState = 0;
                }

                break;
            // Search, offers, jobs and info start their screen on the down itself and flag it with
            // FLAG_ACTIVITY_REORDER_TO_FRONT, so an existing instance in the task is brought
            // forward instead of a new one being stacked. The up or cancel only restores the icon.
            case R.id.search_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    // The search and info buttons use one icon for both languages.
                    searchButton.setImageAsset("search_btn_pressed.svg");

                    Intent intent = new Intent(getApplicationContext(), fastSearchActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    searchButton.setImageAsset("search_btn.svg");
                    pressState = 0;
                }
                break;
            case R.id.special_offer_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                    }

                    Intent intent = new Intent(getApplicationContext(), SpecialOfferCategoriesActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    if (language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                    }

                    pressState = 0;
                }
                break;
            case R.id.jobs_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        jobsButton.setImageAsset("jobs_btn_pressed.svg");
                    } else {
                        jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                    }

                    Intent intent = new Intent(getApplicationContext(), jobs_category_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    if (language.equals("arabic")) {
                        jobsButton.setImageAsset("jobs_btn.svg");
                    } else {
                        jobsButton.setImageAsset("jobs_btn_en.svg");
                    }

                    pressState = 0;
                }
                break;
            case R.id.info_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    infoButton.setImageAsset("info_btn_pressed.svg");

                    Intent intent = new Intent(getApplicationContext(), infoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    infoButton.setImageAsset("info_btn.svg");
                    pressState = 0;
                }
                break;
            // Uses the same two-character minimum as the keyboard search action. pressState is set
            // to 1 even when only the toast is shown, so the matching up or cancel still resets
            // it. This button never changes its image.
            case R.id.fastSearchBtn:
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0) {
                    if (language.equals("arabic")) {
                        if (searchField.getText().toString().length() >= 2) {
                            Intent intent = new Intent(MainMenuActivity.this, fastSearchActivity.class);
                            intent.putExtra("OutSideSearchWord", searchField.getText().toString());
                            intent.putExtra("lastAdShow", lastAdShow);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (searchField.getText().toString().length() >= 2) {
                            Intent intent = new Intent(MainMenuActivity.this, fastSearchActivity.class);
                            intent.putExtra("OutSideSearchWord", searchField.getText().toString());
                            intent.putExtra("lastAdShow", lastAdShow);
                            startActivity(intent);
                        } else {
                            Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                        }
                    }
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    pressState = 0;
                }

                break;
            case R.id.favourite_btn:
                // Set on every event from this button, like returnedFromPhones, so onResume skips
                // the reload check after any touch here. As the last case, it needs no break.
                returnedFromFavourite = true;
                if (event.getAction() == MotionEvent.ACTION_DOWN && pressState == 0){
                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");

                    Intent intent = new Intent(getApplicationContext(), favouriteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    pressState = 1;
                }

                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) && pressState == 1) {
                    favouriteButton.setImageAsset("favourite_btn.svg");

                    pressState = 0;
                }
        }

        // Returning true for every event claims the whole gesture, so this view keeps getting the
        // later up or cancel that the release branches wait for.
        return true;
    }
}
