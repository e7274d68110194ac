package dev.syrino.games.blastmania;

import android.os.Bundle;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.handlers.PlayServicesStandIn;

/**
 * The app's only activity: starts the game with the platform services. rateGame arrives on the GL
 * thread, so the rate prompt is shown from the UI thread.
 */
public class AndroidLauncher extends AndroidApplication {
    PlayServices services;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        services = new PlayServicesStandIn() {
            @Override
            public void rateGame() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        RateDialog.show(AndroidLauncher.this, getFragmentManager());
                    }
                });
            }
        };
        initialize(new BlastMania(services), new AndroidApplicationConfiguration());
    }
}
