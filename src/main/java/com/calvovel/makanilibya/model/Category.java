/*
 * A category with names in two forms, flags and child items.
 */
package com.calvovel.makanilibya.model;

import java.util.ArrayList;

public class Category {
	public int id,sortOrder;
	public String name,latinName;
	public ArrayList items = new ArrayList();
	public Boolean enabled;
	public Boolean selected;
}
