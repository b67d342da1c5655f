package app.media.transcode;

/**
 * Mutable width and height pair, with no range checks at construction.
 */
public final class Dimensions {

  public int width;
  public int height;

  public Dimensions(int width, int height) {
    this.width = width;
    this.height = height;
  }
}
