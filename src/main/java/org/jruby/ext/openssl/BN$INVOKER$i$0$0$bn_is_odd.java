/*
 * Binds a zero-argument Ruby method to bn_is_odd. The call override casts self to BN and returns
 * whatever bn_is_odd gives, doing no work of its own in between.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_is_odd extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_is_odd(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        // The cast is unchecked, so a receiver that is not a BN throws ClassCastException here.
        return ((BN) self).bn_is_odd();
    }
}
