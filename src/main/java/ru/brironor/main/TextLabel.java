package ru.brironor.main;

import android.content.Context;

/**
 * A text line of a game screen (Jewels4AllGame's overlay).
 */
public class TextLabel {
    public TextLabel(Context context) {
    }
}
