/*
 * Binds a method that takes no arguments to X509StoreCtx.current_crl. call forwards to the
 * receiver and returns its value unchanged, with no frame around the call.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$current_crl extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$current_crl(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * The cast raises ClassCastException for a receiver that is not an X509StoreCtx. The clazz and
     * name arguments play no part in the result.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).current_crl();
    }
}
