/*
 * Exposes X509StoreCtx.set_trust as a method of one argument. arg1 is passed unchanged, and the
 * delegate's result is returned without any frame around the call.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$1$0$set_trust extends JavaMethodOne {
    public X509StoreCtx$INVOKER$i$1$0$set_trust(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("q");
    }
    /**
     * Any validation of arg1 happens inside set_trust. A receiver that is not an X509StoreCtx
     * makes the cast throw ClassCastException.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1) {
        return ((X509StoreCtx)self).set_trust(arg1);
    }
}
