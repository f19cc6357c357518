package com.calvovel.makanilibya.model;

/**
 * Holds an image URL and title together with an integer id.
 */
public class ImageItem {
	
	public String imageUrl,title;
	public int id;
	
}
