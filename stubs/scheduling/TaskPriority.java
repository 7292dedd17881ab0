// Stand-in for datatransport's Priority, under the name the app calls.
package scheduling;

public enum TaskPriority {
    DEFAULT, VERY_LOW, HIGHEST
}
