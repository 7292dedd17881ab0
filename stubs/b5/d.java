// Stand-in for kotlinx-serialization's @JsonNames: the alternative names of one element.
package b5;

public interface d {
    String[] names();
}
