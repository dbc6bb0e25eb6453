import javax.microedition.rms.RecordStore;

public final class MenuScreen extends GameCanvas
{
	public static int screenMode;

	static int selectedIndex3;

	private static int pendingIndex;
	public static int pageIndex;

	public static boolean confirmPending2;
	public static int confirmStep;

	private static String coachName;

	private static int[] headerLabelIds;

	private static int[] columnX;

	private static int[] evenCodes;
	private static int[] lastNameIds;
	private static int[] groupCodes;
	private static int[] guardCodes;

	private static String[] coachNames;

	private static int optionIndex;

	private static int countdown2;
	private static int monthIndex;
	private static int dayValue;
	private static int[] daysInMonth;

	private static int menuMode;

	private static int choiceIndex2;

	private static int[] choiceLabelIds2;

	private static boolean hasChecksum;
	private static String historyText;

	private static int historyCount;
	private static int visibleRows;
	private static int bestX;
	private static int bestY;
	private static short[] candidateIds;
	private static int candidateCount;

	public static long lastFlashTime;

	static int[] playerIds;
	static int itemCount3;
	static int cursor3;
	private static boolean confirming;

	private static boolean saveLeagueSlot(int row) {
		String title;
		String message;
		drawHighlights(true, false, 0, false, MenuScreen.screenMode == 522 ? 1 : 0);
		if (screenMode == 1029) {
			title = GameCanvas.getString(1045);
		} else if (screenMode == 522) {
			title = GameCanvas.getString(991);
		} else {
			title = GameCanvas.getString(988);
		}
		if (itemCount3 == 0) {
			if (screenMode == 1029) {
				message = GameCanvas.getString(295);
				if (row == 1) {
					message = GameCanvas.getString(296);
				}
				MenuScreen.showPanel(message, -1, 1, true);
				if (GameCanvas.consumeInput(256)) {
					MenuScreen.isInSpecialList(1037);
					selectedIndex3 = 6;
				}
			} else {
				message = GameCanvas.getString(297);
				if (row == 1) {
					message = GameCanvas.getString(298);
				}
				MenuScreen.showPanel(message, -1, 2, true);
				if (GameCanvas.consumeInput(256)) {
					if (MenuScreen.confirmStep == 0) {
						if (row == 1) {
							MenuScreen.isInSpecialList(1029);
						} else if (row == 0) {
							MenuScreen.isInSpecialList(523);
						}
					} else if (row == 0) {
						MenuScreen.isInSpecialList(520);
						selectedIndex3 = 2;
					} else if (row == 1) {
						MenuScreen.isInSpecialList(1037);
						selectedIndex3 = 7;
					}
				}
			}
			return false;
		}
		int j;
		if ((j = MenuScreen.itemCount3) > 15) {
			GameCanvas.drawScrollIndicator(55, 132, 72, 0);
		}
		int item = 0;
		String s;
		for (; item < (j >= 15 ? 15 : j); item++) {
			int teamId;
			s = "";
			teamId = MenuScreen.cursor3 + item;
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(teamId + 1).toString(), 11, 64 + item * 12, 0, 1, MenuScreen.selectedIndex3 == teamId ? 1 : 0);
			if (row == 0) {
				s = GameCanvas.getRecordName(MenuScreen.playerIds[teamId]);
			} else if (row == 1) {
				s = GameCanvas.getAltName(MenuScreen.playerIds[teamId]);
			}
			if (MenuScreen.selectedIndex3 == teamId) {
				MenuScreen.coachName = s;
			}
			GameCanvas.drawText(GameCanvas.graphics, s, 27, 64 + item * 12, 0, 1, MenuScreen.selectedIndex3 == teamId ? 1 : 0);
		}
		int shown = 0;
		if (row == 0) {
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(302)).append(" ").append(GameCanvas.getRecordTag(MenuScreen.playerIds[MenuScreen.selectedIndex3])).toString(), 115, 50, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(516)).append(" ").toString(), 115, 64, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.recordTable[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 18 + 5] * 12), 220, 79, 0, 4, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(301)).append(" ").toString(), 115, 94, 0, 1, 0);
			GameCanvas.menuSprite.setMode(0);
			int i = 0;
			for (i = 0; i < 11; i++) {
				if (GameCanvas.recordTable[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 18 + 7 + i] == 1) {
					GameCanvas.menuSprite.drawFrame(GameCanvas.graphics, i, 120 + shown % 2 * 60, 105 + shown / 2 * 69, 0);
					int spaceIndex;
					if ((spaceIndex = (s = GameCanvas.getString(GameCanvas.choiceLabelIds[i])).indexOf(" ")) != -1) {
						s = new StringBuffer().append(s.substring(0, spaceIndex)).append("^").append(s.substring(spaceIndex + 1)).toString();
					}
					GameCanvas.layoutText(s, 135 + shown % 2 * 60, 149 + shown / 2 * 69, 10, 0, 2, 0, -1, false, false, 135 + shown % 2 * 60 + (shown % 2 + 1) * 30, false);
					shown++;
				}
			}
		} else if (row == 1) {
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(302)).append(" ").append(GameCanvas.getAltTag(MenuScreen.playerIds[MenuScreen.selectedIndex3])).toString(), 115, 60, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(300)).append(" ").toString(), 115, 80, 0, 1, 0);
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.recordTable2[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 10 + 3] * 12), 220, 95, 0, 4, 0);
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append(GameCanvas.getString(303)).append(" ").toString(), 115, 110, 0, 1, 0);
			for (int position = 0; position < 2; position++) {
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(position + 304), 125, 130 + position * 29, 0, 1, 0);
				drawStepBar(5 - GameCanvas.recordTable2[MenuScreen.playerIds[MenuScreen.selectedIndex3] * 10 + 4 + position], 135, 142 + position * 29, true);
			}
			int offset;
			if (screenMode == 1027) {
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(1010), 125, 188, 0, 1, 0);
				offset = 592 + MenuScreen.selectedIndex3 * 6;
				int y;
				if (GameCanvas.saveBuffer[offset + 1] == 0) {
					y = 1013;
				} else if (GameCanvas.saveBuffer[offset + 1] == 1) {
					y = 1012;
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getLabelRef(GameCanvas.readShortAt(GameCanvas.saveBuffer, offset + 3)), 135, 212, 0, 1, 0);
				} else {
					y = 1011;
				}
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(y), 135, 200, 0, 1, 0);
			}
		}
		if (title != null) {
			MenuScreen.openResourceStream(title);
		}
		if (MenuScreen.confirmPending2) {
			return false;
		}
		if (GameCanvas.consumeInput(16)) {
			if (MenuScreen.selectedIndex3 == MenuScreen.cursor3 + 10) {
				if (MenuScreen.cursor3 == MenuScreen.itemCount3 - 11) {
					MenuScreen.cursor3 = 0;
				} else {
					MenuScreen.cursor3++;
				}
			}
			MenuScreen.selectedIndex3 = GameCanvas.wrapIndex(++MenuScreen.selectedIndex3, MenuScreen.itemCount3);
			GameCanvas.busy2 = true;
			GameCanvas.scrollX = 240;
		} else if (GameCanvas.consumeInput(1)) {
			if (MenuScreen.selectedIndex3 == MenuScreen.cursor3 && MenuScreen.itemCount3 > 11) {
				if (MenuScreen.cursor3 == 0) {
					MenuScreen.cursor3 = MenuScreen.itemCount3 - 11;
				} else {
					MenuScreen.cursor3--;
				}
			}
			MenuScreen.selectedIndex3 = GameCanvas.wrapIndex(--MenuScreen.selectedIndex3, MenuScreen.itemCount3);
			GameCanvas.busy2 = true;
			GameCanvas.scrollX = 240;
		}
		return true;
	}

	private static void drawStepBar(int stepCount, int x, int y, boolean direction) {
		int step = direction ? 14 : -14;
		if (!direction) {
			x -= 14;
		}
		for (int i = 0; i < stepCount; i++) {
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 32, x + i * step, y, 0);
		}
	}

	private static void drawCenteredBar(int barPattern, int centerX, int centerY) {
		int startX = centerX - (barPattern * 13 >> 1);
		for (int i = 0; i < barPattern; i++) {
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 32, startX + i * 13, centerY - 4, 0);
		}
	}

	private static void initDeckSprites() {
		for (int i = 0; i < 204; i++) {
			GameCanvas.evalScores[i] = (short) (GameCanvas.computeScore(i, false) * 3 + GameCanvas.getPageValue(i) / 5);
		}
		GameCanvas.histA[0] = GameCanvas.getPageValue(GameCanvas.cheatCode) - GameCanvas.scoreE;
		GameCanvas.histB[0] = GameCanvas.getPageCost(GameCanvas.cheatCode) / 10;
		GameCanvas.histC[0] = (GameCanvas.getPageCost(GameCanvas.cheatCode) + (GameCanvas.getPageValue(GameCanvas.cheatCode) - GameCanvas.scoreE) * 12 + (baseY2 - baseX2)) / 10;
	}
	/**
	 * 按评分从高到低重排球队编号，奇数位保存上一次的排名
	 */
	private static void findMinSlot() {
		try
		{
		    int i, j;
			short[] s1 = new short[204];
			GameCanvas.evalScores[GameCanvas.cheatCode] = GameCanvas.assetId;
			for (i = 0; i < 204; i++) {
				s1[i] = GameCanvas.evalScores[i];
			}
			for (i = 0; i < 204; i++) {
				GameCanvas.moveBuf[(i << 1) + 1] = GameCanvas.moveBuf[i << 1];
				GameCanvas.moveBuf[i << 1] = (byte) i;
			}
			for (i = 0; i < 204 - 1; i++) {
				for (j = i; j < 204; j++) {
					if (s1[j] > s1[i]) {
						short tmpScore = s1[i];
						s1[i] = s1[j];
						s1[j] = tmpScore;
						byte tmpRank = GameCanvas.moveBuf[i << 1];
						GameCanvas.moveBuf[i << 1] = GameCanvas.moveBuf[j << 1];
						GameCanvas.moveBuf[j << 1] = tmpRank;
					}
				}
			}
			return;
		}
		catch (Exception exception)
		{
			return;
		}
	}

	private static void readInputByte() {
		for (int i = 0; i < 4; i++) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(headerLabelIds[i]), columnX[i], 47, 0, 2, 1);
		}

		int teamId;
		for (int row = 0; row < 11; row++) {
			String s1;
			int team = pageIndex >= 11 && row == 10 ? pageIndex : row;
			GameCanvas.drawText(GameCanvas.graphics, new StringBuffer().append("").append(team + 1).toString(), columnX[0], 67 + row * 20, 0, 2, 0);
			teamId = GameCanvas.moveBuf[team << 1] & 255;
			s1 = (s1 = teamId == GameCanvas.cheatCode ? coachNames[1] : GameCanvas.getString2(teamId)).trim();
			if (s1.length() <= 10 && GameCanvas.measureText(s1, 0) <= 65 || GameCanvas.lastInputTime - lastFlashTime <= 20L) {
				if (s1.length() > 10) {
					s1 = s1.substring(0, 10);
				}
			} else {
				GameCanvas.drawClippedText(s1, 48, 67 + row * 20, 65, 8, 0, false, 0);
				s1 = null;
			}
			if (s1 != null) {
				GameCanvas.drawText(GameCanvas.graphics, s1, columnX[1], 67 + row * 20, 0, 2, 0);
			}
			if (teamId != GameCanvas.cheatCode || GameCanvas.animFrame % 10 < 5) {
				GameCanvas.drawGlyphBox(GameCanvas.graphics, teamId, columnX[2] - 10, 67 + row * 20 - 5);
			}
			byte bar = 0;

			for (int level = 4; level >= 0; level--) {
				if (GameCanvas.evalScores[teamId] > GameCanvas.effectDeltas[level]) {
					bar = (byte) level;
					break;
				}
			}
			GameCanvas.graphics.setClip(0, 0, 240, 304);

			drawCenteredBar(bar + 1, columnX[3], 67 + row * 20);
		}
	}

	private static void updateOptionsMenu() {
		openResourceStream(GameCanvas.getString(769));
		for (int option = 0; option < 3; option++) {
			drawLabel(GameCanvas.getString(choiceLabelIds2[option]), 50, 90 + option * 30, selectedIndex3 == option );
		}

		if (GameCanvas.consumeInput(8448)) {
			if (selectedIndex3 == 0) {
				choiceIndex2 = 0;
			} else if (selectedIndex3 == 1) {
				choiceIndex2 = 1;
			} else if (selectedIndex3 == 2) {
				choiceIndex2 = 2;
			}
			MenuScreen.coachNames[1] = "";
			MenuScreen.coachNames[0] = "";

			isInSpecialList(34);
		} else if (GameCanvas.consumeInput(4096)) {
			selectedIndex3 = 0;
			isInSpecialList(48);
		} else if (GameCanvas.consumeInput(1)) {
			selectedIndex3 = (selectedIndex3 - 1 + 3) % 3;
		} else if (GameCanvas.consumeInput(16)) {
			selectedIndex3 = (selectedIndex3 + 1) % 3;
		}
	}

	private static void updateSettingsMenu() {
		for (int i = 0; i < groupCodes.length - 2; i++) {
			String code, value;
			int xO, yO, length;
			boolean FOC, FC, NOF;
			if (i < 2) {
				drawLabelField(GameCanvas.getString(groupCodes[i]), coachNames[i],  20, 75 + i * 25, 100, i == selectedIndex3, false, true);
			} else if (i == 6) {
				drawSelectedField(GameCanvas.getString(groupCodes[i]), coachNames[i], 20, 175, 170, i == selectedIndex3, false, i == selectedIndex3);
			} else {
				if (i < 2 || i > 4) {
					code = GameCanvas.getString(groupCodes[i]);
					value = GameCanvas.getString(guardCodes[optionIndex]);
					xO = 20;
					yO = 75 + 25 * (i - 2);
					length = 170;
					FOC = i == selectedIndex3;
					FC = false;
					if (i == selectedIndex3) {
						NOF = true;
					} else {
						NOF = false;
					}
				} else if (i == 2) {
					code = GameCanvas.getString(groupCodes[3]);
					value = new StringBuffer().append(monthIndex < 9 ? "0" : "").append(monthIndex + 1).append("").toString();
					xO = 170;
					yO = 75 + i * 25;
					length = 130;
					FOC = i == selectedIndex3;

					FC = false;
					NOF = false;
				} else if (i == 3) {
					code = GameCanvas.getString(groupCodes[4]);
					value = new StringBuffer().append(dayValue < 9 ? "0" : "").append(dayValue + 1).append("").toString();
					xO = 120;
					yO = 75 + 25 * (i - 1);
					length = 160;
					FOC = i == selectedIndex3;

					FC = false;
					NOF = false;
				} else {
					drawSelectedField(GameCanvas.getString(groupCodes[2]), new StringBuffer().append(countdown2 + 1947).append("").toString(), 20, 75 + 25 * (i - 2), 200, selectedIndex3 == i, false, selectedIndex3 >= 2 && selectedIndex3 <= 4);
					continue;
				}
				drawSelectedField(code, value, xO, yO, length, FOC, FC, NOF);
			}
		}
		if (MenuScreen.selectedIndex3 < 2) {
			MenuScreen.handleKeyInput( MenuScreen.selectedIndex3 <= 1, false);
			MenuScreen.coachNames[MenuScreen.selectedIndex3] = GameCanvas.debugLog.toString();
		} else if (MenuScreen.selectedIndex3 == 4) {
			if (((MenuScreen.countdown2 = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.countdown2, 60, true)) + 1947) % 4 == 0
					&& ( MenuScreen.countdown2 + 1947) % 100 != 0
					|| ( MenuScreen.countdown2 + 1947) % 400 == 0) {
				MenuScreen.daysInMonth[1] = 29;
			} else {
				MenuScreen.daysInMonth[1] = 28;
			}
			if ( MenuScreen.dayValue > MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1) {
				MenuScreen.dayValue = MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1;
			}
		} else if (MenuScreen.selectedIndex3 == 2) {
			MenuScreen.monthIndex = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.monthIndex, 12, true);
			if ( MenuScreen.dayValue > MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1) {
				MenuScreen.dayValue = MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1;
			}
		} else if (MenuScreen.selectedIndex3 == 3) {
			MenuScreen.dayValue = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.dayValue, MenuScreen.daysInMonth[MenuScreen.monthIndex], true);
		} else {
			MenuScreen.optionIndex = GameCanvas.stepVertical(2097216, 8388612, MenuScreen.optionIndex, guardCodes.length, true);
			MenuScreen.coachNames[5] = GameCanvas.getString(guardCodes[MenuScreen.optionIndex]);
		}
		if (MenuScreen.confirmPending2) {
			GameCanvas.mixLooping = false;
			MenuScreen.showPanel(GameCanvas.getString(333), -1, 1, true);
			if (GameCanvas.consumeInput(256)) {
				MenuScreen.confirmPending2 = false;
			}
			return;
		}
		MenuScreen.selectedIndex3 = GameCanvas.stepVertical((MenuScreen.selectedIndex3 > 1 && MenuScreen.selectedIndex3 < 6 ? 524288 : 0) | 1, (MenuScreen.selectedIndex3 > 1 && MenuScreen.selectedIndex3 < 6 ? 33554432 : 0) | 16, MenuScreen.selectedIndex3, groupCodes.length - 2, true);
		if (GameCanvas.busy2 && MenuScreen.selectedIndex3 < 2) {
			GameCanvas.debugLog.setLength(0);
			GameCanvas.debugLog.append(MenuScreen.coachNames[MenuScreen.selectedIndex3]);
			GameCanvas.mixStopped = false;
		}
		if (GameCanvas.consumeInput(4096)) {
			MenuScreen.countdown2 = 30;
			MenuScreen.dayValue = 0;
			MenuScreen.monthIndex = 0;
			GameCanvas.debugLog.setLength(0);
			GameCanvas.debugLog.append("");
			String[] defaults = {"", "", "1970", "01", "01", "00"};
			for (int k = 0; k < MenuScreen.coachNames.length; k++) {
				MenuScreen.coachNames[k] = defaults[k];
			}
			if (MenuScreen.menuMode == 1) {
				MenuScreen.isInSpecialList(49);
			} else {
				MenuScreen.isInSpecialList(48);
			}
		} else if (GameCanvas.consumeInput(8192)) {
			for (int k = 0; k < MenuScreen.coachNames.length - 1; k++) {
				if (MenuScreen.coachNames[k].equals("")) {
					MenuScreen.confirmPending2 = true;
					GameCanvas.resetState();
					return;
				}
			}
			GameCanvas.mixLooping = false;
			GameCanvas.mixStopped = false;
			MenuScreen.persistProfile(true, true);

			MenuScreen.isInSpecialList(36);
			MenuScreen.confirming = true;
			GameCanvas.resetState();
		} else if (GameCanvas.consumeInput(2048)) {
			MenuScreen.optionIndex = 0;
			MenuScreen.coachNames[0] = GameCanvas.getString(evenCodes[MenuScreen.optionIndex]).toUpperCase();
			MenuScreen.coachNames[1] = GameCanvas.getString(lastNameIds[MenuScreen.optionIndex]).toUpperCase();
			if (MenuScreen.selectedIndex3 == 0) {
				GameCanvas.debugLog = new StringBuffer(MenuScreen.coachNames[0]);
			} else if (MenuScreen.selectedIndex3 == 1) {
				GameCanvas.debugLog = new StringBuffer(MenuScreen.coachNames[1]);
			}
			MenuScreen.countdown2 = GameCanvas.randomRange(0, 30);
			MenuScreen.monthIndex = GameCanvas.randomRange(0, 11);
			MenuScreen.dayValue = GameCanvas.randomRange(0, 30);
			if ( MenuScreen.dayValue > MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1) {
				MenuScreen.dayValue = MenuScreen.daysInMonth[MenuScreen.monthIndex] - 1;
			}
			MenuScreen.coachNames[5] = GameCanvas.getString(guardCodes[MenuScreen.optionIndex]);
			GameCanvas.playSound(7);
		}
		MenuScreen.openResourceStream(GameCanvas.getString(960));
	}
	private static void drawScrollText() {
		GameCanvas.columnHeight = GameCanvas.columnWidth;
		for (int i = 0; i < groupCodes.length; i++) {
			if (i == 2) {
				GameCanvas.columnHeight = 104;
			} else {
				GameCanvas.columnHeight = 70 + 17 * (i > 2 ? i - 2 : i);
			}
			if (i == 7 || i == 6) {
				GameCanvas.columnHeight += 17;
			}
			if (i >= 6 && i == 7) {
				MenuScreen.visibleRows = (200 - GameCanvas.columnHeight) / 12;
			}
			if (GameCanvas.columnHeight > 65 && GameCanvas.columnHeight < 200 && i != 7 || i == 7 && GameCanvas.columnHeight + (MenuScreen.historyCount - 1) * 12 > 65 && GameCanvas.columnHeight < 200) {
				if (i >= 2 && i <= 4) {
					if (i == 2) {
						drawInfoRow(GameCanvas.getString(groupCodes[i]), GameCanvas.formatDate(MenuScreen.coachNames[3], MenuScreen.coachNames[4], MenuScreen.coachNames[2]), 15, GameCanvas.columnHeight, false);
					}
				} else if (i == 7) {
					GameCanvas.sessionId = GameCanvas.columnHeight;
					GameCanvas.drawTextBlock(MenuScreen.historyText, 15, GameCanvas.columnHeight, 10, 0, 1, 0, MenuScreen.visibleRows);
				} else if (i == 6) {
					drawInfoRow(GameCanvas.getString(groupCodes[i]), "", 15, GameCanvas.columnHeight, false);
				} else {
					drawInfoRow(GameCanvas.getString(groupCodes[i]), coachNames[i],  15, GameCanvas.columnHeight, false);
				}
			}
		}
		if (MenuScreen.hasChecksum && --GameCanvas.columnWidth + MenuScreen.historyCount * 12 + 150 < 65) {
			GameCanvas.columnWidth = 200;
		}
	}

	private static void drawTable(int x1, int y1, int L, int j, int k1, int l, int[] arr, int arr1[], String[] arr2) {
		GameCanvas.graphics.setClip(0, 0, 240, 304);

		int parseInt = L / l;
		for (int labelRow = 1; labelRow < 5; labelRow++) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(arr1[labelRow - 1]), 20, 108 + labelRow * 20, 0, 1, 0);
		}
		for (int col = 1; col < l; col++) {
			GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(arr[col - 1]), 40 + col * parseInt + (l >= 4 ? (col == 4 ? 5 : 15) : 28), 108, 0, 2, 1);
		}
		for (int row = 1; row < 5; row++) {
			for (int col = 1; col < l; col++) {
				GameCanvas.drawText(GameCanvas.graphics, arr2[(row - 1) * (l - 1) + col - 1], 40 + col * parseInt + (l >= 4 ? (col == 4 ? 5 : 15) : 28), 108 + row * 20, 0, 2, 3);
			}
		}
	}

	/**
	 * 记录格式：两个名字的字节长度、两个名字的字符、年、月、日、选项序号
	 */
	private static void persistProfile(boolean bool1, boolean bool2) {
		try
		{
			RecordStore recordStore = RecordStore.openRecordStore("minfo", true);
			if (bool1) {
				GameCanvas.assetCount = MenuScreen.coachNames[0].toCharArray().length << 1;
				GameCanvas.assetSize = MenuScreen.coachNames[1].toCharArray().length << 1;
				GameCanvas.effectMap = new byte[60];
				GameCanvas.effectMap[0] = (byte) GameCanvas.assetCount;
				GameCanvas.effectMap[1] = (byte) GameCanvas.assetSize;
				for (int i = 0; i < GameCanvas.assetCount >> 1; i++) {
					GameCanvas.effectMap[2 + (i << 1)] = (byte) (MenuScreen.coachNames[0].charAt(i) >> 8);
					GameCanvas.effectMap[2 + (i << 1) + 1] = (byte) MenuScreen.coachNames[0].charAt(i);
				}
				for (int i = 0; i < GameCanvas.assetSize >> 1; i++) {
					GameCanvas.effectMap[2 + (i << 1) + GameCanvas.assetCount] = (byte) (MenuScreen.coachNames[1].charAt(i) >> 8);
					GameCanvas.effectMap[2 + (i << 1) + 1 + GameCanvas.assetCount] = (byte) MenuScreen.coachNames[1].charAt(i);
				}

				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize] = (byte) MenuScreen.countdown2;
				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 1] = (byte) MenuScreen.monthIndex;
				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 2] = (byte) MenuScreen.dayValue;
				GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 3] = (byte) MenuScreen.optionIndex;

				if (recordStore.getNumRecords() <= 0) {
					recordStore.addRecord(GameCanvas.effectMap, 0, 60);
				}
				recordStore.setRecord(1, GameCanvas.effectMap, 0, 60);
			} else if (!bool2) {
				GameCanvas.effectMap = new byte[60];
				recordStore.getRecord(1, GameCanvas.effectMap, 0);
				GameCanvas.assetCount = GameCanvas.effectMap[0];

				GameCanvas.assetSize = GameCanvas.effectMap[1];

				char[] c, c1;
				c = new char[GameCanvas.assetCount >> 1];
				for (int i = 0; i < GameCanvas.assetCount >> 1; i++) {
					c[i] = (char) (GameCanvas.effectMap[2 + (i << 1)] << 8 | GameCanvas.effectMap[2 + (i << 1) + 1] & 255);
				}

				MenuScreen.coachNames[0] = new String(c);
				c1 = new char[GameCanvas.assetSize >> 1];
				for (int i = 0; i < GameCanvas.assetSize >> 1; i++) {
					c1[i] = (char) (GameCanvas.effectMap[2 + (i << 1) + GameCanvas.assetCount] << 8 | GameCanvas.effectMap[2 + (i << 1) + 1 + GameCanvas.assetCount] & 255);
				}

				MenuScreen.coachNames[1] = new String(c1);

				MenuScreen.coachNames[2] = new StringBuffer().append(1947 + GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize]).append("").toString();
				String s1;
				if ((s1 = new StringBuffer().append(GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 1] + 1).append("").toString()).length() == 1) {
					s1 = new StringBuffer().append("0").append(s1).toString();
				}
				MenuScreen.coachNames[3] = s1;
				if ((s1 = new StringBuffer().append(GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 2] + 1).append("").toString()).length() == 1) {
					s1 = new StringBuffer().append("0").append(s1).toString();
				}
				MenuScreen.coachNames[4] = s1;
				MenuScreen.coachNames[5] = GameCanvas.getString(guardCodes[GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 3]]);
				MenuScreen.countdown2 = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize];
				MenuScreen.monthIndex = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 1];
				MenuScreen.dayValue = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 2];
				MenuScreen.optionIndex = GameCanvas.effectMap[2 + GameCanvas.assetCount + GameCanvas.assetSize + 3];
			}
			recordStore.closeRecordStore();
			GameCanvas.effectMap = null;
			return;
		}
		catch (Exception exception)
		{
			return;
		}
	}

	private static void pickRandomCandidates() {
		if (backupBuffer == null) {
			backupBuffer = new byte[204];
		}
		System.arraycopy(GameCanvas.assetBlob, 0, backupBuffer, 0, backupBuffer.length);
		swapAdjacentGroups(false);
		GameCanvas.fillShort(candidateIds, (short) -1);
		candidateCount = 0;
		int count = GameCanvas.randomRange(1, 3);
		int tries = 0;
		int filled = 0;
		while (filled < count) {
			short id = (short)GameCanvas.randomRange(0, 203);
			if (id == GameCanvas.cheatCode || GameCanvas.cardOwned(id) == 1 || GameCanvas.countFilledPages(id) <= 16) {
				continue;
			}
			byte score = GameCanvas.computeScore(id, false);
			if (++tries > 1500) {
				break;
			}
			if (score <= bestX && score >= bestY) {
				boolean dup = false;
				for (int i = 0; i < 3; i++) {
					if (candidateIds[i] == id) {
						dup = true;
						break;
					}
				}
				if (!dup) {
					candidateIds[filled] = id;
					candidateCount++;
					filled++;
				}
			}
		}
		System.arraycopy(backupBuffer, 0, GameCanvas.assetBlob, 0, backupBuffer.length);
		backupBuffer = null;
	}

	public static int baseX2, baseY2;
	private static byte[] backupBuffer;
}
