import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends Canvas implements Runnable
{
    public static long startTime = 0L;
    static Graphics g;
    public static boolean paused = false;
    public static int selected;
    static long lastTime = 0L;
    static int cursor2;
    static byte[] tileData;
    // 36-byte records, one per card instance
    static byte[] buffer;
    public static int count;
    static int subTotalHeight;
    static String[] labels;
    static int[][] cardRecords = new int[4400][2];
    static byte[] cardRecordFlags = new byte[4400];
    static String[] labels2 = new String[10];
    static int[] scores = new int[10];
    public static byte[] slotOrder = {2, 3, 0, 14, 15, 1, 16, 17};
    static String[] labels3;
    public static int[] cardPageTotals = new int[2];
    protected static String[] menuLabels = new String[4];
    public static String[][] cardNames = new String[2][30];
    // 22-byte entries, 30 per side
    public static byte[] cache = new byte[1320];
    public static int current = 0;
    // 28-byte records, one per card
    static byte[] scratch;
    private static int[] ranked;
    public static boolean restricted;
    public static boolean fixedOrder;
    public static int activeIndex;
    public static Panel menuPanel;
    protected static short[] shortTable;
    protected static int selectedIndex;
    protected static Random random;
    private static int lastTargetIndex;
    public static short cheatCode;
    public static int difficulty;
    public static byte[][] boardOrder;
    public static byte[][] cardSubMap;
    public static byte[][] currentOrder;
    public static int languageOffset;
    public static int[] menuRows;
    public static int[] flags;
    public static byte[] saveBuffer;

    public static int getRarity(int instanceId)
    {
        return GameCanvas.buffer[36 * instanceId + 17] & 0xFF;
    }

    public static byte getRecordByte(int instanceId, int fieldOffset)
    {
        return GameCanvas.buffer[36 * instanceId + fieldOffset];
    }

    public static int getRecordId(int instanceId)
    {
        return GameCanvas.readShort(GameCanvas.buffer, 36 * instanceId + 2);
    }

    public static int identity(int value)
    {
        return value;
    }

    public static int getBasePrice(int instanceId)
    {
        return GameCanvas.readInt(GameCanvas.buffer, 36 * instanceId + 32);
    }

    public static void setBasePrice(int instanceId, int price)
    {
        GameCanvas.writeInt(GameCanvas.buffer, 36 * instanceId + 32, price);
    }

    public static int computeValue(int instanceId, boolean scaled)
    {
        int base = 36 * instanceId;
        int total = 0;
        for (int slot = 0; slot <= 7; ++slot)
        {
            int level = GameCanvas.getSlotLevel(instanceId, slot) & 127;
            // slots 0 and 1 only count with the higher of the two
            if (slot == 1)
            {
                if (level > total)
                {
                    total = 0;
                }
                else
                {
                    level = 0;
                }
            }
            total += level;
        }
        int value = total * total * 30 / GameCanvas.getAge(instanceId);
        int bonusCount = 0;
        for (int bit = 0; bit < 9; ++bit)
        {
            if ((((GameCanvas.buffer[(base + 12)] & 0xFF) | ((GameCanvas.buffer[(base + 12 + 1)] << 8) & 0xFFFF)) & 1 << bit) != 0)
            {
                ++bonusCount;
            }
        }
        long result = value;
        if ((((GameCanvas.buffer[(base + 12)] & 0xFF) | ((GameCanvas.buffer[(base + 12 + 1)] << 8) & 0xFFFF)) & 1024) != 0)
        {
            result = result * bonusCount / 2L + result * 3L + result / 2L;
        }
        else if (bonusCount > 0)
        {
            result = result * bonusCount / 2L + result;
        }
        long scaledResult;
        if (scaled)
        {
            scaledResult = result * 3L / 12L;
        }
        else
        {
            int grade = GameCanvas.getSlotFlag(instanceId, 14) & 15;
            if (grade > 5)
            {
                result = result * (grade - 5) / 2L + result;
            }

            if (total >= 490)
            {
                scaledResult = result * total / 100L * (total - 390) / 100L;
            }
            else
            {
                scaledResult = result * total / 100L;
            }
        }

        return (int)(scaledResult / 1000L);
    }

    public static int pickSlotFlag(int slot)
    {
        short[] entries = new short[30];
        int[] counts = new int[4];
        for (int i = 0; i < 30; ++i)
        {
            entries[i] = GameCanvas.readShort(GameCanvas.tileData, (slot << 6) + (i << 1));
            if (entries[i] != -1 && (entries[i] & 0x8000) == 0)
            {
                int owner = GameCanvas.getValueOwner(entries[i]);
                if ((owner & 1) != 0)
                {
                    counts[0] += 2;
                }
                else if ((owner & 2) != 0)
                {
                    counts[1]++;
                }
                else if ((owner & 4) != 0)
                {
                    counts[2]++;
                }
                else if ((owner & 8) != 0)
                {
                    counts[3] += 4;
                }
            }
        }

        int lowest = counts[0];
        int chosen = 1;
        for (int i = 1; i < 4; ++i)
        {
            if (counts[i] < lowest)
            {
                lowest = counts[i];
                chosen = i;
            }
            else if (counts[i] == lowest)
            {
                // ties are broken at random
                chosen = (GameCanvas.random.nextInt() & 1) == 0 ? i : chosen;
            }
        }

        return 1 << chosen;
    }

    public static int computeBonusValue(int instanceId)
    {
        int v1 = GameCanvas.getBasePrice(instanceId);
        return v1 + v1 * GameCanvas.randomRange(0, 30) / 100;
    }

    public static void setCategory(int instanceId, int category)
    {
        GameCanvas.buffer[36 * instanceId + 30] = ((byte)category);
    }

    public static int getCategory(int instanceId)
    {
        return GameCanvas.buffer[36 * instanceId + 30];
    }

    public static String formatPrice(int price)
    {
        return GameCanvas.formatColoredPrice(price);
    }

    public static int getScaledValue(int base)
    {
        return GameCanvas.adjustPrice(base * GameCanvas.menuRows[GameCanvas.languageOffset] * 10 / GameCanvas.menuRows[0]);
    }

    public static String formatColoredPrice(int price)
    {
        int amount = GameCanvas.adjustPrice(price * GameCanvas.menuRows[GameCanvas.languageOffset] * 10 / GameCanvas.menuRows[0]);
        int type = 1;
        boolean negative = amount < 0;
        if (negative)
        {
            amount = -amount;
        }

        String text;
        if (amount >= 1000)
        {
            String digits = String.valueOf(amount);
            String decimals = digits.substring(digits.length() - 3, digits.length() - 1);
            int kept = 0;
            int length = decimals.length();
            for (int i = 0; i < length; ++i)
            {
                if (decimals.charAt(i) != '0')
                {
                    ++kept;
                }

                if (i == length - 1 && decimals.charAt(i) != '0')
                {
                    kept = length;
                }
            }

            if (kept != 0)
            {
                String shownDecimals = decimals.substring(0, kept);
                text = (new StringBuffer()).append(amount / 1000).append(".").append(shownDecimals).toString();
            }
            else
            {
                text = (new StringBuffer()).append("").append(amount / 1000).toString();
            }
            type = 2;
        }
        else
        {
            text = (new StringBuffer()).append("").append(amount).toString();
        }

        if (MenuScreen.screenMode == 8199 && amount < 99)
        {
            return GameCanvas.wrapLabel(text, 1, false);
        }

        if (MenuScreen.screenMode != 1030 && MenuScreen.screenMode != 133)
        {
            if (negative)
            {
                return (new StringBuffer()).append("{R").append(GameCanvas.wrapLabel((new StringBuffer()).append("-").append(text).toString(), type, true)).append("{ ").toString();
            }

            return (new StringBuffer()).append("{Y").append(GameCanvas.wrapLabel(text, type, true)).append("{ ").toString();
        }

        return (new StringBuffer()).append("{R").append(GameCanvas.wrapLabel(text, type, true)).append("{ ").toString();
    }

    public static String wrapLabel(String value, int type, boolean wrap)
    {
        String v0 = "";
        if (wrap)
        {
            if (type == 1 && Integer.parseInt(value) > 0)
            {
                v0 = GameCanvas.getString(166);
            }
            else if (type == 2)
            {
                v0 = GameCanvas.getString(234);
            }
        }

        return (new StringBuffer()).append(GameCanvas.getString(167)).append(value).append("\u00fe").append(v0).toString();
    }

    public static String formatDate(String day, String month, String year)
    {
        String dayText;
        if (day.length() > 1)
        {
            dayText = day;
        }
        else
        {
            dayText = (new StringBuffer()).append("0").append(day).toString();
        }

        String monthText = month;
        String separator = "/";
        if (dayText.length() < 2)
        {
            dayText = (new StringBuffer()).append("0").append(dayText).toString();
        }

        if (monthText.length() < 2)
        {
            monthText = (new StringBuffer()).append("0").append(monthText).toString();
        }

        if (year != "")
        {
            return (new StringBuffer()).append(dayText).append(separator).append(monthText).append(separator).append(year).toString();
        }

        return (new StringBuffer()).append(dayText).append(separator).append(monthText).toString();
    }

    public static String formatThousands(int value)
    {
        String v0 = "";
        if (value > 1000)
        {
            v0 = (new StringBuffer()).append((new StringBuffer()).append((new StringBuffer()).append(v0).append(value / 1000).toString()).append(",").toString()).append(String.valueOf(value).substring(String.valueOf(value).length() - 3)).toString();
        }
        else
        {
            v0 = (new StringBuffer()).append(v0).append(value).toString();
        }

        return v0;
    }

    public static void loadSlotList(int mode, int slot)
    {
        short[] entries = new short[30];
        short[] extras = new short[10];
        int assigned = 0;
        for (int i = 0; i < 10; ++i)
        {
            extras[i] = -1;
        }

        // entries with the high bit set are kept aside and written after the ranked ones
        for (int i = 0; i < 30; ++i)
        {
            short entry = GameCanvas.readShort(GameCanvas.tileData, (slot << 6) + (i << 1));
            if (entry != -1 && (entry & 0x8000) != 0)
            {
                for (int j = 0; j < 10; ++j)
                {
                    if (extras[j] == -1)
                    {
                        extras[j] = entry;
                        break;
                    }
                }
            }
        }

        GameCanvas.cardPageTotals[mode] = 0;
        GameCanvas.ranked = new int[30];
        int entryCount = 0;
        for (int i = 0; i < 30; ++i)
        {
            GameCanvas.ranked[i] = -1;
        }

        if (mode != 1 && !GameCanvas.restricted)
        {
            int next = 0;
            for (int i = 0; i < 30; ++i)
            {
                entries[i] = GameCanvas.readShort(GameCanvas.tileData, (slot << 6) + (i << 1));
                if (entries[i] != -1 && (entries[i] & 0x8000) == 0)
                {
                    GameCanvas.ranked[next++] = i;
                    GameCanvas.cardPageTotals[mode]++;
                }
            }
        }
        else
        {
            for (int i = 0; i < 30; ++i)
            {
                short entry = GameCanvas.readShort(GameCanvas.tileData, (slot << 6) + ((mode == 0 && !GameCanvas.fixedOrder ? (int) GameCanvas.cardSubMap[0][i] : i) << 1));
                if (entry != -1 && (entry & 0x8000) == 0)
                {
                    entries[entryCount] = entry;
                    int offset = mode * 660 + i * 22;
                    int record = entries[entryCount] * 36;
                    GameCanvas.cache[offset + 2] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 0) & 0x7f);
                    GameCanvas.cache[offset + 3] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 1) & 0x7f);
                    GameCanvas.cache[offset] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 2) & 0x7f);
                    GameCanvas.cache[offset + 14] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 3) & 0x7f);
                    GameCanvas.cache[offset + 15] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 4) & 0x7f);
                    GameCanvas.cache[offset + 1] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 5) & 0x7f);
                    GameCanvas.cache[offset + 16] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 6) & 0x7f);
                    GameCanvas.cache[offset + 17] = (byte) (GameCanvas.getSlotLevel(entries[entryCount], 7) & 0x7f);
                    GameCanvas.cache[offset + 4] = (byte) ((GameCanvas.buffer[record + 14] & 0xf0) >> 4);
                    GameCanvas.cache[offset + 6] = GameCanvas.buffer[record + 12];
                    GameCanvas.cache[offset + 6 + 1] = GameCanvas.buffer[record + 12 + 1];
                    GameCanvas.cache[offset + 18] = (byte) (GameCanvas.buffer[record + 14] & 0xf);
                    GameCanvas.cache[offset + 19] = (byte) (99 - GameCanvas.buffer[record + 15]);
                    int extra = 28 * entries[entryCount];
                    extra += 11;
                    GameCanvas.cache[offset + 8] = GameCanvas.scratch[extra];
                    GameCanvas.cache[offset + 8 + 1] = GameCanvas.scratch[extra + 1];
                    GameCanvas.cache[offset + 8 + 2] = GameCanvas.scratch[extra + 2];
                    GameCanvas.cache[offset + 8 + 3] = GameCanvas.scratch[extra + 3];
                    GameCanvas.cardPageTotals[mode]++;
                    entryCount++;
                }
            }

            int team = mode;
            // per rating group: [score, entry index]
            int[][][] ratings = new int[14][30][2];
            for (int group = 0; group < 14; ++group)
            {
                for (int i = 0; i < GameCanvas.cardPageTotals[team]; ++i)
                {
                    ratings[group][i][1] = i;
                }
            }

            for (int i = 0; i < GameCanvas.cardPageTotals[team]; ++i)
            {
                if (GameCanvas.restricted)
                {
                    int recordOffset = 0;
                    int pageSlot = GameCanvas.getPageSlot(GameCanvas.cheatCode, i);
                    for (int k = 0; k < 30; ++k)
                    {
                        recordOffset = 108 + k * 16;
                        int id = ((GameCanvas.saveBuffer[recordOffset] & 0xff) << 8) + (GameCanvas.saveBuffer[recordOffset + 1] & 0xff);
                        if (id == pageSlot)
                        {
                            break;
                        }
                    }

                    if ((GameCanvas.saveBuffer[recordOffset + 12 + GameCanvas.difficulty - 1] & 0x80) != 0 && GameCanvas.difficulty < 4 && GameCanvas.difficulty > 0)
                    {
                        continue;
                    }
                }

                int offset = team * 660 + i * 22;
                if (GameCanvas.cache[offset + 4] <= 4)
                {
                    int rating = 0 + GameCanvas.getRank(GameCanvas.cache[offset])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 2])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 3])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 14])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 15])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 1])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 16])
                            + GameCanvas.getRank(GameCanvas.cache[offset + 17]);
                    if (GameCanvas.cache[offset + 4] == 0)
                    {
                        rating += 8;
                    }
                    else if (GameCanvas.cache[offset + 4] == 1)
                    {
                        rating += 4;
                    }
                    else if (GameCanvas.cache[offset + 4] == 3)
                    {
                        rating -= 4;
                    }
                    else if (GameCanvas.cache[offset + 4] == 4)
                    {
                        rating -= 8;
                    }

                    for (int bit = 0; bit < 10; ++bit)
                    {
                        if (((GameCanvas.cache[offset + 6] & 0xff | GameCanvas.cache[offset + 6 + 1] << 8 & 0xffff) & 1 << bit) != 0)
                        {
                            rating += 2;
                        }
                    }

                    boolean excluded = false;
                    if (team == GameCanvas.selectedIndex)
                    {
                        int recordOffset = 0;
                        int pageSlot = GameCanvas.getPageSlot(team, GameCanvas.boardOrder[team][i]);
                        for (int k = 0; k < 30; ++k)
                        {
                            recordOffset = 108 + k * 16;
                            int id = ((GameCanvas.saveBuffer[recordOffset] & 0xff) << 8) + (GameCanvas.saveBuffer[recordOffset + 1] & 0xff);
                            if (id == pageSlot)
                            {
                                break;
                            }
                        }

                        if ((GameCanvas.saveBuffer[recordOffset + 12 + GameCanvas.difficulty - 1] & 0x80) != 0 && GameCanvas.difficulty < 4 && GameCanvas.difficulty > 0)
                        {
                            excluded = true;
                        }

                        if (GameCanvas.cache[offset + 4] > 4)
                        {
                            excluded = true;
                        }

                        if (excluded)
                        {
                            rating = 0;
                        }
                    }

                    for (int group = 0; group < 14; ++group)
                    {
                        int shift = Piece.getPositionShift(1 << group, GameCanvas.readInt(GameCanvas.cache, offset + 8));
                        if (shift != 0)
                        {
                            ratings[group][i][0] += (group == 0 ? 0 : rating >> shift) * 30;
                        }
                        else
                        {
                            ratings[group][i][0] += rating * 30;
                            ratings[group][i][0] += 2400;
                        }

                        byte penalty = GameCanvas.cache[offset + 19];
                        if (penalty > 25)
                        {
                            ratings[group][i][0] -= penalty * 20;
                        }

                        ratings[group][i][0] += GameCanvas.cache[offset + 18] * 80;
                        ratings[group][i][0] += 560;
                        if (excluded)
                        {
                            ratings[group][i][0] = 0;
                        }
                    }
                }
            }

            // sort each group by descending score
            for (int group = 0; group < 14; ++group)
            {
                for (int a = 0; a < GameCanvas.cardPageTotals[team]; ++a)
                {
                    for (int b = 0; b < GameCanvas.cardPageTotals[team]; ++b)
                    {
                        if (ratings[group][a][0] > ratings[group][b][0])
                        {
                            int[] swap = ratings[group][b];
                            ratings[group][b] = ratings[group][a];
                            ratings[group][a] = swap;
                        }
                    }
                }
            }

            int nextBest = 0;
            for (int position = 0; position < GameCanvas.cardPageTotals[team]; ++position)
            {
                if (position != 0 && position != 11)
                {
                    if (position >= 11)
                    {
                        if (position != 12 && position != 13)
                        {
                            if (position != 14 && position != 15)
                            {
                                if (position != 16 && position != 17)
                                {
                                    boolean found = false;
                                    int group = 0;
                                    int row;
                                    for (row = 0; row < 30; ++row)
                                    {
                                        for (group = 0; group < 14; ++group)
                                        {
                                            if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                            {
                                                found = true;
                                                break;
                                            }
                                        }

                                        if (found)
                                        {
                                            break;
                                        }
                                    }

                                    GameCanvas.ranked[position] = ratings[group][row][1];
                                    continue;
                                }

                                boolean found = false;
                                int group = 0;
                                int row;
                                for (row = 0; row < 30; ++row)
                                {
                                    for (group = 13; group <= 13; ++group)
                                    {
                                        if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                        {
                                            found = true;
                                            break;
                                        }
                                    }

                                    if (found)
                                    {
                                        break;
                                    }
                                }

                                GameCanvas.ranked[position] = ratings[group][row][1];
                                continue;
                            }

                            boolean found = false;
                            int group = 0;
                            int row;
                            for (row = 0; row < 30; ++row)
                            {
                                for (group = 6; group <= 12; ++group)
                                {
                                    if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                    {
                                        found = true;
                                        break;
                                    }
                                }

                                if (found)
                                {
                                    break;
                                }
                            }

                            GameCanvas.ranked[position] = ratings[group][row][1];
                            continue;
                        }

                        boolean found = false;
                        int group = 0;
                        int row;
                        for (row = 0; row < 30; ++row)
                        {
                            for (group = 1; group <= 5; ++group)
                            {
                                if (!GameCanvas.isAssigned(ratings[group][row][1]))
                                {
                                    found = true;
                                    break;
                                }
                            }

                            if (found)
                            {
                                break;
                            }
                        }

                        GameCanvas.ranked[position] = ratings[group][row][1];
                        continue;
                    }

                    int row = 0;
                    int group = GameCanvas.mapIconIndex(Team.teams[team].players[position].position);
                    for (; GameCanvas.isAssigned(ratings[group][row][1]); row++)
                    {
                    }

                    GameCanvas.ranked[position] = ratings[group][row][1];
                }
                else
                {
                    for (; GameCanvas.isAssigned(ratings[0][nextBest][1]); nextBest++)
                    {
                    }

                    GameCanvas.ranked[position] = ratings[0][nextBest++][1];
                }
            }
        }

        GameCanvas.beginWrite(GameCanvas.tileData);
        GameCanvas.cursor2 = slot << 6;
        boolean extrasWritten = false;
        byte[] savedSlots = new byte[90];
        System.arraycopy(GameCanvas.saveBuffer, 18, savedSlots, 0, 90);
        int[] savedFlags = new int[30];
        System.arraycopy(GameCanvas.flags, 0, savedFlags, 0, 30);
        for (int i = 0; i < 30; ++i)
        {
            if (GameCanvas.ranked[i] != -1 && GameCanvas.fixedOrder)
            {
                for (int j = 0; j < 30; ++j)
                {
                    if (GameCanvas.ranked[i] == GameCanvas.boardOrder[mode][j])
                    {
                        GameCanvas.flags[i] = savedFlags[j];
                        break;
                    }
                }
            }
        }

        for (int i = 0; i < 30; ++i)
        {
            if (GameCanvas.ranked[i] != -1)
            {
                if (mode == 0)
                {
                    for (int j = 0; j < 3; ++j)
                    {
                        GameCanvas.saveBuffer[18 + i * 3 + j] = savedSlots[GameCanvas.ranked[i] * 3 + j];
                    }
                }

                if (GameCanvas.fixedOrder)
                {
                    GameCanvas.boardOrder[mode][i] = (byte) GameCanvas.ranked[i];
                    GameCanvas.currentOrder[mode][i] = GameCanvas.cardSubMap[mode][i] = GameCanvas.boardOrder[mode][i];
                }
                else
                {
                    GameCanvas.writeShort(entries[GameCanvas.ranked[i]]);
                }
            }
            else
            {
                if (!extrasWritten && !GameCanvas.fixedOrder)
                {
                    for (int j = 0; j < 10; ++j)
                    {
                        if (extras[j] == -1)
                        {
                            extrasWritten = true;
                            break;
                        }

                        i++;
                        GameCanvas.writeShort(extras[j]);
                    }

                    continue;
                }

                if (GameCanvas.fixedOrder)
                {
                    GameCanvas.boardOrder[mode][i] = (byte) i;
                    GameCanvas.currentOrder[mode][i] = GameCanvas.cardSubMap[mode][i] = GameCanvas.boardOrder[mode][i];
                }
                else
                {
                    GameCanvas.writeShort((short) -1);
                }
            }
        }

        GameCanvas.endWrite();
        for (int i = 0; i < 30; ++i)
        {
            short entry = GameCanvas.readShort(GameCanvas.tileData, (slot << 6) + ((mode == 0 && !GameCanvas.fixedOrder ? (int) GameCanvas.cardSubMap[0][i] : i) << 1));
            if (entry != -1 && (entry & 0x8000) == 0)
            {
                int offset = mode * 660 + (mode == 0 && !GameCanvas.fixedOrder ? (int) GameCanvas.cardSubMap[0][i] : i) * 22;
                int record = entry * 36;
                GameCanvas.cache[offset + 2] = (byte) (GameCanvas.getSlotLevel(entry, 0) & 0x7f);
                GameCanvas.cache[offset + 3] = (byte) (GameCanvas.getSlotLevel(entry, 1) & 0x7f);
                GameCanvas.cache[offset] = (byte) (GameCanvas.getSlotLevel(entry, 2) & 0x7f);
                GameCanvas.cache[offset + 14] = (byte) (GameCanvas.getSlotLevel(entry, 3) & 0x7f);
                GameCanvas.cache[offset + 15] = (byte) (GameCanvas.getSlotLevel(entry, 4) & 0x7f);
                GameCanvas.cache[offset + 1] = (byte) (GameCanvas.getSlotLevel(entry, 5) & 0x7f);
                GameCanvas.cache[offset + 16] = (byte) (GameCanvas.getSlotLevel(entry, 6) & 0x7f);
                GameCanvas.cache[offset + 17] = (byte) (GameCanvas.getSlotLevel(entry, 7) & 0x7f);
                GameCanvas.cache[offset + 4] = (byte) ((GameCanvas.buffer[record + 14] & 0xf0) >> 4);
                GameCanvas.cache[offset + 6] = GameCanvas.buffer[record + 12];
                GameCanvas.cache[offset + 6 + 1] = GameCanvas.buffer[record + 12 + 1];
                GameCanvas.cache[offset + 18] = (byte) (GameCanvas.buffer[record + 14] & 0xf);
                GameCanvas.cache[offset + 19] = (byte) (99 - GameCanvas.buffer[record + 15]);
                GameCanvas.cardNames[mode][i] = GameCanvas.getCardName(entry, 1);
                int extra = entry * 28 + 11;
                GameCanvas.cache[offset + 8] = GameCanvas.scratch[extra];
                GameCanvas.cache[offset + 8 + 1] = GameCanvas.scratch[extra + 1];
                GameCanvas.cache[offset + 8 + 2] = GameCanvas.scratch[extra + 2];
                GameCanvas.cache[offset + 8 + 3] = GameCanvas.scratch[extra + 3];
                GameCanvas.cache[offset + 13] = GameCanvas.scratch[entry * 28 + 23];
                int tail = entry * 28 + 24;
                GameCanvas.cache[offset + 20] = GameCanvas.scratch[tail];
                GameCanvas.cache[offset + 21] = GameCanvas.scratch[tail + 1];
                GameCanvas.cache[offset + 12] = (byte) i;
                if (i < 18)
                {
                    Team.teams[mode].players[i].slot = i;
                }

                if (assigned < (GameCanvas.cardPageTotals[mode] > 18 ? 18 : GameCanvas.cardPageTotals[mode]))
                {
                    Team.teams[mode].players[assigned++].refresh();
                }
            }
        }
    }

    public static int mapIconIndex(int type)
    {
        switch (type)
        {
            case -1:
            {
                return 0;
            }
            case 0:
            {
                return 2;
            }
            case 1:
            case 2:
            case 3:
            {
                return 1;
            }
            case 4:
            {
                return 3;
            }
            case 5:
            {
                return 4;
            }
            case 6:
            case 7:
            case 8:
            {
                return 6;
            }
            case 9:
            {
                return 5;
            }
            case 10:
            {
                return 8;
            }
            case 11:
            case 12:
            case 13:
            {
                return 7;
            }
            case 14:
            {
                return 9;
            }
            case 15:
            {
                return 11;
            }
            case 16:
            case 17:
            case 18:
            {
                return 10;
            }
            case 19:
            {
                return 12;
            }
            case 20:
            case 21:
            case 22:
            case 23:
            case 24:
            {
                return 13;
            }
            default:
            {
                return -1;
            }
        }
    }
}
