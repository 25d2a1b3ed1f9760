/*
 * Routes a one-argument Ruby call on a BN receiver to BN.bn_mask_bits and hands back its result
 * unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_mask_bits extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_mask_bits(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // The cast throws ClassCastException if self is not a BN; context, clazz and name are
        // ignored here.
        return ((BN)self).bn_mask_bits(arg);
    }
}
