// Stand-in for the dependency-injection component type that app.util2.HexDigits' holder field names (nothing sets or reads it).
package component;

public interface AppComponent {
}
