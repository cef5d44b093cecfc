// Replacement for the no-internet dialog library's connection callback (library not served here).
package i3;

public interface a_2 {
    void a(boolean isConnected);
}
