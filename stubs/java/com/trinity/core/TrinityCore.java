// Stand-in for the trinity engine's TrinityCore: makes the editor and the exporter stand-ins.
package com.trinity.core;

import android.content.Context;

import com.trinity.editor.TrinityVideoEditor;
import com.trinity.editor.VideoEditor;
import com.trinity.editor.VideoExport;
import com.trinity.editor.VideoExportInterface;

public class TrinityCore {
    public static TrinityVideoEditor createEditor(Context context) {
        return new VideoEditor(context);
    }

    public static VideoExportInterface createExport(Context context) {
        return new VideoExport(context);
    }
}
