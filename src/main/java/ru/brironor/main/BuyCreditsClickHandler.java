package ru.brironor.main;

import ru.brironor.oliversbar.ClickHandler;

/**
 * Calls MenuScreen.showBuyCredits, which opens the buy credits dialog through App.showBuyCredits. The click argument is ignored.
 */
class BuyCreditsClickHandler extends ClickHandler {
   final MenuScreen owner;

   BuyCreditsClickHandler(final MenuScreen owner) {
      super(owner);
      this.owner = owner;
   }

   @Override
   public void onClick(final Object o) {
      owner.showBuyCredits();
   }
}
