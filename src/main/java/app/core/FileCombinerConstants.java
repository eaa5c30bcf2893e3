package app.core;

/**
 * Holds a shared Logger tagged "FileCombiner" as an implicitly static interface constant.
 */
public interface FileCombinerConstants {

    Logger log = new Logger("FileCombiner");
    
}
