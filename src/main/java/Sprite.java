/*
 * Sprite: a sprite sheet (also written SpriteSheet; BitmapFont for three unused fields).
 *
 * Where the sheets come from (one archive block per sheet, read with GameCanvas.openArchive/readBlockData):
 *   archive /2, blocks 0-8: Sprite.slots[b] (global id b). Block 8 is the text font: the text code draws
 *     character n of the glyph string in GameCanvas.glyphIndex ("ABC..Z0..9,.;:!?+-/>\"'%#*=" and the accented
 *     letters, in that order) as frame n of Sprite.slots[z + 8], in palettes 0-3, and measures it by its width.
 *     Blocks 2, 4, 5, 6, 8 are loaded at boot, 0, 1, 3, 7 when a match loads.
 *   archive /3, blocks 3, 4, 5, 7, 8, 9, 10, 11, 12, 13: single sheets (global id = block + 9).
 *
 * Block format (the payload after the archive's flag byte and LZMA): an image in the format of
 * GameCanvas.loadImage (little-endian), which holds the whole sheet, followed by the sheet table (big-endian):
 *   u32 LE tableOffset       offset of the sheet table in the block (loadImage ignores these first 9 bytes)
 *   5 bytes                  unused
 *   u16 LE width, height     the sheet image
 *   10 bytes                 unused
 *   u8 P, u8 C (>= 1)        P palettes of C colours each (the /3 sheets loaded at boot, in mode 5, need P <= 4)
 *   P*C u32 LE ARGB          palettes (alpha 0 = transparent)
 *   u16 LE 0x64F0, u16 0     encoding, then the RLE pixels of GameCanvas.loadImage: each byte is
 *                            index = b & mask, run = (b >> bits) + 1, bits = bits needed for C-1
 *   at tableOffset:
 *   u16 F                    frames; the frames are stacked top to bottom in the sheet image in this order,
 *                            each at x = 0, so frame f starts at y = h(0) + ... + h(f-1); w or h 0 = empty frame
 *   F * (s16 dx, s16 dy, u16 w, u16 h)   draw offset from the given position, and size
 *   u16 A                    animations (played by Panel, by number)
 *   A * (u8 n >= 1, n * (u16 frame, u8 ticks, s16 dx, s16 dy))   n steps; each step shows the frame for ticks
 *                            updates (one a game frame) at the extra offset dx, dy
 * Frame sizes are read by callers from widths[], heights[] and frameData[4f..4f+3] = {dx, dy, w, h};
 * sizes[0] is the greatest frame height (for the font: the line metrics).
 * Palettes: setPalette(p) picks palette p for the draws that name none.
 * Sheet 0 (/2 block 0) holds the footballers. Its palettes are the colour classes of kits and looks, Sprite.palettes
 * (at least 20 palettes of at least 31 colours; class k: shades 0-3, shade 3 the main colour). It draws every palette
 * number as a look that Sprite.create made: colour i (0-30) of its palette 0 is drawn as Sprite.attributes[look][i]
 * when that is not 0 (keep colours 0-30 of palette 0 opaque and distinct, transparency from 31 on). Other sheets
 * draw a palette number >= P the same way.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Sprite {

    // the sheets by global id: /2 block b is slots[b] (b = 0-8), slots[8] is the text font
    public static Sprite[] slots;
    // palettes of sheet 0 (/2 block 0): the colour classes of the kits and looks
    public static int[][] palettes;
    // the looks made by create, by look number: replacement colours for palette 0 of the footballer sheets
    public static int[][] attributes;
    // scratch pixels for getPixels
    public static int[] pixelBuffer;
    // palette 0 frame images of the sheet last prepared
    public static Image[] sharedFrames;

    public int id;
    public int[] widths;
    public int[] heights;
    public int[] sizes;
    // {dx, dy, w, h} of each frame
    public int[] frameData;
    // frame images by palette and frame
    public Image[][] frameTable;
    // animation steps, 4 ints each: frame, ticks, dx, dy
    int[][] anims;
    private int[][] colors;
    private int palette;
    // sheet 0: drawn in looks only
    private boolean looks;

    public void load(String archive, int block) {
        GameCanvas.openArchive(archive);
        byte[] data = GameCanvas.readBlockData(block);
        // Fixed header: 4 bytes tableOffset, 5 unused, 2 width, 2 height, 10 unused, so P is byte
        // 23, C byte 24 and the palettes start at 25.
        int paletteCount = data[23] & 0xFF;
        int colorCount = data[24] & 0xFF;
        colors = new int[paletteCount][colorCount];
        int pos = 25;
        for (int p = 0; p < paletteCount; p++) {
            for (int c = 0; c < colorCount; c++, pos += 4) {
                int color = (data[pos] & 0xFF) | (data[pos + 1] & 0xFF) << 8 | (data[pos + 2] & 0xFF) << 16 | (data[pos + 3] & 0xFF) << 24;
                // Any colour with alpha 0 is stored as 0, so all transparent colours compare equal
                // in lookFrame.
                colors[p][c] = (color & 0xFF000000) == 0 ? 0 : color;
            }
        }
        // looks is set on every load, and is true only for /2 block 0, whose palettes become the
        // shared colour classes that create reads.
        if (looks = block == 0 && archive.equals("/2")) {
            palettes = colors;
        }
        // tableOffset is little-endian; everything from it on is big-endian (readShort).
        pos = (data[0] & 0xFF) | (data[1] & 0xFF) << 8 | (data[2] & 0xFF) << 16 | (data[3] & 0xFF) << 24;
        int frames = readShort(data, pos);
        pos += 2;
        widths = new int[frames];
        heights = new int[frames];
        frameData = new int[frames * 4];
        sizes = new int[2];
        for (int f = 0; f < frames; f++, pos += 8) {
            // dx and dy are signed, so they are sign-extended through short; w and h stay
            // unsigned.
            frameData[f * 4] = (short) readShort(data, pos);
            frameData[f * 4 + 1] = (short) readShort(data, pos + 2);
            frameData[f * 4 + 2] = widths[f] = readShort(data, pos + 4);
            frameData[f * 4 + 3] = heights[f] = readShort(data, pos + 6);
            // sizes[0] is the greatest height and sizes[1] the greatest width over all frames,
            // empty ones included.
            sizes[0] = Math.max(sizes[0], heights[f]);
            sizes[1] = Math.max(sizes[1], widths[f]);
        }
        anims = new int[readShort(data, pos)][];
        pos += 2;
        for (int a = 0; a < anims.length; a++) {
            int steps = data[pos++] & 0xFF;
            anims[a] = new int[steps * 4];
            // Each step is 7 bytes: u16 frame, u8 ticks, s16 dx, s16 dy.
            for (int s = 0; s < steps; s++, pos += 7) {
                anims[a][s * 4] = readShort(data, pos);
                anims[a][s * 4 + 1] = data[pos + 2] & 0xFF;
                anims[a][s * 4 + 2] = (short) readShort(data, pos + 3);
                anims[a][s * 4 + 3] = (short) readShort(data, pos + 5);
            }
        }
        // Drops the block so it can be collected while the images are built.
        data = null;
        // The looks sheet keeps only palette 0; its other palette numbers are built per draw by
        // lookFrame.
        frameTable = new Image[looks ? 1 : paletteCount][frames];
        for (int p = 0; p < frameTable.length; p++) {
            Image sheet = GameCanvas.loadImage(archive, block, p, false);
            // y sums the earlier heights, e.g. heights 10 and 12 put frame 2 at y = 22. Empty
            // frames stay null, and draw skips null.
            for (int f = 0, y = 0; f < frames; y += heights[f++]) {
                if (widths[f] > 0 && heights[f] > 0) {
                    frameTable[p][f] = Image.createImage(sheet, 0, y, widths[f], heights[f], 0);
                }
            }
        }
        palette = 0;
    }

    private static int readShort(byte[] data, int pos) {
        return (data[pos] & 0xFF) << 8 | data[pos + 1] & 0xFF;
    }

    public void release() {
        // After this, draw and getPixels fail until load runs again.
        frameTable = null;
    }

    // makes the palette 0 frames of this sheet the shared frame set (the sheet keeps drawing from it)
    public void prepare() {
        sharedFrames = frameTable[0];
    }

    public void setPalette(int p) {
        palette = p;
    }

    public int frameWidth(int frame) {
        return widths[frame];
    }

    public int frameHeight(int frame) {
        return heights[frame];
    }

    // the ARGB pixels of a frame in the current palette, written into pixelBuffer from offset on
    public int[] getPixels(int frame, int offset) {
        int w = widths[frame];
        int h = heights[frame];
        // The buffer only grows and is reused, so a result holds only until the next call. For
        // example, offset 100 and an 8x8 frame need 164 ints.
        if (pixelBuffer == null || pixelBuffer.length < offset + w * h) {
            pixelBuffer = new int[offset + w * h];
        }
        frameTable[palette][frame].getRGB(pixelBuffer, offset, w, 0, 0, w, h);
        return pixelBuffer;
    }

    public void drawFrame(Graphics g, int frame, int x, int y, int flags) {
        draw(g, frame, palette, x, y, flags, 0, 0);
    }

    public void paintFrame(Graphics g, int frame, int x, int y, int flags, int offsetX, int offsetY) {
        draw(g, frame, palette, x, y, flags, offsetX, offsetY);
    }

    public void paint(Graphics g, int x, int y, boolean flipX, boolean flipY, int frame, int pal) {
        draw(g, frame, pal, x, y, (flipX ? 1 : 0) | (flipY ? 2 : 0), 0, 0);
    }

    // flags: 1 flips horizontally, 2 vertically, about (x, y)
    public void draw(Graphics g, int frame, int pal, int x, int y, int flags, int offsetX, int offsetY) {
        // On the looks sheet, or for a palette number of P or more, pal is a look number and a new
        // image is made on every draw.
        Image image = looks || pal >= frameTable.length ? lookFrame(frame, pal) : frameTable[pal][frame];
        if (image == null) {
            return;
        }
        int w = widths[frame];
        int h = heights[frame];
        int dx = frameData[frame * 4];
        int dy = frameData[frame * 4 + 1];
        // transforms of javax.microedition.lcdui.game.Sprite: 2 mirror, 1 mirror and rotate 180, 3 rotate 180
        int transform = 0;
        if ((flags & 1) != 0) {
            // Mirrors the offset about x: dx -3, w 10 becomes -7, so the span x-3..x+7 turns into
            // x-7..x+3.
            dx = -dx - w;
            transform = 2;
        }
        if ((flags & 2) != 0) {
            dy = -dy - h;
            // Both flips give transform 3, a rotation by 180.
            transform = transform == 2 ? 3 : 1;
        }
        g.drawRegion(image, 0, 0, w, h, transform, x + dx + offsetX, y + dy + offsetY, Graphics.TOP | Graphics.LEFT);
    }

    // a footballer frame in a look: colour i of palette 0 is replaced by attributes[look][i] when that is not 0
    private Image lookFrame(int frame, int look) {
        Image image = frameTable[0][frame];
        int[] replace;
        // With no look made for this number, the palette 0 frame is drawn unchanged.
        if (image == null || attributes == null || look >= attributes.length || (replace = attributes[look]) == null) {
            return image;
        }
        int w = widths[frame];
        int h = heights[frame];
        int[] pixels = new int[w * h];
        image.getRGB(pixels, 0, w, 0, 0, w, h);
        int[] base = colors[0];
        for (int k = 0; k < pixels.length; k++) {
            // The first matching colour wins. Pixels that are 0 and colours past replace.length
            // (31 on) are kept.
            for (int i = 0; pixels[k] != 0 && i < base.length && i < replace.length; i++) {
                if (pixels[k] == base[i]) {
                    if (replace[i] != 0) {
                        pixels[k] = replace[i];
                    }
                    break;
                }
            }
        }
        // The alpha channel is kept (processAlpha true).
        return Image.createRGBImage(pixels, w, h, true);
    }

    /*
     * Makes look number look (0-65) from colour classes (palettes of sheet 0): trim, shirtColor, secondColor,
     * shortsColor, skin, hair, long hair, numberColor and the marker (0 = none). The look's colours replace
     * palette 0 of the footballer sheets: 0-3 shirt, 4-7 second colour, 8-11 shorts, 12 number, 13-16 skin,
     * 17-19 hair, 20-21 long hair (else skin), 22-25 trim, 30 marker. lowDetail is not used.
     */
    public static void create(int look, int trim, int shirtColor, int secondColor, int shortsColor, int skin, int hair, boolean longHair, boolean lowDetail, int numberColor, int marker) {
        if (attributes == null) {
            // One entry per look number, 0-65.
            attributes = new int[66][];
        }
        // Entries 26-29 stay 0, so those palette colours are drawn as they are.
        int[] colors = attributes[look] = new int[31];
        for (int s = 0; s < 4; s++) {
            colors[s] = palettes[shirtColor][s];
            colors[4 + s] = palettes[secondColor][s];
            colors[8 + s] = palettes[shortsColor][s];
            colors[13 + s] = palettes[skin][s];
            colors[22 + s] = palettes[trim][s];
        }
        // The number uses only shade 3, the main colour of its class.
        colors[12] = palettes[numberColor][3];
        for (int s = 0; s < 3; s++) {
            colors[17 + s] = palettes[hair][s];
        }
        // Without long hair, colours 20-21 take skin shades 1-2, so the long hair pixels blend
        // into the skin.
        colors[20] = palettes[longHair ? hair : skin][1];
        colors[21] = palettes[longHair ? hair : skin][2];
        // With marker 0, entry 30 stays 0 and colour 30 is drawn unchanged.
        colors[30] = marker == 0 ? 0 : palettes[marker][3];
    }
}
