/*
 * Forwards a one-argument Ruby call on a BN object to bn_sub, returning its result as the call's
 * value.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_sub extends JavaMethod.JavaMethodOne {
    public BN$INVOKER$i$1$0$bn_sub(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg) {
        // The argument passes through as given; a non-BN receiver makes the cast throw
        // ClassCastException.
        return ((BN)self).bn_sub(arg);
    }
}
