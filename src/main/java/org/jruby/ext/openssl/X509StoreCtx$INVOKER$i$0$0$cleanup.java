/*
 * Makes X509StoreCtx.cleanup callable with no arguments. The receiver's return value is passed
 * back unchanged, and no frame is pushed around the call.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$cleanup extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$cleanup(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * If self is not an X509StoreCtx, the cast fails with ClassCastException before cleanup runs.
     * The clazz and name arguments go unused.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).cleanup();
    }
}
