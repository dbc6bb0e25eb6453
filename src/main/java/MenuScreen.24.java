public final class MenuScreen extends GameCanvas {
	public static int screenMode;
	static int previousState;
	static int selectedRow;
	public static String statusText3;
	private static String hintText;
	public static boolean confirmPending2;
	public static boolean confirmActive;
	public static boolean confirmRestartOpen;
	public static int confirmStep;
	private static String[] coachNames;
	private static int[] powerSteps;
	private static int clipMode;
	private static int interactionResult;
	private static boolean hasSelection2;
	private static int selectedPlayerId;

	// Record history (ring buffer of 27-byte message records)
	private static byte[][] events;
	private static int cellIndex;
	private static int cellCount2;
	public static int itemCount2;
	private static final int CELL_COUNT = 100;

	private static int[] gradeThresholds;
	private static byte[] currentRecord;
	public static int lastSelectionA;
	public static int lastSelectionB;
	private static boolean loaded3;
	private static boolean drawn2;
	private static int pendingActionCode;
	private static int pointsA;
	private static int lastIndex3;
	private static int cellRange;
	private static int estimatedPrice;
	private static short[] rankSource;
	private static byte[] rawData;
	private static byte[] rankKeys;
	private static byte[] ranksA;
	private static byte[] ranksB;
	private static byte[] skillLevels;

	private static void recordTeamIds(int teamA, int teamB) {
		if (lastSelectionA == -1 && loaded3) {
			lastSelectionA = teamA;
		}
		if (lastSelectionB == -1 && teamB != -1 && drawn2) {
			lastSelectionB = teamB;
		}
	}

	private static void recordTeamIdsOrdered(int idA, int idB) {
		// Our own club is recorded first
		int firstTeam = idB;
		int secondTeam = idA;
		if (idA == myTeamId) {
			firstTeam = idA;
			secondTeam = idB;
		}
		recordTeamIds(firstTeam, secondTeam);
	}

	//*******************************************************************************************************
	// Message text
	//*******************************************************************************************************
	/**
	 * Builds the display text for a message record by filling the placeholders of its template.
	 */
	private static String select(int data, byte[] record, String inp, boolean refl) {
		String text;
		if (data < 100) {
			text = getString(data + 613 - 50);
		} else if (data == 113 && record[4] == 1) {
			text = getString(906);
		} else {
			text = getNewsTemplate(record[1] & 0xFF);
		}

		if (data == 72 || data == 73) {
			if (data == 72 && record[10] == 2) {
				text = getString(734);
			} else if (data == 73 && record[10] == 2) {
				text = getString(735);
			}
			if ((record[9] & 0xFF) >= 254) {
				text = getString(739);
			}
			String s2;
			// The club named in the record takes precedence over our own
			if (record[11] != -1) {
				s2 = replaceAll(text, "KEY_CLUB", getClubName(record[11] & 0xFF));
			} else {
				s2 = replaceAll(text, "KEY_CLUB", getClubName(myTeamId));
			}
			s2 = replaceAll(s2, "PLAYER_NAME", getLabelRef(readShort(record, 3)));
			s2 = replaceAll(s2, "COACH_NAME", coachNames[1]);
			if (data == 72 || data == 73) {
				if ((record[9] & 0xFF) < 254) {
					s2 = replaceAll(s2, "TEAM_C", getClubName(record[9] & 0xFF));
				}
				s2 = replaceAll(s2, "TRANSFER_FEE", formatFee(parseU16(record, 5)));
			}
			recordTeamIds(myTeamId, record[9] & 0xFF);
			return s2;
		}

		if (data == 67 || data == 68) {
			if (record[15] != 0) {
				text = getString(readShort(record, 1));
			}
			String s2 = replaceAll(text, "KEY_CLUB", getClubName(myTeamId));
			s2 = replaceAll(s2, "PLAYER_NAME", getLabelRef(readShort(record, 3)));
			s2 = replaceAll(s2, "COACH_NAME", coachNames[1]);
			recordTeamIds(myTeamId, -1);
			return s2;
		}

		if (data == 89) {
			String templateOne = getString(740);
			String playerName = getLabelRef(readShort(record, 3));
			String displayA = replaceAll(templateOne, "PLAYER_NAME", playerName);
			String clubA = getClubName(record[1] & 0xFF);
			String displayB = replaceAll(displayA, "TEAM_B", clubA);
			String clubC = getClubName(record[2] & 0xFF);
			String finalString = replaceAll(displayB, "TEAM_C", clubC);
			recordTeamIdsOrdered(record[1] & 0xFF, record[2] & 0xFF);
			return finalString;
		}

		if (data == 90 && record[4] >= 0 && record[4] <= 3) {
			String s2 = getString(638 + record[4]) + getString(642);
			int A = record[2] & 0xFF;
			int B = record[3] & 0xFF;
			s2 = replaceAll(s2, "PLAYER_NAME", getLabelRef(readShort(record, 5)));
			// The team name used depends on record[4]
			if (record[4] == 1) {
				s2 = replaceAll(s2, "TEAM_B", getClubName(B));
			} else if (record[4] == 0 || record[4] == 2 || record[4] == 3) {
				s2 = replaceAll(s2, "TEAM_B", getClubName(A));
			}
			recordTeamIdsOrdered(A, B);
			return s2;
		}

		if (data == 116 || data == 108) {
			short playerId;
			if (data == 116) {
				playerId = readShort(record, 3);
			} else {
				playerId = readShort(record, 5);
			}
			String s2 = replaceAll(text, "KEY_PLAYER", getLabelRef(playerId));
			return replaceAll(s2, "KEY_CLUB", getClubName(myTeamId));
		}

		String s2;
		if (data == 109) {
			s2 = replaceAll(text, "KEY_CLUB", getClubName(record[3] & 0xFF));
		} else {
			s2 = replaceAll(text, "KEY_CLUB", getClubName(myTeamId));
		}
		if (text.equals(s2)) {
			loaded3 = false;
		} else {
			loaded3 = true;
		}
		s2 = replaceAll(s2, "COACH_NAME", coachNames[1]);
		// Competition id from the record, remapped to the string table order
		byte data2 = record[13];
		switch (data2) {
			case 1:
				data2 = 3;
				break;
			case 2:
				data2 = 1;
				break;
			case 3:
				data2 = 2;
				break;
		}
		s2 = replaceAll(s2, "KEY_COMPETITION", getString(229 + data2 - 1));
		s2 = replaceAll(s2, "KEY_NATION", getString(nationStringIds[getNationIndex(myTeamId)]));
		if (record[2] != -1) {
			String before = s2;
			s2 = replaceAll(s2, "TEAM_B", getClubName(record[2] & 0xFF));
			if (before.equals(s2)) {
				drawn2 = false;
			} else {
				drawn2 = true;
			}
		}
		if (record[3] != -1) {
			s2 = replaceAll(s2, "TEAM_C", "{Y" + getTeamLabel(record[3] & 0xFF) + "{ ");
		}
		if (record[4] != -1) {
			s2 = replaceAll(s2, "TEAM_D", "{Y" + getTeamLabel(record[4] & 0xFF) + "{ ");
		}
		if (record[15] != -1 && record[16] != -1) {
			s2 = replaceAll(s2, "SCORE_MATCH", (record[15] >> 4) + " : " + (record[15] & 0xF));
		}
		if (readShort(record, 5) != -1) {
			s2 = replaceAll(s2, "PLAYER_NAME", getLabelRef(readShort(record, 5)));
			s2 = replaceAll(s2, "KEY_PLAYER", getLabelRef(readShort(record, 5)));
			s2 = replaceAll(s2, "PLAYER_NAT", getItemNameTyped(readShort(record, 5)));
			s2 = replaceAll(s2, "STAR_PLAYER", getLabelRef(readShort(record, 5)));
			s2 = replaceAll(s2, "PLAYER_POSITION", getTypeLabel(readShort(record, 5)));
			s2 = replaceAll(s2, "LAST_MATCH_SCORER", getLabelRef(readShort(record, 5)));
		}
		if (record[7] != -1) {
			s2 = replaceAll(s2, "SCORE_MATCH", (record[7] & 0xFF) + " : " + (record[8] & 0xFF));
		}
		if (record[9] > -1 && record[9] < powerSteps.length) {
			int i2 = powerSteps[record[9]];
			if (i2 < 4) {
				s2 = replaceAll(s2, "INJURY_TIME", "1 " + getString(593));
			} else {
				s2 = replaceAll(s2, "INJURY_TIME", i2 / 2 + " " + getString(401));
			}
		}
		if (record[10] != -1) {
			s2 = replaceAll(s2, "MATCH_NUMBER", (record[10] & 0xFF) + "");
		}
		if (record[11] != -1) {
			s2 = replaceAll(s2, "TRANSFER_FEE", formatFee(readShort(record, 11) * 10));
		}
		recordTeamIds(myTeamId, record[2] & 0xFF);
		return s2;
	}


	//*******************************************************************************************************
	// Record History Management
	//*******************************************************************************************************
	/**
	 * Clears the record history.
	 * Resets the head pointer, circular back pointer, and record count to zero.
	 */
	private static void clearPageHistory() {
		cellIndex = 0;
		cellCount2 = 0;
		itemCount2 = 0;
	}

	/**
	 * Adds a new record to the history.
	 * The record is stored in the current head position, and the head pointer
	 * advances circularly. When the buffer is full (100 records), both the head and
	 * circular back pointers advance, overwriting the oldest record and keeping
	 * the most recent 100 records.
	 * @param data The record data; its first 27 bytes are stored
	 */
	private static void addPage(byte[] data) {
		if (itemCount2 < CELL_COUNT) {
			events[cellCount2] = new byte[27];
			System.arraycopy(data, 0, events[cellCount2], 0, 27);
			cellCount2 = (cellCount2 + 1) % CELL_COUNT;
			itemCount2++;
		} else {
			events[cellCount2] = new byte[27];
			System.arraycopy(data, 0, events[cellCount2], 0, 27);
			cellCount2 = (cellIndex + 1) % CELL_COUNT;
			cellIndex = cellCount2;
		}
	}

	/**
	 * Retrieves a record from the history by index.
	 * Indices are relative to the oldest record at the circular back pointer.
	 * For example, getPage(0) returns the oldest record, getPage(count-1) returns the newest.
	 * @param index Zero-based index from the oldest record (0) to the newest record (count-1)
	 * @return The record data as a byte array, or null if that slot was never filled
	 */
	public static byte[] getPage(int index) {
		final int actualIndex = (index + cellIndex) % CELL_COUNT;
		return events[actualIndex];
	}

	/**
	 * Removes a record from the history at the specified index.
	 * Indices are relative to the oldest record at the circular back pointer.
	 * The records on the shorter side of the removed index are shifted to fill the gap,
	 * and the circular back pointer or head pointer is adjusted accordingly.
	 * @param index Zero-based index from the oldest record (0) to the newest record (count-1)
	 */
	private static void removePage(int index) {
		if (index == 0) {
			// Remove oldest record by just advancing the circular back pointer
			cellIndex = (cellIndex + 1) % CELL_COUNT;
		} else if (index == itemCount2 - 1) {
			// Remove head record
			cellCount2 = (cellCount2 - 1 + CELL_COUNT) % CELL_COUNT;
		} else {
			// There is the need to shift
			if ((itemCount2 - 1 - index) > index) {
				// Shift the older records one slot towards the head
				for (int i = index; i > 0; i--) {
					final int current = (i + cellIndex) % CELL_COUNT;
					final int previous = (current - 1 + CELL_COUNT) % CELL_COUNT;
					events[current] = new byte[27];
					System.arraycopy(events[previous], 0, events[current], 0, 27);
				}
				cellIndex = (cellIndex + 1) % CELL_COUNT;
			} else {
				// Shift the newer records one slot towards the tail
				for (int i = index; i < itemCount2 - 1; i++) {
					final int current = (i + cellIndex) % CELL_COUNT;
					final int next = (current + 1) % CELL_COUNT;
					events[current] = new byte[27];
					System.arraycopy(events[next], 0, events[current], 0, 27);
				}
				cellCount2 = (cellCount2 - 1 + CELL_COUNT) % CELL_COUNT;
			}
		}
		itemCount2--;
	}

	/**
	 * Removes a record at the specified index from the history.
	 * Indices are relative to the oldest record at the circular back pointer.
	 * @param index The zero-based index of the record to remove (0 = oldest, count-1 = newest)
	 */
	public static void dropPage(int index) {
		removePage(index);
	}

	/**
	 * Returns the band (1..7) that the player's score falls into, or 0 for no player.
	 */
	public static int ratingBand(int playerId) {
		if (playerId != -1 && playerId != 255) {
			byte score = computeScore(playerId, false);
			for (int band = 0; band < 6; band++) {
				if (score < gradeThresholds[band]) {
					return band + 1;
				}
			}
			return 7;
		}
		return 0;
	}

	//*******************************************************************************************************
	// Offer screen
	//*******************************************************************************************************
	private static void updateOfferScreen() {
		paused3 = true;
		int modl = 0;
		if (getRarity(selectedPlayerId) == myTeamId) {
			modl = getRecordId(selectedPlayerId) * 12;
		}

		clearScreen(0, false);

		drawOverlay(getString(314));

		drawText(graphics, getLabelRef(selectedPlayerId), 120, 47, 0, 2, 1);

		drawText(graphics, getString(600), 15, 65, 0, 1, 0);
		drawText(graphics, formatMoney(getNetValue(myTeamId) * 12 + modl), 225, 65, 0, 4, 0);

		drawText(graphics, getString(601), 15, 85, 0, 1, 0);

		int i2 = getRecordId(selectedPlayerId);
		if (getRarity(selectedPlayerId) >= 254) {
			i2 = 0;
		}
		drawText(graphics, getString(516), 20, 100, 0, 1, 0);
		drawText(graphics, formatMoney(i2 * 12), 225, 100, 0, 4, 0);

		drawText(graphics, getString(602), 15, 115, 0, 1, 0);
		drawText(graphics, getString(516), 20, 130, 0, 1, 0);
		drawText(graphics, estimatedPrice == 88888 ? getString(605) : formatMoney(estimatedPrice * 12), 225, 130, 0, 4, 0);

		drawSeparator(15, 145, 220, 145, 3, 2, 0);

		drawText(graphics, getString(452), 15, 160, 0, 1, 0);

		String value = inputBuffer.length() == 0 ? formatMoney(0)
				: formatMoney(Integer.parseInt(inputBuffer.toString()));
		drawAmountField(getString(603), value, 20, 175, 190, selectedRow == 0, true, false);

		value = String.valueOf(cellRange + 1) + " " + getString(cellRange > 0 ? 454 : 453);
		drawChoiceField(getString(604), value, 20, 190, 190, selectedRow == 1, false, selectedRow == 1);

		hintText = getString(171);

		boolean bb = true;

		if (inputBuffer.length() > 0) {
			final int bd = getNetValue(myTeamId) * 12 + modl;
			bb = bd >= Integer.parseInt(inputBuffer.toString()) ? true : false;
		}

		if (confirmPending2) {
			showDialog(getString(606), -1, 2, true);

			drawText(graphics, formatMoney(pointsA * 12 + lastIndex3), 120, 154, 0, 2, 1);

			mixLooping = false;

			if (consumeInput(256)) {
				if (confirmStep == 0) {
					currentRecord[20] = 0;
					inputBuffer.setLength(0);
					mixStopped = true;

					if (screenMode == 0x00020002) {
						if (!bb) {
							submitOffer(23, selectedPlayerId, pointsA, cellRange + 1, -1);
						} else {
							submitOffer(7, selectedPlayerId, pointsA, cellRange + 1, -1);
						}
						interactionResult = 5;
						hasSelection2 = true;
						markPlayer(getSlot(selectedPlayerId), (short) selectedPlayerId, (byte) 1);

						setScreen(0x00020003);
					} else {
						byte recordFlag = -1;
						int requestedFee = -1;
						if (currentRecord != null && currentRecord[0] <= 6) {
							recordFlag = currentRecord[10];
							if (selectedPlayerId == readShort(currentRecord, 3)) {
								requestedFee = parseU16(currentRecord, 5);
							}

							if (selectedPlayerId >= playerCount) {
								requestedFee = -1;
							}
						}

						if (!bb) {
							submitDetailedOffer(23, selectedPlayerId, pointsA, cellRange + 1,
									-1, recordFlag, requestedFee,
									-1, -1, -1, -1,
									-1);
						} else {
							if (requestedFee == -1) {
								setPlayerStatus(selectedPlayerId,
										(getPlayerStatus(selectedPlayerId) & 0x0f | 0x20) & 0x7f);
							}
							submitDetailedOffer(3, selectedPlayerId, pointsA, cellRange + 1,
									-1, recordFlag, requestedFee, -1, -1,
									-1, -1, -1);
						}
						interactionResult = 5;
						hasSelection2 = true;
						final int t4 = previousState == 1035 ? 1035
								: (previousState == 1031 ? 1031 : 1030);

						if (previousState != 0x0010000A) {
							pendingActionCode = t4;
						}

						setScreen(0x00020003);
					}
				} else {
					confirmPending2 = false;
				}
			}
		} else if (confirmActive) {
			showDialog(getString(520), -1, 2, true);
			mixStopped = true;
			mixLooping = false;

			if (consumeInput(8448)) {
				if (confirmStep == 0) {
					setScreen(previousState);
				} else {
					confirmActive = false;
				}
			}
		} else if (confirmRestartOpen) {
			showDialog(getString(754), -1, 1, true);
			if (consumeInput(8448)) {
				confirmRestartOpen = false;
			}
		} else {
			if (selectedRow == 0) {
				inputMax = getNetValue(myTeamId) * 12;
				if (getRarity(selectedPlayerId) == myTeamId) {
					final int recordID = getRecordId(selectedPlayerId);
					inputMax += recordID * 12;
				}

				ChooseTeamScreen(false, true);
			} else if (selectedRow == 1) {
				final int tempRange = cellRange;
				cellRange = stepVertical(64, 4, cellRange,
						5, true);

				if (tempRange != cellRange) {
					int playerId, playerClub, dealClub;
					if (!(screenMode == 0x00020002 || screenMode == 0x00000049)) {
						if (!(screenMode == 0x00100008 || currentRecord == null || currentRecord[0] <= 0 || currentRecord[0] >= 7)) {
							playerId = readShort(currentRecord, 3);
							dealClub = currentRecord[1] & 0xFF;
							playerClub = currentRecord[2] & 0xFF;
						} else {
							playerId = selectedPlayerId;
							playerClub = getRarity(playerId);
							dealClub = myTeamId;
						}
					} else {
						playerId = selectedPlayerId;
						playerClub = myTeamId;
						dealClub = myTeamId;
					}

					final int targetSkill = scoreTarget(
							playerId, playerClub,
							dealClub, cellRange + 1);

					final int maxSkill = 60;
					final int askingPriceNormal = getMarketValue(
							playerId, true);

					if (maxSkill - targetSkill > 40) {
						estimatedPrice = 88888;
					} else if (maxSkill - targetSkill >= 30) {
						estimatedPrice = (100 + (maxSkill - targetSkill - 30) * 100 / 10)
								* askingPriceNormal / 100;
					} else if (maxSkill - targetSkill >= 0) {
						estimatedPrice = (25 + (maxSkill - targetSkill) * 75 / 20)
								* askingPriceNormal / 100;
					} else {
						estimatedPrice = askingPriceNormal * 25 / 100;
					}
				}
			}

			selectedRow = stepVertical(1, 16, selectedRow, 2, true);
			statusText3 = getString(170);

			if (consumeInput(8448)) {
				if (inputBuffer.length() > 0) {
					pointsA = Integer.parseInt(inputBuffer.toString()) / 12;
					lastIndex3 = Integer
							.parseInt(inputBuffer.toString()) % 12;
				} else {
					pointsA = 0;
				}

				if (screenMode == 0x00000049) {
					submitOffer(7, selectedPlayerId, pointsA, cellRange + 1, -1);
					interactionResult = 5;
					hasSelection2 = true;
					markPlayer(getSlot(selectedPlayerId), (short) selectedPlayerId,
							(byte) 1);

					setScreen(74);
				} else {
					confirmPending2 = true;
				}
			} else if (consumeInput(4096)) {
				if (screenMode == 0x00020002) {
					if (pendingActionCode == 0) {
						setScreen(0x00000201);
						return;
					}

					setScreen(previousState);
				} else if (screenMode == 0x00100008
						|| screenMode == 0x0010000D) {
					setScreen(previousState);
				} else {
					clipMode = 0;
					setScreen(72);
				}
			}
		}
	}

	private static boolean hasMatchingRecord(int team, int playerId) {
		for (int index = 0; index < itemCount2; index++) {
			final byte[] record = getPage(index);
			final byte typeValue = record[0];
			if (typeValue > 0 && team == (record[1] & 0xFF) && playerId == readShort(record, 3)) {
				if (typeValue == 1 || (typeValue == 3 && (record[15] == 1 || record[15] == -1))
						|| (typeValue == 2 && record[9] == 1)
						|| typeValue == 4
						|| (typeValue == 5 && record[9] == 1)
						|| (typeValue == 6 && record[15] == 1)) {
					return true;
				}
			}
		}
		return false;
	}

	private static byte lookupSkillValue(short key, short[] table) {
		for (int i = 0; i < table.length; i++) {
			if (key == (short) (table[i] & 0xFF)) {
				return (byte) (table[i] >> 8);
			}
		}
		return 32;
	}

	private static void computeSkillLevels() {
		skillLevels = new byte[assetBlob.length];

		final int oddGroupThreshold = 15;
		final int midGroupThreshold = 10;
		final int topBandThreshold = 7;
		final int lowBandThreshold = 4;

		for (int i = 0; i < assetBlob.length; i++) {
			final short key = (short) i;

			final int group = getGroup(key);
			final short[] rankTable = buildRankTable(group);
			final byte value = lookupSkillValue(key, rankTable);
			byte level = 1;

			final boolean isOddGroup = (group & 1) != 0;

			if (isOddGroup) {
				if (value >= oddGroupThreshold) {
					level = 1;
				} else if (value >= midGroupThreshold) {
					level = 2;
				} else if (value >= topBandThreshold) {
					level = 3;
				} else {
					level = 4;
				}

			} else {
				if (value >= oddGroupThreshold) {
					level = 1;
				} else if (value >= midGroupThreshold) {
					level = 2;
				} else if (value >= topBandThreshold) {
					level = 3;
				} else if (value >= lowBandThreshold) {
					level = 4;
				} else {
					level = 5;
				}

				final int groupIndex = getGroupStart(group);
				final int firstCard = groupSizes[group];
				if (key >= groupIndex + firstCard - 3 && level > 2) {
					level -= (level >> 1);
				}
			}
			skillLevels[i] = level;
		}

		hitboxH = skillLevels[myTeamId];
	}

	private static short[] buildRankTable(int group) {
		rawData = new byte[32];
		final int size = groupSizes[group];

		if (rankSource == null) {
			rankSource = new short[32];
		}

		fillShort(rankSource, (short) -1);
		loadGroupPlayers(rankSource, group, false);

		for (int i = 0; i < size; i++) {
			rawData[i] = computeScore(rankSource[i], false);
		}

		// Pack the rank into the high byte, keeping the id in the low byte
		for (int i = 0; i < size; i++) {
			final byte v = rawData[i];
			int rank = 1;
			for (int j = 0; j < size; j++) {
				if (rawData[j] > v) {
					rank++;
				}
			}
			rankSource[i] = (short) (rank << 8 | rankSource[i] & 0xFF & 0xFF);
		}

		return rankSource;
	}

	private static short indexOfCard(short key, int group) {
		short offset = 0;
		short index = -1;

		for (int i = 0; i < group; i++) {
			offset += groupSizes[i];
		}

		for (int i = 0; i < groupSizes[group]; i++) {
			if ((short) (assetBlob[offset + i] & 0xFF) == key) {
				index = (short) i;
				break;
			}
		}

		return (short) (index + 1);
	}

	private static short rankBaseValue(short key) {
		short result = 0;
		final byte skill = computeScore(key, false);

		if (skill <= 66) {
			result = 100;
		} else if (skill <= 75) {
			result = (short) (1000 - (75 - skill) * 100);
		} else {
			result = (short) (50000 - (100 - skill) * 2000);
		}

		return result;
	}

	private static short rankPenalty(short key) {
		short result = 0;
		final int group = getGroup(key);
		final short i3 = indexOfCard(key, group);

		final boolean isOdd = (group & 1) != 0;

		if (isOdd) {
			if (i3 >= 18) {
				result = 5;
			} else if (i3 > 1) {
				result = (short) (5 + 5 * (18 - i3));
			} else {
				result = 150;
			}
		} else {
			if (i3 >= 18) {
				result = 50;
			} else if (i3 > 1) {
				result = (short) (50 + 50 * (18 - i3));
			} else {
				result = 1500;
			}
		}

		return result;
	}

	private static short rankBonus(short key, boolean isMax) {
		int result = 0;

		if (rankSource == null) {
			rankSource = new short[32];
		}

		loadRanking(rankSource, 5, false);

		short position = 0;
		boolean inList = false;

		for (int i = 0; i < 32; i++) {
			if (rankSource[i] == key) {
				position = (short) (i + 1);
				inList = true;
				break;
			}
		}

		if (!inList) {
			return 0;
		}

		if (position > 16) {
			result = isMax ? 200 : 0;
		} else if (position > 8) {
			result = isMax ? 400 : 1;
		} else if (position > 4) {
			result = isMax ? 800 : 2;
		} else if (position > 2) {
			result = isMax ? 1200 : 3;
		} else if (position == 2) {
			result = isMax ? 1600 : 4;
		} else {
			result = isMax ? 3000 : 5;
		}

		return (short) result;
	}

	private static short rankBonusSmall(short key, boolean isMax) {
		int result = 0;
		final int group = getGroup(key);

		if (rankSource == null) {
			rankSource = new short[32];
		}

		fillShort(rankSource, (short) -1);

		loadRanking(rankSource, (group >> 1), false);

		short position = 0;
		boolean inList = false;

		for (int i = 0; i < 16; i++) {
			if (rankSource[i] == key) {
				position = (short) (i + 1);
				inList = true;
				break;
			}
		}

		if (!inList) {
			return 0;
		}

		if (position > 8) {
			result = isMax ? 0 : 1;
		} else if (position > 4) {
			result = isMax ? 100 : 2;
		} else if (position > 2) {
			result = isMax ? 200 : 3;
		} else if (position == 2) {
			result = isMax ? 300 : 4;
		} else {
			result = isMax ? 500 : 5;
		}

		return (short) result;
	}

	private static void allocateSkillArrays() {
		rankKeys = new byte[assetBlob.length];
		ranksA = new byte[assetBlob.length];
		ranksB = new byte[assetBlob.length];
	}
}
