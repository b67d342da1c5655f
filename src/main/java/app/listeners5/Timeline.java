package app.listeners5;

import android.util.Pair;

import java.util.Objects;

import ads.AdPlaybackConfig;
import util.Checks;

/** Describes the windows and periods of a media structure. */
public abstract class Timeline {

    /** A timeline without any windows or periods. */
    public static final Timeline EMPTY = new Timeline() {

        // This timeline has no windows and no periods, so every index lookup throws
        // IndexOutOfBoundsException. A uid lookup returns -1 instead.
        @Override
        public final int getWindowCount() {
            return 0;
        }

        @Override
        public final Window2 getWindow(int windowIndex, Window2 window, long defaultPositionProjectionUs) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public final int getPeriodCount() {
            return 0;
        }

        @Override
        public final Period getPeriod(int periodIndex, Period period, boolean setIds) {
            throw new IndexOutOfBoundsException();
        }

        @Override
        public final int getIndexOfPeriod(Object uid) {
            return -1;
        }

        @Override
        public final Object getUidOfPeriod(int periodIndex) {
            throw new IndexOutOfBoundsException();
        }
    };

    /** A window of the timeline, spanning one or more periods. */
    public static final class Window2 {

        /**
         * This is a shared sentinel object, so it can be compared by identity. A window keeps it
         * as its uid until a real uid is set.
         */
        public static final Object PLACEHOLDER_UID = new Object();

        public Object tag;

        public Object manifest;

        public boolean isSeekable;

        public boolean isDynamic;

        /** The default start position within the window, in microseconds. */
        public long defaultPositionUs;

        /** The duration of the window in microseconds. */
        public long durationUs;

        /** The position of the window within its first period, in microseconds. */
        public long positionInFirstPeriodUs;

        /** The index of the first period that belongs to this window. */
        public int firstPeriodIndex;

        /** The index of the last period that belongs to this window. */
        public int lastPeriodIndex;

        public Object uid = PLACEHOLDER_UID;

        /** Returns the duration of the window in milliseconds. */
        public final long getDurationMs() {
            return r6.f_2.b(durationUs);
        }
    }

    /** A period of the timeline. */
    public static final class Period {

        /** The index of the window to which this period belongs. */
        public int windowIndex;

        /** The duration of this period in microseconds. */
        public long durationUs;

        /** The position of the start of this period within its window, in microseconds. */
        public long positionInWindowUs;

        public Object uid;

        /** The ad state of the period. */
        public AdPlaybackConfig adPlaybackState = AdPlaybackConfig.NONE;

        /**
         * Returns the index of the last ad group at or before the given position that still has ads
         * to play, or -1 if there is none.
         */
        public final int getAdGroupIndexForPositionUs(long positionUs) {
            // Scans from the last ad group backwards and stops at the first group the position is
            // not before. A position of Long.MIN_VALUE stops at the last group.
            AdPlaybackConfig adPlaybackState = this.adPlaybackState;
            int index;
            for (index = adPlaybackState.adGroupTimesUs.length - 1; index >= 0; index--) {
                boolean beforeAdGroup = false;
                if (positionUs != Long.MIN_VALUE) {
                    long adGroupTimeUs = adPlaybackState.adGroupTimesUs[index];
                    // A group timed at Long.MIN_VALUE sits at the end of the content. The position
                    // counts as before it while the content duration is unset (Long.MIN_VALUE + 1)
                    // or not yet reached.
                    if (adGroupTimeUs == Long.MIN_VALUE) {
                        long contentDurationUs = adPlaybackState.contentDurationUs;
                        if (contentDurationUs == -9223372036854775807L || positionUs < contentDurationUs) {
                            beforeAdGroup = true;
                        }
                    } else if (positionUs < adGroupTimeUs) {
                        beforeAdGroup = true;
                    }
                }
                if (!beforeAdGroup) {
                    break;
                }
            }
            // If the group found has no unplayed ads, the result is -1 and earlier groups are not
            // tried.
            return index < 0 || !adPlaybackState.adGroups[index].hasUnplayedAds() ? -1 : index;
        }

        /**
         * Returns the index of the next ad group after the given position that still has ads to play,
         * or -1 if there is none.
         */
        public final int getAdGroupIndexAfterPositionUs(long positionUs) {
            AdPlaybackConfig adPlaybackState = this.adPlaybackState;
            long durationUs = this.durationUs;
            Objects.requireNonNull(adPlaybackState);
            int index = -1;
            // A position of Long.MIN_VALUE, or one at or past a known period duration, gives -1.
            if (positionUs != Long.MIN_VALUE && (durationUs == -9223372036854775807L || positionUs < durationUs)) {
                int adGroupIndex = 0;
                // Skips groups at or before the position and groups with nothing left to play. A
                // group timed at Long.MIN_VALUE ends the scan and is returned without checking its
                // unplayed ads.
                while (adGroupIndex < adPlaybackState.adGroupTimesUs.length
                        && adPlaybackState.adGroupTimesUs[adGroupIndex] != Long.MIN_VALUE
                        && (positionUs >= adPlaybackState.adGroupTimesUs[adGroupIndex]
                                || !adPlaybackState.adGroups[adGroupIndex].hasUnplayedAds())) {
                    adGroupIndex++;
                }
                if (adGroupIndex < adPlaybackState.adGroupTimesUs.length) {
                    index = adGroupIndex;
                }
            }
            return index;
        }

        /** Returns whether the given ad in the given ad group is available to be played. */
        public final boolean isAdAvailable(int adGroupIndex, int adIndexInAdGroup) {
            AdPlaybackConfig.Group adGroup = adPlaybackState.adGroups[adGroupIndex];
            // A count of -1 makes every ad in the group unavailable. Otherwise any state other
            // than 0 counts as available.
            return adGroup.count != -1 && adGroup.states[adIndexInAdGroup] != 0;
        }

        /** Returns the duration of the given ad in microseconds, or the unset time if unknown. */
        public final long getAdDurationUs(int adGroupIndex, int adIndexInAdGroup) {
            AdPlaybackConfig.Group adGroup = adPlaybackState.adGroups[adGroupIndex];
            return adGroup.count != -1 ? adGroup.durationsUs[adIndexInAdGroup] : -9223372036854775807L;
        }

        /** Returns the first index in the ad group whose state is 0 or 1, or the ad count if there is none. */
        public final int getFirstAdIndexToPlay(int adGroupIndex) {
            AdPlaybackConfig.Group adGroup = adPlaybackState.adGroups[adGroupIndex];
            int i = 0;
            // Ads in any state other than 0 or 1 are skipped.
            while (i < adGroup.states.length && adGroup.states[i] != 0 && adGroup.states[i] != 1) {
                i++;
            }
            return i;
        }

        /** Returns the time of the given ad group in microseconds. */
        public final long getAdGroupTimeUs(int index) {
            return adPlaybackState.adGroupTimesUs[index];
        }
    }

    /** Returns the number of windows in the timeline. */
    public abstract int getWindowCount();

    /**
     * Returns the index of the period after the given one, or -1 if there is none for the given
     * repeat mode.
     */
    public final int getNextPeriodIndex(
            int periodIndex, Period period, Window2 window, int repeatMode, boolean shuffleModeEnabled) {
        // Both period and window are overwritten, so callers must not rely on their contents
        // afterwards.
        int windowIndex = getPeriod(periodIndex, period, false).windowIndex;
        // Only the last period of a window moves on to another window. Any other period is
        // followed by the next index in the same window.
        if (getWindow(windowIndex, window).lastPeriodIndex == periodIndex) {
            int nextWindowIndex = getNextWindowIndex(windowIndex, repeatMode, shuffleModeEnabled);
            if (nextWindowIndex == -1) {
                return -1;
            }
            return getWindow(nextWindowIndex, window).firstPeriodIndex;
        }
        return periodIndex + 1;
    }

    /**
     * Returns the index of the window after the given one, or -1 if there is none for the given
     * repeat mode (0: no repeat, 1: repeat the same window, 2: wrap around to the first window).
     */
    public final int getNextWindowIndex(
            int windowIndex, int repeatMode, boolean shuffleModeEnabled) {

        switch (repeatMode) {
            case 0:
                // On an empty timeline the last window index is -1.
                return windowIndex == getLastWindowIndex() ? -1 : windowIndex + 1;
            case 1:
                return windowIndex;
            case 2:
                return windowIndex == getLastWindowIndex() ? getFirstWindowIndex() : windowIndex + 1;
            default:
                // Repeat modes other than 0, 1 and 2 are rejected.
                throw new IllegalStateException();
        }
    }

    /** Returns the index of the last window, or -1 if the timeline is empty. */
    public final int getLastWindowIndex() {
        return isEmpty() ? -1 : getWindowCount() - 1;
    }

    /** Returns the index of the first window, or -1 if the timeline is empty. */
    public final int getFirstWindowIndex() {
        return isEmpty() ? -1 : 0;
    }

    /** Populates {@code window} with the window at {@code windowIndex} and returns it. */
    public final Window2 getWindow(int windowIndex, Window2 window) {
        return getWindow(windowIndex, window, 0L);
    }

    /**
     * Populates {@code window} with the window at {@code windowIndex}, projecting its default
     * position by {@code defaultPositionProjectionUs}, and returns it.
     */
    public abstract Window2 getWindow(
            int windowIndex, Window2 window, long defaultPositionProjectionUs);

    /** Returns the number of periods in the timeline. */
    public abstract int getPeriodCount();

    /** Populates {@code period} with the period at {@code periodIndex} without ids and returns it. */
    public final Period getPeriod(int periodIndex, Period period) {
        return getPeriod(periodIndex, period, /* setIds= */ false);
    }

    /** Populates {@code period} with the period at {@code periodIndex} and returns it. */
    public abstract Period getPeriod(int periodIndex, Period period, boolean setIds);

    /** Like {@link #getPeriodPositionUs} without a default position projection, never returning null. */
    public final Pair<Object, Long> getPeriodPosition(
            Window2 window, Period period, int windowIndex, long windowPositionUs) {
        Pair<Object, Long> pair =
                getPeriodPositionUs(window, period, windowIndex, windowPositionUs, /* defaultPositionProjectionUs= */ 0L);
        Objects.requireNonNull(pair);
        return pair;
    }

    /**
     * Converts a window index and a position in that window to the uid of the containing period and
     * the position within that period. Returns null if the position is unset and the window has no
     * default position.
     */
    public final Pair<Object, Long> getPeriodPositionUs(
            Window2 window,
            Period period,
            int windowIndex,
            long windowPositionUs,
            long defaultPositionProjectionUs) {
        Checks.checkIndex(windowIndex, getWindowCount());
        getWindow(windowIndex, window, defaultPositionProjectionUs);
        // An unset position falls back to the window default. The result is null if that is unset
        // as well.
        if (windowPositionUs == -9223372036854775807L) {
            windowPositionUs = window.defaultPositionUs;
            if (windowPositionUs == -9223372036854775807L) {
                return null;
            }
        }
        int periodIndex = window.firstPeriodIndex;
        // Example: a window starting 1000 us into its first period, at window position 5000, gives
        // 6000. If that period lasts 4000, the result is 2000 into the next period.
        long periodPositionUs = window.positionInFirstPeriodUs + windowPositionUs;
        long periodDurationUs = getPeriod(periodIndex, period, /* setIds= */ true).durationUs;
        // Stops at a period with an unset duration or at the window's last period. The returned
        // position can therefore exceed that period's duration.
        while (periodDurationUs != -9223372036854775807L && periodPositionUs >= periodDurationUs
                && periodIndex < window.lastPeriodIndex) {
            periodPositionUs -= periodDurationUs;
            periodDurationUs = getPeriod(++periodIndex, period, /* setIds= */ true).durationUs;
        }
        // The ids were requested above, so period.uid should be filled. A null uid throws
        // NullPointerException.
        return Pair.create(Objects.requireNonNull(period.uid), periodPositionUs);
    }

    /** Returns the index of the period with the given uid, or -1 if it is not in the timeline. */
    public abstract int getIndexOfPeriod(Object uid);

    /** Returns the uid of the period at {@code periodIndex}. */
    public abstract Object getUidOfPeriod(int periodIndex);

    /** Populates {@code period} with the period that has the given uid and returns it. */
    public final Period getPeriodByUid(Object id, Period period) {
        // An unknown uid yields -1, which is passed to getPeriod unchanged.
        int periodIndex = getIndexOfPeriod(id);
        return getPeriod(periodIndex, period, true);
    }

    /** Returns whether the timeline has no windows. */
    public final boolean isEmpty() {
        // Emptiness depends only on the window count.
        return getWindowCount() == 0;
    }
}
