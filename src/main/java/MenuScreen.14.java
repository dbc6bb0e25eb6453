public final class MenuScreen extends GameCanvas {
    public static int state;
    static int returnState;
    static int menuIndex;
    public static String titleText;
    private static String hintText;
    private static int listOffset;
    public static boolean confirming;
    private static boolean actionLocked;
    public static boolean staffTitlePending;
    private static boolean hiredNotice;
    public static int dialogResult;
    private static String coachName;
    private static int subMenuIndex;
    private static int interactionStep;
    private static int removeIndex;
    private static int[] trainingCache;
    private static int formationMode;
    private static int[] teamMenuMarks;
    private static int lastChoice;
    private static int[] staffMenuMarks;
    private static int interactionResult;
    private static boolean interactionSucceeded;
    static int[] candidateIds;
    static int candidateCount;
    private static int targetPlayer;
    private static int targetStaff;
    public static int recordCount;
    public static boolean popupPending;

    private static void updateTeamMenu() {
        switch (state) {
            case 512: {
                drawBackground(true, 95, true);
                int marked = countMarked(teamMenuMarks);
                drawMenu(528, 6, -1, marked);
                setStatusText(new StringBuffer().append(GameCanvas.getText(1020 + menuIndex)).append("^").append(GameCanvas.getText(966)).toString());
                menuIndex = GameCanvas.navigateMenu(1, 16, menuIndex, 6, true);
                if (GameCanvas.consumeInput(8448)) {
                    lastChoice = menuIndex;
                    switch (menuIndex) {
                        case 0:
                            subMenuIndex = 0;
                            setState(513);
                            break;
                        case 1:
                            setState(514);
                            if (formationMode == -1) {
                                GameCanvas.selectedSlot = GameCanvas.cursorRow / 3;
                            } else {
                                GameCanvas.selectedSlot = GameCanvas.cursorRow % 3;
                            }
                            if (GameCanvas.cursorRow > GameCanvas.rowCount - 10 - 1) {
                                GameCanvas.scrollTop = GameCanvas.rowCount - 10 - 1;
                            }
                            break;
                        case 2:
                            prepareTraining();
                            setState(518);
                            break;
                        case 3:
                            setState(515);
                            break;
                        case 4:
                            setState(516);
                            break;
                        case 5:
                            GameCanvas.loadTeamView(0, GameCanvas.viewTeamId, true, false);
                            GameCanvas.prepareTeamView(GameCanvas.viewMode, GameCanvas.viewTeamId, false);
                            GameCanvas.setViewFlags(32, GameCanvas.viewMode);
                            setState(2051);
                            break;
                        default:
                            break;
                    }
                    // The chosen entry is no longer marked as new
                    teamMenuMarks[lastChoice] = 0;
                    return;
                }
                if (GameCanvas.consumeInput(4096)) {
                    GameCanvas.soundPlayer.play(8, 0);
                    setState(134);
                    return;
                }
                break;
            }
            case 513:
                if (updateSquadOrder(0)) {
                    short[] entries = new short[30];
                    for (int i = 0; i < GameCanvas.squadSizes[0]; i++) {
                        entries[i] = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.myTeamId << 6) + (GameCanvas.rosterOrder[0][i] << 1));
                    }
                    for (int i = 0; i < GameCanvas.squadSizes[0]; i++) {
                        byte slot = (byte) i;
                        GameCanvas.rosterOrder[0][i] = slot;
                        GameCanvas.displayOrder[0][i] = slot;
                        GameCanvas.baseOrder[0][i] = slot;
                    }
                    // Write the roster back in its new order
                    GameCanvas.beginWrite(GameCanvas.tileData);
                    GameCanvas.cursor2 = GameCanvas.myTeamId << 6;
                    for (int i = 0; i < GameCanvas.squadSizes[0]; i++) {
                        GameCanvas.writeShort(entries[i]);
                    }
                    GameCanvas.setSlot(0, GameCanvas.myTeamId, 0);
                    if (!inMatchMenu()) {
                        GameCanvas.needsRedraw = true;
                        setState(512);
                    }
                    GameCanvas.commitChanges();
                    return;
                }
                break;
            case 514:
                if (updateFormation(0)) {
                    GameCanvas.needsRedraw = true;
                    applyFormation();
                    setState(512);
                    return;
                }
                break;
            case 515:
                if (updateTactics(0)) {
                    leaveState(state);
                    GameCanvas.needsRedraw = true;
                    setState(512);
                    return;
                }
                break;
            case 516:
                if (updateSetPieces(0)) {
                    leaveState(state);
                    GameCanvas.needsRedraw = true;
                    setState(512);
                    return;
                }
                break;
            case 518:
                if (updateTraining()) {
                    trainingCache = null;
                    GameCanvas.needsRedraw = true;
                    leaveState(state);
                    setState(512);
                    return;
                }
                break;
            case 520: {
                drawBackground(true, 95, true);
                int marked = countMarked(staffMenuMarks);
                drawMenu(844, 4, -1, marked);
                setStatusText(new StringBuffer().append(GameCanvas.getText(1047 + menuIndex)).append("^").append(GameCanvas.getText(966)).toString());
                menuIndex = GameCanvas.navigateMenu(1, 16, menuIndex, 4, true);
                if (GameCanvas.consumeInput(8448)) {
                    lastChoice = menuIndex;
                    switch (menuIndex) {
                        case 0:
                            setState(523);
                            break;
                        case 1:
                            GameCanvas.loadStaffList();
                            setState(521);
                            staffTitlePending = false;
                            break;
                        case 2:
                            GameCanvas.loadStaffList();
                            setState(522);
                            break;
                        case 3:
                            setState(524);
                            break;
                        default:
                            break;
                    }
                    staffMenuMarks[lastChoice] = 0;
                    return;
                }
                if (GameCanvas.consumeInput(4096)) {
                    GameCanvas.soundPlayer.play(8, 0);
                    setState(134);
                }
                break;
            }
            case 521:
                updateCoachScreen();
                return;
            case 522: {
                boolean listReady = updateStaffList(0);
                if (confirming) {
                    showDialog(GameCanvas.getText(288), -1, 2, true);
                    if (GameCanvas.consumeInput(256)) {
                        if (dialogResult == 0) {
                            for (int i = 0; i < 4; i++) {
                                if (GameCanvas.saveData[i + 588] == targetStaff) {
                                    GameCanvas.saveData[i + 588] = -1;
                                    for (int j = 0; j < 3; j++) {
                                        if (GameCanvas.saveData[j + 789] == -1) {
                                            GameCanvas.saveData[j + 789] = (byte) targetStaff;
                                            break;
                                        }
                                    }
                                    menuIndex = 0;
                                    candidateCount = 0;
                                    int count = 0;
                                    for (int k = 0; k < 4; k++) {
                                        if (GameCanvas.saveData[k + 588] != -1) {
                                            candidateIds[count++] = GameCanvas.saveData[k + 588];
                                            candidateCount++;
                                        }
                                    }
                                    break;
                                }
                            }
                            // Recompute which skills the remaining staff still cover
                            for (int i = 0; i < 12; i++) {
                                GameCanvas.saveData[i] = 0;
                                for (int j = 0; j < 4; j++) {
                                    byte staff = GameCanvas.saveData[j + 588];
                                    if (staff != -1 && GameCanvas.staffData[staff * 18 + 7 + i] == 1) {
                                        GameCanvas.saveData[i] = 1;
                                        break;
                                    }
                                }
                            }
                            for (int i = 0; i < 30; i++) {
                                for (int j = 0; j < 3; j++) {
                                    if (GameCanvas.saveData[GameCanvas.trainingSchedule[i][j]] == 0 && GameCanvas.trainingSchedule[i][j] != 12) {
                                        GameCanvas.trainingSchedule[i][j] = 11;
                                    }
                                }
                            }
                            for (int i = 0; i < 30; i++) {
                                GameCanvas.trainingProgress += 2;
                            }
                            GameCanvas.applyStaffChanges();
                            confirming = false;
                            dialogResult = 1;
                            rebuildStaffMenu();
                            return;
                        }
                        confirming = false;
                        return;
                    }
                    break;
                }
                if (GameCanvas.consumeInput(256) && candidateCount > 0 && listReady) {
                    targetStaff = candidateIds[menuIndex];
                    confirming = true;
                    return;
                }
                if (GameCanvas.consumeInput(4096) && candidateCount > 0) {
                    setState(520);
                    menuIndex = 2;
                    return;
                }
                break;
            }
            case 523: {
                titleText = GameCanvas.getText(951);
                hintText = GameCanvas.getText(171);
                updateHiringList();
                if (confirming) {
                    boolean canHire = false;
                    boolean affordable = GameCanvas.getBudget(GameCanvas.myTeamId) > GameCanvas.staffData[targetStaff * 18 + 5];
                    int buttons = 1;
                    String message;
                    if (GameCanvas.staffCount > 3) {
                        message = GameCanvas.getText(290);
                    } else if (!affordable) {
                        message = GameCanvas.getText(291);
                    } else {
                        String offer = GameCanvas.replaceToken(GameCanvas.getText(292), "this coach", coachName);
                        String wages = GameCanvas.replaceTokens(GameCanvas.getText(759), "KEY_MONEY1", GameCanvas.formatMoney(GameCanvas.staffData[targetStaff * 18 + 5] * 12), "KEY_MONEY2",
                                GameCanvas.formatMoney(GameCanvas.getBudget(GameCanvas.myTeamId) * 12));
                        message = new StringBuffer().append(offer).append(" ").append(wages).toString();
                        buttons = 2;
                        canHire = true;
                    }
                    showDialog(message, -1, buttons, true);
                    if (GameCanvas.consumeInput(256)) {
                        if (dialogResult == 0 && canHire) {
                            for (int i = 0; i < 4; i++) {
                                if (GameCanvas.saveData[i + 588] == -1) {
                                    GameCanvas.saveData[i + 588] = (byte) targetStaff;
                                    GameCanvas.wageBill += GameCanvas.staffData[targetStaff * 18 + 5];
                                    break;
                                }
                            }
                            for (int i = 0; i < 12; i++) {
                                if (GameCanvas.saveData[i] != 1 && GameCanvas.staffData[targetStaff * 18 + 7 + i] == 1) {
                                    GameCanvas.saveData[i] = 1;
                                }
                            }
                            hiredNotice = true;
                        }
                        confirming = false;
                        dialogResult = 1;
                        return;
                    }
                    break;
                }
                if (hiredNotice) {
                    showDialog(GameCanvas.replaceToken(GameCanvas.replaceToken(GameCanvas.getText(499), "PLAYER_TYPE", GameCanvas.getText(498)), "PLAYER_NAME", GameCanvas.staffName(targetStaff)), -1, 1,
                            true);
                    if (GameCanvas.consumeInput(256)) {
                        menuIndex = 0;
                        GameCanvas.onStaffHired();
                        hiredNotice = false;
                        return;
                    }
                }
                if (!hiredNotice && candidateCount > 0) {
                    if (GameCanvas.consumeInput(8448)) {
                        targetStaff = candidateIds[menuIndex];
                        confirming = true;
                        GameCanvas.staffCount = 0;
                        for (int i = 0; i < 4; i++) {
                            if (GameCanvas.saveData[i + 588] != -1) {
                                GameCanvas.staffCount++;
                            }
                        }
                        break;
                    }
                    if (GameCanvas.consumeInput(4096)) {
                        setState(520);
                        menuIndex = 0;
                        return;
                    }
                }
                break;
            }
            case 524:
                GameCanvas.updateStaffOptions();
                return;
            default:
                break;
        }
    }

    private static void updateCoachScreen() {
        if (staffTitlePending && !GameCanvas.detailView && !GameCanvas.compareView && !GameCanvas.infoView) {
            titleText = GameCanvas.getText(362);
        }
        hintText = GameCanvas.getText(171);
        GameCanvas.drawStaffOverview();
        if (!GameCanvas.detailView && !GameCanvas.compareView && !GameCanvas.infoView) {
            if (GameCanvas.consumeInput(8192)) {
                GameCanvas.detailView = false;
                GameCanvas.applyStaffChanges();
                staffTitlePending = false;
                return;
            }
            if (GameCanvas.consumeInput(4096)) {
                GameCanvas.staffSelection = null;
            }
        } else if (GameCanvas.consumeInput(4096)) {
            GameCanvas.detailView = false;
            GameCanvas.compareView = false;
            GameCanvas.infoView = false;
            return;
        }
    }

    private static void confirmPlayerAction(boolean firstFlag, boolean secondFlag, int status, int mode) {
        String message = null;
        int playerId = GameCanvas.playerIdAt(GameCanvas.myTeamId, GameCanvas.displayOrder[0][GameCanvas.selectedSlot]);
        if (actionLocked) {
            message = GameCanvas.getText(872);
        } else if (menuIndex == 1) {
            message = GameCanvas.getText(447 + (firstFlag ? 0 : 1));
        } else if (menuIndex == 2) {
            message = GameCanvas.getText(447 + (secondFlag ? 0 : 1));
        } else if (menuIndex == 3) {
            if (GameCanvas.squadSizes[0] <= 16) {
                message = GameCanvas.getText(712);
            } else {
                message = GameCanvas.getText(449);
            }
        }
        int buttons;
        if (actionLocked) {
            buttons = 1;
        } else {
            buttons = menuIndex == 3 && GameCanvas.squadSizes[0] <= 16 ? 1 : 2;
        }
        showDialog(message, -1, buttons, true);
        if (GameCanvas.consumeInput(256)) {
            if (dialogResult == 0) {
                if (menuIndex == 1) {
                    if (firstFlag) {
                        GameCanvas.setPlayerStatus(playerId, status & ~1);
                        GameCanvas.setPlayerStatus(playerId, GameCanvas.getPlayerStatus(playerId) & 0xf);
                    } else {
                        GameCanvas.setPlayerStatus(playerId, status | 1);
                        GameCanvas.setPlayerStatus(playerId, GameCanvas.getPlayerStatus(playerId) & 0xf | 0x10 | 0x80);
                    }
                } else if (menuIndex == 2) {
                    if (secondFlag) {
                        GameCanvas.setPlayerStatus(playerId, status & ~2);
                        GameCanvas.setPlayerStatus(playerId, GameCanvas.getPlayerStatus(playerId) & 0xf);
                    } else {
                        GameCanvas.setPlayerStatus(playerId, status | 2);
                        GameCanvas.setPlayerStatus(playerId, GameCanvas.getPlayerStatus(playerId) & 0xf | 0x10 | 0x80);
                    }
                } else if (menuIndex == 3 && GameCanvas.squadSizes[0] > 16) {
                    int releasedSlot;
                    if (GameCanvas.selectedSlot < 11) {
                        // A starter leaves: the best available substitute takes the slot
                        int bestRating = 0;
                        int bestSlot = 11;
                        for (int slot = 11; slot < GameCanvas.squadSizes[0]; slot++) {
                            int statBase = 0 + slot * 22;
                            int score = 0 + GameCanvas.statValue(GameCanvas.playerStats[statBase])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 2])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 3])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 14])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 15])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 1])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 16])
                                    + GameCanvas.statValue(GameCanvas.playerStats[statBase + 17]);
                            int candidate = GameCanvas.playerIdAt(GameCanvas.myTeamId, slot);
                            if (candidate >= 0) {
                                int positions = GameCanvas.playerPositions(candidate);
                                int penalty = Tactics.positionPenalty(1 << GameCanvas.positionIndex(Lineups.teams[0].slots[GameCanvas.selectedSlot].position), positions);
                                int rating;
                                if (penalty == 0) {
                                    rating = score << 1;
                                } else if (penalty == 7) {
                                    rating = 0;
                                } else {
                                    rating = score >> penalty;
                                }
                                boolean unavailable = false;
                                int recordOffset = 0;
                                int rosterId = GameCanvas.playerIdAt(0, GameCanvas.displayOrder[0][slot]);
                                for (int k = 0; k < 30; k++) {
                                    recordOffset = 108 + k * 16;
                                    if (((GameCanvas.saveData[recordOffset] & 0xff) << 8) + (GameCanvas.saveData[recordOffset + 1] & 0xff) == rosterId) {
                                        break;
                                    }
                                }
                                if ((GameCanvas.saveData[recordOffset + 12 + GameCanvas.currentPeriod - 1] & 0x80) != 0 && GameCanvas.currentPeriod < 4 && GameCanvas.currentPeriod > 0) {
                                    unavailable = true;
                                }
                                if (GameCanvas.playerStats[statBase + 4] > 4) {
                                    unavailable = true;
                                }
                                if (unavailable) {
                                    rating = 0;
                                }
                                if (rating > bestRating) {
                                    bestRating = rating;
                                    bestSlot = slot;
                                }
                            }
                        }
                        releasedSlot = bestSlot;
                        GameCanvas.swapPlayers(0, GameCanvas.selectedSlot, releasedSlot, GameCanvas.squadSizes[0]);
                        System.arraycopy(GameCanvas.baseOrder[0], 0, GameCanvas.rosterOrder[0], 0, GameCanvas.baseOrder[0].length);
                        short[] entries = new short[30];
                        for (int k = 0; k < GameCanvas.squadSizes[0]; k++) {
                            entries[k] = GameCanvas.readShortAt(GameCanvas.tileData, (GameCanvas.myTeamId << 6) + (GameCanvas.rosterOrder[0][k] << 1));
                        }
                        for (int k = 0; k < GameCanvas.squadSizes[0]; k++) {
                            byte slot = (byte) k;
                            GameCanvas.rosterOrder[0][k] = slot;
                            GameCanvas.displayOrder[0][k] = slot;
                            GameCanvas.baseOrder[0][k] = slot;
                        }
                        GameCanvas.beginWrite(GameCanvas.tileData);
                        GameCanvas.cursor2 = GameCanvas.myTeamId << 6;
                        for (int k = 0; k < GameCanvas.squadSizes[0]; k++) {
                            GameCanvas.writeShort(entries[k]);
                        }
                        GameCanvas.setSlot(0, GameCanvas.myTeamId, 0);
                    } else {
                        releasedSlot = GameCanvas.selectedSlot;
                    }
                    int releasedId = GameCanvas.playerIdAt(GameCanvas.myTeamId, releasedSlot);
                    for (int k = 0; k < recordCount; k++) {
                        byte[] record = getRecord(k);
                        byte type = record[0];
                        if ((type == 6 || type == 4) && GameCanvas.readShortAt(record, 3) == releasedId) {
                            if (record[16] < 1) {
                                record[16] = 1;
                            }
                            if (type == 4) {
                                record[20] = 3;
                            }
                            if (type == 6) {
                                record[15] = 99;
                            }
                        }
                    }
                    GameCanvas.setPlayerStatus(releasedId, status & ~1);
                    GameCanvas.setPlayerStatus(releasedId, GameCanvas.getPlayerStatus(releasedId) & 0xf);
                    GameCanvas.putByte(GameCanvas.playerTeams, GameCanvas.playerOffset(playerId), (byte) -1);
                    for (int k = 0; k < 30; k++) {
                        int offset = (GameCanvas.myTeamId << 6) + (k << 1);
                        if (GameCanvas.readShortAt(GameCanvas.tileData, offset) == releasedId) {
                            GameCanvas.putShort(GameCanvas.tileData, offset, (short) -1);
                        }
                    }
                    GameCanvas.playerData[releasedId * 36 + 17] = -1;
                    GameCanvas.putShort(GameCanvas.playerData, releasedId * 36 + 2, (short) 0);
                    GameCanvas.putShort(GameCanvas.playerData, releasedId * 36, (short) -1);
                    GameCanvas.setSlot(0, GameCanvas.myTeamId, 0);
                    if (!inMatchMenu()) {
                        if (mode == 0) {
                            interactionResult = 4;
                            setState(131075);
                        } else {
                            resetLineupView();
                            GameCanvas.highlightIndex = -1;
                            subMenuIndex = 0;
                            GameCanvas.selectedSlot = 0;
                            GameCanvas.scrollTop = 0;
                        }
                    } else {
                        popupPending = false;
                    }
                }
            }
            confirming = false;
            dialogResult = 1;
        }
    }

    // The mood level lives in the high nibble of the byte at the given offset
    private static void stepMood(int level, int offset) {
        if (level < 5 && level > 0) {
            level--;
            GameCanvas.playerData[offset] = (byte) (GameCanvas.playerData[offset] & 0xf | (level & 0xf) << 4);
        }
    }

    private static void updateInteractionMenu() {
        int base = targetPlayer * 36;
        int moodOffset = base + 14;
        int conditionOffset = base + 15;
        int mood = (GameCanvas.getPlayerByte(targetPlayer, 14) & 0xf0) >> 4;
        boolean warnable = (GameCanvas.getPlayerByte(targetPlayer, 7) & 0x80) != 0;
        GameCanvas.drawText(GameCanvas.titleFont, GameCanvas.playerName(targetPlayer), 120, 47, 0, 2, 1);
        if (mood >= 5) {
            drawOption("TEXT.STR_VISIT_THE_PATIENT", 40, 80, true);
            menuIndex = 4;
        } else {
            drawOption(GameCanvas.getText(456), 40, 80, menuIndex == 0);
            drawOption(GameCanvas.getText(457), 40, 100, menuIndex == 1);
            drawOption(GameCanvas.getText(458), 40, 120, menuIndex == 2);
            if (warnable) {
                drawOption("TEXT.STR_WARN1", 40, 140, menuIndex == 3);
            }
            menuIndex = GameCanvas.navigateMenu(1, 16, menuIndex, warnable ? 4 : 3, true);
        }
        setStatusText("PLAYER_INTER_STR STR_MAX_INTERACTION_COUNT ");
        if (confirming) {
            showDialog(menuIndex == 1 ? GameCanvas.getText(459) : GameCanvas.getText(460), -1, 1, true);
            if (GameCanvas.consumeInput(8448)) {
                confirming = false;
            }
            return;
        }
        if (GameCanvas.consumeInput(8448)) {
            if (menuIndex == 1) {
                for (int k = 0; k < 8; k++) {
                    if (GameCanvas.readShortAt(GameCanvas.saveData, 773 + (k << 1)) == targetPlayer) {
                        confirming = true;
                        return;
                    }
                }
            } else if (menuIndex == 4 && (GameCanvas.getPlayerByte(targetPlayer, 6) & 0x80) != 0) {
                confirming = true;
                return;
            }
            interactionResult = menuIndex;
            GameCanvas.saveData[772] = (byte) (GameCanvas.saveData[772] + 1);
            interactionSucceeded = true;
            if (menuIndex == 3) {
                int lowBits = GameCanvas.getPlayerByte(targetPlayer, 14) & 0xf;
                GameCanvas.setPlayerByte(targetPlayer, lowBits | 0x20, 14, false);
                byte flags = GameCanvas.getPlayerByte(targetPlayer, 7);
                GameCanvas.setPlayerByte(targetPlayer, flags & 0x7f, 7, false);
                interactionResult = 6;
            } else if (menuIndex == 4) {
                if (mood - 5 > 2) {
                    mood -= 2;
                } else if (mood - 5 > 1) {
                    mood--;
                }
                GameCanvas.playerData[moodOffset] = (byte) (GameCanvas.playerData[moodOffset] & 0xf | (mood & 0xf) << 4);
                GameCanvas.playerData[base + 6] = (byte) (GameCanvas.playerData[base + 6] | 0x80);
                interactionResult = 3;
            } else if (GameCanvas.saveData[772] <= 8 && interactionSucceeded) {
                if (menuIndex == 0) {
                    stepMood(mood, moodOffset);
                } else if (menuIndex == 2) {
                    GameCanvas.playerData[conditionOffset] = 99;
                }
            }
            setState(131075);
        }
        if (GameCanvas.consumeInput(4096)) {
            setState(131072);
        }
    }

    private static void showInteractionResult() {
        String body = "";
        String heading = "";
        String name = new StringBuffer().append(GameCanvas.playerName(targetPlayer)).append(" ").toString();
        if (interactionResult == 4) {
            body = new StringBuffer().append(body).append(GameCanvas.replaceTokens(GameCanvas.getText(461), "KEY_PLAYER", name, "", "")).toString();
            GameCanvas.setSlot(0, GameCanvas.myTeamId, 0);
        } else if (interactionResult == 5) {
            body = new StringBuffer().append(body).append(GameCanvas.replaceTokens(GameCanvas.getText(462), "KEY_PLAYER", name, "", "")).toString();
        } else if (interactionResult == 6) {
            heading = "TEXT.STR_WARN_EFFECTED";
            body = new StringBuffer().append(body).append(name).append("TEXT.STR_MORALE_UP").toString();
        } else if (GameCanvas.saveData[772] <= 8) {
            switch (interactionResult) {
                case 0:
                    heading = new StringBuffer().append(GameCanvas.getText(456)).append(" ").append(interactionSucceeded ? GameCanvas.getText(463) : GameCanvas.getText(464)).toString();
                    if (interactionSucceeded) {
                        body = new StringBuffer().append(body).append(GameCanvas.getText(465)).toString();
                    }
                    break;
                case 1:
                    heading = new StringBuffer().append(GameCanvas.getText(457)).append(" ").append(interactionSucceeded ? GameCanvas.getText(463) : GameCanvas.getText(464)).toString();
                    if (interactionSucceeded) {
                        body = new StringBuffer().append(body).append(GameCanvas.getText(466)).toString();
                    }
                    break;
                case 2:
                    heading = new StringBuffer().append(GameCanvas.getText(467)).append(" ").append(interactionSucceeded ? GameCanvas.getText(463) : GameCanvas.getText(464)).toString();
                    if (interactionSucceeded) {
                        body = new StringBuffer().append(body).append(GameCanvas.getText(468)).toString();
                    }
                    break;
                case 3:
                    heading = GameCanvas.replaceToken(GameCanvas.getText(469), "REUSLT_TYPE", interactionSucceeded ? GameCanvas.getText(463) : GameCanvas.getText(464));
                    if (interactionSucceeded) {
                        body = GameCanvas.replaceToken(GameCanvas.getText(470), "PLAYER_NAME", GameCanvas.playerName(targetPlayer));
                    }
                    break;
                default:
                    break;
            }
        } else {
            heading = GameCanvas.getText(471);
            body = GameCanvas.getText(472);
        }
        GameCanvas.drawText(GameCanvas.titleFont, heading, 120, 60, 0, 2, 0);
        GameCanvas.drawWrappedText(body, 120, 90, 10, 0, 2, 0, -1);
        if (GameCanvas.consumeInput(4096)) {
            if (interactionResult == 4) {
                setState(1037);
                return;
            }
            if (state == 74) {
                // Drop the handled entry from the candidate list
                if (candidateCount > 0) {
                    System.arraycopy(candidateIds, removeIndex + 1, candidateIds, removeIndex, candidateCount - removeIndex - 1);
                }
                setState(--candidateCount <= 0 ? 133 : 72);
                if (menuIndex > 0) {
                    menuIndex--;
                }
                interactionStep = 0;
                return;
            }
            if (!inMatchMenu()) {
                if (returnState == 1048584) {
                    setState(1048586);
                    return;
                }
                setState(513);
                return;
            }
            popupPending = false;
        }
    }
}
