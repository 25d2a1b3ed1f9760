/*
 * Routes a call with one argument to X509StoreCtx.set_flags, passing arg1 through as given and
 * returning that method's result without a frame.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$1$0$set_flags extends JavaMethodOne {
    public X509StoreCtx$INVOKER$i$1$0$set_flags(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("q");
    }
    /**
     * Any checking of arg1 is left to set_flags. The cast throws ClassCastException when self is
     * not an X509StoreCtx.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1) {
        return ((X509StoreCtx)self).set_flags(arg1);
    }
}
