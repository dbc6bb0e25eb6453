// Result screens, fixture list, end-of-match bookkeeping, table sorting and player ratings.
public final class MenuScreen extends GameCanvas
{
    private static void findTargetSlot()
    {
        boolean scrollable = pageIndex == 1 && eventCount > 10 || pageIndex == 2 && hasMoreRows;
        drawKeyHint(true, 1, true);
        short teamId = teamIds[playerIsHome ? playerTeam : displayedOpponent];
        drawSideEmblem(GameState.sideA, 49, 65);
        drawBadgeFrame(graphics, 49, 65);
        drawText(graphics, teamNames[teamId], 17, 80 + textOffsets[0] - 2, 0, 9, 1);
        teamId = teamIds[!playerIsHome ? playerTeam : displayedOpponent];
        drawSideEmblem(GameState.sideB, 170, 65);
        drawBadgeFrame(graphics, 170, 65);
        drawText(graphics, teamNames[teamId], 223, 80 + textOffsets[0] - 2, 0, 12, 1);
        drawText(graphics, (new StringBuffer()).append("").append(playerIsHome ? GameState.SlotConstantsA.points : GameState.SlotConstantsB.points).append("      ").append(playerIsHome ? GameState.SlotConstantsB.points : GameState.SlotConstantsA.points).toString(), 120, 80 + textOffsets[0] - 2, 0, 10, 1);
        drawText(graphics, " : ", 120, 80 + textOffsets[0] - 2, 0, 10, 1);
        drawArrowHint(120, 52, 56, 1);
	switch (pageIndex) {
                default:
			break;
		case 0:
			drawText(graphics, text(93), 120, 52, 0, 18, 1);
			for (int i = 0; i < 11; i++) {
				String statName = text(i + 29);
				int leftValue = matchStats[GameState.sideA][i];
				int rightValue = matchStats[GameState.sideB][i];
				if (i == 9 || i == 10) {
					leftValue = matchStats[GameState.sideA][i + 2] == 0 ? 0 : (100 * matchStats[GameState.sideA][i]) / matchStats[GameState.sideA][i + 2];
					rightValue = matchStats[GameState.sideB][i + 2] == 0 ? 0 : (100 * matchStats[GameState.sideB][i]) / matchStats[GameState.sideB][i + 2];
				}
				if (i == 8) {
					int total = matchStats[GameState.sideA][i] + matchStats[GameState.sideB][i];
					leftValue = total == 0 ? 50 : (100 * matchStats[GameState.sideA][i]) / total;
					rightValue = 100 - leftValue;
				}
				drawText(graphics, (new StringBuffer()).append("").append(leftValue).append(i <= 7 ? ' ' : '%').toString(), 22, (i << 4) + 95, 0, 1, ((leftValue > rightValue) && (i < 4 || i >= 8)) || ((i >= 4) && (i < 8) && (leftValue < rightValue)) ? 1 : 0);
				drawText(graphics, (new StringBuffer()).append("").append(rightValue).append(i <= 7 ? ' ' : '%').toString(), 218, (i << 4) + 95, 0, 4, ((leftValue < rightValue) && (i < 4 || i >= 8)) || ((i >= 4) && (i < 8) && (leftValue > rightValue)) ? 1 : 0);
				drawText(graphics, statName, 120, (i << 4) + 95, 0, 2, 0);
			}

			openResourceStream(text(978));
			break;

		case 1: // '\001'
			drawText(graphics, text(909), 120, 52, 0, 18, 1);
			drawText(graphics, text(checkTable[0]), 27, 95, 0, 2, 1);
			drawText(graphics, text(checkTable[1]), 62, 95, 0, 2, 1);
			String label;
			if ((label = text(checkTable[2])).endsWith(":"))
				label = label.substring(0, label.length() - 1);
			drawText(graphics, label, 117, 95, 0, 2, 1);
			if ((label = text(checkTable[3])).endsWith(":"))
				label = label.substring(0, label.length() - 1);
			drawText(graphics, label, 193, 95, 0, 2, 1);
			// each logged event takes six entries
			int row = pageIndex2 * 10;
			for (; row < (scrollable ? (pageIndex2 + 1) * 10 : eventCount); row++) {
				int line = row - pageIndex2 * 10;
				if (row >= eventCount) {
					break;
				}
				String minuteText = "";
				String playerText = "";
				String secondText = "";
				if (eventLog[row * 6 + 2] == 0) {
					playerText = (new StringBuffer()).append(playerText).append(playerNames[0][eventLog[row * 6 + 1]]).append("").toString();
					if (eventLog[row * 6 + 5] != -1)
						secondText = (new StringBuffer()).append(secondText).append(playerNames[0][eventLog[row * 6 + 5]]).append("").toString();
					label = teamNames[teamIds[playerTeam]];
				} else {
					playerText = (new StringBuffer()).append(playerText).append(playerNames[1][eventLog[row * 6 + 1]]).append("").toString();
					if (eventLog[row * 6 + 5] != -1)
						secondText = (new StringBuffer()).append(secondText).append(playerNames[1][eventLog[row * 6 + 5]]).append("").toString();
					label = teamNames[teamIds[displayedOpponent]];
				}
				if (eventLog[row * 6 + 0] != eventLog[row * 6 + 2])
					label = (new StringBuffer()).append(label).append(" ").append(text(701)).toString();
				if (eventLog[row * 6 + 3] == -1) {
					minuteText = text(9);
					break;
				}
				if (eventLog[row * 6 + 3] == -2)
					minuteText = "";
				else
					minuteText = (new StringBuffer()).append(" ").append(eventLog[row * 6 + 3]).append("'").toString();
				drawText(graphics, label, 27, 107 + line * 16, 0, 2, 0);
				drawText(graphics, minuteText, 62, 107 + line * 16, 0, 2, 0);
				if (secondText.length() > 7)
					secondText = (new StringBuffer()).append(secondText.substring(0, 7)).append(".").toString();
				drawText(graphics, secondText, 117, 107 + line * 16, 0, 2, 0);
				if (playerText.length() > 7)
					playerText = (new StringBuffer()).append(playerText.substring(0, 7)).append(".").toString();
				drawText(graphics, playerText, 193, 107 + line * 16, 0, 2, 0);
			}

			break;

		case 2: // '\002'
			if ((label = text(910)).endsWith(":"))
				label = label.substring(0, label.length() - 1);
			drawText(graphics, label, 120, 52, 0, 18, 1);
			drawItemPage();
			scrollable = hasMoreRows;
			break;
		}
		if (scrollable) {
			if ((pageIndex2 = scrollPage(1, 16, pageIndex2, 2, true)) == 1)
				drawArrowHint(120, 320, 232, 0);
			else
				drawArrowHint(120, 0, 270, 0);
		}
	}

    private static void buildCellTable()
    {
        drawText(graphics, text(253), 120, 60, 0, 18, 1);
        text(673);
        // four entries per fixture: home team, away team, home goals, away goals
        rowCount = 0;
        for(; rowCount < teamCount >> 1 && fixtures[rowCount << 2] != -1; rowCount++);
        rowY = 60;
        for(int i = selectedIndex3; i < rowCount && i < selectedIndex3 + 8; i++)
        {
            if((rowY += 21) <= 77 || rowY >= 294)
                continue;
            boolean homeWon = fixtures[(i << 2) + 2] > fixtures[(i << 2) + 3];
            boolean drawn = fixtures[(i << 2) + 2] == fixtures[(i << 2) + 3];
            for(byte side = 0; side < 2; side++)
            {
                if((fixtures[(i << 2) + side] & 0x3f) != playerTeam || frameCounter % 10 < 5)
                {
                    drawBadge(graphics, teamIds[fixtures[(i << 2) + side] & 0x3f], 34 + side * 151, rowY + 2);
                    drawBadgeFrame(graphics, 34 + side * 151, rowY + 2);
                }
                drawText(graphics, teamNames[teamIds[fixtures[(i << 2) + side] & 0x3f]], 56 + side * 128, rowY + 3, 0, 1 + side * 3, (side == 0 ? homeWon : !homeWon && !drawn) ? 1 : 0);
            }

            drawText(graphics, (new StringBuffer()).append(fixtures[(i << 2) + 2]).append(" : ").append(fixtures[(i << 2) + 3]).toString(), 121, rowY + 3, 0, 2, 0);
        }

        selectedIndex3 = scrollList(1, 16, selectedIndex3, rowCount, true, 0, 8);
        byte arrowMode = 0;
        if(selectedIndex3 > 7)
            arrowMode++;
        if(selectedIndex3 < rowCount - 8)
            arrowMode = arrowMode != 1 ? (byte)2 : (byte)3;
	switch (arrowMode) {
		case 0:
			return;
		case 1:
			drawArrowHint(120, 260, 182, 0);
			return;
		case 2:
			drawArrowHint(120, 0, 270, 0);
			return;
	}
	drawArrowHint(120, 172, 95, 0);
    }

    private static void countFreeSlots()
    {
        matchFinished = true;
        if(gameMode == 1)
        {
            prevWinRun = chainCount;
            prevNotLossRun = notLossRun;
            prevLossRun = lossRun;
        }
        if(GameState.SlotConstantsA.points > GameState.SlotConstantsB.points)
        {
            matchResult = 3;
            if(gameMode == 1)
            {
                chainCount++;
                notLossRun++;
                lossRun = 0;
                noWinRun = 0;
            }
        } else
        if(GameState.SlotConstantsA.points == GameState.SlotConstantsB.points)
        {
            matchResult = 2;
            if(gameMode == 1)
            {
                chainCount = 0;
                notLossRun++;
                lossRun = 0;
                noWinRun++;
            }
        } else
        {
            matchResult = 1;
            if(gameMode == 1)
            {
                chainCount = 0;
                notLossRun = 0;
                lossRun++;
                noWinRun++;
            }
        }
        int home = playerIsHome ? playerTeam : opponentTeam;
        int away = playerIsHome ? opponentTeam : playerTeam;
        byte outcome;
        finalResult = ((outcome = resolveMatch(home, away, true, true, true, false, gameMode - 1, false)) & 0xf0) >> 4;
        int homeResult = outcome & 0xf;
        leagueTable[home][5 - homeResult]++;
        leagueTable[away][1 + homeResult]++;
        if(homeResult == 3)
            leagueTable[home][1] += 3;
        else
        if(homeResult == 2)
        {
            leagueTable[home][1]++;
            leagueTable[away][1]++;
        } else
        {
            leagueTable[away][1] += 3;
        }
        if(competitionType == 2 && roundIndex <= 2)
            finalResult = homeResult;
        endSession(false);
        if(competitionType == 3 && roundFlag && roundIndex == 5)
            handleRoundFlag();
        // results seen from the player's side
        int playerResult = homeResult;
        int counterRow = 1;
        int playerFinal = finalResult;
        if(playerIsHome)
            counterRow = 0;
        else
        {
            playerResult = 3 - playerResult + 1;
            playerFinal = 3 - finalResult + 1;
        }
        if(competitionType == 4 || competitionType == 2 && stageIndex <= 2 || competitionType == 3 && roundIndex == 12)
            counterRow = 2;
        resultCounts[((counterRow * 3 + 3) - playerResult)]++;
        int scoreColumn = competitionType;
        boolean oddMode = (leagueMode & 1) != 0;
        if(competitionType == 1 && oddMode)
            scoreColumn = 0;
        if(scoreColumn == 5)
            scoreColumn = 0;
        careerScore += resultScores[scoreColumn + (3 - playerResult) * 5];
        if(competitionType == 1)
        {
            byte ranking[] = sortByRank(teamCount, 0, false);
            for(int pos = 0; pos < ranking.length; pos++)
            {
                if(ranking[pos] != playerTeam)
                    continue;
                placements[0] = (byte)pos;
                seasonPlacements[roundIndex] = (byte)pos;
                break;
            }

            if(roundProgress[0] == (leagueSizes[leagueMode] - 1 << 1) - 1)
            {
                placementHistory[currentYear - 2009 - yearOffset - 1] = (byte)(seasonPlacements[roundIndex] + 1);
                if(seasonPlacements[roundIndex] == 0)
                {
                    compressed2 = true;
                    int count = 1;
                    if(placements[1] == 7)
                        count++;
                    if(placements[2] == 7)
                        count++;
                    queueRecordEx(51 + count - 1, 614 + count - 1, -1, -1, -1, -1, -1, -1, -1, -1, gameMode, -1);
                    just_finished_stage = true;
                    trophyCounts[competitionType - 1 << 1]++;
                } else
                if(seasonPlacements[roundIndex] == 1)
                    trophyCounts[(competitionType - 1 << 1) + 1]++;
                if(!introActive)
                {
                    for(int n = 0; n < 3; n++)
                        if(!oddMode)
                            queueRecord(19, teamIds[ranking[leagueSizes[leagueMode] - 1 - n]], 0, -1, -1);
                        else
                            queueRecord(18, teamIds[ranking[n]], 1, -1, -1);

                }
            }
        } else
        if(competitionType == 2 && roundIndex == 10 || competitionType == 4 || competitionType == 3 && roundIndex == 12)
        {
            int historyValue = 1;
            if(playerFinal == 3)
            {
                placements[competitionType - 1] = 1;
                careerScore += bonusScores[scoreColumn + 8];
                trophyCounts[competitionType - 1 << 1]++;
                compressed2 = true;
                historyValue = 0;
                int count;
                if(competitionType == 2 || placements[1] != 7)
                    count = 1;
                else
                    count = 2;
                queueRecordEx(51 + count - 1, 614 + count - 1, -1, -1, -1, -1, -1, -1, -1, -1, gameMode, -1);
            } else
            {
                trophyCounts[(competitionType - 1 << 1) + 1]++;
            }
            if(gameMode == 2)
                modeTwoHistory[currentYear - 2009 - yearOffset] = (byte)historyValue;
            else
            if(gameMode == 3)
                modeThreeHistory[currentYear - 2009 - yearOffset] = (byte)historyValue;
            else
                defaultModeHistory[currentYear - 2009 - yearOffset] = (byte)historyValue;
        }
        recordMove2(playerFinal);
        for(int rank = 4; rank >= 0; rank--)
        {
            if(careerScore > rankThresholds[rank])
            {
                careerRank = (byte)rank;
                break;
            }
        }

        if(competitionType != 5 && competitionType != 4)
        {
            saveCompetitionState(true, competitionType);
            competitionFlags[competitionType - 1] = 1;
        }
        if(competitionType == 1 && leagueStarted == 0)
            leagueStarted = 1;
        lastCompetition = competitionType;
	lastRound = roundIndex;
        if(competitionType == 4)
            lastRound = 0;
        if(competitionType != 0 && competitionType != 5 && competitionType != 4)
            saveProgress(lastCompetition, true, lastRound);
        System.arraycopy(fixtures, 0, fixturesBackup, 0, 64);
        if(competitionType == 2 && roundIndex < 10 && roundIndex >= 0 || competitionType == 3 && roundIndex < 12)
        {
            if(competitionType == 2)
            {
                if(secondCompetitionActive)
                    if(groupSlot == 2 && leagueMode >> 1 <= 2 || groupSlot == 1 && leagueMode >> 1 > 2)
                    {
                        fillPile(teamPool, leagueMode >> 1, false);
                        buildFixtures(3, true, teamPool);
                    } else
                    if(randomDraw)
                        buildFixtures(1 + drawSizes[1], true, teamIds);
                    else
                    if(groupSlot >= 0 && (groupSlot < 2 && leagueMode >> 1 <= 2 || groupSlot < 1 && leagueMode >> 1 > 2))
                    {
                        readArchiveByte();
                        playerTeam = savedPlayerTeam;
                    }
            } else
            if(thirdCompetitionActive)
            {
                if(roundIndex == 5)
                    buildFixtures(3, false, teamIds);
                else
                if(randomDraw)
                    buildFixtures(1 + drawSizes[2], false, teamIds);
                else
                if(roundIndex < 5)
                {
                    lastSlot = playerTeam >> 2;
                    sortByRank(4, lastSlot, false);
                }
            }
        }
        System.arraycopy(fixturesBackup, 0, fixtures, 0, 64);
        if(hasNextStage)
        {
            isInSpecialList(137);
            return;
        } else
        {
            isInSpecialList(136);
            return;
        }
    }

    public static void readArchiveByte()
    {
        System.arraycopy(fixtures, 0, fixturesBackup, 0, 64);
        savedPlayerTeam = playerTeam;
        prepareBuffers(1 + groupSlot, false);
        if(cachedImage != null)
        {
            cachedImage = null;
            cachedImageMask = null;
            cachedImageData = null;
        }
        fillTeamPool(32, teamPool);
        if(playerTeam == -1) return;
        short opponent = -1;
        for(int i = 0; i < 64; i++)
            fixtures[i] = -1;

        for(int i = 0; i < groupSize >> 1; i++)
        {
            fixtures[i * 4] = (byte)(i % groupSize);
            fixtures[i * 4 + 1] = (byte)((groupSize - i) - 1);
            if(fixtures[i << 2] == playerTeam)
                opponent = (short)fixtures[(i << 2) + 1];
            else
            if(playerTeam == fixtures[(i << 2) + 1])
                opponent = (short)fixtures[i << 2];
        }

        if(opponent >= 0)
        {
            matchStrengths[0] = (byte)teamPool[playerTeam];
            matchStrengths[1] = (byte)teamPool[opponent];
        }
        System.arraycopy(fixturesBackup, 0, fixtures, 0, 64);
    }

    public static byte[] sortByRank(int count, int group, boolean useSecondary)
    {
        byte order[] = new byte[count];
        for(int i = 0; i < count; i++)
            order[i] = (byte)i;

        short primaryKey[] = new short[count];
        short secondaryKey[] = new short[count];
        short tertiaryKey[] = new short[count];
        for(int i = 0; i < count; i++)
        {
            primaryKey[i] = (short)((useSecondary ? secondaryTable[group * count + i][1] : leagueTable[group * count + i][1]) & 0xff);
            secondaryKey[i] = readShortAt(useSecondary ? secondaryTable[group * count + i] : leagueTable[group * count + i], 5);
            tertiaryKey[i] = (short)((useSecondary ? secondaryTable[group * count + i][7] : leagueTable[group * count + i][7]) & 0xff);
        }

        for(int a = 0; a < count; a++)
        {
            for(int b = a + 1; b < count; b++)
                if(primaryKey[a] < primaryKey[b] || primaryKey[a] == primaryKey[b] && secondaryKey[a] < secondaryKey[b] || primaryKey[a] == primaryKey[b] && secondaryKey[a] == secondaryKey[b] && tertiaryKey[a] < tertiaryKey[b])
                {
                    short primaryTmp = primaryKey[a];
                    primaryKey[a] = primaryKey[b];
                    primaryKey[b] = (byte)primaryTmp;
                    byte orderTmp = order[a];
                    order[a] = order[b];
                    order[b] = (byte)orderTmp;
                    short secondaryTmp = secondaryKey[a];
                    secondaryKey[a] = secondaryKey[b];
                    secondaryKey[b] = secondaryTmp;
                    short tertiaryTmp = tertiaryKey[a];
                    tertiaryKey[a] = tertiaryKey[b];
                    tertiaryKey[b] = (byte)tertiaryTmp;
                }

        }

        return order;
    }

    public static void drawFrame(boolean flag)
    {
        for(int i = 0; i < 2; i++)
        {
            for(int slot = 0; slot < 18; slot++)
            {
                GameState gamestate = i != 0 ? GameState.SlotConstantsB : GameState.SlotConstantsA;
                int swing = GameCanvas.randomRange(0, 1);
                byte sign = gamestate == GameState.SlotConstantsA ? (byte)1 : (byte)-1;
                if(slot == 0)
                {
                    if(GameState.sides[i].points < GameState.sides[1 - i].points)
                        if(GameState.sides[1 - i].points > 2)
                            swing = 2;
                        else
                            swing = 1;
                } else
                if(gamestate.slots[slot].level > 0)
                    if(GameState.sides[i].points > GameState.sides[1 - i].points)
                        swing = 1;
                    else
                        swing = 0;
                int sourceSlot = currentOrder[i][slot];
                for(int n = 0; n < 18; n++)
                {
                    if(currentOrder[i][n] != cardSubMap[i][slot])
                        continue;
                    sourceSlot = n;
                    break;
                }

                if(flag)
                    gamestate.slots[slot].rating = 6 + gamestate.slots[sourceSlot].skill / 3 + gamestate.slots[sourceSlot].form / 12 + (gamestate.slots[sourceSlot].morale >> 2) + ((gamestate.slots[slot].level + 1) << 1) / 3 + (gamestate.slots[slot].bonus + 1 >> 1) + sign * (GameState.SlotConstantsA.points <= GameState.SlotConstantsB.points ? 0 : swing);
                else
                    gamestate.slots[slot].rating = 6 + gamestate.slots[sourceSlot].skill / 2 + gamestate.slots[sourceSlot].form / 6 + (gamestate.slots[sourceSlot].morale >> 1) + ((gamestate.slots[slot].level + 1) << 1) / 3 + (gamestate.slots[slot].bonus + 1 >> 1) + sign * (GameState.SlotConstantsA.points <= GameState.SlotConstantsB.points ? 0 : swing);
                if(slot == 0 && GameState.sides[1 - i].points == 0)
                    gamestate.slots[slot].rating += 1 - (GameState.sides[1 - i].points + 1) / 2;
                if(gamestate.slots[slot].rating < 4)
                    gamestate.slots[slot].rating = 4;
                else
                if(gamestate.slots[slot].rating >= 10)
                    if(GameState.sides[i].points < GameState.sides[1 - i].points || gamestate.slots[slot].level == 0)
                        gamestate.slots[slot].rating = 9;
                    else
                        gamestate.slots[slot].rating = 10;
            }

        }

    }

    static int selectedIndex3;
    public static int pageIndex;
    private static boolean introActive;
    public static boolean compressed2;
    private static int[] checkTable;
    private static int pageIndex2;
    private static boolean hasMoreRows;
    private static int lastSlot;
    public static int chainCount;
    public static int notLossRun;
    public static int lossRun;
    public static int noWinRun;
    public static int prevWinRun;
    public static int prevNotLossRun;
    public static int prevLossRun;
    private static byte[] saveBuffer2;
}
