import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
	public static long startTime = 0;
	public static int mode = 1;
	static Graphics graphics;
	public static boolean paused = false;
	public static int selected;
	static long lastTime = 0;
	static int frameIndex;
	static byte[] scratch;
	static byte[] tileData;
	static int stepIndex;

	protected void hideNotify() {
		stopSound();
		isHidden = true;
		fpsCounter = 0;
		if (mode == 4) {
			if (Match.phase != 12)
				setMode(2);
			Screen.isInSpecialList(8388608);
			busy = true;
			Screen.selectedIndex3 = 0;
		}
		resetState();
	}

	protected void showNotify() {
		sleep(100);
		busy3 = true;
		isHidden = false;
		resetState();

		Screen.dirty3 = true;
		busy2 = true;
		if (mode == 5) {
			if (!loaded)
				overlayVisible = true;
		}

		if (Screen.screenMode == 16384 && Screen.selectedIndex3 == 0) {
			Screen.confirmStep = 0;
		} else if ((Screen.screenMode == 16384 && Screen.selectedIndex3 == 2 && Screen.panelMode == 4) || (Screen.screenMode == 134 && Screen.selectedIndex3 == 10 && Screen.hasSelection)) {
			Screen.confirmStep = 2;
		} else {
			Screen.confirmStep = 1;
		}

		if (mode == 1)
			cursorIndex = 1;

		if (mode == 9)
			cursorIndex = 1;

		Screen.sliding = false;
		if (Screen.currentMode == 4) {
			Screen.currentMode = 3;
		}
		Screen.exitTimer = (Screen.panelMode == 3? (Screen.confirmStep == 0? 65 : Screen.confirmStep == 1? 120 : 175) : Screen.panelMode == 4? (Screen.confirmStep == 0? 56 : Screen.confirmStep == 1? 106 : 165) : (Screen.confirmStep == 0? 74 : 166));
		Screen.sliding = false;
		Screen.lastTab = Screen.confirmStep;


		if (Screen.resumeFlag) {
			if (Screen.outputIndex == 0)
				Screen.levelCount = -1;
		}

		byte b;
		if (!Screen.helpShown && Screen.levelCount < 2) {
			b = 0;
		} else {
			b = 1;
		}

		if (Screen.resumeFlag && Screen.screenMode == 8388608 && busy && b == 0) {
			setMode(4);
			busy = false;
		}
		resetState();
	}

	static void swapCells(int i1, int i2, int i3) {
		Piece k1, k2, k3;

		if (i2 < 11 && i3 < 11 && (Match.teams[i1].pieces[i2].state == 1 || Match.teams[i1].pieces[i3].state == 1)) {
			if (i2 == Match.teams[i1].penaltyTaker && Match.teams[i1].pieces[i3].state == 1 || i3 == Match.teams[i1].penaltyTaker && Match.teams[i1].pieces[i2].state == 1)
				Match.teams[i1].penaltyTaker = (i2 == Match.teams[i1].penaltyTaker ? i3 : i2);

			if (i2 == Match.teams[i1].freeKickTaker && Match.teams[i1].pieces[i3].state == 1 || i3 == Match.teams[i1].freeKickTaker && Match.teams[i1].pieces[i2].state == 1)
				Match.teams[i1].freeKickTaker = (i2 == Match.teams[i1].freeKickTaker ? i3 : i2);

			if (i2 == Match.teams[i1].cornerTaker && Match.teams[i1].pieces[i3].state == 1 || i3 == Match.teams[i1].cornerTaker && Match.teams[i1].pieces[i2].state == 1)
				Match.teams[i1].cornerTaker = (i2 == Match.teams[i1].cornerTaker ? i3 : i2);
		}

		k1 = Match.teams[i1].pieces[(i2 < i3 ? i2 : i3)]; // piece in the lower slot
		k2 = Match.teams[i1].pieces[(i2 < i3 ? i3 : i2)]; // piece in the higher slot

		k3 = Match.teams[i1].pieces[(i2 < i3 ? i2 : i3)];
		Match.teams[i1].pieces[(i2 < i3 ? i2 : i3)] = Match.teams[i1].pieces[(i2 < i3 ? i3 : i2)];
		Match.teams[i1].pieces[(i2 < i3 ? i3 : i2)] = k3;

		Match.teams[i1].pieces[(i2 < i3 ? i2 : i3)].slot = (i2 < i3 ? i2 : i3);
		Match.teams[i1].pieces[(i2 < i3 ? i3 : i2)].slot = (i2 < i3 ? i3 : i2);


		int k4, k5;

		k4 = k2.recordIndex*22;
		k5 = k1.recordIndex*22;

		byte b1;
		b1 = cache[((i1*660) + k4 + 13)];
		cache[((i1*660) + k4 + 13)] = cache[((i1*660) + k5 + 13)];
		cache[((i1*660) + k5 + 13)] = (byte)b1;

		// the slot-bound values stay with the slots
		k4 = k2.role;
		k2.role = k1.role;
		k1.role = k4;

		k4 = k2.lane;
		k2.lane = k1.lane;
		k1.lane = k4;

		k4 = k2.kind;
		k2.kind = k1.kind;
		k1.kind = k4;

		k4 = k2.stamina;
		k2.stamina = k1.stamina;
		k1.stamina = k4;

		k4 = k2.state;
		k2.state = k1.state;
		k1.state = k4;

		k4 = k1.posX;
		k1.posX = k2.posX;
		k2.posX = k4;

		k4 = k1.posY;
		k1.posY = k2.posY;
		k2.posY = k4;

		k4 = k1.homeX;
		k1.homeX = k2.homeX;
		k2.homeX = k4;

		k4 = k1.homeY;
		k1.homeY = k2.homeY;
		k2.homeY = k4;

		k4 = k1.recordIndex;
		k1.recordIndex = k2.recordIndex;
		k2.recordIndex = k4;


		if (k1 == Match.teams[i1].leader) { // the lower-slot piece was the leader
			Match.teams[i1].leader = k2;

			k4 = k2.leadFrame;
			k2.leadFrame = k1.leadFrame;
			k1.leadFrame = k4;


			k4 = k2.leadX;
			k2.leadX = k1.leadX;
			k1.leadX = k4;

			k4 = k2.leadY;
			k2.leadY = k1.leadY;
			k1.leadY = k4;

			k4 = k2.leadDir;
			k2.leadDir = k1.leadDir;
			k1.leadDir = k4;

			k4 = k2.leadTimer;
			k2.leadTimer = k1.leadTimer;
			k1.leadTimer = k4;


			k4 = k2.leadTimer;
			k2.leadTimer = k1.leadTimer;
			k1.leadTimer = k4;

			Sprite leadSprite = k2.leadSprite;
			k2.leadSprite = k1.leadSprite;
			k1.leadSprite = leadSprite;

			k4 = cache[((i1*660) + (currentOrder[i1][k1.recordIndex]*22) + 9)];
			k5 = cache[((i1*660) + (currentOrder[i1][k2.recordIndex]*22) + 9)];


			int b2[] = new int[4];

			System.arraycopy(Sprite.attributes[k5], 13, b2, 0, 4);
			System.arraycopy(Sprite.attributes[k4], 13, Sprite.attributes[k5], 13, 4);
			System.arraycopy(b2, 0, Sprite.attributes[k4], 13, 4);

			System.arraycopy(Sprite.attributes[k5], 17, b2, 0, 3);
			System.arraycopy(Sprite.attributes[k4], 17, Sprite.attributes[k5], 17, 3);
			System.arraycopy(b2, 0, Sprite.attributes[k4], 17, 3);

			System.arraycopy(Sprite.attributes[k5], 20, b2, 0, 2);
			System.arraycopy(Sprite.attributes[k4], 20, Sprite.attributes[k5], 20, 2);
			System.arraycopy(b2, 0, Sprite.attributes[k4], 20, 2);

			int i7 = Sprite.attributes[k4][30];
			Sprite.attributes[k4][30] = Sprite.attributes[k5][30];
			Sprite.attributes[k5][30] = i7;

		}

		byte spriteFlag;
		spriteFlag = (!busy && (Screen.screenMode != 8388615 || facing <= 0) ? (byte)0 : (byte)1);
		// one slot on each side of 11: a substitution
		if (((i2 >= 11 && i3 < 11 || i2 < 11 && i3 >= 11) && ((mode != 2 || !busy || (mode == 2 && spriteFlag == 1 && Screen.levelCount == 2))))) {
			k2.state = 0;
			Match.teams[i1].averageRating = (((Match.teams[i1].averageRating*11)-k1.rating)+k2.rating)/11;

			k1.role = k2.role;
			k2.substituted = true;

			if (mode == 2 && (spriteFlag == (byte)0 || Screen.levelCount != 2)) {
				k1.substituted = false;
			}
			k1.state = 1;

			k2.update(minuteCount);
			pendingMoves[i1]--;
		}
	}

	/*
	 * Tries to swap slots i2 and i3 of side i1; returns false when the move is not allowed.
	 */
	static boolean tryMove(int i1, int i2, int i3, int i4) {
		if (i4>10 && (i3<18 && i2<18) && (Match.teams[i1].pieces[i2].substituted && i2>=11 && i3<11 || Match.teams[i1].pieces[i3].substituted && i3>=11 && i2<11)) {
			return false;
		}

		byte spriteFlag;
		spriteFlag = (!busy && (Screen.screenMode != 8388615 || facing <= 0) && (Screen.screenMode != 256 && Screen.screenMode != 8388608 && Screen.screenMode != 264 || !Screen.resumeFlag) ? (byte)0 : (byte)1);

		// slot 0 cannot be swapped with a piece of kind 2
		if (spriteFlag != (byte)0 && ((i2 == 0 && Match.teams[i1].pieces[i3].kind == 2) || (i3 == 0 && Match.teams[i1].pieces[i2].kind == 2))) {
			return false;
		}

		if (spriteFlag != (byte)0) {

			int k1, k2;

			k1 = Match.teams[i1].pieces[boardOrder[i1][i2]].slot;
			k2 = Match.teams[i1].pieces[boardOrder[i1][i3]].slot;

			if (k2 < 11 && i3 >= 11 && Match.teams[i1].pieces[k1].kind == 2) {
				return false;
			}

			if (k1 < 11 && i2 >= 11 && Match.teams[i1].pieces[k2].kind == 2) {
				return false;
			}

			if ((k1 < 11 ^ k2 < 11) && Match.teams[i1].pieces[k1].state != 0 && Match.teams[i1].pieces[k2].state != 0) {
				return false;
			}

		}

		boolean b1;
		b1 = (spriteFlag != (byte)0 || mode == 4);
		if (spriteFlag != (byte)0 && i1 == 0 && ((i2 < 11) ^ (i3 < 11))) {
			int k1 = 0;
			int level;

			level = (i2 < i3 ? i3 : i2);
			level = boardOrder[0][level];

			int key = cardKey(cheatCode, cardSubMap[0][level]);

			// find the 16-byte record in saveBuffer whose first two bytes hold the key
			for (int i = 0; i < 30; i++) {
				k1 = 108+(i*16);

				if (((saveBuffer[k1] & 0xff) << 8) + ((saveBuffer[k1+(1)]) & 0xff) == key) {
					break;
				}
			}

			if ((saveBuffer[k1 + 12+(difficulty3-1)] & 0x80) != 0 && (difficulty3 < 4 && difficulty3 > 0))
				return false;

			if (cache[(i1*660) + (boardOrder[i1][(i2 < i3 ? i3 : i2)]*22) + 4] > 4) {
				return false;
			}
		}

		// swap the slots in boardOrder
		byte b2;
		b2 = boardOrder[i1][i2];
		boardOrder[i1][i2] = boardOrder[i1][i3];
		boardOrder[i1][i3] = (byte)b2;

		// swap the three bytes stored per slot
		if (spriteFlag == (byte)0 && i1 == 0) {
			byte b3;
			for (int i = 0; i < 3; i++) {
				b3 = saveBuffer[18+(i2*3)+i];
				saveBuffer[18+(i2*3)+i] = saveBuffer[18+(i3*3)+i];
				saveBuffer[18+(i3*3)+i] = (byte)b3;
			}
		}

		int i5;
		i5 = flags[i2];
		flags[i2] = flags[i3];
		flags[i3] = (int)i5;

		if (mode != 2 || spriteFlag != (byte)0) { // undo the swap if it needs more substitutions than are left
			if ((i2 >= 11 || i3 >= 11)) {
				int bd = 0;
				for (int i = 11; i < i4; i++) {
					for (int o = 11; o < i4; o++) {
						if (boardOrder[i1][i] == currentOrder[i1][o])
							break;
						if (o == i4-1) {
							bd++;
						}
					}
				}

				if (bd > pendingMoves[i1]) {
					b2 = boardOrder[i1][i2];
					boardOrder[i1][i2] = boardOrder[i1][i3];
					boardOrder[i1][i3] = (byte)b2;

					return false;
				}

			}
		}

		if ((i3 >= 11 ^ i2 < 11) || (mode == 2 && spriteFlag == (byte)0)) {
			if (spriteFlag != (byte)0) {
				swapCells(i1, i2, i3);
			}
			b2 = currentOrder[i1][i2];
			currentOrder[i1][i2] = currentOrder[i1][i3];
			currentOrder[i1][i3] = (byte)b2;

			if (mode == 2 && spriteFlag == (byte)0 && mode != 4 && !Screen.lineupLocked)
				System.arraycopy(currentOrder[i1], 0, cardSubMap[i1], 0, currentOrder[i1].length);
		}

		if (b1)
			computeDiff();
		return true;
	}

	/**
	 * Resets the currentOrder array to match boardOrder.
	 * Clears lastIndex and the move count of the given side.
	 */
	public static void resetOrder(int i1) {
		System.arraycopy(boardOrder[i1], 0, currentOrder[i1], 0, boardOrder[i1].length);
	    lastIndex = -1;
	    moveCounts[i1] = (byte)0;
	}

	/**
	 * Records, for both sides, which of the first 11 slots differ between
	 * currentOrder and boardOrder.
	 */
	public static void computeDiff() {
		specialFlag = false;
		lastIndex = -1;
		byte orig = -1;

		for (int i1 = 0; i1 < 7; i1++) {
			moveInfo[1][i1] = (byte) -1;
			moveInfo[0][i1] = (byte) -1;
		}

		for (int i1 = 0; i1 < 2; i1++) {
			// slots of currentOrder whose entry is not among boardOrder's first 11
			int i2 = 0;
			for (int i3 = 0; i3 < 11; i3++) {
				for (int i4 = 0; i4 < 11; i4++) {
					if (currentOrder[i1][i3] == boardOrder[i1][i4])
						break;
					if (i4 == 10) {
						moveInfo[i1][i2 << 1] = (byte) i3;
						moveCounts[i1]++;
						lastIndex = i1;
						if (i1 == 0)
							orig = 0;
						i2++;
					}
				}
			}
		}

		for (int i1 = 0; i1 < 2; i1++) {
			// entries of boardOrder missing from currentOrder's first 11
			int i2 = 0;
			for (int i3 = 0; i3 < 11; i3++) {
				for (int i4 = 0; i4 < 11; i4++) {
					if (boardOrder[i1][i3] == currentOrder[i1][i4])
						break;
					if (i4 == 10) {
						int i5 = 0;
						// locate the entry anywhere in currentOrder
						for (int i6 = 0; i6 < 18; i6++) {
							if (boardOrder[i1][i3] == currentOrder[i1][i6]) {
								i5 = i6;
							}
						}
						moveInfo[i1][(i2 << 1) + 1] = (byte) i5;
						i2++;
					}
				}
			}
		}
		if (orig == 0 && lastIndex == 1)
			specialFlag = true;
	}


	/**
	 * Finds the index of a card in boardOrder[0].
	 *
	 * @param i1 Card index to find
	 * @return Index in boardOrder, or -1 if not found
	 */
	public static int indexOfCard(int i1) {
		int i2 = -1;
		for (int i3 = 0; i3 < 30; i3++)
			if (boardOrder[0][i3] == i1) {
				i2 = i3;
				break;
			}
		return i2;
	}

	/**
	 * Loads record table 4 from /1 and picks 4 distinct random keys (0-35),
	 * stored at saveBuffer[796-799].
	 */
	public static void loadKeys() {
		int i1, i2;
		try {
			openResource("/1");

			GameCanvas.recordTable = readSection(4);

			closeResource();
		} catch (Exception exception) {
		}

		GameCanvas.slotKeysA = new int[4];
		i1 = 4;

		// Initialize all slots to -1 (unassigned)
		for (i2 = 0; i2 < i1; i2++)
			GameCanvas.slotKeysA[i2] = -1;

		for (i2 = 0; i2 < i1;) {
			int i3 = randomInt(0, 35);
			boolean bool = false;

			// Check if this key is already selected
			for (int i5 = 0; i5 < i2; i5++)
				if (GameCanvas.slotKeysA[i5] == i3) {
					bool = true;
					break;
				}

			// Skip keys listed at saveBuffer[588-591]
			boolean bool2 = false;
			for (int i5 = 0; i5 < i1; i5++) {
				if (GameCanvas.saveBuffer[i5 + 588] == i3) {
					bool2 = true;
					break;
				}
			}

			if (!(bool || bool2)) {
				int i5 = i2;
				byte b = (byte) i3;
				GameCanvas.saveBuffer[i5 + 796] = b;
				GameCanvas.slotKeysA[i2++] = b;
			}
		}
	}

	/**
	 * Fills Screen.playerIds with the keys of slotKeysA that are neither at
	 * saveBuffer[588-591] nor at saveBuffer[789-792].
	 */
	public static void fillHand() {
		Screen.cursor3 = 0;
		Screen.itemCount3 = 0;

		int slotIndex = 0;
		for (int i2 = 0; i2 < 4; i2++) {
			int i3 = 0;

			for (int i4 = 0; i4 < 4; i4++) {
				if (GameCanvas.saveBuffer[i4 + 588] == slotKeysA[i2]) {
					i3 = 1;
					break;
				}
			}

			int i2StartOffset = 0;
			for (int i3EndOffset = 0; i3EndOffset < 4; i3EndOffset++) {
				if (GameCanvas.saveBuffer[i3EndOffset + 789] == slotKeysA[i2]) {
					i2StartOffset = 1;
					break;
				}
			}

			if (!(i3 != 0 || i2StartOffset != 0)) {
				int i4 = slotIndex++;
				Screen.playerIds[i4] = slotKeysA[i2];
				Screen.itemCount3++;
			}
		}
	}

	/**
	 * Reads the name from a record in the current key table.
	 *
	 * @param i1 Index of the record to read
	 * @return Name string, or "" on error
	 */
	public static String getRecordName(int i1) {
		int i2 = GameCanvas.readShortAt(GameCanvas.recordTable, (i1 * 18)) & 0xffff; // offset of string
		byte b = GameCanvas.recordTable[(i1*18)+2]; // length of string
		try {
			i1 = 648; // point to beginning of name records
			i1 += i2;// add to offset of actual record
			return readString(GameCanvas.recordTable, i1, b);
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Reads the 2-character tag from a record in the current key table.
	 *
	 * @param i1 Index of the record to read
	 * @return Tag string, or "" on error
	 */
	public static String getRecordTag(int i1) {
		try {
			return readString(GameCanvas.recordTable, (i1*18)+3, 2); // offset 3 is where the tag begins, length of 2
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Loads record table 6 from /1 and picks slotCount distinct random keys (0-19),
	 * stored from saveBuffer[800].
	 */
	public static void loadAltKeys() {
		int i1, i2;
		try {
			openResource("/1");

			GameCanvas.recordTable2 = readSection(6);

			closeResource();
		} catch (Exception exception) {
		}

		GameCanvas.slotKeysB = new int[slotCount];
		i1 = slotCount;

		// Initialize all slots to -1 (unassigned)
		for (i2 = 0; i2 < i1; i2++)
			GameCanvas.slotKeysB[i2] = -1;

		for (i2 = 0; i2 < i1;) {
			int i4;
			// Pick a random key from the 20-key pool
			int i3 = randomInt(0, 19);
			boolean bool = false;

			// Check if this key is already selected
			for (int i5 = 0; i5 < i2; i5++)
				if (GameCanvas.slotKeysB[i5] == i3) {
					bool = true;
					break;
				}

			// Skip keys listed at saveBuffer[592] and saveBuffer[598]
			i4 = 0;
			boolean bool2 = false;
			for (int i5 = 0; i5 < 2; i5++) {
				if (GameCanvas.saveBuffer[i5 + i4 + 592] == i3) {
					bool2 = true;
					break;
				}
				i4 += 5;
			}

			if (!(bool || bool2)) {
				int i5 = i2;
				byte b = (byte) i3;
				GameCanvas.saveBuffer[i5 + 800] = b;
				GameCanvas.slotKeysB[i2++] = b;
			}
		}
	}

	/**
	 * Loads record tables 4 and 6 from /1 and restores slotKeysA and slotKeysB
	 * from the keys stored in saveBuffer.
	 */
	public static void loadAllKeys() {
		int i1;
		try {
			openResource("/1");

			recordTable = readSection(4);
			recordTable2 = readSection(6);

			closeResource();
		} catch (Exception exception) {
		}

		GameCanvas.slotKeysA = new int[4];
		i1 = 4;

		for (int i3 = 0; i3 < i1; i3++)
			GameCanvas.slotKeysA[i3] = GameCanvas.saveBuffer[i3+796];

		GameCanvas.slotKeysB = new int[slotCount];

		for (int i3 = 0; i3 < 3; i3++)
			GameCanvas.slotKeysB[i3] = GameCanvas.saveBuffer[i3+800];
	}

	/**
	 * Fills Screen.playerIds from slotKeysB instead of slotKeysA.
	 */
	public static void fillHandAlt() {
		Screen.cursor3 = 0;
		Screen.itemCount3 = 0;

		int slotIndex = 0;

		for (int i2 = 0; i2 < slotCount; i2++) {
			if (i2 == slotKeysB.length)  // stop at the end of slotKeysB
				break;

			int i3 = 0;

			for (int i4 = 0; i4 < 2; i4++) {
				if (GameCanvas.saveBuffer[i4 + (i4*5) + 592] == slotKeysB[i2]) {
					i3 = 1;
					break;
				}
			}

			int i2StartOffset = 0;
			for (int i3EndOffset = 0; i3EndOffset < 3; i3EndOffset++) {
				if (GameCanvas.saveBuffer[i3EndOffset + 793] == slotKeysB[i2]) {
					i2StartOffset = 1;
					break;
				}
			}

			if (!(i3 != 0 || i2StartOffset != 0)) {
				int i4 = slotIndex++;
				Screen.playerIds[i4] = slotKeysB[i2];
				Screen.itemCount3++;
			}
		}
	}

	/**
	 * Reads a name from the alternate record table.
	 *
	 * @param i1 Record index
	 * @return Name string, or "" on error
	 */
	public static String getAltName(int i1) {
		int i2 = readShortAt(recordTable2, (i1 * 10)) & 0xffff; // offset of string
		byte b = recordTable2[(i1*10)+2]; // length of string
		try {
			i1 = 200;
			i1 += i2;
			return readString(recordTable2, i1, b);
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Reads a tag from the alternate record table.
	 *
	 * @param i1 Record index
	 * @return Tag string, or "" on error
	 */
	public static String getAltTag(int i1) {
		try {
			return readString(recordTable2, (i1 * 10)+7, 2);
		} catch (Exception exception) {
			return "";
		}
	}

	/**
	 * Randomly raises or lowers the level kept in the high nibble of each
	 * listed tile entry.
	 *
	 * @param bool whether to compare the two scores first
	 */
	public static void adjustLevels(boolean bool) {
		byte b = 3;
		byte i1 = 6;

		if (bool) {
			if (Match.player.score > Match.opponent.score) {
				b = 3;
				i1 = 6;
			} else if (Match.player.score < Match.opponent.score) {
				b = 3;
				i1 = 6;
			}
		}

		for (byte b3 = 0; b3 < 30; b3++) {
			// make sure there's an entry here
		    int k = readShortAt(scratch, (cheatCode << 6)+((b3) << 1));
			if (k != -1 && (k & 0x8000) == 0) {
				k *= 36;
				k += 14;
				final int b2 = (byte)randomInt(0, 9);

				int k2 = 0;
				k2 = (GameCanvas.tileData[(k)] & 0xf0) >> 4;
				if (k2 ==4) {
					b = 2;
					i1 = 5;
				} else if (k2 == 0) {
					b = 2;
					i1 = 6;
				}

				if (k2 <= 4) {
					if (b2 > i1 && (k2 > 0 && k2 <= 4)) {
						GameCanvas.tileData[k] -= 16;
					} else if (b2 > b && (k2 >= 0 && k2 < 4)) {
						GameCanvas.tileData[k] += 16;
					}
				}
			}

		}
	}


	/**
	 * Simulates a round for the player's 18 pieces using probTable.
	 * Each piece draws an outcome 0, 2 or another value; stamina and form
	 * are adjusted for outcomes 0 and 2.
	 *
	 * @param i1 Column group of probTable to use
	 * @return 2 if outcome 2 was most frequent, 0 if outcome 0 was, else 1
	 */
	public static int simulateRound(int i1) {
		int i4;

		if (Match.player.score < Match.opponent.score) {
			i4 = 2;
		} else if (Match.player.score == Match.opponent.score) {
			i4 = 1;
		} else
		{
			i4 = 0;
		}

		int d1 = 0;
		int d2 = 0;
		int d3 = 0;

		for (byte ha = 0; ha < 18; ha++) {
			int i6 = randomInt(0, 99);
			int i5 = 0;

			// find the first threshold above the random number
			do {
				if (probTable[(i4 << 2)+i1][i5] <= i6) {
					i5++;
				} else
					break;
			} while (true);

			if (i5 == 0) {
				d1++;
			} else if (i5 == 2) {
				d2++;
			} else {
				d3++;
			}
			int amount;
			switch (i5) {
				case 0: {
					amount = randomInt(probTable[(i4 << 2)+i1][3], 0);
					break;
				}
				case 2: {
					amount = randomInt(0, probTable[(i4 << 2)+i1][4]);
					break;
				}
				default:
					continue;
			}

			int i7;
			Piece k1 = Match.player.pieces[ha];
			i7 = Match.player.index*660+Match.player.pieces[ha].recordIndex*22+4;

			if (ha < 11) {
				k1.stamina -= amount;
			}

			k1.stamina = (byte)clamp((int)k1.stamina, 0, 99);

			if (cache[i7] < 5) {
				cache[i7] += (i5 == 2 ? -1 : i5 == 0 ? 1 : 0);
				cache[i7] = (byte)clamp((int)cache[i7], 0, 4);
			}

			k1.setForm(cache[i7]);

			if (ha < 11) {
				k1.updateStamina(minuteCount);
			}

		}
		if ((d2 >= d1 && d2 >= d3))
			return 2;
		if ((d1 >= d2 && d1 >= d3))
			return 0;
		return 1;
	}

	/**
	 * Randomly picks a tier; low tiers are the most likely
	 * (25% tier 0, 20% tier 1, 15% tier 2, falling from there).
	 *
	 * @return Tier 0-10
	 */
	public static int pickTier() {
		int m;
		byte b;
		if ((m = randomInt(0, 99)) < 25) {
			b = 0;
		}
		else if (m < 45) {

			b = 1;
		}
		else if (m < 60) {

			b = 2;
		}
		else if (m < 73) {

			b = 3;
		}
		else if (m < 83) {

			b = 4;
		}
		else if (m < 88) {

			b = 5;
		}
		else if (m < 92) {

			b = 6;
		} else if (m < 95) {

			b = 7;
		} else if (m < 97) {
			b = 8;
		} else if (m < 98) {
			b = 9;
		} else
		{
			b = 10;
		}
		return b;
	}

	public static byte[] cache = new byte[1320];
	public static byte[] backupData;
	public static byte[] bitmapB;

	static byte[] bufferA;
	static byte[] buffer2;
	public static byte[] cellData;
	static String[] choice;
	public static int counter;
	public static final int[] dayNumbers;

	public static boolean ready;

	protected static boolean menuOpen;
	private static boolean loaded;
	private static boolean overlayVisible;

	public static int coinsB;
	public static int coinCount;
	public static int lifeCount;
	public static int ammoCount;

	public static boolean controlsInverted;

	public static int difficulty;
	public static int currentLevel;

	public static Sprite boardSprite;

	protected static int cursorIndex;
	public static boolean busy;
	public static boolean busy2;
	protected static short[] shortBuffer;
	public static byte[] dayBuf;
	public static byte[] dataStore;

	protected static int cursor;

	protected static byte[] moveLog;
	public static int itemCount;
	protected static Random random;

	public static int facing;
	public static int minuteCount;
	private static int lastTargetIndex;
	public static int fpsCounter;
	public static short cheatCode;

	public static int difficulty3;
	private static boolean isHidden;
	private static boolean busy3;

	public static byte[][] boardOrder;
	public static byte[][] cardSubMap;
	public static byte[][] currentOrder;
	public static byte[][] moveInfo;
	public static byte[] pendingMoves;
	public static byte[] moveCounts;

	public static int lastIndex;
	public static boolean specialFlag;
	public static byte[] recordTable;
	private static int[] slotKeysA;
	public static byte[] recordTable2;
	private static int[] slotKeysB;
	private static int slotCount;
	private static byte[][] probTable;

	public static int[] flags;
	public static byte[] saveBuffer;
}
