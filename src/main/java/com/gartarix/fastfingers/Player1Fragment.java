/*
 * Builds player one's half of the board: a score, two tap buttons, a result text and a start
 * prompt, each turned 180 degrees. Either button adds one to count and writes it as the score
 * text, which the activity later parses as an integer. The buttons start locked and are unlocked
 * by the activity when the round begins.
 */
package com.gartarix.fastfingers;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

public class Player1Fragment extends Fragment {
    TextView score;
    Button b1;
    Button b2;
    TextView winner;
    TextView tapToStart;
    /**
     * Taps so far. It starts at 0 and is written as plain decimal text, so after three taps the
     * score reads 3.
     */
    int count = 0;

    public Player1Fragment() {
    }

    public static Player1Fragment newInstance(String param1, String param2) {
        Player1Fragment fragment = new Player1Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player1, container, false);
        v.setBackgroundColor(Color.BLACK);
        winner = v.findViewById(R.id.textViewWinnerPlayer1);
        winner.setRotation(180);
        score = v.findViewById(R.id.textViewScorePlayer1);
        score.setRotation(180);

        tapToStart = v.findViewById(R.id.textView_tap_to_start1);
        tapToStart.setRotation(180);

        b1 = v.findViewById(R.id.button1Player1);
        b1.setRotation(180);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScore();
            }
        });
        b2 = v.findViewById(R.id.button2Player1);
        b2.setRotation(180);
        b2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScore();
            }
        });

        return v;
    }

    /**
     * This runs after onCreateView, so the lock comes after setOnClickListener, which makes a view
     * clickable again. The buttons therefore stay inert until the activity enables them.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        b1.setClickable(false);
        b2.setClickable(false);
    }

    private void updateScore() {
        count++;
        score.setText("" + count);
    }
}
