/*
 * Exposes X509StoreCtx.set_error as a method of one argument. arg1 is handed over unconverted, and
 * whatever set_error returns is returned.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$1$0$set_error extends JavaMethodOne {
    public X509StoreCtx$INVOKER$i$1$0$set_error(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("q");
    }
    /**
     * No frame is pushed here. A self that is not an X509StoreCtx makes the cast throw
     * ClassCastException, and clazz and name are ignored.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1) {
        return ((X509StoreCtx)self).set_error(arg1);
    }
}
