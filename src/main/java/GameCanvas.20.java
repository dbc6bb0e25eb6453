import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable {
	public static long frameTime = 0L;
	static Graphics graphics;
	public static int gameState;
	static long lastTime = 0L;
	static int cursor2;
	static byte[] tileData;
	static byte[] scratch;
	public static int viewMode;
	static int cardSlot;
	static int cityCount;
	static int activeCount;
	static String[] texts;
	static int[][] pairTable = new int[4400][2];
	static String[] names;
	public static byte[] cache = new byte[1320];
	public static byte[] dataBlock;
	static byte[] buffer2;
	public static boolean youngerPass;
	public static boolean enabled;
	public static String statusText;
	protected static boolean inputLocked;
	protected static boolean repaintNeeded;
	protected static boolean loading;
	public static boolean finished;
	public static int selection;
	public static int menuIndex;
	public static byte dialogType;
	public static byte dialogStep;
	public static byte dialogResult;
	public static Sprite headerSprite;
	public static Sprite footerSprite;
	public static Sprite cursorSprite;
	public static Sprite iconSprite;
	public static Sprite frameSprite;
	public static Widget menuWidget;
	public static int currentYear;
	protected static short[] shortTable;
	public static short cheatCode;
	public static int stage;
	static int levelTimer;
	public static byte[][] cardSubMap;
	public static int mode2;
	public static boolean quorumReached;

	public static void advanceTurn() {
		int i = 0;
		while (i < cityCount) {
			int stageField = i * 36 + 14;
			int salaryField = i * 36 + 15;
			int hp = (scratch[stageField] & 0xf0) >> 4;
			if (hp <= 4) {
				scratch[salaryField] += getSlotLevel(i, 3) * 40 / 100;
				if (scratch[salaryField] > 0x63 || scratch[salaryField] <= 0) {
					scratch[salaryField] = 99;
				}
			} else {
				scratch[salaryField] += getSlotLevel(i, 3) * 20 / 100;
				if (scratch[salaryField] > 0x63 || scratch[salaryField] <= 0) {
					scratch[salaryField] = 99;
				}
			}

			int master = i;
			stageField = master * 36 + 14;
			int byte201 = master * 36 + 6;
			hp = (scratch[stageField] & 0xf0) >> 4;
			if (hp > 11 && levelTimer == 0 ||
					hp <= 11 && hp > 6 && levelTimer % 2 == 0 || hp > 4 && hp <= 6) {
				scratch[stageField] = (byte) ((scratch[stageField] & 0xff) - 16);
				if (scratch[master * 36 + 17] == cheatCode && hp == 5) {
					scratch[byte201] = (byte) (scratch[byte201] & 0xffffff7f);
					GameLogic.postNews(59, 622, -1, -1, -1, master, -1, -1, -1, -1, -1, -1);
				}
			}

			if (hp > 4) {
				if (getRarity(master) != 0xff) {
					boolean resetStage = false;
					if (getValueOwner(master) == 1) {
						int owner = getRarity(master);
						resetStage = true;
						for (int slot = 0; slot < 30; slot++) {
							int member = getPageSlot(owner, slot);
							if (member < 0 || getValueOwner(member) == 1 && scratch[member * 36 + 14] >> 4 < 5) {
								resetStage = false;
								break;
							}
						}
					}
					if (resetStage) {
						scratch[stageField] = 0;
					} else {
						int target = getRarity(master);
						int count = 0;
						int slot = 0;
						while (slot < 30) {
							short card = readShortAt(tileData, (target << 6) + (slot << 1));
							if (card != -1 && card >= 0 && (scratch[card * 36 + 14] & 0xf0) >> 4 < 5) {
								count++;
							}
							slot++;
						}
						if (count < 16) {
							scratch[stageField] = 0;
						}
					}

				} else {
					scratch[stageField] = 0; // 无主老化
				}
			}

			if (master < 40) {
				master = i;
				if (lookupTable == null) {
					try {
						openArchive("/1");
						
						lookupTable = readBlockData(5);
						closeArchive();
						
					} catch (Exception e) {
					}
				}
				int age = getAge(master);
				int archive = pickProfile(master);
				int localHp = getSlotFlag(master, 31);
				if (age > 40) {
					age = 40;
				} else if (age < 16) {
					age = 16;
				}
				int value = (localHp + lookupTable[archive * stride + (age - 16)]) % 100;
				addSlotValue(master, value, 31, false);
				if (value < localHp) {
					int checkOil = getSlotFlag(master, 14) & 0xf;
					if (checkOil > 1) {
						scratch[master * 36 + 14]--;
					}
				}
			}
			i++;
		}

		// 随机让部分球员提前进入退役阶段
		for (int round = randomRange(0, 9); round > 0; round--) {
			int pick = randomRange(0, activeCount - 1);
			int pickStage = pick * 36 + 14;
			if ((scratch[pickStage] & 0xf0) >> 4 <= 4 && getSlotFlag(pick, 16) != -2
					&& scratch[pick * 36 + 17] != cheatCode) {
				scratch[pickStage] &= 0xf;
				int tier = randomTier();
				scratch[pickStage] = (byte) (scratch[pickStage] & 0xf | tier + 4 + 1 << 4);
				if (scratch[pick * 36 + 15] > 50) {
					scratch[pick * 36 + 15] = (byte) randomRange(30, 50);
				}
			}
		}

		for (int ii = 0; ii < activeCount; ii++) {
			if ((scratch[ii * 36 + 14] & 0xf0) >> 4 > 4 && canEvict(ii)) {
				removeRecord(ii);
			}

			// 生死
			if ((getCategory(ii) & 1) != 0
					|| ((getCategory(ii) & 2) != 0 && getAge(ii) > 23)) {
				if ((scratch[ii * 36 + 14] & 0xf0) >> 4 < 5) {
					scratch[ii * 36 + 14] = (byte) (0x40 | scratch[ii * 36 + 14] & 0xf);
				}
			}
		}

		setSlot(0, cheatCode, 0);
	}

	public static boolean hasHighStat() {
		for (int stat = 0; stat < 11; stat++) {
			int star = cache[cardSubMap[0][stat] * 22 + 4];
			if (star > 4) {
				mode2 = 0;
				return true;
			}
		}
		return false;
	}

	public static boolean hasTwoPopular() {
		int pop = 0;
		for (int stat = 0; stat < 11; stat++) {
			int starPower = cache[cardSubMap[0][stat] * 22 + 19];
			if (starPower > 25) {
				pop++;
			}
			if (pop >= 2) {
				mode2 = 2;
				return true;
			}
		}
		return false;
	}

	public static boolean checkModeOne(int lv) {
		if (lv < 4 && lv != 0) {
			for (int member = 0; member < 11; member++) {
				int selfId = cardSubMap[0][member];
				int cardId = getPageSlot(cheatCode, selfId);
				int idx = 108;
				int entry = 0;
				while (entry < 30) {
					idx = 108 + entry * 16;
					int tempId = ((saveBuffer[idx] & 0xff) << 8) + (saveBuffer[idx + 1] & 0xff);
					if (tempId != -1 && tempId == cardId) {
						break;
					}
					entry++;
				}
				if ((saveBuffer[idx + 12 + lv - 1] & 0x80) != 0 && entry < 30) {
					mode2 = 1;
					return true;
				}
			}
			return false;
		}
		return false;
	}

	public static void updateQuorum() {
		int m = countFilledPages(cheatCode);
		int total = m;
		for (int slot = 0; slot < total; slot++) {
			int idx = 108 + slot * 16;
			int cardId = ((saveBuffer[idx] & 0xff) << 8) + (saveBuffer[idx + 1] & 0xff);
			if (cardId != -1 && (cardId & 0x8000) == 0) {
				if (stage < 4 && stage > 0 && (saveBuffer[idx + 12 + stage - 1] & 0x80) != 0) {
					m--;
				} else {
					int stage = (scratch[cardId * 36 + 14] & 0xf0) >> 4;
					if (stage > 4) {
						m--;
					}
				}
			}
		}

		quorumReached = m >= 11;
	}

	public static void adjustStat(int slot, int statIdx) {
		int cost = statIdx == -1 ? 10 : stepCosts[statIdx];
		int before = getSlotFlag(slot, 31);
		int after = (before + (100 - cost)) % 100;
		addSlotValue(slot, after, 31, false);
		if (after > before) {
			int injury = getSlotFlag(slot, 14) & 0xf;
			if (injury < 7) {
				scratch[slot * 36 + 14]++;
			}
		}
	}

	public static boolean tryRetire(int cityId) {
		int idx = (cheatCode << 6) + (cityId << 1);
		int cardId = readShortAt(tileData, idx);
		if (cardId == -1 || cardId < 0) {
			return false;
		}
		int packed3 = readShortAt(scratch, cardId * 36) & 0xffff;
		int retireYear = 2000 + (packed3 >> 9);
		int age = 0;
		if (retireYear - currentYear <= 0 && (age = getAge(cardId)) >= 34) {
			GameLogic.postNews(61, 624, -1, -1, -1, cardId, -1, -1, -1, -1, -1, -1);
			return true;
		}
		return false;
	}

	public static void removeRecord(int ii) {
		removals++;
		addSlotValue(ii, -2, 16, false);
		int owner = getRarity(ii);
		if (owner == cheatCode) {
			GameLogic.postNews(61, 624, -1, -1, -1, ii, -1, -1, -1, -1, -1, -1);
		}

		addSlotValue(ii, -1, 17, false);
		if (owner < 254) {
			for (int card = 0; card < 30; card++) {
				int offset = (owner << 6) + (card << 1);
				int member = readShortAt(tileData, offset) & 0xffff;
				if (member == ii) {
					writeShort(tileData, offset, (short) -1);
				}
			}
			int amount = owner == cheatCode ? 0 : 1;
			setSlot(amount, owner, 0);
		}
		int masterX = ii;
		int y = readShortAt(scratch, masterX * 36);
		if (y != -1) {
			writeShort(scratch, masterX * 36, (short) -1);
		}

		setCategory(masterX, 0);
	}

	public static boolean canEvict(int ii) {
		int age = getAge(ii);
		int c = getSlotFlag(ii, 14);
		c >>= 4;
		c &= 0xF;
		c -= 5;
		if (age < 34 || (readShortAt(scratch, ii * 36) != -1 && c < 8)) {
			return false;
		}
		if (getRarity(ii) == 255
				|| (ii >= cityCount - 40 && getRarity(ii) != 255)) {
			return true;
		}
		return false;
	}

	public static void spawnPopulation() {
		idleCount = 0;
		for (int slot = 0; slot < cityCount; slot++) {
			int metadata = getSlotFlag(slot, 16);
			if (metadata != -2)
				continue;

			if (slot >= cityCount - 40) {
				int ii = slot * 28;
				int index = 1 + ii + 3 + 3;
				beginWriteAt(scratch, slot * 36);
				writeShort((short) -1);
				index++;
				int pp = cursor2;
				writeShort((short) 0);
				index += 3 + 4;
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				writeByte(buffer2[index++]);
				index += 3;
				writeByte(buffer2[index++]);
				writeByte((byte) 0);
				writeByte((byte) (buffer2[index] + (randomRange(0, 4) << 4)));
				writeByte((byte) 100);
				writeByte((byte) -1);
				addSlotValue(slot, -1, 17, false);

				int pp2 = cursor2;
				cursor2 = pp;
				int value = computeValue(slot, true);
				writeShort((short) value);
				cursor2 = pp2;
			} else {
				idleCount++;
				addSlotValue(slot, currentYear - 16 - 1992, 16, false);
				for (int stat = 0; stat <= 7; stat++) {
					int v = getSlotLevel(slot, stat) - randomRange(20, 25);
					setSlotLevel(slot, stat, clamp(v, 10, 99));
				}
				addSlotValue(slot, 0, 12, false);
				addSlotValue(slot, 0, 13, false);
				int skill = randomRange(0, 4) << 4;
				int injury = randomRange(6, 10);
				addSlotValue(slot, skill + injury, 14, false);

				setBasePrice(slot, computeValue(slot, false));
				int value = computeValue(slot, true);
				writeShort(scratch, slot * 36 + 2, (short) (value / 3));
			}
		}

		idleCount = 0;
		for (int active = 0; active < cityCount; active++) {
			if (getAge(active) <= 17 && readShortAt(scratch, active * 36) == -1) {
				idleCount++;
			}
		}

	}

	public static void reassignCities() {
		freeCount = 0;
		freeCount = countFreeSlots();

		byte[] discard = new byte[40];
		for (int i = 0; i < discard.length; i++) {
			discard[i] = 0;
		}
		// 合同到期处理
		for (int slot = 0; slot < cityCount; slot++) {
			if ((getCategory(slot) & 8) != 0)
				continue;

			int remainCooldown = readShortAt(scratch, slot * 36) & 0xffff;
			int retireYear = 2000 + (remainCooldown >> 9);
			int tRarity = getRarity(slot);
			if (tRarity >= 254 || retireYear - currentYear > 0)
				continue;

			int age = getAge(slot);
			boolean discarded = true;
			if (tRarity != cheatCode && age < 34) {
				int level = randomRange(1, 5);
				int basePrice = computeValue(slot, true);
				int moveScore = GameLogic.evaluateTransfer(slot, basePrice, level, tRarity, tRarity, false, 0);
				if (moveScore > 50) {
					short cooldown = (short) ((remainCooldown & 511)
							| (level + currentYear - 2000 << 9));
					writeShort(scratch, slot * 36, cooldown);
					writeShort(scratch, slot * 36 + 2, (short) basePrice);
					discarded = false;
				}
				discard[moveScore - 30]++;
			}

			if (discarded) {
				addSlotValue(slot, -1, 17, false);
				writeShort(scratch, slot * 36, (short) -1);
				for (int team = 0; team < 30; team++) {
					int index = (tRarity << 6) + (team << 1);
					int slidx = readShortAt(tileData, index) & 0xffff;
					if (slidx == slot) {
						writeShort(tileData, index, (short) -1);
					}
					int maybeIdx = 108 + team * 16;
					int roster = ((saveBuffer[maybeIdx] & 0xff) << 8)
							+ (saveBuffer[maybeIdx + 1] & 0xff);
					if (roster == slot) {
						writeShort(saveBuffer, maybeIdx, (short) -1);
					}
				}
				int ty = tRarity == cheatCode ? 0 : 1;
				setSlot(ty, tRarity, 0);
			}
		}

		// 外借球员归队
		for (int team = 0; team < cardSlot; team++) {
			for (int card = 0; card < 30; card++) {
				int cidx = readShortAt(tileData, (team << 6) + (card << 1));
				if (cidx == -1 || (cidx & 0x8000) == 0 || cidx == -256)
					continue;
				try {
					int slot = cidx & 0x7fff;
					if (slot == 215) {
						System.out.println("gg");
					}
					int rare = getRarity(slot);
					int from = team;

					System.out.println(getLabelRef(slot) + " return from " + getItemName(rare));
					if (rare == cheatCode || from == cheatCode) {
						GameLogic.drawProgress(89, slot, rare, from, -1);
					}
					moveItem(slot, rare, from, 3, 0, getRecordId(slot), 1);
				} catch (RuntimeException e) {
				}
			}
		}

		freeCount = countFreeSlots();

	}

	public static void rebalance() {
		System.out.println("getYounger enter");
		byte[] buffer = new byte[cardSlot];
		byte[] levels = new byte[cardSlot];
		int min = 21;
		for (int slot = 0; slot < cardSlot; slot++) {
			int count = 0;
			for (int index = 0; index < 30; index++) {
				int cardId = readShortAt(tileData, (slot << 6) + (index << 1)) & 0xffff;
				if (cardId == 65535) {
					continue;
				}
				count++;
			}
			buffer[slot] = (byte) count;
			levels[slot] = 0;
			if (min > count) {
				min = count;
			}
		}
		System.out.println("getYounger 1");
		int cursor = 0;
		while (idleCount > 0) {
			if (buffer[cursor] == min) {
				levels[cursor]++;
				buffer[cursor]++;
				idleCount--;
			}
			cursor++;
			if (cursor == cardSlot) {
				min++;
				cursor = 0;
			}
		}

		System.out.println("getYounger 2");
		for (int transslot = 0; transslot < cardSlot; transslot++) {
			for (int level = levels[transslot]; level > 0; level--) {
				int idx = randomRange(0, cityCount - 1);
				int step = 0;
				while (getAge(idx) > 17 || readShortAt(scratch, idx * 36) != -1) {
					idx = (idx + 1) % cityCount;
					step++;
					if (step > cityCount) {
						break;
					}
				}
				moveItem(idx, 255, transslot, 1, 0, getRecordId(idx), 1);
			}
		}

		System.out.println("getYounger 3");
		youngerPass = true;
		loadSlotList(0, cheatCode);
		youngerPass = false;
	}

	private static int countFreeSlots() {
		int freeSlots = 0;
		for (int i = 0; i < cityCount; i++) {
			int rare = getRarity(i);
			if (rare == 255)
				++freeSlots;
		}
		return freeSlots;
	}

	private static int stride;
	private static int[] stepCosts;
	private static byte[] lookupTable;

	public static int removals;
	public static int idleCount;
	public static int freeCount;
	private static byte[] snapshot;
	private static int snapshotDepth;
	private static byte[][] snapshotStack;
	private static int newsCount;
	private static byte[][] newsLog;
	public static byte[] saveBuffer;

	private static void restoreSnapshot() {
		System.arraycopy(snapshotStack[snapshotDepth - 1], 0, snapshot, 0,
				snapshot.length);
	}

	private static void saveSnapshot() {
		System.arraycopy(snapshot, 0, snapshotStack[snapshotDepth], 0,
				snapshot.length);
		++snapshotDepth;
	}

	private static void popSnapshot() {
		for (int i = 0; i < snapshotStack[snapshotDepth].length; i++) {
			snapshotStack[snapshotDepth][i] = 0;
		}
		--snapshotDepth;
	}

	private static void recordNews() {
		if (newsCount >= 10) {
			System.out.println("too many news in oneday");
			return;
		}
		for (int day = 0; day < newsCount; day++) {
			int i = 0;
			while (i < newsLog.length) {
				if (snapshot[i] != newsLog[day][i])
					break;
				if (i == snapshot.length - 2)
					return;
				i++;
			}
		}
		System.arraycopy(snapshot, 0, newsLog[newsCount], 0, snapshot.length);
		newsCount++;
	}

}
