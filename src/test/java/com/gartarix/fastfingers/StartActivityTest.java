/*
 * Checks that each start-screen button launches its own screen and that the info screen shows the
 * info text.
 */
package com.gartarix.fastfingers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartActivityTest {

    @Test
    public void eachButtonOpensItsScreenAndInfoShowsItsText() {
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();

        start.findViewById(R.id.button_training).performClick();
        // getNextStartedActivity removes the intent it returns, so each read after a click sees
        // only the screen that click started.
        assertEquals(TrainingActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.button_2_players).performClick();
        assertEquals(PlayActivity.class.getName(),
                shadowOf(start).getNextStartedActivity().getComponent().getClassName());
        start.findViewById(R.id.button_info).performClick();
        Intent info = shadowOf(start).getNextStartedActivity();
        assertEquals(InfoActivity.class.getName(), info.getComponent().getClassName());

        // The info screen is built from the very intent the button sent, as the host would do.
        InfoActivity infoActivity = Robolectric.buildActivity(InfoActivity.class, info).setup().get();
        // android.R.id.content is the frame that receives the inflated layout, so its first child
        // is the layout's root, expected here to be the TextView holding the text.
        ViewGroup content = (ViewGroup) infoActivity.findViewById(android.R.id.content);
        assertEquals(infoActivity.getString(R.string.info_text),
                ((TextView) content.getChildAt(0)).getText().toString());
    }
}
