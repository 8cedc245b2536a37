package ru.brironor.main;

/**
 * Reel configuration of the game math; the server sends none yet.
 */
public class ReelConfig {
}
