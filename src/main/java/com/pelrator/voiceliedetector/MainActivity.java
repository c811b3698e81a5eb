/*
 * Shows a banner ad and a microphone button. Tapping the button vibrates and launches the platform
 * speech recognizer. When recognition returns successfully, onActivityResult picks lie or truth at
 * random, swaps the title image and plays the matching sound, and the recognized text is not read.
 * truth() and lie() share mPlayer, so each new verdict sound releases the one before it.
 */
package com.pelrator.voiceliedetector;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Vibrator;
import android.speech.RecognizerIntent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;
import android.widget.VideoView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;
import java.util.Random;

public class MainActivity extends Activity {
    /**
     * Request code passed to startActivityForResult, which onActivityResult checks, so both sides
     * follow any change made here.
     */
    protected static int REQUEST_OK =1;
    ImageView record,stop,title,playback;
    private MediaRecorder myAudioRecorder;
    private String outputFile = null;
    private MediaPlayer mPlayer;
    private VideoView video;
    private static final Random rgenerator = new Random();
    private int[] photoid={R.drawable.lie,R.drawable.truth};


    Vibrator v;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // v must be set here before any click, because the listener vibrates through it.
        v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        stop=findViewById(R.id.button2);
        stop.setVisibility(View.GONE);
        AdView adView = this.findViewById(R.id.adView);
        AdRequest adRequest_banner = new AdRequest.Builder().build();
        adView.loadAd(adRequest_banner);

        record=findViewById(R.id.Startbutton);
        title=findViewById(R.id.alertTitle);
        title.setImageResource(R.drawable.liedetector);

        record.setImageResource(R.drawable.voice_icon);
        record.setOnClickListener(startRecOnClickListener);




    }
    /**
     * Built as a field initializer before onCreate runs, but it only touches title and v when
     * clicked, and onCreate has set both by then.
     */
    View.OnClickListener startRecOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {

            title.setImageResource(R.drawable.liedetector);
            v.vibrate(200);
            // Asks for free-form US English recognition; if no activity can handle this intent,
            // startActivityForResult throws and the catch shows a toast instead.
            Intent i = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
            i.putExtra(RecognizerIntent.EXTRA_LANGUAGE,"en-US");

            try{

                startActivityForResult(i, REQUEST_OK);
            }
            catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Error initializing speech to text engine.",Toast.LENGTH_LONG).show();
            }


        }
    };

    public void truth() throws IOException {
        title.setImageResource(R.drawable.truth);
        // Each call releases the previous player before a new one replaces it.
        if (mPlayer != null) mPlayer.release();
        mPlayer = MediaPlayer.create(this,R.raw.truth);
        mPlayer.start();

    }
    public void lie() throws IOException {
        title.setImageResource(R.drawable.lie);
        if (mPlayer != null) mPlayer.release();
        mPlayer = MediaPlayer.create(this,R.raw.lie);
        mPlayer.start();

    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed recognition plays nothing and leaves the title as onClick reset
        // it.
        if(requestCode == REQUEST_OK  && resultCode == RESULT_OK){






            // The verdict is picked at random; the request code stays unchanged
            Random rnd = new Random();
            int random = rnd.nextInt();
            // Java's % keeps the sign of the dividend, so verdict is -1, 0 or 1; for example -7 %
            // 2 gives -1, which goes to the else branch like 1 and shows truth, while any even
            // number shows lie.
            int verdict=random%2;
            if(verdict==0)
            {

            try {
                Log.e("values is", ""+verdict);
                lie();
            } catch (IOException e) {
                e.printStackTrace();
            }}
            else {
                try {
                    Log.e("values is", ""+verdict);
                    truth();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Shown after either verdict branch has run.
            Toast.makeText(getApplicationContext(), "Recording stop", Toast.LENGTH_LONG).show();
        }



    }


}
