import java.util.Hashtable;

public final class MenuScreen extends GameCanvas {
    public static int screenMode;
    static int previousState;
    static int selectedOption;
    private static int selectedIndex2;
    private static int actionIndex;
    private static boolean restoreCursor;
    public static boolean dirty3;
    public static long lastActionTime;
    public static int countdown;
    public static boolean timerFired;
    private static int keyRepeat;
    private static int randomChoice;
    public static int pageIndex;
    private static boolean inputPending;
    private static boolean hasResumePoint;
    private static int alertCountA;
    private static int alertCountB;
    private static int byteCount;
    public static boolean confirmPending2;
    public static boolean confirmActive;
    public static int progressStage;
    public static boolean actionHeld;
    private static String statusText2;
    public static boolean needsRefresh;
    public static byte[] flags2;
    private static int repeatCount;
    private static int holdCounter;
    private static boolean hasMoreRows;
    private static int resumeValue;
    private static int clipMode;
    public static boolean leftHeld;
    public static boolean downLocked;
    public static boolean redrawNeeded;
    private static int menuMode2;
    private static boolean pendingSwap;
    private static int cursorIndex2;
    static String[] filterValues;
    private static int choice1;
    private static int levelMin;
    private static int choice4;
    private static int elementFilter;
    private static int bonusCount;
    private static int penaltyCount;
    private static int choice5;
    private static int codeLength;
    static int[] playerIds;
    static int playerCount;
    static int cursor3;
    private static int listOffset;
    private static int lastIndex3;
    private static int historyCapacity;
    private static byte[][] historyRecords;
    private static int historyCount;
    private static int selectedPlayerId;
    private static int cursorA2;
    private static boolean confirming;
    public static int currentMode;
    private static boolean listChanged;
    private static Hashtable cache2;
    private static int lastSlot2;
    private static boolean actionsVisible;
    private static boolean isOwnTeam;
    private static boolean commandLatched;
    private static boolean thirdUsed;
    private static boolean secondUsed;
    private static int defaultMode;
    private static boolean altLayout;
    private static byte[][] patternRows;
    public static int naviCardCount;
    private static byte[] currentRecord;
    private static int bufferPos;
    public static int targetValue;
    private static int lastCursor;
    public static boolean fireHeld2;
    public static boolean jumpHeld;
    public static boolean navPendingC;
    private static int offerValue;
    private static int offerStep;
    private static boolean secondaryLayout;
    private static int pendingDelta;
    private static int cellRange;
    private static int estimatedPrice;
    static int scoreA;
    static int scoreB;
    static byte scoreC2;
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
            Integer stored = new Integer(selectedOption);
            cache2.put(key, stored);
            GameCanvas.mixPaused = false;
        }
        int oldGroup = screenMode & ~0x1f;
        int newGroup = newScreen & ~0x1f;
        if (newScreen == 133 || newScreen == 1030) {
            onEnterResults();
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
        lastIndex3 = 0;
        defaultMode = screenMode;
        screenMode = newScreen;
        int needReset = 1;
        // restore the selection last used on this screen
        if (GameCanvas.mixEnabled) {
            Integer key = new Integer(screenMode);
            Object cached;
            if ((cached = cache2.get(key)) != null) {
                selectedOption = ((Integer) cached).intValue();
                if (screenMode == 134 && selectedOption > 9) {
                    selectedOption = 9;
                }
                needReset = 0;
            } else {
                needReset = 1;
            }
            GameCanvas.mixEnabled = false;
        }
        if (needReset != 0) {
            selectedOption = 0;
            if (screenMode == 134) {
                selectedOption = 1;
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
        GameCanvas.connectStatus = 0;
        GameCanvas.connected = true;
        GameCanvas.columnWidth = 0;
        if (newScreen == 1030 || newScreen == 133) {
            actionIndex = 0;
        }
        if (newScreen == 136) {
            if (hasResumePoint && !GameCanvas.vibrationEnabled) {
                isInSpecialList(1030);
                if (screenMode != 136) {
                    bufferPos = alertCountA;
                    selectedIndex2 = alertCountB;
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
        GameCanvas.activeForm.show(11, 0);
        countdown = -2;
        lastActionTime = System.currentTimeMillis();
        timerFired = false;
        if (newScreen == 139 || newScreen == 136 || newScreen == 134) {
            int s = 0;
            if (newScreen == 134) {
                if (GameCanvas.difficulty2 != 0 && GameCanvas.difficulty2 != 3 && GameCanvas.difficulty2 != 2) {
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
                if (GameCanvas.cursorPos != -1 && (GameCanvas.cheatCode & 0xff) != 0xff && previousState != 39) {
                    selectedOption = 1;
                }
                statusText2 = "";
                if (previousState == 32768) {
                    selectedOption = 4;
                }
                if (previousState == 40) {
                    selectedOption = 6;
                }
                GameCanvas.menuForm.show(21, 0);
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
                if (defaultMode != 1048580) {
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
                            byte rankA = GameCanvas.recordTable2[b * 10 + 6];
                            byte rankB = GameCanvas.recordTable2[b * 10 + 5];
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
                        playerCount = 0;
                        for (int idx = 0; idx < GameCanvas.cityCount; idx++) {
                            byte tag;
                            if ((tag = GameCanvas.getSlotFlag(idx, 16)) == GameCanvas.currentYear - 16 - 1992) {
                                if (seen == target) {
                                    if (GameCanvas.randomRange(1, 100) <= (5 - bestB) * 20) {
                                        GameCanvas.setSlotLevel(idx, 1, GameCanvas.getSlotLevel(idx, 1) & 0x7f | 0x80);
                                    }
                                    playerIds[placed++] = idx;
                                    playerCount++;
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
                GameCanvas.columnWidth = 70;
                break;
            case 73:
            case 131074:
            case 1048584:
            case 1048589: {
                cellRange = 3;
                if (scoreA == 0 && scoreC2 == 0) {
                    scoreB = scoreA = GameCanvas.getNetValue(GameCanvas.cheatCode) * 12;
                    scoreC2 = 1;
                }
                int id = -1;
                int x = -1;
                int y = -1;
                if (newScreen == 131074 || newScreen == 73) {
                    y = x = GameCanvas.cheatCode;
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
                int margin = 60 - scoreTarget(id, y, x, cellRange + 1);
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
                GameCanvas.debugLog.setLength(0);
                int base = GameCanvas.getNetValue(GameCanvas.cheatCode);
                int recorded;
                if ((recorded = GameCanvas.getRecordId(selectedPlayerId)) > 0 && recorded < base) {
                    GameCanvas.debugLog.append(recorded * 12);
                    break;
                }
                GameCanvas.debugLog.append(base * 12);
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
                            TeamData.stores[n].slots[n + GameCanvas.scrollOffset].level = 0;
                            TeamData.stores[n].slots[j].flag = 0;
                            TeamData.stores[n].slots[j].clear(0);
                        }
                    }
                    for (int i = 0; i < 14; i++) {
                        GameCanvas.accumCounts[n][i] = -1;
                    }
                    for (int k = 0; k < GameCanvas.rankedValues[n].length; k++) {
                        GameCanvas.rankedValues[n][k] = -1;
                    }
                }
                enterStage();
                if (naviCardCount > 0) {
                    if (drawScoreboard() && progressStage >= 4) {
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
                GameCanvas.columnWidth = 0;
                for (int n = 0; n < 30; n++) {
                    if (n % 5 == 0) {
                        initTableEntry(n);
                    }
                }
                moveCursor(selectedOption, true);
                break;
            }
            case 258:
            case 514:
            case 8388611: {
                cursorIndex2 = GameCanvas.cursorX / 3;
                GameCanvas.cursorIndex = GameCanvas.cursorX % 3;
                break;
            }
            case 265: {
                if (progressStage == 3) {
                    progressStage = 5;
                    flags2[1] |= 0x01;
                    flags2[7] |= 0x3;
                    selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatCode, GameCanvas.randomRange(0, 10));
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
                selectedOption = 0;
                playerCount = 0;
                int n = 0;
                for (int slot = 0; slot < 4; slot++) {
                    if (GameCanvas.saveBuffer[slot + 0x24C] != -1) {
                        playerIds[n++] = GameCanvas.saveBuffer[slot + 0x24C];
                        playerCount++;
                    }
                }
                break;
            }

            case 523:
                selectedOption = 0;
                GameCanvas.fillHand();
                break;

            case 1027:
            case 1038: {
                selectedOption = 0;
                playerCount = 0;
                cursor3 = 0;
                int n = 0;
                for (int slot = 0; slot < 2; slot++) {
                    if (GameCanvas.saveBuffer[0x250 + slot * 6] != -1) {
                        playerIds[n++] = GameCanvas.saveBuffer[0x250 + slot * 6];
                        playerCount++;
                    }
                }
                break;
            }
            case 1029:
                selectedOption = 0;
                GameCanvas.fillHandAlt();
                break;
            case 1031: {
                listOffset = 0;
                playerCount = 0;
                int n = 0;
                for (int cell = 0; cell < GameCanvas.cityCount; cell++) {
                    int code;
                    if (((code = GameCanvas.getCategory(cell)) & 0xf0) != 0) {
                        if ((code & 0xf0) >> 4 != 2) {
                            int p = naviCardCount - 1;
                            while (p >= 0) {
                                byte[] rec;
                                byte type = (rec = getPage(p))[0];
                                if ((rec[1] & 0xff) != GameCanvas.cheatCode && (rec[2] & 0xff) != GameCanvas.cheatCode || GameCanvas.readShortAt(rec, 3) != cell
                                        || (type <= 0 || type > 6) && type != 64 && type != 113 && type != 115 && type != 116 && type != 119) {
                                    p--;
                                    continue;
                                }
                                playerIds[n] = cell;
                                if (rec[22] == 1) {
                                    playerIds[n] |= Integer.MIN_VALUE;
                                }
                                n++;
                                playerCount++;
                                break;
                            }
                            continue;
                        }
                        if (containsItem(cell)) {
                            int p = 0;
                            while (p < naviCardCount) {
                                byte[] rec;
                                byte type = (rec = getPage(p))[0];
                                if ((GameCanvas.readShortAt(rec, 1) & 0xffff) != GameCanvas.cheatCode && (GameCanvas.readShortAt(rec, 23) & 0xffff) != GameCanvas.cheatCode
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
                                playerCount++;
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
                playerCount = 0;
                int n = 0;
                for (int cell = 0; cell < GameCanvas.cityCount; cell++) {
                    if ((GameCanvas.getSlotLevel(cell, 0) & 0x80) != 0) {
                        playerIds[n++] = cell;
                        playerCount++;
                    }
                }
                break;
            }
            case 1035: {
                listChanged = false;
                playerCount = 0;
                int cell = GameCanvas.cityCount - 40;
                int n = 0;
                for (; cell < GameCanvas.cityCount; cell++) {
                    if ((GameCanvas.getSlotFlag(cell, 5) & 0x80) != 0) {
                        playerCount++;
                        int nn = n;
                        if (lastCursor == cell) {
                            lastCursor = nn;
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
                    GameCanvas.debugLog.setLength(0);
                    choice4 = 0;
                    choice1 = 0;
                    choice5 = 0;
                    levelMin = 0;
                    codeLength = 25;
                    elementFilter = 4;
                    bonusCount = 0;
                    penaltyCount = 0;
                } else {
                    filterValues[0] = "";
                    GameCanvas.debugLog.setLength(0);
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
                GameCanvas.applyDate(GameCanvas.viewMonth, GameCanvas.cursorPos, true, false);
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
                selectedOption = 1;
                offerValue = GameCanvas.getPlayerValue(selectedPlayerId);
                GameCanvas.debugLog.setLength(0);
                GameCanvas.debugLog.append(offerValue);
                offerStep = 0;
                break;
            }
            case 1048598:
                historyCount = 0;
                lastIndex3 = 0;
                historyRecords = new byte[historyCapacity][20];
                for (int p = naviCardCount - 1; p >= 0; p--) {
                    byte[] rec;
                    byte type;
                    short owner;
                    if ((type = (rec = getPage(p))[0]) > 0 && type <= 6 && (owner = GameCanvas.readShortAt(rec, 3)) == selectedPlayerId
                            && ((rec[1] & 0xff) == GameCanvas.cheatCode || (rec[2] & 0xff) == GameCanvas.cheatCode)) {
                        if (type == 1 || type == 2 || type == 3) {
                            historyRecords[0] = rec;
                            lastIndex3 = 0;
                            break;
                        }
                        if (type == 4 || type == 5 || type == 6) {
                            addHistory(rec);
                            if (historyCount == historyCapacity) {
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
}
