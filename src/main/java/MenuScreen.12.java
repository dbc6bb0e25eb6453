public final class MenuScreen extends GameScreen {

    public static int screenMode;
    public static boolean exitRequested;
    public static String statusText3;
    private static String hintText;
    public static boolean confirmPending2;
    public static boolean confirmActive;
    private static boolean closingFlag;
    private static boolean pendingReset;
    private static boolean pendingBack;
    public static boolean canSave;
    public static int confirmStep;
    public static int progressStage;
    private static int cursorC;
    private static int[] codesPrimaryAlt;
    private static int[] codesSecondaryAlt;
    public static final int[] defaultSlots;
    private static int[] altSlots;
    private static int[] prefixCodes;
    public static boolean leftHeld;
    public static boolean downLocked;
    public static boolean redrawNeeded;
    private static int listTopY;
    private static boolean canExit;
    private static boolean cannotEquip;
    static int[] playerIds;
    static int itemCount3;
    private static int cursorA2;
    private static int cursorB2;
    private static boolean confirming;
    public static boolean finished3;
    private static int exitCode2;

    private static boolean updatePlayerInfo(int i) {
        redrawNeeded = true;
        boolean isMovementMode = i == -1 || screenMode == 1048586 || screenMode == 1048580;
        drawHighlights(false, false, i, true, 1);
        if (i == -1) {
            if (cursorC == 0) {
                cursorC = 1;
            }
            if (itemCount3 == 0) {
                return false;
            }
        }
        if (i == 0 && screenMode != 65536 && screenMode != 1025) {
            ensureLoaded();
        }
        if (GameScreen.consumeInput(2048) && (screenMode == 513 || screenMode == 257)
                && !hasPendingMode1()) {
            GameScreen.loadingSlots = true;
            GameScreen.ready = true;
            GameScreen.loadSlotList(0, GameScreen.cheatCode);
            GameScreen.loadingSlots = false;
            GameScreen.ready = false;
        }
        int itemCount;
        if (i == -1) {
            itemCount = itemCount3;
        } else {
            itemCount = (screenMode == 8388615 || screenMode == 8388618 || screenMode == 262)
                    && 18 < GameScreen.cardPageTotals[i] ? 18 : GameScreen.cardPageTotals[i];
        }
        boolean isSpecialMenu = itemCount > 15 && !hasPendingMode1();
        if (isSpecialMenu) {
            GameScreen.drawSpritePair(55, 164, 100, 0);
        }
        int page = itemCount < 15 ? itemCount : 15;
        if (i == -1 && itemCount3 > 15
                && GameScreen.scrollOffset == (itemCount3 / 15) * 15) {
            page = itemCount3 % 15;
        }
        drawItemList(i, page, true);
        if (!finished3) {
            drawArrowPair(200, 18, 35);
            int unused = 0;
            int adjust = 0;
            if (screenMode == 8388615 || screenMode == 8388618) {
                adjust = 2;
            }
            if (screenMode == 1035 || screenMode == 1033
                    || (screenMode == 1048586 && i == -1)
                    || (screenMode == 72 && i == -1)) {
                unused = 1;
            }
            GameScreen.drawText(graphics, (cursorC + 1 - unused) + "/" + (8 - unused - adjust), 203, 18, 0, 2, 0);
        }
        if (GameScreen.cursorIndex == -1) {
            GameScreen.cursorIndex = 0;
        }
        boolean useVisibleSlots = (!GameScreen.busy && GameScreen.mode != 4) ? false : true;
        int cursorShownIndex = i == -1
                ? GameScreen.cursorIndex
                : (useVisibleSlots ? (int) GameScreen.cardSubMap[i][GameScreen.boardOrder[i][GameScreen.cursorIndex]]
                        : GameScreen.boardOrder[i][GameScreen.cursorIndex]);
        int cursorPieceId = i == -1
                ? playerIds[cursorShownIndex]
                : GameScreen.getPageSlot(i == 0 ? GameScreen.cheatCode : GameScreen.cheatLength,
                        useVisibleSlots ? GameScreen.cardSubMap[i][cursorShownIndex] : cursorShownIndex);
        int cursorSrcIndex = i * 660 + cursorShownIndex * 22;
        int cursorSrcDataOffset = cursorPieceId * 28;
        int cursorPieceDataOffset = cursorPieceId * 36;
        int cursorUpgraded = i == -1 ? GameScreen.readIntAt(GameScreen.buffer2, cursorSrcDataOffset + 11) : GameScreen.readIntAt(GameScreen.cache, cursorSrcIndex + 8);
        boolean cursorHasUpgrade = cursorUpgraded == 1;
        int cursorBaseHp = (i == -1 ? GameScreen.buffer2[cursorSrcDataOffset + 25] : GameScreen.cache[cursorSrcIndex + 21]) & 0xff;
        int cursorLevel = (i == -1 ? GameScreen.buffer2[cursorSrcDataOffset + 24] : GameScreen.cache[cursorSrcIndex + 20]) & 0xff;
        int bringupShownIndex = 0;
        int bringupPieceId = -1;
        int bringupSrcIndex = 0;
        if (GameScreen.hudMargin != -1) {
            bringupShownIndex = i == -1
                    ? GameScreen.hudMargin
                    : (useVisibleSlots ? (int) GameScreen.cardSubMap[i][GameScreen.boardOrder[i][GameScreen.hudMargin]]
                            : GameScreen.boardOrder[i][GameScreen.hudMargin]);
            bringupPieceId = GameScreen.getPageSlot(i == 0 ? GameScreen.cheatCode : GameScreen.cheatLength,
                    useVisibleSlots ? GameScreen.cardSubMap[i][bringupShownIndex] : bringupShownIndex);
            bringupSrcIndex = i * 660 + bringupShownIndex * 22;
        }

        switch (cursorC) {
        case 0: {
            drawCharacters(i, true, false, false, 78);
            break;
        }
        case 1:
        case 2: {
            byte[][] statRows = new byte[2][];
            statRows[0] = new byte[22];
            boolean bringupHasUpgrade = false;
            int bringupPieceId2 = -1;
            int bringupBaseHp = 0;
            int bringupLevel = 0;
            // one flag for both columns: picks the alternate stat slot layout
            boolean sharesUpgradeStats = false;
            if (GameScreen.hudMargin != -1) {
                statRows[1] = new byte[22];
                bringupPieceId2 = i == -1
                        ? playerIds[bringupShownIndex]
                        : GameScreen.getPageSlot(i == 0 ? GameScreen.cheatCode : GameScreen.cheatLength, bringupShownIndex);
                int bringupPieceDataOffset2 = bringupPieceId2 * 28;
                bringupBaseHp = (i == -1 ? GameScreen.buffer2[bringupPieceDataOffset2 + 25] : GameScreen.cache[bringupSrcIndex + 21]) & 0xff;
                bringupLevel = (i == -1 ? GameScreen.buffer2[bringupPieceDataOffset2 + 24] : GameScreen.cache[bringupSrcIndex + 20]) & 0xff;
                bringupHasUpgrade = (i == -1
                        ? GameScreen.readIntAt(GameScreen.buffer2, bringupPieceDataOffset2 + 11)
                        : GameScreen.readIntAt(GameScreen.cache, bringupSrcIndex + 8)) == 1;
            }
            for (int srcSlot = 0; srcSlot <= 7; srcSlot++) {
                statRows[0][srcSlot] = i == -1
                        ? (byte) (GameScreen.getSlotLevel(cursorPieceId, srcSlot) & 0x7F)
                        : GameScreen.cache[cursorSrcIndex + GameScreen.slotOrder[srcSlot]];
            }
            if (i == -1) {
                if (cursorHasUpgrade) {
                    statRows[0][8] = statRows[0][1];
                    statRows[0][10] = (byte) Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel);
                    statRows[0][11] = (byte) Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]);
                    sharesUpgradeStats = true;
                } else {
                    statRows[0][8] = (byte) Piece.calcStat8(statRows[0][0], statRows[0][5], statRows[0][4]);
                    statRows[0][11] = (byte) Piece.calcStat11(statRows[0][5], cursorHasUpgrade ? 0 : statRows[0][0], statRows[0][6]);
                }
            } else if ((GameScreen.cursorIndex == 0 && GameScreen.hudMargin == -1) || GameScreen.hudMargin == 0
                    || (GameScreen.hudMargin >= 11 && bringupHasUpgrade)) {
                if (cursorHasUpgrade) {
                    statRows[0][8] = statRows[0][1];
                    statRows[0][10] = (byte) Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel);
                    statRows[0][11] = (byte) Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]);
                } else {
                    statRows[0][8] = (byte) (statRows[0][1] / 2);
                    statRows[0][10] = (byte) (Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel) / 2);
                    statRows[0][11] = (byte) (Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]) / 2);
                }
                sharesUpgradeStats = true;
            } else if (GameScreen.cursorIndex >= 11 && cursorHasUpgrade && GameScreen.hudMargin == -1) {
                statRows[0][8] = statRows[0][1];
                statRows[0][10] = (byte) Piece.calcStat10(statRows[0][1], statRows[0][6], cursorLevel);
                statRows[0][11] = (byte) Piece.calcStat11Upgraded(statRows[0][1], statRows[0][2]);
                sharesUpgradeStats = true;
            } else {
                statRows[0][8] = cursorHasUpgrade ? (byte) (Piece.calcStat8(statRows[0][0], statRows[0][5], statRows[0][4]) / 2)
                        : (byte) Piece.calcStat8(statRows[0][0], statRows[0][5], statRows[0][4]);
                statRows[0][11] = (byte) Piece.calcStat11(statRows[0][5], cursorHasUpgrade ? 0 : statRows[0][0], statRows[0][6]);
            }
            statRows[0][9] = (byte) Piece.calcStat9(null, statRows[0][4], cursorLevel, statRows[0][0], statRows[0][1]);
            statRows[0][12] = (byte) Piece.calcStat12(null, statRows[0][5], cursorHasUpgrade ? 0 : statRows[0][0], statRows[0][1]);
            statRows[0][16] = (byte) Piece.calcStat16(statRows[0][2], statRows[0][6], cursorBaseHp);
            statRows[0][13] = (byte) Piece.calcStat13(cursorHasUpgrade, statRows[0][1], statRows[0][2], statRows[0][6]);
            statRows[0][14] = (byte) Piece.calcStat14(cursorHasUpgrade, statRows[0][1], statRows[0][2]);
            statRows[0][15] = (byte) Piece.calcStat15(statRows[0][7]);
            statRows[0][17] = (byte) Piece.calcStat17(statRows[0][4], statRows[0][2]);
            statRows[0][18] = (byte) Piece.calcStat18(GameScreen.getSlotFlag(cursorPieceId, 14) & 0x0F, statRows[0][7]);
            statRows[0][19] = (byte) Piece.calcStat19(statRows[0][0], statRows[0][5]);
            statRows[0][20] = (byte) Piece.calcStat20(statRows[0][5]);
            statRows[0][21] = (byte) Piece.calcStat21(statRows[0][0], statRows[0][5]);
            if (GameScreen.hudMargin != -1) {
                for (int srcSlot = 0; srcSlot <= 7; srcSlot++) {
                    statRows[1][srcSlot] = i == -1
                            ? (byte) (GameScreen.getSlotLevel(bringupPieceId2, srcSlot) & 0x7F)
                            : GameScreen.cache[bringupSrcIndex + GameScreen.slotOrder[srcSlot]];
                }
                if (GameScreen.hudMargin == 0 || (GameScreen.hudMargin >= 11 && bringupHasUpgrade)) {
                    if (bringupHasUpgrade) {
                        statRows[1][8] = statRows[1][1];
                        statRows[1][10] = (byte) Piece.calcStat10(statRows[1][1], statRows[1][6], bringupLevel);
                        statRows[1][11] = (byte) Piece.calcStat11Upgraded(statRows[1][1], statRows[1][2]);
                    } else {
                        statRows[1][8] = (byte) (statRows[1][1] / 2);
                        statRows[1][10] = (byte) (Piece.calcStat10(statRows[1][1], statRows[1][6], bringupLevel) / 2);
                        statRows[1][11] = (byte) (Piece.calcStat11Upgraded(statRows[1][1], statRows[1][2]) / 2);
                    }
                    sharesUpgradeStats = true;
                } else {
                    statRows[1][8] = bringupHasUpgrade ? (byte) (Piece.calcStat8(statRows[1][0], statRows[1][5], statRows[1][4])
                            / 2) : (byte) Piece.calcStat8(statRows[1][0], statRows[1][5], statRows[1][4]);
                    statRows[1][11] = (byte) Piece.calcStat11(statRows[1][5], bringupHasUpgrade ? 0 : statRows[1][0], statRows[1][6]);
                }
                statRows[1][9] = (byte) Piece.calcStat9(null, statRows[1][4], bringupLevel, statRows[1][0], statRows[1][1]);
                statRows[1][12] = (byte) Piece.calcStat12(null, statRows[1][5],
                        bringupHasUpgrade ? 0 : statRows[1][0], statRows[1][1]);
                statRows[1][16] = (byte) Piece.calcStat16(statRows[1][2], statRows[1][6], bringupBaseHp);
                statRows[1][13] = (byte) Piece.calcStat13(bringupHasUpgrade, statRows[1][1], statRows[1][2], statRows[1][6]);
                statRows[1][14] = (byte) Piece.calcStat14(bringupHasUpgrade, statRows[1][1], statRows[1][2]);
                statRows[1][15] = (byte) Piece.calcStat15(statRows[1][7]);
                statRows[1][17] = (byte) Piece.calcStat17(statRows[1][4], statRows[1][2]);
                statRows[1][18] = (byte) Piece.calcStat18(GameScreen.getSlotFlag(bringupPieceId2, 14) & 0x0F, statRows[1][7]);
                statRows[1][19] = (byte) Piece.calcStat19(statRows[1][0], statRows[1][5]);
                statRows[1][20] = (byte) Piece.calcStat20(statRows[1][5]);
                statRows[1][21] = (byte) Piece.calcStat21(statRows[1][0], statRows[1][5]);
            }
            labels.clear();
            listTopY = 70;
            int labelIndex = 0;
            if (2 == cursorC) {
                labelIndex += 10;
            }
            for (int row = 0; row < 10; row++, labelIndex++) {
                if (i == -1) {
                    if (cursorHasUpgrade) {
                        GameScreen.drawText(graphics, GameScreen.getString(codesSecondaryAlt[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                    } else {
                        GameScreen.drawText(graphics, GameScreen.getString(codesPrimaryAlt[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                    }
                } else if ((GameScreen.hudMargin != 0 && (GameScreen.hudMargin != -1
                        || (GameScreen.cursorIndex != 0 && (GameScreen.cursorIndex < 11 || !cursorHasUpgrade)))
                        && (GameScreen.hudMargin < 11 || !bringupHasUpgrade))) {
                    GameScreen.drawText(graphics, GameScreen.getString(codesPrimaryAlt[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                } else {
                    GameScreen.drawText(graphics, GameScreen.getString(codesSecondaryAlt[labelIndex]), 108, listTopY + row * 20, 0, 1, 0);
                }
                int labelValue = statRows[0][sharesUpgradeStats ? altSlots[labelIndex] : defaultSlots[labelIndex]];
                GameScreen.drawText(graphics, labelValue + "", GameScreen.hudMargin != -1 ? 210 + (labelValue < 10 ? 6 : 0) : 190 + (labelValue < 10 ? 6 : 0), listTopY + row * 20, 0, 1, labelValue > 89 ? 3 : labelValue > 79 ? 1 : labelValue > 69 ? 1 : 0);
                if (i == 0 && (GameScreen.flags[GameScreen.cursorIndex]
                        & (1 << ((bringupHasUpgrade && GameScreen.hudMargin != -1) || (GameScreen.hudMargin == -1 && cursorHasUpgrade)
                                ? altSlots[labelIndex] : defaultSlots[labelIndex]))) != 0) {
                    labels.setPosition((GameScreen.hudMargin != -1 ? 210 : 190) + 13, listTopY + row * 20);
                    labels.paint(graphics);
                }
                if (GameScreen.hudMargin != -1) {
                    labelValue = statRows[1][sharesUpgradeStats ? altSlots[labelIndex] : defaultSlots[labelIndex]];
                    GameScreen.drawText(graphics, labelValue + "", 190 + (labelValue < 10 ? 6 : 0), listTopY + row * 20, 0, 1, labelValue > 89 ? 3 : labelValue > 79 ? 1 : labelValue > 69 ? 1 : 0);
                }
            }
            break;
        }
        case 3: {
            for (int row = 0; row < 4; row++) {
                GameScreen.drawText(graphics, GameScreen.getString(prefixCodes[row]), 108, 60 + row * 15, 0, 1, 0);
                byte ownRatingByte = GameScreen.getSlotFlag(cursorPieceId, 18 + 3 * ((row + 3) % 4));
                String ownRatingText = ownRatingByte + "";
                String ratingDotText = ".";
                if (row == 3) {
                    if (ownRatingByte == 0) {
                        ownRatingText = "-" + ratingDotText + "-";
                    } else if (ownRatingByte % 10 > 0) {
                        ownRatingText = ownRatingByte / 10 + ratingDotText + ownRatingByte % 10;
                    } else {
                        ownRatingText = "" + ownRatingByte / 10;
                    }
                }
                GameScreen.drawText(graphics, ownRatingText, bringupPieceId != -1 ? 230 : 205, 60 + row * 15, 0, 4, 0);
                if (bringupPieceId != -1) {
                    byte bringupRatingByte = GameScreen.getSlotFlag(bringupPieceId, 18 + 3 * ((row + 3) % 4));
                    String bringupRatingText = bringupRatingByte + "";
                    if (row == 3) {
                        if (bringupRatingByte == 0) {
                            bringupRatingText = "-" + ratingDotText + "-";
                        } else if (bringupRatingByte % 10 > 0) {
                            bringupRatingText = bringupRatingByte / 10 + ratingDotText + bringupRatingByte % 10;
                        } else {
                            bringupRatingText = "" + bringupRatingByte / 10;
                        }
                    }
                    GameScreen.drawText(graphics, bringupRatingText, 205, 60 + row * 15, 0, 4, 0);
                }
            }
            isInSpecialList(i);
            GameScreen.drawControlButtons(true, (byte) 0, 160, 245, 23);
            GameScreen.boardSprite.drawFrame(graphics, 4, 140, 225, 0, 0, 0);
            if (GameScreen.hudMargin != -1) {
                int bringupSrcIndex2 = i * 660 + (GameScreen.boardOrder[i][GameScreen.hudMargin] & 0x1F) * 22;
                GameScreen.drawPieceMarker(159, 245, 4, GameScreen.cache, bringupSrcIndex2, 2, 0xFD1111);
            }
            if (itemCount > 0) {
                GameScreen.drawPieceMarker(159, 245, 4, i == -1 ? GameScreen.scratch : GameScreen.cache, i == -1 ? cursorPieceId : cursorSrcIndex, 1, GameScreen.hudMargin != -1 ? 255 : 0xFD1111);
            }
            break;
        }
        case 4: {
            graphics.setColor(16776960);
            GameScreen.drawText(graphics, GameScreen.getString(746), 108, 68, 0, 1, 1);
            int statusFlags = i == -1
                    ? GameScreen.scratch[cursorPieceDataOffset + 12] & 0xFF | (GameScreen.scratch[cursorPieceDataOffset + 12 + 1] << 8) & 0xFFFF
                    : GameScreen.cache[cursorSrcIndex + 6] & 0xFF | (GameScreen.cache[cursorSrcIndex + 6 + 1] << 8) & 0xFFFF;
            int statusRowIndex = 1;
            for (int flagIndex = 0; flagIndex < 9; flagIndex++) {
                if ((statusFlags & (1 << flagIndex)) != 0) {
                    if (GameScreen.getString(flagIndex + 13).length() >= 19) {
                        GameScreen.drawClippedText(GameScreen.getString(flagIndex + 13), 108, 68 + statusRowIndex * 14, 115, 8, 0, false, 1);
                    } else {
                        GameScreen.drawText(graphics, GameScreen.getString(flagIndex + 13), 108, 68 + statusRowIndex * 14, 0, 1, 0);
                    }
                    statusRowIndex++;
                }
            }
            if (GameScreen.cardSprite == null) {
                GameScreen.cardSprite = new SpriteSheet();
                GameScreen.cardSprite.cellSize = 19;
                GameScreen.cardSprite.load("/3", 10);
            }
            GameScreen.drawText(graphics, GameScreen.getString(856), 108, 217, 0, 1, 1);
            GameScreen.cardSprite.drawFrame(graphics, (statusFlags & 1024) != 0 ? 9 : 10, 86, 203, 0, 0, 0);
            break;
        }
        case 5: {
            GameScreen.drawText(graphics, GameScreen.getString(398), 110, 55, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.getString(396) + " ", 205, 55, 0, 2, 0);
            if (hasPendingMode1()) {
                exitRequested = true;
                page = 1;
            }
            for (int row = 0; row < page; row++) {
                boolean sideUsesVisibleSlots = (!GameScreen.busy && GameScreen.mode != 4) ? false : true;
                int rowShownIndex = i == -1
                        ? row + GameScreen.scrollOffset
                        : (sideUsesVisibleSlots
                                ? (int) GameScreen.cardSubMap[i][GameScreen.boardOrder[i][row + GameScreen.scrollOffset]]
                                : GameScreen.boardOrder[i][row + GameScreen.scrollOffset]);
                cursorPieceId = i == -1
                        ? playerIds[rowShownIndex]
                        : GameScreen.getPageSlot(i == 0 ? GameScreen.cheatCode : GameScreen.cheatLength, rowShownIndex);
                int rowSrcIndex = i * 660 + rowShownIndex * 22;
                int rowPieceDataOffset = cursorPieceId * 36;
                int schedPieceId = 0;
                if (screenMode == 8388615 || screenMode == 8388618) {
                    schedPieceId = GameState.sides[i].slots[GameScreen.boardOrder[i][row + GameScreen.scrollOffset]].linkedSlot;
                }
                int remaining = 99 - GameScreen.clamp(
                        i == -1
                                ? 99 - GameScreen.scratch[rowPieceDataOffset + 15]
                                : (screenMode == 8388615 || screenMode == 8388618
                                        ? GameState.sides[i].slots[schedPieceId].fatigue
                                        : GameScreen.cache[i * 660 + rowShownIndex * 22 + 19]),
                        0, 99);
                int arrowFrame = i == -1 ? (GameScreen.scratch[rowPieceDataOffset + 14] & 0xF0) >> 4 : GameScreen.cache[rowSrcIndex + 4];
                String pctText = remaining + "%";
                if (remaining < 10) {
                    pctText = "0" + pctText;
                }
                GameScreen.drawText(graphics, " " + pctText, 110, 68 + row * 13, 0, 1, 0);
                graphics.setClip(193, 68 + row * 13, 12, 12);
                graphics.setColor(0);
                graphics.fillRect(193, 68 + row * 13, 12, 12);
                if (arrowFrame <= 4 && arrowFrame >= 0) {
                    graphics.drawImage(GameScreen.arrowImage, 205, 68 + row * 13 - arrowFrame * 12, 24);
                } else {
                    graphics.drawImage(GameScreen.arrowImage, 205, 68 + row * 13 - 60, 24);
                }
            }
            graphics.setClip(0, 0, 240, 304);
            break;
        }
        case 6: {
            int profileFlags = GameScreen.getPieceFlags(cursorPieceId) & 0xFF;
            String profileText = GameScreen.getString(383);
            if ((profileFlags & 1) != 0) {
                profileText = GameScreen.getString(406);
            } else if ((profileFlags & 2) != 0) {
                if (profileText.endsWith(GameScreen.getString(406))) {
                    profileText = profileText + ",";
                }
                profileText = GameScreen.getString(407);
            }
            if (GameScreen.getRarity(cursorPieceId) >= 255) {
                profileText = GameScreen.getString(408);
            }
            GameScreen.drawText(graphics, GameScreen.getString(111), 108, 68, 0, 1, 0);
            GameScreen.drawText(graphics, profileText, 223, 82, 0, 4, 0);
            GameScreen.drawText(graphics, GameScreen.getString(411), 108, 96, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.formatColoredPrice(GameScreen.findNextOpenDay(cursorPieceId)), 223, 110, 0, 4, 0);
            String sellPriceText = GameScreen.cardRecords[cursorPieceId][1] == 0
                    ? GameScreen.getString(878)
                    : GameScreen.formatColoredPrice(GameScreen.cardRecords[cursorPieceId][1]);
            GameScreen.drawText(graphics, GameScreen.getString(877), 108, 124, 0, 1, 0);
            GameScreen.drawText(graphics, sellPriceText, 223, 138, 0, 4, 0);
            int rewardPrice = GameScreen.getRarity(cursorPieceId) >= 254 ? 0 : GameScreen.getRecordId(cursorPieceId) * 12;
            GameScreen.drawText(graphics, GameScreen.getString(516), 108, 152, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.formatColoredPrice(rewardPrice), 223, 166, 0, 4, 0);
            GameScreen.drawText(graphics, GameScreen.getString(412) + " ", 108, 180, 0, 1, 0);
            // packed date: year offset in the high bits, then month, then day
            short pieceDate = GameScreen.readShortAt(GameScreen.scratch, cursorPieceDataOffset);
            int pieceYear = 2000 + (pieceDate >> 9);
            int pieceMonth = (pieceDate >> 5) & 0xF;
            int pieceDay = pieceDate & 0x1F;
            if (pieceDate != -1) {
                GameScreen.drawText(graphics, GameScreen.formatDate(pieceMonth + "", pieceDay + "", pieceYear + ""), 223, 194, 0, 4, 0);
            } else {
                GameScreen.drawText(graphics, "--.--.----", 223, 194, 0, 4, 0);
            }
            if (GameScreen.getRarity(cursorPieceId) < 254) {
                GameScreen.drawText(graphics, GameScreen.getString(515), 108, 208, 0, 1, 0);
                GameScreen.drawText(graphics, GameScreen.getItemName(GameScreen.getRarity(cursorPieceId)), 223, 222, 0, 4, 0);
            }
            break;
        }
        case 7: {
            int storedAge = GameScreen.getSlotFlag(cursorPieceId, 16);
            int packedDate = GameScreen.readShortAt(GameScreen.buffer2, cursorPieceId * 28 + 6) & 0xFFFF;
            int calculatedAgeYear;
            int calculatedYear;
            if (cursorPieceId >= GameScreen.cityCount - 40) {
                calculatedAgeYear = 2009 + storedAge - GameScreen.currentYear - (packedDate >> 9);
                calculatedYear = 2009 + calculatedAgeYear;
            } else {
                if (storedAge == -1) {
                    calculatedAgeYear = 1960 + (packedDate >> 9);
                } else {
                    calculatedAgeYear = 1992 + storedAge;
                }
                calculatedYear = calculatedAgeYear;
            }
            int birthMonth = (packedDate >> 5) & 0xF;
            int birthDay = packedDate & 0x1F;
            GameScreen.drawText(graphics, GameScreen.getString(336), 108, 68, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.formatDate(birthMonth + "", birthDay + "", calculatedYear + ""), 223, 82, 0, 4, 0);
            GameScreen.drawText(graphics, GameScreen.getString(403) + " " + GameScreen.getAge(cursorPieceId), 108, 96, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.getString(415) + " " + cursorBaseHp + " " + GameScreen.getString(404), 108, 124, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.getString(416) + " " + (cursorLevel & 0xFF) + " " + GameScreen.getString(1091), 108, 110, 0, 1, 0);
            GameScreen.drawText(graphics, GameScreen.getString(302), 108, 166, 0, 1, 0);
            String itemNameText = GameScreen.getItemNameTyped(cursorPieceId);
            GameScreen.drawText(graphics, itemNameText, 226, 68 + 14 * (7 + (itemNameText.length() > 10 ? 1 : 0)), 0, 4, 0);
            break;
        }
        default:
            break;
        } // end switch
        if (!finished3) {
            // bottom hint line for the current screen mode
            if (screenMode == 1033 || screenMode == 1035) {
                if (isNoPending()) {
                    if (screenMode == 1033) {
                        openResourceStream(GameScreen.getString(985) + " " + GameScreen.getString(393));
                    } else {
                        openResourceStream(GameScreen.getString(390) + "^" + GameScreen.getString(1089));
                    }
                }
            } else if (screenMode == 1025 || screenMode == 8388618 || screenMode == 262
                    || screenMode == 1048596 || screenMode == 1048597) {
                if (screenMode == 1025) {
                    openResourceStream(GameScreen.getString(394));
                }
            } else if (screenMode == 1048596) {
                openResourceStream(GameScreen.getString(395));
            } else if (!isMovementMode && isNoPending()) {
                if (GameScreen.hudMargin == -1) {
                    if (progressStage == 0) {
                        openResourceStream(GameScreen.getString(962));
                    } else if ((screenMode == 513 || screenMode == 257) && !hasPendingMode1()) {
                        openResourceStream(GameScreen.getString(970) + "^" + GameScreen.getString(1067)
                                + (progressStage >= 6 ? "^" + GameScreen.getString(1066) : ""));
                    } else {
                        openResourceStream(GameScreen.getString(970));
                    }
                }
            } else if (screenMode == 1048580) {
                if (isNoPending()) {
                    openResourceStream(GameScreen.getString(391)
                            + "^" + GameScreen.getString(393));
                } else {
                    openResourceStream(GameScreen.getString(393));
                }
            } else if (screenMode == 1048586) {
                openResourceStream(GameScreen.getString(391) + "^" + GameScreen.getString(1072));
            } else if (screenMode == 513) {
                if (!hasPendingMode1()) {
                    openResourceStream(GameScreen.getString(970) + "^" + GameScreen.getString(1067)
                            + (progressStage >= 6 ? "^" + GameScreen.getString(1066) : "")
                            );
                }
            } else if (screenMode == 72) {
                openResourceStream(GameScreen.getString(1072));
            } else if (!hasPendingMode1()) {
                openResourceStream(GameScreen.getString(392));
            }
        }
        if (finished3) {
            drawMenu(exitCode2);
            return false;
        }
        canSave = !canSave2() && screenMode != 52;
        if (screenMode != 1025 && screenMode != 1048586 && screenMode != 1048580
                && screenMode != 262 && screenMode != 8388618
                && screenMode != 1033 && screenMode != 1035) {
            if (screenMode == 1048596) {
                statusText3 = GameScreen.getString(169);
            } else if (canSave && 72 != screenMode) {
                statusText3 = GameScreen.getString(362);
            }
            if (screenMode != 72 && screenMode != 68) {
                hintText = GameScreen.getString(171);
            }
        }
        if (screenMode == 68) {
            resetState3();
            return true;
        }
        if ((screenMode == 1048597 || screenMode == 1048596) && confirmActive) {
            return true;
        }
        if (confirmPending2 && screenMode != 1025 && screenMode != 1048586
                && screenMode != 68 && screenMode != 1048580) {
            showPanel(GameScreen.getString(413), -1, 2, true);
            if (GameScreen.consumeInput(256)) {
                if (confirmStep == 0) {
                    confirmStep = 0;
                    GameScreen.hudMargin = -1;
                    GameScreen.cursorIndex = 0;
                    GameScreen.scrollOffset = 0;
                    restoreState(0);
                    confirmPending2 = false;
                    if (screenMode == 8388615 && i == 0 && GameScreen.sideCounts[0] > 0 && cannotEquip) {
                        for (int srcSlot = 0; srcSlot < 11; srcSlot++) {
                            if (GameScreen.cache[srcSlot * 22 + 4] > 4) {
                                pendingReset = true;
                                return false;
                            }
                        }
                    }
                    cursorC = 0;
                    return true;
                }
                confirmPending2 = false;
                confirmStep = 1;
                return false;
            }
            return false;
        } else if ((screenMode == 1048586 || screenMode == 1048580
                || screenMode == 1033) && pendingBack) {
            showPanel(GameScreen.getString(879), -1, 1, true);
            boolean canAutoBack = true;
            return canAutoBack;
        } else if (closingFlag) {
            showPanel(GameScreen.getString(727), -1, 1, true);
            if (GameScreen.consumeInput(8448)) {
                closingFlag = false;
                confirmStep = 0;
            }
            return false;
        } else if (pendingReset) {
            showPanel(GameScreen.getString(859), -1, 1, true);
            if (GameScreen.consumeInput(8448)) {
                pendingReset = false;
                confirmStep = 0;
            }
            return false;
        } else if (isMovementMode && hand()) {
            return true;
        } else if (!hasPendingMode1()) {
            if (!GameScreen.consumeInput(16) && !downLocked) {
                if (!GameScreen.consumeInput(1) && !leftHeld) {
                    if (GameScreen.consumeInput(256)
                            && (screenMode == 52
                                    || (i == 0 && screenMode != 65536 && screenMode != 1025
                                            && screenMode != 1048597 && screenMode != 1048596))) {
                        if (screenMode == 52) {
                            cursorB2 = 0;
                            GameScreen.selectionOffset = 0;
                            cursorA2 = 0;
                            confirming = true;
                            GameScreen.counter = cursorPieceId;
                            switchScreen(53);
                            return false;
                        } else if (GameScreen.facing >= 5 && GameScreen.busy) {
                            closingFlag = true;
                            return false;
                        } else {
                            if (GameScreen.hudMargin == -1) {
                                GameScreen.hudMargin = GameScreen.cursorIndex;
                            } else if (GameScreen.hudMargin != GameScreen.cursorIndex) {
                                GameScreen.tryMove(0, GameScreen.hudMargin, GameScreen.cursorIndex, itemCount);
                                GameScreen.hudMargin = -1;
                            } else if (GameScreen.hudMargin == GameScreen.cursorIndex) {
                                GameScreen.hudMargin = -1;
                                GameScreen.busy2 = true;
                            }
                            GameScreen.busy2 = true;
                        }
                    }
                } else {
                    if (i == -1) {
                        if (GameScreen.cursorIndex == 0) {
                            if (itemCount3 > 15) {
                                GameScreen.scrollOffset = itemCount3 % 15 == 0 ? itemCount3 - 15
                                        : itemCount3 - itemCount3 % 15;
                            }
                        } else if ((GameScreen.cursorIndex + 1) % 15 == 1) {
                            GameScreen.scrollOffset -= 15;
                        }
                    } else if (GameScreen.cursorIndex == GameScreen.scrollOffset) {
                        if (GameScreen.scrollOffset == 0) {
                            GameScreen.scrollOffset = itemCount - 15;
                        } else {
                            GameScreen.scrollOffset--;
                        }
                        if (GameScreen.scrollOffset < 0) {
                            GameScreen.scrollOffset = 0;
                        }
                    }
                    if (itemCount != 0) {
                        GameScreen.cursorIndex = GameScreen.wrapIndex(--GameScreen.cursorIndex, itemCount);
                    }
                    GameScreen.busy2 = true;
                }
            } else {
                if (i == -1) {
                    if (GameScreen.cursorIndex == itemCount3 - 1) {
                        GameScreen.scrollOffset = 0;
                    } else if ((GameScreen.cursorIndex + 1) % 15 == 0) {
                        GameScreen.scrollOffset += 15;
                    }
                } else if (GameScreen.cursorIndex == GameScreen.scrollOffset + 15 - 1) {
                    if (GameScreen.scrollOffset == itemCount - 15) {
                        GameScreen.scrollOffset = 0;
                    } else {
                        GameScreen.scrollOffset++;
                    }
                }
                if (itemCount != 0) {
                    GameScreen.cursorIndex = GameScreen.wrapIndex(++GameScreen.cursorIndex, itemCount);
                }
                GameScreen.busy2 = true;
            }
        }
        if (GameScreen.consumeInput(4096)) {
            if (screenMode == 8388615 && canExit && i == 0) {
                pendingReset = true;
                return false;
            } else if (GameScreen.hudMargin != -1) {
                GameScreen.hudMargin = -1;
                GameScreen.busy2 = true;
            } else if (screenMode != 72 && screenMode != 68) {
                if (i != 0 || (screenMode != 8388615 && screenMode != 257 && screenMode != 513)
                        || !canSave) {
                    GameScreen.hudMargin = -1;
                    cursorC = 0;
                    GameScreen.cursorIndex = 0;
                    GameScreen.scrollOffset = 0;
                    if (screenMode == 1033 || screenMode == 1048586) {
                        return false;
                    }
                    return true;
                } else {
                    confirmPending2 = true;
                    return false;
                }
            }
        } else if ((canSave && GameScreen.consumeInput(8192) && screenMode != 8388618
                && screenMode != 262 && screenMode != 1048580 && screenMode != 1033
                && screenMode != 1048586 && !hasPendingMode1())) {
            GameScreen.hudMargin = -1;
            cursorC = 0;
            if (screenMode == 8388615 && canExit && i == 0) {
                pendingReset = true;
                return false;
            }
            GameScreen.scrollOffset = 0;
            if (screenMode == 1035) {
                return false;
            }
            return true;
        } else if (itemCount > 0) {
            if (i == -1) {
                if (GameScreen.consumeInput(64)) {
                    if (--cursorC < 1) {
                        cursorC = 7;
                    }
                } else if (GameScreen.consumeInput(4)) {
                    if (++cursorC >= 8) {
                        cursorC = 1;
                    }
                }
            } else {
                cursorC = GameScreen.stepVertical(64, 4, cursorC, (GameScreen.busy ? 6 : 8), true);
            }
        }
        return false;
    }

}
