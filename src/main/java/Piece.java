/*
 * Piece: a footballer (also written Player where it is not the media player, Actor, Training, Attributes,
 * Tactics, World). It holds the squad data the screens show (attributes from the team cache, instructions,
 * energy, form, position on the formation grid) and plays the match as an Entity on the pitch.
 * Its statics hold who has the ball, the camera targets, the rating formula of each position, the age factor,
 * the position penalty and the training drills applied to a stat gain vector.
 *
 * Team cache record (GameCanvas.cache, 22 bytes per player, 30 per team at team * 660):
 *   +2 +3 +0 +14 +15 +1 +16 +17  attributes 0-7, +4 mood (0 best, above 4 unfit), +6 +7 skill flags,
 *   +8 position mask (int, bit g = position group g of GameCanvas.mapIconIndex), +13 look,
 *   +18 grade (the record's level, 1-10), +19 energy.
 * The match rating (MenuScreen.drawFrame) adds skill / 2, form / 6 and morale / 2 to 6: skill is the attributes'
 * average above 50 in tens, form the grade, morale 4 less the mood.
 */
public class Piece extends Entity
{
    public static Piece holder;
    public static Piece lastHolder;
    public static Piece previousHolder;
    public static Piece receiver;
    public static Piece assister;
    public static Piece[] markedPlayers = new Piece[2];
    public static boolean[] marking = new boolean[2];
    public static Piece primaryTarget;
    public static Piece secondaryTarget;
    public static int primaryTicks;
    public static Piece firstActor;
    public static Piece secondActor;
    public static boolean ballLifted;
    public static byte instruction11;

    // attribute gains (speed, stamina, passing, shooting, tackling, heading, dribbling, keeping) of the training
    // drills 0-10, the coach's cards as GameCanvas.choiceLabelIds names them: vision, fitness, goal keeping, marking,
    // sprints, attack, shooting, mindset, work rate, passing, throw in
    private static final byte[][] DRILLS = {
        {0, 0, 1, 0, 0, 0, 1, 0}, {1, 1, 0, 0, 0, 0, 0, 0}, {0, 0, 0, 0, 0, 1, 0, 1}, {0, 0, 0, 0, 1, 1, 0, 0},
        {1, 0, 0, 0, 0, 0, 1, 0}, {0, 0, 0, 1, 0, 0, 1, 0}, {0, 0, 0, 1, 0, 1, 0, 0}, {0, 1, 0, 1, 0, 0, 0, 0},
        {0, 1, 0, 0, 1, 0, 0, 0}, {1, 0, 1, 0, 0, 0, 0, 0}, {0, 1, 1, 0, 0, 0, 0, 0}};
    // (row, column) on the formation grid of each position group of GameCanvas.mapIconIndex
    private static final int[] GROUP_ROW = {-1, 0, 0, 0, 1, 1, 1, 2, 2, 2, 3, 3, 3, 4};
    /**
     * Columns only take 0, 2 and 4, so positionPenalty halves their difference.
     */
    private static final int[] GROUP_COL = {2, 2, 0, 4, 0, 4, 2, 2, 0, 4, 2, 0, 4, 2};
    // cache offsets of attributes 0-7
    private static final int[] STRATEGY_PUSH = {0, 20, -20, -10, 5};
    private static final int[] ATTR_OFFSET = {2, 3, 0, 14, 15, 1, 16, 17};

    public GameState team;
    public int slot;
    public int recordIndex;
    // the kick-off slot of the player (his card in cardSubMap): it goes with him when swapCells swaps the slots
    public int cardId;
    public int position;
    public int formationSlot;
    public int shirtNumber;
    public int pitchX;
    public int basePosition;
    public int advanceY;
    public int holdY;
    public int lineType;
    public int homeX;
    public int homeY;
    public int lane;
    public int role;
    public int action;
    public boolean moving;
    public boolean injured;
    public boolean touched;
    public boolean substituted;
    public boolean enabled;
    public boolean active;
    public boolean locked;
    public int direction;
    public int flags;
    public long idleTicks;
    // tiredness, as the record's byte 19 and the screens read it: 0 fresh, 99 spent
    public int fatigue;
    public int form;
    public int morale;
    public int skill;
    public int level;
    public int bonus;
    public int rating;
    public int rule;
    public int primaryCount;
    public int secondaryCount;
    public int flag;
    public int y;
    public int leadDir;
    public int leadFrame;
    public int leadTimer;
    public int leadX;
    public int leadY;
    public Sprite leadSprite;
    // the player's strategy: 0-4 his own, 5 (the instructions screen's TEAM) the team's, which a new career starts with;
    // so do his mentality (3), passing (4), marking (3) and free role (2)
    public byte instruction1 = 5;
    public byte instruction2 = 3;
    public byte instruction3 = 4;
    public byte instruction4 = 3;
    public byte instruction5;
    public byte instruction6;
    public byte instruction7;
    public byte instruction8;
    public byte instruction9;
    public byte instruction10 = 2;
    public byte instruction12;
    public byte[] attributes = new byte[8];
    private int targetX;
    private int targetY;
    private int minute = -1;
    private int kickDelay;

    public Piece(GameState team, int slot)
    {
        // Only slot 0, the keeper, is made with kind 1.
        super(slot == 0 ? 1 : 0, 0);
        this.team = team;
        this.slot = slot;
        this.recordIndex = slot;
        this.role = slot < 11 ? 0 : 1;
        this.status = slot < 11 ? 0 : 1;
        this.renderMode = slot < 11 ? 0 : 3;
        // The keeper stands off the formation grid at -1.
        this.position = slot == 0 ? -1 : 0;
        this.fatigue = 0;
    }

    // ---- squad data ----

    // reads the player's record from the team cache
    public void refresh()
    {
        // Record index 3 of team 1 starts at 660 + 66 = 726. If the cache is missing or too short,
        // every field keeps its old value.
        int base = team.index * 660 + recordIndex * 22;
        if (GameCanvas.cache == null || base + 22 > GameCanvas.cache.length)
        {
            return;
        }
        byte[] c = GameCanvas.cache;
        int sum = 0;
        for (int i = 0; i < 8; i++)
        {
            // The top bit is dropped, so attributes are 0-127.
            attributes[i] = (byte) (c[base + ATTR_OFFSET[i]] & 0x7f);
            sum += attributes[i];
        }
        // Mood above 4 means injured, with morale 0. Otherwise mood 0 gives morale 4 and mood 4
        // gives 0.
        injured = c[base + 4] > 4;
        morale = injured ? 0 : 4 - c[base + 4];
        form = c[base + 18];
        fatigue = c[base + 19];
        // Sum 560 (average 70) gives (560 - 400) / 80 = 2. A sum of 400 or less gives 0.
        skill = sum > 400 ? (sum - 400) / 80 : 0;
        rating = 6;
        status = injured ? 2 : slot < 11 ? 0 : 1;
        kind = slot == 0 ? 1 : 0;
        if (slot >= 11)
        {
            // A substitute's record is found through boardOrder, not through his slot.
            benchPosition(GameCanvas.boardOrder[team.index][slot]);
        }
    }

    // a substitute stands in no formation place: his position is his own (record's), as the squad list labels it
    public void benchPosition(int record)
    {
        int bits = GameCanvas.readIntAt(GameCanvas.cache, team.index * 660 + record * 22 + 8);
        for (int b = 0; b < 14; b++)
        {
            if ((bits & 1 << b) != 0)
            {
                // The lowest set bit wins, as row * 5 + column: group 6 (row 1, column 2) gives 7.
                // With no bit set, position keeps its value.
                position = b == 0 ? -1 : GROUP_ROW[b] * 5 + GROUP_COL[b];
                break;
            }
        }
    }

    // the rating of the player in a position group (0 keeper, 1 defence, 2 midfield, 3 attack)
    public int groupRating(int group)
    {
        byte[] a = attributes;
        switch (group)
        {
            case 0:
                // Only the defence rating passes the player, so only it is scaled by fatigue.
                return calcStat8(a[0], a[5], a[4]);
            case 1:
                return calcStat9(this, a[4], 0, a[0], a[1]);
            case 2:
                return calcStat11(a[5], a[0], a[6]);
            default:
                return calcStat14(false, a[1], a[2]);
        }
    }

    public void setMood(byte value)
    {
        injured = value > 4;
        morale = injured ? 0 : 4 - value;
    }

    // no fresher than the given minutes on the pitch leave him
    public void updateStamina(int minutes)
    {
        // Attribute 4 at 50 over 90 minutes gives 90 * 80 / 400 = 18. It never lowers fatigue.
        fatigue = Math.max(fatigue, minutes * (130 - attributes[4]) / 400);
    }

    // once a minute a player on the pitch tires a little (some 10 to 35 in a match)
    public void setMinute(int minuteCount)
    {
        // Ticks within the same minute, and players off the pitch, add nothing.
        if (minuteCount != minute && status == 0)
        {
            minute = minuteCount;
            // The chance is (130 - attribute 4) / 300 a minute. At 50 that is 80 in 300, about 24
            // over 90 minutes.
            if (GameCanvas.randomRange(0, 299) < 130 - attributes[4])
            {
                fatigue = GameCanvas.clamp(fatigue + 1, 0, 99);
            }
        }
    }

    // a substitute comes on in the given minute
    public void update(int minuteCount)
    {
        minute = minuteCount;
        status = 0;
        active = true;
        renderMode = 0;
        enabled = true;
        posX = homeX;
        // Coordinates are 8.8 fixed point. He enters 8 pixels outside his team's touchline.
        posY = team.index == 0 ? -HALF_WIDTH - (8 << 8) : HALF_WIDTH + (8 << 8);
    }

    public void clear(int value)
    {
        primaryCount = value;
        secondaryCount = value;
        rating = value;
        level = value;
        bonus = value;
    }

    // gets the player ready for a match
    public void reset()
    {
        velX = 0;
        velY = 0;
        velZ = 0;
        posZ = 0;
        touched = false;
        moving = false;
        substituted = false;
        level = 0;
        bonus = 0;
        idleTicks = 0;
        kickDelay = 0;
        minute = -1;
        // Every player takes back his own card at kick-off.
        cardId = slot;
        active = slot < 11;
        // Injured status 2 lasts through the reset.
        if (status != 2)
        {
            status = slot < 11 ? 0 : 1;
        }
        renderMode = status == 0 ? 0 : 3;
    }

    public void setAnimation(int anim)
    {
        setAnimation(anim, true);
    }

    // puts the player on its home spot, at once or by walking there
    public void moveHome(boolean snap)
    {
        if (snap)
        {
            posX = homeX;
            posY = homeY;
            velX = 0;
            velY = 0;
        }
        targetX = homeX;
        targetY = homeY;
        moving = !snap;
    }

    // the look that GameCanvas.setSlot made for the player after reading his record (mode 6)
    int palette()
    {
        return GameCanvas.cache[team.index * 660 + recordIndex * 22 + 13] & 0xff;
    }

    // ---- match ----

    // a player is moved by update(), not as a free object
    public void step()
    {
    }

    // once a tick for all players: who has the ball, the camera targets, who is drawn
    public static void updateAll()
    {
        if (holder != null)
        {
            // Counts the ticks the same possession lasts. A loose ball restarts it.
            primaryTicks++;
        }
        else
        {
            primaryTicks = 0;
        }
        primaryTarget = holder;
        // The second camera target exists only in match states 4-7.
        secondaryTarget = GameState.matchState >= 4 && GameState.matchState <= 7 ? GameState.activeUnit : null;
        for (int t = 0; t < 2; t++)
        {
            GameState team = GameState.teams[t];
            // Each team has 18 players, slots 11-17 on the bench.
            for (int i = 0; i < 18; i++)
            {
                Piece p = team.players[i];
                p.renderMode = p.status == 0 ? 0 : 3;
                if (p.status == 0 && GameCanvas.mode == 4)
                {
                    p.active = true;
                }
            }
        }
    }

    // behaviour of a player on the pitch, once a tick
    public void update()
    {
        if (status != 0)
        {
            return;
        }
        int state = GameState.matchState;
        int attack = GameState.attackDir(team);
        Entity b = ball;
        int goalX = attack * HALF_LENGTH;
        if (state == 0 && holder == this)
        {
            playBall(goalX);
        }
        else if (state == 0)
        {
            chooseTarget(b, attack);
            // A loose ball is taken within 5 pixels and under 6 pixels high, once kickDelay has
            // run out.
            if (holder == null && distanceTo(b.posX, b.posY) < (5 << 8) && b.posZ < (6 << 8) && kickDelay == 0)
            {
                takeBall();
            }
            else if (holder != null && holder.team != team && distanceTo(holder.posX, holder.posY) < (5 << 8) && this == team.leader && kickDelay == 0)
            {
                tackle();
            }
        }
        else if (this == GameState.activeUnit && (state == 1 || state == 2 || (state >= 4 && state <= 8)))
        {
            // The active player stands 4 pixels behind the ball, on his own side.
            targetX = b.posX - attack * (4 << 8);
            targetY = b.posY;
        }
        else if (state == 8)
        {
            targetX = posX;
            targetY = posY;
        }
        else
        {
            targetX = homeX;
            targetY = homeY;
        }
        // Counts down after the decisions above, so a delay of N blocks N ticks.
        if (kickDelay > 0)
        {
            kickDelay--;
        }
        run();
    }

    private void chooseTarget(Entity b, int attack)
    {
        if (slot == 0)
        {
            // the keeper keeps between the ball and the middle of his goal
            targetX = -attack * (HALF_LENGTH - (6 << 8));
            // Across the pitch he follows a quarter of the ball's offset, but stays within the
            // posts.
            targetY = GameCanvas.clamp(b.posY / 4, -GOAL_WIDTH, GOAL_WIDTH);
            // He comes out to a loose ball within 40 pixels along the length of the pitch.
            if (holder == null && Math.abs(b.posX - targetX) < (40 << 8))
            {
                targetX = b.posX;
                targetY = b.posY;
            }
            return;
        }
        if (this == team.leader || this == receiver)
        {
            // Runs at a rival holder, or to where the ball will be 4 ticks on.
            targetX = (holder != null && holder.team != team ? holder.posX : b.posX + b.velX * 4);
            targetY = (holder != null && holder.team != team ? holder.posY : b.posY + b.velY * 4);
            return;
        }
        // keep the shape of the formation, moved towards the ball, and up or back by the strategy: the player's own
        // (instruction1 0-4) or the team's (5); strings 0-4 BALANCED, ATTACKING, DEFENSIVE, COUNTER-ATTACK, POSSESSION
        int shift = holder != null && holder.team == team ? attack * (60 << 8) : 0;
        shift += attack * (STRATEGY_PUSH[instruction1 < 5 ? instruction1 : team.formation] << 8);
        // the tactics' other rows: mentality (LOW, NORMAL, HIGH) moves the team up or back; the defensive line (LOW,
        // HIGH) and the offside trap the defenders; width (NARROW, NORMAL, WIDE) spreads the team across the pitch
        // (a player's own instructions for mentality, marking and the rest override the team's, TEAM keeps them)
        shift += attack * (((instruction2 < 3 ? instruction2 : team.mentality) - 1) * 10 + (lineType == 1 ? (team.defensiveLine * 2 - 1) * 8 + (team.offsideTrap ? 8 : 0) : 0) << 8);
        // Width 0, 1 and 2 scale the home spot by 3/4, 4/4 and 5/4.
        int wideY = homeY * (3 + team.width) / 4;
        // marking MAN TO MAN (or MIXED, for the defenders): without the ball each follows his nearest rival
        int marking = instruction4 < 3 ? instruction4 : team.marking;
        // Marking 1 applies to everyone, marking 2 only to defenders.
        Piece rival = marking == 1 || marking == 2 && lineType == 1 ? nearestRival() : null;
        if (rival != null && holder != null && holder.team != team)
        {
            // He keeps 3 pixels goal side of his rival.
            targetX = rival.posX - attack * (3 << 8);
            targetY = rival.posY;
            return;
        }
        // a free role follows the ball further from his place
        targetX = GameCanvas.clamp(homeX + (b.posX - homeX) * (instruction10 == 1 ? 3 : 2) / 5 + shift, -HALF_LENGTH + (20 << 8), HALF_LENGTH - (20 << 8));
        targetY = GameCanvas.clamp(wideY + (b.posY - wideY) / 3, -HALF_WIDTH + (10 << 8), HALF_WIDTH - (10 << 8));
    }

    private void run()
    {
        int dx = targetX - posX;
        int dy = targetY - posY;
        int dist = GameCanvas.approxDistance(dx, dy);
        // Attribute 4 at 50, fresh: 640 + 300 + 396 = 1336, about 5.2 pixels a tick. States 3 and
        // 9 halve it.
        int topSpeed = 640 + attributes[4] * 6 + (99 - fatigue) * 4;
        if (GameState.matchState == 9 || GameState.matchState == 3)
        {
            topSpeed >>= 1;
        }
        // Within a pixel he stands. Otherwise the speed is capped at the distance, so he never
        // overshoots the target.
        if (dist < 256)
        {
            velX = 0;
            velY = 0;
            moving = false;
        }
        else
        {
            int runSpeed = dist < topSpeed ? dist : topSpeed;
            // The product of dx and speed is done in long to avoid int overflow.
            velX = (int) ((long) dx * runSpeed / dist);
            velY = (int) ((long) dy * runSpeed / dist);
            moving = true;
            direction = directionOf(velX, velY);
        }
        posX += velX;
        posY += velY;
        dirX = velX != 0 ? velX : dirX;
        speed = Math.abs(velX) + Math.abs(velY);
        if (moving)
        {
            // animState runs 0-15 and changes the frame every 4 ticks. Frames are direction 0-7
            // standing, and 8-39 running.
            animState = (animState + 1) & 15;
        }
        animFrame = direction + (moving ? 8 + (animState >> 2) * 8 : 0);
    }

    // screen direction 0-7, clockwise from the upper left, of a move on the pitch
    static int directionOf(int vx, int vy)
    {
        // isoToScreen leaves its result in GameCanvas.itemIndex and itemCount, read back here.
        GameCanvas.isoToScreen(vx, vy, 0);
        int sx = GameCanvas.itemIndex - 1044;
        int sy = GameCanvas.itemCount - 659;
        int ax = Math.abs(sx);
        int ay = Math.abs(sy);
        // More than twice as wide as tall counts as level, more than twice as tall as wide as
        // upright, anything else as diagonal.
        if (ax > ay * 2)
        {
            return sx > 0 ? 3 : 7;
        }
        if (ay > ax * 2)
        {
            return sy > 0 ? 5 : 1;
        }
        return sx > 0 ? (sy > 0 ? 4 : 2) : (sy > 0 ? 6 : 0);
    }

    int distanceTo(int x, int y)
    {
        return GameCanvas.approxDistance(x - posX, y - posY);
    }

    private void takeBall()
    {
        Piece previous = lastHolder;
        // A received pass from another team-mate counts as hit 9 and names the assister. A rival's
        // touch clears the assister.
        if (receiver != null && receiver.team == team && previous != null && previous.team == team && previous != this)
        {
            GameCanvas.countHit(team.index, 9);
            assister = previous;
        }
        else if (previous == null || previous.team != team)
        {
            assister = null;
        }
        // previousHolder only changes when a different player gets the ball.
        if (lastHolder != this)
        {
            previousHolder = lastHolder;
        }
        holder = this;
        lastHolder = this;
        receiver = null;
        touched = true;
        firstActor = this;
        GameState.previousTouch = GameState.lastTouch;
        GameState.lastTouch = this;
        // the tempo (VERY SLOW to VERY FAST): how long he keeps the ball before he plays it
        kickDelay = 11 - team.tempo + instruction9 * 2;
        // The ball stops dead at his feet.
        ball.velX = 0;
        ball.velY = 0;
        ball.velZ = 0;
        ball.posZ = 0;
    }

    private void tackle()
    {
        GameCanvas.countHit(team.index, 12);
        // pressing (LOW, NORMAL, HIGH) wins the ball more often, and gives away more fouls
        int chance = 20 + attributes[4] / 4 + team.tactic * 2 - holder.attributes[1] / 5 + (team.pressing + instruction6 - 2) * 5;
        int roll = GameCanvas.randomRange(0, 99);
        if (roll < chance)
        {
            GameCanvas.countHit(team.index, 10);
            // The beaten holder cannot win it straight back for 10 ticks.
            holder.kickDelay = 10;
            holder = null;
            takeBall();
        }
        else if (roll > 94 - team.pressing * 2)
        {
            // a foul: a free kick for the other team
            GameCanvas.countHit(team.index, 4);
            team.foulCount++;
            Piece victim = holder;
            holder = null;
            GameState.setPhase(6, victim.team.index, victim.posX, victim.posY);
        }
        else
        {
            // A failed tackler waits 6 ticks before trying again.
            kickDelay = 6;
        }
    }

    // the player with the ball runs on, passes or shoots
    private void playBall(int goalX)
    {
        touched = true;
        int attack = goalX > 0 ? 1 : -1;
        int toGoal = Math.abs(goalX - posX);
        if (kickDelay > 0)
        {
            // While the delay runs he dribbles 30 pixels forward, drifting an eighth of the way
            // towards the middle.
            targetX = posX + attack * (30 << 8);
            targetY = posY - posY / 8;
            return;
        }
        if (slot == 0)
        {
            Piece mate = passTarget(attack);
            // With no mate, the keeper clears 150 pixels upfield to the middle, lifted 300.
            kick(mate != null ? mate.posX : posX + attack * (150 << 8), mate != null ? mate.posY : 0, 300);
            // a pass played (PASSING counts those that reach a team-mate against these)
            if (mate != null)
                GameCanvas.countHit(team.index, 11);
            receiver = mate;
            return;
        }
        // Within 50 pixels of goal he always shoots, within 80 at 20%, within 130 at 5 +
        // instruction7 + 3 * instruction12 percent, and never from further out.
        int shootChance = toGoal < (50 << 8) ? 100 : toGoal < (80 << 8) ? 20 : toGoal < (130 << 8) ? 5 + instruction7 + instruction12 * 3 : 0;
        if (GameCanvas.randomRange(0, 99) < shootChance)
        {
            shoot(goalX);
            return;
        }
        Piece mate = passTarget(attack);
        Piece rival = nearestRival();
        boolean pressed = rival != null && rival.distanceTo(posX, posY) < (14 << 8);
        // A rival within 14 pixels makes a pass likely. Otherwise the chance is a few percent each
        // tick.
        if (mate != null && GameCanvas.randomRange(0, 99) < (pressed ? 40 - instruction5 * 10 : 4 + instruction8))
        {
            pass(mate);
            return;
        }
        targetX = posX + attack * (30 << 8);
        targetY = posY - posY / 8;
    }

    private Piece passTarget(int attack)
    {
        Piece best = null;
        int bestScore = Integer.MIN_VALUE;
        // Only slots 1-10 are candidates, so the keeper and the bench are skipped.
        for (int i = 1; i < 11; i++)
        {
            Piece p = team.players[i];
            if (p == this || p.status != 0)
            {
                continue;
            }
            int d = distanceTo(p.posX, p.posY);
            // passing SHORT, MIXED, LONG or DIRECT: how far he looks for a mate, DIRECT the farthest forward
            int passing = instruction3 < 4 ? instruction3 : team.passing;
            // Passing 0 reaches 100 pixels, 1 reaches 150, and 2 or more reach 200; instruction11
            // at 1 adds 50. Mates nearer than 20 pixels are skipped.
            if (d > (100 + 50 * (passing < 2 ? passing : 2) + (instruction11 == 1 ? 50 : 0) << 8) || d < (20 << 8))
            {
                continue;
            }
            // The score is pixels gained forward (doubled for DIRECT), less a quarter of the
            // distance in pixels, plus 0-60 at random.
            int score = attack * (p.posX - posX) / 256 * (passing == 3 ? 2 : 1) - d / 1024 + GameCanvas.randomRange(0, 60);
            if (score > bestScore)
            {
                bestScore = score;
                best = p;
            }
        }
        return best;
    }

    private Piece nearestRival()
    {
        GameState other = GameState.teams[1 - team.index];
        Piece best = null;
        int bestDist = Integer.MAX_VALUE;
        for (int i = 0; i < 11; i++)
        {
            Piece p = other.players[i];
            int d = p.distanceTo(posX, posY);
            if (p.status == 0 && d < bestDist)
            {
                bestDist = d;
                best = p;
            }
        }
        return best;
    }

    private void pass(Piece mate)
    {
        GameCanvas.countHit(team.index, 11);
        // Attribute 6 at 80 gives 320, up to 1.25 pixels off on each axis. The pass leads the mate
        // by 8 ticks of his run.
        int error = (100 - attributes[6]) << 4;
        kick(mate.posX + mate.velX * 8 + GameCanvas.randomRange(-error, error), mate.posY + mate.velY * 8 + GameCanvas.randomRange(-error, error), 0);
        receiver = mate;
        secondActor = mate;
    }

    private void shoot(int goalX)
    {
        GameCanvas.countHit(team.index, 1);
        team.shotCount++;
        // Attributes 1 and 2 at 70 with fatigue 20 give 70 + 15 = 85. A roll of 0-170 above that
        // (about half) goes wide.
        int quality = (attributes[1] + attributes[2]) / 2 + (99 - fatigue) / 5;
        int aimY = GameCanvas.randomRange(-GOAL_WIDTH + 512, GOAL_WIDTH - 512);
        // A shot on target aims 8 pixels past the goal line and at least 2 pixels inside a post.
        int beyond = goalX > 0 ? 8 << 8 : -8 << 8;
        if (GameCanvas.randomRange(0, 170) > quality)
        {
            // wide: at the goal line, 4 to 24 pixels outside a post
            aimY = (GameCanvas.randomRange(0, 1) == 0 ? 1 : -1) * (GOAL_WIDTH + GameCanvas.randomRange(4 << 8, 24 << 8));
            beyond = 0;
        }
        kick(goalX + beyond, aimY, 160);
        receiver = null;
        GameState.kicker = this;
    }

    // sends the ball towards (x, y)
    void kick(int x, int y, int lift)
    {
        int dx = x - ball.posX;
        int dy = y - ball.posY;
        int dist = GameCanvas.approxDistance(dx, dy);
        // 100 pixels (25600) gives 3657 + 600 = 4257. Power stays within 800-4800.
        int power = GameCanvas.clamp(dist / 7 + 600, 800, 4800);
        holder = null;
        lastHolder = this;
        kickDelay = 10;
        GameState.onTargetCounted = false;
        if (dist > 0)
        {
            ball.velX = (int) ((long) dx * power / dist);
            ball.velY = (int) ((long) dy * power / dist);
        }
        // Balls over 90 pixels get 200 more lift.
        ball.velZ = lift + (dist > (90 << 8) ? 200 : 0);
        ball.posZ = 1;
        GameState.previousTouch = GameState.lastTouch;
        GameState.lastTouch = this;
    }

    // the keeper catches a shot coming at his goal
    boolean save()
    {
        // The save chance equals the keeper's rating, as a percentage.
        int chance = calcStat8(attributes[0], attributes[5], attributes[4]);
        if (GameCanvas.randomRange(0, 99) < chance)
        {
            takeBall();
            return true;
        }
        return false;
    }

    // ---- ratings ----

    private static int rate(int value)
    {
        return value < 0 ? 0 : value > 99 ? 99 : value;
    }

    private static int fit(Piece p, int value)
    {
        // Fatigue 0 keeps 99% of the value, fatigue 99 keeps half.
        return p == null ? value : value * (50 + (99 - p.fatigue) / 2) / 100;
    }

    // goalkeeper
    public static int calcStat8(int a0, int a5, int a4)
    {
        // 80, 60 and 60 give 280 * 5 / 16 = 87.
        return rate((2 * a0 + a5 + a4) * 5 / 16);
    }

    // central defender
    public static int calcStat9(Piece p, int a4, int trait, int a0, int a1)
    {
        // The trait's top three bits add 0-7.
        return rate(fit(p, (2 * a4 + a0 + a1) * 5 / 16 + ((trait & 0xff) >> 5)));
    }

    // playmaker
    public static int calcStat10(int a1, int a6, int trait)
    {
        return rate((a1 + 2 * a6) * 5 / 12 + ((trait & 0xff) >> 5));
    }

    // central midfielder
    public static int calcStat11(int a5, int a0, int a6)
    {
        return rate((2 * a5 + a0 + a6) * 5 / 16);
    }

    public static int calcStat11Upgraded(int a1, int a2)
    {
        return rate((a1 + a2) * 5 / 8);
    }

    // full back
    public static int calcStat12(Piece p, int a5, int a0, int a1)
    {
        return rate(fit(p, (a5 + a0 + 2 * a1) * 5 / 16));
    }

    // winger
    public static int calcStat13(boolean special, int a1, int a2, int a6)
    {
        return rate((a1 + a2 + 2 * a6) * 5 / 16 + (special ? 5 : 0));
    }

    // striker
    public static int calcStat14(boolean special, int a1, int a2)
    {
        return rate((a1 + 3 * a2) * 5 / 16 + (special ? 5 : 0));
    }

    public static int calcStat15(int a7)
    {
        return rate(a7 * 5 / 4);
    }

    public static int calcStat16(int a2, int a6, int trait)
    {
        return rate((a2 + a6) * 5 / 8 + ((trait & 0xff) >> 5));
    }

    public static int calcStat17(int a4, int a2)
    {
        return rate((a4 + a2) * 5 / 8);
    }

    public static int calcStat18(int skills, int a7)
    {
        return rate(a7 + (skills << 1));
    }

    public static int calcStat19(int a0, int a5)
    {
        return rate((a0 + a5) * 5 / 8);
    }

    // libero
    public static int calcStat20(int a5)
    {
        return rate(a5 * 5 / 4);
    }

    public static int calcStat21(int a0, int a5)
    {
        return rate((3 * a0 + a5) * 5 / 16);
    }

    // attacking midfielder: attribute 3 itself
    public static int ratingForSkill6(int a3)
    {
        return a3;
    }

    // how much a player's attributes hold up with age (0 keeps least), from level, trait and build
    public static int ageFactor(int level, int trait, int build)
    {
        // Trait and build each move the result by up to 31.
        return GameCanvas.clamp(level + (trait & 0x7f) / 4 - (build & 0x7f) / 4, 0, 127);
    }

    // 0 when the wanted position group is one of the player's, 7 when he cannot play there, else the
    // distance on the formation grid to his nearest group (his rating is shifted right by it)
    public static int positionPenalty(int wanted, int positions)
    {
        if ((wanted & positions) != 0)
        {
            return 0;
        }
        int group = 0;
        // With no bit set in wanted, the group is 14, the loop below is skipped and the result is
        // 7.
        while (group < 14 && (wanted & (1 << group)) == 0)
        {
            group++;
        }
        int best = 7;
        for (int g = 0; g < 14 && group < 14; g++)
        {
            // A keeper group is only compared with keeper groups, so keeper-only players score 7
            // outfield.
            if ((positions & (1 << g)) == 0 || (g == 0) != (group == 0))
            {
                continue;
            }
            // Rows count in full and columns in halves, rounded up. Group 4 against group 6 gives
            // 0 + (2 + 1) / 2 = 1.
            int d = Math.abs(GROUP_ROW[g] - GROUP_ROW[group]) + (Math.abs(GROUP_COL[g] - GROUP_COL[group]) + 1) / 2;
            if (d < best)
            {
                best = d;
            }
        }
        return best;
    }

    // ---- training: each drill adds its gains to the stat gain vector ----

    private static byte[] drill(int n, byte[] gains)
    {
        for (int i = 0; i < 8; i++)
        {
            // The byte sum wraps past 127.
            gains[i] += DRILLS[n][i];
        }
        return gains;
    }

    public static byte[] drill0(byte[] gains)
    {
        return drill(0, gains);
    }

    public static byte[] drill1(byte[] gains)
    {
        return drill(1, gains);
    }

    public static byte[] drill2(byte[] gains)
    {
        return drill(2, gains);
    }

    public static byte[] drill3(byte[] gains)
    {
        return drill(3, gains);
    }

    public static byte[] drill4(byte[] gains)
    {
        return drill(4, gains);
    }

    public static byte[] drill5(byte[] gains)
    {
        return drill(5, gains);
    }

    public static byte[] drill6(byte[] gains)
    {
        return drill(6, gains);
    }

    public static byte[] drill7(byte[] gains)
    {
        return drill(7, gains);
    }

    public static byte[] drill8(byte[] gains)
    {
        return drill(8, gains);
    }

    public static byte[] drill9(byte[] gains)
    {
        return drill(9, gains);
    }

    public static byte[] drill10(byte[] gains)
    {
        return drill(10, gains);
    }

    // doubles every gain
    public static byte[] intensifyDrill(byte[] gains)
    {
        for (int i = 0; i < 8; i++)
        {
            // The byte wraps once a gain passes 63.
            gains[i] <<= 1;
        }
        return gains;
    }

    // the end of a programme: every attribute that gained gets one point more
    public static byte[] finishDrill(byte[] gains)
    {
        for (int i = 0; i < 8; i++)
        {
            if (gains[i] > 0)
            {
                gains[i]++;
            }
        }
        return gains;
    }
}
