/*
 * Routes a one-argument Ruby call to bn_clear_bit on the receiver. This wrapper hands arg0 over
 * without any type or range check, and a self that is not a BN fails the cast with
 * ClassCastException.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_clear_bit extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_clear_bit(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_clear_bit(arg0);
    }
}
