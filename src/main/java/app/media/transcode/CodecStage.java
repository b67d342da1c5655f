package app.media.transcode;

/**
 * Per-stage contract: check readiness and output, read the timestamp, advance, and release.
 */
public interface CodecStage {

  boolean isReady();

  boolean hasOutput();

  long getTimestamp();

  void advance();

  void release();
}
