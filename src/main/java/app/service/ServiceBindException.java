package app.service;

/**
 * Raised when binding to a service fails or no context is available.
 */
public final class ServiceBindException extends RuntimeException {

    /**
     * Default message for when the bind attempt itself fails.
     */
    public ServiceBindException() {
        super("Failed to bind to the service.");
    }

    public ServiceBindException(int variant) {
        super("Context cannot be null");
    }

    /**
     * Wraps the underlying failure as the cause.
     */
    public ServiceBindException(Throwable cause) {
        super(cause);
    }
}
