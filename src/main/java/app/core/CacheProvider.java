package app.core;

/**
 * Gives caches by name; registered in ServiceLocator.
 */
public interface CacheProvider {
}
