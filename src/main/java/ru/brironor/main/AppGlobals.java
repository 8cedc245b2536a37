package ru.brironor.main;

import android.content.Context;

// Shared application context and the game view
public class AppGlobals {
    public static Context core;
    public static GameView engine;
}
