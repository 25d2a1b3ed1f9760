/*
 * Connects a single-argument Ruby method to bn_copy. The call override discards context, clazz and
 * name, casts the receiver to BN, forwards arg0, and returns bn_copy's result directly.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_copy extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_copy(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_copy(arg0);
    }
}
