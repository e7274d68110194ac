package dev.syrino.games.blastmania;

import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;

import dev.syrino.games.blastmania.handlers.PlayServices;
import dev.syrino.games.blastmania.handlers.PlayServicesStandIn;

/**
 * The app's only activity: starts the game with the platform services. rateGame arrives on the GL
 * thread, so the rate prompt is shown from the UI thread. Back is caught for the game, whose
 * screens pause, open the menu or quit on it.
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
        Gdx.input.setCatchKey(Input.Keys.BACK, true);
    }
}
