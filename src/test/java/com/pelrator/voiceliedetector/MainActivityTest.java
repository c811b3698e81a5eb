/*
 * Exercises MainActivity under Robolectric. Each test drives the activity through its record
 * button or through recogniser results fed back to it. It then checks views, vibration, started
 * intents, toasts and media players through Robolectric shadows. The title helper reads which
 * drawable resource the title view was built from, so verdict checks compare resource ids, not
 * pixels.
 */
package com.pelrator.voiceliedetector;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so every test gets its own freshly set-up
     * activity.
     */
    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    private int titleImage() {
        return shadowOf(((ImageView) activity.findViewById(R.id.alertTitle)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void launchShowsTitleRecordImageAndBanner() {
        assertEquals(R.drawable.liedetector, titleImage());
        ImageView record = activity.findViewById(R.id.Startbutton);
        assertEquals(R.drawable.voice_icon, shadowOf(record.getDrawable()).getCreatedFromResId());
        assertTrue(record.hasOnClickListeners());
        assertEquals(View.GONE, activity.findViewById(R.id.button2).getVisibility());
        // The banner's loadAd only paints a grey background, so a non-null background shows the
        // activity requested an ad.
        assertNotNull(activity.findViewById(R.id.adView).getBackground());
    }

    @Test
    public void tapVibratesAndAsksForTheRecogniserOrToastsWithoutOne() {
        activity.findViewById(R.id.Startbutton).performClick();
        assertEquals(200, shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds());
        IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(RecognizerIntent.ACTION_RECOGNIZE_SPEECH, started.intent.getAction());
        assertEquals("en-US", started.intent.getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        assertEquals(MainActivity.REQUEST_OK, started.requestCode);

        // With activity checking on, intents that no activity resolves are not started, which
        // stands for a device without a recogniser; the second tap must toast instead.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.Startbutton).performClick();
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Error initializing speech to text engine.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recogniserResultGivesRandomVerdictWithItsSoundAndOnlyThen() {
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        // Every source reports a 200 ms duration and no preparation delay, so each created player
        // can reach STARTED.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(200, 0));
        activity.findViewById(R.id.Startbutton).performClick();
        Intent request = shadowOf(activity).getNextStartedActivityForResult().intent;

        // Both a cancelled result and a wrong request code must be ignored, so the image stays, no
        // player is made and no toast appears.
        activity.onActivityResult(MainActivity.REQUEST_OK, Activity.RESULT_CANCELED, null);
        activity.onActivityResult(MainActivity.REQUEST_OK + 1, Activity.RESULT_OK, null);
        assertEquals(R.drawable.liedetector, titleImage());
        assertTrue(players.isEmpty());
        assertNull(ShadowToast.getLatestToast());

        Set<Integer> sounds = new HashSet<>();
        // The verdict is random, so results are fed up to 64 times until both sounds have played;
        // if one never does, the final assertion fails.
        for (int i = 0; i < 64 && sounds.size() < 2; i++) {
            // Clearing toasts makes the check below see only this round's toast.
            ShadowToast.reset();
            shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent());
            ShadowMediaPlayer played = players.get(players.size() - 1);
            assertEquals(ShadowMediaPlayer.State.STARTED, played.getState());
            // The image must match the sound: the lie sound with the lie picture, any other with
            // the truth picture.
            assertEquals(played.getSourceResId() == R.raw.lie ? R.drawable.lie : R.drawable.truth, titleImage());
            assertEquals("Recording stop", ShadowToast.getTextOfLatestToast());
            sounds.add(played.getSourceResId());
        }
        assertEquals(2, sounds.size());
    }
}
