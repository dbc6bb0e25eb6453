import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Method;
import java.util.concurrent.Callable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.app.Headless;

public class MatchTest
{
    @Test
    public void matchPlaysBothHalvesToTheResultScreen() throws Exception
    {
        // MicroEmulator's host as its Headless launcher sets it up (device, memory record stores, the .jad); the game's
        // classes come from the emulator's MIDlet class loader, which hands the game's "".getClass().getResourceAsStream
        // the class-path archives /1 ... /8. No MIDlet thread runs: Match calls the canvas as GameCanvas.run does.
        int[] end = GameHost.run(GameHost.emulator(), "MatchTest$Match");

        // full time: the second half (facing 2, after one half-time kick-off) ended, and the loading after the match
        // (mode 5) led to the result screen
        assertEquals(2, end[2]);
        assertEquals(1, end[16]);
        assertEquals(2, end[0]);
        assertEquals(265, end[1]);
        // each side's score is the goals logged for the result screen's event page
        assertEquals(end[3] + end[4], end[5]);
        assertEquals(end[3], end[6]);
        assertEquals(end[4], end[7]);
        // its statistics page: shots as the players took them, possession counted through the match
        assertEquals(end[8], end[10]);
        assertEquals(end[9], end[11]);
        assertTrue(end[8] + end[9] > 0);
        // every goal is a shot on target (the page's first row), every shot on target a shot
        assertTrue(end[3] <= end[19] && end[4] <= end[20]);
        assertTrue(end[19] <= end[8] && end[20] <= end[9]);
        // at no time had more passes reached a team-mate (PASSING's share) than were played
        assertEquals(0, end[29]);
        // each foul gives the other side a free kick
        assertEquals(end[21], end[24]);
        assertEquals(end[22], end[23]);
        assertTrue(end[12] > 0 && end[13] > 0);
        // the two clubs' names it heads with, from the database
        assertTrue(end[14] > 0 && end[15] > 0);
        // the frames played on the pitch hold the sprites in the camera's view (4 entries a sprite from 110 on)
        assertTrue("sprites " + end[17], end[17] > 0);
        // the match stopped for its menu once, at the second half's kick-off, not at the kick-offs after the goals
        assertEquals(1, end[18]);
        // the half-time talk (praise, the first choice) changed the players' energy or morale, and left each one's
        // form at his record's grade
        assertEquals(1, end[25]);
        assertEquals(0, end[30]);
        // the goals were shown again at the kick-offs after them (one before a period's end may have none)
        assertTrue("replays " + end[26], end[26] <= end[5] && (end[5] == 0 || end[26] > 0));
        // the eleven who played tired (the line-up's FITNESS), the bench did not
        assertTrue("tiredness " + end[27] + " " + end[28], end[27] > end[28]);
    }

    @Test
    public void tacticsScreenRowsMoveThePlayersOnThePitch() throws Exception
    {
        int[] seen = GameHost.run(GameHost.emulator(), "MatchTest$Tactics");

        // WIDTH WIDE spreads the manager's players further from the middle than NARROW; MENTALITY HIGH plays them
        // further up the pitch than LOW
        assertTrue(seen[0] + " " + seen[1], seen[1] > seen[0]);
        assertTrue(seen[2] + " " + seen[3], seen[3] > seen[2]);
    }

    // the match kicked off as Match plays it, then each player's place in play under two settings of a row
    public static class Tactics extends Career implements Callable<int[]>
    {
        public int[] call() throws Exception
        {
            // a new career's first match, its club at home
            toHub();
            // The manager's club meets the next club, with the manager's club in slot 0.
            GameCanvas.cardIds2[0] = GameCanvas.managerClub;
            GameCanvas.cardIds2[1] = (short) (GameCanvas.managerClub + 1);
            GameCanvas.selectedIndex = 0;
            GameCanvas.effectTimer = GameCanvas.effectDuration = 1;
            // endRound is reached through reflection, as Match does it.
            Method play = MenuScreen.class.getDeclaredMethod("endRound");
            play.setAccessible(true);
            play.invoke(null);
            // Runs until the match plays (mode 4) with matchState 0, at most 3000 frames.
            for (int i = 0; i < 3000 && (GameCanvas.mode != 4 || GameState.matchState != 0); i++)
                frames(1);
            GameState team = GameState.teams[0];
            Piece.holder = null;
            int[] seen = new int[4];
            for (int k = 0; k < 2; k++)
            {
                // k = 0 gives width 0 and k = 1 width 2, so seen[0] and seen[1] hold the spread
                // under each.
                team.width = 2 * k;
                seen[k] = sum(team, "targetY", true);
                // Width goes back to 1, so only mentality differs in the second pair.
                team.width = 1;
                team.mentality = 2 * k;
                // attackDir gives the sign, so play further up the pitch raises the sum whichever
                // way the team attacks.
                seen[2 + k] = sum(team, "targetX", false) * GameState.attackDir(team);
            }
            return seen;
        }

        int sum(GameState team, String name, boolean absolute) throws Exception
        {
            int total = 0;
            // Slot 0 is left out of both sums.
            for (int i = 1; i < 11; i++)
            {
                team.players[i].update();
                int v = Career.field(Piece.class, name).getInt(team.players[i]);
                total += absolute ? Math.abs(v) : v;
            }
            return total;
        }
    }

    // what the result screen (MenuScreen 265) shows, read where it reads it
    public static class Match implements Callable<int[]>
    {
        public int[] call()
        {
            new GloftRM10();
            GameCanvas canvas = new GameCanvas();
            // This is the 240 × 304 image the canvas paints into each frame.
            Graphics g = Image.createImage(240, 304).getGraphics();

            // the start-up loading (modes 1 and 5) reads the database and builds both squads, up to the sound question
            for (int i = 0; i < 200 && GameCanvas.mode != 9; i++)
                canvas.paint(g);

            // the pre-match screen of the manager's club 0 away at club 1 (what the fixture code leaves for it), then
            // its "play": endRound starts the match loading (mode 6)
            GameCanvas.managerClub = 0;
            GameCanvas.cardIds2[0] = 0;
            GameCanvas.cardIds2[1] = 1;
            GameCanvas.selectedIndex = 0;
            GameCanvas.effectTimer = GameCanvas.effectDuration = 1;
            GameCanvas.effectDone = false;
            try
            {
                Method play = MenuScreen.class.getDeclaredMethod("endRound");
                play.setAccessible(true);
                play.invoke(null);
            }
            catch (Exception e)
            {
                // call() declares no checked exception, so the reflection exception is wrapped.
                throw new RuntimeException(e);
            }

            // the match loading (6), the match (4) at the fastest speed (the right key, three times), the half-time
            // talk and pause menu (2, fire three times), the loading after full time (5), and the result screen
            int sprites = 0, stops = 0, replays = 0, overPassed = 0;
            String beforeTalk = null, afterTalk = null;
            int offGrade = -1;
            // last keeps the previous frame's mode, so a frame that goes from 4 to 2 is a stop.
            for (int i = 0, speed = 0, last = 0; i < 6000 && MenuScreen.screenMode != 265; i++)
            {
                // the players' energy and morale when the half-time talk opens, and once its outcome shows
                if (beforeTalk == null && ((Boolean) Career.get(MenuScreen.class, "pickingOption")).booleanValue())
                    beforeTalk = energyAndMorale();
                if (afterTalk == null && ((Boolean) Career.get(MenuScreen.class, "showingOutcome")).booleanValue())
                {
                    afterTalk = energyAndMorale();
                    offGrade = 0;
                    for (int p = 0; p < 18; p++)
                        if (GameState.teams[0].players[p].form != GameCanvas.cache[GameState.teams[0].index * 660 + GameState.teams[0].players[p].recordIndex * 22 + 18])
                            offGrade++;
                }
                // a goal's replay (8388617) at the kick-off after it, left with the right soft key
                if (last == 4 && GameCanvas.mode == 2 && MenuScreen.screenMode == 8388617)
                    replays++;
                else if (last == 4 && GameCanvas.mode == 2)
                    stops++;
                last = GameCanvas.mode;
                if (GameCanvas.mode == 4)
                    sprites = Math.max(sprites, (((short[]) Career.get(GameCanvas.class, "currentFrame"))[0] - 111) / 4);
                // && binds before ||. In the match after state 3 there are up to three presses; in
                // mode 2, one press every tenth frame.
                if (GameCanvas.mode == 4 && GameCanvas.state > 3 && speed < 3 || GameCanvas.mode == 2 && i % 10 == 0)
                {
                    // speed counts only in mode 4, where three right presses set the fastest
                    // speed. In mode 2 a replay is left with the right soft key (-7), anything
                    // else with fire.
                    int key = GameCanvas.mode == 4 && speed++ < 3 ? -4 : MenuScreen.screenMode == 8388617 ? -7 : -5;
                    canvas.keyPressed(key);
                    canvas.keyReleased(key);
                }
                canvas.paint(g);
                // Checked after every frame: entry 9 above entry 11 counts one frame for that
                // side.
                for (int side = 0; side < 2; side++)
                    if (GameCanvas.hitCounts[side][9] > GameCanvas.hitCounts[side][11])
                        overPassed++;
            }
            GameState home = GameState.teams[0], away = GameState.teams[1];
            int[] goals = new int[2];
            for (int v = 0; v < GameCanvas.entryCount; v++)
                goals[GameCanvas.entries[v * 6]]++;
            return new int[] {GameCanvas.mode, MenuScreen.screenMode, GameCanvas.facing, home.score, away.score, GameCanvas.entryCount, goals[0], goals[1],
                    home.shotCount, away.shotCount, GameCanvas.hitCounts[0][1], GameCanvas.hitCounts[1][1], GameCanvas.hitCounts[0][8], GameCanvas.hitCounts[1][8],
                    GameCanvas.labels2[GameCanvas.cardIds2[0]].length(), GameCanvas.labels2[GameCanvas.cardIds2[1]].length(),
                    GameState.matchPeriod, sprites, stops, GameCanvas.hitCounts[0][0], GameCanvas.hitCounts[1][0],
                    GameCanvas.hitCounts[0][3], GameCanvas.hitCounts[1][3], GameCanvas.hitCounts[0][4], GameCanvas.hitCounts[1][4],
                    beforeTalk != null && afterTalk != null && !beforeTalk.equals(afterTalk) ? 1 : 0, replays, tiredness(0, 11), tiredness(11, 18), overPassed, offGrade};
        }

        static int tiredness(int from, int to)
        {
            int sum = 0;
            for (int p = from; p < to; p++)
                sum += GameState.teams[0].players[p].fatigue;
            return sum;
        }

        static String energyAndMorale()
        {
            StringBuffer all = new StringBuffer();
            for (int p = 0; p < 18; p++)
                all.append(GameState.teams[0].players[p].fatigue).append(' ').append(GameState.teams[0].players[p].morale).append(' ');
            return all.toString();
        }
    }
}
