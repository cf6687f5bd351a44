/*
 * Loads one image, scales it to a size based on the screen, and wraps it in a two-frame Sprite
 * that the caller places and paints. Call loadImage first, then createSprite, then the other
 * methods, since they all use the image and sprite fields.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import ralbeFen.ImageScaler;
import ralbeFen.SkateGameCanvas;

public final class BombSprite
{
    private SkateGameCanvas canvas;

      private Image image;
      private Sprite sprite;
      
      public BombSprite(SkateGameCanvas canvas)
      {
        this.canvas = canvas;
      }
      public final void loadImage()
      {
                int ww, hh;
                
        try
        {
                    // The width is twice an eighth of the screen width. A 240x320 screen gives 2 *
                    // 30 = 60 wide and (int) 30.0 = 30 high. A failed load is only printed and
                    // leaves image unset.
                    ww = 2 * (int) (canvas.screenWidth * 0.125);
                    hh = (int) (canvas.screenHeight * 0.09375);
            image = ImageScaler.resize((Image.createImage("/res/sound.png")), ww,hh);      
        }
        catch(Exception e)
        {
          System.out.println("Exception loading Bomb " + e);
        } 
      }
      
      public final void createSprite()
      {
               
        // Each frame is half the image wide and the full image high, so the 60-pixel example
        // splits into two 30-pixel frames.
        sprite = new Sprite(Image.createImage(image), image.getWidth()/2, image.getHeight());
       }
      
      public final Sprite getSprite()
      {
        return sprite;
      } 
      
      public final void paint(Graphics g)
      {
        sprite.paint(g);
      }
      
      public final void placeSprite(int x, int y)
      {
        sprite.setPosition(x, y);
      }
}
