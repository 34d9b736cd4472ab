/*
 * Marks the application component as the source from which the worker factory provider is read.
 */
package app.main;

public interface WorkerEntryPoint {
}
