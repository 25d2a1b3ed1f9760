/*
 * Calls X509StoreCtx.verify with no arguments and returns its result directly. Unlike the
 * initializer, it neither pushes a frame nor passes on a block.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$verify extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$verify(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * The cast fails with ClassCastException for any receiver other than an X509StoreCtx. The
     * clazz and name arguments are dropped.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).verify();
    }
}
