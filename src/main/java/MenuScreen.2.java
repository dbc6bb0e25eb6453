public final class MenuScreen extends GameCanvas {
    public static boolean dirty3;
    public static int pageIndex;
    private static boolean seasonFlag;
    public static int maxIndex;
    public static boolean compressed2;
    public static int chainCount;
    public static int notLossRun;
    public static int lossRun;
    public static int noWinRun;
    public static int prevWinRun;
    public static int prevNotLossRun;
    public static int prevLossRun;
    public static int tieRun;
    private static boolean hasPending;
    private static byte[] levelRanksA;
    private static byte[] levelRanksB;
    private static byte[] skillLevels;
    private static byte[] stadiumBuffer;
    private static int reserveAmount;
    public static int baseX2;
    public static int baseY2;
    private static int baseCapacity;
    private static int[] optionValues;
    private static int[] selectedOptions;
    private static int[] mappedOptions;
    private static int bonusC;

    private static void advanceLoading() {
        if (pageIndex >= 11) {
            drawSeasonInfo(false);
        } else if (pageIndex < 11) {
            GameCanvas.panel.offset = 288;
            GameCanvas.panel.paint(GameCanvas.graphics);
            GameCanvas.panel.refresh();
        }
        // Each call runs one step of the season setup.
        switch (pageIndex) {
            case 0:
                if (GameCanvas.pendingTeam != -1) {
                    hasPending = true;
                    GameCanvas.currentTeam = GameCanvas.pendingTeam;
                    GameCanvas.previousLeague = GameCanvas.currentLeague;
                    GameCanvas.matchDay = 0;
                    GameCanvas.currentLeague = GameCanvas.leagueOfTeam(GameCanvas.currentTeam);
                    GameCanvas.fillBytes(GameCanvas.recordsA, (byte) -1);
                    GameCanvas.fillBytes(GameCanvas.recordsB, (byte) -1);
                    GameCanvas.fillBytes(GameCanvas.recordsC, (byte) -1);
                    GameCanvas.fillBytes(GameCanvas.recordsD, (byte) -1);
                    GameCanvas.seasonNumber = (byte) (GameCanvas.seasonYear - 2009);
                    baseY2 = 0;
                    baseX2 = 0;
                    reserveAmount = 0;
                    bonusC = 100000;
                    maxIndex = stadiumBuffer[GameCanvas.currentTeam << 1];
                    int strength;
                    if ((strength = baseStrength(GameCanvas.currentTeam) & 0xff) == 0) {
                        strength = GameCanvas.defaultStrength(GameCanvas.currentTeam) & 0xff;
                    }
                    if (strength < 60) {
                        strength += 256;
                    }
                    baseCapacity = strength * strength;
                } else {
                    hasPending = false;
                    GameCanvas.previousLeague = GameCanvas.currentLeague;
                }
                prepareSeason();
                if (GameCanvas.seasonYear > 2009) {
                    GameCanvas.rebuildTables();
                    rankSquads();
                    assignRoles();
                    buildTeamFlags();
                    updateTeamRatings();
                    finalizeSquads();
                    // Adjust every team's budget by its standing and its levels.
                    for (int i = 0; i < GameCanvas.teams.length; i++) {
                        short team = (short) i;
                        int budget = GameCanvas.teamBudget(team);
                        short promotionAdjust = 0;
                        short titleBonus = 0;
                        int league = GameCanvas.leagueOfTeam(team);
                        short standing = standingInLeague(team, league);
                        int tier;
                        if ((league & 1) != 0) {
                            if (standing <= 3) {
                                tier = 14;
                            } else if (standing <= 6) {
                                tier = 3;
                            } else if (standing <= 10) {
                                tier = 2;
                            } else {
                                tier = 1;
                            }
                        } else if (standing == 0) {
                            tier = 10;
                        } else if (standing == 1) {
                            tier = 5;
                        } else if (standing <= 3) {
                            tier = 4;
                        } else if (standing <= 6) {
                            tier = 3;
                        } else if (standing <= 10) {
                            tier = 2;
                        } else {
                            tier = 1;
                        }
                        byte level = (byte) tier;
                        if (tier >= 10) {
                            if (level == 10) {
                                promotionAdjust = (short) (-budget / 3);
                            } else if (level == 14) {
                                promotionAdjust = (short) (budget / 2);
                            }
                            level -= 10;
                        } else if (level == 5) {
                            titleBonus = (short) (budget / 10);
                        }
                        byte levelDiff = (byte) (level - skillLevels[team]);
                        short levelAdjust = 0;
                        if (levelDiff <= -3) {
                            levelAdjust = (short) (budget * -2 / 10);
                        } else if (levelDiff == -2) {
                            levelAdjust = (short) (-budget / 10);
                        } else if (levelDiff > 0) {
                            if (levelDiff == 1) {
                                levelAdjust = (short) (budget / 10);
                            } else if (levelDiff >= 2) {
                                levelAdjust = (short) ((budget << 1) / 10);
                            }
                        }
                        short defenseAdjust = 0;
                        short defenseBonus = 0;
                        byte defense;
                        if ((defense = (byte) defenseLevel(team, false)) == 5) {
                            defenseBonus = (short) (budget * 5 / 100);
                        }
                        byte defenseDiff;
                        if ((defenseDiff = (byte) (defense - levelRanksA[team])) <= -3) {
                            defenseAdjust = (short) (-budget / 10);
                        } else if (defenseDiff == -2) {
                            defenseAdjust = (short) (-budget / 20);
                        } else if (defenseDiff > 0) {
                            if (defenseDiff == 1) {
                                defenseAdjust = (short) (budget / 20);
                            } else if (defenseDiff >= 2) {
                                defenseAdjust = (short) (budget / 10);
                            }
                        }
                        short attackAdjust = 0;
                        short attackBonus = 0;
                        byte attack;
                        if ((attack = (byte) attackLevel(team, false)) == 5) {
                            attackBonus = (short) (budget * 15 / 100);
                        }
                        byte attackDiff;
                        if ((attackDiff = (byte) (attack - levelRanksB[team])) <= -3) {
                            attackAdjust = (short) (budget * -3 / 10);
                        } else if (attackDiff == -2) {
                            attackAdjust = (short) (budget * -15 / 100);
                        } else if (attackDiff > 0) {
                            if (attackDiff == 1) {
                                attackAdjust = (short) (budget * 15 / 100);
                            } else if (attackDiff >= 2) {
                                attackAdjust = (short) (budget * 3 / 10);
                            }
                        }
                        int newBudget;
                        if ((newBudget = budget + promotionAdjust + titleBonus + levelAdjust + defenseAdjust
                                + defenseBonus + attackAdjust + attackBonus) > 65000) {
                            newBudget = 65000;
                        }
                        if (newBudget < GameCanvas.squadValue) {
                            newBudget = GameCanvas.squadValue + GameCanvas.randomRange(100, 500);
                        }
                        GameCanvas.setTeamBudget(team, newBudget);
                    }
                }
                break;
            case 2:
                if (GameCanvas.seasonYear > 2009) {
                    GameCanvas.updateLoading(false, 1);
                    byte[] order = shuffledOrder(GameCanvas.squadSize, 0, false);
                    short[] squad = new short[GameCanvas.squadSize];
                    for (int i = 0; i < order.length; i++) {
                        squad[i] = GameCanvas.squadIds[order[i]];
                    }
                    GameCanvas.leagueLeaders[GameCanvas.previousLeague & 0xfe] = (byte) squad[0];
                    GameCanvas.leagueLeaders[(GameCanvas.previousLeague & 0xfe) + 1] = (byte) squad[1];
                    GameCanvas.copySquad(squad, GameCanvas.previousLeague, true);
                    GameCanvas.updateLoading(false, 2);
                    sortSlots((GameCanvas.previousLeague >> 1) << 4);
                    byte first;
                    if ((first = GameCanvas.slotTable[GameCanvas.previousLeague >> 1 << 4])
                            != GameCanvas.leagueLeaders[GameCanvas.previousLeague & 0xfe]) {
                        GameCanvas.leagueLeaders[(GameCanvas.previousLeague & 0xfe) + 1] = first;
                    }
                    GameCanvas.updateLoading(false, 3);
                    sortSlots(80);
                    for (int i = 16; i < 32; i++) {
                        GameCanvas.slotTable[i + 80] = -1;
                    }
                    // Append the ids that are not yet in the slot table.
                    int added = 0;
                    for (int i = 0; i < 32; i++) {
                        boolean found = false;
                        for (int k = 0; k < added + 16 && k < 32; k++) {
                            if (GameCanvas.squadIds[i] == (short) (GameCanvas.slotTable[k + 80] & 0xff)) {
                                found = true;
                                break;
                            }
                        }
                        if (!found) {
                            GameCanvas.slotTable[added + 96] = (byte) GameCanvas.squadIds[i];
                            added++;
                        }
                    }
                    GameCanvas.fixturesReady = false;
                    for (int league = 0; league < 10; league++) {
                        if (league != GameCanvas.previousLeague) {
                            GameCanvas.loadLeague(league, true, false);
                            GameCanvas.prepareLeague(false, league, false);
                            GameCanvas.activeLeague = league;
                            byte[] leagueOrder = shuffledOrder(GameCanvas.squadSize, 0, false);
                            short[] leagueSquad = new short[GameCanvas.squadSize];
                            for (int k = 0; k < leagueOrder.length; k++) {
                                leagueSquad[k] = GameCanvas.squadIds[leagueOrder[k]];
                            }
                            if ((GameCanvas.activeLeague & 1) == 0) {
                                GameCanvas.leagueLeaders[GameCanvas.activeLeague] = (byte) leagueSquad[0];
                                GameCanvas.leagueLeaders[GameCanvas.activeLeague + 1] = (byte) leagueSquad[1];
                            }
                            GameCanvas.copySquad(leagueSquad, GameCanvas.activeLeague, true);
                        }
                    }
                    for (int group = 0; group < 5; group++) {
                        if (group << 1 != (GameCanvas.previousLeague & 0xfffe)) {
                            GameCanvas.activeLeague = group;
                            for (int k = 0; k < 16; k++) {
                                GameCanvas.squadIds[k] = (short) (GameCanvas.slotSource[(group << 4) + k] & 0xff);
                            }
                            GameCanvas.prepareLeague(true, group, false);
                            sortSlots(GameCanvas.activeLeague << 4);
                            int leaderIndex = GameCanvas.activeLeague << 1;
                            if (GameCanvas.slotTable[GameCanvas.activeLeague << 4] != GameCanvas.leagueLeaders[leaderIndex]) {
                                GameCanvas.leagueLeaders[leaderIndex + 1] = GameCanvas.slotTable[GameCanvas.activeLeague << 4];
                            }
                        }
                    }
                }
                break;
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                processGroup(pageIndex - 3);
                break;
            case 9:
                if (GameCanvas.seasonYear > 2009) {
                    for (int i = 0; i < GameCanvas.teams.length; i++) {
                        short team;
                        if ((team = (short) i) == GameCanvas.currentTeam) {
                            if ((GameCanvas.funds = GameCanvas.teamFunds(team)) > 550000) {
                                if (GameCanvas.funds >= 600000) {
                                    GameCanvas.bonusFunds = 0;
                                    GameCanvas.extraFunds = 0;
                                } else {
                                    GameCanvas.bonusFunds = 10000;
                                    GameCanvas.extraFunds = 10000;
                                }
                            } else {
                                GameCanvas.bonusFunds = Math.abs(bonusScore(team));
                                if (GameCanvas.pendingTeam == -1) {
                                    GameCanvas.extraFunds = (attackLevel(team, true) + defenseLevel(team, true)
                                            + moraleLevel(team)) * 10;
                                }
                            }
                            GameCanvas.totalFunds = GameCanvas.bonusFunds + GameCanvas.funds + GameCanvas.extraFunds;
                            GameCanvas.spentFunds = 0;
                            GameCanvas.earnedFunds = 0;
                        } else {
                            short score;
                            if ((score = (short) (GameCanvas.baseTeamScore(team) + attackLevel(team, true)
                                    + defenseLevel(team, true) + moraleLevel(team) + bonusScore(team))) > 60000) {
                                score = -5536;
                            }
                            GameCanvas.setTeamScore(team, score);
                        }
                    }
                }
                break;
            case 10:
                if (GameCanvas.seasonYear > 2009) {
                    resetSeason(true);
                    GameCanvas.rebuildTables();
                    rankSquads();
                    assignRoles();
                    buildTeamFlags();
                    updateTeamRatings();
                    finalizeSquads();
                }
                break;
            case 11:
                if (GameCanvas.seasonYear > 2009) {
                    GameCanvas.seasonStarted = true;
                    chainCount = 0;
                    notLossRun = 0;
                    lossRun = 0;
                    noWinRun = 0;
                    prevWinRun = 0;
                    prevNotLossRun = 0;
                    prevLossRun = 0;
                    tieRun = 0;
                    for (int i = 0; i < GameCanvas.playerCount; i++) {
                        for (int k = 0; k < 3; k++) {
                            GameCanvas.setPlayerStat(i, 0, k + 18, false);
                            GameCanvas.setPlayerStat(i, 0, k + 21, false);
                            GameCanvas.setPlayerStat(i, 0, k + 24, false);
                            GameCanvas.setPlayerStat(i, 0, k + 27, false);
                        }
                        GameCanvas.setPlayerStat(i, 99, 15, false);
                    }
                    GameCanvas.fillBytes(GameCanvas.cupTable, (byte) -1);
                    GameCanvas.clearState();
                    GameCanvas.currentRound = 0;
                    GameCanvas.pendingEvents = 0;
                    GameCanvas.newsCount = 0;
                    GameCanvas.transferOpen = false;
                    GameCanvas.cupActive = false;
                    GameCanvas.cupWon = false;
                    GameCanvas.leagueWon = false;
                    GameCanvas.sackWarning = false;
                    GameCanvas.boardWarning = false;
                    GameCanvas.fanWarning = false;
                    GameCanvas.mediaWarning = false;
                    GameCanvas.fillShorts(GameCanvas.fixtureHome, (short) -1);
                    GameCanvas.fillShorts(GameCanvas.fixtureAway, (short) -1);
                    GameCanvas.fillInts(GameCanvas.transferOffers, -1);
                    GameCanvas.fillInts(GameCanvas.loanOffers, -1);
                    GameCanvas.fillInts(GameCanvas.contractOffers, -1);
                    GameCanvas.fillBytes(GameCanvas.playerFlags, (byte) 0);
                    GameCanvas.fillShorts(GameCanvas.scoutList, (short) -1);
                    GameCanvas.fillBytes(GameCanvas.playerFlags, (byte) 0);
                    GameCanvas.resetInbox();
                    GameCanvas.fillBytes(GameCanvas.matchLog, (byte) 0);
                    for (int i = 0; i < GameCanvas.trainingPlan.length; i++) {
                        GameCanvas.trainingPlan[i] = 0;
                    }
                    GameCanvas.fillBytes(GameCanvas.tactics, (byte) -1);
                    GameCanvas.fillBytes(GameCanvas.lineup, (byte) -1);
                    GameCanvas.fillBytes(GameCanvas.substitutes, (byte) -1);
                    clearMessages();
                    GameCanvas.gameOver = false;
                    GameCanvas.pendingTeam = -1;
                    GameCanvas.hintShown = false;
                    GameCanvas.paused = false;
                    GameCanvas.randomSeed = GameCanvas.randomRange(0, 16);
                    seasonFlag = false;
                    GameCanvas.pendingEvents = 0;
                    GameCanvas.newsCount = 0;
                    try {
                        // Three squad snapshots of 370 bytes each.
                        for (int block = 1; block <= 3; block++) {
                            int base = (block - 1) * 370;
                            GameCanvas.squadSaves[base] = GameCanvas.tactics[block - 1];
                            int count = 0;
                            switch (block) {
                                case 1:
                                    GameCanvas.copySquad(GameCanvas.squadIds, GameCanvas.currentLeague, false);
                                    count = GameCanvas.leagueSizes[GameCanvas.currentLeague];
                                    break;
                                case 2:
                                    GameCanvas.copyGroup(GameCanvas.squadIds, GameCanvas.currentLeague >> 1, false);
                                    count = 16;
                                    break;
                                case 3:
                                    GameCanvas.copyGroup(GameCanvas.squadIds, 5, false);
                                    count = 32;
                                    break;
                                default:
                                    break;
                            }
                            GameCanvas.evaluateSquad(32, GameCanvas.squadIds);
                            GameCanvas.squadSaves[base + 1] = (byte) GameCanvas.squadRating;
                            GameCanvas.squadSaves[base + 2] = (byte) count;
                            GameCanvas.squadSaves[base + 3] = 0;
                            for (int k = 0; k < 32; k++) {
                                System.arraycopy(GameCanvas.playerRecords[k], 0, GameCanvas.squadSaves, base + 4 + (k << 3), 8);
                            }
                            GameCanvas.buildStats(16);
                            System.arraycopy(GameCanvas.statBuffer, 0, GameCanvas.squadSaves, base + 260, 32);
                            for (int k = 0; k < 32; k++) {
                                GameCanvas.squadSaves[base + 292 + k] = (byte) GameCanvas.squadIds[k];
                            }
                            GameCanvas.squadSaves[base + 356] = 0;
                            GameCanvas.squadSaves[base + 357] = 0;
                            GameCanvas.bonusPoints = 0;
                            GameCanvas.squadSaves[base + 358] = 0;
                            GameCanvas.penaltyPoints = 0;
                            for (int k = 0; k < 5; k++) {
                                GameCanvas.writeShort(GameCanvas.squadSaves, base + 359 + (k << 1), (short) -1);
                            }
                            GameCanvas.squadSaves[base + 369] = 0;
                        }
                        GameCanvas.fillBytes(GameCanvas.cupDraw, (byte) 0);
                        GameCanvas.matchLog = new byte[4530];
                    } catch (Exception ignored) {}
                    GameCanvas.loadLeague(GameCanvas.currentLeague, true, false);
                    GameCanvas.evaluateSquad(32, GameCanvas.squadIds);
                    GameCanvas.teamRating = GameCanvas.squadRating;
                    int kitIndex = 50 + 27 * GameCanvas.currentTeam + 15;
                    GameCanvas.kitColor = GameCanvas.teamData[kitIndex];
                    Theme.current.apply(GameCanvas.kitColor);
                    GameCanvas.initFinances(hasPending);
                    for (int slot = 0; slot < 4; slot++) {
                        if (GameCanvas.facilities[slot + 588] != -1) {
                            for (int k = 0; k < 12; k++) {
                                if (GameCanvas.facilities[k] != 1
                                        && GameCanvas.facilityData[GameCanvas.facilities[slot + 588] * 18 + 7 + k] == 1) {
                                    GameCanvas.facilities[k] = 1;
                                }
                            }
                        }
                    }
                    GameCanvas.recalcFacilities();
                    if (hasPending) {
                        compressed2 = false;
                        GameCanvas.setStat(0, (short) GameCanvas.teamRating);
                        initTransfers();
                    }
                    short[] squadEntries = new short[30];
                    GameCanvas.squadValue = 0;
                    for (int k = 0; k < 30; k++) {
                        squadEntries[k] = GameCanvas.readShort(GameCanvas.rosterData, (GameCanvas.currentTeam << 6) + (k << 1));
                        if (squadEntries[k] != -1 && (squadEntries[k] & 0x8000) == 0) {
                            GameCanvas.squadValue += GameCanvas.playerValue(squadEntries[k]);
                        }
                    }
                    if (hasPending) {
                        if (GameCanvas.teamBudget(GameCanvas.currentTeam) <= GameCanvas.squadValue) {
                            int newBudget = GameCanvas.squadValue + GameCanvas.randomRange(100, 500);
                            GameCanvas.setTeamBudget(GameCanvas.currentTeam, newBudget);
                        }
                        for (int k = 0; k < selectedOptions.length; k++) {
                            selectedOptions[k] = 1;
                            mappedOptions[k] = optionValues[1];
                        }
                    }
                    selectFixture(-1);
                    initCalendar();
                }
                resetMatchState();
                resetCupState();
                // Players over 30 have some attributes reduced with age.
                for (int i = 0; i < GameCanvas.playerCount - 40; i++) {
                    int age;
                    if ((age = GameCanvas.playerAge(i)) > 30) {
                        for (int k = 0; k < 4; k++) {
                            int factor = Attributes.ageFactor(GameCanvas.playerAttr(i, 4) & 0x7f,
                                    GameCanvas.playerInfo[i * 28 + 24], GameCanvas.playerInfo[i * 28 + 25]);
                            int attr;
                            switch (k) {
                                case 0:
                                    attr = 2;
                                    break;
                                case 1:
                                    attr = 6;
                                    break;
                                case 2:
                                    attr = 4;
                                    break;
                                default:
                                    attr = 3;
                                    break;
                            }
                            byte value = GameCanvas.playerAttr(i, attr);
                            GameCanvas.setPlayerAttr(i, attr, value - age / 2 + 14 + factor / 100 & 0x7f);
                        }
                    }
                }
                // Clear position flags whose rating fell below 95.
                for (int i = 0; i < GameCanvas.playerCount; i++) {
                    if ((GameCanvas.playerState[i * 36 + 12] & 0xff
                            | GameCanvas.playerState[i * 36 + 12 + 1] << 8 & 0xffff) > 0) {
                        int age = GameCanvas.playerAge(i);
                        int infoBase = i * 28;
                        boolean specialFlag = GameCanvas.readFlag(GameCanvas.playerInfo, infoBase + 11) == 1;
                        byte trait = GameCanvas.playerInfo[infoBase + 24];
                        byte[] attrs = new byte[8];
                        for (int k = 0; k <= 7; k++) {
                            attrs[k] = (byte) (GameCanvas.playerAttr(i, k) & 0x7f);
                        }
                        if (age > 30) {
                            for (int pos = 0; pos <= 8; pos++) {
                                byte rating = 0;
                                switch (pos) {
                                    case 0:
                                        rating = (byte) Attributes.goalkeeperRating(attrs[0], attrs[5], attrs[4]);
                                        break;
                                    case 1:
                                        rating = (byte) Attributes.liberoRating(attrs[5]);
                                        break;
                                    case 2:
                                        rating = (byte) Attributes.defenderRating(null, attrs[4], trait, attrs[0], attrs[1]);
                                        break;
                                    case 3:
                                        rating = (byte) Attributes.fullbackRating(null, attrs[5], specialFlag ? 0 : (int) attrs[0], attrs[1]);
                                        break;
                                    case 4:
                                        rating = (byte) Attributes.midfieldRating(attrs[5], specialFlag ? 0 : (int) attrs[0], attrs[6]);
                                        break;
                                    case 5:
                                        rating = (byte) Attributes.wingRating(specialFlag, attrs[1], attrs[2], attrs[6]);
                                        break;
                                    case 6:
                                        rating = attrs[3];
                                        break;
                                    case 7:
                                        rating = (byte) Attributes.playmakerRating(attrs[1], attrs[6], trait);
                                        break;
                                    case 8:
                                        rating = (byte) Attributes.strikerRating(specialFlag, attrs[1], attrs[2]);
                                        break;
                                    default:
                                        break;
                                }
                                if (((GameCanvas.playerState[i * 36 + 12] & 0xff
                                        | GameCanvas.playerState[i * 36 + 12 + 1] << 8 & 0xffff) & 1 << pos) != 0
                                        && rating < 95) {
                                    GameCanvas.playerState[i * 36 + 12 + (pos >= 8 ? 1 : 0)] ^= (byte) (1 << pos % 8);
                                }
                            }
                        }
                    }
                }
                finishSetup();
                dirty3 = true;
                break;
            default:
                break;
        }
        pageIndex++;
    }

    private static void drawSeasonInfo(boolean withTeam) {
        if (withTeam) {
            GameCanvas.drawTextBox(new StringBuffer().append(GameCanvas.getText(201)).append(" ^^")
                    .append(GameCanvas.teamName(GameCanvas.currentTeam)).toString(), 120, 65, 10, 0, 2, 1,
                    -1, false, false, 226, false);
        }
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.leagueNames[GameCanvas.currentLeague], 120,
                145 - (withTeam ? 0 : 40), 0, 18, 1);
        GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.seasonYear).append("-")
                .append(GameCanvas.seasonYear + 1).append("  ").append(GameCanvas.getText(202)).toString(),
                120, 165 - (withTeam ? 0 : 40), 0, 18, 1);
    }
}
