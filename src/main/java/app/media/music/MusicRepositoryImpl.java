package app.media.music;

public class MusicRepositoryImpl implements MusicRepository {
}
