/*
 * A list heading: id, display name and the count of its items.
 */
package com.calvovel.makanilibya.model;

public class Header {
	public int id;
	
	public String name;
	
	public int count;
}
