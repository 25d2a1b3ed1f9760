/*
 * Connects a method that takes no arguments to X509StoreCtx.error_string. The receiver's result is
 * returned untouched, and no frame is set up around the call.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$error_string extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$error_string(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * A receiver that is not an X509StoreCtx makes the cast throw ClassCastException. The clazz
     * and name parameters are unused here.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).error_string();
    }
}
