/*
 * Holds a label, file name and folder as plain fields.
 */
package template.model;

public final class TemplateEntry {

    public String label;

    public String fileName;

    public String folder;
}
