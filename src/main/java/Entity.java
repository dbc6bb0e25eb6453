/*
 * Entity: an object on the pitch of a match (also written Effect, Assets): the ball, the two goals, the stadium
 * pieces, the ground markers and, through the subclass Piece, the footballers.
 * World positions are fixed point (value >> 8 = pitch units): x runs along the pitch (goal lines at +-396),
 * y across it (touch lines at +-258), z upwards. GameCanvas.isoToScreen projects them onto the stadium map;
 * GameCanvas.processPacket sorts the projected entities by screenY and draws them.
 */
import javax.microedition.lcdui.Graphics;

public class Entity
{
    public static final int HALF_LENGTH = 396 << 8;
    public static final int HALF_WIDTH = 258 << 8;
    public static final int GOAL_WIDTH = 28 << 8;
    public static final int BAR_HEIGHT = 18 << 8;

    public static Entity[] list;
    public static int count;
    public static Entity[] drawList;
    public static int drawCount;
    public static Entity ball;
    public static Entity leftGoal;
    public static Entity rightGoal;
    public static Entity primary;
    public static Entity secondary;
    public static Entity effect;
    public static Entity horizontalMarker;
    public static Entity verticalMarker;
    public static Entity legMarker;
    public static int groundScreenX;
    public static int groundScreenY;
    public static boolean trailActive;
    public static int trailLength;
    public static int trailMode;
    public static int trailStride = 3;
    public static int[] trailPoints = new int[24];
    public static int playerState;
    public static boolean stateLocked;
    public static boolean[] pathFlags = new boolean[200];
    public static int pathStep;

    public int posX;
    public int posY;
    public int posZ;
    public int velX;
    public int velY;
    public int velZ;
    public int screenX;
    public int screenY;
    public int lastScreenX;
    public int lastScreenY;
    public int dirX;
    public int speed;
    public int kind;
    public int renderMode;
    public boolean visible;
    public boolean finished;
    public Sprite sprite;
    public int spriteIndex;
    public int animation;
    public int animFrame;
    public int animState;
    // 0: a free object, moved by step() once a tick
    public int status;

    public Entity(int kind, int spriteIndex)
    {
        this.kind = kind;
        this.spriteIndex = spriteIndex;
        // There are at most 48 entities: both arrays are made once, at the first construction, and
        // never grow.
        if (list == null)
        {
            list = new Entity[48];
            drawList = new Entity[48];
        }
        list[count++] = this;
    }

    // true when the ball is drawn in front of the goal it is near (seen from the camera)
    public static boolean ballInFront()
    {
        Entity goal = ball.posX > 0 ? rightGoal : leftGoal;
        return ball.posY > goal.posY + GOAL_WIDTH || (ball.posX > 0 ? ball.posX < HALF_LENGTH : ball.posX > -HALF_LENGTH);
    }

    // stops every entity and puts the ball at (x, y)
    public static void resetAll(int x, int y)
    {
        for (int i = 0; i < count; i++)
        {
            list[i].velX = 0;
            list[i].velY = 0;
            list[i].velZ = 0;
            list[i].posZ = 0;
            list[i].speed = 0;
        }
        ball.posX = x;
        ball.posY = y;
        playerState = 0;
        trailLength = 0;
    }

    public void project(int camX, int camY)
    {
        lastScreenX = screenX;
        lastScreenY = screenY;
        // isoToScreen hands its result back through GameCanvas.itemIndex and itemCount, so they
        // are read at once.
        GameCanvas.isoToScreen(posX, posY, posZ);
        screenX = GameCanvas.itemIndex;
        screenY = GameCanvas.itemCount;
        if (this == ball)
        {
            // The ball also keeps the screen point of the ground right under it.
            GameCanvas.isoToScreen(posX, posY, 0);
            groundScreenX = GameCanvas.itemIndex;
            groundScreenY = GameCanvas.itemCount;
        }
        // An entity is visible while it lies within -40..280 across and -60..364 down from the
        // camera corner.
        visible = screenX - camX > -40 && screenX - camX < 280 && screenY - camY > -60 && screenY - camY < 364;
    }

    // recorded in the match frame (GameCanvas.processPacket) and drawn from sheet spriteIndex when the frame is played
    // (GameCanvas.drawFrame); the player with the ball is named over his head
    public void draw(Graphics g, int camX, int camY)
    {
        // Only the player holding the ball gets a non-zero level, with the team index in the high
        // bits and the slot in the low four. For example, team 1 and slot 9 give 25.
        GameCanvas.currentLevel = this == Piece.holder ? ((Piece) this).team.index << 4 | ((Piece) this).slot : 0;
        GameCanvas.queueEvent(spriteIndex, screenX - camX, screenY - camY, dirX < 0, false, animFrame, palette());
    }

    int palette()
    {
        return 0;
    }

    // advances the shown frame of the current animation
    public void animate()
    {
        animState++;
        // A looping animation (animation -1) never finishes. Otherwise finished is set on the
        // fourth call, when animState passes 3.
        if (animation >= 0 && animState > 3)
        {
            animState = 0;
            finished = true;
        }
    }

    public void setFrame(int frame, boolean loop)
    {
        // the menus draw the markers (GameCanvas.drawSpritePair) before any match has drawn them
        if (sprite == null && Sprite.slots != null)
        {
            sprite = Sprite.slots[spriteIndex];
        }
        animation = loop ? -1 : frame;
        animFrame = frame;
        animState = 0;
        finished = false;
    }

    public void setAnimation(int anim, boolean loop)
    {
        setFrame(anim, loop);
        animation = anim;
    }

    // moves a free object by its velocity
    public void step()
    {
        posX += velX;
        posY += velY;
        speed = Math.abs(velX) + Math.abs(velY);
        if (velX != 0)
        {
            // dirX keeps the last non-zero velX, so a stopped object keeps facing the way it
            // moved.
            dirX = velX;
        }
    }

    // the ball: carried at the feet of its holder, else flying and rolling
    public void update()
    {
        Piece holder = Piece.holder;
        if (holder != null)
        {
            // A held ball stays one unit (256) inside the goal lines and one unit to +y of its
            // holder.
            posX = GameCanvas.clamp(holder.posX + holder.velX, -HALF_LENGTH + 256, HALF_LENGTH - 256);
            posY = holder.posY + holder.velY + 256;
            posZ = 0;
            velX = holder.velX;
            velY = holder.velY;
            velZ = 0;
            dirX = velX;
            speed = Math.abs(velX) + Math.abs(velY);
            playerState = 1;
            return;
        }
        posX += velX;
        posY += velY;
        posZ += velZ;
        if (posZ > 0)
        {
            // In the air the ball feels a gravity of 40 a tick and a drag of 1/64 of its speed.
            velZ -= 40;
            velX -= velX / 64;
            velY -= velY / 64;
        }
        else
        {
            posZ = 0;
            // Landing faster than 200 downwards bounces back at half speed; slower landings stick.
            velZ = velZ < -200 ? -velZ / 2 : 0;
            // On the ground a sixteenth plus one is taken off each tick, so small speeds still
            // reach 0. For example, velX 1000 becomes 937, and velX 10 becomes 9.
            velX -= velX / 16 + (velX > 0 ? 1 : velX < 0 ? -1 : 0);
            velY -= velY / 16 + (velY > 0 ? 1 : velY < 0 ? -1 : 0);
        }
        // The ball counts as lifted above 2 units (512).
        Piece.ballLifted = posZ > 512;
        if (velX != 0)
        {
            dirX = velX;
        }
        speed = Math.abs(velX) + Math.abs(velY);
        // playerState is 10 above 5120 (20 units a tick), 2 while rolling and 0 when still.
        playerState = speed > 5120 ? 10 : speed > 0 ? 2 : 0;
        // the ball stops in the net behind the goal line
        if ((posX > HALF_LENGTH || posX < -HALF_LENGTH) && Math.abs(posY) < GOAL_WIDTH && posZ < BAR_HEIGHT)
        {
            // The net is 10 units deep, and a ball that reaches its back is held there and
            // stopped.
            if (Math.abs(posX) > HALF_LENGTH + (10 << 8))
            {
                posX = posX > 0 ? HALF_LENGTH + (10 << 8) : -HALF_LENGTH - (10 << 8);
                velX = 0;
                velY = 0;
            }
        }
    }

    // a goal: its net shakes while the ball is in it
    public void refresh()
    {
        boolean inNet = Math.abs(ball.posX) > HALF_LENGTH && (ball.posX > 0) == (posX > 0) && Math.abs(ball.posY) < GOAL_WIDTH;
        if (inNet)
        {
            animate();
        }
        else if (animState != 0)
        {
            animState = 0;
        }
    }
}
