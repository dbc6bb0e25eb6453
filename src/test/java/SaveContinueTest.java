import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.concurrent.Callable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;
import org.microemu.app.Common;

public class SaveContinueTest
{
    @Test
    public void careerSavedFromTheHubContinuesAfterARestartWithTheSameClubMoneyAndDay() throws Exception
    {
        // one emulator host (its record stores live as long as it does), two starts of the game, each in its own
        // MIDlet class loader, so the second start begins with none of the first one's fields
        Common emulator = GameHost.emulator();
        int[] saved = GameHost.<int[]>run(emulator, "SaveContinueTest$NewCareerSaveAndQuit");
        int[] resumed = GameHost.<int[]>run(emulator, "SaveContinueTest$Continue");
        // A second Continue on the same host: the first one's day run saved the career again.
        int[] again = GameHost.<int[]>run(emulator, "SaveContinueTest$Continue");

        // the save left the hub (134) for the main menu (32); Continue loaded the career and goes on with its day (136)
        assertEquals(32, saved[0]);
        // Screen 136 is the day being played.
        assertEquals(136, resumed[0]);
        assertTrue(saved[2] > 0);
        // club, money (the club's balance as the finance screens show it), day, month, year and formation (the save
        // record "rm", which a fresh install has not made before its first save)
        assertEquals(Arrays.toString(Arrays.copyOfRange(saved, 1, 7)), Arrays.toString(Arrays.copyOfRange(resumed, 1, 7)));
        // continued again with no day played (its first run saved the career): still the same day, none skipped
        assertEquals(Arrays.toString(Arrays.copyOfRange(saved, 1, 7)), Arrays.toString(Arrays.copyOfRange(again, 1, 7)));
        // state counts frames drawn. 30 of 30 frames means none of the day screen's frames threw.
        assertEquals(30, resumed[7]);
        assertEquals(134, resumed[8]);
        // Likewise, all 30 frames after reaching the hub were drawn.
        assertEquals(30, resumed[9]);
        // and the manager profile's level, and the club's takings kept in the profile record (newDBSystem)
        assertEquals(2, resumed[10]);
        // baseY2 is the value NewCareerSaveAndQuit set before saving, read back after the restart.
        assertEquals(127000, resumed[11]);
        // the three scouts the new career offered are offered again (no list was loaded: none to hire)
        assertEquals(3, resumed[12]);
        // the cup draw's empty places (-1) are empty again, not club 255 (the draw's page read past the clubs' names)
        assertEquals(0, resumed[13]);
        // the five ticket prices the new career played at, NORMAL (30, as the stadium page shows them), not LOW
        assertEquals(5, resumed[14]);
    }

    @Test
    public void aMatchDayPlayedAndSavedContinuesOnTheDayAfterIt() throws Exception
    {
        Common emulator = GameHost.emulator();
        // Returns the match day coded as (month << 3) + day. For example, month 2, day 5 gives 21.
        int played = GameHost.<int[]>run(emulator, "SaveContinueTest$PlayedMatchDay")[0];
        int[] resumed = GameHost.<int[]>run(emulator, "SaveContinueTest$Continue");

        // the day run after the match saved the career (step 9): Continue starts from the next day, not from the match
        // day, whose match would be offered again and counted twice
        assertEquals(played + 1, (resumed[4] << 3) + resumed[3]);
    }

    @Test
    public void myCompetitionsOpenAfterAContinueInTheSameSession() throws Exception
    {
        // a cup's rounds viewed, SAVE AND QUIT, CONTINUE without a restart, MY COMPETITIONS: its frames draw (each one
        // threw on the last view's rounds, and no key was taken)
        assertEquals(20, GameHost.<int[]>run(GameHost.emulator(), "SaveContinueTest$SameSession")[0]);
    }

    public static class SameSession extends Career implements Callable<int[]>
    {
        public int[] call()
        {
            toHub();
            MenuScreen.isInSpecialList(2055);
            for (int key : new int[] {-2, -5, -4, -4, -6, -4, -4})
                tap(key);
            MenuScreen.isInSpecialList(134);
            for (int key : new int[] {-2, -2, -4, -4, -2, -5, -3, -3, -5})
                tap(key);
            // The frames around the fire give the save and the load time to run before My
            // Competitions is opened again.
            frames(200);
            tap(-5);
            frames(300);
            MenuScreen.isInSpecialList(2055);
            tap(-2);
            tap(-5);
            // With 20 frames painted, state must move by 20. Each frame that throws is one short.
            int frame = GameCanvas.state;
            frames(20);
            return new int[] {GameCanvas.state - frame};
        }
    }

    // a career's first match day, its match simulated as MatchDayTest plays it, then the day run to its end
    public static class PlayedMatchDay extends MatchDayTest.Day
    {
        int day;

        void toMatchDay()
        {
            super.toMatchDay();
            // Eight day slots per month, so month and day pack into one comparable number.
            day = (GameCanvas.currentMonth << 3) + GameCanvas.levelTimer;
        }

        public int[] call()
        {
            super.call();
            // Left soft key, at most 20 times, until the inbox (133) or the hub (134) shows. That
            // runs the day to its end.
            for (int i = 0; i < 20 && MenuScreen.screenMode != 133 && MenuScreen.screenMode != 134; i++)
                tap(-6);
            return new int[] {day};
        }
    }

    // the canvas as GameCanvas.run drives it: a frame per paint; keys as the device hands them on
    public static class Game
    {
        final GameCanvas canvas;
        final Graphics g = Image.createImage(240, 304).getGraphics();

        Game()
        {
            new GloftRM10();
            canvas = new GameCanvas();
            // the start-up loading, then the sound question, the title and the main menu
            until(-1, 9, 0);
            until(-1, 8, -5);
            until(32, -1, -5);
        }

        // paints until the screen (or the canvas mode) is reached, pressing the key every 20 frames
        void until(int screen, int mode, int key)
        {
            for (int i = 0; i < 3000; i++)
            {
                // && binds tighter than ||. A screen target also needs canvas mode 2, while a mode
                // target is checked alone.
                if (screen != -1 && MenuScreen.screenMode == screen && GameCanvas.mode == 2 || mode != -1 && GameCanvas.mode == mode)
                {
                    // Fifteen more frames once reached, so the screen settles before the next key.
                    frames(15);
                    return;
                }
                // Key 0 only paints. Otherwise a key goes in every twentieth frame, up to 150
                // presses in 3000 frames.
                if (key != 0 && i % 20 == 19)
                    press(key);
                canvas.paint(g);
            }
            throw new AssertionError("no screen " + screen + "/mode " + mode + ": mode " + GameCanvas.mode + ", screen " + MenuScreen.screenMode);
        }

        void press(int key)
        {
            // Press and release with no frame between, unlike NewCareerTest's press.
            canvas.keyPressed(key);
            canvas.keyReleased(key);
        }

        void keys(int... keys)
        {
            for (int key : keys)
            {
                press(key);
                frames(15);
            }
        }

        void frames(int n)
        {
            for (int i = 0; i < n; i++)
                canvas.paint(g);
        }

        int[] career()
        {
            // Layout: screen, club, balance, day, month, year, formation, frame count, profile
            // level. SaveContinueTest compares indices 1 to 6.
            return new int[] {MenuScreen.screenMode, GameCanvas.managerClub, GameCanvas.getPageCost(GameCanvas.managerClub), GameCanvas.levelTimer,
                    GameCanvas.currentMonth, GameCanvas.currentYear, GameCanvas.cursorX, GameCanvas.state, GameCanvas.level};
        }
    }

    // new game, a random manager profile (*, left soft key), the first club, its setup, the season's objectives and
    // youth intake to the hub; there the menu list (right soft key), up to its last item, save and quit, "yes"
    public static class NewCareerSaveAndQuit implements Callable<int[]>
    {
        public int[] call()
        {
            Game game = new Game();
            game.until(48, -1, -5);
            game.until(34, -1, -5);
            game.keys(42, -6);
            game.until(36, -1, 0);
            game.keys(-5, -5, -3, -5);
            game.until(43, -1, 0);
            game.until(67, -1, -5);
            game.until(68, -1, -5);
            game.until(134, -1, -5);
            // the manager profile bought up to its top level (staff options, 524)
            GameCanvas.level = 2;
            // Set directly on the hub, so the save must carry them. Continue reads them back.
            MenuScreen.baseY2 = 127000;
            // Right soft key opens the menu list, up wraps to SAVE AND QUIT, then fire, left to
            // yes, and fire.
            game.keys(-7, -1, -5, -3, -3, -5);
            game.until(32, -1, 0);
            return game.career();
        }
    }

    // a fresh start: the main menu's cursor stands on CONTINUE when a career is saved; fire loads it and starts the day
    // (which, with no message to read, goes on to the next days)
    public static class Continue implements Callable<int[]>
    {
        public int[] call()
        {
            Game game = new Game();
            // A single fire, because the main menu's cursor already stands on CONTINUE.
            game.press(-5);
            for (int i = 0; i < 1000 && MenuScreen.screenMode != 136; i++)
                game.canvas.paint(game.g);
            // the screen it reached goes on painting (a frame that throws does not count)
            int frame = GameCanvas.state;
            game.frames(30);
            int[] career = game.career();
            // Turns the state counter into frames drawn out of the 30 painted.
            career[7] -= frame;
            // the day's inbox left for the hub, drawn with the sprites that Continue loaded (a fresh start has none)
            for (int i = 0; i < 20 && MenuScreen.screenMode != 134; i++)
                game.keys(-7);
            frame = GameCanvas.state;
            game.frames(30);
            int hub = MenuScreen.screenMode;
            frame = GameCanvas.state - frame;
            // the scouts to hire, as the career saved them
            MenuScreen.isInSpecialList(1029);
            int unknown = 0;
            // Counts cup-draw places holding club 255. They must stay -1.
            for (short club : GameCanvas.cheatCols)
                unknown += club == 255 ? 1 : 0;
            int normal = 0;
            // Counts ticket prices at NORMAL (30). All five must be.
            for (int price : (int[]) Career.get(MenuScreen.class, "mappedOptions"))
                normal += price == 30 ? 1 : 0;
            return new int[] {career[0], career[1], career[2], career[3], career[4], career[5], career[6], career[7], hub, frame, career[8], MenuScreen.baseY2, MenuScreen.itemCount3, unknown, normal};
        }
    }
}
