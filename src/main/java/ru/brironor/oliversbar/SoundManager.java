package ru.brironor.oliversbar;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The sounds the games load; a sound's number is its index in clips.
 */
public class SoundManager {
    public List<SoundClip> clips = new ArrayList<SoundClip>();

    public int loadSound(String path, SlotContext owner) {
        try (InputStream in = owner.openAsset(path)) {
            clips.add(SoundClip.load(in));
        } catch (IOException e) {
            throw new IllegalStateException("missing sound " + owner.assetPath(path), e);
        }
        return clips.size() - 1;
    }
}
