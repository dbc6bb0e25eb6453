import static org.junit.Assert.assertEquals;

import java.util.concurrent.Callable;
import org.junit.Test;

public class TeamMenuTest
{
    @Test
    public void formationChosenInTheTeamMenuIsSavedInItsSectionAndUsedByTheTeam() throws Exception
    {
        // the game's classes in MicroEmulator's MIDlet class loader, set up as MatchTest does
        int[] seen = GameHost.run(GameHost.emulator(), "TeamMenuTest$Team");

        // down and fire on the team menu open the formation screen (514); down picks the next variant; the left soft
        // key saves it and goes back to the team menu (512)
        assertEquals(514, seen[0]);
        assertEquals(512, seen[1]);
        // Picking the next variant moves the formation index (cursorX) by exactly one.
        assertEquals(seen[2] + 1, seen[3]);
        // the formation is written to its section of the save and the manager's team plays it
        assertEquals(seen[3], seen[4]);
        // seen[4] is the save buffer's formation byte and seen[5] the team's setting; both must
        // equal the new index.
        assertEquals(seen[3], seen[5]);
        // in the places of its record (after the index and the label "442B")
        assertEquals(seen[7], seen[6]);
    }

    @Test
    public void managerProfileUpgradeCostsFacilitiesMoneyAndUnlocksATrainingCard() throws Exception
    {
        int[] seen = GameHost.run(GameHost.emulator(), "TeamMenuTest$Profile");

        // the staff menu's fourth item opens the profile (524), after a visit to the training cards too; its first
        // upgrade takes 25,000 of the 30,000
        assertEquals(524, seen[0]);
        // One upgrade is bought, and a second attempt must leave level 1 and 25,000 unchanged.
        assertEquals(1, seen[1]);
        assertEquals(25000, seen[2]);
        // the second (50,000) is refused: nothing more is spent; back leaves to the staff menu (520)
        assertEquals(1, seen[3]);
        assertEquals(25000, seen[4]);
        assertEquals(520, seen[5]);
        // the staff to hire are still those the career drew (the training cards drew four others)
        assertEquals(0, seen[6]);
    }

    @Test
    public void theSquadScrollsToItsLastPlayerAndBack() throws Exception
    {
        int[] seen = GameHost.run(GameHost.emulator(), "TeamMenuTest$Squad");

        // down past the 18 match players reaches the last of the squad, drawn from the team cache; up still answers
        assertEquals(seen[0] - 1, seen[1]);
        assertEquals(seen[0] - 2, seen[2]);
    }

    @Test
    public void twoBenchPlayersSwappedInTheLineUpTakeTheirPositionLabelsAlong() throws Exception
    {
        int[] seen = GameHost.run(GameHost.emulator(), "TeamMenuTest$Bench");

        // rows 12 (RWB) and 13 (LWB) of the line up: each label is the position of the player now in the row

        assertEquals(seen[0], seen[3]);
        assertEquals(seen[1], seen[2]);
    }

    public static class Bench extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            MenuScreen.isInSpecialList(513);
            frames(20);
            // Twelve downs from row 0 reach row 12; then fire, down and fire swap it with row 13.
            for (int i = 0; i < 12; i++)
                tap(-2);
            // Both positions are read before the swap, for comparison afterwards.
            int[] seen = {GameState.teams[0].players[12].position, GameState.teams[0].players[13].position, 0, 0};
            tap(-5);
            tap(-2);
            tap(-5);
            seen[2] = GameState.teams[0].players[12].position;
            seen[3] = GameState.teams[0].players[13].position;
            return seen;
        }
    }

    public static class Squad extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            MenuScreen.isInSpecialList(513);
            frames(20);
            // The loop starts at 1, so it presses one down fewer than the squad size and ends on
            // the last row.
            for (int i = 1; i < GameCanvas.cardPageTotals[0]; i++)
                tap(-2);
            int last = GameCanvas.cursorIndex;
            tap(-1);
            return new int[] {GameCanvas.cardPageTotals[0], last, GameCanvas.cursorIndex};
        }
    }

    public static class Profile extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            MenuScreen.baseY2 = 30000;
            MenuScreen.baseX2 = 0;
            // This is the staff candidate count kept in the save buffer at 796; seen[6] is its
            // change, which must be 0.
            int candidates = GameCanvas.readIntAt(GameCanvas.saveBuffer, 796);
            MenuScreen.isInSpecialList(520);
            frames(20);
            // the training cards (521) first, left with BACK and no change: the profile builds its own panels
            tap(-2);
            press(-5, 521);
            press(-7, 520);
            // The earlier down plus these two moves the cursor to the staff menu's fourth item.
            for (int i = 1; i < 3; i++)
                tap(-2);
            press(-5, 524);
            // fire asks, left picks yes, fire buys
            tap(-5);
            tap(-3);
            tap(-5);
            int[] seen = {MenuScreen.screenMode, GameCanvas.level, MenuScreen.baseX2, 0, 0, 0, 0};
            tap(-5);
            tap(-5);
            seen[3] = GameCanvas.level;
            seen[4] = MenuScreen.baseX2;
            press(-7, 520);
            seen[5] = MenuScreen.screenMode;
            // Visiting the training cards must not redraw the staff for hire.
            seen[6] = GameCanvas.readIntAt(GameCanvas.saveBuffer, 796) - candidates;
            return seen;
        }
    }

    public static class Team extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            new GloftRM10();
            // the start-up loading reads the database and builds both squads
            for (int i = 0; i < 200 && GameCanvas.mode != 9; i++)
                canvas.paint(g);
            // as newcareer.sh: title, main menu, new career, a random profile, the first club, the season set-up, the
            // objectives and youth pages to the manager hub (134); then the tutorial's office visit and the team icon
            until(8, 0, -5);
            until(0, 32, -5);
            until(0, 48, -5);
            until(0, 34, -5);
            // Key 42 is the phone's * key, which picks a random profile.
            press(42);
            until(0, 36, -6);
            press(-5);
            press(-5);
            press(-3);
            until(0, 43, -5);
            until(0, 67, -5);
            until(0, 68, -5);
            until(0, 134, -5);
            press(-5);
            press(-5);
            until(0, 8192, -5);
            until(0, 134, -7);
            press(-4);
            press(-1);
            press(-1);
            press(-4);
            press(-5);
            until(0, 512, -5);
            // The formation index is taken before the variant changes, so the +1 check can be
            // made.
            int before = GameCanvas.cursorX;
            press(-2);
            press(-5);
            int formation = MenuScreen.screenMode;
            press(-2);
            press(-6);
            // The last value is read from the chosen formation's record in backupData; records are
            // 67 bytes each.
            return new int[] {formation, MenuScreen.screenMode, before, GameCanvas.cursorX, GameCanvas.saveBuffer[604],
                    GameState.managerTeam.teamSetting0, GameState.managerTeam.players[5].position,
                    GameCanvas.backupData[67 * GameCanvas.cursorX + 9]};
        }

        // presses the key every 20 frames until the canvas mode (or the menu screen) is reached
        void until(int mode, int screen, int key)
        {
            // A nonzero mode waits on GameCanvas.mode; mode 0 waits on the menu screen instead, so
            // mode 0 itself cannot be awaited. The loop gives up after 100 presses.
            for (int i = 0; i < 100 && (mode != 0 ? GameCanvas.mode != mode : MenuScreen.screenMode != screen); i++)
                press(key);
        }

        void press(int key)
        {
            canvas.keyPressed(key);
            canvas.paint(g);
            canvas.keyReleased(key);
            frames(20);
        }
    }
}
