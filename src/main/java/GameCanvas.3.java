import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public class GameCanvas extends Canvas implements Runnable
{
    private static boolean firstLaunch = true;
    public static long tickCount = 0L;
    public static int mode = 1;
    public static int state = 0;
    static int loadingStep;
    static Graphics mainGraphics;
    private static Image bakk;
    private static Graphics mainGraphics2;
    private static boolean doAnimation;
    private static boolean painting;
    public static boolean started = false;
    public static int currentKey;
    static long lastTime = 0L;
    static byte[] pc_test;
    static int pc_test_count = 28;
    private static byte[] recordBuffer;
    static int cursor2;
    private static RecordStore KEYRS = null;
    static byte[] RANKING_DATA;
    static byte[] KEY_DATA;
    public static byte[] key = new byte[301];
    public static int transferCount;
    private static byte[] rfData = new byte[1310];
    static int cardSlot;
    static int CityCount;
    static int activeCount;
    static int[][] record = new int[4400][2];
    static String[] levelnameA;
    protected static String[] teamNames = new String[4];
    public static byte[] transfer_key;
    static byte[] bufferA;
    static byte[] buffer2;
    private static byte[] stringPool;
    private static byte[] stringPoolIndex;
    public static final int[] days;
    public static boolean musicOn;
    public static boolean soundOn;
    private static final String[] GameDesc;
    private static final int[] tempPrice;
    protected static boolean debug_bag;
    protected static boolean debug_clear;
    public static boolean shiftIsDown;
    private static int[][] colorTable;
    private static int[] inventory_equipement;
    private static byte[] inventory_chara;
    private static int[] toasts;
    private static String[] UI;
    public static int gems;
    protected static short[] rotX;
    protected static short[] rotY;
    public static int fire;
    public static int scoreMultiplier;
    public static int bomb;
    private static boolean inSlip;
    public static boolean hudLocked;
    public static int stepsPerFrame;
    private static int speedLevel;
    private static int speedShift;
    public static int killCount;
    public static int seconds;
    public static byte cols;
    public static byte rows;
    public static byte pauseX;
    public static boolean pauseOn;
    public static byte pauseY;
    public static int eventId;
    protected static Image titleImage;
    private static Image loadingImage;
    public static Sprite menuSprite;
    public static Sprite iconSprite;
    public static Animation fieldAnimation;
    public static Animation ballAnimation;
    public static Image overlayImage;
    public static Sprite panelSprite;
    public static Image backgroundImage;
    public static Animation footerAnimation;
    public static Sprite badgeSprite;
    private static Animation hudAnimation;
    private static Image bannerImage;
    protected static int frameCounter;
    private static boolean paused;
    public static boolean inPauseMenu;
    public static boolean resumeRequested;
    public static boolean redrawLoading;
    public static int monthIndex;
    public static int year;
    protected static short[] soundRate;
    private static short[] soundVolume;
    private static Font SPECIAL_FONTS;
    private static int CHAR_HEIGHT;
    private static boolean showDebug;
    private static boolean running;
    private static String pol_slot;
    public static int matchType;
    public static int viewMode;
    static boolean radarShown;
    private static boolean radarActive;
    private static int bannerX;
    private static int bannerFrame;
    private static boolean radarEnabled;
    public static int keysHeld;
    public static int keysPressed;
    private static int holdTicks;
    private static int selectHoldTicks;
    private static int repeatDelay;
    private static int pressTicks;
    static int lastPressed;
    static int doublePressed;
    private static int currentKeys;
    private static int[] keyQueue;
    private static byte queueTail;
    private static byte queueHead;
    private static boolean fastForwardDone;
    public static int weekdayIndex;
    static int dayIndex;
    public static int[] weekdayTextIds;
    protected static boolean confirmed;
    private static boolean repaintPending;
    public static boolean submitIsDown;

    protected void paint(Graphics graphics)
    {
        try
        {
            if (painting)
            {
                return;
            }
            else
            {
                painting = true;
            }

            mainGraphics = mainGraphics2;
          
            if (MenuScreen.sliding)
            {
                resetState();
            }
            else
            {
                // take the next queued key state, or the live one when the queue is empty
                int indexS;
                if (queueTail == queueHead)
                {
                    indexS = currentKeys;
                }
                else
                {
                    indexS = keyQueue[queueHead];
                    queueHead = (byte) ((queueHead + 1) % 6);
                }

                keysPressed = ~keysHeld & indexS;
                keysHeld = indexS;
                pressTicks++;

                if (keysPressed != 0)
                {
                    if ((lastPressed != 0) && ((keysPressed == 256) && (pressTicks < 10) || (pressTicks < 10)) && (lastPressed == keysPressed))
                    {
                        doublePressed = keysPressed;
                        lastPressed = 0;
                    }
                    else
                    {
                        pressTicks = 0;
                        doublePressed = 0;
                        lastPressed = keysPressed;
                    }
                }
                else if (doublePressed != 0)
                {
                    doublePressed = 0;
                }

                holdTicks++;

                if (MenuScreen.redrawNeeded)
                {
                    boolean flag = isKeyHeld(1);
                    boolean flag2 = isKeyHeld(16);

                    if ((flag) || (flag2))
                    {
                        if (holdTicks > repeatDelay)
                        {
                            if (flag)
                            {
                                MenuScreen.leftHeld = true;
                            }
                            else
                            {
                                MenuScreen.downLocked = true;
                            }
                        }
                    }
                    else
                    {
                        holdTicks = 0;
                        MenuScreen.leftHeld = false;
                        MenuScreen.downLocked = false;
                    }
                }
                else
                {
                    holdTicks = 0;
                }

                selectHoldTicks++;

                if ((MenuScreen.progressStage >= 6) && ((MenuScreen.screenMode == 513) || (MenuScreen.screenMode == 257)))
                {
                    if (isKeyHeld(256))
                    {
                        if ((selectHoldTicks > repeatDelay + 2) && (!MenuScreen.finished3))
                        {
                            MenuScreen.startRound();
                            MenuScreen.selectedIndex3 = 0;
                            MenuScreen.finished3 = true;
                        }
                    }
                    else
                    {
                        selectHoldTicks = 0;
                    }
                }
                else
                {
                    selectHoldTicks = 0;
                }
            }

            if (isKeyPressed(512))
            {
                running = !running;
            }

            if (showDebug)
            {
                int maxLength = 240 / SPECIAL_FONTS.getSize();
                mainGraphics.setFont(SPECIAL_FONTS);
                mainGraphics.setColor(16711935);
                mainGraphics.drawString(new StringBuffer().append("is Suspend: ").append(!running).toString(), 0, 0, 0);

                if (pol_slot.length() > maxLength)
                {
                    int numSections = pol_slot.length() / maxLength + 1;

                    for (int k1 = 0; k1 < numSections; k1++)
                    {
                        if (k1 < numSections - 1)
                        {
                            mainGraphics.drawString(pol_slot.substring(k1 * maxLength, (k1 + 1) * maxLength), 0, (k1 + 1) * CHAR_HEIGHT, 0);
                        }
                        else
                        {
                            mainGraphics.drawString(pol_slot.substring(k1 * maxLength), 0, (k1 + 1) * CHAR_HEIGHT, 0);
                        }
                    }
                }
                else
                {
                    mainGraphics.drawString(pol_slot, 0, CHAR_HEIGHT, 0);
                }

                if (isKeyPressed(2048))
                {
                    showDebug = false;
                    pol_slot = null;
                }

                painting = false;
                return;
            }

            switch (mode)
            {
                case 5:
                    if (loadingStep == 1)
                    {
                        clearScreen(16777215);
                    }

                    enterStage();
                    paintScreen();

                    if (loadingStep == 1)
                    {
                        if (loadingImage == null)
                        {
                            openArchive("/4");
                            byte data[] = readBlockData(6);
                            closeArchive();
                            loadingImage = Image.createImage(data, 0, data.length);
                        }

                        mainGraphics.drawImage(loadingImage, 120, (304 - loadingImage.getHeight()) / 2, 17);
                    }

                    break;
                case 1:
                    
                    if ((state == 0) || (redrawLoading))
                    {
                        redrawLoading = false;
                        clearScreen(16777215);

                        try
                        {
                            if (loadingImage == null)
                            {
                                openArchive("/4");
                                
                                byte data[] = readBlockData(6);
                                closeArchive();
                                loadingImage = Image.createImage(data, 0, data.length);
                            }

                            mainGraphics.drawImage(loadingImage, 120, (304 - loadingImage.getHeight()) / 2, 17);
                        } 
                        catch (Exception exception)
                        {
                        }
                    }

                    clearScreen(16777215);

                    if (loadingImage != null)
                    {
                        mainGraphics.drawImage(loadingImage, 120, (304 - loadingImage.getHeight()) / 2, 17);
                    }

                    drawProgress(79, 228, 82, state, 40);
   
                    runStage();
                
                    break;

                case 2:
                    MenuScreen.paintMenu();
                    frameCounter++;
                    break;


                case 4:
                    if (GameCanvas.inPauseMenu)
                    {
                        for (int i = 0; i < 11; i++)
                        {
                        	Engine.homeTeam.squad[i].idleTicks += 1L;
                        	Engine.awayTeam.squad[i].idleTicks += 1L;
                        }
                    }

                    if (isKeyPressed(256) && !MenuScreen.resumeFlag)
                    {
                        if (!GameCanvas.hudLocked)
                        {
                            if (GameCanvas.paused = !GameCanvas.paused)
                            {
                                GameCanvas.hudAnimation.setAnimation(16, -1);
                            }
                        }
                    }

                    if (isKeyPressed(8192))
                    {
                        if (!MenuScreen.resumeFlag)
                        {
                            if (Engine.eventCode != 12)
                            {
                                setMode(2);
                                MenuScreen.selectedIndex3 = 0;
                                MenuScreen.isInSpecialList(8388608);
                                GameCanvas.inPauseMenu = true;
                                openPauseMenu();
                                GameCanvas.resumeRequested = false;
                            }
                        }
                    }

                    Engine.homeTeam.update();

                    if (isKeyPressed(2048))
                    {
                        if (!MenuScreen.resumeFlag)
                        {
                            if (GameCanvas.viewMode == 2)
                            {
                                GameCanvas.hudLocked = false;
                            }
                            
                            // cycles the view through its three states
                            GameCanvas.viewMode = ++GameCanvas.viewMode % 3;

                            if (GameCanvas.viewMode == 2)
                            {
                                GameCanvas.radarShown = true;
                            }
                        }
                    }

                    if ((!GameCanvas.hudLocked) && (!MenuScreen.resumeFlag) && (!GameCanvas.paused))
                    {
                        if (isKeyPressed(64) && (GameCanvas.speedLevel > 0))
                        {
                            GameCanvas.speedLevel--;
                            GameCanvas.hudAnimation.setAnimation(20, 0);
                        }
                        else if (isKeyPressed(4) && (GameCanvas.speedLevel < 3))
                        {
                            GameCanvas.speedLevel++;
                            GameCanvas.hudAnimation.setAnimation(19, 0);
                        }
                    }

                    fastForward:
                    {
                        if (MenuScreen.resumeFlag)
                        {
                            // runs the match ahead until the next stop point
                            try
                            {
                                boolean firstStep = true;

                                do
                                {
                                    if ((!firstStep) && ((GameCanvas.tickCount % 100L == 0L) || (GameCanvas.eventId == 106)))
                                    {
                                        break fastForward;
                                    }

                                    GameCanvas.tickCount += 1L;
                                    updateRoundTimer();
                                    updateFrame();
                                    GameCanvas.updateCamera(false);
                                    GameCanvas.radarActive = GameCanvas.radarShown;
                                    GameCanvas.doAnimation = true;
                                    renderFrame();
                                    processPending();
                                    GameCanvas.doAnimation = false;
                                    GameCanvas.viewMode = 0;
                                    firstStep = false;
                                    fastForwardStep();
                                }
                                while ((Engine.matchState != 2) || (Engine.prevMatchState == Engine.matchState) || (GameCanvas.matchType <= 1));

                                GameCanvas.fastForwardDone = true;
                            }
                            catch (Exception exception1)
                            {
                            }
                        }
                        else
                        {
                            GameCanvas.speedShift = (!GameCanvas.hudLocked) && (GameCanvas.mode == 4) ? GameCanvas.speedLevel : 0;

                            for (int i1 = 0; i1 < GameCanvas.stepsPerFrame * (1 << GameCanvas.speedShift); i1++)
                            {
                                if ((GameCanvas.paused) || (GameCanvas.mode != 4))
                                {
                                    break;
                                }

                                GameCanvas.tickCount += 1L;
                                updateRoundTimer();
                                updateFrame();
                               
                                GameCanvas.updateCamera(false);
                                
                                GameCanvas.radarActive = GameCanvas.radarShown;
                                GameCanvas.doAnimation = true;
                             
                                renderFrame();
                                processPending();
                                GameCanvas.doAnimation = false;
                            }
                        }
                    }

                    processFrames();

                    if ((GameCanvas.viewMode != 0) && (GameCanvas.viewMode != 3) || (GameCanvas.hudLocked))
                    {
                        drawMainScreen();
                        drawHandPanel();

                        if (GameCanvas.bannerFrame < 35)
                        {
                            if (GameCanvas.bannerFrame < 5)
                            {
                                GameCanvas.bannerX = 360 - GameCanvas.bannerFrame * 40;
                            }
                            else if (GameCanvas.bannerFrame < 15)
                            {
                                GameCanvas.bannerX = 120;
                            }
                            else if (GameCanvas.bannerFrame < 21)
                            {
                                GameCanvas.bannerX = 120 - (GameCanvas.bannerFrame - 15) * 40;
                            }

                            GameCanvas.bannerFrame += 1;
                            if ((GameCanvas.bannerFrame <= 5) || (GameCanvas.bannerFrame >= 15) || (GameCanvas.bannerFrame % 4 < 2))
                            {
                                mainGraphics.setClip(GameCanvas.bannerX - (bannerImage.getWidth() >> 1), 80, 92, 22);
                                mainGraphics.drawImage(bannerImage, GameCanvas.bannerX - (bannerImage.getWidth() >> 1), 80, 0);
                            }
                        }

                        if (GameCanvas.viewMode == 1)
                        {
                            drawSidePanel(1);
                        }
                    }
                    else
                    {
                        if (GameCanvas.viewMode == 0)
                        {
                            drawTopPanel(1);
                            drawSidePanel(1);
                            drawScoreboard();

                            if (GameCanvas.paused)
                            {
                                for (int j = 0; j < 2; j++)
                                {
                                    mainGraphics.setColor(0);
                                    mainGraphics.drawRect(13 + (j << 3), 37, 5, 15);
                                    mainGraphics.setColor(0xffffff);
                                    mainGraphics.fillRect(14 + (j << 3), 38, 4, 14);
                                }
                            }
                        }
                    }

                    GameCanvas.drawClock();
                    
                    drawOverlay(mainGraphics, true);

                    if (GameCanvas.radarEnabled)
                    {
                        if (GameCanvas.matchType != 5)
                        {
                            if ((Engine.matchState == 0) || ((Engine.matchState <= 7) && (Engine.matchState > 0)) || ((Engine.matchState == 8) && (Engine.eventCode == 9)))
                            {
                                if (!GameCanvas.isModeTwo())
                                {
                                    if (GameCanvas.viewMode == 2)
                                    {
                                        GameCanvas.drawRadar();
                                    }
                                }
                            }
                        }
                    }

                    GameCanvas.drawTimerAlert();
                    
                    frameCounter++;
                    break;

                case 6:
                    loadCalendar();
                    GameCanvas.clearScreen(0);

                    if (state != 0)
                    {
                        MenuScreen.drawKeyHint(true, 0, false);
                        GameCanvas.menuSprite.drawFrame(mainGraphics, 3, 0, 0, 0, 0, 0);
                        GameCanvas.drawBox(0, 2, 2, 0);
                        GameCanvas.drawText(mainGraphics, GameCanvas.getString(weekdayTextIds[weekdayIndex]), 88, 5, 0, 2, 1);
                        GameCanvas.drawText(mainGraphics, GameCanvas.formatDate(
                                new StringBuffer().append((monthIndex + 6) % 12 + 1 < 10 ? "0" : "").append((monthIndex + 6) % 12 + 1).append("").toString(),
                                new StringBuffer().append("").append(days[dayIndex]).toString(),
                                new StringBuffer().append(year).append("").toString()), 200, 3, 0, 2, 0);
                        GameCanvas.drawBox(0, 13, 46, 0);
                        GameCanvas.drawText(mainGraphics, teamNames[2], 36, 49, 0, 1, 1);
                        GameCanvas.drawBox(1, 128, 46, 0);
                        GameCanvas.drawText(mainGraphics, teamNames[3], 152, 49, 0, 1, 1);
                        GameCanvas.badgeSprite.drawFrame(mainGraphics, 15, 0, 27, 0, 0, 0);
                        GameCanvas.badgeSprite.drawFrame(mainGraphics, 15, 116, 27, 0, 0, 0);
                        MenuScreen.drawFooter();
                        GameCanvas.footerAnimation.y = 288;
                        GameCanvas.footerAnimation.draw(mainGraphics);
                        GameCanvas.footerAnimation.update();
                    }
                    break;

                case 9:
                    GameCanvas.clearScreen(0);
                    MenuScreen.drawPanel(GameCanvas.getString(49), -20, -1, 2, false);

                    if (GameCanvas.isKeyPressed(256) && !MenuScreen.sliding)
                    {
                        MenuScreen.optionCursor = (confirmed = MenuScreen.confirmStep == 0) ? 0 : 3;
                        GameCanvas.setMode(8);
                        GameCanvas.playSound(22);
                    }
                    break;

                case 8:
                    GameCanvas.clearScreen(0);                	
                    GameCanvas.mainGraphics.drawImage(GameCanvas.titleImage, 0, 0, 20);
                    GameCanvas.drawText(GameCanvas.mainGraphics, "\u00a9 2009 ACME GAMES", 120, 306, 0, 10, 0);
                    GameCanvas.mainGraphics.setClip(0, 0, 240, 304);
                    GameCanvas.mainGraphics.setColor(9276308);
                    GameCanvas.mainGraphics.fillRect(0, 278, 240, 14);

                    if (state % 10 < 5)
                    {
                        GameCanvas.drawText(GameCanvas.mainGraphics, GameCanvas.getString(48), 120, 281, 0, 2, 0);
                    }

                    if (hasPressedKeys())
                    {
                        GameCanvas.playSound(7);
                        GameCanvas.setMode(2);
                        GameCanvas.setMusicPlaying(false);
                        MenuScreen.isInSpecialList(32);
                        GameCanvas.resetState();
                    }

                    break;

                default:
                    break;
            }

            if (GameCanvas.mode == 3)
            {
                GameCanvas.clearScreen(0);
            }

            GameCanvas.state++;
            MenuScreen.readBlockOffsets();
            painting = false;
            graphics.drawImage(bakk, 0, 0, 20);
        }
        catch (Exception exception2)
        {
            painting = false;
        }

        repaintPending = false;
        System.gc();
    }

    // decodes a modified UTF-8 byte sequence
    private static String readUtf8(byte[] bytes, int offset, int len) {
		StringBuffer buffer = new StringBuffer();
		int i = 0;
		while (i < len) {
			if ((bytes[i + offset] & 0xff) < 0x80) {
				buffer.append((char) bytes[i + offset]);
				i++;
			} else if ((bytes[i + offset] & 0xff) < 0xe0) {
				buffer.append((char) (((bytes[i + offset] & 0x1f) << 6) | (bytes[i + offset + 1] & 0x3f)));
				i += 2;
			} else {
				buffer.append((char) ((bytes[i + offset] & 0x3f)
					| ((bytes[i + offset + 1] & 0x3f) << 6) | ((bytes[i + offset + 2] & 0x0f) << 12)));
				i += 3;
			}
		}
		return new String(buffer);
	}
	
	public static void setSlot(int slot, short type, byte value) {
		writeShort(pc_test, slot * 3, type);
		pc_test[slot * 3 + 2] = value;
	}

	public static void clearRange(byte[] b, int start, byte numRecords) {
		int crrBit = start * 3;
		for (int j = crrBit; j < crrBit + 3; j++) {
			b[j] = (byte) 0xFF;
		}
	}

	public static void initPlayerContract() {
		if (pc_test == null) {
			pc_test = new byte[pc_test_count * 3];
		}
		fillByte(pc_test, (byte) -1);
	}

	// returns the slot holding target, the first free slot, or pc_test_count when full
	public static int findSlot(int target) {
		int slot = 0;
		do {
			short val = readShortAt(pc_test, slot * 3);
			if (val == -1) {
				return slot;
			}
			if (target == val) {
				return slot;
			}
			slot++;
		} while (slot < pc_test_count);
		return slot;
	}

	public static void savePlayerContract(boolean commit) {
		try {
			RecordStore rs = null;
			if (commit) {
				rs = RecordStore.openRecordStore("rfm_db_player_contract", true);
				rs.setRecord(1, pc_test, 0, pc_test_count * 3);
			} else {
				rs = RecordStore.openRecordStore("rfm_db_player_contract", true);
				initPlayerContract();
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, pc_test, 0);
				} else {
					rs.addRecord(pc_test, 0, pc_test_count * 3);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	
	
	public static void writeTeamData() {
		short crrI = 0;
		beginWrite(RANKING_DATA);
		for (int j = 0; j < cardSlot; j++) {
			int i = 0;
			for (i = 0; i < 21; i++, crrI++) {
				writeShort(crrI);
			}
			for (; i < 30; i++) {
				writeShort((short) -1);
			}
			try {
				writeShort(readShortAt(bufferA, 50 + j * 27 + 7));
				writeShort(readShortAt(bufferA, 50 + j * 27 + 9));
			} catch (Exception e) {
			}
		}
		endWrite();
	}

	// builds one 36-byte record per player
	public static void writePlayerData() {
		int start = 0;
		beginWrite(KEY_DATA);
		for (int j = 0; j < CityCount; j++) {
			start += 8;
			if (j >= CityCount - 40) {
				writeShort((short) -1);
			} else {
				writeShort((short) (0xde | (short) buffer2[start] << 9));
			}
			start++;
			int _pos = cursor2;
			writeShort((short) 0);
			start += 6;
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			writeByte(buffer2[start++]);
			start++;
			start += 2;
			writeByte(buffer2[start++]);
			writeByte((byte) 0);
			short low = (short) buffer2[start++];
			writeByte((byte) ((randomRange(0, 4) << 4) + low));
			writeByte((byte) 100);
			writeByte((byte) -1);
			if (j >= CityCount - 40) {
				writeByte((byte) -1);
			} else {
				writeByte((byte) (j / 21));
			}
			for (int n = 0; n < 12; n++) {
				writeByte((byte) 0);
			}
			writeByte((byte) 0);
			writeByte((byte) 0);
			// fill in the value reserved after the header
			int endPos = cursor2;
			cursor2 = _pos;
			writeShort((short) computeValue(j, true));
			cursor2 = endPos;
			int score = computeValue(j, false);
			recordBuffer[cursor2++] = (byte) (score >>> 24);
			recordBuffer[cursor2++] = (byte) (score >> 16);
			recordBuffer[cursor2++] = (byte) (score >> 8);
			recordBuffer[cursor2++] = (byte) score;
		}
		endWrite();
	}

	public static void resetTransfer() {

		transferCount = 0;
		beginWrite(key);
		writeByte((byte) 0);
		for (int step = 0; step < 50; step++) {
			writeShort((short) -1);
			writeByte((byte) -1);
			writeByte((byte) -1);
			writeShort((short) -1);
		}
	}

	static void beginWrite(byte[] b) {
		recordBuffer = b;
		cursor2 = 0;
	}

	static void beginWriteAt(byte[] b, int pos) {
		recordBuffer = b;
		cursor2 = pos;
	}

	static void endWrite() {
		recordBuffer = null;
		cursor2 = 0;
	}

	static void writeByte(byte b) {
		recordBuffer[cursor2++] = b;
	}

	static void writeShort(short val) {
		recordBuffer[cursor2++] = (byte) (val >> 8);
		recordBuffer[cursor2++] = (byte) val;
	}

	public static void saveTeam(boolean commit) {
		try {
			RecordStore rs = null;
			if (commit) {
				rs = RecordStore.openRecordStore("rfm_db_team", true);
				rs.setRecord(1, RANKING_DATA, 0, cardSlot << 6);
			} else {
				rs = RecordStore.openRecordStore("rfm_db_team", true);
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, RANKING_DATA, 0);
				} else {
					writeTeamData();
					rs.addRecord(RANKING_DATA, 0, cardSlot << 6);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public static void savePlayer(boolean commit) {
		try {
			RecordStore rs = null;
			if (commit) {
				rs = RecordStore.openRecordStore("rfm_db_player", true);
				rs.setRecord(1, KEY_DATA, 0, CityCount * 36);
			} else {
				rs = RecordStore.openRecordStore("rfm_db_player", true);
				if (rs.getNumRecords() > 0) {
					rs.getRecord(1, KEY_DATA, 0);
				} else {
					writePlayerData();
					rs.addRecord(KEY_DATA, 0, CityCount * 36);
				}
			}
			rs.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	public static void saveTransfer(boolean commit) {
		try {
			if (commit) {
				KEYRS = RecordStore.openRecordStore("rfm_db_transfer", true);
				KEYRS.setRecord(1, key, 0, 301);
			} else {
				KEYRS = RecordStore.openRecordStore("rfm_db_transfer", true);
				if (KEYRS.getNumRecords() > 0) {
					KEYRS.getRecord(1, key, 0);
					transferCount = key[0];
				} else {
					resetTransfer();
					KEYRS.addRecord(key, 0, 301);
				}
			}
			KEYRS.closeRecordStore();
		} catch (Exception ex) {
		}
	}

	// fields 0 and 4 of a transfer entry are shorts, the others single bytes
	public static int readSlot(int index, int fieldNo) {
		int offset = index * 6 + fieldNo + 1;
		if ((fieldNo == 0) || (fieldNo == 4)) {
			return readShortAt(key, offset);
		} else {
			return (int) (key[offset] & 0XFF);
		}
	}
	
	public static boolean ensureDataStore(boolean reset) {
		try {
			RecordStore rs = RecordStore.openRecordStore("DataForRF", true, 1, false);
			int numRecords = rs.getNumRecords();
			if (numRecords == 0) {
				rs.addRecord(rfData, 0, rfData.length);
			}

		} catch (Exception ex) {
			return false;
		}

		return false;
	}
	
	public static void refreshSlot(int slot, short optFlags) {
		refreshSlotStats(slot, true, -1);
	}

	public static void refreshSlotStats(int slot, boolean firAll, int oldValue) {
		if (firAll || Engine.players[slot].primaryRating == oldValue) {
			Engine.players[slot].primaryRating = Engine.players[slot].computeRating(0);
		}

		if (firAll || Engine.players[slot].secondaryRating == oldValue) {
			Engine.players[slot].secondaryRating = Engine.players[slot].computeRating(1);
		}

		if (firAll || Engine.players[slot].tertiaryRating == oldValue) {
			Engine.players[slot].tertiaryRating = Engine.players[slot].computeRating(2);
		}

		if (firAll || Engine.players[slot].quaternaryRating == oldValue) {
			Engine.players[slot].quaternaryRating = Engine.players[slot].computeRating(3);
		}

	}
	
	public static int mapCodeToTextId(int code) {
		switch (code) {
		case -1:
			return 806;
		case 0:
			return 808;
		case 1:
		case 2:
		case 3:
			return 807;
		case 4:
			return 809;
		case 5:
			return 810;
		case 6:
		case 7:
		case 8:
			return 812;
		case 9:
			return 811;
		case 10:
			return 814;
		case 11:
		case 12:
		case 13:
			return 813;
		case 14:
			return 815;
		case 15:
			return 817;
		case 16:
		case 17:
		case 18:
			return 816;
		case 19:
			return 818;
		case 20:
			return 819;
		default:
			return 819;
		}
	}

	public static void loadStringPool() {
		try {
			if (stringPoolIndex == null) {
				if (MenuScreen.allowRetry && MenuScreen.activeSaveSlot > 0) {
					openArchive("DLDB");
				} else {
					openArchive("/1");
				}
				stringPoolIndex = readBlockData(3);
				closeArchive();
			}
		} catch (Exception ex) {
		}
	}
	
	public static String getString2(int index) {
        if (stringPoolIndex == null)
            loadStringPool();
        int off = readShortAt(stringPoolIndex, index * 3) & 0xFFFF;
        int len = stringPoolIndex[index * 3 + 2];
        try {
            return readUtf8(stringPoolIndex, 612 + off, len);
        } catch (Exception e) {
            return "";
        }
    }

	private static void clearTeamBuffers()
	{
		bufferA = null;
		buffer2 = null;
		stringPool = null;
	}
	
	public static String getRecordString(int index,  int addOffset)
	{
		byte[] b;
		int offset;
		if (addOffset != 0 && addOffset != 2)
		{
			if (addOffset == 3)
			{
				offset = 3 + index * 28;
				b = buffer2;
			}
			else 
			{
				offset = index * 28;
				b = buffer2;
			}
		}
		else 
		{
			if (addOffset == 0)
			{
				offset = 50 + index * 27;
			}
			else
			{
				offset = index * 5;
			}
			b = bufferA;
		}

		int off = readShortAt(b, offset) & 0xFFFF;
		int len = b[offset + 2];
		try
		{
			return readUtf8(stringPool, off, len);
		}
		catch (Exception e)
		{
			return "";
		}
	}
}
