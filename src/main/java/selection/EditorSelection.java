/*
 * Holds a picked value and its page in public fields that the caller fills; both start null.
 */
package selection;

import com.jalvomex.photowithmusic.v2.editor.EditorPage;

/**
 * One pick on a chooser page: the picked value and the page it was picked on.
 */
public class EditorSelection {
    public String value;
    public EditorPage page;
}
