/**
 * A deferred action run by menus.
 */
public interface Class_Action {
    void execute();
}
