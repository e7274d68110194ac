/*
 * Callback that animations call with themselves once their duration has elapsed.
 */
package dev.syrino.games.blastmania.animations;

public interface IAnimationHandler {
    void onAnimationComplete(IAnimation animation);
}
