/*
 * Loads one of three pole obstacle images, each with its own size relative to the screen. It wraps
 * the image in a single-frame Sprite, starts it beyond the right edge and moves it horizontally.
 * Call loadPole, createSprite and placeSprite with the same n, then moveSprite and paint on each
 * frame. These methods share the image and sprite fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ralbeFen.ImageScaler;
import ralbeFen.SkateGameCanvas;

public final class PoleHurdle
{
    private SkateGameCanvas canvas;

      private Image image;
      private Sprite sprite;

      
      public PoleHurdle(SkateGameCanvas canvas)
      {
        this.canvas = canvas;
      }
      
      public final void loadPole(int n)
      {
                int ww, hh;
                
        try
        {
          // Only n of 0 to 2 loads anything; any other n, or a load that throws, leaves image
          // unchanged. On a 240x320 screen the fractions evaluate just under 10, 40 and 11 and
          // truncate, giving sizes of 9x60, 39x58 and 10x61.
          if(n==0)
          {
                    ww = (int) (canvas.screenWidth * 0.0416666);
                    hh = (int) (canvas.screenHeight * 0.1875);
            this.image = (ImageScaler.resize((Image.createImage("/res/item/hurdles/pole_" + n + ".png")) , ww, hh));      
            return;
          }
           else
           if(n==1)
           {
                    ww = (int) (canvas.screenWidth * 0.166666);
                    hh = (int) (canvas.screenHeight * 0.18125);
            this.image = (ImageScaler.resize((Image.createImage("/res/item/hurdles/pole_" + n + ".png")) , ww, hh));      
            return;
          }
           else
           if(n==2)
           {
                    ww = (int) (canvas.screenWidth * 0.0458333);
                    hh = (int) (canvas.screenHeight * 0.190625);
            this.image = (ImageScaler.resize((Image.createImage("/res/item/hurdles/pole_" + n + ".png")) , ww, hh));      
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
        this.sprite = new Sprite(this.image);
       }
      
      public final Sprite getSprite()
      {
        return this.sprite;
      } 
      
      public final void placeSprite(int n)
      {
        // Poles 0 and 1 start at the right edge, a quarter of the way down the screen. Any n above
        // 2 leaves the position unchanged.
        if(n==0)
          this.sprite.setPosition(canvas.screenWidth, canvas.screenHeight/4);

                   else
        if(n==1)
          this.sprite.setPosition(canvas.screenWidth, canvas.screenHeight/4);
        
                      else
        if(n==2)
          this.sprite.setPosition(canvas.screenWidth * 6/5-canvas.screenWidth/12, canvas.screenHeight/3 + canvas.screenHeight/25);
      
      }
      
      public final void paint(Graphics g)
      {
        this.sprite.paint(g);
      }

      public final void moveSprite(int dx, int dy)
      {
        // dy is ignored, so only horizontal motion applies.
        this.sprite.move(dx, 0);
      }
}
