/*
 * Routes a call with no arguments to X509StoreCtx.error and returns its result directly. No frame
 * is pushed and no conversion is applied.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$error extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$error(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * self must be an X509StoreCtx, or the cast throws ClassCastException. The clazz and name
     * arguments are ignored.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).error();
    }
}
