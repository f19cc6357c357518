/*
 * One special offer post: title, position, id and image path.
 */
package com.calvovel.makanilibya.model;

public class SpecialOfferPost {
	public String title;
	
	public int position;
	
	public int id;
	
	public String imageUrl;
}
