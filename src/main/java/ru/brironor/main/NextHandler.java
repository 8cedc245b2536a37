/*
 * Relays each view event to the owning GameView's onNext, dropping the event argument.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ViewAction;

class NextHandler extends ViewAction {
   final GameView owner;

   NextHandler(final GameView owner) {
      super(owner);
      this.owner = owner;
   }
   
   @Override
   public void onEvent(final Object o) {
      owner.onNext();
   }
}
