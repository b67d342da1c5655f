// Stand-in for a library record type (renamed by R8 into app code): a part holds one entry's value.
package listeners;

public abstract class Record {
    public static class Part {
        public Entry entry;
    }

    public static class Entry {
        public Object value;
    }
}
