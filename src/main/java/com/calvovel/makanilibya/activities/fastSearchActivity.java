/*
 * Runs a keyword search over customer listings, with optional city, area and category filters, a
 * rotating banner strip and a bottom navigation bar. A search can start from the fast search
 * field, from two other search fields, or from a word passed in the launching intent. runSearch
 * builds the request, a callback object receives the reply, and parseCustomers and updateResults
 * turn the reply into list rows, either replacing the list or appending a page. Each filter holds
 * a language-specific placeholder until it is given a value, and only filters that differ from
 * their placeholder are sent. City, category and banner data come from static fields of
 * MainMenuActivity, while areas are fetched per city through loadAreas and parseAreas.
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
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.CustomerListAdapter;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.core.LocationHelper;
import com.calvovel.makanilibya.model.Category;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for filters, banners, search buttons and navigation, and as the
 * touch listener for the info button; both handlers dispatch on the view id.
 */
public class fastSearchActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener,View.OnTouchListener {


    /**
     * Keys read from each JSON object of the area reply in parseAreas to build the "title,id"
     * entries.
     */
    private static final String A_ID = "Id";      private static final String A_TITLE = "Title";
    /**
     * Keys read from each customer object of the search reply in parseCustomers. Every one is read
     * with getString, so a reply object that lacks any of them throws JSONException, and the whole
     * parse then returns null.
     */
    private static final String C_LOGO = "LogoURL";      private static final String C_CATEGORY_NAME = "CategoryName";                                                                                                                                                                            private static final String C_DESCRIPTION = "Description";


    private static final String C_EN_DESCRIPTION = "LatinDescription";
    private static final String C_EN_TRADETITLE = "LatinTradeTitle";
    private static final String C_ADDRESS = "Address";            private static final String C_DISTANCE = "distance";
    private static final String C_ID = "Id";
    private static final String C_MOBILE = "Mobile";
    private static final String C_PHONE = "Phone";
    private static final String C_TYPE = "Type";
    private static final String C_TRADETITLE = "TradeTitle";

    private int tapCount = 0 ;


    /**
     * timer and timerTask drive the banner rotation started in setupAds, and onDestroy cancels
     * both.
     */
    Timer timer;
    /**
     * Index of the banner being shown. It is read from the launching intent and passed on to every
     * screen started from here, so the rotation continues at the same banner.
     */
    int lastAdShow;
    TimerTask timerTask;
    RelativeLayout searchLayout;
    private View preferencesView;
    private ListView preferencesList;
    /**
     * One dialog, one list and one content view serve every picker; each opening replaces the
     * list's adapter and click listener.
     */
    private Dialog pickerDialog;
    RelativeLayout searchLayoutBase;
    /**
     * Filter values start as placeholder labels, and runSearch leaves a filter out of the request
     * while it still equals the placeholder for the current language: the Arabic labels or "City"
     * and "Area", and "category" in both languages. Otherwise they hold the value to send, such as
     * the city id taken from the default city preference.
     */
    String cityFilter = "المدينة";
    String areaFilter = "المنطقة";
    String categoryFilter = "category";

    /**
     * Last word taken from any of the three search fields; it is overwritten even when the word is
     * too short to search with.
     */
    String searchWord;


    EditText searchEditText;
    /**
     * Kept as strings because they go straight into the request. The offset is a page number: it
     * goes up by 1 per loaded page and back to "0" for a new search.
     */
    String pageSize = "25";
    String pageOffset = "0";

    ImageView searchBtn;
    ImageView searchBtnSecond;
    EditText searchInput;
    /**
     * Current result rows. parseCustomers extends this same list when append is true, and
     * updateResults hands it to the adapter.
     */
    ArrayList<CustomerData> customers;

    CustomerListAdapter resultsAdapter;
    TextView messageText;

    int pageRequestsAtEnd = 0;
    SVGImageView homeButton,favouriteButton,searchButton,specialOfferButton,jobsButton,infoButton;
    /**
     * Cleared on each search button press.
     */
    boolean lastPageReached = false;


    TextView cityTxt;
    TextView areaTxt;
    TextView jobTxt;
    TextView subJobTxt;
    TextView distanceSortView,alphaSortView;
    ImageView cityBall;
    TextView hintMessage;
    ImageView areaBall,jobBall,subJobBall;
    /**
     * categories is assigned only by openCategories, so it stays null until the category picker
     * has been opened once, and the sub-category picker checks for that. The area picker shows a
     * message while areas is null.
     */
    ArrayList categories,areas;
    /**
     * The five banner image views in the order imageView3, 2, 4, 5, 6. Banner i is loaded into
     * element i and added as child i of adsAnimator.
     */
    public ArrayList adViews;
    ViewAnimator adsAnimator;
    ImageView adImage3;
    ImageView adImage2;
    ImageView adImage4;
    ImageView adImage5;
    ImageView adImage6;
    private Typeface typeface;
    /**
     * Each array lists nine group names used as keys into MainMenuActivity.categoryMap. The order
     * of an array sets the order of the groups in the category picker for its language.
     */
    String[] categoryNamesArabic = new String[]{ "تسوق" ,"عقارات وإنشاءات", "مركبات ونقل", "صحة وجمال" ,  "طعام وشراب","خدمات" , "سياحة وسفر","مصانع وشركات" , "تعليم وتكنولوجيا" ,};
    String[] categoryNamesEnglish = new String[]{"Vehicles & Transport", "Travel & Tourism", "Services", "Food & Drink", "Factories & Companies", "Education & Technology", "Health & Beauty", "Shop", "Real Estate & Construction"};
    /**
     * Set once the search panel has started moving, so the fast search button animates the panel
     * only the first time.
     */
    boolean panelShown=false;
    SharedPreferences prefs;
    String language;
    /**
     * Stored in the form "name,id": the part before the comma is shown on the city label, and the
     * part after it becomes cityFilter, unless the stored value is "notfound".
     */
    String defaultCity;
    SharedPreferences.Editor prefsEditor;


    /**
     * Request parameter names for the four filters. Callers of runSearch pass them as the key
     * arguments, some of them as literals with the same text.
     */
    private static final String F_CATEGORY_FILTER = "Filter_category_id";
    private static final String F_AREA_FILTER = "Filter_area_id";
    private static final String F_CITY_FILTER = "Filter_city_id" ;
    private static final String F_KEYWORD_FILTER = "filter_keyword";



/***************************** REQUEST SEARCH TASK ******************************************************/
    final void runSearch(String searchFilterKey,String searchFilter, String cityfilterKey,String cityfilter, String areafilterKey,String areafilter, String categoryFilterKey, String categoryfilter, String sort_column  , Boolean append){

        // Builds the query from the keyword, any set filters, the device location and the sort
        // settings, then starts the request without blocking; the reply goes to a
        // FastSearchResultHandler together with append. Arabic is language code 2 and anything
        // else is 1. Example: in English with cityfilter "0" and the other filters at their
        // placeholders, the request carries the keyword and Filter_city_id=0 but no area or
        // category key.
        int languageCode = language.equals("arabic")?2:1;
        HashMap<String, String> searchParams = new HashMap<String, String>();
        // paramsKeys records the keys in insertion order beside the HashMap, which keeps no order;
        // every put below is paired with an add.
        ArrayList<String> paramsKeys = new ArrayList<>();

        // The keyword is sent unconditionally, whatever its length.
        searchParams.put(searchFilterKey,searchFilter); paramsKeys.add(searchFilterKey);
        // A filter is added only when it differs from the placeholder of the current language, so
        // leaving a picker untouched keeps that filter out of the query.
        if (language.equals("arabic")) {
            if (!cityfilter.equals("المدينة")){
                searchParams.put(cityfilterKey,cityfilter); paramsKeys.add(cityfilterKey);}
            if (!areafilter.equals("المنطقة")) {
                searchParams.put(areafilterKey, areafilter);
                paramsKeys.add(areafilterKey);
            }
            if (!categoryfilter.equals("category")){
                searchParams.put(categoryFilterKey,categoryfilter); paramsKeys.add(categoryFilterKey);}
        }
        else {
            if (!cityfilter.equals("City")){
                searchParams.put(cityfilterKey,cityfilter); paramsKeys.add(cityfilterKey);}
            if (!areafilter.equals("Area")) {
                searchParams.put(areafilterKey, areafilter);
                paramsKeys.add(areafilterKey);
            }
            if (!categoryfilter.equals("category")){
                searchParams.put(categoryFilterKey,categoryfilter); paramsKeys.add(categoryFilterKey);}
        }

        // With a location, the request carries longitude, latitude and the sort column but no sort
        // order; without one, it carries the sort column plus Sort_order "desc".
        Location location = getLastLocation();
        if(location!=null){
            searchParams.put("Mylongitude",String.valueOf(getLastLocation().getLongitude())); paramsKeys.add("Mylongitude");
            searchParams.put("Mylatitude",String.valueOf(getLastLocation().getLatitude())); paramsKeys.add("Mylatitude");
            searchParams.put("Sort_column",sort_column); paramsKeys.add("Sort_column");

        }else {
            searchParams.put("Sort_column",sort_column); paramsKeys.add("Sort_column");
            searchParams.put("Sort_order","desc"); paramsKeys.add("Sort_order");


        }


        // Page size and page number come from the string fields, so pageOffset must be set before
        // this call. The fast search and second search buttons reset it to "0" for a new word.
        JsonRequestTask request = new JsonRequestTask(this, "posts.aspx", "get" ,  pageSize ,  pageOffset  ,languageCode,searchParams,paramsKeys);
        request.setCallback(new FastSearchResultHandler(this, append));
        // From API 11 on, execute() queues tasks one after another, so the thread pool executor
        // lets this request run alongside others such as the area request. Older versions use
        // plain execute().
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1) {
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else
        {
            request.execute();
        }


    }

    /********************************** parse Customers Response *****************************************************************/
    ArrayList parseCustomers(String response ,Boolean append)
    {

        // Turns a JSON array reply into CustomerData rows. With append false a new list is built.
        // With append true the rows are added to the existing customers list itself, so the
        // returned list and the field are the same object. A JSONException yields null, even when
        // part of a page has already been added.
        ArrayList<CustomerData> list = null;
        try {
            JSONArray jArray = new JSONArray(response);
            if (!append){
                list = new ArrayList<CustomerData>();
            }else {
                list = customers;
            }
            for(int i=0; i<jArray.length(); i++) {
                JSONObject data = jArray.getJSONObject(i);
                CustomerData customerData = new CustomerData();
                customerData.id = data.getString(C_ID);
                // Type arrives as text and is converted to an integer.
                customerData.type = Integer.valueOf(data.getString(C_TYPE));
                customerData.tradeTitle=data.getString(C_TRADETITLE);
                customerData.latinTradeTitle=data.getString(C_EN_TRADETITLE);
                customerData.description=data.getString(C_DESCRIPTION);
                customerData.latinDescription=data.getString(C_EN_DESCRIPTION);
                customerData.category=data.getString(C_CATEGORY_NAME);
                customerData.address=data.getString(C_ADDRESS);
                customerData.latinAddress=data.getString("LatinAddress");
                customerData.phone=data.getString(C_PHONE);
                customerData.mobile=data.getString(C_MOBILE);
                customerData.logoUrl=data.getString(C_LOGO);
                customerData.distance=data.getString(C_DISTANCE);

                list.add(customerData);
            }
        } catch (JSONException e) {
            list = null;
            e.printStackTrace();
        }
        return list;
    }


    /*********************************************** ADS ROTATION **************************************************************/


    // Shows the next banner in the ads animator
    private Runnable refreshRunnable = new Runnable(){

        @Override
        public void run() {
            // Reads the shown index from the animator itself and steps it forward by one,
            // returning to 0 when the index is 5; for example 2 becomes 3 and 5 becomes 0. It runs
            // on the UI thread through postRefresh.
            lastAdShow = adsAnimator.getDisplayedChild();
            if (lastAdShow == 5) {
                lastAdShow = 0;
            } else {
                lastAdShow++;
            }

            adsAnimator.setDisplayedChild(lastAdShow);
        }

    };



    /**
     * Called from the Timer's background thread. runOnUiThread moves the view change onto the UI
     * thread, because views may only be changed there.
     */
    final void postRefresh(){

        runOnUiThread(refreshRunnable);

    }




    /**
     * Collects the five banner views, loads a banner image into each, puts them into adsAnimator,
     * restores the index passed by the previous screen and starts a timer that advances the
     * animator. It must run after setContentView, because it looks up views, and after adViews has
     * been created.
     */
    private void setupAds(ArrayList<OptionItem> banners){
        // Defaults to the first banner when the screen was launched without the extra.
        lastAdShow = getIntent().getIntExtra("lastAdShow", 0);
        adImage3 = (ImageView) findViewById(R.id.imageView3);
        adImage3.setOnClickListener(this);
        adViews.add(adImage3);
        adImage2 = (ImageView) findViewById(R.id.imageView2);
        adImage2.setOnClickListener(this);
        adViews.add(adImage2);
        adImage4 = (ImageView) findViewById(R.id.imageView4);
        adImage4.setOnClickListener(this);
        adViews.add(adImage4);
        adImage5 = (ImageView) findViewById(R.id.imageView5);
        adImage5.setOnClickListener(this);
        adViews.add(adImage5);
        adImage6 = (ImageView) findViewById(R.id.imageView6);
        adImage6.setOnClickListener(this);
        adViews.add(adImage6);

        for (int i = 0; i < banners.size(); i++) {

            // The banner's latinTitle is appended to a fixed base address to form the image path.
            // Each image is resized to the banner size held by MainMenuActivity and loaded into
            // the view at the same index.
            Picasso.with(getApplicationContext())
                    .load("http://catalog.example" + banners.get(i).latinTitle)
                    .noFade()
                    .resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight)
                    .into((ImageView) adViews.get(i));

        }

        adsAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
        // The animator is emptied first so that it holds only the banner views, at child indices
        // that match the banner list. lastAdShow, the refresh step and the banner click cases all
        // rely on those indices.
        adsAnimator.removeAllViews();
        for (int i = 0; i < banners.size(); i++) {
            adsAnimator.addView((View)adViews.get(i), i);

        }
        adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
        adsAnimator.setDisplayedChild(lastAdShow);

        timer = new Timer();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                postRefresh();
            }
        };


        // The first run has no delay, so the restored banner is advanced by one at once. After
        // that it advances every 5000 ms.
        timer.schedule(timerTask, 0, 5000);

    }

    void setLabelText(String text,TextView textView) {
        textView.setText(text);

    }

    /**
     * Finds the category whose name equals the current category label and shows its items in the
     * sub-category picker with type "subjob". When several names match, the last one wins; when
     * none match, a newly constructed Category is used. An empty item list shows a message instead
     * of a dialog.
     */
    private void openSubCategories() {
        String selectedJob = jobTxt.getText().toString();

        int i;
        Category selectedCategory = new Category();

        for (i = 0; i < categories.size() ; i++) {

            if (((Category)categories.get(i)).name.equals(selectedJob)){
                selectedCategory = (Category)categories.get(i);
            }

        }

        if (selectedCategory.items.size() != 0) {

            showSelectionDialog(preferencesList, selectedCategory.items, preferencesView, language.equals("arabic") ? "النشاط الفرعي" : "Sub Category", typeface, pickerDialog, subJobTxt, "subjob");

        } else {

            if (language.equals("arabic")) {
                Toast.makeText(getApplicationContext(), "للأسف لايوجد نشاط فرعي لهذا النشاط", Toast.LENGTH_LONG).show();
            }else {
                Toast.makeText(getApplicationContext(), "There is no sub categories availabe for this category ", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Rebuilds categories on every opening by joining, in the order of the name array for the
     * current language, the category lists stored under each group name in
     * MainMenuActivity.categoryMap. It then shows them in the picker with type "JobCategory". The
     * caller checks first that categoryMap is not null.
     */
    private void openCategories() {

        categories = new ArrayList();
        int i;

        if (language.equals("arabic")) {

            for ( i = 0; i < categoryNamesArabic.length; i++) {

                for (Category category : (ArrayList<Category>) MainMenuActivity.categoryMap.get(categoryNamesArabic[i])) {
                    categories.add(category);
                }

            }
        }else {

            // Both name arrays have nine entries, so the Arabic length also bounds this English
            // loop.
            for ( i = 0; i < categoryNamesArabic.length; i++) {

                for (Category category : (ArrayList<Category>) MainMenuActivity.categoryMap.get(categoryNamesEnglish[i])) {
                    categories.add(category);
                }

            }

        }

        if (language.equals("arabic")) {
            showSelectionDialog(preferencesList ,categories, preferencesView, "النشاط", typeface, pickerDialog, jobTxt, "JobCategory");
        } else{
            showSelectionDialog(preferencesList ,categories, preferencesView, "Category", typeface, pickerDialog, jobTxt, "JobCategory");
        }
    }

    /**
     * Both actions can run for one banner. A non-zero order (customer id) opens the customer screen,
     * and a non-empty iconPath (link) also opens the browser.
     */
    private void openAdBanner(OptionItem banner) {

        // The customer screen receives a CustomerData that holds only the id, along with the
        // current banner index.
        if (banner.order != 0) {
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            CustomerData customerData = new CustomerData();
            customerData.id = String.valueOf(banner.order);
            intent.putExtra("CustomerData", customerData);
            intent.putExtra("lastAdShow", lastAdShow);
            startActivity(intent);
        }

        if (!banner.iconPath.equals("")) {
            String url = banner.iconPath;
            if (!url.contains("http://") && !url.contains("https://")) {
                url = "http://" + url;
            }
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);
        }
    }

    /**
     * Shows the current customers list. A fresh search (append false) builds a new adapter and
     * attaches the scroll and item listeners again; a further page keeps the adapter, swaps its
     * items and notifies it. The message line then shows a connection text or an empty-result
     * text, or is hidden.
     */
    void updateResults(Boolean append) {

        if (!append){
            ListView resultsList = (ListView) findViewById(R.id.resultsListview);
            resultsList.setOnScrollListener(new FastSearchScrollListener(this));
            resultsList.setOnItemClickListener(new FastSearchItemOpenListener(this));
            resultsAdapter = new CustomerListAdapter(this, R.layout.customer_list_item, customers, typeface);
            resultsList.setAdapter(resultsAdapter);
        } else {
            resultsAdapter.setItems(customers);
            resultsAdapter.notifyDataSetChanged();
        }


        if(customers==null){
            messageText.setVisibility(View.VISIBLE);
            messageText.setTypeface(typeface);
            // When parsing produced null, the static connectionError flag of the request class
            // chooses between the network message and the no-results message.
            if (JsonRequestTask.connectionError){
                if( language.equals("arabic")){
                messageText.setText("يرجى التحقق من اتصالك بشبكة الأنترنت");
                }else {
                    messageText.setText("Please check your internet connection");
                }


            } else {
                if( language.equals("arabic")){
                    messageText.setText("عذرا , لايوجد نتائج بحث");
                }else {
                    messageText.setText("Sorry , No result found");
                }

            }

        } else if( customers.size() == 0 ){
            messageText.setVisibility(View.VISIBLE);
            messageText.setTypeface(typeface);
            if( language.equals("arabic")){
                messageText.setText("عذرا , لايوجد نتائج بحث");
            }else {
                messageText.setText("Sorry , No result found");
            }
        } else {
            // INVISIBLE keeps the message's space in the layout while hiding it.
            messageText.setVisibility(View.INVISIBLE);
        }

    }


/***************************************************  SHOW SELECTION DIALOG *********************************************************************/
    private void showSelectionDialog(final ListView listView, ArrayList items, final View contentView, final String label, final Typeface typeface , final Dialog pickerDialog, final TextView textView , final String type ) {
        // Reuses the shared dialog: the label becomes its title, the shared list is filled with
        // items, and a CategoryPickerItemClickListener is attached, carrying the type, the items,
        // the target text view, the label and the dialog.
        pickerDialog.setTitle(label);

        listView.setAdapter(new ItemArrayAdapter(getApplicationContext(), 0, items, typeface));
        listView.setOnItemClickListener(new CategoryPickerItemClickListener(this, type, items, textView, label, pickerDialog));

        pickerDialog.setContentView(contentView);
        pickerDialog.show();
    }


    /**
     * Sets up language, layout, filters, pickers, navigation, banner rotation and search fields,
     * then starts a search at once if the intent carries OutSideSearchWord. Areas for the starting
     * city are requested early, and their reply arrives later on another path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {



        // Window features must be requested before any content is set, and setContentView runs
        // further down.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        typeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");

        adViews = new ArrayList();


        prefs = PreferenceManager.getDefaultSharedPreferences(this);
        prefsEditor = prefs.edit();
        // A missing preference means Arabic; any other stored value selects the English layout and
        // texts.
        language = prefs.getString("language", "arabic");


        if (language.equals("arabic")) {
            setContentView(R.layout.activity_fastsearch);
            // With the default "المدينة,0", cityFilter becomes "0", which is not the placeholder,
            // so searches send a city id of 0. The city label shows the text before the comma.
            defaultCity = prefs.getString("defaultCity", "المدينة,0");
            hintMessage = (TextView)findViewById(R.id.hintmessage);
            hintMessage.setTypeface(typeface);

            hintMessage.setText("أدخل كلمة لبدأ البحث");
            // "notfound" contains no comma, so both values fall back to the placeholder.
            // defaultCity.split(",")[0] then gives back the whole placeholder for the city label.
            if (!defaultCity.equals("notfound")) {
                cityFilter = defaultCity.split(",")[1];
            } else {
                cityFilter = "المدينة";
                defaultCity = "المدينة";
            }
            areaFilter = "المنطقة";
            // Areas are requested for the starting city straight away; the area picker shows a
            // message while areas is null.
            loadAreas(cityFilter);

        } else {
            setContentView(R.layout.activity_fastsearch_en);
            defaultCity = prefs.getString("defaultCity", "City,0");
            hintMessage = (TextView)findViewById(R.id.hintmessage);
            hintMessage.setTypeface(typeface);
            hintMessage.setText("begin search by adding a word");
            if (!defaultCity.equals("notfound")) {
                cityFilter = defaultCity.split(",")[1];
            } else {
                cityFilter = "City";
                defaultCity = "City";
            }
            areaFilter = "Area";
            loadAreas(cityFilter);
        }

        messageText = (TextView) findViewById(R.id.messagetxt);




        // Inflated once with no parent and set again as the content of the picker dialog at every
        // opening.
        preferencesView = getLayoutInflater().inflate(R.layout.preferences_layout, null);
        pickerDialog = new Dialog(this);
        preferencesList = (ListView) preferencesView.findViewById(R.id.expandableListView);




        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnClickListener(this);
        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnClickListener(this);
        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        specialOfferButton.setOnClickListener(this);
        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        jobsButton.setOnClickListener(this);
        ImageView fastSearchButton = (ImageView) findViewById(R.id.fastSearchBtn);
        fastSearchButton.setOnClickListener(this);
        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        // This screen's own navigation button is shown as pressed and is disabled.
        searchButton.setImageAsset("search_btn_pressed.svg");
        searchButton.setEnabled(false);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        // Only the info button is given the touch handler here; the other navigation buttons are
        // given onClick.
        infoButton.setOnTouchListener(this);


        // The initial adapter gets an empty list, so the screen starts with no rows and the
        // message line unchanged.
        ArrayList customers = new ArrayList();

        ListView resultsList = (ListView) findViewById(R.id.resultsListview);
        resultsList.setOnItemClickListener(new FastSearchItemOpenListener(this));

        resultsAdapter = new CustomerListAdapter(getApplicationContext(), R.layout.customer_list_item, customers, typeface);
        resultsList.setAdapter(resultsAdapter);


        // Banner data comes from MainMenuActivity's static banner list.
        setupAds(MainMenuActivity.banners);


        alphaSortView = (TextView)findViewById(R.id.alphasort);
        distanceSortView = (TextView)findViewById(R.id.distancesort);

        alphaSortView.setTypeface(typeface);
        distanceSortView.setTypeface(typeface);
        distanceSortView.setBackgroundResource(R.drawable.distancesort_background);

        searchEditText = (EditText)findViewById(R.id.editText);


        // The sort toggles only swap backgrounds and shift the field's left padding to 215 dp or
        // 10 dp scaled by density, which is 430 px or 20 px at density 2.0. They start no search,
        // and every search call in this class sorts by "distance".
        alphaSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                distanceSortView.setBackgroundResource(R.drawable.alphasort_background_pressed);
                alphaSortView.setBackgroundResource(R.drawable.alphsort_background);
                int alphProgressBarPadding = (int) (215*getResources().getDisplayMetrics().density);
                searchEditText.setPadding(alphProgressBarPadding,0,0,0);

            }
        });

        distanceSortView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                distanceSortView.setBackgroundResource(R.drawable.distancesort_background);
                alphaSortView.setBackgroundResource(R.drawable.alphsort_background_pressed);
                int disProgressBarPadding = (int)(10*getResources().getDisplayMetrics().density);
                searchEditText.setPadding(disProgressBarPadding,0,0,0);


            }
        });

        cityTxt = (TextView)findViewById(R.id.city_txt);
        areaTxt = (TextView)findViewById(R.id.area_txt);
        jobTxt = (TextView)findViewById(R.id.job_txt);
        subJobTxt = (TextView)findViewById(R.id.subjob_txt);

        cityTxt.setOnClickListener(this);
        cityTxt.setTypeface(typeface);
        cityTxt.setText(defaultCity.split(",")[0]);
        areaTxt.setOnClickListener(this);
        areaTxt.setTypeface(typeface);
        jobTxt.setOnClickListener(this);
        jobTxt.setTypeface(typeface);
        subJobTxt.setOnClickListener(this);
        subJobTxt.setTypeface(typeface);

        cityBall = (ImageView)findViewById(R.id.city_ball);
        areaBall = (ImageView)findViewById(R.id.area_ball);
        jobBall = (ImageView)findViewById(R.id.job_ball);
        subJobBall = (ImageView)findViewById(R.id.subjob_ball);

        searchBtn = (ImageView)findViewById(R.id.searchbtn);
        searchBtn.setOnClickListener(this);
        searchBtnSecond = (ImageView)findViewById(R.id.searchbtn2);
        searchBtnSecond.setOnClickListener(this);
        searchLayout = (RelativeLayout)findViewById(R.id.searchlayout);
        searchLayoutBase = (RelativeLayout)findViewById(R.id.searchlayout_base);


        // A word passed in by another screen opens the panel and searches at once. The animation
        // is told it came from fast search, so its end does not search a second time. The search
        // uses the default city filter with area and category at their placeholders.
        Intent intent = getIntent();
        String currentSearch =  intent.getStringExtra("OutSideSearchWord");
        if (currentSearch != null){
            searchWord = intent.getStringExtra("OutSideSearchWord");
            animateSearchLayout(searchLayout, searchLayoutBase,true);
            runSearch("filter_keyword", searchWord, "Filter_city_id", cityFilter, "Filter_area_id", areaFilter, "Filter_category_id", categoryFilter, "distance", false);
            searchEditText.setText(intent.getStringExtra("OutSideSearchWord"));


        }

        // searchInput and searchEditText refer to the same field, R.id.editText.
        searchInput = (EditText)findViewById(R.id.editText);


        /************************* SEARCH BUTTON *************************/
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // && binds tighter than ||, so this accepts the search IME action, a null event,
                // or an Enter key-down, and then behaves like a tap on the fast search button.
                if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                        event == null ||
                        event.getAction() == KeyEvent.ACTION_DOWN &&
                                //Enter Key Action
                                event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    fastSearchActivity.this.onClick(findViewById(R.id.fastSearchBtn));
                    return true;
                }
                return false;
            }

        });


    }



    /**
     * Slides searchLayout for one second toward a point that is centred horizontally and lies
     * above the middle of the screen, then hides it and shows searchLayoutBase in its place. When
     * fromFastSearch is false the search starts at the end of the animation; otherwise the caller
     * has already started it. The target comes from measured sizes and on-screen positions.
     */
    void animateSearchLayout(final RelativeLayout searchLayout, final RelativeLayout searchLayoutBase, final Boolean fromFastSearch) {
        hintMessage.setVisibility(View.GONE);
        // Set before the animation starts, so a fast search during the one second of movement does
        // not start another animation.
        panelShown = true;
        RelativeLayout container = (RelativeLayout)findViewById(R.id.container);


        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenHeight = displaymetrics.heightPixels;
        int screenWidth = displaymetrics.widthPixels;
        int containerHeight = container.getMeasuredHeight();
        // Pixels of screen height not covered by the container; subtracting them raises the target
        // by that amount.
        int diferenceHeight = screenHeight - containerHeight;

        int[] location = new int[2];
        searchLayout.getLocationOnScreen(location);

        // Target position: horizontally centred, above the middle of the screen
        int targetX = screenWidth / 2 - (searchLayout.getMeasuredWidth() / 2);
        int targetY = screenHeight / 2 - (searchLayout.getMeasuredHeight() * 2) - diferenceHeight;



        // TranslateAnimation takes offsets from the current position, so the screen targets are
        // turned into deltas. Example: screen 1080x1920, container height 1776 (difference 144),
        // panel 600x100 at (0, 900): targetX = 540 - 300 = 240, targetY = 960 - 200 - 144 = 616,
        // so the panel moves by (240, -284).
        TranslateAnimation anim = new TranslateAnimation(0, targetX - location[0], 0, targetY - location[1]);
        anim.setDuration(1000);
        // fillAfter holds the end frame until clearAnimation in onAnimationEnd, where the
        // visibility swap takes over.
        anim.setFillAfter(true);
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                searchLayout.clearAnimation();
                searchLayout.setVisibility(View.INVISIBLE);
                searchLayoutBase.setVisibility(View.VISIBLE);
                panelShown = true;
                if (!fromFastSearch) {
                    runSearch("filter_keyword", searchWord, "Filter_city_id", cityFilter, "Filter_area_id", areaFilter, "Filter_category_id", categoryFilter, "distance", false);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });


        searchLayout.startAnimation(anim);

    }

    /**
     * Creates a new LocationHelper on each call and returns null when the helper reports that no
     * location can be got.
     */
    private Location getLastLocation(){
        LocationHelper locationProvider = new LocationHelper(this);
        return (locationProvider.canGetLocation())?locationProvider.getLocation():null;
    }

/**************** PARSE AREAS *********************************************/

    final ArrayList parseAreas(String response)
    {

        // Turns the area reply into "title,id" strings headed by an all-areas entry with id 0.
        // Sorting compares whole strings, so areas are ordered by title, and the all-areas entry
        // is then removed and put back at index 0. Example: B with id 7 and A with id 3 give the
        // all-areas entry, "A,3", "B,7". Malformed JSON gives null.
        ArrayList<String> list = null;
        try {
            JSONArray jArray = new JSONArray(response);
            list = new ArrayList<String>();

            if (language.equals("arabic")) {
                list.add("كل المناطق" + ",0");

            }else {
                list.add("All areas" + ",0");
            }
            for(int i=0; i<jArray.length(); i++) {

                list.add(jArray.getJSONObject(i).getString(A_TITLE) + "," + jArray.getJSONObject(i).getString(A_ID));

            }

            Collections.sort(list);  //Sort ArrayList

            // Keep the "all areas" entry first after sorting
            if (language.equals("arabic")) {

                list.remove("كل المناطق" + ",0");
                list.add(0, "كل المناطق" + ",0");

            }else {

                list.remove("All areas" + ",0");
                list.add(0, "All areas" + ",0");
            }
        } catch (JSONException e) {

            list = null;
            e.printStackTrace();
        }
        return list;
    }



/************************************ LOAD AREAS *****************************************************/
    final void loadAreas(String cityId){
        // Requests the areas of one city, using language code 2 for Arabic and 1 otherwise. Page
        // size "999" with offset "0" asks for up to 999 areas in a single page. The reply goes to
        // a FastSearchAreaCallback. onCreate calls this with the starting city filter, which may
        // still be the placeholder.
        int langCode = language.equals("arabic")?2:1;

        HashMap<String, String> areaParams = new HashMap<String, String>();
        ArrayList<String> paramsKeys = new ArrayList<>();
        areaParams.put(F_CITY_FILTER,cityId); paramsKeys.add(F_CITY_FILTER);


        JsonRequestTask request = new JsonRequestTask(this, "area.aspx", "get" ,  "999" ,  "0"  ,langCode,areaParams,paramsKeys);
        request.setCallback(new FastSearchAreaCallback(this));
        if (Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1) {
            request.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                }else
                {
            request.execute();
                }

    }

/*************************** SHOW SELECTION DIALOG WITH LIST *************************************/
    private void showSelectionDialogWithList(final ArrayList areas , ListView listView, final View contentView, final String label, final Typeface typeface, final Dialog pickerDialog, final TextView textView , final String type ) {
        // Same dialog setup as showSelectionDialog, but the list passes selections to a
        // LocationPickerItemClickListener. The city and area pickers use it with the types
        // "cities" and "areas".
        pickerDialog.setTitle(label);

        listView.setAdapter(new ItemArrayAdapter(getApplicationContext(), 0, areas, typeface));
        listView.setOnItemClickListener(new LocationPickerItemClickListener(this, type, areas, textView, label, pickerDialog));

        pickerDialog.setContentView(contentView);
        pickerDialog.show();
    }

    /**
     * Marks a filter's dot as pressed when name equals one of the picker labels of the current
     * language; any other name changes nothing. Only the fast search button puts the dots back to
     * the plain image.
     */
    void highlightDot( String name) {

        if (language.equals("arabic")) {

            if (name.equals("المدينة")){
                cityBall.setImageResource(R.drawable.dot_pressed);
            }
            if (name.equals("المنطقة")){
                areaBall.setImageResource(R.drawable.dot_pressed);
            }
            if (name.equals("النشاط")){
                jobBall.setImageResource(R.drawable.dot_pressed);
            }
            if (name.equals("النشاط الفرعي")){
                subJobBall.setImageResource(R.drawable.dot_pressed);
            }
        }else {

            if (name.equals("City")){
                cityBall.setImageResource(R.drawable.dot_pressed);
            }
            if (name.equals("Area")){
                areaBall.setImageResource(R.drawable.dot_pressed);
            }
            if (name.equals("Category")){
                jobBall.setImageResource(R.drawable.dot_pressed);
            }
            if (name.equals("Sub Category")){
                subJobBall.setImageResource(R.drawable.dot_pressed);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling the task and the timer stops the background thread from posting banner
        // changes to a destroyed screen. The two are created together in setupAds.
        if(timerTask!=null) {
            timerTask.cancel();
            timer.cancel();
        }
        finish();
        System.gc();
    }




    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()){


            case R.id.fastSearchBtn:

                // A fast search resets every filter to its placeholder and resets the labels and
                // dots, so it searches by keyword alone. The word needs at least two characters.
                searchWord = searchInput.getText().toString();
                lastPageReached = false;

                if (searchInput.getText().toString().length() >= 2) {

                    pageOffset = "0";
                    if (language.equals("arabic")) {
                        cityFilter = "المدينة";
                        areaFilter = "المنطقة";
                        categoryFilter = "category";
                        cityTxt.setText("المدينة");
                        cityBall.setImageResource(R.drawable.dot);
                        areaTxt.setText("المنطقة");
                        areaBall.setImageResource(R.drawable.dot);
                        jobTxt.setText("النشاط");
                        jobBall.setImageResource(R.drawable.dot);
                        subJobTxt.setText("النشاط الفرعي");
                        subJobBall.setImageResource(R.drawable.dot);

                    } else {
                        cityFilter = "City";
                        areaFilter = "Area";
                        categoryFilter = "category";
                        cityTxt.setText("City");
                        cityBall.setImageResource(R.drawable.dot);
                        areaTxt.setText("Area");
                        areaBall.setImageResource(R.drawable.dot);
                        jobTxt.setText("Category");
                        jobBall.setImageResource(R.drawable.dot);
                        subJobTxt.setText("Sub Category");
                        subJobBall.setImageResource(R.drawable.dot);
                    }
                    // The panel is animated only on the first search; later searches go straight
                    // to runSearch.
                    if (!panelShown) {
                        animateSearchLayout(searchLayout, searchLayoutBase,true);
                    }

                    runSearch(F_KEYWORD_FILTER, searchInput.getText().toString(), F_CITY_FILTER, cityFilter, F_AREA_FILTER, areaFilter, F_CATEGORY_FILTER, categoryFilter, "distance"  , false);

                } else {
                    if (language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.city_txt:
                // City and category data are static lists held by MainMenuActivity; a null list
                // shows a message instead of a picker.
                if (MainMenuActivity.cityList != null) {
                    if (language.equals("arabic")) {
                        showSelectionDialogWithList(MainMenuActivity.cityList, preferencesList, preferencesView, "المدينة", typeface, pickerDialog, cityTxt, "cities");
                    } else {
                        showSelectionDialogWithList(MainMenuActivity.cityList, preferencesList, preferencesView, "City", typeface, pickerDialog, cityTxt, "cities");
                    }
                } else {
                    if (language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(), "للأسف لا يوجد مدن متوفرة حاليا", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "No cities available right now", Toast.LENGTH_LONG).show();
                    }
                }
                break;

            case R.id.area_txt:

                if (areas != null) {

                    if (language.equals("arabic")) {
                        showSelectionDialogWithList(areas, preferencesList, preferencesView, "المنطقة", typeface, pickerDialog, areaTxt, "areas");
                    } else {
                        showSelectionDialogWithList(areas, preferencesList, preferencesView, "Area", typeface, pickerDialog, areaTxt, "areas");
                    }
                } else {

                    if (language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(), "للأسف لايوجد مناطق متوفرة حاليا", Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "No areas available right now", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case R.id.job_txt:

                if (MainMenuActivity.categoryMap != null) {

                    openCategories();
                } else {

                    if (language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(), "للأسف لايوجد نشاطات متوفرة حاليا", Toast.LENGTH_LONG).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "No categories available right now", Toast.LENGTH_LONG).show();
                    }
                }

                break;

            case R.id.subjob_txt:

                // categories is assigned only in openCategories, so sub-categories become
                // available after the category picker has been opened.
                if (categories != null) {
                    openSubCategories();
                } else {

                    if (language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(), "للأسف لايوجد نشاطات فرعية حاليا", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "No sub categories availabe right now", Toast.LENGTH_LONG).show();

                    }
                }
                break;


            // Each navigation target is brought forward if it already exists (REORDER_TO_FRONT)
            // and receives the current banner index so the rotation continues there.
            case R.id.home_btn:
                i = new Intent(this, MainMenuActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("lastAdShow", lastAdShow);
                startActivity(i);
                break;

            case R.id.favourite_btn:

                i = new Intent(this, favouriteActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("lastAdShow", lastAdShow);
                startActivity(i);
                break;

            case R.id.jobs_btn:
                i = new Intent(this, jobs_category_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("lastAdShow", lastAdShow);
                startActivity(i);
                break;

            case R.id.special_offer_btn:
                i = new Intent(this, SpecialOfferCategoriesActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("lastAdShow", lastAdShow);
                startActivity(i);
                break;



            // Banner views map to banner list indices 0 to 4, in the same order setupAds used when
            // loading them.
            case R.id.imageView3:

                openAdBanner((OptionItem) MainMenuActivity.banners.get(0));
                break;

            case R.id.imageView2:
                openAdBanner((OptionItem) MainMenuActivity.banners.get(1));
                break;

            case R.id.imageView4:
                openAdBanner((OptionItem) MainMenuActivity.banners.get(2));
                break;

            case R.id.imageView5:
                openAdBanner((OptionItem) MainMenuActivity.banners.get(3));
                break;

            case R.id.imageView6:
                openAdBanner((OptionItem) MainMenuActivity.banners.get(4));
                break;

            // The first field only checks the length and starts the animation. The search itself
            // runs when the animation ends (fromFastSearch false), using the filters as they
            // stand.
            case R.id.searchbtn: {

                EditText searchText = (EditText)findViewById(R.id.editText2);
                searchWord = searchText.getText().toString();
                lastPageReached = false;

                if (searchText.getText().toString().length() >= 2) {
                    animateSearchLayout(searchLayout, searchLayoutBase,false);
                } else {

                    if( language.equals("arabic")){
                        Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }
            // The second field searches at once from page "0" with the current filters, which are
            // not reset here as they are for the fast search button.
            case R.id.searchbtn2: {
                EditText searchText = (EditText)findViewById(R.id.editText3);
                searchWord = searchText.getText().toString();
                lastPageReached = false;

                pageOffset = "0";
                if (searchText.getText().toString().length() >= 2) {
                    runSearch("filter_keyword", searchText.getText().toString(), "Filter_city_id", cityFilter, "Filter_area_id", areaFilter, "Filter_category_id", categoryFilter, "distance", false);

                } else {

                    if( language.equals("arabic")){
                        Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                    }

                }
                break;
            }
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.fast_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The settings item is consumed with no action.
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    // Set while a navigation button is held down so the press starts only one activity
    int touchLocked = 0;


    /**
     * On ACTION_DOWN while unlocked, shows the pressed image, starts the target screen and locks.
     * On ACTION_UP or ACTION_CANCEL while locked, restores the normal image and unlocks. Returning
     * true consumes every event, so no click follows.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        Intent i;

        switch (v.getId()) {
            // This case acts on each event it receives without the lock, starting this screen with
            // the typed word as OutSideSearchWord.
            case R.id.fastSearchBtn: {

                EditText searchText = (EditText) findViewById(R.id.editText);
                searchWord = searchText.getText().toString();

                i = new Intent(this, fastSearchActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("OutSideSearchWord", searchText.getText().toString());
                i.putExtra("lastAdShow", lastAdShow);
                startActivity(i);
                break;
            }

            case R.id.favourite_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN&&touchLocked==0) {

                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");
                    i = new Intent(this, favouriteActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lastAdShow", lastAdShow);
                    startActivity(i);
                    touchLocked=1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)&&touchLocked==1) {

                    favouriteButton.setImageAsset("favourite_btn.svg");
                    touchLocked=0;
                }

                break;

            case R.id.special_offer_btn:

                if (event.getAction() == MotionEvent.ACTION_DOWN&&touchLocked==0) {
                    // Special offer and jobs buttons use separate images for each language; the
                    // other buttons share one set.
                    if (language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                    }
                    i = new Intent(this, SpecialOfferCategoriesActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lastAdShow", lastAdShow);
                    startActivity(i);

                    touchLocked=1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)&&touchLocked==1) {
                    if (language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                    }
                    touchLocked=0;
                }
                break;
             case R.id.jobs_btn:

                 if (event.getAction() == MotionEvent.ACTION_DOWN&&touchLocked==0) {
                     if (language.equals("arabic")) {
                         jobsButton.setImageAsset("jobs_btn_pressed.svg");
                     } else {
                         jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                     }
                    i = new Intent(this, jobs_category_Activity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lastAdShow", lastAdShow);
                    startActivity(i);

                     touchLocked=1;
                }
                 if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)&&touchLocked==1) {
                     if (language.equals("arabic")) {
                         jobsButton.setImageAsset("jobs_btn.svg");
                     } else {
                         jobsButton.setImageAsset("jobs_btn_en.svg");
                     }
                     touchLocked=0;
                }
                break;
             case R.id.home_btn:

                 if (event.getAction() == MotionEvent.ACTION_DOWN&&touchLocked==0) {
                     homeButton.setImageAsset("home_btn_pressed.svg");
                     i = new Intent(this, MainMenuActivity.class);
                     i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                     i.putExtra("lastAdShow", lastAdShow);
                     startActivity(i);
                     touchLocked=1;
                }
                 if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)&&touchLocked==1) {
                     homeButton.setImageAsset("home_btn.svg");
                     touchLocked=0;
                }
                break;

            case R.id.info_btn:

                if (event.getAction() == MotionEvent.ACTION_DOWN&&touchLocked==0) {
                    infoButton.setImageAsset("info_btn_pressed.svg");
                    i = new Intent(this, infoActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lastAdShow", lastAdShow);
                    startActivity(i);
                    touchLocked=1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)&&touchLocked==1) {
                    infoButton.setImageAsset("info_btn.svg");
                    touchLocked=0;
                }
                break;
            // Targets this same screen. With REORDER_TO_FRONT the existing instance is brought
            // forward instead of a new one being created.
            case R.id.search_btn:
                if (event.getAction() == MotionEvent.ACTION_DOWN&&touchLocked==0) {

                    searchButton.setImageAsset("search_btn_pressed.svg");
                    i = new Intent(this, fastSearchActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    i.putExtra("lastAdShow", lastAdShow);
                    startActivity(i);
                    touchLocked=1;
                }
                if ((event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)&&touchLocked==1) {

                    searchButton.setImageAsset("search_btn.svg");
                    touchLocked=0;
                }

                break;

        }

        return true;
    }


}
