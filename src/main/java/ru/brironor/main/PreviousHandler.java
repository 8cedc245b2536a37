/*
 * Relays each view event to the owning GameView's onPrevious; the event argument is dropped.
 */
package ru.brironor.main;

import ru.brironor.oliversbar.ViewAction;

class PreviousHandler extends ViewAction {
   final GameView owner;

   PreviousHandler(final GameView owner) {
      super(owner);
      this.owner = owner;
   }
   
   @Override
   public void onEvent(final Object o) {
      owner.onPrevious();
   }
}
