/*
 * Lets Ruby call bn_lshift with a single argument. The override ignores every parameter except
 * self and arg0, casting self to BN and forwarding arg0 unchanged to compute the result.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$1$0$bn_lshift extends JavaMethod.JavaMethodOne {
public BN$INVOKER$i$1$0$bn_lshift(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("q");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject arg0) {
        return ((BN) self).bn_lshift(arg0);
    }
}
