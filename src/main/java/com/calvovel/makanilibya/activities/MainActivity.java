/*
 * Inflates the launcher layout and attaches a separate click listener to each of its two language
 * buttons, passing each listener this activity.
 */
package com.calvovel.makanilibya.activities;

import android.app.Activity;
import android.os.Bundle;

import com.calvovel.makanilibya.R;

/**
 * The launcher: picks the language the main menu opens in.
 */
public class MainActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // These lookups must follow setContentView, since before it findViewById returns null and
        // setting the listener would throw.
        findViewById(R.id.arabic_btn).setOnClickListener(new MainArabicClickListener(this));
        findViewById(R.id.english_btn).setOnClickListener(new MainEnglishClickListener(this));
    }
}
