import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
   public static long startTime;
   public static int mode;
   static Graphics graphics;
   public static boolean paused;
   public static int selected;
   public static int cellX;
   static long lastTime;
   static int cursor2;
   static byte[] scratch;
   static byte[] buffer;
   protected static String[] menuLabels;
   public static String[][] cardNames;
   public static byte[] cache;
   public static int activePanel;
   protected static short[] bulletY;
   public static Sprite activeScreen;
   public static Panel activeForm;
   protected static byte[][] counts;
   protected static byte[] boardMap;
   protected static byte[] groupStarts;
   protected static short[] cardIds2;
   protected static short[] shortBuffer;
   private static byte sideZeroCount;
   private static byte sideOneCount;
   protected static int phase2;
   protected static int selectedIndex;
   protected static byte[] moveLog;
   protected static byte[] bankFlags;
   protected static int cellCount;
   private static int fontSize;
   protected static int cameraOffsetY;
   protected static boolean bonusEnabled;
   protected static int entryCount;
   protected static byte[] entries;
   public static int cheatIndex;
   public static short[] evalScores;
   public static int hitIndex;
   public static int stage;
   public static int musicVolume;
   public static boolean allowHints;
   public static boolean allReady;
   private static boolean skipUpdates;
   public static int queueSize;
   public static short[] effectY;
   public static int choice;
   public static boolean effectActive;
   public static boolean effectDone;
   public static byte[] effectData;
   public static byte[] effectTypes;
   public static byte[] effectFlags;
   public static int effectTimer;
   public static byte[] effectBytes;

   static {
      startTime = 0L;
      mode = 1;
      paused = false;
      lastTime = 0L;
      buffer = new byte[4400];
      menuLabels = new String[4];
      cardNames = new String[2][30];
      cache = new byte[1320];
   }

   private static void updateRatings(int difficulty, int count, boolean applyStats, short[] ids, int offset, boolean allowQueue) {
      byte[] firstCounts = new byte[14];
      byte[] secondCounts = new byte[14];
      short[] ratings = new short[14];
      byte[] excluded = new byte[3];
      int chance = randomRange(0, 20);
      if (count != 0) {
         for(int i = 0; i < 3; ++i) {
            int roll = randomRange(0, 2);
            if (roll == 2) {
               excluded[i] = -1;
            }
         }

         if (chance < 2 && allowQueue) {
            int pick = randomRange(0, 13);
            if (pick > 10 && excluded[pick - 11] != -1 || pick <= 10) {
               effectY[queueSize] = ids[pick];
               if (queueSize < 5) {
                  ++queueSize;
               }

               if (queueSize > 4) {
                  queueSize = 4;
               }
            }
         }

         int done = 0;

         while(done < count) {
            int roll = randomRange(0, 100);
            if (roll <= 30) {
               ++firstCounts[10];
            } else if (roll <= 50) {
               ++firstCounts[9];
            } else if (roll <= 85) {
               ++firstCounts[roll % 4 + 5];
            } else {
               if (roll % 14 - 11 >= 0 && excluded[roll % 14 - 11] == -1 || roll % 14 == 0) {
                  continue;
               }

               ++firstCounts[roll % 14];
            }

            ++done;
         }

         int picked = 0;

         while(picked < count * 3 >> 2) {
            int roll = randomRange(0, 100);
            int slot;
            if (roll <= 20) {
               if (roll <= 10) {
                  slot = 10;
               } else {
                  slot = 9;
               }
            } else if (roll <= 80) {
               slot = roll % 4 + 5;
            } else if (roll <= 95) {
               slot = roll % 4 + 1;
            } else {
               slot = roll % 3 + 11;
               if (excluded[slot - 11] == -1) {
                  continue;
               }
            }

            if (secondCounts[slot] < count - firstCounts[slot]) {
               ++secondCounts[slot];
               ++picked;
            }
         }
      }

      for(int i = 0; i < 14; ++i) {
         if (i >= 11 && excluded[i - 11] == -1) {
            ratings[i] = 0;
         } else {
            ratings[i] = 6;
            if (difficulty == 3) {
               ++ratings[i];
            } else if (difficulty == 2 && randomRange(0, 1) == 0) {
               ++ratings[i];
            }

            int bonus = firstCounts[i] + secondCounts[i];
            if (bonus != 0) {
               switch(bonus) {
               case 1:
                  break;
               case 2:
                  if (randomRange(1, 20) != 1) {
                     --bonus;
                  }
                  break;
               case 3:
                  if (randomRange(1, 30) != 1) {
                     --bonus;
                  }
                  break;
               default:
                  bonus = 3;
               }
            }

            int swing = randomRange(1, 2) == 1 ? 1 : -1;
            ratings[i] += swing + bonus;
            if (ratings[i] >= 10) {
               ratings[i] = 10;
               if (randomRange(1, 75) != 1) {
                  --ratings[i];
               }
            } else if (ratings[i] <= 4) {
               ratings[i] = 4;
               if (randomRange(1, 3) != 1) {
                  ++ratings[i];
               }
            }
         }
      }

      int page = getRarity(ids[0]);

      // slots that did not take part drift towards the default value
      for(int i = 18; i < 30; ++i) {
         int slot = getPageSlot(page, i);
         if (slot != -1 && (slot & 0x8000) == 0) {
            int games = getRecordByte(slot, offset + 27);
            ++games;
            byte rating = getRecordByte(slot, offset + 24);
            int decayed = (rating * (games - 1) + 60) / games;
            if (decayed < rating) {
               addSlotValue(slot, decayed, offset + 24, false);
            }
         }
      }

      for(int i = 0; i < 18; ++i) {
         if (i < 14 && (i < 11 || i >= 14 || excluded[i - 11] != -1)) {
            if (applyStats) {
               addSlotValue(ids[i], firstCounts[i], offset + 18, true);
               addSlotValue(ids[i], secondCounts[i], offset + 21, true);
               int games = getRecordByte(ids[i], offset + 27);
               ++games;
               if (games == 0) {
                  ++games;
               }

               byte rating = getRecordByte(ids[i], offset + 24);
               int average = (rating * (games - 1) + ratings[i] * 10) / games;
               addSlotValue(ids[i], average, offset + 24, false);
               addSlotValue(ids[i], games, offset + 27, false);
            }

            int low;
            int high;
            if (i == 0) {
               low = 70;
               high = 80;
            } else if (i < 5) {
               low = 30;
               high = 50;
            } else if (i < 9) {
               low = 20;
               high = 40;
            } else if (i < 11) {
               low = 10;
               high = 30;
            } else {
               low = 40;
               high = 60;
            }

            addSlotValue(ids[i], randomRange(low, high), 15, false);
         } else {
            int slot = getPageSlot(page, i);
            if (i >= 11 && i < 14 && excluded[i - 11] != -1) {
               slot = ids[i];
            }

            if (slot != -1 && (slot & 0x8000) == 0) {
               int games = getRecordByte(slot, offset + 27);
               ++games;
               byte rating = getRecordByte(slot, offset + 24);
               int decayed = (rating * (games - 1) + 60) / games;
               if (decayed < rating) {
                  addSlotValue(slot, decayed, offset + 24, false);
               }
            }
         }
      }

   }

   protected static void scoreRound(boolean forceKnockout, boolean fastMode) {
      cellCount = 0;
      if (!forceKnockout && phase2 < 3) {
         int shift = (phase2 << 1) + (effectActive ? 1 : 0);
         if (shift >= 3) {
            shift = 5 - shift;
         }

         for(int group = 0; group < cameraOffsetY >> 2; ++group) {
            int home = effectActive ? (group << 2) + shift + 1 : group << 2;
            int away = effectActive ? group << 2 : (group << 2) + shift + 1;
            int result = resolveMatch(home, away, false, false, true, true, 2, fastMode) & 15;
            if (!skipUpdates) {
               ++counts[home][5 - result];
               ++counts[away][result + 1];
               if (result == 3) {
                  counts[home][1] += 3;
                  evalScores[cardIds2[home]] += effectBytes[3];
                  evalScores[cardIds2[away]] += effectBytes[13];
               } else if (result == 2) {
                  ++counts[home][1];
                  ++counts[away][1];
                  evalScores[cardIds2[home]] += effectBytes[8];
                  evalScores[cardIds2[away]] += effectBytes[8];
               } else {
                  counts[away][1] += 3;
                  evalScores[cardIds2[home]] += effectBytes[13];
                  evalScores[cardIds2[away]] += effectBytes[3];
               }
            }

            int home2 = effectActive ? (group << 2) + 3 - (shift >> 1) : (group << 2) + (4 - shift >> 1);
            int away2 = effectActive ? (group << 2) + (4 - shift >> 1) : (group << 2) + 3 - (shift >> 1);
            int result2 = resolveMatch(home2, away2, false, false, true, true, 2, fastMode) & 15;
            if (!skipUpdates) {
               ++counts[home2][5 - result2];
               ++counts[away2][result2 + 1];
               if (result2 == 3) {
                  counts[home2][1] += 3;
                  evalScores[home2] += effectBytes[3];
                  evalScores[cardIds2[away2]] += effectBytes[13];
               } else if (result2 == 2) {
                  ++counts[home2][1];
                  ++counts[away2][1];
                  evalScores[home2] += effectBytes[8];
                  evalScores[cardIds2[away2]] += effectBytes[8];
               } else {
                  counts[away2][1] += 3;
                  evalScores[home2] += effectBytes[13];
                  evalScores[cardIds2[away2]] += effectBytes[3];
               }
            }
         }

         if (phase2 == 2 && effectActive) {
            buildPairs();
            return;
         }
      } else if (phase2 < 7) {
         for(int i = 0; i < powerOfTwo(2, 6 - phase2); ++i) {
            byte second = boardMap[groupStarts[phase2 - 3] + (i << 1) + 1];
            byte first = boardMap[groupStarts[phase2 - 3] + (i << 1)];
            byte home = bonusEnabled ? second : first;
            byte away = bonusEnabled ? first : second;
            if ((resolveMatch(home, away, false, true, stage != 3 || hitIndex != 12, true, forceKnockout ? 1 : 2, fastMode) & 240) >> 4 == 3) {
               if (!skipUpdates) {
                  evalScores[home] += effectBytes[forceKnockout ? 2 : 3];
                  evalScores[away] += effectBytes[(forceKnockout ? 2 : 3) + 10];
                  if (bonusEnabled) {
                     boardMap[groupStarts[phase2 - 2] + i] = (byte)home;
                  }
               }
            } else if (!skipUpdates) {
               evalScores[away] += effectBytes[(forceKnockout ? 2 : 3) + 10];
               evalScores[home] += effectBytes[(forceKnockout ? 2 : 3) + 5];
               if (bonusEnabled) {
                  boardMap[groupStarts[phase2 - 2] + i] = (byte)away;
               }
            }

            if (skipUpdates && bonusEnabled) {
               if (choice == 3) {
                  boardMap[groupStarts[phase2 - 2] + i] = (byte)home;
               } else {
                  boardMap[groupStarts[phase2 - 2] + i] = (byte)away;
               }
            }
         }
      }
   }

   public static void buildPairs() {
      // rank each group of four by points, then by the tiebreak value
      for(int group = 0; group < 8; ++group) {
         byte[] points = new byte[4];
         short[] tiebreak = new short[4];

         for(int i = 0; i < 4; ++i) {
            points[i] = counts[(group << 2) + i][1];
            tiebreak[i] = readShortAt(counts[(group << 2) + i], 5);
         }

         byte[] order = new byte[]{0, 1, 2, 3};

         for(int i = 0; i < 4; ++i) {
            for(int j = i + 1; j < 4; ++j) {
               if (points[i] < points[j] || points[i] == points[j] && tiebreak[i] < tiebreak[j]) {
                  byte tmpPoints = points[i];
                  points[i] = points[j];
                  points[j] = tmpPoints;
                  byte tmpOrder = order[i];
                  order[i] = order[j];
                  order[j] = tmpOrder;
                  short tmpTiebreak = tiebreak[i];
                  tiebreak[i] = tiebreak[j];
                  tiebreak[j] = tmpTiebreak;
               }
            }
         }

         if (group << 2 <= selectedIndex && selectedIndex <= (group << 2) + 3 && allowHints) {
            if (order[3] + (group << 2) == selectedIndex) {
               if (points[3] == points[1] && tiebreak[3] == tiebreak[1]) {
                  byte tmp = order[3];
                  order[3] = order[1];
                  order[1] = tmp;
               }
            } else if (order[2] + (group << 2) == selectedIndex && points[2] == points[1] && tiebreak[2] == tiebreak[1]) {
               byte tmp = order[2];
               order[2] = order[1];
               order[1] = tmp;
            }

            if (order[0] + (group << 2) != selectedIndex && order[1] + (group << 2) != selectedIndex) {
               allowHints = false;
            } else {
               allowHints = true;
            }
         }

         boardMap[group << 1] = (byte)(order[0] + (group << 2));
         boardMap[(group << 1) + 1] = (byte)(order[1] + (group << 2));
      }

      byte[] seeds = new byte[16];
      byte[] drawn = new byte[16];

      for(int i = 0; i < 16; ++i) {
         seeds[i] = boardMap[i];
         boardMap[i] = -1;
         drawn[i] = -1;
      }

      // draw the next round: each group winner meets a runner-up
      int filled = 0;

      for(int pair = 0; pair < 8; ++pair) {
         int side = randomRange(0, 1);
         boolean retry = true;

         while(retry) {
            byte winner = seeds[randomRange(0, 7) << 1];
            retry = false;

            for(int i = 0; i <= filled; ++i) {
               if (drawn[i] == winner) {
                  retry = true;
                  break;
               }
            }

            if (!retry) {
               boardMap[(filled << 1) + side] = drawn[filled] = winner;
               ++filled;
            }
         }

         boolean clash = false;
         byte runnerUp = 0;
         int attempt;
         for(attempt = 0; attempt < 300; ++attempt) {
            clash = false;
            runnerUp = seeds[(randomRange(0, 7) << 1) + 1];

            for(int i = 0; i <= filled - 1; ++i) {
               if (drawn[i + 8] == runnerUp || cardTier(cardIds2[runnerUp]) >> 1 == cardTier(cardIds2[drawn[filled - 1]]) >> 1) {
                  clash = true;
                  break;
               }
            }

            if (!clash) {
               break;
            }
         }

         if (attempt == 300 && clash) {
            while(clash) {
               runnerUp = seeds[(randomRange(0, 7) << 1) + 1];
               clash = false;

               for(int i = 0; i <= filled - 1; ++i) {
                  if (drawn[i + 8] == runnerUp) {
                     clash = true;
                     break;
                  }
               }
            }
         }

         if (!clash) {
            drawn[filled + 8 - 1] = runnerUp;
            boardMap[(filled - 1 << 1) + (1 - side)] = runnerUp;
         }
      }

      // swap opponents of pairs that share a tier or sit too close together
      for(int i = 0; i < 8; ++i) {
         if (cardTier(cardIds2[boardMap[i << 1]]) >> 1 == cardTier(cardIds2[boardMap[(i << 1) + 1]]) >> 1 || Math.abs(boardMap[i << 1] - boardMap[(i << 1) + 1]) <= 4) {
            for(int j = 0; j < 8; ++j) {
               if (cardTier(cardIds2[boardMap[j << 1]]) >> 1 != cardTier(cardIds2[boardMap[(i << 1) + 1]]) >> 1
                     && cardTier(cardIds2[boardMap[(j << 1) + 1]]) >> 1 != cardTier(cardIds2[boardMap[i << 1]]) >> 1
                     && Math.abs(boardMap[j << 1] - boardMap[(i << 1) + 1]) > 4
                     && Math.abs(boardMap[(j << 1) + 1] - boardMap[i << 1]) > 4) {
                  byte swap = boardMap[(j << 1) + 1];
                  boardMap[(j << 1) + 1] = boardMap[(i << 1) + 1];
                  boardMap[(i << 1) + 1] = swap;
                  break;
               }
            }
         }
      }

   }

   private static void findTargetSlot() {
      fontSize = -1;
      if (selectedIndex == -1) {
         selectedIndex = cheatIndex;
      } else {
         for(int i = 0; i < 64; i += 4) {
            if (selectedIndex != -1 && ((moveLog[i] & 63) == selectedIndex || (moveLog[i + 1] & 63) == selectedIndex)) {
               fontSize = i >> 2;
               break;
            }
         }

      }
   }

   private static void buildCellTable() {
      cellCount = 0;

      for(int i = 0; i < 64; ++i) {
         moveLog[i] = -1;
      }

      if (phase2 < 3) {
         int shift = (phase2 << 1) + (effectActive ? 1 : 0);
         if (shift >= 3) {
            shift = 5 - shift;
         }

         for(int group = 0; group < cameraOffsetY >> 2; ++group) {
            int home;
            if (effectActive) {
               home = (group << 2) + shift + 1;
            } else {
               home = group << 2;
            }

            int away;
            if (effectActive) {
               away = group << 2;
            } else {
               away = (group << 2) + shift + 1;
            }

            moveLog[cellCount << 2] = (byte)home;
            moveLog[(cellCount << 2) + 1] = (byte)away;
            ++cellCount;
            if (effectActive) {
               home = (group << 2) + 3 - (shift >> 1);
            } else {
               home = (group << 2) + (4 - shift >> 1);
            }

            if (effectActive) {
               away = (group << 2) + (4 - shift >> 1);
            } else {
               away = (group << 2) + 3 - (shift >> 1);
            }

            moveLog[cellCount << 2] = (byte)home;
            moveLog[(cellCount << 2) + 1] = (byte)away;
            ++cellCount;
         }

         for(int i = 0; i < cameraOffsetY >> 1; ++i) {
            if (moveLog[i << 2] == selectedIndex) {
               effectTimer = moveLog[(i << 2) + 1];
               effectDone = !effectActive;
               break;
            }

            if (moveLog[(i << 2) + 1] == selectedIndex) {
               effectTimer = moveLog[i << 2];
               effectDone = !effectActive;
               break;
            }
         }
      } else if (phase2 < 7) {
         for(int i = 0; i < powerOfTwo(2, 6 - phase2); ++i) {
            moveLog[cellCount << 2] = boardMap[groupStarts[phase2 - 3] + (i << 1) + 1];
            moveLog[(cellCount << 2) + 1] = boardMap[groupStarts[phase2 - 3] + (i << 1)];
            if (moveLog[cellCount << 2] == selectedIndex) {
               effectTimer = moveLog[(cellCount << 2) + 1];
               effectDone = bonusEnabled;
            } else if (moveLog[(cellCount << 2) + 1] == selectedIndex) {
               effectTimer = moveLog[cellCount << 2];
               effectDone = !bonusEnabled;
            }

            ++cellCount;
         }
      }

      findTargetSlot();
   }

   public static void setResult(int round, boolean home, short[] ids) {
      System.arraycopy(moveLog, 0, bankFlags, 0, 64);
      short opponent = 0;
      if (round > 6 || round < 0) {
         return;
      }

      int savedIndex = selectedIndex;
      findCard(32, ids);
      cellCount = 0;

      for(int i = 0; i < powerOfTwo(2, 6 - round); ++i) {
         moveLog[cellCount << 2] = boardMap[groupStarts[round - 3] + (i << 1)];
         moveLog[(cellCount << 2) + 1] = boardMap[groupStarts[round - 3] + (i << 1) + 1];
         if (moveLog[cellCount << 2] == selectedIndex) {
            opponent = (short)moveLog[(cellCount << 2) + 1];
            break;
         }

         if (moveLog[(cellCount << 2) + 1] == selectedIndex) {
            opponent = (short)moveLog[cellCount << 2];
            break;
         }

         ++cellCount;
      }

      if (home) {
         if (cheatIndex >= cameraOffsetY >> 1 && round == 3) {
            effectTypes[1] = (byte)ids[selectedIndex];
            effectTypes[0] = (byte)ids[opponent];
         } else {
            effectTypes[0] = (byte)ids[selectedIndex];
            effectTypes[1] = (byte)ids[opponent];
         }
      } else {
         effectData[0] = (byte)ids[selectedIndex];
         effectData[1] = (byte)ids[opponent];
      }

      System.arraycopy(bankFlags, 0, moveLog, 0, 64);
      selectedIndex = savedIndex;
   }

   public static void recordMove2(int result) {
      if (stage == 2) {
         if (musicVolume > 2 && !bonusEnabled) {
            return;
         }

         if (result == 1) {
            allReady = false;
            if (bonusEnabled) {
               if (hitIndex <= 2) {
                  effectFlags[stage - 1] = -1;
               } else {
                  effectFlags[stage - 1] = (byte)((hitIndex - 2 - 1 >> 1) + 3);
               }
            }
         } else if (musicVolume > 2) {
            effectFlags[stage - 1] = (byte)((hitIndex - 2 - 1 >> 1) + 3);
            if (bonusEnabled) {
               effectFlags[stage - 1] = (byte)(effectFlags[stage - 1] + 1);
            }
         } else if (musicVolume == 2) {
            effectFlags[stage - 1] = 3;
         }
      } else if (stage == 3 && (bonusEnabled || effectActive)) {
         if (result == 1) {
            if (hitIndex > 5) {
               allowHints = false;
               effectFlags[stage - 1] = (byte)((musicVolume - 5 - 1 >> 1) + 3);
            } else if (!allowHints) {
               effectFlags[stage - 1] = -1;
            }
         } else if (musicVolume > 5) {
            effectFlags[stage - 1] = (byte)((musicVolume - 5 - 1 >> 1) + 3);
            if (bonusEnabled) {
               effectFlags[stage - 1] = (byte)(effectFlags[stage - 1] + 1);
            }
         } else if (musicVolume == 5) {
            effectFlags[stage - 1] = 3;
         }

         if (musicVolume == 5 && !allowHints) {
            effectFlags[stage - 1] = -1;
         }
      }

   }

   public static void tallyEntries() {
      int total = entryCount;

      // each entry is six bytes: side, primary slot, ..., secondary slot
      for(int i = 0; i < total; ++i) {
         if (entries[i * 6] == entries[i * 6 + 2] && entries[i * 6 + 1] < 30 && entries[i * 6 + 5] < 30) {
            if (entries[i * 6] == 0) {
               ++sideZeroCount;
               ++GameState.SlotConstantsA.slots[entries[i * 6 + 1]].primaryCount;
               if (entries[i * 6 + 5] != -1 && entries[i * 6 + 5] != 0) {
                  ++GameState.SlotConstantsA.slots[entries[i * 6 + 5]].secondaryCount;
               }
            } else {
               ++sideOneCount;
               ++GameState.SlotConstantsB.slots[entries[i * 6 + 1]].primaryCount;
               if (entries[i * 6 + 5] != -1 && entries[i * 6 + 5] != 0) {
                  ++GameState.SlotConstantsB.slots[entries[i * 6 + 5]].secondaryCount;
               }
            }
         }
      }

   }

   private static void clearCounts(int first, int second) {
      counts[first][5] = 0;
      counts[first][6] = 0;
      counts[second][5] = 0;
      counts[second][6] = 0;
      counts[first][7] = 0;
      counts[second][7] = 0;
   }

   protected static void clearAllCounts() {
      for(int i = 0; i < counts.length; ++i) {
         for(int j = 0; j < 8; ++j) {
            counts[i][j] = 0;
         }
      }

   }
}
