import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{

	public static int counter;
	public static final int[] dayNumbers;
	private static byte[][] spriteData;
	private static byte[][] spriteModules;
	private static int[] spriteCounts;
	private static Image[] spriteImages;
	private static byte[] spriteParams;
	private static final String[] spriteFiles;
	private static final String[] moduleFiles;
	private static final String[] frameFiles;
	private static final int[] baseValues;
	private static final int[] stepLimits;
	private static final int[] stepCosts;
	private static final int[] stepCounts;
	private static int bytesRead;
	private static int comboCount;
	protected static boolean menuOpen;
	private static boolean fireHeld;
	public static int activePanel;
	private static Image[] digitImages;
	private static boolean loaded;
	private static boolean overlayVisible;
	private static int[] cardCosts;
	private static int[] cardY;
	public static int[] cardIds;
	public static int[] cardFlags;
	public static boolean[] cardOwned;
	private static int[] cardColor;
	private static int[] cardCols;
	private static int[] cardRows;
	public static int difficulty;
	private static short[] frames;
	public static int lastIndex;
	public static int rangeLimit;
	static int mapHeight;
	protected static int bodyLines;
	protected static int scrollX;
	protected static int scrollY;
	public static String[] messageLines;
	private static boolean headerShown;
	public static boolean buttonPressed;
	public static boolean buttonReleased;
	public static int cursorX;
	public static int cursorY;
	public static boolean highlighted;
	public static int currentYear;
	protected static int bodyCache;
	protected static int bodyCacheSize;
	private static int rowIndex;
	private static int colIndex;
	private static int[][] gridValues;
	private static int[][] gridStates;
	public static byte pageIndex;
	private static int animTimer;
	private static int animLimit;
	private static int animScale;
	public static int levelCount;
	protected static byte[][] entryData;
	protected static byte[][] entryFlags;
	protected static byte[] entryTypes;
	protected static short[] entryX;
	protected static short[] entryY;
	protected static short[] entryValues;
	public static int entryCount;
	public static short[] entryOrder;
	protected static short[][][] tableValues;
	private static short[] tableScores;
	protected static int phase;
	public static byte[] operands;
	public static byte[] targets;
	protected static int bet;
	protected static int chips;
	protected static int round;
	protected static byte[] inputBytes;
	protected static byte[] outputBytes;
	protected static byte[] workBuffer;
	protected static int workLength;
	private static int workOffset;
	protected static byte workFlag;
	protected static int workState;
	private static int workCounter;
	protected static Random random;
	public static final byte[] dataTable;
	private static Font smallFont;
	private static int lineHeight;
	private static boolean needsRedraw;
	public static short[][] scoreTable;
	protected static byte[] stateBuffer;
	private static int[][] historyValues;
	private static int selectedSlot;
	public static boolean confirmed;
	private static int scrollIndex;
	private static int scrollSpeed;
	static int visibleRows;
	static int firstRow;
	private static int rowSpacing;
	static int columnSpacing;
	static byte[] anchorFlags;
	static int borderSize;
	static int borderOffset;
	private static short[] particleX;
	private static short[] particleY;
	private static byte[] particleType;
	private static byte[] particleLife;
	private static int[] particleColor;
	private static int[] timers;
	private static int textLength;
	private static StringBuffer textBuffer;
	private static int textPos;
	private static int textSpeed;
	private static boolean cursorVisible;
	private static int textTimer;
	private static int digitBase;
	private static int letterBase;
	private static int inputIndex;
	private static byte[] inputKeys;
	static byte[] codeDigits;
	static byte[] codeTargets;
	protected static int cursorRow;
	protected static int cursorCol;
	private static boolean inputActive;
	public static int pressedKey;
	public static long bestTime;
	public static boolean firstRun;
	public static boolean paused;
	private static int timerCount;
	static StringBuffer messageBuffer;
	private static long[] timestamps;
	public static int scoreTotal;
	public static int scoreBonus;
	private static int lives;
	static int rewardIndex;
	static final int[] rewardThresholds;
	static int moneyLimit;
	private static int[] rewardCounts;
	private static long[] rewardTimes;
	static boolean rewardPending;
	private static int offsetX;
	private static int offsetY;
	private static int cellHalfWidth;
	private static int cellHalfHeight;
	private static int cellWidth;
	private static int cellHeight;
	private static int cellPadding;
	private static int cellMargin;
	private static int dragStartX;
	private static int dragStartY;
	private static int dragX;
	private static int dragY;
	private static byte[] charMap;
	private static byte[] tierLevels;
	private static byte[] tierOffsets;
	static final byte[] statMaxima;
	static final byte[] statLayout;
	public static byte[] specialCodes;
	private static byte[] columnWidths;
	public static short selectedId;
	public static short[] idList;
	public static short[] idBuffer;
	public static short[] idQueue;
	private static byte[] directionOrder;
	protected static int targetIndex;
	protected static int sourceIndex;
	protected static int swapIndex;
	public static String storeName;
	private static String setupStoreName;
	public static byte[] saveData;
	public static byte[] itemData;
	public static byte[] itemFlags;
	public static short[] counters;
	public static byte[] options;
	public static byte[] unlockFlags;
	public static byte[] eventTypes;
	public static byte[] eventDays;
	public static byte[] eventValues;
	public static byte[] eventStates;
	public static short[] eventParams;
	public static byte eventCount;
	public static short currentEvent;
	public static byte[] clientData;
	public static short[] clientValues;
	public static int[] orderIds;
	public static int[] orderTimes;
	public static int[] orderPrices;
	public static final int[] rankTextIds;
	private static int lastOrder;
	public static byte[] flags;
	public static boolean musicEnabled;
	public static boolean soundEnabled;
	public static byte selectedOption;
	public static final int[] labelTextIds;
	public static short[] orderValues;
	public static int[] menuTextIds;
	public static int highlightRow;
	public static int highlightCol;
	public static byte[] ratings;
	private static int[] screenMapping;
	private static int previousScreen;
	public static int nextScreen;
	private static int returnScreen;
	public static int transitionTimer;
	private static int transitionStep;
	private static int timeLimit;
	public static int elapsedTime;
	public static int pauseTime;
	public static short[] rankScores;
	public static short[] rankValues;
	public static int rankCount;
	public static boolean autoSave;
	public static int bonusCount;

	static {
		int[] textIds = {643, 386, 383, 644, 645};
		counter = -1;
		dayNumbers = new int[]{2, 6, 9, 12, 16, 20, 23, 28};
		spriteData = new byte[4][];
		spriteModules = new byte[4][];
		spriteCounts = new int[4];
		spriteImages = new Image[4];
		spriteParams = new byte[]{0, 0, 0, 0, 1, 0, 1, 4, 1, 2, 3, 1, 2, 2, 2, 1, 5, 2};
		spriteFiles = new String[]{"/5"};
		moduleFiles = new String[]{"/5"};
		frameFiles = new String[]{"/5"};
		baseValues = new int[]{0};
		stepLimits = new int[]{12};
		stepCosts = new int[]{9};
		stepCounts = new int[]{6};
		bytesRead = 0;
		comboCount = 0;
		menuOpen = false;
		fireHeld = false;
		activePanel = 0;
		int[][] buttonSizes = {{6, 10}, {7, 6}};
		digitImages = new Image[2];
		loaded = true;
		overlayVisible = false;
		cardCosts = new int[]{109, 142, 114, 132, 113, 133, 116, 134};
		cardY = new int[]{125, 168, 124, 155, 129, 151, 128, 161};
		cardIds = new int[]{0, 0, 0, 0};
		cardFlags = new int[]{0, 0, 0, 0};
		cardOwned = new boolean[]{false, false, false, false};
		cardColor = new int[]{4, 5, 4, 8, 8, 8};
		cardCols = new int[]{8, 8, 6, 7, 6, 8};
		cardRows = new int[]{1, 3, 5, 7, 9, 15};
		difficulty = 2;
		frames = new short[335];
		lastIndex = -1;
		rangeLimit = 101;
		mapHeight = -1;
		new StringBuffer();
		bodyLines = 0;
		scrollX = 0;
		scrollY = 0;
		int[] menuIds = {646, 0, 2, 3, 647};
		messageLines = new String[2];
		headerShown = false;
		buttonPressed = false;
		buttonReleased = false;
		cursorX = 0;
		cursorY = 0;
		highlighted = false;
		currentYear = 2009;
		bodyCache = 0;
		bodyCacheSize = 0;
		rowIndex = 0;
		colIndex = 0;
		gridValues = new int[3][8];
		gridStates = new int[3][8];
		pageIndex = 0;
		animTimer = 0;
		animLimit = 181;
		animScale = 256;
		levelCount = 5;
		entryData = new byte[32][8];
		entryFlags = new byte[32][8];
		entryTypes = new byte[32];
		entryX = new short[32];
		entryY = new short[32];
		entryValues = new short[32];
		entryCount = 0;
		entryOrder = new short[32];
		tableValues = new short[3][10][3];
		tableScores = new short[3];
		phase = 0;
		operands = new byte[3];
		targets = new byte[3];
		bet = 0;
		chips = 0;
		round = 0;
		inputBytes = new byte[64];
		outputBytes = new byte[64];
		workBuffer = new byte[384];
		workLength = 0;
		workOffset = 0;
		workFlag = 0;
		workState = 0;
		workCounter = 0;
		random = new Random();
		dataTable = new byte[1519];
		smallFont = Font.getFont(0, 0, 8);
		lineHeight = 10;
		needsRedraw = true;
		scoreTable = new short[2][13];
		stateBuffer = new byte[120];
		historyValues = new int[2][10];
		confirmed = false;
		scrollIndex = 0;
		scrollSpeed = 2;
		visibleRows = 3;
		firstRow = 0;
		rowSpacing = 2;
		columnSpacing = 2;
		anchorFlags = new byte[]{0, 2, 2, 0, 2, 0};
		borderSize = 4;
		borderOffset = 0;
		particleX = new short[400];
		particleY = new short[400];
		particleType = new byte[400];
		particleLife = new byte[400];
		particleColor = new int[400];
		timers = new int[3];
		textLength = 0;
		textBuffer = new StringBuffer();
		textPos = 0;
		textSpeed = 100;
		cursorVisible = true;
		textTimer = 0;
		// Positions of '0' and 'A' in the font's character set
		digitBase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa"
				.indexOf(48);
		letterBase = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa"
				.indexOf(65);
		"ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa"
				.length();
		inputIndex = 0;
		inputKeys = new byte[]{-1, -1, -1};
		codeDigits = new byte[3];
		codeTargets = new byte[3];
		cursorRow = 0;
		cursorCol = 0;
		inputActive = false;
		pressedKey = 0;
		bestTime = Long.MAX_VALUE;
		firstRun = true;
		paused = false;
		timerCount = 0;
		messageBuffer = new StringBuffer("");
		timestamps = new long[28];
		scoreTotal = 0;
		scoreBonus = 0;
		lives = 3;
		rewardIndex = 0;
		rewardThresholds = new int[]{5, 12, 100, 120, 1000, 1200};
		moneyLimit = 150000;
		rewardCounts = new int[6];
		rewardTimes = new long[6];
		rewardPending = false;
		offsetX = 0;
		offsetY = 0;
		int[] offsetTable = {0, 310, 0, 310, 0, 307, 0, 306, 0, 305, 0, 305, 0, 306, 0, 309};
		cellHalfWidth = 33;
		cellHalfHeight = 21;
		cellWidth = 66;
		cellHeight = 42;
		cellPadding = 10;
		cellMargin = 23;
		dragStartX = 0;
		dragStartY = 0;
		dragX = 0;
		dragY = 0;
		int[] palette = {0, 3149709, 11184810, 15450368, 8585216, 5035773, 1644825, 6824739, 15070309, 4473935, 11272322,
				8727810};
		int[] hintIds = {655, 656, 657};
		charMap = new byte[]{0, 0, 0, 0, 0, -128, 0, -127, 0, -126, 0, 1, 0, 64, 2, 3, 0, 65, -64, 66, 0, 67, -63, 68, 4, 69,
				5, 70, -62, 71, -61, 72, -125, 73, 0, 74, -60, 75, -124, 76, -59, 77, 6, 78, 7, 79, 0, 0, -123, 80,
				-122, 81, -121, 82, -120, 83, 8, 84, 9, 85, -58, 86, 0, 87, -57, 88, 0, 89, -56, 90, 0, 91, -55, 92, 93,
				94, -54, 95, -119, 96, -53, -118, 97, 98, 99, 100, -52, 101, 0, 0, 0, 0, 0, 0, 0, 0};
		tierLevels = new byte[]{1, 2, 7, 9, 18, 20, 26, 28};
		tierOffsets = new byte[]{0, 0, 2, 2, 4, 4, 6, 6, 8, 8, 8, 8};
		statMaxima = new byte[]{8, 7, 7, 2, 4, 16, 16, 16};
		statLayout = new byte[]{20, 8, 8, 16, 0, 0, 20, 8, 8, 18, 0, 0, 20, 8, 8, 18, 0, 0, 20, 2, 20, 0, 0, 20, 18, 4, 18, 2,
				0, 18};
		specialCodes = new byte[]{0, 7, 44, 45, 86, 95, -128, -127, -88, -87};
		columnWidths = new byte[]{7, 6, 7, 6, 6};
		selectedId = -1;
		idList = new short[20];
		idBuffer = new short[32];
		idQueue = new short[14];
		directionOrder = new byte[]{0, 8, 12, 4, 14, 6, 2, 10};
		targetIndex = -1;
		sourceIndex = -1;
		swapIndex = -1;
		storeName = "cm";
		setupStoreName = "gameSetup";
		saveData = new byte[204];
		itemData = new byte[112];
		itemFlags = new byte[112];
		counters = new short[9];
		options = new byte[8];
		unlockFlags = new byte[48];
		eventTypes = new byte[50];
		eventDays = new byte[50];
		eventValues = new byte[50];
		eventStates = new byte[50];
		eventParams = new short[200];
		eventCount = 0;
		currentEvent = -1;
		clientData = new byte[408];
		clientValues = new short[204];
		orderIds = new int[96];
		orderTimes = new int[96];
		orderPrices = new int[96];
		rankTextIds = new int[]{173, 174, 175, 176, 177};
		lastOrder = -1;
		flags = new byte[16];
		musicEnabled = true;
		soundEnabled = true;
		selectedOption = -1;
		labelTextIds = new int[]{660, 661, 662, 663, 664, 665, 666, 667, 668, 669, 670, 671};
		orderValues = new short[96];
		int[] textColors = {16777215, 65280, 255, 16776960, 16724855, 1114163, 13073};
		menuTextIds = new int[]{672, 673, 229, 306, 232, 674};
		highlightRow = -1;
		highlightCol = -1;
		ratings = new byte[3];
		screenMapping = new int[]{-1, -1, -1, -1, -1, -1, 0, 1, -1, 2, 3, -1, -1, 4, 7, 7, 5, 6, -1, 7, 7, 7, 8, 7, 9};
		previousScreen = -1;
		nextScreen = -1;
		returnScreen = -1;
		transitionTimer = 0;
		transitionStep = 1;
		timeLimit = 4320000;
		elapsedTime = 0;
		pauseTime = 0;
		rankScores = new short[5];
		rankValues = new short[5];
		rankCount = 0;
		autoSave = true;
		dailyStats = new byte[6];
		weeklyStats = new byte[2];
		statBonuses = new byte[4];
		bonusCount = 0;
		moodChanges = new byte[]{2, 3, 2, 4, 2, 0, 1, 1, 2, 1, -2, -1, 0, 0, 0};
		priceDeltas = new short[]{50, 100, 50, 150, -50, -100, -50, -150, 50, 200, 100, 300, 50};
		levelThresholds = new short[]{0, 250, 600, 1000, 2000};
		levelProgress = new int[3];
		statusTextIds = new int[]{322, 679, 680, 612, 681, 682, 683};
		statusIndex = 0;
		statusValues = new short[16];
		cacheName = "ca";
		mapData = new byte[1110];
		tileData = new byte[4530];
		mapHeader = new byte[15];
		primaryKeyMasks = new int[]{1, 64, 64, 4, 1};
		secondaryKeyMasks = new int[]{128, 2, 32, 8, 128};
		keyLocked = false;
		teamSkills = new byte[2][30];
		teamMoods = new byte[2][30];
		teamLevels = new byte[2][30];
		teamStats = new byte[2][14];
		teamSlots = new byte[2][7];
		teamRoles = new byte[2][7];
		teamSizes = new byte[2];
		teamStyles = new byte[2];
		selectedTeam = -1;
		maxTeamSize = 3;
		byte[] defaultSizes = {3, 3};
		byte[] maxSizes = {3, 3};
		new GameData();
		defaultGrade = 3;
		String[] gradeNames = {"S", "A", "B", "C", "D"};
		gradeScores = new int[]{20, 15, 10, 5, 2};
		gradeRewards = new int[]{20, 16, 12, 8, 4, 2};
		eventWeights = new byte[][]{{0, 50, 100, 3, 5}, {0, 75, 100, 3, 7}, {75, 100, 0, -7, -3}, {50, 100, 0, -5, -3},
				{25, 75, 100, -7, 7}, {0, 50, 100, 3, 7}, {50, 75, 100, -7, 15}, {25, 75, 100, -7, 10},
				{50, 100, 0, -7, 0}, {0, 50, 100, 3, 1}, {25, 75, 100, -5, 10}, {50, 75, 100, -10, 5}};
		eventTimer = 0;
		eventsEnabled = true;
		eventChance = 25;
		eventLimits = new int[]{3, 2, 2, 4, 3, 1};
		recordBuffer = new byte[61];
		recordLength = 0;
		recordHistory = new byte[7][61];
		historyCount = 0;
		recordSlots = new byte[10][61];
		recordSizeWithHeader = recordBuffer.length + 3;
		recordSize = recordBuffer.length;
		tabIndex = 0;
		tabOffset = 0;
		tabTextIds = new int[]{736, 738, 737};
		tabWidths = new int[]{108, 100, 140};
		languageIndex = -1;
		String[] languageCodes = {"EN", "FR", "DE", "BR", "PT", "IT", "SP", "TR", "RU", "JAP", "CN"};
		selectedLanguage = 0;
		scrollOffset = 0;
		scrollTarget = 0;
		stepValues = new byte[]{0, 1, 2, 3, 5};
		itemCounts = new int[30];
		itemTextIds = new int[]{691, 7, 378, 690, 380, 830, 374, 835, 831};
		itemCursor = 0;
		inventory = new byte[804];
		inventoryPage = 0;
		inventoryRow = 0;
		cardSlots = new byte[2][3][6];
		sortedItemTextIds = new int[]{830, 373, 833, 831, 378, 691, 835, 374, 380, 690, 7, 688};
		tableOdds = new byte[][]{{1, 10, 2, 10, 2, 1, 8, 10, 16}, {2, 10, 6, 10, 6, 6, 8, 6, 0}, {5, 5, 8, 8, 6, 8, 8, 6, 0},
				{10, 1, 5, 8, 6, 10, 8, 6, 0}};
		tablePayouts = new byte[][]{{1, 1, 0, 0, 0, 1, 0, 5, 1, 1}, {2, 2, 2, 1, 0, 5, 3, 0, 1, 1},
				{5, 3, 5, 5, 2, 2, 5, 0, 1, 1}, {3, 5, 3, 5, 5, 1, 2, 0, 1, 1}};
		adjustments = new byte[]{-50, -40, -30, -20, -10, 0, 10, 20, 30, 40, 50};
		combinations = new byte[][]{{0}, {1}, {2}, {1, 2}, {3}, {1, 3}, {2, 3}, {1, 2, 3}};
	}

    public GameCanvas() {
        super();
        setFullScreenMode(true);
        MenuScreen.screen = -1;
        for (int idx1 = 0; idx1 < cardSlots.length; idx1++) {
            for (int idx2 = 0; idx2 < cardSlots[idx1].length; idx2++) {
                for (int idx3 = 0; idx3 < cardSlots[idx1][idx2].length; idx3++) {
                	cardSlots[idx1][idx2][idx3] = -1;
                }
            }
        }
        for (int idx1 = 0; idx1 < MenuScreen.playerCards.length; idx1++) {
        	MenuScreen.playerCards[idx1] = -1;
        }
        for (int idx1 = 0; idx1 < MenuScreen.cardSelections.length; idx1++) {
        	MenuScreen.cardSelections[idx1] = -1;
        }
        bufferGraphics = (bufferImage = Image.createImage(240, 304)).getGraphics();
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
        previousMode = mode;
        MenuScreen.initState();
        mode = newMode;
        state = 0;
        if (newMode == 4 && GameState.players[0].status != 3 && resumePending) {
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

}
