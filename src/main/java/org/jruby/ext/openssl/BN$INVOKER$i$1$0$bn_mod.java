/*
 * Dispatches a single-argument Ruby call on a BN instance to bn_mod and returns whatever that
 * method produces.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_mod extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_mod(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // Only self and arg reach BN; a receiver of another type fails at the cast with
        // ClassCastException.
        return ((BN)self).bn_mod(arg);
    }
}
