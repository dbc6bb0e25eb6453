import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
    public static long startTime = 0L;
    public static long lastInputTime = 0L;
    static Graphics graphics;
    private static boolean busyFlag;
    public static boolean paused = false;
    static long lastTime = 0L;
    static boolean loaded2 = false;
    static byte[] contractData;
    static int cardsPerDeck = 28;
    static byte[] tileData;
    static byte[] scratch;
    static int cardSlot;
    static int[][] cardRecords = new int[4400][2];
    static byte[] buffer = new byte[4400];
    static String[] labels = new String[10];
    public static byte[] slotOrder = {2, 3, 0, 14, 15, 1, 16, 17};
    public static int[] cardPageTotals = new int[2];
    public static String[][] cardNames = new String[2][30];
    public static byte[] cache = new byte[1320];
    static byte[] buffer2;
    public static boolean ready;
    private static final String[] dialogLabels;
    private static final String[] deckLabels;
    private static final String[] helpLabels;
    public static Sprite cardSprite;
    public static int[] cardIds;
    public static int[] cardCosts;
    public static boolean[] cardOwned;
    private static int[] frameTableA;
    private static int[] frameTableB;
    private static int[] frameTableC;
    private static int stringCount;
    private static byte lastAction;
    public static Sprite ballSprite;
    public static Panel menuPanel;
    public static Sprite backdrop;
    public static Panel dialog;
    public static Panel labelFont;
    public static Sprite backgroundSprite;
    protected static int cursorIndex;
    public static int scrollOffset;
    public static int cursorX;
    public static boolean busy1;
    protected static short[] shortBuffer;
    public static short cheatCode;
    public static byte[][] boardOrder;
    public static byte[][] cardSubMap;
    public static byte[] recordTable;
    private static int[] slotKeysA;
    public static int cardIdRows;
    private static byte[] choiceFlags;
    public static boolean menuEnabled;
    private static int menuPage;
    public static boolean detailOpen;
    public static Panel detailPanel;
    public static Panel rightPanel;
    private static int choiceCursor;
    private static int menuHistory;
    public static int level;
    public static byte[] saveBuffer;
    public static byte menuIconKind;
    public static byte menuIconState;
    public static byte[][][] cardStatsTable;
    private static short[] cardLevels;
    public static byte[][] deckCards;
    public static boolean autoSave;
    private static boolean hintsOn;
    public static Sprite menuSprite;
    static final int[] choiceLabelIds;
    private static int choiceIndex;
    public static boolean choosingCard;

    // Writes the scout data to the record store when save is true, otherwise reads it back.
    public static void syncScoutData(boolean save) {
        try {
            byte[] data = new byte[(cardRecords.length << 3) + buffer.length + 36 + 2 + (GameUi.historyB.length << 2)];
            RecordStore store;
            if (save) {
                System.arraycopy(buffer, 0, data, 0, buffer.length);
                int pos = buffer.length;

                int col;
                int row;
                for (col = 0; col < 2; ++col) {
                    for (row = 0; row < cardRecords.length; ++row) {
                        data[pos++] = (byte) cardRecords[row][col];
                        data[pos++] = (byte) (cardRecords[row][col] >>> 8);
                        data[pos++] = (byte) (cardRecords[row][col] >>> 16);
                        data[pos++] = (byte) (cardRecords[row][col] >>> 24);
                    }
                }

                for (col = 0; col < cardStatsTable.length; ++col) {
                    for (row = 0; row < cardStatsTable[col].length; ++row) {
                        for (int cell = 0; cell < cardStatsTable[col][row].length; ++cell) {
                            data[pos++] = cardStatsTable[col][row][cell];
                        }
                    }
                }

                data[pos++] = menuIconKind;
                data[pos++] = menuIconState;

                for (col = 0; col < GameUi.historyB.length; ++col) {
                    data[pos++] = (byte) GameUi.historyB[col];
                    data[pos++] = (byte) (GameUi.historyB[col] >>> 8);
                    data[pos++] = (byte) (GameUi.historyB[col] >>> 16);
                    data[pos++] = (byte) (GameUi.historyB[col] >>> 24);
                }

                if ((store = RecordStore.openRecordStore("scout_data", true)).getNumRecords() > 0) {
                    store.setRecord(1, data, 0, data.length);
                } else {
                    store.addRecord(data, 0, data.length);
                }
            } else {
                if ((store = RecordStore.openRecordStore("scout_data", true)).getNumRecords() > 0) {
                    store.getRecord(1, data, 0);
                } else {
                    store.addRecord(data, 0, data.length);
                }
                System.arraycopy(data, 0, buffer, 0, buffer.length);
                int pos = buffer.length;

                int col;
                int row;
                for (col = 0; col < 2; ++col) {
                    for (row = 0; row < cardRecords.length; ++row) {
                        cardRecords[row][col] = data[pos++] & 255 | (data[pos++] & 255) << 8 | (data[pos++] & 255) << 16 | (data[pos++] & 255) << 24;
                    }
                }

                for (col = 0; col < cardStatsTable.length; ++col) {
                    for (row = 0; row < cardStatsTable[col].length; ++row) {
                        for (int cell = 0; cell < cardStatsTable[col][row].length; ++cell) {
                            cardStatsTable[col][row][cell] = data[pos++];
                        }
                    }
                }

                menuIconKind = data[pos++];
                menuIconState = data[pos++];

                for (col = 0; col < GameUi.historyB.length; ++col) {
                    GameUi.historyB[col] = data[pos++] & 255 | (data[pos++] & 255) << 8 | (data[pos++] & 255) << 16 | (data[pos++] & 255) << 24;
                }
            }

            store.closeRecordStore();
        } catch (Exception ignored) {
        }

    }

    public static void syncSaveRecord(boolean save) {
        try {
            RecordStore store;
            if (save) {
                (store = RecordStore.openRecordStore("rm", true)).setRecord(1, saveBuffer, 0, 804);
            } else if ((store = RecordStore.openRecordStore("rm", true)).getNumRecords() > 0) {
                store.getRecord(1, saveBuffer, 0);
                cursorX = saveBuffer[604];
            } else {
                fillSaveBuffer(true);
                store.addRecord(saveBuffer, 0, 804);
            }

            store.closeRecordStore();
        } catch (Exception ignored) {
        }

    }

    public static void resetSaveData() {
        fillSaveBuffer(true);
    }

    public static void fillSaveBuffer(boolean reset) {
        int pos = 0;
        if (reset) {
            for (int i = 0; i < 18; ++i) {
                saveBuffer[pos++] = 0;
            }

            for (int i = 0; i < 90; ++i) {
                saveBuffer[pos++] = 0;
            }
        }

        int offset = 108;

        int i;
        short slotId;
        for (i = 0; i < 30; ++i) {
            slotId = readShortAt(tileData, ((cheatCode & 255) == 255 ? (short) 0 : cheatCode) << 6 | i << 1);
            if (reset) {
                saveBuffer[offset++] = (byte) (slotId >> 8);
                saveBuffer[offset++] = (byte) slotId;
            } else {
                offset += 2;
            }

            for (int field = 0; field < 13; ++field) {
                if (field == 0) {
                    writeShort(saveBuffer, offset, (short) -1);
                    offset += 2;
                } else {
                    if (field == 12) {
                        if (!reset) {
                            ++offset;
                            continue;
                        }

                        if (slotId != -1) {
                            saveBuffer[offset++] = (byte) classifyUnit(getValueOwner(slotId));
                            continue;
                        }
                    }

                    saveBuffer[offset++] = 0;
                }
            }
        }

        for (i = 0; i < 208; ++i) {
            if (offset < 588 && offset >= 796 || reset) {
                saveBuffer[offset++] = -1;
            }
        }

        if (slotKeysA != null && reset) {
            saveBuffer[588] = (byte) slotKeysA[randomRange(0, 3)];

            for (i = 0; i < 12; ++i) {
                if (saveBuffer[i] != 1 && recordTable[saveBuffer[588] * 18 + 7 + i] == 1) {
                    saveBuffer[i] = 1;
                }
            }
        }

    }

    public static void writeDeckSettings() {
        saveBuffer[803] = 1;
        saveBuffer[16] = (byte) (autoSave ? 1 : 0);
        saveBuffer[17] = (byte) (hintsOn ? 1 : 0);

        int slot;
        for (int deck = 0; deck < 30; ++deck) {
            for (slot = 0; slot < 3; ++slot) {
                saveBuffer[18 + deck * 3 + slot] = deckCards[deck][slot];
                if (deckCards[deck][slot] != 11) {
                    saveBuffer[803] = 0;
                }
            }
        }

        for (int entry = 0; entry < 30; ++entry) {
            slot = getPageSlot(cheatCode, entry);
            int base = 0;

            int recordId;
            for (int record = 0; record < 30; ++record) {
                base = 108 + record * 16;
                if ((recordId = ((saveBuffer[base] & 255) << 8) + (saveBuffer[base + 1] & 255)) == slot) {
                    break;
                }
            }

            saveBuffer[base + 15] = (byte) cardLevels[entry];
        }

    }

    public static void readDeckSettings() {
        boolean hasCards = false;
        int pos = 18;
        byte allDefault = saveBuffer[803];

        while (pos < 108) {
            if (saveBuffer[pos++] != 0) {
                hasCards = true;
                break;
            }
        }

        if (!hasCards && allDefault == 0) {
            saveBuffer[16] = 0;
            saveBuffer[17] = 1;
            pos = 18;

            for (int deck = 0; deck < 30; ++deck) {
                for (int slot = 0; slot < 3; ++slot) {
                    saveBuffer[pos++] = 11;
                }
            }
        }

        autoSave = saveBuffer[16] == 1;
        hintsOn = saveBuffer[17] == 1;
        int offset = 18;
        deckCards = new byte[30][3];
        cardIdRows = 0;

        for (int deck = 0; deck < 30; ++deck) {
            for (int slot = 0; slot < 3; ++slot) {
                if (saveBuffer[offset] < 0 || saveBuffer[offset] > 13) {
                    System.out.println("card id is error:" + saveBuffer[offset]);
                    saveBuffer[offset] = 11;
                }

                deckCards[deck][slot] = saveBuffer[offset++];
            }

            cardIdRows += 2;
        }

        cardLevels = new short[30];

        for (int entry = 0; entry < 30; ++entry) {
            int slotId = getPageSlot(cheatCode, entry);

            for (int record = 0; record < 30; ++record) {
                int base = 108 + record * 16;
                int recordId;
                if ((recordId = ((saveBuffer[base] & 255) << 8) + (saveBuffer[base + 1] & 255)) == slotId) {
                    cardLevels[entry] = (short) saveBuffer[base + 15];
                    break;
                }
            }
        }

    }

    private static void ensureMenuSprite() {
        if (menuSprite == null) {
            menuSprite = new Sprite();
            menuSprite.imageSet = 18;
            menuSprite.load("/3", 9);
        }

    }

    // Marks which cards may be picked for the selected slot of the given deck.
    private static void buildCardChoices(int deck) {
        int available = 0;
        choiceCursor = 0;

        for (int card = 0; card < 11; ++card) {
            if ((saveBuffer[card] == 1 && card != deckCards[deck][0] && card != deckCards[deck][1] && card != deckCards[deck][2] || saveBuffer[card] == 1 && card == deckCards[deck][menuHistory - 2]) && ++available == 1) {
                choiceCursor = card;
            }
        }

        choiceFlags = new byte[13];

        for (int card = 0; card < 11; ++card) {
            if (saveBuffer[card] == 1 && card != deckCards[deck][0] && card != deckCards[deck][1] && card != deckCards[deck][2] || saveBuffer[card] == 1 && card == deckCards[deck][menuHistory - 2]) {
                choiceFlags[card] = 1;
            } else {
                choiceFlags[card] = -1;
            }
        }

        if (available == 0) {
            choiceCursor = 11;
        }

        choiceFlags[12] = (byte) available;
        choiceFlags[11] = 1;
    }

    // Builds the 22 stat values shown in the detail view; group -1 reads the base tables directly.
    private static byte[] buildStats(int index, int group) {
        int entry = group == -1 ? index : boardOrder[group][index];
        int slotId = getPageSlot(cheatCode, group == -1 ? entry : cardSubMap[group][entry]);
        int cacheBase = entry * 22;
        int recordBase = slotId * 28;
        int kind;
        boolean special = (kind = group == -1 ? readIntAt(buffer2, recordBase + 11) : readIntAt(cache, cacheBase + 8)) == 1;
        int paramHigh = (group == -1 ? buffer2[recordBase + 25] : cache[cacheBase + 21]) & 255;
        int paramLow = (group == -1 ? buffer2[recordBase + 24] : cache[cacheBase + 20]) & 255;
        byte[] stats = new byte[22];

        for (int i = 0; i <= 7; ++i) {
            stats[i] = group == -1 ? (byte) (getSlotLevel(slotId, i) & 127) : cache[cacheBase + slotOrder[i]];
        }

        if (special) {
            stats[8] = stats[1];
            stats[10] = (byte) Piece.specialStat10(stats[1], stats[6], paramLow);
            stats[11] = (byte) Piece.specialStat11(stats[1], stats[2]);
        } else {
            stats[8] = (byte) Piece.derivedStat8(stats[0], stats[5], stats[4]);
            stats[11] = (byte) Piece.derivedStat11(stats[5], special ? 0 : stats[0], stats[6]);
        }

        stats[9] = (byte) Piece.derivedStat9(null, stats[4], paramLow, stats[0], stats[1]);
        stats[12] = (byte) Piece.derivedStat12(null, stats[5], special ? 0 : stats[0], stats[1]);
        stats[16] = (byte) Piece.derivedStat16(stats[2], stats[6], paramHigh);
        stats[13] = (byte) Piece.derivedStat13(special, stats[1], stats[2], stats[6]);
        stats[14] = (byte) Piece.derivedStat14(special, stats[1], stats[2]);
        stats[15] = (byte) Piece.derivedStat15(stats[7]);
        stats[17] = (byte) Piece.derivedStat17(stats[4], stats[2]);
        stats[18] = (byte) Piece.derivedStat18(getSlotFlag(slotId, 14) & 15, stats[7]);
        stats[19] = (byte) Piece.derivedStat19(stats[0], stats[5]);
        stats[20] = (byte) Piece.derivedStat20(stats[5]);
        stats[21] = (byte) Piece.derivedStat21(stats[0], stats[5]);
        return stats;
    }

    public static void updateDeckScreen() {
        GameUi.exitRequested = true;
        if (detailPanel == null) {
            detailPanel = new Panel(backdrop, 0, 0);
            detailPanel.setAnimation(1);
        }

        GameUi.drawKeyHint(true, 97, true);
        backdrop.drawFrameEx(graphics, 23, 0, 0 + (cursorIndex - scrollOffset) * 43, 0, 0, 0);
        drawSpritePair(55, 163, 108, 0);
        drawText(graphics, getString(23), 56, 33, 0, 2, 0);
        drawText(graphics, getString(857), 183, 33, 0, 2, 0);
        drawText(graphics, getString(858), 116, 33, 0, 2, 0);

        String name;
        for (int row = 0; row < 5; ++row) {
            int entry;
            if ((name = cardNames[0][entry = row + scrollOffset]) != null && name.length() > 12 && cursorIndex != scrollOffset + row) {
                name = name.substring(0, 12);
            }

            if (name.length() > 12 && lastInputTime - GameUi.lastFlashTime > 5L) {
                drawClippedText(name, 15, 58 + row * 43 + 5, 54, 8, cursorIndex == scrollOffset + row && menuHistory == 0 ? 1 : 0, false, 2);
            } else {
                if (name.length() > 12) {
                    name = name.substring(0, 12);
                }

                drawText(graphics, name, 15, 58 + row * 43 + 5, 0, 1, cursorIndex == scrollOffset + row && menuHistory == 0 ? 1 : 0);
                int kind;
                String kindText = GameUi.describeFlags(kind = readIntAt(cache, boardOrder[0][entry] * 22 + 8));
                drawText(graphics, kindText, 15, 58 + row * 43 + 21 + 2, 0, 1, 0);
            }

            if (cursorIndex == scrollOffset + row && menuHistory == 1) {
                Panel panel = detailPanel;
                int rowY = 0 + (cursorIndex - scrollOffset) * 43;
                panel.offsetY = rowY;
                detailPanel.paint(graphics);
                detailPanel.advance();
            }

            drawText(graphics, cardLevels[entry] < 0 ? getString(829) : getString(820 + cardLevels[entry]), 116, 56 + row * 43 + 14, 0, 2, cursorIndex == scrollOffset + row && menuHistory == 1 ? 1 : 0);
            if (menuHistory > 1 && cursorIndex == scrollOffset + row) {
                graphics.setColor(16776960);
                graphics.drawRect(141 + (menuHistory - 2) * 30 - 1, 56 + row * 43 - 1, 28, 41);
            }

            for (int slot = 0; slot < 3; ++slot) {
                byte card;
                card = deckCards[entry][slot];
                menuSprite.setPalette(0);
                menuSprite.drawFrame(graphics, level >= slot ? card : 12, 141 + slot * 30, 56 + row * 43, 0);
            }
        }

        if (menuEnabled) {
            backdrop.drawFrameEx(graphics, 48, 0, 0, 0, 0, 0);
            drawText(graphics, getString(1102), 120, 87, 0, 2, 0);

            for (int option = 0; option < 10; ++option) {
                backdrop.drawFrameEx(graphics, menuPage == option ? 21 : 22, 34 * (option % 5) - 64, option / 5 * 28 + 42, 0, 0, 0);
                drawText(graphics, getString(option + 820), 51 + 34 * (option % 5), 112 + option / 5 * 28, 0, 2, menuPage == option ? 1 : 0);
            }

            if (consumeInput(256)) {
                cardLevels[cursorIndex] = (short) (menuPage == 9 ? -1 : menuPage);
                menuEnabled = false;

                for (int entry = 0; entry < 30; ++entry) {
                    if (!GameUi.canSave) {
                        int slotId = getPageSlot(cheatCode, entry);

                        for (int record = 0; record < 30; ++record) {
                            int base = 108 + record * 16;
                            if (((saveBuffer[base] & 255) << 8) + (saveBuffer[base + 1] & 255) == slotId && cardLevels[record] == saveBuffer[base + 15]) {
                                GameUi.canSave = true;
                                break;
                            }
                        }
                    }
                }
            }

            if (consumeInput(4)) {
                if (menuPage < 9) {
                    ++menuPage;
                }
            } else if (consumeInput(64)) {
                if (menuPage > 0) {
                    --menuPage;
                }
            } else if (consumeInput(16) && menuPage < 5) {
                menuPage += 5;
            } else if (consumeInput(1) && menuPage >= 5) {
                menuPage -= 5;
            }
        } else if (choosingCard) {
            backdrop.drawFrameEx(graphics, 50, 0, 0, 0, 0, 0);
            graphics.setClip(0, 0, 240, 304);
            choiceIndex = choiceCursor;
            drawText(graphics, getString(choiceLabelIds[choiceIndex]), 120, 64, 0, 2, 0);

            int cell;
            for (int card = 0; card < 12; ++card) {
                if ((cell = card) != 12) {
                    menuSprite.setPalette(choiceFlags[card] == -1 ? 1 : 0);
                    menuSprite.drawFrame(graphics, cell, 22 + cell % 6 * 34, 89 + cell / 6 * 42, 0);
                }

                if (card == choiceCursor) {
                    graphics.setColor(16776960);
                    graphics.drawRect(22 + cell % 6 * 34 - 1, 89 + cell / 6 * 42 - 1, 27, 38);
                }
            }

            if (consumeInput(256)) {
                choosingCard = false;
                deckCards[cursorIndex][menuHistory - 2] = (byte) choiceCursor;
                choiceCursor = 0;

                for (int deck = 0; deck < 30; ++deck) {
                    for (int slot = 0; slot < 3; ++slot) {
                        if (saveBuffer[18 + deck * 3 + slot] != deckCards[deck][slot]) {
                            GameUi.canSave = true;
                            break;
                        }
                    }
                }
            }

            if (consumeInput(64) && choiceCursor > 0) {
                for (cell = choiceCursor - 1; cell >= 0; --cell) {
                    if (choiceFlags[cell] == 1) {
                        choiceCursor = cell;
                        break;
                    }
                }
            } else if (consumeInput(4) && choiceCursor + 1 < 12) {
                for (cell = choiceCursor + 1; cell < 12; ++cell) {
                    if (choiceFlags[cell] == 1) {
                        choiceCursor = cell;
                        break;
                    }
                }
            } else if (consumeInput(16) && choiceCursor < 6) {
                if (choiceFlags[choiceCursor + 6] == 1) {
                    choiceCursor += 6;
                } else {
                    for (cell = 6; cell < 12; ++cell) {
                        if (choiceFlags[cell] == 1) {
                            choiceCursor = cell;
                            break;
                        }
                    }
                }
            } else if (consumeInput(1) && choiceCursor >= 6) {
                if (choiceFlags[choiceCursor - 6] == 1) {
                    choiceCursor -= 6;
                } else {
                    for (cell = 0; cell < 6; ++cell) {
                        if (choiceFlags[cell] == 1) {
                            choiceCursor = cell;
                            break;
                        }
                    }
                }
            }
        } else if (detailOpen) {
            int selected = cursorIndex;
            if (cardSprite == null) {
                cardSprite = new Sprite();
                cardSprite.imageSet = 19;
                cardSprite.load("/3", 10);
            }

            backdrop.drawFrameEx(graphics, 49, 0, 0, 0, 0, 0);
            drawText(graphics, cardNames[0][selected], 120, 58, 0, 2, 0);
            int base = boardOrder[0][cursorIndex] * 22;
            boolean special = readIntAt(cache, base + 8) == 1;
            byte[] stats = buildStats(selected, 0);
            int line = 0;
            int labelIndex = 0;

            while (line < GameUi.defaultSlots.length) {
                if (special) {
                    drawText(graphics, getString(GameUi.codesSecondary[labelIndex]), line < 10 ? 25 : 128, 73 + 12 * (line % 10), 0, 1, 0);
                } else {
                    drawText(graphics, getString(GameUi.codesPrimary[labelIndex]), line < 10 ? 25 : 128, 73 + 12 * (line % 10), 0, 1, 0);
                }

                drawText(graphics, new StringBuffer().append(stats[GameUi.defaultSlots[labelIndex]]).append("").toString(), line < 10 ? 126 : 218, 73 + 12 * (line % 10), 0, 4, stats[GameUi.defaultSlots[labelIndex]] > 89 ? 3 : (stats[GameUi.defaultSlots[labelIndex]] > 79 ? 1 : (stats[GameUi.defaultSlots[labelIndex]] > 69 ? 1 : 0)));
                ++line;
                ++labelIndex;
            }

            drawText(graphics, getString(746), 28, 200, 0, 1, 1);
            int flags;
            flags = cache[boardOrder[0][selected] * 22 + 6] & 255 | (cache[boardOrder[0][selected] * 22 + 6 + 1] << 8 & 65535);
            String positions = "";

            for (int bit = 0; bit < 9; ++bit) {
                if ((flags & 1 << bit) != 0) {
                    positions = new StringBuffer().append(positions).append(getString(bit + 13)).append("^").toString();
                }
            }

            if (positions.endsWith("^")) {
                positions = positions.substring(0, positions.length() - 1);
            }

            showOptionText(positions, 28, 148, 214, 10, 5, 0);
            drawText(graphics, getString(856), 158, 200, 0, 1, 1);
            cardSprite.drawFrameEx(graphics, (flags & 1024) != 0 ? 9 : 10, 120, 206, 0, 0, 0);
            if (consumeInput(256)) {
                detailOpen = false;
            }
        } else {
            GameUi.drawTitle(getString(990));
            boolean handled = false;
            if (GameUi.cancelOpen) {
                GameUi.showPanel(getString(689), -1, 2, true);
                if (consumeInput(256)) {
                    if (GameUi.confirmStep == 0) {
                        cursorIndex = 0;
                        scrollOffset = 0;
                        detailPanel = null;
                        rightPanel = null;
                        choosingCard = false;
                        GameUi.isInSpecialList(520);
                    }

                    GameUi.cancelOpen = false;
                    busy1 = true;
                }

                handled = true;
            }

            if (!handled) {
                if (consumeInput(256)) {
                    if (menuHistory == 0) {
                        detailOpen = true;
                    } else if (menuHistory == 1) {
                        menuEnabled = true;
                    } else {
                        choosingCard = true;
                        buildCardChoices(cursorIndex);
                    }
                } else if (consumeInput(4)) {
                    if (menuHistory < 4 && level > menuHistory - 2) {
                        ++menuHistory;
                    }
                } else if (consumeInput(64)) {
                    if (menuHistory > 0) {
                        --menuHistory;
                    }
                } else if (consumeInput(16)) {
                    if (cursorIndex == scrollOffset + 5 - 1) {
                        if (scrollOffset == cardPageTotals[0] - 5) {
                            scrollOffset = 0;
                        } else {
                            ++scrollOffset;
                        }
                    }

                    cursorIndex = (cursorIndex + 1 + cardPageTotals[0]) % cardPageTotals[0];
                    busy1 = true;
                } else if (consumeInput(1)) {
                    if (cursorIndex == scrollOffset) {
                        if (scrollOffset == 0) {
                            scrollOffset = cardPageTotals[0] - 5;
                        } else {
                            --scrollOffset;
                        }

                        if (scrollOffset < 0) {
                            scrollOffset = 0;
                        }
                    }

                    if (cardPageTotals[0] != 0) {
                        cursorIndex = (cursorIndex - 1 + cardPageTotals[0]) % cardPageTotals[0];
                    }

                    busy1 = true;
                }

                cardLevels[cursorIndex] = (byte) stepVertical(128, 2, cardLevels[cursorIndex], 9, true);
                if (consumeInput(4096)) {
                    if (GameUi.canSave) {
                        GameUi.cancelOpen = true;
                    } else {
                        menuHistory = 0;
                        scrollOffset = 0;
                        cursorIndex = 0;
                        GameUi.isInSpecialList(520);
                    }
                }
            }

        }
    }

}
