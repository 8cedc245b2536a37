package ru.brironor.main;

import android.util.Log;

// Writes the application log
public class Logger {
    public void log(String text) {
        Log.i("RealSlot", text);
    }
}
