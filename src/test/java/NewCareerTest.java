import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import org.junit.Test;

/**
 * Drives one new career from the main menu to the hub and returns what the hub shows.
 */
public class NewCareerTest
{
    @Test
    public void newCareerFromTheMainMenuReachesTheHubWithTheChosenClub() throws Exception
    {
        // the emulator's host as GameHost sets it up; the game runs in its MIDlet class loader, painted frame by frame
        Object[] hub = GameHost.run(GameHost.emulator(), "NewCareerTest$Setup");

        // the empty last name was refused with the profile's own notice, then the random profile was taken
        // the profile (34), the club grid (36), the setup (43), the season start (67)
        assertEquals(" 34 36 43 67", hub[10]);
        assertEquals(Boolean.TRUE, hub[0]);
        // Screen 134 is the hub.
        assertEquals(134, hub[1]);
        // the second club of the third league (PRIMERA LIGA: clubs 44 ...), its league known from the database
        assertEquals(45, hub[2]);
        // The league index is zero-based, so 2 is the third league. The screen cursor and the
        // second row mark both hold it.
        assertEquals(2, hub[3]);
        assertEquals(2, hub[4]);
        // the league page the hub works from: the league's clubs, the manager's club at its place among them
        assertEquals(45, hub[11]);
        // the manager's name as the profile took it, and the season budget and fixtures that the setup computed
        assertEquals(hub[5], hub[6]);
        assertTrue(((String) hub[5]).length() > 0);
        // scoreD must be exactly twelve times the manager club's page total, and above zero.
        assertEquals(hub[8], hub[7]);
        assertTrue((Integer) hub[7] > 0);
        // 19 * 20 = 380 entries in tableEntries.
        assertEquals(19 * 20, hub[9]);
        // no player trains before the coach gives him cards (11 in each of his three slots): drill 0 everywhere
        // made the day's training injure several players a day
        assertEquals(new String(new char[90]).replace('\0', (char) 11), hub[12]);
        // no scout has a player in his queue and the shortlist is empty (-1 each): player 0 was in both
        assertEquals(-2, hub[13]);
    }

    public static class Setup implements Callable<Object[]>
    {
        private GameCanvas canvas;
        /**
         * Off-screen 240 x 304 image. Every frame is painted into it, so no display is needed.
         */
        private Graphics g = Image.createImage(240, 304).getGraphics();

        public Object[] call()
        {
            new GloftRM10();
            canvas = new GameCanvas();
            // Start-up loading ends at canvas mode 9, the sound question. The 200-frame cap keeps
            // a stalled load from hanging the test.
            for (int i = 0; i < 200 && GameCanvas.mode != 9; i++)
                canvas.paint(g);
            String screens = "";
            // sound question, title, main menu "new game", new-game menu "new career": the profile (34)
            for (int i = 0; i < 50 && GameCanvas.mode != 8; i++)
                press(-5, 10);
            reach(32);
            reach(48);
            reach(34);
            screens += " " + MenuScreen.screenMode;
            // OK with the names empty: the notice, dismissed with fire; then '*' fills a random profile, OK takes it
            press(-6, 5);
            // Read before the next fire, because that fire dismisses the notice.
            Boolean notice = new Boolean(MenuScreen.confirmPending2 && MenuScreen.screenMode == 34);
            press(-5, 5);
            press(42, 5);
            // Read before OK takes the profile, so it can be compared with the name the hub ends
            // up with.
            String name = manager();
            press(-6, 20);
            screens += " " + MenuScreen.screenMode;
            // the club grid: two leagues right, fire, one club right, fire, YES (left) and fire
            press(-4, 5);
            press(-4, 5);
            press(-5, 10);
            press(-4, 5);
            press(-5, 20);
            press(-3, 10);
            press(-5, 20);
            screens += " " + MenuScreen.screenMode;
            // the setup runs its steps after OK, then the objectives and budget pages, the youth intake, the hub
            reach(67);
            screens += " " + MenuScreen.screenMode;
            press(-5, 20);
            reach(134);
            // Index 12 is 90 characters of saveBuffer from offset 18: 30 players, three slots
            // each.
            return new Object[] {notice, new Integer(MenuScreen.screenMode), new Integer(GameCanvas.managerClub), new Integer(GameCanvas.cursorPos),
                    new Integer(GameCanvas.rowMarks[1]), name, manager(),
                    new Integer(GameCanvas.scoreD), new Integer(GameCanvas.getPageTotal(GameCanvas.managerClub) * 12),
                    new Integer(((byte[]) Career.get(GameCanvas.class, "tableEntries")).length), screens,
                    new Integer(GameCanvas.cardIds2[GameCanvas.selectedIndex]),
                    new String(GameCanvas.saveBuffer, 18, 90),
                    new Integer(GameCanvas.cardStatsTable[0][1][1] + MenuScreen.historyB[0])};
        }

        private static String manager()
        {
            String[] names = (String[]) Career.get(MenuScreen.class, "managerProfile");
            return names[0] + " " + names[1];
        }

        // fire every twenty frames until the screen is there
        private void reach(int screen)
        {
            // Capped at 50 fires with no failure of its own. A screen that is never reached shows
            // up in the assertions.
            for (int i = 0; i < 50 && MenuScreen.screenMode != screen; i++)
                press(-5, 20);
        }

        private void press(int key, int frames)
        {
            // Twenty idle frames first, so a transition from the last key finishes before the next
            // key lands.
            for (int i = 0; i < 20; i++)
                canvas.paint(g);
            canvas.keyPressed(key);
            // One frame is painted while the key is down, so the game sees it held on a frame.
            canvas.paint(g);
            canvas.keyReleased(key);
            for (int i = 0; i < frames; i++)
                canvas.paint(g);
        }
    }
}
