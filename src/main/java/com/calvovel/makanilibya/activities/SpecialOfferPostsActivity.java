package com.calvovel.makanilibya.activities;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ViewAnimator;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.network.JsonRequestTask;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.OptionItem;
import com.calvovel.makanilibya.model.SpecialOfferPost;
import com.caverock.androidsvg.SVGImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the special-offer posts for one offer category and city, under a rotating banner of up to
 * five ads and a row of navigation buttons. onCreate picks the Arabic or English layout from
 * MainMenuActivity.language and builds the banners from MainMenuActivity.banners. It then starts
 * loadOffers, whose response goes to SpecialOfferPostsLoadCallback; parseOffers turns an offers
 * JSON array into SpecialOfferPost items. A Timer fires SpecialOfferPostsRefreshTask every five
 * seconds, and refreshAds posts the flip to the UI thread. Navigation buttons are handled by
 * onTouch, guarded by touchLocked, while banner taps go through onClick to openOffer, and
 * lastAdIndex travels to each screen started here as lastAdShow.
 */
public class SpecialOfferPostsActivity extends android.support.v7.app.AppCompatActivity implements
        View.OnClickListener, View.OnTouchListener {

    private int adPosition = 0;
    private ListView preferencesList;
    private View preferencesView;
    private Dialog preferencesDialog;
    SVGImageView favouriteButton;
    SVGImageView homeButton;
    SVGImageView specialOfferButton;
    SVGImageView jobsButton;
    SVGImageView infoButton;
    SVGImageView searchButton;
    ListView specialOfferList;
    public ArrayList<SpecialOfferPost> posts;
    ViewAnimator adsAnimator;
    ImageView adImage1;
    ImageView adImage2;
    ImageView adImage3;
    ImageView adImage4;
    ImageView adImage5;
    /**
     * Holds the five banner ImageViews in the order imageView3, imageView2, imageView4,
     * imageView5, imageView6. Entry i shows banners entry i and becomes child i of adsAnimator.
     */
    public ArrayList adImageViews;
    TimerTask slideTask;
    Timer slideTimer;
    /**
     * Position of the banner being shown. It starts from the lastAdShow extra and is sent on as
     * lastAdShow to each screen started from here.
     */
    int lastAdIndex;
    Typeface fontTypeface;
    /**
     * Category id sent to the offer service; it is "0" when the SpecialOfferId extra is missing.
     */
    String specialOfferId;
    String city;
    EditText searchEditText;
    // Set while a button is held down so a second touch does not start another activity
    int touchLocked = 0;
    /**
     * Created once and reused by every refreshAds call, so no new object is made on each timer
     * tick.
     */
    private Runnable refreshAdsRunnable = new SpecialOfferPostsFlipRunnable(this);

    /**
     * Safe to call from the Timer's thread: runOnUiThread runs the runnable at once if already on
     * the UI thread, and otherwise posts it there.
     */
    final void refreshAds()
    {
        runOnUiThread(refreshAdsRunnable);
    }

    /**
     * Sends two key/value filters to the offer service and keeps their order in paramKeys. language
     * is 2 for Arabic and 1 otherwise. A null value is sent as the text "null", because
     * JsonRequestTask writes String.valueOf of each value.
     */
    private void loadOffers(int language, String firstKey, String firstValue, String secondKey, String secondValue) {
        HashMap<String, String> params = new HashMap<String, String>();
        // A HashMap has no defined iteration order, so paramKeys records the order in which the
        // keys were added, and both go to JsonRequestTask. If both keys are the same, the map
        // keeps only the second value but the key appears twice in paramKeys.
        ArrayList<String> paramKeys = new ArrayList<String>();
        params.put(firstKey, firstValue);
        paramKeys.add(firstKey);
        params.put(secondKey, secondValue);
        paramKeys.add(secondKey);
        JsonRequestTask ad_task = new JsonRequestTask(this, "offer.aspx",
                "category_offers", "999", "0", language, params, paramKeys);
        ad_task.setCallback(new SpecialOfferPostsLoadCallback(this));
        // From API 11, execute runs tasks one at a time on a serial executor, so the thread pool
        // lets this request run alongside other tasks. On API 10 and below, execute already uses a
        // pool.
        if (Build.VERSION.SDK_INT > 10) {
            ad_task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        } else {
            ad_task.execute();
        }
    }

    /**
     * Opens whatever a banner points to. A nonzero order is used as a customer id; for example,
     * order 42 opens the customer detail screen with id "42". A non-empty iconPath is opened as a
     * web address. When both are set, two activities start and the web page starts second.
     */
    private void openOffer(OptionItem item) {
        String url;
        if(item.order != 0) {
            Intent i = new Intent(SpecialOfferPostsActivity.this, CustomerDetailActivity.class);
            CustomerData data = new CustomerData();
            data.id = String.valueOf(item.order);
            i.putExtra("CustomerData", data);
            i.putExtra("lastAdShow", lastAdIndex);
            startActivity(i);
        }
        // iconPath must be non-null, because equals is called on it.
        if (!item.iconPath.equals("")) {
            if (!item.iconPath.contains("http://") && !item.iconPath.contains("https://")) {
                url = "http://" + item.iconPath;
            } else {
                url = item.iconPath;
            }
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

    /**
     * Builds one SpecialOfferPost for each array element. It reads Id, ImageUrl, PostId (stored in
     * position) and LargeImageUrl (stored in title). Any parse failure, such as text that is not a
     * JSON array or one element missing a key, returns null rather than a partial list.
     */
    ArrayList parseOffers(String json) {
        ArrayList list=null;
        SpecialOfferPost post;
        JSONObject object;

        try
        {
            // The list is created before parsing begins, so "[]" returns an empty list and null
            // means only failure.
            list = new ArrayList();
            JSONArray jArray = new JSONArray(json);
            for (int i = 0; i < jArray.length(); i++)
            {
                post = new SpecialOfferPost();
                object = jArray.getJSONObject(i);
                post.id = object.getInt("Id");
                post.imageUrl = object.getString("ImageUrl");
                post.title = object.getString("LargeImageUrl");
                post.position = object.getInt("PostId");
                list.add(post);
            }
        }
        catch(Exception e)
        {
            // Posts already parsed before the failing element are discarded along with the list.
            list =  null;
        }
        return list;
    }

    /**
     * Requires adImageViews to be an empty list already created, and ads to have at most five
     * entries, because entry i loads into image view i.
     */
    private void setupAds(ArrayList ads)
    {
        lastAdIndex = getIntent().getIntExtra("lastAdShow",0);

        adImage1 = (ImageView) findViewById(R.id.imageView3);
        adImage1.setOnClickListener(this);
        // The order in which the views are added sets the index mapping, and onClick relies on it:
        // imageView3 is index 0 and imageView6 is index 4.
        adImageViews.add(adImage1);

        adImage2 = (ImageView) findViewById(R.id.imageView2);
        adImage2.setOnClickListener(this);
        adImageViews.add(adImage2);

        adImage3 = (ImageView) findViewById(R.id.imageView4);
        adImage3.setOnClickListener(this);
        adImageViews.add(adImage3);

        adImage4 = (ImageView) findViewById(R.id.imageView5);
        adImage4.setOnClickListener(this);
        adImageViews.add(adImage4);

        adImage5 = (ImageView) findViewById(R.id.imageView6);
        adImage5.setOnClickListener(this);
        adImageViews.add(adImage5);

        for(int i=0;i<ads.size();i++)
        {
            com.squareup.picasso.Picasso.with(getApplicationContext())
                    .load("http://offers.example"+((OptionItem) ads.get(i)).latinTitle).noFade()
                    .resize(MainMenuActivity.bannerWidth, MainMenuActivity.bannerHeight).into((ImageView) adImageViews.get(i));
        }

        adsAnimator = (ViewAnimator)findViewById(R.id.ads_animator);
        // Only the first ads.size() image views are added after this, so with three ads,
        // imageView5 and imageView6 never appear in the rotation.
        adsAnimator.removeAllViews();
        for(int i=0;i<ads.size();i++) {
            adsAnimator.addView((View) adImageViews.get(i), i);
        }
        adsAnimator.setInAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_in_left));
        adsAnimator.setOutAnimation(AnimationUtils.loadAnimation(this, android.R.anim.slide_out_right));
        // ViewAnimator.setDisplayedChild wraps out-of-range values: an index at or past the child
        // count shows child 0, and a negative index shows the last child.
        adsAnimator.setDisplayedChild(lastAdIndex);
        // Rotate the banner ads every 5 seconds
        slideTimer=new Timer();
        slideTask = new SpecialOfferPostsRefreshTask(this);
        // With an initial delay of 0, the first tick fires at once and then every 5000 ms. The
        // Timer runs the task on its own background thread.
        slideTimer.schedule(slideTask, 0, 5000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before any content is set; requesting a window feature after setContentView
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        if (MainMenuActivity.language.equals("arabic")) {
            setContentView(R.layout.specialofferposts_activity);
            // This label is always replaced by the City extra below; if that extra is missing,
            // city becomes null.
            city = "المدينة";
        } else {
            setContentView(R.layout.specialofferposts_activity_en);
            city = "City";
        }
        // The list must exist before setupAds, which adds the banner views to it.
        adImageViews = new ArrayList();
        setupAds(MainMenuActivity.banners);
        specialOfferId = String.valueOf(getIntent().getIntExtra("SpecialOfferId", 0));
        city = getIntent().getStringExtra("City");
        preferencesView = getLayoutInflater().inflate(R.layout.preferences_layout, null);
        preferencesDialog = new Dialog(this);
        preferencesList = (ListView) preferencesView.findViewById(R.id.expandableListView);
        fontTypeface = Typeface.createFromAsset(getAssets(), "fonts/jf_flat_regular.ttf");
        favouriteButton = (SVGImageView) findViewById(R.id.favourite_btn);
        favouriteButton.setOnTouchListener(this);
        homeButton = (SVGImageView) findViewById(R.id.home_btn);
        homeButton.setOnTouchListener(this);
        specialOfferButton = (SVGImageView) findViewById(R.id.special_offer_btn);
        if (MainMenuActivity.language.equals("arabic")) {
            specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
        } else {
            specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
        }
        // This screen's own tab is shown pressed and is made non-clickable; no touch listener is
        // attached to it.
        specialOfferButton.setClickable(false);
        jobsButton = (SVGImageView) findViewById(R.id.jobs_btn);
        jobsButton.setOnTouchListener(this);
        infoButton = (SVGImageView) findViewById(R.id.info_btn);
        infoButton.setOnTouchListener(this);
        searchButton = (SVGImageView) findViewById(R.id.search_btn);
        searchButton.setOnTouchListener(this);
        ((ImageView) findViewById(R.id.fastSearchBtn)).setOnTouchListener(this);
        if (MainMenuActivity.language.equals("arabic")) {
            loadOffers(2, "city", city, "category", specialOfferId);
        } else {
            loadOffers(1, "city", city, "category", specialOfferId);
        }
        specialOfferList = (ListView) findViewById(R.id.specialoffer_list);
        specialOfferList.setOnItemClickListener(new SpecialOfferPostsItemListener(this));
        searchEditText = (EditText) findViewById(R.id.editText);
        searchEditText.setOnEditorActionListener(new SpecialOfferPostsSearchListener(this));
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
        // Cancelling the Timer discards its scheduled task and ends its thread, so no further
        // ticks reach this destroyed activity.
        if (slideTask != null) {
            slideTask.cancel();
            slideTimer.cancel();
        }
        this.finish();
        System.gc();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.home_btn:
            Intent i_home = new Intent(this, MainMenuActivity.class);
            i_home.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i_home.putExtra("lastAdShow", lastAdIndex);
            startActivity(i_home);
            break;
        case R.id.favourite_btn:
            Intent i_favourit = new Intent(this, favouriteActivity.class);
            i_favourit.putExtra("lastAdShow", lastAdIndex);
            startActivity(i_favourit);
            break;
        case R.id.jobs_btn:
            Intent i_jobs = new Intent(this, jobs_category_Activity.class);
            i_jobs.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
            i_jobs.putExtra("lastAdShow", lastAdIndex);
            startActivity(i_jobs);
            break;
        case R.id.fastSearchBtn:
            EditText txt = (EditText) findViewById(R.id.editText);
            Intent i_search = new Intent(this, fastSearchActivity.class);
            i_search.putExtra("OutSideSearchWord", txt.getText().toString());
            i_search.putExtra("lastAdShow", lastAdIndex);
            startActivity(i_search);
            break;
        case R.id.search_btn:
            Intent i_search_btn = new Intent(this, fastSearchActivity.class);
            i_search_btn.putExtra("PageType", "AdvanceSearche");
            i_search_btn.putExtra("lastAdShow", lastAdIndex);
            startActivity(i_search_btn);
            break;
        // imageView3 opens banners entry 0; the mapping follows the add order in setupAds, not the
        // numbers in the view ids.
        case R.id.imageView3:
            openOffer(MainMenuActivity.banners.get(0));
            break;
        case R.id.imageView2:
            openOffer(MainMenuActivity.banners.get(1));
            break;
        case R.id.imageView4:
            openOffer(MainMenuActivity.banners.get(2));
            break;
        case R.id.imageView5:
            openOffer(MainMenuActivity.banners.get(3));
            break;
        case R.id.imageView6:
            openOffer(MainMenuActivity.banners.get(4));
            break;
        default:
            break;
        }

    }

    @Override
    public boolean onTouch(View view, MotionEvent ev) {
        switch (view.getId()) {
        case R.id.info_btn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                infoButton.setImageAsset("info_btn_pressed.svg");
                Intent i_info = new Intent(this, infoActivity.class);
                i_info.putExtra("lastAdShow", lastAdIndex);
                startActivity(i_info);
                touchLocked = 1;
            }
            // An up event on any button clears the shared lock, even on a button whose own down
            // event was ignored because another button held the lock.
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                infoButton.setImageAsset("info_btn.svg");
                touchLocked = 0;
            }
            break;
        case R.id.special_offer_btn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                if (MainMenuActivity.language.equals("arabic")) {
                    specialOfferButton.setImageAsset("specialoffer_btn_pressed.svg");
                } else {
                    specialOfferButton.setImageAsset("specialoffer_btn_pressed_en.svg");
                }
                Intent i = new Intent(this, SpecialOfferCategoriesActivity.class);
                i.putExtra("lastAdShow", lastAdIndex);
                startActivity(i);
                touchLocked = 1;
            }
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                if (MainMenuActivity.language.equals("arabic")) {
                    specialOfferButton.setImageAsset("specialoffer_btn.svg");
                } else {
                    specialOfferButton.setImageAsset("specialoffer_btn_en.svg");
                }
                touchLocked = 0;
            }
            break;
        case R.id.favourite_btn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                favouriteButton.setImageAsset("favourite_btn_pressed.svg");
                Intent intent = new Intent(SpecialOfferPostsActivity.this, favouriteActivity.class);
                intent.putExtra("lastAdShow", lastAdIndex);
                startActivity(intent);
                touchLocked = 1;
            }
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                favouriteButton.setImageAsset("favourite_btn.svg");
                touchLocked = 0;
            }
            break;
        case R.id.home_btn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                homeButton.setImageAsset("home_btn_pressed.svg");
                Intent i = new Intent(SpecialOfferPostsActivity.this, MainMenuActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                i.putExtra("lastAdShow", lastAdIndex);
                startActivity(i);
                touchLocked = 1;
            }
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                homeButton.setImageAsset("home_btn.svg");
                touchLocked = 0;
            }
            break;
        case R.id.jobs_btn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                if (MainMenuActivity.language.equals("arabic")) {
                    jobsButton.setImageAsset("jobs_btn_pressed.svg");
                } else {
                    jobsButton.setImageAsset("jobs_btn_pressed_en.svg");
                }
                Intent i = new Intent(this, jobs_category_Activity.class);
                i.putExtra("lastAdShow", lastAdIndex);
                startActivity(i);
                touchLocked = 1;
            }
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                if (MainMenuActivity.language.equals("arabic")) {
                    jobsButton.setImageAsset("jobs_btn.svg");
                } else {
                    jobsButton.setImageAsset("jobs_btn_en.svg");
                }
                touchLocked = 0;
            }
            break;
        case R.id.search_btn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                searchButton.setImageAsset("search_btn_pressed.svg");
                Intent i_search_btn = new Intent(SpecialOfferPostsActivity.this,
                        fastSearchActivity.class);
                i_search_btn.putExtra("lastAdShow", lastAdIndex);
                startActivity(i_search_btn);
                touchLocked = 1;
            }
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                searchButton.setImageAsset("search_btn.svg");
                touchLocked = 0;
            }
            break;
        case R.id.fastSearchBtn:
            if (ev.getAction() == MotionEvent.ACTION_DOWN && touchLocked == 0) {
                // Needs at least two characters, as on the keyboard search path: "ab" opens the
                // search screen, while "a" only shows the toast.
                if (searchEditText.getText().toString().length() >= 2) {
                    Intent i_search = new Intent(this, fastSearchActivity.class);
                    i_search.putExtra("OutSideSearchWord", searchEditText
                            .getText().toString());
                    i_search.putExtra("lastAdShow", lastAdIndex);
                    startActivity(i_search);
                } else {
                    if (MainMenuActivity.language.equals("arabic")) {
                        Toast.makeText(getApplicationContext(),
                                "يرجى إدخال كلمة لبدأ البحث",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getApplicationContext(),
                                "Please type a word to begin search",
                                Toast.LENGTH_SHORT).show();
                    }
                }
                // The lock is taken even when only the toast was shown, so the matching up event
                // still releases it. This button has no pressed image to swap.
                touchLocked = 1;
            }
            if ((ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) && touchLocked == 1) {
                touchLocked = 0;
            }
            break;
        }
        return true;
    }
}
