/*
 * Sends a call that takes any number of arguments plus a block to X509StoreCtx._initialize. A
 * frame is pushed before the call and popped after it.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod.JavaMethodNBlock;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class X509StoreCtx$INVOKER$i$0$0$_initialize extends JavaMethodNBlock {
    public X509StoreCtx$INVOKER$i$0$0$_initialize(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        setParameterDesc("r");
    }
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args, Block block) {
        preFrameOnly(context, self, name, block);
        // The try makes postFrameOnly pop the frame pushed above even when _initialize throws,
        // which keeps the frame stack balanced.
        try {
           return ((X509StoreCtx)self)._initialize(args, block);
        } finally {
            postFrameOnly(context);
        }
    }
}
