import javax.microedition.lcdui.Canvas;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
    public static long startTime = 0L;
    static String[] labels3;
    private static int[] labelCodes = new int[10];
    static int[] scores = new int[10];
    protected static boolean menuOpen;
    private static boolean fireHeld;
    public static boolean pauseRequested;
    public static int activePanel;
    public static Sprite cardSprite;
    public static int[] cardIds;
    public static int[] cardCosts;
    public static boolean[] cardOwned;
    public static int bossHealth;
    public static int currentMonth;
    public static int currentYear;
    protected static short[] shortBuffer;
    public static byte[] dayBuf;
    public static byte[] dataStore;
    protected static int selectedIndex;
    protected static byte[] cellInfo;
    private static byte[] tableEntries;
    public static byte cardCount;
    public static byte controlMode;
    public static byte[] cardCodes;
    private static byte[] cheatBuffer;
    public static int cheatIndex;
    public static short cheatCode;
    public static short[] cheatRows;
    public static short[] cheatCols;
    public static short[] cheatFrames;
    protected static int cursorPos;
    public static String buildVersion;
    private static String buildDate;
    public static byte autoFlag;
    public static byte[] assetBlob;
    public static byte[] assetIndex;
    public static byte[] assetTable;
    public static short[] assetOffsets;
    public static byte[] assetNames;
    public static byte assetKind;
    public static short assetId;
    public static int hitboxH;
    public static int passCount;
    public static int originX;
    public static int originY;
    public static int scoreC;
    public static int scoreD;
    public static int scoreE;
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
    public static short pendingMove;
    public static byte[] moveBuf;
    public static short[] evalScores;
    public static int[] histA;
    public static int[] histB;
    public static int[] histC;
    public static byte[] blockedTiles;
    private static byte lastNumber;
    public static boolean hasBonusA;
    public static boolean hasBonusB;
    public static boolean hasBonusC;
    public static boolean allowHints;
    public static boolean allReady;
    public static boolean dealt;
    static int levelTimer;
    public static short[] cellTypes;
    public static boolean finished;
    public static boolean dirty;
    public static byte[] optionsData;
    public static byte[] effectData;
    public static byte[] effectTypes;
    public static byte[] effectFlags;
    public static int effectLevel;
    protected static byte[] effectMap;
    public static boolean autoPlay;
    public static boolean effectsPaused;
    public static boolean effectsStopped;
    public static byte[] dayMarks;
    public static boolean tableLocked;
    public static int languageOffset;
    public static int menuHeight;

    public static void buildTable(int page, boolean firstOption, boolean secondOption) {
        try {
            selectPage(page, firstOption, secondOption);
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
                    cursorPos = effectMap[1];
                    selectedIndex = effectMap[2];
                    autoFlag = effectMap[3];
                    cheatCode = (short) (effectMap[4] & 255);
                    if (cheatCode == 255) {
                        cheatCode = -1;
                    }

                    dirty = effectMap[5] == 1;
                    currentYear = effectMap[7] + 2009;
                    lastNumber = effectMap[9];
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
                        cheatRows[i] = (short) (effectMap[i + 560] & 255);
                    }

                    for (int i = 0; i < 32; i++) {
                        cheatCols[i] = (short) (effectMap[i + 580] & 255);
                    }

                    for (int i = 0; i < 14; i++) {
                        cheatFrames[i] = (short) (effectMap[i + 612] & 255);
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
                    scoreE = readIntAt(effectMap, 1051);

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
                    MenuScreen.optionFlag = effectMap[4131] == 1;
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
        effectMap[4] = (byte) cheatCode;
        effectMap[5] = (byte) (dirty ? 1 : 0);
        effectMap[6] = (byte) (allReady ? 1 : 0);
        effectMap[7] = (byte) (currentYear - 2009);
        effectMap[9] = lastNumber;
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
        writeInt(effectMap, 1051, scoreE);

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
        effectMap[4131] = (byte) (MenuScreen.optionFlag ? 1 : 0);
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

}
