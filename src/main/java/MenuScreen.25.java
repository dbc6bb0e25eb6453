import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public final class MenuScreen extends GameCanvas
{
	public static int screenMode;

	public static String statusText3;

	private static String hintText;

	private static int pendingIndex;

	public static int maxIndex;

	private static int[] clubRecords;

	private static int[] leagueRecords;

	private static int[] cupRecords;

	private static int[] counterWeights;

	private static int[] bestTimes;

	private static int[] bestLevels;

	private static int[] bestCounts;

	private static int selectedPlayerId;

	static int scoreA;

	static int scoreB;

	private static short[] rankSource;

	private static byte[] rawData;

	private static byte[] rankKeys;

	private static byte[] ranksA;

	private static byte[] ranksB;

	private static byte[] levelRanksA;

	private static byte[] levelRanksB;

	private static byte[] tempBytes;

	private static byte[] bitWeightsA;

	private static byte[] bitWeightsB;

	private static char[][] keyCharsTable;

	private static int lastKeyCode;

	private static int charCycleIndex;

	private static long lastKeyTime;

	private static boolean keyRepeatFlag;

	private static short[] denominationsA;

	private static short[] denominationsB;

	private static boolean balanced;

	public static boolean allowRetry;

	private static RecordStore2 dataStore2;

	static int onlineState;

	private static int fallbackState;

	private static int subStage;

	public static byte activeSaveSlot;

	private static byte lastLoadedLevel;

	private static int[] bestScores;

	private static int gameKind;

	private static String prefixText;

	private static int labelVariant;

	private static int labelVariantB;

	private static int bonusA;

	private static int bonusB;

	private static byte[] hashBuffer;

	private static byte[] digestBuffer;

	private static int baseOffset;

	private static int headerLength;

	private static int bodyLength;

	private static int offsetD;

	private static int offsetE;

	private static int offsetF;

	private static int offsetG;

	private static int offsetH;

	private static int offsetI;

	private static int offsetJ;

	private static int offsetK;

	private static int offsetL;

	private static int offsetM;

	private static int offsetN;

	private static int offsetO;

	private static int offsetP;

	private static int profileSize;

	private static byte[] profileData;

	private static byte[] stadiumBuffer;

	private static int reserveAmount;

	public static int baseX2;

	public static int baseY2;

	private static int baseCapacity;

	private static int[] optionValues;

	private static int[] selectedOptions;

	private static int[] mappedOptions;

	private static int[] starSnapshot;

	private static int bonusC;

	public static boolean finished3;

	private static void initBucket(int group)
	{
		for (int k = 0; k < GameCanvas.getCardCount(group); k++)
		{
			int idx = k + GameCanvas.getCardOffset(group);
			rankKeys[idx] = GameCanvas.computeScore(idx, false);
			ranksA[idx] = (byte) idx;
		}
	}

	// rank of each entry over the whole table, 1 being the highest key
	private static void computeRanks()
	{
		int count = GameCanvas.assetBlob.length;

		for (int i = 0; i < count; i++)
		{
			short rank = 1;
			byte pivot = rankKeys[i];
			for (int k = 0; k < count; k++)
				if (rankKeys[k] > pivot)
					rank++;
			ranksA[i] = (byte) rank;
		}

	}

	// rank of each entry within its own group
	private static void computeGroupRanks()
	{
		for (int g = 0; g < 5; g++)
		{
			int n = GameCanvas.getCardCount(g);
			for (int k = 0; k < n; k++)
			{
				short rank = 1;
				byte pivot = rankKeys[GameCanvas.getCardOffset(g) + k];
				for (int m = 0; m < n; m++)
					if (rankKeys[GameCanvas.getCardOffset(g) + m] > pivot)
						rank ++;
				ranksB[k + GameCanvas.getCardOffset(g)] = (byte) rank;
			}
		}

	}

	private static void buildLevelTable()
	{
		levelRanksA = new byte[GameCanvas.assetBlob.length];
		for (int i = 0; i < GameCanvas.assetBlob.length; i++)
		{
			byte lo = (byte) rankBase((short) i, false);
			byte hi = rankHigh((short) i);
			levelRanksA[i] = (byte) ( (hi - lo >> 1) + lo);
		}

		GameCanvas.originX = levelRanksA[GameCanvas.cheatCode];
	}

	private static void buildLevelTableB()
	{
		levelRanksB = new byte[GameCanvas.assetBlob.length];
		for (int i = 0; i < GameCanvas.assetBlob.length; i++)
		{
			byte lo = (byte) rankAlt((short) i, false);
			byte hi = rankLow((short) i);
			if (i == 10)
				i = 10;
			levelRanksB[i] = (byte) ( (hi - lo >> 1) + lo);
		}

		GameCanvas.passCount = levelRanksB[GameCanvas.cheatCode];
	}

	private static byte rankLow(short s)
	{
		short rank = (short) (ranksA[s] & 0xff);
		int count = 0;
		for (int k = 0; k < 5; k++)
			if (rank <= bitWeightsB[k])
				count++;
		return (byte) count;
	}

	private static byte rankHigh(short s)
	{
		short rank = (short) (ranksB[s] & 0xff);
		int level = 1;
		for (int k = 0; k < 4; k++)
			if (rank <= bitWeightsA[k])
				level++;
		return (byte) level;
	}

	private static void releaseTables()
	{
		rankKeys = null;

		ranksA = null;

		ranksB = null;

		levelRanksA = null;

		levelRanksB = null;

		tempBytes = null;

		rawData = null;

		rankSource = null;

	}

	private static int indexForScore(int value, boolean wrap)
	{
		int v = value;
		int foundIndex = -1;
		// exact multiples of ten are looked up among the denominations first
		if (value % 10 == 0)
		{
			int tens = v / 10;
			int length = denominationsB.length;
			int from;
			int to;
			from = tens < 100?0:4;
			to = tens < 100?4:length;
			for (int k = from; k < to; k++)
			{
				if (tens == denominationsB[k])
				{
					foundIndex = k;
					break;
				}
			}
		}
		int index = foundIndex;
		if (foundIndex != -1)
		{
			if (wrap && index + 1 < denominationsB.length)
				return index + 1;
			else
				return index;
		}
		for (int m = 0; m < denominationsB.length; m++)
		{
			int lower;
			int upper;
			int prev = m - 1;
			lower = prev < 0?0:denominationsB[prev] * 10;
			upper = denominationsB[m] * 10;
			int target = value;
			boolean aboveLower = target >= lower;
			boolean belowUpper = target < upper;
			boolean match = aboveLower & belowUpper;
			if (match)
				return m;
		}

		return denominationsB.length - 1;
	}

	private static void scrollValue(boolean pageFlag, boolean syncPos)
	{
		GameCanvas.mixLooping = GameCanvas.mixFading;
		int value = 0;
		if (!GameCanvas.mixFading)
		{
			if (GameCanvas.debugLog.length() > 0)
				value = Integer.parseInt(GameCanvas.debugLog.toString());
			if (GameCanvas.fpsCounter != 0)
			{
				int bonus = GameCanvas.readShortAt(GameCanvas.scratch, selectedPlayerId * 36 + 2) *12;
				if (syncPos)
					scoreA = scoreB - bonus;
				if (GameCanvas.isKeyDown(32772))
				{
					GameCanvas.menuScrollX = indexForScore(value, true);
					value += denominationsA[GameCanvas.menuScrollX];
					if (value > GameCanvas.brightness)
						value = 0;
					setInputText(value);
				} else if (GameCanvas.isKeyDown(131136))
				{
					GameCanvas.menuScrollX = indexForScore(value, false);
					value -= denominationsA[GameCanvas.menuScrollX];
					if (value < 0)
						value = GameCanvas.brightness;
					setInputText(value);
				}
				int diff = value - bonus;
				if (syncPos)
					scoreA -= diff;
			}
		}
	}

	private static void setInputText(int value)
	{
		GameCanvas.debugLog .setLength(0);
		GameCanvas.debugLog .append(value);
	}

	private static void handleKeyInput(boolean forward, boolean extra)
	{
		if (GameCanvas.isKeyPressed(512))
			GameCanvas.mixFading = !GameCanvas.mixFading;
		GameCanvas.mixLooping = !forward && !GameCanvas.mixFading?false:true;
		int maxLen = forward?10:6;
		int num = 0;
		if (!forward && !GameCanvas.mixFading)
		{
			if (GameCanvas.debugLog.length() > 0)
				num = Integer.parseInt(GameCanvas.debugLog.toString());
			int step = 1;
			for (int k = 0; k < GameCanvas.debugLog.length() - 1; k++)
				step *= 10;
			int stepSize;
			stepSize = step / 4;
			if (stepSize < 5)
				stepSize = 5;
			if (GameCanvas.debugLog.length() > 0)
				num = Integer.parseInt(GameCanvas.debugLog.toString());
			if (GameCanvas.fpsCounter != 0)
			{
				int cur = GameCanvas.readShortAt(GameCanvas.scratch, selectedPlayerId * 36 + 2) *12;
				scoreA = scoreB - cur;
				if (GameCanvas.isKeyDown(32772))
				{
					num += stepSize;
					if (num > GameCanvas.brightness)
						num = 0;
					setInputText(num);
				} else if (GameCanvas.isKeyDown(131136))
				{
					num -= stepSize;
					if (num < 0)
						num = GameCanvas.brightness;
					setInputText(num);
				}
				scoreA -= num - cur;
			}
		} else if (GameCanvas.fpsCounter != 0 && (GameCanvas.debugLog.length() <= maxLen && GameCanvas.hasPressedKeys()))
		{
			int keyBits;
			int slot;
			// keypad digit bits mapped to 0-9, -2 when no digit is held
			slot = ((keyBits = GameCanvas.fpsCounter) & 0x400) != 0?0:((keyBits & 0x40000) != 0?1:((keyBits & 0x80000) != 0?2:((keyBits & 0x100000) != 0?3:((keyBits & 0x200000) != 0?4:((keyBits & 0x400000) != 0?5:((keyBits & 0x800000) != 0?6:((keyBits & 0x1000000) != 0?7:((keyBits & 0x2000000) != 0?8:((keyBits & 0x4000000) != 0?9:-2)))))))));
			long elapsed = System.currentTimeMillis() - lastKeyTime;
			lastKeyTime = System.currentTimeMillis();
			boolean valid = slot >= 0 && slot <= 9 && !forward && GameCanvas.mixFading || slot >= 2 && slot <= 9 && forward;
			if (valid && !GameCanvas.mixStopped)
			{
				if (GameCanvas.fpsCounter == lastKeyCode && forward)
				{
					if (GameCanvas.fpsCounter == lastKeyCode && elapsed > 200L)
					{
						if (elapsed < 1200L)
						{
							if (forward)
							{
								// repeated press cycles through the characters of the same key
								charCycleIndex = ++charCycleIndex % (keyCharsTable[slot].length - 1);
								int len = GameCanvas.debugLog.length();
								GameCanvas.debugLog.setCharAt(len == 0?0:len - 1, keyCharsTable[slot][charCycleIndex]);
							}
						} else if (GameCanvas.debugLog.length() == maxLen)
							GameCanvas.mixStopped = true;
						else
						{
							charCycleIndex = 0;
							if (forward)
								GameCanvas.debugLog.append(keyCharsTable[slot][0]);
							else
								GameCanvas.debugLog.append(keyCharsTable[slot][keyCharsTable[slot].length - 1]);
						}
					} else
					{
						lastKeyTime = lastKeyTime;
						GameCanvas.fpsCounter = lastKeyCode;
					}
				} else if (GameCanvas.debugLog.length() < maxLen)
				{
					charCycleIndex = 0;
					if (forward)
						GameCanvas.debugLog.append(keyCharsTable[slot][0]);
					else
						GameCanvas.debugLog.append(keyCharsTable[slot][keyCharsTable[slot].length - 1]);
				} else
					GameCanvas.mixStopped = true;
				lastKeyCode = GameCanvas.fpsCounter;
			} else
				lastKeyCode = -1;
		}
		if ((!forward && GameCanvas.mixFading || forward) && (GameCanvas.isKeyPressed(134217792) && GameCanvas.debugLog.length() > 0))
		{
			GameCanvas.mixStopped = false;
			GameCanvas.debugLog.deleteCharAt(GameCanvas.debugLog.length() - 1);
			keyRepeatFlag = true;
		} else
		{
			long elapsed;
			elapsed = System.currentTimeMillis() - lastKeyTime;
			if (elapsed > 1200L)
				keyRepeatFlag = false;
		}
	}

	private static void drawInputField(String label, String value, int x, int y, int valueX, boolean showCursor, boolean valueOnly, boolean valueAfterLabel)
	{
		GameCanvas.drawText(GameCanvas.graphics, label, x, y, 0, 1, showCursor?1:0);
		if (valueOnly)
		{
			int width = GameCanvas.measureText(value, 0);
			GameCanvas.graphics.setColor(6842729);
			if (showCursor)
			{
				GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 9, valueX - (width >> 1) - 8, y - 1, 0);
				GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 8, valueX + (width >> 1) + 2, y - 1, 0);
			}
		} else
		{
			int width = GameCanvas.measureText(label, 0);
			if (valueAfterLabel)
				valueX = x + width + 12;
			GameCanvas.graphics.setColor(16711680);
			if (showCursor)
			{
				long elapsed = System.currentTimeMillis() - lastKeyTime;
				int blink = 0;
				if (elapsed > 1200L || keyRepeatFlag)
					blink = 1;
				int len = value.length();
				// underline the empty character slots, blinking at the cursor
				for (int c = 0; c < 11; c++)
				{
					int on = 0;
					if (blink == 0)
						on = c == len && GameCanvas.state % 9 <= 5 || c < len?1:0;
					else
						if (len == 0 && GameCanvas.state % 9 <= 5 && c == 0)
							on = 1;
						else
							if (c < len || c == len && GameCanvas.state % 9 <= 5)
								on = len == 0?0:1;
					if (len == 10)
						on = 1;
					if (c != 10 && on == 0)
						GameCanvas.graphics.drawLine(valueX + (len == 0?0:GameCanvas.measureText(value.substring(0, len), 0)) + (c - value.length()) * 10, y + 10, valueX + (len == 0?0:GameCanvas.measureText(value.substring(0, len), 0)) + (c - value.length()) * 10 + 8, y + 10);
				}

				GameCanvas.drawText(GameCanvas.graphics, value, valueX, y, 0, valueOnly?2:1, 1);
				return;
			}
		}
		GameCanvas.drawText(GameCanvas.graphics, value, valueX, y, 0, valueOnly?2:1, showCursor?1:0);
	}

	private static void drawSelectedField(String label, String value, int x, int y, int valueX, boolean showCursor, boolean reserved, boolean labelFlag)
	{
		GameCanvas.drawText(GameCanvas.graphics, label, x, y, 0, 1, labelFlag?1:0);
		int width = GameCanvas.measureText(value, 0);
		GameCanvas.graphics.setColor(6842729);
		if (showCursor)
		{
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 9, valueX - (width >> 1) - 8, y - 1, 0);
			GameCanvas.boardSprite.drawFrame(GameCanvas.graphics, 8, valueX + (width >> 1) + 2, y - 1, 0);
		}

		GameCanvas.drawText(GameCanvas.graphics, value, valueX, y, 0, 2, showCursor?1:0);
	}

	private static void drawLabelField(String label, String value, int x, int y, boolean indent)
	{
		GameCanvas.drawText(GameCanvas.graphics, label, x, y, 0, 1, 0);
		if (indent)
		{
			x -= 20;
			y += GameCanvas.checksumA[0];
		}

		GameCanvas.drawTextBlock(value, x + GameCanvas.measureText(label, 0) + 12, y, 10, 0, 1, 1, -1);
	}

	public static void buildStringCache()
	{
		String dbFlag = ((MIDlet) GloftRM10.midlet).getAppProperty("RF-HAS-DOWNLOADABLE-DB");
		String playerUrl = ((MIDlet) GloftRM10.midlet).getAppProperty("XPlayerURL");
		String dwUrl = ((MIDlet) GloftRM10.midlet).getAppProperty("XPlayDWURL");
		String ggi = ((MIDlet) GloftRM10.midlet).getAppProperty("GGI");
		if (dbFlag == null || (playerUrl == null || ggi == null || dwUrl == null))
		{
			balanced = false;
		} else
		{
			if (dbFlag.trim().compareTo("1") == 0)
			{
				balanced = true;
				allowRetry = true;
			}
			if (balanced)
			{
				dataStore2 = new RecordStore2(GloftRM10.midlet);
				loadOnlineRecord(false);
			}
		}
	}

	private static void loadOnlineRecord(boolean save)
	{
		try
		{
			RecordStore store = RecordStore.openRecordStore("online", true);
			byte[] data = new byte[2];
			if (save)
			{
				data[0] = activeSaveSlot;
				data[1] = lastLoadedLevel;
				store.setRecord(1, data, 0, 2);
			} else if (store.getNumRecords() > 0)
			{
				store.getRecord(1, data, 0);
				activeSaveSlot = data[0];
				lastLoadedLevel = data[1];
			} else
			{
				data[0] = (byte) 0;
				data[1] = (byte) 0;
				store.addRecord(data, 0, 2);
			}
			if (store != null)
				store.closeRecordStore();
		} catch (Exception ex)
		{
		}
	}

	private static void saveDownloadDb(byte[] data)
	{
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("DLDB", true);
			if (store.getNumRecords() > 0)
				store.setRecord(1, data, 0, data.length - 4);
			else
				store.addRecord(data, 0, data.length - 4);
			if (store != null)
				store.closeRecordStore();
		} catch (Exception ex)
		{
		}
	}

	public static byte[] relinkSprites()
	{
		byte[] data = (byte[]) null;
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("DLDB", true);
			data = store.getRecord(1);
			if (store != null)
				store.closeRecordStore();
		} catch (Exception ex)
		{
		}
		return data;
	}

	private static void pushState(int newState)
	{
		fallbackState = onlineState;
		onlineState = newState;
		subStage = 0;
		GameCanvas.resetState();
	}

	private static void setStage(int stage)
	{
		subStage = stage;
		GameCanvas.resetState();
		if (subStage == 1)
			GameCanvas.buttonWidget.setTab(24);
	}

	private static void showTitle(int kind, int labelId, int hintId)
	{
		if (gameKind != kind)
		{
			gameKind = kind;
			prefixText = GameCanvas.getString(kind);
			prefixText = GameCanvas.wrapLines(prefixText, 14, 226, 0, true);
		}

		String text = prefixText;
		int labelIdx = labelId;
		int hintIdx = hintId;
		String title = text;
		GameCanvas.busy2 = true;
		refreshHints(0, false);
		labelVariant = labelIdx;
		labelVariantB = hintIdx;
		statusText3 = labelIdx > 0?GameCanvas.getString(labelIdx):(String) null;
		hintText = hintIdx > 0?GameCanvas.getString(hintIdx):(String) null;
		GameCanvas.drawTextBlock(title, 120, 138 - ( (GameCanvas.countLines(title) * 10 << 2) / 3 >> 1), 10, 0, 2, onlineState == 4?3:0, -1);
	}

	private static void drawFrame()
	{
		Panel panel = GameCanvas.buttonWidget;
		int y = 288;
		Panel copy = panel;
		panel.yPos = y;
		GameCanvas.buttonWidget.draw(GameCanvas.graphics);
		GameCanvas.buttonWidget.update();
	}

	private static void syncStadiumLevels(boolean save)
	{
		if (stadiumBuffer == null)
			stadiumBuffer = new byte[408];
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("db_staduim_level", true);
			if (store.getNumRecords() > 0)
			{
				if (!save)
				{
					store.getRecord(1, stadiumBuffer, 0);
					maxIndex = stadiumBuffer[GameCanvas.cheatCode << 1];
				} else
				{
					stadiumBuffer[GameCanvas.cheatCode << 1] = (byte) maxIndex;
					store.setRecord(1, stadiumBuffer, 0, 204);
				}
			} else
			{
				store.addRecord(stadiumBuffer, 0, 204);
			}
		} catch (Exception ex)
		{
		}
	}

	// loads the profile record into the fields, or writes them back when saving
	private static void syncSaveRecord(boolean save)
	{
		if (profileData == null)
			profileData = new byte[profileSize];
		try
		{
			RecordStore store;
			store = RecordStore.openRecordStore("newDBSystem", true);
			if (store.getNumRecords() > 0)
			{
				if (!save)
				{
					store.getRecord(1, profileData, 0);
					for (int k = 0; k <= 4; k++)
					{
						selectedOptions[k] = readValue(0 + (k << 2), 2);
						mappedOptions[k] = optionValues[selectedOptions[k]];
					}

					baseCapacity = readValue(20, 2);
					syncInts(bestTimes, 24, false);
					syncInts(clubRecords, baseOffset, false);
					syncInts(leagueRecords, headerLength, false);
					syncInts(cupRecords, bodyLength, false);
					syncInts(counterWeights, offsetD, false);
					syncInts(bestLevels, offsetE, false);
					syncInts(bestScores, offsetF, false);
					syncInts(bestCounts, offsetG, false);
					bonusA = readValue(offsetH, 2);
					bonusA = readValue(offsetI, 2);
					syncBytes(hashBuffer, offsetJ, false);
					syncBytes(digestBuffer, offsetK, false);
					bonusB = readValue(offsetH, 2);
					baseY2 = readValue(offsetL, 2);
					baseX2 = readValue(offsetN, 2);
					reserveAmount = readValue(offsetM, 2);
					bonusC = readValue(offsetO, 2);
					GameCanvas.level = readValue(offsetP, 0);
				} else
				{
					writeValue(0, selectedOptions[0], 2);
					writeValue(4, selectedOptions[1], 2);
					writeValue(8, selectedOptions[2], 2);
					writeValue(12, selectedOptions[3], 2);
					writeValue(16, selectedOptions[4], 2);
					writeValue(20, baseCapacity, 2);
					syncInts(bestTimes, 24, true);
					syncInts(clubRecords, baseOffset, true);
					syncInts(leagueRecords, headerLength, true);
					syncInts(cupRecords, bodyLength, true);
					syncInts(counterWeights, offsetD, true);
					syncInts(bestLevels, offsetE, true);
					syncInts(bestScores, offsetF, true);
					syncInts(bestCounts, offsetG, true);
					writeValue(offsetH, bonusB, 2);
					writeValue(offsetI, bonusA, 2);
					syncBytes(hashBuffer, offsetJ, true);
					syncBytes(digestBuffer, offsetK, true);
					writeValue(offsetL, baseY2, 2);
					writeValue(offsetN, baseX2, 2);
					writeValue(offsetM, reserveAmount, 2);
					writeValue(offsetO, bonusC, 2);
					writeValue(offsetP, GameCanvas.level, 0);
					store.setRecord(1, profileData, 0, profileData.length);
				}
			} else
			{
				store.addRecord(profileData, 0, profileData.length);
			}
			store.closeRecordStore();
		} catch (Exception ex)
		{
		}
	}

	private static void fillOnes(int[] values)
	{
		int length = values.length;
		for (int i = 0; i < length; i++)
			values[i] = 1;
	}

	private static void syncBytes(byte[] values, int offset, boolean save)
	{
		int length = values.length;
		for (int k = 0; k < length; k++)
			if (save)
				writeValue(offset + k, values[k], 0);
			else
				values[k] = (byte) readValue(offset + k, 0);
	}

	private static void syncInts(int[] values, int offset, boolean save)
	{
		int length = values.length;
		for (int k = 0; k < length; k++)
			if (save)
				writeValue(offset + k, values[k], 0);
			else
				values[k] = readValue(offset + k, 0);
	}

	// size 2 writes an int, size 1 a short, anything else a single byte
	private static void writeValue(int offset, int value, int size)
	{
		if (size == 2)
			GameCanvas.writeInt(profileData, offset, value);
		else if (size == 1)
			GameCanvas.writeShort(profileData, offset, (short) value);
		else
			profileData[offset] = (byte) value;
	}

	private static int readValue(int offset, int size)
	{
		if (size == 2)
			return GameCanvas.readIntAt(profileData, offset);
		if (size == 1)
			return GameCanvas.readShortAt(profileData, offset);
		else
			return profileData[offset];
	}

	// mode 0 takes a snapshot, 1 compares with it, 2 restores it
	private static boolean compareOrCopyStars(int mode)
	{
		if (starSnapshot == null)
			starSnapshot = new int[5];
		if (mode == 0)
		{
			for (int k = 0; k < 5; k++)
				starSnapshot[k + 0] = mappedOptions[k + 0];
			return false;
		}
		if (mode == 1)
		{
			for (int k = 0; k < 5; k++)
				if (starSnapshot[k + 0] != mappedOptions[k + 0])
					return false;
			return true;
		}
		if (mode == 2)
		{
			for (int k = 0; k < 5; k++)
			{
				mappedOptions[k + 0] = starSnapshot[k + 0];
				if (mappedOptions[k + 0] == optionValues[0])
					selectedOptions[k] = 0;
				else if (mappedOptions[k + 0] == optionValues[2])
					selectedOptions[k] = 2;
				else
					selectedOptions[k] = 1;
			}

			return false;
		} else
			return false;
	}

	private static int pickLevelFor(int levelIndex, int extra, int fallback)
	{
		if (levelIndex >= 24)
			return 2;
		else
			return fallback;
	}

	public static void enqueueValue(int amount)
	{
		if (!GameCanvas.statsEnabled && (screenMode != 524 && screenMode != 8199))
			return;
		if (amount < 0)
		{
			baseX2 += Math.abs(amount);
		} else
		{
			baseY2 = reserveAmount += amount;
		}

	}

	private static byte readLevelByte(int index)
	{
		return stadiumBuffer[index * 2 + 1];
	}

	private static void writeLevelByte(int index, byte value)
	{
		stadiumBuffer[index * 2 + 1] = value;
	}

	private static void resetLevelState()
	{
		selectedPlayerId = 0;
		GameCanvas.hudMargin = -1;
		finished3 = false;
	}

	public static void startRound()
	{
		byte entry = GameCanvas.cache[GameCanvas.cursorIndex * 22 + 12];
		selectedPlayerId = GameCanvas.getPageSlot(GameCanvas.cheatCode, entry);
	}
}
