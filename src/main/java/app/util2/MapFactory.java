package app.util2;

/** Makes the map a holder keeps its entries in (HexDigits gives a sorted concurrent map). */
public interface MapFactory {
    Object createMap();
}
