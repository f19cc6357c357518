/*
 * Opens the Makani.db file at schema version 1 and, when SQLiteOpenHelper finds the file new,
 * creates the Business, BANNERIMAGES and FULLIMAGES tables.
 */
package com.calvovel.makanilibya.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseOpenHelper extends SQLiteOpenHelper {
    final Database owner;
    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "Makani.db";
    
    public DatabaseOpenHelper(Database owner, Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.owner = owner;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    	try{
        	// Business comes first since both image tables reference it; a failing statement is
        	// printed and the remaining ones are skipped.
        	db.execSQL(Database.createBusinessTableSql);
        	
        	db.execSQL(Database.createBannerImagesTableSql);
        	db.execSQL(Database.createFullImagesTableSql);
        }catch(Exception ex){
    		ex.printStackTrace();
    	}
    }


	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}
}
