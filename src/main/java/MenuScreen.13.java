public final class MenuScreen extends GameCanvas {

    public static int InGameState;  static int selectedIndex3;
    public static boolean singleSlotMode;
    public static String statusText3;private static String hintText;
    private static boolean busy4;   public static boolean logRequested;
    public static int selectedOption;
    private static int titleId;     private static int cursorX3;
    public static long lastFlashTime;private static int scrollIndex;
    private static boolean canExit; private static boolean cannotEquip;
    private static int rowIndex2;
    private static boolean savedFlag;
    private static int columnIndex; private static boolean gloooo;
    private static boolean LogicY;  public static int highlightX;
    private static int panelOffset; public static boolean sliding;
    public static int lastTab;      private static short[] offsetsA;
    private static short[] barWidths;
    private static short[] labelYs;
    private static short[] itemYOffsets;
    private static short[] arrowYs; public static int panelMode;
    public static boolean inDialog;
    private static int gridRow;     private static int gridCols;
    private static int gridRows;    private static int gridSize;
    private static int[] gridCells; private static byte gridDefault;
    static int[] playerIds;         static int[] historyB;
    private static int historyHead; static int cursor3;
    private static int selectedPlayerId;
    private static int baseSlot;

    private static void drawItemList(int team, int slots, boolean showLevel) {
        canExit = false;
        GameState team5 = team == 0 ? GameState.SlotConstantsA : GameState.SlotConstantsB;

        if (hasPendingMode1()) {
            slots = 1;
            singleSlotMode = true;
            scrollOffset = baseSlot;
            cursorIndex = baseSlot;
        }

        cannotEquip = false;
        for(int q = 11; q < 18; ++q) {
            if(team == 0 && !GameState.teams[team].players[q].locked) {
                int arnx = 0, i;
                int dannmo = getPageSlot(cheatCode, q);
                // find the unit's 16-byte record in the table
                for(i = 0; i < 30; i++) {
                    arnx = 108+16*i;
                    int jin = ((unitTable[arnx]&0xFF) << 8) + (unitTable[arnx+1]&0xFF);
                    if(jin == dannmo) {
                        break;
                    }
                }
                if ((unitTable[arnx+12+(difficulty3-1)]&0x80)==0) {
                    cannotEquip = true;
                    break;
                }
                if (difficulty3>=4 || difficulty3<=0) {
                    cannotEquip = true;
                    break;
                }
                byte wc_yt = !busy && mode != 4 ? (byte)0 : (byte)1;
                byte qSlotB = wc_yt != 0 ? cardSubMap[team][boardOrder[team][q]] : boardOrder[team][q];
                if (cache[team*660+qSlotB*22+4]<=4) {
                    cannotEquip = true;
                    break;
                }
            }
        }

        for(int n = 0; n < slots; ++n) {
            int i_seven = team ==-1 ? n + scrollOffset : (int)boardOrder[team][n + scrollOffset];
            if(team == -1 && playerIds[i_seven] == -1)
                break;

            if(hudMargin == scrollOffset + n)
                backdrop.paintFrame(graphics, 131, 10, 66 + n * 13, 0, 0, 0);

            String nameString = team == -1 ? getLabelRef(playerIds[i_seven]) :  cardNames[team][i_seven];
            int i_three = 0;
            int eachCondition = 0;
            int i_eight = n + scrollOffset;
            if(InGameState == 8388615 || InGameState == 8388618)
                i_eight = GameState.teams[team].players[boardOrder[team][n + scrollOffset]].slotIndex;
            if(i_seven >= 11 && n + scrollOffset < 11) {
                int i3 = currentOrder[team][n + scrollOffset] == i_seven ? 58 : 56;
                if(InGameState == 8388615 || InGameState == 8388618)
                    boardSprite.paintFrame(graphics, i3, 92, 66 + n * 13, 0, 0, 0);
            } else if(team > -1
                    && (i_eight < 11 && GameState.teams[team].players[i_eight].role == 1 || i_eight < 18 && i_eight > 10 && GameState.teams[team].players[i_eight].locked)) {
                eachCondition = 1;
                i_three = GameState.teams[team].players[n + scrollOffset].level;
                if(InGameState == 8388615 || InGameState == 8388618)
                    boardSprite.paintFrame(graphics, 59, 92, 66 + n * 13, 0, 0, 0);
            } else if(i_seven < 11 && n + scrollOffset >= 11 && (InGameState == 8388615 || InGameState == 8388618))
                boardSprite.paintFrame(graphics, 57, 92, 66 + n * 13, 0, 0, 0);

            if(team == -1) {
                int index = (n + scrollOffset + 1) % 15 == 0 ? 15 : (n + scrollOffset + 1) % 15;
                drawText(graphics, "" + index, 10 - (index > 9 ? 3 : 0), 68 + n * 13, 0, 1, cursorIndex == scrollOffset + n ? 1 : 0);
            } else {
                boolean wc_v3 = !busy && mode != 4 ? false : true;
                byte i_slotmap = wc_v3 ? cardSubMap[team][boardOrder[team][n + scrollOffset]] : boardOrder[team][n + scrollOffset];
                i_seven = team == -1 ? n + scrollOffset : i_slotmap;
                int code = team == -1 ? playerIds[i_seven] : getPageSlot(team == 0 ? cheatCode : cheatLength, i_seven);
                int i_slotless = team * 660 + i_slotmap * 22;
                int off2 = code * 36;
                int nememan = code * 28;
                int isbleshow = 0;
                if(InGameState == 8388615 || InGameState == 8388618) {
                    i_three = GameState.teams[team].players[i_eight].level;
                }
                if(showLevel) {
                    int i_mygb = 0;
                    if(team == 0){
                        for(int tn = 0; tn < 30; tn++) {
                            i_mygb = 108+16*tn;
                            int jin = ((unitTable[i_mygb]&0xFF) << 8) + (unitTable[i_mygb+1]&0xFF);
                            if(jin == code) {
                                break;
                            }
                        }
                        if ((unitTable[i_mygb+12+(difficulty3-1)]&0x80)!=0) {
                            if (difficulty3<4 && difficulty3>0) {
                                isbleshow = 1;
                            }
                        }
                    }
                }
                int talentIndex = -1;
                if (showLevel) {
                    talentIndex = team == -1 ? (scratch[off2+14]&0xf0)>>4 : cache[i_slotless+4];
                }
                if (showLevel&&talentIndex>4) {
                    if ((n + scrollOffset)<11 && pendingMoves[0]>0) {
                        if (cannotEquip) {
                            canExit = true;
                        }
                    }
                    graphics.setClip(10,68 + n * 13-2,12,12);
                    graphics.setColor(0);
                    graphics.fillRect(10,68 + n * 13-2,12,12);
                    graphics.drawImage(arrowImage,10,68 + n *13-2-60,20);
                } else if (isbleshow==0 && i_three!=2){
                    if (i_three==1) {
                        boardSprite.paintFrame(graphics, 11, 12, 68 + n * 13, 0);
                    } else {
                        if (n + scrollOffset == 0) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,-1,0);
                            drawText(graphics, getString(419), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else if (n + scrollOffset < GameState.teams[team].startCount+1) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, getString(mapCodeToTextId(team5.players[n + scrollOffset].code)), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else if (n + scrollOffset < GameState.teams[team].startCount+GameState.teams[team].benchCount+1) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, getString(mapCodeToTextId(team5.players[n + scrollOffset].code)), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else if (n + scrollOffset < GameState.teams[team].startCount+GameState.teams[team].benchCount+GameState.teams[team].reserveCount+1) {
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, getString(mapCodeToTextId(team5.players[n + scrollOffset].code)), 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        } else {
                            int a_cardExtraEffect = team == -1 ? readIntAt(buffer2, nememan + 11) : readIntAt(cache, i_slotless + 8);
                            String typonetext = classifyUnit(a_cardExtraEffect);
                            boardSprite.paintFrame(graphics,7,7,66 + n * 13, 0,0,0);
                            drawText(graphics, typonetext, 21, 68 + n * 13, 0,2,cursorIndex == scrollOffset + n ? 1 : 0);
                        }
                    }
                } else {
                    boardSprite.paintFrame(graphics, 10, 12 , 68 + n * 13, 0);
                }
            }

            if(nameString != null && nameString.length() > 7) {
                if(cursorIndex != scrollOffset + n)
                    nameString = nameString.substring(0, 7);
            }
            if(nameString.length() > 7 && currentTick - lastFlashTime > 5L)
                drawClippedText(nameString, team == -1 ? 22 : 37, 68 + n * 13, 54, 8, 1, false, 2);
            else {
                if(nameString.length() > 7)
                    nameString = nameString.substring(0, 7);

                int semiPending = 0;
                if(InGameState  == 1048596) {
                    boolean wc_yt = !busy && mode != 4 ? false : true;
                    byte i_slotmap = wc_yt ? cardSubMap[team][boardOrder[team][n + scrollOffset]] : boardOrder[team][n + scrollOffset];
                    i_seven = team == -1 ? n + scrollOffset : i_slotmap;
                    int im13 = team == -1 ? playerIds[i_seven] : getPageSlot(team == 0 ? cheatCode : cheatLength, i_seven);
                    int i_categoryIndex = getCategory(im13);
                    semiPending = i_categoryIndex != 0 ? 1 : 0;
                }
                drawText(graphics, nameString, team == -1 ? 22 : 37, 68 + n * 13, 0, 1, cursorIndex == scrollOffset + n ? 1 : (semiPending != 0 ?3:0));
            }
        }
        if (consumeInput(17)) {
            bodyY = 32;
            lastFlashTime = currentTick;
        }

    }

    private static void drawArrowPair(int anchorX, int y, int spread) {
        boardSprite.paintFrame(graphics, 9, anchorX - spread / 2 + (state % 5 > 2 ? 1 : 0), y, 0);
        boardSprite.paintFrame(graphics, 8, anchorX + spread / 2 - (state % 5 > 2 ? 1 : 0), y, 0);
    }

    static void drawTileRange(int x, int y, int width, int direction) {
        if((direction & 2) != 0)
            boardSprite.paintFrame(graphics, 9, x - width, y, 0);
        if((direction & 1) != 0)
            boardSprite.paintFrame(graphics, 8, x + width - 7, y, 0);
    }

    public static void initState() {
        highlightX = 166;
        panelOffset = 177;
        selectedOption = 1;
        lastTab = 1;
        sliding = false;
    }

    public static void drawPanel(String text, int y, int width, int newPanelMode, boolean centered) {
        panelMode = newPanelMode;
        statusText3 = "";
        hintText = "";
        if(lastTab != selectedOption)
            if(!sliding)
                sliding = true;
        if(sliding) {
            int slideTarget = selectedOption == 0 ? 74 : 166;
            int slideAmount = (selectedOption - lastTab) * 24;
            if(panelMode == 3 || panelMode == 4) {
                if (selectedOption==0) {
                    slideTarget = panelMode == 3 ? 65 : 56;
                } else if (selectedOption==1) {
                    slideTarget = panelMode == 3 ? 67+53 : 53+53;
                } else {
                    slideTarget = panelMode == 3 ? 67+108  : 53+112;
                }
            }
            highlightX += slideAmount;
            if(panelMode != 3 && panelMode != 4) {
                if(highlightX <= slideTarget && selectedOption == 0 || highlightX >= slideTarget && selectedOption == 1) {
                    highlightX = slideTarget;
                    lastTab = selectedOption;
                    sliding = false;
                }
            } else {
                // the middle option stops once the highlight is within one step of it
                int step = slideAmount;
                if(slideAmount < 0) {
                    step = -slideAmount;
                }
                int distance = highlightX - slideTarget;
                if(distance < 0) {
                    distance = -distance;
                }
                if(highlightX <= slideTarget && selectedOption == 0 || highlightX >= slideTarget && selectedOption == 2
                        || distance < step && selectedOption == 1) {
                    highlightX = slideTarget;
                    lastTab = selectedOption;
                    sliding = false;
                }
            }
        }
        int tamatone = countLines(wrapText(text, 34,200,false));
        graphics.setClip(0,0,240,304);
        int ixd = 0;
        if (tamatone>4) {
            ixd = 2;
            if (y>=-10) {y-=37;}
        }
        backdrop.paintFrame(graphics, offsetsA[ixd], 24, y + 58 + 28, 0, 0, 0);
        if(panelMode == 4) {
            backdrop.paintFrame(graphics, 112, 35, arrowYs[ixd]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 112, 85, arrowYs[ixd]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 113, 165, arrowYs[ixd]+y, 0, 0, 0);
            drawText(graphics, getString(368), 56, labelYs[ixd] + y, 0, 2, selectedOption == 0 ? 1 : 0);
            drawText(graphics, getString(367), 106, labelYs[ixd] + y, 0, 2, selectedOption == 1 ? 1 : 0);
            drawText(graphics, getString(588), 165, labelYs[ixd] + y, 0, 2, selectedOption == 2 ? 1 : 0);
            menuPanel.setPosition(highlightX, panelOffset + y + itemYOffsets[ixd]);
            menuPanel.paint(graphics);
            menuPanel.reset();
        } else if(panelMode == 3) {
            backdrop.paintFrame(graphics, 112, 35, arrowYs[ixd]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 112, 85, arrowYs[ixd]+y, 0, 0, 0);
            backdrop.paintFrame(graphics, 113, 165, arrowYs[ixd]+y, 0, 0, 0);
            drawText(graphics, getString(368), 56, labelYs[ixd] + y, 0, 2, selectedOption == 0 ? 1 : 0);
            drawText(graphics, getString(367), 106, labelYs[ixd] + y, 0, 2, selectedOption == 1 ? 1 : 0);
            drawText(graphics, getString(358), 165, labelYs[ixd] + y, 0, 2, selectedOption == 2 ? 1 : 0);
            menuPanel.setPosition(highlightX, panelOffset + y + itemYOffsets[ixd]);
            menuPanel.paint(graphics);
            menuPanel.reset();
        } else if(panelMode == 2) {

            backdrop.paintFrame(graphics, 112, 54, arrowYs[ixd]+y, 0, 0, 0);
            int selectedA = selectedOption == 0 && !sliding ? 1 : 0;
            int selectedB = selectedOption == 1 && !sliding ? 1 : 0;
            drawText(graphics, getString(368), 74, labelYs[ixd]+y, 0, 2, selectedA != 0 ? 1 : 0);

            if (InGameState==264 && (mode2==1||mode2==0)) {
                backdrop.paintFrame(graphics, 113, 166, arrowYs[ixd]+y, 0, 0, 0);
                drawText(graphics, getString(358), 166, labelYs[ixd]+y, 0, 2, selectedB != 0 ? 1 : 0);
            } else {
                backdrop.paintFrame(graphics, 112, 145, arrowYs[ixd]+y, 0, 0, 0);
                drawText(graphics, getString(367), 166, labelYs[ixd]+y, 0, 2, selectedB != 0 ? 1 : 0);
            }
            menuPanel.setPosition(highlightX, panelOffset + y + itemYOffsets[ixd]);
            menuPanel.paint(graphics);
            menuPanel.reset();

        } else if(panelMode != 99) {
            int myint = 0;
            if (tamatone>=9) {
                myint = 10;
            }
            backdrop.paintFrame(graphics, 112, 100, arrowYs[ixd]+y+myint, 0, 0, 0);
            drawText(graphics, getString(228), 120, labelYs[ixd] + y+myint, 0, 2, animFrame % 9 >= 5 ? 1 : 3);
        }

        if(tamatone == 1){
            drawText(graphics, text, 120, y + 58 + 28 + 31, 0, 2, 0);
        } else {
            boolean saveed = connected;
            if(LogicY) {
                rowIndex2 = y;
                savedFlag = true;
            }
            connected = savedFlag;
            int columnIndex2 = columnWidth;
            columnWidth = rowIndex2;
            int state2 = connectStatus;
            connectStatus = columnIndex;
            int savedOffset = 112;
            if (tamatone>4 && tamatone<=9) {
                savedOffset += ((barWidths[ixd]-60)-(tamatone*10))/2;
            } else {if (tamatone<4) {savedOffset = 112+(4-tamatone)*10/2;}};

            inDialog = true;
            showOptionText(text, 34, 200, savedOffset + y, 10, 9, 0);
            inDialog = false;
            rowIndex2 = columnWidth;
            columnWidth = columnIndex2;
            savedFlag = connected;
            connected = saveed;
            columnIndex = connectStatus;
            connectStatus = state2;

        }

        if(panelMode == 2 && !sliding)
            selectedOption = stepHorizontal(64, 4, selectedOption, 2, false);
        else if((panelMode == 3 || panelMode == 4) && !sliding) {
            selectedOption = stepHorizontal(64, 4, selectedOption, 3, false);
        }

        gloooo = true;
        int okBack = 741;
        if(panelMode == 5)
            okBack = titleId;
        else if(panelMode == 2 || panelMode == 4) {
            if(256 == InGameState && logRequested) {
                okBack = 913;
            }
        } else if(cursorX3 != 0)
            okBack = 742;
        else
            okBack = 744;
        if(InGameState != 65538) {
            drawText(graphics, getString(okBack), 120, y + 58 + 28 + 9, 0, 2, 1);
        }
    }

    public static void showPanel(String text, int width, int newPanelMode, boolean centered) {
        drawPanel(text, 0, width, newPanelMode, true);
    }

    private static boolean updateMarkers() {
        if(InGameState == 72 || InGameState == 68)
            return false;
        if(consumeInput(512) && isNoPending() && (selectedIndex3 != -1 || scrollIndex == 1)) {
            for(int i = 0; i < historyB.length; i++) {
                if(historyB[i] == playerIds[cursorIndex] && InGameState != 1033 && InGameState != 1035)
                    return false;
                if(historyB[i] == -1)
                    break;
            }
            logRequested = true;
        }
        if(logRequested) {
            String cv = "";
            if(InGameState == 1033 || InGameState == 1035)
                cv += getString(423);
            else
                cv += getString(424);
            showPanel(cv,  -1, 2, true);
            if(consumeInput(256)) {
                if(selectedOption == 0) {
                    selectedPlayerId = playerIds[cursorIndex];
                    if(InGameState == 1033) {
                        for(int i = 0; i < historyB.length; i++) {
                            if(historyB[i] == playerIds[cursorIndex]) {
                                historyB[i] = -1;
                                // shift the remaining entries down over the removed one
                                for(int j = i; j < historyB.length; j++) {
                                    historyB[j] = historyB[j + 1];
                                    if(historyB[j] == -1)
                                        break;
                                }
                                historyHead--;
                                break;
                            }
                        }
                        setSlotLevel(selectedPlayerId,0,(getSlotLevel(selectedPlayerId,0)) & 0x7F);
                        isInSpecialList(InGameState);
                    } else if (InGameState==1035) {
                        setSlotLevel(selectedPlayerId,1,(getSlotLevel(selectedPlayerId,1)) & 0x7F);
                        isInSpecialList(InGameState);
                    } else {
                        historyB[historyHead++] = selectedPlayerId;
                        setSlotLevel(selectedPlayerId,0,(getSlotLevel(selectedPlayerId,0)) & 0x7F | 0x80);
                    }
                    selectedOption = 1;
                }
                logRequested = false;
            }
            return true;
        }
        return false;
    }

    private static boolean resetState3() {
        cursorIndex = 0;
        cursor3 = 0;
        selectedIndex3 = 0;
        busy4 = false;
        scrollOffset = 0;
        rebalance();
        loadGlyphs();
        return true;
    }

    private static void initGrid() {
        gridCols = 11;
        gridRows = 2;
        gridCells = new int[gridSize = gridCols * gridRows];
        fillInt(gridCells, -1);
        gridRow = 0;
        gridDefault = 1;
    }

}
