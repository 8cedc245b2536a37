package ru.brironor.oliversbar;

/**
 * Passes a tick of one of the engine's timers (auto play, win show, state) to the game.
 */
class EngineTimerCallback extends TextPrintCallback
{
   final SlotGameBase game;
   final PrintTimer timer;

   EngineTimerCallback(final SlotGameBase game, final PrintTimer printTimer) {
      super(printTimer);
      this.game = game;
      this.timer = printTimer;
   }

   @Override public void onTimer(final Object o) {
      this.game.onTimer(this.timer);
   }
}
