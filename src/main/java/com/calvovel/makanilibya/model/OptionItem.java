/*
 * A selectable option with titles, icon path, order and flags.
 */
package com.calvovel.makanilibya.model;

public class OptionItem { 
	public String title;
	public String latinTitle;
	public String iconPath;
	public int selected = 0;
	public int order;
	public Boolean visible;
	
}
