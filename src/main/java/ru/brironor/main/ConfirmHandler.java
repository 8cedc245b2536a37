/*
 * Relays each view event to the owning GameView's onConfirm, dropping the event argument.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ViewAction;

class ConfirmHandler extends ViewAction {
   final GameView owner;

   ConfirmHandler(final GameView owner) {
      super(owner);
      this.owner = owner;
   }
   
   @Override
   public void onEvent(final Object o) {
      owner.onConfirm();
   }
}
