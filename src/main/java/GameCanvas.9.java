import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas
implements Runnable {
    public static long startTime = 0L;
    static Graphics graphics;
    public static boolean paused = false;
    static long lastTime = 0L;
    static int cardsPerDeck = 28;
    static int cardCol;
    static byte[] tileData;
    static byte[] scratch;
    static String[] labels3;
    static int[][] cardRecords = new int[4400][2];
    private static byte[][] animFrames;
    private static byte[][] animData;
    private static int[] animDelays;
    private static Image[] cellImages;
    public static int[] imgIndexs;
    public static int bossHealth;
    public static int coinCount;
    public static int lifeCount;
    public static int ammoCount;
    private static short[] currentFrame;
    protected static Image background2;
    public static Sprite ballSprite;
    public static Image backImage;
    private static boolean bossFlag;
    public static int currentMonth;
    public static int currentYear;
    protected static byte[][] levelAttrs;
    protected static byte cameraOffsetX;
    protected static int cameraOffsetY;
    public static int itemIndex;
    public static int itemCount;
    protected static Random random;
    static int viewMode;
    protected static int entryCount;
    public static int facing;
    private static int maxCameraX;
    private static int groundOffset;
    protected static int camX;
    protected static int camY;
    private static int lastDeltaX;
    private static int lastDeltaY;
    private static int cameraState;
    private static boolean followPending;
    private static boolean isRaining;
    private static Effect cameraTarget;
    private static Effect previousTarget;
    private static int lastTargetIndex;
    private static boolean hasTarget;
    private static int flashTimer;
    private static int scrollTargetY;
    private static int offsetX;
    private static int offsetY;
    private static int blinkTimer;
    private static int baseX;
    private static int baseY;
    public static boolean atTarget;
    private static int holdTicks;
    private static boolean targetMoved;
    public static boolean screenLocked;
    private static int inventorySlot;
    private static int inventoryCount;
    static Image backBuffer;
    private static Graphics backGraphics2;
    private static int bannerY;
    private static int bannerHeight;
    private static int bannerSpeed;
    private static int bannerTimer;
    static boolean bannerVisible;
    static int difficulty2;
    static int eventParam;
    static byte[] keyStates;
    private static short[] particleX;
    private static short[] particleY;
    private static byte[] particleSpeed;
    private static byte[] particleDrift;
    private static int queueSize2;
    private static int queueCapacity;
    private static int[] particleColor;
    private static int[] flakeIndexes;
    private static int[] flakeKinds;
    static int particleCount;
    private static int particleCount2;


    public static void updateCamera(boolean snap) {
        if (isRaining) {
            snap = true;
            isRaining = false;
        }

        if (cameraState == 0) {
            if (Actor.primaryTarget != null &&
                    (Actor.primaryTicks > 2 || GameState.mode != 0) || Actor.secondaryTarget != null) {
                if (Actor.primaryTarget != null) {
                    cameraTarget = Actor.primaryTarget;
                } else {
                    cameraTarget = Actor.secondaryTarget;
                }
                hasTarget = true;
            } else {
                cameraTarget = Effect.player;
                hasTarget = false;
            }
            if (GameState.mode != 0) {
                inventorySlot = 0;
            } else if (inventorySlot != 0 && previousTarget == cameraTarget) {
                inventorySlot--;
                if (!hasTarget || GameCanvas.isInView((Actor) cameraTarget)) {
                    return;
                }
                inventorySlot = 0;
            } else {
                if (previousTarget != cameraTarget) {
                    if (cameraTarget == Effect.player) {
                        if (Effect.playerState != 2 && Effect.playerState != 9) {
                            if (Effect.playerState == 10 || Effect.playerState == 1) {
                                inventorySlot = 4;
                            } else {
                                inventorySlot = 2;
                            }
                        }
                    }
                    previousTarget = cameraTarget;
                    return;
                }
                if (previousTarget == cameraTarget) {
                    if (hasTarget) {
                        Actor actor = (Actor) cameraTarget;
                        if (lastTargetIndex != actor.direction && isInView(actor)) {
                            inventorySlot = inventoryCount;
                            lastTargetIndex = actor.direction;
                        } else {
                            inventorySlot = 0;
                        }
                    }
                }
            }
        }

        if (cameraState == 0 || cameraState == 1) {
            int targetX = cameraTarget.posX;
            int targetY = cameraTarget.posY;
            if (cameraState == 0) {
                if (GameState.mode == 3) {
                    return;
                }
                if (targetY != cameraTarget.posY || targetX != cameraTarget.posX) {
                    targetMoved = true;
                } else {
                    targetMoved = false;
                }
            }
            projectToScreen(targetX, targetY, 0);
            offsetX = itemIndex - cameraTarget.lastScreenX;
            offsetY = itemCount - cameraTarget.lastScreenY;
            if (cameraTarget != Effect.player) {
                offsetX = clamp(offsetX, -50, 50);
                offsetY = clamp(offsetY, -3, 3);
            }
            flashTimer = itemIndex - 120;
            scrollTargetY = itemCount - 152;
            if (hasTarget && !targetMoved) {
                Actor actor;
                // Look ahead in the direction the target faces
                switch ((actor = (Actor) cameraTarget).direction) {
                    case 0: {
                        scrollTargetY -= 20;
                        flashTimer -= 30;
                        break;
                    }
                    case 1: {
                        scrollTargetY -= 20;
                        break;
                    }
                    case 2: {
                        flashTimer += 30;
                        scrollTargetY -= 20;
                        break;
                    }
                    case 3: {
                        flashTimer += 30;
                        break;
                    }
                    case 4: {
                        flashTimer += 30;
                        scrollTargetY += 20;
                        break;
                    }
                    case 5: {
                        scrollTargetY += 20;
                        break;
                    }
                    case 6: {
                        flashTimer -= 30;
                        scrollTargetY += 20;
                        break;
                    }
                    case 7: {
                        flashTimer -= 30;
                        break;
                    }
                    default:
                        break;
                }
                if (GameState.mode == 7 || GameState.mode == 6) {
                    if (cameraTarget == GameState.activeUnit) {
                        switch (actor.direction) {
                            case 0: {
                                scrollTargetY = scrollTargetY - 20 - 1;
                                flashTimer = flashTimer - 30 - 1;
                                break;
                            }
                            case 1: {
                                scrollTargetY = scrollTargetY - 20 - 1;
                                break;
                            }
                            case 2: {
                                flashTimer = flashTimer + 30 + 1;
                                scrollTargetY = scrollTargetY - 20 - 1;
                                break;
                            }
                            case 3: {
                                flashTimer = flashTimer + 30 + 1;
                                break;
                            }
                            case 4: {
                                flashTimer = flashTimer + 30 + 1;
                                scrollTargetY = scrollTargetY + 20 + 1;
                                break;
                            }
                            case 5: {
                                scrollTargetY = scrollTargetY + 20 + 1;
                                break;
                            }
                            case 6: {
                                flashTimer = flashTimer - 30 - 1;
                                scrollTargetY = scrollTargetY + 20 + 1;
                                break;
                            }
                            case 7: {
                                flashTimer = flashTimer - 30 - 1;
                                break;
                            }
                            default:
                                break;
                        }
                    }
                }
            } else if (cameraTarget == Effect.player && GameState.mode == 0
                    && Effect.playerState == 10 && !Effect.stateLocked
                    && screenLocked && cameraTarget.speed > 5120) {
                int n5 = 0;
                while (n5 < 200 && !Effect.pathFlags[n5]) {
                    ++n5;
                }
                int n6 = n5 / 2;
                int n7 = cameraTarget.dirX > 0 ? 72 : -72;
                if (Effect.pathStep <= n6) {
                    n7 = n7 * Effect.pathStep / n6;
                } else {
                    n7 = n7 * (n5 - Effect.pathStep) / n6;
                }
                flashTimer += n7;
            }
            if (GameState.mode == 8) {
                if (cameraState == 1) {
                    boolean headingRight = GameState.heading > 0;
                    flashTimer += headingRight ? 60 : -60;
                    flashTimer += headingRight ? 30 : -30;
                    scrollTargetY -= headingRight ? -20 : 20;
                } else {
                    flashTimer += GameState.heading > 0 ? 60 : -60;
                }
            }
            if (GameState.subMode != 2 && GameState.subMode != 12 && GameState.mode != 3) {
                // The vertical range allowed depends on the horizontal position
                int minX = 0;
                int maxX = 0;
                if ((flashTimer = clamp(flashTimer, 11, 1833)) >= 11 && flashTimer <= 147) {
                    minX = 516 + (flashTimer - 36) * -396 / 1188;
                    maxX = 536 + (flashTimer - 36) * 275 / 828;
                } else if (flashTimer > 147 && flashTimer <= 825) {
                    minX = 616 + (flashTimer - 36) * -396 / 1188;
                    maxX = 536 + (flashTimer - 36) * 275 / 828;
                } else if (flashTimer > 825 && flashTimer <= 1178) {
                    minX = 616 + (flashTimer - 36) * -396 / 1188;
                    maxX = 741 + (flashTimer - 864) * -395 / 1187;
                } else if (flashTimer > 1178 && flashTimer <= 1739) {
                    minX = 230 + (flashTimer - 1224) * 276 / 827;
                    maxX = 741 + (flashTimer - 864) * -395 / 1187;
                } else if (flashTimer > 1739) {
                    minX = 230 + (flashTimer - 1224) * 276 / 827;
                    maxX = 771 + (flashTimer - 864) * -395 / 1187;
                }
                scrollTargetY = clamp(scrollTargetY, minX, maxX);
            }
        }
        if (snap) {
            bannerVisible = true;
            camX = flashTimer;
            camY = scrollTargetY;
            lastDeltaX = 0;
            lastDeltaY = 0;
            camX = clamp(camX, 0, maxCameraX);
            camY = clamp(camY, 0, groundOffset);
            return;
        }
        if (cameraState == 2) {
            atTarget = false;
            int ax = baseX + (offsetX * blinkTimer >> 8);
            int ay = baseY + (offsetY * blinkTimer >> 8);
            if (GameCanvas.crossesLine(flashTimer, scrollTargetY, camX, camY, ax, ay)) {
                camX = flashTimer;
                camY = scrollTargetY;
            } else if (camX == flashTimer && camY == scrollTargetY) {
                atTarget = true;
                if (followPending && --holdTicks <= 0) {
                    cameraState = 1;
                    followPending = false;
                    if (GameState.mode == 1) {
                        isRaining = true;
                    }
                }
            } else {
                camX = ax;
                camY = ay;
                ++blinkTimer;
            }
            camX = clamp(camX, 0, maxCameraX);
            camY = clamp(camY, 0, groundOffset);
            return;
        }
        int dx = flashTimer - camX;
        int dy = scrollTargetY - camY;

        dx = clampStep(dx, offsetX);
        dy = clampStep(dy, offsetY);

        // Never reverse direction in a single step
        if (lastDeltaX > 0 && dx < 0 || lastDeltaX < 0 && dx > 0) {
            dx = 0;
        }
        if (lastDeltaY > 0 && dy < 0 || lastDeltaY < 0 && dy > 0) {
            dy = 0;
        }
        camX += dx;
        camY += dy;
        lastDeltaX = dx;
        lastDeltaY = dy;
        camX = clamp(camX, 0, maxCameraX);
        camY = clamp(camY, 0, groundOffset);
    }

    private static int clampStep(int dx, int maxStep) {
        if (Math.abs(dx) > Math.abs(maxStep)) {
            if (dx > 0) {
                dx = (dx < 16 ? 1 : (dx > 50 ? 4 : 2));
                if (maxStep > 0) {
                    dx += maxStep;
                } else {
                    dx -= maxStep;
                }
            } else {
                dx = (dx > -16 ? -1 : (dx < -50 ? -4 : -2));
                if (maxStep < 0) {
                    dx += maxStep;
                } else {
                    dx -= maxStep;
                }
            }
        }
        return dx;
    }

    // Redraws newly exposed tiles into the wrapping back buffer, then copies it to the screen
    private static void updateTiles(int cx, int cy) {
        int curTileBeginX = cx / 12;
        int curTileBeginY = cy / 12;
        int curTileEndX = (cx + 240) / 12;
        int curTileEndY = (cy + 304) / 12;
        if (bannerVisible) {
            bannerVisible = false;
            drawTileRange(curTileBeginX,
                    curTileBeginY,
                    curTileEndX, curTileEndY);
            bannerY = curTileBeginX;
            bannerHeight = curTileBeginY;
            bannerSpeed = curTileEndX;
            bannerTimer = curTileEndY;
        } else {
            int start, end;
            if (bannerY != curTileBeginX || bannerSpeed != curTileEndX) {
                if (bannerY < curTileBeginX || bannerSpeed < curTileEndX) {
                    start = bannerSpeed + 1;
                    end = curTileEndX;
                } else {
                    start = curTileBeginX;
                    end = bannerY - 1;
                }
                drawTileRange(start, curTileBeginY, end, curTileEndY);
                bannerY = curTileBeginX;
                bannerSpeed = curTileEndX;
            }
            if (bannerHeight != curTileBeginY || bannerTimer != curTileEndY) {
                if (bannerHeight < curTileBeginY || bannerTimer < curTileEndY) {
                    start = bannerTimer + 1;
                    end = curTileEndY;
                } else {
                    start = curTileBeginY;
                    end = bannerHeight - 1;
                }
                drawTileRange(curTileBeginX, start, curTileEndX, end);
                bannerHeight = curTileBeginY;
                bannerTimer = curTileEndY;
            }
        }
        int tx = cx % 252;
        int ty = cy % 324;
        int tw = (cx + 240) % 252;
        int th = (cy + 304) % 324;
        if (tw > tx) {
            if (th > ty) {
                drawMapPart(tx, ty, 240, 304, 0, 0);
            } else {
                drawMapPart(tx, ty, 240, 304 - th, 0, 0);
                drawMapPart(tx, 0, 240, th, 0, 304 - th);
            }
        } else if (th > ty) {
            drawMapPart(tx, ty, 240 - tw, 304, 0, 0);
            drawMapPart(0, ty, tw, 304, 240 - tw, 0);
        } else {
            drawMapPart(tx, ty, 240 - tw, 304 - th, 0, 0);
            drawMapPart(tx, 0, 240 - tw, th, 0, 304 - th);
            drawMapPart(0, ty, tw, 304 - th, 240 - tw, 0);
            drawMapPart(0, 0, tw, th, 240 - tw, 304 - th);
        }
        graphics.setClip(0, 0, 240, 304);
    }

    // Draws the given tile range of all four layers into the wrapping back buffer
    private static void drawTileRange(int startCol, int startRow, int endCol, int endRow) {
        for (int layer = 0; layer < 4; layer++) {
            int index = startRow * 180 + startCol;
            int rowSkip = 179 - endCol + startCol;
            int y = startRow * 12 % 324;
            int startX = startCol * 12 % 252;
            for (int row = startRow; row <= endRow; row++) {
                int x = startX;
                for (int col = startCol; col <= endCol; col++) {
                    if ((animFrames[layer][index] & 0xFF) != 255) {
                        int transform = 0;
                        int tile = animFrames[layer][index] & 0xFF;
                        int flipBits = (animData[layer][index >> 2] & 0xFF) >> (3 - (index & 3) << 1) & 3;
                        int tileRow = tile / animDelays[layer];
                        int sourceX = (tile - tileRow * animDelays[layer]) * 12;
                        int sourceY = tileRow * 12;
                        if (flipBits != 0) {
                            if ((flipBits & 1) != 0) {
                                transform = 2;
                            }
                            if ((flipBits & 2) != 0) {
                                transform |= 1;
                            }
                        }
                        backGraphics2.setClip(x, y, 12, 12);
                        if (flipBits == 0) {
                            backGraphics2.drawImage(cellImages[layer], x - sourceX, y - sourceY, 0);
                        } else {
                            backGraphics2.drawRegion(cellImages[layer], sourceX, sourceY, 12, 12, transform, x, y, 0);
                        }
                    }
                    x += 12;
                    if (x >= 252) {
                        x -= 252;
                    }
                    index++;
                }
                index += rowSkip;
                y += 12;
                if (y >= 324) {
                    y -= 324;
                }
            }
        }
    }

    private static void drawMapPart(int srcX, int srcY, int width, int height, int destX, int destY) {
        if (GameState.mode == 15) {
            graphics.setClip(0, 24, 240, 256);
        } else {
            graphics.setClip(0, 0, 240, 304);
        }
        graphics.clipRect(destX, destY, width, height);
        graphics.drawImage(backBuffer, destX - srcX, destY - srcY, 0);
    }

    static void chooseWeather() {
        int roll = randomRange(0, 100);
        switch (currentMonth) {
            case 0:
            case 1:
            case 2:
            case 11: {
                if (roll <= 80) {
                    difficulty2 = 0;
                    break;
                }
                difficulty2 = 2;
                break;
            }
            case 3:
            case 4: {
                if (roll <= 85) {
                    difficulty2 = 0;
                    break;
                }
                difficulty2 = 2;
                break;
            }
            case 5:
            case 6:
            case 7: {
                if (roll <= 80) {
                    difficulty2 = 0;
                    break;
                }
                if (roll <= 85) {
                    difficulty2 = 2;
                    break;
                }
                difficulty2 = 1;
                break;
            }
            case 8:
            case 9:
            case 10: {
                if (roll <= 90) {
                    difficulty2 = 0;
                    break;
                }
                difficulty2 = 2;
                break;
            }
            default:
                break;
        }
        if (difficulty2 == 0 && roll <= 33) {
            difficulty2 = 3;
            eventParam = randomRange(0, 5);
        }
        if (currentYear == 2009 && currentMonth <= 1 && difficulty2 == 2) {
            difficulty2 = 0;
        }
        particleCount = particleCount2 = randomRange(200, 400);
    }

    static void initParticles() {
        int n;
        for (n = 0; n < 400; ++n) {
            particleX[n] = (short) (random.nextInt() % 100 * 240 / 100);
            particleY[n] = (short) (random.nextInt() % 100 * 304 / 100);
            particleSpeed[n] = (byte) (6 + random.nextInt() % 100 * 6 / 100);
            particleDrift[n] = (byte) (3 + random.nextInt() % 100 * 5 / 100);
            particleColor[n] = randomRange(0, 0xFFFFFF);
        }
        if (flakeIndexes == null) {
            flakeIndexes = new int[3];
            for (n = 0; n < flakeIndexes.length; ++n) {
                flakeIndexes[n] = randomRange(n * 133, 133 * (n + 1) - 1);
                flakeKinds[n] = randomRange(0, 8);
                particleSpeed[flakeIndexes[n]] = 12;
            }
        }
    }

    static void drawRain() {
        short viewX = currentFrame[5];
        short viewY = currentFrame[6];
        if (queueCapacity > 1) {
            --queueCapacity;
        } else {
            queueCapacity = 200 + random.nextInt() % 100 * 80 / 100;
            queueSize2 = random.nextInt() % 100 / 10;
        }
        graphics.setColor(-1);
        int driftX;
        int fallY;
        int wind;
        if (bossFlag) {
            driftX = 0;
            fallY = 0;
            wind = 0;
        } else {
            driftX = 1;
            fallY = 1;
            wind = queueSize2;
        }
        for (int i = 0; i < particleCount; ++i) {
            if (particleDrift[i] > 0) {
                particleX[i] += driftX;
            } else {
                particleX[i] -= driftX;
            }
            particleX[i] += wind >> 1;
            particleY[i] += fallY;
            while (particleY[i] < viewY) {
                particleY[i] += 304;
            }
            while (particleY[i] > viewY + 304) {
                particleY[i] -= 304;
            }
            while (particleX[i] > viewX + 240) {
                particleX[i] -= 240;
            }
            while (particleX[i] < viewX) {
                particleX[i] += 240;
            }
            graphics.fillRect(particleX[i] - viewX, particleY[i] - viewY, 1, 1);
            int x2 = particleX[i] + 28;
            int y2 = particleY[i] + 36;
            if (x2 > viewX + 240) {
                x2 -= 240;
            }
            if (y2 > viewY + 304) {
                y2 -= 304;
            }
            graphics.fillRect(x2 - viewX, y2 - viewY, 2, 2);
        }
    }

    protected static void drawSnow() {
        graphics.setColor(-2368549);
        short viewX = currentFrame[5];
        short viewY = currentFrame[6];
        int count = particleCount >> 1;
        int stepX;
        int stepY;
        if (bossFlag) {
            stepX = 0;
            stepY = 0;
        } else {
            stepX = -9;
            stepY = 15;
        }
        for (int i = 0; i < count; ++i) {
            particleX[i] += stepX;
            particleY[i] += stepY;

            while (particleY[i] < viewY) {
                particleY[i] += 304;
            }
            while (particleY[i] > viewY + 304) {
                particleY[i] -= 304;
            }
            while (particleX[i] > viewX + 240) {
                particleX[i] -= 240;
            }
            while (particleX[i] < viewX) {
                particleX[i] += 240;
            }

            graphics.drawLine(particleX[i] - viewX, particleY[i] - viewY, particleX[i] - viewX - 3, particleY[i] - viewY + 8);
        }
    }

}
