package ru.brironor.main;

import ru.brironor.oliversbar.ClickHandler;

/**
 * Calls pressSelect, which presses key 80 only on the game screen.
 */
class SelectButtonHandler extends ClickHandler {
   final MenuScreen owner;

   SelectButtonHandler(final MenuScreen owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public void onClick(final Object o) {
      owner.pressSelect();
   }
}
