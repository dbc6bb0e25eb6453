import java.util.Hashtable;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;
import javax.microedition.midlet.MIDlet;

public final class MenuScreen extends GameCanvas {

    // ---- from MenuScreen.java ----

    private static int[][] menuCodes = {{51, 52, 92, 53, 54, 110, 193, 197, 198, 199, -1, 766, 56, 57, 58, 110, 770, 771, 867,
            -1, 923, -1}, {59, 60, 61, 62, 63, 64, 65, 66, 101, 67, 68, 109},
            {60, 67, 68, 53, 54, 73, 69, 70, 71, 72, 53, 73}, {74, 528, 529, 530, 531, 532, 535, -1, 75, -1},
            {76, 528, 529, 531, 532, 60, 530, 531, 845, 845, 846, 844, 847},
            {238, 77, 78, 79, 844, 117, 73, 111, 112, 113, -1, 115, 116, 96, 79},
            {82, 83, 84, 533, 126, 83, 85, 82, 86}, {87, 92, 94, 95, 93},
            {55, 840, 89, 90, 91, 96, -1, 842, 840, 841, 843}, {197, 74, 97}, {195}, {845, 60, 98, 99, 100},
            {80, 101, 67, 68}, {844, 67, 68}, {131, 479, 83, 77, 77, 67, 68, 110, 110, 102, 77, 495},
            {848, 116, 83, 85, 77, 112, 103, 104, 105, 68, 77, 77, 106, 107, 108, 110, 102, 109, 113, 111, 119, 120,
            111}, {67, 121, 67, 121, -1}, {122, 123, 124, -1, 126, 127},
            {911, 531, 532, 529, 197, 128, 60, 528, 530, 129, 535}};
    private static int[][] menuCodeKinds = {{1, 1, 3, 3, 3, 3, 2, 2, 2, 0, 3, 3, 1, 1, 0, 3, 3, 3, 3, 2, 2, 2},
            {3, 2, 1, 1, 1, 1, 1, 1, 3, 1, 2, 0, 3, 1, 2}, {3, 3, 1, 3, 3, 2, 3, 1, 0, 1, 3, 1},
            {3, 0, 0, 1, 2, 1, 0, 2, 1, 0}, {3, 3, 0, 0, 0, 0, 0, 0, 3, 3, 2, 3, 3},
            {3, 3, 2, 3, 3, 3, 2, 2, 2, 3, 3, 3, 3, 3, 3}, {3, 3, 3, 3, 2, 3, 2, 3, 3}, {3, 2, 2, 2, 2},
            {3, 2, 2, 2, 2, 2, 2, 3, 3, 2, 2}, {2, 3, 2, 2}, {3}, {3, 2, 3, 3, 1}, {3, 3, 3, 2}, {3, 3, 1, 3},
            {3, 3, 3, 1, 2, 3, 1, 2, 3, 3, 3, 0}, {3, 3, 3, 3, 3, 2, 3, 3, 3, 1, 3, 3, 1, 3, 3, 3, 1, 0, 3, 2, 0, 3, 2},
            {3, 1, 2, 1, 2}, {2, 2, 2, 2, 2, 2}, {3, 0, 0, 0, 2, 0, 0, 0, 0, 1, 2}};
    public static int screenMode;
    // screen mode to return to
    static int previousState;
    // focused menu item
    static int selectedIndex3;
    private static int menuTop;
    private static int menuBottom;
    private static int menuSize;
    private static boolean keyLocked;
    private static boolean softKeysVisible;
    private static int softKeyLeft;
    private static int softKeyRight;
    public static boolean exitRequested;
    // written for the merge, named by GameCanvas (no piece of the family declares them): the opening text (string 544),
    // the help shown once on resume, and the lineup lock that keeps a swap out of cardSubMap
    static String strOpening;
    static boolean helpShown;
    static boolean lineupLocked;
    private static boolean firstDraw;
    public static String statusText3;
    private static String hintText;
    private static int titleTextId;
    private static int[] textOffsets;
    private static int[] textIds;
    private static boolean textLoaded;
    public static boolean confirmPending3;
    private static int[][] layoutRects;
    private static int[][] layoutSizes;
    public static long lastActionTime3;
    public static int defaultMode3;
    public static boolean inputPending2;
    public static int optionLevel2;
    public static boolean drawingLevel;
    public static int[] homeValues;
    public static int[] awayValues;
    private static int[] sortOrder;
    private static int[] sortKeys;
    private static int[] listItems;
    private static int[] listFlags;
    private static String inputText;
    private static int[] inputChars;
    private static int inputCursor;
    private static int inputMode;
    private static int inputMax;
    private static int scrollTarget;
    private static int viewX;
    private static int viewY;
    private static int viewHeight;
    private static boolean scrolling;
    private static boolean scrollUp;
    private static boolean scrollDown;
    private static int blinkFrame;
    private static int blinkColor;
    private static boolean blinkOn;
    public static boolean paused2;
    private static int popupX;
    private static int popupY;
    private static int popupWidth;
    private static int popupHeight;
    private static int popupLines;
    private static int popupType;
    private static int popupTimer;
    public static boolean leftHeld;
    public static boolean downLocked;
    public static boolean redrawNeeded;
    public static boolean keyConsumed;
    private static boolean vibrationOn;
    private static boolean musicPlaying;
    private static boolean soundLoaded;
    public static boolean scrollLocked;
    private static boolean scrollWrap;
    public static int listOffset;
    public static boolean readyFlag;
    private static short[] stringLengths;
    private static int[] glyphWidths;
    private static int[] glyphOffsets;
    private static int fontHeight;
    private static int fontBaseline;
    private static boolean fontLoaded;
    private static int clipX;
    private static int clipY;
    private static int clipWidth;
    private static int clipHeight;
    private static String loadingText;
    public static boolean gameRunning;
    public static boolean gamePaused;
    public static boolean saveDirty;
    private static int[] recordSizes;
    private static short[] recordIds;
    public static int recordCount;
    private static int recordIndex;
    private static boolean recordLoaded;
    private static boolean recordChanged;
    private static int[] teamOrder;
    private static boolean teamsLoaded;
    public static int selectedTeam;
    public static int opponentTeam;
    public static int selectedLeague;
    public static boolean twoPlayer;
    private static int kitIndex;
    public static int homeScore;
    public static int awayScore;
    public static int matchMinute;
    public static int matchHalf;
    public static int matchLength;
    public static int weather;
    public static int stadium;
    private static byte[] matchData;
    public static boolean extraTime;
    public static int penaltyRound;
    private static int[] penaltyResults;
    private static String resultText;
    private static int[] fixtureHome;
    private static int[] fixtureAway;
    private static boolean[] fixturePlayed;
    private static boolean fixturesReady;
    private static int fixtureCount;
    private static int fixtureRound;
    private static int[] tablePoints;
    private static int[] tablePlayed;
    private static int[] tableWon;
    private static int[] tableDrawn;
    private static int[] tableLost;
    private static int[] tableGoalsFor;
    private static int[] tableGoalsAgainst;
    private static String[] tableNames;
    private static int tableRows;
    private static int tableTop;
    private static int tableCursor;
    private static int tableColumn;
    private static int groupCount;
    private static int groupIndex;
    private static int[] groupPoints;
    private static boolean groupsDrawn;
    private static String cupName;
    private static int cupRound;
    private static int cupStage;
    private static int[] bracketHome;
    private static int[] bracketAway;
    private static int[] bracketScoreHome;
    private static int[] bracketScoreAway;
    private static String[] roundNames;
    private static int statsPage;
    private static int statsRow;
    private static int statsColumn;
    private static int statsCount;
    private static int[] statsValues;
    private static short[] statsIds;
    // array of player indices to display
    static int[] playerIds;
    private static int[] playerSkills;
    private static byte[] playerPositions;
    private static byte[] playerNumbers;
    private static int squadCursor;
    private static int squadTop;
    private static int squadSize;
    private static int[] lineup;
    private static int[] substitutes;
    public static int formation;
    private static boolean lineupChanged;
    private static int swapFrom;
    private static int swapTo;
    private static int swapState;
    public static int[] codesPrimary;
    public static int[] codesSecondary;
    private static int[] tacticValues;
    private static int[] tacticLimits;
    public static int[] defaultSlots;
    private static int[] controlKeys;
    private static int[] controlDefaults;
    private static int[] controlCodes;
    public static long lastFlashTime3;
    private static int flashCount;
    public static boolean hasFocus;
    public static boolean rankScroll;
    public static int focusIndex;
    private static boolean focusChanged;
    private static boolean focusLocked;
    private static int rankIndex;
    private static boolean rankShown;
    private static boolean rankSorted;
    private static boolean rankDirty;
    public static int minScroll;
    private static int maxScroll;
    public static boolean scrollbarVisible;
    public static int scrollbarHeight;
    private static short[] nameIds;
    private static short[] nameOffsets;
    private static short[] nicknameIds;
    private static short[] countryIds;
    private static short[] clubIds;
    public static int language;
    public static boolean languageChosen;
    private static int menuX;
    private static int menuY;
    private static int menuWidth;
    private static int menuSpacing;
    private static int[] menuItems;
    private static byte menuStyle;
    private static int[] arrowX;
    private static int[] arrowY;
    private static int[] iconIds;
    private static int[] iconX;
    private static int[] iconY;
    private static int[] labelIds;
    private static int[] labelX;
    private static int[] labelY;
    private static int[] valueIds;
    private static int[] valuePositions;
    private static byte[] imageData;
    private static byte[] paletteData;
    private static byte[] maskData;
    private static boolean imagesLoaded;
    private static int[] imageOffsets;
    private static int[] frameOffsets;
    private static int animX;
    private static int animY;
    private static int[] particleSpeedX;
    private static int[] particleSpeedY;
    private static int[] labelWidths;
    private static int[] labelColors;
    private static int headerX;
    private static int headerY;
    private static int headerWidth;
    private static int footerY;
    private static int bodyTop;
    private static int bodyBottom;
    private static int bodyLeft;
    private static int bodyRight;
    private static int charHeight;
    private static boolean[] itemEnabled;
    private static int enabledCount;
    static int[] screenStack;
    static int[] cursorStack;
    private static int stackDepth;
    static int screenWidth;
    static int screenHeight;
    private static int centerX;
    private static int centerY;
    private static int margin;
    private static byte[][] resourceData;
    private static int resourceIndex;
    private static int resourceCount;
    private static int resourceSize;
    private static boolean resourcesLoaded;
    private static int[] resourceOffsets;
    public static int loadProgress;
    public static boolean loadFinished;
    private static int loadStep;
    private static int loadTotal;
    private static int[] loadOrder;
    private static int transitionType;
    private static int transitionLength;
    private static boolean transitionActive;
    public static int nextMode;
    private static int[] modeHistory;
    private static boolean modeChanged;
    private static int tickRate;
    private static int lastTick;
    private static int idleTime;
    private static int idleLimit;
    private static int demoTimer;
    private static int demoMode;
    private static int[] demoKeys;
    private static int[] demoTimes;
    private static byte[] demoData;
    private static boolean demoRunning;
    private static boolean demoLoaded;
    private static short[] demoOffsets;
    private static int cacheSize;
    private static boolean cacheEnabled;
    private static boolean imagesCached;
    private static boolean soundsCached;
    private static boolean fontsCached;
    private static int soundIndex;
    private static boolean soundQueued;
    private static byte[][] soundData;
    public static int cameraY;
    public static String playerName;
    private static short[] nameChars;
    public static int nameLength;
    private static int[][] keyMap;
    private static int[] keyCodes;
    private static byte[] keyRepeats;
    private static byte[] keyDelay;
    private static int keyTimer;
    private static String[] menuTexts;
    private static String[] helpTexts;
    private static int helpPage;
    private static String helpTitle;
    private static byte helpMode;
    private static int helpLines;
    public static int seasonYear;
    public static int seasonWeek;
    public static int seasonDay;
    private static boolean seasonStarted;
    private static boolean seasonOver;
    private static int seasonRound;
    private static int seasonMatches;
    private static int[] seasonResults;
    public static boolean cupMode;
    public static boolean leagueMode;
    public static boolean friendlyMode;
    private static int trophyCount;
    private static int trophyIndex;
    private static boolean trophyShown;
    private static int[] unlockValues;
    private static int bonusLevel;
    private static int bonusTimer;
    private static int bonusType;
    static byte cheatState;
    private static short[] replayFrames;
    private static byte[] replayBallX;
    private static byte[] replayBallY;
    private static byte[] replayBallZ;
    private static byte[] replayPlayerX;
    private static byte[] replayPlayerY;
    private static byte[] replayPlayerDir;
    private static byte[] replayPlayerAnim;
    private static byte[] replayEvents;
    private static byte[] replayTeams;
    private static char[][] textLines;
    private static int textLineCount;
    private static int textLineWidth;
    private static long messageEndTime;
    private static boolean messageVisible;
    private static short[] messageIds;
    private static short[] messageTimes;
    private static boolean messageQueued;
    public static boolean optionsChanged;
    private static int renderX;
    private static int renderY;
    private static int renderWidth;
    private static int renderHeight;
    public static byte gameType;
    private static byte matchRules;
    private static int[] ruleValues;
    private static String[] ruleNames;
    private static String[] ruleOptions;
    private static int ruleIndex;
    private static int ruleCount;
    private static int ruleCursor;
    private static String ruleText;
    private static int ruleTop;
    private static int ruleRows;
    private static byte ruleState;
    private static int pitchX;
    private static int pitchY;
    private static byte[] pitchTiles;
    private static byte[] pitchLines;
    private static int ballX;
    private static int ballY;
    private static int ballZ;
    private static int ballSpeedX;
    private static int ballSpeedY;
    private static int ballSpeedZ;
    private static int ballOwner;
    private static int ballState;
    private static int kickPower;
    private static int kickAngle;
    private static int kickTimer;
    private static int passTarget;
    private static int shotTarget;
    private static int goalTimer;
    private static int goalTeam;
    private static int goalScorer;
    private static int restartType;
    private static int restartTimer;
    private static byte[] teamFlags;
    private static byte[] teamColors;
    private static int homeTeam;
    private static int awayTeam;
    public static int homeKit;
    public static int awayKit;
    private static int kitCount;
    private static byte[][] kitData;
    private static byte[] shirtColors;
    private static byte[] shortsColors;
    private static byte[] sockColors;
    private static int[] highScores;
    private static int highScoreCount;
    private static int[] recordValues;
    private static int[] recordDates;
    private static int[] recordTeams;
    private static int recordPage;
    private static byte recordType;
    public static boolean recordsLoaded;
    private static int recordCursor;
    // ---- from MenuScreen.2.java ----

    // Written for the merge: MenuScreen.2 calls these at the season start; no piece holds their bodies.
    // the season rollover's first step (screen 69), in the next season's year (the season's last day moved it): from
    // its first day (the rollover's later step sets the month to 0)
    private static void prepareSeason() {
        GameCanvas.levelTimer = 0;
    }

    private static void selectFixture(int fixture) {
    }

    public static boolean dirty3;
    public static int pageIndex;
    static boolean seasonFlag;
    public static int maxIndex;
    public static boolean compressed2;
    public static int chainCount;
    public static int notLossRun;
    public static int lossRun;
    public static int noWinRun;
    public static int prevWinRun;
    public static int prevNotLossRun;
    public static int prevLossRun;
    public static int prevNoWinRun;
    private static boolean hasPending;
    private static byte[] levelRanksA;
    private static byte[] levelRanksB;
    private static byte[] skillLevels;
    private static byte[] stadiumBuffer;
    private static int reserveAmount;
    public static int baseX2;
    public static int baseY2;
    private static int baseCapacity;
    private static int[] optionValues;
    private static int[] selectedOptions;
    private static int[] mappedOptions;
    private static int bonusC;

    private static void advanceLoading() {
        if (pageIndex >= 11) {
            drawSeasonInfo(false);
        } else if (pageIndex < 11) {
            GameCanvas.buttonWidget.top = 288;
            GameCanvas.buttonWidget.paint(GameCanvas.graphics);
            GameCanvas.buttonWidget.update();
        }
        // Each call runs one step of the season setup.
        switch (pageIndex) {
            case 0:
                if (GameCanvas.pendingMove != -1) {
                    hasPending = true;
                    GameCanvas.managerClub = GameCanvas.pendingMove;
                    GameCanvas.previousLeague = GameCanvas.cursorPos;
                    GameCanvas.levelTimer = 0;
                    GameCanvas.cursorPos = GameCanvas.findGlyphSlot(GameCanvas.managerClub);
                    GameCanvas.fillByte(GameCanvas.rowBufA, (byte) -1);
                    GameCanvas.fillByte(GameCanvas.rowBufB, (byte) -1);
                    GameCanvas.fillByte(GameCanvas.rowBufC, (byte) -1);
                    GameCanvas.fillByte(GameCanvas.rowBufD, (byte) -1);
                    GameCanvas.spriteMirror = (byte) (GameCanvas.currentYear - 2009);
                    baseY2 = 0;
                    baseX2 = 0;
                    reserveAmount = 0;
                    bonusC = 100000;
                    maxIndex = stadiumBuffer[GameCanvas.managerClub << 1];
                    int strength;
                    if ((strength = readLevelByte(GameCanvas.managerClub) & 0xff) == 0) {
                        strength = GameCanvas.getSlotType(GameCanvas.managerClub) & 0xff;
                    }
                    if (strength < 60) {
                        strength += 256;
                    }
                    baseCapacity = strength * strength;
                } else {
                    hasPending = false;
                    GameCanvas.previousLeague = GameCanvas.cursorPos;
                    // the season's positions by matchday start again
                    GameCanvas.fillByte(GameCanvas.rowBufA, (byte) -1);
                }
                prepareSeason();
                if (GameCanvas.currentYear > 2009) {
                    allocateSkillArrays0();
                    computeRanks();
                    computeGroupRanks();
                    computeSkillLevels();
                    buildLevelTable();
                    buildLevelTableB();
                    // Adjust every team's budget by its standing and its levels.
                    for (int i = 0; i < GameCanvas.assetBlob.length; i++) {
                        short team = (short) i;
                        int budget = GameCanvas.getPageValue(team);
                        short promotionAdjust = 0;
                        short titleBonus = 0;
                        int league = GameCanvas.findGlyphSlot(team);
                        short standing = indexOfCard(team, league);
                        int tier;
                        if ((league & 1) != 0) {
                            if (standing <= 3) {
                                tier = 14;
                            } else if (standing <= 6) {
                                tier = 3;
                            } else if (standing <= 10) {
                                tier = 2;
                            } else {
                                tier = 1;
                            }
                        } else if (standing == 0) {
                            tier = 10;
                        } else if (standing == 1) {
                            tier = 5;
                        } else if (standing <= 3) {
                            tier = 4;
                        } else if (standing <= 6) {
                            tier = 3;
                        } else if (standing <= 10) {
                            tier = 2;
                        } else {
                            tier = 1;
                        }
                        byte level = (byte) tier;
                        if (tier >= 10) {
                            if (level == 10) {
                                promotionAdjust = (short) (-budget / 3);
                            } else if (level == 14) {
                                promotionAdjust = (short) (budget / 2);
                            }
                            level -= 10;
                        } else if (level == 5) {
                            titleBonus = (short) (budget / 10);
                        }
                        byte levelDiff = (byte) (level - skillLevels[team]);
                        short levelAdjust = 0;
                        if (levelDiff <= -3) {
                            levelAdjust = (short) (budget * -2 / 10);
                        } else if (levelDiff == -2) {
                            levelAdjust = (short) (-budget / 10);
                        } else if (levelDiff > 0) {
                            if (levelDiff == 1) {
                                levelAdjust = (short) (budget / 10);
                            } else if (levelDiff >= 2) {
                                levelAdjust = (short) ((budget << 1) / 10);
                            }
                        }
                        short defenseAdjust = 0;
                        short defenseBonus = 0;
                        byte defense;
                        if ((defense = (byte) rankBonusSmall(team, false)) == 5) {
                            defenseBonus = (short) (budget * 5 / 100);
                        }
                        byte defenseDiff;
                        if ((defenseDiff = (byte) (defense - levelRanksA[team])) <= -3) {
                            defenseAdjust = (short) (-budget / 10);
                        } else if (defenseDiff == -2) {
                            defenseAdjust = (short) (-budget / 20);
                        } else if (defenseDiff > 0) {
                            if (defenseDiff == 1) {
                                defenseAdjust = (short) (budget / 20);
                            } else if (defenseDiff >= 2) {
                                defenseAdjust = (short) (budget / 10);
                            }
                        }
                        short attackAdjust = 0;
                        short attackBonus = 0;
                        byte attack;
                        if ((attack = (byte) rankBonus(team, false)) == 5) {
                            attackBonus = (short) (budget * 15 / 100);
                        }
                        byte attackDiff;
                        if ((attackDiff = (byte) (attack - levelRanksB[team])) <= -3) {
                            attackAdjust = (short) (budget * -3 / 10);
                        } else if (attackDiff == -2) {
                            attackAdjust = (short) (budget * -15 / 100);
                        } else if (attackDiff > 0) {
                            if (attackDiff == 1) {
                                attackAdjust = (short) (budget * 15 / 100);
                            } else if (attackDiff >= 2) {
                                attackAdjust = (short) (budget * 3 / 10);
                            }
                        }
                        int newBudget;
                        if ((newBudget = budget + promotionAdjust + titleBonus + levelAdjust + defenseAdjust
                                + defenseBonus + attackAdjust + attackBonus) > 65000) {
                            newBudget = 65000;
                        }
                        if (newBudget < GameCanvas.squadValue) {
                            newBudget = GameCanvas.squadValue + GameCanvas.randomRange(100, 500);
                        }
                        GameCanvas.setPageValue(team, newBudget);
                    }
                }
                break;
            case 2:
                if (GameCanvas.currentYear > 2009) {
                    GameCanvas.saveOrLoadSlot(false, 1);
                    byte[] order = sortByRank(GameCanvas.cameraOffsetY, 0, false);
                    short[] squad = new short[GameCanvas.cameraOffsetY];
                    for (int i = 0; i < order.length; i++) {
                        squad[i] = GameCanvas.cardIds2[order[i]];
                    }
                    GameCanvas.cardCodes[GameCanvas.previousLeague & 0xfe] = (byte) squad[0];
                    GameCanvas.cardCodes[(GameCanvas.previousLeague & 0xfe) + 1] = (byte) squad[1];
                    GameCanvas.syncCellInfo(squad, GameCanvas.previousLeague, true);
                    GameCanvas.saveOrLoadSlot(false, 2);
                    buildUniqueSet((GameCanvas.previousLeague >> 1) << 4);
                    byte first;
                    if ((first = GameCanvas.assetTable[GameCanvas.previousLeague >> 1 << 4])
                            != GameCanvas.cardCodes[GameCanvas.previousLeague & 0xfe]) {
                        GameCanvas.cardCodes[(GameCanvas.previousLeague & 0xfe) + 1] = first;
                    }
                    GameCanvas.saveOrLoadSlot(false, 3);
                    buildUniqueSet(80);
                    for (int i = 16; i < 32; i++) {
                        GameCanvas.assetTable[i + 80] = -1;
                    }
                    // Append the ids that are not yet in the slot table.
                    int added = 0;
                    for (int i = 0; i < 32; i++) {
                        boolean found = false;
                        for (int k = 0; k < added + 16 && k < 32; k++) {
                            if (GameCanvas.cardIds2[i] == (short) (GameCanvas.assetTable[k + 80] & 0xff)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            GameCanvas.assetTable[added + 96] = (byte) GameCanvas.cardIds2[i];
                            added++;
                        }
                    }
                    GameCanvas.fixturesReady = false;
                    for (int league = 0; league < 10; league++) {
                        if (league != GameCanvas.previousLeague) {
                            GameCanvas.buildTable(league, true, false);
                            GameCanvas.loadLeagueSlot(false, league, false);
                            GameCanvas.rulesFlags = league;
                            byte[] leagueOrder = sortByRank(GameCanvas.cameraOffsetY, 0, false);
                            short[] leagueSquad = new short[GameCanvas.cameraOffsetY];
                            for (int k = 0; k < leagueOrder.length; k++) {
                                leagueSquad[k] = GameCanvas.cardIds2[leagueOrder[k]];
                            }
                            if ((GameCanvas.rulesFlags & 1) == 0) {
                                GameCanvas.cardCodes[GameCanvas.rulesFlags] = (byte) leagueSquad[0];
                                GameCanvas.cardCodes[GameCanvas.rulesFlags + 1] = (byte) leagueSquad[1];
                            }
                            GameCanvas.syncCellInfo(leagueSquad, GameCanvas.rulesFlags, true);
                        }
                    }
                    for (int group = 0; group < 5; group++) {
                        if (group << 1 != (GameCanvas.previousLeague & 0xfffe)) {
                            GameCanvas.rulesFlags = group;
                            for (int k = 0; k < 16; k++) {
                                GameCanvas.cardIds2[k] = (short) (GameCanvas.assetIndex[(group << 4) + k] & 0xff);
                            }
                            GameCanvas.loadLeagueSlot(true, group, false);
                            buildUniqueSet(GameCanvas.rulesFlags << 4);
                            int leaderIndex = GameCanvas.rulesFlags << 1;
                            if (GameCanvas.assetTable[GameCanvas.rulesFlags << 4] != GameCanvas.cardCodes[leaderIndex]) {
                                GameCanvas.cardCodes[leaderIndex + 1] = GameCanvas.assetTable[GameCanvas.rulesFlags << 4];
                            }
                        }
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                initBucket(pageIndex - 3);
                break;
            case 9:
                if (GameCanvas.currentYear > 2009) {
                    for (int i = 0; i < GameCanvas.assetBlob.length; i++) {
                        short team;
                        if ((team = (short) i) == GameCanvas.managerClub) {
                            if ((GameCanvas.funds = GameCanvas.getPageCost(team)) > 550000) {
                                if (GameCanvas.funds >= 600000) {
                                    GameCanvas.bonusFunds = 0;
                                    GameCanvas.extraFunds = 0;
                                } else {
                                    GameCanvas.bonusFunds = 10000;
                                    GameCanvas.extraFunds = 10000;
                                }
                            } else {
                                GameCanvas.bonusFunds = Math.abs(rankBaseValue(team));
                                if (GameCanvas.pendingMove == -1) {
                                    GameCanvas.extraFunds = (rankBonus(team, true) + rankBonusSmall(team, true)
                                            + rankPenalty(team)) * 10;
                                }
                            }
                            GameCanvas.scoreD = GameCanvas.bonusFunds + GameCanvas.funds + GameCanvas.extraFunds;
                            GameCanvas.scoreC = 0;
                            GameCanvas.originY = 0;
                        } else {
                            short score;
                            if ((score = (short) (GameCanvas.getPageTotal(team) + rankBonus(team, true)
                                    + rankBonusSmall(team, true) + rankPenalty(team) + rankBaseValue(team))) > 60000) {
                                score = -5536;
                            }
                            GameCanvas.setPageTotal(team, score);
                        }
                    }
                }
                break;
            case 10:
                if (GameCanvas.currentYear > 2009) {
                    swapAdjacentGroups(true);
                    allocateSkillArrays0();
                    computeRanks();
                    computeGroupRanks();
                    computeSkillLevels();
                    buildLevelTable();
                    buildLevelTableB();
                }
                break;
            case 11:
                if (GameCanvas.currentYear > 2009) {
                    GameCanvas.seasonStarted = true;
                    chainCount = 0;
                    notLossRun = 0;
                    lossRun = 0;
                    noWinRun = 0;
                    prevWinRun = 0;
                    prevNotLossRun = 0;
                    prevLossRun = 0;
                    prevNoWinRun = 0;
                    for (int i = 0; i < GameCanvas.cityCount; i++) {
                        for (int k = 0; k < 3; k++) {
                            GameCanvas.addSlotValue(i, 0, k + 18, false);
                            GameCanvas.addSlotValue(i, 0, k + 21, false);
                            GameCanvas.addSlotValue(i, 0, k + 24, false);
                            GameCanvas.addSlotValue(i, 0, k + 27, false);
                        }
                        GameCanvas.addSlotValue(i, 99, 15, false);
                    }
                    GameCanvas.fillByte(GameCanvas.dayBuf, (byte) -1);
                    GameCanvas.clearAllCounts();
                    GameCanvas.currentMonth = 0;
                    GameCanvas.snapshotDepth = 0;
                    GameCanvas.newsCount = 0;
                    GameCanvas.dirty = false;
                    GameCanvas.effectsPaused = false;
                    GameCanvas.effectsStopped = false;
                    GameCanvas.autoPlay = false;
                    GameCanvas.hasBonusA = false;
                    GameCanvas.hasBonusB = false;
                    GameCanvas.hasBonusC = false;
                    GameCanvas.finished = false;
                    GameCanvas.fillShort(GameCanvas.cheatRows, (short) -1);
                    GameCanvas.fillShort(GameCanvas.cheatCols, (short) -1);
                    GameCanvas.fillInt(GameCanvas.histA, -1);
                    GameCanvas.fillInt(GameCanvas.histB, -1);
                    GameCanvas.fillInt(GameCanvas.histC, -1);
                    GameCanvas.fillByte(GameCanvas.cellInfo, (byte) 0);
                    GameCanvas.fillShort(GameCanvas.cellTypes, (short) -1);
                    GameCanvas.fillByte(GameCanvas.cellInfo, (byte) 0);
                    GameCanvas.resetMessageTimer();
                    GameCanvas.fillByte(GameCanvas.leagueBuffer, (byte) 0);
                    for (int i = 0; i < GameCanvas.optionsData.length; i++) {
                        GameCanvas.optionsData[i] = 0;
                    }
                    GameCanvas.fillByte(GameCanvas.effectFlags, (byte) -1);
                    GameCanvas.fillByte(GameCanvas.dataStore, (byte) -1);
                    GameCanvas.fillByte(GameCanvas.moveBuf, (byte) -1);
                    clearPageHistory();
                    GameCanvas.gameOver = false;
                    GameCanvas.pendingMove = -1;
                    GameCanvas.hasPendingMove = false;
                    GameCanvas.paused = false;
                    GameCanvas.effectLevel = GameCanvas.randomRange(0, 16);
                    seasonFlag = false;
                    GameCanvas.snapshotDepth = 0;
                    GameCanvas.newsCount = 0;
                    try {
                        // Three squad snapshots of 370 bytes each.
                        for (int block = 1; block <= 3; block++) {
                            int base = (block - 1) * 370;
                            GameCanvas.resourceBytes[base] = GameCanvas.effectFlags[block - 1];
                            int count = 0;
                            switch (block) {
                                case 1:
                                    GameCanvas.syncCellInfo(GameCanvas.cardIds2, GameCanvas.cursorPos, false);
                                    count = GameCanvas.scores[GameCanvas.cursorPos];
                                    break;
                                case 2:
                                    GameCanvas.syncFlagRow(GameCanvas.cardIds2, GameCanvas.cursorPos >> 1, false);
                                    count = 16;
                                    break;
                                case 3:
                                    GameCanvas.syncFlagRow(GameCanvas.cardIds2, 5, false);
                                    count = 32;
                                    break;
                                default:
                                    break;
                            }
                            GameCanvas.findCard(32, GameCanvas.cardIds2);
                            GameCanvas.resourceBytes[base + 1] = (byte) GameCanvas.selectedIndex;
                            GameCanvas.resourceBytes[base + 2] = (byte) count;
                            GameCanvas.resourceBytes[base + 3] = 0;
                            for (int k = 0; k < 32; k++) {
                                System.arraycopy(GameCanvas.counts[k], 0, GameCanvas.resourceBytes, base + 4 + (k << 3), 8);
                            }
                            GameCanvas.buildPairOrder(16);
                            System.arraycopy(GameCanvas.boardMap, 0, GameCanvas.resourceBytes, base + 260, 32);
                            for (int k = 0; k < 32; k++) {
                                GameCanvas.resourceBytes[base + 292 + k] = (byte) GameCanvas.cardIds2[k];
                            }
                            GameCanvas.resourceBytes[base + 356] = 0;
                            GameCanvas.resourceBytes[base + 357] = 0;
                            GameCanvas.bonusPoints = 0;
                            GameCanvas.resourceBytes[base + 358] = 0;
                            GameCanvas.handicapY = 0;
                            for (int k = 0; k < 5; k++) {
                                GameCanvas.writeShort(GameCanvas.resourceBytes, base + 359 + (k << 1), (short) -1);
                            }
                            GameCanvas.resourceBytes[base + 369] = 0;
                        }
                        GameCanvas.fillByte(GameCanvas.dayMarks, (byte) 0);
                        GameCanvas.leagueBuffer = new byte[4530];
                    } catch (Exception ignored) {}
                    GameCanvas.buildTable(GameCanvas.cursorPos, true, false);
                    GameCanvas.findCard(32, GameCanvas.cardIds2);
                    GameCanvas.cheatIndex = GameCanvas.selectedIndex;
                    int kitIndex = 50 + 27 * GameCanvas.managerClub + 15;
                    GameCanvas.cursorX = GameCanvas.bufferA[kitIndex];
                    GameState.managerTeam.applyFormation(GameCanvas.cursorX);
                    GameCanvas.fillSaveBuffer(hasPending);
                    for (int slot = 0; slot < 4; slot++) {
                        if (GameCanvas.saveBuffer[slot + 588] != -1) {
                            for (int k = 0; k < 12; k++) {
                                if (GameCanvas.saveBuffer[k] != 1
                                        && GameCanvas.coachTable[GameCanvas.saveBuffer[slot + 588] * 18 + 7 + k] == 1) {
                                    GameCanvas.saveBuffer[k] = 1;
                                }
                            }
                        }
                    }
                    GameCanvas.readDeckSettings();
                    if (hasPending) {
                        compressed2 = false;
                        GameCanvas.refreshSlot(0, (short) GameCanvas.cheatIndex);
                        loadAllKeys();
                        // the reset above emptied the team's saved line-up, formation and instructions (enterStage
                        // reads them at the hub): the new club's, set by applyFormation, are saved as a new career does,
                        // and the squad screens compare with them, not with the old club's copy
                        saveAllSections();
                        stateSaved = false;
                    }
                    short[] squadEntries = new short[30];
                    GameCanvas.squadValue = 0;
                    for (int k = 0; k < 30; k++) {
                        squadEntries[k] = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (k << 1));
                        if (squadEntries[k] != -1 && (squadEntries[k] & 0x8000) == 0) {
                            GameCanvas.squadValue += GameCanvas.getBasePrice(squadEntries[k]);
                        }
                    }
                    if (hasPending) {
                        if (GameCanvas.getPageValue(GameCanvas.managerClub) <= GameCanvas.squadValue) {
                            int newBudget = GameCanvas.squadValue + GameCanvas.randomRange(100, 500);
                            GameCanvas.setPageValue(GameCanvas.managerClub, newBudget);
                        }
                        for (int k = 0; k < selectedOptions.length; k++) {
                            selectedOptions[k] = 1;
                            mappedOptions[k] = optionValues[1];
                        }
                    }
                    selectFixture(-1);
                    buildPermutation();
                }
                resetLevelState();
                updateFlags();
                // Players over 30 have some attributes reduced with age.
                for (int i = 0; i < GameCanvas.cityCount - 40; i++) {
                    int age;
                    if ((age = GameCanvas.getAge(i)) > 30) {
                        for (int k = 0; k < 4; k++) {
                            int factor = Piece.ageFactor(GameCanvas.getSlotLevel(i, 4) & 0x7f,
                                    GameCanvas.buffer2[i * 28 + 24], GameCanvas.buffer2[i * 28 + 25]);
                            int attr;
                            switch (k) {
                                case 0:
                                    attr = 2;
                                    break;
                                case 1:
                                    attr = 6;
                                    break;
                                case 2:
                                    attr = 4;
                                    break;
                                default:
                                    attr = 3;
                                    break;
                            }
                            byte value = GameCanvas.getSlotLevel(i, attr);
                            GameCanvas.setSlotLevel(i, attr, value - age / 2 + 14 + factor / 100 & 0x7f);
                        }
                    }
                }
                // Clear position flags whose rating fell below 95.
                for (int i = 0; i < GameCanvas.cityCount; i++) {
                    if ((GameCanvas.scratch[i * 36 + 12] & 0xff
                            | GameCanvas.scratch[i * 36 + 12 + 1] << 8 & 0xffff) > 0) {
                        int age = GameCanvas.getAge(i);
                        int infoBase = i * 28;
                        boolean specialFlag = GameCanvas.readIntAt(GameCanvas.buffer2, infoBase + 11) == 1;
                        byte trait = GameCanvas.buffer2[infoBase + 24];
                        byte[] attrs = new byte[8];
                        for (int k = 0; k <= 7; k++) {
                            attrs[k] = (byte) (GameCanvas.getSlotLevel(i, k) & 0x7f);
                        }
                        if (age > 30) {
                            for (int pos = 0; pos <= 8; pos++) {
                                byte rating = 0;
                                switch (pos) {
                                    case 0:
                                        rating = (byte) Piece.calcStat8(attrs[0], attrs[5], attrs[4]);
                                        break;
                                    case 1:
                                        rating = (byte) Piece.calcStat20(attrs[5]);
                                        break;
                                    case 2:
                                        rating = (byte) Piece.calcStat9(null, attrs[4], trait, attrs[0], attrs[1]);
                                        break;
                                    case 3:
                                        rating = (byte) Piece.calcStat12(null, attrs[5], specialFlag ? 0 : (int) attrs[0], attrs[1]);
                                        break;
                                    case 4:
                                        rating = (byte) Piece.calcStat11(attrs[5], specialFlag ? 0 : (int) attrs[0], attrs[6]);
                                        break;
                                    case 5:
                                        rating = (byte) Piece.calcStat13(specialFlag, attrs[1], attrs[2], attrs[6]);
                                        break;
                                    case 6:
                                        rating = attrs[3];
                                        break;
                                    case 7:
                                        rating = (byte) Piece.calcStat10(attrs[1], attrs[6], trait);
                                        break;
                                    case 8:
                                        rating = (byte) Piece.calcStat14(specialFlag, attrs[1], attrs[2]);
                                        break;
                                    default:
                                        break;
                                }
                                if (((GameCanvas.scratch[i * 36 + 12] & 0xff
                                        | GameCanvas.scratch[i * 36 + 12 + 1] << 8 & 0xffff) & 1 << pos) != 0
                                        && rating < 95) {
                                    GameCanvas.scratch[i * 36 + 12 + (pos >= 8 ? 1 : 0)] ^= (byte) (1 << pos % 8);
                                }
                            }
                        }
                    }
                }
                releaseTables();
                dirty3 = true;
                break;
            default:
                break;
        }
        pageIndex++;
    }

    private static void drawSeasonInfo(boolean withTeam) {
        if (withTeam) {
            GameCanvas.layoutText(new StringBuffer().append(GameCanvas.getString(201)).append(" ^^")
                    .append(GameCanvas.getItemName(GameCanvas.managerClub)).toString(), 120, 65, 10, 0, 2, 1,
                    -1, false, false, 226, false);
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels[GameCanvas.cursorPos], 120,
                145 - (withTeam ? 0 : 40), 0, 18, 1);
        GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.currentYear).append("-")
                .append(GameCanvas.currentYear + 1).append("  ").append(GameCanvas.getString(202)).toString(),
                120, 165 - (withTeam ? 0 : 40), 0, 18, 1);
    }
// Static drawing of the season summary, finance, option and chart screens.

    // ---- from MenuScreen.3.java ----

	public static String s3;
	private static int[] modeLabelIds;
	private static int[] altModeLabelIds;
	// board target table positions parallel to modeLabelIds/altModeLabelIds, read by GameCanvas.queueStageEvents (contents lost with them)
	static int[] levelSteps;
	static int[] levelOffsets;
	private static int[] championNameIds;
	private static int[] altDeviceTable;
	private static String keyText;
	private static int[] codeClasses;
	private static int recordTotal;
	private static int baseYear;
	private static int baseMonth;
	private static int chartLeft;
	private static int valueX;
	private static int currentSlot;
	private static int pageStart;
	private static int endIndex;
	private static int pageSize;
	
	private static void updateTiles(int variant, int step) {
		int flag = (GameCanvas.cursorPos & 1) != 0 ? 1 : 0;
		switch (step) {
			case 0: // '\0'
				exitRequested = true;
				GameCanvas.drawText(GameCanvas.graphics, variant != 2 ? GameCanvas.getString(213) : GameCanvas.getString(214), 120, 33, 0, 2, 1);
				String rankText = getLabel(GameCanvas.hitboxH);
				if (GameCanvas.hitboxH == 1 && variant == 2 && flag == 0)
					rankText = GameCanvas.getString(307);
				drawLabelField(GameCanvas.getString(215),
						GameCanvas.hitboxH == -1 ? GameCanvas.getString(216)
						: variant != 0 ? rankText
						: flag != 0 ? GameCanvas.getString(altModeLabelIds[GameCanvas.hitboxH >= 1 ? GameCanvas.hitboxH - 1 : 0]) : GameCanvas.getString(modeLabelIds[GameCanvas.hitboxH >= 1 ? GameCanvas.hitboxH - 1 : 0]), 20, 90,
						false);
				drawLabelField(GameCanvas.getString(217), GameCanvas.getString(altDeviceTable[variant == 2 ? GameCanvas.originX : GameCanvas.originX >= 1 ? GameCanvas.originX : 1]), 20, 122, false);
				if (GameCanvas.effectsLooped || variant == 2 && GameCanvas.effectFlags[2] != -2)
					drawLabelField(GameCanvas.getString(218), GameCanvas.getString(championNameIds[GameCanvas.passCount]), 20, 154, false);
				if (variant != 2) {
					String key = "STR_THE_PRESIDENT_IS_AIMING";
					String text;
					// names are wrapped in backquotes, spaces become "` `"
					GameCanvas.replaceAll(text = GameCanvas.replaceAll("STR_THE_PRESIDENT_IS_AIMING", "LEAGUE_RANK",
							(new StringBuffer()).append("`")
							.append(GameCanvas.replaceAll(GameCanvas.replaceSpaces(flag != 0 ? GameCanvas.getString(altModeLabelIds[GameCanvas.hitboxH >= 1 ? GameCanvas.hitboxH - 1 : 0])
							: GameCanvas.getString(modeLabelIds[GameCanvas.hitboxH >= 1 ? GameCanvas.hitboxH - 1 : 0]), ' ', "``"), "``", "` `")).append("`").toString()),
							"NATION_LEAGUE",
							(new StringBuffer()).append("`")
							.append(GameCanvas.replaceAll(GameCanvas.replaceSpaces(GameCanvas.getString(altDeviceTable[GameCanvas.originX >= 1 ? GameCanvas.originX : 1]), ' ', "``"), "``", "` `")).append("`")
							.toString());
					if (GameCanvas.effectsLooped) {
						String key1 = "STR_THE_PRESIDENT_IS_AIMING1";
						String text1;
						String text2;
						GameCanvas.replaceAll(text2 = GameCanvas.replaceAll(text1 = GameCanvas.replaceAll("STR_THE_PRESIDENT_IS_AIMING1", "LEAGUE_RANK",
								(new StringBuffer()).append("`")
								.append(GameCanvas.replaceAll(GameCanvas.replaceSpaces(flag != 0 ? GameCanvas.getString(altModeLabelIds[GameCanvas.hitboxH >= 1 ? GameCanvas.hitboxH - 1 : 0])
								: GameCanvas.getString(modeLabelIds[GameCanvas.hitboxH >= 1 ? GameCanvas.hitboxH - 1 : 0]), ' ', "``"), "``", "` `")).append("`")
								.toString()), "NATION_LEAGUE",
								(new StringBuffer()).append("`")
								.append(GameCanvas.replaceAll(GameCanvas.replaceSpaces(GameCanvas.getString(altDeviceTable[GameCanvas.originX >= 1 ? GameCanvas.originX : 1]), ' ', "``"), "``", "` `")).append("`")
								.toString()), "CHAMPION_RANK",
								(new StringBuffer()).append("`")
								.append(GameCanvas.replaceAll(GameCanvas.replaceSpaces(GameCanvas.getString(championNameIds[GameCanvas.passCount]), ' ', "``"), "``", "` `")).append("`").toString());
					}
				}
				break;
	
			case 3: // '\003'
				exitRequested = true;
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(1019), 120, 33, 0, 2, 1);
				drawLabelField(GameCanvas.getString(215), GameCanvas.anchorX == -1 ? GameCanvas.getString(216) : (new StringBuffer()).append(getLabel(GameCanvas.anchorX + 1)).append("").toString(), 20, 90, false);
				drawLabelField(GameCanvas.getString(217), GameCanvas.getString(altDeviceTable[GameCanvas.anchorY]), 20, 122, false);
				if (GameCanvas.effectFlags[2] != -2)
					drawLabelField(GameCanvas.getString(218), GameCanvas.getString(championNameIds[GameCanvas.pivotY]), 20, 154, false);
				break;
	
			case 4: // '\004'
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(747), 15, 75, 0, 1, 0);
				drawDivider(15, 88, 228, 88, 3, 2, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(748), 15, 95, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseY2), 228, 95, 0, 4, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(749), 120, 60, 0, 18, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 114, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseX2), 228, 114, 0, 4, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 130, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(reserveAmount), 228, 130, 0, 4, 1);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 146, 0, 1, 0);
				int baseX = baseX2;
				if (baseX > 0)
					baseX -= baseX % 10;
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((baseY2 - baseX)), 228, 146, 0, 4, 1);
				break;
	
			case 5: // '\005'
				int itemH = 16;
				
	            selectedIndex3 = GameCanvas.stepVertical(1, itemH, selectedIndex3, 6, true);
	
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(750), 15, 75, 0, 1, 0);
				drawDivider(15, 88, 228, 88, 3, 2, 0);
				int options[] = { 837, 383, 838 };
				drawSelectedField(GameCanvas.getString(674), GameCanvas.getString(options[selectedOptions[0]]), 15, 95, 190, selectedIndex3 == 0, false, selectedIndex3 == 0);
				drawSelectedField(GameCanvas.getString(232), GameCanvas.getString(options[selectedOptions[1]]), 15, 114, 190, selectedIndex3 == 1, false, selectedIndex3 == 1);
				drawSelectedField(GameCanvas.getString(230), GameCanvas.getString(options[selectedOptions[2]]), 15, 130, 190, selectedIndex3 == 2, false, selectedIndex3 == 2);
				drawSelectedField(GameCanvas.getString(229), GameCanvas.getString(options[selectedOptions[3]]), 15, 146, 190, selectedIndex3 == 3, false, selectedIndex3 == 3);
				drawSelectedField(GameCanvas.getString(673), GameCanvas.getString(options[selectedOptions[4]]), 15, 162, 190, selectedIndex3 == 4, false, selectedIndex3 == 4);
	
	            drawDivider(0, 175, 0, 0, 0, 0, 0);
	     
				if (selectedIndex3 == 5)
					s3 = GameCanvas.getString(169);
				else {
					selectedOptions[selectedIndex3] = GameCanvas.stepVertical(64, 4, selectedOptions[selectedIndex3], optionValues.length, true);
					mappedOptions[selectedIndex3] = optionValues[selectedOptions[selectedIndex3]];
				}
				if (maxIndex < 2) {
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(849), 15, 194, 0, 1, 0);
					String bonus = GameCanvas.getString(780);
					
					if (maxIndex < 2)
						bonus = GameCanvas.formatColoredPrice(bonusC);
					GameCanvas.drawText(GameCanvas.graphics, bonus, 15 + GameCanvas.measureText((new StringBuffer()).append(GameCanvas.getString(849)).append(" ").toString(), 0), 194, 0, 1, 1);
				}
				if (selectedIndex3 == 5) {
					GameCanvas.detailPanel.paint(GameCanvas.graphics);
					GameCanvas.detailPanel.update();
					GameCanvas.rightPanel.paint(GameCanvas.graphics);
					GameCanvas.rightPanel.update();
				} else {
					GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 40, 0, -50, 0, 0, 0);
					GameCanvas.rightPanel.currentFrame = GameCanvas.rightPanel.firstFrame;
					GameCanvas.rightPanel.paint(GameCanvas.graphics);
				}
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(539), 15, 180, 0, 1, 0);
				for (int i = 0; i <= maxIndex; i++)
					GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 32, 15 + GameCanvas.measureText((new StringBuffer()).append(GameCanvas.getString(539)).append(" ").toString(), 0) + i * 18, 177, 0);
	
				openResourceStream(GameCanvas.getString(selectedIndex3 == 5 ? 905 : 994));
				break;
			case 2: // '\002'
				resetChartMargins(28, 30);
	
				drawChart(GameCanvas.rowBufA, GameCanvas.scores[GameCanvas.cursorPos], true, -1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(931), 226, 262, 0, 4, 0);
				break;
			
			case 1: // '\001'
				int offsetA = -3;
			
				int offsetB = 0;
				
	            if(screenMode == 8193)
	            {
	            	offsetA = -23;
	            	offsetB = -17;
	            }
	            else if (screenMode == 67)
	            {
	            	offsetA = 13;
	            	offsetB = 17;
	            }
				String caption = GameCanvas.getString(540);
	            if ((screenMode == 67 || screenMode == 8193) && caption.endsWith(":"))
	            {
	            	caption = caption.substring(0, caption.length()-1);
	            }
	            
				GameCanvas.drawText(GameCanvas.graphics, caption, 15, 75 + offsetA, 0, 1, 0);
				int roundedWageBill = GameCanvas.wageBill * 12;
				if (roundedWageBill > 0)
				{
					roundedWageBill -= roundedWageBill % 10;
				}
				
				int baseXRounded = baseX2;
				if (baseXRounded > 0)
					baseXRounded -= baseXRounded % 10;
				
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((GameCanvas.getPageCost(GameCanvas.managerClub)) + (GameCanvas.getPageValue(GameCanvas.managerClub) * 12 - roundedWageBill) + (baseY2 - baseXRounded)), 228, 75 + offsetA, 0, 4, 1);
				
				if (variant == 0)
					GameCanvas.graphics.setColor(40, 133, 255);
				else {
					GameCanvas.graphics.setColor(55, 227, 108);
				}
				
				drawDivider(15, 88 + offsetB, 228, 88 + offsetB, 3, 2, 0);
	
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(219), 15, 95 + offsetB, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoreD), 228, 95 + offsetB, 0, 4, 1);
	
				if (variant == 0) {
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(220), 120, 60, 0, 18, 1);
	
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(225), 15, 109 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.hitboxX), 228, 109 + offsetB, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(226), 15, 123 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.hitboxW), 228, 123 + offsetB, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(227), 15, 136 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.hitboxY), 228, 136 + offsetB, 0, 4, 1);
					GameCanvas.graphics.setColor(40, 133, 255);
					drawDivider(15, 163 + offsetB, 228, 163 + offsetB, 3, 2, 0);
		
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(224), 15, 167 + offsetB, 0, 1, 0);
	
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((GameCanvas.getPageValue(GameCanvas.managerClub) * 12)), 228, 167 + offsetB, 0, 4, 1);
					
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 183 + offsetB, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.wageBill * 12), 228, 183 + offsetB, 0, 4, 1);				
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 199 + offsetB, 0, 1, 0);
					int roundedWages = GameCanvas.wageBill * 12;
					if (roundedWages > 0)
					{
						roundedWages -= roundedWages % 10;
					}
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((GameCanvas.getPageValue(GameCanvas.managerClub) * 12 - roundedWages)), 228, 199 + offsetB, 0, 4, 1);
				} 
				else {
					if (screenMode == 8193) {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 111 + offsetB, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoreC), 228, 111 + offsetB, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 127 + offsetB, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.originY), 228, 127 + offsetB, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 143 + offsetB, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageCost(GameCanvas.managerClub)), 228, 143 + offsetB, 0, 4, 1);
					} else {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 114, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoreC), 228, 114, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 130, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.originY), 228, 130, 0, 4, 1);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 146, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageCost(GameCanvas.managerClub)), 228, 146, 0, 4, 1);
					}
					GameCanvas.graphics.setColor(55, 227, 108);
					drawDivider(15, 163 + offsetA, 228, 163 + offsetA, 3, 2, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(224), 15, 167 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageValue(GameCanvas.managerClub) * 12), 228, 167 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221), 15, 183 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.wageBill * 12), 228, 183 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 198 + offsetA, 0, 1, 0);
					int roundedWages = GameCanvas.wageBill * 12;
					if (roundedWages > 0)
					{
						roundedWages -= roundedWages % 10;
					}
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageValue(GameCanvas.managerClub) * 12 - roundedWages), 228, 198 + offsetA, 0, 4, 1);
					drawDivider(15, 218 + offsetA, 228, 218 + offsetA, 3, 2, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(747), 15, 222 + offsetA, 0, 1, 0);
					
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseY2), 228, 222 + offsetA, 0, 4, 1);
	
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(221),  15, 238 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(baseX2), 228, 238 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(222), 15, 254 + offsetA, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(reserveAmount), 228, 254 + offsetA, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(223), 15, 270 + offsetA, 0, 1, 0);
					int baseX1 = baseX2;
					if (baseX1 > 0)
						baseX1 -= baseX1 % 10;
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice((baseY2 - baseX1)), 228, 270 + offsetA, 0, 4, 1);
				}
	
				if (screenMode != 67)
					openResourceStream(GameCanvas.getString(993));
				break;
		}
	}
	
	private static void loadSection(byte flags[], int kind) {
		String s = "";
		boolean flag = false;
		for (int j = 0; j < flags.length; j++)
			if (flags[j] == (kind != 2 ? 0 : 1)) {
				if (flag)
					s = (new StringBuffer()).append(s).append(", ").toString();
				else
					flag = true;
				s = (new StringBuffer()).append(s).append(2009 + spriteMirror + j + (kind != 2 ? 0 : 1)).toString();
			} else {
				s = (new StringBuffer()).append(s).append("").toString();
			}
	
		openResourceStream(keyText = GameCanvas.replaceMarkers(GameCanvas.getString(233), "KEY_CUP", GameCanvas.getString(codeClasses[kind]), "KEY_YEAR", s));
	}
	
	private static void advanceFrameBuffer() {
		pageStart = currentSlot * 20;
		endIndex = recordTotal < pageStart + 20 ? recordTotal : pageStart + 20;
		String s1 = "";
		if (endIndex - pageStart == 0)
			s1 = (new StringBuffer()).append(pageStart + baseYear).append("-").append(pageStart + baseYear + 1).append(" ").append(GameCanvas.labels[GameCanvas.cursorPos]).toString();
		for (int i = pageStart; i < endIndex; i++)
			s1 = (new StringBuffer()).append(s1).append(pageStart + baseYear + i).append("-").append(pageStart + baseYear + 1 + i).append(" ").append(GameCanvas.labels[GameCanvas.cursorPos]).append(" ").append(getLabel(GameCanvas.rowBufB[i])).append("^").toString();
	
		GameCanvas.showOptionText(s1, 15, 235, 65, 10, 14, 0);
	}
	
	private static void drawDivider(int x1, int y1, int x2, int y2, int len, int i, int j) {
		GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 66, 0, y1, 0, 0, 0);
	}
	
	private static String formatScore(int scoreNum, int scoreRatio, int unitMode) {
		if (scoreNum == 0)
			return "0";
		String scoreText = new String();
		if (unitMode == 1)
			scoreText = (new StringBuffer()).append("").append((scoreNum * scoreRatio * 10) >> 8).toString();
		else
			scoreText = (new StringBuffer()).append("").append(scoreNum * scoreRatio * 10).toString();
		// short values are shown as a fraction, longer ones rounded to thousands
		if (scoreText.length() < 4) {
			int lastDigit = 0;
			for (int i = scoreText.length() - 1; i >= 0; i--)
				if (scoreText.charAt(i) != '0') {
					lastDigit = i;
					break;
				}
	
			if (lastDigit == 0)
				lastDigit = 1;
			int length = scoreText.length();
			scoreText = scoreText.substring(0, lastDigit);
			for (int pad = 0; pad < 2 - length; pad++)
				scoreText = (new StringBuffer()).append("0").append(scoreText).toString();
	
			return (new StringBuffer()).append("0.").append(scoreText).toString();
		}
		String thousandsText = scoreText.substring(0, scoreText.length() - 3);
		String hundredsText = scoreText.substring(scoreText.length() - 3, scoreText.length() - 2);
		int scoreIntPart = Integer.parseInt(thousandsText);
		int scoreFloatPart = Integer.parseInt(hundredsText);
		if (scoreFloatPart >= 5)
			scoreIntPart++;
		return String.valueOf(scoreIntPart);
	}
	
	private static void resetChartMargins(int i, int j) {
		chartLeft = 28;
		valueX = 30;
	}
	
	private static void drawChart(byte values[], int inputCode, boolean positionChart, int givenUnit, int unitMode) {
		int chartShift = 0;
		if (screenMode == 8195) {
			chartShift -= 2;
			chartLeft -= 2;
			valueX -= 2;
		}
		pageStart = currentSlot * pageSize;
		endIndex = recordTotal < pageStart + pageSize ? recordTotal : pageStart + pageSize;
		// column width and value height in 16.16 fixed point
		int columnStep = 12713984 / (pageSize - 1);
		int valueStep = 9961472 / (inputCode - 1);
		if (positionChart) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(22), chartLeft, 57, 0, 2, 0);
			GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(inputCode).toString(), valueX - 4, 245 - 10, 0, 4, 0);
			GameCanvas.drawText(GameCanvas.graphics, "1", valueX - 4, 245 - (valueStep * (inputCode - 1) >> 16) - 10, 0, 4, 0);
			for (int tick = 4; tick < inputCode - 1; tick += 4) {
				GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(tick).toString(), valueX - 4, 245 - (valueStep * (inputCode - tick) >> 16) - 10, 0, 4, 0);
			}
	
		} else {
			int monthIndex = (currentMonth + 6) % 12 + 1;
			GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(currentYear + ((currentSlot + 2) - 1) / 2 + (monthIndex <= 6 ? -1 : 0)).toString(), 120, 57, 0, 2, 0);
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(234), chartLeft, 57, 0, 4, 0);
			int unitValue = 0;
			if (unitMode == 1)
				unitValue = (((scoreD / 10) << 8) / inputCode);
			else if (unitMode == 0)
				unitValue = (GameCanvas.getPageValue(GameCanvas.managerClub) / 20 + 1) * 12 / 10;
			else if (unitMode == 2)
			{
				unitValue = givenUnit;
				unitMode = 1;
			}
			int lowest = 0;
			int topValue;
			
			if ((topValue = Integer.parseInt(formatScore(inputCode, unitValue, unitMode))) > 50 ) 
			{
				GameCanvas.drawText(GameCanvas.graphics, formatScore(lowest, unitValue, unitMode), valueX - 4, 245 - lowest - 10, 0, 4, 0);
				GameCanvas.drawText(GameCanvas.graphics, formatScore(inputCode, unitValue, unitMode), valueX - 4, 245 - (inputCode * 15) / 10 - 10 + 2 - inputCode / 20, 0, 4, 0);
				int tickStep = inputCode / 10;
				for (int tick = tickStep; tick < inputCode; tick += tickStep) {
					GameCanvas.drawText(GameCanvas.graphics, formatScore(tick, unitValue, unitMode), valueX - 4, 245 - (tick * 15) / 10 - 10 + 2 - tick / 20, 0, 4, 0);
				}
	
				valueStep += 4096;
			} 
			else {
				int tickCount = topValue / 5;
				for (int tick = 0; tick <= tickCount; tick++) {
					GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(tick * 5).toString(), valueX - 4, 245 - ((152 / tickCount) * tick) + 2 - 10, 0, 4, 0);
					if (tickCount < 3) valueStep += 8192;
				}
	
			}
		}
		int columnCount = (inputCode - 1) << 1;
		if (unitMode == 1)
			columnCount = 12;
		for (int column = 1; column <= pageSize; column++) {
			int columnLabel;
			if (screenMode == 8195)
				columnLabel = column + currentSlot * pageSize;
			else
				columnLabel = ((column + pageStart + baseMonth - (baseYear > 2000 ? 1 : 0)) + 5) % 12 + 1;
			if (unitMode == 0 && columnLabel > columnCount)
				break;
			GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer("")).append(columnLabel).toString(), (chartLeft + (column - 1) * (columnStep >> 16)) + (columnLabel >= 10 ? 0 : -6), 250, 0, 1, 0);
		}
	
		GameCanvas.boardSprite.paintFrame(GameCanvas.graphics, 60, chartShift + 28, 72, 0, 0, 0);
		int originX = chartShift + 28 + 2;
		// the positions are kept from 0 (the table's first), the labels from 1
		if (positionChart)
			inputCode--;
		for (int index = pageStart; index < endIndex; index++) {
			if (index - pageStart == 0) {
				int x1 = originX;
				int y1 = ((245 << 16) - valueStep * (inputCode - values[index])) >> 16;
				GameCanvas.graphics.setColor(0xff0000);
	
				GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.fillArc((x1 - 1), (y1 - 1), 3, 3, 0, 360);
			} else if (index - pageStart == 1) {
				int x1 = originX;
				int y1 = ((245 << 16) - valueStep * (inputCode - values[index - 1])) >> 16;
				int x2 = (originX << 16) + columnStep * (index - pageStart) >> 16;
				int y2 = ((245 << 16) - valueStep * (inputCode - values[index])) >> 16;
				if (values[index] <= values[index - 1]) {
					GameCanvas.graphics.setColor(0xff0000);
	
				} else {
					GameCanvas.graphics.setColor(0x00ff00);
				}
	            
				GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.drawLine(x1, y1 - 1, x2, y2 - 1);
				GameCanvas.graphics.drawLine(x1, y1, x2, y2);
			} else {
				int x1 = (index - pageStart - 1) * columnStep + (originX << 16) >> 16;
				int y1 = ((245 << 16) - (inputCode - values[index - 1]) * valueStep) >> 16;
				int x2 = (index - pageStart) * columnStep + (originX << 16) >> 16;
				int y2 = ((245 << 16) - (inputCode - values[index]) * valueStep) >> 16;
				if (values[index] <= values[index - 1]) {
					GameCanvas.graphics.setColor(0xff0000);
	
				} else {
					GameCanvas.graphics.setColor(0x00ff00);
				}
	
				GameCanvas.graphics.setColor(0x000000);
				GameCanvas.graphics.drawLine(x1, y1 - 1, x2, y2 - 1);
				GameCanvas.graphics.drawLine(x1, y1, x2, y2);
			}
		}
	
		currentSlot = GameCanvas.stepVertical(64, 4, currentSlot, (columnCount / 8) + (columnCount % 8 > 0 ? 1 : 0), false);
		drawTileRange(212, 19, 23, 3);
		GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append((currentSlot + 1)).append("/").append((columnCount / 8) + (columnCount % 8 > 0 ? 1 : 0)).toString(), 212, 19, 0, 2, 0);
	}
	
	private static void readUtf8(byte flags[], int yearBase, int monthBase) {
		recordTotal = flags.length;
		for (int i = 0; i < flags.length; i++)
			if (flags[i] == -1) {
				recordTotal = i;
				break;
			}
	
		baseYear = yearBase;
		baseMonth = monthBase;
	}
    // ---- from MenuScreen.5.java ----

  private static boolean busy3;
  private static int tickValue;
  private static boolean busy4;
  private static boolean dirty2;
  private static boolean introActive;
  public static boolean pending;
  private static String nextMatchText;
  public static int cursorY;
  public static int bonus;
  private static int birthYearOffset;
  private static int sourceTeam;
  private static int actionKind;
  private static int bestX;
  private static int bestY;
  private static int sequenceCodes[];
  private static short candidateIds[];
  private static int candidateCount;
  private static int cursorA;
  private static int rowTable[];
  static int itemCount;
  private static boolean flagB;
  public static int itemCount2;
  private static int bandRanges[][];
  private static int bandLimits[];
  private static byte bufferBytes[];
  static int scoreA;
  static int scoreB;
  static byte scoreC2;
  public static int baseX;
  public static int baseY;

  // Written for the merge: the day steps call it at the season change and before the daily squad update;
  // no piece holds its body under any name.
  private static void drawHud()
  {
    // the next day of the calendar, as the pre-season simulation (loadGlyphs) steps it; not on the run that a
    // continued career starts with (introActive), which goes on from the saved day as the other steps do; a new month
    // lets the players be talked to again (MenuScreen.4's advanceTick)
    if (!introActive && ++levelTimer == 8) { levelTimer = 0; saveBuffer[772] = 0; decodeRow(++currentMonth, cursorPos, false, false); }
  }

  // Runs one step of the end-of-turn processing per call; pageIndex selects the step.
  private static void drawMainScreen()
  {
    try{

    switch(pageIndex++)
    {
    case 0:

      if(!introActive)
        GameCanvas.updateUnits(levelTimer);

      if(autoSave == false)
      {
        if(!introActive )
        {
          if(currentMonth != 0 || levelTimer != 0) GameCanvas.processRound(levelTimer);
        }
      }

      break;

    case 2:

      if(!introActive)
        GameCanvas.adjustLevels(canAct);

      break;

    case 4:

      if( !canAct ||  introActive  ) break;

      if( effectStep==-1 ) ;
      queueStageEvents( 110 ,effectStep ,cursorX ,cursorY ,-1 ,-1 ,-1 ,notLossRun ,-1 ,stage ,bonus );
      if(  musicVolume>0 && rowBufA[musicVolume]==0 && rowBufA[musicVolume-1]!=0 && stage==1 )
        queueRecordEx( 50 ,613 ,effectStep ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 );

      if( (chainCount%5)==0 && chainCount!=0 && difficulty3==1 )
        queueRecordEx( 54 ,617 ,effectStep ,-1 ,-1 ,-1 ,-1 ,-1 ,chainCount ,-1 ,-1 ,-1 );

      break;

    case 6:

      // (not on a continued career's first run: the season end's save has the squad without the contracts that ran
      // out and before the youth intake's players)
      if( !introActive && cardPageTotals[0] < 16 )
      {
        GameCanvas.spriteAlpha = 4;
        GameCanvas.hasPendingMove = true;
        syncCareerStores(true, -1);
        isInSpecialList(71);

        break;
      }

      if(dirty)
      {
        if( currentMonth==0 )
          if( levelTimer==2 && ( currentYear-2009==49 || currentYear-(1947+birthYearOffset)==70 ) )
            queueRecordEx( 16 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 );

        if( currentMonth==10 )
        {
          if( levelTimer==0 );
          else if( levelTimer==2 )
          {
            cameraOffsetY = 16;
            refreshPile(2);

            if( !introActive ) for(int iii=0;iii<3;iii++)
            if( effectColors[iii]==1 )
              queueRecordEx( 55+iii ,618+iii ,-1 ,-1 ,-1 ,rankings[iii][0][1] ,-1 ,-1 ,-1 ,-1 ,2 ,-1 );

            if( !introActive )
              queueRecordEx( 27 ,rankings[0][0][1] ,rankings[0][1][1] ,rankings[0][2][1] ,rankings[0][0][0] ,rankings[0][1][0] ,rankings[0][2][0] ,2 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 28 ,rankings[1][0][1] ,rankings[1][1][1] ,rankings[1][2][1] ,rankings[1][0][0] ,rankings[1][1][0] ,rankings[1][2][0] ,2 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 29 ,rankings[2][0][1] ,rankings[2][1][1] ,rankings[2][2][1] ,rankings[2][0][0] ,rankings[2][1][0] ,rankings[2][2][0] ,2 ,-1 ,-1 ,-1 ,-1 );
          }
          else if( levelTimer==5 );
          else if( levelTimer==7 )
          {
            cameraOffsetY = 32;
            refreshPile(3);

            if( !introActive ) for(int iii=0;iii<3;iii++)
            if( effectColors[iii]==1 )
              queueRecordEx( 55+iii ,618+iii ,-1 ,-1 ,-1 ,rankings[iii][0][1] ,-1 ,-1 ,-1 ,-1 ,3 ,-1 );

            if( !introActive )
              queueRecordEx( 27 ,rankings[0][0][1] ,rankings[0][1][1] ,rankings[0][2][1] ,rankings[0][0][0] ,rankings[0][1][0] ,rankings[0][2][0] ,3 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 28 ,rankings[1][0][1] ,rankings[1][1][1] ,rankings[1][2][1] ,rankings[1][0][0] ,rankings[1][1][0] ,rankings[1][2][0] ,3 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 29 ,rankings[2][0][1] ,rankings[2][1][1] ,rankings[2][2][1] ,rankings[2][0][0] ,rankings[2][1][0] ,rankings[2][2][0] ,3 ,-1 ,-1 ,-1 ,-1 );

            if( (effectFlags[2]<5 && effectFlags[1]<5) || !allowHints ) break;

            for(int iii=0;iii<cardPageTotals[0];iii++)
            {
              int j = getPageSlot(managerClub ,currentOrder[0][iii]);
              int owner = getValueOwner(j);
              int attr = ((scratch[j * 36 + 12 + 1] << 8) & 0xffff) | (scratch[j * 36 + 12] & 0xff);

              if( matchesPattern(attr,owner) && (scratch[j * 36 + 12 + 1] & 4) == 0 )
              {
                scratch[j * 36 + 12 + 1] |= 4;
                drawProgress(30 ,j ,-1 ,-1 ,-1);
                break;
              }
            }
          }
        }
        else if( currentMonth==11 )
          if( levelTimer==0 )
          {
            cameraOffsetY = cardCount;
            refreshPile(1);

            if( !introActive ) for(int iii=0;iii<3;iii++)
            if( effectColors[iii]==1 )
              queueRecordEx( 55+iii ,618+iii ,-1 ,-1 ,-1 ,rankings[iii][0][1] ,-1 ,-1 ,-1 ,-1 ,1 ,-1 );

            if( !introActive )
              queueRecordEx( 27 ,rankings[0][0][1] ,rankings[0][1][1] ,rankings[0][2][1] ,rankings[0][0][0] ,rankings[0][1][0] ,rankings[0][2][0] ,1 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 28 ,rankings[1][0][1] ,rankings[1][1][1] ,rankings[1][2][1] ,rankings[1][0][0] ,rankings[1][1][0] ,rankings[1][2][0] ,1 ,-1 ,-1 ,-1 ,-1 );

            if( !introActive )
              queueRecordEx( 29 ,rankings[2][0][1] ,rankings[2][1][1] ,rankings[2][2][1] ,rankings[2][0][0] ,rankings[2][1][0] ,rankings[2][2][0] ,1 ,-1 ,-1 ,-1 ,-1 );
          }
          else if( levelTimer==1 )
            tryAllPositions(true);
          else if( levelTimer==2 )
          {
            if( !introActive )
            {
              byte strengthRank = lookupRank( managerClub ,buildRankTable(cursorPos) );
              int finalPosition = effectFlags[0] + 1;

              boolean odd = (cursorPos&1) != 0;

              if( odd )
              {
                if( strengthRank<6 && finalPosition >= scores[cursorPos]-3 ) sourceTeam = 1;
                else if( strengthRank==1 && finalPosition > 3 ) sourceTeam = 2;
                else if( strengthRank >= scores[cursorPos]-6 && finalPosition <= 3 ) sourceTeam = 3;
              }
              else
              {
                if( strengthRank>=6 && finalPosition >= scores[cursorPos]-3 ) sourceTeam = 6;
                else if( strengthRank==1 && finalPosition > 6 ) sourceTeam = 5;
                else if( finalPosition >= scores[cursorPos]-3 ) sourceTeam = 4;
                else if( finalPosition > 6 && finalPosition <= 10 && strengthRank >= scores[cursorPos]-3 ) sourceTeam = 7;
                else if( finalPosition <= 6 && finalPosition > 1 && strengthRank >= 10 ) sourceTeam = 8;

                int trophies = 0;

                for(int i=2;i<=4;i++) if( (effectFlags[i-1]&1)!=0 && effectFlags[i-1]!=-1 )
                  trophies++;

                if( finalPosition==1 ) trophies++;

                if( strengthRank>=6 && trophies==1 ) sourceTeam = 9;
                else if( trophies==2 ) sourceTeam = 10;
                else if( trophies>=3 ) sourceTeam = 11;
              }

              bestX = -1;
              bestY = -1;

              switch( sourceTeam )
              {
              case 1:
                  actionKind = 1;
                            break;

              case 2:
                            actionKind = 1;
                            break;

              case 3: actionKind = 2;
                            break;

              case 4: actionKind = 3;
                            break;

              case 5:
                if( randomRange(0, 9) < 4 ) actionKind = 3;
                else actionKind = 2;
                break;

              case 6:
                if( randomRange(0, 9) < 4 ) actionKind = 2;
                break;

              case 7:
                if( randomRange(0, 9) < 8 ) actionKind = 2;
                break;

              case 8:
                if( randomRange(0, 9) < 8 ) actionKind = 2;
                break;

              case 9:
                if( randomRange(0, 9) < 8 ) actionKind = 2;
                break;

              case 10:
                if( randomRange(0, 9) < 8) actionKind = 2;
                    break;

              case 11:
                actionKind = 2;
                break;

              default:
                break;
              }

              if( sourceTeam>=3 )
              {
                bestX = sequenceCodes[(sourceTeam-3)<<1];
                bestY = sequenceCodes[((sourceTeam-3)<<1)+1];
              }

              if( actionKind==1 )
                drawProgress(9 ,-1 ,-1 ,-1 ,-1);
              else if( actionKind==2 )
              {
                pickRandomCandidates();

                for(int i=0;i<candidateCount;i++)
                  drawProgress(10 ,candidateIds[i] ,-1 ,-1 ,-1);
              }
              else if( actionKind==3 )
              {
                drawProgress(9 ,-1 ,-1 ,-1 ,-1);
                pickRandomCandidates();

                for(int i=0;i<1;i++)
                  drawProgress(10 ,candidateIds[i] ,-1 ,-1 ,-1);
              }

              collectCandidates(true);

              for(int i=0;i<30;i++)
                tryRetire(i);
            }
          }
          else if( levelTimer==3 )
          {
            if( (currentYear-2009)<49 && (currentYear-(1947+birthYearOffset))<70 )
            {
              activeForm.setAnimation(6, 0);
              isInSpecialList(133);
              syncCareerStores(true, -1);
              drawHud();
            }
            else
            {
              spriteAlpha = 3;
              hasPendingMove = true;
              syncCareerStores(true, -1);
              isInSpecialList(71);
            }
          }
          else if( levelTimer==7 )
          {
            // a career continued from the season end's save comes back to this day: its contracts' end is saved, and
            // the year moved on, so that doing it again would end those of the season to come (spawnPopulation, which
            // then makes no youths, counts again the ones that the youth intake hands out)
            if( !introActive )
            {
            reassignCities();

            for(int i=0;i<cityCount;i++)
              if( (getCategory(i) & 4) != 0 )
                setCategory(i, 0);

            removals = 0;

            for(int i=0;i<cityCount;i++)
              if( canEvict(i) )
                removeRecord(i);

            // the next season's year: the youths made now are 16 in it, as the youth intake (68) looks for them
            currentYear++;
            }
            spawnPopulation();
            syncCareerStores(true, -1);
            isInSpecialList(69);
          }
          else if( levelTimer==6 )
          {
            gameOver = false;

            syncCareerStores(true, -1);
            drawHud();

            isInSpecialList(134);
            break;
          }
      }

      break;

    case 8:

      if( !introActive )
        if( currentMonth!=0 || levelTimer!=0 ) advanceTurn();

      lastTime = 0;
      break;

    case 9:

      if( dirty && lastTime<20 )
      {
        // repeat this step on the next call
        pageIndex = 9;
        syncCareerStores(true, (int)(lastTime++));
      }
      break;

    case 10:

      if( dirty && busy3 )
        if( currentMonth>=1 && currentMonth<=10 )
        {
          tryAllPositions(false);
          buildTable( cursorPos 
          ,true ,false );
          findMinSlot();
        }

      break;

    case 11:

      if( dirty && busy3 )
      {

        drawHud();

        for(int j=0;j<30;j++)
        {
          short player;

          if( (player=readShortAt(tileData ,((managerClub<<6)+(j<<1)))) == -1 )
            continue;
          else if( (player&0x8000)!=0 ) continue;
          else addSlotValue(player ,getSlotFlag(player,7)&127 ,7 ,false);
        }

        if( randomRange(1,100)<=2 )
        {
          int j;
          int player;

          do
          {
            j = randomRange(0, 29);
          }
          while( (player=getPageSlot(managerClub ,j))==-1 || (player&0x8000)!=0 );

          addSlotValue(player ,(getSlotFlag(player,7))|0x80 ,7 ,false);

          if( ((scratch[(j=(player*36)+14)]&0xf0)>>4)<=4 )
          {
            scratch[j] = (byte)((scratch[j]&0x0f)|0x40);
          }
        }
      }

      break;

    case 12:

      if( !dirty || !busy3 ) break;

      if( currentMonth==0 || currentMonth==1 || currentMonth==6 )
      {
        int listingCount = randomRange(0, 19);
        int j = 0;
        itemCount = 0;

        for(int i=0;i<cityCount-40-1;i++)
        {
          if( getRarity(i)==managerClub || getRarity(i)>=0xfe ) continue;
          if( (getCategory(i)&15)!=0 ) continue;
          if( decodeDirectBits(i,parityOf(getRarity(i))==0?6:4) ) continue;
          if( countFilledPages(getRarity(i))<=16 ) continue;
          if( (getRecordByte(i, 14)&15)>=3 ) continue;
          if( getAge(i)>21 )
          {
            playerIds[j++] = i;

            if( (++itemCount) >= 4400 ) break;
          }
        }

        if( itemCount>listingCount )
          for(int i=0;i<listingCount;i++)
          {
            int pick = randomRange(0, itemCount-1);
            setCategory(playerIds[pick], 1);
          }

        itemCount = 0;

        int youngIndex = 0;

        for(int i=0;i<cityCount-40-1;i++)
        {
          if( getRarity(i)==managerClub || getRarity(i)>=0xfe ) continue;
          if( (getCategory(i)&15)!=0 ) continue;
          if( decodeDirectBits(i,parityOf(getRarity(i))==0?6:4) ) continue;
          if( countFilledPages(getRarity(i))<=16 ) continue;
          if( (getRecordByte(i, 14)&15)<=1 ) continue;
          if( getAge(i)<23 )
          {
            playerIds[youngIndex++] = i;
            itemCount++;
          }
        }

        if( itemCount>listingCount )
          for(int i=0;i<listingCount;i++)
          {
            int pick = randomRange(0, itemCount-1);
            setCategory(playerIds[pick], 2);
          }

        if( (levelTimer%3)==0 )
        {
          int[] offerable = new int[30];

          for(int i=0, c=offerable.length; i<c; i++)
            offerable[i] = -1;

          int offerableCount = 0;

          for(int i=0;i<=29;i++)
          {
            short player;

            if( (player=readShortAt(tileData ,((managerClub<<6)+(i<<1)))) == -1 ) ;
            else if( (player&0x8000)!=0 ) ;
            else
            {
              int category = getCategory(player);
              int moraleState = (getSlotFlag(player,14)&0xf0)>>4;
              boolean isInjured = moraleState>4;

              if( getRarity(player)==managerClub && (category&4)==0 && (category&8)==0 && !isInjured )
              {
                offerable[offerableCount] = player;
                offerableCount++;
              }
            }
          }

          int offerCount = randomRange(0, 3);

          int offersMade[][] = new int[3][2];

          if( offerableCount>0 )
            for(int i=0;i<offerCount;i++)
            {
              int offeredPlayer = offerable[randomRange(0, offerableCount-1)];

              int[] buyers = new int[10];

              int count = 0;

              if( offeredPlayer==-1 ) ;
              else
              {
                for(int club=0;club<cardSlot;club++)
                  if( club==managerClub ) ;
                  else if( countFilledPages(club)>25 ) ;
                  else if( containsKnownCode(club) ) ;
                  else if( (((getPageCost(club))/10)*6)<=getBasePrice(offeredPlayer) ) ;
                  else if( count<buyers.length ) buyers[count++] = club;

                short buyer = -1;
                boolean newOffer = true;

                if( count>0 )
                {
                  buyer = (short)buyers[randomRange(0, count-1)];

                  for(int earlier=0;earlier<i;earlier++)
                  if( offersMade[earlier][0]==buyer && offersMade[earlier][1]==offeredPlayer )
                      newOffer = false;

                  if( countFilledPages(managerClub)<=16 ) newOffer = false;
                }
                else newOffer = false;

                if( newOffer )
                {
                  drawProgress(4 ,buyer ,managerClub ,offeredPlayer ,0);
                  offersMade[i][0] = buyer;
                  offersMade[i][1] = offeredPlayer;
                }
              }
            }
        }

        for(int i=0;i<=29;i++)
        {
          short player;

          if( (player=readShortAt(tileData ,((managerClub<<6)+(i<<1)))) == -1 ) ;
          else if( (player&0x8000)!=0 ) ;
          else
          {
            int category = getCategory(player);
            int moraleState = (getSlotFlag(player,14)&0xf0)>>4;
            boolean isInjured = moraleState>4;

            if( (category&4)==0 && (category&8)==0 && (((category&1)!=0)||((category&2)!=0)) && !isInjured )
            {
              int skillTotal = countSlots(player ,true);
              int band = 0;

              for(int b=0;b<6;b++)
              if( bandRanges[b][0]<=skillTotal && bandRanges[b][1]>=skillTotal )
              {
                band = b;
                break;
              }

              itemCount = 0;
              int playerId = player;

              int price = getBasePrice(playerId);
              int buyerIndex = 0;

              for(int club=0;club<cardSlot;club++)
              {
                if( (getPageCost(club)<<1)>=price && computeScore(club, false)<=bandLimits[band] && club!=managerClub )
                {
                  playerIds[buyerIndex++] = club;
                  itemCount++;
                }
              }

              int offerCount = isTeamTaken(playerId ,-1 ,6) ? 0 : randomRange(0, 3);

              if( offerCount>0 && itemCount>0 )
              {
                if( itemCount>offerCount )
                {
                  int firstBuyer = randomRange(0, (itemCount-offerCount)-1);

                  for(int ii=0;ii<offerCount;ii++)
                  {
                    boolean alreadyOffered = hasMatchingRecord(playerIds[firstBuyer+ii],playerId) ;

                    if( alreadyOffered ) ;
                    else if( countFilledPages(managerClub)<=16 ) ;
                    else drawProgress(4 ,playerIds[firstBuyer+ii] ,managerClub ,playerId ,-1);
                  }
                }
                else
                {
                  if( countFilledPages(managerClub)<=16 ) ;
                  else
                    for(int ii=0;ii<itemCount;ii++)
                      drawProgress(4 ,playerIds[ii] ,managerClub ,playerId ,-1);
                }
              }
            }
          }
        }

        for(int club=0;club<cardSlot;club++)
        {
          if( club==managerClub ) continue;
          if( countFilledPages(club)>16 ) continue;

          int budget = getPageCost(club);
          itemCount = 0;

          int player = randomRange(0, cityCount-1);

          int tries = 1;

          while( (getRarity(player)==managerClub || getBasePrice(player)>budget) )
          {
            player = randomRange(0, cityCount-1);
            tries++;

            if( tries>100 ) break;
          }

          int owner = getRarity(player);

          drawProgress(4 ,club ,owner ,player ,-1);
        }

        int offerCount = randomRange(0,10);

        for(int offer=0;offer<offerCount;offer++)
        {
          int club;

          while( (club=randomRange(0,cardSlot-1))==managerClub ) ;

          int buyer = club;

          byte offerType = (byte)(randomRange(0,9)<8?1:2);

          int loanOffer = offerType==2 ? 1 : 0;

          int neededPositions = pickSlotFlag(buyer & 0xff);

          int budget = getPageCost(buyer);

          itemCount = 0;
          int listIndex = 0;

          for(int player=0;player<cityCount;player++)
          if( getRarity(player)==buyer || getRarity(player)>=0xfe ) continue; else
          if( (((getValueOwner(player))&neededPositions)==0) ) continue; else
          if( loanOffer!=0 && (getCategory(player)&2)==0 ) continue; else
          {
            int price = getBasePrice(player);

            if( loanOffer==0 )
            {
              if( budget>500 && (price>(budget<<1)/3 || price<budget/5) ) continue;
              if( budget<=500 && price>budget ) continue;
            }

            playerIds[listIndex++] = player;

            if( (++itemCount)>=4400 ) break;
          }

          int target;

          if( itemCount==0 ) target = -1;
          else if( itemCount<=20 ) target = playerIds[ randomRange(0,itemCount-1) ];
          else
          {
            sortByKey(4 ,true);

            target = playerIds[ randomRange(itemCount-20-1,itemCount-1) ];
          }

          if( target==-1 ) ;
          else
          {
            int owner = getRarity(target);

            if( owner==managerClub )
            {
              if( countFilledPages(managerClub)<16 ) continue;
              else offerType = 0;
            }

            drawProgress(4 ,buyer ,owner ,target ,offerType);
          }
        }
      }

      if( currentMonth==11 && levelTimer==3 ) break;

      itemCount = 0;

      for(int j=0;j<2;j++)
      {
        if( (saveBuffer[(j*6)+592]==-1) || (saveBuffer[592+(j*6)+1]==-1) )
          if( cardStatsTable[j][0][1]==-1 )
            continue;

        byte scoutId = saveBuffer[(j*6)+592];

        if( saveBuffer[592+(j*6)+1]==0 )
        {
          saveBuffer[(j*6)+592+2]--;

          byte missionRegion = saveBuffer[(j*6)+592+3];
          int positionMask = saveBuffer[(j*6)+592+4];
          byte duration = saveBuffer[592+(j*6)+5];

          if( saveBuffer[592+(j*6)+2]==0 )
          {
            byte scoutLevel = scoutTable[(scoutId*10)+4];
            int findCount = 0;

            for(int i=0;i<(duration/8);i++)
            {
              if( randomRange(1 ,100) <= tableColumnMap[scoutLevel] )
                findCount++;
              else if( cheatEnabled )
                findCount++;
            }

            int foundCount = 0;

            if( findCount>0 )
            {
              itemCount = 0;
              int listCount = 0;

              // the mission's position (1 on, 0 any) as its position bit, once for all the free agents
              if( positionMask!=0 ) positionMask = 0x01<<(positionMask-1);

              for(int freeAgent=cityCount-40;freeAgent<(cityCount);freeAgent++)
              {
                if( getRarity(freeAgent)<255 )
                {
                  continue;
                }

                if( (getValueOwner(freeAgent)&positionMask)!=0 || positionMask==0 )
                ;
                else continue;

                int inRegion = 0;
                int candidate = freeAgent;
                byte region = missionRegion;

                if( region==0 )
                {
                  inRegion = 1;
                }
                else
                {
                  if( region==8 )
                  {
                    inRegion = 1;

                    for(int ii=1;ii<=7;ii++)
                      if( (getItemNameTyped(candidate)).toUpperCase().equals( getString(rowTable[ii]).toUpperCase() ) )
                      {
                        inRegion = 0;
                        break;
                      }
                  }
                  else if( (getItemNameTyped(candidate)).toUpperCase().equals( getString(rowTable[region]).toUpperCase() ) )
                      inRegion = 1;
                }

                if( inRegion==1 )
                {
                  playerIds[listCount++] = freeAgent;
                  itemCount++;
                }
              }

              int picks = itemCount>=findCount ? findCount : itemCount;

              if( picks>0 )
                for(int ii=0;ii<(picks);ii++)
                {
                  int pick = playerIds[randomRange(0, itemCount-1)];

                  if( (getSlotFlag(pick, 5)&0x80)!=0 ) continue;

                  foundCount++;

                  addSlotValue(pick ,(getSlotFlag(pick, 5)&127)|0x80, 5, false);
                  addSlotValue(pick ,currentYear-2009, 16, false);

                  flagB = true;
                  busy4 = false;
                }
            }

            drawProgress(13 ,scoutId ,foundCount ,-1 ,-1);
          }

          if( saveBuffer[592+(j*6)+2]==0 )
            for(int i=1;i<6;i++)
              saveBuffer[(j*6)+592+i] = -1;
        }
        else if( cardStatsTable[j][0][1]==-1 ) ;
        else if( scoutId==-1 ) ;
        else
        {
          short watchedPlayer = readShortAt(cardStatsTable[j][0] ,3);
          int flagsOffset = watchedPlayer*36+5;

          byte jMode = scoutTable[(scoutId*10)+5];

          int mBase = getBasePrice(watchedPlayer);
          int mBuy = mBase+((mBase*3)/10);
          int mMin = mBuy+(((mBuy*jMode)/10));

          if( buffer[watchedPlayer]>jMode || (mBuy!=cardRecords[watchedPlayer][0]) )
          {
            cardRecords[watchedPlayer][0] = mBuy;
            cardRecords[watchedPlayer][1] = mMin;
            buffer[watchedPlayer] = (byte)jMode;
          }
          saveBuffer[592+(j*6)+1] = -1;

          drawProgress(14 ,watchedPlayer ,mMin ,scoutId ,-1);

          int roll = randomRange(1,100);

          if( roll<=((5-jMode)*20) )
          {
            scratch[flagsOffset] = (byte)((scratch[flagsOffset]&0x7f)|0x80);
          }

          for(int i=0;i<(cardStatsTable[j].length)-1;i++)
            System.arraycopy(cardStatsTable[j][i+1], 0, cardStatsTable[j][i], 0, cardStatsTable[j][i].length);

          for(int i=0;i<(cardStatsTable[j][2].length);i++)
            cardStatsTable[j][2][i] = (byte)-1;

          for(int i=1;i<5;i++)
            saveBuffer[592+(j*6)+i] = -1;
        }
      }

      break;

    case 14:

      if( busy3 ) break;
      busy3 = true;
      decodeRow(currentMonth, cursorPos, false, false);
      break;

    case 16:

      if( !dirty ) break;

      break;

    case 18:

      findBestMove();

      canAct = false;
      selectMove(levelTimer, false, currentMonth ,0 ,-1);

      if( canAct && !introActive )
        queueStageEvents( 109 ,cardIds2[effectTimer] ,managerClub ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1  );

      pending = true;
      stage = difficulty3;
      musicVolume = hitIndex;
      effectDuration = effectTimer;
      drawRadar();
      chooseWeather();
      break;

    case 20:

      if( introActive ) break;

      processQueue();

      if( levelTimer!=0 ) break;
      if( currentMonth!=2 && currentMonth!=7 ) break;

      boolean listCleared = false;

      for(int j=0;j<cityCount;j++)
      {
        int cat = getCategory(j)&127;

        if( (cat>>4)==2 )
        {
          setCategory(j, (byte)(cat&0x0f));
          listCleared = true;
        }

        if( (cat>>4)==3
         || (cat>>4)==4
         || (cat>>4)==1 )
          setCategory(j, (byte)(cat&0x0f));
      }

      if( listCleared )
        queueRecordEx( 74 ,637 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 );

      queueRecordEx( 63 ,626 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1 ,-1  );

      break;

    case 22:

      if( introActive ) break;

      scoreA = 0;
      scoreB = 0;
      scoreC2 = 0;
      break;
      case 36:

        if (levelTimer == 0) {
          histA[levelTimer+(currentMonth<<3)] = ( getPageValue(managerClub)-wageBill );
          histB[levelTimer+(currentMonth<<3)] = ( getPageCost(managerClub)/10 );
          histC[levelTimer+(currentMonth<<3)] = ( (getPageCost(managerClub))+( (getPageValue(managerClub)-wageBill)*12)+(baseY-baseX) )/10;
        }

        if( currentMonth==0 )
        {
          if( focusIndex!=-1 )
          {
            try
            {
              focusIndex = -1;
            }
            catch(Exception eee)
            {
              focusIndex = -1;
            }
          }
        }

        dirty2 = false;

        recomputeView();

        if( busy4 )
        for(int j=0;j<cursorA;j++)
        {
          byte[] block = getPage(bufferBytes[j]);

          if( block[0]!=4 ) ;
          else if( block[20]!=-1 ) ;
          else if( block[16]!=0 ) ;
          else if( (block[2]&0xff) != (managerClub) ) ;
          else
          {
            busy4 = false;
            break;
          }
        }

        findPendingReply();

        if( !canAct )
        {
          if( itemCount2>0 )
          {
            isWaiting();

            int iii;

            if( !hasUnreadRecord() && !vibrationEnabled) iii = 0;
            else iii = 1;

            if( !busy4 )
            {
              if( iii==1 )
              {
                activeForm.setAnimation(6, 0);
                isInSpecialList(133);
              }
              else isInSpecialList(134);
            }
            else
            {
              if( iii==1 )
              {
                activeForm.setAnimation(6, 0);
                isInSpecialList(133);
              }
              else isInSpecialList(136);
            }
          }
          else
          {
            isWaiting();

            if( !busy4 || vibrationEnabled ) isInSpecialList(134);
            else isInSpecialList(136);
          }
        }
        else
        {
          if( !introActive )
          {
            drawProgress(12 ,-1 ,-1 ,-1 ,-1);

            drawProgress(25 ,-1 ,-1 ,-1 ,-1);

            if( containsKnownCode(cardIds2[effectDuration]) )
              drawProgress(20 ,-1 ,-1 ,-1 ,-1);
          }
          else effectStep = cardIds2[effectDuration];

          if(!gameOver)
          {
            activeForm.setAnimation(6, 0);
            busy4 = false;
            isInSpecialList(133);
          }
          else
          {
            isWaiting();
            isInSpecialList(136);
          }
        }

        // the board's decision on the day's pages (processQueue) ended the career
        if( hasPendingMove )
        {
          syncCareerStores(true, -1);
          isInSpecialList(71);
        }

        vibrationEnabled = false;

        introActive = false;

        findNextOpenDay();

        nextMatchText = "";

        if( daysToNextMatch!=-1 )
        {
          String monthText = ""+((6+currentMonth+(levelTimer+daysToNextMatch)/8)%12+1 < 10 ? "0":"")+ ( ((6+currentMonth+(levelTimer+daysToNextMatch)/8)%12+1) );

          String dayText = "";

          dayText = dayText + dayNumbers[(levelTimer+daysToNextMatch)%8];

          System.out.println(levelTimer+":"+daysToNextMatch);

          if( nextOpponent!=-1 )
            nextMatchText = formatDate(monthText, dayText, "")+" "+getItemNameSimple(nextOpponent);
        }

        break;
    }

    }
    catch(Exception ee)
    {

    }
  }
    // ---- from MenuScreen.6.java ----


  private static int selectedIndex2;

  private static boolean replyPending;

  private static int replyListTop;

  private static int replyIndex;

  private static int byteCount;

  private static int upMask;

  private static int downMask;

  private static int leftMask;

  private static int rightMask;

  private static int upShift;

  private static int downShift;

  private static int leftShift;

  public static boolean confirmPending2;

  public static boolean confirmActive;

  public static boolean confirmRestartOpen;

  // 0 = answering YES, otherwise NO
  public static int confirmStep;

  public static int progressStage;

  public static boolean hasSelection;

  private static short[] pageLinks;

  private static short[] pageCoords;

  private static int[] firstRowOffsets;

  private static int[] firstColOffsets;

  private static int titleId;

  private static int firstColValue;

  private static boolean cursorSliding;

  private static int hubCursorX;

  private static int hubCursorY;

  private static int slideFrame;

  private static int prevPage;

  public static byte[] flags2;

  private static int[] nextByStage;

  private static short[] offsetTable;

  private static int confirmTarget;

  private static int lastDrawnPage;

  private static boolean branchOpen;

  private static boolean endOpen;

  public static int cursorX4;

  public static boolean editing;

  public static int panelMode;

  private static short[] cachedShortValues;

  private static byte[] currentRecord;

  private static int bufferPos;

  public static boolean containsKnownCode(int i) {
    for (int i1 = 0; i1 < cachedShortValues.length; i1++) {
      if (cachedShortValues[i1] == i) {
        return true;
      }
    }

    return false;
  }

  private static void findPendingReply() {
    replyPending = false;

    if (itemCount2 <= 0) {
      return;
    }

    for (int i = cursorA - 1; i >= 0; i--) {
      if (bufferBytes[i] != -1) {
        byte[] bs = getPage(bufferBytes[i]);
        byte replyKind = -1;

        switch (bs[0]) {
          case 2:
            if (((replyKind = bs[9]) == 1 || replyKind == 99) && bs[10] == 2) {
              replyKind = -1;
            }

            break;

          case 3:
            if (bs[15] == 2) {
              replyKind = 3;
            }

            break;

          case 4:
            int seller = bs[2] & 0xff;

            if (bs[16] == 0) {
              if (seller == GameCanvas.managerClub) {
                replyKind = 4;
              }
            } else if (seller == GameCanvas.managerClub) {
              replyKind = -1;
            }

            break;

          case 5:
            replyKind = bs[9];

            break;

          case 8:
            replyKind = 22;

            break;

          case 10:
            replyKind = 20;

            break;

          case 116:
            replyKind = bs[9];

            break;
        }

        if (replyKind >= 0) {
          if (bs[20] != -1) {
            continue;
          }
          replyPending = true;
          replyListTop = i - 1 < 0 ? 0 : i - 1;
          replyIndex = i;
          byteCount = cursorA;

          return;
        }
      }
    }
  }

  private static boolean hasUnreadRecord() {
    for (int i = itemCount2 - 1; i >= 0; i--) {
      if (((currentRecord = getPage(i))[19] & 0xF0) == 0 && isActiveRecord(currentRecord)) {
        return true;
      }
    }

    return false;
  }

  private static void requestConfirm(int code) {
    MenuScreen.confirmTarget = code;
    confirmRestartOpen = true;
  }

  private static void moveCursor(int page, boolean force) {
    if (page != lastDrawnPage || force) {
      lastDrawnPage = page;

      if (selectedIndex3 <= 9) {
        GameCanvas.labelFont.setAnimation(22, 0);
        GameCanvas.labelFont.setPosition(
          pageCoords[(selectedIndex3 - 1) << 1], pageCoords[((selectedIndex3 - 1) << 1) + 1] + 25);
      } else if (selectedIndex3 == 10) {
        GameCanvas.labelFont.setAnimation(22, 0);
        GameCanvas.labelFont.setPosition(192, 267);
      }
    }
  }

  private static void updateSelectedSlot() {
    if ((flags2[2] & 2) == 0 && (flags2[6] & 2) == 0 && (flags2[8] & 2) == 0) {
      branchOpen = true;
    } else {
      branchOpen = false;
    }

    if (branchOpen && (flags2[7] & 2) == 0 && (flags2[3] & 2) == 0
      && (flags2[5] & 2) == 0 && (flags2[4] & 2) == 0) {
      endOpen = true;
    } else {
      endOpen = false;
    }

    if (MenuScreen.selectedIndex3 <= 9) {
      if (!cursorSliding) {
        titleId = firstRowOffsets[MenuScreen.selectedIndex3 - 1];
        firstColValue = firstColOffsets[MenuScreen.selectedIndex3 - 1];
        slideFrame = 0;
        hubCursorX = pageCoords[MenuScreen.selectedIndex3 - 1 << 1];
        hubCursorY = pageCoords[(MenuScreen.selectedIndex3 - 1 << 1) + 1];
      } else {
        // Slide the cursor a quarter of the way per frame over four frames
        hubCursorX += pageCoords[MenuScreen.selectedIndex3 - 1 << 1]
          - pageCoords[prevPage - 1 << 1] >> 2;
        hubCursorY += pageCoords[(MenuScreen.selectedIndex3 - 1 << 1) + 1]
          - pageCoords[(prevPage - 1 << 1) + 1] >> 2;

        if (++slideFrame == 4) {
          cursorSliding = false;
        }
      }
    }

    if (GameCanvas.matchWeather == 0 || GameCanvas.matchWeather == 3 || GameCanvas.matchWeather == 2) {
      GameCanvas.bulletSprite.setPalette(0);
    } else {
      GameCanvas.bulletSprite.setPalette(GameCanvas.particleCount > 320 ? 1 : 2);
    }

    GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 0);
    GameCanvas.bulletSprite.setPalette(0);

    for (int i = 0; i < 9; i++) {
      if ((flags2[i] & 2) != 0 || (flags2[i] & 4) != 0) {
        drawCursorAt(pageCoords[i << 1], pageCoords[(i << 1) + 1] - 8);
      }
    }

    if (GameCanvas.matchWeather == 3) {
      try {
        if (GameCanvas.backImage == null) {
          GameCanvas.openArchive("/4");

          byte[] bs = GameCanvas.readBlockData(5);

          GameCanvas.closeArchive();
          GameCanvas.backImage = Image.createImage(bs, 0, bs.length);
        }
      } catch (Exception exception) {
      }

      for (int i = 0; i < 30; i++) {
        switch (GameCanvas.eventParam) {
          case 0:
            offsetTable[i << 1]++;

            break;

          case 1:
            offsetTable[i << 1]++;
            offsetTable[(i << 1) + 1]++;

            break;

          case 2:
            offsetTable[i << 1]++;
            offsetTable[(i << 1) + 1]--;

            break;

          case 3:
            offsetTable[i << 1]--;

            break;

          case 4:
            offsetTable[i << 1]--;
            offsetTable[(i << 1) + 1]++;

            break;

          case 5:
            offsetTable[i << 1]--;
            offsetTable[(i << 1) + 1]--;

            break;
        }

        GameCanvas.graphics.drawImage(
          GameCanvas.backImage, offsetTable[i << 1], offsetTable[(i << 1) + 1], 20);

        if (i % 5 == 0
          && (offsetTable[i << 1] > 240 && GameCanvas.eventParam < 3
          || offsetTable[i + 5 - 1 << 1] + GameCanvas.backImage.getWidth() < 0 && GameCanvas.eventParam >= 3)) {
          initTableEntry(i);
        }
      }
    }

    if (GameCanvas.matchWeather == 0 || GameCanvas.matchWeather == 3) {
    } else if (GameCanvas.matchWeather == 2) {
      GameCanvas.drawRain();
      GameCanvas.bulletSprite.paintFrame(GameCanvas.graphics, 0 + GameCanvas.state % 4, 0, 0, 0, 0, 0);
    } else {
      GameCanvas.drawSnow();
    }

    if (!confirmActive && MenuScreen.selectedIndex3 <= 9) {
      GameCanvas.labelFont.paint(GameCanvas.graphics);
      GameCanvas.labelFont.update();

      if (!cursorSliding) {
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(titleId), hubCursorX - 28, hubCursorY + 25 + 3, 0, 2, 1);
      }

      GameCanvas.navSpriteI.setPosition(hubCursorX, hubCursorY);
      GameCanvas.navSpriteI.paint(GameCanvas.graphics);
      GameCanvas.navSpriteI.update();
    } else if (MenuScreen.selectedIndex3 == 10) {
      GameCanvas.labelFont.paint(GameCanvas.graphics);
      GameCanvas.labelFont.update();

      if (GameCanvas.labelFont.finished) {
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(titleId), 164, 270, 0, 2, 1);
      }
    }

    if (GameCanvas.paused) {
      GameCanvas.drawText(
        GameCanvas.graphics, GameCanvas.gameOver ? GameCanvas.getString(245) : GameCanvas.getString(246),
        2, 40, 0, 1, 3);
      GameCanvas.drawText(
        GameCanvas.graphics, GameCanvas.lives == 3 ? GameCanvas.getString(247)
          : GameCanvas.lives == 2 ? GameCanvas.getString(248) : GameCanvas.getString(249), 120, 40, 0, 1, 1);
    }

    if ((!hasSelection) && GameCanvas.dialog.isFinished()) {
    } else if (GameCanvas.dialog.isFinished() && GameCanvas.dialog.animation == 9) {
      GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 71, 0, 91, 0, 0, 0);
      GameCanvas.navSpriteJ.setPosition(0, 91 + (selectedIndex3 - 1) * 19);
      GameCanvas.navSpriteJ.paint(GameCanvas.graphics);
      GameCanvas.navSpriteJ.update();
      GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 72, 0, 91, 0, 0, 0);
    } else {
      GameCanvas.dialog.paint(GameCanvas.graphics);
      GameCanvas.dialog.update();
    }

    if (GameCanvas.activeForm != null && !GameCanvas.activeForm.isFinished()) {
      GameCanvas.activeForm.paint(GameCanvas.graphics);
      GameCanvas.activeForm.update();
    }

    if (flags2[5] != 1 && !GameCanvas.loaded2) {
      String s = new StringBuffer()
        .append(GameCanvas.getString(firstColValue) + "^" + GameCanvas.getString(965)).toString();

      openResourceStream(s);
    }

    if (confirmPending2) {
      String s = GameCanvas.getString(1227);

      showPanel(
        s, -1, 2, true);

      if (GameCanvas.consumeInput(256)) {
        GameCanvas.textScroll = 0;
        GameCanvas.scrollRestart = true;

        if (confirmStep == 1) {
          confirmPending2 = false;
          busy4 = false;
          dirty2 = true;
          titleId = firstRowOffsets[MenuScreen.selectedIndex3 - 1];
          firstColValue = firstColOffsets[MenuScreen.selectedIndex3 - 1];

          return;
        }

        GameCanvas.stopMusic();

        if (GameCanvas.canAct && !GameCanvas.gameOver) {
          isInSpecialList(256);
          GameCanvas.activeForm.setAnimation(6, 0);
        } else {
          if (GameCanvas.gameOver) {
            isWaiting();
          } else {
            isInSpecialList(136);
          }
        }
      }
    } else if (confirmActive) {
      if (!GameCanvas.loaded2) {
        String s;
        drawPanel(s = GameCanvas.getString(952), 0, -1, 4, true);

        if (GameCanvas.consumeInput(256)) {
          GameCanvas.textScroll = 0;
          panelMode = 0;
          GameCanvas.scrollRestart = true;

          if (confirmStep == 0) {
            showPanel(GameCanvas.getString(761), 1, 99, true);
            GameCanvas.loaded2 = true;
            GameCanvas.lastTime = 0L;

            return;
          } else if (confirmStep == 1) {
            isInSpecialList(32);
            confirmPending3 = false;

            return;
          }

          confirmActive = false;

          return;
        }
      } else {
        showPanel(GameCanvas.getString(761), 1, 99, true);
        // (GameCanvas.updateClock() here drew the match clock into graphicsSmall, which exists only during a match)

        if (GameCanvas.lastTime < 20L) {
          syncCareerStores(true, (int) (GameCanvas.lastTime++));

          return;
        }

        isInSpecialList(32);
        confirmPending3 = false;
        GameCanvas.loaded2 = false;

        return;
      }
    } else if (confirmRestartOpen) {
      showPanel(GameCanvas.getString(firstColValue), 1, 5, true);

      if (GameCanvas.consumeInput(256)) {
        confirmRestartOpen = false;

        if (MenuScreen.confirmTarget == 256) {
          if (GameCanvas.canAct && !GameCanvas.gameOver) {
            isInSpecialList(256);
            GameCanvas.activeForm.setAnimation(6, 0);
          } else {
            if (GameCanvas.gameOver) {
              isWaiting();
            } else {
              isInSpecialList(136);
            }
          }
        } else {
          isInSpecialList(MenuScreen.confirmTarget);
        }

        GameCanvas.activeForm.setAnimation(6, 0);
      }
    } else {
      if (!cursorSliding || MenuScreen.selectedIndex3 >= 9) {
        if (GameCanvas.consumeInput(85)) {
          if (hasSelection) {
            if (GameCanvas.consumeInput(1)) {
              prevPage = MenuScreen.selectedIndex3;

              if (MenuScreen.selectedIndex3 > 1) {
                MenuScreen.selectedIndex3--;
              } else if (MenuScreen.selectedIndex3 == 1) {
                MenuScreen.selectedIndex3 = 10;
              }

              cursorSliding = true;
              slideFrame = 0;
            } else if (GameCanvas.consumeInput(16)) {
              prevPage = MenuScreen.selectedIndex3;

              if (MenuScreen.selectedIndex3 < 10) {
                MenuScreen.selectedIndex3++;
              } else if (MenuScreen.selectedIndex3 == 10) {
                MenuScreen.selectedIndex3 = 1;
              }

              cursorSliding = true;
              slideFrame = 0;
            }

            if (prevPage == 10) {
              cursorSliding = false;
            }
          } else {
            // Each page packs the numbers of its neighbours into bit fields of its link entry
            if (GameCanvas.consumeInput(1)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & upMask) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              cursorSliding = true;
              slideFrame = 0;
              MenuScreen.selectedIndex3 = (pageLinks[MenuScreen.selectedIndex3 - 1]
                & upMask) >> upShift;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            } else if (GameCanvas.consumeInput(16)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & downMask) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              cursorSliding = true;
              slideFrame = 0;
              MenuScreen.selectedIndex3 = (pageLinks[MenuScreen.selectedIndex3 - 1]
                & downMask) >> downShift;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            } else if (GameCanvas.consumeInput(64)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & leftMask) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              cursorSliding = true;
              slideFrame = 0;
              MenuScreen.selectedIndex3 = (pageLinks[MenuScreen.selectedIndex3 - 1]
                & leftMask) >> leftShift;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            } else if (GameCanvas.consumeInput(4)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & rightMask) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              cursorSliding = true;
              slideFrame = 0;
              MenuScreen.selectedIndex3 = pageLinks[MenuScreen.selectedIndex3 - 1] & rightMask;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            }

            if (MenuScreen.selectedIndex3 == 0) {
              MenuScreen.selectedIndex3 = prevPage;
            }
          }

          moveCursor(MenuScreen.selectedIndex3, false);
        } else if (GameCanvas.consumeInput(8192) && (!branchOpen || endOpen)) {
          int option = selectedIndex3;

          if (selectedIndex3 <= 9 && (flags2[option - 1] & 1) == 0) {
            prevPage = selectedIndex3;
            cursorSliding = true;
            slideFrame = 0;
            MenuScreen.selectedIndex3 = nextByStage[progressStage];
            moveCursor(selectedIndex3, false);

            return;
          }

          if (selectedIndex3 <= 9 && GameCanvas.consumeInput(8192) && (flags2[2] & 1) != 0
            && (flags2[0] & 1) != 0) {
            option = 1;
            dirty2 = true;
          }

          switch (option) {
            case 1:
              if ((flags2[0] & 8) != 0 && progressStage == 3) {
                flags2[0] &= 0xFFFFFFF5;
              }

              if (replyPending && !GameCanvas.vibrationEnabled) {
                isInSpecialList(1030);

                if (screenMode != 136) {
                  bufferPos = replyListTop;
                  selectedIndex2 = replyIndex;
                }

                cursorA = byteCount;

                return;
              } else {
                if (GameCanvas.canAct && !GameCanvas.gameOver && !replyPending) {
                  isInSpecialList(256);
                  GameCanvas.activeForm.setAnimation(6, 0);
                } else {
                  busy4 = false;

                  if (progressStage == 1) {
                    busy4 = true;
                  }

                  if (!GameCanvas.canAct || GameCanvas.gameOver) {
                    if (GameCanvas.gameOver) {
                      isWaiting();
                    } else {
                      isInSpecialList(136);
                    }
                  }
                }

                for (int i = 0; i < 2; i++) {
                  for (int i1 = 0; i1 < 30; i1++) {
                    byte[] bs = GameCanvas.currentOrder[i];
                    byte[] bs1 = GameCanvas.boardOrder[i];
                    byte[] bs2 = GameCanvas.cardSubMap[i];
                    byte b1 = (byte) i1;
                    bs2[i1] = b1;
                    bs1[i1] = b1;
                    bs[i1] = b1;
                  }
                }

                break;
              }
          }
        } else if (GameCanvas.consumeInput(256)) {
          int option = selectedIndex3;

          if (selectedIndex3 <= 9 && (flags2[option - 1] & 1) == 0) {
            prevPage = selectedIndex3;
            cursorSliding = true;
            slideFrame = 0;
            MenuScreen.selectedIndex3 = nextByStage[progressStage];
            moveCursor(selectedIndex3, false);

            return;
          }

          if (selectedIndex3 <= 9 && GameCanvas.consumeInput(8192) && (flags2[2] & 1) != 0
            && (flags2[0] & 1) != 0) {
            option = 1;
            dirty2 = true;
          }

          switch (option) {
            case 1:
              if ((flags2[0] & 8) != 0 && progressStage == 3) {
                flags2[0] &= 0xFFFFFFF5;
                requestConfirm(256);

                return;
              }

              if (replyPending && !GameCanvas.vibrationEnabled) {
                isInSpecialList(1030);

                if (screenMode != 136) {
                  bufferPos = replyListTop;
                  selectedIndex2 = replyIndex;
                }

                cursorA = byteCount;

                return;
              } else {
                if (GameCanvas.canAct && !GameCanvas.gameOver && !replyPending) {
                  isInSpecialList(256);
                  GameCanvas.activeForm.setAnimation(6, 0);
                } else {
                  busy4 = false;

                  if (progressStage == 1) {
                    busy4 = true;
                  }

                  if (GameCanvas.consumeInput(256) && !dirty2) {
                    busy4 = true;
                  }

                  if (!GameCanvas.canAct || GameCanvas.gameOver) {
                    if (GameCanvas.gameOver) {
                      isWaiting();
                    } else {
                      isInSpecialList(136);
                    }
                  }
                }

                for (int i = 0; i < 2; i++) {
                  for (int i1 = 0; i1 < 30; i1++) {
                    byte[] bs = GameCanvas.currentOrder[i];
                    byte[] bs1 = GameCanvas.boardOrder[i];
                    byte[] bs2 = GameCanvas.cardSubMap[i];
                    byte b1 = (byte) i1;
                    bs2[i1] = b1;
                    bs1[i1] = b1;
                    bs[i1] = b1;
                  }
                }

                break;
              }
            case 2:
              if ((flags2[1] & 8) != 0) {
                flags2[1] &= 0xFFFFFFF7;
                requestConfirm(1030);

                return;
              } else {
                if ((flags2[1] & 4) != 0) {
                  flags2[1] &= 0xFFFFFFFB;
                }

                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(1030);

                break;
              }
            case 3:
              if ((flags2[2] & 2) != 0 && progressStage == 1) {
                flags2[2] &= 0xFFFFFFFD;
                flags2[8] |= 3;
                progressStage++;
                requestConfirm(512);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(512);

                break;
              }

            case 4:
              if ((flags2[3] & 2) != 0 && progressStage == 7) {
                flags2[3] &= 0xFFFFFFFD;
                flags2[5] |= 3;
                progressStage++;
                requestConfirm(520);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(520);

                break;
              }
            case 5:
              if ((flags2[4] & 2) != 0 && progressStage == 6) {
                flags2[4] &= 0xFFFFFFFD;
                flags2[3] |= 3;
                progressStage++;
                requestConfirm(1037);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(1037);

                break;
              }
            case 6:
              if ((flags2[5] & 2) != 0 && progressStage == 8) {
                flags2[5] &= 0xFFFFFFFD;
                progressStage++;
                requestConfirm(8200);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(8200);

                break;
              }
            case 7:
              if ((flags2[6] & 4) != 0) {
                flags2[6] &= 0xFFFFFFFB;
              }

              if ((flags2[6] & 2) != 0 && progressStage == 0) {
                flags2[6] &= 0xFFFFFFFD;
                flags2[2] |= 3;
                progressStage++;
                requestConfirm(8192);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(8192);

                break;
              }
            case 8:
              if ((flags2[7] & 2) != 0 && progressStage == 5) {
                flags2[7] &= 0xFFFFFFFD;
                flags2[4] |= 3;
                progressStage++;
                requestConfirm(2055);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                // the loads below replace the day's table and fixtures: they are kept until the hub again
                keepDayState(true);

                if (GameCanvas.effectsPaused) {
                  GameCanvas.saveOrLoadSlot(false, 3);
                } else if (GameCanvas.effectsStopped) {
                  GameCanvas.saveOrLoadSlot(false, 2);
                } else {
                  GameCanvas.clearAllCounts();
                }

                GameCanvas.findCard(32, GameCanvas.cardIds2);

                isInSpecialList(2055);

                break;
              }
            case 9:
              if ((flags2[8] & 2) != 0 && progressStage == 2) {
                flags2[8] &= 0xFFFFFFFD;
                flags2[0] |= 3;
                progressStage++;
                requestConfirm(16384);

                return;
              } else {
                GameCanvas.activeForm.setAnimation(6, 0);
                isInSpecialList(16384);

                break;
              }
            case 10:
              confirmStep = 2;
              confirmActive = true;
              GameCanvas.busy2 = false;

              break;
          }
        } else if (GameCanvas.consumeInput(2048) && GameCanvas.cheatEnabled) {
          GameCanvas.paused = !GameCanvas.paused;
        } else if (GameCanvas.consumeInput(512) && GameCanvas.cheatEnabled) {
          GameCanvas.lives = ++GameCanvas.lives % 4;

          if (GameCanvas.lives == 0) {
            GameCanvas.lives = 1;
          }
        } else if (GameCanvas.paused && GameCanvas.consumeInput(1024) && GameCanvas.cheatEnabled) {
          GameCanvas.gameOver = !GameCanvas.gameOver;
        } else {
          GameCanvas.consumeInput(32);
          GameCanvas.consumeInput(8);

          if (GameCanvas.consumeInput(4096)) {
            if (hasSelection && MenuScreen.selectedIndex3 > 9) {
              MenuScreen.selectedIndex3 = 9;
              GameCanvas.labelFont.setAnimation(22, 0);
              GameCanvas.labelFont.setPosition(
                pageCoords[selectedIndex3 - 1 << 1], pageCoords[(selectedIndex3 - 1 << 1) + 1] + 25);
            }

            hasSelection = !hasSelection;
            GameCanvas.dialog.setAnimation(hasSelection ? 9 : 10, 0);
          }
        }

        if (GameCanvas.consumeInput(85)) {
          GameCanvas.textScroll = 0;
          GameCanvas.scrollRestart = true;
          confirmPending2 = false;
          titleId = firstRowOffsets[MenuScreen.selectedIndex3 - 1];
          firstColValue = firstColOffsets[MenuScreen.selectedIndex3 - 1];
        }
      }
    }
  }

  private static void isWaiting() {
    if (GameCanvas.gameOver || GameCanvas.stage == 2 && GameCanvas.hitIndex <= 2) {
      drawRadar();
    }

    GameCanvas.cellInfo[(GameCanvas.currentMonth << 5) + 4 * GameCanvas.levelTimer] = -2;

    GameCanvas.dirty = true;

    if (GameCanvas.gameOver && GameCanvas.canAct) {
      GameCanvas.recordSaved = false;

      if (GameCanvas.selectedIndex != -1) {
        editing = true;
        cursorX4 = -1;
        cursorY = -1;
        countFreeSlots();
        editing = false;
      }
    } else {
      if (!introActive) {
        endSession(true);
      }
    }

    isInSpecialList(136);

    if (GameCanvas.stage != 0 && GameCanvas.stage != 4 && GameCanvas.stage != 5) {
      GameCanvas.optionsData[GameCanvas.stage - 1] = 1;

      for (int i = 0; i < 5; i++) {
        GameCanvas.effectX[i] = GameCanvas.effectY[i];
      }

      GameCanvas.bonusPoints = GameCanvas.queueSize;
      GameCanvas.queueSize = 0;
    }
  }

  private static void endSession(boolean z) {
    if (z) {
      GameCanvas.fillByte(GameCanvas.moveLog, (byte) -1);
    }

    if (editing && GameCanvas.stage != 4) {
      cursorX4 = (GameCanvas.randomRange(0, 15));
    }

    if (GameCanvas.stage == 3) {
      for (int i = 0; i < 16; i++) {
        if (i == GameCanvas.selectedIndex || i == GameCanvas.effectDuration) {
        } else {
          GameCanvas.setSlot(1, GameCanvas.cardIds2[i], 0);
        }
      }

      GameCanvas.rankTeams();
      GameCanvas.scoreRound(false, true);

      if (z) {
        GameCanvas.saveOrLoadSlot(true, 3);
        GameCanvas.advanceStage(GameCanvas.stage, true, GameCanvas.musicVolume);
      }
    } else if (GameCanvas.stage == 2) {
      if (GameCanvas.musicVolume <= 2) {
        GameCanvas.recordRoundResults(GameCanvas.musicVolume, z);

        return;
      }

      for (int i = 0; i < 16; i++) {
        if (i == GameCanvas.selectedIndex || i == GameCanvas.effectDuration) {
        } else {
          GameCanvas.setSlot(1, GameCanvas.cardIds2[i], 0);
        }
      }

      GameCanvas.rankTeams();
      GameCanvas.scoreRound(true, true);

      if (z) {
        GameCanvas.saveOrLoadSlot(true, 2);
        GameCanvas.advanceStage(GameCanvas.stage, true, GameCanvas.musicVolume);
      }
    } else if (GameCanvas.stage == 1) {
      for (int i = 0; i < GameCanvas.scores[GameCanvas.cursorPos]; i++) {
        if (i == GameCanvas.selectedIndex || i == GameCanvas.effectDuration) {
        } else {
          GameCanvas.setSlot(1, GameCanvas.cardIds2[i], 0);
        }
      }

      GameCanvas.rankTeams();

      GameCanvas.scoreFixtures(true, false);
    } else {
      if (GameCanvas.stage == 4 && !GameCanvas.dealt) {
        GameCanvas.cellCount = 0;

        GameCanvas.resolveMatch(0, 1, false, false, false, false, -1, false);
      }
    }
  }
// Result screens, fixture list, end-of-match bookkeeping, table sorting and player ratings.

    // ---- from MenuScreen.7.java ----

    // Written for the merge: MenuScreen.7 names these and no piece declares them under any name (fixture list rows,
    // the booked result of the player's match, the last played competition/round, the image cache it drops).
    private static int rowCount;
    private static int rowY;
    private static int savedPlayerTeam;
    private static Image cachedImage;
    private static byte[] cachedImageMask;
    private static byte[] cachedImageData;
    private static int finalResult;
    private static int matchResult;
    private static int lastRound;
    private static int lastCompetition;
    private static boolean leagueWon;
    private static boolean roundFlag;
    private static boolean hasNextStage;

    // Written for the merge: only reached when roundFlag is set, which nothing does; no piece holds its body.
    private static void handleRoundFlag() {
    }

    private static void findTargetSlot()
    {
        boolean scrollable = pageIndex == 1 && entryCount > 10 || pageIndex == 2 && hasMoreRows;
        drawKeyHint(true, 1, true);
        short teamId = cardIds2[effectDone ? selectedIndex : effectTimer];
        drawGlyphFrame(GameState.homeTeam, 49, 65, 0);
        drawFrameBox(graphics, 49, 65);
        drawText(graphics, labels2[teamId], 17, 80 + textOffsets[0] - 2, 0, 9, 1);
        teamId = cardIds2[!effectDone ? selectedIndex : effectTimer];
        drawGlyphFrame(GameState.awayTeam, 170, 65, 0);
        drawFrameBox(graphics, 170, 65);
        drawText(graphics, labels2[teamId], 223, 80 + textOffsets[0] - 2, 0, 12, 1);
        drawText(graphics, (new StringBuffer()).append("").append(effectDone ? GameState.managerTeam.score : GameState.otherTeam.score).append("      ").append(effectDone ? GameState.otherTeam.score : GameState.managerTeam.score).toString(), 120, 80 + textOffsets[0] - 2, 0, 10, 1);
        drawText(graphics, " : ", 120, 80 + textOffsets[0] - 2, 0, 10, 1);
        drawTileRange(120, 52, 56, 1);
	switch (pageIndex) {
                default:
			break;
		case 0:
			drawText(graphics, getString(93), 120, 52, 0, 18, 1);
			for (int i = 0; i < 11; i++) {
				String statName = getString(i + 29);
				int leftValue = hitCounts[GameState.homeTeam][i];
				int rightValue = hitCounts[GameState.awayTeam][i];
				if (i == 9 || i == 10) {
					leftValue = hitCounts[GameState.homeTeam][i + 2] == 0 ? 0 : (100 * hitCounts[GameState.homeTeam][i]) / hitCounts[GameState.homeTeam][i + 2];
					rightValue = hitCounts[GameState.awayTeam][i + 2] == 0 ? 0 : (100 * hitCounts[GameState.awayTeam][i]) / hitCounts[GameState.awayTeam][i + 2];
				}
				if (i == 8) {
					int total = hitCounts[GameState.homeTeam][i] + hitCounts[GameState.awayTeam][i];
					leftValue = total == 0 ? 50 : (100 * hitCounts[GameState.homeTeam][i]) / total;
					rightValue = 100 - leftValue;
				}
				drawText(graphics, (new StringBuffer()).append("").append(leftValue).append(i <= 7 ? ' ' : '%').toString(), 22, (i << 4) + 95, 0, 1, ((leftValue > rightValue) && (i < 4 || i >= 8)) || ((i >= 4) && (i < 8) && (leftValue < rightValue)) ? 1 : 0);
				drawText(graphics, (new StringBuffer()).append("").append(rightValue).append(i <= 7 ? ' ' : '%').toString(), 218, (i << 4) + 95, 0, 4, ((leftValue < rightValue) && (i < 4 || i >= 8)) || ((i >= 4) && (i < 8) && (leftValue > rightValue)) ? 1 : 0);
				drawText(graphics, statName, 120, (i << 4) + 95, 0, 2, 0);
			}

			openResourceStream(getString(978));
			break;

		case 1: // '\001'
			drawText(graphics, getString(909), 120, 52, 0, 18, 1);
			drawText(graphics, getString(checkTable[0]), 27, 95, 0, 2, 1);
			drawText(graphics, getString(checkTable[1]), 62, 95, 0, 2, 1);
			String label;
			if ((label = getString(checkTable[2])).endsWith(":"))
				label = label.substring(0, label.length() - 1);
			drawText(graphics, label, 117, 95, 0, 2, 1);
			if ((label = getString(checkTable[3])).endsWith(":"))
				label = label.substring(0, label.length() - 1);
			drawText(graphics, label, 193, 95, 0, 2, 1);
			// each logged event takes six entries
			int row = pageIndex2 * 10;
			for (; row < (scrollable ? (pageIndex2 + 1) * 10 : entryCount); row++) {
				int line = row - pageIndex2 * 10;
				if (row >= entryCount) {
					break;
				}
				String minuteText = "";
				String playerText = "";
				String secondText = "";
				if (entries[row * 6 + 2] == 0) {
					playerText = (new StringBuffer()).append(playerText).append(cardNames[0][entries[row * 6 + 1]]).append("").toString();
					if (entries[row * 6 + 5] != -1)
						secondText = (new StringBuffer()).append(secondText).append(cardNames[0][entries[row * 6 + 5]]).append("").toString();
					label = labels2[cardIds2[selectedIndex]];
				} else {
					playerText = (new StringBuffer()).append(playerText).append(cardNames[1][entries[row * 6 + 1]]).append("").toString();
					if (entries[row * 6 + 5] != -1)
						secondText = (new StringBuffer()).append(secondText).append(cardNames[1][entries[row * 6 + 5]]).append("").toString();
					label = labels2[cardIds2[effectTimer]];
				}
				if (entries[row * 6 + 0] != entries[row * 6 + 2])
					label = (new StringBuffer()).append(label).append(" ").append(getString(701)).toString();
				if (entries[row * 6 + 3] == -1) {
					minuteText = getString(9);
					break;
				}
				if (entries[row * 6 + 3] == -2)
					minuteText = "";
				else
					minuteText = (new StringBuffer()).append(" ").append(entries[row * 6 + 3]).append("'").toString();
				drawText(graphics, label, 27, 107 + line * 16, 0, 2, 0);
				drawText(graphics, minuteText, 62, 107 + line * 16, 0, 2, 0);
				if (secondText.length() > 7)
					secondText = (new StringBuffer()).append(secondText.substring(0, 7)).append(".").toString();
				drawText(graphics, secondText, 117, 107 + line * 16, 0, 2, 0);
				if (playerText.length() > 7)
					playerText = (new StringBuffer()).append(playerText.substring(0, 7)).append(".").toString();
				drawText(graphics, playerText, 193, 107 + line * 16, 0, 2, 0);
			}

			break;

		case 2: // '\002'
			if ((label = getString(910)).endsWith(":"))
				label = label.substring(0, label.length() - 1);
			drawText(graphics, label, 120, 52, 0, 18, 1);
			drawItemPage();
			scrollable = hasMoreRows;
			break;
		}
		if (scrollable) {
			if ((pageIndex2 = stepHorizontal(1, 16, pageIndex2, 2, true)) == 1)
				drawTileRange(120, 320, 232, 0);
			else
				drawTileRange(120, 0, 270, 0);
		}
	}

    private static void buildCellTable()
    {
        drawText(graphics, getString(253), 120, 60, 0, 18, 1);
        getString(673);
        // four entries per fixture: home team, away team, home goals, away goals
        rowCount = 0;
        for(; rowCount < cardCount >> 1 && moveLog[rowCount << 2] != -1; rowCount++);
        rowY = 60;
        for(int i = selectedIndex3; i < rowCount && i < selectedIndex3 + 8; i++)
        {
            if((rowY += 21) <= 77 || rowY >= 294)
                continue;
            boolean homeWon = moveLog[(i << 2) + 2] > moveLog[(i << 2) + 3];
            boolean drawn = moveLog[(i << 2) + 2] == moveLog[(i << 2) + 3];
            for(byte side = 0; side < 2; side++)
            {
                if((moveLog[(i << 2) + side] & 0x3f) != selectedIndex || frameCounter % 10 < 5)
                {
                    drawGlyph(graphics, cardIds2[moveLog[(i << 2) + side] & 0x3f], 34 + side * 151, rowY + 2);
                    drawFrameBox(graphics, 34 + side * 151, rowY + 2);
                }
                drawText(graphics, labels2[cardIds2[moveLog[(i << 2) + side] & 0x3f]], 56 + side * 128, rowY + 3, 0, 1 + side * 3, (side == 0 ? homeWon : !homeWon && !drawn) ? 1 : 0);
            }

            drawText(graphics, (new StringBuffer()).append(moveLog[(i << 2) + 2]).append(" : ").append(moveLog[(i << 2) + 3]).toString(), 121, rowY + 3, 0, 2, 0);
        }

        selectedIndex3 = scrollPage(1, 16, selectedIndex3, rowCount, true, 0, 8);
        byte arrowMode = 0;
        if(selectedIndex3 > 7)
            arrowMode++;
        if(selectedIndex3 < rowCount - 8)
            arrowMode = arrowMode != 1 ? (byte)2 : (byte)3;
	switch (arrowMode) {
		case 0:
			return;
		case 1:
			drawTileRange(120, 260, 182, 0);
			return;
		case 2:
			drawTileRange(120, 0, 270, 0);
			return;
	}
	drawTileRange(120, 172, 95, 0);
    }

    private static void countFreeSlots()
    {
        vibrationEnabled = true;
        // the day's match is played: a save from now on holds the next day (GameCanvas's effectMap[0])
        pending = false;
        if(stage == 1)
        {
            prevWinRun = chainCount;
            prevNotLossRun = notLossRun;
            prevLossRun = lossRun;
        }
        if(GameState.managerTeam.score > GameState.otherTeam.score)
        {
            matchResult = 3;
            if(stage == 1)
            {
                chainCount++;
                notLossRun++;
                lossRun = 0;
                noWinRun = 0;
            }
        } else
        if(GameState.managerTeam.score == GameState.otherTeam.score)
        {
            matchResult = 2;
            if(stage == 1)
            {
                chainCount = 0;
                notLossRun++;
                lossRun = 0;
                noWinRun++;
            }
        } else
        {
            matchResult = 1;
            if(stage == 1)
            {
                chainCount = 0;
                notLossRun = 0;
                lossRun++;
                noWinRun++;
            }
        }
        // the result resolveMatch reads for the manager's match (saved with the career)
        cameraOffsetX = (byte) matchResult;
        // the opponent's place in the fixture, as the result screen (findTargetSlot) reads it
        opponentTeam = effectTimer;
        int home = effectDone ? selectedIndex : opponentTeam;
        int away = effectDone ? opponentTeam : selectedIndex;
        byte outcome;
        // the competition whose statistics the players' records keep (league, cup, Europe; -1 and the super cup's 3 none):
        // a friendly counts in none
        finalResult = ((outcome = resolveMatch(home, away, true, true, true, false, stage == 5 ? -1 : stage - 1, false)) & 0xf0) >> 4;
        int homeResult = outcome & 0xf;
        counts[home][5 - homeResult]++;
        counts[away][1 + homeResult]++;
        if(homeResult == 3)
            counts[home][1] += 3;
        else
        if(homeResult == 2)
        {
            counts[home][1]++;
            counts[away][1]++;
        } else
        {
            counts[away][1] += 3;
        }
        if(stage == 2 && phase2 <= 2)
            finalResult = homeResult;
        endSession(false);
        if(stage == 3 && roundFlag && musicVolume == 5)
            handleRoundFlag();
        // results seen from the player's side
        int playerResult = homeResult;
        int counterRow = 1;
        int playerFinal = finalResult;
        if(effectDone)
            counterRow = 0;
        else
        {
            playerResult = 3 - playerResult + 1;
            playerFinal = 3 - finalResult + 1;
        }
        if(stage == 4 || stage == 2 && musicVolume <= 2 || stage == 3 && musicVolume == 12)
            counterRow = 2;
        assetOffsets[((counterRow * 3 + 3) - playerResult)]++;
        int scoreColumn = stage;
        boolean oddMode = (cursorPos & 1) != 0;
        if(stage == 1 && oddMode)
            scoreColumn = 0;
        if(scoreColumn == 5)
            scoreColumn = 0;
        assetId += effectBytes[scoreColumn + (3 - playerResult) * 5];
        if(stage == 1)
        {
            byte ranking[] = sortByRank(cardCount, 0, false);
            for(int pos = 0; pos < ranking.length; pos++)
            {
                if(ranking[pos] != selectedIndex)
                    continue;
                effectFlags[0] = (byte)pos;
                rowBufA[phase2] = (byte)pos;
                break;
            }

            if(hitIndex == (scores[cursorPos] - 1 << 1) - 1)
            {
                rowBufB[currentYear - 2009 - spriteMirror] = (byte)(rowBufA[phase2] + 1);
                if(rowBufA[phase2] == 0)
                {
                    compressed2 = true;
                    int count = 1;
                    if(effectFlags[1] == 7)
                        count++;
                    if(effectFlags[2] == 7)
                        count++;
                    queueRecordEx(51 + count - 1, 614 + count - 1, -1, -1, -1, -1, -1, -1, -1, -1, stage, -1);
                    leagueWon = true;
                    assetNames[stage - 1 << 1]++;
                } else
                if(rowBufA[phase2] == 1)
                    assetNames[(stage - 1 << 1) + 1]++;
                if(!introActive)
                {
                    for(int n = 0; n < 3; n++)
                        if(!oddMode)
                            drawProgress(19, cardIds2[ranking[scores[cursorPos] - 1 - n]], 0, -1, -1);
                        else
                            drawProgress(18, cardIds2[ranking[n]], 1, -1, -1);

                }
            }
        } else
        if(stage == 2 && musicVolume == 10 || stage == 4 || stage == 3 && musicVolume == 12)
        {
            int historyValue = 1;
            if(playerFinal == 3)
            {
                effectFlags[stage - 1] = 1;
                assetId += effectShorts[scoreColumn + 8];
                assetNames[stage - 1 << 1]++;
                compressed2 = true;
                historyValue = 0;
                int count;
                if(stage == 2 || effectFlags[1] != 7)
                    count = 1;
                else
                    count = 2;
                queueRecordEx(51 + count - 1, 614 + count - 1, -1, -1, -1, -1, -1, -1, -1, -1, stage, -1);
            } else
            {
                assetNames[(stage - 1 << 1) + 1]++;
            }
            if(stage == 2)
                rowBufC[currentYear - 2009 - spriteMirror] = (byte)historyValue;
            else
            if(stage == 3)
                rowBufD[currentYear - 2009 - spriteMirror] = (byte)historyValue;
            else
                rowBufE[currentYear - 2009 - spriteMirror] = (byte)historyValue;
        }
        recordMove2(playerFinal);
        for(int rank = 4; rank >= 0; rank--)
        {
            if(assetId > effectDeltas[rank])
            {
                assetKind = (byte)rank;
                break;
            }
        }

        if(stage != 5 && stage != 4)
        {
            saveOrLoadSlot(true, stage);
            optionsData[stage - 1] = 1;
        }
        if(stage == 1 && autoFlag == 0)
            autoFlag = 1;
        lastCompetition = stage;
	lastRound = musicVolume;
        if(stage == 4)
            lastRound = 0;
        if(stage != 0 && stage != 5 && stage != 4)
            advanceStage(lastCompetition, true, lastRound);
        System.arraycopy(moveLog, 0, bankFlags, 0, 64);
        if(stage == 2 && musicVolume < 10 && musicVolume >= 0 || stage == 3 && musicVolume < 12)
        {
            if(stage == 2)
            {
                if(allReady)
                    if(phase2 == 2 && cursorPos >> 1 <= 2 || phase2 == 1 && cursorPos >> 1 > 2)
                    {
                        syncFlagRow(pileCards, cursorPos >> 1, false);
                        updateRatings(3, true, pileCards);
                    } else
                    if(bonusEnabled)
                        updateRatings(1 + dayBuf[1], true, cardIds2);
                    else
                    if(phase2 >= 0 && (phase2 < 2 && cursorPos >> 1 <= 2 || phase2 < 1 && cursorPos >> 1 > 2))
                    {
                        readArchiveByte();
                        selectedIndex = savedPlayerTeam;
                    }
            } else
            if(allowHints)
            {
                if(musicVolume == 5)
                    updateRatings(3, false, cardIds2);
                else
                if(bonusEnabled)
                    updateRatings(1 + dayBuf[2], false, cardIds2);
                else
                if(musicVolume < 5)
                {
                    lastSlot = selectedIndex >> 2;
                    sortByRank(4, lastSlot, false);
                }
            }
        }
        System.arraycopy(bankFlags, 0, moveLog, 0, 64);
        // the day's results (137) when the day had fixtures of a competition besides the manager's match
        hasNextStage = moveLog[0] != -1;
        if(hasNextStage)
        {
            // the table opens on its first page (a table seen before left its scroll)
            GameCanvas.hudHeight = 0;
            isInSpecialList(137);
            return;
        } else
        {
            isInSpecialList(136);
            return;
        }
    }

    public static void readArchiveByte()
    {
        System.arraycopy(moveLog, 0, bankFlags, 0, 64);
        savedPlayerTeam = selectedIndex;
        prepareBuffers(1 + phase2, false);
        if(cachedImage != null)
        {
            cachedImage = null;
            cachedImageMask = null;
            cachedImageData = null;
        }
        findCard(32, pileCards);
        if(selectedIndex == -1) return;
        short opponent = -1;
        for(int i = 0; i < 64; i++)
            moveLog[i] = -1;

        for(int i = 0; i < cameraOffsetY >> 1; i++)
        {
            moveLog[i * 4] = (byte)(i % cameraOffsetY);
            moveLog[i * 4 + 1] = (byte)((cameraOffsetY - i) - 1);
            if(moveLog[i << 2] == selectedIndex)
                opponent = (short)moveLog[(i << 2) + 1];
            else
            if(selectedIndex == moveLog[(i << 2) + 1])
                opponent = (short)moveLog[i << 2];
        }

        if(opponent >= 0)
        {
            effectTypes[0] = (byte)pileCards[selectedIndex];
            effectTypes[1] = (byte)pileCards[opponent];
        }
        System.arraycopy(bankFlags, 0, moveLog, 0, 64);
    }

    public static byte[] sortByRank(int count, int group, boolean useSecondary)
    {
        byte order[] = new byte[count];
        for(int i = 0; i < count; i++)
            order[i] = (byte)i;

        short primaryKey[] = new short[count];
        short secondaryKey[] = new short[count];
        short tertiaryKey[] = new short[count];
        for(int i = 0; i < count; i++)
        {
            primaryKey[i] = (short)((useSecondary ? levelAttrs[group * count + i][1] : counts[group * count + i][1]) & 0xff);
            secondaryKey[i] = readShortAt(useSecondary ? levelAttrs[group * count + i] : counts[group * count + i], 5);
            tertiaryKey[i] = (short)((useSecondary ? levelAttrs[group * count + i][7] : counts[group * count + i][7]) & 0xff);
        }

        for(int a = 0; a < count; a++)
        {
            for(int b = a + 1; b < count; b++)
                if(primaryKey[a] < primaryKey[b] || primaryKey[a] == primaryKey[b] && secondaryKey[a] < secondaryKey[b] || primaryKey[a] == primaryKey[b] && secondaryKey[a] == secondaryKey[b] && tertiaryKey[a] < tertiaryKey[b])
                {
                    short primaryTmp = primaryKey[a];
                    primaryKey[a] = primaryKey[b];
                    primaryKey[b] = (byte)primaryTmp;
                    byte orderTmp = order[a];
                    order[a] = order[b];
                    order[b] = (byte)orderTmp;
                    short secondaryTmp = secondaryKey[a];
                    secondaryKey[a] = secondaryKey[b];
                    secondaryKey[b] = secondaryTmp;
                    short tertiaryTmp = tertiaryKey[a];
                    tertiaryKey[a] = tertiaryKey[b];
                    tertiaryKey[b] = (byte)tertiaryTmp;
                }

        }

        return order;
    }

    public static void drawFrame(boolean flag)
    {
        for(int i = 0; i < 2; i++)
        {
            for(int slot = 0; slot < 18; slot++)
            {
                GameState gamestate = i != 0 ? GameState.otherTeam : GameState.managerTeam;
                int swing = GameCanvas.randomRange(0, 1);
                byte sign = gamestate == GameState.managerTeam ? (byte)1 : (byte)-1;
                if(slot == 0)
                {
                    if(GameState.teams[i].score < GameState.teams[1 - i].score)
                        if(GameState.teams[1 - i].score > 2)
                            swing = 2;
                        else
                            swing = 1;
                } else
                if(gamestate.players[slot].level > 0)
                    if(GameState.teams[i].score > GameState.teams[1 - i].score)
                        swing = 1;
                    else
                        swing = 0;
                int sourceSlot = currentOrder[i][slot];
                for(int n = 0; n < 18; n++)
                {
                    if(currentOrder[i][n] != cardSubMap[i][slot])
                        continue;
                    sourceSlot = n;
                    break;
                }

                if(flag)
                    gamestate.players[slot].rating = 6 + gamestate.players[sourceSlot].skill / 3 + gamestate.players[sourceSlot].form / 12 + (gamestate.players[sourceSlot].morale >> 2) + ((gamestate.players[slot].level + 1) << 1) / 3 + (gamestate.players[slot].bonus + 1 >> 1) + sign * (GameState.managerTeam.score <= GameState.otherTeam.score ? 0 : swing);
                else
                    gamestate.players[slot].rating = 6 + gamestate.players[sourceSlot].skill / 2 + gamestate.players[sourceSlot].form / 6 + (gamestate.players[sourceSlot].morale >> 1) + ((gamestate.players[slot].level + 1) << 1) / 3 + (gamestate.players[slot].bonus + 1 >> 1) + sign * (GameState.managerTeam.score <= GameState.otherTeam.score ? 0 : swing);
                if(slot == 0 && GameState.teams[1 - i].score == 0)
                    gamestate.players[slot].rating += 1 - (GameState.teams[1 - i].score + 1) / 2;
                if(gamestate.players[slot].rating < 4)
                    gamestate.players[slot].rating = 4;
                else
                if(gamestate.players[slot].rating >= 10)
                    if(GameState.teams[i].score < GameState.teams[1 - i].score || gamestate.players[slot].level == 0)
                        gamestate.players[slot].rating = 9;
                    else
                        gamestate.players[slot].rating = 10;
            }

        }

    }
    private static int[] checkTable;
    private static int pageIndex2;
    private static boolean hasMoreRows;
    private static int lastSlot;
    private static byte[] saveBuffer2;
    // ---- from MenuScreen.8.java ----

    // Written for the merge: MenuScreen.8 (prepareTurn) names these and no piece declares them under any name.
    private static int playerIndex;
    private static int rivalIndex;
    private static boolean recordStats;
    private static int roundCounter;
    private static int turnTimer;
    private static boolean layoutDirty;

    // Written for the merge: puts both sides' substitution boards back to the match order (GameCanvas.resetOrder per side).
    private static void resetBoard() {
        GameCanvas.resetOrder(0);
        GameCanvas.resetOrder(1);
    }

    // Written for the merge (no piece holds its body): called for each player who played, before adjustStat and the
    // rating written to his record; it works out the full-time ratings of both sides (drawFrame, which half time runs
    // with false), which the result screen shows (a simulated match has no half-time stop)
    private static void flagChanged(boolean changed) {
        if (changed) {
            drawFrame(true);
        }
    }

    public static boolean roundInProgress;
    private static byte[] headerBytes;
    public static boolean resumeFlag;
    public static int outputIndex;
    public static int exitTimer;
    // Record history (ring buffer of 27-byte message records)
    private static byte[][] events;
    private static int eventTail;
    private static int capacity;
    private static byte[][] lookupTable2;
    private static byte[] limitsA;
    private static byte[] limitsC;
    private static byte[] limitsB;

    public static void prepareTurn() {
        pageIndex2 = 0;
        recordStats = stage != 5 && stage != 4;
        roundCounter = 0;
        turnTimer = 150;
        layoutDirty = true;
        resetBoard();
        for (int team = 0; team < 2; team++) {
            int picked = 0;
            int subs = 0;
            for (int slot = 0; slot < 18; slot++) {
                if (GameState.teams[team].players[slot].cardId > 10 && GameState.teams[team].players[slot].active) {
                    rankedValues[team][picked++] = (byte) GameState.teams[team].players[slot].cardId;
                }
                if (slot >= 11 && GameState.teams[team].players[slot].active) {
                    tableMarks[team][subs++] = (byte) slot;
                }
            }
        }

        if (recordStats) {
            for (int card = 0; card < 30; card++) {
                byte recordIndex = card < 18 ? cardSubMap[0][GameState.teams[0].players[card].cardId] : cardSubMap[0][card];
                int pageSlot;
                if ((pageSlot = getPageSlot(cardIds2[selectedIndex], recordIndex)) != -1 && (pageSlot & 0x8000) == 0) {
                    int rule = card < 18 ? GameState.managerTeam.players[card].rule : 0;
                    int offset = 0;

                    // find the 16-byte record of this card in the save buffer
                    for (int entry = 0; entry < 30; entry++) {
                        offset = 108 + entry * 16;
                        if ((((saveBuffer[offset] & 255) << 8) + (saveBuffer[offset + 1] & 255)) == pageSlot) {
                            break;
                        }
                    }

                    saveBuffer[offset + (12 + stage - 1)] &= 127;
                    switch (rule) {
                        case 1:
                            saveBuffer[offset + (12 + stage - 1)] = (byte) (saveBuffer[offset + (12 + stage - 1)] + 1);
                            if (saveBuffer[offset + (12 + stage - 1)] >= headerBytes[stage - 1]) {
                                saveBuffer[offset + (12 + stage - 1)] = -128;
                            }
                            break;
                        case 2:
                            saveBuffer[offset + (12 + stage - 1)] = (byte) (saveBuffer[offset + (12 + stage - 1)] | 128);
                            break;
                    }
                }
            }
        }

        for (int team = 0; team < 2; team++) {
            for (int slot = 0; slot < 18; slot++) {
                byte recordIndex = cardSubMap[team][GameState.teams[team].players[slot].cardId];
                int pageSlot;
                if ((pageSlot = getPageSlot(cardIds2[team == 0 ? selectedIndex : effectDuration], recordIndex)) != -1 && (pageSlot & 0x8000) == 0) {
                    boolean played = false;
                    if (slot >= 11) {
                        for (int sub = 0; sub < tableMarks[team].length - 1; sub++) {
                            if (tableMarks[team][sub] == slot && tableMarks[team][sub] > -1) {
                                played = true;
                                break;
                            }
                        }
                    } else {
                        played = true;
                    }

                    if (!played) {
                        if (stage < 4 && (stage != 2 || musicVolume > 2)) {
                            int games = getSlotFlag(pageSlot, difficulty3 - 1 + 27);
                            games++;
                            byte oldRating = getSlotFlag(pageSlot, difficulty3 - 1 + 24);
                            int rating;
                            if ((rating = (oldRating * (games - 1) + 60) / games) < oldRating) {
                                addSlotValue(pageSlot, rating, difficulty3 - 1 + 24, false);
                            }
                        }
                    } else {
                        flagChanged(true);
                        adjustStat(pageSlot, stage == 1 ? stage - parityOf(managerClub) : stage);
                        if (stage < 4 && (stage != 2 || musicVolume > 2)) {
                            addSlotValue(pageSlot, GameState.teams[team].players[slot].primaryCount, stage - 1 + 18, true);
                            addSlotValue(pageSlot, GameState.teams[team].players[slot].secondaryCount, difficulty3 - 1 + 21, true);
                            int games = getSlotFlag(pageSlot, difficulty3 - 1 + 27);
                            games++;
                            byte oldRating = getSlotFlag(pageSlot, difficulty3 - 1 + 24);
                            addSlotValue(pageSlot, (oldRating * (games - 1) + GameState.teams[team].players[slot].rating * 10) / games,
                                    difficulty3 - 1 + 24, false);
                            addSlotValue(pageSlot, games, difficulty3 - 1 + 27, false);
                        }
                        addSlotValue(pageSlot, 100 - GameState.teams[team].players[slot].fatigue, 15, false);
                        addSlotValue(pageSlot, (cache[team * 660 + recordIndex * 22 + 4] << 4) + (getSlotFlag(pageSlot, 14) & 0xf), 14, false);
                    }
                }
            }

            for (int card = 18; card < 30; card++) {
                int pageSlot;
                if ((pageSlot = getPageSlot(cardIds2[team == 0 ? selectedIndex : effectDuration], card)) != -1 && (pageSlot & 0x8000) == 0
                        && stage < 4 && (stage != 2 || musicVolume > 2)) {
                    int games = getSlotFlag(pageSlot, difficulty3 - 1 + 27);
                    games++;
                    byte oldRating = getSlotFlag(pageSlot, difficulty3 - 1 + 24);
                    int rating;
                    if ((rating = (oldRating * (games - 1) + 60) / games) < oldRating) {
                        addSlotValue(pageSlot, rating, difficulty3 - 1 + 24, false);
                    }
                }
            }
        }
    }

    private static void endRound() {
        if (itemCount2 > 0) {
            // events is a ring buffer of 100 entries starting at eventTail
            for (int n = itemCount2 - 1; n >= 0; n--) {
                int slot = (n + eventTail) % 100;

                if (events[slot][0] == 20) {
                    if (events[slot][5] == 0) {
                        events[slot][5] = 3;
                    }
                    break;
                }
            }
        }

        roundInProgress = false;
        if (stage != 4) {
            for (int i = 0; i < 5; i++) {
                effectX[i] = effectY[i];
            }

            bonusPoints = queueSize;
            queueSize = 0;
        }

        if (!paused && quorumReached) {
            if (effectDone) {
                int option;
                switch (difficulty3) {
                    case 1:
                        option = mappedOptions[4];
                        break;
                    case 2:
                        option = mappedOptions[3];
                        break;
                    case 3:
                        option = mappedOptions[2];
                        break;
                    case 4:
                        option = mappedOptions[1];
                        break;
                    case 5:
                        option = mappedOptions[0];
                        break;
                    default:
                        option = -1;
                        break;
                }

                int factor = option;
                if (difficulty3 == 4 || factor == -1) {
                    factor = 30;
                }

                int tier = 0;
                long capacityValue = baseCapacity;
                int firstRank = -1;
                int secondRank = -1;
                boolean unlimited = false;
                int limit = mappedOptions[4];
                switch (difficulty3) {
                    case 1:
                    case 5: {
                        limit = mappedOptions[difficulty3 == 5 ? 0 : 4];
                        byte[] ranking;
                        int length = (ranking = sortByRank(24, effectIndex, false)).length;
                        int target;
                        if ((target = charWidth) == -1) {
                            target = GameState.fallbackChar;
                        }

                        for (int i = 0; i < length && (firstRank == -1 || secondRank == -1); i++) {
                            if (ranking[i] == target) {
                                firstRank = i;
                                if (difficulty3 == 5) {
                                    break;
                                }
                            }

                            if (difficulty3 == 1 && ranking[i] == effectTimer) {
                                secondRank = i;
                            }
                        }

                        int firstGroup = firstRank / 8;
                        int secondGroup = secondRank / 8;
                        int firstLevel = pickLevelFor(firstRank, 24, firstGroup);
                        int secondLevel = pickLevelFor(secondRank, 24, secondGroup);
                        if (difficulty3 == 1) {
                            tier = lookupTable2[firstLevel][secondLevel];
                        } else {
                            tier = 3 - firstLevel;
                        }
                        break;
                    }
                    case 2:
                    case 3: {
                        limit = mappedOptions[difficulty3 == 3 ? 2 : 3];
                        int band;
                        if (difficulty3 == 3) {
                            band = hitIndex > 5 ? (hitIndex - 6 >> 1) + 1 : hitIndex / 6;
                        } else {
                            band = hitIndex > 2 ? hitIndex - 1 >> 1 : 0;
                        }

                        switch (band) {
                            case 0:
                            case 1:
                            case 2:
                            case 3:
                                tier = band;
                                break;
                            case 4:
                            case 5:
                                unlimited = true;
                                break;
                            default:
                                break;
                        }
                        break;
                    }
                    case 4:
                        unlimited = true;
                        limit = mappedOptions[1];
                        break;
                    default:
                        break;
                }

                if (!unlimited) {
                    byte tierLimit = limitsA[tier];
                    if (difficulty3 == 3) {
                        tierLimit = limitsC[tier];
                    } else if (difficulty3 == 2) {
                        tierLimit = limitsB[tier];
                    }
                    if (limit > tierLimit) {
                        capacityValue -= (limit - tierLimit) * 1000 / limit * capacityValue * 100L / 100000L;
                    }
                }
                System.out.println("capacity =============== " + capacityValue);

                capacity = (int) capacityValue * factor / 1000;
                if (difficulty3 == 5 || difficulty3 == 4) {
                    capacity >>= 1;
                }
                if (capacity == 0) {
                    capacity = randomRange(100, 150);
                }
            }
            // an away match takes no tickets (capacity keeps the last home match's takings)
            if (effectDone)
                enqueueValue(capacity);
            setMode(6);
        } else {
            for (int i = 0; i < GameCanvas.hitCounts[0].length; i++) {
                GameCanvas.hitCounts[0][i] = 0;
                GameCanvas.hitCounts[1][i] = 0;
            }
            GameCanvas.entryCount = 0;
            setSlot(1, cardIds2[effectDuration], 0);

            if (!quorumReached) {
                GameState.managerTeam.tactic = 0;
                GameState.otherTeam.tactic = 3;
            } else if (paused) {
                playerIndex = levelSpeeds[lives - 1];
                rivalIndex = levelSpeeds[3 - lives];
                GameState.managerTeam.tactic = playerIndex;
                GameState.otherTeam.tactic = rivalIndex;
            }
            isInSpecialList(265);
        }
    }

    private static void updateScreen() {
        if (screenMode == 264) {
            refreshHints(0, false);
        }

        switch (screenMode) {
            case 256:
                if (selectedIndex == -1) {
                    selectedIndex = cheatIndex;
                }

                exitRequested = true;
                // its own soft keys (select, back to the hub), not the hub's
                statusText3 = getString(169);
                hintText = getString(171);
                drawKeyHint(true, 95, true);
                String firstName = effectDone ? getItemName(cardIds2[selectedIndex]) : getItemName(cardIds2[effectDuration]);
                String secondName = effectDone ? getItemName(cardIds2[effectDuration]) : getItemName(cardIds2[selectedIndex]);
                drawText(graphics, firstName + " " + getString(675) + " " + secondName, 120, 33, 0, 2, 0);
                openResourceStream(getString(977));
                backdrop.paintFrame(graphics, 66, 0, 100, 0, 0, 0);
                drawLabel(getString(287), 40, 60, selectedIndex3 == 0);
                int fieldWidth = measureText(getString(outputIndex == 1 ? 527 : 908), 0);
                drawSelectedField((String) null, getString(outputIndex == 1 ? 527 : 908), 40, 80, 40 + fieldWidth / 2, selectedIndex3 == 1, false, selectedIndex3 == 1);
                drawLabel(getString(528), 40, 110, selectedIndex3 == 2);
                drawLabel(getString(529), 40, 130, selectedIndex3 == 3);
                drawLabel(getString(530), 40, 150, selectedIndex3 == 4);
                drawLabel(getString(531), 40, 170, selectedIndex3 == 5);
                drawLabel(getString(532), 40, 190, selectedIndex3 == 6);
                drawLabel(getString(535), 40, 210, selectedIndex3 == 7);
                if (confirmActive) {
                    String prompt = getString(912);
                    drawPanel(prompt, 0, -1, 2, true);
                    if (consumeInput(256)) {
                        if (confirmStep == 0) {
                            resumeFlag = true;
                            updateQuorum();
                            if (quorumReached && (hasHighStat() || checkModeOne(stage) || hasTwoPopular())) {
                                isInSpecialList(264);
                                if (mode2 == 2) {
                                    highlightX = 120;
                                    // the highlight stands on the middle option (NO), so the choice does too; from another it slid past it
                                    confirmStep = lastTab = 1;
                                }
                            } else {
                                endRound();
                            }
                        } else {
                            confirmActive = false;
                        }
                    }
                } else {
                    if (selectedIndex3 == 1) {
                        outputIndex = stepVertical(64, 4, outputIndex, 2, true);
                    }

                    selectedIndex3 = stepVertical(1, 16, selectedIndex3, 8, true);
                    if (consumeInput(8448)) {
                        switch (selectedIndex3) {
                            case 0:
                                resumeFlag = false;
                                if (selectedIndex3 == 1) {
                                    resumeFlag = true;
                                }

                                updateQuorum();
                                if (quorumReached && (hasHighStat() || checkModeOne(stage) || hasTwoPopular())) {
                                    isInSpecialList(264);
                                    if (mode2 == 2) {
                                        highlightX = 120;
                                        // the highlight stands on the middle option (NO), so the choice does too; from another it slid past it
                                        confirmStep = lastTab = 1;
                                    }
                                } else {
                                    if (progressStage == 3 && (flags2[0] & 2) != 0) {
                                        flags2[0] &= -3;
                                        progressStage = 4;
                                    }

                                    endRound();
                                }
                                break;
                            case 1:
                                confirmActive = true;
                                break;
                            case 2:
                                isInSpecialList(257);
                                break;
                            case 3:
                                isInSpecialList(258);
                                break;
                            case 4:
                                initGrid();
                                isInSpecialList(259);
                                break;
                            case 5:
                                isInSpecialList(260);
                                break;
                            case 6:
                                isInSpecialList(261);
                                break;
                            case 7:
                                setSlot(1, cardIds2[effectDuration], 0);
                                cheatLength = cardIds2[effectDuration];
                                isInSpecialList(262);
                        }
                    } else if (consumeInput(4096)) {
                        activeForm.setAnimation(8, 0);
                        isInSpecialList(134);
                    }
                }
                break;
            case 257:
                if (updatePlayerInfo(0)) {
                    if (consumeInput(8448)) {
                        short[] savedTiles = new short[30];

                        for (int i = 0; i < cardPageTotals[0]; i++) {
                            savedTiles[i] = readShortAt(tileData, (managerClub << 6) + (cardSubMap[0][i] << 1));
                        }

                        for (int i = 0; i < cardPageTotals[0]; i++) {
                            currentOrder[0][i] = boardOrder[0][i] = cardSubMap[0][i] = (byte) i;
                        }

                        beginWrite(tileData);
                        cursor2 = managerClub << 6;

                        for (int i = 0; i < cardPageTotals[0]; i++) {
                            writeShort(savedTiles[i]);
                        }

                        setSlot(0, managerClub, 0);
                        mixEnabled = true;
                        endWrite();
                    }

                    isInSpecialList(256);
                }
                break;
            case 258:
                if (updateSlotScreen(0)) {
                    mixEnabled = true;
                    saveSection(514);
                    saveSection(518);
                    isInSpecialList(256);
                }
                break;
            case 259:
                if (updateState()) {
                    saveSection(518);
                    isInSpecialList(256);
                }
                break;
            case 260:
                if (drawOptions(0)) {
                    saveSection(515);
                    mixEnabled = true;
                    isInSpecialList(256);
                }
                break;
            case 261:
                if (updateDetailScreen(0)) {
                    saveSection(516);
                    mixEnabled = true;
                    isInSpecialList(256);
                }
                break;
            case 262:
                hintText = getString(171);
                if (updatePlayerInfo(1)) {
                    isInSpecialList(256);
                }
                break;
            case 264:
                showPanel(mode2 == 0 ? getString(284)
                                : (mode2 == 1 ? getString(285)
                                : getString(286)),
                        4, mode2 == 2 ? 3 : 2, true);
                dirty3 = true;
                if (consumeInput(8448)) {
                    if (confirmStep == 2
                            || (confirmStep == 1 && mode2 == 0)
                            || (confirmStep == 1 && mode2 == 1)) {
                        flagR = true;
                        loadSlotList(0, managerClub);
                        flagR = false;
                        endRound();
                    } else if (confirmStep == 0) {
                        isInSpecialList(257);
                    } else if (confirmStep == 1 && mode2 == 2) {
                        endRound();
                    }
                }
                break;
            case 265:
                statusText3 = getString(169);
                // no BACK: the result goes on with 5 or the left soft key only (menuCodeKinds gives 265 no labels)
                hintText = null;
                findTargetSlot();
                int previousPage = pageIndex;
                pageIndex = stepVertical(64, 4, pageIndex, 3, true);
                if (previousPage != pageIndex && (pageIndex == 1 || pageIndex == 2)) {
                    pageIndex2 = 0;
                }
                if (consumeInput(8448)) {
                    editing = true;
                    cursorX4 = -1;
                    cursorY = -1;
                    countFreeSlots();
                    editing = false;
                    if (effectDone) {
                        drawProgress(21, capacity, -1, -1, -1);
                    }
                }
        }
    }
    // ---- from MenuScreen.9.java ----

    // Written for the merge: busy while the mark/unmark confirm box of the list is open.
    private static boolean isBusy() {
        return logRequested;
    }

    private static int savedValue;
    public static boolean menuLocked;
    public static boolean editLocked;
    public static boolean confirmShown;
    public static boolean noticeActive;
    private static boolean emptyWarning;
    private static boolean hireNotice;
    public static int hireStep;
    private static String highlightedName;
    private static int lastMenuIndex;
    private static int detailMode;
    private static int[] menuBadges;
    private static int[] filterLabelIds;
    private static int[] filterBounds;
    private static int[] formLabelIds;
    static String[] filterValues;
    private static int[] positionLabelIds;
    private static int[] rangeModeLabelIds;
    private static int ageMode;
    private static int ageMin;
    private static int positionIndex;
    private static int filterValue;
    private static int filterIndex;
    private static int priceMode;
    private static int ratingMode;
    private static int ratingMin;
    private static int ratingMax;
    private static int ageMax;
    static int itemCount3;
    // first row of the current 15-row page
    static int cursor3;
    private static int reportPage;
    private static int selectedPlayerId;
    private static int selectedScout;
    private static int transferPage;
    private static boolean openedFromMenu;

    private static void updateTransferStates() {
        switch (screenMode) {
            case 1027:
                {
                    boolean listReady = saveLeagueSlot(1);
                    if (confirmShown) {
                        showPanel(GameCanvas.getString(289), -1, 1, true);
                        if (GameCanvas.isPressedMask(256)) {
                            confirmShown = false;
                            return;
                        }
                        break;
                    }
                    if (GameCanvas.isPressedMask(8448) && listReady) {
                        selectedScout = playerIds[selectedIndex3];
                        currentPlayerId = selectedScout;
                        for (int i = 0; i < 2; i++) {
                            int slot = 592 + i * 6;
                            if (GameCanvas.saveBuffer[slot] == selectedScout) {
                                if (GameCanvas.saveBuffer[slot + 1] == -1) {
                                    isInSpecialList(524288);
                                    return;
                                }
                                confirmShown = true;
                                return;
                            }
                        }
                        break;
                    }
                    if (GameCanvas.isPressedMask(4096) && itemCount3 != 0) {
                        isInSpecialList(1037);
                        selectedIndex3 = 7;
                        return;
                    }
                    break;
                }
            case 1029:
                {
                    statusText3 = GameCanvas.getString(951);
                    hintText = GameCanvas.getString(171);
                    saveLeagueSlot(1);
                    if (confirmShown) {
                        boolean hire = false;
                        boolean affordable = GameCanvas.getPageCost(GameCanvas.managerClub)
                                > GameCanvas.scoutTable[selectedScout * 10 + 3];
                        int buttons = 1;
                        String s;
                        if (GameCanvas.hiredCount > 1) {
                            s = GameCanvas.getString(293);
                        } else if (!affordable) {
                            s = GameCanvas.getString(291);
                        } else {
                            String question = GameCanvas.replaceAll(GameCanvas.getString(294), "this scout", GameCanvas.getScoutName(selectedScout));
                            String costs = GameCanvas.replaceMarkers(GameCanvas.getString(760), "KEY_MONEY1",
                                    GameCanvas.formatPrice(GameCanvas.scoutTable[selectedScout * 10 + 3] * 12), "KEY_MONEY2",
                                    GameCanvas.formatPrice(GameCanvas.getPageCost(GameCanvas.managerClub)));
                            s = new StringBuffer().append(question).append(" ").append(costs).toString();
                            buttons = 2;
                            hire = true;
                        }
                        showPanel(s, -1, buttons, true);
                        if (GameCanvas.isPressedMask(256)) {
                            if (confirmStep == 0 && hire) {
                                // put the scout into the first free slot
                                for (int i = 0; i < 2; i++) {
                                    int slot = 592 + i * 6;
                                    if (GameCanvas.saveBuffer[slot] == -1) {
                                        GameCanvas.saveBuffer[slot] = (byte) selectedScout;
                                        GameCanvas.hitboxW += GameCanvas.scoutTable[selectedScout * 10 + 3];
                                        break;
                                    }
                                }
                                hireNotice = true;
                            }
                            confirmShown = false;
                            confirmStep = 1;
                            return;
                        }
                        break;
                    }
                    if (hireNotice) {
                        showPanel(GameCanvas.replaceAll(GameCanvas.replaceAll(GameCanvas.getString(499), "PLAYER_TYPE",
                                GameCanvas.getString(81)), "PLAYER_NAME", GameCanvas.getScoutName(selectedScout)), -1, 1, true);
                        if (GameCanvas.isPressedMask(256)) {
                            selectedIndex3 = 0;
                            GameCanvas.listScoutCandidates();
                            hireNotice = false;
                            return;
                        }
                    }
                    if (!hireNotice) {
                        if (GameCanvas.isPressedMask(8448) && itemCount3 != 0) {
                            confirmShown = true;
                            selectedScout = playerIds[selectedIndex3];
                            GameCanvas.hiredCount = 0;
                            for (int i = 0; i < 2; i++) {
                                if (GameCanvas.saveBuffer[592 + i * 6] != -1) {
                                    GameCanvas.hiredCount++;
                                }
                            }
                            break;
                        }
                        if (GameCanvas.isPressedMask(4096) && itemCount3 != 0) {
                            isInSpecialList(1037);
                            selectedIndex3 = 6;
                            return;
                        }
                    }
                    break;
                }
            case 1030:
                statusText3 = "";
                hintText = GameCanvas.getString(171);
                if (GameCanvas.isPressedMask(4096) && !menuLocked && !editLocked && !noticeActive) {
                    leaveScreen();
                    GameCanvas.activeForm.setAnimation(8, 0);
                    isInSpecialList(134);
                    return;
                }
                drawMessageScreen(true);
                return;
            case 1031:
                refreshHints(0, false);
                drawSelectionList();
                if (GameCanvas.isPressedMask(4096) && itemCount3 != 0) {
                    isInSpecialList(1037);
                    return;
                }
                break;
            case 1032:
                drawKeyHint(true, 1, true);
                drawItemPage2();
                return;
            case 1033:
                {
                    refreshHints(0, false);
                    if (itemCount3 == 0) {
                        redrawNeeded = true;
                        refreshHints(0, false);
                        showPanel(GameCanvas.getString(492), -1, 1, true);
                        if (GameCanvas.isPressedMask(256)) {
                            GameCanvas.resetSearch = true;
                            isInSpecialList(1037);
                            return;
                        }
                        break;
                    }
                    boolean busy = updatePlayerInfo(-1);
                    if (GameCanvas.isPressedMask(256) && emptyWarning) {
                        emptyWarning = false;
                        return;
                    }
                    if (GameCanvas.isPressedMask(8448) && !busy) {
                        detailMode = 8;
                        selectedPlayerId = playerIds[GameCanvas.cursorIndex];
                        isInSpecialList(1048582);
                        return;
                    }
                    if (GameCanvas.isPressedMask(4096) && !busy) {
                        isInSpecialList(1037);
                        return;
                    }
                    if (GameCanvas.isPressedMask(1024)) {
                        int scouts = 0;
                        for (int i = 0; i < 2; i++) {
                            if (GameCanvas.saveBuffer[592 + i * 6] != -1) {
                                scouts++;
                            }
                        }
                        if (scouts > 0) {
                            selectedPlayerId = playerIds[GameCanvas.cursorIndex];
                            GameCanvas.setSlot(0, GameCanvas.managerClub, 0);
                            isInSpecialList(1038);
                            return;
                        }
                        emptyWarning = true;
                        return;
                    }
                    break;
                }
            case 1035:
                {
                    refreshHints(0, false);
                    if (itemCount3 == 0) {
                        showPanel(GameCanvas.getString(493), -1, 1, true);
                        if (GameCanvas.isPressedMask(256)) {
                            isInSpecialList(1037);
                            selectedIndex3 = 4;
                            return;
                        }
                        break;
                    }
                    boolean busy = updatePlayerInfo(-1);
                    if (GameCanvas.isPressedMask(8448) && !busy) {
                        detailMode = 7;
                        selectedPlayerId = playerIds[GameCanvas.cursorIndex];
                        isInSpecialList(1048582);
                        return;
                    }
                    if (GameCanvas.isPressedMask(4096) && !noticeActive && !isBusy()) {
                        cursor3 = 0;
                        isInSpecialList(1037);
                        selectedIndex3 = 4;
                        return;
                    }
                    break;
                }
            case 1036:
                {
                    drawKeyHint(true, 1, true);
                    drawInputField(GameCanvas.getString(formLabelIds[0]), filterValues[0], 15, 50, 115, selectedIndex3 == 0, false, false);
                    drawSelectedField(GameCanvas.getString(formLabelIds[1]), filterValues[1], 15, 70, 180, 1 == selectedIndex3, false, 1 == selectedIndex3);
                    drawSelectedField(ageMode == 2 ? GameCanvas.getString(formLabelIds[2]) : "", GameCanvas.formatThousands(Integer.parseInt(filterValues[2])), 15, 90, 180, 2 == selectedIndex3, false, 2 == selectedIndex3);
                    if (ageMode == 2) {
                        drawSelectedField(GameCanvas.getString(formLabelIds[3]), GameCanvas.formatThousands(Integer.parseInt(filterValues[3])), 15, 110, 180, 3 == selectedIndex3, false, 3 == selectedIndex3);
                    }
                    drawSelectedField(GameCanvas.getString(formLabelIds[4]), filterValues[4], 15, 130, 180, 4 == selectedIndex3, false, 4 == selectedIndex3);
                    drawSelectedField(GameCanvas.getString(formLabelIds[5]), filterValues[5], 15, 150, 180, 5 == selectedIndex3, false, 5 == selectedIndex3);
                    drawInputField(priceMode == 2 ? GameCanvas.getString(formLabelIds[6]) : "", filterValues[6].equals("") ? "0" : GameCanvas.formatThousands(Integer.parseInt(filterValues[6])), 20, 170, 180,
                            6 == selectedIndex3, true, false);
                    if (priceMode == 2) {
                        drawInputField(GameCanvas.getString(formLabelIds[7]), filterValues[7].equals("") ? GameCanvas.formatThousands(150000) : GameCanvas.formatThousands(Integer.parseInt(filterValues[7])), 20, 190, 180,
                                7 == selectedIndex3, true, false);
                    }
                    drawSelectedField(GameCanvas.getString(formLabelIds[8]), filterValues[8], 15, 210, 180, 8 == selectedIndex3, false, 8 == selectedIndex3);
                    drawSelectedField(GameCanvas.getString(formLabelIds[9]), filterValues[9], 15, 230, 180, 9 == selectedIndex3, false, 9 == selectedIndex3);
                    drawInputField(ratingMode == 2 ? GameCanvas.getString(formLabelIds[10]) : "", filterValues[10].equals("") ? "0" : GameCanvas.formatThousands(Integer.parseInt(filterValues[10])), 20, 250, 180,
                            10 == selectedIndex3, true, false);
                    if (ratingMode == 2) {
                        drawInputField(GameCanvas.getString(formLabelIds[11]), filterValues[11].equals("") ? GameCanvas.formatThousands(150000) : GameCanvas.formatThousands(Integer.parseInt(filterValues[11])), 20, 270, 180,
                                11 == selectedIndex3, true, false);
                    }
                    String hint;
                    if (selectedIndex3 == 0) {
                        hint = GameCanvas.getString(987);
                    } else {
                        hint = GameCanvas.getString(903);
                    }
                    openResourceStream(hint);
                    switch (selectedIndex3) {
                        case 0:
                        case 6:
                        case 7:
                            GameCanvas.brightness = 150000;
                            handleKeyInput(selectedIndex3 == 0, false);
                            filterValues[selectedIndex3] = GameCanvas.typedValue.toString();
                            break;
                        case 1:
                            // a range's mode and values are set again on its keys only, not while the cursor passes
                            if (!GameCanvas.isPressedMask(2097216 | 8388612))
                                break;
                            ageMode = GameCanvas.stepVertical(2097216, 8388612, ageMode, rangeModeLabelIds.length, true);
                            filterValues[1] = GameCanvas.getString(rangeModeLabelIds[ageMode]);
                            if (ageMode == 0) {
                                ageMin = 0;
                                filterValues[2] = String.valueOf(ageMin + 15);
                                break;
                            }
                            if (ageMode == 1) {
                                ageMin = 25;
                                filterValues[2] = String.valueOf(ageMin + 15);
                                break;
                            }
                            ageMin = 0;
                            ageMax = 25;
                            filterValues[2] = String.valueOf(ageMin + 15);
                            filterValues[3] = String.valueOf(ageMax + 15);
                            break;
                        case 2:
                            ageMin = GameCanvas.stepVertical(2097216, 8388612, ageMin, 26, true);
                            filterValues[2] = String.valueOf(ageMin + 15);
                            break;
                        case 3:
                            ageMax = GameCanvas.stepVertical(2097216, 8388612, ageMax, 26, true);
                            filterValues[3] = String.valueOf(ageMax + 15);
                            break;
                        case 4:
                            positionChoice = GameCanvas.stepVertical(2097216, 8388612, positionChoice, positionLabelIds.length, true);
                            filterValues[4] = GameCanvas.getString(positionLabelIds[positionChoice]);
                            break;
                        case 5:
                            if (!GameCanvas.isPressedMask(2097216 | 8388612))
                                break;
                            priceMode = GameCanvas.stepVertical(2097216, 8388612, priceMode, rangeModeLabelIds.length, true);
                            filterValues[5] = GameCanvas.getString(rangeModeLabelIds[priceMode]);
                            if (priceMode == 0) {
                                filterValues[6] = "0";
                                break;
                            }
                            if (priceMode == 1) {
                                filterValues[6] = "15000";
                                break;
                            }
                            filterValues[6] = "0";
                            filterValues[7] = "15000";
                            break;
                        case 8:
                            filterIndex = GameCanvas.stepVertical(2097216, 8388612, filterIndex, 5, true);
                            filterValue = filterBounds[filterIndex];
                            filterValues[8] = GameCanvas.getString(filterLabelIds[filterIndex]);
                            break;
                        case 9:
                            if (!GameCanvas.isPressedMask(2097216 | 8388612))
                                break;
                            ratingMode = GameCanvas.stepVertical(2097216, 8388612, ratingMode, rangeModeLabelIds.length, true);
                            filterValues[9] = GameCanvas.getString(rangeModeLabelIds[ratingMode]);
                            if (ratingMode == 0) {
                                ratingMin = 40;
                                filterValues[10] = String.valueOf(ratingMin);
                                break;
                            }
                            if (ratingMode == 1) {
                                ratingMin = 100;
                                filterValues[10] = String.valueOf(ratingMin);
                                break;
                            }
                            ratingMin = 40;
                            ratingMax = 100;
                            filterValues[10] = String.valueOf(ratingMin);
                            filterValues[11] = String.valueOf(ratingMax);
                            break;
                        case 10:
                            // ratings step by 5 and wrap within 40..100
                            if (GameCanvas.isPressedMask(2097216)) {
                                if ((ratingMin -= 5) < 40) {
                                    ratingMin = 100;
                                }
                            } else if (GameCanvas.isPressedMask(8388612) && (ratingMin += 5) > 100) {
                                ratingMin = 40;
                            }
                            filterValues[10] = String.valueOf(ratingMin);
                            break;
                        case 11:
                            if (GameCanvas.isPressedMask(2097216)) {
                                if ((ratingMax -= 5) < 40) {
                                    ratingMax = 100;
                                }
                                filterValues[11] = String.valueOf(ratingMax);
                                break;
                            }
                            if (GameCanvas.isPressedMask(8388612) && (ratingMax += 5) > 100) {
                                ratingMax = 40;
                            }
                            filterValues[11] = String.valueOf(ratingMax);
                            break;
                        default:
                            break;
                    }
                    // skip the rows that are hidden when a range is not selected
                    if (selectedIndex3 == 10 && ratingMode != 2) {
                        if (GameCanvas.isPressedMask(1)) {
                            selectedIndex3--;
                        }
                        if (GameCanvas.isPressedMask(16)) {
                            selectedIndex3 = 0;
                        }
                        redrawNeeded = true;
                    } else if (selectedIndex3 == 0 && ratingMode != 2) {
                        if (GameCanvas.isPressedMask(1)) {
                            selectedIndex3 = 10;
                        }
                        if (GameCanvas.isPressedMask(16)) {
                            selectedIndex3++;
                        }
                        redrawNeeded = true;
                    } else if (selectedIndex3 == 2 && ageMode != 2 || selectedIndex3 == 6 && priceMode != 2) {
                        if (GameCanvas.isPressedMask(1)) {
                            selectedIndex3--;
                        }
                        if (GameCanvas.isPressedMask(16)) {
                            selectedIndex3 += 2;
                        }
                        redrawNeeded = true;
                    } else if (selectedIndex3 == 4 && ageMode != 2 || selectedIndex3 == 8 && priceMode != 2) {
                        if (GameCanvas.isPressedMask(1)) {
                            selectedIndex3 -= 2;
                        }
                        if (GameCanvas.isPressedMask(16)) {
                            selectedIndex3++;
                        }
                        redrawNeeded = true;
                    } else {
                        selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, formLabelIds.length, true);
                    }
                    if (redrawNeeded && (selectedIndex3 == 0 || selectedIndex3 == 7 || selectedIndex3 == 6)) {
                        GameCanvas.typedValue.setLength(0);
                        GameCanvas.typedValue.append(filterValues[selectedIndex3]);
                    }
                    if (GameCanvas.isPressedMask(8448)) {
                        GameCanvas.typedValue.setLength(0);
                        GameCanvas.typedValue.append(filterValues[0]);
                        GameCanvas.mixLooping = false;
                        GameCanvas.mixStopped = false;
                        statusText3 = "";
                        hintText = "";
                        isInSpecialList(1048592);
                        break;
                    }
                    if (GameCanvas.isPressedMask(4096)) {
                        GameCanvas.typedValue.setLength(0);
                        GameCanvas.typedValue.append(filterValues[0]);
                        GameCanvas.mixLooping = false;
                        GameCanvas.mixStopped = false;
                        ratingMode = 0;
                        isInSpecialList(1037);
                        selectedIndex3 = 5;
                        break;
                    }
                    if (GameCanvas.isPressedMask(17)) {
                        GameCanvas.mixStopped = false;
                    }
                    return;
                }
            case 1037:
                {
                    drawKeyHint(true, 95, true);
                    int badges = packFlags(menuBadges);
                    int itemCount = 8;
                    drawOptionList(111, itemCount, -1, badges);
                    openResourceStream(new StringBuffer().append(GameCanvas.getString(1039 + selectedIndex3)).append("^").append(GameCanvas.getString(966)).toString());
                    selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 8, true);
                    if (GameCanvas.isPressedMask(8448)) {
                        lastMenuIndex = selectedIndex3;
                        switch (selectedIndex3) {
                            case 0:
                                isInSpecialList(1031);
                                break;
                            case 1:
                                reportPage = 0;
                                isInSpecialList(1032);
                                break;
                            case 2:
                                isInSpecialList(1033);
                                break;
                            case 3:
                                openedFromMenu = true;
                                isInSpecialList(1048579);
                                transferPage = 0;
                                break;
                            case 4:
                                isInSpecialList(1035);
                                GameCanvas.cursorIndex = 0;
                                break;
                            case 5:
                                isInSpecialList(1036);
                                GameCanvas.typedValue.setLength(0);
                                break;
                            case 6:
                                isInSpecialList(1029);
                                break;
                            case 7:
                                isInSpecialList(1027);
                                break;
                            default:
                                break;
                        }
                        // the opened entry is no longer marked
                        menuBadges[lastMenuIndex] = 0;
                        return;
                    }
                    if (GameCanvas.isPressedMask(4096)) {
                        GameCanvas.activeForm.setAnimation(8, 0);
                        isInSpecialList(134);
                        int previous = selectedIndex3;
                        selectedIndex3 = 5;
                        if (5 != previous) {
                            moveCursor(selectedIndex3, true);
                        }
                    }
                    break;
                }
            case 1038:
                {
                    boolean listReady = saveLeagueSlot(1);
                    if (confirmShown) {
                        showPanel(GameCanvas.getString(289), -1, 1, true);
                        if (GameCanvas.isPressedMask(8448)) {
                            confirmShown = false;
                            return;
                        }
                        break;
                    }
                    if (GameCanvas.isPressedMask(8448) && listReady) {
                        selectedScout = playerIds[selectedIndex3];
                        currentPlayerId = selectedScout;
                        for (int i = 0; i < 2; i++) {
                            int slot = 592 + i * 6;
                            if (GameCanvas.saveBuffer[slot] == selectedScout) {
                                if (GameCanvas.saveBuffer[slot + 1] == -1) {
                                    isInSpecialList(524295);
                                    return;
                                }
                                confirmShown = true;
                                return;
                            }
                        }
                        break;
                    }
                    if (GameCanvas.isPressedMask(4096)) {
                        if (previousState == 1048586) {
                            isInSpecialList(1036);
                            return;
                        }
                        isInSpecialList(previousState);
                        return;
                    }
                    break;
                }
            default:
                break;
        }
    }

    private static boolean updateScoutList() {
        drawKeyHint(true, 92, true);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(23), 44, 36, 0, 2, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(299), 113, 36, 0, 2, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(300), 189, 36, 0, 2, 0);
        if (noticeActive) {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(880), 120, 200, 0, 2, 0);
        }
        if (itemCount3 <= 0) {
            showPanel(GameCanvas.getString(295), -1, 1, true);
            if (GameCanvas.isPressedMask(256)) {
                isInSpecialList(520);
                selectedIndex3 = 0;
            }
            return false;
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(301), 120, 115, 0, 2, 0);
        int shown = 0;
        for (int icon = 0; icon < 11; icon++) {
            if (GameCanvas.coachTable[playerIds[selectedIndex3] * 18 + 7 + icon] == 1) {
                GameCanvas.menuSprite.setPalette(0);
                GameCanvas.menuSprite.drawFrame(GameCanvas.graphics, icon, 18 + shown * 60, 127, 0);
                GameCanvas.layoutText(GameCanvas.getString(GameCanvas.choiceLabelIds[icon]), 33 + shown * 57, 169, 10, 0, 2, 0, -1, false, false, 59 + shown * 57, false);
                shown++;
            }
        }
        for (int row = 0; row < (itemCount3 > 4 ? 4 : itemCount3); row++) {
            int index = cursor3 + row;
            String name = GameCanvas.getLabelRef(playerIds[index]);
            if (selectedIndex3 == index) {
                highlightedName = name;
            }
            GameCanvas.drawText(GameCanvas.graphics, name, 44, 52 + row * 11, 0, 2, selectedIndex3 == index ? 1 : 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getCoachTag(playerIds[index]), 113, 52 + row * 11, 0, 2, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(GameCanvas.coachTable[playerIds[index] * 18 + 5] * 12), 189, 52 + row * 11, 0, 2, 0);
        }
        for (int icon = 0; icon < 11; icon++) {
            GameCanvas.menuSprite.setPalette(GameCanvas.saveBuffer[icon] == 1 ? 0 : 1);
            GameCanvas.menuSprite.drawFrame(GameCanvas.graphics, icon, 22 + icon % 6 * 34, 197 + icon / 6 * 42, 0);
        }
        openResourceStream(GameCanvas.getString(1047));
        if (!confirmShown && !hireNotice) {
            // scroll the four visible rows along with the cursor
            if (GameCanvas.isPressedMask(16)) {
                if (selectedIndex3 == cursor3 + 3) {
                    if (cursor3 == itemCount3 - 4) {
                        cursor3 = 0;
                    } else {
                        cursor3++;
                    }
                }
                selectedIndex3 = GameCanvas.wrapIndex(++selectedIndex3, itemCount3);
                redrawNeeded = true;
            } else if (GameCanvas.isPressedMask(1)) {
                if (selectedIndex3 == cursor3 && itemCount3 > 4) {
                    if (cursor3 == 0) {
                        cursor3 = itemCount3 - 4;
                    } else {
                        cursor3--;
                    }
                }
                selectedIndex3 = GameCanvas.wrapIndex(--selectedIndex3, itemCount3);
                redrawNeeded = true;
            }
            return true;
        }
        return false;
    }
// Menu screens: the per-frame update of each menu mode, the bar chart scaling that feeds the
// chart screens, and the dispatcher that saves or loads the persistent stores.

    // ---- from MenuScreen.10.java ----

	public static boolean listInitialized;
	public static boolean promptOpen;
	public static boolean slotViewActive;
	private static int[] clubRecords;
	private static boolean[] slotEnabled;
	private static boolean noSlots;
	private static int firstEnabled;
	private static int lastEnabled;
	private static boolean hasChecksum;
	private static String displayString;
	private static int historyCount;
	private static String[] pctDigits = new String[16];
	private static String[] pctLabels;
	private static int[] selectors;
	private static int[] counterWeights;
	private static byte[] deckChartBars;
	private static byte[] scoreChartBars;
	private static int maxA;
	private static int maxB;
	private static int lastIndex2;

	private static void update() {
		// the soft keys of these pages as the table gives them, not those the hub left (the stadium sets its own)
		if (screenMode != 8199) statusText3 = hintText = null;
		if (screenMode == 8192 || screenMode == 8200) {
			drawKeyHint(true, 95, true);
		} else if (screenMode == 8193
				|| screenMode == 8201
				|| screenMode == 8202
				|| (screenMode == 8195 && pageIndex == 0)) {
			drawKeyHint(true, 2, true);
		} else if (screenMode != 8196) {
			refreshHints(0, false);
		}

		int count;
		int opt;
		switch (screenMode) {
			case 8192: {
				count = packFlags(counterWeights);
				drawOptionList(89, 7, -1, count);
				openResourceStream(GameCanvas.getString(1026 + selectedIndex3) + "^"
						+ GameCanvas.getString(966));
				selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 7, true);

				if (GameCanvas.consumeInput(8448)) {
					lastIndex2 = selectedIndex3;
					switch (selectedIndex3) {
						case 0:
							isInSpecialList(8194);
							break;

						case 1:
							isInSpecialList(8195);
							// its two pages (position by matchday, position by season) are drawn from the records kept
							GameCanvas.showPaging = true;
							pageSize = 8;
							readUtf8(GameCanvas.rowBufA, 1, 0);
							currentSlot = recordTotal / 8;
							break;

						case 2:
							isInSpecialList(8196);
							{
								GameCanvas.fillInt(GameCanvas.cardIds, 0);
								noSlots = true;

								slotEnabled[0] = false;
								firstEnabled = -1;
								for (int j = 0; j < GameCanvas.rowBufC.length; j++) {
									if (GameCanvas.rowBufC[j] == 0) {
										slotEnabled[0] = true;
										break;
									}
								}

								slotEnabled[1] = false;
								for (int j = 0; j < GameCanvas.rowBufD.length; j++) {
									if (GameCanvas.rowBufD[j] == 0) {
										slotEnabled[1] = true;
										break;
									}
								}

								slotEnabled[3] = false;
								for (int j = 0; j < GameCanvas.rowBufE.length; j++) {
									if (GameCanvas.rowBufE[j] == 0) {
										slotEnabled[3] = true;
										break;
									}
								}

								slotEnabled[2] = false;
								for (int j = 0; j < GameCanvas.rowBufB.length; j++) {
									if (GameCanvas.rowBufB[j] == 1) {
										slotEnabled[2] = true;
										break;
									}
								}

								// the third section is not offered while the league index is odd
								if ((GameCanvas.cursorPos & 0x1) != 0) {
									slotEnabled[2] = false;
								}

								for (int j = 0; j < 4; j++) {
									if (slotEnabled[j]) {
										noSlots = false;
										firstEnabled = j;
										selectedIndex3 = j;
										break;
									}
								}
								for (int j = 0; j < 4; j++) {
									lastEnabled = j;
								}
							}
							break;

						case 3:
							persistProfile(false, false);

							hasChecksum = false;
							displayString = "";
							GameCanvas.textScroll = 70;
							displayString = (2009 + GameCanvas.rowIndex)
									+ "-"
									+ (2009 + GameCanvas.rowIndex + 1)
									+ ":  "
									+ GameCanvas.labels[GameCanvas.cursorPos]
									+ "^" + GameCanvas.getItemNameSimple(GameCanvas.managerClub) + "`";
							isInSpecialList(4097);

							break;

						case 4: {
							short[] counts = new short[16];

							for (int j = 0; j < GameCanvas.assetNames.length; j++) {
								pctLabels[j] = GameCanvas.assetNames[j] + "";
							}

							for (int k = 0; k < 9; k++) {
								counts[k + k / 3] = GameCanvas.assetOffsets[k];
							}
							for (int j = 0; j < pctDigits.length; j++) {
								// every fourth entry holds the share of the first of the three before it
								if (j % 4 == 3) {
									int total = counts[j - 3] + counts[j - 2]
											+ counts[j - 1];
									if (total == 0) {
										pctDigits[j] = "0%";
									} else {
										pctDigits[j] = (counts[j - 3] * 100 / total)
												+ "%";
									}
								} else {
									if (j >= 12 && j <= 14) {
										counts[j] = (short) (counts[j - 4]
												+ counts[j - 8] + counts[j - 12]);
										pctDigits[j] = counts[j] + "";
									} else {
										pctDigits[j] = counts[j] + "";
									}
								}
							}
							isInSpecialList(4100);
							break;
						}

						case 5:
							hasChecksum = false;
							displayString = "";
							historyCount = 0;

							for (int j = 0; j <= GameCanvas.rowIndex; j++) {
								short entryClub = GameCanvas.rowMarks[j << 1];
								short entryLeague = GameCanvas.rowMarks[(j << 1) + 1];
								int year = j + 2009;

								displayString = displayString
										+ ""
										+ year
										+ "-"
										+ (year + 1)
										+ ":  "
										+ GameCanvas.labels[entryLeague]
										+ ((GameCanvas.measureText(GameCanvas.getItemNameSimple(entryClub), 0) > 53) ? "^"
												: " ") + GameCanvas.getItemNameSimple(entryClub) + "^";

								historyCount++;
							}
							if (historyCount >= 14) {
								hasChecksum = true;
							} else {
								if (historyCount == 0) {
									displayString = GameCanvas.getString(321);
								}
							}

							isInSpecialList(4098);
							break;

						case 6:
							isInSpecialList(4099);
							for (int j = 0; j < 204; j++) {
								if ((GameCanvas.moveBuf[j << 1] & 0xFF) == GameCanvas.managerClub) {
									pageIndex = j;
									break;
								}
							}
							break;

						default:
							break;
					}
					counterWeights[lastIndex2] = 0;

					return;

				}

				if (GameCanvas.consumeInput(4096)) {
					leaveScreen();
					GameCanvas.activeForm.setAnimation(8, 0);
				}
			}
				break;
				
			case 8194: {
				listInitialized = true;
				updateTiles(pageIndex == 0 ? 1 : 0, pageIndex == 1 ? 0 : pageIndex == 0 ? 3 : 2);
				opt = 3;
				if (pageIndex == 0) {
					opt = 1;
				} else if (pageIndex == 1) {
					opt = 2;
				}
				drawTileRange(212, 19, 23, opt);
				GameCanvas.drawText(GameCanvas.graphics, (pageIndex + 1) + "/" +  2 , 212, 19, 0, 2, 0);
				
				pageIndex = GameCanvas.stepHorizontal(64, 4, pageIndex, 2, true);

				openResourceStream(GameCanvas.getString(967));

				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(8192);
				}
			}
				break;
				
			case 8195: {
				if (GameCanvas.showPaging) {
					if (pageIndex == 0) {
						updateTiles(0, 2);
					} else if (pageIndex == 1) {
						advanceFrameBuffer();
					}
				}
				openResourceStream(GameCanvas.getString(968));

				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(8192);
				} else if (GameCanvas.consumeInput(2048)) {
					pageIndex = 1 - pageIndex;


					if (pageIndex == 0) {
						readUtf8(GameCanvas.rowBufA, 1, 0);
						currentSlot = recordTotal / 8;
					} else {
						if (pageIndex == 1) {
							currentSlot = 0;
							readUtf8(GameCanvas.rowBufB, GameCanvas.spriteMirror+2009, GameCanvas.spriteMirror+7);
							pageStart = 0;
						}
					}
				}
			}
				break;
				
			case 8196: {
				drawKeyHint(true, 0, true);
				String slotName;
				if (noSlots) {
					slotName = GameCanvas.getString(705);
				} else {
					switch (selectedIndex3) {
						case 0:
							slotName = GameCanvas.getString(229);
							break;
						case 1:
							slotName = GameCanvas.getString(230);
							break;
						case 2:
							slotName = GameCanvas.getString(673);
							break;
						case 3:
							slotName = GameCanvas.getString(232);
							break;
						default:
							slotName = GameCanvas.getString(673);
							break;
					}

					GameCanvas.drawSprite(selectedIndex3,
							(selectedIndex3 == 1) ? 3 : selectors[selectedIndex3]);

					opt = 0;
					for (int j = 0; j < 4; j++) {
						if (slotEnabled[j]) {
							opt++;
						}
					}

					if (opt > 1) {
						drawArrowPair(117, 150, 100);
					}

				}
				GameCanvas.drawText(GameCanvas.graphics, slotName, 120, 70, 0, 2, 1);

				// randomly restart inactive particles
				for (int k = 0; k < GameCanvas.cardOwned.length; k++) {
					if (GameCanvas.cardOwned[k] == false) {
						if (GameCanvas.randomRange(0, 15) == 0) {
							GameCanvas.cardOwned[k] = true;
							GameCanvas.cardCosts[k] = GameCanvas.state;
							GameCanvas.cardIds[k] = 0;
						}
					}
				}

				if (noSlots == false) {
					if (GameCanvas.consumeInput(64)) {
						do {
							selectedIndex3--;

							if (selectedIndex3 < 0) {
								selectedIndex3 = lastEnabled;
							}
						} while (!slotEnabled[selectedIndex3]);
					} else if (GameCanvas.consumeInput(4)) {
						do {
							selectedIndex3++;

							if (selectedIndex3 > 3) {
								selectedIndex3 = firstEnabled;
							}

						} while (!slotEnabled[selectedIndex3]);

					}
				}

				if (slotEnabled[selectedIndex3]) {
					byte[] menuBuffer;
					switch (selectedIndex3) {
						case 0:
							menuBuffer = GameCanvas.rowBufC;
							break;
						case 1:
							menuBuffer = GameCanvas.rowBufD;
							break;
						case 2:
							menuBuffer = GameCanvas.rowBufB;
							break;
						case 3:
							menuBuffer = GameCanvas.rowBufE;
							break;
						default:
							menuBuffer = GameCanvas.rowBufB;
							break;
					}

					keyText = "";

					loadSection(menuBuffer, selectedIndex3);

				}

				if (GameCanvas.consumeInput(4096)) {
					slotViewActive = false;
					isInSpecialList(8192);
				}

			}
				break;

			case 8193:
				updateTiles(1, 1);
				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(8200);
				}
				if (GameCanvas.consumeInput(2048) && GameCanvas.cheatEnabled) {
					GameCanvas.scoreD = 320000;
				}
				break;

			case 8199: {
				if (!compareOrCopyStars(1)) {
					statusText3 = GameCanvas.getString(362);
				}
				hintText = GameCanvas.getString(171);
				if (GameCanvas.detailPanel == null) {
					(GameCanvas.detailPanel = new Panel(GameCanvas.backdrop, 0, -43)).setAnim(2);
					(GameCanvas.rightPanel = new Panel(GameCanvas.activeScreen, 0, -43)).setAnim(0);
				}
				boolean done = false;
				if (promptOpen) {
					showPanel(GameCanvas.getString(413), -1, 2, true);
					if (GameCanvas.consumeInput(256)) {
						promptOpen = false;
						if (confirmStep == 0) {
							compareOrCopyStars(2);
							done = true;
						}
					}
				} else if (confirmActive) {
					boolean purchase = baseY2 - baseX2 >= bonusC;
					String s;
					if (maxIndex >= 2) {
						s = GameCanvas.getString(779);
						purchase = false;
					} else {
						if (purchase) {
							s = GameCanvas.getString(774);
						} else {
							s = GameCanvas.getString(778);
						}
					}
					showPanel(s, -1, (purchase) ? 2 : 1, true);
					if (GameCanvas.consumeInput(256)) {
						confirmActive = false;

						if (purchase) {
							if (confirmStep == 0) {

								byte currentStadiumLevel = readLevelByte(
										GameCanvas.managerClub);
								int x = currentStadiumLevel & 0x00FF;
								x += 5;

								if (x >= 60) {
									x = 59;
								}

								if (x < 60) {
									x += 256;
								}

								maxIndex++;
								baseCapacity = x * x;

								writeLevelByte((int) GameCanvas.managerClub,
										(byte) x);
								syncStadiumLevels(true);
								enqueueValue(-bonusC);
								bonusC += (bonusC >> 1);
							}
						}
					}
				} else {
					updateTiles(1, 5);
					int spent = baseX2;
					if (spent > 0) {
						spent = spent - spent % 10;
					}

					// in the money format of the finance page's FACILITIES line (a bare 1,497 read as no sum)
					GameCanvas.drawText(GameCanvas.graphics, (GameCanvas.getString(747))+" "+GameCanvas.formatColoredPrice(baseY2
							- spent), 230, 214, 0, 4, 1);

					if (GameCanvas.consumeInput(4096)) {
						if (compareOrCopyStars(1)) {
							done = true;
						} else {
							promptOpen = true;
						}
					} else if (GameCanvas.consumeInput(8448)) {
						if (selectedIndex3 != 5 && statusText3 != null) {
							done = true;
						} else {
							if (selectedIndex3 == 5 && statusText3 != null) {
								confirmActive = true;
							}
						}
					}
				}

				if (done) {
					GameCanvas.detailPanel = null;
					GameCanvas.rightPanel = null;
					isInSpecialList(8200);
				}
			}
				break;

			case 8200: {
				count = packFlags(clubRecords);

				drawOptionList(840, 3, -1, count);

				openResourceStream(GameCanvas.getString(1051)
						+ "^"
						+ GameCanvas.getString(966));

				selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 3,
						true);

				if (GameCanvas.consumeInput(8448)) {
					lastIndex2 = selectedIndex3;
					switch (selectedIndex3) {
						case -1:
							isInSpecialList(8202);
							pageSize = 6;
							// the chart opens on its first page (the season record left its own page here)
							currentSlot = 0;
							if (deckChartBars == null) {
								deckChartBars = new byte[96];
							}
							fillBarHeights(deckChartBars, GameCanvas.histA, 1);
							break;
						case 0:
							isInSpecialList(8193);
							break;
						case 1:
							isInSpecialList(8201);
							
							pageSize = 6;
							currentSlot = 0;
							
							if (scoreChartBars == null) {
								scoreChartBars = new byte[12];
							}
							
							int[] scaledValues = new int[GameCanvas.histC.length];
							
							for (int j = 0; j < GameCanvas.histC.length; j++) {
								if (GameCanvas.histC[j] != -1) {
									scaledValues[j] = GameCanvas.getScaledValue(GameCanvas.histC[j]);
								} else {
									scaledValues[j] = -1;
								}
							}
							fillBarHeights(scoreChartBars, scaledValues, 2);
							break;
						case 2:
							compareOrCopyStars(0);
							compareOrCopyStars(2);
							isInSpecialList(8199);
							break;
						default:
							break;
					}
					clubRecords[lastIndex2] = 0;

					return;
				} else if (GameCanvas.consumeInput(4096)) {
					GameCanvas.activeForm.setAnimation(8, 0);
					leaveScreen();
				}
			}
				break;

			case 8201: {
				readUtf8(scoreChartBars, 1, 0);
				resetChartMargins(28, 30);
				drawChart(scoreChartBars, 100, false, maxB, 2);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(484), 226, 262, 0,
						4, 0);
				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(8200);
				}

				openResourceStream(GameCanvas.getString(1052));
			}
				break;
				
			case 8202: {
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(843), 125, 60, 0, 18,
						1);
				readUtf8(deckChartBars, 1, 0);
				resetChartMargins(28, 30);
				drawChart(deckChartBars, 100, false, maxA, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(593), 226, 262, 0,
						4, 0);
				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(8200);
					deckChartBars = null;
				}
				if (GameCanvas.consumeInput(2048)) {
					return;
				}
			}
				break;
				
			case 8203: {
				readUtf8(scoreChartBars, 1, 0);
				resetChartMargins(28, 30);
				drawChart(scoreChartBars, 20, false, maxB, 2);
				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(8200);
				}
			}
				break;

			default:
				break;
		}
	}
	
	private static void fillBarHeights(byte[] bars, int[] values, int category) {
		int j;
		int highest = values[0];
		for (j = 0; j < values.length; j++) {
			if (highest < values[j]) {
				highest = values[j];
			}
		}
		if (category == 1) {
			maxA = ((highest / 20)+1)*12/10;
		}
		int max = (highest << 8) / 100;

		if (category == 0) {
			max = (GameCanvas.scoreD / 10 << 8) / 100;
		} else if (category == 1) {
			max = (GameCanvas.getPageValue(GameCanvas.managerClub) << 8) / 100;
		} else if (category == 2) {
			int hundreds = highest / 100;

			// count whole steps of five hundred, then round the scale up
			int scaleTop = 0; int steps = 0;
			while (hundreds >= 5) {
				hundreds = hundreds - 5;
				steps += 1;
			}
			if (steps >= 10) {
				scaleTop = (steps / 10 + 1) * 5 * 10;
			} else {
				scaleTop = (steps + 1) * 5;
			}

			max = (scaleTop * 100 << 8) / 100;
			maxB = max;
		}
		// one bar for every eighth value
		for (int k = 7; k < values.length; k += 8) {
			if (values[k - 7] == -1) {
				bars[k / 8] = -1;
			} else {

				bars[k / 8] = (byte) (100 - (values[k - 7] << 8) / max);

				if (bars[k / 8] == 0) {
					bars[k / 8] = 1;
				}
			}

		}
	}
	
	private static void leaveScreen() {
		isInSpecialList(134);

		GameCanvas.buildTable(GameCanvas.cursorPos, true, false);
		GameCanvas.decodeRow(GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
		// the day's match set up again, while it is still to play: a day already played keeps its results, as it does
		// when no inbox comes between (set up again, a cup round went back to its entrants, the home sides went through)
		if (GameCanvas.canAct)
			GameCanvas.selectMove(GameCanvas.levelTimer % 8, false, GameCanvas.currentMonth, 0, -1);

		GameCanvas.refreshView();

		GameCanvas.findCard(32, GameCanvas.cardIds2);
		findPendingReply();
	}

	private static void syncCareerStores(boolean save, int part) {
		if (part < 0 || !save) {
			if (!save) {
				confirmPending3 = false;
			}
			GameCanvas.persistState(save);

			GameCanvas.syncSaveRecord(save);
			syncSaveRecord(save);
			GameCanvas.persistSettings(save);
			syncStadiumLevels(save);
			GameCanvas.syncRecordStore(save);
			GameCanvas.syncSlotStore(save);
			GameCanvas.syncLeagueStore(save);
			persistProfile(false, save);
			GameCanvas.saveTeam(save);
			GameCanvas.syncScoutData(save);
			GameCanvas.savePlayer(save);
			GameCanvas.savePlayerContract(save);
			saveOrLoadStore(save);
			GameCanvas.saveTransfer(save);

			if (!save) {
				enterStage();
				// the staff and scouts to hire, as the career saved them
				GameCanvas.loadAllKeys();
				GameState.managerTeam.applyFormation(GameCanvas.cursorX);
				GameCanvas.setSlot(0, GameCanvas.managerClub, 0);
			}

			return;
		}

		switch (part) {
			case 0:
				GameCanvas.persistState(save);
				return;
			case 1:
				GameCanvas.syncSaveRecord(save);
				syncSaveRecord(save);
				return;
			case 2:
				GameCanvas.persistSettings(save);
				return;
			case 3:
				syncStadiumLevels(save);
				return;
			case 4:
				GameCanvas.syncRecordStore(save);
				return;
			case 5:
				GameCanvas.syncSlotStore(save);
				return;
			case 6:
				GameCanvas.syncLeagueStore(save);
				return;
			case 7:
				persistProfile(false, save);
				return;
			case 8:
				GameCanvas.saveTeam(save);
				return;
			case 9:
				GameCanvas.syncScoutData(save);
				return;
			case 10:
				GameCanvas.savePlayer(save);
				return;
			case 11:
				GameCanvas.savePlayerContract(save);
				return;
			case 12:
				saveOrLoadStore(save);
				return;
			case 13:
				GameCanvas.saveTransfer(save);
				return;
		}
	}
    // ---- from MenuScreen.11.java ----

    private static int trainingScreenStage;

    public static String describeFlags(int flags) {
        String flagSubText = "";

        if ((flags & 0x01) != 0) {
            flagSubText += getString(419);
        }

        final int firstMask = 0;

        int[] groups = new int[4];
        groups[firstMask] = 0x100;
        for (int f = 1; f < 4; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[0] |= (1 << (f - 1)) & 0xff;
            }
        }
        groups[1] = 0x200;
        for (int f = 4; f < 6; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[1] |= (1 << (f - 3)) & 0xff;
            }
        }
        groups[2] = 0x400;
        for (int f = 7; f < 10; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[2] |= (1 << (f - 7)) & 0xff;
            }
        }
        groups[3] = 0x800;
        for (int f = 11; f < 13; f++) {
            if ((flags & (1 << f)) != 0) {
                groups[3] |= (1 << (f - 10)) & 0xff;
            }
        }

        // Groups with the same low bits are merged into the later one, which keeps the earlier group's marker bits
        for (int f = 1; f < groups.length; f++) {
            for (int g = 0; g < groups.length - f; g++) {
                if ((groups[g] & 0xff) == (groups[g + f] & 0xff)) {
                    groups[g + f] |= groups[g] & 0xff00;
                    groups[g] = 0;
                }
            }
        }

        int g = groups[firstMask] & 0xff;
        if (g != 0) {
            String s = getString(807).substring(1);

            if ((g & 0x01) != 0) {
                s = getString(807).substring(0, 1) + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(808).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(809).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        g = groups[1] & 0xff;
        if (g != 0) {
            String s = getString(810).substring(1);

            if (((groups[1] >> 8) & 0xff & 0x1) != 0) {
                s = getString(807).substring(1) + "/" + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(810).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(811).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        if ((flags & 0x40) != 0) {
            flagSubText += getString(812) + " ";
        }

        g = groups[2] & 0xff;
        if (g != 0) {
            String s = getString(813).substring(1);

            if (((groups[2] >> 8) & 0xff & 0x2) != 0) {
                s = getString(810).substring(1) + "/" + s;
            }

            if (((groups[2] >> 8) & 0xff & 0x1) != 0) {
                s = getString(807).substring(1) + "/" + s;
            }

            if ((g & 0x01) != 0) {
                s = getString(813).substring(0, 1) + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(814).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(815).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        if ((flags & 0x400) != 0) {
            flagSubText += getString(816) + " ";
        }

        g = groups[3] & 0xff;
        if (g != 0) {
            String s = getString(817).substring(1);

            if (((groups[3] >> 8) & 0xff & 0x4) != 0) {
                s = getString(813).substring(1) + "/" + s;
            }

            if (((groups[3] >> 8) & 0xff & 0x2) != 0) {
                s = getString(810).substring(1) + "/" + s;
            }

            if (((groups[3] >> 8) & 0xff & 0x1) != 0) {
                s = getString(807).substring(1) + "/" + s;
            }

            if ((g & 0x02) != 0) {
                s = getString(817).substring(0, 1) + s;
            }

            if ((g & 0x04) != 0) {
                s = getString(818).substring(0, 1) + s;
            }

            flagSubText += s + " ";
        }

        if ((flags & 0x2000) != 0) {
            flagSubText += getString(819) + " ";
        }

        return flagSubText;
    }

    private static int prepareCardChoices(int selectedCards) {
        int row = 0;
        for (int i = 0; i < 14; i++) {
            if (i == 0) {
                row = 13;
            } else if (i == 1) {
                row = 6;
            } else if (i == 8) {
                row = 1;
            } else if (i == 13) {
                row = 0;
            }
            if ((selectedCards & (1 << row)) != 0) {
                return row;
            }
            row++;
        }
        return -1;
    }

    private static String classifyUnit(int value) {
        final int row = prepareCardChoices(value);
        return row >= 0 ? getString(row + 806) : "ERR";
    }

    private static int pickProfile(int p) {

        final int defence = getSlotLevel(p, 5) & 127;
        final int offence = getSlotLevel(p, 0) & 127;
        final int goalkeeper = getSlotLevel(p, 1) & 127;

        final int a, b;
        if (defence > offence) {
            a = defence;
            if (offence > goalkeeper) {
                b = offence;
            }
            else   {
                b = goalkeeper;
            }
        }
        else   {
            a = offence;
            if (defence > goalkeeper) {
                b = defence;
            }
            else {
                b = goalkeeper;
            }
        }

        return (a + b) >> 1;
    }

    private static void decodeBit(final int team) {

        final boolean mapped = (busy || mode == 4);

        int activePlayer = (team == -1) ? cursorIndex : (mapped
                ? cardSubMap[team][boardOrder[team][cursorIndex]]
                : boardOrder[team][cursorIndex]);

        final int UNSELECTED = -1;
        String cursorFitnessText = null;
        int cursorPositions = UNSELECTED, cursorOffset = UNSELECTED, cursorMorale = UNSELECTED, cursorPlayer = UNSELECTED;

        // With a swap target set, the right column shows the player under the cursor
        // and the left column shows the swap target
        if (hudMargin != UNSELECTED) {

            cursorPlayer = (team == -1) ? playerIds[activePlayer] : getPageSlot(
                    (team == 0 ? managerClub : cheatLength), mapped
                            ? cardSubMap[team][activePlayer] : activePlayer);

            cursorOffset = team * 660 + activePlayer * 22;

            final int cursorCapOffset = cursorPlayer * 28;
            final int cursorCardOffset = cursorPlayer * 36;

            cursorPositions = (team == -1) ? readShortAt(buffer2, cursorCapOffset + 11) : readShortAt(cache, cursorOffset + 8);

            cursorMorale = (team == -1) ? (scratch[cursorCardOffset + 14] & 0xF0) >> 4 : cache[cursorOffset + 4];

            int fitness;
            if (team == -1) {
                fitness = 99 - scratch[cursorCardOffset + 15];
            } else if (screenMode == 8388615) {
                fitness = GameState.teams[team].players[activePlayer == currentOrder[team][activePlayer] ? activePlayer
                        : indexOfCard(currentOrder[team][activePlayer])].fatigue;
            } else {
                fitness = cache[cursorOffset + 19];
            }
            fitness = 99 - clamp(fitness, 0, 99);

            cursorFitnessText = (fitness < 10 ? "0" : "") + fitness + "%";

            activePlayer = (team == -1) ? hudMargin : (mapped
                    ? cardSubMap[team][boardOrder[team][hudMargin]]
                    : boardOrder[team][hudMargin]);
        }

        final int playerId = (team == -1) ? playerIds[activePlayer] : getPageSlot(
                (team == 0 ? managerClub : cheatLength), mapped
                        ? cardSubMap[team][activePlayer] : activePlayer);

        final int offset = team * 660 + activePlayer * 22;
        final int capOffset = playerId * 28;
        final int cardOffset = playerId * 36;

        final int positions = (team == -1) ? readShortAt(buffer2, capOffset + 11) : readShortAt(cache, offset + 8);
        final int morale = (team == -1) ? (scratch[cardOffset + 14] & 0xF0) >> 4 : cache[offset + 4];

        int fitness;
        if (team == -1) {
            fitness = 99 - scratch[cardOffset + 15];
        } else if (screenMode != 8388615 && screenMode != 8388618) {
            fitness = cache[offset + 19];
        } else {
            fitness = GameState.teams[team].players[activePlayer == currentOrder[team][activePlayer] ? activePlayer
                    : indexOfCard(currentOrder[team][activePlayer])].fatigue;
        }
        fitness = 99 - clamp(fitness, 0, 99);

        final String fitnessText = (fitness < 10 ? "0" : "") + fitness + "%";

        final int shift = (screenMode == 1048586 && trainingScreenStage == 0) ? 3 : 0;

        int moraleX = shift + 205;
        graphics.setClip(moraleX - 12, 120, 12, 12);
        graphics.setColor(0);
        graphics.fillRect(moraleX - 12, 120, 12, 12);
        if (morale <= 4 && morale >= 0) {
            graphics.drawImage(arrowImage, moraleX, 120 - morale * 12, 0x18);
        } else {
            graphics.drawImage(arrowImage, moraleX, 60, 0x18);
        }

        if (hudMargin != UNSELECTED) {
            moraleX = shift + 230;
            graphics.setClip(moraleX - 12, 120, 12, 12);
            graphics.setColor(0);
            graphics.fillRect(moraleX - 12, 120, 12, 12);
            if (cursorMorale <= 4 && cursorMorale >= 0) {
                graphics.drawImage(arrowImage, moraleX, 120 - cursorMorale * 12, 0x18);
            } else {
                graphics.drawImage(arrowImage, moraleX, 60, 0x18);
            }
        }

        drawText(graphics, getString(396) + " ", shift + 108, 122, 0, 1, 0);

        final String positionText = describeFlags(positions);

        String cursorPositionText = null;
        if (cursorPositions != UNSELECTED) {
            cursorPositionText = describeFlags(cursorPositions);
        }

        drawText(graphics, getString(397), shift + 108, 167, 0, 1, 0);

        if (positionText.length() <= 3 && (cursorPositionText == null || cursorPositionText.length() <= 3)) {

            drawText(graphics, "" + positionText, shift + 205, 167, 0, 4, 0);

            if (cursorPositionText != null) {
                drawText(graphics, "" + cursorPositionText, shift + 230, 167, 0, 4, 0);
            }
        } else {

            drawText(graphics, "" + positionText, shift + 108, 182, 0, 1, 0);

            if (cursorPositionText != null) {
                drawText(graphics, "" + cursorPositionText, shift + 108, 197, 0, 1, 0);
            }
        }

        final byte[] slotLevels = new byte[8];
        byte c;
        for (c = 0; c <= 7; ++c) {
            slotLevels[c] = (team == -1) ? (byte) (getSlotLevel(playerId, c) & 0x7F) : cache[offset + slotOrder[c]];
        }

        final int rating = pickProfile(playerId);
        drawText(graphics, getString(927), shift + 108, 152, 0, 1, 0);
        drawText(graphics, "" + rating, shift + 205, 152, 0, 4,
                rating > 89 ? 3 : rating > 79 ? 1 : rating > 69 ? 1 : 0);

        if (hudMargin != UNSELECTED) {
            for (c = 0; c <= 7; ++c) {
                slotLevels[c] = (team == -1) ? (byte) (getSlotLevel(cursorPlayer, c) & 0x7F) : cache[cursorOffset + slotOrder[c]];
            }
            final int cursorRating = pickProfile(cursorPlayer);
            drawText(graphics, "" + cursorRating, shift + 230, 152, 0, 4,
                    cursorRating > 89 ? 3 : cursorRating > 79 ? 1 : cursorRating > 69 ? 1 : 0);
        }

        drawText(graphics, getString(398), shift + 108, 137, 0, 1, 0);
        drawText(graphics, "" + fitnessText, shift + 205, 137, 0, 4, 0);

        if (cursorFitnessText != null) {
            drawText(graphics, "" + cursorFitnessText, shift + 230, 137, 0, 4, 0);
        }
    }
    // ---- from MenuScreen.12.java ----

    private static boolean closingFlag;
    private static boolean pendingReset;
    private static boolean pendingBack;
    public static boolean canSave;
    private static int cursorC;
    private static int[] altSlots;
    private static int[] prefixCodes;
    private static int listTopY;
    private static boolean canExit;
    private static boolean cannotEquip;
    private static int cursorA2;
    private static int cursorB2;
    public static boolean confirming;
    public static boolean finished3;
    private static int popupMenuLevel;

    private static boolean updatePlayerInfo(int team) {
        redrawNeeded = true;
        boolean isMovementMode = team == -1 || screenMode == 1048586 || screenMode == 1048580;
        drawHighlights(false, false, team, true, 1);
        if (team == -1) {
            if (cursorC == 0) {
                cursorC = 1;
            }
            if (itemCount3 == 0) {
                return false;
            }
        }
        if (team == 0 && screenMode != 65536 && screenMode != 1025) {
            ensureLoaded();
        }
        if (GameCanvas.consumeInput(2048) && (screenMode == 513 || screenMode == 257)
                && !hasPendingMode1()) {
            GameCanvas.flagR = true;
            GameCanvas.ready = true;
            GameCanvas.loadSlotList(0, GameCanvas.managerClub);
            GameCanvas.flagR = false;
            GameCanvas.ready = false;
        }
        int itemCount;
        if (team == -1) {
            itemCount = itemCount3;
        } else {
            itemCount = (screenMode == 8388615 || screenMode == 8388618 || screenMode == 262)
                    && 18 < GameCanvas.cardPageTotals[team] ? 18 : GameCanvas.cardPageTotals[team];
        }
        boolean isSpecialMenu = itemCount > 15 && !hasPendingMode1();
        if (isSpecialMenu) {
            GameCanvas.drawSpritePair(55, 164, 100, 0);
        }
        int page = itemCount < 15 ? itemCount : 15;
        if (team == -1 && itemCount3 > 15
                && GameCanvas.scrollOffset == (itemCount3 / 15) * 15) {
            page = itemCount3 % 15;
        }
        drawItemList(team, page, true);
        if (!finished3) {
            drawArrowPair(200, 18, 35);
            int unused = 0;
            int adjust = 0;
            if (screenMode == 8388615 || screenMode == 8388618) {
                adjust = 2;
            }
            if (screenMode == 1035 || screenMode == 1033
                    || (screenMode == 1048586 && team == -1)
                    || (screenMode == 72 && team == -1)) {
                unused = 1;
            }
            GameCanvas.drawText(graphics, (cursorC + 1 - unused) + "/" + (8 - unused - adjust), 203, 18, 0, 2, 0);
        }
        if (GameCanvas.cursorIndex == -1) {
            GameCanvas.cursorIndex = 0;
        }
        boolean useVisibleSlots = GameCanvas.busy || GameCanvas.mode == 4;
        int cursorShownIndex = team == -1
                ? GameCanvas.cursorIndex
                : (useVisibleSlots ? (int) GameCanvas.cardSubMap[team][GameCanvas.boardOrder[team][GameCanvas.cursorIndex]]
                        : GameCanvas.boardOrder[team][GameCanvas.cursorIndex]);
        int cursorPieceId = team == -1
                ? playerIds[cursorShownIndex]
                : GameCanvas.getPageSlot(team == 0 ? GameCanvas.managerClub : GameCanvas.cheatLength,
                        useVisibleSlots ? GameCanvas.cardSubMap[team][cursorShownIndex] : cursorShownIndex);
        int cursorSrcIndex = team * 660 + cursorShownIndex * 22;
        int cursorSrcDataOffset = cursorPieceId * 28;
        int cursorPieceDataOffset = cursorPieceId * 36;
        int cursorPositions = team == -1 ? GameCanvas.readIntAt(GameCanvas.buffer2, cursorSrcDataOffset + 11) : GameCanvas.readIntAt(GameCanvas.cache, cursorSrcIndex + 8);
        boolean cursorIsGoalkeeper = cursorPositions == 1;
        int cursorBaseHp = (team == -1 ? GameCanvas.buffer2[cursorSrcDataOffset + 25] : GameCanvas.cache[cursorSrcIndex + 21]) & 0xff;
        int cursorLevel = (team == -1 ? GameCanvas.buffer2[cursorSrcDataOffset + 24] : GameCanvas.cache[cursorSrcIndex + 20]) & 0xff;
        int bringupShownIndex = 0;
        int bringupPieceId = -1;
        int bringupSrcIndex = 0;
        if (GameCanvas.hudMargin != -1) {
            bringupShownIndex = team == -1
                    ? GameCanvas.hudMargin
                    : (useVisibleSlots ? (int) GameCanvas.cardSubMap[team][GameCanvas.boardOrder[team][GameCanvas.hudMargin]]
                            : GameCanvas.boardOrder[team][GameCanvas.hudMargin]);
            bringupPieceId = GameCanvas.getPageSlot(team == 0 ? GameCanvas.managerClub : GameCanvas.cheatLength,
                    useVisibleSlots ? GameCanvas.cardSubMap[team][bringupShownIndex] : bringupShownIndex);
            bringupSrcIndex = team * 660 + bringupShownIndex * 22;
        }

        switch (cursorC) {
        case 0: {
            drawCharacters(team, true, false, false, 78);
            break;
        }
        case 1:
        case 2: {
            byte[][] statRows = new byte[2][];
            statRows[0] = new byte[22];
            boolean bringupIsGoalkeeper = false;
            int bringupPieceId2 = -1;
            int bringupBaseHp = 0;
            int bringupLevel = 0;
            // one flag for both columns: picks the alternate stat slot layout
            boolean goalkeeperLayout = false;
            if (GameCanvas.hudMargin != -1) {
                statRows[1] = new byte[22];
                bringupPieceId2 = team == -1
                        ? playerIds[bringupShownIndex]
                        : GameCanvas.getPageSlot(team == 0 ? GameCanvas.managerClub : GameCanvas.cheatLength, bringupShownIndex);
                int bringupPieceDataOffset2 = bringupPieceId2 * 28;
                bringupBaseHp = (team == -1 ? GameCanvas.buffer2[bringupPieceDataOffset2 + 25] : GameCanvas.cache[bringupSrcIndex + 21]) & 0xff;
                bringupLevel = (team == -1 ? GameCanvas.buffer2[bringupPieceDataOffset2 + 24] : GameCanvas.cache[bringupSrcIndex + 20]) & 0xff;
                bringupIsGoalkeeper = (team == -1
                        ? GameCanvas.readIntAt(GameCanvas.buffer2, bringupPieceDataOffset2 + 11)
                        : GameCanvas.readIntAt(GameCanvas.cache, bringupSrcIndex + 8)) == 1;
            }
            for (int srcSlot = 0; srcSlot <= 7; srcSlot++) {
                statRows[0][srcSlot] = team == -1
                        ? (byte) (GameCanvas.getSlotLevel(cursorPieceId, srcSlot) & 0x7F)
                        : GameCanvas.cache[cursorSrcIndex + GameCanvas.slotOrder[srcSlot]];
            }
            if (team == -1) {
                if (cursorIsGoalkeeper) {
                    statRows[0][8] = statRows[0][1];
                    statRows[0][10] = (byte) Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel);
                    statRows[0][11] = (byte) Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]);
                    goalkeeperLayout = true;
                } else {
                    statRows[0][8] = (byte) Piece.calcStat8(statRows[0][0], statRows[0][5], statRows[0][4]);
                    statRows[0][11] = (byte) Piece.calcStat11(statRows[0][5], cursorIsGoalkeeper ? 0 : statRows[0][0], statRows[0][6]);
                }
            } else if ((GameCanvas.cursorIndex == 0 && GameCanvas.hudMargin == -1) || GameCanvas.hudMargin == 0
                    || (GameCanvas.hudMargin >= 11 && bringupIsGoalkeeper)) {
                if (cursorIsGoalkeeper) {
                    statRows[0][8] = statRows[0][1];
                    statRows[0][10] = (byte) Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel);
                    statRows[0][11] = (byte) Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]);
                } else {
                    statRows[0][8] = (byte) (statRows[0][1] / 2);
                    statRows[0][10] = (byte) (Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel) / 2);
                    statRows[0][11] = (byte) (Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]) / 2);
                }
                goalkeeperLayout = true;
            } else if (GameCanvas.cursorIndex >= 11 && cursorIsGoalkeeper && GameCanvas.hudMargin == -1) {
                statRows[0][8] = statRows[0][1];
                statRows[0][10] = (byte) Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel);
                statRows[0][11] = (byte) Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]);
                goalkeeperLayout = true;
            } else {
                statRows[0][8] = cursorIsGoalkeeper ? (byte) (Piece.calcStat8(statRows[0][0], statRows[0][5], statRows[0][4]) / 2)
                        : (byte) Piece.calcStat8(statRows[0][0], statRows[0][5], statRows[0][4]);
                statRows[0][11] = (byte) Piece.calcStat11(statRows[0][5], cursorIsGoalkeeper ? 0 : statRows[0][0], statRows[0][6]);
            }
            statRows[0][9] = (byte) Piece.calcStat9(null, statRows[0][4], cursorLevel, statRows[0][0], statRows[0][1]);
            statRows[0][12] = (byte) Piece.calcStat12(null, statRows[0][5], cursorIsGoalkeeper ? 0 : statRows[0][0], statRows[0][1]);
            statRows[0][16] = (byte) Piece.calcStat16(statRows[0][2], statRows[0][6], cursorBaseHp);
            statRows[0][13] = (byte) Piece.calcStat13(cursorIsGoalkeeper, statRows[0][1], statRows[0][2], statRows[0][6]);
            statRows[0][14] = (byte) Piece.calcStat14(cursorIsGoalkeeper, statRows[0][1], statRows[0][2]);
            statRows[0][15] = (byte) Piece.calcStat15(statRows[0][7]);
            statRows[0][17] = (byte) Piece.calcStat17(statRows[0][4], statRows[0][2]);
            statRows[0][18] = (byte) Piece.calcStat18(GameCanvas.getSlotFlag(cursorPieceId, 14) & 0x0F, statRows[0][7]);
            statRows[0][19] = (byte) Piece.calcStat19(statRows[0][0], statRows[0][5]);
            statRows[0][20] = (byte) Piece.calcStat20(statRows[0][5]);
            statRows[0][21] = (byte) Piece.calcStat21(statRows[0][0], statRows[0][5]);
            if (GameCanvas.hudMargin != -1) {
                for (int srcSlot = 0; srcSlot <= 7; srcSlot++) {
                    statRows[1][srcSlot] = team == -1
                            ? (byte) (GameCanvas.getSlotLevel(bringupPieceId2, srcSlot) & 0x7F)
                            : GameCanvas.cache[bringupSrcIndex + GameCanvas.slotOrder[srcSlot]];
                }
                if (GameCanvas.hudMargin == 0 || (GameCanvas.hudMargin >= 11 && bringupIsGoalkeeper)) {
                    if (bringupIsGoalkeeper) {
                        statRows[1][8] = statRows[1][1];
                        statRows[1][10] = (byte) Piece.calcStat10(statRows[1][1], statRows[1][6], bringupLevel);
                        statRows[1][11] = (byte) Piece.calcStat11Upgraded(statRows[1][1], statRows[1][2]);
                    } else {
                        statRows[1][8] = (byte) (statRows[1][1] / 2);
                        statRows[1][10] = (byte) (Piece.calcStat10(statRows[1][1], statRows[1][6], bringupLevel) / 2);
                        statRows[1][11] = (byte) (Piece.calcStat11Upgraded(statRows[1][1], statRows[1][2]) / 2);
                    }
                    goalkeeperLayout = true;
                } else {
                    statRows[1][8] = bringupIsGoalkeeper ? (byte) (Piece.calcStat8(statRows[1][0], statRows[1][5], statRows[1][4])
                            / 2) : (byte) Piece.calcStat8(statRows[1][0], statRows[1][5], statRows[1][4]);
                    statRows[1][11] = (byte) Piece.calcStat11(statRows[1][5], bringupIsGoalkeeper ? 0 : statRows[1][0], statRows[1][6]);
                }
                statRows[1][9] = (byte) Piece.calcStat9(null, statRows[1][4], bringupLevel, statRows[1][0], statRows[1][1]);
                statRows[1][12] = (byte) Piece.calcStat12(null, statRows[1][5],
                        bringupIsGoalkeeper ? 0 : statRows[1][0], statRows[1][1]);
                statRows[1][16] = (byte) Piece.calcStat16(statRows[1][2], statRows[1][6], bringupBaseHp);
                statRows[1][13] = (byte) Piece.calcStat13(bringupIsGoalkeeper, statRows[1][1], statRows[1][2], statRows[1][6]);
                statRows[1][14] = (byte) Piece.calcStat14(bringupIsGoalkeeper, statRows[1][1], statRows[1][2]);
                statRows[1][15] = (byte) Piece.calcStat15(statRows[1][7]);
                statRows[1][17] = (byte) Piece.calcStat17(statRows[1][4], statRows[1][2]);
                statRows[1][18] = (byte) Piece.calcStat18(GameCanvas.getSlotFlag(bringupPieceId2, 14) & 0x0F, statRows[1][7]);
                statRows[1][19] = (byte) Piece.calcStat19(statRows[1][0], statRows[1][5]);
                statRows[1][20] = (byte) Piece.calcStat20(statRows[1][5]);
                statRows[1][21] = (byte) Piece.calcStat21(statRows[1][0], statRows[1][5]);
            }
            GameCanvas.labelFont.update();
            listTopY = 70;
            int labelIndex = 0;
            if (2 == cursorC) {
                labelIndex += 10;
            }
            for (int row = 0; row < 10; row++, labelIndex++) {
                if (team == -1) {
                    if (cursorIsGoalkeeper) {
                        GameCanvas.drawText(graphics, GameCanvas.getString(codesSecondary[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                    } else {
                        GameCanvas.drawText(graphics, GameCanvas.getString(codesPrimary[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                    }
                } else if ((GameCanvas.hudMargin != 0 && (GameCanvas.hudMargin != -1
                        || (GameCanvas.cursorIndex != 0 && (GameCanvas.cursorIndex < 11 || !cursorIsGoalkeeper)))
                        && (GameCanvas.hudMargin < 11 || !bringupIsGoalkeeper))) {
                    GameCanvas.drawText(graphics, GameCanvas.getString(codesPrimary[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                } else {
                    GameCanvas.drawText(graphics, GameCanvas.getString(codesSecondary[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                }
                int labelValue = statRows[0][goalkeeperLayout ? altSlots[labelIndex] : defaultSlots[labelIndex]];
                GameCanvas.drawText(graphics, labelValue + "", GameCanvas.hudMargin != -1 ? 210 + (labelValue < 10 ? 6 : 0) : 190 + (labelValue < 10 ? 6 : 0), listTopY + row * 20, 0, 1, labelValue > 89 ? 3 : labelValue > 79 ? 1 : labelValue > 69 ? 1 : 0);
                if (team == 0 && (GameCanvas.flags[GameCanvas.cursorIndex]
                        & (1 << ((bringupIsGoalkeeper && GameCanvas.hudMargin != -1) || (GameCanvas.hudMargin == -1 && cursorIsGoalkeeper)
                                ? altSlots[labelIndex] : defaultSlots[labelIndex]))) != 0) {
                    GameCanvas.labelFont.setPosition((GameCanvas.hudMargin != -1 ? 210 : 190) + 13, listTopY + row * 20);
                    GameCanvas.labelFont.paint(graphics);
                }
                if (GameCanvas.hudMargin != -1) {
                    labelValue = statRows[1][goalkeeperLayout ? altSlots[labelIndex] : defaultSlots[labelIndex]];
                    GameCanvas.drawText(graphics, labelValue + "", 190 + (labelValue < 10 ? 6 : 0), listTopY + row * 20, 0, 1, labelValue > 89 ? 3 : labelValue > 79 ? 1 : labelValue > 69 ? 1 : 0);
                }
            }
            break;
        }
        case 3: {
            for (int row = 0; row < 4; row++) {
                GameCanvas.drawText(graphics, GameCanvas.getString(prefixCodes[row]), 108, 60 + row * 15, 0, 1, 0);
                byte ownRatingByte = GameCanvas.getSlotFlag(cursorPieceId, 18 + 3 * ((row + 3) % 4));
                String ownRatingText = ownRatingByte + "";
                String ratingDotText = ".";
                if (row == 3) {
                    if (ownRatingByte == 0) {
                        ownRatingText = "-" + ratingDotText + "-";
                    } else if (ownRatingByte % 10 > 0) {
                        ownRatingText = ownRatingByte / 10 + ratingDotText + ownRatingByte % 10;
                    } else {
                        ownRatingText = "" + ownRatingByte / 10;
                    }
                }
                GameCanvas.drawText(graphics, ownRatingText, bringupPieceId != -1 ? 230 : 205, 60 + row * 15, 0, 4, 0);
                if (bringupPieceId != -1) {
                    byte bringupRatingByte = GameCanvas.getSlotFlag(bringupPieceId, 18 + 3 * ((row + 3) % 4));
                    String bringupRatingText = bringupRatingByte + "";
                    if (row == 3) {
                        if (bringupRatingByte == 0) {
                            bringupRatingText = "-" + ratingDotText + "-";
                        } else if (bringupRatingByte % 10 > 0) {
                            bringupRatingText = bringupRatingByte / 10 + ratingDotText + bringupRatingByte % 10;
                        } else {
                            bringupRatingText = "" + bringupRatingByte / 10;
                        }
                    }
                    GameCanvas.drawText(graphics, bringupRatingText, 205, 60 + row * 15, 0, 4, 0);
                }
            }
            GameCanvas.drawControlButtons(true, (byte) 0, 160, 245, 23);
            GameCanvas.boardSprite.paintFrame(graphics, 4, 140, 225, 0, 0, 0);
            if (GameCanvas.hudMargin != -1) {
                int bringupSrcIndex2 = team * 660 + (GameCanvas.boardOrder[team][GameCanvas.hudMargin] & 0x1F) * 22;
                GameCanvas.drawPolygon(159, 245, 4, GameCanvas.cache, bringupSrcIndex2, 2, 0xFD1111);
            }
            if (itemCount > 0) {
                GameCanvas.drawPolygon(159, 245, 4, team == -1 ? GameCanvas.scratch : GameCanvas.cache, team == -1 ? cursorPieceId : cursorSrcIndex, 1, GameCanvas.hudMargin != -1 ? 255 : 0xFD1111);
            }
            break;
        }
        case 4: {
            graphics.setColor(16776960);
            GameCanvas.drawText(graphics, GameCanvas.getString(746), 108, 68, 0, 1, 1);
            int statusFlags = team == -1
                    ? GameCanvas.scratch[cursorPieceDataOffset + 12] & 0xFF | (GameCanvas.scratch[cursorPieceDataOffset + 12 + 1] << 8) & 0xFFFF
                    : GameCanvas.cache[cursorSrcIndex + 6] & 0xFF | (GameCanvas.cache[cursorSrcIndex + 6 + 1] << 8) & 0xFFFF;
            int statusRowIndex = 1;
            for (int flagIndex = 0; flagIndex < 9; flagIndex++) {
                if ((statusFlags & (1 << flagIndex)) != 0) {
                    if (GameCanvas.getString(flagIndex + 13).length() >= 19) {
                        GameCanvas.drawCaption(GameCanvas.getString(flagIndex + 13), 108, 68 + statusRowIndex * 14, 115, 8, 0, false, 1);
                    } else {
                        GameCanvas.drawText(graphics, GameCanvas.getString(flagIndex + 13), 108, 68 + statusRowIndex * 14, 0, 1, 0);
                    }
                    statusRowIndex++;
                }
            }
            if (GameCanvas.cardSprite == null) {
                GameCanvas.cardSprite = new Sprite();
                GameCanvas.cardSprite.id = 19;
                GameCanvas.cardSprite.load("/3", 10);
            }
            GameCanvas.drawText(graphics, GameCanvas.getString(856), 108, 217, 0, 1, 1);
            GameCanvas.cardSprite.paintFrame(graphics, (statusFlags & 1024) != 0 ? 9 : 10, 86, 203, 0, 0, 0);
            break;
        }
        case 5: {
            GameCanvas.drawText(graphics, GameCanvas.getString(398), 110, 55, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(396) + " ", 205, 55, 0, 2, 0);
            if (hasPendingMode1()) {
                exitRequested = true;
                page = 1;
            }
            for (int row = 0; row < page; row++) {
                boolean sideUsesVisibleSlots = (!GameCanvas.busy && GameCanvas.mode != 4) ? false : true;
                int rowShownIndex = team == -1
                        ? row + GameCanvas.scrollOffset
                        : (sideUsesVisibleSlots
                                ? (int) GameCanvas.cardSubMap[team][GameCanvas.boardOrder[team][row + GameCanvas.scrollOffset]]
                                : GameCanvas.boardOrder[team][row + GameCanvas.scrollOffset]);
                cursorPieceId = team == -1
                        ? playerIds[rowShownIndex]
                        : GameCanvas.getPageSlot(team == 0 ? GameCanvas.managerClub : GameCanvas.cheatLength, rowShownIndex);
                int rowSrcIndex = team * 660 + rowShownIndex * 22;
                int rowPieceDataOffset = cursorPieceId * 36;
                int schedPieceId = 0;
                if (screenMode == 8388615 || screenMode == 8388618) {
                    // the slot of the row's player, as the line-up's pitch finds it (a substitution moves him)
                    int r = row + GameCanvas.scrollOffset;
                    schedPieceId = GameCanvas.boardOrder[team][r] == GameCanvas.currentOrder[team][r] ? r : GameCanvas.indexOfCard(GameCanvas.currentOrder[team][r]);
                }
                int remaining = 99 - GameCanvas.clamp(
                        team == -1
                                ? 99 - GameCanvas.scratch[rowPieceDataOffset + 15]
                                : (screenMode == 8388615 || screenMode == 8388618
                                        ? GameState.teams[team].players[schedPieceId].fatigue
                                        : GameCanvas.cache[team * 660 + rowShownIndex * 22 + 19]),
                        0, 99);
                int arrowFrame = team == -1 ? (GameCanvas.scratch[rowPieceDataOffset + 14] & 0xF0) >> 4 : GameCanvas.cache[rowSrcIndex + 4];
                String pctText = remaining + "%";
                if (remaining < 10) {
                    pctText = "0" + pctText;
                }
                GameCanvas.drawText(graphics, " " + pctText, 110, 68 + row * 13, 0, 1, 0);
                graphics.setClip(193, 68 + row * 13, 12, 12);
                graphics.setColor(0);
                graphics.fillRect(193, 68 + row * 13, 12, 12);
                if (arrowFrame <= 4 && arrowFrame >= 0) {
                    graphics.drawImage(GameCanvas.arrowImage, 205, 68 + row * 13 - arrowFrame * 12, 24);
                } else {
                    graphics.drawImage(GameCanvas.arrowImage, 205, 68 + row * 13 - 60, 24);
                }
            }
            graphics.setClip(0, 0, 240, 304);
            break;
        }
        case 6: {
            int profileFlags = GameCanvas.getCategory(cursorPieceId) & 0xFF;
            String profileText = GameCanvas.getString(383);
            if ((profileFlags & 1) != 0) {
                profileText = GameCanvas.getString(406);
            } else if ((profileFlags & 2) != 0) {
                if (profileText.endsWith(GameCanvas.getString(406))) {
                    profileText = profileText + ",";
                }
                profileText = GameCanvas.getString(407);
            }
            if (GameCanvas.getRarity(cursorPieceId) >= 255) {
                profileText = GameCanvas.getString(408);
            }
            GameCanvas.drawText(graphics, GameCanvas.getString(111), 108, 68, 0, 1, 0);
            GameCanvas.drawText(graphics, profileText, 223, 82, 0, 4, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(411), 108, 96, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(cursorPieceId)), 223, 110, 0, 4, 0);
            String sellPriceText = GameCanvas.cardRecords[cursorPieceId][1] == 0
                    ? GameCanvas.getString(878)
                    : GameCanvas.formatColoredPrice(GameCanvas.cardRecords[cursorPieceId][1]);
            GameCanvas.drawText(graphics, GameCanvas.getString(877), 108, 124, 0, 1, 0);
            GameCanvas.drawText(graphics, sellPriceText, 223, 138, 0, 4, 0);
            int rewardPrice = GameCanvas.getRarity(cursorPieceId) >= 254 ? 0 : GameCanvas.getWage(cursorPieceId) * 12;
            GameCanvas.drawText(graphics, GameCanvas.getString(516), 108, 152, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.formatColoredPrice(rewardPrice), 223, 166, 0, 4, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(412) + " ", 108, 180, 0, 1, 0);
            // packed date: year offset in the high bits, then month, then day
            short pieceDate = GameCanvas.readShortAt(GameCanvas.scratch, cursorPieceDataOffset);
            int pieceYear = 2000 + (pieceDate >> 9);
            int pieceMonth = (pieceDate >> 5) & 0xF;
            int pieceDay = pieceDate & 0x1F;
            if (pieceDate != -1) {
                GameCanvas.drawText(graphics, GameCanvas.formatDate(pieceMonth + "", pieceDay + "", pieceYear + ""), 223, 194, 0, 4, 0);
            } else {
                GameCanvas.drawText(graphics, "--.--.----", 223, 194, 0, 4, 0);
            }
            if (GameCanvas.getRarity(cursorPieceId) < 254) {
                GameCanvas.drawText(graphics, GameCanvas.getString(515), 108, 208, 0, 1, 0);
                GameCanvas.drawText(graphics, GameCanvas.getItemName(GameCanvas.getRarity(cursorPieceId)), 223, 222, 0, 4, 0);
            }
            break;
        }
        case 7: {
            int storedAge = GameCanvas.getSlotFlag(cursorPieceId, 16);
            int packedDate = GameCanvas.readShortAt(GameCanvas.buffer2, cursorPieceId * 28 + 6) & 0xFFFF;
            int calculatedAgeYear;
            int calculatedYear;
            if (cursorPieceId >= GameCanvas.cityCount - 40) {
                calculatedAgeYear = 2009 + storedAge - GameCanvas.currentYear - (packedDate >> 9);
                calculatedYear = 2009 + calculatedAgeYear;
            } else {
                if (storedAge == -1) {
                    calculatedAgeYear = 1960 + (packedDate >> 9);
                } else {
                    calculatedAgeYear = 1992 + storedAge;
                }
                calculatedYear = calculatedAgeYear;
            }
            int birthMonth = (packedDate >> 5) & 0xF;
            int birthDay = packedDate & 0x1F;
            GameCanvas.drawText(graphics, GameCanvas.getString(336), 108, 68, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.formatDate(birthMonth + "", birthDay + "", calculatedYear + ""), 223, 82, 0, 4, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(403) + " " + GameCanvas.getAge(cursorPieceId), 108, 96, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(415) + " " + cursorBaseHp + " " + GameCanvas.getString(404), 108, 124, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(416) + " " + (cursorLevel & 0xFF) + " " + GameCanvas.getString(1091), 108, 110, 0, 1, 0);
            GameCanvas.drawText(graphics, GameCanvas.getString(302), 108, 166, 0, 1, 0);
            String itemNameText = GameCanvas.getItemNameTyped(cursorPieceId);
            GameCanvas.drawText(graphics, itemNameText, 226, 68 + 14 * (7 + (itemNameText.length() > 10 ? 1 : 0)), 0, 4, 0);
            break;
        }
        default:
            break;
        } // end switch
        if (!finished3) {
            // bottom hint line for the current screen mode
            if (screenMode == 1033 || screenMode == 1035) {
                if (isNoPending()) {
                    if (screenMode == 1033) {
                        openResourceStream(GameCanvas.getString(985) + " " + GameCanvas.getString(393));
                    } else {
                        openResourceStream(GameCanvas.getString(390) + "^" + GameCanvas.getString(1089));
                    }
                }
            } else if (screenMode == 1025 || screenMode == 8388618 || screenMode == 262
                    || screenMode == 1048596 || screenMode == 1048597) {
                if (screenMode == 1025) {
                    openResourceStream(GameCanvas.getString(394));
                }
            } else if (screenMode == 1048596) {
                openResourceStream(GameCanvas.getString(395));
            } else if (!isMovementMode && isNoPending()) {
                if (GameCanvas.hudMargin == -1) {
                    if (progressStage == 0) {
                        openResourceStream(GameCanvas.getString(962));
                    } else if ((screenMode == 513 || screenMode == 257) && !hasPendingMode1()) {
                        openResourceStream(GameCanvas.getString(970) + "^" + GameCanvas.getString(1067)
                                + (progressStage >= 6 ? "^" + GameCanvas.getString(1066) : ""));
                    } else {
                        openResourceStream(GameCanvas.getString(970));
                    }
                }
            } else if (screenMode == 1048580) {
                if (isNoPending()) {
                    openResourceStream(GameCanvas.getString(391)
                            + "^" + GameCanvas.getString(393));
                } else {
                    openResourceStream(GameCanvas.getString(393));
                }
            } else if (screenMode == 1048586) {
                openResourceStream(GameCanvas.getString(391) + "^" + GameCanvas.getString(1072));
            } else if (screenMode == 513) {
                if (!hasPendingMode1()) {
                    openResourceStream(GameCanvas.getString(970) + "^" + GameCanvas.getString(1067)
                            + (progressStage >= 6 ? "^" + GameCanvas.getString(1066) : "")
                            );
                }
            } else if (screenMode == 72) {
                openResourceStream(GameCanvas.getString(1072));
            } else if (!hasPendingMode1()) {
                openResourceStream(GameCanvas.getString(392));
            }
        }
        if (finished3) {
            drawMenu(popupMenuLevel);
            return false;
        }
        canSave = !isStateUnchanged() && screenMode != 52;
        if (screenMode != 1025 && screenMode != 1048586 && screenMode != 1048580
                && screenMode != 262 && screenMode != 8388618
                && screenMode != 1033 && screenMode != 1035) {
            if (screenMode == 1048596) {
                statusText3 = GameCanvas.getString(169);
            } else if (canSave && 72 != screenMode) {
                statusText3 = GameCanvas.getString(362);
            }
            if (screenMode != 72 && screenMode != 68) {
                hintText = GameCanvas.getString(171);
            }
        }
        if (screenMode == 68) {
            if (GameCanvas.consumeInput(8448))
                resetState3();
            return true;
        }
        if ((screenMode == 1048597 || screenMode == 1048596) && confirmActive) {
            return true;
        }
        if (confirmPending2 && screenMode != 1025 && screenMode != 1048586
                && screenMode != 68 && screenMode != 1048580) {
            showPanel(GameCanvas.getString(413), -1, 2, true);
            if (GameCanvas.consumeInput(256)) {
                if (confirmStep == 0) {
                    confirmStep = 0;
                    GameCanvas.hudMargin = -1;
                    GameCanvas.cursorIndex = 0;
                    GameCanvas.scrollOffset = 0;
                    restoreSection(0);
                    confirmPending2 = false;
                    if (screenMode == 8388615 && team == 0 && GameCanvas.pendingMoves[0] > 0 && cannotEquip) {
                        for (int srcSlot = 0; srcSlot < 11; srcSlot++) {
                            if (GameCanvas.cache[srcSlot * 22 + 4] > 4) {
                                pendingReset = true;
                                return false;
                            }
                        }
                    }
                    cursorC = 0;
                    return true;
                }
                confirmPending2 = false;
                confirmStep = 1;
                return false;
            }
            return false;
        } else if ((screenMode == 1048586 || screenMode == 1048580
                || screenMode == 1033) && pendingBack) {
            showPanel(GameCanvas.getString(879), -1, 1, true);
            boolean canAutoBack = true;
            return canAutoBack;
        } else if (closingFlag) {
            showPanel(GameCanvas.getString(727), -1, 1, true);
            if (GameCanvas.consumeInput(8448)) {
                closingFlag = false;
                confirmStep = 0;
            }
            return false;
        } else if (pendingReset) {
            showPanel(GameCanvas.getString(859), -1, 1, true);
            if (GameCanvas.consumeInput(8448)) {
                pendingReset = false;
                confirmStep = 0;
            }
            return false;
        } else if (isMovementMode && updateMarkers()) {
            return true;
        } else if (!hasPendingMode1()) {
            if (!GameCanvas.consumeInput(16) && !downLocked) {
                if (!GameCanvas.consumeInput(1) && !leftHeld) {
                    if (GameCanvas.consumeInput(256)
                            && (screenMode == 52
                                    || (team == 0 && screenMode != 65536 && screenMode != 1025
                                            && screenMode != 1048597 && screenMode != 1048596))) {
                        if (screenMode == 52) {
                            cursorB2 = 0;
                            GameCanvas.bossHealth = 0;
                            cursorA2 = 0;
                            confirming = true;
                            GameCanvas.counter = cursorPieceId;
                            isInSpecialList(53);
                            return false;
                        } else if (GameCanvas.facing >= 5 && GameCanvas.busy) {
                            closingFlag = true;
                            return false;
                        } else {
                            if (GameCanvas.hudMargin == -1) {
                                GameCanvas.hudMargin = GameCanvas.cursorIndex;
                            } else if (GameCanvas.hudMargin != GameCanvas.cursorIndex) {
                                GameCanvas.tryMove(0, GameCanvas.hudMargin, GameCanvas.cursorIndex, itemCount);
                                GameCanvas.hudMargin = -1;
                            } else if (GameCanvas.hudMargin == GameCanvas.cursorIndex) {
                                GameCanvas.hudMargin = -1;
                                GameCanvas.busy2 = true;
                            }
                            GameCanvas.busy2 = true;
                        }
                    }
                } else {
                    if (team == -1) {
                        if (GameCanvas.cursorIndex == 0) {
                            if (itemCount3 > 15) {
                                GameCanvas.scrollOffset = itemCount3 % 15 == 0 ? itemCount3 - 15
                                        : itemCount3 - itemCount3 % 15;
                            }
                        } else if ((GameCanvas.cursorIndex + 1) % 15 == 1) {
                            GameCanvas.scrollOffset -= 15;
                        }
                    } else if (GameCanvas.cursorIndex == GameCanvas.scrollOffset) {
                        if (GameCanvas.scrollOffset == 0) {
                            GameCanvas.scrollOffset = itemCount - 15;
                        } else {
                            GameCanvas.scrollOffset--;
                        }
                        if (GameCanvas.scrollOffset < 0) {
                            GameCanvas.scrollOffset = 0;
                        }
                    }
                    if (itemCount != 0) {
                        GameCanvas.cursorIndex = GameCanvas.wrapIndex(--GameCanvas.cursorIndex, itemCount);
                    }
                    GameCanvas.busy2 = true;
                }
            } else {
                if (team == -1) {
                    if (GameCanvas.cursorIndex == itemCount3 - 1) {
                        GameCanvas.scrollOffset = 0;
                    } else if ((GameCanvas.cursorIndex + 1) % 15 == 0) {
                        GameCanvas.scrollOffset += 15;
                    }
                } else if (GameCanvas.cursorIndex == GameCanvas.scrollOffset + 15 - 1) {
                    if (GameCanvas.scrollOffset == itemCount - 15) {
                        GameCanvas.scrollOffset = 0;
                    } else {
                        GameCanvas.scrollOffset++;
                    }
                }
                if (itemCount != 0) {
                    GameCanvas.cursorIndex = GameCanvas.wrapIndex(++GameCanvas.cursorIndex, itemCount);
                }
                GameCanvas.busy2 = true;
            }
        }
        if (GameCanvas.consumeInput(4096)) {
            if (screenMode == 8388615 && canExit && team == 0) {
                pendingReset = true;
                return false;
            } else if (GameCanvas.hudMargin != -1) {
                GameCanvas.hudMargin = -1;
                GameCanvas.busy2 = true;
            } else if (screenMode != 72 && screenMode != 68) {
                if (team != 0 || (screenMode != 8388615 && screenMode != 257 && screenMode != 513)
                        || !canSave) {
                    GameCanvas.hudMargin = -1;
                    cursorC = 0;
                    GameCanvas.cursorIndex = 0;
                    GameCanvas.scrollOffset = 0;
                    if (screenMode == 1033 || screenMode == 1048586) {
                        return false;
                    }
                    return true;
                } else {
                    confirmPending2 = true;
                    return false;
                }
            }
        } else if ((canSave && GameCanvas.consumeInput(8192) && screenMode != 8388618
                && screenMode != 262 && screenMode != 1048580 && screenMode != 1033
                && screenMode != 1048586 && !hasPendingMode1())) {
            GameCanvas.hudMargin = -1;
            cursorC = 0;
            if (screenMode == 8388615 && canExit && team == 0) {
                pendingReset = true;
                return false;
            }
            GameCanvas.scrollOffset = 0;
            if (screenMode == 1035) {
                return false;
            }
            return true;
        } else if (itemCount > 0) {
            if (team == -1) {
                if (GameCanvas.consumeInput(64)) {
                    if (--cursorC < 1) {
                        cursorC = 7;
                    }
                } else if (GameCanvas.consumeInput(4)) {
                    if (++cursorC >= 8) {
                        cursorC = 1;
                    }
                }
            } else {
                cursorC = GameCanvas.stepVertical(64, 4, cursorC, (GameCanvas.busy ? 6 : 8), true);
            }
        }
        return false;
    }
    // ---- from MenuScreen.13.java ----

    public static boolean singleSlotMode;   public static boolean logRequested;
    public static long lastFlashTime;private static int scrollIndex;
    private static int dialogTextScroll;
    private static boolean dialogScrollRestart;
    private static int dialogScrollStep; private static boolean panelDrawn;
    private static boolean restartDialogScroll;  public static int highlightX;
    private static int panelOffset; public static boolean sliding;
    public static int lastTab;      private static short[] offsetsA;
    private static short[] barWidths;
    private static short[] labelYs;
    private static short[] itemYOffsets;
    private static short[] arrowYs;
    public static boolean inDialog;
    private static int gridRow;     private static int gridCols;
    private static int gridRows;    private static int gridSize;
    private static int[] gridCells; private static byte gridDefault;         static int[] historyB;
    private static int historyHead;
    private static int baseSlot;

    private static void drawItemList(int team, int slots, boolean showLevel) {
        canExit = false;
        GameState teamState = team == 0 ? GameState.managerTeam : GameState.otherTeam;

        if (hasPendingMode1()) {
            slots = 1;
            singleSlotMode = true;
            scrollOffset = baseSlot;
            cursorIndex = baseSlot;
        }

        cannotEquip = false;
        for(int q = 11; q < 18; ++q) {
            if(team == 0 && !GameState.teams[team].players[q].locked) {
                int recordOffset = 0, i;
                int substitute = getPageSlot(managerClub, q);
                // find the unit's 16-byte record in the table
                for(i = 0; i < 30; i++) {
                    recordOffset = 108+16*i;
                    int recordPlayer = ((saveBuffer[recordOffset]&0xFF) << 8) + (saveBuffer[recordOffset+1]&0xFF);
                    if(recordPlayer == substitute) {
                        break;
                    }
                }
                if ((saveBuffer[recordOffset+12+(difficulty3-1)]&0x80)==0) {
                    cannotEquip = true;
                    break;
                }
                if (difficulty3>=4 || difficulty3<=0) {
                    cannotEquip = true;
                    break;
                }
                byte mapped = !busy && mode != 4 ? (byte)0 : (byte)1;
                byte cacheSlot = mapped != 0 ? cardSubMap[team][boardOrder[team][q]] : boardOrder[team][q];
                if (cache[team*660+cacheSlot*22+4]<=4) {
                    cannotEquip = true;
                    break;
                }
            }
        }

        for(int n = 0; n < slots; ++n) {
            int squadSlot = team ==-1 ? n + scrollOffset : boardOrder[team][n + scrollOffset];
            if(team == -1 && playerIds[squadSlot] == -1)
                break;

            if(hudMargin == scrollOffset + n)
                backdrop.paintFrame(graphics, 131, 10, 66 + n * 13, 0, 0, 0);

            String nameString = team == -1 ? getLabelRef(playerIds[squadSlot]) :  cardNames[team][squadSlot];
            int playerLevel = 0;
            int eachCondition = 0;
            int lineupIndex = n + scrollOffset;
            if(screenMode == 8388615 || screenMode == 8388618)
                lineupIndex = GameState.teams[team].players[boardOrder[team][n + scrollOffset]].slot;
            if(squadSlot >= 11 && n + scrollOffset < 11) {
                int frame = currentOrder[team][n + scrollOffset] == squadSlot ? 58 : 56;
                if(screenMode == 8388615 || screenMode == 8388618)
                    boardSprite.paintFrame(graphics, frame, 92, 66 + n * 13, 0, 0, 0);
            } else if(team > -1
                    && (lineupIndex < 11 && GameState.teams[team].players[lineupIndex].role == 1 || lineupIndex < 18 && lineupIndex > 10 && GameState.teams[team].players[lineupIndex].locked)) {
                eachCondition = 1;
                playerLevel = GameState.teams[team].players[n + scrollOffset].level;
                if(screenMode == 8388615 || screenMode == 8388618)
                    boardSprite.paintFrame(graphics, 59, 92, 66 + n * 13, 0, 0, 0);
            } else if(squadSlot < 11 && n + scrollOffset >= 11 && (screenMode == 8388615 || screenMode == 8388618))
                boardSprite.paintFrame(graphics, 57, 92, 66 + n * 13, 0, 0, 0);

            if(team == -1) {
                int index = (n + scrollOffset + 1) % 15 == 0 ? 15 : (n + scrollOffset + 1) % 15;
                drawText(graphics, "" + index, 10 - (index > 9 ? 3 : 0), 68 + n * 13, 0, 1, cursorIndex == scrollOffset + n ? 1 : 0);
            } else {
                boolean mapped = busy || mode == 4;
                byte cacheSlot = mapped ? cardSubMap[team][boardOrder[team][n + scrollOffset]] : boardOrder[team][n + scrollOffset];
                squadSlot = team == -1 ? n + scrollOffset : cacheSlot;
                int playerId = team == -1 ? playerIds[squadSlot] : getPageSlot(team == 0 ? managerClub : cheatLength, squadSlot);
                int cacheOffset = team * 660 + cacheSlot * 22;
                int scratchOffset = playerId * 36;
                int detailOffset = playerId * 28;
                int competitionBit = 0;
                if(screenMode == 8388615 || screenMode == 8388618) {
                    playerLevel = GameState.teams[team].players[lineupIndex].level;
                }
                if(showLevel) {
                    int recordOffset = 0;
                    if(team == 0){
                        for(int tn = 0; tn < 30; tn++) {
                            recordOffset = 108+16*tn;
                            int recordPlayer = ((saveBuffer[recordOffset]&0xFF) << 8) + (saveBuffer[recordOffset+1]&0xFF);
                            if(recordPlayer == playerId) {
                                break;
                            }
                        }
                        if ((saveBuffer[recordOffset+12+(difficulty3-1)]&0x80)!=0) {
                            if (difficulty3<4 && difficulty3>0) {
                                competitionBit = 1;
                            }
                        }
                    }
                }
                int morale = -1;
                if (showLevel) {
                    morale = team == -1 ? (scratch[scratchOffset+14]&0xf0)>>4 : cache[cacheOffset+4];
                }
                if (showLevel&&morale>4) {
                    if ((n + scrollOffset)<11 && pendingMoves[0]>0) {
                        if (cannotEquip) {
                            canExit = true;
                        }
                    }
                    graphics.setClip(10,68 + n * 13-2,12,12);
                    graphics.setColor(0);
                    graphics.fillRect(10,68 + n * 13-2,12,12);
                    graphics.drawImage(arrowImage,10,68 + n *13-2-60,20);
                } else if (competitionBit==0 && playerLevel!=2){
                    if (playerLevel==1) {
                        boardSprite.drawFrame(graphics, 11, 12, 68 + n * 13, 0);
                    } else {
                        if (n + scrollOffset == 0) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,-1,0);
                            drawText(graphics, getString(419), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else if (n + scrollOffset < GameState.teams[team].startCount+1) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, getString(mapCodeToTextId(teamState.players[n + scrollOffset].position)), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else if (n + scrollOffset < GameState.teams[team].startCount+GameState.teams[team].benchCount+1) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, getString(mapCodeToTextId(teamState.players[n + scrollOffset].position)), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else if (n + scrollOffset < GameState.teams[team].startCount+GameState.teams[team].benchCount+GameState.teams[team].reserveCount+1) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, getString(mapCodeToTextId(teamState.players[n + scrollOffset].position)), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else {
                            int positionMask = team == -1 ? readIntAt(buffer2, detailOffset + 11) : readIntAt(cache, cacheOffset + 8);
                            String positionText = classifyUnit(positionMask);
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, positionText, 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        }
                    }
                } else {
                    boardSprite.drawFrame(graphics, 10, 12 , 68 + n * 13, 0);
                }
            }

            if(nameString != null && nameString.length() > 7) {
                if(cursorIndex != scrollOffset + n)
                    nameString = nameString.substring(0, 7);
            }
            if(nameString.length() > 7 && lastInputTime - lastFlashTime > 5L)
                drawCaption(nameString, team == -1 ? 22 : 37, 68 + n * 13, 54, 8, 1, false, 2);
            else {
                if(nameString.length() > 7)
                    nameString = nameString.substring(0, 7);

                int onList = 0;
                if(screenMode  == 1048596) {
                    boolean mapped = busy || mode == 4;
                    byte cacheSlot = mapped ? cardSubMap[team][boardOrder[team][n + scrollOffset]] : boardOrder[team][n + scrollOffset];
                    squadSlot = team == -1 ? n + scrollOffset : cacheSlot;
                    int playerId = team == -1 ? playerIds[squadSlot] : getPageSlot(team == 0 ? managerClub : cheatLength, squadSlot);
                    int category = getCategory(playerId);
                    onList = category != 0 ? 1 : 0;
                }
                drawText(graphics, nameString, team == -1 ? 22 : 37, 68 + n * 13, 0, 1, cursorIndex == scrollOffset + n ? 1 : (onList != 0 ?3:0));
            }
        }
        if (consumeInput(17)) {
            bodyY = 32;
            lastFlashTime = lastInputTime;
        }

    }

    private static void drawArrowPair(int anchorX, int y, int spread) {
        boardSprite.drawFrame(graphics, 9, anchorX - spread / 2 + (state % 5 > 2 ? 1 : 0), y, 0);
        boardSprite.drawFrame(graphics, 8, anchorX + spread / 2 - (state % 5 > 2 ? 1 : 0), y, 0);
    }

    static void drawTileRange(int x, int y, int width, int direction) {
        if((direction & 2) != 0)
            boardSprite.drawFrame(graphics, 9, x - width, y, 0);
        if((direction & 1) != 0)
            boardSprite.drawFrame(graphics, 8, x + width - 7, y, 0);
    }

    public static void initState() {
        highlightX = 166;
        panelOffset = 185;
        confirmStep = 1;
        lastTab = 1;
        sliding = false;
    }

    public static void drawPanel(String text, int y, int width, int newPanelMode, boolean centered) {
        panelMode = newPanelMode;
        statusText3 = "";
        hintText = "";
        // a two-option box after a three-option one (the line-up warning's AUTO, the save's CANCEL): the choice and the
        // highlight's last stop come back within its two options (from the third, the slide never stopped, its keys dead)
        if(panelMode == 2) {
            if(confirmStep > 1)
                confirmStep = 0;
            if(lastTab > 1)
                lastTab = 1;
        }
        if(lastTab != confirmStep)
            if(!sliding)
                sliding = true;
        if(sliding) {
            int slideTarget = confirmStep == 0 ? 74 : 166;
            int slideAmount = (confirmStep - lastTab) * 24;
            if(panelMode == 3 || panelMode == 4) {
                if (confirmStep==0) {
                    slideTarget = panelMode == 3 ? 65 : 56;
                } else if (confirmStep==1) {
                    slideTarget = panelMode == 3 ? 67+53 : 53+53;
                } else {
                    slideTarget = panelMode == 3 ? 67+108  : 53+112;
                }
            }
            highlightX += slideAmount;
            if(panelMode != 3 && panelMode != 4) {
                if(highlightX <= slideTarget && confirmStep == 0 || highlightX >= slideTarget && confirmStep == 1) {
                    highlightX = slideTarget;
                    lastTab = confirmStep;
                    sliding = false;
                }
            } else {
                // the middle option stops once the highlight is within one step of it
                int step = slideAmount;
                if(slideAmount < 0) {
                    step = -slideAmount;
                }
                int distance = highlightX - slideTarget;
                if(distance < 0) {
                    distance = -distance;
                }
                if(highlightX <= slideTarget && confirmStep == 0 || highlightX >= slideTarget && confirmStep == 2
                        || distance < step && confirmStep == 1) {
                    highlightX = slideTarget;
                    lastTab = confirmStep;
                    sliding = false;
                }
            }
        }
        int lineCount = countLines(wrapText(text, 34,200,false));
        graphics.setClip(0,0,240,304);
        int layout = 0;
        if (lineCount>4) {
            layout = 2;
            if (y>=-10) {y-=37;}
        }
        backdrop.paintFrame(graphics, offsetsA[layout], 24, y + 58 + 28, 0, 0, 0);
        if(panelMode == 4) {
            backdrop.paintFrame(graphics, 112, 35, arrowYs[layout]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 112, 85, arrowYs[layout]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 113, 165, arrowYs[layout]+y, 0, 0, 0);
            drawText(graphics, getString(368), 56, labelYs[layout] + y, 0, 2, confirmStep == 0 ? 1 : 0);
            drawText(graphics, getString(367), 106, labelYs[layout] + y, 0, 2, confirmStep == 1 ? 1 : 0);
            drawText(graphics, getString(588), 165, labelYs[layout] + y, 0, 2, confirmStep == 2 ? 1 : 0);
            menuPanel.setPosition(highlightX, panelOffset + y + itemYOffsets[layout]);
            menuPanel.paint(graphics);
            menuPanel.update();
        } else if(panelMode == 3) {
            backdrop.paintFrame(graphics, 112, 35, arrowYs[layout]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 112, 85, arrowYs[layout]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 113, 165, arrowYs[layout]+y, 0, 0, 0);
            drawText(graphics, getString(368), 56, labelYs[layout] + y, 0, 2, confirmStep == 0 ? 1 : 0);
            drawText(graphics, getString(367), 106, labelYs[layout] + y, 0, 2, confirmStep == 1 ? 1 : 0);
            drawText(graphics, getString(358), 165, labelYs[layout] + y, 0, 2, confirmStep == 2 ? 1 : 0);
            menuPanel.setPosition(highlightX, panelOffset + y + itemYOffsets[layout]);
            menuPanel.paint(graphics);
            menuPanel.update();
        } else if(panelMode == 2) {

            backdrop.paintFrame(graphics, 112, 54, arrowYs[layout]+y, 0, 0, 0);
            int selectedA = confirmStep == 0 && !sliding ? 1 : 0;
            int selectedB = confirmStep == 1 && !sliding ? 1 : 0;
            drawText(graphics, getString(368), 74, labelYs[layout]+y, 0, 2, selectedA != 0 ? 1 : 0);

            if (screenMode==264 && (mode2==1||mode2==0)) {
                backdrop.paintFrame(graphics, 113, 166, arrowYs[layout]+y, 0, 0, 0);
                drawText(graphics, getString(358), 166, labelYs[layout]+y, 0, 2, selectedB != 0 ? 1 : 0);
            } else {
                backdrop.paintFrame(graphics, 112, 145, arrowYs[layout]+y, 0, 0, 0);
                drawText(graphics, getString(367), 166, labelYs[layout]+y, 0, 2, selectedB != 0 ? 1 : 0);
            }
            menuPanel.setPosition(highlightX, panelOffset + y + itemYOffsets[layout]);
            menuPanel.paint(graphics);
            menuPanel.update();

        } else if(panelMode != 99) {
            int longTextShift = 0;
            if (lineCount>=9) {
                longTextShift = 10;
            }
            backdrop.paintFrame(graphics, 112, 100, arrowYs[layout]+y+longTextShift, 0, 0, 0);
            drawText(graphics, getString(228), 120, labelYs[layout] + y+longTextShift, 0, 2, animFrame % 9 >= 5 ? 1 : 3);
        }

        if(lineCount == 1){
            drawText(graphics, text, 120, y + 58 + 28 + 31, 0, 2, 0);
        } else {
            boolean savedRestart = scrollRestart;
            if(restartDialogScroll) {
                dialogTextScroll = y;
                dialogScrollRestart = true;
            }
            scrollRestart = dialogScrollRestart;
            int savedScroll = textScroll;
            textScroll = dialogTextScroll;
            int savedStep = scrollStep;
            scrollStep = dialogScrollStep;
            int savedOffset = 112;
            if (lineCount>4 && lineCount<=9) {
                savedOffset += ((barWidths[layout]-60)-(lineCount*10))/2;
            } else {if (lineCount<4) {savedOffset = 112+(4-lineCount)*10/2;}};

            inDialog = true;
            showOptionText(text, 34, 200, savedOffset + y, 10, 9, 0);
            inDialog = false;
            dialogTextScroll = textScroll;
            textScroll = savedScroll;
            dialogScrollRestart = scrollRestart;
            scrollRestart = savedRestart;
            dialogScrollStep = scrollStep;
            scrollStep = savedStep;

        }

        if(panelMode == 2 && !sliding)
            confirmStep = stepHorizontal(64, 4, confirmStep, 2, false);
        else if((panelMode == 3 || panelMode == 4) && !sliding) {
            confirmStep = stepHorizontal(64, 4, confirmStep, 3, false);
        }

        panelDrawn = true;
        int headingId = 741;
        if(panelMode == 5)
            headingId = titleId;
        else if(panelMode == 2 || panelMode == 4) {
            if(256 == screenMode && logRequested) {
                headingId = 913;
            }
        } else if(confirmTarget != 0)
            headingId = 742;
        else
            headingId = 744;
        if(screenMode != 65538) {
            drawText(graphics, getString(headingId), 120, y + 58 + 28 + 9, 0, 2, 1);
        }
    }

    public static void showPanel(String text, int width, int newPanelMode, boolean centered) {
        drawPanel(text, 0, width, newPanelMode, true);
    }

    private static boolean updateMarkers() {
        if(screenMode == 72 || screenMode == 68)
            return false;
        if(consumeInput(512) && isNoPending() && (selectedIndex3 != -1 || scrollIndex == 1)) {
            for(int i = 0; i < historyB.length; i++) {
                if(historyB[i] == playerIds[cursorIndex] && screenMode != 1033 && screenMode != 1035)
                    return false;
                if(historyB[i] == -1)
                    break;
            }
            logRequested = true;
        }
        if(logRequested) {
            String cv = "";
            if(screenMode == 1033 || screenMode == 1035)
                cv += getString(423);
            else
                cv += getString(424);
            showPanel(cv,  -1, 2, true);
            if(consumeInput(256)) {
                if(confirmStep == 0) {
                    selectedPlayerId = playerIds[cursorIndex];
                    if(screenMode == 1033) {
                        for(int i = 0; i < historyB.length; i++) {
                            if(historyB[i] == playerIds[cursorIndex]) {
                                historyB[i] = -1;
                                // shift the remaining entries down over the removed one
                                for(int j = i; j < historyB.length; j++) {
                                    historyB[j] = historyB[j + 1];
                                    if(historyB[j] == -1)
                                        break;
                                }
                                historyHead--;
                                break;
                            }
                        }
                        setSlotLevel(selectedPlayerId,0,(getSlotLevel(selectedPlayerId,0)) & 0x7F);
                        isInSpecialList(screenMode);
                    } else if (screenMode==1035) {
                        setSlotLevel(selectedPlayerId,1,(getSlotLevel(selectedPlayerId,1)) & 0x7F);
                        isInSpecialList(screenMode);
                    } else {
                        historyB[historyHead++] = selectedPlayerId;
                        setSlotLevel(selectedPlayerId,0,(getSlotLevel(selectedPlayerId,0)) & 0x7F | 0x80);
                    }
                    confirmStep = 1;
                }
                logRequested = false;
            }
            return true;
        }
        return false;
    }

    private static boolean resetState3() {
        cursorIndex = 0;
        cursor3 = 0;
        selectedIndex3 = 0;
        busy4 = false;
        scrollOffset = 0;
        // the listed youths join the club; the other free youths go to the clubs with the fewest players
        for (int s = 0; s < itemCount3; s++) {
            transferPlayer(playerIds[s], 255, managerClub, 1, 0, getWage(playerIds[s]), 1);
        }
        idleCount -= itemCount3;
        rebalance();
        loadGlyphs();
        return true;
    }

    private static void initGrid() {
        gridCols = 11;
        gridRows = 2;
        gridCells = new int[gridSize = gridCols * gridRows];
        fillInt(gridCells, -1);
        gridRow = 0;
        gridDefault = 1;
    }
    // ---- from MenuScreen.14.java ----

    // Written for the merge: the staff list of 522 is built when that screen is entered, so it is entered again.
    private static void rebuildStaffMenu() {
        isInSpecialList(522);
    }

    // Written for the merge: no piece holds its body (the squad view is reset by the lines around the call).
    // The player left the squad (setSlot read it again): the action popup closes on the squad's first row, and the
    // squad as it now stands is what leaving the screen compares with.
    private static void resetLineupView() {
        resetLevelState();
        GameCanvas.cursorIndex = 0;
        captureState(savedState);
    }

    private static boolean actionLocked;
    public static boolean staffTitlePending;
    private static boolean hiredNotice;
    private static String coachName;
    private static int subMenuIndex;
    private static int interactionStep;
    private static int removeIndex;
    private static int[] trainingCache;
    private static int[] teamMenuMarks;
    private static int lastChoice;
    private static int[] staffMenuMarks;
    private static int interactionResult;
    private static boolean interactionSucceeded;
    private static int targetStaff;
    public static boolean popupPending;

    private static void updateTeamMenu() {
        switch (screenMode) {
            case 512: {
                drawKeyHint(true, 95, true);
                // the soft keys of a menu (select, back), not those the last screen left
                statusText3 = hintText = null;
                int marked = packFlags(teamMenuMarks);
                drawOptionList(528, 6, -1, marked);
                openResourceStream(new StringBuffer().append(GameCanvas.getString(1020 + selectedIndex3)).append("^").append(GameCanvas.getString(966)).toString());
                selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 6, true);
                if (GameCanvas.consumeInput(8448)) {
                    lastChoice = selectedIndex3;
                    switch (selectedIndex3) {
                        case 0:
                            subMenuIndex = 0;
                            isInSpecialList(513);
                            break;
                        case 1:
                            isInSpecialList(514);
                            if (openFormationGroup == -1) {
                                GameCanvas.menuSelection = GameCanvas.cursorX / 3;
                            } else {
                                GameCanvas.menuSelection = GameCanvas.cursorX % 3;
                            }
                            if (GameCanvas.cursorX > GameCanvas.current - 10 - 1) {
                                GameCanvas.scrollOffset = GameCanvas.current - 10 - 1;
                            }
                            break;
                        case 2:
                            readDeckSettings();
                            isInSpecialList(518);
                            break;
                        case 3:
                            isInSpecialList(515);
                            break;
                        case 4:
                            isInSpecialList(516);
                            break;
                        case 5:
                            keepDayState(true);
                            GameCanvas.decodeRow(0, GameCanvas.cursorPos, true, false);
                            GameCanvas.prepareTeamView(GameCanvas.currentMonth, GameCanvas.cursorPos, false);
                            GameCanvas.setViewFlags(32, GameCanvas.currentMonth);
                            isInSpecialList(2051);
                            break;
                        default:
                            break;
                    }
                    // The chosen entry is no longer marked as new
                    teamMenuMarks[lastChoice] = 0;
                    return;
                }
                if (GameCanvas.consumeInput(4096)) {
                    GameCanvas.activeForm.setAnimation(8, 0);
                    isInSpecialList(134);
                    return;
                }
                break;
            }
            case 513:
                if (updatePlayerInfo(0)) {
                    short[] entries = new short[30];
                    for (int i = 0; i < GameCanvas.cardPageTotals[0]; i++) {
                        entries[i] = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (GameCanvas.cardSubMap[0][i] << 1));
                    }
                    for (int i = 0; i < GameCanvas.cardPageTotals[0]; i++) {
                        byte slot = (byte) i;
                        GameCanvas.cardSubMap[0][i] = slot;
                        GameCanvas.boardOrder[0][i] = slot;
                        GameCanvas.currentOrder[0][i] = slot;
                    }
                    // Write the roster back in its new order
                    GameCanvas.beginWrite(GameCanvas.tileData);
                    GameCanvas.cursor2 = GameCanvas.managerClub << 6;
                    for (int i = 0; i < GameCanvas.cardPageTotals[0]; i++) {
                        GameCanvas.writeShort(entries[i]);
                    }
                    GameCanvas.setSlot(0, GameCanvas.managerClub, 0);
                    if (isModeTwo()) {
                        GameCanvas.needsRedraw = true;
                        isInSpecialList(512);
                    }
                    GameCanvas.commitChanges();
                    return;
                }
                break;
            case 514:
                if (updateSlotScreen(0)) {
                    GameCanvas.needsRedraw = true;
                    saveAllSections();
                    isInSpecialList(512);
                    return;
                }
                break;
            case 515:
                if (drawOptions(0)) {
                    saveSection(screenMode);
                    GameCanvas.needsRedraw = true;
                    isInSpecialList(512);
                    return;
                }
                break;
            case 516:
                if (updateDetailScreen(0)) {
                    saveSection(screenMode);
                    GameCanvas.needsRedraw = true;
                    isInSpecialList(512);
                    return;
                }
                break;
            case 518:
                if (updateState()) {
                    trainingCache = null;
                    GameCanvas.needsRedraw = true;
                    saveSection(screenMode);
                    isInSpecialList(512);
                    return;
                }
                break;
            case 520: {
                drawKeyHint(true, 95, true);
                statusText3 = hintText = null;
                int marked = packFlags(staffMenuMarks);
                drawOptionList(844, 4, -1, marked);
                openResourceStream(new StringBuffer().append(GameCanvas.getString(1047 + selectedIndex3)).append("^").append(GameCanvas.getString(966)).toString());
                selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 4, true);
                if (GameCanvas.consumeInput(8448)) {
                    lastChoice = selectedIndex3;
                    switch (selectedIndex3) {
                        case 0:
                            isInSpecialList(523);
                            break;
                        case 1:
                            GameCanvas.loadAllKeys();
                            // the coach's training cards of each player, as the positions screen reads them
                            GameCanvas.readDeckSettings();
                            isInSpecialList(521);
                            canSave = false;
                            break;
                        case 2:
                            GameCanvas.loadAllKeys();
                            GameCanvas.readDeckSettings();
                            isInSpecialList(522);
                            break;
                        case 3:
                            isInSpecialList(524);
                            break;
                        default:
                            break;
                    }
                    staffMenuMarks[lastChoice] = 0;
                    return;
                }
                if (GameCanvas.consumeInput(4096)) {
                    GameCanvas.activeForm.setAnimation(8, 0);
                    isInSpecialList(134);
                }
                break;
            }
            case 521:
                updateCoachScreen();
                return;
            case 522: {
                boolean listReady = saveLeagueSlot(0);
                if (confirming) {
                    showPanel(GameCanvas.getString(288), -1, 2, true);
                    if (GameCanvas.consumeInput(256)) {
                        if (confirmStep == 0) {
                            for (int i = 0; i < 4; i++) {
                                if (GameCanvas.saveBuffer[i + 588] == targetStaff) {
                                    GameCanvas.saveBuffer[i + 588] = -1;
                                    for (int j = 0; j < 3; j++) {
                                        if (GameCanvas.saveBuffer[j + 789] == -1) {
                                            GameCanvas.saveBuffer[j + 789] = (byte) targetStaff;
                                            break;
                                        }
                                    }
                                    selectedIndex3 = 0;
                                    itemCount3 = 0;
                                    int count = 0;
                                    for (int k = 0; k < 4; k++) {
                                        if (GameCanvas.saveBuffer[k + 588] != -1) {
                                            playerIds[count++] = GameCanvas.saveBuffer[k + 588];
                                            itemCount3++;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Recompute which skills the remaining staff still cover
                            for (int i = 0; i < 12; i++) {
                                GameCanvas.saveBuffer[i] = 0;
                                for (int j = 0; j < 4; j++) {
                                    byte staff = GameCanvas.saveBuffer[j + 588];
                                    if (staff != -1 && GameCanvas.coachTable[staff * 18 + 7 + i] == 1) {
                                        GameCanvas.saveBuffer[i] = 1;
                                        break;
                                    }
                                }
                            }
                            for (int i = 0; i < 30; i++) {
                                for (int j = 0; j < 3; j++) {
                                    if (GameCanvas.saveBuffer[GameCanvas.deckCards[i][j]] == 0 && GameCanvas.deckCards[i][j] != 12) {
                                        GameCanvas.deckCards[i][j] = 11;
                                    }
                                }
                            }
                            for (int i = 0; i < 30; i++) {
                                GameCanvas.cardIdRows += 2;
                            }
                            GameCanvas.writeDeckSettings();
                            confirming = false;
                            confirmStep = 1;
                            rebuildStaffMenu();
                            return;
                        }
                        confirming = false;
                        // NO: the list's SELECT / BACK again (the question's box cleared both)
                        statusText3 = hintText = null;
                        return;
                    }
                    break;
                }
                if (GameCanvas.consumeInput(256) && itemCount3 > 0 && listReady) {
                    targetStaff = playerIds[selectedIndex3];
                    confirming = true;
                    return;
                }
                if (GameCanvas.consumeInput(4096) && itemCount3 > 0) {
                    isInSpecialList(520);
                    selectedIndex3 = 2;
                    return;
                }
                break;
            }
            case 523: {
                statusText3 = GameCanvas.getString(951);
                hintText = GameCanvas.getString(171);
                saveLeagueSlot(0);
                if (confirming) {
                    boolean canHire = false;
                    boolean affordable = GameCanvas.getPageCost(GameCanvas.managerClub) > GameCanvas.coachTable[targetStaff * 18 + 5];
                    int buttons = 1;
                    String message;
                    if (GameCanvas.staffCount > 3) {
                        message = GameCanvas.getString(290);
                    } else if (!affordable) {
                        message = GameCanvas.getString(291);
                    } else {
                        String offer = GameCanvas.replaceAll(GameCanvas.getString(292), "this coach", GameCanvas.getCoachName(targetStaff));
                        String wages = GameCanvas.replaceMarkers(GameCanvas.getString(759), "KEY_MONEY1", GameCanvas.formatPrice(GameCanvas.coachTable[targetStaff * 18 + 5] * 12), "KEY_MONEY2",
                                GameCanvas.formatPrice(GameCanvas.getPageCost(GameCanvas.managerClub)));
                        message = new StringBuffer().append(offer).append(" ").append(wages).toString();
                        buttons = 2;
                        canHire = true;
                    }
                    showPanel(message, -1, buttons, true);
                    if (GameCanvas.consumeInput(256)) {
                        if (confirmStep == 0 && canHire) {
                            for (int i = 0; i < 4; i++) {
                                if (GameCanvas.saveBuffer[i + 588] == -1) {
                                    GameCanvas.saveBuffer[i + 588] = (byte) targetStaff;
                                    GameCanvas.hitboxW += GameCanvas.coachTable[targetStaff * 18 + 5];
                                    break;
                                }
                            }
                            for (int i = 0; i < 12; i++) {
                                if (GameCanvas.saveBuffer[i] != 1 && GameCanvas.coachTable[targetStaff * 18 + 7 + i] == 1) {
                                    GameCanvas.saveBuffer[i] = 1;
                                }
                            }
                            hiredNotice = true;
                        }
                        confirming = false;
                        confirmStep = 1;
                        return;
                    }
                    break;
                }
                if (hiredNotice) {
                    showPanel(GameCanvas.replaceAll(GameCanvas.replaceAll(GameCanvas.getString(499), "PLAYER_TYPE", GameCanvas.getString(498)), "PLAYER_NAME", GameCanvas.getCoachName(targetStaff)), -1, 1,
                            true);
                    if (GameCanvas.consumeInput(256)) {
                        selectedIndex3 = 0;
                        GameCanvas.listCoachCandidates();
                        hiredNotice = false;
                        return;
                    }
                }
                if (!hiredNotice && itemCount3 > 0) {
                    if (GameCanvas.consumeInput(8448)) {
                        targetStaff = playerIds[selectedIndex3];
                        confirming = true;
                        GameCanvas.staffCount = 0;
                        for (int i = 0; i < 4; i++) {
                            if (GameCanvas.saveBuffer[i + 588] != -1) {
                                GameCanvas.staffCount++;
                            }
                        }
                        break;
                    }
                    if (GameCanvas.consumeInput(4096)) {
                        isInSpecialList(520);
                        selectedIndex3 = 0;
                        return;
                    }
                }
                break;
            }
            case 524:
                // its labels again after the upgrade's dialog box (showPanel clears them), as 520 sets them
                statusText3 = hintText = null;
                GameCanvas.updateFleetScreen();
                return;
            default:
                break;
        }
    }

    private static void updateCoachScreen() {
        if (canSave && !GameCanvas.detailOpen && !GameCanvas.menuEnabled && !GameCanvas.choosingCard) {
            statusText3 = GameCanvas.getString(362);
        }
        hintText = GameCanvas.getString(171);
        GameCanvas.updateDeckScreen();
        if (!GameCanvas.detailOpen && !GameCanvas.menuEnabled && !GameCanvas.choosingCard) {
            if (GameCanvas.consumeInput(8192)) {
                GameCanvas.detailOpen = false;
                GameCanvas.writeDeckSettings();
                canSave = false;
                // saved: no SAVE key until the next change
                statusText3 = "";
                return;
            }
            if (GameCanvas.consumeInput(4096)) {
                GameCanvas.choiceFlags = null;
            }
        } else if (GameCanvas.consumeInput(4096)) {
            GameCanvas.detailOpen = false;
            GameCanvas.menuEnabled = false;
            GameCanvas.choosingCard = false;
            return;
        }
    }

    private static void confirmPlayerAction(boolean firstFlag, boolean secondFlag, int status, int mode) {
        String message = null;
        int playerId = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.boardOrder[0][GameCanvas.menuSelection]);
        if (actionLocked) {
            message = GameCanvas.getString(872);
        } else if (selectedIndex3 == 1) {
            message = GameCanvas.getString(447 + (firstFlag ? 0 : 1));
        } else if (selectedIndex3 == 2) {
            message = GameCanvas.getString(447 + (secondFlag ? 0 : 1));
        } else if (selectedIndex3 == 3) {
            if (GameCanvas.cardPageTotals[0] <= 16) {
                message = GameCanvas.getString(712);
            } else {
                message = GameCanvas.getString(449);
            }
        }
        int buttons;
        if (actionLocked) {
            buttons = 1;
        } else {
            buttons = selectedIndex3 == 3 && GameCanvas.cardPageTotals[0] <= 16 ? 1 : 2;
        }
        showPanel(message, -1, buttons, true);
        if (GameCanvas.consumeInput(256)) {
            if (confirmStep == 0) {
                if (selectedIndex3 == 1) {
                    if (firstFlag) {
                        GameCanvas.setCategory(playerId, status & ~1);
                        GameCanvas.setCategory(playerId, GameCanvas.getCategory(playerId) & 0xf);
                    } else {
                        GameCanvas.setCategory(playerId, status | 1);
                        GameCanvas.setCategory(playerId, GameCanvas.getCategory(playerId) & 0xf | 0x10 | 0x80);
                    }
                } else if (selectedIndex3 == 2) {
                    if (secondFlag) {
                        GameCanvas.setCategory(playerId, status & ~2);
                        GameCanvas.setCategory(playerId, GameCanvas.getCategory(playerId) & 0xf);
                    } else {
                        GameCanvas.setCategory(playerId, status | 2);
                        GameCanvas.setCategory(playerId, GameCanvas.getCategory(playerId) & 0xf | 0x10 | 0x80);
                    }
                } else if (selectedIndex3 == 3 && GameCanvas.cardPageTotals[0] > 16) {
                    int releasedSlot;
                    if (GameCanvas.menuSelection < 11) {
                        // A starter leaves: the best available substitute takes the slot
                        int bestRating = 0;
                        int bestSlot = 11;
                        for (int slot = 11; slot < GameCanvas.cardPageTotals[0]; slot++) {
                            int statBase = 0 + slot * 22;
                            int score = 0 + GameCanvas.getRank(GameCanvas.cache[statBase])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 2])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 3])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 14])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 15])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 1])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 16])
                                    + GameCanvas.getRank(GameCanvas.cache[statBase + 17]);
                            int candidate = GameCanvas.getPageSlot(GameCanvas.managerClub, slot);
                            if (candidate >= 0) {
                                int positions = GameCanvas.getValueOwner(candidate);
                                int penalty = Piece.positionPenalty(1 << GameCanvas.mapIconIndex(GameState.teams[0].players[GameCanvas.menuSelection].position), positions);
                                int rating;
                                if (penalty == 0) {
                                    rating = score << 1;
                                } else if (penalty == 7) {
                                    rating = 0;
                                } else {
                                    rating = score >> penalty;
                                }
                                boolean unavailable = false;
                                int recordOffset = 0;
                                int rosterId = GameCanvas.getPageSlot(0, GameCanvas.boardOrder[0][slot]);
                                for (int k = 0; k < 30; k++) {
                                    recordOffset = 108 + k * 16;
                                    if (((GameCanvas.saveBuffer[recordOffset] & 0xff) << 8) + (GameCanvas.saveBuffer[recordOffset + 1] & 0xff) == rosterId) {
                                        break;
                                    }
                                }
                                if ((GameCanvas.saveBuffer[recordOffset + 12 + GameCanvas.difficulty - 1] & 0x80) != 0 && GameCanvas.difficulty < 4 && GameCanvas.difficulty > 0) {
                                    unavailable = true;
                                }
                                if (GameCanvas.cache[statBase + 4] > 4) {
                                    unavailable = true;
                                }
                                if (unavailable) {
                                    rating = 0;
                                }
                                if (rating > bestRating) {
                                    bestRating = rating;
                                    bestSlot = slot;
                                }
                            }
                        }
                        releasedSlot = bestSlot;
                        GameCanvas.tryMove(0, GameCanvas.menuSelection, releasedSlot, GameCanvas.cardPageTotals[0]);
                    } else {
                        releasedSlot = GameCanvas.menuSelection;
                    }
                    // the squad written in the order it is shown, so that the row released is his squad slot (a
                    // substitute's too, under a swap not yet saved)
                    System.arraycopy(GameCanvas.currentOrder[0], 0, GameCanvas.cardSubMap[0], 0, GameCanvas.currentOrder[0].length);
                    short[] entries = new short[30];
                    for (int k = 0; k < GameCanvas.cardPageTotals[0]; k++) {
                        entries[k] = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (GameCanvas.cardSubMap[0][k] << 1));
                    }
                    for (int k = 0; k < GameCanvas.cardPageTotals[0]; k++) {
                        byte slot = (byte) k;
                        GameCanvas.cardSubMap[0][k] = slot;
                        GameCanvas.boardOrder[0][k] = slot;
                        GameCanvas.currentOrder[0][k] = slot;
                    }
                    GameCanvas.beginWrite(GameCanvas.tileData);
                    GameCanvas.cursor2 = GameCanvas.managerClub << 6;
                    for (int k = 0; k < GameCanvas.cardPageTotals[0]; k++) {
                        GameCanvas.writeShort(entries[k]);
                    }
                    GameCanvas.setSlot(0, GameCanvas.managerClub, 0);
                    int releasedId = GameCanvas.getPageSlot(GameCanvas.managerClub, releasedSlot);
                    for (int k = 0; k < recordCount; k++) {
                        byte[] record = getPage(k);
                        byte type = record[0];
                        if ((type == 6 || type == 4) && GameCanvas.readShortAt(record, 3) == releasedId) {
                            if (record[16] < 1) {
                                record[16] = 1;
                            }
                            if (type == 4) {
                                record[20] = 3;
                            }
                            if (type == 6) {
                                record[15] = 99;
                            }
                        }
                    }
                    GameCanvas.setCategory(releasedId, status & ~1);
                    GameCanvas.setCategory(releasedId, GameCanvas.getCategory(releasedId) & 0xf);
                    GameCanvas.putByte(GameCanvas.scratch, GameCanvas.playerOffset(playerId), (byte) -1);
                    for (int k = 0; k < 30; k++) {
                        int offset = (GameCanvas.managerClub << 6) + (k << 1);
                        if (GameCanvas.readShortAt(GameCanvas.tileData, offset) == releasedId) {
                            GameCanvas.writeShort(GameCanvas.tileData, offset, (short) -1);
                        }
                    }
                    GameCanvas.scratch[releasedId * 36 + 17] = -1;
                    GameCanvas.writeShort(GameCanvas.scratch, releasedId * 36 + 2, (short) 0);
                    GameCanvas.writeShort(GameCanvas.scratch, releasedId * 36, (short) -1);
                    GameCanvas.setSlot(0, GameCanvas.managerClub, 0);
                    if (isModeTwo()) {
                        if (mode == 0) {
                            interactionResult = 4;
                            isInSpecialList(131075);
                        } else {
                            resetLineupView();
                            GameCanvas.highlightIndex = -1;
                            subMenuIndex = 0;
                            GameCanvas.menuSelection = 0;
                            GameCanvas.scrollOffset = 0;
                        }
                    } else {
                        popupPending = false;
                    }
                }
            }
            confirming = false;
            confirmPending3 = false;
            confirmStep = 1;
            // the squad's SELECT / BACK again (the question's box cleared both)
            statusText3 = hintText = null;
        }
    }

    // The mood level lives in the high nibble of the byte at the given offset
    private static void stepMood(int level, int offset) {
        if (level < 5 && level > 0) {
            level--;
            GameCanvas.scratch[offset] = (byte) (GameCanvas.scratch[offset] & 0xf | (level & 0xf) << 4);
        }
    }

    private static void updateInteractionMenu() {
        // the screen's background, as its result (showInteractionResult) draws it
        drawKeyHint(true, 0, true);
        int base = selectedPlayerId * 36;
        int moodOffset = base + 14;
        int conditionOffset = base + 15;
        int mood = (GameCanvas.getRecordByte(selectedPlayerId, 14) & 0xf0) >> 4;
        boolean warnable = (GameCanvas.getRecordByte(selectedPlayerId, 7) & 0x80) != 0;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(selectedPlayerId), 120, 47, 0, 2, 1);
        if (mood >= 5) {
            drawLabel(GameCanvas.getString(1210), 40, 80, true);
            selectedIndex3 = 4;
        } else {
            drawLabel(GameCanvas.getString(456), 40, 80, selectedIndex3 == 0);
            drawLabel(GameCanvas.getString(457), 40, 100, selectedIndex3 == 1);
            drawLabel(GameCanvas.getString(458), 40, 120, selectedIndex3 == 2);
            if (warnable) {
                drawLabel(GameCanvas.getString(1211), 40, 140, selectedIndex3 == 3);
            }
            selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, warnable ? 4 : 3, true);
        }
        openResourceStream(GameCanvas.getString(477));
        if (confirming) {
            showPanel(selectedIndex3 == 1 ? GameCanvas.getString(459) : GameCanvas.getString(460), -1, 1, true);
            if (GameCanvas.consumeInput(8448)) {
                confirming = false;
            }
            return;
        }
        if (GameCanvas.consumeInput(8448)) {
            if (selectedIndex3 == 1) {
                for (int k = 0; k < 8; k++) {
                    if (GameCanvas.readShortAt(GameCanvas.saveBuffer, 773 + (k << 1)) == selectedPlayerId) {
                        confirming = true;
                        return;
                    }
                }
            } else if (selectedIndex3 == 4 && (GameCanvas.getRecordByte(selectedPlayerId, 6) & 0x80) != 0) {
                confirming = true;
                return;
            }
            interactionResult = selectedIndex3;
            GameCanvas.saveBuffer[772] = (byte) (GameCanvas.saveBuffer[772] + 1);
            interactionSucceeded = true;
            if (selectedIndex3 == 3) {
                int lowBits = GameCanvas.getRecordByte(selectedPlayerId, 14) & 0xf;
                GameCanvas.addSlotValue(selectedPlayerId, lowBits | 0x20, 14, false);
                byte flags = GameCanvas.getRecordByte(selectedPlayerId, 7);
                GameCanvas.addSlotValue(selectedPlayerId, flags & 0x7f, 7, false);
                interactionResult = 6;
            } else if (selectedIndex3 == 4) {
                if (mood - 5 > 2) {
                    mood -= 2;
                } else if (mood - 5 > 1) {
                    mood--;
                }
                GameCanvas.scratch[moodOffset] = (byte) (GameCanvas.scratch[moodOffset] & 0xf | (mood & 0xf) << 4);
                GameCanvas.scratch[base + 6] = (byte) (GameCanvas.scratch[base + 6] | 0x80);
                interactionResult = 3;
            } else if (GameCanvas.saveBuffer[772] <= 8 && interactionSucceeded) {
                if (selectedIndex3 == 0) {
                    stepMood(mood, moodOffset);
                } else if (selectedIndex3 == 2) {
                    GameCanvas.scratch[conditionOffset] = 99;
                }
            }
            isInSpecialList(131075);
        }
        if (GameCanvas.consumeInput(4096)) {
            // back to the squad with the player menu closed, as from the talk's result
            resetLevelState();
            isInSpecialList(513);
        }
    }

    private static void showInteractionResult() {
        drawKeyHint(true, 0, true);
        // only BACK leaves the result
        statusText3 = "";
        String body = "";
        String heading = "";
        String name = new StringBuffer().append(GameCanvas.getLabelRef(selectedPlayerId)).append(" ").toString();
        if (interactionResult == 4) {
            body = new StringBuffer().append(body).append(GameCanvas.replaceMarkers(GameCanvas.getString(461), "KEY_PLAYER", name, "", "")).toString();
            GameCanvas.setSlot(0, GameCanvas.managerClub, 0);
        } else if (interactionResult == 5) {
            body = new StringBuffer().append(body).append(GameCanvas.replaceMarkers(GameCanvas.getString(462), "KEY_PLAYER", name, "", "")).toString();
        } else if (interactionResult == 6) {
            heading = GameCanvas.getString(1212);
            body = new StringBuffer().append(body).append(name).append(GameCanvas.getString(465)).toString();
        } else if (GameCanvas.saveBuffer[772] <= 8) {
            switch (interactionResult) {
                case 0:
                    heading = new StringBuffer().append(GameCanvas.getString(456)).append(" ").append(interactionSucceeded ? GameCanvas.getString(463) : GameCanvas.getString(464)).toString();
                    if (interactionSucceeded) {
                        body = new StringBuffer().append(body).append(GameCanvas.getString(465)).toString();
                    }
                    break;
                case 1:
                    heading = new StringBuffer().append(GameCanvas.getString(457)).append(" ").append(interactionSucceeded ? GameCanvas.getString(463) : GameCanvas.getString(464)).toString();
                    if (interactionSucceeded) {
                        body = new StringBuffer().append(body).append(GameCanvas.getString(466)).toString();
                    }
                    break;
                case 2:
                    heading = new StringBuffer().append(GameCanvas.getString(467)).append(" ").append(interactionSucceeded ? GameCanvas.getString(463) : GameCanvas.getString(464)).toString();
                    if (interactionSucceeded) {
                        body = new StringBuffer().append(body).append(GameCanvas.getString(468)).toString();
                    }
                    break;
                case 3:
                    heading = GameCanvas.replaceAll(GameCanvas.getString(469), "REUSLT_TYPE", interactionSucceeded ? GameCanvas.getString(463) : GameCanvas.getString(464));
                    if (interactionSucceeded) {
                        body = GameCanvas.replaceAll(GameCanvas.getString(470), "PLAYER_NAME", GameCanvas.getLabelRef(selectedPlayerId));
                    }
                    break;
                default:
                    break;
            }
        } else {
            heading = GameCanvas.getString(471);
            body = GameCanvas.getString(472);
        }
        GameCanvas.drawText(GameCanvas.graphics, heading, 120, 60, 0, 2, 0);
        GameCanvas.drawTextBlock(body, 120, 90, 10, 0, 2, 0, -1);
        if (GameCanvas.consumeInput(4096)) {
            if (interactionResult == 4) {
                isInSpecialList(1037);
                return;
            }
            if (screenMode == 74) {
                // Drop the handled entry from the candidate list
                if (itemCount3 > 0) {
                    System.arraycopy(playerIds, removeIndex + 1, playerIds, removeIndex, itemCount3 - removeIndex - 1);
                }
                isInSpecialList(--itemCount3 <= 0 ? 133 : 72);
                if (selectedIndex3 > 0) {
                    selectedIndex3--;
                }
                interactionStep = 0;
                return;
            }
            if (isModeTwo()) {
                if (previousState == 1048584) {
                    // back where the contract was offered from (the inbox, the free agents, the negotiations: the
                    // offer kept it), else the search results
                    if (!consumePending())
                        isInSpecialList(1048586);
                    return;
                }
                // the squad again with the player menu closed: the squad's cursor starts on its first row
                resetLevelState();
                isInSpecialList(513);
                return;
            }
            popupPending = false;
        }
    }
// simple menu screen

    // ---- from MenuScreen.15.java ----

	private static int actionIndex;
	private static int clipMode;
	private static int durationIndex;
	private static int regionIndex;
	private static int actionType;
	private static int[] positionKeys;
	private static int positionChoice;
	private static boolean[] seenFlags;
	// current page of historyRows
	private static int cursorIndex2;
	private static byte[][] historyRows;
	private static int currentPlayerId;
	private static int displayValue;
	private static int displayOffset;
	private static boolean altLayout;
	private static int[] initialPair;

	private static void runSetupScreen() {
		GameCanvas.busy2 = true;
		refreshHints(0, false);

		switch (screenMode) {
			case 524288 :
				drawLabel(GameCanvas.getString(480), 33, 80, selectedIndex3 == 0);
				drawLabel(GameCanvas.getString(481), 33, 110, selectedIndex3 == 1);

				if (confirmPending2) {
					String message;

					showPanel(message = GameCanvas.getString(482), -1, 2, true);

					if (GameCanvas.consumeInput(256)) {
						if (confirmStep == 0) {
							for (int i = 0; i < 2; i++) {
								int offset = 592 + i * 6;

								if (GameCanvas.saveBuffer[offset] == currentPlayerId) {
									for (int m = 0; m < 6; m++) {
										GameCanvas.saveBuffer[offset + m] = -1;
									}

									for (int n = 0; n < 3; n++) {
										if (GameCanvas.saveBuffer[n + 793] == -1) {
											GameCanvas.saveBuffer[n + 793] = (byte) currentPlayerId;
											break;
										}
									}

									if (i == 0) {
										for (int n = 0; n < GameCanvas.cardStatsTable[i].length; n++) {
											System.arraycopy(GameCanvas.cardStatsTable[1][n], 0, GameCanvas.cardStatsTable[0][n], 0, 6);
										}
									}

									for (int n = 0; n < GameCanvas.cardStatsTable[1].length; n++) {
										for (int m = 0; m < GameCanvas.cardStatsTable[1][n].length; m++) {
											GameCanvas.cardStatsTable[1][n][m] = -1;
										}
									}

									isInSpecialList(524295);

									return;
								}
							}
						} else {
							confirmPending2 = false;
						}

						return;
					}
				} else {
					selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 2, true);

					if (GameCanvas.consumeInput(8448)) {
						switch (selectedIndex3) {
							case 0 :
								positionChoice = 0;
								regionIndex = 0;
								durationIndex = 0;

								isInSpecialList(524297);

								break;

							case 1 :
								confirmPending2 = true;

								break;
						}

						return;
					}

					if (GameCanvas.consumeInput(4096)) {
						isInSpecialList(1027);

						return;
					}
				}

				break;

			case 524289 :
				exitRequested = true;

				updateMenu();

				return;

			case 524297 :
				drawSelectedField(GameCanvas.getString(483), (durationIndex + 1) + " " + (durationIndex == 0 ? GameCanvas.getString(484) : GameCanvas.getString(400)), 33, 80, 180, selectedIndex3 == 0, false, selectedIndex3 == 0);
				drawSelectedField(GameCanvas.getString(485), GameCanvas.getString(rowTable[regionIndex]), 33, 110, 180, selectedIndex3 == 1, false, selectedIndex3 == 1);
				drawSelectedField(GameCanvas.getString(486), GameCanvas.getString(positionKeys[positionChoice]), 33, 140, 180, selectedIndex3 == 2, false, selectedIndex3 == 2);
				openResourceStream(GameCanvas.getString(989));

				selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 3, true);

				if (selectedIndex3 == 0) {
					durationIndex = GameCanvas.stepVertical(64, 4, durationIndex, 6, true);
				} else if (selectedIndex3 == 1) {
					regionIndex = GameCanvas.stepVertical(64, 4, regionIndex, 9, true);
				} else {
					positionChoice = GameCanvas.stepVertical(64, 4, positionChoice, positionKeys.length, true);
				}

				if (GameCanvas.consumeInput(8448)) {
					for (int i = 0; i < 2; i++) {
						int offset = 592 + i * 6;

						if (GameCanvas.saveBuffer[offset] == currentPlayerId) {
							GameCanvas.saveBuffer[offset + 1] = 0;

							GameCanvas.saveBuffer[offset + 5] = GameCanvas.saveBuffer[offset + 2] = (byte) (durationIndex + 1 << 3);
							GameCanvas.saveBuffer[offset + 3] = (byte) regionIndex;
							GameCanvas.saveBuffer[offset + 4] = (byte) positionChoice;

							break;
						}
					}

					isInSpecialList(524295);

					return;
				}

				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(524288);

					return;
				}

				break;

			case 524295 :
				String text = "";

				if (previousState == 524288) {
					text = GameCanvas.getString(487);
				} else if (previousState == 1038) {
					String label;
					int i = 0;

					while (i < 2) {
						int offset = 592 + i * 6;

						if (GameCanvas.saveBuffer[offset] != currentPlayerId || GameCanvas.saveBuffer[offset] != currentPlayerId) {
							i++;
						} else {
							GameCanvas.saveBuffer[offset + 1] = 1;
							GameCanvas.writeShort(GameCanvas.saveBuffer, offset + 3, (short) selectedPlayerId);

							GameCanvas.cardStatsTable[i][i == 0 ? GameCanvas.menuIconKind : GameCanvas.menuIconState][1] = 1;
							GameCanvas.writeShort(GameCanvas.cardStatsTable[i][i == 0 ? GameCanvas.menuIconKind : GameCanvas.menuIconState], 3, (short) selectedPlayerId);
							GameCanvas.addSlotValue(selectedPlayerId, 0x80 | GameCanvas.getSlotFlag(i, 4) & 0x7F, 4, false);

							break;
						}
					}

					text = GameCanvas.replaceAll(label = GameCanvas.getString(1014), "SCOUT_NAME", GameCanvas.getScoutName(currentPlayerId));
				} else if (previousState == 524297) {
					String label;

					text = GameCanvas.replaceAll(label = GameCanvas.getString(488), "SCOUT_NAME", GameCanvas.getScoutName(currentPlayerId));
				}

				GameCanvas.layoutText(text, 30, 100, 10, 0, 1, 0, -1, false, false, 210, false);

				if (GameCanvas.consumeInput(4096)) {
					if (actionType == 9) {
						actionType = 0;

						isInSpecialList(1048580);

						return;
					}

					isInSpecialList(1037);
				}

				break;
		}
	}

	private static void runMainScreen() {
		if ((screenMode != 1048579) && (screenMode != 1048586)) {
			if ((screenMode == 1048577) || (screenMode == 1048584) || (screenMode == 1048589) || (screenMode == 1048583) || (screenMode == 1048588) || (screenMode == 1048590)
				|| (screenMode == 1048582)) {
				GameCanvas.busy2 = true;
			}

			refreshHints(0, false);
		}

		switch (screenMode) {
			case 1048579 :
				if ((GameCanvas.managerClub == GameCanvas.cardBackup[GameCanvas.bossHealth]) && (cursorB2 == 1)) {
					statusText3 = "";
					hintText = GameCanvas.getString(171);
				}

				updateAndDraw(GameCanvas.cardBackup);

				if (cursorB2 == 3) {
					cursorB2 = 1;

					return;
				}

				if (cursorB2 == 2) {
					cursorB2 = 0;

					return;
				}

				if (GameCanvas.consumeInput(8448) && (GameCanvas.managerClub != GameCanvas.cardBackup[GameCanvas.bossHealth]) && (cursorB2 == 1)) {
					GameCanvas.cheatLength = GameCanvas.cardBackup[GameCanvas.bossHealth];
					GameCanvas.setSlot(1, GameCanvas.cheatLength, 0);
					collectFreeItems(GameCanvas.cardBackup[GameCanvas.bossHealth]);

					isInSpecialList(1048580);

					return;
				}

				if (GameCanvas.consumeInput(4096)) {
					cursorB2 = 0;

					isInSpecialList(1037);

					GameCanvas.bossHealth = 0;

					return;
				}

				break;

			case 1048580 :
				boolean inputHeld = updatePlayerInfo(1);

				if (!isNoPending() && GameCanvas.consumeInput(256) && !inputHeld) {
					actionType = 1;
					MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.boardOrder[1][GameCanvas.cursorIndex]);

					isInSpecialList(1048582);

					return;
				}

				if (GameCanvas.consumeInput(1024)) {
					int i = 0;

					for (int offset = 0; offset < 2; offset++) {
						if (GameCanvas.saveBuffer[592 + (offset * 6)] != -1) {
							i++;
						}
					}

					if (i > 0) {
						MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.cursorIndex);

						GameCanvas.setSlot(0, GameCanvas.managerClub, 0);

						actionType = 9;

						isInSpecialList(1038);
					} else {
						pendingBack = true;
					}

					return;
				} else if (GameCanvas.consumeInput(256) && pendingBack) {
					pendingBack = false;

					return;
				} else if (GameCanvas.consumeInput(8448) && !inputHeld) {
					actionType = 1;
					MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.boardOrder[1][GameCanvas.cursorIndex]);

					isInSpecialList(1048582);

					return;
				}

				if (GameCanvas.consumeInput(4096) && !pendingBack && !consumePending()) {
					isInSpecialList(1048579);

					cursorB2 = 3;

					return;
				}

				break;

			case 1048582 :
				drawDetailScreen();

				break;

			case 1048583 :
			case 1048588 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(MenuScreen.selectedPlayerId), 120, 48, 0, 2, 1);

				openResourceStream(GameCanvas.getString(903));

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(594) + " ", 12, 65, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageCost(GameCanvas.managerClub)), 176, 65, 0, 2, 0);
				drawDivider(20, 80, 220, 145, 3, 2, 0);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(595) + " ", 12, 90, 0, 1, 0);

				hintText = GameCanvas.getString(171);

				if (confirmPending2) {
					GameCanvas.mixStopped = true;

					showPanel(GameCanvas.getString(596), -1, 2, true);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.typedValue.length() == 0 ? GameCanvas.formatColoredPrice(0) : GameCanvas.formatColoredPrice(Integer.parseInt(GameCanvas.typedValue.toString())), 120, 164, 0, 2,
					        1);

					if (GameCanvas.consumeInput(256)) {
						if (confirmStep != 0) {
							confirmPending2 = false;

							break;
						}

						if ((previousState == 133) || (previousState == 1030)) {
							currentRecord[20] = 0;
						}

						for (int i = itemCount2 - 1; i >= 0; i--) {
							byte[] bs;
							if ((bs = getPage(i))[0] == 2) {
								if (((GameCanvas.readShortAt(bs, 1) & 0xFFFF) == GameCanvas.managerClub) && (GameCanvas.readShortAt(bs, 3) == MenuScreen.selectedPlayerId)) {
									if (bs[20] == -1) {
										bs[20] = 0;
									}
								}
							}
						}

						if (cacheEnabled) {
							drawProgress(1, 1, -1, -1, -1);
						} else {
							drawProgress(1, -1, -1, -1, -1);
						}

						if (screenMode == 1048583) {
							isInSpecialList(1048585);
						} else {
							isInSpecialList(133);
						}
					}
				} else if (confirmActive) {
					GameCanvas.mixStopped = true;
					GameCanvas.mixLooping = false;

					showPanel(GameCanvas.getString(520), -1, 2, true);

					if (GameCanvas.consumeInput(8448)) {
						if (confirmStep != 0) {
							confirmActive = false;

							break;
						}

						isInSpecialList(133);
					}
				} else if (confirmRestartOpen) {
					showPanel(GameCanvas.getString(754), -1, 1, true);

					if (GameCanvas.consumeInput(8448)) {
						GameCanvas.typedValue.setLength(0);
						GameCanvas.typedValue.append(displayValue);

						confirmRestartOpen = false;
					}
				} else {
					if ((screenMode != 1048588) || altLayout) {
						String feeText = GameCanvas.typedValue.length() == 0 ? GameCanvas.formatColoredPrice(0) : GameCanvas.formatColoredPrice(Integer.parseInt(GameCanvas.typedValue.toString()));

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(547) + " ", 12, 110, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(MenuScreen.selectedPlayerId)), 176, 110, 0, 2, 0);
						drawDivider(20, 130, 220, 145, 3, 2, 0);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(452) + " ", 12, 140, 0, 1, 0);

						drawSelectedField(GameCanvas.getString(503), GameCanvas.getString(initialPair[displayOffset]), 12, 160, 176, selectedIndex3 == 0, false, selectedIndex3 == 0);

						if (altLayout) {
							drawInputField(GameCanvas.getString(500) + " ", feeText, 12, 180, 176, selectedIndex3 == 1, true, false);
						} else {
							drawInputField(GameCanvas.getString(500) + " ", feeText, 12, 180, 176, selectedIndex3 == 1, true, false);
						}

						if (selectedIndex3 == 1) {
							GameCanvas.brightness = 300000;

							scrollValue(false, false);
						} else {
							GameCanvas.mixLooping = false;

							displayOffset = GameCanvas.stepVertical(64, 4, displayOffset, initialPair.length, true);
						}

						selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 2, true);

						statusText3 = GameCanvas.getString(170);

						if (GameCanvas.consumeInput(8192) || GameCanvas.consumeInput(256)) {
							if ((GameCanvas.typedValue.length() > 0)) {
								displayValue = Integer.parseInt(GameCanvas.typedValue.toString());
							} else {
								displayValue = 0;
							}

							GameCanvas.mixLooping = false;
							GameCanvas.mixStopped = false;

							confirmPending2 = true;

							break;
						}
					} else {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(452), 12, 100, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, "" + GameCanvas.formatPrice(GameCanvas.readIntAt(currentRecord, 5)), 176, 100, 0, 2, 0);

						String dealType = currentRecord[10] == 1 ? GameCanvas.getString(406) : GameCanvas.getString(407);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 12, 120, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, dealType, 176, 120, 0, 2, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(597) + " ", 12, 140, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.computeBonusValue(MenuScreen.selectedPlayerId)), 176, 140, 0, 2, 0);

						drawLabel(GameCanvas.getString(598), 50, 190, actionIndex == 0);
						drawLabel(GameCanvas.getString(590), 120, 190, actionIndex == 1);
						drawLabel(GameCanvas.getString(599), 170, 190, actionIndex == 2);

						actionIndex = GameCanvas.stepVertical(64, 4, actionIndex, 3, true);
						statusText3 = GameCanvas.getString(169);

						if (GameCanvas.consumeInput(256)) {
							if (actionIndex == 0) {
								altLayout = true;
							} else if (actionIndex == 1) {
								drawProgress(2, -1, -1, GameCanvas.computeBonusValue(MenuScreen.selectedPlayerId), -1);

								isInSpecialList(1048585);
							} else {
								isInSpecialList(133);
							}
						}
					}

					if (GameCanvas.consumeInput(4096)) {
						isInSpecialList(previousState);

						listOffset = 0;

						GameCanvas.typedValue.setLength(0);

						GameCanvas.mixLooping = false;

						GameCanvas.mixStopped = false;
					}
				}

				break;

			case 1048584 :
			case 1048589 :
				updateOfferScreen();

				break;

			case 1048585 :
				// the offer's result leaves with fire or the left soft key only: no BACK label
				hintText = "";
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(489), 120, 80, 0, 2, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(MenuScreen.selectedPlayerId), 120, 100, 0, 2, 1);

				String text;

				if ((previousState == 1048582) || (actionType == 5)) {
					text = GameCanvas.getString(490);
				} else if ((previousState == 1048597) || (previousState == 1048596)) {
					text = GameCanvas.getString(491);
				} else {
					text = GameCanvas.getString(491);
				}

				GameCanvas.drawText(GameCanvas.graphics, text, 120, 142, 0, 2, 0);

				if (GameCanvas.consumeInput(8448)) {
					if (!consumePending()) {
						if (actionType == 1) {
							isInSpecialList(1048580);
						} else if (actionType == 2) {
							isInSpecialList(1048586);
						} else if (actionType == 3) {
							isInSpecialList(1030);
						} else if (actionType == 4) {
							isInSpecialList(133);
						} else if (actionType == 6) {
							isInSpecialList(1031);
						} else if (actionType == 7) {
							isInSpecialList(1035);
						} else if (actionType == 8) {
							isInSpecialList(1033);
						} else {
							isInSpecialList(1048586);
						}
					}

					actionType = 0;

					return;
				}

				break;

			case 1048586 :
				if (clipMode == 0) {
					exitRequested = true;

					if (itemCount3 == 0) {
						GameCanvas.busy2 = true;

						drawKeyHint(true, 1, false);

						GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 8 + actionIndex, 0, 0, 0, 0, 0);

						showPanel(GameCanvas.getString(492), -1, 1, true);

						if (GameCanvas.consumeInput(256)) {
							GameCanvas.mixEnabled = true;

							isInSpecialList(1036);
						}

						break;
					}

					inputHeld = updateMenu();

					if (pendingBack) {
						showPanel(GameCanvas.getString(879), -1, 1, true);

						if (GameCanvas.consumeInput(256)) {
							pendingBack = false;
						}

						return;
					}
				} else {
					inputHeld = updatePlayerInfo(-1);

					if (GameCanvas.consumeInput(1024)) {
						int i = 0;

						for (int offset = 0; offset < 2; offset++) {
							if (GameCanvas.saveBuffer[592 + offset * 6] != -1) {
								i++;
							}
						}

						if (i > 0) {
							MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.cursorIndex);

							GameCanvas.setSlot(0, GameCanvas.managerClub, 0);

							isInSpecialList(1038);
						} else {
							pendingBack = true;
						}

						return;
					} else if (GameCanvas.consumeInput(256) && pendingBack) {
						pendingBack = false;

						return;
					}
				}

				if (itemCount3 == 0) {
					if (GameCanvas.consumeInput(12544)) {
						isInSpecialList(1036);

						return;
					}
				} else if (GameCanvas.consumeInput(2048) && !inputHeld) {
					clipMode = ++clipMode % 2;

					cursorC = 1;

					if (clipMode == 1) {
						GameCanvas.cursorIndex = cursor3 + (selectedIndex3 == -1 ? 0 : selectedIndex3);
						GameCanvas.scrollOffset = cursor3;
					} else {
						cursor3 = GameCanvas.cursorIndex / 15 * 15;
						selectedIndex3 = GameCanvas.cursorIndex % 15;
					}

					return;
				} else if (GameCanvas.consumeInput(8448) && !inputHeld) {
					actionType = 2;
					MenuScreen.selectedPlayerId = playerIds[GameCanvas.cursorIndex];

					isInSpecialList(1048582);

					return;
				} else if (GameCanvas.consumeInput(4096) && !confirmActive) {
					if (clipMode == 1) {
						clipMode = ++clipMode % 2;
					} else {
						isInSpecialList(1037);
					}
				}

				break;

			case 1048590 :
				boolean loanDeal = currentRecord[10] == 2;

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(MenuScreen.selectedPlayerId), 120, 48, 0, 2, 1);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(547), 15, 80, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(MenuScreen.selectedPlayerId)), 180, 80, 0, 2, 0);
				drawDivider(15, 100, 225, 100, 3, 2, 0);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(607), 15, 120, 0, 1, 0);

				int price = GameCanvas.readIntAt(currentRecord, 5);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(608), 20, 140, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(price), 180, 140, 0, 2, 0);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 20, 160, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, loanDeal ? GameCanvas.getString(407) : GameCanvas.getString(96), 180, 160, 0, 2, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(609), 15, 180, 0, 1, 0);
				drawInputField(loanDeal ? GameCanvas.getString(610) : GameCanvas.getString(500) + " ", GameCanvas.formatColoredPrice(GameCanvas.typedValue.length() == 0 ? 0 : Integer.parseInt(GameCanvas.typedValue.toString())), 20, 200, 180, true, true, false);

				openResourceStream(GameCanvas.getString(316));

				statusText3 = GameCanvas.getString(170);
				hintText = GameCanvas.getString(171);

				GameCanvas.brightness = 150000;

				scrollValue(false, false);

				if (GameCanvas.consumeInput(8448)) {
					int counterOffer = 0;

					if ((GameCanvas.typedValue.length() > 0)) {
						counterOffer = Integer.parseInt(GameCanvas.typedValue.toString());
					}

					GameCanvas.typedValue.setLength(0);

					GameCanvas.mixLooping = false;

					GameCanvas.mixStopped = false;

					currentRecord[20] = 0;

					drawProgress(5, -1, -1, counterOffer, -1);

					isInSpecialList(133);
				} else if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(previousState);
				}

				break;

			case 1048592 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(494), 120, 150, 0, 2, 0);

				if (GameCanvas.animFrame > 10) {
					buildFilteredList();

					for (int i = 0; i < 6; i++) {
						seenFlags[i] = false;
					}

					isInSpecialList(1048586);
				}

				break;

			case 1048593 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(495), 120, 150, 0, 2, 0);

				if (GameCanvas.animFrame > 10) {
					sortByKey(actionIndex, false);

					isInSpecialList(previousState);
				}

				break;

			case 1048594 :
				if (itemCount3 == 0) {
					GameCanvas.busy2 = true;

					refreshHints(0, false);

					showPanel(GameCanvas.getString(492), -1, 1, true);

					if (GameCanvas.consumeInput(8448)) {
						GameCanvas.mixEnabled = true;

						isInSpecialList(1037);
					}

					break;
				}

				inputHeld = updatePlayerInfo(-1);

				if (GameCanvas.consumeInput(8448) && !inputHeld) {
					MenuScreen.selectedPlayerId = playerIds[GameCanvas.cursorIndex];

					isInSpecialList(1048582);

					return;
				} else if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(1037);
				}

				break;

			case 1048598 :
				int id = MenuScreen.selectedPlayerId;

				if (historyRows[cursorIndex2] == null) {
					System.out.println("status event error!");
				} else {
					int rarity = historyRows[cursorIndex2][1] & 0xFF;
					int eventType = historyRows[cursorIndex2][0];

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(id), 120, 48, 0, 2, 1);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(728), 15, 65, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(GameCanvas.getRarity(id)), 220, 65, 0, 4, 1);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(729), 15, 78, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(rarity), 220, 78, 0, 4, 1);
					drawDivider(15, 93, 220, 105, 3, 2, 0);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(730), 15, 100, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(547) + " ", 15, 113, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(id)), 220, 113, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, eventType <= 3 ? GameCanvas.getString(452) : GameCanvas.getString(608), 15, 126, 0, 1, 0);

					int fee;

					if ((fee = GameCanvas.readIntAt(historyRows[cursorIndex2], 5)) == -1) {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(688), 220, 126, 0, 4, 1);
					} else {
						GameCanvas.drawText(GameCanvas.graphics, "" + GameCanvas.formatPrice(fee), 220, 126, 0, 4, 1);
					}

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 15, 139, 0, 1, 0);

					byte statId = historyRows[cursorIndex2][10];

					if (fee == -1) {
						statId = 3;
					}

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(406 + statId - 1), 220, 139, 0, 4, 1);

					if ((eventType == 3) || (eventType == 6)) {
						drawDivider(15, 152, 220, 105, 3, 2, 0);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(731), 15, 160, 0, 1, 0);

						int currentWage = GameCanvas.getWage(id);
						int yearlyWage = currentWage * 12;

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(732), 20, 173, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(yearlyWage), 220, 173, 0, 4, 1);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(733), 20, 186, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(GameCanvas.readIntAt(historyRows[cursorIndex2], 5 + 6) * 12), 220, 186, 0, 4, 1);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(604), 20, 199, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, historyRows[cursorIndex2][12 + 5] + " " + GameCanvas.getString(453), 220, 199, 0, 4, 1);
					}

					if (((eventType == 4) || (eventType == 6) || (eventType == 5)) && (recordCount > 1)) {
						cursorIndex2 = GameCanvas.stepVertical(64, 4, cursorIndex2, recordCount, true);

						GameCanvas.drawSpritePair(195, 52, 20, 1);

						GameCanvas.drawText(GameCanvas.graphics, (cursorIndex2 + 1) + " / " + recordCount, 195, 48, 0, 2, 0);
					}
				}

				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(1031);
				}

				break;
		}
	}
    // ---- from MenuScreen.16.java ----

   private static boolean rewardEarned;
   private static boolean viewOnly;
   public static boolean showTitle;
   private static boolean inGame;
   public static int hostChoice;
   public static boolean networkActive;
   public static boolean confirmDisconnect;
   public static boolean confirmQuit;
   static boolean pickingOption;
   private static boolean showingOutcome;
   public static int dialogChoice;
   private static int hostTimer;
   public static boolean restartPending;
   private static int[] optionIds;
   public static int volumeLevel;
   private static int[] resultTitleIds;
   public static int netRole;
   public static boolean hostMenuOpen;
   private static int chosenOption;
   private static int outcomeIndex;
   private static boolean awardPending;
   public static int subState;

   private static void drawCardMenu() {
      switch(screenMode) {
         case 4194304:
            drawKeyHint(true, 94, true);
            drawMenuDecor();
            if (awardPending) {
               if (cursorZone == 3 && GameCanvas.dataStore[cursorZone - 1] > 3 || cursorZone == 2 && GameCanvas.dataStore[cursorZone - 1] >= (GameCanvas.cursorPos >> 1 > 2 ? 1 : 2)) {
                  if (cursorZone == 2 && GameCanvas.dataStore[cursorZone - 1] == (GameCanvas.cursorPos >> 1 > 2 ? 1 : 2)) {
                     GameCanvas.buildPairOrder(16);
                  }
                  GameCanvas.phase2 = 2;
               } else if (cursorZone == 2
                     && (GameCanvas.dataStore[cursorZone - 1] < (GameCanvas.cursorPos >> 1 > 2 ? 1 : 2) || GameCanvas.dataStore[cursorZone - 1] == 2 && GameCanvas.optionsData[cursorZone - 1] == 0)) {
                  short[] teams = new short[32];
                  int level = GameCanvas.cursorPos;
                  if (!GameCanvas.effectsLooped) {
                     level = GameCanvas.rulesFlags << 1;
                     if (GameCanvas.rulesFlags >= 5) {
                        level = GameCanvas.rulesFlags + 5;
                     }
                  }
                  if (level < 10) {
                     GameCanvas.syncCellInfo(teams, level >> 1 << 1, false);
                  } else {
                     GameCanvas.syncCellInfo(teams, level, false);
                  }
                  for (int i = 0; i < GameCanvas.cheatBuffer[level >> 1]; i++) {
                     GameCanvas.cardIds2[i] = GameCanvas.cheatRows[i] = teams[i];
                  }
                  if (GameCanvas.effectsLooped) {
                     // unused slots are marked empty
                     for (int i = GameCanvas.cheatBuffer[level >> 1]; i < 16; i++) {
                        GameCanvas.cardIds2[i] = -1;
                     }
                  }
                  GameCanvas.buildPairOrder(16);
                  GameCanvas.phase2 = GameCanvas.dataStore[cursorZone - 1];
               }
               if (GameCanvas.effectsLooped) {
                  GameCanvas.findCard(32, GameCanvas.cardIds2);
               }
            }
            if (cursorZone == 3 && ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer > 40 || (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer == 40 && !MenuScreen.pending)
                  || cursorZone == 2 && ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer == 9 && !MenuScreen.pending || (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer > 9)) {
               if (cursorZone == 2 && (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer < 33) {
                  GameCanvas.buildPairOrder(16);
                  GameCanvas.drawBracket(true, GameCanvas.cardIds2, GameCanvas.effectsLooped, 2);
               } else {
                  GameCanvas.drawBracket(true, GameCanvas.cardIds2, GameCanvas.effectsLooped, GameCanvas.dataStore[cursorZone - 1]);
               }
            } else if (cursorZone == 2 && (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer <= 9) {
               GameCanvas.buildPairOrder(16);
               GameCanvas.drawBracket(false, GameCanvas.cardIds2, GameCanvas.effectsLooped, 2);
            } else if (cursorZone == 4) {
               drawMatchResult();
               if (subState == 1) {
                  int page;
                  if ((page = GameCanvas.stepHorizontal(64, 4, pageIndex, 5, true)) != pageIndex) {
                     pageIndex = page;
                     GameCanvas.changePage(4, pageIndex);
                     GameCanvas.needsRedraw = true;
                  }
                  if (GameCanvas.consumeInput(4096)) {
                     pageIndex = 0;
                     subState = 2;
                     GameCanvas.changePage(4, pageIndex);
                     GameCanvas.needsRedraw = true;
                  }
               } else if (subState == 3) {
                  subState = 1;
               }
            } else {
               GameCanvas.drawTeamTable(cursorZone, true, GameCanvas.effectsLooped, cursorZone == 3 ? -20 : -4);
               if (subState == 1) {
                  // the eight European groups page left and right: the table draws group effectIndex
                  if (cursorZone == 3) {
                     GameCanvas.effectIndex = pageIndex = GameCanvas.stepHorizontal(64, 4, pageIndex, 8, false);
                  } else if (GameCanvas.consumeInput(1)) {
                     if ((GameCanvas.hudHeight -= 6) <= 0) {
                        GameCanvas.hudHeight = 0;
                     }
                  } else if (GameCanvas.consumeInput(16) && (GameCanvas.hudHeight += 6) >= GameCanvas.scores[selectedIndex3]) {
                     GameCanvas.hudHeight -= 6;
                  }
                  if (GameCanvas.consumeInput(4096)) {
                     GameCanvas.effectIndex = pageIndex = 0;
                     subState = 2;
                  }
                  return;
               }
               if (subState == 3) {
                  subState = 1;
               }
            }
            openResourceStream(GameCanvas.getString(980));
            break;
         case 4194305:
            drawKeyHint(true, 94, true);
            drawMenuDecor();
            rewardEarned = GameCanvas.effectsLooped && (cursorZone == 1 && GameCanvas.firstModeCleared || cursorZone == 3 && GameCanvas.thirdModeCleared || cursorZone == 2 && GameCanvas.secondModeCleared)
                  || !GameCanvas.effectsLooped && (cursorZone == 1 && GameCanvas.stageCleared[GameCanvas.rulesFlags] == 1 || cursorZone == 3 && GameCanvas.stageCleared[GameCanvas.leagueIndex + 10] == 1);
            if (GameCanvas.effectsLooped && rewardEarned || !GameCanvas.effectsLooped) {
               GameCanvas.unlockReward(cursorZone - 1);
            }
            GameCanvas.cursor = 1;
            GameCanvas.drawRankingList(GameCanvas.effectsLooped && rewardEarned || !GameCanvas.effectsLooped, 0);
            openResourceStream(GameCanvas.getString(1034));
            break;
         case 4194306:
            drawKeyHint(true, 94, true);
            drawMenuDecor();
            rewardEarned = GameCanvas.effectsLooped && (cursorZone == 1 && GameCanvas.firstModeCleared || cursorZone == 3 && GameCanvas.thirdModeCleared || cursorZone == 2 && GameCanvas.secondModeCleared)
                  || !GameCanvas.effectsLooped && (cursorZone == 1 && GameCanvas.stageCleared[GameCanvas.rulesFlags] == 1 || cursorZone == 3 && GameCanvas.stageCleared[GameCanvas.leagueIndex + 10] == 1);
            if (GameCanvas.effectsLooped && rewardEarned || !GameCanvas.effectsLooped) {
               GameCanvas.unlockReward(cursorZone - 1);
            }
            GameCanvas.cursor = 2;
            GameCanvas.drawRankingList(GameCanvas.effectsLooped && rewardEarned || !GameCanvas.effectsLooped, 0);
            openResourceStream(GameCanvas.getString(1035));
            break;
         case 4194307:
            drawKeyHint(true, 94, true);
            drawMenuDecor();
            rewardEarned = GameCanvas.effectsLooped && (cursorZone == 1 && GameCanvas.firstModeCleared || cursorZone == 3 && GameCanvas.thirdModeCleared || cursorZone == 2 && GameCanvas.secondModeCleared)
                  || !GameCanvas.effectsLooped && (cursorZone == 1 && GameCanvas.stageCleared[GameCanvas.rulesFlags] == 1 || cursorZone == 3 && GameCanvas.stageCleared[GameCanvas.leagueIndex + 10] == 1);
            if (GameCanvas.effectsLooped && rewardEarned || !GameCanvas.effectsLooped) {
               GameCanvas.unlockReward(cursorZone - 1);
            }
            GameCanvas.cursor = 3;
            GameCanvas.drawRankingList(GameCanvas.effectsLooped && rewardEarned || !GameCanvas.effectsLooped, 0);
            openResourceStream(GameCanvas.getString(1036));
            break;
         case 4194308:
            GameCanvas.needsRedraw = true;
            if (!viewOnly) {
               drawKeyHint(true, 93, true);
               drawMenuDecor();
               if (cursorZone == 4) {
                  drawMatchResult();
               } else if (!confirming) {
                  // not before the load that opening them asks for (updateGridMenu): the rounds left from a career
                  // continued in the same session read past the clubs' names, each frame, and no key was taken
                  decodeDistance(cursorZone, 20);
               }
            } else {
               refreshHints(0, false);
               if (cursorZone == 4) {
                  drawMatchResult();
               } else {
                  decodeDistance(GameCanvas.gameMode, 20);
               }
            }
            if (GameCanvas.isPressedMask(4096)) {
               if (!viewOnly) {
                  switch (cursorZone) {
                     case 1:
                        GameCanvas.syncCellInfo(GameCanvas.cardIds2, GameCanvas.cursorPos, false);
                        break;
                     case 2:
                        GameCanvas.syncFlagRow(GameCanvas.cardIds2, GameCanvas.cursorPos >> 1, false);
                        break;
                     case 3:
                        GameCanvas.syncFlagRow(GameCanvas.cardIds2, 5, false);
                        break;
                     default:
                        break;
                  }
               } else {
                  GameCanvas.syncCellInfo(GameCanvas.cardIds2, GameCanvas.cursorPos, false);
                  GameCanvas.findCard(32, GameCanvas.cardIds2);
               }
               if (GameCanvas.fixtureCache != null) {
                  GameCanvas.fixtureCache = null;
                  GameCanvas.fixtureHome = null;
                  GameCanvas.fixtureAway = null;
               }
            }
            if (!viewOnly) {
               openResourceStream(GameCanvas.getString(981));
            }
            break;
         case 4194309:
            {
               GameCanvas.needsRedraw = true;
               drawKeyHint(true, 94, true);
               drawMenuDecor();
               statusText3 = "";
               subState = 0;
               int textIndex;
               if (cursorZone == 1) {
                  textIndex = 1;
               } else if (cursorZone == 3) {
                  textIndex = 0;
               } else if (cursorZone == 4) {
                  textIndex = 3;
               } else {
                  textIndex = 2;
               }
               String message;
               if (textIndex == 2) {
                  int teamCount = 16;
                  if (selectedIndex3 == 14) {
                     teamCount = 8;
                  } else if (selectedIndex3 != 15 && selectedIndex3 != 16) {
                     if (selectedIndex3 == 17) {
                        teamCount = 2;
                     } else if (selectedIndex3 == 18) {
                        teamCount = 4;
                     }
                  } else {
                     teamCount = 7;
                  }
                  message = GameCanvas.replaceAll(GameCanvas.getString(45), "TEAM_NUM", new StringBuffer().append(teamCount).append("").toString());
                  if (selectedIndex3 > 18) {
                     message = GameCanvas.replaceAll(GameCanvas.getString(42), "TEAM_NUM", new StringBuffer().append(teamCount).append("").toString());
                  }
               } else {
                  message = GameCanvas.getString(textIndex + 40);
               }
               GameCanvas.showOptionText(message, 11, 226, 134, 10, 11, 0);
               openResourceStream(GameCanvas.getString(982));
               break;
            }
         default:
            break;
      }
      if (GameCanvas.consumeInput(4096) && subState == 0) {
         GameCanvas.scrollX = 0;
         GameCanvas.bodyY = 0;
         if (viewOnly && screenMode == 4194308) {
            isInSpecialList(2051);
            return;
         }
         GameCanvas.cursor = 1;
         GameCanvas.menuCursor = 0;
         isInSpecialList(2055);
         if (cursorZone == 3) {
            GameCanvas.syncFlagRow(GameCanvas.cardIds2, 5, false);
            GameCanvas.findCard(32, GameCanvas.cardIds2);
         }
         if (cursorZone == 2 && GameCanvas.effectsLooped) {
            GameCanvas.syncFlagRow(GameCanvas.cardIds2, GameCanvas.cursorPos >> 1, false);
            GameCanvas.findCard(32, GameCanvas.cardIds2);
         }
      }
   }

   private static void drawMatchResult() {
      int homeHighlight = 0;
      int awayHighlight = 0;
      int titleY;
      int scoreY;
      if (screenMode == 4194308) {
         GameCanvas.effectName = GameCanvas.getString(212);
         titleY = 80;
         scoreY = 180;
      } else {
         GameCanvas.effectName = GameCanvas.getString(resultTitleIds[pageIndex]);
         titleY = 130;
         scoreY = 200;
      }
      GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.effectName).append("").toString(), 120, titleY, 0, 2, 1);
      if (screenMode != 4194308) {
         GameCanvas.drawUnderline(120, titleY + 4, 60, 1);
      }
      if (screenMode == 4194308 && (GameCanvas.currentMonth << 5) + 4 * GameCanvas.levelTimer > 44) {
         GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.cellInfo[46]).append("  :  ").append(GameCanvas.cellInfo[47]).toString(), 120, scoreY, 0, 2, 1);
         // the winning side is highlighted
         if (GameCanvas.cellInfo[46] > GameCanvas.cellInfo[47]) {
            homeHighlight = 1;
         } else if (GameCanvas.cellInfo[46] < GameCanvas.cellInfo[47]) {
            awayHighlight = 1;
         }
      } else {
         GameCanvas.drawText(GameCanvas.graphics, "  :  ", 120, scoreY, 0, 2, 1);
      }
      GameCanvas.drawGlyphBox(GameCanvas.graphics, GameCanvas.cardIds2[0], 50, scoreY - 4);
      GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(GameCanvas.labels2[GameCanvas.cardIds2[0]]).toString(), 45, scoreY, 0, 4, homeHighlight);
      GameCanvas.drawGlyphBox(GameCanvas.graphics, GameCanvas.cardIds2[1], 170, scoreY - 4);
      GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(GameCanvas.labels2[GameCanvas.cardIds2[1]]).toString(), 195, scoreY, 0, 1, awayHighlight);
   }

   // Written for the merge: no piece holds its body. The competition grid itself is drawn by updateGridMenu.
   private static void drawMenuDecor() {
   }

   // Written for the merge: no piece holds its body; the host menu is only reached from the talk choice.
   private static void drawHostMenu() {
   }

   private static void drawMenuPanel() {
      menu: switch (screenMode) {
         case 8388608:
            {
               GameCanvas.paintScreen(4);
               int offsetY = 0;
               if (pickingOption || showingOutcome) {
                  drawKeyHint(true, 96, true);
                  offsetY = 15;
                  // the talk and its outcome go on with 5 or the left soft key only: no BACK
                  hintText = "";
               }
               GameCanvas.drawGlyphFrame(GameState.homeTeam, 75, offsetY + 48, 0);
               GameCanvas.drawGlyphFrame(GameState.awayTeam, 145, offsetY + 48, 0);
               GameCanvas.drawText(GameCanvas.graphics, GameCanvas.cachedNames[GameCanvas.effectDone ? 0 : 1], 69, offsetY + 52, 0, 4, 1);
               GameCanvas.drawText(GameCanvas.graphics, GameCanvas.cachedNames[GameCanvas.effectDone ? 1 : 0], 171, offsetY + 52, 0, 1, 1);
               GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameState.teams[GameCanvas.effectDone ? 0 : 1].score).append("  :  ").append(GameState.teams[GameCanvas.effectDone ? 1 : 0].score)
                     .toString(), 120, offsetY + 52, 0, 2, 1);
               if (hostMenuOpen) {
                  drawHostMenu();
                  int previousChoice = hostChoice;
                  hostChoice = GameCanvas.stepHorizontal(64, 4, hostChoice, 3, true);
                  if (previousChoice != hostChoice && (hostChoice == 1 || hostChoice == 2)) {
                     hostTimer = 0;
                  }
                  statusText3 = GameCanvas.getString(169);
                  hintText = "";
                  if (GameCanvas.consumeInput(8448)) {
                     hostMenuOpen = false;
                     pickingOption = true;
                     netRole = GameCanvas.connectionRole;
                  }
                  return;
               }
               if (pickingOption) {
                  GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 112, 100, 203, 0, 0, 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(228), 120, 208, 0, 2, GameCanvas.animFrame % 9 >= 5 ? 1 : 3);
                  GameCanvas.drawTextBlock(GameCanvas.getString(521), 120, 80, 10, 0, 2, 0, -1);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(522), 35, 123, 0, 1, GameCanvas.menuCursor == 0 ? 1 : 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(523), 35, 143, 0, 1, GameCanvas.menuCursor == 1 ? 1 : 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(524), 35, 163, 0, 1, GameCanvas.menuCursor == 2 ? 1 : 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(525), 35, 183, 0, 1, GameCanvas.menuCursor == 3 ? 1 : 0);
                  GameCanvas.menuCursor = GameCanvas.stepHorizontal(1, 16, GameCanvas.menuCursor, 4, true);
                  openResourceStream(GameCanvas.getString(805));
                  if (GameCanvas.consumeInput(8448)) {
                     pickingOption = false;
                     showingOutcome = true;
                     chosenOption = GameCanvas.menuCursor;
                     outcomeIndex = GameCanvas.teamTalk(GameCanvas.menuCursor);
                     selectedIndex3 = 0;
                     return;
                  }
                  if (GameCanvas.consumeInput(2048)) {
                     hostMenuOpen = true;
                     pickingOption = false;
                     netRole = 0;
                     statusText3 = "";
                  }
                  return;
               }
               if (showingOutcome) {
                  int[] optionTextIds = {522, 523, 524, 525};
                  int[] outcomeTextIds = {955, 954, 953};
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(optionTextIds[chosenOption]), 35, 123, 0, 1, 1);
                  GameCanvas.drawTextBlock(GameCanvas.getString(outcomeTextIds[outcomeIndex]), 20, 244, 10, 0, 1, 0, -1);
                  if (GameCanvas.consumeInput(8448)) {
                     pickingOption = false;
                     showingOutcome = false;
                     // the menu's own SELECT / BACK again (the talk cleared both)
                     statusText3 = hintText = null;
                     GameCanvas.playSound(20);
                     selectedIndex3 = 0;
                  }
                  return;
               }
               showTitle = true;
               drawOptionList(526, 12, 7, 0);
               if (confirmDisconnect) {
                  String message;
                  drawPanel(message = GameCanvas.getString(251), -20, -1, 2, true);
                  if (GameCanvas.consumeInput(256)) {
                     GameCanvas.connectTimer = 0;
                     GameCanvas.reconnecting = true;
                     if (dialogChoice == 0) {
                        GameCanvas.connection = null;
                        GameCanvas.closeConnection();
                        GameCanvas.resetNetwork();
                        isInSpecialList(32);
                        inGame = false;
                        GameCanvas.netState = 5;
                        networkActive = true;
                        return;
                     }
                     confirmDisconnect = false;
                     // NO: the menu's SELECT / BACK again (the question's box cleared both)
                     statusText3 = hintText = null;
                     return;
                  }
                  return;
               }
               if (confirmQuit) {
                  String message;
                  drawPanel(message = GameCanvas.getString(912), 0, -1, 2, true);
                  if (GameCanvas.consumeInput(256)) {
                     if (dialogChoice == 0) {
                        GameCanvas.exitGameLoop();
                        netRole = -1;
                        GameCanvas.busy = false;
                        restartPending = true;
                        GameCanvas.alertOffset = 0;
                        confirmQuit = false;
                        GameCanvas.setMode(4);
                        return;
                     }
                     confirmQuit = false;
                     // NO: the menu's SELECT / BACK again (the question's box cleared both)
                     statusText3 = hintText = null;
                  }
                  return;
               }
               // items 7 and 8 are skipped, item 1 is hidden before a connection is set up
               if (GameCanvas.consumeInput(1)) {
                  if ((selectedIndex3 = (selectedIndex3 += 11) % 12) == 8) {
                     selectedIndex3 -= 2;
                  }
                  if (screenMode == 8388608 && netRole < 2 && selectedIndex3 == 1) {
                     selectedIndex3 = 0;
                  }
               } else if (GameCanvas.consumeInput(16)) {
                  if (++selectedIndex3 == 7) {
                     selectedIndex3 += 2;
                  }
                  selectedIndex3 %= 12;
                  if (screenMode == 8388608 && netRole < 2 && selectedIndex3 == 1) {
                     selectedIndex3 = 2;
                  }
               }
               if (GameCanvas.consumeInput(8448)) {
                  switch (selectedIndex3) {
                     case 0:
                        GameCanvas.exitGameLoop();
                        GameCanvas.drawScoreboard(GameCanvas.graphics, true);
                        GameCanvas.setMode(4);
                        if (netRole >= 2) {
                           if (restartPending) {
                              GameCanvas.cloudOffset = 2;
                           }
                           restartPending = false;
                           GameCanvas.alertOffset = 0;
                           GameCanvas.playSound(13);
                        }
                        netRole = -1;
                        GameCanvas.busy = false;
                        break menu;
                     case 1:
                        confirmQuit = true;
                        break menu;
                     case 2:
                        isInSpecialList(8388615);
                        break menu;
                     case 3:
                        isInSpecialList(8388611);
                        break menu;
                     case 4:
                        initGrid();
                        isInSpecialList(8388616);
                        break menu;
                     case 5:
                        isInSpecialList(8388609);
                        break menu;
                     case 6:
                        isInSpecialList(8388610);
                        break menu;
                     case 9:
                        GameCanvas.cheatLength = GameCanvas.cardIds2[GameCanvas.effectDuration];
                        isInSpecialList(8388618);
                        break menu;
                     case 10:
                        isInSpecialList(39);
                        break menu;
                     case 11:
                        confirmDisconnect = true;
                        dialogChoice = 1;
                        break;
                     default:
                        break;
                  }
                  return;
               }
               if (GameCanvas.consumeInput(4096) && netRole < 2) {
                  GameCanvas.setMode(4);
                  GameCanvas.busy = false;
                  return;
               }
               break;
            }
         case 8388609:
            if (drawOptions(0)) {
               isInSpecialList(8388608);
               return;
            }
            break;
         case 8388610:
            if (updateDetailScreen(0)) {
               isInSpecialList(8388608);
               return;
            }
            break;
         case 8388611:
            if (updateSlotScreen(0)) {
               isInSpecialList(8388608);
               return;
            }
            break;
         case 8388612:
            refreshHints(0, true);
            drawSelectedField(GameCanvas.getString(364), GameCanvas.hasTeam ? GameCanvas.getString(27) : GameCanvas.getString(28), 32, 80, 180, selectedIndex3 == 0, false, selectedIndex3 == 0);
            drawSelectedField(GameCanvas.getString(365), GameCanvas.getString(optionIds[GameCanvas.spriteFlags]), 32, 140, 180, selectedIndex3 == 1, false, selectedIndex3 == 1);
            if (GameCanvas.isPressedMask(68) && selectedIndex3 == 0) {
               optionCursor = (GameCanvas.hasTeam = !GameCanvas.hasTeam) ? 0 : 3;
               if (GameCanvas.hasTeam) {
                  GameCanvas.playSound(7);
               } else {
                  GameCanvas.stopMusic();
               }
            }
            if (selectedIndex3 == 1) {
               byte previousFlags = GameCanvas.spriteFlags;
               GameCanvas.spriteFlags = (byte) GameCanvas.stepHorizontal(64, 4, GameCanvas.spriteFlags, 4, true);
               if (previousFlags != GameCanvas.spriteFlags) {
                  GameCanvas.persistSettings(true);
               }
            }
            selectedIndex3 = (byte) GameCanvas.stepHorizontal(1, 16, selectedIndex3, 2, true);
            if (GameCanvas.consumeInput(4096)) {
               isInSpecialList(8388608);
               return;
            }
            break;
         case 8388613:
            if (GameCanvas.consumeInput(4096)) {
               isInSpecialList(8388608);
            }
            break;
         case 8388615:
            if (updatePlayerInfo(0)) {
               isInSpecialList(8388608);
               return;
            }
            break;
         case 8388616:
            if (updateState()) {
               isInSpecialList(8388608);
               return;
            }
            break;
         case 8388617:
            showTitle = true;
            // the blinking REPLAY stands where the left soft key's label would
            statusText3 = "";
            hintText = GameCanvas.getString(12);
            if (GameCanvas.cancelRequested) {
               GameCanvas.controlsInverted = true;
               GameCanvas.cancelRequested = false;
            }
            GameCanvas.updatePlayback();
            if (GameCanvas.consumeInput(256)) {
               GameCanvas.pingPending = !GameCanvas.pingPending;
            }
            if (!GameCanvas.consumeInput(4096) && (GameCanvas.ammoCount != GameCanvas.lifeCount || System.currentTimeMillis() - GameCanvas.lastFlushTime < 1000L)) {
               GameCanvas.graphics.setColor(0);
               if (GameCanvas.animFrame % 10 < 5) {
                  GameCanvas.layoutText(GameCanvas.getString(129), 2, 285, 10, 0, 17, 1, -1, false, false, 50, false);
               }
               for (int i = 0; i < 2; i++) {
                  if ((GameCanvas.consumeInput(64) || GameCanvas.isKeyHeld(64)) && i == 0 || (GameCanvas.consumeInput(4) || GameCanvas.isKeyHeld(4)) && i == 1) {
                     GameCanvas.pingPending = false;
                  }
                  GameCanvas.graphics.setClip(0, 0, 240, 302);
               }
               Sprite sprite;
               Graphics g;
               int frame;
               if (!GameCanvas.consumeInput(64) && !GameCanvas.isKeyHeld(64)) {
                  if (!GameCanvas.consumeInput(4) && !GameCanvas.isKeyHeld(4)) {
                     if (GameCanvas.pingPending) {
                        sprite = GameCanvas.backdrop;
                        g = GameCanvas.graphics;
                        frame = 101;
                     } else {
                        sprite = GameCanvas.backdrop;
                        g = GameCanvas.graphics;
                        frame = GameCanvas.animFrame % 6 < 3 ? 96 : 95;
                     }
                  } else {
                     sprite = GameCanvas.backdrop;
                     g = GameCanvas.graphics;
                     frame = 93;
                  }
               } else {
                  sprite = GameCanvas.backdrop;
                  g = GameCanvas.graphics;
                  frame = 94;
               }
               sprite.paintFrame(g, frame, 4, 304, 0, 0, 0);
               GameCanvas.graphics.setColor(16777215);
               GameCanvas.graphics.drawRect(108, 290, 77, 5);
               GameCanvas.graphics.setColor(228, 140, 6);
               // positions wrap around a buffer of 8700
               int progress = GameCanvas.ammoCount - GameCanvas.coinCount;
               int total = GameCanvas.lifeCount - GameCanvas.coinCount;
               if (progress < 0) {
                  progress = GameCanvas.ammoCount + 8700 - GameCanvas.coinCount;
               }
               if (total <= 0) {
                  total = GameCanvas.lifeCount + 8700 - GameCanvas.coinCount;
               }
               GameCanvas.graphics.fillRect(109, 291, progress * 76 / total, 4);
            } else {
               GameCanvas.lastFlushTime = Long.MAX_VALUE;
               GameCanvas.pingPending = true;
               GameCanvas.controlsInverted = true;
               GameCanvas.fastForward = false;
               GameState.replayDone = true;
               GameCanvas.setMode(4);
            }
            GameCanvas.paintScreen(2);
            GameCanvas.drawSoftKeys(1);
            return;
         case 8388618:
            if (updatePlayerInfo(1)) {
               isInSpecialList(8388608);
               return;
            }
            break;
         default:
            break;
      }
   }
    // ---- from MenuScreen.17.java ----

    static int cursorZone;
    private static boolean alternateMode;
    private static int halfIndex;
    private static int[][] layoutA;
    private static int[][] layoutB;
    private static int[][] layoutC;
    private static int menuMode;
    private static int challengeLevel;
    private static int[] activeRow;
    private static int savedCursor;
    public static int actionState;
    private static int[] offsets;
    private static boolean cursorMoved;
    public static int currentMode;

    private static void updateAndDraw(short[] items) {
        exitRequested = true;
        if (currentMode == 0 && !confirmPending2 && !confirmActive && !confirmRestartOpen) {
            if (GameCanvas.consumeInput(4)) {
                ++GameCanvas.bossHealth;
                if (cursorB2 == 0) {
                    if (GameCanvas.bossHealth >= 10) {
                        GameCanvas.bossHealth = 0;
                    }
                } else if ((menuMode == 0 || screenMode != 36) && GameCanvas.bossHealth >= GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos]
                        || menuMode == 1 && screenMode == 36 && GameCanvas.bossHealth >= activeRow.length) {
                    GameCanvas.bossHealth = 0;
                }
            } else if (GameCanvas.consumeInput(64)) {
                --GameCanvas.bossHealth;
                if (cursorB2 == 0) {
                    if (GameCanvas.bossHealth < 0) {
                        GameCanvas.bossHealth = 9;
                    }
                } else if (GameCanvas.bossHealth < 0) {
                    if (menuMode != 0 && screenMode == 36) {
                        if (menuMode == 1 && screenMode == 36) {
                            GameCanvas.bossHealth = activeRow.length - 1;
                        }
                    } else {
                        GameCanvas.bossHealth = GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos] - 1;
                    }
                }
            } else if (GameCanvas.consumeInput(1)) {
                if (cursorB2 == 0) {
                    GameCanvas.bossHealth -= 8;
                    if (GameCanvas.bossHealth < 0) {
                        GameCanvas.bossHealth += 8;
                    }
                } else {
                    GameCanvas.bossHealth -= 8;
                    if (GameCanvas.bossHealth < 0) {
                        GameCanvas.bossHealth += 8;
                    }
                }
            } else if (GameCanvas.consumeInput(16)) {
                if (cursorB2 == 0) {
                    GameCanvas.bossHealth += 8;
                    if (GameCanvas.bossHealth > 9) {
                        GameCanvas.bossHealth -= 8;
                    }
                } else {
                    GameCanvas.bossHealth += 8;
                    if ((menuMode == 0 || screenMode != 36) && GameCanvas.bossHealth >= GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos]
                            || menuMode == 1 && screenMode == 36 && GameCanvas.bossHealth >= activeRow.length) {
                        GameCanvas.bossHealth -= 8;
                    }
                }
            } else if (GameCanvas.consumeInput(8448)) {
                if (cursorB2 == 0) {
                    cursorB2 = 3;
                    savedCursor = GameCanvas.bossHealth;
                    GameCanvas.bossHealth = 0;
                }
            } else if (GameCanvas.consumeInput(4096)) {
                actionState = 2;
                if (cursorB2 == 1) {
                    cursorB2 = 2;
                    confirming = true;
                    cursorA2 = 0;
                    GameCanvas.bossHealth = savedCursor;
                }
            }
            if (confirming || cursorB2 % 2 == 0 && GameCanvas.hasPressedKeys()) {
                GameCanvas.menuIndex = -1;
                if (GameCanvas.bossHealth >= 10) {
                    halfIndex = GameCanvas.bossHealth / 2;
                    GameCanvas.menuIndex = halfIndex << 1;
                    GameCanvas.menuIndex += GameCanvas.bossHealth % 2;
                } else {
                    halfIndex = GameCanvas.bossHealth - 5;
                    GameCanvas.menuIndex = halfIndex + 5;
                }
                if (screenMode == 36) {
                    GameCanvas.buildTable(GameCanvas.cursorPos = GameCanvas.menuIndex, true, true);
                }
                GameCanvas.syncCellInfo(items, GameCanvas.menuIndex, false);
                if (menuMode == 1 && screenMode == 36) {
                    if (layoutA == null || layoutB == null || layoutC == null) {
                        allocateSkillArrays0();
                    }
                    if (challengeLevel == 0) {
                        activeRow = layoutA[GameCanvas.menuIndex];
                    } else if (challengeLevel == 1) {
                        activeRow = layoutB[GameCanvas.menuIndex];
                    } else if (challengeLevel == 2) {
                        activeRow = layoutC[GameCanvas.menuIndex];
                    }
                }
            }
            if (menuMode == 1 && screenMode == 36) {
                if (cursorB2 % 2 == 0) {
                    cursorA2 = activeRow[0];
                } else {
                    cursorA2 = activeRow[GameCanvas.bossHealth];
                }
            }
            if (GameCanvas.hasPressedKeys() || confirming) {
                GameCanvas.setSlot(screenMode == 36 ? 0 : 1, items[cursorA2], 0);
                if (screenMode != 51 && screenMode != 53) {
                    confirming = false;
                }
            }
        }
        if (cursorB2 % 2 == 1) {
            cursorA2 = GameCanvas.bossHealth;
            if (menuMode == 1 && screenMode == 36) {
                cursorA2 = activeRow[GameCanvas.bossHealth];
            }
        }
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 0);
        if (screenMode != 51 && screenMode != 53) {
            GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 47, 7, offsets[0], 0, 0, 0);
        } else {
            GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 1, 2, -12, 0, 0, 0);
        }
        for (int i = 0; i < 10; i++) {
            int frame = 51 + (i > 10 ? i - 5 : i / 2);
            Sprite sprite = GameCanvas.boardSprite;
            Graphics g = GameCanvas.graphics;
            int x = 14 + i % 8 * 27;
            int mode = screenMode;
            sprite.paintFrame(g, frame, x, 40 + i / 8 * 29, 0, 0, 0);
        }
        int index = GameCanvas.menuIndex;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels[index], 120, 21, 0, 2, 0);
        for (int i = 0; i < (menuMode != 0 && screenMode == 36 ? activeRow.length : GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos]); i++) {
            short item = items[i];
            if (menuMode == 1 && screenMode == 36) {
                item = items[activeRow[i]];
            }
            int row = i / 8;
            int col = i % 8;
            GameCanvas.drawGlyph(GameCanvas.graphics, item, 15 + col * 27, 107 + row * 25);
            GameCanvas.drawFrameBox(GameCanvas.graphics, 15 + col * 27, 107 + row * 25);
        }
        GameCanvas.graphics.setClip(0, 0, 240, 304);
        if (screenMode != 51 && screenMode != 53) {
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(538)).append(" ").toString(), 14, 192, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(items[cursorA2]), 230, 192, 0, 4, 1);
            String price = GameCanvas.formatColoredPrice(GameCanvas.getPageValue(items[cursorA2]) * 12);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(224)).append(" ").toString(), 14, 205, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, price, 230, 205, 0, 4, 1);
            String text;
            String costText;
            int cost;
            if (screenMode == 36) {
                cost = GameCanvas.getPageTotal(items[cursorA2]) * 12;
            } else {
                cost = GameCanvas.getPageCost(items[cursorA2]);
            }
            if (cost >= 1000) {
                text = new StringBuffer().append("").append(cost / 1000).toString();
                if (cost / 100 % 10 > 0) {
                    text = new StringBuffer().append(text).append(".").toString();
                    text = new StringBuffer().append(text).append(cost / 100 % 10).toString();
                }
                costText = GameCanvas.wrapLabel(text, 2, true);
            } else {
                costText = GameCanvas.wrapLabel(new StringBuffer().append("").append(cost).toString(), 1, true);
            }
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(219)).append(" ").toString(), 14, 218, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(costText).toString(), 230, 218, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(541)).append(" ").toString(), 14, 231, 0, 1, 0);
            byte rating = GameCanvas.computeScore(items[cursorA2], false);
            if (rating < 70) {
                text = GameCanvas.getString(542);
            } else if (rating < 75) {
                text = GameCanvas.getString(276);
            } else if (rating < 83) {
                text = GameCanvas.getString(277);
            } else if (rating < 92) {
                text = GameCanvas.getString(278);
            } else {
                text = GameCanvas.getString(1101);
            }
            GameCanvas.drawText(GameCanvas.graphics, text, 230, 231, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(839)).append(" ").toString(), 14, 246, 0, 1, 0);
            drawStepBar(getSkillBand(items[cursorA2]), 230, 244, false);
        } else {
            if (GameCanvas.hasPressedKeys() || confirming) {
                short[] records = new short[30];
                GameCanvas.wageBill = 0;
                for (int i = 0; i < 30; i++) {
                    records[i] = GameCanvas.readShortAt(GameCanvas.tileData, (items[cursorA2] << 6) + (i << 1));
                    if (records[i] != -1 && (records[i] & 0x8000) == 0) {
                        GameCanvas.wageBill += GameCanvas.getWage(records[i]);
                    }
                }
                confirming = false;
            }
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(538)).append(" ").toString(), 13, 181, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(items[cursorA2]), 232, 181, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(950)).append(" ").toString(), 13, 194, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(928)).append(" ").append("{y").append(16).append("{ ").append(GameCanvas.getString(929)).append(" ").append("{y")
                    .append(28).append("{  ").toString(), 232, 194, 0, 4, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(165)).append(" ").toString(), 13, 207, 0, 1, 0);
            int discount;
            if ((discount = GameCanvas.wageBill * 12) > 0) {
                discount -= discount % 10;
            }
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageValue(items[cursorA2]) * 12 - discount), 232, 207, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(922)).append(" ").toString(), 13, 220, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.countFilledPages(items[cursorA2])).append("").toString(), 232, 220, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(839)).append(" ").toString(), 13, 233, 0, 1, 0);
            drawStepBar(getSkillBand(items[cursorA2]), 232, 230, false);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(930)).append(" ").toString(), 13, 256, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(501)).append(" ").toString(), 13, 269, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("  ").append(GameCanvas.getString(502)).append(" ").toString(), 127, 269, 0, 1, 0);
            if (GameCanvas.counter >= 0) {
                GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getLabelRef(GameCanvas.counter)).append("").toString(), 232, 256, 0, 4, 1);
                String leftName = GameCanvas.getItemName(GameCanvas.getRarity(GameCanvas.counter));
                if (leftName.length() <= 10) {
                    GameCanvas.drawText(GameCanvas.graphics, leftName, 127, 269, 0, 4, 1);
                } else {
                    GameCanvas.drawCaption(leftName, 49, 269, 78, 10, 1, false, 0);
                }
                String rightName = GameCanvas.getItemName(items[cursorA2]);
                if (rightName.length() <= 10) {
                    GameCanvas.drawText(GameCanvas.graphics, rightName, 232, 269, 0, 4, 1);
                } else {
                    GameCanvas.drawCaption(rightName, 153, 269, 78, 10, 1, false, 1);
                }
            }
        }
        if (GameCanvas.counter < 0 || GameCanvas.getRarity(GameCanvas.counter) != GameCanvas.cardBackup[GameCanvas.bossHealth] || cursorB2 % 2 == 0) {
            int color;
            Graphics g = GameCanvas.graphics;
            int white = 0xffffff;
            if (GameCanvas.animFrame % 2 == 1) {
                color = 16750899;
            } else {
                color = white;
            }
            g.setColor(color);
        } else {
            GameCanvas.graphics.setColor(16750899);
        }
        if (cursorB2 % 2 == 0) {
            int row = GameCanvas.bossHealth / 8;
            GameCanvas.graphics.drawRect(12 + (GameCanvas.bossHealth % 8) * 27, 37 + row * 29, 27, 29);
        } else {
            int row = GameCanvas.bossHealth / 8;
            GameCanvas.graphics.drawRect(15 + (GameCanvas.bossHealth % 8 % 8) * 27 - 1, 107 + row * 25 - 1, 21, 14);
        }
        if (currentMode < 1) {
            if (screenMode == 51) {
                if (cursorB2 == 0) {
                    openResourceStream(GameCanvas.getString(961));
                } else {
                    openResourceStream(GameCanvas.getString(963));
                }
            } else if (screenMode == 53) {
                openResourceStream(GameCanvas.getString(963));
            } else if (screenMode == 132) {
                openResourceStream(GameCanvas.getString(1100));
            } else if (screenMode == 1048579) {
                openResourceStream(GameCanvas.getString(986));
            } else {
                openResourceStream(GameCanvas.getString(964));
            }
        }
    }

    private static void updateGridMenu() {
        int boardCount = 10;
        int leagueCount = 5;
        int extraCount = 0;
        int cupCount = 1;
        int hiddenCount = 0;
        exitRequested = true;
        if (screenMode == 4194308) {
            boardCount = 1;
            leagueCount = 1;
            if (!GameCanvas.allowHints) {
                cupCount = 0;
                hiddenCount = 1;
            }
            if (GameCanvas.dealt) {
                extraCount = 1;
            }
        } else if (screenMode == 4194309) {
            extraCount = 1;
            hiddenCount = 0;
        }
        int total = boardCount + leagueCount + extraCount + cupCount;
        int slot = 0;
        int cell = 0;
        while (slot < total + hiddenCount) {
            if (slot < boardCount) {
                int frame = 51 + (slot >= 10 ? slot - 5 : slot / 2);
                if (boardCount == 1) {
                    frame = 51 + (GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2);
                }
                GameCanvas.boardSprite.paintFrame(GameCanvas.graphics, frame, 14 + (slot % 8) * 27, 36 + (slot / 8) * 29, 0, 0, 0);
            } else {
                int frame;
                if ((frame = slot - boardCount) == 0 && cupCount == 0) {
                    --cell;
                } else {
                    if (leagueCount == 1 && slot - boardCount > 0) {
                        if (extraCount != 0 && slot >= boardCount + leagueCount + extraCount) {
                            frame = 9;
                        } else {
                            frame = (GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2) + 1;
                        }
                    }
                    if (slot > boardCount) {
                        if (extraCount == 1 && slot == total + hiddenCount - 1) {
                            frame = 2;
                        } else {
                            frame = 1;
                        }
                    }
                    GameCanvas.backgroundSprite.paintFrame(GameCanvas.graphics, frame, 14 + (cell % 8) * 27, 36 + (cell / 8) * 29, 0, 0, 0);
                }
            }
            slot++;
            cell++;
        }
        if (GameCanvas.menuIndex >= 0) {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels[GameCanvas.menuIndex], 120, 22, 0, 2, 0);
        } else if (selectedIndex3 + hiddenCount == boardCount) {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(230), 120, 22, 0, 2, 0);
        } else if (selectedIndex3 + hiddenCount > boardCount) {
            if (selectedIndex3 + hiddenCount > boardCount + leagueCount) {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(232), 120, 22, 0, 2, 0);
            } else {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(132 + (boardCount == 1 ? GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2 : selectedIndex3 - boardCount - 1)), 120, 22, 0, 2, 0);
            }
        }
        Graphics g;
        int color;
        if (subState == 1) {
            g = GameCanvas.graphics;
            color = 16750899;
        } else {
            g = GameCanvas.graphics;
            color = GameCanvas.animFrame % 2 == 1 ? 16750899 : 16777215;
        }
        g.setColor(color);
        GameCanvas.graphics.setClip(0, 0, 240, 304);
        int row = selectedIndex3 / 8;
        int col = selectedIndex3 % 8;
        GameCanvas.graphics.drawRect(12 + col * 27, 35 + row * 29, 27, 29);
        if (subState == 1) {
            return;
        }
        if (subState == 2) {
            subState = 0;
        }
        int locked = cursorZone == 3 && ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer > 40
                || (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer == 40 && !MenuScreen.pending) ? 1 : 0;
        if (GameCanvas.consumeInput(4)) {
            if (++selectedIndex3 >= total) {
                selectedIndex3 = 0;
            } else {
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
            cursorMoved = true;
        } else if (GameCanvas.consumeInput(64)) {
            if (--selectedIndex3 < 0) {
                selectedIndex3 = total - 1;
            } else {
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
            cursorMoved = true;
        } else if (GameCanvas.consumeInput(1)) {
            if ((selectedIndex3 -= 8) < 0) {
                selectedIndex3 += 8;
            } else {
                cursorMoved = true;
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
        } else if (GameCanvas.consumeInput(16)) {
            if ((selectedIndex3 += 8) >= total) {
                selectedIndex3 -= 8;
            } else {
                cursorMoved = true;
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
        } else if (GameCanvas.consumeInput(8448) && (locked == 0 || screenMode == 4194308)
                && (screenMode == 4194308 && selectedIndex3 <= boardCount + leagueCount
                        || screenMode == 4194304 && (selectedIndex3 < boardCount + 1 || selectedIndex3 > boardCount + leagueCount)) && subState == 0) {
            subState = 3;
        }
        if (cursorMoved && screenMode == 4194309) {
            GameCanvas.textScroll = 0;
            GameCanvas.scrollRestart = true;
            GameCanvas.dialogScroll = 0;
            GameCanvas.dialogScrollWait = 0;
        }
        cursorZone = selectedIndex3 < boardCount ? 1 : selectedIndex3 < boardCount + 1 ? 3 : selectedIndex3 > boardCount + leagueCount ? 4 : 2;
        if (!GameCanvas.allowHints && selectedIndex3 >= boardCount && cupCount == 0) {
            cursorZone = cursorZone != 3 && cursorZone == 2 ? 4 : 2;
        }
        if (confirming || cursorMoved) {
            GameCanvas.menuIndex = -1;
            int adjusted = selectedIndex3;
            if (!GameCanvas.allowHints && cupCount == 0) {
                adjusted--;
            }
            if (selectedIndex3 < boardCount) {
                if (selectedIndex3 >= 10) {
                    halfIndex = selectedIndex3 / 2;
                    GameCanvas.menuIndex = halfIndex << 1;
                    GameCanvas.menuIndex += selectedIndex3 % 2;
                } else {
                    halfIndex = selectedIndex3 - 5;
                    GameCanvas.menuIndex = halfIndex + 5;
                }
                if (boardCount == 1) {
                    GameCanvas.menuIndex = GameCanvas.cursorPos;
                }
                if (GameCanvas.cursorPos == GameCanvas.menuIndex) {
                    GameCanvas.saveOrLoadSlot(false, 1);
                    GameCanvas.syncCellInfo(GameCanvas.cardIds2, GameCanvas.cursorPos, false);
                    GameCanvas.findCard(32, GameCanvas.cardIds2);
                    GameCanvas.effectsLooped = true;
                } else {
                    GameCanvas.effectsLooped = false;
                    GameCanvas.buildTable(GameCanvas.menuIndex, true, false);
                    GameCanvas.loadLeagueSlot(false, GameCanvas.menuIndex, false);
                    GameCanvas.rulesFlags = GameCanvas.menuIndex;
                    processPendingSteps(false);
                    GameCanvas.loadLeagueSlot(false, GameCanvas.rulesFlags, true);
                }
            } else if (adjusted > boardCount && adjusted <= boardCount + leagueCount) {
                if (GameCanvas.cursorPos >> 1 == selectedIndex3 - 1 - boardCount && GameCanvas.cursorPos < 10
                        || GameCanvas.cursorPos - 5 == selectedIndex3 - 1 - boardCount && GameCanvas.cursorPos >= 10) {
                    GameCanvas.effectsLooped = true;
                    if (GameCanvas.effectsStopped) {
                        GameCanvas.saveOrLoadSlot(false, 2);
                    } else {
                        GameCanvas.clearAllCounts();
                        if (GameCanvas.cursorPos < 10) {
                            GameCanvas.syncFlagRow(GameCanvas.cardIds2, GameCanvas.cursorPos >> 1, false);
                        } else {
                            GameCanvas.syncFlagRow(GameCanvas.cardIds2, GameCanvas.cursorPos - 5, false);
                        }
                    }
                    GameCanvas.findCard(16, GameCanvas.cardIds2);
                } else {
                    GameCanvas.effectsLooped = false;
                    for (int i = 0; i < 16; i++) {
                        GameCanvas.cardIds2[i] = (short) GameCanvas.assetIndex[(selectedIndex3 - 1 - boardCount << 4) + i];
                    }
                    GameCanvas.rulesFlags = selectedIndex3 - 1 - boardCount;
                    if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer >= 9) {
                        int cellIndex = GameCanvas.rulesFlags << 1 < 10 ? GameCanvas.rulesFlags << 1 : GameCanvas.rulesFlags - 5 + 10;
                        GameCanvas.buildTable(cellIndex, true, false);
                        GameCanvas.loadLeagueSlot(true, selectedIndex3 - 1 - boardCount, false);
                        processPendingSteps(true);
                        GameCanvas.loadLeagueSlot(true, GameCanvas.rulesFlags, true);
                    } else {
                        GameCanvas.clearAllCounts();
                        GameCanvas.syncFlagRow(GameCanvas.cardIds2, GameCanvas.rulesFlags, false);
                    }
                }
            } else if (adjusted > boardCount + leagueCount) {
                GameCanvas.changePage(4, 0);
            } else {
                GameCanvas.effectsLooped = GameCanvas.effectFlags[2] != -2;
                if (GameCanvas.effectsPaused) {
                    GameCanvas.saveOrLoadSlot(false, 3);
                } else {
                    GameCanvas.clearAllCounts();
                    GameCanvas.syncFlagRow(GameCanvas.cardIds2, 5, false);
                }
                GameCanvas.findCard(32, GameCanvas.cardIds2);
            }
            if (screenMode == 4194308) {
                if (cursorZone != 4) {
                    if (cursorZone != 3) {
                        GameCanvas.buildTable(GameCanvas.cursorPos, true, true);
                    }
                    GameCanvas.decodeRow(GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
                    GameCanvas.difficulty3 = 0;
                    GameCanvas.buildPairOrder(16);
                    setCursor(true, (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer + 1, cursorZone, true);
                    alternateMode = false;
                } else {
                    GameCanvas.changePage(4, GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2);
                    GameCanvas.bonusEnabled = false;
                }
            }
            confirming = false;
            cursorMoved = false;
        }
        statusText3 = "";
        if ((locked == 0 || screenMode == 4194308)
                && (screenMode == 4194308 && selectedIndex3 <= boardCount + leagueCount
                        || screenMode == 4194304 && (selectedIndex3 < boardCount + 1 || selectedIndex3 > boardCount + leagueCount)) && subState == 0) {
            statusText3 = GameCanvas.getString(1093);
        }
        if (selectedIndex3 + hiddenCount > boardCount + leagueCount) {
            statusText3 = "";
        }
        hintText = GameCanvas.getString(171);
    }

    private static void pickHandCards() {
        int oddSet = (GameCanvas.cursorPos >> 1 << 1) + 1;
        int evenSet = GameCanvas.cursorPos >> 1 << 1;
        int band = getSkillBand(GameCanvas.managerClub);
        GameCanvas.syncCellInfo(GameCanvas.cardBackup, oddSet, false);
        int first = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[oddSet] - 1]);
        int tries = 0;
        int slack = 0;
        if (band == 1) {
            slack = 1;
        }
        // after every ten failed draws the allowed skill band widens by one
        for (; first == GameCanvas.managerClub || getSkillBand((short) first) >= band + slack;
                first = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[oddSet] - 1])) {
            if (++tries > 10) {
                tries = 0;
                slack++;
            }
        }
        GameCanvas.cellTypes[1] = (short) first;
        GameCanvas.syncCellInfo(GameCanvas.cardBackup, evenSet, false);
        int second = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[evenSet] - 1]);
        int secondTries = 0;
        int secondSlack = 0;
        if (band <= 2) {
            secondSlack = 3 - band;
        }
        for (; second == first || second == GameCanvas.managerClub || getSkillBand((short) second) >= band + secondSlack;
                second = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[evenSet] - 1])) {
            if (++secondTries > 10) {
                secondTries = 0;
                secondSlack++;
            }
        }
        GameCanvas.cellTypes[6] = (short) second;
    }
// Menu screens: team selection input, standings and fixture lists, and cursor movement.

    // ---- from MenuScreen.18.java ----


    private static int scrollRow;

    // the kinds of rows drawTeamRows draws (its segment): the rounds to come of a league (1, its rotation), of the cup's
    // first rounds (2, the first club against the last), of the European groups (3), of a bracket (4); played rounds (0)
    private static int leftPanelMode = 1;

    private static int modeByte = 2;

    private static int altPanelMode = 4;

    private static int modeEci;

    private static int currentSegment;

    static int accumulatedValue;

    private static void handleTeamInput() {
        updateAndDraw(GameCanvas.cardBackup);
        if (cursorB2 == 3) {
            cursorB2 = 1;
            return;
        }
        if (cursorB2 == 2) {
            cursorB2 = 0;
            return;
        }
        if (currentMode >= 1) {
            if (!GameCanvas.cheatActive) {
                showPanel(GameCanvas.replaceMarkers(GameCanvas.getString(543), "KEY_TEAM", GameCanvas.getItemName(GameCanvas.cardBackup[cursorA2]), "", ""), 3, 2, true);
            } else {
                showPanel(GameCanvas.getString(706), 3, 2, true);
            }
        }
        if (GameCanvas.cheatActive && GameCanvas.cardBackup[cursorA2] == GameCanvas.managerClub) {
            statusText3 = "";
        }
        if (GameCanvas.consumeInput(8448) && (!GameCanvas.cheatActive || GameCanvas.cardBackup[cursorA2] != GameCanvas.managerClub)) {
            currentMode++;
            if (confirmStep == 0 && GameCanvas.consumeInput(256)) {
                if (GameCanvas.cheatActive) {
                    GameCanvas.cellTypes[GameCanvas.dragDistance + (GameCanvas.spawnCount << 3)] = GameCanvas.cardBackup[GameCanvas.bossHealth];
                    GameCanvas.cheatActive = false;
                    GameCanvas.cheatUsed = false;
                    GameCanvas.buildTable(GameCanvas.cursorPos, true, false);
                    GameCanvas.setSlot(0, GameCanvas.cardBackup[GameCanvas.selectedIndex], 0);
                    isInSpecialList(2051);
                    cursorB2 = 0;
                    GameCanvas.bossHealth = 0;
                    return;
                }
                int idx = cursorA2;
                GameCanvas.bossHealth = idx;
                GameCanvas.selectedIndex = idx;
                GameCanvas.cheatIndex = idx;
                GameCanvas.managerClub = GameCanvas.cardBackup[GameCanvas.selectedIndex];
                int pos = 50 + 27 * GameCanvas.managerClub + 15;
                GameCanvas.cursorX = GameCanvas.bufferA[pos];
                GameState.managerTeam.applyFormation(GameCanvas.cursorX);
                int level;
                if ((level = GameCanvas.getSlotType(GameCanvas.cardBackup[GameCanvas.bossHealth]) & 0xff) < 60) {
                    level += 256;
                }
                int cost;
                baseCapacity = cost = level * level;
                writeLevelByte((int) GameCanvas.cardBackup[GameCanvas.bossHealth], (byte) level);
                accumulatedValue = GameCanvas.getPageCost(GameCanvas.cardBackup[GameCanvas.bossHealth]);
                GameCanvas.resetCardLayout();
                GameCanvas.loadSlotList(0, GameCanvas.cardBackup[GameCanvas.bossHealth]);
                saveAllSections();
                GameCanvas.syncScoutData(true);
                GameCanvas.reassignCities(GameCanvas.selectedIndex);
                GameCanvas.decodeRow(1, GameCanvas.cursorPos, false, false);
                GameCanvas.decodeRow(0, GameCanvas.cursorPos, false, false);
                pickHandCards();
                GameCanvas.rowMarks[0] = GameCanvas.managerClub;
                GameCanvas.rowMarks[1] = (short) GameCanvas.findGlyphSlot(GameCanvas.managerClub);
                initDeckSprites();
                findMinSlot();
                GameCanvas.refreshView(true);
                cachedShortValues = GameCanvas.getSlotNames(GameCanvas.managerClub);
                GameCanvas.wageBill = 0;
                short[] slots = new short[30];
                for (int k = 0; k < 30; k++) {
                    slots[k] = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (k << 1));
                    if (slots[k] != -1 && (slots[k] & 0x8000) == 0) {
                        GameCanvas.wageBill += GameCanvas.getWage(slots[k]);
                    }
                }
                GameCanvas.recalculate();
                GameCanvas.refreshView(true);
                GameCanvas.syncSaveRecord(true);
                GameCanvas.persistState(true);
                isInSpecialList(43);
                cursorB2 = 0;
                currentMode = 0;
            } else if (currentMode != 1 && GameCanvas.consumeInput(256)) {
                currentMode = 0;
            }
        } else if (currentMode == 0 && cursorB2 == 0 && GameCanvas.consumeInput(4096)) {
            if (GameCanvas.cheatActive) {
                isInSpecialList(2051);
                GameCanvas.cheatActive = false;
                GameCanvas.cheatUsed = false;
            } else {
                isInSpecialList(34);
            }
            cursorB2 = 0;
            GameCanvas.bossHealth = 0;
        }
        if (currentMode >= 1) {
            if (GameCanvas.consumeInput(64)) {
                if (currentMode == 3 || currentMode == 1) {
                    currentMode = 4;
                    return;
                }
            } else if (GameCanvas.consumeInput(4) && currentMode == 4) {
                currentMode = 3;
            }
        }
    }

    private static void drawLabel(String text, int x, int y, boolean highlighted) {
        if (highlighted) {
            if (!finished3) {
                GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 68, 6, y - 3, 0, 0, 0);
            } else {
                GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 8, x - (screenMode != 524296 && screenMode != 1034 && screenMode != 37 && screenMode != 138 && screenMode != 2056 ? 10 : 30), y, 0);
            }
        }
        if (text.toUpperCase().equals(GameCanvas.getString(529).toUpperCase()) && GameCanvas.cursorX >= 0) {
            byte[] bytes = new byte[7];
            for (int k = 0; k < bytes.length; k++) {
                if ((k & 1) == 1) {
                    if (k == 5) {
                        bytes[k] = 32;
                    } else {
                        bytes[k] = 45;
                    }
                } else {
                    bytes[k] = GameCanvas.backupData[67 * GameCanvas.cursorX + 1 + k / 2];
                }
            }
            text = new StringBuffer().append(text).append(" (").append(new String(bytes)).append(")").toString();
        }
        GameCanvas.drawText(GameCanvas.graphics, text, x, y, 0, 1, highlighted ? 1 : 0);
    }

    private static void drawTeamRows(short[] slots, int level, int segment, int base) {
        int baseY = base + 95;
        if (level < 5) {
            currentSegment = (5 - level) * 9;
        } else {
            currentSegment = 0;
        }
        int row = scrollRow;
        int pairingRow = scrollRow;
        while (row < scrollRow + 5 + (!alternateMode ? 3 : 0)) {
            int left = 0;
            int right = 0;
            if (modeEci == segment) {
                if (row < GameCanvas.moveLog.length >> 2 && GameCanvas.moveLog[row * 4] != -1 && row <= level) {
                    if (slots[GameCanvas.moveLog[row * 4]] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[GameCanvas.moveLog[row * 4]], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (slots[GameCanvas.moveLog[row * 4 + 1]] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[GameCanvas.moveLog[row * 4 + 1]], 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (GameCanvas.moveLog[row * 4 + 2] > GameCanvas.moveLog[row * 4 + 3]) {
                        left = 1;
                    } else if (GameCanvas.moveLog[row * 4 + 2] < GameCanvas.moveLog[row * 4 + 3]) {
                        right = 1;
                    }
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[slots[GameCanvas.moveLog[row * 4 + 1]]], 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, right);
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[slots[GameCanvas.moveLog[row * 4]]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, left);
                    GameCanvas.drawText(GameCanvas.graphics, " : ", 120, currentSegment + baseY + (row - scrollRow) * 19, 0, 2, 1);
                    GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.moveLog[row * 4 + 2]).append("").toString(), 110, currentSegment + baseY + (row - scrollRow) * 19, 0, 2, 1);
                    GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.moveLog[row * 4 + 3]).append("").toString(), 130, currentSegment + baseY + (row - scrollRow) * 19, 0, 2, 1);
                    row++;
                    continue;
                }
            } else if (leftPanelMode == segment) {
                if (pairingRow <= GameCanvas.blockedTiles.length - 1) {
                    if (GameCanvas.blockedTiles[pairingRow] == -1) {
                        pairingRow++;
                        continue;
                    }
                    int atHome;
                    int leftTeam = (atHome = (GameCanvas.blockedTiles[pairingRow] & 0x40) == 0 ? 1 : 0) != 0 ? pairingRow : GameCanvas.blockedTiles[pairingRow] & 0x3f;
                    int rightTeam = atHome != 0 ? GameCanvas.blockedTiles[pairingRow] & 0x3f : pairingRow;
                    if (slots[leftTeam] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[leftTeam], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (slots[rightTeam] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[rightTeam], 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[slots[leftTeam]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[slots[rightTeam]], 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 0);
                    GameCanvas.drawText(GameCanvas.graphics, ":", 120, currentSegment + baseY + (row - scrollRow) * 19, 0, 2, 1);
                    row++;
                    pairingRow++;
                    continue;
                }
            } else if (modeByte == segment) {
                if (row < level) {
                    int leftTeam = row;
                    int rightTeam = (level << 1) - 1 - row;
                    if (slots[rightTeam] == GameCanvas.managerClub) {
                        int tmp = leftTeam;
                        leftTeam = rightTeam;
                        rightTeam = tmp;
                    }
                    if (slots[leftTeam] != -1) {
                        if (slots[leftTeam] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[leftTeam], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[leftTeam] == -1 ? "STR_UNK1" : GameCanvas.labels2[slots[leftTeam]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    }
                    if (slots[rightTeam] != -1) {
                        if (slots[rightTeam] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[rightTeam], 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[rightTeam] != -1 && slots[rightTeam] != 255 ? GameCanvas.labels2[slots[rightTeam]] : GameCanvas.getString(605), 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 0);
                    }
                    GameCanvas.drawText(GameCanvas.graphics, ":", 120, currentSegment + baseY + (row - scrollRow) * 19, 0, 2, 1);
                    row++;
                    continue;
                }
            } else {
                if (altPanelMode != segment) {
                    int a = (GameCanvas.hitIndex & 1) == 0 ? 1 : 0;
                    int b = row >> 1;
                    int c = row & 1;
                    int hit;
                    if ((hit = GameCanvas.hitIndex) >= 3) {
                        hit = 5 - hit;
                    }
                    short s, s1;
                    if (c == 0) {
                        if (b * 4 >= level << 1 || b * 4 + hit + 1 >= level << 1) {
                            break;
                        }
                        s = a != 0 ? GameCanvas.pileCards[b * 4] : GameCanvas.pileCards[b * 4 + hit + 1];
                        s1 = a == 0 ? GameCanvas.pileCards[b * 4] : GameCanvas.pileCards[b * 4 + hit + 1];
                    } else {
                        if (b * 4 + (4 - hit >> 1) >= level << 1 || b * 4 + 3 - (hit >> 1) >= level << 1) {
                            break;
                        }
                        s = a != 0 ? GameCanvas.pileCards[b * 4 + (4 - hit >> 1)] : GameCanvas.pileCards[b * 4 + 3 - (hit >> 1)];
                        s1 = a == 0 ? GameCanvas.pileCards[b * 4 + (4 - hit >> 1)] : GameCanvas.pileCards[b * 4 + 3 - (hit >> 1)];
                    }
                    if (s != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, s, 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (s1 != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, s1, 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[s], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[s1], 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 0);
                    GameCanvas.drawText(GameCanvas.graphics, ":", 118, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 1);
                    row++;
                    continue;
                }
                if (row < level) {
                    int a = row << 1;
                    int b = (row << 1) + 1;
                    if (slots[row << 1] != -1) {
                        if (slots[a] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[row << 1], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[row << 1] == -1 ? "STR_UNK1" : GameCanvas.labels2[slots[row << 1]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    }
                    if (slots[(row << 1) + 1] != -1) {
                        if (slots[b] != GameCanvas.managerClub || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[(row << 1) + 1], 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[(row << 1) + 1] == -1 ? "STR_UNK1" : GameCanvas.labels2[slots[(row << 1) + 1]], 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 0);
                    }
                    GameCanvas.drawText(GameCanvas.graphics, ":", 118, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 1);
                    row++;
                    continue;
                }
            }
            break;
        }
        if ((!alternateMode && subState == 1 || alternateMode) && level > 5 + (!alternateMode ? 3 : 0)) {
            GameCanvas.drawSidePanels(120, base + 142 + (!alternateMode ? 3 : 0) * 9, 54 + ((!alternateMode ? 3 : 0) << 3), 0, GameCanvas.bonusCounter);
            scrollRow = GameCanvas.scrollPage(1, 16, scrollRow, level, true, segment, 5 + (!alternateMode ? 3 : 0));
            if (leftPanelMode == segment) {
                // skip empty entries in the scroll direction
                if (GameCanvas.consumeInput(1)) {
                    while (GameCanvas.blockedTiles[scrollRow] == -1) {
                        scrollRow--;
                    }
                } else if (GameCanvas.consumeInput(16)) {
                    while (GameCanvas.blockedTiles[scrollRow] == -1) {
                        scrollRow++;
                    }
                }
            }
        }
    }

    private static void decodeDistance(int competition, int b) {
        String roundWord = new StringBuffer().append(GameCanvas.getString(GameCanvas.difficulty3 == 1 ? 710 : GameCanvas.levelEvents[GameCanvas.difficulty3])).append(" ").toString();
        String legText = "";
        String roundTitle;
        if (GameCanvas.difficulty3 == 1) {
            roundTitle = new StringBuffer().append(roundWord).append(GameCanvas.hitIndex + 1).append("").toString();
        } else if (GameCanvas.difficulty3 == 2) {
            if (GameCanvas.hitIndex <= 2) {
                roundTitle = GameCanvas.getString(686);
            } else {
                roundTitle = GameCanvas.getString(altDeviceTable[GameCanvas.hitIndex - 1 >> 1]);
                if (GameCanvas.hitIndex % 2 == 1) {
                    legText = GameCanvas.getString(915);
                } else if (GameCanvas.hitIndex % 2 == 0) {
                    legText = GameCanvas.getString(916);
                }
            }
        } else if (GameCanvas.hitIndex <= 5) {
            roundTitle = new StringBuffer().append(GameCanvas.getString(710)).append(" ").append(GameCanvas.hitIndex + 1).toString();
        } else {
            roundTitle = GameCanvas.getString(championNameIds[(GameCanvas.hitIndex - 6 >> 1) + 1]);
            if (GameCanvas.hitIndex < 12) {
                if (GameCanvas.hitIndex % 2 == 0) {
                    legText = GameCanvas.getString(915);
                } else if (GameCanvas.hitIndex % 2 == 1) {
                    legText = GameCanvas.getString(916);
                }
            }
        }
        int yShift = 0;
        if (alternateMode) {
            yShift = -10;
        }
        GameCanvas.drawText(GameCanvas.graphics, roundTitle, 120, yShift + 80, 0, 2, 1);
        if (legText != "") {
            GameCanvas.drawText(GameCanvas.graphics, legText, 120, yShift + 96, 0, 2, 1);
        }
        if (GameCanvas.restartRequested) {
            if (competition == 2 && GameCanvas.hitIndex > 2 || competition == 3 && GameCanvas.hitIndex > 5) {
                drawTeamRows(GameCanvas.pileCards, GameCanvas.cameraOffsetY >> 1, altPanelMode, 20);
            } else {
                drawTeamRows(GameCanvas.pileCards, GameCanvas.cameraOffsetY >> 1, GameCanvas.difficulty3, 20);
            }
        } else {
            drawTeamRows(GameCanvas.pileCards, GameCanvas.cameraOffsetY >> 1, modeEci, 20);
        }
        if (!alternateMode && subState != 1) {
            if (subState == 3) {
                subState = 1;
            }
        } else if (GameCanvas.consumeInput(68)) {
            if (GameCanvas.consumeInput(64)) {
                setCursor(true, GameCanvas.cursorIndex, competition, false);
            } else if (GameCanvas.consumeInput(4)) {
                setCursor(false, GameCanvas.cursorIndex, competition, false);
            }
        } else if (GameCanvas.consumeInput(4096)) {
            subState = 2;
        }
        if (alternateMode) {
            subState = 0;
        }
        int arrowFlags = 3;
        int previousIndex = moveCursor(true, GameCanvas.cursorIndex, competition);
        if (GameCanvas.cursorIndex == previousIndex) {
            arrowFlags = 1;
        } else {
            GameCanvas.cursorIndex = previousIndex;
            GameCanvas.cursorIndex = moveCursor(false, previousIndex, competition);
        }
        int nextIndex = moveCursor(false, GameCanvas.cursorIndex, competition);
        if (GameCanvas.cursorIndex == nextIndex) {
            arrowFlags = 2;
        } else {
            moveCursor(true, nextIndex, competition);
        }
        if (!alternateMode && subState == 1 || alternateMode) {
            GameCanvas.drawSidePanels(120, yShift + 77 + 6, 60, 1, arrowFlags);
        }
    }

    private static int moveCursor(boolean backward, int cursor, int target) {
        do {
            if (backward) {
                if (--cursor < 0) {
                    cursor = 0;
                    backward = false;
                }
            } else if (++cursor > 95) {
                cursor = 95;
                backward = true;
            }
            if (!backward && cursor % 8 == 0 || backward && cursor % 8 == 7) {
                GameCanvas.decodeRow(cursor >> 3, GameCanvas.cursorPos, true, false);
            }
            GameCanvas.selectMove(cursor % 8, true, cursor >> 3, 2, -1);
        } while (GameCanvas.difficulty3 != target);
        return cursor;
    }

    private static void setCursor(boolean backward, int cursor, int target, boolean keep) {
        scrollRow = 0;
        if (GameCanvas.difficulty3 != target || !keep) {
            do {
                if (backward) {
                    if (--cursor < 0) {
                        cursor = 0;
                        backward = false;
                    }
                } else if (++cursor > 95) {
                    cursor = 95;
                    backward = true;
                }
                if (!backward && cursor % 8 == 0 || backward && cursor % 8 == 7) {
                    GameCanvas.decodeRow(cursor >> 3, GameCanvas.cursorPos, true, false);
                }
                GameCanvas.selectMove(cursor % 8, true, cursor >> 3, 2, -1);
            } while (GameCanvas.difficulty3 != target);
            GameCanvas.cursorIndex = cursor;
        }
        if (!(GameCanvas.restartRequested = cursor > (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer || cursor == (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer && (GameCanvas.optionsData[GameCanvas.difficulty3 - 1] == 0 || GameCanvas.dataStore[GameCanvas.difficulty3 - 1] != GameCanvas.hitIndex))) {
            GameCanvas.copyMonthRow(GameCanvas.difficulty3, false, GameCanvas.hitIndex);
        } else if (GameCanvas.difficulty3 == 1) {
            GameCanvas.loadRowFlags(GameCanvas.hitIndex, GameCanvas.hitIndex >= GameCanvas.controlMode);
        } else if (GameCanvas.difficulty3 == 3) {
            if (GameCanvas.hitIndex > 5) {
                GameCanvas.saveOrLoadSlot(false, 3);
            }
        } else if (GameCanvas.difficulty3 == 2 && GameCanvas.hitIndex > 2) {
            GameCanvas.saveOrLoadSlot(false, 2);
        }
        for (int k = 0; k < 32; k++) {
            GameCanvas.pileCards[k] = -1;
        }
        for (int k = 0; k < GameCanvas.effectSpeeds.length; k++) {
            GameCanvas.effectSpeeds[k] = -1;
        }
        switch (GameCanvas.difficulty3) {
            case 1:
                GameCanvas.syncCellInfo(GameCanvas.pileCards, GameCanvas.cursorPos, false);
                GameCanvas.cameraOffsetY = GameCanvas.scores[GameCanvas.cursorPos];
                return;
            case 2:
                if (GameCanvas.hitIndex <= 2) {
                    prepareBuffers(GameCanvas.hitIndex, true);
                } else if (!GameCanvas.restartRequested) {
                    GameCanvas.syncFlagRow(GameCanvas.pileCards, GameCanvas.cursorPos >> 1, false);
                    GameCanvas.cameraOffsetY = 16 >> (GameCanvas.hitIndex - 2 - 1 >> 1);
                } else {
                    short[] slots = new short[32];
                    if (GameCanvas.hitIndex != 3 && GameCanvas.hitIndex != 4) {
                        if (GameCanvas.dayBuf[GameCanvas.difficulty3 - 1] == (GameCanvas.hitIndex + 1 >> 1) + 1 && !GameCanvas.bonusEnabled) {
                            fillTeamSlots((GameCanvas.hitIndex + 1 >> 1) + 1, slots, GameCanvas.cursorPos >> 1, GameCanvas.hitIndex % 2 != 1);
                        }
                        GameCanvas.cameraOffsetY = 16 >> (GameCanvas.hitIndex - 2 - 1 >> 1);
                        try {
                            if (GameCanvas.bonusEnabled) {
                                fillTeamSlots((GameCanvas.hitIndex + 1 >> 1) + 1, slots, GameCanvas.cursorPos >> 1, GameCanvas.hitIndex % 2 != 1);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        GameCanvas.cameraOffsetY = 16;
                        GameCanvas.syncCellInfo(slots, GameCanvas.cursorPos >> 1 << 1, false);
                        for (int k = 0; k < GameCanvas.dirTable[GameCanvas.cursorPos >> 1]; k++) {
                            GameCanvas.pileCards[(k << 1) + (GameCanvas.hitIndex == 3 ? 1 : 0)] = slots[k];
                        }
                        if (GameCanvas.dayBuf[GameCanvas.difficulty3 - 1] == (GameCanvas.cursorPos >= 6 ? 2 : 3) - (GameCanvas.optionsData[GameCanvas.difficulty3 - 1] == 1 ? 1 : 0)) {
                            fillTeamSlots((GameCanvas.hitIndex + 1 >> 1) + 1, slots, GameCanvas.cursorPos >> 1, GameCanvas.hitIndex != 3);
                        }
                    }
                }
                GameCanvas.findCard(32, GameCanvas.pileCards);
                return;
            case 3:
                if (GameCanvas.hitIndex > 5 && GameCanvas.restartRequested) {
                    if (GameCanvas.dayBuf[GameCanvas.difficulty3 - 1] == GameCanvas.hitIndex >> 1 && !GameCanvas.bonusEnabled) {
                        short[] slots = new short[32];
                        fillTeamSlots(GameCanvas.hitIndex >> 1, slots, 5, GameCanvas.hitIndex % 2 == 1);
                    }
                } else {
                    GameCanvas.syncFlagRow(GameCanvas.pileCards, 5, false);
                }
                if (GameCanvas.hitIndex <= 5) {
                    GameCanvas.cameraOffsetY = 32;
                } else {
                    GameCanvas.cameraOffsetY = 16 >> (GameCanvas.hitIndex - 5 - 1 >> 1);
                    if (GameCanvas.restartRequested) {
                        try {
                            if (GameCanvas.currentMonth > 5 || GameCanvas.currentMonth == 5 && GameCanvas.levelTimer > 0) {
                                short[] slots = new short[32];
                                fillTeamSlots(GameCanvas.hitIndex >> 1, slots, 5, GameCanvas.hitIndex % 2 == 1);
                            }
                        } catch (Exception ignored) {
                        }
                    }
                }
                GameCanvas.findCard(32, GameCanvas.pileCards);
                break;
        }
    }

    // Copies the paired entries of the given round from the pairing table into the pile.
    private static void fillTeamSlots(int round, short[] slots, int group, boolean swap) {
        GameCanvas.syncFlagRow(slots, group, false);
        if (round < 3) {
            round = 3;
        }
        for (int k = 0; k < GameCanvas.powerOfTwo(2, 6 - round); k++) {
            if (GameCanvas.boardMap[GameCanvas.groupStarts[round - 3] + (k << 1)] == -1) {
                return;
            }
            GameCanvas.pileCards[(k << 1) + (swap ? 1 : 0)] = slots[GameCanvas.boardMap[GameCanvas.groupStarts[round - 3] + (k << 1)]];
            GameCanvas.pileCards[(k << 1) + (swap ? 0 : 1)] = slots[GameCanvas.boardMap[GameCanvas.groupStarts[round - 3] + (k << 1) + 1]];
        }
    }
    // ---- from MenuScreen.19.java ----

    private static int[] charCountBits;
    private static int[] bitMasks;
    private static short[] deltaTable;

    // Fills the pile buffer for the given mode from the cursor's side pair.
    private static void prepareBuffers(int mode, boolean flag) {
        int isEven;
        int sideA = (isEven = (GameCanvas.cursorPos & 1) == 0 ? 1 : 0) != 0 ? GameCanvas.cursorPos : GameCanvas.cursorPos - 1;
        int sideB = isEven != 0 ? GameCanvas.cursorPos + 1 : GameCanvas.cursorPos;
        if (GameCanvas.cheatPoints == null) {
            GameCanvas.cheatPoints = new short[20];
            GameCanvas.cheatBonus = new short[32];
            GameCanvas.cheatTimes = new short[14];
        }
        if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer < 5) {
            GameCanvas.fillShort(GameCanvas.cheatRows, (short) -1);
            GameCanvas.fillShort(GameCanvas.cheatCols, (short) -1);
            GameCanvas.fillShort(GameCanvas.cheatFrames, (short) -1);
        } else if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer < 7) {
            GameCanvas.fillShort(GameCanvas.cheatCols, (short) -1);
            GameCanvas.fillShort(GameCanvas.cheatFrames, (short) -1);
        } else if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer < 9) {
            GameCanvas.fillShort(GameCanvas.cheatFrames, (short) -1);
        }
        System.arraycopy(GameCanvas.cheatRows, 0, GameCanvas.cheatPoints, 0, GameCanvas.cheatRows.length);
        System.arraycopy(GameCanvas.cheatCols, 0, GameCanvas.cheatBonus, 0, GameCanvas.cheatBonus.length);
        System.arraycopy(GameCanvas.cheatFrames, 0, GameCanvas.cheatTimes, 0, GameCanvas.cheatTimes.length);
        switch (mode) {
            case 0:
                GameCanvas.cameraOffsetY = GameCanvas.scores[sideB] - GameCanvas.dayLimits[sideB * 3];
                GameCanvas.syncCellInfo(GameCanvas.pileCards, sideB, false);
                for (int k = GameCanvas.dayLimits[sideB * 3]; k < GameCanvas.scores[sideB]; k++) {
                    GameCanvas.cheatPoints[k - GameCanvas.dayLimits[sideB * 3]] = GameCanvas.pileCards[k];
                }
                System.arraycopy(GameCanvas.cheatPoints, 0, GameCanvas.pileCards, 0, GameCanvas.cheatPoints.length);
                return;
            case 1:
                {
                    GameCanvas.cameraOffsetY = GameCanvas.scores[sideA] - GameCanvas.dayLimits[sideA * 3 + 1] + GameCanvas.dayLimits[sideB * 3] + (GameCanvas.scores[sideB] - GameCanvas.dayLimits[sideB * 3]) / 2;
                    GameCanvas.syncCellInfo(GameCanvas.pileCards, sideA, false);
                    int k;
                    for (k = GameCanvas.dayLimits[sideA * 3 + 1]; k < GameCanvas.scores[sideA]; k++) {
                        GameCanvas.cheatBonus[k - GameCanvas.dayLimits[sideA * 3 + 1]] = GameCanvas.pileCards[k];
                    }
                    GameCanvas.syncCellInfo(GameCanvas.pileCards, sideB, false);
                    int m;
                    for (m = 0; m < GameCanvas.dayLimits[sideB * 3]; m++) {
                        GameCanvas.cheatBonus[m + k - GameCanvas.dayLimits[sideA * 3 + 1]] = GameCanvas.pileCards[m];
                    }
                    if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer > 5 || !flag) {
                        System.arraycopy(GameCanvas.cheatRows, 0, GameCanvas.cheatBonus, m + k - GameCanvas.dayLimits[sideA * 3 + 1], GameCanvas.scores[sideB] - GameCanvas.dayLimits[sideB * 3] >> 1);
                    }
                    System.arraycopy(GameCanvas.cheatBonus, 0, GameCanvas.pileCards, 0, 32);
                    return;
                }
            case 2:
                GameCanvas.cameraOffsetY = 16;
                if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer <= 7 && flag) {
                    for (int k = 0; k < 16; k++) {
                        GameCanvas.pileCards[k] = -1;
                    }
                    break;
                }
                System.arraycopy(GameCanvas.cheatCols, 0, GameCanvas.pileCards, 0, 16);
                return;
            default:
                break;
        }
    }

    // Replays every step from the last processed one up to the current one.
    private static void processPendingSteps(boolean flag) {
        try {
            if (GameCanvas.gameMode >= 95) {
                return;
            }
            GameCanvas.selectedIndex = -1;
            GameCanvas.decodeRow(GameCanvas.gameMode + 1 >> 3, GameCanvas.rulesFlags, true, true);
            for (int i = GameCanvas.gameMode + 1; i <= (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer; i++) {
                if ((i & 7) == 0) {
                    GameCanvas.decodeRow(i >> 3, flag ? GameCanvas.rulesFlags << 1 : GameCanvas.rulesFlags, true, true);
                }
                GameCanvas.selectMove(i & 7, true, i >> 3, 1, -1);
                if (!flag && GameCanvas.difficulty3 == 1) {
                    GameCanvas.phase2 = GameCanvas.hitIndex;
                    GameCanvas.scoreFixtures(false, true);
                } else if (flag && GameCanvas.difficulty3 == 2 && GameCanvas.hitIndex >= 3 && GameCanvas.hitIndex <= 10) {
                    GameCanvas.cameraOffsetY = 16;
                    GameCanvas.phase2 = (GameCanvas.hitIndex + 1 >> 1) + 1;
                    GameCanvas.bonusEnabled = GameCanvas.hitIndex % 2 == 1;
                    GameCanvas.scoreRound(true, false);
                }
                for (int k = 0; k < 5; k++) {
                    GameCanvas.effectX[k] = GameCanvas.effectY[k];
                }
                GameCanvas.bonusPoints = GameCanvas.queueSize;
                GameCanvas.queueSize = 0;
            }
            GameCanvas.gameMode = (byte) ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer);
            GameCanvas.decodeRow(GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
            return;
        } catch (Exception ex) {
            return;
        }
    }

    private static void tryAllPositions(boolean flag) {
        try {
            int parity;
            GameCanvas.effectsLooped = false;
            int slot;
            for (int k = 0; k < 1 && (slot = 0 + GameCanvas.levelTimer) < 10; k++) {
                if (GameCanvas.indexOfSlot(slot) != GameCanvas.cursorPos) {
                    GameCanvas.setSlot(1, slot, 0);
                }
            }
            for (int k = 0; k < 10; k++) {
                if (k != GameCanvas.cursorPos) {
                    GameCanvas.buildTable(k, true, false);
                    GameCanvas.loadLeagueSlot(false, k, false);
                    GameCanvas.rulesFlags = k;
                    processPendingSteps(false);
                    GameCanvas.loadLeagueSlot(false, GameCanvas.rulesFlags, true);
                    parity = (GameCanvas.cursorPos & 1) != 0 ? 1 : 0;
                    if (flag && ((GameCanvas.cursorPos & 1) == 0 && k == GameCanvas.cursorPos + 1 || (GameCanvas.cursorPos & 1) != 0 && k == GameCanvas.cursorPos - 1)) {
                        byte[] bs = sortByRank(GameCanvas.scores[k], 0, false);
                        if (!introActive) {
                            for (int n = 0; n < 3; n++) {
                                if (parity == 0) {
                                    if (k == GameCanvas.cursorPos + 1) {
                                        MenuScreen.drawProgress(18, GameCanvas.cardIds2[bs[n]], 0, -1, -1);
                                    }
                                } else if (k == GameCanvas.cursorPos - 1) {
                                    MenuScreen.drawProgress(19, GameCanvas.cardIds2[bs[GameCanvas.scores[k] - 1 - n]], 1, -1, -1);
                                }
                            }
                        }
                    }
                }
            }
            for (int k = 0; k < 5; k++) {
                if (k << 1 != (GameCanvas.cursorPos & 0xfffe)) {
                    GameCanvas.rulesFlags = k;
                    for (parity = 0; parity < 16; parity++) {
                        GameCanvas.cardIds2[parity] = (short) (GameCanvas.assetIndex[(k << 4) + parity] & 0xff);
                    }
                    GameCanvas.loadLeagueSlot(true, k, false);
                    processPendingSteps(true);
                    GameCanvas.loadLeagueSlot(true, GameCanvas.rulesFlags, true);
                }
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    // Collects the distinct card ids of the board into 16 bytes of the asset table.
    private static void buildUniqueSet(int offset) {
        int count = 0;
        for (int k = 0; k < 16; k++) {
            GameCanvas.assetTable[offset + k] = -1;
        }
        for (int k = 0; k <= 4; k++) {
            for (int m = charCountBits[k << 1]; m <= charCountBits[(k << 1) + 1]; m++) {
                if (GameCanvas.boardMap[m] >= 0) {
                    short s = GameCanvas.cardIds2[GameCanvas.boardMap[m]];
                    int found = 0;
                    for (int n = 0; n < bitMasks[k]; n++) {
                        if (s == (short) (GameCanvas.assetTable[offset + n] & 0xff)) {
                            found = 1;
                            break;
                        }
                    }
                    if (found == 0) {
                        GameCanvas.assetTable[offset + count] = (byte) s;
                        count++;
                    }
                }
            }
        }
    }

    private static void swapAdjacentGroups(boolean flag) {
        for (int g = 0; g < 5; g++) {
            int base = GameCanvas.groupOffset((g << 1) + 1);
            for (int j = 0; j < 3; j++) {
                byte tmp;
                if ((tmp = GameCanvas.assetBlob[base + j]) == (byte) GameCanvas.managerClub && flag) {
                    GameCanvas.cursorPos--;
                }
                GameCanvas.assetBlob[base + j] = GameCanvas.assetBlob[base - 3 + j];
                if (GameCanvas.assetBlob[base + j] == (byte) GameCanvas.managerClub && flag) {
                    GameCanvas.cursorPos++;
                }
                GameCanvas.assetBlob[base - 3 + j] = tmp;
            }
        }
    }

    private static void updateFlags() {
        GameCanvas.dealt = false;
        if (GameCanvas.cursorPos <= 10) {
            for (int k = 0; k < 2; k++) {
                if (GameCanvas.managerClub == (GameCanvas.cardCodes[k + (GameCanvas.cursorPos >> 1 << 1)] & 0xff)) {
                    GameCanvas.dealt = true;
                    break;
                }
            }
        }
        GameCanvas.allReady = true;
        GameCanvas.allowHints = false;
        for (int k = 0; k < 32; k++) {
            if ((short) (GameCanvas.assetIndex[k + 80] & 0xff) == GameCanvas.managerClub) {
                GameCanvas.allowHints = true;
                // its group's match days as the calendar shows them before they are played (effectData, a pair a day for
                // the first three, the last three the same pairs in reverse): the pairs GameCanvas.buildCellTable makes of a
                // group of four, 0-1 2-3, 2-0 3-1, 0-3 1-2, the second day's kept away first (the calendar turns the odd days)
                int[] pairs = {0, 1, 2, 3, 0, 2, 1, 3, 0, 3, 1, 2};
                for (int day = 0; day < 3; day++) {
                    int pair = pairs[day << 2] == (k & 3) || pairs[(day << 2) + 1] == (k & 3) ? day << 2 : (day << 2) + 2;
                    GameCanvas.effectData[day << 1] = GameCanvas.assetIndex[80 + (k & ~3) + pairs[pair]];
                    GameCanvas.effectData[(day << 1) + 1] = GameCanvas.assetIndex[80 + (k & ~3) + pairs[pair + 1]];
                }
                break;
            }
        }
        if (!GameCanvas.allowHints) {
            GameCanvas.effectFlags[2] = -2;
        }
    }

    // Places a random start point and four jittered followers relative to it.
    private static void initTableEntry(int i) {
        if (GameCanvas.eventParam < 3) {
            offsetTable[i << 1] = (short) -GameCanvas.randomRange(81, 145);
        } else {
            offsetTable[i << 1] = (short) (240 + GameCanvas.randomRange(1, 85));
        }
        if (GameCanvas.eventParam != 0 && GameCanvas.eventParam != 3) {
            if (GameCanvas.eventParam != 1 && GameCanvas.eventParam != 4) {
                offsetTable[(i << 1) + 1] = (short) GameCanvas.randomRange(80, 400);
            } else {
                offsetTable[(i << 1) + 1] = (short) -GameCanvas.randomRange(20, 240);
            }
        } else {
            offsetTable[(i << 1) + 1] = (short) GameCanvas.randomRange(20, 240);
        }
        for (int k = 1; k < 5; k++) {
            offsetTable[i + k << 1] = (short) (offsetTable[i << 1] + deltaTable[k - 1 << 1] + GameCanvas.randomRange(-2, 2));
            offsetTable[(i + k << 1) + 1] = (short) (offsetTable[(i << 1) + 1] + deltaTable[(k - 1 << 1) + 1] + GameCanvas.randomRange(-2, 2));
        }
    }
    // ---- from MenuScreen.20.java ----

    private static boolean restoreCursor;
    public static long lastActionTime;
    public static int countdown;
    public static boolean timerFired;
    private static int keyRepeat;
    private static int randomChoice;
    public static boolean inputPending;
    public static boolean actionHeld;
    public static boolean needsRefresh;
    private static int repeatCount;
    private static int holdCounter;
    private static int resumeValue;
    private static int menuMode2;
    private static boolean pendingSwap;
    private static int choice1;
    private static int levelMin;
    private static int elementFilter;
    private static int bonusCount;
    private static int penaltyCount;
    private static int choice5;
    private static int codeLength;
    private static int wageRemainder;
    private static int historyCapacity;
    private static byte[][] historyRecords;
    private static boolean listChanged;
    private static Hashtable savedSelections;
    private static int lastSlot2;
    private static boolean actionsVisible;
    private static boolean isOwnTeam;
    private static boolean commandLatched;
    private static boolean thirdUsed;
    private static boolean secondUsed;
    private static int lastScreen;
    private static byte[][] patternRows;
    public static int targetValue;
    private static int lastCursor;
    public static boolean fireHeld2;
    public static boolean jumpHeld;
    public static boolean navPendingC;
    private static int offerValue;
    private static int offerStep;
    private static boolean secondaryLayout;
    private static int pendingDelta;
    private static int contractYearIndex;
    private static int estimatedPrice;
    private static int labelVariant;
    private static int labelVariantB;

    public static void isInSpecialList(int newScreen) {
        if (newScreen == 133 || newScreen == 1030) {
            fireHeld2 = false;
            jumpHeld = false;
            navPendingC = false;
        }
        if (newScreen == 32) {
            inputPending = false;
            for (int k = 0; k < GameCanvas.effectSpeeds.length; k++) {
                GameCanvas.effectSpeeds[k] = -1;
            }
        }
        labelVariant = -1;
        labelVariantB = -1;
        altLayout = false;
        if (newScreen == 34 || newScreen == 1036) {
            GameCanvas.resetState();
        }
        redrawNeeded = false;
        downLocked = false;
        leftHeld = false;
        targetValue = 0;
        repeatCount = 0;
        pendingDelta = 0;
        GameCanvas.effectIndex = 0;
        GameCanvas.busy2 = true;
        clipMode = 0;
        actionHeld = false;
        holdCounter = 0;
        keyRepeat = 0;
        lastActionTime = System.currentTimeMillis();
        if (265 == newScreen && screenMode == 265) {
            return;
        }
        if (screenMode == 32 && (newScreen < 38 || newScreen > 64)) {
            GameCanvas.background2 = null;
        }
        commandLatched = true;
        if (screenMode != 1048582) {
            previousState = screenMode;
        }
        // remember the selection of the screen being left
        if (GameCanvas.mixPaused) {
            Integer key = new Integer(screenMode);
            Integer stored = new Integer(selectedIndex3);
            savedSelections.put(key, stored);
            GameCanvas.mixPaused = false;
        }
        int oldGroup = screenMode & ~0x1f;
        int newGroup = newScreen & ~0x1f;
        if (newScreen == 133 || newScreen == 1030) {
            resetState22();
            if (134 == previousState) {
                GameCanvas.playSound(19);
            }
        } else {
            if (newScreen == 134) {
                GameCanvas.playSound(17);
            } else {
                if (newGroup != oldGroup && newScreen != 265 && newGroup == 256) {
                    GameCanvas.playSound(20);
                }
            }
        }
        GameCanvas.animFrame = 0;
        if (screenMode != 1048582 && newScreen != 1048582
                && screenMode != 131072 && newScreen != 131072
                && screenMode != 1048598 && newScreen != 1048598
                && screenMode != 131074 && newScreen != 131074) {
            GameCanvas.cursorIndex = 0;
            GameCanvas.scrollOffset = 0;
        }
        wageRemainder = 0;
        lastScreen = screenMode;
        screenMode = newScreen;
        // a new screen starts with its own soft-key labels (null: drawStatusLabels' SELECT / BACK), not what a box
        // of the screen before left ("")
        statusText3 = hintText = null;
        int needReset = 1;
        // restore the selection last used on this screen
        if (GameCanvas.mixEnabled) {
            Integer key = new Integer(screenMode);
            Object cached;
            if ((cached = savedSelections.get(key)) != null) {
                selectedIndex3 = ((Integer) cached).intValue();
                if (screenMode == 134 && selectedIndex3 > 9) {
                    selectedIndex3 = 9;
                }
                needReset = 0;
            } else {
                needReset = 1;
            }
            GameCanvas.mixEnabled = false;
        }
        if (needReset != 0) {
            selectedIndex3 = 0;
            if (screenMode == 134) {
                selectedIndex3 = 1;
            }
        }
        selectedIndex2 = 0;
        dirty3 = true;
        GameCanvas.busy2 = true;
        lastSlot2 = -1;
        actionsVisible = false;
        isOwnTeam = false;
        pendingSwap = false;
        pageIndex = 0;
        secondaryLayout = false;
        GameCanvas.menuScrollX = 0;
        GameCanvas.state = 0;
        menuMode2 = 0;
        confirmPending2 = false;
        confirmActive = false;
        if (previousState != 1048580 && newScreen != 1048585 && newScreen != 1048586 && previousState != 1048586) {
            cursor3 = 0;
        }
        currentMode = 0;
        needsRefresh = false;
        GameCanvas.mixLooping = false;
        GameCanvas.mixFading = false;
        GameCanvas.scrollStep = 0;
        GameCanvas.scrollRestart = true;
        GameCanvas.textScroll = 0;
        if (newScreen == 1030 || newScreen == 133) {
            actionIndex = 0;
        }
        if (newScreen == 136) {
            if (replyPending && !GameCanvas.vibrationEnabled) {
                isInSpecialList(1030);
                if (screenMode != 136) {
                    bufferPos = replyListTop;
                    selectedIndex2 = replyIndex;
                }
                resumeValue = byteCount;
                return;
            }
            GameCanvas.findNextOpenDay();
            if ((GameCanvas.currentMonth < 1) || (GameCanvas.currentMonth == 1 && GameCanvas.levelTimer < 8)) {
                randomChoice = GameCanvas.randomRange(0, 1);
            } else {
                randomChoice = GameCanvas.randomRange(2, 12);
            }
            if (GameCanvas.difficulty3 == 0) {
                randomChoice = 0;
            }
            if ((GameCanvas.difficulty3 == 1 && GameCanvas.autoPlay) || (GameCanvas.difficulty3 == 3 && GameCanvas.effectsPaused) || (GameCanvas.difficulty3 == 2 && GameCanvas.effectsStopped && GameCanvas.cellA != -1)) {
                GameCanvas.saveOrLoadSlot(false, 1);
                System.arraycopy(GameCanvas.cardIds2, 0, GameCanvas.shortBuffer, 0, GameCanvas.levelAttrs.length);
                for (int s = 0; s < GameCanvas.levelAttrs.length; s++) {
                    System.arraycopy(GameCanvas.counts[s], 0, GameCanvas.levelAttrs[s], 0, GameCanvas.levelAttrs[s].length);
                }
                if (randomChoice == 12) {
                    GameCanvas.anchorX = GameCanvas.effectFlags[0];
                    byte codeB = GameCanvas.effectFlags[2];
                    if (GameCanvas.allowHints) {
                        GameCanvas.pivotY = GameCanvas.dayBuf[2];
                        if (5 <= GameCanvas.dataStore[2]) {
                            GameCanvas.pivotY -= 2;
                        } else {
                            GameCanvas.pivotY = 0;
                        }
                    } else {
                        GameCanvas.pivotY = codeB - 2;
                    }
                    if (codeB == -1) {
                        GameCanvas.pivotY = 0;
                    } else if (codeB == 1) {
                        GameCanvas.pivotY = 5;
                    }
                    byte codeA = GameCanvas.effectFlags[1];
                    if (GameCanvas.allReady) {
                        GameCanvas.anchorY = GameCanvas.dayBuf[1] - 1;
                        if (2 <= GameCanvas.dataStore[1]) {
                            GameCanvas.anchorY--;
                        } else {
                            GameCanvas.anchorY = 0;
                            if (GameCanvas.hasBonusA && GameCanvas.hasBonusB && GameCanvas.hasBonusC) {
                                GameCanvas.anchorY = 1;
                            }
                        }
                    } else {
                        GameCanvas.anchorY = codeA - 2;
                    }
                    if (codeA == -1) {
                        GameCanvas.anchorY = 0;
                    } else if (codeA == 1) {
                        GameCanvas.anchorY = 5;
                    }
                } else if (GameCanvas.difficulty3 == 1) {
                    GameCanvas.buildRankings(0);
                    randomChoice = GameCanvas.randomRange(2, 5);
                } else if (GameCanvas.difficulty3 == 2) {
                    if (!secondUsed) {
                        GameCanvas.buildRankings(0);
                        randomChoice = GameCanvas.randomRange(2, 5);
                    } else {
                        secondUsed = true;
                        GameCanvas.buildRankings(1);
                        randomChoice = GameCanvas.randomRange(6, 8);
                    }
                } else if (GameCanvas.difficulty3 == 3) {
                    if (!thirdUsed) {
                        GameCanvas.buildRankings(0);
                        randomChoice = GameCanvas.randomRange(2, 5);
                    } else {
                        thirdUsed = true;
                        GameCanvas.buildRankings(2);
                        randomChoice = GameCanvas.randomRange(9, 11);
                    }
                }
            }
            if (previousState == 32) {
                randomChoice = 1;
            }
        }
        GameCanvas.activeForm.setAnimation(11, 0);
        countdown = -2;
        lastActionTime = System.currentTimeMillis();
        timerFired = false;
        if (newScreen == 139 || newScreen == 136 || newScreen == 134) {
            int s = 0;
            if (newScreen == 134) {
                // a message answered elsewhere (a contract from the transfers) no longer sends Play to the inbox
                findPendingReply();
                if (GameCanvas.matchWeather != 0 && GameCanvas.matchWeather != 3 && GameCanvas.matchWeather != 2) {
                    if (GameCanvas.particleCount > 320) {
                        s = 1;
                    } else {
                        s = 2;
                    }
                }
            }
            if (GameCanvas.activePanel != s + 1) {
                GameCanvas.drawPanel(s + 1);
            }
        } else {
            if (GameCanvas.activePanel != 0) {
                GameCanvas.drawPanel(0);
            }
        }
        switch (newScreen) {
            case 32:
                if (GameCanvas.cursorPos != -1 && (GameCanvas.managerClub & 0xff) != 0xff && previousState != 39) {
                    selectedIndex3 = 1;
                }
                nextMatchText = "";
                if (previousState == 32768) {
                    selectedIndex3 = 4;
                }
                if (previousState == 40) {
                    selectedIndex3 = 6;
                }
                GameCanvas.activeForm.setAnimation(21, 0);
                GameCanvas.auxValue = -1;
                clearPageHistory();
                for (int k = 0; k < patternRows.length; k++) {
                    GameCanvas.fillByte(patternRows[k], (byte) -1);
                }
                GameCanvas.fillInt(GameCanvas.flags, 0);
                try {
                    if (GameCanvas.background2 == null) {
                        GameCanvas.background2 = GameCanvas.loadImage("/3", 0, 0, true);
                        if (previousState != 8388608) {
                            GameCanvas.playSound(22);
                        }
                    }
                } catch (java.lang.Exception e) {
                    // a missing background image is ignored
                }
                break;
            case 36:
            case 1048579:
                if (lastScreen != 1048580) {
                    currentMode = 0;
                    GameCanvas.bossHealth = 0;
                    cursorA2 = 0;
                    GameCanvas.menuIndex = 0;
                    confirming = true;
                }
                break;
            case 68:
                if (previousState == 67) {
                    for (int s = 0; s < playerIds.length; s++) {
                        playerIds[s] = -1;
                    }
                    byte bestA = 5;
                    byte bestB = 5;
                    for (int s = 0; s < 2; s++) {
                        int slot = 0x250 + s * 6;
                        if (GameCanvas.saveBuffer[slot] != -1) {
                            byte b = GameCanvas.saveBuffer[slot];
                            byte rankA = GameCanvas.scoutTable[b * 10 + 6];
                            byte rankB = GameCanvas.scoutTable[b * 10 + 5];
                            if (rankA < bestA) {
                                bestA = rankA;
                            }
                            if (rankB < bestB) {
                                bestB = rankB;
                            }
                        }
                    }
                    if (bestA < 6) {
                        int rowSize = GameCanvas.tableRowMap[bestA];
                        int step = GameCanvas.idleCount / rowSize;
                        int target = GameCanvas.randomRange(0, step);
                        int seen = 0;
                        int placed = 0;
                        itemCount3 = 0;
                        for (int idx = 0; idx < GameCanvas.cityCount; idx++) {
                            byte tag;
                            if ((tag = GameCanvas.getSlotFlag(idx, 16)) == GameCanvas.currentYear - 16 - 1992) {
                                if (seen == target) {
                                    if (GameCanvas.randomRange(1, 100) <= (5 - bestB) * 20) {
                                        GameCanvas.setSlotLevel(idx, 1, GameCanvas.getSlotLevel(idx, 1) & 0x7f | 0x80);
                                    }
                                    playerIds[placed++] = idx;
                                    itemCount3++;
                                    if (placed == rowSize) {
                                        break;
                                    }
                                    target = GameCanvas.randomRange(0, step);
                                    seen = 0;
                                } else {
                                    seen++;
                                }
                            }
                        }
                        cursor3 = 0;
                    }
                }
                break;
            case 69: {
                int one = 1;
                GameCanvas.anchorX = GameCanvas.hitboxH;
                GameCanvas.pivotY = GameCanvas.passCount;
                GameCanvas.anchorY = GameCanvas.originX;
                GameCanvas.hitboxH = GameCanvas.effectFlags[0] + one;
                byte codeA;
                if ((codeA = GameCanvas.effectFlags[1]) != -1 && codeA != -2) {
                    if (codeA == 1) {
                        GameCanvas.originX = 5;
                    } else {
                        GameCanvas.originX = Math.max(0, codeA - 2);
                    }
                } else {
                    GameCanvas.originX = 0;
                }
                byte codeB;
                if ((codeB = GameCanvas.effectFlags[2]) != -1 && codeB != -2) {
                    if (codeB == 1) {
                        GameCanvas.passCount = 5;
                    } else {
                        GameCanvas.passCount = Math.max(0, codeB - 2);
                    }
                } else {
                    GameCanvas.passCount = 0;
                }
                int mirror = (GameCanvas.cursorPos & one) != 0 ? 1 : 0;
                if (GameCanvas.hitboxH >= GameCanvas.anchorX) {
                    GameCanvas.assetId += GameCanvas.effectShorts[mirror != 0 ? 0 : 1];
                } else {
                    GameCanvas.assetId += GameCanvas.effectShorts[4 + (mirror != 0 ? 0 : 1)];
                }
                if (GameCanvas.passCount >= GameCanvas.pivotY) {
                    GameCanvas.assetId += GameCanvas.effectShorts[3];
                } else {
                    GameCanvas.assetId += GameCanvas.effectShorts[7];
                }
                if (GameCanvas.originX >= GameCanvas.anchorY) {
                    GameCanvas.assetId += GameCanvas.effectShorts[2];
                } else {
                    GameCanvas.assetId += GameCanvas.effectShorts[6];
                }
                if (GameCanvas.assetId < 0) {
                    GameCanvas.assetId = 0;
                }
                break;
            }
            case 70:
            case 4097:
            case 4098:
                GameCanvas.textScroll = 70;
                break;
            case 73:
            case 131074:
            case 1048584:
            case 1048589: {
                contractYearIndex = 3;
                if (scoreA == 0 && scoreC2 == 0) {
                    scoreB = scoreA = GameCanvas.getNetValue(GameCanvas.managerClub) * 12;
                    scoreC2 = 1;
                }
                int id = -1;
                int x = -1;
                int y = -1;
                if (newScreen == 131074 || newScreen == 73) {
                    y = x = GameCanvas.managerClub;
                    id = selectedPlayerId;
                } else {
                    if (newScreen == 1048584 || newScreen == 1048589) {
                        id = selectedPlayerId;
                        if (currentRecord != null) {
                            x = currentRecord[1] & 0xff;
                            y = currentRecord[2] & 0xff;
                        }
                    } else {
                        if (currentRecord != null) {
                            id = GameCanvas.readShortAt(currentRecord, 3);
                            x = currentRecord[1] & 0xff;
                            y = currentRecord[2] & 0xff;
                        }
                    }
                }
                int margin = 60 - scoreTarget(id, y, x, contractYearIndex + 1);
                int value = GameCanvas.computeValue(id, true);

                if (margin > 40) {
                    estimatedPrice = 88888;
                } else {
                    if (margin >= 30) {
                        estimatedPrice = (100 + (margin - 30) * 100 / 10) * value / 100;
                    } else if (margin >= 0) {
                        estimatedPrice = (25 + margin * 75 / 20) * value / 100;
                    } else {
                        estimatedPrice = value * 25 / 100;
                    }
                }
                System.out.println(GameCanvas.getLabelRef(id) + "" + "wanted: " + (estimatedPrice * 12));
                GameCanvas.typedValue.setLength(0);
                int base = GameCanvas.getNetValue(GameCanvas.managerClub);
                int recorded;
                if ((recorded = GameCanvas.getWage(selectedPlayerId)) > 0 && recorded < base) {
                    GameCanvas.typedValue.append(recorded * 12);
                    break;
                }
                GameCanvas.typedValue.append(base * 12);
                break;
            }
            case 133:
            case 1030:
                recomputeView();
                break;
            case 134: {
                for (int n = 0; n < 2; n++) {
                    for (int j = 0; j < 30; j++) {
                        GameCanvas.currentOrder[n][j] = (byte) (GameCanvas.cardSubMap[n][j] = GameCanvas.boardOrder[n][j] = (byte) j);
                        if (j < 18) {
                            GameState.teams[n].players[n + GameCanvas.scrollOffset].level = 0;
                            GameState.teams[n].players[j].flag = 0;
                            GameState.teams[n].players[j].clear(0);
                            if (j >= 11) // the bench as the squad now stands, not as the match's substitutions left it
                                GameState.teams[n].players[j].benchPosition(j);
                        }
                    }
                    for (int i = 0; i < 14; i++) {
                        GameCanvas.moveInfo[n][i] = -1;
                    }
                    for (int k = 0; k < GameCanvas.rankedValues[n].length; k++) {
                        GameCanvas.rankedValues[n][k] = -1;
                    }
                }
                enterStage();
                if (itemCount2 > 0) {
                    if (hasUnreadRecord() && progressStage >= 4) {
                        flags2[1] |= 0x04;
                    } else {
                        flags2[1] &= ~0x04;
                    }
                }
                GameCanvas.busy = false;

                if (GameCanvas.difficulty3 != 5) {
                    GameCanvas.tableMode = 3;
                } else {
                    GameCanvas.tableMode = 7;
                }
                GameCanvas.pendingMoves[1] = GameCanvas.pendingMoves[0] = GameCanvas.tableMode;
                GameCanvas.moveCounts[1] = GameCanvas.moveCounts[0] = 0;
                GameCanvas.lastIndex = -1;
                GameCanvas.textScroll = 0;
                for (int n = 0; n < 30; n++) {
                    if (n % 5 == 0) {
                        initTableEntry(n);
                    }
                }
                moveCursor(selectedIndex3, true);
                break;
            }
            case 258:
            case 514:
            case 8388611: {
                openFormationGroup = GameCanvas.cursorX / 3;
                GameCanvas.menuSelection = GameCanvas.cursorX % 3;
                break;
            }
            case 265: {
                if (progressStage == 3) {
                    progressStage = 5;
                    flags2[1] |= 0x01;
                    flags2[7] |= 0x3;
                    selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.randomRange(0, 10));
                }
                hasMoreRows = false;
                for (int s = 0; s < 2; s++) {
                    int t = s;
                    if (!GameCanvas.effectDone) {
                        t = 1 - s;
                    }
                    int rowCount = 11;
                    for (int k = 0; k < GameCanvas.rankedValues[t].length - 1; k++) {
                        if (GameCanvas.rankedValues[t][k] != -1) {
                            rowCount++;
                        }
                    }
                    if (rowCount > 14) {
                        hasMoreRows = true;
                        break;
                    }
                }
                inputPending = false;
                stateSaved = false; // the match is over: the line-up compares with the squad as it is saved, not as it ended
                break;
            }
            case 512:
            case 1037:
                if (134 == previousState) {
                    GameCanvas.playSound(21);
                }
                break;

            case 520:
                if (134 == previousState) {
                    GameCanvas.playSound(23);
                }
                break;

            case 522: {
                selectedIndex3 = 0;
                itemCount3 = 0;
                int n = 0;
                for (int slot = 0; slot < 4; slot++) {
                    if (GameCanvas.saveBuffer[slot + 0x24C] != -1) {
                        playerIds[n++] = GameCanvas.saveBuffer[slot + 0x24C];
                        itemCount3++;
                    }
                }
                break;
            }

            case 523:
                selectedIndex3 = 0;
                GameCanvas.listCoachCandidates();
                break;

            case 1027:
            case 1038: {
                selectedIndex3 = 0;
                itemCount3 = 0;
                cursor3 = 0;
                int n = 0;
                for (int slot = 0; slot < 2; slot++) {
                    if (GameCanvas.saveBuffer[0x250 + slot * 6] != -1) {
                        playerIds[n++] = GameCanvas.saveBuffer[0x250 + slot * 6];
                        itemCount3++;
                    }
                }
                break;
            }
            case 1029:
                selectedIndex3 = 0;
                GameCanvas.listScoutCandidates();
                break;
            case 1031: {
                listOffset = 0;
                itemCount3 = 0;
                int n = 0;
                for (int cell = 0; cell < GameCanvas.cityCount; cell++) {
                    int code;
                    if (((code = GameCanvas.getCategory(cell)) & 0xf0) != 0) {
                        if ((code & 0xf0) >> 4 != 2) {
                            int p = itemCount2 - 1;
                            while (p >= 0) {
                                byte[] rec;
                                byte type = (rec = getPage(p))[0];
                                if ((rec[1] & 0xff) != GameCanvas.managerClub && (rec[2] & 0xff) != GameCanvas.managerClub || GameCanvas.readShortAt(rec, 3) != cell
                                        || (type <= 0 || type > 6) && type != 64 && type != 113 && type != 115 && type != 116 && type != 119) {
                                    p--;
                                    continue;
                                }
                                playerIds[n] = cell;
                                if (rec[22] == 1) {
                                    playerIds[n] |= Integer.MIN_VALUE;
                                }
                                n++;
                                itemCount3++;
                                break;
                            }
                            continue;
                        }
                        if (containsItem(cell)) {
                            int p = 0;
                            while (p < itemCount2) {
                                byte[] rec;
                                byte type = (rec = getPage(p))[0];
                                if ((rec[1] & 0xff) != GameCanvas.managerClub && (GameCanvas.readShortAt(rec, 23) & 0xffff) != GameCanvas.managerClub
                                        || GameCanvas.readShortAt(rec, 3) != cell || (type <= 0 || type > 6) && type != 64 && type != 113
                                        && type != 115 && type != 116 && type != 119) {
                                    p++;
                                    continue;
                                }
                                playerIds[n] = cell;
                                if (rec[22] == 1) {
                                    playerIds[n] |= Integer.MIN_VALUE;
                                }
                                n++;
                                itemCount3++;
                                break;
                            }
                            continue;
                        }
                        GameCanvas.setCategory(cell, GameCanvas.getCategory(cell) & 0xf);
                    }
                }
            }
            break;
            case 1033: {
                itemCount3 = 0;
                int n = 0;
                for (int cell = 0; cell < GameCanvas.cityCount; cell++) {
                    if ((GameCanvas.getSlotLevel(cell, 0) & 0x80) != 0) {
                        playerIds[n++] = cell;
                        itemCount3++;
                    }
                }
                break;
            }
            case 1035: {
                listChanged = false;
                itemCount3 = 0;
                int cell = GameCanvas.cityCount - 40;
                int n = 0;
                for (; cell < GameCanvas.cityCount; cell++) {
                    if ((GameCanvas.getSlotFlag(cell, 5) & 0x80) != 0) {
                        itemCount3++;
                        if (lastCursor == cell) {
                            lastCursor = n;
                        }
                        playerIds[n++] = cell;
                    }
                }
                if (!isNoPending()) {
                    GameCanvas.scrollOffset = (GameCanvas.cursorIndex = lastCursor) / 15 * 15;
                } else {
                    GameCanvas.scrollOffset = 0;
                    GameCanvas.cursorIndex = 0;
                }
            }
            break;
            case 1036:
                GameCanvas.mixStopped = false;
                if (previousState != 1048586) {
                    for (int k = 0; k < filterValues.length; k++) {
                        filterValues[k] = "";
                    }
                    filterValues[1] = GameCanvas.getString(873);
                    filterValues[5] = GameCanvas.getString(873);
                    filterValues[9] = GameCanvas.getString(873);
                    filterValues[2] = "15";
                    filterValues[3] = "40";
                    filterValues[10] = "40";
                    filterValues[11] = "100";
                    filterValues[4] = filterValues[8] = GameCanvas.getString(704);
                    filterValues[7] = "15000";
                    GameCanvas.typedValue.setLength(0);
                    positionChoice = 0;
                    ageMode = 0;
                    priceMode = 0;
                    ageMin = 0;
                    ageMax = 25;
                    filterValue = 4;
                    bonusCount = 0;
                    penaltyCount = 0;
                } else {
                    filterValues[0] = "";
                    GameCanvas.typedValue.setLength(0);
                }
                break;
            case 2051:
                if (!restoreCursor) {
                    GameCanvas.cursorIndex = GameCanvas.levelTimer;
                    GameCanvas.viewMonth = GameCanvas.currentMonth;
                    restoreCursor = false;
                } else {
                    GameCanvas.cursorIndex = GameCanvas.storedCursor;
                }
                GameCanvas.decodeRow(GameCanvas.viewMonth, GameCanvas.cursorPos, true, false);
                break;

            case 2055:
            case 8192:
                if (134 == previousState) {
                    GameCanvas.playSound(14);
                }
                break;
            case 4099:
                GameCanvas.loadStringPool();
                break;
            case 8194: {
                GameCanvas.anchorX = GameCanvas.effectFlags[0];
                byte codeB = GameCanvas.effectFlags[2];
                if (GameCanvas.allowHints) {
                    GameCanvas.pivotY = GameCanvas.dayBuf[2];
                    if (5 <= GameCanvas.dataStore[2]) {
                        GameCanvas.pivotY -= 2;
                    } else {
                        GameCanvas.pivotY = 0;
                    }
                } else {
                    GameCanvas.pivotY = codeB - 2;
                }
                if (codeB == -1) {
                    GameCanvas.pivotY = 0;
                } else if (codeB == 1) {
                    GameCanvas.pivotY = 5;
                }
                byte codeA = GameCanvas.effectFlags[1];
                if (GameCanvas.allReady) {
                    GameCanvas.anchorY = GameCanvas.dayBuf[1] - 1;
                    if (2 <= GameCanvas.dataStore[1]) {
                        GameCanvas.anchorY--;
                    } else {
                        GameCanvas.anchorY = 0;
                        if (GameCanvas.hasBonusA && GameCanvas.hasBonusB && GameCanvas.hasBonusC) {
                            GameCanvas.anchorY = 1;
                        }
                    }
                } else {
                    GameCanvas.anchorY = codeA - 2;
                }
                if (codeA == -1) {
                    GameCanvas.anchorY = 0;
                } else if (codeA == 1) {
                    GameCanvas.anchorY = 5;
                }
                break;
            }
            case 8196:
                for (int k = 0; k < GameCanvas.cardOwned.length; k++) {
                    GameCanvas.cardOwned[k] = false;
                }
                for (int k = 0; k < GameCanvas.cardIds.length; k++) {
                    GameCanvas.cardIds[k] = 0;
                }
                break;
            case 8200:
                if (134 == previousState) {
                    GameCanvas.playSound(15);
                }
                break;
            case 1048583:
            case 1048588: {
                selectedIndex3 = 1;
                offerValue = GameCanvas.getBasePrice(selectedPlayerId);
                GameCanvas.typedValue.setLength(0);
                GameCanvas.typedValue.append(offerValue);
                offerStep = 0;
                break;
            }
            case 1048598:
                // the rows, their count, page and room that the screen draws (historyRows, recordCount, cursorIndex2)
                recordCount = 0;
                cursorIndex2 = 0;
                historyLimit = historyRows.length;
                for (int p = itemCount2 - 1; p >= 0; p--) {
                    byte[] rec;
                    byte type;
                    short owner;
                    if ((type = (rec = getPage(p))[0]) > 0 && type <= 6 && (owner = GameCanvas.readShortAt(rec, 3)) == selectedPlayerId
                            && ((rec[1] & 0xff) == GameCanvas.managerClub || (rec[2] & 0xff) == GameCanvas.managerClub)) {
                        if (type == 1 || type == 2 || type == 3) {
                            historyRows[recordCount++] = rec;
                            break;
                        }
                        if (type == 4 || type == 5 || type == 6) {
                            addUniqueRecord(rec);
                            if (recordCount == historyLimit) {
                                break;
                            }
                        }
                    }
                }
                break;
            default:
                break;
        }
        clearTeamBuffers();
        pageIndex = 0;
    }
    // ---- from MenuScreen.21.java ----

    private static int pendingSelectedIndex;
    private static int cursorB;
    private static int historyLimit;
    public static String saveStoreName;
    public static int strengthDiff;
    private static int bufferLength;
    private static int offeredWage;

    private static void recomputeView() {
        selectedIndex2 = 0;
        bufferPos = 0;
        cursorA = 0;
        cursorB = 0;

        for (int idx = 0; idx < bufferBytes.length; idx++) {
            bufferBytes[idx] = -1;
        }

        int lastVisibleIndex = -1;
        int dst = itemCount2 - 1;
        int src = 0;

        while (dst >= 0) {
            currentRecord = getPage(dst);
            if (isActiveRecord(currentRecord)) {
                bufferBytes[src++] = (byte) dst;
                cursorA++;
                if (currentRecord[0] == 8) {
                    focusIndex = dst;
                }
                if ((currentRecord[19] & 0xF0) == 0) {
                    cursorB++;
                    lastVisibleIndex = cursorA - 1;
                }
            }
            dst--;
        }

        if (cursorA <= 6) {
            bufferPos = 0;
            selectedIndex2 = 0 + cursorB
                    + (cursorB > 0 ? -1 : 0);
        } else {
            if (lastVisibleIndex == -1) {
                bufferPos = 0;
                selectedIndex2 = 0;
            } else {
                bufferPos = lastVisibleIndex - 6 + 1 < 0 ? 0
                        : lastVisibleIndex - 6 + 1;
                selectedIndex2 = lastVisibleIndex;
            }
        }

        if (bufferPos < 0) {
            bufferPos = 0;
        }

        if (pendingSelectedIndex != 0) {
            selectedIndex2 = pendingSelectedIndex;
            pendingSelectedIndex = 0;
        }

        if (bufferLength != 0) {
            bufferPos = bufferLength;
            bufferLength = 0;
        }

        if (replyPending) {
            if (previousState == 134 || previousState == 1030) {
                bufferPos = replyListTop;
                selectedIndex2 = replyIndex;
                cursorA = byteCount;
            }
        }
    }

    private static boolean isActiveRecord(byte[] rec) {
        byte kind;
        if ((kind = rec[0]) == 7 && rec[16] <= 0) {
            return true;
        }
        if (kind > 7 && kind != 23 && kind != 24 && kind != 9) {
            return true;
        }

        if ((kind != 5 || (rec[2] & 255) != GameCanvas.managerClub)
                && kind > 0 && kind != 1 && ((rec[1]
                & 255) == GameCanvas.managerClub
                || (rec[2]
                        & 255) == GameCanvas.managerClub)
                && currentRecord[16] >= 0
                && currentRecord[16] < 2) {
            return true;
        }

        if (kind == 23 && rec[20] == 0) {
            return true;
        }
        if (kind == 24 && rec[20] == -1) {
            return true;
        }

        return false;
    }

    private static void addUniqueRecord(byte[] rec) {
        if (recordCount == historyLimit) {
            return;
        }
        // the rows kept so far (the row at recordCount is a left-over of an earlier player's page)
        for (int idx = 0; idx < recordCount; idx++) {
            if ((historyRows[idx][1] & 255) == (rec[1] & 255)) {
                if (GameCanvas.readIntAt(rec, 11) != -1) {
                    GameCanvas.writeInt(historyRows[idx], 11, GameCanvas.readIntAt(rec, 11));
                }
                return;
            }
        }

        historyRows[recordCount++] = rec;
    }

    private static void saveOrLoadStore(boolean write) {
        try {
            byte[] buf = new byte[2728];

            RecordStore store;
            if (write) {
                int count = itemCount2;
                int offset = 1;

                for (int i = 0; i < count; i++) {
                    byte[] rec;
                    if ((rec = getPage(i))[0] != 0
                            && offset + 27 < 2728) {
                        System.arraycopy(rec, 0, buf, offset, 27);
                        offset += 27;
                    }
                }

                buf[0] = (byte) count;
                (store = RecordStore.openRecordStore(saveStoreName, true)).setRecord(1, buf, 0, 2728);
            } else if ((store = RecordStore.openRecordStore(saveStoreName, true)).getNumRecords() > 0) {
                store.getRecord(1, buf, 0);
                int total = buf[0] & 255;
                int pos = 1;
                clearPageHistory();
                for (int i = 0; i < patternRows.length; i++) {
                    GameCanvas.fillByte(patternRows[i], (byte) -1);
                }
                for (int i = 0; i < total; i++) {
                    System.arraycopy(buf, pos, patternRows[i], 0, 27);
                    addPage(patternRows[i]);
                    pos += 27;
                }
            } else {
                store.addRecord(buf, 0, 2728);
            }

            store.closeRecordStore();
        } catch (Exception ex) {
        }
    }

    public static void drawProgress(int type, int first, int second, int third, int fourth) {
        buildAndStoreRecord(type, first, second, third, fourth, -1, -1, -1, -1, -1, -1, -1, -1);
    }

    public static void queueRecordEx(int type, int first, int second, int third,
            int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, int tenth, int eleventh) {
        buildAndStoreRecord(type, first, second, third, fourth, fifth, sixth, seventh, eighth, ninth, tenth, -1, -1);
    }

    public static void buildAndStoreRecord(int type, int first, int second, int third,
            int fourth, int fifth, int sixth, int seventh, int eighth, int ninth, int tenth, int eleventh, int prevItemCount) {
        int attempts = 0;
        byte[] rec = null;
        int removedOldest = 0;
        while (itemCount2 >= 100) {
            if (itemCount2 != 0) {
                byte[] ev = events[eventTail];
                removePage(0);
            }

            removedOldest = 1;
        }

        for (attempts = 0; attempts < 100; attempts++) {
            rec = new byte[27];

            System.arraycopy(patternRows[attempts], 0, rec, 0, rec.length);
            if (rec[0] == -1) {
                break;
            }
        }

        rec[0] = (byte) type;
        rec[20] = -1;
        int selectedOffer = GameCanvas.selectedIndex;
        switch (type) {
            case 1:
                rec[20] = -1;
                rec[1] = (byte) GameCanvas.managerClub;
                rec[2] = (byte) GameCanvas.getRarity(selectedPlayerId);
                GameCanvas.writeShort(rec, 3, (short) selectedPlayerId);
                GameCanvas.writeInt(rec, 5, displayValue);
                if (screenMode == 1048583) {
                    rec[9] = 0;
                } else {
                    rec[9] = 1;
                }
                rec[10] = (byte) (displayOffset == 0 ? 1 : 2);
                byte level = GameCanvas.getSlotLevel(selectedPlayerId, 0);
                GameCanvas.setSlotLevel(selectedPlayerId, 0, level & 127 | 128);
                GameCanvas.setCategory(selectedPlayerId,
                        GameCanvas.getCategory(selectedPlayerId) & 15 | 32 & 127);
                GameCanvas.queueStageEvents(113, rec[2], -1, first, selectedPlayerId, -1, -1, -1, -1, -1,
                        displayOffset == 0 ? -1 : 0);
                break;
            case 2:
                System.arraycopy(currentRecord, 1, rec, 1, 26);
                int actorId = rec[2] & 255;
                short player = GameCanvas.readShortAt(rec, 3);
                if ((rec[2] & 255) >= 254) {
                    rec[9] = 1;
                    break;
                }
                int value = GameCanvas.readIntAt(rec, 5);
                int price = GameCanvas.computeBonusValue(player);
                if (third != -1) {
                    value = third;
                    GameCanvas.writeInt(rec, 5, (int) (short) third);
                }
                boolean known = containsKnownCode(actorId);
                if (rec[10] == 1) {
                    if (value >= price && !known) {
                        rec[9] = 1;
                    } else if (rec[9] == 2) {
                        if (value > price * 9 / 10) {
                            rec[9] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : 1);
                        } else {
                            rec[9] = 0;
                        }
                    } else {
                        if (known) {
                            rec[25] = 1;
                        }
                        rec[9] = 0;
                    }
                } else {
                    int flags = GameCanvas.getCategory(player);
                    int percent = value * 100 / price;
                    if ((flags & 1) != 0) {
                        percent += 50;
                    }
                    if ((flags & 2) != 0) {
                        percent += 100;
                    }
                    if (percent >= 100 && !known) {
                        rec[9] = 1;
                    } else {
                        if (known) {
                            rec[25] = 1;
                        }
                        rec[9] = 0;
                    }
                }
                int status = 2;
                if (rec[9] == 0) {
                    status = 3;
                }
                GameCanvas.setCategory(player,
                        GameCanvas.getCategory(player) & 15 | status << 4 & 127);
                rec[20] = -1;
                break;
            case 3:
                int bonus = 0;
                value = 0;
                if (first == -1) {
                    System.arraycopy(currentRecord, 1, rec, 1, 26);
                    player = GameCanvas.readShortAt(rec, 3);
                    if (rec[10] == 2) {
                        bonus = GameCanvas.randomRange(1, 5);
                        value = GameCanvas.readShortAt(GameCanvas.scratch, player * 36 + 2);
                    }
                } else {
                    rec[1] = (byte) GameCanvas.managerClub;
                    rec[2] = (byte) GameCanvas.getRarity(first);
                    GameCanvas.writeShort(rec, 3, (short) first);
                    value = second;
                    bonus = third;
                    if (fifth != -1) {
                        rec[10] = (byte) fifth;
                    } else {
                        rec[10] = 1;
                    }
                    GameCanvas.writeInt(rec, 5, sixth);
                }
                rec[17] = (byte) bonus;
                GameCanvas.writeInt(rec, 11, value);
                rec[20] = -1;
                if (rec[10] == 2) {
                    rec[15] = (byte) updateUnit(rec);
                }
                break;
            case 4:
                int amount;
                if (second == GameCanvas.managerClub) {
                    if ((GameCanvas.getCategory(third) & 2) == 0
                            && (GameCanvas.getCategory(third) & 1) == 0) {
                        rec[10] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 1 : 2);
                    } else if ((GameCanvas.getCategory(third) & 2) != 0) {
                        rec[10] = 2;
                    } else {
                        rec[10] = 1;
                    }
                    if (fourth != -1) {
                        rec[10] = 1;
                    }
                    int base = GameCanvas.computeBonusValue(third);
                    if (rec[10] == 1) {
                        if (base > GameCanvas.getPageCost(first)) {
                            amount = GameCanvas.getPageCost(first);
                        } else {
                            amount = base;
                        }
                    } else {
                        int half;
                        if ((half = base / 10) > GameCanvas.getPageCost(first)) {
                            amount = GameCanvas.getPageCost(first);
                        } else {
                            amount = half;
                        }
                    }
                    GameCanvas.setCategory(third,
                            GameCanvas.getCategory(third) & 15 | 32 & 127 | 128);
                } else {
                    if (fourth != 1 && fourth != 2) {
                        rec[10] = 1;
                    } else {
                        rec[10] = (byte) fourth;
                    }
                    if (rec[10] == 2) {
                        amount = 0;
                    } else {
                        amount = GameCanvas.computeBonusValue(third);
                    }
                }
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                GameCanvas.writeShort(rec, 3, (short) third);
                GameCanvas.writeInt(rec, 5, amount);
                rec[9] = -1;
                rec[20] = -1;
                break;
            case 5:
                System.arraycopy(currentRecord, 1, rec, 1, 26);
                actorId = rec[2] & 255;
                int base;
                int threshold = (base = GameCanvas
                        .getBasePrice(player = GameCanvas.readShortAt(rec, 3)))
                        + base * 3 / 10;
                value = GameCanvas.readIntAt(rec, 5);
                if (actorId == GameCanvas.managerClub) {
                    int bid = value;
                    if (third != -1) {
                        bid = third;
                    }
                    GameCanvas.writeInt(rec, 5, bid);
                    if (rec[10] == 1) {
                        if (bid <= threshold) {
                            rec[9] = -1;
                        } else {
                            rec[9] = 0;
                        }
                    } else if (rec[10] == 2) {
                        if (bid <= threshold / 10) {
                            rec[9] = -1;
                        } else if (bid * 10 <= threshold) {
                            rec[9] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : -1);
                        } else {
                            rec[9] = 0;
                        }
                    }
                } else if (rec[10] == 1) {
                    if (value >= threshold) {
                        rec[9] = -1;
                    } else if (value >= (threshold << 3) / 10) {
                        rec[9] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : -1);
                    } else {
                        rec[9] = 0;
                    }
                } else if (rec[10] == 2) {
                    rec[9] = -1;
                }
                if ((rec[2] & 255) == GameCanvas.managerClub) {
                    GameCanvas.setCategory(player,
                            GameCanvas.getCategory(player) & 15 | 32 & 127 | 128);
                }
                break;
            case 6:
                System.arraycopy(currentRecord, 1, rec, 1, 26);
                player = GameCanvas.readShortAt(rec, 3);
                int teamId = rec[1] & 255;
                actorId = rec[2] & 255;
                int roll = GameCanvas.randomRange(1, 5);
                value = GameCanvas.computeValue(player, true);
                GameCanvas.writeInt(rec, 11, value);
                if (actorId == GameCanvas.managerClub && isTeamTaken(player, teamId, 6)) {
                    rec[15] = 0;
                    rec[17] = (byte) roll;
                    break;
                }
                if (rec[10] == 1) {
                    int rating;
                    if ((rating = evaluateMove(player, value, roll, rec[2] & 255, rec[1] & 255, false, 0)) >= 45) {
                        rec[15] = (byte) rating;
                    } else if (rating >= 40) {
                        rec[15] = (GameCanvas.random.nextInt() & 1) == 0 ? (byte) rating : (byte) 0;
                    } else {
                        rec[15] = 0;
                    }
                } else if (rec[10] == 2) {
                    roll = 1;
                    int rating;
                    if ((rating = evaluateMove(player, -1, -1, rec[2] & 255, rec[1] & 255, true,
                            GameCanvas.getCategory(player))) >= 60) {
                        rec[15] = (byte) rating;
                    } else {
                        rec[15] = 0;
                    }
                }
                rec[17] = (byte) roll;
                if (actorId == GameCanvas.managerClub) {
                    GameCanvas.setCategory(player,
                            GameCanvas.getCategory(player) & 15 | 64 & 127 | 128);
                }
                break;
            case 7:
                rec[1] = rec[2] = (byte) GameCanvas.getRarity(first);
                GameCanvas.writeShort(rec, 3, (short) first);
                int wage;
                if ((wage = MenuScreen.offeredWage) == 0) {
                    wage = wageRemainder;
                }
                GameCanvas.writeInt(rec, 11, wage);
                rec[17] = (byte) (contractYearIndex + 1);
                break;
            case 9:
                rec[1] = (byte) sourceTeam;
                GameCanvas.writeShort(rec, 2, (short) GameCanvas.managerClub);
                rec[4] = (byte) actionKind;
                rec[17] = 2;
                break;
            case 10:
                rec[1] = (byte) sourceTeam;
                GameCanvas.writeShort(rec, 2, (short) first);
                rec[4] = (byte) actionKind;
                rec[17] = 2;
                break;
            case 11:
                rec[1] = (byte) first;
                if (first == 1) {
                    rec[2] = (byte) second;
                } else {
                    rec[2] = GameCanvas.assetKind;
                }
                rec[17] = 4;
                break;
            case 12:
                rec[1] = (byte) GameCanvas.stage;
                rec[2] = (byte) GameCanvas.musicVolume;
                rec[17] = 4;
                if (selectedOffer != -1) {
                    int slotA;
                    int slotB = (slotA = GameCanvas.effectDone ? 3 : 5) == 3 ? 5 : 3;
                    GameCanvas.writeShort(rec, slotA, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, slotB,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    GameCanvas.effectStep = GameCanvas.cardIds2[GameCanvas.effectDuration];
                }
                break;
            case 13:
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                rec[17] = 4;
                break;
            case 14:
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeInt(rec, 3, second);
                rec[7] = (byte) third;
                rec[17] = 4;
                break;
            case 15:
                GameCanvas.writeShort(rec, 1, (short) first);
                rec[3] = (byte) GameCanvas.randomRange(0, 2);
                rec[17] = 4;
                break;
            case 18:
            case 19:
                GameCanvas.writeShort(rec, 1, (short) first);
                break;
            case 20:
                if (selectedOffer != -1) {
                    GameCanvas.writeShort(rec, 1, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, 3,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    rec[5] = 0;
                }
                break;
            case 21:
                rec[0] = (byte) type;
                GameCanvas.writeInt(rec, 1, first);
                rec[17] = 4;
                break;
            case 23:
                rec[0] = (byte) type;
                int rarity;
                if ((rarity = GameCanvas.getRarity(first)) >= 255) {
                    rarity = GameCanvas.managerClub;
                }
                rec[1] = rec[2] = (byte) rarity;
                GameCanvas.writeShort(rec, 3, (short) first);
                rec[17] = 4;
                if (fourth == 1) {
                    int target = GameCanvas.identity(player = GameCanvas.readShortAt(rec, 3));
                    if (type == 23 && player == GameCanvas.managerClub) {
                        GameCanvas.setSlot(target, (short) -1, (byte) 0);
                    } else {
                        GameCanvas.setCategory(target,
                                GameCanvas.getCategory(target) & 15 | 48 & 127 | 128);
                    }
                    rec[20] = 0;
                }
                break;
            case 24:
                rec[1] = (byte) GameCanvas.managerClub;
                rec[2] = (byte) GameCanvas.getRarity(selectedPlayerId);
                GameCanvas.writeShort(rec, 3, (short) third);
                GameCanvas.writeInt(rec, 5, fourth);
                rec[17] = 4;
                GameCanvas.setCategory(third,
                        GameCanvas.getCategory(third) & 15 | 48 & 127);
                break;
            case 25:
                if (selectedOffer != -1) {
                    GameCanvas.writeShort(rec, 1, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, 3,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    byte ratingA = GameCanvas
                            .computeScore(GameCanvas.cardIds2[selectedOffer], true);
                    byte ratingB = GameCanvas
                            .computeScore(GameCanvas.cardIds2[GameCanvas.effectDuration],
                                    true);
                    if (GameCanvas.effectDone)
                        ratingA += ratingA / 5;
                    else
                        ratingB += ratingB / 5;
                    int rank = 2;
                    if (ratingB > ratingA + 6) {
                        rank = 4;
                    } else if (ratingB > ratingA + 3) {
                        rank = 3;
                    } else if (ratingA > ratingB + 6) {
                        rank = 0;
                    } else if (ratingA > ratingB + 3) {
                        rank = 1;
                    }
                    strengthDiff = rank;
                    rec[5] = (byte) rank;
                    int index = 65 + 27 * GameCanvas.cardIds2[GameCanvas.effectDuration];
                    rec[6] = GameCanvas.bufferA[index];
                    rec[7] = (byte) GameCanvas.stage;
                }
                break;
            case 26:
                if (selectedOffer != -1) {
                    GameCanvas.writeShort(rec, 1, GameCanvas.cardIds2[selectedOffer]);
                    GameCanvas.writeShort(rec, 3,
                            GameCanvas.cardIds2[GameCanvas.effectDuration]);
                    if (strengthDiff == 4) {
                        rec[5] = 0;
                    } else if (strengthDiff == 0) {
                        rec[5] = 1;
                    }
                    rec[6] = (byte) GameCanvas.stage;
                    rec[7] = (byte) GameState.managerTeam.score;
                    rec[8] = (byte) GameState.otherTeam.score;
                }
                break;
            case 27:
            case 28:
            case 29:
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeShort(rec, 3, (short) second);
                GameCanvas.writeShort(rec, 5, (short) third);
                rec[7] = (byte) fourth;
                rec[8] = (byte) fifth;
                rec[9] = (byte) sixth;
                rec[10] = (byte) seventh;
                break;
            case 30:
                GameCanvas.writeShort(rec, 1, (short) first);
                break;
            case 31:
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeShort(rec, 3, (short) second);
                GameCanvas.writeShort(rec, 5, (short) third);
                break;
            case 32:
                GameCanvas.writeShort(rec, 1, (short) first);
                rec[3] = (byte) second;
                rec[4] = (byte) third;
                break;
            case 67:
            case 68:
            case 72:
            case 73:
                rec[0] = (byte) type;
                GameCanvas.writeShort(rec, 1, (short) first);
                GameCanvas.writeShort(rec, 3, (short) fifth);
                GameCanvas.writeInt(rec, 5, ninth);
                rec[15] = (byte) sixth;
                rec[11] = (byte) second;
                rec[9] = (byte) third;
                rec[10] = (byte) eighth;
                rec[17] = 4;
                break;
            case 89:
                rec[0] = (byte) type;
                GameCanvas.writeShort(rec, 3, (short) first);
                rec[1] = (byte) second;
                rec[2] = (byte) third;
                rec[17] = 4;
                break;
            case 116:
                rec[0] = (byte) type;
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                GameCanvas.writeShort(rec, 3, (short) third);
                rec[25] = -1;
                rec[26] = 0;
                GameCanvas.writeInt(rec, 5, ninth);
                rec[9] = (byte) seventh;
                rec[10] = (byte) eighth;
                GameCanvas.writeInt(rec, 11, tenth);
                rec[17] = (byte) eleventh;
                break;
            default:
                rec[0] = (byte) type;
                rec[1] = (byte) first;
                rec[2] = (byte) second;
                rec[3] = (byte) third;
                rec[4] = (byte) fourth;
                GameCanvas.writeShort(rec, 5, (short) fifth);
                rec[7] = (byte) sixth;
                rec[8] = (byte) (sixth >> 8 & 255);
                rec[9] = (byte) seventh;
                rec[10] = (byte) eighth;
                GameCanvas.writeShort(rec, 11, (short) (ninth / 10));
                rec[13] = (byte) tenth;
                rec[15] = (byte) eleventh;
                rec[17] = 4;
        }

        if (fourth == 1 && (type >= 1 && type <= 6)) {
            rec[16] = 0;
        } else {
            rec[16] = -1;
        }

        if (type == 5 && first != -1) {
            rec[16] = 0;
        }

        if (type == 3
                && (GameCanvas.currentMonth == 2 || GameCanvas.currentMonth == 7)) {
            rec[16] = 2;
        }

        if (type == 3 && rec[15] == 1
                && first < GameCanvas.activeCount) {
            rec[16] = 2;
        }

        rec[18] = (byte) GameCanvas.currentMonth;
        rec[19] = (byte) GameCanvas.levelTimer;

        if (type >= 108 && type <= 119) {
            rec[22] = (byte) prevItemCount;
        }

        addPage(rec);

        if ((removedOldest != 0 || itemCount2 == 100)
                && (screenMode == 133
                        || screenMode == 1030)) {
            recomputeView();
        }
    }

    private static boolean isTeamTaken(int player, int team, int kind) {
        for (int idx = 0; idx < itemCount2; idx++) {
            byte[] rec;
            byte recKind = (rec = getPage(idx))[0];
            short id = GameCanvas.readShortAt(rec, 3);
            if (recKind != kind || id != player) {
                continue;
            }
            if (kind == 7 && (rec[15] & 255) < 50) {
                return true;
            }
            int teamId = rec[1] & 255;
            if (team != -1 && (team == -1 || teamId == team)
                    || (rec[15] & 255) <= 0) {
                continue;
            }
            System.out.println(new StringBuffer().append("player ")
                    .append(GameCanvas.getLabelRef(player))
                    .append(" already accepted team ")
                    .append(GameCanvas.getItemName(teamId)).toString());
            return true;
        }

        return false;
    }

    private static void collectCandidates(boolean flag) {
        itemCount3 = 0;
        int count = 0;
        for (int slot = 0; slot < 30; slot++) {
            short id;
            if ((id = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (slot << 1))) == -1
                    || (id & '耀') != 0) {
                continue;
            }
            int score = GameCanvas.readShortAt(GameCanvas.scratch, id * 36) & '\uffff';
            int age = GameCanvas.getAge(id);
            if ((score >> 9) + 2000 - GameCanvas.currentYear > 0 || age >= 34) {
                continue;
            }
            playerIds[count++] = id;
            itemCount3++;
        }

        if (itemCount3 != 0 && flag) {
            drawProgress(8, -1, -1, -1, -1);
        }
    }
    // ---- from MenuScreen.22.java ----

    private static byte squadViewMode;
    public static int lastSelectionA;
    public static int lastSelectionB;
    private static boolean teamAChanged;
    private static boolean teamBChanged;
    private static int pendingActionCode;

    public static int evaluateMove(int card, int points, int extra, int teamA, int teamB, boolean preferred, int mode) {
        int team = teamA & 0xFF;
        int opponent = teamB & 0xFF;
        int score = 0;
        if (!preferred) {
            int ratio = (points * 100) / GameCanvas.computeValue(card, true);
            // Bonus grows with the offered points relative to the card's value
            if (ratio >= 200) {
                score += 40;
            } else if (ratio >= 100) {
                score += 30 + (ratio - 100) * 10 / 100;
            } else if (ratio >= 25) {
                score += (ratio - 25) * 30 / 75;
            }
            score += scoreTarget(card, team, opponent, extra);
        } else {
            int roster = (GameCanvas.parityOf(team) - GameCanvas.parityOf(opponent) + 1) * 20 + 60;
            if (GameCanvas.getItemNameTyped(card).equals(getString(GameCanvas.soundChannels[GameCanvas.halfIndex(team)]))) {
                roster += 20;
            }
            // Score difference clamped to [-5, 5] and shifted to [0, 10]
            int xPts = GameCanvas.computeScore(team, false);
            int yPts = GameCanvas.computeScore(opponent, false);
            int ptsDiff = xPts - yPts;
            if (ptsDiff < -5) {
                ptsDiff = -5;
            }
            if (ptsDiff > 5) {
                ptsDiff = 5;
            }
            ptsDiff += 5;
            score = roster + ptsDiff * 5;
            if (team == GameCanvas.managerClub) {
                score += (GameCanvas.assetKind - 1) * 10;
            }
            if ((mode & 1) != 0) {
                score += 10;
            } else if ((mode & 2) != 0) {
                score += 20;
            }
        }
        return score;
    }

    // Decides on a record and stores the decision in val[15]: 0 declined, 1 accepted, 2 undecided
    private static int updateUnit(byte val[]) {
        boolean autoLost = false;
        int buyer = val[1] & 0xFF;
        int seller = val[2] & 0xFF;
        int wage = GameCanvas.readIntAt(val, 11);
        int fee = GameCanvas.readIntAt(val, 5);
        int years = val[17];
        short player = GameCanvas.readShortAt(val, 3);
        int evalDecision;
        if (seller >= 255) {
            val[10] = 1;
        }
        if (val[10] == 1) {
            evalDecision = evaluateMove(player, wage, years, seller, buyer, false, 0);
            if (evalDecision >= 55) {
                val[15] = 1;
            } else if (val[15] == 2) // Second pass on an undecided record
            {
                if (evalDecision >= 53) {
                    val[15] = (byte) ((GameCanvas.random.nextInt() & 1) == 0 ? 0 : 1);
                } else {
                    val[15] = 0;
                }
            }
            else if (evalDecision >= 50) {
                val[15] = 2;
            } else {
                val[15] = 0;
            }
            if (GameCanvas.currentMonth == 2 || GameCanvas.currentMonth == 7) {
                val[15] = 0;
                autoLost = true;
            }
        } else {
            evalDecision = evaluateMove(player, -1, -1, buyer, seller, true, GameCanvas.getCategory(player));
            if (evalDecision >= 100) {
                val[15] = 1;
            } else {
                val[15] = 0;
            }
            if (GameCanvas.currentMonth == 2 || GameCanvas.currentMonth == 7) {
                val[15] = 0;
                autoLost = true;
            }
        }
        if (val[15] == 1) {
            GameCanvas.queueStageEvents(116, seller, player, -1, -1, -1, 1, val[10], fee, wage, years);
        } else if (val[15] == 0) {
            if (!autoLost) {
                GameCanvas.setCategory(player, (GameCanvas.getCategory(player) & 0xF | 0x30) & 0x7F);
                GameCanvas.queueStageEvents(115, buyer, -1, - 1, player, -1, -1, -1, wage, -1, -1);
            }
            if (buyer == GameCanvas.managerClub) {
                accumulatedValue += fee;
            }
        }
        return val[15];
    }

    private static int scoreTarget(int card, int x, int y, int item) {
        int score = 0;
        int itemAge;
        if ((itemAge = GameCanvas.getAge(card)) >= 30) {
            score += item;
        } else if (itemAge <= 21) {
            score += 5 - item;
        } else {
            score += 5;
        }
        if (itemAge + item > 36) {
            return 0;
        }
        if (GameCanvas.getRarity(card) >= 254) {
            score += 40;
        } else {
            int xPts = GameCanvas.computeScore(x, false);
            int yPts = GameCanvas.computeScore(y, false);
            int ptsDiff = yPts - xPts;
            if (ptsDiff < -5) {
                ptsDiff = -5;
            }
            if (ptsDiff > 5) {
                ptsDiff = 5;
            }
            ptsDiff += 5;
            score += ptsDiff;
            score += (GameCanvas.parityOf(x) - GameCanvas.parityOf(y) + 1) * 15;
        }
        if (GameCanvas.getItemNameTyped(card).equals(getString(GameCanvas.soundChannels[GameCanvas.halfIndex(x)]))) {
            score += 5;
        }
        if (x == GameCanvas.managerClub) {
            score += GameCanvas.assetKind << 1;
        }
        return score;
    }

    // True if any of the entry's bytes 4..11 has a rank of at least target - 1
    private static boolean decodeDirectBits(int x, int target) {
        boolean isTrack = false;
        int base = x * 36;
        for (int i = 4; i <= 11; i++) {
            if (GameCanvas.getRank(GameCanvas.scratch[base + i] & 0x7F) + 1 >= target) {
                isTrack = true;
                break;
            }
        }
        return isTrack;
    }

    // Walks the record queue backwards so records can be removed while iterating
    private static void processQueue() {
        for (int i = itemCount2 - 1, resIndex = itemCount2 - 1; i >= 0; --i, resIndex--) {
            byte recordKind = -1;
            try {
                if (resIndex >= itemCount2 || getPage(resIndex) == null || (currentRecord = getPage(resIndex))[21] == 1) {
                    continue;
                }
                recordKind = currentRecord[0];
            } catch (Exception ex) {
            }
            try {
                if (recordKind > 0 && currentRecord[16] >= 2) {
                    if ((currentRecord[1] & 0xFF) == GameCanvas.managerClub || (currentRecord[2] & 0xFF) == GameCanvas.managerClub) {
                        if (recordKind <= 6) {
                            int j = resIndex;
                            removePage(j);
                            continue;
                        } else {
                            if (recordKind == 2 && currentRecord[9] == 1) {
                                currentRecord[9] = 0;
                                continue;
                            } else if (recordKind == 5 && currentRecord[9] == -1) {
                                currentRecord[9] = 0;
                                continue;
                            } else if (recordKind == 4) {
                                int j = resIndex;
                                removePage(j);
                                continue;
                            }
                        }
                    }
                    continue;
                }
            } catch (Exception ex) {
            }
            try {
                if (recordKind == 15 && (currentRecord[4] > 2 || currentRecord[4] < 0) && currentRecord[17] <= 3) {
                    currentRecord[4] = 1;
                }
                if (recordKind == 7 && (currentRecord[16] >= 0 || GameCanvas.getRarity(readShortAt(currentRecord, 3)) != GameCanvas.managerClub)) {
                    int j = resIndex;
                    removePage(j);
                    continue;
                }
            } catch (Exception ex) {
            }
            try {
                switch (recordKind) {
                    case 1:
                        if (GameCanvas.currentMonth != 2 && GameCanvas.currentMonth != 7) {
                            if (currentRecord[20] == -1) {
                                drawProgress(2, -1, -1, -1, 1);
                                currentRecord[20] = 0;
                            }
                            removePage(i);
                        } else {
                            currentRecord[20] = 0;
                        }   
                        break;
                    case 2:
                        if (currentRecord[10] == 1 && currentRecord[9] != 99 && currentRecord[20] == -1) {
                            currentRecord[20] = 3;
                            short card = readShortAt(currentRecord, 3);
                            GameCanvas.setCategory(card, GameCanvas.getCategory(card) & 0xF | 0x30 | 0x80);
                            currentRecord[9] = 99;
                            accumulatedValue += GameCanvas.readIntAt(currentRecord, 5);
                        }
                        if (currentRecord[10] == 2 && currentRecord[9] == 1) {
                            removePage(i);
                            drawProgress(3, -1, -1, -1, 1);
                        }
                        break;
                    case 3:
                        if (currentRecord[16] != 0) {
                            removePage(i);
                            if (currentRecord[21] != 1) {
                                int evalDecision = updateUnit(currentRecord);
                                currentRecord[15] = (byte) evalDecision;
                                currentRecord[0] = (byte) recordKind;
                                currentRecord[18] = (byte) GameCanvas.currentMonth;
                                currentRecord[19] = (byte) GameCanvas.levelTimer;
                                currentRecord[21] = 1;
                                addPage(currentRecord);
                            }
                        }
                        break;
                    case 4:
                        if ((short) (currentRecord[2] & 0xFF) != GameCanvas.managerClub) {
                            removePage(i);
                            drawProgress(5, -1, -1, -1, 1);
                            break;
                        }
                        if ((GameCanvas.getCategory(readShortAt(currentRecord, 3)) & 4) != 0 || (GameCanvas.getCategory(readShortAt(currentRecord, 3)) & 8) != 0) {
                            removePage(i);
                        }
                        break;
                    case 5:
                        if (currentRecord[9] == -1 && (GameCanvas.currentMonth == 2 || GameCanvas.currentMonth == 7)) {
                            currentRecord[9] = 0;
                        } else if (currentRecord[9] == -1 && currentRecord[16] != -1) {
                            removePage(i);
                            drawProgress(6, -1, -1, -1, 1);
                        }
                        break;
                    case 6:
                        if (currentRecord[15] != 99) {
                            int buyer = currentRecord[1] & 0xFF;
                            int seller = currentRecord[2] & 0xFF;
                            short player = readShortAt(currentRecord, 3);
                            int wage = readIntAt(currentRecord, 11);
                            if ((currentRecord[15] & 0xFF) > 1) {
                                int out = GameCanvas.transferPlayer(player, seller, buyer, currentRecord[10], readIntAt(currentRecord, 5), wage, currentRecord[17]);
                                int fee = GameCanvas.readIntAt(currentRecord, 5);
                                if (out < 0) {
                                    if (seller == GameCanvas.managerClub) {
                                        queueRecordEx(73, 636, -1, buyer, -1, player, -1, -1, currentRecord[10], fee, -1, -1);
                                        queueRecordEx(68, 631, -1, -1, -1, player, -1, -1, -1, fee, -1, -1);
                                        GameCanvas.clearRange(GameCanvas.contractData, GameCanvas.findSlot(player), (byte) -1);
                                    }
                                    break;
                                }
                                if ((seller == GameCanvas.managerClub) && out >= 0 && out < 3) {
                                    if (currentRecord[0] == 3 && currentRecord[15] == 1) {
                                        currentRecord[15] = -1;
                                    }
                                    queueRecordEx(90, recordKind, buyer, seller, out, player, -1, -1, -1, -1, -1, -1);
                                    currentRecord[16] = 2;
                                }
                                if ((seller == GameCanvas.managerClub) && (GameCanvas.getCategory(player) & 4) == 0 && (GameCanvas.getCategory(player) & 8) == 0) {
                                    GameCanvas.setCategory(player, GameCanvas.getCategory(player) & 0xF | 0x30 | 0x80);
                                }
                            } else if (currentRecord[15] == 0 && (currentRecord[2] & 0xFF) == GameCanvas.managerClub) {
                                GameCanvas.setCategory(player, GameCanvas.getCategory(player) & 0xF | 0x30 | 0x80);
                            }
                        }
                        break;
                    case 7: {
                        if (currentRecord[16] == -1) {
                            short player = readShortAt(currentRecord, 3);
                            int wage = readIntAt(currentRecord, 11);
                            int currentWage = GameCanvas.getWage(player);
                            currentRecord[16] = 0;
                            if (GameCanvas.getNetValue(GameCanvas.managerClub) < wage - currentWage) {
                                currentRecord[16] = 3;
                                drawProgress(23, player, wage, currentRecord[17], 1);
                                break;
                            }
                        }
                        int club = currentRecord[1] & 0xFF;
                        short player = readShortAt(currentRecord, 3);
                        int wage = readIntAt(currentRecord, 11);
                        int years = currentRecord[17];
                        int evalDecision = evaluateMove(player, wage, years, club, club, false, 0);
                        int pageSlot = GameCanvas.findSlot(player);
                        if (evalDecision < 55 && (evalDecision < 50 || (GameCanvas.random.nextInt() & 1) == 0)) {
                            currentRecord[15] = 0;
                            GameCanvas.setSlot(pageSlot, (short) - 1, (byte) 0);
                        } else {
                            int currentWage = GameCanvas.getWage(player);
                            GameCanvas.wageBill += identity(wage - currentWage);
                            currentRecord[15] = (byte) evalDecision;
                            GameCanvas.writeShort(GameCanvas.scratch,  player * 36 + 2, (short)wage);
                            // Keep the low 9 bits, store the year offset in the upper bits
                            int oldYear = getSlotValue(player);
                            GameCanvas.writeShort(GameCanvas.scratch,  player * 36, (short) ((oldYear & 0x01FF) | ((years + currentYear - 2000) << 9)));
                            GameCanvas.setSlot(pageSlot, (short) player, (byte) 1);
                        }
                        removePage(i);
                        currentRecord[18] = (byte) GameCanvas.currentMonth;
                        currentRecord[19] = (byte) GameCanvas.levelTimer;
                        addPage(currentRecord);
                        break;
                    }
                    case 9:
                        currentRecord[5]--;
                        if (currentRecord[5] <= 0) {
                            actionKind = currentRecord[4];
                            if (actionKind == 1) {
                                GameCanvas.hasPendingMove = true;
                                GameCanvas.spriteAlpha = 1;
                            }
                            removePage(i);
                        }
                        break;
                    case 10:
                        currentRecord[17]--;
                        if (currentRecord[17] <= 0) {
                            actionKind = currentRecord[4];
                            if (actionKind == 3 && GameCanvas.pendingMove == -1) {
                                GameCanvas.spriteAlpha = 2;
                                GameCanvas.hasPendingMove = true;
                            }
                            removePage(i);
                        }
                        break;
                    case 23:
                    case 24:
                        if (currentRecord[20] == -1) {
                            short card = readShortAt(currentRecord, 3);
                            int pageSlot = GameCanvas.findSlot(card);
                            if (recordKind == 23 && card == GameCanvas.managerClub) {
                                GameCanvas.setSlot(pageSlot, (short) - 1, (byte) 0);
                            } else {
                                GameCanvas.setCategory(pageSlot, GameCanvas.getCategory(pageSlot) & 0xF | 0x30 | 0x80);
                            }
                            removePage(i);
                            currentRecord[18] = (byte) GameCanvas.currentMonth;
                            currentRecord[19] = (byte) GameCanvas.levelTimer;
                            currentRecord[20] = 0;
                            addPage(currentRecord);
                        }
                        break;
                    case 116:
                        if (currentRecord[16] == -1 && currentRecord[9] > 0) {
                            if (currentRecord[20] == 1) {
                                int buyer = GameCanvas.managerClub & 0xFF;
                                int seller = currentRecord[2] & 0xFF;
                                short player = readShortAt(currentRecord, 3);
                                int fee = readIntAt(currentRecord, 5);
                                int wage = readIntAt(currentRecord, 11);
                                byte years = currentRecord[17];
                                if (fee > GameCanvas.getPageCost(GameCanvas.managerClub)) {
                                    for (int k = 0; k < itemCount2; k++) {
                                        byte val[];
                                        if ((val = getPage(k))[0] == 3 && GameCanvas.managerClub == (GameCanvas.readShortAt(val, 1) & 0xFFFF) && player == GameCanvas.readShortAt(val, 3)) {
                                            val[15] = 0;
                                        }
                                    }
                                    drawProgress(24, buyer, seller, player, fee);
                                    break;
                                }
                                int out = GameCanvas.transferPlayer(player, seller, buyer, currentRecord[10], readIntAt(currentRecord, 5), wage, years);
                                if (out < 0) {
                                    queueRecordEx(72, 635, buyer, seller, -1, player, -1, -1, currentRecord[10], fee, -1, -1);
                                    if (currentRecord[10] != 2) {
                                        // Queued only while fewer than 5 owned cards have a higher base price
                                        short prizeCard = player;
                                        int lowers = 0;
                                        boolean eligible = true;
                                        for (int k = 0; k <= 29; k++) {
                                            short owned = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (k << 1));
                                            if (owned == - 1 || (owned & 0x8000) != 0) {
                                                continue;
                                            }
                                            if (GameCanvas.getBasePrice(owned) > GameCanvas.getBasePrice(prizeCard)) {
                                                lowers++;
                                                if (lowers >= 5) {
                                                    eligible = false;
                                                    break;
                                                }
                                            }
                                        }
                                        if (eligible) {
                                            queueRecordEx(67, 630, -1, -1, -1, player, -1, -1, -1, fee, -1, -1);
                                        }
                                    }
                                    break;
                                }
                                if ((seller == GameCanvas.managerClub || buyer == GameCanvas.managerClub) && out >= 0 && out < 3) {
                                    if (currentRecord[0] == 3 && currentRecord[15] == 1) {
                                        currentRecord[15] = -1;
                                    }
                                    queueRecordEx(90, recordKind, buyer, seller, out, player, -1, -1, -1, -1, -1, -1);
                                    currentRecord[16] = 2;
                                }
                                if ((GameCanvas.getCategory(player) & 4) == 0 && (GameCanvas.getCategory(player) & 8) == 0) {
                                    GameCanvas.setCategory(player, (GameCanvas.getCategory(player) & 0xF | 0x30) & 0x7F);
                                }
                                break;
                            }
                            if (currentRecord[20] == 3) {
                                int prev = GameCanvas.randomRange(0, 100);
                                if (prev > 30) {
                                    currentRecord[20] = -1;
                                    currentRecord[16] = -1;
                                    currentRecord[18] = (byte) GameCanvas.currentMonth;
                                    currentRecord[19] = (byte) GameCanvas.levelTimer;
                                    removePage(i);
                                    addPage(currentRecord);
                                    break;
                                }
                                currentRecord[20] = 4;
                                currentRecord[16] = 0;
                                currentRecord[18] = (byte) GameCanvas.currentMonth;
                                currentRecord[19] = (byte) GameCanvas.levelTimer;
                                removePage(i);
                                addPage(currentRecord);
                                short pageCard = readShortAt(currentRecord, 3);
                                GameCanvas.setCategory(pageCard, (GameCanvas.getCategory(pageCard) & 0xF | 0x30) & 0x7F);
                                clearEntryFlags(GameCanvas.managerClub & 0xFF, readShortAt(currentRecord, 3));
                            }
                        }
                        break;
                    default:
                        // Short records count down in byte 17 and are removed when it runs out
                        if (currentRecord.length == 20) {
                            currentRecord[17]--;
                            if (currentRecord[17] <= 0) {
                                removePage(i);
                            }
                        }
                        break;
                }
            } catch (Exception ex) {
            }
            try {
                if (recordKind >= 6 || (recordKind < 6 && currentRecord[16] < 1)) {
                    ++currentRecord[16];
                }
                if (recordKind == 1 || recordKind == 3 || recordKind == 2) {
                    if (currentRecord[16] != -1) {
                        ++currentRecord[16];
                    }
                }
                if (currentRecord[0] == 3 && currentRecord[15] == 1) {
                    currentRecord[16] = 2;
                }
                // Mark the record as gone if it is no longer in the queue
                byte val[];
                for (int k = 0; k < itemCount2 && ((val = getPage(k)) != currentRecord); k++) {
                    if (k == itemCount2 - 1) {
                        currentRecord[0] = -1;
                    }
                }
            } catch (Exception ex) {
            }
        }
    }

    private static void resetState22() {
        lastSelectionA = -1;
        lastSelectionB = -1;
        teamAChanged = true;
        teamBChanged = true;
        squadViewMode = 0;
    }

    public static void startLevel(int club, int teamIndex, int viewMode) {
        squadViewMode = (byte) viewMode;
        short[] squadEntries = new short[30];

        for (int i = 0; i < GameCanvas.cardPageTotals[teamIndex]; i++) {
            squadEntries[i] = readShortAt(GameCanvas.tileData, (club << 6) + (GameCanvas.cardSubMap[teamIndex][i] << 1));
        }

        for (int i = 0; i < GameCanvas.cardPageTotals[teamIndex]; i++) {
            GameCanvas.cardSubMap[teamIndex][i] =
                    GameCanvas.boardOrder[teamIndex][i] =
                    GameCanvas.currentOrder[teamIndex][i] = (byte) i;
        }

        {
            GameCanvas.beginWrite(GameCanvas.tileData);
            GameCanvas.cursor2 = club << 6;
            for (int i = 0; i < GameCanvas.cardPageTotals[teamIndex]; i++) {
                GameCanvas.writeShort(squadEntries[i]);
            }
        }
        GameCanvas.cheatLength = club;
        GameCanvas.setSlot(teamIndex, club, 0);

        for (int i = 0; i < GameCanvas.cardPageTotals[teamIndex]; i++) {
            if (viewMode == 1 && GameCanvas.getPageSlot(club, GameCanvas.currentOrder[teamIndex][i]) == targetValue) {
                baseSlot = i;
            }
        }
        GameCanvas.endWrite();

        pendingSelectedIndex = selectedIndex2;
        bufferPos = bufferLength;
        pendingActionCode = MenuScreen.screenMode;
        if (teamIndex == 1) {
            isInSpecialList(1048580);
        } else {isInSpecialList(513);}
    }

    private static boolean isNoPending() {
        return pendingActionCode == 0;
    }

    private static boolean hasPendingMode1() {
        return pendingActionCode != 0 && squadViewMode == 1;
    }

    private static boolean consumePending() {
        if (MenuScreen.pendingActionCode != 0) {
            isInSpecialList(MenuScreen.pendingActionCode);
            MenuScreen.pendingActionCode = 0;
            MenuScreen.baseSlot = 0;
            return true;
        } else {
            return false;
        }
    }

    private static void clearEntryFlags(int team, int item) { 
        for (int i = 0; i < itemCount2; i++) {
            byte val[];
            byte recordKind;
            if ((recordKind = (val = getPage(i))[0]) > 0 && team == (GameCanvas.readShortAt(val, 1) & 0xFFFF)
                    && item == GameCanvas.readShortAt(val, 3)) {
                if ((recordKind != 3 && recordKind != 6)) {
                    if (recordKind == 5 || recordKind == 2) {
                        val[9] = 0;
                    }
                } else {
                    val[15] = 0;
                }
            }
        } 
    }
    // ---- from MenuScreen.23.java ----
	// string ids of the nine special skills (bits of the player record byte 12..13, GameCanvas news 32): the names
	// that the squad's and the coach's skill lists draw for the same bits (getString(bit + 13))
	private static int[] attributeKeys = {13, 14, 15, 16, 17, 18, 19, 20, 21};

	public static boolean busyA;
	public static boolean busyB;
	private static String[] managerProfile;
	private static String[] itemTitles;
	private static String[] itemDetails;
	private static int scrollThumbY;
	private static String mediaText;
	private static int[] defaultTitleKeys;

	private static void drawMessageScreen(boolean showEmptyNotice) {
		errorCode = 0;
		actionsVisible = false;
		// the inbox's own soft keys (the table's BACK), not the hub's
		statusText3 = "";
		hintText = getString(171);
		drawKeyHint(true, 1, true);
		if (!busyB) {
			backdrop.paintFrame(graphics, 66, 0, 161, 0, 0, 0);
		}
		String header = null;
		byte newsType = 0;
		byte[] record = null;
		if (busyA) {
			// media question with three numbered answers
			int y = 56;
			int usedLines = drawTextBlock(mediaText, 14, 56, 10, 0, 1, 1, -1);
			y += 4;
			for (int option = 0; option < 3; option++) {
				graphics.setColor(16711680);
				graphics.drawRect(15, y + 12 * usedLines, 10, 10);
				if (option == selectedIndex3) {
					boardSprite.drawFrame(graphics, 12, 15, y + 12 * usedLines, 0);
				}
				usedLines += drawTextBlock(new StringBuffer().append(option + 1).append(". ").append("STR_MEDIA_A")
						.toString(), 30, y + 12 * usedLines, 10, 0, 1, 0, -1);
				y += 4;
			}
			openResourceStream(getString(548));
			selectedIndex3 = stepVertical(1, 16, selectedIndex3, 3, true);
			if (consumeInput(256) || consumeInput(4096)) {
				busyA = false;
				if (consumeInput(256)) {
					currentRecord[4] = (byte) selectedIndex3;
				}
			}
			return;
		}
		if (busyB) {
			String optionText = null;
			int usedLines = 0 + drawTextBlock(getString(786), 26, 70, 10, 0, 1, 1, -1);
			for (int option = 0; option < 3; option++) {
				usedLines++;
				graphics.setColor(16711680);
				graphics.drawRect(14, 70 + usedLines * 13, 10, 10);
				if (option == selectedIndex3) {
					boardSprite.drawFrame(graphics, 12, 14, 70 + usedLines * 13, 0);
				}
				if (option == 0) {
					optionText = getString(790);
				} else if (option == 1) {
					optionText = getString(791);
				} else if (option == 2) {
					optionText = getString(788);
				}
				usedLines += drawTextBlock(optionText, 26, 70 + usedLines * 13, 10, 0, 1, 0, -1);
			}
			openResourceStream(getString(548));
			selectedIndex3 = stepVertical(1, 16, selectedIndex3, 3, true);
			if (consumeInput(256) || consumeInput(4096)) {
				busyB = false;
				if (consumeInput(256)) {
					currentRecord[5] = (byte) (selectedIndex3 + 1);
				}
			}
			return;
		}
		if (confirmActive) {
			byte[] page = getPage(bufferBytes[selectedIndex2]);
			statusText3 = getString(169);
			hintText = getString(171);
			String transferText = getString(781);
			String message = replaceAll(page[10] == 2 ? transferText : getString(713), "PLAYER_NAME",
					getLabelRef(selectedPlayerId));
			showPanel(message, 3, 2, true);
			if (consumeInput(256)) {
				if (confirmStep == 0) {
					page = getPage(bufferBytes[selectedIndex2]);
					currentRecord = page;
					page[20] = 1;
					if (selectedIndex2 < 0) {
						selectedIndex2 = 0;
					}
					if (bufferPos < 0) {
						bufferPos = 0;
					}
					drawProgress(5, 0, -1, -1, -1);
					lastSlot2 = -1;
					actionsVisible = false;
				}
				confirmActive = false;
			}
			return;
		}
		if (busy2 || state == 1) {
			header = new StringBuffer().append(getString(549)).append(" ").append(cursorA).toString();
			if (cursorA == 0) {
				if (!showEmptyNotice) {
					isInSpecialList(134);
					return;
				}
				drawTextBlock(getString(1209), 120, 56, 10, 0, 2, 0, -1);
				return;
			}
			if (cursorA > 1) {
				scrollThumbY = 75 * (selectedIndex2 - bufferPos) / 5;
			} else {
				scrollThumbY = 0;
			}
			if (scrollThumbY == 0) {
				scrollThumbY = -2;
			}
			int visibleRows = cursorA > 6 ? 6 : cursorA;
			for (int row = 0; row < visibleRows; row++) {
				boardSprite.paintFrame(graphics, 64, 0, row * 15, 0, 0, 0);
			}
			boardSprite.paintFrame(graphics, 62, 0, 0, 0, 0, 0);
			boardSprite.paintFrame(graphics, 63, 0, visibleRows * 15, 0, 0, 0);
			boardSprite.paintFrame(graphics, 61, 0, scrollThumbY, 0, 0, 0);
			drawText(graphics, new StringBuffer().append(getString(551)).append(" ").append(selectedIndex2 + 1)
					.append("/").append(cursorA).toString(), 14, 48, 0, 1, 0);
			int index = bufferPos;
			int row = 0;
			while (index < bufferPos + 6 && bufferBytes[index] != -1) {
				byte month = (record = getPage(bufferBytes[index]))[18];
				byte day = (byte) (record[19] & 0xf);
				int read;
				// the high nibble of byte 19 marks the message as read
				if ((read = (record[19] & 0xf0) != 0 ? 1 : 0) == 0 && selectedIndex2 == index) {
					record[19] |= 0x10;
					cursorB--;
					dirty3 = true;
				}
				if (month == currentMonth && day == levelTimer) {
					itemDetails[row] = getString(552);
				} else {
					itemDetails[row] = new StringBuffer().append(getString(levelScores[month])).append(" ")
							.append(dayNumbers[day]).toString();
				}
				switch (newsType = record[0]) {
				case 8:
					itemTitles[row] = getString(67);
					break;
				case 9:
					itemTitles[row] = getString(557);
					break;
				case 10:
					itemTitles[row] = getString(558);
					break;
				case 11:
					itemTitles[row] = getString(559);
					break;
				case 12:
					itemTitles[row] = getString(237);
					break;
				case 13:
				case 14:
				case 17:
					itemTitles[row] = getString(118);
					break;
				case 15:
					itemTitles[row] = getString(946);
					break;
				case 16:
					itemTitles[row] = getString(554);
					break;
				case 18:
					itemTitles[row] = getString(725);
					break;
				case 19:
					itemTitles[row] = getString(726);
					break;
				case 20:
					itemTitles[row] = getString(784);
					break;
				case 21:
					itemTitles[row] = getString(745);
					break;
				case 25:
					itemTitles[row] = getString(792);
					break;
				case 27:
					itemTitles[row] = getString(371);
					break;
				case 28:
					itemTitles[row] = getString(371);
					break;
				case 29:
					itemTitles[row] = getString(371);
					break;
				case 30:
					itemTitles[row] = getString(801);
					break;
				case 31:
					itemTitles[row] = getString(100);
					break;
				case 32:
					itemTitles[row] = getString(1057);
					break;
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 110:
					itemTitles[row] = getString(121);
					break;
				case 55:
				case 56:
				case 57:
					itemTitles[row] = getString(371);
					break;
				case 59:
					itemTitles[row] = getString(556);
					break;
				case 60:
				case 108:
					itemTitles[row] = getString(553);
					break;
				case 61:
					itemTitles[row] = getString(554);
					break;
				case 69:
					itemTitles[row] = getString(555);
					break;
				case 90:
				case 113:
				case 115:
				case 116:
				case 117:
					itemTitles[row] = getString(96);
					break;
				case 109:
					itemTitles[row] = getString(237);
					break;
				default:
					itemTitles[row] = getString(96);
					break;
				}
				if (index == selectedIndex2) {
					graphics.setColor(395668);
					graphics.fillRect(11, 65 + row * 15 - 2, 200, 14);
				}
				if (read == 0 || record[20] != -1
						|| !(newsType == 4 || newsType == 2 || newsType == 116 || newsType == 8 || newsType == 10)) {
					boardSprite.drawFrame(graphics, read != 0 ? 27 : 29, 14, 65 + row * 15, 0);
				} else {
					boardSprite.drawFrame(graphics, 28, 14, 65 + row * 15, 0);
				}
				drawText(graphics, itemTitles[row], 30, 65 + row * 15, 0, 1, index == selectedIndex2 ? 1 : 0);
				drawText(graphics, itemDetails[row], 210, 65 + row * 15, 0, 4, index == selectedIndex2 ? 1 : 0);
				index++;
				row++;
			}
		}
		String[] lines = new String[5];
		int extraOption = 1;
		if (busy2 || state == 1) {
			graphics.setColor(40, 86, 255);
			if (cursorA > 0) {
				new StringBuffer().append(header).append("-").append(selectedIndex2 + 1).toString();
				currentRecord = record = getPage(bufferBytes[selectedIndex2]);
				isOwnTeam = record[0] == 4 && (record[2] & 0xff) == managerClub;
				int teamA = -1;
				int teamB = -1;
				short playerId = -1;
				if ((newsType = record[0]) > 0 && newsType <= 6) {
					teamA = record[1] & 0xff;
					teamB = record[2] & 0xff;
					playerId = readShortAt(record, 3);
					if (teamB >= 254) {
						lines[0] = getString(560);
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(playerId));
						lines[0] = replaceAll(lines[0], "TEAM_B", getItemNameMarked(teamA));
					}
				}
				switch (newsType) {
				case 0:
					lines[0] = getString(509);
					break;
				case 2:
					if ((lastSlot2 = record[9]) != 1 && lastSlot2 != 99) {
						lines[3] = getString(562);
						if (record[25] == 1) {
							lines[3] = new StringBuffer().append(lines[3]).append("^").append(getString(1064))
									.toString();
						}
						lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
						lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
						lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
						lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
						if (record[20] != -1) {
							if (record[20] == 0) {
								lines[4] = new StringBuffer().append("{Y").append(getString(591)).append("{ ")
										.toString();
							} else {
								lines[4] = new StringBuffer().append("{Y").append(getString(567)).append("{ ")
										.toString();
							}
						}
						actionsVisible = record[20] == -1;
						break;
					}
					lines[3] = getString(561);
					lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
					lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					if (record[20] != -1) {
						String statusText = getString(67);
						if (record[20] == 2) {
							statusText = getString(567);
						} else if (record[20] == 3) {
							statusText = getString(588);
						}
						lines[4] = new StringBuffer().append("{Y").append(statusText).append("{ ").toString();
					}
					if (record[10] == 2) {
						lastSlot2 = -1;
					}
					break;
				case 3:
					actionsVisible = record[15] != 1 && record[20] == -1;
					lines[3] = record[15] == 1 ? getString(568) : getString(569);
					lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
					lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					if (record[20] != -1) {
						if (record[20] == 0) {
							lines[4] = new StringBuffer().append("{Y").append(getString(591)).append("{ ").toString();
						} else {
							lines[4] = new StringBuffer().append("{Y").append(getString(592)).append("{ ").toString();
						}
					}
					if (record[15] == 2) {
						lastSlot2 = 3;
						actionsVisible = false;
					}
					break;
				case 4:
					if (teamB < 65535) {
						lines[0] = getString(563);
						lines[0] = replaceAll(lines[0], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
						lines[0] = replaceAll(lines[0], "TEAM_B", getItemNameMarked(teamA));
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(playerId));
					}
					if (record[16] == 0) {
						if (teamB == managerClub) {
							lastSlot2 = 4;
						}
					} else if (teamB == managerClub) {
						lastSlot2 = -1;
						if (record[20] == -1) {
							record[20] = 3;
							short offerPlayer = readShortAt(record, 3);
							setCategory(offerPlayer, getCategory(offerPlayer) & 0xf | 0x30 | 0x80);
						}
					}
					if (record[20] != -1) {
						lines[3] = getString(564 + record[20]);
						if (record[20] == 3) {
							lines[3] = getString(588);
						}
					}
					break;
				case 5:
					if ((lastSlot2 = record[9]) == -1) {
						lines[3] = getString(561);
						lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamA));
					} else {
						lines[3] = replaceAll(getString(562), "PLAYER_NAME", getLabelRef(playerId));
						lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
					}
					lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					break;
				case 6:
					lastSlot2 = -1;
					lines[3] = (record[15] & 0xff) > 0 ? getString(1000) : getString(1002);
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					// he joins the buying club or stays at the selling one
					lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked((record[15] & 0xff) > 0 ? teamA : teamB));
					break;
				case 7: {
					short contractPlayer = readShortAt(record, 3);
					if (record[16] == -1) {
						lines[0] = getString(1098);
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(contractPlayer));
						break;
					}
					if (record[15] >= 50) {
						lines[0] = getString(584);
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(contractPlayer));
						lines[0] = new StringBuffer().append(lines[0]).append(" ").append(getString(585)).toString();
						lines[0] = replaceMarkers(lines[0], "KEY_YEAR", new StringBuffer().append("")
								.append((getSlotValue(contractPlayer) >> 9) + 2000).toString(), "", "");
						break;
					}
					lines[0] = getString(586);
					lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(contractPlayer));
					break;
				}
				case 8:
					lastSlot2 = 22;
					lines[0] = getString(572);
					break;
				case 9:
					lines[0] = getString(570);
					lines[0] = new StringBuffer().append(replaceMarkers(lines[0], "KEY_TEAM",
							getItemNameMarked(readShortAt(record, 2)), "", "")).append("^").toString();
					break;
				case 10: {
					short offerTeam = readShortAt(record, 2);
					lines[0] = getString(571);
					lines[0] = new StringBuffer().append(replaceMarkers(lines[0], "KEY_TEAM",
							getItemNameMarked(offerTeam), "", "")).append("").toString();
					if (teamA == -1) {
						teamA = offerTeam;
					}
					lastSlot2 = 20;
					break;
				}
				case 11:
					if (record[1] == 1) {
						lines[0] = getString(573);
					} else {
						lines[0] = getString(574);
					}
					lines[0] = replaceAll(lines[0], "KEY_CLUB", getItemNameMarked(managerClub));
					lines[0] = replaceAll(lines[0], "COACH_NAME", managerProfile[1]);
					break;
				case 12: {
					byte matchType = record[1];
					teamA = readShortAt(record, 3);
					teamB = readShortAt(record, 5);
					lines[0] = new StringBuffer().append(getString(575)).append("  ")
							.append(getString(levelEvents[matchType])).toString();
					drawGlyph(graphics, teamA, 138, 207);
					drawGlyph(graphics, teamB, 74, 239);
					drawText(graphics, getItemNameMarked(teamA), 135, 211, 0, 4, 1);
					drawText(graphics, getItemNameMarked(teamB), 98, 243, 0, 1, 1);
					drawText(graphics, getString(697), 116, 227, 0, 2, 1);
					break;
				}
				case 13: {
					byte scout = record[1];
					String suffix = new StringBuffer().append(" ").append(getString(580)).toString();
					if (record[2] > 1) {
						lines[0] = getString(581);
						lines[0] = replaceAll(lines[0], "SCOUT_NAME", getScoutName(scout));
						lines[0] = replaceAll(lines[0], "PLAYER_NUM",
								new StringBuffer().append(record[2]).append("").toString());
						lines[0] = new StringBuffer().append(lines[0]).append(suffix).toString();
					} else if (record[2] == 1) {
						lines[0] = getString(582);
						lines[0] = replaceAll(lines[0], "SCOUT_NAME", getScoutName(scout));
						lines[0] = replaceAll(lines[0], "PLAYER_NUM",
								new StringBuffer().append(record[2]).append("").toString());
						lines[0] = new StringBuffer().append(lines[0]).append(suffix).toString();
					} else {
						lines[0] = getString(583);
					}
					lines[0] = replaceAll(lines[0], "SCOUT_NAME", getScoutName(scout));
					break;
				}
				case 14: {
					short scoutedPlayer = readShortAt(record, 1);
					int flagged = (scratch[scoutedPlayer * 36 + 5] & 0x80) == 128 ? 1 : 0;
					lines[0] = getString(576);
					lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(scoutedPlayer));
					String moneyText = replaceAll(new StringBuffer().append(" ").append(getString(578)).toString(),
							"MONEY_VALUE", formatPrice(readIntAt(record, 3)));
					lines[0] = new StringBuffer().append(lines[0]).append(moneyText).toString();
					lines[0] = new StringBuffer().append(lines[0]).append(" ").append(getString(579)).toString();
					break;
				}
				case 15: {
					short mediaPlayer = readShortAt(record, 1);
					lines[0] = "STR_MEDIA_Q";
					StringBuffer buffer;
					(buffer = new StringBuffer("STR_MEDIA_Q")).deleteCharAt(0);
					buffer.insert(0, getLabelRef(mediaPlayer));
					mediaText = lines[0] = buffer.toString();
					selectedPlayerId = mediaPlayer;
					if (record[4] >= 0 && record[4] <= 2) {
						lines[1] = "STR_MEDIA_A";
					}
					break;
				}
				case 16:
					lines[0] = getString(707);
					break;
				case 18:
					teamA = readShortAt(record, 1);
					lines[0] = replaceAll(getString(722), "TEAM_A", getItemNameMarked(teamA));
					break;
				case 19:
					teamA = readShortAt(record, 1);
					lines[0] = replaceAll(getString(723), "TEAM_A", getItemNameMarked(teamA));
					break;
				case 20: {
					teamA = readShortAt(record, 1);
					String manager;
					(manager = getString2(teamB = readShortAt(record, 3))).trim();
					String template = getString(785);
					new StringBuffer(template);
					String text;
					int usedLines = drawTextBlock(text = replaceAll(replaceAll(template, "TEAM_NAME",
							getItemNameMarked(teamB)), "MANAGER_NAME",
							new StringBuffer().append("{O").append(manager).append("{ ").toString()), 14, 179, 10, 0,
							1, 0, -1);
					byte answer;
					if ((answer = record[5]) != 0) {
						if (answer == 3) {
							text = replaceAll(replaceAll(new StringBuffer().append(getString(787)).append(" ")
									.append(getString(788)).toString(), "TEAM_NAME", getItemNameMarked(teamB)),
									"MANAGER_NAME",
									new StringBuffer().append("{O").append(manager).append("{ ").toString());
							usedLines += drawTextBlock(text, 14, 179 + usedLines * 13, 10, 0, 1, 1, -1);
						}
						if (answer == 1) {
							text = new StringBuffer().append(getString(789)).append(" ").append(getString(790))
									.toString();
						} else if (answer == 2) {
							text = new StringBuffer().append(getString(789)).append(" ").append(getString(791))
									.toString();
						}
						if (answer != 1 && answer != 2) {
							break;
						}
						drawTextBlock(text, 14, 179 + usedLines * 13, 10, 0, 1, 1, -1);
					}
					break;
				}
				case 21: {
					int money = readIntAt(record, 1);
					String moneyText = replaceMarkers(getString(752), "KEY_MONEY", formatPrice(money), "", "");
					lines[0] = new StringBuffer().append("").append(moneyText).toString();
					break;
				}
				case 23:
				case 24:
					lines[0] = replaceMarkers(getString(776), "KEY_PLAYER", getLabelRef(readShortAt(record, 3)), "",
							"");
					break;
				case 25: {
					teamA = readShortAt(record, 1);
					teamB = readShortAt(record, 3);
					// formation shown as "d-d-d d"
					byte[] formation = new byte[7];
					for (int k = 0; k < formation.length; k++) {
						if ((k & 1) == 1) {
							if (k == 5) {
								formation[k] = 32;
							} else {
								formation[k] = 45;
							}
						} else {
							formation[k] = backupData[67 * record[6] + 1 + k / 2];
						}
					}
					String formationText = new String(formation);
					byte result = record[5];
					byte matchType = record[7];
					String template = getString(result + 794);
					String firstKey = effectDone ? "HOME_TEAM" : "AWAY_TEAM";
					lines[0] = replaceAll(template, firstKey, getItemNameMarked(teamA));
					String secondKey = effectDone ? "AWAY_TEAM" : "HOME_TEAM";
					lines[0] = replaceAll(lines[0], secondKey, getItemNameMarked(teamB));
					lines[0] = replaceAll(lines[0], "OPPONENT_TEAM", getItemNameMarked(teamB));
					lines[0] = replaceAll(lines[0], "FORMATION_A",
							new StringBuffer().append("{O").append(formationText).append("{ ").toString());
					lines[0] = replaceAll(lines[0], "RESULT_TEAM", getItemNameMarked(teamA));
					lines[0] = replaceAll(lines[0], "KEY_MATCH_TYPE", getString(levelEvents[matchType]));
					if (result != 4 && result != 3) {
						if (result != 0 && result != 1) {
							break;
						}
						lines[0] = replaceAll(lines[0], "RESULT_A", getString(247));
						break;
					}
					lines[0] = replaceAll(lines[0], "RESULT_A", getString(249));
					break;
				}
				case 27:
				case 28:
				case 29: {
					short firstPlayer = readShortAt(record, 1);
					short secondPlayer = readShortAt(record, 3);
					short thirdPlayer = readShortAt(record, 5);
					byte firstScore = record[7];
					byte secondScore = record[8];
					byte thirdScore = record[9];
					byte matchType = record[10];
					lines[0] = replaceAll(getString(804), "MATCH_NAME", getString(levelEvents[matchType]));
					if (newsType == 27) {
						lines[0] = replaceAll(lines[0], "HORNOR_NAME", getString(123));
					} else if (newsType == 28) {
						lines[0] = replaceAll(lines[0], "HORNOR_NAME", getString(124));
					} else if (newsType == 29) {
						lines[0] = replaceAll(lines[0], "HORNOR_NAME", getString(125));
					}
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_A", getLabelRef(firstPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_B", getLabelRef(secondPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_C", getLabelRef(thirdPlayer));
					if (newsType == 29) {
						// ratings are stored in tenths
						lines[0] = replaceAll(lines[0], "SCORE_A", new StringBuffer().append("")
								.append(firstScore / 10).append(".").append(firstScore % 10).toString());
						lines[0] = replaceAll(lines[0], "SCORE_B", new StringBuffer().append("")
								.append(secondScore / 10).append(".").append(secondScore % 10).toString());
						lines[0] = replaceAll(lines[0], "SCORE_C", new StringBuffer().append("")
								.append(thirdScore / 10).append(".").append(thirdScore % 10).toString());
						break;
					}
					lines[0] = replaceAll(lines[0], "SCORE_A", new StringBuffer().append("").append(firstScore)
							.toString());
					lines[0] = replaceAll(lines[0], "SCORE_B", new StringBuffer().append("").append(secondScore)
							.toString());
					lines[0] = replaceAll(lines[0], "SCORE_C", new StringBuffer().append("").append(thirdScore)
							.toString());
					break;
				}
				case 30: {
					short awardedPlayer = readShortAt(record, 1);
					lines[0] = replaceAll(getString(802), "PLAYER_NAME", getLabelRef(awardedPlayer));
					break;
				}
				case 31: {
					short firstPlayer = readShortAt(record, 1);
					short secondPlayer = readShortAt(record, 3);
					short thirdPlayer = readShortAt(record, 5);
					lines[0] = replaceAll(getString(803), "PLAYER_NAME_A", getLabelRef(firstPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_B", getLabelRef(secondPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_C", getLabelRef(thirdPlayer));
					break;
				}
				case 32: {
					short improvedPlayer = readShortAt(record, 1);
					int attributeKey;
					if ((attributeKey = attributeKeys[record[3]]) == 3 && record[4] == 0) {
						attributeKey = 399;
					}
					lines[0] = replaceAll(getString(800), "PLAYER_NAME", getLabelRef(improvedPlayer));
					lines[0] = replaceAll(lines[0], "ATTRIBUTE_A",
							new StringBuffer().append("{O").append(getString(attributeKey)).append("{ ").toString());
					break;
				}
				case 33: {
					lines[0] = getString(1003);
					short dateKind = readShortAt(record, 1);
					int dateKey = 1009;
					if (dateKind == 4) {
						dateKey = 1007;
					} else if (dateKind == 6) {
						dateKey = 1008;
					}
					lines[0] = replaceAll(lines[0], "KEY_DATE", getString(dateKey));
					break;
				}
				case 116:
					lastSlot2 = record[9];
					if (record[20] == 1) {
						lines[3] = getString(1001);
					} else if (record[20] == 2) {
						lines[3] = getString(567);
					} else if (record[20] == 3) {
						lines[3] = getString(1055);
					}
					if (record[26] <= 2 && (currentMonth != 1 && currentMonth != 6 || levelTimer != 7)) {
						break;
					}
					extraOption = 0;
					break;
				default:
					break;
				}
				if (lastSelectionA == -1) {
					if (teamA == managerClub) {
						lastSelectionA = teamA;
					} else {
						lastSelectionA = teamB;
					}
				}
				if (lastSelectionB == -1) {
					if (teamA == managerClub) {
						lastSelectionB = teamB;
					} else {
						lastSelectionB = teamA;
					}
				}
			}
		}
		if (record[0] == 110 && record[9] != -1) {
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ").append(getString(1015 + record[9]))
					.toString(), 14, 166, 0, 1, 0);
		} else if (record[0] == 14) {
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ").append(getScoutName(record[7]))
					.toString(), 14, 166, 0, 1, 0);
		} else if (record[0] == 20) {
			String manager;
			(manager = getString2(readShortAt(record, 3))).trim();
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ").append(manager).toString(), 14,
					166, 0, 1, 0);
		} else if (record[0] != 25 && record[0] != 26 && record[0] != 27 && record[0] != 28 && record[0] != 29
				&& record[0] != 30 && record[0] != 31 && record[0] != 32) {
			if (newsType >= 108 && newsType <= 119) {
				drawText(graphics, new StringBuffer().append(getString(775)).append(" ")
						.append(getString(945 + record[22] - 1)).toString(), 14, 166, 0, 1, 0);
			} else {
				drawText(graphics, new StringBuffer().append(getString(775)).append(" ")
						.append(record[0] == 15 ? getString(defaultTitleKeys[1]) : getString(defaultTitleKeys[0]))
						.toString(), 14, 166, 0, 1, 0);
			}
		} else {
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ")
					.append(getString(defaultTitleKeys[0])).toString(), 14, 166, 0, 1, 0);
		}
		if (newsType >= 50) {
			try {
				lines[0] = buildMessageText(newsType, record, lines[0], false);
				if (newsType == 110) {
					short namedPlayer = readShortAt(record, 5);
					lines[0] = replaceAll(lines[0], "KEY_PLAYER", getLabelRef(namedPlayer));
				} else if (newsType == 115) {
					short namedPlayer = readShortAt(record, 5);
					lines[0] = replaceAll(lines[0], "KEY_PLAYER", getLabelRef(namedPlayer));
				} else if (newsType == 116 && record[20] == 4) {
					short namedPlayer = readShortAt(record, 3);
					lines[0] = getString(1054);
					lines[0] = replaceAll(lines[0], "KEY_PLAYER", getLabelRef(namedPlayer));
				}
			} catch (RuntimeException e) {
				lines[0] = "";
			}
		}
		if (newsType > 0 && newsType <= 6) {
			int usedLines = 0;
			for (int k = 0; k <= 4; k++) {
				if (lines[k] != null) {
					usedLines += drawTextBlock(lines[k], 14, 182 + usedLines * 13 - 3, 10, 0, 1,
							k == 3 && newsType == 4 ? 1 : 0, -1);
				}
			}
		} else if (newsType == 15) {
			int usedLines = 0;
			for (int k = 0; k < 2; k++) {
				if (lines[k] != null) {
					usedLines += drawTextBlock(lines[k], 14, 179 + usedLines * 13, 10, 0, 1, k == 1 ? 1 : 0, -1);
				}
			}
		} else if (newsType >= 50 || newsType == 25 || newsType == 26 || newsType == 27 || newsType == 28
				|| newsType == 29 || newsType == 30 || newsType == 31 || newsType == 32 || newsType == 12
				|| newsType == 21 || newsType == 23 || newsType == 24 || newsType == 9 || newsType == 11
				|| newsType == 18 || newsType == 19 || newsType == 14 || newsType == 13 || newsType == 17
				|| newsType == 7 || newsType == 10 || newsType == 8 || newsType == 33) {
			String wrapped;
			if (countLines(wrapped = wrapText(lines[0], 14, 226, false)) <= 6) {
				int usedLines = 0 + drawTextBlock(lines[0], 14, 179, 10, 0, 1, 0, -1);
				if (lines[3] != null) {
					drawTextBlock(lines[3], 14, 179 + usedLines * 13, 10, 0, 1, 0, -1);
				}
			} else {
				dirty3 = true;
				showOptionText(wrapped, 14, 226, 179, 10, 6, 0);
			}
		}
		if (consumeInput(1)) {
			fireHeld2 = false;
			jumpHeld = false;
			navPendingC = false;
			if (selectedIndex2 != 0 && --selectedIndex2 < bufferPos) {
				bufferPos = selectedIndex2;
			}
			actionIndex = 0;
			textScroll = 0;
			scrollRestart = true;
			resetState22();
		} else if (consumeInput(16)) {
			fireHeld2 = false;
			jumpHeld = false;
			navPendingC = false;
			if (selectedIndex2 < cursorA - 1 && ++selectedIndex2 == bufferPos + 6) {
				bufferPos = selectedIndex2 - 5;
			}
			actionIndex = 0;
			textScroll = 0;
			scrollRestart = true;
			resetState22();
		}
		if (actionsVisible) {
			drawTextBlock(getString(587), 80, 250, 10, 0, 1, 0, -1);
			int acceptWidth = measureText(getString(228), 0) + 6;
			drawText(graphics, getString(228), 60, 291, 0, 1, actionIndex == 0 ? 1 : 0);
			drawText(graphics, getString(588), acceptWidth + 60 + 10, 291, 0, 1, actionIndex == 1 ? 1 : 0);
			boardSprite.drawFrame(graphics, 8, (actionIndex == 0 ? 60 : acceptWidth + 60 + 12) - 8, 291, 0);
			if (consumeInput(256)) {
				currentRecord = getPage(bufferBytes[selectedIndex2]);
				if (selectedIndex2 < 0) {
					selectedIndex2 = 0;
				}
				if (bufferPos < 0) {
					bufferPos = 0;
				}
				if (actionIndex == 0) {
					if (getRarity(selectedPlayerId = readShortAt(currentRecord, 3)) >= 254) {
						isInSpecialList(1048584);
					} else {
						actionType = 3;
						isInSpecialList(1048583);
					}
					cacheEnabled = true;
				} else {
					recomputeView();
					record[20] = 2;
				}
				lastSlot2 = -1;
				actionsVisible = false;
			}
			actionIndex = stepVertical(64, 4, actionIndex, 2, true);
			return;
		}
		if (newsType == 15 && (currentRecord[4] < 0 || currentRecord[4] > 2)) {
			drawText(graphics, getString(589), 100, 291, 0, 2, 1);
			if (consumeInput(256)) {
				busyA = true;
				short mediaPlayer = readShortAt(record, 1);
				lines[0] = "STR_MEDIA_Q";
				StringBuffer buffer;
				(buffer = new StringBuffer("STR_MEDIA_Q")).deleteCharAt(0);
				buffer.insert(0, getLabelRef(mediaPlayer));
				mediaText = lines[0] = buffer.toString();
				selectedIndex3 = 0;
			}
			return;
		}
		if (newsType == 20) {
			if (record[5] == 0) {
				drawText(graphics, getString(589), 100, 291, 0, 2, 1);
				if (consumeInput(256)) {
					busyB = true;
					selectedIndex3 = 0;
				}
			}
			return;
		}
		if (newsType > 6 && newsType != 10 && newsType != 8 && newsType != 116 || lastSlot2 <= 0) {
			openResourceStream(getString(979));
			return;
		}
		if (newsType != 116 && newsType != 4 && newsType != 3 && newsType != 2 || record[20] == -1) {
			int firstWidth = 0;
			int secondWidth = 0;
			if (newsType == 116) {
				if (extraOption == 0 && actionIndex > 1) {
					actionIndex = 0;
				}
				String acceptText = getString(996);
				int acceptWidth = measureText(acceptText, 0);
				String declineText = getString(588);
				int declineWidth = measureText(declineText, 0);
				String thirdText = getString(1056);
				int acceptMark = 0;
				int declineMark = 0;
				int thirdMark = 0;
				if (actionIndex == 0) {
					acceptMark = 1;
				} else if (actionIndex == 1) {
					declineMark = 1;
				} else {
					thirdMark = 1;
				}
				drawText(graphics, acceptText, 30, 290, 0, 1, acceptMark);
				drawText(graphics, declineText, acceptWidth + 30 + 14, 290, 0, 1, declineMark);
				if (extraOption != 0) {
					drawText(graphics, thirdText, acceptWidth + 30 + declineWidth + 28, 290, 0, 1, thirdMark);
				}
				boardSprite.drawFrame(graphics, 8, (actionIndex == 0 ? 30
						: actionIndex == 1 ? acceptWidth + 30 + 14 : acceptWidth + 30 + declineWidth + 28) - 8, 290,
						0);
				if (consumeInput(256)) {
					if (actionIndex == 0) {
						record[20] = 1;
						return;
					}
					if (actionIndex == 1) {
						clearEntryFlags(managerClub & 0xff, readShortAt(currentRecord, 3));
						record[20] = 2;
						return;
					}
					record[20] = 3;
					record[26]++;
					return;
				}
				if (consumeInput(64)) {
					actionIndex = wrapIndex(--actionIndex, extraOption != 0 ? 3 : 2);
					return;
				}
				if (consumeInput(4)) {
					actionIndex = wrapIndex(++actionIndex, extraOption != 0 ? 3 : 2);
				}
				return;
			}
			if (actionIndex == 0) {
				String acceptText;
				firstWidth = measureText(acceptText = lastSlot2 != 1 && lastSlot2 != 22
						? lastSlot2 == 20 ? getString(590) : getString(591)
						: getString(67), 0);
				drawText(graphics, acceptText, 30, 290, 0, 1, 1);
				if (isOwnTeam) {
					secondWidth = measureText(getString(228), 0);
					drawText(graphics, getString(228), firstWidth + 30 + 14, 290, 0, 1, 0);
					drawText(graphics, getString(592), firstWidth + 30 + secondWidth + 28, 290, 0, 1, 0);
				} else {
					drawText(graphics, getString(588), firstWidth + 30 + 14, 290, 0, 1, 0);
				}
			} else if (actionIndex == 1) {
				String acceptText;
				firstWidth = measureText(acceptText = lastSlot2 != 1 && lastSlot2 != 22
						? lastSlot2 == 20 ? getString(590) : getString(591)
						: getString(67), 0);
				drawText(graphics, lastSlot2 != 1 && lastSlot2 != 22
						? lastSlot2 == 20 ? getString(590) : getString(591)
						: getString(67), 30, 290, 0, 1, 0);
				if (isOwnTeam) {
					secondWidth = measureText(getString(228), 0);
					drawText(graphics, getString(228), firstWidth + 30 + 14, 290, 0, 1, 1);
				} else {
					secondWidth = measureText(getString(588), 0);
					drawText(graphics, getString(588), firstWidth + 30 + 14, 290, 0, 1, 1);
				}
				if (isOwnTeam) {
					drawText(graphics, getString(592), firstWidth + 30 + secondWidth + 28, 290, 0, 1, 0);
				}
			} else if (actionIndex == 2) {
				String acceptText;
				firstWidth = measureText(acceptText = lastSlot2 == 1 ? getString(67) : getString(591), 0);
				secondWidth = measureText(getString(228), 0);
				drawText(graphics, acceptText, 30, 290, 0, 1, 0);
				drawText(graphics, getString(228), firstWidth + 30 + 14, 290, 0, 1, 0);
				drawText(graphics, getString(592), firstWidth + 30 + secondWidth + 28, 290, 0, 1, 1);
			}
			boardSprite.drawFrame(graphics, 8, (actionIndex == 0 ? 30
					: actionIndex == 1 ? firstWidth + 30 + 14 : firstWidth + 30 + secondWidth + 28) - 8, 290, 0);
			if (consumeInput(256)) {
				if ((currentRecord = getPage(bufferBytes[selectedIndex2]))[0] > 0 && currentRecord[0] <= 6) {
					selectedPlayerId = readShortAt(currentRecord, 3);
				}
				if (actionIndex == 0) {
					if (lastSlot2 == 20) {
						pendingMove = readShortAt(currentRecord, 2);
						removePage(bufferBytes[selectedIndex2]);
						currentRecord[0] = -1;
						if (--selectedIndex2 < 0) {
							selectedIndex2 = 0;
						}
						if (--bufferPos < 0) {
							bufferPos = 0;
						}
						// accepting one job offer drops all other pending offers
						for (int page = itemCount2 - 1; page >= 0; page--) {
							if ((currentRecord = getPage(page))[0] == 10 || currentRecord[0] == 8) {
								dropPage(page);
								currentRecord[0] = -1;
								if (--selectedIndex2 < 0) {
									selectedIndex2 = 0;
								}
								if (--bufferPos < 0) {
									bufferPos = 0;
								}
							}
						}
						isInSpecialList(133);
						lastSlot2 = -1;
						actionsVisible = false;
					} else if (lastSlot2 == 22) {
						dropPage(bufferBytes[selectedIndex2]);
						collectCandidates(false);
						isInSpecialList(72);
					} else {
						currentRecord = getPage(bufferBytes[selectedIndex2]);
						if (newsType != 3 && newsType != 4) {
							currentRecord[14] = 0;
						}
						if (newsType != 4 && newsType != 2) {
							currentRecord[20] = 0;
						}
						selectedPlayerId = readShortAt(currentRecord, 3);
						if (lastSlot2 == 2) {
							actionType = 3;
							isInSpecialList(1048588);
						} else if (lastSlot2 == 3) {
							selectedPlayerId = readShortAt(currentRecord, 3);
							isInSpecialList(1048589);
						} else if (lastSlot2 == 4) {
							selectedPlayerId = readShortAt(currentRecord, 3);
							typedValue.setLength(0);
							typedValue.append(readIntAt(currentRecord, 5));
							pendingSelectedIndex = selectedIndex2;
							bufferLength = bufferPos;
							isInSpecialList(1048590);
						} else {
							selectedPlayerId = readShortAt(currentRecord, 3);
							isInSpecialList(1048584);
						}
					}
				} else if (actionIndex == 1) {
					if (isOwnTeam) {
						confirmActive = true;
						confirmStep = 1;
						return;
					}
					if (newsType != 8) {
						record[20] = 2;
						if (newsType == 2) {
							record[22] = 1;
							accumulatedValue += readIntAt(record, 5);
							record[9] = 99;
						}
						if (newsType == 10) {
							removePage(bufferBytes[selectedIndex2]);
							if (replyIndex > 0) {
								replyIndex--;
							}
							if (replyListTop > 0) {
								replyListTop--;
							}
							if (replyIndex > 0) {
								replyIndex--;
							}
							if (actionKind == 1 || actionKind == 3) {
								actionKind = 1;
								drawProgress(9, -1, -1, -1, -1);
							}
						}
						setCategory(selectedPlayerId, getCategory(selectedPlayerId) & 0xf | 0x30 | 0x80);
						if (newsType == 10) {
							selectedIndex2--;
						}
						if (selectedIndex2 < 0) {
							selectedIndex2 = 0;
						}
						if (newsType == 10) {
							bufferPos--;
						}
						if (bufferPos < 0) {
							bufferPos = 0;
						}
						lastSlot2 = -1;
						actionsVisible = false;
					} else {
						dropPage(bufferBytes[selectedIndex2]);
					}
					if (replyIndex > 0) {
						replyIndex--;
					}
					if (replyListTop > 0) {
						replyListTop--;
					}
					if (replyIndex > 0) {
						replyIndex--;
					}
					recomputeView();
					actionIndex = 0;
				} else if (actionIndex == 2 && isOwnTeam) {
					record[22] = 1;
					record[20] = 2;
					if (!containsItem(selectedPlayerId)) {
						setCategory(selectedPlayerId, getCategory(selectedPlayerId) & 0xf | 0x30 | 0x80);
					}
					if (selectedIndex2 < 0) {
						selectedIndex2 = 0;
					}
					actionIndex = 0;
					if (bufferPos < 0) {
						bufferPos = 0;
					}
					lastSlot2 = -1;
					actionsVisible = false;
				}
			} else if (consumeInput(64)) {
				actionIndex = wrapIndex(--actionIndex, isOwnTeam ? 3 : 2);
			} else if (consumeInput(4)) {
				actionIndex = wrapIndex(++actionIndex, isOwnTeam ? 3 : 2);
			}
			lastSlot2 = -1;
			dirty3 = true;
			busy2 = true;
			return;
		}
		openResourceStream(getString(979));
	}
    // ---- from MenuScreen.24.java ----

	private static int[] injuryLengths;
	private static boolean popupInteractionSucceeded;
	private static int eventHead;
	private static final int CELL_COUNT = 100;

	private static int[] gradeThresholds;
	private static boolean clubNamed;
	private static boolean teamBNamed;
	private static short[] rankSource;
	private static byte[] rawData;
	private static byte[] rankKeys;
	private static byte[] ranksA;
	private static byte[] ranksB;

	private static void recordTeamIds(int teamA, int teamB) {
		if (lastSelectionA == -1 && clubNamed) {
			lastSelectionA = teamA;
		}
		if (lastSelectionB == -1 && teamB != -1 && teamBNamed) {
			lastSelectionB = teamB;
		}
	}

	private static void recordTeamIdsOrdered(int idA, int idB) {
		// Our own club is recorded first
		int firstTeam = idB;
		int secondTeam = idA;
		if (idA == managerClub) {
			firstTeam = idA;
			secondTeam = idB;
		}
		recordTeamIds(firstTeam, secondTeam);
	}

	//*******************************************************************************************************
	// Message text
	//*******************************************************************************************************
	/**
	 * Builds the display text for a message record by filling the placeholders of its template.
	 */
	private static String buildMessageText(int messageType, byte[] record, String inp, boolean refl) {
		String text;
		if (messageType < 100) {
			text = getString(messageType + 613 - 50);
		} else if (messageType == 113 && record[4] == 1) {
			text = getString(906);
		} else {
			text = stashName(record[1] & 0xFF);
		}

		if (messageType == 72 || messageType == 73) {
			if (messageType == 72 && record[10] == 2) {
				text = getString(734);
			} else if (messageType == 73 && record[10] == 2) {
				text = getString(735);
			}
			if ((record[9] & 0xFF) >= 254) {
				text = getString(739);
			}
			String message;
			// The club named in the record takes precedence over our own
			if (record[11] != -1) {
				message = replaceAll(text, "KEY_CLUB", getItemNameMarked(record[11] & 0xFF));
			} else {
				message = replaceAll(text, "KEY_CLUB", getItemNameMarked(managerClub));
			}
			message = replaceAll(message, "PLAYER_NAME", getLabelRef(readShortAt(record, 3)));
			message = replaceAll(message, "COACH_NAME", managerProfile[1]);
			if (messageType == 72 || messageType == 73) {
				if ((record[9] & 0xFF) < 254) {
					message = replaceAll(message, "TEAM_C", getItemNameMarked(record[9] & 0xFF));
				}
				message = replaceAll(message, "TRANSFER_FEE", formatPrice(readIntAt(record, 5)));
			}
			recordTeamIds(managerClub, record[9] & 0xFF);
			return message;
		}

		if (messageType == 67 || messageType == 68) {
			if (record[15] != 0) {
				text = getString(readShortAt(record, 1));
			}
			String message = replaceAll(text, "KEY_CLUB", getItemNameMarked(managerClub));
			message = replaceAll(message, "PLAYER_NAME", getLabelRef(readShortAt(record, 3)));
			message = replaceAll(message, "COACH_NAME", managerProfile[1]);
			recordTeamIds(managerClub, -1);
			return message;
		}

		if (messageType == 89) {
			String template = getString(740);
			String playerName = getLabelRef(readShortAt(record, 3));
			String displayA = replaceAll(template, "PLAYER_NAME", playerName);
			String clubA = getItemNameMarked(record[1] & 0xFF);
			String displayB = replaceAll(displayA, "TEAM_B", clubA);
			String clubC = getItemNameMarked(record[2] & 0xFF);
			String finalString = replaceAll(displayB, "TEAM_C", clubC);
			recordTeamIdsOrdered(record[1] & 0xFF, record[2] & 0xFF);
			return finalString;
		}

		if (messageType == 90 && record[4] >= 0 && record[4] <= 3) {
			String message = getString(638 + record[4]) + getString(642);
			int A = record[2] & 0xFF;
			int B = record[3] & 0xFF;
			message = replaceAll(message, "PLAYER_NAME", getLabelRef(readShortAt(record, 5)));
			// The team name used depends on record[4]
			if (record[4] == 1) {
				message = replaceAll(message, "TEAM_B", getItemNameMarked(B));
			} else if (record[4] == 0 || record[4] == 2 || record[4] == 3) {
				message = replaceAll(message, "TEAM_B", getItemNameMarked(A));
			}
			recordTeamIdsOrdered(A, B);
			return message;
		}

		if (messageType == 116 || messageType == 108) {
			short playerId;
			if (messageType == 116) {
				playerId = readShortAt(record, 3);
			} else {
				playerId = readShortAt(record, 5);
			}
			String message = replaceAll(text, "KEY_PLAYER", getLabelRef(playerId));
			return replaceAll(message, "KEY_CLUB", getItemNameMarked(managerClub));
		}

		String message;
		if (messageType == 109) {
			message = replaceAll(text, "KEY_CLUB", getItemNameMarked(record[3] & 0xFF));
		} else {
			message = replaceAll(text, "KEY_CLUB", getItemNameMarked(managerClub));
		}
		if (text.equals(message)) {
			clubNamed = false;
		} else {
			clubNamed = true;
		}
		message = replaceAll(message, "COACH_NAME", managerProfile[1]);
		// Competition id from the record, remapped to the string table order
		byte competition = record[13];
		switch (competition) {
			case 1:
				competition = 3;
				break;
			case 2:
				competition = 1;
				break;
			case 3:
				competition = 2;
				break;
		}
		message = replaceAll(message, "KEY_COMPETITION", getString(229 + competition - 1));
		message = replaceAll(message, "KEY_NATION", getString(soundChannels[halfIndex(managerClub)]));
		if (record[2] != -1) {
			String before = message;
			message = replaceAll(message, "TEAM_B", getItemNameMarked(record[2] & 0xFF));
			if (before.equals(message)) {
				teamBNamed = false;
			} else {
				teamBNamed = true;
			}
		}
		if (record[3] != -1) {
			message = replaceAll(message, "TEAM_C", "{Y" + getItemNameSimple(record[3] & 0xFF) + "{ ");
		}
		if (record[4] != -1) {
			message = replaceAll(message, "TEAM_D", "{Y" + getItemNameSimple(record[4] & 0xFF) + "{ ");
		}
		if (record[15] != -1 && record[16] != -1) {
			message = replaceAll(message, "SCORE_MATCH", (record[15] >> 4) + " : " + (record[15] & 0xF));
		}
		if (readShortAt(record, 5) != -1) {
			message = replaceAll(message, "PLAYER_NAME", getLabelRef(readShortAt(record, 5)));
			message = replaceAll(message, "KEY_PLAYER", getLabelRef(readShortAt(record, 5)));
			message = replaceAll(message, "PLAYER_NAT", getItemNameTyped(readShortAt(record, 5)));
			message = replaceAll(message, "STAR_PLAYER", getLabelRef(readShortAt(record, 5)));
			message = replaceAll(message, "PLAYER_POSITION", getTypeLabel(readShortAt(record, 5)));
			message = replaceAll(message, "LAST_MATCH_SCORER", getLabelRef(readShortAt(record, 5)));
		}
		if (record[7] != -1) {
			message = replaceAll(message, "SCORE_MATCH", (record[7] & 0xFF) + " : " + (record[8] & 0xFF));
		}
		if (record[9] > -1 && record[9] < injuryLengths.length) {
			int injuryLength = injuryLengths[record[9]];
			if (injuryLength < 4) {
				message = replaceAll(message, "INJURY_TIME", "1 " + getString(593));
			} else {
				message = replaceAll(message, "INJURY_TIME", injuryLength / 2 + " " + getString(401));
			}
		}
		if (record[10] != -1) {
			message = replaceAll(message, "MATCH_NUMBER", (record[10] & 0xFF) + "");
		}
		if (record[11] != -1) {
			message = replaceAll(message, "TRANSFER_FEE", formatPrice(readShortAt(record, 11) * 10));
		}
		recordTeamIds(managerClub, record[2] & 0xFF);
		return message;
	}


	//*******************************************************************************************************
	// Record History Management
	//*******************************************************************************************************
	/**
	 * Clears the record history.
	 * Resets the head pointer, circular back pointer, and record count to zero.
	 */
	private static void clearPageHistory() {
		eventTail = 0;
		eventHead = 0;
		itemCount2 = 0;
	}

	/**
	 * Adds a new record to the history.
	 * The record is stored in the current head position, and the head pointer
	 * advances circularly. When the buffer is full (100 records), both the head and
	 * circular back pointers advance, overwriting the oldest record and keeping
	 * the most recent 100 records.
	 * @param data The record data; its first 27 bytes are stored
	 */
	private static void addPage(byte[] data) {
		if (itemCount2 < CELL_COUNT) {
			events[eventHead] = new byte[27];
			System.arraycopy(data, 0, events[eventHead], 0, 27);
			eventHead = (eventHead + 1) % CELL_COUNT;
			itemCount2++;
		} else {
			events[eventHead] = new byte[27];
			System.arraycopy(data, 0, events[eventHead], 0, 27);
			eventHead = (eventTail + 1) % CELL_COUNT;
			eventTail = eventHead;
		}
	}

	/**
	 * Retrieves a record from the history by index.
	 * Indices are relative to the oldest record at the circular back pointer.
	 * For example, getPage(0) returns the oldest record, getPage(count-1) returns the newest.
	 * @param index Zero-based index from the oldest record (0) to the newest record (count-1)
	 * @return The record data as a byte array, or null if that slot was never filled
	 */
	public static byte[] getPage(int index) {
		final int actualIndex = (index + eventTail) % CELL_COUNT;
		return events[actualIndex];
	}

	/**
	 * Removes a record from the history at the specified index.
	 * Indices are relative to the oldest record at the circular back pointer.
	 * The records on the shorter side of the removed index are shifted to fill the gap,
	 * and the circular back pointer or head pointer is adjusted accordingly.
	 * @param index Zero-based index from the oldest record (0) to the newest record (count-1)
	 */
	private static void removePage(int index) {
		if (index == 0) {
			// Remove oldest record by just advancing the circular back pointer
			eventTail = (eventTail + 1) % CELL_COUNT;
		} else if (index == itemCount2 - 1) {
			// Remove head record
			eventHead = (eventHead - 1 + CELL_COUNT) % CELL_COUNT;
		} else {
			// There is the need to shift
			if ((itemCount2 - 1 - index) > index) {
				// Shift the older records one slot towards the head
				for (int i = index; i > 0; i--) {
					final int current = (i + eventTail) % CELL_COUNT;
					final int previous = (current - 1 + CELL_COUNT) % CELL_COUNT;
					events[current] = new byte[27];
					System.arraycopy(events[previous], 0, events[current], 0, 27);
				}
				eventTail = (eventTail + 1) % CELL_COUNT;
			} else {
				// Shift the newer records one slot towards the tail
				for (int i = index; i < itemCount2 - 1; i++) {
					final int current = (i + eventTail) % CELL_COUNT;
					final int next = (current + 1) % CELL_COUNT;
					events[current] = new byte[27];
					System.arraycopy(events[next], 0, events[current], 0, 27);
				}
				eventHead = (eventHead - 1 + CELL_COUNT) % CELL_COUNT;
			}
		}
		itemCount2--;
	}

	/**
	 * Removes a record at the specified index from the history.
	 * Indices are relative to the oldest record at the circular back pointer.
	 * @param index The zero-based index of the record to remove (0 = oldest, count-1 = newest)
	 */
	public static void dropPage(int index) {
		removePage(index);
	}

	/**
	 * Returns the band (1..7) that the player's score falls into, or 0 for no player.
	 */
	public static int ratingBand(int playerId) {
		if (playerId != -1 && playerId != 255) {
			byte score = computeScore(playerId, false);
			for (int band = 0; band < 6; band++) {
				if (score < gradeThresholds[band]) {
					return band + 1;
				}
			}
			return 7;
		}
		return 0;
	}

	//*******************************************************************************************************
	// Offer screen
	//*******************************************************************************************************
	private static void updateOfferScreen() {
		exitRequested = true;
		int currentYearlyWage = 0;
		if (getRarity(selectedPlayerId) == managerClub) {
			currentYearlyWage = getWage(selectedPlayerId) * 12;
		}

		refreshHints(0, false);


		drawText(graphics, getLabelRef(selectedPlayerId), 120, 47, 0, 2, 1);

		drawText(graphics, getString(600), 15, 65, 0, 1, 0);
		drawText(graphics, formatPrice(getNetValue(managerClub) * 12 + currentYearlyWage), 225, 65, 0, 4, 0);

		drawText(graphics, getString(601), 15, 85, 0, 1, 0);

		int currentWage = getWage(selectedPlayerId);
		if (getRarity(selectedPlayerId) >= 254) {
			currentWage = 0;
		}
		drawText(graphics, getString(516), 20, 100, 0, 1, 0);
		drawText(graphics, formatPrice(currentWage * 12), 225, 100, 0, 4, 0);

		drawText(graphics, getString(602), 15, 115, 0, 1, 0);
		drawText(graphics, getString(516), 20, 130, 0, 1, 0);
		drawText(graphics, estimatedPrice == 88888 ? getString(605) : formatPrice(estimatedPrice * 12), 225, 130, 0, 4, 0);

		drawDivider(15, 145, 220, 145, 3, 2, 0);

		drawText(graphics, getString(452), 15, 160, 0, 1, 0);

		String value = typedValue.length() == 0 ? formatPrice(0)
				: formatPrice(Integer.parseInt(typedValue.toString()));
		drawInputField(getString(603), value, 20, 175, 190, selectedIndex3 == 0, true, false);

		value = String.valueOf(contractYearIndex + 1) + " " + getString(contractYearIndex > 0 ? 454 : 453);
		drawSelectedField(getString(604), value, 20, 190, 190, selectedIndex3 == 1, false, selectedIndex3 == 1);

		hintText = getString(171);

		boolean affordable = true;

		if (typedValue.length() > 0) {
			affordable = getNetValue(managerClub) * 12 + currentYearlyWage >= Integer.parseInt(typedValue.toString());
		}

		if (confirmPending2) {
			showPanel(getString(606), -1, 2, true);

			drawText(graphics, formatPrice(offeredWage * 12 + wageRemainder), 120, 154, 0, 2, 1);

			mixLooping = false;

			if (consumeInput(256)) {
				if (confirmStep == 0) {
					// a renewal from the squad comes with no message open
					if (currentRecord != null)
					currentRecord[20] = 0;
					typedValue.setLength(0);
					mixStopped = true;

					if (screenMode == 0x00020002) {
						if (!affordable) {
							drawProgress(23, selectedPlayerId, offeredWage, contractYearIndex + 1, -1);
						} else {
							drawProgress(7, selectedPlayerId, offeredWage, contractYearIndex + 1, -1);
						}
						interactionResult = 5;
						popupInteractionSucceeded = true;
						GameCanvas.setSlot(findSlot(selectedPlayerId), (short) selectedPlayerId, (byte) 1);

						isInSpecialList(0x00020003);
					} else {
						byte recordFlag = -1;
						int requestedFee = -1;
						if (currentRecord != null && currentRecord[0] <= 6) {
							recordFlag = currentRecord[10];
							if (selectedPlayerId == readShortAt(currentRecord, 3)) {
								requestedFee = readIntAt(currentRecord, 5);
							}

							if (selectedPlayerId >= cityCount) {
								requestedFee = -1;
							}
						}

						if (!affordable) {
							queueRecordEx(23, selectedPlayerId, offeredWage, contractYearIndex + 1,
									-1, recordFlag, requestedFee,
									-1, -1, -1, -1,
									-1);
						} else {
							if (requestedFee == -1) {
								setCategory(selectedPlayerId,
										(getCategory(selectedPlayerId) & 0x0f | 0x20) & 0x7f);
							}
							queueRecordEx(3, selectedPlayerId, offeredWage, contractYearIndex + 1,
									-1, recordFlag, requestedFee, -1, -1,
									-1, -1, -1);
						}
						interactionResult = 5;
						popupInteractionSucceeded = true;
						final int returnScreen = previousState == 1035 ? 1035
								: (previousState == 1031 ? 1031 : 1030);

						if (previousState != 0x0010000A) {
							pendingActionCode = returnScreen;
						}

						isInSpecialList(0x00020003);
					}
				} else {
					confirmPending2 = false;
				}
			}
		} else if (confirmActive) {
			showPanel(getString(520), -1, 2, true);
			mixStopped = true;
			mixLooping = false;

			if (consumeInput(8448)) {
				if (confirmStep == 0) {
					isInSpecialList(previousState);
				} else {
					confirmActive = false;
				}
			}
		} else if (confirmRestartOpen) {
			showPanel(getString(754), -1, 1, true);
			if (consumeInput(8448)) {
				confirmRestartOpen = false;
			}
		} else {
			if (selectedIndex3 == 0) {
				inputMax = getNetValue(managerClub) * 12;
				if (getRarity(selectedPlayerId) == managerClub) {
					final int recordID = getWage(selectedPlayerId);
					inputMax += recordID * 12;
				}

				scrollValue(false, true);
			} else if (selectedIndex3 == 1) {
				final int previousLength = contractYearIndex;
				contractYearIndex = stepVertical(64, 4, contractYearIndex,
						5, true);

				if (previousLength != contractYearIndex) {
					int playerId, playerClub, dealClub;
					if (!(screenMode == 0x00020002 || screenMode == 0x00000049)) {
						if (!(screenMode == 0x00100008 || currentRecord == null || currentRecord[0] <= 0 || currentRecord[0] >= 7)) {
							playerId = readShortAt(currentRecord, 3);
							dealClub = currentRecord[1] & 0xFF;
							playerClub = currentRecord[2] & 0xFF;
						} else {
							playerId = selectedPlayerId;
							playerClub = getRarity(playerId);
							dealClub = managerClub;
						}
					} else {
						playerId = selectedPlayerId;
						playerClub = managerClub;
						dealClub = managerClub;
					}

					final int targetSkill = scoreTarget(
							playerId, playerClub,
							dealClub, contractYearIndex + 1);

					final int maxSkill = 60;
					final int askingPriceNormal = computeValue(
							playerId, true);

					if (maxSkill - targetSkill > 40) {
						estimatedPrice = 88888;
					} else if (maxSkill - targetSkill >= 30) {
						estimatedPrice = (100 + (maxSkill - targetSkill - 30) * 100 / 10)
								* askingPriceNormal / 100;
					} else if (maxSkill - targetSkill >= 0) {
						estimatedPrice = (25 + (maxSkill - targetSkill) * 75 / 20)
								* askingPriceNormal / 100;
					} else {
						estimatedPrice = askingPriceNormal * 25 / 100;
					}
				}
			}

			selectedIndex3 = stepVertical(1, 16, selectedIndex3, 2, true);
			statusText3 = getString(170);

			if (consumeInput(8448)) {
				if (typedValue.length() > 0) {
					offeredWage = Integer.parseInt(typedValue.toString()) / 12;
					wageRemainder = Integer
							.parseInt(typedValue.toString()) % 12;
				} else {
					offeredWage = 0;
				}

				if (screenMode == 0x00000049) {
					drawProgress(7, selectedPlayerId, offeredWage, contractYearIndex + 1, -1);
					interactionResult = 5;
					popupInteractionSucceeded = true;
					GameCanvas.setSlot(findSlot(selectedPlayerId), (short) selectedPlayerId,
							(byte) 1);

					isInSpecialList(74);
				} else {
					confirmPending2 = true;
				}
			} else if (consumeInput(4096)) {
				if (screenMode == 0x00020002) {
					if (pendingActionCode == 0) {
						isInSpecialList(0x00000201);
						return;
					}

					isInSpecialList(previousState);
				} else if (screenMode == 0x00100008
						|| screenMode == 0x0010000D) {
					isInSpecialList(previousState);
				} else {
					clipMode = 0;
					isInSpecialList(72);
				}
			}
		}
	}

	private static boolean hasMatchingRecord(int team, int playerId) {
		for (int index = 0; index < itemCount2; index++) {
			final byte[] record = getPage(index);
			final byte typeValue = record[0];
			if (typeValue > 0 && team == (record[1] & 0xFF) && playerId == readShortAt(record, 3)) {
				if (typeValue == 1 || (typeValue == 3 && (record[15] == 1 || record[15] == -1))
						|| (typeValue == 2 && record[9] == 1)
						|| typeValue == 4
						|| (typeValue == 5 && record[9] == 1)
						|| (typeValue == 6 && record[15] == 1)) {
					return true;
				}
			}
		}
		return false;
	}

	private static byte lookupRank(short key, short[] table) {
		for (int i = 0; i < table.length; i++) {
			if (key == (short) (table[i] & 0xFF)) {
				return (byte) (table[i] >> 8);
			}
		}
		return 32;
	}

	private static void computeSkillLevels() {
		skillLevels = new byte[assetBlob.length];

		final int oddGroupThreshold = 15;
		final int midGroupThreshold = 10;
		final int topBandThreshold = 7;
		final int lowBandThreshold = 4;

		for (int i = 0; i < assetBlob.length; i++) {
			final short key = (short) i;

			final int group = findGlyphSlot(key);
			final short[] rankTable = buildRankTable(group);
			final byte value = lookupRank(key, rankTable);
			byte level = 1;

			final boolean isOddGroup = (group & 1) != 0;

			if (isOddGroup) {
				if (value >= oddGroupThreshold) {
					level = 1;
				} else if (value >= midGroupThreshold) {
					level = 2;
				} else if (value >= topBandThreshold) {
					level = 3;
				} else {
					level = 4;
				}

			} else {
				if (value >= oddGroupThreshold) {
					level = 1;
				} else if (value >= midGroupThreshold) {
					level = 2;
				} else if (value >= topBandThreshold) {
					level = 3;
				} else if (value >= lowBandThreshold) {
					level = 4;
				} else {
					level = 5;
				}

				final int groupIndex = groupOffset(group);
				final int firstCard = scores[group];
				if (key >= groupIndex + firstCard - 3 && level > 2) {
					level -= (level >> 1);
				}
			}
			skillLevels[i] = level;
		}

		hitboxH = skillLevels[managerClub];
	}

	private static short[] buildRankTable(int group) {
		rawData = new byte[32];
		final int size = scores[group];

		if (rankSource == null) {
			rankSource = new short[32];
		}

		fillShort(rankSource, (short) -1);
		syncCellInfo(rankSource, group, false);

		for (int i = 0; i < size; i++) {
			rawData[i] = computeScore(rankSource[i], false);
		}

		// Pack the rank into the high byte, keeping the id in the low byte
		for (int i = 0; i < size; i++) {
			final byte v = rawData[i];
			int rank = 1;
			for (int j = 0; j < size; j++) {
				if (rawData[j] > v) {
					rank++;
				}
			}
			rankSource[i] = (short) (rank << 8 | rankSource[i] & 0xFF & 0xFF);
		}

		return rankSource;
	}

	private static short indexOfCard(short key, int group) {
		short offset = 0;
		short index = -1;

		for (int i = 0; i < group; i++) {
			offset += scores[i];
		}

		for (int i = 0; i < scores[group]; i++) {
			if ((short) (assetBlob[offset + i] & 0xFF) == key) {
				index = (short) i;
				break;
			}
		}

		return (short) (index + 1);
	}

	private static short rankBaseValue(short key) {
		short result = 0;
		final byte skill = computeScore(key, false);

		if (skill <= 66) {
			result = 100;
		} else if (skill <= 75) {
			result = (short) (1000 - (75 - skill) * 100);
		} else {
			result = (short) (50000 - (100 - skill) * 2000);
		}

		return result;
	}

	private static short rankPenalty(short key) {
		short result = 0;
		final int group = findGlyphSlot(key);
		final short i3 = indexOfCard(key, group);

		final boolean isOdd = (group & 1) != 0;

		if (isOdd) {
			if (i3 >= 18) {
				result = 5;
			} else if (i3 > 1) {
				result = (short) (5 + 5 * (18 - i3));
			} else {
				result = 150;
			}
		} else {
			if (i3 >= 18) {
				result = 50;
			} else if (i3 > 1) {
				result = (short) (50 + 50 * (18 - i3));
			} else {
				result = 1500;
			}
		}

		return result;
	}

	private static short rankBonus(short key, boolean isMax) {
		int result = 0;

		if (rankSource == null) {
			rankSource = new short[32];
		}

		syncFlagRow(rankSource, 5, false);

		short position = 0;
		boolean inList = false;

		for (int i = 0; i < 32; i++) {
			if (rankSource[i] == key) {
				position = (short) (i + 1);
				inList = true;
				break;
			}
		}

		if (!inList) {
			return 0;
		}

		if (position > 16) {
			result = isMax ? 200 : 0;
		} else if (position > 8) {
			result = isMax ? 400 : 1;
		} else if (position > 4) {
			result = isMax ? 800 : 2;
		} else if (position > 2) {
			result = isMax ? 1200 : 3;
		} else if (position == 2) {
			result = isMax ? 1600 : 4;
		} else {
			result = isMax ? 3000 : 5;
		}

		return (short) result;
	}

	private static short rankBonusSmall(short key, boolean isMax) {
		int result = 0;
		final int group = findGlyphSlot(key);

		if (rankSource == null) {
			rankSource = new short[32];
		}

		fillShort(rankSource, (short) -1);

		syncFlagRow(rankSource, (group >> 1), false);

		short position = 0;
		boolean inList = false;

		for (int i = 0; i < 16; i++) {
			if (rankSource[i] == key) {
				position = (short) (i + 1);
				inList = true;
				break;
			}
		}

		if (!inList) {
			return 0;
		}

		if (position > 8) {
			result = isMax ? 0 : 1;
		} else if (position > 4) {
			result = isMax ? 100 : 2;
		} else if (position > 2) {
			result = isMax ? 200 : 3;
		} else if (position == 2) {
			result = isMax ? 300 : 4;
		} else {
			result = isMax ? 500 : 5;
		}

		return (short) result;
	}

	private static void allocateSkillArrays() {
		rankKeys = new byte[assetBlob.length];
		ranksA = new byte[assetBlob.length];
		ranksB = new byte[assetBlob.length];
	}
    // ---- from MenuScreen.25.java ----


	private static int[] leagueRecords;

	private static int[] cupRecords;

	private static int[] bestTimes;

	private static int[] bestLevels;

	private static int[] bestCounts;

	private static byte[] tempBytes;

	private static byte[] bitWeightsA;

	private static byte[] bitWeightsB;

	private static char[][] keyCharsTable;

	private static int lastKeyCode;

	private static int charCycleIndex;

	private static long lastKeyTime;

	private static boolean keyRepeatFlag;

	private static short[] denominationsA;

	private static short[] denominationsB;

	private static boolean balanced;

	public static boolean allowRetry;

	private static RecordStore2 dataStore2;

	static int onlineState;

	private static int fallbackState;

	private static int subStage;

	public static byte activeSaveSlot;

	private static byte lastLoadedLevel;

	private static int[] bestScores;

	private static int gameKind;

	private static String prefixText;

	private static int bonusA;

	private static int bonusB;

	private static byte[] hashBuffer;

	private static byte[] digestBuffer;

	private static int baseOffset;

	private static int headerLength;

	private static int bodyLength;

	private static int offsetD;

	private static int offsetE;

	private static int offsetF;

	private static int offsetG;

	private static int offsetH;

	private static int offsetI;

	private static int offsetJ;

	private static int offsetK;

	private static int offsetL;

	private static int offsetM;

	private static int offsetN;

	private static int offsetO;

	private static int offsetP;

	private static int profileSize;

	private static byte[] profileData;

	private static int[] starSnapshot;

	private static void initBucket(int group)
	{
		for (int k = 0; k < GameCanvas.pairCount(group); k++)
		{
			int idx = k + GameCanvas.labelCodePair(group);
			rankKeys[idx] = GameCanvas.computeScore(idx, false);
			ranksA[idx] = (byte) idx;
		}
	}

	// rank of each entry over the whole table, 1 being the highest key
	private static void computeRanks()
	{
		int count = GameCanvas.assetBlob.length;

		for (int i = 0; i < count; i++)
		{
			short rank = 1;
			byte pivot = rankKeys[i];
			for (int k = 0; k < count; k++)
				if (rankKeys[k] > pivot)
					rank++;
			ranksA[i] = (byte) rank;
		}

	}

	// rank of each entry within its own group
	private static void computeGroupRanks()
	{
		for (int g = 0; g < 5; g++)
		{
			int n = GameCanvas.pairCount(g);
			for (int k = 0; k < n; k++)
			{
				short rank = 1;
				byte pivot = rankKeys[GameCanvas.labelCodePair(g) + k];
				for (int m = 0; m < n; m++)
					if (rankKeys[GameCanvas.labelCodePair(g) + m] > pivot)
						rank ++;
				ranksB[k + GameCanvas.labelCodePair(g)] = (byte) rank;
			}
		}

	}

	private static void buildLevelTable()
	{
		levelRanksA = new byte[GameCanvas.assetBlob.length];
		for (int i = 0; i < GameCanvas.assetBlob.length; i++)
		{
			byte lo = (byte) rankBonusSmall((short) i, false);
			byte hi = rankHigh((short) i);
			levelRanksA[i] = (byte) ( (hi - lo >> 1) + lo);
		}

		GameCanvas.originX = levelRanksA[GameCanvas.managerClub];
	}

	private static void buildLevelTableB()
	{
		levelRanksB = new byte[GameCanvas.assetBlob.length];
		for (int i = 0; i < GameCanvas.assetBlob.length; i++)
		{
			byte lo = (byte) rankBonus((short) i, false);
			byte hi = rankLow((short) i);
			if (i == 10)
				i = 10;
			levelRanksB[i] = (byte) ( (hi - lo >> 1) + lo);
		}

		GameCanvas.passCount = levelRanksB[GameCanvas.managerClub];
	}

	private static byte rankLow(short s)
	{
		short rank = (short) (ranksA[s] & 0xff);
		int count = 0;
		for (int k = 0; k < 5; k++)
			if (rank <= bitWeightsB[k])
				count++;
		return (byte) count;
	}

	private static byte rankHigh(short s)
	{
		short rank = (short) (ranksB[s] & 0xff);
		int level = 1;
		for (int k = 0; k < 4; k++)
			if (rank <= bitWeightsA[k])
				level++;
		return (byte) level;
	}

	private static void releaseTables()
	{
		rankKeys = null;

		ranksA = null;

		ranksB = null;

		levelRanksA = null;

		levelRanksB = null;

		tempBytes = null;

		rawData = null;

		rankSource = null;

	}

	private static int indexForScore(int value, boolean wrap)
	{
		int v = value;
		int foundIndex = -1;
		// exact multiples of ten are looked up among the denominations first
		if (value % 10 == 0)
		{
			int tens = v / 10;
			int length = denominationsB.length;
			int from;
			int to;
			from = tens < 100?0:4;
			to = tens < 100?4:length;
			for (int k = from; k < to; k++)
			{
				if (tens == denominationsB[k])
				{
					foundIndex = k;
					break;
				}
			}
		}
		int index = foundIndex;
		if (foundIndex != -1)
		{
			if (wrap && index + 1 < denominationsB.length)
				return index + 1;
			else
				return index;
		}
		for (int m = 0; m < denominationsB.length; m++)
		{
			int lower;
			int upper;
			int prev = m - 1;
			lower = prev < 0?0:denominationsB[prev] * 10;
			upper = denominationsB[m] * 10;
			int target = value;
			boolean aboveLower = target >= lower;
			boolean belowUpper = target < upper;
			boolean match = aboveLower & belowUpper;
			if (match)
				return m;
		}

		return denominationsB.length - 1;
	}

	private static void scrollValue(boolean pageFlag, boolean syncPos)
	{
		GameCanvas.mixLooping = GameCanvas.mixFading;
		int value = 0;
		if (!GameCanvas.mixFading)
		{
			if (GameCanvas.typedValue.length() > 0)
				value = Integer.parseInt(GameCanvas.typedValue.toString());
			if (GameCanvas.heldKeys != 0)
			{
				int bonus = GameCanvas.readShortAt(GameCanvas.scratch, selectedPlayerId * 36 + 2) *12;
				if (syncPos)
					scoreA = scoreB - bonus;
				if (GameCanvas.isPressedMask(32772))
				{
					GameCanvas.menuScrollX = indexForScore(value, true);
					value += denominationsA[GameCanvas.menuScrollX];
					if (value > GameCanvas.brightness)
						value = 0;
					setInputText(value);
				} else if (GameCanvas.isPressedMask(131136))
				{
					GameCanvas.menuScrollX = indexForScore(value, false);
					value -= denominationsA[GameCanvas.menuScrollX];
					if (value < 0)
						value = GameCanvas.brightness;
					setInputText(value);
				}
				int diff = value - bonus;
				if (syncPos)
					scoreA -= diff;
			}
		}
	}

	private static void setInputText(int value)
	{
		GameCanvas.typedValue .setLength(0);
		GameCanvas.typedValue .append(value);
	}

	private static void handleKeyInput(boolean forward, boolean extra)
	{
		if (GameCanvas.isPressedMask(512))
			GameCanvas.mixFading = !GameCanvas.mixFading;
		GameCanvas.mixLooping = !forward && !GameCanvas.mixFading?false:true;
		int maxLen = forward?10:6;
		int num = 0;
		if (!forward && !GameCanvas.mixFading)
		{
			if (GameCanvas.typedValue.length() > 0)
				num = Integer.parseInt(GameCanvas.typedValue.toString());
			int step = 1;
			for (int k = 0; k < GameCanvas.typedValue.length() - 1; k++)
				step *= 10;
			int stepSize;
			stepSize = step / 4;
			if (stepSize < 5)
				stepSize = 5;
			if (GameCanvas.typedValue.length() > 0)
				num = Integer.parseInt(GameCanvas.typedValue.toString());
			if (GameCanvas.heldKeys != 0)
			{
				int cur = GameCanvas.readShortAt(GameCanvas.scratch, selectedPlayerId * 36 + 2) *12;
				scoreA = scoreB - cur;
				if (GameCanvas.isPressedMask(32772))
				{
					num += stepSize;
					if (num > GameCanvas.brightness)
						num = 0;
					setInputText(num);
				} else if (GameCanvas.isPressedMask(131136))
				{
					num -= stepSize;
					if (num < 0)
						num = GameCanvas.brightness;
					setInputText(num);
				}
				scoreA -= num - cur;
			}
		} else if (GameCanvas.heldKeys != 0 && (GameCanvas.typedValue.length() <= maxLen && GameCanvas.hasPressedKeys()))
		{
			int keyBits;
			int slot;
			// keypad digit bits mapped to 0-9, -2 when no digit is held
			slot = ((keyBits = GameCanvas.heldKeys) & 0x400) != 0?0:((keyBits & 0x40000) != 0?1:((keyBits & 0x80000) != 0?2:((keyBits & 0x100000) != 0?3:((keyBits & 0x200000) != 0?4:((keyBits & 0x400000) != 0?5:((keyBits & 0x800000) != 0?6:((keyBits & 0x1000000) != 0?7:((keyBits & 0x2000000) != 0?8:((keyBits & 0x4000000) != 0?9:-2)))))))));
			long elapsed = System.currentTimeMillis() - lastKeyTime;
			lastKeyTime = System.currentTimeMillis();
			boolean valid = slot >= 0 && slot <= 9 && !forward && GameCanvas.mixFading || slot >= 2 && slot <= 9 && forward;
			if (valid && !GameCanvas.mixStopped)
			{
				if (GameCanvas.heldKeys == lastKeyCode && forward)
				{
					if (GameCanvas.heldKeys == lastKeyCode && elapsed > 200L)
					{
						if (elapsed < 1200L)
						{
							if (forward)
							{
								// repeated press cycles through the characters of the same key
								charCycleIndex = ++charCycleIndex % (keyCharsTable[slot].length - 1);
								int len = GameCanvas.typedValue.length();
								GameCanvas.typedValue.setCharAt(len == 0?0:len - 1, keyCharsTable[slot][charCycleIndex]);
							}
						} else if (GameCanvas.typedValue.length() == maxLen)
							GameCanvas.mixStopped = true;
						else
						{
							charCycleIndex = 0;
							if (forward)
								GameCanvas.typedValue.append(keyCharsTable[slot][0]);
							else
								GameCanvas.typedValue.append(keyCharsTable[slot][keyCharsTable[slot].length - 1]);
						}
					} else
					{
						lastKeyTime = lastKeyTime;
						GameCanvas.heldKeys = lastKeyCode;
					}
				} else if (GameCanvas.typedValue.length() < maxLen)
				{
					charCycleIndex = 0;
					if (forward)
						GameCanvas.typedValue.append(keyCharsTable[slot][0]);
					else
						GameCanvas.typedValue.append(keyCharsTable[slot][keyCharsTable[slot].length - 1]);
				} else
					GameCanvas.mixStopped = true;
				lastKeyCode = GameCanvas.heldKeys;
			} else
				lastKeyCode = -1;
		}
		if ((!forward && GameCanvas.mixFading || forward) && (GameCanvas.isPressedMask(134217792) && GameCanvas.typedValue.length() > 0))
		{
			GameCanvas.mixStopped = false;
			GameCanvas.typedValue.deleteCharAt(GameCanvas.typedValue.length() - 1);
			keyRepeatFlag = true;
		} else
		{
			long elapsed;
			elapsed = System.currentTimeMillis() - lastKeyTime;
			if (elapsed > 1200L)
				keyRepeatFlag = false;
		}
	}

	private static void drawInputField(String label, String value, int x, int y, int valueX, boolean showCursor, boolean valueOnly, boolean valueAfterLabel)
	{
		GameCanvas.drawText(GameCanvas.graphics, label, x, y, 0, 1, showCursor?1:0);
		if (valueOnly)
		{
			int width = GameCanvas.measureText(value, 0);
			GameCanvas.graphics.setColor(6842729);
			if (showCursor)
			{
				GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 9, valueX - (width >> 1) - 8, y - 1, 0);
				GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 8, valueX + (width >> 1) + 2, y - 1, 0);
			}
		} else
		{
			int width = GameCanvas.measureText(label, 0);
			if (valueAfterLabel)
				valueX = x + width + 12;
			GameCanvas.graphics.setColor(16711680);
			if (showCursor)
			{
				long elapsed = System.currentTimeMillis() - lastKeyTime;
				int blink = 0;
				if (elapsed > 1200L || keyRepeatFlag)
					blink = 1;
				int len = value.length();
				// underline the empty character slots, blinking at the cursor
				for (int c = 0; c < 11; c++)
				{
					int on = 0;
					if (blink == 0)
						on = c == len && GameCanvas.state % 9 <= 5 || c < len?1:0;
					else
						if (len == 0 && GameCanvas.state % 9 <= 5 && c == 0)
							on = 1;
						else
							if (c < len || c == len && GameCanvas.state % 9 <= 5)
								on = len == 0?0:1;
					if (len == 10)
						on = 1;
					if (c != 10 && on == 0)
						GameCanvas.graphics.drawLine(valueX + (len == 0?0:GameCanvas.measureText(value.substring(0, len), 0)) + (c - value.length()) * 10, y + 10, valueX + (len == 0?0:GameCanvas.measureText(value.substring(0, len), 0)) + (c - value.length()) * 10 + 8, y + 10);
				}

				GameCanvas.drawText(GameCanvas.graphics, value, valueX, y, 0, valueOnly?2:1, 1);
				return;
			}
		}
		GameCanvas.drawText(GameCanvas.graphics, value, valueX, y, 0, valueOnly?2:1, showCursor?1:0);
	}

	private static void drawSelectedField(String label, String value, int x, int y, int valueX, boolean showCursor, boolean reserved, boolean labelFlag)
	{
		GameCanvas.drawText(GameCanvas.graphics, label, x, y, 0, 1, labelFlag?1:0);
		int width = GameCanvas.measureText(value, 0);
		GameCanvas.graphics.setColor(6842729);
		if (showCursor)
		{
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 9, valueX - (width >> 1) - 8, y - 1, 0);
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 8, valueX + (width >> 1) + 2, y - 1, 0);
		}

		GameCanvas.drawText(GameCanvas.graphics, value, valueX, y, 0, 2, showCursor?1:0);
	}

	private static void drawLabelField(String label, String value, int x, int y, boolean indent)
	{
		GameCanvas.drawText(GameCanvas.graphics, label, x, y, 0, 1, 0);
		if (indent)
		{
			x -= 20;
			y += GameCanvas.checksumA[0];
		}

		GameCanvas.drawTextBlock(value, x + GameCanvas.measureText(label, 0) + 12, y, 10, 0, 1, 1, -1);
	}

	public static void buildStringCache()
	{
		String dbFlag = ((MIDlet) GloftRM10.instance).getAppProperty("RF-HAS-DOWNLOADABLE-DB");
		String playerUrl = ((MIDlet) GloftRM10.instance).getAppProperty("XPlayerURL");
		String dwUrl = ((MIDlet) GloftRM10.instance).getAppProperty("XPlayDWURL");
		String ggi = ((MIDlet) GloftRM10.instance).getAppProperty("GGI");
		if (dbFlag == null || (playerUrl == null || ggi == null || dwUrl == null))
		{
			balanced = false;
		} else
		{
			if (dbFlag.trim().compareTo("1") == 0)
			{
				balanced = true;
				allowRetry = true;
			}
			if (balanced)
			{
				dataStore2 = new RecordStore2(GloftRM10.instance);
				loadOnlineRecord(false);
			}
		}
	}

	private static void loadOnlineRecord(boolean save)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("online", true);
			byte[] data = new byte[2];
			if (save)
			{
				data[0] = activeSaveSlot;
				data[1] = lastLoadedLevel;
				store.setRecord(1, data, 0, 2);
			} else if (store.getNumRecords() > 0)
			{
				store.getRecord(1, data, 0);
				activeSaveSlot = data[0];
				lastLoadedLevel = data[1];
			} else
			{
				data[0] = (byte) 0;
				data[1] = (byte) 0;
				store.addRecord(data, 0, 2);
			}
			if (store != null)
				store.closeRecordStore();
		} catch (Exception ex)
		{
		}
	}

	private static void saveDownloadDb(byte[] data)
	{
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("DLDB", true);
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length - 4);
			else
				store.addRecord(data, 0, data.length - 4);
			if (store != null)
				store.closeRecordStore();
		} catch (Exception ex)
		{
		}
	}

	public static byte[] relinkSprites()
	{
		byte[] data = (byte[]) null;
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("DLDB", true);
			data = store.getRecord(1);
			if (store != null)
				store.closeRecordStore();
		} catch (Exception ex)
		{
		}
		return data;
	}

	private static void pushState(int newState)
	{
		fallbackState = onlineState;
		onlineState = newState;
		subStage = 0;
		GameCanvas.resetState();
	}

	private static void setStage(int stage)
	{
		subStage = stage;
		GameCanvas.resetState();
		if (subStage == 1)
			GameCanvas.buttonWidget.setAnim(24);
	}

	private static void showTitle(int kind, int labelId, int hintId)
	{
		if (gameKind != kind)
		{
			gameKind = kind;
			prefixText = GameCanvas.getString(kind);
			prefixText = GameCanvas.wrapLines(prefixText, 14, 226, 0, true);
		}

		String text = prefixText;
		int labelIdx = labelId;
		int hintIdx = hintId;
		String title = text;
		GameCanvas.busy2 = true;
		refreshHints(0, false);
		labelVariant = labelIdx;
		labelVariantB = hintIdx;
		statusText3 = labelIdx > 0?GameCanvas.getString(labelIdx):(String) null;
		hintText = hintIdx > 0?GameCanvas.getString(hintIdx):(String) null;
		GameCanvas.drawTextBlock(title, 120, 138 - ( (GameCanvas.countLines(title) * 10 << 2) / 3 >> 1), 10, 0, 2, onlineState == 4?3:0, -1);
	}

	private static void drawFrame()
	{
		Panel panel = GameCanvas.buttonWidget;
		int y = 288;
		Panel copy = panel;
		panel.top = y;
		GameCanvas.buttonWidget.paint(GameCanvas.graphics);
		GameCanvas.buttonWidget.update();
	}

	private static void syncStadiumLevels(boolean save)
	{
		if (stadiumBuffer == null)
			stadiumBuffer = new byte[408];
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("db_staduim_level", true);
			if (store.getNumRecords() > 0)
			{
				if (!save)
				{
					store.getRecord(1, stadiumBuffer, 0);
					maxIndex = stadiumBuffer[GameCanvas.managerClub << 1];
				} else
				{
					stadiumBuffer[GameCanvas.managerClub << 1] = (byte) maxIndex;
					store.setRecord(1, stadiumBuffer, 0, 204);
				}
			} else
			{
				store.addRecord(stadiumBuffer, 0, 204);
			}
		} catch (Exception ex)
		{
		}
	}

	// loads the profile record into the fields, or writes them back when saving
	public static void syncSaveRecord(boolean save)
	{
		if (profileData == null)
			profileData = new byte[profileSize];
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("newDBSystem", true);
			// a new career's first save makes the record with its values, which only a load made before
			if (store.getNumRecords() > 0 || save)
			{
				if (!save)
				{
					store.getRecord(1, profileData, 0);
					for (int k = 0; k <= 4; k++)
					{
						selectedOptions[k] = readValue(0 + (k << 2), 2);
						mappedOptions[k] = optionValues[selectedOptions[k]];
					}

					baseCapacity = readValue(20, 2);
					syncInts(bestTimes, 24, false);
					syncInts(clubRecords, baseOffset, false);
					syncInts(leagueRecords, headerLength, false);
					syncInts(cupRecords, bodyLength, false);
					syncInts(counterWeights, offsetD, false);
					syncInts(bestLevels, offsetE, false);
					syncInts(bestScores, offsetF, false);
					syncInts(bestCounts, offsetG, false);
					bonusA = readValue(offsetH, 2);
					bonusA = readValue(offsetI, 2);
					syncBytes(hashBuffer, offsetJ, false);
					syncBytes(digestBuffer, offsetK, false);
					bonusB = readValue(offsetH, 2);
					baseY2 = readValue(offsetL, 2);
					baseX2 = readValue(offsetN, 2);
					reserveAmount = readValue(offsetM, 2);
					bonusC = readValue(offsetO, 2);
					GameCanvas.level = readValue(offsetP, 0);
				} else
				{
					writeValue(0, selectedOptions[0], 2);
					writeValue(4, selectedOptions[1], 2);
					writeValue(8, selectedOptions[2], 2);
					writeValue(12, selectedOptions[3], 2);
					writeValue(16, selectedOptions[4], 2);
					writeValue(20, baseCapacity, 2);
					syncInts(bestTimes, 24, true);
					syncInts(clubRecords, baseOffset, true);
					syncInts(leagueRecords, headerLength, true);
					syncInts(cupRecords, bodyLength, true);
					syncInts(counterWeights, offsetD, true);
					syncInts(bestLevels, offsetE, true);
					syncInts(bestScores, offsetF, true);
					syncInts(bestCounts, offsetG, true);
					writeValue(offsetH, bonusB, 2);
					writeValue(offsetI, bonusA, 2);
					syncBytes(hashBuffer, offsetJ, true);
					syncBytes(digestBuffer, offsetK, true);
					writeValue(offsetL, baseY2, 2);
					writeValue(offsetN, baseX2, 2);
					writeValue(offsetM, reserveAmount, 2);
					writeValue(offsetO, bonusC, 2);
					writeValue(offsetP, GameCanvas.level, 0);
					if (store.getNumRecords() > 0)
						store.setRecord(1, profileData, 0, profileData.length);
					else
						store.addRecord(profileData, 0, profileData.length);
				}
			} else
			{
				store.addRecord(profileData, 0, profileData.length);
			}
			store.closeRecordStore();
		} catch (Exception ex)
		{
		}
	}

	private static void fillOnes(int[] values)
	{
		int length = values.length;
		for (int i = 0; i < length; i++)
			values[i] = 1;
	}

	private static void syncBytes(byte[] values, int offset, boolean save)
	{
		int length = values.length;
		for (int k = 0; k < length; k++)
			if (save)
				writeValue(offset + k, values[k], 0);
			else
				values[k] = (byte) readValue(offset + k, 0);
	}

	private static void syncInts(int[] values, int offset, boolean save)
	{
		int length = values.length;
		for (int k = 0; k < length; k++)
			if (save)
				writeValue(offset + k, values[k], 0);
			else
				values[k] = readValue(offset + k, 0);
	}

	// size 2 writes an int, size 1 a short, anything else a single byte
	private static void writeValue(int offset, int value, int size)
	{
		if (size == 2)
			GameCanvas.writeInt(profileData, offset, value);
		else if (size == 1)
			GameCanvas.writeShort(profileData, offset, (short) value);
		else
			profileData[offset] = (byte) value;
	}

	private static int readValue(int offset, int size)
	{
		if (size == 2)
			return GameCanvas.readIntAt(profileData, offset);
		if (size == 1)
			return GameCanvas.readShortAt(profileData, offset);
		else
			return profileData[offset];
	}

	// mode 0 takes a snapshot, 1 compares with it, 2 restores it
	private static boolean compareOrCopyStars(int mode)
	{
		if (starSnapshot == null)
			starSnapshot = new int[5];
		if (mode == 0)
		{
			for (int k = 0; k < 5; k++)
				starSnapshot[k + 0] = mappedOptions[k + 0];
			return false;
		}
		if (mode == 1)
		{
			for (int k = 0; k < 5; k++)
				if (starSnapshot[k + 0] != mappedOptions[k + 0])
					return false;
			return true;
		}
		if (mode == 2)
		{
			for (int k = 0; k < 5; k++)
			{
				mappedOptions[k + 0] = starSnapshot[k + 0];
				if (mappedOptions[k + 0] == optionValues[0])
					selectedOptions[k] = 0;
				else if (mappedOptions[k + 0] == optionValues[2])
					selectedOptions[k] = 2;
				else
					selectedOptions[k] = 1;
			}

			return false;
		} else
			return false;
	}

	private static int pickLevelFor(int levelIndex, int extra, int fallback)
	{
		if (levelIndex >= 24)
			return 2;
		else
			return fallback;
	}

	public static void enqueueValue(int amount)
	{
		if (!GameCanvas.canAct && (screenMode != 524 && screenMode != 8199))
			return;
		if (amount < 0)
		{
			baseX2 += Math.abs(amount);
		} else
		{
			baseY2 = reserveAmount += amount;
		}

	}

	private static byte readLevelByte(int index)
	{
		return stadiumBuffer[index * 2 + 1];
	}

	private static void writeLevelByte(int index, byte value)
	{
		stadiumBuffer[index * 2 + 1] = value;
	}

	private static void resetLevelState()
	{
		selectedPlayerId = 0;
		GameCanvas.hudMargin = -1;
		finished3 = false;
	}

	public static void startRound()
	{
		byte entry = GameCanvas.cache[GameCanvas.cursorIndex * 22 + 12];
		selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.managerClub, entry);
	}
    // ---- from MenuScreen.26.java ----

  
  private static boolean canClaimSlot;
  
  private static int[][] fallbackTable;
  
  // Written for the merge: the piece calls it once after drawing the action list and no piece holds its body.
  private static void updateCursorRange(int first, int last)
  {
  }

  private static void drawMenu(int mode)
  {
    byte boardIndex = GameCanvas.boardOrder[0][GameCanvas.cursorIndex];
    int slot = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.boardOrder[0][GameCanvas.cursorIndex]);
    int category = GameCanvas.getCategory(slot);
    boolean firstSet = (category & 0x1) != 0;
    boolean secondSet = (category & 0x2) != 0;
    // bit 8 of the category selects the two-entry menu
    int compact = (category & 0x8) != 0 ? 1 : 0;
    int lineStep = 1;
    int lineOffset = -16;

    GameCanvas.graphics.setColor(13421772);
    GameCanvas.graphics.setClip(0, 0, 240, 304);

    GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 14, 24, 70, 0, 0, 0);

    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(777), 28, 78, 0, 1, 1);

    if ((compact != 0) && (mode == 0)) {
      drawLabel(GameCanvas.getString(130), 56, 98, selectedIndex3 == 0);
      drawLabel(GameCanvas.getString(171), 56, 114, selectedIndex3 == 1);
    }
    else {
      for (int row = 0; row < (mode == 0 ? 6 : 3); row++) {
        if ((row == 3) && (screenMode == 257))
          continue;
        int skip = 0;
        if ((mode == 0) && (row > 3) && (screenMode == 257))
          skip = 1;
        int y = (row - skip << 4) + 16;
        if (mode == 0) {
          y += 82;
        }
        else {
          y += 104;
        }
        int textId = fallbackTable[mode][row];
        if ((mode == 0) && ((row == 1) || (row == 2))) {
          if (row == 1) {
            textId = !firstSet ? 757 : 758;
          }
          else {
            textId = !secondSet ? 757 : 758;
          }
        }
        drawLabel(
          GameCanvas.replaceMarkers(GameCanvas.getString(textId), "KEY_TRANS", row == 1 ? GameCanvas.getString(96) : row == 2 ? GameCanvas.getString(407) : "", "", ""), 
          56, 
          y, 
          selectedIndex3 == row);
      }
    }

    updateCursorRange(0, 3);

    String message;
    
    if (confirmPending2) {
      if (mode == 0) {
        showPanel(GameCanvas.getString(450), -1, 1, true);
      }
      else {
        message = "";
        switch (interactionResult) {
        case 0: 
          message = GameCanvas.getString(456) + 
            " " + 
            (popupInteractionSucceeded ? GameCanvas.getString(463) : GameCanvas.getString(464)) + " ";

          if (popupInteractionSucceeded)
            message = message + GameCanvas.getString(465);
          break;
        case 1: 
          message = GameCanvas.getString(467) + 
            " " + 
            (popupInteractionSucceeded ? GameCanvas.getString(463) : GameCanvas.getString(464)) + " ";

          if (popupInteractionSucceeded)
            message = message + GameCanvas.getString(468);
          break;
        }

        showPanel(message, -1, 1, true);
      }
      if (GameCanvas.consumeInput(256)) {
        confirmPending2 = false;
      }
      return;
    }

    if (confirmRestartOpen) {
      if (mode == 1) {
        if ((GameCanvas.saveBuffer[772] > 8) && (popupInteractionSucceeded))
          message = GameCanvas.getString(471) + " " + GameCanvas.getString(472);
        else {
          message = GameCanvas.getString(460);	
        }
      }
      else message = GameCanvas.getString(451);	
      showPanel(message, -1, 1, true);
      if (GameCanvas.consumeInput(8448)) {
        confirmRestartOpen = false;
      }
      return;
    }

    if (confirmPending3) {
      confirmPlayerAction(firstSet, secondSet, category, 1);
      return;
    }

    if ((mode == 0) && (compact != 0))
      selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 2, true);
    else {
      selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, mode == 0 ? 6 : 3, true);

      if ((mode == 0) && (selectedIndex3 == 3) && (screenMode == 257))
      {
        if (GameCanvas.consumeInput(16)) {
          selectedIndex3 += 1;
        }
        else if (GameCanvas.consumeInput(1)) {
          selectedIndex3 -= 1;
        }
      }
    }
    if (GameCanvas.consumeInput(4096)) {
      if ((mode & 0x1) != 0) {
        popupMenuLevel -= 1;
      } else {
        resetLevelState();
      }
    }
    if (GameCanvas.consumeInput(8448)) {
      if (mode == 0) {
        if ((compact != 0) && (selectedIndex3 == 1)) {
          resetLevelState();
          return;
        }

        switch (selectedIndex3)
        {
        case 0: 
          // TALK opens the talk screen (131072: praise, criticise, rest, warn) as RENEW opens the offer's; the match
          // day's line-up (257), which the screen would leave, keeps the short list
          if (screenMode == 513) {
            isInSpecialList(131072);
            break;
          }
          popupMenuLevel = 1;
          selectedIndex3 = 0;
          break;
        case 1: 
        case 2: 
        case 3: 
          if (selectedIndex3 == 1)
          {
            int claimed = 0;
            for (int index = 0; index < 30; index++) {
              if (GameCanvas.readIntAt(GameCanvas.cache, index * 22 + 8) == 1) {
                claimed++;
              }
            }
            if ((claimed <= 1) && ((category & 0x1) == 0) && ((category & 0x2) == 0) && (GameCanvas.readIntAt(GameCanvas.cache, boardIndex * 22 + 8) == 1))
            {
              canClaimSlot = true;
            }
            else
              canClaimSlot = false;
          }
          // the confirmation reads the player under the squad's cursor
          GameCanvas.menuSelection = GameCanvas.cursorIndex;
          confirmPending3 = true;
          break;
        case 4: 
          int slotIndex = GameCanvas.findSlot(slot);
          if (GameCanvas.getAge(slot) >= 36) {
            confirmRestartOpen = true;
          }
          else
          {
            if ((GameCanvas.contractData[(slotIndex * 3 + 2)] == 1) || (isTeamTaken(slot, GameCanvas.managerClub, 7))) {
              confirmPending2 = true;
            } else {
              if (screenMode != 513)
                pendingActionCode = screenMode;
              isInSpecialList(131074);
            }
          }
          break;
        case 5: 
          resetLevelState();
        }
      }
      else
        switch (selectedIndex3) {
        case 0: 
        case 1: 
          int base = slot * 36;
          int statIndex = base + 14;
          int bonusIndex = base + 15;
          int flagBits = (GameCanvas.getSlotFlag(slot, 14) & 0xF0) >> 4;
          popupInteractionSucceeded = true;
          GameCanvas.saveBuffer[772] = ((byte)(GameCanvas.saveBuffer[772] + 1));
          interactionResult = selectedIndex3;

          if ((GameCanvas.saveBuffer[772] > 8) || (!popupInteractionSucceeded))
          {
            confirmRestartOpen = true;
          }
          else {
            if (selectedIndex3 == 0)
            {
              stepMood(flagBits, statIndex);
              GameCanvas.cache[GameCanvas.boardOrder[0][GameCanvas.cursorIndex] * 22 + 4] = ((byte)((GameCanvas.scratch[statIndex] & 0xF0) >> 4));
            }
            else {
              GameCanvas.scratch[bonusIndex] = 99;
              GameCanvas.cache[GameCanvas.boardOrder[0][GameCanvas.cursorIndex] * 22 + 19] = ((byte)(99 - GameCanvas.scratch[bonusIndex]));
            }
            confirmPending2 = true;
          }
          break;
        case 2: 
          int previousMenuLevel = popupMenuLevel;
          popupMenuLevel = 0;
          int previousIndex = selectedIndex3;
          selectedIndex3 = 0;
        }
    }
  }
    // ---- from Game.java ----

    public static boolean confirmPending;
    public static int defaultMode, settingOption;
    private static int monthIndex, birthDayIndex, baseValue;
    private static byte pendingByte;
    private static int[] codeTable;

    private static void allocateSkillArrays0()
    {
        allocateSkillArrays();
        
        for (int i = 0; i < 5; i++) {
            initBucket(i);
        }
        
        layoutA = new int[10][];
        layoutB = new int[10][];
        layoutC = new int[10][];
        
        for (int slot = 0; slot < 10; slot++) {
            int size = GameCanvas.scores[slot];
            int sizeA = size / 3;
            int sizeB = sizeA;
            int sizeC = sizeA;
            int remainder = size % 3;
            
            if (remainder == 1) {
                sizeB++;
            } else if (remainder == 2) {
                sizeA++;
                sizeC++;
            }
            
            layoutA[slot] = new int[sizeA];
            layoutB[slot] = new int[sizeB];
            layoutC[slot] = new int[sizeC];
            
            int offset = GameCanvas.groupOffset(slot);
            int end = offset + size;
            int ia = 0, ib = 0, ic = 0;
            
            // split the group's indices into three parts by descending rank key
            for (int i = offset; i < end; i++) {
                byte v = rankKeys[i];
                int rank = 0;
                
                for (int k = offset; k < end; k++) {
                    if (v < rankKeys[k]) {
                        rank++;
                    } else if (v == rankKeys[k] && i > k) {
                        rank++;
                    }
                }
                
                if (rank < sizeA) {
                    layoutA[slot][ia] = i - offset;
                    ia++;
                } else if (rank < sizeA + sizeB) {
                    layoutB[slot][ib] = i - offset;
                    ib++;
                } else {
                    layoutC[slot][ic] = i - offset;
                    ic++;
                }
            }
        }
    }

    public static void readBlockOffsets()
    {
        if (settingOption > 0) return;
        if (inputPending) {
            long now = System.currentTimeMillis();
            if (defaultMode == 1) {
                if (now - lastActionTime > (GameCanvas.mode == 4 ? 0 : 2000)) {
                    GameCanvas.gameOverPanel.setAnimation(11, 0);
                    lastActionTime = now;
                    defaultMode = -2;
                    ++GameCanvas.introStep;
                    confirmPending = false;
                }
            } else if (defaultMode == 0 && confirmPending) {
                GameCanvas.textScroll = 0;
                GameCanvas.columnHeight = 0;
                GameCanvas.gameOverPanel.setAnimation(13, 0);
                lastActionTime = now;
                defaultMode = -1;
                ++GameCanvas.introStep;
            }
            if (GameCanvas.hasPressedKeys()) {
                lastActionTime = now;
                if (defaultMode == 0 || defaultMode == -2) {
                    GameCanvas.gameOverPanel.setAnimation(13, 0);
                    defaultMode = -1;
                }
            }
            inputPending = false;
        }
    }

    public static void openResourceStream(String defaultText)
    {
        if (settingOption > 0 || confirmPending2) return;
        inputPending = true;
        if (GameCanvas.gameOverPanel.animation == 11 && GameCanvas.gameOverPanel.isFinished()) {
            defaultMode = 0;
            GameCanvas.gameOverPanel.setAnim(12);
            lastActionTime = System.currentTimeMillis();
            ++GameCanvas.introStep;
        }
        if (defaultMode == -1 && GameCanvas.gameOverPanel.animation == 13 && GameCanvas.gameOverPanel.isFinished()) {
            defaultMode = 1;
            lastActionTime = System.currentTimeMillis();
            ++GameCanvas.introStep;
        }
        if (defaultMode != 1) {
            GameCanvas.gameOverPanel.paint(GameCanvas.graphics);
            GameCanvas.gameOverPanel.update();
        }
        if (GameCanvas.gameOverPanel.animation == 12) {
            int i;
            String s = GameCanvas.wrapText(defaultText, 2, 226, false);
            if ((i = GameCanvas.countLines(s)) < 2) {
                GameCanvas.layoutText(defaultText, 2, codeTable[i - 1], 10, 0, 1, 0, -1, false, false, 226, false);
                return;
            }
            drawingLevel = true;
            GameCanvas.showOptionText(s, 2, 238, 256, 10, 2, 0);
            drawingLevel = false;
            dirty3 = true;
        }
    }

    public static void drawBackground(Graphics g)
    {
        int rows = 20;
        int cellHeight = 15;
        int paddingX   = 0;
        int paddingY   = 0;

        for (int row = 0; row < rows; row++) {
            int red = 4 + row * 4;
            int green = 68 + row * 5;
            int blue = 180 - row * 8;
            int color = red << 16 | green << 8 | blue;

            g.setColor(color);
            g.fillRect(
                paddingY,
                paddingX + row * cellHeight,
                240,
                cellHeight
            );
        }

        g.setColor(0x54A814);
        g.fillRect(0, 300, 240, 4);
    }

    public static void drawKeyHint(boolean clearFirst, int layout, boolean withFrame)
    {
        if (clearFirst) {
            GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 0);
        }
        if (withFrame) {
            int imgIdx = 0;
            int off    = 0;

            if (layout == 99) {
                imgIdx = 13;
            } else if (layout == 97) {
                imgIdx = 18;
            } else if (layout == 96) {
                imgIdx = 46;
            } else if (layout == 94) {
                imgIdx = 69;
            } else if (layout == 93) {
                imgIdx = 70;
                off    = -2;
            } else if (layout == 92) {
                imgIdx = 2;
            } else {
                imgIdx = layout > 0 ? 4 : 0;
                if (resumeFlag && layout == 1 &&
                    (GameCanvas.mode == 4 || (GameCanvas.flagE == 4 && GameCanvas.mode == 5))) {
                    off = 5;
                }
            }

            if (layout == 95) {
                GameCanvas.activeForm.paint(GameCanvas.graphics);
                GameCanvas.activeForm.update();
                return;
            }

            GameCanvas.backdrop.paintFrame(GameCanvas.graphics,
                         imgIdx,
                         0,
                         0 + off,
                         0, 0, 0);
        }
    }

    private static void refreshHints(int n, boolean flag)
    {
        if (GameCanvas.busy2 || GameCanvas.state == 1) {
            drawKeyHint(true, 0, true);
        }
    }

    private static void renderFrame()
    {
        try {
            RecordStore rs;
            if ((rs = RecordStore.openRecordStore("newDBSystem", true)).getNumRecords() > 0) {
                profileData = new byte[profileSize];
                rs.setRecord(1, profileData, 0, profileData.length);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("db_staduim_level", true)).getNumRecords() > 0) {
                stadiumBuffer = new byte[408];
                rs.setRecord(1, stadiumBuffer, 0, 204);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore(GameCanvas.buildVersion, true)).getNumRecords() > 0) {
                GameCanvas.clearEffects();
                GameCanvas.effectMap = new byte[4150];
                GameCanvas.resetState2();
                GameCanvas.packSaveData();
                rs.setRecord(1, GameCanvas.effectMap, 0, 4150);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore(GameCanvas.recordName, true)).getNumRecords() > 0) {
                GameCanvas.resourceBytes = new byte[1110];
                rs.setRecord(1, GameCanvas.resourceBytes, 0, GameCanvas.resourceBytes.length);
            }
            rs.closeRecordStore();
        } catch (Exception ee) {
        }
    }

    private static void processPending()
    {
        try {
            RecordStore rs;
            if ((rs = RecordStore.openRecordStore("ct", true)).getNumRecords() > 0) {
                GameCanvas.musicData = new byte[4608];
                rs.setRecord(1, GameCanvas.musicData, 0, GameCanvas.musicData.length);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("otherCupLeagueData", true)).getNumRecords() > 0) {
                GameCanvas.leagueBuffer = new byte[4530];
                rs.setRecord(1, GameCanvas.leagueBuffer, 0, GameCanvas.leagueBuffer.length);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rm", true)).getNumRecords() > 0) {
                GameCanvas.saveBuffer = new byte[804];
                rs.setRecord(1, GameCanvas.saveBuffer, 0, 804);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_team", true)).getNumRecords() > 0) {
                GameCanvas.fillByte(GameCanvas.tileData, (byte)0);
                GameCanvas.writeTeamData();
                rs.setRecord(1, GameCanvas.tileData, 0, GameCanvas.cardSlot << 6);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_player", true)).getNumRecords() > 0) {
                GameCanvas.fillByte(GameCanvas.scratch, (byte)0);
                GameCanvas.writePlayerData();
                rs.setRecord(1, GameCanvas.scratch, 0, GameCanvas.cityCount * 36);
            }
            rs.closeRecordStore();
        } catch (Exception ee) {
        }
    }

    private static void saveContractRecords(boolean flag)
    {
        try {
            RecordStore rs;
            if ((rs = RecordStore.openRecordStore(saveStoreName, true)).getNumRecords() > 0) {
                rs.setRecord(1, new byte[2728], 0, 2728);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_player_contract", true)).getNumRecords() > 0) {
                GameCanvas.initPlayerContract();
                rs.setRecord(1, GameCanvas.contractData, 0, GameCanvas.cardsPerDeck * 3);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("minfo", true)).getNumRecords() > 0) {
                rs.setRecord(1, new byte[60], 0, 60);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_transfer", true)).getNumRecords() > 0) {
                rs.setRecord(1, new byte[301], 0, 301);
                GameCanvas.resetTransfer();
                rs.setRecord(1, GameCanvas.keyBuffer, 0, 301);
            }
            rs.closeRecordStore();
        } catch (Exception e2) {
        }
    }

    // resets the game state one step per call
    private static void drawClock()
    {
        try {
            switch (pageIndex++) {
                case 0:
                    for (int i = 0; i < GameCanvas.cardStatsTable.length; i++) {
                        for (int j = 0; j < GameCanvas.cardStatsTable[i].length; j++) {
                            for (int k = 0; k < GameCanvas.cardStatsTable[i][j].length; k++) {
                                GameCanvas.cardStatsTable[i][j][k] = -1;
                            }
                        }
                    }
                    for (int i = 0; i < historyB.length; i++) {
                        historyB[i] = -1;
                    }
                    for (int i = 0; i < playerIds.length; i++) {
                        playerIds[i] = -1;
                    }
                    if (startMode >= 0 && startMode != activeSaveSlot) {
                        activeSaveSlot = startMode;
                        GameCanvas.loadDB();
                        loadOnlineRecord(true);
                    }
                    break;
                case 1:
                    renderFrame();
                    break;
                case 3:
                    processPending();
                    break;
                case 5:
                    saveContractRecords(true);
                    break;
                case 7:
                    for (int i = 0; i <= 4; i++) {
                        mappedOptions[i] = baseValue;
                        selectedOptions[i] = 1;
                    }
                    bonusA = 1;
                    bonusB = 15;
                    baseCapacity = 0;
                    baseX2 = 0;
                    baseY2 = 0;
                    bonusC = 100000;
                    reserveAmount = 0;
                    fillOnes(bestTimes);
                    fillOnes(clubRecords);
                    fillOnes(leagueRecords);
                    fillOnes(cupRecords);
                    fillOnes(counterWeights);
                    fillOnes(bestLevels);
                    fillOnes(bestScores);
                    fillOnes(bestCounts);
                    if (stadiumBuffer == null) {
                        stadiumBuffer = new byte[408];
                    }
                    byte[] stadium;
                    int index;
                    int length;
                    length = (stadium = MenuScreen.stadiumBuffer).length;
                    for (index = 0; index < length; index++) {
                        stadium[index] = 0;
                    }
                    GameCanvas.fillByte(digestBuffer, (byte) -1);
                    for (int i = 0; i < 16; i++) {
                        hashBuffer[i] = (byte) i;
                    }
                    break;
                case 9:
                    String[] names = managerProfile;
                    names[0] = names[1] = "";
                    GameCanvas.hitboxW = 0;
                    GameCanvas.hitboxX = 0;
                    monthIndex = birthDayIndex = birthYearOffset = 0;
                    GameCanvas.busy = false;
                    GameCanvas.typedValue.setLength(0);
                    GameCanvas.typedValue.append("");
                    GameCanvas.level = 0;
                    maxIndex = 0;
                    break;
                case 11:
                    GameCanvas.saveTeam(false);
                    break;
                case 13:
                    GameCanvas.ensureDataStore(false);
                    break;
                case 15:
                    GameCanvas.savePlayerContract(false);
                    break;
                case 17:
                    GameCanvas.savePlayer(false);
                    break;
                case 19:
                    GameCanvas.syncScoutData(false);
                    break;
                case 21:
                    GameCanvas.saveTransfer(false);
                    break;
                case 23:
                    saveOrLoadStore(false);
                    break;
                case 25:
                    GameCanvas.persistSettings(false);
                    break;
                case 27:
                    if (GameCanvas.managerClub != -1) {
                        syncStadiumLevels(false);
                    }
                    GameCanvas.cursorPos = -1;
                    drawTimerAlert();
                    GameCanvas.pickScoutCandidates();
                    GameCanvas.pickCoachCandidates();
                    if (GameCanvas.arrowImage == null) {
                        if (GameCanvas.statusText == null || !GameCanvas.statusText.equals("/3")) {
                            GameCanvas.pauseRequested = false;
                        }
                        GameCanvas.arrowImage = GameCanvas.loadImage("/3", 6, 0);
                    }
                    isInSpecialList(48);
                    birthYearOffset = 30;
                    replyPending = false;
                    focusIndex = -1;
                    GameCanvas.background2 = null;
                    break;
                default:
                    GameCanvas.collectGarbage();
            }
        } catch (Exception e2) {
        }
    }

    private static void drawTimerAlert()
    {
        GameCanvas.labels3 = new String[GameCanvas.cityCount];
        for (int i = 0; i < GameCanvas.cityCount; i++) {
            GameCanvas.labels3[i] = GameCanvas.getItemNameAlt(i);
        }
    }

    private static void loadGlyphs()
    {
        GameCanvas.allReady = true;
        GameCanvas.levelTimer = 3;
        GameCanvas.currentMonth = 0;
        GameCanvas.decodeRow(0, GameCanvas.cursorPos, false, false);
        for (int step = 3; step < 40; step++) {
            if (++GameCanvas.levelTimer == 8) {
                GameCanvas.levelTimer = 0;
                GameCanvas.decodeRow(++GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
            }
            GameCanvas.selectMove(GameCanvas.levelTimer, false, GameCanvas.currentMonth, 3, 3);
            if (GameCanvas.difficulty3 == 3 && GameCanvas.hitIndex < 3 && GameCanvas.allowHints) {
                if ((GameCanvas.selectedIndex % 4 == 1 && GameCanvas.hitIndex == 0) ||
                    (GameCanvas.selectedIndex % 4 == 2 && (GameCanvas.hitIndex == 1 || GameCanvas.hitIndex == 2)) ||
                    GameCanvas.selectedIndex % 4 == 3) {
                    GameCanvas.effectData[GameCanvas.hitIndex << 1]       = (byte) GameCanvas.cardIds2[GameCanvas.effectTimer];
                    GameCanvas.effectData[(GameCanvas.hitIndex << 1) + 1] = (byte) GameCanvas.cardIds2[GameCanvas.selectedIndex];
                } else {
                    GameCanvas.effectData[GameCanvas.hitIndex << 1]       = (byte) GameCanvas.cardIds2[GameCanvas.selectedIndex];
                    GameCanvas.effectData[(GameCanvas.hitIndex << 1) + 1] = (byte) GameCanvas.cardIds2[GameCanvas.effectTimer];
                }
            } else if (GameCanvas.difficulty3 == 2 && !GameCanvas.hasBonusA && GameCanvas.hitIndex == 0 && GameCanvas.allReady) {
                GameCanvas.selectMove(GameCanvas.levelTimer, false, GameCanvas.currentMonth, 3, 2);
                if (GameCanvas.cheatIndex >= GameCanvas.cameraOffsetY >> 1) {
                    GameCanvas.effectTypes[1] = (byte) GameCanvas.cardIds2[GameCanvas.cheatIndex];
                    GameCanvas.effectTypes[0] = (byte) GameCanvas.cardIds2[GameCanvas.effectTimer];
                } else {
                    GameCanvas.effectTypes[0] = (byte) GameCanvas.cardIds2[GameCanvas.cheatIndex];
                    GameCanvas.effectTypes[1] = (byte) GameCanvas.cardIds2[GameCanvas.effectTimer];
                }
            }
        }
        GameCanvas.currentMonth = 0;
        GameCanvas.levelTimer = 0;
        isInSpecialList(136);
        GameCanvas.clearAllCounts();
        GameCanvas.fillByte(GameCanvas.moveLog, (byte) -1);
        GameCanvas.findNextOpenDay();
        GameCanvas.findBestMove();
        GameCanvas.decodeRow(GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
        GameCanvas.selectMove(GameCanvas.levelTimer % 8, false, GameCanvas.currentMonth, 0, -1);
        pageIndex = 0;
    }
    // ---- from GameLogic.java ----


    private static void buildFilteredList()
    {
        int count = 0;
        for(int id = 0; id < GameCanvas.cityCount - 40; id++)
        {
            int team;
            String name;
            if((team = GameCanvas.getRarity(id)) == GameCanvas.managerClub || (GameCanvas.getSlotFlag(id, 16) == -2) || (name = GameCanvas.getLabelRef(id)) == null)
            {
                continue;
            }
            String upperName = name.toUpperCase();
            int age = GameCanvas.getAge(id);
            int positions = GameCanvas.getValueOwner(id);
            int kind = GameCanvas.getCategory(id) & 0xf;
            int value = GameCanvas.getScaledValue(GameCanvas.getBasePrice(id));
            if((filterValues[0].length() <= 0 || upperName.indexOf(filterValues[0]) != -1) &&
            ((ageMode != 0 || ageMin + 15 <= age) && (ageMode != 1 || ageMin + 15 >= age) && (ageMode != 2 || age >= ageMin + 15 && age <= ageMax + 15)) && (((1 << positionChoice - 1 & positions) != 0 || positionChoice == 0) && ((priceMode != 0 || filterValues[6].length() <= 0 || Integer.parseInt(filterValues[6]) <= value) && (priceMode != 1 || filterValues[6].length() <= 0 || Integer.parseInt(filterValues[6]) >= value) && (priceMode != 2 || filterValues[6].length() <= 0 || Integer.parseInt(filterValues[6]) <= value && Integer.parseInt(filterValues[7]) >= value))))
            {
                int rating = pickProfile(id);
                // Filter value 3 only lets players without a team (255) through
                if((ratingMode != 0 || filterValues[10].length() <= 0 || Integer.parseInt(filterValues[10]) <= rating) && (ratingMode != 1 || filterValues[10].length() <= 0 || Integer.parseInt(filterValues[10]) >= rating) && (ratingMode != 2 || filterValues[10].length() <= 0 || Integer.parseInt(filterValues[10]) <= rating && Integer.parseInt(filterValues[11]) >= rating) && (filterValue == 4 || filterValue == 3 || (kind & filterValue) != 0 || filterValue == kind) && (filterValue != 3 || team == 255))
                {
                    playerIds[count] = id;
                    count++;
                    if(count >= 4400)
                    {
                        break;
                    }
                }
            }
        }

        itemCount3 = count;
        cursor3 = 0;
    }

    static void collectFreeItems(int teamId)
    {
        int count = 0;
        for(int slot = 0; slot < 30; slot++)
        {
            int id;
            if((id = GameCanvas.getPageSlot(teamId, slot)) != -1 && (id & 0x8000) == 0)
            {
                playerIds[count] = id;
                count++;
                if(count >= 4400)
                {
                    break;
                }
            }
        }

        itemCount3 = count;
        cursor3 = 0;
    }

    // Sorting again by the key used last time reverses the list, unless keepDirection is set
    private static void sortByKey(int key, boolean keepDirection)
    {
        cursor3 = 0;
        listOffset = 0;
        int sorted[] = new int[itemCount3];
        for(int l = 0; l < itemCount3; l++)
        {
            sorted[l] = -1;
        }

        int count = 0;
        comparisonCount = 0;
        if(seenFlags[key] && !keepDirection)
        {
            for(int index = 0; index < itemCount3; index++)
            {
                sorted[index] = playerIds[(itemCount3 - 1) - index];
            }

        } else
        {
            for(int n = 0; n < itemCount3; n++)
            {
                int id = playerIds[n];
                int pos;
                for(pos = 0; pos < itemCount3;)
                {
                    if(sorted[pos] != -1 && sorted[pos + 1] != -1)
                    {
                        if(!compareByKey(id, sorted[pos], key))
                        {
                            int tail[] = new int[count - pos];
                            System.arraycopy(sorted, pos, tail, 0, count - pos);
                            sorted[pos] = id;
                            System.arraycopy(tail, 0, sorted, pos + 1, count - pos);
                            count++;
                            break;
                        }
                        pos++;
                        continue;
                    }
                    if(sorted[pos] != -1 && sorted[pos + 1] == -1)
                    {
                        if(compareByKey(id, sorted[pos], key))
                        {
                            sorted[pos + 1] = id;
                        } else
                        {
                            int previous = sorted[pos];
                            sorted[pos] = id;
                            sorted[pos + 1] = previous;
                        }
                        count++;
                        break;
                    }
                    sorted[pos] = id;
                    count++;
                    break;
                }

            }

        }
        System.arraycopy(sorted, 0, playerIds, 0, itemCount3);
        if(!keepDirection)
        {
            for(int i = 0; i < 6; i++)
            {
                if(i == key)
                {
                    seenFlags[i] = true;
                } else
                {
                    seenFlags[i] = false;
                }
            }

        }
    }

    private static boolean compareByKey(int first, int second, int key)
    {
        comparisonCount++;
        if(key == 0)
        {
            if(GameCanvas.getLabelRef(first).compareTo(GameCanvas.getLabelRef(second)) >= 0)
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 1)
        {
            if(GameCanvas.getAge(first) < GameCanvas.getAge(second))
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 2)
        {
            if(prepareCardChoices(GameCanvas.getValueOwner(first)) < prepareCardChoices(GameCanvas.getValueOwner(second)))
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 3)
        {
            if(pickProfile(first) < pickProfile(second))
            {
                return true;
            } else
            {
                return false;
            }
        }
        if(key == 4)
        {
            if(GameCanvas.getBasePrice(first) < GameCanvas.getBasePrice(second))
            {
                return true;
            } else
            {
                return false;
            }
        } else
        {
            return false;
        }
    }

    private static void drawItemPage2()
    {
        int top = 60;
        int pageCount = (GameCanvas.count - 1) / 6 + 1;
        int labelWidth = GameCanvas.measureText(GameCanvas.getString(611), 0);
        int prefixWidth = GameCanvas.measureText(GameCanvas.getString(506) + " ", 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(950), 15, top, 0, 1, 1);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(76), 110, top, 0, 1, 1);
        if(GameCanvas.measureText(GameCanvas.getString(507), 0) + prefixWidth > labelWidth + 219 - 88)
        {
            GameCanvas.drawCaption(GameCanvas.getString(507), 88 + prefixWidth, top + (GameCanvas.checksumB[0] >> 1), labelWidth + 219 - 88 - prefixWidth, 0, 0, false, 0);
        } else
        {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(507), labelWidth + 219, top, 0, 4, 1);
        }
        String s = "";
        if(GameCanvas.count == 0)
        {
            s = GameCanvas.getString(508);
            showPanel(s, -1, 1, true);
            if(GameCanvas.isPressedMask(256))
            {
                isInSpecialList(previousState);
                selectedIndex3 = 1;
            }
            return;
        }
        for(int i = 0; i < 6 && listOffset * 6 + i < GameCanvas.count; i++)
        {
            int flagBit = (GameCanvas.readSlot(listOffset * 6 + i, 0) & 0x8000) >> 15;
            boolean flagged = flagBit == 1;
            int playerId = GameCanvas.readSlot(listOffset * 6 + i, 0) & 0x7fff;
            int fromTeam = GameCanvas.readSlot(listOffset * 6 + i, 2) & 0xff;
            int toTeam = GameCanvas.readSlot(listOffset * 6 + i, 3) & 0xff;
            int price = GameCanvas.readSlot(listOffset * 6 + i, 4) & 0xffff;
            String name = GameCanvas.getLabelRef(playerId);
            if(name.length() > 9)
            {
                name = name.substring(0, 9) + ".";
            }
            GameCanvas.drawText(GameCanvas.graphics, name, 15, top + 20 + i * 30, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, fromTeam >= 254 ? GameCanvas.getString(408) : GameCanvas.getRecordString(fromTeam, 0), 110, top + 20 + i * 30, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getRecordString(toTeam, 0), 110, top + 20 + i * 30 + 15, 0, 1, 0);
            if(flagged)
            {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(407), 224, top + 20 + i * 30, 0, 4, 0);
            } else
            {
                GameCanvas.drawText(GameCanvas.graphics, "" + GameCanvas.formatPrice(GameCanvas.roundToTens((price * GameCanvas.menuRows[GameCanvas.languageOffset] * 10) / GameCanvas.menuRows[0])), 224, top + 20 + i * 30, 0, 4, 0);
            }
            GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 45, 88, top + 20 + i * 30, 0, 0, 0);
        }

        if(pageCount > 1)
        {
            GameCanvas.drawText(GameCanvas.graphics, listOffset + 1 + "/" + pageCount, 195, 18, 0, 1, 1);
            listOffset = GameCanvas.stepHorizontal(64, 4, listOffset, pageCount, true);
            drawArrowPair(202, 17, 31);
            s = GameCanvas.getString(984);
            openResourceStream(s);
        }
        if(GameCanvas.isPressedMask(4096))
        {
            isInSpecialList(1037);
            selectedIndex3 = 1;
        }
    }

    private static void drawSelectionList()
    {
        String s = "";
        int top = 60;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(23), 13, top, 0, 1, 1);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(111), 105, top, 0, 1, 1);
        if(itemCount3 == 0)
        {
            s = GameCanvas.getString(510);
            showPanel(s, -1, 1, true);
            if(GameCanvas.isPressedMask(256))
            {
                isInSpecialList(previousState);
            }
            return;
        }
        int pageCount = itemCount3 / 7;
        if(itemCount3 % 7 != 0)
        {
            pageCount++;
        }
        if(pageCount > 1)
        {
            GameCanvas.drawText(GameCanvas.graphics, listOffset + 1 + "/" + pageCount, 195, 18, 0, 1, 1);
            drawArrowPair(202, 17, 31);
        }
        boolean selectedMarked = (playerIds[GameCanvas.selectedIndex] >> 31 & 1) == 1;
        hintText = GameCanvas.getString(171);
        statusText3 = "";
        if((GameCanvas.getCategory(playerIds[GameCanvas.selectedIndex] & 0xffff) & 0x70) >> 4 == 2 || !selectedMarked && (GameCanvas.getCategory(playerIds[GameCanvas.selectedIndex] & 0xffff) & 0x70) >> 4 == 3 && GameCanvas.getRarity(playerIds[GameCanvas.selectedIndex]) != GameCanvas.managerClub)
        {
            statusText3 = GameCanvas.getString(169);
        }
        for(int i = 0; i < 7 && listOffset * 7 + i < itemCount3; i++)
        {
            int id = playerIds[listOffset * 7 + i] & 0xffff;
            boolean marked = (playerIds[listOffset * 7 + i] >> 31 & 1) == 1;
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(id), 13, (top + 20) + i * 20, 0, 1, GameCanvas.selectedIndex == listOffset * 7 + i ? 1 : 0);
            int flags = GameCanvas.getCategory(id);
            int kind = (flags & 0x70) >> 4;
            boolean highlighted = (flags & 0x80) != 0;
            s = "";
            switch(kind)
            {
            case 1: // '\001'
                s = GameCanvas.getString(511);
                break;

            case 2: // '\002'
                s = GameCanvas.getString(512);
                break;

            case 3: // '\003'
                if(!marked)
                {
                    s = GameCanvas.getString(513);
                    break;
                }
                s = GameCanvas.getString(995);
                break;

            case 4: // '\004'
                s = GameCanvas.getString(514);
                break;
            }
            if((flags & 4) != 0 || (flags & 8) != 0)
            {
                s = GameCanvas.getString(514);
            }
            GameCanvas.drawText(GameCanvas.graphics, s, 105, (top + 20) + i * 20, 0, 1, GameCanvas.selectedIndex == listOffset * 7 + i ? 1 : 0);
            GameCanvas.graphics.setClip(210, (top + 20) + i * 20, 12, 12);
            GameCanvas.graphics.drawImage(GameCanvas.arrowImage, 210, (top + 20) + i * 20 - 12 * (!highlighted ? 9 : 8), 20);
        }

        GameCanvas.graphics.setClip(0, 0, 240, 304);
        openResourceStream(GameCanvas.getString(983));
        if(GameCanvas.isPressedMask(64))
        {
            listOffset = (listOffset + pageCount - 1) % pageCount;
            GameCanvas.selectedIndex = listOffset * 7;
        } else
        if(GameCanvas.isPressedMask(4))
        {
            listOffset = (listOffset + 1) % pageCount;
            GameCanvas.selectedIndex = listOffset * 7;
        } else
        if(GameCanvas.isPressedMask(1))
        {
            GameCanvas.selectedIndex = (GameCanvas.selectedIndex + itemCount3 - 1) % itemCount3;
            listOffset = GameCanvas.selectedIndex / 7;
        } else
        if(GameCanvas.isPressedMask(16))
        {
            GameCanvas.selectedIndex = (GameCanvas.selectedIndex + 1) % itemCount3;
            listOffset = GameCanvas.selectedIndex / 7;
        }
        if(GameCanvas.isPressedMask(8448))
        {
            selectedPlayerId = playerIds[GameCanvas.selectedIndex] & 0xffff;
            System.out.println(GameCanvas.getLabelRef(selectedPlayerId));
            for(int j = 0; j < itemCount2; j++)
            {
                byte record[];
                if((record = getPage(j))[0] > 0 && record[0] <= 6 && ((record[1] & 0xff) == GameCanvas.managerClub || (record[2] & 0xff) == GameCanvas.managerClub))
                {
                    short recordPlayer;
                    if((recordPlayer = GameCanvas.readShortAt(record, 3)) == selectedPlayerId)
                    {
                        if((GameCanvas.getCategory(recordPlayer) & 0x70) >> 4 == 2)
                        {
                            isInSpecialList(1048598);
                            return;
                        }
                        if((GameCanvas.getCategory(recordPlayer) & 0x70) >> 4 == 3 && GameCanvas.getRarity(recordPlayer) != GameCanvas.managerClub)
                        {
                            if(GameCanvas.getRarity(selectedPlayerId) >= 255)
                            {
                                actionType = 6;
                                isInSpecialList(1048584);
                            } else
                            {
                                actionType = 6;
                                isInSpecialList(1048583);
                            }
                            return;
                        }
                    }
                }
            }

        }
    }

    private static boolean containsItem(int playerId)
    {
        boolean found = false;
        for(int index = 0; index < itemCount2; index++)
        {
            byte record[];
            byte kind;
            if((kind = (record = getPage(index))[0]) > 0 && kind <= 6 && record[20] != 2)
            {
                short recordPlayer;
                if((recordPlayer = GameCanvas.readShortAt(record, 3)) == playerId)
                {
                    found = true;
                    break;
                }
            }
        }

        return found;
    }

    private static void drawDetailScreen()
    {
        int width = 240;
        int headerTop = 45;
        int nameY = headerTop + 3;
        int y = nameY;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(selectedPlayerId), width / 2, y, 0, 2, 1);
        y += 27;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(515), 15, y, 0, 1, 0);
        int team = GameCanvas.getRarity(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, team < 254 ? GameCanvas.getItemName(team) : GameCanvas.getString(688), 180, y, 0, 2, 1);
        y += 15;
        int birthDate = GameCanvas.getDateRaw(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(336), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, decodeBitTree(birthDate, 1960), 180, y, 0, 2, 1);
        y += 15;
        int age = GameCanvas.getAge(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(403), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, "" + age, 180, y, 0, 2, 1);
        y += 15;
        int positions = GameCanvas.getValueOwner(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(397), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, describeFlags(positions), 180, y, 0, 2, 1);
        y += 15;
        int yearlyWage = 0;
        int wage = 0;
        if(team >= 254)
        {
            wage = 0;
        } else
        {
            wage = GameCanvas.getWage(selectedPlayerId);
            yearlyWage = wage * 12;
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(516), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(yearlyWage), 180, y, 0, 2, 1);
        y += 15;
        int contractEnd = GameCanvas.getSlotValue(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(517), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, contractEnd != -1 ? "" + decodeBitTree(contractEnd, 2000) : "--/--/----", 180, y, 0, 2, 1);
        y += 15;
        int value = GameCanvas.getBasePrice(selectedPlayerId);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(411), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(value), 180, y, 0, 2, 1);
        y += 15;
        String s = "";
        detailActionAllowed = true;
        int flags;
        if(((flags = GameCanvas.getCategory(selectedPlayerId)) & 1) != 0 && (flags & 2) != 0)
        {
            if(GameCanvas.animFrame % 20 < 10)
            {
                s += GameCanvas.getString(407);
            } else
            {
                s += GameCanvas.getString(406);
            }
        } else
        if((flags & 2) != 0)
        {
            s += GameCanvas.getString(407);
        } else
        if((flags & 1) != 0)
        {
            s += GameCanvas.getString(406);
        }
        if((flags & 8) != 0)
        {
            s = GameCanvas.getString(410);
            detailActionAllowed = false;
        } else
        if((flags & 4) != 0 || team == (GameCanvas.managerClub & 0xff))
        {
            detailActionAllowed = false;
            s = GameCanvas.getString(409);
        }
        if(s == "")
        {
            s = GameCanvas.getString(383);
        }
        if(GameCanvas.getRarity(selectedPlayerId) >= 254)
        {
            s = GameCanvas.getString(408);
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 15, y, 0, 1, 0);
        GameCanvas.drawText(GameCanvas.graphics, s, 180, y, 0, 2, 1);
        if(!detailActionAllowed)
        {
            GameCanvas.drawTextBlock(GameCanvas.getString(518), 120, 225, 11, 0, 2, 3, -1);
        }
        GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 113, 120, 200, 0, 0, 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(170), 120, 206, 0, 2, !(GameCanvas.animFrame % 9 < 5) ? 1 : 3);
        openResourceStream(GameCanvas.getString(315));
        if(screenMode == 129)
        {
            boolean handled = false;
            if(confirmPending2)
            {
                showPanel(GameCanvas.getString(425), -1, 2, true);
                if(GameCanvas.isPressedMask(8448))
                {
                    if(confirmStep == 0)
                    {
                        int currentWage = GameCanvas.getWage(selectedPlayerId);
                        GameCanvas.transferPlayer(selectedPlayerId, 255, GameCanvas.managerClub, 1, 0, currentWage, 1);
                        System.arraycopy(playerIds, cursorPos2 + 1, playerIds, cursorPos2, (itemCount3 - cursorPos2) - 1);
                        itemCount3--;
                        GameCanvas.selectedIndex = 0;
                        cursor3 = 0;
                        if(selectedIndex3 > 0)
                        {
                            selectedIndex3--;
                        }
                        GameCanvas.scrollOffset = 0;
                        clipMode = 0;
                        GameCanvas.selectedIndex--;
                        GameCanvas.rosterIndex--;
                        GameCanvas.rosterTop--;
                        if(itemCount3 > 0)
                        {
                            isInSpecialList(previousState);
                        } else
                        {
                            GameCanvas.selectedIndex = 0;
                            cursor3 = 0;
                            busy4 = false;
                            selectedIndex3 = 0;
                            GameCanvas.scrollOffset = 0;
                            GameCanvas.resetListState();
                            loadGlyphs();
                        }
                    }
                    confirmStep = 1;
                    confirmPending2 = false;
                    GameCanvas.dataChanged = true;
                }
                handled = true;
            }
            if(!handled)
            {
                if(GameCanvas.isPressedMask(8448) && detailActionAllowed)
                {
                    confirmPending2 = true;
                } else
                if(GameCanvas.isPressedMask(4096))
                {
                    clipMode = 0;
                    listOffset = 0;
                    cursor3 = 0;
                    isInSpecialList(previousState);
                }
            }
        } else
        {
            if(GameCanvas.getRarity(selectedPlayerId) >= 254)
            {
                if(confirmPending2)
                {
                    showPanel(GameCanvas.getString(519), -1, 1, true);
                    if(GameCanvas.isPressedMask(256))
                    {
                        confirmPending2 = false;
                    }
                    return;
                }
                if(GameCanvas.isPressedMask(8448) && detailActionAllowed)
                {
                    if(GameCanvas.currentMonth != 0 && GameCanvas.currentMonth != 1 && GameCanvas.currentMonth != 6)
                    {
                        confirmPending2 = true;
                    } else
                    if(hasMatchingRecord(GameCanvas.managerClub, selectedPlayerId))
                    {
                        if(actionType != 7)
                        {
                            actionType = 5;
                        }
                        isInSpecialList(1048585);
                    } else
                    {
                        isInSpecialList(1048584);
                    }
                } else
                if(GameCanvas.isPressedMask(4096))
                {
                    listOffset = 0;
                    cursor3 = 0;
                    isInSpecialList(previousState);
                }
                return;
            }
            if(confirmPending2)
            {
                showPanel(GameCanvas.getString(519), -1, 1, true);
                if(GameCanvas.isPressedMask(256))
                {
                    confirmPending2 = false;
                }
                return;
            }
            if(confirmActive)
            {
                showPanel(GameCanvas.getString(520), -1, 1, true);
                if(GameCanvas.isPressedMask(8448))
                {
                    if(confirmStep == 0)
                    {
                        isInSpecialList(previousState);
                    } else
                    {
                        confirmActive = false;
                    }
                }
            } else
            if(confirmRestartOpen)
            {
                showPanel(GameCanvas.getString(638), -1, 1, true);
                if(GameCanvas.isPressedMask(8448))
                {
                    confirmRestartOpen = false;
                }
                return;
            }
            if(GameCanvas.isPressedMask(8448) && detailActionAllowed)
            {
                // Count the occupied squad slots of the user's team
                int filled = 0;
                for(int slot = 0; slot < 30; slot++)
                {
                    if(GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.managerClub << 6) + (slot << 1)) != -1)
                    {
                        filled++;
                    }
                }

                if(filled >= 28)
                {
                    confirmRestartOpen = true;
                } else
                if(GameCanvas.currentMonth != 0 && GameCanvas.currentMonth != 1 && GameCanvas.currentMonth != 6)
                {
                    confirmPending2 = true;
                } else
                if(hasMatchingRecord(GameCanvas.managerClub, selectedPlayerId))
                {
                    isInSpecialList(1048585);
                    // the result page reads an offer made from the player's page as one already pending; the screen
                    // change keeps the list before the player's page as the previous screen
                    previousState = 1048582;
                } else
                {
                    isInSpecialList(1048583);
                }
            } else
            if(GameCanvas.isPressedMask(4096))
            {
                if(previousState != 1048586)
                {
                    listOffset = 0;
                    cursor3 = 0;
                }
                isInSpecialList(previousState);
                if(previousState == 133)
                {
                    confirmActive = true;
                }
            }
        }
    }

    // Packed date: day in bits 0-4, month in bits 5-8, years after baseYear in bits 9-15
    private static String decodeBitTree(int packed, int baseYear)
    {
        return GameCanvas.formatDate("" + (packed >> 5 & 0xf), "" + (packed & 0x1f), "" + ((packed >> 9 & 0x7f) + baseYear));
    }
    private static int cursorPos2;
    private static int choice9;
    private static int comparisonCount;
    private static boolean detailActionAllowed;
/**
 * Menu and squad screens: the player list, the line-up and rating panels, the pitch view
 * and the saving and loading of the own team's line-up and tactics.
 */

    // ---- from GameScreens.java ----

    private static int[] defensiveLineLabelIds;

    private static boolean updateMenu() {
        exitRequested = true;
        drawKeyHint(true, 1, false);
        backdrop.paintFrame(graphics, 8, 0, 0, 0, 0, 0);
        drawText(graphics, getString(23), 35, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 0 ? 1 : 0);
        drawText(graphics, getString(414), 98, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 1 ? 1 : 0);
        drawText(graphics, getString(417), 130, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 2 ? 1 : 0);
        drawText(graphics, getString(927), 161, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 3 ? 1 : 0);
        drawText(graphics, getString(907), 205, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 4 ? 1 : 0);
        int count;
        int pages = (count = itemCount3) % 15 == 0 ? count / 15 : count / 15 + 1;
        int rowsOnPage;
        if (listOffset == count / 15) {
            rowsOnPage = (itemCount3 - cursor3) % 15;
        } else {
            rowsOnPage = 15;
        }
        if (count > 15) {
            drawText(graphics, new StringBuffer().append(listOffset + 1).append("/").append(pages).toString(), 195, 20, 0, 2, 0);
            drawArrowPair(193, 19, 65);
        }
        int playerId;
        for (int row = 0; row < (count > 15 ? 15 : count) && cursor3 + row < itemCount3 && (playerId = playerIds[cursor3 + row]) != -1; row++) {
            String name;
            if ((name = getLabelRef(playerId)).length() >= 7 && selectedIndex3 != row) {
                name = name.substring(0, 7);
            }
            if (name.length() >= 7 && selectedIndex3 == row) {
                drawCaption(name, 9, 55 + row * 15, 73, 8, 1, false, 2);
            } else {
                drawText(graphics, name, 9, 55 + row * 15, 0, 1, selectedIndex3 == row ? 1 : 0);
            }
            int age = getAge(playerId);
            drawText(graphics, new StringBuffer().append("").append(age).toString(), 98, 55 + row * 15, 0, 2, 0);
            String column = positionChoice == 0 ? classifyUnit(getValueOwner(playerId)) : getString(positionKeys[positionChoice]);
            drawText(graphics, column, 130, 55 + row * 15, 0, 2, 0);
            int profile = pickProfile(playerId);
            drawText(graphics, new StringBuffer().append("").append(profile).toString(), 161, 55 + row * 15, 0, 2,
                    profile > 89 ? 3 : profile > 79 ? 1 : profile > 69 ? 1 : 0);
            drawText(graphics, new StringBuffer().append("").append(formatThousands(getScaledValue(getBasePrice(playerId)))).toString(), 205, 55 + row * 15, 0, 2, 0);
        }
        String labels = new StringBuffer().append(getString(393)).append("^").append(getString(1089)).append("^").append(getString(1072))
                .append("^").append(getString(391)).toString();
        if (screenMode == 72) {
            labels = getString(1072);
        }
        openResourceStream(labels);
        if (pendingBack) {
            return true;
        }
        if (updateMarkers()) {
            return true;
        }
        if (screenMode == 68) {
            resetState3();
            return true;
        }
        if (consumeInput(85)) {
            bodyY = 9;
            lastFlashTime = lastInputTime;
        }
        if (consumeInput(1)) {
            // up from the first row: the column headers (-1), whose fire opens the sorting
            if (selectedIndex3 == 0) {
                selectedIndex3 = -1;
            } else if (selectedIndex3 == -1) {
                selectedIndex3 = rowsOnPage - 1;
            } else {
                selectedIndex3--;
            }
        } else if (consumeInput(16)) {
            if (selectedIndex3 == rowsOnPage - 1) {
                selectedIndex3 = 0;
            } else {
                selectedIndex3++;
            }
        }
        if (selectedIndex3 != -1) {
            if (itemCount3 > 15) {
                if (consumeInput(4)) {
                    if (cursor3 > itemCount3 - 15) {
                        cursor3 = 0;
                    } else if (cursor3 + 15 >= itemCount3) {
                        cursor3 = 0;
                    } else {
                        cursor3 += 15;
                    }
                    selectedIndex3 = 0;
                } else if (consumeInput(64)) {
                    if (cursor3 < 15 && cursor3 > 0) {
                        cursor3 = 0;
                    } else if (cursor3 == 0) {
                        if (count <= 15) {
                            cursor3 = 0;
                        } else if (itemCount3 % 15 == 0) {
                            cursor3 = itemCount3 - 15;
                        } else {
                            cursor3 = itemCount3 - itemCount3 % 15;
                        }
                    } else {
                        cursor3 -= 15;
                    }
                    selectedIndex3 = 0;
                }
                listOffset = cursor3 / 15;
            }
            cursorPos2 = cursorIndex = cursor3 + selectedIndex3;
        } else {
            // on the column headers left and right pick the column that the sorting (1048593) sorts by
            actionIndex = stepVertical(64, 4, actionIndex, 5, true);
        }
        if (screenMode != 72 && consumeInput(1024) && (selectedIndex3 != -1 || clipMode == 1)) {
            int filled = 0;
            for (int slot = 0; slot < 2; slot++) {
                if (saveBuffer[592 + slot * 6] != -1) {
                    filled++;
                }
            }
            if (filled > 0) {
                selectedPlayerId = playerIds[cursorIndex];
                setSlot(0, managerClub, 0);
                isInSpecialList(1038);
                return true;
            }
            pendingBack = true;
            return false;
        }
        if (consumeInput(8448)) {
            if (selectedIndex3 == -1) {
                isInSpecialList(screenMode != 68 ? itemCount3 == 0 ? 1036 : 1048593 : 75);
                return true;
            }
            if (screenMode != 68 && screenMode != 72 && itemCount3 != 0) {
                actionType = 2;
                selectedPlayerId = playerIds[cursor3 + selectedIndex3];
                isInSpecialList(1048582);
                return true;
            }
            return false;
        }
        if (consumeInput(4096) && screenMode != 68 && screenMode != 72) {
            if (screenMode == 1048586) {
                isInSpecialList(1036);
            } else {
                isInSpecialList(524288);
            }
        }
        return false;
    }

    public static void runStage() {
        for (int side = 0; side < 2; side++) {
            int team = side;
            for (int row = 0; row < 11; row++) {
                int useSubMap;
                byte mapped;
                byte code = mapped = (useSubMap = !busy && mode != 4 ? 0 : 1) != 0 ? cardSubMap[team][boardOrder[team][row + scrollOffset]]
                        : boardOrder[team][row + scrollOffset];
                int slot;
                if ((slot = getPageSlot(team == 0 ? (int) managerClub : (int) cardIds2[effectDuration], code)) >= 0) {
                    int recordOffset = team * 660 + boardOrder[team][row + scrollOffset] * 22;
                    int slotOffset = slot * 28;
                    String name = getLabelRef(slot);
                    if (row + scrollOffset == 0) {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(419), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    } else if (row + scrollOffset < GameState.teams[team].defenders + 1) {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(mapCodeToTextId(GameState.teams[team].players[row + scrollOffset].position)), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    } else if (row + scrollOffset < GameState.teams[team].defenders + GameState.teams[team].midfielders + 1) {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(mapCodeToTextId(GameState.teams[team].players[row + scrollOffset].position)), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    } else if (row + scrollOffset >= GameState.teams[team].defenders + GameState.teams[team].midfielders + GameState.teams[team].forwards + 1) {
                        int flags = team == -1 ? readIntAt(buffer2, slotOffset + 11) : readIntAt(cache, recordOffset + 8);
                        String label = "";
                        for (int bit = 0; bit < 4; bit++) {
                            if (flags == 0 && bit == 0) {
                                label = new StringBuffer().append(label).append(getString(419)).toString();
                            } else if ((flags & 1 << bit - 1) != 0) {
                                label = new StringBuffer().append(label).append(getString(bit + 419)).toString();
                            }
                            // label stays the "" literal until something has been appended
                            if (label != "") {
                                break;
                            }
                        }
                        drawText(graphics, label, 25 + side * 116, 80 + row * 15 + 1, 0, 2, cursorIndex == scrollOffset + row ? 1 : 0);
                    } else {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(mapCodeToTextId(GameState.teams[team].players[row + scrollOffset].position)), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    }
                    if (name != null && name.length() > 7 && cursorIndex != scrollOffset + row) {
                        name = name.substring(0, 7);
                    }
                    if (name.length() > 7 && lastInputTime - lastFlashTime > 5L) {
                        drawCaption(name, 40 + side * 116, 80 + row * 15 + 2, 54, 8, 0, false, side + 1);
                    } else {
                        if (name.length() > 7) {
                            name = name.substring(0, 7);
                        }
                        drawText(graphics, name, 40 + side * 116, 80 + row * 15 + 1, 0, 1, 0);
                    }
                }
            }
        }
    }

    private static void drawItemPage() {
        hasMoreRows = false;
        for (int side = 0; side < 2; side++) {
            int team = side;
            if (!effectDone) {
                team = 1 - side;
            }
            int total = 11;
            for (int k = 0; k < rankedValues[team].length; k++) {
                if (rankedValues[team][k] != -1) {
                    total++;
                }
            }
            if (total >= pageIndex2 * 14) {
                int end = 14;
                if (14 >= total) {
                    end = total;
                } else {
                    hasMoreRows = true;
                }
                if (pageIndex2 == 1) {
                    end = total;
                }
                int index = pageIndex2 * 14;
                int line = 0;
                while (index < end) {
                    int isSubstitute = index < 11 ? 0 : 1;
                    byte playerSlot;
                    if (index < 11) {
                        playerSlot = 0;
                        for (int k = 0; k < 18; k++) {
                            if (currentOrder[team][k] == cardSubMap[team][index]) {
                                playerSlot = currentOrder[team][k];
                                break;
                            }
                        }
                    } else {
                        playerSlot = 0;
                        for (int k = 0; k < 18; k++) {
                            if (currentOrder[team][k] == rankedValues[team][index - 11]) {
                                playerSlot = currentOrder[team][k];
                                break;
                            }
                        }
                    }
                    int lineNo = line;
                    drawText(graphics, isSubstitute == 0 ? getString(mapCodeToTextId(GameState.teams[team].players[playerSlot].position)) : getString(418), 12 + side * 110, lineNo * 12 + 95, 0, 1, 0);
                    String name;
                    if ((name = cardNames[team][playerSlot]).length() > 7) {
                        name = new StringBuffer().append(name.substring(0, 7)).append(".").toString();
                    }
                    int status = GameState.teams[team].players[index].status;
                    drawText(graphics, name, 42 + side * 110, lineNo * 12 + 95, 0, 1, 0);
                    int rating;
                    int colour;
                    switch (rating = GameState.teams[team].players[index].rating) {
                        case 7:
                            colour = 1;
                            break;
                        case 8:
                            colour = 1;
                            break;
                        case 9:
                        case 10:
                            colour = 3;
                            break;
                        default:
                            colour = 0;
                            break;
                    }
                    int ratingColour = colour;
                    drawText(graphics, new StringBuffer().append("").append(GameState.teams[team].players[index].rating).toString(), 114 + side * 110 - 2,
                            lineNo * 12 + 95, 0, 4, ratingColour);
                    if (status != 0) {
                        boardSprite.drawFrame(graphics, status == 2 ? 10 : 11, 114 + side * 110, lineNo * 12 + 95, 0);
                    }
                    index++;
                    line++;
                }
            }
        }
    }

    public static void enterStage() {
        beginWriteAt(saveBuffer, 604);
        byte[] data = saveBuffer;
        int pos = 604;
        pos++;
        cursorX = data[604];
        for (int n = 0; n < 11; n++) {
            GameState.managerTeam.players[n].position = data[pos++];
            GameState.managerTeam.players[n].shirtNumber = data[pos++];
        }
        GameState.managerTeam.players[0].basePosition = -24;
        GameState.managerTeam.players[0].pitchX = 0;
        boolean[] taken = GameState.buildSlotMap(GameState.managerTeam);
        for (int n = 1; n < 11; n++) {
            GameState.placePlayer(GameState.managerTeam.players[n], GameState.managerTeam.players[n].position, taken);
        }
        GameState.managerTeam.formation = data[pos++];
        GameState.managerTeam.mentality = data[pos++];
        GameState.managerTeam.passing = data[pos++] % 4;
        GameState.managerTeam.tempo = data[pos++];
        GameState.managerTeam.offsideTrap = data[pos++] == 1;
        GameState.managerTeam.marking = data[pos++];
        GameState.managerTeam.defensiveLine = data[pos++];
        GameState.managerTeam.width = data[pos++];
        GameState.managerTeam.pressing = data[pos++];
        GameState.managerTeam.firstRolePlayer = data[pos++];
        GameState.managerTeam.penaltyTaker = data[pos++];
        GameState.managerTeam.freeKickTaker = data[pos++];
        GameState.managerTeam.cornerTaker = data[pos++];
        for (int n = 0; n < 11; n++) {
            GameState.managerTeam.players[n].instruction2 = data[pos++];
            GameState.managerTeam.players[n].instruction3 = data[pos++];
            GameState.managerTeam.players[n].instruction5 = data[pos++];
            GameState.managerTeam.players[n].instruction7 = data[pos++];
            GameState.managerTeam.players[n].instruction8 = data[pos++];
            GameState.managerTeam.players[n].instruction6 = data[pos++];
            GameState.managerTeam.players[n].instruction1 = data[pos++];
            GameState.managerTeam.players[n].instruction4 = data[pos++];
            GameState.managerTeam.players[n].instruction9 = data[pos++];
            GameState.managerTeam.players[n].instruction10 = data[pos++];
            Piece.instruction11 = data[pos++];
            GameState.managerTeam.players[n].instruction12 = data[pos++];
        }
    }

    private static void saveSection(int section) {
        switch (section) {
            case 514:
                beginWriteAt(saveBuffer, 604);
                writeByte((byte) cursorX);
                return;
            case 515:
                beginWriteAt(saveBuffer, 627);
                writeByte((byte) GameState.managerTeam.formation);
                writeByte((byte) GameState.managerTeam.mentality);
                writeByte((byte) GameState.managerTeam.passing);
                writeByte((byte) GameState.managerTeam.tempo);
                writeByte((byte) (GameState.managerTeam.offsideTrap ? 1 : 0));
                writeByte((byte) GameState.managerTeam.marking);
                writeByte((byte) GameState.managerTeam.defensiveLine);
                writeByte((byte) GameState.managerTeam.width);
                writeByte((byte) GameState.managerTeam.pressing);
                writeByte((byte) GameState.managerTeam.firstRolePlayer);
                writeByte((byte) GameState.managerTeam.penaltyTaker);
                writeByte((byte) GameState.managerTeam.freeKickTaker);
                writeByte((byte) GameState.managerTeam.cornerTaker);
                return;
            case 516:
                beginWriteAt(saveBuffer, 640);
                for (int n = 0; n < 11; n++) {
                    writeByte((byte) GameState.managerTeam.players[n].instruction2);
                    writeByte((byte) GameState.managerTeam.players[n].instruction3);
                    writeByte((byte) GameState.managerTeam.players[n].instruction5);
                    writeByte((byte) GameState.managerTeam.players[n].instruction7);
                    writeByte((byte) GameState.managerTeam.players[n].instruction8);
                    writeByte((byte) GameState.managerTeam.players[n].instruction6);
                    writeByte((byte) GameState.managerTeam.players[n].instruction1);
                    writeByte((byte) GameState.managerTeam.players[n].instruction4);
                    writeByte((byte) GameState.managerTeam.players[n].instruction9);
                    writeByte((byte) GameState.managerTeam.players[n].instruction10);
                    writeByte((byte) Piece.instruction11);
                    writeByte((byte) GameState.managerTeam.players[n].instruction12);
                }
                break;
            case 518:
                beginWriteAt(saveBuffer, 605);
                for (int n = 0; n < 11; n++) {
                    writeByte((byte) GameState.managerTeam.players[n].position);
                    writeByte((byte) GameState.managerTeam.players[n].shirtNumber);
                }
                break;
            default:
                break;
        }
    }

    private static void saveAllSections() {
        saveSection(514);
        saveSection(518);
        saveSection(515);
        saveSection(516);
    }

    private static void drawHighlights(boolean blink, boolean showCursor, int team, boolean highlightRows, int layout) {
        drawKeyHint(true, layout, true);
        if (screenMode != 515 && screenMode != 516) {
            backdrop.paintFrame(graphics, layout == 0 ? 65 : 121, 0, 0, 0, 0, 0);
        } else {
            backdrop.paintFrame(graphics, layout == 0 ? 65 : 121, 4, 0, 0, 0, 0);
        }
        if (team != -1) {
            int squadSize = team == -1 ? itemCount3 : screenMode == 8388615 && 18 < cardPageTotals[team] ? 18 : cardPageTotals[team];
            int lastBenchRow = 0;
            if (squadSize >= 18) {
                lastBenchRow = 17;
            } else if (squadSize < 18 && squadSize >= 11) {
                lastBenchRow = squadSize - 1;
            }
            // shade the substitutes' rows (11 to 17) that are on screen
            if (highlightRows && squadSize > 11 && !hasPendingMode1() && lastBenchRow >= scrollOffset && 11 <= scrollOffset + 15) {
                graphics.setColor(-868072798);
                int first = Math.max(scrollOffset, 11);
                int last;
                int height = ((last = Math.min(scrollOffset + 15 - 1, lastBenchRow)) - first + 1) * 13;
                graphics.fillRect(10, 66 + 13 * (first - scrollOffset), 87, height);
            }
            // shade the reserves' rows (18 and up) that are on screen
            if (highlightRows && squadSize > 18 && !hasPendingMode1() && squadSize - 1 >= scrollOffset && 18 <= scrollOffset + 15) {
                graphics.setColor(-299030414);
                int first = Math.max(scrollOffset, 18);
                int last;
                int height = ((last = Math.min(scrollOffset + 15 - 1, squadSize - 1)) - first + 1) * 13;
                graphics.fillRect(10, 66 + 13 * (first - scrollOffset), 87, height);
            }
        }
    }

    private static void drawCharacters(int team, boolean blink, boolean showCursor, boolean highlightRows, int panelY) {
        boardSprite.paintFrame(graphics, 0, 106, panelY, 0, 0, 0);
        if (team == -1) {
            return;
        }
        int useLineup = screenMode != 8388615 && screenMode != 8388616 && screenMode != 8388611 && screenMode != 8388618 ? 0 : 1;
        menuSprite.setPalette(0);
        if (hasPendingMode1()) {
            int recordOffset = team * 660 + baseSlot * 22;
            int positions = readIntAt(cache, recordOffset + 8);
            int[] coords = new int[2];
            for (int pos = -1; pos < 25; pos++) {
                if ((positions & 1 << mapIconIndex(pos)) != 0) {
                    GameState.slotToCell(coords, pos, new boolean[]{true, true, true, true, true});
                    int y = -(coords[0] << 5) * 140 / 1056 + 50;
                    int x = (coords[1] << 5) * 130 / 672;
                    if (screenMode == 8388616 || screenMode == 8388611 || screenMode == 514 || screenMode == 518 || screenMode == 258 || screenMode == 259) {
                        y = -(coords[0] << 5) * 140 / 1056 + 25;
                    }
                    if (pos == -1) {
                        if (screenMode != 8388616 && screenMode != 8388611 && screenMode != 514 && screenMode != 518 && screenMode != 258 && screenMode != 259) {
                            y = 113;
                        } else {
                            y = 88;
                        }
                        x = 0;
                    }
                    menuSprite.drawFrame(graphics, 18, x + 159, y + 116, 0);
                }
            }
        } else {
            for (int n = 0; n < 11; n++) {
                int y;
                int x;
                if (n == 0) {
                    if (screenMode != 8388616 && screenMode != 8388611 && screenMode != 514 && screenMode != 518 && screenMode != 258 && screenMode != 259) {
                        y = 113;
                    } else {
                        y = 88;
                    }
                    x = 0;
                } else {
                    Piece player;
                    int depth = (player = GameState.teams[team].players[n]).basePosition;
                    if (screenMode != 8388616 && screenMode != 8388611 && screenMode != 514 && screenMode != 518 && screenMode != 258 && screenMode != 259) {
                        y = -(depth << 5) * 140 / 1056 + 50;
                    } else {
                        y = -(depth << 5) * 140 / 1056 + 25;
                    }
                    x = (player.pitchX << 5) * 130 / 672;
                }
                int slot = n + scrollOffset;
                if (screenMode == 8388615 || screenMode == 8388618) {
                    slot = GameState.teams[team].players[boardOrder[team][n]].slot;
                }
                if (((screenMode == 8388615 || screenMode == 8388618) && GameState.teams[team].players[slot].status < 2 || screenMode != 8388615 && screenMode != 8388618)
                        && (cursorIndex != n || animFrame % 7 > 3 || !blink)) {
                    int positionBit = 1 << mapIconIndex(GameState.teams[team].players[n].position);
                    int offset = team * 660 + boardOrder[team][n] * 22;
                    if ((positionBit & readIntAt(cache, offset + 8)) != 0) {
                        menuSprite.drawFrame(graphics, 21, x + 159, y + 116, 0);
                        int barHeight = menuSprite.frameHeight(18);
                        int fatigue = cache[offset + 19];
                        if (useLineup != 0) {
                            fatigue = GameState.teams[team].players[boardOrder[team][n] == currentOrder[team][n] ? n : indexOfCard(currentOrder[team][n])].fatigue;
                        }
                        int fill = (100 - fatigue) * barHeight / 100;
                        graphics.setClip(x + 159, y + 116 - fill + barHeight, menuSprite.frameWidth(18), fill);
                        menuSprite.drawFrame(graphics, 18, x + 159, y + 116, 0);
                        graphics.setClip(0, 0, 240, 304);
                        if (cursorIndex == n && showCursor) {
                            menuSprite.drawFrame(graphics, 17, x + 157, y + 114, 0);
                        }
                    } else {
                        menuSprite.drawFrame(graphics, 20, x + 159, y + 116, 0);
                        int barHeight = menuSprite.frameHeight(19);
                        int fatigue = cache[offset + 19];
                        if (useLineup != 0) {
                            fatigue = GameState.teams[team].players[boardOrder[team][n] == currentOrder[team][n] ? n : indexOfCard(currentOrder[team][n])].fatigue;
                        }
                        int fill = (100 - fatigue) * barHeight / 100;
                        graphics.setClip(x + 159, y + 116 - fill + barHeight, menuSprite.frameWidth(19), fill);
                        menuSprite.drawFrame(graphics, 19, x + 159, y + 116, 0);
                        graphics.setClip(0, 0, 240, 304);
                        if (cursorIndex == n && showCursor) {
                            menuSprite.drawFrame(graphics, 16, x + 157, y + 114, 0);
                        }
                    }
                }
            }
        }
    }
// Menu screens: drawing and input handling for the title menu, options, team selection and loading screens.
// Members used here without a declaration are declared in the other parts of this class.

    // ---- from GameScreen.java ----

	// Written for the merge: the start menu, Extras and new-career steps name these and no piece declares them.
	private static boolean extrasOpen;
	private static boolean freshStart;
	private static boolean gameStarted;
	private static boolean linkVisited;
	private static boolean resumeGame;
	private static boolean textEntryActive;
	private static int menuDelay;
	// string ids of the three languages; the table's contents exist nowhere (like soundTextIds/detailTextIds)
	private static int[] languageTextIds;

	private static void releaseMenuResources() {
	}

	// setScreen (isInSpecialList) ends with a clearTeamBuffers of MenuScreen's own: GameCanvas's, which frees the
	// database blocks, is private to GameCanvas in the first commit. No piece holds this one's body.
	private static void clearTeamBuffers() {
	}

	// the new career's season start for the chosen club, as the season rollover (advanceLoading) ends its own: the
	// round state and the club's competition flags (cup and league-leader places)
	private static void resetSeason() {
		resetLevelState();
		updateFlags();
	}

	// the career's day-end steps (season events, the daily save, the other clubs' moves: drawMainScreen) run while
	// this flag, kept in the career record, is on; the new career turns it on once its setup is saved
	private static void setAutosave(boolean on) {
		GameCanvas.dirty = on;
	}

	private static void setPauseState(int state) {
	}

	private static void setupFixtures() {
	}

	private static int[]	weightTable;
	private static int[]	widthTable;
	private static int[]	detailTextIds;
	private static int[]	soundTextIds;
	public static int		optionCursor;
	public static int		levelCount;
	private static int		modeNumeric;
	private static byte	startMode;

	private static int highBitIndex(int value, int shift)
	{
		int high = value >> shift;
		int index = shift - 5;
		while ( (high >>= 1) > 0)
			index++ ;

		return index;
	}

	// the ordinals (1ST ... 24TH) stand after the last string: 140 onwards holds the tactics' labels
	private static String getLabel(int index)
	{
		return GameCanvas.getString(index + 1228 - 1);
	}

	private static String getLabelOrAlt(int index)
	{
		if (index == 28)
			return GameCanvas.getString(164);
		return GameCanvas.getString(index + 140 - 1);
	}

	// Bit 0 of the flags draws the left soft key label, bit 1 the right one.
	private static void drawStatusLabels(int index, int column)
	{
		try
		{
			int flags = menuCodeKinds[index][column];
			if ( (statusText3 != null || hintText != null) && statusText3 != "" && hintText != "")
				flags = (statusText3 != null ? 1 : 0) | ( (hintText != null ? 1 : 0) << 1);
			if (134 == screenMode)
			{
				if (branchOpen && (!branchOpen || endOpen))
					statusText3 = GameCanvas.getString(172);
				else
					statusText3 = "";
				hintText = GameCanvas.getString(1071);
			}
			else
			{
				if (statusText3 == null)
					statusText3 = GameCanvas.getString(169);
				if (hintText == null)
					hintText = GameCanvas.getString(171);
			}
			if (levelCount >= 2 && column == 0)
				hintText = "";
			if (screenMode == 136)
				flags = 0;
			if (!detailActionAllowed && screenMode == 1048582)
				flags = 2;
			graphics.setClip(0, 0, 240, 304);
			if (confirmPending2 || confirmActive || confirmRestartOpen || closingFlag)
				return;
			if ( (flags & 1) != 0 && statusText3 != "")
			{
				if (boardSprite != null)
				{
					String label = GameCanvas.getString(169);
					int left = statusText3 == label && GameCanvas.isPressedMask(8448) ? 1 : 0;
					int right = statusText3 != label && GameCanvas.isPressedMask(8192) ? 1 : 0;
					boardSprite.paintFrame(graphics, 18 + (left == 0 && right == 0 ? 0 : 1) - (labelVariant == 864 ? 4 : 134 == screenMode ? 2 : 0), 0, 287, 0, 0, 0);
				}
				GameCanvas.drawText(graphics, statusText3, 25 + (labelVariant == 864 ? 15 : 134 == screenMode ? 9 : 0), 293, 0, 2, 0);
			}
			if ( (flags & 2) != 0)
			{
				if (boardSprite != null && hintText != "")
					boardSprite.paintFrame(graphics, 18 + (GameCanvas.isPressedMask(4096) ? 1 : 0) - (labelVariantB == 588 ? 2 : 0), 192 - (labelVariantB == 588 ? 20 : 0), 287, 0, 0, 0);
				GameCanvas.drawText(graphics, hintText, 216 - (labelVariantB == 588 ? 10 : 0), 293, 0, 2, 0);
			}
		}
		catch (Exception ex)
		{
			return;
		}
	}

	// Rows whose bit is set in the mask get the cursor drawn beside them.
	private static void drawOptionList(int baseKey, int count, int fill, int mask)
	{
		int[] values = new int[count];
		for (int k = 0; k < count; k++ )
			values[k] = fill;

		int bits = mask;
		int[] list = values;
		int size = count;
		int keyBase = baseKey;
		int slot = -1;
		int offset = screenMode == 8388608 ? 40 : 0;
		for (int row = 0; row < size; row++ )
		{
			int value = list[row];
			slot++ ;
			if (screenMode != 8388608)
			{
				if (row == value)
				{
					slot--;
					continue;
				}
			}
			else
			{
				if (screenMode == 8388608 && row == 1 && levelCount < 2)
				{
					slot--;
					continue;
				}
				if (row == value + 1 || row == value)
				{
					slot--;
					continue;
				}
			}
			if (size == 8)
			{
				modeNumeric = size - 1 - (value == -1 ? 0 : 1);
				drawLabel(GameCanvas.getString(keyBase + row), 30, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset, selectedIndex3 == row);
				if ( (bits & 1 << row) != 0)
				{
					String label;
					if ( (label = GameCanvas.getString(keyBase + row)).toUpperCase().equals(GameCanvas.getString(529).toUpperCase()))
					{
						byte[] chars = new byte[7];
						for (int pos = 0; pos < chars.length; pos++ )
							if ( (pos & 1) == 1)
								chars[pos] = 45;
							else
								chars[pos] = GameCanvas.backupData[67 * GameCanvas.cursorX + 1 + pos / 2];
						new StringBuffer().append(label).append(" (").append(new String(chars)).append(")").toString();
					}
					else if (label.toUpperCase().equals(GameCanvas.getString(531).toUpperCase()))
						new StringBuffer().append(label).append(" (").append(GameCanvas.getString(0 + GameState.managerTeam.formation)).append(")").toString();
					drawCursorAt(192, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset);
				}
			}
			else
			{
				if (screenMode == 8388608 && row == 0 && levelCount >= 2)
				{
					modeNumeric = size - 1 - (value == -1 ? 0 : 2);
					drawLabel(GameCanvas.getString(714 + levelCount - 2), 30, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset, selectedIndex3 == row);
				}
				else
				{
					modeNumeric = size - 1 - (value == -1 ? 0 : screenMode == 8388608 ? 2 : 1);
					drawLabel(GameCanvas.getString(keyBase + row), 30, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset, selectedIndex3 == row);
				}
				if ( (bits & 1 << row) != 0)
				{
					String label;
					if ( (label = GameCanvas.getString(keyBase + row)).toUpperCase().equals(GameCanvas.getString(529).toUpperCase()))
					{
						byte[] chars = new byte[7];
						for (int pos = 0; pos < chars.length; pos++ )
							if ( (pos & 1) == 1)
								chars[pos] = 45;
							else
								chars[pos] = GameCanvas.backupData[67 * GameCanvas.cursorX + 1 + pos / 2];
						new StringBuffer().append(label).append(" (").append(new String(chars)).append(")").toString();
					}
					else if (label.toUpperCase().equals(GameCanvas.getString(531).toUpperCase()))
						new StringBuffer().append(label).append(" (").append(GameCanvas.getString(0 + GameState.managerTeam.formation)).append(")").toString();
					modeNumeric = size - 1 - (value == -1 ? 0 : 1);
					drawCursorAt(192, weightTable[modeNumeric] + widthTable[modeNumeric] * slot + offset);
				}
			}
		}
	}

	private static void drawCursorAt(int x, int y)
	{
		if (screenMode != 134 || frameCounter % 10 < 5)
			ballSprite.drawFrame(graphics, 0, x + 3, y - 1, 0);
	}

	private static void updateMenuState()
	{
		if (screenMode != 36 && screenMode != 43 && 32 != screenMode && screenMode != 38 && (pageIndex != 1 || screenMode != 35) && screenMode != 38)
			refreshHints(0, false);
		switch (screenMode)
		{
			case 32:
			{
				// soft-key labels as the table gives them (a dialog clears them)
				statusText3 = hintText = null;
				if (background2 == null)
					try
					{
						background2 = loadImage("/3", 0, 0, true);
					}
					catch (Exception ex)
					{}
				graphics.drawImage(background2, 0, 0, 20);
				activeForm.paint(graphics);
				activeForm.update();
				if ( !activeForm.finished)
					return;
				int firstRow = 0;
				int rowY = 139;
				if (cursorPos != -1 && (managerClub & 0xff) != 255)
					rowY -= 7;
				if (menuOpen)
					rowY -= 7;
				if (isLoading)
					rowY -= 7;
				if (balanced && allowRetry)
					rowY -= 7;
				// hidden rows move the rows below them up
				for (int index = 0; index <= 7; index++ )
				{
					if (index == 1 && (cursorPos == -1 || (managerClub & 0xff) == 255))
					{
						firstRow = 1;
						continue;
					}
					if ( !menuOpen && index == 2)
						firstRow++ ;
					else if ( !isLoading && index == 3)
						firstRow++ ;
					else
					{
						if (index == 4 && ( !balanced || !allowRetry))
						{
							firstRow++ ;
							continue;
						}
						if (index == selectedIndex3)
							backdrop.paintFrame(graphics, 108, 0, rowY + (index - firstRow) * 15, 0, 0, 0);
						if (index == 2 && frameCounter % 8 < 4)
							Extras.drawIcon(graphics, ballSprite.frameTable[0][0], 182, rowY + (index - firstRow) * 15, 0);
						if (index == 2 || index == 3)
						{
							int textId;
							if (Extras.getMode() == 1)
								textId = 998;
							else if (Extras.getMode() == 2)
								textId = 997;
							else
								textId = 193;
							if (index == 3)
								textId = 194;
							drawText(graphics, getString(textId), 120, rowY + (index - firstRow) * 15, 0, 2, 3);
						}
						else
							drawText(graphics, getString(191 + (index > 4 ? index + 1 : index)), 120, rowY + (index - firstRow) * 15, 0, 2, index == selectedIndex3 ? 1 : 0);
					}
				}
				dirty3 = true;
				if (confirmPending2)
				{
					drawPanel(getString(50), -20, -1, 2, true);
					if (isPressedMask(256))
					{
						confirmPending2 = false;
						if (confirmStep == 0)
							confirmPending3 = true;
					}
					if ( !confirmPending3)
						return;
				}
				if (confirmActive)
				{
					String label;
					drawPanel(label = getString(250), -20, -1, 2, true);
					if ( !isPressedMask(256))
						return;
					columnHeight = 0;
					exitRequested = true;
					if (confirmStep != 0)
					{
						confirmActive = false;
						return;
					}
					shutdown();
				}
				if (confirmPending3)
				{
					statusText3 = "";
					hintText = "";
					bossHealth = 0;
					Panel buttonWidget = GameCanvas.buttonWidget;
					int x = 288;
					Panel panel = buttonWidget;
					buttonWidget.top = x;
					buttonWidget.paint(graphics);
					buttonWidget.update();
					releaseMenuResources();
					resetState();
					if (selectedIndex3 == 0)
					{
						initPlayerContract();
						drawClock();
						return;
					}
					// loading runs one step per frame, with the career screens' sprites as the new career's setup loads them
					try
					{
						loadState();
						switch (pageIndex++ )
						{
							case 0:
								syncCareerStores(false, 0);
								confirmPending3 = true;
								return;
							case 2:
								clearImages();
								if (arrowImage == null)
								{
									if (statusText == null || !statusText.equals("/3"))
										pauseRequested = false;
									arrowImage = loadImage("/3", 6, 0);
									return;
								}
								break;
							case 4:
								loadDB();
								return;
							case 6:
								buildTable(cursorPos, !freshStart, false);
								setSlot(0, managerClub, 0);
								cachedShortValues = getSlotNames(managerClub);
								// the players' names the inbox and lists read, as the new game's reset builds them (drawClock)
								drawTimerAlert();
								return;
							case 8:
								isInSpecialList(136);
								confirmPending3 = false;
								introActive = true;
								return;
							default:
								collectGarbage();
								break;
						}
						return;
					}
					catch (Exception ex)
					{
						return;
					}
				}
				if (isPressedMask(17))
				{
					selectedIndex3 = stepVertical(1, 16, selectedIndex3, 8, true);
					if (isPressedMask(1))
					{
						if (selectedIndex3 == 4 && ( !balanced || !allowRetry))
							selectedIndex3--;
						if ( !isLoading && selectedIndex3 == 3)
							selectedIndex3--;
						if ( !menuOpen && selectedIndex3 == 2)
							selectedIndex3--;
						if (selectedIndex3 == 1 && (cursorPos == -1 || (managerClub & 0xff) == 255))
							selectedIndex3--;
					}
					else if (isPressedMask(16))
					{
						if (selectedIndex3 == 1 && (cursorPos == -1 || (managerClub & 0xff) == 255))
							selectedIndex3++;
						if ( !menuOpen && selectedIndex3 == 2)
							selectedIndex3++;
						if ( !isLoading && selectedIndex3 == 3)
							selectedIndex3++;
						if (selectedIndex3 == 4 && ( !balanced || !allowRetry))
							selectedIndex3++;
					}
				}
				else if (isPressedMask(8448))
				{
					firstDraw = false;
					if (selectedIndex3 == 0)
					{
						if (allowRetry && lastLoadedLevel != 0)
						{
							isInSpecialList(50);
							return;
						}
						if (cursorPos != -1 && (managerClub & 0xff) != 255 && !confirmPending3)
						{
							confirmStep = 1;
							confirmPending2 = true;
							return;
						}
						confirmPending3 = true;
					}
					else if (selectedIndex3 == 6)
					{
						isInSpecialList(40);
						columnHeight = -130;
					}
					else if (selectedIndex3 == 2)
					{
						stopMusic();
						setPauseState(1);
						isInSpecialList(38);
						Extras.open(getString(46), 0);
						if ( !linkVisited)
						{
							persistState(false);
							linkVisited = true;
							persistState(true);
						}
					}
					else if (selectedIndex3 == 3)
						Extras.launch();
					else if (selectedIndex3 == 4)
					{
						isInSpecialList(32768);
						pushState(4);
					}
					else if (selectedIndex3 == 5)
						isInSpecialList(39);
					else if (selectedIndex3 == 7)
					{
						confirmStep = 1;
						confirmActive = true;
					}
					else if (cursorPos != -1)
					{
						confirmPending3 = true;
						resumeGame = true;
					}
				}
				return;
			}
			case 34:
				statusText3 = getString(765);
				hintText = getString(171);
				dirty3 = true;
				textEntryActive = false;
				updateProfileMenu();
				return;
			case 36:
				handleTeamInput();
				return;
			case 38:
				statusText3 = hintText = null;
				int key = 0;
				if (isPressedMask(8448))
					key = 25;
				else if (isPressedMask(1))
					key = 21;
				else if (isPressedMask(16))
					key = 32;
				else if (isPressedMask(64))
					key = 23;
				else if (isPressedMask(4))
					key = 24;
				else if (isPressedMask(4096))
					key = 26;
				if (Extras.handleKey(key))
				{
					menuDelay = 5;
					isInSpecialList(32);
					extrasOpen = false;
				}
				Extras.paint(graphics);
				return;
			case 16384:
			case 39:
				statusText3 = hintText = null;
				if (selectedIndex3 < 4)
					selectedIndex3 = 4;
				openResourceStream(getString(selectedIndex3 < 4 ? 976 : 903));
				drawSelectedField(getString(364), getString(soundTextIds[optionCursor]), 32, 100, 180, selectedIndex3 == 4, false, selectedIndex3 == 4);
				drawSelectedField(new StringBuffer().append(getString(366)).append(" ").toString(), getString(languageTextIds[languageOffset]), 32, 120, 180, selectedIndex3 == 5, false, selectedIndex3 == 5);
				drawSelectedField(getString(365), getString(detailTextIds[GameCanvas.spriteFlags]), 32, 140, 180, selectedIndex3 == 6, false, selectedIndex3 == 6);
				drawSelectedField(new StringBuffer().append(getString(876)).append(" ").toString(), getString(27 + MenuScreen.settingOption), 32, 160, 180, selectedIndex3 == 7, false, selectedIndex3 == 7);
				if ( (selectedIndex3 = (selectedIndex3 = stepVertical(1, 16, selectedIndex3 - 4, 4, true)) + 4) == 6)
				{
					byte spriteFlags = GameCanvas.spriteFlags;
					GameCanvas.spriteFlags = (byte) stepVertical(64, 4, GameCanvas.spriteFlags, 4, true);
					if (spriteFlags != GameCanvas.spriteFlags)
						persistSettings(true);
				}
				else if (selectedIndex3 == 5)
				{
					int language = languageOffset;
					queueLanguage(stepVertical(64, 4, languageOffset, 3, true));
					if (language != languageOffset)
						persistSettings(true);
				}
				else if (selectedIndex3 == 7)
				{
					int level = MenuScreen.settingOption;
					MenuScreen.settingOption = stepVertical(64, 4, MenuScreen.settingOption, 2, true);
					if (level != MenuScreen.settingOption)
						persistSettings(true);
				}
				else if (selectedIndex3 == 4 && isPressedMask(68))
				{
					optionCursor = (hasTeam = !hasTeam) ? 0 : 3;
					try
					{
						if (hasTeam)
							playSound(7);
						else if (lastSound >= 0 && currentPlayer.getState() == 400)
							stopMusic();
					}
					catch (Exception ex)
					{}
				}
				if (isPressedMask(4096))
				{
					if (previousState == 8388608)
					{
						isInSpecialList(8388608);
						return;
					}
					// the hub's options (icon 9) go back to the hub
					if (screenMode == 16384)
					{
						isInSpecialList(134);
						return;
					}
					isInSpecialList(32);
					selectedIndex3 = 5;
					return;
				}
				break;
			case 40:
				statusText3 = hintText = null;
				GameCanvas.showOptionText(getString(200), 10, 230, 50, 10, 13, 0);
				dirty3 = true;
				if (isPressedMask(4096))
				{
					isInSpecialList(previousState);
					return;
				}
				break;
			case 43:
				try
				{
					graphics.drawImage(background, 0, 0, 0);
					backdrop.paintFrame(graphics, 0, 0, 0, 0, 0, 0);
					drawCareerCard();
				}
				catch (Exception ex)
				{}
				// setup runs one step per frame once it has been started
				if (pageIndex >= 1)
				{
					buttonWidget.top = 288;
					buttonWidget.paint(graphics);
					buttonWidget.update();
					if (pageIndex <= 5)
						initBucket(pageIndex - 1);
					loadState();
					switch (pageIndex++ )
					{
						case 5:
							computeRanks();
							computeGroupRanks();
							break;
						case 6:
							if ( (originX = rankHigh(managerClub)) <= 0)
								originX = 1;
							else if (originX > 5)
								originX = 5;
							computeSkillLevels();
							if ( (passCount = rankLow(managerClub)) == 0)
							{
								passCount = 1;
								break;
							}
							if (passCount > 5)
								passCount = 5;
							break;
						case 7:
							scoreD = accumulatedValue = getPageTotal(managerClub) * 12;
							originY = 0;
							scoreC = 0;
							buildLevelTable();
							buildLevelTableB();
							setupFixtures();
							break;
						case 8:
							resetSeason();
							releaseTables();
							break;
						case 9:
							gameStarted = true;
							persistState(true);
							setAutosave(true);
							isInSpecialList(67);
							break;
						default:
							break;
					}
				}
				if (isPressedMask(8448) && pageIndex == 0)
				{
					pageIndex = 1;
					allocateSkillArrays0();
					return;
				}
				if (isPressedMask(4096))
					isInSpecialList(36);
				break;
			case 48:
				statusText3 = getString(169);
				openResourceStream(getString(959));
				drawLabel(getString(766), 50, 62, selectedIndex3 == 0);
				drawLabel(getString(767), 50, 102, selectedIndex3 == 1);
				drawLabel(getString(914), 50, 142, selectedIndex3 == 2);
				backdrop.paintFrame(graphics, 66, 0, 176, 0, 0, 0);
				GameCanvas.showOptionText(getString(956 + selectedIndex3), 14, 220, 183, 10, 5, 0);
				if (isPressedMask(8448))
				{
					if (selectedIndex3 == 0)
					{
						menuMode = 0;
						managerProfile[0] = managerProfile[1] = "";
						isInSpecialList(34);
						break;
					}
					if (selectedIndex3 == 1)
					{
						menuMode = 1;
						managerProfile[0] = managerProfile[1] = "";
						isInSpecialList(49);
						break;
					}
					confirming = true;
					isInSpecialList(51);
					break;
				}
				if (isPressedMask(1))
				{
					selectedIndex3 = (selectedIndex3 - 1 + 3) % 3;
					break;
				}
				if (isPressedMask(16))
					selectedIndex3 = (selectedIndex3 + 1) % 3;
				return;
			case 49:
				hintText = getString(171);
				statusText3 = getString(169);
				updateChallengeMenu();
				return;
			case 50:
			{
				hintText = getString(171);
				statusText3 = getString(169);
				openResourceStream(getString(868 + selectedIndex3));
				drawOptionList(870, 2, -1, 0);
				if (confirmPending2)
				{
					drawPanel(getString(50), -20, -1, 2, true);
					if (isPressedMask(256))
					{
						confirmPending2 = false;
						if (confirmStep == 0)
							confirmPending3 = true;
					}
					if ( !confirmPending3)
						return;
				}
				if (confirmPending3)
				{
					statusText3 = "";
					hintText = "";
					buttonWidget.top = 288;
					buttonWidget.paint(graphics);
					buttonWidget.update();
					releaseMenuResources();
					resetState();
					initPlayerContract();
					drawClock();
					break;
				}
				if (isPressedMask(8448))
				{
					startMode = 0;
					if (selectedIndex3 == 1)
						startMode = lastLoadedLevel;
					if (cursorPos != -1 && (managerClub & 0xff) != 255 && !confirmPending3)
					{
						confirmStep = 1;
						confirmPending2 = true;
						break;
					}
					confirmPending3 = true;
					break;
				}
				if (isPressedMask(4096))
				{
					startMode = -1;
					isInSpecialList(32);
					break;
				}
				if (isPressedMask(1))
				{
					selectedIndex3 = (selectedIndex3 - 1 + 2) % 2;
					break;
				}
				if (isPressedMask(16))
					selectedIndex3 = (selectedIndex3 + 1) % 2;
				return;
			}
			case 51:
				hintText = getString(171);
				statusText3 = getString(169);
				updateAndDraw(cardBackup);
				if (cursorB2 == 3)
				{
					cursorB2 = 1;
					return;
				}
				if (cursorB2 == 2)
				{
					cursorB2 = 0;
					return;
				}
				if (confirmPending2)
				{
					showPanel(getString(924), -1, 1, true);
					if (isPressedMask(256))
					{
						confirmPending2 = false;
						return;
					}
				}
				if (isPressedMask(8448) && cursorB2 == 1)
				{
					if (countFilledPages(selectedTeam = cardBackup[bossHealth]) <= 16)
					{
						confirmPending2 = true;
						return;
					}
					setSlot(1, selectedTeam, 0);
					collectFreeItems(cardBackup[bossHealth]);
					for (int side = 0; side < 2; side++ )
						for (int pos = 0; pos < 30; pos++ )
							boardOrder[side][pos] = cardSubMap[side][pos] = (byte) pos;
					// the squad page draws the player cards with the menu sprite, which a career loads in its setup (43)
					ensureMenuSprite();
					isInSpecialList(52);
					return;
				}
				if (isPressedMask(4096))
				{
					isInSpecialList(48);
					return;
				}
				break;
			case 52:
			{
				hintText = getString(171);
				updatePlayerInfo(1);
				if (isPressedMask(4096))
				{
					isInSpecialList(51);
					return;
				}
				break;
			}
			case 53:
				hintText = getString(171);
				if (counter >= 0 && getRarity(counter) == cardBackup[bossHealth] && cursorB2 % 2 != 0)
					statusText3 = "";
				else
					statusText3 = getString(169);
				updateAndDraw(cardBackup);
				if (cursorB2 == 3)
				{
					cursorB2 = 1;
					return;
				}
				if (cursorB2 == 2)
				{
					cursorB2 = 0;
					return;
				}
				if (confirmPending2)
				{
					drawPanel(GameCanvas.replaceAll(getString(921), "THIS_PLAYER", GameCanvas.getLabelRef(counter)), 0, -1, 2, true);
					if (isPressedMask(256))
					{
						if (confirmStep == 0)
						{
							int result;
							if ( (result = GameCanvas.transferItem(counter, getRarity(counter), cardBackup[bossHealth])) == 1)
								confirmActive = true;
							else if (result == 2)
								confirmRestartOpen = true;
							else
							{
								// the moved player is kept in the database record stores
								GameCanvas.saveTeam(true);
								GameCanvas.savePlayer(true);
								counter = -1;
								cursorB2 = 0;
								bossHealth = 0;
								listOffset = 0;
								confirming = true;
								isInSpecialList(51);
							}
						}
						confirmPending2 = false;
						return;
					}
				}
				if (confirmActive)
				{
					showPanel(getString(925), -1, 1, true);
					if (isPressedMask(256))
					{
						confirmActive = false;
						confirmStep = 1;
						return;
					}
				}
				else if (confirmRestartOpen)
				{
					showPanel(getString(926), -1, 1, true);
					if (isPressedMask(256))
					{
						confirmRestartOpen = false;
						confirmStep = 1;
						return;
					}
				}
				if (isPressedMask(8448) && cursorB2 == 1 && getRarity(counter) != cardBackup[bossHealth])
				{
					confirmPending2 = true;
					return;
				}
				if (isPressedMask(4096) && !confirmPending2)
				{
					if (counter >= 0)
					{
						counter = -1;
						setSlot(1, selectedTeam, 0);
						collectFreeItems(cardBackup[bossHealth]);
						for (int side = 0; side < 2; side++ )
							for (int pos = 0; pos < 30; pos++ )
								boardOrder[side][pos] = cardSubMap[side][pos] = (byte) pos;
						isInSpecialList(52);
						return;
					}
					counter = -1;
					cursorB2 = 0;
					bossHealth = 0;
					listOffset = 0;
					isInSpecialList(48);
					return;
				}
				break;
			default:
				break;
		}
	}
    // ---- from GameScreen.2.java ----

    private static int menuItemKeys[];
    private static int passingLabelIds[];
    private static int tempoLabelIds[];
    private static int widthLabelIds[];
    private static int pressingLabelIds[];
    private static int markingLabelIds[];

    private static boolean updateState()
    {
        boolean taken[] = new boolean[25];
        for(int i = 1; i < 11; i++)
        {
            taken[GameState.managerTeam.players[i].position] = true;
        }

        Piece player = GameState.managerTeam.players[GameCanvas.cursorIndex];
        boolean slotMap[] = GameState.buildSlotMap(GameState.managerTeam);
        for(int i = 1; i < 11; i++)
        {
            GameState.placePlayer(GameState.managerTeam.players[i], GameState.managerTeam.players[i].position, slotMap);
        }

        player.advanceY = player.basePosition + 4;
        if(player.lineType == 1)
        {
            player.holdY = (player.basePosition + 24) / 2 - 24;
        } else
        if(player.lineType == 2)
        {
            player.holdY = (player.basePosition + 24 << 1) / 3 - 24;
        } else
        if(player.lineType == 3)
        {
            player.holdY = (player.basePosition + 24) * 3 / 4 - 24;
        }
        ensureLoaded();
        drawHighlights(true, false, 0, false, 0);
        openResourceStream(GameCanvas.getString(972));
        GameCanvas.mixLooping = false;
        drawCharacters(0, menuMode2 == 0, menuMode2 == 1, false, 53);
        if(menuMode2 != 0 && GameCanvas.cursorIndex != 0)
        {
            boolean cellMap[] = GameState.buildSlotMap(GameState.managerTeam);
            int cell[] = new int[2];
            for(int position = 0; position < taken.length; position++)
            {
                if(taken[position])
                {
                    continue;
                }
                GameState.slotToCell(cell, position, cellMap);
                int iY = -(cell[0] << 5) * 140 / 1056 + 25;
                int iX = (cell[1] << 5) * 130 / 672;
                GameCanvas.menuSprite.setPalette(0);
                int base = GameCanvas.boardOrder[0][GameCanvas.cursorIndex] * 22;
                if((GameCanvas.readIntAt(GameCanvas.cache, base + 8) & 1 << GameCanvas.mapIconIndex(position)) != 0)
                    GameCanvas.menuSprite.drawFrame(GameCanvas.graphics, 14, iX + 159, iY + 116, 0);
                else
                    GameCanvas.menuSprite.drawFrame(GameCanvas.graphics, 15, iX + 159, iY + 116, 0);
            }

        }
        drawItemList(0, 11, false);
        canSave = !isStateUnchanged();
        if(canSave)
        {
            statusText3 = GameCanvas.getString(362);
        }
        hintText = GameCanvas.getString(171);
        if(confirmPending2)
        {
            String message = GameCanvas.getString(413);
            showPanel(message, -1, 2, true);
            if(GameCanvas.consumeInput(256))
            {
                confirmPending2 = false;
                if(confirmStep == 0)
                {
                    confirmStep = 0;
                    GameCanvas.cursorIndex = 0;
                    GameCanvas.mixLooping = false;
                    menuMode2 = 0;
                    restoreSection(2);
                    return true;
                }
                confirmStep = 1;
            }
            return false;
        }
        if(finished3)
        {
            drawMenu(popupMenuLevel);
            return false;
        }
        if(GameCanvas.consumeInput(256) && player.y == 0)
        {
            menuMode2 = menuMode2 != 1 ? 1 : 0;
            if(menuMode2 == 1)
            {
                if(gridDefault == 1)
                {
                    gridDefault = 0;
                    int entry[] = {
                        GameCanvas.cursorIndex, player.position
                    };
                    if(gridCols != 0 && gridCells != null)
                    {
                        // shift the stored moves down and put the current one on top
                        int index = gridRow % gridCols;
                        int previous = index - 1;
                        int length = entry.length;
                        do
                        {
                            if(index == 0)
                            {
                                for(int k = 0; k < length; k++)
                                {
                                    gridCells[index + k] = entry[index + k];
                                }

                            } else
                            {
                                for(int k = 0; k < length; k++)
                                {
                                    gridCells[index * length + k] = gridCells[previous * length + k];
                                }

                            }
                            index--;
                            previous--;
                        } while(index >= 0);

                        gridRow++;
                        if(gridRow >= gridCols)
                        {
                            gridRow = gridCols;
                        }
                    }
                }
            }
        }
        switch(menuMode2)
        {
        case 0:
            GameCanvas.cursorIndex = GameCanvas.stepVertical(1, 16, GameCanvas.cursorIndex, 11, true);
            break;

        case 1:
            if(player.position != -1)
            {
                if(GameCanvas.consumeInput(64) && player.pitchX > -15)
                {
                    if(player.position - 1 >= 0)
                    {
                        int rowStart = (player.position / 5) * 5;
                        for(int target = player.position - 1; target >= rowStart; target--)
                        {
                            if(!taken[target])
                            {
                                player.position = target;
                                break;
                            }
                        }

                        gridDefault = 1;
                    }
                } else
                if(GameCanvas.consumeInput(1) && player.basePosition < 24)
                {
                    if(player.position + 5 < taken.length)
                    {
                        if(taken[player.position + 5])
                        {
                            if(!findFreeSlot(player, 5, taken))
                            {
                                if(player.position + 10 < taken.length)
                                {
                                    if(taken[player.position + 10])
                                    {
                                        findFreeSlot(player, 10, taken);
                                    } else
                                    {
                                        player.position += 10;
                                    }
                                }
                            }
                        } else
                        {
                            player.position += 5;
                        }
                        gridDefault = 1;
                    }
                } else
                if(GameCanvas.consumeInput(4) && player.pitchX < 15)
                {
                    if(player.position + 1 < taken.length)
                    {
                        int rowEnd = (player.position + 5) - player.position % 5;
                        for(int target = player.position + 1; target < rowEnd; target++)
                        {
                            if(!taken[target])
                            {
                                player.position = target;
                                break;
                            }
                        }

                        gridDefault = 1;
                    }
                } else
                if(GameCanvas.consumeInput(16) && player.basePosition > -24 && player.position - 5 >= 0)
                {
                    if(taken[player.position - 5])
                    {
                        if(!findFreeSlot(player, -5, taken))
                        {
                            if(player.position - 10 >= 0)
                            {
                                if(taken[player.position - 10])
                                {
                                    findFreeSlot(player, -10, taken);
                                } else
                                {
                                    player.position -= 10;
                                }
                            }
                        }
                    } else
                    {
                        player.position -= 5;
                    }
                    gridDefault = 1;
                }
            }
            break;
        }
        if(GameCanvas.consumeInput(4096))
        {
            if(menuMode2 == 1)
            {
                if(gridRow != 0)
                {
                    if(gridRow != 0)
                    {
                        // take back the most recent move
                        int count = gridRow;
                        int last = count - 1;
                        GameCanvas.cursorIndex = gridCells[0];
                        GameState.managerTeam.players[GameCanvas.cursorIndex].position = gridCells[1];
                        for(int k = 2; k < count << 1; k++)
                        {
                            gridCells[k - 2] = gridCells[k];
                        }

                        for(int k = 0; k < 2; k++)
                        {
                            gridCells[(last << 1) + k] = -1;
                        }

                        gridRow--;
                        menuMode2 = 0;
                    }
                } else
                {
                    menuMode2 = 0;
                }
            } else
            {
                if(!canSave)
                {
                    GameCanvas.cursorIndex = 0;
                    menuMode2 = 0;
                    restoreSection(2);
                    return true;
                }
                confirmPending2 = true;
                GameCanvas.mixLooping = false;
            }
        } else
        if(canSave && GameCanvas.consumeInput(8192))
        {
            GameCanvas.cursorIndex = 0;
            GameCanvas.mixLooping = false;
            stateSaved = false;
            return true;
        }
        return false;
    }

    private static boolean findFreeSlot(Piece player, int i, boolean taken[])
    {
        int j = i;
        if(i < 0)
        {
            // absolute value of the step
            j = 1 + (i & 0x7fffffff ^ 0x7fffffff);
        }
        for(int k = 0; k < 4; k++)
        {
            int l = 0;
            if(k % 2 == 1 && player.position % 5 >= 2 || k % 2 == 0 && player.position % 5 < 2)
            {
                l = (player.position + k / 2 + 1 + j) % 5 + (player.position + i) / 5 * 5;
            } else
            if(k % 2 == 0 && player.position % 5 >= 2 || k % 2 == 1 && player.position % 5 < 2)
            {
                l = (player.position - k / 2 + j - 1) % 5 + (player.position + i) / 5 * 5;
            }
            if(!taken[l])
            {
                player.position = l;
                return true;
            }
        }

        return false;
    }

    private static boolean drawOptions(int i)
    {
        ensureLoaded();
        drawHighlights(true, false, 0, false, 0);
        for(int j = 0; j < menuItemKeys.length; j++)
        {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(menuItemKeys[j]), 12, 48 + j * 13, 0, 1, GameCanvas.cursorIndex == j ? 1 : 0);
        }

        int k = 3;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(0 + GameState.teams[0].formation), 170, 48, 0, 2, GameCanvas.cursorIndex == 0 ? 1 : 0);
        String styles[] = {
            GameCanvas.getString(439), GameCanvas.getString(383), GameCanvas.getString(440)
        };
        GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(styles[GameState.managerTeam.mentality]).toString(), 170, 61, 0, 2, GameCanvas.cursorIndex == 1 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(passingLabelIds[GameState.teams[0].passing]), 170, 74, 0, 2, GameCanvas.cursorIndex == 2 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(tempoLabelIds[GameState.teams[0].tempo]), 170, 87, 0, 2, GameCanvas.cursorIndex == 3 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(GameState.teams[0].offsideTrap ? GameCanvas.getString(368) : GameCanvas.getString(367)).toString(), 170, 152, 0, 2, GameCanvas.cursorIndex == 8 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.cardNames[0][GameCanvas.boardOrder[0][GameState.teams[0].firstRolePlayer]], 170, 165, 0, 2, GameCanvas.cursorIndex == 9 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.cardNames[0][GameCanvas.boardOrder[0][GameState.teams[0].penaltyTaker]], 170, 178, 0, 2, GameCanvas.cursorIndex == 10 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.cardNames[0][GameCanvas.boardOrder[0][GameState.teams[0].freeKickTaker]], 170, 191, 0, 2, GameCanvas.cursorIndex == 11 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.cardNames[0][GameCanvas.boardOrder[0][GameState.teams[0].cornerTaker]], 170, 204, 0, 2, GameCanvas.cursorIndex == 12 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(widthLabelIds[GameState.teams[0].width]), 170, 126, 0, 2, GameCanvas.cursorIndex == 6 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(pressingLabelIds[GameState.teams[0].pressing]), 170, 139, 0, 2, GameCanvas.cursorIndex == 7 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(markingLabelIds[GameState.teams[0].marking]), 170, 100, 0, 2, GameCanvas.cursorIndex == 4 ? 1 : 0);
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(defensiveLineLabelIds[GameState.teams[0].defensiveLine]), 170, 113, 0, 2, GameCanvas.cursorIndex == 5 ? 1 : 0);
        if(GameCanvas.cursorIndex >= 9 && GameCanvas.cursorIndex <= 12)
        {
            int stats[] = new int[8];
            int picked = GameCanvas.cursorIndex != 9 ? GameCanvas.cursorIndex != 10 ? GameCanvas.cursorIndex != 11 ? GameState.teams[0].cornerTaker : GameState.teams[0].freeKickTaker : GameState.teams[0].penaltyTaker : GameState.teams[0].firstRolePlayer;
            for(int s = 0; s <= 7; s++)
            {
                stats[s] = GameCanvas.cache[GameCanvas.boardOrder[0][picked] * 22 + GameCanvas.slotOrder[s]];
            }

            // the rating under the row's own name (strings 7 and 9 are the match's THROW IN and PENALTIES)
            int labelKey = -1;
            int rating = -1;
            if(GameCanvas.cursorIndex == 9)
            {
                labelKey = 149;
                rating = Piece.calcStat19(stats[0], stats[5]);
            } else
            if(GameCanvas.cursorIndex == 10)
            {
                labelKey = 999;
                rating = Piece.calcStat20(stats[5]);
            } else
            if(GameCanvas.cursorIndex == 11)
            {
                labelKey = 151;
                rating = Piece.calcStat21(stats[0], stats[5]);
            } else
            if(GameCanvas.cursorIndex == 12)
            {
                labelKey = 832;
                rating = Piece.calcStat15(stats[7]);
            }
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(labelKey), 12, 221, 0, 1, 0);
            int color = rating <= 89 ? ((byte) (rating > 79 ? 1 : rating <= 69 ? 0 : 1)) : 3;
            GameCanvas.drawText(GameCanvas.graphics, (new StringBuffer()).append("").append(rating).toString(), 170, 221, 0, 2, color);
        }
        GameCanvas.backdrop.paintFrame(GameCanvas.graphics, 66, 0, 218, 0, 0, 0);
        canSave = !isStateUnchanged();
        if(canSave)
        {
            statusText3 = GameCanvas.getString(362);
        }
        hintText = GameCanvas.getString(171);
        if(confirmActive)
        {
            String message = GameCanvas.getString(413);
            showPanel(message, -1, 2, true);
            if(GameCanvas.consumeInput(256))
            {
                confirmActive = false;
                if(confirmStep == 0)
                {
                    GameCanvas.cursorIndex = 0;
                    confirmStep = 1;
                    restoreSection(3);
                    return true;
                }
                confirmStep = 1;
            }
            return false;
        }
        if(GameCanvas.cursorIndex == 0)
        {
            GameState.teams[0].updateFormation();
            if(GameState.teams[0].formation == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].formation == 4)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 1)
        {
            GameState.teams[0].mentality = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].mentality, 3, true);
            if(GameState.teams[0].mentality == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].mentality == 2)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 2)
        {
            GameState.teams[0].passing = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].passing, 4, true);
            if(GameState.teams[0].passing == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].passing == 3)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 3)
        {
            GameState.teams[0].tempo = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].tempo, 7, true);
            if(GameState.teams[0].tempo == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].tempo == 6)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 8)
        {
            if(GameCanvas.consumeInput(68))
            {
                GameState.teams[0].offsideTrap = !GameState.teams[0].offsideTrap;
            }
        } else
        if(GameCanvas.cursorIndex == 9)
        {
            do
            {
                GameState.teams[0].firstRolePlayer = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].firstRolePlayer, 11, true);
            } while(GameState.teams[0].players[GameState.teams[0].firstRolePlayer].status == 2);
            if(GameState.teams[0].firstRolePlayer == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].firstRolePlayer == 10)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 10)
        {
            do
            {
                GameState.teams[0].penaltyTaker = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].penaltyTaker, 11, true);
            } while(GameState.teams[0].players[GameState.teams[0].penaltyTaker].status == 2);
            if(GameState.teams[0].penaltyTaker == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].penaltyTaker == 10)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 11)
        {
            do
            {
                GameState.teams[0].freeKickTaker = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].freeKickTaker, 11, true);
            } while(GameState.teams[0].players[GameState.teams[0].freeKickTaker].status == 2);
            if(GameState.teams[0].freeKickTaker == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].freeKickTaker == 10)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 12)
        {
            GameState.teams[0].cornerTaker = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].cornerTaker, 11, true);
            if(GameState.teams[0].cornerTaker == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].cornerTaker == 10)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 6)
        {
            GameState.teams[0].width = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].width, 3, true);
            if(GameState.teams[0].width == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].width == 2)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 7)
        {
            GameState.teams[0].pressing = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].pressing, 3, true);
            if(GameState.teams[0].pressing == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].pressing == 2)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 4)
        {
            GameState.teams[0].marking = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].marking, 3, true);
            if(GameState.teams[0].marking == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].marking == 2)
            {
                k = 2;
            }
        } else
        if(GameCanvas.cursorIndex == 5)
        {
            GameState.teams[0].defensiveLine = GameCanvas.stepHorizontal(64, 4, GameState.teams[0].defensiveLine, 2, true);
            if(GameState.teams[0].defensiveLine == 0)
            {
                k = 1;
            } else
            if(GameState.teams[0].defensiveLine == 1)
            {
                k = 2;
            }
        }
        drawTileRange(170, 48 + GameCanvas.cursorIndex * 13, 60, k);
        if(GameCanvas.consumeInput(4096))
        {
            if(!canSave)
            {
                GameCanvas.cursorIndex = 0;
                restoreSection(3);
                return true;
            }
            confirmActive = true;
        } else
        if(canSave && GameCanvas.consumeInput(8192))
        {
            GameCanvas.cursorIndex = 0;
            stateSaved = false;
            return true;
        }
        GameCanvas.cursorIndex = GameCanvas.stepVertical(1, 16, GameCanvas.cursorIndex, 13, true);
        openResourceStream(GameCanvas.getString(973));
        return false;
    }
    // ---- from src/MenuScreen.java ----


	private static int[] headerLabelIds;

	private static int[] columnX;

	private static int[] firstNameIds;
	private static int[] lastNameIds;
	private static int[] profileLabelIds;
	private static int[] nationNameIds;

	private static int nationIndex;
	private static int[] daysInMonth;

	private static int[] challengeLabelIds;
	private static String historyText;
	private static int visibleRows;

	private static boolean saveLeagueSlot(int row) {
		String title;
		String message;
		drawHighlights(true, false, 0, false, MenuScreen.screenMode == 522 ? 1 : 0);
		if (screenMode == 1029) {
			title = GameCanvas.getString(1045);
		} else if (screenMode == 522) {
			title = GameCanvas.getString(991);
		} else {
			title = GameCanvas.getString(988);
		}
		if (itemCount3 == 0) {
			if (screenMode == 1029) {
				message = GameCanvas.getString(295);
				if (row == 1) {
					message = GameCanvas.getString(296);
				}
				MenuScreen.showPanel(message, -1, 1, true);
				if (GameCanvas.consumeInput(256)) {
					MenuScreen.isInSpecialList(1037);
					selectedIndex3 = 6;
				}
			} else {
				message = GameCanvas.getString(297);
				if (row == 1) {
					message = GameCanvas.getString(298);
				}
				MenuScreen.showPanel(message, -1, 2, true);
				if (GameCanvas.consumeInput(256)) {
					if (MenuScreen.confirmStep == 0) {
						if (row == 1) {
							MenuScreen.isInSpecialList(1029);
						} else if (row == 0) {
							MenuScreen.isInSpecialList(523);
						}
					} else if (row == 0) {
						MenuScreen.isInSpecialList(520);
						selectedIndex3 = 2;
					} else if (row == 1) {
						MenuScreen.isInSpecialList(1037);
						selectedIndex3 = 7;
					}
				}
			}
			return false;
		}
		int j;
		if ((j = MenuScreen.itemCount3) > 15) {
			GameCanvas.drawSpritePair(55, 132, 72, 0);
		}
		int item = 0;
		String s;
		for (; item < (j >= 15 ? 15 : j); item++) {
			int teamId;
			s = "";
			teamId = MenuScreen.cursor3 + item;
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(teamId + 1).toString(), 11, 64 + item * 12, 0, 1, MenuScreen.selectedIndex3 == teamId ? 1 : 0);
			if (row == 0) {
				s = GameCanvas.getCoachName(MenuScreen.playerIds[teamId]);
			} else if (row == 1) {
				s = GameCanvas.getScoutName(MenuScreen.playerIds[teamId]);
			}
			if (MenuScreen.selectedIndex3 == teamId) {
				MenuScreen.coachName = s;
			}
			GameCanvas.drawText(GameCanvas.graphics, s, 27, 64 + item * 12, 0, 1, MenuScreen.selectedIndex3 == teamId ? 1 : 0);
		}
		int shown = 0;
		if (row == 0) {
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(302)).append(" ").append(GameCanvas.getCoachTag(MenuScreen.playerIds[MenuScreen.selectedIndex3])).toString(), 115, 50, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(516)).append(" ").toString(), 115, 64, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.coachTable[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 18 + 5] * 12), 220, 79, 0, 4, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(301)).append(" ").toString(), 115, 94, 0, 1, 0);
			GameCanvas.menuSprite.setPalette(0);
			int i = 0;
			for (i = 0; i < 11; i++) {
				if (GameCanvas.coachTable[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 18 + 7 + i] == 1) {
					GameCanvas.menuSprite.drawFrame(GameCanvas.graphics, i, 120 + shown % 2 * 60, 105 + shown / 2 * 69, 0);
					int spaceIndex;
					if ((spaceIndex = (s = GameCanvas.getString(GameCanvas.choiceLabelIds[i])).indexOf(" ")) != -1) {
						s = new StringBuffer().append(s.substring(0, spaceIndex)).append("^").append(s.substring(spaceIndex + 1)).toString();
					}
					GameCanvas.layoutText(s, 135 + shown % 2 * 60, 149 + shown / 2 * 69, 10, 0, 2, 0, -1, false, false, 135 + shown % 2 * 60 + (shown % 2 + 1) * 30, false);
					shown++;
				}
			}
		} else if (row == 1) {
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(302)).append(" ").append(GameCanvas.getScoutTag(MenuScreen.playerIds[MenuScreen.selectedIndex3])).toString(), 115, 60, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(300)).append(" ").toString(), 115, 80, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.scoutTable[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 10 + 3] * 12), 220, 95, 0, 4, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(303)).append(" ").toString(), 115, 110, 0, 1, 0);
			for (int position = 0; position < 2; position++) {
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(position + 304), 125, 130 + position * 29, 0, 1, 0);
				drawStepBar(5 - GameCanvas.scoutTable[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 10 + 4 + position], 135, 142 + position * 29, true);
			}
			int offset;
			if (screenMode == 1027) {
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(1010), 125, 188, 0, 1, 0);
				offset = 592 + MenuScreen.selectedIndex3 * 6;
				int y;
				if (GameCanvas.saveBuffer[offset + 1] == 0) {
					y = 1013;
				} else if (GameCanvas.saveBuffer[offset + 1] == 1) {
					y = 1012;
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(GameCanvas.readShortAt(GameCanvas.saveBuffer, offset + 3)), 135, 212, 0, 1, 0);
				} else {
					y = 1011;
				}
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(y), 135, 200, 0, 1, 0);
			}
		}
		if (title != null) {
			MenuScreen.openResourceStream(title);
		}
		if (MenuScreen.confirmPending2) {
			return false;
		}
		if (GameCanvas.consumeInput(16)) {
			if (MenuScreen.selectedIndex3 == MenuScreen.cursor3 + 10) {
				if (MenuScreen.cursor3 == MenuScreen.itemCount3 - 11) {
					MenuScreen.cursor3 = 0;
				} else {
					MenuScreen.cursor3++;
				}
			}
			MenuScreen.selectedIndex3 = GameCanvas.wrapIndex(++MenuScreen.selectedIndex3, MenuScreen.itemCount3);
			GameCanvas.busy2 = true;
			GameCanvas.scrollX = 240;
		} else if (GameCanvas.consumeInput(1)) {
			if (MenuScreen.selectedIndex3 == MenuScreen.cursor3 && MenuScreen.itemCount3 > 11) {
				if (MenuScreen.cursor3 == 0) {
					MenuScreen.cursor3 = MenuScreen.itemCount3 - 11;
				} else {
					MenuScreen.cursor3--;
				}
			}
			MenuScreen.selectedIndex3 = GameCanvas.wrapIndex(--MenuScreen.selectedIndex3, MenuScreen.itemCount3);
			GameCanvas.busy2 = true;
			GameCanvas.scrollX = 240;
		}
		return true;
	}

	private static void drawStepBar(int stepCount, int x, int y, boolean direction) {
		int step = direction ? 14 : -14;
		if (!direction) {
			x -= 14;
		}
		for (int i = 0; i < stepCount; i++) {
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 32, x + i * step, y, 0);
		}
	}

	private static void drawCenteredBar(int barPattern, int centerX, int centerY) {
		int startX = centerX - (barPattern * 13 >> 1);
		for (int i = 0; i < barPattern; i++) {
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 32, startX + i * 13, centerY - 4, 0);
		}
	}

	private static void initDeckSprites() {
		for (int i = 0; i < 204; i++) {
			GameCanvas.evalScores[i] = (short) (GameCanvas.computeScore(i, false) * 3 + GameCanvas.getPageValue(i) / 5);
		}
		GameCanvas.histA[0] = GameCanvas.getPageValue(GameCanvas.managerClub) - GameCanvas.wageBill;
		GameCanvas.histB[0] = GameCanvas.getPageCost(GameCanvas.managerClub) / 10;
		GameCanvas.histC[0] = (GameCanvas.getPageCost(GameCanvas.managerClub) + (GameCanvas.getPageValue(GameCanvas.managerClub) - GameCanvas.wageBill) * 12 + (baseY2 - baseX2)) / 10;
	}
	/**
	 * 按评分从高到低重排球队编号，奇数位保存上一次的排名
	 */
	private static void findMinSlot() {
		try
		{
		    int i, j;
			short[] sortedScores = new short[204];
			GameCanvas.evalScores[GameCanvas.managerClub] = GameCanvas.assetId;
			for (i = 0; i < 204; i++) {
				sortedScores[i] = GameCanvas.evalScores[i];
			}
			for (i = 0; i < 204; i++) {
				GameCanvas.moveBuf[(i << 1) + 1] = GameCanvas.moveBuf[i << 1];
				GameCanvas.moveBuf[i << 1] = (byte) i;
			}
			for (i = 0; i < 204 - 1; i++) {
				for (j = i; j < 204; j++) {
					if (sortedScores[j] > sortedScores[i]) {
						short tmpScore = sortedScores[i];
						sortedScores[i] = sortedScores[j];
						sortedScores[j] = tmpScore;
						byte tmpRank = GameCanvas.moveBuf[i << 1];
						GameCanvas.moveBuf[i << 1] = GameCanvas.moveBuf[j << 1];
						GameCanvas.moveBuf[j << 1] = tmpRank;
					}
				}
			}
			return;
		}
		catch (Exception exception)
		{
			return;
		}
	}

	private static void readInputByte() {
		for (int i = 0; i < 4; i++) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(headerLabelIds[i]), columnX[i], 47, 0, 2, 1);
		}

		int teamId;
		for (int row = 0; row < 11; row++) {
			String managerName;
			int team = pageIndex >= 11 && row == 10 ? pageIndex : row;
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(team + 1).toString(), columnX[0], 67 + row * 20, 0, 2, 0);
			teamId = GameCanvas.moveBuf[team << 1] & 255;
			managerName = (managerName = teamId == GameCanvas.managerClub ? managerProfile[1] : GameCanvas.getString2(teamId)).trim();
			if (managerName.length() <= 10 && GameCanvas.measureText(managerName, 0) <= 65 || GameCanvas.lastInputTime - lastFlashTime <= 20L) {
				if (managerName.length() > 10) {
					managerName = managerName.substring(0, 10);
				}
			} else {
				GameCanvas.drawCaption(managerName, 48, 67 + row * 20, 65, 8, 0, false, 0);
				managerName = null;
			}
			if (managerName != null) {
				GameCanvas.drawText(GameCanvas.graphics, managerName, columnX[1], 67 + row * 20, 0, 2, 0);
			}
			if (teamId != GameCanvas.managerClub || GameCanvas.animFrame % 10 < 5) {
				GameCanvas.drawGlyphBox(GameCanvas.graphics, teamId, columnX[2] - 10, 67 + row * 20 - 5);
			}
			byte bar = 0;

			for (int level = 4; level >= 0; level--) {
				if (GameCanvas.evalScores[teamId] > GameCanvas.effectDeltas[level]) {
					bar = (byte) level;
					break;
				}
			}
			GameCanvas.graphics.setClip(0, 0, 240, 304);

			drawCenteredBar(bar + 1, columnX[3], 67 + row * 20);
		}
	}

	private static void updateChallengeMenu() {
		openResourceStream(GameCanvas.getString(769));
		for (int option = 0; option < 3; option++) {
			drawLabel(GameCanvas.getString(challengeLabelIds[option]), 50, 90 + option * 30, selectedIndex3 == option );
		}

		if (GameCanvas.consumeInput(8448)) {
			if (selectedIndex3 == 0) {
				challengeLevel = 0;
			} else if (selectedIndex3 == 1) {
				challengeLevel = 1;
			} else if (selectedIndex3 == 2) {
				challengeLevel = 2;
			}
			MenuScreen.managerProfile[1] = "";
			MenuScreen.managerProfile[0] = "";

			isInSpecialList(34);
		} else if (GameCanvas.consumeInput(4096)) {
			selectedIndex3 = 0;
			isInSpecialList(48);
		} else if (GameCanvas.consumeInput(1)) {
			selectedIndex3 = (selectedIndex3 - 1 + 3) % 3;
		} else if (GameCanvas.consumeInput(16)) {
			selectedIndex3 = (selectedIndex3 + 1) % 3;
		}
	}

	private static void updateProfileMenu() {
		for (int i = 0; i < profileLabelIds.length - 2; i++) {
			String fieldLabel, value;
			int fieldX, fieldY, fieldValueX;
			boolean showCursor, reserved, labelFlag;
			if (i < 2) {
				drawInputField(GameCanvas.getString(profileLabelIds[i]), managerProfile[i],  20, 75 + i * 25, 100, i == selectedIndex3, false, true);
			} else if (i == 6) {
				drawSelectedField(GameCanvas.getString(profileLabelIds[i]), managerProfile[i], 20, 175, 170, i == selectedIndex3, false, i == selectedIndex3);
			} else {
				if (i < 2 || i > 4) {
					fieldLabel = GameCanvas.getString(profileLabelIds[i]);
					value = GameCanvas.getString(nationNameIds[nationIndex]);
					fieldX = 20;
					fieldY = 75 + 25 * (i - 2);
					fieldValueX = 170;
					showCursor = i == selectedIndex3;
					reserved = false;
					if (i == selectedIndex3) {
						labelFlag = true;
					} else {
						labelFlag = false;
					}
				} else if (i == 2) {
					fieldLabel = GameCanvas.getString(profileLabelIds[3]);
					value = new StringBuffer().append(monthIndex < 9 ? "0" : "").append(monthIndex + 1).append("").toString();
					fieldX = 170;
					fieldY = 75 + i * 25;
					fieldValueX = 130;
					showCursor = i == selectedIndex3;

					reserved = false;
					labelFlag = false;
				} else if (i == 3) {
					fieldLabel = GameCanvas.getString(profileLabelIds[4]);
					value = new StringBuffer().append(birthDayIndex < 9 ? "0" : "").append(birthDayIndex + 1).append("").toString();
					fieldX = 120;
					fieldY = 75 + 25 * (i - 1);
					fieldValueX = 160;
					showCursor = i == selectedIndex3;

					reserved = false;
					labelFlag = false;
				} else {
					drawSelectedField(GameCanvas.getString(profileLabelIds[2]), new StringBuffer().append(birthYearOffset + 1947).append("").toString(), 20, 75 + 25 * (i - 2), 200, selectedIndex3 == i, false, selectedIndex3 >= 2 && selectedIndex3 <= 4);
					continue;
				}
				drawSelectedField(fieldLabel, value, fieldX, fieldY, fieldValueX, showCursor, reserved, labelFlag);
			}
		}
		if (MenuScreen.selectedIndex3 < 2) {
			MenuScreen.handleKeyInput( MenuScreen.selectedIndex3 <= 1, false);
			MenuScreen.managerProfile[MenuScreen.selectedIndex3] = GameCanvas.typedValue.toString();
		} else if (MenuScreen.selectedIndex3 == 4) {
			if (((MenuScreen.birthYearOffset = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.birthYearOffset, 60, true)) + 1947) % 4 == 0
					&& ( MenuScreen.birthYearOffset + 1947) % 100 != 0
					|| ( MenuScreen.birthYearOffset + 1947) % 400 == 0) {
				MenuScreen.daysInMonth[1] = 29;
			} else {
				MenuScreen.daysInMonth[1] = 28;
			}
			if ( MenuScreen.birthDayIndex > MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1) {
				MenuScreen.birthDayIndex = MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1;
			}
		} else if (MenuScreen.selectedIndex3 == 2) {
			MenuScreen.monthIndex = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.monthIndex, 12, true);
			if ( MenuScreen.birthDayIndex > MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1) {
				MenuScreen.birthDayIndex = MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1;
			}
		} else if (MenuScreen.selectedIndex3 == 3) {
			MenuScreen.birthDayIndex = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.birthDayIndex, MenuScreen.daysInMonth[MenuScreen.monthIndex], true);
		} else {
			MenuScreen.nationIndex = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.nationIndex, nationNameIds.length, true);
			MenuScreen.managerProfile[5] = GameCanvas.getString(nationNameIds[MenuScreen.nationIndex]);
		}
		if (MenuScreen.confirmPending2) {
			GameCanvas.mixLooping = false;
			MenuScreen.showPanel(GameCanvas.getString(333), -1, 1, true);
			if (GameCanvas.consumeInput(256)) {
				MenuScreen.confirmPending2 = false;
			}
			return;
		}
		MenuScreen.selectedIndex3 = GameCanvas.stepVertical((MenuScreen.selectedIndex3 > 1 && MenuScreen.selectedIndex3 < 6 ? 524288 : 0) | 1, (MenuScreen.selectedIndex3 > 1 && MenuScreen.selectedIndex3 < 6 ? 33554432 : 0) | 16, MenuScreen.selectedIndex3, profileLabelIds.length - 2, true);
		if (GameCanvas.busy2 && MenuScreen.selectedIndex3 < 2) {
			GameCanvas.typedValue.setLength(0);
			GameCanvas.typedValue.append(MenuScreen.managerProfile[MenuScreen.selectedIndex3]);
			GameCanvas.mixStopped = false;
		}
		if (GameCanvas.consumeInput(4096)) {
			MenuScreen.birthYearOffset = 30;
			MenuScreen.birthDayIndex = 0;
			MenuScreen.monthIndex = 0;
			GameCanvas.typedValue.setLength(0);
			GameCanvas.typedValue.append("");
			String[] defaults = {"", "", "1970", "01", "01", "00"};
			for (int k = 0; k < MenuScreen.managerProfile.length; k++) {
				MenuScreen.managerProfile[k] = defaults[k];
			}
			if (MenuScreen.menuMode == 1) {
				MenuScreen.isInSpecialList(49);
			} else {
				MenuScreen.isInSpecialList(48);
			}
		} else if (GameCanvas.consumeInput(8192)) {
			for (int k = 0; k < MenuScreen.managerProfile.length - 1; k++) {
				if (MenuScreen.managerProfile[k].equals("")) {
					MenuScreen.confirmPending2 = true;
					GameCanvas.resetState();
					return;
				}
			}
			GameCanvas.mixLooping = false;
			GameCanvas.mixStopped = false;
			MenuScreen.persistProfile(true, true);

			MenuScreen.isInSpecialList(36);
			MenuScreen.confirming = true;
			GameCanvas.resetState();
		} else if (GameCanvas.consumeInput(2048)) {
			MenuScreen.nationIndex = 0;
			MenuScreen.managerProfile[0] = GameCanvas.getString(firstNameIds[MenuScreen.nationIndex]).toUpperCase();
			MenuScreen.managerProfile[1] = GameCanvas.getString(lastNameIds[MenuScreen.nationIndex]).toUpperCase();
			if (MenuScreen.selectedIndex3 == 0) {
				GameCanvas.typedValue = new StringBuffer(MenuScreen.managerProfile[0]);
			} else if (MenuScreen.selectedIndex3 == 1) {
				GameCanvas.typedValue = new StringBuffer(MenuScreen.managerProfile[1]);
			}
			MenuScreen.birthYearOffset = GameCanvas.randomRange(0, 30);
			MenuScreen.monthIndex = GameCanvas.randomRange(0, 11);
			MenuScreen.birthDayIndex = GameCanvas.randomRange(0, 30);
			if ( MenuScreen.birthDayIndex > MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1) {
				MenuScreen.birthDayIndex = MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1;
			}
			MenuScreen.managerProfile[5] = GameCanvas.getString(nationNameIds[MenuScreen.nationIndex]);
			GameCanvas.playSound(7);
		}
		MenuScreen.openResourceStream(GameCanvas.getString(960));
	}
	private static void drawScrollText() {
		GameCanvas.columnHeight = GameCanvas.textScroll;
		for (int i = 0; i < profileLabelIds.length; i++) {
			if (i == 2) {
				GameCanvas.columnHeight = 104;
			} else {
				GameCanvas.columnHeight = 70 + 17 * (i > 2 ? i - 2 : i);
			}
			if (i == 7 || i == 6) {
				GameCanvas.columnHeight += 17;
			}
			if (i >= 6 && i == 7) {
				MenuScreen.visibleRows = (200 - GameCanvas.columnHeight) / 12;
			}
			if (GameCanvas.columnHeight > 65 && GameCanvas.columnHeight < 200 && i != 7 || i == 7 && GameCanvas.columnHeight + (MenuScreen.historyCount - 1) * 12 > 65 && GameCanvas.columnHeight < 200) {
				if (i >= 2 && i <= 4) {
					if (i == 2) {
						drawLabelField(GameCanvas.getString(profileLabelIds[i]), GameCanvas.formatDate(MenuScreen.managerProfile[3], MenuScreen.managerProfile[4], MenuScreen.managerProfile[2]), 15, GameCanvas.columnHeight, false);
					}
				} else if (i == 7) {
					GameCanvas.textTop = GameCanvas.columnHeight;
					GameCanvas.drawTextBlock(MenuScreen.historyText, 15, GameCanvas.columnHeight, 10, 0, 1, 0, MenuScreen.visibleRows);
				} else if (i == 6) {
					drawLabelField(GameCanvas.getString(profileLabelIds[i]), "", 15, GameCanvas.columnHeight, false);
				} else {
					drawLabelField(GameCanvas.getString(profileLabelIds[i]), managerProfile[i],  15, GameCanvas.columnHeight, false);
				}
			}
		}
		if (MenuScreen.hasChecksum && --GameCanvas.textScroll + MenuScreen.historyCount * 12 + 150 < 65) {
			GameCanvas.textScroll = 200;
		}
	}

	private static void drawTable(int x1, int y1, int L, int j, int k1, int l, int[] arr, int arr1[], String[] arr2) {
		GameCanvas.graphics.setClip(0, 0, 240, 304);

		int parseInt = L / l;
		for (int labelRow = 1; labelRow < 5; labelRow++) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(arr1[labelRow - 1]), 20, 108 + labelRow * 20, 0, 1, 0);
		}
		for (int col = 1; col < l; col++) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(arr[col - 1]), 40 + col * parseInt + (l >= 4 ? (col == 4 ? 5 : 15) : 28), 108, 0, 2, 1);
		}
		for (int row = 1; row < 5; row++) {
			for (int col = 1; col < l; col++) {
				GameCanvas.drawText(GameCanvas.graphics, arr2[(row - 1) * (l - 1) + col - 1], 40 + col * parseInt + (l >= 4 ? (col == 4 ? 5 : 15) : 28), 108 + row * 20, 0, 2, 3);
			}
		}
	}

	/**
	 * 记录格式：两个名字的字节长度、两个名字的字符、年、月、日、选项序号
	 */
	private static void persistProfile(boolean write, boolean skipRead) {
		try
		{
			RecordStore recordStore = RecordStore.openRecordStore("minfo", true);
			if (write) {
				GameCanvas.assetCount = MenuScreen.managerProfile[0].toCharArray().length << 1;
				GameCanvas.assetSize = MenuScreen.managerProfile[1].toCharArray().length << 1;
				GameCanvas.effectMap = new byte[60];
				GameCanvas.effectMap[0] = (byte) GameCanvas.assetCount;
				GameCanvas.effectMap[1] = (byte) GameCanvas.assetSize;
				for (int i = 0; i < GameCanvas.assetCount >> 1; i++) {
					GameCanvas.effectMap[2 + (i << 1)] = (byte) (MenuScreen.managerProfile[0].charAt(i) >> 8);
					GameCanvas.effectMap[2 + (i << 1) + 1] = (byte) MenuScreen.managerProfile[0].charAt(i);
				}
				for (int i = 0; i < GameCanvas.assetSize >> 1; i++) {
					GameCanvas.effectMap[2 + (i << 1) + GameCanvas.assetCount] = (byte) (MenuScreen.managerProfile[1].charAt(i) >> 8);
					GameCanvas.effectMap[2 + (i << 1) + 1 + GameCanvas.assetCount] = (byte) MenuScreen.managerProfile[1].charAt(i);
				}

				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize] = (byte) MenuScreen.birthYearOffset;
				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 1] = (byte) MenuScreen.monthIndex;
				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 2] = (byte) MenuScreen.birthDayIndex;
				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 3] = (byte) MenuScreen.nationIndex;

				if (recordStore.getNumRecords() <= 0) {
					recordStore.addRecord(GameCanvas.effectMap, 0, 60);
				}
				recordStore.setRecord(1, GameCanvas.effectMap, 0, 60);
			} else if (!skipRead) {
				GameCanvas.effectMap = new byte[60];
				recordStore.getRecord(1, GameCanvas.effectMap, 0);
				GameCanvas.assetCount = GameCanvas.effectMap[0];

				GameCanvas.assetSize = GameCanvas.effectMap[1];

				char[] firstNameChars, lastNameChars;
				firstNameChars = new char[GameCanvas.assetCount >> 1];
				for (int i = 0; i < GameCanvas.assetCount >> 1; i++) {
					firstNameChars[i] = (char) (GameCanvas.effectMap[2 + (i << 1)] << 8 | GameCanvas.effectMap[2 + (i << 1) + 1] & 255);
				}

				MenuScreen.managerProfile[0] = new String(firstNameChars);
				lastNameChars = new char[GameCanvas.assetSize >> 1];
				for (int i = 0; i < GameCanvas.assetSize >> 1; i++) {
					lastNameChars[i] = (char) (GameCanvas.effectMap[2 + (i << 1) + GameCanvas.assetCount] << 8 | GameCanvas.effectMap[2 + (i << 1) + 1 + GameCanvas.assetCount] & 255);
				}

				MenuScreen.managerProfile[1] = new String(lastNameChars);

				MenuScreen.managerProfile[2] = new StringBuffer().append(1947 + GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize]).append("").toString();
				String datePart;
				if ((datePart = new StringBuffer().append(GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 1] + 1).append("").toString()).length() == 1) {
					datePart = new StringBuffer().append("0").append(datePart).toString();
				}
				MenuScreen.managerProfile[3] = datePart;
				if ((datePart = new StringBuffer().append(GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 2] + 1).append("").toString()).length() == 1) {
					datePart = new StringBuffer().append("0").append(datePart).toString();
				}
				MenuScreen.managerProfile[4] = datePart;
				MenuScreen.managerProfile[5] = GameCanvas.getString(nationNameIds[GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 3]]);
				MenuScreen.birthYearOffset = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize];
				MenuScreen.monthIndex = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 1];
				MenuScreen.birthDayIndex = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 2];
				MenuScreen.nationIndex = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 3];
			}
			recordStore.closeRecordStore();
			GameCanvas.effectMap = null;
			return;
		}
		catch (Exception exception)
		{
			return;
		}
	}

	private static void pickRandomCandidates() {
		if (backupBuffer == null) {
			backupBuffer = new byte[204];
		}
		System.arraycopy(GameCanvas.assetBlob, 0, backupBuffer, 0, backupBuffer.length);
		swapAdjacentGroups(false);
		GameCanvas.fillShort(candidateIds, (short) -1);
		candidateCount = 0;
		int count = GameCanvas.randomRange(1, 3);
		int tries = 0;
		int filled = 0;
		while (filled < count) {
			short id = (short)GameCanvas.randomRange(0, 203);
			if (id == GameCanvas.managerClub || GameCanvas.parityOf(id) == 1 || GameCanvas.countFilledPages(id) <= 16) {
				continue;
			}
			byte score = GameCanvas.computeScore(id, false);
			if (++tries > 1500) {
				break;
			}
			if (score <= bestX && score >= bestY) {
				boolean dup = false;
				for (int i = 0; i < 3; i++) {
					if (candidateIds[i] == id) {
						dup = true;
						break;
					}
				}
				if (!dup) {
					candidateIds[filled] = id;
					candidateCount++;
					filled++;
				}
			}
		}
		System.arraycopy(backupBuffer, 0, GameCanvas.assetBlob, 0, backupBuffer.length);
		backupBuffer = null;
	}
	private static byte[] backupBuffer;
    // ---- from game/MenuScreen.java ----
    // offsets of the eight attributes in a 22-byte cache record, as GameCanvas.loadSlotList stores slot levels 0..7
    private static final byte[] attributeOffsets = {2, 3, 0, 14, 15, 1, 16, 17};

    private static int auxiliaryValue;
    public static boolean formationConfirmPending;
    public static boolean detailConfirmPending;
    public static boolean forceBitTwo;
    private static int[] instruction3Labels;
    private static int[] instruction4Labels;
    private static int[] instruction10Labels;
    private static int[] rowLabels;
    private static int[] instruction11Labels;
    private static int[] instruction12Labels;
    private static byte[] savedState;
    private static byte[] savedShadowOrder;
    private static byte[] currentSnapshot;
    static boolean stateSaved;
    private static int openFormationGroup;
    private static boolean forceBitFour;

    private static boolean updateDetailScreen(int option)
    {
        ensureLoaded();
        drawHighlights(true, false, 0, false, 0);
        for (int row = 0; row < rowLabels.length; row++)
        {
            if (rowLabels[row] == -1)
            {
                continue;
            }
            drawText(graphics, getString(rowLabels[row]), 12, 50 + row * 12 + (row <= 0 ? 0 : 9), 0, 1, menuSelection == row ? 1 : 0);
        }

        backdrop.paintFrame(graphics, 66, 0, 65, 0, 0, 0);
        backdrop.paintFrame(graphics, 66, 0, 218, 0, 0, 0);
        int selectionMode = 3;
        Piece player = GameState.teams[0].players[cursorIndex];
        String headerText;
        if (player.lineType == 0)
        {
            headerText = getString(419);
        }
        else
        {
            headerText = getString(mapCodeToTextId(player.position));
        }
        headerText = headerText + "  " + cardNames[0][currentOrder[0][cursorIndex]];
        drawText(graphics, headerText, 170, 50, 0, 2, menuSelection == 0 ? 1 : 0);
        String levelLabels[] = {getString(439), getString(383), getString(440)};

        String instruction2Text;
        if (player.instruction2 < 3)
        {
            instruction2Text = "" + levelLabels[player.instruction2];
        }
        else
        {
            instruction2Text = "" + getString(76) + " (" + levelLabels[player.team.mentality] + ")";
        }
        drawText(graphics, instruction2Text, 170, 83, 0, 2, menuSelection == 2 ? 1 : 0);
        String instruction3Text;
        if (player.instruction3 < 4)
        {
            instruction3Text = getString(instruction3Labels[player.instruction3]);
        }
        else
        {
            instruction3Text = "" + getString(76) + " (" + getString(instruction3Labels[player.team.passing]) + ")";
        }
        drawText(graphics, instruction3Text, 170, 95, 0, 2, menuSelection == 3 ? 1 : 0);
        String levelLabels2[] = {getString(439), getString(383), getString(440)};

        drawText(graphics, "" + levelLabels2[player.instruction5], 170, 119, 0, 2, menuSelection == 5 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction7], 170, 143, 0, 2, menuSelection == 7 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction8], 170, 155, 0, 2, menuSelection == 8 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction6], 170, 131, 0, 2, menuSelection == 6 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction9], 170, 167, 0, 2, menuSelection == 9 ? 1 : 0);
        drawText(graphics, "" + getString(instruction11Labels[Piece.instruction11]), 170, 191, 0, 2, menuSelection == 11 ? 1 : 0);
        drawText(graphics, "" + getString(instruction12Labels[player.instruction12]), 170, 203, 0, 2, menuSelection == 12 ? 1 : 0);
        String instruction1Text;
        if (player.instruction1 < 5)
        {
            instruction1Text = "" + getString(0 + player.instruction1);
        }
        else
        {
            instruction1Text = "" + getString(76) + " (" + getString(0 + player.team.formation) + ")";
        }
        // Long texts scroll while their row is selected
        if (instruction1Text.length() > 15 && menuSelection == 1)
        {
            drawCaption(instruction1Text, 120, 71, 98, 8, menuSelection == 1 ? 1 : 0, false, 1);
        }
        else
        {
            drawText(graphics, instruction1Text, 170, 71, 0, 2, menuSelection == 1 ? 1 : 0);
        }
        // Each player record in the data block is 22 bytes long
        int slotOffset = 0 + 22 * (!lineupLocked && mode != 4 ? currentOrder[0][cursorIndex] : (cardSubMap[0][currentOrder[0][cursorIndex]]));
        boolean flag = readIntAt(cache, 8 + slotOffset) == 1;
        int attributes[] = new int[8];
        for (int k = 0; k <= 7; k++)
        {
            attributes[k] = cache[slotOffset + attributeOffsets[k]];
        }

        int labelId;
        int rating;
        if (menuSelection == 2)
        {
            labelId = 374;
            rating = attributes[3];
        }
        else if (menuSelection == 3 || menuSelection == 8)
        {
            labelId = 690;
            rating = (byte)Piece.calcStat12(player, attributes[5], flag ? 0 : attributes[0], attributes[1]);
        }
        else if (menuSelection == 4)
        {
            labelId = 831;
            rating = (byte)Piece.calcStat14(flag, attributes[1], attributes[2]);
        }
        else if (menuSelection == 5 || menuSelection == 7)
        {
            labelId = 691;
            rating = (byte)Piece.calcStat8(attributes[0], attributes[5], attributes[4]);
        }
        else if (menuSelection == 6)
        {
            labelId = 380;
            rating = (byte)Piece.calcStat11(attributes[5], flag ? 0 : attributes[0], attributes[6]);
        }
        else if (menuSelection == 10)
        {
            labelId = 830;
            rating = (byte)Piece.calcStat13(flag, attributes[1], attributes[2], attributes[6]);
        }
        else
        {
            labelId = 999;
            rating = (byte)Piece.calcStat20(attributes[5]);
        }

        if (menuSelection > 1 && menuSelection < 11)
        {
            drawText(graphics, "" + getString(labelId), 12, 222, 0, 1, 0);
            drawText(graphics, "" + rating, 170, 222, 0, 2, rating > 89 ? 3 : rating > 79 ? 1 : rating > 69 ? 1 : 0);
        }
        String instruction4Text;
        if (player.instruction4 < 3)
        {
            instruction4Text = getString(instruction4Labels[player.instruction4]);
        }
        else
        {
            instruction4Text = "" + getString(76) + " (" + getString(instruction4Labels[player.team.marking]) + ")";
        }
        drawText(graphics, instruction4Text, 170, 107, 0, 2, menuSelection == 4 ? 1 : 0);
        String instruction10Text;
        if (player.instruction10 < 2)
        {
            instruction10Text = getString(instruction10Labels[player.instruction10]);
        }
        else
        {
            instruction10Text = "" + getString(76) + " (" + getString(instruction10Labels[0]) + ")";
        }
        drawText(graphics, instruction10Text, 170, 179, 0, 2, menuSelection == 10 ? 1 : 0);
        if (detailConfirmPending)
        {
            String dialogText = getString(413);
            showPanel(dialogText, -1, 2, true);
            if (isPressedMask(256))
            {
                detailConfirmPending = false;
                if (confirmStep == 0)
                {
                    confirmStep = 1;
                    menuSelection = 0;
                    restoreSection(4);
                    return true;
                }
                confirmStep = 1;
                return false;
            }
            return false;
        }
        if (canSave = !isStateUnchanged())
        {
            statusText3 = getString(362);
        }
        hintText = getString(171);
        cursorIndex = stepVertical(128, 2, cursorIndex, 11, true);
        if (menuSelection == 0)
        {
            cursorIndex = stepVertical(64, 4, cursorIndex, 11, true);
        }
        // selectionMode 1 or 2 marks the first or last value of the edited row
        else if (menuSelection == 2)
        {
            player.instruction2 = (byte) stepVertical(64, 4, player.instruction2, 4, true);
            if (player.instruction2 == 0)
            {
                selectionMode = 1;
            }
            else
            {
                if (player.instruction2 == 3)
                {
                    selectionMode = 2;
                }
            }
        }
        else if (menuSelection == 3)
        {
            player.instruction3 = (byte) stepVertical(64, 4, player.instruction3, 5, true);
            if (player.instruction3 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction3 == 4)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 5)
        {
            player.instruction5 = (byte) stepVertical(64, 4, player.instruction5, 3, true);
            if (player.instruction5 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction5 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 7)
        {
            player.instruction7 = (byte) stepVertical(64, 4, player.instruction7, 3, true);
            if (player.instruction7 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction7 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 8)
        {
            player.instruction8 = (byte) stepVertical(64, 4, player.instruction8, 3, true);
            if (player.instruction8 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction8 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 6)
        {
            player.instruction6 = (byte) stepVertical(64, 4, player.instruction6, 3, true);
            if (player.instruction6 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction6 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 9)
        {
            player.instruction9 = (byte) stepVertical(64, 4, player.instruction9, 3, true);
            if (player.instruction9 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction9 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 11)
        {
            Piece.instruction11 = (byte) stepVertical(64, 4, Piece.instruction11, 3, true);
            if (Piece.instruction11 == 0)
            {
                selectionMode = 1;
            }
            else if (Piece.instruction11 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 12)
        {
            player.instruction12 = (byte) stepVertical(64, 4, player.instruction12, 4, true);
            if (player.instruction12 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction12 == 3)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 1)
        {
            player.instruction1 = (byte) stepVertical(64, 4, player.instruction1, 6, true);
            if (player.instruction1 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction1 == 5)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 4)
        {
            player.instruction4 = (byte) stepVertical(64, 4, player.instruction4, 4, true);
            if (player.instruction4 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction4 == 3)
            {
                selectionMode = 2;
            }

        }
        else if (menuSelection == 10)
        {
            player.instruction10 = (byte) stepVertical(64, 4, player.instruction10, 3, true);
            if (player.instruction10 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction10 == 2)
            {
                selectionMode = 2;
            }
        }

        drawTileRange(170, 50 + 12 * menuSelection + (menuSelection <= 0 ? 0 : 9), 60, selectionMode);
        if (isPressedMask(4096))
        {
            if (!canSave)
            {
                menuSelection = 0;
                restoreSection(4);
                return true;
            }
            detailConfirmPending = true;
        }
        else if (canSave && isPressedMask(8192))
        {
            menuSelection = 0;
            stateSaved = false;
            return true;
        }
        menuSelection = stepVertical(1, 16, menuSelection, 13, true);
        openResourceStream(getString(974));
        return false;
    }

    private static void ensureLoaded()
    {
        if (!stateSaved)
        {
            captureState(savedState);
        }
    }

    // Layout: 30 lineup bytes, formation index, 11 slot/position pairs,
    // 14 team settings, then 12 instruction bytes per player.
    private static void captureState(byte[] state)
    {
        // (isStateUnchanged captures the line-up as it stands to compare it: that is no saved copy)
        if (state == savedState)
            stateSaved = true;
        int i = 0;
        GameState team = GameState.managerTeam;
        for (int index = 0; index < 30; index++)
        {
            state[i++] = currentOrder[0][index];
            savedShadowOrder[index] = boardOrder[0][index];
        }
        state[i++] = (byte)cursorX;
        for (int index = 0; index < 11; index++)
        {
            state[i++] = (byte)team.players[index].formationSlot;
            state[i++] = (byte)team.players[index].position;
        }
        state[i++] = (byte)team.teamSetting0;
        state[i++] = (byte)team.formation;
        state[i++] = (byte)team.mentality;
        state[i++] = (byte)team.passing;
        state[i++] = (byte)team.tempo;
        state[i++] = (byte)(team.offsideTrap ? 1 : 0);
        state[i++] = (byte)team.marking;
        state[i++] = (byte)team.defensiveLine;
        state[i++] = (byte)team.width;
        state[i++] = (byte)team.pressing;
        state[i++] = (byte)team.firstRolePlayer;
        state[i++] = (byte)team.penaltyTaker;
        state[i++] = (byte)team.freeKickTaker;
        state[i++] = (byte)team.cornerTaker;
        for (int index = 0; index < 11; index++)
        {
            Piece player = team.players[index];
            state[i++] = (byte)player.instruction2;
            state[i++] = (byte)player.instruction3;
            state[i++] = (byte)player.instruction5;
            state[i++] = (byte)player.instruction7;
            state[i++] = (byte)player.instruction8;
            state[i++] = (byte)player.instruction6;
            state[i++] = (byte)player.instruction1;
            state[i++] = (byte)player.instruction4;
            state[i++] = (byte)player.instruction9;
            state[i++] = (byte)player.instruction10;
            state[i++] = (byte)Piece.instruction11;
            state[i++] = (byte)player.instruction12;
        }
    }

    private static boolean isStateUnchanged()
    {
        captureState(currentSnapshot);
        int i = 0;
        for (i = 0; i != currentSnapshot.length && currentSnapshot[i] == savedState[i]; i++) { }
        if (i == currentSnapshot.length)
        {
            return true;
        }
        return false;
    }

    private static void restoreSection(int section)
    {
        GameState team = GameState.managerTeam;
        switch (section)
        {
            case 0:
                for (int index = 0; index < 30; index++)
                {
                    if (savedState[index] == boardOrder[0][index])
                    {
                        continue;
                    }
                    int j = 0;
                    do
                    {
                        if (j >= 30 || boardOrder[0][index] == savedState[j])
                        {
                            break;
                        }
                        j++;
                    } while (true);
                    if (j < 30)
                    {
                        tryMove(0, index, j, 10);
                    }
                }

                System.arraycopy(savedState, 0, currentOrder[0], 0, 30);
                System.arraycopy(savedShadowOrder, 0, boardOrder[0], 0, 30);
                if (!lineupLocked)
                {
                    System.arraycopy(savedState, 0, cardSubMap[0], 0, 30);
                }
                GameState.managerTeam.refreshLineup();
                return;

            case 1:
                if (cursorX != savedState[30])
                {
                    cursorX = savedState[30];
                }
                GameState.managerTeam.applyFormation(cursorX);
                return;

            case 2:
                int offset = 31;
                for (int index = 0; index < 11; index++)
                {
                    Piece player = team.players[index];
                    player.formationSlot = savedState[offset++];
                    player.position = savedState[offset++];
                    player.advanceY = player.basePosition + 4;
                    if (player.lineType == 1)
                    {
                        player.holdY = (player.basePosition + 24) / 2 - 24;
                    }
                    else

                    if (player.lineType == 2)
                    {
                        player.holdY = (player.basePosition + 24 << 1) / 3 - 24;
                    }
                    else

                    if (player.lineType == 3)
                    {
                        player.holdY = ((player.basePosition + 24) * 3) / 4 - 24;
                    }
                }

                boolean takenFlags[] = GameState.buildSlotMap(GameState.managerTeam);
                for (int index = 0; index < 11; index++)
                {
                    GameState.placePlayer(GameState.managerTeam.players[index], GameState.managerTeam.players[index].position, takenFlags);
                }

                return;

            case 3:
                team.teamSetting0 = savedState[53];
                team.formation = savedState[54];
                team.mentality = savedState[55];
                team.passing = savedState[56];
                team.tempo = savedState[57];
                team.offsideTrap = (savedState[58] == 1);
                team.marking = savedState[59];
                team.defensiveLine = savedState[60];
                team.width = savedState[61];
                team.pressing = savedState[62];
                team.firstRolePlayer = savedState[63];
                team.penaltyTaker = savedState[64];
                team.freeKickTaker = savedState[65];
                team.cornerTaker = savedState[66];
                return;

            case 4:
                int offset2 = 67;
                for (int index = 0; index < 11; index++)
                {
                    Piece player = team.players[index];
                    player.instruction2 = savedState[offset2++];
                    player.instruction3 = savedState[offset2++];
                    player.instruction5 = savedState[offset2++];
                    player.instruction7 = savedState[offset2++];
                    player.instruction8 = savedState[offset2++];
                    player.instruction6 = savedState[offset2++];
                    player.instruction1 = savedState[offset2++];
                    player.instruction4 = savedState[offset2++];
                    player.instruction9 = savedState[offset2++];
                    player.instruction10 = savedState[offset2++];
                    Piece.instruction11 = savedState[offset2++];
                    player.instruction12 = savedState[offset2++];
                }

                break;

            default:
                break;
        }
    }

    private static boolean updateSlotScreen(int i)
    {
        ensureLoaded();
        drawHighlights(true, false, -1, false, 0);
        drawCharacters(0, false, false, false, 53);
        if (openFormationGroup == -1)
        {
            // One entry per group of three formations; each record is 67 bytes
            byte[] label = new byte[5];
            for (int group = 0; group < current / 3; group++)
            {
                for (int pos = 0; pos < label.length; pos++)
                {
                    if ((pos & 1) == 1)
                    {
                        label[pos] = 45;
                    }
                    else
                    {
                        label[pos] = backupData[67 * (group * 3) + 1 + pos / 2];
                    }
                }
                drawText(graphics, new String(label), 54, 64 + group * 17, 0, 2, menuSelection == group ? 1 : 0);
                if (menuSelection == group)
                {
                    boardSprite.drawFrame(graphics, 8, 80 - (frameCounter % 5 > 2 ? 1 : 0), 64 + group * 17, 0);
                }
            }
            if (!formationConfirmPending)
            {
                menuSelection = stepVertical(1, 16, menuSelection, current / 3, true);
                if (isPressedMask(260))
                {
                    openFormationGroup = menuSelection;
                    menuSelection = cursorX % 3;
                }
                else if (isPressedMask(17))
                {
                    cursorX = menuSelection * 3;
                    GameState.managerTeam.applyFormation(cursorX);
                }
            }
        }
        else
        {
            byte[] label = new byte[7];
            for (int variant = 0; variant < 3; variant++)
            {
                for (int pos = 0; pos < label.length; pos++)
                {
                    if ((pos & 1) == 1)
                    {
                        if (pos == 5)
                        {
                            label[pos] = 32;
                        }
                        else
                        {
                            label[pos] = 45;
                        }
                    }
                    else
                    {
                        label[pos] = backupData[67 * (openFormationGroup * 3 + variant) + 1 + pos / 2];
                    }
                }
                drawText(graphics, new String(label), 54, 90 + variant * 30, 0, 2, menuSelection == variant ? 1 : 0);
                if (menuSelection == variant)
                {
                    boardSprite.drawFrame(graphics, 9, 20 - (frameCounter % 5 > 2 ? 1 : 0), 90 + variant * 30, 0);
                }
            }
            if (!formationConfirmPending)
            {
                menuSelection = stepVertical(1, 16, menuSelection, 3, true);
                if (isPressedMask(320))
                {
                    menuSelection = openFormationGroup;
                    openFormationGroup = -1;
                }
                else if (isPressedMask(17))
                {
                    cursorX = openFormationGroup * 3 + menuSelection;
                    GameState.managerTeam.applyFormation(cursorX);
                }
            }
        }
        openResourceStream(getString(971));
        if (canSave = !isStateUnchanged())
        {
            statusText3 = getString(362);
        }
        hintText = getString(171);
        if (formationConfirmPending)
        {
            String dialogText = getString(413);
            showPanel(dialogText, -1, 2, true);
            if (isPressedMask(256))
            {
                formationConfirmPending = false;
                if (confirmStep == 0)
                {
                    confirmStep = 0;
                    menuSelection = 0;
                    scrollOffset = 0;
                    openFormationGroup = -1;
                    restoreSection(1);
                    restoreSection(2);
                    return true;
                }
                confirmStep = 1;
                return false;
            }
            return false;
        }
        if (isPressedMask(4096))
        {
            if (!canSave)
            {
                menuSelection = 0;
                scrollOffset = 0;
                openFormationGroup = -1;
                return true;
            }
            formationConfirmPending = true;
        }
        else if (canSave && isPressedMask(8192))
        {
            canSave = false;
            stateSaved = false;
            return true;
        }
        return false;
    }

    private static int packFlags(int values[])
    {
        int length = values.length;
        int i = 0;
        for (int index = 0; index < length; index++)
        {
            if (screenMode == 8192)
            {
                if (index == 2)
                {
                    i += values[index] != 1 && !forceBitTwo ? 0 : 1 << index;
                }
                else
                {
                    i += values[index] != 1 ? 0 : 1 << index;
                }
            }
            else
            {
                if (screenMode == 0x100000)
                {
                    if (index == 4)
                    {
                        i += values[index] != 1 && !forceBitFour ? 0 : 1 << index;
                        continue;
                    }
                    i += values[index] != 1 ? 0 : 1 << index;
                    continue;
                }
                i += values[index] != 1 ? 0 : 1 << index;
            }
        }

        return i;
    }
    // ---- the dispatcher and the members that no piece holds ----

    // Called by GameCanvas.paint every frame in canvas mode 2: runs the handler of the screen that
    // screenMode names (group = screenMode & ~0x1f, as isInSpecialList splits it), then draws the
    // screen's title (menuCodes) and its soft-key labels (menuCodeKinds).
    public static void paintMenu() {
        switch (screenMode & ~0x1f) {
            case 32:
                updateMenuState();
                break;
            case 64:
                if (screenMode == 73) {
                    updateOfferScreen();
                } else if (screenMode == 74) {
                    showInteractionResult();
                } else {
                    updateSeasonScreen();
                }
                break;
            case 128:
                if (screenMode == 133) {
                    // the inbox after a day leaves to the hub as 1030 does
                    if (GameCanvas.isPressedMask(4096) && !menuLocked && !editLocked && !noticeActive) {
                        leaveScreen();
                        return;
                    }
                    drawMessageScreen(false);
                } else if (screenMode == 134) {
                    updateSelectedSlot();
                    // after the hub is drawn, so that its "Cheat mode enabled" stays on top
                    GameCanvas.checkCheatCode();
                } else if (screenMode == 136) {
                    // the day runs a step a frame: the day's date and PLEASE WAIT in a box over the hub, under the title
                    drawKeyHint(true, 0, false);
                    backdrop.paintFrame(GameCanvas.graphics, 110, 24, 100, 0, 0, 0);
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatDate((currentMonth + 6) % 12 + 1 < 10 ? "0" + ((currentMonth + 6) % 12 + 1) : "" + ((currentMonth + 6) % 12 + 1), "" + dayNumbers[levelTimer], "" + (currentYear + (currentMonth >= 6 ? 1 : 0))), 120, 140, 0, 2, 0);
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(334), 120, 165, 0, 2, 0);
                    drawMainScreen();
                } else {
                    updateStandings();
                }
                break;
            case 256:
                updateScreen();
                break;
            case 512:
                updateTeamMenu();
                break;
            case 1024:
                updateTransferStates();
                break;
            case 2048:
                updateCalendar();
                break;
            case 4096:
                updateOfficePage();
                break;
            case 8192:
                update();
                break;
            case 16384:
                updateHubPage();
                break;
            case 32768:
                updateOnlinePage();
                break;
            case 131072:
                if (screenMode == 131074) {
                    updateOfferScreen();
                } else if (screenMode == 131075) {
                    showInteractionResult();
                } else {
                    updateInteractionMenu();
                }
                break;
            case 524288:
                runSetupScreen();
                break;
            case 1048576:
                runMainScreen();
                break;
            case 4194304:
                drawCardMenu();
                updateGridMenu();
                break;
            case 8388608:
                drawMenuPanel();
                break;
            default:
                break;
        }
        int group = highBitIndex(screenMode, 5);
        int column = screenMode & 0x1f;
        // 36 and 1048579 head their club grid with the league's name (updateAndDraw); the competition screens' title is the
        // competition the grid cursor is on (updateGridMenu); the calendar heads its page with the month and the
        // fixture of the day under the cursor
        if (group >= 0 && group < menuCodes.length && column < menuCodes[group].length && menuCodes[group][column] != -1 && screenMode != 36 && screenMode != 1048579 && group != 17 && screenMode != 2051) {
            drawTitle(GameCanvas.getString(menuCodes[group][column]));
        }
        drawFooter();
    }

    // Title of a screen, centred in the header bar.
    public static void drawTitle(String title) {
        GameCanvas.drawText(GameCanvas.graphics, title, 120, 22, 0, 2, 0);
    }

    // Soft-key labels of the current screen.
    public static void drawFooter() {
        drawStatusLabels(highBitIndex(screenMode, 5), screenMode & 0x1f);
    }

    // GameCanvas drops the pending cup pick: the cursor of the screen starts again at the top.
    public static void resetSelection() {
        selectedIndex3 = 0;
    }

    // Star count (1..5) of a club, on the rating steps that the club pickers print (70, 75, 83, 92).
    public static int getSkillBand(short team) {
        byte rating = GameCanvas.computeScore(team, false);
        return rating < 70 ? 1 : rating < 75 ? 2 : rating < 83 ? 3 : rating < 92 ? 4 : 5;
    }

    // 67 season start budget, 68 youth intake, 69 new-season rollover, 71 career over,
    // 72 players whose contracts run out, 75 sorting the youth list.
    // 43: the new manager's card (the welcome text strOpening, name, club, league and budget) while the setup waits
    // for OK and runs its steps
    private static void drawCareerCard() {
        GameCanvas.drawTextBlock(strOpening, 120, 62, 10, 0, 2, 1, -1);
        drawLabelField(GameCanvas.getString(1115), managerProfile[0], 20, 95, false);
        drawLabelField(GameCanvas.getString(1116), managerProfile[1], 20, 113, false);
        drawLabelField(GameCanvas.getString(538), GameCanvas.getItemName(GameCanvas.managerClub), 20, 139, false);
        drawLabelField(GameCanvas.getString(215), GameCanvas.labels[GameCanvas.cursorPos], 20, 157, false);
        drawLabelField(GameCanvas.getString(219), GameCanvas.formatColoredPrice(GameCanvas.getPageTotal(GameCanvas.managerClub) * 12), 20, 175, false);
        // OK starts the setup and back returns to the club choice, as 34 labels its keys; the running steps take none
        statusText3 = pageIndex == 0 ? GameCanvas.getString(765) : "";
        hintText = pageIndex == 0 ? GameCanvas.getString(171) : "";
        if (pageIndex == 0) {
            openResourceStream(GameCanvas.getString(966));
        } else {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(334), 120, 250, 0, 2, 0);
        }
    }

    private static void updateSeasonScreen() {
        switch (screenMode) {
            case 67:
                drawKeyHint(true, 2, true);
                statusText3 = GameCanvas.getString(765);
                // page 0 the board's objectives, page 1 the budget (the finance summary of 8194/8193)
                updateTiles(0, pageIndex == 0 ? 0 : 1);
                if (GameCanvas.consumeInput(8448) && pageIndex++ > 0) {
                    isInSpecialList(68);
                }
                break;
            case 68:
                updatePlayerInfo(-1);
                statusText3 = GameCanvas.getString(765);
                // the intake is made of the season end's new 16-year-olds (spawnPopulation): none in a first season
                if (itemCount3 == 0) {
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(492), 120, 150, 0, 2, 0);
                }
                // OK on a listed intake hands the youths out and starts the season's first day (resetState3)
                if (screenMode == 68 && GameCanvas.consumeInput(8448)) {
                    isInSpecialList(134);
                }
                break;
            case 69:
                drawKeyHint(true, 2, true);
                advanceLoading();
                if (pageIndex > 12 && GameCanvas.consumeInput(8448)) {
                    isInSpecialList(67);
                }
                break;
            case 71:
                // why the career is over (GameCanvas.spriteAlpha, set with it: 1 and 2 the board sacked the manager,
                // 3 his age or the last season, 4 fewer than 16 players), then the main menu
                drawKeyHint(true, 2, true);
                statusText3 = GameCanvas.getString(765);
                hintText = null;
                GameCanvas.drawTextBlock(GameCanvas.getString(GameCanvas.spriteAlpha < 3 ? 1221 : 1204 + GameCanvas.spriteAlpha), 120, 120, 10, 0, 2, 0, -1);
                if (GameCanvas.consumeInput(8448)) {
                    // the ended career is no longer offered by the main menu's CONTINUE
                    GameCanvas.cursorPos = -1;
                    GameCanvas.persistState(true);
                    isInSpecialList(32);
                    confirmPending3 = false;
                }
                break;
            case 72:
                if (!updatePlayerInfo(-1) && GameCanvas.consumeInput(8448) && itemCount3 > 0) {
                    selectedPlayerId = playerIds[GameCanvas.cursorIndex];
                    // the result (74) drops this entry from the list
                    removeIndex = GameCanvas.cursorIndex;
                    isInSpecialList(73);
                } else if (GameCanvas.consumeInput(4096)) {
                    isInSpecialList(133);
                }
                break;
            case 75:
                drawKeyHint(true, 2, true);
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(495), 120, 150, 0, 2, 0);
                if (GameCanvas.animFrame > 10) {
                    sortByKey(actionIndex, false);
                    isInSpecialList(previousState);
                }
                break;
            default:
                drawKeyHint(true, 2, true);
                if (GameCanvas.consumeInput(8448)) {
                    isInSpecialList(32);
                }
                break;
        }
    }

    // 137: the league table after a league round (the league that the match routine saved is still loaded), ten
    // rows a page, then the day goes on.
    private static void updateStandings() {
        // the cups, the super cup and friendlies have no league table
        if (GameCanvas.difficulty3 != 1) {
            isInSpecialList(136);
            return;
        }
        drawKeyHint(true, 94, true);
        // the table is the own league's (its size scores[cursorPos]), the manager's club blinking
        GameCanvas.effectsLooped = true;
        GameCanvas.drawTeamTable(1, false, true, 30);
        if (GameCanvas.consumeInput(1) && GameCanvas.hudHeight > 0) {
            GameCanvas.hudHeight -= 10;
        } else if (GameCanvas.consumeInput(16) && GameCanvas.hudHeight + 10 < GameCanvas.scores[GameCanvas.cursorPos]) {
            GameCanvas.hudHeight += 10;
        } else if (GameCanvas.consumeInput(8448) || GameCanvas.consumeInput(4096)) {
            GameCanvas.hudHeight = 0;
            isInSpecialList(136);
        }
    }

    // the day's match as the day advance set it (its kind and round, the opponent, whether it is still to play, the
    // round's fixtures, the table's clubs and counts): the calendar's month pages and the competitions' tables
    // preview each day with selectMove, which sets them all, so they are kept when these open (true) and put back
    // when they close (false)
    private static int[] dayState;
    private static byte[] dayMoves;
    private static byte[][] dayCounts;
    private static short[] dayTeams;

    private static void keepDayState(boolean keep) {
        if (keep) {
            dayState = new int[] {GameCanvas.difficulty3, GameCanvas.hitIndex, GameCanvas.effectTimer, GameCanvas.phase2,
                    GameCanvas.canAct ? 1 : 0, GameCanvas.effectDone ? 1 : 0, GameCanvas.selectedIndex, GameCanvas.cameraOffsetY,
                    GameCanvas.gameMode, GameCanvas.rulesFlags};
            dayTeams = new short[GameCanvas.cardIds2.length];
            System.arraycopy(GameCanvas.cardIds2, 0, dayTeams, 0, dayTeams.length);
            dayMoves = new byte[64];
            System.arraycopy(GameCanvas.moveLog, 0, dayMoves, 0, 64);
            dayCounts = new byte[GameCanvas.counts.length][];
            for (int i = 0; i < dayCounts.length; i++) {
                dayCounts[i] = new byte[8];
                System.arraycopy(GameCanvas.counts[i], 0, dayCounts[i], 0, 8);
            }
            return;
        }
        GameCanvas.difficulty3 = dayState[0];
        GameCanvas.hitIndex = dayState[1];
        GameCanvas.effectTimer = dayState[2];
        GameCanvas.phase2 = dayState[3];
        GameCanvas.canAct = dayState[4] == 1;
        GameCanvas.effectDone = dayState[5] == 1;
        // the day's month of the calendar and the own league's fixture table again, after other months and leagues
        // were looked at
        GameCanvas.decodeRow(GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
        GameCanvas.buildTable(GameCanvas.cursorPos, true, true);
        GameCanvas.selectedIndex = dayState[6];
        GameCanvas.cameraOffsetY = dayState[7];
        GameCanvas.gameMode = (byte) dayState[8];
        GameCanvas.rulesFlags = dayState[9];
        System.arraycopy(dayTeams, 0, GameCanvas.cardIds2, 0, dayTeams.length);
        System.arraycopy(dayMoves, 0, GameCanvas.moveLog, 0, 64);
        for (int i = 0; i < dayCounts.length; i++) {
            System.arraycopy(dayCounts[i], 0, GameCanvas.counts[i], 0, 8);
        }
        dayState = null;
    }

    // 2051 calendar (team menu): the month page around the day cursor that isInSpecialList set;
    // 2055 competitions (hub): the league/cup table (4194304) or the group table (4194308).
    private static void updateCalendar() {
        if (screenMode == 2051) {
            // the page on the screen's background, with BACK as its only soft key
            drawKeyHint(true, 0, false);
            statusText3 = "";
            hintText = GameCanvas.getString(171);
            GameCanvas.drawMonthPage(GameCanvas.cursorIndex, false, GameCanvas.viewMonth);
            if (GameCanvas.consumeInput(1) && GameCanvas.cursorIndex > 0) {
                GameCanvas.cursorIndex--;
            } else if (GameCanvas.consumeInput(16) && GameCanvas.cursorIndex < 7) {
                GameCanvas.cursorIndex++;
            } else if (GameCanvas.consumeInput(64) && GameCanvas.viewMonth > 0) {
                GameCanvas.viewMonth--;
            } else if (GameCanvas.consumeInput(4) && GameCanvas.viewMonth < 11) {
                GameCanvas.viewMonth++;
            }
            GameCanvas.decodeRow(GameCanvas.viewMonth, GameCanvas.cursorPos, false, false);
            if (GameCanvas.consumeInput(4096)) {
                keepDayState(false);
                isInSpecialList(512);
            }
            return;
        }
        drawKeyHint(true, 95, true);
        statusText3 = hintText = null;
        drawLabel(GameCanvas.getString(menuCodes[17][0]), 30, 80, selectedIndex3 == 0);
        drawLabel(GameCanvas.getString(menuCodes[17][4]), 30, 120, selectedIndex3 == 1);
        if (GameCanvas.consumeInput(1) || GameCanvas.consumeInput(16)) {
            selectedIndex3 ^= 1;
        }
        if (GameCanvas.consumeInput(8448)) {
            // the tables preview rounds with selectMove as the calendar does: the day is kept until the hub again
            if (dayState == null)
                keepDayState(true);
            isInSpecialList(selectedIndex3 == 0 ? 4194304 : 4194308);
            // the grid (and the own competitions) opens on the manager's own league, loaded as a cursor move loads it;
            // its first frame draws before that load, as a round to come (the day's pairings are not a played round's)
            GameCanvas.restartRequested = true;
            selectedIndex3 = screenMode == 4194304 && GameCanvas.cursorPos < 10 ? GameCanvas.cursorPos : 0;
            subState = 0;
            confirming = true;
        } else if (GameCanvas.consumeInput(4096)) {
            if (dayState != null)
                keepDayState(false);
            isInSpecialList(134);
        }
    }

    // 4097 season, 4098 career history: the text the office menu built; 4099 club ranking;
    // 4100 won/drawn/lost counts and shares.
    private static void updateOfficePage() {
        drawKeyHint(true, 2, true);
        statusText3 = hintText = null;
        if (screenMode == 4099) {
            readInputByte();
        } else if (screenMode == 4100) {
            // won, drawn, lost and the share won, at home, away, on neutral ground (the rows of assetOffsets) and in all
            int[] heads = {25, 26, 1085};
            for (int col = 0; col < 4; col++) {
                GameCanvas.drawText(GameCanvas.graphics, col == 3 ? "%" : GameCanvas.getString(heads[col]), 110 + col * 35, 70, 0, 2, 1);
            }
            for (int row = 0; row < 4; row++) {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(317 + row), 15, 95 + row * 25, 0, 1, 0);
                for (int col = 0; col < 4; col++) {
                    GameCanvas.drawText(GameCanvas.graphics, pctDigits[(row << 2) + col], 110 + col * 35, 95 + row * 25, 0, 2, col == 3 ? 1 : 0);
                }
            }
        } else if (displayString != null) {
            GameCanvas.drawTextBlock(displayString, 14, 50, 10, 0, 1, 0, -1);
        }
        if (GameCanvas.consumeInput(4096) || GameCanvas.consumeInput(8448)) {
            isInSpecialList(8192);
        }
    }

    // 16384 (hub icon 9, titled OPTIONS): the options screen of the main menu (39), back to the hub;
    // 32768 (online database): no piece draws its body; back leaves to the main menu.
    private static void updateHubPage() {
        if (screenMode == 16384) {
            updateMenuState();
            return;
        }
        drawKeyHint(true, 95, true);
        if (GameCanvas.consumeInput(4096)) {
            isInSpecialList(screenMode == 32768 ? 32 : 134);
        }
    }

    // 32768, the downloadable database (the main menu starts it with pushState(4)): 4 asks, 0 asks the server which
    // database it has, 1 downloads that one into DLDB; then 2 done, 3 no connection, 5 none on offer, 6 damaged data.
    private static void updateOnlinePage() {
        drawKeyHint(true, 0, true);
        if (onlineState == 0 || onlineState == 1) {
            showTitle(1200 + onlineState, -1, 171);
            drawFrame();
            if (subStage == 0) {
                if (onlineState == 0) {
                    dataStore2.sendRequest(15, null);
                } else {
                    dataStore2.sendQuery(dataStore2.getValue(0));
                }
                setStage(1);
            } else if (dataStore2.getStatus() == -2) {
                pushState(3);
            } else if (dataStore2.getStatus() != -1 && onlineState == 0) {
                dataStore2.parseResponse();
                pushState(dataStore2.getStatus() == 0 ? 1 : dataStore2.getStatus() == 31 ? 5 : 3);
            } else if (dataStore2.getStatus() != -1) {
                dataStore2.decodeResponse();
                if (dataStore2.getStatus() == 0) {
                    saveDownloadDb(dataStore2.getData());
                    lastLoadedLevel = (byte) Integer.parseInt(dataStore2.getValue(0));
                    loadOnlineRecord(true);
                }
                pushState(dataStore2.getStatus() == 0 ? 2 : 6);
                dataStore2.clearData();
            }
            if (GameCanvas.consumeInput(4096)) {
                dataStore2.pause();
                isInSpecialList(32);
            }
            return;
        }
        showTitle(1200 + onlineState, onlineState == 4 ? 368 : 228, onlineState == 4 ? 171 : -1);
        if (onlineState == 4 && GameCanvas.consumeInput(8448)) {
            pushState(0);
        } else if (GameCanvas.consumeInput(onlineState == 4 ? 4096 : 12544)) {
            isInSpecialList(32);
        }
    }

	// ---- static initialiser ----
	static {
		textOffsets = new int[]{0};
		playerIds = new int[4400];
		playerPositions = new byte[0];
		lineup = new int[0];
		substitutes = new int[0];
		codesPrimary = new int[]{1213, 1214, 1215, 1216, 1217, 1218, 1219, 1220, 330, 331, 332, 323, 338, 337, 324, 325, 326, 327, 328, 340};
		codesSecondary = new int[]{1213, 1214, 1215, 1216, 1217, 1218, 1219, 1220, 329, 331, 339, 323, 338, 337, 324, 325, 326, 327, 328, 340};
		defaultSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20};
		optionValues = new int[]{20, 30, 40};
		// a new career's ticket prices: NORMAL, as a club taken over later starts with
		baseValue = optionValues[1];
		selectedOptions = new int[5];
		mappedOptions = new int[5];
		modeLabelIds = new int[]{238, 239, 349, 350, 350, 351, 351, 351, 351, 351, 352, 352, 352, 352, 353, 353, 353, 353, 353, 353, 353, 353, 353, 353};
		altModeLabelIds = new int[]{238, 240, 354, 354, 354, 354, 351, 351, 351, 351, 351, 352, 352, 352, 352, 353, 353, 353, 353, 353, 353, 353, 353, 353};
		levelOffsets = new int[]{0, 1, 2, 4, 4, 9, 9, 9, 9, 9, 13, 13, 13, 13, 16, 16, 16, 16, 16, 16, 16, 16, 16, 16};
		levelSteps = new int[]{0, 1, 5, 5, 5, 5, 11, 11, 11, 11, 11, 15, 15, 15, 15, 20, 20, 20, 20, 20, 20, 20, 20, 20};
		championNameIds = new int[]{685, 1223, 1224, 1225, 1226, 242};
		altDeviceTable = new int[]{686, 1223, 1224, 1225, 1226, 242};
		codeClasses = new int[]{229, 230, 673, 232};
		sequenceCodes = new int[]{50, 40, 45, 35, 48, 38, 45, 35, 50, 40, 55, 45, 60, 45, 65, 48, 99, 50};
		candidateIds = new short[3];
		rowTable = new int[]{873, 1016, 1017, 1018, 429, 430, 431, 432, 433};
		bandRanges = new int[][]{{8, 15}, {16, 23}, {24, 31}, {32, 39}, {40, 47}, {48, 64}};
		bandLimits = new int[]{50, 60, 70, 80, 90, 99};
		bufferBytes = new byte[100];
		pageLinks = new short[]{0x0402, 0x0513, 0x0620, 0x1705, 0x2846, 0x3950, 0x4008, 0x5079, 0x6A80, (short) 0x9000};
		// each link packs up, down, left, right page numbers, one nibble each from the top
		upMask = 0xF000; upShift = 12; downMask = 0x0F00; downShift = 8; leftMask = 0x00F0; leftShift = 4; rightMask = 0x000F;
		// the hub places: the name is drawn centred 28 left of x (updateSelectedSlot), under the place's panel; the
		// tenth, save, has its plate at (192, 267) (the cursor slides from it when it leaves)
		pageCoords = new short[]{68, 60, 148, 60, 228, 60, 68, 120, 148, 120, 228, 120, 68, 180, 148, 180, 228, 180, 192, 242};
		firstRowOffsets = new int[]{270, 266, 258, 261, 260, 262, 272, 265, 268, 267};
		firstColOffsets = new int[]{434, 435, 436, 437, 438, 442, 443, 444, 445, 475};
		flags2 = new byte[9];
		nextByStage = new int[]{7, 3, 9, 1, 1, 8, 5, 4, 6, 1};
		offsetTable = new short[60];
		checkTable = new int[]{76, 355, 204, 203};
		headerBytes = new byte[]{5, 3, 3};
		events = new byte[100][27];
		lookupTable2 = new byte[][]{{3, 3, 2}, {2, 1, 1}, {1, 0, 0}};
		limitsA = new byte[]{10, 20, 30, 40};
		limitsC = new byte[]{10, 20, 30, 40};
		limitsB = new byte[]{10, 20, 30, 40};
		menuBadges = new int[8];
		filterLabelIds = new int[]{704, 683, 682, 688, 476};
		filterBounds = new int[]{4, 1, 2, 3, 0};
		formLabelIds = new int[]{299, 414, 1110, 645, 397, 907, 1110, 645, 111, 208, 1110, 645};
		filterValues = new String[12];
		positionLabelIds = new int[]{704, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 819};
		rangeModeLabelIds = new int[]{1110, 645, 1111};
		clubRecords = new int[3];
		slotEnabled = new boolean[4];
		pctLabels = new String[8];
		selectors = new int[]{0, 1, 2, 3};
		counterWeights = new int[7];
		altSlots = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 12, 13, 14, 15, 16, 17, 18, 19, 20};
		prefixCodes = new int[]{207, 203, 204, 208};
		offsetsA = new short[]{110, 110, 111};
		barWidths = new short[]{100, 100, 150};
		labelYs = new short[]{179, 179, 229};
		itemYOffsets = new short[]{0, 0, 50};
		arrowYs = new short[]{173, 173, 223};
		historyB = new int[20];
		teamMenuMarks = new int[6];
		staffMenuMarks = new int[4];
		positionKeys = new int[]{873, 806, 807, 808, 809, 810, 811, 812, 813, 814, 815, 816, 817, 818, 819};
		seenFlags = new boolean[6];
		historyRows = new byte[10][27];
		initialPair = new int[]{406, 281};
		optionIds = new int[]{28, 439, 441, 440};
		resultTitleIds = new int[]{178, 180, 182, 184, 186};
		offsets = new int[]{186};
		charCountBits = new int[]{0, 15, 16, 23, 24, 27, 28, 29, 30, 30};
		bitMasks = new int[]{16, 16, 16, 16, 16};
		deltaTable = new short[]{20, 15, 40, -10, 60, 20, 80, 5};
		patternRows = new byte[100][27];
		managerProfile = new String[]{"", "", "1970", "01", "01", "00"};
		itemTitles = new String[6];
		itemDetails = new String[6];
		defaultTitleKeys = new int[]{789, 946};
		injuryLengths = new int[]{2, 4, 6, 8, 12, 16};
		gradeThresholds = new int[]{55, 60, 65, 70, 75, 80};
		leagueRecords = new int[6];
		cupRecords = new int[4];
		bestTimes = new int[8];
		bestLevels = new int[8];
		bestCounts = new int[8];
		bitWeightsA = new byte[]{8, 4, 2, 1};
		bitWeightsB = new byte[]{16, 8, 4, 2, 1};
		keyCharsTable = new char[][]{{' ', '0'}, {'-', '1'}, {'A', 'B', 'C', '2'}, {'D', 'E', 'F', '3'}, {'G', 'H', 'I', '4'}, {'J', 'K', 'L', '5'}, {'M', 'N', 'O', '6'}, {'P', 'Q', 'R', 'S', '7'}, {'T', 'U', 'V', '8'}, {'W', 'X', 'Y', 'Z', '9'}};
		denominationsA = new short[]{10, 25, 50, 50, 50, 100, 250, 500, 1000, 2500, 5000, 10000};
		denominationsB = new short[]{10, 25, 50, 75, 100, 250, 500, 1000, 2500, 5000, 10000, 30000};
		bestScores = new int[8];
		hashBuffer = new byte[16];
		digestBuffer = new byte[16];
		// the profile record's layout (syncSaveRecord): each table a byte a value after the 24 bytes of ints, then the ints and the two buffers
		baseOffset = 24 + bestTimes.length;
		headerLength = baseOffset + clubRecords.length;
		bodyLength = headerLength + leagueRecords.length;
		offsetD = bodyLength + cupRecords.length;
		offsetE = offsetD + counterWeights.length;
		offsetF = offsetE + bestLevels.length;
		offsetG = offsetF + bestScores.length;
		offsetH = offsetG + bestCounts.length;
		offsetI = offsetH + 4;
		offsetJ = offsetI + 4;
		offsetK = offsetJ + hashBuffer.length;
		offsetL = offsetK + digestBuffer.length;
		offsetM = offsetL + 4;
		offsetN = offsetM + 4;
		offsetO = offsetN + 4;
		offsetP = offsetO + 4;
		profileSize = offsetP + 1;
		fallbackTable = new int[][]{{1222, 757, 758, 282, 283, 12}, {456, 467, 12}};
		codeTable = new int[]{262, 256};
		defensiveLineLabelIds = new int[]{439, 440};
		weightTable = new int[]{150, 140, 130, 120, 110, 100, 90, 80, 82, 48, 65, 57};
		widthTable = new int[]{20, 20, 20, 20, 20, 20, 20, 20, 17, 17, 17, 17};
		detailTextIds = new int[]{28, 439, 441, 440};
		soundTextIds = new int[]{27, 27, 27, 28};
		menuItemKeys = new int[]{140, 141, 142, 143, 145, 146, 147, 148, 144, 149, 150, 151, 152};
		passingLabelIds = new int[]{156, 157, 158, 1103};
		tempoLabelIds = new int[]{1104, 159, 1105, 160, 1106, 161, 1107};
		widthLabelIds = new int[]{1108, 383, 1109};
		pressingLabelIds = new int[]{439, 383, 440};
		markingLabelIds = new int[]{162, 163, 157};
		headerLabelIds = new int[]{22, 92, 1092, 208};
		columnX = new int[]{24, 80, 135, 190};
		firstNameIds = new int[]{1118};
		lastNameIds = new int[]{1119};
		profileLabelIds = new int[]{1115, 1116, 1117, 642, 642, 302, 274, 274};
		nationNameIds = new int[]{1016, 1017, 1018};
		daysInMonth = new int[]{31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31};
		challengeLabelIds = new int[]{1058, 1059, 1060};
		instruction3Labels = new int[]{156, 157, 158, 1103};
		instruction4Labels = new int[]{162, 163, 157};
		instruction10Labels = new int[]{367, 368};
		rowLabels = new int[]{-1, 140, 141, 142, 145, 1219, 1095, 1216, 1112, 1113, 1114, 164, 1094};
		instruction11Labels = new int[]{874, 875, 157};
		instruction12Labels = new int[]{643, 439, 440, 644};
		savedState = new byte[199];
		savedShadowOrder = new byte[30];
		currentSnapshot = new byte[199];
		savedSelections = new Hashtable();
		languageTextIds = new int[]{1080, 1081, 1082};
		saveStoreName = "news";
	}
}
