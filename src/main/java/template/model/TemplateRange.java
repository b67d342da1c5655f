/*
 * Holds start and end times with a path; no behavior.
 */
package template.model;

public final class TemplateRange {

    public int startTime;
    public int endTime;

    public String path;
}
