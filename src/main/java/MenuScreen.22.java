public final class MenuScreen extends GameCanvas {

    public static int screenMode;
    private static int selectedIndex2;
    private static int pendingSelectedIndex;
    private static int actionKind;
    public static int itemCount2;
    private static byte[] currentRecord;
    private static int bufferLength;
    private static int bufferPos;
    private static byte mode3;
    private static int baseSlot;
    public static int targetValue;
    public static int lastSelectionA;
    public static int lastSelectionB;
    private static boolean teamAChanged;
    private static boolean teamBChanged;
    private static int pendingActionCode;
    static int accumulatedValue;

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
            int roster = (GameCanvas.getOwnedCount(team) - GameCanvas.getOwnedCount(opponent) + 1) * 20 + 60;
            if (GameCanvas.getItemNameTyped(card).equals(getString(GameCanvas.soundChannels[GameCanvas.getSoundIndex(team)]))) {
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
            if (team == GameCanvas.cheatCode) {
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
        int xTeam = val[1] & 0xFF;
        int yTeam = val[2] & 0xFF;
        int price = GameCanvas.readIntAt(val, 11);
        int points = GameCanvas.readIntAt(val, 5);
        int item = val[17];
        short card = GameCanvas.readShortAt(val, 3);
        int evalDecision;
        if (yTeam >= 255) {
            val[10] = 1;
        }
        if (val[10] == 1) {
            evalDecision = evaluateMove(card, price, item, yTeam, xTeam, false, 0);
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
            evalDecision = evaluateMove(card, -1, -1, xTeam, yTeam, true, GameCanvas.getCategory(card));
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
            GameCanvas.logEvent(116, yTeam, card, -1, -1, -1, 1, val[10], points, price, item);
        } else if (val[15] == 0) {
            if (!autoLost) {
                GameCanvas.setCategory(card, (GameCanvas.getCategory(card) & 0xF | 0x30) & 0x7F);
                GameCanvas.logEvent(115, xTeam, -1, - 1, card, -1, -1, -1, price, -1, -1);
            }
            if (xTeam == GameCanvas.cheatCode) {
                accumulatedValue += points;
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
            score += (GameCanvas.getOwnedCount(x) - GameCanvas.getOwnedCount(y) + 1) * 15;
        }
        if (GameCanvas.getItemNameTyped(card).equals(getString(GameCanvas.soundChannels[GameCanvas.getSoundIndex(x)]))) {
            score += 5;
        }
        if (x == GameCanvas.cheatCode) {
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
            byte qKey = -1;
            try {
                if (resIndex >= itemCount2 || getPage(resIndex) == null || (currentRecord = getPage(resIndex))[21] == 1) {
                    continue;
                }
                qKey = currentRecord[0];
            } catch (Exception ex) {
            }
            try {
                if (qKey > 0 && currentRecord[16] >= 2) {
                    if ((currentRecord[1] & 0xFF) == GameCanvas.cheatCode || (currentRecord[2] & 0xFF) == GameCanvas.cheatCode) {
                        if (qKey <= 6) {
                            int j = resIndex;
                            removePage(j);
                            continue;
                        } else {
                            if (qKey == 2 && currentRecord[9] == 1) {
                                currentRecord[9] = 0;
                                continue;
                            } else if (qKey == 5 && currentRecord[9] == -1) {
                                currentRecord[9] = 0;
                                continue;
                            } else if (qKey == 4) {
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
                if (qKey == 15 && (currentRecord[4] > 2 || currentRecord[4] < 0) && currentRecord[17] <= 3) {
                    currentRecord[4] = 1;
                }
                if (qKey == 7 && (currentRecord[16] >= 0 || GameCanvas.getRarity(readShortAt(currentRecord, 3)) != GameCanvas.cheatCode)) {
                    int j = resIndex;
                    removePage(j);
                    continue;
                }
            } catch (Exception ex) {
            }
            try {
                switch (qKey) {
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
                                currentRecord[0] = (byte) qKey;
                                currentRecord[18] = (byte) GameCanvas.currentMonth;
                                currentRecord[19] = (byte) GameCanvas.levelTimer;
                                currentRecord[21] = 1;
                                storeRecord(currentRecord);
                            }
                        }
                        break;
                    case 4:
                        if ((short) (currentRecord[2] & 0xFF) != GameCanvas.cheatCode) {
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
                            int xTeam = currentRecord[1] & 0xFF;
                            int yTeam = currentRecord[2] & 0xFF;
                            short card = readShortAt(currentRecord, 3);
                            int target = readIntAt(currentRecord, 11);
                            if ((currentRecord[15] & 0xFF) > 1) {
                                int out = GameCanvas.moveItem(card, yTeam, xTeam, currentRecord[10], readIntAt(currentRecord, 5), target, currentRecord[17]);
                                int sc = GameCanvas.readIntAt(currentRecord, 5);
                                if (out < 0) {
                                    if (yTeam == GameCanvas.cheatCode) {
                                        queueRecordEx(73, 636, -1, xTeam, -1, card, -1, -1, currentRecord[10], sc, -1, -1);
                                        queueRecordEx(68, 631, -1, -1, -1, card, -1, -1, -1, sc, -1, -1);
                                        GameCanvas.clearRange(GameCanvas.contractData, GameCanvas.findSlot(card), (byte) -1);
                                    }
                                    break;
                                }
                                if ((yTeam == GameCanvas.cheatCode) && out >= 0 && out < 3) {
                                    if (currentRecord[0] == 3 && currentRecord[15] == 1) {
                                        currentRecord[15] = -1;
                                    }
                                    queueRecordEx(90, qKey, xTeam, yTeam, out, card, -1, -1, -1, -1, -1, -1);
                                    currentRecord[16] = 2;
                                }
                                if ((yTeam == GameCanvas.cheatCode) && (GameCanvas.getCategory(card) & 4) == 0 && (GameCanvas.getCategory(card) & 8) == 0) {
                                    GameCanvas.setCategory(card, GameCanvas.getCategory(card) & 0xF | 0x30 | 0x80);
                                }
                            } else if (currentRecord[15] == 0 && (currentRecord[2] & 0xFF) == GameCanvas.cheatCode) {
                                GameCanvas.setCategory(card, GameCanvas.getCategory(card) & 0xF | 0x30 | 0x80);
                            }
                        }
                        break;
                    case 7: {
                        if (currentRecord[16] == -1) {
                            short track = readShortAt(currentRecord, 3);
                            int xP = readIntAt(currentRecord, 11);
                            int defRank = GameCanvas.getRecordId(track);
                            currentRecord[16] = 0;
                            if (GameCanvas.getNetValue(GameCanvas.cheatCode) < xP - defRank) {
                                currentRecord[16] = 3;
                                drawProgress(23, track, xP, currentRecord[17], 1);
                                break;
                            }
                        }
                        int xTeam = currentRecord[1] & 0xFF;
                        short card = readShortAt(currentRecord, 3);
                        int price = readIntAt(currentRecord, 11);
                        int item = currentRecord[17];
                        int evalDecision = evaluateMove(card, price, item, xTeam, xTeam, false, 0);
                        int pageSlot = GameCanvas.findSlot(card);
                        if (evalDecision < 55 && (evalDecision < 50 || (GameCanvas.random.nextInt() & 1) == 0)) {
                            currentRecord[15] = 0;
                            GameCanvas.setSlot(pageSlot, (short) - 1, (byte) 0);
                        } else {
                            int defRank = GameCanvas.getRecordId(card);
                            GameCanvas.scoreE += identity(price - defRank);
                            currentRecord[15] = (byte) evalDecision;
                            GameCanvas.writeShort(GameCanvas.scratch,  card * 36 + 2, (short)price);
                            // Keep the low 9 bits, store the year offset in the upper bits
                            int oldYear = getSlotValue(card);
                            GameCanvas.writeShort(GameCanvas.scratch,  card * 36, (short) ((oldYear & 0x01FF) | ((item + currentYear - 2000) << 9)));
                            GameCanvas.setSlot(pageSlot, (short) card, (byte) 1);
                        }
                        removePage(i);
                        currentRecord[18] = (byte) GameCanvas.currentMonth;
                        currentRecord[19] = (byte) GameCanvas.levelTimer;
                        storeRecord(currentRecord);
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
                            if (qKey == 23 && card == GameCanvas.cheatCode) {
                                GameCanvas.setSlot(pageSlot, (short) - 1, (byte) 0);
                            } else {
                                GameCanvas.setCategory(pageSlot, GameCanvas.getCategory(pageSlot) & 0xF | 0x30 | 0x80);
                            }
                            removePage(i);
                            currentRecord[18] = (byte) GameCanvas.currentMonth;
                            currentRecord[19] = (byte) GameCanvas.levelTimer;
                            currentRecord[20] = 0;
                            storeRecord(currentRecord);
                        }
                        break;
                    case 116:
                        if (currentRecord[16] == -1 && currentRecord[9] > 0) {
                            if (currentRecord[20] == 1) {
                                int xTeam = GameCanvas.cheatCode & 0xFF;
                                int yTeam = currentRecord[2] & 0xFF;
                                short card = readShortAt(currentRecord, 3);
                                int points = readIntAt(currentRecord, 5);
                                int target = readIntAt(currentRecord, 11);
                                byte item = currentRecord[17];
                                if (points > GameCanvas.getPageCost(GameCanvas.cheatCode)) {
                                    for (int k = 0; k < itemCount2; k++) {
                                        byte val[];
                                        if ((val = getPage(k))[0] == 3 && GameCanvas.cheatCode == (GameCanvas.readShortAt(val, 1) & 0xFFFF) && card == GameCanvas.readShortAt(val, 3)) {
                                            val[15] = 0;
                                        }
                                    }
                                    drawProgress(24, xTeam, yTeam, card, points);
                                    break;
                                }
                                int out = GameCanvas.moveItem(card, yTeam, xTeam, currentRecord[10], readIntAt(currentRecord, 5), target, item);
                                if (out < 0) {
                                    queueRecordEx(72, 635, xTeam, yTeam, -1, card, -1, -1, currentRecord[10], points, -1, -1);
                                    if (currentRecord[10] != 2) {
                                        // Queued only while fewer than 5 owned cards have a higher base price
                                        short prizeCard = card;
                                        int lowers = 0;
                                        boolean eligible = true;
                                        for (int k = 0; k <= 29; k++) {
                                            short owned = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.cheatCode << 6) + (k << 1));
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
                                            queueRecordEx(67, 630, -1, -1, -1, card, -1, -1, -1, points, -1, -1);
                                        }
                                    }
                                    break;
                                }
                                if ((yTeam == GameCanvas.cheatCode || xTeam == GameCanvas.cheatCode) && out >= 0 && out < 3) {
                                    if (currentRecord[0] == 3 && currentRecord[15] == 1) {
                                        currentRecord[15] = -1;
                                    }
                                    queueRecordEx(90, qKey, xTeam, yTeam, out, card, -1, -1, -1, -1, -1, -1);
                                    currentRecord[16] = 2;
                                }
                                if ((GameCanvas.getCategory(card) & 4) == 0 && (GameCanvas.getCategory(card) & 8) == 0) {
                                    GameCanvas.setCategory(card, (GameCanvas.getCategory(card) & 0xF | 0x30) & 0x7F);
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
                                    storeRecord(currentRecord);
                                    break;
                                }
                                currentRecord[20] = 4;
                                currentRecord[16] = 0;
                                currentRecord[18] = (byte) GameCanvas.currentMonth;
                                currentRecord[19] = (byte) GameCanvas.levelTimer;
                                removePage(i);
                                storeRecord(currentRecord);
                                short pageCard = readShortAt(currentRecord, 3);
                                GameCanvas.setCategory(pageCard, (GameCanvas.getCategory(pageCard) & 0xF | 0x30) & 0x7F);
                                clearEntryFlags(GameCanvas.cheatCode & 0xFF, readShortAt(currentRecord, 3));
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
                if (qKey >= 6 || (qKey < 6 && currentRecord[16] < 1)) {
                    ++currentRecord[16];
                }
                if (qKey == 1 || qKey == 3 || qKey == 2) {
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
        mode3 = 0;
    }

    public static void startLevel(int lvlIndex, int catIndex, int template) {
        mode3 = (byte) template;
        int t = template;
        int c = catIndex;
        int l = lvlIndex;
        short[] tmpFill = new short[30];

        for (int i = 0; i < GameCanvas.cardPageTotals[c]; i++) {
            tmpFill[i] = readShortAt(GameCanvas.tileData, (l << 6) + (GameCanvas.cardSubMap[c][i] << 1));
        }

        for (int i = 0; i < GameCanvas.cardPageTotals[c]; i++) {
            GameCanvas.cardSubMap[c][i] =
                    GameCanvas.boardOrder[c][i] =
                    GameCanvas.currentOrder[c][i] = (byte) i;
        }

        {
            GameCanvas.beginWrite(GameCanvas.tileData);
            GameCanvas.cursor2 = l << 6;
            for (int i = 0; i < GameCanvas.cardPageTotals[c]; i++) {
                GameCanvas.appendShort(tmpFill[i]);
            }
        }
        GameCanvas.cheatLength = l;
        GameCanvas.arrangeCards(c, l, 0);

        for (int i = 0; i < GameCanvas.cardPageTotals[c]; i++) {
            if (t == 1 && GameCanvas.getPageSlot(l, GameCanvas.currentOrder[c][i]) == targetValue) {
                baseSlot = i;
            }
        }
        GameCanvas.endWrite();

        pendingSelectedIndex = selectedIndex2;
        bufferPos = bufferLength;
        int screen = MenuScreen.screenMode;
        pendingActionCode = screen;
        if (catIndex == 1) {
            isInSpecialList(1048580);
        } else {isInSpecialList(513);}
    }

    private static boolean isNoPending() {
        return pendingActionCode == 0;
    }

    private static boolean hasPendingMode1() {
        return pendingActionCode != 0 && mode3 == 1;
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
            byte qKey;
            if ((qKey = (val = getPage(i))[0]) > 0 && team == (GameCanvas.readShortAt(val, 1) & 0xFFFF)
                    && item == GameCanvas.readShortAt(val, 3)) {
                if ((qKey != 3 && qKey != 6)) {
                    if (qKey == 5 || qKey == 2) {
                        val[9] = 0;
                    }
                } else {
                    val[15] = 0;
                }
            }
        } 
    }

}
