import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameCanvas {
    public static int screenMode;
    static int selectedIndex3;
    static int cursorZone;
    private static boolean alternateMode;
    public static boolean exitRequested;
    public static String statusText3;
    private static String hintText;
    private static int halfIndex;
    private static int[][] layoutA;
    private static int[][] layoutB;
    private static int[][] layoutC;
    public static boolean confirmPending2;
    public static boolean confirmActive;
    public static boolean confirmRestartOpen;
    private static int menuMode;
    private static int choiceIndex2;
    private static int[] activeRow;
    private static int cursorA2;
    private static int cursorB2;
    private static int savedCursor;
    private static boolean confirming;
    public static int actionState;
    private static int[] offsets;
    private static boolean cursorMoved;
    public static int subState;
    public static int currentMode;

    private static void updateAndDraw(short[] items) {
        exitRequested = true;
        if (currentMode == 0 && !confirmPending2 && !confirmActive && !confirmRestartOpen) {
            if (GameCanvas.consumeInput(4)) {
                ++GameCanvas.bossHealth;
                if (cursorB2 == 0) {
                    if (GameCanvas.bossHealth >= 10) {
                        GameCanvas.bossHealth = 0;
                    }
                } else if ((menuMode == 0 || screenMode != 36) && GameCanvas.bossHealth >= GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos]
                        || menuMode == 1 && screenMode == 36 && GameCanvas.bossHealth >= activeRow.length) {
                    GameCanvas.bossHealth = 0;
                }
            } else if (GameCanvas.consumeInput(64)) {
                --GameCanvas.bossHealth;
                if (cursorB2 == 0) {
                    if (GameCanvas.bossHealth < 0) {
                        GameCanvas.bossHealth = 9;
                    }
                } else if (GameCanvas.bossHealth < 0) {
                    if (menuMode != 0 && screenMode == 36) {
                        if (menuMode == 1 && screenMode == 36) {
                            GameCanvas.bossHealth = activeRow.length - 1;
                        }
                    } else {
                        GameCanvas.bossHealth = GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos] - 1;
                    }
                }
            } else if (GameCanvas.consumeInput(1)) {
                if (cursorB2 == 0) {
                    GameCanvas.bossHealth -= 8;
                    if (GameCanvas.bossHealth < 0) {
                        GameCanvas.bossHealth += 8;
                    }
                } else {
                    GameCanvas.bossHealth -= 8;
                    if (GameCanvas.bossHealth < 0) {
                        GameCanvas.bossHealth += 8;
                    }
                }
            } else if (GameCanvas.consumeInput(16)) {
                if (cursorB2 == 0) {
                    GameCanvas.bossHealth += 8;
                    if (GameCanvas.bossHealth > 9) {
                        GameCanvas.bossHealth -= 8;
                    }
                } else {
                    GameCanvas.bossHealth += 8;
                    if ((menuMode == 0 || screenMode != 36) && GameCanvas.bossHealth >= GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos]
                            || menuMode == 1 && screenMode == 36 && GameCanvas.bossHealth >= activeRow.length) {
                        GameCanvas.bossHealth -= 8;
                    }
                }
            } else if (GameCanvas.consumeInput(8448)) {
                if (cursorB2 == 0) {
                    cursorB2 = 3;
                    savedCursor = GameCanvas.bossHealth;
                    GameCanvas.bossHealth = 0;
                }
            } else if (GameCanvas.consumeInput(4096)) {
                actionState = 2;
                if (cursorB2 == 1) {
                    cursorB2 = 2;
                    confirming = true;
                    cursorA2 = 0;
                    GameCanvas.bossHealth = savedCursor;
                }
            }
            if (confirming || cursorB2 % 2 == 0 && GameCanvas.hasPressedKeys()) {
                GameCanvas.menuIndex = -1;
                if (GameCanvas.bossHealth >= 10) {
                    halfIndex = GameCanvas.bossHealth / 2;
                    GameCanvas.menuIndex = halfIndex << 1;
                    GameCanvas.menuIndex += GameCanvas.bossHealth % 2;
                } else {
                    halfIndex = GameCanvas.bossHealth - 5;
                    GameCanvas.menuIndex = halfIndex + 5;
                }
                if (screenMode == 36) {
                    GameCanvas.selectCell(GameCanvas.cursorPos = GameCanvas.menuIndex, true, true);
                }
                GameCanvas.loadCardSet(items, GameCanvas.menuIndex, false);
                if (menuMode == 1 && screenMode == 36) {
                    if (layoutA == null || layoutB == null || layoutC == null) {
                        updateFrame();
                    }
                    if (choiceIndex2 == 0) {
                        activeRow = layoutA[GameCanvas.menuIndex];
                    } else if (choiceIndex2 == 1) {
                        activeRow = layoutB[GameCanvas.menuIndex];
                    } else if (choiceIndex2 == 2) {
                        activeRow = layoutC[GameCanvas.menuIndex];
                    }
                }
            }
            if (menuMode == 1 && screenMode == 36) {
                if (cursorB2 % 2 == 0) {
                    cursorA2 = activeRow[0];
                } else {
                    cursorA2 = activeRow[GameCanvas.bossHealth];
                }
            }
            if (GameCanvas.hasPressedKeys() || confirming) {
                GameCanvas.setSlot(screenMode == 36 ? 0 : 1, items[cursorA2], 0);
                if (screenMode != 51 && screenMode != 53) {
                    confirming = false;
                }
            }
        }
        if (cursorB2 % 2 == 1) {
            cursorA2 = GameCanvas.bossHealth;
            if (menuMode == 1 && screenMode == 36) {
                cursorA2 = activeRow[GameCanvas.bossHealth];
            }
        }
        GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 0);
        if (screenMode != 51 && screenMode != 53) {
            GameCanvas.backdrop.draw(GameCanvas.graphics, 47, 7, offsets[0], 0, 0, 0);
        } else {
            GameCanvas.backdrop.draw(GameCanvas.graphics, 1, 2, -12, 0, 0, 0);
        }
        for (int i = 0; i < 10; i++) {
            int frame = 51 + (i > 10 ? i - 5 : i / 2);
            SpriteSheet sprite = GameCanvas.boardSprite;
            Graphics g = GameCanvas.graphics;
            int x = 14 + i % 8 * 27;
            int mode = screenMode;
            sprite.draw(g, frame, x, 40 + i / 8 * 29, 0, 0, 0);
        }
        int index = GameCanvas.menuIndex;
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels[index], 120, 21, 0, 2, 0);
        for (int i = 0; i < (menuMode != 0 && screenMode == 36 ? activeRow.length : GameCanvas.scores[GameCanvas.menuIndex != -1 ? GameCanvas.menuIndex : GameCanvas.cursorPos]); i++) {
            short item = items[i];
            if (menuMode == 1 && screenMode == 36) {
                item = items[activeRow[i]];
            }
            int row = i / 8;
            int col = i % 8;
            GameCanvas.drawGlyph(GameCanvas.graphics, item, 15 + col * 27, 107 + row * 25);
            GameCanvas.drawFrameBox(GameCanvas.graphics, 15 + col * 27, 107 + row * 25);
        }
        GameCanvas.graphics.setClip(0, 0, 240, 304);
        if (screenMode != 51 && screenMode != 53) {
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(538)).append(" ").toString(), 14, 192, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(items[cursorA2]), 230, 192, 0, 4, 1);
            String price = GameCanvas.formatColoredPrice(GameCanvas.getPageValue(items[cursorA2]) * 12);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(224)).append(" ").toString(), 14, 205, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, price, 230, 205, 0, 4, 1);
            String text;
            String costText;
            int cost;
            if (screenMode == 36) {
                cost = GameCanvas.getPageTotal(items[cursorA2]) * 12;
            } else {
                cost = GameCanvas.getPageCost(items[cursorA2]);
            }
            if (cost >= 1000) {
                text = new StringBuffer().append("").append(cost / 1000).toString();
                if (cost / 100 % 10 > 0) {
                    text = new StringBuffer().append(text).append(".").toString();
                    text = new StringBuffer().append(text).append(cost / 100 % 10).toString();
                }
                costText = GameCanvas.wrapLabel(text, 2, true);
            } else {
                costText = GameCanvas.wrapLabel(new StringBuffer().append("").append(cost).toString(), 1, true);
            }
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(219)).append(" ").toString(), 14, 218, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(costText).toString(), 230, 218, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(541)).append(" ").toString(), 14, 231, 0, 1, 0);
            byte rating = GameCanvas.computeScore(items[cursorA2], false);
            if (rating < 70) {
                text = GameCanvas.getString(542);
            } else if (rating < 75) {
                text = GameCanvas.getString(276);
            } else if (rating < 83) {
                text = GameCanvas.getString(277);
            } else if (rating < 92) {
                text = GameCanvas.getString(278);
            } else {
                text = GameCanvas.getString(1101);
            }
            GameCanvas.drawText(GameCanvas.graphics, text, 230, 231, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(839)).append(" ").toString(), 14, 246, 0, 1, 0);
            drawStepBar(getSkillBand(items[cursorA2]), 230, 244, false);
        } else {
            if (GameCanvas.hasPressedKeys() || confirming) {
                short[] records = new short[30];
                GameCanvas.scoreE = 0;
                for (int i = 0; i < 30; i++) {
                    records[i] = GameCanvas.readShortAt(GameCanvas.tileData, (items[cursorA2] << 6) + (i << 1));
                    if (records[i] != -1 && (records[i] & 0x8000) == 0) {
                        GameCanvas.scoreE += GameCanvas.getRecordId(records[i]);
                    }
                }
                confirming = false;
            }
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(538)).append(" ").toString(), 13, 181, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(items[cursorA2]), 232, 181, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(950)).append(" ").toString(), 13, 194, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(928)).append(" ").append("{y").append(16).append("{ ").append(GameCanvas.getString(929)).append(" ").append("{y")
                    .append(28).append("{  ").toString(), 232, 194, 0, 4, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(165)).append(" ").toString(), 13, 207, 0, 1, 0);
            int discount;
            if ((discount = GameCanvas.scoreE * 12) > 0) {
                discount -= discount % 10;
            }
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageValue(items[cursorA2]) * 12 - discount), 232, 207, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(922)).append(" ").toString(), 13, 220, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.countFilledPages(items[cursorA2])).append("").toString(), 232, 220, 0, 4, 1);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(839)).append(" ").toString(), 13, 233, 0, 1, 0);
            drawStepBar(getSkillBand(items[cursorA2]), 232, 230, false);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(930)).append(" ").toString(), 13, 256, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(501)).append(" ").toString(), 13, 269, 0, 1, 0);
            GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("  ").append(GameCanvas.getString(502)).append(" ").toString(), 127, 269, 0, 1, 0);
            if (GameCanvas.counter >= 0) {
                GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getLabelRef(GameCanvas.counter)).append("").toString(), 232, 256, 0, 4, 1);
                String leftName = GameCanvas.getItemName(GameCanvas.getRarity(GameCanvas.counter));
                if (leftName.length() <= 10) {
                    GameCanvas.drawText(GameCanvas.graphics, leftName, 127, 269, 0, 4, 1);
                } else {
                    GameCanvas.drawClippedText(leftName, 49, 269, 78, 10, 1, false, 0);
                }
                String rightName = GameCanvas.getItemName(items[cursorA2]);
                if (rightName.length() <= 10) {
                    GameCanvas.drawText(GameCanvas.graphics, rightName, 232, 269, 0, 4, 1);
                } else {
                    GameCanvas.drawClippedText(rightName, 153, 269, 78, 10, 1, false, 1);
                }
            }
        }
        if (GameCanvas.counter < 0 || GameCanvas.getRarity(GameCanvas.counter) != GameCanvas.cardBackup[GameCanvas.bossHealth] || cursorB2 % 2 == 0) {
            int color;
            Graphics g = GameCanvas.graphics;
            int white = 0xffffff;
            if (GameCanvas.animFrame % 2 == 1) {
                color = 16750899;
            } else {
                color = white;
            }
            g.setColor(color);
        } else {
            GameCanvas.graphics.setColor(16750899);
        }
        if (cursorB2 % 2 == 0) {
            int row = GameCanvas.bossHealth / 8;
            GameCanvas.graphics.drawRect(12 + (GameCanvas.bossHealth % 8) * 27, 37 + row * 29, 27, 29);
        } else {
            int row = GameCanvas.bossHealth / 8;
            GameCanvas.graphics.drawRect(15 + (GameCanvas.bossHealth % 8 % 8) * 27 - 1, 107 + row * 25 - 1, 21, 14);
        }
        if (currentMode < 1) {
            if (screenMode == 51) {
                if (cursorB2 == 0) {
                    openResourceStream(GameCanvas.getString(961));
                } else {
                    openResourceStream(GameCanvas.getString(963));
                }
            } else if (screenMode == 53) {
                openResourceStream(GameCanvas.getString(963));
            } else if (screenMode == 132) {
                openResourceStream(GameCanvas.getString(1100));
            } else if (screenMode == 1048579) {
                openResourceStream(GameCanvas.getString(986));
            } else {
                openResourceStream(GameCanvas.getString(964));
            }
        }
    }

    private static void updateGridMenu() {
        int boardCount = 10;
        int leagueCount = 5;
        int extraCount = 0;
        int cupCount = 1;
        int hiddenCount = 0;
        exitRequested = true;
        if (screenMode == 4194308) {
            boardCount = 1;
            leagueCount = 1;
            if (!GameCanvas.allowHints) {
                cupCount = 0;
                hiddenCount = 1;
            }
            if (GameCanvas.dealt) {
                extraCount = 1;
            }
        } else if (screenMode == 4194309) {
            extraCount = 1;
            hiddenCount = 0;
        }
        int total = boardCount + leagueCount + extraCount + cupCount;
        int slot = 0;
        int cell = 0;
        while (slot < total + hiddenCount) {
            if (slot < boardCount) {
                int frame = 51 + (slot >= 10 ? slot - 5 : slot / 2);
                if (boardCount == 1) {
                    frame = 51 + (GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2);
                }
                GameCanvas.boardSprite.draw(GameCanvas.graphics, frame, 14 + (slot % 8) * 27, 36 + (slot / 8) * 29, 0, 0, 0);
            } else {
                int frame;
                if ((frame = slot - boardCount) == 0 && cupCount == 0) {
                    --cell;
                } else {
                    if (leagueCount == 1 && slot - boardCount > 0) {
                        if (extraCount != 0 && slot >= boardCount + leagueCount + extraCount) {
                            frame = 9;
                        } else {
                            frame = (GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2) + 1;
                        }
                    }
                    if (slot > boardCount) {
                        if (extraCount == 1 && slot == total + hiddenCount - 1) {
                            frame = 2;
                        } else {
                            frame = 1;
                        }
                    }
                    GameCanvas.backgroundSprite.draw(GameCanvas.graphics, frame, 14 + (cell % 8) * 27, 36 + (cell / 8) * 29, 0, 0, 0);
                }
            }
            slot++;
            cell++;
        }
        if (GameCanvas.menuIndex >= 0) {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.labels[GameCanvas.menuIndex], 120, 22, 0, 2, 0);
        } else if (selectedIndex3 + hiddenCount == boardCount) {
            GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(230), 120, 22, 0, 2, 0);
        } else if (selectedIndex3 + hiddenCount > boardCount) {
            if (selectedIndex3 + hiddenCount > boardCount + leagueCount) {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(232), 120, 22, 0, 2, 0);
            } else {
                GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(132 + (boardCount == 1 ? GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2 : selectedIndex3 - boardCount - 1)), 120, 22, 0, 2, 0);
            }
        }
        Graphics g;
        int color;
        if (subState == 1) {
            g = GameCanvas.graphics;
            color = 16750899;
        } else {
            g = GameCanvas.graphics;
            color = GameCanvas.animFrame % 2 == 1 ? 16750899 : 16777215;
        }
        g.setColor(color);
        GameCanvas.graphics.setClip(0, 0, 240, 304);
        int row = selectedIndex3 / 8;
        int col = selectedIndex3 % 8;
        GameCanvas.graphics.drawRect(12 + col * 27, 35 + row * 29, 27, 29);
        if (subState == 1) {
            return;
        }
        if (subState == 2) {
            subState = 0;
        }
        int locked = cursorZone == 3 && ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer > 40
                || (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer == 40 && GameCanvas.monthPassed) ? 1 : 0;
        if (GameCanvas.consumeInput(4)) {
            if (++selectedIndex3 >= total) {
                selectedIndex3 = 0;
            } else {
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
            cursorMoved = true;
        } else if (GameCanvas.consumeInput(64)) {
            if (--selectedIndex3 < 0) {
                selectedIndex3 = total - 1;
            } else {
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
            cursorMoved = true;
        } else if (GameCanvas.consumeInput(1)) {
            if ((selectedIndex3 -= 8) < 0) {
                selectedIndex3 += 8;
            } else {
                cursorMoved = true;
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
        } else if (GameCanvas.consumeInput(16)) {
            if ((selectedIndex3 += 8) >= total) {
                selectedIndex3 -= 8;
            } else {
                cursorMoved = true;
                GameCanvas.hudHeight = 0;
                GameCanvas.cursorIndex = 0;
            }
        } else if (GameCanvas.consumeInput(8448) && (locked == 0 || screenMode == 4194308)
                && (screenMode == 4194308 && selectedIndex3 <= boardCount + leagueCount
                        || screenMode == 4194304 && (selectedIndex3 < boardCount + 1 || selectedIndex3 > boardCount + leagueCount)) && subState == 0) {
            subState = 3;
        }
        if (cursorMoved && screenMode == 4194309) {
            GameCanvas.columnWidth = 0;
            GameCanvas.connected = true;
            GameCanvas.networkTimeout = 0;
            GameCanvas.networkRetries = 0;
        }
        cursorZone = selectedIndex3 < boardCount ? 1 : selectedIndex3 < boardCount + 1 ? 3 : selectedIndex3 > boardCount + leagueCount ? 4 : 2;
        if (!GameCanvas.allowHints && selectedIndex3 >= boardCount && cupCount == 0) {
            cursorZone = cursorZone != 3 && cursorZone == 2 ? 4 : 2;
        }
        if (confirming || cursorMoved) {
            GameCanvas.menuIndex = -1;
            int adjusted = selectedIndex3;
            if (!GameCanvas.allowHints && cupCount == 0) {
                adjusted--;
            }
            if (selectedIndex3 < boardCount) {
                if (selectedIndex3 >= 10) {
                    halfIndex = selectedIndex3 / 2;
                    GameCanvas.menuIndex = halfIndex << 1;
                    GameCanvas.menuIndex += selectedIndex3 % 2;
                } else {
                    halfIndex = selectedIndex3 - 5;
                    GameCanvas.menuIndex = halfIndex + 5;
                }
                if (boardCount == 1) {
                    GameCanvas.menuIndex = GameCanvas.cursorPos;
                }
                if (GameCanvas.cursorPos == GameCanvas.menuIndex) {
                    GameCanvas.selectOption(false, 1);
                    GameCanvas.loadCardSet(GameCanvas.cardIds2, GameCanvas.cursorPos, false);
                    GameCanvas.findCard(32, GameCanvas.cardIds2);
                    GameCanvas.effectsLooped = true;
                } else {
                    GameCanvas.effectsLooped = false;
                    GameCanvas.selectCell(GameCanvas.menuIndex, true, false);
                    GameCanvas.loadLeagueSlot(false, GameCanvas.menuIndex, false);
                    GameCanvas.rulesFlags = GameCanvas.menuIndex;
                    processPendingSteps(false);
                    GameCanvas.loadLeagueSlot(false, GameCanvas.rulesFlags, true);
                }
            } else if (adjusted > boardCount && adjusted <= boardCount + leagueCount) {
                if (GameCanvas.cursorPos >> 1 == selectedIndex3 - 1 - boardCount && GameCanvas.cursorPos < 10
                        || GameCanvas.cursorPos - 5 == selectedIndex3 - 1 - boardCount && GameCanvas.cursorPos >= 10) {
                    GameCanvas.effectsLooped = true;
                    if (GameCanvas.effectsStopped) {
                        GameCanvas.selectOption(false, 2);
                    } else {
                        GameCanvas.clearAllCounts();
                        if (GameCanvas.cursorPos < 10) {
                            GameCanvas.loadLeagueCardSet(GameCanvas.cardIds2, GameCanvas.cursorPos >> 1, false);
                        } else {
                            GameCanvas.loadLeagueCardSet(GameCanvas.cardIds2, GameCanvas.cursorPos - 5, false);
                        }
                    }
                    GameCanvas.findCard(16, GameCanvas.cardIds2);
                } else {
                    GameCanvas.effectsLooped = false;
                    for (int i = 0; i < 16; i++) {
                        GameCanvas.cardIds2[i] = (short) GameCanvas.assetIndex[(selectedIndex3 - 1 - boardCount << 4) + i];
                    }
                    GameCanvas.rulesFlags = selectedIndex3 - 1 - boardCount;
                    if ((GameCanvas.currentMonth << 3) + GameCanvas.levelTimer >= 9) {
                        int cellIndex = GameCanvas.rulesFlags << 1 < 10 ? GameCanvas.rulesFlags << 1 : GameCanvas.rulesFlags - 5 + 10;
                        GameCanvas.selectCell(cellIndex, true, false);
                        GameCanvas.loadLeagueSlot(true, selectedIndex3 - 1 - boardCount, false);
                        processPendingSteps(true);
                        GameCanvas.loadLeagueSlot(true, GameCanvas.rulesFlags, true);
                    } else {
                        GameCanvas.clearAllCounts();
                        GameCanvas.loadLeagueCardSet(GameCanvas.cardIds2, GameCanvas.rulesFlags, false);
                    }
                }
            } else if (adjusted > boardCount + leagueCount) {
                GameCanvas.changePage(4, 0);
            } else {
                GameCanvas.effectsLooped = GameCanvas.effectFlags[2] != -2;
                if (GameCanvas.effectsPaused) {
                    GameCanvas.selectOption(false, 3);
                } else {
                    GameCanvas.clearAllCounts();
                    GameCanvas.loadLeagueCardSet(GameCanvas.cardIds2, 5, false);
                }
                GameCanvas.findCard(32, GameCanvas.cardIds2);
            }
            if (screenMode == 4194308) {
                if (cursorZone != 4) {
                    if (cursorZone != 3) {
                        GameCanvas.selectCell(GameCanvas.cursorPos, true, true);
                    }
                    GameCanvas.decodeRow(GameCanvas.currentMonth, GameCanvas.cursorPos, false, false);
                    GameCanvas.difficulty3 = 0;
                    GameCanvas.buildPermutation(16);
                    setCursor(true, (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer + 1, cursorZone, true);
                    alternateMode = false;
                } else {
                    GameCanvas.changePage(4, GameCanvas.cursorPos >= 10 ? GameCanvas.cursorPos - 5 : GameCanvas.cursorPos / 2);
                    GameCanvas.bonusEnabled = false;
                }
            }
            confirming = false;
            cursorMoved = false;
        }
        statusText3 = "";
        if ((locked == 0 || screenMode == 4194308)
                && (screenMode == 4194308 && selectedIndex3 <= boardCount + leagueCount
                        || screenMode == 4194304 && (selectedIndex3 < boardCount + 1 || selectedIndex3 > boardCount + leagueCount)) && subState == 0) {
            statusText3 = GameCanvas.getString(1093);
        }
        if (selectedIndex3 + hiddenCount > boardCount + leagueCount) {
            statusText3 = "";
        }
        hintText = GameCanvas.getString(171);
    }

    private static void pickHandCards() {
        int oddSet = (GameCanvas.cursorPos >> 1 << 1) + 1;
        int evenSet = GameCanvas.cursorPos >> 1 << 1;
        int band = getSkillBand(GameCanvas.cheatCode);
        GameCanvas.loadCardSet(GameCanvas.cardBackup, oddSet, false);
        int first = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[oddSet] - 1]);
        int tries = 0;
        int slack = 0;
        if (band == 1) {
            slack = 1;
        }
        // after every ten failed draws the allowed skill band widens by one
        for (; first == GameCanvas.cheatCode || getSkillBand((short) first) >= band + slack;
                first = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[oddSet] - 1])) {
            if (++tries > 10) {
                tries = 0;
                slack++;
            }
        }
        GameCanvas.cellTypes[1] = (short) first;
        GameCanvas.loadCardSet(GameCanvas.cardBackup, evenSet, false);
        int second = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[evenSet] - 1]);
        int secondTries = 0;
        int secondSlack = 0;
        if (band <= 2) {
            secondSlack = 3 - band;
        }
        for (; second == first || second == GameCanvas.cheatCode || getSkillBand((short) second) >= band + secondSlack;
                second = GameCanvas.randomRange(GameCanvas.cardBackup[0], GameCanvas.cardBackup[GameCanvas.scores[evenSet] - 1])) {
            if (++secondTries > 10) {
                secondTries = 0;
                secondSlack++;
            }
        }
        GameCanvas.cellTypes[6] = (short) second;
    }
}
