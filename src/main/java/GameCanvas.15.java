import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {

    public static long startTime = 0l;


    public static int state = 0;

    static Graphics graphics;

    public static int prevState;

    static long lastTime = 0l;
    public final static int[] dayNumbers;
    public static int currentMonth, currentYear;
    public static byte[] dayBuf;
    public static byte[] dataStore;
    protected static int selectedIndex;
    protected static byte[] moveLog;
    protected static byte[] cellInfo;
    protected static short[] cardIds2;
    protected static short[] cardIds;
    public static SpriteSheet backdrop;
    private static SpriteSheet bossSprite;

    public static void resetState2() {
        cheatCode = -1;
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
        scoreE = 0;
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
        MenuScreen.ready = true;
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
        int i, j, k = 0, m = 0, n, temp = 0;
        short[] posCount = new short[4 << 3];
        short[] tempShort = null;
        for (i = 0; i < 5; i++) {
            algo2(posCount, i << 1, false);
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
            algo2(posCount, (i << 1) + 1, false);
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
            algo2(tempShort, i << 1, false);
            if ((cardSuit(k = assetTable[80]) >> 1) == i) {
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
        byte[] arr = new byte[32];
        System.arraycopy(assetIndex, 80, arr, 0, 32);
        byte[] d = new byte[32];
        byte[] d2 = new byte[8],
                d3 = new byte[8], d4 = new byte[32];
        for (i = 0; i < 32; i++) {
            d4[i] = cardValue((arr[i]) & 0xff, false);
        }
        for (i = 0; i < 5; i++) {
            temp = 0;
            for (j = 0; j < (i << 1); j++) {
                temp += scores[j];
            }
            d[i] = assetBlob[temp];
        }
        insertSortedPairs(d, arr, d2, d4, d3, 5, 2);
        insertSortedPairs(d, arr, d2, d4, d3, 8, 7);
        insertSortedPairs(d, arr, d2, d4, d3, 16, 7);
        insertSortedPairs(d, arr, d2, d4, d3, 24, 7);
        // bit mask of codes already placed in columns 1..3
        int E = 0;
        for (i = 0; i < 4; i++) {
            for (j = 0; j < 8; j++) {
                if (i == 0) {
                    arr[(j << 2) + i] = d[j];
                    continue;
                }
                m = j;
                if ((i & 1) != 0) {
                    m = 7 - j;
                }
                int A = 0;
                boolean g1 = false;
                for (k = 0; k < 8; k++) {
                    if ((E & (1 << ((i - 1) << 3) + k)) != 0) {
                        continue;
                    }
                    byte b = d[i * 8 + k];
                    A = k;
                    if ((cardSuit((int) (b & 0xff)) >> 1) != (cardSuit((int) (d[m] & 0xff)) >> 1)) {
                        arr[(m << 2) + i] = b;
                        E |= 1 << ((i - 1) << 3) + k;
                        g1 = true;
                        break;
                    }
                }
                if (k == 8 && !g1 ) {
                    arr[(m << 2) + i] = d[i * 8 + A];
                    E |= (1 << ((i - 1) << 3) + A);
                }
            }
        }
        System.arraycopy(arr, 0, assetIndex, 80, 32);
    }

    // keeps the bucketNum + 1 highest-valued codes not yet in data, then appends them at insertCount
    private static void insertSortedPairs(byte[] data, byte[] data2, byte[] sortedScores, byte[] values, byte[] insertedBucket, int insertCount, int bucketNum) {
        int k, i;
        boolean c;
        for (i = 0; i < 8; i++) {
            sortedScores[i] = 0;
            insertedBucket[i] = 0;
        }
        for (k = 0; k < 32; k++) {
            c = false;
            for (i = 0; i < insertCount; i++) {
                if (data[i] == data2[k]) {
                    c = true;
                    break;
                }
            }
            if (c == false) {
                byte v = (byte) values[k & 0xff];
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

    public static int cheatIndex;
    static byte[] buffer2;

    static int[][] cardRecords = new int[50 * 88][2];


    static byte[] scratch;
    protected static int cursorPos;

    static byte[] buffer = new byte[50 * 88];
    static String[] labels = new String[10];
    private static int[] labelCodes = new int[10];
    static int[] scores = new int[10];
    public static byte[] assetBlob, assetIndex, assetTable;
    public static short[] assetOffsets;
    public static byte[] assetNames;
    public static byte assetKind;
    public static short assetId;
    private static byte[] dataA, axisTable;
    private static byte[] buttonTable;
    public static int hitboxH;
    public static int passCount, originX, originY, scoreC, scoreD, scoreE;
    public static byte[] rowBufA, rowBufB, rowBufC, rowBufD, rowBufE;
    public static short[] rowMarks;
    public static byte rowIndex;
    public static byte spriteMirror;
    public static boolean hasPendingMove;
    public static short pendingMove;
    public static byte[] moveBuf;
    public static int[] histA, histB, histC;
    static final byte[] dayLimits;

    public static byte[] cardCodes;
    public static short cheatCode;
    public static short[] cheatRows;
    public static short[] cheatCols;
    public static byte[] musicData;
    public static int difficulty3, hitIndex;
    public static byte[] cellCodes;
    private static byte lastNumber;

    public static void syncRecordStore(boolean flag) {
        boolean flag3 = true;
        if (musicData == null) {
            musicData = new byte[4608];
        }
        try {

            RecordStore rs = RecordStore.openRecordStore("ct", flag3);
            if (rs.getNumRecords() > 0) {
                if (flag == false) {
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
            lastNumber = buttonTable[rowIndex];
            byte[] tmp = new byte[8];
            System.arraycopy(dataA, (rowIndex << 3), tmp, 0, 8);
            for (int col = 0; col < 8; col++) {
                // high two bits: type, low six bits: value
                cellCodes[col << 1] = (byte) ((tmp[col] >> 6) & 3);
                byte type = cellCodes[col << 1];
                cellCodes[(col << 1) + 1] = (byte) ((tmp[col]) & 0x3F);
                byte v1 = cellCodes[(col << 1) + 1];
                if ((scores[startIndex]) > 20 && type == 1) {
                    if (lastNumber <= ((scores[startIndex]) - 20)
                            << 1) {
                        cellCodes[(col << 1) + 1] += (byte) (lastNumber & 0xff);
                    } else {
                        cellCodes[(col << 1) + 1] += ((scores[startIndex]) - 20) << 1;
                    }
                }

                if ((scores[startIndex]) > 20 && type == 0) {
                    if ((int)(v1 & 255) <= (((scores[startIndex]) - 20) << 1) + 1 && (int)(v1 & 255)  >= 2 && lastNumber <= ((scores[startIndex]) - 20) << 1 ) {
                        lastNumber = (byte) (v1 - 1);
                        cellCodes[(col << 1) + 1] = axisTable[(lastNumber & 0xff) - 1];
                        cellCodes[col << 1] = (byte) 1;
                    }

                }
                if ((type == 1) && ((int)(v1 & 0xFF)) >= ((scores[startIndex] - 1) << 1)) {
                    cellCodes[col << 1] = (byte) 0;
                    cellCodes[(col << 1) + 1] = (byte) 0;
                }
                if (startIndex >= 6 && (type == 2) && (int)(v1 & 0xFF)   == 2) {
                    cellCodes[col << 1] = (byte) 0;
                    cellCodes[(col << 1) + 1] = (byte) 0;
                }

                if (!noUI && rowIndex <= 2 && (type == 2)) {
                    if (v1 < 3 && cheatIndex < dayLimits[3 * startIndex  + v1]) {
                        switch (v1) {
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


    private static short lastColor;

    static int levelTimer;

    public static short[] cellTypes;

    public static int[] levelEvents;
    public static boolean canSelect;
    public static short cellA;
    private static short cellB;
    private static String levelMessage;
    public static boolean dealt;
    public static int level2;
    public static boolean finished;
    public static int bestScore;

    public static boolean isToday;

    public static boolean dirty;
    public static int level;

    public static byte[] optionsData;
    public static boolean effectDone;
    public static byte[] effectData;
    public static byte[] effectTypes;
    public static byte[] effectFlags;
    public static int effectTimer;
    public static int effectLevel;
    public static boolean autoPlay;
    public static boolean effectsPaused;
    public static boolean effectsStopped;
    public static final int[] levelScores;
    public static boolean allReady;
    public static byte[] dayMarks;

    public static boolean allowHints;

    public static boolean hasBonusA, hasBonusB, hasBonusC;

    public static void drawMonthPage(int selectedSlot, boolean refresh, int month) {
        MenuScreen.exitRequested = true;
        cellA = 0;
        cellB = 0;
        graphics.setClip(0, 0, 240, 304);
        backdrop.draw(graphics, 6, 0, 0, 0, 0, 0);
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
                                cellA = (short) cardIds2[selectedIndex];
                                cellB = (short) (cardIds2[effectTimer]);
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
                                        placeCard(cellB, cellA, slot, selectedSlot, monthArg);
                                    } else {
                                        placeCard(cellA, cellB, slot, selectedSlot, monthArg);
                                    }
                                } else {
                                    placeCard(cellA, cellB, slot, selectedSlot, monthArg);
                                }
                            } catch (Exception e) {
                            }
                        }
                    }
                } else {
                    if (!((cellInfo[(month << 5) + slot * 4] == -2) && !(dealt && difficulty3 == 4))) {
                        cellA = (short) (cellInfo[(month << 5) + slot * 4] & 0xff);
                        cellB = (short) (cellInfo[(month << 5) + slot * 4 + 1] & 0xff);
                        drawGlyph(graphics, (short) cellA, 42 + slot % 2 * 96 + 5, 69 + (slot >> 1) * 54 + 20);
                        drawGlyph(graphics, (short) cellB, 42 + slot % 2 * 96 + 65, 69 + (slot >> 1) * 54 + 20);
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
                drawText(graphics, getString(((int) levelEvents[difficulty3])), 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 28 + 11, 0, 2, 1);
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
            bossSprite.draw(graphics, 0, 12, 87 + (i * 54), 0);
            drawText(graphics, ((i + 1) + ""), 21, 87 + 10 + (i * 54), 0, 1, ((selectedSlot >> 1) == i ? 1 : 0));
        }
        drawText(graphics, levelMessage, 120, 30, 0, 2, 1);
        MenuScreen.openResourceStream(getString(isToday ? 676 : 975));
        MenuScreen.drawTileRange(200, 18, 25, month == 0 ? 1 : (month == 11 ? 2 : 3));
        drawText(graphics, (month + 1) + "/" + 12, 200, 18, 0, 2, 0);
    }

    public static void findNextOpenDay() {
        bestScore = -1;
        if (finished) {
            return;
        }
        int month = GameCanvas.currentMonth;
        int timer = GameCanvas.levelTimer;
        if (month == 11) {
            return;
        }
        while (bestScore == -1) {
            boolean breakMonth = false;
            decodeRow(month, cursorPos, false, false);
            int s;
            for (s = timer; s < 8; s++) {
                selectMove(s, false, month, 1, -2);
                if (isWaiting() == true) {
                    bestScore = ((month - GameCanvas.currentMonth) << 3) + (s - GameCanvas.levelTimer);
                    breakMonth = true;
                    break;
                }
            }
            if (breakMonth == true) {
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


}
