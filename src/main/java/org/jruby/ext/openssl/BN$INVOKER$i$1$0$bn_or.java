/*
 * Passes a one-argument Ruby call on a BN object through to bn_or, returning that method's result
 * unchanged.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_or extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_or(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // Only the receiver and the argument are used; a non-BN receiver fails at the cast.
        return ((BN)self).bn_or(arg);
    }
}
