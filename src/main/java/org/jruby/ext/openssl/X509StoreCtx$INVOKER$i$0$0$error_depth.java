/*
 * Forwards a call with no arguments to X509StoreCtx.error_depth and returns exactly what that
 * method yields, without any frame push or pop.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$error_depth extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$error_depth(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * A receiver of the wrong class makes the cast throw ClassCastException. The clazz and name
     * arguments are never consulted.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).error_depth();
    }
}
