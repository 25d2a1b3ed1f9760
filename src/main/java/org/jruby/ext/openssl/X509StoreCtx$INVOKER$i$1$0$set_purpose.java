/*
 * Binds a method of one argument to X509StoreCtx.set_purpose. The single argument is passed on
 * unchanged, and the delegate's return value comes straight back.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodOne;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$1$0$set_purpose extends JavaMethodOne {
    public X509StoreCtx$INVOKER$i$1$0$set_purpose(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("q");
    }
    /**
     * arg1 reaches set_purpose exactly as received. A receiver of the wrong class fails at the
     * cast with ClassCastException, and clazz and name go unused.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg1) {
        return ((X509StoreCtx)self).set_purpose(arg1);
    }
}
