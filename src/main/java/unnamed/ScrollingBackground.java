/*
 * Scrolls a full-screen background by drawing two scaled images side by side. Each step shifts
 * both left, and whichever image falls off the left edge is re-placed ahead of the other so the
 * pair tiles with no gap. Call init before scroll, and loadLayers before paint.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import ralbeFen.ImageScaler;
import ralbeFen.SkateGameCanvas;

public final class ScrollingBackground
{   
  private int offset1, offset2, spare, gap;
  private Image layer1, layer2;
  private SkateGameCanvas canvas;
  public static int scrollSpeed;

  public ScrollingBackground(SkateGameCanvas canvas)
  {
    this.canvas = canvas;
  }

  public final void init()
  {
    this.offset1 = 0;
    this.spare = 0;
    this.offset2 = (this.offset1 + this.canvas.getWidth());
    this.gap = 0;
    // scrollSpeed is static, so the most recent init sets the speed for every instance. A 240-wide
    // screen gives 10 pixels per step.
    scrollSpeed = canvas.screenWidth / 24;
    
  }

  public final void loadLayers()
  {
    try
    {
      this.layer1 = ImageScaler.resize((Image.createImage("/res/items/backgrounds/BG1layer2.png")), canvas.screenWidth, canvas.screenHeight);
      this.layer2 = ImageScaler.resize((Image.createImage("/res/items/backgrounds/BG1layer2.png")), canvas.screenWidth, canvas.screenHeight);
      
      return;
    }
    catch(Exception e)
    {
      System.out.println("Exce background " + e);
    }        
   
  }

  public final void paint(Graphics g)
  {
    g.drawImage(this.layer1, this.offset1, 0, 0);
    g.drawImage(this.layer2, this.offset2, 0, 0);
  }

  public final void scroll()
  {
    this.offset1 -= scrollSpeed;
      
    this.offset2 -= scrollSpeed;
    // Trace with width 240 and speed 10: the offsets move from 0,240 to -240,0. The next step
    // gives -250,-10, so offset1 jumps to 230, just ahead of layer2. The second check keeps
    // offset2 exactly one width to the right of offset1 while offset1 is negative.
    if(this.offset2 < 0)
      this.offset1 = (this.offset2 + canvas.getWidth());
    
    if(this.offset1 < 0)
        this.offset2 = (this.offset1 + canvas.getWidth());
  }
}
