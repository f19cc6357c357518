/*
 * Feeds an ExpandableListView with two-level lists whose layouts and data shape depend on
 * listType. Group rows come from the items list and are shown as strings. Child rows come from
 * itemsByKey in one of two ways. For importantPhones they are the list stored under the group's
 * own value. For every other type they are the items of the Category at the same index in the list
 * stored under parentkey. getChildrenCount and getChild walk the same path, so they must agree for
 * a group to expand correctly. Row views are inflated only when the list has none to reuse, and
 * each call resets just their text or image.
 */
package com.calvovel.makanilibya.adapters;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovel.makanilibya.R;
import com.calvovel.makanilibya.activities.MainMenuActivity;
import com.calvovel.makanilibya.model.Category;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CategoryExpandableAdapter extends BaseExpandableListAdapter {
	
	private Context context = null;
    private List items = null;
    private SharedPreferences preferences = null;
    private String parentkey;
    /**
     * Maps a group value, or parentkey, to an ArrayList; the constructors cast the passed Object,
     * so anything other than a HashMap fails there with a ClassCastException.
     */
    private HashMap itemsByKey;
    private Typeface typeface;
    /**
     * Selects both layouts and data paths; the code here handles categories, jobs,
     * importantPhones, preferences and specialoffer.
     */
    private String listType;
  	
	public CategoryExpandableAdapter(Context context,List items,Object itemsByKey,Typeface typeface,String listType){
	  	this.context = context;
    	this.items = items;
    	preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	this.itemsByKey = (HashMap)itemsByKey;
    	this.typeface = typeface;
    	this.listType = listType;
	}
	
	/**
	 * Any listType other than importantPhones needs this constructor, since only it sets
	 * parentkey, the key whose Category list supplies the children.
	 */
	public CategoryExpandableAdapter(Context context,
			List items, Object itemsByKey, Typeface typeface,
			String listType, String mainCategory) {
		this.context = context;
    	this.items = items;
    	preferences = PreferenceManager.getDefaultSharedPreferences(context);
    	this.itemsByKey = (HashMap)itemsByKey;
    	this.typeface = typeface;
    	this.listType = listType;
    	this.parentkey = mainCategory;
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		Object item = null;
		// Example: with items ["A","B"] and itemsByKey mapping "A" to [x, y, z], getChild(0, 2)
		// looks up "A" and returns z.
		if(listType.equals("importantPhones")){
			item = ((ArrayList<Object>)itemsByKey.get(items.get(groupPosition))).get(childPosition);
		}else{
			// Takes the Category at groupPosition in the list under parentkey, then its
			// childPosition-th entry, so that list must line up index by index with items.
			item = ((ArrayList<Category>)itemsByKey.get(parentkey)).get(groupPosition).items.get(childPosition);
		}
		return item;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are plain positions, which is why hasStableIds answers false.
		return childPosition;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		Object item = getChild(groupPosition, childPosition);
	    // Only a fresh view is inflated and given the fade-in animation; a reused view keeps its
	    // layout, which matches because listType never changes within one adapter.
	    if (convertView == null) {
	    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		if(listType.equals("categories") || listType.equals("jobs")){
	    			
	    			// The language is read from MainMenuActivity's static field when the view is
	    			// built, so views already made keep their layout if it changes later.
	    			if(MainMenuActivity.language.equals("arabic")) {
			    		convertView = inflater.inflate(R.layout.category_list_item, null);
		    		} else {
		    			convertView = inflater.inflate(R.layout.category_list_item_en, null);
		    		}
	    			Animation animation = AnimationUtils.loadAnimation(context,R.anim.abc_fade_in);
		  	        convertView.setAnimation(animation);
	    		}
	    		if(listType.equals("importantPhones")){
	    			convertView = inflater.inflate(R.layout.important_phones_item, null);
	    			Animation animation = AnimationUtils.loadAnimation(context,R.anim.abc_fade_in);
	  	  	        convertView.setAnimation(animation);
	    		}
	    		if(listType.equals("preferences")){
	    			convertView = inflater.inflate(R.layout.filtering_list_item, null);
	    			Animation animation = AnimationUtils.loadAnimation(context,R.anim.abc_fade_in);
	  	        	convertView.setAnimation(animation);
	    		}
	    		if(listType.equals("specialoffer")){
	    			convertView = inflater.inflate(R.layout.specialoffer_child_item, null);
	    			Animation animation = AnimationUtils.loadAnimation(context,R.anim.abc_fade_in);
	    			convertView.setAnimation(animation);
	    		}
	    }
	    	
	    // Binding expects a Category child for categories and jobs, a String for importantPhones
	    // and preferences, and an Integer drawable resource id for specialoffer.
	    if(listType.equals("categories") || listType.equals("jobs")) {
		    TextView tv = (TextView)convertView.findViewById(R.id.category_txt);
	    	tv.setTypeface(this.typeface);    
	    	// Five spaces and a dash indent the child under its bold header, e.g. the name "Banks"
	    	// shows as "     - Banks".
	    	tv.setText("     - " + ((Category)item).name);
	    }
	    if(listType.equals("importantPhones")){
	    	TextView tv = (TextView)convertView.findViewById(R.id.category_txt);
		    tv.setTypeface(this.typeface);    
		    tv.setText("     - " + (String)item);
	    }
    	if(listType.equals("specialoffer")){
    		ImageView iv = (ImageView)convertView.findViewById(R.id.specialoffer_banner);
    		iv.setImageResource((Integer)item);
    	}
	    if(listType.equals("preferences")){
	    	TextView tv = (TextView)convertView.findViewById(R.id.filter_checkbox);
			tv.setText((String)item);
	    }
	    return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		int count = 0;
		if(listType.equals("importantPhones")){
			// Same lookup as getChild; the example above gives 3 for group 0.
			count = ((ArrayList<Object>)itemsByKey.get(items.get(groupPosition))).size();
		}else{
			count = ((ArrayList<Category>)itemsByKey.get(parentkey)).get(groupPosition).items.size();
		}
		return count;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return items.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		return items.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// Groups are cast to String, so items must hold only strings.
		String item = (String)getGroup(groupPosition);
	    if (convertView == null) {
	    	
	    	
	    	// categories, jobs and importantPhones share a header layout picked by language;
	    	// preferences always takes the Arabic header layout and specialoffer its own.
	    	if(listType.equals("categories") || listType.equals("jobs") || (listType.equals("importantPhones"))){  		
	    		
	    		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    		if(MainMenuActivity.language.equals("arabic")) {
		    		convertView = inflater.inflate(R.layout.category_header_list_item, null);
	    		} else {
	    			convertView = inflater.inflate(R.layout.category_header_list_item_en, null);
	    		}
	    }
	    	
	    if(listType.equals("preferences")){
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.category_header_list_item, null);
	    }
	    if(listType.equals("specialoffer")){
	        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        convertView = inflater.inflate(R.layout.specialoffer_list_item, null);
	    }
	    }
	    
	    if(listType.equals("categories") || listType.equals("jobs") || (listType.equals("importantPhones"))){
	    	TextView tv = (TextView)convertView.findViewById(R.id.category_txt);
	    	// Headers use the adapter's typeface in bold, children the plain face.
	    	tv.setTypeface(this.typeface,Typeface.BOLD);    
		    tv.setText(item);
	    }
	    if(listType.equals("preferences")){
	    	TextView tv = (TextView)convertView.findViewById(R.id.category_txt);
	    	tv.setTypeface(this.typeface,Typeface.BOLD);
	    	tv.setText(item);
	    }
	    if(listType.equals("specialoffer")){
	    	TextView tv = (TextView)convertView.findViewById(R.id.specialoffer_title);
	    	tv.setTypeface(this.typeface,Typeface.BOLD);
	    	tv.setText(item);
	    }
	    return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Every child is selectable, so child click listeners receive all taps.
		return true;
	}
}
