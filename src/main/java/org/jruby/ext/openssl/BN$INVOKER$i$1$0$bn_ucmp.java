/*
 * Connects a one-argument Ruby call on a BN receiver to bn_ucmp and returns that method's result
 * unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_ucmp extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_ucmp(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // Only self and arg reach BN; the cast throws ClassCastException for a receiver of another
        // type.
        return ((BN)self).bn_ucmp(arg);
    }
}
