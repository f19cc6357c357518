/*
 * Stores business records in the local SQLite tables defined by Database and reads them back as
 * CustomerData. Each static helper, and save, opens its own Database, runs its statements and
 * closes it again. Every exception is caught, so callers get a neutral result: null from getById
 * and getAll, zero from count, and false from the boolean methods. save writes the instance's
 * public fields to the Business table and writes its image links as pairs of rows in BANNERIMAGES
 * and FULLIMAGES, one shared id per pair. getById joins the three tables back together through
 * those ids.
 */
package com.calvovel.makanilibya.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class Business {
    /**
     * These names are also spliced into Database's CREATE TABLE statement, so a changed value
     * changes the schema and the queries together.
     */
    public static String tableName = "Business";
	public static String columnId = "ID";
	public static String columnAccountType = "AcountType";
	public static String columnTitle = "Title";
	public static String columnLatinTitle = "LatinTitle";
	public static String columnAddress  = "Address";
	public static String columnLatinAddress = "LatinAddress";
	public static String columnCategory = "Category";
	public static String columnDesc  = "Desc";
	public static String columnLatinDesc = "LatinDesc";
	public static String columnFax = "Fax";
	public static String columnPoBox = "POBox";
	public static String columnMobile = "Mobile";
	public static String columnPhone = "Phone";
	public static String columnLatitude = "Latitude";
	public static String columnLongitude = "Longtude";
	public static String columnFacebook = "Facebook";
	public static String columnLinkedIn = "LinkedIn";
	public static String columnInstagram = "Instagram";
	public static String columnWebsite = "Website";
	public static String columnLogoPath = "LogoImagePath"; 

	private SharedPreferences preferences = null;
	private SharedPreferences.Editor editor;
	
	public int id;
	public int accountType;
	public String title,latinTitle,address,latinAddress,desc,latinDesc,category,fax,poBox,mobile,phone,facebook,linkedIn,instagram,website,logoPath;
	public double latitude,longitude;
	/**
	 * Parallel lists: save pairs entry i of each, so fullLinks needs at least as many entries as
	 * bannerLinks.
	 */
	public ArrayList bannerLinks = new ArrayList(); 
	public ArrayList fullLinks = new ArrayList(); 
	
	public Business(Context context){
		
	}

	public static boolean deleteByTitle(Context context, String title){
		boolean status = false;
		try{
			Database database = new Database(context); 
			database.open();
			
			// Removes every row whose Title equals the argument and returns true when at least one
			// went; an exception gives false.
			status = database.database.delete(Business.tableName, Business.columnTitle + "=?", new String[] { title }) > 0;
		    database.close();
		}catch(Exception ex){
			ex.printStackTrace();
			status = false;
		}
	    
	    return status;
	}
	
	public static CustomerData getById(Context context, String id){
		CustomerData customerData = null;
		try{
			// These are inner joins, so a business with no banner/full image pair yields no rows
			// and the method returns null, just as for an unknown id.
			String query = "SELECT * FROM Business,BANNERIMAGES,FULLIMAGES WHERE BANNERIMAGES.ID=FULLIMAGES.banner_owner_id AND Business.ID=BANNERIMAGES.owner_id AND Business.ID=?;";
			Database database = new Database(context); 
			database.open();
			
			Cursor cursor = database.database.rawQuery(query, new String[] { id });
	    	
        	if (cursor.moveToFirst()) {
        		customerData = new CustomerData();
        		// Columns 0 to 19 are the Business columns in the order of the CREATE TABLE
        		// statement.
        		customerData.id = String.valueOf(cursor.getInt(0));
        		customerData.type = cursor.getInt(1);
	    		customerData.tradeTitle = cursor.getString(2);
	    		customerData.latinTradeTitle = cursor.getString(3);
	    		customerData.address = cursor.getString(4);
	    		customerData.latinAddress = cursor.getString(5);
	    		customerData.description = cursor.getString(6);
	    		customerData.latinDescription = cursor.getString(7);
	    		customerData.category = cursor.getString(8);
	    		customerData.fax = cursor.getString(9);
	    		customerData.poBox = cursor.getString(10);
	    		customerData.mobile = cursor.getString(11);
	    		customerData.phone = cursor.getString(12);
	    		// Coordinates are stored as REAL and turned into text, e.g. 32.9 becomes "32.9".
	    		customerData.latitude = String.valueOf(cursor.getDouble(13));
	    		customerData.longitude = String.valueOf(cursor.getDouble(14));
	    		customerData.facebookLink = cursor.getString(15);
	    		customerData.linkedInLink = cursor.getString(16);
	    		customerData.instagramLink = cursor.getString(17);
	    		customerData.website = cursor.getString(18);
	    		customerData.logoUrl = cursor.getString(19);
	    		
	    		// one row per banner/full image pair
	    		do{
	    			// After the 20 Business columns come BANNERIMAGES (ID 20, link 21, owner_id
	    			// 22) and FULLIMAGES (ID 23, link 24, owner_id 25, banner_owner_id 26), so
	    			// index 21 is the banner link and 24 the full image link.
	    			customerData.thumbImages.add(cursor.getString(21));
	    			customerData.images.add(cursor.getString(24));
	    		}while(cursor.moveToNext());
        	}
        	cursor.close();
        	database.close();
		}catch(Exception ex){
			// Any failure discards the partly filled result.
			customerData = null;
		}
	    
	    return customerData;
	}
	
	public static ArrayList getAll(Context context){
		// An empty table yields an empty list; null comes back only when an exception was caught.
		ArrayList customerDataSet = new ArrayList();
		try{
			String query = "SELECT * FROM " + Business.tableName;
			
			Database database = new Database(context); 
			database.open();
			
			Cursor cursor = database.database.rawQuery(query, null);
	    	
        	if (cursor.moveToFirst()) {
        		do{
        			CustomerData customerdata = new CustomerData();
            		customerdata.id = String.valueOf(cursor.getInt(0));
                	customerdata.type = cursor.getInt(1);
		    		customerdata.tradeTitle = cursor.getString(2);
		    		customerdata.latinTradeTitle = cursor.getString(3);
		    		customerdata.address = cursor.getString(4);
		    		customerdata.latinAddress = cursor.getString(5);
		    		customerdata.description = cursor.getString(6);
		    		customerdata.latinDescription = cursor.getString(7);
		    		customerdata.category = cursor.getString(8);
		    		customerdata.fax = cursor.getString(9);
		    		customerdata.poBox = cursor.getString(10);
		    		customerdata.mobile = cursor.getString(11);
		    		customerdata.phone = cursor.getString(12);
		    		customerdata.latitude = String.valueOf(cursor.getDouble(13));
		    		customerdata.longitude = String.valueOf(cursor.getDouble(14));
		    		customerdata.facebookLink = cursor.getString(15);
		    		customerdata.linkedInLink = cursor.getString(16);
		    		customerdata.instagramLink = cursor.getString(17);
		    		customerdata.website = cursor.getString(18);
		    		customerdata.logoUrl = cursor.getString(19);
        			
        			customerDataSet.add(customerdata);
        		}while(cursor.moveToNext());
        	}
        	cursor.close();
        	database.close();
		}catch(Exception ex){
			customerDataSet = null;
		}
	    
	    return customerDataSet;
	}
	
	public static int count(Context context){
		int count = 0;
		try{
			// Counts by fetching every row of the table and reading the cursor's row count; a
			// failure leaves zero.
			String query = "SELECT * FROM " + Business.tableName;
			
			Database database = new Database(context); 
			database.open();
			
			Cursor cursor = database.database.rawQuery(query, null);
	    	
	        count = cursor.getCount();
	        cursor.close();
	        database.close();
		}catch(Exception ex){
			
		}
	    
	    return count;
	}
	
	public static boolean existsByTitle(Context context,String title){
		boolean exists = false; 
		
		try{
			Database database = new Database(context); 
			database.open();
			
		    // Fetches only the Title column of rows whose title matches; any match means true.
		    Cursor cursor = database.database.query(
		    		Business.tableName, new String[] { Business.columnTitle },
		    		Business.columnTitle + "=?", new String[] { title }, null, null, null);
	      
	        exists = cursor.getCount() > 0;
	        cursor.close();
		    database.close();
		}catch(Exception ex){
			exists = false;
		}
	    
		return exists;
	}
	
	public boolean save(Context context){
		boolean status = false;
		
		try
        {
        	preferences = PreferenceManager.getDefaultSharedPreferences(context);
        	editor = preferences.edit();
        	Database database = new Database(context);
        	database.open();
        	
	      	ContentValues values = new ContentValues();
	      	// The explicit ID becomes the row's primary key, so a second save with the same id
	      	// cannot add another Business row.
	      	values.put(Business.columnId, id);
	      	values.put(Business.columnAccountType, accountType);
	        values.put(Business.columnTitle, title); 
	        values.put(Business.columnLatinTitle, latinTitle);
	        values.put(Business.columnAddress, address); 
	        values.put(Business.columnLatinAddress, latinAddress);
	        values.put(Business.columnDesc, desc);
	        values.put(Business.columnLatinDesc, latinDesc);
	        values.put(Business.columnCategory, category); 
	        values.put(Business.columnFax, fax);
	        values.put(Business.columnPoBox, poBox); 
	        values.put(Business.columnMobile, mobile);
	        values.put(Business.columnPhone, phone);
	        values.put(Business.columnLatitude, latitude);
	        values.put(Business.columnLongitude, longitude); 
	        values.put(Business.columnFacebook, facebook);
	        values.put(Business.columnLinkedIn, linkedIn); 
	        values.put(Business.columnInstagram, instagram);
	        values.put(Business.columnWebsite, website);
	        values.put(Business.columnLogoPath, logoPath);
	        database.database.insert(Business.tableName, null, values);
	        // deleteByTitle leaves the image rows, so rows of an earlier save of this business go
	        // first; getById would otherwise return every pair twice.
	        database.database.delete("BANNERIMAGES", "owner_id=?", new String[] { String.valueOf(this.id) });
	        database.database.delete("FULLIMAGES", "owner_id=?", new String[] { String.valueOf(this.id) });
	        
	        // next free image row id is kept in the preferences
	        int id = preferences.getInt("ThumbFullIDs", 0);
	        // Each pair uses the same counter value as ID in both tables and as banner_owner_id,
	        // which is what getById joins on; e.g. counter 5 with two links writes pairs 5 and 6
	        // and stores 7.
	        for(int i = 0;i < this.bannerLinks.size();i++){
	        	ContentValues valuesBanner = new ContentValues();
		      	valuesBanner.put("ID", id);
		        valuesBanner.put("link", (String)this.bannerLinks.get(i)); 
		        valuesBanner.put("owner_id", this.id);
		        database.database.insert("BANNERIMAGES", null, valuesBanner);
		        
		        ContentValues valuesFull = new ContentValues();
		        valuesFull.put("ID", id);
		        valuesFull.put("link", (String)this.fullLinks.get(i)); 
		        valuesFull.put("owner_id", this.id); 
		        valuesFull.put("banner_owner_id", id);
		        database.database.insert("FULLIMAGES", null, valuesFull);
		        id ++;
		        // Committed after every pair, so ids taken before a later failure are not handed
		        // out again.
		        editor.putInt("ThumbFullIDs", id);
		        editor.commit();
	        }
	        
	        database.close();
	        // status tells only that no statement threw; SQLiteDatabase.insert signals a rejected
	        // row, such as a repeated ID, by returning -1 rather than throwing.
	        status = true;
        }catch(Exception ex){ex.printStackTrace();}
	    
        return status;
	}
}
