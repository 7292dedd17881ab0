// Stand-in for an unidentified library type, used only as a parameter type of app.bridge.Attachable.attach.
package m;

public interface a_2 {
}
