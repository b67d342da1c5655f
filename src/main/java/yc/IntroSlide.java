/*
 * A plain mutable holder filled by its constructor; its fields are public and may be changed
 * afterwards.
 */
package yc;

/**
 * One page of the SDK intro: its title, text and picture.
 */
public final class IntroSlide {
    public String title;
    public String content;
    public int imageRes;

    public IntroSlide(String title, String content, int imageRes) {
        this.title = title;
        this.content = content;
        this.imageRes = imageRes;
    }
}
