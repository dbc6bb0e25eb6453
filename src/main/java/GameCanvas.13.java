import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
   public static long startTime = 0L;

   public static int gameState = 1;
   static Graphics graphics;
   static byte[] scratch;
   public static byte[] saveData = new byte[301];
   static byte[] levelData = new byte[4400];
   static int[] groupSizes = new int[10];
   protected static String[] teamNames = new String[4];
   public static byte[] tileData = new byte[1320];
   private static byte[] kitColorIndices = new byte[2];
   private static int[] kitColors = new int[]{1400758, 12000, 13619151, 235008, 12518405, 495533, 5066061, 9323557, 15525651, 9079177, 11683071, 14705920, 14705920, 29387, 23221, 23221, 23221, 23221, 23221, 23221, 23221, 13604988};
   public static int frameCount = 0;
   static byte[] textData;
   public static boolean running;
   protected static boolean paused;
   protected static boolean needsRepaint;
   protected static boolean inputLocked;
   public static boolean menuOpen;
   private static short[] screenFlags;
   private static SpriteSheet arrowSprite;
   public static SpriteSheet uiSprite;
   public static BitmapFont menuFont;
   public static SpriteSheet iconSprite;
   public static Image backgroundImage;
   public static BitmapFont titleFont;
   public static SpriteSheet barSprite;
   public static BitmapFont scoreFont;
   protected static byte[][] standings;
   protected static byte[] pairOrder;
   protected static short[] roundTeams;
   protected static short[] teamBuffer;
   public static short[] groupTeams;
   protected static int roundIndex;
   protected static int selectedIndex;
   protected static byte[] fixtures;
   protected static int playedMatches;
   private static int pageIndex;
   protected static int cameraOffsetY;
   protected static boolean cancelClicked;
   public static short[][] teamStats;
   public static int tournamentMode;
   private static int[][] possessionTicks;
   private static int messageScroll;
   static byte[] layoutOffsets;
   public static byte cardCount;
   public static byte controlMode;
   static final byte[] groupLayout;
   public static byte[] pairings;
   public static short cheatCode;
   public static short[] firstStageWinners;
   public static short[] secondStageWinners;
   public static short[] thirdStageWinners;
   private static byte[] pairShuffle;
   static boolean cheatActive;
   protected static int cursorPos;
   public static byte autoFlag;
   public static int titleIndex;
   private static int pendingMode;
   public static boolean hasBonusA;
   public static boolean hasBonusB;
   public static boolean hasBonusC;
   public static boolean autoAdvance;
   public static boolean dealt;
   public static int[] titleTextIds;
   private static short lastColor;
   public static int choice;
   public static boolean secondLeg;
   public static boolean effectDone;
   public static int effectTimer;
   public static int effectDuration;
   public static boolean autoPlay;

   private static void drawLegPanel() {
      int subState = screenFlags[1] & 0xf;
      int panelType = screenFlags[2] >> 13 & 7;
      int legCount = screenFlags[1] >> 8 & 0x7f;
      if (panelType == 5 && legCount != 0 && subState == 0) {
         graphics.setClip(0, 0, 240, 304);
         int borderWidth = 1;
         int panelColor = 6710886;
         int panelStyle = 0;
         int panelHeight = 36;
         int panelWidth = 116;
         int panelY = 193;
         int panelX = 62;
         graphics.setClip(0, 0, 240, 304);
         graphics.setColor(panelColor);
         graphics.fillRect(62, 193, 116, 36);
         graphics.fillRect(62, 193, 116, 36);
         graphics.fillTriangle(62, 193, 62, 193, 62, 193);
         graphics.setColor(8234043);
         graphics.drawLine(62, 193, 178, 193);
         graphics.drawLine(62, 192, 178, 192);
         graphics.drawLine(62, 193, 62, 193);
         graphics.drawLine(61, 193, 62, 192);
         graphics.drawLine(62, 193, 62, 229);
         graphics.drawLine(61, 193, 61, 229);
         graphics.drawLine(178, 193, 178, 229);
         graphics.drawLine(179, 192, 179, 230);
         graphics.drawLine(62, 229, 178, 229);
         graphics.drawLine(61, 230, 179, 230);
         graphics.setColor(5525841);
         graphics.drawLine(180, 194, 180, 231);
         graphics.drawLine(181, 194, 181, 231);
         graphics.drawLine(63, 231, 181, 231);
         graphics.drawLine(63, 232, 181, 232);
         graphics.setClip(0, 0, 240, 304);
         graphics.setClip(0, 0, 240, 304);
         graphics.setColor(3355443);
         graphics.drawLine(88, 211, 176, 211);

         for(int column = 0; column < 5; ++column) {
            graphics.drawLine(88 + column * 18, 194, 88 + column * 18, 227);
         }

         int homeY = 196;
         int homeX = 66;
         int homeTeam = 0;
         drawTeamBadge(0, homeX, homeY, 0);
         int awayY = 213;
         int awayX = 66;
         int awayTeam = 1;
         drawTeamBadge(1, awayX, awayY, 0);
         drawBadgeBorder(graphics, 67, 196);
         drawBadgeBorder(graphics, 67, 213);

         // one marker per leg, two rows
         for(int leg = 0; leg < (legCount - 1) % 10 + 1; ++leg) {
            Assets.legMarker.setFrame(Match.legWon[leg] ? 5 : 4, false);
            Assets.legMarker.sprite.draw(graphics, 97 + 18 * (leg / 2), 202 + 18 * (leg % 2), false, false, Assets.legMarker.palette, 0);
         }
      }

   }

   public static void drawScreen(int mode) {
      graphics.setClip(0, 0, 240, 304);
      int subState = screenFlags[1] & 0xf;
      int screenId = screenFlags[1] >> 4 & 0xf;
      if (subState == 11) {
         messageScroll = 0;
      }

      switch(screenId) {
         case 3:
            if (subState == 0) {
               drawMessage(getText(8));
            }
            break;
         case 4:
            if (subState == 0) {
               drawMessage(getText(5));
            }
            break;
         case 5:
            if (subState == 0) {
               drawMessage(getText(6));
            }
            break;
         case 6:
            if (subState == 0) {
               drawMessage(getText(10));
            }
            break;
         case 7:
            if (subState == 0) {
               drawMessage(getText(11));
            }
            break;
         case 8:
            if (subState == 0 && (tournamentMode != 5 || tournamentMode == 5 && Match.pendingLegs == 0)) {
               graphics.setColor(0);
               drawMessage(getText(9));
            }
            break;
         case 9:
            if (subState == 0) {
               if (tournamentMode == 1) {
                  drawMessage(getText(911));
                  break;
               }

               if (tournamentMode == 2) {
                  drawMessage(getText(1004));
                  break;
               }

               if (tournamentMode == 3) {
                  drawMessage(getText(1005));
                  break;
               }

               if (tournamentMode == 4) {
                  drawMessage(getText(1006));
                  break;
               }

               if (tournamentMode == 5) {
                  drawMessage(getText(1004));
               }
            }
            break;
         default:
            break;
      }

      graphics.setClip(0, 0, 240, 304);
      if (mode == 2 && !MenuScreen.resumeFlag && 4 == gameState && !menuOpen) {
         drawOverlay();
      }

      if (mode != 2) {
         graphics.drawImage(backgroundImage, 0, 0, 0);
         if (!MenuScreen.resumeFlag && mode != 4) {
            if (mode == 1) {
               MenuScreen.drawBackground(false, 0, true);
            }
         } else {
            MenuScreen.drawBackground(false, 1, true);
         }

         uiSprite.drawFrame(graphics, 2, 0, 0, 0, 0, 0);
         drawText(graphics, getText(titleTextIds[titleIndex]), 46, 3, 0, 2, 0);
      } else {
         uiSprite.drawFrame(graphics, 2, 0, 0, 0, 0, 0);
         drawText(graphics, getText(titleTextIds[titleIndex]), 46, 3, 0, 2, 0);
         if (gameState == 4) {
            drawSoftKeys(mode);
         }
      }

      graphics.setClip(0, 0, 240, 304);
      if (mode == 0) {
         graphics.setClip(0, 17, 240, 287);
         arrowSprite.drawFrame(graphics, 3, 97, 83, 0, 0, 0);
         arrowSprite.drawFrame(graphics, 2, 97, 216, 0, 0, 0);
         arrowSprite.drawFrame(graphics, 0, 112, 74, 0, 0, 0);
         arrowSprite.drawFrame(graphics, 1, 112, 196, 0, 0, 0);
         graphics.setClip(0, 0, 240, 304);
         int section = screenFlags[1] >> 4 & 0xf;
         String label = "";
         if (section == 5) {
            label = getText(6);
         } else if (section == 7) {
            label = getText(7);
         } else if (section == 6) {
            label = getText(10);
         }

         if (!label.equals("")) {
            drawText(graphics, label, 120, 250, 0, 2, 1);
         }
      }

      if (mode == 1 && !MenuScreen.resumeFlag) {
         int leftTicks = 0;
         int rightTicks = 0;

         for(int slot = 0; slot < possessionTicks[0].length; ++slot) {
            if (effectDone) {
               leftTicks += possessionTicks[0][slot];
               rightTicks += possessionTicks[1][slot];
            } else {
               leftTicks += possessionTicks[1][slot];
               rightTicks += possessionTicks[0][slot];
            }
         }

         // possession bar, 200 pixels wide
         int barWidth;
         if (leftTicks + rightTicks == 0) {
            barWidth = 100;
         } else {
            barWidth = leftTicks * 200 / (leftTicks + rightTicks);
         }

         int leftColor;
         int rightColor;
         if (effectDone) {
            leftColor = kitColors[kitColorIndices[1]];
            rightColor = kitColors[kitColorIndices[0]];
         } else {
            leftColor = kitColors[kitColorIndices[0]];
            rightColor = kitColors[kitColorIndices[1]];
         }

         graphics.setClip(0, 0, 240, 304);
         barSprite.drawFrame(graphics, 119, 120, 245, 0, 0, 0);
         graphics.setColor(leftColor);
         graphics.fillRect(20, 249, 200, 13);
         graphics.setColor(rightColor);
         graphics.fillRect(20, 249, barWidth, 13);
      }

      if ((mode == 1 || mode == 0) && !MenuScreen.resumeFlag && 4 == gameState && !menuOpen) {
         drawOverlay();
      }

   }

   public static void drawSoftKeys(int mode) {
      if (!MenuScreen.resumeFlag && (mode != 4 || MenuScreen.levelCount < 2) && gameState == 4) {
         int subState = screenFlags[1] & 0xf;
         int screenId = screenFlags[1] >> 4 & 0xf;
         if (Match.phase != 12) {
            uiSprite.drawFrame(graphics, 18 + (isKeyHeld(8192) ? 1 : 0), 0, 287, 0, 0, 0);
            drawText(graphics, getText(698), 22, 293, 0, 2, 0);
         }

         if (subState != 11 && screenId != 0) {
            uiSprite.drawFrame(graphics, 18 + (isKeyHeld(4096) ? 1 : 0), 192, 287, 0, 0, 0);
            drawText(graphics, getText(12), 216, 293, 0, 2, 0);
         }
      }

   }

   private static void drawMatchStats() {
      int homeTeam = Match.homeTeam;
      int homeBadgeY = 65;
      int homeBadgeX = 49;
      int homeSlot = homeTeam;
      drawTeamBadge(homeTeam, homeBadgeX, homeBadgeY, 0);
      drawBadgeBorder(graphics, 49, 65);
      drawText(graphics, teamNames[Match.homeTeam], 17, 80 + layoutOffsets[0], 0, 9, 1);
      int awayTeam = Match.awayTeam;
      int awayBadgeY = 65;
      int awayBadgeX = 170;
      int awaySlot = awayTeam;
      drawTeamBadge(awayTeam, awayBadgeX, awayBadgeY, 0);
      drawBadgeBorder(graphics, 170, 65);
      drawText(graphics, teamNames[Match.awayTeam], 223, 80 + layoutOffsets[0], 0, 12, 1);
      drawText(graphics, "" + (effectDone ? Match.home.goals : Match.away.goals) + "       " + (effectDone ? Match.away.goals : Match.home.goals), 120, 80 + layoutOffsets[0] - 2, 0, 10, 1);
      drawText(graphics, " : ", 120, 80 + layoutOffsets[0] - 2, 0, 10, 1);

      for(int stat = 0; stat < 11; ++stat) {
         String label = getText(stat + 29);
         int homeValue = teamStats[Match.homeTeam][stat];
         int awayValue = teamStats[Match.awayTeam][stat];
         if (stat == 9 || stat == 10) {
            homeValue = teamStats[Match.homeTeam][stat + 2] == 0 ? 0 : 100 * teamStats[Match.homeTeam][stat] / teamStats[Match.homeTeam][stat + 2];
            awayValue = teamStats[Match.awayTeam][stat + 2] == 0 ? 0 : 100 * teamStats[Match.awayTeam][stat] / teamStats[Match.awayTeam][stat + 2];
         }

         if (stat == 8) {
            int total = (teamStats[Match.homeTeam][stat] & 0xffff) + (teamStats[Match.awayTeam][stat] & 0xffff);
            homeValue = total == 0 ? 50 : 100 * (teamStats[Match.homeTeam][stat] & 0xffff) / total;
            awayValue = 100 - homeValue;
         }

         int rowY = stat * 12 + 80;
         if (MenuScreen.resumeFlag) {
            rowY = (stat << 4) + 95;
         }

         // rows 4..7 count against the team, so the lower value is highlighted
         drawText(graphics, "" + homeValue + (stat > 7 ? '%' : ' '), 22, rowY, 0, 1, (stat >= 4 && stat < 8 ? homeValue < awayValue : homeValue > awayValue) ? 1 : 0);
         drawText(graphics, "" + awayValue + (stat > 7 ? '%' : ' '), 218, rowY, 0, 4, (stat >= 4 && stat < 8 ? homeValue > awayValue : homeValue < awayValue) ? 1 : 0);
         drawText(graphics, label, 120, rowY, 0, 2, 0);
      }

   }

   public static void changePage(int action, int stage) {
      switch(action) {
         case 1:
            cancelClicked = false;
            if (autoFlag != 0 && !cheatActive) {
               prepareStage(false, 1);
            } else {
               loadGroup(roundTeams, stage, false);
            }

            findCard(cameraOffsetY = cardCount, roundTeams);
            break;
         case 2:
            if (stage <= 2) {
               int start = 0;
               int stageIndex = stage;
               resetRound();
               roundIndex = stageIndex;
               cancelClicked = false;
               boolean isEven = (cursorPos & 1) == 0;
               int firstGroup = isEven ? cursorPos : cursorPos - 1;
               int secondGroup = isEven ? cursorPos + 1 : cursorPos;
               if (stageIndex == 0) {
                  cameraOffsetY = groupSizes[secondGroup] - groupLayout[secondGroup * 3];
                  loadGroup(roundTeams, secondGroup, false);

                  for(int slot = groupLayout[secondGroup * 3]; slot < groupSizes[secondGroup]; ++slot) {
                     firstStageWinners[slot - groupLayout[secondGroup * 3]] = roundTeams[slot];
                     if (selectedIndex == slot) {
                        effectTimer = slot - groupLayout[cursorPos * 3];
                     }
                  }

                  System.arraycopy(firstStageWinners, 0, roundTeams, 0, firstStageWinners.length);
                  if (!hasBonusA) {
                     findCard(32, roundTeams);
                  }

                  updatePageIndex();
               } else if (stageIndex == 1) {
                  cameraOffsetY = groupSizes[firstGroup] - groupLayout[firstGroup * 3 + 1] + groupLayout[secondGroup * 3] + (groupSizes[secondGroup] - groupLayout[secondGroup * 3]) / 2;
                  loadGroup(roundTeams, firstGroup, false);

                  int src;
                  for(src = groupLayout[firstGroup * 3 + 1]; src < groupSizes[firstGroup]; ++src) {
                     secondStageWinners[src - groupLayout[firstGroup * 3 + 1]] = roundTeams[src];
                  }

                  loadGroup(roundTeams, secondGroup, false);

                  int dst;
                  for(dst = 0; dst < groupLayout[secondGroup * 3]; ++dst) {
                     secondStageWinners[dst + src - groupLayout[firstGroup * 3 + 1]] = roundTeams[dst];
                  }

                  if (firstStageWinners != null) {
                     System.arraycopy(firstStageWinners, 0, secondStageWinners, dst + src - groupLayout[firstGroup * 3 + 1], groupSizes[secondGroup] - groupLayout[secondGroup * 3] >> 1);
                  }

                  System.arraycopy(secondStageWinners, 0, roundTeams, 0, 32);
                  if (!hasBonusB) {
                     findCard(32, roundTeams);
                  }

                  updatePageIndex();
               } else {
                  cameraOffsetY = 16;
                  System.arraycopy(secondStageWinners, 0, roundTeams, 0, 16);
                  if (!hasBonusC) {
                     findCard(16, roundTeams);
                  }

                  updatePageIndex();
               }

               refreshScreen();

               for(int slot = 0; slot < 64; ++slot) {
                  fixtures[slot] = -1;
               }

               // first team meets the last, second the one before last, and so on
               for(int pair = 0; pair < cameraOffsetY >> 1; ++pair) {
                  fixtures[pair * 4] = (byte)(pair % cameraOffsetY);
                  fixtures[pair * 4 + 1] = (byte)(cameraOffsetY - pair - 1);
                  if (stageIndex == 1 && !hasBonusB || stageIndex == 2 && !hasBonusC || stageIndex == 0 && !hasBonusA) {
                     if (fixtures[pair << 2] == selectedIndex) {
                        effectTimer = fixtures[(pair << 2) + 1];
                        effectDone = true;
                     } else if (selectedIndex == fixtures[(pair << 2) + 1]) {
                        effectTimer = fixtures[pair << 2];
                        effectDone = false;
                     }
                  } else {
                     selectedIndex = -1;
                     effectTimer = -1;
                  }
               }

               if (effectTimer != -1) {
                  setOpponent(1, roundTeams[effectTimer], 0);
               }
            } else if (stage == 3) {
               loadBracket(roundTeams, cursorPos >> 1, false);
               cameraOffsetY = 16;
               findCard(16, roundTeams);
               buildPairOrder(16);
               cancelClicked = false;
               resetRound();
               roundIndex = 3;
               buildFixtures();
               prepareStage(true, 2);
               refreshScreen();
            } else {
               refreshScreen();
               prepareStage(false, 2);
            }

            if (stage > 3) {
               cancelClicked = stage % 2 == 0;
               findCard(cameraOffsetY, roundTeams);
               roundIndex = (stage + 1 >> 1) + 1;
               buildFixtures();
            }

            if (stage >= 2 && !cancelClicked) {
               for(int pair = 0; pair < 16; ++pair) {
                  swapTeams(pair << 1, (pair << 1) + 1);
               }
            }
            break;
         case 3:
            cameraOffsetY = 32;
            if (stage == 0) {
               roundIndex = 0;
               secondLeg = false;
               loadBracket(roundTeams, 5, false);
               resetRound();
               cancelClicked = false;
            } else {
               prepareStage(false, 3);
               roundIndex = stage >> 1;
               if (stage > 5) {
                  cancelClicked = stage % 2 == 1;
               } else {
                  cancelClicked = false;
                  secondLeg = stage % 2 == 1;
               }

               if (stage >= 5 && !cancelClicked) {
                  for(int pair = 0; pair < 16; ++pair) {
                     swapTeams(pair << 1, (pair << 1) + 1);
                  }
               }

               if (stage == 12) {
                  cancelClicked = true;
               }
            }

            findCard(cameraOffsetY, roundTeams);
            buildFixtures();
            break;
         case 4:
            cameraOffsetY = 2;
            roundTeams[0] = (short)(pairings[stage << 1] & 0xff);
            roundTeams[1] = (short)(pairings[(stage << 1) + 1] & 0xff);
            if (dealt) {
               if (roundTeams[0] == cheatCode) {
                  selectedIndex = 0;
                  effectTimer = 1;
                  pageIndex = 0;
               } else {
                  selectedIndex = 1;
                  effectTimer = 0;
                  pageIndex = 0;
               }

               setOpponent(1, roundTeams[effectTimer], 0);
            } else {
               selectedIndex = -1;
            }

            cancelClicked = true;
            break;
         case 5:
            if (MenuScreen.screenMode != 136 && pendingMode != 0 && pendingMode != 5 && pendingMode != 4) {
               prepareStage(true, pendingMode);
            }

            cancelClicked = false;
            cameraOffsetY = 2;
            roundTeams[0] = cheatCode;
            roundTeams[1] = lastColor;
            selectedIndex = 0;
            effectTimer = 1;
            pageIndex = 0;
            break;
         default:
            break;
      }

      if (action != 2) {
         refreshScreen();
      }

   }

   public static void buildPairOrder(int count) {
      pairOrder = new byte[32];

      for(int slot = 0; slot < 32; ++slot) {
         pairOrder[slot] = -1;
      }

      for(int slot = 0; slot < 8; ++slot) {
         pairOrder[slot << 1] = (byte)(slot << 1);
         pairOrder[(slot << 1) + 1] = (byte)(16 - ((slot << 1) + 1));
      }

      for(int slot = 0; slot < 4; ++slot) {
         byte tmp = pairOrder[(slot << 1) + 8];
         pairOrder[(slot << 1) + 8] = pairOrder[(slot << 1) + 8 + 1];
         pairOrder[(slot << 1) + 8 + 1] = tmp;
      }

      byte[] copy = new byte[32];

      for(int slot = 0; slot < 16; ++slot) {
         copy[slot] = pairOrder[slot];
      }

      for(int slot = 0; slot < 8; ++slot) {
         pairOrder[slot << 1] = copy[pairShuffle[slot]];
         pairOrder[(slot << 1) + 1] = copy[pairShuffle[slot] + 1];
      }

   }

   public static void findCard(int count, short[] teams) {
      selectedIndex = -1;

      for(int slot = 0; slot < count; ++slot) {
         if (teams[slot] == cheatCode) {
            selectedIndex = slot;
            return;
         }
      }

   }

   private static void updatePageIndex() {
      if (selectedIndex < cameraOffsetY >> 1) {
         pageIndex = selectedIndex;
         return;
      }

      pageIndex = cameraOffsetY - 1 - selectedIndex;
   }

   public static void recordRoundResults(int stage, boolean advance) {
      boolean isEven = (cursorPos & 1) == 0;
      int firstGroup = isEven ? cursorPos : cursorPos - 1;
      playedMatches = 0;
      short[] winners = new short[cameraOffsetY >> 1];
      int winnerCount = 0;

      for(int pair = 0; pair < cameraOffsetY >> 1; ++pair) {
         int result = playMatch(pair, cameraOffsetY - pair - 1, false, false, false, false, 2, false) & 0xf;
         standings[pair][5 - result]++;
         standings[cameraOffsetY - pair - 1][result + 1]++;
         if (result == 3) {
            standings[pair][1] += 3;
            winners[winnerCount] = roundTeams[pair];
            ++winnerCount;
         } else if (result == 2) {
            standings[pair][1]++;
            standings[cameraOffsetY - pair - 1][1]++;
         } else {
            standings[cameraOffsetY - pair - 1][1] += 3;
            winners[winnerCount] = roundTeams[cameraOffsetY - pair - 1];
            ++winnerCount;
         }
      }

      if (stage == 0) {
         for(int slot = 0; slot < firstStageWinners.length; ++slot) {
            firstStageWinners[slot] = -1;
         }

         System.arraycopy(winners, 0, firstStageWinners, 0, cameraOffsetY >> 1);
         if (!hasBonusA && pageIndex != -1) {
            firstStageWinners[pageIndex] = choice == 3 ^ effectDone ? roundTeams[effectDuration] : roundTeams[selectedIndex];
         } else {
            MenuScreen.resetSelection();
         }
      } else if (stage == 1) {
         for(int slot = 0; slot < secondStageWinners.length; ++slot) {
            secondStageWinners[slot] = -1;
         }

         System.arraycopy(winners, 0, secondStageWinners, 0, cameraOffsetY >> 1);
         if (!hasBonusB && pageIndex != -1) {
            secondStageWinners[pageIndex] = choice == 3 ^ effectDone ? roundTeams[effectDuration] : roundTeams[selectedIndex];
         } else {
            MenuScreen.resetSelection();
         }

         if (groupLayout[firstGroup * 3 + 2] == groupSizes[firstGroup]) {
            loadGroup(groupTeams, firstGroup, false);
            System.arraycopy(secondStageWinners, 0, groupTeams, groupLayout[firstGroup * 3 + 1], 16 - groupLayout[firstGroup * 3 + 1]);
            storeGroup(firstGroup);
         }
      } else {
         for(int slot = 0; slot < thirdStageWinners.length; ++slot) {
            thirdStageWinners[slot] = -1;
         }

         System.arraycopy(winners, 0, thirdStageWinners, 0, cameraOffsetY >> 1);
         if (!hasBonusC && pageIndex != -1) {
            thirdStageWinners[pageIndex] = choice == 3 ^ effectDone ? roundTeams[effectDuration] : roundTeams[selectedIndex];
         }

         loadGroup(groupTeams, firstGroup, false);
         System.arraycopy(thirdStageWinners, 0, groupTeams, groupLayout[firstGroup * 3 + 1], 16 - groupLayout[firstGroup * 3 + 1]);
         storeGroup(firstGroup);
      }

      if (advance) {
         advanceStage(2, true, stage);
      }

   }

   private static void storeGroup(int group) {
      loadBracket(groupTeams, group >> 1, true);
      if (autoAdvance && hasBonusA && hasBonusB && hasBonusC) {
         findCard(32, groupTeams);
         if (selectedIndex != -1) {
            placePlayer(3, true, groupTeams);
         }
      }

   }

   public static void selectGroup(int group, boolean manual, boolean prepareOnly) {
      cardCount = (byte)groupSizes[group];
      cameraOffsetY = (byte)groupSizes[group];
      if (!cheatActive) {
         controlMode = (byte)(cardCount - 1);
      }

      if (prepareOnly) {
         return;
      }

      if (autoPlay && !manual) {
         autoFlag = 1;
      } else {
         autoFlag = 0;
      }

      changePage(1, group);
   }
}
