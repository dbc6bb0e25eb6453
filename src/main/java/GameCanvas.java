import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
  private static boolean running = true;
  public static long startTime = 0L;
  public static long lastInputTime = 0L;
  public static int mode = 1;
  public static int state = 0;
  static int flagE;
  static Graphics graphics;
  private static Image backBuffer2;
  private static Graphics backGraphics;
  private static boolean animating;
  private static boolean busyFlag;
  public static boolean paused = false;
  public static boolean gameOver = false;
  public static int lives = 3;
  public static int[] levelSpeeds = new int[] { 0, 1, 3 };
  public static int selected;
  public static int level2;
  static long lastTime = 0L;
  static boolean loaded2 = false;
  static byte[] contractData;
  static int cardsPerDeck = 28;
  private static byte[] recordBuffer;
  static int cursor2;
  private static RecordStore recordStore = null;
  static byte[] tileData;
  static byte[] scratch;
  public static byte[] keyBuffer = new byte[301];
  public static int count;
  private static byte[] rfData = new byte[1310];
  static int cardSlot;
  static int cityCount;
  static int activeCount;
  static String[] labels3;
  static int[][] cardRecords = new int[4400][2];
  static byte[] buffer = new byte[4400];
  static String[] labels = new String[10];
  private static int[] labelCodes = new int[10];
  static int[] scores = new int[10];
  public static byte[] slotOrder = new byte[] { (byte)2, (byte)3, (byte)0, (byte)14, (byte)15, (byte)1, (byte)16, (byte)17 };
  static String[] labels2 = new String[10];
  public static int[] cardPageTotals = new int[2];
  protected static String[] menuLabels = new String[4];
  static String[] cachedNames = new String[2];
  public static String[][] cardNames = new String[2][30];
  private static byte[][] rowBytes = new byte[2][8];
  public static byte[] cache = new byte[1320];
  private static byte[] cachedFlags = new byte[2];
  private static int[] barColors = new int[] { 
      1400758, 12000, 13619151, 235008, 12518405, 495533, 5066061, 9323557, 15525651, 9079177, 
      11683071, 14705920, 14705920, 29387, 23221, 23221, 23221, 23221, 23221, 23221, 
      23221, 13604988 };
  public static int current = 0;
  public static byte[] backupData;
  public static byte[] bitmapB;
  static byte[] bufferA;
  static byte[] buffer2;
  private static byte[] stringPool;
  private static byte[] stringPoolIndex;
  public static byte[] cellData;
  private static int[] ranked;
  public static int counter;
  public static final int[] dayNumbers;
  public static boolean flagR;
  public static boolean ready;
  private static byte[][] animFrames;
  private static byte[][] animData;
  private static int[] animDelays;
  private static Image[] cellImages;
  private static byte[] frameIndexes;
  private static final String[] dialogLabels;
  private static final String[] deckLabels;
  private static final String[] helpLabels;
  private static final int[] itemCosts;
  private static final int[] itemIds;
  private static final int[] itemLimits;
  private static final int[] itemSlots;
  private static int bytesRead;
  public static String statusText;
  private static InputStream archiveStream;
  private static int streamLength;
  private static short archiveLength;
  private static int[] blockOffsets;
  private static short blockCount;
  private static short[] blockStarts;
  private static int blockIndex;
  private static int lastFlag;
  private static boolean compressed;
  private static int comboCount;
  protected static boolean menuOpen;
  private static boolean fireHeld;
  protected static boolean isLoading;
  protected static boolean defeat;
  public static boolean pauseRequested;
  public static int activePanel;
  private static Image[] iconImages;
  private static boolean loaded;
  private static boolean overlayVisible;
  private static int[][] colorTable;
  public static Sprite cardSprite;
  private static int[] enemyX;
  private static int[] enemyY;
  public static int[] cardIds;
  public static int[] cardCosts;
  public static boolean[] cardOwned;
  private static int[] frameTableA;
  private static int[] frameTableB;
  private static int[] frameTableC;
  private static int stringCount;
  private static byte[] playerNames;
  private static int[] stringOffsets;
  private static String[] stageNames;
  private static String lastError;
  public static int bossHealth;
  protected static short[] frameRing;
  protected static short[] bulletY;
  public static int frameReadPos;
  public static int frameWritePos;
  public static int coinCount;
  public static int lifeCount;
  public static int ammoCount;
  private static boolean flagHi;
  public static boolean controlsInverted;
  public static int difficulty;
  private static int speedShift;
  private static int activeSpeedShift;
  private static short[] currentFrame;
  private static int currentFrameLength;
  public static int currentLevel;
  public static int armor;
  public static byte difficultyLow;
  public static byte awayGoals;
  public static byte difficultyHigh;
  public static boolean autoMode;
  private static byte lastKey;
  private static byte lastAction;
  public static byte phase;
  private static boolean keyHeld;
  public static int cameraX;
  public static int auxValue;
  protected static Image background2;
  private static Image loadingImage;
  private static Sprite backgroundSprite2;
  public static Sprite boardSprite;
  public static Sprite ballSprite;
  public static Panel hudPanel;
  public static Panel menuPanel;
  public static Image backImage;
  public static Sprite bulletSprite;
  public static Image background;
  private static Graphics canvasGraphics;
  public static Panel buttonWidget;
  public static Sprite backdrop;
  public static Sprite activeScreen;
  private static Sprite bossSprite;
  public static Panel activeForm;
  public static Panel navSpriteI;
  public static Panel navSpriteJ;
  public static Panel gameOverPanel;
  private static Panel cursorWidget;
  public static Panel dialog;
  public static Panel labelFont;
  private static Panel confirmPanel;
  public static Sprite backgroundSprite;
  private static Image[] frameImages;
  private static Image glyphSheet;
  private static Image clockImage;
  private static Image gunImage;
  private static Image bombImage;
  private static Image imageHud;
  public static Image arrowImage;
  private static Graphics graphicsSmall;
  private static Graphics coinGraphics;
  private static Graphics graphicsBar;
  private static Graphics bombGraphics;
  protected static int animFrame;
  protected static int cursorIndex;
  public static int hudWidth;
  protected static int hudHeight;
  static int hudMargin;
  public static int scrollOffset;
  public static int volume;
  protected static int lineSpacing;
  protected static int textScroll;
  protected static int columnHeight;
  public static String[] commandLabels;
  private static boolean matchPaused;
  public static boolean busy;
  public static boolean buttonReleased;
  public static int cursorX;
  public static int opponentFormation;
  public static boolean busy2;
  public static int currentMonth;
  public static int spawnCount;
  public static int dragDistance;
  public static int currentYear;
  protected static int scrollX;
  protected static int bodyY;
  private static int mapWidth;
  private static int bodyWidth;
  private static int[][] mapCells;
  private static int[][] collisionCells;
  public static byte entityKind;
  private static int viewWidth;
  private static int spreadX;
  private static int spreadY;
  public static int layerCount;
  protected static byte[][] counts;
  protected static byte[][] levelAttrs;
  protected static byte[] boardMap;
  protected static byte[] groupStarts;
  private static short[] bracketSizes;
  protected static short[] cardIds2;
  protected static short[] shortBuffer;
  protected static short[] cardBackup;
  public static int menuIndex;
  public static short[] pileCards;
  protected static short[][][] rankings;
  private static short[] pitchData;
  private static byte sideZeroCount;
  private static byte sideOneCount;
  protected static int phase2;
  public static byte[] dayBuf;
  public static byte[] dataStore;
  protected static int cursor;
  protected static int selectedIndex;
  protected static int charWidth;
  protected static byte[] moveLog;
  protected static byte[] bankFlags;
  protected static byte[] cellInfo;
  protected static int cellCount;
  private static int fontSize;
  protected static byte cameraOffsetX;
  protected static int cameraOffsetY;
  private static int textColor;
  protected static boolean bonusEnabled;
  public static int handicapX;
  public static int handicapY;
  private static boolean finished2;
  public static int itemIndex;
  public static int itemCount;
  protected static Random random;
  static int bonusCounter;
  public static final byte[] seedTable;
  private static Font menuFont;
  private static int lineHeight;
  static boolean debugOverlay;
  private static boolean errorReported;
  private static String debugText;
  private static boolean fontReady;
  public static short[][] hitCounts;
  protected static int entryCount;
  protected static byte[] entries;
  public static int facing;
  private static long roundTime;
  public static int minuteCount;
  private static int clockSecond;
  private static int periodEndMinute;
  private static int addedMinutes;
  private static int addedSeconds;
  protected static int alertOffset;
  private static boolean periodOver;
  private static int[][] possessionTicks;
  private static boolean extraTimeOver;
  public static int cloudOffset;
  private static int maxCameraX;
  private static int groundOffset;
  protected static int camX;
  protected static int camY;
  private static int lastDeltaX;
  private static int lastDeltaY;
  private static int cameraState;
  private static boolean followPending;
  private static boolean snapPending;
  private static Entity cameraTarget;
  private static Entity previousTarget;
  private static int lastTargetIndex;
  private static boolean hasTarget;
  private static int scrollTargetX;
  private static int scrollTargetY;
  private static int offsetX;
  private static int offsetY;
  private static int blinkTimer;
  private static int baseX;
  private static int baseY;
  public static boolean atTarget;
  private static int holdTicks;
  private static boolean targetMoved;
  public static boolean cameraLocked;
  private static int lockX;
  private static int lockY;
  static Image backBuffer;
  private static Graphics backGraphics2;
  private static int bannerY;
  private static int bannerHeight;
  private static int bannerSpeed;
  private static int bannerTimer;
  static boolean bannerVisible;
  private static boolean bannerDone;
  static int matchWeather;
  static int eventParam;
  private static int queueLength;
  static int queueIndex;
  static byte[] keyStates;
  static int countdown;
  static int paletteRow;
  private static short[] particleX;
  private static short[] particleY;
  private static byte[] particleSpeed;
  private static byte[] particleDrift;
  private static int windTimer;
  private static int windStrength;
  private static int[] particleColor;
  private static int[] flakeIndexes;
  private static int[] flakeKinds;
  private static int dirX;
  static int particleCount;
  private static int dirY;
  private static int queueLimit;
  static boolean cameraMoving;
  private static int lastGoalTotal;
  private static StringBuffer logBuffer;
  static int introStep;
  private static int logLevel;
  private static int flashTimer2;
  private static boolean logEnabled;
  private static int messageStep;
  private static int digitBase;
  private static int letterBase;
  private static String lastText;
  private static int lastLineCount;
  private static int boldFlag;
  private static byte[] glyphSpacing;
  static byte[] checksumA;
  static byte[] checksumB;
  private static String lastWrapInput;
  private static String lastWrapOutput;
  public static int scrollStep;
  public static boolean scrollRestart;
  protected static int dialogScroll;
  protected static int dialogScrollWait;
  private static boolean clipEnabled;
  private static int clipLeft;
  private static int clipRight;
  public static int textTop;
  private static String lastError2;
  public static int errorCode;
  public static long lastFlushTime;
  public static boolean pingPending;
  public static boolean cancelRequested;
  public static boolean fastForward;
  static int frameCounter;
  static StringBuffer typedValue;
  private static long[] keyTimestamps;
  public static int heldKeys;
  public static int newKeys;
  private static int lastFpsTime;
  private static int idleTicks;
  private static int holdThreshold = 5; // frames a key is held before it repeats (none set it: a tap of two frames moved lists two rows)
  private static int keyHoldTicks;
  public static int exitCode;
  static int menuScrollX;
  static final int[] colorPalette;
  static int brightness;
  private static int ticksSincePress;
  static int lastPressedKey;
  static int doubleTapKey;
  private static int keyState;
  private static int[] keyMasks;
  private static long[] mixTimes;
  private static byte keyIndex;
  private static byte keyCursor;
  public static boolean mixEnabled;
  public static boolean mixPaused;
  public static boolean mixLooping;
  public static boolean mixFading;
  static boolean mixStopped;
  private static int fadeTimer;
  private static int fadeStep;
  private static boolean blinkToggle;
  private static boolean awaitingTurn;
  private static int lastTurnPhase;
  private static int radarHalfWidth;
  private static int radarHalfHeight;
  private static int radarWidth;
  private static int radarHeight;
  private static int markerWidth;
  private static int markerHeight;
  private static int dotFillA;
  private static int achievementCount;
  private static int achievementMask;
  private static int dotColorB;
  private static byte[] tableEntries;
  public static byte cardCount;
  public static byte controlMode;
  private static byte[] dataA;
  private static byte[] axisTable;
  private static byte[] buttonTable;
  static final byte[] dirTable;
  static final byte[] dayLimits;
  public static byte[] cardCodes;
  static byte[] cheatBuffer;
  public static int cheatIndex;
  public static int cheatLength;
  public static short managerClub;
  public static short[] cheatRows;
  public static short[] cheatCols;
  public static short[] cheatFrames;
  public static short[] cheatPoints;
  public static short[] cheatBonus;
  public static short[] cheatTimes;
  private static byte[] pairingOrder;
  static boolean cheatActive;
  static boolean cheatUsed;
  protected static int cursorPos;
  protected static int shakeY;
  protected static int rulesFlags;
  public static String buildVersion;
  private static String buildDate;
  public static byte autoFlag;
  public static byte[] assetBlob;
  public static byte[] assetIndex;
  public static byte[] assetTable;
  public static int assetCount;
  public static int assetSize;
  public static short[] assetOffsets;
  public static byte[] assetNames;
  public static byte assetKind;
  public static short assetId;
  public static int hitboxX;
  public static int hitboxY;
  // the squad's value, under which no wage budget falls (MenuScreen's new career and season budgets)
  public static int squadValue;
  public static int hitboxW;
  public static int hitboxH;
  public static int passCount;
  public static int pivotY;
  public static int anchorX;
  public static int anchorY;
  public static int originX;
  public static int originY;
  public static int scoreC;
  public static int scoreD;
  public static int wageBill;
  public static byte spriteFlags;
  public static byte[] rowBufA;
  public static byte[] rowBufB;
  public static byte[] rowBufC;
  public static byte[] rowBufD;
  public static byte[] rowBufE;
  public static short[] rowMarks;
  public static byte rowIndex;
  public static byte spriteMirror;
  public static boolean hasPendingMove;
  public static int spriteAlpha;
  public static short pendingMove;
  public static byte[] moveBuf;
  public static short[] evalScores;
  public static int[] histA;
  public static int[] histB;
  public static int[] histC;
  public static final int[] soundChannels;
  public static byte[] musicData;
  public static int difficulty3;
  public static int hitIndex;
  public static int musicPosition;
  public static int musicLength;
  public static int stage;
  public static int musicVolume;
  private static int lastCommand;
  public static byte[] cellCodes;
  public static byte[] blockedTiles;
  private static byte pendingCommand;
  public static boolean hasBonusA;
  public static boolean hasBonusB;
  public static boolean hasBonusC;
  public static boolean allowHints;
  public static boolean allReady;
  public static boolean dealt;
  public static boolean restartRequested;
  public static byte gameMode;
  public static final int[] levelScores;
  static int levelTimer;
  private static int levelIndex;
  public static short[] cellTypes;
  public static int[] levelEvents;
  private static short lastColor;
  public static boolean canSelect;
  public static boolean isToday;
  private static String levelMessage;
  public static short cellA;
  private static short cellB;
  public static boolean finished;
  public static int daysToNextMatch;
  public static int nextOpponent;
  public static boolean dirty;
  public static boolean recordSaved;
  public static boolean canAct;
  public static boolean vibrationEnabled;
  public static byte[] optionsData;
  static int optionsVersion;
  private static int[] optionsValues;
  protected static boolean hasTeam;
  public static Player currentPlayer;
  private static int lastSoundA;
  public static int currentSound;
  static int lastSound;
  private static Player[] players;
  public static int soundCount;
  private static int lastGroup;
  private static int roundDuration;
  private static boolean skipUpdates;
  public static int bonusPoints;
  public static int queueSize;
  public static short[] effectX;
  public static short[] effectY;
  public static int choice;
  public static boolean effectActive;
  public static boolean effectDone;
  public static byte[] effectData;
  public static byte[] effectTypes;
  public static byte[] effectFlags;
  public static int effectTimer;
  public static int effectDuration;
  public static int effectStep;
  public static int effectLevel;
  public static byte[] effectBytes;
  public static short[] effectShorts;
  public static short[] effectDeltas;
  public static int[] effectColors;
  public static int[] effectTints;
  public static String effectName;
  public static int effectIndex;
  public static short[] effectSpeeds;
  public static int effectRadius;
  protected static byte[] effectMap;
  public static boolean autoPlay;
  public static boolean effectsPaused;
  public static boolean effectsStopped;
  public static boolean effectsLooped;
  public static String recordName;
  public static byte[] resourceBytes;
  public static byte[] leagueBuffer;
  public static byte[] dayMarks;
  private static int cheatStep;
  public static boolean cheatEnabled;
  private static int[] cheatCodeA;
  private static int[] cheatCodeB;
  private static boolean isHidden;
  private static boolean busy3;
  public static byte[][] boardOrder;
  public static byte[][] cardSubMap;
  public static byte[][] currentOrder;
  public static byte[][] moveInfo;
  public static byte[][] rankedValues;
  public static byte[][] tableMarks;
  public static byte[] pendingMoves;
  public static byte[] moveCounts;
  public static int lastIndex;
  public static boolean specialFlag;
  public static byte tableMode;
  public static byte[] coachTable;
  private static int[] coachCandidates;
  public static int tableRowCount;
  public static byte[] scoutTable;
  private static int[] scoutCandidates;
  static int slotCount;
  public static final int[] tableColumnMap;
  public static final int[] tableRowMap;
  public static int tableTotal;
  private static byte[][] talkTable;
  public static int mode2;
  public static boolean quorumReached;
  private static byte[] lookupTable;
  private static int stride;
  private static int[] stepCosts;
  public static int removals;
  public static int idleCount;
  public static int freeCount;
  private static byte[] snapshot;
  static int snapshotDepth;
  private static byte[][] snapshotStack;
  static int newsCount;
  private static byte[][] newsLog;
  public static boolean tableLocked;
  private static byte[] tableStash;
  private static int tableStashCount;
  private static int tableStashLimit;
  public static int languageOffset;
  public static int menuHeight;
  public static int[] menuColumns;
  public static int[] menuRows;
  static int menuSelection;
  public static int cardIdRows;
  static byte[] choiceFlags;
  public static boolean menuEnabled;
  private static int menuPage;
  public static boolean detailOpen;
  public static Panel detailPanel;
  public static Panel rightPanel;
  private static int choiceCursor;
  private static int menuHistory;
  private static byte[] bonusTable;
  public static int[] flags;
  public static final int[] menuSteps;
  public static int level;
  public static byte[] saveBuffer;
  public static byte menuIconKind;
  public static byte menuIconState;
  public static byte[][][] cardStatsTable;
  private static short[] boardShort;
  public static byte[][] deckCards;
  public static boolean autoSave;
  private static boolean hintsOn;
  public static Sprite menuSprite;
  static final int[] choiceLabelIds;
  private static byte[][] menuCells;
  private static byte[][] menuHints;
  private static byte[] menuMarks;
  private static byte[][] menuCaptions;
  private static int choiceIndex;
  public static boolean choosingCard;
  private static byte[] inputBuffer;
  private static int inputLength;
  private static long lzRange;
  private static long code;
  private static byte[] lzOutput;
  private static int inputPos;
  private static short[] lzProbs;
  private static boolean resumePending;

	static {
		int[] textIds = {643, 386, 383, 644, 645};
		counter = -1;
		dayNumbers = new int[]{2, 6, 9, 12, 16, 20, 23, 28};
		animFrames = new byte[4][];
		animData = new byte[4][];
		animDelays = new int[4];
		cellImages = new Image[4];
		frameIndexes = new byte[]{0, 0, 0, 0, 1, 0, 1, 4, 1, 2, 3, 1, 2, 2, 2, 1, 5, 2};
		dialogLabels = new String[]{"/5"};
		deckLabels = new String[]{"/5"};
		helpLabels = new String[]{"/5"};
		itemCosts = new int[]{0};
		itemIds = new int[]{12};
		itemLimits = new int[]{9};
		itemSlots = new int[]{6};
		bytesRead = 0;
		comboCount = 0;
		menuOpen = false;
		fireHeld = false;
		activePanel = 0;
		int[][] buttonSizes = {{6, 10}, {7, 6}};
		iconImages = new Image[2];
		loaded = true;
		overlayVisible = false;
		enemyX = new int[]{109, 142, 114, 132, 113, 133, 116, 134};
		enemyY = new int[]{125, 168, 124, 155, 129, 151, 128, 161};
		cardIds = new int[]{0, 0, 0, 0};
		cardCosts = new int[]{0, 0, 0, 0};
		cardOwned = new boolean[]{false, false, false, false};
		frameTableA = new int[]{4, 5, 4, 8, 8, 8};
		frameTableB = new int[]{8, 8, 6, 7, 6, 8};
		frameTableC = new int[]{1, 3, 5, 7, 9, 15};
		difficulty = 2;
		currentFrame = new short[335];
		currentLevel = -1;
		armor = 101;
		hudMargin = -1;
		new StringBuffer();
		lineSpacing = 0;
		textScroll = 0;
		columnHeight = 0;
		int[] menuIds = {646, 0, 2, 3, 647};
		commandLabels = new String[2];
		matchPaused = false;
		busy = false;
		buttonReleased = false;
		cursorX = 0;
		opponentFormation = 0;
		busy2 = false;
		currentYear = 2009;
		scrollX = 0;
		bodyY = 0;
		mapWidth = 0;
		bodyWidth = 0;
		mapCells = new int[3][8];
		collisionCells = new int[3][8];
		entityKind = 0;
		viewWidth = 0;
		spreadX = 181;
		spreadY = 256;
		layerCount = 5;
		counts = new byte[32][8];
		levelAttrs = new byte[32][8];
		boardMap = new byte[32];
		cardIds2 = new short[32];
		shortBuffer = new short[32];
		cardBackup = new short[32];
		menuIndex = 0;
		pileCards = new short[32];
		rankings = new short[3][10][3];
		pitchData = new short[3];
		phase2 = 0;
		dayBuf = new byte[3];
		dataStore = new byte[3];
		cursor = 0;
		selectedIndex = 0;
		charWidth = 0;
		moveLog = new byte[64];
		bankFlags = new byte[64];
		cellInfo = new byte[384];
		cellCount = 0;
		fontSize = 0;
		cameraOffsetX = 0;
		cameraOffsetY = 0;
		textColor = 0;
		random = new Random();
		seedTable = new byte[1519];
		menuFont = Font.getFont(0, 0, 8);
		lineHeight = 10;
		needsRedraw = true;
		hitCounts = new short[2][13];
		entries = new byte[120];
		possessionTicks = new int[2][10];
		atTarget = false;
		holdTicks = 0;
		bannerSpeed = 2;
		matchWeather = 3;
		eventParam = 0;
		queueLength = 2;
		queueIndex = 2;
		keyStates = new byte[]{0, 2, 2, 0, 2, 0};
		countdown = 4;
		paletteRow = 0;
		particleX = new short[400];
		particleY = new short[400];
		particleSpeed = new byte[400];
		particleDrift = new byte[400];
		particleColor = new int[400];
		flakeIndexes = new int[3];
		dirX = 0;
		logBuffer = new StringBuffer();
		logLevel = 0;
		flashTimer2 = 100;
		logEnabled = true;
		messageStep = 0;
		// Positions of '0' and 'A' in the font's character set
		digitBase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa"
				.indexOf(48);
		letterBase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa"
				.indexOf(65);
		"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa"
				.length();
		lastLineCount = 0;
		glyphSpacing = new byte[]{-1, -1, -1};
		checksumA = new byte[3];
		checksumB = new byte[3];
		dialogScroll = 0;
		dialogScrollWait = 0;
		clipEnabled = false;
		textTop = 0;
		lastFlushTime = Long.MAX_VALUE;
		pingPending = true;
		cancelRequested = false;
		frameCounter = 0;
		typedValue = new StringBuffer("");
		keyTimestamps = new long[28];
		heldKeys = 0;
		newKeys = 0;
		lastFpsTime = 3;
		menuScrollX = 0;
		colorPalette = new int[]{5, 12, 100, 120, 1000, 1200};
		brightness = 150000;
		keyMasks = new int[6];
		mixTimes = new long[6];
		mixStopped = false;
		fadeTimer = 0;
		fadeStep = 0;
		int[] offsetTable = {0, 310, 0, 310, 0, 307, 0, 306, 0, 305, 0, 305, 0, 306, 0, 309};
		radarHalfWidth = 33;
		radarHalfHeight = 21;
		radarWidth = 66;
		radarHeight = 42;
		markerWidth = 10;
		markerHeight = 23;
		dotFillA = 0;
		achievementCount = 0;
		achievementMask = 0;
		dotColorB = 0;
		int[] palette = {0, 3149709, 11184810, 15450368, 8585216, 5035773, 1644825, 6824739, 15070309, 4473935, 11272322,
				8727810};
		int[] hintIds = {655, 656, 657};
		tableEntries = new byte[]{0, 0, 0, 0, 0, -128, 0, -127, 0, -126, 0, 1, 0, 64, 2, 3, 0, 65, -64, 66, 0, 67, -63, 68, 4, 69,
				5, 70, -62, 71, -61, 72, -125, 73, 0, 74, -60, 75, -124, 76, -59, 77, 6, 78, 7, 79, 0, 0, -123, 80,
				-122, 81, -121, 82, -120, 83, 8, 84, 9, 85, -58, 86, 0, 87, -57, 88, 0, 89, -56, 90, 0, 91, -55, 92, 93,
				94, -54, 95, -119, 96, -53, -118, 97, 98, 99, 100, -52, 101, 0, 0, 0, 0, 0, 0, 0, 0};
		axisTable = new byte[]{1, 2, 7, 9, 18, 20, 26, 28};
		buttonTable = new byte[]{0, 0, 2, 2, 4, 4, 6, 6, 8, 8, 8, 8};
		dirTable = new byte[]{8, 7, 7, 2, 4, 16, 16, 16};
		dayLimits = new byte[]{20, 8, 8, 16, 0, 0, 20, 8, 8, 18, 0, 0, 20, 8, 8, 18, 0, 0, 20, 2, 20, 0, 0, 20, 18, 4, 18, 2,
				0, 18};
		cardCodes = new byte[]{0, 7, 44, 45, 86, 95, -128, -127, -88, -87};
		cheatBuffer = new byte[]{7, 6, 7, 6, 6};
		managerClub = -1;
		cheatRows = new short[20];
		cheatCols = new short[32];
		cheatFrames = new short[14];
		pairingOrder = new byte[]{0, 8, 12, 4, 14, 6, 2, 10};
		cursorPos = -1;
		shakeY = -1;
		rulesFlags = -1;
		buildVersion = "cm";
		buildDate = "gameSetup";
		assetBlob = new byte[204];
		assetIndex = new byte[112];
		assetTable = new byte[112];
		assetOffsets = new short[9];
		assetNames = new byte[8];
		rowBufA = new byte[48];
		rowBufB = new byte[50];
		rowBufC = new byte[50];
		rowBufD = new byte[50];
		rowBufE = new byte[50];
		rowMarks = new short[200];
		rowIndex = 0;
		pendingMove = -1;
		moveBuf = new byte[408];
		evalScores = new short[204];
		histA = new int[96];
		histB = new int[96];
		histC = new int[96];
		soundChannels = new int[]{173, 174, 175, 176, 177};
		lastCommand = -1;
		cellCodes = new byte[16];
		hasBonusA = true;
		hasBonusB = true;
		gameMode = -1;
		levelScores = new int[]{660, 661, 662, 663, 664, 665, 666, 667, 668, 669, 670, 671};
		cellTypes = new short[96];
		int[] textColors = {16777215, 65280, 255, 16776960, 16724855, 1114163, 13073};
		levelEvents = new int[]{672, 673, 229, 306, 232, 674};
		daysToNextMatch = -1;
		nextOpponent = -1;
		optionsData = new byte[3];
		optionsValues = new int[]{-1, -1, -1, -1, -1, -1, 0, 1, -1, 2, 3, -1, -1, 4, 7, 7, 5, 6, -1, 7, 7, 7, 8, 7, 9};
		lastSoundA = -1;
		currentSound = -1;
		lastSound = -1;
		soundCount = 0;
		lastGroup = 1;
		roundDuration = 4320000;
		bonusPoints = 0;
		queueSize = 0;
		effectX = new short[5];
		effectY = new short[5];
		choice = 0;
		effectActive = true;
		effectData = new byte[6];
		effectTypes = new byte[2];
		effectFlags = new byte[4];
		effectTimer = 0;
		effectBytes = new byte[]{2, 3, 2, 4, 2, 0, 1, 1, 2, 1, -2, -1, 0, 0, 0};
		effectShorts = new short[]{50, 100, 50, 150, -50, -100, -50, -150, 50, 200, 100, 300, 50};
		effectDeltas = new short[]{0, 250, 600, 1000, 2000};
		effectColors = new int[3];
		// column heads of the standings (drawTeamTable): position, won, drawn, lost, goals for, goal difference, points
		effectTints = new int[]{22, 25, 26, 1085, 1086, 1087, 1091};
		effectIndex = 0;
		effectSpeeds = new short[16];
		recordName = "ca";
		resourceBytes = new byte[1110];
		leagueBuffer = new byte[4530];
		dayMarks = new byte[15];
		cheatCodeA = new int[]{1, 64, 64, 4, 1};
		cheatCodeB = new int[]{128, 2, 32, 8, 128};
		isHidden = false;
		boardOrder = new byte[2][30];
		cardSubMap = new byte[2][30];
		currentOrder = new byte[2][30];
		moveInfo = new byte[2][14];
		rankedValues = new byte[2][7];
		tableMarks = new byte[2][7];
		pendingMoves = new byte[2];
		moveCounts = new byte[2];
		lastIndex = -1;
		tableMode = 3;
		byte[] defaultSizes = {3, 3};
		byte[] maxSizes = {3, 3};
		new GameData();
		tableRowCount = 3;
		String[] gradeNames = {"S", "A", "B", "C", "D"};
		tableColumnMap = new int[]{20, 15, 10, 5, 2};
		tableRowMap = new int[]{20, 16, 12, 8, 4, 2};
		talkTable = new byte[][]{{0, 50, 100, 3, 5}, {0, 75, 100, 3, 7}, {75, 100, 0, -7, -3}, {50, 100, 0, -5, -3},
				{25, 75, 100, -7, 7}, {0, 50, 100, 3, 7}, {50, 75, 100, -7, 15}, {25, 75, 100, -7, 10},
				{50, 100, 0, -7, 0}, {0, 50, 100, 3, 1}, {25, 75, 100, -5, 10}, {50, 75, 100, -10, 5}};
		mode2 = 0;
		quorumReached = true;
		stride = 25;
		stepCosts = new int[]{3, 2, 2, 4, 3, 1};
		snapshot = new byte[61];
		snapshotDepth = 0;
		snapshotStack = new byte[7][61];
		newsCount = 0;
		newsLog = new byte[10][61];
		tableStashCount = snapshot.length + 3;
		tableStashLimit = snapshot.length;
		slotCount = 3;
		languageOffset = 0;
		menuHeight = 0;
		menuColumns = new int[]{736, 738, 737};
		menuRows = new int[]{108, 100, 140};
		menuSelection = -1;
		String[] languageCodes = {"EN", "FR", "DE", "BR", "PT", "IT", "SP", "TR", "RU", "JAP", "CN"};
		cardIdRows = 0;
		menuPage = 0;
		choiceCursor = 0;
		bonusTable = new byte[]{0, 1, 2, 3, 5};
		flags = new int[30];
		menuSteps = new int[]{691, 7, 378, 690, 380, 830, 374, 835, 831};
		level = 0;
		saveBuffer = new byte[804];
		menuIconKind = 0;
		menuIconState = 0;
		cardStatsTable = new byte[2][3][6];
		choiceLabelIds = new int[]{830, 373, 833, 831, 378, 691, 835, 374, 380, 690, 7, 688};
		menuCells = new byte[][]{{1, 10, 2, 10, 2, 1, 8, 10, 16}, {2, 10, 6, 10, 6, 6, 8, 6, 0}, {5, 5, 8, 8, 6, 8, 8, 6, 0},
				{10, 1, 5, 8, 6, 10, 8, 6, 0}};
		menuHints = new byte[][]{{1, 1, 0, 0, 0, 1, 0, 5, 1, 1}, {2, 2, 2, 1, 0, 5, 3, 0, 1, 1},
				{5, 3, 5, 5, 2, 2, 5, 0, 1, 1}, {3, 5, 3, 5, 5, 1, 2, 0, 1, 1}};
		menuMarks = new byte[]{-50, -40, -30, -20, -10, 0, 10, 20, 30, 40, 50};
		menuCaptions = new byte[][]{{0}, {1}, {2}, {1, 2}, {3}, {1, 3}, {2, 3}, {1, 2, 3}};
	}

    public GameCanvas() {
        super();
        setFullScreenMode(true);
        MenuScreen.screenMode = -1;
        for (int idx1 = 0; idx1 < cardStatsTable.length; idx1++) {
            for (int idx2 = 0; idx2 < cardStatsTable[idx1].length; idx2++) {
                for (int idx3 = 0; idx3 < cardStatsTable[idx1][idx2].length; idx3++) {
                	cardStatsTable[idx1][idx2][idx3] = -1;
                }
            }
        }
        for (int idx1 = 0; idx1 < MenuScreen.historyB.length; idx1++) {
        	MenuScreen.historyB[idx1] = -1;
        }
        for (int idx1 = 0; idx1 < MenuScreen.playerIds.length; idx1++) {
        	MenuScreen.playerIds[idx1] = -1;
        }
        backGraphics = (backBuffer2 = Image.createImage(240, 304)).getGraphics();
    }

    private static void pause(int millis) {
        try {
            Thread.sleep(millis);
        } catch (Exception ignored) {
        }
    }

    public void run() {
        long cls;

        cls = System.currentTimeMillis();
        while (running) {
            if (isHidden) {
                Thread.yield();
            }
            else {
                // Wait until about 50 ms have passed since the last frame
                do {
                    Thread.yield();
                } while (System.currentTimeMillis() >= cls && System.currentTimeMillis() < cls + 50L);

                cls = System.currentTimeMillis();
                repaint();
                serviceRepaints();
                lastInputTime += 1L;
            }
        }
        GloftRM10.instance.destroyApp(true);
        GloftRM10.instance = null;
    }

    protected static void shutdown() {
        try {
            stopSound();
        } catch (Exception ignored) {
        }

        running = false;
    }

    public static void setMode(int newMode) {
        flagE = mode;
        MenuScreen.initState();
        mode = newMode;
        state = 0;
        if (newMode == 4 && GameState.teams[0].status != 3 && resumePending) {
            resumePending = false;
        }
    }

    public static void fillRectColor(int ix, int iy, int iw, int ih, int icolor) {
        graphics.setColor(icolor);
        graphics.fillRect(ix, iy, iw, ih);
    }

    private static void clearScreen(int ic) {
        graphics.setClip(0, 0, 240, 304);
        graphics.setColor(ic);
        graphics.fillRect(0, 0, 240, 304);
    }

    protected void paint(Graphics g)
    {
        try
        {
            if (busyFlag)
            {
                return;
            }
            else
            {
                busyFlag = true;
            }

            graphics = backGraphics;
          
            if (MenuScreen.sliding)
            {
                resetState();
            }
            else
            {
                // take the next queued key state, or the live one when the queue is empty
                int keysNow;
                if (keyIndex == keyCursor)
                {
                    keysNow = keyState;
                }
                else
                {
                    keysNow = keyMasks[keyCursor];
                    keyCursor = (byte) ((keyCursor + 1) % 6);
                }

                newKeys = ~heldKeys & keysNow;
                heldKeys = keysNow;
                ticksSincePress++;

                if (newKeys != 0)
                {
                    if ((lastPressedKey != 0) && ((newKeys == 256) && (ticksSincePress < 10) || (ticksSincePress < 10)) && (lastPressedKey == newKeys))
                    {
                        doubleTapKey = newKeys;
                        lastPressedKey = 0;
                    }
                    else
                    {
                        ticksSincePress = 0;
                        doubleTapKey = 0;
                        lastPressedKey = newKeys;
                    }
                }
                else if (doubleTapKey != 0)
                {
                    doubleTapKey = 0;
                }

                keyHoldTicks++;

                if (MenuScreen.redrawNeeded)
                {
                    boolean upHeld = isKeyHeld(1);
                    boolean downHeld = isKeyHeld(16);

                    if ((upHeld) || (downHeld))
                    {
                        if (keyHoldTicks > holdThreshold)
                        {
                            if (upHeld)
                            {
                                MenuScreen.leftHeld = true;
                            }
                            else
                            {
                                MenuScreen.downLocked = true;
                            }
                        }
                    }
                    else
                    {
                        keyHoldTicks = 0;
                        MenuScreen.leftHeld = false;
                        MenuScreen.downLocked = false;
                    }
                }
                else
                {
                    keyHoldTicks = 0;
                }

                idleTicks++;

                if ((MenuScreen.progressStage >= 6) && ((MenuScreen.screenMode == 513) || (MenuScreen.screenMode == 257)))
                {
                    if (isKeyHeld(256))
                    {
                        if ((idleTicks > holdThreshold + 2) && (!MenuScreen.finished3))
                        {
                            MenuScreen.startRound();
                            MenuScreen.selectedIndex3 = 0;
                            MenuScreen.confirmPending3 = false;
                            MenuScreen.finished3 = true;
                        }
                    }
                    else
                    {
                        idleTicks = 0;
                    }
                }
                else
                {
                    idleTicks = 0;
                }
            }

            if (isPressedMask(512))
            {
                errorReported = !errorReported;
            }

            if (debugOverlay)
            {
                int maxLength = 240 / menuFont.getSize();
                graphics.setFont(menuFont);
                graphics.setColor(16711935);
                graphics.drawString(new StringBuffer().append("is Suspend: ").append(!errorReported).toString(), 0, 0, 0);

                if (debugText.length() > maxLength)
                {
                    int numSections = debugText.length() / maxLength + 1;

                    for (int sectionIndex = 0; sectionIndex < numSections; sectionIndex++)
                    {
                        if (sectionIndex < numSections - 1)
                        {
                            graphics.drawString(debugText.substring(sectionIndex * maxLength, (sectionIndex + 1) * maxLength), 0, (sectionIndex + 1) * lineHeight, 0);
                        }
                        else
                        {
                            graphics.drawString(debugText.substring(sectionIndex * maxLength), 0, (sectionIndex + 1) * lineHeight, 0);
                        }
                    }
                }
                else
                {
                    graphics.drawString(debugText, 0, lineHeight, 0);
                }

                if (isPressedMask(2048))
                {
                    debugOverlay = false;
                    debugText = null;
                }

                busyFlag = false;
                return;
            }

            switch (mode)
            {
                case 5:
                    if (flagE == 1)
                    {
                        clearScreen(16777215);
                    }

                    enterStage();
                    paintScreen();

                    if (flagE == 1)
                    {
                        if (loadingImage == null)
                        {
                            openArchive("/4");
                            byte data[] = readBlockData(6);
                            closeArchive();
                            loadingImage = Image.createImage(data, 0, data.length);
                        }

                        graphics.drawImage(loadingImage, 120, (304 - loadingImage.getHeight()) / 2, 17);
                    }

                    break;
                case 1:
                    
                    if ((state == 0) || (busy2))
                    {
                        busy2 = false;
                        clearScreen(16777215);

                        try
                        {
                            if (loadingImage == null)
                            {
                                openArchive("/4");
                                
                                byte data[] = readBlockData(6);
                                closeArchive();
                                loadingImage = Image.createImage(data, 0, data.length);
                            }

                            graphics.drawImage(loadingImage, 120, (304 - loadingImage.getHeight()) / 2, 17);
                        } 
                        catch (Exception exception)
                        {
                        }
                    }

                    clearScreen(16777215);

                    if (loadingImage != null)
                    {
                        graphics.drawImage(loadingImage, 120, (304 - loadingImage.getHeight()) / 2, 17);
                    }

                    drawProgress(79, 228, 82, state, 40);
   
                    runStage();
                
                    break;

                case 2:
                    MenuScreen.paintMenu();
                    animFrame++;
                    break;


                case 4:
                    if (GameCanvas.busy)
                    {
                        for (int i = 0; i < 11; i++)
                        {
                        	GameState.managerTeam.players[i].idleTicks += 1L;
                        	GameState.otherTeam.players[i].idleTicks += 1L;
                        }
                    }

                    if (isPressedMask(256) && !MenuScreen.resumeFlag)
                    {
                        if (!GameCanvas.controlsInverted)
                        {
                            if (GameCanvas.matchPaused = !GameCanvas.matchPaused)
                            {
                                GameCanvas.cursorWidget.setAnimation(16, -1);
                            }
                        }
                    }

                    if (isPressedMask(8192))
                    {
                        if (!MenuScreen.resumeFlag)
                        {
                            if (GameState.subState != 12)
                            {
                                setMode(2);
                                MenuScreen.selectedIndex3 = 0;
                                MenuScreen.isInSpecialList(8388608);
                                GameCanvas.busy = true;
                                openPauseMenu();
                                GameCanvas.buttonReleased = false;
                            }
                        }
                    }

                    GameState.managerTeam.update();

                    if (isPressedMask(2048))
                    {
                        if (!MenuScreen.resumeFlag)
                        {
                            if (GameCanvas.cloudOffset == 2)
                            {
                                GameCanvas.controlsInverted = false;
                            }
                            
                            // cycles the view through its three states
                            GameCanvas.cloudOffset = ++GameCanvas.cloudOffset % 3;

                            if (GameCanvas.cloudOffset == 2)
                            {
                                GameCanvas.bannerVisible = true;
                            }
                        }
                    }

                    if ((!GameCanvas.controlsInverted) && (!MenuScreen.resumeFlag) && (!GameCanvas.matchPaused))
                    {
                        if (isPressedMask(64) && (GameCanvas.speedShift > 0))
                        {
                            GameCanvas.speedShift--;
                            GameCanvas.cursorWidget.setAnimation(20, 0);
                        }
                        else if (isPressedMask(4) && (GameCanvas.speedShift < 3))
                        {
                            GameCanvas.speedShift++;
                            GameCanvas.cursorWidget.setAnimation(19, 0);
                        }
                    }

                    fastForward:
                    {
                        if (MenuScreen.resumeFlag)
                        {
                            // runs the match ahead until the next stop point
                            try
                            {
                                boolean firstStep = true;

                                do
                                {
                                    if ((!firstStep) && ((GameCanvas.startTime % 100L == 0L) || (GameCanvas.auxValue == 106)))
                                    {
                                        break fastForward;
                                    }

                                    GameCanvas.startTime += 1L;
                                    updateRoundTimer();
                                    updateFrame();
                                    GameCanvas.updateCamera(false);
                                    GameCanvas.bannerDone = GameCanvas.bannerVisible;
                                    GameCanvas.animating = true;
                                    processPacket();
                                    processPending();
                                    GameCanvas.animating = false;
                                    GameCanvas.cloudOffset = 0;
                                    firstStep = false;
                                    fastForwardStep();
                                }
                                while ((GameState.matchState != 2) || (GameState.prevMatchState == GameState.matchState) || (GameCanvas.facing <= 1));

                                GameCanvas.blinkToggle = true;
                            }
                            catch (Exception exception1)
                            {
                            }
                        }
                        else
                        {
                            GameCanvas.activeSpeedShift = (!GameCanvas.controlsInverted) && (GameCanvas.mode == 4) ? GameCanvas.speedShift : 0;

                            for (int tickIndex = 0; tickIndex < GameCanvas.difficulty * (1 << GameCanvas.activeSpeedShift); tickIndex++)
                            {
                                if ((GameCanvas.matchPaused) || (GameCanvas.mode != 4))
                                {
                                    break;
                                }

                                GameCanvas.startTime += 1L;
                                updateRoundTimer();
                                updateFrame();
                               
                                GameCanvas.updateCamera(false);
                                
                                GameCanvas.bannerDone = GameCanvas.bannerVisible;
                                GameCanvas.animating = true;
                             
                                processPacket();
                                processPending();
                                GameCanvas.animating = false;
                            }
                        }
                    }

                    processFrames();

                    if ((GameCanvas.cloudOffset != 0) && (GameCanvas.cloudOffset != 3) || (GameCanvas.controlsInverted))
                    {
                        drawMainScreen();
                        drawLegPanel();

                        if (GameCanvas.dirY < 35)
                        {
                            if (GameCanvas.dirY < 5)
                            {
                                GameCanvas.dirX = 360 - GameCanvas.dirY * 40;
                            }
                            else if (GameCanvas.dirY < 15)
                            {
                                GameCanvas.dirX = 120;
                            }
                            else if (GameCanvas.dirY < 21)
                            {
                                GameCanvas.dirX = 120 - (GameCanvas.dirY - 15) * 40;
                            }

                            GameCanvas.dirY += 1;
                            if ((GameCanvas.dirY <= 5) || (GameCanvas.dirY >= 15) || (GameCanvas.dirY % 4 < 2))
                            {
                                graphics.setClip(GameCanvas.dirX - (clockImage.getWidth() >> 1), 80, 92, 22);
                                graphics.drawImage(clockImage, GameCanvas.dirX - (clockImage.getWidth() >> 1), 80, 0);
                            }
                        }

                        if (GameCanvas.cloudOffset == 1)
                        {
                            drawSidePanel(1);
                        }
                    }
                    else
                    {
                        if (GameCanvas.cloudOffset == 0)
                        {
                            drawTopPanel(1);
                            drawSidePanel(1);
                            drawScoreboard();

                            if (GameCanvas.matchPaused)
                            {
                                for (int j = 0; j < 2; j++)
                                {
                                    graphics.setColor(0);
                                    graphics.drawRect(13 + (j << 3), 37, 5, 15);
                                    graphics.setColor(0xffffff);
                                    graphics.fillRect(14 + (j << 3), 38, 4, 14);
                                }
                            }
                        }
                    }

                    GameCanvas.drawClock();
                    
                    drawOverlay(graphics, true);

                    if (GameCanvas.logEnabled)
                    {
                        if (GameCanvas.facing != 5)
                        {
                            if ((GameState.matchState == 0) || ((GameState.matchState <= 7) && (GameState.matchState > 0)) || ((GameState.matchState == 8) && (GameState.subState == 9)))
                            {
                                if (!GameCanvas.isModeTwo())
                                {
                                    if (GameCanvas.cloudOffset == 2)
                                    {
                                        GameCanvas.drawRadar();
                                    }
                                }
                            }
                        }
                    }

                    GameCanvas.drawTimerAlert();
                    
                    animFrame++;
                    break;

                case 6:
                    loadCalendar();
                    GameCanvas.clearScreen(0);

                    if (state != 0)
                    {
                        MenuScreen.drawKeyHint(true, 0, false);
                        GameCanvas.boardSprite.paintFrame(graphics, 3, 0, 0, 0, 0, 0);
                        GameCanvas.drawGlyphFrame(0, 2, 2, 0);
                        GameCanvas.drawText(graphics, GameCanvas.getString(levelEvents[difficulty3]), 88, 5, 0, 2, 1);
                        GameCanvas.drawText(graphics, GameCanvas.formatDate(
                                new StringBuffer().append((currentMonth + 6) % 12 + 1 < 10 ? "0" : "").append((currentMonth + 6) % 12 + 1).append("").toString(),
                                new StringBuffer().append("").append(dayNumbers[levelTimer]).toString(),
                                // January to June are in the year after the one the season starts in
                                new StringBuffer().append(currentYear + (currentMonth >= 6 ? 1 : 0)).append("").toString()), 200, 3, 0, 2, 0);
                        GameCanvas.drawGlyphFrame(0, 13, 46, 0);
                        GameCanvas.drawText(graphics, menuLabels[2], 36, 49, 0, 1, 1);
                        GameCanvas.drawGlyphFrame(1, 128, 46, 0);
                        GameCanvas.drawText(graphics, menuLabels[3], 152, 49, 0, 1, 1);
                        GameCanvas.backdrop.paintFrame(graphics, 15, 0, 27, 0, 0, 0);
                        GameCanvas.backdrop.paintFrame(graphics, 15, 116, 27, 0, 0, 0);
                        MenuScreen.drawFooter();
                        GameCanvas.buttonWidget.top = 288;
                        GameCanvas.buttonWidget.paint(graphics);
                        GameCanvas.buttonWidget.update();
                    }
                    break;

                case 9:
                    GameCanvas.clearScreen(0);
                    MenuScreen.drawPanel(GameCanvas.getString(49), -20, -1, 2, false);

                    if (GameCanvas.isPressedMask(256) && !MenuScreen.sliding)
                    {
                        MenuScreen.optionCursor = (hasTeam = MenuScreen.confirmStep == 0) ? 0 : 3;
                        GameCanvas.setMode(8);
                        GameCanvas.playSound(22);
                    }
                    break;

                case 8:
                    GameCanvas.clearScreen(0);                	
                    GameCanvas.graphics.drawImage(GameCanvas.background2, 0, 0, 20);
                    GameCanvas.drawText(GameCanvas.graphics, "\u00a9 2009 ACME GAMES", 120, 306, 0, 10, 0);
                    GameCanvas.graphics.setClip(0, 0, 240, 304);
                    GameCanvas.graphics.setColor(9276308);
                    GameCanvas.graphics.fillRect(0, 278, 240, 14);

                    if (state % 10 < 5)
                    {
                        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(48), 120, 281, 0, 2, 0);
                    }

                    if (hasPressedKeys())
                    {
                        GameCanvas.playSound(7);
                        GameCanvas.setMode(2);
                        GameCanvas.setMusicPlaying(false);
                        MenuScreen.isInSpecialList(32);
                        GameCanvas.resetState();
                    }

                    break;

                default:
                    break;
            }

            if (GameCanvas.mode == 3)
            {
                GameCanvas.clearScreen(0);
            }

            GameCanvas.state++;
            MenuScreen.readBlockOffsets();
            busyFlag = false;
            g.drawImage(backBuffer2, 0, 0, 20);
        }
        catch (Exception exception2)
        {
            busyFlag = false;
        }

        skipUpdates = false;
        System.gc();
    }

    // decodes a modified UTF-8 byte sequence
    private static String readUtf8(byte[] bytes, int offset, int len) {
		StringBuffer buffer = new StringBuffer();
		int i = 0;
		while (i < len) {
			if ((bytes[i + offset] & 0xff) < 0x80) {
				buffer.append((char) bytes[i + offset]);
				i++;
			} else if ((bytes[i + offset] & 0xff) < 0xe0) {
				buffer.append((char) (((bytes[i + offset] & 0x1f) << 6) | (bytes[i + offset + 1] & 0x3f)));
				i += 2;
			} else {
				buffer.append((char) ((bytes[i + offset] & 0x3f)
					| ((bytes[i + offset + 1] & 0x3f) << 6) | ((bytes[i + offset + 2] & 0x0f) << 12)));
				i += 3;
			}
		}
		return new String(buffer);
	}
	
	public static void setSlot(int slot, short type, byte value) {
		writeShort(contractData, slot * 3, type);
		contractData[slot * 3 + 2] = value;
	}

	public static void clearRange(byte[] b, int start, byte numRecords) {
		int crrBit = start * 3;
		for (int j = crrBit; j < crrBit + 3; j++) {
			b[j] = (byte) 0xFF;
		}
	}

	public static void initPlayerContract() {
		if (contractData == null) {
			contractData = new byte[cardsPerDeck * 3];
		}
		fillByte(contractData, (byte) -1);
	}

	// returns the slot holding target, the first free slot, or pc_test_count when full
	public static int findSlot(int target) {
		int slot = 0;
		do {
			short val = readShortAt(contractData, slot * 3);
			if (val == -1) {
				return slot;
			}
			if (target == val) {
				return slot;
			}
			slot++;
		} while (slot < cardsPerDeck);
		return slot;
	}

	public static void savePlayerContract(boolean commit) {
		try {
			RecordStore rs = null;
			if (commit) {
				rs = RecordStore.openRecordStore("rfm_db_player_contract", true);
				rs.setRecord(1, contractData, 0, cardsPerDeck * 3);
			} else {
				rs = RecordStore.openRecordStore("rfm_db_player_contract", true);
				initPlayerContract();
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, contractData, 0);
				} else {
					rs.addRecord(contractData, 0, cardsPerDeck * 3);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	
	
	public static void writeTeamData() {
		short crrI = 0;
		beginWrite(tileData);
		for (int j = 0; j < cardSlot; j++) {
			int i = 0;
			for (i = 0; i < 21; i++, crrI++) {
				writeShort(crrI);
			}
			for (; i < 30; i++) {
				writeShort((short) -1);
			}
			try {
				writeShort(readShortAt(bufferA, 50 + j * 27 + 7));
				writeShort(readShortAt(bufferA, 50 + j * 27 + 9));
			} catch (Exception e) {
			}
		}
		endWrite();
	}

	// builds one 36-byte record per player
	public static void writePlayerData() {
		int start = 0;
		beginWrite(scratch);
		for (int j = 0; j < cityCount; j++) {
			start += 8;
			if (j >= cityCount - 40) {
				writeShort((short) -1);
			} else {
				writeShort((short) (0xde | (short) buffer2[start] << 9));
			}
			start++;
			int _pos = cursor2;
			writeShort((short) 0);
			start += 6;
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			start++;
			start += 2;
			writeByte(buffer2[start++]);
			writeByte((byte) 0);
			short low = (short) buffer2[start++];
			writeByte((byte) ((randomRange(0, 4) << 4) + low));
			writeByte((byte) 100);
			writeByte((byte) -1);
			if (j >= cityCount - 40) {
				writeByte((byte) -1);
			} else {
				writeByte((byte) (j / 21));
			}
			for (int n = 0; n < 12; n++) {
				writeByte((byte) 0);
			}
			writeByte((byte) 0);
			writeByte((byte) 0);
			// fill in the value reserved after the header
			int endPos = cursor2;
			cursor2 = _pos;
			writeShort((short) computeValue(j, true));
			cursor2 = endPos;
			int score = computeValue(j, false);
			recordBuffer[cursor2++] = (byte) (score >>> 24);
			recordBuffer[cursor2++] = (byte) (score >> 16);
			recordBuffer[cursor2++] = (byte) (score >> 8);
			recordBuffer[cursor2++] = (byte) score;
		}
		endWrite();
	}

	public static void resetTransfer() {

		count = 0;
		beginWrite(keyBuffer);
		writeByte((byte) 0);
		for (int step = 0; step < 50; step++) {
			writeShort((short) -1);
			writeByte((byte) -1);
			writeByte((byte) -1);
			writeShort((short) -1);
		}
	}

	static void beginWrite(byte[] b) {
		recordBuffer = b;
		cursor2 = 0;
	}

	static void beginWriteAt(byte[] b, int pos) {
		recordBuffer = b;
		cursor2 = pos;
	}

	static void endWrite() {
		recordBuffer = null;
		cursor2 = 0;
	}

	static void writeByte(byte b) {
		recordBuffer[cursor2++] = b;
	}

	static void writeShort(short val) {
		recordBuffer[cursor2++] = (byte) (val >> 8);
		recordBuffer[cursor2++] = (byte) val;
	}

	public static void saveTeam(boolean commit) {
		try {
			RecordStore rs = null;
			if (commit) {
				rs = RecordStore.openRecordStore("rfm_db_team", true);
				rs.setRecord(1, tileData, 0, cardSlot << 6);
			} else {
				rs = RecordStore.openRecordStore("rfm_db_team", true);
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, tileData, 0);
				} else {
					writeTeamData();
					rs.addRecord(tileData, 0, cardSlot << 6);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public static void savePlayer(boolean commit) {
		try {
			RecordStore rs = null;
			if (commit) {
				rs = RecordStore.openRecordStore("rfm_db_player", true);
				rs.setRecord(1, scratch, 0, cityCount * 36);
			} else {
				rs = RecordStore.openRecordStore("rfm_db_player", true);
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, scratch, 0);
				} else {
					writePlayerData();
					rs.addRecord(scratch, 0, cityCount * 36);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public static void saveTransfer(boolean commit) {
		try {
			if (commit) {
				recordStore = RecordStore.openRecordStore("rfm_db_transfer", true);
				recordStore.setRecord(1, keyBuffer, 0, 301);
			} else {
				recordStore = RecordStore.openRecordStore("rfm_db_transfer", true);
				if (recordStore.getNumRecords() > 0) {
					recordStore.getRecord(1, keyBuffer, 0);
					count = keyBuffer[0];
				} else {
					resetTransfer();
					recordStore.addRecord(keyBuffer, 0, 301);
				}
			}
			recordStore.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	// fields 0 and 4 of a transfer entry are shorts, the others single bytes
	public static int readSlot(int index, int fieldNo) {
		int offset = index * 6 + fieldNo + 1;
		if ((fieldNo == 0) || (fieldNo == 4)) {
			return readShortAt(keyBuffer, offset);
		} else {
			return keyBuffer[offset] & 0XFF;
		}
	}
	
	public static boolean ensureDataStore(boolean reset) {
		try {
			RecordStore rs = RecordStore.openRecordStore("DataForRF", true, 1, false);
			int numRecords = rs.getNumRecords();
			if (numRecords == 0) {
				rs.addRecord(rfData, 0, rfData.length);
			}

		} catch (Exception ex) {
			return false;
		}

		return false;
	}
	
	public static void refreshSlot(int slot, short optFlags) {
		refreshSlotStats(slot, true, -1);
	}

	public static void refreshSlotStats(int slot, boolean firAll, int oldValue) {
		if (firAll || GameState.teams[slot].primaryRating == oldValue) {
			GameState.teams[slot].primaryRating = GameState.teams[slot].computeRating(0);
		}

		if (firAll || GameState.teams[slot].secondaryRating == oldValue) {
			GameState.teams[slot].secondaryRating = GameState.teams[slot].computeRating(1);
		}

		if (firAll || GameState.teams[slot].tertiaryRating == oldValue) {
			GameState.teams[slot].tertiaryRating = GameState.teams[slot].computeRating(2);
		}

		if (firAll || GameState.teams[slot].quaternaryRating == oldValue) {
			GameState.teams[slot].quaternaryRating = GameState.teams[slot].computeRating(3);
		}

	}
	
	public static int mapCodeToTextId(int code) {
		switch (code) {
		case -1:
			return 806;
		case 0:
			return 808;
		case 1:
		case 2:
		case 3:
			return 807;
		case 4:
			return 809;
		case 5:
			return 810;
		case 6:
		case 7:
		case 8:
			return 812;
		case 9:
			return 811;
		case 10:
			return 814;
		case 11:
		case 12:
		case 13:
			return 813;
		case 14:
			return 815;
		case 15:
			return 817;
		case 16:
		case 17:
		case 18:
			return 816;
		case 19:
			return 818;
		case 20:
			return 819;
		default:
			return 819;
		}
	}

	public static void loadStringPool() {
		try {
			if (stringPoolIndex == null) {
				if (MenuScreen.allowRetry && MenuScreen.activeSaveSlot > 0) {
					openArchive("DLDB");
				} else {
					openArchive("/1");
				}
				stringPoolIndex = readBlockData(3);
				closeArchive();
			}
		} catch (Exception ex) {
		}
	}
	
	public static String getString2(int index) {
        if (stringPoolIndex == null)
            loadStringPool();
        int off = readShortAt(stringPoolIndex, index * 3) & 0xFFFF;
        int len = stringPoolIndex[index * 3 + 2];
        try {
            return readUtf8(stringPoolIndex, 612 + off, len);
        } catch (Exception e) {
            return "";
        }
    }

	private static void clearTeamBuffers()
	{
		bufferA = null;
		buffer2 = null;
		stringPool = null;
	}
	
	public static String getRecordString(int index,  int addOffset)
	{
		byte[] b;
		int offset;
		if (addOffset != 0 && addOffset != 2)
		{
			if (addOffset == 3)
			{
				offset = 3 + index * 28;
				b = buffer2;
			}
			else 
			{
				offset = index * 28;
				b = buffer2;
			}
		}
		else 
		{
			if (addOffset == 0)
			{
				offset = 50 + index * 27;
			}
			else
			{
				offset = index * 5;
			}
			b = bufferA;
		}

		int off = readShortAt(b, offset) & 0xFFFF;
		int len = b[offset + 2];
		try
		{
			return readUtf8(stringPool, off, len);
		}
		catch (Exception e)
		{
			return "";
		}
	}

    public static void loadDB()
    {
        try
        {
            if (MenuScreen.allowRetry && MenuScreen.activeSaveSlot > 0)
            {
                openArchive("DLDB");
            }
            else
            {
                openArchive("/1");
            }

            try
            {
                bufferA = readBlockData(0);
                dataA = readBlockData(13);
            }
            catch (Exception e)
            {
            }

            try
            {
                stringPool = readBlockData(2);
            }
            catch (Exception e)
            {
            }

            loadWords();

            int i = 0;
            cardSlot = 0;
            cityCount = 0;
            for (int j = 0; j < 10; j++)
            {
                labels[j] = getString(178 + j);

                i += 3;

                labelCodes[j] = bufferA[i++] & 0x00ff;

                scores[j] = bufferA[i++] & 0x00ff;

                cardSlot += scores[j];
            }

            cityCount = cardSlot * 21 + 40;
            activeCount = cardSlot * 21;

            if (tileData == null)
            {
                tileData = new byte[cardSlot << 6];
            }
            if (scratch == null)
            {
                scratch = new byte[cityCount * 36];
            }
            try
            {
                buffer2 = readBlockData(1);
            }
            catch (Exception e)
            {
            }

            if (MenuScreen.allowRetry && MenuScreen.activeSaveSlot > 0)
            {
                closeArchive();
                openArchive("/1");
            }

            try
            {
                if (cellData == null)
                {
                    cellData = readBlockData(11);
                }
            }
            catch (Exception e)
            {
            }

            labels2 = new String[cardSlot];
            for (int j = 0; j < cardSlot; j++)
            {
                labels2[j] = new String(bufferA, 50 + j * 27 + 3, 3);
            }

            if (lookupTable == null)
            {
                try
                {
                    lookupTable = readBlockData(10);
                }
                catch (Exception ex)
                {
                }
            }
            closeArchive();

            return;
        }
        catch (Exception exception)
        {
            String method = "Device.loadDB()";
            if (!logEnabled)
            {
                errorReported = true;
                lastError2 = new StringBuffer().append(lastError2).append("Method ").append(method).append(" catch a exception: ")
                        .append(exception.toString()).toString();
            }
            lastError = new StringBuffer().append("Method ").append(method).append(" catch a exception: ").append(exception.toString())
                    .toString();
            System.err.println(new StringBuffer().append("ERROR :: ").append(lastError).toString());
            exception.printStackTrace();
            return;
        }
    }

    private static void updateMoney(int i, int val)
    {
        if (i != managerClub)
        {
            int value = val / 10 + (val % 10 <= 4 ? 0 : 1);
            setPageTotal(i, (short) value);
        }
    }

    public static void setPageValue(int i, int val)
    {
        writeShort(tileData, (i << 6) + 64 - 4, (short) val);
    }

    public static int getPageCost(int i)
    {
        if (i == managerClub && MenuScreen.screenMode != 36 && pendingMove == -1)
        {
            return scoreD - scoreC + originY;
        }
        else
        {
            return (getPageTotal(i) & 0x0000ffff) * 10;
        }
    }

    public static int getPageValue(int i)
    {
        return readShortAt(tileData, (i << 6) + 64 - 4) & 0x0000ffff;
    }

    public static int getNetValue(int clubId)
    {
        if (clubId == managerClub)
        {
            return getPageValue(clubId) - wageBill;
        }
        int wageRoom = getPageValue(clubId);
        for (int squadSlot = 0; squadSlot < 30; squadSlot++)
        {
            short squadPlayer;
            if ((squadPlayer = readShortAt(tileData, clubId * 64 + (squadSlot << 1))) != -1 && (squadPlayer & 0x8000) == 0)
            {
                wageRoom -= getWage(squadPlayer);
            }
        }

        return wageRoom;
    }

    public static short[] getSlotNames(int i)
    {
        short word0[] = new short[5];
        int j = 50 + i * 27 + 17;
        for (int k = 0; k < word0.length; k++)
        {
            word0[k] = readShortAt(bufferA, j + (k << 1));
        }

        return word0;
    }

    public static byte getSlotType(int i)
    {
        return bufferA[50 + i * 27 + 6];
    }

    public static void setSlot(int teamSide, int clubId, int variant)
    {
        cachedNames[teamSide] = getRecordString(clubId, 0);

        // four bytes, each holding two 4-bit values
        int k = 11 + clubId * 27 + 50;
        int packedA = bufferA[k++] & 0xff;
        int hiA = packedA >> 4;
        int loA = packedA & 0xf;
        int packedB = bufferA[k++] & 0xff;
        int hiB = packedB >> 4;
        int loB = packedB & 0xf;
        int packedC = bufferA[k++] & 0xff;
        int hiC = packedC >> 4;
        int loC = packedC & 0xf;
        int packedD = bufferA[k] & 0xff;
        int hiD = packedD >> 4;
        int loD = packedD & 0xf;

        int styleIndex = 65 + clubId * 27;
        if (teamSide == 0 && MenuScreen.screenMode == 36)
        {
            cursorX = bufferA[styleIndex];
            GameState.managerTeam.applyFormation(cursorX);
        }

        if (teamSide == 1)
        {
            opponentFormation = bufferA[styleIndex];
            GameState.otherTeam.applyFormation(opponentFormation);
        }

        if (mode == 6)
        {
            if (variant == 0)
            {
                cachedFlags[teamSide] = (byte) hiA;
                Sprite.create(teamSide, 19, hiA, hiB, hiC, 19, 19, true, frameCounter == 1, hiD, 0);
            }
            else
            {
                cachedFlags[teamSide] = (byte) loA;
                Sprite.create(teamSide, 19, loA, loB, loC, 19, 19, true, frameCounter == 1, loD, 0);
            }
        }
        loadSlotList(teamSide, clubId);
        int lookCount = 0;
        byte createdLooks[][] = new byte[30][4];
        if (mode == 6)
        {
            for (int rosterSlot = 0; rosterSlot < 30; rosterSlot++)
            {
                int base = teamSide * 660 + rosterSlot * 22;
                int lookBits = cache[base + 13] & 0xff;
                byte hairStyle = (byte) ((lookBits >> 2) & 3);
                byte skinColour = (byte) (((lookBits >> 6) & 3) + 12);
                byte hairColour = (byte) (((lookBits >> 4) & 3) + 15);
                if (hairStyle == 2)
                {
                    hairColour = skinColour;
                }

                int markerPalette = 0;
                if ((cache[base + 6] & 0x20) != 0)
                {
                    markerPalette = 5;
                }
                else if ((cache[base + 6] & 0x10) != 0)
                {
                    markerPalette = 4;
                }
                else if ((cache[base + 6] & 2) != 0)
                {
                    markerPalette = 3;
                }
                else if ((cache[base + 6] & 4) != 0)
                {
                    markerPalette = 2;
                }
                else if (cache[base] <= 2)
                {
                    markerPalette = 1;
                }

                if (rosterSlot == 0)
                {
                    Sprite.create(teamSide + 2, 6, 6, 6, 6, skinColour, hairColour, hairStyle == 1, frameCounter == 1, hiD, markerPalette);
                }
                // reuse an already created sprite with the same look
                int lookFound = 0;
                for (int lookIndex = 1; lookIndex < lookCount; lookIndex++)
                {
                    if (createdLooks[lookIndex][0] != hairColour || createdLooks[lookIndex][1] != skinColour || createdLooks[lookIndex][2] != markerPalette || createdLooks[lookIndex][3] != hairStyle)
                    {
                        continue;
                    }
                    lookFound = 1;
                    cache[base + 13] = (byte) (6 + teamSide * 30 + lookIndex);
                    break;
                }

                if (lookFound == 0)
                {
                    createdLooks[lookCount][0] = hairColour;
                    createdLooks[lookCount][1] = skinColour;
                    createdLooks[lookCount][2] = (byte) markerPalette;
                    createdLooks[lookCount][3] = hairStyle;
                    boolean lowDetailLook = frameCounter == 1;

                    if (variant == 0)
                    {
                        Sprite.create(6 + teamSide * 30 + lookCount, 19, hiA, hiB, hiC, skinColour, hairColour, hairStyle == 1, lowDetailLook, hiD, markerPalette);
                    }
                    else
                    {
                        Sprite.create(6 + teamSide * 30 + lookCount, 19, loA, loB, loC, skinColour, hairColour, hairStyle == 1, lowDetailLook, loD, markerPalette);
                    }
                    cache[base + 13] = (byte) (6 + teamSide * 30 + lookCount);
                    lookCount++;
                }
            }
        }
        if (teamSide == 1)
        {
            refreshSlotStats(teamSide, true, -1);
        }
    }

    public static byte computeScore(int clubId, boolean startersOnly)
    {
        if (clubId >= 254)
        {
            return 0;
        }
        byte bestValues[] = new byte[8];
        short valueSum = 0;

        for (int skillIndex = 0; skillIndex <= 7; skillIndex++)
        {
            for (int clearIndex = 0; clearIndex < 8; clearIndex++)
            {
                bestValues[clearIndex] = 0;
            }

            for (int squadSlot = 0; squadSlot < (startersOnly ? 11 : 30); squadSlot++)
            {
                short squadPlayer = readShortAt(tileData, (clubId << 6) + (squadSlot << 1));
                if (squadPlayer != -1 && (squadPlayer & 0x8000) == 0)
                {
                    int searchPos = 7;
                    int insertAtRank = 7;
                    int statValue = getSlotLevel(squadPlayer, skillIndex) & 0x0000007f;
                    int playerRecord = squadPlayer * 36;
                    if (scratch[playerRecord + 15] == 0)
                    {
                        statValue += 8;
                    }
                    else if (scratch[playerRecord + 15] == 1)
                    {
                        statValue += 4;
                    }
                    else if (scratch[playerRecord + 15] == 3)
                    {
                        statValue -= 4;
                    }
                    else if (scratch[playerRecord + 15] == 4)
                    {
                        statValue -= 8;
                    }
                    // keep the eight highest values in descending order
                    for (; searchPos >= 0; searchPos--)
                    {
                        if (statValue <= bestValues[searchPos])
                        {
                            insertAtRank = searchPos + 1;
                            break;
                        }
                        insertAtRank = 0;
                    }

                    if (insertAtRank != 8)
                    {
                        for (int shiftPos = 7; shiftPos > insertAtRank; shiftPos--)
                        {
                            bestValues[shiftPos] = bestValues[shiftPos - 1];
                        }

                        bestValues[insertAtRank] = (byte) statValue;
                    }
                }
            }

            for (int bestIndex = 0; bestIndex < 8; bestIndex++)
            {
                valueSum += bestValues[bestIndex];
            }

        }

        return (byte) (valueSum >> 6);
    }

    public static byte getSlotFlag(int i, int j)
    {
        return scratch[i * 36 + j];
    }

    public static byte getSlotLevel(int i, int j)
    {
        return scratch[i * 36 + 4 + j];
    }

    public static void setSlotLevel(int i, int j, int k)
    {
        scratch[i * 36 + 4 + j] = (byte) k;
    }

    public static void addSlotValue(int i, int j, int k, boolean flag)
    {
        int l = i * 36;
        if (flag)
        {
            scratch[l + k] += j;
            return;
        }
        scratch[l + k] = (byte) j;
    }

    private static short[] collectFreeItems(int clubId)
    {
        short freePlayers[] = new short[14];
        try
        {
            int listedCount = 0;
            for (int squadSlot = 0; squadSlot < 30; squadSlot++)
            {
                short squadPlayer;
                if ((squadPlayer = readShortAt(tileData, (clubId << 6) + (squadSlot << 1))) != -1 && (squadPlayer & 0x8000) == 0)
                {
                    int listIndex;
                    for (listIndex = 0; listIndex < soundCount && squadPlayer != effectX[listIndex]; listIndex++)
                    {
                    }
                    if (listIndex >= soundCount)
                    {
                        freePlayers[listedCount] = squadPlayer;
                        if (++listedCount == 14)
                        {
                            return freePlayers;
                        }
                    }
                }
            }

        }
        catch (Exception exception)
        {
        }
        return freePlayers;
    }

    public static short getPageTotal(int i)
    {
        return readShortAt(tileData, (i << 6) + 64 - 2);
    }

    public static void setPageTotal(int i, short word0)
    {
        writeShort(tileData, (i << 6) + 64 - 2, word0);
    }

    private static boolean isInSpecialList(int i)
    {
        for (int j = 0; j < ranked.length; j++)
        {
            if (ranked[j] == i)
            {
                return true;
            }
        }

        return false;
    }

    public static byte getRank(int statValue)
    {
        byte rankValue;
        if (statValue >= 99)
        {
            rankValue = 7;
        }
        else if (statValue < 57)
        {
            rankValue = 0;
        }
        else
        {
            rankValue = (byte) ((statValue - 57) / 7 + 1);
        }
        return rankValue;
    }

    public static int countSlots(int ratedPlayer, boolean flag)
    {
        int rankSum = 0;
        for (byte skillIndex = 0; skillIndex <= 7; skillIndex++)
        {
            rankSum += getRank(getSlotLevel(ratedPlayer, skillIndex) & 0x0000007f) + 1;
        }

        return rankSum;
    }

    public static int transferPlayer(int item, int from, int toClub, int transferKind, int transferFee, int newWage, int contractYears)
    {
        boolean isLoan = false;
        if (transferKind == 2)
        {
            isLoan = true;
        }
        if (from >= 254 && toClub != (managerClub & 0x00ff))
        {
            transferFee = newWage * 12;
        }
        if (transferKind != 3)
        {
            if ((getCategory(item) & 4) != 0 || (getCategory(item) & 8) != 0)
            {
                return 6;
            }
            if (from < 254 && countFilledPages(from) <= 16)
            {
                return 1;
            }
            if (toClub < 254 && countFilledPages(toClub) >= 28)
            {
                return 0;
            }
            if (getPageCost(toClub) < transferFee)
            {
                return 2;
            }
            if (getNetValue(toClub) < newWage)
            {
                return 3;
            }
        }
        if (from < 254)
        {
            int squadSlot = 0;

            do
            {
                if (squadSlot >= 30)
                {
                    break;
                }
                int squadOffset = (from << 6) + (squadSlot << 1);
                if (readShortAt(tileData, squadOffset) == item)
                {
                    if (isLoan)
                    {
                        writeShort(tileData, squadOffset, (short) (item | 0x8000));
                    }
                    else if (from == managerClub && squadSlot < 11)
                    {
                        // fill the vacated position with another item of the team
                        int replacementSlot = GameState.teams[0].findSlot(1 << mapIconIndex(GameState.teams[0].players[squadSlot].position));
                        int replacementOffset = (from << 6) + (replacementSlot << 1);
                        writeShort(tileData, squadOffset, readShortAt(tileData, replacementOffset));
                        writeShort(tileData, replacementOffset, (short) -1);

                        System.arraycopy(saveBuffer, 18 + (replacementSlot * 3), saveBuffer, 18 + (squadSlot * 3), 3);
                    }
                    else
                    {
                        writeShort(tileData, squadOffset, (short) -1);
                    }
                    break;
                }
                if (squadSlot == 29)
                {
                    return 7;
                }
                squadSlot++;
            }
            while (true);
        }
        for (int p = MenuScreen.itemCount2 - 1; p >= 0; p--)
        {
            byte[] playerEvent;
            if ((playerEvent = MenuScreen.getPage(p))[0] != 4 && playerEvent[0] != 5 && playerEvent[0] != 6 || readShortAt(playerEvent, 3) != item)
            {
                continue;
            }
            MenuScreen.dropPage(p);
            break;
        }

        if (from == managerClub || toClub == managerClub)
        {
            int ownRecord = 108;

            for (int recordSlot = 0; recordSlot < 30; recordSlot++)
            {
                short savedPlayer;
                if ((savedPlayer = readShortAt(saveBuffer, ownRecord)) == item && from == managerClub)
                {
                    saveBuffer[ownRecord++] = -1;
                    saveBuffer[ownRecord++] = -1;
                    for (int clearIndex = 0; clearIndex < 14; clearIndex++)
                    {
                        saveBuffer[ownRecord++] = 0;
                    }

                    break;
                }
                if (toClub == managerClub && savedPlayer == -1)
                {
                    saveBuffer[ownRecord++] = (byte) (item >> 8);
                    saveBuffer[ownRecord++] = (byte) item;
                    for (int clearIndex = 0; clearIndex < 14; clearIndex++)
                    {
                        saveBuffer[ownRecord++] = 0;
                    }
                    saveBuffer[108 + recordSlot * 16 + 15] = (byte) classifyUnit(getValueOwner(item));
                    break;
                }
                ownRecord += 16;
            }

        }
        int targetOffset = 0;
        int targetSlot = 0;
        do
        {
            if (targetSlot >= 30)
            {
                break;
            }
            targetOffset = (toClub << 6) + (targetSlot << 1);
            if (transferKind == 3)
            {
                if ((readShortAt(tileData, targetOffset) & 0x00007fff) == item)
                {
                    writeShort(tileData, targetOffset, (short) item);
                    break;
                }
            }
            else if (readShortAt(tileData, targetOffset) == -1)
            {
                writeShort(tileData, targetOffset, (short) item);
                if (toClub == managerClub)
                {
                    for (int byteIndex = 0; byteIndex < 3; byteIndex++)
                    {
                        saveBuffer[18 + (targetSlot * 3) + byteIndex] = 11;
                    }

                }
                break;
            }
            targetSlot++;
        }
        while (true);
        scratch[item * 36 + 17] = (byte) toClub;
        if (from == managerClub)
        {
            wageBill -= getWage(item);
        }
        else if (toClub == managerClub)
        {
            wageBill += newWage;
        }
        writeShort(scratch, item * 36 + 2, (short) newWage);
        // low 9 bits keep their value, the upper bits hold the year offset from 2000
        int playerRecord = item * 36;
        short contractWord = (short) (readShortAt(scratch, playerRecord) & 0x01ff | contractYears + currentYear - 2000 << 9);
        if (readShortAt(scratch, playerRecord) == -1)
        {
            contractWord = (short) (0x00de | contractYears + currentYear - 2000 << 9);
        }
        writeShort(scratch, playerRecord, contractWord);
        if (isLoan)
        {
            setCategory(item, 8);
        }
        else
        {
            setCategory(item, 4);
        }
        if ((transferFee != 0 || transferFee == 0 && transferKind == 2) && from != 255)
        {
            // log of the last 50 moves, 6 bytes each after a count byte
            if (count < 50)
            {
                int logOffset = count * 6 + 1;
                writeShort(keyBuffer, logOffset, (short) (item & 0xffff | (isLoan ? 32768 : 0)));
                keyBuffer[logOffset + 2] = (byte) from;
                keyBuffer[logOffset + 3] = (byte) toClub;
                writeShort(keyBuffer, logOffset + 4, (short) transferFee);
                count++;
                keyBuffer[0] = (byte) count;
            }
            else
            {
                byte[] shiftedLog = new byte[301];
                System.arraycopy(keyBuffer, 7, shiftedLog, 1, 294);
                writeShort(shiftedLog, 295, (short) (item & 0xffff | (isLoan ? 32768 : 0)));
                shiftedLog[297] = (byte) from;
                shiftedLog[298] = (byte) toClub;
                writeShort(shiftedLog, 299, (short) transferFee);
                shiftedLog[0] = 50;
                System.arraycopy(shiftedLog, 0, keyBuffer, 0, 301);
            }
        }
        if (from < 254)
        {
            updateMoney(from, getPageCost(from) + transferFee);
        }
        updateMoney(toClub, getPageCost(toClub) - transferFee);
        if (from < 254)
        {
            setSlot(from != managerClub ? 1 : 0, from, 0);
        }
        setSlot(toClub != managerClub ? 1 : 0, toClub, 0);
        if (transferKind != 3)
        {
            if (from == managerClub)
            {
                originY += transferFee;
                setCategory(item, (getCategory(item) & 0x0000000f | 0x00000040 | 0x00000080));
            }
            else if (toClub == managerClub)
            {
                if (transferFee != -1)
                {
                    scoreC += transferFee;
                }
                MenuScreen.accumulatedValue = getPageCost(managerClub);
                setCategory(item, (getCategory(item) & 0x0000000f | 0x00000040) & 0x0000007f);
            }
        }
        setSlotLevel(item, 0, getSlotLevel(item, 0) & 0x0000007f);
        if (toClub == managerClub && (getSlotLevel(item, 1) & 0x80) != 0)
        {
            setSlotLevel(item, 1, getSlotLevel(item, 1) & 0x0000007f);
        }
        if (!isLoan && transferFee > 0)
        {
            setBasePrice(item, transferFee);
        }
        return -1;
    }

    public static int transferItem(int movedPlayer, int fromClub, int toClub)
    {
        if (countFilledPages(toClub) >= 28)
        {
            return 1;
        }
        if (getPageValue(toClub) - wageBill < getWage(movedPlayer))
        {
            return 2;
        }
        for (int fromSlot = 0; fromSlot < 30; fromSlot++)
        {
            if (readShortAt(tileData, (fromClub << 6) + (fromSlot << 1)) == movedPlayer)
            {
                writeShort(tileData, (fromClub << 6) + (fromSlot << 1), (short) -1);
                break;
            }
        }

        for (int toSlot = 0; toSlot < 30; toSlot++)
        {
            if (readShortAt(tileData, (toClub << 6) + (toSlot << 1)) == -1)
            {
                writeShort(tileData, (toClub << 6) + (toSlot << 1), (short) movedPlayer);
                break;
            }
        }

        scratch[movedPlayer * 36 + 17] = (byte) toClub;
        setSlot(1, toClub, 0);
        MenuScreen.collectFreeItems(toClub);
        return 0;
    }

    public static int getPageSlot(int i, int j)
    {
        return readShortAt(tileData, (i << 6) + (j << 1));
    }

    public static String getItemName(int i)
    {
        String s = "";
        if (i == -1 || i == 255)
        {
            s = getString(688);
        }
        else if (MenuScreen.screenMode == 1030 || MenuScreen.screenMode == 133)
        {
            s = getItemNameMarked(i);
        }
        else
        {
            s = getRecordString(i, 0);
        }
        return s;
    }

    public static String getItemNameMarked(int i)
    {
        String s = "";
        if (i == -1 || i == 255)
        {
            s = getString(688);
        }
        else
        {
            if (MenuScreen.screenMode == 1030 || MenuScreen.screenMode == 133)
            {
                if (MenuScreen.lastSelectionB != -1 && MenuScreen.lastSelectionB < 255 && isKeyHeld(0x800) && MenuScreen.navPendingC)
                {
                    MenuScreen.startLevel(MenuScreen.lastSelectionB, 1, 0);
                }
                else if (MenuScreen.lastSelectionA != -1 && isKeyHeld(0x200) && MenuScreen.jumpHeld)
                {
                    MenuScreen.startLevel(MenuScreen.lastSelectionA, 0, 0);
                }
            }

            s = new StringBuffer().append(i == managerClub ? "{Y" : "{X").append(getRecordString(i, 0)).append("{ ")
                    .append(i == managerClub ? "~#" : "~*").toString();
        }
        return s;
    }

    public static String getItemNameSimple(int i)
    {
        return getRecordString(i, 0);
    }

    public static int countFilledPages(int clubId)
    {
        int playersCounted = 0;
        for (int squadSlot = 0; squadSlot < 30; squadSlot++)
        {
            short squadPlayer;
            if ((squadPlayer = readShortAt(tileData, (clubId << 6) + (squadSlot << 1))) != -1 && (squadPlayer & 0x8000) == 0)
            {
                playersCounted++;
            }
        }

        return playersCounted;
    }

    public static String getItemNameAlt(int i)
    {
        return getRecordString(i, 1);
    }

    public static String getLabelOwned(int i)
    {
        return new StringBuffer().append("{O").append(labels3[i]).append("{ ").toString();
    }

    public static String getLabelRef(int i)
    {
        if (i == -1)
        {
            return "";
        }
        String s = "";
        if (MenuScreen.screenMode == 1030 || MenuScreen.screenMode == 133)
        {
            if (MenuScreen.busyA || MenuScreen.busyB)
            {
                s = labels3[i];
            }
            else
            {
                int j;
                if ((j = getRarity(i)) >= 255)
                {
                    s = GameCanvas.getLabelOwned(i);
                }
                else
                {
                    if (isKeyHeld(0x400) && MenuScreen.fireHeld2)
                    {
                        boolean flag = j == managerClub;
                        MenuScreen.targetValue = i;
                        MenuScreen.startLevel(j, flag ? 0 : 1, 1);
                    }
                    s = new StringBuffer().append(GameCanvas.getLabelOwned(i)).append("~0").toString();
                }
            }
        }
        else
        {
            s = labels3[i];
        }
        return s;
    }

    public static String getItemNameTyped(int i)
    {
        return getRecordString(i, 3);
    }

    public static int getDateRaw(int i)
    {
        int k = i * 28 + 6;
        byte byte0 = getSlotFlag(i, 16);
        if (i >= cityCount - 40)
        {
            return readShortAt(buffer2, k) & 0x000001ff | byte0 + 2009 - ((readShortAt(buffer2, k) & 0x0000fe00) >> 9) - 1960 << 9;
        }
        if (byte0 == -1)
        {
            return readShortAt(buffer2, k);
        }
        return readShortAt(buffer2, k) & 0x000001ff | byte0 + 31 << 9;
    }

    public static int getAge(int i)
    {
        if (i >= cityCount - 40)
        {
            int raw = readShortAt(buffer2, i * 28 + 6) & 0xffff;
            int birthYear = 2009 + (getSlotFlag(i, 16) + 2009 - currentYear - (raw >> 9));
            int birthMonth = raw >> 5 & 0xf;
            int birthDay = raw & 0x1f;
            int month = (currentMonth + 6) % 12 + 1;
            int day = dayNumbers[levelTimer];
            int age = currentYear - birthYear;
            if (month < birthMonth || month == birthMonth && day < birthDay)
            {
                age--;
            }
            return age;
        }
        int date = getDateRaw(i);
        int birthMonth = date >> 5 & 0xf;
        int birthDay = date & 0x1f;
        int month = (currentMonth + 6) % 12 + 1;
        int day = dayNumbers[levelTimer];
        int age = currentYear - 1960 - (date >> 9);
        if (month < birthMonth || month == birthMonth && day < birthDay)
        {
            age--;
        }
        return age;
    }

    public static int getValueOwner(int i)
    {
        return readIntAt(buffer2, i * 28 + 11);
    }

    public static String getTypeLabel(int i)
    {
        String s = "";
        int j = getValueOwner(i);
        for (int k = 0; k < 4; k++)
        {
            if ((j & 1 << k - 1) != 0)
            {
                s = new StringBuffer().append(s).append(getString(718 + k)).toString();
                break;
            }
        }

        return s;
    }

    public static int getSlotValue(int i)
    {
        return readShortAt(scratch, i * 36);
    }

    // 36-byte records, one per card instance
    // 22-byte entries, 30 per side
    // 28-byte records, one per card

    public static int getRarity(int instanceId)
    {
        return GameCanvas.scratch[36 * instanceId + 17] & 0xFF;
    }

    public static byte getRecordByte(int instanceId, int fieldOffset)
    {
        return GameCanvas.scratch[36 * instanceId + fieldOffset];
    }

    public static int getWage(int instanceId)
    {
        return GameCanvas.readShortAt(GameCanvas.scratch, 36 * instanceId + 2);
    }

    public static int identity(int value)
    {
        return value;
    }

    public static int getBasePrice(int instanceId)
    {
        return GameCanvas.readIntAt(GameCanvas.scratch, 36 * instanceId + 32);
    }

    public static void setBasePrice(int instanceId, int price)
    {
        GameCanvas.writeInt(GameCanvas.scratch, 36 * instanceId + 32, price);
    }

    public static int computeValue(int instanceId, boolean scaled)
    {
        int base = 36 * instanceId;
        int total = 0;
        for (int slot = 0; slot <= 7; ++slot)
        {
            int level = GameCanvas.getSlotLevel(instanceId, slot) & 127;
            // slots 0 and 1 only count with the higher of the two
            if (slot == 1)
            {
                if (level > total)
                {
                    total = 0;
                }
                else
                {
                    level = 0;
                }
            }
            total += level;
        }
        int value = total * total * 30 / GameCanvas.getAge(instanceId);
        int bonusCount = 0;
        for (int bit = 0; bit < 9; ++bit)
        {
            if ((((GameCanvas.scratch[(base + 12)] & 0xFF) | ((GameCanvas.scratch[(base + 12 + 1)] << 8) & 0xFFFF)) & 1 << bit) != 0)
            {
                ++bonusCount;
            }
        }
        long result = value;
        if ((((GameCanvas.scratch[(base + 12)] & 0xFF) | ((GameCanvas.scratch[(base + 12 + 1)] << 8) & 0xFFFF)) & 1024) != 0)
        {
            result = result * bonusCount / 2L + result * 3L + result / 2L;
        }
        else if (bonusCount > 0)
        {
            result = result * bonusCount / 2L + result;
        }
        long scaledResult;
        if (scaled)
        {
            scaledResult = result * 3L / 12L;
        }
        else
        {
            int grade = GameCanvas.getSlotFlag(instanceId, 14) & 15;
            if (grade > 5)
            {
                result = result * (grade - 5) / 2L + result;
            }

            if (total >= 490)
            {
                scaledResult = result * total / 100L * (total - 390) / 100L;
            }
            else
            {
                scaledResult = result * total / 100L;
            }
        }

        return (int)(scaledResult / 1000L);
    }

    public static int pickSlotFlag(int slot)
    {
        short[] entries = new short[30];
        int[] counts = new int[4];
        for (int i = 0; i < 30; ++i)
        {
            entries[i] = GameCanvas.readShortAt(GameCanvas.tileData, (slot << 6) + (i << 1));
            if (entries[i] != -1 && (entries[i] & 0x8000) == 0)
            {
                int owner = GameCanvas.getValueOwner(entries[i]);
                if ((owner & 1) != 0)
                {
                    counts[0] += 2;
                }
                else if ((owner & 2) != 0)
                {
                    counts[1]++;
                }
                else if ((owner & 4) != 0)
                {
                    counts[2]++;
                }
                else if ((owner & 8) != 0)
                {
                    counts[3] += 4;
                }
            }
        }

        int lowest = counts[0];
        int chosen = 1;
        for (int i = 1; i < 4; ++i)
        {
            if (counts[i] < lowest)
            {
                lowest = counts[i];
                chosen = i;
            }
            else if (counts[i] == lowest)
            {
                // ties are broken at random
                chosen = (GameCanvas.random.nextInt() & 1) == 0 ? i : chosen;
            }
        }

        return 1 << chosen;
    }

    public static int computeBonusValue(int instanceId)
    {
        int listedPrice = GameCanvas.getBasePrice(instanceId);
        return listedPrice + listedPrice * GameCanvas.randomRange(0, 30) / 100;
    }

    public static void setCategory(int instanceId, int category)
    {
        GameCanvas.scratch[36 * instanceId + 30] = ((byte)category);
    }

    public static int getCategory(int instanceId)
    {
        return GameCanvas.scratch[36 * instanceId + 30];
    }

    public static String formatPrice(int price)
    {
        return GameCanvas.formatColoredPrice(price);
    }

    public static int getScaledValue(int base)
    {
        return GameCanvas.roundToTens(base * GameCanvas.menuRows[GameCanvas.languageOffset] * 10 / GameCanvas.menuRows[0]);
    }

    public static String formatColoredPrice(int price)
    {
        int amount = GameCanvas.roundToTens(price * GameCanvas.menuRows[GameCanvas.languageOffset] * 10 / GameCanvas.menuRows[0]);
        int type = 1;
        boolean negative = amount < 0;
        if (negative)
        {
            amount = -amount;
        }

        String text;
        if (amount >= 1000)
        {
            String digits = String.valueOf(amount);
            String decimals = digits.substring(digits.length() - 3, digits.length() - 1);
            int kept = 0;
            int length = decimals.length();
            for (int i = 0; i < length; ++i)
            {
                if (decimals.charAt(i) != '0')
                {
                    ++kept;
                }

                if (i == length - 1 && decimals.charAt(i) != '0')
                {
                    kept = length;
                }
            }

            if (kept != 0)
            {
                String shownDecimals = decimals.substring(0, kept);
                text = (new StringBuffer()).append(amount / 1000).append(".").append(shownDecimals).toString();
            }
            else
            {
                text = (new StringBuffer()).append("").append(amount / 1000).toString();
            }
            type = 2;
        }
        else
        {
            text = (new StringBuffer()).append("").append(amount).toString();
        }

        if (MenuScreen.screenMode == 8199 && amount < 99)
        {
            return GameCanvas.wrapLabel(text, 1, false);
        }

        if (MenuScreen.screenMode != 1030 && MenuScreen.screenMode != 133)
        {
            if (negative)
            {
                return (new StringBuffer()).append("{R").append(GameCanvas.wrapLabel((new StringBuffer()).append("-").append(text).toString(), type, true)).append("{ ").toString();
            }

            return (new StringBuffer()).append("{Y").append(GameCanvas.wrapLabel(text, type, true)).append("{ ").toString();
        }

        return (new StringBuffer()).append("{R").append(GameCanvas.wrapLabel(text, type, true)).append("{ ").toString();
    }

    public static String wrapLabel(String value, int type, boolean wrap)
    {
        String labelSuffix = "";
        if (wrap)
        {
            if (type == 1 && Integer.parseInt(value) > 0)
            {
                labelSuffix = GameCanvas.getString(166);
            }
            else if (type == 2)
            {
                labelSuffix = GameCanvas.getString(234);
            }
        }

        return (new StringBuffer()).append(GameCanvas.getString(167)).append(value).append("\u00fe").append(labelSuffix).toString();
    }

    public static String formatDate(String day, String month, String year)
    {
        String dayText;
        if (day.length() > 1)
        {
            dayText = day;
        }
        else
        {
            dayText = (new StringBuffer()).append("0").append(day).toString();
        }

        String monthText = month;
        String separator = "/";
        if (dayText.length() < 2)
        {
            dayText = (new StringBuffer()).append("0").append(dayText).toString();
        }

        if (monthText.length() < 2)
        {
            monthText = (new StringBuffer()).append("0").append(monthText).toString();
        }

        if (year != "")
        {
            return (new StringBuffer()).append(dayText).append(separator).append(monthText).append(separator).append(year).toString();
        }

        return (new StringBuffer()).append(dayText).append(separator).append(monthText).toString();
    }

    public static String formatThousands(int value)
    {
        String formatted = "";
        if (value > 1000)
        {
            formatted = (new StringBuffer()).append((new StringBuffer()).append((new StringBuffer()).append(formatted).append(value / 1000).toString()).append(",").toString()).append(String.valueOf(value).substring(String.valueOf(value).length() - 3)).toString();
        }
        else
        {
            formatted = (new StringBuffer()).append(formatted).append(value).toString();
        }

        return formatted;
    }

    public static void loadSlotList(int mode, int slot)
    {
        short[] entries = new short[30];
        short[] extras = new short[10];
        int assigned = 0;
        for (int i = 0; i < 10; ++i)
        {
            extras[i] = -1;
        }

        // entries with the high bit set are kept aside and written after the ranked ones
        for (int i = 0; i < 30; ++i)
        {
            short entry = GameCanvas.readShortAt(GameCanvas.tileData, (slot << 6) + (i << 1));
            if (entry != -1 && (entry & 0x8000) != 0)
            {
                for (int j = 0; j < 10; ++j)
                {
                    if (extras[j] == -1)
                    {
                        extras[j] = entry;
                        break;
                    }
                }
            }
        }

        GameCanvas.cardPageTotals[mode] = 0;
        GameCanvas.ranked = new int[30];
        int entryCount = 0;
        for (int i = 0; i < 30; ++i)
        {
            GameCanvas.ranked[i] = -1;
        }

        if (mode != 1 && !GameCanvas.flagR)
        {
            int next = 0;
            for (int i = 0; i < 30; ++i)
            {
                entries[i] = GameCanvas.readShortAt(GameCanvas.tileData, (slot << 6) + (i << 1));
                if (entries[i] != -1 && (entries[i] & 0x8000) == 0)
                {
                    GameCanvas.ranked[next++] = i;
                    GameCanvas.cardPageTotals[mode]++;
                }
            }
        }
        else
        {
            for (int i = 0; i < 30; ++i)
            {
                short entry = GameCanvas.readShortAt(GameCanvas.tileData, (slot << 6) + ((mode == 0 && !GameCanvas.ready ? GameCanvas.cardSubMap[0][i] : i) << 1));
                if (entry != -1 && (entry & 0x8000) == 0)
                {
                    entries[entryCount] = entry;
                    int offset = mode * 660 + i * 22;
                    int record = entries[entryCount] * 36;
                    GameCanvas.cache[offset + 2] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 0) & 0x7f);
                    GameCanvas.cache[offset + 3] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 1) & 0x7f);
                    GameCanvas.cache[offset] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 2) & 0x7f);
                    GameCanvas.cache[offset + 14] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 3) & 0x7f);
                    GameCanvas.cache[offset + 15] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 4) & 0x7f);
                    GameCanvas.cache[offset + 1] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 5) & 0x7f);
                    GameCanvas.cache[offset + 16] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 6) & 0x7f);
                    GameCanvas.cache[offset + 17] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 7) & 0x7f);
                    GameCanvas.cache[offset + 4] = (byte) ((GameCanvas.scratch[record + 14] & 0xf0) >> 4);
                    GameCanvas.cache[offset + 6] = GameCanvas.scratch[record + 12];
                    GameCanvas.cache[offset + 6 + 1] = GameCanvas.scratch[record + 12 + 1];
                    GameCanvas.cache[offset + 18] = (byte) (GameCanvas.scratch[record + 14] & 0xf);
                    GameCanvas.cache[offset + 19] = (byte) (99 - GameCanvas.scratch[record + 15]);
                    int extra = 28 * entries[entryCount];
                    extra += 11;
                    GameCanvas.cache[offset + 8] = GameCanvas.buffer2[extra];
                    GameCanvas.cache[offset + 8 + 1] = GameCanvas.buffer2[extra + 1];
                    GameCanvas.cache[offset + 8 + 2] = GameCanvas.buffer2[extra + 2];
                    GameCanvas.cache[offset + 8 + 3] = GameCanvas.buffer2[extra + 3];
                    GameCanvas.cardPageTotals[mode]++;
                    entryCount++;
                }
            }

            int team = mode;
            // per rating group: [score, entry index]
            int[][][] ratings = new int[14][30][2];
            for (int group = 0; group < 14; ++group)
            {
                for (int i = 0; i < GameCanvas.cardPageTotals[team]; ++i)
                {
                    ratings[group][i][1] = i;
                }
            }

            for (int i = 0; i < GameCanvas.cardPageTotals[team]; ++i)
            {
                if (GameCanvas.flagR)
                {
                    int recordOffset = 0;
                    int pageSlot = GameCanvas.getPageSlot(GameCanvas.managerClub, i);
                    for (int k = 0; k < 30; ++k)
                    {
                        recordOffset = 108 + k * 16;
                        int id = ((GameCanvas.saveBuffer[recordOffset] & 0xff) << 8) + (GameCanvas.saveBuffer[recordOffset + 1] & 0xff);
                        if (id == pageSlot)
                        {
                            break;
                        }
                    }

                    if ((GameCanvas.saveBuffer[recordOffset + 12 + GameCanvas.difficulty - 1] & 0x80) != 0 && GameCanvas.difficulty < 4 && GameCanvas.difficulty > 0)
                    {
                        continue;
                    }
                }

                int offset = team * 660 + i * 22;
                if (GameCanvas.cache[offset + 4] <= 4)
                {
                    int rating = 0 + GameCanvas.getRank(GameCanvas.cache[offset])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 2])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 3])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 14])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 15])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 1])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 16])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 17]);
                    if (GameCanvas.cache[offset + 4] == 0)
                    {
                        rating += 8;
                    }
                    else if (GameCanvas.cache[offset + 4] == 1)
                    {
                        rating += 4;
                    }
                    else if (GameCanvas.cache[offset + 4] == 3)
                    {
                        rating -= 4;
                    }
                    else if (GameCanvas.cache[offset + 4] == 4)
                    {
                        rating -= 8;
                    }

                    for (int bit = 0; bit < 10; ++bit)
                    {
                        if (((GameCanvas.cache[offset + 6] & 0xff | GameCanvas.cache[offset + 6 + 1] << 8 & 0xffff) & 1 << bit) != 0)
                        {
                            rating += 2;
                        }
                    }

                    boolean excluded = false;
                    if (team == GameCanvas.selectedIndex)
                    {
                        int recordOffset = 0;
                        int pageSlot = GameCanvas.getPageSlot(team, GameCanvas.boardOrder[team][i]);
                        for (int k = 0; k < 30; ++k)
                        {
                            recordOffset = 108 + k * 16;
                            int id = ((GameCanvas.saveBuffer[recordOffset] & 0xff) << 8) + (GameCanvas.saveBuffer[recordOffset + 1] & 0xff);
                            if (id == pageSlot)
                            {
                                break;
                            }
                        }

                        if ((GameCanvas.saveBuffer[recordOffset + 12 + GameCanvas.difficulty - 1] & 0x80) != 0 && GameCanvas.difficulty < 4 && GameCanvas.difficulty > 0)
                        {
                            excluded = true;
                        }

                        if (GameCanvas.cache[offset + 4] > 4)
                        {
                            excluded = true;
                        }

                        if (excluded)
                        {
                            rating = 0;
                        }
                    }

                    for (int group = 0; group < 14; ++group)
                    {
                        int shift = Piece.positionPenalty(1 << group, GameCanvas.readIntAt(GameCanvas.cache, offset + 8));
                        if (shift != 0)
                        {
                            ratings[group][i][0] += (group == 0 ? 0 : rating >> shift) * 30;
                        }
                        else
                        {
                            ratings[group][i][0] += rating * 30;
                            ratings[group][i][0] += 2400;
                        }

                        byte penalty = GameCanvas.cache[offset + 19];
                        if (penalty > 25)
                        {
                            ratings[group][i][0] -= penalty * 20;
                        }

                        ratings[group][i][0] += GameCanvas.cache[offset + 18] * 80;
                        ratings[group][i][0] += 560;
                        if (excluded)
                        {
                            ratings[group][i][0] = 0;
                        }
                    }
                }
            }

            // sort each group by descending score
            for (int group = 0; group < 14; ++group)
            {
                for (int a = 0; a < GameCanvas.cardPageTotals[team]; ++a)
                {
                    for (int b = 0; b < GameCanvas.cardPageTotals[team]; ++b)
                    {
                        if (ratings[group][a][0] > ratings[group][b][0])
                        {
                            int[] swap = ratings[group][b];
                            ratings[group][b] = ratings[group][a];
                            ratings[group][a] = swap;
                        }
                    }
                }
            }

            int nextBest = 0;
            for (int position = 0; position < GameCanvas.cardPageTotals[team]; ++position)
            {
                if (position != 0 && position != 11)
                {
                    if (position >= 11)
                    {
                        if (position != 12 && position != 13)
                        {
                            if (position != 14 && position != 15)
                            {
                                if (position != 16 && position != 17)
                                {
                                    boolean found = false;
                                    int group = 0;
                                    int row;
                                    for (row = 0; row < 30; ++row)
                                    {
                                        for (group = 0; group < 14; ++group)
                                        {
                                            if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                            {
                                                found = true;
                                                break;
                                            }
                                        }

                                        if (found)
                                        {
                                            break;
                                        }
                                    }

                                    GameCanvas.ranked[position] = ratings[group][row][1];
                                    continue;
                                }

                                boolean found = false;
                                int group = 0;
                                int row;
                                for (row = 0; row < 30; ++row)
                                {
                                    for (group = 13; group <= 13; ++group)
                                    {
                                        if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                        {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (found)
                                    {
                                        break;
                                    }
                                }

                                GameCanvas.ranked[position] = ratings[group][row][1];
                                continue;
                            }

                            boolean found = false;
                            int group = 0;
                            int row;
                            for (row = 0; row < 30; ++row)
                            {
                                for (group = 6; group <= 12; ++group)
                                {
                                    if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                    {
                                        found = true;
                                        break;
                                    }
                                }

                                if (found)
                                {
                                    break;
                                }
                            }

                            GameCanvas.ranked[position] = ratings[group][row][1];
                            continue;
                        }

                        boolean found = false;
                        int group = 0;
                        int row;
                        for (row = 0; row < 30; ++row)
                        {
                            for (group = 1; group <= 5; ++group)
                            {
                                if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                {
                                    found = true;
                                    break;
                                }
                            }

                            if (found)
                            {
                                break;
                            }
                        }

                        GameCanvas.ranked[position] = ratings[group][row][1];
                        continue;
                    }

                    int row = 0;
                    int group = GameCanvas.mapIconIndex(GameState.teams[team].players[position].position);
                    for (; GameCanvas.isAssigned(ratings[group][row][1]); row++)
                    {
                    }

                    GameCanvas.ranked[position] = ratings[group][row][1];
                }
                else
                {
                    for (; GameCanvas.isAssigned(ratings[0][nextBest][1]); nextBest++)
                    {
                    }

                    GameCanvas.ranked[position] = ratings[0][nextBest++][1];
                }
            }
        }

        GameCanvas.beginWrite(GameCanvas.tileData);
        GameCanvas.cursor2 = slot << 6;
        boolean extrasWritten = false;
        byte[] savedSlots = new byte[90];
        System.arraycopy(GameCanvas.saveBuffer, 18, savedSlots, 0, 90);
        int[] savedFlags = new int[30];
        System.arraycopy(GameCanvas.flags, 0, savedFlags, 0, 30);
        for (int i = 0; i < 30; ++i)
        {
            if (GameCanvas.ranked[i] != -1 && GameCanvas.ready)
            {
                for (int j = 0; j < 30; ++j)
                {
                    if (GameCanvas.ranked[i] == GameCanvas.boardOrder[mode][j])
                    {
                        GameCanvas.flags[i] = savedFlags[j];
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < 30; ++i)
        {
            if (GameCanvas.ranked[i] != -1)
            {
                if (mode == 0)
                {
                    for (int j = 0; j < 3; ++j)
                    {
                        GameCanvas.saveBuffer[18 + i * 3 + j] = savedSlots[GameCanvas.ranked[i] * 3 + j];
                    }
                }

                if (GameCanvas.ready)
                {
                    GameCanvas.boardOrder[mode][i] = (byte) GameCanvas.ranked[i];
                    GameCanvas.currentOrder[mode][i] = GameCanvas.cardSubMap[mode][i] = GameCanvas.boardOrder[mode][i];
                }
                else
                {
                    GameCanvas.writeShort(entries[GameCanvas.ranked[i]]);
                }
            }
            else
            {
                if (!extrasWritten && !GameCanvas.ready)
                {
                    for (int j = 0; j < 10; ++j)
                    {
                        if (extras[j] == -1)
                        {
                            extrasWritten = true;
                            break;
                        }

                        i++;
                        GameCanvas.writeShort(extras[j]);
                    }

                    continue;
                }

                if (GameCanvas.ready)
                {
                    GameCanvas.boardOrder[mode][i] = (byte) i;
                    GameCanvas.currentOrder[mode][i] = GameCanvas.cardSubMap[mode][i] = GameCanvas.boardOrder[mode][i];
                }
                else
                {
                    GameCanvas.writeShort((short) -1);
                }
            }
        }

        GameCanvas.endWrite();
        for (int i = 0; i < 30; ++i)
        {
            short entry = GameCanvas.readShortAt(GameCanvas.tileData, (slot << 6) + ((mode == 0 && !GameCanvas.ready ? GameCanvas.cardSubMap[0][i] : i) << 1));
            if (entry != -1 && (entry & 0x8000) == 0)
            {
                int offset = mode * 660 + (mode == 0 && !GameCanvas.ready ? GameCanvas.cardSubMap[0][i] : i) * 22;
                int record = entry * 36;
                GameCanvas.cache[offset + 2] = (byte) (GameCanvas.getSlotLevel(entry, 0) & 0x7f);
                GameCanvas.cache[offset + 3] = (byte) (GameCanvas.getSlotLevel(entry, 1) & 0x7f);
                GameCanvas.cache[offset] = (byte) (GameCanvas.getSlotLevel(entry, 2) & 0x7f);
                GameCanvas.cache[offset + 14] = (byte) (GameCanvas.getSlotLevel(entry, 3) & 0x7f);
                GameCanvas.cache[offset + 15] = (byte) (GameCanvas.getSlotLevel(entry, 4) & 0x7f);
                GameCanvas.cache[offset + 1] = (byte) (GameCanvas.getSlotLevel(entry, 5) & 0x7f);
                GameCanvas.cache[offset + 16] = (byte) (GameCanvas.getSlotLevel(entry, 6) & 0x7f);
                GameCanvas.cache[offset + 17] = (byte) (GameCanvas.getSlotLevel(entry, 7) & 0x7f);
                GameCanvas.cache[offset + 4] = (byte) ((GameCanvas.scratch[record + 14] & 0xf0) >> 4);
                GameCanvas.cache[offset + 6] = GameCanvas.scratch[record + 12];
                GameCanvas.cache[offset + 6 + 1] = GameCanvas.scratch[record + 12 + 1];
                GameCanvas.cache[offset + 18] = (byte) (GameCanvas.scratch[record + 14] & 0xf);
                GameCanvas.cache[offset + 19] = (byte) (99 - GameCanvas.scratch[record + 15]);
                GameCanvas.cardNames[mode][i] = GameCanvas.getRecordString(entry, 1);
                int extra = entry * 28 + 11;
                GameCanvas.cache[offset + 8] = GameCanvas.buffer2[extra];
                GameCanvas.cache[offset + 8 + 1] = GameCanvas.buffer2[extra + 1];
                GameCanvas.cache[offset + 8 + 2] = GameCanvas.buffer2[extra + 2];
                GameCanvas.cache[offset + 8 + 3] = GameCanvas.buffer2[extra + 3];
                GameCanvas.cache[offset + 13] = GameCanvas.buffer2[entry * 28 + 23];
                int tail = entry * 28 + 24;
                GameCanvas.cache[offset + 20] = GameCanvas.buffer2[tail];
                GameCanvas.cache[offset + 21] = GameCanvas.buffer2[tail + 1];
                GameCanvas.cache[offset + 12] = (byte) i;
                if (i < 18)
                {
                    GameState.teams[mode].players[i].slot = i;
                }

                if (assigned < (GameCanvas.cardPageTotals[mode] > 18 ? 18 : GameCanvas.cardPageTotals[mode]))
                {
                    GameState.teams[mode].players[assigned++].refresh();
                }
            }
        }
    }

    public static int mapIconIndex(int type)
    {
        switch (type)
        {
            case -1:
            {
                return 0;
            }
            case 0:
            {
                return 2;
            }
            case 1:
            case 2:
            case 3:
            {
                return 1;
            }
            case 4:
            {
                return 3;
            }
            case 5:
            {
                return 4;
            }
            case 6:
            case 7:
            case 8:
            {
                return 6;
            }
            case 9:
            {
                return 5;
            }
            case 10:
            {
                return 8;
            }
            case 11:
            case 12:
            case 13:
            {
                return 7;
            }
            case 14:
            {
                return 9;
            }
            case 15:
            {
                return 11;
            }
            case 16:
            case 17:
            case 18:
            {
                return 10;
            }
            case 19:
            {
                return 12;
            }
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            {
                return 13;
            }
            default:
            {
                return -1;
            }
        }
    }

    // Decodes a palette-indexed, run-length encoded image block into an RGB image.
    private static Image build(int resource, int palette) {
        try {
            byte[] src = null;
            try {
                src = readBlockData(resource);
            } catch (Exception ex) {
            }
            int paletteIndex = palette;
            DataInputStream is;
            (is = new DataInputStream(new ByteArrayInputStream(src))).skipBytes(9);
            int width = readUnsignedShort(is);
            int height = readUnsignedShort(is);
            is.skipBytes(10);
            int[] array = new int[width * height];
            int paletteCount = is.readUnsignedByte();
            int colorCount;
            if ((colorCount = is.readUnsignedByte()) == 0) {
                colorCount = 256;
            }
            int rest = colorCount - 1;
            int indexMask = 1;
            int indexBits = 0;
            while (rest != 0) {
                rest >>= 1;
                indexMask <<= 1;
                indexBits++;
            }
            indexMask--;
            if (mode != 5) {
                colorTable = new int[paletteCount][];
            }
            for (int i = 0; i < paletteCount; ++i) {
                if (mode != 5) {
                    colorTable[i] = new int[colorCount];
                }
                for (int k = 0; k < colorCount; ++k) {
                    int color;
                    if (((color = readInt(is)) & 0xFF000000) == 0x0) {
                        color = 0;
                    }
                    colorTable[i][k] = color;
                }
            }
            int encoding = readUnsignedShort(is);
            readUnsignedShort(is);
            int pos = 0;
            int pixelCount = width * height;
            if (encoding == 25840) {
                while (pos < pixelCount) {
                    int packed = is.readUnsignedByte() & 0xFF;
                    int color = colorTable[paletteIndex][packed & indexMask];
                    int run = packed >> indexBits;
                    while (run-- >= 0) {
                        array[pos++] = color;
                    }
                }
            } else if (encoding == 10225) {
                while (pos < pixelCount) {
                    int value;
                    if ((value = (is.readUnsignedByte() & 0xFF)) <= 127) {
                        array[pos++] = colorTable[paletteIndex][value];
                    } else {
                        int color = colorTable[paletteIndex][is.readUnsignedByte() & 0xFF];
                        int run = value - 128;
                        while (run-- > 0) {
                            array[pos++] = color;
                        }
                    }
                }
            } else if (encoding == 22258) {
                while (pos < pixelCount) {
                    int value;
                    if ((value = (is.readUnsignedByte() & 0xFF)) > 127) {
                        int run = value - 128;
                        while (run-- > 0) {
                            array[pos++] = colorTable[paletteIndex][is.readUnsignedByte() & 0xFF];
                        }
                    } else {
                        int color = colorTable[paletteIndex][is.readUnsignedByte() & 0xFF];
                        int run = value;
                        while (run-- > 0) {
                            array[pos++] = color;
                        }
                    }
                }
            }
            if (mode != 5 && mode != 6) {
                colorTable = null;
            }
            is.close();
            Image image = Image.createRGBImage(array, width, height, true);
            System.gc();
            return image;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static int readCounted(InputStream inputStream) throws IOException {
        int read;
        if ((read = inputStream.read()) >= 0) {
            ++bytesRead;
        }
        return read;
    }

    private static int readInt(InputStream stream) throws IOException {
        return (readCounted(stream) & 0xFF) | (readCounted(stream) & 0xFF) << 8 | ((readCounted(stream) & 0xFF) << 16 | (readCounted(stream) & 0xFF) << 24);
    }

    // The offset argument is not used; reading always starts at index 0.
    private static int readFully(InputStream inputStream, byte[] buf, int off, int len) {
        int done = 0;
        int left = len;
        try {
            while (left > 0) {
                int read = inputStream.read(buf, done, left);
                left -= read;
                done += read;
            }
        } catch (Exception ex) {
        }
        bytesRead += len;
        return len;
    }

    static void openArchive(String name) {
        if (statusText != null && name.compareTo(statusText) == 0) {
            return;
        }
        closeArchive();
        statusText = name;
        archiveStream = openResourceStream(name);
        archiveLength = (short) readArchiveShort();
        blockStarts = new short[blockCount = (short) readArchiveShort()];
        for (int i = 0; i < blockCount; ++i) {
            blockStarts[i] = (short) readArchiveShort();
        }
        blockIndex = 0;
        readBlockOffsets();
    }

    private static InputStream openResourceStream(String res) {
        InputStream resourceAsStream;
        if (res.compareTo("DLDB") == 0) {
            resourceAsStream = new ByteArrayInputStream(MenuScreen.relinkSprites());
        } else {
            resourceAsStream = "".getClass().getResourceAsStream(res);
        }
        return resourceAsStream;
    }

    private static void readBlockOffsets() {
        int n;
        if (blockIndex == blockCount - 1) {
            n = archiveLength - blockStarts[blockIndex];
        } else {
            n = blockStarts[blockIndex + 1] - blockStarts[blockIndex];
        }
        blockOffsets = new int[n + 1];
        for (int i = 0; i < n + 1; ++i) {
            blockOffsets[i] = (readArchiveByte() & 0xFF) | (readArchiveByte() & 0xFF) << 8 | ((readArchiveByte() & 0xFF) << 16 | (readArchiveByte() & 0xFF) << 24);
        }
    }

    static void closeArchive() {
        if (archiveStream != null) {
            try {
                archiveStream.close();
            } catch (Exception ex) {
            }
            archiveStream = null;
        }
        streamLength = 0;
        System.gc();
    }

    // Positions the archive stream at the given block and returns its payload length.
    private static int seekBlock(int n) {
        int part;
        for (part = blockCount - 1; part >= 0 && blockStarts[part] > n; --part) {
        }
        if (blockIndex != part) {
            blockIndex = part;
            closeArchive();
            if (blockIndex == 0) {
                String name = statusText;
                statusText = null;
                openArchive(name);
            } else {
                archiveStream = openResourceStream(statusText + "." + blockIndex);
                readBlockOffsets();
            }
        } else if (archiveStream == null) {
            if (blockIndex == 0) {
                String name = statusText;
                statusText = null;
                openArchive(name);
            } else {
                archiveStream = openResourceStream(statusText + "." + blockIndex);
            }
        }
        int local = n - blockStarts[blockIndex];
        int start = blockOffsets[local];
        int length = blockOffsets[local + 1] - blockOffsets[local];
        int skip = start;
        if (streamLength != skip) {
            if (streamLength > skip) {
                closeArchive();
                if (blockIndex == 0) {
                    archiveStream = openResourceStream(statusText);
                } else {
                    archiveStream = openResourceStream(statusText + "." + blockIndex);
                }
            } else {
                skip -= streamLength;
            }
            skipStream(skip);
        }
        compressed = true;
        if (length > 0) {
            if ((lastFlag = readArchiveByte() & 0xFF) >= 127) {
                lastFlag -= 127;
                compressed = true;
            }
            --length;
        }
        return length;
    }

    // Reads a block from the current archive, inflating it with the LZMA decoder when compressed.
    static byte[] readBlockData(int n) {
        int blockSize = seekBlock(n);
        byte[] buf = null;
        if (compressed) {
            try {
                byte[] header = new byte[13];
                byte[] packed = new byte[blockSize - 13];
                readFully(archiveStream, header, 0, 13);
                readFully(archiveStream, packed, 0, blockSize - 13);
                int[] lzmaDefinitions = new int[5];
                for (int i = 0; i < 5; ++i) {
                    lzmaDefinitions[i] = header[i] & 0xFF;
                }
                int outputSize = 0;
                for (int j = 0; j < 4; ++j) {
                    outputSize += (header[j + 5] & 0xFF) << (j << 3);
                }
                int props = lzmaDefinitions[0];
                int pb = props / 45;
                int rem = props % 45;
                int lp = rem / 9;
                int lc = rem % 9;
                int numProbs = 1846 + (768 << lc + lp);
                lzOutput = new byte[outputSize];
                lzProbs = new short[numProbs];
                int probBytes = numProbs << 1;
                int packedLength = packed.length;
                int probCount = 1846 + (768 << lc + lp);
                short[] probs = lzProbs;
                int lzState = 0;
                int matched = 0;
                int prevByte = 0;
                int rep0 = 1;
                int rep1 = 1;
                int rep2 = 1;
                int rep3 = 1;
                int outPos = 0;
                int posMask = (1 << pb) - 1;
                int litPosMask = (1 << lp) - 1;
                if (probBytes >= probCount << 1) {
                    for (int k = 0; k < probCount; ++k) {
                        probs[k] = 1024;
                    }
                    inputBuffer = packed;
                    inputLength = packedLength;
                    inputPos = 0;
                    code = 0L;
                    lzRange = 4294967295L;
                    for (int l = 0; l < 5; ++l) {
                        code = code << 8 | readInputByte();
                    }
                    while (outPos < outputSize) {
                        int posState = outPos & posMask;
                        if (decodeBit(0 + (lzState << 4) + posState) == 0) {
                            // literal
                            int probBase = 1846 + 768 * (((outPos & litPosMask) << lc) + ((prevByte & 0xFF) >> 8 - lc));
                            if (lzState < 4) {
                                lzState = 0;
                            } else if (lzState < 10) {
                                lzState -= 3;
                            } else {
                                lzState -= 6;
                            }
                            if (matched != 0) {
                                byte matchByte = lzOutput[outPos - rep0];
                                int symbol = 1;
                                do {
                                    int matchBit = matchByte >> 7 & 1;
                                    matchByte <<= 1;
                                    int bit = decodeBit(probBase + (matchBit + 1 << 8) + symbol);
                                    symbol = symbol << 1 | bit;
                                    if (matchBit != bit) {
                                        for (; symbol < 256; symbol = symbol << 1 | decodeBit(probBase + symbol)) {
                                        }
                                        break;
                                    }
                                } while (symbol < 256);
                                prevByte = symbol & 0xFF;
                                matched = 0;
                            } else {
                                int symbol = 1;
                                while ((symbol = symbol << 1 | decodeBit(probBase + symbol)) < 256) {
                                }
                                prevByte = symbol & 0xFF;
                            }
                            lzOutput[outPos++] = (byte) prevByte;
                            continue;
                        }
                        matched = 1;
                        int length;
                        if (decodeBit(lzState + 192) == 1) {
                            // repeated match
                            if (decodeBit(lzState + 204) == 0) {
                                if (decodeBit(240 + (lzState << 4) + posState) == 0) {
                                    lzState = lzState < 7 ? 9 : 11;
                                    prevByte = lzOutput[outPos - rep0] & 0xFF;
                                    lzOutput[outPos++] = (byte) prevByte;
                                    continue;
                                }
                            } else {
                                int distance;
                                if (decodeBit(lzState + 216) == 0) {
                                    distance = rep1;
                                } else {
                                    if (decodeBit(lzState + 228) == 0) {
                                        distance = rep2;
                                    } else {
                                        distance = rep3;
                                        rep3 = rep2;
                                    }
                                    rep2 = rep1;
                                }
                                rep1 = rep0;
                                rep0 = distance;
                            }
                            length = decodeDistance(1332, posState);
                            lzState = lzState < 7 ? 8 : 11;
                        } else {
                            // new match
                            rep3 = rep2;
                            rep2 = rep1;
                            rep1 = rep0;
                            lzState = lzState < 7 ? 7 : 10;
                            length = decodeDistance(818, posState);
                            int posSlot;
                            if ((posSlot = decodeBitTree(432 + ((length < 4 ? length : 3) << 6), 6)) >= 4) {
                                int directBits = (posSlot >> 1) - 1;
                                int base = (2 | posSlot & 1) << directBits;
                                if (posSlot < 14) {
                                    rep0 = base + decodeDirectBits(base + 688 - posSlot - 1, directBits);
                                } else {
                                    int bitCount = directBits - 4;
                                    long range = lzRange;
                                    long value = code;
                                    int bits = 0;
                                    for (int m = bitCount; m > 0; m--) {
                                        range >>= 1;
                                        bits <<= 1;
                                        if (value >= range) {
                                            value -= range;
                                            bits |= 1;
                                        }
                                        if (range < 16777216L) {
                                            range <<= 8;
                                            value = value << 8 | readInputByte();
                                        }
                                    }
                                    lzRange = range;
                                    code = value;
                                    rep0 = base + (bits << 4) + decodeDirectBits(802, 4);
                                }
                            } else {
                                rep0 = posSlot;
                            }
                            rep0++;
                        }
                        length += 2;
                        do {
                            prevByte = lzOutput[outPos - rep0] & 0xFF;
                            lzOutput[outPos++] = (byte) prevByte;
                        } while (--length > 0 && outPos < outputSize);
                    }
                }
                lzProbs = null;
                inputBuffer = null;
                System.gc();
                streamLength += blockSize;
                buf = lzOutput;
                lzOutput = null;
            } catch (Exception ex) {
            }
        } else {
            readArchiveFully(buf = new byte[blockSize], 0, buf.length);
        }
        return buf;
    }

    private static void skipStream(int n) {
        if (n == 0) {
            return;
        }
        streamLength += n;
        try {
            while (n > 0) {
                long skip = archiveStream.skip(n);
                n -= (int) skip;
            }
        } catch (Exception ex) {
        }
    }

    private static int readArchiveByte() {
        int read = 0;
        try {
            read = archiveStream.read();
        } catch (Exception ex) {
        }
        ++streamLength;
        return read;
    }

    private static int readArchiveShort() {
        return (readArchiveByte() & 0xFF) | (readArchiveByte() & 0xFF) << 8;
    }

    // The offset argument is not used; reading always starts at index 0.
    private static int readArchiveFully(byte[] buf, int off, int len) {
        int done = 0;
        int left = len;
        try {
            while (left > 0) {
                int read = archiveStream.read(buf, done, left);
                left -= read;
                done += read;
            }
        } catch (Exception ex) {
        }
        streamLength += len;
        return len;
    }

    private static void runStage() {
        try {
            switch (state) {
                case 1: {
                    MenuScreen.buildStringCache();
                    String s = "/8";
                    if (stageNames != null) {
                        for (int l = 0; l < stringCount; ++l) {
                            stageNames[l] = null;
                        }
                        stageNames = null;
                    }
                    stringOffsets = null;
                    playerNames = null;
                    stringCount = 0;
                    openArchive(s);
                    seekBlock(0);
                    if (compressed) {
                        byte[] data = readBlockData(0);
                        readStringTable(new ByteArrayInputStream(data));
                    } else {
                        readStringTable(archiveStream);
                    }
                    closeArchive();
                    buildStringCache();
                    MenuScreen.strOpening = getString(544);
                    MenuScreen.filterValues = new String[]{"", getString(873), "15", "40", getString(704), getString(873), "", "", getString(704), getString(873), "40", "100"};
                    busy2 = true;
                    return;
                }
                case 2:
                    initParticles();
                    background2 = loadImage("/3", 0, 0, true);
                    return;
                case 3:
                    persistSettings(false);
                    return;
                case 4:
                    Preloader.load();
                    return;
                case 5:
                    if (Sprite.slots == null) {
                        Sprite.slots = new Sprite[9];
                        for (int j = 0; j < 9; ++j) {
                            Sprite.slots[j] = new Sprite();
                            Sprite.slots[j].id = j;
                        }
                    }
                    openArchive("/2");
                    pauseRequested = true;
                    return;
                case 6:
                    initSlot(2);
                    return;
                case 7:
                    initSlot(4);
                    return;
                case 8:
                    initSlot(5);
                    return;
                case 9:
                    initSlot(6);
                    return;
                case 10:
                case 11:
                case 12:
                case 15:
                case 16:
                case 18:
                    return;
                case 13:
                    initSlot(8);
                    return;
                case 14:
                    closeArchive();
                    pauseRequested = false;
                    finishLoad();
                    return;
                case 17:
                    loadMusic(0);
                    return;
                case 19:
                    ScreenRenderer.init(GloftRM10.instance, Display.getDisplay(GloftRM10.instance), 240, 304);
                    menuOpen = ScreenRenderer.isSupported();
                    isLoading = ScreenRenderer.isEnabled();
                    return;
                case 20:
                    setMode(5);
                    cursorIndex = 1;
                    return;
                default:
                    System.gc();
                    break;
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    private static void enterStage() {
        try {
            switch (state) {
                case 1:
                    speedShift = 0;
                    MenuScreen.levelCount = -1;
                    releaseResources(0);
                    return;
                case 2:
                    colorTable = new int[4][256];
                    return;
                case 3:
                    openArchive("/3");
                    pauseRequested = true;
                    if (!loaded) {
                        ensureMenuSprite();
                        return;
                    }
                    return;
                case 4:
                    Sprite.pixelBuffer = new int[8500];
                    if (boardSprite == null) {
                        (boardSprite = new Sprite()).id = 14;
                        boardSprite.load("/3", 5);
                        (hudPanel = new Panel(boardSprite, 0, 0)).setAnim(0);
                        (menuPanel = new Panel(boardSprite, 0, 0)).setAnim(2);
                        return;
                    }
                    return;
                case 5:
                    if (ballSprite == null) {
                        (ballSprite = new Sprite()).id = 22;
                        ballSprite.load("/3", 13);
                    }
                    if (background == null) {
                        canvasGraphics = (background = Image.createImage(240, 304)).getGraphics();
                        drawPanel(0);
                        return;
                    }
                    return;
                case 6:
                    return;
                case 7:
                    if (backdrop == null) {
                        (backdrop = new Sprite()).id = 13;
                        backdrop.load("/3", 4);
                        (activeForm = new Panel(backdrop, 0, 0)).setPosition(0, 0);
                        (navSpriteI = new Panel(backdrop, 0, 0)).setAnim(4);
                        (navSpriteJ = new Panel(backdrop, 0, 0)).setPosition(0, 91);
                        navSpriteJ.setAnim(73);
                        (gameOverPanel = new Panel(backdrop, 0, 0)).setAnimation(11, 0);
                        gameOverPanel.setPosition(0, 0);
                        (cursorWidget = new Panel(backdrop, 0, 0)).setAnimation(14, 0);
                        cursorWidget.setPosition(0, 304);
                        (dialog = new Panel(backdrop, 0, 0)).setPosition(0, 304);
                        (labelFont = new Panel(backdrop, 0, 0)).setAnimation(22, 0);
                        (confirmPanel = new Panel(backdrop, 0, 0)).setAnimation(23, 0);
                        confirmPanel.setPosition(0, 120);
                        (buttonWidget = new Panel(backdrop, 0, 0)).setAnim(24);
                    }
                    if (activeScreen == null) {
                        (activeScreen = new Sprite()).id = 20;
                        activeScreen.load("/3", 11);
                    }
                    if (bossSprite == null) {
                        (bossSprite = new Sprite()).id = 21;
                        bossSprite.load("/3", 12);
                        return;
                    }
                    return;
                case 8:
                    if (bulletSprite == null && !loaded) {
                        (bulletSprite = new Sprite()).id = 17;
                        bulletSprite.load("/3", 8);
                        return;
                    }
                    return;
                case 9:
                    if (backgroundSprite == null && !loaded) {
                        (backgroundSprite = new Sprite()).id = 16;
                        backgroundSprite.load("/3", 7);
                    }
                    break;
                case 10:
                    break;
                case 11:
                    if (arrowImage == null && !loaded) {
                        if (statusText == null || !statusText.equals("/3")) {
                            pauseRequested = false;
                        }
                        arrowImage = loadImage("/3", 6, 0, false);
                    }
                    closeArchive();
                    pauseRequested = false;
                    return;
                case 12:
                    loadDB();
                    return;
                case 13:
                    openArchive("/4");
                    frameImages = new Image[5];
                    for (int k = 0; k < frameImages.length; ++k) {
                        byte[] data = readBlockData(k);
                        frameImages[k] = Image.createImage(data, 0, data.length);
                    }
                    return;
                case 14:
                    closeArchive();
                    return;
                case 15:
                    colorTable = null;
                    return;
                case 16:
                    for (int j = 0; j < 2; ++j) {
                        for (int k = 0; k < cardSubMap[j].length; ++k) {
                            cardSubMap[j][k] = (byte) k;
                        }
                    }
                    return;
                case 20:
                    busy = false;
                    if (loaded) {
                        openArchive("/1");
                        try {
                            openArchive("/1");
                            seekBlock(8);
                            if (compressed) {
                                ByteArrayInputStream as = new ByteArrayInputStream(readBlockData(8));
                                backupData = new byte[(current = readCounted(as)) * 67];
                                readFully(as, backupData, 0, backupData.length);
                            } else {
                                readArchiveFully(backupData = new byte[(current = readArchiveByte()) * 67], 0, backupData.length);
                            }
                            seekBlock(9);
                            if (compressed) {
                                ByteArrayInputStream as2 = new ByteArrayInputStream(readBlockData(9));
                                readCounted(as2);
                                bitmapB = new byte[current * 10];
                                readFully(as2, bitmapB, 0, bitmapB.length);
                            } else {
                                readArchiveByte();
                                readArchiveFully(bitmapB = new byte[current * 10], 0, bitmapB.length);
                            }
                            tableStash = readBlockData(12);
                            closeArchive();
                        } catch (Exception ex2) {
                        }
                        byte[] a = readBlockData(7);
                        closeArchive();
                        loadSection(a, 0);
                        loadSection(a, 1);
                        persistState(false);
                        setMode(9);
                        loadingImage = null;
                        loaded = false;
                        System.gc();
                        return;
                    }
                    if (GameState.managerTeam != null && GameState.managerTeam.players[0] != null) {
                        for (int i = 0; i < 18; ++i) {
                            if (i < 11) {
                                Piece lc = GameState.managerTeam.players[i];
                                GameState.otherTeam.players[i].y = 0;
                                lc.y = 0;
                                GameState.managerTeam.players[i].enabled = true;
                            } else {
                                GameState.managerTeam.players[i].enabled = false;
                            }
                        }
                    }
                    if (auxValue == 106) {
                        MenuScreen.isInSpecialList(265);
                    }
                    auxValue = -1;
                    GameState.managerTeam.applyFormation(cursorX);
                    MenuScreen.enterStage();
                    setMode(2);
                    if (MenuScreen.screenMode == 32) {
                        playSound(22);
                        return;
                    }
                    return;
                default:
                    System.gc();
                    return;
            }
            Sprite.pixelBuffer = null;
            return;
        } catch (Exception ex3) {
            return;
        }
    }

    protected static void loadState() {
        try {

            switch (MenuScreen.pageIndex) {

                case 2: {
                    openArchive("/3");
                    pauseRequested = true;

                    ensureMenuSprite();
                }
                break;

                case 4: {
                    if (bulletSprite == null) {
                        bulletSprite = new Sprite();
                        bulletSprite.id = 17;
                        bulletSprite.load("/3", 8);
                    }
                }
                break;

                case 5:
                    if (backgroundSprite == null) {
                        backgroundSprite = new Sprite();
                        backgroundSprite.id = 16;
                        backgroundSprite.load("/3", 7);
                    }
                    break;

                case 6:
                    if (arrowImage == null) {
                        if (statusText == null || !statusText.equals("/3")) {
                            pauseRequested = false;
                        }

                        arrowImage = loadImage("/3", 6, 0, false);
                    }

                    closeArchive();

                    pauseRequested = false;
                    break;

                case 7:
                    openArchive("/4");
                    pauseRequested = true;
                    break;

                case 8:
                    if (arrowImage == null) {
                        if (statusText == null || !statusText.equals("/3")) {
                            pauseRequested = false;
                        }

                        arrowImage = loadImage("/3", 6, 0, false);
                    }
                    closeArchive();

                    pauseRequested = false;
                    break;

                case 9:
                    Sprite.pixelBuffer = null;
                    break;

                default:
                    System.gc();
                    break;
            }

        } catch (Exception e) {
        }
    }

    public static void drawPanel(int panel) {
        canvasGraphics.fillRect(0, 0, 240, 304);

        if (panel == 0) {
            MenuScreen.drawBackground(canvasGraphics);
            activePanel = 0;
        } else {
            bulletSprite.setPalette(panel - 1);

            int top = 304 - 8 * bulletSprite.heights[30];

            // 16 tiles laid out two per row from the bottom edge upwards
            for (int tile = 0; tile < 16; ++tile) {
                int[] pixels = bulletSprite.getPixels(tile + 30, 0);

                canvasGraphics.drawRGB(pixels, 0, bulletSprite.widths[tile + 30], (tile & 1) * bulletSprite.widths[tile + 30], top + (tile / 2) * bulletSprite.heights[tile + 30], bulletSprite.widths[tile + 30], bulletSprite.heights[tile + 30], true);
            }

            activePanel = panel;
        }

        Sprite.pixelBuffer = null;
    }

    protected static void releaseResources(int depth) {
        try {

            if (Sprite.slots[1] != null) {
                Sprite.slots[1].release();
            }

            if (Sprite.slots[3] != null) {
                Sprite.slots[3].release();
            }

            if (Sprite.slots[7] != null) {
                Sprite.slots[7].release();
            }

            if (Sprite.slots[0] != null) {
                Sprite.slots[0].release();
            }

            Sprite.sharedFrames = null;
            imageHud = null;
            arrowImage = null;
            bombImage = null;
            clockImage = null;
            clockImage = null;
            graphicsSmall = null;
            gunImage = null;
            coinGraphics = null;
            bombImage = null;
            graphicsBar = null;
            backGraphics2 = null;
            backBuffer = null;

            if (depth != 0) {
                clearTeamBuffers();
            }

            frameRing = null;
            bulletY = null;

            if (bulletSprite != null) {
                bulletSprite.release();
                bulletSprite = null;
            }

            backImage = null;

            if (depth == 1) {
                frameImages = null;
            }

            if (backgroundSprite != null) {
                backgroundSprite.release();
                backgroundSprite = null;
            }

            System.gc();

        } catch (Exception e) {
        }
    }

    private static void loadCalendar() {
        try {

            resetState();

            switch (state) {

                case 1: {
                    cloudOffset = 2;

                    startRound();

                    matchPaused = false;
                    // the two clubs' badges, drawn from the badge strips before these are let go
                    loadGlyphs();
                    frameImages = null;

                    stopSound();
                    releaseResources(0);
                }
                break;

                case 2: {
                    GameCanvas.queueIndex = 0;

                    for (int slot = 0; slot < 2; ++slot) {
                        Sprite.slots[slot].load("/2", slot);
                    }

                    if (matchWeather == 3) {
                        matchWeather = 0;
                    }
                }
                break;

                case 3: {
                    setSlot(0, cardIds2[selectedIndex], 0);

                    int offset = 11 + 27 * cardIds2[effectDuration] + 50;
                    int kind = bufferA[offset] & 255;
                    kind >>= 4;

                    if (cachedFlags[0] == kind || cachedFlags[0] == 4 && kind == 11 || cachedFlags[0] == 11 && kind == 4) {
                        setSlot(1, cardIds2[effectDuration], 1);
                    } else {
                        setSlot(1, cardIds2[effectDuration], 0);
                    }

                    dotFillA = cachedFlags[0] == -1 || cachedFlags[0] == -2 ? 16777215 : Sprite.palettes[cachedFlags[0]][3] & 16777215;
                    achievementMask = extractExcessBits(0);
                    achievementCount = cachedFlags[1] == -1 || cachedFlags[1] == -2 ? 16777215 : Sprite.palettes[cachedFlags[1]][3] & 16777215;
                    dotColorB = extractExcessBits(0);
                    menuLabels[0] = labels2[cardIds2[selectedIndex]];
                    menuLabels[1] = labels2[cardIds2[effectDuration]];
                    menuLabels[2] = getItemName(cardIds2[selectedIndex]);
                    menuLabels[3] = getItemName(cardIds2[effectDuration]);
                }
                break;

                case 4:
                    iconImages[0] = loadImage("/3", 2, cachedFlags[0], false);
                    iconImages[1] = loadImage("/3", 2, cachedFlags[1], false);

                    clearTeamBuffers();

                    imageHud = loadImage("/3", 1, 0, false);

                    initParticles();

                    break;

                case 5:
                    backBuffer = Image.createImage(252, 324);
                    backGraphics2 = backBuffer.getGraphics();
                    break;

                case 6: {
                    openArchive("/6");
                    cellImages[0] = build(0, matchWeather == 0 ? frameIndexes[GameCanvas.queueIndex * 3] : (matchWeather == 1 ? 1 : 2));

                    animDelays[0] = cellImages[0].getWidth() / 12;
                }
                break;

                case 7: {
                    dirX = (randomRange(0, 9) < 5 ? -1 : 1);
                    dirY = randomRange(40, 400);
                    particleCount = dirX == -1 ? 2 : dirY;

                    cellImages[1] = build(1, frameIndexes[GameCanvas.queueIndex * 3 + 1]);
                    animDelays[1] = cellImages[1].getWidth() / 12;
                    cellImages[3] = build(2, 0);
                    animDelays[3] = cellImages[3].getWidth() / 12;

                    int[] imageIds = {3};

                    cellImages[2] = build(imageIds[GameCanvas.queueIndex], frameIndexes[GameCanvas.queueIndex * 3 + 2]);
                    animDelays[2] = cellImages[2].getWidth() / 12;
                    closeArchive();
                }
                break;

                case 8: {
                    int index = GameCanvas.queueIndex;

                    openArchive(dialogLabels[index]);

                    animFrames[0] = readBlockData(itemCosts[index]);
                    animData[0] = readBlockData(itemCosts[index] + 2);

                    closeArchive();

                    openArchive(deckLabels[index]);

                    animFrames[1] = readBlockData(itemIds[index]);
                    animData[1] = readBlockData(itemIds[index] + 2);

                    closeArchive();

                    openArchive(helpLabels[index]);

                    animFrames[3] = readBlockData(itemSlots[index]);
                    animData[3] = readBlockData(itemSlots[index] + 2);

                    closeArchive();

                    openArchive(helpLabels[index]);

                    animFrames[2] = readBlockData(itemLimits[index]);
                    animData[2] = readBlockData(itemLimits[index] + 2);

                    closeArchive();

                    maxCameraX = 1919;
                    groundOffset = 751;
                }
                break;

                case 9:
                    if (countdown == 4) {
                        countdown = randomRange(0, 3);
                    }

                    Sprite.slots[1].load("/2", 1);
                    break;

                case 10:
                    Sprite.slots[3].load("/2", 3);
                    break;

                case 11:
                    Entity.primary.setFrame(1 + (matchWeather << 2), true);
                    Entity.secondary.setFrame(0 + (matchWeather << 2), true);
                    break;

                case 12:
                    Sprite.slots[7].load("/2", 7);
                    break;

                case 13:
                case 17:
                    break;

                case 14:
                    for (int index = 0; index < Entity.count; index++) {
                        if (Entity.list[index].spriteIndex == 3 || Entity.list[index].spriteIndex == 1 || Entity.list[index].spriteIndex == 7) {
                            Entity.list[index].setFrame(Entity.list[index].animFrame, true);
                        }
                    }
                    break;

                case 15:
                    if (backgroundSprite2 == null) {
                        Sprite.pixelBuffer = new int[8500];

                        backgroundSprite2 = new Sprite();
                        backgroundSprite2.id = 12;
                        backgroundSprite2.load("/3", 3);
                    }
                    break;

                case 16:
                    Sprite.pixelBuffer = new int[5000];

                    frameRing = new short[8700];
                    bulletY = new short[8700];

                    Sprite.slots[1].prepare();
                    paletteRow = matchWeather == 1 || matchWeather == 2 ? 4 : 0;

                    Sprite.sharedFrames[74] = Sprite.slots[2].frameTable[paletteRow][0];
                    break;

                case 18:
                    if (arrowImage == null) {
                        if (statusText == null || !statusText.equals("/3")) {
                            pauseRequested = false;
                        }

                        arrowImage = loadImage("/3", 6, 0, false);
                    }
                    break;

                case 19:
                    clockImage = Image.createImage(40, 30);

                    graphicsSmall = clockImage.getGraphics();
                    graphicsSmall.setClip(0, 0, 40, 30);
                    graphicsSmall.setColor(0);
                    graphicsSmall.fillRect(0, 0, 40, 30);

                    gunImage = Image.createImage(65, 15);

                    coinGraphics = gunImage.getGraphics();
                    coinGraphics.setClip(0, 0, 65, 15);
                    coinGraphics.setColor(0);
                    coinGraphics.fillRect(0, 0, 65, 15);

                    bombImage = Image.createImage(87, 6);

                    graphicsBar = bombImage.getGraphics();
                    graphicsBar.setColor(0);
                    graphicsBar.fillRect(0, 0, 87, 6);

                    break;

                case 20: {
                    if (cursorX != GameState.managerTeam.teamSetting0) {
                        GameState.managerTeam.teamSetting0 = cursorX;
                    }

                    if (opponentFormation != GameState.otherTeam.teamSetting0) {
                        GameState.otherTeam.applyFormation(opponentFormation = GameState.otherTeam.teamSetting0);
                    }

                    for (int side = 0; side < 2; ++side) {
                        for (int position = 0; position < 30; ++position) {
                            boardOrder[side][position] = currentOrder[side][position] = (byte) position;
                        }
                    }

                    for (int team = 0; team < 2; ++team) {
                        for (int member = 0; member < 18; ++member) {
                            GameState.teams[team].players[member].reset();
                            GameState.teams[team].players[member].role = member < 11 ? 0 : 1;
                            GameState.teams[team].players[member].injured = false;
                            GameState.teams[team].players[member].setAnimation(0);

                            if (member < 11) {
                                GameState.teams[team].averageSkill += GameState.teams[team].players[member].skill;
                            }
                        }
                    }

                    GameState.teams[0].averageSkill /= 11;
                    GameState.teams[1].averageSkill /= 11;

                    flashTimer2 = 100;
                    lastGoalTotal = 0;

                    setMode(3);

                    GameState.startingSide = effectDone ? 0 : 1;
                    GameState.kickoffSide = GameState.startingSide;
                    GameState.otherSide = 1 - GameState.startingSide;
                    GameState.managerTeam.humanControlled = effectDone;
                    GameState.otherTeam.humanControlled = !effectDone;
                    GameState.ballOut = false;
                    GameState.restartTimer = 0;

                    currentFrame[109] = -1;

                    for (int column = 0; column < 13; ++column) {
                        hitCounts[0][column] = 0;
                        hitCounts[1][column] = 0;
                    }

                    GameState.managerTeam.score = 0;
                    GameState.otherTeam.score = 0;
                    GameState.matchTime = 0;
                    GameState.matchPeriod = 0;
                    entryCount = 0;
                    GameState.lastTouch = null;
                    GameState.previousTouch = null;
                    Piece.holder = null;
                    Piece.markedPlayers[0] = null;
                    Piece.markedPlayers[1] = null;
                    Piece.marking[0] = false;
                    Piece.marking[1] = false;

                    for (int team = 0; team < 2; ++team) {
                        GameState.teams[team].shotCount = 0;
                        GameState.teams[team].foulCount = 0;
                        GameState.teams[team].ready = true;
                    }

                    if (fontReady) {
                        GameState.setPhase(2, GameState.kickoffSide, 0, 1536);
                    } else {
                        GameState.resetPositions();
                        GameState.pickedPlayer = -1;
                        GameState.targetPlayer = -1;
                        GameState.setPhase(2, GameState.kickoffSide, 0, 0);

                        Entity.resetAll(0, 0);

                        for (int index = 0; index < 11; ++index) {
                            Piece player;

                            (player = effectDone ? GameState.managerTeam.players[index] : GameState.otherTeam.players[index]).homeX = GameCanvas.queueIndex == 0 ? -2048 : -116736;
                            player.homeY = GameCanvas.queueIndex == 0 ? -82432 : -79872;
                            player.action = 4;

                            player.moveHome(true);

                            player.moving = false;

                            Piece opponent;

                            (opponent = effectDone ? GameState.otherTeam.players[index] : GameState.managerTeam.players[index]).homeX = GameCanvas.queueIndex == 0 ? -2048 : -116736;
                            opponent.homeY = GameCanvas.queueIndex == 0 ? -82432 : -78592;
                            opponent.action = 4;

                            opponent.moveHome(true);

                            opponent.moving = false;
                        }
                    }

                    facing = 0;

                    startRound();

                    alertOffset = 0;

                    clockStartReset();

                    frameReadPos = 0;
                    frameWritePos = 0;

                    flagHi = false;

                    initParticles();
                    setMode(4);

                    finished2 = false;

                    if (GameState.teams[0].tactic == 3) {
                        finished2 = true;
                    }
                }
                break;

                default:
                    System.gc();
                    break;
            }

        } catch (Exception e) {
        }
    }

    protected static void paintScreen() {
        if (state == 0) {
            return;
        }

        graphics.setClip(0, 0, 240, 304);

        if (loaded) {
            drawProgress(79, 228, 82, state + 20, 40);

            return;
        }

        if (overlayVisible) {
            overlayVisible = false;
        }

        if (state != 0) {
            GameCanvas.buttonWidget.top = 288;

            GameCanvas.buttonWidget.paint(graphics);
            GameCanvas.buttonWidget.update();
        }

    }

    private static void drawProgress(int x, int y, int width, int step, int total) {
        graphics.setClip(0, 0, 240, 304);

        if (loaded) {
            graphics.setColor(1515606);
            graphics.fillRect(79, 230, 81, 1 + (loaded ? 1 : 0));
            graphics.setColor(16742144);

            if (step > 40) {
                step = 40;
            }

            graphics.fillRect(79, 230, (step + 1) * 82 / 40, 1 + (loaded ? 1 : 0));
            graphics.setColor(13421772);
            graphics.drawRect(77, 228, 85, 4 + (loaded ? 1 : 0));
        }

    }

    public static Image loadImage(String archive, int block, int palette) {
        return loadImage(archive, block, palette, false);
    }

    /**
     * Decodes a run-length encoded, palette-indexed image block. When chunked is set,
     * the image is built in horizontal strips of at most 4800 pixels.
     */
    public static Image loadImage(String archive, int block, int palette, boolean chunked) {
        try {

            byte[] data;

            if (!pauseRequested) {
                openArchive(archive);
            }

            data = readBlockData(block);

            if (!pauseRequested) {
                closeArchive();
            }
            DataInputStream dataInputStream = new DataInputStream(new ByteArrayInputStream(data));

            dataInputStream.skipBytes(9);

            int width = readUnsignedShort(dataInputStream);
            int height = readUnsignedShort(dataInputStream);

            dataInputStream.skipBytes(10);

            int chunkRows = height;

            if (chunked && width * height > 4800) {
                chunkRows = 4800 / width;
            }

            int chunkSize = chunkRows * width;
            int[] pixels = new int[chunkSize];
            Image image = null;

            if (chunked) {
                image = Image.createImage(width, height);
            }

            int paletteCount = dataInputStream.readUnsignedByte();
            int colorCount = dataInputStream.readUnsignedByte();
            int remaining = colorCount - 1;
            int colorMask = 1;
            int colorBits = 0;

            // number of low bits holding the color index; the high bits hold the run length
            while (remaining != 0) {
                remaining >>= 1;
                colorMask <<= 1;
                colorBits++;
            }

            --colorMask;

            if (mode != 5) {
                colorTable = new int[paletteCount][];
            }

            for (int paletteIndex = 0; paletteIndex < paletteCount; ++paletteIndex) {

                if (mode != 5) {
                    colorTable[paletteIndex] = new int[colorCount];
                }

                for (int entry = 0; entry < colorCount; ++entry) {
                    int color;
                    if (((color = readInt(dataInputStream)) & -16777216) == 0) {
                        color = 0;
                    }

                    colorTable[paletteIndex][entry] = color;
                }
            }

            int format = readUnsignedShort(dataInputStream);
            readUnsignedShort(dataInputStream);
            int pixel = 0;
            int pixelCount = width * height;
            int stripY = 0;

            if (chunked) {
                if (format == 25840) {
                    while (pixel < pixelCount) {
                        int code = dataInputStream.readUnsignedByte() & 255;
                        int color = colorTable[palette][code & colorMask];

                        for (int run = code >> colorBits; run-- >= 0; ) {
                            int index = pixel % chunkSize;

                            pixels[index] = color;
                            ++pixel;

                            if (index == chunkSize - 1 || pixel == pixelCount) {
                                Image strip = Image.createRGBImage(pixels, width, chunkRows, true);

                                image.getGraphics().drawImage(strip, 0, stripY, 0);
                                stripY += chunkRows;
                            }
                        }
                    }
                }
            } else if (format == 25840) {
                while (pixel < pixelCount) {
                    int code = dataInputStream.readUnsignedByte() & 255;
                    int color = colorTable[palette][code & colorMask];

                    for (int run = code >> colorBits; run-- >= 0; ) {
                        pixels[pixel++] = color;
                    }
                }
            }

            if (mode != 5 && mode != 6) {
                colorTable = null;
            }

            dataInputStream.close();

            if (!chunked) {
                image = Image.createRGBImage(pixels, width, height, true);
            }

            System.gc();

            return image;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public static void drawSprite(int frame, int slot) {
        if (cardSprite == null) {
            cardSprite = new Sprite();
            cardSprite.id = 19;
            cardSprite.load("/3", 10);
        }

        cardSprite.paintFrame(graphics, frame, 120, 192, 0, 0, 0);

        if (cardOwned[slot]) {
            int[] firstFrames = frameTableA;
            int[] secondFrames = frameTableB;
            int[] frameLimits = frameTableC;
            int firstX = enemyX[slot << 1];
            int firstY = enemyX[(slot << 1) + 1];
            int secondX = enemyY[slot << 1];
            int secondY = enemyY[(slot << 1) + 1];
            int tick;
            if ((tick = (state - cardCosts[slot]) % 16) > frameLimits[cardIds[slot]]) {
                ++cardIds[slot];
            }

            cardSprite.paintFrame(graphics, firstFrames[cardIds[slot]], firstX, firstY, 0, 0, 0);
            cardSprite.paintFrame(graphics, secondFrames[cardIds[slot]], secondX, secondY, 0, 0, 0);

            if (tick == 15) {
                cardIds[slot] = 0;
                cardOwned[slot] = false;
            }
        }
    }

    private static int readStringTable(InputStream input) {
        try {

            stringCount = readInt(input);
            stringOffsets = new int[stringCount + 1];

            for (int index = 1; index < stringCount + 1; ++index) {
                stringOffsets[index] = readInt(input);
            }

            playerNames = new byte[stringOffsets[stringCount]];

            readFully(input, playerNames, 0, playerNames.length);

        } catch (Exception e) {
        }

        return playerNames.length + (stringCount + 1 << 2);
    }

    static String getString(int index) {

        if (stageNames != null) {
            return stageNames[index];
        }

        try {

            int length;

            if ((length = stringOffsets[index + 1] - stringOffsets[index]) == 0) {
                return null;
            }

            StringBuffer text = new StringBuffer();
            int start = stringOffsets[index];

            // characters are stored as 1 to 3 bytes of 7 bits each, high bit marking continuation
            for (int position = 0; position < length; ++position) {
                if ((playerNames[position + start] & 128) == 0) {
                    text.append((char) playerNames[position + start]);
                } else if ((playerNames[position + start + 1] & 128) == 0) {
                    text.append((char) ((playerNames[position + start] & 127) << 7 | playerNames[position + start + 1]));
                    ++position;
                } else {
                    text.append((char) ((playerNames[position + start] & 127) << 14 | (playerNames[position + start + 1] & 127) << 7 | playerNames[position + start + 2]));
                    position += 2;
                }
            }

            return new String(text);
        } catch (Exception e) {
        }
        return null;
    }

    private static void buildStringCache() {
        String[] strings = new String[stringCount];

        for (int index = 0; index < strings.length; ++index) {
            strings[index] = getString(index);

            if (strings[index] != null) {
                strings[index].length();
            }
        }

        stageNames = strings;
        stringOffsets = null;
        playerNames = null;

        System.gc();
    }

	
	// The random number generator used for the game
	
	
	private static void initSlot (int w) {
		Sprite.slots[w].load("/2", w);
		if (w == 8) {
			checksumA[w - 9 + 1] = (byte) ((Sprite.slots[w].sizes[0] << 2) / 3);
			checksumB[w - 9 + 1] = (byte) (checksumA[w - 9 + 1] - Sprite.slots[w].sizes[0]);
		}
	}
	
	private static void relinkSprites () {
		
		for (int w = 0; w < Entity.count; w ++) {	
			Entity.list[w].sprite = Sprite.slots[Entity.list[w].spriteIndex];
			if (Entity.list[w].spriteIndex != 0 && Entity.list[w].spriteIndex != 3 && Entity.list[w].spriteIndex != 1 && Entity.list[w].spriteIndex != 7) {
				Entity.list[w].setAnimation(Entity.list[w].animation, true);
			}
		}
		
	}
	
	private static void loadSection (byte [] data, int N) {
		
		// the section offsets are stored after the section count at the start of the data
		int offset = 2 + (readShortAt(data, 0) << 1);
		if (N != 0) offset += readShortAt(data, 2 + ((N - 1) << 1));
		
		if (N == 0) {
		
		byte byteCount = 0;
		
		byte [] temporaryByteArray = new byte [byteCount = data[offset ++]];
		
		System.arraycopy(data, offset, temporaryByteArray, 0, byteCount);
		
		if (N == 0) groupStarts = temporaryByteArray;
		
		} else if (N == 1) {
			
			byte byteCount = 0; 
			
			bracketSizes = new short [byteCount = data[offset ++]];
			
			for (int t = 0; t < byteCount; t ++) {
				bracketSizes[t] = readShortAt(data, offset);
				offset += 2;
			}
			
		}

	}
	
	private static int readUnsignedShort (DataInputStream in) throws IOException {
		
		int value = 0;
		
		value = in.readByte() & 255;
		value |= (in.readByte() & 255) << 8;
		
		return value;
		
	}
	
	private static int readInt (DataInputStream in) throws IOException {
		int value = 0;
		
		value = in.readByte() & 255;
		value |= (in.readByte() & 255) << 8;
		value |= (in.readByte() & 255) << 16;
		value |= (in.readByte() & 255) << 24;
		
		return value;
	}

	// Projects a world position onto the screen; the result is left in itemIndex and itemCount
	public static void isoToScreen (int x, int y, int zOffset) {
		itemIndex = 1044 + ((y * 420 >> 8) + (x * 384 >> 8) >> 8);
		itemCount = 659 + ((y * 139 >> 8) + (x * -128 >> 8) - zOffset >> 8);
	}
	
	// The inverse of isoToScreen at height zero
	public static void screenToIso (int screenX, int screenY) {
		itemIndex = ((screenY - 659) * 420 - (screenX - 1044) * 139 << 8) / -107136;
		itemCount = ((screenX - 1044) * -128 - (screenY - 659) * 384 << 8) / -107136;
	}
	
	public static void writeShort (byte [] arr, int offset, short value) {
		arr[offset] = (byte) (value >> 8);
		arr[offset + 1] = (byte) value;
	}
	
	public static void writeInt (byte [] arr, int offset, int value) {
		arr[offset] = (byte) (value >>> 24);
		arr[offset + 1] = (byte) (value >> 16);
		arr[offset + 2] = (byte) (value >> 8);
		arr[offset + 3] = (byte) value;
	}
	
	public static int readIntAt (byte [] array, int offset) {
		int value = 0;
		value += (array[offset] & 255) << 24;
		value += (array[offset + 1] & 255) << 16;
		value += (array[offset + 2] & 255) << 8;
		value += array[offset + 3] & 255;
		return value;
	}
	
	public static short readShortAt (byte [] array, int offset) {
		short value = 0;
		value += (array[offset] & 255) << 8;
		value += array[offset + 1] & 255;
		return value;
	}
	
	public static int abs (int a) {
		if (a < 0) {
			return -a;
		}
		return a;
	}
	
	public static int clamp (int a, int b, int c) {
		
		if (a > c) {
			return c;
		} else if (a < b) {
			return b;
		}
		
		return a;
		
	}
	
	public static int randomRange (int min, int max) {
		if (max == min) return min;
		int temp;
		if (max < min) {
			temp = min; min = max; max = temp;
		}
		// inclusive
		return java.lang.Math.abs(random.nextInt()) % (max - min + 1) + min;
	}
	
	public static int approxDistance (int dX, int dY) {
		if (dX < 0) dX = -dX;
		if (dY < 0) dY = -dY;
		int min = dX > dY ? dY : dX;
		return dX + dY - (min >> 1) - (min >> 2) + (min >> 3);
	}
	
	public static int distance (int x, int y) {
		
		if (x < 0) x = -x;
		if (y < 0) y = -y;

		return sqrt(((x >> 8) * x + (y >> 8) * y));
		
	}
	
	public static int isoDistance (int x, int y) {
		int t;
		return approxDistance(y * 828 / 504 + x * 1188 / 792, (t = y * 275 / 504 + x * -396 / 792) + (t >> 1) + (t >> 2));
	}
	
	/*
	 * whether the projection of (x, y) onto the line through (x2, y2) and (x3, y3)
	 * falls between those two points
	 */
	public static boolean crossesLine (int x, int y, int x2, int y2, int x3, int y3) {
		
		int a = x2 - x3, b = y2 - y3;
		
		int c = x3 * x - x2 * x + y3 * y - y2 * y;
		
		return ((a * x2 + b * y2 + c) > 0) ^ ((a * x3 + b * y3 + c) > 0);
		
	}
	
	public static boolean segmentHitsCircle (int tLeft, int tTop, int lX1, int lY1, int lX2, int lY2, int radius) {
		
		if ((tLeft == lX1 && tTop == lY1) || (tLeft == lX2 && tTop == lY2)) return true;
		
		int a = lX1 - lX2, b = lY1 - lY2;
		
		int c = lX2 * tLeft - lX1 * tLeft + lY2 * tTop - lY1 * tTop;
		
		if (((a * lX1 + b * lY1 + c) > 0) ^ ((a * lX2 + b * lY2 + c) > 0)) {
			
			if (Math.abs(-b * tLeft + a * tTop + lX2 * lY1 - lX1 * lY2) <= radius * approxDistance(a, b)) return true;
			
			return false;
			
		}
		
		return false;
		
	}
	
	public static int sqrt (int a) {
		
		if (a == 0) return 0;
		
		int d = a;
				
		while (true) {
			
			int q = (d + (a / d << 8)) >> 1;
			
			if ((d >= q ? d - q : q - d) < 256) {
				
				return d;
				
			}
			
			d = q;
			
		}
		
	}

	protected static int powerOfTwo (int a, int b) {
		
		int c = 1;
		
		for (int q = 0; q < b; q ++) {
			c <<= 1;
		}
		
		return c;
		
	}
	
	protected static int wrapIndex (int i, int modulus) {
		return (i + modulus) % modulus;
	}
	
	protected static int stepVertical (int keyA, int keyB, int i, int max, boolean makeBusy) {
		
		if (consumeInput(keyA) || consumeInput(keyB)) {
			i = consumeInput(keyA) ? i - 1 : i + 1;
			i = (i + max) % max;
			busy2 |= makeBusy;
		}
		
		return i;
		
	}
	
	protected static int stepHorizontal (int keyA, int keyB, int i, int max, boolean makeBusy) {
		
		if (consumeInput(keyA) && i > 0) {
			i --;
		} else if (consumeInput(keyB) && i < max - 1) {
			i ++;
		}
		
		busy2 |= makeBusy;
		
		return i; 
		
	}
	
	protected static int scrollPage (int keyA, int keyB, int i, int max, boolean makeBusy, int sysType, int LINES_PER_PAGE) {
		
		bonusCounter = 3;
		
		if (consumeInput(1)) {
					
				if (sysType == 1) {
					int c = i;
					for (int u = 0; u < LINES_PER_PAGE; u ++) {
						while (c > 0 && blockedTiles[c] == -1) {
							c --;
						}
						if (c <= 0) {
							bonusCounter = 1;
							
							return 0;
						}
						c --;
					}
					
					i = c;
				} else {
			          if (i - LINES_PER_PAGE >= 0) i -= LINES_PER_PAGE;
			          else i = 0;
				}	
          
		} else if (consumeInput(16)) {
						
				if (sysType == 1) {
					int c = i;
					for (int u = 0; u < LINES_PER_PAGE; u ++) {
						while (c < blockedTiles.length && blockedTiles[c] == -1) {
							c ++;
						}
						if (c == blockedTiles.length || c + 1 >= (max << 1)) {
							bonusCounter = 2;
							
							return i;
						}
						c ++;
					}
					
					while (c < blockedTiles.length && blockedTiles[c] == -1) {
						c ++;
					}
				 if (c >= (max << 1)) {
					 bonusCounter = 2;
					 
					 return i;
				 }
					
				 i = c;
				} else {
			        if (i + LINES_PER_PAGE <= max - 1) i += LINES_PER_PAGE;
			        else i = ((max - 1) / LINES_PER_PAGE) * LINES_PER_PAGE;
				}	
			
		}
		
		if (i == 0) {
			bonusCounter = 1;
		} else if (sysType == 1) {
			int c = i;
			for (int u = 0; u < LINES_PER_PAGE; u ++) {
				while (c < blockedTiles.length && blockedTiles[c] == -1) {
					c ++;
				}
				if (c == blockedTiles.length || c + 1 >= (max << 1)) {
					bonusCounter = 2;
					bonusCounter = 2;
				}
				c ++;
			}
			
			while (c < blockedTiles.length && blockedTiles[c] == -1) {
				c ++;
			}
		 if (c >= (max << 1)) {
			 bonusCounter = 2;
		 }
		} else if (i + LINES_PER_PAGE >= max) {
			bonusCounter = 2;
		}
		
		busy2 = true;
		
		return i; 
		
	}
	
	public static void fillShort (short [] array, short value) {
		
		for (int c = 0; c < array.length; c ++) {
			array[c] = value;
		}
		
	}
	
	public static void fillByte (byte [] array, byte value) {
		
		for (int c = 0; c < array.length; c ++) {
			array[c] = value;
		}
		
	}
	
	public static void fillInt (int [] array, int value) {
		
		for (int c = 0; c < array.length; c ++) {
			array[c] = value;
		}
		
		
	}
	
	public static void collectGarbage () {
		
		System.gc();
		
	}
	
	public static boolean isStageComplete () {
		
		if (facing == 2) return stage == 1 || stage == 5 || (stage == 3 && musicVolume <= 5) || (GameState.otherTeam.score != GameState.managerTeam.score && (stage == 4 || (stage == 3 && 12 == musicVolume) || (stage == 2 && musicVolume <= 2))) || (!bonusEnabled && (stage != 2 || musicVolume > 2)) || (bonusEnabled && (GameState.otherTeam.score != handicapX || GameState.managerTeam.score != handicapY) && stage != 4 && (stage != 3 || 12 != musicVolume));
		else if (facing == 4) return (GameState.otherTeam.score != GameState.managerTeam.score && (stage == 4 || (stage == 3 && 12 == musicVolume) || (stage == 2 && musicVolume <= 2))) || ((GameState.otherTeam.score != handicapX || GameState.managerTeam.score != handicapY) && stage != 4 && (stage != 3 || 12 != musicVolume) && (stage != 2 || musicVolume > 2));
		else if (facing == 5) {
			return true;
		} else if (facing == 6) {
			return true;
		}
		
		return false;
		
	}

	public static void advanceTurn2 () {

		if (isStageComplete()) {
			
			setMode(5);
			updateTiles(camX, camY);
			processPacket();
			// the season's goals and assists count the whole match (the half-time tally saw its first half only)
			for (int i = 0; i < 36; i++)
				GameState.teams[i / 18].players[i % 18].primaryCount = GameState.teams[i / 18].players[i % 18].secondaryCount = 0;
			tallyEntries();
			MenuScreen.prepareTurn();
			auxValue = 106;

			if (isLeading()) {
				playSound(24);
			} else {
				playSound(16);
			}
			
		} else if (facing == 4) {
			
			facing = 5;
			GameState.kickCount = 0;
			GameState.side = 0;
			GameState.managerTeam.hasKickOff = true;
			GameState.otherTeam.hasKickOff = false;
			GameState.setPhase(8, GameState.side, 79872, 0);
			
		} else {
			
			GameState.side = 1 - GameState.side;
			
			GameState.managerTeam.hasKickOff = !GameState.managerTeam.hasKickOff;
			GameState.otherTeam.hasKickOff = !GameState.otherTeam.hasKickOff;
			
			GameState.setPhase(2, GameState.side, 0, 1536);
			
			startRound();
			
		}
		
	}
	
	public static boolean isLeading () {
		
		if (facing == 5) {
			
			if (bonusEnabled) {
				
				if (GameState.managerTeam.score + handicapX > GameState.otherTeam.score + handicapY) return true;
					else return false;
				
			} else {
				
				if (GameState.managerTeam.score > GameState.otherTeam.score) return true;
				else return false;
				
			}
			
		}
		else if ((!bonusEnabled && (GameState.managerTeam.score > GameState.otherTeam.score)) || (bonusEnabled && (GameState.managerTeam.score + handicapX > GameState.otherTeam.score + handicapY || (GameState.managerTeam.score + handicapX == GameState.otherTeam.score + handicapY && ((effectDone && handicapX > GameState.otherTeam.score) || (!effectDone && GameState.managerTeam.score >= handicapY)))))) return true;
		else return false;
		
	}
	
	public static void countHit (int card, int position) {
		
		hitCounts[card][position] ++;
		
	}
	
	public static void recordMove (int statistic) {
				
		Piece thatCard;
		
		entryCount ++;
			
		if (facing == 5) {
			
			thatCard = GameState.kicker;
				
		} else {
			
			thatCard = Piece.holder != null ? Piece.holder : Piece.lastHolder;
			
			if (thatCard.slot == 0 && thatCard.team.index != statistic) {
				thatCard = Piece.previousHolder != null ? Piece.previousHolder : thatCard;
			}
			
		}
				
		int v = 0;
		
		if ((v = GameState.managerTeam.score + GameState.otherTeam.score - 1) >= 20) return;
		
		entries[v * 6] = (byte) statistic;
		entries[v * 6 + 2] = (byte) thatCard.team.index;
		if (facing == 3 || facing == 4) {
			entries[v * 6 + 3] = (byte) (90 + minuteCount);
		} else if (facing == 5) {
			entries[v * 6 + 3] = -1;
		} else {
			entries[v * 6 + 3] = (byte) minuteCount;
		}
		entries[v * 6 + 4] = (byte) clockSecond;
		int[] limits = {45, 90, 15, 30};
		if (facing >= 1 && facing <= 4 && minuteCount >= limits[facing - 1]) {
			entries[v * 6 + 3] = (byte) (limits[facing - 1] + (facing >= 3 ? 90 : 0));
			entries[v * 6 + 4] = 0;
		}
		
		entries[v * 6 + 5] = -1;
		entries[v * 6 + 1] = currentOrder[thatCard.team.index][thatCard.slot];

		if (Piece.assister != null && Piece.assister != thatCard) {
			entries[v * 6 + 5] = currentOrder[Piece.assister.team.index][Piece.assister.slot];
		}
		
		GameState.scorer = thatCard;
		
	}
	
	private static void startRound () {
		
		facing ++;
		roundTime = 0;
		MenuScreen.levelCount = facing;
		minuteCount = facing == 2 ? 45 : (facing == 4 ? 15 : 0);
		clockSecond = 0;
		periodOver = false;
		addedMinutes = randomRange(2, facing == 1 ? 3 : 5);
		addedSeconds = 0;
		periodEndMinute = facing <= 2 ? 45 + addedMinutes : 15;
		
	}

	private static void updateRoundTimer () {
	
		extraTimeOver = false;
		
		if (state == 1 || GameState.stoppage != 0) {
			return;
		} else if (facing == 5) return;
		
		{
			
			if (!periodOver) {
					
					if (roundTime == 0) {
						for (int q = 0; q < possessionTicks[0].length; q ++) {
							possessionTicks[0][q] = 0;
							possessionTicks[1][q] = 0;
						}
					}
					
				
				roundTime += 40 * 9;
				clockSecond = (int) (5400L * roundTime / roundDuration);
				minuteCount = clockSecond / 60;
				clockSecond %= 60;
				
				int j = minuteCount % 10;
				if (clockSecond == 0) {
					possessionTicks[0][j] = 0;
					possessionTicks[1][j] = 0;
				}
				
					if (Piece.holder != null) {
						countHit(Piece.holder.team.index, 8);
						possessionTicks[Piece.holder.team.index][j] ++;
					} else if (Piece.receiver != null) {
						countHit(Piece.receiver.team.index, 8);
						possessionTicks[Piece.receiver.team.index][j] ++;
					}else if (Piece.lastHolder != null) {
						countHit(Piece.lastHolder.team.index, 8);
						possessionTicks[Piece.lastHolder.team.index][j] ++;
					}
				
			}
			
			if (minuteCount >= (facing <= 2 ? 45 : 15)) {
				
				addedMinutes = periodEndMinute - minuteCount;
				addedSeconds = (60 - clockSecond) % 60;
				if (addedSeconds == 0) {
					addedMinutes ++;
				}
				
				if (addedMinutes <= 0) {
					addedSeconds = 0;
					addedMinutes = 0;
				}

			}
			
			if (minuteCount >= periodEndMinute && (!MenuScreen.resumeFlag || facing >= 3)) {
				
				if (facing == 4) {
					extraTimeOver = true;
					drawClock();
					drawScoreboard(graphics, true);
					drawTimerAlert();
				}
				
				GameState.setPhase(9, GameState.side, Entity.ball.posX, Entity.ball.posY);
				periodOver = true;
	
				minuteCount = periodEndMinute;
				clockSecond = 0;
				
			}
			
			if (facing == 2) minuteCount += 45;
			else if (facing == 4) minuteCount += 15;
			
			if (clockSecond < 15)
			for (int q = 10; q >= 0; q --) {
				GameState.managerTeam.players[q].setMinute(minuteCount);
				GameState.otherTeam.players[q].setMinute(minuteCount);
			}

		}
		
	}

	private static void updateFrame () {
		
		for (int q = Entity.count - 1; q >= 0; q --) {
			Entity li;
			if ((li = Entity.list[q]).status == 0) li.step();
		}

		Piece.updateAll();

		if (GameState.isStopped()) {

			Entity.ball.update();

		} else {

			GameState.updateState();
			GameState.managerTeam.update();
			GameState.otherTeam.update();
			for (int q = 10; q >= 0; q--) {
				GameState.managerTeam.players[q].update();
				GameState.otherTeam.players[q].update();
				GameState.managerTeam.players[q].touched = false;
				GameState.otherTeam.players[q].touched = false;
			}

			Entity.leftGoal.refresh();
			Entity.rightGoal.refresh();
			Entity.ball.update();

		}

	}
	
	public static void resetTransition (boolean snapCamera) {
		cameraState = 0;
		snapPending = true;
	}

	public static void startTransition (boolean force, Entity what, int w, int h, int angle, int fudge) {
		cameraTarget = what;
		holdTicks = 15;
		startScroll(false, w, h, 3, -1);
		followPending = true;
	}
	
	public static void startFade (boolean snapCamera, Entity what, boolean force) {
		cameraState = 1;
		snapPending = snapCamera;
		cameraTarget = what;
		hasTarget = false;
	}

	// facing shifts the target towards one of eight directions, clockwise from the upper left
	public static void startScroll (boolean snapCamera, int w, int h, int angle, int facing) {
		switch (facing) {
			case 0: w -= 30; h -= 20; break;
			case 1: h -= 20; break;
			case 2: w += 30; h -= 20; break;
			case 3: w += 30; break;
			case 4: w += 30; h += 20; break;
			case 5: h += 20; break;
			case 6: w -= 30; h += 20; break;
			case 7: w -= 30; break;
		}
		cameraState = 2;
		snapPending = snapCamera;
		followPending = false;
		if (scrollTargetX == w - 120 && scrollTargetY == h - 152) {
			return;
		}
		scrollTargetX = w - 120;
		scrollTargetY = h - 152;
		scrollTargetX = clamp(scrollTargetX, 0, maxCameraX);
		scrollTargetY = clamp(scrollTargetY, 0, groundOffset);
		int dx = Math.abs(scrollTargetX - camX), dy = Math.abs(scrollTargetY - camY);
		if (dx == 0 || dy == 0) {
			offsetX = clamp(angle, 0, dx) << 8;
			offsetY = clamp(angle, 0, dy) << 8;
		} else if (dx > dy) {
			offsetX = clamp(angle, 0, dx) << 8;
			offsetY = offsetX * dy / dx;
		} else {
			offsetY = clamp(angle, 0, dy) << 8;
			offsetX = offsetY * dx / dy;
		}
		if (scrollTargetX < camX) {
			offsetX = -offsetX;
		}
		if (scrollTargetY < camY) {
			offsetY = -offsetY;
		}
		blinkTimer = 1;
		baseX = camX;
		baseY = camY;
	}
	
	private static boolean isInView (Piece c) {
		if (c.screenX - camX > 60 && (c.screenY - camY > 80 && (c.screenX - camX < 220 - 40 && c.screenY - camY < 288 - 64))) {
			return true;
		}
		
		return false;
	}

    public static void updateCamera(boolean snap) {
        if (snapPending) {
            snap = true;
            snapPending = false;
        }

        if (cameraState == 0) {
            if (Piece.primaryTarget != null &&
                    (Piece.primaryTicks > 2 || GameState.matchState != 0) || Piece.secondaryTarget != null) {
                if (Piece.primaryTarget != null) {
                    cameraTarget = Piece.primaryTarget;
                } else {
                    cameraTarget = Piece.secondaryTarget;
                }
                hasTarget = true;
            } else {
                cameraTarget = Entity.ball;
                hasTarget = false;
            }
            if (GameState.matchState != 0) {
                lockX = 0;
            } else if (lockX != 0 && previousTarget == cameraTarget) {
                lockX--;
                if (!hasTarget || GameCanvas.isInView((Piece) cameraTarget)) {
                    return;
                }
                lockX = 0;
            } else {
                if (previousTarget != cameraTarget) {
                    if (cameraTarget == Entity.ball) {
                        if (Entity.playerState != 2 && Entity.playerState != 9) {
                            if (Entity.playerState == 10 || Entity.playerState == 1) {
                                lockX = 4;
                            } else {
                                lockX = 2;
                            }
                        }
                    }
                    previousTarget = cameraTarget;
                    return;
                }
                if (previousTarget == cameraTarget) {
                    if (hasTarget) {
                        Piece actor = (Piece) cameraTarget;
                        if (lastTargetIndex != actor.direction && isInView(actor)) {
                            lockX = lockY;
                            lastTargetIndex = actor.direction;
                        } else {
                            lockX = 0;
                        }
                    }
                }
            }
        }

        if (cameraState == 0 || cameraState == 1) {
            int targetX = cameraTarget.posX;
            int targetY = cameraTarget.posY;
            if (cameraState == 0) {
                if (GameState.matchState == 3) {
                    return;
                }
                if (targetY != cameraTarget.posY || targetX != cameraTarget.posX) {
                    targetMoved = true;
                } else {
                    targetMoved = false;
                }
            }
            isoToScreen(targetX, targetY, 0);
            offsetX = itemIndex - cameraTarget.lastScreenX;
            offsetY = itemCount - cameraTarget.lastScreenY;
            if (cameraTarget != Entity.ball) {
                offsetX = clamp(offsetX, -50, 50);
                offsetY = clamp(offsetY, -3, 3);
            }
            scrollTargetX = itemIndex - 120;
            scrollTargetY = itemCount - 152;
            if (hasTarget && !targetMoved) {
                Piece actor;
                // Look ahead in the direction the target faces
                switch ((actor = (Piece) cameraTarget).direction) {
                    case 0: {
                        scrollTargetY -= 20;
                        scrollTargetX -= 30;
                        break;
                    }
                    case 1: {
                        scrollTargetY -= 20;
                        break;
                    }
                    case 2: {
                        scrollTargetX += 30;
                        scrollTargetY -= 20;
                        break;
                    }
                    case 3: {
                        scrollTargetX += 30;
                        break;
                    }
                    case 4: {
                        scrollTargetX += 30;
                        scrollTargetY += 20;
                        break;
                    }
                    case 5: {
                        scrollTargetY += 20;
                        break;
                    }
                    case 6: {
                        scrollTargetX -= 30;
                        scrollTargetY += 20;
                        break;
                    }
                    case 7: {
                        scrollTargetX -= 30;
                        break;
                    }
                    default:
                        break;
                }
                if (GameState.matchState == 7 || GameState.matchState == 6) {
                    if (cameraTarget == GameState.activeUnit) {
                        switch (actor.direction) {
                            case 0: {
                                scrollTargetY = scrollTargetY - 20 - 1;
                                scrollTargetX = scrollTargetX - 30 - 1;
                                break;
                            }
                            case 1: {
                                scrollTargetY = scrollTargetY - 20 - 1;
                                break;
                            }
                            case 2: {
                                scrollTargetX = scrollTargetX + 30 + 1;
                                scrollTargetY = scrollTargetY - 20 - 1;
                                break;
                            }
                            case 3: {
                                scrollTargetX = scrollTargetX + 30 + 1;
                                break;
                            }
                            case 4: {
                                scrollTargetX = scrollTargetX + 30 + 1;
                                scrollTargetY = scrollTargetY + 20 + 1;
                                break;
                            }
                            case 5: {
                                scrollTargetY = scrollTargetY + 20 + 1;
                                break;
                            }
                            case 6: {
                                scrollTargetX = scrollTargetX - 30 - 1;
                                scrollTargetY = scrollTargetY + 20 + 1;
                                break;
                            }
                            case 7: {
                                scrollTargetX = scrollTargetX - 30 - 1;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            } else if (cameraTarget == Entity.ball && GameState.matchState == 0
                    && Entity.playerState == 10 && !Entity.stateLocked
                    && cameraLocked && cameraTarget.speed > 5120) {
                int pathLength = 0;
                while (pathLength < 200 && !Entity.pathFlags[pathLength]) {
                    ++pathLength;
                }
                int halfPath = pathLength / 2;
                int cameraLead = cameraTarget.dirX > 0 ? 72 : -72;
                if (Entity.pathStep <= halfPath) {
                    cameraLead = cameraLead * Entity.pathStep / halfPath;
                } else {
                    cameraLead = cameraLead * (pathLength - Entity.pathStep) / halfPath;
                }
                scrollTargetX += cameraLead;
            }
            if (GameState.matchState == 8) {
                if (cameraState == 1) {
                    boolean headingRight = GameState.heading > 0;
                    scrollTargetX += headingRight ? 60 : -60;
                    scrollTargetX += headingRight ? 30 : -30;
                    scrollTargetY -= headingRight ? -20 : 20;
                } else {
                    scrollTargetX += GameState.heading > 0 ? 60 : -60;
                }
            }
            if (GameState.subState != 2 && GameState.subState != 12 && GameState.matchState != 3) {
                // The vertical range allowed depends on the horizontal position
                int minX = 0;
                int maxX = 0;
                if ((scrollTargetX = clamp(scrollTargetX, 11, 1833)) >= 11 && scrollTargetX <= 147) {
                    minX = 516 + (scrollTargetX - 36) * -396 / 1188;
                    maxX = 536 + (scrollTargetX - 36) * 275 / 828;
                } else if (scrollTargetX > 147 && scrollTargetX <= 825) {
                    minX = 616 + (scrollTargetX - 36) * -396 / 1188;
                    maxX = 536 + (scrollTargetX - 36) * 275 / 828;
                } else if (scrollTargetX > 825 && scrollTargetX <= 1178) {
                    minX = 616 + (scrollTargetX - 36) * -396 / 1188;
                    maxX = 741 + (scrollTargetX - 864) * -395 / 1187;
                } else if (scrollTargetX > 1178 && scrollTargetX <= 1739) {
                    minX = 230 + (scrollTargetX - 1224) * 276 / 827;
                    maxX = 741 + (scrollTargetX - 864) * -395 / 1187;
                } else if (scrollTargetX > 1739) {
                    minX = 230 + (scrollTargetX - 1224) * 276 / 827;
                    maxX = 771 + (scrollTargetX - 864) * -395 / 1187;
                }
                scrollTargetY = clamp(scrollTargetY, minX, maxX);
            }
        }
        if (snap) {
            bannerVisible = true;
            camX = scrollTargetX;
            camY = scrollTargetY;
            lastDeltaX = 0;
            lastDeltaY = 0;
            camX = clamp(camX, 0, maxCameraX);
            camY = clamp(camY, 0, groundOffset);
            return;
        }
        if (cameraState == 2) {
            atTarget = false;
            int ax = baseX + (offsetX * blinkTimer >> 8);
            int ay = baseY + (offsetY * blinkTimer >> 8);
            if (GameCanvas.crossesLine(scrollTargetX, scrollTargetY, camX, camY, ax, ay)) {
                camX = scrollTargetX;
                camY = scrollTargetY;
            } else if (camX == scrollTargetX && camY == scrollTargetY) {
                atTarget = true;
                if (followPending && --holdTicks <= 0) {
                    cameraState = 1;
                    followPending = false;
                    if (GameState.matchState == 1) {
                        snapPending = true;
                    }
                }
            } else {
                camX = ax;
                camY = ay;
                ++blinkTimer;
            }
            camX = clamp(camX, 0, maxCameraX);
            camY = clamp(camY, 0, groundOffset);
            return;
        }
        int dx = scrollTargetX - camX;
        int dy = scrollTargetY - camY;

        dx = clampStep(dx, offsetX);
        dy = clampStep(dy, offsetY);

        // Never reverse direction in a single step
        if (lastDeltaX > 0 && dx < 0 || lastDeltaX < 0 && dx > 0) {
            dx = 0;
        }
        if (lastDeltaY > 0 && dy < 0 || lastDeltaY < 0 && dy > 0) {
            dy = 0;
        }
        camX += dx;
        camY += dy;
        lastDeltaX = dx;
        lastDeltaY = dy;
        camX = clamp(camX, 0, maxCameraX);
        camY = clamp(camY, 0, groundOffset);
    }

    private static int clampStep(int dx, int maxStep) {
        if (Math.abs(dx) > Math.abs(maxStep)) {
            if (dx > 0) {
                dx = (dx < 16 ? 1 : (dx > 50 ? 4 : 2));
                if (maxStep > 0) {
                    dx += maxStep;
                } else {
                    dx -= maxStep;
                }
            } else {
                dx = (dx > -16 ? -1 : (dx < -50 ? -4 : -2));
                if (maxStep < 0) {
                    dx += maxStep;
                } else {
                    dx -= maxStep;
                }
            }
        }
        return dx;
    }

    // Redraws newly exposed tiles into the wrapping back buffer, then copies it to the screen
    private static void updateTiles(int cx, int cy) {
        int curTileBeginX = cx / 12;
        int curTileBeginY = cy / 12;
        int curTileEndX = (cx + 240) / 12;
        int curTileEndY = (cy + 304) / 12;
        if (bannerVisible) {
            bannerVisible = false;
            drawTileRange(curTileBeginX,
                    curTileBeginY,
                    curTileEndX, curTileEndY);
            bannerY = curTileBeginX;
            bannerHeight = curTileBeginY;
            bannerSpeed = curTileEndX;
            bannerTimer = curTileEndY;
        } else {
            int start, end;
            if (bannerY != curTileBeginX || bannerSpeed != curTileEndX) {
                if (bannerY < curTileBeginX || bannerSpeed < curTileEndX) {
                    start = bannerSpeed + 1;
                    end = curTileEndX;
                } else {
                    start = curTileBeginX;
                    end = bannerY - 1;
                }
                drawTileRange(start, curTileBeginY, end, curTileEndY);
                bannerY = curTileBeginX;
                bannerSpeed = curTileEndX;
            }
            if (bannerHeight != curTileBeginY || bannerTimer != curTileEndY) {
                if (bannerHeight < curTileBeginY || bannerTimer < curTileEndY) {
                    start = bannerTimer + 1;
                    end = curTileEndY;
                } else {
                    start = curTileBeginY;
                    end = bannerHeight - 1;
                }
                drawTileRange(curTileBeginX, start, curTileEndX, end);
                bannerHeight = curTileBeginY;
                bannerTimer = curTileEndY;
            }
        }
        int tx = cx % 252;
        int ty = cy % 324;
        int tw = (cx + 240) % 252;
        int th = (cy + 304) % 324;
        if (tw > tx) {
            if (th > ty) {
                drawMapPart(tx, ty, 240, 304, 0, 0);
            } else {
                drawMapPart(tx, ty, 240, 304 - th, 0, 0);
                drawMapPart(tx, 0, 240, th, 0, 304 - th);
            }
        } else if (th > ty) {
            drawMapPart(tx, ty, 240 - tw, 304, 0, 0);
            drawMapPart(0, ty, tw, 304, 240 - tw, 0);
        } else {
            drawMapPart(tx, ty, 240 - tw, 304 - th, 0, 0);
            drawMapPart(tx, 0, 240 - tw, th, 0, 304 - th);
            drawMapPart(0, ty, tw, 304 - th, 240 - tw, 0);
            drawMapPart(0, 0, tw, th, 240 - tw, 304 - th);
        }
        graphics.setClip(0, 0, 240, 304);
    }

    // Draws the given tile range of all four layers into the wrapping back buffer
    private static void drawTileRange(int startCol, int startRow, int endCol, int endRow) {
        for (int layer = 0; layer < 4; layer++) {
            int index = startRow * 180 + startCol;
            int rowSkip = 179 - endCol + startCol;
            int y = startRow * 12 % 324;
            int startX = startCol * 12 % 252;
            for (int row = startRow; row <= endRow; row++) {
                int x = startX;
                for (int col = startCol; col <= endCol; col++) {
                    if ((animFrames[layer][index] & 0xFF) != 255) {
                        int transform = 0;
                        int tile = animFrames[layer][index] & 0xFF;
                        int flipBits = (animData[layer][index >> 2] & 0xFF) >> (3 - (index & 3) << 1) & 3;
                        int tileRow = tile / animDelays[layer];
                        int sourceX = (tile - tileRow * animDelays[layer]) * 12;
                        int sourceY = tileRow * 12;
                        if (flipBits != 0) {
                            if ((flipBits & 1) != 0) {
                                transform = 2;
                            }
                            if ((flipBits & 2) != 0) {
                                transform |= 1;
                            }
                        }
                        backGraphics2.setClip(x, y, 12, 12);
                        if (flipBits == 0) {
                            backGraphics2.drawImage(cellImages[layer], x - sourceX, y - sourceY, 0);
                        } else {
                            backGraphics2.drawRegion(cellImages[layer], sourceX, sourceY, 12, 12, transform, x, y, 0);
                        }
                    }
                    x += 12;
                    if (x >= 252) {
                        x -= 252;
                    }
                    index++;
                }
                index += rowSkip;
                y += 12;
                if (y >= 324) {
                    y -= 324;
                }
            }
        }
    }

    private static void drawMapPart(int srcX, int srcY, int width, int height, int destX, int destY) {
        if (GameState.matchState == 15) {
            graphics.setClip(0, 24, 240, 256);
        } else {
            graphics.setClip(0, 0, 240, 304);
        }
        graphics.clipRect(destX, destY, width, height);
        graphics.drawImage(backBuffer, destX - srcX, destY - srcY, 0);
    }

    static void chooseWeather() {
        int roll = randomRange(0, 100);
        switch (currentMonth) {
            case 0:
            case 1:
            case 2:
            case 11: {
                if (roll <= 80) {
                    matchWeather = 0;
                    break;
                }
                matchWeather = 2;
                break;
            }
            case 3:
            case 4: {
                if (roll <= 85) {
                    matchWeather = 0;
                    break;
                }
                matchWeather = 2;
                break;
            }
            case 5:
            case 6:
            case 7: {
                if (roll <= 80) {
                    matchWeather = 0;
                    break;
                }
                if (roll <= 85) {
                    matchWeather = 2;
                    break;
                }
                matchWeather = 1;
                break;
            }
            case 8:
            case 9:
            case 10: {
                if (roll <= 90) {
                    matchWeather = 0;
                    break;
                }
                matchWeather = 2;
                break;
            }
            default:
                break;
        }
        if (matchWeather == 0 && roll <= 33) {
            matchWeather = 3;
            eventParam = randomRange(0, 5);
        }
        if (currentYear == 2009 && currentMonth <= 1 && matchWeather == 2) {
            matchWeather = 0;
        }
        particleCount = flashTimer2 = randomRange(200, 400);
    }

    static void initParticles() {
        int n;
        for (n = 0; n < 400; ++n) {
            particleX[n] = (short) (random.nextInt() % 100 * 240 / 100);
            particleY[n] = (short) (random.nextInt() % 100 * 304 / 100);
            particleSpeed[n] = (byte) (6 + random.nextInt() % 100 * 6 / 100);
            particleDrift[n] = (byte) (3 + random.nextInt() % 100 * 5 / 100);
            particleColor[n] = randomRange(0, 0xFFFFFF);
        }
        if (flakeIndexes == null) {
            flakeIndexes = new int[3];
            for (n = 0; n < flakeIndexes.length; ++n) {
                flakeIndexes[n] = randomRange(n * 133, 133 * (n + 1) - 1);
                flakeKinds[n] = randomRange(0, 8);
                particleSpeed[flakeIndexes[n]] = 12;
            }
        }
    }

    static void drawSnow() {
        short viewX = currentFrame[5];
        short viewY = currentFrame[6];
        if (windTimer > 1) {
            --windTimer;
        } else {
            windTimer = 200 + random.nextInt() % 100 * 80 / 100;
            windStrength = random.nextInt() % 100 / 10;
        }
        graphics.setColor(-1);
        int driftX;
        int fallY;
        int wind;
        if (matchPaused) {
            driftX = 0;
            fallY = 0;
            wind = 0;
        } else {
            driftX = 1;
            fallY = 1;
            wind = windStrength;
        }
        for (int i = 0; i < particleCount; ++i) {
            if (particleDrift[i] > 0) {
                particleX[i] += driftX;
            } else {
                particleX[i] -= driftX;
            }
            particleX[i] += wind >> 1;
            particleY[i] += fallY;
            while (particleY[i] < viewY) {
                particleY[i] += 304;
            }
            while (particleY[i] > viewY + 304) {
                particleY[i] -= 304;
            }
            while (particleX[i] > viewX + 240) {
                particleX[i] -= 240;
            }
            while (particleX[i] < viewX) {
                particleX[i] += 240;
            }
            graphics.fillRect(particleX[i] - viewX, particleY[i] - viewY, 1, 1);
            int x2 = particleX[i] + 28;
            int y2 = particleY[i] + 36;
            if (x2 > viewX + 240) {
                x2 -= 240;
            }
            if (y2 > viewY + 304) {
                y2 -= 304;
            }
            graphics.fillRect(x2 - viewX, y2 - viewY, 2, 2);
        }
    }

    protected static void drawRain() {
        graphics.setColor(-2368549);
        short viewX = currentFrame[5];
        short viewY = currentFrame[6];
        int count = particleCount >> 1;
        int stepX;
        int stepY;
        if (matchPaused) {
            stepX = 0;
            stepY = 0;
        } else {
            stepX = -9;
            stepY = 15;
        }
        for (int i = 0; i < count; ++i) {
            particleX[i] += stepX;
            particleY[i] += stepY;

            while (particleY[i] < viewY) {
                particleY[i] += 304;
            }
            while (particleY[i] > viewY + 304) {
                particleY[i] -= 304;
            }
            while (particleX[i] > viewX + 240) {
                particleX[i] -= 240;
            }
            while (particleX[i] < viewX) {
                particleX[i] += 240;
            }

            graphics.drawLine(particleX[i] - viewX, particleY[i] - viewY, particleX[i] - viewX - 3, particleY[i] - viewY + 8);
        }
    }

  
  private static void processPacket()
  {
    if (!isModeTwo())
    {
      // Encode the current match state into the record
      if (facing == 5) {
        currentFrame[1] = ((short) (((bannerDone ? 1 : 0) << 15) + (GameState.stageInfo << 8) + (GameState.matchState << 4) + GameState.subState));
      } else {
        currentFrame[1] = ((short) (((bannerDone ? 1 : 0) << 15) + (GameState.matchState << 4) + GameState.subState));
      }
      currentFrame[2] = ((short) (minuteCount * 60 + clockSecond + (facing << 13)));
      currentFrame[3] = ((short) (addedMinutes * 60 + addedSeconds));
      currentFrame[4] = ((short) ((GameState.managerTeam.score << 8) + GameState.otherTeam.score));
      if ((difficultyLow != 0) && (cameraX == 0)) {
        currentFrame[4] += (difficultyLow & 0x7) << 13;
      }
      if (cameraX >= 0) {
        cameraX -= 1;
      }
      currentFrame[5] = ((short) camX);
      currentFrame[6] = ((short) camY);

      currentFrameLength = 7;
      for (int j = 0; j < 2; j++) {
        for (int num = 0; num < 11; num++) {
          if (GameState.teams[j].players[num].status == 1) {
            currentFrame[(currentFrameLength++)] = -1;
            currentFrame[(currentFrameLength++)] = -1;
          } else {
            currentFrame[(currentFrameLength++)] = ((short) (GameState.teams[j].players[num].posX >> 8));
            currentFrame[(currentFrameLength++)] = ((short) (GameState.teams[j].players[num].posY >> 8));
          }
        }
      }
      currentFrame[(currentFrameLength++)] = ((short) (Entity.ball.posX >> 8));
      currentFrame[(currentFrameLength++)] = ((short) (Entity.ball.posY >> 8));
      currentFrame[(currentFrameLength++)] = ((short) (Entity.ball.posZ >> 8));
      currentFrame[(currentFrameLength++)] = ((short) armor);

      currentFrameLength = 55;
    }

    currentFrameLength = 110;
    Entity.drawCount = 0;
    int ballScreenX = 0; int ballScreenY = 0;

    // Depth-sort the visible entities by screen Y
    for (int j = 0; j < Entity.count; j++) {
      Entity localA;
      if (((localA = Entity.list[j]).renderMode == 3) || ((localA.kind == 7) && 
        ((GameState.matchState != 9) || (facing != 6)) && (GameState.matchState != 17) && (GameState.subState != 1) && 
        (GameState.subState != 2) && (GameState.subState != 12)))
      {
        continue;
      }

      localA.project(camX, camY);
      if ((localA.visible) || (localA.kind == 2)) {
        if (localA.renderMode == 2) {
          localA.draw(graphics, camX, camY);
        }
        else
        {
          if (localA.kind == 2) {
            ballScreenX = localA.screenX; ballScreenY = localA.screenY;

            localA.screenX = Entity.groundScreenX;

            localA.screenY = Entity.groundScreenY;
            if (Piece.ballLifted) {
              localA.screenY -= 1;
            }
          }
          int num = 0;
          for (; (num < Entity.drawCount) && 
            (Entity.drawList[num].screenY < localA.screenY); num++);
          int k = Entity.drawCount;
          for (; k > num; k--) {
            Entity.drawList[k] = Entity.drawList[(k - 1)];
          }
          Entity.drawList[num] = localA;

          Entity.drawCount += 1;
        }
      }
    }
    Entity.ball.screenX = ballScreenX;
    Entity.ball.screenY = ballScreenY;

    if ((Entity.ball.posX > 101376) || (Entity.ball.posX < -101376)) {
      int j = -1; int num = -1;
      for (int k = 0; k < Entity.drawCount; k++) {
        Entity localA = Entity.drawList[k];
        if (localA.kind == 3) j = k; else {
          if (localA.kind != 2) continue; num = k;
        }
      }
      if ((j != -1) && (num != -1)) {
        if (j < num) {
          if (!Entity.ballInFront())
          {
            for (int k = num; k > j; k--) {
              Entity.drawList[k] = Entity.drawList[(k - 1)];
            }
            Entity.drawList[j] = Entity.ball;
          }
        } else if (Entity.ballInFront()) {
          for (int k = num; k < j; k++) {
            Entity.drawList[k] = Entity.drawList[(k + 1)];
          }
          Entity.drawList[j] = Entity.ball;
        }
      }

    }

    for (int j = 0; j < Entity.drawCount; j++)
    {
      if ((Entity.drawList[j].kind == 2) && (cameraMoving))
      {
        Entity.trailActive = true;

        Entity localA;
        int num = (localA = Entity.drawList[j]).posX; int k = localA.posY;
        int num2 = localA.posZ; int num3 = localA.animState; int num4 = localA.animFrame;
        for (int num5 = 0; (num5 < Entity.trailLength) && 
          (Entity.trailMode != 7); num5++)
        {
          int num6 = num5;

          localA.posX = Entity.trailPoints[(num6 * Entity.trailStride)];

          localA.posY = Entity.trailPoints[(num6 * Entity.trailStride + 1)];

          localA.posZ = Entity.trailPoints[(num6 * Entity.trailStride + 2)];

          if (((Entity.trailMode != 9) || ((Piece.firstActor.flags & 0x4) == 0)) && (
            ((Entity.trailMode != 1) || ((Piece.firstActor.flags & 0x2) == 0)) && ((Entity.trailMode != 2) || ((Piece.firstActor.flags & 0x2) == 0)) && (
            (Piece.secondActor == null) || ((Piece.secondActor.flags & 0x10) == 0)) && (!cameraMoving)))
          {
            localA.setFrame(1 + Entity.trailLength - num5 - 1, true);
          }
          else localA.setFrame(8 + Entity.trailLength - num5 - 1, true);
          localA.project(camX, camY);
          localA.draw(graphics, camX, camY);
        }
        localA.posX = num;

        localA.posY = k;

        localA.posZ = num2;

        localA.setFrame(0, true);

        localA.animState = num3;

        localA.animFrame = num4;

        localA.project(camX, camY);

        Entity.trailActive = false;
      }

      Entity.drawList[j].draw(graphics, camX, camY);
    }
    if (cameraMoving)
    {
      Entity.effect.draw(graphics, camX, camY);
      Entity.effect.animate();
      if (Entity.effect.finished) cameraMoving = false;
    }
    if (animating) {
      for (int j = 0; j < Entity.count; j++) {
        Entity localA;
        if ((localA = Entity.list[j]).kind == 2)
        {
          int n1 = 1024;
          if ((n1 = Math.abs(localA.velX) + Math.abs(localA.velY) + Math.abs(localA.velZ)) > 1024) {
            n1 = 1024;
          }
          n1 = 9 - (n1 >> 6);
          if (queueLimit++ >= n1) {
            if (n1 < 8) {
              queueLimit = 0;
              localA.animate();
            }
          }
        } else {
          if (localA.renderMode == 3)
            continue;
          localA.animate();
        }
      }
    }

    if (isModeTwo()) {
      return;
    }
    // Append the record to the ring buffer, dropping the oldest records to make room
    int j = 0;
    int num = 0;

    if ((frameReadPos > frameWritePos) && (flagHi)) j = frameReadPos - frameWritePos; else {
      j = 8700 - frameWritePos + frameReadPos;
    }

    currentFrameLength += 1;

    while (j <= currentFrameLength) {
      j += frameRing[frameReadPos];

      if ((frameReadPos += frameRing[frameReadPos]) >= 8700) frameReadPos -= 8700;
    }
    if (currentFrameLength != 0) {
      currentFrame[0] = ((short) currentFrameLength);
      currentFrame[(currentFrameLength - 1)] = ((short) currentFrameLength);
      if (phase != 0) {
        phase = 0;
      }

      if (frameWritePos + currentFrameLength < 8700) {
        System.arraycopy(currentFrame, 0, frameRing, frameWritePos, currentFrameLength);

        frameWritePos += currentFrameLength;
      } else {
        num = 8700 - frameWritePos;

        System.arraycopy(currentFrame, 0, frameRing, frameWritePos, num);

        System.arraycopy(currentFrame, num, frameRing, 0, currentFrameLength - num);

        frameWritePos = (currentFrameLength - num);
      }

      if ((frameWritePos + 335 > frameReadPos) && (frameWritePos < frameReadPos)) difficulty = 1; else {
        if ((frameWritePos > frameReadPos) && (frameWritePos + 335 - 8700 > frameReadPos)) {
          difficulty = 1; } else {
          difficulty = 2;
        }
      }flagHi = true;
    }
  }

  private static void processPending()
  {
    if (GameState.pendingUpdate)
      GameState.applyPendingUpdate();
  }

  /**	Отрисовка счета
  */
  public static void drawScoreboard(Graphics gr, boolean hint)
  {
    gr.setClip(0, 0, 240, 304);

    int num3 = effectDone ? 0 : 1;

    drawText(gr, menuLabels[num3], 130, 3, 0, 4, 0);
    drawText(gr, menuLabels[(1 - num3)], 166, 3, 0, 1, 0);

    drawText(gr, (effectDone ? currentFrame[4] >> 8 & 0x1F : currentFrame[4] & 0xFF) + 
      " : " + (
      effectDone ? currentFrame[4] & 0xFF : currentFrame[4] >> 8 & 0x1F), 148, 
      3, 0, 2, 0);

    if (lastGoalTotal != (currentFrame[4] >> 8 & 0x1F) + (currentFrame[4] & 0xFF)) {
      if (!MenuScreen.resumeFlag) flashTimer2 = 0;
    }
    lastGoalTotal = ((currentFrame[4] >> 8 & 0x1F) + (currentFrame[4] & 0xFF));
  }

  public static void updateClock()
  {
    drawClock();
  }

  private static void drawClock()
  {
    int framePeriod = currentFrame[2] >> 13 & 0x7;
    int frameMinute = (currentFrame[2] & 0x1FFF) / 60;
    int frameSecond = (currentFrame[2] & 0x1FFF) % 60;
    int frameAddedMinutes = currentFrame[3] / 60;
    int frameAddedSeconds = currentFrame[3] % 60;
    graphicsSmall.setClip(0, 0, 40, 30);

    graphicsSmall.setColor(0);

    graphicsSmall.fillRect(0, 0, 40, 15);

    graphicsSmall.setColor(16777215);
    graphicsSmall.drawRect(0, 0, 39, 14);

    if ((frameMinute >= (framePeriod == 1 ? 45 : 90)) && (mode == 4)) {
      graphicsSmall.setColor(291267);

      graphicsSmall.fillRect(0, 15, 40, 15);

      graphicsSmall.setColor(0);
      graphicsSmall.drawRect(0, 15, 39, 14);

      logBuffer.delete(0, logBuffer.length());

      logBuffer.append('0' + String.valueOf(frameAddedMinutes - 1 < 0 ? 
        0 : frameAddedMinutes - 1) + ':');

      if (frameAddedSeconds < 10) logBuffer.append('0');

      logBuffer.append(frameAddedSeconds);

      drawText(graphicsSmall, logBuffer.toString(), 20, 22, 0, 18, 0);
    }

    logBuffer.delete(0, logBuffer.length());

    if (frameMinute >= (framePeriod == 1 ? 45 : 90)) {
      logBuffer.append(String.valueOf(framePeriod == 1 ? 45 : 90) + ':' + String.valueOf(0) + String.valueOf(0));
    }
    else if ((framePeriod == 4) && (extraTimeOver)) {
      logBuffer.append(String.valueOf(30) + ':' + String.valueOf(0) + String.valueOf(0));
    } else {
      if (frameMinute < 10) logBuffer.append('0');

      logBuffer.append(frameMinute);

      logBuffer.append(':');

      if (frameSecond < 10) logBuffer.append('0');

      logBuffer.append(frameSecond);
    }

    drawText(graphics, logBuffer.toString(), 220, 3, 0, 2, 0);
  }

  private static void drawTimerAlert()
  {
    int framePeriod = currentFrame[2] >> 13 & 0x7;
    int frameMinute = (currentFrame[2] & 0x1FFF) / 60;

    int frameAddedMinutes = currentFrame[3] / 60;
    int frameAddedSeconds = currentFrame[3] % 60;
    if (frameMinute >= (framePeriod == 1 ? 45 : 90)) {
      alertOffset += 2;
      graphics.setClip(199, 33 - (MenuScreen.resumeFlag ? 15 : alertOffset > 15 ? 15 : alertOffset), 41, 
        15);

      graphics.drawImage(clockImage, 200, 3, 0);
    }

    if ((GameState.matchState == 2) && (state < 2)) {
      MenuScreen.lastActionTime = System.currentTimeMillis();
      MenuScreen.defaultMode = 1;

      introStep = 0;
      MenuScreen.inputPending = true;
    }
    if ((introStep < 4) && (!MenuScreen.resumeFlag)) {
      graphics.setClip(0, 0, 240, 304);

      MenuScreen.openResourceStream(getString(47));
    }

    int periodEndMark = 0;

    if (framePeriod == 1) periodEndMark = 45; else {
      if (framePeriod == 2) periodEndMark = 90; else {
        if (framePeriod == 3) periodEndMark = 15; else {
          if (framePeriod == 4) periodEndMark = 30;
        }
      }
    }if ((frameMinute >= periodEndMark) && (frameAddedMinutes - 1 <= 0) && (frameAddedSeconds == 0) && (
      (MenuScreen.resumeFlag) && (framePeriod < 3)))
    {
      GameState.setPhase(9, GameState.side, Entity.ball.posX, Entity.ball.posY);

      periodOver = true;

      minuteCount = periodEndMinute;

      clockSecond = 0;
    }
  }

  static void drawGlyph(Graphics g, int x, int y, int num5)
  {
    int n = x;

    int num6 = findGlyphSlot(x) >> 1;

    int j = num6;

    int num4 = x - labelCodes[(num6 << 1)];

    g.setClip(y, num5, 21, 14);

    if (x == 255) return;

    g.drawImage(frameImages[num6], y, num5 - num4 * 14, 0);
  }

  protected static void drawGlyphBox(Graphics g, int x, int y, int n)
  {
    g.setClip(0, 0, 240, 304);
    g.setColor(0);
    g.setColor(0);
    g.fillRect(y + 1, n + 1, 23, 16);
    g.drawRect(y - 1, n - 1, 22, 15);
    drawGlyph(g, x, y, n);
  }

  static void drawFrameBox(Graphics g, int x, int y)
  {
    g.setClip(x - 1, y - 1, 23, 16);
    g.setColor(0);
    g.drawRect(x - 1, y - 1, 22, 15);
  }

  protected static void drawGlyphRow(int number, int x, int y)
  {
    drawGlyphFrame(number, x, y, 0);
  }

  protected static void drawGlyphFrame(int number, int x, int y, int pad)
  {
    if (glyphSheet == null) {
      loadGlyphs();
    }
    graphics.setClip(x, y, 21, 14);
    graphics.drawImage(glyphSheet, x, y - number * 14, 0);
  }

  private static void loadGlyphs()
  {
    menuLabels[0] = labels2[cardIds2[selectedIndex]];
    menuLabels[1] = labels2[cardIds2[effectDuration]];
    menuLabels[2] = getItemName(cardIds2[selectedIndex]);
    menuLabels[3] = getItemName(cardIds2[effectDuration]);

    glyphSheet = Image.createImage(21, 28);
    bombGraphics = glyphSheet.getGraphics();
    drawGlyph(bombGraphics, cardIds2[selectedIndex], 0, 0);
    drawGlyph(bombGraphics, cardIds2[effectDuration], 0, 14);
  }

  static void drawSidePanels(int x, int y, int markerSpread, int markerAxis, int shownSides)
  {
    Entity localA;

    if (markerAxis == 1) localA = Entity.horizontalMarker; else {
      localA = Entity.verticalMarker;
    }
    localA.setFrame(markerAxis + 2, false);

    localA.animate();

    if (markerAxis == 1) {
      if ((shownSides & 0x2) != 0) {
        localA.sprite.paint(graphics, 120 - markerSpread, y, true, false, localA.animFrame, 0);
      }
      if ((shownSides & 0x1) != 0)
        localA.sprite.paint(graphics, markerSpread + 120, y, false, false, localA.animFrame, 0);
    }
    else {
      if ((shownSides & 0x2) != 0) {
        localA.sprite.paint(graphics, 120, y - markerSpread, false, false, localA.animFrame, 0);
      }
      if ((shownSides & 0x1) != 0)
        localA.sprite.paint(graphics, 120, y + markerSpread, false, true, localA.animFrame, 0);
    }
  }

  static void drawSpritePair(int x, int y, int markerSpread, int markerAxis)
  {
    Entity localA;

    if (markerAxis == 1) localA = Entity.horizontalMarker; else {
      localA = Entity.verticalMarker;
    }
    localA.setFrame(markerAxis + 2, false);

    localA.animate();
    // the markers' sheet (/2 block 7) is loaded with the first match: before it the tables show no arrows
    if (localA.sprite == null || localA.sprite.frameTable == null) return;

    if (markerAxis == 1) {
      localA.sprite.paint(graphics, x - markerSpread, y, true, false, localA.animFrame, 0);
      localA.sprite.paint(graphics, x + markerSpread, y, false, false, localA.animFrame, 0);
    }
    else {
      localA.sprite.paint(graphics, x, y - markerSpread, false, false, localA.animFrame, 0);
      localA.sprite.paint(graphics, x, y + markerSpread, false, true, localA.animFrame, 0);
    }
  }

  private static void showMessage(String s)
  {
    if (messageStep == 0) {
      confirmPanel.setAnimation(23, 0);

      confirmPanel.setPosition(0, 120);
    }

    if (messageStep < 15) {
      confirmPanel.paint(graphics);

      confirmPanel.update();

      if (confirmPanel.isFinished()) {
        drawText(graphics, s, 75, 120, 0, 1, 0);
      }
    }

    messageStep += 1;
  }

  public static void drawControlButtons(boolean drawManual, byte players, int direction, int duration, int spaceSize)
  {
    int num1 = 160 + (23 * spreadX >> 8);
    int num2 = 160 - (23 * spreadX >> 8);
    int num3 = 160 + (23 * spreadY >> 8);
    int num4 = 160 - (23 * spreadY >> 8);
    int num5 = 245 + (23 * spreadX >> 8);
    int num6 = 245 - (23 * spreadX >> 8);
    int num7 = 245 + (23 * spreadY >> 8);
    int num8 = 245 - (23 * spreadY >> 8);

    drawText(graphics, getString(654), 160, num8 - checksumA[0], 0, 2, 
      (players & 0x8) == 0 ? 0 : 1);
    drawText(graphics, getString(648), 160, num7, 0, 2, 
      (players & 0x1) == 0 ? 0 : 1);

    drawText(graphics, getString(649), num1 + checksumA[0] / 2, num6 - 
      checksumA[0] / 2, 0, 17, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(650), num3, 245, 0, 16, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(699), num1 + checksumA[0] / 2, num5, 
      0, 1, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(651), num2 - checksumA[0] / 2, num5, 
      0, 4, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(652), num4, 245, 0, 20, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(653), num2 - checksumA[0] / 2, num6 - 
      checksumA[0] / 2, 0, 20, (players & 0x1) == 0 ? 0 : 1);
  }

  /**	Отрисовка полигона
  */
  public static void drawPolygon(int n1, int n2, int isStatic, byte[] matrix, int matrixIndex, int offset, int color)
  {
    int num1 = 0;
    int num2 = 0;

    byte[] localObject = null;

    if ((matrix != rowBytes[0]) && (matrix != rowBytes[1])) localObject = slotOrder;
    if (matrix == scratch) {
      localObject = new byte[] { 0, 1, 2, 3, 5, 4, 7, 6 };
    }

    int num3 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 0) : matrix[(matrixIndex + localObject[0])]) & 
      127) + 1;
    int num4 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 1) : matrix[(matrixIndex + localObject[1])]) & 
      127) + 1;
    int num5 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 2) : matrix[(matrixIndex + localObject[2])]) & 
      127) + 1;
    int num6 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 3) : matrix[(matrixIndex + localObject[3])]) & 
      127) + 1;
    int num7 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 4) : matrix[(matrixIndex + localObject[4])]) & 
      127) + 1;
    int num8 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 5) : matrix[(matrixIndex + localObject[5])]) & 
      127) + 1;

    if ((matrix == rowBytes[0]) || (matrix == rowBytes[1])) {
      num1 = num3;
      num2 = num4;
    } else {
      num1 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 6) : matrix[(matrixIndex + localObject[6])]) & 
        127) + 1;
      num2 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 7) : matrix[(matrixIndex + localObject[7])]) & 
        127) + 1;
    }
    num3 /= 10;
    num4 /= 10;
    num5 /= 10;
    num6 /= 10;
    num7 /= 10;
    num8 /= 10;
    num1 /= 10;
    num2 /= 10;
    mapCells[offset][0] = 159;

    collisionCells[offset][0] = (245 - ((num3 << 2) * spreadY >> 9));

    mapCells[offset][1] = (159 + ((num5 << 2) * spreadX >> 9));

    collisionCells[offset][1] = (245 - ((num5 << 2) * spreadX >> 9));

    mapCells[offset][2] = (159 + ((num7 << 2) * spreadY >> 9));

    collisionCells[offset][2] = 245;

    mapCells[offset][3] = (159 + ((num6 << 2) * spreadX >> 9));

    collisionCells[offset][3] = (245 + ((num6 << 2) * spreadX >> 9));

    mapCells[offset][4] = 159;

    collisionCells[offset][4] = (245 + ((num4 << 2) * spreadY >> 9));

    mapCells[offset][5] = (159 - ((num2 << 2) * spreadX >> 9));

    collisionCells[offset][5] = (245 + ((num2 << 2) * spreadX >> 9));

    mapCells[offset][6] = (159 - ((num1 << 2) * spreadY >> 9));

    collisionCells[offset][6] = 245;

    mapCells[offset][7] = (159 - ((num8 << 2) * spreadX >> 9));

    collisionCells[offset][7] = (245 - ((num8 << 2) * spreadX >> 9));

    graphics.setColor(color);

    for (int j = 0; j < mapCells[0].length; j++)
    {
      graphics.drawLine(
        mapCells[offset][(j % mapCells[0].length)], 
        collisionCells[offset][(j % mapCells[0].length)], 
        mapCells[offset][((j + 1) % mapCells[0].length)], 
        collisionCells[offset][((j + 1) % mapCells[0].length)]);
    }
  }

  public static void resetMessageTimer()
  {
    messageStep = 0;
  }

  protected static int drawText(Graphics g, String s, int x, int y, int z, int align, int dir)
  {
    if (s == null)
      return 0;

    int length = s.length();
    Sprite font = Sprite.slots[(z + 8)];
    g.setClip(0, 0, 240, 304);
    if (boldFlag == 0) {
      font.setPalette(dir);
    }

    int widY1 = checksumA[z];
    int widY2 = checksumA[z] - checksumB[z];
    int ref_x = x;

    if ((align & 0x6) != 0) {
      int textWid = measureText(s, z);
      if ((align & 0x4) != 0)
        x -= textWid;
      else if ((align & 0x2) != 0)
        x -= textWid >> 1;
    }
    if ((align & 0x8) != 0)
      y -= widY1;
    else if ((align & 0x10) != 0) {
      y -= widY2 >> 1;
    }

    for (int i = 0; i < length; i++) {
      char c = s.charAt(i);

      if ((c != '`') && (c != '{')) {
        if ((c != '~') && (c != '|')) {
          int i_frame = glyphIndex(c);
          if (c == '$') {
            i_frame += languageOffset - 2;
          }
          if (i_frame == -1) {
            x += 3;
          } else if (i_frame >= 0) {
            int _wd = glyphWidth(font, i_frame) + glyphSpacing[z];
            if (c == '=') {
              _wd += 2;
            }
            if ((!clipEnabled) || ((x > clipLeft) && (x + _wd < clipRight)))
            {
              font.paintFrame(g, i_frame, x, y, 0, 0, 0);
            }

            x += _wd;
          }
        } else {
          g.setClip(0, 0, 240, 304);
          if (c == '|') {
            // small orange bullet
            if ((!clipEnabled) || ((x - 3 > clipLeft) && (x - 3 + 6 < clipRight))) {
              int sh = 16740608;
              int _color2 = 16753664;
              int _set_x = x;
              int _set_y = y + 2;

              graphics.setColor(_color2);
              graphics.fillRect(_set_x, _set_y, 3, 3);
              graphics.setColor(sh);
              graphics.drawLine(_set_x - 1, _set_y, _set_x - 1, _set_y + 2);
              graphics.drawLine(_set_x + 3, _set_y, _set_x + 3, _set_y + 2);
              graphics.drawLine(_set_x, _set_y - 1, _set_x + 2, _set_y - 1);
              graphics.drawLine(_set_x, _set_y + 3, _set_x + 2, _set_y + 3);
            }
            x += 6;
          } else {
            // '~' plus a key character draws that phone key, highlighted while the key is down
            i++;
            char key = s.charAt(i);
            int icon;
            if (key == '*')
              icon = 10;
            else if (key == '#')
              icon = 11;
            else
              icon = Integer.parseInt(String.valueOf(key));
            x += 3;
            boolean pressed;
            switch (key) {
            case '#':
              pressed = newKeys == 512;
              break;
            case '*':
              pressed = newKeys == 2048;
              break;
            case '0':
              pressed = newKeys == 1024;
              break;
            case '1':
              pressed = newKeys == 128;
              break;
            case '3':
              pressed = newKeys == 2;
              break;
            case '5':
              pressed = newKeys == 256;
              break;
            default:
              pressed = false;
              break;
            }
            boardSprite.paintFrame(g, icon + 20 + (pressed ? 12 : 0), x, y - 1, 0, 0, 0);
            x += 13;
          }
        }
      } else if ((c != '`') || (MenuScreen.screenMode != 4097)) {
        // '`' and '{' switch between the text palette and a highlight palette; '{' names it with the next letter
        if (boldFlag == 0) {
          int f = 0;
          if (c == '`')
            f = 1;
          else {
            i++;
            char code = s.charAt(i);
            switch (code) {
            case 'B':
            case 'b':
              f = 0;
              break;
            case 'O':
            case 'o':
              f = 1;
              MenuScreen.fireHeld2 = true;
              break;
            case 'R':
            case 'r':
              f = 3;
              break;
            case 'X':
            case 'Y':
            case 'x':
            case 'y':
              f = 1;
              if ((code != 'x') && (code != 'X')) {
                MenuScreen.jumpHeld = true;
                break;
              }
              MenuScreen.navPendingC = true;
              break;
            default:
              i--;
              break;
            }
          }
          font.setPalette(f);
          boldFlag = 1;
        } else {
          font.setPalette(dir);
          boldFlag = 0;
        }
      }
    }
    return x - ref_x;
  }

  public static int countLines(String str)
  {
    int idx = -1;
    int count = 1;
    if ((lastText == str) && (lastText != null))
    {
      return lastLineCount;
    }

    while ((idx = str.indexOf('^', idx + 1)) >= 0)
    {
      count++;
    }
    lastLineCount = count;
    lastText = str;

    return count;
  }

  private static int glyphIndex(char c)
  {
    int ret = -1;
    if ((c >= 'A') && (c <= 'Z')) {
      ret = c - 'A' + letterBase;
    } else if ((c >= 'a') && (c <= 'z')) {
      ret = c - 'a' + letterBase;
    } else if ((c >= '0') && (c <= '9')) {
      ret = c - '0' + digitBase;
    } else if (c > ' ') {
      if ((ret = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa".indexOf(c)) == -1
          && (ret = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa".indexOf(c - ' ')) == -1
          && ((c == '\u0451') || (c == '\u0401'))) {
        ret = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa".indexOf(203);
      }

      if ((ret == -1) && (c != '\u00fe')) {
        ret = -1;
      }
    }
    return ret;
  }

  protected static int measureText(String s, int dir)
  {
    int wid = 0;
    int len = s.length();
    Sprite font = Sprite.slots[(dir + 8)];
    for (int i = 0; i < len; i++) {
      char c;
      if (((c = s.charAt(i)) != '`') && (c != '{') && ((i <= 0) || (s.charAt(i - 1) != '{'))) {
        int n = glyphIndex(c);
        if (n == -1) {
          if (c == '~') {
            wid += 22;
            i++;
          }
          else {
            wid += 3;
          }
        } else {
          wid += glyphWidth(font, n) + glyphSpacing[dir];
        }
      }

    }

    return wid - glyphSpacing[dir];
  }

  private static int glyphWidth(Sprite font, int n)
  {
    return font.frameData[((n << 2) + 2)];
  }

  static String wrapText(String s, int x, int wid, boolean c)
  {
    return wrapLines(s, x, wid, 0, false);
  }

  static String wrapLines(String s, int x, int wid, int dir, boolean joinSingleBreaks)
  {
    if (lastWrapInput == s) {
      return lastWrapOutput;
    }
    lastWrapInput = s;
    if (x + maxLineWidth(s, dir) > wid) {
      int maxWid = wid - x;
      String str = s;
      int start = 0;
      int _x = 1;
      String lines = "";

      // single '^' breaks are joined so the text can be wrapped anew
      for (int i = 0; i < str.length(); i++) {
        if ((!joinSingleBreaks) || (i == 0) || (i == str.length() - 1) || (str.charAt(i - 1) == '^') || (str.charAt(i) != '^') || (str.charAt(i + 1) == '^')) {
          continue;
        }
        String tmp = str.substring(0, i);
        String tmp2 = str.substring(i + 1, str.length());
        String tmp3 = "";
        if ((str.charAt(i - 1) != ' ') && (str.charAt(i + 1) != ' ')) {
          tmp3 = " ";
          i++;
        }
        str = tmp + tmp3 + tmp2;
      }

      int skip = 0;
      do
      {
        int lineWid = measureText(str.substring(start, _x), dir);
        if ((str.charAt(_x) == '{') && (skip == 0)) {
          skip = 1;
        }
        if ((lineWid < maxWid) && (str.charAt(_x) != '^')) {
          _x++;
        }
        else
        {
          if (str.charAt(_x) != '^') {
            if (str.charAt(_x) == ' ')
              _x--;
            // step back to the last space of the line
            while ((_x >= 0) && (str.charAt(_x) != ' ') && (str.substring(start, _x).indexOf(' ') != -1)) {
              _x--;
            }

            int lastSpace = _x;
            if (skip != 0) {
              // keep a colour code together with the word it belongs to
              while ((_x >= 0) && (str.charAt(_x) != '{') && (str.substring(start, _x).indexOf('{') != -1)) {
                _x--;
              }
              if ((str.charAt(_x + 1) != ' ') && (str.charAt(_x + 1) != '`')) {
                if (str.charAt(_x) == '{') _x--;
              }
              else
              {
                _x = lastSpace;
              }
            }
          }

          lines = lines + str.substring(start, _x) + "^";
          start = _x + 1;
          _x = start + 1;
          skip = 0;
        }
      }
      while (_x < str.length());
      s = lines + str.substring(start, str.length());
    }

    lastWrapOutput = s;

    return s;
  }

  public static void showDialog(String str, int x, int wid, int y, int z, int dir, int align)
  {
    textTop = 134;

    String wrapped = wrapText(str, x, 226, false);
    int lines = countLines(wrapped);

    if (lines > 11) {
      int scrollLen = (lines * 10 << 2) / 3;
      if (scrollLen < dialogScroll) {
        dialogScroll = -scrollLen;
      }
      scrollRestart = false;

      y = 134 - dialogScroll;

      if (++dialogScrollWait > 20)
        dialogScroll += 2;
    }
    layoutText(str, x, y, 10, 0, 1, 0, 11, false, false, 226, false);
  }

  public static void showOptionText(String str, int x, int wid, int y, int z, int dir, int align)
  {
    textTop = y;

    String wrapped = wrapText(str, x, wid, false);
    int lines = countLines(wrapped);

    if (lines > dir) {
      boolean inc = (animFrame % 5 != 0) && (animFrame % 5 != 2);
      textScroll += (inc ? 1 : 0);

      if ((textScroll > 0) && (textScroll % ((lines * 10 << 2) / 3) == 0)) {
        if (MenuScreen.drawingLevel)
          MenuScreen.confirmPending = true;
      }
      int textLength = (lines * 10 << 2) / 3;
      int pageLength = (dir * 10 << 2) / 3;

      if (scrollRestart) {
        scrollStep = pageLength;
        scrollRestart = false;
      }

      int pageOffset = (textScroll / pageLength - 1) * pageLength;

      if (textScroll == pageLength) {
        scrollStep = 0;
      }
      if ((textScroll > pageLength) && (scrollStep > pageLength))
      {
        pageLength = textLength;
        pageOffset = 0;

        if (scrollStep > textLength) {
          textScroll = 0;
          if (MenuScreen.drawingLevel) {
            MenuScreen.confirmPending = true;
            return;
          }
        }
      }
      if (textScroll > textLength)
      {
        if (scrollStep > pageLength)
          textScroll = 0;
        else
          pageLength = textLength;
      }
      if (scrollStep <= pageLength) {
        y -= pageOffset + scrollStep;
        scrollStep += 1;
      } else {
        y -= textScroll / pageLength * pageLength;
      }
    } else if (MenuScreen.drawingLevel) {
      boolean inc = (animFrame % 5 != 0) && (animFrame % 5 != 2);
      textScroll += (inc ? 1 : 0);

      if ((textScroll > 0) && (textScroll % (((lines + 1) * 10 << 2) / 3) == 0) &&
        (MenuScreen.drawingLevel)) {
        MenuScreen.confirmPending = true;
      }
    }
    layoutText(str, x, y, 10, 0, 1, 0, dir, false, false, wid, false);
  }

  public static void showUpperText(String str, int x, int wid, int y, int z, int dir, int align)
  {
    textTop = 50;
    str = str.toUpperCase();
    String wrapped = wrapText(str, 10, 230, false);
    int lines = countLines(wrapped);

    if (lines > 13) {
      textScroll += 2;
      if (textScroll > 0) textScroll %= ((lines + 1) * 10 << 2) / 3;
      if (textScroll >= ((lines + 1) * 10 << 2) / 3 - 2) textScroll = -130;
      y = textTop - (textScroll - 10);
    }
    layoutText(str, 120, y, 10, 0, 2, 0, 13, false, false, 230, false);
  }

  static int maxLineWidth(String s, int dir)
  {
    int ln = 0; int pos = 0; int maxWid = 0;

    if (s.indexOf('^') == -1) {
      return measureText(s, dir);
    }

    for (; ln < s.length(); ln++) {
      if ((s.charAt(ln) == '^') || (ln == s.length() - 1)) {
        String sub = "";
        if (pos < ln) sub = s.substring(pos, ln);

        int wid = measureText(sub, dir);
        if (maxWid < wid) maxWid = wid;
        pos = ln + 1;
      }
    }
    return maxWid;
  }

  protected static void drawCaption(String sub, int x, int y, int wid, int mul, int align, boolean c, int part)
  {
    int box = 3;

    int _x = part == 1 ? scrollX : bodyY;

    clipLeft = (x + 1);
    clipRight = (x + wid - 2);
    clipEnabled = true;
    int calc_wid = drawText(graphics, sub, _x, y + mul / 2, 0, 17, align);
    clipEnabled = false;
    _x -= box;

    // once the text has scrolled out, it starts again from the right edge
    if (_x + calc_wid < x) {
      _x = x + wid - 10;
    }

    if (part == 1) {
      scrollX = _x;
      mapWidth = calc_wid;
    } else {
      bodyY = _x;
      bodyWidth = calc_wid;
    }
  }

  protected static int drawTextBlock(String str, int x, int y, int z, int dir, int align, int color, int maxLines)
  {
    return layoutText(str, x, y, z, 0, align, color, maxLines, false, false, 226, true);
  }

  protected static int layoutText(String str, int x, int y, int lineAdvance, int dir, int align, int color, int maxLines, boolean splitAtSpaces, boolean exactLineHeight, int wid, boolean joinBreaks)
  {
    int wrapX = x;
    if ((align & 0x6) != 0) {
      int mul = 240;
      if ((align & 0x2) != 0)
        mul = wid - x << 1;
      if ((align & 0x4) != 0)
        wrapX = x - mul;
      else if ((align & 0x2) != 0) {
        wrapX = x - (mul >> 1);
      }
    }
    if ((wrapX < 14) && (wid == -1)) {
      wrapX = 14;
    }

    str = wrapLines(str, wrapX, wid == -1 ? 226 : wid, dir, joinBreaks);

    if (((align & 0x1) != 0) && (MenuScreen.inDialog)) {
      int centreShift = wid - x;
      centreShift -= maxLineWidth(str, dir);
      centreShift /= 2;
      x += centreShift;
    }

    if (!exactLineHeight)
      lineAdvance = (lineAdvance << 2) / 3;
    int textEnd = str.length();

    int lineEnd;
    int lineStart = 0;
    int linesLaidOut = 0;

    while (lineStart < textEnd) {
      lineEnd = str.indexOf(splitAtSpaces ? 32 : 94, lineStart);

      if (lineEnd == -1)
        lineEnd = textEnd;
      if ((y > 0) && (y < 304)) {
        if (maxLines == -1) {
          String line = str.substring(lineStart, lineEnd);
          drawText(graphics, line, x, y, dir, align, color);
        } else if ((y >= textTop) && (y <= textTop + lineAdvance * (maxLines - 1))) {
          String line = str.substring(lineStart, lineEnd);
          // on screen 40 long texts get the MIDlet version appended to lines whose second character is '-'
          if ((MenuScreen.screenMode == 40) && (str.length() > 200) && (line != null) && (line.length() > 1) && (line.charAt(1) == '-'))
          {
            if (lastError2 == null)
              lastError2 = ((MIDlet)GloftRM10.instance).getAppProperty("MIDlet-Version");
            line = line.substring(0, 1) + line.substring(2, line.length()) + " " + lastError2;
          }
          drawText(graphics, line, x, y, dir, align, color);
        }
      }
      y += lineAdvance;
      lineStart = lineEnd + 1;
      linesLaidOut++;
    }
    return linesLaidOut;
  }

  public static String replaceSpaces(String source, char space, String replacement)
  {
    StringBuffer sb = new StringBuffer(source);
    int pos;
    while ((pos = source.indexOf(' ')) != -1) {
      sb.deleteCharAt(pos);
      sb.insert(pos, replacement);
      source = sb.toString();
    }
    return source;
  }

  public static String replaceAll(String source, String s, String replacement)
  {
    StringBuffer sb = new StringBuffer(source);
    int pos = 0;
    int[] positions = new int[15];
    int target_len = s.length();

    while ((positions[pos] = sb.toString().indexOf(s)) != -1) {
      for (int n = 0; n < target_len; n++)
      {
        sb.deleteCharAt(positions[pos]);
      }

      pos++;
    }

    pos = 0;
    while (positions[pos] != -1) {
      sb.insert(positions[(pos++)], replacement).toString();
      if (positions[pos] != -1)
      {
        positions[pos] += pos * replacement.length();
      }
    }

    if (positions[0] != -1) {
      return sb.toString();
    }

    return source;
  }

  public static String replaceMarkers(String _str_ptr, String first, String repl1, String second, String repl2)
  {
    String str = _str_ptr;
    if (first != "") {
      str = replaceAll(str, first, repl1);
    }
    if (second != "") {
      str = replaceAll(str, second, repl2);
    }
    return str;
  }

  static boolean isModeTwo()
  {
    return mode == 2;
  }

  public static void queueEvent(int playerId, int x, int y, boolean u1, boolean u2, int frameLength, int eventId)
  {
    if (isModeTwo())
      return;
    currentFrame[(currentFrameLength++)] = ((short)((playerId << 8) + eventId));
    currentFrame[(currentFrameLength++)] = ((short)((x << 1) + (u1 ? 1 : 0)));

    currentFrame[(currentFrameLength++)] = ((short)((y << 1) + (u2 ? 1 : 0)));
    currentFrame[(currentFrameLength++)] = ((short)((currentLevel << 11) + frameLength));
  }

  // steps forward or back through the recorded events kept in a ring buffer of 8700 entries
  public static void updatePlayback()
  {
    try {
      if ((!pingPending) && (!isPressedMask(68)) && (!isKeyHeld(68)) && (!busy3)) {
        return;
      }

      if (pingPending) {
        long now = System.currentTimeMillis();
        long intendedTime = now + 80L;
        do
          now = System.currentTimeMillis();
        while (now < intendedTime);
      }

      if (((!pingPending) && ((isPressedMask(4)) || (isKeyHeld(4)))) || (pingPending))
      {
        if (ammoCount == lifeCount) {
          pingPending = false;
          return;
        }
        currentFrameLength = bulletY[ammoCount];
        frameCounter += 1;

        if (ammoCount + currentFrameLength < 8700) {
          System.arraycopy(
            bulletY, ammoCount,
            currentFrame, 0, currentFrameLength);
        } else {
          int j = 8700 - ammoCount;
          System.arraycopy(
            bulletY, ammoCount,
            currentFrame, 0, j);
          System.arraycopy(
            bulletY, 0,
            currentFrame, j, currentFrameLength - j);
        }

        ammoCount += currentFrameLength;
        if (ammoCount >= 8700) {
          ammoCount -= 8700;
        }
        if (ammoCount == lifeCount) {
          lastFlushTime = System.currentTimeMillis();
        }
      }
      else if ((!pingPending) && ((isPressedMask(64)) || (isKeyHeld(64))))
      {
        if (ammoCount == coinCount) {
          return;
        }
        if (frameCounter <= 0) {
          return;
        }
        frameCounter -= 1;
        int idx = ammoCount - 1;
        if (idx < 0) {
          idx += 8700;
        }
        currentFrameLength = bulletY[idx];
        if (ammoCount - currentFrameLength >= 0)
          System.arraycopy(
            bulletY, ammoCount - currentFrameLength,
            currentFrame, 0, currentFrameLength);
        else {
          System.arraycopy(
            bulletY, 0, currentFrame,
            currentFrameLength - ammoCount, ammoCount);

          System.arraycopy(bulletY, 8700 - (currentFrameLength - ammoCount), currentFrame, 0, currentFrameLength - ammoCount);
        }

        ammoCount -= currentFrameLength;
        if (ammoCount < 0)
          ammoCount += 8700;
      }
      drawFrame(true);
    }
    catch (Exception ignored)
    {
    }
  }

  static void resetState() {
    keyState = heldKeys = newKeys = doubleTapKey = lastPressedKey = ticksSincePress = 0;
    int i = 0; for (int l = 6; i < l; i++) {
      keyMasks[i] = 0;
      mixTimes[i] = 0L;
    }

    keyIndex = (keyCursor = 0);
  }

  private static boolean enqueueValue(int n)
  {
    if ((keyIndex + 1) % 6 == keyCursor) {
      return false;
    }
    keyMasks[keyIndex] = n;
    keyIndex = ((byte)((keyIndex + 1) % 6));
    return true;
  }

   static boolean  isKeyHeld(int mask) {
      if ((heldKeys & mask) != 0) return true;
      return false;
   }

   static boolean   hasPressedKeys() {
      if(newKeys != 0) return true;
      return false;
   }

   static boolean  consumeInput( int mask) {
      if (MenuScreen.sliding) return false;

      if(mode == 2 && ((newKeys & mask) != 0)) {
         if((newKeys & 0x1000) != 0) {
            if(MenuScreen.actionState <= 0) {
               playSound(6);
               MenuScreen.actionState = 0;
            } else
               MenuScreen.actionState--;
         } else if((newKeys & 0x3c055) != 0) {
            playSound(8);
         } else if((newKeys & 0x2100) != 0) {
            playSound(7);
         }
      }

      boolean isPressed = ((newKeys & mask) != 0);
      if(isPressed) {
         if((mask & 0x2100) != 0) mixPaused = true;
         else mixPaused = false;
         if(mask == 4096) mixEnabled = true;
         else mixEnabled = false;
      }
      return isPressed;
   }

   static boolean isPressedMask( int mask) {
      if((newKeys & mask) != 0) return true;
      return false;
   }

   protected void keyPressed(int keyCode) {
      if(state <= 3 && !debugOverlay) return;

      keyState |= keyCodeToMask(keyCode);

      if(heldKeys == 0) {
         enqueueValue(keyState);

         // index of the highest set bit of the key state
         int bits = keyState;
         int numBit = bits >= 65536?16:0;
         int val = bits >= 65536?16777216:256;
         if(bits >= val) { numBit += 8; val <<= 4; } else val >>= 4;
         if(bits >= val) { numBit += 4; val <<= 2; } else val >>= 2;
         if(bits >= val) { numBit += 2; val <<= 1; } else val >>= 1;
         if(bits >= val) numBit++;
         keyTimestamps[numBit] = startTime;
      }
   }

   protected void keyReleased( int keyCode ) {
      int mask = keyCodeToMask(keyCode);
      enqueueValue(keyState &= ~mask);
   }

   //==================================================================================
   private static  int keyCodeToMask(int keyCode) {
      switch (keyCode) {
         case -8:
            return 134217728;
         case -7:
            return 4096;
         case -6:
            return 8192;
         case -5:
            return 256;
         case -4:
            return 4;
         case -3:
            return 64;
         case -2:
            return 16;
         case -1:
            return 1;
         case KEY_POUND:
            return 512;
         case KEY_STAR:
            return 2048;
         case KEY_NUM0:
            return 1024;
         case KEY_NUM1:
            if(mixLooping) return 262144;
            return 128;
         case KEY_NUM2:
            if(mixLooping) return 524288;
            return 1;
         case KEY_NUM3:
            if(mixLooping) return 1048576;
            return 2;
         case KEY_NUM4:
            if(mixLooping) return 2097152;
            return 64;
         case KEY_NUM5:
            if(mixLooping) return 4194304;
            return 256;
         case KEY_NUM6:
            if(mixLooping) return 8388608;
            return 4;
         case KEY_NUM7:
            if(mixLooping) return 16777216;
            return 32;
         case KEY_NUM8:
            if(mixLooping) return 33554432;
            return 16;
         case KEY_NUM9:
            if(mixLooping) return 67108864;
            return 8;
         default:
            return 0;
      }
   }

   private static int extractExcessBits(int value) {
       int excessR = 0;
       int red = (value >> 16) & 0xFF;
       if (red > 128) {
           excessR = red - 128;
       }
       
       int excessG = 0;
       int green = (value >> 8) & 0xFF;
       if (green > 128) {
           excessG = green - 128;
       }
       
       int excessB = 0;
       int blue = value & 0xFF;
       if (blue > 128) {
           excessB = blue - 128;
       }
       
       int excessColor = (excessR << 16) | (excessG << 8) | excessB;
       return excessColor;
   }
   
   private static void advanceFrameBuffer() {
      if ((currentFrameLength = frameRing[frameReadPos]) < 0) {
         System.out.println("lenofFrame < 0");
         return;
      }
      frameCounter++;
      
      // the frame may wrap around the end of the 8700-entry ring buffer
      if (frameReadPos + currentFrameLength < 8700) {
         System.arraycopy(frameRing, frameReadPos, currentFrame, 0, currentFrameLength);
      } else {
         int remainingLength = 8700 - frameReadPos;
         try {
         System.arraycopy(frameRing, frameReadPos, currentFrame, 0, remainingLength);
         System.arraycopy(frameRing, 0, currentFrame, remainingLength, currentFrameLength - remainingLength);
         }catch(RuntimeException rex){ 
         }
      }
   }
   
   // the frames played but the stop after a goal go round bulletY (coinCount the oldest, lifeCount the end, a frame's
   // length at its both ends) for the replay (8388617, updatePlayback)
   private static void recordReplay() {
      int length = currentFrame[0];
      if (length <= 0 || (currentFrame[1] >> 4 & 0xf) == 3) {
         return;
      }
      while (lifeCount != coinCount && (lifeCount - coinCount + 8700) % 8700 + length >= 8700) {
         if ((coinCount += bulletY[coinCount]) >= 8700) coinCount -= 8700;
      }
      for (int i = 0; i < length; i++) {
         bulletY[(lifeCount + i) % 8700] = currentFrame[i];
      }
      lifeCount = (lifeCount + length) % 8700;
   }

   // draws the sprites, names and energy bars of the current frame.
   private static void drawFrame(boolean flag) {
      try {
          updateTiles(currentFrame[5], currentFrame[6]);      

          short actionFlag = currentFrame[54];


          for (int i = 110; i < currentFrame[0] - 1; i += 4) {

              int lineCnt = currentFrame[i] >> 8;

              int cfg = currentFrame[i] & 0xff;


              int xx = currentFrame[i + 1] >> 1;


              int yy = currentFrame[i + 2] >> 1;

              boolean mirrored = (currentFrame[i + 1] & 0x1) == 1;

              boolean flippedY = (currentFrame[i + 2] & 0x1) == 1;

              int spriteID = currentFrame[i + 3] & 0x7ff;
              if(lineCnt == 0)
              switch(spriteID) {
              case 29:
              case 32:
              case 35:
              case 38:
              case 41:
             case 174:
             case 176:
             case 196:
             case 210:
             case 222:
             case 236:
             case 446:
             case 451:
             case 457:
             case 463:
             case 469:
             case 545:
             case 549:
             case 554:
             case 559:
                  playSound(9);
                  break;

               case 184:
               case 190:
               case 216:
                    playSound(10);
                   break;

              }
              int animId = currentFrame[i+3] >> 11 & 0xff;



              if (lineCnt == 7 && ((currentFrame[1] >> 4) & 0xf) == 0x11) {
                  Sprite.slots[lineCnt].draw(graphics, 1, 0, xx + 13, yy - 4, 0, 0, 0);
                  Sprite.slots[lineCnt].paint(graphics, xx, yy, mirrored, flippedY, spriteID, cfg);
                  Sprite.slots[lineCnt].draw(graphics, 1, 0, xx - 13, yy + 4, 0, 0, 0);
              } else {
                  Sprite.slots[lineCnt].paint(graphics, xx, yy, mirrored, flippedY, spriteID, cfg);
              }        

              if (animId != 0) {

                  graphics.setColor(0xff0000);
                  graphics.setClip(0, 18, 240, 304);
                  
                  int team = animId >> 4 & 1;
                  int playerID = animId & 15;
                      int nameWidth;
                      if ((team == 0 && (actionFlag >> 8 & 1) != 0) || (team == 1 && (actionFlag >> 10 & 1) != 0)) {
                          nameWidth = drawText(graphics, cardNames[animId >> 4 & 1][currentOrder[team][animId & 15]], xx, yy + 0 - 47, 0, 2, 1);
                      } else {
                          nameWidth = drawText(graphics, cardNames[animId >> 4 & 1][currentOrder[team][animId & 15]], xx, yy + 0 - 47, 0, 2, 0);
                      }
                      if ((team == 0 && (actionFlag >> 9 & 1) != 0) || (team == 1 && (actionFlag >> 11 & 1) != 0)) {
                          graphics.setClip(xx + nameWidth, yy + 0 - 47, 12, 12);
                          graphics.drawImage(GameCanvas.arrowImage, xx + nameWidth, yy + 0 - 47 - 60, 20);
                      }

                  graphics.setClip(0, 18, 240, 304);
                    if(team == 0) {
                           graphics.setColor(0x0);
                           graphics.drawRect(xx - 15, yy-53, 30, 3);
                           graphics.setColor(0x888888);
                           graphics.fillRect(xx - 15, yy-53, 30, 3);

                           if(GameState.teams[team].players[playerID].fatigue < 20) {
                             graphics.setColor(0x00ff00);
                           } else if(GameState.teams[team].players[playerID].fatigue < 40) {
                               graphics.setColor(0xffff00);
                           } else if(GameState.teams[team].players[playerID].fatigue < 60) {
                               graphics.setColor(0xff6c00);
                           } else {

                               graphics.setColor(0xca001b);
                           }
                           graphics.fillRect(xx - 15, yy-53,((100 - GameState.teams[team].players[playerID].fatigue)*30)/100, 3);
                    }
              }
          }
          if(matchWeather == 2) drawRain();
          else if(matchWeather == 1) drawSnow();
      } catch (Exception ex) {
      }
   }
   
   private static void processFrames() {
       try {
       
      int iters = MenuScreen.resumeFlag?1:1 << activeSpeedShift;


       for(int i = 0; i < iters; i++) {
           try {
            advanceFrameBuffer();
           }catch(RuntimeException rex){
          }
          recordReplay();
          bannerVisible = bannerVisible || (currentFrame[1] >> 15 & 0x1) == 1;
          if(activeSpeedShift > 1) bannerVisible = true;

          int animFlag = currentFrame[1] & 0xf;
          int currentStateFlag = (currentFrame[1] >> 4 & 0xf);
          if(animFlag == 4 && (currentStateFlag == 1 || currentStateFlag == 4) && fastForward) {
             ammoCount = coinCount;
             setMode(2);
             MenuScreen.isInSpecialList(8388617);
             controlsInverted = false;
             cancelRequested = true;
             flashTimer2 = 100;
          }

          if(currentStateFlag == 2 && lastTurnPhase != currentStateFlag && (currentFrame[2] >> 13 & 0x7) > 1) {
             setMode(2);
             MenuScreen.isInSpecialList(8388608);
             busy = true;
             MenuScreen.confirmPending2= true;

                awaitingTurn=false;
                    lastTurnPhase = currentStateFlag;
                    frameReadPos+=frameRing[frameReadPos]; if(frameReadPos >= 8700) frameReadPos -= 8700;

             for(int ii = 0; ii < 2;ii++) {
                   int cnt=0, cnt2=0;

                   for(int j=0;j<18;j++) {

                     if(GameState.teams[ii].players[j].cardId > 10 && GameState.teams[ii].players[j].active) rankedValues[ii][cnt++] = (byte)GameState.teams[ii].players[j].cardId;


                     if(j >= 11 && GameState.teams[ii].players[j].active) tableMarks[ii][cnt2++] = (byte)j;
                  }
             }

                    MenuScreen.pickingOption = true;
                    MenuScreen.confirmPending2 = false;

                    MenuScreen.levelCount = 0;
                    MenuScreen.statusText3 = "";

                    GameCanvas.tallyEntries();
                      MenuScreen.drawFrame(false);
                        return;

          }
          
          if(!matchPaused && (frameReadPos+=frameRing[frameReadPos]) >= 8700) frameReadPos -= 8700;

          updateGateState();
       
       }

       // fire key skips ahead through the buffered frames
       if(consumeInput(4096) && !MenuScreen.resumeFlag) {
           int animFlag = currentFrame[1] & 0xf;
           int currentStateFlag = (currentFrame[1] >> 4 & 0xf);
           bannerVisible = bannerVisible || (currentFrame[1] >> 15 & 0x1) == 1;
           while(((frameReadPos + 335 <= frameWritePos) || frameReadPos > frameWritePos) && animFlag != 11 && currentStateFlag != 0) {
          if((frameReadPos+=frameRing[frameReadPos]) >= 8700) frameReadPos -= 8700;
          try {
          advanceFrameBuffer();
          }catch(RuntimeException rex){
          }
              
          animFlag = currentFrame[1] & 0xf;
          currentStateFlag = (currentFrame[1] >> 4 & 0xf);
           
          if(animFlag == 4 && (currentStateFlag == 1 || currentStateFlag == 4) && fastForward) {
             ammoCount = coinCount;
             setMode(2);
             MenuScreen.isInSpecialList(8388617);
             controlsInverted = false;
             cancelRequested = true;
             flashTimer2 = 100;
          }
           
        }
        bannerVisible = true;

        updateGateState();
       }
       if(awaitingTurn) {
           for(;;) {
              if ((frameReadPos += frameRing[frameReadPos]) >= 8700) frameReadPos -= 8700;
              try {
                  advanceFrameBuffer();
              } catch (RuntimeException rex) {
              }

              int currentStateFlag;
              if ((currentStateFlag = (currentFrame[1] >> 4 & 0xf)) == 2 && lastTurnPhase != currentStateFlag) {
                  if ((currentFrame[2] >> 13 & 0x7) > (MenuScreen.outputIndex == 1 ? 1 : 2)) {
                      setMode(2);
                      MenuScreen.isInSpecialList(8388608);
                      busy = true;
                      MenuScreen.confirmPending2 = true;

                      awaitingTurn = false;
                      lastTurnPhase = currentStateFlag;
                      if ((frameReadPos += frameRing[frameReadPos]) >= 8700) frameReadPos -= 8700;

                      for (int ii = 0; ii < 2; ii++) {
                          int cnt = 0, cnt2 = 0;

                          for (int j = 0; j < 18; j++) {

                              if (GameState.teams[ii].players[j].cardId > 10 && GameState.teams[ii].players[j].active) {
                                  rankedValues[ii][cnt++] = (byte) GameState.teams[ii].players[j].cardId;
                              }

                              if (j >= 11 && GameState.teams[ii].players[j].active) {
                                  tableMarks[ii][cnt2++] = (byte) j;
                              }
                          }
                      }

                      MenuScreen.pickingOption = true;
                      MenuScreen.confirmPending2 = false;

                      MenuScreen.levelCount = 0;
                      MenuScreen.statusText3 = "";

                      GameCanvas.tallyEntries();
                      MenuScreen.drawFrame(false);
                      return;
                  }
                  if ((currentFrame[2] >> 13 & 0x7) > 1 && MenuScreen.outputIndex == 0) {
                      if ((frameReadPos += frameRing[frameReadPos]) >= 8700) frameReadPos -= 8700;
                      lastTurnPhase = currentStateFlag;
                      awaitingTurn = false;
                      return;
                  }
              }
                
              lastTurnPhase = currentStateFlag;
           } 
      } else {
          int currentStateFlag;
          if (lastTurnPhase != (currentStateFlag = (currentFrame[1] >> 4 & 0xf))) {
              bannerVisible = true;
          }
    
          if (lastTurnPhase != currentStateFlag) {
              if (currentStateFlag == 2 && lastTurnPhase != currentStateFlag && (currentFrame[2] >> 13 & 0x7) > 1) {
                  setMode(2);
                  MenuScreen.isInSpecialList(8388608);
                  busy = true;
                  MenuScreen.confirmPending2 = true;
              } else if (currentStateFlag != 0) {
                  playSound(13);
              }
          }
       
          lastTurnPhase = currentStateFlag;
      }

           if(currentFrame[109] != -1) {
               playSound(currentFrame[109]);
               currentFrame[109] = -1;
            } 
    } catch (Exception ex) {
    }
   }
   
   private static void updateGateState() {
       try {
    byte playerID = (byte)((currentFrame[4] & 57344) >> 13);
    byte gateFlag = (byte)(playerID >> 2);
    byte mode = (byte)((playerID >> 1) & 1);
    
    if(playerID != 0 && (autoMode || mode != 1 || (difficultyHigh & (1 << gateFlag)) == 0 || ((difficultyHigh & (4 << gateFlag)) != 0 && (difficultyHigh & (16 << gateFlag)) == 0))
          && (awayGoals & (1 << ((gateFlag << 1) + mode))) == 0) {
    
    lastAction = gateFlag;
    lastKey = mode;
     
    if(autoMode || (mode != 1)) keyHeld = true;
    
    
    if((difficultyHigh & (1 << gateFlag)) == 0) {
        difficultyHigh |= (1 << gateFlag);
    }
    
    if((difficultyHigh & (4 << gateFlag)) != 0) {
        difficultyHigh |= (16 << gateFlag);
    } 
    }
    
    if(keyHeld && !autoMode) {
        keyHeld = false;
        awayGoals |= 1 << ((lastAction << 1) + lastKey);
    }
           }catch(Exception rex){
    }
   }
   
   static void drawRadar () {
   if(logEnabled) {
      graphics.setColor(0xffffff);
      graphics.setClip(0, 0, 240, 304);
      graphics.drawRect(190 - radarHalfWidth, 240 - radarHalfHeight, radarWidth, radarHeight);
      graphics.drawLine(190, 240 - radarHalfHeight, 190, 240 + radarHalfHeight);
      graphics.drawRect(190 - radarHalfWidth, 240 - (markerHeight >> 1), markerWidth, markerHeight);
      graphics.drawRect(190 + radarHalfWidth - markerWidth, 240 - (markerHeight >> 1), markerWidth, markerHeight);
      graphics.drawArc(180, 230, 20, 20, 0, 360);
   }  
       for(int i = 7;i < 7 + 48;i++) {
           if(currentFrame[i] == -1 && currentFrame[i+1] == -1) {
           i++;
           }
           else {
           int x = 190 + (currentFrame[i++]/12) - 1;
           int y = 240 + (currentFrame[i]/12) - 1;
           if(i < 7 + 22) {
           if(logEnabled) {
            graphics.setColor(dotFillA);
            graphics.drawRect(x - 1, y - 1, 3,3);
            graphics.setColor(dotColorB);
            graphics.fillRect(x, y, 2,2);
          }
           } else if(i < 7 + 44) {
     if(logEnabled) {
            graphics.setColor(achievementMask);
            graphics.drawRect(x - 1, y - 1, 3,3);
            graphics.setColor(achievementCount);
            graphics.fillRect(x, y, 2,2);
          }
           } else if( i < 7+46) {
               if(blinkToggle) {
                   blinkToggle = false;
                   graphics.setColor(0xFFDC86); 
               } else {
                   blinkToggle = true;
                   graphics.setColor(0xE99E3E); 
               }
               if(logEnabled) {
                graphics.fillArc(x, y, 3,3, 0, 360);
                graphics.drawArc(x, y, 1,1, 0, 360);
              }
           }
           }
       
       }
    }
   
   private static void drawHud() {
    backdrop.paintFrame(graphics, 102,138,274, 0,0,0);
 
    backdrop.paintFrame(graphics, 100, 0, 304, 0,0,0);

      backdrop.paintFrame(graphics, 96, 0, 304, 0,0,0);
           
        drawText(graphics,matchPaused?getString(658):getString(659) + " " + (controlsInverted?1:1 << speedShift) + "X" , 147,289,0,2,0);
        drawText(graphics,(getString(1090) + " " + getString(0 + GameState.teams[0].formation)),162,277,0,2,0);

      if(matchPaused){
         cursorWidget.paint(graphics);
           cursorWidget.update();
      } else if(cursorWidget != null && !cursorWidget.isFinished()){

           cursorWidget.paint(graphics);
           cursorWidget.update();
      }
   
      if(dialog != null && !dialog.isFinished()){

           dialog.paint(graphics);
           dialog.update();
      }
   }
   
   private static void drawMainScreen() {
       if(controlsInverted||cloudOffset == 2) {
           drawFrame(true);
           paintScreen(2);
       } else {
        paintScreen(0);

       graphics.drawImage(GameCanvas.iconImages[0], 2,174, 0);
       graphics.drawImage(GameCanvas.iconImages[0], 22,208, 0);
       graphics.drawImage(GameCanvas.iconImages[0], 22,222, 0);

       graphics.drawImage(GameCanvas.iconImages[1], 2,98, 0);
       graphics.drawImage(GameCanvas.iconImages[1], 2,112, 0);
       graphics.drawImage(GameCanvas.iconImages[1], 23,69, 0);
       
       int scores1 = 0, scores2 = 0;

       for(int f = 0; f < possessionTicks[0].length;f++) {
           if(effectDone) {
               scores1 += possessionTicks[0][f];
               scores2 += possessionTicks[1][f];
           } else {
               scores1 += possessionTicks[1][f];
               scores2 += possessionTicks[0][f];
           }
       }
       
       int ht1 = (scores1+scores2==0?119:((scores1*238)/(scores1+scores2)));
       graphics.setClip(0,0,240, 304);
         backdrop.paintFrame(graphics, 120,210,21,0,0,0);
       int colorList, colorList2;

        if(effectDone) {
          colorList = barColors[cachedFlags[1]];
          colorList2 =  barColors[cachedFlags[0]];
       } else {
          colorList = barColors[cachedFlags[0]];
          colorList2 =  barColors[cachedFlags[1]];
       }
       graphics.setColor(colorList2);
       graphics.fillRect(214,27,13, 238);
       graphics.setColor(colorList);
       graphics.fillRect(214,27,13, 238-ht1);
       for(int i = 7;i < 7 + 48;i++) {
           if(currentFrame[i] == -1 && currentFrame[i+1] == -1) {
           i++;
           }
           else {
           // field coordinates scaled onto the minimap
           int y = 314 - (173 + currentFrame[i++] * 60 / 252 - 1);
           int x = 111 + currentFrame[i] * 60 / 252 - 1;
                  
           if(i < 7 + 22) {
            graphics.drawImage(GameCanvas.iconImages[0], x-3,y-3,0);
           } else if(i < 7 + 44) {
            graphics.drawImage(GameCanvas.iconImages[1], x-3,y-3,0);
           }                    else if( i < 7+46) {
               int frame = 9;
               if(currentFrame[53] < 15) frame=11;
               else if(currentFrame[53] < 30) frame=10;


               backgroundSprite2.drawFrame(graphics,frame, x-2,y-2,0); 
               
                                  short cell;
           if((cell = (short)(currentFrame[54]& 0xff)) != 0x20) {
   drawText(graphics, cardNames[cell >> 4 &  0x1][currentOrder[0][cell & 0xf]],x,y+5,0,2,(cell >> 4 & 0x1) == 0?0:1);
         }
                 } 
           }
       }

       }

       if(matchPaused) {
           for(int i=0;i<2;i++){
                    graphics.setColor(0x0);
                    graphics.drawRect(13 + (i << 3),37,5,15);

                    graphics.setColor(0xffffff);
                    graphics.fillRect(14 + (i<<3),38,4,14);
           }
       }
   }
   

   private static void drawLegPanel() {
      int subState = currentFrame[1] & 0xf;
      int panelType = currentFrame[2] >> 13 & 7;
      int legCount = currentFrame[1] >> 8 & 0x7f;
      if (panelType == 5 && legCount != 0 && subState == 0) {
         graphics.setClip(0, 0, 240, 304);
         int borderWidth = 1;
         int panelColor = 6710886;
         int panelStyle = 0;
         int panelHeight = 36;
         int panelWidth = 116;
         int panelY = 193;
         int panelX = 62;
         graphics.setClip(0, 0, 240, 304);
         graphics.setColor(panelColor);
         graphics.fillRect(62, 193, 116, 36);
         graphics.fillRect(62, 193, 116, 36);
         graphics.fillTriangle(62, 193, 62, 193, 62, 193);
         graphics.setColor(8234043);
         graphics.drawLine(62, 193, 178, 193);
         graphics.drawLine(62, 192, 178, 192);
         graphics.drawLine(62, 193, 62, 193);
         graphics.drawLine(61, 193, 62, 192);
         graphics.drawLine(62, 193, 62, 229);
         graphics.drawLine(61, 193, 61, 229);
         graphics.drawLine(178, 193, 178, 229);
         graphics.drawLine(179, 192, 179, 230);
         graphics.drawLine(62, 229, 178, 229);
         graphics.drawLine(61, 230, 179, 230);
         graphics.setColor(5525841);
         graphics.drawLine(180, 194, 180, 231);
         graphics.drawLine(181, 194, 181, 231);
         graphics.drawLine(63, 231, 181, 231);
         graphics.drawLine(63, 232, 181, 232);
         graphics.setClip(0, 0, 240, 304);
         graphics.setClip(0, 0, 240, 304);
         graphics.setColor(3355443);
         graphics.drawLine(88, 211, 176, 211);

         for(int column = 0; column < 5; ++column) {
            graphics.drawLine(88 + column * 18, 194, 88 + column * 18, 227);
         }

         int homeY = 196;
         int homeX = 66;
         int homeTeam = 0;
         drawGlyphFrame(0, homeX, homeY, 0);
         int awayY = 213;
         int awayX = 66;
         int awayTeam = 1;
         drawGlyphFrame(1, awayX, awayY, 0);
         drawFrameBox(graphics, 67, 196);
         drawFrameBox(graphics, 67, 213);

         // one marker per leg, two rows
         for(int leg = 0; leg < (legCount - 1) % 10 + 1; ++leg) {
            Entity.legMarker.setFrame(GameState.legWon[leg] ? 5 : 4, false);
            Entity.legMarker.sprite.paint(graphics, 97 + 18 * (leg / 2), 202 + 18 * (leg % 2), false, false, Entity.legMarker.animFrame, 0);
         }
      }

   }

   public static void paintScreen(int mode) {
      graphics.setClip(0, 0, 240, 304);
      int subState = currentFrame[1] & 0xf;
      int screenId = currentFrame[1] >> 4 & 0xf;
      if (subState == 11) {
         scrollTargetY = 0;
      }

      switch(screenId) {
         case 3:
            if (subState == 0) {
               showMessage(getString(8));
            }
            break;
         case 4:
            if (subState == 0) {
               showMessage(getString(5));
            }
            break;
         case 5:
            if (subState == 0) {
               showMessage(getString(6));
            }
            break;
         case 6:
            if (subState == 0) {
               showMessage(getString(10));
            }
            break;
         case 7:
            if (subState == 0) {
               showMessage(getString(11));
            }
            break;
         case 8:
            if (subState == 0 && (facing != 5 || facing == 5 && GameState.pendingLegs == 0)) {
               graphics.setColor(0);
               showMessage(getString(9));
            }
            break;
         case 9:
            if (subState == 0) {
               if (facing == 1) {
                  showMessage(getString(911));
                  break;
               }

               if (facing == 2) {
                  showMessage(getString(1004));
                  break;
               }

               if (facing == 3) {
                  showMessage(getString(1005));
                  break;
               }

               if (facing == 4) {
                  showMessage(getString(1006));
                  break;
               }

               if (facing == 5) {
                  showMessage(getString(1004));
               }
            }
            break;
         default:
            break;
      }

      graphics.setClip(0, 0, 240, 304);
      if (mode == 2 && !MenuScreen.resumeFlag && 4 == GameCanvas.mode && !pauseRequested) {
         drawHud();
      }

      if (mode != 2) {
         graphics.drawImage(background, 0, 0, 0);
         if (!MenuScreen.resumeFlag && mode != 4) {
            if (mode == 1) {
               MenuScreen.drawKeyHint(false, 0, true);
            }
         } else {
            MenuScreen.drawKeyHint(false, 1, true);
         }

         boardSprite.paintFrame(graphics, 2, 0, 0, 0, 0, 0);
         drawText(graphics, getString(levelEvents[difficulty3]), 46, 3, 0, 2, 0);
      } else {
         boardSprite.paintFrame(graphics, 2, 0, 0, 0, 0, 0);
         drawText(graphics, getString(levelEvents[difficulty3]), 46, 3, 0, 2, 0);
         if (mode == 4) {
            drawSoftKeys(mode);
         }
      }

      graphics.setClip(0, 0, 240, 304);
      if (mode == 0) {
         graphics.setClip(0, 17, 240, 287);
         backgroundSprite2.paintFrame(graphics, 3, 97, 83, 0, 0, 0);
         backgroundSprite2.paintFrame(graphics, 2, 97, 216, 0, 0, 0);
         backgroundSprite2.paintFrame(graphics, 0, 112, 74, 0, 0, 0);
         backgroundSprite2.paintFrame(graphics, 1, 112, 196, 0, 0, 0);
         graphics.setClip(0, 0, 240, 304);
         int section = currentFrame[1] >> 4 & 0xf;
         String label = "";
         if (section == 5) {
            label = getString(6);
         } else if (section == 7) {
            label = getString(7);
         } else if (section == 6) {
            label = getString(10);
         }

         if (!label.equals("")) {
            drawText(graphics, label, 120, 250, 0, 2, 1);
         }
      }

      if (mode == 1 && !MenuScreen.resumeFlag) {
         int leftTicks = 0;
         int rightTicks = 0;

         for(int slot = 0; slot < possessionTicks[0].length; ++slot) {
            if (effectDone) {
               leftTicks += possessionTicks[0][slot];
               rightTicks += possessionTicks[1][slot];
            } else {
               leftTicks += possessionTicks[1][slot];
               rightTicks += possessionTicks[0][slot];
            }
         }

         // possession bar, 200 pixels wide
         int barWidth;
         if (leftTicks + rightTicks == 0) {
            barWidth = 100;
         } else {
            barWidth = leftTicks * 200 / (leftTicks + rightTicks);
         }

         int leftColor;
         int rightColor;
         if (effectDone) {
            leftColor = barColors[cachedFlags[1]];
            rightColor = barColors[cachedFlags[0]];
         } else {
            leftColor = barColors[cachedFlags[0]];
            rightColor = barColors[cachedFlags[1]];
         }

         graphics.setClip(0, 0, 240, 304);
         activeScreen.paintFrame(graphics, 119, 120, 245, 0, 0, 0);
         graphics.setColor(leftColor);
         graphics.fillRect(20, 249, 200, 13);
         graphics.setColor(rightColor);
         graphics.fillRect(20, 249, barWidth, 13);
      }

      if ((mode == 1 || mode == 0) && !MenuScreen.resumeFlag && 4 == GameCanvas.mode && !pauseRequested) {
         drawHud();
      }

   }

   public static void drawSoftKeys(int mode) {
      if (!MenuScreen.resumeFlag && (mode != 4 || MenuScreen.levelCount < 2) && GameCanvas.mode == 4) {
         int subState = currentFrame[1] & 0xf;
         int screenId = currentFrame[1] >> 4 & 0xf;
         if (GameState.subState != 12) {
            boardSprite.paintFrame(graphics, 18 + (isKeyHeld(8192) ? 1 : 0), 0, 287, 0, 0, 0);
            drawText(graphics, getString(698), 22, 293, 0, 2, 0);
         }

         if (subState != 11 && screenId != 0) {
            boardSprite.paintFrame(graphics, 18 + (isKeyHeld(4096) ? 1 : 0), 192, 287, 0, 0, 0);
            drawText(graphics, getString(12), 216, 293, 0, 2, 0);
         }
      }

   }

   private static void drawMatchStats() {
      int homeTeam = GameState.homeTeam;
      int homeBadgeY = 65;
      int homeBadgeX = 49;
      int homeSlot = homeTeam;
      drawGlyphFrame(homeTeam, homeBadgeX, homeBadgeY, 0);
      drawFrameBox(graphics, 49, 65);
      drawText(graphics, menuLabels[GameState.homeTeam], 17, 80 + keyStates[0], 0, 9, 1);
      int awayTeam = GameState.awayTeam;
      int awayBadgeY = 65;
      int awayBadgeX = 170;
      int awaySlot = awayTeam;
      drawGlyphFrame(awayTeam, awayBadgeX, awayBadgeY, 0);
      drawFrameBox(graphics, 170, 65);
      drawText(graphics, menuLabels[GameState.awayTeam], 223, 80 + keyStates[0], 0, 12, 1);
      drawText(graphics, "" + (effectDone ? GameState.managerTeam.score : GameState.otherTeam.score) + "       " + (effectDone ? GameState.otherTeam.score : GameState.managerTeam.score), 120, 80 + keyStates[0] - 2, 0, 10, 1);
      drawText(graphics, " : ", 120, 80 + keyStates[0] - 2, 0, 10, 1);

      for(int stat = 0; stat < 11; ++stat) {
         String label = getString(stat + 29);
         int homeValue = hitCounts[GameState.homeTeam][stat];
         int awayValue = hitCounts[GameState.awayTeam][stat];
         if (stat == 9 || stat == 10) {
            homeValue = hitCounts[GameState.homeTeam][stat + 2] == 0 ? 0 : 100 * hitCounts[GameState.homeTeam][stat] / hitCounts[GameState.homeTeam][stat + 2];
            awayValue = hitCounts[GameState.awayTeam][stat + 2] == 0 ? 0 : 100 * hitCounts[GameState.awayTeam][stat] / hitCounts[GameState.awayTeam][stat + 2];
         }

         if (stat == 8) {
            int total = (hitCounts[GameState.homeTeam][stat] & 0xffff) + (hitCounts[GameState.awayTeam][stat] & 0xffff);
            homeValue = total == 0 ? 50 : 100 * (hitCounts[GameState.homeTeam][stat] & 0xffff) / total;
            awayValue = 100 - homeValue;
         }

         int rowY = stat * 12 + 80;
         if (MenuScreen.resumeFlag) {
            rowY = (stat << 4) + 95;
         }

         // rows 4..7 count against the team, so the lower value is highlighted
         drawText(graphics, "" + homeValue + (stat > 7 ? '%' : ' '), 22, rowY, 0, 1, (stat >= 4 && stat < 8 ? homeValue < awayValue : homeValue > awayValue) ? 1 : 0);
         drawText(graphics, "" + awayValue + (stat > 7 ? '%' : ' '), 218, rowY, 0, 4, (stat >= 4 && stat < 8 ? homeValue > awayValue : homeValue < awayValue) ? 1 : 0);
         drawText(graphics, label, 120, rowY, 0, 2, 0);
      }

   }

   public static void changePage(int action, int stage) {
      switch(action) {
         case 1:
            bonusEnabled = false;
            if (autoFlag != 0 && !cheatActive) {
               saveOrLoadSlot(false, 1);
            } else {
               syncCellInfo(cardIds2, stage, false);
            }

            findCard(cameraOffsetY = cardCount, cardIds2);
            break;
         case 2:
            if (stage <= 2) {
               int start = 0;
               int stageIndex = stage;
               resetRound();
               phase2 = stageIndex;
               bonusEnabled = false;
               boolean isEven = (cursorPos & 1) == 0;
               int firstGroup = isEven ? cursorPos : cursorPos - 1;
               int secondGroup = isEven ? cursorPos + 1 : cursorPos;
               if (stageIndex == 0) {
                  cameraOffsetY = scores[secondGroup] - dayLimits[secondGroup * 3];
                  syncCellInfo(cardIds2, secondGroup, false);

                  for(int slot = dayLimits[secondGroup * 3]; slot < scores[secondGroup]; ++slot) {
                     cheatRows[slot - dayLimits[secondGroup * 3]] = cardIds2[slot];
                     if (selectedIndex == slot) {
                        effectTimer = slot - dayLimits[cursorPos * 3];
                     }
                  }

                  System.arraycopy(cheatRows, 0, cardIds2, 0, cheatRows.length);
                  if (!hasBonusA) {
                     findCard(32, cardIds2);
                  }

                  updatePageIndex();
               } else if (stageIndex == 1) {
                  cameraOffsetY = scores[firstGroup] - dayLimits[firstGroup * 3 + 1] + dayLimits[secondGroup * 3] + (scores[secondGroup] - dayLimits[secondGroup * 3]) / 2;
                  syncCellInfo(cardIds2, firstGroup, false);

                  int src;
                  for(src = dayLimits[firstGroup * 3 + 1]; src < scores[firstGroup]; ++src) {
                     cheatCols[src - dayLimits[firstGroup * 3 + 1]] = cardIds2[src];
                  }

                  syncCellInfo(cardIds2, secondGroup, false);

                  int dst;
                  for(dst = 0; dst < dayLimits[secondGroup * 3]; ++dst) {
                     cheatCols[dst + src - dayLimits[firstGroup * 3 + 1]] = cardIds2[dst];
                  }

                  if (cheatRows != null) {
                     System.arraycopy(cheatRows, 0, cheatCols, dst + src - dayLimits[firstGroup * 3 + 1], scores[secondGroup] - dayLimits[secondGroup * 3] >> 1);
                  }

                  System.arraycopy(cheatCols, 0, cardIds2, 0, 32);
                  if (!hasBonusB) {
                     findCard(32, cardIds2);
                  }

                  updatePageIndex();
               } else {
                  cameraOffsetY = 16;
                  System.arraycopy(cheatCols, 0, cardIds2, 0, 16);
                  if (!hasBonusC) {
                     findCard(16, cardIds2);
                  }

                  updatePageIndex();
               }

               refreshScreen();

               for(int slot = 0; slot < 64; ++slot) {
                  moveLog[slot] = -1;
               }

               // first team meets the last, second the one before last, and so on
               for(int pair = 0; pair < cameraOffsetY >> 1; ++pair) {
                  moveLog[pair * 4] = (byte)(pair % cameraOffsetY);
                  moveLog[pair * 4 + 1] = (byte)(cameraOffsetY - pair - 1);
                  if (stageIndex == 1 && !hasBonusB || stageIndex == 2 && !hasBonusC || stageIndex == 0 && !hasBonusA) {
                     if (moveLog[pair << 2] == selectedIndex) {
                        effectTimer = moveLog[(pair << 2) + 1];
                        effectDone = true;
                     } else if (selectedIndex == moveLog[(pair << 2) + 1]) {
                        effectTimer = moveLog[pair << 2];
                        effectDone = false;
                     }
                  } else {
                     selectedIndex = -1;
                     effectTimer = -1;
                  }
               }

               if (effectTimer != -1) {
                  setSlot(1, cardIds2[effectTimer], 0);
               }
            } else if (stage == 3) {
               syncFlagRow(cardIds2, cursorPos >> 1, false);
               cameraOffsetY = 16;
               findCard(16, cardIds2);
               buildPairOrder(16);
               bonusEnabled = false;
               resetRound();
               phase2 = 3;
               buildFixtures();
               saveOrLoadSlot(true, 2);
               refreshScreen();
            } else {
               refreshScreen();
               saveOrLoadSlot(false, 2);
            }

            if (stage > 3) {
               bonusEnabled = stage % 2 == 0;
               findCard(cameraOffsetY, cardIds2);
               phase2 = (stage + 1 >> 1) + 1;
               buildFixtures();
            }

            if (stage >= 2 && !bonusEnabled) {
               for(int pair = 0; pair < 16; ++pair) {
                  swapTeams(pair << 1, (pair << 1) + 1);
               }
            }
            break;
         case 3:
            cameraOffsetY = 32;
            if (stage == 0) {
               phase2 = 0;
               effectActive = false;
               syncFlagRow(cardIds2, 5, false);
               resetRound();
               bonusEnabled = false;
            } else {
               saveOrLoadSlot(false, 3);
               phase2 = stage >> 1;
               if (stage > 5) {
                  bonusEnabled = stage % 2 == 1;
               } else {
                  bonusEnabled = false;
                  effectActive = stage % 2 == 1;
               }

               if (stage >= 5 && !bonusEnabled) {
                  for(int pair = 0; pair < 16; ++pair) {
                     swapTeams(pair << 1, (pair << 1) + 1);
                  }
               }

               if (stage == 12) {
                  bonusEnabled = true;
               }
            }

            findCard(cameraOffsetY, cardIds2);
            buildFixtures();
            break;
         case 4:
            cameraOffsetY = 2;
            cardIds2[0] = (short)(cardCodes[stage << 1] & 0xff);
            cardIds2[1] = (short)(cardCodes[(stage << 1) + 1] & 0xff);
            if (dealt) {
               if (cardIds2[0] == managerClub) {
                  selectedIndex = 0;
                  effectTimer = 1;
                  fontSize = 0;
               } else {
                  selectedIndex = 1;
                  effectTimer = 0;
                  fontSize = 0;
               }

               setSlot(1, cardIds2[effectTimer], 0);
            } else {
               selectedIndex = -1;
            }

            bonusEnabled = true;
            break;
         case 5:
            if (MenuScreen.screenMode != 136 && lastCommand != 0 && lastCommand != 5 && lastCommand != 4) {
               saveOrLoadSlot(true, lastCommand);
            }

            bonusEnabled = false;
            cameraOffsetY = 2;
            cardIds2[0] = managerClub;
            cardIds2[1] = lastColor;
            selectedIndex = 0;
            effectTimer = 1;
            fontSize = 0;
            break;
         default:
            break;
      }

      if (action != 2) {
         refreshScreen();
      }

   }

   public static void buildPairOrder(int count) {
      boardMap = new byte[32];

      for(int slot = 0; slot < 32; ++slot) {
         boardMap[slot] = -1;
      }

      for(int slot = 0; slot < 8; ++slot) {
         boardMap[slot << 1] = (byte)(slot << 1);
         boardMap[(slot << 1) + 1] = (byte)(16 - ((slot << 1) + 1));
      }

      for(int slot = 0; slot < 4; ++slot) {
         byte tmp = boardMap[(slot << 1) + 8];
         boardMap[(slot << 1) + 8] = boardMap[(slot << 1) + 8 + 1];
         boardMap[(slot << 1) + 8 + 1] = tmp;
      }

      byte[] copy = new byte[32];

      for(int slot = 0; slot < 16; ++slot) {
         copy[slot] = boardMap[slot];
      }

      for(int slot = 0; slot < 8; ++slot) {
         boardMap[slot << 1] = copy[pairingOrder[slot]];
         boardMap[(slot << 1) + 1] = copy[pairingOrder[slot] + 1];
      }

   }

   public static void findCard(int count, short[] teams) {
      selectedIndex = -1;

      for(int slot = 0; slot < count; ++slot) {
         if (teams[slot] == managerClub) {
            selectedIndex = slot;
            return;
         }
      }

   }

   private static void updatePageIndex() {
      if (selectedIndex < cameraOffsetY >> 1) {
         fontSize = selectedIndex;
         return;
      }

      fontSize = cameraOffsetY - 1 - selectedIndex;
   }

   public static void recordRoundResults(int stage, boolean advance) {
      boolean isEven = (cursorPos & 1) == 0;
      int firstGroup = isEven ? cursorPos : cursorPos - 1;
      cellCount = 0;
      short[] winners = new short[cameraOffsetY >> 1];
      int winnerCount = 0;

      for(int pair = 0; pair < cameraOffsetY >> 1; ++pair) {
         int result = resolveMatch(pair, cameraOffsetY - pair - 1, false, false, false, false, 2, false) & 0xf;
         counts[pair][5 - result]++;
         counts[cameraOffsetY - pair - 1][result + 1]++;
         if (result == 3) {
            counts[pair][1] += 3;
            winners[winnerCount] = cardIds2[pair];
            ++winnerCount;
         } else if (result == 2) {
            counts[pair][1]++;
            counts[cameraOffsetY - pair - 1][1]++;
         } else {
            counts[cameraOffsetY - pair - 1][1] += 3;
            winners[winnerCount] = cardIds2[cameraOffsetY - pair - 1];
            ++winnerCount;
         }
      }

      if (stage == 0) {
         for(int slot = 0; slot < cheatRows.length; ++slot) {
            cheatRows[slot] = -1;
         }

         System.arraycopy(winners, 0, cheatRows, 0, cameraOffsetY >> 1);
         if (!hasBonusA && fontSize != -1) {
            cheatRows[fontSize] = choice == 3 ^ effectDone ? cardIds2[effectDuration] : cardIds2[selectedIndex];
         } else {
            MenuScreen.resetSelection();
         }
      } else if (stage == 1) {
         for(int slot = 0; slot < cheatCols.length; ++slot) {
            cheatCols[slot] = -1;
         }

         System.arraycopy(winners, 0, cheatCols, 0, cameraOffsetY >> 1);
         if (!hasBonusB && fontSize != -1) {
            cheatCols[fontSize] = choice == 3 ^ effectDone ? cardIds2[effectDuration] : cardIds2[selectedIndex];
         } else {
            MenuScreen.resetSelection();
         }

         if (dayLimits[firstGroup * 3 + 2] == scores[firstGroup]) {
            syncCellInfo(pileCards, firstGroup, false);
            System.arraycopy(cheatCols, 0, pileCards, dayLimits[firstGroup * 3 + 1], 16 - dayLimits[firstGroup * 3 + 1]);
            storeGroup(firstGroup);
         }
      } else {
         for(int slot = 0; slot < cheatFrames.length; ++slot) {
            cheatFrames[slot] = -1;
         }

         System.arraycopy(winners, 0, cheatFrames, 0, cameraOffsetY >> 1);
         if (!hasBonusC && fontSize != -1) {
            cheatFrames[fontSize] = choice == 3 ^ effectDone ? cardIds2[effectDuration] : cardIds2[selectedIndex];
         }

         syncCellInfo(pileCards, firstGroup, false);
         System.arraycopy(cheatFrames, 0, pileCards, dayLimits[firstGroup * 3 + 1], 16 - dayLimits[firstGroup * 3 + 1]);
         storeGroup(firstGroup);
      }

      if (advance) {
         advanceStage(2, true, stage);
      }

   }

   private static void storeGroup(int group) {
      syncFlagRow(pileCards, group >> 1, true);
      if (allowHints && hasBonusA && hasBonusB && hasBonusC) {
         findCard(32, pileCards);
         if (selectedIndex != -1) {
            updateRatings(3, true, pileCards);
         }
      }

   }

   public static void selectGroup(int group, boolean manual, boolean prepareOnly) {
      cardCount = (byte)scores[group];
      cameraOffsetY = (byte)scores[group];
      if (!cheatActive) {
         controlMode = (byte)(cardCount - 1);
      }

      if (prepareOnly) {
         return;
      }

      if (autoPlay && !manual) {
         autoFlag = 1;
      } else {
         autoFlag = 0;
      }

      changePage(1, group);
   }

    public static void buildTable(int page, boolean firstOption, boolean secondOption) {
        try {
            selectGroup(page, firstOption, secondOption);
            controlMode = (byte) (cardCount - 1);
            tableEntries = new byte[controlMode * cardCount];
            blockedTiles = new byte[cardCount];
        } catch (Exception e) {
        }

        try {
            for (int i = 0; i < tableEntries.length; i++) {
                byte col = (byte) (i % controlMode);
                if (i < controlMode) {
                    tableEntries[i] = (byte) (col + 1);
                    continue;
                }

                if (i >= controlMode * controlMode) {
                    tableEntries[i] = (byte) ((col >> 1) + 1 + ((col & 1) == 0 ? (controlMode >> 1) - 1 : 0));
                    continue;
                }

                int row = i / controlMode;
                if (col < row - 1) {
                    tableEntries[i] = (byte) (col + controlMode - row + 1);
                } else {
                    tableEntries[i] = (byte) (col - row + 1);
                }
                if (tableEntries[i] == row) {
                    tableEntries[i] = controlMode;
                }
            }
        } catch (Exception e) {
        }

        try {
            tableEntries[tableEntries.length - 1] = 0;

            for (int row = 0; row < cardCount; row++) {
                int pivot = -1;
                byte entry;
                int col = controlMode - 1;

                for (; col >= 0; col--) {
                    if ((entry = (byte) (tableEntries[row * controlMode + col] & 63)) == controlMode) {
                        pivot = col;
                    }

                    if (entry < row) {
                        continue;
                    }

                    // bit 64 goes either on this entry or on the matching entry of the paired row
                    boolean markOwn = entry == controlMode && (row & 1) == 0 || (col > pivot || row == 0) && (col & 1) == 0 || col < pivot && row != 0 && (col & 1) != 0;
                    if (!markOwn) {
                        for (int k = 0; k < controlMode; k++) {
                            if (tableEntries[entry * controlMode + k] == row) {
                                tableEntries[entry * controlMode + k] = (byte) (tableEntries[entry * controlMode + k] | 64);
                                break;
                            }
                        }

                        continue;
                    }

                    tableEntries[row * controlMode + col] = (byte) (entry | 64);
                }
            }
        } catch (Exception e) {
        }
    }

    public static byte[] tableRow(int row) {
        byte[] result = new byte[controlMode];
        System.arraycopy(tableEntries, row * controlMode, result, 0, controlMode);
        return result;
    }

    public static void loadRowFlags(int row, boolean invert) {
        int shifted = row + effectLevel;
        row = shifted % controlMode;

        for (int i = 0; i < cardCount; i++) {
            blockedTiles[i] = tableEntries[row + i * controlMode];
            if ((blockedTiles[i] & 63) < i) {
                blockedTiles[i] = -1;
            } else if (invert) {
                if ((blockedTiles[i] & 64) == 0) {
                    blockedTiles[i] = (byte) (blockedTiles[i] | 64);
                } else {
                    blockedTiles[i] = (byte) (blockedTiles[i] & 63);
                }
            }
        }
    }

    public static void syncCellInfo(short[] values, int group, boolean write) {
        short offset = 0;

        for (int i = 0; i < group; i++) {
            offset = (short) (offset + scores[i]);
        }

        for (int i = 0; i < scores[group]; i++) {
            if (write) {
                assetBlob[i + offset] = (byte) values[i];
            } else {
                values[i] = (short) (assetBlob[i + offset] & 255);
            }
        }
    }

    public static void syncFlagRow(short[] values, int row, boolean write) {
        for (int i = 0; i < (row == 5 ? 32 : 16); i++) {
            if (write) {
                assetIndex[i + row * 16] = (byte) values[i];
            } else {
                values[i] = (short) (assetIndex[i + row * 16] & 255);
            }
        }

    }

    public static void readAssetRow(short[] values, int row, boolean write) {
        for (int i = 0; i < (row == 5 ? 32 : 16); i++) {
            values[i] = (short) (assetTable[i + row * 16] & 255);
        }

    }

    public static int indexOfSlot(int value) {
        int slot = 0;

        for (int i = 0; i < 204; i++) {
            if (value == (assetBlob[i] & 255)) {
                slot = i;
                break;
            }
        }

        short sum = 0;

        for (int i = 0; i < 204; i++) {
            if ((sum = (short) (sum + scores[i])) > slot) {
                slot = i;
                break;
            }
        }

        return slot;
    }

    public static int labelCode(int index) {
        return labelCodes[index];
    }

    public static int labelCodePair(int index) {
        return labelCodes[index << 1];
    }

    public static int pairCount(int pair) {
        int total = 0;
        int index;
        total = total + scores[index = pair << 1];
        total += scores[index + 1];
        return total;
    }

    public static int parityOf(int value) {
        int parity = 0;
        if (indexOfSlot(value) % 2 == 0) {
            parity = 0;
        } else {
            parity = 1;
        }

        return parity;
    }

    public static int halfIndex(int value) {
        return indexOfSlot(value) >> 1;
    }

    public static void persistSettings(boolean save) {
        try {
            RecordStore store = RecordStore.openRecordStore(buildDate, true);
            byte[] data = new byte[3];
            data[0] = spriteFlags;
            data[1] = (byte) languageOffset;
            data[2] = (byte) MenuScreen.settingOption;
            if (save) {
                store.setRecord(1, data, 0, data.length);
            } else {
                if (store.getNumRecords() > 0) {
                    store.getRecord(1, data, 0);
                    spriteFlags = data[0];
                    languageOffset = data[1];
                    MenuScreen.settingOption = data[2];
                } else {
                    store.addRecord(data, 0, data.length);
                }
            }

        } catch (Exception e) {
        }
    }

    public static void persistState(boolean save) {
        try {
            RecordStore store = RecordStore.openRecordStore(buildVersion, true);
            effectMap = new byte[4150];
            if (save) {
                packSaveData();
                store.setRecord(1, effectMap, 0, 4150);
            } else {
                // a record of another size is from an incompatible layout and is dropped
                if (store.getNumRecords() > 0 && store.getRecordSize(1) != effectMap.length) {
                    store.closeRecordStore();
                    RecordStore.deleteRecordStore(buildVersion);
                    store = RecordStore.openRecordStore(buildVersion, true);
                }

                if (store.getNumRecords() > 0 && store.getRecordSize(1) == effectMap.length) {
                    store.getRecord(1, effectMap, 0);
                    currentMonth = effectMap[0] >> 3;
                    levelTimer = effectMap[0] & 7;
                    // the saved day is still to come, as a new career's first (resetState2): a save before the day
                    // run passes it (the continued career's first run) keeps that day
                    MenuScreen.pending = true;
                    cursorPos = effectMap[1];
                    selectedIndex = effectMap[2];
                    autoFlag = effectMap[3];
                    managerClub = (short) (effectMap[4] & 255);
                    if (managerClub == 255) {
                        managerClub = -1;
                    }

                    dirty = effectMap[5] == 1;
                    currentYear = effectMap[7] + 2009;
                    // the manager profile's level (updateFleetScreen), in the record's one unused byte
                    level = effectMap[8];
                    pendingCommand = effectMap[9];
                    hasBonusA = (effectMap[10] & 1) != 0;
                    hasBonusB = (effectMap[10] & 2) != 0;
                    hasBonusC = (effectMap[10] & 4) != 0;
                    dealt = (effectMap[10] & 8) != 0;
                    effectsPaused = (effectMap[10] & 16) != 0;
                    effectsStopped = (effectMap[10] & 64) != 0;
                    allReady = effectMap[6] == 1;
                    autoPlay = (effectMap[10] & 32) != 0;
                    allowHints = effectMap[11] == 1;
                    effectLevel = effectMap[12];

                    for (int i = 0; i < 96; i++) {
                        cellTypes[i] = (short) (effectMap[i + 13] & 255);
                        if (cellTypes[i] == 255) {
                            cellTypes[i] = -1;
                        }
                    }

                    for (int i = 0; i < 204; i++) {
                        assetBlob[i] = effectMap[i + 109];
                    }

                    for (int i = 0; i < 112; i++) {
                        assetIndex[i] = effectMap[i + 313];
                    }

                    for (int i = 0; i < 112; i++) {
                        assetTable[i] = effectMap[i + 425];
                    }

                    System.arraycopy(effectMap, 537, cardCodes, 0, cardCodes.length);
                    System.arraycopy(effectMap, 547, cheatBuffer, 0, cheatBuffer.length);

                    for (int i = 0; i < 6; i++) {
                        effectData[i] = effectMap[i + 552];
                    }

                    for (int i = 0; i < 2; i++) {
                        effectTypes[i] = effectMap[i + 558];
                    }

                    for (int i = 0; i < 20; i++) {
                        // clubs (the cups' draws): an empty place (-1) comes back empty, as managerClub does, not 255
                        cheatRows[i] = (short) (effectMap[i + 560] & 255);
                        if (cheatRows[i] == 255) {
                            cheatRows[i] = -1;
                        }
                    }

                    for (int i = 0; i < 32; i++) {
                        cheatCols[i] = (short) (effectMap[i + 580] & 255);
                        if (cheatCols[i] == 255) {
                            cheatCols[i] = -1;
                        }
                    }

                    for (int i = 0; i < 14; i++) {
                        cheatFrames[i] = (short) (effectMap[i + 612] & 255);
                        if (cheatFrames[i] == 255) {
                            cheatFrames[i] = -1;
                        }
                    }

                    for (int i = 0; i < cellInfo.length; i++) {
                        cellInfo[i] = effectMap[i + 626];
                    }

                    for (int i = 0; i < 9; i++) {
                        assetOffsets[i] = readShortAt(effectMap, 1010 + (i << 1));
                    }

                    assetKind = effectMap[1028];

                    for (int i = 0; i < 8; i++) {
                        assetNames[i] = effectMap[i + 1029];
                    }

                    assetId = readShortAt(effectMap, 1037);
                    cheatIndex = effectMap[1039];
                    hitboxH = effectMap[1040];
                    originX = effectMap[1041];
                    passCount = effectMap[1042];
                    originY = readIntAt(effectMap, 1043);
                    scoreC = readIntAt(effectMap, 1047);
                    scoreD = readIntAt(effectMap, 4141);
                    wageBill = readIntAt(effectMap, 1051);

                    for (int i = 0; i < dayMarks.length; i++) {
                        dayMarks[i] = effectMap[i + 1055];
                    }

                    tableLocked = effectMap[1070] == 1;
                    menuHeight = 0;
                    MenuScreen.focusIndex = effectMap[1072];
                    MenuScreen.scoreC2 = effectMap[1129];
                    MenuScreen.scoreA = readIntAt(effectMap, 1121);
                    MenuScreen.scoreB = readIntAt(effectMap, 1125);

                    for (int n = 0; n < 48; n++) {
                        rowBufA[n] = effectMap[n + 1073];
                    }

                    for (int n = 0; n < 50; n++) {
                        rowBufB[n] = effectMap[n + 1130];
                    }

                    spriteMirror = effectMap[1180];
                    for (int n = 0; n < 50; n++) {
                        rowBufC[n] = effectMap[n + 1181];
                    }

                    for (int n = 0; n < 50; n++) {
                        rowBufD[n] = effectMap[n + 1231];
                    }

                    for (int n = 0; n < 50; n++) {
                        rowBufE[n] = effectMap[n + 1281];
                    }

                    for (int n = 0; n < 3; n++) {
                        dayBuf[n] = effectMap[n + 1331];
                    }

                    for (int n = 0; n < 3; n++) {
                        dataStore[n] = effectMap[n + 1334];
                    }

                    hasPendingMove = (effectMap[1337] == 0);

                    if ((pendingMove = (short) (effectMap[1338] & 255)) == 255) {
                        pendingMove = -1;
                    }

                    for (int n = 0; n < effectFlags.length; n++) {
                        effectFlags[n] = effectMap[n + 1339];
                    }

                    for (int n = 0; n < rowMarks.length; n++) {
                        rowMarks[n] = readShortAt(effectMap, 1343 + (n << 1));
                    }

                    rowIndex = effectMap[1743];
                    for (int n = 0; n < 204; n++) {
                        evalScores[n] = readShortAt(effectMap, 1744 + (n << 1));
                    }

                    for (int n = 0; n < 408; n++) {
                        moveBuf[n] = effectMap[n + 2152];
                    }

                    for (int n = 0; n < histA.length; n++) {
                        histA[n] = readIntAt(effectMap, 2968 + (n << 2));
                    }

                    for (int n = 0; n < histB.length; n++) {
                        histB[n] = readIntAt(effectMap, 3352 + (n << 2));
                    }

                    for (int n = 0; n < histC.length; n++) {
                        histC[n] = readIntAt(effectMap, 3736 + (n << 2));
                    }

                    finished = effectMap[4120] == 1;

                    for (int n = 0; n < 9; n++) {
                        MenuScreen.flags2[n] = effectMap[n + 4121];
                    }

                    MenuScreen.compressed2 = effectMap[4130] == 1;
                    MenuScreen.seasonFlag = effectMap[4131] == 1;
                    MenuScreen.maxIndex = effectMap[4132];
                    MenuScreen.chainCount = effectMap[4133] & 255;
                    MenuScreen.notLossRun = effectMap[4135] & 255;
                    MenuScreen.lossRun = effectMap[4134] & 255;
                    MenuScreen.noWinRun = effectMap[4136] & 255;
                    MenuScreen.prevWinRun = effectMap[4137] & 255;
                    MenuScreen.prevNotLossRun = effectMap[4139] & 255;
                    MenuScreen.prevLossRun = effectMap[4138] & 255;
                    MenuScreen.prevNoWinRun = effectMap[4140] & 255;

                    for (int n = 0; n < 3; n++) {
                        optionsData[n] = effectMap[n + 4145];
                    }

                    MenuScreen.progressStage = effectMap[4149];
                    menuOpen = ((effectMap[4148] & 15) == 0);
                    fireHeld = ((effectMap[4148] & 240) >> 4 == 0);
                } else {
                    resetState2();
                    packSaveData();
                    store.addRecord(effectMap, 0, 4150);
                }
            }

            effectMap = null;
            store.closeRecordStore();
        } catch (Exception e) {
        }
    }

    public static void packSaveData() {
        effectMap[0] = (byte) ((currentMonth << 3) + levelTimer + (MenuScreen.pending ? 0 : 1));
        effectMap[1] = (byte) cursorPos;
        effectMap[2] = (byte) selectedIndex;
        effectMap[3] = autoFlag;
        effectMap[4] = (byte) managerClub;
        effectMap[5] = (byte) (dirty ? 1 : 0);
        effectMap[6] = (byte) (allReady ? 1 : 0);
        effectMap[7] = (byte) (currentYear - 2009);
        effectMap[8] = (byte) level;
        effectMap[9] = pendingCommand;
        byte bits = (byte) (hasBonusA ? 1 : 0);
        if (hasBonusB) {
            bits = (byte) (bits | 2);
        }

        if (hasBonusC) {
            bits = (byte) (bits | 4);
        }

        if (dealt) {
            bits = (byte) (bits | 8);
        }

        if (effectsPaused) {
            bits = (byte) (bits | 16);
        }

        if (effectsStopped) {
            bits = (byte) (bits | 64);
        }

        if (autoPlay) {
            bits = (byte) (bits | 32);
        }

        effectMap[10] = bits;
        effectMap[11] = (byte) (allowHints ? 1 : 0);
        effectMap[12] = (byte) effectLevel;

        int i;
        for (i = 0; i < 96; i++) {
            effectMap[i + 13] = (byte) cellTypes[i];
        }

        for (i = 0; i < 204; i++) {
            effectMap[i + 109] = assetBlob[i];
        }

        for (i = 0; i < 112; i++) {
            effectMap[i + 313] = assetIndex[i];
        }

        for (i = 0; i < 112; i++) {
            effectMap[i + 425] = assetTable[i];
        }

        System.arraycopy(cardCodes, 0, effectMap, 537, cardCodes.length);
        System.arraycopy(cheatBuffer, 0, effectMap, 547, cheatBuffer.length);

        for (i = 0; i < 6; i++) {
            effectMap[i + 552] = effectData[i];
        }

        for (i = 0; i < 2; i++) {
            effectMap[i + 558] = effectTypes[i];
        }

        for (i = 0; i < 20; i++) {
            effectMap[i + 560] = (byte) cheatRows[i];
        }

        for (i = 0; i < 32; i++) {
            effectMap[i + 580] = (byte) cheatCols[i];
        }

        for (i = 0; i < 14; i++) {
            effectMap[i + 612] = (byte) cheatFrames[i];
        }

        for (i = 0; i < cellInfo.length; i++) {
            effectMap[i + 626] = cellInfo[i];
        }

        for (i = 0; i < assetOffsets.length; i++) {
            writeShort(effectMap, 1010 + (i << 1), assetOffsets[i]);
        }

        effectMap[1028] = assetKind;

        for (i = 0; i < assetNames.length; i++) {
            effectMap[i + 1029] = assetNames[i];
        }

        writeShort(effectMap, 1037, assetId);
        effectMap[1039] = (byte) cheatIndex;
        effectMap[1040] = (byte) hitboxH;
        effectMap[1041] = (byte) originX;
        effectMap[1042] = (byte) passCount;
        writeInt(effectMap, 1043, originY);
        writeInt(effectMap, 1047, scoreC);
        writeInt(effectMap, 1051, wageBill);

        for (i = 0; i < dayMarks.length; i++) {
            effectMap[i + 1055] = dayMarks[i];
        }

        effectMap[1070] = (byte) (tableLocked ? 1 : 0);
        effectMap[1071] = (byte) languageOffset;
        effectMap[1072] = (byte) MenuScreen.focusIndex;

        for (i = 0; i < 48; i++) {
            effectMap[i + 1073] = rowBufA[i];
        }

        for (i = 0; i < 50; i++) {
            effectMap[i + 1130] = rowBufB[i];
        }

        effectMap[1180] = spriteMirror;

        for (i = 0; i < 50; i++) {
            effectMap[i + 1181] = rowBufC[i];
        }

        for (i = 0; i < 50; i++) {
            effectMap[i + 1231] = rowBufD[i];
        }

        for (i = 0; i < 50; i++) {
            effectMap[i + 1281] = rowBufE[i];
        }

        for (i = 0; i < 3; i++) {
            effectMap[i + 1331] = dayBuf[i];
        }

        for (i = 0; i < 3; i++) {
            effectMap[i + 1334] = dataStore[i];
        }

        effectMap[1337] = (byte) (hasPendingMove ? 0 : 1);
        effectMap[1338] = (byte) pendingMove;

        for (i = 0; i < 4; i++) {
            effectMap[i + 1339] = effectFlags[i];
        }

        for (i = 0; i < rowMarks.length; i++) {
            writeShort(effectMap, 1343 + (i << 1), rowMarks[i]);
        }

        effectMap[1743] = rowIndex;

        for (i = 0; i < 204; i++) {
            writeShort(effectMap, 1744 + (i << 1), evalScores[i]);
        }

        for (i = 0; i < 408; i++) {
            effectMap[i + 2152] = moveBuf[i];
        }

        for (i = 0; i < histA.length; i++) {
            writeInt(effectMap, 2968 + (i << 2), histA[i]);
        }

        for (i = 0; i < histB.length; i++) {
            writeInt(effectMap, 3352 + (i << 2), histB[i]);
        }

        for (i = 0; i < histC.length; i++) {
            writeInt(effectMap, 3736 + (i << 2), histC[i]);
        }

        effectMap[4120] = (byte) (finished ? 1 : 0);

        for (i = 0; i < 9; i++) {
            effectMap[i + 4121] = MenuScreen.flags2[i];
        }

        effectMap[4130] = (byte) (MenuScreen.compressed2 ? 1 : 0);
        effectMap[4131] = (byte) (MenuScreen.seasonFlag ? 1 : 0);
        effectMap[4132] = (byte) MenuScreen.maxIndex;
        effectMap[4133] = (byte) MenuScreen.chainCount;
        effectMap[4135] = (byte) MenuScreen.notLossRun;
        effectMap[4134] = (byte) MenuScreen.lossRun;
        effectMap[4136] = (byte) MenuScreen.noWinRun;
        effectMap[4137] = (byte) MenuScreen.prevWinRun;
        effectMap[4139] = (byte) MenuScreen.prevNotLossRun;
        effectMap[4138] = (byte) MenuScreen.prevLossRun;
        effectMap[4140] = (byte) MenuScreen.prevNoWinRun;
        writeInt(effectMap, 4141, scoreD);

        for (i = 0; i < 3; i++) {
            effectMap[i + 4145] = optionsData[i];
        }

        effectMap[4149] = (byte) MenuScreen.progressStage;
        effectMap[4148] = (byte) ((menuOpen ? 0 : 1) + (fireHeld ? 0 : 16));
        writeInt(effectMap, 1047, scoreC);
        effectMap[1129] = MenuScreen.scoreC2;
        writeInt(effectMap, 1121, MenuScreen.scoreA);
        writeInt(effectMap, 1125, MenuScreen.scoreB);
        effectMap[1743] = rowIndex;
    }

    public static void resetState2() {
        managerClub = -1;
        MenuScreen.pending = true;
        currentMonth = 0;
        levelTimer = 0;
        currentYear = 2009;
        dirty = false;
        effectsPaused = false;
        effectsStopped = false;
        allReady = true;
        autoPlay = false;

        hasBonusA = false;
        hasBonusB = false;
        hasBonusC = false;
        allowHints = true;
        for (int i = 0; i < assetBlob.length; i++) {
            assetBlob[i] = (byte) i;
        }
        fillShort(cheatRows, (short) 0xFFFF);
        fillShort(cheatCols, (short) 0xFFFF);
        cardCodes = new byte[]{0x00, 0x02, 0x2c, 0x35, 0x56, 0x62, -128, -96, -88, -79};

        fillByte(cellInfo, (byte) 0);
        fillShort(cellTypes, (short) -1);
        fillShort(assetOffsets, (short) 0);
        fillShort(rowMarks, (short) -1);
        fillByte(assetNames, (byte) 0);

        assetKind = 0;
        assetId = 0;
        assetTable[0] = 0x07;
        assetTable[1 << 4] = 0x2D;
        assetTable[2 << 4] = 0x5F;
        assetTable[3 << 4] = (byte) 0x81;
        assetTable[4 << 4] = (byte) 0xA9;

        assetTable[80] = 0x00;
        assetTable[80 + 1] = 0x01;
        buildPermutation();
        hitboxH = 0;
        originX = 0;
        passCount = 0;
        originY = 0;
        scoreC = 0;
        scoreD = 0;
        wageBill = 0;
        for (int i = 0; i < dayMarks.length; i++) {
            dayMarks[i] = 0;
        }
        fillByte(rowBufA, (byte) 0xFF);
        fillByte(rowBufB, (byte) 0xFF);
        fillByte(rowBufC, (byte) 0xFF);
        fillByte(rowBufD, (byte) 0xFF);
        fillByte(rowBufE, (byte) 0xFF);
        spriteMirror = (byte) (currentYear - 2009);
        fillByte(dayBuf, (byte) -1);
        fillByte(dataStore, (byte) -1);
        fillByte(effectFlags, (byte) -1);
        fillByte(moveBuf, (byte) 0xff);
        fillInt(histA, -1);
        fillInt(histB, -1);
        fillInt(histC, -1);

        fillByte(MenuScreen.flags2, (byte) 0);

        MenuScreen.flags2[6] = (byte) 3;
        MenuScreen.flags2[1] |= 1 << 3;
        MenuScreen.flags2[0] |= 1 << 3;
        hasPendingMove = false;
        pendingMove = -1;
        rowIndex = 0;
        finished = false;
        MenuScreen.compressed2 = false;
        MenuScreen.seasonFlag = true;
        MenuScreen.maxIndex = 0;
        MenuScreen.chainCount = 0;
        MenuScreen.notLossRun = 0;
        MenuScreen.lossRun = 0;
        MenuScreen.noWinRun = 0;
        effectLevel = randomRange(0, 16);
        fillByte(optionsData, (byte) 0);
        MenuScreen.progressStage = 0;
        level = 0;
    }

    public static void buildPermutation() {
        int i, j, k = 0, m = 0, n, leagueStart = 0;
        short[] posCount = new short[4 << 3];
        short[] tempShort = null;
        for (i = 0; i < 5; i++) {
            syncCellInfo(posCount, i << 1, false);
            for (j = 0; j < 8; j++) {
                assetIndex[j + (i << 4)] = (byte) posCount[j];
            }
            // six more distinct random codes per group
            for (n = 0; n < 6; n++) {
                while (true) {
                    int gen = randomRange(0, scores[i << 1] - 1) + labelCodes[i << 1];
                    boolean matches = false;
                    for (k = 0; k < n + 8; k++) {
                        if (assetIndex[k + (i << 4)] == (byte) gen) {
                            matches = true;
                        }
                    }
                    if (!matches) {
                        assetIndex[8 + (i << 4) + n] = (byte) gen;
                        break;
                    }
                }
            }
            syncCellInfo(posCount, (i << 1) + 1, false);
            assetIndex[14 + (i << 4)] = (byte) posCount[0];
            assetIndex[15 + (i << 4)] = (byte) posCount[1];
        }

        for (i = 0; i < 32; i++) {
            assetIndex[i + 80] = (byte) (i);
        }
        tempShort = posCount;
        byte[] used2 = { 7, 6, 7, 6, 6};
        assetIndex[80] = assetTable[80];
        m = 1;
        for (i = 0; i < 5; i++) {
            syncCellInfo(tempShort, i << 1, false);
            if ((indexOfSlot(k = assetTable[80]) >> 1) == i) {
                used2[i]--;
            }
            int p = 0, ip = 0;
            while (p < used2[i]) {
                if (assetTable[80] != tempShort[ip]) {
                    assetIndex[p + m + 80] = (byte) (tempShort[ip]);
                    p++;
                }
                ip++;
            }
            m += used2[i];
        }
        byte[] drawTeams = new byte[32];
        System.arraycopy(assetIndex, 80, drawTeams, 0, 32);
        byte[] potTeams = new byte[32];
        byte[] sortedRatings = new byte[8],
                bucketTeams = new byte[8], teamRatings = new byte[32];
        for (i = 0; i < 32; i++) {
            teamRatings[i] = computeScore((drawTeams[i]) & 0xff, false);
        }
        for (i = 0; i < 5; i++) {
            leagueStart = 0;
            for (j = 0; j < (i << 1); j++) {
                leagueStart += scores[j];
            }
            potTeams[i] = assetBlob[leagueStart];
        }
        insertSortedPairs(potTeams, drawTeams, sortedRatings, teamRatings, bucketTeams, 5, 2);
        insertSortedPairs(potTeams, drawTeams, sortedRatings, teamRatings, bucketTeams, 8, 7);
        insertSortedPairs(potTeams, drawTeams, sortedRatings, teamRatings, bucketTeams, 16, 7);
        insertSortedPairs(potTeams, drawTeams, sortedRatings, teamRatings, bucketTeams, 24, 7);
        // bit mask of codes already placed in columns 1..3
        int placedMask = 0;
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 8; j++) {
                if (i == 0) {
                    drawTeams[(j << 2) + i] = potTeams[j];
                    continue;
                }
                m = j;
                if ((i & 1) != 0) {
                    m = 7 - j;
                }
                int lastFree = 0;
                boolean placedInGroup = false;
                for (k = 0; k < 8; k++) {
                    if ((placedMask & (1 << ((i - 1) << 3) + k)) != 0) {
                        continue;
                    }
                    byte b = potTeams[i * 8 + k];
                    lastFree = k;
                    if ((indexOfSlot(b & 0xff) >> 1) != (indexOfSlot(potTeams[m] & 0xff) >> 1)) {
                        drawTeams[(m << 2) + i] = b;
                        placedMask |= 1 << ((i - 1) << 3) + k;
                        placedInGroup = true;
                        break;
                    }
                }
                if (k == 8 && !placedInGroup ) {
                    drawTeams[(m << 2) + i] = potTeams[i * 8 + lastFree];
                    placedMask |= (1 << ((i - 1) << 3) + lastFree);
                }
            }
        }
        System.arraycopy(drawTeams, 0, assetIndex, 80, 32);
    }

    // keeps the bucketNum + 1 highest-valued codes not yet in data, then appends them at insertCount
    private static void insertSortedPairs(byte[] data, byte[] data2, byte[] sortedScores, byte[] values, byte[] insertedBucket, int insertCount, int bucketNum) {
        int k, i;
        boolean alreadyListed;
        for (i = 0; i < 8; i++) {
            sortedScores[i] = 0;
            insertedBucket[i] = 0;
        }
        for (k = 0; k < 32; k++) {
            alreadyListed = false;
            for (i = 0; i < insertCount; i++) {
                if (data[i] == data2[k]) {
                    alreadyListed = true;
                    break;
                }
            }
            if (!alreadyListed) {
                byte v = values[k & 0xff];
                int insertPos = bucketNum;
                for (i = bucketNum; i >= 0; i--) {
                    if (v < sortedScores[i]) {
                        insertPos = i + 1;
                        break;
                    }
                    insertPos = 0;
                }
                if (insertPos != bucketNum + 1) {
                    for (i = bucketNum; i > insertPos; i--) {
                        sortedScores[i] = sortedScores[i - 1];
                        insertedBucket[i] = insertedBucket[i - 1];
                    }
                    sortedScores[insertPos] = v;
                    insertedBucket[insertPos] = data2[k];
                }
            }
        }
        for (i = 0; i <= bucketNum; i++) {
            data[insertCount + i] = insertedBucket[i];
        }
    }







    public static void syncRecordStore(boolean writeBack) {
        if (musicData == null) {
            musicData = new byte[4608];
        }
        try {

            RecordStore rs = RecordStore.openRecordStore("ct", true);
            if (rs.getNumRecords() > 0) {
                if (!writeBack) {
                    rs.getRecord(1, musicData, 0);
                } else {
                    rs.setRecord(1, musicData, 0, musicData.length);
                }
            } else {
                rs.addRecord(musicData, 0, musicData.length);
            }

            rs.closeRecordStore();
        } catch (Exception e) {
        }
    }

    static public void copyMonthRow(int which, boolean save, int monthIndex) {
        if (musicData == null) {
            musicData = new byte[4608];
        }
        int rowIndex = 0;
        switch (which) {
            case 1:
                rowIndex = monthIndex + 13;
                break;
            case 2:
                rowIndex = monthIndex + 61;
                break;
            case 3:
                rowIndex = monthIndex;
                break;
            case 4:
                rowIndex = monthIndex + 24;
                break;
        }

        // each row holds 64 bytes
        int offset = rowIndex << 6;
        if (save) {
            for (int i = 0; i < 64; i++) {
                musicData[offset + i] = moveLog[i];
            }
        } else {
            for (int i = 0; i < 64; i++) {
                moveLog[i] = musicData[offset + i];
            }
        }
    }

    public static void decodeRow(int rowIndex, int startIndex, boolean debugFlag, boolean noUI) {
        try {
            pendingCommand = buttonTable[rowIndex];
            byte[] rowCodes = new byte[8];
            System.arraycopy(dataA, (rowIndex << 3), rowCodes, 0, 8);
            for (int col = 0; col < 8; col++) {
                // high two bits: type, low six bits: value
                cellCodes[col << 1] = (byte) ((rowCodes[col] >> 6) & 3);
                byte type = cellCodes[col << 1];
                cellCodes[(col << 1) + 1] = (byte) ((rowCodes[col]) & 0x3F);
                byte cellValue = cellCodes[(col << 1) + 1];
                if ((scores[startIndex]) > 20 && type == 1) {
                    if (pendingCommand <= ((scores[startIndex]) - 20)
                            << 1) {
                        cellCodes[(col << 1) + 1] += (byte) (pendingCommand & 0xff);
                    } else {
                        cellCodes[(col << 1) + 1] += ((scores[startIndex]) - 20) << 1;
                    }
                }

                if ((scores[startIndex]) > 20 && type == 0) {
                    if ((cellValue & 255) <= (((scores[startIndex]) - 20) << 1) + 1 && (cellValue & 255)  >= 2 && pendingCommand <= ((scores[startIndex]) - 20) << 1 ) {
                        pendingCommand = (byte) (cellValue - 1);
                        cellCodes[(col << 1) + 1] = axisTable[(pendingCommand & 0xff) - 1];
                        cellCodes[col << 1] = (byte) 1;
                    }

                }
                if ((type == 1) && (cellValue & 0xFF) >= ((scores[startIndex] - 1) << 1)) {
                    cellCodes[col << 1] = (byte) 0;
                    cellCodes[(col << 1) + 1] = (byte) 0;
                }
                if (startIndex >= 6 && (type == 2) && (cellValue & 0xFF)   == 2) {
                    cellCodes[col << 1] = (byte) 0;
                    cellCodes[(col << 1) + 1] = (byte) 0;
                }

                if (!noUI && rowIndex <= 2 && (type == 2)) {
                    if (cellValue < 3 && cheatIndex < dayLimits[3 * startIndex  + cellValue]) {
                        switch (cellValue) {
                            case 0:
                                hasBonusA = true;
                                break;
                            case 1:
                                hasBonusB = true;
                                break;
                            case 2:
                                hasBonusC = true;
                                break;
                        }
                    }
                }
                if (!noUI && debugFlag && !allowHints) {
                    if (type == 3) {
                        effectFlags[2] = -2;
                    }
                }
            }
        } catch (Exception e) {
        }
    }











    public static void drawMonthPage(int selectedSlot, boolean refresh, int month) {
        MenuScreen.exitRequested = true;
        cellA = 0;
        cellB = 0;
        graphics.setClip(0, 0, 240, 304);
        backdrop.paintFrame(graphics, 6, 0, 0, 0, 0, 0);
        levelMessage = "";
        for (int slot = 0; slot < 8; slot++) {

            selectMove(slot, true, month, 0, -1);

            if (difficulty3 != 0) {
                if (month >= currentMonth && (month != currentMonth || (levelTimer <= slot))) {
                    int monthArg = month;
                    cellA = -1;
                    if (difficulty3 != 0) {
                        if (difficulty3 == 2 || difficulty3 == 3) {
                            if (difficulty3 == 3 && allowHints) {
                                if (dataStore[2] < 5) {
                                    if (hitIndex <= 5) {
                                        effectDone = (hitIndex & 1) == 0;
                                        if (hitIndex < 3) {
                                            cellA = (short) (effectData[hitIndex << 1] & 0xff);
                                            cellB = (short) (effectData[(hitIndex << 1) + 1] & 0xff);
                                        } else {
                                            cellA = (short) (effectData[(5 - hitIndex) << 1] & 0xff);
                                            cellB = (short) (effectData[((5 - hitIndex) << 1) + 1] & 0xff);
                                        }
                                    }
                                } else if (dataStore[2] >= 5 && dataStore[2] <= 12) {
                                    if ((dataStore[2] & 1) == 0) {
                                        if (optionsData[2] == 1) {
                                            if (hitIndex == (dataStore[2] + 1)) {
                                                cellB = (short) (effectData[1] & 0xff);
                                                cellA = (short) (effectData[0] & 0xff);
                                            }
                                        } else {
                                            if (hitIndex == (dataStore[2] + 1)) {
                                                cellB = (short) (effectData[0] & 0xff);
                                                cellA = (short) (effectData[1] & 0xff);
                                            }else{
                                                if (hitIndex == dataStore[2]) {
                                                    cellA = (short) (effectData[0] & 0xff);
                                                    cellB = (short) (effectData[1] & 0xff);
                                                }
                                            }
                                        }
                                    } else {
                                        if (optionsData[2] == 1) {
                                            if (hitIndex == (dataStore[2] + 2)) {
                                                cellB = (short) (effectData[0] & 0xff);
                                                cellA = (short) (effectData[1] & 0xff);
                                            } else {
                                                if (hitIndex == (dataStore[2] + 1)) {
                                                    cellA = (short) (effectData[0] & 0xff);
                                                    cellB = (short) (effectData[1] & 0xff);
                                                }
                                            }
                                        } else {
                                            if (hitIndex == dataStore[2]) {
                                                cellA = (short) (effectData[1] & 0xff);
                                                cellB = (short) (effectData[0] & 0xff);
                                            }
                                        }
                                    }
                                }
                            } else if (difficulty3 == 2 && allReady) {
                                int param1 = dataStore[1] & 0xff;
                                if (((hitIndex == 0) && dataStore[1] == (byte) -1 && !hasBonusA) || (((hitIndex == 1) && (dataStore[1] == (byte) 0 || (optionsData[1] == 0 && dataStore[1] == (byte) 1)) && !hasBonusB)) || (((hitIndex == 2) && ((dataStore[1] == (byte) -1 && hasBonusB) || (dataStore[1] == (byte) 1 && optionsData[1] == 1) || (optionsData[1] == 0 && dataStore[1] == (byte) 2)) && !hasBonusC))) {
                                    cellA = (short) (effectTypes[0] & 0xff);
                                    cellB = (short) (effectTypes[1] & 0xff);
                                } else if (dataStore[1] >= (byte) 2 && dataStore[1] <= (byte) 10) {
                                    if ((param1 & 1) == 0) {
                                        if (optionsData[1] == 1) {
                                            if (hitIndex == (param1 + 2)) {
                                                cellB = (short) (effectTypes[0] & 0xff);
                                                cellA = (short) (effectTypes[1] & 0xff);
                                            } else if (hitIndex == (param1 + 1)) {
                                                cellA = (short) (effectTypes[0] & 0xff);
                                                cellB = (short) (effectTypes[1] & 0xff);
                                            }
                                        } else {
                                            if (hitIndex == (param1)) {
                                                cellB = (short) (effectTypes[0] & 0xff);
                                                cellA = (short) (effectTypes[1] & 0xff);
                                            }
                                        }
                                    } else {
                                        if (optionsData[1] == 1) {
                                            if (hitIndex == (param1 + 1)) {
                                                cellB = (short) (effectTypes[0] & 0xff);
                                                cellA = (short) (effectTypes[1] & 0xff);
                                            }
                                        } else {
                                            if (hitIndex == (param1 + 1)) {
                                                cellB = (short) (effectTypes[0] & 0xff);
                                                cellA = (short) (effectTypes[1] & 0xff);
                                            } else if (hitIndex == (param1)) {
                                                cellA = (short) (effectTypes[0] & 0xff);
                                                cellB = (short) (effectTypes[1] & 0xff);
                                            }
                                        }
                                    }
                                } else {
                                    if (dataStore[1] == (byte) -1 && hasBonusA && hasBonusB && hasBonusC && (((currentMonth << 3) + levelTimer)) > 9) {
                                        if (hitIndex == 4) {
                                            cellB = (short) (effectTypes[0] & 0xff);
                                            cellA = (short) (effectTypes[1] & 0xff);
                                        } else {
                                            if (hitIndex == 3) {
                                                cellA = (short) (effectTypes[0] & 0xff);
                                                cellB = (short) (effectTypes[1] & 0xff);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (selectedIndex != -1 && effectTimer != -1) {
                                cellA = cardIds2[selectedIndex];
                                cellB = cardIds2[effectTimer];
                                if (difficulty3 == 5) {
                                    cellB = lastColor;
                                }
                                if (difficulty3 == 4) {
                                    if (dealt) {
                                        cellA = (short) (cardCodes[((cursorPos >> 1) << 1) + 0] & 0xff);
                                        cellB = (short) (cardCodes[((cursorPos >> 1) << 1) + 1] & 0xff);
                                    } else {
                                        cellA = -1;
                                    }
                                }
                            }
                        }
                        if (cellA != -1) {
                            try {
                                if (difficulty3 == 4) {
                                    if (!effectDone) {
                                        drawScorePair(cellB, cellA, slot, selectedSlot, monthArg);
                                    } else {
                                        drawScorePair(cellA, cellB, slot, selectedSlot, monthArg);
                                    }
                                } else {
                                    drawScorePair(cellA, cellB, slot, selectedSlot, monthArg);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    if (!((cellInfo[(month << 5) + slot * 4] == -2) && !(dealt && difficulty3 == 4))) {
                        cellA = (short) (cellInfo[(month << 5) + slot * 4] & 0xff);
                        cellB = (short) (cellInfo[(month << 5) + slot * 4 + 1] & 0xff);
                        drawGlyph(graphics, cellA, 42 + slot % 2 * 96 + 5, 69 + (slot >> 1) * 54 + 20);
                        drawGlyph(graphics, cellB, 42 + slot % 2 * 96 + 65, 69 + (slot >> 1) * 54 + 20);
                        drawText(graphics, (cellInfo[(month << 5) + slot * 4 + 2]) + "" + "  :  " + (cellInfo[(month << 5) + slot * 4 + 3]) + "", 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 23, 0, 2, 1);
                        String dateText = formatDate(((month + 6) % 12 + 1 < 10 ? "0" : "") + ((month + 6) % 12 + 1) + "", "" + dayNumbers[slot], "");
                        drawText(graphics, dateText, 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 4, 0, 2, 2);
                        if (selectedSlot == slot) {
                            drawText(graphics, getItemName((cellA)) + " " + getString(675) + " " + getItemName((cellB)), 120, 30, 0, 2, 1);
                        }
                    }
                }
            }
            if (difficulty3 != 0) {
                drawText(graphics, getString(levelEvents[difficulty3]), 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 28 + 11, 0, 2, 1);
            }
            if (selectedSlot == slot) {
                canSelect = difficulty3 != 0 && difficulty3 != 5;
                canSelect = canSelect && (difficulty3 != 4);
                if ((state % 9 > 5)) {
                    graphics.setColor(0xff0000);
                    graphics.drawRect(40 + slot % 2 * 96, 69 + slot / 2 * 54, 95, 53);
                    graphics.drawRect(40 + slot % 2 * 96 + 1, 69 + slot / 2 * 54 + 1, 93, 51);
                }
                isToday = ((month > currentMonth) || (month == currentMonth && levelTimer < slot)) && difficulty3 == 0 && month == 0;

            }
        }
        drawText(graphics, getString(levelScores[month]), 25, 52, 0, 2, 0);
        drawText(graphics, getString(677), 84, 52, 0, 2, ((selectedSlot & 1) == 0 ? 1 : 0));
        drawText(graphics, getString(678), 182, 52, 0, 2, ((selectedSlot & 1) != 0 ? 1 : 0));

        for (int i = 0; i < 4; i++) {
            bossSprite.drawFrame(graphics, 0, 12, 87 + (i * 54), 0);
            drawText(graphics, ((i + 1) + ""), 21, 87 + 10 + (i * 54), 0, 1, ((selectedSlot >> 1) == i ? 1 : 0));
        }
        drawText(graphics, levelMessage, 120, 30, 0, 2, 1);
        MenuScreen.openResourceStream(getString(isToday ? 676 : 975));
        MenuScreen.drawTileRange(200, 18, 25, month == 0 ? 1 : (month == 11 ? 2 : 3));
        drawText(graphics, (month + 1) + "/" + 12, 200, 18, 0, 2, 0);
    }

    public static void findNextOpenDay() {
        daysToNextMatch = -1;
        if (finished) {
            return;
        }
        int month = GameCanvas.currentMonth;
        int timer = GameCanvas.levelTimer;
        if (month == 11) {
            return;
        }
        while (daysToNextMatch == -1) {
            boolean breakMonth = false;
            decodeRow(month, cursorPos, false, false);
            int s;
            for (s = timer; s < 8; s++) {
                selectMove(s, false, month, 1, -2);
                if (isWaiting()) {
                    daysToNextMatch = ((month - GameCanvas.currentMonth) << 3) + (s - GameCanvas.levelTimer);
                    breakMonth = true;
                    break;
                }
            }
            if (breakMonth) {
                break;
            }
            month++;
            timer = 0;
            if (month >= 11) {
                break;
            }
        }

        decodeRow(GameCanvas.currentMonth, cursorPos, false, false);
    }

   public static void findBestMove() {
      if (finished) {
         return;
      }

      nextOpponent = -1;
      effectTimer = -1;
      int month = currentMonth;
      int firstSlot;
      if ((firstSlot = levelTimer) == 8) {
         firstSlot = 0;
         ++month;
      }

      if (currentMonth == 1 && month == 0) {
         month = 1;
         firstSlot = 2;
      }

      if (month == 11) {
         return;
      }

      System.arraycopy(cardIds2, 0, cardBackup, 0, 32);

      while (nextOpponent == -1) {
         boolean found = false;
         decodeRow(month, cursorPos, false, false);

         for (int slot = firstSlot; slot < 8; ++slot) {
            selectMove(slot, false, month, 0, -1);
            if (effectTimer != -1) {
               nextOpponent = cardIds2[effectTimer];
               found = true;
               break;
            }
         }

         if (found) {
            break;
         }
         ++month;
         firstSlot = 0;
         if (month >= 11) {
            break;
         }
      }

      System.arraycopy(cardBackup, 0, cardIds2, 0, 32);
      decodeRow(currentMonth, cursorPos, false, false);
   }

   private static void drawScorePair(short first, short second, int slot, int selectedSlot, int monthOffset) {
      drawGlyph(graphics, effectDone ? first : second, 42 + slot % 2 * 96 + 5, 69 + (slot >> 1) * 54 + 20);
      drawGlyph(graphics, effectDone ? second : first, 42 + slot % 2 * 96 + 65, 69 + (slot >> 1) * 54 + 20);
      drawText(graphics, ":", 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 23, 0, 2, 1);
      String dateText = formatDate(new StringBuffer().append((monthOffset + 6) % 12 + 1 < 10 ? "0" : "").append((monthOffset + 6) % 12 + 1).append("").toString(), new StringBuffer().append("").append(dayNumbers[slot]).toString(), "");
      drawText(graphics, dateText, 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 4, 0, 2, 2);
      if (selectedSlot == slot) {
         levelMessage = new StringBuffer().append(getItemName(effectDone ? first : second)).append(" ").append(getString(675)).append(" ").append(getItemName(effectDone ? second : first)).toString();
      }

   }

   private static boolean isWaiting() {
      return difficulty3 != 5 && difficulty3 != 1 && (difficulty3 != 2 || !allReady || (hitIndex != 0 || hasBonusA) && (hitIndex != 1 || hasBonusB) && (hitIndex != 2 || hasBonusC || cursorPos > 6) && cursorPos < 10 && hitIndex < 3 || selectedIndex >= 16 && cursorPos >= 10) && (difficulty3 != 3 || !allowHints) && (!dealt || difficulty3 != 4) ? false : true;
   }

   public static void selectMove(int slot, boolean preview, int round, int action, int requiredType) {
      try {
         lastCommand = difficulty3;
         difficulty3 = cellCodes[slot << 1];
         hitIndex = cellCodes[(slot << 1) + 1];
         if (requiredType == -2) {
            if (action != 2 && difficulty3 == 0) {
               if (hitIndex == 1) {
                  difficulty3 = 4;
               } else if (cellTypes[(round << 3) + slot] != -1) {
                  difficulty3 = 5;
               }
            }

            return;
         }

         if (action == 1) {
            rankTeams();
            return;
         }

         if (action == 2) {
            return;
         }

         if (requiredType != -1 && difficulty3 != requiredType) {
            return;
         }

         if (lastCommand != difficulty3) {
            clearAllCounts();
         }

         effectDone = true;
         if (difficulty3 == 0) {
            if (hitIndex == 1) {
               difficulty3 = 4;
               int codeIndex = cursorPos >> 1 << 1;
               if (cursorPos >= 10) {
                  codeIndex = cursorPos;
               }

               if (managerClub == cardCodes[codeIndex + 1]) {
                  effectDone = false;
               }
            } else if (cellTypes[(round << 3) + slot] != -1) {
               difficulty3 = 5;
               lastColor = cellTypes[(round << 3) + slot];
               effectTimer = 1;
               if (!preview) {
                  for (int i = 0; i <= (round << 3) + slot; ++i) {
                     if (cellTypes[i] != -1) {
                        ++levelIndex;
                     }
                  }

                  setSlot(1, lastColor, 0);
               }
            }

            if (!preview && difficulty3 != 0) {
               int page = cursorPos >> 1;
               changePage(difficulty3, difficulty3 == 4 ? page : hitIndex);
            }
         } else {
            if (difficulty3 == 1) {
               effectDone = false;
               if (!preview) {
                  selectGroup(cursorPos, false, false);
               } else {
                  syncCellInfo(pileCards, cursorPos, false);
                  findCard(32, pileCards);
               }

               int week = hitIndex;
               boolean announce = !preview;
               if (week == 0) {
                  clearAllCounts();
                  rankTeams();
               }

               phase2 = week;
               int rotation = week + effectLevel;
               rotation %= controlMode << 1;

               for (int i = 0; i < 64; ++i) {
                  moveLog[i] = -1;
               }

               int pairIndex = 0;
               int paired = 0;

               // fill moveLog with the pairings of this week, marking the selected one
               for (int row = 0; paired < cardCount >> 1; ++row) {
                  byte first = (byte)(row % cardCount);
                  byte second;
                  if (((second = tableEntries[row * controlMode + rotation % controlMode]) & 63) > row) {
                     moveLog[pairIndex * 4] = first;
                     moveLog[pairIndex * 4 + 1] = second;
                     ++paired;
                     if ((moveLog[pairIndex << 2] & 63) == selectedIndex) {
                        effectTimer = moveLog[(pairIndex << 2) + 1] & 63;
                        if ((moveLog[(pairIndex << 2) + 1] & 64) == 0) {
                           effectDone = true;
                        }
                     } else if (selectedIndex == (moveLog[(pairIndex << 2) + 1] & 63)) {
                        effectTimer = moveLog[pairIndex << 2];
                        if ((moveLog[(pairIndex << 2) + 1] & 64) != 0) {
                           effectDone = true;
                        }
                     }

                     ++pairIndex;
                  }
               }

               if (announce) {
                  setSlot(1, cardIds2[effectTimer], 0);
               }

               applyPairings();
               if (hitIndex >= controlMode) {
                  effectDone = !effectDone;
               }
            } else if (difficulty3 == 2 || difficulty3 == 3) {
               if (!preview) {
                  changePage(difficulty3, hitIndex);
               }
            }
         }

         if (!isWaiting()) {
            canAct = false;
            return;
         }

         canAct = true;
         if (currentMonth == 11 && (levelTimer == 1 || levelTimer == 6 || levelTimer == 7) && !preview) {
            MenuScreen.queueRecordEx(58, 621, effectTimer, -1, -1, -1, -1, -1, -1, -1, difficulty3, -1);
         }
      } catch (Exception ex) {
      }

   }

   private static void loadMusic(int bank) {
      try {
         openArchive("/7");
         if (players == null) {
            players = new Player[optionsValues.length];
         }

         InputStream stream = null;

         for (int i = 0; i < optionsValues.length; ++i) {
            if (optionsValues[i] != -1) {
               byte[] data;
               if ((data = readBlockData(optionsValues[i]))[0] == 77) {
                  try {
                     stream = new ByteArrayInputStream(data);
                     players[i] = Manager.createPlayer(stream, "audio/midi");
                  } catch (Exception ex) {
                  }
               } else if (data[0] == 82) {
                  try {
                     stream = new ByteArrayInputStream(data);
                     if (i == 4) {
                        continue;
                     }

                     players[i] = Manager.createPlayer(stream, "audio/x-wav");
                  } catch (Exception ex) {
                  }
               } else if (data[0] == 35) {
                  try {
                     stream = new ByteArrayInputStream(data);
                     players[i] = Manager.createPlayer(stream, "audio/amr");
                  } catch (Exception ex) {
                  }
               }

               if (stream != null) {
                  stream.close();
                  stream = null;
               }
            }
         }

         closeArchive();
      } catch (Exception ex) {
      }
   }

   public static void playSound(int sound) {
      int option;
      try {
         if (sound < 0 || sound >= optionsValues.length || optionsValues[sound] < 0) {
            return;
         }

         option = MenuScreen.optionCursor;
         if (!hasTeam) {
            return;
         }
      } catch (Exception ex) {
         return;
      }

      if (option == 3) {
         return;
      }

      if (option == 1 && sound >= 1 && sound <= 13) {
         return;
      }

      if (option == 2 && sound >= 14 && sound <= 24) {
         return;
      }

      try {
         int group;
         int previous;
         if (sound > 13) {
            group = 0;
            previous = currentSound;
         } else {
            group = lastGroup;
            previous = lastSoundA;
         }

         // 400 == Player.STARTED
         if (currentPlayer != null && (previous == sound && currentPlayer.getState() == 400 || sound != 3 && sound != 13 && group == lastGroup && lastSoundA != -1 && currentPlayer.getState() == 400)) {
            return;
         }

         if (MenuScreen.resumeFlag && mode == 4 && currentSound != 24 && currentSound != 16) {
            return;
         }

         if (lastSound >= 0 && currentPlayer != null && currentPlayer.getState() == 400 && group == lastGroup) {
            return;
         }

         if (sound > 13) {
            currentSound = sound;
         } else {
            lastSoundA = sound;
         }

         lastSound = sound;
         if (currentPlayer == null || previous != sound) {
            currentPlayer = players[sound];
         }

         if (1 == sound) {
            currentPlayer.setLoopCount(3);
         } else {
            currentPlayer.setLoopCount(1);
         }

         currentPlayer.start();
         pause(10);
      } catch (Exception ex) {
      }
   }

   public static void clearImages() {
      cellImages[0] = null;
      cellImages[1] = null;
      cellImages[2] = null;
      cellImages[3] = null;
   }

   protected static void stopSound() {
      try {
         if (lastSound == -1 || currentPlayer == null) {
            return;
         }

         currentPlayer.stop();
         // 300 == Player.PREFETCHED
         if (currentPlayer.getState() == 300) {
            currentPlayer.deallocate();
         }

         currentSound = lastSoundA = lastSound = -1;
         currentPlayer = null;
         Thread.sleep(10L);
      } catch (Exception ex) {
      }
   }

   protected static void stopMusic() {
      stopSound();
   }

   protected static byte resolveMatch(int home, int away, boolean usePlayed, boolean homeAdvantage, boolean allowDraw, boolean saveStats, int competition, boolean showResult) {
      if (cardIds2[home] != managerClub && cardIds2[away] != managerClub) {
         skipUpdates = false;
         if (selectedIndex != -1 && fontSize == cellCount) {
            ++cellCount;
         }

         int[] strength;
         (strength = new int[2])[0] = counts[home][0];
         if (homeAdvantage) {
            strength[0] += 4;
         }

         strength[1] = counts[away][0];
         int stronger = strength[0] >= strength[1] ? 0 : 1;
         int gap = strength[stronger] - strength[1 - stronger];
         int drawChance = 20;
         int gapClass;
         int winChance;
         if (gap <= 10) {
            gapClass = 0;
            winChance = 30 + gap * 3;
         } else if (gap <= 16) {
            gapClass = 1;
            drawChance = 20 - (gap - 10) * 3;
            winChance = 30 + gap * 3;
         } else {
            gapClass = 2;
            winChance = 80;
            drawChance = 0;
         }

         int outcomeRoll;
         byte outcome;
         if ((outcomeRoll = randomRange(1, 80)) <= winChance) {
            outcome = 3;
         } else if (outcomeRoll <= winChance + drawChance) {
            outcome = 2;
         } else {
            outcome = 1;
         }

         if (stronger == 1) {
            outcome = (byte)(4 - outcome);
         }

         int goalsRoll;
         int loserGoals;
         if ((goalsRoll = randomRange(1, 173)) <= 80) {
            loserGoals = 0;
         } else if (goalsRoll <= 160) {
            loserGoals = 1;
         } else if (goalsRoll <= 170) {
            loserGoals = 2;
         } else if (goalsRoll <= 172) {
            loserGoals = 3;
         } else {
            loserGoals = 4;
         }

         int marginRoll;
         if (gapClass == 2) {
            marginRoll = randomRange(1, 200);
         } else if (gapClass == 1) {
            marginRoll = randomRange(1, 199);
         } else {
            marginRoll = randomRange(1, 197);
         }

         int margin;
         if (marginRoll <= 80) {
            margin = 1;
         } else if (marginRoll <= 160) {
            margin = 2;
         } else if (marginRoll <= 180) {
            margin = 3;
         } else if (marginRoll <= 190) {
            margin = 4;
         } else if (marginRoll <= 194) {
            margin = 5;
         } else if (marginRoll <= 197) {
            margin = 6;
         } else if (marginRoll <= 199) {
            margin = 7;
         } else {
            margin = 8;
         }

         int winnerGoals;
         if (outcome == 2) {
            winnerGoals = loserGoals;
         } else {
            winnerGoals = margin + loserGoals;
         }

         int replay = 0;
         int qualified = 0;
         if (winnerGoals == loserGoals && !allowDraw) {
            replay = 1;
         } else if ((competition == 2 && hitIndex > 5 && hitIndex < 12 || competition == 1 && hitIndex > 2) && bonusEnabled && (outcome >= 2 ? winnerGoals : loserGoals) == counts[away][7] && (outcome >= 2 ? loserGoals : winnerGoals) == counts[home][7]) {
            replay = 1;
         }

         if (replay != 0) {
            ++winnerGoals;
            if (outcome == 2) {
               outcome = (byte)(stronger == 0 ? 3 : 1);
            } else if (winnerGoals == loserGoals) {
               outcome = 2;
            }
         }

         if (competition != -1 && competition != 3) {
            short[] homeItems = collectFreeItems(cardIds2[home]);
            updateRatings(outcome, outcome >= 2 ? winnerGoals : loserGoals, saveStats, homeItems, competition, showResult);

            for (int i = 0; i < homeItems.length; ++i) {
               adjustStat(homeItems[i], difficulty3 == 1 ? difficulty3 - parityOf(cardIds2[home]) : difficulty3);
            }

            short[] awayItems = collectFreeItems(cardIds2[away]);
            updateRatings(4 - outcome, outcome >= 2 ? loserGoals : winnerGoals, saveStats, awayItems, competition, showResult);

            for (int i = 0; i < awayItems.length; ++i) {
               adjustStat(awayItems[i], difficulty3 == 1 ? difficulty3 - parityOf(cardIds2[home]) : difficulty3);
            }
         }

         int homeConceded = outcome == 3 ? loserGoals : winnerGoals;
         short homeDiff = readShortAt(counts[home], 5);
         int newHomeDiff;
         if (outcome == 3) {
            newHomeDiff = homeDiff + (winnerGoals - loserGoals);
         } else {
            newHomeDiff = homeDiff + (loserGoals - winnerGoals);
         }

         writeShort(counts[home], 5, (short)newHomeDiff);
         int homeScored = outcome == 3 ? winnerGoals : loserGoals;
         byte previousHomeGoals = counts[home][7];
         counts[home][7] = (byte)(previousHomeGoals + homeScored);
         short awayDiff = readShortAt(counts[away], 5);
         int newAwayDiff;
         if (outcome == 3) {
            newAwayDiff = awayDiff + (loserGoals - winnerGoals);
         } else {
            newAwayDiff = awayDiff + (winnerGoals - loserGoals);
         }

         writeShort(counts[away], 5, (short)newAwayDiff);
         int awayScored = outcome == 3 ? loserGoals : winnerGoals;
         counts[away][7] = (byte)(counts[away][7] + awayScored);
         moveLog[cellCount << 2] = (byte)home;
         moveLog[(cellCount << 2) + 1] = (byte)away;
         moveLog[(cellCount << 2) + 2] = (byte)(outcome == 3 ? winnerGoals : loserGoals);
         moveLog[(cellCount << 2) + 3] = (byte)(outcome == 3 ? loserGoals : winnerGoals);
         if (MenuScreen.editing && (home == MenuScreen.cursorX4 || away == MenuScreen.cursorX4)) {
            MenuScreen.cursorX4 = cardIds2[home];
            MenuScreen.cursorY = cardIds2[away];
            MenuScreen.bonus = (moveLog[(cellCount << 2) + 2] << 4) + moveLog[(cellCount << 2) + 3];
         }

         ++cellCount;
         if (bonusEnabled && (competition == 2 && hitIndex > 5 || competition == 1 && hitIndex > 2)) {
            qualified = readShortAt(counts[home], 5) <= 0 && (readShortAt(counts[home], 5) != 0 || previousHomeGoals <= homeConceded) ? 1 : 3;
            clearCounts(home, away);

            for (int i = 0; i < 30; ++i) {
               int item = -1;
               if (qualified == 3) {
                  item = getPageSlot(cardIds2[away], i);
               } else if (qualified == 1) {
                  item = getPageSlot(cardIds2[home], i);
               }

               if (item != -1 && (item & 0x8000) == 0) {
                  int value = getRecordByte(item, competition + 24);
                  if (stage == 2) {
                     value -= (hitIndex - 2 >> 1) * 5;
                  } else if (stage == 3) {
                     value -= (hitIndex - 3 >> 1) * 5;
                  }

                  if (value > 0) {
                     if (value < 5) {
                        value = 5;
                     }

                     addSlotValue(item, value, competition + 24, false);
                  }
               }
            }
         }

         return (byte)(qualified << 4 | outcome);
      } else if (!usePlayed) {
         skipUpdates = true;
         return (byte)(cardIds2[home] == managerClub ? 3 : 1);
      } else {
         skipUpdates = false;
         cellCount = fontSize;
         moveLog[cellCount << 2] = (byte)home;
         cellInfo[(currentMonth << 5) + (levelTimer << 2)] = (byte)cardIds2[home];
         moveLog[(cellCount << 2) + 1] = (byte)away;
         cellInfo[(currentMonth << 5) + (levelTimer << 2) + 1] = (byte)cardIds2[away];
         short homeDiff = readShortAt(counts[home], 5);
         int newHomeDiff;
         if (cardIds2[home] == managerClub) {
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 2] = moveLog[(cellCount << 2) + 2] = (byte)GameState.managerTeam.score;
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 3] = moveLog[(cellCount << 2) + 3] = (byte)GameState.otherTeam.score;
            newHomeDiff = homeDiff + (GameState.managerTeam.score - GameState.otherTeam.score);
         } else {
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 3] = moveLog[(cellCount << 2) + 3] = (byte)GameState.managerTeam.score;
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 2] = moveLog[(cellCount << 2) + 2] = (byte)GameState.otherTeam.score;
            newHomeDiff = homeDiff + (GameState.otherTeam.score - GameState.managerTeam.score);
         }

         counts[home][5] = (byte)(newHomeDiff >> 8 & 255);
         counts[home][6] = (byte)newHomeDiff;
         byte previousHomeGoals = counts[home][7];
         counts[home][7] += (byte)(cardIds2[home] == managerClub ? GameState.managerTeam.score : GameState.otherTeam.score);
         short awayDiff = readShortAt(counts[away], 5);
         int newAwayDiff;
         if (cardIds2[home] == managerClub) {
            newAwayDiff = awayDiff + (GameState.otherTeam.score - GameState.managerTeam.score);
         } else {
            newAwayDiff = awayDiff + (GameState.managerTeam.score - GameState.otherTeam.score);
         }

         counts[away][5] = (byte)(newAwayDiff >> 8 & 255);
         counts[away][6] = (byte)newAwayDiff;
         counts[away][7] += (byte)(cardIds2[home] == managerClub ? GameState.otherTeam.score : GameState.managerTeam.score);
         ++cellCount;
         choice = 0;
         if (bonusEnabled) {
            if (readShortAt(counts[home], 5) <= 0 && (readShortAt(counts[home], 5) != 0 || previousHomeGoals <= (cardIds2[home] == managerClub ? GameState.otherTeam.score : GameState.managerTeam.score))) {
               choice = 1;
            } else {
               choice = 3;
            }
         }

         return (byte)(choice << 4 | (cardIds2[home] == managerClub ? cameraOffsetX : 4 - cameraOffsetX));
      }
   }

   static {
      startTime = 0L;
      mode = 1;
      paused = false;
      lastTime = 0L;
      buffer = new byte[4400];
      menuLabels = new String[4];
      cardNames = new String[2][30];
      cache = new byte[1320];
   }

   private static void updateRatings(int difficulty, int count, boolean applyStats, short[] ids, int offset, boolean allowQueue) {
      byte[] firstCounts = new byte[14];
      byte[] secondCounts = new byte[14];
      short[] ratings = new short[14];
      byte[] excluded = new byte[3];
      int chance = randomRange(0, 20);
      if (count != 0) {
         for(int i = 0; i < 3; ++i) {
            int roll = randomRange(0, 2);
            if (roll == 2) {
               excluded[i] = -1;
            }
         }

         if (chance < 2 && allowQueue) {
            int pick = randomRange(0, 13);
            if (pick > 10 && excluded[pick - 11] != -1 || pick <= 10) {
               effectY[queueSize] = ids[pick];
               if (queueSize < 5) {
                  ++queueSize;
               }

               if (queueSize > 4) {
                  queueSize = 4;
               }
            }
         }

         int done = 0;

         while(done < count) {
            int roll = randomRange(0, 100);
            if (roll <= 30) {
               ++firstCounts[10];
            } else if (roll <= 50) {
               ++firstCounts[9];
            } else if (roll <= 85) {
               ++firstCounts[roll % 4 + 5];
            } else {
               if (roll % 14 - 11 >= 0 && excluded[roll % 14 - 11] == -1 || roll % 14 == 0) {
                  continue;
               }

               ++firstCounts[roll % 14];
            }

            ++done;
         }

         int picked = 0;

         while(picked < count * 3 >> 2) {
            int roll = randomRange(0, 100);
            int slot;
            if (roll <= 20) {
               if (roll <= 10) {
                  slot = 10;
               } else {
                  slot = 9;
               }
            } else if (roll <= 80) {
               slot = roll % 4 + 5;
            } else if (roll <= 95) {
               slot = roll % 4 + 1;
            } else {
               slot = roll % 3 + 11;
               if (excluded[slot - 11] == -1) {
                  continue;
               }
            }

            if (secondCounts[slot] < count - firstCounts[slot]) {
               ++secondCounts[slot];
               ++picked;
            }
         }
      }

      for(int i = 0; i < 14; ++i) {
         if (i >= 11 && excluded[i - 11] == -1) {
            ratings[i] = 0;
         } else {
            ratings[i] = 6;
            if (difficulty == 3) {
               ++ratings[i];
            } else if (difficulty == 2 && randomRange(0, 1) == 0) {
               ++ratings[i];
            }

            int bonus = firstCounts[i] + secondCounts[i];
            if (bonus != 0) {
               switch(bonus) {
               case 1:
                  break;
               case 2:
                  if (randomRange(1, 20) != 1) {
                     --bonus;
                  }
                  break;
               case 3:
                  if (randomRange(1, 30) != 1) {
                     --bonus;
                  }
                  break;
               default:
                  bonus = 3;
               }
            }

            int swing = randomRange(1, 2) == 1 ? 1 : -1;
            ratings[i] += swing + bonus;
            if (ratings[i] >= 10) {
               ratings[i] = 10;
               if (randomRange(1, 75) != 1) {
                  --ratings[i];
               }
            } else if (ratings[i] <= 4) {
               ratings[i] = 4;
               if (randomRange(1, 3) != 1) {
                  ++ratings[i];
               }
            }
         }
      }

      int page = getRarity(ids[0]);

      // slots that did not take part drift towards the default value
      for(int i = 18; i < 30; ++i) {
         int slot = getPageSlot(page, i);
         if (slot != -1 && (slot & 0x8000) == 0) {
            int games = getRecordByte(slot, offset + 27);
            ++games;
            byte rating = getRecordByte(slot, offset + 24);
            int decayed = (rating * (games - 1) + 60) / games;
            if (decayed < rating) {
               addSlotValue(slot, decayed, offset + 24, false);
            }
         }
      }

      for(int i = 0; i < 18; ++i) {
         if (i < 14 && (i < 11 || i >= 14 || excluded[i - 11] != -1)) {
            if (applyStats) {
               addSlotValue(ids[i], firstCounts[i], offset + 18, true);
               addSlotValue(ids[i], secondCounts[i], offset + 21, true);
               int games = getRecordByte(ids[i], offset + 27);
               ++games;
               if (games == 0) {
                  ++games;
               }

               byte rating = getRecordByte(ids[i], offset + 24);
               int average = (rating * (games - 1) + ratings[i] * 10) / games;
               addSlotValue(ids[i], average, offset + 24, false);
               addSlotValue(ids[i], games, offset + 27, false);
            }

            int low;
            int high;
            if (i == 0) {
               low = 70;
               high = 80;
            } else if (i < 5) {
               low = 30;
               high = 50;
            } else if (i < 9) {
               low = 20;
               high = 40;
            } else if (i < 11) {
               low = 10;
               high = 30;
            } else {
               low = 40;
               high = 60;
            }

            addSlotValue(ids[i], randomRange(low, high), 15, false);
         } else {
            int slot = getPageSlot(page, i);
            if (i >= 11 && i < 14 && excluded[i - 11] != -1) {
               slot = ids[i];
            }

            if (slot != -1 && (slot & 0x8000) == 0) {
               int games = getRecordByte(slot, offset + 27);
               ++games;
               byte rating = getRecordByte(slot, offset + 24);
               int decayed = (rating * (games - 1) + 60) / games;
               if (decayed < rating) {
                  addSlotValue(slot, decayed, offset + 24, false);
               }
            }
         }
      }

   }

   protected static void scoreRound(boolean forceKnockout, boolean fastMode) {
      cellCount = 0;
      if (!forceKnockout && phase2 < 3) {
         int shift = (phase2 << 1) + (effectActive ? 1 : 0);
         if (shift >= 3) {
            shift = 5 - shift;
         }

         for(int group = 0; group < cameraOffsetY >> 2; ++group) {
            int home = effectActive ? (group << 2) + shift + 1 : group << 2;
            int away = effectActive ? group << 2 : (group << 2) + shift + 1;
            int result = resolveMatch(home, away, false, false, true, true, 2, fastMode) & 15;
            if (!skipUpdates) {
               ++counts[home][5 - result];
               ++counts[away][result + 1];
               if (result == 3) {
                  counts[home][1] += 3;
                  evalScores[cardIds2[home]] += effectBytes[3];
                  evalScores[cardIds2[away]] += effectBytes[13];
               } else if (result == 2) {
                  ++counts[home][1];
                  ++counts[away][1];
                  evalScores[cardIds2[home]] += effectBytes[8];
                  evalScores[cardIds2[away]] += effectBytes[8];
               } else {
                  counts[away][1] += 3;
                  evalScores[cardIds2[home]] += effectBytes[13];
                  evalScores[cardIds2[away]] += effectBytes[3];
               }
            }

            int home2 = effectActive ? (group << 2) + 3 - (shift >> 1) : (group << 2) + (4 - shift >> 1);
            int away2 = effectActive ? (group << 2) + (4 - shift >> 1) : (group << 2) + 3 - (shift >> 1);
            int result2 = resolveMatch(home2, away2, false, false, true, true, 2, fastMode) & 15;
            if (!skipUpdates) {
               ++counts[home2][5 - result2];
               ++counts[away2][result2 + 1];
               if (result2 == 3) {
                  counts[home2][1] += 3;
                  evalScores[home2] += effectBytes[3];
                  evalScores[cardIds2[away2]] += effectBytes[13];
               } else if (result2 == 2) {
                  ++counts[home2][1];
                  ++counts[away2][1];
                  evalScores[home2] += effectBytes[8];
                  evalScores[cardIds2[away2]] += effectBytes[8];
               } else {
                  counts[away2][1] += 3;
                  evalScores[home2] += effectBytes[13];
                  evalScores[cardIds2[away2]] += effectBytes[3];
               }
            }
         }

         if (phase2 == 2 && effectActive) {
            buildPairs();
            return;
         }
      } else if (phase2 < 7) {
         for(int i = 0; i < powerOfTwo(2, 6 - phase2); ++i) {
            byte second = boardMap[groupStarts[phase2 - 3] + (i << 1) + 1];
            byte first = boardMap[groupStarts[phase2 - 3] + (i << 1)];
            byte home = bonusEnabled ? second : first;
            byte away = bonusEnabled ? first : second;
            if ((resolveMatch(home, away, false, true, stage != 3 || hitIndex != 12, true, forceKnockout ? 1 : 2, fastMode) & 240) >> 4 == 3) {
               if (!skipUpdates) {
                  evalScores[home] += effectBytes[forceKnockout ? 2 : 3];
                  evalScores[away] += effectBytes[(forceKnockout ? 2 : 3) + 10];
                  if (bonusEnabled) {
                     boardMap[groupStarts[phase2 - 2] + i] = home;
                  }
               }
            } else if (!skipUpdates) {
               evalScores[away] += effectBytes[(forceKnockout ? 2 : 3) + 10];
               evalScores[home] += effectBytes[(forceKnockout ? 2 : 3) + 5];
               if (bonusEnabled) {
                  boardMap[groupStarts[phase2 - 2] + i] = away;
               }
            }

            if (skipUpdates && bonusEnabled) {
               if (choice == 3) {
                  boardMap[groupStarts[phase2 - 2] + i] = home;
               } else {
                  boardMap[groupStarts[phase2 - 2] + i] = away;
               }
            }
         }
      }
   }

   public static void buildPairs() {
      // rank each group of four by points, then by the tiebreak value
      for(int group = 0; group < 8; ++group) {
         byte[] points = new byte[4];
         short[] tiebreak = new short[4];

         for(int i = 0; i < 4; ++i) {
            points[i] = counts[(group << 2) + i][1];
            tiebreak[i] = readShortAt(counts[(group << 2) + i], 5);
         }

         byte[] order = new byte[]{0, 1, 2, 3};

         for(int i = 0; i < 4; ++i) {
            for(int j = i + 1; j < 4; ++j) {
               if (points[i] < points[j] || points[i] == points[j] && tiebreak[i] < tiebreak[j]) {
                  byte tmpPoints = points[i];
                  points[i] = points[j];
                  points[j] = tmpPoints;
                  byte tmpOrder = order[i];
                  order[i] = order[j];
                  order[j] = tmpOrder;
                  short tmpTiebreak = tiebreak[i];
                  tiebreak[i] = tiebreak[j];
                  tiebreak[j] = tmpTiebreak;
               }
            }
         }

         if (group << 2 <= selectedIndex && selectedIndex <= (group << 2) + 3 && allowHints) {
            if (order[3] + (group << 2) == selectedIndex) {
               if (points[3] == points[1] && tiebreak[3] == tiebreak[1]) {
                  byte tmp = order[3];
                  order[3] = order[1];
                  order[1] = tmp;
               }
            } else if (order[2] + (group << 2) == selectedIndex && points[2] == points[1] && tiebreak[2] == tiebreak[1]) {
               byte tmp = order[2];
               order[2] = order[1];
               order[1] = tmp;
            }

            if (order[0] + (group << 2) != selectedIndex && order[1] + (group << 2) != selectedIndex) {
               allowHints = false;
            } else {
               allowHints = true;
            }
         }

         boardMap[group << 1] = (byte)(order[0] + (group << 2));
         boardMap[(group << 1) + 1] = (byte)(order[1] + (group << 2));
      }

      byte[] seeds = new byte[16];
      byte[] drawn = new byte[16];

      for(int i = 0; i < 16; ++i) {
         seeds[i] = boardMap[i];
         boardMap[i] = -1;
         drawn[i] = -1;
      }

      // draw the next round: each group winner meets a runner-up
      int filled = 0;

      for(int pair = 0; pair < 8; ++pair) {
         int side = randomRange(0, 1);
         boolean retry = true;

         while(retry) {
            byte winner = seeds[randomRange(0, 7) << 1];
            retry = false;

            for(int i = 0; i <= filled; ++i) {
               if (drawn[i] == winner) {
                  retry = true;
                  break;
               }
            }

            if (!retry) {
               boardMap[(filled << 1) + side] = drawn[filled] = winner;
               ++filled;
            }
         }

         boolean clash = false;
         byte runnerUp = 0;
         int attempt;
         for(attempt = 0; attempt < 300; ++attempt) {
            clash = false;
            runnerUp = seeds[(randomRange(0, 7) << 1) + 1];

            for(int i = 0; i <= filled - 1; ++i) {
               if (drawn[i + 8] == runnerUp || indexOfSlot(cardIds2[runnerUp]) >> 1 == indexOfSlot(cardIds2[drawn[filled - 1]]) >> 1) {
                  clash = true;
                  break;
               }
            }

            if (!clash) {
               break;
            }
         }

         if (attempt == 300 && clash) {
            while(clash) {
               runnerUp = seeds[(randomRange(0, 7) << 1) + 1];
               clash = false;

               for(int i = 0; i <= filled - 1; ++i) {
                  if (drawn[i + 8] == runnerUp) {
                     clash = true;
                     break;
                  }
               }
            }
         }

         if (!clash) {
            drawn[filled + 8 - 1] = runnerUp;
            boardMap[(filled - 1 << 1) + (1 - side)] = runnerUp;
         }
      }

      // swap opponents of pairs that share a tier or sit too close together
      for(int i = 0; i < 8; ++i) {
         if (indexOfSlot(cardIds2[boardMap[i << 1]]) >> 1 == indexOfSlot(cardIds2[boardMap[(i << 1) + 1]]) >> 1 || Math.abs(boardMap[i << 1] - boardMap[(i << 1) + 1]) <= 4) {
            for(int j = 0; j < 8; ++j) {
               if (indexOfSlot(cardIds2[boardMap[j << 1]]) >> 1 != indexOfSlot(cardIds2[boardMap[(i << 1) + 1]]) >> 1
                     && indexOfSlot(cardIds2[boardMap[(j << 1) + 1]]) >> 1 != indexOfSlot(cardIds2[boardMap[i << 1]]) >> 1
                     && Math.abs(boardMap[j << 1] - boardMap[(i << 1) + 1]) > 4
                     && Math.abs(boardMap[(j << 1) + 1] - boardMap[i << 1]) > 4) {
                  byte swap = boardMap[(j << 1) + 1];
                  boardMap[(j << 1) + 1] = boardMap[(i << 1) + 1];
                  boardMap[(i << 1) + 1] = swap;
                  break;
               }
            }
         }
      }

   }

   private static void findTargetSlot() {
      fontSize = -1;
      if (selectedIndex == -1) {
         selectedIndex = cheatIndex;
      } else {
         for(int i = 0; i < 64; i += 4) {
            if (selectedIndex != -1 && ((moveLog[i] & 63) == selectedIndex || (moveLog[i + 1] & 63) == selectedIndex)) {
               fontSize = i >> 2;
               break;
            }
         }

      }
   }

   private static void buildCellTable() {
      cellCount = 0;

      for(int i = 0; i < 64; ++i) {
         moveLog[i] = -1;
      }

      if (phase2 < 3) {
         int shift = (phase2 << 1) + (effectActive ? 1 : 0);
         if (shift >= 3) {
            shift = 5 - shift;
         }

         for(int group = 0; group < cameraOffsetY >> 2; ++group) {
            int home;
            if (effectActive) {
               home = (group << 2) + shift + 1;
            } else {
               home = group << 2;
            }

            int away;
            if (effectActive) {
               away = group << 2;
            } else {
               away = (group << 2) + shift + 1;
            }

            moveLog[cellCount << 2] = (byte)home;
            moveLog[(cellCount << 2) + 1] = (byte)away;
            ++cellCount;
            if (effectActive) {
               home = (group << 2) + 3 - (shift >> 1);
            } else {
               home = (group << 2) + (4 - shift >> 1);
            }

            if (effectActive) {
               away = (group << 2) + (4 - shift >> 1);
            } else {
               away = (group << 2) + 3 - (shift >> 1);
            }

            moveLog[cellCount << 2] = (byte)home;
            moveLog[(cellCount << 2) + 1] = (byte)away;
            ++cellCount;
         }

         for(int i = 0; i < cameraOffsetY >> 1; ++i) {
            if (moveLog[i << 2] == selectedIndex) {
               effectTimer = moveLog[(i << 2) + 1];
               effectDone = !effectActive;
               break;
            }

            if (moveLog[(i << 2) + 1] == selectedIndex) {
               effectTimer = moveLog[i << 2];
               effectDone = !effectActive;
               break;
            }
         }
      } else if (phase2 < 7) {
         for(int i = 0; i < powerOfTwo(2, 6 - phase2); ++i) {
            moveLog[cellCount << 2] = boardMap[groupStarts[phase2 - 3] + (i << 1) + 1];
            moveLog[(cellCount << 2) + 1] = boardMap[groupStarts[phase2 - 3] + (i << 1)];
            if (moveLog[cellCount << 2] == selectedIndex) {
               effectTimer = moveLog[(cellCount << 2) + 1];
               effectDone = bonusEnabled;
            } else if (moveLog[(cellCount << 2) + 1] == selectedIndex) {
               effectTimer = moveLog[cellCount << 2];
               effectDone = !bonusEnabled;
            }

            ++cellCount;
         }
      }

      findTargetSlot();
   }

   public static void updateRatings(int round, boolean home, short[] ids) {
      System.arraycopy(moveLog, 0, bankFlags, 0, 64);
      short opponent = 0;
      if (round > 6 || round < 0) {
         return;
      }

      int savedIndex = selectedIndex;
      findCard(32, ids);
      cellCount = 0;

      for(int i = 0; i < powerOfTwo(2, 6 - round); ++i) {
         moveLog[cellCount << 2] = boardMap[groupStarts[round - 3] + (i << 1)];
         moveLog[(cellCount << 2) + 1] = boardMap[groupStarts[round - 3] + (i << 1) + 1];
         if (moveLog[cellCount << 2] == selectedIndex) {
            opponent = (short)moveLog[(cellCount << 2) + 1];
            break;
         }

         if (moveLog[(cellCount << 2) + 1] == selectedIndex) {
            opponent = (short)moveLog[cellCount << 2];
            break;
         }

         ++cellCount;
      }

      if (home) {
         if (cheatIndex >= cameraOffsetY >> 1 && round == 3) {
            effectTypes[1] = (byte)ids[selectedIndex];
            effectTypes[0] = (byte)ids[opponent];
         } else {
            effectTypes[0] = (byte)ids[selectedIndex];
            effectTypes[1] = (byte)ids[opponent];
         }
      } else {
         effectData[0] = (byte)ids[selectedIndex];
         effectData[1] = (byte)ids[opponent];
      }

      System.arraycopy(bankFlags, 0, moveLog, 0, 64);
      selectedIndex = savedIndex;
   }

   public static void recordMove2(int result) {
      if (stage == 2) {
         if (musicVolume > 2 && !bonusEnabled) {
            return;
         }

         if (result == 1) {
            allReady = false;
            if (bonusEnabled) {
               if (hitIndex <= 2) {
                  effectFlags[stage - 1] = -1;
               } else {
                  effectFlags[stage - 1] = (byte)((hitIndex - 2 - 1 >> 1) + 3);
               }
            }
         } else if (musicVolume > 2) {
            effectFlags[stage - 1] = (byte)((hitIndex - 2 - 1 >> 1) + 3);
            if (bonusEnabled) {
               effectFlags[stage - 1] = (byte)(effectFlags[stage - 1] + 1);
            }
         } else if (musicVolume == 2) {
            effectFlags[stage - 1] = 3;
         }
      } else if (stage == 3 && (bonusEnabled || effectActive)) {
         if (result == 1) {
            if (hitIndex > 5) {
               allowHints = false;
               effectFlags[stage - 1] = (byte)((musicVolume - 5 - 1 >> 1) + 3);
            } else if (!allowHints) {
               effectFlags[stage - 1] = -1;
            }
         } else if (musicVolume > 5) {
            effectFlags[stage - 1] = (byte)((musicVolume - 5 - 1 >> 1) + 3);
            if (bonusEnabled) {
               effectFlags[stage - 1] = (byte)(effectFlags[stage - 1] + 1);
            }
         } else if (musicVolume == 5) {
            effectFlags[stage - 1] = 3;
         }

         if (musicVolume == 5 && !allowHints) {
            effectFlags[stage - 1] = -1;
         }
      }

   }

   public static void tallyEntries() {
      int total = entryCount;

      // each entry is six bytes: side, primary slot, ..., secondary slot
      for(int i = 0; i < total; ++i) {
         if (entries[i * 6] == entries[i * 6 + 2] && entries[i * 6 + 1] < 30 && entries[i * 6 + 5] < 30) {
            if (entries[i * 6] == 0) {
               ++sideZeroCount;
               ++GameState.managerTeam.players[entries[i * 6 + 1]].primaryCount;
               if (entries[i * 6 + 5] != -1 && entries[i * 6 + 5] != 0) {
                  ++GameState.managerTeam.players[entries[i * 6 + 5]].secondaryCount;
               }
            } else {
               ++sideOneCount;
               ++GameState.otherTeam.players[entries[i * 6 + 1]].primaryCount;
               if (entries[i * 6 + 5] != -1 && entries[i * 6 + 5] != 0) {
                  ++GameState.otherTeam.players[entries[i * 6 + 5]].secondaryCount;
               }
            }
         }
      }

   }

   private static void clearCounts(int first, int second) {
      counts[first][5] = 0;
      counts[first][6] = 0;
      counts[second][5] = 0;
      counts[second][6] = 0;
      counts[first][7] = 0;
      counts[second][7] = 0;
   }

   protected static void clearAllCounts() {
      for(int i = 0; i < counts.length; ++i) {
         for(int j = 0; j < 8; ++j) {
            counts[i][j] = 0;
         }
      }

   }

   protected static void scoreFixtures(boolean quickResult, boolean includeSelected) {
      int oddCursor = (cursorPos & 1) != 0 ? 1 : 0;
      int oddRules = (rulesFlags & 1) != 0 ? 1 : 0;
      cellCount = 0;
      loadRowFlags(phase2 % controlMode, phase2 >= controlMode);

      for(int team = 0; team < cameraOffsetY; ++team) {
         if (blockedTiles[team] != -1) {
            // low six bits hold the opponent, a clear bit 6 means this team plays at home
            byte opponent = (byte)(blockedTiles[team] & 63);
            int isHome = (blockedTiles[team] & 64) == 0 ? 1 : 0;
            if (team != selectedIndex && team != effectDuration || includeSelected) {
               byte result = resolveMatch(isHome != 0 ? team : opponent, isHome != 0 ? opponent : team, false, true, true, true, 0, quickResult);
               counts[isHome != 0 ? team : opponent][5 - result]++;
               counts[isHome != 0 ? opponent : team][result + 1]++;
               int pointsColumn = 1;
               if (!includeSelected && oddCursor != 0 || includeSelected && oddRules != 0) {
                  pointsColumn = 0;
               }

               if (result == 3) {
                  counts[isHome != 0 ? team : opponent][1] += 3;
                  evalScores[cardIds2[team]] += effectBytes[pointsColumn];
                  evalScores[cardIds2[opponent]] += effectBytes[pointsColumn + 10];
               } else if (result == 2) {
                  counts[isHome != 0 ? team : opponent][1]++;
                  counts[isHome != 0 ? opponent : team][1]++;
                  evalScores[cardIds2[team]] += effectBytes[pointsColumn + 5];
                  evalScores[cardIds2[opponent]] += effectBytes[pointsColumn + 5];
               } else {
                  counts[isHome != 0 ? opponent : team][1] += 3;
                  evalScores[cardIds2[team]] += effectBytes[pointsColumn + 10];
                  evalScores[cardIds2[opponent]] += effectBytes[pointsColumn];
               }
            }
         }
      }

   }

   public static void rankTeams() {
      for(int team = 0; team < cameraOffsetY && cardIds2[team] != -1; ++team) {
         counts[team][0] = computeScore(cardIds2[team], true);
      }

   }

   // the season's best players of competition slot (1 the league, 2 the national cup, 3 Europe: saveOrLoadSlot's
   // slots) among the clubs that play it, as saveOrLoadSlot lists them; the clubs listed before are put back
   protected static void refreshPile(int slot) {
      short[] listed = new short[32];
      System.arraycopy(cardIds2, 0, listed, 0, 32);
      if (slot == 1) {
         syncCellInfo(cardIds2, cursorPos, false);
      } else {
         syncFlagRow(cardIds2, slot == 2 ? cursorPos >> 1 : 5, false);
      }

      buildRankings(slot - 1);
      System.arraycopy(listed, 0, cardIds2, 0, 32);
   }

   protected static void buildRankings(int statBase) {
      int entryCount = cameraOffsetY * 30;

      for(int category = 0; category < 3; ++category) {
         short[][] table = new short[10][3];
         short[] entry = new short[3];

         for(int index = 0; index < entryCount; ++index) {
            int team = index / 30;
            entry[1] = (short)getPageSlot(cardIds2[team], index % 30);
            if (entry[1] != -1 && (entry[1] & 0x8000) == 0) {
               entry[0] = (short)getRecordByte(entry[1], statBase + 18 + category * 3);
               entry[2] = (short)team;
               short[] candidate = entry;
               short[][] best = table;
               int insertAt = 5;

               // the six best values are kept in descending order
               for(int pos = 5; pos >= 0; --pos) {
                  if (candidate[0] < best[pos][0]) {
                     insertAt = pos + 1;
                     break;
                  }

                  if (pos == 0) {
                     insertAt = 0;
                  }
               }

               if (insertAt != 6) {
                  for(int pos = 5; pos > insertAt; --pos) {
                     best[pos][0] = best[pos - 1][0];
                     best[pos][1] = best[pos - 1][1];
                     best[pos][2] = best[pos - 1][2];
                  }

                  best[insertAt][0] = candidate[0];
                  best[insertAt][1] = candidate[1];
                  best[insertAt][2] = candidate[2];
               }
            }
         }

         rankings[category] = table;
         pitchData[category] = 0;

         for(int row = 0; row < rankings[category].length; ++row) {
            if (rankings[category][row][0] > 0) {
               ++pitchData[category];
            }

            if (pitchData[category] == 6) {
               break;
            }
         }
      }

   }

   protected static void drawRankingList(boolean showRows, int offsetY) {
      busy2 = true;

      try {
         if (offsetY > 0 && MenuScreen.screenMode != 136) {
            drawSpritePair(120, 184 - offsetY, 54, 0);
         }

         String[] headers = new String[]{getString(22), getString(23), getString(76), getString(24 + cursor - 1)};
         if ((cursor == 1 || 24 + cursor - 1 == 25) && headers[3].endsWith(":")) {
            headers[3] = headers[3].substring(0, headers[3].length() - 1);
         }

         for(int column = 0; column < 4; ++column) {
            int x = 30 + column * 58;
            if (column == 2) {
               x += 11;
            }

            drawText(graphics, headers[column], x, 140 - offsetY, 0, 2, 1);
         }

         if (showRows) {
            int rowCount = offsetY != 0 && pitchData[cursor - 1] > 4 ? 4 : pitchData[cursor - 1];

            for(int row = 0; row < rowCount; ++row) {
               short team;
               if ((team = rankings[cursor - 1][row + hudHeight][2]) != selectedIndex || team == selectedIndex && animFrame % 10 < 5) {
                  if (MenuScreen.screenMode != 136) {
                     drawGlyphBox(graphics, MenuScreen.screenMode == 136 ? shortBuffer[team] : cardIds2[team], 133, 152 + row * 20 - 2 - offsetY);
                  }
               }

               drawText(graphics, "" + labels2[MenuScreen.screenMode == 136 ? shortBuffer[team] : cardIds2[team]], 133 + (MenuScreen.screenMode == 136 ? 10 : 21) + 4, 152 - offsetY + row * 20, 0, 1, 0);
               drawText(graphics, "" + (row + 1 + hudHeight), 30, 152 - offsetY + row * 20, 0, 2, 0);
               short playerRef = rankings[cursor - 1][row + hudHeight][1];
               drawText(graphics, getLabelRef(playerRef), 88, 152 - offsetY + row * 20, 0, 2, 0);
               String value = String.valueOf(rankings[cursor - 1][row + hudHeight][0]);
               if (cursor == 3) {
                  // this category is stored in tenths
                  short tenths;
                  int fraction = (tenths = rankings[cursor - 1][row + hudHeight][0]) % 10;
                  value = String.valueOf((new StringBuffer()).append(tenths / 10).append(".").append(fraction));
               }

               drawText(graphics, value, 204, 152 - offsetY + row * 20, 0, 2, 0);
            }

         }
      } catch (Exception ex) {
      }
   }

   protected static void drawTeamTable(int tableType, boolean redraw, boolean blink, int offset) {
      try {
         int tableSize = tableType != 1 && (tableType != 2 || hitIndex > 2) ? 4 : scores[effectsLooped ? cursorPos : rulesFlags];
         busy2 = true;
         if (MenuScreen.cursorZone == 3 && MenuScreen.subState == 0 && 4194304 != MenuScreen.screenMode) {
            MenuScreen.openResourceStream(getString(308));
         }

         byte[] order = MenuScreen.sortByRank(tableSize, effectIndex, false);
         int rowOffset = offset;
         if (tableSize > 4) {
            rowOffset = offset << 1;
         }

         if (rowOffset > 0 || tableType == 3) {
            switch(tableType) {
            case 1:
               effectName = "";
               break;
            case 2:
               effectName = (new StringBuffer()).append(getString(686)).append(" ").append(hitIndex).toString();
               break;
            case 3:
               effectName = (new StringBuffer()).append(getString(685)).append(" ").append((char)(65 + effectIndex)).toString();
               break;
            default:
               break;
            }

            drawText(graphics, String.valueOf((new StringBuffer()).append(effectName).append("")), 120, 60 - (tableSize > 4 ? 32 : 0) - (rowOffset > 0 ? 7 : -70), 0, 2, 1);
         }

         boolean wide;
         int visibleRows = (wide = 137 == MenuScreen.screenMode && (optionsVersion == 1 || optionsVersion == 2)) ? 10 : 6;
         if (4194304 != MenuScreen.screenMode || 4194304 == MenuScreen.screenMode && MenuScreen.subState == 1) {
            if (tableSize != 4) {
               // 1: more rows above, 2: more rows below, 3: both
               int arrows = 0;
               if (hudHeight > visibleRows - 1) {
                  ++arrows;
               }

               if (hudHeight < tableSize - visibleRows) {
                  if (arrows == 1) {
                     arrows = 3;
                  } else {
                     arrows = 2;
                  }
               }

               int spriteX;
               int spriteY;
               int spriteArg;
               switch(arrows) {
               case 1:
                  spriteX = 120;
                  spriteY = 318;
                  spriteArg = rowOffset + 182;
                  drawSpritePair(spriteX, spriteY, spriteArg, 0);
                  break;
               case 2:
                  drawSpritePair(120, wide ? 0 : -rowOffset - 2, 270, 0);
                  break;
               case 3:
                  spriteX = 120;
                  spriteY = wide ? 162 : 202 - rowOffset;
                  spriteArg = wide ? 106 : 66;
                  drawSpritePair(spriteX, spriteY, spriteArg, 0);
                  break;
               default:
                  break;
               }
            } else if (tableType == 3) {
               drawSpritePair(120, 60 - (tableSize > 4 ? 32 : 0) - (rowOffset > 0 ? 7 : -70) + 4, 60, 1);
            }
         }

         graphics.setColor(0);

         for(int column = 0; column < 7; ++column) {
            drawText(graphics, getString(effectTints[column]), 75 + column * 23, 140 - rowOffset, 0, 2, 1);
         }

         if (tableType == 1 && blink && animFrame == 1 && hudHeight > tableSize - 4) {
            hudHeight = tableSize - 4;
         }

         for(int row = 0; row < (tableSize > 4 ? ((rowOffset > 0 ? 10 : 6) + hudHeight > tableSize ? tableSize - hudHeight : (rowOffset > 0 ? 10 : 6)) : 4); ++row) {
            int y = 152 + row * 20 + 3 - rowOffset;
            if (!blink || effectIndex * tableSize + order[row + hudHeight] != selectedIndex || blink && animFrame % 10 < 5) {
               drawGlyphBox(graphics, cardIds2[effectIndex * tableSize + order[row + hudHeight]], 15, y - 4);
            }

            --y;
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(row + 1 + hudHeight)), 75, y, 0, 2, 0);
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(labels2[cardIds2[effectIndex * tableSize + order[row + hudHeight]]])), 40, y, 0, 1, 0);

            for(int column = 1; column < 4; ++column) {
               drawText(graphics, String.valueOf((new StringBuffer()).append("").append(counts[effectIndex * tableSize + order[row + hudHeight]][column + 1])), 75 + column * 23, y, 0, 2, 0);
            }

            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(counts[effectIndex * tableSize + order[row + hudHeight]][7] & 255)), 167, y, 0, 2, 0);
            short goalValue = readShortAt(counts[effectIndex * tableSize + order[row + hudHeight]], 5);
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(goalValue)), 190, y, 0, 2, 0);
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(counts[effectIndex * tableSize + order[row + hudHeight]][1] & 255)), 213, y, 0, 2, 0);
         }
      } catch (Exception ex) {
      }
   }

   static boolean isExcluded(short team) {
      for(int index = 0; index < effectSpeeds.length; ++index) {
         if (team == effectSpeeds[index] && team != -1 && team != 255) {
            return true;
         }
      }

      return false;
   }

   protected static void drawBracket(boolean revealAll, short[] teams, boolean blink, int stage) {
      int noTeams = teams == null ? 1 : 0;
      int top = 123;
      if (MenuScreen.screenMode != 4194304) {
         drawText(graphics, getString(687), 120, 45, 0, 2, 1);
         top = 80;
      }

      for(int pair = 0; pair < 8; ++pair) {
         int y = top + 7 + pair * 20;
         graphics.setClip(0, 0, 240, 304);
         short leftTeam = -1;
         String leftName;
         if (!revealAll && (noTeams != 0 || !isExcluded(teams[boardMap[pair]]))) {
            leftName = "STR_UNK1";
         } else {
            leftTeam = teams[boardMap[pair]];
            leftName = labels2[leftTeam];
         }

         if (leftTeam != -1) {
            drawText(graphics, leftName, 36, y + 1, 0, 4, 0);
            if (!blink || noTeams != 0 || boardMap[pair] != selectedIndex || animFrame % 10 < 5) {
               drawGlyphBox(graphics, leftTeam, 37, y - 2);
            }
         }

         graphics.setClip(0, 0, 240, 304);
         short rightTeam = -1;
         String rightName;
         if (!revealAll && (noTeams != 0 || !isExcluded(teams[boardMap[pair + 8]]))) {
            rightName = "STR_UNK1";
         } else {
            rightTeam = teams[boardMap[pair + 8]];
            rightName = labels2[rightTeam];
         }

         if (rightTeam != -1) {
            drawText(graphics, rightName, 203, y + 1, 0, 1, 0);
            if (!blink || noTeams != 0 || boardMap[pair + 8] != selectedIndex || animFrame % 10 < 5) {
               drawGlyphBox(graphics, rightTeam, 179, y - 2);
            }
         }
      }

      graphics.setClip(0, 0, 240, 304);

      // bracket lines, from the first round (level 4) to the final (level 1)
      for(int level = 4; level > 0; --level) {
         for(int slot = 0; slot < 2 << level - 1; ++slot) {
            int dir = slot % 4 <= 1 ? 1 : -1;
            int side;
            int sign = ((side = slot % 2) << 1) - 1;
            if (boardMap[groupStarts[4 - level]] != boardMap[groupStarts[4 - level] + 1]) {
               if (level == 1) {
                  graphics.setColor(16776960);
                  if (boardMap[side + 28] != boardMap[30] || stage < 6) {
                     graphics.setColor(3368550);
                  }
               } else {
                  graphics.setColor(16776960);
               }
            } else {
               graphics.setColor(3368550);
            }

            int fromOffset = 10 * (bracketSizes[4 - level] - 1) + slot / 2 * bracketSizes[4 + (4 - level)];
            int toOffset = 10 * (bracketSizes[4 - (level - 1)] - 1) + slot / 2 / 2 * bracketSizes[4 + (4 - (level - 1))];
            int fromY = fromOffset * 20 * 10 / 18 / 10;
            int toY = toOffset * 20 * 10 / 18 / 10;

            for(int thickness = 0; thickness < 2; ++thickness) {
               graphics.drawLine(27 + side * 184 - sign * 35 - 10 * (4 - level) * sign + sign * 1, top + 16 - 4 + fromY + thickness * dir, 27 + side * 184 - sign * 35 - 10 * (4 - level + 1) * sign, top + 16 - 4 + fromY + thickness * dir);
            }

            if (level != 1) {
               if (boardMap[16 + (4 - level) * (10 - 2 * (4 - level)) + side * bracketSizes[level - 2] + slot / 2 / 2] == boardMap[((4 - level) * (10 - 2 * (4 - level)) << 1) + side * bracketSizes[level - 1] + slot / 2] && boardMap[groupStarts[5 - level]] != boardMap[groupStarts[5 - level] + 1]) {
                  graphics.setColor(16776960);
               } else {
                  graphics.setColor(3368550);
               }

               for(int thickness = 0; thickness < 2; ++thickness) {
                  graphics.drawLine(27 + side * 184 - sign * 35 - 10 * (4 - level + 1) * sign + thickness * sign, top + 16 - 4 + fromY, 27 + side * 184 - sign * 35 - 10 * (4 - level + 1) * sign + thickness * sign, top + 16 - 4 + toY);
               }
            }
         }
      }

      int trophyY = top + 16 - 4 + 10 * (bracketSizes[3] - 1) * 20 * 10 / 18 / 10 - 11;
      int frame = difficulty3 == 3 ? 0 : 1;
      if (4194304 == MenuScreen.screenMode) {
         frame = MenuScreen.selectedIndex3 - 10;
      }

      if (MenuScreen.selectedIndex3 - 10 - 1 == 5) {
         frame = 2;
      } else if (MenuScreen.selectedIndex3 - 10 > 0) {
         frame = 1;
      }

      backgroundSprite.paintFrame(graphics, frame, 108, trophyY, 0, 0, 0);
   }

   private static void saveSlotData(int slot) {
      // each slot takes 370 bytes
      int base = (slot - 1) * 370;
      resourceBytes[base] = (byte)phase2;
      resourceBytes[base + 1] = (byte)selectedIndex;
      resourceBytes[base + 2] = (byte)cameraOffsetY;
      resourceBytes[base + 3] = (byte)(bonusEnabled ? 1 : 0);

      for(int team = 0; team < 32; ++team) {
         System.arraycopy(counts[team], 0, resourceBytes, base + 4 + (team << 3), 8);
      }

      System.arraycopy(boardMap, 0, resourceBytes, base + 260, 32);

      for(int team = 0; team < 32; ++team) {
         resourceBytes[base + 292 + team] = (byte)cardIds2[team];
      }

      resourceBytes[base + 356] = cameraOffsetX;
      handicapX = GameState.managerTeam.score;
      handicapY = GameState.otherTeam.score;
      resourceBytes[base + 357] = (byte)handicapX;
      resourceBytes[base + 358] = (byte)handicapY;

      for(int index = 0; index < 5; ++index) {
         writeShort(resourceBytes, base + 359 + (index << 1), effectX[index]);
      }

      resourceBytes[base + 369] = (byte)bonusPoints;
   }

   public static void syncSlotStore(boolean save) {
      try {
         RecordStore store;
         if ((store = RecordStore.openRecordStore(recordName, true)).getNumRecords() > 0) {
            if (!save) {
               store.getRecord(1, resourceBytes, 0);
            } else {
               store.setRecord(1, resourceBytes, 0, resourceBytes.length);
            }
         } else {
            store.addRecord(resourceBytes, 0, resourceBytes.length);
         }

         store.closeRecordStore();
      } catch (Exception ex) {
      }
   }

   protected static void saveOrLoadSlot(boolean save, int slot) {
      if (save) {
         if (effectsPaused || slot != 3) {
            if (autoPlay || slot != 1) {
               if (effectsStopped || slot != 2 || phase2 < 3) {
                  saveSlotData(slot);
                  return;
               }

               effectsStopped = true;
               return;
            }

            autoPlay = true;
         } else {
            effectsPaused = true;
         }

         saveSlotData(slot);
      } else if (!effectsPaused && slot == 3 || !autoPlay && slot == 1 || !effectsStopped && slot == 2) {
         clearAllCounts();
         if (slot == 1) {
            syncCellInfo(cardIds2, cursorPos, false);
            cameraOffsetY = cardCount;
         } else if (slot == 2) {
            syncFlagRow(cardIds2, cursorPos >> 1, false);
            cameraOffsetY = 16;
         } else {
            syncFlagRow(cardIds2, 5, false);
            cameraOffsetY = 32;
         }

         saveSlotData(slot);
      } else {
         int base = (slot - 1) * 370;
         phase2 = resourceBytes[base];
         selectedIndex = resourceBytes[base + 1];
         cameraOffsetY = resourceBytes[base + 2];
         bonusEnabled = resourceBytes[base + 3] == 1;

         for(int team = 0; team < 32; ++team) {
            System.arraycopy(resourceBytes, base + 4 + (team << 3), counts[team], 0, 8);
         }

         System.arraycopy(resourceBytes, base + 260, boardMap, 0, 32);

         for(int team = 0; team < 32; ++team) {
            cardIds2[team] = (short)(resourceBytes[base + 292 + team] & 255);
         }

         cameraOffsetX = resourceBytes[base + 356];
         handicapX = resourceBytes[base + 357];
         handicapY = resourceBytes[base + 358];

         for(int index = 0; index < 5; ++index) {
            effectX[index] = readShortAt(resourceBytes, base + 359 + (index << 1));
         }

         bonusPoints = resourceBytes[base + 369];
      }
   }

   private static void saveLeagueSlot(int slot) {
      try {
         // each league slot takes 302 bytes
         leagueBuffer[slot * 302] = (byte)phase2;
         leagueBuffer[slot * 302 + 1] = gameMode;
         leagueBuffer[slot * 302 + 2] = pendingCommand;
         leagueBuffer[slot * 302 + 3] = (byte)bonusPoints;

         for(int index = 0; index < 5; ++index) {
            writeShort(leagueBuffer, slot * 302 + 4 + (index << 1), effectX[index]);
         }

         for(int team = 0; team < 32; ++team) {
            System.arraycopy(counts[team], 0, leagueBuffer, slot * 302 + 14 + (team << 3), 8);
         }

         System.arraycopy(boardMap, 0, leagueBuffer, slot * 302 + 270, 32);
      } catch (Exception ex) {
      }
   }

   public static void syncLeagueStore(boolean save) {
      try {
         RecordStore store;
         if ((store = RecordStore.openRecordStore("otherCupLeagueData", true)).getNumRecords() > 0) {
            if (!save) {
               store.getRecord(1, leagueBuffer, 0);
            } else {
               store.setRecord(1, leagueBuffer, 0, leagueBuffer.length);
            }
         } else {
            store.addRecord(leagueBuffer, 0, leagueBuffer.length);
         }

         store.closeRecordStore();
      } catch (Exception ex) {
      }
   }

   public static void loadLeagueSlot(boolean cup, int slot, boolean save) {
      try {
         if (cup) {
            slot += 10;
         }

         if (save) {
            if (dayMarks[slot] == 0) {
               dayMarks[slot] = 1;
            }

            saveLeagueSlot(slot);
            return;
         }

         if (dayMarks[slot] == 0) {
            clearAllCounts();
            gameMode = -1;
            pendingCommand = 0;
            cameraOffsetY = 16;
            buildPairOrder(16);
            saveLeagueSlot(slot);
         }

         int index = slot;

         try {
            phase2 = leagueBuffer[index * 302];
            gameMode = leagueBuffer[index * 302 + 1];
            pendingCommand = leagueBuffer[index * 302 + 2];
            bonusPoints = leagueBuffer[index * 302 + 3];

            for(int item = 0; item < 5; ++item) {
               effectX[item] = readShortAt(leagueBuffer, index * 302 + 4 + (item << 1));
            }

            for(int team = 0; team < 32; ++team) {
               System.arraycopy(leagueBuffer, index * 302 + 14 + (team << 3), counts[team], 0, 8);
            }

            System.arraycopy(leagueBuffer, index * 302 + 270, boardMap, 0, 32);
         } catch (Exception ex) {
         }

         if (!cup) {
            cameraOffsetY = scores[slot];
            return;
         }

         cameraOffsetY = 16;
      } catch (Exception ex) {
      }
   }

   protected static void checkCheatCode() {
      if (animFrame == 1) {
         cheatStep = 0;
      }

      int usedAlternate = 0;
      if (consumeInput(cheatCodeA[cheatStep])) {
         ++cheatStep;
      } else if (consumeInput(cheatCodeB[cheatStep])) {
         ++cheatStep;
         usedAlternate = 1;
      } else if (hasPressedKeys()) {
         cheatStep = 0;
      }

      if (cheatStep == cheatCodeA.length && usedAlternate == 0) {
         cheatEnabled = true;
         cheatStep = 0;
         if (MenuScreen.baseY2 < 140000) {
            MenuScreen.baseY2 = 140000;
         }
      }

      if (cheatEnabled) {
         graphics.setClip(0, 0, 240, 304);
         graphics.setColor(16711680);
         graphics.drawString("Cheat mode enabled", 0, 30, 0);
      }

   }

	protected void hideNotify() {
		stopSound();
		isHidden = true;
		heldKeys = 0;
		if (mode == 4) {
			if (GameState.subState != 12)
				setMode(2);
			MenuScreen.isInSpecialList(8388608);
			busy = true;
			MenuScreen.selectedIndex3 = 0;
		}
		resetState();
	}

	protected void showNotify() {
		pause(100);
		busy3 = true;
		isHidden = false;
		resetState();

		MenuScreen.dirty3 = true;
		busy2 = true;
		if (mode == 5) {
			if (!loaded)
				overlayVisible = true;
		}

		if (MenuScreen.screenMode == 16384 && MenuScreen.selectedIndex3 == 0) {
			MenuScreen.confirmStep = 0;
		} else if ((MenuScreen.screenMode == 16384 && MenuScreen.selectedIndex3 == 2 && MenuScreen.panelMode == 4) || (MenuScreen.screenMode == 134 && MenuScreen.selectedIndex3 == 10 && MenuScreen.hasSelection)) {
			MenuScreen.confirmStep = 2;
		} else {
			MenuScreen.confirmStep = 1;
		}

		if (mode == 1)
			cursorIndex = 1;

		if (mode == 9)
			cursorIndex = 1;

		MenuScreen.sliding = false;
		if (MenuScreen.currentMode == 4) {
			MenuScreen.currentMode = 3;
		}
		MenuScreen.highlightX = (MenuScreen.panelMode == 3? (MenuScreen.confirmStep == 0? 65 : MenuScreen.confirmStep == 1? 120 : 175) : MenuScreen.panelMode == 4? (MenuScreen.confirmStep == 0? 56 : MenuScreen.confirmStep == 1? 106 : 165) : (MenuScreen.confirmStep == 0? 74 : 166));
		MenuScreen.sliding = false;
		MenuScreen.lastTab = MenuScreen.confirmStep;


		if (MenuScreen.resumeFlag) {
			if (MenuScreen.outputIndex == 0)
				MenuScreen.levelCount = -1;
		}

		byte b;
		if (!MenuScreen.helpShown && MenuScreen.levelCount < 2) {
			b = 0;
		} else {
			b = 1;
		}

		if (MenuScreen.resumeFlag && MenuScreen.screenMode == 8388608 && busy && b == 0) {
			setMode(4);
			busy = false;
		}
		resetState();
	}

	static void swapCells(int teamSide, int swapSlotA, int swapSlotB) {
		Piece lowerPiece, upperPiece, swappedPiece;

		if (swapSlotA < 11 && swapSlotB < 11 && (GameState.teams[teamSide].players[swapSlotA].status == 1 || GameState.teams[teamSide].players[swapSlotB].status == 1)) {
			if (swapSlotA == GameState.teams[teamSide].penaltyTaker && GameState.teams[teamSide].players[swapSlotB].status == 1 || swapSlotB == GameState.teams[teamSide].penaltyTaker && GameState.teams[teamSide].players[swapSlotA].status == 1)
				GameState.teams[teamSide].penaltyTaker = (swapSlotA == GameState.teams[teamSide].penaltyTaker ? swapSlotB : swapSlotA);

			if (swapSlotA == GameState.teams[teamSide].freeKickTaker && GameState.teams[teamSide].players[swapSlotB].status == 1 || swapSlotB == GameState.teams[teamSide].freeKickTaker && GameState.teams[teamSide].players[swapSlotA].status == 1)
				GameState.teams[teamSide].freeKickTaker = (swapSlotA == GameState.teams[teamSide].freeKickTaker ? swapSlotB : swapSlotA);

			if (swapSlotA == GameState.teams[teamSide].cornerTaker && GameState.teams[teamSide].players[swapSlotB].status == 1 || swapSlotB == GameState.teams[teamSide].cornerTaker && GameState.teams[teamSide].players[swapSlotA].status == 1)
				GameState.teams[teamSide].cornerTaker = (swapSlotA == GameState.teams[teamSide].cornerTaker ? swapSlotB : swapSlotA);
		}

		lowerPiece = GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotA : swapSlotB)]; // piece in the lower slot
		upperPiece = GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotB : swapSlotA)]; // piece in the higher slot

		swappedPiece = GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotA : swapSlotB)];
		GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotA : swapSlotB)] = GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotB : swapSlotA)];
		GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotB : swapSlotA)] = swappedPiece;

		GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotA : swapSlotB)].slot = (swapSlotA < swapSlotB ? swapSlotA : swapSlotB);
		GameState.teams[teamSide].players[(swapSlotA < swapSlotB ? swapSlotB : swapSlotA)].slot = (swapSlotA < swapSlotB ? swapSlotB : swapSlotA);


		int k4, k5;

		k4 = upperPiece.recordIndex*22;
		k5 = lowerPiece.recordIndex*22;

		byte swappedByte;
		swappedByte = cache[((teamSide*660) + k4 + 13)];
		cache[((teamSide*660) + k4 + 13)] = cache[((teamSide*660) + k5 + 13)];
		cache[((teamSide*660) + k5 + 13)] = swappedByte;

		// the slot-bound values stay with the slots
		k4 = upperPiece.role;
		upperPiece.role = lowerPiece.role;
		lowerPiece.role = k4;

		k4 = upperPiece.lane;
		upperPiece.lane = lowerPiece.lane;
		lowerPiece.lane = k4;

		// and the formation place (Piece.position), which the slot's lane and home stand for
		k4 = upperPiece.position;
		upperPiece.position = lowerPiece.position;
		lowerPiece.position = k4;

		k4 = upperPiece.kind;
		upperPiece.kind = lowerPiece.kind;
		lowerPiece.kind = k4;

		// the energy (fatigue) is the player's own: it goes with him
		k4 = upperPiece.status;
		upperPiece.status = lowerPiece.status;
		lowerPiece.status = k4;

		k4 = lowerPiece.posX;
		lowerPiece.posX = upperPiece.posX;
		upperPiece.posX = k4;

		k4 = lowerPiece.posY;
		lowerPiece.posY = upperPiece.posY;
		upperPiece.posY = k4;

		k4 = lowerPiece.homeX;
		lowerPiece.homeX = upperPiece.homeX;
		upperPiece.homeX = k4;

		k4 = lowerPiece.homeY;
		lowerPiece.homeY = upperPiece.homeY;
		upperPiece.homeY = k4;

		k4 = lowerPiece.recordIndex;
		lowerPiece.recordIndex = upperPiece.recordIndex;
		upperPiece.recordIndex = k4;


		if (lowerPiece == GameState.teams[teamSide].leader) { // the lower-slot piece was the leader
			GameState.teams[teamSide].leader = upperPiece;

			k4 = upperPiece.leadFrame;
			upperPiece.leadFrame = lowerPiece.leadFrame;
			lowerPiece.leadFrame = k4;


			k4 = upperPiece.leadX;
			upperPiece.leadX = lowerPiece.leadX;
			lowerPiece.leadX = k4;

			k4 = upperPiece.leadY;
			upperPiece.leadY = lowerPiece.leadY;
			lowerPiece.leadY = k4;

			k4 = upperPiece.leadDir;
			upperPiece.leadDir = lowerPiece.leadDir;
			lowerPiece.leadDir = k4;

			k4 = upperPiece.leadTimer;
			upperPiece.leadTimer = lowerPiece.leadTimer;
			lowerPiece.leadTimer = k4;


			k4 = upperPiece.leadTimer;
			upperPiece.leadTimer = lowerPiece.leadTimer;
			lowerPiece.leadTimer = k4;

			Sprite leadSprite = upperPiece.leadSprite;
			upperPiece.leadSprite = lowerPiece.leadSprite;
			lowerPiece.leadSprite = leadSprite;

			k4 = cache[((teamSide*660) + (currentOrder[teamSide][lowerPiece.recordIndex]*22) + 9)];
			k5 = cache[((teamSide*660) + (currentOrder[teamSide][upperPiece.recordIndex]*22) + 9)];


			int attributeBuffer[] = new int[4];

			System.arraycopy(Sprite.attributes[k5], 13, attributeBuffer, 0, 4);
			System.arraycopy(Sprite.attributes[k4], 13, Sprite.attributes[k5], 13, 4);
			System.arraycopy(attributeBuffer, 0, Sprite.attributes[k4], 13, 4);

			System.arraycopy(Sprite.attributes[k5], 17, attributeBuffer, 0, 3);
			System.arraycopy(Sprite.attributes[k4], 17, Sprite.attributes[k5], 17, 3);
			System.arraycopy(attributeBuffer, 0, Sprite.attributes[k4], 17, 3);

			System.arraycopy(Sprite.attributes[k5], 20, attributeBuffer, 0, 2);
			System.arraycopy(Sprite.attributes[k4], 20, Sprite.attributes[k5], 20, 2);
			System.arraycopy(attributeBuffer, 0, Sprite.attributes[k4], 20, 2);

			int swappedAttribute = Sprite.attributes[k4][30];
			Sprite.attributes[k4][30] = Sprite.attributes[k5][30];
			Sprite.attributes[k5][30] = swappedAttribute;

		}

		byte spriteFlag;
		spriteFlag = (!busy && (MenuScreen.screenMode != 8388615 || facing <= 0) ? (byte)0 : (byte)1);
		// one slot on each side of 11: a substitution
		if (((swapSlotA >= 11 && swapSlotB < 11 || swapSlotA < 11 && swapSlotB >= 11) && ((mode != 2 || !busy || (mode == 2 && spriteFlag == 1 && MenuScreen.levelCount == 2))))) {
			upperPiece.status = 0;
			GameState.teams[teamSide].averageRating = (((GameState.teams[teamSide].averageRating*11)-lowerPiece.rating)+upperPiece.rating)/11;

			lowerPiece.role = upperPiece.role;
			upperPiece.substituted = true;

			if (mode == 2 && (spriteFlag == (byte)0 || MenuScreen.levelCount != 2)) {
				lowerPiece.substituted = false;
			}
			lowerPiece.status = 1;

			upperPiece.update(minuteCount);
			pendingMoves[teamSide]--;
		}
	}

	/*
	 * Tries to swap slots swapSlotA and swapSlotB of side teamSide; returns false when the move is not allowed.
	 */
	static boolean tryMove(int teamSide, int swapSlotA, int swapSlotB, int squadSlots) {
		if (squadSlots>10 && (swapSlotB<18 && swapSlotA<18) && (GameState.teams[teamSide].players[swapSlotA].substituted && swapSlotA>=11 && swapSlotB<11 || GameState.teams[teamSide].players[swapSlotB].substituted && swapSlotB>=11 && swapSlotA<11)) {
			return false;
		}

		byte spriteFlag;
		spriteFlag = (!busy && (MenuScreen.screenMode != 8388615 || facing <= 0) && (MenuScreen.screenMode != 256 && MenuScreen.screenMode != 8388608 && MenuScreen.screenMode != 264 || !MenuScreen.resumeFlag) ? (byte)0 : (byte)1);

		// slot 0 cannot be swapped with a piece of kind 2
		if (spriteFlag != (byte)0 && ((swapSlotA == 0 && GameState.teams[teamSide].players[swapSlotB].kind == 2) || (swapSlotB == 0 && GameState.teams[teamSide].players[swapSlotA].kind == 2))) {
			return false;
		}

		if (spriteFlag != (byte)0) {

			int pieceSlotA, pieceSlotB;

			pieceSlotA = GameState.teams[teamSide].players[boardOrder[teamSide][swapSlotA]].slot;
			pieceSlotB = GameState.teams[teamSide].players[boardOrder[teamSide][swapSlotB]].slot;

			if (pieceSlotB < 11 && swapSlotB >= 11 && GameState.teams[teamSide].players[pieceSlotA].kind == 2) {
				return false;
			}

			if (pieceSlotA < 11 && swapSlotA >= 11 && GameState.teams[teamSide].players[pieceSlotB].kind == 2) {
				return false;
			}

			if ((pieceSlotA < 11 ^ pieceSlotB < 11) && GameState.teams[teamSide].players[pieceSlotA].status != 0 && GameState.teams[teamSide].players[pieceSlotB].status != 0) {
				return false;
			}

		}

		boolean refreshDiff;
		refreshDiff = (spriteFlag != (byte)0 || mode == 4);
		if (spriteFlag != (byte)0 && teamSide == 0 && ((swapSlotA < 11) ^ (swapSlotB < 11))) {
			int playerRecord = 0;
			int incomingPlayer;

			incomingPlayer = (swapSlotA < swapSlotB ? swapSlotB : swapSlotA);
			incomingPlayer = boardOrder[0][incomingPlayer];

			int key = cardKey(managerClub, cardSubMap[0][incomingPlayer]);

			// find the 16-byte record in saveBuffer whose first two bytes hold the key
			for (int i = 0; i < 30; i++) {
				playerRecord = 108+(i*16);

				if (((saveBuffer[playerRecord] & 0xff) << 8) + ((saveBuffer[playerRecord+(1)]) & 0xff) == key) {
					break;
				}
			}

			if ((saveBuffer[playerRecord + 12+(difficulty3-1)] & 0x80) != 0 && (difficulty3 < 4 && difficulty3 > 0))
				return false;

			if (cache[(teamSide*660) + (boardOrder[teamSide][(swapSlotA < swapSlotB ? swapSlotB : swapSlotA)]*22) + 4] > 4) {
				return false;
			}
		}

		// swap the slots in boardOrder
		byte swappedOrder;
		swappedOrder = boardOrder[teamSide][swapSlotA];
		boardOrder[teamSide][swapSlotA] = boardOrder[teamSide][swapSlotB];
		boardOrder[teamSide][swapSlotB] = swappedOrder;

		// swap the three bytes stored per slot
		if (spriteFlag == (byte)0 && teamSide == 0) {
			byte swappedByte;
			for (int i = 0; i < 3; i++) {
				swappedByte = saveBuffer[18+(swapSlotA*3)+i];
				saveBuffer[18+(swapSlotA*3)+i] = saveBuffer[18+(swapSlotB*3)+i];
				saveBuffer[18+(swapSlotB*3)+i] = swappedByte;
			}
		}

		// a bench row outside the match shows the position of the player now in it
		if (spriteFlag == (byte)0 && swapSlotA >= 11 && swapSlotA < 18)
			GameState.teams[teamSide].players[swapSlotA].benchPosition(boardOrder[teamSide][swapSlotA]);
		if (spriteFlag == (byte)0 && swapSlotB >= 11 && swapSlotB < 18)
			GameState.teams[teamSide].players[swapSlotB].benchPosition(boardOrder[teamSide][swapSlotB]);

		int swappedFlag;
		swappedFlag = flags[swapSlotA];
		flags[swapSlotA] = flags[swapSlotB];
		flags[swapSlotB] = swappedFlag;

		if (mode != 2 || spriteFlag != (byte)0) { // undo the swap if it needs more substitutions than are left
			if ((swapSlotA >= 11 || swapSlotB >= 11)) {
				int substitutionsNeeded = 0;
				for (int i = 11; i < squadSlots; i++) {
					for (int o = 11; o < squadSlots; o++) {
						if (boardOrder[teamSide][i] == currentOrder[teamSide][o])
							break;
						if (o == squadSlots-1) {
							substitutionsNeeded++;
						}
					}
				}

				if (substitutionsNeeded > pendingMoves[teamSide]) {
					swappedOrder = boardOrder[teamSide][swapSlotA];
					boardOrder[teamSide][swapSlotA] = boardOrder[teamSide][swapSlotB];
					boardOrder[teamSide][swapSlotB] = swappedOrder;

					return false;
				}

			}
		}

		if ((swapSlotB >= 11 ^ swapSlotA < 11) || (mode == 2 && spriteFlag == (byte)0)) {
			if (spriteFlag != (byte)0) {
				swapCells(teamSide, swapSlotA, swapSlotB);
			}
			swappedOrder = currentOrder[teamSide][swapSlotA];
			currentOrder[teamSide][swapSlotA] = currentOrder[teamSide][swapSlotB];
			currentOrder[teamSide][swapSlotB] = swappedOrder;

			if (mode == 2 && spriteFlag == (byte)0 && mode != 4 && !MenuScreen.lineupLocked)
				System.arraycopy(currentOrder[teamSide], 0, cardSubMap[teamSide], 0, currentOrder[teamSide].length);
		}

		if (refreshDiff)
			computeDiff();
		return true;
	}

	/**
	 * Resets the currentOrder array to match boardOrder.
	 * Clears lastIndex and the move count of the given side.
	 */
	public static void resetOrder(int teamSide) {
		System.arraycopy(boardOrder[teamSide], 0, currentOrder[teamSide], 0, boardOrder[teamSide].length);
	    lastIndex = -1;
	    moveCounts[teamSide] = (byte)0;
	}

	/**
	 * Records, for both sides, which of the first 11 slots differ between
	 * currentOrder and boardOrder.
	 */
	public static void computeDiff() {
		specialFlag = false;
		lastIndex = -1;
		byte orig = -1;

		for (int infoIndex = 0; infoIndex < 7; infoIndex++) {
			moveInfo[1][infoIndex] = (byte) -1;
			moveInfo[0][infoIndex] = (byte) -1;
		}

		for (int teamSide = 0; teamSide < 2; teamSide++) {
			// slots of currentOrder whose entry is not among boardOrder's first 11
			int changeCount = 0;
			for (int checkSlot = 0; checkSlot < 11; checkSlot++) {
				for (int otherSlot = 0; otherSlot < 11; otherSlot++) {
					if (currentOrder[teamSide][checkSlot] == boardOrder[teamSide][otherSlot])
						break;
					if (otherSlot == 10) {
						moveInfo[teamSide][changeCount << 1] = (byte) checkSlot;
						moveCounts[teamSide]++;
						lastIndex = teamSide;
						if (teamSide == 0)
							orig = 0;
						changeCount++;
					}
				}
			}
		}

		for (int teamSide = 0; teamSide < 2; teamSide++) {
			// entries of boardOrder missing from currentOrder's first 11
			int changeCount = 0;
			for (int checkSlot = 0; checkSlot < 11; checkSlot++) {
				for (int otherSlot = 0; otherSlot < 11; otherSlot++) {
					if (boardOrder[teamSide][checkSlot] == currentOrder[teamSide][otherSlot])
						break;
					if (otherSlot == 10) {
						int foundSlot = 0;
						// locate the entry anywhere in currentOrder
						for (int searchSlot = 0; searchSlot < 18; searchSlot++) {
							if (boardOrder[teamSide][checkSlot] == currentOrder[teamSide][searchSlot]) {
								foundSlot = searchSlot;
							}
						}
						moveInfo[teamSide][(changeCount << 1) + 1] = (byte) foundSlot;
						changeCount++;
					}
				}
			}
		}
		if (orig == 0 && lastIndex == 1)
			specialFlag = true;
	}


	/**
	 * Finds the index of a card in boardOrder[0].
	 *
	 * @param wantedCard Card index to find
	 * @return Index in boardOrder, or -1 if not found
	 */
	public static int indexOfCard(int wantedCard) {
		int foundAt = -1;
		for (int orderSlot = 0; orderSlot < 30; orderSlot++)
			if (boardOrder[0][orderSlot] == wantedCard) {
				foundAt = orderSlot;
				break;
			}
		return foundAt;
	}

	/**
	 * Loads record table 4 from /1 and picks 4 distinct random keys (0-35),
	 * stored at saveBuffer[796-799].
	 */
	public static void pickCoachCandidates() {
		int wantedCount, pickedCount;
		try {
			openArchive("/1");

			GameCanvas.coachTable = readBlockData(4);

			closeArchive();
		} catch (Exception exception) {
		}

		GameCanvas.coachCandidates = new int[4];
		wantedCount = 4;

		// Initialize all slots to -1 (unassigned)
		for (pickedCount = 0; pickedCount < wantedCount; pickedCount++)
			GameCanvas.coachCandidates[pickedCount] = -1;

		for (pickedCount = 0; pickedCount < wantedCount;) {
			int candidateKey = randomRange(0, 35);
			boolean alreadyPicked = false;

			// Check if this key is already selected
			for (int pickedIndex = 0; pickedIndex < pickedCount; pickedIndex++)
				if (GameCanvas.coachCandidates[pickedIndex] == candidateKey) {
					alreadyPicked = true;
					break;
				}

			// Skip keys listed at saveBuffer[588-591]
			boolean alreadyHired = false;
			for (int staffIndex = 0; staffIndex < wantedCount; staffIndex++) {
				if (GameCanvas.saveBuffer[staffIndex + 588] == candidateKey) {
					alreadyHired = true;
					break;
				}
			}

			if (!(alreadyPicked || alreadyHired)) {
				byte b = (byte) candidateKey;
				GameCanvas.saveBuffer[pickedCount + 796] = b;
				GameCanvas.coachCandidates[pickedCount++] = b;
			}
		}
	}

	/**
	 * Fills Screen.playerIds with the keys of coachCandidates that are neither at
	 * saveBuffer[588-591] nor at saveBuffer[789-792].
	 */
	public static void listCoachCandidates() {
		MenuScreen.cursor3 = 0;
		MenuScreen.itemCount3 = 0;

		int slotIndex = 0;
		for (int candidateIndex = 0; candidateIndex < 4; candidateIndex++) {
			int onStaff = 0;

			for (int staffIndex = 0; staffIndex < 4; staffIndex++) {
				if (GameCanvas.saveBuffer[staffIndex + 588] == coachCandidates[candidateIndex]) {
					onStaff = 1;
					break;
				}
			}

			int wasDismissed = 0;
			for (int dismissedIndex = 0; dismissedIndex < 4; dismissedIndex++) {
				if (GameCanvas.saveBuffer[dismissedIndex + 789] == coachCandidates[candidateIndex]) {
					wasDismissed = 1;
					break;
				}
			}

			if (!(onStaff != 0 || wasDismissed != 0)) {
				MenuScreen.playerIds[slotIndex++] = coachCandidates[candidateIndex];
				MenuScreen.itemCount3++;
			}
		}
	}

	/**
	 * Reads the name from a record in the current key table.
	 *
	 * @param i1 Index of the record to read
	 * @return Name string, or "" on error
	 */
	public static String getCoachName(int i1) {
		int nameOffset = GameCanvas.readShortAt(GameCanvas.coachTable, (i1 * 18)) & 0xffff; // offset of string
		byte b = GameCanvas.coachTable[(i1*18)+2]; // length of string
		try {
			i1 = 648; // point to beginning of name records
			i1 += nameOffset;// add to offset of actual record
			return readUtf8(GameCanvas.coachTable, i1, b);
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Reads the 2-character tag from a record in the current key table.
	 *
	 * @param coachIndex Index of the record to read
	 * @return Tag string, or "" on error
	 */
	public static String getCoachTag(int coachIndex) {
		try {
			return readUtf8(GameCanvas.coachTable, (coachIndex*18)+3, 2); // offset 3 is where the tag begins, length of 2
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Loads record table 6 from /1 and picks slotCount distinct random keys (0-19),
	 * stored from saveBuffer[800].
	 */
	public static void pickScoutCandidates() {
		int wantedCount, pickedCount;
		try {
			openArchive("/1");

			GameCanvas.scoutTable = readBlockData(6);

			closeArchive();
		} catch (Exception exception) {
		}

		GameCanvas.scoutCandidates = new int[slotCount];
		wantedCount = slotCount;

		// Initialize all slots to -1 (unassigned)
		for (pickedCount = 0; pickedCount < wantedCount; pickedCount++)
			GameCanvas.scoutCandidates[pickedCount] = -1;

		for (pickedCount = 0; pickedCount < wantedCount;) {
			int scoutOffset;
			// Pick a random key from the 20-key pool
			int candidateKey = randomRange(0, 19);
			boolean alreadyPicked = false;

			// Check if this key is already selected
			for (int pickedIndex = 0; pickedIndex < pickedCount; pickedIndex++)
				if (GameCanvas.scoutCandidates[pickedIndex] == candidateKey) {
					alreadyPicked = true;
					break;
				}

			// Skip keys listed at saveBuffer[592] and saveBuffer[598]
			scoutOffset = 0;
			boolean alreadyHired = false;
			for (int staffIndex = 0; staffIndex < 2; staffIndex++) {
				if (GameCanvas.saveBuffer[staffIndex + scoutOffset + 592] == candidateKey) {
					alreadyHired = true;
					break;
				}
				scoutOffset += 5;
			}

			if (!(alreadyPicked || alreadyHired)) {
				byte b = (byte) candidateKey;
				GameCanvas.saveBuffer[pickedCount + 800] = b;
				GameCanvas.scoutCandidates[pickedCount++] = b;
			}
		}
	}

	/**
	 * Loads record tables 4 and 6 from /1 and restores coachCandidates and scoutCandidates
	 * from the keys stored in saveBuffer.
	 */
	public static void loadAllKeys() {
		int wantedCount;
		try {
			openArchive("/1");

			coachTable = readBlockData(4);
			scoutTable = readBlockData(6);

			closeArchive();
		} catch (Exception exception) {
		}

		GameCanvas.coachCandidates = new int[4];
		wantedCount = 4;

		for (int storedIndex = 0; storedIndex < wantedCount; storedIndex++)
			GameCanvas.coachCandidates[storedIndex] = GameCanvas.saveBuffer[storedIndex+796];

		GameCanvas.scoutCandidates = new int[slotCount];

		for (int storedIndex = 0; storedIndex < 3; storedIndex++)
			GameCanvas.scoutCandidates[storedIndex] = GameCanvas.saveBuffer[storedIndex+800];
	}

	/**
	 * Fills Screen.playerIds from scoutCandidates instead of coachCandidates.
	 */
	public static void listScoutCandidates() {
		MenuScreen.cursor3 = 0;
		MenuScreen.itemCount3 = 0;

		int slotIndex = 0;

		for (int candidateIndex = 0; candidateIndex < slotCount; candidateIndex++) {
			if (candidateIndex == scoutCandidates.length)  // stop at the end of scoutCandidates
				break;

			int onStaff = 0;

			for (int staffIndex = 0; staffIndex < 2; staffIndex++) {
				if (GameCanvas.saveBuffer[staffIndex + (staffIndex*5) + 592] == scoutCandidates[candidateIndex]) {
					onStaff = 1;
					break;
				}
			}

			int wasDismissed = 0;
			for (int dismissedIndex = 0; dismissedIndex < 3; dismissedIndex++) {
				if (GameCanvas.saveBuffer[dismissedIndex + 793] == scoutCandidates[candidateIndex]) {
					wasDismissed = 1;
					break;
				}
			}

			if (!(onStaff != 0 || wasDismissed != 0)) {
				MenuScreen.playerIds[slotIndex++] = scoutCandidates[candidateIndex];
				MenuScreen.itemCount3++;
			}
		}
	}

	/**
	 * Reads a name from the alternate record table.
	 *
	 * @param i1 Record index
	 * @return Name string, or "" on error
	 */
	public static String getScoutName(int i1) {
		int nameOffset = readShortAt(scoutTable, (i1 * 10)) & 0xffff; // offset of string
		byte b = scoutTable[(i1*10)+2]; // length of string
		try {
			i1 = 200;
			i1 += nameOffset;
			return readUtf8(scoutTable, i1, b);
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Reads a tag from the alternate record table.
	 *
	 * @param scoutIndex Record index
	 * @return Tag string, or "" on error
	 */
	public static String getScoutTag(int scoutIndex) {
		try {
			return readUtf8(scoutTable, (scoutIndex * 10)+7, 2);
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Randomly raises or lowers the level kept in the high nibble of each
	 * listed tile entry.
	 *
	 * @param compareScores whether to compare the two scores first
	 */
	public static void adjustLevels(boolean compareScores) {
		byte raiseAbove = 3;
		byte lowerAbove = 6;

		if (compareScores) {
			if (GameState.managerTeam.score > GameState.otherTeam.score) {
				raiseAbove = 3;
				lowerAbove = 6;
			} else if (GameState.managerTeam.score < GameState.otherTeam.score) {
				raiseAbove = 3;
				lowerAbove = 6;
			}
		}

		for (byte squadSlot = 0; squadSlot < 30; squadSlot++) {
			// make sure there's an entry here
		    int k = readShortAt(tileData, (managerClub << 6)+((squadSlot) << 1));
			if (k != -1 && (k & 0x8000) == 0) {
				k *= 36;
				k += 14;
				final int levelRoll = (byte)randomRange(0, 9);

				int oldLevel = (GameCanvas.scratch[(k)] & 0xf0) >> 4;
				if (oldLevel ==4) {
					raiseAbove = 2;
					lowerAbove = 5;
				} else if (oldLevel == 0) {
					raiseAbove = 2;
					lowerAbove = 6;
				}

				if (oldLevel <= 4) {
					if (levelRoll > lowerAbove && (oldLevel > 0 && oldLevel <= 4)) {
						GameCanvas.scratch[k] -= 16;
					} else if (levelRoll > raiseAbove && (oldLevel >= 0 && oldLevel < 4)) {
						GameCanvas.scratch[k] += 16;
					}
				}
			}

		}
	}


	/**
	 * The half-time talk's effect on the manager's 18 players, drawn from talkTable.
	 * Each player draws an outcome: 0 upset, 2 motivated, 1 no reaction; energy and mood
	 * are adjusted for outcomes 0 and 2.
	 *
	 * @param talk The talk chosen (praise, encourage, demand more, criticise)
	 * @return 2 if motivated was most frequent, 0 if upset was, else 1
	 */
	public static int teamTalk(int talk) {
		int standing;

		if (GameState.managerTeam.score < GameState.otherTeam.score) {
			standing = 2;
		} else if (GameState.managerTeam.score == GameState.otherTeam.score) {
			standing = 1;
		} else
		{
			standing = 0;
		}

		int upset = 0;
		int motivated = 0;
		int unmoved = 0;

		for (byte p = 0; p < 18; p++) {
			int roll = randomRange(0, 99);
			int outcome = 0;

			// find the first threshold above the random number
			do {
				if (talkTable[(standing << 2)+talk][outcome] <= roll) {
					outcome++;
				} else
					break;
			} while (true);

			if (outcome == 0) {
				upset++;
			} else if (outcome == 2) {
				motivated++;
			} else {
				unmoved++;
			}
			int amount;
			switch (outcome) {
				case 0: {
					amount = randomRange(talkTable[(standing << 2)+talk][3], 0);
					break;
				}
				case 2: {
					amount = randomRange(0, talkTable[(standing << 2)+talk][4]);
					break;
				}
				default:
					continue;
			}

			Piece player = GameState.managerTeam.players[p];
			int moodAt = GameState.managerTeam.index*660+player.recordIndex*22+4;

			if (p < 11) {
				player.fatigue -= amount;
			}

			player.fatigue = (byte)clamp(player.fatigue, 0, 99);

			if (cache[moodAt] < 5) {
				cache[moodAt] += (outcome == 2 ? -1 : outcome == 0 ? 1 : 0);
				cache[moodAt] = (byte)clamp(cache[moodAt], 0, 4);
			}

			player.setMood(cache[moodAt]);

			if (p < 11) {
				player.updateStamina(minuteCount);
			}

		}
		if ((motivated >= upset && motivated >= unmoved))
			return 2;
		if ((upset >= motivated && upset >= unmoved))
			return 0;
		return 1;
	}

	/**
	 * Randomly picks a tier; low tiers are the most likely
	 * (25% tier 0, 20% tier 1, 15% tier 2, falling from there).
	 *
	 * @return Tier 0-10
	 */
	public static int pickTier() {
		int m;
		byte b;
		if ((m = randomRange(0, 99)) < 25) {
			b = 0;
		}
		else if (m < 45) {

			b = 1;
		}
		else if (m < 60) {

			b = 2;
		}
		else if (m < 73) {

			b = 3;
		}
		else if (m < 83) {

			b = 4;
		}
		else if (m < 88) {

			b = 5;
		}
		else if (m < 92) {

			b = 6;
		} else if (m < 95) {

			b = 7;
		} else if (m < 97) {
			b = 8;
		} else if (m < 98) {
			b = 9;
		} else
		{
			b = 10;
		}
		return b;
	}

	public static void advanceTurn() {
		int i = 0;
		while (i < cityCount) {
			int stageField = i * 36 + 14;
			int salaryField = i * 36 + 15;
			int hp = (scratch[stageField] & 0xf0) >> 4;
			if (hp <= 4) {
				scratch[salaryField] += getSlotLevel(i, 3) * 40 / 100;
				if (scratch[salaryField] > 0x63 || scratch[salaryField] <= 0) {
					scratch[salaryField] = 99;
				}
			} else {
				scratch[salaryField] += getSlotLevel(i, 3) * 20 / 100;
				if (scratch[salaryField] > 0x63 || scratch[salaryField] <= 0) {
					scratch[salaryField] = 99;
				}
			}

			int master = i;
			stageField = master * 36 + 14;
			int byte201 = master * 36 + 6;
			hp = (scratch[stageField] & 0xf0) >> 4;
			if (hp > 11 && levelTimer == 0 ||
					hp <= 11 && hp > 6 && levelTimer % 2 == 0 || hp > 4 && hp <= 6) {
				scratch[stageField] = (byte) ((scratch[stageField] & 0xff) - 16);
				if (scratch[master * 36 + 17] == managerClub && hp == 5) {
					scratch[byte201] = (byte) (scratch[byte201] & 0xffffff7f);
					MenuScreen.queueRecordEx(59, 622, -1, -1, -1, master, -1, -1, -1, -1, -1, -1);
				}
			}

			if (hp > 4) {
				if (getRarity(master) != 0xff) {
					boolean resetStage = false;
					if (getValueOwner(master) == 1) {
						int owner = getRarity(master);
						resetStage = true;
						for (int slot = 0; slot < 30; slot++) {
							int member = getPageSlot(owner, slot);
							if (member < 0 || getValueOwner(member) == 1 && scratch[member * 36 + 14] >> 4 < 5) {
								resetStage = false;
								break;
							}
						}
					}
					if (resetStage) {
						scratch[stageField] = 0;
					} else {
						int target = getRarity(master);
						int count = 0;
						int slot = 0;
						while (slot < 30) {
							short card = readShortAt(tileData, (target << 6) + (slot << 1));
							if (card != -1 && card >= 0 && (scratch[card * 36 + 14] & 0xf0) >> 4 < 5) {
								count++;
							}
							slot++;
						}
						if (count < 16) {
							scratch[stageField] = 0;
						}
					}

				} else {
					scratch[stageField] = 0; // 无主老化
				}
			}

			if (master < 40) {
				master = i;
				if (lookupTable == null) {
					try {
						openArchive("/1");
						
						lookupTable = readBlockData(5);
						closeArchive();
						
					} catch (Exception e) {
					}
				}
				int age = getAge(master);
				int archive = pickProfile(master);
				int localHp = getSlotFlag(master, 31);
				if (age > 40) {
					age = 40;
				} else if (age < 16) {
					age = 16;
				}
				int value = (localHp + lookupTable[archive * stride + (age - 16)]) % 100;
				addSlotValue(master, value, 31, false);
				if (value < localHp) {
					int checkOil = getSlotFlag(master, 14) & 0xf;
					if (checkOil > 1) {
						scratch[master * 36 + 14]--;
					}
				}
			}
			i++;
		}

		// 随机让部分球员提前进入退役阶段
		for (int round = randomRange(0, 9); round > 0; round--) {
			int pick = randomRange(0, activeCount - 1);
			int pickStage = pick * 36 + 14;
			if ((scratch[pickStage] & 0xf0) >> 4 <= 4 && getSlotFlag(pick, 16) != -2
					&& scratch[pick * 36 + 17] != managerClub) {
				scratch[pickStage] &= 0xf;
				int tier = pickTier();
				scratch[pickStage] = (byte) (scratch[pickStage] & 0xf | tier + 4 + 1 << 4);
				if (scratch[pick * 36 + 15] > 50) {
					scratch[pick * 36 + 15] = (byte) randomRange(30, 50);
				}
			}
		}

		for (int ii = 0; ii < activeCount; ii++) {
			if ((scratch[ii * 36 + 14] & 0xf0) >> 4 > 4 && canEvict(ii)) {
				removeRecord(ii);
			}

			// 生死
			if ((getCategory(ii) & 1) != 0
					|| ((getCategory(ii) & 2) != 0 && getAge(ii) > 23)) {
				if ((scratch[ii * 36 + 14] & 0xf0) >> 4 < 5) {
					scratch[ii * 36 + 14] = (byte) (0x40 | scratch[ii * 36 + 14] & 0xf);
				}
			}
		}

		setSlot(0, managerClub, 0);
	}

	public static boolean hasHighStat() {
		for (int stat = 0; stat < 11; stat++) {
			int star = cache[cardSubMap[0][stat] * 22 + 4];
			if (star > 4) {
				mode2 = 0;
				return true;
			}
		}
		return false;
	}

	public static boolean hasTwoPopular() {
		int pop = 0;
		for (int stat = 0; stat < 11; stat++) {
			int starPower = cache[cardSubMap[0][stat] * 22 + 19];
			if (starPower > 25) {
				pop++;
			}
			if (pop >= 2) {
				mode2 = 2;
				return true;
			}
		}
		return false;
	}

	public static boolean checkModeOne(int competitionIndex) {
		if (competitionIndex < 4 && competitionIndex != 0) {
			for (int member = 0; member < 11; member++) {
				int selfId = cardSubMap[0][member];
				int cardId = getPageSlot(managerClub, selfId);
				int idx = 108;
				int entry = 0;
				while (entry < 30) {
					idx = 108 + entry * 16;
					int savedPlayer = ((saveBuffer[idx] & 0xff) << 8) + (saveBuffer[idx + 1] & 0xff);
					if (savedPlayer != -1 && savedPlayer == cardId) {
						break;
					}
					entry++;
				}
				if ((saveBuffer[idx + 12 + competitionIndex - 1] & 0x80) != 0 && entry < 30) {
					mode2 = 1;
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public static void updateQuorum() {
		int m = countFilledPages(managerClub);
		int total = m;
		for (int slot = 0; slot < total; slot++) {
			int idx = 108 + slot * 16;
			int cardId = ((saveBuffer[idx] & 0xff) << 8) + (saveBuffer[idx + 1] & 0xff);
			if (cardId != -1 && (cardId & 0x8000) == 0) {
				if (stage < 4 && stage > 0 && (saveBuffer[idx + 12 + stage - 1] & 0x80) != 0) {
					m--;
				} else {
					int stage = (scratch[cardId * 36 + 14] & 0xf0) >> 4;
					if (stage > 4) {
						m--;
					}
				}
			}
		}

		quorumReached = m >= 11;
	}

	public static void adjustStat(int slot, int statIdx) {
		int cost = statIdx == -1 ? 10 : stepCosts[statIdx];
		int before = getSlotFlag(slot, 31);
		int after = (before + (100 - cost)) % 100;
		addSlotValue(slot, after, 31, false);
		if (after > before) {
			int injury = getSlotFlag(slot, 14) & 0xf;
			if (injury < 7) {
				scratch[slot * 36 + 14]++;
			}
		}
	}

	public static boolean tryRetire(int cityId) {
		int idx = (managerClub << 6) + (cityId << 1);
		int cardId = readShortAt(tileData, idx);
		if (cardId == -1 || cardId < 0) {
			return false;
		}
		int packed3 = readShortAt(scratch, cardId * 36) & 0xffff;
		int retireYear = 2000 + (packed3 >> 9);
		int age = 0;
		if (retireYear - currentYear <= 0 && (age = getAge(cardId)) >= 34) {
			MenuScreen.queueRecordEx(61, 624, -1, -1, -1, cardId, -1, -1, -1, -1, -1, -1);
			return true;
		}
		return false;
	}

	public static void removeRecord(int retiringPlayer) {
		removals++;
		addSlotValue(retiringPlayer, -2, 16, false);
		int owner = getRarity(retiringPlayer);
		if (owner == managerClub) {
			MenuScreen.queueRecordEx(61, 624, -1, -1, -1, retiringPlayer, -1, -1, -1, -1, -1, -1);
		}

		addSlotValue(retiringPlayer, -1, 17, false);
		if (owner < 254) {
			for (int card = 0; card < 30; card++) {
				int offset = (owner << 6) + (card << 1);
				int member = readShortAt(tileData, offset) & 0xffff;
				if (member == retiringPlayer) {
					writeShort(tileData, offset, (short) -1);
				}
			}
			setSlot(owner == managerClub ? 0 : 1, owner, 0);
		}
		int masterX = retiringPlayer;
		if (readShortAt(scratch, masterX * 36) != -1) {
			writeShort(scratch, masterX * 36, (short) -1);
		}

		setCategory(masterX, 0);
	}

	public static boolean canEvict(int retiringPlayer) {
		int age = getAge(retiringPlayer);
		int c = getSlotFlag(retiringPlayer, 14);
		c >>= 4;
		c &= 0xF;
		c -= 5;
		if (age < 34 || (readShortAt(scratch, retiringPlayer * 36) != -1 && c < 8)) {
			return false;
		}
		if (getRarity(retiringPlayer) == 255
				|| (retiringPlayer >= cityCount - 40 && getRarity(retiringPlayer) != 255)) {
			return true;
		}
		return false;
	}

	public static void spawnPopulation() {
		idleCount = 0;
		for (int slot = 0; slot < cityCount; slot++) {
			int metadata = getSlotFlag(slot, 16);
			if (metadata != -2)
				continue;

			if (slot >= cityCount - 40) {
				int ii = slot * 28;
				int index = 1 + ii + 3 + 3;
				beginWriteAt(scratch, slot * 36);
				writeShort((short) -1);
				index++;
				int pp = cursor2;
				writeShort((short) 0);
				index += 3 + 4;
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				index += 3;
				writeByte(buffer2[index++]);
				writeByte((byte) 0);
				writeByte((byte) (buffer2[index] + (randomRange(0, 4) << 4)));
				writeByte((byte) 100);
				writeByte((byte) -1);
				addSlotValue(slot, -1, 17, false);

				int pp2 = cursor2;
				cursor2 = pp;
				int value = computeValue(slot, true);
				writeShort((short) value);
				cursor2 = pp2;
			} else {
				idleCount++;
				addSlotValue(slot, currentYear - 16 - 1992, 16, false);
				for (int stat = 0; stat <= 7; stat++) {
					int v = getSlotLevel(slot, stat) - randomRange(20, 25);
					setSlotLevel(slot, stat, clamp(v, 10, 99));
				}
				addSlotValue(slot, 0, 12, false);
				addSlotValue(slot, 0, 13, false);
				int skill = randomRange(0, 4) << 4;
				int injury = randomRange(6, 10);
				addSlotValue(slot, skill + injury, 14, false);

				setBasePrice(slot, computeValue(slot, false));
				int value = computeValue(slot, true);
				writeShort(scratch, slot * 36 + 2, (short) (value / 3));
			}
		}

		idleCount = 0;
		for (int active = 0; active < cityCount; active++) {
			if (getAge(active) <= 17 && readShortAt(scratch, active * 36) == -1) {
				idleCount++;
			}
		}

	}

	public static void reassignCities() {
		freeCount = 0;
		freeCount = countFreeSlots();

		byte[] discard = new byte[40];
		for (int i = 0; i < discard.length; i++) {
			discard[i] = 0;
		}
		// 合同到期处理
		for (int slot = 0; slot < cityCount; slot++) {
			if ((getCategory(slot) & 8) != 0)
				continue;

			int remainCooldown = readShortAt(scratch, slot * 36) & 0xffff;
			int retireYear = 2000 + (remainCooldown >> 9);
			int tRarity = getRarity(slot);
			if (tRarity >= 254 || retireYear - currentYear > 0)
				continue;

			int age = getAge(slot);
			boolean discarded = true;
			if (tRarity != managerClub && age < 34) {
				int level = randomRange(1, 5);
				int basePrice = computeValue(slot, true);
				int moveScore = MenuScreen.evaluateMove(slot, basePrice, level, tRarity, tRarity, false, 0);
				if (moveScore > 50) {
					short cooldown = (short) ((remainCooldown & 511)
							| (level + currentYear - 2000 << 9));
					writeShort(scratch, slot * 36, cooldown);
					writeShort(scratch, slot * 36 + 2, (short) basePrice);
					discarded = false;
				}
				discard[moveScore - 30]++;
			}

			if (discarded) {
				addSlotValue(slot, -1, 17, false);
				writeShort(scratch, slot * 36, (short) -1);
				for (int team = 0; team < 30; team++) {
					int index = (tRarity << 6) + (team << 1);
					int slidx = readShortAt(tileData, index) & 0xffff;
					if (slidx == slot) {
						writeShort(tileData, index, (short) -1);
					}
					int maybeIdx = 108 + team * 16;
					int roster = ((saveBuffer[maybeIdx] & 0xff) << 8)
							+ (saveBuffer[maybeIdx + 1] & 0xff);
					if (roster == slot) {
						writeShort(saveBuffer, maybeIdx, (short) -1);
					}
				}
				int ty = tRarity == managerClub ? 0 : 1;
				setSlot(ty, tRarity, 0);
			}
		}

		// 外借球员归队
		for (int team = 0; team < cardSlot; team++) {
			for (int card = 0; card < 30; card++) {
				int cidx = readShortAt(tileData, (team << 6) + (card << 1));
				if (cidx == -1 || (cidx & 0x8000) == 0 || cidx == -256)
					continue;
				try {
					int slot = cidx & 0x7fff;
					if (slot == 215) {
						System.out.println("gg");
					}
					int rare = getRarity(slot);
					int from = team;

					System.out.println(getLabelRef(slot) + " return from " + getItemName(rare));
					if (rare == managerClub || from == managerClub) {
						MenuScreen.drawProgress(89, slot, rare, from, -1);
					}
					transferPlayer(slot, rare, from, 3, 0, getWage(slot), 1);
				} catch (RuntimeException e) {
				}
			}
		}

		freeCount = countFreeSlots();

	}

	public static void rebalance() {
		System.out.println("getYounger enter");
		byte[] buffer = new byte[cardSlot];
		byte[] levels = new byte[cardSlot];
		int min = 21;
		for (int slot = 0; slot < cardSlot; slot++) {
			int count = 0;
			for (int index = 0; index < 30; index++) {
				int cardId = readShortAt(tileData, (slot << 6) + (index << 1)) & 0xffff;
				if (cardId == 65535) {
					continue;
				}
				count++;
			}
			buffer[slot] = (byte) count;
			levels[slot] = 0;
			if (min > count) {
				min = count;
			}
		}
		System.out.println("getYounger 1");
		int cursor = 0;
		while (idleCount > 0) {
			if (buffer[cursor] == min) {
				levels[cursor]++;
				buffer[cursor]++;
				idleCount--;
			}
			cursor++;
			if (cursor == cardSlot) {
				min++;
				cursor = 0;
			}
		}

		System.out.println("getYounger 2");
		for (int transslot = 0; transslot < cardSlot; transslot++) {
			for (int level = levels[transslot]; level > 0; level--) {
				int idx = randomRange(0, cityCount - 1);
				int step = 0;
				while (getAge(idx) > 17 || readShortAt(scratch, idx * 36) != -1) {
					idx = (idx + 1) % cityCount;
					step++;
					if (step > cityCount) {
						break;
					}
				}
				transferPlayer(idx, 255, transslot, 1, 0, getWage(idx), 1);
			}
		}

		System.out.println("getYounger 3");
		flagR = true;
		loadSlotList(0, managerClub);
		flagR = false;
	}

	private static int countFreeSlots() {
		int freeSlots = 0;
		for (int i = 0; i < cityCount; i++) {
			int rare = getRarity(i);
			if (rare == 255)
				++freeSlots;
		}
		return freeSlots;
	}



	private static void restoreSnapshot() {
		System.arraycopy(snapshotStack[snapshotDepth - 1], 0, snapshot, 0,
				snapshot.length);
	}

	private static void saveSnapshot() {
		System.arraycopy(snapshot, 0, snapshotStack[snapshotDepth], 0,
				snapshot.length);
		++snapshotDepth;
	}

	private static void popSnapshot() {
		for (int i = 0; i < snapshotStack[snapshotDepth].length; i++) {
			snapshotStack[snapshotDepth][i] = 0;
		}
		--snapshotDepth;
	}

	private static void recordNews() {
		if (newsCount >= 10) {
			System.out.println("too many news in oneday");
			return;
		}
		for (int day = 0; day < newsCount; day++) {
			int i = 0;
			while (i < newsLog.length) {
				if (snapshot[i] != newsLog[day][i])
					break;
				if (i == snapshot.length - 2)
					return;
				i++;
			}
		}
		System.arraycopy(snapshot, 0, newsLog[newsCount], 0, snapshot.length);
		newsCount++;
	}

	public static void queueStageEvents(int eventCode, int rowA, int rowB, int rowC, int value, int spare, int slot, int extraB, int extraC, int extraD, int choice)
	{
		int s = 0;

		newsCount = 0;
		snapshotDepth = 0;
		for ( s = 0; s < snapshot.length; ++s)
			snapshot[s] = 0;
		for (int q = 0; q < newsLog.length; ++q)
			for (int r = 0; r < newsLog[q].length; ++r)
				newsLog[q][r] = 0;
		boolean specPos = (cursorPos & 0x1) != 0 && cursorPos < 10;
		byte selectedIndexES[] = null;
		selectedIndexES = MenuScreen.sortByRank(scores[cursorPos], 0, false);
		int party = 0;
		party = specPos ? MenuScreen.levelSteps[hitboxH >= 1 ? hitboxH - 1 :0] : MenuScreen.levelOffsets[hitboxH >= 1 ? hitboxH - 1 : 0];
		int gf = 0;
		int gh = 0;
		int selectedIndexFB = -1;
		int lastSelected = 0;
		if ((lastSelected = effectDuration) == -1 || cardIds2[lastSelected] == -1)
			lastSelected = effectTimer;
		int sdi = getPageCost(managerClub) + (getPageValue(managerClub) - wageBill) * 12 + (MenuScreen.baseY2 - MenuScreen.baseX2);
		int sd4 = getPageValue(managerClub) * 12;
		boolean onetwo = false;
		if (sdi < (sd4 >> 1) || sdi < (scoreD >> 1))
			onetwo = true;

		for (int qt = 0; qt < 18; ++qt)
		{
		  if (gf < GameState.managerTeam.players[qt].rating)
		  {
			gf = GameState.managerTeam.players[qt].rating;
			selectedIndexFB = qt;
		  }
		}
		for (int qt = 0; qt < 18; ++qt)
		{
		  if (gh < GameState.otherTeam.players[qt].rating)
			gh = GameState.otherTeam.players[qt].rating;
		}
		boolean ce = gf > gh;
		switch (eventCode)
		{
		case 108:
			snapshot[50] = 1;
			snapshot[17] = 1;
			snapshot[16] = 1;
			recordNews();
			break;
		case 109:
			snapshot[0] = 1;
			saveSnapshot();

			if (hitIndex % 5 == 0 && hitIndex > 0) {
				restoreSnapshot();
				if ((counts[selectedIndex][1] & 255) < (counts[lastSelected][1] & 255))
				{
					snapshot[7] = 1;
					snapshot[5] = 1;
					saveSnapshot();
					if (MenuScreen.noWinRun == 5 && difficulty3 == 1)
					{
						restoreSnapshot();
						snapshot[33] = 1;
						recordNews();
					}
					if (MenuScreen.getSkillBand(cardIds2[selectedIndex]) > MenuScreen.getSkillBand(cardIds2[lastSelected]))
					{
						restoreSnapshot();
						snapshot[7] = 1;
						snapshot[36] = 1;
						recordNews();
					}
					popSnapshot();
				}
			}
			if (hitIndex % 10 == 0 && hitIndex > 0) {
				restoreSnapshot();
				snapshot[5] = 1;
				saveSnapshot();
				if ((counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 3]][1] & 255) < 3 && (counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 3]][1] & 255) > 0 && hitIndex % 10 == 0 && hitIndex > 0)
				{
					restoreSnapshot();
					snapshot[15] = 1;
					recordNews();
				}
				if ((((counts[selectedIndexES[0]][1] & 255) - (counts[selectedIndex][1] & 255) < 3 && (counts[selectedIndexES[0]][1] & 255) - (counts[selectedIndex][1] & 255) > 0) || ((counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) < 3 && (counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) > 0) || ((hitboxH != -1 && party != -1) && (counts[selectedIndexES[party]][1] & 255) - (counts[selectedIndex][1] & 255) < 3 && (counts[selectedIndexES[party]][1] & 255) - (counts[selectedIndex][1] & 255) > 0)) && hitIndex % 10 == 0 && hitIndex > 0)
				{
					restoreSnapshot();
					snapshot[14] = 1;
					recordNews();
				}
				if (((counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 4]][1] & 255) < 3 && (counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 3]][1] & 255) > 0) && hitIndex % 10 == 0 && hitIndex > 0)
				{
					restoreSnapshot();
					snapshot[5] = 1;
					snapshot[13] = 1;
					recordNews();
				}
				popSnapshot();
			}
			if (MenuScreen.chainCount != 0)
			{
				restoreSnapshot();
				if (MenuScreen.getSkillBand(cardIds2[cheatIndex]) > MenuScreen.getSkillBand(cardIds2[lastSelected]))
				{
					snapshot[2] = 1;
					snapshot[5] = 1;
					snapshot[6] = 1;
					snapshot[36] = 1;
					recordNews();
				}
			}
			if (MenuScreen.noWinRun != 0)
			{
				restoreSnapshot();
				snapshot[3] = 1;
				snapshot[4] = 1;
				snapshot[5] = 1;
				snapshot[6] = 1;
				snapshot[9] = 1;
				snapshot[35] = 1;
				snapshot[36] = 1;
				if (MenuScreen.noWinRun == 5 && difficulty3 == 1)
					snapshot[33] = 1;
				recordNews();
			}
			popSnapshot();
			break;
		case 110:
			snapshot[1] = 1;
			saveSnapshot();
			value = getPageSlot(0, selectedIndexFB);
			if (rowBufA[hitIndex] < 3 && hitIndex % 10 == 9 && difficulty3 == 1)
			{
				restoreSnapshot();
				snapshot[8] = 1;
				recordNews();
			}
			if (GameState.managerTeam.score > GameState.otherTeam.score) {
				restoreSnapshot();
				snapshot[2] = 1;
				snapshot[5] = 1;
				saveSnapshot();
				if (onetwo && tableLocked) {
					restoreSnapshot();
					snapshot[56] = 1;
					recordNews();
					tableLocked = false;
				}

				int counter[] = new int[18];
				int loc1 = 0;
				byte loc4 = -1;
				for (int loc5 = 0; loc5 < entryCount; loc5++)
				{
					if (entries[loc5 * 6] == 0)
					{
						counter[entries[loc5 * 6 + 1]] += 1;
							if (counter[entries[loc5 * 6 + 1]] > loc1)
							{
								loc1 = counter[entries[loc5 * 6 + 1]];
								loc4 = entries[loc5 * 6 + 1];
							}
					}
				}
				byte loc6 = loc1 < 2 ? (byte)-1 : loc4;
				if (loc6 != -1)
				{
					restoreSnapshot();
					value = getPageSlot(0, loc6);
					snapshot[44] = 1;
					if (musicVolume == 12)
						snapshot[53] = 1;
					recordNews();
				}
				if (hitIndex > 1 && rowBufA[hitIndex - 1] >= 3 && rowBufA[hitIndex] < 3 && hitIndex >= 3) {
					snapshot[8] = 1;
					if (hitIndex % 10 == 9 && ce) {
						snapshot[16] = 1;
						snapshot[19] = 1;
					}
					recordNews();
				}
				if (hitIndex > 1 && scores[cursorPos] - 1 - rowBufA[hitIndex - 1] < 3 && (scores[cursorPos] - 1) - rowBufA[hitIndex] >= 3 && hitIndex % 10 == 9)
				{
					restoreSnapshot();
					snapshot[11] = 1;
					recordNews();
				}
				if (hitCounts[0][1] > 9)
				{
					restoreSnapshot();
					snapshot[47] = 1;
					if (hitCounts[0][8] != 0 && hitCounts[0][8] * 100 / (hitCounts[0][8] + hitCounts[1][8]) > 69)
						snapshot[42] = 1;
					recordNews();
				}
				if (hitCounts[0][1] < 5)
				{
					restoreSnapshot();
					snapshot[48] = 1;
					recordNews();
				}
				if (GameState.otherTeam.score == 1)
				{
					restoreSnapshot();
					snapshot[49] = 1;
					recordNews();
				}
				if (MenuScreen.getSkillBand(cardIds2[lastSelected]) > MenuScreen.getSkillBand(cardIds2[selectedIndex]))
				{
					restoreSnapshot();
					snapshot[34] = 1;
					recordNews();
				}
				if (MenuScreen.getSkillBand(cardIds2[lastSelected]) == MenuScreen.getSkillBand(cardIds2[selectedIndex]))
				{
					restoreSnapshot();
					snapshot[35] = 1;
					if (hitCounts[0][8] != 0 && hitCounts[0][8] * 100 / (hitCounts[0][8] + hitCounts[1][8]) > 69)
						snapshot[42] = 1;
					recordNews();
				}
				if (MenuScreen.chainCount == 5 && difficulty3 == 1)
				{
					restoreSnapshot();
					snapshot[31] = 1;
					recordNews();
				}
				if (hitCounts[0][8] != 0 && hitCounts[0][8] * 100 / (hitCounts[0][8] + hitCounts[1][8]) > 69)
				{
					restoreSnapshot();
					snapshot[42] = 1;
					recordNews();
				}
				if (GameState.managerTeam.score - GameState.otherTeam.score > 2)
				{
					restoreSnapshot();
					snapshot[38] = 1;
					if (GameState.otherTeam.score == 1)
						snapshot[49] = 1;
					recordNews();
				}
				if (GameState.managerTeam.score - GameState.otherTeam.score < 3)
				{
					restoreSnapshot();
					snapshot[39] = 1;
					saveSnapshot();
					if (MenuScreen.containsKnownCode(cardIds2[lastSelected]))
					{
						restoreSnapshot();
						snapshot[37] = 1;
						recordNews();
					}
					if (GameState.managerTeam.score == 1 && GameState.otherTeam.score == 0)
					{
						restoreSnapshot();
						snapshot[40] = 1;
						if (hitCounts[0][1] < 6)
						{
							snapshot[48] = 1;
						}
						recordNews();
					}
					if (MenuScreen.getSkillBand(cardIds2[selectedIndex]) == MenuScreen.getSkillBand(cardIds2[lastSelected]))
					{
						restoreSnapshot();
						snapshot[35] = 1;
						recordNews();
					}
					popSnapshot();
				}
				if (ce)
				{
					restoreSnapshot();
					snapshot[19] = 1;
					snapshot[16] = 1;
					recordNews();
				}
				if (difficulty3 == 1 && (scores[cursorPos] - 1) << 1 == hitIndex + 1 && (party == -1 || (party != -1 && rowBufA[hitIndex] <= party)))
				{
					restoreSnapshot();
					snapshot[58] = 1;
					recordNews();
				}
				popSnapshot();
			} else if (GameState.managerTeam.score == GameState.otherTeam.score) {
				restoreSnapshot();
				snapshot[4] = 1;
				snapshot[5] = 1;
				saveSnapshot();
				if (hitCounts[0][8] != 0 && hitCounts[0][8] * 100 / (hitCounts[0][8] + hitCounts[1][8]) > 69)
				{
					restoreSnapshot();
					snapshot[42] = 1;
					recordNews();
				}
				if (finished2)
				{
					restoreSnapshot();
					snapshot[54] = 1;
					snapshot[55] = 1;
					recordNews();
				}
				if (MenuScreen.getSkillBand(cardIds2[selectedIndex]) < MenuScreen.getSkillBand(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[34] = 1;
					if (GameState.otherTeam.score == 1)
						snapshot[49] = 1;
					recordNews();
				}
				if (hitCounts[1][1] > 9)
				{
					restoreSnapshot();
					snapshot[46] = 1;
					if ((GameState.managerTeam.score + GameState.otherTeam.score) > 4)
						snapshot[39] = 1;
					recordNews();
				}
				if (hitCounts[0][1] < 6)
				{
					restoreSnapshot();
					snapshot[48] = 1;
					if (GameState.otherTeam.score == 1)
						snapshot[49] = 1;
					recordNews();
				}
				if ((counts[selectedIndex][1] & 255) < (counts[lastSelected][1] & 255) && hitIndex % 10 == 9)
				{
					restoreSnapshot();
					snapshot[7] = 1;
					recordNews();
				}
				if (((counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) > 0) && ((counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) < 3) && (hitIndex >= 3) && (hitIndex % 10 == 9))
				{
					restoreSnapshot();
					snapshot[14] = 1;
					recordNews();
				}
				if (hitIndex > 1 && rowBufA[hitIndex] == rowBufA[hitIndex - 1] && hitIndex % 10 == 9 && hitIndex % 10 == 9) {
					restoreSnapshot();
					snapshot[12] = 1;
					recordNews();
				}
				if (MenuScreen.getSkillBand(cardIds2[selectedIndex]) > MenuScreen.getSkillBand(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[36] = 1;
					if (MenuScreen.containsKnownCode(cardIds2[lastSelected])) {
						snapshot[37] = 1;
					}
					recordNews();
				}
				if (hitCounts[0][1] > 9)
				{
					restoreSnapshot();
					snapshot[47] = 1;
					recordNews();
				}
				if ((scores[cursorPos] - 1 - rowBufA[hitIndex]) < 4 && hitIndex >= 3)
				{
					restoreSnapshot();
					snapshot[9] = 1;
					if (MenuScreen.noWinRun == 5 && difficulty3 == 1)
						snapshot[32] = 1;
					recordNews();
				}
				popSnapshot();
			} else if (GameState.managerTeam.score < GameState.otherTeam.score) {
				restoreSnapshot();

				snapshot[3] = 1;
				snapshot[5] = 1;
				saveSnapshot();
				if (GameState.managerTeam.score < 2 && MenuScreen.getSkillBand(cardIds2[selectedIndex]) < MenuScreen.getSkillBand(cardIds2[lastSelected])) {
					restoreSnapshot();
					snapshot[34] = 1;
					snapshot[45] = 1;
					recordNews();
				}
				restoreSnapshot();
				snapshot[54] = 1;
				snapshot[55] = 1;
				recordNews();
				if (MenuScreen.lossRun == 5 && difficulty3 == 1) {
					restoreSnapshot();
					snapshot[32] = 1;
					if (scores[cursorPos] - 1 - rowBufA[hitIndex] < 4 && hitIndex >= 3) {
						snapshot[9] = 1;
					}
					recordNews();
				}
				if (scores[cursorPos] - 1 - rowBufA[hitIndex] < 4 && hitIndex >= 3)
				{
					restoreSnapshot();
					snapshot[9] = 1;
					recordNews();
				}
				if (GameState.otherTeam.score - GameState.managerTeam.score < 2)
				{
					restoreSnapshot();
					snapshot[39] = 1;
					if (GameState.managerTeam.score + GameState.otherTeam.score > 4)
						snapshot[41] = 1;
					else if (hitCounts[1][1] % 10 == 9)
						snapshot[46] = 1;
					recordNews();
				}
				if (GameState.managerTeam.score < 2)
				{
					restoreSnapshot();
					snapshot[45] = 1;
					if (hitCounts[0][8] != 0 && hitCounts[0][8] * 100 / (hitCounts[0][8] + hitCounts[1][8]) < 41)
						snapshot[43] = 1;
					recordNews();
				}
				if (hitCounts[0][8] != 0 && hitCounts[0][8] * 100 / (hitCounts[0][8] + hitCounts[1][8]) < 41)
				{
					restoreSnapshot();
					snapshot[43] = 1;
					recordNews();
				}
				if (GameState.otherTeam.score == 1)
				{
					restoreSnapshot();
					snapshot[49] = 1;
					if (hitCounts[0][1] > 6)
						snapshot[48] = 1;
					recordNews();
				}
				if ((counts[selectedIndex][1] & 255) < (counts[lastSelected][1] & 255))
				{
					restoreSnapshot();
					snapshot[7] = 1;
					recordNews();
				}
				if (hitIndex > 1 && rowBufA[hitIndex - 1] < 1 && rowBufA[hitIndex] >= 1 && hitIndex % 10 == 9)
				{
					restoreSnapshot();
					snapshot[10] = 1;
					recordNews();
				}
				if (MenuScreen.notLossRun == 5 && difficulty3 == 1)
				{
					restoreSnapshot();
					snapshot[30] = 1;
					if ((MenuScreen.chainCount == 5) && difficulty3 == 1)
					{
						snapshot[30] = 0;
						snapshot[29] = 1;
					}
					recordNews();
				}
				if (hitCounts[0][1] > 9)
				{
					restoreSnapshot();
					snapshot[47] = 1;
					recordNews();
				}
				if (MenuScreen.getSkillBand(cardIds2[selectedIndex]) > MenuScreen.getSkillBand(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[36] = 1;
					recordNews();
				}
				if (MenuScreen.containsKnownCode(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[37] = 1;
					recordNews();
				}
				if (hitCounts[0][1] < 6)
				{
					restoreSnapshot();
					snapshot[48] = 1;
					recordNews();
				}
				if (hitCounts[1][1] > 9)
				{
					restoreSnapshot();
					snapshot[46] = 1;
					recordNews();
				}
				popSnapshot();
			}

			popSnapshot();
			break;
		case 113:
			snapshot[20] = 1;
			snapshot[24] = 1;
			snapshot[16] = 1;
			snapshot[5] = 1;
			if (choice != -1)
			{
				if (choice == 0)
					snapshot[25] = 1;
				else if (choice == 2)
					snapshot[26] = 1;
				choice = -1;
			}
			recordNews();
			break;
		case 115:
			snapshot[22] = 1;
			snapshot[24] = 1;
			snapshot[16] = 1;
			recordNews();
			break;
		case 116:
			snapshot[16] = 1;
			snapshot[5] = 1;
			snapshot[21] = 1;
			snapshot[24] = 1;
			snapshot[51] = 1;
			recordNews();
			break;
		case 117:
			snapshot[16] = 1;
			snapshot[5] = 1;
			snapshot[21] = 1;
			snapshot[24] = 1;
			snapshot[52] = 1;
			recordNews();
			break;
		case 118:
			snapshot[1] = 1;
			snapshot[17] = 1;
			snapshot[16] = 1;
			recordNews();
			break;
		case 119:
			if (onetwo)
			{
				snapshot[23] = 1;
				snapshot[24] = 1;
				snapshot[56] = 1;
				recordNews();
			}
			break;
		}
		byte[][] newsSnapshots = newsLog;
	    int[][] firstMatches = new int[10][2];
	    int[][] laterMatches = new int[10][2];
	    for (int z = 0; z < firstMatches.length; ++z)
	    {
	      for (int u = 0; u < firstMatches[z].length; ++u)
	        firstMatches[z][u] = -1;
	    }
	    // For each recorded snapshot, find the table rows whose flags match it; the first match is
	    // kept and may be replaced by a randomly chosen later match.
	    int matchCount = 0;
	    for (int z = 0; z < newsSnapshots.length; ++z)
	    {
	      boolean matched = false;
	      int laterCount = 0;
	      for (int k = 0; k < 135; ++k)
	      {
	        int row = k * tableStashCount;
	        if (tableStash[row + tableStashLimit - 1] == 1 || (tableStash[row + tableStashLimit - 1] == 2 && stage == 1) || (tableStash[row + tableStashLimit - 1] == 3 && stage != 5) || (tableStash[row + tableStashLimit - 1] == 4 && (stage == 2 || stage == 3)))
	        {
	          for (int i = 0; i < tableStashLimit - 2 && newsSnapshots[z][i] == tableStash[row + i]; i++)
	          {
	            if (i == tableStashLimit - 3)
	            {
	              if (!matched) {
	                firstMatches[matchCount][0] = k; firstMatches[matchCount][1] = tableStash[row + tableStashLimit - 2];
	                matched = true;
	                ++matchCount;
	              } else {
	                laterMatches[laterCount][0] = k; laterMatches[laterCount][1] = tableStash[row + tableStashLimit - 2];
	                ++laterCount;
	              }
	            }
	          }
	        }
	      }
	      int pick;
	      if (laterCount != 0 && (pick = randomRange(0, laterCount)) != 0)
	      {
	        firstMatches[matchCount - 1][0] = laterMatches[pick - 1][0];
	        firstMatches[matchCount - 1][1] = laterMatches[pick - 1][1];
	      }
	    }
	    int[][] records = new int[matchCount][2];
	    System.arraycopy(firstMatches, 0, records, 0, records.length);
	    int slotsTaken = 0;
	    boolean typeOneQueued = false;
	    boolean typeFiveQueued = false;
	    boolean[] locs = new boolean[]{false,false,false,false};
	    for (int z = 0; z < records.length; ++z)
	    {
	      if (eventCode == 110)
	      {
	        slot = -1;
	        if (records[z][1] == 1)
	        {
	          if (typeOneQueued)
	            continue;
	          typeOneQueued = true;
	        } else if (records[z][1] == 5)
	        {
	          if (typeFiveQueued)
	            continue;
	          typeFiveQueued = true;
	        }
	        if (records[z][1] == 2)
	        {
	          // start at a random slot and advance to the next free one
	          for (slot = (byte)randomRange(0, 3); !(!locs[slot] || slotsTaken >= 4); slot = (byte)((slot + 1) % 4)) {
	          }
	          slotsTaken++;
	          locs[slot] = true;
	        }
	      }
	      MenuScreen.buildAndStoreRecord(eventCode, records[z][0], rowA, rowB, rowC, value, -1, slot, extraB, extraC, extraD, choice , records[z][1]);
	    }
	}

	public static String stashName(int i)
	{
	int nameOffset = readShortAt(tableStash, i * tableStashCount + tableStashLimit) & 0xffff;
	int nameBytes = tableStash[i * tableStashCount + tableStashLimit + 2] & 255;
	try
	{
	return readUtf8(tableStash, nameOffset + tableStashCount * 135, nameBytes);
	}
	catch (Exception e)
	{
	}
	return "";
	}

	public static void queueLanguage(int i)
	{
	if ((i != languageOffset) || (menuSelection != -1)) {
		if ((MenuScreen.screenMode & 0xFFFFFFE0) == 32) {
			languageOffset = i;
		} else {
			if (menuSelection == -1) {
				menuSelection = i;
				return;
			} else {
				i = menuSelection;
				menuSelection = -1;
				languageOffset = i;
			}
		}
	}
	}

	public static int roundToTens(int i)
	{
	return i / 10 + (i % 10 > 4 ? 1 : 0);
	}

    // Writes the scout data to the record store when save is true, otherwise reads it back.
    public static void syncScoutData(boolean save) {
        try {
            byte[] data = new byte[(cardRecords.length << 3) + buffer.length + 36 + 2 + (MenuScreen.historyB.length << 2)];
            RecordStore store;
            if (save) {
                System.arraycopy(buffer, 0, data, 0, buffer.length);
                int pos = buffer.length;

                int col;
                int row;
                for (col = 0; col < 2; ++col) {
                    for (row = 0; row < cardRecords.length; ++row) {
                        data[pos++] = (byte) cardRecords[row][col];
                        data[pos++] = (byte) (cardRecords[row][col] >>> 8);
                        data[pos++] = (byte) (cardRecords[row][col] >>> 16);
                        data[pos++] = (byte) (cardRecords[row][col] >>> 24);
                    }
                }

                for (col = 0; col < cardStatsTable.length; ++col) {
                    for (row = 0; row < cardStatsTable[col].length; ++row) {
                        for (int cell = 0; cell < cardStatsTable[col][row].length; ++cell) {
                            data[pos++] = cardStatsTable[col][row][cell];
                        }
                    }
                }

                data[pos++] = menuIconKind;
                data[pos++] = menuIconState;

                for (col = 0; col < MenuScreen.historyB.length; ++col) {
                    data[pos++] = (byte) MenuScreen.historyB[col];
                    data[pos++] = (byte) (MenuScreen.historyB[col] >>> 8);
                    data[pos++] = (byte) (MenuScreen.historyB[col] >>> 16);
                    data[pos++] = (byte) (MenuScreen.historyB[col] >>> 24);
                }

                if ((store = RecordStore.openRecordStore("scout_data", true)).getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } else {
                if ((store = RecordStore.openRecordStore("scout_data", true)).getNumRecords() > 0) {
                    store.getRecord(1, data, 0);
                } else {
                    // nothing saved yet (a new career): the tables stay as the game starts them (-1: no scout's
                    // player, an empty shortlist); read as zeros, player 0 was in every scout's queue and the shortlist
                    store.closeRecordStore();
                    return;
                }
                System.arraycopy(data, 0, buffer, 0, buffer.length);
                int pos = buffer.length;

                int col;
                int row;
                for (col = 0; col < 2; ++col) {
                    for (row = 0; row < cardRecords.length; ++row) {
                        cardRecords[row][col] = data[pos++] & 255 | (data[pos++] & 255) << 8 | (data[pos++] & 255) << 16 | (data[pos++] & 255) << 24;
                    }
                }

                for (col = 0; col < cardStatsTable.length; ++col) {
                    for (row = 0; row < cardStatsTable[col].length; ++row) {
                        for (int cell = 0; cell < cardStatsTable[col][row].length; ++cell) {
                            cardStatsTable[col][row][cell] = data[pos++];
                        }
                    }
                }

                menuIconKind = data[pos++];
                menuIconState = data[pos++];

                for (col = 0; col < MenuScreen.historyB.length; ++col) {
                    MenuScreen.historyB[col] = data[pos++] & 255 | (data[pos++] & 255) << 8 | (data[pos++] & 255) << 16 | (data[pos++] & 255) << 24;
                }
            }

            store.closeRecordStore();
        } catch (Exception ignored) {
        }

    }

    public static void syncSaveRecord(boolean save) {
        try {
            RecordStore store;
            if (save) {
                // a new career's first save makes the record, which only a load made before
                if ((store = RecordStore.openRecordStore("rm", true)).getNumRecords() > 0)
                    store.setRecord(1, saveBuffer, 0, 804);
                else
                    store.addRecord(saveBuffer, 0, 804);
            } else if ((store = RecordStore.openRecordStore("rm", true)).getNumRecords() > 0) {
                store.getRecord(1, saveBuffer, 0);
                cursorX = saveBuffer[604];
            } else {
                fillSaveBuffer(true);
                store.addRecord(saveBuffer, 0, 804);
            }

            store.closeRecordStore();
        } catch (Exception ignored) {
        }

    }

    public static void resetSaveData() {
        fillSaveBuffer(true);
    }

    public static void fillSaveBuffer(boolean reset) {
        int pos = 0;
        if (reset) {
            for (int i = 0; i < 18; ++i) {
                saveBuffer[pos++] = 0;
            }

            for (int i = 0; i < 90; ++i) {
                saveBuffer[pos++] = 0;
            }
        }

        int offset = 108;

        int i;
        short slotId;
        for (i = 0; i < 30; ++i) {
            slotId = readShortAt(tileData, ((managerClub & 255) == 255 ? (short) 0 : managerClub) << 6 | i << 1);
            if (reset) {
                saveBuffer[offset++] = (byte) (slotId >> 8);
                saveBuffer[offset++] = (byte) slotId;
            } else {
                offset += 2;
            }

            for (int field = 0; field < 13; ++field) {
                if (field == 0) {
                    writeShort(saveBuffer, offset, (short) -1);
                    offset += 2;
                } else {
                    if (field == 12) {
                        if (!reset) {
                            ++offset;
                            continue;
                        }

                        if (slotId != -1) {
                            saveBuffer[offset++] = (byte) classifyUnit(getValueOwner(slotId));
                            continue;
                        }
                    }

                    saveBuffer[offset++] = 0;
                }
            }
        }

        for (i = 0; i < 208; ++i) {
            if (offset < 588 && offset >= 796 || reset) {
                saveBuffer[offset++] = -1;
            }
        }

        if (coachCandidates != null && reset) {
            saveBuffer[588] = (byte) coachCandidates[randomRange(0, 3)];

            for (i = 0; i < 12; ++i) {
                if (saveBuffer[i] != 1 && coachTable[saveBuffer[588] * 18 + 7 + i] == 1) {
                    saveBuffer[i] = 1;
                }
            }
        }

    }

    public static void writeDeckSettings() {
        saveBuffer[803] = 1;
        saveBuffer[16] = (byte) (autoSave ? 1 : 0);
        saveBuffer[17] = (byte) (hintsOn ? 1 : 0);

        int slot;
        for (int deck = 0; deck < 30; ++deck) {
            for (slot = 0; slot < 3; ++slot) {
                saveBuffer[18 + deck * 3 + slot] = deckCards[deck][slot];
                if (deckCards[deck][slot] != 11) {
                    saveBuffer[803] = 0;
                }
            }
        }

        for (int entry = 0; entry < 30; ++entry) {
            slot = getPageSlot(managerClub, entry);
            int base = 0;

            int recordId;
            for (int record = 0; record < 30; ++record) {
                base = 108 + record * 16;
                if ((recordId = ((saveBuffer[base] & 255) << 8) + (saveBuffer[base + 1] & 255)) == slot) {
                    break;
                }
            }

            saveBuffer[base + 15] = (byte) boardShort[entry];
        }

    }

    public static void readDeckSettings() {
        boolean hasCards = false;
        int pos = 18;
        byte allDefault = saveBuffer[803];

        while (pos < 108) {
            if (saveBuffer[pos++] != 0) {
                hasCards = true;
                break;
            }
        }

        if (!hasCards && allDefault == 0) {
            saveBuffer[16] = 0;
            saveBuffer[17] = 1;
            pos = 18;

            for (int deck = 0; deck < 30; ++deck) {
                for (int slot = 0; slot < 3; ++slot) {
                    saveBuffer[pos++] = 11;
                }
            }
        }

        autoSave = saveBuffer[16] == 1;
        hintsOn = saveBuffer[17] == 1;
        int offset = 18;
        deckCards = new byte[30][3];
        cardIdRows = 0;

        for (int deck = 0; deck < 30; ++deck) {
            for (int slot = 0; slot < 3; ++slot) {
                if (saveBuffer[offset] < 0 || saveBuffer[offset] > 13) {
                    System.out.println("card id is error:" + saveBuffer[offset]);
                    saveBuffer[offset] = 11;
                }

                deckCards[deck][slot] = saveBuffer[offset++];
            }

            cardIdRows += 2;
        }

        boardShort = new short[30];

        for (int entry = 0; entry < 30; ++entry) {
            int slotId = getPageSlot(managerClub, entry);

            for (int record = 0; record < 30; ++record) {
                int base = 108 + record * 16;
                int recordId;
                if ((recordId = ((saveBuffer[base] & 255) << 8) + (saveBuffer[base + 1] & 255)) == slotId) {
                    boardShort[entry] = (short) saveBuffer[base + 15];
                    break;
                }
            }
        }

    }

    static void ensureMenuSprite() {
        if (menuSprite == null) {
            menuSprite = new Sprite();
            menuSprite.id = 18;
            menuSprite.load("/3", 9);
        }

    }

    // Marks which cards may be picked for the selected slot of the given deck.
    private static void buildCardChoices(int deck) {
        int available = 0;
        choiceCursor = 0;

        for (int card = 0; card < 11; ++card) {
            if ((saveBuffer[card] == 1 && card != deckCards[deck][0] && card != deckCards[deck][1] && card != deckCards[deck][2] || saveBuffer[card] == 1 && card == deckCards[deck][menuHistory - 2]) && ++available == 1) {
                choiceCursor = card;
            }
        }

        choiceFlags = new byte[13];

        for (int card = 0; card < 11; ++card) {
            if (saveBuffer[card] == 1 && card != deckCards[deck][0] && card != deckCards[deck][1] && card != deckCards[deck][2] || saveBuffer[card] == 1 && card == deckCards[deck][menuHistory - 2]) {
                choiceFlags[card] = 1;
            } else {
                choiceFlags[card] = -1;
            }
        }

        if (available == 0) {
            choiceCursor = 11;
        }

        choiceFlags[12] = (byte) available;
        choiceFlags[11] = 1;
    }

    // Builds the 22 stat values shown in the detail view; group -1 reads the base tables directly.
    private static byte[] buildStats(int index, int group) {
        int entry = group == -1 ? index : boardOrder[group][index];
        int slotId = getPageSlot(managerClub, group == -1 ? entry : cardSubMap[group][entry]);
        int cacheBase = entry * 22;
        int recordBase = slotId * 28;
        int kind;
        boolean special = (kind = group == -1 ? readIntAt(buffer2, recordBase + 11) : readIntAt(cache, cacheBase + 8)) == 1;
        int paramHigh = (group == -1 ? buffer2[recordBase + 25] : cache[cacheBase + 21]) & 255;
        int paramLow = (group == -1 ? buffer2[recordBase + 24] : cache[cacheBase + 20]) & 255;
        byte[] stats = new byte[22];

        for (int i = 0; i <= 7; ++i) {
            stats[i] = group == -1 ? (byte) (getSlotLevel(slotId, i) & 127) : cache[cacheBase + slotOrder[i]];
        }

        if (special) {
            stats[8] = stats[1];
            stats[10] = (byte) Piece.calcStat10(stats[1], stats[6], paramLow);
            stats[11] = (byte) Piece.calcStat11Upgraded(stats[1], stats[2]);
        } else {
            stats[8] = (byte) Piece.calcStat8(stats[0], stats[5], stats[4]);
            stats[11] = (byte) Piece.calcStat11(stats[5], special ? 0 : stats[0], stats[6]);
        }

        stats[9] = (byte) Piece.calcStat9(null, stats[4], paramLow, stats[0], stats[1]);
        stats[12] = (byte) Piece.calcStat12(null, stats[5], special ? 0 : stats[0], stats[1]);
        stats[16] = (byte) Piece.calcStat16(stats[2], stats[6], paramHigh);
        stats[13] = (byte) Piece.calcStat13(special, stats[1], stats[2], stats[6]);
        stats[14] = (byte) Piece.calcStat14(special, stats[1], stats[2]);
        stats[15] = (byte) Piece.calcStat15(stats[7]);
        stats[17] = (byte) Piece.calcStat17(stats[4], stats[2]);
        stats[18] = (byte) Piece.calcStat18(getSlotFlag(slotId, 14) & 15, stats[7]);
        stats[19] = (byte) Piece.calcStat19(stats[0], stats[5]);
        stats[20] = (byte) Piece.calcStat20(stats[5]);
        stats[21] = (byte) Piece.calcStat21(stats[0], stats[5]);
        return stats;
    }

    public static void updateDeckScreen() {
        MenuScreen.exitRequested = true;
        if (detailPanel == null) {
            detailPanel = new Panel(backdrop, 0, 0);
            detailPanel.setAnim(1);
        }

        MenuScreen.drawKeyHint(true, 97, true);
        backdrop.paintFrame(graphics, 23, 0, 0 + (cursorIndex - scrollOffset) * 43, 0, 0, 0);
        drawSpritePair(55, 163, 108, 0);
        drawText(graphics, getString(23), 56, 33, 0, 2, 0);
        drawText(graphics, getString(857), 183, 33, 0, 2, 0);
        drawText(graphics, getString(858), 116, 33, 0, 2, 0);

        String name;
        for (int row = 0; row < 5; ++row) {
            int entry;
            if ((name = cardNames[0][entry = row + scrollOffset]) != null && name.length() > 12 && cursorIndex != scrollOffset + row) {
                name = name.substring(0, 12);
            }

            if (name.length() > 12 && lastInputTime - MenuScreen.lastFlashTime > 5L) {
                drawCaption(name, 15, 58 + row * 43 + 5, 54, 8, cursorIndex == scrollOffset + row && menuHistory == 0 ? 1 : 0, false, 2);
            } else {
                if (name.length() > 12) {
                    name = name.substring(0, 12);
                }

                drawText(graphics, name, 15, 58 + row * 43 + 5, 0, 1, cursorIndex == scrollOffset + row && menuHistory == 0 ? 1 : 0);
                int kind;
                String kindText = MenuScreen.describeFlags(kind = readIntAt(cache, boardOrder[0][entry] * 22 + 8));
                drawText(graphics, kindText, 15, 58 + row * 43 + 21 + 2, 0, 1, 0);
            }

            if (cursorIndex == scrollOffset + row && menuHistory == 1) {
                Panel panel = detailPanel;
                int rowY = 0 + (cursorIndex - scrollOffset) * 43;
                panel.top = rowY;
                detailPanel.paint(graphics);
                detailPanel.update();
            }

            drawText(graphics, boardShort[entry] < 0 ? getString(829) : getString(820 + boardShort[entry]), 116, 56 + row * 43 + 14, 0, 2, cursorIndex == scrollOffset + row && menuHistory == 1 ? 1 : 0);
            if (menuHistory > 1 && cursorIndex == scrollOffset + row) {
                graphics.setColor(16776960);
                graphics.drawRect(141 + (menuHistory - 2) * 30 - 1, 56 + row * 43 - 1, 28, 41);
            }

            for (int slot = 0; slot < 3; ++slot) {
                byte card;
                card = deckCards[entry][slot];
                menuSprite.setPalette(0);
                menuSprite.drawFrame(graphics, level >= slot ? card : 12, 141 + slot * 30, 56 + row * 43, 0);
            }
        }

        if (menuEnabled) {
            backdrop.paintFrame(graphics, 48, 0, 0, 0, 0, 0);
            drawText(graphics, getString(1102), 120, 87, 0, 2, 0);

            for (int option = 0; option < 10; ++option) {
                backdrop.paintFrame(graphics, menuPage == option ? 21 : 22, 34 * (option % 5) - 64, option / 5 * 28 + 42, 0, 0, 0);
                drawText(graphics, getString(option + 820), 51 + 34 * (option % 5), 112 + option / 5 * 28, 0, 2, menuPage == option ? 1 : 0);
            }

            if (consumeInput(256)) {
                boardShort[cursorIndex] = (short) (menuPage == 9 ? -1 : menuPage);
                menuEnabled = false;

                for (int entry = 0; entry < 30; ++entry) {
                    if (!MenuScreen.canSave) {
                        int slotId = getPageSlot(managerClub, entry);

                        for (int record = 0; record < 30; ++record) {
                            int base = 108 + record * 16;
                            if (((saveBuffer[base] & 255) << 8) + (saveBuffer[base + 1] & 255) == slotId && boardShort[record] == saveBuffer[base + 15]) {
                                MenuScreen.canSave = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (consumeInput(4)) {
                if (menuPage < 9) {
                    ++menuPage;
                }
            } else if (consumeInput(64)) {
                if (menuPage > 0) {
                    --menuPage;
                }
            } else if (consumeInput(16) && menuPage < 5) {
                menuPage += 5;
            } else if (consumeInput(1) && menuPage >= 5) {
                menuPage -= 5;
            }
        } else if (choosingCard) {
            backdrop.paintFrame(graphics, 50, 0, 0, 0, 0, 0);
            graphics.setClip(0, 0, 240, 304);
            choiceIndex = choiceCursor;
            drawText(graphics, getString(choiceLabelIds[choiceIndex]), 120, 64, 0, 2, 0);

            int cell;
            for (int card = 0; card < 12; ++card) {
                if ((cell = card) != 12) {
                    menuSprite.setPalette(choiceFlags[card] == -1 ? 1 : 0);
                    menuSprite.drawFrame(graphics, cell, 22 + cell % 6 * 34, 89 + cell / 6 * 42, 0);
                }

                if (card == choiceCursor) {
                    graphics.setColor(16776960);
                    graphics.drawRect(22 + cell % 6 * 34 - 1, 89 + cell / 6 * 42 - 1, 27, 38);
                }
            }

            if (consumeInput(256)) {
                choosingCard = false;
                deckCards[cursorIndex][menuHistory - 2] = (byte) choiceCursor;
                choiceCursor = 0;

                for (int deck = 0; deck < 30; ++deck) {
                    for (int slot = 0; slot < 3; ++slot) {
                        if (saveBuffer[18 + deck * 3 + slot] != deckCards[deck][slot]) {
                            MenuScreen.canSave = true;
                            break;
                        }
                    }
                }
            }

            if (consumeInput(64) && choiceCursor > 0) {
                for (cell = choiceCursor - 1; cell >= 0; --cell) {
                    if (choiceFlags[cell] == 1) {
                        choiceCursor = cell;
                        break;
                    }
                }
            } else if (consumeInput(4) && choiceCursor + 1 < 12) {
                for (cell = choiceCursor + 1; cell < 12; ++cell) {
                    if (choiceFlags[cell] == 1) {
                        choiceCursor = cell;
                        break;
                    }
                }
            } else if (consumeInput(16) && choiceCursor < 6) {
                if (choiceFlags[choiceCursor + 6] == 1) {
                    choiceCursor += 6;
                } else {
                    for (cell = 6; cell < 12; ++cell) {
                        if (choiceFlags[cell] == 1) {
                            choiceCursor = cell;
                            break;
                        }
                    }
                }
            } else if (consumeInput(1) && choiceCursor >= 6) {
                if (choiceFlags[choiceCursor - 6] == 1) {
                    choiceCursor -= 6;
                } else {
                    for (cell = 0; cell < 6; ++cell) {
                        if (choiceFlags[cell] == 1) {
                            choiceCursor = cell;
                            break;
                        }
                    }
                }
            }
        } else if (detailOpen) {
            int selected = cursorIndex;
            if (cardSprite == null) {
                cardSprite = new Sprite();
                cardSprite.id = 19;
                cardSprite.load("/3", 10);
            }

            backdrop.paintFrame(graphics, 49, 0, 0, 0, 0, 0);
            drawText(graphics, cardNames[0][selected], 120, 58, 0, 2, 0);
            int base = boardOrder[0][cursorIndex] * 22;
            boolean special = readIntAt(cache, base + 8) == 1;
            byte[] stats = buildStats(selected, 0);
            int line = 0;
            int labelIndex = 0;

            while (line < MenuScreen.defaultSlots.length) {
                if (special) {
                    drawText(graphics, getString(MenuScreen.codesSecondary[labelIndex]), line < 10 ? 25 : 128, 73 + 12 * (line % 10), 0, 1, 0);
                } else {
                    drawText(graphics, getString(MenuScreen.codesPrimary[labelIndex]), line < 10 ? 25 : 128, 73 + 12 * (line % 10), 0, 1, 0);
                }

                drawText(graphics, new StringBuffer().append(stats[MenuScreen.defaultSlots[labelIndex]]).append("").toString(), line < 10 ? 126 : 218, 73 + 12 * (line % 10), 0, 4, stats[MenuScreen.defaultSlots[labelIndex]] > 89 ? 3 : (stats[MenuScreen.defaultSlots[labelIndex]] > 79 ? 1 : (stats[MenuScreen.defaultSlots[labelIndex]] > 69 ? 1 : 0)));
                ++line;
                ++labelIndex;
            }

            drawText(graphics, getString(746), 28, 200, 0, 1, 1);
            int flags;
            flags = cache[boardOrder[0][selected] * 22 + 6] & 255 | (cache[boardOrder[0][selected] * 22 + 6 + 1] << 8 & 65535);
            String positions = "";

            for (int bit = 0; bit < 9; ++bit) {
                if ((flags & 1 << bit) != 0) {
                    positions = new StringBuffer().append(positions).append(getString(bit + 13)).append("^").toString();
                }
            }

            if (positions.endsWith("^")) {
                positions = positions.substring(0, positions.length() - 1);
            }

            showOptionText(positions, 28, 148, 214, 10, 5, 0);
            drawText(graphics, getString(856), 158, 200, 0, 1, 1);
            cardSprite.paintFrame(graphics, (flags & 1024) != 0 ? 9 : 10, 120, 206, 0, 0, 0);
            if (consumeInput(256)) {
                detailOpen = false;
            }
        } else {
            MenuScreen.drawTitle(getString(990));
            boolean handled = false;
            if (MenuScreen.confirmPending2) {
                MenuScreen.showPanel(getString(689), -1, 2, true);
                if (consumeInput(256)) {
                    if (MenuScreen.confirmStep == 0) {
                        cursorIndex = 0;
                        scrollOffset = 0;
                        detailPanel = null;
                        rightPanel = null;
                        choosingCard = false;
                        MenuScreen.isInSpecialList(520);
                    }

                    MenuScreen.confirmPending2 = false;
                    busy2 = true;
                }

                handled = true;
            }

            if (!handled) {
                if (consumeInput(256)) {
                    if (menuHistory == 0) {
                        detailOpen = true;
                    } else if (menuHistory == 1) {
                        menuEnabled = true;
                    } else {
                        choosingCard = true;
                        buildCardChoices(cursorIndex);
                    }
                } else if (consumeInput(4)) {
                    if (menuHistory < 4 && level > menuHistory - 2) {
                        ++menuHistory;
                    }
                } else if (consumeInput(64)) {
                    if (menuHistory > 0) {
                        --menuHistory;
                    }
                } else if (consumeInput(16)) {
                    if (cursorIndex == scrollOffset + 5 - 1) {
                        if (scrollOffset == cardPageTotals[0] - 5) {
                            scrollOffset = 0;
                        } else {
                            ++scrollOffset;
                        }
                    }

                    cursorIndex = (cursorIndex + 1 + cardPageTotals[0]) % cardPageTotals[0];
                    busy2 = true;
                } else if (consumeInput(1)) {
                    if (cursorIndex == scrollOffset) {
                        if (scrollOffset == 0) {
                            scrollOffset = cardPageTotals[0] - 5;
                        } else {
                            --scrollOffset;
                        }

                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }
                    }

                    if (cardPageTotals[0] != 0) {
                        cursorIndex = (cursorIndex - 1 + cardPageTotals[0]) % cardPageTotals[0];
                    }

                    busy2 = true;
                }

                boardShort[cursorIndex] = (byte) stepVertical(128, 2, boardShort[cursorIndex], 9, true);
                if (consumeInput(4096)) {
                    if (MenuScreen.canSave) {
                        MenuScreen.confirmPending2 = true;
                    } else {
                        menuHistory = 0;
                        scrollOffset = 0;
                        cursorIndex = 0;
                        detailPanel = null; // as the discard does: the profile screen builds its panels only when none stands
                        rightPanel = null;
                        MenuScreen.isInSpecialList(520);
                    }
                }
            }

        }
    }

    // state of the range decoder

    // applies the training step with the given code to a stat gain vector
    private static byte[] decodeStage(int code, byte[] stats) {
        switch (code) {
        case 0:
            stats = Piece.drill0(stats);
            break;
        case 1:
            stats = Piece.drill1(stats);
            break;
        case 2:
            stats = Piece.drill2(stats);
            break;
        case 3:
            stats = Piece.drill3(stats);
            break;
        case 4:
            stats = Piece.drill4(stats);
            break;
        case 5:
            stats = Piece.drill5(stats);
            break;
        case 6:
            stats = Piece.drill6(stats);
            break;
        case 7:
            stats = Piece.drill7(stats);
            break;
        case 8:
            stats = Piece.drill8(stats);
            break;
        case 9:
            stats = Piece.drill9(stats);
            break;
        case 10:
            stats = Piece.drill10(stats);
            break;
        default:
            break;
        }
        return stats;
    }

    public static void processRound(int phase) {
        fillInt(flags, 0);
        for (int row = 0; row < 30; row ++) {
            short cardId = readShortAt(tileData, managerClub*64 + (row *2));
            if (cardId == -1 || (cardId & 0x8000) != 0  ||
            ((scratch[cardId*36 + 14] & 0x0F0) >> 4) > 4) {
                continue;
            }
            int maxRarity = getSlotFlag(cardId, 14) & 0x0F;
            byte[] oldStats = buildStats(row, -1);
            for (int key = 0; key < 30; key ++) {
                int k = 108 + key*16;
                if ( cardId != ((saveBuffer[k] & 0x0FF) << 8) + (saveBuffer[k+1]&0x0FF)) {
                    continue;
                }
                byte program = saveBuffer[k + 15];
                // the stat progress of this record starts four bytes in
                k += 4;
                byte[] gains = new byte[8];
                switch (program) {
                case 0:
                    gains = Piece.finishDrill(Piece.drill2(Piece.drill6(gains)));
                    break;
                case 1:
                    gains = Piece.drill1(Piece.drill10(Piece.drill8(Piece.drill3(gains))));
                    break;
                case 2:
                    gains = Piece.drill4(Piece.drill0(Piece.drill3(Piece.drill2(gains))));
                    break;
                case 3:
                    gains = Piece.drill3(Piece.drill0(Piece.drill9(gains)));
                    break;
                case 4:
                    gains = Piece.drill1(Piece.drill10(Piece.drill9(Piece.drill3(gains))));
                    break;
                case 5:
                    gains = Piece.drill3(Piece.drill2(Piece.drill0(Piece.drill7(gains))));
                    break;
                case 6:
                    gains = Piece.drill5(Piece.drill10(Piece.drill8(Piece.drill9(gains))));
                    break;
                case 7:
                    gains = Piece.drill4(Piece.drill5(Piece.intensifyDrill(Piece.drill2(gains))));
                    break;
                case 8:
                    gains = Piece.drill4(Piece.drill2(Piece.drill9(Piece.drill5(gains))));
                    break;
                default:
                    break;
                }
                byte[] val0 = decodeStage(saveBuffer[18 + 3*key+0], gains);
                byte[] val1 = decodeStage(saveBuffer[18 + 3*key+1], val0);
                byte[] val2 = decodeStage(saveBuffer[18 + 3*key+2], val1);

                if (rollHit(oldStats[3], saveBuffer[18 + 3*key],
                    saveBuffer[18 + 3*key+1], saveBuffer[18 + 3*key+2],
                    scratch[cardId*36 + 15])) {
                    if (((scratch[cardId*36 + 14] & 0x0F0) >> 4) <= 4 &&
                        getSlotFlag(cardId, 16) != -2) {
                        scratch[cardId * 36 + 14] &= 0x0F0;
                        int newRarity = pickTier();
                        scratch[cardId * 36 + 14] =
                        (byte)((scratch[cardId * 36 + 14] & 0x0F) | (newRarity+4+1)<< 4);
                        if (scratch[cardId * 36 + 15] > 50) {
                            scratch[cardId * 36 + 15] = (byte)randomRange(30, 50);
                        }
                        int owner = getRarity(cardId);
                        if (owner != managerClub) {
                            setSlot(1, owner, 0);
                        } else {
                            queueStageEvents(108, -1, -1, -1, cardId, -1, newRarity, -1, -1, -1, -1);
                        }
                    }
                }
                for (int byt = 0; byt < 8; ++byt) {
                    if (val2[byt] <= 0) continue;
                    saveBuffer[k+byt] += (randomRange(0, 20) < maxRarity + bonusTable[assetKind] ? 2 : 1) * val2[byt];
                    if (saveBuffer[k + byt] > 15 || saveBuffer[k + byt] < 0) {
                        byte levl = getSlotLevel(cardId, byt);
                        if ((levl & 0x07F) < 99) {
                            setSlotLevel(cardId, byt, levl & 0x80 | (levl & 0x07F) + 1);
                        }
                        saveBuffer[k+byt] = (byte)(saveBuffer[k+byt] % 15);
                    }
                }
                byte[] newStats = buildStats(row, -1);
                for (int byt = 0; byt < newStats.length; ++byt) {
                    if (newStats[byt] > oldStats[byt]) {
                        saveBuffer[k-2] += 1;
                        flags[row] = (flags[row] | (1 << byt));
                    }
                }
                boolean arg = readIntAt(cache, boardOrder[0][key]*22+8) == 1;
                for (int _a = 0; _a < 11; ++_a) {
                    int value = 0;
                    int flaged = -1;
                    switch(_a) {
                    case 0:
                        value = Piece.calcStat13(arg,
                            getSlotLevel(cardId, 1),
                            getSlotLevel(cardId, 2),
                            getSlotLevel(cardId, 6));
                        flaged = 5;
                        break;
                    case 3:
                        value = Piece.calcStat14(arg,
                            getSlotLevel(cardId, 1),
                            getSlotLevel(cardId, 2));
                        flaged = 8;
                        break;
                    case 4:
                        if (!arg) {
                            value = Piece.calcStat9(null,
                                getSlotLevel(cardId, 4),
                                cache[key*28+20]&0x0FF,
                                getSlotLevel(cardId, 0),
                                getSlotLevel(cardId, 1));
                            flaged = 2;
                        }
                        break;
                    case 5:
                        if ( !arg) {
                            value = Piece.calcStat8(
                            getSlotLevel(cardId, 0),
                            getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 4));
                            flaged = 0;
                        }
                        break;
                    case 6:
                        if (arg) {
                            value = Piece.calcStat10(getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 6),
                            cache[key*28+20]&0x0FF);
                            flaged = 7;
                        }
                        break;
                    case 7:
                        value = Piece.ratingForSkill6(getSlotLevel(cardId, 3));
                        flaged = 6;
                        break;
                    case 8:
                        value = Piece.calcStat11(getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 0),
                            getSlotLevel(cardId, 6));
                        flaged = 4;
                        break;
                    case 9:
                        value = Piece.calcStat12(null,
                            getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 0),
                            getSlotLevel(cardId, 1));
                        flaged = 3;
                        break;
                    case 10:
                        value = (byte)Piece.calcStat19(getSlotLevel(cardId, 0),
                        getSlotLevel(cardId, 5));
                        flaged = 1;
                        break;
                    default:
                        break;
                    }
                    if (value >= 95 &&
                        (scratch[cardId*36 + 12 + (flaged >= 8 ? 1 : 0)] & (1 << flaged%8)) == 0
                        ) {
                        // a card learns at most three skills
                        int count = 0;
                        for (int i = 0; i < 9; ++i) {
                            if ((  ( ( (scratch[cardId*36 + 12] & 0x0FF) |
                                   ((scratch[cardId*36 + 13] << 8) & 0x0FFFF))
                                 & (1 << i)) != 0))
                                ++count;
                        }
                        if (count < 3) {
                            scratch[cardId*36 + 12 + (flaged >= 8 ? 1 : 0)] |= (byte)(1 << flaged%8);
                            MenuScreen.drawProgress(32, cardId, flaged,
                                arg?0:1, -1);
                        }
                    }
                }
                break;
            }
        }
        if (phase == 0) {
            int first = findMinSlot();
            int second = findMinSlot();
            int third = findMinSlot();
            if (first >= 0 && (first & 0x8000) == 0 &&
                second >= 0 && (second & 0x8000) == 0 &&
                third >= 0 && (third & 0x8000) == 0) {
                MenuScreen.drawProgress(31, first, second, third, -1);
            }
            for (int i = 0; i < 30; i++) {
                saveBuffer[108 + 16 * i + 2] = 0;
            }
        }
    }
    private static boolean rollHit(final int index, final int p1,
        final int p2,
        final int p3,
        final int maxRarity) {
        int num = ((p1 <= 10) ? 1 : 0)
        + ((p2 <= 10) ? 1 : 0)
        + ((p3 <= 10) ? 1 : 0);

        int maxi = 200;
        if (maxRarity < 20) {
            maxi = 100;
        } else if (maxRarity < 50) {
            maxi = 150;
        }
        boolean hit = false;
        if (num == 3 || num < 0) {
            hit = (100-(index+1))/10*10 > randomRange(0, maxi);
        } else if (num == 2) {
            hit = (80-(index+1))/10*10 > randomRange(0, maxi);
        } else if (num == 1) {
            hit = (60-(index+1))/10*10 > randomRange(0, maxi);
        }
        return hit;
    }

    // takes the record with the highest counter, clears that counter and returns its card id
    private static int findMinSlot() {
        int topCard = -1;
        for (int i = 0; i < 30; ++i) {
            int index = 108 + 16*i + 2;
            int otherRecord = 0;
            for (otherRecord = 0; otherRecord < 30; ++otherRecord) {
                if (saveBuffer[index] < saveBuffer[108 + 16*otherRecord + 2])
                    break;
            }
            if (otherRecord == 30) {
                if (saveBuffer[index] != 0) {
                    saveBuffer[index] = 0;
                    topCard = ((saveBuffer[index-2] & 0x0FF) << 8) +
                        (saveBuffer[index-1]&0x0FF);
                }
                break;
            }
        }
        return topCard;
    }
    private static int classifyUnit(int mask) {
        int result = 9;
        if (( mask & (1 << 0) ) != 0) result = ( 0);
        else if (( mask & (1 << 1) ) != 0) result = ( 2);
        else if (( mask & (0x3C << 0) ) != 0) result = ( 1);
        else if (( mask & (1 << 6) ) != 0) result = ( 5);
        else if (( mask & (1 << 7) ) != 0) result = ( 3);
        else if (( mask & (0x1b00 << 0) ) != 0) result = ( 4);
        else if (( mask & (1 << 10) ) != 0) result = ( 6);
        else if (( mask & (1 << 13) ) != 0) result = ( randomRange(0, 1) == 0 ? 8 : 7);
        return result;
    }

    public static boolean matchesPattern(int patternIndex, int bits) {
        boolean result = false;
        if ((bits & (1 << 0)) != 0) {
            if ( ((patternIndex & (1 << 7)) != 0) &&
            ((patternIndex & (1 << 6)) != 0) &&
            ((patternIndex & (1 << 1)) != 0) ) result = true;
        } else if ((bits & (1 << 1)) != 0) {
            if (((patternIndex & (1 << 5)) != 0) &&
            ((patternIndex & (1 << 2)) != 0) &&
            ((patternIndex & (1 << 8)) != 0) ) result = true;
        } else if ((bits & (0x3C << 0)) != 0) {
            if (((patternIndex & (1 << 5)) != 0) &&
            ((patternIndex & (1 << 4)) != 0) &&
            ((patternIndex & (1 << 1)) != 0) ) result = true;
        } else if ((bits & (1 << 6)) != 0) {
            if (((patternIndex & (1 << 6)) != 0) &&
            ((patternIndex & (1 << 8)) != 0) &&
            ((patternIndex & (1 << 5)) != 0) ) result = true;
        } else if ((bits & (1 << 7)) != 0) {
            if (((patternIndex & (1 << 8)) != 0) &&
            ((patternIndex & (1 << 6)) != 0) &&
            ((patternIndex & (1 << 3)) != 0) ) result = true;
        } else if ((bits & (1 << 10)) != 0) {
            if (((patternIndex & (1 << 0)) != 0) &&
            ((patternIndex & (1 << 3)) != 0) &&
            ((patternIndex & (1 << 4)) != 0) ) result = true;
        } else if ((bits & (0x1b00 << 0)) != 0) {
            if (((patternIndex & (1 << 4)) != 0) &&
            ((patternIndex & (1 << 3)) != 0) &&
            ((patternIndex & (1 << 1)) != 0) ) result = true;
        } else if ((bits & (1 << 13)) != 0 &&
            ((patternIndex & (1 << 0)) != 0) &&
            ((patternIndex & 6) != 0) &&
            ((patternIndex & (1 << 4)) != 0) ) result = true;
        return result;
    }

    public static void updateUnits(int off) {
        int pos, row, ind;
        int defer;
        pos = 0;
        for (int i = 0; i < cityCount - 40; i++) {
            if ((i & 7) == off) {
                ind = pickProfile(i);

                int owner = (scratch[pos+17] & 0x0FF);
                if (owner != managerClub) {
                    if (owner >= 255) {
                        pos += 36;
                        continue;
                    }
                    int method = getSlotFlag(i, 14) & 0x0F;
                    if (method >= menuMarks.length)
                        method = menuMarks.length - 1;
                    defer = method > 5 ? 1 : 0;
                    byte rating;
                    if (owner != -1) {
                        rating = computeScore(owner, false);
                    } else {
                        rating = 0;
                    }
                    int bonus = rating > 75 ? rating - 75 : 0;
                    int newRarity = Piece.ageFactor(getSlotLevel(i, 4) & 0x7F,
                    buffer2[i*28 + 24],
                    buffer2[i*28 + 25]);
                    boolean flag = rollHit(newRarity, -1, -1, -1, scratch[i*36 + 15]);

                    if (flag) {
                        if ((scratch[i*36 + 14] & 0x0F0) >> 4 <= 4 &&
                            getSlotFlag(i, 16) != -2) {
                            scratch[i*36 + 14] &= 0x0F0;
                            newRarity = pickTier();
                            scratch[i*36 + 14] =
                            (byte)( (scratch[i*36 + 14] & 0x0F) | (newRarity+4+1) << 4);
                            if (scratch[i*36 + 15] > 50)
                            scratch[i*36 + 15] = (byte)randomRange(30, 50);
                        }
                    }
                    for (row = 4; row <= 11; ++row) {
                        byte character = getSlotLevel(i, row-4);
                        if (character <= 1) defer = 1;
                        int sig = (row == 0 && ind == 0) ? 1 : 0;
                        int grown = (character & 0x7F) + (randomRange(0, 100) < menuCells[ind][sig!=0?8:row-4]*5*
                        Math.abs(menuMarks[method]+bonus)/(100)? ( (defer != 0 && randomRange(0,100) > 30) ? 1 : 0 ) : 0);
                        setSlotLevel(i, row-4, (grown > 99 ? 99 : grown) & 0x7F | character & 0x80);
                    }
                    for (row = 0; row < 10; ++row) {
                        if (randomRange(0,100) < menuHints[ind][row]*
                        (menuMarks[method]+bonus)/(100)) {
                            scratch[pos + 12 + (row >= 8 ? 1 : 0)] |=
                            (byte)(1 << (row % 8));
                        }
                    }
                }
            }
            pos += 36;
        }
    }

    private static int pickProfile(int i) {
        int ind = readIntAt(buffer2, i*28 + 11) ;
        if (ind == 1) {
            ind = 0;
        } else if (ind <= 32) {
            ind = 1;
        } else if (ind <= 4096) {
            ind = 2;
        } else if (ind <= 8192) {
            ind = 3;
        } else if (ind <= 4096+32) {
            ind = 4;
        } else if (ind <= 8192+32) {
            ind = 5;
        } else if (ind <= 12*1024) {
            ind = 6;
        } else {
            ind = 7;
        }
        ind = menuCaptions[ind][randomRange(0, menuCaptions[ind].length-1)];
        return ind;
    }

    public static void updateFleetScreen() {
        if (detailPanel == null) {
            (detailPanel = new Panel(backdrop, 0, 0)).setAnim(2);
            detailPanel.setPosition(0, 4);
            (rightPanel = new Panel(activeScreen, 0, 0)).setAnim(0);
            rightPanel.setPosition(0, 4);
        }
        MenuScreen.drawKeyHint(true, 96, true);
        for (int i = 0; i < 3; i ++) {
            backdrop.paintFrame(graphics, 51 + (i <= level ? 1 : 0),
                42 + i * 65, 65, 0, 0, 0);
            if (i <= level) {
                backdrop.paintFrame(graphics, 132, 48 + i*65, 75, 0, 0, 0);
            }
        }
        int quota;
        if ((quota = MenuScreen.baseX2) > 0) {
            quota -= quota % 10;
        }
        // in the money format of the finance page's FACILITIES line, as the stadium's
        drawText(graphics, new StringBuffer().append(getString(747))
            .append(" ").append(formatColoredPrice(MenuScreen.baseY2 - quota))
            .toString(), 231, 263, 0, 4, 0);
        if (level < 2)
            drawText(graphics, new StringBuffer().append(getString(849))
                .append(" ")
                .append(formatColoredPrice(25000*(level+1))).toString(),
                231, 243, 0, 4, 0);

        drawText(graphics, getString(1058 + level), 120, 113, 0, 2, 1);
        layoutText(getString(1061 + level), 22, 134, checksumA[0] + 1, 0, 1, 0, -1, false, true, 226, false);

        detailPanel.paint(graphics);
        rightPanel.paint(graphics);

        MenuScreen.drawTitle(getString(992));
        if (!MenuScreen.confirmActive || !detailPanel.isFinished()) {
            detailPanel.update();
            rightPanel.update();
        }

        if (MenuScreen.confirmActive && detailPanel.isFinished()) {
            boolean move1 = MenuScreen.baseY2 -
                MenuScreen.baseX2 >= 25000*(level + 1);
            int result;
            if (level >= 2) {
                result = 850;
                move1 = false;
            } else if (move1) {
                result = 851;
            } else {
                result = 852;
            }
            MenuScreen.showPanel(getString(result), -1, move1 ? 2 : 1, true);

            if (consumeInput(256)) {
                MenuScreen.confirmActive = false;
                detailPanel.setAnim(2);
                if (move1 && MenuScreen.confirmStep == 0) {
                    MenuScreen.enqueueValue(-25000*(level+1));
                    level ++;
                }
            }
            return;
        }
        if (consumeInput(4096)) {
            detailPanel = null;
            rightPanel = null;
            MenuScreen.isInSpecialList(520);
            return;
        }
        if (consumeInput(0x2100)) {
            detailPanel.setAnimation(3, 0);
            MenuScreen.confirmActive = true;
        }
    }

    private static int readInputByte() {
    	if (inputPos == inputLength)
    		return 255;
    	return inputBuffer[inputPos++] & 0xff;
    }
    // decodes one bit with the adaptive probability at the given index
    private static int decodeBit(int prob) {
        long bound = (lzRange >> 11) * lzProbs[prob];
        if (code < bound) {
            lzRange = bound;
            lzProbs[prob] += 2048 - lzProbs[prob] >> 5;
            if (lzRange < 16777216L) {
                code = (code << 8) | readInputByte();
                lzRange <<= 8;
            }
            return 0;
        } else {
            lzRange -= bound;
            code -= bound;
            lzProbs[prob] -= lzProbs[prob] >> 5;
            if (lzRange < 16777216L) {
                code = (code << 8) | readInputByte();
                lzRange <<= 8;
            }
            return 1;
        }
    }
    private static int decodeBitTree(int prob, int m) {
        int symbol = 1;
        for (int j = m; j > 0; j--) {
            symbol = (symbol << 1) + decodeBit(prob + symbol);
        }
        return symbol - (1 << m);
    }
    private static int decodeDistance(int state, int posState) {
        return decodeBit(state) == 0 ?
        decodeBitTree(state + 2 + (posState << 3), 3) :
        decodeBit(state + 1) == 0 ?
        8 + decodeBitTree(state + 130 + (posState << 3), 3) :
        (16 + decodeBitTree(state + 258, 8));

    }
    // bit tree read with the least significant bit first
    private static int decodeDirectBits(int prob, int m) {
        int index = 1;
        int result = 0;
        for (int i = 0; i < m; i++) {
            int bit = decodeBit(prob + index);
            index = (index << 1) + bit;
            result |= bit << i;
        }
        return result;
    }

    // Methods called by the pieces above and written nowhere else; smallest bodies that serve their callers.

    static RuntimeException rethrow(Throwable t) {
        return new RuntimeException(t.toString());
    }

    public static void setMusicPlaying(boolean playing) {
        if (!playing) {
            stopMusic();
        }
    }

    private static void finishLoad() {
        // the objects made by Preloader take the sprite sheets just loaded (the scroll arrows of lists use the markers)
        relinkSprites();
    }

    private static void loadWords() {
    }

    private static void openPauseMenu() {
        // the match's sounds stop while its menu is open, as when the MIDlet is hidden (hideNotify)
        stopSound();
    }

    private static void fastForwardStep() {
    }

    public static void drawScoreboard() {
        drawScoreboard(graphics, false);
    }

    private static void drawSidePanel(int side) {
    }

    private static void drawTopPanel(int side) {
        // the view without radar and HUD: the pitch of the frame, then the bar under the scoreboard's names and score
        // (drawScoreboard, x 130-166) and the clock (drawClock, x 200)
        drawFrame(true);
        graphics.setClip(0, 0, 240, 304);
        graphics.setColor(0);
        graphics.fillRect(0, 0, 240, 20);
    }

    private static void drawOverlay(Graphics g, boolean dim) {
    }

    // a match starts with no replay: its frames empty, the view and speed keys free
    private static void clockStartReset() {
        coinCount = lifeCount = ammoCount = 0;
        controlsInverted = fastForward = false;
    }

    static int findGlyphSlot(int team) {
        for (int j = 0; j < 10; j++) {
            if (team >= labelCodes[j] && team < labelCodes[j] + scores[j]) {
                return j;
            }
        }
        return 0;
    }

    private static void buildFixtures() {
        buildCellTable();
    }

    private static void refreshScreen() {
    }

    private static void resetRound() {
        clearAllCounts();
    }

    // the stage each competition (1 league, 2 cup, 3 Europe) last played, and its round, -1 none: read by the draws,
    // brackets and office; the round's fixtures and scores (moveLog) are kept in its row of the rounds store, as MY
    // COMPETITIONS reads them back
    static void advanceStage(int stage, boolean save, int current) {
        dataStore[stage - 1] = (byte) current;
        dayBuf[stage - 1] = (byte) phase2;
        copyMonthRow(stage, save, current);
    }

    private static void swapTeams(int a, int b) {
    }

    // the week's pair that holds the club (fontSize), where the match's result is written (resolveMatch)
    private static void applyPairings() {
        findTargetSlot();
    }

    private static int cardKey(int team, int index) {
        return readShortAt(tileData, (team << 6) + (index << 1));
    }

    // whether the squad entry already holds a place of the line-up being picked (ranked, -1 where still open)
    public static boolean isAssigned(int value) {
        for (int i = 0; i < ranked.length; i++) {
            if (ranked[i] == value) {
                return true;
            }
        }
        return false;
    }

    public static int groupOffset(int group) {
        int offset = 0;
        for (int i = 0; i < group; i++) {
            offset += scores[i];
        }
        return offset;
    }

    public static void clearEffects() {
        cursorPos = -1;
        managerClub = -1;
    }

    // Called by MenuScreen's competition and pause screens (first commit: MenuScreen.16) and held by no piece
    // under any name; the ranking pages (4194305-7) that read the cleared flags are never entered.
    static boolean firstModeCleared;
    static boolean secondModeCleared;
    static boolean thirdModeCleared;
    // 0-9 the leagues, 10 + leagueIndex the european cups
    static byte[] stageCleared = new byte[15];
    static int leagueIndex;
    static int menuCursor;
    static short[] fixtureCache;
    static short[] fixtureHome;
    static short[] fixtureAway;
    static Connection connection;
    static int connectTimer;
    static boolean reconnecting;
    static int netState;
    static int connectionRole;

    static void unlockReward(int mode) {
        if (mode == 0) {
            firstModeCleared = true;
        } else if (mode == 1) {
            secondModeCleared = true;
        } else {
            thirdModeCleared = true;
        }
    }

    static void exitGameLoop() {
        resetState();
    }

    static void closeConnection() {
        if (connection != null) {
            connection.stop();
            connection = null;
        }
    }

    static void resetNetwork() {
        netState = 0;
        connectTimer = 0;
        reconnecting = false;
        connectionRole = 0;
    }

    static void drawUnderline(int x, int y, int w, int h) {
        graphics.fillRect(x - (w >> 1), y, w, h);
    }

    // Used by MenuScreen's calendar (first commit: MenuScreen.20) and player release (GameLogic); held by no piece.
    public static int viewMonth;
    public static int storedCursor;
    static int rosterIndex;
    static int rosterTop;
    static boolean dataChanged;

    // the list is empty again
    static void resetListState() {
        rosterIndex = 0;
        rosterTop = 0;
    }

    // Used by MenuScreen's season setup (first commit: MenuScreen.2); held by no piece: the league the manager left
    // on a club change, and the user's balance with the bonus and prize sums that make up the new starting funds.
    public static int previousLeague;
    public static int funds;
    public static int bonusFunds;
    public static int extraFunds;

    // Used by MenuScreen's staff screens (coach screen 521, staff menu 520/524) and squad view; held by no piece.
    // The hired coaches are the keys at saveBuffer[588..591] (-1 for none).
    public static int staffCount;
    public static int highlightIndex;

    // stores the team table and the save record
    static void commitChanges() {
        saveTeam(true);
        syncSaveRecord(true);
    }

    // Used by MenuScreen's season, squad and chart screens (first commit: MenuScreen.2, .9, .10, .14); held by no piece.
    public static boolean needsRedraw;
    public static boolean fixturesReady;
    public static boolean seasonStarted;
    public static boolean showPaging;
    public static boolean resetSearch;
    public static int hiredCount;
    // Called by MenuScreen's club pick, squad release and team menu (first commit: MenuScreen.10, .14, .18); no piece
    // holds their bodies under any name found, so they do nothing beyond what is written here.
    static int playerOffset(int id) {
        return id * 36 + 17;
    }

    static void putByte(byte[] b, int off, byte v) {
        b[off] = v;
    }

    // the chosen club's squad is read in its own order: side 0's line-up, board and order maps start as 0, 1, 2, ...
    // (as screen 257 resets them) before loadSlotList reads the squad through cardSubMap; and the save record of the
    // chosen club (first commit: resetSaveData, which nothing called): its squad, no staff but one coach drawn at
    // random, no scouts; its training cards start empty (11) as the season start's readDeckSettings sets them, not
    // drill 0 in every slot of every player
    static void resetCardLayout() {
        for (int i = 0; i < 30; i++) {
            currentOrder[0][i] = boardOrder[0][i] = cardSubMap[0][i] = (byte) i;
        }
        resetSaveData();
        readDeckSettings();
    }

    // the club's first finance entry again (as initDeckSprites and the day's update write it), now that the squad's
    // wages (wageBill) are counted
    static void recalculate() {
        histA[0] = getPageValue(managerClub) - wageBill;
        histB[0] = getPageCost(managerClub) / 10;
        histC[0] = (getPageCost(managerClub) + (getPageValue(managerClub) - wageBill) * 12 + (MenuScreen.baseY2 - MenuScreen.baseX2)) / 10;
    }

    static void refreshView() {
    }

    // after the club choice: the league page of the manager's league (its clubs in cardIds2, the club's place in it)
    static void refreshView(boolean save) {
        changePage(1, cursorPos);
    }

    static void reassignCities(int team) {
    }

    static void prepareTeamView(int month, int team, boolean refresh) {
    }

    static void setViewFlags(int flags, int month) {
    }
}
