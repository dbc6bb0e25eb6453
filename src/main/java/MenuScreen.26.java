public final class MenuScreen
  extends GameCanvas
{
  public static int screenMode;
  public static boolean confirmPending2;
  public static boolean confirmPending3;
  public static boolean confirmRestartOpen;
  
  static int selectedIndex3;
  
  private static boolean canClaimSlot;
  
  private static int interactionResult;
  
  private static boolean hasSelection2;
  
  private static int pendingActionCode;
  
  private static int[][] fallbackTable;
  
  private static int exitCode2;
  
  private static void drawMenu(int mode)
  {
    byte boardIndex = GameCanvas.boardOrder[0][GameCanvas.cursorIndex];
    int slot = GameCanvas.getPageSlot(GameCanvas.cheatCode, GameCanvas.boardOrder[0][GameCanvas.cursorIndex]);
    int category = GameCanvas.getCategory(slot);
    boolean firstSet = (category & 0x1) != 0;
    boolean secondSet = (category & 0x2) != 0;
    // bit 8 of the category selects the two-entry menu
    int compact = (category & 0x8) != 0 ? 1 : 0;
    int lineStep = 1;
    int lineOffset = -16;

    GameCanvas.graphics.setColor(13421772);
    GameCanvas.graphics.setClip(0, 0, 240, 304);

    GameCanvas.backdrop.draw(GameCanvas.graphics, 14, 24, 70, 0, 0, 0);

    GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(777), 28, 78, 0, 1, 1);

    if ((compact != 0) && (mode == 0)) {
      drawLabel(GameCanvas.getString(130), 56, 98, selectedIndex3 == 0);
      drawLabel(GameCanvas.getString(171), 56, 114, selectedIndex3 == 1);
    }
    else {
      for (int row = 0; row < (mode == 0 ? 6 : 3); row++) {
        if ((row == 3) && (screenMode == 257))
          continue;
        int skip = 0;
        if ((mode == 0) && (row > 3) && (screenMode == 257))
          skip = 1;
        int y = (row - skip << 4) + 16;
        if (mode == 0) {
          y += 82;
        }
        else {
          y += 104;
        }
        int textId = fallbackTable[mode][row];
        if ((mode == 0) && ((row == 1) || (row == 2))) {
          if (row == 1) {
            textId = !firstSet ? 757 : 758;
          }
          else {
            textId = !secondSet ? 757 : 758;
          }
        }
        drawLabel(
          GameCanvas.replaceMarkers(GameCanvas.getString(textId), "KEY_TRANS", row == 1 ? GameCanvas.getString(96) : row == 2 ? GameCanvas.getString(407) : "", "", ""), 
          56, 
          y, 
          selectedIndex3 == row);
      }
    }

    updateCursorRange(0, 3);

    String message;
    
    if (confirmPending2) {
      if (mode == 0) {
        showPanel(GameCanvas.getString(450), -1, 1, true);
      }
      else {
        message = "";
        switch (interactionResult) {
        case 0: 
          message = GameCanvas.getString(456) + 
            " " + 
            (hasSelection2 ? GameCanvas.getString(463) : GameCanvas.getString(464)) + " ";

          if (hasSelection2)
            message = message + GameCanvas.getString(465);
          break;
        case 1: 
          message = GameCanvas.getString(467) + 
            " " + 
            (hasSelection2 ? GameCanvas.getString(463) : GameCanvas.getString(464)) + " ";

          if (hasSelection2)
            message = message + GameCanvas.getString(468);
          break;
        }

        showPanel(message, -1, 1, true);
      }
      if (GameCanvas.consumeInput(256)) {
        confirmPending2 = false;
      }
      return;
    }

    if (confirmRestartOpen) {
      if (mode == 1) {
        if ((GameCanvas.saveBuffer[772] > 8) && (hasSelection2))
          message = GameCanvas.getString(471) + " " + GameCanvas.getString(472);
        else {
          message = GameCanvas.getString(460);	
        }
      }
      else message = GameCanvas.getString(451);	
      showPanel(message, -1, 1, true);
      if (GameCanvas.consumeInput(8448)) {
        confirmRestartOpen = false;
      }
      return;
    }

    if (confirmPending3) {
      applyAssignment(firstSet, secondSet, category, 1);
      return;
    }

    if ((mode == 0) && (compact != 0))
      selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, 2, true);
    else {
      selectedIndex3 = GameCanvas.stepVertical(1, 16, selectedIndex3, mode == 0 ? 6 : 3, true);

      if ((mode == 0) && (selectedIndex3 == 3) && (screenMode == 257))
      {
        if (GameCanvas.consumeInput(16)) {
          selectedIndex3 += 1;
        }
        else if (GameCanvas.consumeInput(1)) {
          selectedIndex3 -= 1;
        }
      }
    }
    if (GameCanvas.consumeInput(4096)) {
      if ((mode & 0x1) != 0) {
        exitCode2 -= 1;
      } else {
        resetLevelState();
      }
    }
    if (GameCanvas.consumeInput(8448)) {
      if (mode == 0) {
        if ((compact != 0) && (selectedIndex3 == 1)) {
          resetLevelState();
          return;
        }

        switch (selectedIndex3)
        {
        case 0: 
          exitCode2 = 1;
          selectedIndex3 = 0;
          break;
        case 1: 
        case 2: 
        case 3: 
          if (selectedIndex3 == 1)
          {
            int claimed = 0;
            for (int index = 0; index < 30; index++) {
              if (GameCanvas.readIntAt(GameCanvas.cache, index * 22 + 8) == 1) {
                claimed++;
              }
            }
            if ((claimed <= 1) && ((category & 0x1) == 0) && ((category & 0x2) == 0) && (GameCanvas.readIntAt(GameCanvas.cache, boardIndex * 22 + 8) == 1))
            {
              canClaimSlot = true;
            }
            else
              canClaimSlot = false;
          }
          confirmPending3 = true;
          break;
        case 4: 
          int slotIndex = GameCanvas.findSlot(slot);
          if (GameCanvas.getAge(slot) >= 36) {
            confirmRestartOpen = true;
          }
          else
          {
            if ((GameCanvas.contractData[(slotIndex * 3 + 2)] == 1) || (isTeamTaken(slot, GameCanvas.cheatCode, 7))) {
              confirmPending2 = true;
            } else {
              if (screenMode != 513)
                pendingActionCode = screenMode;
              isInSpecialList(131074);
            }
          }
          break;
        case 5: 
          resetLevelState();
        }
      }
      else
        switch (selectedIndex3) {
        case 0: 
        case 1: 
          int base = slot * 36;
          int statIndex = base + 14;
          int bonusIndex = base + 15;
          int flagBits = (GameCanvas.getSlotFlag(slot, 14) & 0xF0) >> 4;
          hasSelection2 = true;
          GameCanvas.saveBuffer[772] = ((byte)(GameCanvas.saveBuffer[772] + 1));
          interactionResult = selectedIndex3;

          if ((GameCanvas.saveBuffer[772] > 8) || (!hasSelection2))
          {
            confirmRestartOpen = true;
          }
          else {
            if (selectedIndex3 == 0)
            {
              buildCardStats(flagBits, statIndex);
              GameCanvas.cache[GameCanvas.boardOrder[0][GameCanvas.cursorIndex] * 22 + 4] = ((byte)((GameCanvas.scratch[statIndex] & 0xF0) >> 4));
            }
            else {
              GameCanvas.scratch[bonusIndex] = 99;
              GameCanvas.cache[GameCanvas.boardOrder[0][GameCanvas.cursorIndex] * 22 + 19] = ((byte)(99 - GameCanvas.scratch[bonusIndex]));
            }
            confirmPending2 = true;
          }
          break;
        case 2: 
          int previousExit = exitCode2;
          exitCode2 = 0;
          int previousIndex = selectedIndex3;
          selectedIndex3 = 0;
        }
    }
  }
}
