/*
 * Keeps a grid of blocks for a block-clearing puzzle, indexed [row][column] with rows + 10 rows,
 * where null means empty. setTiles fills it and passes each new tile to the TileObject given to
 * the constructor. getTilesToRemove flood-fills same-kind neighbours and empties groups of two or
 * more. getFallingTiles and findMovingTiles each move tiles one step per call and return the tiles
 * they moved, and hasMatches reports whether any clearable group is left. Tiles move only between
 * cells; their posX and posY never change here.
 */
package dev.syrino.games.blastmania.model;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.math.MathUtils;

import java.util.HashSet;
import java.util.Set;

public class Field {


    private final int rows;
    private final int columns;

    private TileObject controler;

    private Tile[][] tiles;


    public Field(int rows, int columns, TileObject controler) {
        this.rows = rows;
        this.columns = columns;
        this.controler = controler;
        tiles = new Tile[rows + 10][columns];
    }


    /**
     * n is the number of kinds: the int form of MathUtils.random is inclusive, so n = 4 gives
     * kinds 0 to 3; rows 0 to 9 start empty and every later row is filled.
     */
    public void setTiles(int n) {
        for (int i = 0; i < rows + 10; i++) {
            for (int j = 0; j < columns; j++) {
                if (i <= 9) {
                    tiles[i][j] = null;
                } else {
                    // Column j becomes posX and row i becomes posY, which setTilesToRemove later
                    // rounds back to a cell.
                    Tile tile = new Tile(MathUtils.random(0, n - 1), j, i);
                    tiles[i][j] = tile;
                    controler.newBlock(tile);
                }
            }
        }
        Gdx.app.log("TAG", "The tiles length: " + tiles.length);
    }


    /**
     * Collects the clicked block and its connected neighbours of the same kind;
     * they are cleared from the field when there are at least two of them
     *
     * @param i, j coordinates of clicked block
     */
    public Set<Tile> getTilesToRemove(int i, int j) {
        Set<Tile> matches = new HashSet<Tile>();
        // i is the row and j the column, both must be in range; the set is empty only for an empty
        // cell, and a lone tile is returned although its cell is kept, so callers check the size.
        setTilesToRemove(i, j, matches);
        return matches;
    }

    private void setTilesToRemove(int i, int j, Set<Tile> matches) {
        if (tiles[i][j] != null) {
            findMatched(i, j, tiles[i][j].kind, matches);
            if (matches.size() > 1) {
                for (Tile t : matches) {
                    // Relies on posX and posY still matching the tile's column and row; rounding
                    // takes the nearest cell, as the animations may stop just short of it.
                    tiles[Math.round(t.posY)][Math.round(t.posX)] = null;
                }
            }
        }

    }

    /**
     * Scans from row 0 upward, and an empty cell takes the tile at i + 1, so a stack shifts one
     * cell toward row 0 and each tile moves at most once per call. Example: nulls at rows 0 and 1
     * with tile A at row 2 give {A} at row 1, then {A} at row 0, then an empty set.
     */
    public Set<Tile> getFallingTiles() {
        Set<Tile> fallingTiles = new HashSet<Tile>();
        for (int i = 0; i < rows + 10; i++) {
            for (int j = 0; j < columns; j++) {
                Tile tile = tiles[i][j];
                if (tile == null) {

                    if (i + 1 <= rows + 10 - 1) {

                        if (tiles[i + 1][j] != null) {
                            if (i != rows+10-1) {
                                tile = tiles[i + 1][j];
                                tiles[i + 1][j] = null;
                            }
                            tiles[i][j] = tile;
                            if (tile != null) {
                                fallingTiles.add(tile);
                            }
                        }
                    }
                }
            }
        }
        return fallingTiles;
    }

    /**
     * Depth-first fill over left, right, up and down neighbours whose kind equals lastKind; the
     * set also records visited tiles, so each tile is entered once and the recursion ends.
     */
    private void findMatched(int i, int j, int lastKind, Set<Tile> matches) {
        Tile tile = tiles[i][j];
        if (!matches.contains(tile)) {
            matches.add(tile);
            if (j > 0 && tiles[i][j - 1] != null && tiles[i][j - 1].kind == lastKind) {
                findMatched(i, j - 1, lastKind, matches);
            }
            if (j + 1 < columns && tiles[i][j + 1] != null && tiles[i][j + 1].kind == lastKind) {
                findMatched(i, j + 1, lastKind, matches);
            }
            if (i + 1 < rows + 10 && tiles[i + 1][j] != null && tiles[i + 1][j].kind == lastKind) {
                findMatched(i + 1, j, lastKind, matches);
            }
            if (i > 0 && tiles[i - 1][j] != null && tiles[i - 1][j].kind == lastKind) {
                findMatched(i - 1, j, lastKind, matches);
            }
        }
    }

    /**
     * A column counts as empty when all rows + 10 of its cells are null; only the first such
     * column is closed up on each call, so call again once its tiles have moved.
     */
    public Set<Tile> findMovingTiles() {
        Set<Tile> tilesToMove = new HashSet<Tile>();
        // Counts empty cells seen in the current column and resets on the first tile, so reaching
        // rows + 10 means the whole column is empty.
        int counter = 0;
        for (int j = 0; j < columns; j++) {

            for (Tile[] row : tiles) {
                counter++;
                if (row[j] != null) {
                    counter = 0;
                    break;
                } else if (counter == rows + 10) {
                    shiftColumnsLeft(j, tilesToMove);
                    return tilesToMove;
                }
            }

        }

        return tilesToMove;
    }

    /**
     * Moves column n + 1 into column n on every row, then recurses on n + 1 until n + 1 reaches
     * 10. Example: empty column 2 pulls column 3 into 2, 4 into 3, up to 9 into 8, leaving 9
     * empty. Tiles right of n are added each row; the set drops repeats.
     */
    private void shiftColumnsLeft(int n, Set<Tile> tilesToMove) {
        if ((n + 1) < 10) {
            for (int i = 0; i < tiles.length; i++) {
                for (int j = n + 1; j < columns; j++) {
                    if (tiles[i][j] != null) {
                        tilesToMove.add(tiles[i][j]);
                    }
                }
                tiles[i][n] = tiles[i][n + 1];
                tiles[i][n + 1] = null;
            }
            shiftColumnsLeft(n + 1, tilesToMove);
        }
    }

    /**
     * Stops at the first group of two or more found in row order, sets active = 1 on its tiles and
     * returns true; clearing the set per start cell keeps a lone tile from counting toward the
     * next group.
     */
    public boolean hasMatches() {
        Set<Tile> matches = new HashSet<Tile>();
        for (int i = 0; i < rows + 10; i++) {
            for (int j = 0; j < columns; j++) {

                if (tiles[i][j] != null) {
                    matches.clear();
                    findMatched(i, j, tiles[i][j].kind, matches);
                    if (matches.size() > 1) {
                        for (Tile t : matches) {
                            t.active = 1;
                        }
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Empties every cell without calling the controler.
     */
    public void clearTiles() {
        for (int i = 0; i < tiles.length; i++) {
            for (int j = 0; j < tiles[i].length; j++) {
                tiles[i][j] = null;
            }
        }
    }
}
