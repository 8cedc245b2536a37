/*
 * Holder for a text, a time and a count, starting empty and zero.
 */
package ru.brironor.main;

public class ResultEntry {
    final GameActivity owner;
    public String text;
    public long time;
    public int count;
    public  ResultEntry(GameActivity gameActivity){
        owner = gameActivity;
        text = "";
        time = 0;
        count = 0;
    }
}
