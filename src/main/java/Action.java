/**
 * Command callback: execute() runs one action that takes no arguments and returns nothing.
 */
public interface Action {
    void execute();
}
