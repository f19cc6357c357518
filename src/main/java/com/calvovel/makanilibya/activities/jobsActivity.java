/*
 * Shows the jobs of one category, optionally filtered by city, on a screen that also has a
 * rotating banner strip and a row of SVG navigation buttons. onCreate chooses the layout by
 * MainMenuActivity.language, builds the banner strip with setupAds, reads the category and city
 * extras, wires the buttons and starts the job request through loadJobs, whose result goes to a
 * JobsDataCallback. parseJobs turns a JSON array of jobs into Job objects. Language, banners and
 * banner size come from static fields of MainMenuActivity. Every navigation intent carries
 * lastAdShowIndex as "lastAdShow", the same extra setupAds reads to pick the first banner shown.
 */
package com.calvovel.makanilibya.activities;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.Job;
import com.calvovel.makanilibya.model.OptionItem;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

public class jobsActivity extends android.support.v7.app.AppCompatActivity implements View.OnClickListener, View.OnTouchListener {

    /**
     * Holds the five banner ImageViews in the order setupAds adds them, so index i here pairs with
     * MainMenuActivity.banners index i; it must exist before setupAds runs.
     */
    public ArrayList adImages;
    public ArrayList jobItems;
    /**
     * Created and scheduled in setupAds and cancelled together with adTimerTask in onDestroy.
     */
    Timer adTimer;
    TimerTask adTimerTask;
    Typeface typeface;
    /**
     * Touch state shared by every button: 0 means idle, 1 means an ACTION_DOWN was handled and the
     * matching ACTION_UP or ACTION_CANCEL has not arrived yet.
     */
    int pressGuard = 0;
    /**
     * Index of the banner to show first, read from the "lastAdShow" extra with a default of 0 and
     * passed on in every intent this screen starts.
     */
    int lastAdShowIndex;
    ViewAnimator adAnimator;
    String jobCity;
    ImageView adImage1;
    ImageView adImage2;
    ImageView adImage3;
    ImageView adImage4;
    ImageView adImage5;
    EditText searchEditText;
    /**
     * String form of the "jobCategoryId" int extra, so a missing extra becomes "0".
     */
    String categoryId;
    SVGImageView jobsButton, infoButton, specialOfferButton, searchButton,
            homeButton;

    SVGImageView favouriteButton;

    ListView jobsListView;

    private int adIndex = 0;
    /**
     * Built once for this activity and posted to the UI thread by refreshView.
     */
    private Runnable refreshRunnable = new JobsFlipperTask(this);

    /**
     * Safe to call from a background thread such as the timer's: runOnUiThread runs the runnable
     * at once when already on the UI thread and posts it otherwise.
     */
    final void refreshView() {

        runOnUiThread(refreshRunnable);
    }

    /**
     * Builds the request parameters and the list of keys sent, in insertion order: city first when
     * present, then category. For example, in English with city "City" and category "5", params is
     * {category=5} and topics is [category]. city must not be null, since equals is called on it.
     */
    private void loadJobs(int requestType, String cityTitle, String city, String CategoryTitle, String Category) {
        HashMap<String, String> params = new HashMap<String, String>();
        ArrayList<String> topics = new ArrayList<>();

        // The city filter is only sent when a real city was chosen, not the placeholder
        if (MainMenuActivity.language.equals("arabic")) {

            if (!city.equals("المدينة")) {
                params.put(cityTitle, String.valueOf(city));
                topics.add(cityTitle);
            }
        } else {
            if (!city.equals("City")) {
                params.put(cityTitle, String.valueOf(city));
                topics.add(cityTitle);
            }
        }


        // The category is always sent, even when it is "0" from a missing extra.
        params.put(CategoryTitle, String.valueOf(Category));
        topics.add(CategoryTitle);


        JsonRequestTask requestTask = new JsonRequestTask(jobsActivity.this, "job.aspx", "category_jobs", "999", "0", requestType, params, topics);

        // The callback is attached before the task is started so the result can be delivered to
        // it.
        requestTask.setCallback(new JobsDataCallback(jobsActivity.this));

        // From API 11 onward plain execute runs AsyncTasks one after another, so the thread pool
        // executor is used to let this request run alongside other tasks; older versions use
        // execute.
        if (Build.VERSION.SDK_INT > 10) {
            requestTask.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            requestTask.execute();
        }

    }

    @Override
    public void onClick(View view) {


        // setupAds registers this listener on the five banner images; the navigation buttons are
        // handled in onTouch.
        switch (view.getId()) {
            case R.id.search_btn:
                Intent it = new Intent(this, fastSearchActivity.class);
                it.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                it.putExtra("PageType", "AdvanceSearche");
                it.putExtra("lastAdShow", lastAdShowIndex);
                startActivity(it);
                break;

            case R.id.fastSearchBtn:

                // A local lookup of the same view that the searchEditText field holds.
                EditText searchEditText = (EditText) findViewById(R.id.editText);


                Intent searchIntent = new Intent(jobsActivity.this,
                        fastSearchActivity.class);
                searchIntent.putExtra("OutSideSearchWord", searchEditText
                        .getText().toString());
                searchIntent.putExtra("lastAdShow", lastAdShowIndex);
                startActivity(searchIntent);
                break;
            case R.id.jobs_btn:
                Intent i = new Intent(this, jobs_category_Activity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("lastAdShow", lastAdShowIndex);
                startActivity(i);
                break;


            case R.id.special_offer_btn:
                Intent specialOfferIntent = new Intent(this, SpecialOfferCategoriesActivity.class);
                specialOfferIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                specialOfferIntent.putExtra("lastAdShow", lastAdShowIndex);
                startActivity(specialOfferIntent);
                break;

            case R.id.favourite_btn:
                Intent favouriteIntent = new Intent(jobsActivity.this, favouriteActivity.class);
                favouriteIntent.putExtra("lastAdShow", lastAdShowIndex);
                startActivity(favouriteIntent);
                break;

            case R.id.home_btn:
                Intent homeIntent = new Intent(jobsActivity.this, MainMenuActivity.class);
                homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                homeIntent.putExtra("lastAdShow", lastAdShowIndex);
                startActivity(homeIntent);
                break;

            // The banner image ids map to banner indices in the order setupAds added them:
            // imageView3 to 0, imageView2 to 1, imageView4 to 2, imageView5 to 3 and imageView6 to
            // 4.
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

        }

    }

    /**
     * Two independent checks: a non-zero order opens the customer detail screen with that order as
     * the customer id, and a non-empty iconPath opens the link in a viewer. When both are set,
     * both activities are started.
     */
    private void openAd(OptionItem adItem) {

        if (adItem.order != 0) {

            Intent customerDetail = new Intent(this, CustomerDetailActivity.class);
            CustomerData customerData = new CustomerData();
            customerData.id = String.valueOf(adItem.order);
            customerDetail.putExtra("CustomerData", customerData);
            customerDetail.putExtra("lastAdShow", lastAdShowIndex);
            startActivity(customerDetail);

        }

        // Links without a scheme are opened as plain http
        if (!adItem.iconPath.equals(""))
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(!adItem.iconPath.contains("http://") && !adItem.iconPath.contains("https://") ? "http://" + adItem.iconPath : adItem.iconPath)));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before any content is set, so this precedes
        // setContentView.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        // setupAds adds to this list, so it is created first.
        adImages = new ArrayList();

        if (MainMenuActivity.language.equals("arabic"))
            setContentView(R.layout.activity_jobs);
        else
            setContentView(R.layout.activity_jobs_en);

        // setupAds looks up views with findViewById, so it must run after setContentView.
        setupAds(MainMenuActivity.banners);

        categoryId = String.valueOf(getIntent().getIntExtra("jobCategoryId", 0));
        // May be null when the extra is absent, which loadJobs does not allow.
        jobCity = getIntent().getStringExtra("jobCity");

        typeface = Typeface.createFromAsset(getAssets(),
                "fonts/jf_flat_regular.ttf");

        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);

        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnTouchListener(this);

        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        specialOfferButton.setOnTouchListener(this);

        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        if (MainMenuActivity.language.equals("arabic")) {
            // The jobs button is shown in its pressed state and made not clickable; no touch
            // listener is attached to it here.
            jobsButton.setImageAsset("jobs_btn_pressed.svg");
        } else {
            jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
        }

        jobsButton.setClickable(false);

        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        infoButton.setOnTouchListener(this);

        ImageView fastSearchButton = (ImageView) findViewById(R.id.fastSearchBtn);
        fastSearchButton.setOnTouchListener(this);

        // The request type is 2 for Arabic and 1 otherwise, and "city" and "category" are the
        // parameter keys sent with the request.
        if (MainMenuActivity.language.equals("arabic")) {
            loadJobs(2, "city", jobCity, "category", categoryId);
        } else {
            loadJobs(1, "city", jobCity, "category", categoryId);
        }

        jobsListView = (ListView) findViewById(R.id.jobs_listview);
        jobsListView.setOnItemClickListener(new JobsItemClickListener(this));

        searchEditText = (EditText) findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new JobsSearchListener(this));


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


        // The task and its timer are cancelled together so the five-second banner schedule stops;
        // the null check covers the case where setupAds did not get far enough to create them.
        if (adTimerTask != null) {
            adTimerTask.cancel();
            adTimer.cancel();
        }


        finish();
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

    /**
     * Each button follows one pattern: on ACTION_DOWN with the guard at 0 it shows the pressed
     * image, starts the target activity and sets the guard to 1; on ACTION_UP or ACTION_CANCEL
     * with the guard at 1 it restores the normal image and resets the guard. Since the guard is
     * shared, a press on a second button while one is held is ignored. Returning true consumes
     * every event for these views.
     */
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {

        switch (view.getId()) {
            case R.id.search_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {

                    searchButton.setImageAsset("search_btn_pressed.svg");

                    Intent searchIntent = new Intent(jobsActivity.this, fastSearchActivity.class);
                    searchIntent.putExtra("lastAdShow", lastAdShowIndex);
                    startActivity(searchIntent);
                    pressGuard = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    searchButton.setImageAsset("search_btn.svg");
                    pressGuard = 0;
                }
                break;

            case R.id.fastSearchBtn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {

                    EditText searchEditText = (EditText) findViewById(R.id.editText);

                    // At least two characters are needed: "a" shows the prompt toast, while "ab"
                    // starts the search with "ab" as the search word. The guard is set either way,
                    // so the following ACTION_UP still resets it.
                    if (searchEditText.getText().toString().length() >= 2) {
                        Intent searchIntent = new Intent(jobsActivity.this,
                                fastSearchActivity.class);
                        searchIntent.putExtra("lastAdShow", lastAdShowIndex);
                        searchIntent.putExtra("OutSideSearchWord", searchEditText
                                .getText().toString());
                        startActivity(searchIntent);
                    } else {

                        if (MainMenuActivity.language.equals("arabic")) {
                            Toast.makeText(getApplicationContext(), "يرجى إدخال كلمة لبدأ البحث", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), "Please type a word to begin search", Toast.LENGTH_SHORT).show();
                        }
                    }
                    pressGuard = 1;
                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    pressGuard = 0;
                }
                break;

            case R.id.jobs_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {

                    if (MainMenuActivity.language.equals("arabic")) {
                        jobsButton.setImageAsset("jobs_btn_pressed.svg");
                    } else {
                        jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                    }
                    Intent jobsIntent = new Intent(this, jobs_category_Activity.class);
                    jobsIntent.putExtra("lastAdShow", lastAdShowIndex);
                    startActivity(jobsIntent);
                    pressGuard = 1;

                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    if (MainMenuActivity.language.equals("arabic")) {
                        jobsButton.setImageAsset("jobs_btn.svg");
                    } else {
                        jobsButton.setImageAsset("jobs_btn_en.svg");
                    }
                    pressGuard = 0;
                }

                break;

            case R.id.info_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {

                    infoButton.setImageAsset("info_btn_pressed.svg");

                    Intent infoIntent = new Intent(this, infoActivity.class);
                    infoIntent.putExtra("lastAdShow", lastAdShowIndex);
                    startActivity(infoIntent);
                    pressGuard = 1;

                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    infoButton.setImageAsset("info_btn.svg");
                    pressGuard = 0;
                }

                break;

            case R.id.special_offer_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {

                    if (MainMenuActivity.language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                    }

                    Intent specialOfferIntent = new Intent(this, SpecialOfferCategoriesActivity.class);
                    specialOfferIntent.putExtra("lastAdShow", lastAdShowIndex);
                    startActivity(specialOfferIntent);
                    pressGuard = 1;

                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    if (MainMenuActivity.language.equals("arabic")) {
                        specialOfferButton.setImageAsset("specialoffer_btn.svg");
                    } else {
                        specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                    }
                    pressGuard = 0;
                }

                break;

            case R.id.favourite_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {

                    favouriteButton.setImageAsset("favourite_btn_pressed.svg");

                    Intent favouriteIntent = new Intent(jobsActivity.this, favouriteActivity.class);
                    favouriteIntent.putExtra("lastAdShow", lastAdShowIndex);
                    startActivity(favouriteIntent);
                    pressGuard = 1;

                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    favouriteButton.setImageAsset("favourite_btn.svg");
                    pressGuard = 0;
                }

                break;
            case R.id.home_btn:
                if (motionEvent.getAction() == MotionEvent.ACTION_DOWN
                        && pressGuard == 0) {
                    homeButton.setImageAsset("home_btn_pressed.svg");


                    Intent homeIntent = new Intent(jobsActivity.this, MainMenuActivity.class);
                    // Reorder-to-front brings an existing home screen forward instead of stacking
                    // a new one.
                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                    homeIntent.putExtra("lastAdShow", lastAdShowIndex);
                    startActivity(homeIntent);
                    pressGuard = 1;

                }
                if ((motionEvent.getAction() == MotionEvent.ACTION_UP || motionEvent.getAction() == MotionEvent.ACTION_CANCEL)
                        && pressGuard == 1) {
                    homeButton.setImageAsset("home_btn.svg");
                    pressGuard = 0;
                }

                break;

            default:
                break;

        }
        return true;
    }

    /**
     * Assumes banners has at most five entries, since each index is used both in adImages and for
     * the matching view; a sixth banner would make adImages.get(5) throw.
     */
    private void setupAds(ArrayList banners) {

        // Read here so the index is set before the animator is told which child to show.
        lastAdShowIndex = getIntent().getIntExtra("lastAdShow", 0);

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

        // Each image is resized to the shared banner size before display, and noFade shows it
        // without Picasso's fade-in.
        for (int i = 0; i < banners.size(); i++) {

            // Each banner image URL is the fixed host followed by the banner's latinTitle, resized
            // to the shared banner size.
            com.squareup.picasso.Picasso.with(getApplicationContext()).load("http://directory.example" +
                    ((OptionItem) banners.get(i)).latinTitle).noFade().resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight).into((ImageView) adImages.get(i));
        }

        adAnimator = (ViewAnimator) findViewById(R.id.ads_animator);
        // The animator is cleared and then refilled with only as many images as there are banners,
        // so with three banners imageView5 and imageView6 are left out of the rotation.
        adAnimator.removeAllViews();

        for (int j = 0; j < banners.size(); j++) {

            adAnimator.addView((View) adImages.get(j), j);
        }

        // Each change of banner slides the new image in from the left and the old one out to the
        // right.
        adAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));

        // ViewAnimator wraps an out-of-range index: with three banners and a lastAdShowIndex of 4
        // it shows child 0, and a negative index shows the last child.
        adAnimator.setDisplayedChild(lastAdShowIndex);
        adTimer = new Timer();
        adTimerTask = new JobsTimerTask(this);
        // The first run comes at once and then every 5000 ms, on the Timer's own thread rather
        // than the UI thread, so view changes from it have to go through the UI thread.
        adTimer.schedule(adTimerTask, 0, 5000);
    }

    /**
     * Each array element must carry all nine keys; a missing key, a non-numeric Id or input that
     * is not a JSON array throws, and the catch then returns null instead of a partial list. An
     * empty array "[]" gives an empty list, so callers must tell null apart from empty.
     */
    ArrayList parseJobs(String data) {

        ArrayList arrayList;
        try {
            arrayList = new ArrayList();

            JSONArray objects = new JSONArray(data);

            for (int i = 0; i < objects.length(); i++) {

                Job jobItem = new Job();
                JSONObject item = objects.getJSONObject(i);
                jobItem.id = item.getInt("Id");
                jobItem.title = item.getString("Title");
                jobItem.latinTitle = item.getString("LatinTitle");
                jobItem.description = item.getString("Description");
                jobItem.latinDescription = item.getString("LatinDescription");
                jobItem.postId = item.getString("PostId");
                jobItem.categoryId = item.getString("CategoryId");
                jobItem.email = item.getString("Email");
                jobItem.phoneNumber = item.getString("PhoneNumber");

                arrayList.add(jobItem);

            }
        } catch (Exception e) {
            arrayList = null;
        }
        return arrayList;
    }
}
