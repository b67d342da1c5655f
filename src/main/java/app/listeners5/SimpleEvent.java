/*
 * Shared event objects told apart by an integer type. As a listener invocation, type 0 reports a
 * position discontinuity with reason 1, and any other type reports a processed seek. As an
 * extractor factory, every instance returns an array holding one new StreamExtractor.
 */
package app.listeners5;

import extractor.ContainerExtractor;
import extractor.ExtractorFactory;
import source.SourceEvents;
import streams.StreamExtractor;

public final class SimpleEvent implements PlayerBase.ListenerInvocation, SourceEvents.Handler, ExtractorFactory {
    /**
     * No constant uses type 1. ON_SEEK, ON_STOP and ON_RELEASE all end in onSeekProcessed.
     */
    public static final SimpleEvent ON_PLAYBACK = new SimpleEvent(0);
    public static final SimpleEvent ON_SEEK = new SimpleEvent(2);
    public static final SimpleEvent ON_STOP = new SimpleEvent(3);
    public static final SimpleEvent ON_RELEASE = new SimpleEvent(4);

    public final int type;

    public SimpleEvent(int type) {
        this.type = type;
    }

    @Override
    public final void invokeListener(PlayerApi.EventListener listener) {
        switch(type) {
            case 0:
                listener.onPositionDiscontinuity(1);
                return;
            default:
                listener.onSeekProcessed();
        }
    }

    @Override
    public final ContainerExtractor[] createExtractors() {
        return new ContainerExtractor[]{new StreamExtractor()};
    }
}
