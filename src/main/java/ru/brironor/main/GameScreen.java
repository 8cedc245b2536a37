/*
 * Screen states; MenuScreen draws its Auto and Select buttons only for Game.
 */
package ru.brironor.main;

public enum GameScreen {
   Game,
   BeginMenu,
   Menu,
   Manager,
   Loading
}
