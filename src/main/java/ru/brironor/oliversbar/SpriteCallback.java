package ru.brironor.oliversbar;

/**
 * Told by an AnimatedSprite when it reaches its last frame; the argument is the sprite.
 */
public abstract class SpriteCallback {
    final AnimatedSprite owner;

    public SpriteCallback(AnimatedSprite sprite) {
        this.owner = sprite;
    }

    public abstract void onFinished(Object sender);
}
