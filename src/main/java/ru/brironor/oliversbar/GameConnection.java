/*
 * Runs one client session with the game server over a SocketTransport and a PacketProtocol, both
 * created and wired to handler objects in the constructor. Public request methods fill a request
 * object, serialize it and pass it to protocol.send, and onPacketSent writes finished packets to
 * the transport. onPacketReceived splits incoming packets into server requests, which are
 * acknowledged, and replies, which are parsed into message objects that update this object's
 * public state and are reported to the listener fields and through fireEventResult. connect,
 * exchangeKeys and fetchPayload block by pumping GameApp.eventLoop while the protocol state is
 * psSending, then read what the receive path stored in authOk, replySize and replyBuffer.
 * connectWithCredentials or connect has to succeed first, because the login reply sets authOk and
 * plainPassword.
 */
package ru.brironor.oliversbar;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Date;
import java.util.Random;

import org.apache.http.util.EncodingUtils;

import ru.brironor.core.ByteUtils;
import ru.brironor.main.GameApp;

public class GameConnection
{
  /**
   * Cleared at the start of connect and by resetSession, and set to true only after connect
   * receives a login reply with authOk set.
   */
  public boolean connected;
  /**
   * Follows the success flag of the most recent command 1 reply, even a failed one, and is cleared
   * by resetSession.
   */
  public boolean loggedIn;
  /**
   * connect hashes this value into the login packet, so it must be set first. A null value makes
   * getBytes throw, the exception is caught, and connect returns false.
   */
  public String password;
  private boolean secureAuth;
  private AuthType authType;
  private boolean authOk;
  private String authMessage;
  private String sessionKey;
  /**
   * Copied from the login reply's banned field. sendAuthRequest sends the session key as it is
   * when this is true and hashes it when it is false.
   */
  private boolean plainPassword;
  private int tableId;
  private int tableSeat;
  private AuthType tableType;
  public byte accessLevel;
  private long userId;
  private String nickname;
  private boolean hasBonus;
  private boolean hasJackpot;
  private LoginResponse authInfo;
  /**
   * Starts with a null host and port 0. connectWithCredentials fills both in before it opens the
   * socket.
   */
  private SocketTransport transport = new SocketTransport(null, 0);
  PacketProtocol protocol;
  public int credit;
  // this client's version (pom.xml), saved with a game session
  public String appVersion = "1.0";
  /**
   * Raw body of the last command 8 reply, or of the last command 40 reply that parsed. Replies
   * longer than 1000 bytes are dropped and replySize is set to 0, which exchangeKeys and
   * fetchPayload treat as having no reply.
   */
  private int replySize = 0;
  private byte[] replyBuffer;
  /**
   * Holds a key payload that arrived while a send was in flight. It is applied once a reply whose
   * packetId equals pendingCmd comes back.
   */
  private int pendingCmd;
  private byte[] pendingPayload;
  private boolean hasPending;
  public boolean referalActive;
  public ReferalInfo referalInfo;
  private Random random = new Random();
  private Timer keyTimer;
  private Timer keepAliveTimer;
  private Timer replyTimeoutTimer;
  private Timer pollTimer;
  
  public GameConnection()
  {
    // Handlers are attached before anything can arrive, so every event from the transport, the
    // protocol and the timers finds its handler on this object.
    this.transport.objectHandler = new ObjectMessageHandler(this, transport);
    this.transport.dataHandler = new BinaryMessageHandler(this, transport);
    this.protocol = new PacketProtocol();
    this.protocol.listener = new PacketDispatchAdapter(this, this.protocol);
    this.keyTimer = new Timer();
    this.keyTimer.handler = new KeyTimerHandler(this, keyTimer);
    this.keepAliveTimer = new Timer();
    this.keepAliveTimer.handler = new KeepAliveHandler(this, keepAliveTimer);
    // The random spread gives a keep-alive interval from 600000 to 899999, in the timer's units.
    this.keepAliveTimer.interval = (600000 + this.random.nextInt(300000));
    this.keepAliveTimer.start();
    this.replyTimeoutTimer = new Timer();
    // This timer gets an interval here but is not started in this constructor.
    this.replyTimeoutTimer.handler = new Command120Handler(this, replyTimeoutTimer);
    this.replyTimeoutTimer.interval = 20000;
    this.pollTimer = new Timer();
    this.pollTimer.interval = 1000;
    // The poll timer is started on each outgoing packet and stopped on each incoming one, so it
    // only runs while a reply is outstanding.
    this.pollTimer.handler = new PollTimeoutHandler(this, pollTimer);
    this.pollTimer.start();
  }
  
  @SuppressWarnings("unused")
  void resetTransportOnKeepAlive(Object obj)
  {
    resetTransport();
  }
  
  final void onPacketReceived(Object sender, short command, byte[] data, PacketDirection direction, byte packetId, int flags)
  {
    // Any incoming packet, of either direction and any command, counts as the server answering.
    pollTimer.stop();
    switch (direction) {
    // For each server request handled, the empty pfReply echoes the request's packetId and is sent
    // only after the body parses (parse returns more than 0). It goes out before the local
    // handling runs.
    case pfRequest: 
      switch (command)
      {
      case 14: 
        PendingMessage pendingMessage = new PendingMessage(GameApp.packets);
        if (pendingMessage.parse(data, 0) > 0)
        {
          this.protocol.send(command, new byte[0], PacketDirection.pfReply, packetId);
          applyPendingMessage(pendingMessage);
        }
        break;
      case 15: 
        ChecksumMessage checksumMessage = new ChecksumMessage(GameApp.packets);
        if (checksumMessage.parse(data, 0) > 0)
        {
          this.protocol.send(command, new byte[0], PacketDirection.pfReply, packetId);
          handleChecksumOk(checksumMessage);
        }
        break;
      case 16: 
        ChecksumMessage restartChecksum = new ChecksumMessage(GameApp.packets);
        if (restartChecksum.parse(data, 0) > 0)
        {
          this.protocol.send(command, new byte[0], PacketDirection.pfReply, packetId);
          restartOnChecksumOk(restartChecksum);
        }
        break;
      case 117: 
        this.protocol.send(command, new byte[0], PacketDirection.pfReply, packetId);
        // Command 117 is acknowledged without parsing its body and is then reported as a shutdown.
        notifyShutDown();
      }
      break;
    case pfReply: 
      switch (command)
      {
      // The login reply. It fills authOk and sessionKey, which connect and sendAuthRequest read,
      // then confirms the session and starts the key timer.
      case 0: 
        this.authInfo = new LoginResponse(GameApp.packets);
        if (this.authInfo.parse(data, 0) > 0)
        {
          applyUserInfo(this.authInfo);
          this.protocol.confirmSession();
          // The interval falls between 180000 and 359999. applyPendingMessage stops this timer
          // when a key message arrives first.
          this.keyTimer.interval = (this.random.nextInt(180000) + 180000);
          this.keyTimer.start();
        }
        break;
      case 1: 
        UserInfoResponse userInfoResponse = new UserInfoResponse(GameApp.packets);
        if (userInfoResponse.parse(data, 0) > 0) {
          applyAuthReply(userInfoResponse);
         }
        break;
      case 2: 
        GameStartMessage gameStartMessage = new GameStartMessage(GameApp.packets);
        if (gameStartMessage.parse(data, 0) > 0){
          applyGameStart(gameStartMessage);
        }
        break;
      case 3: 
        ListReply listReply = new ListReply(GameApp.packets);
        if (listReply.parse(data, 0) > 0) {
          applyMathStart(listReply);
        }
        break;
      // Stores the unparsed body for exchangeKeys. For example, a 16-byte body is copied in full,
      // and a 1200-byte body leaves replySize at 0.
      case 8: 
        this.replySize = data.length;
        if (this.replySize <= 1000)
        {
          this.replyBuffer = new byte[this.replySize];
          System.arraycopy(data, 0, this.replyBuffer, 0, this.replySize);
        }
        else
        {
          this.replySize = 0;
        }
        break;
      case 25: 
        LobbyStateMessage lobbyStateMessage = new LobbyStateMessage(GameApp.packets);
        if (lobbyStateMessage.parse(data, 0) > 0) {
          applyLobbyState(lobbyStateMessage);
        }
        break;
      case 34: 
        // Only the bytes before the first zero byte are decoded as Cp1251 text, and that text is
        // passed on as the disconnect message.
        forceDisconnect(EncodingUtils.getString(ByteUtils.copyPrefix(data, ByteUtils.indexOf(data, (byte)0)), "Cp1251"));
        break;
      // The message is parsed only to check the body. What gets stored is the raw body, which
      // fetchPayload parses again.
      case 40: 
        CardInfoMessage cardInfoMessage = new CardInfoMessage(GameApp.packets);
        if (cardInfoMessage.parse(data, 0) > 0)
        {
          this.replySize = data.length;
          if (this.replySize <= 1000)
          {
            this.replyBuffer = new byte[data.length];
            System.arraycopy(data, 0, this.replyBuffer, 0, this.replySize);
          }
          else
          {
            this.replySize = 0;
          }
        }
        break;
      case 104: 
        GameStartMessage dealMessage = new GameStartMessage(GameApp.packets);
        if (dealMessage.parse(data, 0) > 0) {
          notifyPokerDeal(dealMessage);
        }
        break; 
        
      case 118: 
        CashEventMessage cashEventMessage = new CashEventMessage(GameApp.packets);
        if (cashEventMessage.parse(data, 0) > 0) {
          applyCashEvent(cashEventMessage);
        }
        break;
      case 124: 
        MessageObject serviceMessage = new MessageObject(GameApp.packets);
        if (serviceMessage.parse(data, 0) > 0){
          applyServiceTick(serviceMessage);
        }
        break;
      case 125: 
        ReferalAuthMessage referalAuthMessage = new ReferalAuthMessage(GameApp.packets);
        if (referalAuthMessage.parse(data, 0) > 0) {
          applyReferalAuth(referalAuthMessage);
        }
        break;
      case 126: 
        ReferalAuthMessage referalRegMessage = new ReferalAuthMessage(GameApp.packets);
        if (referalRegMessage.parse(data, 0) > 0) {
          applyReferalReg(referalRegMessage);
        }
        break;
      case 127: 
        ReferalAuthMessage restorePassMessage = new ReferalAuthMessage(GameApp.packets);
        if (restorePassMessage.parse(data, 0) > 0) {
          applyReferalRestorePass(restorePassMessage);
        }
        break;
      case 128: 
        ReferalAccountMessage referalAccountMessage = new ReferalAccountMessage(GameApp.packets);
        if (referalAccountMessage.parse(data, 0) > 0) {
          applyReferalAccountInfo(referalAccountMessage);
        }
        break;
      case 131: 
        notifyReferalDisconnect();
        break;
      case 132: 
        PacketEnvelope bonusEnvelope = new PacketEnvelope(GameApp.packets);
        if (bonusEnvelope.parse(data, 0) > 0) {
          applyBonusStackItem(bonusEnvelope);
        }
        break;
      case 133: 
        new ReferalAuthMessage(GameApp.packets);
        applyItemPurchased(data);
        break;
      case 134: 
        ReferalAuthMessage unlimCreditMessage = new ReferalAuthMessage(GameApp.packets);
        if (unlimCreditMessage.parse(data, 0) > 0) {
          applyUnlimAddCredit(unlimCreditMessage);
        }
        break;
      case 135: 
        UnlimStatusMessage unlimStatusMsg = new UnlimStatusMessage(GameApp.packets);
        if (unlimStatusMsg.parse(data, 0) > 0) {
          applyUnlimStatus(unlimStatusMsg);
        }
        break;
      case 136: 
        ReferalAuthMessage freeBuyMessage = new ReferalAuthMessage(GameApp.packets);
        if (freeBuyMessage.parse(data, 0) > 0) {
          applyFreeBuyAddCredit(freeBuyMessage);
        }
        break;
      case 137: 
        TournamentStatusMessage tournamentStatusMsg = new TournamentStatusMessage(GameApp.packets);
        if (tournamentStatusMsg.parse(data, 0) > 0) {
          setTournamentStatus(tournamentStatusMsg);
        }
        break;
      case 138: 
        TournamentFinishMessage tournamentFinishMsg = new TournamentFinishMessage(GameApp.packets);
        if (tournamentFinishMsg.parse(data, 0) > 0) {
          setTournamentFinish(tournamentFinishMsg);
        }
        break;
      case 140: 
        JackpotMessage jackpotMsg = new JackpotMessage(GameApp.packets);
        if (jackpotMsg.parse(data, 0) > 0) {
          setJackpotMessage(jackpotMsg);
        }
      }
      // This check runs after every reply, whatever its command. For example, if
      // applyPendingMessage stored pendingCmd 5, the key is installed once the reply with packetId
      // 5 is processed.
      if ((this.hasPending) && (this.pendingCmd == packetId))
      {
        this.hasPending = false;
        this.protocol.setKey(this.pendingPayload);
      }
    }
  }
  
  
  /**
   * A write failure is dropped, but the poll timer has already been started, so a lost write still
   * leaves a reply outstanding.
   */
  final void onPacketSent(Object sender, byte[] packet, short command, byte[] payload, PacketDirection direction, byte packetId, int flags)
  {
    try
    {
      pollTimer.start();
      this.transport.write(packet);
    }
    catch (IOException e)
    {
      // write errors are ignored here
    }
  }
  
  public ObjectCallback disconnectListener;
  public SimpleCallback referalListener;
  public IntPairCallback jackpotListener;
  public DataCallback cashListener;
  public CompletionCallback shutdownListener;
  public MessageCallback serviceListener;
  public GenericCallback duplicateListener;
  public StatusCallback dealListener;
  public StatusCallback gameStartListener;
  public ListCallback mathListener;
  
  /**
   * Tells requestListener a command is about to be sent. fireEventResult later reports the outcome
   * of that command.
   */
  private void fireEvent(CommandCode cmd)
  {
    if (requestListener != null) {
      requestListener.onCommand(cmd);
    }
  }
  
  public boolean isDemo;
  public CommandResultCallback resultListener;
  
  /**
   * Single point through which command outcomes reach the UI. The message is empty unless the
   * server sent one.
   */
  private void fireEventResult(CommandCode cmd, boolean success, String message)
  {
    if (resultListener != null) {
      resultListener.onResult(cmd, success, message);
    }
  }
  
  public int balance;
  public int[] rankList;
  /**
   * loggedIn and the result event follow the success flag in every case. The other fields are
   * overwritten only on success, so after a failed reply they keep their previous values.
   */
  private void applyAuthReply(UserInfoResponse userInfoResponse)
  {
    this.loggedIn = userInfoResponse.header.success;
    if (userInfoResponse.header.success)
    {
      this.tableId = userInfoResponse.balance;
      this.tableSeat = userInfoResponse.status;
      this.tableType = userInfoResponse.authType;
      this.userId = userInfoResponse.userId;
      this.credit = userInfoResponse.level;
      this.nickname = userInfoResponse.nickname;
      GameApp.nickname = userInfoResponse.nickname;
      isDemo = userInfoResponse.blocked;
      balance = userInfoResponse.pinAttempts;
      rankList = userInfoResponse.bonusIds;
      hasBonus = userInfoResponse.online;
      hasJackpot = userInfoResponse.locked;
      isVip = userInfoResponse.active;
      unlimited = userInfoResponse.verified;
      // lastLogin is treated as a number of seconds from now. For example, 3600 gives now plus
      // 3600000 ms. The 1000L keeps the multiplication in long arithmetic.
      freeBuyExpire = new Date().getTime() + userInfoResponse.lastLogin * 1000L;
      GameApp.phone = userInfoResponse.phone;
    }
    fireEventResult(CommandCode.caAuthUser, userInfoResponse.header.success, "");
  }
  
  /**
   * Copies fields from the command 0 reply. connect reads authOk and authMessage after its wait
   * loop ends.
   */
  private void applyUserInfo(LoginResponse loginResponse)
  {
    this.authOk = loginResponse.flag;
    this.authMessage = loginResponse.name;
    this.accessLevel = loginResponse.code;
    this.sessionKey = loginResponse.login;
    this.plainPassword = loginResponse.banned;
  }
  
  public PacketCallback bonusStackListener;
  private void applyBonusStackItem(PacketEnvelope packetEnvelope)
  {
    fireEventResult(CommandCode.caGetBonusStackItem, true, "");
    if (bonusStackListener != null) {
      bonusStackListener.onPacket(packetEnvelope);
    }
  }
  
  
  /**
   * Each of the 8 pairs must add up, as a wrapped byte, to 100 plus its index. For example,
   * data[3]=50 and data[11]=53 give 103, which passes for i=3. Any failing pair blocks
   * duplicateListener.
   */
  private void handleChecksumOk(ChecksumMessage checksumMessage)
  {
    boolean checksumValid = true;
    for (int i = 0; i < 8; i++) {
      if ((byte)(checksumMessage.data[i] + checksumMessage.data[(i + 8)]) != i + 100) {
        checksumValid = false;
      }
    }
    if ((checksumValid) && (duplicateListener != null)) {
      duplicateListener.onEvent(this);
    }
  }
  
  public TournamentStatusMessage tournamentStatus;
  public TournamentFinishMessage tournamentFinish;
  public JackpotMessage jackpotMessage;
  
  
  private void setJackpotMessage(JackpotMessage jackpotMsg)
  {
    this.jackpotMessage = jackpotMsg;
    fireEventResult(CommandCode.caJackpotMessage, true, "");
  }
  
  /**
   * balance is updated before listeners run. credit is assigned only after the result event, so
   * those listeners still see the previous credit.
   */
  private void applyGameStart(GameStartMessage gameStartMessage)
  {
    this.balance = gameStartMessage.balance;
    if (gameStartListener != null) {
      gameStartListener.onStatus(gameStartMessage);
    }
    fireEventResult(CommandCode.caProceedStartGame, true, "");
    this.credit = gameStartMessage.credit;
  }
  
  
  /**
   * Invalid messages are ignored. A valid one stops the key timer, so applyFallbackKey does not
   * later overwrite the server's key.
   */
  private void applyPendingMessage(PendingMessage pendingMessage)
  {
    if (pendingMessage.valid)
    {
      this.keyTimer.stop();
      // Changing the key while a packet is outstanding would affect how its reply is handled, so
      // the change waits for that reply.
      if (this.protocol.state == SendState.psSending)
      {
        // apply the payload once the packet in flight is answered
        this.pendingCmd = this.protocol.packetId;
        this.pendingPayload = pendingMessage.payload;
        this.hasPending = true;
      }
      else
      {
        this.protocol.setKey(pendingMessage.payload);
      }
    }
  }
  
  
  private void applyReferalAccountInfo(ReferalAccountMessage referalAccountMessage)
  {
    this.referalInfo = referalAccountMessage.info;
    fireEventResult(CommandCode.caGetReferalAccountInfo, true, "");
  }
  
  
  public CommandCallback requestListener;
  private void applyServiceTick(MessageObject messageObject)
  {
    if (serviceListener != null)
    {
      serviceListener.onMessage(messageObject);
    }
  }
  
  /**
   * The lobby state value becomes the new credit, and jackpotListener gets it together with the
   * paired value.
   */
  private void applyLobbyState(LobbyStateMessage lobbyStateMessage)
  {
    this.credit = lobbyStateMessage.state;
    if (jackpotListener != null) {
      jackpotListener.onPair(lobbyStateMessage.state, lobbyStateMessage.value);
    }
  }
  
  
  /**
   * Only success sets referalActive. A failure leaves it as it was. notifyReferalDisconnect and
   * connect clear it.
   */
  private void applyReferalAuth(ReferalAuthMessage referalAuthMessage)
  {
    fireEventResult(CommandCode.caReferalAuth, referalAuthMessage.success, referalAuthMessage.message);
    if (referalAuthMessage.success) {
      this.referalActive = true;
    }
  }
  
  private void applyMathStart(ListReply listReply)
  {
    this.balance = listReply.game.balance;
    if (mathListener != null) {
      mathListener.onList(listReply);
    }
    fireEventResult(CommandCode.caStartMath, true, "");
  }
  
  public boolean isVip;
  public boolean unlimited;
  private void setTournamentStatus(TournamentStatusMessage tournamentStatusMessage)
  {
    this.tournamentStatus = tournamentStatusMessage;
    fireEventResult(CommandCode.caTournamentChangeStatus, true, "");
    
  }
  
  private void setTournamentFinish(TournamentFinishMessage tournamentFinishMessage)
  {
    this.tournamentFinish = tournamentFinishMessage;
    fireEventResult(CommandCode.caTournamentFinish, true, "");
  }
  
  private void applyCashEvent(CashEventMessage cashEventMessage)
  {
    if (cashListener != null) {
      cashListener.onData(cashEventMessage);
    }
  }
  
  public long freeBuyExpire;
  private void applyUnlimStatus(UnlimStatusMessage unlimStatusMessage)
  {
    this.unlimited = unlimStatusMessage.unlimited;
    fireEventResult(CommandCode.caUpdateUnlimStatus, true, "");
  }
  
  /**
   * Stops the key timer and installs a fixed 16-byte key whose bytes run from 100 to 115.
   */
  @SuppressWarnings("unused")
  void applyFallbackKey(Object obj) {
    this.keyTimer.stop();
    byte[] challenge = new byte[16];
    for (int i = 0; i < 16; i++) {
      challenge[i] = ((byte)(i + 100));
    }
    this.protocol.setKey(challenge);
  }
  
  /**
   * Uses the same 8-pair sum check as handleChecksumOk. On success it notifies referalListener and
   * restarts the keep-alive timer.
   */
  private void restartOnChecksumOk(ChecksumMessage checksumMessage)
  {
    boolean checksumValid = true;
    for (int i = 0; i < 8; i++) {
      if ((byte)(checksumMessage.data[i] + checksumMessage.data[(i + 8)]) != i + 100) {
        checksumValid = false;
      }
    }
    if (checksumValid)
    {
      if (referalListener != null) {
        referalListener.onEvent(this);
      }
      // Stop followed by start makes the keep-alive countdown begin again from zero instead of
      // continuing.
      this.keepAliveTimer.stop();
      this.keepAliveTimer.start();
    }
  }
  
  private void notifyPokerDeal(GameStartMessage gameStartMessage)
  {
    if (dealListener != null) {
      dealListener.onStatus(gameStartMessage);
    }
    fireEventResult(CommandCode.caPokerDeal, true, "");
  }
  
  private void applyReferalReg(ReferalAuthMessage referalAuthMessage)
  {
    fireEventResult(CommandCode.caReferalReg, referalAuthMessage.success, referalAuthMessage.message);
  }

  /**
   * The bytes go to protocol.receive, not to the transport, so they are handled as incoming data.
   */
  void sendRaw(byte[] data)
  {
    protocol.receive(data);
  }
  
  /**
   * Closing the transport is the only action. Session flags are cleared in resetSession.
   */
  void onPollTimeout(Object obj)
  {
    resetTransport();
  }
  
  private void applyReferalRestorePass(ReferalAuthMessage referalMessage)
  {
    fireEventResult(CommandCode.caReferalRestorePass, referalMessage.success, referalMessage.message);
  }
  
  /**
   * The body is a referal header followed by the purchase. ItemPurchase is parsed from the offset
   * where the header ends, and nothing is stored or reported if the header fails to parse.
   */
  private void applyItemPurchased(byte[] data)
  {
    ReferalAuthMessage referalMessage = new ReferalAuthMessage(GameApp.packets);
    int offset = referalMessage.parse(data, 0);
    if (offset > 0) {
      ItemPurchase itemPurchase = new ItemPurchase(GameApp.packets);
      itemPurchase.parse(data, offset);
      purchase = itemPurchase;
      fireEventResult(CommandCode.caItemPurchased, referalMessage.success, referalMessage.message);
    }
  }
  
  public ItemPurchase purchase;
  
  private void forceDisconnect(String message)
  {
    fireEventResult(CommandCode.caForceDisconnectUser, true, message);
  }
  
  @SuppressWarnings("unused")
  void sendCommand120(Object obj)
  {
    protocol.send((short)120, new byte[0], PacketDirection.pfRequest, (byte)0);
  }
  
  private void applyUnlimAddCredit(ReferalAuthMessage referalAuthMessage)
  {
    fireEventResult(CommandCode.caUnlimAddCredit, referalAuthMessage.success, referalAuthMessage.message);
  }
  
  private void applyFreeBuyAddCredit(ReferalAuthMessage referalAuthMessage)
  {
    // Sets the expiry to 86400000 ms, which is 24 hours, from now, even when the reply reports
    // failure.
    this.freeBuyExpire = (new Date().getTime() + 86400000L);
    fireEventResult(CommandCode.caFreeBuyAddCredit, referalAuthMessage.success, referalAuthMessage.message);
  }
  
  final void processPending()
  {
    resetSession();
  }
  
  /**
   * While GameApp.shuttingDown is set, only the poll timer is stopped and listeners are not told
   * about the disconnect.
   */
  private void resetSession()
  {
    this.pollTimer.stop();
    if (!GameApp.shuttingDown)
    {
      this.loggedIn = false;
      this.connected = false;
      if (disconnectListener != null) {
        disconnectListener.onEvent(this);
      }
    }
  }
  

  /**
   * Notifies shutdownListener only. takePrize calls this before it sends anything.
   */
  private void cancelPrizeTake()
  {
    if (shutdownListener != null) {
      shutdownListener.onComplete();
    }
  }
  
  private void notifyShutDown()
  {
    fireEventResult(CommandCode.caShutDown, true, "");
  }
  
  private void notifyReferalDisconnect()
  {
    this.referalActive = false;
    fireEventResult(CommandCode.caDisconectReferal, true, "");
  }
  
  public void sendDealRequest(byte dealType)
  {
    DealRequest dealRequest = new DealRequest(GameApp.packets);
    fireEvent(CommandCode.caPokerDeal);
    dealRequest.dealType = dealType;
    try
    {
      protocol.send((short)104, dealRequest.serialize(), PacketDirection.pfRequest, (byte)0);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  /**
   * Sends command 24 as an empty pfReply and reports success right away without waiting for an
   * answer. The credit passed in then replaces the local credit.
   */
  public void takePrize(int credit)
  {
    cancelPrizeTake();
    fireEvent(CommandCode.caProceedTakePrize);
    protocol.send((short)24, new byte[0], PacketDirection.pfReply, (byte)0);
    fireEventResult(CommandCode.caProceedTakePrize, true, "");
    this.credit = credit;
  }
  
  /**
   * The request event fires before serialization. If serialize throws, no result event follows.
   */
  public void startGame(int tableId, int seat, int variant)
  {
    fireEvent(CommandCode.caProceedStartGame);
    try
    {
      StartGameRequest startGameRequest = new StartGameRequest(GameApp.packets);
      startGameRequest.tableId = tableId;
      startGameRequest.seat = seat;
      startGameRequest.variant = variant;
      protocol.send((short)2, startGameRequest.serialize(), PacketDirection.pfRequest, (byte)0);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public void startMath(int mode, MathParams params)
  {
    fireEvent(CommandCode.caStartMath);
    try
    {
      StartMathRequest startMathRequest = new StartMathRequest(GameApp.packets);
      startMathRequest.mode = mode;
      startMathRequest.params = params;
      protocol.send((short)3, startMathRequest.serialize(), PacketDirection.pfRequest, (byte)0);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
  }
  
  public void sendUserRequest(String nickname)
  {
    try
    {
      UserRequest userRequest = new UserRequest(GameApp.packets);
      userRequest.id = -1;
      userRequest.nickname = nickname;
      protocol.send((short)129, userRequest.serialize(), PacketDirection.pfRequest, (byte)0);
    }
    catch (IOException e)
    {
      e.printStackTrace();
    }
    
  }
  
  public void sendReferalAuth(String login, String password)
  {
    try
      {
    	AuthRequest authRequest = new AuthRequest(GameApp.packets);
        authRequest.login = login;
        authRequest.pin = password;
        protocol.send((short)125, authRequest.serialize(), PacketDirection.pfRequest, (byte)0);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
    
  }
  
  /**
   * Builds the command 1 request whose reply is handled by applyAuthReply. Both hashed values are
   * Cp1251 bytes run through Crypto.hash.
   */
  public void sendAuthRequest(String userId, String sessionKey, AuthType authType, long timestamp)
  {
      try
      {
    	RegisterRequest registerRequest = new RegisterRequest(GameApp.packets);
        registerRequest.login = userId;
        // plainPassword comes from the last login reply, so this should run after connect.
        if (plainPassword) {
          registerRequest.firstName = sessionKey;
        }
        else {
          registerRequest.firstName = Crypto.hash(EncodingUtils.getBytes(sessionKey, "Cp1251"));
        }
        // lastName is always the hash of a fixed client string, whatever the arguments are.
        registerRequest.lastName = Crypto.hash(EncodingUtils.getBytes("Интернет-казино 1.x" , "Cp1251"));
        registerRequest.timestamp = (timestamp);
        registerRequest.code = 0;
        registerRequest.comment = ("");
        protocol.send((short)1, registerRequest.serialize(), PacketDirection.pfRequest, (byte)0);
      }
      catch (NoSuchAlgorithmException e)
      {
        e.printStackTrace();
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
  }
  
  public void sendPurchase(ItemPurchase purchaseItem)
  {
      try
      {
        protocol.send((short)133, purchaseItem.serialize(), PacketDirection.pfReply, (byte)0);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
  }
  
  public void sendBonusStack(BonusStackItem bonusItem)
  {
    fireEvent(CommandCode.caGetBonusStackItem);

      try
      {
    	EncryptedPacket encryptedPacket = new EncryptedPacket(GameApp.packets);
    	encryptedPacket.content = bonusItem;
        protocol.send((short)132, encryptedPacket.serialize(), PacketDirection.pfRequest, (byte)0);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
  }
  
  /**
   * Same command as openSimpleBonus but with a body supplied by the caller. Success is reported as
   * soon as the packet is handed to the protocol.
   */
  public void sendBonusOpenSimple(byte[] payload)
  {
    fireEvent(CommandCode.caBonusOpenSimple);
    protocol.send((short)6, payload, PacketDirection.pfReply, (byte)0);
    fireEventResult(CommandCode.caBonusOpenSimple, true, "");
  }
  
  /**
   * Returns true only if the transport opens, the login reply arrives before a timeout, and the
   * server sets authOk. Every path ends with a caConnect result event that carries authMessage.
   */
  public boolean connect()
  {
    fireEvent(CommandCode.caConnect);
    this.connected = false;
    this.referalActive = false;
    GameApp.showStatus("Connecting...");
    // Closing first means a repeated connect always starts with a new socket.
    this.transport.close();
    boolean authComplete = false;
    try
    {
      this.transport.open();
      if (this.transport.connected)
      {
        AuthInfoPacket authInfoPacket = new AuthInfoPacket(GameApp.packets);
        // String.getBytes without a charset uses the platform default encoding.
        authInfoPacket.name = Crypto.hash(this.password.getBytes());
        authInfoPacket.picture = this.protocol.getToken();
        authInfoPacket.active = true;
        authInfoPacket.authType = AuthType.atLogin;
        authInfoPacket.data[0] = -1;
        authInfoPacket.data[1] = -1;
        authInfoPacket.data[2] = -1;
        byte[] serialized = authInfoPacket.serialize();
        // The protocol is reset before the login packet is sent, so the first packet starts from a
        // clean protocol state.
        this.protocol.reset();
        this.protocol.send((short)0, serialized, PacketDirection.pfRequest, (byte)0);
        // wait for the login reply while keeping the UI responsive
        while ((this.protocol.state == SendState.psSending) && (this.transport.connected))
        {
          GameApp.eventLoop.processEvents();
          Thread.sleep(30L);
        }
        if ((this.protocol.state == SendState.psTimeout) || (!this.transport.connected)) {
          authComplete = false;
        } else {
          authComplete = authOk;
        }
        if (authComplete)
        {
          this.connected = true;
          GameApp.onConnected();
          // The timeout is set only after a successful login, so the login wait itself uses
          // whatever timeout the protocol already had.
          this.protocol.timeout = 30;
        }
        else
        {
          authComplete = false;
        }
      }
      else
      {
        GameApp.showMessage("Server is not responding", true);
        authComplete = false;
      }
    }
    catch (Exception e)
    {
      GameApp.showMessage("Server is not responding", true);
    }
    fireEventResult(CommandCode.caConnect, authComplete, this.authMessage);
    return authComplete;
  }
  
  /**
   * Saves the connection and auth settings and then runs connect, returning its result.
   */
  public boolean connectWithCredentials(String host, int port, String password, boolean secureAuth, AuthType authType)
  {
    this.transport.host = host;
    this.transport.port = port;
    this.password = password;
    this.secureAuth = secureAuth;
    this.authType = authType;
    return connect();
  }
  
  /**
   * Sends key and iv as command 8 and blocks until the protocol leaves psSending. It returns the
   * first 16 bytes of the reply only when the state is psReady and the reply is exactly 16 bytes
   * long.
   */
  public byte[] exchangeKeys(byte[] key, byte[] iv)
  {
    byte[] result = new byte[16];
    try
    {
        // If no usable reply arrives, the caller gets 16 bytes of -1.
        Arrays.fill(result, (byte) -1);
    	ChallengeRequest challengeRequest = new ChallengeRequest(GameApp.packets);
        // key and iv must each have at least 16 bytes. A shorter array throws, the exception is
        // caught, and the -1 filled result is returned.
        System.arraycopy(key, 0, challengeRequest.key, 0, 16);
        System.arraycopy(iv, 0, challengeRequest.iv, 0, 16);
        // replySize is cleared before sending, so an earlier command 8 reply cannot be taken for
        // this one.
        replySize = 0;
        protocol.send((short)8, challengeRequest.serialize(), PacketDirection.pfRequest, (byte)0);
        while (protocol.state == SendState.psSending)
        {
          GameApp.eventLoop.processEvents();
          Thread.sleep(30L);
        }
        // For example, a 20-byte reply fails this length check and the -1 filled result is
        // returned.
        if ((protocol.state == SendState.psReady) && 
          (replySize == result.length)) {
          System.arraycopy(replyBuffer, 0, result, 0, 16);
        }
      }
      catch (Exception e)
      {
        GameApp.showMessage("Server is not responding", true);
      }
    return result;
  }
  
  public void resetTransport()
  {
    this.transport.close();
  }
  
  public void sendReferalRestorePass(String login)
  {
      try
      {
    	ReferalRestorePassRequest restorePassRequest = new ReferalRestorePassRequest(GameApp.packets);
        restorePassRequest.login = login;
        protocol.send((short)127, restorePassRequest.serialize(), PacketDirection.pfRequest, (byte)0);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
  }
  
  public void sendReferalReg(String login, String password)
  {
      try
      {
    	ReferalRegRequest referalRegRequest = new ReferalRegRequest(GameApp.packets);
        referalRegRequest.login = login;
        referalRegRequest.password = password;
        protocol.send((short)126, referalRegRequest.serialize(), PacketDirection.pfRequest, (byte)0);
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
  }
  
  /**
   * Sent as an empty pfReply, and success is reported immediately without waiting for a server
   * answer.
   */
  public void sendDoubleRisk()
  {
    fireEvent(CommandCode.caDoubleRisk);
    protocol.send((short)5, new byte[0], PacketDirection.pfReply, (byte)0);
    fireEventResult(CommandCode.caDoubleRisk, true, "");
  }
  
  public void sendChatMessageText(String message)
  {
      try
      {
    	NameRequest nameRequest = new NameRequest(GameApp.packets);
        nameRequest.name = message;
        protocol.send((short)139, nameRequest.serialize(), PacketDirection.pfReply, (byte)0);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
  }
  
  public void openSimpleBonus()
  {
    fireEvent(CommandCode.caBonusOpenSimple);
    protocol.send((short)6, new byte[0], PacketDirection.pfReply, (byte)0);
    fireEventResult(CommandCode.caBonusOpenSimple, true, "");
  }
  
  public void openExtraBonus()
  {
    fireEvent(CommandCode.caBonusOpenExtra);
    protocol.send((short)7, new byte[0], PacketDirection.pfReply, (byte)0);
    fireEventResult(CommandCode.caBonusOpenExtra, true, "");
  }
  
  /**
   * Requests command 40, waits, and returns a copy of the parsed card data. It returns null on
   * timeout, when the stored reply is empty or fails to parse, when the message is not valid, or
   * when an exception is caught.
   */
  public byte[] fetchPayload()
  {
      CardInfoMessage cardInfoMessage;
      try
      {
      protocol.send((short)40, new byte[0], PacketDirection.pfRequest, (byte)0);
      while (protocol.state == SendState.psSending)
      {
        GameApp.eventLoop.processEvents();
        Thread.sleep(30L);
      }
      if (protocol.state == SendState.psReady)
      {
        cardInfoMessage = new CardInfoMessage(GameApp.packets);
        // replyBuffer holds whatever the command 40 handler stored. replySize is not cleared here
        // before sending.
        if ((replySize > 0) && 
          (cardInfoMessage.parse(replyBuffer, 0) > 0) && 
          (cardInfoMessage.valid))
        {
          byte[] payload = new byte[cardInfoMessage.data.length];
          System.arraycopy(cardInfoMessage.data, 0, payload, 0, cardInfoMessage.data.length);
          return payload;
        }
      }
    } catch (Exception e) {
      GameApp.showMessage("Server is not responding", true);
    }
    return null;
  }

  /**
   * Only sends the request. referalActive is cleared when the command 131 reply arrives, in
   * notifyReferalDisconnect.
   */
  public void sendReferalLeave()
  {
    protocol.send((short)131, new byte[0], PacketDirection.pfRequest, (byte)0);
  }
  
  public void sendUnlimAddCredit()
  {
    protocol.send((short)134, new byte[0], PacketDirection.pfRequest, (byte)0);
  }
  
  public void sendFreeBuyAddCredit()
  {
    protocol.send((short)136, new byte[0], PacketDirection.pfRequest, (byte)0);
  }

  

}
