package ru.brironor.oliversbar;

/**
 * Told by a SoundClip when it has played to its end; the argument is the clip.
 */
public abstract class SoundCallback {
    final SoundClip owner;

    public SoundCallback(SoundClip clip) {
        this.owner = clip;
    }

    public abstract void onSoundEvent(Object sender);
}
