/*
 * Binds bn_to_bn as a zero-argument Ruby method. The wrapper adds no checks beyond the cast of
 * self to BN, which throws ClassCastException when given an object of another type.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_to_bn extends JavaMethod.JavaMethodZero {
public BN$INVOKER$i$0$0$bn_to_bn(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name) {
        return ((BN) self).bn_to_bn();
    }
}
