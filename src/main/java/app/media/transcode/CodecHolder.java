package app.media.transcode;

import android.media.MediaCodec;

/**
 * Wraps one MediaCodec; the reference is final and never replaced.
 */
public final class CodecHolder {

  public final MediaCodec codec;

  public CodecHolder(MediaCodec codec) {
    this.codec = codec;
  }
}
