/*
 * Platform services the core game calls: sign-in, scores, achievements, rating, and banner and
 * interstitial ads. showInterstitialAds takes a callback to run when the ad closes.
 */
package dev.syrino.games.blastmania.handlers;

public interface PlayServices {
    boolean isSignedIn();

    void signIn();

    void signOut();

    void submitScore(int score);

    void showScore();

    void showAchievement();

    void rateGame();

    void showBannerAds(boolean show);

    void showInterstitialAds(Runnable onClosed);

    void unlockAchievement();
}
