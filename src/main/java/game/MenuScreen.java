public final class MenuScreen extends GameCanvas
{
    public static int flagMode;
    public static String changedNotice;
    private static String hintText;
    private static int auxiliaryValue;
    public static boolean formationConfirmPending;
    public static boolean detailConfirmPending;
    public static boolean canSave;
    public static int confirmChoice;
    public static boolean forceBitTwo;
    private static int[] instruction3Labels;
    private static int[] instruction4Labels;
    private static int[] instruction10Labels;
    private static int[] rowLabels;
    private static int[] instruction11Labels;
    private static int[] instruction12Labels;
    private static byte[] savedState;
    private static byte[] savedShadowOrder;
    private static byte[] currentState;
    private static boolean stateSaved;
    private static int openFormationGroup;
    private static boolean forceBitFour;

    private static boolean updateDetailScreen(int option)
    {
        ensureLoaded();
        drawHighlights(true, false, 0, false, 0);
        for (int row = 0; row < rowLabels.length; row++)
        {
            if (rowLabels[row] == -1)
            {
                continue;
            }
            drawText(graphics, getText(rowLabels[row]), 12, 50 + row * 12 + (row <= 0 ? 0 : 9), 0, 1, menuSelection == row ? 1 : 0);
        }

        dividerSprite.drawFrame(graphics, 66, 0, 65, 0, 0, 0);
        dividerSprite.drawFrame(graphics, 66, 0, 218, 0, 0, 0);
        int selectionMode = 3;
        Piece player = GameState.teams[0].players[menuCursorIndex];
        String headerText;
        if (player.lineType == 0)
        {
            headerText = getText(419);
        }
        else
        {
            headerText = getText(positionTextId(player.position));
        }
        headerText = headerText + "  " + playerNames[0][lineupOrder[0][menuCursorIndex]];
        drawText(graphics, headerText, 170, 50, 0, 2, menuSelection == 0 ? 1 : 0);
        String levelLabels[] = {getText(439), getText(383), getText(440)};

        String instruction2Text;
        if (player.instruction2 < 3)
        {
            instruction2Text = "" + levelLabels[player.instruction2];
        }
        else
        {
            instruction2Text = "" + getText(76) + " (" + levelLabels[player.team.teamSetting2] + ")";
        }
        drawText(graphics, instruction2Text, 170, 83, 0, 2, menuSelection == 2 ? 1 : 0);
        String instruction3Text;
        if (player.instruction3 < 4)
        {
            instruction3Text = getText(instruction3Labels[player.instruction3]);
        }
        else
        {
            instruction3Text = "" + getText(76) + " (" + getText(instruction3Labels[player.team.teamSetting3]) + ")";
        }
        drawText(graphics, instruction3Text, 170, 95, 0, 2, menuSelection == 3 ? 1 : 0);
        String levelLabels2[] = {getText(439), getText(383), getText(440)};

        drawText(graphics, "" + levelLabels2[player.instruction5], 170, 119, 0, 2, menuSelection == 5 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction7], 170, 143, 0, 2, menuSelection == 7 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction8], 170, 155, 0, 2, menuSelection == 8 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction6], 170, 131, 0, 2, menuSelection == 6 ? 1 : 0);
        drawText(graphics, "" + levelLabels2[player.instruction9], 170, 167, 0, 2, menuSelection == 9 ? 1 : 0);
        drawText(graphics, "" + getText(instruction11Labels[Piece.instruction11]), 170, 191, 0, 2, menuSelection == 11 ? 1 : 0);
        drawText(graphics, "" + getText(instruction12Labels[player.instruction12]), 170, 203, 0, 2, menuSelection == 12 ? 1 : 0);
        String instruction1Text;
        if (player.instruction1 < 5)
        {
            instruction1Text = "" + getText(0 + player.instruction1);
        }
        else
        {
            instruction1Text = "" + getText(76) + " (" + getText(0 + player.team.teamSetting1) + ")";
        }
        // Long texts scroll while their row is selected
        if (instruction1Text.length() > 15 && menuSelection == 1)
        {
            drawScrollingText(instruction1Text, 120, 71, 98, 8, menuSelection == 1 ? 1 : 0, false, 1);
        }
        else
        {
            drawText(graphics, instruction1Text, 170, 71, 0, 2, menuSelection == 1 ? 1 : 0);
        }
        // Each player record in the data block is 22 bytes long
        int slotOffset = 0 + 22 * (!editedRoster && mode != 4 ? lineupOrder[0][menuCursorIndex] : (baseLineup[0][lineupOrder[0][menuCursorIndex]]));
        boolean flag = readByte(playerData, 8 + slotOffset) == 1;
        int attributes[] = new int[8];
        for (int k = 0; k <= 7; k++)
        {
            attributes[k] = playerData[slotOffset + attributeOffsets[k]];
        }

        int labelId;
        int rating;
        if (menuSelection == 2)
        {
            labelId = 374;
            rating = attributes[3];
        }
        else if (menuSelection == 3 || menuSelection == 8)
        {
            labelId = 690;
            rating = (byte)Piece.computeRating(player, attributes[5], flag ? 0 : attributes[0], attributes[1]);
        }
        else if (menuSelection == 4)
        {
            labelId = 831;
            rating = (byte)Piece.computeFlagRating(flag, attributes[1], attributes[2]);
        }
        else if (menuSelection == 5 || menuSelection == 7)
        {
            labelId = 691;
            rating = (byte)Piece.computeAverageRating(attributes[0], attributes[5], attributes[4]);
        }
        else if (menuSelection == 6)
        {
            labelId = 380;
            rating = (byte)Piece.computeTripleRating(attributes[5], flag ? 0 : attributes[0], attributes[6]);
        }
        else if (menuSelection == 10)
        {
            labelId = 830;
            rating = (byte)Piece.computeFlagTripleRating(flag, attributes[1], attributes[2], attributes[6]);
        }
        else
        {
            labelId = 999;
            rating = (byte)Piece.computeBaseRating(attributes[5]);
        }

        if (menuSelection > 1 && menuSelection < 11)
        {
            drawText(graphics, "" + getText(labelId), 12, 222, 0, 1, 0);
            drawText(graphics, "" + rating, 170, 222, 0, 2, rating > 89 ? 3 : rating > 79 ? 1 : rating > 69 ? 1 : 0);
        }
        String instruction4Text;
        if (player.instruction4 < 3)
        {
            instruction4Text = getText(instruction4Labels[player.instruction4]);
        }
        else
        {
            instruction4Text = "" + getText(76) + " (" + getText(instruction4Labels[player.team.teamSetting10]) + ")";
        }
        drawText(graphics, instruction4Text, 170, 107, 0, 2, menuSelection == 4 ? 1 : 0);
        String instruction10Text;
        if (player.instruction10 < 2)
        {
            instruction10Text = getText(instruction10Labels[player.instruction10]);
        }
        else
        {
            instruction10Text = "" + getText(76) + " (" + getText(instruction10Labels[player.team.teamSetting11]) + ")";
        }
        drawText(graphics, instruction10Text, 170, 179, 0, 2, menuSelection == 10 ? 1 : 0);
        if (detailConfirmPending)
        {
            String dialogText = getText(413);
            showDialog(dialogText, -1, 2, true);
            if (isKeyPressed(256))
            {
                detailConfirmPending = false;
                if (confirmChoice == 0)
                {
                    confirmChoice = 1;
                    menuSelection = 0;
                    restoreSection(4);
                    return true;
                }
                confirmChoice = 1;
                return false;
            }
            return false;
        }
        if (canSave = !isStateUnchanged())
        {
            changedNotice = getText(362);
        }
        hintText = getText(171);
        menuCursorIndex = navigate(128, 2, menuCursorIndex, 11, true);
        if (menuSelection == 0)
        {
            menuCursorIndex = navigate(64, 4, menuCursorIndex, 11, true);
        }
        // selectionMode 1 or 2 marks the first or last value of the edited row
        else if (menuSelection == 2)
        {
            player.instruction2 = cycleValue(64, 4, player.instruction2, 4, true);
            if (player.instruction2 == 0)
            {
                selectionMode = 1;
            }
            else
            {
                if (player.instruction2 == 3)
                {
                    selectionMode = 2;
                }
            }
        }
        else if (menuSelection == 3)
        {
            player.instruction3 = cycleValue(64, 4, player.instruction3, 5, true);
            if (player.instruction3 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction3 == 4)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 5)
        {
            player.instruction5 = cycleValue(64, 4, player.instruction5, 3, true);
            if (player.instruction5 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction5 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 7)
        {
            player.instruction7 = cycleValue(64, 4, player.instruction7, 3, true);
            if (player.instruction7 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction7 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 8)
        {
            player.instruction8 = cycleValue(64, 4, player.instruction8, 3, true);
            if (player.instruction8 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction8 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 6)
        {
            player.instruction6 = cycleValue(64, 4, player.instruction6, 3, true);
            if (player.instruction6 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction6 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 9)
        {
            player.instruction9 = cycleValue(64, 4, player.instruction9, 3, true);
            if (player.instruction9 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction9 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 11)
        {
            Piece.instruction11 = cycleValue(64, 4, Piece.instruction11, 3, true);
            if (Piece.instruction11 == 0)
            {
                selectionMode = 1;
            }
            else if (Piece.instruction11 == 2)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 12)
        {
            player.instruction12 = cycleValue(64, 4, player.instruction12, 4, true);
            if (player.instruction12 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction12 == 3)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 1)
        {
            player.instruction1 = cycleValue(64, 4, player.instruction1, 6, true);
            if (player.instruction1 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction1 == 5)
            {
                selectionMode = 2;
            }
        }
        else if (menuSelection == 4)
        {
            player.instruction4 = cycleValue(64, 4, player.instruction4, 4, true);
            if (player.instruction4 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction4 == 3)
            {
                selectionMode = 2;
            }

        }
        else if (menuSelection == 10)
        {
            player.instruction10 = cycleValue(64, 4, player.instruction10, 3, true);
            if (player.instruction10 == 0)
            {
                selectionMode = 1;
            }
            else if (player.instruction10 == 2)
            {
                selectionMode = 2;
            }
        }

        drawArrows(170, 50 + 12 * menuSelection + (menuSelection <= 0 ? 0 : 9), 60, selectionMode);
        if (isKeyPressed(4096))
        {
            if (!canSave)
            {
                menuSelection = 0;
                restoreSection(4);
                return true;
            }
            detailConfirmPending = true;
        }
        else if (canSave && isKeyPressed(8192))
        {
            menuSelection = 0;
            return true;
        }
        menuSelection = navigate(1, 16, menuSelection, 13, true);
        openResourceStream(getText(974));
        return false;
    }

    private static void ensureLoaded()
    {
        if (!stateSaved)
        {
            captureState(savedState);
        }
    }

    // Layout: 30 lineup bytes, formation index, 11 slot/position pairs,
    // 14 team settings, then 12 instruction bytes per player.
    private static void captureState(byte[] state)
    {
        stateSaved = true;
        int i = 0;
        GameState team = GameState.SlotConstantsA;
        for (int index = 0; index < 30; index++)
        {
            state[i++] = lineupOrder[0][index];
            savedShadowOrder[index] = lineupShadow[0][index];
        }
        state[i++] = (byte)formationIndex;
        for (int index = 0; index < 11; index++)
        {
            state[i++] = (byte)team.players[index].formationSlot;
            state[i++] = (byte)team.players[index].position;
        }
        state[i++] = (byte)team.teamSetting1;
        state[i++] = (byte)team.teamSetting1;
        state[i++] = (byte)team.teamSetting2;
        state[i++] = (byte)team.teamSetting3;
        state[i++] = (byte)team.teamSetting4;
        state[i++] = (byte)(team.teamSetting5 ? 1 : 0);
        state[i++] = (byte)team.teamSetting6;
        state[i++] = (byte)team.teamSetting7;
        state[i++] = (byte)team.teamSetting8;
        state[i++] = (byte)team.teamSetting9;
        state[i++] = (byte)team.teamSetting10;
        state[i++] = (byte)team.teamSetting11;
        state[i++] = (byte)team.teamSetting12;
        state[i++] = (byte)team.teamSetting13;
        for (int index = 0; index < 11; index++)
        {
            Piece player = team.players[index];
            state[i++] = (byte)player.instruction2;
            state[i++] = (byte)player.instruction3;
            state[i++] = (byte)player.instruction5;
            state[i++] = (byte)player.instruction7;
            state[i++] = (byte)player.instruction8;
            state[i++] = (byte)player.instruction6;
            state[i++] = (byte)player.instruction1;
            state[i++] = (byte)player.instruction4;
            state[i++] = (byte)player.instruction9;
            state[i++] = (byte)player.instruction10;
            state[i++] = (byte)Piece.instruction11;
            state[i++] = (byte)player.instruction12;
        }
    }

    private static boolean isStateUnchanged()
    {
        captureState(currentState);
        int i = 0;
        for (i = 0; i != currentState.length && currentState[i] == savedState[i]; i++) { }
        if (i == currentState.length)
        {
            return true;
        }
        return false;
    }

    private static void restoreSection(int i)
    {
        GameState team = GameState.SlotConstantsA;
        switch (i)
        {
            case 0:
                for (int index = 0; index < 30; index++)
                {
                    if (savedState[index] == lineupShadow[0][index])
                    {
                        continue;
                    }
                    int j = 0;
                    do
                    {
                        if (j >= 30 || lineupShadow[0][index] == savedState[j])
                        {
                            break;
                        }
                        j++;
                    } while (true);
                    if (j < 30)
                    {
                        swapPlayers(0, index, j, 10);
                    }
                }

                System.arraycopy(savedState, 0, lineupOrder[0], 0, 30);
                System.arraycopy(savedShadowOrder, 0, lineupShadow[0], 0, 30);
                if (!editedRoster)
                {
                    System.arraycopy(savedState, 0, baseLineup[0], 0, 30);
                }
                refreshLineup();
                return;

            case 1:
                if (formationIndex != savedState[30])
                {
                    formationIndex = savedState[30];
                }
                rebuildFormation();
                return;

            case 2:
                int offset = 31;
                for (int index = 0; index < 11; index++)
                {
                    Piece player = team.players[index];
                    player.formationSlot = savedState[offset++];
                    player.position = savedState[offset++];
                    player.forwardPosition = player.basePosition + 4;
                    if (player.lineType == 1)
                    {
                        player.linePosition = (player.basePosition + 24) / 2 - 24;
                    }
                    else

                    if (player.lineType == 2)
                    {
                        player.linePosition = (player.basePosition + 24 << 1) / 3 - 24;
                    }
                    else

                    if (player.lineType == 3)
                    {
                        player.linePosition = ((player.basePosition + 24) * 3) / 4 - 24;
                    }
                }

                boolean takenFlags[] = GameState.buildTakenFlags(GameState.SlotConstantsA);
                for (int index = 0; index < 11; index++)
                {
                    GameState.placePlayer(GameState.SlotConstantsA.players[index], GameState.SlotConstantsA.players[index].position, takenFlags);
                }

                return;

            case 3:
                team.teamSetting0 = savedState[53];
                team.teamSetting1 = savedState[54];
                team.teamSetting2 = savedState[55];
                team.teamSetting3 = savedState[56];
                team.teamSetting4 = savedState[57];
                team.teamSetting5 = (savedState[58] == 1);
                team.teamSetting6 = savedState[59];
                team.teamSetting7 = savedState[60];
                team.teamSetting8 = savedState[61];
                team.teamSetting9 = savedState[62];
                team.teamSetting10 = savedState[63];
                team.teamSetting11 = savedState[64];
                team.teamSetting12 = savedState[65];
                team.teamSetting13 = savedState[66];
                return;

            case 4:
                int offset2 = 67;
                for (int index = 0; index < 11; index++)
                {
                    Piece player = team.players[index];
                    player.instruction2 = savedState[offset2++];
                    player.instruction3 = savedState[offset2++];
                    player.instruction5 = savedState[offset2++];
                    player.instruction7 = savedState[offset2++];
                    player.instruction8 = savedState[offset2++];
                    player.instruction6 = savedState[offset2++];
                    player.instruction1 = savedState[offset2++];
                    player.instruction4 = savedState[offset2++];
                    player.instruction9 = savedState[offset2++];
                    player.instruction10 = savedState[offset2++];
                    Piece.instruction11 = savedState[offset2++];
                    player.instruction12 = savedState[offset2++];
                }

                break;

            default:
                break;
        }
    }

    private static boolean updateSlotScreen(int i)
    {
        ensureLoaded();
        drawHighlights(true, false, -1, false, 0);
        drawCharacters(0, false, false, false, 53);
        if (openFormationGroup == -1)
        {
            // One entry per group of three formations; each record is 67 bytes
            byte[] label = new byte[5];
            for (int group = 0; group < formationDataCount / 3; group++)
            {
                for (int pos = 0; pos < label.length; pos++)
                {
                    if ((pos & 1) == 1)
                    {
                        label[pos] = 45;
                    }
                    else
                    {
                        label[pos] = formationData[67 * (group * 3) + 1 + pos / 2];
                    }
                }
                drawText(graphics, new String(label), 54, 64 + group * 17, 0, 2, menuSelection == group ? 1 : 0);
                if (menuSelection == group)
                {
                    cursorSprite.drawIcon(graphics, 8, 80 - (frameCounter % 5 > 2 ? 1 : 0), 64 + group * 17, 0);
                }
            }
            if (!formationConfirmPending)
            {
                menuSelection = navigate(1, 16, menuSelection, formationDataCount / 3, true);
                if (isKeyPressed(260))
                {
                    openFormationGroup = menuSelection;
                    menuSelection = formationIndex % 3;
                }
                else if (isKeyPressed(17))
                {
                    formationIndex = menuSelection * 3;
                    GameState.SlotConstantsA.applyFormation(formationIndex);
                }
            }
        }
        else
        {
            byte[] label = new byte[7];
            for (int variant = 0; variant < 3; variant++)
            {
                for (int pos = 0; pos < label.length; pos++)
                {
                    if ((pos & 1) == 1)
                    {
                        if (pos == 5)
                        {
                            label[pos] = 32;
                        }
                        else
                        {
                            label[pos] = 45;
                        }
                    }
                    else
                    {
                        label[pos] = formationData[67 * (openFormationGroup * 3 + variant) + 1 + pos / 2];
                    }
                }
                drawText(graphics, new String(label), 54, 90 + variant * 30, 0, 2, menuSelection == variant ? 1 : 0);
                if (menuSelection == variant)
                {
                    cursorSprite.drawIcon(graphics, 9, 20 - (frameCounter % 5 > 2 ? 1 : 0), 90 + variant * 30, 0);
                }
            }
            if (!formationConfirmPending)
            {
                menuSelection = navigate(1, 16, menuSelection, 3, true);
                if (isKeyPressed(320))
                {
                    menuSelection = openFormationGroup;
                    openFormationGroup = -1;
                }
                else if (isKeyPressed(17))
                {
                    formationIndex = openFormationGroup * 3 + menuSelection;
                    GameState.SlotConstantsA.applyFormation(formationIndex);
                }
            }
        }
        openResourceStream(getText(971));
        if (canSave = !isStateUnchanged())
        {
            changedNotice = getText(362);
        }
        hintText = getText(171);
        if (formationConfirmPending)
        {
            String dialogText = getText(413);
            showDialog(dialogText, -1, 2, true);
            if (isKeyPressed(256))
            {
                formationConfirmPending = false;
                if (confirmChoice == 0)
                {
                    confirmChoice = 0;
                    menuSelection = 0;
                    scrollOffset = 0;
                    openFormationGroup = -1;
                    restoreSection(1);
                    restoreSection(2);
                    return true;
                }
                confirmChoice = 1;
                return false;
            }
            return false;
        }
        if (isKeyPressed(4096))
        {
            if (!canSave)
            {
                menuSelection = 0;
                scrollOffset = 0;
                openFormationGroup = -1;
                return true;
            }
            formationConfirmPending = true;
        }
        else if (canSave && isKeyPressed(8192))
        {
            canSave = false;
            stateSaved = false;
            return true;
        }
        return false;
    }

    private static int packFlags(int values[])
    {
        int length = values.length;
        int i = 0;
        for (int index = 0; index < length; index++)
        {
            if (flagMode == 8192)
            {
                if (index == 2)
                {
                    i += values[index] != 1 && !forceBitTwo ? 0 : 1 << index;
                }
                else
                {
                    i += values[index] != 1 ? 0 : 1 << index;
                }
            }
            else
            {
                if (flagMode == 0x100000)
                {
                    if (index == 4)
                    {
                        i += values[index] != 1 && !forceBitFour ? 0 : 1 << index;
                        continue;
                    }
                    i += values[index] != 1 ? 0 : 1 << index;
                    continue;
                }
                i += values[index] != 1 ? 0 : 1 << index;
            }
        }

        return i;
    }
}
