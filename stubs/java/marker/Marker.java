// Stand-in for kotlinx.coroutines' internal Symbol: a named marker object (the REMOVED_TASK and CLOSED_EMPTY markers merged into app.util2.HexDigits).
package marker;

public final class Marker {
    public final String symbol;

    public Marker(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public String toString() {
        return "<" + symbol + ">";
    }
}
