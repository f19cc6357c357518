/*
 * Shows a paged list of customers for one category, with city and area filters, a rotating banner
 * strip and a row of navigation buttons. onCreate reads the language and default city from shared
 * preferences, builds the banner animator, and starts the first customer request through
 * loadCustomers. JsonRequestTask runs each request off the UI thread, and its callback objects
 * take the JSON back to parseCustomers or parseAreas and then to updateCustomerList. The fields
 * customers, areas, cityId, areaId and lastPageReached are shared between this activity and those
 * listener and callback classes. touchLock lets only one bottom button act between a press and its
 * release.
 */
package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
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
import com.calvovel.makanilibya.adapters.CustomerListAdapter;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.core.LocationHelper;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomersActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {
    private Typeface typeface;

    private boolean isLoading = false;

    /**
     * One runnable instance is reused for every ad step; showNextAd posts it to the UI thread.
     */
    private Runnable nextAdRunnable = new AdFlipperRunnable(this);

    // Set while a bottom button is pressed so other buttons ignore touches
    int touchLock = 0;
    CustomerListAdapter customerAdapter;
    private int pageIndex = 0;
    String pageSize = "25";
    String pageOffset = "0";
    private ListView preferencesListView;
    private View preferencesLayout;
    private Dialog filterDialog;
    int pageRequestsAtEnd = 0;
    /**
     * Entries are "Title,Id" strings built by parseAreas, with the all-areas entry first; while
     * this is null the area dialog cannot open.
     */
    ArrayList areas;
    String areaId;
    ArrayList<CustomerData> customers;
    ImageView cityBall, areaBall;
    private TextView cityText;
    TextView areaText;
    String cityId;
    /**
     * Index of the banner on screen. It is read from the launching intent, used as the first
     * displayed child, and sent on to every activity this screen starts.
     */
    int lastAdShow;

    TextView messageText, alphaSortText, distanceSortText;


    public ArrayList adViews;
    ImageView adImage3, adImage2, adImage4, adImage5, adImage6;

    ViewAnimator adsAnimator;


    String defaultCity;
    SVGImageView favouriteButton, homeButton, specialOfferButton, jobsButton, infoButton, searchButton;

    SharedPreferences preferences;
    SharedPreferences.Editor preferencesEditor;
    String language;
    TimerTask slideTask;
    Timer slideTimer;


    EditText searchEditText;

    /**
     * Turns a JSON array of customer objects into CustomerData items. With append false a new list
     * is returned. With true the items are added to the existing customers list itself, so the
     * returned reference is that same list. Any missing key or bad array returns null, even if
     * some items were already appended in append mode.
     */
    ArrayList parseCustomers(String jsonString, Boolean append) {


        try {
            JSONArray jsonArray = new JSONArray(jsonString);


            ArrayList<CustomerData> customerList;

            if (!append) {

                customerList = new ArrayList<CustomerData>();
            } else

                customerList = customers;


            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jo = jsonArray.getJSONObject(i);

                CustomerData cd = new CustomerData();
                cd.id = jo.getString("Id");
                // Type arrives as a string and is parsed as an int; a non-numeric value throws
                // NumberFormatException, which the JSONException catch does not handle.
                cd.type = Integer.valueOf(jo.getString("Type"));
                cd.latinTradeTitle = jo.getString("LatinTradeTitle");
                cd.description = jo.getString("Description");
                cd.latinDescription = jo.getString("LatinDescription");
                cd.latinAddress = jo.getString("LatinAddress");
                cd.tradeTitle = jo.getString("TradeTitle");
                cd.category = jo.getString("CategoryName");
                cd.address = jo.getString("Address");
                cd.phone = jo.getString("Phone");
                cd.mobile = jo.getString("Mobile");
                cd.logoUrl = jo.getString("LogoURL");
                cd.distance = jo.getString("distance");


                customerList.add(cd);

            }

            return customerList;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;


    }

    /**
     * An ad item can act in two ways, and both are checked. A non-zero order opens the customer
     * detail screen for that id, and a non-empty iconPath opens a browser. When both are set, two
     * activities are started.
     */
    private void openAd(OptionItem option) {
        if (option.order != 0) {

            Intent intent = new Intent(this, CustomerDetailActivity.class);
            CustomerData customerDetail = new CustomerData();
            // Only the id is filled in on the CustomerData passed on.
            customerDetail.id = String.valueOf(option.order);
            intent.putExtra("CustomerData", customerDetail);
            intent.putExtra("lastAdShow", lastAdShow);
            startActivity(intent);
        }
        if (!option.iconPath.equals("")) {
            Intent linkIntent = new Intent(Intent.ACTION_VIEW);
            String link = !option.iconPath.contains("http://") &&
                    !option.iconPath.contains("https://") ?
                    "http://" + option.iconPath : option.iconPath;
            linkIntent.setData(Uri.parse(link));
            startActivity(linkIntent);
        }
    }

    /**
     * With append false this wires the list listeners and builds the adapter around the current
     * customers list. With true it reuses the adapter, so true must only be passed once the
     * adapter exists.
     */
    void updateCustomerList(Boolean append) {
        ListView listView;
        if (!append) {
            listView = (ListView) findViewById(R.id.customers_listview);

            // Listeners are attached only on the first fill, so later appends don't stack extra
            // listeners on the same ListView.
            listView.setOnScrollListener(new CustomersScrollListener(this));


            listView.setOnItemClickListener(new CustomerItemClickListener(this));

            customerAdapter = new CustomerListAdapter(CustomersActivity.this,
                    R.layout.customer_list_item, customers, typeface);
            listView.setAdapter(customerAdapter);
        } else {

            // The adapter gets the same customers reference again, then redraws. Appended rows are
            // already in that list because parseCustomers adds to it in place.
            customerAdapter.setItems(customers);
            customerAdapter.notifyDataSetChanged();
        }


        // A null list means parsing failed or the request returned nothing usable.
        // JsonRequestTask.connectionError tells the two message cases apart. An empty list always
        // shows the no-result text.
        if (customers == null) {

            messageText.setVisibility(View.VISIBLE);
            messageText.setTypeface(typeface);
            if (JsonRequestTask.connectionError) {
                if (language.equals("arabic"))
                    messageText.setText("يرجى التحقق من اتصالك بشبكة الأنترنت");

                else

                    messageText.setText("Please check your internet connection ");
            } else {
                if (language.equals("arabic"))

                    messageText.setText("عذرا , لايوجد نتائج ");
                else
                    messageText.setText("Sorry ,No result found");
            }

        } else if (customers.size() == 0) {
            messageText.setVisibility(View.VISIBLE);
            messageText.setTypeface(typeface);

            {
                if (language.equals("arabic"))
                    messageText.setText("عذرا , لايوجد نتائج ");
                else
                    messageText.setText("Sorry ,No result found");
            }
        } else
            messageText.setVisibility(View.INVISIBLE);


    }


    void setTextView(String text, TextView textView) {
        textView.setText(text);

    }

    /**
     * Builds the request map for one page of customers and starts it. The city and area entries
     * are added only when the title passed differs from the placeholder word of the current
     * language. For example, onCreate passes areaId set to the placeholder, so the first request
     * has no area filter. keys keeps the insertion order that the HashMap does not keep. The
     * append flag goes to the callback so it can decide between replacing and extending the list.
     */
    final void loadCustomers(String categoryId, String cityCode, String cityTitle, String areaCode,
                             String areaName, String sortCode, Boolean append) {


        int languageId;
        if (language.equals("arabic")) {

            // The server language id is 2 for Arabic and 1 for any other setting.
            languageId = 2;
        } else {
            languageId = 1;
        }
        HashMap<String, String> map;
        ArrayList<String> keys;
        map = new HashMap<String, String>();
        keys = new ArrayList<String>();

        map.put("Filter_category_id", String.valueOf(categoryId));
        keys.add("Filter_category_id");
        if (language.equals("arabic")) {
            // The title argument is really the value sent, so callers pass an id (for example
            // cityId) here. Only the placeholder text is excluded.
            if (!cityTitle.equals("المدينة")) {
                map.put(cityCode, String.valueOf(cityTitle));
                keys.add(cityCode);


            }
            if (!areaName.equals("المنطقة")) {
                map.put(areaCode, String.valueOf(areaName));
                keys.add(areaCode);


            }
        } else {
            if (!cityTitle.equals("City")) {
                map.put(cityCode, String.valueOf(cityTitle));
                keys.add(cityCode);


            }
            if (!areaName.equals("Area")) {
                map.put(areaCode, String.valueOf(areaName));
                keys.add(areaCode);


            }
        }


        // With a location, the device coordinates go with the request and no sort order is sent.
        // Without one, the sort column is kept and the order is fixed to "desc".
        if (getCurrentLocation() != null) {

            map.put("Mylongitude", String.valueOf(getCurrentLocation().getLongitude()));
            keys.add("Mylongitude");

            map.put("Mylatitude", String.valueOf(getCurrentLocation().getLatitude()));
            keys.add("Mylatitude");


            map.put("Sort_column", sortCode);
            keys.add("Sort_column");
        } else {
            map.put("Sort_column", sortCode);
            keys.add("Sort_column");
            map.put("Sort_order", "desc");
            keys.add("Sort_order");

        }
        // Page size and offset come from the fields, which start at "25" and "0", so this asks for
        // the first 25 rows unless those fields have been changed.
        final JsonRequestTask rt = new JsonRequestTask(CustomersActivity.this,
                "posts.aspx", "get", pageSize, pageOffset, languageId, map, keys);

        rt.setCallback(new CustomersLoadCallback(this, append));


        // On versions after Gingerbread MR1, execute() runs tasks one at a time. The thread pool
        // lets this request run beside others, such as an area request.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            rt.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else
            rt.execute();

    }

    /**
     * Collects the five ad image views in a fixed order: imageView3, 2, 4, 5, 6. Banner i is
     * loaded into the i-th view of that order, and onClick maps the same views back to banners 0
     * to 4. Only as many views as there are banners are put into the animator.
     */
    private void setupAds(ArrayList adsOptionList) {


        lastAdShow = getIntent().getIntExtra("lastAdShow", 0);
        adImage3 = (ImageView) this.findViewById(R.id.imageView3);
        adImage3.setOnClickListener(this);
        adViews.add(adImage3);


        adImage2 = (ImageView) this.findViewById(R.id.imageView2);
        adImage2.setOnClickListener(this);
        adViews.add(adImage2);


        adImage4 = (ImageView) this.findViewById(R.id.imageView4);
        adImage4.setOnClickListener(this);
        adViews.add(adImage4);


        adImage5 = (ImageView) this.findViewById(R.id.imageView5);
        adImage5.setOnClickListener(this);
        adViews.add(adImage5);

        adImage6 = (ImageView) this.findViewById(R.id.imageView6);
        adImage6.setOnClickListener(this);
        adViews.add(adImage6);


        //load image here
        for (int i = 0; i < adsOptionList.size(); i++) {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load("http://media.example" + ((OptionItem) adsOptionList.get(i)).latinTitle)
                    .noFade().resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight)
                    .into((ImageView) adViews.get(i));
        }


        adsAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
        // The views are cleared from the animator first, so the layout's own children don't stay
        // beside the added banners.
        adsAnimator.removeAllViews();
        for (int i = 0; i < adsOptionList.size(); i++)
            adsAnimator.addView((View) adViews.get(i), i);
        adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
        // lastAdShow must be below the number of banners added, or no banner child matches it.
        adsAnimator.setDisplayedChild(lastAdShow);
        Log.i("adnumber in categories", String.valueOf(lastAdShow));

        slideTimer = new Timer();
        slideTask = new AutoRefreshTask(this);
        // Starts at once and repeats every 5000 ms on the timer's own thread. onDestroy cancels
        // both the task and the timer.
        slideTimer.schedule(slideTask, 0, 5000);

    }

    /**
     * The single dialog, list view and layout made in onCreate are reused for both the city and
     * the area choice. Each call replaces the adapter and click listener, so the last opened type
     * decides what a pick updates.
     */
    private void showFilterDialog(final ArrayList<String> list, ListView listview,
                                  View layout, String header, Typeface typeface,
                                  Dialog dialog, final TextView targetText, final String type) {

        dialog.setTitle(header);
        ItemArrayAdapter itemArrayAdapter = new ItemArrayAdapter(getApplicationContext(), 0, list, typeface);
        listview.setAdapter(itemArrayAdapter);
        listview.setOnItemClickListener(new FilterItemClickListener(this, type, list, targetText, header, dialog));


        dialog.setContentView(layout);
        dialog.show();
    }

    /**
     * Marks the city or area dot as pressed when the key equals that filter's placeholder word in
     * the current language. Any other key leaves both dots as they are.
     */
    void highlightFilter(String key) {


        if (language.equals("arabic")) {
            if (key.equals("المدينة"))
                cityBall.setImageResource(R.drawable.dot_pressed);
            if (key.equals("المنطقة"))
                areaBall.setImageResource(R.drawable.dot_pressed);

        } else {
            if (key.equals("City"))
                cityBall.setImageResource(R.drawable.dot_pressed);
            if (key.equals("Area"))
                areaBall.setImageResource(R.drawable.dot_pressed);
        }


    }


    /**
     * Builds "Title,Id" strings from the area JSON and adds an all-areas entry with id 0. For
     * example, [{Title:"B",Id:"4"},{Title:"A",Id:"9"}] becomes all-areas,0 then "A,9", "B,4". It
     * returns null on malformed JSON.
     */
    final ArrayList parseAreas(String jsonString) {
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            ArrayList areaList = new ArrayList<String>();
            if (language.equals("arabic"))
                areaList.add("كل المناطق" + "," + "0");

            else
                areaList.add("All areas" + "," + "0");
            for (int i = 0; i < jsonArray.length(); i++) {
                areaList.add(jsonArray.getJSONObject(i).getString("Title")
                        + "," +
                        jsonArray.getJSONObject(i).getString("Id"));
            }
            // The sort compares whole "Title,Id" strings, so equal titles are ordered by the id
            // text.
            java.util.Collections.sort(areaList);
            // Keep the "all areas" entry at the top after sorting
            if (language.equals("arabic"))

            {


                // remove takes out the first equal string, then add puts it back at index 0,
                // wherever the sort had placed it.
                areaList.remove("كل المناطق" + "," + "0");
                areaList.add(0, "كل المناطق" + "," + "0");
            } else {
                areaList.remove("All areas" + "," + "0");

                areaList.add(0, "All areas" + "," + "0");
            }
            return areaList;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    final void loadAreas(String cityId) {
        int languageId;
        if (language.equals("arabic"))
            languageId = 2;
        else {

            languageId = 1;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        ArrayList<String> keys = new ArrayList<String>();
        map.put("Filter_city_id", cityId);
        keys.add("Filter_city_id");


        // "999" as page size with offset "0" asks for all areas of the city in one page.
        JsonRequestTask jsonRequestTask = new JsonRequestTask(this, "area.aspx", "get", "999", "0", languageId, map, keys);
        jsonRequestTask.setCallback(new AreasResponseListener(CustomersActivity.this));


        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1)
            jsonRequestTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        else
            jsonRequestTask.execute();


    }

    final String getCategoryId() {

        // A missing categoryId extra becomes "0".
        return String.valueOf(getIntent().getIntExtra("categoryId", 0));
    }

    final void showNextAd() {
        // Posts the ad step to the UI thread so it can be called from a background callback; on
        // the UI thread it runs at once.
        runOnUiThread(nextAdRunnable);
    }

    /**
     * A new LocationHelper is made on each call. loadCustomers calls this up to three times, so
     * the null check and the values read come from separate lookups.
     */
    private Location getCurrentLocation() {
        LocationHelper locationHelper = new LocationHelper(this);
        return locationHelper.canGetLocation() ? locationHelper.getLocation() : null;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // The area dialog needs areas to be filled first; until then only a toast is shown.
            case R.id.area_txt:

                // lastPageReached is cleared each time a filter dialog opens.
                lastPageReached = false;
                if (areas != null) {
                    if (language.equals("arabic")) {

                        this.showFilterDialog(areas, preferencesListView, preferencesLayout,
                                "المنطقة", typeface, filterDialog, areaText, "areas");

                    } else {

                        this.showFilterDialog(areas, preferencesListView, preferencesLayout,
                                "Area", typeface, filterDialog, areaText, "areas");
                    }
                } else
                    Toast.makeText(getApplicationContext(), "للأسف لايوجد مدن متوفرة حاليا", Toast.LENGTH_LONG).show();
                return;
            case R.id.city_txt:

                lastPageReached = false;

                if (language.equals("arabic")) {

                    // City choices come from the static MainMenuActivity.cityList, so that list
                    // must be filled before this screen is used.
                    this.showFilterDialog(MainMenuActivity.cityList, preferencesListView, preferencesLayout,
                            "المدينة", typeface, filterDialog, cityText, "cities");

                } else {
                    this.showFilterDialog(MainMenuActivity.cityList, preferencesListView, preferencesLayout,
                            "City", typeface, filterDialog, cityText, "cities");
                }
                return;

            // Each ad view maps to a fixed banner index that matches the order set in setupAds.
            // This assumes the banner list holds at least that many entries.
            case R.id.imageView3:
                openAd((OptionItem) MainMenuActivity.banners.get(0));
                return;


            case R.id.imageView2:
                openAd((OptionItem) MainMenuActivity.banners.get(1));
                return;

            case R.id.imageView4:
                openAd((OptionItem) MainMenuActivity.banners.get(2));
                return;


            case R.id.imageView5:
                openAd((OptionItem) MainMenuActivity.banners.get(3));
                return;

            case R.id.imageView6:
                openAd((OptionItem) MainMenuActivity.banners.get(4));
                return;

        }


    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // requestWindowFeature has to come before setContentView, so it runs first here.
        requestWindowFeature(Window.FEATURE_NO_TITLE);


        super.onCreate(savedInstanceState);


        adViews = new ArrayList<ImageView>();
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferencesEditor = preferences.edit();

        // The language defaults to "arabic", and this choice picks the layout, placeholders and
        // message texts throughout the class.
        language = preferences.getString("language", "arabic");

        if (language.equals("arabic")) {
            setContentView(R.layout.customers_layout);
            defaultCity = preferences.getString("defaultCity", "المدينة,0");
            // The stored default city is read as "title,id": the second field becomes cityId and
            // the first is shown in cityText. For "X,7" the id is 7. A value without a comma
            // ("notfound") becomes the placeholder pair, which leaves the city filter out.
            if (!defaultCity.contains(",")) defaultCity = "المدينة,المدينة";
            cityId = defaultCity.split(",")[1];
            // The area starts as the placeholder, so loadCustomers leaves the area filter out of
            // the first request.
            areaId = "المنطقة";
        } else {
            setContentView(R.layout.customers_layout_en);
            defaultCity = preferences.getString("defaultCity", "City,0");
            if (!defaultCity.contains(",")) defaultCity = "City,City";
            cityId = defaultCity.split(",")[1];
            areaId = "Area";

        }
        // Banners are set up before the first load. Each screen that starts from here receives the
        // lastAdShow it read.
        setupAds(MainMenuActivity.banners);


        messageText = (TextView) findViewById(R.id.messagetxt);
        // The first request sorts by distance and replaces the list (append false), so
        // updateCustomerList will build the adapter.
        loadCustomers(getCategoryId(),
                "Filter_city_id", cityId, "Filter_area_id", areaId, "distance", false);


        preferencesLayout = getLayoutInflater().inflate(R.layout.preferences_layout, null);

        filterDialog = new Dialog(CustomersActivity.this);

        preferencesListView = (ListView) preferencesLayout.findViewById(R.id.expandableListView);


        // typeface is set after the first request has started. updateCustomerList and the filter
        // dialog read it when they run.
        typeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");


        alphaSortText = (TextView) findViewById(R.id.alphasort);

        distanceSortText = (TextView) findViewById(R.id.distancesort);
        alphaSortText.setTypeface(typeface);
        distanceSortText.setTypeface(typeface);
        // The distance sort starts with the selected background to match the "distance" sort used
        // in the first request.
        distanceSortText.setBackgroundResource(R.drawable.distancesort_background);
        alphaSortText.setOnClickListener(new AlphaSortClickListener(this));
        distanceSortText.setOnClickListener(new DistanceSortClickListener(this));


        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);
        this.homeButton = (SVGImageView) findViewById(R.id.home_btn);
        this.homeButton.setOnTouchListener(this);
        this.specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        this.specialOfferButton.setOnTouchListener(this);

        this.jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        this.jobsButton.setOnTouchListener(this);
        this.searchButton = (SVGImageView) findViewById(R.id.search_btn);
        this.searchButton.setOnTouchListener(this);

        ((ImageView) findViewById(R.id.fastSearchBtn)).setOnTouchListener(this);
        this.infoButton = (SVGImageView) findViewById(R.id.info_btn);
        this.infoButton.setOnTouchListener(this);

        cityText = (TextView) findViewById(R.id.city_txt);

        areaText = (TextView) findViewById(R.id.area_txt);


        cityText.setOnClickListener(this);
        cityText.setTypeface(typeface);
        // The first field of the "title,id" default is shown as the city label.
        cityText.setText(defaultCity.split(",")[0]);

        areaText.setOnClickListener(this);
        areaText.setTypeface(typeface);

        cityBall = (ImageView) findViewById(R.id.city_ball);
        areaBall = (ImageView) findViewById(R.id.area_ball);


        searchEditText = (EditText) findViewById(R.id.editText);

        searchEditText.setOnEditorActionListener(new CustomersSearchListener(this));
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

        // slideTask and slideTimer are created together in setupAds, so a non-null task means the
        // timer exists too.
        if (slideTask != null) {
            slideTask.cancel();
            slideTimer.cancel();

        }
        finish();
        System.gc();


    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Shared with the scroll listener; clearing it when a filter dialog opens allows paging again
     * for the new filter.
     */
    boolean lastPageReached;

    /**
     * Every button follows the same pattern. ACTION_DOWN with the lock free shows the pressed
     * icon, starts the target screen and sets touchLock. UP or CANCEL with the lock held restores
     * the icon and frees it. The lock is one shared field, so a release on any button frees it.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        switch (view.getId()) {

            case R.id.fastSearchBtn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {


                    // A search needs at least two characters; a shorter text only shows a toast,
                    // but the lock is still set until release.
                    if (searchEditText.getText().toString().length() >= 2) {
                        Intent intent = new Intent(CustomersActivity.this, fastSearchActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        intent.putExtra("OutSideSearchWord", searchEditText.getText().toString());
                        intent.putExtra("lastAdShow", lastAdShow);
                        startActivity(intent);
                    } else {
                        if (language.equals("arabic"))
                            Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث"
                                    , Toast.LENGTH_SHORT).show();

                        else
                            Toast.makeText(getApplicationContext(), "Please type a word to begin search"
                                    , Toast.LENGTH_SHORT).show();
                    }
                    touchLock = 1;

                }
                //release the lock of other buttons
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    touchLock = 0;
                }
                break;

            case R.id.favourite_btn:

                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {

                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");
                    Intent intent = new Intent(CustomersActivity.this, favouriteActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);
                    touchLock = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    favouriteButton.setImageAsset("favourite_btn.svg");
                    touchLock = 0;
                }
                break;


            case R.id.home_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {
                    homeButton.setImageAsset("home_btn_pressed.svg");

                    Intent intent = new Intent(CustomersActivity.this, MainMenuActivity.class);

                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);

                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);

                    touchLock = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    homeButton.setImageAsset("home_btn.svg");
                    touchLock = 0;
                }
                break;
            case R.id.info_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {
                    infoButton.setImageAsset("info_btn_pressed.svg");
                    Intent intent = new Intent(CustomersActivity.this, infoActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);

                    touchLock = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    infoButton.setImageAsset("info_btn.svg");
                    touchLock = 0;
                }
                break;
            case R.id.jobs_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {
                    // Jobs and special-offer icons have separate English assets, so both the
                    // pressed and the released states check the language.
                    if (language.equals("arabic"))
                        jobsButton.setImageAsset("jobs_btn_pressed.svg");

                    else
                        jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                    Intent intent = new Intent(CustomersActivity.this, jobs_category_Activity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);

                    touchLock = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    if (language.equals("arabic"))
                        jobsButton.setImageAsset("jobs_btn.svg");

                    else
                        jobsButton.setImageAsset("jobs_btn_en.svg");
                    touchLock = 0;
                }
                break;
            case R.id.search_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {
                    searchButton.setImageAsset("search_btn_pressed.svg");

                    Intent intent = new Intent(CustomersActivity.this, fastSearchActivity.class);


                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);

                    touchLock = 1;

                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    searchButton.setImageAsset("search_btn.svg");
                    touchLock = 0;
                }
                break;
            case R.id.special_offer_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && touchLock == 0) {

                    if (language.equals("arabic"))
                        this.specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");

                    else
                        this.specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");

                    Intent intent = new Intent(CustomersActivity.this, SpecialOfferCategoriesActivity.class);


                    intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    intent.putExtra("lastAdShow", lastAdShow);
                    startActivity(intent);

                    touchLock = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL) && touchLock == 1) {
                    if (language.equals("arabic"))
                        this.specialOfferButton.setImageAsset("specialoffer_btn.svg");

                    else
                        this.specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                    touchLock = 0;
                }
                break;
            default:
                break;
        }
        // Returning true takes every event, including those of the default case, so the view keeps
        // receiving the UP or CANCEL that frees the lock.
        return true;
    }


}
