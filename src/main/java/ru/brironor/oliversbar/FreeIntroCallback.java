/*
 * Passes the end of the free-games intro animation, which initialize attaches it to, to
 * OliversBarGame.onAnimationDone.
 */
package ru.brironor.oliversbar;

class FreeIntroCallback extends SpriteCallback
{
   final OliversBarGame game;
   
   FreeIntroCallback(final OliversBarGame game, final AnimatedSprite animatedSprite) {
      super(animatedSprite);
      this.game = game;
   }
   
   @Override public void onFinished(final Object o) {
      this.game.onAnimationDone(o);
   }
}
