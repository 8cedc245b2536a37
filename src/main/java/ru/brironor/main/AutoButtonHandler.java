package ru.brironor.main;

import ru.brironor.oliversbar.ClickHandler;

/**
 * Calls pressAuto, which presses key 10 only on the game screen.
 */
class AutoButtonHandler extends ClickHandler {
   final MenuScreen owner;

   AutoButtonHandler(final MenuScreen owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public void onClick(final Object o) {
      owner.pressAuto();
   }
}
