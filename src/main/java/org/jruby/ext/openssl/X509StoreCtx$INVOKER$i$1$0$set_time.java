/*
 * Forwards a call with one argument to X509StoreCtx.set_time and returns its result, with no frame
 * and no conversion of the argument.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$1$0$set_time extends JavaMethodOne {
    public X509StoreCtx$INVOKER$i$1$0$set_time(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("q");
    }
    /**
     * Interpreting arg1 is entirely up to set_time. The cast throws ClassCastException if self is
     * not an X509StoreCtx.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1) {
        return ((X509StoreCtx)self).set_time(arg1);
    }
}
