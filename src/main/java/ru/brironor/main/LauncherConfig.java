package ru.brironor.main;

// Where the launcher connects: game server, account and update host.
// System properties realslot.host/port/login/password/update override the defaults.
public class LauncherConfig {
    public static String host = System.getProperty("realslot.host", "127.0.0.1");
    public static int port = Integer.parseInt(System.getProperty("realslot.port", "7700"));
    public static String login = System.getProperty("realslot.login", "player");
    public static String password = System.getProperty("realslot.password", "secret");
    public static String updateBase = System.getProperty("realslot.update", "http://127.0.0.1:7701/");
    public static java.util.LinkedHashMap<String, String> fileHashes;
}
