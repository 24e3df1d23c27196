/*
 * Declares an empty marker interface that MainThreadDispatcher implements.
 */
package app.executor;

public interface Dispatcher {
}
