/*
 * Keeps a sticker model, the video editor and the saved project in step with a timeline range
 * change. onRangeChanged first writes the new start, end and length into the sticker. Then,
 * depending on the type, it saves the sticker through ProjectJson and pushes the range to the
 * TrinityVideoEditor. It also updates the start time of matching thumb lines in SlideshowState and
 * finally rereads the project file.
 */
package com.jalvomex.photowithmusic.v2.dorroria.bar;

import app.callbacks.SlideshowState;

import com.trinity.editor.TrinityVideoEditor;
import com.jalvomex.photowithmusic.v2.AddStickerOverlay1;
import com.jalvomex.photowithmusic.v2.ProjectJson;
import com.jalvomex.photowithmusic.v2.stickerdemo.model.StickerPropertyModel;

import java.util.Objects;

public final class StickerRangeUpdater implements DorroRiaOverlay.RangeListener
{
    public final StickerPropertyModel sticker;
    public final DorroRiaOverlay.TYPE type;
    /**
     * This identifier is matched against each thumb line's overlayId and is passed to updateAction
     * for effects and transitions.
     */
    public final int overlayId;
    public final TrinityVideoEditor editor;

    @Override
    public final void onRangeChanged(long startTime, long endTime, long duration)
    {
        // The casts to int keep only the low 32 bits, so values above 2147483647 wrap; the times
        // are set before saving, so the saved record carries the new range.
        this.sticker.setStartTime((int)startTime);
        this.sticker.setEndTime((int)endTime);
        this.sticker.setDuration((int)duration);
        Objects.toString(this.type);
        // A GIF item is saved as a frame overlay or a plain GIF depending on the sticker's own
        // kind, and then every GIF property is resent to the editor with the new times.
        if(DorroRiaOverlay.TYPE.GIF == this.type)
        {
            if(this.sticker.getType_sticker() == AddStickerOverlay1.TYPE_STICKER.FRAME_OVERLAY)
            {
                ProjectJson.saveFrameOverlay(this.sticker);
            }
            else
            {
                ProjectJson.saveGif(this.sticker);
            }
            this.editor.updateGifAll(this.sticker.getmIdentifyId(), this.sticker.getmEffect().path, this.sticker.getmEffect().extension,
                    (int)startTime, (int)endTime, this.sticker.getStickerWidth(), this.sticker.getStickerX(),
                    this.sticker.getStickerY(), this.sticker.getStickerRotate(), this.sticker.getStickerAlpha(),
                    this.sticker.getTypeSlideIn(), this.sticker.getTransnumber(), this.sticker.getFps(),
                    this.sticker.getTimeTransition());
        }
        else
        {
            if(DorroRiaOverlay.TYPE.FILTER == this.type)
            {
                Objects.toString(this.type);
                this.sticker.getStartTime();
                this.sticker.getEndTime();
                // Filters read start and end back from the sticker, which now hold the int values
                // set above, and update the editor before saving.
                this.editor.updateFilter(this.sticker.getmFilter().extension, this.sticker.getStartTime(), this.sticker.getEndTime(), this.sticker.getmIdentifyId());
                ProjectJson.saveFilter(this.sticker);
            }
            else
            {
                if(DorroRiaOverlay.TYPE.FILTER_EFFECT == this.type)
                {
                    Objects.toString(this.type);
                    this.sticker.getStartTime();
                    this.sticker.getEndTime();
                    // Effect stickers are retagged as FILTER_EFFECT before saving, so the saved
                    // record carries that kind.
                    this.sticker.setType_sticker(AddStickerOverlay1.TYPE_STICKER.FILTER_EFFECT);
                    this.editor.updateAction((int)startTime, (int)endTime, this.overlayId);
                    ProjectJson.saveEffect(this.sticker);
                }
                else
                {
                    if(DorroRiaOverlay.TYPE.TRANSITION == this.type)
                    {
                        Objects.toString(this.type);
                        this.sticker.getStartTime();
                        this.sticker.getEndTime();
                        // Transitions update the editor and save like effects but keep their
                        // sticker kind; other types only get the sticker fields set.
                        this.editor.updateAction((int)startTime, (int)endTime, this.overlayId);
                        ProjectJson.saveEffect(this.sticker);
                    }
                }
            }

        }

        // Every thumb line with this overlayId gets the new start as the untruncated long; if none
        // match, nothing changes.
        for(int index = 0; index < SlideshowState.thumbLines.size(); ++index)
        {
            if(SlideshowState.thumbLines.get(index).overlayId == this.overlayId)
            {
                SlideshowState.thumbLines.get(index).startTime = startTime;
            }
        }
        // Runs last, after every save above, reading the project file from its absolute path.
        ProjectJson.readJsonFile(ProjectJson.projectFile.getAbsolutePath()).toString();
    }

    public StickerRangeUpdater(StickerPropertyModel sticker,DorroRiaOverlay.TYPE type,int overlayId,TrinityVideoEditor editor)
    {
        this.sticker = sticker;
        this.type = type;
        this.overlayId = overlayId;
        this.editor = editor;
    }
}
