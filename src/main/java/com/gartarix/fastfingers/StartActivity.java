/*
 * Shows the start menu and maps its three buttons to the training, two-player and info screens.
 * Each screen is opened with an explicit intent built from the application context. No extras are
 * passed, and this activity is not finished, so it stays beneath the screen it opens.
 */
package com.gartarix.fastfingers;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

public class StartActivity extends Activity {
    Button players2;
    Button training;
    Button info;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);

        training = findViewById(R.id.button_training);
        training.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), TrainingActivity.class);
                startActivity(i);
            }
        });

        players2 = findViewById(R.id.button_2_players);
        players2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PlayActivity reads no extras, so this bare intent is all it needs. Its
                // play-again item relaunches it with this same intent.
                Intent i = new Intent(getApplicationContext(), PlayActivity.class);
                startActivity(i);
            }
        });

        info = findViewById(R.id.button_info);
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), InfoActivity.class);
                startActivity(i);
            }
        });
    }
}
