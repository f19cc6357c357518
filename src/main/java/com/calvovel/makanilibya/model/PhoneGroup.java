/*
 * A phone group: id, name, description and its entry count.
 */
package com.calvovel.makanilibya.model;

public class PhoneGroup {
	public int id;
	
	public String name;
	
	public String description;
	
	public int count;
}
