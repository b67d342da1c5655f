/*
 * A Handler on the given Looper that applies incoming messages to its PlayerImpl owner. In what 0,
 * obj is a PlaybackSnapshot, arg1 is an acknowledgement count and arg2 is a discontinuity reason.
 * In what 1, obj is PlaybackSettings and a nonzero arg1 counts as one acknowledgement. Any other
 * what throws IllegalStateException.
 */
package app.listeners5;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

import app.tasks2.ListenerAdapter;

public final class PlayerHandler extends Handler {
    public final PlayerImpl owner;

    public PlayerHandler(PlayerImpl player, Looper factory) {
        super(factory);
        owner = player;
    }

    @Override
    public final void handleMessage(Message msg) {
        PlayerImpl player = owner;
        Objects.requireNonNull(player);
        switch (msg.what) {
            case 0:
                PlaybackSnapshot playbackInfo = (PlaybackSnapshot) msg.obj;
                int operationAcks = msg.arg1;
                int discontinuityReason = msg.arg2;
                // -1 means no position discontinuity
                boolean positionDiscontinuity = discontinuityReason != -1;
                // The snapshot is applied only once every pending operation is acknowledged. For
                // example, with 3 pending and 2 acknowledged here, the count drops to 1 and this
                // snapshot is dropped.
                player.pendingOperationAcks -= operationAcks;
                if (player.pendingOperationAcks == 0) {
                    // A snapshot whose start position is the unset value is copied with a start
                    // position of 0.
                    PlaybackSnapshot updatedInfo = playbackInfo.startPositionUs == -9223372036854775807L ? playbackInfo.copyWithNewPosition(playbackInfo.periodId, 0L, playbackInfo.contentPositionUs, playbackInfo.totalBufferedDurationUs) : playbackInfo;
                    // When the timeline goes from non-empty to empty, the masking window, period
                    // and position are reset to 0.
                    if (!player.playbackInfo.timeline.isEmpty() && updatedInfo.timeline.isEmpty()) {
                        player.maskingWindowIndex = 0;
                        player.maskingPeriodIndex = 0;
                        player.maskingWindowPositionMs = 0L;
                    }
                    // The reason is 0 while a prepare is pending and 2 otherwise. Both pending
                    // flags are cleared before the update so that later messages don't report them
                    // again.
                    int timelineChangeReason = player.hasPendingPrepare ? 0 : 2;
                    boolean seekProcessed = player.hasPendingSeek;
                    player.hasPendingPrepare = false;
                    player.hasPendingSeek = false;
                    player.updatePlaybackInfo(updatedInfo, positionDiscontinuity, discontinuityReason, timelineChangeReason, seekProcessed);
                }
                break;
            case 1:
                PlaybackSettings mediaEvent = (PlaybackSettings) msg.obj;
                int acknowledged = msg.arg1;
                if (acknowledged != 0) {
                    --player.pendingSettingsAcks;
                }
                // New settings are stored and broadcast only when no settings acks remain and the
                // value actually differs.
                if (player.pendingSettingsAcks == 0 && !player.playbackSettings.equals(mediaEvent)) {
                    player.playbackSettings = mediaEvent;
                    player.notifyListeners(new ListenerAdapter(mediaEvent, 1));
                    break;
                }
                break;
            default:
                throw new IllegalStateException();
        }
    }
}
