package ru.brironor.oliversbar;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import ru.brironor.main.GameApp;

/**
 * A wav sound. play() runs it for the length its file gives and then tells callback; a looping
 * clip starts over instead.
 */
public class SoundClip {
    /** A silent clip, given to callbacks that are built before their own clip. */
    public static SoundClip shared = new SoundClip(0);
    public SoundCallback callback;
    public boolean looping;
    private final long length;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            if (looping)
                GameApp.eventLoop.postDelayed(this, length);
            else if (callback != null)
                callback.onSoundEvent(SoundClip.this);
        }
    };

    SoundClip(long length) {
        this.length = length;
    }

    /** Reads the play length in milliseconds from a wav file's byte rate and size. */
    static SoundClip load(InputStream in) throws IOException {
        byte[] wav = in.readAllBytes();
        int byteRate = ByteBuffer.wrap(wav, 28, 4).order(ByteOrder.LITTLE_ENDIAN).getInt();
        return new SoundClip((wav.length - 44) * 1000L / byteRate);
    }

    public void play() {
        GameApp.eventLoop.remove(end);
        GameApp.eventLoop.postDelayed(end, length);
    }
}
