package ru.brironor.main;

/**
 * Which screen GameView shows.
 */
public class ScreenManager {
    public GameScreen current = GameScreen.Loading;
}
