import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas
        extends Canvas implements Runnable {
    public static long startTime = 0L;
    static Graphics graphics;
    public static boolean paused = false;
    public static int cursorX;
    public static int cursorY;
    static long lastTime = 0L;

    static byte[] tileData;
    static byte[] scratch;
    static int slotCount;
    static int cityCount;
    static String[] textTable;
    static int[][] cardRecords = new int[40 * 110][2];
    static String[] labels = new String[10];
    static int[] scores = new int[10];
    public static byte[] slotOrder = new byte[] {
        2, 3, 0, 14, 15, 1, 16, 17};
    static String[] labels2;
    public static String[][] cardNames = new String[2][30];
    public static byte[] cache = new byte[12 * 110];
    static byte[] buffer2;
    public static boolean enabled;
    public static boolean ready;
    public static String statusText;
    public static int bossHealth;
    public static int auxValue;
    protected static Image background2;
    public static Sprite backdrop;
    public static Sprite activeScreen;
    public static Panel labelFont;
    public static Sprite backgroundSprite;
    public static Image arrowImage;
    protected static int animFrame;
    protected static short[] shortBuffer;
    static byte[] checksumA;
    public static short cheatCode;
    public static byte assetKind;
    public static byte[][] boardOrder;
    public static Panel detailPanel = null;
    public static Panel rightPanel = null;
    private static byte[] bonusTable;
    public static int[] flags;
    public static int level;
    public static byte[] saveBuffer;
    private static byte[][] menuCells;
    private static byte[][] menuHints;
    private static byte[] menuMarks;
    private static byte[][] menuCaptions;

    // state of the range decoder
    private static byte[] inputBuffer;
    private static int inputLength;
    private static long lzHWater;
    private static long lzCodeWord;
    private static int inputPos;
    private static short[] probs;

    // applies the training step with the given code to a stat gain vector
    private static byte[] decodeStage(int code, byte[] stats) {
        switch (code) {
        case 0:
            stats = Training.drill0(stats);
            break;
        case 1:
            stats = Training.drill1(stats);
            break;
        case 2:
            stats = Training.drill2(stats);
            break;
        case 3:
            stats = Training.drill3(stats);
            break;
        case 4:
            stats = Training.drill4(stats);
            break;
        case 5:
            stats = Training.drill5(stats);
            break;
        case 6:
            stats = Training.drill6(stats);
            break;
        case 7:
            stats = Training.drill7(stats);
            break;
        case 8:
            stats = Training.drill8(stats);
            break;
        case 9:
            stats = Training.drill9(stats);
            break;
        case 10:
            stats = Training.drill10(stats);
            break;
        default:
            break;
        }
        return stats;
    }

    public static void processRound(int phase) {
        fillInt(flags, 0);
        for (int row = 0; row < 30; row ++) {
            short cardId = readShortAt(tileData, cheatCode*64 + (row *2));
            if (cardId == -1 || (cardId & 0x8000) != 0  ||
            ((scratch[cardId*36 + 14] & 0x0F0) >> 4) > 4) {
                continue;
            }
            int maxRarity = getSlotFlag(cardId, 14) & 0x0F;
            byte[] oldStats = buildCardStats(row, -1);
            for (int key = 0; key < 30; key ++) {
                int k = 108 + key*16;
                if ( cardId != ((saveBuffer[k] & 0x0FF) << 8) + (saveBuffer[k+1]&0x0FF)) {
                    continue;
                }
                byte program = saveBuffer[k + 15];
                // the stat progress of this record starts four bytes in
                k += 4;
                byte[] gains = new byte[8];
                switch (program) {
                case 0:
                    gains = Training.finishDrill(Training.drill2(Training.drill6(gains)));
                    break;
                case 1:
                    gains = Training.drill1(Training.drill10(Training.drill8(Training.drill3(gains))));
                    break;
                case 2:
                    gains = Training.drill4(Training.drill0(Training.drill3(Training.drill2(gains))));
                    break;
                case 3:
                    gains = Training.drill3(Training.drill0(Training.drill9(gains)));
                    break;
                case 4:
                    gains = Training.drill1(Training.drill10(Training.drill9(Training.drill3(gains))));
                    break;
                case 5:
                    gains = Training.drill3(Training.drill2(Training.drill0(Training.drill7(gains))));
                    break;
                case 6:
                    gains = Training.drill5(Training.drill10(Training.drill8(Training.drill9(gains))));
                    break;
                case 7:
                    gains = Training.drill4(Training.drill5(Training.intensifyDrill(Training.drill2(gains))));
                    break;
                case 8:
                    gains = Training.drill4(Training.drill2(Training.drill9(Training.drill5(gains))));
                    break;
                default:
                    break;
                }
                byte[] val0 = decodeStage(saveBuffer[18 + 3*key+0], gains);
                byte[] val1 = decodeStage(saveBuffer[18 + 3*key+1], val0);
                byte[] val2 = decodeStage(saveBuffer[18 + 3*key+2], val1);

                if (rollHit(oldStats[3], saveBuffer[18 + 3*key],
                    saveBuffer[18 + 3*key+1], saveBuffer[18 + 3*key+2],
                    scratch[cardId*36 + 15])) {
                    if (((scratch[cardId*36 + 14] & 0x0F0) >> 4) <= 4 &&
                        getSlotFlag(cardId, 16) != -2) {
                        scratch[cardId * 36 + 14] &= 0x0F0;
                        int newRarity = nextRarity();
                        scratch[cardId * 36 + 14] =
                        (byte)((scratch[cardId * 36 + 14] & 0x0F) | (newRarity+4+1)<< 4);
                        if (scratch[cardId * 36 + 15] > 50) {
                            scratch[cardId * 36 + 15] = (byte)randomRange(30, 50);
                        }
                        int owner = ownerOf(cardId);
                        if (owner != cheatCode) {
                            setSlot(1, owner, 0);
                        } else {
                            queueRecord(108, -1, -1, -1, cardId, -1, newRarity, -1, -1, -1, -1);
                        }
                    }
                }
                for (int byt = 0; byt < 8; ++byt) {
                    if (val2[byt] <= 0) continue;
                    saveBuffer[k+byt] += (randomRange(0, 20) < maxRarity + bonusTable[assetKind] ? 2 : 1) * val2[byt];
                    if (saveBuffer[k + byt] > 15 || saveBuffer[k + byt] < 0) {
                        byte levl = getSlotLevel(cardId, byt);
                        if ((levl & 0x07F) < 99) {
                            setSlotLevel(cardId, byt, levl & 0x80 | (levl & 0x07F) + 1);
                        }
                        saveBuffer[k+byt] = (byte)(saveBuffer[k+byt] % 15);
                    }
                }
                byte[] newStats = buildCardStats(row, -1);
                for (int byt = 0; byt < newStats.length; ++byt) {
                    if (newStats[byt] > oldStats[byt]) {
                        saveBuffer[k-2] += 1;
                        flags[row] = (flags[row] | (1 << byt));
                    }
                }
                boolean arg = readIntAt(cache, boardOrder[0][key]*22+8) == 1;
                for (int _a = 0; _a < 11; ++_a) {
                    int value = 0;
                    int flaged = -1;
                    switch(_a) {
                    case 0:
                        value = Training.ratingForSkill5(arg,
                            getSlotLevel(cardId, 1),
                            getSlotLevel(cardId, 2),
                            getSlotLevel(cardId, 6));
                        flaged = 5;
                        break;
                    case 3:
                        value = Training.ratingForSkill8(arg,
                            getSlotLevel(cardId, 1),
                            getSlotLevel(cardId, 2));
                        flaged = 8;
                        break;
                    case 4:
                        if (!arg) {
                            value = Training.ratingForSkill2(null,
                                getSlotLevel(cardId, 4),
                                cache[key*28+20]&0x0FF,
                                getSlotLevel(cardId, 0),
                                getSlotLevel(cardId, 1));
                            flaged = 2;
                        }
                        break;
                    case 5:
                        if ( !arg) {
                            value = Training.ratingForSkill0(
                            getSlotLevel(cardId, 0),
                            getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 4));
                            flaged = 0;
                        }
                        break;
                    case 6:
                        if (arg) {
                            value = Training.ratingForSkill7(getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 6),
                            cache[key*28+20]&0x0FF);
                            flaged = 7;
                        }
                        break;
                    case 7:
                        value = Training.ratingForSkill6(getSlotLevel(cardId, 3));
                        flaged = 6;
                        break;
                    case 8:
                        value = Training.ratingForSkill4(getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 0),
                            getSlotLevel(cardId, 6));
                        flaged = 4;
                        break;
                    case 9:
                        value = Training.ratingForSkill3(null,
                            getSlotLevel(cardId, 5),
                            getSlotLevel(cardId, 0),
                            getSlotLevel(cardId, 1));
                        flaged = 3;
                        break;
                    case 10:
                        value = (byte)Training.ratingForSkill1(getSlotLevel(cardId, 0),
                        getSlotLevel(cardId, 5));
                        flaged = 1;
                        break;
                    default:
                        break;
                    }
                    if (value >= 95 &&
                        (scratch[cardId*36 + 12 + (flaged >= 8 ? 1 : 0)] & (1 << flaged%8)) == 0
                        ) {
                        // a card learns at most three skills
                        int count = 0;
                        for (int i = 0; i < 9; ++i) {
                            if ((  ( ( (scratch[cardId*36 + 12] & 0x0FF) |
                                   ((scratch[cardId*36 + 13] << 8) & 0x0FFFF))
                                 & (1 << i)) != 0))
                                ++count;
                        }
                        if (count < 3) {
                            scratch[cardId*36 + 12 + (flaged >= 8 ? 1 : 0)] |= (byte)(1 << flaged%8);
                            MenuScreen.drawProgress(32, cardId, flaged,
                                arg?0:1, -1);
                        }
                    }
                }
                break;
            }
        }
        if (phase == 0) {
            int first = findMinSlot();
            int second = findMinSlot();
            int third = findMinSlot();
            if (first >= 0 && (first & 0x8000) == 0 &&
                second >= 0 && (second & 0x8000) == 0 &&
                third >= 0 && (third & 0x8000) == 0) {
                MenuScreen.drawProgress(31, first, second, third, -1);
            }
            for (int i = 0; i < 30; i++) {
                saveBuffer[108 + 16 * i + 2] = 0;
            }
        }
    }
    private static boolean rollHit(final int index, final int p1,
        final int p2,
        final int p3,
        final int maxRarity) {
        int num = ((p1 <= 10) ? 1 : 0)
        + ((p2 <= 10) ? 1 : 0)
        + ((p3 <= 10) ? 1 : 0);

        int maxi = 200;
        if (maxRarity < 20) {
            maxi = 100;
        } else if (maxRarity < 50) {
            maxi = 150;
        }
        boolean hit = false;
        if (num == 3 || num < 0) {
            hit = (100-(index+1))/10*10 > randomRange(0, maxi);
        } else if (num == 2) {
            hit = (80-(index+1))/10*10 > randomRange(0, maxi);
        } else if (num == 1) {
            hit = (60-(index+1))/10*10 > randomRange(0, maxi);
        }
        return hit;
    }

    // takes the record with the highest counter, clears that counter and returns its card id
    private static int findMinSlot() {
        int count = -1;
        for (int i = 0; i < 30; ++i) {
            int index = 108 + 16*i + 2;
            int i2 = 0;
            for (i2 = 0; i2 < 30; ++i2) {
                if (saveBuffer[index] < saveBuffer[108 + 16*i2 + 2])
                    break;
            }
            if (i2 == 30) {
                if (saveBuffer[index] != 0) {
                    saveBuffer[index] = 0;
                    count = ((saveBuffer[index-2] & 0x0FF) << 8) +
                        (saveBuffer[index-1]&0x0FF);
                }
                break;
            }
        }
        return count;
    }
    private static int classifyUnit(int mask) {
        int result = 9;
        if (( mask & (1 << 0) ) != 0) result = ( 0);
        else if (( mask & (1 << 1) ) != 0) result = ( 2);
        else if (( mask & (0x3C << 0) ) != 0) result = ( 1);
        else if (( mask & (1 << 6) ) != 0) result = ( 5);
        else if (( mask & (1 << 7) ) != 0) result = ( 3);
        else if (( mask & (0x1b00 << 0) ) != 0) result = ( 4);
        else if (( mask & (1 << 10) ) != 0) result = ( 6);
        else if (( mask & (1 << 13) ) != 0) result = ( randomRange(0, 1) == 0 ? 8 : 7);
        return result;
    }

    public static boolean matchesPattern(int patternIndex, int bits) {
        boolean result = false;
        if ((bits & (1 << 0)) != 0) {
            if ( ((patternIndex & (1 << 7)) != 0) &&
            ((patternIndex & (1 << 6)) != 0) &&
            ((patternIndex & (1 << 1)) != 0) ) result = true;
        } else if ((bits & (1 << 1)) != 0) {
            if (((patternIndex & (1 << 5)) != 0) &&
            ((patternIndex & (1 << 2)) != 0) &&
            ((patternIndex & (1 << 8)) != 0) ) result = true;
        } else if ((bits & (0x3C << 0)) != 0) {
            if (((patternIndex & (1 << 5)) != 0) &&
            ((patternIndex & (1 << 4)) != 0) &&
            ((patternIndex & (1 << 1)) != 0) ) result = true;
        } else if ((bits & (1 << 6)) != 0) {
            if (((patternIndex & (1 << 6)) != 0) &&
            ((patternIndex & (1 << 8)) != 0) &&
            ((patternIndex & (1 << 5)) != 0) ) result = true;
        } else if ((bits & (1 << 7)) != 0) {
            if (((patternIndex & (1 << 8)) != 0) &&
            ((patternIndex & (1 << 6)) != 0) &&
            ((patternIndex & (1 << 3)) != 0) ) result = true;
        } else if ((bits & (1 << 10)) != 0) {
            if (((patternIndex & (1 << 0)) != 0) &&
            ((patternIndex & (1 << 3)) != 0) &&
            ((patternIndex & (1 << 4)) != 0) ) result = true;
        } else if ((bits & (0x1b00 << 0)) != 0) {
            if (((patternIndex & (1 << 4)) != 0) &&
            ((patternIndex & (1 << 3)) != 0) &&
            ((patternIndex & (1 << 1)) != 0) ) result = true;
        } else if ((bits & (1 << 13)) != 0 &&
            ((patternIndex & (1 << 0)) != 0) &&
            ((patternIndex & 6) != 0) &&
            ((patternIndex & (1 << 4)) != 0) ) result = true;
        return result;
    }

    public static void updateUnits(int off) {
        int pos, row, ind;
        int defer;
        pos = 0;
        for (int i = 0; i < cityCount - 40; i++) {
            if ((i & 7) == off) {
                ind = pickProfile(i);

                int owner = (scratch[pos+17] & 0x0FF);
                if (owner != cheatCode) {
                    if (owner >= 255) {
                        pos += 36;
                        continue;
                    }
                    int method = getSlotFlag(i, 14) & 0x0F;
                    if (method >= menuMarks.length)
                        method = menuMarks.length - 1;
                    defer = method > 5 ? 1 : 0;
                    byte rating;
                    if (owner != -1) {
                        rating = ownerRating(owner, false);
                    } else {
                        rating = 0;
                    }
                    int bonus = rating > 75 ? rating - 75 : 0;
                    int newRarity = Training.rankRollIndex(getSlotLevel(i, 4) & 0x7F,
                    buffer2[i*28 + 24],
                    buffer2[i*28 + 25]);
                    boolean flag = rollHit(newRarity, -1, -1, -1, scratch[i*36 + 15]);

                    if (flag) {
                        if ((scratch[i*36 + 14] & 0x0F0) >> 4 <= 4 &&
                            getSlotFlag(i, 16) != -2) {
                            scratch[i*36 + 14] &= 0x0F0;
                            newRarity = nextRarity();
                            scratch[i*36 + 14] =
                            (byte)( (scratch[i*36 + 14] & 0x0F) | (newRarity+4+1) << 4);
                            if (scratch[i*36 + 15] > 50)
                            scratch[i*36 + 15] = (byte)randomRange(30, 50);
                        }
                    }
                    for (row = 4; row <= 11; ++row) {
                        byte character = getSlotLevel(i, row-4);
                        if (character <= 1) defer = 1;
                        int sig = (row == 0 && ind == 0) ? 1 : 0;
                        int grown = (character & 0x7F) + (randomRange(0, 100) < menuCells[ind][sig!=0?8:row-4]*5*
                        Math.abs(menuMarks[method]+bonus)/(100)? ( (defer != 0 && randomRange(0,100) > 30) ? 1 : 0 ) : 0);
                        setSlotLevel(i, row-4, (grown > 99 ? 99 : grown) & 0x7F | character & 0x80);
                    }
                    for (row = 0; row < 10; ++row) {
                        if (randomRange(0,100) < menuHints[ind][row]*
                        (menuMarks[method]+bonus)/(100)) {
                            scratch[pos + 12 + (row >= 8 ? 1 : 0)] |=
                            (byte)(1 << (row % 8));
                        }
                    }
                }
            }
            pos += 36;
        }
    }

    private static int pickProfile(int i) {
        int ind = readIntAt(buffer2, i*28 + 11) ;
        if (ind == 1) {
            ind = 0;
        } else if (ind <= 32) {
            ind = 1;
        } else if (ind <= 4096) {
            ind = 2;
        } else if (ind <= 8192) {
            ind = 3;
        } else if (ind <= 4096+32) {
            ind = 4;
        } else if (ind <= 8192+32) {
            ind = 5;
        } else if (ind <= 12*1024) {
            ind = 6;
        } else {
            ind = 7;
        }
        ind = menuCaptions[ind][randomRange(0, menuCaptions[ind].length-1)];
        return ind;
    }

    public static void updateFleetScreen() {
        if (detailPanel == null) {
            (detailPanel = new Panel(backdrop, 0, 0)).setMode(2);
            detailPanel.setOffset(0, 4);
            (rightPanel = new Panel(activeScreen, 0, 0)).setMode(0);
            rightPanel.setOffset(0, 4);
        }
        MenuScreen.drawKeyHint(true, 96, true);
        for (int i = 0; i < 3; i ++) {
            backdrop.drawFrame(graphics, 51 + (i <= level ? 1 : 0),
                42 + i * 65, 65, 0, 0, 0);
            if (i <= level) {
                backdrop.drawFrame(graphics, 132, 48 + i*65, 75, 0, 0, 0);
            }
        }
        int quota;
        if ((quota = MenuScreen.baseX2) > 0) {
            quota -= quota % 10;
        }
        drawText(graphics, new StringBuffer().append(N(747))
            .append(" ").append(formatNumber(MenuScreen.baseX1 - quota))
            .toString(), 231, 263, 0, 4, 0);
        if (level < 2)
            drawText(graphics, new StringBuffer().append(getText(849))
                .append(" ")
                .append(formatNumber(25000*(level+1))).toString(),
                231, 243, 0, 4, 0);

        drawText(graphics, getText(1058 + level), 120, 113, 0, 2, 1);
        layoutText(getText(1061 + level), 22, 134, checksumA[0] + 1, 0, 1, 0, -1, false, true, 226, false);

        detailPanel.paint(graphics);
        rightPanel.paint(graphics);

        MenuScreen.drawTitle(getText(992));
        if (!MenuScreen.confirmActive || !detailPanel.isSettled()) {
            detailPanel.tick();
            rightPanel.tick();
        }

        if (MenuScreen.confirmActive && detailPanel.isSettled()) {
            boolean move1 = MenuScreen.baseX1 -
                MenuScreen.baseX2 >= 25000*(level + 1);
            int result;
            if (level >= 2) {
                result = 850;
                move1 = false;
            } else if (move1) {
                result = 851;
            } else {
                result = 852;
            }
            MenuScreen.showPanel(getText(result), -1, move1 ? 2 : 1, true);

            if (consumeInput(256)) {
                MenuScreen.confirmActive = false;
                detailPanel.setMode(2);
                if (move1 && MenuScreen.confirmStep == 0) {
                    MenuScreen.enqueueValue(-25000*(level+1));
                    level ++;
                }
            }
            return;
        }
        if (consumeInput(4096)) {
            detailPanel = null;
            rightPanel = null;
            MenuScreen.changeScreen(520);
            return;
        }
        if (consumeInput(0x2100)) {
            detailPanel.changeMode(3, 0);
            MenuScreen.confirmActive = true;
        }
    }

    private static int readInputByte() {
    	if (inputPos == inputLength)
    		return 255;
    	return inputBuffer[inputPos++] & 0xff;
    }
    // decodes one bit with the adaptive probability at the given index
    private static int decodeBit(int prob) {
        long bound = (lzHWater >> 11) * probs[prob];
        if (lzCodeWord < bound) {
            lzHWater = bound;
            probs[prob] += 2048 - probs[prob] >> 5;
            if (lzHWater < 16777216L) {
                lzCodeWord = (lzCodeWord << 8) | readInputByte();
                lzHWater <<= 8;
            }
            return 0;
        } else {
            lzHWater -= bound;
            lzCodeWord -= bound;
            probs[prob] -= probs[prob] >> 5;
            if (lzHWater < 16777216L) {
                lzCodeWord = (lzCodeWord << 8) | readInputByte();
                lzHWater <<= 8;
            }
            return 1;
        }
    }
    private static int decodeBitTree(int prob, int m) {
        int symbol = 1;
        for (int j = m; j > 0; j--) {
            symbol = (symbol << 1) + decodeBit(prob + symbol);
        }
        return symbol - (1 << m);
    }
    private static int decodeDistance(int state, int posState) {
        return decodeBit(state) == 0 ?
        decodeBitTree(state + 2 + (posState << 3), 3) :
        decodeBit(state + 1) == 0 ?
        8 + decodeBitTree(state + 130 + (posState << 3), 3) :
        (16 + decodeBitTree(state + 258, 8));

    }
    // bit tree read with the least significant bit first
    private static int decodeDirectBits(int prob, int m) {
        int index = 1;
        int result = 0;
        for (int i = 0; i < m; i++) {
            int bit = decodeBit(prob + index);
            index = (index << 1) + bit;
            result |= bit << i;
        }
        return result;
    }
}
