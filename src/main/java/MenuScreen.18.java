// Menu screens: team selection input, standings and fixture lists, and cursor movement.
public final class MenuScreen extends GameCanvas {

    public static int screenMode;

    private static boolean alternateMode;

    public static String statusText3;

    private static int[] championNameIds;

    private static int[] altDeviceTable;

    public static int confirmStep;

    private static int cursorA2;

    private static int cursorB2;

    public static int subState;

    public static int currentMode;

    private static int scrollRow;

    private static int leftPanelMode;

    private static int modeByte;

    private static int altPanelMode;

    private static int modeEci;

    private static int currentSegment;

    private static short[] cachedShortValues;

    static int accumulatedValue;

    private static int baseCapacity;

    public static boolean finished3;

    private static void handleTeamInput() {
        updateTeamList(GameCanvas.cardIds);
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
                showPanel(GameCanvas.replaceTokens(GameCanvas.getString(543), "KEY_TEAM", GameCanvas.getItemName(GameCanvas.cardIds[cursorA2]), "", ""), 3, 2, true);
            } else {
                showPanel(GameCanvas.getString(706), 3, 2, true);
            }
        }
        if (GameCanvas.cheatActive && GameCanvas.cardIds[cursorA2] == GameCanvas.cheatCode) {
            statusText3 = "";
        }
        if (GameCanvas.consumeInput(8448) && (!GameCanvas.cheatActive || GameCanvas.cardIds[cursorA2] != GameCanvas.cheatCode)) {
            currentMode++;
            if (confirmStep == 0 && GameCanvas.consumeInput(256)) {
                if (GameCanvas.cheatActive) {
                    GameCanvas.slotTeams[GameCanvas.dragDistance + (GameCanvas.spawnCount << 3)] = GameCanvas.cardIds[GameCanvas.bossHealth];
                    GameCanvas.cheatActive = false;
                    GameCanvas.cheatUsed = false;
                    GameCanvas.refreshGroup(GameCanvas.cursorPos, true, false);
                    GameCanvas.setSlot(0, GameCanvas.cardIds[GameCanvas.selectedIndex], 0);
                    isInSpecialList(2051);
                    cursorB2 = 0;
                    GameCanvas.bossHealth = 0;
                    return;
                }
                int idx = cursorA2;
                GameCanvas.bossHealth = idx;
                GameCanvas.selectedIndex = idx;
                GameCanvas.cheatIndex = idx;
                GameCanvas.cheatCode = GameCanvas.cardIds[GameCanvas.selectedIndex];
                int pos = 50 + 27 * GameCanvas.cheatCode + 15;
                GameCanvas.cursorX = GameCanvas.bufferA[pos];
                GameState.SlotConstantsA.select(GameCanvas.cursorX);
                int level;
                if ((level = GameCanvas.getSlotType(GameCanvas.cardIds[GameCanvas.bossHealth]) & 0xff) < 60) {
                    level += 256;
                }
                int cost;
                baseCapacity = cost = level * level;
                writeLevelByte((int) GameCanvas.cardIds[GameCanvas.bossHealth], (byte) level);
                accumulatedValue = GameCanvas.getPageCost(GameCanvas.cardIds[GameCanvas.bossHealth]);
                GameCanvas.resetCardLayout();
                GameCanvas.loadTeam(0, GameCanvas.cardIds[GameCanvas.bossHealth]);
                saveAllSections();
                GameCanvas.persistDeckRecord(true);
                GameCanvas.reassignCities(GameCanvas.selectedIndex);
                GameCanvas.selectPage(1, GameCanvas.cursorPos, false, false);
                GameCanvas.selectPage(0, GameCanvas.cursorPos, false, false);
                pickHandCards();
                GameCanvas.rowMarks[0] = GameCanvas.cheatCode;
                GameCanvas.rowMarks[1] = (short) GameCanvas.lookupTeamValue(GameCanvas.cheatCode);
                initDeckSprites();
                findMinSlot();
                GameCanvas.refreshView(true);
                cachedShortValues = GameCanvas.getTeamValues(GameCanvas.cheatCode);
                GameCanvas.scoreE = 0;
                short[] slots = new short[30];
                for (int k = 0; k < 30; k++) {
                    slots[k] = GameCanvas.readShort(GameCanvas.backupData, (GameCanvas.cheatCode << 6) + (k << 1));
                    if (slots[k] != -1 && (slots[k] & 0x8000) == 0) {
                        GameCanvas.scoreE += GameCanvas.getRecordId(slots[k]);
                    }
                }
                GameCanvas.recalculate();
                GameCanvas.refreshView(true);
                syncSaveRecord(true);
                GameCanvas.storeState(true);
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

    private static void drawLabel(String text, int x, int y, boolean flag) {
        if (flag) {
            if (!finished3) {
                GameCanvas.backdrop.drawRegion(GameCanvas.graphics, 68, 6, y - 3, 0, 0, 0);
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
                    bytes[k] = GameCanvas.codeTable[67 * GameCanvas.cursorX + 1 + k / 2];
                }
            }
            text = new StringBuffer().append(text).append(" (").append(new String(bytes)).append(")").toString();
        }
        GameCanvas.drawText(GameCanvas.graphics, text, x, y, 0, 1, flag ? 1 : 0);
    }

    private static void drawTeamRows(short[] slots, int level, int segment, int base) {
        int baseY = base + 95;
        if (level < 5) {
            currentSegment = (5 - level) * 9;
        } else {
            currentSegment = 0;
        }
        int row = scrollRow;
        int row1 = scrollRow;
        while (row < scrollRow + 5 + (!alternateMode ? 3 : 0)) {
            int left = 0;
            int right = 0;
            if (modeEci == segment) {
                if (row < GameCanvas.moveLog.length >> 2 && GameCanvas.moveLog[row * 4] != -1 && row <= level) {
                    if (slots[GameCanvas.moveLog[row * 4]] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[GameCanvas.moveLog[row * 4]], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (slots[GameCanvas.moveLog[row * 4 + 1]] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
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
                if (row1 <= GameCanvas.blockedTiles.length - 1) {
                    if (GameCanvas.blockedTiles[row1] == -1) {
                        row1++;
                        continue;
                    }
                    int flip;
                    int a = (flip = (GameCanvas.blockedTiles[row1] & 0x40) == 0 ? 1 : 0) != 0 ? row1 : GameCanvas.blockedTiles[row1] & 0x3f;
                    int b = flip != 0 ? GameCanvas.blockedTiles[row1] & 0x3f : row1;
                    if (slots[a] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[a], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (slots[b] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, slots[b], 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[slots[a]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels2[slots[b]], 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 0);
                    GameCanvas.drawText(GameCanvas.graphics, ":", 120, currentSegment + baseY + (row - scrollRow) * 19, 0, 2, 1);
                    row++;
                    row1++;
                    continue;
                }
            } else if (modeByte == segment) {
                if (row < level) {
                    int a = row;
                    int b = (level << 1) - 1 - row;
                    if (slots[b] == GameCanvas.cheatCode) {
                        int tmp = a;
                        a = b;
                        b = tmp;
                    }
                    if (slots[a] != -1) {
                        if (slots[a] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[a], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[a] == -1 ? "STR_UNK1" : GameCanvas.labels2[slots[a]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    }
                    if (slots[b] != -1) {
                        if (slots[b] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[b], 170, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[b] != -1 && slots[b] != 255 ? GameCanvas.labels2[slots[b]] : "TEXT.STR_UNK1", 195, currentSegment + baseY + (row - scrollRow) * 19, 0, 1, 0);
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
                    if (s != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                        GameCanvas.drawGlyph(GameCanvas.graphics, s, 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                    }
                    if (s1 != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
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
                        if (slots[a] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
                            GameCanvas.drawGlyph(GameCanvas.graphics, slots[row << 1], 50, currentSegment + baseY - 3 + (row - scrollRow) * 19);
                        }
                        GameCanvas.drawText(GameCanvas.graphics, slots[row << 1] == -1 ? "STR_UNK1" : GameCanvas.labels2[slots[row << 1]], 45, currentSegment + baseY + (row - scrollRow) * 19, 0, 4, 0);
                    }
                    if (slots[(row << 1) + 1] != -1) {
                        if (slots[b] != GameCanvas.cheatCode || GameCanvas.state % 9 > 5) {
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

    private static void decodeDistance(int a, int b) {
        String s = new StringBuffer().append(GameCanvas.getString(GameCanvas.difficulty3 == 1 ? 710 : GameCanvas.levelEvents[GameCanvas.difficulty3])).append(" ").toString();
        String s1 = "";
        String s2;
        if (GameCanvas.difficulty3 == 1) {
            s2 = new StringBuffer().append(s).append(GameCanvas.hitIndex + 1).append("").toString();
        } else if (GameCanvas.difficulty3 == 2) {
            if (GameCanvas.hitIndex <= 2) {
                s2 = GameCanvas.getString(686);
            } else {
                s2 = GameCanvas.getString(altDeviceTable[GameCanvas.hitIndex - 1 >> 1]);
                if (GameCanvas.hitIndex % 2 == 1) {
                    s1 = GameCanvas.getString(915);
                } else if (GameCanvas.hitIndex % 2 == 0) {
                    s1 = GameCanvas.getString(916);
                }
            }
        } else if (GameCanvas.hitIndex <= 5) {
            s2 = new StringBuffer().append(GameCanvas.getString(710)).append(" ").append(GameCanvas.hitIndex + 1).toString();
        } else {
            s2 = GameCanvas.getString(championNameIds[(GameCanvas.hitIndex - 6 >> 1) + 1]);
            if (GameCanvas.hitIndex < 12) {
                if (GameCanvas.hitIndex % 2 == 0) {
                    s1 = GameCanvas.getString(915);
                } else if (GameCanvas.hitIndex % 2 == 1) {
                    s1 = GameCanvas.getString(916);
                }
            }
        }
        int yShift = 0;
        if (alternateMode) {
            yShift = -10;
        }
        GameCanvas.drawText(GameCanvas.graphics, s2, 120, yShift + 80, 0, 2, 1);
        if (s1 != "") {
            GameCanvas.drawText(GameCanvas.graphics, s1, 120, yShift + 96, 0, 2, 1);
        }
        if (GameCanvas.restartRequested) {
            if (a == 2 && GameCanvas.hitIndex > 2 || a == 3 && GameCanvas.hitIndex > 5) {
                drawTeamRows(GameCanvas.pileCards, GameCanvas.effectRadius >> 1, altPanelMode, 20);
            } else {
                drawTeamRows(GameCanvas.pileCards, GameCanvas.effectRadius >> 1, GameCanvas.difficulty3, 20);
            }
        } else {
            drawTeamRows(GameCanvas.pileCards, GameCanvas.effectRadius >> 1, modeEci, 20);
        }
        if (!alternateMode && subState != 1) {
            if (subState == 3) {
                subState = 1;
            }
        } else if (GameCanvas.consumeInput(68)) {
            if (GameCanvas.consumeInput(64)) {
                setCursor(true, GameCanvas.cursorIndex, a, false);
            } else if (GameCanvas.consumeInput(4)) {
                setCursor(false, GameCanvas.cursorIndex, a, false);
            }
        } else if (GameCanvas.consumeInput(4096)) {
            subState = 2;
        }
        if (alternateMode) {
            subState = 0;
        }
        int i3 = 3;
        int a2 = moveCursor(true, GameCanvas.cursorIndex, a);
        if (GameCanvas.cursorIndex == a2) {
            i3 = 1;
        } else {
            GameCanvas.cursorIndex = a2;
            int a3;
            GameCanvas.cursorIndex = a3 = moveCursor(false, a2, a);
        }
        int a3 = moveCursor(false, GameCanvas.cursorIndex, a);
        if (GameCanvas.cursorIndex == a3) {
            i3 = 2;
        } else {
            moveCursor(true, a3, a);
        }
        if (!alternateMode && subState == 1 || alternateMode) {
            GameCanvas.drawSidePanels(120, yShift + 77 + 6, 60, 1, i3);
        }
    }

    private static int moveCursor(boolean forward, int cursor, int target) {
        do {
            if (forward) {
                if (--cursor < 0) {
                    cursor = 0;
                    forward = false;
                }
            } else if (++cursor > 95) {
                cursor = 95;
                forward = true;
            }
            if (!forward && cursor % 8 == 0 || forward && cursor % 8 == 7) {
                GameCanvas.selectPage(cursor >> 3, GameCanvas.cursorPos, true, false);
            }
            GameCanvas.decodeRow(cursor % 8, true, cursor >> 3, 2, -1);
        } while (GameCanvas.difficulty3 != target);
        return cursor;
    }

    private static void setCursor(boolean forward, int cursor, int target, boolean keep) {
        scrollRow = 0;
        if (GameCanvas.difficulty3 != target || !keep) {
            do {
                if (forward) {
                    if (--cursor < 0) {
                        cursor = 0;
                        forward = false;
                    }
                } else if (++cursor > 95) {
                    cursor = 95;
                    forward = true;
                }
                if (!forward && cursor % 8 == 0 || forward && cursor % 8 == 7) {
                    GameCanvas.selectPage(cursor >> 3, GameCanvas.cursorPos, true, false);
                }
                GameCanvas.decodeRow(cursor % 8, true, cursor >> 3, 2, -1);
            } while (GameCanvas.difficulty3 != target);
            GameCanvas.cursorIndex = cursor;
        }
        if (!(GameCanvas.restartRequested = cursor > (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer || cursor == (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer && GameCanvas.optionsData[GameCanvas.difficulty3 - 1] == 0)) {
            GameCanvas.copyMonthRow(GameCanvas.difficulty3, false, GameCanvas.hitIndex);
        } else if (GameCanvas.difficulty3 == 1) {
            GameCanvas.showResult(GameCanvas.hitIndex, GameCanvas.hitIndex >= GameCanvas.controlMode);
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
                GameCanvas.loadPile(GameCanvas.pileCards, GameCanvas.cursorPos, false);
                GameCanvas.effectRadius = GameCanvas.scores[GameCanvas.cursorPos];
                return;
            case 2:
                if (GameCanvas.hitIndex <= 2) {
                    prepareBuffers(GameCanvas.hitIndex, true);
                } else if (!GameCanvas.restartRequested) {
                    GameCanvas.fillPile(GameCanvas.pileCards, GameCanvas.cursorPos >> 1, false);
                    GameCanvas.effectRadius = 16 >> (GameCanvas.hitIndex - 2 - 1 >> 1);
                } else {
                    short[] slots = new short[32];
                    if (GameCanvas.hitIndex != 3 && GameCanvas.hitIndex != 4) {
                        if (GameCanvas.dayBuf[GameCanvas.difficulty3 - 1] == (GameCanvas.hitIndex + 1 >> 1) + 1 && !GameCanvas.bonusEnabled) {
                            fillTeamSlots((GameCanvas.hitIndex + 1 >> 1) + 1, slots, GameCanvas.cursorPos >> 1, GameCanvas.hitIndex % 2 != 1);
                        }
                        GameCanvas.effectRadius = 16 >> (GameCanvas.hitIndex - 2 - 1 >> 1);
                        try {
                            if (GameCanvas.bonusEnabled) {
                                fillTeamSlots((GameCanvas.hitIndex + 1 >> 1) + 1, slots, GameCanvas.cursorPos >> 1, GameCanvas.hitIndex % 2 != 1);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        GameCanvas.effectRadius = 16;
                        GameCanvas.loadPile(slots, GameCanvas.cursorPos >> 1 << 1, false);
                        for (int k = 0; k < GameCanvas.dirTable[GameCanvas.cursorPos >> 1]; k++) {
                            GameCanvas.pileCards[(k << 1) + (GameCanvas.hitIndex == 3 ? 1 : 0)] = slots[k];
                        }
                        if (GameCanvas.dayBuf[GameCanvas.difficulty3 - 1] == (GameCanvas.cursorPos >= 6 ? 2 : 3) - (GameCanvas.optionsData[GameCanvas.difficulty3 - 1] == 1 ? 1 : 0)) {
                            fillTeamSlots((GameCanvas.hitIndex + 1 >> 1) + 1, slots, GameCanvas.cursorPos >> 1, GameCanvas.hitIndex != 3);
                        }
                    }
                }
                GameCanvas.finalizePile(32, GameCanvas.pileCards);
                return;
            case 3:
                if (GameCanvas.hitIndex > 5 && GameCanvas.restartRequested) {
                    if (GameCanvas.dayBuf[GameCanvas.difficulty3 - 1] == GameCanvas.hitIndex >> 1 && !GameCanvas.bonusEnabled) {
                        short[] slots = new short[32];
                        fillTeamSlots(GameCanvas.hitIndex >> 1, slots, 5, GameCanvas.hitIndex % 2 == 1);
                    }
                } else {
                    GameCanvas.fillPile(GameCanvas.pileCards, 5, false);
                }
                if (GameCanvas.hitIndex <= 5) {
                    GameCanvas.effectRadius = 32;
                } else {
                    GameCanvas.effectRadius = 16 >> (GameCanvas.hitIndex - 5 - 1 >> 1);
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
                GameCanvas.finalizePile(32, GameCanvas.pileCards);
                break;
        }
    }

    // Copies the paired entries of the given round from the pairing table into the pile.
    private static void fillTeamSlots(int round, short[] slots, int group, boolean swap) {
        GameCanvas.fillPile(slots, group, false);
        if (round < 3) {
            round = 3;
        }
        for (int k = 0; k < GameCanvas.power(2, 6 - round); k++) {
            if (GameCanvas.pairTable[GameCanvas.pairOffsets[round - 3] + (k << 1)] == -1) {
                return;
            }
            GameCanvas.pileCards[(k << 1) + (swap ? 1 : 0)] = slots[GameCanvas.pairTable[GameCanvas.pairOffsets[round - 3] + (k << 1)]];
            GameCanvas.pileCards[(k << 1) + (swap ? 0 : 1)] = slots[GameCanvas.pairTable[GameCanvas.pairOffsets[round - 3] + (k << 1) + 1]];
        }
    }
}
