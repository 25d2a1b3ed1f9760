/*
 * Binds a zero-argument Ruby method that takes a block to ASN1.ASN1Constructive.each. call casts
 * the receiver, pushes a frame holding self, name and block, delegates, and returns the result
 * unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.Block;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class ASN1$ASN1Constructive$INVOKER$i$0$0$each extends JavaMethod.JavaMethodZeroBlock {
    public ASN1$ASN1Constructive$INVOKER$i$0$0$each(RubyModule module, Visibility visibility) {
        super(module, visibility);
        this.setParameterDesc("");
    }

    @Override
    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, Block block) {
        // The finally block pops this frame even when each throws, so the thread's frame stack
        // stays balanced for the caller.
        this.preFrameOnly(context, self, name, block);

        IRubyObject result;
        try {
            result = ((ASN1.ASN1Constructive)self).each(block);
        } finally {
            postFrameOnly(context);
        }

        return result;
    }
}
