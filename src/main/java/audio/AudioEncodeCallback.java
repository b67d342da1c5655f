package audio;

import com.arthenica.mobileffmpeg.ExecuteCallback;
import com.jalvomex.photowithmusic.v1.slideshowcreator.service.CreateVideoService;

/**
 * End of the music step of CreateVideoService: its return code starts the video step.
 */
public final class AudioEncodeCallback implements ExecuteCallback {
    public final CreateVideoService service;

    public AudioEncodeCallback(CreateVideoService service) {
        this.service = service;
    }

    @Override
    public final void apply(long executionId, int returnCode) {
        CreateVideoService.onAudioEncodeFinished(this.service, returnCode);
    }
}
