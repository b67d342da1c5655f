/*
 * Exports a video on a background thread by passing an input file, its metadata and the configured
 * options to VideoTranscoder. Callers set the public fields, then call start(), which lazily
 * creates a single-thread executor and submits one task. The task opens the input descriptor and
 * reads rotation and size from the file metadata. It fills defaults for the GL helper, fill mode,
 * output size, frame step and bitrate, then runs the transcode. It reports progress, error or
 * completion through the optional ExportListener.
 */
package app.media.transcode;

import android.media.MediaMetadataRetriever;
import android.util.Log;

import app.media.gl.GlHelper;
import app.media.layer.StickerInfo;

import com.jalvomex.photowithmusic.v3.gpuv.composer.FillMode;
import com.jalvomex.photowithmusic.v3.gpuv.composer.Rotation;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoExporter {

  public static final int DEFAULT_FLAGS = 0;

  public final String inputPath;
  public final String outputPath;
  public ExportListener listener;
  /**
   * A negative value means the bitrate is derived from the output size when the task runs.
   */
  public int bitrate = -1;
  public Rotation rotation = Rotation.NORMAL;
  public FillMode fillMode = FillMode.PRESERVE_ASPECT_FIT;
  /**
   * Values below 2 are clamped to 1 before transcoding.
   */
  public int frameStep = 1;
  /**
   * Null means the size is derived from the input size and the combined rotation.
   */
  public Dimensions outputSize;
  public GlHelper glHelper;
  public ArrayList<StickerInfo> mediaItems = new ArrayList<>();
  public ArrayList<Object> extraTracks = new ArrayList<>();
  public ExecutorService executor;

  public VideoExporter(String newInputPath, String newOutputPath) {
    inputPath = newInputPath;
    outputPath = newOutputPath;
  }

  /**
   * Returns this for chaining. The fields are read when the task runs on the executor thread, not
   * at this call.
   */
  public final VideoExporter start() {
    if (executor == null) {
      executor = Executors.newSingleThreadExecutor();
    }
    executor.execute(
            new Runnable() {
              @Override
              public final void run() {
                Dimensions inputSize;
                VideoTranscoder transcoder = new VideoTranscoder();
                // Progress is forwarded only while a listener is set, and it is delivered on the
                // executor thread.
                transcoder.progressListener = new VideoTranscoder.ProgressListener() {
                  public final void onProgress(double progress) {
                    ExportListener exportListener = VideoExporter.this.listener;
                    if (exportListener != null) {
                      exportListener.onProgress(progress);
                    }
                  }
                };
                File file = new File(VideoExporter.this.inputPath);
                // An input that cannot be opened reports onError and ends the task. Unlike the
                // later failure paths, this one does not shut down the executor.
                try {
                  transcoder.inputFd = new FileInputStream(file).getFD();
                } catch (FileNotFoundException e) {
                  e.printStackTrace();
                  ExportListener exportListener = VideoExporter.this.listener;
                  if (exportListener != null) {
                    exportListener.onError();
                    return;
                  }
                  return;
                } catch (IOException e) {
                  e.printStackTrace();
                  ExportListener exportListener = VideoExporter.this.listener;
                  if (exportListener != null) {
                    exportListener.onError();
                    return;
                  }
                  return;
                }
                MediaMetadataRetriever mediaMetadataRetriever = null;
                int videoRotation = 0;
                // A missing or unreadable rotation tag leaves the rotation at 0
                try {
                  mediaMetadataRetriever = new MediaMetadataRetriever();
                  mediaMetadataRetriever.setDataSource(VideoExporter.this.inputPath);
                  // Every catch below releases the retriever. Only a Throwable that is not an
                  // Exception is rethrown.
                  videoRotation = Integer.valueOf(mediaMetadataRetriever.extractMetadata(24)).intValue();
                  if (mediaMetadataRetriever != null) {
                    try {
                      mediaMetadataRetriever.release();
                    } catch (RuntimeException ignored) {
                    } catch (IOException ignored) {
                    }
                  }
                } catch (IllegalArgumentException e) {
                  if (mediaMetadataRetriever != null) {
                    try {
                      mediaMetadataRetriever.release();
                    } catch (RuntimeException ignored) {
                    } catch (IOException ignored) {
                    }
                  }
                } catch (RuntimeException e) {
                  if (mediaMetadataRetriever != null) {
                    try {
                      mediaMetadataRetriever.release();
                    } catch (RuntimeException ignored) {
                    } catch (IOException ignored) {
                    }
                  }
                } catch (Exception e) {
                  if (mediaMetadataRetriever != null) {
                    try {
                      mediaMetadataRetriever.release();
                    } catch (RuntimeException ignored) {
                    } catch (IOException ignored) {
                    }
                  }
                } catch (Throwable th) {
                  if (mediaMetadataRetriever != null) {
                    try {
                      mediaMetadataRetriever.release();
                    } catch (RuntimeException ignored) {
                    } catch (IOException ignored) {
                    }
                  }
                  throw th;
                }
                // Width and height come from the file metadata. A missing value makes
                // Integer.valueOf throw, which reports onError and ends the task.
                String str = VideoExporter.this.inputPath;
                MediaMetadataRetriever retriever = null;
                try {
                  retriever = new MediaMetadataRetriever();
                  retriever.setDataSource(str);
                  inputSize = new Dimensions(Integer.valueOf(retriever.extractMetadata(18)).intValue(), Integer.valueOf(retriever.extractMetadata(19)).intValue());
                } catch (Throwable th2) {
                  if (retriever != null) {
                    try {
                      retriever.release();
                    } catch (RuntimeException ignored) {
                    } catch (IOException ignored) {
                    }
                  }
                  th2.printStackTrace();
                  ExportListener exportListener = VideoExporter.this.listener;
                  if (exportListener != null) {
                    exportListener.onError();
                  }
                  VideoExporter.this.executor.shutdown();
                  return;
                }
                // Released here only on success, because the failure branch above has already
                // released it and returned.
                try {
                  retriever.release();
                } catch (RuntimeException ignored) {
                } catch (IOException ignored) {
                }
                // Defaults are written back into the exporter's own fields, so a null field stays
                // filled after the export.
                if (VideoExporter.this.glHelper == null) {
                  VideoExporter.this.glHelper = new GlHelper();
                }
                if (VideoExporter.this.fillMode == null) {
                  VideoExporter.this.fillMode = FillMode.PRESERVE_ASPECT_FIT;
                }
                if (VideoExporter.this.outputSize == null) {
                  // CUSTOM fill mode keeps the input size unchanged, whatever the rotation.
                  if (VideoExporter.this.fillMode == FillMode.CUSTOM) {
                    VideoExporter.this.outputSize = inputSize;
                  } else {
                    // Width and height swap when the combined rotation is a quarter turn
                    Rotation combinedRotation = Rotation.fromInt(VideoExporter.this.rotation.getRotation() + videoRotation);
                    // A 1920x1080 input whose combined rotation is a quarter turn exports at
                    // 1080x1920. Any other rotation keeps 1920x1080.
                    if (combinedRotation == Rotation.ROTATION_90 || combinedRotation == Rotation.ROTATION_270) {
                      VideoExporter.this.outputSize = new Dimensions(inputSize.height, inputSize.width);
                    } else {
                      VideoExporter.this.outputSize = inputSize;
                    }
                  }
                }
                // For example, 0 or -3 become 1, while 3 is kept and passed to the transcoder.
                if (VideoExporter.this.frameStep < 2) {
                  VideoExporter.this.frameStep = 1;
                }

                int rotationValue = VideoExporter.this.rotation.getRotation();

                int outputWidth = VideoExporter.this.outputSize.width;
                Objects.toString(VideoExporter.this.fillMode);


                try {
                  if (VideoExporter.this.bitrate < 0) {
                    // Derives 7.5 per output pixel: 1280x720 gives 7.5 × 921600 = 6,912,000.
                    double scaledWidth = 7.5d * VideoExporter.this.outputSize.width;
                    double height = (double) VideoExporter.this.outputSize.height;
                    VideoExporter.this.bitrate = (int) (scaledWidth * height);
                    Log.i("d", "bitrate=" + VideoExporter.this.bitrate);
                  }
                  VideoExporter videoExporter = VideoExporter.this;
                  // The rotation passed is the requested rotation combined with the file's, the
                  // same one used to size the output. The extra tracks and stickers are passed as
                  // they are.
                  transcoder.transcode(videoExporter.outputPath, VideoExporter.this.outputSize, VideoExporter.this.glHelper, VideoExporter.this.bitrate, Rotation.fromInt(VideoExporter.this.rotation.getRotation() + videoRotation), inputSize, VideoExporter.this.fillMode, VideoExporter.this.frameStep, VideoExporter.this.extraTracks, VideoExporter.this.mediaItems);
                } catch (Exception e) {
                  // Any exception from transcoding reports onError, shuts down the executor and
                  // skips onComplete.
                  e.printStackTrace();
                  ExportListener exportListener = VideoExporter.this.listener;
                  if (exportListener != null) {
                    exportListener.onError();
                  }
                  VideoExporter.this.executor.shutdown();
                  return;
                }
                // onComplete fires only after transcode returns normally, and the executor is shut
                // down afterwards.
                ExportListener exportListener = VideoExporter.this.listener;
                if (exportListener != null) {
                  exportListener.onComplete();
                }
                VideoExporter.this.executor.shutdown();
              }
            });
    return this;
  }

  public interface ExportListener {

    void onProgress(double d);

    void onError();

    void onComplete();
  }
}
