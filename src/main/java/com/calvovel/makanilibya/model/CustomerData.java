package com.calvovel.makanilibya.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One business as the directory server sends it. Lists sort it by the mode set with setSortMode.
 */
public class CustomerData implements Serializable, Comparable<CustomerData> {

    private static String sortMode = "";

    public String id;
    public int type;
    public String tradeTitle, latinTradeTitle, description, latinDescription, category, address, latinAddress,
            city, area, phone, mobile, fax, poBox, email, latitude, longitude, website, logoUrl,
            facebookLink, linkedInLink, instagramLink, distance;
    public ArrayList images = new ArrayList();
    public ArrayList thumbImages = new ArrayList();
    public ArrayList contacts = new ArrayList();

    /** "أبجدي" sorts by the Arabic title, "alpha" by the Latin one, anything else by distance. */
    public static void setSortMode(String mode) {
        sortMode = mode;
    }

    @Override
    public int compareTo(CustomerData other) {
        if (sortMode.equals("أبجدي")) return tradeTitle.compareTo(other.tradeTitle);
        if (sortMode.equals("alpha")) return latinTradeTitle.compareTo(other.latinTradeTitle);
        return Double.valueOf(distance).compareTo(Double.valueOf(other.distance));
    }
}
