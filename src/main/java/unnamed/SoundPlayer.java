/*
 * Wraps three media Players for the jump, skid and death sounds behind integer ids. The
 * constructor creates the Players only when SkateBoardStunt.isSoundOn equals "true". play and stop
 * re-check that flag on every call before passing the id to startPlayer or stopPlayer, which call
 * the matching Player.
 */
package unnamed;

import java.io.IOException;

import javax.microedition.media.Manager;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

import ralbeFen.SkateBoardStunt;

public final class SoundPlayer
{
  /**
   * A Player is left null if the flag was not "true" at construction, or if an earlier creation
   * threw before reaching it.
   */
  private Player jumpPlayer;
  private Player skidPlayer;
  private Player deathPlayer;

  public SoundPlayer()
  {
    if(SkateBoardStunt.isSoundOn.equals("true"))
    {
      try
      {
        
        // Each createPlayer reads a WAV stream from the application's resources. An IOException or
        // MediaException is printed and ends loading, leaving the later Players unset.
        this.jumpPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/jump.wav"), "audio/x-wav");
        this.skidPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/skid.wav"), "audio/x-wav");
        this.deathPlayer = Manager.createPlayer(getClass().getResourceAsStream("/res/sound/dth.wav"), "audio/x-wav");
        System.out.println("Sound Loaded ");
      }
      catch (IOException e)
      {
        e.printStackTrace();
      }
      catch (MediaException e)
      {
        e.printStackTrace();
      }
    }
  }

  public final void play(int soundId)
  {
    if(SkateBoardStunt.isSoundOn.equals("true"))
    {
      // Ids outside 1–4 are ignored. Id 2 is jump, 3 is skid and 4 is death.
      switch (soundId)
      {
      case 1:
        startPlayer(1);
        break;
      case 2:
        startPlayer(2);
        break;
      case 3:
        startPlayer(3);
        break;
      case 4:
        startPlayer(4);
        break;
      }
    }
  }
  public final void stop(int soundId)
  {
    if(SkateBoardStunt.isSoundOn.equals("true"))
    {
      switch (soundId)
      {
      case 1:
        stopPlayer(1);
        break;
      case 2:
        stopPlayer(2);
        break;
      case 3:
        stopPlayer(3);
        break;
      case 4:
        stopPlayer(4);
        break;
      }
    }
  }
  private void startPlayer(int soundId)
  {
    try
    {
      switch (soundId)
      {
      case 1:
        // sound 1 has no player
        break;
      case 2:
        // Under JSR-135, start first realizes and prefetches a Player that is not yet ready, then
        // begins playback.
        this.jumpPlayer.start();
        break;
      case 3:
        this.skidPlayer.start();
        break;
      case 4:
        this.deathPlayer.start();
      }
    }
    catch (MediaException e)
    {
      // A failure to start is printed and swallowed, so play never passes a MediaException to its
      // caller.
      e.printStackTrace();
    }
  }
  private void stopPlayer(int soundId)
  {
    try
    {
      switch (soundId)
      {
      case 1:
        // sound 1 has no player
        break;
      case 2:
        // stop pauses the Player at its current media time, so a later start resumes from that
        // point rather than from the beginning.
        this.jumpPlayer.stop();
        break;
      case 3:
        this.skidPlayer.stop();
        break;
      case 4:
        this.deathPlayer.stop();
      }
    }
    catch (MediaException e)
    {
      e.printStackTrace();
    }
  }
}
