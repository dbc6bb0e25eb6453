import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{
    private static boolean isActive = true;
    public static long aTime = 0L;
    public static int mode = 1;
    static Graphics graphics;
    public static boolean updated = false;
    public static int offsetX;
    public static int offsetY;
    static long lastTime = 0L;
    static boolean started = false;
    static byte[] rawData;
    static int recordSize = 28;
    static int itemCount;
    static byte[] pageData;
    static byte[] scratch;
    public static byte transferLog[] = new byte[301];
    public static int schedulerY;
    static int teamCount;
    static int playerCount;
    static int basePlayerCount;
    static String[] labelNames;
    static int[][] indexPairs = new int[4400][2];
    static String[] categoryNames = new String[10];
    private static int[] issueShortCodes = new int[10];
    static int[] receivedCopies = new int[10];
    static String[] issueLabels;
    private static String[] cachedNames = new String[2];
    public static byte[] cache = new byte[1320];
    private static byte[] slotStyles = new byte[2];
    public static int currentIndex = 0;
    public static byte[] blockBuffer;
    static byte[] conventData;
    static byte[] bufferB;
    private static byte[] firstWordPtrs;
    public static byte[] extraDataBlock2;
    private static int[] specialIds;
    public static final int dayTable[];
    public static boolean optionsLoaded;
    private static byte[][] frames;
    private static int[] offsets;
    private static String lastError;
    public static Panel mainPanel;
    public static Panel sidePanel;
    public static Image backgroundImage;
    public static Sprite cursorSprite;
    public static Panel infoPanel;
    private static Image images[];
    private static Image bufferImage;
    private static Graphics bufferGraphics;
    private static boolean bufferReady;
    public static int homeStyle;
    public static int awayStyle;
    public static int currentMonth;
    public static int currentYear;
    private static int grid[][];
    private static int gridSize;
    protected static short[] shortTable;
    private static boolean errorOccurred;
    private static boolean errorLogDisabled;
    private static String errorLog;
    private static int renderMode;
    public static short userTeam;
    public static int earnedFunds;
    public static int spentFunds;
    public static int startingFunds;
    public static int wageTotal;
    public static short pendingAction;
    static int levelTimer;
    public static int excludedCount;
    public static short[] excludedIds;
    private static byte[] extraDataBlock;
    public static byte[] userTeamData;

    public static void loadDB()
    {
        try
        {
            if (MenuScreen.hasDownload && MenuScreen.downloadCount > 0)
            {
                openArchive("DLDB");
            }
            else
            {
                openArchive("/1");
            }

            try
            {
                conventData = readBlock(0);
            }
            catch (Exception e)
            {
            }

            try
            {
                firstWordPtrs = readBlock(2);
            }
            catch (Exception e)
            {
            }

            loadWords();

            int i = 0;
            teamCount = 0;
            playerCount = 0;
            for (int j = 0; j < 10; j++)
            {
                categoryNames[j] = getString(178 + j);

                i += 3;

                issueShortCodes[j] = conventData[i++] & 0x00ff;

                receivedCopies[j] = conventData[i++] & 0x00ff;

                teamCount += receivedCopies[j];
            }

            playerCount = teamCount * 21 + 40;
            basePlayerCount = teamCount * 21;

            if (pageData == null)
            {
                pageData = new byte[teamCount << 6];
            }
            if (scratch == null)
            {
                scratch = new byte[playerCount * 36];
            }
            try
            {
                bufferB = readBlock(1);
            }
            catch (Exception e)
            {
            }

            if (MenuScreen.hasDownload && MenuScreen.downloadCount > 0)
            {
                closeArchive();
                openArchive("/1");
            }

            try
            {
                if (extraDataBlock2 == null)
                {
                    extraDataBlock2 = readBlock(11);
                }
            }
            catch (Exception e)
            {
            }

            issueLabels = new String[teamCount];
            for (int j = 0; j < teamCount; j++)
            {
                issueLabels[j] = new String(conventData, 50 + j * 27 + 3, 3);
            }

            if (extraDataBlock == null)
            {
                try
                {
                    extraDataBlock = readBlock(10);
                }
                catch (Exception ex)
                {
                }
            }
            closeArchive();

            return;
        }
        catch (Exception exception)
        {
            String method = "Device.loadDB()";
            if (!errorLogDisabled)
            {
                errorOccurred = true;
                errorLog = new StringBuffer().append(errorLog).append("Method ").append(method).append(" catch a exception: ")
                        .append(exception.toString()).toString();
            }
            lastError = new StringBuffer().append("Method ").append(method).append(" catch a exception: ").append(exception.toString())
                    .toString();
            System.err.println(new StringBuffer().append("ERROR :: ").append(lastError).toString());
            exception.printStackTrace();
            return;
        }
    }

    private static void updateMoney(int i, int val)
    {
        if (i != userTeam)
        {
            int value = val / 10 + (val % 10 <= 4 ? 0 : 1);
            setPageTotal(i, (short) value);
        }
    }

    public static void setPageValue(int i, int val)
    {
        setShortAt(pageData, (i << 6) + 64 - 4, (short) val);
    }

    public static int getPageCost(int i)
    {
        if (i == userTeam && MenuScreen.screenMode != 36 && pendingAction == -1)
        {
            return startingFunds - spentFunds + earnedFunds;
        }
        else
        {
            return (getPageTotal(i) & 0x0000ffff) * 10;
        }
    }

    public static int getPageValue(int i)
    {
        return getShortAt(pageData, (i << 6) + 64 - 4) & 0x0000ffff;
    }

    public static int getNetValue(int i)
    {
        if (i == userTeam)
        {
            return getPageValue(i) - wageTotal;
        }
        int j = getPageValue(i);
        for (int a0 = 0; a0 < 30; a0++)
        {
            short word0;
            if ((word0 = getShortAt(pageData, i * 64 + (a0 << 1))) != -1 && (word0 & 0x8000) == 0)
            {
                j -= getRecordId(word0);
            }
        }

        return j;
    }

    public static short[] getSlotNames(int i)
    {
        short word0[] = new short[5];
        int j = 50 + i * 27 + 17;
        for (int k = 0; k < word0.length; k++)
        {
            word0[k] = getShortAt(conventData, j + (k << 1));
        }

        return word0;
    }

    public static byte getSlotType(int i)
    {
        return conventData[50 + i * 27 + 6];
    }

    public static void setSlot(int i, int j, int variant)
    {
        cachedNames[i] = getCacheText(j, 0);

        // four bytes, each holding two 4-bit values
        int k = 11 + j * 27 + 50;
        int packedA = conventData[k++] & 0xff;
        int hiA = packedA >> 4;
        int loA = packedA & 0xf;
        int packedB = conventData[k++] & 0xff;
        int hiB = packedB >> 4;
        int loB = packedB & 0xf;
        int packedC = conventData[k++] & 0xff;
        int hiC = packedC >> 4;
        int loC = packedC & 0xf;
        int packedD = conventData[k] & 0xff;
        int hiD = packedD >> 4;
        int loD = packedD & 0xf;

        int styleIndex = 65 + j * 27;
        if (i == 0 && MenuScreen.screenMode == 36)
        {
            homeStyle = conventData[styleIndex];
            GameState.SlotConstantsA.apply(homeStyle);
        }

        if (i == 1)
        {
            awayStyle = conventData[styleIndex];
            GameState.SlotConstantsB.apply(awayStyle);
        }

        if (mode == 6)
        {
            if (variant == 0)
            {
                slotStyles[i] = (byte) hiA;
                Sprite.create(i, 19, hiA, hiB, hiC, 19, 19, true, renderMode == 1, hiD, 0);
            }
            else
            {
                slotStyles[i] = (byte) loA;
                Sprite.create(i, 19, loA, loB, loC, 19, 19, true, renderMode == 1, loD, 0);
            }
        }
        loadSlotList(i, j);
        int byte10 = 0;
        byte abyte0[][] = new byte[30][4];
        if (mode == 6)
        {
            for (int i2 = 0; i2 < 30; i2++)
            {
                int base = i * 660 + i2 * 22;
                int k1 = cache[base + 13] & 0xff;
                byte byte2 = (byte) ((k1 >> 2) & 3);
                byte byte4 = (byte) (((k1 >> 6) & 3) + 12);
                byte byte8 = (byte) (((k1 >> 4) & 3) + 15);
                if (byte2 == 2)
                {
                    byte8 = byte4;
                }

                int byte7 = 0;
                if ((cache[base + 6] & 0x20) != 0)
                {
                    byte7 = 5;
                }
                else if ((cache[base + 6] & 0x10) != 0)
                {
                    byte7 = 4;
                }
                else if ((cache[base + 6] & 2) != 0)
                {
                    byte7 = 3;
                }
                else if ((cache[base + 6] & 4) != 0)
                {
                    byte7 = 2;
                }
                else if (cache[base] <= 2)
                {
                    byte7 = 1;
                }

                if (i2 == 0)
                {
                    Sprite.create(i + 2, 6, 6, 6, 6, byte4, byte8, byte2 == 1, renderMode == 1, hiD, byte7);
                }
                // reuse an already created sprite with the same look
                int j3 = 0;
                for (int j4 = 1; j4 < byte10; j4++)
                {
                    if (abyte0[j4][0] != byte8 || abyte0[j4][1] != byte4 || abyte0[j4][2] != byte7 || abyte0[j4][3] != byte2)
                    {
                        continue;
                    }
                    j3 = 1;
                    cache[base + 13] = (byte) (6 + i * 30 + j4);
                    break;
                }

                if (j3 == 0)
                {
                    abyte0[byte10][0] = byte8;
                    abyte0[byte10][1] = byte4;
                    abyte0[byte10][2] = (byte) byte7;
                    abyte0[byte10][3] = byte2;
                    boolean flag4 = renderMode == 1;

                    if (variant == 0)
                    {
                        Sprite.create(6 + i * 30 + byte10, 19, hiA, hiB, hiC, byte4, byte8, byte2 == 1, flag4, hiD, byte7);
                    }
                    else
                    {
                        Sprite.create(6 + i * 30 + byte10, 19, loA, loB, loC, byte4, byte8, byte2 == 1, flag4, loD, byte7);
                    }
                    cache[base + 13] = (byte) (6 + i * 30 + byte10);
                    byte10++;
                }
            }
        }
        if (i == 1)
        {
            refreshSlotStats(i, true, -1);
        }
    }

    public static byte getSpreadX(int i, boolean flag)
    {
        if (i >= 254)
        {
            return 0;
        }
        byte abyte0[] = new byte[8];
        short word0 = 0;

        for (int j = 0; j <= 7; j++)
        {
            for (int k = 0; k < 8; k++)
            {
                abyte0[k] = 0;
            }

            for (int l = 0; l < (flag ? 11 : 30); l++)
            {
                short word1 = getShortAt(pageData, (i << 6) + (l << 1));
                if (word1 != -1 && (word1 & 0x8000) == 0)
                {
                    int j1 = 7;
                    int l1 = 7;
                    int k1 = getSlotLevel(word1, j) & 0x0000007f;
                    int j2 = word1 * 36;
                    if (scratch[j2 + 15] == 0)
                    {
                        k1 += 8;
                    }
                    else if (scratch[j2 + 15] == 1)
                    {
                        k1 += 4;
                    }
                    else if (scratch[j2 + 15] == 3)
                    {
                        k1 -= 4;
                    }
                    else if (scratch[j2 + 15] == 4)
                    {
                        k1 -= 8;
                    }
                    // keep the eight highest values in descending order
                    for (; j1 >= 0; j1--)
                    {
                        if (k1 <= abyte0[j1])
                        {
                            l1 = j1 + 1;
                            break;
                        }
                        l1 = 0;
                    }

                    if (l1 != 8)
                    {
                        for (int j3 = 7; j3 > l1; j3--)
                        {
                            abyte0[j3] = abyte0[j3 - 1];
                        }

                        abyte0[l1] = (byte) k1;
                    }
                }
            }

            for (int i1 = 0; i1 < 8; i1++)
            {
                word0 += abyte0[i1];
            }

        }

        return (byte) (word0 >> 6);
    }

    public static byte getSlotFlag(int i, int j)
    {
        return scratch[i * 36 + j];
    }

    public static byte getSlotLevel(int i, int j)
    {
        return scratch[i * 36 + 4 + j];
    }

    public static void setSlotLevel(int i, int j, int k)
    {
        scratch[i * 36 + 4 + j] = (byte) k;
    }

    public static void addSlotValue(int i, int j, int k, boolean flag)
    {
        int l = i * 36;
        if (flag)
        {
            scratch[l + k] += j;
            return;
        }
        scratch[l + k] = (byte) j;
    }

    private static short[] collectFreeItems(int i)
    {
        short aword0[] = new short[14];
        try
        {
            int j = 0;
            for (int i1 = 0; i1 < 30; i1++)
            {
                short word0;
                if ((word0 = getShortAt(pageData, (i << 6) + (i1 << 1))) != -1 && (word0 & 0x8000) == 0)
                {
                    int j1;
                    for (j1 = 0; j1 < excludedCount && word0 != excludedIds[j1]; j1++)
                    {
                    }
                    if (j1 >= excludedCount)
                    {
                        aword0[j] = word0;
                        if (++j == 14)
                        {
                            return aword0;
                        }
                    }
                }
            }

        }
        catch (Exception exception)
        {
        }
        return aword0;
    }

    public static short getPageTotal(int i)
    {
        return getShortAt(pageData, (i << 6) + 64 - 2);
    }

    public static void setPageTotal(int i, short word0)
    {
        setShortAt(pageData, (i << 6) + 64 - 2, word0);
    }

    private static boolean isInSpecialList(int i)
    {
        for (int j = 0; j < specialIds.length; j++)
        {
            if (specialIds[j] == i)
            {
                return true;
            }
        }

        return false;
    }

    public static byte getRank(int i)
    {
        byte byte0;
        if (i >= 99)
        {
            byte0 = 7;
        }
        else if (i < 57)
        {
            byte0 = 0;
        }
        else
        {
            byte0 = (byte) ((i - 57) / 7 + 1);
        }
        return byte0;
    }

    public static int countSlots(int i, boolean flag)
    {
        int j = 0;
        for (byte byte0 = 0; byte0 <= 7; byte0++)
        {
            j += getRank(getSlotLevel(i, byte0) & 0x0000007f) + 1;
        }

        return j;
    }

    public static int moveItem(int item, int from, int i, int j, int k, int l, int i1)
    {
        boolean flag = false;
        if (j == 2)
        {
            flag = true;
        }
        if (from >= 254 && i != (userTeam & 0x00ff))
        {
            k = l * 12;
        }
        if (j != 3)
        {
            if ((getCategory(item) & 4) != 0 || (getCategory(item) & 8) != 0)
            {
                return 6;
            }
            if (from < 254 && countFilledPages(from) <= 16)
            {
                return 1;
            }
            if (i < 254 && countFilledPages(i) >= 28)
            {
                return 0;
            }
            if (getPageCost(i) < k)
            {
                return 2;
            }
            if (getNetValue(i) < l)
            {
                return 3;
            }
        }
        if (from < 254)
        {
            int k1 = 0;

            do
            {
                if (k1 >= 30)
                {
                    break;
                }
                int i2 = (from << 6) + (k1 << 1);
                if (getShortAt(pageData, i2) == item)
                {
                    if (flag)
                    {
                        setShortAt(pageData, i2, (short) (item | 0x8000));
                    }
                    else if (from == userTeam && k1 < 11)
                    {
                        // fill the vacated position with another item of the team
                        int j3 = GameState.teams[0].findSlot(1 << mapIconIndex(GameState.teams[0].members[k1].flags));
                        int k3 = (from << 6) + (j3 << 1);
                        setShortAt(pageData, i2, getShortAt(pageData, k3));
                        setShortAt(pageData, k3, (short) -1);

                        System.arraycopy(userTeamData, 18 + (j3 * 3), userTeamData, 18 + (k1 * 3), 3);
                    }
                    else
                    {
                        setShortAt(pageData, i2, (short) -1);
                    }
                    break;
                }
                if (k1 == 29)
                {
                    return 7;
                }
                k1++;
            }
            while (true);
        }
        for (int p = MenuScreen.itemCount2 - 1; p >= 0; p--)
        {
            byte[] abyte0;
            if ((abyte0 = MenuScreen.getPage(p))[0] != 4 && abyte0[0] != 5 && abyte0[0] != 6 || getShortAt(abyte0, 3) != item)
            {
                continue;
            }
            MenuScreen.dropPage(p);
            break;
        }

        if (from == userTeam || i == userTeam)
        {
            int l2 = 108;

            for (int l3 = 0; l3 < 30; l3++)
            {
                short word1;
                if ((word1 = getShortAt(userTeamData, l2)) == item && from == userTeam)
                {
                    userTeamData[l2++] = -1;
                    userTeamData[l2++] = -1;
                    for (int i4 = 0; i4 < 14; i4++)
                    {
                        userTeamData[l2++] = 0;
                    }

                    break;
                }
                if (i == userTeam && word1 == -1)
                {
                    userTeamData[l2++] = (byte) (item >> 8);
                    userTeamData[l2++] = (byte) item;
                    for (int j4 = 0; j4 < 14; j4++)
                    {
                        userTeamData[l2++] = 0;
                    }
                    userTeamData[108 + l3 * 16 + 15] = (byte) classifyUnit(getValueOwner(item));
                    break;
                }
                l2 += 16;
            }

        }
        int j2 = 0;
        int i5 = 0;
        do
        {
            if (i5 >= 30)
            {
                break;
            }
            j2 = (i << 6) + (i5 << 1);
            if (j == 3)
            {
                if ((getShortAt(pageData, j2) & 0x00007fff) == item)
                {
                    setShortAt(pageData, j2, (short) item);
                    break;
                }
            }
            else if (getShortAt(pageData, j2) == -1)
            {
                setShortAt(pageData, j2, (short) item);
                if (i == userTeam)
                {
                    for (int k5 = 0; k5 < 3; k5++)
                    {
                        userTeamData[18 + (i5 * 3) + k5] = 11;
                    }

                }
                break;
            }
            i5++;
        }
        while (true);
        scratch[item * 36 + 17] = (byte) i;
        if (from == userTeam)
        {
            int l5 = getRecordId(item);
            wageTotal -= l5;
        }
        else if (i == userTeam)
        {
            wageTotal += l;
        }
        setShortAt(scratch, item * 36 + 2, (short) l);
        // low 9 bits keep their value, the upper bits hold the year offset from 2000
        int j6 = item * 36;
        short word2 = (short) (getShortAt(scratch, j6) & 0x01ff | i1 + currentYear - 2000 << 9);
        if (getShortAt(scratch, j6) == -1)
        {
            word2 = (short) (0x00de | i1 + currentYear - 2000 << 9);
        }
        setShortAt(scratch, j6, word2);
        if (flag)
        {
            setCategory(item, 8);
        }
        else
        {
            setCategory(item, 4);
        }
        if ((k != 0 || k == 0 && j == 2) && from != 255)
        {
            // log of the last 50 moves, 6 bytes each after a count byte
            if (schedulerY < 50)
            {
                int i10 = schedulerY * 6 + 1;
                setShortAt(transferLog, i10, (short) (item & 0xffff | (flag ? 32768 : 0)));
                transferLog[i10 + 2] = (byte) from;
                transferLog[i10 + 3] = (byte) i;
                setShortAt(transferLog, i10 + 4, (short) k);
                schedulerY++;
                transferLog[0] = (byte) schedulerY;
            }
            else
            {
                byte[] abyte1 = new byte[301];
                System.arraycopy(transferLog, 7, abyte1, 1, 294);
                setShortAt(abyte1, 295, (short) (item & 0xffff | (flag ? 32768 : 0)));
                abyte1[297] = (byte) from;
                abyte1[298] = (byte) i;
                setShortAt(abyte1, 299, (short) k);
                abyte1[0] = 50;
                System.arraycopy(abyte1, 0, transferLog, 0, 301);
            }
        }
        if (from < 254)
        {
            updateMoney(from, getPageCost(from) + k);
        }
        updateMoney(i, getPageCost(i) - k);
        if (from < 254)
        {
            setSlot(from != userTeam ? 1 : 0, from, 0);
        }
        setSlot(i != userTeam ? 1 : 0, i, 0);
        if (j != 3)
        {
            if (from == userTeam)
            {
                earnedFunds += k;
                setCategory(item, (getCategory(item) & 0x0000000f | 0x00000040 | 0x00000080));
            }
            else if (i == userTeam)
            {
                if (k != -1)
                {
                    spentFunds += k;
                }
                MenuScreen.accumulatedValue = getPageCost(userTeam);
                setCategory(item, (getCategory(item) & 0x0000000f | 0x00000040) & 0x0000007f);
            }
        }
        setSlotLevel(item, 0, getSlotLevel(item, 0) & 0x0000007f);
        if (i == userTeam && (getSlotLevel(item, 1) & 0x80) != 0)
        {
            setSlotLevel(item, 1, getSlotLevel(item, 1) & 0x0000007f);
        }
        if (!flag && k > 0)
        {
            setBasePrice(item, k);
        }
        return -1;
    }

    public static int transferItem(int i, int j, int k)
    {
        int l = countFilledPages(k);
        if (l >= 28)
        {
            return 1;
        }
        if (getPageValue(k) - wageTotal < getRecordId(i))
        {
            return 2;
        }
        for (int i1 = 0; i1 < 30; i1++)
        {
            if (getShortAt(pageData, (j << 6) + (i1 << 1)) == i)
            {
                setShortAt(pageData, (j << 6) + (i1 << 1), (short) -1);
                break;
            }
        }

        for (int j1 = 0; j1 < 30; j1++)
        {
            if (getShortAt(pageData, (k << 6) + (j1 << 1)) == -1)
            {
                setShortAt(pageData, (k << 6) + (j1 << 1), (short) i);
                break;
            }
        }

        scratch[i * 36 + 17] = (byte) k;
        setSlot(1, k, 0);
        MenuScreen.refreshTeam(k);
        return 0;
    }

    public static int getPageSlot(int i, int j)
    {
        return getShortAt(pageData, (i << 6) + (j << 1));
    }

    public static String getItemName(int i)
    {
        String s = "";
        if (i == -1 || i == 255)
        {
            s = getString(688);
        }
        else if (MenuScreen.screenMode == 1030 || MenuScreen.screenMode == 133)
        {
            s = getItemNameMarked(i);
        }
        else
        {
            s = getCacheText(i, 0);
        }
        return s;
    }

    public static String getItemNameMarked(int i)
    {
        String s = "";
        if (i == -1 || i == 255)
        {
            s = getString(688);
        }
        else
        {
            if (MenuScreen.screenMode == 1030 || MenuScreen.screenMode == 133)
            {
                if (MenuScreen.lastSelectionB != -1 && MenuScreen.lastSelectionB < 255 && isOptionSet(0x800) && MenuScreen.navPendingC)
                {
                    MenuScreen.startLevel(MenuScreen.lastSelectionB, 1, 0);
                }
                else if (MenuScreen.lastSelectionA != -1 && isOptionSet(0x200) && MenuScreen.jumpHeld)
                {
                    MenuScreen.startLevel(MenuScreen.lastSelectionA, 0, 0);
                }
            }

            s = new StringBuffer().append(i == userTeam ? "{Y" : "{X").append(getCacheText(i, 0)).append("{ ")
                    .append(i == userTeam ? "~#" : "~*").toString();
        }
        return s;
    }

    public static String getItemNameSimple(int i)
    {
        return getCacheText(i, 0);
    }

    public static int countFilledPages(int i)
    {
        int j = 0;
        for (int k = 0; k < 30; k++)
        {
            short word0;
            if ((word0 = getShortAt(pageData, (i << 6) + (k << 1))) != -1 && (word0 & 0x8000) == 0)
            {
                j++;
            }
        }

        return j;
    }

    public static String getItemNameAlt(int i)
    {
        return getCacheText(i, 1);
    }

    public static String getLabelOwned(int i)
    {
        return new StringBuffer().append("{O").append(labelNames[i]).append("{ ").toString();
    }

    public static String getLabelRef(int i)
    {
        if (i == -1)
        {
            return "";
        }
        String s = "";
        if (MenuScreen.screenMode == 1030 || MenuScreen.screenMode == 133)
        {
            if (MenuScreen.busyA || MenuScreen.busyB)
            {
                s = labelNames[i];
            }
            else
            {
                int j;
                if ((j = getRarity(i)) >= 255)
                {
                    s = GameCanvas.getLabelOwned(i);
                }
                else
                {
                    if (isOptionSet(0x400) && MenuScreen.fireHeld2)
                    {
                        boolean flag = j == userTeam;
                        MenuScreen.targetValue = i;
                        MenuScreen.startLevel(j, flag ? 0 : 1, 1);
                    }
                    s = new StringBuffer().append(GameCanvas.getLabelOwned(i)).append("~0").toString();
                }
            }
        }
        else
        {
            s = labelNames[i];
        }
        return s;
    }

    public static String getItemNameTyped(int i)
    {
        return getCacheText(i, 3);
    }

    public static int getDateRaw(int i)
    {
        int k = i * 28 + 6;
        byte byte0 = getSlotFlag(i, 16);
        if (i >= playerCount - 40)
        {
            return getShortAt(bufferB, k) & 0x000001ff | byte0 + 2009 - ((getShortAt(bufferB, k) & 0x0000fe00) >> 9) - 1960 << 9;
        }
        if (byte0 == -1)
        {
            return getShortAt(bufferB, k);
        }
        return getShortAt(bufferB, k) & 0x000001ff | byte0 + 31 << 9;
    }

    public static int getAge(int i)
    {
        if (i >= playerCount - 40)
        {
            int raw = getShortAt(bufferB, i * 28 + 6) & 0xffff;
            int birthYear = 2009 + (getSlotFlag(i, 16) + 2009 - currentYear - (raw >> 9));
            int birthMonth = raw >> 5 & 0xf;
            int birthDay = raw & 0x1f;
            int month = (currentMonth + 6) % 12 + 1;
            int day = dayTable[levelTimer];
            int age = currentYear - birthYear;
            if (month < birthMonth || month == birthMonth && day < birthDay)
            {
                age--;
            }
            return age;
        }
        int date = getDateRaw(i);
        int birthMonth = date >> 5 & 0xf;
        int birthDay = date & 0x1f;
        int month = (currentMonth + 6) % 12 + 1;
        int day = dayTable[levelTimer];
        int age = currentYear - 1960 - (date >> 9);
        if (month < birthMonth || month == birthMonth && day < birthDay)
        {
            age--;
        }
        return age;
    }

    public static int getValueOwner(int i)
    {
        return getIntAt(bufferB, i * 28 + 11);
    }

    public static String getTypeLabel(int i)
    {
        String s = "";
        int j = getValueOwner(i);
        for (int k = 0; k < 4; k++)
        {
            if ((j & 1 << k - 1) != 0)
            {
                s = new StringBuffer().append(s).append(getString(718 + k)).toString();
                break;
            }
        }

        return s;
    }

    public static int getSlotValue(int i)
    {
        return getShortAt(scratch, i * 36);
    }
}
