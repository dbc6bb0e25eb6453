import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends Canvas implements Runnable
{
  private static boolean running = true;
  public static long startTime = 0L;
  public static int mode = 1;
  static Graphics graphics;
  public static int level2 = 0;
  static int cursor2 = 0;
  static byte[] scratch;
  static int cardSlot = 0;
  static int cityCount = 0;
  private static byte[] cachedFlags = new byte[2];

  private static int[] barColors = new int[] { 1400758, 12000, 13619151, 235008, 12518405, 495533, 5066061, 9323557, 15525651, 9079177, 11683071, 14705920, 14705920, 29387, 23221, 23221, 23221, 23221, 23221, 23221, 23221, 13604988 };
  public static boolean active = false;
  public static boolean ready = false;
  protected static short[] bulletY;
  public static int coinCount;
  public static int lifeCount;
  public static int ammoCount;
  private static short[] currentFrame;
  private static int currentFrameLength;
  public static int currentLevel = 0;

  public static int auxValue = 0;
  public static Sprite boardSprite = null;

  public static Panel buttonWidget = null;
  private static Graphics coinGraphics;
  private static Graphics graphicsBar;
  private static Graphics bombGraphics;
  protected static int animFrame = 0;

  protected static int columnWidth = 0;

  protected static int scrollX;

  protected static int bodyY;

  private static int mapWidth;

  private static int bodyWidth;

  private static int lastTargetIndex;

  private static int digitBase;

  private static int letterBase = 0;

  private static String lastText = null;

  private static int lastLineCount = 0;

  private static int boldFlag;

  private static byte[] glyphSpacing;
  static byte[] checksumA;
  static byte[] checksumB;
  private static String lastWrapInput = null;

  private static String lastWrapOutput = null;

  public static int connectStatus = 0;

  public static boolean connected = false;

  protected static int networkTimeout = 0;

  protected static int networkRetries = 0;

  private static boolean clipEnabled = false;

  private static int clipLeft = 0;

  private static int clipRight;

  public static int sessionId;

  private static String lastError2 = null;
  public static long lastFlushTime = 0L;
  public static boolean pingPending;
  private static int frameCounter = 0;

  public static int fpsCounter = 0;

  public static int fpsValue = 0;

  private static int contrast = 0;

  static int gammaCounter = 0;

  static int hueShift = 0;

  private static int keyState = 0;
  private static int[] keyMasks;
  private static long[] mixTimes;
  private static byte keyIndex = 0;
  private static byte keyCursor = 0;

  private static boolean busy3 = false;
  public static int languageOffset = 0;

  protected static int drawText(Graphics g, String s, int x, int y, int z, int align, int dir)
  {
    if (s == null)
      return 0;

    int length = s.length();
    Sprite font = Sprite.sprites[(z + 8)];
    g.setClip(0, 0, 240, 304);
    if (boldFlag == 0) {
      font.setPalette(dir);
    }

    int widY1 = checksumA[z];
    int widY2 = checksumA[z] - checksumB[z];
    int ref_x = x;

    if ((align & 0x6) != 0) {
      int textWid = measureText(s, z);
      if ((align & 0x4) != 0)
        x -= textWid;
      else if ((align & 0x2) != 0)
        x -= textWid >> 1;
    }
    if ((align & 0x8) != 0)
      y -= widY1;
    else if ((align & 0x10) != 0) {
      y -= widY2 >> 1;
    }

    for (int i = 0; i < length; i++) {
      char c = s.charAt(i);

      if ((c != '`') && (c != '{')) {
        if ((c != '~') && (c != '|')) {
          int i_frame = glyphIndex(c);
          if (c == '$') {
            i_frame += languageOffset - 2;
          }
          if (i_frame == -1) {
            x += 3;
          } else if (i_frame >= 0) {
            int _wd = glyphWidth(font, i_frame) + glyphSpacing[z];
            if (c == '=') {
              _wd += 2;
            }
            if ((!clipEnabled) || ((x > clipLeft) && (x + _wd < clipRight)))
            {
              font.paintFrame(g, i_frame, x, y, 0, 0, 0);
            }

            x += _wd;
          }
        } else {
          g.setClip(0, 0, 240, 304);
          if (c == '|') {
            // small orange bullet
            if ((!clipEnabled) || ((x - 3 > clipLeft) && (x - 3 + 6 < clipRight))) {
              int sh = 16740608;
              int _color2 = 16753664;
              int _set_x = x;
              int _set_y = y + 2;

              graphics.setColor(_color2);
              graphics.fillRect(_set_x, _set_y, 3, 3);
              graphics.setColor(sh);
              graphics.drawLine(_set_x - 1, _set_y, _set_x - 1, _set_y + 2);
              graphics.drawLine(_set_x + 3, _set_y, _set_x + 3, _set_y + 2);
              graphics.drawLine(_set_x, _set_y - 1, _set_x + 2, _set_y - 1);
              graphics.drawLine(_set_x, _set_y + 3, _set_x + 2, _set_y + 3);
            }
            x += 6;
          } else {
            // '~' plus a key character draws that phone key, highlighted while the key is down
            i++;
            char key = s.charAt(i);
            int icon;
            if (key == '*')
              icon = 10;
            else if (key == '#')
              icon = 11;
            else
              icon = Integer.parseInt(String.valueOf(key));
            x += 3;
            boolean pressed;
            switch (key) {
            case '#':
              pressed = fpsValue == 512;
              break;
            case '*':
              pressed = fpsValue == 2048;
              break;
            case '0':
              pressed = fpsValue == 1024;
              break;
            case '1':
              pressed = fpsValue == 128;
              break;
            case '3':
              pressed = fpsValue == 2;
              break;
            case '5':
              pressed = fpsValue == 256;
              break;
            default:
              pressed = false;
              break;
            }
            boardSprite.paintFrame(g, icon + 20 + (pressed ? 12 : 0), x, y - 1, 0, 0, 0);
            x += 13;
          }
        }
      } else if ((c != '`') || (MenuScreen.screenMode != 4097)) {
        // '`' and '{' switch between the text palette and a highlight palette; '{' names it with the next letter
        if (boldFlag == 0) {
          int f = 0;
          if (c == '`')
            f = 1;
          else {
            i++;
            char code = s.charAt(i);
            switch (code) {
            case 'B':
            case 'b':
              f = 0;
              break;
            case 'O':
            case 'o':
              f = 1;
              MenuScreen.fireHeld2 = true;
              break;
            case 'R':
            case 'r':
              f = 3;
              break;
            case 'X':
            case 'Y':
            case 'x':
            case 'y':
              f = 1;
              if ((code != 'x') && (code != 'X')) {
                MenuScreen.jumpHeld = true;
                break;
              }
              MenuScreen.navPendingC = true;
              break;
            default:
              i--;
              break;
            }
          }
          font.setPalette(f);
          boldFlag = 1;
        } else {
          font.setPalette(dir);
          boldFlag = 0;
        }
      }
    }
    return x - ref_x;
  }

  public static int countLines(String str)
  {
    int idx = -1;
    int count = 1;
    if ((lastText == str) && (lastText != null))
    {
      return lastLineCount;
    }

    while ((idx = str.indexOf('^', idx + 1)) >= 0)
    {
      count++;
    }
    lastLineCount = count;
    lastText = str;

    return count;
  }

  private static int glyphIndex(char c)
  {
    int ret = -1;
    if ((c >= 'A') && (c <= 'Z')) {
      ret = c - 'A' + letterBase;
    } else if ((c >= 'a') && (c <= 'z')) {
      ret = c - 'a' + letterBase;
    } else if ((c >= '0') && (c <= '9')) {
      ret = c - '0' + digitBase;
    } else if (c > ' ') {
      if ((ret = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa".indexOf(c)) == -1
          && (ret = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa".indexOf(c - ' ')) == -1
          && ((c == '\u0451') || (c == '\u0401'))) {
        ret = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789,.;:!?+-/>\"'%#*=\u00c4\u00d6\u00dc\u00df\u00a1\u00bf\u00c1\u00c0\u00c3\u00c8\u00c9\u00ca\u00ce\u00cf\u00cd\u00d3\u00d4\u00d5\u00da\u00d9\u00d1\u00c7\u00d2\u00a9@&\u00c2_()\u20ac\u00a3$\u00b0\u00cc\u0130\u00aa".indexOf(203);
      }

      if ((ret == -1) && (c != '\u00fe')) {
        ret = -1;
      }
    }
    return ret;
  }

  protected static int measureText(String s, int dir)
  {
    int wid = 0;
    int len = s.length();
    Sprite font = Sprite.sprites[(dir + 8)];
    for (int i = 0; i < len; i++) {
      char c;
      if (((c = s.charAt(i)) != '`') && (c != '{') && ((i <= 0) || (s.charAt(i - 1) != '{'))) {
        int n = glyphIndex(c);
        if (n == -1) {
          if (c == '~') {
            wid += 22;
            i++;
          }
          else {
            wid += 3;
          }
        } else {
          wid += glyphWidth(font, n) + glyphSpacing[dir];
        }
      }

    }

    return wid - glyphSpacing[dir];
  }

  private static int glyphWidth(Sprite font, int n)
  {
    return font.frameData[((n << 2) + 2)];
  }

  static String wrapText(String s, int x, int wid, boolean c)
  {
    return wrapLines(s, x, wid, 0, false);
  }

  static String wrapLines(String s, int x, int wid, int dir, boolean c)
  {
    if (lastWrapInput == s) {
      return lastWrapOutput;
    }
    lastWrapInput = s;
    if (x + maxLineWidth(s, dir) > wid) {
      int maxWid = wid - x;
      String str = s;
      int start = 0;
      int _x = 1;
      String lines = "";

      // single '^' breaks are joined so the text can be wrapped anew
      for (int i = 0; i < str.length(); i++) {
        if ((!c) || (i == 0) || (i == str.length() - 1) || (str.charAt(i - 1) == '^') || (str.charAt(i) != '^') || (str.charAt(i + 1) == '^')) {
          continue;
        }
        String tmp = str.substring(0, i);
        String tmp2 = str.substring(i + 1, str.length());
        String tmp3 = "";
        if ((str.charAt(i - 1) != ' ') && (str.charAt(i + 1) != ' ')) {
          tmp3 = " ";
          i++;
        }
        str = tmp + tmp3 + tmp2;
      }

      int skip = 0;
      do
      {
        int lineWid = measureText(str.substring(start, _x), dir);
        if ((str.charAt(_x) == '{') && (skip == 0)) {
          skip = 1;
        }
        if ((lineWid < maxWid) && (str.charAt(_x) != '^')) {
          _x++;
        }
        else
        {
          if (str.charAt(_x) != '^') {
            if (str.charAt(_x) == ' ')
              _x--;
            // step back to the last space of the line
            while ((_x >= 0) && (str.charAt(_x) != ' ') && (str.substring(start, _x).indexOf(' ') != -1)) {
              _x--;
            }

            int lastSpace = _x;
            if (skip != 0) {
              // keep a colour code together with the word it belongs to
              while ((_x >= 0) && (str.charAt(_x) != '{') && (str.substring(start, _x).indexOf('{') != -1)) {
                _x--;
              }
              if ((str.charAt(_x + 1) != ' ') && (str.charAt(_x + 1) != '`')) {
                if (str.charAt(_x) == '{') _x--;
              }
              else
              {
                _x = lastSpace;
              }
            }
          }

          lines = lines + str.substring(start, _x) + "^";
          start = _x + 1;
          _x = start + 1;
          skip = 0;
        }
      }
      while (_x < str.length());
      s = lines + str.substring(start, str.length());
    }

    lastWrapOutput = s;

    return s;
  }

  public static void showDialog(String str, int x, int wid, int y, int z, int dir, int align)
  {
    sessionId = 134;

    String wrapped = wrapText(str, x, 226, false);
    int lines = countLines(wrapped);

    if (lines > 11) {
      int scrollLen = (lines * 10 << 2) / 3;
      if (scrollLen < networkTimeout) {
        networkTimeout = -scrollLen;
      }
      connected = true;

      if (true != false) {
        connected = false;
      }

      y = 134 - networkTimeout;

      if (++networkRetries > 20)
        networkTimeout += 2;
    }
    layoutText(str, x, y, 10, 0, 1, 0, 11, false, false, 226, false);
  }

  public static void showOptionText(String str, int x, int wid, int y, int z, int dir, int align)
  {
    sessionId = y;

    String wrapped = wrapText(str, x, wid, false);
    int lines = countLines(wrapped);

    if (lines > dir) {
      boolean inc = (animFrame % 5 != 0) && (animFrame % 5 != 2);
      columnWidth += (inc ? 1 : 0);

      if ((columnWidth > 0) && (columnWidth % ((lines * 10 << 2) / 3) == 0)) {
        if (MenuScreen.drawingLevel)
          MenuScreen.confirmPending = true;
      }
      int _false1 = (lines * 10 << 2) / 3;
      int _true1 = (dir * 10 << 2) / 3;

      if (connected) {
        connectStatus = _true1;
        connected = false;
      }

      int temp1 = columnWidth / _true1 - 1;
      int _false2 = temp1 * _true1;

      if (columnWidth == _true1) {
        connectStatus = 0;
      }
      if ((columnWidth > _true1) && (connectStatus > _true1))
      {
        _true1 = _false1;
        _false2 = 0;

        if (connectStatus > _false1) {
          columnWidth = 0;
          if (MenuScreen.drawingLevel) {
            MenuScreen.confirmPending = true;
            return;
          }
        }
      }
      if (columnWidth > _false1)
      {
        if (connectStatus > _true1)
          columnWidth = 0;
        else
          _true1 = _false1;
      }
      if (connectStatus <= _true1) {
        y -= _false2 + connectStatus;
        connectStatus += 1;
      } else {
        int temp2 = columnWidth / _true1;
        int temp3 = temp2 * _true1;
        y -= temp3;
      }
    } else if (MenuScreen.drawingLevel) {
      boolean inc = (animFrame % 5 != 0) && (animFrame % 5 != 2);
      columnWidth += (inc ? 1 : 0);

      if ((columnWidth > 0) && (columnWidth % (((lines + 1) * 10 << 2) / 3) == 0) &&
        (MenuScreen.drawingLevel)) {
        MenuScreen.confirmPending = true;
      }
    }
    layoutText(str, x, y, 10, 0, 1, 0, dir, false, false, wid, false);
  }

  public static void showUpperText(String str, int x, int wid, int y, int z, int dir, int align)
  {
    sessionId = 50;
    str = str.toUpperCase();
    String wrapped = wrapText(str, 10, 230, false);
    int lines = countLines(wrapped);

    if (lines > 13) {
      columnWidth += 2;
      if (columnWidth > 0) columnWidth %= ((lines + 1) * 10 << 2) / 3;
      if (columnWidth >= ((lines + 1) * 10 << 2) / 3 - 2) columnWidth = -130;
      y = sessionId - (columnWidth - 10);
    }
    layoutText(str, 120, y, 10, 0, 2, 0, 13, false, false, 230, false);
  }

  static int maxLineWidth(String s, int dir)
  {
    int ln = 0; int pos = 0; int maxWid = 0;

    if (s.indexOf('^') == -1) {
      return measureText(s, dir);
    }

    for (; ln < s.length(); ln++) {
      if ((s.charAt(ln) == '^') || (ln == s.length() - 1)) {
        String sub = "";
        if (pos < ln) sub = s.substring(pos, ln);

        int wid = measureText(sub, dir);
        if (maxWid < wid) maxWid = wid;
        pos = ln + 1;
      }
    }
    return maxWid;
  }

  protected static void drawCaption(String sub, int x, int y, int wid, int mul, int align, boolean c, int part)
  {
    int box = 3;

    int _x = part == 1 ? scrollX : bodyY;

    clipLeft = (x + 1);
    clipRight = (x + wid - 2);
    clipEnabled = true;
    int calc_wid = drawText(graphics, sub, _x, y + mul / 2, 0, 17, align);
    clipEnabled = false;
    _x -= box;

    // once the text has scrolled out, it starts again from the right edge
    if (_x + calc_wid < x) {
      _x = x + wid - 10;
    }

    if (part == 1) {
      scrollX = _x;
      mapWidth = calc_wid;
    } else {
      bodyY = _x;
      bodyWidth = calc_wid;
    }
  }

  protected static int drawTextBlock(String str, int x, int y, int z, int dir, int align, int color, int maxLines)
  {
    return layoutText(str, x, y, z, 0, align, color, maxLines, false, false, 226, true);
  }

  protected static int layoutText(String str, int x, int y, int z, int dir, int align, int color, int maxLines, boolean c, boolean bool2, int wid, boolean bool3)
  {
    int wrapX = x;
    if ((align & 0x6) != 0) {
      int mul = 240;
      if ((align & 0x2) != 0)
        mul = wid - x << 1;
      if ((align & 0x4) != 0)
        wrapX = x - mul;
      else if ((align & 0x2) != 0) {
        wrapX = x - (mul >> 1);
      }
    }
    if ((wrapX < 14) && (wid == -1)) {
      wrapX = 14;
    }

    str = wrapLines(str, wrapX, wid == -1 ? 226 : wid, dir, bool3);

    if (((align & 0x1) != 0) && (MenuScreen.inDialog)) {
      int temp = wid - x;
      temp -= maxLineWidth(str, dir);
      temp /= 2;
      x += temp;
    }

    if (!bool2)
      z = (z << 2) / 3;
    int k = str.length();

    int lastLnIdx;
    int a_copy = 0;
    int i = 0;

    while (a_copy < k) {
      lastLnIdx = str.indexOf(c ? 32 : 94, a_copy);

      if (lastLnIdx == -1)
        lastLnIdx = k;
      if ((y > 0) && (y < 304)) {
        if (maxLines == -1) {
          String line = str.substring(a_copy, lastLnIdx);
          drawText(graphics, line, x, y, dir, align, color);
        } else if ((y >= sessionId) && (y <= sessionId + z * (maxLines - 1))) {
          String line = str.substring(a_copy, lastLnIdx);
          // on screen 40 long texts get the MIDlet version appended to lines whose second character is '-'
          if ((MenuScreen.screenMode == 40) && (str.length() > 200) && (line != null) && (line.length() > 1) && (line.charAt(1) == '-'))
          {
            if (lastError2 == null)
              lastError2 = ((MIDlet)GloftRM10.instance).getAppProperty("MIDlet-Version");
            line = line.substring(0, 1) + line.substring(2, line.length()) + " " + lastError2;
          }
          drawText(graphics, line, x, y, dir, align, color);
        }
      }
      y += z;
      a_copy = lastLnIdx + 1;
      i++;
    }
    return i;
  }

  public static String replaceSpaces(String source, char space, String replacement)
  {
    StringBuffer sb = new StringBuffer(source);
    int pos;
    while ((pos = source.indexOf(' ')) != -1) {
      sb.deleteCharAt(pos);
      sb.insert(pos, replacement);
      source = sb.toString();
    }
    return source;
  }

  public static String replaceAll(String source, String s, String replacement)
  {
    StringBuffer sb = new StringBuffer(source);
    int pos = 0;
    int[] positions = new int[15];
    int target_len = s.length();

    while ((positions[pos] = sb.toString().indexOf(s)) != -1) {
      for (int n = 0; n < target_len; n++)
      {
        sb.deleteCharAt(positions[pos]);
      }

      pos++;
    }

    pos = 0;
    while (positions[pos] != -1) {
      sb.insert(positions[(pos++)], replacement).toString();
      if (positions[pos] != -1)
      {
        positions[pos] += pos * replacement.length();
      }
    }

    if (positions[0] != -1) {
      return sb.toString();
    }

    return source;
  }

  public static String replaceMarkers(String _str_ptr, String first, String repl1, String second, String repl2)
  {
    String str = _str_ptr;
    if (first != "") {
      str = replaceAll(str, first, repl1);
    }
    if (second != "") {
      str = replaceAll(str, second, repl2);
    }
    return str;
  }

  private static boolean isModeTwo()
  {
    return mode == 2;
  }

  public static void queueEvent(int playerId, int x, int y, boolean u1, boolean u2, int frameLength, int eventId)
  {
    if (isModeTwo())
      return;
    currentFrame[(currentFrameLength++)] = ((short)((playerId << 8) + eventId));
    currentFrame[(currentFrameLength++)] = ((short)((x << 1) + (u1 ? 1 : 0)));

    currentFrame[(currentFrameLength++)] = ((short)((y << 1) + (u2 ? 1 : 0)));
    currentFrame[(currentFrameLength++)] = ((short)((currentLevel << 11) + frameLength));
  }

  // steps forward or back through the recorded events kept in a ring buffer of 8700 entries
  public static void updatePlayback()
  {
    try {
      if ((!pingPending) && (!isKeyPressed(68)) && (!isKeyHeld(68)) && (!busy3)) {
        return;
      }

      if (pingPending) {
        long now = System.currentTimeMillis();
        long intendedTime = now + 80L;
        do
          now = System.currentTimeMillis();
        while (now < intendedTime);
      }

      if (((!pingPending) && ((isKeyPressed(4)) || (isKeyHeld(4)))) || (pingPending))
      {
        if (ammoCount == lifeCount) {
          pingPending = false;
          return;
        }
        currentFrameLength = bulletY[ammoCount];
        frameCounter += 1;

        if (ammoCount + currentFrameLength < 8700) {
          System.arraycopy(
            bulletY, ammoCount,
            currentFrame, 0, currentFrameLength);
        } else {
          int j = 8700 - ammoCount;
          System.arraycopy(
            bulletY, ammoCount,
            currentFrame, 0, j);
          System.arraycopy(
            bulletY, 0,
            currentFrame, j, currentFrameLength - j);
        }

        ammoCount += currentFrameLength;
        if (ammoCount >= 8700) {
          ammoCount -= 8700;
        }
        if (ammoCount == lifeCount) {
          lastFlushTime = System.currentTimeMillis();
        }
      }
      else if ((!pingPending) && ((isKeyPressed(64)) || (isKeyHeld(64))))
      {
        if (ammoCount == coinCount) {
          return;
        }
        if (frameCounter <= 0) {
          return;
        }
        frameCounter -= 1;
        int idx = ammoCount - 1;
        if (idx < 0) {
          idx += 8700;
        }
        currentFrameLength = bulletY[idx];
        if (ammoCount - currentFrameLength >= 0)
          System.arraycopy(
            bulletY, ammoCount - currentFrameLength,
            currentFrame, 0, currentFrameLength);
        else {
          System.arraycopy(
            bulletY, 0, currentFrame,
            currentFrameLength - ammoCount, ammoCount);

          System.arraycopy(bulletY, 8700 - (currentFrameLength - ammoCount), currentFrame, 0, currentFrameLength - ammoCount);
        }

        ammoCount -= currentFrameLength;
        if (ammoCount < 0)
          ammoCount += 8700;
      }
      drawFrame(true);
    }
    catch (Exception ignored)
    {
    }
  }

  static void resetState() {
    keyState = fpsCounter = fpsValue = hueShift = gammaCounter = contrast = 0;
    int i = 0; for (int l = 6; i < l; i++) {
      keyMasks[i] = 0;
      mixTimes[i] = 0L;
    }

    keyIndex = (keyCursor = 0);
  }

  private static boolean enqueueValue(int n)
  {
    if ((keyIndex + 1) % 6 == keyCursor) {
      return false;
    }
    keyMasks[keyIndex] = n;
    keyIndex = ((byte)((keyIndex + 1) % 6));
    return true;
  }
}
