package dispatch;

/**
 * A message passed on from receiver to receiver.
 */
public final class Message {
}
