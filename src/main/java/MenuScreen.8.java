public final class MenuScreen extends GameCanvas  {
    public static int screenMode;
    static int selectedIndex3;
    public static boolean exitRequested;
    public static String statusText3;
    private static String hintText;
    public static boolean dirty3;
    public static int pageIndex;
    public static boolean roundInProgress;
    public static boolean confirmActive;
    public static int confirmStep;
    public static int progressStage;
    public static byte[] flags2;
    private static int pageIndex2;
    public static int cursorX4;
    public static int cursorY;
    public static boolean editing;
    private static byte[] headerBytes;
    public static boolean resumeFlag;
    public static int outputIndex;
    public static int exitTimer;
    private static byte[][] events;
    private static int cellIndex;
    public static int itemCount2;
    private static int capacity;
    private static int baseCapacity;
    private static byte[][] lookupTable2;
    private static byte[] limitsA;
    private static byte[] limitsC;
    private static byte[] limitsB;
    private static int[] mappedOptions;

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
                if (TeamData.teams[team].slots[slot].cardId > 10 && TeamData.teams[team].slots[slot].active) {
                    pickedCards[team][picked++] = (byte) TeamData.teams[team].slots[slot].cardId;
                }
                if (slot >= 11 && TeamData.teams[team].slots[slot].active) {
                    activeSubSlots[team][subs++] = (byte) slot;
                }
            }
        }

        if (recordStats) {
            for (int card = 0; card < 30; card++) {
                byte cardId = card < 18 ? cardSubMap[0][TeamData.teams[0].slots[card].cardId] : cardSubMap[0][card];
                int pageSlot;
                if ((pageSlot = getPageSlot(cardIds2[selectedIndex], cardId)) != -1 && (pageSlot & 0x8000) == 0) {
                    int rule = card < 18 ? TeamData.playerTeam.slots[card].rule : 0;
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
                byte cardId = cardSubMap[team][TeamData.teams[team].slots[slot].cardId];
                int pageSlot;
                if ((pageSlot = getPageSlot(cardIds2[team == 0 ? selectedIndex : ready], cardId)) != -1 && (pageSlot & 0x8000) == 0) {
                    boolean played = false;
                    if (slot >= 11) {
                        for (int sub = 0; sub < activeSubSlots[team].length - 1; sub++) {
                            if (activeSubSlots[team][sub] == slot && activeSubSlots[team][sub] > -1) {
                                played = true;
                                break;
                            }
                        }
                    } else {
                        played = true;
                    }

                    if (!played) {
                        if (stage < 4 && (stage != 2 || matchRound > 2)) {
                            int games = readStat(pageSlot, difficulty3 - 1 + 27);
                            games++;
                            byte oldRating = readStat(pageSlot, difficulty3 - 1 + 24);
                            int rating;
                            if ((rating = (oldRating * (games - 1) + 60) / games) < oldRating) {
                                writeStat(pageSlot, rating, difficulty3 - 1 + 24, false);
                            }
                        }
                    } else {
                        flagChanged(true);
                        recordMatch(pageSlot, stage == 1 ? stage - modeOffset(cheatCode) : stage);
                        if (stage < 4 && (stage != 2 || matchRound > 2)) {
                            writeStat(pageSlot, TeamData.teams[team].slots[slot].stageScore, stage - 1 + 18, true);
                            writeStat(pageSlot, TeamData.teams[team].slots[slot].levelScore, difficulty3 - 1 + 21, true);
                            int games = readStat(pageSlot, difficulty3 - 1 + 27);
                            games++;
                            byte oldRating = readStat(pageSlot, difficulty3 - 1 + 24);
                            writeStat(pageSlot, (oldRating * (games - 1) + TeamData.teams[team].slots[slot].rating * 10) / games,
                                    difficulty3 - 1 + 24, false);
                            writeStat(pageSlot, games, difficulty3 - 1 + 27, false);
                        }
                        writeStat(pageSlot, 100 - TeamData.teams[team].slots[slot].fatigue, 15, false);
                        writeStat(pageSlot, (cardAttributes[team * 660 + cardId * 22 + 4] << 4) + (readField(pageSlot, 14) & 0xf), 14, false);
                    }
                }
            }

            for (int card = 18; card < 30; card++) {
                int pageSlot;
                if ((pageSlot = getPageSlot(cardIds2[team == 0 ? selectedIndex : ready], card)) != -1 && (pageSlot & 0x8000) == 0
                        && stage < 4 && (stage != 2 || matchRound > 2)) {
                    int games = readStat(pageSlot, difficulty3 - 1 + 27);
                    games++;
                    byte oldRating = readStat(pageSlot, difficulty3 - 1 + 24);
                    int rating;
                    if ((rating = (oldRating * (games - 1) + 60) / games) < oldRating) {
                        writeStat(pageSlot, rating, difficulty3 - 1 + 24, false);
                    }
                }
            }
        }
    }

    private static void endRound() {
        if (itemCount2 > 0) {
            // events is a ring buffer of 100 entries starting at cellIndex
            for (int n = itemCount2 - 1; n >= 0; n--) {
                int slot = (n + cellIndex) % 100;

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
                            target = TeamData.fallbackChar;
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
                            band = difficultyStep > 5 ? (difficultyStep - 6 >> 1) + 1 : difficultyStep / 6;
                        } else {
                            band = difficultyStep > 2 ? difficultyStep - 1 >> 1 : 0;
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
            enqueueValue(capacity);
            setState(6);
        } else {
            for (int i = 0; i < GameCanvas.hitCounts[0].length; i++) {
                GameCanvas.hitCounts[0][i] = 0;
                GameCanvas.hitCounts[1][i] = 0;
            }
            GameCanvas.entryCount = 0;
            setSlot(1, cardIds2[ready], 0);

            if (!quorumReached) {
                TeamData.playerTeam.index = 0;
                TeamData.rivalTeam.index = 3;
            } else if (paused) {
                playerIndex = levelSpeeds[lives - 1];
                rivalIndex = levelSpeeds[3 - lives];
                TeamData.playerTeam.index = playerIndex;
                TeamData.rivalTeam.index = rivalIndex;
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
                drawMenuBar(true, 95, true);
                String firstName = effectDone ? getItemName(cardIds2[selectedIndex]) : getItemName(cardIds2[ready]);
                String secondName = effectDone ? getItemName(cardIds2[ready]) : getItemName(cardIds2[selectedIndex]);
                drawText(graphics, firstName + " " + getString(675) + " " + secondName, 120, 33, 0, 2, 0);
                openResourceStream(getString(977));
                backdrop.drawFrame(graphics, 66, 0, 100, 0, 0, 0);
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
                                    exitTimer = 120;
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
                                        exitTimer = 120;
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
                                setSlot(1, cardIds2[ready], 0);
                                cheatLength = cardIds2[ready];
                                isInSpecialList(262);
                        }
                    } else if (consumeInput(4096)) {
                        activeForm.readSlot(8, 0);
                        isInSpecialList(134);
                    }
                }
                break;
            case 257:
                if (handleInput(0)) {
                    if (consumeInput(8448)) {
                        short[] savedTiles = new short[30];

                        for (int i = 0; i < cardPageTotals[0]; i++) {
                            savedTiles[i] = readShortAt(tileData, (cheatCode << 6) + (cardSubMap[0][i] << 1));
                        }

                        for (int i = 0; i < cardPageTotals[0]; i++) {
                            currentOrder[0][i] = boardOrder[0][i] = cardSubMap[0][i] = (byte) i;
                        }

                        beginWrite(tileData);
                        cursor2 = cheatCode << 6;

                        for (int i = 0; i < cardPageTotals[0]; i++) {
                            writeShort(savedTiles[i]);
                        }

                        setSlot(0, cheatCode, 0);
                        mixEnabled = true;
                        endWrite();
                    }

                    isInSpecialList(256);
                }
                break;
            case 258:
                if (saveSection(0)) {
                    mixEnabled = true;
                    updateSlotScreen(514);
                    updateSlotScreen(518);
                    isInSpecialList(256);
                }
                break;
            case 259:
                if (updateState()) {
                    updateSlotScreen(518);
                    isInSpecialList(256);
                }
                break;
            case 260:
                if (drawOptions(0)) {
                    updateSlotScreen(515);
                    mixEnabled = true;
                    isInSpecialList(256);
                }
                break;
            case 261:
                if (updateDetailScreen(0)) {
                    updateSlotScreen(516);
                    mixEnabled = true;
                    isInSpecialList(256);
                }
                break;
            case 262:
                hintText = getString(171);
                if (handleInput(1)) {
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
                        saving = true;
                        loadSlotList(0, cheatCode);
                        saving = false;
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
}
