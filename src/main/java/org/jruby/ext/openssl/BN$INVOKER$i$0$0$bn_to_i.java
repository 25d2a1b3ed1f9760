/*
 * Connects a Ruby call with no arguments to bn_to_i on the receiver. JavaMethodZero supplies the
 * zero-argument call form, so the override needs only self, cast to BN, to produce the value.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_to_i extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_to_i(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_to_i();
    }
}
