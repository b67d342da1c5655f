/*
 * Keeps the themes in one static list for the whole process.
 */
package templates;

import java.util.ArrayList;

import app.data.ThemeLinkData;

/**
 * The slideshow themes of the remote catalogue, kept for the whole process.
 */
public final class TemplateStore {
    private static final ArrayList<ThemeLinkData> templates = new ArrayList<>();

    public static ArrayList<ThemeLinkData> getTemplates() {
        // Returns the live list, not a copy, so changes made by callers reach the store.
        return templates;
    }

    public static void addTemplate(ThemeLinkData template) {
        templates.add(template);
    }
}
