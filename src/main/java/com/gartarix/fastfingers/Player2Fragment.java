/*
 * Builds player two's half of the board the same way as player one's, but from its own layout and
 * view ids, so the activity can tell the halves apart by id. Every view it keeps is turned 180
 * degrees. Each tap on either button adds one to count and rewrites the score text, which the
 * activity parses back as an integer at the end of the round.
 */
package com.gartarix.fastfingers;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class Player2Fragment extends Fragment {
    TextView score;
    Button b1;
    Button b2;
    TextView winner;
    TextView tapToStart;

    /**
     * Java starts it at 0, and it is never reset while the fragment lives.
     */
    int count;

    public Player2Fragment() {
    }

    public static Player2Fragment newInstance(String param1, String param2) {
        Player2Fragment fragment = new Player2Fragment();
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_player2, container, false);
        v.setBackgroundColor(Color.BLACK);
        winner = v.findViewById(R.id.textViewWinnerPlayer2);
        winner.setRotation(180);
        score = v.findViewById(R.id.textViewScorePlayer2);
        score.setRotation(180);
        // The l2 layout is turned as well, so any view inside it that is also turned ends up with
        // both turns combined.
        LinearLayout l2 = v.findViewById(R.id.l2);
        l2.setRotation(180);

        tapToStart = v.findViewById(R.id.textView_tap_to_start2);
        tapToStart.setRotation(180);

        b1 = v.findViewById(R.id.button1Player2);
        b1.setRotation(180);
        b1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateScore();
            }
        });
        b2 = v.findViewById(R.id.button2Player2);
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
     * The lock comes after the setOnClickListener calls in onCreateView, which would otherwise
     * leave the buttons clickable. The activity unlocks them when the round starts.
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
