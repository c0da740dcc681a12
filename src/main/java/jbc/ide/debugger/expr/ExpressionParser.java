package jbc.ide.debugger.expr;

import com.sun.jdi.ClassNotLoadedException;
import com.sun.jdi.IncompatibleThreadStateException;
import com.sun.jdi.InvalidTypeException;
import com.sun.jdi.InvocationException;
import com.sun.jdi.StackFrame;
import com.sun.jdi.Value;
import com.sun.jdi.VirtualMachine;

import com.sun.tools.example.debug.expr.ParseException;
import com.sun.tools.example.debug.expr.TokenMgrError;

/**
 * Evaluates Java expressions, assignments included ("x = 42", "pkg.C.f = 5"), in the debuggee with
 * the JDK's own evaluator of module jdk.jdi (package com.sun.tools.example.debug.expr, which the
 * build and the start commands export with --add-exports).
 */
public class ExpressionParser {

    /**
     * Gives the frame the names of an expression are looked up in; asked only when needed.
     */
    public interface ExpressionContext {
        public StackFrame getFrame() throws IncompatibleThreadStateException;
    }

    public static Value evaluate(String expression, VirtualMachine vm, final ExpressionContext context)
            throws ExpressionException, InvocationException, InvalidTypeException,
            ClassNotLoadedException, IncompatibleThreadStateException {
        try {
            return com.sun.tools.example.debug.expr.ExpressionParser.evaluate(expression, vm,
                    new com.sun.tools.example.debug.expr.ExpressionParser.GetFrame() {
                        public StackFrame get() throws IncompatibleThreadStateException {
                            return context.getFrame();
                        }
                    });
        } catch (ParseException ex) {
            throw new ExpressionException(ex.getMessage());
        } catch (TokenMgrError ex) {
            throw new ExpressionException(ex.getMessage());
        }
    }
}
