package ru.brironor.main;

import ru.brironor.oliversbar.ViewListener;

/**
 * Calls GameView.onCancel on any view event, ignoring the event argument.
 */
class CancelHandler extends ViewListener {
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
