/*
 * Routes a single-argument Ruby call on a BN instance to bn_set_bit and returns that method's
 * result directly.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_set_bit extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_set_bit(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // Context, clazz and name are ignored; the cast fails with ClassCastException if self is
        // not a BN.
        return ((BN)self).bn_set_bit(arg);
    }
}
