/*
 * Binds a method that takes no arguments to X509StoreCtx.current_cert and returns that method's
 * result as is, without pushing a frame or touching the block.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodZero;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$current_cert extends JavaMethodZero {
    public X509StoreCtx$INVOKER$i$0$0$current_cert(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("");
    }
    /**
     * Only the receiver matters here. A receiver of any other class makes the cast throw
     * ClassCastException, and clazz and name are not read.
     */
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((X509StoreCtx)self).current_cert();
    }
}
