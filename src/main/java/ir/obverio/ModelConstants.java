/*
 * Holds values shared across the app: a mutable static for the discover method, and aliases of the
 * confirmation-status enum.
 */
package ir.obverio;

/** Constants the models and the cards share. */
public final class ModelConstants {

    private ModelConstants() {
    }

    /** How the user reached the product whose sellers are shown (sent with seller clicks). */
    public static String discoverMethod;

    /** The review states of a shop comment, as Comment.getConfirmationStatus gives them. */
    public static final class ConfirmationStatus {

        /**
         * Each field is the same-named value of enums.ConfirmationStatus itself, so comparing with
         * == against what the enum gives matches.
         */
        public static final enums.ConfirmationStatus INAPPROPRIATE = enums.ConfirmationStatus.INAPPROPRIATE;
        public static final enums.ConfirmationStatus FAKE = enums.ConfirmationStatus.FAKE;
        public static final enums.ConfirmationStatus PENDING = enums.ConfirmationStatus.PENDING;
        public static final enums.ConfirmationStatus ACCEPTED = enums.ConfirmationStatus.ACCEPTED;

        private ConfirmationStatus() {
        }
    }
}
