/*
 * Gives the test classes one JRuby runtime with openssl loaded once, plus helpers that return a
 * snippet's string result or the class name of the Ruby exception it raised.
 */
package org.jruby.ext.openssl;

import org.jruby.Ruby;
import org.jruby.exceptions.RaiseException;

abstract class RubyTestBase {
    static final Ruby runtime = Ruby.newInstance();

    static {
        runtime.evalScriptlet("require 'openssl'");
    }

    static String eval(String script) {
        return runtime.evalScriptlet(script).toString();
    }

    static String error(String script) {
        try {
            // The "no error" prefix makes a snippet that fails to raise show its value.
            return "no error: " + eval(script);
        } catch (RaiseException e) {
            return e.getException().getMetaClass().getName();
        }
    }
}
