package ru.brironor.main;

import java.util.HashSet;

import android.content.Context;

/**
 * The features (LineType) a game outcome has started.
 */
public class FeatureSet extends HashSet<LineType> {
    public FeatureSet(Context context) {
    }
}
