/*
 * Declares four constants, with ordinals from 0 for INAPPROPRIATE to 3 for ACCEPTED.
 */
package enums;

/** The moderation state of a shop comment. */
public enum ConfirmationStatus {
    INAPPROPRIATE, FAKE, PENDING, ACCEPTED
}
