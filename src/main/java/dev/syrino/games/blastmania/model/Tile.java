/*
 * Holds one block's kind, grid position, size and active flag, all public and mutable.
 */
package dev.syrino.games.blastmania.model;

public class Tile {
    public int kind;
    public float posX;
    public float posY;
    public int active = -1;
    public float size = 1f;

    public Tile(int kind, float x, float y) {
        this.kind = kind;
        this.posX = x;
        this.posY = y;
    }
}
