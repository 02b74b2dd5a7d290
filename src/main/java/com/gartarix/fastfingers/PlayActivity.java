/*
 * Runs a two-player tapping race on one screen. Each player's half is a fragment holding a score
 * and two buttons, and the activity owns the start prompts, a shared countdown bar and the result.
 * The buttons stay inert until both players have tapped their own start prompt. open then unlocks
 * them and starts a background countdown thread that posts bar updates to the main thread through
 * mHandler. When the countdown ends the buttons are locked and the show-winner button appears;
 * pressing it may show an interstitial ad and then compares the two score texts.
 */
package com.gartarix.fastfingers;

import android.app.Activity;
import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class PlayActivity extends Activity {
    private static final int PROGRESS = 1;
    Fragment f1;
    Fragment f2;
    TextView tapToStartP1;
    TextView tapToStartP2;
    Button showWinner;
    ProgressBar progress;
    /**
     * Countdown value shared by the timer thread and the posted UI updates. It starts at 100 and
     * falls by one every 100 ms, so a round lasts about 10 seconds. It is never reset, so a new
     * round needs a new activity, which the play-again item provides.
     */
    int mProgressStatus = 100;
    private Handler mHandler = new Handler();
    private TextView score1TextView;
    private TextView score2TextView;
    private TextView player1TextView;
    private TextView player2TextView;
    /**
     * Each flag is set once, by its player's start prompt. open only starts the round when both
     * are true, whichever player taps first.
     */
    boolean readyPlayer1 = false;
    boolean readyPlayer2 = false;
    private InterstitialAd interstitial;
    private Thread timer;

    /**
     * Hiding the prompt means it cannot be tapped a second time, so each player's flag and open
     * call happen once.
     */
    private void hideTextViewP1() {
        tapToStartP1.setVisibility(View.GONE);
        readyPlayer1 = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play);
        progress = findViewById(R.id.progressBar);
        f1 = getFragmentManager().findFragmentById(R.id.f1);
        f2 = getFragmentManager().findFragmentById(R.id.f2);

        tapToStartP1 = findViewById(R.id.textView_tap_to_start1);
        tapToStartP1.setVisibility(View.VISIBLE);
        tapToStartP1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTextViewP1();
                open();
            }
        });

        tapToStartP2 = findViewById(R.id.textView_tap_to_start2);
        tapToStartP2.setVisibility(View.VISIBLE);
        tapToStartP2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideTextViewP2();
                open();
            }
        });

        showWinner = findViewById(R.id.show_winner_button);
        showWinner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setShowWinner();
            }
        });

        // These views live inside the fragments' views, so both fragments from the layout must
        // already have built their views here, or getView returns nothing to search.
        score1TextView = f1.getView().findViewById(R.id.textViewScorePlayer1);
        score2TextView = f2.getView().findViewById(R.id.textViewScorePlayer2);
        player1TextView = f1.getView().findViewById(R.id.textViewWinnerPlayer1);
        player2TextView = f2.getView().findViewById(R.id.textViewWinnerPlayer2);
        getActionBar().setDisplayHomeAsUpEnabled(true);

        // Requesting the interstitial when the screen opens gives it the whole round to load
        // before displayInterstitial checks isLoaded.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000000");
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
    }

    /**
     * If the ad has not finished loading, nothing is shown and the winner is revealed without
     * waiting for it.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }

    private void hideTextViewP2() {
        tapToStartP2.setVisibility(View.GONE);
        readyPlayer2 = true;
    }

    /**
     * Called after each start-prompt tap. The first call sees only one flag true and returns. The
     * second unlocks the buttons and starts the countdown. Example: player two taps first, so
     * readyPlayer2 becomes true and nothing starts; then player one taps, both flags hold, and the
     * timer thread begins.
     */
    public void open() {
        if(readyPlayer1 && readyPlayer2) {
            enableAllButtons();
            timer = new Thread(new Runnable() {
                public void run() {
                    while (mProgressStatus > 0) {
                        // Check what's the status of the progress bar and modify him
                        mProgressStatus--;
                        // Modify the progress bar inside the application principal thread
                        mHandler.post(new Runnable() {
                            public void run() {
                                progress.setProgress(mProgressStatus);
                            }
                        });
                        // Pause the thread for 100 milliseconds
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            // The screen was left before the time was up
                            return;
                        }
                    }
                    // When the time is up, stop the game on the main thread
                    mHandler.post(new Runnable() {
                        public void run() {
                            disableAllButtons();
                            enableShowWinnerButton();
                        }
                    });
                }
            });
            timer.start();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.interrupt();
        }
    }

    /**
     * End-of-round layout: the scores and bar are hidden so the show-winner button is all that is
     * left to press. checkWinner makes the scores visible again.
     */
    private void enableShowWinnerButton() {
        score1TextView.setVisibility(View.GONE);
        score2TextView.setVisibility(View.GONE);
        progress.setVisibility(View.GONE);
        showWinner.setVisibility(View.VISIBLE);
    }

    private void setShowWinner() {
        displayInterstitial();
        checkWinner();
    }

    /**
     * Reads both scores back from their text views, so each must hold a plain integer as the
     * fragments write it, or parseInt throws. Nothing happens when player one's fragment is not
     * visible. Example: 12 against 9 colours both halves blue and marks player one the winner. 9
     * against 12 colours them yellow and marks player two. 10 against 10 writes the no-winner text
     * to both and leaves the colours unchanged.
     */
    private void checkWinner() {
        if(f1.isVisible()) {
            score1TextView.setVisibility(View.VISIBLE);
            score2TextView.setVisibility(View.VISIBLE);
            int finalScore1 = Integer.parseInt(score1TextView.getText().toString());
            int finalScore2 = Integer.parseInt(score2TextView.getText().toString());
            if (finalScore1 > finalScore2) {
                f2.getView().setBackgroundColor(Color.BLUE);
                f1.getView().setBackgroundColor(Color.BLUE);
                player1TextView.setText(getString(R.string.winner_alert));
                player2TextView.setText(getString(R.string.loser_alert));
            } else if(finalScore1 == finalScore2) {
                player2TextView.setText(getString(R.string.no_winner));
                player1TextView.setText(getString(R.string.no_winner));
            } else {
                f1.getView().setBackgroundColor(Color.YELLOW);
                f2.getView().setBackgroundColor(Color.YELLOW);
                player2TextView.setText(getString(R.string.winner_alert));
                player1TextView.setText(getString(R.string.loser_alert));
            }
            showWinner.setText("");
        }
    }

    /**
     * Both fragments' buttons are switched together, but the check is only on player one's
     * fragment being visible.
     */
    private void disableAllButtons() {
        if(f1.isVisible()){
            f1.getView().findViewById(R.id.button1Player1).setClickable(false);
            f1.getView().findViewById(R.id.button2Player1).setClickable(false);
            f2.getView().findViewById(R.id.button1Player2).setClickable(false);
            f2.getView().findViewById(R.id.button2Player2).setClickable(false);
        }
    }

    private void enableAllButtons() {
        if(f1.isVisible()){
            f1.getView().findViewById(R.id.button1Player1).setClickable(true);
            f1.getView().findViewById(R.id.button2Player1).setClickable(true);
            f2.getView().findViewById(R.id.button1Player2).setClickable(true);
            f2.getView().findViewById(R.id.button2Player2).setClickable(true);
        }
    }

    @Override
    public boolean onCreateOptionsMenu( Menu menu ) {
        getMenuInflater().inflate( R.menu.main, menu );
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        if(item.getItemId() == R.id.action_play_again) {
            // Finishing and relaunching with the same intent creates a new activity. This is the
            // only way the flags, countdown and fragment counters go back to their starting
            // values.
            finish();
            startActivity(getIntent());
            return true;
        }
        else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {

        /**
         * Only inflates player one's layout, with none of Player1Fragment's rotation, listeners or
         * score handling.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_player1, container, false);
            return rootView;
        }
    }
}
