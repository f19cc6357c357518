/*
 * Plain holder of one customer row's views as public fields: one SVG delete icon, five text views
 * and three image views.
 */
package com.calvovel.makanilibya.model;

import android.widget.ImageView;
import android.widget.TextView;

import com.caverock.androidsvg.SVGImageView;

/**
 * The views of one customer row.
 */
public class CustomerViewHolder {
    public SVGImageView deleteIcon;
    public TextView titleText, descriptionText, addressText, distanceText, phoneText;
    public ImageView arrowImage, callImage, thumbnailImage;
}
