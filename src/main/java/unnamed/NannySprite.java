/*
 * Drives an animated character Sprite whose frames are laid out across a wide image strip. The
 * three setters jump to the idle, run or jump frame. tick restores idle after a delay and clears
 * the canvas's jumpRequested flag. advance steps the sprite forward through the later frames. The
 * Sprite is a static field shared by all instances, so it must be set before placeSprite, the
 * setters, tick or advance run.
 */
package unnamed;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ralbeFen.ImageScaler;
import ralbeFen.SkateGameCanvas;

public final class NannySprite
{
    private SkateGameCanvas canvas;

     public Image image;
     public static Sprite sprite;
     public int frameIndex;
     public int frame;
     public int stepCount;
     private int timer;
     
     
      public NannySprite(SkateGameCanvas canvas)
      {
        this.canvas = canvas;
      }
      
      public final void loadImage()
      {
                int ww, hh;
                
        try
        {
                    // The width is 22 column widths. On a 240x320 screen, 240 * 0.2416666666666666
                    // evaluates just under 58 and truncates to 57, so the strip is 22 * 57 = 1254
                    // by 100.
                    ww = 22 * (int) (canvas.screenWidth * 0.2416666666666666);
                    hh = (int) (canvas.screenHeight * 0.3125);
            image = ImageScaler.resize((Image.createImage("/res/item/nanny/nanny.png")), ww,hh);      
        }
        catch(Exception e)
        {
          System.out.println("Exce horce");
        } 
      }
      
      public final void placeSprite()
      {
        // x is a quarter sprite width from the left edge, and y centres the sprite on the line one
        // third of the way down the screen.
        sprite.setPosition(0+sprite.getWidth()/4, canvas.screenHeight/3 - sprite.getHeight()/2);
      }
         
      public final void setIdleFrame()
      {
        // frame and frameIndex are kept equal. Idle is 0, run is 5, jump is 11.
        this.frame = (this.frameIndex = 0);
        sprite.setFrame(frame);
      }
      
      public final void setRunFrame()
      {
        this.frame = (this.frameIndex = 5);
        sprite.setFrame(frame);
      }
      
      public final void setJumpFrame()
      {
        this.frame = (this.frameIndex = 11);
        sprite.setFrame(frame);
      }
      
      public final void tick()
      {
        // timer counts from 0 up to 10 across calls. So on every eleventh call it resets, restores
        // the idle frame and clears the canvas jump request.
        if(this.timer < 10)
        {
          this.timer += 1;
          return;
        }
        this.timer = 0;
        setIdleFrame();
        canvas.jumpRequested = false;
      }
      
      public final void advance()
      {
        // For frames 12 to 20, stepCount rises on every call. Every third call moves the sprite
        // right by a fortieth of the screen width (6 pixels on a 240-wide screen) and increments
        // frame and frameIndex. The Sprite's own displayed frame is not changed here.
        if((sprite.getFrame() >= 12) && (sprite.getFrame() < 21))
        {
          if(this.stepCount % 3 == 0)
          {
             sprite.move(canvas.screenWidth / 40, 0);
            this.frameIndex += 1;
            this.frame = this.frameIndex;
          }
          this.stepCount += 1;
        }
        else
        {
          // At frame 21, each call drifts the sprite right and down, for example 3 and 8 pixels on
          // 240x320. Frames outside 12 to 21 do nothing.
          if(sprite.getFrame() == 21)
          {
             sprite.move(canvas.screenWidth / 80, canvas.screenHeight/40);
            return;
          }
        }
      }
}
