public final class MenuScreen extends GameCanvas {
	static int selectedIndex3;
	private static int selectedIndex2;
	private static int pendingSelectedIndex;
	private static int actionIndex;
	public static String statusText3;
	private static String hintText;
	public static boolean dirty3;
	private static int alertCountA;
	private static int alertCountB;
	public static boolean busyA;
	public static boolean busyB;
	public static boolean confirmActive;
	public static int confirmStep;
	private static String[] coachNames;
	private static int actionKind;
	private static int cursorA;
	private static int cursorB;
	private static int actionType;
	private static int selectedPlayerId;
	private static int lastSlot2;
	private static boolean actionsVisible;
	private static boolean isOwnTeam;
	private static boolean cacheEnabled;
	public static int itemCount2;
	private static byte[] currentRecord;
	private static byte[] bufferBytes;
	private static int bufferPos;
	private static int bufferLength;
	private static String[] itemTitles;
	private static String[] itemDetails;
	private static int cursorY3;
	private static String mediaText;
	public static int lastSelectionA;
	public static int lastSelectionB;
	private static int[] defaultTitleKeys;
	public static boolean fireHeld2;
	public static boolean jumpHeld;
	public static boolean navPendingC;
	static int accumulatedValue;

	private static void drawMessageScreen(boolean showEmptyNotice) {
		errorCode = 0;
		actionsVisible = false;
		drawKeyHint(true, 1, true);
		if (!busyB) {
			backdrop.paintFrame(graphics, 66, 0, 161, 0, 0, 0);
		}
		String header = null;
		byte newsType = 0;
		byte[] record = null;
		if (busyA) {
			// media question with three numbered answers
			int y = 56;
			int usedLines = drawTextBlock(mediaText, 14, 56, 10, 0, 1, 1, -1);
			y += 4;
			for (int option = 0; option < 3; option++) {
				graphics.setColor(16711680);
				graphics.drawRect(15, y + 12 * usedLines, 10, 10);
				if (option == selectedIndex3) {
					boardSprite.paintFrame(graphics, 12, 15, y + 12 * usedLines, 0);
				}
				usedLines += drawTextBlock(new StringBuffer().append(option + 1).append(". ").append("STR_MEDIA_A")
						.toString(), 30, y + 12 * usedLines, 10, 0, 1, 0, -1);
				y += 4;
			}
			drawSoftKey(getString(548));
			selectedIndex3 = updateSelection(1, 16, selectedIndex3, 3, true);
			if (consumeInput(256) || consumeInput(4096)) {
				busyA = false;
				if (consumeInput(256)) {
					currentRecord[4] = (byte) selectedIndex3;
				}
			}
			return;
		}
		if (busyB) {
			String optionText = null;
			int usedLines = 0 + drawTextBlock(getString(786), 26, 70, 10, 0, 1, 1, -1);
			for (int option = 0; option < 3; option++) {
				usedLines++;
				graphics.setColor(16711680);
				graphics.drawRect(14, 70 + usedLines * 13, 10, 10);
				if (option == selectedIndex3) {
					boardSprite.paintFrame(graphics, 12, 14, 70 + usedLines * 13, 0);
				}
				if (option == 0) {
					optionText = getString(790);
				} else if (option == 1) {
					optionText = getString(791);
				} else if (option == 2) {
					optionText = getString(788);
				}
				usedLines += drawTextBlock(optionText, 26, 70 + usedLines * 13, 10, 0, 1, 0, -1);
			}
			drawSoftKey(getString(548));
			selectedIndex3 = updateSelection(1, 16, selectedIndex3, 3, true);
			if (consumeInput(256) || consumeInput(4096)) {
				busyB = false;
				if (consumeInput(256)) {
					currentRecord[5] = (byte) (selectedIndex3 + 1);
				}
			}
			return;
		}
		if (confirmActive) {
			byte[] page = getPage(bufferBytes[selectedIndex2]);
			statusText3 = getString(169);
			hintText = getString(171);
			String transferText = getString(781);
			String message = replaceAll(page[10] == 2 ? transferText : getString(713), "PLAYER_NAME",
					getPlayerLabel(selectedPlayerId));
			drawPanel(message, 3, 2, true);
			if (consumeInput(256)) {
				if (confirmStep == 0) {
					page = getPage(bufferBytes[selectedIndex2]);
					currentRecord = page;
					page[20] = 1;
					if (selectedIndex2 < 0) {
						selectedIndex2 = 0;
					}
					if (bufferPos < 0) {
						bufferPos = 0;
					}
					drawProgress(5, 0, -1, -1, -1);
					lastSlot2 = -1;
					actionsVisible = false;
				}
				confirmActive = false;
			}
			return;
		}
		if (busy2 || state == 1) {
			header = new StringBuffer().append(getString(549)).append(" ").append(cursorA).toString();
			if (cursorA == 0) {
				if (!showEmptyNotice) {
					isInSpecialList(134);
					return;
				}
				drawTextBlock("TEXT.STR_NO__NEWS_HAPPENED_TILL", 120, 56, 10, 0, 2, 0, -1);
				return;
			}
			if (cursorA > 1) {
				cursorY3 = 75 * (selectedIndex2 - bufferPos) / 5;
			} else {
				cursorY3 = 0;
			}
			if (cursorY3 == 0) {
				cursorY3 = -2;
			}
			int visibleRows = cursorA > 6 ? 6 : cursorA;
			for (int row = 0; row < visibleRows; row++) {
				boardSprite.paintFrame(graphics, 64, 0, row * 15, 0, 0, 0);
			}
			boardSprite.paintFrame(graphics, 62, 0, 0, 0, 0, 0);
			boardSprite.paintFrame(graphics, 63, 0, visibleRows * 15, 0, 0, 0);
			boardSprite.paintFrame(graphics, 61, 0, cursorY3, 0, 0, 0);
			drawText(graphics, new StringBuffer().append(getString(551)).append(" ").append(selectedIndex2 + 1)
					.append("/").append(cursorA).toString(), 14, 48, 0, 1, 0);
			int index = bufferPos;
			int row = 0;
			while (index < bufferPos + 6 && bufferBytes[index] != -1) {
				byte month = (record = getPage(bufferBytes[index]))[18];
				byte day = (byte) (record[19] & 0xf);
				int read;
				// the high nibble of byte 19 marks the message as read
				if ((read = (record[19] & 0xf0) != 0 ? 1 : 0) == 0 && selectedIndex2 == index) {
					record[19] |= 0x10;
					cursorB--;
					dirty3 = true;
				}
				if (month == currentMonth && day == levelTimer) {
					itemDetails[row] = getString(552);
				} else {
					itemDetails[row] = new StringBuffer().append(getString(levelScores[month])).append(" ")
							.append(getLabel(dayNumbers[day])).toString();
				}
				switch (newsType = record[0]) {
				case 8:
					itemTitles[row] = getString(67);
					break;
				case 9:
					itemTitles[row] = getString(557);
					break;
				case 10:
					itemTitles[row] = getString(558);
					break;
				case 11:
					itemTitles[row] = getString(559);
					break;
				case 12:
					itemTitles[row] = getString(237);
					break;
				case 13:
				case 14:
				case 17:
					itemTitles[row] = getString(118);
					break;
				case 15:
					itemTitles[row] = getString(946);
					break;
				case 16:
					itemTitles[row] = getString(554);
					break;
				case 18:
					itemTitles[row] = getString(725);
					break;
				case 19:
					itemTitles[row] = getString(726);
					break;
				case 20:
					itemTitles[row] = getString(784);
					break;
				case 21:
					itemTitles[row] = getString(745);
					break;
				case 25:
					itemTitles[row] = getString(792);
					break;
				case 27:
					itemTitles[row] = getString(371);
					break;
				case 28:
					itemTitles[row] = getString(371);
					break;
				case 29:
					itemTitles[row] = getString(371);
					break;
				case 30:
					itemTitles[row] = getString(801);
					break;
				case 31:
					itemTitles[row] = getString(100);
					break;
				case 32:
					itemTitles[row] = getString(1057);
					break;
				case 50:
				case 51:
				case 52:
				case 53:
				case 54:
				case 110:
					itemTitles[row] = getString(121);
					break;
				case 55:
				case 56:
				case 57:
					itemTitles[row] = getString(371);
					break;
				case 59:
					itemTitles[row] = getString(556);
					break;
				case 60:
				case 108:
					itemTitles[row] = getString(553);
					break;
				case 61:
					itemTitles[row] = getString(554);
					break;
				case 69:
					itemTitles[row] = getString(555);
					break;
				case 90:
				case 113:
				case 115:
				case 116:
				case 117:
					itemTitles[row] = getString(55);
					break;
				case 109:
					itemTitles[row] = getString(237);
					break;
				default:
					itemTitles[row] = getString(96);
					break;
				}
				if (index == selectedIndex2) {
					graphics.setColor(395668);
					graphics.fillRect(11, 65 + row * 15 - 2, 200, 14);
				}
				if (read == 0 || record[20] != -1
						|| !(newsType == 4 || newsType == 2 || newsType == 116 || newsType == 8 || newsType == 10)) {
					boardSprite.paintFrame(graphics, read != 0 ? 27 : 29, 14, 65 + row * 15, 0);
				} else {
					boardSprite.paintFrame(graphics, 28, 14, 65 + row * 15, 0);
				}
				drawText(graphics, itemTitles[row], 30, 65 + row * 15, 0, 1, index == selectedIndex2 ? 1 : 0);
				drawText(graphics, itemDetails[row], 210, 65 + row * 15, 0, 4, index == selectedIndex2 ? 1 : 0);
				index++;
				row++;
			}
		}
		String[] lines = new String[5];
		int extraOption = 1;
		if (busy2 || state == 1) {
			graphics.setColor(40, 86, 255);
			if (cursorA > 0) {
				new StringBuffer().append(header).append("-").append(selectedIndex2 + 1).toString();
				currentRecord = record = getPage(bufferBytes[selectedIndex2]);
				isOwnTeam = record[0] == 4 && (record[2] & 0xff) == cheatCode;
				int teamA = -1;
				int teamB = -1;
				short playerId = -1;
				if ((newsType = record[0]) > 0 && newsType <= 6) {
					teamA = record[1] & 0xff;
					teamB = record[2] & 0xff;
					playerId = readShortAt(record, 3);
					if (teamB >= 254) {
						lines[0] = getString(560);
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(playerId));
						lines[0] = replaceAll(lines[0], "TEAM_B", getItemNameMarked(teamA));
					}
				}
				switch (newsType) {
				case 0:
					lines[0] = getString(509);
					break;
				case 2:
					if ((lastSlot2 = record[9]) != 1 && lastSlot2 != 99) {
						lines[3] = getString(562);
						if (record[25] == 1) {
							lines[3] = new StringBuffer().append(lines[3]).append("^").append(getString(1064))
									.toString();
						}
						lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
						lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
						lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
						lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
						if (record[20] != -1) {
							if (record[20] == 0) {
								lines[4] = new StringBuffer().append("{Y").append(getString(591)).append("{ ")
										.toString();
							} else {
								lines[4] = new StringBuffer().append("{Y").append(getString(567)).append("{ ")
										.toString();
							}
						}
						actionsVisible = record[20] == -1;
						break;
					}
					lines[3] = getString(561);
					lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
					lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					if (record[20] != -1) {
						String statusText = getString(67);
						if (record[20] == 2) {
							statusText = getString(567);
						} else if (record[20] == 3) {
							statusText = getString(588);
						}
						lines[4] = new StringBuffer().append("{Y").append(statusText).append("{ ").toString();
					}
					if (record[10] == 2) {
						lastSlot2 = -1;
					}
					break;
				case 3:
					actionsVisible = record[15] != 1 && record[20] == -1;
					lines[3] = record[15] == 1 ? getString(568) : getString(569);
					lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
					lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					if (record[20] != -1) {
						if (record[20] == 0) {
							lines[4] = new StringBuffer().append("{Y").append(getString(591)).append("{ ").toString();
						} else {
							lines[4] = new StringBuffer().append("{Y").append(getString(592)).append("{ ").toString();
						}
					}
					if (record[15] == 2) {
						lastSlot2 = 3;
						actionsVisible = false;
					}
					break;
				case 4:
					if (teamB < 65535) {
						lines[0] = getString(563);
						lines[0] = replaceAll(lines[0], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
						lines[0] = replaceAll(lines[0], "TEAM_B", getItemNameMarked(teamA));
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(playerId));
					}
					if (record[16] == 0) {
						if (teamB == cheatCode) {
							lastSlot2 = 4;
						}
					} else if (teamB == cheatCode) {
						lastSlot2 = -1;
						if (record[20] == -1) {
							record[20] = 3;
							short offerPlayer = readShortAt(record, 3);
							setCategory(offerPlayer, getCategory(offerPlayer) & 0xf | 0x30 | 0x80);
						}
					}
					if (record[20] != -1) {
						lines[3] = getString(564 + record[20]);
						if (record[20] == 3) {
							lines[3] = getString(588);
						}
					}
					break;
				case 5:
					if ((lastSlot2 = record[9]) == -1) {
						lines[3] = getString(561);
						lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamA));
					} else {
						lines[3] = replaceAll(getString(562), "PLAYER_NAME", getLabelRef(playerId));
						lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamB));
					}
					lines[3] = replaceAll(lines[3], "BIDDING_PRICE", formatPrice(readIntAt(record, 5)));
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					break;
				case 6:
					lastSlot2 = -1;
					lines[3] = (record[15] & 0xff) > 0 ? getString(1000) : getString(1002);
					lines[3] = replaceAll(lines[3], "PLAYER_NAME", getLabelRef(playerId));
					lines[3] = replaceAll(lines[3], "TEAM_B", getItemNameMarked(teamA));
					break;
				case 7: {
					short contractPlayer = readShortAt(record, 3);
					if (record[16] == -1) {
						lines[0] = getString(1098);
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(contractPlayer));
						break;
					}
					if (record[15] >= 50) {
						lines[0] = getString(584);
						lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(contractPlayer));
						lines[0] = new StringBuffer().append(lines[0]).append(" ").append(getString(585)).toString();
						lines[0] = replaceMarkers(lines[0], "KEY_YEAR", new StringBuffer().append("")
								.append((getPackedDate(contractPlayer) >> 9) + 2000).toString(), "", "");
						break;
					}
					lines[0] = getString(586);
					lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(contractPlayer));
					break;
				}
				case 8:
					lastSlot2 = 22;
					lines[0] = getString(572);
					break;
				case 9:
					lines[0] = getString(570);
					lines[0] = new StringBuffer().append(replaceMarkers(lines[0], "KEY_TEAM",
							getItemNameMarked(readShortAt(record, 2)), "", "")).append("^").toString();
					break;
				case 10: {
					short offerTeam = readShortAt(record, 2);
					lines[0] = getString(571);
					lines[0] = new StringBuffer().append(replaceMarkers(lines[0], "KEY_TEAM",
							getItemNameMarked(offerTeam), "", "")).append("").toString();
					if (teamA == -1) {
						teamA = offerTeam;
					}
					lastSlot2 = 20;
					break;
				}
				case 11:
					if (record[1] == 1) {
						lines[0] = getString(573);
					} else {
						lines[0] = getString(574);
					}
					lines[0] = replaceAll(lines[0], "KEY_CLUB", getItemNameMarked(cheatCode));
					lines[0] = replaceAll(lines[0], "COACH_NAME", coachNames[1]);
					break;
				case 12: {
					byte matchType = record[1];
					teamA = readShortAt(record, 3);
					teamB = readShortAt(record, 5);
					lines[0] = new StringBuffer().append(getString(575)).append("  ")
							.append(getString(matchTypeKeys[matchType])).toString();
					drawGlyph(graphics, teamA, 138, 207);
					drawGlyph(graphics, teamB, 74, 239);
					drawText(graphics, getItemNameMarked(teamA), 135, 211, 0, 4, 1);
					drawText(graphics, getItemNameMarked(teamB), 98, 243, 0, 1, 1);
					drawText(graphics, getString(697), 116, 227, 0, 2, 1);
					break;
				}
				case 13: {
					byte scout = record[1];
					String suffix = new StringBuffer().append(" ").append(getString(580)).toString();
					if (record[2] > 1) {
						lines[0] = getString(581);
						lines[0] = replaceAll(lines[0], "SCOUT_NAME", getAltName(scout));
						lines[0] = replaceAll(lines[0], "PLAYER_NUM",
								new StringBuffer().append(record[2]).append("").toString());
						lines[0] = new StringBuffer().append(lines[0]).append(suffix).toString();
					} else if (record[2] == 1) {
						lines[0] = getString(582);
						lines[0] = replaceAll(lines[0], "SCOUT_NAME", getAltName(scout));
						lines[0] = replaceAll(lines[0], "PLAYER_NUM",
								new StringBuffer().append(record[2]).append("").toString());
						lines[0] = new StringBuffer().append(lines[0]).append(suffix).toString();
					} else {
						lines[0] = getString(583);
					}
					lines[0] = replaceAll(lines[0], "SCOUT_NAME", getAltName(scout));
					break;
				}
				case 14: {
					short scoutedPlayer = readShortAt(record, 1);
					int flagged = (scratch[scoutedPlayer * 36 + 5] & 0x80) == 128 ? 1 : 0;
					lines[0] = getString(576);
					lines[0] = replaceAll(lines[0], "PLAYER_NAME", getLabelRef(scoutedPlayer));
					String moneyText = replaceAll(new StringBuffer().append(" ").append(getString(578)).toString(),
							"MONEY_VALUE", formatPrice(readIntAt(record, 3)));
					lines[0] = new StringBuffer().append(lines[0]).append(moneyText).toString();
					lines[0] = new StringBuffer().append(lines[0]).append(" ").append(getString(579)).toString();
					break;
				}
				case 15: {
					short mediaPlayer = readShortAt(record, 1);
					lines[0] = "STR_MEDIA_Q";
					StringBuffer buffer;
					(buffer = new StringBuffer("STR_MEDIA_Q")).deleteCharAt(0);
					buffer.insert(0, getLabelRef(mediaPlayer));
					mediaText = lines[0] = buffer.toString();
					selectedPlayerId = mediaPlayer;
					if (record[4] >= 0 && record[4] <= 2) {
						lines[1] = "STR_MEDIA_A";
					}
					break;
				}
				case 16:
					lines[0] = getString(707);
					break;
				case 18:
					teamA = readShortAt(record, 1);
					lines[0] = replaceAll(getString(722), "TEAM_A", getItemNameMarked(teamA));
					break;
				case 19:
					teamA = readShortAt(record, 1);
					lines[0] = replaceAll(getString(723), "TEAM_A", getItemNameMarked(teamA));
					break;
				case 20: {
					teamA = readShortAt(record, 1);
					String manager;
					(manager = getString2(teamB = readShortAt(record, 3))).trim();
					String template = getString(785);
					new StringBuffer(template);
					String text;
					int usedLines = drawTextBlock(text = replaceAll(replaceAll(template, "TEAM_NAME",
							getItemNameMarked(teamB)), "MANAGER_NAME",
							new StringBuffer().append("{O").append(manager).append("{ ").toString()), 14, 179, 10, 0,
							1, 0, -1);
					byte answer;
					if ((answer = record[5]) != 0) {
						if (answer == 3) {
							text = replaceAll(replaceAll(new StringBuffer().append(getString(787)).append(" ")
									.append(getString(788)).toString(), "TEAM_NAME", getItemNameMarked(teamB)),
									"MANAGER_NAME",
									new StringBuffer().append("{O").append(manager).append("{ ").toString());
							usedLines += drawTextBlock(text, 14, 179 + usedLines * 13, 10, 0, 1, 1, -1);
						}
						if (answer == 1) {
							text = new StringBuffer().append(getString(789)).append(" ").append(getString(790))
									.toString();
						} else if (answer == 2) {
							text = new StringBuffer().append(getString(789)).append(" ").append(getString(791))
									.toString();
						}
						if (answer != 1 && answer != 2) {
							break;
						}
						drawTextBlock(text, 14, 179 + usedLines * 13, 10, 0, 1, 1, -1);
					}
					break;
				}
				case 21: {
					int money = readIntAt(record, 1);
					String moneyText = replaceMarkers(getString(752), "KEY_MONEY", formatPrice(money), "", "");
					lines[0] = new StringBuffer().append("").append(moneyText).toString();
					break;
				}
				case 23:
				case 24:
					lines[0] = replaceMarkers(getString(776), "KEY_PLAYER", getLabelRef(readShortAt(record, 3)), "",
							"");
					break;
				case 25: {
					teamA = readShortAt(record, 1);
					teamB = readShortAt(record, 3);
					// formation shown as "d-d-d d"
					byte[] formation = new byte[7];
					for (int k = 0; k < formation.length; k++) {
						if ((k & 1) == 1) {
							if (k == 5) {
								formation[k] = 32;
							} else {
								formation[k] = 45;
							}
						} else {
							formation[k] = formationBytes[67 * record[6] + 1 + k / 2];
						}
					}
					String formationText = new String(formation);
					byte result = record[5];
					byte matchType = record[7];
					String template = getString(result + 794);
					String firstKey = effectDone ? "HOME_TEAM" : "AWAY_TEAM";
					lines[0] = replaceAll(template, firstKey, getItemNameMarked(teamA));
					String secondKey = effectDone ? "AWAY_TEAM" : "HOME_TEAM";
					lines[0] = replaceAll(lines[0], secondKey, getItemNameMarked(teamB));
					lines[0] = replaceAll(lines[0], "OPPONENT_TEAM", getItemNameMarked(teamB));
					lines[0] = replaceAll(lines[0], "FORMATION_A",
							new StringBuffer().append("{O").append(formationText).append("{ ").toString());
					lines[0] = replaceAll(lines[0], "RESULT_TEAM", getItemNameMarked(teamA));
					lines[0] = replaceAll(lines[0], "KEY_MATCH_TYPE", getString(matchTypeKeys[matchType]));
					if (result != 4 && result != 3) {
						if (result != 0 && result != 1) {
							break;
						}
						lines[0] = replaceAll(lines[0], "RESULT_A", getString(247));
						break;
					}
					lines[0] = replaceAll(lines[0], "RESULT_A", getString(249));
					break;
				}
				case 27:
				case 28:
				case 29: {
					short firstPlayer = readShortAt(record, 1);
					short secondPlayer = readShortAt(record, 3);
					short thirdPlayer = readShortAt(record, 5);
					byte firstScore = record[7];
					byte secondScore = record[8];
					byte thirdScore = record[9];
					byte matchType = record[10];
					lines[0] = replaceAll(getString(804), "MATCH_NAME", getString(matchTypeKeys[matchType]));
					if (newsType == 27) {
						lines[0] = replaceAll(lines[0], "HORNOR_NAME", getString(123));
					} else if (newsType == 28) {
						lines[0] = replaceAll(lines[0], "HORNOR_NAME", getString(124));
					} else if (newsType == 29) {
						lines[0] = replaceAll(lines[0], "HORNOR_NAME", getString(125));
					}
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_A", getName(firstPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_B", getName(secondPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_C", getName(thirdPlayer));
					if (newsType == 29) {
						// ratings are stored in tenths
						lines[0] = replaceAll(lines[0], "SCORE_A", new StringBuffer().append("")
								.append(firstScore / 10).append(".").append(firstScore % 10).toString());
						lines[0] = replaceAll(lines[0], "SCORE_B", new StringBuffer().append("")
								.append(secondScore / 10).append(".").append(secondScore % 10).toString());
						lines[0] = replaceAll(lines[0], "SCORE_C", new StringBuffer().append("")
								.append(thirdScore / 10).append(".").append(thirdScore % 10).toString());
						break;
					}
					lines[0] = replaceAll(lines[0], "SCORE_A", new StringBuffer().append("").append(firstScore)
							.toString());
					lines[0] = replaceAll(lines[0], "SCORE_B", new StringBuffer().append("").append(secondScore)
							.toString());
					lines[0] = replaceAll(lines[0], "SCORE_C", new StringBuffer().append("").append(thirdScore)
							.toString());
					break;
				}
				case 30: {
					short awardedPlayer = readShortAt(record, 1);
					lines[0] = replaceAll(getString(802), "PLAYER_NAME", getLabelRef(awardedPlayer));
					break;
				}
				case 31: {
					short firstPlayer = readShortAt(record, 1);
					short secondPlayer = readShortAt(record, 3);
					short thirdPlayer = readShortAt(record, 5);
					lines[0] = replaceAll(getString(803), "PLAYER_NAME_A", getName(firstPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_B", getName(secondPlayer));
					lines[0] = replaceAll(lines[0], "PLAYER_NAME_C", getName(thirdPlayer));
					break;
				}
				case 32: {
					short improvedPlayer = readShortAt(record, 1);
					int attributeKey;
					if ((attributeKey = attributeKeys[record[3]]) == 3 && record[4] == 0) {
						attributeKey = 399;
					}
					lines[0] = replaceAll(getString(800), "PLAYER_NAME", getLabelRef(improvedPlayer));
					lines[0] = replaceAll(lines[0], "ATTRIBUTE_A",
							new StringBuffer().append("{O").append(getString(attributeKey)).append("{ ").toString());
					break;
				}
				case 33: {
					lines[0] = getString(1003);
					short dateKind = readShortAt(record, 1);
					int dateKey = 1009;
					if (dateKind == 4) {
						dateKey = 1007;
					} else if (dateKind == 6) {
						dateKey = 1008;
					}
					lines[0] = replaceAll(lines[0], "KEY_DATE", getString(dateKey));
					break;
				}
				case 116:
					lastSlot2 = record[9];
					if (record[20] == 1) {
						lines[3] = getString(1001);
					} else if (record[20] == 2) {
						lines[3] = getString(567);
					} else if (record[20] == 3) {
						lines[3] = getString(1055);
					}
					if (record[26] <= 2 && (currentMonth != 1 && currentMonth != 6 || levelTimer != 7)) {
						break;
					}
					extraOption = 0;
					break;
				default:
					break;
				}
				if (lastSelectionA == -1) {
					if (teamA == cheatCode) {
						lastSelectionA = teamA;
					} else {
						lastSelectionA = teamB;
					}
				}
				if (lastSelectionB == -1) {
					if (teamA == cheatCode) {
						lastSelectionB = teamB;
					} else {
						lastSelectionB = teamA;
					}
				}
			}
		}
		if (record[0] == 110 && record[9] != -1) {
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ").append(getString(1015 + record[9]))
					.toString(), 14, 166, 0, 1, 0);
		} else if (record[0] == 14) {
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ").append(getAltName(record[7]))
					.toString(), 14, 166, 0, 1, 0);
		} else if (record[0] == 20) {
			String manager;
			(manager = getString2(readShortAt(record, 3))).trim();
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ").append(manager).toString(), 14,
					166, 0, 1, 0);
		} else if (record[0] != 25 && record[0] != 26 && record[0] != 27 && record[0] != 28 && record[0] != 29
				&& record[0] != 30 && record[0] != 31 && record[0] != 32) {
			if (newsType >= 108 && newsType <= 119) {
				drawText(graphics, new StringBuffer().append(getString(775)).append(" ")
						.append(getString(945 + record[22] - 1)).toString(), 14, 166, 0, 1, 0);
			} else {
				drawText(graphics, new StringBuffer().append(getString(775)).append(" ")
						.append(record[0] == 15 ? getString(defaultTitleKeys[1]) : getString(defaultTitleKeys[0]))
						.toString(), 14, 166, 0, 1, 0);
			}
		} else {
			drawText(graphics, new StringBuffer().append(getString(775)).append(" ")
					.append(getString(defaultTitleKeys[0])).toString(), 14, 166, 0, 1, 0);
		}
		if (newsType >= 50) {
			try {
				lines[0] = buildDescription(newsType, record, lines[0], false);
				if (newsType == 110) {
					short namedPlayer = readShortAt(record, 5);
					lines[0] = replaceAll(lines[0], "KEY_PLAYER", getLabelRef(namedPlayer));
				} else if (newsType == 115) {
					short namedPlayer = readShortAt(record, 5);
					lines[0] = replaceAll(lines[0], "KEY_PLAYER", getLabelRef(namedPlayer));
				} else if (newsType == 116 && record[20] == 4) {
					short namedPlayer = readShortAt(record, 3);
					lines[0] = getString(1054);
					lines[0] = replaceAll(lines[0], "KEY_PLAYER", getLabelRef(namedPlayer));
				}
			} catch (RuntimeException e) {
				lines[0] = "";
			}
		}
		if (newsType > 0 && newsType <= 6) {
			int usedLines = 0;
			for (int k = 0; k <= 4; k++) {
				if (lines[k] != null) {
					usedLines += drawTextBlock(lines[k], 14, 182 + usedLines * 13 - 3, 10, 0, 1,
							k == 3 && newsType == 4 ? 1 : 0, -1);
				}
			}
		} else if (newsType == 15) {
			int usedLines = 0;
			for (int k = 0; k < 2; k++) {
				if (lines[k] != null) {
					usedLines += drawTextBlock(lines[k], 14, 179 + usedLines * 13, 10, 0, 1, k == 1 ? 1 : 0, -1);
				}
			}
		} else if (newsType >= 50 || newsType == 25 || newsType == 26 || newsType == 27 || newsType == 28
				|| newsType == 29 || newsType == 30 || newsType == 31 || newsType == 32 || newsType == 12
				|| newsType == 21 || newsType == 23 || newsType == 24 || newsType == 9 || newsType == 11
				|| newsType == 18 || newsType == 19 || newsType == 14 || newsType == 13 || newsType == 17
				|| newsType == 7 || newsType == 10 || newsType == 8 || newsType == 33) {
			String wrapped;
			if (countLines(wrapped = wrapText(lines[0], 14, 226, false)) <= 6) {
				int usedLines = 0 + drawTextBlock(lines[0], 14, 179, 10, 0, 1, 0, -1);
				if (lines[3] != null) {
					drawTextBlock(lines[3], 14, 179 + usedLines * 13, 10, 0, 1, 0, -1);
				}
			} else {
				dirty3 = true;
				showOptionText(wrapped, 14, 226, 179, 10, 6, 0);
			}
		}
		if (consumeInput(1)) {
			fireHeld2 = false;
			jumpHeld = false;
			navPendingC = false;
			if (selectedIndex2 != 0 && --selectedIndex2 < bufferPos) {
				bufferPos = selectedIndex2;
			}
			actionIndex = 0;
			columnWidth = 0;
			connected = true;
			resetState22();
		} else if (consumeInput(16)) {
			fireHeld2 = false;
			jumpHeld = false;
			navPendingC = false;
			if (selectedIndex2 < cursorA - 1 && ++selectedIndex2 == bufferPos + 6) {
				bufferPos = selectedIndex2 - 5;
			}
			actionIndex = 0;
			columnWidth = 0;
			connected = true;
			resetState22();
		}
		if (actionsVisible) {
			drawTextBlock(getString(587), 80, 250, 10, 0, 1, 0, -1);
			int acceptWidth = measureText(getString(228), 0) + 6;
			drawText(graphics, getString(228), 60, 291, 0, 1, actionIndex == 0 ? 1 : 0);
			drawText(graphics, getString(588), acceptWidth + 60 + 10, 291, 0, 1, actionIndex == 1 ? 1 : 0);
			boardSprite.paintFrame(graphics, 8, (actionIndex == 0 ? 60 : acceptWidth + 60 + 12) - 8, 291, 0);
			if (consumeInput(256)) {
				currentRecord = getPage(bufferBytes[selectedIndex2]);
				if (selectedIndex2 < 0) {
					selectedIndex2 = 0;
				}
				if (bufferPos < 0) {
					bufferPos = 0;
				}
				if (actionIndex == 0) {
					if (getRarity(selectedPlayerId = readShortAt(currentRecord, 3)) >= 254) {
						isInSpecialList(1048584);
					} else {
						actionType = 3;
						isInSpecialList(1048583);
					}
					cacheEnabled = true;
				} else {
					recomputeView();
					record[20] = 2;
				}
				lastSlot2 = -1;
				actionsVisible = false;
			}
			actionIndex = updateSelection(64, 4, actionIndex, 2, true);
			return;
		}
		if (newsType == 15 && (currentRecord[4] < 0 || currentRecord[4] > 2)) {
			drawText(graphics, getString(589), 100, 291, 0, 2, 1);
			if (consumeInput(256)) {
				busyA = true;
				short mediaPlayer = readShortAt(record, 1);
				lines[0] = "STR_MEDIA_Q";
				StringBuffer buffer;
				(buffer = new StringBuffer("STR_MEDIA_Q")).deleteCharAt(0);
				buffer.insert(0, getLabelRef(mediaPlayer));
				mediaText = lines[0] = buffer.toString();
				selectedIndex3 = 0;
			}
			return;
		}
		if (newsType == 20) {
			if (record[5] == 0) {
				drawText(graphics, getString(589), 100, 291, 0, 2, 1);
				if (consumeInput(256)) {
					busyB = true;
					selectedIndex3 = 0;
				}
			}
			return;
		}
		if (newsType > 6 && newsType != 10 && newsType != 8 && newsType != 116 || lastSlot2 <= 0) {
			drawSoftKey(getString(979));
			return;
		}
		if (newsType != 116 && newsType != 4 && newsType != 3 && newsType != 2 || record[20] == -1) {
			int firstWidth = 0;
			int secondWidth = 0;
			if (newsType == 116) {
				if (extraOption == 0 && actionIndex > 1) {
					actionIndex = 0;
				}
				String acceptText = getString(996);
				int acceptWidth = measureText(acceptText, 0);
				String declineText = getString(588);
				int declineWidth = measureText(declineText, 0);
				String thirdText = getString(1056);
				int acceptMark = 0;
				int declineMark = 0;
				int thirdMark = 0;
				if (actionIndex == 0) {
					acceptMark = 1;
				} else if (actionIndex == 1) {
					declineMark = 1;
				} else {
					thirdMark = 1;
				}
				drawText(graphics, acceptText, 30, 290, 0, 1, acceptMark);
				drawText(graphics, declineText, acceptWidth + 30 + 14, 290, 0, 1, declineMark);
				if (extraOption != 0) {
					drawText(graphics, thirdText, acceptWidth + 30 + declineWidth + 28, 290, 0, 1, thirdMark);
				}
				boardSprite.paintFrame(graphics, 8, (actionIndex == 0 ? 30
						: actionIndex == 1 ? acceptWidth + 30 + 14 : acceptWidth + 30 + declineWidth + 28) - 8, 290,
						0);
				if (consumeInput(256)) {
					if (actionIndex == 0) {
						record[20] = 1;
						return;
					}
					if (actionIndex == 1) {
						clearEntryFlags(cheatCode & 0xff, readShortAt(currentRecord, 3));
						record[20] = 2;
						return;
					}
					record[20] = 3;
					record[26]++;
					return;
				}
				if (consumeInput(64)) {
					actionIndex = wrapIndex(--actionIndex, extraOption != 0 ? 3 : 2);
					return;
				}
				if (consumeInput(4)) {
					actionIndex = wrapIndex(++actionIndex, extraOption != 0 ? 3 : 2);
				}
				return;
			}
			if (actionIndex == 0) {
				String acceptText;
				firstWidth = measureText(acceptText = lastSlot2 != 1 && lastSlot2 != 22
						? lastSlot2 == 20 ? getString(590) : getString(591)
						: getString(67), 0);
				drawText(graphics, acceptText, 30, 290, 0, 1, 1);
				if (isOwnTeam) {
					secondWidth = measureText(getString(228), 0);
					drawText(graphics, getString(228), firstWidth + 30 + 14, 290, 0, 1, 0);
					drawText(graphics, getString(592), firstWidth + 30 + secondWidth + 28, 290, 0, 1, 0);
				} else {
					drawText(graphics, getString(588), firstWidth + 30 + 14, 290, 0, 1, 0);
				}
			} else if (actionIndex == 1) {
				String acceptText;
				firstWidth = measureText(acceptText = lastSlot2 != 1 && lastSlot2 != 22
						? lastSlot2 == 20 ? getString(590) : getString(591)
						: getString(67), 0);
				drawText(graphics, lastSlot2 != 1 && lastSlot2 != 22
						? lastSlot2 == 20 ? getString(590) : getString(591)
						: getString(67), 30, 290, 0, 1, 0);
				if (isOwnTeam) {
					secondWidth = measureText(getString(228), 0);
					drawText(graphics, getString(228), firstWidth + 30 + 14, 290, 0, 1, 1);
				} else {
					secondWidth = measureText(getString(588), 0);
					drawText(graphics, getString(588), firstWidth + 30 + 14, 290, 0, 1, 1);
				}
				if (isOwnTeam) {
					drawText(graphics, getString(592), firstWidth + 30 + secondWidth + 28, 290, 0, 1, 0);
				}
			} else if (actionIndex == 2) {
				String acceptText;
				firstWidth = measureText(acceptText = lastSlot2 == 1 ? getString(67) : getString(591), 0);
				secondWidth = measureText(getString(228), 0);
				drawText(graphics, acceptText, 30, 290, 0, 1, 0);
				drawText(graphics, getString(228), firstWidth + 30 + 14, 290, 0, 1, 0);
				drawText(graphics, getString(592), firstWidth + 30 + secondWidth + 28, 290, 0, 1, 1);
			}
			boardSprite.paintFrame(graphics, 8, (actionIndex == 0 ? 30
					: actionIndex == 1 ? firstWidth + 30 + 14 : firstWidth + 30 + secondWidth + 28) - 8, 290, 0);
			if (consumeInput(256)) {
				if ((currentRecord = getPage(bufferBytes[selectedIndex2]))[0] > 0 && currentRecord[0] <= 6) {
					selectedPlayerId = readShortAt(currentRecord, 3);
				}
				if (actionIndex == 0) {
					if (lastSlot2 == 20) {
						selectedTeamId = readShortAt(currentRecord, 2);
						removePage(bufferBytes[selectedIndex2]);
						currentRecord[0] = -1;
						if (--selectedIndex2 < 0) {
							selectedIndex2 = 0;
						}
						if (--bufferPos < 0) {
							bufferPos = 0;
						}
						// accepting one job offer drops all other pending offers
						for (int page = itemCount2 - 1; page >= 0; page--) {
							if ((currentRecord = getPage(page))[0] == 10 || currentRecord[0] == 8) {
								dropPage(page);
								currentRecord[0] = -1;
								if (--selectedIndex2 < 0) {
									selectedIndex2 = 0;
								}
								if (--bufferPos < 0) {
									bufferPos = 0;
								}
							}
						}
						isInSpecialList(133);
						lastSlot2 = -1;
						actionsVisible = false;
					} else if (lastSlot2 == 22) {
						dropPage(bufferBytes[selectedIndex2]);
						collectCandidates(false);
						isInSpecialList(72);
					} else {
						currentRecord = getPage(bufferBytes[selectedIndex2]);
						if (newsType != 3 && newsType != 4) {
							currentRecord[14] = 0;
						}
						if (newsType != 4 && newsType != 2) {
							currentRecord[20] = 0;
						}
						selectedPlayerId = readShortAt(currentRecord, 3);
						if (lastSlot2 == 2) {
							actionType = 3;
							isInSpecialList(1048588);
						} else if (lastSlot2 == 3) {
							selectedPlayerId = readShortAt(currentRecord, 3);
							isInSpecialList(1048589);
						} else if (lastSlot2 == 4) {
							selectedPlayerId = readShortAt(currentRecord, 3);
							debugLog.setLength(0);
							debugLog.append(readIntAt(currentRecord, 5));
							pendingSelectedIndex = selectedIndex2;
							bufferLength = bufferPos;
							isInSpecialList(1048590);
						} else {
							selectedPlayerId = readShortAt(currentRecord, 3);
							isInSpecialList(1048584);
						}
					}
				} else if (actionIndex == 1) {
					if (isOwnTeam) {
						confirmActive = true;
						confirmStep = 1;
						return;
					}
					if (newsType != 8) {
						record[20] = 2;
						if (newsType == 2) {
							record[22] = 1;
							accumulatedValue += readIntAt(record, 5);
							record[9] = 99;
						}
						if (newsType == 10) {
							removePage(bufferBytes[selectedIndex2]);
							if (alertCountB > 0) {
								alertCountB--;
							}
							if (alertCountA > 0) {
								alertCountA--;
							}
							if (alertCountB > 0) {
								alertCountB--;
							}
							if (actionKind == 1 || actionKind == 3) {
								actionKind = 1;
								drawProgress(9, -1, -1, -1, -1);
							}
						}
						setCategory(selectedPlayerId, getCategory(selectedPlayerId) & 0xf | 0x30 | 0x80);
						if (newsType == 10) {
							selectedIndex2--;
						}
						if (selectedIndex2 < 0) {
							selectedIndex2 = 0;
						}
						if (newsType == 10) {
							bufferPos--;
						}
						if (bufferPos < 0) {
							bufferPos = 0;
						}
						lastSlot2 = -1;
						actionsVisible = false;
					} else {
						dropPage(bufferBytes[selectedIndex2]);
					}
					if (alertCountB > 0) {
						alertCountB--;
					}
					if (alertCountA > 0) {
						alertCountA--;
					}
					if (alertCountB > 0) {
						alertCountB--;
					}
					recomputeView();
					actionIndex = 0;
				} else if (actionIndex == 2 && isOwnTeam) {
					record[22] = 1;
					record[20] = 2;
					if (!containsItem(selectedPlayerId)) {
						setCategory(selectedPlayerId, getCategory(selectedPlayerId) & 0xf | 0x30 | 0x80);
					}
					if (selectedIndex2 < 0) {
						selectedIndex2 = 0;
					}
					actionIndex = 0;
					if (bufferPos < 0) {
						bufferPos = 0;
					}
					lastSlot2 = -1;
					actionsVisible = false;
				}
			} else if (consumeInput(64)) {
				actionIndex = wrapIndex(--actionIndex, isOwnTeam ? 3 : 2);
			} else if (consumeInput(4)) {
				actionIndex = wrapIndex(++actionIndex, isOwnTeam ? 3 : 2);
			}
			lastSlot2 = -1;
			dirty3 = true;
			busy2 = true;
			return;
		}
		drawSoftKey(getString(979));
	}
}
