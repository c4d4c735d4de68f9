/*
 * Lists the transaction commands: end, roll back, or begin in exclusive, immediate or deferred
 * mode.
 */
package unnamed;

public enum TransactionMode {
    END,
    ROLLBACK,
    BEGIN_EXCLUSIVE,
    BEGIN_IMMEDIATE,
    BEGIN_DEFERRED;
}
