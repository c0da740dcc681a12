package jbc.ide.debugger.expr;

/**
 * An expression that could not be parsed or evaluated; the message tells why.
 */
public class ExpressionException extends Exception {

    public ExpressionException(String message) {
        super(message);
    }
}
