import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas
  implements Runnable
{
  public static long startTime = 0L;
  public static int mode = 1; public static int state = 0;
  static Graphics graphics;
  private static boolean animating;
  public static int level2;
  static byte[] scratch;
  public static byte[] keyBuffer = new byte[301];
  public static int count;
  private static int[] labelCodes = new int[10];
  public static byte[] slotOrder = { 2, 3, 0, 14, 15, 1, 16, 17 };
  static String[] labels2;
  protected static String[] menuLabels = new String[4];
  private static byte[][] rowBytes = new byte[2][8];
  static byte[] buffer2;
  public static int activePanel;
  protected static short[] bulletX;
  public static int bulletCount;
  public static int coinsB;
  private static boolean flagHi;
  public static int difficulty;
  private static short[] recordBuffer;
  private static int currentFrameLength;
  public static int armor;
  public static byte difficultyLow; public static byte awayGoals; public static byte difficultyHigh;
  public static boolean autoMode;
  public static byte phase;
  public static int cameraX;
  public static int auxValue;
  private static Panel confirmPanel;
  private static Image[] frameImages;
  private static Image glyphSheet;
  private static Image coinImage;
  private static Graphics graphicsSmall;
  private static Graphics bombGraphics;
  private static int[][] mapCells;
  private static int[][] collisionCells;
  private static int spreadX;
  private static int spreadY;
  public static int layerCount;
  protected static short[] cardIds2;
  protected static short[] shortBuffer;
  protected static int selectedIndex;
  protected static byte[] moveLog2;
  protected static byte[] bankFlags;
  public static int itemCount;
  protected static Random random;
  static int bonusCounter;
  public static int facing;
  public static int minuteCount;
  private static int bossPhase;
  private static int bossTimer;
  private static int bossDamage;
  private static int bossDirection;
  protected static int alertOffset;
  private static boolean bossDefeated;
  private static boolean bossAlerted;
  protected static int camX;
  protected static int camY;
  private static int lastTargetIndex;
  private static boolean bannerDone;
  private static int queueLimit;
  static boolean cameraMoving;
  private static int lastScore;
  private static StringBuffer logBuffer;
  static int introStep;
  private static int flashTimer2;
  private static int messageStep;
  static byte[] checksumA;
  public static boolean effectDone;
  public static int effectDuration;

  
  private static void processPacket()
  {
    if (!isModeTwo())
    {
      // Encode the current match state into the record
      if (facing == 5) {
        recordBuffer[1] = ((short) (((bannerDone ? 1 : 0) << 15) + (Match.stageInfo << 8) + (Match.matchState << 4) + Match.subState));
      } else {
        recordBuffer[1] = ((short) (((bannerDone ? 1 : 0) << 15) + (Match.matchState << 4) + Match.subState));
      }
      recordBuffer[2] = ((short) (minuteCount * 60 + bossPhase + (facing << 13)));
      recordBuffer[3] = ((short) (bossDamage * 60 + bossDirection));
      recordBuffer[4] = ((short) ((Match.SlotConstantsA.score << 8) + Match.SlotConstantsB.score));
      if ((difficultyLow != 0) && (cameraX == 0)) {
        recordBuffer[4] += (difficultyLow & 0x7) << 13;
      }
      if (cameraX >= 0) {
        cameraX -= 1;
      }
      recordBuffer[5] = ((short) camX);
      recordBuffer[6] = ((short) camY);

      currentFrameLength = 7;
      for (int j = 0; j < 2; j++) {
        for (int num = 0; num < 11; num++) {
          if (Match.teams[j].players[num].status == 1) {
            recordBuffer[(currentFrameLength++)] = -1;
            recordBuffer[(currentFrameLength++)] = -1;
          } else {
            recordBuffer[(currentFrameLength++)] = ((short) (Match.teams[j].players[num].posX >> 8));
            recordBuffer[(currentFrameLength++)] = ((short) (Match.teams[j].players[num].posY >> 8));
          }
        }
      }
      recordBuffer[(currentFrameLength++)] = ((short) (Entity.ball.posX >> 8));
      recordBuffer[(currentFrameLength++)] = ((short) (Entity.ball.posY >> 8));
      recordBuffer[(currentFrameLength++)] = ((short) (Entity.ball.posZ >> 8));
      recordBuffer[(currentFrameLength++)] = ((short) armor);

      currentFrameLength = 55;
    }

    currentFrameLength = 110;
    Entity.drawCount = 0;
    int ntmp = 0; int mtmp = 0;

    // Depth-sort the visible entities by screen Y
    for (int j = 0; j < Entity.entityCount; j++) {
      Entity localA;
      if (((localA = Entity.entities[j]).renderMode == 3) || ((localA.kind == 7) && 
        ((Match.matchState != 9) || (facing != 6)) && (Match.matchState != 17) && (Match.subState != 1) && 
        (Match.subState != 2) && (Match.subState != 12)))
      {
        continue;
      }

      localA.project(camX, camY);
      if ((localA.visible) || (localA.kind == 2)) {
        if (localA.renderMode == 2) {
          localA.draw(graphics, camX, camY);
        }
        else
        {
          if (localA.kind == 2) {
            ntmp = localA.screenX; mtmp = localA.screenY;

            localA.screenX = Entity.groundScreenX;

            localA.screenY = Entity.groundScreenY;
            if (World.ballLifted) {
              localA.screenY -= 1;
            }
          }
          int num = 0;
          for (; (num < Entity.drawCount) && 
            (Entity.drawList[num].screenY < localA.screenY); num++);
          int k = Entity.drawCount;
          for (; k > num; k--) {
            Entity.drawList[k] = Entity.drawList[(k - 1)];
          }
          Entity.drawList[num] = localA;

          Entity.drawCount += 1;
        }
      }
    }
    Entity.ball.screenX = ntmp;
    Entity.ball.screenY = mtmp;

    if ((Entity.ball.posX > 101376) || (Entity.ball.posX < -101376)) {
      int j = -1; int num = -1;
      for (int k = 0; k < Entity.drawCount; k++) {
        Entity localA = Entity.drawList[k];
        if (localA.kind == 3) j = k; else {
          if (localA.kind != 2) continue; num = k;
        }
      }
      if ((j != -1) && (num != -1)) {
        if (j < num) {
          if (!Entity.ballInFront())
          {
            for (int k = num; k > j; k--) {
              Entity.drawList[k] = Entity.drawList[(k - 1)];
            }
            Entity.drawList[j] = Entity.ball;
          }
        } else if (Entity.ballInFront()) {
          for (int k = num; k < j; k++) {
            Entity.drawList[k] = Entity.drawList[(k + 1)];
          }
          Entity.drawList[j] = Entity.ball;
        }
      }

    }

    for (int j = 0; j < Entity.drawCount; j++)
    {
      if ((Entity.drawList[j].kind == 2) && (cameraMoving))
      {
        Entity.trailActive = true;

        Entity localA;
        int num = (localA = Entity.drawList[j]).posX; int k = localA.posY;
        int num2 = localA.posZ; int num3 = localA.animState; int num4 = localA.animFrame;
        for (int num5 = 0; (num5 < Entity.trailLength) && 
          (Entity.trailMode != 7); num5++)
        {
          int num6 = num5;

          localA.posX = Entity.trailPoints[(num6 * Entity.trailStride)];

          localA.posY = Entity.trailPoints[(num6 * Entity.trailStride + 1)];

          localA.posZ = Entity.trailPoints[(num6 * Entity.trailStride + 2)];

          if (((Entity.trailMode != 9) || ((World.firstActor.flags & 0x4) == 0)) && (
            ((Entity.trailMode != 1) || ((World.firstActor.flags & 0x2) == 0)) && ((Entity.trailMode != 2) || ((World.firstActor.flags & 0x2) == 0)) && (
            (World.secondActor == null) || ((World.secondActor.flags & 0x10) == 0)) && (!cameraMoving)))
          {
            localA.setFrame(1 + Entity.trailLength - num5 - 1, true);
          }
          else localA.setFrame(8 + Entity.trailLength - num5 - 1, true);
          localA.project(camX, camY);
          localA.draw(graphics, camX, camY);
        }
        localA.posX = num;

        localA.posY = k;

        localA.posZ = num2;

        localA.setFrame(0, true);

        localA.animState = num3;

        localA.animFrame = num4;

        localA.project(camX, camY);

        Entity.trailActive = false;
      }

      Entity.drawList[j].draw(graphics, camX, camY);
    }
    if (cameraMoving)
    {
      Entity.effect.draw(graphics, camX, camY);
      Entity.effect.animate();
      if (Entity.effect.finished) cameraMoving = false;
    }
    if (animating) {
      for (int j = 0; j < Entity.entityCount; j++) {
        Entity localA;
        if ((localA = Entity.entities[j]).kind == 2)
        {
          int n1 = 1024;
          if ((n1 = Math.abs(localA.velX) + Math.abs(localA.velY) + Math.abs(localA.velZ)) > 1024) {
            n1 = 1024;
          }
          n1 = 9 - (n1 >> 6);
          if (queueLimit++ >= n1) {
            if (n1 < 8) {
              queueLimit = 0;
              localA.animate();
            }
          }
        } else {
          if (localA.renderMode == 3)
            continue;
          localA.animate();
        }
      }
    }

    if (isModeTwo()) {
      return;
    }
    // Append the record to the ring buffer, dropping the oldest records to make room
    int j = 0;
    int num = 0;

    if ((bulletCount > coinsB) && (flagHi)) j = bulletCount - coinsB; else {
      j = 8700 - coinsB + bulletCount;
    }

    currentFrameLength += 1;

    while (j <= currentFrameLength) {
      j += bulletX[bulletCount];

      if ((bulletCount += bulletX[bulletCount]) >= 8700) bulletCount -= 8700;
    }
    if (currentFrameLength != 0) {
      recordBuffer[0] = ((short) currentFrameLength);
      recordBuffer[(currentFrameLength - 1)] = ((short) currentFrameLength);
      if (phase != 0) {
        phase = 0;
      }

      if (coinsB + currentFrameLength < 8700) {
        System.arraycopy(recordBuffer, 0, bulletX, coinsB, currentFrameLength);

        coinsB += currentFrameLength;
      } else {
        num = 8700 - coinsB;

        System.arraycopy(recordBuffer, 0, bulletX, coinsB, num);

        System.arraycopy(recordBuffer, num, bulletX, 0, currentFrameLength - num);

        coinsB = (currentFrameLength - num);
      }

      if ((coinsB + 335 > bulletCount) && (coinsB < bulletCount)) difficulty = 1; else {
        if ((coinsB > bulletCount) && (coinsB + 335 - 8700 > bulletCount)) {
          difficulty = 1; } else {
          difficulty = 2;
        }
      }flagHi = true;
    }
  }

  private static void processPending()
  {
    if (Match.pendingUpdate)
      Match.applyPendingUpdate();
  }

  /**	Отрисовка счета
  */
  public static void drawScoreboard(Graphics gr, boolean hint)
  {
    gr.setClip(0, 0, 240, 304);

    int num3 = effectDone ? 0 : 1;

    drawText(gr, menuLabels[num3], 130, 3, 0, 4, 0);
    drawText(gr, menuLabels[(1 - num3)], 166, 3, 0, 1, 0);

    drawText(gr, (effectDone ? recordBuffer[4] >> 8 & 0x1F : recordBuffer[4] & 0xFF) + 
      " : " + (
      effectDone ? recordBuffer[4] & 0xFF : recordBuffer[4] >> 8 & 0x1F), 148, 
      3, 0, 2, 0);

    if (lastScore != (recordBuffer[4] >> 8 & 0x1F) + (recordBuffer[4] & 0xFF)) {
      if (!Hud.resumeFlag) flashTimer2 = 0;
    }
    lastScore = ((recordBuffer[4] >> 8 & 0x1F) + (recordBuffer[4] & 0xFF));
  }

  public static void updateClock()
  {
    drawClock();
  }

  private static void drawClock()
  {
    int num1 = recordBuffer[2] >> 13 & 0x7;
    int num2 = (recordBuffer[2] & 0x1FFF) / 60;
    int num3 = (recordBuffer[2] & 0x1FFF) % 60;
    int num4 = recordBuffer[3] / 60;
    int num5 = recordBuffer[3] % 60;
    graphicsSmall.setClip(0, 0, 40, 30);

    graphicsSmall.setColor(0);

    graphicsSmall.fillRect(0, 0, 40, 15);

    graphicsSmall.setColor(16777215);
    graphicsSmall.drawRect(0, 0, 39, 14);

    if ((num2 >= (num1 == 1 ? 45 : 90)) && (mode == 4)) {
      graphicsSmall.setColor(291267);

      graphicsSmall.fillRect(0, 15, 40, 15);

      graphicsSmall.setColor(0);
      graphicsSmall.drawRect(0, 15, 39, 14);

      logBuffer.delete(0, logBuffer.length());

      logBuffer.append('0' + String.valueOf(num4 - 1 < 0 ? 
        0 : num4 - 1) + ':');

      if (num5 < 10) logBuffer.append('0');

      logBuffer.append(num5);

      drawText(graphicsSmall, logBuffer.toString(), 20, 22, 0, 18, 0);
    }

    logBuffer.delete(0, logBuffer.length());

    if (num2 >= (num1 == 1 ? 45 : 90)) {
      logBuffer.append(String.valueOf(num1 == 1 ? 45 : 90) + ':' + String.valueOf(0) + String.valueOf(0));
    }
    else if ((num1 == 4) && (bossAlerted)) {
      logBuffer.append(String.valueOf(30) + ':' + String.valueOf(0) + String.valueOf(0));
    } else {
      if (num2 < 10) logBuffer.append('0');

      logBuffer.append(num2);

      logBuffer.append(':');

      if (num3 < 10) logBuffer.append('0');

      logBuffer.append(num3);
    }

    drawText(graphics, logBuffer.toString(), 220, 3, 0, 2, 0);
  }

  private static void drawTimerAlert()
  {
    int num1 = recordBuffer[2] >> 13 & 0x7;
    int num2 = (recordBuffer[2] & 0x1FFF) / 60;

    int num4 = recordBuffer[3] / 60;
    int num5 = recordBuffer[3] % 60;
    if (num2 >= (num1 == 1 ? 45 : 90)) {
      alertOffset += 2;
      graphics.setClip(199, 33 - (Hud.resumeFlag ? 15 : alertOffset > 15 ? 15 : alertOffset), 41, 
        15);

      graphics.drawImage(coinImage, 200, 3, 0);
    }

    if ((Match.matchState == 2) && (state < 2)) {
      Hud.lastActionTime = System.currentTimeMillis();
      Hud.defaultMode = 1;

      introStep = 0;
      Hud.inputPending = true;
    }
    if ((introStep < 4) && (!Hud.resumeFlag)) {
      graphics.setClip(0, 0, 240, 304);

      Hud.openResourceStream(getString(47));
    }

    int n1 = 0;

    if (num1 == 1) n1 = 45; else {
      if (num1 == 2) n1 = 90; else {
        if (num1 == 3) n1 = 15; else {
          if (num1 == 4) n1 = 30;
        }
      }
    }if ((num2 >= n1) && (num4 - 1 <= 0) && (num5 == 0) && (
      (Hud.resumeFlag) && (num1 < 3)))
    {
      Match.triggerEvent(9, Match.currentSide, Entity.ball.posX, Entity.ball.posY);

      bossDefeated = true;

      minuteCount = bossTimer;

      bossPhase = 0;
    }
  }

  static void drawGlyph(Graphics g, int x, int y, int num5)
  {
    int n = x;

    int num6 = findGlyphSlot(x) >> 1;

    int j = num6;

    int num4 = x - labelCodes[(num6 << 1)];

    g.setClip(y, num5, 21, 14);

    if (x == 255) return;

    g.drawImage(frameImages[num6], y, num5 - num4 * 14, 0);
  }

  protected static void drawGlyphBox(Graphics g, int x, int y, int n)
  {
    g.setClip(0, 0, 240, 304);
    g.setColor(0);
    g.setColor(0);
    g.fillRect(y + 1, n + 1, 23, 16);
    g.drawRect(y - 1, n - 1, 22, 15);
    drawGlyph(g, x, y, n);
  }

  static void drawFrameBox(Graphics g, int x, int y)
  {
    g.setClip(x - 1, y - 1, 23, 16);
    g.setColor(0);
    g.drawRect(x - 1, y - 1, 22, 15);
  }

  protected static void drawGlyphRow(int number, int x, int y)
  {
    drawGlyphFrame(number, x, y, 0);
  }

  protected static void drawGlyphFrame(int number, int x, int y, int pad)
  {
    if (glyphSheet == null) {
      loadGlyphs();
    }
    graphics.setClip(x, y, 21, 14);
    graphics.drawImage(glyphSheet, x, y - number * 14, 0);
  }

  private static void loadGlyphs()
  {
    menuLabels[0] = labels2[cardIds2[selectedIndex]];
    menuLabels[1] = labels2[cardIds2[effectDuration]];
    menuLabels[2] = getItemName(cardIds2[selectedIndex]);
    menuLabels[3] = getItemName(cardIds2[effectDuration]);

    glyphSheet = Image.createImage(21, 28);
    bombGraphics = glyphSheet.getGraphics();
    drawGlyph(bombGraphics, cardIds2[selectedIndex], 0, 0);
    drawGlyph(bombGraphics, cardIds2[effectDuration], 0, 14);
  }

  static void drawSidePanels(int x, int y, int num3, int num4, int n2)
  {
    Entity localA;

    if (num4 == 1) localA = Entity.horizontalMarker; else {
      localA = Entity.verticalMarker;
    }
    localA.setFrame(num4 + 2, false);

    localA.animate();

    if (num4 == 1) {
      if ((n2 & 0x2) != 0) {
        localA.sprite.paint(graphics, 120 - num3, y, true, false, localA.animFrame, 0);
      }
      if ((n2 & 0x1) != 0)
        localA.sprite.paint(graphics, num3 + 120, y, false, false, localA.animFrame, 0);
    }
    else {
      if ((n2 & 0x2) != 0) {
        localA.sprite.paint(graphics, 120, y - num3, false, false, localA.animFrame, 0);
      }
      if ((n2 & 0x1) != 0)
        localA.sprite.paint(graphics, 120, y + num3, false, true, localA.animFrame, 0);
    }
  }

  static void drawSpritePair(int x, int y, int num3, int num4)
  {
    Entity localA;

    if (num4 == 1) localA = Entity.horizontalMarker; else {
      localA = Entity.verticalMarker;
    }
    localA.setFrame(num4 + 2, false);

    localA.animate();

    if (num4 == 1) {
      localA.sprite.paint(graphics, x - num3, y, true, false, localA.animFrame, 0);
      localA.sprite.paint(graphics, x + num3, y, false, false, localA.animFrame, 0);
    }
    else {
      localA.sprite.paint(graphics, x, y - num3, false, false, localA.animFrame, 0);
      localA.sprite.paint(graphics, x, y + num3, false, true, localA.animFrame, 0);
    }
  }

  private static void showMessage(String s)
  {
    if (messageStep == 0) {
      confirmPanel.setup(23, 0);

      confirmPanel.setPosition(0, 120);
    }

    if (messageStep < 15) {
      confirmPanel.paint(graphics);

      confirmPanel.update();

      if (confirmPanel.isShowing()) {
        drawText(graphics, s, 75, 120, 0, 1, 0);
      }
    }

    messageStep += 1;
  }

  public static void drawControlButtons(boolean drawManual, byte players, int direction, int duration, int spaceSize)
  {
    int num1 = 160 + (23 * spreadX >> 8);
    int num2 = 160 - (23 * spreadX >> 8);
    int num3 = 160 + (23 * spreadY >> 8);
    int num4 = 160 - (23 * spreadY >> 8);
    int num5 = 245 + (23 * spreadX >> 8);
    int num6 = 245 - (23 * spreadX >> 8);
    int num7 = 245 + (23 * spreadY >> 8);
    int num8 = 245 - (23 * spreadY >> 8);

    drawText(graphics, getString(654), 160, num8 - checksumA[0], 0, 2, 
      (players & 0x8) == 0 ? 0 : 1);
    drawText(graphics, getString(648), 160, num7, 0, 2, 
      (players & 0x1) == 0 ? 0 : 1);

    drawText(graphics, getString(649), num1 + checksumA[0] / 2, num6 - 
      checksumA[0] / 2, 0, 17, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(650), num3, 245, 0, 16, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(699), num1 + checksumA[0] / 2, num5, 
      0, 1, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(651), num2 - checksumA[0] / 2, num5, 
      0, 4, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(652), num4, 245, 0, 20, (players & 0x8) == 0 ? 0 : 1);

    drawText(graphics, getString(653), num2 - checksumA[0] / 2, num6 - 
      checksumA[0] / 2, 0, 20, (players & 0x1) == 0 ? 0 : 1);
  }

  /**	Отрисовка полигона
  */
  public static void drawPolygon(int n1, int n2, int isStatic, byte[] matrix, int matrixIndex, int offset, int color)
  {
    int num1 = 0;
    int num2 = 0;

    byte[] localObject = null;

    if ((matrix != rowBytes[0]) && (matrix != rowBytes[1])) localObject = slotOrder;
    if (matrix == scratch) {
      localObject = new byte[] { 0, 1, 2, 3, 5, 4, 7, 6 };
    }

    int num3 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 0) : matrix[(matrixIndex + localObject[0])]) & 
      127) + 1;
    int num4 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 1) : matrix[(matrixIndex + localObject[1])]) & 
      127) + 1;
    int num5 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 2) : matrix[(matrixIndex + localObject[2])]) & 
      127) + 1;
    int num6 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 3) : matrix[(matrixIndex + localObject[3])]) & 
      127) + 1;
    int num7 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 4) : matrix[(matrixIndex + localObject[4])]) & 
      127) + 1;
    int num8 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 5) : matrix[(matrixIndex + localObject[5])]) & 
      127) + 1;

    if ((matrix == rowBytes[0]) || (matrix == rowBytes[1])) {
      num1 = num3;
      num2 = num4;
    } else {
      num1 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 6) : matrix[(matrixIndex + localObject[6])]) & 
        127) + 1;
      num2 = (((matrix == scratch) ? getSlotLevel(matrixIndex, 7) : matrix[(matrixIndex + localObject[7])]) & 
        127) + 1;
    }
    num3 /= 10;
    num4 /= 10;
    num5 /= 10;
    num6 /= 10;
    num7 /= 10;
    num8 /= 10;
    num1 /= 10;
    num2 /= 10;
    mapCells[offset][0] = 159;

    collisionCells[offset][0] = (245 - ((num3 << 2) * spreadY >> 9));

    mapCells[offset][1] = (159 + ((num5 << 2) * spreadX >> 9));

    collisionCells[offset][1] = (245 - ((num5 << 2) * spreadX >> 9));

    mapCells[offset][2] = (159 + ((num7 << 2) * spreadY >> 9));

    collisionCells[offset][2] = 245;

    mapCells[offset][3] = (159 + ((num6 << 2) * spreadX >> 9));

    collisionCells[offset][3] = (245 + ((num6 << 2) * spreadX >> 9));

    mapCells[offset][4] = 159;

    collisionCells[offset][4] = (245 + ((num4 << 2) * spreadY >> 9));

    mapCells[offset][5] = (159 - ((num2 << 2) * spreadX >> 9));

    collisionCells[offset][5] = (245 + ((num2 << 2) * spreadX >> 9));

    mapCells[offset][6] = (159 - ((num1 << 2) * spreadY >> 9));

    collisionCells[offset][6] = 245;

    mapCells[offset][7] = (159 - ((num8 << 2) * spreadX >> 9));

    collisionCells[offset][7] = (245 - ((num8 << 2) * spreadX >> 9));

    graphics.setColor(color);

    for (int j = 0; j < mapCells[0].length; j++)
    {
      graphics.drawLine(
        mapCells[offset][(j % mapCells[0].length)], 
        collisionCells[offset][(j % mapCells[0].length)], 
        mapCells[offset][((j + 1) % mapCells[0].length)], 
        collisionCells[offset][((j + 1) % mapCells[0].length)]);
    }
  }

  public static void resetMessageTimer()
  {
    messageStep = 0;
  }
}
