import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {

	static Graphics graphics;

	private static boolean autoMode = true;

	public static int joySel;

	public static boolean paused = false;

	static long lastTime = 0L;

	public static long startTime = 0L;

	public static int mode = 1;

	static int[] scores = new int[10];

	private static byte[] stringPool;

	private static byte[] stringPoolIndex;

	private static int poolIndex;

	private static int lastFlag;

	private static boolean isHigherVersion;

	private static int directoryBlockId;

	public static boolean autoMode2;

	public static byte phase2;

	public static int difficulty;

	public static Sprite previewSprite;

	public static Image background;

	public static Panel navSpriteJ;

	public static Panel joinDialog;

	public static Panel dialog;

	public static Panel labelFont;

	private static int newsLength;

	protected static byte[][] counts;

	private static short[] bracketSizes;

	protected static short[] cardIds2;

	protected static short[] shortBuffer;

	protected static int selectedIndex;

	private static boolean finished2;

	public static short[][] hitCounts;

	protected static int entryCount;

	protected static byte[] entries;

	private static int lastTargetIndex;

	public static int cheatIndex;

	public static short cheatCode;

	protected static int cursorPos;

	public static int hitboxH;

	public static int scoreD;

	public static int scoreE;

	public static byte[] rowBufA;

	public static int difficulty3;

	public static int hitIndex;

	public static int stage;

	public static int musicVolume;

	public static int effectTimer;

	public static int effectDuration;

	private static byte[] snapshot;

	private static int snapshotDepth;

	private static int newsCount;

	private static byte[][] newsLog;

	public static boolean tableLocked;

	private static byte[] tableStash;

	private static int tableStashCount;

	private static int tableStashLimit;

	public static int languageOffset;

	private static int menuSelection;

	public static void queueStageEvents(int eventCode, int rowA, int rowB, int rowC, int value, int spare, int slot, int extraB, int extraC, int extraD, int choice)
	{
		int s = 0;

		newsCount = 0;
		snapshotDepth = 0;
		for ( s = 0; s < snapshot.length; ++s)
			snapshot[s] = 0;
		for (int q = 0; q < newsLog.length; ++q)
			for (int r = 0; r < newsLog[q].length; ++r)
				newsLog[q][r] = 0;
		boolean specPos = (cursorPos & 0x1) != 0 && cursorPos < 10;
		byte selectedIndexES[] = null;
		selectedIndexES = GameLogic.sortByRank(scores[cursorPos], 0, false);
		int party = 0;
		party = specPos ? GameLogic.levelSteps[hitboxH >= 1 ? hitboxH - 1 :0] : GameLogic.levelOffsets[hitboxH >= 1 ? hitboxH - 1 : 0];
		int gf = 0;
		int gh = 0;
		int selectedIndexFB = -1;
		int lastSelected = 0;
		if ((lastSelected = effectDuration) == -1 || cardIds2[lastSelected] == -1)
			lastSelected = effectTimer;
		int sdi = getPageCost(cheatCode) + (getPageValue(cheatCode) - scoreE) * 12 + (GameLogic.baseY2 - GameLogic.baseX2);
		int sd4 = getPageValue(cheatCode) * 12;
		boolean onetwo = false;
		if (sdi < (sd4 >> 1) || sdi < (scoreD >> 1))
			onetwo = true;

		for (int qt = 0; qt < 18; ++qt)
		{
		  if (gf < Match.home.players[qt].points)
		  {
			gf = Match.home.players[qt].points;
			selectedIndexFB = qt;
		  }
		}
		for (int qt = 0; qt < 18; ++qt)
		{
		  if (gh < Match.away.players[qt].points)
			gh = Match.away.players[qt].points;
		}
		boolean ce = gf > gh;
		switch (eventCode)
		{
		case 108:
			snapshot[50] = 1;
			snapshot[17] = 1;
			snapshot[16] = 1;
			recordNews();
			break;
		case 109:
			snapshot[0] = 1;
			saveSnapshot();

			if (hitIndex % 5 == 0 && hitIndex > 0) {
				restoreSnapshot();
				if ((counts[selectedIndex][1] & 255) < (counts[lastSelected][1] & 255))
				{
					snapshot[7] = 1;
					snapshot[5] = 1;
					saveSnapshot();
					if (GameLogic.noWinRun == 5 && difficulty3 == 1)
					{
						restoreSnapshot();
						snapshot[33] = 1;
						recordNews();
					}
					if (GameLogic.getSkillBand(cardIds2[selectedIndex]) > GameLogic.getSkillBand(cardIds2[lastSelected]))
					{
						restoreSnapshot();
						snapshot[7] = 1;
						snapshot[36] = 1;
						recordNews();
					}
					popSnapshot();
				}
			}
			if (hitIndex % 10 == 0 && hitIndex > 0) {
				restoreSnapshot();
				snapshot[5] = 1;
				saveSnapshot();
				if ((counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 3]][1] & 255) < 3 && (counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 3]][1] & 255) > 0 && hitIndex % 10 == 0 && hitIndex > 0)
				{
					restoreSnapshot();
					snapshot[15] = 1;
					recordNews();
				}
				if ((((counts[selectedIndexES[0]][1] & 255) - (counts[selectedIndex][1] & 255) < 3 && (counts[selectedIndexES[0]][1] & 255) - (counts[selectedIndex][1] & 255) > 0) || ((counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) < 3 && (counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) > 0) || ((hitboxH != -1 && party != -1) && (counts[selectedIndexES[party]][1] & 255) - (counts[selectedIndex][1] & 255) < 3 && (counts[selectedIndexES[party]][1] & 255) - (counts[selectedIndex][1] & 255) > 0)) && hitIndex % 10 == 0 && hitIndex > 0)
				{
					restoreSnapshot();
					snapshot[14] = 1;
					recordNews();
				}
				if (((counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 4]][1] & 255) < 3 && (counts[selectedIndex][1] & 255) - (counts[selectedIndexES[scores[cursorPos] - 3]][1] & 255) > 0) && hitIndex % 10 == 0 && hitIndex > 0)
				{
					restoreSnapshot();
					snapshot[5] = 1;
					snapshot[13] = 1;
					recordNews();
				}
				popSnapshot();
			}
			if (GameLogic.chainCount != 0)
			{
				restoreSnapshot();
				if (GameLogic.getSkillBand(cardIds2[cheatIndex]) > GameLogic.getSkillBand(cardIds2[lastSelected]))
				{
					snapshot[2] = 1;
					snapshot[5] = 1;
					snapshot[6] = 1;
					snapshot[36] = 1;
					recordNews();
				}
			}
			if (GameLogic.noWinRun != 0)
			{
				restoreSnapshot();
				snapshot[3] = 1;
				snapshot[4] = 1;
				snapshot[5] = 1;
				snapshot[6] = 1;
				snapshot[9] = 1;
				snapshot[35] = 1;
				snapshot[36] = 1;
				if (GameLogic.noWinRun == 5 && difficulty3 == 1)
					snapshot[33] = 1;
				recordNews();
			}
			popSnapshot();
			break;
		case 110:
			snapshot[1] = 1;
			saveSnapshot();
			value = getPageSlot(0, selectedIndexFB);
			if (rowBufA[hitIndex] < 3 && hitIndex % 10 == 9 && difficulty3 == 1)
			{
				restoreSnapshot();
				snapshot[8] = 1;
				recordNews();
			}
			if (Match.home.goals > Match.away.goals) {
				restoreSnapshot();
				snapshot[2] = 1;
				snapshot[5] = 1;
				saveSnapshot();
				if (onetwo && tableLocked) {
					restoreSnapshot();
					snapshot[56] = 1;
					recordNews();
					tableLocked = false;
				}

				int counter[] = new int[18];
				int loc1 = 0;
				byte loc4 = -1;
				for (int loc5 = 0; loc5 < entryCount; loc5++)
				{
					if (entries[loc5 * 6] == 0)
					{
						counter[entries[loc5 * 6 + 1]] += 1;
							if (counter[entries[loc5 * 6 + 1]] > loc1)
							{
								loc1 = counter[entries[loc5 * 6 + 1]];
								loc4 = (byte)entries[loc5 * 6 + 1];
							}
					}
				}
				byte loc6 = loc1 < 2 ? (byte)-1 : loc4;
				if (loc6 != -1)
				{
					restoreSnapshot();
					value = getPageSlot(0, loc6);
					snapshot[44] = 1;
					if (musicVolume == 12)
						snapshot[53] = 1;
					recordNews();
				}
				if (hitIndex > 1 && rowBufA[hitIndex - 1] >= 3 && rowBufA[hitIndex] < 3 && hitIndex >= 3) {
					snapshot[8] = 1;
					if (hitIndex % 10 == 9 && ce) {
						snapshot[16] = 1;
						snapshot[19] = 1;
					}
					recordNews();
				}
				if (hitIndex > 1 && scores[cursorPos] - 1 - rowBufA[hitIndex - 1] < 3 && (scores[cursorPos] - 1) - rowBufA[hitIndex] >= 3 && hitIndex % 10 == 9)
				{
					restoreSnapshot();
					snapshot[11] = 1;
					recordNews();
				}
				if (hitCounts[0][1] > 9)
				{
					restoreSnapshot();
					snapshot[47] = 1;
					if (hitCounts[0][8] != 0 && (hitCounts[0][8] + hitCounts[1][8]) * 100 / hitCounts[0][8] > 69)
						snapshot[42] = 1;
					recordNews();
				}
				if (hitCounts[0][1] < 5)
				{
					restoreSnapshot();
					snapshot[48] = 1;
					recordNews();
				}
				if (Match.away.goals == 1)
				{
					restoreSnapshot();
					snapshot[49] = 1;
					recordNews();
				}
				if (GameLogic.getSkillBand(cardIds2[lastSelected]) > GameLogic.getSkillBand(cardIds2[selectedIndex]))
				{
					restoreSnapshot();
					snapshot[34] = 1;
					recordNews();
				}
				if (GameLogic.getSkillBand(cardIds2[lastSelected]) == GameLogic.getSkillBand(cardIds2[selectedIndex]))
				{
					restoreSnapshot();
					snapshot[35] = 1;
					if (hitCounts[0][8] != 0 && (hitCounts[0][8] + hitCounts[1][8]) * 100 / hitCounts[0][8] > 69)
						snapshot[42] = 1;
					recordNews();
				}
				if (GameLogic.chainCount == 5 && difficulty3 == 1)
				{
					restoreSnapshot();
					snapshot[31] = 1;
					recordNews();
				}
				if (hitCounts[0][8] != 0 && (hitCounts[0][8] + hitCounts[1][8]) * 100 / hitCounts[0][8] > 69)
				{
					restoreSnapshot();
					snapshot[42] = 1;
					recordNews();
				}
				if (Match.home.goals - Match.away.goals > 2)
				{
					restoreSnapshot();
					snapshot[38] = 1;
					if (Match.away.goals == 1)
						snapshot[49] = 1;
					recordNews();
				}
				if (Match.home.goals - Match.away.goals < 3)
				{
					restoreSnapshot();
					snapshot[39] = 1;
					saveSnapshot();
					if (GameLogic.containsKnownCode(cardIds2[lastSelected]))
					{
						restoreSnapshot();
						snapshot[37] = 1;
						recordNews();
					}
					if (Match.home.goals == 1 && Match.away.goals == 0)
					{
						restoreSnapshot();
						snapshot[40] = 1;
						if (hitCounts[0][1] < 6)
						{
							snapshot[48] = 1;
						}
						recordNews();
					}
					if (GameLogic.getSkillBand(cardIds2[selectedIndex]) == GameLogic.getSkillBand(cardIds2[lastSelected]))
					{
						restoreSnapshot();
						snapshot[35] = 1;
						recordNews();
					}
					popSnapshot();
				}
				if (ce)
				{
					restoreSnapshot();
					snapshot[19] = 1;
					snapshot[16] = 1;
					recordNews();
				}
				if (difficulty3 == 1 && (scores[cursorPos] - 1) << 1 == hitIndex + 1 && (party == -1 || (party != -1 && rowBufA[hitIndex] <= party)))
				{
					restoreSnapshot();
					snapshot[58] = 1;
					recordNews();
				}
				popSnapshot();
			} else if (Match.home.goals == Match.away.goals) {
				restoreSnapshot();
				snapshot[4] = 1;
				snapshot[5] = 1;
				saveSnapshot();
				if (hitCounts[0][8] != 0 && (hitCounts[0][8] + hitCounts[1][8]) * 100 / hitCounts[0][8] > 69)
				{
					restoreSnapshot();
					snapshot[42] = 1;
					recordNews();
				}
				if (finished2)
				{
					restoreSnapshot();
					snapshot[54] = 1;
					snapshot[55] = 1;
					recordNews();
				}
				if (GameLogic.getSkillBand(cardIds2[selectedIndex]) < GameLogic.getSkillBand(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[34] = 1;
					if (Match.away.goals == 1)
						snapshot[49] = 1;
					recordNews();
				}
				if (hitCounts[1][1] > 9)
				{
					restoreSnapshot();
					snapshot[46] = 1;
					if ((Match.home.goals + Match.away.goals) > 4)
						snapshot[39] = 1;
					recordNews();
				}
				if (hitCounts[0][1] < 6)
				{
					restoreSnapshot();
					snapshot[48] = 1;
					if (Match.away.goals == 1)
						snapshot[49] = 1;
					recordNews();
				}
				if ((counts[selectedIndex][1] & 255) < (counts[lastSelected][1] & 255) && hitIndex % 10 == 9)
				{
					restoreSnapshot();
					snapshot[7] = 1;
					recordNews();
				}
				if (((counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) > 0) && ((counts[selectedIndexES[2]][1] & 255) - (counts[selectedIndex][1] & 255) < 3) && (hitIndex >= 3) && (hitIndex % 10 == 9))
				{
					restoreSnapshot();
					snapshot[14] = 1;
					recordNews();
				}
				if (hitIndex > 1 && rowBufA[hitIndex] == rowBufA[hitIndex - 1] && hitIndex % 10 == 9 && hitIndex % 10 == 9) {
					restoreSnapshot();
					snapshot[12] = 1;
					recordNews();
				}
				if (GameLogic.getSkillBand(cardIds2[selectedIndex]) > GameLogic.getSkillBand(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[36] = 1;
					if (GameLogic.containsKnownCode(cardIds2[lastSelected])) {
						snapshot[37] = 1;
					}
					recordNews();
				}
				if (hitCounts[0][1] > 9)
				{
					restoreSnapshot();
					snapshot[47] = 1;
					recordNews();
				}
				if ((scores[cursorPos] - 1 - rowBufA[hitIndex]) < 4 && hitIndex >= 3)
				{
					restoreSnapshot();
					snapshot[9] = 1;
					if (GameLogic.noWinRun == 5 && difficulty3 == 1)
						snapshot[32] = 1;
					recordNews();
				}
				popSnapshot();
			} else if (Match.home.goals < Match.away.goals) {
				restoreSnapshot();

				snapshot[3] = 1;
				snapshot[5] = 1;
				saveSnapshot();
				if (Match.home.goals < 2 && GameLogic.getSkillBand(cardIds2[selectedIndex]) < GameLogic.getSkillBand(cardIds2[lastSelected])) {
					restoreSnapshot();
					snapshot[34] = 1;
					snapshot[45] = 1;
					recordNews();
				}
				restoreSnapshot();
				snapshot[54] = 1;
				snapshot[55] = 1;
				recordNews();
				if (GameLogic.lossRun == 5 && difficulty3 == 1) {
					restoreSnapshot();
					snapshot[32] = 1;
					if (scores[cursorPos] - 1 - rowBufA[hitIndex] < 4 && hitIndex >= 3) {
						snapshot[9] = 1;
					}
					recordNews();
				}
				if (scores[cursorPos] - 1 - rowBufA[hitIndex] < 4 && hitIndex >= 3)
				{
					restoreSnapshot();
					snapshot[9] = 1;
					recordNews();
				}
				if (Match.away.goals - Match.away.goals < 2)
				{
					restoreSnapshot();
					snapshot[39] = 1;
					if (Match.away.goals + Match.away.goals > 4)
						snapshot[41] = 1;
					else if (hitCounts[1][1] % 10 == 9)
						snapshot[46] = 1;
					recordNews();
				}
				if (Match.home.goals < 2)
				{
					restoreSnapshot();
					snapshot[45] = 1;
					if (hitCounts[0][8] != 0 && (hitCounts[0][8] + hitCounts[1][8]) * 100 / hitCounts[0][8] < 41)
						snapshot[43] = 1;
					recordNews();
				}
				if (hitCounts[0][8] != 0 && (hitCounts[0][8] + hitCounts[1][8]) * 100 / hitCounts[0][8] < 41)
				{
					restoreSnapshot();
					snapshot[43] = 1;
					recordNews();
				}
				if (Match.away.goals == 1)
				{
					restoreSnapshot();
					snapshot[49] = 1;
					if (hitCounts[0][1] > 6)
						snapshot[48] = 1;
					recordNews();
				}
				if ((counts[selectedIndex][1] & 255) < (counts[lastSelected][1] & 255))
				{
					restoreSnapshot();
					snapshot[7] = 1;
					recordNews();
				}
				if (hitIndex > 1 && rowBufA[hitIndex - 1] < 1 && rowBufA[hitIndex] >= 1 && hitIndex % 10 == 9)
				{
					restoreSnapshot();
					snapshot[10] = 1;
					recordNews();
				}
				if (GameLogic.streakCount == 5 && difficulty3 == 1)
				{
					restoreSnapshot();
					snapshot[30] = 1;
					if ((GameLogic.chainCount == 5) && difficulty3 == 1)
					{
						snapshot[30] = 0;
						snapshot[29] = 1;
					}
					recordNews();
				}
				if (hitCounts[0][1] > 9)
				{
					restoreSnapshot();
					snapshot[47] = 1;
					recordNews();
				}
				if (GameLogic.getSkillBand(cardIds2[selectedIndex]) > GameLogic.getSkillBand(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[36] = 1;
					recordNews();
				}
				if (GameLogic.containsKnownCode(cardIds2[lastSelected]))
				{
					restoreSnapshot();
					snapshot[37] = 1;
					recordNews();
				}
				if (hitCounts[0][1] < 6)
				{
					restoreSnapshot();
					snapshot[48] = 1;
					recordNews();
				}
				if (hitCounts[1][1] > 9)
				{
					restoreSnapshot();
					snapshot[46] = 1;
					recordNews();
				}
				popSnapshot();
			}

			popSnapshot();
			break;
		case 113:
			snapshot[20] = 1;
			snapshot[24] = 1;
			snapshot[16] = 1;
			snapshot[5] = 1;
			if (choice != -1)
			{
				if (choice == 0)
					snapshot[25] = 1;
				else if (choice == 2)
					snapshot[26] = 1;
				choice = -1;
			}
			recordNews();
			break;
		case 115:
			snapshot[22] = 1;
			snapshot[24] = 1;
			snapshot[16] = 1;
			recordNews();
			break;
		case 116:
			snapshot[16] = 1;
			snapshot[5] = 1;
			snapshot[21] = 1;
			snapshot[24] = 1;
			snapshot[51] = 1;
			recordNews();
			break;
		case 117:
			snapshot[16] = 1;
			snapshot[5] = 1;
			snapshot[21] = 1;
			snapshot[24] = 1;
			snapshot[52] = 1;
			recordNews();
			break;
		case 118:
			snapshot[1] = 1;
			snapshot[17] = 1;
			snapshot[16] = 1;
			recordNews();
			break;
		case 119:
			if (onetwo)
			{
				snapshot[23] = 1;
				snapshot[24] = 1;
				snapshot[56] = 1;
				recordNews();
			}
			break;
		}
		byte[][] w = newsLog;
	    int[][] e = new int[10][2];
	    int[][] n = new int[10][2];
	    for (int z = 0; z < e.length; ++z)
	    {
	      for (int u = 0; u < e[z].length; ++u)
	        e[z][u] = -1;
	    }
	    // For each recorded snapshot, find the table rows whose flags match it; the first match is
	    // kept and may be replaced by a randomly chosen later match.
	    int g3 = 0;
	    for (int z = 0; z < w.length; ++z)
	    {
	      boolean matched = false;
	      int u = 0;
	      for (int k = 0; k < 135; ++k)
	      {
	        int row = k * tableStashCount;
	        if (tableStash[row + tableStashLimit - 1] == 1 || (tableStash[row + tableStashLimit - 1] == 2 && stage == 1) || (tableStash[row + tableStashLimit - 1] == 3 && stage != 5) || (tableStash[row + tableStashLimit - 1] == 4 && (stage == 2 || stage == 3)))
	        {
	          for (int i = 0; i < tableStashLimit - 2 && w[z][i] == tableStash[row + i]; i++)
	          {
	            if (i == tableStashLimit - 3)
	            {
	              if (!matched) {
	                e[g3][0] = k; e[g3][1] = tableStash[row + tableStashLimit - 2];
	                matched = true;
	                ++g3;
	              } else {
	                n[u][0] = k; n[u][1] = tableStash[row + tableStashLimit - 2];
	                ++u;
	              }
	            }
	          }
	        }
	      }
	      int pick;
	      if (u != 0 && (pick = randomRange(0, u)) != 0)
	      {
	        e[g3 - 1][0] = n[pick - 1][0];
	        e[g3 - 1][1] = n[pick - 1][1];
	      }
	    }
	    int[][] records = new int[g3][2];
	    System.arraycopy(e, 0, records, 0, records.length);
	    int u = 0;
	    boolean d4 = false;
	    boolean d5 = false;
	    boolean[] locs = new boolean[]{false,false,false,false};
	    for (int z = 0; z < records.length; ++z)
	    {
	      if (eventCode == 110)
	      {
	        slot = -1;
	        if (records[z][1] == 1)
	        {
	          if (d4)
	            continue;
	          d4 = true;
	        } else if (records[z][1] == 5)
	        {
	          if (d5)
	            continue;
	          d5 = true;
	        }
	        if (records[z][1] == 2)
	        {
	          // start at a random slot and advance to the next free one
	          for (slot = (byte)randomRange(0, 3); !(!locs[slot] || u >= 4); slot = (byte)((slot + 1) % 4)) {
	          }
	          u++;
	          locs[slot] = true;
	        }
	      }
	      GameLogic.buildAndStoreRecord(eventCode, records[z][0], rowA, rowB, rowC, value, -1, slot, extraB, extraC, extraD, choice , records[z][1]);
	    }
	}

	public static String stashName(int i)
	{
	int hf = 0;
	int oj = 0;
	hf = readShortAt(tableStash, i * tableStashCount + tableStashLimit) & 0xffff;
	oj = tableStash[i * tableStashCount + tableStashLimit + 2] & 255;
	try
	{
	String name = readUtf8(tableStash, hf + tableStashCount * 135, oj);
	return name;
	}
	catch (Exception e)
	{
	}
	return "";
	}

	public static void queueLanguage(int i)
	{
	if ((i != languageOffset) || (menuSelection != -1)) {
		if ((GameLogic.screenMode & 0xFFFFFFE0) == 32) {
			languageOffset = i;
		} else {
			if (menuSelection == -1) {
				menuSelection = i;
				return;
			} else {
				i = menuSelection;
				menuSelection = -1;
				languageOffset = i;
			}
		}
	}
	}

	public static int roundToTens(int i)
	{
	return i / 10 + (i % 10 > 4 ? 1 : 0);
	}

}
