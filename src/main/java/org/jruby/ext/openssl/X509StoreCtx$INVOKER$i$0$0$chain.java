/*
 * Exposes X509StoreCtx.chain as a method that takes no arguments. call casts the receiver and
 * returns its result directly, with no frame setup, unlike the initializer.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$chain extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$chain(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * The cast throws ClassCastException when self is not an X509StoreCtx. The clazz and name
     * arguments are ignored.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).chain();
    }
}
