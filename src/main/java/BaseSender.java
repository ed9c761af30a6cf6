/**
 * Base of the request sender.
 */
public abstract class BaseSender {
}
