/*
 * Drives two-player rounds of the game screen under Robolectric and checks it at each stage:
 * before start, during tapping, after time runs out and after the winner is revealed. The static
 * helpers start a round, tap buttons, read texts and backgrounds, and poll the main looper until a
 * round ends, and TrainingActivityTest reuses tap, text and waitFor. Several rounds can run at
 * once because they share the one main looper that waitFor drains.
 */
package com.gartarix.fastfingers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class PlayActivityTest {

    /** Sleeps and runs the main looper's posts until the round has ended, for at most 30 s. */
    static void waitFor(BooleanSupplier roundEnded) throws InterruptedException {
        // The deadline uses the wall clock, so the assertion fails the test after 30 s instead of
        // letting a round that never ends hang the run.
        long deadline = System.currentTimeMillis() + 30000;
        while (!roundEnded.getAsBoolean()) {
            assertTrue("round did not end", System.currentTimeMillis() < deadline);
            Thread.sleep(50);
            // Sleeping lets real time pass, and idle() then runs everything queued on the main
            // looper, so work posted there from elsewhere is applied before the condition is read
            // again.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    static void waitUntilShown(Activity activity, int id) throws InterruptedException {
        waitFor(() -> activity.findViewById(id).getVisibility() == View.VISIBLE);
    }

    static PlayActivity startRound() {
        // Both start labels have to be tapped before the player buttons accept clicks, so a round
        // has begun when this returns.
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        play.findViewById(R.id.textView_tap_to_start1).performClick();
        play.findViewById(R.id.textView_tap_to_start2).performClick();
        return play;
    }

    static void tap(Activity activity, int id, int times) {
        for (int i = 0; i < times; i++) {
            activity.findViewById(id).performClick();
        }
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static int background(PlayActivity play, int fragmentId) {
        // The cast assumes the fragment's root view has a plain colour background; any other
        // drawable throws ClassCastException.
        return ((ColorDrawable) play.getFragmentManager().findFragmentById(fragmentId).getView()
                .getBackground()).getColor();
    }

    @Test
    public void playerOneWinsARound() throws InterruptedException {
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class).setup().get();
        int[] buttons = {R.id.button1Player1, R.id.button2Player1, R.id.button1Player2,
                R.id.button2Player2};

        // Tapping one start label hides it but leaves every player button unclickable; the round
        // opens only after the second label is tapped.
        play.findViewById(R.id.textView_tap_to_start1).performClick();
        assertEquals(View.GONE, play.findViewById(R.id.textView_tap_to_start1).getVisibility());
        for (int id : buttons) {
            assertFalse(play.findViewById(id).isClickable());
        }
        play.findViewById(R.id.textView_tap_to_start2).performClick();
        for (int id : buttons) {
            assertTrue(play.findViewById(id).isClickable());
        }
        // Player one scores 2 + 1 = 3 across both of their buttons and player two scores 1, so
        // each button adds one point to its own side.
        tap(play, R.id.button1Player1, 2);
        tap(play, R.id.button2Player1, 1);
        tap(play, R.id.button2Player2, 1);
        assertEquals("3", text(play, R.id.textViewScorePlayer1));
        assertEquals("1", text(play, R.id.textViewScorePlayer2));

        // Reaching the winner button means time ran out; by then the buttons are locked, the
        // progress bar is back at 0 and hidden, and the scores stay hidden until the button is
        // pressed.
        waitUntilShown(play, R.id.show_winner_button);
        for (int id : buttons) {
            assertFalse(play.findViewById(id).isClickable());
        }
        ProgressBar progress = (ProgressBar) play.findViewById(R.id.progressBar);
        assertEquals(0, progress.getProgress());
        assertEquals(View.GONE, progress.getVisibility());
        assertEquals(View.GONE, play.findViewById(R.id.textViewScorePlayer1).getVisibility());

        play.findViewById(R.id.show_winner_button).performClick();
        assertEquals(View.VISIBLE, play.findViewById(R.id.textViewScorePlayer1).getVisibility());
        assertEquals(View.VISIBLE, play.findViewById(R.id.textViewScorePlayer2).getVisibility());
        assertEquals(play.getString(R.string.winner_alert), text(play, R.id.textViewWinnerPlayer1));
        assertEquals(play.getString(R.string.loser_alert), text(play, R.id.textViewWinnerPlayer2));
        // A player-one win colours both halves blue; the next test checks yellow for a player-two
        // win and black for a tie.
        assertEquals(Color.BLUE, background(play, R.id.f1));
        assertEquals(Color.BLUE, background(play, R.id.f2));
    }

    @Test
    public void playerTwoWinsOrATieGivesNoWinnerAndALeftRoundStops() throws InterruptedException {
        ActivityController<PlayActivity> left = Robolectric.buildActivity(PlayActivity.class).setup();
        left.get().findViewById(R.id.textView_tap_to_start1).performClick();
        left.get().findViewById(R.id.textView_tap_to_start2).performClick();
        // Leaves the screen mid-round, in the order the host would use, before the other two
        // rounds are started.
        left.pause().stop().destroy();
        PlayActivity playerTwoWins = startRound();
        PlayActivity tie = startRound();
        // Two taps against none make player two the winner; one tap each below makes a tie.
        tap(playerTwoWins, R.id.button1Player2, 2);
        tap(tie, R.id.button1Player1, 1);
        tap(tie, R.id.button2Player2, 1);

        // Both rounds run on the same main looper, so waiting for the first also advances the
        // second.
        waitUntilShown(playerTwoWins, R.id.show_winner_button);
        waitUntilShown(tie, R.id.show_winner_button);
        playerTwoWins.findViewById(R.id.show_winner_button).performClick();
        tie.findViewById(R.id.show_winner_button).performClick();

        assertEquals(playerTwoWins.getString(R.string.winner_alert),
                text(playerTwoWins, R.id.textViewWinnerPlayer2));
        assertEquals(playerTwoWins.getString(R.string.loser_alert),
                text(playerTwoWins, R.id.textViewWinnerPlayer1));
        assertEquals(Color.YELLOW, background(playerTwoWins, R.id.f1));
        assertEquals(Color.YELLOW, background(playerTwoWins, R.id.f2));
        assertEquals(tie.getString(R.string.no_winner), text(tie, R.id.textViewWinnerPlayer1));
        assertEquals(tie.getString(R.string.no_winner), text(tie, R.id.textViewWinnerPlayer2));
        assertEquals(Color.BLACK, background(tie, R.id.f1));
        assertEquals(Color.BLACK, background(tie, R.id.f2));
        // The round left first would have ended first; its timer stopped with the screen.
        assertEquals(View.GONE, left.get().findViewById(R.id.show_winner_button).getVisibility());
    }

    @Test
    public void playAgainRestartsAndUpLeadsToStartInBothModes() {
        // The same intent is reused for each mode, so each restart can be compared against exactly
        // what launched the screen.
        for (Class<? extends Activity> mode : new Class[] {PlayActivity.class, TrainingActivity.class}) {
            Intent intent = new Intent(Intent.ACTION_VIEW).setClass(
                    RuntimeEnvironment.getApplication(), mode);
            Activity activity = Robolectric.buildActivity(mode, intent).setup().get();
            assertTrue(shadowOf(activity).clickMenuItem(R.id.action_play_again));
            // Play again finishes the screen and relaunches it; filterEquals compares action,
            // data, type, class and categories, and ignores extras.
            assertTrue(activity.isFinishing());
            assertTrue(intent.filterEquals(shadowOf(activity).getNextStartedActivity()));

            activity = Robolectric.buildActivity(mode, intent).setup().get();
            // The host carries out the Up navigation; the activity hands it the declared parent.
            assertTrue(shadowOf(activity).clickMenuItem(android.R.id.home));
            // Only the class name is compared, so the other fields of the parent intent do not
            // matter here.
            assertEquals(StartActivity.class.getName(),
                    activity.getParentActivityIntent().getComponent().getClassName());
        }
    }
}
