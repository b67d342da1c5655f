// Stand-in for DataTransport's transport context (renamed by R8 into app code): one backend destination.
package items;

public abstract class TaskItem {
}
