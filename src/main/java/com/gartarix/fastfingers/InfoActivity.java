/*
 * Shows the info screen by inflating the activity_info layout; it keeps no state and handles no
 * input.
 */
package com.gartarix.fastfingers;

import android.app.Activity;
import android.os.Bundle;

/**
 * Shows how the game is played.
 */
public class InfoActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);
    }
}
