/*
 * Loads one of three hurdle images and slides it across the screen. Each image is scaled to an
 * eighth of the screen wide and 0.09375 of it high, then wrapped in a single-frame Sprite. Call
 * loadHurdle, createSprite and placeSprite in that order, then moveSprite and paint on each frame.
 * These methods share the image and sprite fields, and the sprite starts just past the right edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ralbeFen.ImageScaler;
import ralbeFen.SkateGameCanvas;

public final class HurdleSprite
{
    private SkateGameCanvas canvas;

      private Image image;
      private Sprite sprite;
      
      public HurdleSprite(SkateGameCanvas canvas)
      {
        this.canvas = canvas;
      }
      
      public final void loadHurdle(int n)
      {
                int ww, hh;
                
        try
        {
           // Only n of 0, 1 or 2 loads anything. Any other n, or a load that throws, leaves image
           // as it was and only prints the exception.
           if(n==0)
           {
                    // Every branch uses the same size. On a 240x320 screen that is (int) 30.0 by
                    // (int) 30.0, so 30x30.
                    ww = (int) (canvas.screenWidth * 0.125);
                    hh = (int) (canvas.screenHeight * 0.09375);
            this.image = (ImageScaler.resize((Image.createImage("/res/item/hurdles/hurdle_" + n + ".png")) ,  ww, hh));      
            return;
          }
           else
           if(n==1)
           {
                    ww = (int) (canvas.screenWidth * 0.125);
                    hh = (int) (canvas.screenHeight * 0.09375);
            this.image = (ImageScaler.resize((Image.createImage("/res/item/hurdles/hurdle_" + n + ".png")) ,  ww, hh));      
            return;
          }
           else
           if(n==2)
           {
                    ww = (int) (canvas.screenWidth * 0.125);
                    hh = (int) (canvas.screenHeight * 0.09375);
            this.image = (ImageScaler.resize((Image.createImage("/res/item/hurdles/hurdle_" + n + ".png")) ,  ww, hh));      
            return;
          }
           
          
        }
        catch(Exception e)
        {
          System.out.println("Exception in loading Player " + e);
        } 
      }
      
      public final void createSprite()
      {
        // The whole image becomes one frame, unlike the bomb's two-frame split.
        this.sprite = new Sprite(this.image);
       }
      
      public final Sprite getSprite()
      {
        return this.sprite;
      } 
      
      public final void placeSprite(int n)
      {
        // An x of screenWidth puts the left edge just past the right side of the screen, so the
        // hurdle enters from off-screen. The y is one sprite height below the line a third of the
        // way down, for example 106 + 30 = 136 on a 320-high screen. Any other n leaves the
        // position unchanged.
        if(n==0)
          this.sprite.setPosition(canvas.screenWidth, canvas.screenHeight/3 + sprite.getHeight());
                else
        if(n==1)
          this.sprite.setPosition(canvas.screenWidth, canvas.screenHeight/3 + sprite.getHeight());
                   else
        if(n==2)
          this.sprite.setPosition(canvas.screenWidth, canvas.screenHeight/3 + sprite.getHeight());
      }
      
      public final void paint(Graphics g)
      {
        this.sprite.paint(g);
      }

      public final void moveSprite(int dx, int dy)
      {
        // dy is ignored, so hurdles move only horizontally. A negative dx moves them toward the
        // left edge.
        this.sprite.move(dx, 0);
      }
}
