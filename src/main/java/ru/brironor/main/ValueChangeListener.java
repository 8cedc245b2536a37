/*
 * Passes each int delivered to onValue to GameController.onValueChanged; the ActivityBase goes
 * only to the superclass constructor.
 */
package ru.brironor.main;

class ValueChangeListener extends ValueListenerBase {
   final GameController owner;

   ValueChangeListener(final GameController owner, final ActivityBase eventSource) {
      super(eventSource);
      this.owner = owner;
   }

   @Override
   public void onValue(final int n) {
      owner.onValueChanged(n);
   }
}
