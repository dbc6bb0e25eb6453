import java.io.ByteArrayInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GameCanvas extends Canvas implements Runnable {

   public static long startTime = 0L;
   public static int mode = 1;
   static Graphics graphics;
   public static boolean paused = false;
   public static int count;
   static long lastFrameTime = 0L;
   public static byte[] stateBytes = new byte[301];
   public static int index;
   static byte[] buffer = new byte[4400];
   static int[] scores = new int[10];
   public static byte[] lookupOrder = {2, 3, 0, 14, 15, 1, 16, 17};
   static String[] labels2;
   public static int[] pair = new int[2];
   public static byte[] cache = new byte[1320];
   public static int offset = 0;
   public static byte[] backupData;
   static byte[] rawData;
   public static final int[] dayNumbers;
   private static Image[] cellImages;
   private static int[][] grid;
   private static int[] slots;
   public static boolean[] flags;
   protected static short[] shortTable;
   public static Sprite boardSprite;
   public static Panel mainPanel;
   public static Sprite backdrop;
   public static Sprite frameSprite;
   public static Panel navSpriteI;
   public static int currentMonth;
   protected static byte[][] counts;
   protected static short[] cardIds2;
   protected static short[] cardIdsSpare;
   protected static short[] cardBackup;
   public static short[] pileCards;
   protected static int phase2;
   protected static int selectedIndex;
   protected static byte[] moveLog;
   protected static byte[] cellInfo;
   protected static int cellCount;
   private static int fontSize;
   protected static byte cameraOffsetX;
   protected static boolean bonusEnabled;
   private static int spareIndex;
   private static byte[] tableEntries;
   public static byte cardCount;
   public static byte controlMode;
   public static byte[] cardCodes;
   public static short cheatCode;
   protected static int cursorPos;
   public static int difficulty3;
   public static int hitIndex;
   public static int stage;
   private static int lastCommand;
   public static byte[] cellCodes;
   public static boolean hasBonusA;
   public static boolean hasBonusB;
   public static boolean hasBonusC;
   public static boolean allowHints;
   public static boolean allReady;
   public static boolean dealt;
   static int levelTimer;
   private static int levelIndex;
   public static short[] cellTypes;
   private static short lastColor;
   private static String levelMessage;
   public static boolean finished;
   public static int bestTime;
   public static boolean canAct;
   private static int[] optionsValues;
   protected static boolean hasTeam;
   public static Player currentPlayer;
   private static int lastSoundA;
   public static int currentSound;
   private static int lastSound;
   private static Player[] players;
   private static int lastGroup;
   private static boolean skipUpdates;
   public static int choice;
   public static boolean effectDone;
   public static int effectTimer;
   public static int effectLevel;

   public static void findBestMove() {
      if (finished) {
         return;
      }

      bestTime = -1;
      effectTimer = -1;
      int month = currentMonth;
      int firstSlot;
      if ((firstSlot = levelTimer) == 8) {
         firstSlot = 0;
         ++month;
      }

      if (currentMonth == 1 && month == 0) {
         month = 1;
         firstSlot = 2;
      }

      if (month == 11) {
         return;
      }

      System.arraycopy(cardIds2, 0, cardBackup, 0, 32);

      while (bestTime == -1) {
         boolean found = false;
         decodeRow(month, cursorPos, false, false);

         for (int slot = firstSlot; slot < 8; ++slot) {
            selectMove(slot, false, month, 0, -1);
            if (effectTimer != -1) {
               bestTime = cardIds2[effectTimer];
               found = true;
               break;
            }
         }

         if (found) {
            break;
         }
         ++month;
         firstSlot = 0;
         if (month >= 11) {
            break;
         }
      }

      System.arraycopy(cardBackup, 0, cardIds2, 0, 32);
      decodeRow(currentMonth, cursorPos, false, false);
   }

   private static void drawScorePair(short first, short second, int slot, int selectedSlot, int monthOffset) {
      drawGlyph(graphics, effectDone ? first : second, 42 + slot % 2 * 96 + 5, 69 + (slot >> 1) * 54 + 20);
      drawGlyph(graphics, effectDone ? second : first, 42 + slot % 2 * 96 + 65, 69 + (slot >> 1) * 54 + 20);
      drawText(graphics, ":", 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 23, 0, 2, 1);
      String dateText = formatDate(new StringBuffer().append((monthOffset + 6) % 12 + 1 < 10 ? "0" : "").append((monthOffset + 6) % 12 + 1).append("").toString(), new StringBuffer().append("").append(dayNumbers[slot]).toString(), "");
      drawText(graphics, dateText, 42 + slot % 2 * 96 + 46, 69 + (slot >> 1) * 54 + 4, 0, 2, 2);
      if (selectedSlot == slot) {
         levelMessage = new StringBuffer().append(getItemName(effectDone ? first : second)).append(" ").append(getString(675)).append(" ").append(getItemName(effectDone ? second : first)).toString();
      }

   }

   private static boolean isWaiting() {
      return difficulty3 != 5 && difficulty3 != 1 && (difficulty3 != 2 || !allReady || (hitIndex != 0 || hasBonusA) && (hitIndex != 1 || hasBonusB) && (hitIndex != 2 || hasBonusC || cursorPos > 6) && cursorPos < 10 && hitIndex < 3 || selectedIndex >= 16 && cursorPos >= 10) && (difficulty3 != 3 || !allowHints) && (!dealt || difficulty3 != 4) ? false : true;
   }

   public static void selectMove(int slot, boolean preview, int round, int action, int requiredType) {
      try {
         lastCommand = difficulty3;
         difficulty3 = cellCodes[slot << 1];
         hitIndex = cellCodes[(slot << 1) + 1];
         if (requiredType == -2) {
            if (action != 2 && difficulty3 == 0) {
               if (hitIndex == 1) {
                  difficulty3 = 4;
               } else if (cellTypes[(round << 3) + slot] != -1) {
                  difficulty3 = 5;
               }
            }

            return;
         }

         if (action == 1) {
            rankTeams();
            return;
         }

         if (action == 2) {
            return;
         }

         if (requiredType != -1 && difficulty3 != requiredType) {
            return;
         }

         if (lastCommand != difficulty3) {
            clearAllCounts();
         }

         effectDone = true;
         if (difficulty3 == 0) {
            if (hitIndex == 1) {
               difficulty3 = 4;
               int codeIndex = cursorPos >> 1 << 1;
               if (cursorPos >= 10) {
                  codeIndex = cursorPos;
               }

               if (cheatCode == cardCodes[codeIndex + 1]) {
                  effectDone = false;
               }
            } else if (cellTypes[(round << 3) + slot] != -1) {
               difficulty3 = 5;
               lastColor = cellTypes[(round << 3) + slot];
               effectTimer = 1;
               if (!preview) {
                  for (int i = 0; i <= (round << 3) + slot; ++i) {
                     if (cellTypes[i] != -1) {
                        ++levelIndex;
                     }
                  }

                  setSlot(1, lastColor, (byte)0);
               }
            }

            if (!preview && difficulty3 != 0) {
               int page = cursorPos >> 1;
               changePage(difficulty3, difficulty3 == 4 ? page : hitIndex);
            }
         } else {
            if (difficulty3 == 1) {
               effectDone = false;
               if (!preview) {
                  selectPage(cursorPos, false, false);
               } else {
                  loadPile(pileCards, cursorPos, false);
                  findCard(32, pileCards);
               }

               int week = hitIndex;
               boolean announce = !preview;
               if (week == 0) {
                  clearAllCounts();
                  rankTeams();
               }

               phase2 = week;
               int rotation = week + effectLevel;
               rotation %= controlMode << 1;

               for (int i = 0; i < 64; ++i) {
                  moveLog[i] = -1;
               }

               int pairIndex = 0;
               int paired = 0;

               // fill moveLog with the pairings of this week, marking the selected one
               for (int row = 0; paired < cardCount >> 1; ++row) {
                  byte first = (byte)(row % cardCount);
                  byte second;
                  if (((second = tableEntries[row * controlMode + rotation % controlMode]) & 63) > row) {
                     moveLog[pairIndex * 4] = first;
                     moveLog[pairIndex * 4 + 1] = second;
                     ++paired;
                     if ((moveLog[pairIndex << 2] & 63) == selectedIndex) {
                        effectTimer = moveLog[(pairIndex << 2) + 1] & 63;
                        if ((moveLog[(pairIndex << 2) + 1] & 64) == 0) {
                           effectDone = true;
                        }
                     } else if (selectedIndex == (moveLog[(pairIndex << 2) + 1] & 63)) {
                        effectTimer = moveLog[pairIndex << 2];
                        if ((moveLog[(pairIndex << 2) + 1] & 64) != 0) {
                           effectDone = true;
                        }
                     }

                     ++pairIndex;
                  }
               }

               if (announce) {
                  setSlot(1, cardIds2[effectTimer], (byte)0);
               }

               applyPairings();
               if (hitIndex >= controlMode) {
                  effectDone = !effectDone;
               }
            } else if (difficulty3 == 2 || difficulty3 == 3) {
               if (!preview) {
                  changePage(difficulty3, hitIndex);
               }
            }
         }

         if (!isWaiting()) {
            canAct = false;
            return;
         }

         canAct = true;
         if (currentMonth == 11 && (levelTimer == 1 || levelTimer == 6 || levelTimer == 7) && !preview) {
            MenuScreen.queueRecordEx(58, 621, effectTimer, -1, -1, -1, -1, -1, -1, -1, difficulty3, -1);
         }
      } catch (Exception ex) {
      }

   }

   private static void loadMusic(int bank) {
      try {
         openArchive("/7");
         if (players == null) {
            players = new Player[optionsValues.length];
         }

         InputStream stream = null;

         for (int i = 0; i < optionsValues.length; ++i) {
            if (optionsValues[i] != -1) {
               byte[] data;
               if ((data = readBlockData(optionsValues[i]))[0] == 77) {
                  try {
                     stream = new ByteArrayInputStream(data);
                     players[i] = Manager.createPlayer(stream, "audio/midi");
                  } catch (Exception ex) {
                  }
               } else if (data[0] == 82) {
                  try {
                     stream = new ByteArrayInputStream(data);
                     if (i == 4) {
                        continue;
                     }

                     players[i] = Manager.createPlayer(stream, "audio/x-wav");
                  } catch (Exception ex) {
                  }
               } else if (data[0] == 35) {
                  try {
                     stream = new ByteArrayInputStream(data);
                     players[i] = Manager.createPlayer(stream, "audio/amr");
                  } catch (Exception ex) {
                  }
               }

               if (stream != null) {
                  stream.close();
                  stream = null;
               }
            }
         }

         closeArchive();
      } catch (Exception ex) {
      }
   }

   public static void playSound(int sound) {
      int option;
      try {
         if (sound < 0 || sound >= optionsValues.length || optionsValues[sound] < 0) {
            return;
         }

         option = MenuScreen.optionCursor;
         if (hasTeam == false) {
            return;
         }
      } catch (Exception ex) {
         return;
      }

      if (option == 3) {
         return;
      }

      if (option == 1 && sound >= 1 && sound <= 13) {
         return;
      }

      if (option == 2 && sound >= 14 && sound <= 24) {
         return;
      }

      try {
         int group;
         int previous;
         if (sound > 13) {
            group = 0;
            previous = currentSound;
         } else {
            group = lastGroup;
            previous = lastSoundA;
         }

         // 400 == Player.STARTED
         if (currentPlayer != null && (previous == sound && currentPlayer.getState() == 400 || sound != 3 && sound != 13 && group == lastGroup && lastSoundA != -1 && currentPlayer.getState() == 400)) {
            return;
         }

         if (MenuScreen.resumeFlag && mode == 4 && currentSound != 24 && currentSound != 16) {
            return;
         }

         if (lastSound >= 0 && currentPlayer != null && currentPlayer.getState() == 400 && group == lastGroup) {
            return;
         }

         if (sound > 13) {
            currentSound = sound;
         } else {
            lastSoundA = sound;
         }

         lastSound = sound;
         if (currentPlayer == null || previous != sound) {
            currentPlayer = players[sound];
         }

         if (1 == sound) {
            currentPlayer.setLoopCount(3);
         } else {
            currentPlayer.setLoopCount(1);
         }

         currentPlayer.start();
         delay(10);
      } catch (Exception ex) {
      }
   }

   public static void clearImages() {
      cellImages[0] = null;
      cellImages[1] = null;
      cellImages[2] = null;
      cellImages[3] = null;
   }

   protected static void stopSound() {
      try {
         if (lastSound == -1 || currentPlayer == null) {
            return;
         }

         currentPlayer.stop();
         // 300 == Player.PREFETCHED
         if (currentPlayer.getState() == 300) {
            currentPlayer.deallocate();
         }

         currentSound = lastSoundA = lastSound = -1;
         currentPlayer = null;
         Thread.sleep(10L);
      } catch (Exception ex) {
      }
   }

   protected static void stopMusic() {
      stopSound();
   }

   protected static byte resolveMatch(int home, int away, boolean usePlayed, boolean homeAdvantage, boolean allowDraw, boolean saveStats, int competition, boolean showResult) {
      if (cardIds2[home] != cheatCode && cardIds2[away] != cheatCode) {
         skipUpdates = false;
         if (selectedIndex != -1 && fontSize == cellCount) {
            ++cellCount;
         }

         int[] strength;
         (strength = new int[2])[0] = counts[home][0];
         if (homeAdvantage) {
            strength[0] += 4;
         }

         strength[1] = counts[away][0];
         int stronger = strength[0] >= strength[1] ? 0 : 1;
         int gap = strength[stronger] - strength[1 - stronger];
         int drawChance = 20;
         int gapClass;
         int winChance;
         if (gap <= 10) {
            gapClass = 0;
            winChance = 30 + gap * 3;
         } else if (gap <= 16) {
            gapClass = 1;
            drawChance = 20 - (gap - 10) * 3;
            winChance = 30 + gap * 3;
         } else {
            gapClass = 2;
            winChance = 80;
            drawChance = 0;
         }

         int outcomeRoll;
         byte outcome;
         if ((outcomeRoll = randomRange(1, 80)) <= winChance) {
            outcome = 3;
         } else if (outcomeRoll <= winChance + drawChance) {
            outcome = 2;
         } else {
            outcome = 1;
         }

         if (stronger == 1) {
            outcome = (byte)(4 - outcome);
         }

         int goalsRoll;
         int loserGoals;
         if ((goalsRoll = randomRange(1, 173)) <= 80) {
            loserGoals = 0;
         } else if (goalsRoll <= 160) {
            loserGoals = 1;
         } else if (goalsRoll <= 170) {
            loserGoals = 2;
         } else if (goalsRoll <= 172) {
            loserGoals = 3;
         } else {
            loserGoals = 4;
         }

         int marginRoll;
         if (gapClass == 2) {
            marginRoll = randomRange(1, 200);
         } else if (gapClass == 1) {
            marginRoll = randomRange(1, 199);
         } else {
            marginRoll = randomRange(1, 197);
         }

         int margin;
         if (marginRoll <= 80) {
            margin = 1;
         } else if (marginRoll <= 160) {
            margin = 2;
         } else if (marginRoll <= 180) {
            margin = 3;
         } else if (marginRoll <= 190) {
            margin = 4;
         } else if (marginRoll <= 194) {
            margin = 5;
         } else if (marginRoll <= 197) {
            margin = 6;
         } else if (marginRoll <= 199) {
            margin = 7;
         } else {
            margin = 8;
         }

         int winnerGoals;
         if (outcome == 2) {
            winnerGoals = loserGoals;
         } else {
            winnerGoals = margin + loserGoals;
         }

         int replay = 0;
         int qualified = 0;
         if (winnerGoals == loserGoals && !allowDraw) {
            replay = 1;
         } else if ((competition == 2 && hitIndex > 5 && hitIndex < 12 || competition == 1 && hitIndex > 2) && bonusEnabled && (outcome >= 2 ? winnerGoals : loserGoals) == counts[away][7] && (outcome >= 2 ? loserGoals : winnerGoals) == counts[home][7]) {
            replay = 1;
         }

         if (replay != 0) {
            ++winnerGoals;
            if (outcome == 2) {
               outcome = (byte)(stronger == 0 ? 3 : 1);
            } else if (winnerGoals == loserGoals) {
               outcome = 2;
            }
         }

         if (competition != -1 && competition != 3) {
            short[] homeItems = collectFreeItems(cardIds2[home]);
            setResult(outcome, outcome >= 2 ? winnerGoals : loserGoals, saveStats, homeItems, competition, showResult);

            for (int i = 0; i < homeItems.length; ++i) {
               adjustStat(homeItems[i], difficulty3 == 1 ? difficulty3 - getTeamGroup(cardIds2[home]) : difficulty3);
            }

            short[] awayItems = collectFreeItems(cardIds2[away]);
            setResult(4 - outcome, outcome >= 2 ? loserGoals : winnerGoals, saveStats, awayItems, competition, showResult);

            for (int i = 0; i < awayItems.length; ++i) {
               adjustStat(awayItems[i], difficulty3 == 1 ? difficulty3 - getTeamGroup(cardIds2[home]) : difficulty3);
            }
         }

         int homeConceded = outcome == 3 ? loserGoals : winnerGoals;
         short homeDiff = readShortAt(counts[home], 5);
         int newHomeDiff;
         if (outcome == 3) {
            newHomeDiff = homeDiff + (winnerGoals - loserGoals);
         } else {
            newHomeDiff = homeDiff + (loserGoals - winnerGoals);
         }

         writeShort(counts[home], 5, (short)newHomeDiff);
         int homeScored = outcome == 3 ? winnerGoals : loserGoals;
         byte previousHomeGoals = counts[home][7];
         counts[home][7] = (byte)(previousHomeGoals + homeScored);
         short awayDiff = readShortAt(counts[away], 5);
         int newAwayDiff;
         if (outcome == 3) {
            newAwayDiff = awayDiff + (loserGoals - winnerGoals);
         } else {
            newAwayDiff = awayDiff + (winnerGoals - loserGoals);
         }

         writeShort(counts[away], 5, (short)newAwayDiff);
         int awayScored = outcome == 3 ? loserGoals : winnerGoals;
         counts[away][7] = (byte)(counts[away][7] + awayScored);
         moveLog[cellCount << 2] = (byte)home;
         moveLog[(cellCount << 2) + 1] = (byte)away;
         moveLog[(cellCount << 2) + 2] = (byte)(outcome == 3 ? winnerGoals : loserGoals);
         moveLog[(cellCount << 2) + 3] = (byte)(outcome == 3 ? loserGoals : winnerGoals);
         if (MenuScreen.editing && (home == MenuScreen.cursorX4 || away == MenuScreen.cursorX4)) {
            MenuScreen.cursorX4 = cardIds2[home];
            MenuScreen.cursorY = cardIds2[away];
            MenuScreen.bonus = (moveLog[(cellCount << 2) + 2] << 4) + moveLog[(cellCount << 2) + 3];
         }

         ++cellCount;
         if (bonusEnabled && (competition == 2 && hitIndex > 5 || competition == 1 && hitIndex > 2)) {
            qualified = readShortAt(counts[home], 5) <= 0 && (readShortAt(counts[home], 5) != 0 || previousHomeGoals <= homeConceded) ? 1 : 3;
            clearCounts(home, away);

            for (int i = 0; i < 30; ++i) {
               int item = -1;
               if (qualified == 3) {
                  item = getPageSlot(cardIds2[away], i);
               } else if (qualified == 1) {
                  item = getPageSlot(cardIds2[home], i);
               }

               if (item != -1 && (item & 0x8000) == 0) {
                  int value = getRecordByte(item, competition + 24);
                  if (stage == 2) {
                     value -= (hitIndex - 2 >> 1) * 5;
                  } else if (stage == 3) {
                     value -= (hitIndex - 3 >> 1) * 5;
                  }

                  if (value > 0) {
                     if (value < 5) {
                        value = 5;
                     }

                     addSlotValue(item, value, competition + 24, false);
                  }
               }
            }
         }

         return (byte)(qualified << 4 | outcome);
      } else if (!usePlayed) {
         skipUpdates = true;
         return (byte)(cardIds2[home] == cheatCode ? 3 : 1);
      } else {
         skipUpdates = false;
         cellCount = fontSize;
         moveLog[cellCount << 2] = (byte)home;
         cellInfo[(currentMonth << 5) + (levelTimer << 2)] = (byte)cardIds2[home];
         moveLog[(cellCount << 2) + 1] = (byte)away;
         cellInfo[(currentMonth << 5) + (levelTimer << 2) + 1] = (byte)cardIds2[away];
         short homeDiff = readShortAt(counts[home], 5);
         int newHomeDiff;
         if (cardIds2[home] == cheatCode) {
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 2] = moveLog[(cellCount << 2) + 2] = (byte)GameState.SlotConstantsA.goals;
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 3] = moveLog[(cellCount << 2) + 3] = (byte)GameState.SlotConstantsB.goals;
            newHomeDiff = homeDiff + (GameState.SlotConstantsA.goals - GameState.SlotConstantsB.goals);
         } else {
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 3] = moveLog[(cellCount << 2) + 3] = (byte)GameState.SlotConstantsA.goals;
            cellInfo[(currentMonth << 5) + (levelTimer << 2) + 2] = moveLog[(cellCount << 2) + 2] = (byte)GameState.SlotConstantsB.goals;
            newHomeDiff = homeDiff + (GameState.SlotConstantsB.goals - GameState.SlotConstantsA.goals);
         }

         counts[home][5] = (byte)(newHomeDiff >> 8 & 255);
         counts[home][6] = (byte)newHomeDiff;
         byte previousHomeGoals = counts[home][7];
         counts[home][7] += (byte)(cardIds2[home] == cheatCode ? GameState.SlotConstantsA.goals : GameState.SlotConstantsB.goals);
         short awayDiff = readShortAt(counts[away], 5);
         int newAwayDiff;
         if (cardIds2[home] == cheatCode) {
            newAwayDiff = awayDiff + (GameState.SlotConstantsB.goals - GameState.SlotConstantsA.goals);
         } else {
            newAwayDiff = awayDiff + (GameState.SlotConstantsA.goals - GameState.SlotConstantsB.goals);
         }

         counts[away][5] = (byte)(newAwayDiff >> 8 & 255);
         counts[away][6] = (byte)newAwayDiff;
         counts[away][7] += (byte)(cardIds2[home] == cheatCode ? GameState.SlotConstantsB.goals : GameState.SlotConstantsA.goals);
         ++cellCount;
         choice = 0;
         if (bonusEnabled) {
            if (readShortAt(counts[home], 5) <= 0 && (readShortAt(counts[home], 5) != 0 || previousHomeGoals <= (cardIds2[home] == cheatCode ? GameState.SlotConstantsB.goals : GameState.SlotConstantsA.goals))) {
               choice = 1;
            } else {
               choice = 3;
            }
         }

         return (byte)(choice << 4 | (cardIds2[home] == cheatCode ? cameraOffsetX : 4 - cameraOffsetX));
      }
   }
}
