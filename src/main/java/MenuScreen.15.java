// simple menu screen
public final class MenuScreen extends GameCanvas {

	static int screenMode;
	// screen mode to return to
	static int previousState;
	// focused menu item
	static int selectedIndex3;
	private static int actionIndex;
	public static boolean exitRequested;
	public static String statusText3;
	private static String hintText;
	public static boolean confirmPending2;
	public static boolean confirmActive;
	public static boolean confirmRestartOpen;
	private static boolean pendingBack;
	// 0 = answering YES, otherwise NO
	public static int confirmStep;
	private static int cursorC;
	private static int clipMode;
	private static int levelIndex2;
	private static int[] rowTable;
	private static int typeIndex;
	private static int actionType;
	private static int[] choiceKeys;
	private static int choice4;
	private static boolean[] seenFlags;
	// array of player indices to display
	static int[] playerIds;
	static int itemCount3;
	// first row of the current 15-row page
	static int cursor3;
	private static int listOffset;
	// current page of historyRows
	private static int cursorIndex2;
	private static byte[][] historyRows;
	private static int recordCount;
	private static int selectedPlayerId;
	private static int currentPlayerId;
	private static int cursorB2;
	private static boolean cacheEnabled;
	public static int itemCount2;
	private static byte[] currentRecord;
	private static int displayValue;
	private static int displayOffset;
	private static boolean altLayout;
	private static int[] initialPair;

	private static void runSetupScreen() {
		GameCanvas.busy2 = true;
		refreshHints(0, false);

		switch (screenMode) {
			case 524288 :
				drawLabel(GameCanvas.getString(480), 33, 80, selectedIndex3 == 0);
				drawLabel(GameCanvas.getString(481), 33, 110, selectedIndex3 == 1);

				if (confirmPending2) {
					String message;

					showPanel(message = GameCanvas.getString(482), -1, 2, true);

					if (GameCanvas.consumeInput(256)) {
						if (confirmStep == 0) {
							for (int i = 0; i < 2; i++) {
								int offset = 592 + i * 6;

								if (GameCanvas.saveBuffer[offset] == currentPlayerId) {
									for (int m = 0; m < 6; m++) {
										GameCanvas.saveBuffer[offset + m] = -1;
									}

									for (int n = 0; n < 3; n++) {
										if (GameCanvas.saveBuffer[n + 793] == -1) {
											GameCanvas.saveBuffer[n + 793] = (byte) currentPlayerId;
											break;
										}
									}

									if (i == 0) {
										for (int n = 0; n < GameCanvas.cardStatsTable[i].length; n++) {
											System.arraycopy(GameCanvas.cardStatsTable[1][n], 0, GameCanvas.cardStatsTable[0][n], 0, 6);
										}
									}

									for (int n = 0; n < GameCanvas.cardStatsTable[1].length; n++) {
										for (int m = 0; m < GameCanvas.cardStatsTable[1][n].length; m++) {
											GameCanvas.cardStatsTable[1][n][m] = -1;
										}
									}

									isInSpecialList(524295);

									return;
								}
							}
						} else {
							confirmPending2 = false;
						}

						return;
					}
				} else {
					selectedIndex3 = GameCanvas.moveCursor(1, 16, selectedIndex3, 2, true);

					if (GameCanvas.consumeInput(8448)) {
						switch (selectedIndex3) {
							case 0 :
								choice4 = 0;
								typeIndex = 0;
								levelIndex2 = 0;

								isInSpecialList(524297);

								break;

							case 1 :
								confirmPending2 = true;

								break;
						}

						return;
					}

					if (GameCanvas.consumeInput(4096)) {
						isInSpecialList(1027);

						return;
					}
				}

				break;

			case 524289 :
				exitRequested = true;

				updateMenu();

				return;

			case 524297 :
				drawSelectedField(GameCanvas.getString(483), (levelIndex2 + 1) + " " + (levelIndex2 == 0 ? GameCanvas.getString(484) : GameCanvas.getString(400)), 33, 80, 180, selectedIndex3 == 0, false, selectedIndex3 == 0);
				drawSelectedField(GameCanvas.getString(485), GameCanvas.getString(rowTable[typeIndex]), 33, 110, 180, selectedIndex3 == 1, false, selectedIndex3 == 1);
				drawSelectedField(GameCanvas.getString(486), GameCanvas.getString(choiceKeys[choice4]), 33, 140, 180, selectedIndex3 == 2, false, selectedIndex3 == 2);
				openResourceStream(GameCanvas.getString(989));

				selectedIndex3 = GameCanvas.moveCursor(1, 16, selectedIndex3, 3, true);

				if (selectedIndex3 == 0) {
					levelIndex2 = GameCanvas.moveCursor(64, 4, levelIndex2, 6, true);
				} else if (selectedIndex3 == 1) {
					typeIndex = GameCanvas.moveCursor(64, 4, typeIndex, 9, true);
				} else {
					choice4 = GameCanvas.moveCursor(64, 4, choice4, choiceKeys.length, true);
				}

				if (GameCanvas.consumeInput(8448)) {
					for (int i = 0; i < 2; i++) {
						int offset = 592 + i * 6;

						if (GameCanvas.saveBuffer[offset] == currentPlayerId) {
							GameCanvas.saveBuffer[offset + 1] = 0;

							GameCanvas.saveBuffer[offset + 5] = GameCanvas.saveBuffer[offset + 2] = (byte) (levelIndex2 + 1 << 3);
							GameCanvas.saveBuffer[offset + 3] = (byte) typeIndex;
							GameCanvas.saveBuffer[offset + 4] = (byte) choice4;

							break;
						}
					}

					isInSpecialList(524295);

					return;
				}

				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(524288);

					return;
				}

				break;

			case 524295 :
				String text = "";

				if (previousState == 524288) {
					text = GameCanvas.getString(487);
				} else if (previousState == 1038) {
					String label;
					int i = 0;

					while (i < 2) {
						int offset = 592 + i * 6;

						if (GameCanvas.saveBuffer[offset] != currentPlayerId || GameCanvas.saveBuffer[offset] != currentPlayerId) {
							i++;
						} else {
							GameCanvas.saveBuffer[offset + 1] = 1;
							GameCanvas.writeShort(GameCanvas.saveBuffer, offset + 3, (short) selectedPlayerId);

							GameCanvas.cardStatsTable[i][i == 0 ? GameCanvas.menuIconKind : GameCanvas.menuIconState][1] = 1;
							GameCanvas.writeShort(GameCanvas.cardStatsTable[i][i == 0 ? GameCanvas.menuIconKind : GameCanvas.menuIconState], 3, (short) selectedPlayerId);
							GameCanvas.addSlotValue(selectedPlayerId, 0x80 | GameCanvas.getSlotFlag(i, 4) & 0x7F, 4, false);

							break;
						}
					}

					text = GameCanvas.replaceAll(label = GameCanvas.getString(1014), "SCOUT_NAME", GameCanvas.getAltName(currentPlayerId));
				} else if (previousState == 524297) {
					String label;

					text = GameCanvas.replaceAll(label = GameCanvas.getString(488), "SCOUT_NAME", GameCanvas.getAltName(currentPlayerId));
				}

				GameCanvas.layoutText(text, 30, 100, 10, 0, 1, 0, -1, false, false, 210, false);

				if (GameCanvas.consumeInput(4096)) {
					if (actionType == 9) {
						actionType = 0;

						isInSpecialList(1048580);

						return;
					}

					isInSpecialList(1037);
				}

				break;
		}
	}

	private static void runMainScreen() {
		if ((screenMode != 1048579) && (screenMode != 1048586)) {
			if ((screenMode == 1048577) || (screenMode == 1048584) || (screenMode == 1048589) || (screenMode == 1048583) || (screenMode == 1048588) || (screenMode == 1048590)
				|| (screenMode == 1048582)) {
				GameCanvas.busy2 = true;
			}

			refreshHints(0, false);
		}

		switch (screenMode) {
			case 1048579 :
				if ((GameCanvas.cheatCode == GameCanvas.cardBackup[GameCanvas.bossHealth]) && (cursorB2 == 1)) {
					statusText3 = "";
					hintText = GameCanvas.getString(171);
				}

				beginWrite(GameCanvas.cardBackup);

				if (cursorB2 == 3) {
					cursorB2 = 1;

					return;
				}

				if (cursorB2 == 2) {
					cursorB2 = 0;

					return;
				}

				if (GameCanvas.consumeInput(8448) && (GameCanvas.cheatCode != GameCanvas.cardBackup[GameCanvas.bossHealth]) && (cursorB2 == 1)) {
					GameCanvas.cheatLength = GameCanvas.cardBackup[GameCanvas.bossHealth];
					GameCanvas.setSlot(1, GameCanvas.cheatLength, 0);
					collectFreeItems(GameCanvas.cardBackup[GameCanvas.bossHealth]);

					isInSpecialList(1048580);

					return;
				}

				if (GameCanvas.consumeInput(4096)) {
					cursorB2 = 0;

					isInSpecialList(1037);

					GameCanvas.bossHealth = 0;

					return;
				}

				break;

			case 1048580 :
				boolean inputHeld = handleInput(1);

				if (!isNoPending() && GameCanvas.consumeInput(256) && !inputHeld) {
					actionType = 1;
					MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.boardOrder[1][GameCanvas.cursorIndex]);

					isInSpecialList(1048582);

					return;
				}

				if (GameCanvas.consumeInput(1024)) {
					int i = 0;

					for (int offset = 0; offset < 2; offset++) {
						if (GameCanvas.saveBuffer[592 + (offset * 6)] != -1) {
							i++;
						}
					}

					if (i > 0) {
						MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.cursorIndex);

						GameCanvas.setSlot(0, GameCanvas.cheatCode, 0);

						actionType = 9;

						isInSpecialList(1038);
					} else {
						pendingBack = true;
					}

					return;
				} else if (GameCanvas.consumeInput(256) && pendingBack) {
					pendingBack = false;

					return;
				} else if (GameCanvas.consumeInput(8448) && !inputHeld) {
					actionType = 1;
					MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.boardOrder[1][GameCanvas.cursorIndex]);

					isInSpecialList(1048582);

					return;
				}

				if (GameCanvas.consumeInput(4096) && !pendingBack && !consumePending()) {
					isInSpecialList(1048579);

					cursorB2 = 3;

					return;
				}

				break;

			case 1048582 :
				drawDetailScreen();

				break;

			case 1048583 :
			case 1048588 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getRecordString(MenuScreen.selectedPlayerId), 120, 48, 0, 2, 1);

				openResourceStream(GameCanvas.getString(903));

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(594) + " ", 12, 65, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getPageCost(GameCanvas.cheatCode)), 176, 65, 0, 2, 0);
				drawDivider(20, 80, 220, 145, 3, 2, 0);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(595) + " ", 12, 90, 0, 1, 0);

				hintText = GameCanvas.getString(171);

				if (confirmPending2) {
					GameCanvas.mixStopped = true;

					showPanel(GameCanvas.getString(596), -1, 2, true);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.debugLog.length() == 0 ? GameCanvas.formatColoredPrice(0) : GameCanvas.formatColoredPrice(Integer.parseInt(GameCanvas.debugLog.toString())), 120, 164, 0, 2,
					        1);

					if (GameCanvas.consumeInput(256)) {
						if (confirmStep != 0) {
							confirmPending2 = false;

							break;
						}

						if ((previousState == 133) || (previousState == 1030)) {
							currentRecord[20] = 0;
						}

						for (int i = itemCount2 - 1; i >= 0; i--) {
							byte[] bs;
							if ((bs = getPage(i))[0] == 2) {
								if (((GameCanvas.readShortAt(bs, 1) & 0xFFFF) == GameCanvas.cheatCode) && (GameCanvas.readShortAt(bs, 3) == MenuScreen.selectedPlayerId)) {
									if (bs[20] == -1) {
										bs[20] = 0;
									}
								}
							}
						}

						if (cacheEnabled) {
							drawProgress(1, 1, -1, -1, -1);
						} else {
							drawProgress(1, -1, -1, -1, -1);
						}

						if (screenMode == 1048583) {
							isInSpecialList(1048585);
						} else {
							isInSpecialList(133);
						}
					}
				} else if (confirmActive) {
					GameCanvas.mixStopped = true;
					GameCanvas.mixLooping = false;

					showPanel(GameCanvas.getString(520), -1, 2, true);

					if (GameCanvas.consumeInput(8448)) {
						if (confirmStep != 0) {
							confirmActive = false;

							break;
						}

						isInSpecialList(133);
					}
				} else if (confirmRestartOpen) {
					showPanel(GameCanvas.getString(754), -1, 1, true);

					if (GameCanvas.consumeInput(8448)) {
						GameCanvas.debugLog.setLength(0);
						GameCanvas.debugLog.append(displayValue);

						confirmRestartOpen = false;
					}
				} else {
					if ((screenMode != 1048588) || altLayout) {
						String tmp = GameCanvas.debugLog.length() == 0 ? GameCanvas.formatColoredPrice(0) : GameCanvas.formatColoredPrice(Integer.parseInt(GameCanvas.debugLog.toString()));

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(547) + " ", 12, 110, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(MenuScreen.selectedPlayerId)), 176, 110, 0, 2, 0);
						drawDivider(20, 130, 220, 145, 3, 2, 0);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(452) + " ", 12, 140, 0, 1, 0);

						drawSelectedField(GameCanvas.getString(503), GameCanvas.getString(initialPair[displayOffset]), 12, 160, 176, selectedIndex3 == 0, false, selectedIndex3 == 0);

						if (altLayout) {
							drawInputField(GameCanvas.getString(500) + " ", tmp, 12, 180, 176, selectedIndex3 == 1, true, false);
						} else {
							drawInputField(GameCanvas.getString(500) + " ", tmp, 12, 180, 176, selectedIndex3 == 1, true, false);
						}

						if (selectedIndex3 == 1) {
							GameCanvas.brightness = 300000;

							scrollValue(false, false);
						} else {
							GameCanvas.mixLooping = false;

							displayOffset = GameCanvas.moveCursor(64, 4, displayOffset, initialPair.length, true);
						}

						selectedIndex3 = GameCanvas.moveCursor(1, 16, selectedIndex3, 2, true);

						statusText3 = GameCanvas.getString(170);

						if (GameCanvas.consumeInput(8192) || GameCanvas.consumeInput(256)) {
							if ((GameCanvas.debugLog.length() > 0)) {
								displayValue = Integer.parseInt(GameCanvas.debugLog.toString());
							} else {
								displayValue = 0;
							}

							GameCanvas.mixLooping = false;
							GameCanvas.mixStopped = false;

							confirmPending2 = true;

							break;
						}
					} else {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(452), 12, 100, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, "" + GameCanvas.formatPrice(GameCanvas.readIntAt(currentRecord, 5)), 176, 100, 0, 2, 0);

						String tmp = currentRecord[10] == 1 ? GameCanvas.getString(406) : GameCanvas.getString(407);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 12, 120, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, tmp, 176, 120, 0, 2, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(597) + " ", 12, 140, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.computeBonusValue(MenuScreen.selectedPlayerId)), 176, 140, 0, 2, 0);

						drawLabel(GameCanvas.getString(598), 50, 190, actionIndex == 0);
						drawLabel(GameCanvas.getString(590), 120, 190, actionIndex == 1);
						drawLabel(GameCanvas.getString(599), 170, 190, actionIndex == 2);

						actionIndex = GameCanvas.moveCursor(64, 4, actionIndex, 3, true);
						statusText3 = GameCanvas.getString(169);

						if (GameCanvas.consumeInput(256)) {
							if (actionIndex == 0) {
								altLayout = true;
							} else if (actionIndex == 1) {
								drawProgress(2, -1, -1, GameCanvas.computeBonusValue(MenuScreen.selectedPlayerId), -1);

								isInSpecialList(1048585);
							} else {
								isInSpecialList(133);
							}
						}
					}

					if (GameCanvas.consumeInput(4096)) {
						isInSpecialList(previousState);

						listOffset = 0;

						GameCanvas.debugLog.setLength(0);

						GameCanvas.mixLooping = false;

						GameCanvas.mixStopped = false;
					}
				}

				break;

			case 1048584 :
			case 1048589 :
				updateScreen();

				break;

			case 1048585 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(489), 120, 80, 0, 2, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getRecordString(MenuScreen.selectedPlayerId), 120, 100, 0, 2, 1);

				String text;

				if ((previousState == 1048582) || (actionType == 5)) {
					text = GameCanvas.getString(490);
				} else if ((previousState == 1048597) || (previousState == 1048596)) {
					text = GameCanvas.getString(491);
				} else {
					text = GameCanvas.getString(491);
				}

				GameCanvas.drawText(GameCanvas.graphics, text, 120, 142, 0, 2, 0);

				if (GameCanvas.consumeInput(8448)) {
					if (!consumePending()) {
						if (actionType == 1) {
							isInSpecialList(1048580);
						} else if (actionType == 2) {
							isInSpecialList(1048586);
						} else if (actionType == 3) {
							isInSpecialList(1030);
						} else if (actionType == 4) {
							isInSpecialList(133);
						} else if (actionType == 6) {
							isInSpecialList(1031);
						} else if (actionType == 7) {
							isInSpecialList(1035);
						} else if (actionType == 8) {
							isInSpecialList(1033);
						} else {
							isInSpecialList(1048586);
						}
					}

					actionType = 0;

					return;
				}

				break;

			case 1048586 :
				if (clipMode == 0) {
					exitRequested = true;

					if (itemCount3 == 0) {
						GameCanvas.busy2 = true;

						drawKeyHint(true, 1, false);

						GameCanvas.backdrop.drawFrame(GameCanvas.graphics, 8 + actionIndex, 0, 0, 0, 0, 0);

						showPanel(GameCanvas.getString(492), -1, 1, true);

						if (GameCanvas.consumeInput(256)) {
							GameCanvas.mixEnabled = true;

							isInSpecialList(1036);
						}

						break;
					}

					inputHeld = updateMenu();

					if (pendingBack) {
						showPanel(GameCanvas.getString(879), -1, 1, true);

						if (GameCanvas.consumeInput(256)) {
							pendingBack = false;
						}

						return;
					}
				} else {
					inputHeld = handleInput(-1);

					if (GameCanvas.consumeInput(1024)) {
						int i = 0;

						for (int offset = 0; offset < 2; offset++) {
							if (GameCanvas.saveBuffer[592 + offset * 6] != -1) {
								i++;
							}
						}

						if (i > 0) {
							MenuScreen.selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatLength, GameCanvas.cursorIndex);

							GameCanvas.setSlot(0, GameCanvas.cheatCode, 0);

							isInSpecialList(1038);
						} else {
							pendingBack = true;
						}

						return;
					} else if (GameCanvas.consumeInput(256) && pendingBack) {
						pendingBack = false;

						return;
					}
				}

				if (itemCount3 == 0) {
					if (GameCanvas.consumeInput(12544)) {
						isInSpecialList(1036);

						return;
					}
				} else if (GameCanvas.consumeInput(2048) && !inputHeld) {
					clipMode = ++clipMode % 2;

					cursorC = 1;

					if (clipMode == 1) {
						GameCanvas.cursorIndex = cursor3 + (selectedIndex3 == -1 ? 0 : selectedIndex3);
						GameCanvas.scrollOffset = cursor3;
					} else {
						cursor3 = GameCanvas.cursorIndex / 15 * 15;
						selectedIndex3 = GameCanvas.cursorIndex % 15;
					}

					return;
				} else if (GameCanvas.consumeInput(8448) && !inputHeld) {
					actionType = 2;
					MenuScreen.selectedPlayerId = playerIds[GameCanvas.cursorIndex];

					isInSpecialList(1048582);

					return;
				} else if (GameCanvas.consumeInput(4096) && !confirmActive) {
					if (clipMode == 1) {
						clipMode = ++clipMode % 2;
					} else {
						isInSpecialList(1037);
					}
				}

				break;

			case 1048590 :
				boolean confirmaturnic = currentRecord[10] == 2;

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getRecordString(MenuScreen.selectedPlayerId), 120, 48, 0, 2, 1);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(547), 15, 80, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(MenuScreen.selectedPlayerId)), 180, 80, 0, 2, 0);
				drawDivider(15, 100, 225, 100, 3, 2, 0);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(607), 15, 120, 0, 1, 0);

				int price = GameCanvas.readIntAt(currentRecord, 5);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(608), 20, 140, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(price), 180, 140, 0, 2, 0);

				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 20, 160, 0, 1, 0);
				GameCanvas.drawText(GameCanvas.graphics, confirmaturnic ? GameCanvas.getString(407) : GameCanvas.getString(96), 180, 160, 0, 2, 0);
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(609), 15, 180, 0, 1, 0);
				drawInputField(confirmaturnic ? GameCanvas.getString(610) : GameCanvas.getString(500) + " ", GameCanvas.formatColoredPrice(GameCanvas.debugLog.length() == 0 ? 0 : Integer.parseInt(GameCanvas.debugLog.toString())), 20, 200, 180, true, true, false);

				openResourceStream(GameCanvas.getString(316));

				statusText3 = GameCanvas.getString(170);
				hintText = GameCanvas.getString(171);

				GameCanvas.brightness = 150000;

				scrollValue(false, false);

				if (GameCanvas.consumeInput(8448)) {
					int temp = 0;

					if ((GameCanvas.debugLog.length() > 0)) {
						temp = Integer.parseInt(GameCanvas.debugLog.toString());
					}

					GameCanvas.debugLog.setLength(0);

					GameCanvas.mixLooping = false;

					GameCanvas.mixStopped = false;

					currentRecord[20] = 0;

					drawProgress(5, -1, -1, temp, -1);

					isInSpecialList(133);
				} else if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(previousState);
				}

				break;

			case 1048592 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(494), 120, 150, 0, 2, 0);

				if (GameCanvas.animFrame > 10) {
					buildFilteredList();

					for (int i = 0; i < 6; i++) {
						seenFlags[i] = false;
					}

					isInSpecialList(1048586);
				}

				break;

			case 1048593 :
				GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(495), 120, 150, 0, 2, 0);

				if (GameCanvas.animFrame > 10) {
					sortByKey(actionIndex, false);

					isInSpecialList(previousState);
				}

				break;

			case 1048594 :
				if (itemCount3 == 0) {
					GameCanvas.busy2 = true;

					refreshHints(0, false);

					showPanel(GameCanvas.getString(492), -1, 1, true);

					if (GameCanvas.consumeInput(8448)) {
						GameCanvas.mixEnabled = true;

						isInSpecialList(1037);
					}

					break;
				}

				inputHeld = handleInput(-1);

				if (GameCanvas.consumeInput(8448) && !inputHeld) {
					MenuScreen.selectedPlayerId = playerIds[GameCanvas.cursorIndex];

					isInSpecialList(1048582);

					return;
				} else if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(1037);
				}

				break;

			case 1048598 :
				int id = MenuScreen.selectedPlayerId;

				if (historyRows[cursorIndex2] == null) {
					System.out.println("status event error!");
				} else {
					int rarity = historyRows[cursorIndex2][1] & 0xFF;
					int eventType = historyRows[cursorIndex2][0];

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getRecordString(id), 120, 48, 0, 2, 1);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(728), 15, 65, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(GameCanvas.getRarity(id)), 220, 65, 0, 4, 1);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(729), 15, 78, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getItemName(rarity), 220, 78, 0, 4, 1);
					drawDivider(15, 93, 220, 105, 3, 2, 0);

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(730), 15, 100, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(547) + " ", 15, 113, 0, 1, 0);
					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(GameCanvas.getBasePrice(id)), 220, 113, 0, 4, 1);
					GameCanvas.drawText(GameCanvas.graphics, eventType <= 3 ? GameCanvas.getString(452) : GameCanvas.getString(608), 15, 126, 0, 1, 0);

					int tempValue;

					if ((tempValue = GameCanvas.readIntAt(historyRows[cursorIndex2], 5)) == -1) {
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(688), 220, 126, 0, 4, 1);
					} else {
						GameCanvas.drawText(GameCanvas.graphics, "" + GameCanvas.formatPrice(tempValue), 220, 126, 0, 4, 1);
					}

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(503), 15, 139, 0, 1, 0);

					byte statId = historyRows[cursorIndex2][10];

					if (tempValue == -1) {
						statId = 3;
					}

					GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(406 + statId - 1), 220, 139, 0, 4, 1);

					if ((eventType == 3) || (eventType == 6)) {
						drawDivider(15, 152, 220, 105, 3, 2, 0);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(731), 15, 160, 0, 1, 0);

						int v1 = GameCanvas.getRecordId(id);
						int v2 = v1 * 12;

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(732), 20, 173, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatColoredPrice(v2), 220, 173, 0, 4, 1);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(733), 20, 186, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.formatPrice(GameCanvas.readIntAt(historyRows[cursorIndex2], 5 + 6) * 12), 220, 186, 0, 4, 1);

						GameCanvas.drawText(GameCanvas.graphics, GameCanvas.getString(604), 20, 199, 0, 1, 0);
						GameCanvas.drawText(GameCanvas.graphics, historyRows[cursorIndex2][12 + 5] + " " + GameCanvas.getString(453), 220, 199, 0, 4, 1);
					}

					if (((eventType == 4) || (eventType == 6) || (eventType == 5)) && (recordCount > 1)) {
						cursorIndex2 = GameCanvas.moveCursor(64, 4, cursorIndex2, recordCount, true);

						GameCanvas.drawSpritePair(195, 52, 20, 1);

						GameCanvas.drawText(GameCanvas.graphics, (cursorIndex2 + 1) + " / " + recordCount, 195, 48, 0, 2, 0);
					}
				}

				if (GameCanvas.consumeInput(4096)) {
					isInSpecialList(1031);
				}

				break;
		}
	}
}
