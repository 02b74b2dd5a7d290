/*
 * Plays single-player training rounds and checks that the best score shown after a round is the
 * highest one stored by earlier finished rounds. round() drives one round to its end and returns
 * the screen so its texts can be read.
 */
package com.gartarix.fastfingers;

import static com.gartarix.fastfingers.PlayActivityTest.tap;
import static com.gartarix.fastfingers.PlayActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class TrainingActivityTest {

    /** Plays one training round with the given number of taps and returns the activity. */
    static TrainingActivity round(int taps) throws InterruptedException {
        TrainingActivity training = Robolectric.buildActivity(TrainingActivity.class).setup().get();
        View button = training.findViewById(R.id.button1Player2);
        // Training needs only the second start label; until it is tapped the player's button
        // ignores clicks.
        assertFalse(button.isClickable());
        training.findViewById(R.id.textView_tap_to_start2).performClick();
        assertEquals(View.GONE, training.findViewById(R.id.textView_tap_to_start2).getVisibility());
        assertTrue(button.isClickable());
        // taps must be at least 1, because this makes taps - 1 presses on one button plus one on
        // the other, so round(3) scores 2 + 1 = 3.
        tap(training, R.id.button1Player2, taps - 1);
        tap(training, R.id.button2Player2, 1);
        assertEquals("" + taps, text(training, R.id.textViewScorePlayer2));
        // The round has ended once the button stops accepting clicks.
        PlayActivityTest.waitFor(() -> !button.isClickable());
        assertFalse(training.findViewById(R.id.button2Player2).isClickable());
        return training;
    }

    @Test
    public void bestScoreComesFromEarlierFinishedRounds() throws InterruptedException {
        TrainingActivity first = round(3);
        // Once time is up, the score label gains its prefix and the other label shows the best
        // score.
        assertEquals("Actual score: 3", text(first, R.id.textViewScorePlayer2));
        assertEquals("Best score: 3", text(first, R.id.textViewWinnerPlayer2));

        // Play again before the time is up: the host destroys the screen and its 5 is not stored.
        ActivityController<TrainingActivity> left =
                Robolectric.buildActivity(TrainingActivity.class).setup();
        left.get().findViewById(R.id.textView_tap_to_start2).performClick();
        tap(left.get(), R.id.button1Player2, 5);
        shadowOf(left.get()).clickMenuItem(R.id.action_play_again);
        left.pause().stop().destroy();

        TrainingActivity second = round(2);
        assertEquals("Actual score: 2", text(second, R.id.textViewScorePlayer2));
        // Best stays at 3 rather than 5, which shows the abandoned round was never counted, and
        // the lower score of 2 does not replace it.
        assertEquals("Best score: 3", text(second, R.id.textViewWinnerPlayer2));
    }
}
