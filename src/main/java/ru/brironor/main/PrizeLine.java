/*
 * One prize line of a PrizeDeck, with a history array sized by the deck's lineLength of 25.
 */
package ru.brironor.main;

public class PrizeLine{
    final  PrizeDeck owner;
    public LineType type;
    public int value;
    public int remaining;
    public int[] history;

    public PrizeLine(PrizeDeck prizeDeck){
        owner = prizeDeck;
        history = new int[prizeDeck.lineLength];
    }
}
