/*
 * Models a repository's reload status as four singleton states that carry only whether work is in
 * progress. Only LoadingState sets loading to true, so a caller that just shows progress can read
 * the flag without checking the subclass. Because each state has a single shared INSTANCE, states
 * can be compared with ==.
 */
package app.state;

/**
 * The state a repository reports while it reloads its table: Loading, then Success or Error, then
 * Idle.
 */
public abstract class ContactsResult {
    public final boolean loading;

    ContactsResult(boolean loading) {
        this.loading = loading;
    }

    public static final class LoadingState extends ContactsResult {
        public static final LoadingState INSTANCE = new LoadingState();

        private LoadingState() {
            super(true);
        }
    }

    public static final class SuccessState extends ContactsResult {
        public static final SuccessState INSTANCE = new SuccessState();

        private SuccessState() {
            super(false);
        }
    }

    public static final class ErrorState extends ContactsResult {
        public static final ErrorState INSTANCE = new ErrorState();

        private ErrorState() {
            super(false);
        }
    }

    public static final class IdleState extends ContactsResult {
        public static final IdleState INSTANCE = new IdleState();

        private IdleState() {
            super(false);
        }
    }
}
