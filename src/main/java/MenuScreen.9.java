public final class MenuScreen extends GameCanvas {
    public static int currentState;
    static int returnState;
    static int selectedIndex;
    public static String leftSoftKey;
    private static String rightSoftKey;
    private static int savedValue;
    public static boolean menuLocked;
    public static boolean editLocked;
    public static boolean confirmShown;
    public static boolean noticeActive;
    private static boolean emptyWarning;
    private static boolean hireNotice;
    public static int hireStep;
    private static String highlightedName;
    private static int lastMenuIndex;
    private static int detailMode;
    private static int[] menuBadges;
    private static int[] filterLabelIds;
    private static int[] filterValues;
    private static int[] formLabelIds;
    static String[] formValues;
    private static int[] positionLabelIds;
    private static int[] rangeModeLabelIds;
    private static int ageMode;
    private static int ageMin;
    private static int positionIndex;
    private static int filterValue;
    private static int filterIndex;
    private static int priceMode;
    private static int ratingMode;
    private static int ratingMin;
    private static int ratingMax;
    private static int ageMax;
    static int[] listIds;
    static int listCount;
    static int listScroll;
    private static int reportPage;
    private static int selectedPlayer;
    private static int selectedScout;
    private static int transferPage;
    private static boolean openedFromMenu;

    private static void updateTransferStates() {
        switch (currentState) {
            case 1027:
                {
                    boolean listReady = runScoutList(1);
                    if (confirmShown) {
                        showMessageBox(GameCanvas.getString(289), -1, 1, true);
                        if (GameCanvas.isKeyPressed(256)) {
                            confirmShown = false;
                            return;
                        }
                        break;
                    }
                    if (GameCanvas.isKeyPressed(8448) && listReady) {
                        selectedScout = listIds[selectedIndex];
                        for (int i = 0; i < 2; i++) {
                            int slot = 592 + i * 6;
                            if (GameCanvas.saveData[slot] == selectedScout) {
                                if (GameCanvas.saveData[slot + 1] == -1) {
                                    setState(524288);
                                    return;
                                }
                                confirmShown = true;
                                return;
                            }
                        }
                        break;
                    }
                    if (GameCanvas.isKeyPressed(4096) && listCount != 0) {
                        setState(1037);
                        selectedIndex = 7;
                        return;
                    }
                    break;
                }
            case 1029:
                {
                    leftSoftKey = GameCanvas.getString(951);
                    rightSoftKey = GameCanvas.getString(171);
                    runScoutList(1);
                    if (confirmShown) {
                        boolean hire = false;
                        boolean affordable = GameCanvas.getBalance(GameCanvas.currentTeam)
                                > GameCanvas.scoutTable[selectedScout * 10 + 3];
                        int buttons = 1;
                        String s;
                        if (GameCanvas.hiredCount > 1) {
                            s = GameCanvas.getString(293);
                        } else if (!affordable) {
                            s = GameCanvas.getString(291);
                        } else {
                            String question = GameCanvas.replaceToken(GameCanvas.getString(294), "this scout", highlightedName);
                            String costs = GameCanvas.replaceTokens(GameCanvas.getString(760), "KEY_MONEY1",
                                    GameCanvas.formatMoney(GameCanvas.scoutTable[selectedScout * 10 + 3] * 12), "KEY_MONEY2",
                                    GameCanvas.formatMoney(GameCanvas.getBalance(GameCanvas.currentTeam) * 12));
                            s = new StringBuffer().append(question).append(" ").append(costs).toString();
                            buttons = 2;
                            hire = true;
                        }
                        showMessageBox(s, -1, buttons, true);
                        if (GameCanvas.isKeyPressed(256)) {
                            if (hireStep == 0 && hire) {
                                // put the scout into the first free slot
                                for (int i = 0; i < 2; i++) {
                                    int slot = 592 + i * 6;
                                    if (GameCanvas.saveData[slot] == -1) {
                                        GameCanvas.saveData[slot] = (byte) selectedScout;
                                        GameCanvas.wageBill += GameCanvas.scoutTable[selectedScout * 10 + 3];
                                        break;
                                    }
                                }
                                hireNotice = true;
                            }
                            confirmShown = false;
                            hireStep = 1;
                            return;
                        }
                        break;
                    }
                    if (hireNotice) {
                        showMessageBox(GameCanvas.replaceToken(GameCanvas.replaceToken(GameCanvas.getString(499), "PLAYER_TYPE",
                                GameCanvas.getString(81)), "PLAYER_NAME", GameCanvas.scoutName(selectedScout)), -1, 1, true);
                        if (GameCanvas.isKeyPressed(256)) {
                            selectedIndex = 0;
                            GameCanvas.commitChanges();
                            hireNotice = false;
                            return;
                        }
                    }
                    if (!hireNotice) {
                        if (GameCanvas.isKeyPressed(8448) && listCount != 0) {
                            confirmShown = true;
                            selectedScout = listIds[selectedIndex];
                            GameCanvas.hiredCount = 0;
                            for (int i = 0; i < 2; i++) {
                                if (GameCanvas.saveData[592 + i * 6] != -1) {
                                    GameCanvas.hiredCount++;
                                }
                            }
                            break;
                        }
                        if (GameCanvas.isKeyPressed(4096) && listCount != 0) {
                            setState(1037);
                            selectedIndex = 6;
                            return;
                        }
                    }
                    break;
                }
            case 1030:
                leftSoftKey = "";
                rightSoftKey = GameCanvas.getString(171);
                if (GameCanvas.isKeyPressed(4096) && !menuLocked && !editLocked && !noticeActive) {
                    saveMenuState();
                    GameCanvas.screenManager.open(8, 0);
                    setState(134);
                    return;
                }
                updateActiveView(true);
                return;
            case 1031:
                prepareList(0, false);
                updateOverview();
                if (GameCanvas.isKeyPressed(4096) && listCount != 0) {
                    setState(1037);
                    return;
                }
                break;
            case 1032:
                drawScreenFrame(true, 1, true);
                updateReports();
                return;
            case 1033:
                {
                    prepareList(0, false);
                    if (listCount == 0) {
                        GameCanvas.redrawNeeded = true;
                        prepareList(0, false);
                        showMessageBox(GameCanvas.getString(492), -1, 1, true);
                        if (GameCanvas.isKeyPressed(256)) {
                            GameCanvas.resetSearch = true;
                            setState(1037);
                            return;
                        }
                        break;
                    }
                    boolean busy = runPlayerList(-1);
                    if (GameCanvas.isKeyPressed(256) && emptyWarning) {
                        emptyWarning = false;
                        return;
                    }
                    if (GameCanvas.isKeyPressed(8448) && !busy) {
                        detailMode = 8;
                        selectedPlayer = listIds[GameCanvas.listCursor];
                        setState(1048582);
                        return;
                    }
                    if (GameCanvas.isKeyPressed(4096) && !busy) {
                        setState(1037);
                        return;
                    }
                    if (GameCanvas.isKeyPressed(1024)) {
                        int scouts = 0;
                        for (int i = 0; i < 2; i++) {
                            if (GameCanvas.saveData[592 + i * 6] != -1) {
                                scouts++;
                            }
                        }
                        if (scouts > 0) {
                            selectedPlayer = listIds[GameCanvas.listCursor];
                            GameCanvas.prepareTeamData(0, GameCanvas.currentTeam, 0);
                            setState(1038);
                            return;
                        }
                        emptyWarning = true;
                        return;
                    }
                    break;
                }
            case 1035:
                {
                    prepareList(0, false);
                    if (listCount == 0) {
                        showMessageBox(GameCanvas.getString(493), -1, 1, true);
                        if (GameCanvas.isKeyPressed(256)) {
                            setState(1037);
                            selectedIndex = 4;
                            return;
                        }
                        break;
                    }
                    boolean busy = runPlayerList(-1);
                    if (GameCanvas.isKeyPressed(8448) && !busy) {
                        detailMode = 7;
                        selectedPlayer = listIds[GameCanvas.listCursor];
                        setState(1048582);
                        return;
                    }
                    if (GameCanvas.isKeyPressed(4096) && !noticeActive && !isBusy()) {
                        listScroll = 0;
                        setState(1037);
                        selectedIndex = 4;
                        return;
                    }
                    break;
                }
            case 1036:
                {
                    drawScreenFrame(true, 1, true);
                    drawInputRow(GameCanvas.getString(formLabelIds[0]), formValues[0], 15, 50, 115, selectedIndex == 0, false, false);
                    drawChoiceRow(GameCanvas.getString(formLabelIds[1]), formValues[1], 15, 70, 180, 1 == selectedIndex, false, 1 == selectedIndex);
                    drawChoiceRow(ageMode == 2 ? GameCanvas.getString(formLabelIds[2]) : "", GameCanvas.formatNumber(Integer.parseInt(formValues[2])), 15, 90, 180, 2 == selectedIndex, false, 2 == selectedIndex);
                    if (ageMode == 2) {
                        drawChoiceRow(GameCanvas.getString(formLabelIds[3]), GameCanvas.formatNumber(Integer.parseInt(formValues[3])), 15, 110, 180, 3 == selectedIndex, false, 3 == selectedIndex);
                    }
                    drawChoiceRow(GameCanvas.getString(formLabelIds[4]), formValues[4], 15, 130, 180, 4 == selectedIndex, false, 4 == selectedIndex);
                    drawChoiceRow(GameCanvas.getString(formLabelIds[5]), formValues[5], 15, 150, 180, 5 == selectedIndex, false, 5 == selectedIndex);
                    drawInputRow(priceMode == 2 ? GameCanvas.getString(formLabelIds[6]) : "", formValues[6].equals("") ? "0" : GameCanvas.formatNumber(Integer.parseInt(formValues[6])), 20, 170, 180,
                            6 == selectedIndex, true, false);
                    if (priceMode == 2) {
                        drawInputRow(GameCanvas.getString(formLabelIds[7]), formValues[7].equals("") ? GameCanvas.formatNumber(150000) : GameCanvas.formatNumber(Integer.parseInt(formValues[7])), 20, 190, 180,
                                7 == selectedIndex, true, false);
                    }
                    drawChoiceRow(GameCanvas.getString(formLabelIds[8]), formValues[8], 15, 210, 180, 8 == selectedIndex, false, 8 == selectedIndex);
                    drawChoiceRow(GameCanvas.getString(formLabelIds[9]), formValues[9], 15, 230, 180, 9 == selectedIndex, false, 9 == selectedIndex);
                    drawInputRow(ratingMode == 2 ? GameCanvas.getString(formLabelIds[10]) : "", formValues[10].equals("") ? "0" : GameCanvas.formatNumber(Integer.parseInt(formValues[10])), 20, 250, 180,
                            10 == selectedIndex, true, false);
                    if (ratingMode == 2) {
                        drawInputRow(GameCanvas.getString(formLabelIds[11]), formValues[11].equals("") ? GameCanvas.formatNumber(150000) : GameCanvas.formatNumber(Integer.parseInt(formValues[11])), 20, 270, 180,
                                11 == selectedIndex, true, false);
                    }
                    String hint;
                    if (selectedIndex == 0) {
                        hint = GameCanvas.getString(987);
                    } else {
                        hint = GameCanvas.getString(903);
                    }
                    setHintText(hint);
                    switch (selectedIndex) {
                        case 0:
                        case 6:
                        case 7:
                            GameCanvas.inputMaxValue = 150000;
                            editInputText(selectedIndex == 0, false);
                            formValues[selectedIndex] = GameCanvas.inputBuffer.toString();
                            break;
                        case 1:
                            ageMode = GameCanvas.cycleValue(2097216, 8388612, ageMode, rangeModeLabelIds.length, true);
                            formValues[1] = GameCanvas.getString(rangeModeLabelIds[ageMode]);
                            if (ageMode == 0) {
                                ageMin = 0;
                                formValues[2] = String.valueOf(ageMin + 15);
                                break;
                            }
                            if (ageMode == 1) {
                                ageMin = 25;
                                formValues[2] = String.valueOf(ageMin + 15);
                                break;
                            }
                            ageMin = 0;
                            ageMax = 25;
                            formValues[2] = String.valueOf(ageMin + 15);
                            formValues[3] = String.valueOf(ageMax + 15);
                            break;
                        case 2:
                            ageMin = GameCanvas.cycleValue(2097216, 8388612, ageMin, 26, true);
                            formValues[2] = String.valueOf(ageMin + 15);
                            break;
                        case 3:
                            ageMax = GameCanvas.cycleValue(2097216, 8388612, ageMax, 26, true);
                            formValues[3] = String.valueOf(ageMax + 15);
                            break;
                        case 4:
                            positionIndex = GameCanvas.cycleValue(2097216, 8388612, positionIndex, positionLabelIds.length, true);
                            formValues[4] = GameCanvas.getString(positionLabelIds[positionIndex]);
                            break;
                        case 5:
                            priceMode = GameCanvas.cycleValue(2097216, 8388612, priceMode, rangeModeLabelIds.length, true);
                            formValues[5] = GameCanvas.getString(rangeModeLabelIds[priceMode]);
                            if (priceMode == 0) {
                                formValues[6] = "0";
                                break;
                            }
                            if (priceMode == 1) {
                                formValues[6] = "15000";
                                break;
                            }
                            formValues[6] = "0";
                            formValues[7] = "15000";
                            break;
                        case 8:
                            filterIndex = GameCanvas.cycleValue(2097216, 8388612, filterIndex, 5, true);
                            filterValue = filterValues[filterIndex];
                            formValues[8] = GameCanvas.getString(filterLabelIds[filterIndex]);
                            break;
                        case 9:
                            ratingMode = GameCanvas.cycleValue(2097216, 8388612, ratingMode, rangeModeLabelIds.length, true);
                            formValues[9] = GameCanvas.getString(rangeModeLabelIds[ratingMode]);
                            if (ratingMode == 0) {
                                ratingMin = 40;
                                formValues[10] = String.valueOf(ratingMin);
                                break;
                            }
                            if (ratingMode == 1) {
                                ratingMin = 100;
                                formValues[10] = String.valueOf(ratingMin);
                                break;
                            }
                            ratingMin = 40;
                            ratingMax = 100;
                            formValues[10] = String.valueOf(ratingMin);
                            formValues[11] = String.valueOf(ratingMax);
                            break;
                        case 10:
                            // ratings step by 5 and wrap within 40..100
                            if (GameCanvas.isKeyPressed(2097216)) {
                                if ((ratingMin -= 5) < 40) {
                                    ratingMin = 100;
                                }
                            } else if (GameCanvas.isKeyPressed(8388612) && (ratingMin += 5) > 100) {
                                ratingMin = 40;
                            }
                            formValues[10] = String.valueOf(ratingMin);
                            break;
                        case 11:
                            if (GameCanvas.isKeyPressed(2097216)) {
                                if ((ratingMax -= 5) < 40) {
                                    ratingMax = 100;
                                }
                                formValues[11] = String.valueOf(ratingMax);
                                break;
                            }
                            if (GameCanvas.isKeyPressed(8388612) && (ratingMax += 5) > 100) {
                                ratingMax = 40;
                            }
                            formValues[11] = String.valueOf(ratingMax);
                            break;
                        default:
                            break;
                    }
                    // skip the rows that are hidden when a range is not selected
                    if (selectedIndex == 10 && ratingMode != 2) {
                        if (GameCanvas.isKeyPressed(1)) {
                            selectedIndex--;
                        }
                        if (GameCanvas.isKeyPressed(16)) {
                            selectedIndex = 0;
                        }
                        GameCanvas.redrawNeeded = true;
                    } else if (selectedIndex == 0 && ratingMode != 2) {
                        if (GameCanvas.isKeyPressed(1)) {
                            selectedIndex = 10;
                        }
                        if (GameCanvas.isKeyPressed(16)) {
                            selectedIndex++;
                        }
                        GameCanvas.redrawNeeded = true;
                    } else if (selectedIndex == 2 && ageMode != 2 || selectedIndex == 6 && priceMode != 2) {
                        if (GameCanvas.isKeyPressed(1)) {
                            selectedIndex--;
                        }
                        if (GameCanvas.isKeyPressed(16)) {
                            selectedIndex += 2;
                        }
                        GameCanvas.redrawNeeded = true;
                    } else if (selectedIndex == 4 && ageMode != 2 || selectedIndex == 8 && priceMode != 2) {
                        if (GameCanvas.isKeyPressed(1)) {
                            selectedIndex -= 2;
                        }
                        if (GameCanvas.isKeyPressed(16)) {
                            selectedIndex++;
                        }
                        GameCanvas.redrawNeeded = true;
                    } else {
                        selectedIndex = GameCanvas.cycleValue(1, 16, selectedIndex, formLabelIds.length, true);
                    }
                    if (GameCanvas.redrawNeeded && (selectedIndex == 0 || selectedIndex == 7 || selectedIndex == 6)) {
                        GameCanvas.inputBuffer.setLength(0);
                        GameCanvas.inputBuffer.append(formValues[selectedIndex]);
                    }
                    if (GameCanvas.isKeyPressed(8448)) {
                        GameCanvas.inputBuffer.setLength(0);
                        GameCanvas.inputBuffer.append(formValues[0]);
                        GameCanvas.textEditing = false;
                        GameCanvas.textCursorVisible = false;
                        leftSoftKey = "";
                        rightSoftKey = "";
                        setState(1048592);
                        break;
                    }
                    if (GameCanvas.isKeyPressed(4096)) {
                        GameCanvas.inputBuffer.setLength(0);
                        GameCanvas.inputBuffer.append(formValues[0]);
                        GameCanvas.textEditing = false;
                        GameCanvas.textCursorVisible = false;
                        ratingMode = 0;
                        setState(1037);
                        selectedIndex = 5;
                        break;
                    }
                    if (GameCanvas.isKeyPressed(17)) {
                        GameCanvas.textCursorVisible = false;
                    }
                    return;
                }
            case 1037:
                {
                    drawScreenFrame(true, 95, true);
                    int badges = menuBadgeMask(menuBadges);
                    int itemCount = 8;
                    drawMenu(111, itemCount, -1, badges);
                    setHintText(new StringBuffer().append(GameCanvas.getString(1039 + selectedIndex)).append("^").append(GameCanvas.getString(966)).toString());
                    selectedIndex = GameCanvas.cycleValue(1, 16, selectedIndex, 8, true);
                    if (GameCanvas.isKeyPressed(8448)) {
                        lastMenuIndex = selectedIndex;
                        switch (selectedIndex) {
                            case 0:
                                setState(1031);
                                break;
                            case 1:
                                reportPage = 0;
                                setState(1032);
                                break;
                            case 2:
                                setState(1033);
                                break;
                            case 3:
                                openedFromMenu = true;
                                setState(1048579);
                                transferPage = 0;
                                break;
                            case 4:
                                setState(1035);
                                GameCanvas.listCursor = 0;
                                break;
                            case 5:
                                setState(1036);
                                GameCanvas.inputBuffer.setLength(0);
                                break;
                            case 6:
                                setState(1029);
                                break;
                            case 7:
                                setState(1027);
                                break;
                            default:
                                break;
                        }
                        // the opened entry is no longer marked
                        menuBadges[lastMenuIndex] = 0;
                        return;
                    }
                    if (GameCanvas.isKeyPressed(4096)) {
                        GameCanvas.screenManager.open(8, 0);
                        setState(134);
                        int previous = selectedIndex;
                        selectedIndex = 5;
                        if (5 != previous) {
                            applyMenuSelection(selectedIndex, true);
                        }
                    }
                    break;
                }
            case 1038:
                {
                    boolean listReady = runScoutList(1);
                    if (confirmShown) {
                        showMessageBox(GameCanvas.getString(289), -1, 1, true);
                        if (GameCanvas.isKeyPressed(8448)) {
                            confirmShown = false;
                            return;
                        }
                        break;
                    }
                    if (GameCanvas.isKeyPressed(8448) && listReady) {
                        selectedScout = listIds[selectedIndex];
                        for (int i = 0; i < 2; i++) {
                            int slot = 592 + i * 6;
                            if (GameCanvas.saveData[slot] == selectedScout) {
                                if (GameCanvas.saveData[slot + 1] == -1) {
                                    setState(524295);
                                    return;
                                }
                                confirmShown = true;
                                return;
                            }
                        }
                        break;
                    }
                    if (GameCanvas.isKeyPressed(4096)) {
                        if (returnState == 1048586) {
                            setState(1036);
                            return;
                        }
                        setState(returnState);
                        return;
                    }
                    break;
                }
            default:
                break;
        }
    }

    private static boolean updateScoutList() {
        drawScreenFrame(true, 92, true);
        GameCanvas.drawString(GameCanvas.graphics, GameCanvas.getString(23), 44, 36, 0, 2, 0);
        GameCanvas.drawString(GameCanvas.graphics, GameCanvas.getString(299), 113, 36, 0, 2, 0);
        GameCanvas.drawString(GameCanvas.graphics, GameCanvas.getString(300), 189, 36, 0, 2, 0);
        if (noticeActive) {
            GameCanvas.drawString(GameCanvas.graphics, GameCanvas.getString(880), 120, 200, 0, 2, 0);
        }
        if (listCount <= 0) {
            showMessageBox(GameCanvas.getString(295), -1, 1, true);
            if (GameCanvas.isKeyPressed(256)) {
                setState(520);
                selectedIndex = 0;
            }
            return false;
        }
        GameCanvas.drawString(GameCanvas.graphics, GameCanvas.getString(301), 120, 115, 0, 2, 0);
        int shown = 0;
        for (int icon = 0; icon < 11; icon++) {
            if (GameCanvas.playerTable[listIds[selectedIndex] * 18 + 7 + icon] == 1) {
                GameCanvas.iconSprite.setPalette(0);
                GameCanvas.iconSprite.drawFrame(GameCanvas.graphics, icon, 18 + shown * 60, 127, 0);
                GameCanvas.drawText(GameCanvas.getString(GameCanvas.iconLabelIds[icon]), 33 + shown * 57, 169, 10, 0, 2, 0, -1, false, false, 59 + shown * 57, false);
                shown++;
            }
        }
        for (int row = 0; row < (listCount > 4 ? 4 : listCount); row++) {
            int index = listScroll + row;
            String name = GameCanvas.playerName(listIds[index]);
            if (selectedIndex == index) {
                highlightedName = name;
            }
            GameCanvas.drawString(GameCanvas.graphics, name, 44, 52 + row * 11, 0, 2, selectedIndex == index ? 1 : 0);
            GameCanvas.drawString(GameCanvas.graphics, GameCanvas.playerInfo(listIds[index]), 113, 52 + row * 11, 0, 2, 0);
            GameCanvas.drawString(GameCanvas.graphics, GameCanvas.formatMoney(GameCanvas.playerTable[listIds[index] * 18 + 5] * 12), 189, 52 + row * 11, 0, 2, 0);
        }
        for (int icon = 0; icon < 11; icon++) {
            GameCanvas.iconSprite.setPalette(GameCanvas.saveData[icon] == 1 ? 0 : 1);
            GameCanvas.iconSprite.drawFrame(GameCanvas.graphics, icon, 22 + icon % 6 * 34, 197 + icon / 6 * 42, 0);
        }
        setHintText(GameCanvas.getString(1047));
        if (!confirmShown && !hireNotice) {
            // scroll the four visible rows along with the cursor
            if (GameCanvas.isKeyPressed(16)) {
                if (selectedIndex == listScroll + 3) {
                    if (listScroll == listCount - 4) {
                        listScroll = 0;
                    } else {
                        listScroll++;
                    }
                }
                selectedIndex = GameCanvas.wrapIndex(++selectedIndex, listCount);
                GameCanvas.redrawNeeded = true;
            } else if (GameCanvas.isKeyPressed(1)) {
                if (selectedIndex == listScroll && listCount > 4) {
                    if (listScroll == 0) {
                        listScroll = listCount - 4;
                    } else {
                        listScroll--;
                    }
                }
                selectedIndex = GameCanvas.wrapIndex(--selectedIndex, listCount);
                GameCanvas.redrawNeeded = true;
            }
            return true;
        }
        return false;
    }
}
