import javax.microedition.lcdui.Image;

public final class MenuScreen extends GameCanvas {

  public static int screenMode;

  static int selectedIndex3;

  private static int selectedIndex2;

  private static boolean confirmPending3;

  private static boolean busy4;

  private static boolean dirty2;

  private static boolean hasResumePoint;

  private static int alertCountA;

  private static int alertCountB;

  private static int byteCount;

  private static boolean introActive;

  private static int maskHigh;

  private static int downMask;

  private static int leftMask;

  private static int maskNibble;

  private static int shiftTop;

  private static int downShift;

  private static int leftShift;

  public static boolean confirmPending2;

  public static boolean confirmActive;

  public static boolean confirmRestartOpen;

  public static int confirmStep;

  public static int progressStage;

  public static boolean hasSelection;

  private static short[] pageLinks;

  private static short[] pageCoords;

  private static int[] firstRowOffsets;

  private static int[] firstColOffsets;

  private static int titleId;

  private static int firstColValue;

  private static boolean animating2;

  private static int cursorX2;

  private static int cursorY2;

  private static int animFrame2;

  private static int prevPage;

  public static byte[] flags2;

  private static int[] nextByStage;

  private static short[] offsetTable;

  private static int cursorX3;

  private static int lastDrawnPage;

  private static boolean branchOpen;

  private static boolean endOpen;

  public static int cursorX4;

  public static int cursorY;

  public static boolean editing;

  private static int cursorA;

  public static int panelMode;

  public static int itemCount2;

  private static short[] cachedShortValues;

  private static byte[] currentRecord;

  private static byte[] bufferBytes;

  private static int bufferPos;

  public static boolean containsKnownCode(int i) {
    for (int i1 = 0; i1 < cachedShortValues.length; i1++) {
      if (cachedShortValues[i1] == i) {
        return true;
      }
    }

    return false;
  }

  private static void drawHandPanel() {
    hasResumePoint = false;

    if (itemCount2 <= 0) {
      return;
    }

    for (int i = cursorA - 1; i >= 0; i--) {
      if (bufferBytes[i] != -1) {
        byte[] bs = getRecordBytes(bufferBytes[i]);
        byte b1 = -1;

        switch (bs[0]) {
          case 2:
            if (((b1 = bs[9]) == 1 || b1 == 99) && bs[10] == 2) {
              b1 = -1;
            }

            break;

          case 3:
            if (bs[15] == 2) {
              b1 = 3;
            }

            break;

          case 4:
            int i1 = bs[2] & 0xff;

            if (bs[16] == 0) {
              if (i1 == GameCanvas.cheatCode) {
                b1 = 4;
              }
            } else if (i1 == GameCanvas.cheatCode) {
              b1 = -1;
            }

            break;

          case 5:
            b1 = bs[9];

            break;

          case 8:
            b1 = 22;

            break;

          case 10:
            b1 = 20;

            break;

          case 116:
            b1 = bs[9];

            break;
        }

        if (b1 >= 0) {
          if (bs[20] != -1) {
            continue;
          }
          hasResumePoint = true;
          alertCountA = i - 1 < 0 ? 0 : i - 1;
          alertCountB = i;
          byteCount = cursorA;

          return;
        }
      }
    }
  }

  private static boolean drawScoreboard() {
    for (int i = itemCount2 - 1; i >= 0; i--) {
      if (((currentRecord = getRecordBytes(i))[19] & 0xF0) == 0 && isActiveRecord(currentRecord)) {
        return true;
      }
    }

    return false;
  }

  private static void requestConfirm(int code) {
    MenuScreen.cursorX3 = code;
    confirmRestartOpen = true;
  }

  private static void moveCursor(int page, boolean z) {
    if (page != lastDrawnPage || z) {
      lastDrawnPage = page;

      if (selectedIndex3 <= 9) {
        GameCanvas.markerSprite.setAnimation(22, 0);
        GameCanvas.markerSprite.setPosition(
          pageCoords[(selectedIndex3 - 1) << 1], pageCoords[((selectedIndex3 - 1) << 1) + 1] + 25);
      } else if (selectedIndex3 == 10) {
        GameCanvas.markerSprite.setAnimation(22, 0);
        GameCanvas.markerSprite.setPosition(192, 267);
      }
    }
  }

  private static void updateSelectedSlot() {
    if ((flags2[2] & 2) == 0 && (flags2[6] & 2) == 0 && (flags2[8] & 2) == 0) {
      branchOpen = true;
    } else {
      branchOpen = false;
    }

    if (branchOpen && (flags2[7] & 2) == 0 && (flags2[3] & 2) == 0
      && (flags2[5] & 2) == 0 && (flags2[4] & 2) == 0) {
      endOpen = true;
    } else {
      endOpen = false;
    }

    GameCanvas.checkCheatCode();

    if (MenuScreen.selectedIndex3 <= 9) {
      if (!animating2) {
        titleId = firstRowOffsets[MenuScreen.selectedIndex3 - 1];
        firstColValue = firstColOffsets[MenuScreen.selectedIndex3 - 1];
        animFrame2 = 0;
        cursorX2 = pageCoords[MenuScreen.selectedIndex3 - 1 << 1];
        cursorY2 = pageCoords[(MenuScreen.selectedIndex3 - 1 << 1) + 1];
      } else {
        // Slide the cursor a quarter of the way per frame over four frames
        cursorX2 += pageCoords[MenuScreen.selectedIndex3 - 1 << 1]
          - pageCoords[prevPage - 1 << 1] >> 2;
        cursorY2 += pageCoords[(MenuScreen.selectedIndex3 - 1 << 1) + 1]
          - pageCoords[(prevPage - 1 << 1) + 1] >> 2;

        if (++animFrame2 == 4) {
          animating2 = false;
        }
      }
    }

    if (GameCanvas.difficulty2 == 0 || GameCanvas.difficulty2 == 3 || GameCanvas.difficulty2 == 2) {
      GameCanvas.bulletSprite.setMode(0);
    } else {
      GameCanvas.bulletSprite.setMode(GameCanvas.particleCount > 320 ? 1 : 2);
    }

    GameCanvas.graphics.drawImage(GameCanvas.background, 0, 0, 0);
    GameCanvas.bulletSprite.setMode(0);

    for (int i = 0; i < 9; i++) {
      if ((flags2[i] & 2) != 0 || (flags2[i] & 4) != 0) {
        drawCursor(pageCoords[i << 1], pageCoords[(i << 1) + 1] - 8);
      }
    }

    if (GameCanvas.difficulty2 == 3) {
      try {
        if (GameCanvas.backImage == null) {
          GameCanvas.openArchive("/4");

          byte[] bs = GameCanvas.readBlockData(5);

          GameCanvas.closeArchive();
          GameCanvas.backImage = Image.createImage(bs, 0, bs.length);
        }
      } catch (Exception exception) {
      }

      for (int i = 0; i < 30; i++) {
        switch (GameCanvas.eventParam) {
          case 0:
            offsetTable[i << 1]++;

            break;

          case 1:
            offsetTable[i << 1]++;
            offsetTable[(i << 1) + 1]++;

            break;

          case 2:
            offsetTable[i << 1]++;
            offsetTable[(i << 1) + 1]--;

            break;

          case 3:
            offsetTable[i << 1]--;

            break;

          case 4:
            offsetTable[i << 1]--;
            offsetTable[(i << 1) + 1]++;

            break;

          case 5:
            offsetTable[i << 1]--;
            offsetTable[(i << 1) + 1]--;

            break;
        }

        GameCanvas.graphics.drawImage(
          GameCanvas.backImage, offsetTable[i << 1], offsetTable[(i << 1) + 1], 20);

        if (i % 5 == 0
          && (offsetTable[i << 1] > 240 && GameCanvas.eventParam < 3
          || offsetTable[i + 5 - 1 << 1] + GameCanvas.backImage.getWidth() < 0 && GameCanvas.eventParam >= 3)) {
          initTableEntry(i);
        }
      }
    }

    if (GameCanvas.difficulty2 == 0 || GameCanvas.difficulty2 == 3) {
    } else if (GameCanvas.difficulty2 == 2) {
      GameCanvas.drawSnow();
      GameCanvas.bulletSprite.drawFrame(GameCanvas.graphics, 0 + GameCanvas.state % 4, 0, 0, 0, 0, 0);
    } else {
      GameCanvas.drawRain();
    }

    if (!confirmActive && MenuScreen.selectedIndex3 <= 9) {
      GameCanvas.markerSprite.paint(GameCanvas.graphics);
      GameCanvas.markerSprite.update();

      if (!animating2) {
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(titleId), cursorX2 - 28, cursorY2 + 25 + 3, 0, 2, 1);
      }

      GameCanvas.cursorSprite.setPosition(cursorX2, cursorY2);
      GameCanvas.cursorSprite.paint(GameCanvas.graphics);
      GameCanvas.cursorSprite.update();
    } else if (MenuScreen.selectedIndex3 == 10) {
      GameCanvas.markerSprite.paint(GameCanvas.graphics);
      GameCanvas.markerSprite.update();

      if (GameCanvas.markerSprite.visible) {
        GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(titleId), 164, 270, 0, 2, 1);
      }
    }

    if (GameCanvas.paused) {
      GameCanvas.drawText(
        GameCanvas.graphics, GameCanvas.gameOver ? GameCanvas.getString(245) : GameCanvas.getString(246),
        2, 40, 0, 1, 3);
      GameCanvas.drawText(
        GameCanvas.graphics, GameCanvas.lives == 3 ? GameCanvas.getString(247)
          : GameCanvas.lives == 2 ? GameCanvas.getString(248) : GameCanvas.getString(249), 120, 40, 0, 1, 1);
    }

    if ((!hasSelection) && GameCanvas.legendSprite.isFinished()) {
    } else if (GameCanvas.legendSprite.isFinished() && GameCanvas.legendSprite.animation == 9) {
      GameCanvas.uiSprites.drawFrame(GameCanvas.graphics, 71, 0, 91, 0, 0, 0);
      GameCanvas.highlightSprite.setPosition(0, 91 + (selectedIndex3 - 1) * 19);
      GameCanvas.highlightSprite.paint(GameCanvas.graphics);
      GameCanvas.highlightSprite.update();
      GameCanvas.uiSprites.drawFrame(GameCanvas.graphics, 72, 0, 91, 0, 0, 0);
    } else {
      GameCanvas.legendSprite.paint(GameCanvas.graphics);
      GameCanvas.legendSprite.update();
    }

    if (GameCanvas.transitionSprite != null && !GameCanvas.transitionSprite.isFinished()) {
      GameCanvas.transitionSprite.paint(GameCanvas.graphics);
      GameCanvas.transitionSprite.update();
    }

    if (flags2[5] != 1 && !GameCanvas.loaded2) {
      String s = new StringBuffer()
        .append(GameCanvas.getString(firstColValue) + "^" + GameCanvas.getString(965)).toString();

      openResourceStream(s);
    }

    if (confirmPending2) {
      String s = "STR_SOME_OF_YOUR_TRANSFER";

      showPanel(
        "STR_SOME_OF_YOUR_TRANSFER", -1, 2, true);

      if (GameCanvas.consumeInput(256)) {
        GameCanvas.columnWidth = 0;
        GameCanvas.connected = true;

        if (confirmStep == 1) {
          confirmPending2 = false;
          busy4 = false;
          dirty2 = true;
          titleId = firstRowOffsets[MenuScreen.selectedIndex3 - 1];
          firstColValue = firstColOffsets[MenuScreen.selectedIndex3 - 1];

          return;
        }

        GameCanvas.stopMusic();

        if (GameCanvas.canAct && !GameCanvas.gameOver) {
          isInSpecialList(256);
          GameCanvas.transitionSprite.setAnimation(6, 0);
        } else {
          if (GameCanvas.gameOver) {
            isWaiting();
          } else {
            isInSpecialList(136);
          }
        }
      }
    } else if (confirmActive) {
      if (!GameCanvas.loaded2) {
        String s;
        drawPanel(s = GameCanvas.getString(952), 0, -1, 4, true);

        if (GameCanvas.consumeInput(256)) {
          GameCanvas.columnWidth = 0;
          panelMode = 0;
          GameCanvas.connected = true;

          if (confirmStep == 0) {
            showPanel(GameCanvas.getString(761), 1, 99, true);
            GameCanvas.loaded2 = true;
            GameCanvas.lastTime = 0L;

            return;
          } else if (confirmStep == 1) {
            isInSpecialList(32);
            confirmPending3 = false;

            return;
          }

          confirmActive = false;

          return;
        }
      } else {
        showPanel(GameCanvas.getString(761), 1, 99, true);
        GameCanvas.updateClock();

        if (GameCanvas.lastTime < 20L) {
          setToggle(true, (int) (GameCanvas.lastTime++));

          return;
        }

        isInSpecialList(32);
        confirmPending3 = false;
        GameCanvas.loaded2 = false;

        return;
      }
    } else if (confirmRestartOpen) {
      showPanel(GameCanvas.getString(firstColValue), 1, 5, true);

      if (GameCanvas.consumeInput(256)) {
        confirmRestartOpen = false;

        if (MenuScreen.cursorX3 == 256) {
          if (GameCanvas.canAct && !GameCanvas.gameOver) {
            isInSpecialList(256);
            GameCanvas.transitionSprite.setAnimation(6, 0);
          } else {
            if (GameCanvas.gameOver) {
              isWaiting();
            } else {
              isInSpecialList(136);
            }
          }
        } else {
          isInSpecialList(MenuScreen.cursorX3);
        }

        GameCanvas.transitionSprite.setAnimation(6, 0);
      }
    } else {
      if (!animating2 || MenuScreen.selectedIndex3 >= 9) {
        if (GameCanvas.consumeInput(85)) {
          if (hasSelection) {
            if (GameCanvas.consumeInput(1)) {
              prevPage = MenuScreen.selectedIndex3;

              if (MenuScreen.selectedIndex3 > 1) {
                MenuScreen.selectedIndex3--;
              } else if (MenuScreen.selectedIndex3 == 1) {
                MenuScreen.selectedIndex3 = 10;
              }

              animating2 = true;
              animFrame2 = 0;
            } else if (GameCanvas.consumeInput(16)) {
              prevPage = MenuScreen.selectedIndex3;

              if (MenuScreen.selectedIndex3 < 10) {
                MenuScreen.selectedIndex3++;
              } else if (MenuScreen.selectedIndex3 == 10) {
                MenuScreen.selectedIndex3 = 1;
              }

              animating2 = true;
              animFrame2 = 0;
            }

            if (prevPage == 10) {
              animating2 = false;
            }
          } else {
            // Each page packs the numbers of its neighbours into bit fields of its link entry
            if (GameCanvas.consumeInput(1)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & maskHigh) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              animating2 = true;
              animFrame2 = 0;
              MenuScreen.selectedIndex3 = (pageLinks[MenuScreen.selectedIndex3 - 1]
                & maskHigh) >> shiftTop;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            } else if (GameCanvas.consumeInput(16)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & downMask) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              animating2 = true;
              animFrame2 = 0;
              MenuScreen.selectedIndex3 = (pageLinks[MenuScreen.selectedIndex3 - 1]
                & downMask) >> downShift;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            } else if (GameCanvas.consumeInput(64)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & leftMask) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              animating2 = true;
              animFrame2 = 0;
              MenuScreen.selectedIndex3 = (pageLinks[MenuScreen.selectedIndex3 - 1]
                & leftMask) >> leftShift;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            } else if (GameCanvas.consumeInput(4)
              && (pageLinks[MenuScreen.selectedIndex3 - 1] & maskNibble) != 0) {
              prevPage = MenuScreen.selectedIndex3;
              animating2 = true;
              animFrame2 = 0;
              MenuScreen.selectedIndex3 = pageLinks[MenuScreen.selectedIndex3 - 1] & maskNibble;
              MenuScreen.selectedIndex3 = MenuScreen.selectedIndex3 & 0xFF;
            }

            if (MenuScreen.selectedIndex3 == 0) {
              MenuScreen.selectedIndex3 = prevPage;
            }
          }

          moveCursor(MenuScreen.selectedIndex3, false);
        } else if (GameCanvas.consumeInput(8192) && (!branchOpen || endOpen)) {
          int option = selectedIndex3;

          if (selectedIndex3 <= 9 && (flags2[option - 1] & 1) == 0) {
            prevPage = selectedIndex3;
            animating2 = true;
            animFrame2 = 0;
            MenuScreen.selectedIndex3 = nextByStage[progressStage];
            moveCursor(selectedIndex3, false);

            return;
          }

          if (selectedIndex3 <= 9 && GameCanvas.consumeInput(8192) && (flags2[2] & 1) != 0
            && (flags2[0] & 1) != 0) {
            option = 1;
            dirty2 = true;
          }

          switch (option) {
            case 1:
              if ((flags2[0] & 8) != 0 && progressStage == 3) {
                flags2[0] &= 0xFFFFFFF5;
              }

              if (hasResumePoint && !GameCanvas.vibrationEnabled) {
                isInSpecialList(1030);

                if (screenMode != 136) {
                  bufferPos = alertCountA;
                  selectedIndex2 = alertCountB;
                }

                cursorA = byteCount;

                return;
              } else {
                if (GameCanvas.canAct && !GameCanvas.gameOver && !hasResumePoint) {
                  isInSpecialList(256);
                  GameCanvas.transitionSprite.setAnimation(6, 0);
                } else {
                  busy4 = false;

                  if (progressStage == 1) {
                    busy4 = true;
                  }

                  if (!GameCanvas.canAct || GameCanvas.gameOver) {
                    if (GameCanvas.gameOver) {
                      isWaiting();
                    } else {
                      isInSpecialList(136);
                    }
                  }
                }

                for (int i = 0; i < 2; i++) {
                  for (int i1 = 0; i1 < 30; i1++) {
                    byte[] bs = GameCanvas.currentOrder[i];
                    byte[] bs1 = GameCanvas.boardOrder[i];
                    byte[] bs2 = GameCanvas.cardSubMap[i];
                    byte b1 = (byte) i1;
                    bs2[i1] = b1;
                    bs1[i1] = b1;
                    bs[i1] = b1;
                  }
                }

                break;
              }
          }
        } else if (GameCanvas.consumeInput(256)) {
          int option = selectedIndex3;

          if (selectedIndex3 <= 9 && (flags2[option - 1] & 1) == 0) {
            prevPage = selectedIndex3;
            animating2 = true;
            animFrame2 = 0;
            MenuScreen.selectedIndex3 = nextByStage[progressStage];
            moveCursor(selectedIndex3, false);

            return;
          }

          if (selectedIndex3 <= 9 && GameCanvas.consumeInput(8192) && (flags2[2] & 1) != 0
            && (flags2[0] & 1) != 0) {
            option = 1;
            dirty2 = true;
          }

          switch (option) {
            case 1:
              if ((flags2[0] & 8) != 0 && progressStage == 3) {
                flags2[0] &= 0xFFFFFFF5;
                requestConfirm(256);

                return;
              }

              if (hasResumePoint && !GameCanvas.vibrationEnabled) {
                isInSpecialList(1030);

                if (screenMode != 136) {
                  bufferPos = alertCountA;
                  selectedIndex2 = alertCountB;
                }

                cursorA = byteCount;

                return;
              } else {
                if (GameCanvas.canAct && !GameCanvas.gameOver && !hasResumePoint) {
                  isInSpecialList(256);
                  GameCanvas.transitionSprite.setAnimation(6, 0);
                } else {
                  busy4 = false;

                  if (progressStage == 1) {
                    busy4 = true;
                  }

                  if (GameCanvas.consumeInput(256) && !dirty2) {
                    busy4 = true;
                  }

                  if (!GameCanvas.canAct || GameCanvas.gameOver) {
                    if (GameCanvas.gameOver) {
                      isWaiting();
                    } else {
                      isInSpecialList(136);
                    }
                  }
                }

                for (int i = 0; i < 2; i++) {
                  for (int i1 = 0; i1 < 30; i1++) {
                    byte[] bs = GameCanvas.currentOrder[i];
                    byte[] bs1 = GameCanvas.boardOrder[i];
                    byte[] bs2 = GameCanvas.cardSubMap[i];
                    byte b1 = (byte) i1;
                    bs2[i1] = b1;
                    bs1[i1] = b1;
                    bs[i1] = b1;
                  }
                }

                break;
              }
            case 2:
              if ((flags2[1] & 8) != 0) {
                flags2[1] &= 0xFFFFFFF7;
                requestConfirm(1030);

                return;
              } else {
                if ((flags2[1] & 4) != 0) {
                  flags2[1] &= 0xFFFFFFFB;
                }

                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(1030);

                break;
              }
            case 3:
              if ((flags2[2] & 2) != 0 && progressStage == 1) {
                flags2[2] &= 0xFFFFFFFD;
                flags2[8] |= 3;
                progressStage++;
                requestConfirm(512);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(512);

                break;
              }

            case 4:
              if ((flags2[3] & 2) != 0 && progressStage == 7) {
                flags2[3] &= 0xFFFFFFFD;
                flags2[5] |= 3;
                progressStage++;
                requestConfirm(520);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(520);

                break;
              }
            case 5:
              if ((flags2[4] & 2) != 0 && progressStage == 6) {
                flags2[4] &= 0xFFFFFFFD;
                flags2[3] |= 3;
                progressStage++;
                requestConfirm(1037);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(1037);

                break;
              }
            case 6:
              if ((flags2[5] & 2) != 0 && progressStage == 8) {
                flags2[5] &= 0xFFFFFFFD;
                progressStage++;
                requestConfirm(8200);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(8200);

                break;
              }
            case 7:
              if ((flags2[6] & 4) != 0) {
                flags2[6] &= 0xFFFFFFFB;
              }

              if ((flags2[6] & 2) != 0 && progressStage == 0) {
                flags2[6] &= 0xFFFFFFFD;
                flags2[2] |= 3;
                progressStage++;
                requestConfirm(8192);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(8192);

                break;
              }
            case 8:
              if ((flags2[7] & 2) != 0 && progressStage == 5) {
                flags2[7] &= 0xFFFFFFFD;
                flags2[4] |= 3;
                progressStage++;
                requestConfirm(2055);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);

                if (GameCanvas.effectsPaused) {
                  GameCanvas.prepareMode(false, 3);
                } else if (GameCanvas.effectsStopped) {
                  GameCanvas.prepareMode(false, 2);
                } else {
                  GameCanvas.clearAllCounts();
                }

                GameCanvas.fillIds(32, GameCanvas.cardIds2);

                isInSpecialList(2055);

                break;
              }
            case 9:
              if ((flags2[8] & 2) != 0 && progressStage == 2) {
                flags2[8] &= 0xFFFFFFFD;
                flags2[0] |= 3;
                progressStage++;
                requestConfirm(16384);

                return;
              } else {
                GameCanvas.transitionSprite.setAnimation(6, 0);
                isInSpecialList(16384);

                break;
              }
            case 10:
              confirmStep = 2;
              confirmActive = true;
              GameCanvas.busy2 = false;

              break;
          }
        } else if (GameCanvas.consumeInput(2048) && GameCanvas.cheatEnabled) {
          GameCanvas.paused = !GameCanvas.paused;
        } else if (GameCanvas.consumeInput(512) && GameCanvas.cheatEnabled) {
          GameCanvas.lives = ++GameCanvas.lives % 4;

          if (GameCanvas.lives == 0) {
            GameCanvas.lives = 1;
          }
        } else if (GameCanvas.paused && GameCanvas.consumeInput(1024) && GameCanvas.cheatEnabled) {
          GameCanvas.gameOver = !GameCanvas.gameOver;
        } else {
          GameCanvas.consumeInput(32);
          GameCanvas.consumeInput(8);

          if (GameCanvas.consumeInput(4096)) {
            if (hasSelection && MenuScreen.selectedIndex3 > 9) {
              MenuScreen.selectedIndex3 = 9;
              GameCanvas.markerSprite.setAnimation(22, 0);
              GameCanvas.markerSprite.setPosition(
                pageCoords[selectedIndex3 - 1 << 1], pageCoords[(selectedIndex3 - 1 << 1) + 1] + 25);
            }

            hasSelection = !hasSelection;
            GameCanvas.legendSprite.setAnimation(hasSelection ? 9 : 10, 0);
          }
        }

        if (GameCanvas.consumeInput(85)) {
          GameCanvas.columnWidth = 0;
          GameCanvas.connected = true;
          confirmPending2 = false;
          titleId = firstRowOffsets[MenuScreen.selectedIndex3 - 1];
          firstColValue = firstColOffsets[MenuScreen.selectedIndex3 - 1];
        }
      }
    }
  }

  private static void isWaiting() {
    if (GameCanvas.gameOver || GameCanvas.stage == 2 && GameCanvas.roundNumber <= 2) {
      drawRadar();
    }

    GameCanvas.cellInfo[(GameCanvas.currentMonth << 5) + 4 * GameCanvas.levelTimer] = -2;

    GameCanvas.dirty = true;

    if (GameCanvas.gameOver && GameCanvas.canAct) {
      GameCanvas.recordSaved = false;

      if (GameCanvas.selectedIndex != -1) {
        editing = true;
        cursorX4 = -1;
        cursorY = -1;
        countFreeSlots();
        editing = false;
      }
    } else {
      if (!introActive) {
        endSession(true);
      }
    }

    isInSpecialList(136);

    if (GameCanvas.stage != 0 && GameCanvas.stage != 4 && GameCanvas.stage != 5) {
      GameCanvas.optionsData[GameCanvas.stage - 1] = 1;

      for (int i = 0; i < 5; i++) {
        GameCanvas.effectX[i] = GameCanvas.effectY[i];
      }

      GameCanvas.bonusPoints = GameCanvas.queueSize;
      GameCanvas.queueSize = 0;
    }
  }

  private static void endSession(boolean z) {
    if (z) {
      GameCanvas.fillBytes(GameCanvas.moveLog, (byte) -1);
    }

    if (editing && GameCanvas.stage != 4) {
      cursorX4 = (GameCanvas.randomRange(0, 15));
    }

    if (GameCanvas.stage == 3) {
      for (int i = 0; i < 16; i++) {
        if (i == GameCanvas.selectedIndex || i == GameCanvas.effectDuration) {
        } else {
          GameCanvas.updateEntry(1, GameCanvas.cardIds2[i], 0);
        }
      }

      GameCanvas.rankTeams();
      GameCanvas.rebuildStandings(false, true);

      if (z) {
        GameCanvas.prepareMode(true, 3);
        GameCanvas.saveStage(GameCanvas.stage, true, GameCanvas.musicVolume);
      }
    } else if (GameCanvas.stage == 2) {
      if (GameCanvas.musicVolume <= 2) {
        GameCanvas.startRound(GameCanvas.musicVolume, z);

        return;
      }

      for (int i = 0; i < 16; i++) {
        if (i == GameCanvas.selectedIndex || i == GameCanvas.effectDuration) {
        } else {
          GameCanvas.updateEntry(1, GameCanvas.cardIds2[i], 0);
        }
      }

      GameCanvas.rankTeams();
      GameCanvas.rebuildStandings(true, true);

      if (z) {
        GameCanvas.prepareMode(true, 2);
        GameCanvas.saveStage(GameCanvas.stage, true, GameCanvas.musicVolume);
      }
    } else if (GameCanvas.stage == 1) {
      for (int i = 0; i < GameCanvas.scores[GameCanvas.cursorPos]; i++) {
        if (i == GameCanvas.selectedIndex || i == GameCanvas.effectDuration) {
        } else {
          GameCanvas.updateEntry(1, GameCanvas.cardIds2[i], 0);
        }
      }

      GameCanvas.rankTeams();

      GameCanvas.finishLeague(true, false);
    } else {
      if (GameCanvas.stage == 4 && !GameCanvas.dealt) {
        GameCanvas.cellCount = 0;

        GameCanvas.startMatch(0, 1, false, false, false, false, -1, false);
      }
    }
  }

}
