/*
 * Wraps bn_is_prime as a Ruby method with a variable argument list. No argument count is checked
 * here, so after self is cast to BN, the args array reaches bn_is_prime unchanged, even when it is
 * empty.
 */
package org.jruby.ext.openssl;

import org.jruby.RubyModule;
import org.jruby.internal.runtime.methods.JavaMethod;
import org.jruby.runtime.ThreadContext;
import org.jruby.runtime.Visibility;
import org.jruby.runtime.builtin.IRubyObject;

public class BN$INVOKER$i$0$0$bn_is_prime extends JavaMethod.JavaMethodN {
public BN$INVOKER$i$0$0$bn_is_prime(RubyModule implementationClass, Visibility visibility) {
        super(implementationClass, visibility);
        this.setParameterDesc("r");
    }

    public IRubyObject call(ThreadContext context, IRubyObject self, RubyModule clazz, String name, IRubyObject[] args) {
        return ((BN) self).bn_is_prime(args);
    }
}
