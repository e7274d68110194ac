/*
 * An animation that is moved forward by update with the time elapsed each frame.
 */
package dev.syrino.games.blastmania.animations;

public interface IAnimation {
    void update(float dt);
}
