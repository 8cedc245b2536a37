package ru.brironor.standin;

// Stand-in game server: one account of its users table
public class User {
    public String login;
    public String password;
    public int balance;
    public String nickname;
    public boolean unlimited;
    // when free credits may be taken again (ms since the epoch)
    public long freeExpire;
    // what command 40 (fetchPayload) returns
    public byte[] card = new byte[0];
    // the slot game: its rank (command 3), the reels shown, free games left and the win not yet taken
    public int game = 27, freeGames, pendingWin;
    public byte[][] reels = new byte[3][5];
    // the bet of the round in play (its last spin): per line, its lines and its level
    public int lineBet = 1, lines = 9, level;
    // the session key (sent after login, or the last key pushed); it encrypts the bonus deck
    public byte[] key = new byte[16];
    // the round being played and its bonus deck
    public Round round = new Round();

    public User(String login, String password, int balance, String nickname, boolean unlimited, long freeSeconds) {
        this.login = login;
        this.password = password;
        this.balance = balance;
        this.nickname = nickname;
        this.unlimited = unlimited;
        this.freeExpire = System.currentTimeMillis() + freeSeconds * 1000L;
    }
}
