package app.core;

/**
 * The subscriber of a user session; read from JSON.
 */
public class Subscriber {
}
