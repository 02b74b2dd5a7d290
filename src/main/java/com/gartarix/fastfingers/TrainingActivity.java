/*
 * Runs a one-player training round on player two's board. A tap on the start prompt unlocks the
 * buttons and starts a countdown thread that posts progress updates through mHandler. When the
 * countdown reaches zero, the buttons are locked, the tap count is recorded through DatabaseHelper
 * and the best stored score is shown. A banner ad is requested when the screen opens. Leaving
 * before the end interrupts the thread, so that round's result is never recorded.
 */
package com.gartarix.fastfingers;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.gartarix.fastfingers.database.DatabaseHelper;

public class TrainingActivity extends Activity {
    Fragment f2;
    private static final int PROGRESS = 1;
    ProgressBar progress;
    /**
     * Shared by the timer thread and its posted updates. 100 steps of 100 ms give a round of about
     * 10 seconds. It is never reset, so another round needs the play-again relaunch.
     */
    int mProgressStatus = 100;
    private Handler mHandler = new Handler();
    private TextView tapToStart;
    private TextView score;
    private TextView showResult;
    DatabaseHelper db;
    private Thread timer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_training);
        db = new DatabaseHelper(getApplicationContext());

        progress = findViewById(R.id.progressBar);
        f2 = getFragmentManager().findFragmentById(R.id.f2);
        // Looked up across the whole activity view, which includes the embedded fragment's views.
        // The result text is cleared so it shows nothing until the round ends.
        showResult = findViewById(R.id.textViewWinnerPlayer2);
        showResult.setText("");
        score = findViewById(R.id.textViewScorePlayer2);
        tapToStart = findViewById(R.id.textView_tap_to_start2);
        tapToStart.setVisibility(View.VISIBLE);
        // With one player there is no readiness check. The first tap unlocks the buttons and hides
        // the prompt so it cannot start a second timer, then the round begins.
        tapToStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                enableAllButtons();
                hideTextView();
                open();
            }
        });
        getActionBar().setDisplayHomeAsUpEnabled(true);

        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }

    private void hideTextView() {
        tapToStart.setVisibility(View.GONE);
    }

    /**
     * Unlike the two-player version, this starts the thread without any check, so it must run once
     * per activity; hiding the prompt ensures that.
     */
    public void open() {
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
                        // The screen was left before the time was up: the round is not scored
                        return;
                    }
                }
                // When the time is up, stop the training on the main thread
                mHandler.post(new Runnable() {
                    public void run() {
                        disableAllButtons();
                        showResult();
                    }

                });
            }
        });
        timer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.interrupt();
        }
    }

    /**
     * Parses the tap count from the score text, then overwrites that text with a labelled version,
     * so this must run only once per round or a second parse would throw. The score is recorded
     * before getBestScore is read, so the best shown can include this round. Example: 37 taps
     * shows "Actual score: 37", and "Best score: 41" if the database reports 41.
     */
    private void showResult() {
        int scoreInt = Integer.parseInt(score.getText().toString());
        score.setText("Actual score: " + scoreInt);
        db.createTraining(scoreInt);
        int bestScore = db.getBestScore();
        showResult.setText("Best score: " + bestScore);
    }

    /**
     * Only this fragment's two buttons are switched, and only while the fragment is visible.
     */
    private void disableAllButtons() {
        if(f2.isVisible()){
            f2.getView().findViewById(R.id.button1Player2).setClickable(false);
            f2.getView().findViewById(R.id.button2Player2).setClickable(false);
        }
    }

    private void enableAllButtons() {
        if(f2.isVisible()){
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
            // Relaunching with the same intent gives a new countdown and score, since neither is
            // reset within an instance.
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
         * Inflates player one's layout and nothing more.
         */
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_player1, container, false);
            return rootView;
        }
    }
}
