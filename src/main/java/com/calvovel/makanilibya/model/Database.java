/*
 * Wraps a DatabaseOpenHelper for the Makani.db file and holds the CREATE TABLE statements the
 * helper runs when the file is first created. Callers construct it, call open to get the writable
 * SQLiteDatabase in the package-visible database field, work through that field, then call close.
 * Business rows are the parents: BANNERIMAGES rows point to a business through owner_id, and
 * FULLIMAGES rows point to both a business and a banner row.
 */
package com.calvovel.makanilibya.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class Database {
    DatabaseOpenHelper helper;
    SQLiteDatabase database;

    final Context context;

    static final String createFullImagesTableSql = 
    		"CREATE TABLE FULLIMAGES (" +
    			"ID INTEGER PRIMARY KEY," +
    			"link TEXT," +
    			"owner_id INTEGER," +
    			"banner_owner_id INTEGER," +
    			"FOREIGN KEY(owner_id) REFERENCES " + Business.tableName + "(" + Business.columnId + ")," +
    			"FOREIGN KEY(banner_owner_id) REFERENCES BANNERIMAGES(ID)" +
    		");";
    
    static final String createBannerImagesTableSql = 
    		"CREATE TABLE BANNERIMAGES (" +
    			"ID INTEGER PRIMARY KEY," +
    			"link TEXT," +
    			"owner_id INTEGER," +
    			"FOREIGN KEY(owner_id) REFERENCES " + Business.tableName + "(" + Business.columnId + ")" + 
    		");";
    
    /**
     * Column order here fixes the cursor indexes Business reads; Instagram and Website are
     * declared INTEGER, but SQLite's type affinity keeps non-numeric text stored there as text.
     */
    static final String createBusinessTableSql = 
    		"CREATE TABLE " + Business.tableName + " (" +
    			Business.columnId + " INTEGER PRIMARY KEY, " +
    			Business.columnAccountType + " INTEGER, " +
    			Business.columnTitle + " TEXT, " + 
    			Business.columnLatinTitle + " TEXT, " + 
    			Business.columnAddress + " TEXT, " +
    			Business.columnLatinAddress + " TEXT, " +
    			Business.columnDesc + " TEXT, " +
    			Business.columnLatinDesc + " TEXT, " +
    			Business.columnCategory + " TEXT, " +
    			Business.columnFax + " TEXT, " +
    			Business.columnPoBox + " TEXT, " +
    			Business.columnMobile + " TEXT, " +
    			Business.columnPhone + " TEXT, " +
    			Business.columnLatitude + " REAL, " +
    			Business.columnLongitude + " REAL, " +
    			Business.columnFacebook + " TEXT, " +
    			Business.columnLinkedIn + " TEXT, " +
    			Business.columnInstagram + " INTEGER, " +
    			Business.columnWebsite + " INTEGER, " +
    			Business.columnLogoPath + " TEXT" +
    		");";
    
    public Database(Context context) {
        this.context = context;
        // Each Database gets its own helper.
        helper = new DatabaseOpenHelper(this, this.context);
    }

    /**
     * Returns this so construction and opening can be chained.
     */
    public Database open() {
        database = helper.getWritableDatabase();
        return this;
    }

    public void close() {
        // Closing the helper closes the SQLiteDatabase that open handed out, so the database field
        // must not be used afterwards.
        helper.close();
    }
}
