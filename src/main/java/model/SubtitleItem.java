package model;

/**
 * A subtitle waiting in the subtitle chooser's list.
 */
public class SubtitleItem {
}
