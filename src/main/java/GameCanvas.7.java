import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {

    public static long startTime = 0;
    public static int mode = 1;
    public static int state = 0;
    static int flagE;
    static Graphics graphics;
    public static boolean paused = false;
    public static int lives = 3;
    public static int[] levelSpeeds = {0, 1, 3};
    public static int selected;
    public static int level2;
    static long lastTime = 0;
    static boolean loaded2 = false;
    static int frameCounter2;
    static byte[] scratch;
    static int cityCount;
    static int activeCount;
    static String[] labels3;
    static byte[] buffer = new byte[4400];
    static String[] labels2;
    protected static String[] menuLabels = new String[4];
    private static byte[] cachedFlags = new byte[2];
    public static byte[] backupData;
    public static byte[] bitmapB;
    static byte[] bufferA;
    static byte[] buffer2;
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
    public static String statusText;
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
    public static int bossHealth;
    protected static short[] bulletX;
    protected static short[] bulletY;
    public static int bulletCount;
    public static int coinsB;
    public static int ammoCount;
    private static boolean flagHi;
    public static boolean controlsInverted;
    private static short[] currentFrame;
    public static int currentLevel;
    public static boolean autoMode;
    public static byte phase;
    public static int cameraX;
    private static Sprite backgroundSprite2;
    public static Panel hudPanel;
    public static Panel menuPanel;
    public static Image backImage;
    public static Sprite activeScreen;
    private static Graphics canvasGraphics;
    public static Panel buttonWidget;
    public static Sprite backgroundSprite;
    public static Panel activeForm;
    public static Sprite bulletSprite;
    private static Image[] frameImages;
    private static Image coinImage;
    private static Image gunImage;
    private static Image bombImage;
    private static Image imageHud;
    public static Image arrowImage;
    private static Graphics graphicsSmall;
    private static Graphics coinGraphics;
    private static Graphics graphicsBar;
    private static boolean bossFlag;
    public static int cursorX;
    public static int buttonCount;
    public static int spawnCount;
    public static int dragDistance;
    protected static int bodyY;
    public static byte entityKind;
    protected static short[] cardIds2;
    protected static short[] shortBuffer;
    public static int menuIndex;
    public static short[] pileCards;
    public static byte[] dayBuf;
    protected static int cursor;
    protected static int selectedIndex;
    private static boolean finished2;
    public static int itemCount;
    protected static Random random;
    private static boolean fontReady;
    public static short[][] hitCounts;
    protected static int entryCount;
    public static int facing;
    protected static int alertOffset;
    public static int cloudOffset;
    private static int maxCameraX;
    private static int groundOffset;
    private static int lastTargetIndex;
    static Image backBuffer;
    private static Graphics backGraphics2;
    static int difficulty2;
    static int queueIndex;
    static int countdown;
    static int paletteRow;
    private static int dirX;
    static int particleCount;
    private static int dirY;
    private static int lastScore;
    private static int flashTimer2;
    private static int dotFillA;
    private static int achievementCount;
    private static int achievementMask;
    private static int dotColorB;
    public static boolean effectDone;
    public static int effectDuration;
    public static byte[][] boardOrder;
    public static byte[][] currentOrder;
    public static boolean autoSave;


    protected static void loadState() {
        try {

            switch (MenuScreen.pageIndex) {

                case 2: {
                    openArchive("/3");
                    pauseRequested = true;

                    initDeckSprites();
                }
                break;

                case 4: {
                    if (activeScreen == null) {
                        activeScreen = new Sprite();
                        activeScreen.kind = 17;
                        activeScreen.load("/3", 8);
                    }
                }
                break;

                case 5:
                    if (bulletSprite == null) {
                        bulletSprite = new Sprite();
                        bulletSprite.kind = 16;
                        bulletSprite.load("/3", 7);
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
            activeScreen.selectPalette(panel - 1);

            int top = 304 - 8 * activeScreen.heights[30];

            // 16 tiles laid out two per row from the bottom edge upwards
            for (int tile = 0; tile < 16; ++tile) {
                int[] pixels = activeScreen.getPixels(tile + 30, 0);

                canvasGraphics.drawRGB(pixels, 0, activeScreen.widths[tile + 30], (tile & 1) * activeScreen.widths[tile + 30], top + (tile / 2) * activeScreen.heights[tile + 30], activeScreen.widths[tile + 30], activeScreen.heights[tile + 30], true);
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
            coinImage = null;
            coinImage = null;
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

            bulletX = null;
            bulletY = null;

            if (activeScreen != null) {
                activeScreen.release();
                activeScreen = null;
            }

            backImage = null;

            if (depth == 1) {
                frameImages = null;
            }

            if (bulletSprite != null) {
                bulletSprite.release();
                bulletSprite = null;
            }

            System.gc();

        } catch (Exception e) {
        }
    }

    private static void initState() {
        try {

            resetState();

            switch (state) {

                case 1: {
                    cloudOffset = 2;

                    startRound();

                    bossFlag = false;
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

                    if (difficulty2 == 3) {
                        difficulty2 = 0;
                    }
                }
                break;

                case 3: {
                    setSlot(0, cardIds2[selectedIndex], (byte) 0);

                    int offset = 11 + 27 * cardIds2[effectDuration] + 50;
                    int kind = bufferA[offset] & 255;
                    kind >>= 4;

                    if (cachedFlags[0] == kind || cachedFlags[0] == 4 && kind == 11 || cachedFlags[0] == 11 && kind == 4) {
                        setSlot(1, cardIds2[effectDuration], (byte) 1);
                    } else {
                        setSlot(1, cardIds2[effectDuration], (byte) 0);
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
                    cellImages[0] = buildImage(0, difficulty2 == 0 ? frameIndexes[GameCanvas.queueIndex * 3] : (difficulty2 == 1 ? 1 : 2));

                    animDelays[0] = cellImages[0].getWidth() / 12;
                }
                break;

                case 7: {
                    dirX = (randomRange(0, 9) < 5 ? -1 : 1);
                    dirY = randomRange(40, 400);
                    particleCount = dirX == -1 ? 2 : dirY;

                    cellImages[1] = buildImage(1, frameIndexes[GameCanvas.queueIndex * 3 + 1]);
                    animDelays[1] = cellImages[1].getWidth() / 12;
                    cellImages[3] = buildImage(2, 0);
                    animDelays[3] = cellImages[3].getWidth() / 12;

                    int[] imageIds = {3};

                    cellImages[2] = buildImage(imageIds[GameCanvas.queueIndex], frameIndexes[GameCanvas.queueIndex * 3 + 2]);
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
                    Effect.primary.setFrame(1 + (difficulty2 << 2), true);
                    Effect.secondary.setFrame(0 + (difficulty2 << 2), true);
                    break;

                case 12:
                    Sprite.slots[7].load("/2", 7);
                    break;

                case 13:
                case 17:
                    break;

                case 14:
                    for (int index = 0; index < Effect.count; index++) {
                        if (Effect.active[index].type == 3 || Effect.active[index].type == 1 || Effect.active[index].type == 7) {
                            Effect.active[index].setFrame(Effect.active[index].frame, true);
                        }
                    }
                    break;

                case 15:
                    if (backgroundSprite2 == null) {
                        Sprite.pixelBuffer = new int[8500];

                        backgroundSprite2 = new Sprite();
                        backgroundSprite2.kind = 12;
                        backgroundSprite2.load("/3", 3);
                    }
                    break;

                case 16:
                    Sprite.pixelBuffer = new int[5000];

                    bulletX = new short[8700];
                    bulletY = new short[8700];

                    Sprite.slots[1].prepare();
                    paletteRow = difficulty2 == 1 || difficulty2 == 2 ? 4 : 0;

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
                    coinImage = Image.createImage(40, 30);

                    graphicsSmall = coinImage.getGraphics();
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
                    if (cursorX != GameState.homeTeam.formation) {
                        GameState.homeTeam.formation = cursorX;
                    }

                    if (buttonCount != GameState.awayTeam.formation) {
                        GameState.awayTeam.applyFormation(buttonCount = GameState.awayTeam.formation);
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
                    lastScore = 0;

                    setMode(3);

                    GameState.startingSide = effectDone ? 0 : 1;
                    GameState.kickoffSide = GameState.startingSide;
                    GameState.otherSide = 1 - GameState.startingSide;
                    GameState.homeTeam.humanControlled = effectDone;
                    GameState.awayTeam.humanControlled = !effectDone;
                    GameState.ballOut = false;
                    GameState.restartTimer = 0;

                    currentFrame[109] = -1;

                    for (int column = 0; column < 13; ++column) {
                        hitCounts[0][column] = 0;
                        hitCounts[1][column] = 0;
                    }

                    GameState.homeTeam.score = 0;
                    GameState.awayTeam.score = 0;
                    GameState.matchTime = 0;
                    GameState.matchPeriod = 0;
                    entryCount = 0;
                    GameState.lastTouch = null;
                    GameState.previousTouch = null;
                    Piece.ballCarrier = null;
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
                        GameState.startPlay(2, GameState.kickoffSide, 0, 1536);
                    } else {
                        GameState.resetPositions();
                        GameState.pickedPlayer = -1;
                        GameState.targetPlayer = -1;
                        GameState.startPlay(2, GameState.kickoffSide, 0, 0);

                        Effect.resetAll(0, 0);

                        for (int index = 0; index < 11; ++index) {
                            Piece player;

                            (player = effectDone ? GameState.homeTeam.players[index] : GameState.awayTeam.players[index]).homeX = GameCanvas.queueIndex == 0 ? -2048 : -116736;
                            player.homeY = GameCanvas.queueIndex == 0 ? -82432 : -79872;
                            player.action = 4;

                            player.moveHome(true);

                            player.moving = false;

                            Piece opponent;

                            (opponent = effectDone ? GameState.awayTeam.players[index] : GameState.homeTeam.players[index]).homeX = GameCanvas.queueIndex == 0 ? -2048 : -116736;
                            opponent.homeY = GameCanvas.queueIndex == 0 ? -82432 : -78592;
                            opponent.action = 4;

                            opponent.moveHome(true);

                            opponent.moving = false;
                        }
                    }

                    facing = 0;

                    initRoundState();

                    alertOffset = 0;

                    clockStartReset();

                    bulletCount = 0;
                    coinsB = 0;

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
            GameCanvas.buttonWidget.advance();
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
            cardSprite.kind = 19;
            cardSprite.load("/3", 10);
        }

        cardSprite.draw(graphics, frame, 120, 192, 0, 0, 0);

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

            cardSprite.draw(graphics, firstFrames[cardIds[slot]], firstX, firstY, 0, 0, 0);
            cardSprite.draw(graphics, secondFrames[cardIds[slot]], secondX, secondY, 0, 0, 0);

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


}
