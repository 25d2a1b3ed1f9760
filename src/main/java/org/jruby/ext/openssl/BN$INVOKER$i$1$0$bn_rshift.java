/*
 * Dispatches a one-argument Ruby call on a BN receiver to bn_rshift and returns what that method
 * yields.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_rshift extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_rshift(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // The argument arrives unconverted; a receiver of another type throws ClassCastException
        // at the cast.
        return ((BN)self).bn_rshift(arg);
    }
}
