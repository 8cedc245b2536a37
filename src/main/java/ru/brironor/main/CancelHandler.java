/*
 * Relays each view event to the owning GameView's onCancel, dropping the event argument.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ViewAction;

class CancelHandler extends ViewAction {
   final GameView owner;

   CancelHandler(final GameView owner) {
      super(owner);
      this.owner = owner;
   }
   
   @Override
   public void onEvent(final Object o) {
      owner.onCancel();
   }
}
