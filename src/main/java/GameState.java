/*
 * GameState: a team (also written Team, Match, TeamData, Lineups, MatchSides, Theme, and Engine inside
 * GameCanvas.3): its 18 players (11 starters, 7 substitutes), formation, tactics and score; and, as statics,
 * the match being played: the two sides (managerTeam = teams[0], the manager's club, otherTeam =
 * teams[1]), the phase of play and its timers, and the formation grid of the squad screens.
 *
 * Formation grid: position -1 is the goalkeeper, 0-24 are five rows (0 defence ... 4 attack) of five columns
 * (0 left ... 4 right); on the squad screens a position is drawn at (pitchX, basePosition) = (-12..12, -16..16),
 * the goalkeeper at (0, -24).
 *
 * Phases (matchState): 0 play, 2 kick-off, 3 goal, 4 throw-in, 5 goal kick, 6 corner, 7 free kick,
 * 8 penalty shoot-out, 9 end of a period. While stoppage counts down the clock and the players stand still.
 */
public class GameState
{
    public static GameState[] teams;
    public static GameState managerTeam;
    public static GameState otherTeam;
    public static int homeTeam;
    public static int awayTeam = 1;
    public static int matchState;
    // the ball's last kick is already counted as a shot on target (a kick clears it)
    public static boolean onTargetCounted;
    public static int prevMatchState;
    public static int subState;
    public static int stageInfo;
    public static int side;
    public static int kickoffSide;
    public static int startingSide;
    public static int otherSide;
    public static int matchTime;
    public static int matchPeriod;
    public static int restartTimer;
    public static int stoppage;
    public static int kickCount;
    public static boolean ballOut;
    public static int pickedPlayer;
    public static int targetPlayer;
    public static Piece lastTouch;
    public static Piece previousTouch;
    public static Piece kicker;
    public static Piece scorer;
    public static Piece activeUnit;
    public static int heading;
    public static boolean pendingUpdate;
    public static boolean[] legWon = new boolean[10];
    public static int pendingLegs;
    public static boolean replayDone;
    public static int fallbackChar;

    public Piece[] players = new Piece[18];
    public int index;
    public int score;
    public int formation;
    public int teamSetting0;
    public int mentality;
    public int passing;
    public int tempo;
    public boolean offsideTrap;
    public int marking;
    public int defensiveLine;
    public int width;
    public int pressing;
    public int firstRolePlayer;
    public int penaltyTaker;
    public int freeKickTaker;
    public int cornerTaker;
    public boolean humanControlled;
    public boolean hasKickOff;
    public int tactic;
    public int averageSkill;
    public int averageRating;
    public int foulCount;
    public int shotCount;
    public boolean ready;
    public Piece leader;
    // the squad list (MenuScreen.drawItemList) draws rows past the 18 match players from the team cache, as reserves
    public int startCount = 10;
    public int benchCount = 7;
    public int reserveCount = 0;
    public int defenders;
    public int midfielders;
    public int forwards;
    public int status;
    public int primaryRating;
    public int secondaryRating;
    public int tertiaryRating;
    public int quaternaryRating;

    public GameState(int index)
    {
        this.index = index;
        for (int i = 0; i < 18; i++)
        {
            players[i] = new Piece(this, i);
        }
    }

    // ---- formation grid ----

    public static boolean[] buildSlotMap(GameState team)
    {
        // Only outfield players 1-10 mark places. The keeper's -1 and any number outside 0-24 are
        // left out.
        boolean[] taken = new boolean[25];
        for (int i = 1; i < 11; i++)
        {
            int p = team.players[i].position;
            if (p >= 0 && p < 25)
            {
                taken[p] = true;
            }
        }
        return taken;
    }

    // cell[0] the depth, cell[1] the side of a position; an inside position moves to the middle when the
    // middle of its row is free
    public static void slotToCell(int[] cell, int pos, boolean[] taken)
    {
        if (pos < 0)
        {
            cell[0] = -24;
            cell[1] = 0;
            return;
        }
        int row = pos / 5;
        int col = pos % 5;
        // Depth is -16, -8, 0, 8, 16 for rows 0-4. Across, columns 0 and 4 sit at -12 and 12.
        // Columns 1 and 3 sit at -6 and 6, or at -4 and 4 when the row's centre is free. For
        // example, pos 6 with 7 free gives (-8, -4).
        cell[0] = -16 + row * 8;
        cell[1] = (col - 2) * ((col == 1 || col == 3) && !taken[row * 5 + 2] ? 4 : 6);
    }

    public static void placePlayer(Piece player, int pos, boolean[] taken)
    {
        int[] cell = new int[2];
        slotToCell(cell, pos, taken);
        player.position = pos;
        player.basePosition = cell[0];
        player.pitchX = cell[1];
        // lane is the column, or 2 for the keeper. lineType is 0 for the keeper, 1 for rows 0-1, 2
        // for rows 2-3 and 3 for row 4.
        player.lane = pos < 0 ? 2 : pos % 5;
        player.lineType = pos < 0 ? 0 : pos < 10 ? 1 : pos < 20 ? 2 : 3;
        player.advanceY = player.basePosition + 4;
        if (player.lineType == 1)
        {
            player.holdY = (player.basePosition + 24) / 2 - 24;
        }
        else if (player.lineType == 2)
        {
            // The + binds before <<, so this is (basePosition + 24) * 2.
            player.holdY = (player.basePosition + 24 << 1) / 3 - 24;
        }
        else if (player.lineType == 3)
        {
            player.holdY = (player.basePosition + 24) * 3 / 4 - 24;
        }
    }

    // lines the players up in formation record `value` of GameCanvas.backupData (the formation screen's cursorX):
    // after the index and the label "442A", the places of the ten outfield players
    public void applyFormation(int value)
    {
        teamSetting0 = value;
        players[0].position = -1;
        for (int i = 1; i < 11; i++)
        {
            // Record value starts at byte 67 * value, and the ten outfield places are its bytes
            // 5-14. For example, value 2 reads bytes 139-148.
            players[i].position = GameCanvas.backupData[67 * value + 4 + i];
        }
        refreshLineup();
    }

    // the tactics screen's first row: the team's strategy (strings 0-4), stepped with left and right
    public void updateFormation()
    {
        formation = GameCanvas.stepHorizontal(64, 4, formation, 5, true);
    }

    // places the players on the positions they have and counts the lines
    public void refreshLineup()
    {
        boolean[] taken = buildSlotMap(this);
        defenders = 0;
        midfielders = 0;
        forwards = 0;
        for (int i = 0; i < 11; i++)
        {
            int pos = players[i].position;
            placePlayer(players[i], pos, taken);
            if (i == 0)
            {
                continue;
            }
            // Row 0 and the two outer places of row 1 (5 and 9) count as defenders. The inner
            // places of row 1 and rows 2-3 count as midfield, and row 4 as attack.
            if (pos < 5 || pos == 5 || pos == 9)
            {
                defenders++;
            }
            else if (pos >= 20)
            {
                forwards++;
            }
            else
            {
                midfielders++;
            }
        }
        // pendingUpdate makes applyPendingUpdate recompute the home spots during a match.
        pendingUpdate = true;
    }

    // the squad index (11 on) of the club's first substitute who can play a position group of the mask, else of its
    // first substitute: read from the squad and the database's position bits (the cache's rows past the squad keep an
    // earlier team's players)
    public int findSlot(int mask)
    {
        int first = -1;
        for (int i = 11; i < 30; i++)
        {
            int id = GameCanvas.getPageSlot(GameCanvas.managerClub, i);
            // Empty rows (-1) and ids with bit 0x8000 set are passed over.
            if (id == -1 || (id & 0x8000) != 0)
            {
                continue;
            }
            if ((GameCanvas.getValueOwner(id) & mask) != 0)
            {
                return i;
            }
            if (first == -1)
            {
                first = i;
            }
        }
        // With no usable substitute, the first bench index, 11, is returned.
        return first == -1 ? 11 : first;
    }

    // the team's rating in a line: 0 keeper, 1 defence, 2 midfield, 3 attack
    public int computeRating(int group)
    {
        int sum = 0;
        int n = 0;
        for (int i = 0; i < 11; i++)
        {
            Piece p = players[i];
            // Player 0 always counts as the keeper, whatever his position.
            int line = i == 0 ? 0 : p.position < 10 ? 1 : p.position < 20 ? 2 : 3;
            if (line == group)
            {
                sum += p.groupRating(group);
                n++;
            }
        }
        // A line with no players rates 0, which avoids a division by zero.
        return n == 0 ? 0 : sum / n;
    }

    // ---- match ----

    // +1 when the team plays towards +x in the current period
    static int attackDir(GameState team)
    {
        // In a shoot-out every kick goes toward +x.
        if (matchState == 8)
        {
            return 1;
        }
        // Team 0 attacks +x in even periods, team 1 in odd ones.
        return (team.index == 0) == ((matchPeriod & 1) == 0) ? 1 : -1;
    }

    // home spots of the players for the current period, from their formation positions; for a kick-off
    // all in their own half
    private void computeHomes(boolean kickoff)
    {
        int attack = attackDir(this);
        for (int i = 0; i < 11; i++)
        {
            Piece p = players[i];
            int depth = p.basePosition;
            // Depth -24..16 maps to 15.25 units per step, starting 10 units in front of the team's
            // own goal line. For a team attacking +x, the keeper (-24) gets -386 units, row 0
            // (-16) gets -264 and row 4 (16) gets 224.
            p.homeX = attack * ((depth + 24) * (Entity.HALF_LENGTH * 2 - (60 << 8)) / 48 - Entity.HALF_LENGTH + (10 << 8));
            // pitchX -12..12 spreads to 20 units short of the touch lines, so pitchX 12 gives 204
            // units.
            p.homeY = attack * p.pitchX * (Entity.HALF_WIDTH - (20 << 8)) / 14;
            if (kickoff)
            {
                // For a kick-off, everyone stands at least 6 units inside his own half.
                p.homeX = attack > 0 ? Math.min(p.homeX, -(6 << 8)) : Math.max(p.homeX, 6 << 8);
            }
            p.action = 0;
        }
    }

    // the players to their own half for a kick-off
    public static void resetPositions()
    {
        for (int t = 0; t < 2; t++)
        {
            GameState team = teams[t];
            team.computeHomes(true);
            for (int i = 0; i < 11; i++)
            {
                Piece p = team.players[i];
                p.posX = p.homeX;
                p.posY = p.homeY;
                p.posZ = 0;
                p.velX = 0;
                p.velY = 0;
                p.moveHome(false);
            }
        }
    }

    // the forwardmost player of a team
    private Piece striker()
    {
        // The highest position number wins, row 4 being attack; among equals the earlier pick
        // stays.
        Piece best = players[10];
        for (int i = 1; i < 11; i++)
        {
            if (players[i].status == 0 && players[i].position > best.position)
            {
                best = players[i];
            }
        }
        return best;
    }

    private Piece nearest(int x, int y, boolean keeper)
    {
        Piece best = null;
        int bestDist = Integer.MAX_VALUE;
        // The search covers outfield players only unless keeper is set. It returns null when no
        // player has status 0.
        for (int i = keeper ? 0 : 1; i < 11; i++)
        {
            int d = players[i].distanceTo(x, y);
            if (players[i].status == 0 && d < bestDist)
            {
                bestDist = d;
                best = players[i];
            }
        }
        return best;
    }

    private Piece taker(int number, int x, int y)
    {
        // The named taker plays when he is an outfield starter with status 0; otherwise the
        // nearest outfield player does.
        if (number > 0 && number < 11 && players[number].status == 0)
        {
            return players[number];
        }
        return nearest(x, y, false);
    }

    // starts a phase of play for a side with the ball at (x, y)
    public static void setPhase(int phase, int team, int x, int y)
    {
        prevMatchState = matchState;
        // A kick-off that follows an end of period opens the next period.
        if (phase == 2 && prevMatchState == 9)
        {
            matchPeriod++;
        }
        // The very first kick-off fixes home and away from GameCanvas.effectDone and averages the
        // starters' ratings.
        if (phase == 2 && matchTime == 0)
        {
            homeTeam = GameCanvas.effectDone ? 0 : 1;
            awayTeam = 1 - homeTeam;
            for (int t = 0; t < 2; t++)
            {
                teams[t].averageRating = 0;
                for (int i = 0; i < 11; i++)
                {
                    teams[t].averageRating += teams[t].players[i].rating;
                }
                teams[t].averageRating /= 11;
            }
        }
        matchState = phase;
        // Substitutions go on at every restart except after a goal, in a shoot-out and at the end
        // of a period.
        if (phase != 3 && phase < 8)
        {
            substitute();
        }
        subState = phase == 9 ? 12 : 1;
        side = team;
        restartTimer = 0;
        Piece.holder = null;
        Piece.receiver = null;
        GameState sideTeam = teams[team];
        // An end of period leaves the ball where it is.
        if (phase != 9)
        {
            Entity.ball.posX = x;
            Entity.ball.posY = y;
            Entity.ball.posZ = 0;
            Entity.ball.velX = 0;
            Entity.ball.velY = 0;
            Entity.ball.velZ = 0;
        }
        switch (phase)
        {
            case 1:
            case 2:
                resetPositions();
                activeUnit = sideTeam.striker();
                // The kick-off taker stands 4 units behind the ball, toward his own goal.
                activeUnit.posX = x - attackDir(sideTeam) * (4 << 8);
                activeUnit.posY = y;
                kickoffSide = team;
                break;
            // the restarts as GameCanvas.paintScreen names them: 5 CORNER, 6 FREE KICK, 7 THROW IN; 4 the goal kick
            case 4:
                activeUnit = sideTeam.players[0];
                break;
            case 5:
                GameCanvas.countHit(team, 2);
                activeUnit = sideTeam.taker(sideTeam.cornerTaker, x, y);
                break;
            case 6:
                GameCanvas.countHit(team, 3);
                activeUnit = sideTeam.taker(sideTeam.freeKickTaker, x, y);
                break;
            case 8:
                heading = 1;
                kickCount = 0;
                stageInfo = 0;
                placeShootOut();
                break;
            case 9:
                stoppage = 60;
                activeUnit = null;
                break;
            default:
                activeUnit = sideTeam.nearest(x, y, false);
                break;
        }
        // Only a shoot-out keeps the kicker. Any other phase clears it, which ends a pending
        // shot-on-target check.
        kicker = phase == 8 ? kicker : null;
    }

    // the substitutions made in the match menu (its line-up swaps boardOrder, GameCanvas.computeDiff pairs a starter's
    // slot with the slot of the substitute for him) go on at the next restart
    private static void substitute()
    {
        GameCanvas.computeDiff();
        for (int t = 0; t < 2; t++)
        {
            byte[] moves = GameCanvas.moveInfo[t];
            // There are up to three swaps, held as (starter slot, substitute slot) pairs; the
            // first -1 ends the list.
            for (int k = 0; k < 6 && moves[k] != -1 && moves[k + 1] != -1; k += 2)
            {
                int place = teams[t].players[moves[k]].position;
                GameCanvas.swapCells(t, moves[k], moves[k + 1]);
                byte[] order = GameCanvas.currentOrder[t];
                byte offCard = order[moves[k]];
                order[moves[k]] = order[moves[k + 1]];
                order[moves[k + 1]] = offCard;
                // the formation place stays with the slot, as its lane does; the one who went off is on the bench
                teams[t].players[moves[k]].position = place;
                placePlayer(teams[t].players[moves[k]], place, buildSlotMap(teams[t]));
                teams[t].players[moves[k + 1]].benchPosition(GameCanvas.cardSubMap[t][offCard]);
                // the line-up compares its changes with the squad as it now plays
                MenuScreen.stateSaved = false;
            }
        }
    }

    private static void placeShootOut()
    {
        GameState shooting = teams[side];
        GameState saving = teams[1 - side];
        // Kicks 0-1 are taken by player 10, kicks 2-3 by player 9, and so on down to player 1 at
        // kicks 18-19. The order starts over at kick 20, and the keeper never shoots.
        kicker = shooting.players[10 - kickCount / 2 % 10];
        activeUnit = kicker;
        // The kicker stands 4 units behind the ball, and the keeper stands 2 units in front of his
        // goal line.
        kicker.posX = 79872 - (4 << 8);
        kicker.posY = 0;
        Piece keeper = saving.players[0];
        keeper.posX = Entity.HALF_LENGTH - (2 << 8);
        keeper.posY = 0;
        Entity.ball.posX = 79872;
        Entity.ball.posY = 0;
        Entity.ball.velX = 0;
        Entity.ball.velY = 0;
    }

    // counts one tick of a stop in play; when it ends the play goes on
    public static boolean isStopped()
    {
        if (stoppage <= 0)
        {
            return false;
        }
        // The tick that reaches 0 still counts as stopped, and the next phase is set up on that
        // same tick.
        if (--stoppage == 0)
        {
            if (matchState == 3)
            {
                // the kick-off after a goal (1): the match stops only at the kick-offs of the periods (2); its step 4
                // is where the frames play the goal's replay
                setPhase(1, side, 0, 1536);
                subState = GameCanvas.fastForward ? 4 : subState;
            }
            else if (matchState == 9)
            {
                subState = 0;
                GameCanvas.advanceTurn2();
            }
            else if (matchState == 8)
            {
                nextPenalty();
            }
        }
        return true;
    }

    // once a tick while the ball is in play: restarts, goals and the ball going out
    public static void updateState()
    {
        // a replay has ended (MenuScreen, 8388617): the match goes on with its own view and speed keys
        if (replayDone)
        {
            replayDone = false;
            GameCanvas.controlsInverted = false;
        }
        matchTime++;
        restartTimer++;
        Entity ball = Entity.ball;
        switch (matchState)
        {
            case 1:
            case 2:
            case 4:
            case 5:
            case 6:
            case 7:
                restart();
                return;
            case 8:
                // A shoot-out kick is taken 40 ticks after the kicker is placed.
                if (restartTimer == 40)
                {
                    shootPenalty();
                }
                return;
            case 0:
                break;
            default:
                return;
        }
        for (int t = 0; t < 2; t++)
        {
            Piece keeper = teams[t].players[0];
            int goalX = -attackDir(teams[t]) * Entity.HALF_LENGTH;
            // This applies to a loose ball from the other team's kicker that comes within 14 units
            // of this goal line and 18 units of the keeper across. Clearing kicker stops the same
            // shot being counted twice.
            if (Piece.holder == null && kicker != null && kicker.team != teams[t] && keeper.status == 0
                && Math.abs(ball.posX - goalX) < (14 << 8) && Math.abs(ball.posY - keeper.posY) < (18 << 8))
            {
                // a shot on target: between the posts as it reaches the keeper (or in the net, see goal)
                if (Math.abs(ball.posY) < Entity.GOAL_WIDTH)
                {
                    GameCanvas.countHit(kicker.team.index, 0);
                    onTargetCounted = true;
                }
                kicker = null;
                keeper.save();
            }
        }
        if (Piece.holder != null)
        {
            return;
        }
        if (Math.abs(ball.posX) > Entity.HALF_LENGTH)
        {
            // end is the goal line the ball crossed, and the attackers are the side attacking that
            // end.
            int end = ball.posX > 0 ? 1 : -1;
            GameState attackers = attackDir(teams[0]) == end ? teams[0] : teams[1];
            GameState defenders = teams[1 - attackers.index];
            // A ball between the posts and under the bar is a goal. Otherwise it is a corner,
            // taken one unit inside the corner on that side, if the defenders touched it last.
            // Failing both, it is a goal kick taken 20 units out.
            if (Math.abs(ball.posY) < Entity.GOAL_WIDTH && ball.posZ < Entity.BAR_HEIGHT)
            {
                goal(attackers);
            }
            else if (lastTouch != null && lastTouch.team == defenders)
            {
                setPhase(5, attackers.index, end * (Entity.HALF_LENGTH - 256), ball.posY > 0 ? Entity.HALF_WIDTH - 256 : -Entity.HALF_WIDTH + 256);
            }
            else
            {
                setPhase(4, defenders.index, end * (Entity.HALF_LENGTH - (20 << 8)), 0);
            }
            ballOut = true;
        }
        else if (Math.abs(ball.posY) > Entity.HALF_WIDTH)
        {
            // A throw-in goes to the side that did not touch the ball last. With no touch
            // recorded, it goes to the side other than side.
            int taker = lastTouch != null ? 1 - lastTouch.team.index : 1 - side;
            setPhase(7, taker, ball.posX, ball.posY > 0 ? Entity.HALF_WIDTH : -Entity.HALF_WIDTH);
            ballOut = true;
        }
    }

    private static void goal(GameState scorers)
    {
        Piece.holder = null;
        // A shot already counted on target is not counted again.
        if (!onTargetCounted)
        {
            GameCanvas.countHit(scorers.index, 0);
            // a ball put in with no shot (a pass, a cross: no shooter waits on the keeper) is one
            if (kicker == null)
            {
                GameCanvas.countHit(scorers.index, 1);
                scorers.shotCount++;
            }
        }
        scorers.score++;
        GameCanvas.recordMove(scorers.index);
        Piece shooter = Piece.lastHolder;
        if (shooter != null && shooter.team == scorers)
        {
            // kept, as the goal tallies and the ratings are, at the index of the player's kick-off slot
            scorers.players[GameCanvas.currentOrder[scorers.index][shooter.slot]].level++;
            if (Piece.assister != null && Piece.assister != shooter && Piece.assister.team == scorers)
            {
                scorers.players[GameCanvas.currentOrder[scorers.index][Piece.assister.slot]].bonus++;
            }
        }
        Piece.assister = null;
        matchState = 3;
        subState = 0;
        // a match watched (not simulated) shows the goal again at the kick-off after it (GameCanvas.processFrames)
        GameCanvas.fastForward = !MenuScreen.resumeFlag;
        // The side that conceded kicks off, after 80 ticks.
        side = 1 - scorers.index;
        stoppage = 80;
        kicker = null;
    }

    // the taker walks to the ball and plays it
    private static void restart()
    {
        Piece taker = activeUnit;
        // At tick 30 of a kick-off the home spots are set again inside the teams' own halves.
        if (matchState <= 2 && restartTimer == 30)
        {
            for (int t = 0; t < 2; t++)
            {
                teams[t].computeHomes(true);
            }
        }
        boolean placed = taker.distanceTo(Entity.ball.posX, Entity.ball.posY) < (6 << 8);
        // The taker waits at least 40 ticks. After that, play waits up to tick 160 for him to get
        // within 6 units of the ball.
        if (restartTimer < 40 || (!placed && restartTimer < 160))
        {
            return;
        }
        if (matchState <= 2)
        {
            for (int t = 0; t < 2; t++)
            {
                for (int i = 0; i < 11; i++)
                {
                    Piece p = teams[t].players[i];
                    // A kick-off also waits, up to tick 250, for every player to be within 10
                    // units of his home spot.
                    if (p != taker && p.status == 0 && p.distanceTo(p.homeX, p.homeY) > (10 << 8) && restartTimer < 250)
                    {
                        return;
                    }
                }
            }
        }
        int phase = matchState;
        if (phase <= 2)
        {
            for (int t = 0; t < 2; t++)
            {
                // After a kick-off, the open-play home spots replace the own-half ones.
                teams[t].computeHomes(false);
            }
        }
        prevMatchState = matchState;
        matchState = 0;
        subState = 0;
        ballOut = false;
        Piece.holder = taker;
        Piece.lastHolder = taker;
        previousTouch = lastTouch;
        lastTouch = taker;
        int attack = attackDir(taker.team);
        if (phase == 5)
        {
            // A corner is aimed 40 units in front of the goal line, anywhere within 30 units of
            // the middle across.
            taker.kick(attack * (Entity.HALF_LENGTH - (40 << 8)), GameCanvas.randomRange(-30 << 8, 30 << 8), 300);
        }
        else if (phase == 4)
        {
            // A goal kick lands between 40 units behind and 60 units ahead of the halfway line,
            // within 120 units of the middle across.
            taker.kick(GameCanvas.randomRange(-40 << 8, 60 << 8) * attack, GameCanvas.randomRange(-120 << 8, 120 << 8), 300);
        }
        else if (phase <= 2)
        {
            // The kick-off goes to the mate nearest a point 40 units behind the ball. If there is
            // no such mate, the taker keeps the ball.
            Piece mate = taker.team.nearest(Entity.ball.posX - attack * (40 << 8), 0, false);
            if (mate != null && mate != taker)
            {
                taker.kick(mate.posX, mate.posY, 0);
                GameCanvas.countHit(taker.team.index, 11);
                Piece.receiver = mate;
            }
        }
        else
        {
            // Free kicks and throw-ins go to the mate nearest a point 30 units forward, at half
            // the ball's distance from the middle.
            Piece mate = taker.team.nearest(Entity.ball.posX + attack * (30 << 8), Entity.ball.posY / 2, false);
            if (mate != null && mate != taker)
            {
                taker.kick(mate.posX, mate.posY, 0);
                GameCanvas.countHit(taker.team.index, 11);
                Piece.receiver = mate;
            }
        }
        activeUnit = null;
    }

    private static void shootPenalty()
    {
        GameState shooting = teams[side];
        Piece keeper = teams[1 - side].players[0];
        // The kicker's attributes 2 and 1 raise the chance, and the keeper's calcStat8 lowers it.
        // For example, 80 and 70 against 60 gives 62 + 15 - 6 = 71.
        int chance = 62 + (kicker.attributes[2] + kicker.attributes[1]) / 10 - Piece.calcStat8(keeper.attributes[0], keeper.attributes[5], keeper.attributes[4]) / 10;
        boolean scored = GameCanvas.randomRange(0, 99) < chance;
        // A scored kick is aimed at least 3 units inside a post. A miss goes 6 units wide of the
        // post on the aimed side.
        int aimY = GameCanvas.randomRange(-Entity.GOAL_WIDTH + 768, Entity.GOAL_WIDTH - 768);
        kicker.kick(Entity.HALF_LENGTH + (8 << 8), scored ? aimY : aimY > 0 ? Entity.GOAL_WIDTH + (6 << 8) : -Entity.GOAL_WIDTH - (6 << 8), 100);
        GameCanvas.countHit(side, 1);
        if (scored)
        {
            GameCanvas.countHit(side, 0);
            shooting.score++;
            GameCanvas.recordMove(side);
        }
        // legWon wraps every 10 kicks.
        legWon[kickCount % 10] = scored;
        kickCount++;
        stageInfo = kickCount;
        stoppage = 50;
    }

    // the next kick of the shoot-out, or its end once a side cannot be caught
    private static void nextPenalty()
    {
        int rounds = (kickCount + 1) / 2;
        // score holds the shoot-out goals on top of the match's, as shootPenalty adds to it.
        int goalsA = teams[0].score;
        int goalsB = teams[1].score;
        // These are the kicks each side still has in the first five, counting teams[0] as taking
        // the even-numbered kicks. For example, after 3 kicks teams[0] has 3 left and teams[1] has
        // 4.
        int leftA = kickCount < 10 ? 5 - (kickCount + 1) / 2 : 0;
        int leftB = kickCount < 10 ? 5 - kickCount / 2 : 0;
        // After ten kicks, the shoot-out ends only when both sides have kicked equally often and
        // the scores differ.
        if ((kickCount < 10 && (goalsA + leftA < goalsB || goalsB + leftB < goalsA)) || (kickCount >= 10 && kickCount % 2 == 0 && goalsA != goalsB && rounds >= 5))
        {
            setPhase(9, side, Entity.ball.posX, Entity.ball.posY);
            return;
        }
        side = 1 - side;
        restartTimer = 0;
        placeShootOut();
    }

    // the players' home spots follow a formation changed during the match
    public static void applyPendingUpdate()
    {
        pendingUpdate = false;
        // This is skipped during kick-offs, whose home spots restart() sets, and during the
        // shoot-out.
        if (matchState != 1 && matchState != 2 && matchState != 8)
        {
            for (int t = 0; t < 2; t++)
            {
                teams[t].computeHomes(false);
            }
        }
    }

    // the team's player nearest to the ball goes for it; the others keep their places
    public void update()
    {
        Entity ball = Entity.ball;
        Piece holder = Piece.holder;
        // When the other team has the ball, this team goes for the holder rather than the ball.
        int x = holder != null && holder.team != this ? holder.posX : ball.posX;
        int y = holder != null && holder.team != this ? holder.posY : ball.posY;
        leader = nearest(x, y, false);
        boolean defending = holder != null && holder.team != this;
        Piece.marking[index] = defending;
        Piece.markedPlayers[index] = defending ? holder : null;
    }
}
