/*
 * Pairs a source and a target MediaCodec and queues the source's output buffers as short-sample
 * views for later processing. queueOutputBuffer wraps each output buffer in a PendingBuffer record
 * and appends it to pendingBuffers in arrival order. It takes records from the freeBuffers pool
 * before allocating new ones. outputFormat must be assigned before the first buffer is queued, and
 * the first real buffer also sizes the shared scratch buffer.
 */
package app.media.transcode;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.ShortBuffer;
import java.util.ArrayDeque;

public final class CodecBufferQueue {

  public final MediaCodec sourceCodec;
  public final MediaCodec targetCodec;
  public final MediaFormat targetFormat;
  public final CodecHolder sourceHolder;
  public final CodecHolder targetHolder;
  public final ArrayDeque<PendingBuffer> freeBuffers = new ArrayDeque<PendingBuffer>();
  public final ArrayDeque<PendingBuffer> pendingBuffers = new ArrayDeque<PendingBuffer>();
  public final PendingBuffer scratchBuffer = new PendingBuffer();
  public MediaFormat outputFormat;
  public int audioTrackIndex;
  public int videoTrackIndex;
  public int pendingTrackIndex;

  public CodecBufferQueue(MediaCodec newSourceCodec, MediaCodec newTargetCodec, MediaFormat newTargetFormat) {
    sourceCodec = newSourceCodec;
    targetCodec = newTargetCodec;
    targetFormat = newTargetFormat;
    sourceHolder = new CodecHolder(newSourceCodec);
    targetHolder = new CodecHolder(newTargetCodec);
  }

  /**
   * Throws while outputFormat is still null. An index of -1 queues a record with a null buffer
   * instead of reading a codec output buffer.
   */
  public final void queueOutputBuffer(int index, long timestamp) {
    ByteBuffer data;
    if (outputFormat == null) {
      throw new RuntimeException("Buffer received before format!");
    }
    if (index == -1) {
      data = null;
    } else {
      data = sourceHolder.codec.getOutputBuffer(index);
    }
    // Reuses a record already held in freeBuffers when there is one, so steady-state queuing
    // allocates nothing new.
    PendingBuffer pb = freeBuffers.poll();
    if (pb == null) {
      pb = new PendingBuffer();
    }
    pb.index = index;
    pb.presentationTimeUs = timestamp;
    pb.buffer = data != null ? data.asShortBuffer() : null;
    PendingBuffer pendingBuffer = this.scratchBuffer;
    // The scratch buffer is allocated once, sized from the first output buffer's byte capacity.
    // Clear then flip leaves its limit at 0, so it starts with capacity but no samples: a
    // 4096-byte buffer gives 2048 shorts and none remaining.
    if (pendingBuffer.buffer == null) {
      pendingBuffer.buffer = ByteBuffer.allocateDirect(data.capacity()).order(ByteOrder.nativeOrder()).asShortBuffer();
      ((Buffer) pendingBuffer.buffer).clear().flip();
    }
    pendingBuffers.add(pb);
  }

  public static final class PendingBuffer {
    public int index;
    public long presentationTimeUs;
    public ShortBuffer buffer;

  }
}
