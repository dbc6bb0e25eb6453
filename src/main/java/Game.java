import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public final class Game extends Engine
{
    public static boolean dirty3, inputPending, confirmPending, drawingLevel,
                          confirmPending2, resumeFlag;
    public static byte activeSaveSlot;
    public static int defaultMode, optionLevel, maxIndex, pageIndex, focusIndex,
                      baseX2, baseY2;
    public static long lastActionTime;
    public static String saveStoreName;

    private static boolean hasResumePoint;
    private static int monthIndex, dayValue, countdown2, baseValue, baseCapacity, reserveAmount,
                       bonusA, bonusB, bonusC;
    private static byte pendingByte;
    static int[] playerIds, historyB;

    private static int[][] layoutA, layoutB, layoutC;
    private static int[] codeTable, clubRecords, leagueRecords, cupRecords,
                         counterWeights, bestTimes, bestLevels, bestScores, bestCounts,
                         mappedOptions;
    private static byte[] rankKeys, hashBuffer, digestBuffer, profileData, stadiumBuffer;
    private static String[] coachNames;
    private static int profileSize;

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
            int size = Engine.scores[slot];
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
            
            int offset = Engine.groupOffset(slot);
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

    public static void readBlockOffsets0()
    {
        if (optionLevel > 0) return;
        if (inputPending) {
            long now = System.currentTimeMillis();
            if (defaultMode == 1) {
                if (now - lastActionTime > (Engine.mode == 4 ? 0 : 2000)) {
                    Engine.gameOverPanel.setAnimation(11, 0);
                    lastActionTime = now;
                    defaultMode = -2;
                    ++Engine.introStep;
                    confirmPending = false;
                }
            } else if (defaultMode == 0 && confirmPending) {
                Engine.columnWidth = 0;
                Engine.columnHeight = 0;
                Engine.gameOverPanel.setAnimation(13, 0);
                lastActionTime = now;
                defaultMode = -1;
                ++Engine.introStep;
            }
            if (Engine.anyKeyPressed()) {
                lastActionTime = now;
                if (defaultMode == 0 || defaultMode == -2) {
                    Engine.gameOverPanel.setAnimation(13, 0);
                    defaultMode = -1;
                }
            }
            inputPending = false;
        }
    }

    public static void openResourceStream0(String defaultText)
    {
        if (optionLevel > 0 || confirmPending2) return;
        inputPending = true;
        if (Engine.gameOverPanel.animation == 11 && Engine.gameOverPanel.isFinished()) {
            defaultMode = 0;
            Engine.gameOverPanel.setAnimation(12);
            lastActionTime = System.currentTimeMillis();
            ++Engine.introStep;
        }
        if (defaultMode == -1 && Engine.gameOverPanel.animation == 13 && Engine.gameOverPanel.isFinished()) {
            defaultMode = 1;
            lastActionTime = System.currentTimeMillis();
            ++Engine.introStep;
        }
        if (defaultMode != 1) {
            Engine.gameOverPanel.paint(Engine.graphics);
            Engine.gameOverPanel.update();
        }
        if (Engine.gameOverPanel.animation == 12) {
            int i;
            String s = Engine.wrapText(defaultText, 2, 226, false);
            if ((i = Engine.lineCount(s)) < 2) {
                Engine.layoutText(defaultText, 2, codeTable[i - 1], 10, 0, 1, 0, -1, false, false, 226, false);
                return;
            }
            drawingLevel = true;
            Engine.showOptionText(s, 2, 238, 256, 10, 2, 0);
            drawingLevel = false;
            dirty3 = true;
        }
    }

    public static void drawBackground0(Graphics g)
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

    public static void drawKeyHint0(boolean flag, int i1, boolean flag1)
    {
        if (flag) {
            Engine.graphics.drawImage(Engine.background, 0, 0, 0);
        }
        if (flag1) {
            int imgIdx = 0;
            int off    = 0;

            if (i1 == 99) {
                imgIdx = 13;
            } else if (i1 == 97) {
                imgIdx = 18;
            } else if (i1 == 96) {
                imgIdx = 46;
            } else if (i1 == 94) {
                imgIdx = 69;
            } else if (i1 == 93) {
                imgIdx = 70;
                off    = -2;
            } else if (i1 == 92) {
                imgIdx = 2;
            } else {
                imgIdx = i1 > 0 ? 4 : 0;
                if (resumeFlag && i1 == 1 &&
                    (Engine.mode == 4 || (Engine.flagE == 4 && Engine.mode == 5))) {
                    off = 5;
                }
            }

            if (i1 == 95) {
                Engine.activeForm.paint(Engine.graphics);
                Engine.activeForm.update();
                return;
            }

            Engine.backdrop.drawFrame(Engine.graphics,
                         imgIdx,
                         0,
                         0 + off,
                         0, 0, 0);
        }
    }

    private static void refreshHints(int n, boolean flag)
    {
        if (Engine.busy2 || Engine.displayState == 1) {
            drawKeyHint0(true, 0, true);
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
            if ((rs = RecordStore.openRecordStore(Engine.buildVersion, true)).getNumRecords() > 0) {
                Engine.clearEffects();
                Engine.effectMap = new byte[4150];
                Engine.initEffects();
                rs.setRecord(1, Engine.effectMap, 0, 4150);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore(Engine.recordName, true)).getNumRecords() > 0) {
                Engine.resourceBytes = new byte[1110];
                rs.setRecord(1, Engine.resourceBytes, 0, Engine.resourceBytes.length);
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
                Engine.musicData = new byte[4608];
                rs.setRecord(1, Engine.musicData, 0, Engine.musicData.length);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("otherCupLeagueData", true)).getNumRecords() > 0) {
                Engine.leagueBuffer = new byte[4530];
                rs.setRecord(1, Engine.leagueBuffer, 0, Engine.leagueBuffer.length);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rm", true)).getNumRecords() > 0) {
                Engine.saveBuffer = new byte[804];
                rs.setRecord(1, Engine.saveBuffer, 0, 804);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_team", true)).getNumRecords() > 0) {
                Engine.fillByte(Engine.tileData, (byte)0);
                Engine.writeTeamData();
                rs.setRecord(1, Engine.tileData, 0, Engine.cardSlot << 6);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_player", true)).getNumRecords() > 0) {
                Engine.fillByte(Engine.scratch, (byte)0);
                Engine.writePlayerData();
                rs.setRecord(1, Engine.scratch, 0, Engine.cityCount * 36);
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
                Engine.initPlayerContract();
                rs.setRecord(1, Engine.contractData, 0, Engine.cardsPerDeck * 3);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("minfo", true)).getNumRecords() > 0) {
                rs.setRecord(1, new byte[60], 0, 60);
            }
            rs.closeRecordStore();
            if ((rs = RecordStore.openRecordStore("rfm_db_transfer", true)).getNumRecords() > 0) {
                rs.setRecord(1, new byte[301], 0, 301);
                Engine.resetTransfer();
                rs.setRecord(1, Engine.keyBuffer, 0, 301);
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
                    for (int i = 0; i < Engine.cardStatsTable.length; i++) {
                        for (int j = 0; j < Engine.cardStatsTable[i].length; j++) {
                            for (int k = 0; k < Engine.cardStatsTable[i][j].length; k++) {
                                Engine.cardStatsTable[i][j][k] = -1;
                            }
                        }
                    }
                    for (int i = 0; i < historyB.length; i++) {
                        historyB[i] = -1;
                    }
                    for (int i = 0; i < playerIds.length; i++) {
                        playerIds[i] = -1;
                    }
                    if (pendingByte >= 0 && pendingByte != activeSaveSlot) {
                        activeSaveSlot = pendingByte;
                        Engine.loadDB();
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
                    int i2;
                    int j2;
                    j2 = (stadium = Game.stadiumBuffer).length;
                    for (i2 = 0; i2 < j2; i2++) {
                        int k = 0;
                        stadium[i2] = (byte) k;
                    }
                    Engine.fillByte(digestBuffer, (byte) -1);
                    for (int i = 0; i < 16; i++) {
                        hashBuffer[i] = (byte) i;
                    }
                    break;
                case 9:
                    String[] names = coachNames;
                    names[0] = names[1] = "";
                    Engine.hitboxW = 0;
                    Engine.hitboxX = 0;
                    monthIndex = dayValue = countdown2 = 0;
                    Engine.busy = false;
                    Engine.debugLog.setLength(0);
                    Engine.debugLog.append("");
                    Engine.level = 0;
                    maxIndex = 0;
                    break;
                case 11:
                    Engine.saveTeam(false);
                    break;
                case 13:
                    Engine.ensureDataStore(false);
                    break;
                case 15:
                    Engine.savePlayerContract(false);
                    break;
                case 17:
                    Engine.savePlayer(false);
                    break;
                case 19:
                    Engine.persistDeckRecord(false);
                    break;
                case 21:
                    Engine.saveTransfer(false);
                    break;
                case 23:
                    saveOrLoadStore(false);
                    break;
                case 25:
                    Engine.saveOptions(false);
                    break;
                case 27:
                    if (Engine.cheatCode != -1) {
                        syncStadiumLevels(false);
                    }
                    Engine.cursorPos = -1;
                    drawTimerAlert();
                    Engine.loadAltKeys();
                    Engine.loadKeys();
                    if (Engine.arrowImage == null) {
                        if (Engine.statusText == null || !Engine.statusText.equals("/3")) {
                            Engine.pauseRequested = false;
                        }
                        Engine.arrowImage = Engine.loadImage("/3", 6, 0);
                    }
                    isInSpecialList(48);
                    countdown2 = 30;
                    hasResumePoint = false;
                    focusIndex = -1;
                    Engine.background2 = null;
                    break;
                default:
                    Engine.collectGarbage();
            }
        } catch (Exception e2) {
        }
    }

    private static void drawTimerAlert()
    {
        Engine.labels3 = new String[Engine.cityCount];
        for (int i = 0; i < Engine.cityCount; i++) {
            Engine.labels3[i] = Engine.getItemNameAlt(i);
        }
    }

    private static void loadGlyphs()
    {
        Engine.allReady = true;
        Engine.levelTimer = 3;
        Engine.currentMonth = 0;
        Engine.decodeRow(0, Engine.cursorPos, false, false);
        for (int step = 3; step < 40; step++) {
            if (++Engine.levelTimer == 8) {
                Engine.levelTimer = 0;
                Engine.decodeRow(++Engine.currentMonth, Engine.cursorPos, false, false);
            }
            Engine.selectMove(Engine.levelTimer, false, Engine.currentMonth, 3, 3);
            if (Engine.difficulty3 == 3 && Engine.hitIndex < 3 && Engine.allowHints) {
                if ((Engine.selectedIndex % 4 == 1 && Engine.hitIndex == 0) ||
                    (Engine.selectedIndex % 4 == 2 && (Engine.hitIndex == 1 || Engine.hitIndex == 2)) ||
                    Engine.selectedIndex % 4 == 3) {
                    Engine.effectData[Engine.hitIndex << 1]       = (byte) Engine.cardIds2[Engine.effectTimer];
                    Engine.effectData[(Engine.hitIndex << 1) + 1] = (byte) Engine.cardIds2[Engine.selectedIndex];
                } else {
                    Engine.effectData[Engine.hitIndex << 1]       = (byte) Engine.cardIds2[Engine.selectedIndex];
                    Engine.effectData[(Engine.hitIndex << 1) + 1] = (byte) Engine.cardIds2[Engine.effectTimer];
                }
            } else if (Engine.difficulty3 == 2 && !Engine.hasBonusA && Engine.hitIndex == 0 && Engine.allReady) {
                Engine.selectMove(Engine.levelTimer, false, Engine.currentMonth, 3, 2);
                if (Engine.cheatIndex >= Engine.cameraOffsetY >> 1) {
                    Engine.effectTypes[1] = (byte) Engine.cardIds2[Engine.cheatIndex];
                    Engine.effectTypes[0] = (byte) Engine.cardIds2[Engine.effectTimer];
                } else {
                    Engine.effectTypes[0] = (byte) Engine.cardIds2[Engine.cheatIndex];
                    Engine.effectTypes[1] = (byte) Engine.cardIds2[Engine.effectTimer];
                }
            }
        }
        Engine.currentMonth = 0;
        Engine.levelTimer = 0;
        isInSpecialList(136);
        Engine.clearAllCounts();
        Engine.fillByte(Engine.moveLog, (byte) -1);
        Engine.findNextOpenDay();
        Engine.findBestMove();
        Engine.decodeRow(Engine.currentMonth, Engine.cursorPos, false, false);
        Engine.selectMove(Engine.levelTimer % 8, false, Engine.currentMonth, 0, -1);
        pageIndex = 0;
    }
}
