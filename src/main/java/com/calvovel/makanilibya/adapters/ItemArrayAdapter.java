/*
 * Renders one flat list that mixes model objects, choosing layout and binding by each item's
 * runtime class. Header and PhoneGroup rows show as counted headings, a Job as a two-line
 * description, a SpecialOfferPost as a remote image and a CustomerData as name and phone. String
 * items and anything else become a single text line. Text that exists in two forms is picked by
 * the "language" preference read once in the constructor, while the Arabic alignment of
 * CustomerData rows follows MainMenuActivity.language instead. Views are tagged with the class
 * they were built for, so recycling never binds an item to another class's layout.
 */
package com.calvovel.makanilibya.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.activities.MainMenuActivity;
import com.calvovel.makanilibya.model.Category;
import com.calvovel.makanilibya.model.CustomerData;
import com.calvovel.makanilibya.model.Header;
import com.calvovel.makanilibya.model.Job;
import com.calvovel.makanilibya.model.PhoneGroup;
import com.calvovel.makanilibya.model.SpecialOfferPost;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ItemArrayAdapter extends ArrayAdapter {
  
  private Context context = null;
  private List items = null;
  private Typeface typeface;
  private SharedPreferences preferences = null;
  
  public ItemArrayAdapter(Context context, int textViewResourceId,List items,Typeface typeface) {
    super(context, textViewResourceId, items);
    this.items = items;
    this.typeface = typeface;
    this.context = context;
    preferences = PreferenceManager.getDefaultSharedPreferences(context);
    // Read once, with "arabic" when the preference is missing; a later change takes effect only in
    // a new adapter.
    this.language = preferences.getString("language", "arabic");
  }

  @Override
  public int getCount() {
    // A null list counts as empty, giving zero rows; getItem likewise gives null.
    if (items != null) {
      return (items.size());
    } else {
      return (0);
    }
  }

  @Override
  public Object getItem(int position) {
    if (items != null) {
      return(items.get(position));
    } else {
      return(null);
    }
  }

  @Override
  public long getItemId(int position) {
    return(position);
  }
  
  /**
   * "arabic" selects the Arabic layouts and fields, and any other value selects the Latin ones.
   */
  private String language;

  @Override
  public View getView(int position, View convertView, android.view.ViewGroup parent) {
    // The layout is chosen by the class of the item at this position and inflated unless there
    // is a view to reuse that was made for an item of the same class.
    if (convertView == null || convertView.getTag() != items.get(position).getClass()) {
        if (items.get(position) instanceof Header || items.get(position) instanceof PhoneGroup) {
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		if(language.equals("arabic")) {
	    		convertView = inflater.inflate(R.layout.category_list_item, null);
    		} else {
    			convertView = inflater.inflate(R.layout.category_list_item_en, null);
    		}
    	}else if (items.get(position) instanceof Job) {
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		if(language.equals("arabic")) {
	    		convertView = inflater.inflate(R.layout.jobs_list_item, null);
    		} else {
    			convertView = inflater.inflate(R.layout.jobs_list_item_en, null);
    		}
    	}else if (items.get(position) instanceof SpecialOfferPost) {
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.specialofferpost_item, null);
    	}else if (items.get(position) instanceof CustomerData) {
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		if(language.equals("arabic")) {
	    		convertView = inflater.inflate(R.layout.important_phones_item, null);
    		} else {
    			convertView = inflater.inflate(R.layout.important_phones_item_en, null);
    		}
    	}else{
    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		if(language.equals("arabic")) {
	    		convertView = inflater.inflate(R.layout.filtering_list_item, null);
    		} else {
    			convertView = inflater.inflate(R.layout.filtering_list_item_en, null);	
    		}
    	}
    	// The tag is compared by class identity, so a String row and a Category row never reuse
    	// each other's views even though they share a layout.
    	convertView.setTag(items.get(position).getClass());
    }
    	
    // Looked up for every row but used only by the String branch and the final fallback branch.
    TextView tv = (TextView)convertView.findViewById(R.id.filter_checkbox);
	if(items.get(position) instanceof String){
		// Only the part before the first comma is shown, e.g. "Tripoli,12" displays "Tripoli"; a
		// string without a comma is shown whole.
		String txt = ((String)items.get(position)).split(",")[0];
		tv.setTypeface(this.typeface);
		tv.setText(txt);
		
		// On API level 10 the text is forced to white.
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1){
			tv.setTextColor(Color.WHITE);
		}
	}else if(items.get(position) instanceof Header){
		
		// Example: name "Cafes" with count 4 shows "Cafes(4)".
		String category = ((Header)items.get(position)).name + "(" + ((Header)items.get(position)).count + ")";
		
	    TextView categoryView = (TextView)convertView.findViewById(R.id.category_txt);
	    categoryView.setTypeface(this.typeface,Typeface.BOLD);    
	    categoryView.setText(category);
	    
	}else if(items.get(position) instanceof PhoneGroup){
		String category = ((PhoneGroup)items.get(position)).name + "(" + ((PhoneGroup)items.get(position)).count + ")";
		TextView categoryView = (TextView)convertView.findViewById(R.id.category_txt);
		categoryView.setText(category);
		categoryView.setTypeface(this.typeface,Typeface.BOLD); 
	}else if(items.get(position) instanceof Job) {
		// Arabic takes description and other languages latinDescription; "{br}" markers are
		// stripped rather than turned into line breaks, and the text is capped at two lines.
		String desc = language.equals("arabic") ? ((Job)items.get(position)).description : ((Job)items.get(position)).latinDescription;
	    TextView categoryView = (TextView)convertView.findViewById(R.id.category_txt);
	    TextView readMoreView = (TextView)convertView.findViewById(R.id.readmore);
	    categoryView.setTypeface(this.typeface);
	    readMoreView.setTypeface(this.typeface);
	    categoryView.setText(desc.replaceAll("\\{br\\}", ""));
	    categoryView.setMaxLines(2);
    } else if(items.get(position) instanceof SpecialOfferPost) {
    	String imgPath = ((SpecialOfferPost)items.get(position)).imageUrl;
        ImageView image = (ImageView) convertView.findViewById(R.id.specialofferpost_img);
        // Picasso loads the image asynchronously from a fixed base address followed by the post's
        // imageUrl path, and it replaces what a recycled view showed once it arrives.
        Picasso.with(context).load("http://www.listings.example/" + imgPath).into(image);
    }else if (items.get(position) instanceof CustomerData) {
    		String customerName = language.equals("arabic") ? ((CustomerData)items.get(position)).tradeTitle : ((CustomerData)items.get(position)).latinTradeTitle;
    	    TextView categoryView = (TextView)convertView.findViewById(R.id.category_txt);
    	    TextView phoneView = (TextView)convertView.findViewById(R.id.phone_txt);
    	    RelativeLayout.LayoutParams lp=new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
	        // For Arabic the title is pinned to the parent's right edge and placed right of the
	        // phone view; other languages keep the layout's own params.
	        if(MainMenuActivity.language.equals("arabic")){
	        	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
	        	lp.addRule(RelativeLayout.RIGHT_OF, phoneView.getId());
	        	categoryView.setLayoutParams(lp);
	        }
    	    phoneView.setTypeface(this.typeface);
		    phoneView.setText(((CustomerData)items.get(position)).phone);
	    	categoryView.setTypeface(this.typeface);    
		    categoryView.setText(customerName);
    }else{
		// An item of any class not matched above is cast to Category here, so such items must be
		// Category objects.
		tv.setText(((Category)items.get(position)).name);
		tv.setTypeface(this.typeface);
		
		if(Build.VERSION.SDK_INT == Build.VERSION_CODES.GINGERBREAD_MR1){
			tv.setTextColor(Color.WHITE);
		}
	}
    return convertView;
  }
}
