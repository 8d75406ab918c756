package log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logger of a class, writing through java.util.logging.
 */
public class TrinitiLogger {

	private Logger logger;

	private TrinitiLogger(Logger logger) {
		this.logger = logger;
	}

	/** Returns the logger named after the given class */
	public static TrinitiLogger initializeLogger(Class<?> loggedClass) {
		// java.util.logging hands back one Logger per name, so all loggers of a class share its
		// level and handlers.
		return new TrinitiLogger(Logger.getLogger(loggedClass.getName()));
	}

	/** Logs a debug message, at level FINE */
	public void debug(Object message) {
		// String.valueOf writes a null message as the text "null" instead of throwing.
		logger.log(Level.FINE, String.valueOf(message));
	}

	/** Logs an error message, at level SEVERE */
	public void error(Object message) {
		logger.log(Level.SEVERE, String.valueOf(message));
	}

}
