/*
 * Callback that Field.setTiles calls once for each tile it creates.
 */
package dev.syrino.games.blastmania.model;

public interface TileObject {
    public void newBlock(Tile tile);
}
