import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import javax.microedition.lcdui.Image;
import org.junit.Test;

public class MatchDayTest
{
    @Test
    public void careerMatchDayIsPlayedAndCountedInTheTable() throws Exception
    {
        // the host as GameHost sets it up; the game runs in the emulator's MIDlet class loader
        int[] end = GameHost.run(GameHost.emulator(), "MatchDayTest$Day");

        // a match day came, its pre-match menu simulated the match to the result screen
        assertEquals(1, end[0]);
        // 265 is the result screen; a lower-valued screen means the loop ran out first.
        assertEquals(265, end[1]);
        // both squads are the career's, with their attributes from the database
        assertTrue(end[2] > 0 && end[3] > 0);
        // the result screen's fire counted the match once for each club: one game, the points of the score
        int ours = end[4] > end[5] ? 3 : end[4] == end[5] ? 1 : 0;
        int theirs = end[4] < end[5] ? 3 : end[4] == end[5] ? 1 : 0;
        assertEquals(ours, end[6]);
        assertEquals(theirs, end[7]);
        assertEquals(1, end[8]);
        assertEquals(1, end[9]);
        // The value is either the day's advance (136) or the inbox with unread news (133).
        assertTrue("screen " + end[10], end[10] == 136 || end[10] == 133);
        // the full-time ratings: a scorer, or a keeper who kept a clean sheet, rates above the 6 every player starts at
        assertTrue(end[11] > 6);
        // the season's goals count each of the match's goals (the half-time tally alone missed the second half's)
        assertEquals(end[13], end[12]);
        // the home match's tickets at the new career's NORMAL price (a price of 0 took the 100 to 150 of no sale)
        assertTrue("takings " + end[14], end[14] > 150);
    }

    @Test
    public void aSubstitutionFromTheMatchMenuGoesOnAtTheNextRestart() throws Exception
    {
        int[] end = GameHost.run(GameHost.emulator(), "MatchDayTest$Substitution");

        // the substitute (slot 12) chosen in the paused match's line-up for the centre back (slot 2) plays once the
        // play has restarted, in the centre back's formation place; one of the club's substitutions is used, the centre
        // back went off and is labelled CB on the bench; the line-up has no change left; at full time the substitute,
        // who played, has less energy than the centre back, who sat on the bench; the line-up's FITNESS page shows each
        // one's own energy: the substitute's a bench player's when he came on, then less, the centre back's as he
        // went off (they stood under each other's names)
        assertArrayEquals(new int[] {1, 6, 1, 0, 1, 807, 1, 1, 1, 1}, end);
    }

    @Test
    public void twoStartersSwappedInTheMatchMenuTakeEachOthersPlaces() throws Exception
    {
        // the formation places stay with the slots, as their lanes do: each one plays, and is labelled, in the other's
        assertArrayEquals(new int[] {1, 1, 1}, GameHost.run(GameHost.emulator(), "MatchDayTest$Swap"));
    }

    @Test
    public void theCalendarAndTheCompetitionsLeaveTheDaysMatchAsItWas() throws Exception
    {
        // the calendar's month pages and the competitions' tables preview rounds (selectMove), another league's table
        // loads its clubs, the hub's COMPETITIONS the cups' tables: back on the hub the match day still has its match,
        // of its kind, its league's clubs and the table's counts, and MY COMPETITIONS opened on the day's pairings (its
        // first frame drew them as a round to come, not as a played round, which stopped the screen)
        assertArrayEquals(new int[] {1, 1, 1, 1, 4194308, 134}, GameHost.run(GameHost.emulator(), "MatchDayTest$Calendar"));
    }

    @Test
    public void onTheNextRoundsDayMyCompetitionsShowsItsPairingsToCome() throws Exception
    {
        // after the first round is played, the next round's day: its round is to come (no results read from a row
        // that holds none, which drew every pair as the own club 0 : 0 the own club)
        assertArrayEquals(new int[] {1, 1}, GameHost.run(GameHost.emulator(), "MatchDayTest$NextRound"));
    }

    public static class NextRound extends Day
    {
        // the season's first weeks hold friendlies: the days from the first league round's month
        void toHub()
        {
            super.toHub();
            // Day 0 of month 1. Calendar uses this override too, because toMatchDay calls toHub.
            GameCanvas.currentMonth = 1;
            GameCanvas.levelTimer = 0;
        }

        public int[] call()
        {
            super.call();
            // MY COMPETITIONS, VIEW, the next round: its day becomes today; MY COMPETITIONS, VIEW again
            MenuScreen.isInSpecialList(2055);
            for (int key : new int[] {-2, -5, -6, -4})
                tap(key);
            // cursorIndex holds the round's day as month × 8 + day, split below, so 10 gives month
            // 1, day 2.
            int day = GameCanvas.cursorIndex;
            tap(-7);
            tap(-7);
            tap(-7);
            // The calendar is set to the round's day directly rather than advanced a day at a
            // time.
            GameCanvas.currentMonth = day >> 3;
            GameCanvas.levelTimer = day & 7;
            MenuScreen.isInSpecialList(2055);
            for (int key : new int[] {-2, -5, -6})
                tap(key);
            return new int[] {GameCanvas.hitIndex == GameCanvas.dataStore[0] + 1 ? 1 : 0, GameCanvas.restartRequested ? 1 : 0};
        }
    }

    // on a league round's day (NextRound's days)
    public static class Calendar extends NextRound
    {
        public int[] call()
        {
            toMatchDay();
            // These snapshot the match day's kind, table counts and clubs, to compare once the
            // browsing is done.
            int kind = GameCanvas.difficulty3;
            String counts = java.util.Arrays.deepToString(GameCanvas.counts);
            String clubs = java.util.Arrays.toString(GameCanvas.cardIds2) + GameCanvas.selectedIndex;
            // the team menu's CALENDAR, two months on, one back, BACK
            MenuScreen.isInSpecialList(512);
            for (int key : new int[] {-2, -2, -2, -2, -2, -5, -4, -4, -3, -7})
                tap(key);
            // the hub's COMPETITIONS (its tutorial step done), ALL COMPETITIONS, three leagues on, BACK; MY COMPETITIONS
            MenuScreen.isInSpecialList(134);
            MenuScreen.flags2[7] |= 1;
            // 8 is the hub's COMPETITIONS place, where HubDayTest's walk of the hub ends.
            MenuScreen.selectedIndex3 = 8;
            for (int key : new int[] {-5, -5, -4, -4, -4, -7, -2, -5})
                tap(key);
            // This reads MY COMPETITIONS' own screen before the two BACKs lead to the hub.
            int own = MenuScreen.screenMode;
            tap(-7);
            tap(-7);
            return new int[] {GameCanvas.canAct ? 1 : 0, GameCanvas.difficulty3 == kind ? 1 : 0,
                    counts.equals(java.util.Arrays.deepToString(GameCanvas.counts)) ? 1 : 0,
                    clubs.equals(java.util.Arrays.toString(GameCanvas.cardIds2) + GameCanvas.selectedIndex) ? 1 : 0, own,
                    MenuScreen.screenMode};
        }
    }

    public static class Substitution extends Day
    {
        // the paused match's line-up, its last page (6/6): the rows' FITNESS values, as their white glyphs' pixels
        String[] fitness(int... rows)
        {
            Image page = Image.createImage(240, 304);
            canvas.paint(page.getGraphics());
            String[] values = new String[rows.length];
            // The buffer is one 60 × 12 pixel window, reused for each row.
            int[] rgb = new int[60 * 12];
            for (int r = 0; r < rows.length; r++)
            {
                // Rows are 13 pixels apart from y 68 and the window starts at x 100. Row 2 starts
                // at y 94, row 12 at y 224.
                page.getRGB(rgb, 0, 60, 100, 68 + rows[r] * 13, 60, 12);
                StringBuilder glyphs = new StringBuilder();
                for (int pixel : rgb)
                    glyphs.append((pixel & 0xffffff) == 0xffffff ? '#' : '.');
                values[r] = glyphs.toString();
            }
            return values;
        }

        public int[] call()
        {
            kickOff();
            Piece back = GameState.managerTeam.players[2];
            Piece substitute = GameState.managerTeam.players[12];
            int place = back.position;
            // the centre back has tired a little (95%)
            back.fatigue = 5;
            // pause, LINE UP, the centre back and the substitute ten rows under him; back, resume
            for (int key : new int[] {-6, -2, -5, -2, -2, -5, -2, -2, -2, -2, -2, -2, -2, -2, -2, -2, -5, -7, -1, -5})
                tap(key);
            // The substitution waits for a restart: up to 3000 frames until slot 2 holds another
            // player.
            for (int i = 0; i < 3000 && GameState.managerTeam.players[2] == back; i++)
                canvas.paint(g);
            int[] end = {GameState.managerTeam.players[2] == substitute ? 1 : 0, GameCanvas.pendingMoves[0],
                    back.status, 0, substitute.position == place ? 1 : 0, GameCanvas.mapCodeToTextId(back.position), 0, 0, 0, 0};
            // the line-up opened again compares with the squad as it now plays: nothing to save or discard
            for (int key : new int[] {-6, -2, -5})
                tap(key);
            end[3] = ((Boolean) get(MenuScreen.class, "canSave")).booleanValue() ? 1 : 0;
            // its FITNESS page: the substitute (row 2) at a bench player's energy, as the keeper's (row 11), and the
            // centre back (row 12) at his; then, the substitute tired, his row's value goes down, the centre back's not
            tap(-3);
            String[] on = fitness(2, 11, 12);
            // The fatigue is raised for one paint only and then taken back, so the rest of the
            // match runs as before.
            substitute.fatigue += 10;
            String[] tired = fitness(2, 12);
            substitute.fatigue -= 10;
            // the centre back, on the bench, at 100% again: the substitute's minutes may tire him by less than 5
            back.fatigue = 0;
            end[7] = on[0].equals(on[1]) ? 1 : 0;
            // The value is 1 only when the centre back's row differs from the bench player's and
            // did not move with the substitute's fatigue.
            end[8] = on[2].equals(on[1]) || !tired[1].equals(on[2]) ? 0 : 1;
            end[9] = tired[0].equals(on[0]) ? 0 : 1;
            // the match to its end: the result screen's fire books each one's energy to his own record
            int backId = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.cardSubMap[0][2]);
            int subId = GameCanvas.getPageSlot(GameCanvas.managerClub, GameCanvas.cardSubMap[0][12]);
            for (int key : new int[] {-7, -1, -5})
                tap(key);
            // The limit is 60000 frames, ten times Day's, with fire on every tenth frame in mode
            // 2.
            for (int i = 0; i < 60000 && MenuScreen.screenMode != 265; i++)
            {
                if (GameCanvas.mode == 2 && i % 10 == 0)
                    tap(-5);
                canvas.paint(g);
            }
            // The result screen's fire books the energy that getSlotFlag reads below.
            tap(-5);
            end[6] = GameCanvas.getSlotFlag(subId, 15) < GameCanvas.getSlotFlag(backId, 15) ? 1 : 0;
            return end;
        }
    }

    public static class Swap extends Day
    {
        public int[] call()
        {
            kickOff();
            Piece[] players = GameState.managerTeam.players;
            Piece back = players[2];
            int[] places = {players[2].position, players[3].position};
            // pause, LINE UP, the players of rows 2 and 3; back, resume
            for (int key : new int[] {-6, -2, -5, -2, -2, -5, -2, -5, -7, -1, -5})
                tap(key);
            return new int[] {players[3] == back ? 1 : 0, players[2].position == places[0] ? 1 : 0,
                    players[3].position == places[1] ? 1 : 0};
        }
    }

    public static class Day extends Career implements Callable<int[]>
    {
        static int played(byte[] row)
        {
            // This sums entries 2 to 4 of a club's table row, so one match makes the sum 1.
            return row[2] + row[3] + row[4];
        }

        static int attributes(GameState team)
        {
            int sum = 0;
            // Only the starting eleven count, with their eight attributes each.
            for (int i = 0; i < 11; i++)
                for (int a = 0; a < 8; a++)
                    sum += team.players[i].attributes[a];
            return sum;
        }

        void toMatchDay()
        {
            toHub();
            // the hub's Play with no match: the day advance (136), until a day with a match of the club
            for (int d = 0; d < 8 && !GameCanvas.canAct; d++)
            {
                MenuScreen.isInSpecialList(136);
                for (int i = 0; i < 400 && MenuScreen.screenMode == 136; i++)
                    canvas.paint(g);
            }
        }

        // the pre-match menu's PLAY: the match at its kick-off
        void kickOff()
        {
            toMatchDay();
            MenuScreen.isInSpecialList(256);
            tap(-5);
            // Mode 4 is the match itself.
            for (int i = 0; i < 3000 && GameCanvas.mode != 4; i++)
                canvas.paint(g);
        }

        public int[] call()
        {
            toMatchDay();
            int[] end = new int[15];
            end[0] = GameCanvas.canAct ? 1 : 0;
            // the hub's Play on the match day: the pre-match menu; SIMULATE and its confirmation (yes)
            MenuScreen.isInSpecialList(256);
            // Down to SIMULATE, then fire, then fire again for yes.
            tap(-2);
            tap(-5);
            tap(-5);
            // the match (4) at its own pace, the talks and menus it stops in (2, fire), up to the result screen
            for (int i = 0; i < 6000 && MenuScreen.screenMode != 265; i++)
            {
                if (GameCanvas.mode == 2 && i % 10 == 0)
                {
                    // A press comes only on every tenth frame in mode 2, so presses are spaced 10
                    // frames apart.
                    canvas.keyPressed(-5);
                    canvas.keyReleased(-5);
                }
                canvas.paint(g);
            }
            end[1] = MenuScreen.screenMode;
            end[2] = attributes(GameState.managerTeam);
            end[3] = attributes(GameState.otherTeam);
            end[4] = GameState.managerTeam.score;
            end[5] = GameState.otherTeam.score;
            for (int t = 0; t < 2; t++)
                for (int i = 0; i < 11; i++)
                    end[11] = Math.max(end[11], GameState.teams[t].players[i].rating);
            for (int i = 0; i < 36; i++)
                end[12] += GameState.teams[i / 18].players[i % 18].primaryCount;
            for (int i = 0; i < GameCanvas.entryCount; i++)
                end[13] += GameCanvas.entries[i * 6] == GameCanvas.entries[i * 6 + 2] ? 1 : 0;
            // The value is -1 when effectDone is false, and the > 150 check then fails.
            end[14] = GameCanvas.effectDone ? MenuScreen.baseY2 : -1;
            // The table rows are read after this fire, which counts the match.
            tap(-5);
            // selectedIndex and effectTimer index the two clubs' rows of counts, as Tactics pairs
            // them with cardIds2[0] and [1].
            byte[] ours = GameCanvas.counts[GameCanvas.selectedIndex];
            byte[] theirs = GameCanvas.counts[GameCanvas.effectTimer];
            end[6] = ours[1];
            end[7] = theirs[1];
            end[8] = played(ours);
            end[9] = played(theirs);
            // and leads on to the next day's advance
            tap(-5);
            end[10] = MenuScreen.screenMode;
            return end;
        }
    }
}
