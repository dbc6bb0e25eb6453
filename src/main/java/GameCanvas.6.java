import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable {
    public static long startTime = 0L;
    public static int mode = 1;
    public static int state = 0;
    static Graphics graphics;
    static int cursor2;
    static byte[] scratch;
    static int activeCount;
    static int[] scores = new int[10];
    public static byte[] slotOrder = {2, 3, 0, 14, 15, 1, 16, 17};
    static String[] labels2;
    public static int current = 0;
    public static byte[] entryData;
    public static byte[] entryExtras;
    static byte[] audioBuffer1;
    static byte[] audioBuffer2;
    private static int totalRead;
    public static String imageName;
    private static InputStream imageInputStream;
    private static int streamPos;
    private static short blockTotal;
    private static int[] imageList;
    private static short imageCount;
    private static short[] playerList;
    private static int nextPlayer;
    private static int blockHeader;
    private static boolean compressed;
    protected static boolean defeat;
    protected static boolean pauseRequested;
    public static boolean archiveBusy;
    private static boolean firstLoad;
    private static int[][] colorTable;
    private static int stringCount;
    private static byte[] stringData;
    private static int[] stringOffsets;
    private static String[] stringCache;
    protected static short[] xArray;
    protected static short[] yArray;
    public static int size;
    public static int amount;
    public static int total;
    public static int limit;
    public static boolean drawMinimap;
    public static int drawX;
    private static int pageIndex;
    public static int confirmKey;
    protected static Image mainImage;
    private static Image loadingImage;
    public static Sprite objDialog;
    public static Sprite sprite13;
    public static Panel objects;
    public static Panel objectsAlt;
    public static Image auxImage;
    public static Sprite sprite8;
    public static Image screenBuffer;
    private static Graphics screenGraphics;
    public static Panel anim24Panel;
    public static Sprite sprite4;
    public static Sprite sprite11;
    private static Sprite sprite12;
    public static Panel headerPanel;
    public static Panel anim4Panel;
    public static Panel panelAt91;
    public static Panel topPanel;
    private static Panel bottomPanel;
    public static Panel footerPanel;
    public static Panel anim22Panel;
    private static Panel middlePanel;
    public static Sprite sprite7;
    private static Image[] loadedImages;
    public static Image packedImage;
    protected static int animFrame;
    protected static int animFrameOffset;
    public static boolean keyDownValid;
    public static int offset;
    public static boolean stringsLoaded;
    protected static short[] shortTable;
    private static int counter;
    public static byte[][] cardSubMap;
    public static boolean regSaved;
    private static byte[] inputBuffer;
    private static int inputLength;
    private static long lzRange;
    private static long code;
    private static byte[] lzOutput;
    private static int inputPos;
    private static short[] lzProbs;

    // Decodes a palette-indexed, run-length encoded image block into an RGB image.
    private static Image build(int resource, int palette) {
        try {
            byte[] src = null;
            try {
                src = readBlockData(resource);
            } catch (Exception ex) {
            }
            int paletteIndex = palette;
            DataInputStream is;
            (is = new DataInputStream(new ByteArrayInputStream(src))).skipBytes(9);
            int width = readCounted(is);
            int height = readCounted(is);
            is.skipBytes(10);
            int[] array = new int[width * height];
            int paletteCount = is.readUnsignedByte();
            int colorCount;
            if ((colorCount = is.readUnsignedByte()) == 0) {
                colorCount = 256;
            }
            int rest = colorCount - 1;
            int indexMask = 1;
            int indexBits = 0;
            while (rest != 0) {
                rest >>= 1;
                indexMask <<= 1;
                indexBits++;
            }
            indexMask--;
            if (mode != 5) {
                colorTable = new int[paletteCount][];
            }
            for (int i = 0; i < paletteCount; ++i) {
                if (mode != 5) {
                    colorTable[i] = new int[colorCount];
                }
                for (int k = 0; k < colorCount; ++k) {
                    int color;
                    if (((color = readInt(is)) & 0xFF000000) == 0x0) {
                        color = 0;
                    }
                    colorTable[i][k] = color;
                }
            }
            int encoding = readCounted(is);
            readCounted(is);
            int pos = 0;
            int pixelCount = width * height;
            if (encoding == 25840) {
                while (pos < pixelCount) {
                    int packed = is.readUnsignedByte() & 0xFF;
                    int color = colorTable[paletteIndex][packed & indexMask];
                    int run = packed >> indexBits;
                    while (run-- >= 0) {
                        array[pos++] = color;
                    }
                }
            } else if (encoding == 10225) {
                while (pos < pixelCount) {
                    int value;
                    if ((value = (is.readUnsignedByte() & 0xFF)) <= 127) {
                        array[pos++] = colorTable[paletteIndex][value];
                    } else {
                        int color = colorTable[paletteIndex][is.readUnsignedByte() & 0xFF];
                        int run = value - 128;
                        while (run-- > 0) {
                            array[pos++] = color;
                        }
                    }
                }
            } else if (encoding == 22258) {
                while (pos < pixelCount) {
                    int value;
                    if ((value = (is.readUnsignedByte() & 0xFF)) > 127) {
                        int run = value - 128;
                        while (run-- > 0) {
                            array[pos++] = colorTable[paletteIndex][is.readUnsignedByte() & 0xFF];
                        }
                    } else {
                        int color = colorTable[paletteIndex][is.readUnsignedByte() & 0xFF];
                        int run = value;
                        while (run-- > 0) {
                            array[pos++] = color;
                        }
                    }
                }
            }
            if (mode != 5 && mode != 6) {
                colorTable = null;
            }
            is.close();
            Image image = Image.createRGBImage(array, width, height, true);
            System.gc();
            return image;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private static int readCounted(InputStream inputStream) throws IOException {
        int read;
        if ((read = inputStream.read()) >= 0) {
            ++totalRead;
        }
        return read;
    }

    private static int readInt(InputStream stream) throws IOException {
        return (readCounted(stream) & 0xFF) | (readCounted(stream) & 0xFF) << 8 | ((readCounted(stream) & 0xFF) << 16 | (readCounted(stream) & 0xFF) << 24);
    }

    // The offset argument is not used; reading always starts at index 0.
    private static int readFully(InputStream inputStream, byte[] buf, int off, int len) {
        int done = 0;
        int left = len;
        try {
            while (left > 0) {
                int read = inputStream.read(buf, done, left);
                left -= read;
                done += read;
            }
        } catch (Exception ex) {
        }
        totalRead += len;
        return len;
    }

    static void openArchive(String name) {
        if (imageName != null && name.compareTo(imageName) == 0) {
            return;
        }
        closeArchive();
        imageName = name;
        imageInputStream = openResourceStream(name);
        blockTotal = (short) readArchiveShort();
        playerList = new short[imageCount = (short) readArchiveShort()];
        for (int i = 0; i < imageCount; ++i) {
            playerList[i] = (short) readArchiveShort();
        }
        nextPlayer = 0;
        readBlockOffsets();
    }

    private static InputStream openResourceStream(String res) {
        InputStream resourceAsStream;
        if (res.compareTo("DLDB") == 0) {
            resourceAsStream = new ByteArrayInputStream(MenuScreen.relinkSprites());
        } else {
            resourceAsStream = "".getClass().getResourceAsStream(res);
        }
        return resourceAsStream;
    }

    private static void readBlockOffsets() {
        int n;
        if (nextPlayer == imageCount - 1) {
            n = blockTotal - playerList[nextPlayer];
        } else {
            n = playerList[nextPlayer + 1] - playerList[nextPlayer];
        }
        imageList = new int[n + 1];
        for (int i = 0; i < n + 1; ++i) {
            imageList[i] = (readArchiveByte() & 0xFF) | (readArchiveByte() & 0xFF) << 8 | ((readArchiveByte() & 0xFF) << 16 | (readArchiveByte() & 0xFF) << 24);
        }
    }

    static void closeArchive() {
        if (imageInputStream != null) {
            try {
                imageInputStream.close();
            } catch (Exception ex) {
            }
            imageInputStream = null;
        }
        streamPos = 0;
        System.gc();
    }

    // Positions the archive stream at the given block and returns its payload length.
    private static int seekBlock(int n) {
        int part;
        for (part = imageCount - 1; part >= 0 && playerList[part] > n; --part) {
        }
        if (nextPlayer != part) {
            nextPlayer = part;
            closeArchive();
            if (nextPlayer == 0) {
                String name = imageName;
                imageName = null;
                openArchive(name);
            } else {
                imageInputStream = openResourceStream(imageName + "." + nextPlayer);
                readBlockOffsets();
            }
        } else if (imageInputStream == null) {
            if (nextPlayer == 0) {
                String name = imageName;
                imageName = null;
                openArchive(name);
            } else {
                imageInputStream = openResourceStream(imageName + "." + nextPlayer);
            }
        }
        int local = n - playerList[nextPlayer];
        int start = imageList[local];
        int length = imageList[local + 1] - imageList[local];
        int skip = start;
        if (streamPos != skip) {
            if (streamPos > skip) {
                closeArchive();
                if (nextPlayer == 0) {
                    imageInputStream = openResourceStream(imageName);
                } else {
                    imageInputStream = openResourceStream(imageName + "." + nextPlayer);
                }
            } else {
                skip -= streamPos;
            }
            skipStream(skip);
        }
        compressed = true;
        if (length > 0) {
            if ((blockHeader = readArchiveByte() & 0xFF) >= 127) {
                blockHeader -= 127;
                compressed = true;
            }
            --length;
        }
        return length;
    }

    // Reads a block from the current archive, inflating it with the LZMA decoder when compressed.
    static byte[] readBlockData(int n) {
        int blockSize = seekBlock(n);
        byte[] buf = null;
        if (compressed) {
            try {
                byte[] header = new byte[13];
                byte[] packed = new byte[blockSize - 13];
                readFully(imageInputStream, header, 0, 13);
                readFully(imageInputStream, packed, 0, blockSize - 13);
                int[] lzmaDefinitions = new int[5];
                for (int i = 0; i < 5; ++i) {
                    lzmaDefinitions[i] = header[i] & 0xFF;
                }
                int outputSize = 0;
                for (int j = 0; j < 4; ++j) {
                    outputSize += (header[j + 5] & 0xFF) << (j << 3);
                }
                int props = lzmaDefinitions[0];
                int pb = props / 45;
                int rem = props % 45;
                int lp = rem / 9;
                int lc = rem % 9;
                int numProbs = 1846 + (768 << lc + lp);
                lzOutput = new byte[outputSize];
                lzProbs = new short[numProbs];
                int probBytes = numProbs << 1;
                int packedLength = packed.length;
                int probCount = 1846 + (768 << lc + lp);
                short[] probs = lzProbs;
                int lzState = 0;
                int matched = 0;
                int prevByte = 0;
                int rep0 = 1;
                int rep1 = 1;
                int rep2 = 1;
                int rep3 = 1;
                int outPos = 0;
                int posMask = (1 << pb) - 1;
                int litPosMask = (1 << lp) - 1;
                if (probBytes >= probCount << 1) {
                    for (int k = 0; k < probCount; ++k) {
                        probs[k] = 1024;
                    }
                    inputBuffer = packed;
                    inputLength = packedLength;
                    inputPos = 0;
                    code = 0L;
                    lzRange = 4294967295L;
                    for (int l = 0; l < 5; ++l) {
                        code = code << 8 | readInputByte();
                    }
                    while (outPos < outputSize) {
                        int posState = outPos & posMask;
                        if (decodeBit(0 + (lzState << 4) + posState) == 0) {
                            // literal
                            int probBase = 1846 + 768 * (((outPos & litPosMask) << lc) + ((prevByte & 0xFF) >> 8 - lc));
                            if (lzState < 4) {
                                lzState = 0;
                            } else if (lzState < 10) {
                                lzState -= 3;
                            } else {
                                lzState -= 6;
                            }
                            if (matched != 0) {
                                byte matchByte = lzOutput[outPos - rep0];
                                int symbol = 1;
                                do {
                                    int matchBit = matchByte >> 7 & 1;
                                    matchByte <<= 1;
                                    int bit = decodeBit(probBase + (matchBit + 1 << 8) + symbol);
                                    symbol = symbol << 1 | bit;
                                    if (matchBit != bit) {
                                        for (; symbol < 256; symbol = symbol << 1 | decodeBit(probBase + symbol)) {
                                        }
                                        break;
                                    }
                                } while (symbol < 256);
                                prevByte = symbol & 0xFF;
                                matched = 0;
                            } else {
                                int symbol = 1;
                                while ((symbol = symbol << 1 | decodeBit(probBase + symbol)) < 256) {
                                }
                                prevByte = symbol & 0xFF;
                            }
                            lzOutput[outPos++] = (byte) prevByte;
                            continue;
                        }
                        matched = 1;
                        int length;
                        if (decodeBit(lzState + 192) == 1) {
                            // repeated match
                            if (decodeBit(lzState + 204) == 0) {
                                if (decodeBit(240 + (lzState << 4) + posState) == 0) {
                                    lzState = lzState < 7 ? 9 : 11;
                                    prevByte = lzOutput[outPos - rep0] & 0xFF;
                                    lzOutput[outPos++] = (byte) prevByte;
                                    continue;
                                }
                            } else {
                                int distance;
                                if (decodeBit(lzState + 216) == 0) {
                                    distance = rep1;
                                } else {
                                    if (decodeBit(lzState + 228) == 0) {
                                        distance = rep2;
                                    } else {
                                        distance = rep3;
                                        rep3 = rep2;
                                    }
                                    rep2 = rep1;
                                }
                                rep1 = rep0;
                                rep0 = distance;
                            }
                            length = decodeState(1332, posState);
                            lzState = lzState < 7 ? 8 : 11;
                        } else {
                            // new match
                            rep3 = rep2;
                            rep2 = rep1;
                            rep1 = rep0;
                            lzState = lzState < 7 ? 7 : 10;
                            length = decodeState(818, posState);
                            int posSlot;
                            if ((posSlot = decodeBitTree(432 + ((length < 4 ? length : 3) << 6), 6)) >= 4) {
                                int directBits = (posSlot >> 1) - 1;
                                int base = (2 | posSlot & 1) << directBits;
                                if (posSlot < 14) {
                                    rep0 = base + decodeDirectBits(base + 688 - posSlot - 1, directBits);
                                } else {
                                    int bitCount = directBits - 4;
                                    long range = lzRange;
                                    long value = code;
                                    int bits = 0;
                                    for (int m = bitCount; m > 0; m--) {
                                        range >>= 1;
                                        bits <<= 1;
                                        if (value >= range) {
                                            value -= range;
                                            bits |= 1;
                                        }
                                        if (range < 16777216L) {
                                            range <<= 8;
                                            value = value << 8 | readInputByte();
                                        }
                                    }
                                    lzRange = range;
                                    code = value;
                                    rep0 = base + (bits << 4) + decodeDirectBits(802, 4);
                                }
                            } else {
                                rep0 = posSlot;
                            }
                            rep0++;
                        }
                        length += 2;
                        do {
                            prevByte = lzOutput[outPos - rep0] & 0xFF;
                            lzOutput[outPos++] = (byte) prevByte;
                        } while (--length > 0 && outPos < outputSize);
                    }
                }
                lzProbs = null;
                inputBuffer = null;
                System.gc();
                streamPos += blockSize;
                buf = lzOutput;
                lzOutput = null;
            } catch (Exception ex) {
            }
        } else {
            readArchiveFully(buf = new byte[blockSize], 0, buf.length);
        }
        return buf;
    }

    private static void skipStream(int n) {
        if (n == 0) {
            return;
        }
        streamPos += n;
        try {
            while (n > 0) {
                long skip = imageInputStream.skip(n);
                n -= (int) skip;
            }
        } catch (Exception ex) {
        }
    }

    private static int readArchiveByte() {
        int read = 0;
        try {
            read = imageInputStream.read();
        } catch (Exception ex) {
        }
        ++streamPos;
        return read;
    }

    private static int readArchiveShort() {
        return (readArchiveByte() & 0xFF) | (readArchiveByte() & 0xFF) << 8;
    }

    // The offset argument is not used; reading always starts at index 0.
    private static int readArchiveFully(byte[] buf, int off, int len) {
        int done = 0;
        int left = len;
        try {
            while (left > 0) {
                int read = imageInputStream.read(buf, done, left);
                left -= read;
                done += read;
            }
        } catch (Exception ex) {
        }
        streamPos += len;
        return len;
    }

    private static void runStage() {
        try {
            switch (state) {
                case 1: {
                    MenuScreen.buildStringCache();
                    String s = "/8";
                    if (stringCache != null) {
                        for (int l = 0; l < stringCount; ++l) {
                            stringCache[l] = null;
                        }
                        stringCache = null;
                    }
                    stringOffsets = null;
                    stringData = null;
                    stringCount = 0;
                    openArchive(s);
                    seekBlock(0);
                    if (compressed) {
                        byte[] data = readBlockData(0);
                        readStringTable(new ByteArrayInputStream(data));
                    } else {
                        readStringTable(imageInputStream);
                    }
                    closeArchive();
                    buildStrings();
                    MenuScreen.strOpening = getString(544);
                    MenuScreen.newCmds = new String[]{"", getString(873), "15", "40", getString(704), getString(873), "", "", getString(704), getString(873), "40", "100"};
                    stringsLoaded = true;
                    return;
                }
                case 2:
                    initParticles();
                    mainImage = loadImage("/3", 0, 0, true);
                    return;
                case 3:
                    setReady(false);
                    return;
                case 4:
                    Preloader.load();
                    return;
                case 5:
                    if (Sprite.pool == null) {
                        Sprite.pool = new Sprite[9];
                        for (int j = 0; j < 9; ++j) {
                            Sprite.pool[j] = new Sprite();
                            Sprite.pool[j].id = j;
                        }
                    }
                    openArchive("/2");
                    archiveBusy = true;
                    return;
                case 6:
                    initSlot(2);
                    return;
                case 7:
                    initSlot(4);
                    return;
                case 8:
                    initSlot(5);
                    return;
                case 9:
                    initSlot(6);
                    return;
                case 10:
                case 11:
                case 12:
                case 15:
                case 16:
                case 18:
                    return;
                case 13:
                    initSlot(8);
                    return;
                case 14:
                    closeArchive();
                    archiveBusy = false;
                    finishLoad();
                    return;
                case 17:
                    loadMusic(0);
                    return;
                case 19:
                    ScreenRenderer.init(GloftRM10.midlet, GloftRM10.display, 240, 304);
                    defeat = ScreenRenderer.isSupported();
                    pauseRequested = ScreenRenderer.isEnabled();
                    return;
                case 20:
                    applySlotPreset(5);
                    animFrameOffset = 1;
                    return;
                default:
                    System.gc();
                    break;
            }
            return;
        } catch (Exception ex) {
            return;
        }
    }

    private static void enterStage() {
        try {
            switch (state) {
                case 1:
                    pageIndex = 0;
                    MenuScreen.levelCount = -1;
                    releaseResources(0);
                    return;
                case 2:
                    colorTable = new int[4][256];
                    return;
                case 3:
                    openArchive("/3");
                    archiveBusy = true;
                    if (!firstLoad) {
                        initDeckSprites();
                        return;
                    }
                    return;
                case 4:
                    Sprite.buffer = new int[8500];
                    if (objDialog == null) {
                        (objDialog = new Sprite()).id = 14;
                        objDialog.load("/3", 5);
                        (objects = new Panel(objDialog, 0, 0)).setAnim(0);
                        (objectsAlt = new Panel(objDialog, 0, 0)).setAnim(2);
                        return;
                    }
                    return;
                case 5:
                    if (sprite13 == null) {
                        (sprite13 = new Sprite()).id = 22;
                        sprite13.load("/3", 13);
                    }
                    if (screenBuffer == null) {
                        screenGraphics = (screenBuffer = Image.createImage(240, 304)).getGraphics();
                        drawPanel(0);
                        return;
                    }
                    return;
                case 6:
                    return;
                case 7:
                    if (sprite4 == null) {
                        (sprite4 = new Sprite()).id = 13;
                        sprite4.load("/3", 4);
                        (headerPanel = new Panel(sprite4, 0, 0)).setPosition(0, 0);
                        (anim4Panel = new Panel(sprite4, 0, 0)).setAnim(4);
                        (panelAt91 = new Panel(sprite4, 0, 0)).setPosition(0, 91);
                        (topPanel = new Panel(sprite4, 0, 0)).setAnimFrame(11, 0);
                        topPanel.setPosition(0, 0);
                        (bottomPanel = new Panel(sprite4, 0, 0)).setAnimFrame(14, 0);
                        bottomPanel.setPosition(0, 304);
                        (footerPanel = new Panel(sprite4, 0, 0)).setPosition(0, 304);
                        (anim22Panel = new Panel(sprite4, 0, 0)).setAnimFrame(22, 0);
                        (middlePanel = new Panel(sprite4, 0, 0)).setAnimFrame(23, 0);
                        middlePanel.setPosition(0, 120);
                        (anim24Panel = new Panel(sprite4, 0, 0)).setAnim(24);
                    }
                    if (sprite11 == null) {
                        (sprite11 = new Sprite()).id = 20;
                        sprite11.load("/3", 11);
                    }
                    if (sprite12 == null) {
                        (sprite12 = new Sprite()).id = 21;
                        sprite12.load("/3", 12);
                        return;
                    }
                    return;
                case 8:
                    if (sprite8 == null && !firstLoad) {
                        (sprite8 = new Sprite()).id = 17;
                        sprite8.load("/3", 8);
                        return;
                    }
                    return;
                case 9:
                    if (sprite7 == null && !firstLoad) {
                        (sprite7 = new Sprite()).id = 16;
                        sprite7.load("/3", 7);
                    }
                    break;
                case 10:
                    break;
                case 11:
                    if (packedImage == null && !firstLoad) {
                        if (imageName == null || !imageName.equals("/3")) {
                            archiveBusy = false;
                        }
                        packedImage = loadImage("/3", 6, 0, false);
                    }
                    closeArchive();
                    archiveBusy = false;
                    return;
                case 12:
                    loadDB();
                    return;
                case 13:
                    openArchive("/4");
                    loadedImages = new Image[5];
                    for (int k = 0; k < loadedImages.length; ++k) {
                        byte[] data = readBlockData(k);
                        loadedImages[k] = Image.createImage(data, 0, data.length);
                    }
                    return;
                case 14:
                    closeArchive();
                    return;
                case 15:
                    colorTable = null;
                    return;
                case 16:
                    for (int j = 0; j < 2; ++j) {
                        for (int k = 0; k < cardSubMap[j].length; ++k) {
                            cardSubMap[j][k] = (byte) k;
                        }
                    }
                    return;
                case 20:
                    keyDownValid = false;
                    if (firstLoad) {
                        openArchive("/1");
                        try {
                            openArchive("/1");
                            seekBlock(8);
                            if (compressed) {
                                ByteArrayInputStream as = new ByteArrayInputStream(readBlockData(8));
                                entryData = new byte[(current = readCounted(as)) * 67];
                                readFully(as, entryData, 0, entryData.length);
                            } else {
                                readArchiveFully(entryData = new byte[(current = readArchiveByte()) * 67], 0, entryData.length);
                            }
                            seekBlock(9);
                            if (compressed) {
                                ByteArrayInputStream as2 = new ByteArrayInputStream(readBlockData(9));
                                readCounted(as2);
                                entryExtras = new byte[current * 10];
                                readFully(as2, entryExtras, 0, entryExtras.length);
                            } else {
                                readArchiveByte();
                                readArchiveFully(entryExtras = new byte[current * 10], 0, entryExtras.length);
                            }
                            closeArchive();
                        } catch (Exception ex2) {
                        }
                        byte[] a = readBlockData(7);
                        closeArchive();
                        loadSection(a, 0);
                        loadSection(a, 1);
                        applySlotPreset(9);
                        loadingImage = null;
                        firstLoad = false;
                        System.gc();
                        return;
                    }
                    if (GameState.SlotConstantsA != null && GameState.SlotConstantsA.pieces[0] != null) {
                        for (int i = 0; i < 18; ++i) {
                            if (i < 11) {
                                Piece lc = GameState.SlotConstantsA.pieces[i];
                                GameState.SlotConstantsB.pieces[i].y = 0;
                                lc.y = 0;
                                GameState.SlotConstantsA.pieces[i].enabled = true;
                            } else {
                                GameState.SlotConstantsA.pieces[i].enabled = false;
                            }
                        }
                    }
                    if (confirmKey == 106) {
                        MenuScreen.isInSpecialList(265);
                    }
                    confirmKey = -1;
                    GameState.SlotConstantsA.applySlot(offset);
                    MenuScreen.enterStage();
                    applySlotPreset(2);
                    if (MenuScreen.state == 32) {
                        playSound(22);
                        return;
                    }
                    return;
                default:
                    System.gc();
                    return;
            }
            Sprite.buffer = null;
            return;
        } catch (Exception ex3) {
            return;
        }
    }
}
