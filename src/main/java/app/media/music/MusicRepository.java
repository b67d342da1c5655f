package app.media.music;

public interface MusicRepository {
}
