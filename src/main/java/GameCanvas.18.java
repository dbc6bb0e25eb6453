import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable {
   public static long startTime = 0L;
   static Graphics graphics;
   public static boolean paused = false;
   public static int selected;
   public static int level2;
   static byte[] tileData;
   static byte[] scratch;
   static int activeCount;
   static int[] scores = new int[10];
   static String[] labels2;
   public static byte[] cache = new byte[1320];
   public static int current = 0;
   public static byte[] backupData;
   static byte[] buffer2;
   public static boolean ready;
   protected static boolean defeat;
   public static int bulletCount;
   public static Panel navSpriteJ;
   public static Panel gameOverPanel;
   public static Sprite backgroundSprite;
   protected static int animFrame;
   protected static int hudHeight;
   public static boolean busy2;
   protected static byte[][] counts;
   protected static byte[] boardMap;
   protected static byte[] groupStarts;
   private static short[] bracketSizes;
   protected static short[] cardIds2;
   protected static short[] shortBuffer;
   protected static short[][][] rankings;
   private static short[] pitchData;
   protected static int phase2;
   protected static int cursor;
   protected static int selectedIndex;
   protected static int cellCount;
   protected static byte cameraOffsetX;
   protected static int cameraOffsetY;
   protected static boolean bonusEnabled;
   public static int handicapX;
   public static int handicapY;
   public static byte cardCount;
   public static byte controlMode;
   protected static int cursorPos;
   protected static int rulesFlags;
   public static short[] evalScores;
   public static int difficulty3;
   public static int hitIndex;
   public static byte[] blockedTiles;
   private static byte lastNumber;
   public static byte gameMode;
   static int optionsVersion;
   public static int bonusPoints;
   public static short[] effectX;
   public static int effectDuration;
   public static byte[] effectBytes;
   public static int[] effectTints;
   public static String effectName;
   public static int effectIndex;
   public static short[] effectSpeeds;
   public static boolean autoPlay;
   public static boolean effectsPaused;
   public static boolean effectsStopped;
   public static boolean effectsLooped;
   public static String recordName;
   public static byte[] resourceBytes;
   public static byte[] leagueBuffer;
   public static byte[] dayMarks;
   private static int cheatStep;
   public static boolean cheatEnabled;
   private static int[] cheatCodeA;
   private static int[] cheatCodeB;

   protected static void scoreFixtures(boolean quickResult, boolean includeSelected) {
      int oddCursor = (cursorPos & 1) != 0 ? 1 : 0;
      int oddRules = (rulesFlags & 1) != 0 ? 1 : 0;
      cellCount = 0;
      setCursorPage(phase2 % controlMode, phase2 >= controlMode);

      for(int team = 0; team < cameraOffsetY; ++team) {
         if (blockedTiles[team] != -1) {
            // low six bits hold the opponent, a clear bit 6 means this team plays at home
            byte opponent = (byte)(blockedTiles[team] & 63);
            int isHome = (blockedTiles[team] & 64) == 0 ? 1 : 0;
            if (team != selectedIndex && team != effectDuration || includeSelected) {
               byte result = resolveMatch(isHome != 0 ? team : opponent, isHome != 0 ? opponent : team, false, true, true, true, 0, quickResult);
               counts[isHome != 0 ? team : opponent][5 - result]++;
               counts[isHome != 0 ? opponent : team][result + 1]++;
               int pointsColumn = 1;
               if (!includeSelected && oddCursor != 0 || includeSelected && oddRules != 0) {
                  pointsColumn = 0;
               }

               if (result == 3) {
                  counts[isHome != 0 ? team : opponent][1] += 3;
                  evalScores[cardIds2[team]] += effectBytes[pointsColumn];
                  evalScores[cardIds2[opponent]] += effectBytes[pointsColumn + 10];
               } else if (result == 2) {
                  counts[isHome != 0 ? team : opponent][1]++;
                  counts[isHome != 0 ? opponent : team][1]++;
                  evalScores[cardIds2[team]] += effectBytes[pointsColumn + 5];
                  evalScores[cardIds2[opponent]] += effectBytes[pointsColumn + 5];
               } else {
                  counts[isHome != 0 ? opponent : team][1] += 3;
                  evalScores[cardIds2[team]] += effectBytes[pointsColumn + 10];
                  evalScores[cardIds2[opponent]] += effectBytes[pointsColumn];
               }
            }
         }
      }

   }

   public static void rankTeams() {
      for(int team = 0; team < cameraOffsetY && cardIds2[team] != -1; ++team) {
         counts[team][0] = computeScore(cardIds2[team], true);
      }

   }

   protected static void buildRankings(int statBase) {
      int entryCount = cameraOffsetY * 30;

      for(int category = 0; category < 3; ++category) {
         short[][] table = new short[10][3];
         short[] entry = new short[3];

         for(int index = 0; index < entryCount; ++index) {
            int team = index / 30;
            entry[1] = (short)getPageSlot(cardIds2[team], index % 30);
            if (entry[1] != -1 && (entry[1] & 0x8000) == 0) {
               entry[0] = (short)getRecordByte(entry[1], statBase + 18 + category * 3);
               entry[2] = (short)team;
               short[] candidate = entry;
               short[][] best = table;
               int insertAt = 5;

               // the six best values are kept in descending order
               for(int pos = 5; pos >= 0; --pos) {
                  if (candidate[0] < best[pos][0]) {
                     insertAt = pos + 1;
                     break;
                  }

                  if (pos == 0) {
                     insertAt = 0;
                  }
               }

               if (insertAt != 6) {
                  for(int pos = 5; pos > insertAt; --pos) {
                     best[pos][0] = best[pos - 1][0];
                     best[pos][1] = best[pos - 1][1];
                     best[pos][2] = best[pos - 1][2];
                  }

                  best[insertAt][0] = candidate[0];
                  best[insertAt][1] = candidate[1];
                  best[insertAt][2] = candidate[2];
               }
            }
         }

         rankings[category] = table;
         pitchData[category] = 0;

         for(int row = 0; row < rankings[category].length; ++row) {
            if (rankings[category][row][0] > 0) {
               ++pitchData[category];
            }

            if (pitchData[category] == 6) {
               break;
            }
         }
      }

   }

   protected static void drawRankingList(boolean showRows, int offsetY) {
      busy2 = true;

      try {
         if (offsetY > 0 && MenuScreen.screenMode != 136) {
            drawSpritePair(120, 184 - offsetY, 54, 0);
         }

         String[] headers = new String[]{getString(22), getString(23), getString(76), getString(24 + cursor - 1)};
         if ((cursor == 1 || 24 + cursor - 1 == 25) && headers[3].endsWith(":")) {
            headers[3] = headers[3].substring(0, headers[3].length() - 1);
         }

         for(int column = 0; column < 4; ++column) {
            int x = 30 + column * 58;
            if (column == 2) {
               x += 11;
            }

            drawText(graphics, headers[column], x, 140 - offsetY, 0, 2, 1);
         }

         if (showRows) {
            int rowCount = offsetY != 0 && pitchData[cursor - 1] > 4 ? 4 : pitchData[cursor - 1];

            for(int row = 0; row < rowCount; ++row) {
               short team;
               if ((team = rankings[cursor - 1][row + hudHeight][2]) != selectedIndex || team == selectedIndex && animFrame % 10 < 5) {
                  if (MenuScreen.screenMode != 136) {
                     drawGlyphBox(graphics, MenuScreen.screenMode == 136 ? shortBuffer[team] : cardIds2[team], 133, 152 + row * 20 - 2 - offsetY);
                  }
               }

               drawText(graphics, "" + labels2[MenuScreen.screenMode == 136 ? shortBuffer[team] : cardIds2[team]], 133 + (MenuScreen.screenMode == 136 ? 10 : 21) + 4, 152 - offsetY + row * 20, 0, 1, 0);
               drawText(graphics, "" + (row + 1 + hudHeight), 30, 152 - offsetY + row * 20, 0, 2, 0);
               short playerRef = rankings[cursor - 1][row + hudHeight][1];
               drawText(graphics, getLabelRef(playerRef), 88, 152 - offsetY + row * 20, 0, 2, 0);
               String value = String.valueOf(rankings[cursor - 1][row + hudHeight][0]);
               if (cursor == 3) {
                  // this category is stored in tenths
                  short tenths;
                  int fraction = (tenths = rankings[cursor - 1][row + hudHeight][0]) % 10;
                  value = String.valueOf((new StringBuffer()).append(tenths / 10).append(".").append(fraction));
               }

               drawText(graphics, value, 204, 152 - offsetY + row * 20, 0, 2, 0);
            }

         }
      } catch (Exception ex) {
      }
   }

   protected static void drawTeamTable(int tableType, boolean redraw, boolean blink, int offset) {
      try {
         int tableSize = tableType != 1 && (tableType != 2 || hitIndex > 2) ? 4 : scores[effectsLooped ? cursorPos : rulesFlags];
         busy2 = true;
         if (MenuScreen.cursorZone == 3 && MenuScreen.subState == 0 && 4194304 != MenuScreen.screenMode) {
            MenuScreen.openResourceStream(getString(308));
         }

         byte[] order = MenuScreen.sortByRank(tableSize, effectIndex, false);
         int rowOffset = offset;
         if (tableSize > 4) {
            rowOffset = offset << 1;
         }

         if (rowOffset > 0 || tableType == 3) {
            switch(tableType) {
            case 1:
               effectName = "";
               break;
            case 2:
               effectName = (new StringBuffer()).append(getString(686)).append(" ").append(hitIndex).toString();
               break;
            case 3:
               effectName = (new StringBuffer()).append(getString(685)).append(" ").append((char)(65 + effectIndex)).toString();
               break;
            default:
               break;
            }

            drawText(graphics, String.valueOf((new StringBuffer()).append(effectName).append("")), 120, 60 - (tableSize > 4 ? 32 : 0) - (rowOffset > 0 ? 7 : -70), 0, 2, 1);
         }

         boolean wide;
         int visibleRows = (wide = 137 == MenuScreen.screenMode && (optionsVersion == 1 || optionsVersion == 2)) ? 10 : 6;
         if (4194304 != MenuScreen.screenMode || 4194304 == MenuScreen.screenMode && MenuScreen.subState == 1) {
            if (tableSize != 4) {
               // 1: more rows above, 2: more rows below, 3: both
               int arrows = 0;
               if (hudHeight > visibleRows - 1) {
                  ++arrows;
               }

               if (hudHeight < tableSize - visibleRows) {
                  if (arrows == 1) {
                     arrows = 3;
                  } else {
                     arrows = 2;
                  }
               }

               int spriteX;
               int spriteY;
               int spriteArg;
               switch(arrows) {
               case 1:
                  spriteX = 120;
                  spriteY = 318;
                  spriteArg = rowOffset + 182;
                  drawSpritePair(spriteX, spriteY, spriteArg, 0);
                  break;
               case 2:
                  drawSpritePair(120, wide ? 0 : -rowOffset - 2, 270, 0);
                  break;
               case 3:
                  spriteX = 120;
                  spriteY = wide ? 162 : 202 - rowOffset;
                  spriteArg = wide ? 106 : 66;
                  drawSpritePair(spriteX, spriteY, spriteArg, 0);
                  break;
               default:
                  break;
               }
            } else if (tableType == 3) {
               drawSpritePair(120, 60 - (tableSize > 4 ? 32 : 0) - (rowOffset > 0 ? 7 : -70) + 4, 60, 1);
            }
         }

         graphics.setColor(0);

         for(int column = 0; column < 7; ++column) {
            drawText(graphics, getString(effectTints[column]), 75 + column * 23, 140 - rowOffset, 0, 2, 1);
         }

         if (tableType == 1 && blink && animFrame == 1 && hudHeight > tableSize - 4) {
            hudHeight = tableSize - 4;
         }

         for(int row = 0; row < (tableSize > 4 ? ((rowOffset > 0 ? 10 : 6) + hudHeight > tableSize ? tableSize - hudHeight : (rowOffset > 0 ? 10 : 6)) : 4); ++row) {
            int y = 152 + row * 20 + 3 - rowOffset;
            if (!blink || effectIndex * tableSize + order[row + hudHeight] != selectedIndex || blink && animFrame % 10 < 5) {
               drawGlyphBox(graphics, cardIds2[effectIndex * tableSize + order[row + hudHeight]], 15, y - 4);
            }

            --y;
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(row + 1 + hudHeight)), 75, y, 0, 2, 0);
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(labels2[cardIds2[effectIndex * tableSize + order[row + hudHeight]]])), 40, y, 0, 1, 0);

            for(int column = 1; column < 4; ++column) {
               drawText(graphics, String.valueOf((new StringBuffer()).append("").append(counts[effectIndex * tableSize + order[row + hudHeight]][column + 1])), 75 + column * 23, y, 0, 2, 0);
            }

            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(counts[effectIndex * tableSize + order[row + hudHeight]][7] & 255)), 167, y, 0, 2, 0);
            short goalValue = readShortAt(counts[effectIndex * tableSize + order[row + hudHeight]], 5);
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(goalValue)), 190, y, 0, 2, 0);
            drawText(graphics, String.valueOf((new StringBuffer()).append("").append(counts[effectIndex * tableSize + order[row + hudHeight]][1] & 255)), 213, y, 0, 2, 0);
         }
      } catch (Exception ex) {
      }
   }

   private static boolean isExcluded(short team) {
      for(int index = 0; index < effectSpeeds.length; ++index) {
         if (team == effectSpeeds[index] && team != -1 && team != 255) {
            return true;
         }
      }

      return false;
   }

   protected static void drawBracket(boolean revealAll, short[] teams, boolean blink, int stage) {
      int noTeams = teams == null ? 1 : 0;
      int top = 123;
      if (MenuScreen.screenMode != 4194304) {
         drawText(graphics, getString(687), 120, 45, 0, 2, 1);
         top = 80;
      }

      for(int pair = 0; pair < 8; ++pair) {
         int y = top + 7 + pair * 20;
         graphics.setClip(0, 0, 240, 304);
         short leftTeam = -1;
         String leftName;
         if (!revealAll && (noTeams != 0 || !isExcluded(teams[boardMap[pair]]))) {
            leftName = "STR_UNK1";
         } else {
            leftTeam = teams[boardMap[pair]];
            leftName = labels2[leftTeam];
         }

         if (leftTeam != -1) {
            drawText(graphics, leftName, 36, y + 1, 0, 4, 0);
            if (!blink || noTeams != 0 || boardMap[pair] != selectedIndex || animFrame % 10 < 5) {
               drawGlyphBox(graphics, leftTeam, 37, y - 2);
            }
         }

         graphics.setClip(0, 0, 240, 304);
         short rightTeam = -1;
         String rightName;
         if (!revealAll && (noTeams != 0 || !isExcluded(teams[boardMap[pair + 8]]))) {
            rightName = "STR_UNK1";
         } else {
            rightTeam = teams[boardMap[pair + 8]];
            rightName = labels2[rightTeam];
         }

         if (rightTeam != -1) {
            drawText(graphics, rightName, 203, y + 1, 0, 1, 0);
            if (!blink || noTeams != 0 || boardMap[pair + 8] != selectedIndex || animFrame % 10 < 5) {
               drawGlyphBox(graphics, rightTeam, 179, y - 2);
            }
         }
      }

      graphics.setClip(0, 0, 240, 304);

      // bracket lines, from the first round (level 4) to the final (level 1)
      for(int level = 4; level > 0; --level) {
         for(int slot = 0; slot < 2 << level - 1; ++slot) {
            int dir = slot % 4 <= 1 ? 1 : -1;
            int side;
            int sign = ((side = slot % 2) << 1) - 1;
            if (boardMap[groupStarts[4 - level]] != boardMap[groupStarts[4 - level] + 1]) {
               if (level == 1) {
                  graphics.setColor(16776960);
                  if (boardMap[side + 28] != boardMap[30] || stage < 6) {
                     graphics.setColor(3368550);
                  }
               } else {
                  graphics.setColor(16776960);
               }
            } else {
               graphics.setColor(3368550);
            }

            int fromOffset = 10 * (bracketSizes[4 - level] - 1) + slot / 2 * bracketSizes[4 + (4 - level)];
            int toOffset = 10 * (bracketSizes[4 - (level - 1)] - 1) + slot / 2 / 2 * bracketSizes[4 + (4 - (level - 1))];
            int fromY = fromOffset * 20 * 10 / 18 / 10;
            int toY = toOffset * 20 * 10 / 18 / 10;

            for(int thickness = 0; thickness < 2; ++thickness) {
               graphics.drawLine(27 + side * 184 - sign * 35 - 10 * (4 - level) * sign + sign * 1, top + 16 - 4 + fromY + thickness * dir, 27 + side * 184 - sign * 35 - 10 * (4 - level + 1) * sign, top + 16 - 4 + fromY + thickness * dir);
            }

            if (level != 1) {
               if (boardMap[16 + (4 - level) * (10 - 2 * (4 - level)) + side * bracketSizes[level - 2] + slot / 2 / 2] == boardMap[((4 - level) * (10 - 2 * (4 - level)) << 1) + side * bracketSizes[level - 1] + slot / 2] && boardMap[groupStarts[5 - level]] != boardMap[groupStarts[5 - level] + 1]) {
                  graphics.setColor(16776960);
               } else {
                  graphics.setColor(3368550);
               }

               for(int thickness = 0; thickness < 2; ++thickness) {
                  graphics.drawLine(27 + side * 184 - sign * 35 - 10 * (4 - level + 1) * sign + thickness * sign, top + 16 - 4 + fromY, 27 + side * 184 - sign * 35 - 10 * (4 - level + 1) * sign + thickness * sign, top + 16 - 4 + toY);
               }
            }
         }
      }

      int trophyY = top + 16 - 4 + 10 * (bracketSizes[3] - 1) * 20 * 10 / 18 / 10 - 11;
      int frame = difficulty3 == 3 ? 0 : 1;
      if (4194304 == MenuScreen.screenMode) {
         frame = MenuScreen.selectedIndex3 - 10;
      }

      if (MenuScreen.selectedIndex3 - 10 - 1 == 5) {
         frame = 2;
      } else if (MenuScreen.selectedIndex3 - 10 > 0) {
         frame = 1;
      }

      backgroundSprite.drawFrame(graphics, frame, 108, trophyY, 0, 0, 0);
   }

   private static void saveSlotData(int slot) {
      // each slot takes 370 bytes
      int base = (slot - 1) * 370;
      resourceBytes[base] = (byte)phase2;
      resourceBytes[base + 1] = (byte)selectedIndex;
      resourceBytes[base + 2] = (byte)cameraOffsetY;
      resourceBytes[base + 3] = (byte)(bonusEnabled ? 1 : 0);

      for(int team = 0; team < 32; ++team) {
         System.arraycopy(counts[team], 0, resourceBytes, base + 4 + (team << 3), 8);
      }

      System.arraycopy(boardMap, 0, resourceBytes, base + 260, 32);

      for(int team = 0; team < 32; ++team) {
         resourceBytes[base + 292 + team] = (byte)cardIds2[team];
      }

      resourceBytes[base + 356] = cameraOffsetX;
      handicapX = MatchSides.first.handicap;
      handicapY = MatchSides.c_2.handicap;
      resourceBytes[base + 357] = (byte)handicapX;
      resourceBytes[base + 358] = (byte)handicapY;

      for(int index = 0; index < 5; ++index) {
         writeShort(resourceBytes, base + 359 + (index << 1), effectX[index]);
      }

      resourceBytes[base + 369] = (byte)bonusPoints;
   }

   public static void syncSlotStore(boolean save) {
      try {
         RecordStore store;
         if ((store = RecordStore.openRecordStore(recordName, true)).getNumRecords() > 0) {
            if (!save) {
               store.getRecord(1, resourceBytes, 0);
            } else {
               store.setRecord(1, resourceBytes, 0, resourceBytes.length);
            }
         } else {
            store.addRecord(resourceBytes, 0, resourceBytes.length);
         }

         store.closeRecordStore();
      } catch (Exception ex) {
      }
   }

   protected static void saveOrLoadSlot(boolean save, int slot) {
      if (save) {
         if (effectsPaused || slot != 3) {
            if (autoPlay || slot != 1) {
               if (effectsStopped || slot != 2 || phase2 < 3) {
                  saveSlotData(slot);
                  return;
               }

               effectsStopped = true;
               return;
            }

            autoPlay = true;
         } else {
            effectsPaused = true;
         }

         saveSlotData(slot);
      } else if (!effectsPaused && slot == 3 || !autoPlay && slot == 1 || !effectsStopped && slot == 2) {
         clearAllCounts();
         if (slot == 1) {
            dealCards(cardIds2, cursorPos, false);
            cameraOffsetY = cardCount;
         } else if (slot == 2) {
            fillCards(cardIds2, cursorPos >> 1, false);
            cameraOffsetY = 16;
         } else {
            fillCards(cardIds2, 5, false);
            cameraOffsetY = 32;
         }

         saveSlotData(slot);
      } else {
         int base = (slot - 1) * 370;
         phase2 = resourceBytes[base];
         selectedIndex = resourceBytes[base + 1];
         cameraOffsetY = resourceBytes[base + 2];
         bonusEnabled = resourceBytes[base + 3] == 1;

         for(int team = 0; team < 32; ++team) {
            System.arraycopy(resourceBytes, base + 4 + (team << 3), counts[team], 0, 8);
         }

         System.arraycopy(resourceBytes, base + 260, boardMap, 0, 32);

         for(int team = 0; team < 32; ++team) {
            cardIds2[team] = (short)(resourceBytes[base + 292 + team] & 255);
         }

         cameraOffsetX = resourceBytes[base + 356];
         handicapX = resourceBytes[base + 357];
         handicapY = resourceBytes[base + 358];

         for(int index = 0; index < 5; ++index) {
            effectX[index] = readShortAt(resourceBytes, base + 359 + (index << 1));
         }

         bonusPoints = resourceBytes[base + 369];
      }
   }

   private static void saveLeagueSlot(int slot) {
      try {
         // each league slot takes 302 bytes
         leagueBuffer[slot * 302] = (byte)phase2;
         leagueBuffer[slot * 302 + 1] = gameMode;
         leagueBuffer[slot * 302 + 2] = lastNumber;
         leagueBuffer[slot * 302 + 3] = (byte)bonusPoints;

         for(int index = 0; index < 5; ++index) {
            writeShort(leagueBuffer, slot * 302 + 4 + (index << 1), effectX[index]);
         }

         for(int team = 0; team < 32; ++team) {
            System.arraycopy(counts[team], 0, leagueBuffer, slot * 302 + 14 + (team << 3), 8);
         }

         System.arraycopy(boardMap, 0, leagueBuffer, slot * 302 + 270, 32);
      } catch (Exception ex) {
      }
   }

   public static void syncLeagueStore(boolean save) {
      try {
         RecordStore store;
         if ((store = RecordStore.openRecordStore("otherCupLeagueData", true)).getNumRecords() > 0) {
            if (!save) {
               store.getRecord(1, leagueBuffer, 0);
            } else {
               store.setRecord(1, leagueBuffer, 0, leagueBuffer.length);
            }
         } else {
            store.addRecord(leagueBuffer, 0, leagueBuffer.length);
         }

         store.closeRecordStore();
      } catch (Exception ex) {
      }
   }

   public static void loadLeagueSlot(boolean cup, int slot, boolean save) {
      try {
         if (cup) {
            slot += 10;
         }

         if (save) {
            if (dayMarks[slot] == 0) {
               dayMarks[slot] = 1;
            }

            saveLeagueSlot(slot);
            return;
         }

         if (dayMarks[slot] == 0) {
            clearAllCounts();
            gameMode = -1;
            lastNumber = 0;
            cameraOffsetY = 16;
            buildPermutation(16);
            saveLeagueSlot(slot);
         }

         int index = slot;

         try {
            phase2 = leagueBuffer[index * 302];
            gameMode = leagueBuffer[index * 302 + 1];
            lastNumber = leagueBuffer[index * 302 + 2];
            bonusPoints = leagueBuffer[index * 302 + 3];

            for(int item = 0; item < 5; ++item) {
               effectX[item] = readShortAt(leagueBuffer, index * 302 + 4 + (item << 1));
            }

            for(int team = 0; team < 32; ++team) {
               System.arraycopy(leagueBuffer, index * 302 + 14 + (team << 3), counts[team], 0, 8);
            }

            System.arraycopy(leagueBuffer, index * 302 + 270, boardMap, 0, 32);
         } catch (Exception ex) {
         }

         if (!cup) {
            cameraOffsetY = scores[slot];
            return;
         }

         cameraOffsetY = 16;
      } catch (Exception ex) {
      }
   }

   protected static void checkCheatCode() {
      if (animFrame == 1) {
         cheatStep = 0;
      }

      int usedAlternate = 0;
      if (consumeInput(cheatCodeA[cheatStep])) {
         ++cheatStep;
      } else if (consumeInput(cheatCodeB[cheatStep])) {
         ++cheatStep;
         usedAlternate = 1;
      } else if (hasPressedKeys()) {
         cheatStep = 0;
      }

      if (cheatStep == cheatCodeA.length && usedAlternate == 0) {
         cheatEnabled = true;
         cheatStep = 0;
         if (MenuScreen.baseY2 < 140000) {
            MenuScreen.baseY2 = 140000;
         }
      }

      if (cheatEnabled) {
         graphics.setClip(0, 0, 240, 304);
         graphics.setColor(16711680);
         graphics.drawString("Cheat mode enabled", 0, 30, 0);
      }

   }
}
