/*
 * Passes the finish of the scatter symbol's animation to OliversBarGame.onAnimationDone;
 * initialize attaches it to that sprite alone.
 */
package ru.brironor.oliversbar;

class WildAnimCallback extends SpriteCallback
{
   final OliversBarGame game;
   
   WildAnimCallback(final OliversBarGame game, final AnimatedSprite animatedSprite) {
      super(animatedSprite);
      this.game = game;
   }
   
   @Override public void onFinished(final Object o) {
      this.game.onAnimationDone(o);
   }
}
