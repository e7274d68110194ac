/*
 * Holds the app's cloud-to-device messaging permission name as a constant.
 */
package dev.syrino.games.blastmania;

public final class Manifest {
    public final static class permission {
        public final static String C2D_MESSAGE = "dev.syrino.games.blastmania.permission.C2D_MESSAGE";
    }
}
