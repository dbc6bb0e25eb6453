/*
 * Panel: plays one animation of a Sprite at a position (also written Widget, Animation). The animations are
 * the steps in the sprite's block (see Sprite): each step shows a frame for some updates at an extra offset.
 */
import javax.microedition.lcdui.Graphics;

public class Panel {

    public Sprite sprite;
    public int x;
    public int top;
    // the animation played, -1 for none
    public int animation = -1;
    // the frame shown, and the frame of the animation's first step
    public int currentFrame;
    public int firstFrame;
    // the animation has played all its loops and stays on its last step
    public boolean finished = true;
    private int step;
    private int ticks;
    private int loops;

    public Panel(Sprite sprite, int x, int y) {
        this.sprite = sprite;
        this.x = x;
        top = y;
    }

    // plays animation anim once and then loops more times, -1 for ever
    public void setAnimation(int anim, int loops) {
        animation = anim;
        this.loops = loops;
        step = 0;
        ticks = 0;
        finished = false;
        // The first step's frame shows at once, without waiting for an update.
        currentFrame = firstFrame = sprite.anims[anim][0];
    }

    public void setAnim(int anim) {
        setAnimation(anim, -1);
    }

    public void setPosition(int x, int y) {
        this.x = x;
        top = y;
    }

    public void update() {
        if (finished) {
            return;
        }
        int[] steps = sprite.anims[animation];
        // Each step is four ints: frame, updates to show it, x offset, y offset. A duration of 0
        // or 1 moves on at every update.
        if (++ticks < steps[step * 4 + 1]) {
            return;
        }
        ticks = 0;
        // Past the last step, loops 0 holds the last step and finishes, a positive count plays
        // again and counts down, and a negative count loops for ever.
        if (++step * 4 == steps.length) {
            if (loops == 0) {
                step--;
                finished = true;
            } else {
                if (loops > 0) {
                    loops--;
                }
                step = 0;
            }
        }
        currentFrame = steps[step * 4];
    }

    public void paint(Graphics g) {
        if (animation >= 0) {
            int[] steps = sprite.anims[animation];
            // The current step's offsets are added, so a finished animation still draws its last
            // step.
            sprite.paintFrame(g, currentFrame, x + steps[step * 4 + 2], top + steps[step * 4 + 3], 0, 0, 0);
        }
    }

    public boolean isFinished() {
        return finished;
    }
}
