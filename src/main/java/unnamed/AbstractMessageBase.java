/*
 * Abstract subclass of StatementHelpers that declares no members of its own.
 */
package unnamed;

public abstract class AbstractMessageBase extends StatementHelpers {}
