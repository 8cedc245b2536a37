/*
 * Passes the finish of the free-games start animation, which initialize attaches it to, to
 * OliversBarGame.onAnimationDone.
 */
package ru.brironor.oliversbar;

class FreeStartCallback extends SpriteCallback
{
   final OliversBarGame game;
   
   FreeStartCallback(final OliversBarGame game, final AnimatedSprite animatedSprite) {
      super(animatedSprite);
      this.game = game;
   }
   
   @Override public void onFinished(final Object o) {
      this.game.onAnimationDone(o);
   }
}
