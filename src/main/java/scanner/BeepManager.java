/*
 * Keeps one prepared MediaPlayer for a beep sound from a raw resource, along with a Vibrator
 * handle. The constructor fills both through initPlayer. On a playback error the player is
 * released and rebuilt, and close releases it. The methods that touch mediaPlayer are synchronized
 * on this instance.
 */
package scanner;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Vibrator;

import com.prisalin.barlib.R$raw;
import com.tordevio.core.log.LogUtils;

import java.io.Closeable;

public final class BeepManager implements MediaPlayer.OnErrorListener, Closeable {
  public final Context context;
  public MediaPlayer mediaPlayer;
  public boolean playBeep;
  public boolean vibrate;
  public Vibrator vibrator;

  public BeepManager(Context context) {
    this.context = context;
    this.mediaPlayer = null;
    initPlayer();
  }

  public final MediaPlayer buildMediaPlayer(Context context) {
    MediaPlayer mp = new MediaPlayer();
    // The raw resource sits inside the app package, so the player needs its descriptor plus start
    // offset and length. Try-with-resources closes the descriptor when the block ends.
    try (AssetFileDescriptor openRawResourceFd = context.getResources().openRawResourceFd(R$raw.zxl_beep)) {
      mp.setDataSource(openRawResourceFd.getFileDescriptor(), openRawResourceFd.getStartOffset(), openRawResourceFd.getLength());
      mp.setOnErrorListener(this);
      mp.setAudioStreamType(2);
      mp.setLooping(false);
      mp.prepare();
      return mp;
    } catch (Exception e) {
      LogUtils.w(e.toString());
      mp.release();
      return null;
    }
  }

  @Override
  public final synchronized void close() {
    try {
      if (this.mediaPlayer != null) {
        this.mediaPlayer.release();
        this.mediaPlayer = null;
      }
    } catch (Exception e) {
      LogUtils.e(e.toString());
    }
  }

  public final synchronized void initPlayer() {
    Context context = this.context;
    // Builds only what is still null, so repeated calls keep the existing objects.
    if (this.mediaPlayer == null) {
      this.mediaPlayer = buildMediaPlayer(context);
    }
    if (this.vibrator == null) {
      this.vibrator = (Vibrator) context.getSystemService("vibrator");
    }
  }

  @Override
  public final synchronized boolean onError(MediaPlayer mp, int what, int extra) {
    close();
    initPlayer();
    // Returning true marks the error as handled, so MediaPlayer skips its completion callback.
    return true;
  }
}
