package com.calvovel.makanilibya.model;

/**
 * Holds one extra contact of a business: its type (1 phone, 2 mobile), type name and value.
 */
public class ImageItem {
	
	public String contactTypeName,contactValue;
	public int contactType;
	
}
