package app.core;

/**
 * Storage of client data; registered in ServiceLocator.
 */
public interface ClientStorage {
}
