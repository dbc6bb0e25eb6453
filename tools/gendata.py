#!/usr/bin/env python3
"""Generator of the game's data archives src/main/resources/1 ... 8 (run from the project root:
python3 tools/gendata.py). Standard library only. The readable sources are in data/:
strings.txt (the UI strings /8, "id<TAB>text"), clubs.txt (leagues and clubs of /1),
names.txt (first and last names of the invented players, staff and scouts), font.txt (the glyphs of the
text font in /2 block 8, drawn from DejaVu Sans Condensed Bold 11 px, W narrowed by hand; '#' = ink, rows split by '/').

Archive container, as GameCanvas.openArchive/seekBlock/readBlockData read it (one part, no "/N.k" files):
  u16 LE block count N | u16 LE part count 1 | u16 LE first block of part 0 (0) | u32 LE offset[N+1]
  (absolute file offsets) | blocks. Each block is one flag byte (0x7F: compressed) and an LZMA-alone
  stream: props 0x5D (lc 3, lp 0, pb 2), u32 dictionary size, u64 LE exact uncompressed size, range-coded data.
"""
import lzma, os, struct, zlib

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
DATA = os.path.join(ROOT, 'data')
OUT = os.path.join(ROOT, 'src', 'main', 'resources')


def lzma_block(raw):
    packed = lzma.compress(raw, format=lzma.FORMAT_ALONE, filters=[
        {'id': lzma.FILTER_LZMA1, 'lc': 3, 'lp': 0, 'pb': 2, 'dict_size': 1 << 16}])
    return b'\x7f' + packed[:5] + struct.pack('<Q', len(raw)) + packed[13:]


def archive(blocks):
    body = [lzma_block(b) for b in blocks]
    pos = 6 + 4 * (len(body) + 1)
    offsets = []
    for b in body:
        offsets.append(pos)
        pos += len(b)
    offsets.append(pos)
    return struct.pack('<HHH', len(body), 1, 0) + struct.pack('<%dI' % len(offsets), *offsets) + b''.join(body)


def lines(name):
    with open(os.path.join(DATA, name), encoding='utf-8') as f:
        return [l.rstrip('\n') for l in f if l.strip() and not l.startswith('#')]


class Rand:
    """Small deterministic generator, so that the output is the same on every run."""
    def __init__(self, seed):
        self.s = seed

    def next(self, lo, hi):
        self.s = (self.s * 1103515245 + 12345) & 0x7FFFFFFF
        return lo + (self.s >> 8) % (hi - lo + 1)


# ---------------------------------------------------------------- /8 strings
def enc_char(c):
    # GameCanvas.getString: big-endian base-128 digits, the high bit set on all but the last
    v = ord(c)
    if v < 0x80:
        return bytes([v])
    if v < 0x4000:
        return bytes([0x80 | v >> 7, v & 0x7F])
    return bytes([0x80 | v >> 14, 0x80 | (v >> 7) & 0x7F, v & 0x7F])


def string_table():
    return {int(i): t for i, t in (l.split('\t', 1) for l in lines('strings.txt'))}


def strings_archive():
    table = string_table()
    count = max(table) + 1
    data, ends = b'', []
    for i in range(count):
        t = table.get(i, 'TEXT %d' % i)
        data += b''.join(enc_char(c) for c in t)
        ends.append(len(data))
    return archive([struct.pack('<I', count) + struct.pack('<%dI' % count, *ends) + data])


# ---------------------------------------------------------------- images (GameCanvas.loadImage format)
def rle(pixels, ncolors):
    bits = 0
    while (1 << bits) < ncolors:
        bits += 1
    maxrun = (255 >> bits) + 1
    out, i = bytearray(), 0
    while i < len(pixels):
        j = i
        while j < len(pixels) and pixels[j] == pixels[i] and j - i < maxrun:
            j += 1
        out.append(((j - i - 1) << bits) | pixels[i])
        i = j
    return bytes(out)


def indexed_image(w, h, palettes, pixels=None, head=0):
    """palettes: lists of ARGB colours (all of one length); pixels: w*h indexes (None = colour 0).
    head: the u32 LE stored in the first 4 of the 9 leading bytes (the sprite table offset)."""
    if pixels is None:
        pixels = [0] * (w * h)
    c = len(palettes[0])
    out = struct.pack('<I', head) + bytes(5) + struct.pack('<HH', w, h) + bytes(10) + bytes([len(palettes), c])
    for p in palettes:
        out += struct.pack('<%dI' % c, *p)
    return out + struct.pack('<HH', 0x64F0, 0) + rle(pixels, c)


def tile_image(w, h, palettes, pixels):
    """/6 tile sets, read by GameCanvas.build: the same format as indexed_image. The width is kept over 255
    and bytes 21-22 are 1, 1, so that a reader that takes width, height and encoding as single bytes
    (as build is written) still gets a valid (blank) image instead of a zero height."""
    assert 256 + 12 <= w < 512
    c = len(palettes[0])
    out = bytes(9) + struct.pack('<HH', w, h) + bytes(8) + bytes([1, 1]) + bytes([len(palettes), c])
    for p in palettes:
        out += struct.pack('<%dI' % c, *p)
    return out + struct.pack('<HH', 0x64F0, 0) + rle(pixels, c)


def png(w, h, rows):
    """rows: h lists of w (r, g, b, a) tuples."""
    def chunk(t, d):
        return struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xFFFFFFFF)
    raw = b''.join(b'\0' + bytes(v for px in r for v in px) for r in rows)
    return (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(raw, 9)) + chunk(b'IEND', b''))


# ---------------------------------------------------------------- font
GLYPHS = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0"
          "\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&"
          "\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa")


def font_glyphs():
    glyphs = {}
    for l in lines('font.txt'):
        code, rows = l.split(' ', 1)
        glyphs[chr(int(code, 16))] = rows.split('/')
    return [glyphs[c] for c in GLYPHS]


def text_pixels(text, w, h, x0, y0, ink, shadow, pixels):
    """Draws upper-case text into an index buffer with the font glyphs (used for the title images)."""
    glyphs = dict(zip(GLYPHS, font_glyphs()))
    x = x0
    for c in text.upper():
        if c not in glyphs:
            x += 4
            continue
        rows = glyphs[c]
        for y, r in enumerate(rows):
            for gx, ch in enumerate(r):
                if ch == '#':
                    for px, py, col in ((x + gx + 1, y0 + y + 1, shadow), (x + gx, y0 + y, ink)):
                        if 0 <= px < w and 0 <= py < h and (col == ink or pixels[py * w + px] != ink):
                            pixels[py * w + px] = col
        x += len(rows[0]) + 1
    return x


# ---------------------------------------------------------------- sprite sheets (format: Sprite.java header)
def sheet(frames, anims, palettes, pixels_of=None, clear=0):
    """frames: (dx, dy, w, h); the frames are stacked top to bottom at x = 0. pixels_of(f) gives the w*h
    colour indexes of frame f (None: the transparent index clear). anims: lists of (frame, ticks, dx, dy)."""
    width = max(f[2] for f in frames)
    height = sum(f[3] for f in frames)
    pixels = [clear] * (width * height)
    y = 0
    for n, (dx, dy, w, h) in enumerate(frames):
        px = pixels_of(n) if pixels_of else None
        if px:
            for r in range(h):
                pixels[(y + r) * width:(y + r) * width + w] = px[r * w:(r + 1) * w]
        y += h
    table = struct.pack('>H', len(frames))
    for dx, dy, w, h in frames:
        table += struct.pack('>hhHH', dx, dy, w, h)
    table += struct.pack('>H', len(anims))
    for a in anims:
        table += bytes([len(a)])
        for fr, ticks, dx, dy in a:
            table += struct.pack('>HBhh', fr, ticks, dx, dy)
    image = indexed_image(width, height, palettes, pixels)
    return indexed_image(width, height, palettes, pixels, head=len(image)) + table


def font_sheet():
    glyphs = font_glyphs()
    frames, pix = [], []
    for rows in glyphs:
        gw, gh = len(rows[0]) + 2, len(rows)         # one column for the shadow, one for the gap
        p = [0] * (gw * gh)
        for y, r in enumerate(rows):
            for x, ch in enumerate(r):
                if ch == '#':
                    if y + 1 < gh and p[(y + 1) * gw + x + 1] == 0:
                        p[(y + 1) * gw + x + 1] = 2
                    p[y * gw + x] = 1
        frames.append((0, 0, gw, gh))
        pix.append(p)
    # palettes 0-3: transparent, ink, shadow. 0 white (menus), 1 yellow (selection), 2 black, 3 red
    pals = [[0, 0xFFFFFFFF, 0xFF202020], [0, 0xFFFFD800, 0xFF202020],
            [0, 0xFF000000, 0xFFB0B0B0], [0, 0xFFFF3030, 0xFF202020]]
    return sheet(frames, [[(0, 1, 0, 0)]], pals, lambda n: pix[n])


def blank_sheet(nframes=160, nanims=64, size=8, palettes=1):
    """A placeholder sheet: nframes transparent frames of size x size, animation a shows frame a."""
    frames = [(0, 0, size, size)] * nframes
    anims = [[(a % nframes, 1, 0, 0)] for a in range(nanims)]
    return sheet(frames, anims, [[0, 0xFFFFFFFF]] * palettes)


# colour classes of the kits and looks (Sprite.create): 0-11 kit colours, 12-15 skin, 15-18 hair, 19 trim
CLASSES = [0xFFFFFFFF, 0xFF101010, 0xFFD02020, 0xFF2040D0, 0xFF20A040, 0xFFF0D020, 0xFFF08020, 0xFF8020A0,
           0xFF60B0F0, 0xFF802020, 0xFF808080, 0xFF102060, 0xFFF0C8A0, 0xFFD8A070, 0xFFA06A40, 0xFF603818,
           0xFF302010, 0xFFE0C060, 0xFF903010, 0xFFF8F8F8]


def shades(c):
    r, g, b = c >> 16 & 255, c >> 8 & 255, c & 255
    return [0xFF000000 | (r * k // 4) << 16 | (g * k // 4) << 8 | (b * k // 4) for k in (1, 2, 3, 4)]


def players_sheet():
    """/2 block 0, the footballers: 20 palettes of 32 colours. Colours 0-3 of palette k are the shades of colour
    class k (3 the main one); palette 0 also gives the regions that a look recolours (Sprite.create):
    0-3 shirt, 8-11 shorts, 13-16 skin, 17-19 hair, 22-25 trim; 31 is transparent. Every frame is a small
    figure (head, shirt, shorts, socks) standing on its anchor point."""
    base = [0xFF000000 | (40 + 6 * i) << 16 | (200 - 5 * i) << 8 | (17 * i) & 255 for i in range(32)]
    pals = [shades(c) + base[4:31] + [0] for c in CLASSES]
    rows = ['.4444.', '.4444.', '.4444.', '333333', '333333', '333333', '333333', 'aaaaaa', 'aaaaaa',
            '.4..4.', '.t..t.', '.t..t.']
    code = {'.': 31, '3': 3, '4': 14, 'a': 10, 't': 23}
    px = [code[ch] for r in rows for ch in r]
    return sheet([(-3, -12, 6, 12)] * 160, [[(a, 2, 0, 0)] for a in range(64)], pals, lambda n: px, clear=31)


def figure_sheet(rows, dx, dy):
    """A sheet whose 160 frames all show one figure ('#' white, 'o' dark, '.' clear) drawn at (dx, dy) from its
    anchor: block 1 the ball (Entity.ball), block 3 a goal post (Entity.leftGoal, rightGoal)."""
    px = [{'.': 0, '#': 1, 'o': 2}[ch] for r in rows for ch in r]
    return sheet([(dx, dy, len(rows[0]), len(rows))] * 160, [[(a, 1, 0, 0)] for a in range(64)],
                 [[0, 0xFFFFFFFF, 0xFF303030]], lambda n: px)


def sprites_archive():
    # block 0 the footballers, 1 the ball, 2 with five palettes (GameCanvas.7 takes its frameTable[4]), 3 the goal,
    # 8 the font
    ball = figure_sheet(['.oo.', 'o##o', 'o##o', '.oo.'], -2, -2)
    goal = figure_sheet(['######'] + ['#o..o#'] * 22 + ['######'], -3, -24)
    blocks = [players_sheet(), ball, blank_sheet(palettes=5), goal] + [blank_sheet() for b in range(4, 8)] + [font_sheet()]
    return archive(blocks)


def cup(w, h, fill, edge):
    """A w x h cup (trophy art): the bowl narrowing over the top half, the stem, the foot; its rim in edge."""
    half = w // 2
    rows = [max(half // 4, half - 1 - y * half // h) if y < h // 2 else max(2, half // 6) if y < h * 5 // 6
            else half * 2 // 3 for y in range(h)]
    return [0 if abs(x - half) >= rows[y] else edge if abs(x - half) == rows[y] - 1 or y in (0, h - 1) else fill
            for y in range(h) for x in range(w)]


# the hub's places in the order of MenuScreen.firstRowOffsets (PLAY MATCH ... SAVE)
HUB_PLACES = [270, 266, 258, 261, 260, 262, 272, 265, 268, 267]


def ui_archive():
    # /3: 0 title and menu background (240x304), 1 match HUD, 2 team icons (one palette per colour class),
    # 6 packed/arrow image; the others are sprite sheets (ids block + 9).
    w, h = 240, 304
    px = [0] * (w * h)
    for y in range(h):
        for x in range(w):
            px[y * w + x] = 1 if (y // 38) % 2 else 0
    # the logo below the header line, where the menu screens draw their title (y 22)
    for y in range(52, 88):
        for x in range(8, 232):
            px[y * w + x] = 2
    text_pixels('GLOFT RM10', w, h, 70, 64, 3, 4, px)
    title = indexed_image(w, h, [[0xFF0B4A1C, 0xFF0E5A22, 0xFF06300F, 0xFFFFFFFF, 0xFF000000]], px)
    hud = indexed_image(240, 24, [[0xFF103010]])
    # team markers of the match radar: a 6x6 dot, one palette per colour class
    icons = indexed_image(6, 6, [[0, c] for c in CLASSES[:16]], [0 if (x in (0, 5)) and (y in (0, 5)) else 1
                                                                  for y in range(6) for x in range(6)])
    # form arrows: six 12x12 frames stacked (0 up ... 4 down, 5 none), drawn through a 12x12 clip
    arrow = []
    for k in range(6):
        for y in range(12):
            for x in range(12):
                d = abs(x - 6)
                up, down = 2 <= y <= 9 and d <= (y - 2) // 2, 2 <= y <= 9 and d <= (9 - y) // 2
                arrow.append(0 if k == 5 and (y != 6 or not 2 <= x < 10) else 6 if k == 5 else
                             (k + 1 if (up if k < 2 else down if k > 2 else 4 <= y <= 7 and 2 <= x < 10) else 0))
    arrow = indexed_image(12, 72, [[0, 0xFF20C020, 0xFF90D020, 0xFFE0D020, 0xFFE08020, 0xFFD02020, 0xFF808080]],
                          arrow)
    # block 8 (activeScreen): frames 30-45 are the 16 background tiles of GameCanvas.drawPanel(1-3), 120 x 38
    # each, laid two a row from the bottom of the screen, in the sheet's palettes 0-2
    # (134, 136, 139). The manager hub (134) is the club grounds: lawn stripes, paths, and a building for each
    # of the nine places (centred 28 left of MenuScreen.pageCoords, the name plate under it) and for save and quit
    ground = [1 + (y // 38) % 2 for y in range(304) for x in range(240)]
    for y in range(304):
        for x in range(240):
            if 84 <= y < 98 or 144 <= y < 158 or 204 <= y < 218 or 76 <= x < 84 or 156 <= x < 164:
                ground[y * 240 + x] = 3 if y < 230 else ground[y * 240 + x]
    places = [(cx, cy, 64, 44) for cy in (60, 120, 180) for cx in (40, 120, 200)] + [(164, 250, 72, 28)]
    for cx, cy, w, h in places:
        for y in range(cy - h // 2, cy + h // 2):
            for x in range(cx - w // 2, cx + w // 2):
                edge = x - cx in (-w // 2, w // 2 - 1) or y - cy in (-h // 2, h // 2 - 1)
                ground[y * 240 + x] = 5 if edge else 4 if y - cy < -h // 2 + 8 else 6
    # each building says which place it is (MenuScreen.firstRowOffsets); the first, PLAY MATCH or CONTINUE, a pitch
    words = string_table()
    glyphs = dict(zip(GLYPHS, font_glyphs()))
    for (cx, cy, w, h), sid in zip(places[1:], HUB_PLACES[1:]):
        name = words[sid]
        rows = [name] if len(name) < 9 else [name[:(len(name) + 1) // 2] + '-', name[(len(name) + 1) // 2:]]
        for k, row in enumerate(rows):
            width = sum(len(glyphs[c][0]) + 1 for c in row)
            text_pixels(row, 240, 304, cx - width // 2, cy - 7 * len(rows) + 4 + 14 * k, 5, 6, ground)
    for y in range(48, 79):
        for x in range(14, 66):
            ground[y * 240 + x] = 3 if y in (48, 78) or x in (14, 40, 65) or abs(x - 40) + abs(y - 63) == 6 else 2
    frames = [(0, 0, 8, 8)] * 30 + [(0, 0, 120, 38)] * 16 + [(0, 0, 8, 8)] * 114
    backdrop = sheet(frames, [[(a, 1, 0, 0)] for a in range(64)],
                     [[0, 0xFF1E6B2E, 0xFF257F37, 0xFFC8B898, 0xFF9A3A2A, 0xFF202020, 0xFFD8D0C0],
                      [0, 0xFF1C3F73, 0xFF234C8A, 0xFF6A7488, 0xFF4A2A4A, 0xFF101018, 0xFF8890A8],
                      [0, 0xFF3A3A3A, 0xFF454545, 0xFF7A7A70, 0xFF5A3A30, 0xFF181818, 0xFF9A9A90]],
                     lambda n: [ground[(((n - 30) // 2) * 38 + y) * 240 + ((n - 30) % 2) * 120 + x]
                                for y in range(38) for x in range(120)] if 30 <= n < 46 else None)
    # block 4 (backdrop): 108 the main menu's row highlight, 110/111 the small and large dialog boxes drawn at
    # (24, y + 86) by MenuScreen.drawPanel, 112 its left-aligned and 113 its centred button
    def box(w, h, fill=3):
        return [4 if x < 2 or y < 2 or x >= w - 2 or y >= h - 2 else fill for y in range(h) for x in range(w)]
    # (the buttons 3 px under their y, so that the label drawn 6 px under it sits in the middle; the centred one wide
    # enough for CANCEL)
    shapes = {108: ((0, -2, 240, 15), [5] * (240 * 15)), 110: ((0, 0, 192, 116), box(192, 116)),
              111: ((0, 0, 192, 166), box(192, 166)), 112: ((-2, 3, 44, 20), box(44, 20)),
              113: ((-26, 3, 52, 20), box(52, 20))}
    # 22 the plate under the name of the hub place at the cursor (GameCanvas.labelFont at (x, y + 25), the name
    # drawn centred at x - 28: MenuScreen.updateSelectedSlot, moveCursor)
    # (as frame 120: animation 22 plays it, animation 21 the blank 121), 22 and 21 a cell and the cell at the cursor
    # of the coach screen's choice of a player's training role (GameCanvas.updateDeckScreen, menuEnabled: the names at
    # (51 + 34 i, 112 + 28 row) on the box 48)
    # (a one-pixel edge from y + 27, round the name's letters from y + 31); the same labelFont marks the skills that
    # training raised (MenuScreen.updatePlayerInfo, at the value's right), so its inside lets the value under it show
    shapes[120] = ((-74, 2, 92, 14), [4 if x in (0, 91) or y in (0, 13) else 6 for y in range(14) for x in range(92)])
    shapes[22] = ((98, 63, 34, 26), box(34, 26))
    shapes[21] = ((98, 63, 34, 26), box(34, 26, 5))
    shapes[48] = ((12, 78, 216, 90), box(216, 90))
    # 12 the bar of the idle hint (GameCanvas.gameOverPanel's animation 12, MenuScreen.openResourceStream: its one or
    # two lines from y 256)
    shapes[12] = ((0, 253, 240, 32), box(240, 32))
    # 14 the box of the squad's player menu and its talk (MenuScreen.drawMenu, at (24, 70): up to six rows)
    shapes[14] = ((0, 0, 192, 128), box(192, 128))
    # 50 the box of the coach's card choice (GameCanvas.updateDeckScreen: the card's name at y 64, the cards from y 89)
    shapes[50] = ((12, 52, 216, 128), box(216, 128))
    # 49 the box of a player's card on the coach screen (GameCanvas.updateDeckScreen, detailOpen: his name at y 58, his
    # skills from y 73, his positions and his form from y 200)
    shapes[49] = ((12, 44, 216, 228), box(216, 228))
    # 51 a level of the manager profile not reached, 52 one reached (GameCanvas.updateFleetScreen, three at x 42 + 65 i)
    shapes[51] = ((0, 0, 26, 30), box(26, 30))
    shapes[52] = ((0, 0, 26, 30), [1 if x < 2 or y < 2 or x >= 24 or y >= 28 else 5 for y in range(30) for x in range(26)])
    # 66 the divider across the screen over and under a list (MenuScreen.drawDivider, the tactics' rating line at y
    # 218), 68 the bar behind the label at the cursor (MenuScreen.drawLabel, at (6, y - 3))
    shapes[66] = ((0, 0, 240, 2), [4] * 480)
    shapes[68] = ((0, 0, 228, 18), box(228, 18))
    # 71 the hub's menu list (right soft key, MenuScreen.updateSelectedSlot, at (0, 91): ten rows of 19 in the order
    # of the places, firstRowOffsets), 73 the row at the cursor (GameCanvas.navSpriteJ), 72 the names over it (70 is
    # the header that MenuScreen.drawKeyHint(.., 93, ..) paints at (0, -2) on the competitions: left blank)
    shapes[71] = ((0, 0, 128, 190), box(128, 190))
    shapes[73] = ((0, 0, 128, 19), [5] * (128 * 19))
    # 1 the cursor's row of the coach screen (GameCanvas.updateDeckScreen's detailPanel at the row's top: a name, his
    # role), 2 the upgrade's line of the manager profile and of the stadium (their detailPanel at y 4 and -43)
    shapes[1] = ((8, 54, 128, 44), box(128, 44, 0))
    shapes[2] = ((4, 236, 232, 19), box(232, 19, 0))
    # 93 forward, 94 back, 101 playing, 95 paused (blinking with the blank 96): the replay's state, drawn at (4, 304)
    # left of its progress bar (MenuScreen, 8388617)
    marks = {93: lambda x, y: x % 6 <= min(y, 10 - y), 94: lambda x, y: 5 - x % 6 <= min(y, 10 - y),
             101: lambda x, y: x // 2 <= min(y, 10 - y), 95: lambda x, y: x in (1, 2, 3, 7, 8, 9)}
    for n, inside in marks.items():
        shapes[n] = ((88, -16, 12, 11), [1 if inside(x, y) else 0 for y in range(11) for x in range(12)])
    names = [0] * (128 * 190)
    for k, sid in enumerate(HUB_PLACES):
        text_pixels(words[sid], 128, 190, 8, 19 * k + 4, 1, 2, names)
    shapes[72] = ((0, 0, 128, 190), names)
    dialogs = sheet([shapes[n][0] if n in shapes else (0, 0, 8, 8) for n in range(160)],
                    [[({21: 121, 22: 120}.get(a, a), 1, 0, 0)] for a in range(74)],
                    [[0, 0xFFFFFFFF, 0xFF000000, 0xFF17324F, 0xFFB8C8DC, 0xFF2F7A3B, 0x7017324F]],
                    lambda n: shapes[n][1] if n in shapes else None)
    # block 5 (boardSprite): 32 the rating star (MenuScreen.drawStepBar), 51-55 the flags of the five countries
    # on the league buttons of the club choice (MenuScreen.updateAndDraw, two buttons a country)
    star = ['.....#.....', '....###....', '....###....', '###########', '.#########.', '..#######..',
            '..#######..', '.####.####.', '.###...###.', '##.......##', '#.........#']
    flags = [lambda x, y: 2 if 10 <= x <= 13 or 10 <= y <= 13 else 1,            # white, red cross
             lambda x, y: 3 if 6 <= y < 18 else 2,                                # red, yellow, red
             lambda x, y: 4 if x < 8 else 1 if x < 16 else 2,                     # green, white, red
             lambda x, y: 6 if y < 8 else 2 if y < 16 else 3,                     # black, red, gold
             lambda x, y: 5 if x < 8 else 1 if x < 16 else 2]                     # blue, white, red
    board_shapes = {32: ((0, 0, 11, 11), [3 if ch == '#' else 0 for r in star for ch in r])}
    # 60 the axes of the charts (MenuScreen.drawChart, at (28, 72), the values' zero on y 245)
    board_shapes[60] = ((0, 0, 200, 176), [6 if x == 0 or y == 174 else 0 for y in range(176) for x in range(200)])
    # 0 the pitch the line-up's markers stand on (MenuScreen.drawCharacters, at (106, 78): its markers spread from x 87
    # to 240), its own goal at the foot
    board_shapes[0] = ((-19, 0, 153, 196), [1 if x in (0, 152) or y in (0, 97, 195) or 51 <= x <= 101 and y in (24, 171)
                                            or x in (51, 101) and (y < 24 or y > 171) else 4
                                            for y in range(196) for x in range(153)])
    for k, f in enumerate(flags):
        board_shapes[51 + k] = ((0, 0, 24, 24), [7 if x in (0, 23) or y in (0, 23) else f(x, y)
                                                  for y in range(24) for x in range(24)])
    # 20, 30, 31 the phone keys 0, * and # that a '~' and its key draw in a text (GameCanvas.drawText: at (x, y - 1),
    # 13 pixels wide): the inbox follows a player's name with the 0 that opens him, a club's with * (# the own club)
    for n, ch in ((20, '0'), (30, '*'), (31, '#')):
        key = [7 if x in (0, 11) or y in (0, 11) else 1 for y in range(12) for x in range(12)]
        text_pixels(ch, 12, 12, 3, -1, 6, 1, key)
        board_shapes[n] = ((0, 1, 12, 12), key)
    # 12 the mark in the box of the answer chosen (MenuScreen.drawMessageScreen: the boxes drawn 10 x 10 at its x, y)
    board_shapes[12] = ((0, 0, 11, 11), [3 if 2 <= x <= 8 and 2 <= y <= 8 else 0 for y in range(11) for x in range(11)])
    # 27, 28, 29 the inbox's envelopes (MenuScreen.drawMessageScreen): read (grey), waiting for an answer (red fold),
    # unread (white)
    for n, fill, fold in ((27, 7, 6), (28, 1, 2), (29, 1, 6)):
        board_shapes[n] = ((0, 0, 12, 9), [6 if x in (0, 11) or y in (0, 8) else fold if y == min(x, 11 - x) * 2 // 3
                                           else fill for y in range(9) for x in range(12)])
    # 11 and 10 the ball that marks a player's goal, two for two goals, in the paused match's line-up instead of his
    # position (MenuScreen.drawCharacters, his Piece.level)
    ball = ['  ####  ', ' #....# ', '#..##..#', '#.####.#', '#.####.#', '#..##..#', ' #....# ', '  ####  ']
    pen = {'#': 6, '.': 1, ' ': 0}
    board_shapes[11] = ((0, 0, 8, 8), [pen[ch] for r in ball for ch in r])
    board_shapes[10] = ((0, 0, 17, 8), [pen[(ball[y] + ' ' + ball[y])[x]] for y in range(8) for x in range(17)])
    board = sheet([board_shapes[n][0] if n in board_shapes else (0, 0, 8, 8) for n in range(160)],
                  [[(a, 1, 0, 0)] for a in range(64)],
                  [[0, 0xFFFFFFFF, 0xFFD02020, 0xFFF0C020, 0xFF209040, 0xFF2040C0, 0xFF101010, 0xFF303030]],
                  lambda n: board_shapes[n][1] if n in board_shapes else None)
    # block 9 (menuSprite): 0-11 the coach's training cards and 12 a locked one (GameCanvas.updateDeckScreen), 14 and
    # 15 the markers of the positions screen, 20/21 the line-up's player markers with their fitness bars 19/18 over
    # them (MenuScreen.drawCharacters: 21 and 18 a player in his position), 16/17 the cursor around a marker
    menu_shapes = {}
    for n in range(13):
        menu_shapes[n] = ((0, 0, 28, 40), [1 if x in (0, 27) or y in (0, 39) else 3 + n % 6 if n < 12 else 9
                                           for y in range(40) for x in range(28)])
    # (the fitness bar of a player in his position is yellow, to stand out from the green pitch)
    for n, colour in ((14, 1), (15, 10), (18, 10), (19, 6), (20, 2), (21, 2)):
        menu_shapes[n] = ((0, 0, 10, 12), [colour] * 120)
    for n in (16, 17):
        menu_shapes[n] = ((0, 0, 14, 16), [10 if x in (0, 13) or y in (0, 15) else 0 for y in range(16) for x in range(14)])
    menu = sheet([menu_shapes[n][0] if n in menu_shapes else (0, 0, 8, 8) for n in range(160)],
                 [[(a, 1, 0, 0)] for a in range(64)],
                 [[0, 0xFFFFFFFF, 0xFF202020, 0xFFD02020, 0xFF20A040, 0xFF2040D0, 0xFFF08020, 0xFF8020A0, 0xFF20A0A0,
                   0xFF808080, 0xFFF0D020]],
                 lambda n: menu_shapes[n][1] if n in menu_shapes else None)
    # block 10 (cardSprite): 0-3 the trophies of the office's trophy page (GameCanvas.drawSprite, standing on y 192 at
    # x 120: league, cup, Europe, super cup), 4-7 the sparkles around them
    card_shapes = {n: ((-18, -48, 36, 48), cup(36, 48, 1, 2)) for n in range(4)}
    for n in range(4, 8):
        card_shapes[n] = ((-2, -2, 5, 5), [3 if x == 2 or y == 2 else 0 for y in range(5) for x in range(5)])
    cards = sheet([card_shapes[n][0] if n in card_shapes else (0, 0, 8, 8) for n in range(16)],
                  [[(a, 1, 0, 0)] for a in range(16)],
                  [[0, 0xFFF0C020, 0xFF906010, 0xFFFFFFFF]],
                  lambda n: card_shapes[n][1] if n in card_shapes else None)
    # block 7 (backgroundSprite): the competitions' icons on the competitions grid and at a bracket's final
    # (MenuScreen.updateGridMenu, GameCanvas.drawBracket): 0 the European cup, 1 the national cup, 2 the super cup, 9
    # the extra one; small cups of 24x24 in gold, silver and bronze
    icon_shapes = {n: ((0, 0, 24, 24), cup(24, 24, c, c)) for n, c in ((0, 1), (1, 2), (2, 3), (9, 1))}
    trophies = sheet([icon_shapes[n][0] if n in icon_shapes else (0, 0, 8, 8) for n in range(16)],
                     [[(a, 1, 0, 0)] for a in range(16)],
                     [[0, 0xFFF0C020, 0xFFC8C8D0, 0xFFC08040]],
                     lambda n: icon_shapes[n][1] if n in icon_shapes else None)
    blocks = [title, hud, icons, blank_sheet(), dialogs, board, arrow, trophies, backdrop, menu, cards] + \
             [blank_sheet() for _ in range(11, 14)]
    return archive(blocks)


def club_logos():
    """/4 blocks 0-4: the club badges of each country (GameCanvas.drawGlyph), one 21x14 badge a club, stacked
    top to bottom in club order over both of the country's leagues: the home colours, split, in a dark frame."""
    leagues, clubs = [], []
    for l in lines('clubs.txt'):
        f = l.split(';')
        if f[0] == 'L':
            leagues.append(int(f[3]))
        else:
            clubs.append(f[1:])
    rgb = [((c >> 16) & 255, (c >> 8) & 255, c & 255, 255) for c in CLASSES]
    out, t = [], 0
    for k in range(5):
        n = leagues[2 * k] + leagues[2 * k + 1]
        rows = []
        for club in clubs[t:t + n]:
            b = bytes.fromhex(club[3])
            a, c = rgb[b[0] >> 4], rgb[b[0] & 15]
            if a == c:
                c = rgb[1] if a != rgb[1] else rgb[0]
            for y in range(14):
                rows.append([(16, 16, 16, 255) if x in (0, 20) or y in (0, 13) else
                             (a if (x < 10) != (y > 9 and 5 <= x <= 15) else c) for x in range(21)])
        out.append(png(21, 14 * n, rows))
        t += n
    return out


def png_archive():
    # /4: blocks 0-4 the club badges, 5 the weather overlay (transparent placeholder), 6 the loading splash
    def clear(w, h):
        return png(w, h, [[(0, 0, 0, 0)] * w for _ in range(h)])
    w, h = 160, 40
    px = [0] * (w * h)
    text_pixels('GLOFT RM10', w, h, 38, 12, 1, 2, px)
    cols = [(20, 60, 30, 255), (255, 255, 255, 255), (0, 0, 0, 255)]
    splash = png(w, h, [[cols[px[y * w + x]] for x in range(w)] for y in range(h)])
    return archive(club_logos() + [clear(40, 20), splash])


# ---------------------------------------------------------------- /5 pitch tile maps and /6 tile sets
COLS, ROWS = 180, 88


def match_maps_archive():
    """/5: four layers (blocks 0/2, 12/14, 9/11, 6/8): tile bytes (180 x 88, 255 = none) and flip bits.
    Layer 0 is the pitch of /6 image 0 (tile 0 grass, tile 1 line); the other layers are empty."""
    ground = bytearray(COLS * ROWS)
    for r in range(ROWS):
        for c in range(COLS):
            line = r in (4, ROWS - 5) and 10 <= c < COLS - 10 or c in (10, COLS // 2, COLS - 11) and 4 <= r < ROWS - 4
            ground[r * COLS + c] = 1 if line else 0
    empty = bytes([255]) * (COLS * ROWS)
    flips = bytes(COLS * ROWS // 4)
    blocks = [b'\0'] * 15
    blocks[0], blocks[2] = bytes(ground), flips
    for t, f in ((12, 14), (9, 11), (6, 8)):
        blocks[t], blocks[f] = empty, flips
    return archive(blocks)


def tiles_archive():
    """/6: four tile sets, 24 tiles of 12x12 a row, four palettes (lighting variants)."""
    w, h = 288, 12
    px = [1 if x >= 12 and x < 24 else 0 for y in range(h) for x in range(w)]
    pals = [[0xFF208030, 0xFFF0F0F0], [0xFF1C7028, 0xFFE0E0E0], [0xFF186020, 0xFFD0D0D0], [0xFF2A9038, 0xFFFFFFFF]]
    return archive([tile_image(w, h, pals, px) for _ in range(4)])


# ---------------------------------------------------------------- /7 sounds
def midi(notes):
    trk = b''
    for n in notes:
        trk += bytes([0, 0x90, n, 100, 0x60, 0x80, n, 0])
    trk += b'\0\xff\x2f\0'
    return b'MThd' + struct.pack('>IHHH', 6, 0, 1, 96) + b'MTrk' + struct.pack('>I', len(trk)) + trk


def wav(freq, ms):
    n = 8000 * ms // 1000
    data = bytes(200 if (i * freq * 2 // 8000) % 2 else 56 for i in range(n))
    return (b'RIFF' + struct.pack('<I', 36 + n) + b'WAVEfmt ' + struct.pack('<IHHIIHH', 16, 1, 1, 8000, 8000, 1, 8)
            + b'data' + struct.pack('<I', n) + data)


def sounds_archive():
    """/7 blocks: 0-4 short effects (WAV), 5-9 jingles and music (MIDI); see GameCanvas.loadMusic."""
    return archive([wav(880, 40), wav(660, 40), wav(440, 120), wav(330, 120), wav(990, 80),
                    midi([60, 64, 67]), midi([67, 64, 60]), midi([60, 62, 64, 65, 67]),
                    midi([60, 64, 67, 72, 67, 64, 60]), midi([72, 67, 64])])


# ---------------------------------------------------------------- /1 football database
def utf(s):
    # the reader (GameCanvas.readUtf8) takes ASCII and the two-byte form
    out = bytearray()
    for c in s:
        v = ord(c)
        out += bytes([v]) if v < 0x80 else bytes([0xC0 | v >> 6, 0x80 | v & 0x3F])
    return bytes(out)


class Pool:
    def __init__(self):
        self.data, self.at = bytearray(), {}

    def ref(self, s):
        b = utf(s)
        if s not in self.at:
            self.at[s] = len(self.data)
            self.data += b
        return struct.pack('>HB', self.at[s], len(b))


def database_archive():
    leagues, clubs, managers = [], [], []
    for l in lines('clubs.txt'):
        f = l.split(';')
        if f[0] == 'L':
            leagues.append((f[1], int(f[2]), int(f[3])))
        else:
            clubs.append(f[1:])
    names = {}
    for l in lines('names.txt'):
        k, v = l.split(':', 1)
        names[k] = v.split()
    assert len(leagues) == 10 and sum(n for _, _, n in leagues) == len(clubs) == 204
    rnd = Rand(2009)
    pool = Pool()
    # the nations of names.txt's order, named as the game's strings name them (the scouts' countries)
    words = string_table()
    nation_names = [words[i] for i in (1016, 1017, 1018, 429, 430, 431, 432)] + ['BRAZIL', 'ARGENTINA', 'SWEDEN']
    # players: 21 a club, the first eleven (the line-up) fit for a 4-4-2 (goalkeeper, right back, two centre backs,
    # left back, right, two centre and left midfielders, two strikers), then the bench; then 40 free agents. Position bits (MenuScreen.classifyUnit, strings 806-819): 0 GK, 1 CB, 2 RB, 3 LB, 4 RWB, 5 LWB,
    # 6 DM, 7 CM, 8 RM, 9 LM, 10 AM, 11 RW, 12 LW, 13 ST.
    # Byte 8 contract end (year - 2000: the season starting that year is its last, 2009 the first), 9 nation,
    # 10 shirt number, 11-14 position bit (GameCanvas.classifyUnit),
    # 15-22 attributes 10-99 (0 outfield, 1 goalkeeping, 5 defence), then the bytes below.
    squad = [0, 2, 1, 1, 3, 8, 7, 7, 9, 13, 13, 0, 4, 5, 2, 6, 10, 11, 12, 13, 13]
    b1, wages = bytearray(), [0] * 205
    first_div = [k for k, (_, _, n) in enumerate(leagues) if k % 2 == 0]
    league_of = [k for k, (_, _, n) in enumerate(leagues) for _ in range(n)]
    for p in range(204 * 21 + 40):
        t = p // 21
        base = 40 if t >= 204 else (46 if league_of[t] in first_div else 38) - t % 20 // 4
        pos = squad[p % 21] if t < 204 else rnd.next(0, 13)
        first = rnd.next(0, len(names['first']) - 1)
        # the game names a player by his first name alone: no two of a squad share one (the next name of the list)
        squad_names = [] if p % 21 == 0 else squad_names
        while t < 204 and names['first'][first] in squad_names:
            first = (first + 1) % len(names['first'])
        squad_names.append(names['first'][first])
        rec = pool.ref(names['first'][first])
        rnd.next(0, len(names['last']) - 1)     # the draw a surname took, kept so that the data after it stays as it is
        # birth date: (year - 1960) << 9 | month << 5 | day; free agents keep 2008 - year (GameCanvas.getAge)
        year = rnd.next(1975, 1991)
        birth = (year - 1960 if t < 204 else 2008 - year) << 9 | rnd.next(1, 12) << 5 | rnd.next(1, 28)
        contract, nation = rnd.next(9, 13), rnd.next(0, 9)
        # the second name is the nation's (GameCanvas.getItemNameTyped: the player page, the scouts' search by
        # nation against strings 1016-1018 and 429-432, the clubs' preference for their own country's players)
        rec += pool.ref(nation_names[nation])
        rec += struct.pack('>H', birth) + bytes([contract, nation, p % 21 + 1])
        rec += struct.pack('>i', 1 << pos)
        trait = 1 << rnd.next(0, 7) if rnd.next(0, 9) < 2 else 0
        att = []
        for a in range(8):
            # attribute 1 is goalkeeping, attribute 0 the outfield skill: the game counts the higher one
            low = a == 1 and pos != 0 or a == 0 and pos == 0
            att.append(max(10, min(99, base + rnd.next(-8, 8) - (25 if low else 0))))
        # the monthly wage that GameCanvas.computeValue(j, true) makes of them is kept inside a signed short
        while True:
            total = max(att[0], att[1]) + sum(att[2:])
            wage = total * total * 30 // (2009 - year) * (3 if trait else 2) // 2 * 3 // 12
            if wage < 30000:
                break
            att = [max(10, v - 2) for v in att]
        wages[min(t, 204)] += wage
        rec += bytes(att)
        # 23 look (skin, hair, hair style), 24 experience (points) and 25 weight (kg) as the player page shows them, 26
        # skill bits (a special skill, strings 13-21), 27 potential (low nibble)
        rec += bytes([rnd.next(0, 255) & 0xF7, rnd.next(0, 99), rnd.next(60, 94), trait, rnd.next(2, 8)])
        assert len(rec) == 28
        b1 += rec
    # league entries (name, country, club count), then the club records of 27 bytes: name, short name,
    # stadium level, wage budget (monthly, over the squad's wages) and money / 10, kit nibbles, tactic style, then
    # five rivals (GameCanvas.getSlotNames, -1 none): the clubs before and after it in its league
    # the code byte is the index of the league's first club (GameCanvas.labelCodes: findGlyphSlot, initBucket)
    b0, first, starts = bytearray(), 0, []
    for name, code, n in leagues:
        b0 += pool.ref(name) + bytes([first, n])
        starts.append(first)
        first += n
    b3_index, b3_text = bytearray(), bytearray()
    for t, (name, short, stadium, colours, style, money) in enumerate(clubs):
        rec = pool.ref(name) + short.encode()[:3].ljust(3, b' ') + bytes([int(stadium)])
        rec += struct.pack('>HH', min(32000, wages[t] * 11 // 10), int(money) // 10)
        start, size = starts[league_of[t]], leagues[league_of[t]][2]
        rivals = [start + (t - start + d) % size for d in (-1, 1)] + [-1] * 3
        rec += bytes.fromhex(colours) + bytes([int(style), 0]) + struct.pack('>5h', *rivals)
        assert len(rec) == 27
        b0 += rec
        mgr = names['first'][rnd.next(0, len(names['first']) - 1)][0] + '. ' + \
            names['last'][rnd.next(0, len(names['last']) - 1)]
        while mgr in managers:
            # no two managers share a name (the manager ranking lists them all): the next initial
            mgr = chr((ord(mgr[0]) - 64) % 26 + 65) + mgr[1:]
        managers.append(mgr)
        b3_index += struct.pack('>HB', len(b3_text), len(mgr))
        b3_text += mgr.encode()
    # block 4: 36 staff (name, nation, wage, grade, 11 skill flags); block 6: 20 scouts. Their names are an initial
    # and a surname, as the managers', to fit the staff lists' name column (about 85 pixels)
    nations = names['nation']
    b4, b4_text = bytearray(), Pool()
    for i in range(36):
        nm = names['first'][rnd.next(0, 40)][0] + '. ' + names['last'][rnd.next(0, 60)]
        flags = [1 if (i + k) % 4 == 0 else 0 for k in range(11)]
        b4 += b4_text.ref(nm) + nations[i % len(nations)].encode() + bytes([rnd.next(5, 60), rnd.next(1, 5)]) + \
            bytes(flags)
    b6, b6_text = bytearray(), Pool()
    for i in range(20):
        nm = names['first'][rnd.next(0, 40)][0] + '. ' + names['last'][rnd.next(0, 60)]
        b6 += b6_text.ref(nm) + bytes([rnd.next(5, 40), rnd.next(1, 5), rnd.next(1, 5), rnd.next(1, 5)]) + \
            nations[(i + 3) % len(nations)].encode() + b'\0'
    # block 5: ageing table, 32 profiles x ages 16..40
    b5 = bytes(min(99, max(0, 2 * (a - 12) + p % 4 * 3 - 10)) for p in range(32) for a in range(16, 41))
    # block 7: sections 0 (cup bracket: round starts in the 32-byte board) and 1 (bracket line spacing)
    s0 = bytes([5, 0, 16, 24, 28, 30])
    s1 = bytes([9]) + struct.pack('>9h', 1, 2, 4, 8, 20, 40, 80, 160, 320)
    # header: the section count, then an end offset per section (loadSection skips the whole header)
    b7 = struct.pack('>HHH', 2, len(s0), len(s0) + len(s1)) + s0 + s1
    # blocks 8 and 9: formations, three variants of each shape. Record: index, the label digits and the
    # variant letter (bytes 1-4, drawn as "4-4-2 A"), then the places of the ten outfield players on the
    # formation grid of GameState (row * 5 + column; rows 0 defence ... 4 attack, columns 0 left ... 4 right)
    shapes = [('442', [0, 1, 3, 4, 10, 11, 13, 14, 21, 23], [0, 1, 3, 4, 7, 10, 14, 17, 21, 23],
               [0, 1, 3, 4, 10, 11, 13, 14, 20, 24]),
              ('433', [0, 1, 3, 4, 11, 12, 13, 20, 22, 24], [0, 1, 3, 4, 7, 11, 13, 20, 22, 24],
               [0, 1, 3, 4, 11, 13, 17, 20, 22, 24]),
              ('352', [1, 2, 3, 10, 11, 12, 13, 14, 21, 23], [1, 2, 3, 5, 9, 11, 12, 13, 21, 23],
               [1, 2, 3, 7, 10, 14, 16, 18, 21, 23]),
              ('451', [0, 1, 3, 4, 10, 11, 12, 13, 14, 22], [0, 1, 3, 4, 6, 8, 10, 14, 17, 22],
               [0, 1, 3, 4, 10, 14, 16, 17, 18, 22]),
              ('532', [0, 1, 2, 3, 4, 11, 12, 13, 21, 23], [1, 2, 3, 5, 9, 11, 12, 13, 21, 23],
               [0, 1, 2, 3, 4, 7, 16, 18, 21, 23]),
              ('343', [1, 2, 3, 10, 11, 13, 14, 20, 22, 24], [1, 2, 3, 5, 9, 11, 13, 20, 22, 24],
               [1, 2, 3, 10, 12, 14, 17, 20, 22, 24])]
    b8, b9 = bytearray([len(shapes) * 3]), bytearray([len(shapes) * 3])
    for i, (label, *variants) in enumerate(shapes):
        for v, places in enumerate(variants):
            rec = bytes([i * 3 + v]) + label.encode() + b'ABC'[v:v + 1] + bytes(places)
            b8 += rec.ljust(67, b'\0')
            b9 += bytes([int(label[0]), int(label[1]), int(label[2]), v]).ljust(10, b'\0')
    # block 12: news templates read by GameCanvas.queueStageEvents/stashName: 135 rows of 64 bytes (the 59
    # snapshot flags the event sets, the value, the condition, the text's offset and length), then the texts. A
    # snapshot takes the rows whose flags equal it, where the condition allows the competition (stage: 1 always, 2
    # league only, 3 not friendlies, 4 cups). The value is the message's sender (MenuScreen.drawMessageScreen: string
    # 945 + value - 1, 1 the agent, 2 the press; a press row of event 110 gets a slot 0-3 and the sender 1015 + slot).
    # A row for each flag set a recordNews call can make: 108 a training injury (KEY_PLAYER, KEY_CLUB); 109 before
    # a match, 110 after it (KEY_CLUB, TEAM_B the opponent; 110's PLAYER_NAME is read from club 0's squad,
    # getPageSlot(0, ...), so no text names him): 2 win, 3 defeat, 4 draw, 7 the opponent ahead in the table, 8 top
    # three, 9-15 table places, 29-33 runs, 34-36 squad strengths, 37 a rival, 38-41 scores, 42 43 possession, 44 a
    # player's two goals (53 in round 13), 45 one goal at most, 46-48 shots, 49 one conceded, 54 55 the fans, 56
    # money short, 58 the season's end on the board's target, 16 19 the best player; 113 bid (and loan, 26 choice 2,
    # which no caller passes), 115 refused, 116 agreed; 117, 118 (an injury in a match) and 119 (money short) have no
    # caller: their texts name KEY_CLUB only
    news, news_text = bytearray(), Pool()
    for flags, sender, cond, text in (
            ((5, 16, 20, 24), 2, 1, 'KEY_CLUB MAKES AN OFFER TO TEAM_B FOR PLAYER_NAME.'),
            ((5, 16, 20, 24, 25), 2, 1, 'KEY_CLUB ASKS TEAM_B TO LOAN PLAYER_NAME.'),
            ((16, 22, 24), 1, 1, 'PLAYER_NAME TURNS DOWN THE CONTRACT.'),
            ((5, 16, 21, 24, 51), 1, 1, 'KEY_PLAYER ACCEPTS THE CONTRACT OF KEY_CLUB. CONFIRM THE TRANSFER?'),
            ((5, 16, 20, 24, 26), 2, 1, 'KEY_CLUB MAKES AN OFFER TO TEAM_B FOR PLAYER_NAME.'),
            ((16, 17, 50), 2, 1, 'KEY_PLAYER IS INJURED IN TRAINING AND WILL MISS THE NEXT MATCHES OF KEY_CLUB.'),
            ((0, 5, 7, 33), 2, 2, 'KEY_CLUB HAS NOT WON IN FIVE LEAGUE MATCHES AND NOW MEETS TEAM_B, WHICH IS HIGHER IN THE '
                                  'LEAGUE.'),
            ((0, 5, 7, 36), 2, 2, 'TEAM_B IS AHEAD OF KEY_CLUB IN THE LEAGUE, BUT KEY_CLUB HAS THE STRONGER SQUAD.'),
            ((0, 5, 15), 2, 2, 'KEY_CLUB IS ONLY ONE OR TWO POINTS CLEAR OF THE BOTTOM THREE BEFORE THE MATCH AGAINST '
                               'TEAM_B.'),
            ((0, 5, 14), 2, 2, 'KEY_CLUB IS ONE OR TWO POINTS BEHIND THE TOP PLACES BEFORE THE MATCH AGAINST TEAM_B.'),
            ((0, 5, 13), 2, 2, 'KEY_CLUB IS CLOSE TO THE BOTTOM THREE AND NEEDS POINTS AGAINST TEAM_B.'),
            ((0, 2, 5, 6, 36), 2, 3, 'KEY_CLUB IS ON A WINNING RUN AND IS THE FAVOURITE AGAINST TEAM_B.'),
            ((0, 3, 4, 5, 6, 9, 35, 36), 2, 3, 'KEY_CLUB HAS NOT WON ITS LAST LEAGUE MATCH AND WANTS A WIN AGAINST TEAM_B.'),
            ((0, 3, 4, 5, 6, 9, 33, 35, 36), 2, 2, 'KEY_CLUB HAS NOT WON IN FIVE LEAGUE MATCHES. THE PRESSURE IS ON BEFORE '
                                                   'THE MATCH AGAINST TEAM_B.'),
            ((1, 8), 2, 2, 'KEY_CLUB IS IN THE TOP THREE OF THE LEAGUE.'),
            ((1, 2, 5, 56), 2, 1, 'KEY_CLUB BEATS TEAM_B, BUT THE MONEY OF THE CLUB IS RUNNING LOW.'),
            ((1, 2, 5, 44), 2, 1, 'A PLAYER OF KEY_CLUB SCORES TWICE IN THE WIN OVER TEAM_B.'),
            ((1, 2, 5, 44, 53), 2, 1, 'A PLAYER OF KEY_CLUB SCORES TWICE IN THE WIN OVER TEAM_B IN ROUND 13.'),
            ((1, 2, 5, 8), 2, 2, 'KEY_CLUB BEATS TEAM_B AND MOVES INTO THE TOP THREE.'),
            ((1, 2, 5, 8, 16, 19), 2, 2, 'WITH THE BEST PLAYER ON THE PITCH, KEY_CLUB BEATS TEAM_B AND MOVES INTO THE '
                                         'TOP THREE.'),
            ((1, 2, 5, 8, 56), 2, 2, 'KEY_CLUB BEATS TEAM_B AND MOVES INTO THE TOP THREE, BUT MONEY IS RUNNING LOW.'),
            ((1, 2, 5, 8, 16, 19, 56), 2, 2, 'WITH THE BEST PLAYER ON THE PITCH, KEY_CLUB BEATS TEAM_B AND MOVES INTO '
                                             'THE TOP THREE, BUT MONEY IS RUNNING LOW.'),
            ((1, 2, 5, 8, 44), 2, 2, 'A PLAYER OF KEY_CLUB SCORES TWICE AGAINST TEAM_B. THE WIN TAKES THE CLUB '
                                     'INTO THE TOP THREE.'),
            ((1, 2, 5, 8, 16, 19, 44), 2, 2, 'WITH THE BEST PLAYER ON THE PITCH AND TWO GOALS FROM ONE PLAYER, '
                                             'KEY_CLUB BEATS TEAM_B AND MOVES INTO THE TOP THREE.'),
            ((1, 2, 5, 8, 44, 53), 2, 2, 'A PLAYER OF KEY_CLUB SCORES TWICE AGAINST TEAM_B IN ROUND 13. THE WIN TAKES '
                                         'THE CLUB INTO THE TOP THREE.'),
            ((1, 2, 5, 8, 16, 19, 44, 53), 2, 2, 'WITH THE BEST PLAYER ON THE PITCH AND TWO GOALS FROM ONE PLAYER, '
                                                 'KEY_CLUB BEATS TEAM_B IN ROUND 13 AND MOVES INTO THE TOP THREE.'),
            ((1, 2, 5, 11), 2, 2, 'KEY_CLUB BEATS TEAM_B AND CLIMBS OUT OF THE BOTTOM THREE.'),
            ((1, 2, 5, 47), 2, 1, 'KEY_CLUB SHOOTS TEN TIMES OR MORE AND BEATS TEAM_B.'),
            ((1, 2, 5, 42, 47), 2, 1, 'KEY_CLUB HAS MOST OF THE BALL, SHOOTS TEN TIMES OR MORE AND BEATS TEAM_B.'),
            ((1, 2, 5, 48), 2, 1, 'KEY_CLUB BEATS TEAM_B WITH FEWER THAN FIVE SHOTS.'),
            ((1, 2, 5, 49), 2, 1, 'KEY_CLUB BEATS TEAM_B, WHICH SCORES ONLY ONCE.'),
            ((1, 2, 5, 34), 2, 1, 'KEY_CLUB BEATS THE STRONGER TEAM_B.'),
            ((1, 2, 5, 35), 2, 1, 'KEY_CLUB BEATS TEAM_B, A SIDE OF THE SAME LEVEL.'),
            ((1, 2, 5, 35, 42), 2, 1, 'KEY_CLUB HAS MOST OF THE BALL AND BEATS TEAM_B, A SIDE OF THE SAME LEVEL.'),
            ((1, 2, 5, 31), 2, 2, 'FIVE WINS IN A ROW FOR KEY_CLUB AFTER THE MATCH AGAINST TEAM_B.'),
            ((1, 2, 5, 42), 2, 1, 'KEY_CLUB HAS MOST OF THE BALL AND BEATS TEAM_B.'),
            ((1, 2, 5, 38), 2, 1, 'KEY_CLUB BEATS TEAM_B BY THREE GOALS OR MORE.'),
            ((1, 2, 5, 38, 49), 2, 1, 'KEY_CLUB BEATS TEAM_B BY THREE GOALS OR MORE AND CONCEDES ONLY ONE.'),
            ((1, 2, 5, 37, 39), 2, 1, 'KEY_CLUB BEATS ITS RIVAL TEAM_B BY ONE OR TWO GOALS.'),
            ((1, 2, 5, 39, 40), 2, 1, 'KEY_CLUB BEATS TEAM_B 1-0.'),
            ((1, 2, 5, 39, 40, 48), 2, 1, 'KEY_CLUB BEATS TEAM_B 1-0 WITH FEWER THAN SIX SHOTS.'),
            ((1, 2, 5, 35, 39), 2, 1, 'KEY_CLUB BEATS TEAM_B, A SIDE OF THE SAME LEVEL, BY ONE OR TWO GOALS.'),
            ((1, 2, 5, 16, 19), 2, 1, 'WITH THE BEST PLAYER ON THE PITCH, KEY_CLUB BEATS TEAM_B.'),
            ((1, 2, 5, 58), 2, 2, 'KEY_CLUB WINS THE LAST LEAGUE MATCH OF THE SEASON AND FINISHES WHERE THE BOARD '
                                  'WANTED.'),
            ((1, 4, 5, 42), 2, 1, 'KEY_CLUB HAS MOST OF THE BALL BUT ONLY DRAWS WITH TEAM_B.'),
            ((1, 4, 5, 54, 55), 2, 3, 'THE FANS OF KEY_CLUB WANTED MORE THAN A COUNTER-ATTACKING DRAW AGAINST TEAM_B.'),
            ((1, 4, 5, 34), 2, 1, 'KEY_CLUB HOLDS THE STRONGER TEAM_B TO A DRAW.'),
            ((1, 4, 5, 34, 49), 2, 1, 'KEY_CLUB HOLDS THE STRONGER TEAM_B TO A 1-1 DRAW.'),
            ((1, 4, 5, 46), 2, 1, 'TEAM_B SHOOTS TEN TIMES OR MORE, BUT KEY_CLUB HOLDS ON FOR A DRAW.'),
            ((1, 4, 5, 39, 46), 2, 1, 'TEAM_B SHOOTS TEN TIMES OR MORE IN A HIGH-SCORING DRAW WITH KEY_CLUB.'),
            ((1, 4, 5, 48), 2, 1, 'KEY_CLUB DRAWS WITH TEAM_B WITH FEWER THAN SIX SHOTS.'),
            ((1, 4, 5, 48, 49), 2, 1, 'KEY_CLUB DRAWS 1-1 WITH TEAM_B WITH FEWER THAN SIX SHOTS.'),
            ((1, 4, 5, 7), 2, 2, 'KEY_CLUB DRAWS WITH TEAM_B, WHICH IS AHEAD OF IT IN THE LEAGUE.'),
            ((1, 4, 5, 14), 2, 2, 'KEY_CLUB DRAWS WITH TEAM_B AND IS ONE OR TWO POINTS BEHIND THIRD PLACE.'),
            ((1, 4, 5, 12), 2, 2, 'KEY_CLUB DRAWS WITH TEAM_B AND KEEPS ITS PLACE IN THE LEAGUE.'),
            ((1, 4, 5, 36), 2, 1, 'KEY_CLUB IS HELD TO A DRAW BY THE WEAKER TEAM_B.'),
            ((1, 4, 5, 36, 37), 2, 1, 'KEY_CLUB IS HELD TO A DRAW BY ITS WEAKER RIVAL TEAM_B.'),
            ((1, 4, 5, 47), 2, 1, 'KEY_CLUB SHOOTS TEN TIMES OR MORE BUT ONLY DRAWS WITH TEAM_B.'),
            ((1, 4, 5, 9), 2, 2, 'KEY_CLUB DRAWS WITH TEAM_B AND STAYS NEAR THE BOTTOM OF THE LEAGUE.'),
            ((1, 4, 5, 9, 32), 2, 2, 'FIVE MATCHES WITHOUT A WIN: KEY_CLUB DRAWS WITH TEAM_B AND STAYS NEAR THE '
                                     'BOTTOM.'),
            ((1, 3, 5, 34, 45), 2, 1, 'KEY_CLUB SCORES ONE GOAL AT MOST AND LOSES TO THE STRONGER TEAM_B.'),
            ((1, 3, 5, 54, 55), 2, 3, 'THE FANS OF KEY_CLUB ARE UNHAPPY AFTER THE DEFEAT BY TEAM_B.'),
            ((1, 3, 5, 32), 2, 2, 'KEY_CLUB LOSES TO TEAM_B: FIVE DEFEATS IN A ROW.'),
            ((1, 3, 5, 9, 32), 2, 2, 'FIVE DEFEATS IN A ROW: KEY_CLUB LOSES TO TEAM_B AND IS NEAR THE BOTTOM.'),
            ((1, 3, 5, 9), 2, 2, 'KEY_CLUB LOSES TO TEAM_B AND IS NEAR THE BOTTOM OF THE LEAGUE.'),
            ((1, 3, 5, 39), 2, 1, 'KEY_CLUB LOSES A CLOSE MATCH TO TEAM_B.'),
            ((1, 3, 5, 39, 41), 2, 1, 'KEY_CLUB CONCEDES THREE GOALS OR MORE AND LOSES TO TEAM_B.'),
            ((1, 3, 5, 39, 46), 2, 1, 'KEY_CLUB LOSES A CLOSE MATCH TO TEAM_B, WHICH HAS MANY SHOTS.'),
            ((1, 3, 5, 45), 2, 1, 'KEY_CLUB SCORES ONE GOAL AT MOST AND LOSES TO TEAM_B.'),
            ((1, 3, 5, 43, 45), 2, 1, 'KEY_CLUB HAS LITTLE OF THE BALL, SCORES ONE GOAL AT MOST AND LOSES TO TEAM_B.'),
            ((1, 3, 5, 43), 2, 1, 'KEY_CLUB HAS LITTLE OF THE BALL AND LOSES TO TEAM_B.'),
            ((1, 3, 5, 49), 2, 1, 'KEY_CLUB LOSES 1-0 TO TEAM_B.'),
            ((1, 3, 5, 48, 49), 2, 1, 'KEY_CLUB SHOOTS MORE THAN SIX TIMES BUT LOSES 1-0 TO TEAM_B.'),
            ((1, 3, 5, 7), 2, 2, 'KEY_CLUB LOSES TO TEAM_B, WHICH IS AHEAD OF IT IN THE LEAGUE.'),
            ((1, 3, 5, 10), 2, 2, 'KEY_CLUB LOSES TO TEAM_B AND IS NO LONGER TOP OF THE LEAGUE.'),
            ((1, 3, 5, 30), 2, 2, 'THE RUN OF FIVE MATCHES WITHOUT DEFEAT OF KEY_CLUB ENDS AGAINST TEAM_B.'),
            ((1, 3, 5, 29), 2, 2, 'THE RUN OF FIVE WINS OF KEY_CLUB ENDS AGAINST TEAM_B.'),
            ((1, 3, 5, 47), 2, 1, 'KEY_CLUB SHOOTS TEN TIMES OR MORE BUT LOSES TO TEAM_B.'),
            ((1, 3, 5, 36), 2, 1, 'KEY_CLUB LOSES TO THE WEAKER TEAM_B.'),
            ((1, 3, 5, 37), 2, 1, 'KEY_CLUB LOSES TO ITS RIVAL TEAM_B.'),
            ((1, 3, 5, 48), 2, 1, 'KEY_CLUB SHOOTS FEWER THAN SIX TIMES AND LOSES TO TEAM_B.'),
            ((1, 3, 5, 46), 2, 1, 'TEAM_B SHOOTS TEN TIMES OR MORE AND BEATS KEY_CLUB.'),
            ((5, 16, 21, 24, 52), 1, 1, 'THE PLAYER ACCEPTS THE CONTRACT OF KEY_CLUB.'),
            ((1, 16, 17), 2, 1, 'A PLAYER OF KEY_CLUB IS INJURED IN THE MATCH.'),
            ((23, 24, 56), 2, 1, 'KEY_CLUB IS SHORT OF MONEY FOR TRANSFERS AND WAGES.')):
        news += bytes(1 if i in flags else 0 for i in range(59)) + bytes([sender, cond]) + news_text.ref(text)
    assert len(news) <= 135 * 64
    news = bytes(news).ljust(135 * 64, b'\0') + bytes(news_text.data)
    # block 13: the season calendar (GameCanvas.decodeRow), months July..June of 8 days (dayNumbers), a byte a day:
    # type << 6 | value. Type 0 value 0 free (friendly), 1 super cup, 2-9 the extra league weeks of leagues over 20
    # clubs (axisTable); type 1 league week; type 2 national cup stage 0-10 (the final's legs
    # 9 and 10); type 3 European cup stage 0-12. The super cup is on August's fourth day, where MY COMPETITIONS reads its
    # score (MenuScreen.drawMatchResult: GameCanvas.cellInfo of day (1 << 5) + (3 << 2)).
    cal = '00 00 00 00 00 00 00 00 / 40 02 03 01 80 41 42 00 / 43 c0 81 c1 82 44 00 00 / 04 45 05 46 c2 47 c3 48 / ' \
          '49 c4 4a 83 4b c5 4c 00 / 4d 06 4e 07 4f 50 84 00 / 51 85 52 00 53 00 00 00 / 08 54 09 55 c6 56 c7 57 / ' \
          '58 c8 59 86 5a c9 5b 5c / 87 5d ca 5e 88 5f cb 60 / 61 62 63 89 64 cc 65 8a / 00 00 00 00 00 00 00 00'
    b13 = bytes.fromhex(cal.replace('/', ''))
    blocks = [bytes(b0), bytes(b1), bytes(pool.data), bytes(b3_index + b3_text),
              bytes(b4) + bytes(b4_text.data), b5, bytes(b6) + bytes(b6_text.data), b7, bytes(b8), bytes(b9),
              bytes(204), bytes(204), news, b13]
    assert len(b0) == 50 + 27 * 204 and len(b3_index) == 612 and len(b4) == 648 and len(b6) == 200 and len(b13) == 96
    return archive(blocks)


def main():
    os.makedirs(OUT, exist_ok=True)
    for name, make in (('1', database_archive), ('2', sprites_archive), ('3', ui_archive), ('4', png_archive),
                       ('5', match_maps_archive), ('6', tiles_archive), ('7', sounds_archive),
                       ('8', strings_archive)):
        data = make()
        with open(os.path.join(OUT, name), 'wb') as f:
            f.write(data)


if __name__ == '__main__':
    main()
