/*
 * Player record whose rank and level start at zero and whose name and avatar start empty.
 */
package ru.brironor.main;

public class PlayerInfo {
    public int rank;
    public String name;
    public String avatar;
    public int level;
    public PlayerInfo(){
        rank = 0;
        name = "";
        avatar = "";
        level = 0;
    }
}
