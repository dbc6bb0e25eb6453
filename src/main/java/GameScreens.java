/**
 * Menu and squad screens: the player list, the line-up and rating panels, the pitch view
 * and the saving and loading of the own team's line-up and tactics.
 */
public final class GameScreens extends GameCanvas {
    public static int screenMode;
    static int selectedIndex3;
    private static int actionIndex;
    public static boolean exitRequested;
    private static int pendingIndex;
    private static boolean pendingBack;
    private static int pageIndex2;
    private static boolean hasMoreRows;
    public static long lastFlashTime;
    private static int clipMode;
    private static int cursorPos2;
    private static int[] difficultyItemKeys;
    private static int actionType;
    private static int[] choiceKeys;
    private static int choice4;
    static int[] playerIds;
    static int itemCount3;
    static int cursor3;
    private static int listOffset;
    private static int selectedPlayerId;
    private static int baseSlot;

    private static boolean updateMenu() {
        exitRequested = true;
        drawKeyHint(true, 1, false);
        backdrop.paintFrame(graphics, 8, 0, 0, 0, 0, 0);
        drawText(graphics, getString(23), 35, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 0 ? 1 : 0);
        drawText(graphics, getString(414), 98, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 1 ? 1 : 0);
        drawText(graphics, getString(417), 130, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 2 ? 1 : 0);
        drawText(graphics, getString(927), 161, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 3 ? 1 : 0);
        drawText(graphics, getString(907), 205, 33, 0, 2, selectedIndex3 == -1 && actionIndex == 4 ? 1 : 0);
        int count;
        int pages = (count = itemCount3) % 15 == 0 ? count / 15 : count / 15 + 1;
        int rowsOnPage;
        if (listOffset == count / 15) {
            rowsOnPage = (itemCount3 - cursor3) % 15;
        } else {
            rowsOnPage = 15;
        }
        if (count > 15) {
            drawText(graphics, new StringBuffer().append(listOffset + 1).append("/").append(pages).toString(), 195, 20, 0, 2, 0);
            drawArrowPair(193, 19, 65);
        }
        int playerId;
        for (int row = 0; row < (count > 15 ? 15 : count) && cursor3 + row < itemCount3 && (playerId = playerIds[cursor3 + row]) != -1; row++) {
            String name;
            if ((name = getLabelRef(playerId)).length() >= 7 && selectedIndex3 != row) {
                name = name.substring(0, 7);
            }
            if (name.length() >= 7 && selectedIndex3 == row) {
                drawClippedText(name, 9, 55 + row * 15, 73, 8, 1, false, 2);
            } else {
                drawText(graphics, name, 9, 55 + row * 15, 0, 1, selectedIndex3 == row ? 1 : 0);
            }
            int age = getAge(playerId);
            drawText(graphics, new StringBuffer().append("").append(age).toString(), 98, 55 + row * 15, 0, 2, 0);
            String column = choice4 == 0 ? classifyUnit(getValueOwner(playerId)) : getString(choiceKeys[choice4]);
            drawText(graphics, column, 130, 55 + row * 15, 0, 2, 0);
            int profile = pickProfile(playerId);
            drawText(graphics, new StringBuffer().append("").append(profile).toString(), 161, 55 + row * 15, 0, 2,
                    profile > 89 ? 3 : profile > 79 ? 1 : profile > 69 ? 1 : 0);
            drawText(graphics, new StringBuffer().append("").append(formatThousands(getScaledValue(getBasePrice(playerId)))).toString(), 205, 55 + row * 15, 0, 2, 0);
        }
        String labels = new StringBuffer().append(getString(393)).append("^").append(getString(1089)).append("^").append(getString(1072))
                .append("^").append(getString(391)).toString();
        if (screenMode == 72) {
            labels = getString(1072);
        }
        openResourceStream(labels);
        if (pendingBack) {
            return true;
        }
        if (updateMarkers()) {
            return true;
        }
        if (screenMode == 68) {
            resetState3();
            return true;
        }
        if (consumeInput(85)) {
            bodyY = 9;
            lastFlashTime = lastInputTime;
        }
        if (consumeInput(1)) {
            if (selectedIndex3 == 0) {
                selectedIndex3 = rowsOnPage - 1;
            } else if (selectedIndex3 == -1) {
                selectedIndex3 = rowsOnPage - 1;
            } else {
                selectedIndex3--;
            }
        } else if (consumeInput(16)) {
            if (selectedIndex3 == rowsOnPage - 1) {
                selectedIndex3 = 0;
            } else {
                selectedIndex3++;
            }
        }
        if (selectedIndex3 != -1) {
            if (itemCount3 > 15) {
                if (consumeInput(4)) {
                    if (cursor3 > itemCount3 - 15) {
                        cursor3 = 0;
                    } else if (cursor3 + 15 >= itemCount3) {
                        cursor3 = 0;
                    } else {
                        cursor3 += 15;
                    }
                    selectedIndex3 = 0;
                } else if (consumeInput(64)) {
                    if (cursor3 < 15 && cursor3 > 0) {
                        cursor3 = 0;
                    } else if (cursor3 == 0) {
                        if (count <= 15) {
                            cursor3 = 0;
                        } else if (itemCount3 % 15 == 0) {
                            cursor3 = itemCount3 - 15;
                        } else {
                            cursor3 = itemCount3 - itemCount3 % 15;
                        }
                    } else {
                        cursor3 -= 15;
                    }
                    selectedIndex3 = 0;
                }
                listOffset = cursor3 / 15;
            }
            cursorPos2 = cursorIndex = cursor3 + selectedIndex3;
        }
        if (screenMode != 72 && consumeInput(1024) && (selectedIndex3 != -1 || clipMode == 1)) {
            int filled = 0;
            for (int slot = 0; slot < 2; slot++) {
                if (saveBuffer[592 + slot * 6] != -1) {
                    filled++;
                }
            }
            if (filled > 0) {
                selectedPlayerId = playerIds[cursorIndex];
                selectSlot(0, cheatCode, 0);
                isInSpecialList(1038);
                return true;
            }
            pendingBack = true;
            return false;
        }
        if (consumeInput(8448)) {
            if (selectedIndex3 == -1) {
                isInSpecialList(screenMode != 68 ? itemCount3 == 0 ? 1036 : 1048593 : 75);
                return true;
            }
            if (screenMode != 68 && screenMode != 72 && itemCount3 != 0) {
                actionType = 2;
                selectedPlayerId = playerIds[cursor3 + selectedIndex3];
                isInSpecialList(1048582);
                return true;
            }
            return false;
        }
        if (consumeInput(4096) && screenMode != 68 && screenMode != 72) {
            if (screenMode == 1048586) {
                isInSpecialList(1036);
            } else {
                isInSpecialList(524288);
            }
        }
        return false;
    }

    public static void runStage() {
        for (int side = 0; side < 2; side++) {
            int team = side;
            for (int row = 0; row < 11; row++) {
                int useSubMap;
                byte mapped;
                byte code = mapped = (useSubMap = !busy && mode != 4 ? 0 : 1) != 0 ? cardSubMap[team][boardOrder[team][row + scrollOffset]]
                        : boardOrder[team][row + scrollOffset];
                int slot;
                if ((slot = getPageSlot(team == 0 ? (int) cheatCode : (int) cardIds2[effectDuration], code)) >= 0) {
                    int recordOffset = team * 660 + boardOrder[team][row + scrollOffset] * 22;
                    int slotOffset = slot * 28;
                    String name = getLabelRef(slot);
                    if (row + scrollOffset == 0) {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(419), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    } else if (row + scrollOffset < Team.teams[team].defenders + 1) {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(mapCodeToTextId(Team.teams[team].players[row + scrollOffset].position)), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    } else if (row + scrollOffset < Team.teams[team].defenders + Team.teams[team].midfielders + 1) {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(mapCodeToTextId(Team.teams[team].players[row + scrollOffset].position)), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    } else if (row + scrollOffset >= Team.teams[team].defenders + Team.teams[team].midfielders + Team.teams[team].forwards + 1) {
                        int flags = team == -1 ? readIntAt(buffer2, slotOffset + 11) : readIntAt(cache, recordOffset + 8);
                        String label = "";
                        for (int bit = 0; bit < 4; bit++) {
                            if (flags == 0 && bit == 0) {
                                label = new StringBuffer().append(label).append(getString(419)).toString();
                            } else if ((flags & 1 << bit - 1) != 0) {
                                label = new StringBuffer().append(label).append(getString(bit + 419)).toString();
                            }
                            // label stays the "" literal until something has been appended
                            if (label != "") {
                                break;
                            }
                        }
                        drawText(graphics, label, 25 + side * 116, 80 + row * 15 + 1, 0, 2, cursorIndex == scrollOffset + row ? 1 : 0);
                    } else {
                        boardSprite.paintFrame(graphics, 7, 11 + side * 116, 80 + row * 15 - 1, 0, 0, 0);
                        drawText(graphics, getString(mapCodeToTextId(Team.teams[team].players[row + scrollOffset].position)), 25 + side * 116, 80 + row * 15 + 1, 0, 2, 0);
                    }
                    if (name != null && name.length() > 7 && cursorIndex != scrollOffset + row) {
                        name = name.substring(0, 7);
                    }
                    if (name.length() > 7 && lastInputTime - lastFlashTime > 5L) {
                        drawClippedText(name, 40 + side * 116, 80 + row * 15 + 2, 54, 8, 0, false, side + 1);
                    } else {
                        if (name.length() > 7) {
                            name = name.substring(0, 7);
                        }
                        drawText(graphics, name, 40 + side * 116, 80 + row * 15 + 1, 0, 1, 0);
                    }
                }
            }
        }
    }

    private static void drawItemPage() {
        hasMoreRows = false;
        for (int side = 0; side < 2; side++) {
            int team = side;
            if (!effectDone) {
                team = 1 - side;
            }
            int total = 11;
            for (int k = 0; k < rankedValues[team].length; k++) {
                if (rankedValues[team][k] != -1) {
                    total++;
                }
            }
            if (total >= pageIndex2 * 14) {
                int end = 14;
                if (14 >= total) {
                    end = total;
                } else {
                    hasMoreRows = true;
                }
                if (pageIndex2 == 1) {
                    end = total;
                }
                int index = pageIndex2 * 14;
                int line = 0;
                while (index < end) {
                    int isSubstitute = index < 11 ? 0 : 1;
                    byte playerSlot;
                    if (index < 11) {
                        playerSlot = 0;
                        for (int k = 0; k < 18; k++) {
                            if (currentOrder[team][k] == cardSubMap[team][index]) {
                                playerSlot = currentOrder[team][k];
                                break;
                            }
                        }
                    } else {
                        playerSlot = 0;
                        for (int k = 0; k < 18; k++) {
                            if (currentOrder[team][k] == rankedValues[team][index - 11]) {
                                playerSlot = currentOrder[team][k];
                                break;
                            }
                        }
                    }
                    int lineNo = line;
                    drawText(graphics, isSubstitute == 0 ? getString(mapCodeToTextId(Team.teams[team].players[playerSlot].position)) : getString(418), 12 + side * 110, lineNo * 12 + 95, 0, 1, 0);
                    String name;
                    if ((name = cardNames[team][playerSlot]).length() > 7) {
                        name = new StringBuffer().append(name.substring(0, 7)).append(".").toString();
                    }
                    int status = Team.teams[team].players[index].statusFlag;
                    drawText(graphics, name, 42 + side * 110, lineNo * 12 + 95, 0, 1, 0);
                    int rating;
                    int colour;
                    switch (rating = Team.teams[team].players[index].matchRating) {
                        case 7:
                            colour = 1;
                            break;
                        case 8:
                            colour = 1;
                            break;
                        case 9:
                        case 10:
                            colour = 3;
                            break;
                        default:
                            colour = 0;
                            break;
                    }
                    int ratingColour = colour;
                    drawText(graphics, new StringBuffer().append("").append(Team.teams[team].players[index].matchRating).toString(), 114 + side * 110 - 2,
                            lineNo * 12 + 95, 0, 4, ratingColour);
                    if (status != 0) {
                        boardSprite.drawFrame(graphics, status == 2 ? 10 : 11, 114 + side * 110, lineNo * 12 + 95, 0);
                    }
                    index++;
                    line++;
                }
            }
        }
    }

    public static void enterStage() {
        setSlot(saveBuffer, 604);
        byte[] data = saveBuffer;
        int pos = 604;
        pos++;
        cursorX = data[604];
        for (int n = 0; n < 11; n++) {
            Team.ownTeam.players[n].position = data[pos++];
            Team.ownTeam.players[n].shirtNumber = data[pos++];
        }
        Team.ownTeam.players[0].pitchY = -24;
        Team.ownTeam.players[0].pitchX = 0;
        boolean[] taken = Team.collectOccupied(Team.ownTeam);
        for (int n = 1; n < 11; n++) {
            Team.placePlayer(Team.ownTeam.players[n], Team.ownTeam.players[n].position, taken);
        }
        Team.ownTeam.formation = data[pos++];
        Team.ownTeam.mentality = data[pos++];
        Team.ownTeam.passingStyle = data[pos++] % 4;
        Team.ownTeam.tempo = data[pos++];
        Team.ownTeam.offsideTrap = data[pos++] == 1;
        Team.ownTeam.marking = data[pos++];
        Team.ownTeam.pressing = data[pos++];
        Team.ownTeam.width = data[pos++];
        Team.ownTeam.tackling = data[pos++];
        Team.ownTeam.captain = data[pos++];
        Team.ownTeam.penaltyTaker = data[pos++];
        Team.ownTeam.freeKickTaker = data[pos++];
        Team.ownTeam.cornerTaker = data[pos++];
        for (int n = 0; n < 11; n++) {
            Team.ownTeam.players[n].forwardRuns = data[pos++];
            Team.ownTeam.players[n].crossing = data[pos++];
            Team.ownTeam.players[n].dribbling = data[pos++];
            Team.ownTeam.players[n].shooting = data[pos++];
            Team.ownTeam.players[n].passing = data[pos++];
            Team.ownTeam.players[n].closingDown = data[pos++];
            Team.ownTeam.players[n].tackling = data[pos++];
            Team.ownTeam.players[n].tightMarking = data[pos++];
            Team.ownTeam.players[n].holdUp = data[pos++];
            Team.ownTeam.players[n].freeRole = data[pos++];
            Player.sharedInstruction = data[pos++];
            Team.ownTeam.players[n].longShots = data[pos++];
        }
    }

    private static void saveSection(int section) {
        switch (section) {
            case 514:
                setSlot(saveBuffer, 604);
                writeByte((byte) cursorX);
                return;
            case 515:
                setSlot(saveBuffer, 627);
                writeByte((byte) Team.ownTeam.formation);
                writeByte((byte) Team.ownTeam.mentality);
                writeByte((byte) Team.ownTeam.passingStyle);
                writeByte((byte) Team.ownTeam.tempo);
                writeByte((byte) (Team.ownTeam.offsideTrap ? 1 : 0));
                writeByte((byte) Team.ownTeam.marking);
                writeByte((byte) Team.ownTeam.pressing);
                writeByte((byte) Team.ownTeam.width);
                writeByte((byte) Team.ownTeam.tackling);
                writeByte((byte) Team.ownTeam.captain);
                writeByte((byte) Team.ownTeam.penaltyTaker);
                writeByte((byte) Team.ownTeam.freeKickTaker);
                writeByte((byte) Team.ownTeam.cornerTaker);
                return;
            case 516:
                setSlot(saveBuffer, 640);
                for (int n = 0; n < 11; n++) {
                    writeByte((byte) Team.ownTeam.players[n].forwardRuns);
                    writeByte((byte) Team.ownTeam.players[n].crossing);
                    writeByte((byte) Team.ownTeam.players[n].dribbling);
                    writeByte((byte) Team.ownTeam.players[n].shooting);
                    writeByte((byte) Team.ownTeam.players[n].passing);
                    writeByte((byte) Team.ownTeam.players[n].closingDown);
                    writeByte((byte) Team.ownTeam.players[n].tackling);
                    writeByte((byte) Team.ownTeam.players[n].tightMarking);
                    writeByte((byte) Team.ownTeam.players[n].holdUp);
                    writeByte((byte) Team.ownTeam.players[n].freeRole);
                    writeByte((byte) Player.sharedInstruction);
                    writeByte((byte) Team.ownTeam.players[n].longShots);
                }
                break;
            case 518:
                setSlot(saveBuffer, 605);
                for (int n = 0; n < 11; n++) {
                    writeByte((byte) Team.ownTeam.players[n].position);
                    writeByte((byte) Team.ownTeam.players[n].shirtNumber);
                }
                break;
            default:
                break;
        }
    }

    private static void saveAllSections() {
        saveSection(514);
        saveSection(518);
        saveSection(515);
        saveSection(516);
    }

    private static void drawHighlights(boolean blink, boolean showCursor, int team, boolean highlightRows, int layout) {
        drawKeyHint(true, layout, true);
        if (screenMode != 515 && screenMode != 516) {
            backdrop.paintFrame(graphics, layout == 0 ? 65 : 121, 0, 0, 0, 0, 0);
        } else {
            backdrop.paintFrame(graphics, layout == 0 ? 65 : 121, 4, 0, 0, 0, 0);
        }
        if (team != -1) {
            int squadSize = team == -1 ? itemCount3 : screenMode == 8388615 && 18 < cardPageTotals[team] ? 18 : cardPageTotals[team];
            int lastBenchRow = 0;
            if (squadSize >= 18) {
                lastBenchRow = 17;
            } else if (squadSize < 18 && squadSize >= 11) {
                lastBenchRow = squadSize - 1;
            }
            // shade the substitutes' rows (11 to 17) that are on screen
            if (highlightRows && squadSize > 11 && !hasPendingMode1() && lastBenchRow >= scrollOffset && 11 <= scrollOffset + 15) {
                graphics.setColor(-868072798);
                int first = Math.max(scrollOffset, 11);
                int last;
                int height = ((last = Math.min(scrollOffset + 15 - 1, lastBenchRow)) - first + 1) * 13;
                graphics.fillRect(10, 66 + 13 * (first - scrollOffset), 87, height);
            }
            // shade the reserves' rows (18 and up) that are on screen
            if (highlightRows && squadSize > 18 && !hasPendingMode1() && squadSize - 1 >= scrollOffset && 18 <= scrollOffset + 15) {
                graphics.setColor(-299030414);
                int first = Math.max(scrollOffset, 18);
                int last;
                int height = ((last = Math.min(scrollOffset + 15 - 1, squadSize - 1)) - first + 1) * 13;
                graphics.fillRect(10, 66 + 13 * (first - scrollOffset), 87, height);
            }
        }
    }

    private static void drawCharacters(int team, boolean blink, boolean showCursor, boolean highlightRows, int panelY) {
        boardSprite.paintFrame(graphics, 0, 106, panelY, 0, 0, 0);
        if (team == -1) {
            return;
        }
        int useLineup = screenMode != 8388615 && screenMode != 8388616 && screenMode != 8388611 && screenMode != 8388618 ? 0 : 1;
        menuSprite.selectPalette(0);
        if (hasPendingMode1()) {
            int recordOffset = team * 660 + baseSlot * 22;
            int positions = readIntAt(cache, recordOffset + 8);
            int[] coords = new int[2];
            for (int pos = -1; pos < 25; pos++) {
                if ((positions & 1 << mapIconIndex(pos)) != 0) {
                    Team.getPositionCoords(coords, pos, new boolean[]{true, true, true, true, true});
                    int y = -(coords[0] << 5) * 140 / 1056 + 50;
                    int x = (coords[1] << 5) * 130 / 672;
                    if (screenMode == 8388616 || screenMode == 8388611 || screenMode == 514 || screenMode == 518 || screenMode == 258 || screenMode == 259) {
                        y = -(coords[0] << 5) * 140 / 1056 + 25;
                    }
                    if (pos == -1) {
                        if (screenMode != 8388616 && screenMode != 8388611 && screenMode != 514 && screenMode != 518 && screenMode != 258 && screenMode != 259) {
                            y = 113;
                        } else {
                            y = 88;
                        }
                        x = 0;
                    }
                    menuSprite.drawFrame(graphics, 18, x + 159, y + 116, 0);
                }
            }
        } else {
            for (int n = 0; n < 11; n++) {
                int y;
                int x;
                if (n == 0) {
                    if (screenMode != 8388616 && screenMode != 8388611 && screenMode != 514 && screenMode != 518 && screenMode != 258 && screenMode != 259) {
                        y = 113;
                    } else {
                        y = 88;
                    }
                    x = 0;
                } else {
                    Player player;
                    int depth = (player = Team.teams[team].players[n]).pitchY;
                    if (screenMode != 8388616 && screenMode != 8388611 && screenMode != 514 && screenMode != 518 && screenMode != 258 && screenMode != 259) {
                        y = -(depth << 5) * 140 / 1056 + 50;
                    } else {
                        y = -(depth << 5) * 140 / 1056 + 25;
                    }
                    x = (player.pitchX << 5) * 130 / 672;
                }
                int slot = n + scrollOffset;
                if (screenMode == 8388615 || screenMode == 8388618) {
                    slot = Team.teams[team].players[boardOrder[team][n]].slotIndex;
                }
                if (((screenMode == 8388615 || screenMode == 8388618) && Team.teams[team].players[slot].statusFlag < 2 || screenMode != 8388615 && screenMode != 8388618)
                        && (cursorIndex != n || animFrame % 7 > 3 || !blink)) {
                    int positionBit = 1 << mapIconIndex(Team.teams[team].players[n].position);
                    int offset = team * 660 + boardOrder[team][n] * 22;
                    if ((positionBit & readIntAt(cache, offset + 8)) != 0) {
                        menuSprite.drawFrame(graphics, 21, x + 159, y + 116, 0);
                        int barHeight = menuSprite.frameHeight(18);
                        int stamina = cache[offset + 19];
                        if (useLineup != 0) {
                            stamina = Team.teams[team].players[boardOrder[team][n] == currentOrder[team][n] ? n : indexOfCard(currentOrder[team][n])].stamina;
                        }
                        int fill = (100 - stamina) * barHeight / 100;
                        graphics.setClip(x + 159, y + 116 - fill + barHeight, menuSprite.frameWidth(18), fill);
                        menuSprite.drawFrame(graphics, 18, x + 159, y + 116, 0);
                        graphics.setClip(0, 0, 240, 304);
                        if (cursorIndex == n && showCursor) {
                            menuSprite.drawFrame(graphics, 17, x + 157, y + 114, 0);
                        }
                    } else {
                        menuSprite.drawFrame(graphics, 20, x + 159, y + 116, 0);
                        int barHeight = menuSprite.frameHeight(19);
                        int stamina = cache[offset + 19];
                        if (useLineup != 0) {
                            stamina = Team.teams[team].players[boardOrder[team][n] == currentOrder[team][n] ? n : indexOfCard(currentOrder[team][n])].stamina;
                        }
                        int fill = (100 - stamina) * barHeight / 100;
                        graphics.setClip(x + 159, y + 116 - fill + barHeight, menuSprite.frameWidth(19), fill);
                        menuSprite.drawFrame(graphics, 19, x + 159, y + 116, 0);
                        graphics.setClip(0, 0, 240, 304);
                        if (cursorIndex == n && showCursor) {
                            menuSprite.drawFrame(graphics, 16, x + 157, y + 114, 0);
                        }
                    }
                }
            }
        }
    }
}
