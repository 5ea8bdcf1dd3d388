/*
 * Single-method interface that receives a Message to handle.
 */
package dispatch;

public interface Receiver {
    void receive(Message message);
}
