package ru.brironor.main;

import ru.brironor.oliversbar.ViewHandler;

/**
 * Calls GameView.onActivate on any view event, ignoring the event argument.
 */
class ActivateHandler extends ViewHandler {
   final GameView owner;

   ActivateHandler(final GameView owner) {
      super(owner);
      this.owner = owner;
   }
   
   @Override
   public void onEvent(final Object o) {
      owner.onActivate();
   }
}
