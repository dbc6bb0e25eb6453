// Menu screens: the per-frame update of each menu mode, the bar chart scaling that feeds the
// chart screens, and the dispatcher that saves or loads the persistent stores.
public final class MenuScreen extends GameCanvas {

	public static int mode;
	static int selectedOption;
	public static String statusText;
	private static String headerText;
	private static boolean confirmPending3;
	public static boolean listInitialized;
	private static String keyText;
	private static int recordTotal;
	private static int pendingIndex;
	private static int currentSlot;
	private static int pageStart;
	private static int pageSize;
	public static int pageIndex;
	public static boolean promptOpen;
	public static boolean confirmActive;
	public static int confirmStep;
	public static int maxIndex;
	public static boolean slotViewActive;
	private static int[] clubRecords;
	private static boolean[] slotEnabled;
	private static boolean noSlots;
	private static int firstEnabled;
	private static int lastEnabled;
	private static boolean hasChecksum;
	private static String displayString;
	private static int historyCount;
	private static String[] pctDigits;
	private static String[] pctLabels;
	private static int[] selectors;
	private static int[] counterWeights;
	private static byte[] deckChartBars;
	private static byte[] scoreChartBars;
	private static int maxA;
	private static int maxB;
	private static int lastIndex2;
	public static int baseX2;
	public static int baseY2;
	private static int baseCapacity;
	private static int bonusC;

	private static void update() {
		if (mode == 8192 || mode == 8200) {
			drawKeyHint(true, 95, true);
		} else if (mode == 8193
				|| mode == 8201
				|| mode == 8202
				|| (mode == 8195 && pageIndex == 0)) {
			drawKeyHint(true, 2, true);
		} else if (mode != 8196) {
			refreshHints(0, false);
		}

		int count;
		int opt;
		switch (mode) {
			case 8192: {
				count = packFlags(counterWeights);
				drawOptionRow(89, 7, -1, count);
				openResourceStream(GameCanvas.str(1026 + selectedOption) + "^"
						+ GameCanvas.str(966));
				selectedOption = GameCanvas.selectVertical(1, 16, selectedOption, 7, true);

				if (GameCanvas.wasPressed(8448)) {
					lastIndex2 = selectedOption;
					switch (selectedOption) {
						case 0:
							isInSpecialList(8194);
							break;

						case 1:
							isInSpecialList(8195);
							pageSize = 8;
							readUtf8(GameCanvas.slotBytes, 1, 0);
							currentSlot = recordTotal / 8;
							break;

						case 2:
							isInSpecialList(8196);
							{
								GameCanvas.fillInt(GameCanvas.particleAge, 0);
								noSlots = true;

								slotEnabled[0] = false;
								firstEnabled = -1;
								for (int j = 0; j < GameCanvas.firstSectionBytes.length; j++) {
									if (GameCanvas.firstSectionBytes[j] == 0) {
										slotEnabled[0] = true;
										break;
									}
								}

								slotEnabled[1] = false;
								for (int j = 0; j < GameCanvas.secondSectionBytes.length; j++) {
									if (GameCanvas.secondSectionBytes[j] == 0) {
										slotEnabled[1] = true;
										break;
									}
								}

								slotEnabled[3] = false;
								for (int j = 0; j < GameCanvas.fourthSectionBytes.length; j++) {
									if (GameCanvas.fourthSectionBytes[j] == 0) {
										slotEnabled[3] = true;
										break;
									}
								}

								slotEnabled[2] = false;
								for (int j = 0; j < GameCanvas.seasonBytes.length; j++) {
									if (GameCanvas.seasonBytes[j] == 1) {
										slotEnabled[2] = true;
										break;
									}
								}

								// the third section is not offered while the league index is odd
								if ((GameCanvas.leagueIndex & 0x1) != 0) {
									slotEnabled[2] = false;
								}

								for (int j = 0; j < 4; j++) {
									if (slotEnabled[j]) {
										noSlots = false;
										firstEnabled = j;
										selectedOption = j;
										break;
									}
								}
								for (int j = 0; j < 4; j++) {
									lastEnabled = j;
								}
							}
							break;

						case 3:
							persistProfile(false, false);

							hasChecksum = false;
							displayString = "";
							GameCanvas.columnWidth = 70;
							displayString = (2009 + GameCanvas.seasonCount)
									+ "-"
									+ (2009 + GameCanvas.seasonCount + 1)
									+ ":  "
									+ GameCanvas.leagueNames[GameCanvas.leagueIndex]
									+ "^" + GameCanvas.clubName(GameCanvas.clubId) + "`";
							isInSpecialList(4097);

							break;

						case 4: {
							short[] counts = new short[16];

							for (int j = 0; j < GameCanvas.recordTotals.length; j++) {
								pctLabels[j] = GameCanvas.recordTotals[j] + "";
							}

							for (int k = 0; k < 9; k++) {
								counts[k + k / 3] = GameCanvas.resultCounts[k];
							}
							for (int j = 0; j < pctDigits.length; j++) {
								// every fourth entry holds the share of the first of the three before it
								if (j % 4 == 3) {
									int total = counts[j - 3] + counts[j - 2]
											+ counts[j - 1];
									if (total == 0) {
										pctDigits[j] = "0%";
									} else {
										pctDigits[j] = (counts[j - 3] * 100 / total)
												+ "%";
									}
								} else {
									if (j >= 12 && j <= 14) {
										counts[j] = (short) (counts[j - 4]
												+ counts[j - 8] + counts[j - 12]);
										pctDigits[j] = counts[j] + "";
									} else {
										pctDigits[j] = counts[j] + "";
									}
								}
							}
							isInSpecialList(4100);
							break;
						}

						case 5:
							hasChecksum = false;
							displayString = "";
							historyCount = 0;

							for (int j = 0; j <= GameCanvas.seasonCount; j++) {
								short entryClub = GameCanvas.seasonHistory[j << 1];
								short entryLeague = GameCanvas.seasonHistory[(j << 1) + 1];
								int year = j + 2009;

								displayString = displayString
										+ ""
										+ year
										+ "-"
										+ (year + 1)
										+ ":  "
										+ GameCanvas.leagueNames[entryLeague]
										+ ((GameCanvas.textWidth(GameCanvas.clubName(entryClub), 0) > 53) ? "^"
												: " ") + GameCanvas.clubName(entryClub) + "^";

								historyCount++;
							}
							if (historyCount >= 14) {
								hasChecksum = true;
							} else {
								if (historyCount == 0) {
									displayString = GameCanvas.str(321);
								}
							}

							isInSpecialList(4098);
							break;

						case 6:
							isInSpecialList(4099);
							for (int j = 0; j < 204; j++) {
								if ((GameCanvas.clubTable[j << 1] & 0xFF) == GameCanvas.clubId) {
									pageIndex = j;
									break;
								}
							}
							break;

						default:
							break;
					}
					counterWeights[lastIndex2] = 0;

					return;

				}

				if (GameCanvas.wasPressed(4096)) {
					leaveScreen();
					GameCanvas.screenManager.setMode(8, 0);
				}
			}
				break;
				
			case 8194: {
				listInitialized = true;
				updateTiles(pageIndex == 0 ? 1 : 0, pageIndex == 1 ? 0 : pageIndex == 0 ? 3 : 2);
				opt = 3;
				if (pageIndex == 0) {
					opt = 1;
				} else if (pageIndex == 1) {
					opt = 2;
				}
				drawTileRange(212, 19, 23, opt);
				GameCanvas.drawText(GameCanvas.font, (pageIndex + 1) + "/" +  2 , 212, 19, 0, 2, 0);
				
				pageIndex = GameCanvas.selectHorizontal(64, 4, pageIndex, 2, true);

				openResourceStream(GameCanvas.str(967));

				if (GameCanvas.wasPressed(4096)) {
					isInSpecialList(8192);
				}
			}
				break;
				
			case 8195: {
				if (GameCanvas.showPaging) {
					if (pageIndex == 0) {
						updateTiles(0, 2);
						drawTileRange(212, 19, 23, 3);
						GameCanvas.drawText(GameCanvas.font, (currentSlot + 1)
								+ "/" + ((GameCanvas.slotCount << 1) / 8 + 1) , 212, 19, 0, 2, 0);
					} else if (pageIndex == 1) {
						advanceFrameBuffer();
					}
				}
				openResourceStream(GameCanvas.str(968));

				if (GameCanvas.wasPressed(4096)) {
					isInSpecialList(8192);
				} else if (GameCanvas.wasPressed(2048)) {
					pageIndex = 1 - pageIndex;


					if (pageIndex == 0) {
						readUtf8(GameCanvas.slotBytes, 1, 0);
						currentSlot = recordTotal / 8;
					} else {
						if (pageIndex == 1) {
							currentSlot = 0;
							readUtf8(GameCanvas.seasonBytes, GameCanvas.seasonOffset+2009, GameCanvas.seasonOffset+7);
							pageStart = 0;
						}
					}
				}
			}
				break;
				
			case 8196: {
				drawKeyHint(true, 0, true);
				String slotName;
				if (noSlots) {
					slotName = GameCanvas.str(705);
				} else {
					switch (selectedOption) {
						case 0:
							slotName = GameCanvas.str(229);
							break;
						case 1:
							slotName = GameCanvas.str(230);
							break;
						case 2:
							slotName = GameCanvas.str(673);
							break;
						case 3:
							slotName = GameCanvas.str(232);
							break;
						default:
							slotName = GameCanvas.str(673);
							break;
					}

					GameCanvas.drawSprite(selectedOption,
							(selectedOption == 1) ? 3 : selectors[selectedOption]);

					opt = 0;
					for (int j = 0; j < 4; j++) {
						if (slotEnabled[j]) {
							opt++;
						}
					}

					if (opt > 1) {
						drawArrowPair(117, 150, 100);
					}

				}
				GameCanvas.drawText(GameCanvas.font, slotName, 120, 70, 0, 2, 1);

				// randomly restart inactive particles
				for (int k = 0; k < GameCanvas.particleActive.length; k++) {
					if (GameCanvas.particleActive[k] == false) {
						if (GameCanvas.randomInt(0, 15) == 0) {
							GameCanvas.particleActive[k] = true;
							GameCanvas.particleStart[k] = GameCanvas.particleOrigin;
							GameCanvas.particleAge[k] = 0;
						}
					}
				}

				if (noSlots == false) {
					if (GameCanvas.wasPressed(64)) {
						do {
							selectedOption--;

							if (selectedOption < 0) {
								selectedOption = lastEnabled;
							}
						} while (!slotEnabled[selectedOption]);
					} else if (GameCanvas.wasPressed(4)) {
						do {
							selectedOption++;

							if (selectedOption > 3) {
								selectedOption = firstEnabled;
							}

						} while (!slotEnabled[selectedOption]);

					}
				}

				if (slotEnabled[selectedOption]) {
					byte[] menuBuffer;
					switch (selectedOption) {
						case 0:
							menuBuffer = GameCanvas.firstSectionBytes;
							break;
						case 1:
							menuBuffer = GameCanvas.secondSectionBytes;
							break;
						case 2:
							menuBuffer = GameCanvas.seasonBytes;
							break;
						case 3:
							menuBuffer = GameCanvas.fourthSectionBytes;
							break;
						default:
							menuBuffer = GameCanvas.seasonBytes;
							break;
					}

					keyText = "";

					loadSection(menuBuffer, selectedOption);

				}

				if (GameCanvas.wasPressed(4096)) {
					slotViewActive = false;
					isInSpecialList(8192);
				}

			}
				break;

			case 8193:
				updateTiles(1, 1);
				if (GameCanvas.wasPressed(4096)) {
					isInSpecialList(8200);
				}
				if (GameCanvas.wasPressed(2048) && GameCanvas.cheatEnabled) {
					GameCanvas.scoreD = 320000;
				}
				break;

			case 8199: {
				if (!compareOrCopyStars(1)) {
					statusText = GameCanvas.str(362);
				}
				headerText = GameCanvas.str(171);
				if (GameCanvas.leftAnim == null) {
					(GameCanvas.leftAnim = new Animation(GameCanvas.leftAnimSource, 0, -43)).setFrame(2);
					(GameCanvas.rightAnim = new Animation(GameCanvas.rightAnimSource, 0, -43)).setFrame(0);
				}
				boolean done = false;
				if (promptOpen) {
					showPanel(GameCanvas.str(413), -1, 2, true);
					if (GameCanvas.wasPressed(256)) {
						promptOpen = false;
						if (confirmStep == 0) {
							compareOrCopyStars(2);
							done = true;
						}
					}
				} else if (confirmActive) {
					boolean purchase = baseY2 - baseX2 >= bonusC;
					String s;
					if (maxIndex >= 2) {
						s = GameCanvas.str(779);
						purchase = false;
					} else {
						if (purchase) {
							s = GameCanvas.str(774);
						} else {
							s = GameCanvas.str(778);
						}
					}
					showPanel(s, -1, (purchase) ? 2 : 1, true);
					if (GameCanvas.wasPressed(256)) {
						confirmActive = false;

						if (purchase) {
							if (confirmStep == 0) {

								byte currentStadiumLevel = readLevelByte(
										GameCanvas.clubId);
								int x = currentStadiumLevel & 0x00FF;
								x += 5;

								if (x >= 60) {
									x = 59;
								}

								if (x < 60) {
									x += 256;
								}

								maxIndex++;
								baseCapacity = x * x;

								writeLevelByte((int) GameCanvas.clubId,
										(byte) x);
								syncStadiumLevels(true);
								enqueueValue(-bonusC);
								bonusC += (bonusC >> 1);
							}
						}
					}
				} else {
					updateTiles(1, 5);
					int spent = baseX2;
					if (spent > 0) {
						spent = spent - spent % 10;
					}

					GameCanvas.drawText(GameCanvas.font, (GameCanvas.str(747))+" "+GameCanvas.formatNumber(baseY2
							- spent), 230, 214, 0, 4, 1);

					if (GameCanvas.wasPressed(4096)) {
						if (compareOrCopyStars(1)) {
							done = true;
						} else {
							promptOpen = true;
						}
					} else if (GameCanvas.wasPressed(8448)) {
						if (selectedOption != 5 && statusText != null) {
							done = true;
						} else {
							if (selectedOption == 5 && statusText != null) {
								confirmActive = true;
							}
						}
					}
				}

				if (done) {
					GameCanvas.leftAnim = null;
					GameCanvas.rightAnim = null;
					isInSpecialList(8200);
				}
			}
				break;

			case 8200: {
				count = packFlags(clubRecords);

				drawOptionRow(840, 3, -1, count);

				openResourceStream(GameCanvas.str(1051)
						+ "^"
						+ GameCanvas.str(966));

				selectedOption = GameCanvas.selectVertical(1, 16, selectedOption, 3,
						true);

				if (GameCanvas.wasPressed(8448)) {
					lastIndex2 = selectedOption;
					switch (selectedOption) {
						case -1:
							isInSpecialList(8202);
							pageSize = 6;
							if (deckChartBars == null) {
								deckChartBars = new byte[96];
							}
							fillBarHeights(deckChartBars, GameCanvas.deckScores, 1);
							break;
						case 0:
							isInSpecialList(8193);
							break;
						case 1:
							isInSpecialList(8201);
							
							pageSize = 6;
							
							if (scoreChartBars == null) {
								scoreChartBars = new byte[12];
							}
							
							int[] faceImage = new int[GameCanvas.entryIds.length];
							
							for (int j = 0; j < GameCanvas.entryIds.length; j++) {
								if (GameCanvas.entryIds[j] != -1) {
									faceImage[j] = GameCanvas.entryScore(GameCanvas.entryIds[j]);
								} else {
									faceImage[j] = -1;
								}
							}
							fillBarHeights(scoreChartBars, faceImage, 2);
							break;
						case 2:
							compareOrCopyStars(0);
							compareOrCopyStars(2);
							isInSpecialList(8199);
							break;
						default:
							break;
					}
					clubRecords[lastIndex2] = 0;

					return;
				} else if (GameCanvas.wasPressed(4096)) {
					GameCanvas.screenManager.setMode(8, 0);
					leaveScreen();
				}
			}
				break;

			case 8201: {
				readUtf8(scoreChartBars, 1, 0);
				clearCounts(28, 30);
				drawChart(scoreChartBars, 100, false, maxB, 2);
				GameCanvas.drawText(GameCanvas.font, GameCanvas.str(484), 226, 262, 0,
						4, 0);
				if (GameCanvas.wasPressed(4096)) {
					isInSpecialList(8200);
				}

				openResourceStream(GameCanvas.str(1052));
			}
				break;
				
			case 8202: {
				GameCanvas.drawText(GameCanvas.font, GameCanvas.str(843), 125, 60, 0, 18,
						1);
				readUtf8(deckChartBars, 1, 0);
				clearCounts(28, 30);
				drawChart(deckChartBars, 100, false, maxA, 0);
				GameCanvas.drawText(GameCanvas.font, GameCanvas.str(593), 226, 262, 0,
						4, 0);
				if (GameCanvas.wasPressed(4096)) {
					isInSpecialList(8200);
					deckChartBars = null;
				}
				if (GameCanvas.wasPressed(2048)) {
					return;
				}
			}
				break;
				
			case 8203: {
				readUtf8(scoreChartBars, 1, 0);
				clearCounts(28, 30);
				drawChart(scoreChartBars, 20, false, maxB, 2);
				if (GameCanvas.wasPressed(4096)) {
					isInSpecialList(8200);
				}
			}
				break;

			default:
				break;
		}
	}
	
	private static void fillBarHeights(byte[] bars, int[] faceImage, int category) {
		int j;
		int mx = faceImage[0];
		for (j = 0; j < faceImage.length; j++) {
			if (mx < faceImage[j]) {
				mx = faceImage[j];
			}
		}
		if (category == 1) {
			maxA = ((mx / 20)+1)*12/10;
		}
		int max = (mx << 8) / 100;

		if (category == 0) {
			max = (GameCanvas.scoreD / 10 << 8) / 100;
		} else if (category == 1) {
			max = (GameCanvas.chartLimit(GameCanvas.clubId) << 8) / 100;
		} else if (category == 2) {
			int hundreds = mx / 100;

			// count whole steps of five hundred, then round the scale up
			int max2 = 0; int steps = 0;
			while (hundreds >= 5) {
				hundreds = hundreds - 5;
				steps += 1;
			}
			if (steps >= 10) {
				max2 = (steps / 10 + 1) * 5 * 10;
			} else {
				max2 = (steps + 1) * 5;
			}

			max = (max2 * 100 << 8) / 100;
			maxB = max;
		}
		// one bar for every eighth value
		for (int k = 7; k < faceImage.length; k += 8) {
			if (faceImage[k - 7] == -1) {
				bars[k / 8] = -1;
			} else {

				bars[k / 8] = (byte) (100 - (faceImage[k - 7] << 8) / max);

				if (bars[k / 8] == 0) {
					bars[k / 8] = 1;
				}
			}

		}
	}
	
	private static void leaveScreen() {
		isInSpecialList(134);

		GameCanvas.showCursor(GameCanvas.leagueIndex, true, false);
		GameCanvas.decodeRow(GameCanvas.rowData, GameCanvas.leagueIndex, false, false);
		GameCanvas.selectMove(GameCanvas.moveIndex % 8, false, GameCanvas.rowData, 0, -1);

		GameCanvas.refreshView();

		GameCanvas.findCard(32, GameCanvas.cardIndex);
	}

	private static void setToggle(boolean on, int ix) {
		if (ix < 0 || !on) {
			if (!on) {
				confirmPending3 = false;
			}
			GameCanvas.persistGameData(on);

			syncSaveRecord(on);
			GameCanvas.setOption2(on);
			syncStadiumLevels(on);
			GameCanvas.syncRecordStore(on);
			GameCanvas.syncSlotStore(on);
			GameCanvas.syncLeagueStore(on);
			persistProfile(false, on);
			GameCanvas.saveTeam(on);
			GameCanvas.persistDeckRecord(on);
			GameCanvas.savePlayer(on);
			GameCanvas.savePlayerContract(on);
			saveOrLoadStore(on);
			GameCanvas.saveTransfer(on);

			if (!on) {
				enterStage();
				GameState.active.setCursor(GameCanvas.cursorState);
				GameCanvas.setSlot(0, GameCanvas.clubId, 0);
			}

			return;
		}

		switch (ix) {
			case 0:
				GameCanvas.persistGameData(on);
				return;
			case 1:
				syncSaveRecord(on);
				return;
			case 2:
				GameCanvas.setOption2(on);
				return;
			case 3:
				syncStadiumLevels(on);
				return;
			case 4:
				GameCanvas.syncRecordStore(on);
				return;
			case 5:
				GameCanvas.syncSlotStore(on);
				return;
			case 6:
				GameCanvas.syncLeagueStore(on);
				return;
			case 7:
				persistProfile(false, on);
				return;
			case 8:
				GameCanvas.saveTeam(on);
				return;
			case 9:
				GameCanvas.persistDeckRecord(on);
				return;
			case 10:
				GameCanvas.savePlayer(on);
				return;
			case 11:
				GameCanvas.savePlayerContract(on);
				return;
			case 12:
				saveOrLoadStore(on);
				return;
			case 13:
				GameCanvas.saveTransfer(on);
				return;
		}
	}

}
