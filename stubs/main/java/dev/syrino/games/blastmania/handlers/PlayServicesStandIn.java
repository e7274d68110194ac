package dev.syrino.games.blastmania.handlers;

import com.badlogic.gdx.Gdx;

/**
 * Stand-in for Google Play Games (sign-in, leaderboard, achievements) and the ad network, which
 * are not rebuilt here. Each call is logged; sign-in state and the best submitted score are kept,
 * and an interstitial "closes" at once by running its callback.
 */
public class PlayServicesStandIn implements PlayServices {
    private static final String TAG = "PlayServices";
    private boolean signedIn;
    private int bestScore;

    @Override
    public boolean isSignedIn() {
        return signedIn;
    }

    @Override
    public void signIn() {
        signedIn = true;
        Gdx.app.log(TAG, "signed in");
    }

    @Override
    public void signOut() {
        signedIn = false;
        Gdx.app.log(TAG, "signed out");
    }

    @Override
    public void submitScore(int score) {
        bestScore = Math.max(bestScore, score);
        Gdx.app.log(TAG, "score submitted: " + score);
    }

    @Override
    public void showScore() {
        Gdx.app.log(TAG, "leaderboard: best score " + bestScore);
    }

    @Override
    public void showAchievement() {
        Gdx.app.log(TAG, "achievements");
    }

    @Override
    public void rateGame() {
        Gdx.app.log(TAG, "rating needs the store");
    }

    @Override
    public void showBannerAds(boolean show) {
        Gdx.app.log(TAG, "banner " + (show ? "shown" : "hidden"));
    }

    @Override
    public void showInterstitialAds(Runnable onClosed) {
        Gdx.app.log(TAG, "interstitial");
        onClosed.run();
    }

    @Override
    public void unlockAchievement() {
        Gdx.app.log(TAG, "achievement unlocked");
    }
}
