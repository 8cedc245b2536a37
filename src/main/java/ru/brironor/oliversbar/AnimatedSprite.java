package ru.brironor.oliversbar;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * Frames from a horizontal strip (an image whose width is not a multiple of the frame count is
 * one frame shown for all). While active it moves one frame on every frameDelay hundredths of a
 * second of real time; after the last frame it tells listener, then goes on from the loop frame
 * (frame 0 when it is -1) if looping, or stops on the last frame.
 */
public class AnimatedSprite {
    private final SlotContext context;
    private Bitmap strip;
    private int frameWidth;
    private int loopFrame;
    private long frameDelay = 100;
    private long lastStep;
    private boolean active;
    private final Rect src = new Rect();
    private final RectF dst = new RectF();
    public int frameCount;
    public int frameIndex;
    public int startFrame;
    public int stage;
    public boolean looping;
    public SpriteCallback listener;
    public float posX, posY;

    public AnimatedSprite(SlotContext context) {
        this.context = context;
    }

    public void load(String path, int frames, int loopFrame) {
        strip = context.loadBitmap(path);
        frameCount = frames;
        this.loopFrame = loopFrame;
        frameWidth = strip.getWidth() % frames == 0 ? strip.getWidth() / frames : strip.getWidth();
    }

    public void setFrameDelay(int delay) {
        frameDelay = delay * 10L;
    }

    public void setActive(boolean on) {
        if (on && !active)
            restart();
        active = on;
    }

    public boolean isRunning() {
        return active;
    }

    public void restart() {
        frameIndex = startFrame;
        lastStep = System.currentTimeMillis();
    }

    public void draw() {
        if (active) {
            long now = System.currentTimeMillis();
            while (active && now - lastStep >= frameDelay) {
                lastStep += frameDelay;
                if (frameIndex < frameCount - 1) {
                    frameIndex++;
                    continue;
                }
                if (looping)
                    frameIndex = loopFrame < 0 ? 0 : loopFrame;
                else
                    active = false;
                if (listener != null)
                    listener.onFinished(this);
            }
        }
        drawFrame((int) posX, (int) posY, frameIndex);
    }

    public void drawFrame(int x, int y, int frame) {
        int left = frameWidth == strip.getWidth() ? 0 : frame * frameWidth;
        src.set(left, 0, left + frameWidth, strip.getHeight());
        dst.set(x, y, x + frameWidth, y + strip.getHeight());
        SlotContext.canvas.drawBitmap(strip, src, dst, null);
    }
}
