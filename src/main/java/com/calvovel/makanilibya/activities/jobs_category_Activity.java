package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.adapters.ItemArrayAdapter;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.Header;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The jobs tab: the job categories of the chosen city, each with its job count. It is the twin of
 * SpecialOfferCategoriesActivity and shares its layout.
 */
public class jobs_category_Activity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    ArrayList<Header> ads;
    Typeface fontTypeface;
    ListView jobsListView;
    ViewAnimator adsAnimator;
    List<ImageView> adImageViews = new ArrayList<ImageView>();
    int lastAdShow;
    // A bare id, or "Title,Id" once a city was picked.
    String cityId;
    SVGImageView homeButton, favouriteButton, searchButton, specialOfferButton, jobsButton, infoButton;
    EditText searchEditText;
    private Dialog cityDialog;
    private ListView cityListView;
    private TextView cityText;
    private Timer adTimer;
    private Runnable uiRefresher = new JobCategoryFlipperTask(this);
    int touchBusy = 0;

    /**
     * Requests the job categories with their job counts. The city is left out while it is the
     * placeholder label of the current language.
     */
    void UpdateEngagementData(int lang, String param, String city) {
        HashMap<String, String> params = new HashMap<String, String>();
        ArrayList<String> keys = new ArrayList<String>();
        if (!city.equals(MainMenuActivity.language.equals("arabic") ? "المدينة" : "City")) {
            params.put(param, city);
            keys.add(param);
        }
        JsonRequestTask task = new JsonRequestTask(this, "job.aspx", "list", "999", "0", lang, params, keys);
        task.setCallback(new JobCategoryDataCallback(this));
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * Never returns null: a malformed reply gives an empty list, which shows "no jobs".
     */
    ArrayList<Header> parseJobCategories(String result) {
        ArrayList<Header> categories = new ArrayList<Header>();
        try {
            JSONArray jsonArray = new JSONArray(result);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonCategory = jsonArray.getJSONObject(i);
                Header header = new Header();
                header.id = jsonCategory.getInt("Id");
                header.name = jsonCategory.getString("Name");
                header.count = jsonCategory.getInt("JobCount");
                categories.add(header);
            }
        } catch (Exception e) {
            return new ArrayList<Header>();
        }
        return categories;
    }

    void setSubCategoryCount(String text, TextView target) {
        target.setText(text);
    }

    // Intentionally does nothing.
    void startNewThread(String category) {
    }

    /**
     * Timer callbacks post uiRefresher to the UI thread instead of changing the animator directly.
     */
    void refreshUi() {
        runOnUiThread(uiRefresher);
    }

    /**
     * A non-zero order opens that customer and a non-empty iconPath opens the browser; both can
     * happen for one banner.
     */
    private void openAd(OptionItem adItem) {
        if (adItem.order != 0) {
            Intent intent = new Intent(this, CustomerDetailActivity.class);
            CustomerData customerData = new CustomerData();
            customerData.id = String.valueOf(adItem.order);
            intent.putExtra("CustomerData", customerData);
            intent.putExtra("lastAdShow", lastAdShow);
            startActivity(intent);
        }
        if (!adItem.iconPath.equals("")) {
            String link = adItem.iconPath;
            if (!link.contains("http://") && !link.contains("https://")) {
                link = "http://" + link;
            }
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        }
    }

    /**
     * Banner i goes to the i-th of imageView3, 2, 4, 5, 6, the order onClick relies on, so at most
     * five banners fit.
     */
    private void setupAds(ArrayList<OptionItem> bannerList) {
        lastAdShow = getIntent().getIntExtra("lastAdShow", 0);
        int[] adIds = {R.id.imageView3, R.id.imageView2, R.id.imageView4, R.id.imageView5, R.id.imageView6};
        for (int adId : adIds) {
            ImageView adView = (ImageView) findViewById(adId);
            adView.setOnClickListener(this);
            adImageViews.add(adView);
        }
        for (int adCount = 0; adCount < bannerList.size(); adCount++) {
            Picasso.with(getApplicationContext())
                    .load("http://directory.example" + bannerList.get(adCount).latinTitle)
                    .noFade().resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight).into(adImageViews.get(adCount));
        }
        adsAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
        adsAnimator.removeAllViews();
        for (int adNo = 0; adNo < bannerList.size(); adNo++) {
            adsAnimator.addView(adImageViews.get(adNo), adNo);
        }
        adsAnimator.setInAnimation(this, android.R.anim.slide_in_left);
        adsAnimator.setOutAnimation(this, android.R.anim.slide_out_right);
        adsAnimator.setDisplayedChild(lastAdShow);
        adTimer = new Timer();
        // Runs on the timer's own thread every 5000 ms, so it goes through refreshUi.
        adTimer.schedule(new JobCategoryTimerTask(this), 0, 5000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imageView3:
                openAd(MainMenuActivity.banners.get(0));
                break;
            case R.id.imageView2:
                openAd(MainMenuActivity.banners.get(1));
                break;
            case R.id.imageView4:
                openAd(MainMenuActivity.banners.get(2));
                break;
            case R.id.imageView5:
                openAd(MainMenuActivity.banners.get(3));
                break;
            case R.id.imageView6:
                openAd(MainMenuActivity.banners.get(4));
                break;
            case R.id.city_txt:
                if (MainMenuActivity.categoryList != null) {
                    cityDialog.setTitle(MainMenuActivity.language.equals("arabic") ? "المدينة" : "City");
                    cityListView.setAdapter(new ItemArrayAdapter(getApplicationContext(), 0, MainMenuActivity.categoryList, fontTypeface));
                    cityListView.setOnItemClickListener(new CityPickerItemClickListener(this, MainMenuActivity.categoryList, cityText, "cities", cityDialog));
                    cityDialog.show();
                } else if (MainMenuActivity.language.equals("arabic")) {
                    Toast.makeText(getApplicationContext(), "للأسف لايوجد مدن متوفرة حاليا", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(getApplicationContext(), "Sorry , no cities available now", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        String defaultCity;
        if (MainMenuActivity.language.equals("arabic")) {
            setContentView(R.layout.jobs_category_layout);
            defaultCity = PreferenceManager.getDefaultSharedPreferences(this).getString("defaultCity", "المدينة,0");
            // A stored value without a comma, such as "notfound", becomes the placeholder pair.
            if (!defaultCity.contains(",")) defaultCity = "المدينة,المدينة";
        } else {
            setContentView(R.layout.jobs_category_layout_en);
            defaultCity = PreferenceManager.getDefaultSharedPreferences(this).getString("defaultCity", "City,0");
            if (!defaultCity.contains(",")) defaultCity = "City,City";
        }
        cityId = defaultCity.split(",")[1];
        setupAds(MainMenuActivity.banners);

        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
        View cityPickerView = getLayoutInflater().inflate(R.layout.preferences_layout, null);
        cityListView = (ListView) cityPickerView.findViewById(R.id.expandableListView);
        cityDialog = new Dialog(this);
        cityDialog.setContentView(cityPickerView);
        cityText = (TextView) findViewById(R.id.city_txt);
        cityText.setOnClickListener(this);
        cityText.setTypeface(fontTypeface);
        cityText.setText(defaultCity.split(",")[0]);

        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);
        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnTouchListener(this);
        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        specialOfferButton.setOnTouchListener(this);
        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        // This screen is the jobs tab itself, so its button is shown pressed and gets no listener.
        jobsButton.setImageAsset(MainMenuActivity.language.equals("arabic") ? "jobs_btn_pressed.svg" : "jobs_btn_pressed_en.svg");
        jobsButton.setClickable(false);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        infoButton.setOnTouchListener(this);
        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);
        ((ImageView) findViewById(R.id.fastSearchBtn)).setOnTouchListener(this);

        jobsListView = (ListView) findViewById(R.id.jobs_listview);
        jobsListView.setOnItemClickListener(new JobCategoryItemClickListener(this));
        searchEditText = (EditText) findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new JobCategorySearchListener(this));

        UpdateEngagementData(MainMenuActivity.language.equals("arabic") ? 2 : 1, "city", cityId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the timer thread from posting slides to a destroyed activity.
        adTimer.cancel();
    }

    /**
     * Like the other screens: a button opens its screen on ACTION_DOWN and restores its image on
     * ACTION_UP; touchBusy lets one press start one screen.
     */
    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.fastSearchBtn:
                if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    if (searchEditText.getText().toString().length() >= 2) {
                        intent = new Intent(this, fastSearchActivity.class);
                        intent.putExtra("OutSideSearchWord", searchEditText.getText().toString());
                    } else if (MainMenuActivity.language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.home_btn:
                if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    homeButton.setImageAsset("home_btn_pressed.svg");
                    intent = new Intent(this, MainMenuActivity.class);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchBusy == 1) {
                    homeButton.setImageAsset("home_btn.svg");
                }
                break;
            case R.id.favourite_btn:
                if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");
                    intent = new Intent(this, favouriteActivity.class);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchBusy == 1) {
                    favouriteButton.setImageAsset("favourite_btn.svg");
                }
                break;
            case R.id.special_offer_btn:
                if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    specialOfferButton.setImageAsset(MainMenuActivity.language.equals("arabic") ? "specialoffer_btn_pressed.svg" : "specialoffer_btn_pressed_en.svg");
                    intent = new Intent(this, SpecialOfferCategoriesActivity.class);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchBusy == 1) {
                    specialOfferButton.setImageAsset(MainMenuActivity.language.equals("arabic") ? "specialoffer_btn.svg" : "specialoffer_btn_en.svg");
                }
                break;
            case R.id.search_btn:
                if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    searchButton.setImageAsset("search_btn_pressed.svg");
                    intent = new Intent(this, fastSearchActivity.class);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchBusy == 1) {
                    searchButton.setImageAsset("search_btn.svg");
                }
                break;
            case R.id.info_btn:
                if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
                    infoButton.setImageAsset("info_btn_pressed.svg");
                    intent = new Intent(this, infoActivity.class);
                } else if (ev.getAction() == MotionEvent.ACTION_UP && touchBusy == 1) {
                    infoButton.setImageAsset("info_btn.svg");
                }
                break;
        }
        if (intent != null) {
            // The quick search opens a new screen; the tabs bring an existing one to the front.
            if (v.getId() != R.id.fastSearchBtn) intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            intent.putExtra("lastAdShow", lastAdShow);
            startActivity(intent);
        }
        if (ev.getAction() == MotionEvent.ACTION_DOWN && touchBusy == 0) {
            touchBusy = 1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && touchBusy == 1) {
            touchBusy = 0;
        }
        // Consuming every event keeps the ACTION_UP coming to the same view.
        return true;
    }
}
