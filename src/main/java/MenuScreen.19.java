public final class MenuScreen extends GameCanvas {
    private static boolean introActive;
    private static short[] offsetTable;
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
                GameCanvas.effectRadius = GameCanvas.scores[sideB] - GameCanvas.dayLimits[sideB * 3];
                GameCanvas.loadPile(GameCanvas.pileCards, sideB, false);
                for (int k = GameCanvas.dayLimits[sideB * 3]; k < GameCanvas.scores[sideB]; k++) {
                    GameCanvas.cheatPoints[k - GameCanvas.dayLimits[sideB * 3]] = GameCanvas.pileCards[k];
                }
                System.arraycopy(GameCanvas.cheatPoints, 0, GameCanvas.pileCards, 0, GameCanvas.cheatPoints.length);
                return;
            case 1:
                {
                    GameCanvas.effectRadius = GameCanvas.scores[sideA] - GameCanvas.dayLimits[sideA * 3 + 1] + GameCanvas.dayLimits[sideB * 3] + (GameCanvas.scores[sideB] - GameCanvas.dayLimits[sideB * 3]) / 2;
                    GameCanvas.loadPile(GameCanvas.pileCards, sideA, false);
                    int k;
                    for (k = GameCanvas.dayLimits[sideA * 3 + 1]; k < GameCanvas.scores[sideA]; k++) {
                        GameCanvas.cheatBonus[k - GameCanvas.dayLimits[sideA * 3 + 1]] = GameCanvas.pileCards[k];
                    }
                    GameCanvas.loadPile(GameCanvas.pileCards, sideB, false);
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
                GameCanvas.effectRadius = 16;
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
                if (GameCanvas.slotAt(slot) != GameCanvas.cursorPos) {
                    GameCanvas.setSlot(1, slot, 0);
                }
            }
            for (int k = 0; k < 10; k++) {
                if (k != GameCanvas.cursorPos) {
                    GameCanvas.prepareStage(k, true, false);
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
            int base = GameCanvas.cardRecordAt((g << 1) + 1);
            for (int j = 0; j < 3; j++) {
                byte tmp;
                if ((tmp = GameCanvas.assetBlob[base + j]) == (byte) GameCanvas.cheatCode && flag) {
                    GameCanvas.cursorPos--;
                }
                GameCanvas.assetBlob[base + j] = GameCanvas.assetBlob[base - 3 + j];
                if (GameCanvas.assetBlob[base + j] == (byte) GameCanvas.cheatCode && flag) {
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
                if (GameCanvas.cheatCode == (GameCanvas.cardCodes[k + (GameCanvas.cursorPos >> 1 << 1)] & 0xff)) {
                    GameCanvas.dealt = true;
                    break;
                }
            }
        }
        GameCanvas.allReady = true;
        GameCanvas.allowHints = false;
        for (int k = 0; k < 32; k++) {
            if ((short) (GameCanvas.assetIndex[k + 80] & 0xff) == GameCanvas.cheatCode) {
                GameCanvas.allowHints = true;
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
}
