package ru.brironor.standin;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ru.brironor.oliversbar.Crypto;
import ru.brironor.oliversbar.PacketDirection;
import ru.brironor.oliversbar.PacketProtocol;
import ru.brironor.oliversbar.PacketReader;
import ru.brironor.oliversbar.PacketType;
import ru.brironor.oliversbar.PacketWriter;

/**
 * Stand-in game server for tests and the start command: plain TCP on 127.0.0.1 speaking the
 * client's framing (PacketProtocol), with a users table. Client packets are answered in
 * handle(); the push methods send the server events a test asks for.
 */
public class GameServer {
    public static final int UNLIM_CREDIT = 1000;
    public static final int FREE_CREDIT = 500;
    // the items sold (command 133) and the credits each gives
    public static final String[] ITEMS = {"credits_item_1", "credits_item_2", "credits_item_3", "credits_item_4", "credits_item_5"};
    public static final int[] ITEM_CREDITS = {100, 250, 500, 1000, 2500};

    public final List<User> users = new ArrayList<User>();
    // chat texts received (command 139)
    public final List<String> chat = new ArrayList<String>();
    // developer payloads of the purchases credited (command 133)
    private final java.util.Set<String> purchases = new java.util.HashSet<String>();
    private final List<Session> sessions = new ArrayList<Session>();
    private final ServerSocket socket;
    private final Random random = new Random();
    // sends every session a valid checksum ping (16) before the client's 10-15 minute keep-alive drops it
    private final java.util.Timer pings = new java.util.Timer("GameServer pings", true);
    private byte nextId;
    // the symbols of the next spin (3 rows of 5), set by a test; random when null
    public volatile byte[][] nextReels;

    // One client connection
    public class Session {
        final Socket socket;
        public User user;

        Session(Socket socket) {
            this.socket = socket;
        }

        synchronized void send(int command, byte[] payload, PacketDirection direction, byte id) throws IOException {
            OutputStream out = socket.getOutputStream();
            out.write(PacketProtocol.frame((short) command, payload, direction, id));
            out.flush();
        }
    }

    // Listens on 127.0.0.1:port (0 picks a free port)
    public GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 10, InetAddress.getLoopbackAddress());
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    while (true) {
                        serve(new Session(socket.accept()));
                    }
                } catch (IOException e) {
                    // closed
                }
            }
        }, "GameServer");
        accept.setDaemon(true);
        accept.start();
        pings.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                try {
                    pushChecksum(16, true);
                } catch (IOException e) {
                    // a session closed: its reader ends it
                }
            }
        }, 240000, 240000);
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    public synchronized User addUser(String login, String password, int balance, String nickname, boolean unlimited, long freeSeconds) {
        User user = new User(login, password, balance, nickname, unlimited, freeSeconds);
        users.add(user);
        return user;
    }

    public synchronized User findUser(String login) {
        for (User user : users) {
            if (user.login.equals(login)) {
                return user;
            }
        }
        return null;
    }

    public void stop() throws IOException {
        pings.cancel();
        socket.close();
        for (Session session : sessions()) {
            session.socket.close();
        }
    }

    private synchronized List<Session> sessions() {
        return new ArrayList<Session>(sessions);
    }

    private void serve(final Session session) {
        synchronized (this) {
            sessions.add(session);
        }
        Thread reader = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    DataInputStream in = new DataInputStream(session.socket.getInputStream());
                    while (true) {
                        short command = in.readShort();
                        PacketDirection direction = PacketDirection.values()[in.readByte() & 1];
                        byte id = in.readByte();
                        byte[] payload = new byte[in.readInt()];
                        in.readFully(payload);
                        handle(session, command, direction, id, payload);
                    }
                } catch (IOException e) {
                    // the client left
                }
                synchronized (GameServer.this) {
                    sessions.remove(session);
                }
            }
        }, "GameServer session");
        reader.setDaemon(true);
        reader.start();
    }

    private static String hash(byte[] text) {
        try {
            return Crypto.hash(text);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // The one place where client packets are answered: a case per command
    synchronized void handle(Session s, int command, PacketDirection direction, byte id, byte[] data) throws IOException {
        PacketReader in = new PacketReader(null, data, 0);
        PacketWriter out = new PacketWriter(null);
        User user = s.user;
        switch (command) {
        case 0: { // login: AuthInfoPacket -> LoginResponse
            String passwordHash = in.readString();
            User found = null;
            for (User u : users) {
                if (hash(u.password.getBytes()).equals(passwordHash)) {
                    found = u;
                }
            }
            out.writeBoolean(found != null);
            out.writeByte((byte) 0);
            out.writeFixedString(found != null ? found.login : "", 100);
            out.writeFixedString(found != null ? "" : "Wrong password", 100);
            out.writeFixedString("", 16);
            out.writeFixedString("", 16);
            out.writeBoolean(false);
            out.writeInt(found != null ? found.balance : 0);
            out.writeInt(0);
            out.writeBytes(new byte[4]); // rank, short level, vip
            out.writeBoolean(false); // banned: the client sends the password hashed
            out.writeBytes(new byte[87]);
            reply(s, command, id, out);
            if (found != null) { // a fresh key (14): it stops the client's 3-6 minute key timer
                random.nextBytes(found.key = new byte[16]);
                request(s, 14, keyRequest(found.key));
            }
            break;
        }
        case 1: { // auth: RegisterRequest -> UserInfoResponse
            User found = findUser(in.readFixedString(45));
            boolean ok = found != null && hash(found.password.getBytes("Cp1251")).equals(in.readFixedString(32));
            s.user = ok ? found : null;
            writeResult(out, ok, ok ? "" : "Wrong login or password");
            User u = ok ? found : new User("", "", 0, "", false, 0);
            out.writeLong(users.indexOf(u) + 1);
            out.writeInt(u.balance);
            out.writeInt(0);
            out.writeByte((byte) 0);
            out.writeInt(u.balance); // level: the client's credit, shown on the menu
            out.writeFixedString(u.nickname, 30);
            out.writeBoolean(false);
            out.writeInt(u.balance); // pinAttempts: the client's balance
            out.writeBytes(new byte[14 * 4 + 2 + 8]);
            out.writeBoolean(false);
            out.writeBoolean(u.unlimited);
            out.writeLong(Math.max(0, (u.freeExpire - System.currentTimeMillis()) / 1000));
            out.writeFixedString("", 30);
            reply(s, command, id, out);
            break;
        }
        case 2: // start game: StartGameRequest (line bet, lines, level) -> the spin (GameStartMessage)
            SlotMath.spin(user, in.readInt(), in.readInt(), in.readInt(), nextReels, random, out);
            nextReels = null;
            reply(s, command, id, out);
            break;
        case 3: // start math: StartMathRequest (the game's rank) -> ListReply
            SlotMath.math(user, in.readInt(), out);
            reply(s, command, id, out);
            break;
        case 24: // take prize (a reply): the new balance follows as a cash event, so the client's 1 s poll timer stops
            SlotMath.take(user);
            pushCash(user.balance);
            break;
        case 8: { // key exchange: key[16], iv[16] -> key xor iv
            byte[] key = in.readBytes(16).clone();
            byte[] iv = in.readBytes(16);
            for (int i = 0; i < 16; i++) {
                key[i] ^= iv[i];
            }
            s.send(command, key, PacketDirection.pfReply, id);
            break;
        }
        case 40: // payload: CardInfoMessage
            out.writeBoolean(true);
            out.writeInt(user.card.length);
            out.writeBytes(user.card);
            reply(s, command, id, out);
            break;
        case 104: // deal: the user's state as a GameStartMessage with an empty round (109 bytes)
            out.writeInt(user.balance);
            out.writeInt(user.balance);
            out.writeBytes(new byte[109]);
            reply(s, command, id, out);
            break;
        case 132: { // bonus stack: the top card of the user's deck if its kind was asked for
            List<Integer> kinds = new ArrayList<Integer>();
            for (int i = in.readByte(); i > 0; i--)
                kinds.add((int) in.readByte());
            int[] card = user.round.draw(kinds);
            card = card != null ? card : new int[3];
            out.writeByte((byte) card[1]);
            out.writeByte((byte) card[2]);
            out.writeByte((byte) card[0]);
            out.writeInt(0);
            reply(s, command, id, out);
            break;
        }
        case 5: // the double step whose card 132 sent is over; an empty reply, as for every packet
            user.round.finishDouble(user);
            reply(s, command, id, out);
            break;
        case 6: // a simple-bonus pick
            user.round.pick(user, PacketType.SimpleBonus, SlotMath.lineWins(user));
            reply(s, command, id, out);
            break;
        case 7: // an extra-bonus pick
            user.round.pick(user, PacketType.Multiply, Round.LINE_MULTIPLIERS);
            reply(s, command, id, out);
            break;
        case 125: { // referral auth: AuthRequest
            User found = findUser(in.readFixedString(20));
            boolean ok = found != null && found.password.equals(in.readFixedString(10));
            writeResult(out, ok, ok ? "" : "Wrong login or password");
            reply(s, command, id, out);
            break;
        }
        case 126: { // referral registration: ReferalRegRequest
            String login = in.readFixedString(20);
            boolean ok = findUser(login) == null;
            if (ok) {
                users.add(new User(login, in.readFixedString(10), 0, login, false, 0));
            }
            writeResult(out, ok, ok ? "" : "Login is taken");
            reply(s, command, id, out);
            break;
        }
        case 127: { // referral password restore: ReferalRestorePassRequest
            boolean ok = findUser(in.readFixedString(20)) != null;
            writeResult(out, ok, ok ? "Password sent" : "No such account");
            reply(s, command, id, out);
            break;
        }
        case 129: // user request: sets the nickname
            in.readInt();
            user.nickname = in.readFixedString(30);
            reply(s, command, id, out);
            break;
        case 133: { // purchase: ItemPurchase -> ReferalAuthMessage + ItemPurchase, then the balance (118)
            String item = in.readString();
            String payload = in.readString();
            if (!purchases.add(payload)) {
                reply(s, command, id, out); // this payment is credited already: an empty reply
                break;
            }
            int n = java.util.Arrays.asList(ITEMS).indexOf(item);
            writeResult(out, n >= 0, n >= 0 ? "" : "Unknown item");
            out.writeString(item);
            out.writeString(payload);
            reply(s, command, id, out);
            if (n >= 0) {
                user.balance += ITEM_CREDITS[n];
                pushCash(user.balance);
            }
            break;
        }
        case 134: // unlimited add credit
            creditReply(s, command, id, user.unlimited, "Not an unlimited account", UNLIM_CREDIT);
            break;
        case 136: { // free credits, once a day
            boolean ok = System.currentTimeMillis() >= user.freeExpire;
            if (ok) {
                user.freeExpire = System.currentTimeMillis() + 86400000L;
            }
            creditReply(s, command, id, ok, "Free credits are not available yet", FREE_CREDIT);
            break;
        }
        case 139: // chat: NameRequest
            chat.add(in.readFixedString(30));
            reply(s, command, id, out);
            break;
        default: // 120, 131 and the client's acknowledgements: an empty reply
            reply(s, command, id, out);
        }
    }

    private void reply(Session s, int command, byte id, PacketWriter out) throws IOException {
        s.send(command, out.toByteArray(), PacketDirection.pfReply, id);
    }

    // ReferalAuthMessage: success, fixed200 message, error code
    private static void writeResult(PacketWriter out, boolean ok, String message) throws IOException {
        out.writeBoolean(ok);
        out.writeFixedString(message, 200);
        out.writeInt(ok ? 0 : 1);
    }

    private void creditReply(Session s, int command, byte id, boolean ok, String refusal, int credit) throws IOException {
        PacketWriter out = new PacketWriter(null);
        writeResult(out, ok, ok ? "" : refusal);
        reply(s, command, id, out);
        if (ok) {
            s.user.balance += credit;
            pushCash(s.user.balance);
        }
    }

    // Sends an unsolicited reply to every client
    public void push(int command, PacketWriter out) throws IOException {
        for (Session session : sessions()) {
            session.send(command, out.toByteArray(), PacketDirection.pfReply, (byte) 0);
        }
    }

    // Sends a server request to every client; it answers with an empty reply
    public void request(int command, PacketWriter out) throws IOException {
        for (Session session : sessions()) {
            request(session, command, out);
        }
    }

    private synchronized void request(Session session, int command, PacketWriter out) throws IOException {
        nextId = (byte) (nextId % 127 + 1);
        session.send(command, out.toByteArray(), PacketDirection.pfRequest, nextId);
    }

    // 14: a new 16-byte key
    public void pushKey(byte[] key) throws IOException {
        for (User user : users) {
            user.key = key.clone();
        }
        request(14, keyRequest(key));
    }

    private static PacketWriter keyRequest(byte[] key) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeBoolean(true);
        out.writeBytes(key);
        return out;
    }

    // 15 or 16: a checksum ping, valid or not
    public void pushChecksum(int command, boolean valid) throws IOException {
        byte[] data = new byte[16];
        random.nextBytes(data);
        for (int i = 0; i < 8; i++) {
            data[i + 8] = (byte) (i + 100 - data[i] + (valid ? 0 : 1));
        }
        PacketWriter out = new PacketWriter(null);
        out.writeBytes(data);
        request(command, out);
    }

    // 25: lobby state and value
    public void pushLobby(int state, int value) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeInt(state);
        out.writeInt(value);
        push(25, out);
    }

    // 34: forced disconnect with a text
    public void pushDisconnect(String text) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeBytes(text.getBytes("Cp1251"));
        out.writeByte((byte) 0);
        push(34, out);
    }

    // 117: the server shuts down
    public void pushShutdown() throws IOException {
        request(117, new PacketWriter(null));
    }

    // 118: a cash event with the new balance
    public void pushCash(int balance) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeInt(balance);
        push(118, out);
    }

    // 124: a service message
    public void pushMessage(long time, String text) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeLong(time);
        out.writeString(text);
        push(124, out);
    }

    // 128: the referral account of a user
    public void pushReferalAccount(User user, int referals) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeFixedString(user.login, 20);
        out.writeInt(user.balance);
        out.writeInt(referals);
        push(128, out);
    }

    // 135: the unlimited flag of a user changed
    public void pushUnlimited(User user, boolean unlimited) throws IOException {
        user.unlimited = unlimited;
        PacketWriter out = new PacketWriter(null);
        out.writeBoolean(unlimited);
        push(135, out);
    }

    // 137: tournament state (0 idle, 1 playing)
    public void pushTournament(boolean enabled, int state, int prize, int secondsToStart, long totalWin, long currentWin, int place, int secondsLeft) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeBoolean(enabled);
        out.writeByte((byte) state);
        out.writeInt(prize);
        out.writeInt(secondsToStart);
        out.writeLong(totalWin);
        out.writeLong(currentWin);
        out.writeInt(place);
        out.writeInt(secondsLeft);
        push(137, out);
    }

    // 138: the final tournament table
    public void pushTournamentFinish(int selected, String[] names, long[] wins) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeInt(selected);
        out.writeInt(names.length);
        for (int i = 0; i < names.length; i++) {
            out.writeFixedString(names[i], 30);
            out.writeLong(wins[i]);
        }
        push(138, out);
    }

    // 140: jackpot state
    public void pushJackpot(boolean active, int amount) throws IOException {
        PacketWriter out = new PacketWriter(null);
        out.writeBoolean(active);
        out.writeInt(amount);
        push(140, out);
    }
}
