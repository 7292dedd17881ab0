// Stand-in for an unidentified library callback type, used only as a parameter type of app.bridge.Attachable.
package N0;

public interface i_2 {
}
