import java.io.DataInputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends Canvas implements Runnable
{
	public static long levelStartTime = 0L;
	public static int state = 0;
	static Graphics graphics;
	public static int counter;
	static long startTime = 0L;
	static boolean ready = false;
	static byte [] data;
	static int size = 28;
	static int count;
	static byte [] buffer;
	static byte [] scratch;
	static int [][] cardRecords = new int [4400][2];
	public static byte [] bytes;
	public static int amount;
	public static final int [] table;
	public static boolean enabled;
	protected static short [] bulletX;
	public static int difficulty;
	public static int currentLevel;
	public static int armor;
	public static byte difficultyLow;
	public static byte awayGoals;
	public static boolean autoMode;
	public static byte phase;
	public static int auxValue;
	public static Image background;
	public static boolean busy2;
	protected static byte [] groupStarts;
	private static short [] bracketSizes;
	protected static short [] shortBuffer;
	protected static boolean bonusEnabled;
	public static int handicapX;
	public static int handicapY;
	public static int itemIndex;
	public static int itemCount;
	
	// The random number generator used for the game
	protected static Random random;
	
	static int bonusCounter;
	public static short [][] hitCounts;
	protected static int entryCount;
	protected static byte [] entries;
	public static int facing;
	private static long roundTime;
	public static int minuteCount;
	private static int bossPhase;
	private static int bossTimer;
	private static int bossDamage;
	private static int bossDirection;
	private static boolean bossDefeated;
	private static int [][] bossPath;
	private static boolean bossAlerted;
	private static int maxCameraX;
	private static int groundOffset;
	protected static int camX;
	protected static int camY;
	private static int cameraState;
	private static boolean followPending;
	private static boolean isRaining;
	private static Effect cameraTarget;
	private static int lastTargetIndex;
	private static boolean hasTarget;
	private static int scrollTargetX;
	private static int scrollTargetY;
	private static int offsetX;
	private static int offsetY;
	private static int blinkTimer;
	private static int baseX;
	private static int baseY;
	private static int holdTicks;
	static byte [] checksumA;
	static byte [] checksumB;
	public static int stage;
	public static int musicVolume;
	public static byte [] blockedTiles;
	private static int roundDuration;
	public static boolean effectDone;
	public static byte [][] currentOrder;
	
	private static void initSlot (int w) {
		Sprite.sprites [w].load("/2", w);
		if (w == 8) {
			checksumA[w - 9 + 1] = (byte) ((Sprite.sprites [w].sizes [0] << 2) / 3);
			checksumB[w - 9 + 1] = (byte) (checksumA[w - 9 + 1] - Sprite.sprites [w].sizes [0]);
		}
	}
	
	private static void relinkSprites () {
		
		for (int w = 0; w < Effect.count; w ++) {	
			Effect.list[w].sprite = Sprite.sprites[Effect.list[w].spriteIndex];
			if (Effect.list[w].spriteIndex != 0 && Effect.list[w].spriteIndex != 3 && Effect.list[w].spriteIndex != 1 && Effect.list[w].spriteIndex != 7) {
				Effect.list[w].setAnimation(Effect.list[w].animation, true);
			}
		}
		
	}
	
	private static void loadSection (byte [] data, int N) {
		
		// the section offsets are stored after the section count at the start of the data
		int offset = 2 + (readShortAt(data, 0) << 1);
		if (N != 0) offset += readShortAt(data, 2 + ((N - 1) << 1));
		
		if (N == 0) {
		
		byte byteCount = 0;
		
		byte [] temporaryByteArray = new byte [byteCount = data[offset ++]];
		
		System.arraycopy(data, offset, temporaryByteArray, 0, byteCount);
		
		if (N == 0) groupStarts = temporaryByteArray;
		
		} else if (N == 1) {
			
			byte byteCount = 0; 
			
			bracketSizes = new short [byteCount = data[offset ++]];
			
			for (int t = 0; t < byteCount; t ++) {
				bracketSizes[t] = readShortAt(data, offset);
				offset += 2;
			}
			
		}

	}
	
	private static int readUnsignedShort (DataInputStream in) throws IOException {
		
		int value = 0;
		
		value = in.readByte() & 255;
		value |= (in.readByte() & 255) << 8;
		
		return value;
		
	}
	
	private static int readInt (DataInputStream in) throws IOException {
		int value = 0;
		
		value = in.readByte() & 255;
		value |= (in.readByte() & 255) << 8;
		value |= (in.readByte() & 255) << 16;
		value |= (in.readByte() & 255) << 24;
		
		return value;
	}

	// Projects a world position onto the screen; the result is left in itemIndex and itemCount
	public static void isoToScreen (int x, int y, int zOffset) {
		itemIndex = 1044 + ((y * 420 >> 8) + (x * 384 >> 8) >> 8);
		itemCount = 659 + ((y * 139 >> 8) + (x * -128 >> 8) - zOffset >> 8);
	}
	
	// The inverse of isoToScreen at height zero
	public static void screenToIso (int screenX, int screenY) {
		itemIndex = ((screenY - 659) * 420 - (screenX - 1044) * 139 << 8) / -107136;
		itemCount = ((screenX - 1044) * -128 - (screenY - 659) * 384 << 8) / -107136;
	}
	
	public static void writeShort (byte [] arr, int offset, short value) {
		arr[offset] = (byte) (value >> 8);
		arr[offset + 1] = (byte) value;
	}
	
	public static void writeInt (byte [] arr, int offset, int value) {
		arr[offset] = (byte) (value >>> 24);
		arr[offset + 1] = (byte) (value >> 16);
		arr[offset + 2] = (byte) (value >> 8);
		arr[offset + 3] = (byte) value;
	}
	
	public static int readIntAt (byte [] array, int offset) {
		int value = 0;
		value += (array[offset] & 255) << 24;
		value += (array[offset + 1] & 255) << 16;
		value += (array[offset + 2] & 255) << 8;
		value += array[offset + 3] & 255;
		return value;
	}
	
	public static short readShortAt (byte [] array, int offset) {
		short value = 0;
		value += (array[offset] & 255) << 8;
		value += array[offset + 1] & 255;
		return (short) value;
	}
	
	public static int abs (int a) {
		if (a < 0) {
			return -a;
		}
		return a;
	}
	
	public static int clamp (int a, int b, int c) {
		
		if (a > c) {
			return c;
		} else if (a < b) {
			return b;
		}
		
		return a;
		
	}
	
	public static int randomRange (int min, int max) {
		if (max == min) return min;
		int temp;
		if (max < min) {
			temp = min; min = max; max = temp;
		}
		// inclusive
		return java.lang.Math.abs(random.nextInt()) % (max - min + 1) + min;
	}
	
	public static int approxDistance (int dX, int dY) {
		if (dX < 0) dX = -dX;
		if (dY < 0) dY = -dY;
		int min = dX > dY ? dY : dX;
		return dX + dY - (min >> 1) - (min >> 2) + (min >> 3);
	}
	
	public static int distance (int x, int y) {
		
		if (x < 0) x = -x;
		if (y < 0) y = -y;

		return sqrt(((x >> 8) * x + (y >> 8) * y));
		
	}
	
	public static int isoDistance (int x, int y) {
		int t;
		return approxDistance(y * 828 / 504 + x * 1188 / 792, (t = y * 275 / 504 + x * -396 / 792) + (t >> 1) + (t >> 2));
	}
	
	/*
	 * whether the projection of (x, y) onto the line through (x2, y2) and (x3, y3)
	 * falls between those two points
	 */
	public static boolean crossesLine (int x, int y, int x2, int y2, int x3, int y3) {
		
		int a = x2 - x3, b = y2 - y3;
		
		int c = x3 * x - x2 * x + y3 * y - y2 * y;
		
		return ((a * x2 + b * y2 + c) > 0) ^ ((a * x3 + b * y3 + c) > 0);
		
	}
	
	public static boolean segmentHitsCircle (int tLeft, int tTop, int lX1, int lY1, int lX2, int lY2, int radius) {
		
		if ((tLeft == lX1 && tTop == lY1) || (tLeft == lX2 && tTop == lY2)) return true;
		
		int a = lX1 - lX2, b = lY1 - lY2;
		
		int c = lX2 * tLeft - lX1 * tLeft + lY2 * tTop - lY1 * tTop;
		
		if (((a * lX1 + b * lY1 + c) > 0) ^ ((a * lX2 + b * lY2 + c) > 0)) {
			
			if (Math.abs(-b * tLeft + a * tTop + lX2 * lY1 - lX1 * lY2) <= radius * approxDistance(a, b)) return true;
			
			return false;
			
		}
		
		return false;
		
	}
	
	public static int sqrt (int a) {
		
		if (a == 0) return 0;
		
		int d = a;
				
		while (true) {
			
			int q = (d + (a / d << 8)) >> 1;
			
			if ((d >= q ? d - q : q - d) < 256) {
				
				return d;
				
			}
			
			d = q;
			
		}
		
	}

	protected static int powerOfTwo (int a, int b) {
		
		int c = 1;
		
		for (int q = 0; q < b; q ++) {
			c <<= 1;
		}
		
		return c;
		
	}
	
	protected static int wrapIndex (int i, int modulus) {
		return (i + modulus) % modulus;
	}
	
	protected static int stepVertical (int keyA, int keyB, int i, int max, boolean makeBusy) {
		
		if (consumeInput(keyA) || consumeInput(keyB)) {
			i = consumeInput(keyA) ? i - 1 : i + 1;
			i = (i + max) % max;
			busy2 |= makeBusy;
		}
		
		return i;
		
	}
	
	protected static int stepHorizontal (int keyA, int keyB, int i, int max, boolean makeBusy) {
		
		if (consumeInput(keyA) && i > 0) {
			i --;
		} else if (consumeInput(keyB) && i < max - 1) {
			i ++;
		}
		
		busy2 |= makeBusy;
		
		return i; 
		
	}
	
	protected static int scrollPage (int keyA, int keyB, int i, int max, boolean makeBusy, int sysType, int LINES_PER_PAGE) {
		
		bonusCounter = 3;
		
		if (consumeInput(1)) {
					
				if (sysType == 1) {
					int c = i;
					for (int u = 0; u < LINES_PER_PAGE; u ++) {
						while (c > 0 && blockedTiles[c] == -1) {
							c --;
						}
						if (c <= 0) {
							bonusCounter = 1;
							
							return 0;
						}
						c --;
					}
					
					i = c;
				} else {
			          if (i - LINES_PER_PAGE >= 0) i -= LINES_PER_PAGE;
			          else i = 0;
				}	
          
		} else if (consumeInput(16)) {
						
				if (sysType == 1) {
					int c = i;
					for (int u = 0; u < LINES_PER_PAGE; u ++) {
						while (c < blockedTiles.length && blockedTiles[c] == -1) {
							c ++;
						}
						if (c == blockedTiles.length || c + 1 >= (max << 1)) {
							bonusCounter = 2;
							
							return i;
						}
						c ++;
					}
					
					while (c < blockedTiles.length && blockedTiles[c] == -1) {
						c ++;
					}
				 if (c >= (max << 1)) {
					 bonusCounter = 2;
					 
					 return i;
				 }
					
				 i = c;
				} else {
			        if (i + LINES_PER_PAGE <= max - 1) i += LINES_PER_PAGE;
			        else i = ((max - 1) / LINES_PER_PAGE) * LINES_PER_PAGE;
				}	
			
		}
		
		if (i == 0) {
			bonusCounter = 1;
		} else if (sysType == 1) {
			int c = i;
			for (int u = 0; u < LINES_PER_PAGE; u ++) {
				while (c < blockedTiles.length && blockedTiles[c] == -1) {
					c ++;
				}
				if (c == blockedTiles.length || c + 1 >= (max << 1)) {
					bonusCounter = 2;
					bonusCounter = 2;
				}
				c ++;
			}
			
			while (c < blockedTiles.length && blockedTiles[c] == -1) {
				c ++;
			}
		 if (c >= (max << 1)) {
			 bonusCounter = 2;
		 }
		} else if (i + LINES_PER_PAGE >= max) {
			bonusCounter = 2;
		}
		
		busy2 = true;
		
		return i; 
		
	}
	
	public static void fillShort (short [] array, short value) {
		
		for (int c = 0; c < array.length; c ++) {
			array[c] = value;
		}
		
	}
	
	public static void fillByte (byte [] array, byte value) {
		
		for (int c = 0; c < array.length; c ++) {
			array[c] = value;
		}
		
	}
	
	public static void fillInt (int [] array, int value) {
		
		for (int c = 0; c < array.length; c ++) {
			array[c] = value;
		}
		
		
	}
	
	public static void collectGarbage () {
		
		System.gc();
		
	}
	
	public static boolean isStageComplete () {
		
		if (facing == 2) return stage == 1 || stage == 5 || (stage == 3 && musicVolume <= 5) || (GameState.opponent.score != GameState.player.score && (stage == 4 || (stage == 3 && 12 == musicVolume) || (stage == 2 && musicVolume <= 2))) || (!bonusEnabled && (stage != 2 || musicVolume > 2)) || (bonusEnabled && (GameState.opponent.score != handicapX || GameState.player.score != handicapY) && stage != 4 && (stage != 3 || 12 != musicVolume));
		else if (facing == 4) return (GameState.opponent.score != GameState.player.score && (stage == 4 || (stage == 3 && 12 == musicVolume) || (stage == 2 && musicVolume <= 2))) || ((GameState.opponent.score != handicapX || GameState.player.score != handicapY) && stage != 4 && (stage != 3 || 12 != musicVolume) && (stage != 2 || musicVolume > 2));
		else if (facing == 5) {
			return true;
		} else if (facing == 6) {
			return true;
		}
		
		return false;
		
	}

	public static void advanceTurn2 () {

		if (isStageComplete()) {
			
			setMode(5);
			updateTiles(camX, camY);
			renderFrame();
			MenuScreen.prepareTurn();
			auxValue = 106;

			if (isLeading()) {
				playSound(24);
			} else {
				playSound(16);
			}
			
		} else if (facing == 4) {
			
			facing = 5;
			GameState.kickCount = 0;
			GameState.side = 0;
			GameState.player.hasKickOff = true;
			GameState.opponent.hasKickOff = false;
			GameState.setPhase(8, GameState.side, 79872, 0);
			
		} else {
			
			GameState.side = 1 - GameState.side;
			
			GameState.player.hasKickOff = !GameState.player.hasKickOff;
			GameState.opponent.hasKickOff = !GameState.opponent.hasKickOff;
			
			GameState.setPhase(2, GameState.side, 0, 1536);
			
			startRound();
			
		}
		
	}
	
	public static boolean isLeading () {
		
		if (facing == 5) {
			
			if (bonusEnabled) {
				
				if (GameState.player.score + handicapX > GameState.opponent.score + handicapY) return true;
					else return false;
				
			} else {
				
				if (GameState.player.score > GameState.opponent.score) return true;
				else return false;
				
			}
			
		}
		else if ((!bonusEnabled && (GameState.player.score > GameState.opponent.score)) || (bonusEnabled && (GameState.player.score + handicapX > GameState.opponent.score + handicapY || (GameState.player.score + handicapX == GameState.opponent.score + handicapY && ((effectDone && handicapX > GameState.opponent.score) || (!effectDone && GameState.player.score >= handicapY)))))) return true;
		else return false;
		
	}
	
	public static void countHit (int card, int position) {
		
		hitCounts[card][position] ++;
		
	}
	
	public static void recordMove (int statistic) {
				
		Piece thatCard;
		
		entryCount ++;
			
		if (facing == 5) {
			
			thatCard = GameState.kicker;
				
		} else {
			
			thatCard = Piece.holder != null ? Piece.holder : Piece.lastHolder;
			
			if (thatCard.number == 0 && thatCard.team.index != statistic) {
				thatCard = Piece.previousHolder != null ? Piece.previousHolder : thatCard;
			}
			
		}
				
		int v = 0;
		
		if ((v = GameState.player.score + GameState.opponent.score - 1) >= 20) return;
		
		entries[v * 6] = (byte) statistic;
		entries[v * 6 + 2] = (byte) thatCard.team.index;
		if (facing == 3 || facing == 4) {
			entries[v * 6 + 3] = (byte) (90 + minuteCount);
		} else if (facing == 5) {
			entries[v * 6 + 3] = -1;
		} else {
			entries[v * 6 + 3] = (byte) minuteCount;
		}
		entries[v * 6 + 4] = (byte) bossPhase;
		int[] limits = {45, 90, 15, 30};
		if (facing >= 1 && facing <= 4 && minuteCount >= limits[facing - 1]) {
			entries[v * 6 + 3] = (byte) (limits[facing - 1] + (facing >= 3 ? 90 : 0));
			entries[v * 6 + 4] = 0;
		}
		
		entries[v * 6 + 5] = -1;
		entries[v * 6 + 1] = currentOrder[thatCard.team.index][thatCard.number];

		if (Piece.assister != null && Piece.assister != thatCard) {
			entries[v * 6 + 5] = currentOrder[Piece.assister.team.index][Piece.assister.number];
		}
		
		GameState.scorer = thatCard;
		
	}
	
	private static void startRound () {
		
		facing ++;
		roundTime = 0;
		MenuScreen.levelCount = facing;
		minuteCount = facing == 2 ? 45 : (facing == 4 ? 15 : 0);
		bossPhase = 0;
		bossDefeated = false;
		bossDamage = randomRange(2, facing == 1 ? 3 : 5);
		bossDirection = 0;
		bossTimer = facing <= 2 ? 45 + bossDamage : 15;
		
	}

	private static void updateRoundTimer () {
	
		bossAlerted = false;
		
		if (state == 1 || GameState.stoppage != 0) {
			return;
		} else if (facing == 5) return;
		
		{
			
			if (!bossDefeated) {
					
					if (roundTime == 0) {
						for (int q = 0; q < bossPath[0].length; q ++) {
							bossPath[0][q] = 0;
							bossPath[1][q] = 0;
						}
					}
					
				
				roundTime += 40 * 9;
				bossPhase = (int) (5400L * roundTime / roundDuration);
				minuteCount = bossPhase / 60;
				bossPhase %= 60;
				
				int j = minuteCount % 10;
				if (bossPhase == 0) {
					bossPath[0][j] = 0;
					bossPath[1][j] = 0;
				}
				
					if (Piece.holder != null) {
						countHit(Piece.holder.team.index, 8);
						bossPath[Piece.holder.team.index][j] ++;
					} else if (Piece.receiver != null) {
						countHit(Piece.receiver.team.index, 8);
						bossPath[Piece.receiver.team.index][j] ++;
					}else if (Piece.lastHolder != null) {
						countHit(Piece.lastHolder.team.index, 8);
						bossPath[Piece.lastHolder.team.index][j] ++;
					}
				
			}
			
			if (minuteCount >= (facing <= 2 ? 45 : 15)) {
				
				bossDamage = bossTimer - minuteCount;
				bossDirection = (60 - bossPhase) % 60;
				if (bossDirection == 0) {
					bossDamage ++;
				}
				
				if (bossDamage <= 0) {
					bossDirection = 0;
					bossDamage = 0;
				}

			}
			
			if (minuteCount >= bossTimer && (!MenuScreen.resumeFlag || facing >= 3)) {
				
				if (facing == 4) {
					bossAlerted = true;
					drawClock();
					drawScoreboard(graphics, true);
					drawTimerAlert();
				}
				
				GameState.setPhase(9, GameState.side, Effect.ball.x, Effect.ball.y);
				bossDefeated = true;
	
				minuteCount = bossTimer;
				bossPhase = 0;
				
			}
			
			if (facing == 2) minuteCount += 45;
			else if (facing == 4) minuteCount += 15;
			
			if (bossPhase < 15)
			for (int q = 10; q >= 0; q --) {
				GameState.player.members[q].setMinute(minuteCount);
				GameState.opponent.members[q].setMinute(minuteCount);
			}

		}
		
	}

	private static void updateFrame () {
		
		for (int q = Effect.count - 1; q >= 0; q --) {
			Effect li;
			if ((li = Effect.list[q]).status == 0) li.step();
		}

		Piece.updateAll();

		if (GameState.isStopped()) {

			Effect.ball.update();

		} else {

			GameState.update();
			GameState.player.update();
			GameState.opponent.update();
			for (int q = 10; q >= 0; q--) {
				GameState.player.members[q].update();
				GameState.opponent.members[q].update();
				GameState.player.members[q].touched = false;
				GameState.opponent.members[q].touched = false;
			}

			Effect.leftGoal.refresh();
			Effect.rightGoal.refresh();
			Effect.ball.update();

		}

	}
	
	public static void resetTransition (boolean noRain) {
		cameraState = 0;
		isRaining = true;
	}

	public static void startTransition (boolean force, Effect what, int w, int h, int angle, int fudge) {
		cameraTarget = what;
		holdTicks = 15;
		startScroll(false, w, h, 3, -1);
		followPending = true;
	}
	
	public static void startFade (boolean noRain, Effect what, boolean force) {
		cameraState = 1;
		isRaining = noRain;
		cameraTarget = what;
		hasTarget = false;
	}

	// facing shifts the target towards one of eight directions, clockwise from the upper left
	public static void startScroll (boolean noRain, int w, int h, int angle, int facing) {
		switch (facing) {
			case 0: w -= 30; h -= 20; break;
			case 1: h -= 20; break;
			case 2: w += 30; h -= 20; break;
			case 3: w += 30; break;
			case 4: w += 30; h += 20; break;
			case 5: h += 20; break;
			case 6: w -= 30; h += 20; break;
			case 7: w -= 30; break;
		}
		cameraState = 2;
		isRaining = noRain;
		followPending = false;
		if (scrollTargetX == w - 120 && scrollTargetY == h - 152) {
			return;
		}
		scrollTargetX = w - 120;
		scrollTargetY = h - 152;
		scrollTargetX = clamp(scrollTargetX, 0, maxCameraX);
		scrollTargetY = clamp(scrollTargetY, 0, groundOffset);
		int dx = Math.abs(scrollTargetX - camX), dy = Math.abs(scrollTargetY - camY);
		if (dx == 0 || dy == 0) {
			offsetX = clamp(angle, 0, dx) << 8;
			offsetY = clamp(angle, 0, dy) << 8;
		} else if (dx > dy) {
			offsetX = clamp(angle, 0, dx) << 8;
			offsetY = offsetX * dy / dx;
		} else {
			offsetY = clamp(angle, 0, dy) << 8;
			offsetX = offsetY * dx / dy;
		}
		if (scrollTargetX < camX) {
			offsetX = -offsetX;
		}
		if (scrollTargetY < camY) {
			offsetY = -offsetY;
		}
		blinkTimer = 1;
		baseX = camX;
		baseY = camY;
	}
	
	private static boolean isInView (Piece c) {
		if (c.screenX - camX > 60 && (c.screenY - camY > 80 && (c.screenX - camX < 220 - 40 && c.screenY - camY < 288 - 64))) {
			return true;
		}
		
		return false;
	}


}
