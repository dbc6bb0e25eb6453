import javax.microedition.lcdui.Graphics;

public final class MenuScreen extends GameCanvas {
   public static int state;
   static int cursor;
   static int gameMode;
   private static boolean rewardEarned;
   private static boolean viewOnly;
   public static boolean showTitle;
   public static String statusText;
   private static String subtitleText;
   private static boolean inGame;
   private static int pendingIndex;
   public static int hostChoice;
   public static boolean networkActive;
   public static boolean confirmDisconnect;
   public static boolean confirmQuit;
   private static boolean pickingOption;
   private static boolean showingOutcome;
   public static int dialogChoice;
   private static int hostTimer;
   public static boolean restartPending;
   private static int[] optionIds;
   public static int volumeLevel;
   private static int[] resultTitleIds;
   public static int netRole;
   public static boolean hostMenuOpen;
   private static int chosenOption;
   private static int outcomeIndex;
   private static boolean awardPending;
   public static int subState;

   private static void drawCardMenu() {
      switch(state) {
         case 4194304:
            drawMenuFrame(true, 94, true);
            drawMenuDecor();
            if (awardPending) {
               if (gameMode == 3 && GameCanvas.stageRounds[gameMode - 1] > 3 || gameMode == 2 && GameCanvas.stageRounds[gameMode - 1] >= (GameCanvas.level >> 1 > 2 ? 1 : 2)) {
                  if (gameMode == 2 && GameCanvas.stageRounds[gameMode - 1] == (GameCanvas.level >> 1 > 2 ? 1 : 2)) {
                     GameCanvas.resetRound(16);
                  }
                  GameCanvas.currentRound = 2;
               } else if (gameMode == 2
                     && (GameCanvas.stageRounds[gameMode - 1] < (GameCanvas.level >> 1 > 2 ? 1 : 2) || GameCanvas.stageRounds[gameMode - 1] == 2 && GameCanvas.stageWins[gameMode - 1] == 0)) {
                  short[] teams = new short[32];
                  int level = GameCanvas.level;
                  if (!GameCanvas.customMode) {
                     level = GameCanvas.stageIndex << 1;
                     if (GameCanvas.stageIndex >= 5) {
                        level = GameCanvas.stageIndex + 5;
                     }
                  }
                  if (level < 10) {
                     GameCanvas.fillTeams(teams, level >> 1 << 1, false);
                  } else {
                     GameCanvas.fillTeams(teams, level, false);
                  }
                  for (int i = 0; i < GameCanvas.teamCounts[level >> 1]; i++) {
                     GameCanvas.teamIds[i] = GameCanvas.savedTeamIds[i] = teams[i];
                  }
                  if (GameCanvas.customMode) {
                     // unused slots are marked empty
                     for (int i = GameCanvas.teamCounts[level >> 1]; i < 16; i++) {
                        GameCanvas.teamIds[i] = -1;
                     }
                  }
                  GameCanvas.resetRound(16);
                  GameCanvas.currentRound = GameCanvas.stageRounds[gameMode - 1];
               }
               if (GameCanvas.customMode) {
                  GameCanvas.storeRecord(32, GameCanvas.teamIds);
               }
            }
            if (gameMode == 3 && ((GameCanvas.matchWeek << 3) + GameCanvas.matchDay > 40 || (GameCanvas.matchWeek << 3) + GameCanvas.matchDay == 40 && GameCanvas.matchPlayed)
                  || gameMode == 2 && ((GameCanvas.matchWeek << 3) + GameCanvas.matchDay == 9 && GameCanvas.matchPlayed || (GameCanvas.matchWeek << 3) + GameCanvas.matchDay > 9)) {
               if (gameMode == 2 && (GameCanvas.matchWeek << 3) + GameCanvas.matchDay < 33) {
                  GameCanvas.resetRound(16);
                  GameCanvas.drawBracket(true, GameCanvas.teamIds, GameCanvas.customMode, 2);
               } else {
                  GameCanvas.drawBracket(true, GameCanvas.teamIds, GameCanvas.customMode, GameCanvas.stageRounds[gameMode - 1]);
               }
            } else if (gameMode == 2 && (GameCanvas.matchWeek << 3) + GameCanvas.matchDay <= 9) {
               GameCanvas.resetRound(16);
               GameCanvas.drawBracket(false, GameCanvas.teamIds, GameCanvas.customMode, 2);
            } else if (gameMode == 4) {
               drawMatchResult();
               if (subState == 1) {
                  int page;
                  if ((page = GameCanvas.scrollIndex(64, 4, GameCanvas.pageIndex, 5, true)) != GameCanvas.pageIndex) {
                     GameCanvas.pageIndex = page;
                     GameCanvas.storeValue(4, GameCanvas.pageIndex);
                     GameCanvas.needsRepaint = true;
                  }
                  if (GameCanvas.consumeInput(4096)) {
                     GameCanvas.pageIndex = 0;
                     subState = 2;
                     GameCanvas.storeValue(4, GameCanvas.pageIndex);
                     GameCanvas.needsRepaint = true;
                  }
               } else if (subState == 3) {
                  subState = 1;
               }
            } else {
               GameCanvas.drawLeagueTable(gameMode, true, GameCanvas.customMode, gameMode == 3 ? -20 : -4);
               if (subState == 1) {
                  if (gameMode == 3) {
                     GameCanvas.pageIndex = GameCanvas.scrollIndex(64, 4, GameCanvas.pageIndex, 8, false);
                  } else if (GameCanvas.consumeInput(1)) {
                     if ((GameCanvas.scrollOffset -= 6) <= 0) {
                        GameCanvas.scrollOffset = 0;
                     }
                  } else if (GameCanvas.consumeInput(16) && (GameCanvas.scrollOffset += 6) >= GameCanvas.scrollLimits[cursor]) {
                     GameCanvas.scrollOffset -= 6;
                  }
                  if (GameCanvas.consumeInput(4096)) {
                     GameCanvas.pageIndex = 0;
                     subState = 2;
                  }
                  return;
               }
               if (subState == 3) {
                  subState = 1;
               }
            }
            drawHint(GameCanvas.getString(980));
            break;
         case 4194305:
            drawMenuFrame(true, 94, true);
            drawMenuDecor();
            rewardEarned = GameCanvas.customMode && (gameMode == 1 && GameCanvas.firstModeCleared || gameMode == 3 && GameCanvas.thirdModeCleared || gameMode == 2 && GameCanvas.secondModeCleared)
                  || !GameCanvas.customMode && (gameMode == 1 && GameCanvas.stageCleared[GameCanvas.stageIndex] == 1 || gameMode == 3 && GameCanvas.stageCleared[GameCanvas.leagueIndex + 10] == 1);
            if (GameCanvas.customMode && rewardEarned || !GameCanvas.customMode) {
               GameCanvas.unlockReward(gameMode - 1);
            }
            GameCanvas.rewardType = 1;
            GameCanvas.showReward(GameCanvas.customMode && rewardEarned || !GameCanvas.customMode, 0);
            drawHint(GameCanvas.getString(1034));
            break;
         case 4194306:
            drawMenuFrame(true, 94, true);
            drawMenuDecor();
            rewardEarned = GameCanvas.customMode && (gameMode == 1 && GameCanvas.firstModeCleared || gameMode == 3 && GameCanvas.thirdModeCleared || gameMode == 2 && GameCanvas.secondModeCleared)
                  || !GameCanvas.customMode && (gameMode == 1 && GameCanvas.stageCleared[GameCanvas.stageIndex] == 1 || gameMode == 3 && GameCanvas.stageCleared[GameCanvas.leagueIndex + 10] == 1);
            if (GameCanvas.customMode && rewardEarned || !GameCanvas.customMode) {
               GameCanvas.unlockReward(gameMode - 1);
            }
            GameCanvas.rewardType = 2;
            GameCanvas.showReward(GameCanvas.customMode && rewardEarned || !GameCanvas.customMode, 0);
            drawHint(GameCanvas.getString(1035));
            break;
         case 4194307:
            drawMenuFrame(true, 94, true);
            drawMenuDecor();
            rewardEarned = GameCanvas.customMode && (gameMode == 1 && GameCanvas.firstModeCleared || gameMode == 3 && GameCanvas.thirdModeCleared || gameMode == 2 && GameCanvas.secondModeCleared)
                  || !GameCanvas.customMode && (gameMode == 1 && GameCanvas.stageCleared[GameCanvas.stageIndex] == 1 || gameMode == 3 && GameCanvas.stageCleared[GameCanvas.leagueIndex + 10] == 1);
            if (GameCanvas.customMode && rewardEarned || !GameCanvas.customMode) {
               GameCanvas.unlockReward(gameMode - 1);
            }
            GameCanvas.rewardType = 3;
            GameCanvas.showReward(GameCanvas.customMode && rewardEarned || !GameCanvas.customMode, 0);
            drawHint(GameCanvas.getString(1036));
            break;
         case 4194308:
            GameCanvas.needsRepaint = true;
            if (!viewOnly) {
               drawMenuFrame(true, 93, true);
               drawMenuDecor();
               if (gameMode == 4) {
                  drawMatchResult();
               } else {
                  drawTable(gameMode, 20);
               }
            } else {
               drawFrame(0, false);
               if (gameMode == 4) {
                  drawMatchResult();
               } else {
                  drawTable(GameCanvas.playerMode, 20);
               }
            }
            if (GameCanvas.isPressedMask(4096)) {
               if (!viewOnly) {
                  switch (gameMode) {
                     case 1:
                        GameCanvas.fillTeams(GameCanvas.teamIds, GameCanvas.level, false);
                        break;
                     case 2:
                        GameCanvas.fillCupTeams(GameCanvas.teamIds, GameCanvas.level >> 1, false);
                        break;
                     case 3:
                        GameCanvas.fillCupTeams(GameCanvas.teamIds, 5, false);
                        break;
                     default:
                        break;
                  }
               } else {
                  GameCanvas.fillTeams(GameCanvas.teamIds, GameCanvas.level, false);
                  GameCanvas.storeRecord(32, GameCanvas.teamIds);
               }
               if (GameCanvas.fixtureCache != null) {
                  GameCanvas.fixtureCache = null;
                  GameCanvas.fixtureHome = null;
                  GameCanvas.fixtureAway = null;
               }
            }
            if (!viewOnly) {
               drawHint(GameCanvas.getString(981));
            }
            break;
         case 4194309:
            {
               GameCanvas.needsRepaint = true;
               drawMenuFrame(true, 94, true);
               drawMenuDecor();
               statusText = "";
               subState = 0;
               int textIndex;
               if (gameMode == 1) {
                  textIndex = 1;
               } else if (gameMode == 3) {
                  textIndex = 0;
               } else if (gameMode == 4) {
                  textIndex = 3;
               } else {
                  textIndex = 2;
               }
               String message;
               if (textIndex == 2) {
                  int teamCount = 16;
                  if (cursor == 14) {
                     teamCount = 8;
                  } else if (cursor != 15 && cursor != 16) {
                     if (cursor == 17) {
                        teamCount = 2;
                     } else if (cursor == 18) {
                        teamCount = 4;
                     }
                  } else {
                     teamCount = 7;
                  }
                  message = GameCanvas.replaceToken(GameCanvas.getString(45), "TEAM_NUM", new StringBuffer().append(teamCount).append("").toString());
                  if (cursor > 18) {
                     message = GameCanvas.replaceToken(GameCanvas.getString(42), "TEAM_NUM", new StringBuffer().append(teamCount).append("").toString());
                  }
               } else {
                  message = GameCanvas.getString(textIndex + 40);
               }
               GameCanvas.drawWrappedText(message, 11, 226, 134, 10, 11, 0);
               drawHint(GameCanvas.getString(982));
               break;
            }
         default:
            break;
      }
      if (GameCanvas.consumeInput(4096) && subState == 0) {
         GameCanvas.scrollX = 0;
         GameCanvas.scrollY = 0;
         if (viewOnly && state == 4194308) {
            setState(2051);
            return;
         }
         GameCanvas.rewardType = 1;
         GameCanvas.menuCursor = 0;
         setState(2055);
         if (gameMode == 3) {
            GameCanvas.fillCupTeams(GameCanvas.teamIds, 5, false);
            GameCanvas.storeRecord(32, GameCanvas.teamIds);
         }
         if (gameMode == 2 && GameCanvas.customMode) {
            GameCanvas.fillCupTeams(GameCanvas.teamIds, GameCanvas.level >> 1, false);
            GameCanvas.storeRecord(32, GameCanvas.teamIds);
         }
      }
   }

   private static void drawMatchResult() {
      int homeHighlight = 0;
      int awayHighlight = 0;
      int titleY;
      int scoreY;
      if (state == 4194308) {
         GameCanvas.titleText = GameCanvas.getString(212);
         titleY = 80;
         scoreY = 180;
      } else {
         GameCanvas.titleText = GameCanvas.getString(resultTitleIds[GameCanvas.pageIndex]);
         titleY = 130;
         scoreY = 200;
      }
      GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.titleText).append("").toString(), 120, titleY, 0, 2, 1);
      if (state != 4194308) {
         GameCanvas.drawUnderline(120, titleY + 4, 60, 1);
      }
      if (state == 4194308 && (GameCanvas.matchWeek << 5) + 4 * GameCanvas.matchDay > 44) {
         GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.stats[46]).append("  :  ").append(GameCanvas.stats[47]).toString(), 120, scoreY, 0, 2, 1);
         // the winning side is highlighted
         if (GameCanvas.stats[46] > GameCanvas.stats[47]) {
            homeHighlight = 1;
         } else if (GameCanvas.stats[46] < GameCanvas.stats[47]) {
            awayHighlight = 1;
         }
      } else {
         GameCanvas.drawText(GameCanvas.graphics, "  :  ", 120, scoreY, 0, 2, 1);
      }
      GameCanvas.drawTeamFlag(GameCanvas.graphics, GameCanvas.teamIds[0], 50, scoreY - 4);
      GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(GameCanvas.teamNames[GameCanvas.teamIds[0]]).toString(), 45, scoreY, 0, 4, homeHighlight);
      GameCanvas.drawTeamFlag(GameCanvas.graphics, GameCanvas.teamIds[1], 170, scoreY - 4);
      GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(GameCanvas.teamNames[GameCanvas.teamIds[1]]).toString(), 195, scoreY, 0, 1, awayHighlight);
   }

   private static void drawMenuPanel() {
      menu: switch (state) {
         case 8388608:
            {
               GameCanvas.paintScreen(4);
               int offsetY = 0;
               if (pickingOption || showingOutcome) {
                  drawMenuFrame(true, 96, true);
                  offsetY = 15;
               }
               GameCanvas.drawGlyph(Match.homeBadge, 75, offsetY + 48, 0);
               GameCanvas.drawGlyph(Match.awayBadge, 145, offsetY + 48, 0);
               GameCanvas.drawText(GameCanvas.graphics, GameCanvas.playerNames[GameCanvas.hostSide ? 0 : 1], 69, offsetY + 52, 0, 4, 1);
               GameCanvas.drawText(GameCanvas.graphics, GameCanvas.playerNames[GameCanvas.hostSide ? 1 : 0], 171, offsetY + 52, 0, 1, 1);
               GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(Match.sides[GameCanvas.hostSide ? 0 : 1].score).append("  :  ").append(Match.sides[GameCanvas.hostSide ? 1 : 0].score)
                     .toString(), 120, offsetY + 52, 0, 2, 1);
               if (hostMenuOpen) {
                  drawHostMenu();
                  int previousChoice = hostChoice;
                  hostChoice = GameCanvas.scrollIndex(64, 4, hostChoice, 3, true);
                  if (previousChoice != hostChoice && (hostChoice == 1 || hostChoice == 2)) {
                     hostTimer = 0;
                  }
                  statusText = GameCanvas.getString(169);
                  subtitleText = "";
                  if (GameCanvas.consumeInput(8448)) {
                     hostMenuOpen = false;
                     pickingOption = true;
                     netRole = GameCanvas.connectionRole;
                  }
                  return;
               }
               if (pickingOption) {
                  GameCanvas.backdrop.paint(GameCanvas.graphics, 112, 100, 203, 0, 0, 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(228), 120, 208, 0, 2, GameCanvas.animFrame % 9 >= 5 ? 1 : 3);
                  GameCanvas.drawBoxedText(GameCanvas.getString(521), 120, 80, 10, 0, 2, 0, -1);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(522), 35, 123, 0, 1, GameCanvas.menuCursor == 0 ? 1 : 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(523), 35, 143, 0, 1, GameCanvas.menuCursor == 1 ? 1 : 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(524), 35, 163, 0, 1, GameCanvas.menuCursor == 2 ? 1 : 0);
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(525), 35, 183, 0, 1, GameCanvas.menuCursor == 3 ? 1 : 0);
                  GameCanvas.menuCursor = GameCanvas.scrollIndex(1, 16, GameCanvas.menuCursor, 4, true);
                  drawHint(GameCanvas.getString(805));
                  if (GameCanvas.consumeInput(8448)) {
                     pickingOption = false;
                     showingOutcome = true;
                     chosenOption = GameCanvas.menuCursor;
                     outcomeIndex = GameCanvas.makeMove(GameCanvas.menuCursor);
                     cursor = 0;
                     return;
                  }
                  if (GameCanvas.consumeInput(2048)) {
                     hostMenuOpen = true;
                     pickingOption = false;
                     netRole = 0;
                     statusText = "";
                  }
                  return;
               }
               if (showingOutcome) {
                  int[] optionTextIds = {522, 523, 524, 525};
                  int[] outcomeTextIds = {955, 954, 953};
                  GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(optionTextIds[chosenOption]), 35, 123, 0, 1, 1);
                  GameCanvas.drawBoxedText(GameCanvas.getString(outcomeTextIds[outcomeIndex]), 20, 244, 10, 0, 1, 0, -1);
                  if (GameCanvas.consumeInput(8448)) {
                     pickingOption = false;
                     showingOutcome = false;
                     GameCanvas.playSound(20);
                     cursor = 0;
                  }
                  return;
               }
               showTitle = true;
               drawMenuItems(526, 12, 7, 0);
               if (confirmDisconnect) {
                  String message;
                  showMessage(message = GameCanvas.getString(251), -20, -1, 2, true);
                  if (GameCanvas.consumeInput(256)) {
                     GameCanvas.connectTimer = 0;
                     GameCanvas.reconnecting = true;
                     if (dialogChoice == 0) {
                        GameCanvas.connection = null;
                        GameCanvas.closeConnection();
                        GameCanvas.resetNetwork();
                        setState(32);
                        inGame = false;
                        GameCanvas.netState = 5;
                        networkActive = true;
                        return;
                     }
                     confirmDisconnect = false;
                     return;
                  }
                  return;
               }
               if (confirmQuit) {
                  String message;
                  showMessage(message = GameCanvas.getString(912), 0, -1, 2, true);
                  if (GameCanvas.consumeInput(256)) {
                     if (dialogChoice == 0) {
                        GameCanvas.exitGameLoop();
                        netRole = -1;
                        GameCanvas.busy = false;
                        restartPending = true;
                        GameCanvas.alertOffset = 0;
                        confirmQuit = false;
                        GameCanvas.changeScreen(4);
                        return;
                     }
                     confirmQuit = false;
                  }
                  return;
               }
               // items 7 and 8 are skipped, item 1 is hidden before a connection is set up
               if (GameCanvas.consumeInput(1)) {
                  if ((cursor = (cursor += 11) % 12) == 8) {
                     cursor -= 2;
                  }
                  if (state == 8388608 && netRole < 2 && cursor == 1) {
                     cursor = 0;
                  }
               } else if (GameCanvas.consumeInput(16)) {
                  if (++cursor == 7) {
                     cursor += 2;
                  }
                  cursor %= 12;
                  if (state == 8388608 && netRole < 2 && cursor == 1) {
                     cursor = 2;
                  }
               }
               if (GameCanvas.consumeInput(8448)) {
                  switch (cursor) {
                     case 0:
                        GameCanvas.exitGameLoop();
                        GameCanvas.drawScoreboard(GameCanvas.graphics, true);
                        GameCanvas.changeScreen(4);
                        if (netRole >= 2) {
                           if (restartPending) {
                              GameCanvas.cloudOffset = 2;
                           }
                           restartPending = false;
                           GameCanvas.alertOffset = 0;
                           GameCanvas.playSound(13);
                        }
                        netRole = -1;
                        GameCanvas.busy = false;
                        break menu;
                     case 1:
                        confirmQuit = true;
                        break menu;
                     case 2:
                        setState(8388615);
                        break menu;
                     case 3:
                        setState(8388611);
                        break menu;
                     case 4:
                        initGrid();
                        setState(8388616);
                        break menu;
                     case 5:
                        setState(8388609);
                        break menu;
                     case 6:
                        setState(8388610);
                        break menu;
                     case 9:
                        GameCanvas.cheatLength = GameCanvas.teamIds[GameCanvas.effectDuration];
                        setState(8388618);
                        break menu;
                     case 10:
                        setState(39);
                        break menu;
                     case 11:
                        confirmDisconnect = true;
                        dialogChoice = 1;
                        break;
                     default:
                        break;
                  }
                  return;
               }
               if (GameCanvas.consumeInput(4096) && netRole < 2) {
                  GameCanvas.changeScreen(4);
                  GameCanvas.busy = false;
                  return;
               }
               break;
            }
         case 8388609:
            if (updateListScreen(0)) {
               setState(8388608);
               return;
            }
            break;
         case 8388610:
            if (updateInfoScreen(0)) {
               setState(8388608);
               return;
            }
            break;
         case 8388611:
            if (updateExtraScreen(0)) {
               setState(8388608);
               return;
            }
            break;
         case 8388612:
            drawFrame(0, true);
            drawOptionRow(GameCanvas.getString(364), GameCanvas.effectsLooped ? GameCanvas.getString(27) : GameCanvas.getString(28), 32, 80, 180, cursor == 0, false, cursor == 0);
            drawOptionRow(GameCanvas.getString(365), GameCanvas.getString(optionIds[GameCanvas.spriteFlags]), 32, 140, 180, cursor == 1, false, cursor == 1);
            if (GameCanvas.isPressedMask(68) && cursor == 0) {
               volumeLevel = (GameCanvas.effectsLooped = !GameCanvas.effectsLooped) ? 0 : 3;
               if (GameCanvas.effectsLooped) {
                  GameCanvas.playSound(7);
               } else {
                  GameCanvas.stopMusic();
               }
            }
            if (cursor == 1) {
               byte previousFlags = GameCanvas.spriteFlags;
               GameCanvas.spriteFlags = (byte) GameCanvas.scrollIndex(64, 4, GameCanvas.spriteFlags, 4, true);
               if (previousFlags != GameCanvas.spriteFlags) {
                  GameCanvas.reloadSettings(true);
               }
            }
            cursor = (byte) GameCanvas.scrollIndex(1, 16, cursor, 2, true);
            if (GameCanvas.consumeInput(4096)) {
               setState(8388608);
               return;
            }
            break;
         case 8388613:
            if (GameCanvas.consumeInput(4096)) {
               setState(8388608);
            }
            break;
         case 8388615:
            if (handleInput(0)) {
               setState(8388608);
               return;
            }
            break;
         case 8388616:
            if (updateState()) {
               setState(8388608);
               return;
            }
            break;
         case 8388617:
            showTitle = true;
            subtitleText = GameCanvas.getString(12);
            if (GameCanvas.playbackPending) {
               GameCanvas.playbackActive = true;
               GameCanvas.playbackPending = false;
            }
            GameCanvas.updatePlayback();
            if (GameCanvas.consumeInput(256)) {
               GameCanvas.pingPending = !GameCanvas.pingPending;
            }
            if (!GameCanvas.consumeInput(4096) && (GameCanvas.ammoCount != GameCanvas.lifeCount || System.currentTimeMillis() - GameCanvas.lastFlushTime < 1000L)) {
               GameCanvas.graphics.setColor(0);
               if (GameCanvas.animFrame % 10 < 5) {
                  GameCanvas.drawScrollingText(GameCanvas.getString(129), 2, 285, 10, 0, 17, 1, -1, false, false, 50, false);
               }
               for (int i = 0; i < 2; i++) {
                  if ((GameCanvas.consumeInput(64) || GameCanvas.isKeyHeld(64)) && i == 0 || (GameCanvas.consumeInput(4) || GameCanvas.isKeyHeld(4)) && i == 1) {
                     GameCanvas.pingPending = false;
                  }
                  GameCanvas.graphics.setClip(0, 0, 240, 302);
               }
               Sprite sprite;
               Graphics g;
               int frame;
               if (!GameCanvas.consumeInput(64) && !GameCanvas.isKeyHeld(64)) {
                  if (!GameCanvas.consumeInput(4) && !GameCanvas.isKeyHeld(4)) {
                     if (GameCanvas.pingPending) {
                        sprite = GameCanvas.backdrop;
                        g = GameCanvas.graphics;
                        frame = 101;
                     } else {
                        sprite = GameCanvas.backdrop;
                        g = GameCanvas.graphics;
                        frame = GameCanvas.animFrame % 6 < 3 ? 96 : 95;
                     }
                  } else {
                     sprite = GameCanvas.backdrop;
                     g = GameCanvas.graphics;
                     frame = 93;
                  }
               } else {
                  sprite = GameCanvas.backdrop;
                  g = GameCanvas.graphics;
                  frame = 94;
               }
               sprite.paint(g, frame, 4, 304, 0, 0, 0);
               GameCanvas.graphics.setColor(16777215);
               GameCanvas.graphics.drawRect(108, 290, 77, 5);
               GameCanvas.graphics.setColor(228, 140, 6);
               // positions wrap around a buffer of 8700
               int progress = GameCanvas.ammoCount - GameCanvas.bufferStart;
               int total = GameCanvas.lifeCount - GameCanvas.bufferStart;
               if (progress < 0) {
                  progress = GameCanvas.ammoCount + 8700 - GameCanvas.bufferStart;
               }
               if (total <= 0) {
                  total = GameCanvas.lifeCount + 8700 - GameCanvas.bufferStart;
               }
               GameCanvas.graphics.fillRect(109, 291, progress * 76 / total, 4);
            } else {
               GameCanvas.lastFlushTime = Long.MAX_VALUE;
               GameCanvas.pingPending = true;
               GameCanvas.playbackActive = true;
               GameCanvas.fastForward = false;
               Match.replayDone = true;
               GameCanvas.changeScreen(4);
            }
            GameCanvas.paintScreen(2);
            GameCanvas.drawSoftKeys(1);
            return;
         case 8388618:
            if (handleInput(1)) {
               setState(8388608);
               return;
            }
            break;
         default:
            break;
      }
   }
}
