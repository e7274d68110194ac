/*
 * Holds one global flag, startedOver, in a static field.
 */
package dev.syrino.games.blastmania.controllers;

public class StartCondition {
    public static boolean startedOver;
}
