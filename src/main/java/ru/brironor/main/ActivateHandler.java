/*
 * Relays each view event to the owning GameView's onActivate; the event argument is dropped.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ViewAction;

class ActivateHandler extends ViewAction {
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
